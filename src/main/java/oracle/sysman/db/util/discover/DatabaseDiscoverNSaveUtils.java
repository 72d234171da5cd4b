/*
 * Reads and writes the PDB manage mode of a container database, stored in the repository table
 * DB_CDB_PDBS_MANAGE_SETTING under the target's GUID, found from its name and type. Both methods
 * share the mapping 1 = SYSTEM, 2 = AUTO, 3 = MANUAL. The getter falls back to the configuration
 * property when no usable stored mode exists, so it returns only AUTO or MANUAL.
 */
package oracle.sysman.db.util.discover;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DatabaseDiscoverNSaveUtils
{

  private static Log4jLogger m_log =
    Log4jLogger.getLogger(DatabaseDiscoverNSaveUtils.class.getName());


  private static final String PDB_MODE_SQL = "SELECT manage_mode FROM DB_CDB_PDBS_MANAGE_SETTING pdbmd," +
                                             " MGMT_TARGETS tgt " + "WHERE tgt.target_guid = pdbmd.target_guid " +
                                             "AND tgt.target_name=? AND tgt.target_type=?";
  /**
   * The PL/SQL block resolves the GUID from name and type, tries an insert, and on any exception,
   * such as a row already existing, updates instead; placeholders 3 and 4 therefore receive the
   * same mode.
   */
  private static final String PDB_MODE_UPDATE_SQL = "DECLARE " + "tgt_guid mgmt_targets.target_guid%type :=mgmt_target.get_target_guid(?,?); " +
                                                    "BEGIN " + "  INSERT INTO DB_CDB_PDBS_MANAGE_SETTING (target_guid, manage_mode) values(tgt_guid, ?); " +
                                                    "EXCEPTION  " + "WHEN OTHERS THEN   " + "UPDATE DB_CDB_PDBS_MANAGE_SETTING SET manage_mode=? " +
                                                    "WHERE target_guid=tgt_guid; " + "END;";

  /**
   * Get the pdb manage mode for the cdb instance
   * @param conn
   * @param target
   * @param type
   * @return
   * @throws Exception
   */
  public static PDBManageMode getPDBManageModeForCDB(Connection conn,
                                                     String target,
                                                     String type) throws
    Exception
  {
    PDBManageMode mode = null;
    PreparedStatement stmt = null;
    ResultSet rst = null;
    // Stays 0 when there is no row or the query fails, since the SQLException is swallowed, which
    // leads to the configured default.
    int intMode = 0;
    try
    {
      stmt = conn.prepareStatement(PDB_MODE_SQL);
      stmt.setString(1, target);
      stmt.setString(2, type);
      rst = stmt.executeQuery();
      if ((rst != null) && rst.next())
      {
        intMode = rst.getInt(1);
      }
    }
    catch (SQLException ex)
    {

    }
    finally
    {
      JDBCUtil.close(stmt, rst);
    }
    // Values outside 1 to 3 leave mode null.
    switch (intMode)
    {
      case 1:
        mode = PDBManageMode.SYSTEM;
        break;
      case 2:
        mode = PDBManageMode.AUTO;
        break;
      case 3:
        mode = PDBManageMode.MANUAL;
        break;
    }
    // For example, no row gives intMode 0 and a null mode; the property, defaulting to "auto",
    // then gives MANUAL only for "manual" in any case and AUTO for anything else. A stored SYSTEM
    // is resolved the same way.
    if(mode == null || PDBManageMode.SYSTEM.equals(mode))
    {
      ConfigManager confMgr = ConfigManager.getInstance();
      String strMode = confMgr.getProperty("oracle.sysman.db.config.pdbManageMode", "auto");
      mode =  "MANUAL".equalsIgnoreCase(strMode) ? PDBManageMode.MANUAL : PDBManageMode.AUTO;
    }
    return mode;
  }

/**
   * Set the pdb manage mode for the cdb instance
   * @param conn
   * @param target
   * @param type
   * @param mode
   * @throws Exception
   */
  public static void setPDBManageModeForCDB(Connection conn,String target,String type, PDBManageMode mode) throws
    Exception
  {
    CallableStatement stmt = null;
    int intMode = 0;
    // A null mode matches none of these, so 0 is written, which the getter later treats as no
    // stored mode.
    if (PDBManageMode.SYSTEM.equals(mode)) {
      intMode = 1;
    } else if (PDBManageMode.AUTO.equals(mode)) {
      intMode = 2;
    } else if (PDBManageMode.MANUAL.equals(mode)) {
      intMode = 3;
    }  
    try
    {
      stmt = conn.prepareCall(PDB_MODE_UPDATE_SQL);
      stmt.setString(1, target);
      stmt.setString(2, type);
      stmt.setInt(3,intMode);
      stmt.setInt(4,intMode);
      stmt.execute();  
    }
    catch (SQLException ex)
    {
       // Failures are logged and passed on to the caller.
       m_log.error("PDB manage mode set failed with error:"+ex.getMessage());
       // The SQLException is logged and rethrown; other exceptions propagate without this log
       // entry.
       throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public enum PDBManageMode {AUTO,MANUAL,SYSTEM};
}
