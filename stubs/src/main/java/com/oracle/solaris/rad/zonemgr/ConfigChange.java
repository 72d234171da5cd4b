// Stand-in for the vendor library class com.oracle.solaris.rad.zonemgr.ConfigChange (the library is not available here: operations that would need it throw UnsupportedOperationException).
package com.oracle.solaris.rad.zonemgr;

public class ConfigChange {

    public boolean getZone() {
        throw new UnsupportedOperationException("ConfigChange.getZone needs the vendor library com.oracle.solaris.rad.zonemgr, which is not available here");
    }
}
