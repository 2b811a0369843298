package app.adtask;

/**
 * 图片加载配置
 */
public abstract class ImageConfig {
    public static int threshold = 0;
}
