package com.valnolix.ads.core.modle.merger;

/**
 * Copies fields from a source object onto an existing target in place.
 */
public interface AdMerger<T, R> {

    /**
     * 合并数据到目标对象
     *
     * @param target 目标对象
     * @param data   源数据
     */
    void merge(T target, R data);
}
