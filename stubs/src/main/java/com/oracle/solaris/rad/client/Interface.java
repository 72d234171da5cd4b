// Stand-in for the Solaris RAD client class com.oracle.solaris.rad.client.Interface: base of the RAD object proxies.
package com.oracle.solaris.rad.client;

public abstract class Interface {
}
