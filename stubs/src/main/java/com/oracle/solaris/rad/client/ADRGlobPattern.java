// SKELETON stand-in for the vendor library class com.oracle.solaris.rad.client.ADRGlobPattern.
package com.oracle.solaris.rad.client;

public class ADRGlobPattern {
}
