// Stand-in for the vendor library class com.oracle.solaris.rad.client.ADRGlobPattern (the library is not available here: operations that would need it throw UnsupportedOperationException).
package com.oracle.solaris.rad.client;

public class ADRGlobPattern {

    public ADRGlobPattern(String[] a0, String[] a1) {
    }
}
