// Stand-in for the vendor library class com.oracle.solaris.rad.zonemgr.ZoneInfo (the library is not available here: operations that would need it throw UnsupportedOperationException).
package com.oracle.solaris.rad.zonemgr;

public class ZoneInfo {

    public Object getname() {
        throw new UnsupportedOperationException("ZoneInfo.getname needs the vendor library com.oracle.solaris.rad.zonemgr, which is not available here");
    }
}
