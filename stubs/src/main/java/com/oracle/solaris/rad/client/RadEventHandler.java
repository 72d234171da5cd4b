// SKELETON stand-in for the vendor library class com.oracle.solaris.rad.client.RadEventHandler.
package com.oracle.solaris.rad.client;

public class RadEventHandler {
}
