/*
 * Declares one error identifier per discovery message number from 951 to 960, each an EMDBErrorID
 * built from that number. DbDiscoveryErrMsg keys its message text by each identifier's errorId(),
 * so adding a message needs an entry in both classes.
 */
package oracle.sysman.db.discovery.rsc;

import oracle.sysman.emInternalSDK.db.error.EMDBErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Message ID for Database discovery infrastructure error messages for 951 -- 960
 */
public class DbDiscoveryErrMsgID
{
    public static final ErrorID EMDB951 = new EMDBErrorID(951);
    public static final ErrorID EMDB952 = new EMDBErrorID(952);
    public static final ErrorID EMDB953 = new EMDBErrorID(953);
    public static final ErrorID EMDB954 = new EMDBErrorID(954);
    public static final ErrorID EMDB955 = new EMDBErrorID(955);
    public static final ErrorID EMDB956 = new EMDBErrorID(956);
    public static final ErrorID EMDB957 = new EMDBErrorID(957);
    public static final ErrorID EMDB958 = new EMDBErrorID(958);
    public static final ErrorID EMDB959 = new EMDBErrorID(959);
    public static final ErrorID EMDB960 = new EMDBErrorID(960);

}
