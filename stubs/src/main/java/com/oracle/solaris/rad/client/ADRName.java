// Stand-in for the Solaris RAD client class com.oracle.solaris.rad.client.ADRName: the name of a RAD object.
package com.oracle.solaris.rad.client;

public class ADRName {
    private final String name;

    public ADRName(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    public boolean equals(Object o) {
        return o instanceof ADRName && name.equals(((ADRName) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }
}
