/*
 * Prepares a data masking run on top of the subset bundle preparation in the superclass.
 * executeCommand takes a repository connection and reads the mask definition id and source target
 * id for the given ss_guid. It adds them and the target's GUID to the caller's parameter map and
 * delegates to the superclass. When the superclass reports success, it copies the generated graph
 * data and inline mask script into the scopespec row, then removes the temporary subset definition
 * through SubsetGraph. Connections come from the CommandManager inside a job, otherwise from
 * connections passed to the constructor, otherwise from SubsetExecUtils.
 */
package oracle.sysman.db.datasubsetdefs.masking;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.datasubsetdefs.execBundle.PrepareSubsetExecBundle;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.graph.SubsetGraph;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;

public class PrepareMaskExecBundle extends PrepareSubsetExecBundle
{
  private static final Logger      s_log             = Logger.getLogger(PrepareMaskExecBundle.class);
  
  /**
   * Loaded once per class with the execution context's locale; every job output message in this
   * class is looked up in it through SubsetExecUtils.getMsgFromBundle.
   */
  private static ResourceBundle    m_rb              = ResourceBundle.getBundle(
                                                                           "oracle.sysman.db.datasubsetdefs.pojo.DbDatasubsetdefsPojoMsg",
                                                                           EMExecutionContext.getExecutionContext().getLocale());
   
  /** Target side connection when run outside Em */
  private Connection               m_testTargetConn  = null;

  /** Repository side connection when run outside Em */
  private Connection               m_testReposConn   = null;

 
  /**
   * With no test connections, getReposConnection falls back to the manager or to
   * SubsetExecUtils.getRepConnection.
   */
  public PrepareMaskExecBundle()
  {

  }

  /**
   * @param testTargetConn Target side connection when run outside Em
   * @param testReposConn Repository side connection when run outside Em
   */
  public PrepareMaskExecBundle(Connection testTargetConn, Connection testReposConn)
  {
    m_testTargetConn = testTargetConn;
    m_testReposConn = testReposConn;

  }

