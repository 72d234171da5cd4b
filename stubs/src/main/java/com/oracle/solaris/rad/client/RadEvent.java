// SKELETON stand-in for the vendor library class com.oracle.solaris.rad.client.RadEvent.
package com.oracle.solaris.rad.client;

public class RadEvent {
}
