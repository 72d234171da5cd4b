// SKELETON stand-in for the vendor library class com.oracle.solaris.rad.zonemgr.StateChange.
package com.oracle.solaris.rad.zonemgr;

public class StateChange {
}
