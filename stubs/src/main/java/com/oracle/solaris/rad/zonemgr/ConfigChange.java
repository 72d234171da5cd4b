// SKELETON stand-in for the vendor library class com.oracle.solaris.rad.zonemgr.ConfigChange.
package com.oracle.solaris.rad.zonemgr;

public class ConfigChange {
}
