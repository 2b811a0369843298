package com.calbevik.common.model.promote;

/**
 * 配置网站跳转数据
 */
public class PromoteWebData {
}
