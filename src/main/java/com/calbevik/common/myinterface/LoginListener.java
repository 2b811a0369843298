package com.calbevik.common.myinterface;

/**
 * 登录监听
 */
public interface LoginListener {
}
