package com.telvenor.ylyh.base;

/**
 * Server addresses of the older version that are kept as constants.
 */
public class ApiConstants {
    // 用户会员状态（GET，参数 uid）
    public static final String userHomeUrl = "http://hi.example/dym/user/home";
}
