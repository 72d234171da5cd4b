// SKELETON stand-in for the vendor library class com.oracle.solaris.rad.client.ADRName.
package com.oracle.solaris.rad.client;

public class ADRName {
}
