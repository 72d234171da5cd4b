// Stand-in for the Solaris RAD zone manager event payload com.oracle.solaris.rad.zonemgr.ConfigChange.
package com.oracle.solaris.rad.zonemgr;

public class ConfigChange {
    private final String zone;

    public ConfigChange(String zone) {
        this.zone = zone;
    }

    public String getZone() {
        return zone;
    }
}
