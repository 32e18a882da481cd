/*
 * Plain holder for a single image string; unlike the other beans it is not a recycler item.
 */
package com.lc.linetrip.bean;

public class MyCoverBean {
	public String img;
}
