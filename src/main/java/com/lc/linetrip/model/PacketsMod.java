/*
 * Adds a PacketsDetailMod list to BasePageMod; data starts null rather than empty.
 */
package com.lc.linetrip.model;

import java.io.Serializable;
import java.util.List;

public class PacketsMod extends BasePageMod implements Serializable {
    public List<PacketsDetailMod> data;
}
