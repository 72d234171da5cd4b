// SKELETON stand-in for the vendor library class com.oracle.solaris.rad.connect.Connection.
package com.oracle.solaris.rad.connect;

public class Connection {
}
