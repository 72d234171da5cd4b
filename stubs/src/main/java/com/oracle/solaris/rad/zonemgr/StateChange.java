// Stand-in for the vendor library class com.oracle.solaris.rad.zonemgr.StateChange (the library is not available here: operations that would need it throw UnsupportedOperationException).
package com.oracle.solaris.rad.zonemgr;

public class StateChange {

    public boolean getNewstate() {
        throw new UnsupportedOperationException("StateChange.getNewstate needs the vendor library com.oracle.solaris.rad.zonemgr, which is not available here");
    }

    public boolean getOldstate() {
        throw new UnsupportedOperationException("StateChange.getOldstate needs the vendor library com.oracle.solaris.rad.zonemgr, which is not available here");
    }

    public boolean getZone() {
        throw new UnsupportedOperationException("StateChange.getZone needs the vendor library com.oracle.solaris.rad.zonemgr, which is not available here");
    }
}
