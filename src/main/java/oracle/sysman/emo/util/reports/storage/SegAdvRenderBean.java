package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.reports.StorageReportsMsg;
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
import oracle.sysman.emo.util.reports.TableTargetRenderBean;

import org.apache.log4j.Category;

/**
 * Render bean for segment advisor reports. It reads the target's database version, agent version,
 * GUID and CDB/PDB status from the repository, and then chooses whether report data comes from the
 * target database (10.2 or later) or from the repository.
 */
public class SegAdvRenderBean extends TableTargetRenderBean {

   private final static Category s_log;

   static
   {
      s_log = Category.getInstance(SegAdvRenderBean.class);
   }

   protected ServletContext m_context = null;

   /**
    * True when the target's 'Version' property compares equal to or above "10.2.0". It stays false
    * when the version is missing, blank or could not be read.
    */
   private boolean m_dbVerGt102 = false;

   private boolean m_dbVerGt11 = false;

   /**
    * True only when the agent version compares strictly above "10.1". It stays false when the
    * agent cannot be reached.
    */
   private boolean m_agentVerGt101 = false;

   private String m_targetGuid = null;

   private boolean m_isCdb = false;

   private boolean m_isPdb = false;

   private String m_pdbName = null;

   /**
    * Not read or written anywhere in this class.
    */
   protected HashMap m_results;

   public SegAdvRenderBean(String theElemName)
   {
      super(theElemName);
   }
   
     /**
      * Validates the parameters, and connects to the target database to see whether 
      * the target runs the database version in which segement advice modules 
      * in the report are supported.
      * @param context  Servlet Context
      * @param request  Http Servlet Request
      * @param params   Map consisting of arguements
      * @param targets  Target database for which we need to get segment advices
      * @returns boolean validParams 
      */
   public boolean validateParameters(ServletContext context, 
                                     HttpServletRequest request, 
                                     HashMap params, 
                                     IPTarget[] targets)
   {
      String query = null; 
      
      m_context = context;

      // An empty target array is accepted without any check. The version flags then keep their
      // defaults, so getConnection falls back to the repository.
      if (targets.length == 0)
      {
         // No target given: report no error
         return true;
      }
      String targetName = targets[0].getName();
      String targetType = targets[0].getType();
      // This must run before the CDB and version checks below, because it sets every flag they
      // read.
      setupTargetInfo(context, request, targetName, targetType);

      // CDB targets are rejected with an informational message instead of an error, and no
      // connection to the target is attempted.
      if (getIsCdb()){
          ResourceBundle rb =
              NLSUtil.getBundle(StorageReportsMsg.class.getName(), request);
          setErrorWithString(request, rb.getString("CDB_REPORT"), "info");
          return false;
      }

      // Only 10.2 or later targets are validated by the super class, which connects to the target
      // database. Older targets are reported from repository metrics, so there is nothing to check
      // on the target.
      if (m_dbVerGt102)
      {
          // database version is 10.2 or later
          // Need to get a DB connection to the target database
          // to validate parameters.
          return super.validateParameters(context, request, params, targets);
      }
      else
         // Version is less than 10.2, this query is for Emrep. Return true;
         return true;
   }

   /**
    * Returns the connection using which we need to query this report's data.
    * @param context  Servlet Context
    * @param request  Http Servlet Request
    * @returns Connection conn
    */
   protected Connection getConnection(ServletContext context,
                                      HttpServletRequest request)
      throws SQLException
   {
      m_context = context;
      // The data source follows the same version rule as validateParameters. If m_dbVerGt102
      // changed between validation and this call, the connection would point at the wrong
      // database.
      if (m_dbVerGt102)
         // This is 10.2 database
         return super.getConnection(context, request);
      else
         return getRepositoryConnection(context, request);
   }

