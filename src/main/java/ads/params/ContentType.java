package ads.params;

/**
 * 请求体的类型，HttpRequest.bodies 的键
 */
public enum ContentType {
  JSON,
  TEXT
}
