/*
 * Static helpers for the cloud backup UI. They build storage URLs from a service name plus a
 * container or identity domain, and test configuration strings for marker substrings. They also
 * wrap messages into EMApplicationException, look up target hosts and the container database of a
 * pluggable database in the repository, check a target database's encryption wallet, and reload
 * the current JSF view. Repository lookups run on the connection of the current
 * EMExecutionContext, while the wallet check opens its own connection to the target. Invalid URL
 * input yields null after logging a localized message built by getError. The class keeps no state
 * except its logger.
 */
package oracle.sysman.ha.opcbackup.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.NLSUtil;

/*Util class*/
public class HaOPCBackupUtil
{
  private static Logger m_logger = Logger.getLogger("oracle.sysman.ha.opcbackup.ui.HaOPCBackupUtil.class");
  
  /**
   * Build URL for ossExport/ossImport P2T Script
   * @param serviceName
   * @param backupContainer
   * @return 
   */
  public static String getOssBackupUrl(String serviceName, String backupContainer)
  {
    // If either argument is null or empty, the method logs a localized error at fine level and
    // returns null, so callers must handle a null URL.
    if((serviceName == null || serviceName.isEmpty()) ||  (backupContainer == null || backupContainer.isEmpty()))
    {
      String err = getError("OPC_BUILD_URL_ERROR", new Object[]{serviceName, backupContainer});
      m_logger.fine(err);
      return null;
    }
    // Both values are inserted as separate path segments; for example "svc" and "bk" give a URL
    // ending in the segments svc/bk.
    return String.format("https://storage.corp.example/v1/%s/%s", serviceName, backupContainer);
  }
  /**
   * Build URL used for OPC Propertiers
   * @param serviceName
   * @param identityDomain
   * @return 
   */
  public static String getOpcUrlInternal(String serviceName, String identityDomain)
  {
    if((serviceName == null || serviceName.isEmpty()) ||  (identityDomain == null || identityDomain.isEmpty()))
    {
      String err = getError("OPC_BUILD_URL_ERROR", new Object[]{serviceName, identityDomain});
      m_logger.fine(err);
      return null;
    }
    // Unlike getOssBackupUrl, the two values form a single segment joined by a hyphen; for example
    // "svc" and "dom" give svc-dom.
    return String.format("https://storage.corp.example/v1/%s-%s", serviceName, identityDomain);
  }
  /**
   * Check if OPC configuration is one of the following type in MMV: 
   * OPC_HOST and OPC_WALLET or OPC_PFILE
   * 
   * @param mmv
   * @return 
   */
  public static boolean isOPCConfiguredMMV(String mmv)
  {
    // These are plain substring tests. A string holding both OPC_HOST and OPC_WALLET, or OPC_PFILE
    // alone, counts as configured; OPC_HOST without OPC_WALLET does not, and null gives false.
    if( (mmv != null) &&
        ((mmv.indexOf("OPC_HOST") >=0 && mmv.indexOf("OPC_WALLET") >=0) || (mmv.indexOf("OPC_PFILE") >=0)))
    {
      return true;
    }
    return false;
  }
  /**
   * Return true if OPC_PFILE configured outside EM flow
   * @param mmv
   * @return 
   */
  public static boolean isOPCConfiguredOutsideEMMMV(String mmv)
  {
    // Only the OPC_PFILE marker matters here, so a string holding only OPC_HOST and OPC_WALLET
    // returns false.
    if((mmv != null && !mmv.isEmpty()) && (mmv.indexOf("OPC_PFILE") >=0))
    {
      return true;
    }
    return false;
  }
 
