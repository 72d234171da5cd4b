package oracle.sysman.db.pdb.model.migration;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

/**
 * Repository lookups of the database-to-PDB migration pages.
 */
public class ReposDataFetcher
{
  /**
   * The file path separator on the host target ("\" on Windows, else "/").
   */
  public String getPathSeparator(String hostName) throws SQLException
  {
    EMConnection reposConn = EMSecurityContext.getConnection();
    return MigrationSQLUtil.getPathSeparator(reposConn, hostName);
  }

  /**
   * The database versions of the single instance and cluster databases known to the repository.
   */
  public ArrayList<String> fetchSuppVerList() throws SQLException
  {
    EMConnection reposConn = EMSecurityContext.getConnection();
    return MigrationSQLUtil.getSupportedVerList(reposConn);
  }
}
