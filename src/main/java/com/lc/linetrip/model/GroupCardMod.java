/*
 * Adds a list of group card entries to the paging fields inherited from BasePageMod; data stays
 * null until assigned.
 */
package com.lc.linetrip.model;

import java.io.Serializable;
import java.util.List;

public class GroupCardMod extends BasePageMod implements Serializable {

    public List<GroupCardDetailMod> data;
}
