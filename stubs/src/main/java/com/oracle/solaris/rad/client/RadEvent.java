// Stand-in for the vendor library class com.oracle.solaris.rad.client.RadEvent (the library is not available here: operations that would need it throw UnsupportedOperationException).
package com.oracle.solaris.rad.client;

public class RadEvent {

    public String getEvent() {
        throw new UnsupportedOperationException("RadEvent.getEvent needs the vendor library com.oracle.solaris.rad.client, which is not available here");
    }
}
