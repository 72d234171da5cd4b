// Stand-in for the Solaris RAD client class com.oracle.solaris.rad.connect.Connection. Talking to a RAD daemon needs the
// vendor client, which is not available here: every call fails with an IOException, as a lost connection would.
package com.oracle.solaris.rad.connect;

import java.io.IOException;
import java.util.List;

import com.oracle.solaris.rad.client.ADRGlobPattern;
import com.oracle.solaris.rad.client.ADRName;
import com.oracle.solaris.rad.client.Interface;
import com.oracle.solaris.rad.client.RadEventHandler;

public class Connection {
    private static IOException unavailable() {
        return new IOException("the Solaris RAD client is not available here");
    }

    /** Connects to the RAD daemon of the local system over its UNIX domain socket. */
    public static Connection connectUnix() throws IOException {
        throw unavailable();
    }

    /** Connects to the RAD daemon of a remote system over TLS. */
    public static Connection connectTLS(String host, int port) throws IOException {
        throw unavailable();
    }

    public Object getObject(ADRName name) throws IOException {
        throw unavailable();
    }

    public <T extends Interface> T getObject(T proxy) throws IOException {
        throw unavailable();
    }

    public List<ADRName> listObjects(Interface type) throws IOException {
        throw unavailable();
    }

    public List<ADRName> listObjects(Interface type, ADRGlobPattern pattern) throws IOException {
        throw unavailable();
    }

    public void subscribe(Interface emitter, String event, RadEventHandler handler) throws IOException {
        throw unavailable();
    }

    public void unsubscribe(Interface emitter, String event, RadEventHandler handler) throws IOException {
        throw unavailable();
    }

    public void close() throws IOException {
    }
}
