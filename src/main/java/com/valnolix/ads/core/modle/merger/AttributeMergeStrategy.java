/*
 * Contract for handlers that accept an attribute through supports and then apply it to a target.
 */
package com.valnolix.ads.core.modle.merger;

import com.valnolix.ads.core.modle.AdResponse;

/**
 * 属性的合并策略接口
 */
public interface AttributeMergeStrategy<T> {
    boolean supports(AdResponse.Attribute attribute);
    void merge(T target, AdResponse.Attribute attribute);
}
