// SKELETON stand-in for the vendor library class com.oracle.solaris.rad.client.Interface.
package com.oracle.solaris.rad.client;

public class Interface {
}
