// Stand-in for the Solaris RAD zone manager proxy com.oracle.solaris.rad.zonemgr.ZoneManager (emits events for all zones).
package com.oracle.solaris.rad.zonemgr;

import com.oracle.solaris.rad.client.Interface;

public class ZoneManager extends Interface {
}