   /**
    * Utility method to set-up target information that can be used
    * by the render bean.
    * @param context      Servlet Context
    * @param request      Http Servlet Request
    * @param targetName   Name of the target database
    * @param targetType   Type of the target database
    */
   private void setupTargetInfo(ServletContext context,
                                HttpServletRequest request,
                                String targetName,
                                String targetType)
   {
      PreparedStatement stmt = null;
      ResultSet result = null;
      Connection conn = null;
     
      // if PDB, get the name so we can switch containers
      if(targetType != null && targetType.equals("oracle_pdb")){
          // m_isPdb is set before the name lookup, so it is true even when the lookup fails and
          // m_pdbName stays null.
          m_isPdb = true;
          
        try
        {
            conn = getRepositoryConnection(context, request);
            stmt =
                conn.prepareStatement("SELECT    NVL(property_value, ' ') "
                        + " FROM sysman.mgmt$target_properties tgp "
                        + " WHERE tgp.target_name = ? and tgp.target_type = ? "   
                        + " and tgp.property_name = 'Name' ");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);            
            result = stmt.executeQuery();
            // Only the first matching row is used. If there is no 'Name' property, m_pdbName is
            // left unchanged.
            if (result.next())
            {
                m_pdbName = result.getString(1);
            }
        }
        catch (Exception ex)
        {
            s_log.error(ex.getMessage());
        }
        finally
        {
            JDBCUtil.close(conn, stmt, result);
        }
          
      }
      
      // This second lookup reuses conn, stmt and result. The first block has closed them, so they
      // are opened again here.
      String dbVersion = null;
      String emdURL = null;
      try
      {
         conn = getRepositoryConnection(context, request);
         stmt =
            conn.prepareStatement("SELECT   tg.target_guid, tg.emd_url, "
                                  + "NVL(property_value, ' ') "
                                  + " FROM sysman.mgmt_targets tg, sysman.mgmt_target_properties tgp "
                                  + " WHERE tg.target_name = ? and tg.target_type = ? "
                                  + " and tg.target_guid = tgp.target_guid "
                                  + " and tgp.property_type = 'INSTANCE' "
                                  + " and tgp.property_name = 'Version' ");
         stmt.setString(1, targetName);
         stmt.setString(2, targetType);

         result = stmt.executeQuery();
         // No matching row leaves dbVersion and emdURL null. Both version flags then become false,
         // and the agent call below is given a null URL.
         if (result.next())
         {
            m_targetGuid = result.getString(1);
            emdURL = result.getString(2);
            dbVersion = result.getString(3);
         }
      }
      catch (Exception ex)
      {
         s_log.error(ex.getMessage());
      }
      finally
      {
         JDBCUtil.close(conn, stmt, result);
      }

      m_dbVerGt102 = false;
      if (null != dbVersion && (0 != dbVersion.trim().length()))
      {
         m_dbVerGt102 =
            (-1 != VersionUtil.compareVersion(dbVersion, "10.2.0"));
      }

      m_dbVerGt11 = false;
      if (null != dbVersion && (0 != dbVersion.trim().length()))
      {
        m_dbVerGt11 =
           (-1 != VersionUtil.compareVersion(dbVersion, "11.1.0"));
      }
      
      m_agentVerGt101 = false;
      // Only CommException is caught here. Any other exception from the agent call propagates to
      // validateParameters.
      try
      {
         EMDClient emdClient = EMDClient.createRemoteEMDClient(emdURL);
         String agentVersion = emdClient.getAgentVersion();
         if (VersionUtil.compareVersion(agentVersion, "10.1") > 0)
            m_agentVerGt101 = true;
      }
      catch (CommException ex)
      {
         s_log.error(ex.getMessage());
      }

