// Stand-in for the vendor library class com.oracle.solaris.rad.connect.Connection (the library is not available here: operations that would need it throw UnsupportedOperationException).
package com.oracle.solaris.rad.connect;

public class Connection {

    public com.oracle.solaris.rad.zonemgr.Zone getObject(com.oracle.solaris.rad.client.ADRName a0) {
        throw new UnsupportedOperationException("Connection.getObject needs the vendor library com.oracle.solaris.rad.connect, which is not available here");
    }

    public java.util.List listObjects(com.oracle.solaris.rad.zonemgr.Zone a0) {
        throw new UnsupportedOperationException("Connection.listObjects needs the vendor library com.oracle.solaris.rad.connect, which is not available here");
    }

    public java.util.List listObjects(com.oracle.solaris.rad.zonemgr.Zone a0, com.oracle.solaris.rad.client.ADRGlobPattern a1) {
        throw new UnsupportedOperationException("Connection.listObjects needs the vendor library com.oracle.solaris.rad.connect, which is not available here");
    }
}
