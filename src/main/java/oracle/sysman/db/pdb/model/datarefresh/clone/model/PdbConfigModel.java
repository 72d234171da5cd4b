package oracle.sysman.db.pdb.model.datarefresh.clone.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Queries of the configuration step of the PDB clone wizard, run on the source container.
 */
public class PdbConfigModel
{
  /** Total size in bytes of the data files of one PDB of the container. */
  private static final String PDB_TOTAL_SIZE_SQL =
    "SELECT NVL(SUM(bytes), 0) FROM cdb_data_files WHERE con_id = (SELECT con_id FROM v$pdbs WHERE name = ?)";

  /**
   * The total size, in bytes, of the data files of the PDB.
   *
   * @param conn    a connection to the container database holding the PDB
   * @param pdbName the PDB name as the container knows it
   */
  public long fetchPdbTotalSize(Connection conn, String pdbName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(PDB_TOTAL_SIZE_SQL);
      stmt.setString(1, pdbName == null ? null : pdbName.toUpperCase(Locale.ROOT));
      rs = stmt.executeQuery();
      return rs.next() ? rs.getLong(1) : 0L;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
