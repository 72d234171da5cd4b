// Stand-in for the vendor library class com.oracle.solaris.rad.zonemgr.Zone (the library is not available here: operations that would need it throw UnsupportedOperationException).
package com.oracle.solaris.rad.zonemgr;

public class Zone {

    public boolean getuuid() {
        throw new UnsupportedOperationException("Zone.getuuid needs the vendor library com.oracle.solaris.rad.zonemgr, which is not available here");
    }

    public void reloadConfig(Boolean a0) {
        throw new UnsupportedOperationException("Zone.reloadConfig needs the vendor library com.oracle.solaris.rad.zonemgr, which is not available here");
    }
}