  /**
   * Returns {4, -1} on any failure handled here, otherwise the superclass's status array; the
   * cleanup in the finally block runs only after the definition details were loaded.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    Connection conn = null;

    // Object are initialized and available to be used within EM job
    // context.
   ConfigContext context = null;

   context = new ConfigContext(manager, commandParameters);
   
   String defGuid = null;
   
   try {
     conn = this.getReposConnection(manager);
     // A missing ss_guid is reported to the job output and ends the command before any definition
     // state is loaded.
     defGuid = (String)commandParameters.get("ss_guid");
     if (defGuid == null) {
       SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_GETTING_GUID", m_rb), manager);
       JDBCUtil.close(conn);
       return new int[] { 4, -1 };
     }
     
     // Sets m_dsmId and m_dsmSrcTgtGuid on this instance; later steps, including the cleanup in
     // finally, depend on them.
     int dsdStatus = this.initDSMDetails(conn, defGuid);
     if (dsdStatus == -1) {
       // Error initializing the Datasubset details.
       SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_INIT_DSD", m_rb), manager);
       JDBCUtil.close(conn);
       return new int[] { 4, -1 };
     }
     
   } catch (Exception e) {
     SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_INIT_DSD", m_rb), e, manager);

     // Early exits close conn directly; the later paths close each repository connection once it
     // is no longer used.
     JDBCUtil.close(conn);
     return new int[] { 4, -1 };
   }
   
   //Add the mask definition details to the command parameters.
   commandParameters.put("dsmId", String.valueOf(m_dsmId));
   commandParameters.put("dsmSrcTgtGuid", m_dsmSrcTgtGuid);
   
   String dbName = (String)commandParameters.get("targetName");
   String dbType = (String)commandParameters.get("targetType");

   PreparedStatement ps = null;
 
   try 
   {
     // Resolves the GUID of the target named by targetName and targetType and passes it on as
     // sourceDBGuid.
     String targetGuid = CommandQueryHandler.getTargetGuid(conn,dbName, dbType);
     
     commandParameters.put("sourceDBGuid",targetGuid);
     
     int [] status = super.executeCommand(commandName, commandParameters, manager);
     
     // For the scopespec with this ss_guid, copies dump1 and script2 from the dynamic script row
     // whose dsm_id matches its dsd_id and whose tgt_id matches its source_id into graph_data and
     // inline_mask.
     String updateClob = "update mgmt_dm_scopespecs s set (graph_data , inline_mask)  = (select dump1,script2 from sysman.db_dsg_dynamic_scripts t where t.dsm_id = s.dsd_id " +
     		"and t.tgt_id = s.source_id) where s.ss_guid = ? " ;
     
     // The copy only happens when index 1 of the superclass status is 0; any other status is
     // returned unchanged.
     if (status[1] == 0) {
         SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("GENERATED_DUMP_MASKSCRIPT", m_rb), manager);
         // A fresh repository connection is taken, and the previous one is closed only if a
         // different object came back, so only one stays open; the test repository connection is
         // always the same object and is kept.
         Connection firstConn = conn;
         conn = this.getReposConnection(manager);
         if (firstConn != conn) {
           JDBCUtil.close(firstConn);
         }
         ps = conn.prepareStatement(updateClob);
         ps.setString(1, defGuid);
         ps.executeUpdate();
         // Explicit commit so the copied CLOBs persist whatever the connection's auto-commit
         // setting.
         conn.commit();
         s_log.fine("Clob updated in table");
     }
     
     // The finally block still runs after this return, so the subset definition is removed on
     // success as well.
     return status;
     
   } catch(SQLException e) {
     // Both catch blocks write the same message and return {4, -1}; the finally cleanup still
     // follows.
     SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_COPYING_SCRIPT", m_rb), e, manager);
     return new int[] { 4, -1 };
   }
   catch(Exception e) {
     SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_COPYING_SCRIPT", m_rb), e, manager);
     return new int[] { 4, -1 };
   }
   finally {
     try {
       // Within a job the cleanup uses the manager's context connection; the connection used so
       // far and its statement are closed first when they differ from it.
       Connection usedConn = conn;
       conn = (manager != null) ? manager.getContextConnection() : this.getReposConnection(manager);
       if (usedConn != conn) {
         JDBCUtil.close(ps);
         JDBCUtil.close(usedConn);
       }
       // Built from the inherited m_ddrmId and the loaded m_dsmId; a null or non-numeric id makes
       // parseInt throw, which the catch below only logs.
       SubsetGraph graph = new SubsetGraph(Integer.parseInt(m_ddrmId), Integer.parseInt(m_dsmId), 
                                           m_dsmSrcTgtGuid, conn, conn);
       graph.removeSubset();
       SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("REMOVED_DUMP_DEFINITION", m_rb), manager);
     }
     catch (Exception e) {
       // Cleanup failures are logged, not written to the job output, and do not change the
       // returned status.
       s_log.severe("Exception while removing the subset definition . May need manual removal ..", e);
     }
     finally {
       // Closes the statement and whichever connection ended up in conn, whether or not removal
       // succeeded.
       JDBCUtil.close(ps);
       JDBCUtil.close(conn);
     }
   }

  }
  
  /**
   * Returns 0 after reading the definition, -1 when the result is too short or the query throws;
   * the caller then writes the error to the job output.
   */
  private int initDSMDetails(Connection conn, String defGuid){
    String sql = "SELECT DSD_ID ,SOURCE_ID from MGMT_DM_SCOPESPECS where ss_guid = ? ";
    String[] params = new String[]{defGuid};
    try {
      ArrayList<String[]> result = ADMUtils.executeQuery(conn, sql, params);
      
      // DSD_ID and SOURCE_ID are taken from the entry at index 3 of the result list; a null column
      // leaves the corresponding field unchanged.
      if(result.size() > 3) {
        String[] row = result.get(3);
        if (row[0] != null) {
          m_dsmId = row[0];
          s_log.fine("DSM id is " + m_dsmId);
        }
        if (row[1] != null) {
          m_dsmSrcTgtGuid = row[1];
          s_log.fine("target id is " + m_dsmSrcTgtGuid);
        }
      }
      else {
        s_log.severe(SubsetExecUtils.getMsgFromBundle("ERROR_INIT_DSD", m_rb),new Object[0]);
        return -1;
      }
    }
    catch(Exception ex) {
      s_log.severe(SubsetExecUtils.getMsgFromBundle("ERROR_INIT_DSD", m_rb),new Object[0]);
      s_log.severe(ex.toString(),new Object[0]);
      return -1;
    }
    
    return 0;
  }
  
