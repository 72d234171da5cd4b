// Stand-in for the vendor library class com.oracle.solaris.rad.zonemgr.ZoneManager (the library is not available here).
package com.oracle.solaris.rad.zonemgr;

public class ZoneManager {
}
