// Stand-in for the Solaris RAD client class com.oracle.solaris.rad.client.RadEventHandler: receives subscribed events.
package com.oracle.solaris.rad.client;

public abstract class RadEventHandler {
    public abstract void handleEvent(RadEvent event, Object payload);
}
