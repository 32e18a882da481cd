/*
 * Empty type; BaseActivity.getList fills lists with plain instances of it.
 */
package com.lc.linetrip.base;

public class BaseBean {
}
