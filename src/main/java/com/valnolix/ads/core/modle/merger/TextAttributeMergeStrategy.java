/*
 * Handles attributes of data type 1, whose value is a JSON object with a text key, and writes that
 * text to the title, description or app name chosen by the attribute code.
 */
package com.valnolix.ads.core.modle.merger;

import com.valnolix.ads.core.modle.AdBasicInfo;
import com.valnolix.ads.core.modle.AdResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TextAttributeMergeStrategy implements AttributeMergeStrategy<AdBasicInfo> {
    @Override
    public boolean supports(AdResponse.Attribute attribute) {
        return attribute.getDataType() == 1;
    }

    @Override
    public void merge(AdBasicInfo target, AdResponse.Attribute attribute) {
        try {
            JSONObject jsonValue = new JSONObject(attribute.getValue());
            // getString throws JSONException when the key is missing, so an attribute without text
            // is dropped by the catch below.
            String text = jsonValue.getString("text");
            String code = attribute.getCode();

            // Codes other than title, desc and app_name match no case and leave the target
            // unchanged.
            switch (code) {
                case "title":
                    target.setTitle(text);
                    break;
                case "desc":
                    target.setDesc(text);
                    break;
                case "app_name":
                    target.setAppName(text);
                    break;
            }
        } catch (JSONException e) {
            // 忽略无法解析的属性值
        }
    }
}
