/*
 * Plain record of six String fields. It has no behaviour and is not an adapter item.
 */
package com.lc.linetrip.model;

public class AgentMod {
    public String id;
    public String agentnum;
    public String name;
    public String lxphone;
    public String ssyz;
    public String yzid;
}