  /**
   * Uses the same text for both localized messages of the error and attaches no cause; the
   * overload below also keeps the throwable as the cause.
   */
  public static EMApplicationException buildEMApplicationException(String msg)
  {
    EMApplicationExceptionMessage excpetionMsg = 
      new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg));
    return new EMApplicationException(excpetionMsg);
  }
  
  public static EMApplicationException buildEMApplicationException(Throwable t, String msg)
  {
    EMApplicationExceptionMessage appMsg =
      new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg));
    return new EMApplicationException(appMsg, t);
  }
  
  /**
   * Get the hostName for target
   * @throws SQLException 
   */
  public static List<String> getTargetHost(String target, String type)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList<String> hosts = new ArrayList<String>();
    try
    {
      // The repository connection comes from the execution context and is not closed here; only
      // the statement and result set are released in the finally block.
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      pstmt = conn.prepareStatement("select host_name from mgmt_targets where target_Name=? and target_type=?");
      pstmt.setString(1, target);
      pstmt.setString(2, type);
      rs = pstmt.executeQuery();
      // Every matching row is added, so the list is empty when the target is unknown and may hold
      // more than one host.
      while(rs.next())
      {
        String host = rs.getString(1);
        hosts.add(host);
        m_logger.fine(new StringBuffer("HAUiUtil.getTargetHost: Host for target : ").append(target).append(" is ").append(host).toString());
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  return hosts;
  }
  
  /**
   * Check if the encryption wallet of the target is open
   * 
   */
  public static boolean isOracleEncryptionWalletConfigured(String target, String type, EMCredential dbCred)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int count = 0;
    // Opens a separate connection to the target database with the given credential, and the
    // finally block closes it. It is created before the try, so a failure here leaves no statement
    // to close.
    Connection targetConn  = DBJobObject.createConnection(target, type, dbCred);
    try
    {
      String sql = "select count(*) from v$encryption_wallet where status='OPEN'";
      stmt = targetConn.prepareStatement(sql);
      rs = stmt.executeQuery();
      // A count above zero means at least one wallet row reports status OPEN; a zero count or no
      // row returns false.
      if(rs.next())
      {
        count = rs.getInt(1);
      }
      if(count  <= 0)
      {
        return false;
      }
    }
    finally
    {
      // The statement, result set and target connection are all closed here.
      JDBCUtil.close(targetConn, stmt, rs);
    }
    return true; 
  }
  
  /**
   * Refresh Page
   */
  public static void refreshPage()
  {
    // Builds a new view root for the current view id and installs it in place of the old one, so
    // the page is rebuilt from a fresh component tree.
    FacesContext fc = FacesContext.getCurrentInstance();
    String refreshpage = fc.getViewRoot().getViewId();
    ViewHandler ViewH = fc.getApplication().getViewHandler();
    UIViewRoot UIV = ViewH.createView(fc, refreshpage);
    UIV.setViewId(refreshpage);
    fc.setViewRoot(UIV);
  }
  
  /**
   * Get the error from resource bundle
   * @return 
   */
  private static String getError(String key, Object [] args)
  {
    // Looks up the key in HaOPCBackupUiMsg for the client locale and fills its placeholders from
    // args via MessageFormat; a missing key makes getString throw.
    String mesg = ResourceBundle.getBundle("oracle.sysman.ha.opcbackup.ui.HaOPCBackupUiMsg", NLSUtil.getClientLocale()).getString(key);
    mesg = MessageFormat.format(mesg, args);
    return mesg;
  }

  /**
   * For given PDB return CDB to which PDB belongs 
   * @param target
   * @param type
   * @return
   * @throws SQLException 
   */
  public static HashMap<String, String> getCDBFromPDB(String target, String type)
    throws SQLException
  {
    // Blank input returns null, while a valid target with no matching container database returns
    // an empty map.
    if((target == null || target.length() == 0) || (type == null || type.length() == 0))
    {
      return null;
    }
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    HashMap<String, String> cdb = new HashMap<String, String>();
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      // Finds targets associated with the given target whose CDB property is YES; the subquery
      // resolves the given name and type to its GUID.
      pstmt = conn.prepareStatement("select t.target_name, t.target_type from mgmt_targets t, gc$assoc_inst_with_inverse a, mgmt_target_properties p where t.target_guid = a.dest_me_guid "
                                      + "and t.target_guid = p.target_guid and p.property_name = 'CDB' and p.property_value = 'YES' "
                                      + "and a.source_me_guid =  (select target_guid from mgmt_targets where target_name = ? and target_type = ?)");
      pstmt.setString(1, target);
      pstmt.setString(2, type);
      rs = pstmt.executeQuery();
      // Only the first row is read, so the map holds at most one entry, keyed by container name
      // with its target type as value.
      if(rs.next())
      {
        cdb.put(rs.getString(1), rs.getString(2));
      }      
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  return cdb;
  }
}