  /**
   * Opens a connection to the target database.
   * @param manager
   * @param commandParameters
   * @return the connection, or null if it could not be opened
   * @throws Exception
   */
  protected Connection getNewTargetConnection(CommandManager manager, HashMap commandParameters) throws Exception 
  {
    // Outside a job the given test target connection takes priority; otherwise the repository
    // admin user, password and role from the parameters are used for the connection.
    if (manager == null)
    {
      if (m_testTargetConn != null) {
        return m_testTargetConn;
      }
      String dbName = (String)commandParameters.get("targetName");
      String dbType = (String)commandParameters.get("targetType");
      String dbUser = (String)commandParameters.get("repAdminUser");
      String dbPassword = (String)commandParameters.get("repAdminPassword");
      String dbRole = (String)commandParameters.get("repAdminRole");
      Connection conn = null;
      try 
      {
        conn = DBConnectionUtil.getConnection(dbName, dbType, dbUser, dbPassword,
                                              dbRole, getReposConnection(manager));
      } 
      catch (SQLException se)
      {
        s_log.severe("SQLException getting target connection for " + dbName + " " + dbType + ": " + se.getMessage(), new Object[0]);
      } 
      catch (InvalidArgumentException iae)
      {
        s_log.severe("InvalidArgumentException getting target connection for " + dbName + " " + dbType + ": " + iae.getMessage(), new Object[0]);
      }

      return conn;
    }
    else 
    {
      String dbName = (String)commandParameters.get("targetName");
      String dbType = (String)commandParameters.get("targetType");
      Target target = new Target(dbName,dbType);
      EMCredentialReference credRef = manager.getCredentialReference("DB_Creds",target);
      EMCredential cred = null;
      try 
      {
        // A credential set holds several credentials, so the one for this target name is picked; a
        // plain reference yields its single credential.
        if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
        {
          EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;
          cred = refset.getCredential(dbName);
        }
        else 
        {
          cred = credRef.getCredential();
        }
      }
      catch (Exception e) 
      {
        // A credential failure is reported but does not stop the method; getConnection is then
        // attempted with a null credential.
        SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_TGT_CREDS_RETRIEVAL", 
                                                                     new Object[] { e.getMessage() }, m_rb),
                                    manager);
      }
      Connection conn = null;
      try 
      {
        // SQLException and InvalidArgumentException are only logged, so the caller sees null
        // rather than an exception.
        conn = DBConnectionUtil.getConnection(dbName, dbType, cred,getReposConnection(manager));
      } 
      catch (SQLException se)
      {
        s_log.severe("SQLException getting target connection for " + dbName + " " + dbType + ": " + se.getMessage(), new Object[0]);
      } 
      catch (InvalidArgumentException iae)
      {
        s_log.severe("InvalidArgumentException getting target connection for " + dbName + " " + dbType + ": " + iae.getMessage(), new Object[0]);
      }

      return conn;
    }
  }

  /**
   * Function to get the repository connection.
   * @param manager
   * @return
   * @throws SQLException
   */
  protected Connection getReposConnection(CommandManager manager) throws SQLException
  {
    // Order of preference: the job's connection, then the test repository connection, then a new
    // one from SubsetExecUtils.
    Connection conn = null;
    if (manager != null) {
      conn = manager.getConnection();
    } else if (m_testReposConn != null) {
      conn = m_testReposConn;
    } else {
      conn = SubsetExecUtils.getRepConnection();
    }
    return conn;
  }
}
