/*
 * Shared string keys that implementing classes inherit as constants, naming entries of event
 * message data.
 */
package oracle.sysman.db.loadMap;

public interface LoadMapConstants
{
    public static final String EVENT_MSG_KEY = "eventMessage";
    public static final String EVENT_MSG_DEST_KEY = "eventMsgDest";
    public static final String WHEN_KEY = "when";
} // end of interface LoadMapConstants
