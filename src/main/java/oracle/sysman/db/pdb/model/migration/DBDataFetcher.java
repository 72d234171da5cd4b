package oracle.sysman.db.pdb.model.migration;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.db.DBHost;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

/**
 * Reads the properties of a database target for the database-to-PDB migration pages: those the
 * repository holds (home, SID, name, version, host) and those read from the database itself over a
 * connection made with the credential given (character sets, platform, wallet, security options,
 * OMF, data files). The connection is opened on first use and kept until a call asks to close it
 * (the boolean closeConn argument) or close() is called.
 */
public class DBDataFetcher
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DBDataFetcher.class);

  /** The host of a target, from the repository. */
  private static final String TARGET_HOST_SQL =
    "SELECT host_name FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  private final String m_targetName;
  private final String m_targetType;
  private final EMCredential m_credential;
  private EMConnection m_targetConn;

  /**
   * A fetcher for repository properties only.
   */
  public DBDataFetcher(String targetName, String targetType)
  {
    this(targetName, targetType, null);
  }

  public DBDataFetcher(String targetName, String targetType, EMCredential credential)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_credential = credential;
  }

  /**
   * Fills the Oracle home, SID, database name, version and host of the database from the
   * repository.
   */
  public void fetchReposProperties(Database db) throws SQLException
  {
    EMConnection reposConn = EMSecurityContext.getConnection();
    HashMap<String, String> props = MigrationSQLUtil.getDatabaseProperties(reposConn, m_targetName, m_targetType);
    if (props != null)
    {
      if (props.get("OracleHome") != null)
      {
        db.setDbHome(props.get("OracleHome"));
      }
      if (props.get("SID") != null)
      {
        db.setDbSID(props.get("SID"));
      }
      if (props.get("DBName") != null)
      {
        db.setName(props.get("DBName"));
      }
      if (props.get("DBVersion") != null)
      {
        db.setVersion(props.get("DBVersion"));
      }
    }
    String host = getTargetHost(reposConn);
    if (host != null)
    {
      if (db.getDbHost() == null)
      {
        db.setDbHost(new DBHost(host));
      }
      else
      {
        db.getDbHost().setName(host);
      }
    }
  }

  /**
   * Fills the properties read from the database: character sets, platform and endian format,
   * wallet status, Database Vault and Label Security, tablespace encryption and OMF.
   */
  public void fetchCommonProperties(Database db, boolean closeConn) throws Exception
  {
    try
    {
      EMConnection conn = getTargetConnection();
      db.setCharSet(MigrationSQLUtil.getNLSCharacterSet(conn, "NLS_CHARACTERSET"));
      db.setNationalCharSet(MigrationSQLUtil.getNLSCharacterSet(conn, "NLS_NCHAR_CHARACTERSET"));
      String[] platform = MigrationSQLUtil.getPlatformAndEndian(conn);
      db.setEndianess(platform[1]);
      db.setWalletStatus(MigrationSQLUtil.getWalletStatus(conn));

      // Label Security first, then Database Vault
      ArrayList<String> options = MigrationSQLUtil.getDVAndOLSInfo(conn);
      if (options.size() > 0)
      {
        db.setIsOLSEnabled(Boolean.valueOf("TRUE".equalsIgnoreCase(options.get(0))));
      }
      if (options.size() > 1)
      {
        db.setIsDVEnabled(Boolean.valueOf("TRUE".equalsIgnoreCase(options.get(1))));
      }

      ArrayList<String> encryption = MigrationSQLUtil.getEncryptionInfo(conn, false);
      db.setIsTableSpaceEncrypted(encryption.size() > 0 && !"0".equals(encryption.get(0)));

      String omf = MigrationSQLUtil.getOMFInfo(conn);
      db.setUsesOmf(omf != null && omf.trim().length() > 0);
      db.setOmfLocation(omf);
    }
    finally
    {
      if (closeConn)
      {
        close();
      }
    }
  }

  /**
   * Fills the repository and database properties of a container database.
   */
  public void fetchCDBProperties(Database cdb, boolean closeConn) throws Exception
  {
    fetchReposProperties(cdb);
    fetchCommonProperties(cdb, closeConn);
  }

  /**
   * Fills the repository and database properties of a source database and the list of its data
   * files (of permanent tablespaces; without SYSTEM and SYSAUX when excludeSystem is set).
   */
  public void fetchSourceDBProperties(Database db, boolean closeConn, boolean excludeSystem) throws Exception
  {
    try
    {
      fetchReposProperties(db);
      fetchCommonProperties(db, false);
      db.setDataFileList(MigrationSQLUtil.getDataFileList(getTargetConnection(), excludeSystem));
    }
    finally
    {
      if (closeConn)
      {
        close();
      }
    }
  }

  /**
   * The DBID of the database, or with pdbIdList the DBIDs of its PDBs, separated by commas.
   */
  public String getDbId(boolean pdbIdList, boolean closeConn) throws Exception
  {
    try
    {
      ArrayList<String> ids = MigrationSQLUtil.getDbId(getTargetConnection(), pdbIdList);
      StringBuilder sb = new StringBuilder();
      for (String id : ids)
      {
        // GV$DATABASE has one row per instance, all with the same DBID
        if (id != null && (sb.length() == 0 || !("," + sb + ",").contains("," + id + ",")))
        {
          if (sb.length() > 0)
          {
            sb.append(',');
          }
          sb.append(id);
        }
      }
      return sb.toString();
    }
    finally
    {
      if (closeConn)
      {
        close();
      }
    }
  }

  /**
   * Checks the keystore password of the container by backing up its keystore with it.
   *
   * @return null when the password is right, else the database's error message
   */
  public String checkCdbWalletPwd(boolean closeConn, String walletPwd)
  {
    try
    {
      MigrationSQLUtil.validateWalletPwd(getTargetConnection(), walletPwd);
      return null;
    }
    catch (Exception e)
    {
      s_log.debug("Keystore password check failed for " + m_targetName, e);
      return e.getMessage() != null ? e.getMessage() : e.toString();
    }
    finally
    {
      if (closeConn)
      {
        close();
      }
    }
  }

  /**
   * The path of the directory object (e.g. DATA_PUMP_DIR) of the database.
   */
  public String getDefaultDir(String dirObjectName, boolean closeConn) throws Exception
  {
    try
    {
      return MigrationSQLUtil.getDefaultLocation(getTargetConnection(), dirObjectName);
    }
    finally
    {
      if (closeConn)
      {
        close();
      }
    }
  }

  /**
   * The directory (with its trailing separator) of the first data file of the database.
   */
  public String getFirstDataFileLoc(boolean closeConn, String hostName) throws Exception
  {
    try
    {
      String pathSep = new ReposDataFetcher().getPathSeparator(hostName);
      return MigrationSQLUtil.getFirstDataFileLoc(getTargetConnection(), null, pathSep);
    }
    finally
    {
      if (closeConn)
      {
        close();
      }
    }
  }

  /**
   * The data file list of an unplug/plug (describe) migration, each entry
   * "file;new file,TYPE" (TYPE one of SYSTEM, DATA, TEMP).
   *
   * @param source         true to list the files of this (source) database, renamed into loc;
   *                       false to map the given source list into the PDB location of this
   *                       (container) database
   * @param loc            the new location of the files
   * @param hostName       the host whose path separator applies
   * @param srcList        the source list (when source is false)
   * @param useAsm         whether loc is an ASM disk group
   * @param isCdbOmf       whether the container uses OMF (OMF file names are kept)
   * @param datafilePrefix prefix given to OMF file names when the container does not use OMF
   */
  public ArrayList<String> getDescribeDataFileList(boolean source, String loc, String hostName,
                                                   ArrayList<String> srcList, boolean useAsm, boolean isCdbOmf,
                                                   String datafilePrefix) throws Exception
  {
    String pathSep = new ReposDataFetcher().getPathSeparator(hostName);
    if (source)
    {
      String newLoc = loc == null ? "" : (loc.endsWith(pathSep) ? loc : loc + pathSep);
      return MigrationSQLUtil.getSourceDataFileList(getTargetConnection(), pathSep, newLoc);
    }
    return MigrationSQLUtil.getDescribeFileConvertList(srcList == null ? new ArrayList<String>() : srcList,
                                                       pathSep, loc, useAsm, isCdbOmf, datafilePrefix);
  }

  /**
   * The disk groups of the ASM instance on the host of the database, as the repository knows
   * them (omsPerlPath is not needed for this lookup).
   */
  public ArrayList<DiskGroupAttributes> getAvailableDGs(Database db, String omsPerlPath) throws Exception
  {
    EMConnection reposConn = EMSecurityContext.getConnection();
    String host = db.getDbHost() != null ? db.getDbHost().getName() : getTargetHost(reposConn);
    String asmTarget = DbCloneUtil.getAsmTargetName(reposConn, host);
    if (asmTarget == null || asmTarget.length() == 0)
    {
      return new ArrayList<DiskGroupAttributes>();
    }
    return DbCloneUtil.getListOfAsmDiskGroups(reposConn, asmTarget);
  }

  /**
   * Closes the connection to the database, if open.
   */
  public void close()
  {
    JDBCUtil.close(m_targetConn);
    m_targetConn = null;
  }

  private EMConnection getTargetConnection() throws Exception
  {
    if (m_targetConn == null)
    {
      if (m_credential == null)
      {
        throw new SQLException("No database credential given for " + m_targetName);
      }
      m_targetConn = (EMConnection) DBConnectionUtil.getConnection(m_targetName, m_targetType, m_credential,
                                                                   EMSecurityContext.getConnection());
    }
    return m_targetConn;
  }

  private String getTargetHost(EMConnection reposConn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = reposConn.prepareStatement(TARGET_HOST_SQL);
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
