// Stand-in for the vendor library class com.oracle.solaris.rad.client.RadEventHandler (the library is not available here).
package com.oracle.solaris.rad.client;

public class RadEventHandler {
}
