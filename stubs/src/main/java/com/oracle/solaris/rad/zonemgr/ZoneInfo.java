// Stand-in for the Solaris RAD zone manager proxy com.oracle.solaris.rad.zonemgr.ZoneInfo (the zone the connection runs in).
package com.oracle.solaris.rad.zonemgr;

import com.oracle.solaris.rad.client.Interface;

public class ZoneInfo extends Interface {
    private String name;

    public String getname() {
        return name;
    }
}
