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

/**
 * Text bean that shows segment advisor instructions depending on database and agent versions.
 */
@SuppressWarnings("serial")
public class SegAdvInstrTextRenderBean extends TextRenderBean
{
  private static Category s_log = Category.getInstance(SegAdvInstrTextRenderBean.class);
  protected ServletContext                    m_context = null;
  // Local variables for use with determining the string to display
  private boolean       m_dbVerGt102 = false;
  private boolean       m_agentVerGt101 = false; 
  private String        m_targetGuid = null;
  private boolean       m_isCdb = false;

  /**
   * This discovers certain agent/target values for later use
   * @param theContext servlet context
   * @param theRequest current request
   * @param theTargetName target name
   * @param theTargetType target type
   */
  private void setupTargetInfo(ServletContext theContext,
    HttpServletRequest theRequest, String theTargetName,
    String theTargetType)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn = null;
    String dbVersion = null;
    String emdURL = null;

    String targetName = theTargetName;
    String targetType = theTargetType;
    try
    {
      conn = getRepositoryConnection(theContext, theRequest);
      // Only targets with an INSTANCE Version property match; when no row matches, the GUID, URL
      // and version stay null and both version flags end up false.
      stmt = conn.prepareStatement(
        "SELECT   tg.target_guid, tg.emd_url, NVL(property_value, ' ') " +
        " FROM sysman.mgmt_targets tg, sysman.mgmt_target_properties tgp " +
        " WHERE tg.target_name = ? and tg.target_type = ? " +
        " and tg.target_guid = tgp.target_guid " + 
        " and tgp.property_type = 'INSTANCE' " +
        " and tgp.property_name = 'Version' "); 

      stmt.setString(1, targetName); stmt.setString(2, targetType);

      result = stmt.executeQuery();
      if (result.next())
      {
        m_targetGuid = result.getString(1);
        emdURL = result.getString(2);
        dbVersion = result.getString(3);
      }
    }
    catch(Exception ex)
    {
      s_log.error(ex.getMessage());  
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }

    // dbVersion is a string to make it easier for the VersionUtil utility below.
    m_dbVerGt102 = false;
    if (dbVersion != null && dbVersion.trim().length() != 0)
    {
      // Determine if the database version is greater than or equal to 10.2
      m_dbVerGt102 = 
        (VersionUtil.compareVersion(dbVersion, "10.2.0") != -1);
    }

    /*
     * check if the version of the agent installed on the database host
     * is greater than 10.1
     */
    m_agentVerGt101 = false;
    EMDClient emdClient;
    try
    {
      // A null emdURL from a failed lookup is passed here; only a CommException is caught.
      emdClient = EMDClient.createRemoteEMDClient(emdURL);
      String agentVersion = emdClient.getAgentVersion();
	  // A strict greater-than check, so agent version 10.1 itself does not count.
	  if(VersionUtil.compareVersion(agentVersion, "10.1") > 0)
		m_agentVerGt101 = true;
    }
    catch(CommException ce)
    {
      s_log.error(ce.getMessage());
    }

    // Check if target is Consolidated DB or not.
    try
    {
      m_isCdb = 
        TargetUtils.isConsolidatedDB(targetName, targetType);
    }
    catch(PDBException e)
    {
      // The value of m_isCdb remains false.
    }
    // End - Code for consolidated DB.
  
    return;
  }

  protected Connection getRepositoryConnection(ServletContext theContext,
    HttpServletRequest theRequest)
    throws SQLException
  {
    Connection conn                     = null;
    ConnectionService connSrv           = null;
    connSrv = (ConnectionService) ServiceUtil.getService(
      theContext, ConnectionService.class.getName());
    conn = connSrv.getConnection(theRequest);
    return(conn);
  }

  /**
   * Method that gets the data.
   */
  @Override
  public void prepareData(ServletContext theContext,
    HttpServletRequest theRequest, HashMap theParams,
    IPTarget[] theTargets)
  {
    // Only the first target is looked up; with no targets the flags keep their earlier values.
    if(theTargets != null && theTargets.length != 0)
    {
      // Look up target info from the repository and agent for later use in getMessage
      String targetName = theTargets[0].getName();
      String targetType = theTargets[0].getType();
      setupTargetInfo(theContext, theRequest, targetName, targetType);
    }
    super.prepareData(theContext, theRequest, theParams, theTargets);
  }

  protected String getMessage(HttpServletRequest theRequest, 
    HashMap theParams, IPTarget[] theTargets)
  {
    String message = null;
    if (theParams != null)
    {
      String rbName = (String)theParams.get(
        "oracle.sysman.eml.ip.render.elem.TextParamBean.textResourceBundleName");
      ResourceBundle rb = null;
      if (rbName != null)
      {
        rb = NLSUtil.getBundle(rbName, theRequest);
      }
      // The older message is used only when both the database and the agent are old; either newer
      // one selects the other message.
      if (!m_dbVerGt102 && !m_agentVerGt101)
      {
        try
        {
          // If no bundle name is given, rb is null and the resulting exception falls back to
          // showing the key itself.
          message = rb.getString("DB_TBSP_UNUSED_SPACE_INSTR");
        }
        catch (Exception e)
        {
          message = "DB_TBSP_UNUSED_SPACE_INSTR";
        }
      }
      else
      {
        try
        {
          message = rb.getString("DB_TBSP_REC_SPACE_INSTR");
        }
        catch (Exception e)
        {
          message = "DB_TBSP_REC_SPACE_INSTR";
        }
      }
    }
    return(message);
  }
}
