package oracle.sysman.dbsvc.pdbaas.move;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class provides helper methods for the tasks needed for 
 * automatic redirection of dependent PDBaaS Target during MoveWorkflow
 */
public class MoveDepPDBUtil
{

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MoveDepPDBUtil.class);

  private Connection m_repConn = null;

  private String m_fromPdbName = null;
  private String m_toPdbName = null;
  private String m_cdbTargetName = null;
  private String m_cdbTargetType = null;

  private String m_cdbUniqueName = null;

  private static final int SUCCESS = 0;

  private static final Pattern PDB_NAME_PATTERN = Pattern.compile(
      "([A-Za-z][A-Za-z0-9_$#]*|\"[^\"\\u0000]+\")(\\.([A-Za-z][A-Za-z0-9_$#]*|\"[^\"\\u0000]+\"))*");

  private final String GET_PDB_TARGET = "SELECT p.TARGET_NAME FROM MGMT_TARGETS p JOIN (SELECT TARGET_GUID FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='Name' AND PROPERTY_VALUE = ? AND TARGET_TYPE='oracle_pdb') ptp ON ptp.TARGET_GUID = p.TARGET_GUID JOIN GC$ASSOC_INSTANCES dpa ON dpa.DEST_ME_GUID = p.TARGET_GUID JOIN MGMT_TARGETS d ON dpa.SOURCE_ME_GUID = d.TARGET_GUID WHERE d.TARGET_NAME = ? AND d.TARGET_TYPE = ?  AND dpa.ASSOC_TYPE = 'app_composite_contains'";
  private final String GET_CDB_TARGET = "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='DBName' AND PROPERTY_VALUE=? AND TARGET_TYPE IN ('rac_database','oracle_database') ORDER BY TARGET_TYPE DESC";
  private static final String GET_ASSOC_PDBAAS = "SELECT s.TARGET_NAME, s.TARGET_TYPE FROM MGMT_TARGETS s JOIN GC$ASSOC_INSTANCES psa ON s.TARGET_GUID = psa.SOURCE_ME_GUID JOIN MGMT_TARGETS p ON psa.DEST_ME_GUID = p.TARGET_GUID WHERE p.TARGET_NAME = ? AND p.TARGET_TYPE = 'oracle_pdb' AND s.TARGET_TYPE IN ('oracle_dbsvc','oracle_pdbexpress') AND psa.ASSOC_TYPE = 'relies_on_key_component'";
  private static final String FIND_CDB_DISC_PDB = "BEGIN EMD_DBSERVICE.submit_disc_pdb_job(?,?);  END;";
  private static final String GET_TARGET_PROPS = "SELECT PROPERTY_NAME, PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES WHERE TARGET_NAME=? AND TARGET_TYPE=?";
  private static final String GET_DB_SYS_NAME = "SELECT s.TARGET_NAME FROM MGMT_TARGETS s JOIN GC$ASSOC_INSTANCES dsa ON dsa.SOURCE_ME_GUID = s.TARGET_GUID JOIN MGMT_TARGETS d ON dsa.DEST_ME_GUID = d.TARGET_GUID WHERE d.TARGET_NAME = ? AND d.TARGET_TYPE = ?  AND dsa.ASSOC_TYPE = 'relies_on_key_component' AND s.TARGET_TYPE = 'oracle_dbsys'";

  
  public MoveDepPDBUtil(Connection p_repConn, String p_fromPdbName,
      String p_toPdbName, String p_cdbTargetName, String p_cdbTargetType)
  {
    m_repConn = p_repConn;
    m_fromPdbName = p_fromPdbName;
    m_toPdbName = p_toPdbName;
    m_cdbTargetName = p_cdbTargetName;
    m_cdbTargetType = p_cdbTargetType;
  }
  public MoveDepPDBUtil(Connection p_repConn, String p_fromPdbName,
      String p_toPdbName, String p_cdbUniqueName)
  {
    m_repConn = p_repConn;
    m_fromPdbName = p_fromPdbName;
    m_toPdbName = p_toPdbName;
    m_cdbUniqueName = p_cdbUniqueName;
  }

  /**
   * this is utility method finds targetName and targetType of CDB target using 
   * cdb uniquename.
   */
  private void iniCDBTgtName(String p_cdbUniqueName)
  {
  
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement)m_repConn.prepareStatement(GET_CDB_TARGET);
      stmt.clearParameters();
      stmt.setString(1, p_cdbUniqueName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        m_cdbTargetName = rs.getString(1);
        m_cdbTargetType = rs.getString(2);
        if ("rac_database".equals(m_cdbTargetType))
        {
          break; // rac_database takes priority, otherwise the last row is kept
        }
      }
    }
    catch (SQLException e)
    {
      error("SQLException while getting PDB target name " +e+ " for "+p_cdbUniqueName);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
  }

  /**
   * utility method that finds the pluggable database target by name
   * using new naming scheme.
   * 
   * @param p_pdbName
   * @return the pdb target name, or null if not found
   */
  private String getPDBTgtName(String p_pdbName)
  {
    String pdbTgtName = null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement)m_repConn.prepareStatement(GET_PDB_TARGET);
      stmt.clearParameters();
      stmt.setString(1, p_pdbName);
      stmt.setString(2, m_cdbTargetName);
      stmt.setString(3, m_cdbTargetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        pdbTgtName = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      error("SQLException while getting PDB target name " +e+ " for "+p_pdbName);
    }
    finally 
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return pdbTgtName;
  }

  /**
   * This is the utility method that finds all the Dependent PDBaaS 
   */
  private List<PDBaaSDetails> getDepPdbaasS(String p_pdbTgtName)
  {
    List<PDBaaSDetails> l_list = new ArrayList<PDBaaSDetails>();

    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement)m_repConn.prepareStatement(GET_ASSOC_PDBAAS);
      stmt.clearParameters();
      stmt.setString(1, p_pdbTgtName);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        PDBaaSDetails l_svcDet = new PDBaaSDetails();
        l_svcDet.setSvcTgtName(rs.getString(1));
        l_svcDet.setSvcTgtType(rs.getString(2));
        l_list.add(l_svcDet);
      }
    }
    catch (SQLException se)
    {
      error("SQLException in getDepPdbaasS " + se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return l_list;
  }

  /**
   * delete old pdb target
   * 
   * @param p_pdbTgtName
   * 
   * @return SUCCESS, or -1 on failure
   */
  private int deletePDBTarget(String p_pdbTgtName)
  {
    int l_retCode = SUCCESS;
    try
    {
      EntityManager entMgr = EntityManager.instance();
      ManageableEntity entity = new ManageableEntity("oracle_pdb",
          p_pdbTgtName);
      entMgr.deleteEntity(m_repConn, entity, false);
    }
    catch (Exception e)
    {
      error("Exception while deleting pdb target : " + p_pdbTgtName);
      l_retCode = -1;
    }
    return l_retCode;

  }

  /**
   * Submits the PDB discovery job
   */
  private int submitDiscPDBJob()
  {
    int l_retCode = SUCCESS;
    OracleCallableStatement l_callStmt = null;
    try
    {
      l_callStmt = (OracleCallableStatement)m_repConn.prepareCall(FIND_CDB_DISC_PDB);
      l_callStmt.clearParameters();
      int l_iBind = 1;
      l_callStmt.setString(l_iBind++, m_cdbTargetType);
      l_callStmt.setString(l_iBind++, m_cdbTargetName);

      l_callStmt.execute();
    }
    catch (SQLException se)
    {
      error("SQLException in submitDiscPDBJob : " + se);
      l_retCode = -1;
    }
    finally
    {
      JDBCUtil.close(l_callStmt);
    }

    return l_retCode;
  }

  /**
   * discover the new pdb target post move and get the details
   */
  private String discoverPDBNGetDetails()
  {
    // for some reason if immediate dicovery was succesful
    String l_newPDBTarget = getPDBTgtName(m_toPdbName);
    if ((l_newPDBTarget == null) || "".equals(l_newPDBTarget))
    {
      if (SUCCESS == submitDiscPDBJob())
      {
        // a loop to wait for new PDB to appear in MGMT tables

        final int MAX_TRIES = 120;
        int l_currTry = 0;
        while( l_currTry < MAX_TRIES)
        {
          try
          {
            Thread.sleep(5000);
          }
          catch (InterruptedException ie)
          {
            error("InterruptedException while getting PDB details " +ie);
            Thread.currentThread().interrupt();
            break;
          }
          l_newPDBTarget = getPDBTgtName(m_toPdbName);
          if ((l_newPDBTarget == null) || "".equals(l_newPDBTarget))
          {
            l_currTry++;
          }
          else
          {
            break;
          }
        }
      }
    }

    return l_newPDBTarget;
  }

  private String getNewPdbTgtName(String p_oldPdbTgtName)
  {
    String l_newPdbTgtName = null;
    if (SUCCESS != deletePDBTarget(p_oldPdbTgtName))
    {
      error("Unable to delete old pdb target " +p_oldPdbTgtName);
    }
    else
    {
      l_newPdbTgtName = discoverPDBNGetDetails();
    }
    return l_newPdbTgtName;
  }

  /**
   * utility method that fetches the db system name of the CDB target.
   */

  private String getDBSysName()
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String dbSysName = "";
    try
    {
      stmt = (OraclePreparedStatement)m_repConn.prepareStatement(GET_DB_SYS_NAME);
      stmt.clearParameters();
      stmt.setString(1, m_cdbTargetName);
      stmt.setString(2, m_cdbTargetType);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        dbSysName = rs.getString(1);
      }
    }
    catch (SQLException se)
    {
      error("SQLException in getDBSysName() " + se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return dbSysName;
  }

  /*
   * fills the given PDBaaS details with the db system, CDB and new pdb target details
   */
  private List<PDBaaSDetails> prepareList(List<PDBaaSDetails> l_list, String p_newPdbTgtName)
  {
    String l_dbSysName = getDBSysName();
    if ((l_dbSysName == null) || "".equals(l_dbSysName))
    {
      error("DB System not found");
      return null;
    }

    info("DB System Name is " +l_dbSysName +", Parent CDB " +m_cdbTargetName +":"
        +m_cdbTargetType +", moving to pdb target " +p_newPdbTgtName
        +" having name " +m_toPdbName);
    for (PDBaaSDetails l_svcDet : l_list)
    {
      info("Processing " +l_svcDet.getSvcTgtName() +"," +l_svcDet.getSvcTgtType());

      HashMap<Object, Object> l_svcTgtProps = getTargetProps(l_svcDet.getSvcTgtName(),
          l_svcDet.getSvcTgtType());
      info("Service Target Props PLUGGABLE_DATABASE_NAME:"
          +l_svcTgtProps.get("PLUGGABLE_DATABASE_NAME") +", SCHEMA_NAME:"
          +l_svcTgtProps.get("SCHEMA_NAME") +", TABLESPACE_NAME:"
          +l_svcTgtProps.get("TABLESPACE_NAME"));

      l_svcDet.setDbSysName(l_dbSysName);
      l_svcDet.setCdbTargetName(m_cdbTargetName);
      l_svcDet.setCdbTargetType(m_cdbTargetType);
      l_svcDet.setCritPdbTgtName(p_newPdbTgtName);

      l_svcDet.setSvcTgtProps(l_svcTgtProps);
    }

    return l_list;
  }

  private HashMap<Object, Object> getTargetProps(String targetName, String targetType)
  {

    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap<Object, Object> propMap = new HashMap<Object, Object>();
    try
    {
      stmt = (OraclePreparedStatement)m_repConn.prepareStatement(GET_TARGET_PROPS);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        propMap.put(rs.getString(1), rs.getString(2));
      }
    }
    catch (SQLException se)
    {
      error("SQLException in getTargetProps " + se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return propMap;
  }

  private void info(String p_infoMsg)
  {
    if (s_log.isInfoEnabled())
    {
      s_log.info(p_infoMsg);
    }
  }

  private void error(String p_errMsg)
  {
    s_log.error(p_errMsg);
  }

  private static String checkPdbName(String p_pdbName)
  {
    if (p_pdbName == null || !PDB_NAME_PATTERN.matcher(p_pdbName).matches())
    {
      throw new IllegalArgumentException("Invalid pluggable database name: " + p_pdbName);
    }
    return p_pdbName;
  }

  /**
   * This routine will rename the PDB at cdb level
   */
  public int renamePDBAtCDB(String p_cdbCredOwner, String p_cdbCredName)
  throws Exception
  {
    int l_retCode = SUCCESS;

    EMConnection l_conn = null;
    Statement l_stmt = null;
    try
    {
      final String l_fromPdbName = checkPdbName(m_fromPdbName);
      final String l_toPdbName = checkPdbName(m_toPdbName);

      EMCredentialService service = EMSecurityContext.getCredentialService();
      String credGuid = service.getCredentialId(p_cdbCredOwner, p_cdbCredName);
      EMCredentialReference credRef = service.getCredentialReference(credGuid);

      l_conn = (EMConnection)DBConnectionUtil.getConnection(m_cdbTargetName, m_cdbTargetType, credRef.getCredential(), m_repConn);

      l_stmt = l_conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
      l_conn.setAutoCommit(false);

      final String l_alterSql1 = "alter pluggable database " +l_fromPdbName
          +" close immediate instances=all";
      l_stmt.addBatch(l_alterSql1);
      l_stmt.addBatch("alter pluggable database " +l_fromPdbName
          +" open restricted");
      l_stmt.addBatch("alter session set container = " +l_fromPdbName);
      l_stmt.addBatch("alter pluggable database " +l_fromPdbName
          +" rename global_name to " +l_toPdbName);
      l_stmt.addBatch("alter pluggable database " +l_toPdbName
          +" close immediate");
      l_stmt.addBatch("alter pluggable database " +l_toPdbName +" open");

      int[] l_batchResult = l_stmt.executeBatch();

      // for debugging issues
      for (int stmtNo = 0; stmtNo < l_batchResult.length; stmtNo++)
      {
        info("Batch execution result "+stmtNo+":"+l_batchResult[stmtNo]);
      }
    }
    catch (Exception e)
    {
      error("Exception while renaming PDB on CDB " +e);
      l_retCode = -1;
      throw e;
    }
    finally
    {
      JDBCUtil.close( l_conn, l_stmt);
    }
    return l_retCode;
  }

  /*
   * Main routine: finds the dependent PDBaaS targets and prepares their details
   * for the new pdb target
   */
  public List<PDBaaSDetails> getMovePDBaaSList()
  {

    List<PDBaaSDetails> l_list = null;

    if ((m_cdbTargetName == null) && (m_cdbTargetType == null) 
        && ( m_cdbUniqueName != null))
    {
      info("cdb target name is null, trying to find target details for "
          +m_cdbUniqueName);
      iniCDBTgtName(m_cdbUniqueName);
    }

    if ((m_cdbTargetName == null) || (m_cdbTargetType == null))
    {
      info("cdb target name is still null, returning null");
      return l_list;
    }

    String l_oldPdbTgtName = getPDBTgtName(m_fromPdbName);

    if ((l_oldPdbTgtName == null) || "".equals(l_oldPdbTgtName))
    {
      error("Invalid old pdb target name " +l_oldPdbTgtName +" for "
          +m_fromPdbName);
      return l_list;
    }

    List<PDBaaSDetails> l_depPdbaasS = getDepPdbaasS(l_oldPdbTgtName);
    if ((l_depPdbaasS == null) || (l_depPdbaasS.size() <= 0))
    {
      error("Not found any dependent PDBaaS " +l_depPdbaasS +" for old pdb target " +l_oldPdbTgtName);
      return l_list;
    }

    info("Dependent PDBaaS " +l_depPdbaasS.size());
    String l_newPdbTgtName = getNewPdbTgtName(l_oldPdbTgtName);
    if ((l_newPdbTgtName == null) || "".equals(l_newPdbTgtName))
    {
      error("Unable to get new pdb target details after discovery");
      return l_list;
    }
    info("Found new pdb target :" + l_newPdbTgtName);

    l_list = prepareList(l_depPdbaasS, l_newPdbTgtName);

    return l_list;
  }
  
}
