// SKELETON stand-in for the vendor library class com.oracle.solaris.rad.zonemgr.ZoneManager.
package com.oracle.solaris.rad.zonemgr;

public class ZoneManager {
}
