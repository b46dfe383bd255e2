/*
 * Splits a "key:value" string into a MultipartContent; empty input or input without a colon yields
 * an empty MultipartContent.
 */
package com.telvenor.ylyh.base.util;

import android.text.TextUtils;

import com.telvenor.ylyh.model.MultipartContent;

public class MultipartParser {
    public static MultipartContent parseMultipartContent(String content) {
        MultipartContent multipartContent = new MultipartContent();
        if (!TextUtils.isEmpty(content) && content.contains(":")) {
            // Limit -1 keeps trailing empty parts, so "a:" gives value ""; "a:b:c" keeps only "b"
            // as the value.
            String[] contents = content.split(":", -1);
            multipartContent.key = contents[0];
            multipartContent.value = contents[1];
        }

        return multipartContent;
    }
}
