/*
 * Generic page wrapper with allnum, totelPage and a list of T that starts empty.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class DTO<T> {
	public int allnum,totelPage;
	public ArrayList<T> arrayList = new ArrayList<>();
}
