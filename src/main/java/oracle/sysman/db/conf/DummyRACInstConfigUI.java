package oracle.sysman.db.conf;

import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

/**
 * Configuration UI for a RAC instance built from the target's repository properties rather than
 * from an initialized config session, so isInitied always reports false.
 */
public class DummyRACInstConfigUI extends RACInstConfigUI {

  protected String m_target = null;


  /**
   * Construction of a DummyRACInstConfigUI
   * 
   */
  public DummyRACInstConfigUI(
            String targetname,
            String targettype,
            String emdurl,
            PageInfo pageinfo ) 
  {
    m_target = targetname;

    // Get target meta data from REP, and populate object
    TargetInstance tgt = null;
    // Placeholders shown to the user when the repository lookup fails; they stay in place if any
    // step of the try block throws.
    String host = "(Repository failure)";
    String port = "(Repository failure)";
    String sid = "(Repository failure)";
    String preferredConnStr = "(Repository failure)";

    try
    {
     // Get connection
    ConnectionService connSrv;
    
    connSrv = (ConnectionService) ServiceUtil.getService(pageinfo.getServletContext(),
                                           ConnectionService.class.getName());
    EMConnection repConn = (EMConnection) connSrv.getConnection(pageinfo.getServletRequest());
    
    // A null target here throws on the next line and is caught below, leaving tgt null and all
    // four values at their placeholders.
    tgt = MemberRefreshREPUtil.getTargetFromRep(repConn, targettype, targetname);
    TargetProperties props = tgt.getProperties();
    host = props.getValue("MachineName");
    port = props.getValue("Port");
    sid = props.getValue("SID");
    preferredConnStr = props.getValue("PreferredConnectString");
    }
    catch (Exception ex)
    {
      // Swallow it... keep the placeholder values set above.
    }

    setClientLocale(NLSUtil.getClientLocale(pageinfo.getServletRequest()));
    m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
    // Built after the locale is set so the config object receives the client locale; tgt may be
    // null when the lookup failed.
    m_dbconfigObj = new DummyRACInstConfigObject(host, port, sid, preferredConnStr, emdurl, tgt, getClientLocale());
  }

  /**
   * Return flag indicating whether the object has been initialized
   * @return always false
   */
  @Override
  public boolean isInitied() {
    // Always false, so callers treat this object as never initialized.
    return false;
  }

  /**
   * Return the name of the target associated with this object
   * @return the target name
   */
  @Override
  public String getTargetName() { return m_target; }
}
