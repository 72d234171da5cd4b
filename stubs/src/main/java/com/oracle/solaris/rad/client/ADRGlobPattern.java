// Stand-in for the Solaris RAD client class com.oracle.solaris.rad.client.ADRGlobPattern: key/value patterns that select RAD objects.
package com.oracle.solaris.rad.client;

public class ADRGlobPattern {
    private final String[] keys;
    private final String[] values;

    public ADRGlobPattern(String[] keys, String[] values) {
        this.keys = keys.clone();
        this.values = values.clone();
    }

    public String[] getKeys() {
        return keys.clone();
    }

    public String[] getValues() {
        return values.clone();
    }
}
