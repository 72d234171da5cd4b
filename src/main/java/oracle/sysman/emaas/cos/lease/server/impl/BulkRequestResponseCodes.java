/*
 * Bulk result codes; Status ordinals don't match the ints (CONFLICT is 1 but has ordinal 3), and
 * FAILURE has no int.
 */
package oracle.sysman.emaas.cos.lease.server.impl;

public class BulkRequestResponseCodes {
    public static final int SUCCESS = 0;
    public static final int CONFLICT = 1;
    public static final int ALREADY_EXISTS = 2;
    public static final int NOT_FOUND = 3;
    public enum Status {
        SUCCESS,
        ALREADY_EXISTS,
        NOT_FOUND,
        CONFLICT,
        FAILURE
    }
}
