// SKELETON stand-in for the vendor library class com.oracle.solaris.rad.zonemgr.Zone.
package com.oracle.solaris.rad.zonemgr;

public class Zone {
}
