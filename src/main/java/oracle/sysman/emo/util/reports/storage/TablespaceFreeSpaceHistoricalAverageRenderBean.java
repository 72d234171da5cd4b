/*
 * Builds a chart of daily average free space over a date range for each tablespace with a current
 * free-space alert. Both prepareData and validateParameters resolve the first target through
 * setupTargetInfo. That method fills m_targetGuid from the repository and m_isCdb from
 * TargetUtils, and the CDB flag then drives the refusal message and the show/hide getters.
 * Informational messages are given their own title here, and every other message type is left to
 * the parent bean.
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

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.reports.StorageReportsMsg;
import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

public class TablespaceFreeSpaceHistoricalAverageRenderBean
  extends ChartRenderBean
{

private static Category s_log;
static {
    s_log = Category.getInstance(TablespaceFreeSpaceHistoricalAverageRenderBean.class);
}

/**
 * Stays false until a CDB check succeeds; if the check throws, the previous value is kept.
 */
private boolean m_isCdb    =false;
/**
 * Stays null until the repository lookup finds a matching row.
 */
private String  m_targetGuid=null;

public TablespaceFreeSpaceHistoricalAverageRenderBean (HttpServletRequest request)
{
        super(request);
}

protected String getQueryString(ServletContext servletContext, HttpServletRequest req, HashMap params, IPTarget[] targets)
{
  // Returns one point per tablespace per daily rollup inside the date bounds. The tablespace key
  // is the series, the rollup time is the x value and the rounded daily average is the y value.
  // This query does not filter on target type.
  return " SELECT "+ 
  "   md.key_value AS TABLESPACE, "+ 
  "   md.rollup_timestamp AS TIME, "+
  "   round(md.average,2) AS FREE_BYTES "+
  "  FROM "+
  "  mgmt$alert_current ac, "+
  "  mgmt$metric_daily md "+
  "   WHERE " +
  "      ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND "+
  "      md.target_guid = ac.target_guid AND "+
  "     (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND "+
  "  ac.metric_column='bytesFree' AND "+
  "  md.metric_name = ac.metric_name AND "+
  "  md.metric_column = ac.metric_column AND "+
  "  md.key_value = ac.key_value AND "+
  "  md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "+
  "  md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? "+
  " ";    
}

public void prepareData(ServletContext servletContext,
                            HttpServletRequest request,
                            IPTarget[] targets,
                            HashMap queryParams)
{
    String targetName;
    String targetType;

    // A null or empty target array skips the lookup, so the fields keep their earlier values.
    if ((targets != null) && (targets.length != 0))
    {
        targetName = targets[0].getName();
        targetType = targets[0].getType();

        setupTargetInfo(servletContext, request, targetName, targetType);
    }

    super.prepareData(servletContext, request, targets, queryParams);

}

private void setupTargetInfo(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType)
{
    PreparedStatement ps = null;
    ResultSet         rs = null;
    Connection        m_conn = null;

    try
    { 
       m_conn = getRepositoryConnection(servletContext, request);

       // The query selects the guid, URL and version property, but only the guid is read. A target
       // whose 'Version' INSTANCE property row is missing matches no row here.
       ps = m_conn.prepareStatement(
              "SELECT   tg.target_guid, tg.emd_url, NVL(property_value, ' ') "
             +" FROM sysman.mgmt_targets tg, sysman.mgmt_target_properties tgp"
             +" WHERE tg.target_name = ? and tg.target_type = ? "
             +" and tg.target_guid = tgp.target_guid "
             +" and tgp.property_type = 'INSTANCE' "
             +" and tgp.property_name = 'Version' ");

      ps.setString(1,targetName);
      ps.setString(2,targetType);

      rs = ps.executeQuery();
      // Only the first row is used; with no row, m_targetGuid is left unchanged.
      if (rs.next())
      {
         m_targetGuid=rs.getString(1);
      }

    }
    catch(Exception e)
    { 
        // A failed lookup is only logged, and the CDB check below still runs.
        s_log.error(e.getMessage());
    }
    finally
    { 
        // Runs on both success and failure, so the repository connection, statement and result set
        // are closed in every case.
        JDBCUtil.close(m_conn, ps, rs);
    }

    try
    {
        m_isCdb = TargetUtils.isConsolidatedDB(targetName, targetType);
    }
    catch(PDBException e)
    {
        // keep the previous CDB state
    }

}

protected Connection getRepositoryConnection(ServletContext servletContext, HttpServletRequest request) throws SQLException
{
    Connection mConnection = null;
    ConnectionService connSrv = null;
    // The connection comes from the ConnectionService found in the servlet context.
    connSrv = (ConnectionService)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.conn.ConnectionService");
    mConnection = connSrv.getConnection(request); 

    return mConnection;
}

public String getTargetGuid()
{
       return m_targetGuid;
}

public boolean getIsCdb()
{
   return m_isCdb;
}

public Boolean getShowContent()
{
    Boolean bRet=Boolean.TRUE;

    if (getIsCdb())
        bRet=Boolean.FALSE;

    return bRet;
}

public Boolean getShowElemHeaders()
{
    Boolean bRet=Boolean.TRUE;

    if (getIsCdb())
        bRet=Boolean.FALSE;

    return bRet;
}

public boolean validateParameters (ServletContext servletContext,
             HttpServletRequest request,HashMap queryParams,IPTarget[] targets)
{
    // No targets means nothing to check, so the report is accepted.
    if (targets.length==0)
      return true;

    String name = targets[0].getName();
    String type = targets[0].getType();

    setupTargetInfo(servletContext, request, name, type);

    // A CDB target gets an "info" message from the CDB_REPORT key and is refused.
    if (getIsCdb())
    { 
      ResourceBundle _s_msgBundle;

      _s_msgBundle= NLSUtil.getBundle(StorageReportsMsg.class.getName(), request);
      setErrorWithString(request, _s_msgBundle.getString("CDB_REPORT"),"info");
      return false;
    }

    return super.validateParameters (servletContext, request, queryParams, targets);
}

public void setErrorWithString(HttpServletRequest request, String err, String messageType)
{
    // For "info" the error is shown directly, with its title taken from the INFORMATION key of the
    // DBObjectMsg bundle. Any other type, or null, goes to the parent implementation.
    if(messageType != null && messageType.equals("info"))
    {
        ResourceBundle msgBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        setShowError(true);
        setErrorMessage(err);
        setErrorMessageTitle(msgBundle.getString("INFORMATION"));
        setMessageType(messageType);
    } else
    {
        super.setErrorWithString(request, err, messageType);
    }
}

} // end of class
