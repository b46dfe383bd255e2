package com.telvenor.ylyh.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {

    /**
     * The part of the url the pattern finds, or null when it finds none (or the pattern is bad).
     */
    public static String matchRegular(String url, String regular) {
        try {
            Matcher matcher = Pattern.compile(regular).matcher(url);
            return matcher.find() ? matcher.group() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
