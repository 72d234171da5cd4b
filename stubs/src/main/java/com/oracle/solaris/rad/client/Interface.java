// Stand-in for the vendor library class com.oracle.solaris.rad.client.Interface (the library is not available here).
package com.oracle.solaris.rad.client;

public class Interface {
}
