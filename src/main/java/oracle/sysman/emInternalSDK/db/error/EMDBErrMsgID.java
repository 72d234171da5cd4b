package oracle.sysman.emInternalSDK.db.error;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Error IDs of the cluster discovery pages (EMDB facility). Their messages are in EMDBErrMsg,
 * keyed by errorId().
 */
public class EMDBErrMsgID
{
  public static final ErrorID EMDB3 = new EMDBErrorID(3);
  public static final ErrorID EMDB4 = new EMDBErrorID(4);
  public static final ErrorID EMDB5 = new EMDBErrorID(5);
  public static final ErrorID EMDB6 = new EMDBErrorID(6);
  public static final ErrorID EMDB7 = new EMDBErrorID(7);
  public static final ErrorID EMDB8 = new EMDBErrorID(8);
  public static final ErrorID EMDB9 = new EMDBErrorID(9);
  public static final ErrorID EMDB10 = new EMDBErrorID(10);
  public static final ErrorID EMDB11 = new EMDBErrorID(11);
  public static final ErrorID EMDB12 = new EMDBErrorID(12);
}
