/*
 * Text element for the storage reports. Before the parent prepares the text, it looks up the first
 * target in the repository and derives four facts from it: its GUID, whether its database version
 * is at least 10.2.0, whether its agent version is above 10.1, and whether it is a consolidated
 * database. The agent version is fetched over the agent URL found in that same lookup. The message
 * text is read from a resource bundle whose name and key arrive in the request parameters.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.elem.TextRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

public class InstrTextRenderBean extends TextRenderBean
{
  private static Category s_log = Category.getInstance(InstrTextRenderBean.class);
  protected ServletContext m_context = null;
  /**
   * True only when the lookup returned a non-blank version that compareVersion does not rank below
   * 10.2.0.
   */
  private boolean m_dbVerGt102  = false;
  /**
   * True only when the agent reports a version that compareVersion ranks strictly above 10.1.
   */
  private boolean m_agentVerGt101 = false;
  private String  m_targetGuid = null;
  private boolean m_isCdb = false;
  private void setupTargetInfo( javax.servlet.ServletContext context,  
                javax.servlet.http.HttpServletRequest request, String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet         result = null;
    Connection        conn = null;
    String dbVersion = null;
    String emdURL    = null;

    try
    {
      // create connection to the repository (uses user's credential)
      conn = getRepositoryConnection( context, request );
      // This lookup keeps all three columns: the GUID, the agent URL and the version, with NVL
      // turning a missing version into a single space.
      stmt = conn.prepareStatement(
        "SELECT   tg.target_guid, tg.emd_url, NVL(property_value, ' ') " +
        " FROM sysman.mgmt_targets tg, sysman.mgmt_target_properties tgp " +
        " WHERE tg.target_name = ? and tg.target_type = ? "+
        " and tg.target_guid = tgp.target_guid " +
        " and tgp.property_type = 'INSTANCE' " +
        " and tgp.property_name = 'Version' " );

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);


      result = stmt.executeQuery();
      if ( result.next() )
      {
        m_targetGuid = result.getString(1); 
        emdURL = result.getString(2);
        dbVersion = result.getString(3);
      }
    }
    catch( Exception e )
    {
      // A failure is logged and leaves dbVersion and emdURL null, which the version checks below
      // then see.
      s_log.error( e.getMessage() );
    }
    finally
    {
      JDBCUtil.close( conn, stmt, result );
    }

    // determine if db version is at least 10.2.0
    m_dbVerGt102 = false;
    if (( null != dbVersion ) && 
        ( 0 != dbVersion.trim().length() ) )
    {
      m_dbVerGt102 = (-1 != VersionUtil.compareVersion( dbVersion, "10.2.0" ) );
    }

    // Reset before the remote call so that a CommException, which is logged, leaves the flag
    // false.
    m_agentVerGt101 = false; 
    try{
     EMDClient emdClient = EMDClient.createRemoteEMDClient(emdURL);
     String agentVersion = emdClient.getAgentVersion() ;
     if(VersionUtil.compareVersion(agentVersion, "10.1") > 0){
        m_agentVerGt101 = true;
     }
    }catch(CommException ce){
     s_log.error( ce.getMessage() );     
    }
    
    // A PDBException is ignored without logging, and m_isCdb keeps its earlier value.
    try{
        m_isCdb = TargetUtils.isConsolidatedDB(targetName, targetType);
    }catch(PDBException pe){
        
    }
  }

  protected Connection getRepositoryConnection( javax.servlet.ServletContext context,
                                                    javax.servlet.http.HttpServletRequest    request
                                                )
      throws java.sql.SQLException
  {
    Connection connection = null;

    ConnectionService connSrv = null;
    connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    connection = connSrv.getConnection(request);

    return connection;
  }

  /**
   * Parameters come in the order context, request, params, targets and are passed to the parent in
   * that order. With no targets, setupTargetInfo is skipped and all flags keep their values.
   */
  @Override
  public void prepareData( javax.servlet.ServletContext             context,
			                     javax.servlet.http.HttpServletRequest            request, 
			                     java.util.HashMap                                params,
                           oracle.sysman.emInternalSDK.ip.render.reg.IPTarget targets[]
		                     )
  {
    String targetName = "";
    String targetType = "";
    
    if ( targets != null && targets.length != 0)
    {
         targetName = targets[0].getName();
         targetType = targets[0].getType(); 
         setupTargetInfo(context, request, targetName, targetType);
    }
    super.prepareData(context, request, params, targets);
  }

  /**
   * Returns null when params is null or has no bundle name. Any exception from the lookup, such as
   * a missing key, is swallowed and also gives null.
   */
  protected String getMessage(HttpServletRequest request, HashMap   params, IPTarget targets[] )
  {
    String message = null;
    String rbName  = null;
    String msgKey  = null;
    ResourceBundle rb = null;
    if ( params != null )
    {
      rbName = (String) params.get( "oracle.sysman.eml.ip.render.elem.TextParamBean.textResourceBundleName" );
      msgKey = (String) params.get( "oracle.sysman.eml.ip.render.elem.TextParamBean.textMessage" );
      if ( rbName != null )
      {
        rb = NLSUtil.getBundle( rbName, request );
        try
	      { 
          message = rb.getString( msgKey );
        }
        catch(Exception e)
	      {
        }
      }
    }
    return message;
  }

}
