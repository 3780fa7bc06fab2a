/*
 * Ad source kinds, of which SPLASH is the only constant.
 */
package com.xiang.yun.major.adcore.global;

public enum AdSourceType {
    SPLASH
}
