// Stand-in for the Solaris RAD zone manager proxy com.oracle.solaris.rad.zonemgr.Zone; a proxy that was never bound to a
// RAD connection (none can be had here) has no values.
package com.oracle.solaris.rad.zonemgr;

import com.oracle.solaris.rad.client.Interface;

public class Zone extends Interface {
    private String name;
    private String uuid;
    private String brand;
    private String state;
    private Integer id;

    public String getname() {
        return name;
    }

    public String getuuid() {
        return uuid;
    }

    public String getbrand() {
        return brand;
    }

    public String getstate() {
        return state;
    }

    public Integer getid() {
        return id;
    }

    public void reloadConfig(Boolean ignoreErrors) {
        throw new IllegalStateException("zone " + name + " is not bound to a RAD connection");
    }
}
