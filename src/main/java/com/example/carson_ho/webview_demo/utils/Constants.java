/*
 * Mutable static strings read when the policy text is built; YssmTest checks that each one appears
 * in that text.
 */
package com.example.carson_ho.webview_demo.utils;

/**
 * The company, contact address and update date that Yssm puts into the policy text.
 */
public class Constants {
    public static String Company = "示例网络科技有限公司";
    public static String Email = "privacy@example.com";
    public static String Date = "2026年8月1日";
}
