// Stand-in for the Solaris RAD zone manager event payload com.oracle.solaris.rad.zonemgr.StateChange.
package com.oracle.solaris.rad.zonemgr;

public class StateChange {
    private final String zone;
    private final String oldstate;
    private final String newstate;

    public StateChange(String zone, String oldstate, String newstate) {
        this.zone = zone;
        this.oldstate = oldstate;
        this.newstate = newstate;
    }

    public String getZone() {
        return zone;
    }

    public String getOldstate() {
        return oldstate;
    }

    public String getNewstate() {
        return newstate;
    }
}
