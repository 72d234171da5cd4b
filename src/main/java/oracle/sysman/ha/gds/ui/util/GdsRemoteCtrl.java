/*
 * Runs a script on a remote target by forwarding every argument to DBVerifyRemoteOp.runPerlScript
 * and returning its list unchanged.
 */
package oracle.sysman.ha.gds.ui.util;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

public class GdsRemoteCtrl
{
  public static ArrayList runRemoteOperation(Connection repConn, String targetName, EMCredentialReference ec, String script, String targetType, String[] arguments)
  {
     // targetType moves ahead of the credential here; the delimiter ":::" and the client locale
     // are added on every call.
     return DBVerifyRemoteOp.runPerlScript(repConn, targetName, targetType, ec, script, arguments, ":::", NLSUtil.getClientLocale());
  }
}