      try {
          // A PDBException leaves m_isCdb at its previous value, which is false on the first call.
          m_isCdb = TargetUtils.isConsolidatedDB(targetName, targetType);
      } catch (PDBException e) {
          // do nothing
      }
   }

   /**
    * Utility method to get repository connection, if necessary.
    * @param context      Servlet Context
    * @param request      Http Servlet Request    
    */
    protected Connection getRepositoryConnection(ServletContext context,
                                                  HttpServletRequest request)
        throws SQLException
    {
        Connection conn = null;
        ConnectionService connSrv = null;

        connSrv =
                (ConnectionService)ServiceUtil.getService(context,
                                                          ConnectionService.class.getName());
        conn = connSrv.getConnection(request);
        return conn;
    }

   /**
    * Closes the statement, result set and connection. The super class closes
    * them for 10.2 or later targets.
    * @param conn    Connection object
    * @param stmt    Prepared statement
    * @param result  Result set
    */
   protected void closeConnection(Connection conn,
                                  PreparedStatement stmt,
                                  ResultSet result)
   {
      // Before 10.2 the connection comes from getRepositoryConnection, so it is closed here
      // together with the statement and result set.
      if (m_dbVerGt102)
         super.closeConnection(conn, stmt, result);
      else
         JDBCUtil.close(conn, stmt, result);
   }

   protected Connection m_conn;

   protected PreparedStatement m_stmt;

   /**
    * Keeps the connection and statement so that subclasses can reuse them,
    * then returns the result set of the super class.
    * @param conn  Connection object
    * @param stmt  Prepared statement
    * @returns result  Result set
    */
   protected ResultSet getResultSet(Connection conn, PreparedStatement stmt) 
       throws SQLException
   {
       // The connection and statement are kept so that subclasses can run more statements on the
       // same session later, for example to switch to a PDB container. They stay valid only until
       // closeConnection runs.
       m_conn = conn;
       m_stmt = stmt;
       
       return super.getResultSet(conn, stmt);
   }

   public boolean getDbVerGt102()
   {
      return m_dbVerGt102;
   }

   public boolean getDbVerGt11()
   {
      return m_dbVerGt11;
   }

   public boolean getAgentVerGt101()
   {
      return m_agentVerGt101;
   }

   public String getTargetGuid()
   {
      return m_targetGuid;
   }

   public void setErrorWithException(HttpServletRequest request,
                                     Exception e,
                                     String messageType)
   {
      ResourceBundle rb =
         NLSUtil.getBundle(StorageReportsMsg.class.getName(), request);
      String errMsgForLog =
         MessageFormat.format(rb.getString("ERR_RENDERING_ELEMENT_EXCEPTION"),
                              e.getMessage());
      s_log.error(errMsgForLog);
      setShowError(true);
      String errMsg = null;
      String errNotLog = rb.getString("ERR_DETAIL_LOGGED");

      // The null check comes after e.getMessage() above, so a null e has already failed by this
      // point. ORA-1017 maps to the bad user/password message, and ORA-942 and ORA-1031 both map
      // to the insufficient privilege message.
      if ((null != e) && (e instanceof SQLException))
      {
         SQLException sqle = (SQLException)e;
         if (1017 == sqle.getErrorCode())
            errMsg = rb.getString("ERR_ORA_INVALID_USER_PWD");
         else if (942 == sqle.getErrorCode()) // Table or view not present
            errMsg = rb.getString("ERR_ORA_INSUFFICIENT_PRIV");
         else if (1031 == sqle.getErrorCode()) // Insufficient privileges
            errMsg = rb.getString("ERR_ORA_INSUFFICIENT_PRIV");
      }
      // Any other error shows only a generic "details logged" message on screen. The full text is
      // in the log line written above.
      if (null == errMsg)
      {
         // Display a generic error message to be displayed on screen and
         // actual error to be logged into log file.
         errMsg = errNotLog;
      }
      setErrorMessage(errMsg);
      setErrorMessageTitle(rb.getString("ERR_OCCUR"));
      setMessageType(messageType);
   }
   
   /**
    * Indicates if target is a CDB.  Needs to call validateParameters first to determine.
    */
   public boolean getIsCdb(){
       return m_isCdb;
   }
   
   /**
    * Indicates if target is a PDB.  Needs to call validateParameters first to
    * determine.
    */
   public boolean getIsPdb() {
       return m_isPdb;
   }

   /**
    * Returns the name of the PDB.  Needs to call validateParameters first
    * to determine.
    */
   public String getPdbName() {
       return m_pdbName;
   }

}
