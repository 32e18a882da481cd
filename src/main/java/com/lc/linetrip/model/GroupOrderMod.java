/*
 * Pairs inherited paging fields with a list of group order entries, which stays null until
 * assigned.
 */
package com.lc.linetrip.model;

import java.io.Serializable;
import java.util.List;

public class GroupOrderMod extends BasePageMod implements Serializable {

    public List<GroupOrderDetailMod> data;
}
