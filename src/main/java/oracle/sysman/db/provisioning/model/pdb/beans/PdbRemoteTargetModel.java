package oracle.sysman.db.provisioning.model.pdb.beans;

import java.io.IOException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiix.OiixPathOps;

public class PdbRemoteTargetModel
{
  // Map of tablespace name to its details
  private Map<String, TablespaceDetailsBean> m_tablespaceDetails = null;

  // m_accounts is a Map with key as the account name and value as its password.
  private Map<String, String> m_accounts = null;

  // writer object that will be used to output details of various tasks like unlocking accounts,
  // creating roles etc/ back to server as log.
  private Writer m_writer = null;

  private boolean m_windows = false;
  private boolean m_isOMF = false;

  //logger
  private static final Logger m_logger = Logger.getLogger(PdbRemoteTargetModel.class);

  private static final String CREATE_TABLESPACE = "  begin " +
    "    execute immediate ?;" + "  end; ";

  private static final String UNLOCK_ACCOUNT = " declare " +
    "    l_username VARCHAR2(40);" +
    "    l_password VARCHAR2(40);" +
    "  begin " +
    "    l_username := ? ;" +
    "    l_password := ? ;" +
    "    execute immediate 'ALTER USER  \"' || l_username || '\"  ACCOUNT UNLOCK IDENTIFIED BY  \"' || l_password || '\" ';" +
    "  end; ";

  public PdbRemoteTargetModel(Map<String, TablespaceDetailsBean> tablespaceDetails, Writer writer, boolean windows, boolean isOMF)
  {
    m_tablespaceDetails = tablespaceDetails;
    m_writer = writer;
    m_windows = windows;
    m_isOMF = isOMF;
  }

  public PdbRemoteTargetModel(Writer writer, boolean windows, boolean isOMF, Map<String, String> accounts)
  {
    m_accounts = accounts;
    m_writer = writer;
    m_windows = windows;
    m_isOMF = isOMF;
  }

  public PdbRemoteTargetModel(Writer writer)
  {
    m_writer = writer;
  }

  public PdbRemoteTargetModel()
  {
  }

  /**
   * Method to create tablespaces in the pluggable database configured in the input json
   * @param conn
   * @throws SQLException
   * @throws IOException
   */
  public void createTableSpaces(Connection conn) throws SQLException, IOException
  {
    int counter = 0;
    CallableStatement cs = null;
    /*BLOCK CREATES NEW TABLESPACE  */
    String tablespaceSQL = CREATE_TABLESPACE;
    cs = conn.prepareCall(tablespaceSQL);
    String createTsQuery;
    try {
      for (Map.Entry<String, TablespaceDetailsBean> entry : m_tablespaceDetails.entrySet()) {
        if (entry.getKey() != null && !entry.getKey().toString().isEmpty()) {
          cs.clearParameters();
          writeMessage("\n-----------------------------------------------------------------\n");
          writeMessage("\t\t\tTablespace Creation");
          writeMessage("\n-----------------------------------------------------------------\n");
          writeMessage("Tablespace Name: " + entry.getKey());
          writeMessage("\nAbout to create the tablespace...");

          if(isTablespacePresent(conn, entry.getKey())) {
            writeMessage("\nTable space is already present in the pluggable database. Skipping creation.\n");
            continue;
          }
          createTsQuery = buildCreateTablespaceQuery(entry.getValue(), conn, counter);
          writeMessage("\nQuery: " + createTsQuery);
          counter ++;
          cs.setString(1, createTsQuery);
          cs.execute();
          writeMessage("\nTable space created successfully\n");
        }
      }
    } finally {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Method to construct the create tablespace query
   * @param tsDetailsBean the bean object containing the tablespace details
   * @param conn db connection object
   * @param counter number used to build the default data file name
   * @return returns the create tablespace query
   * @throws IOException
   * @throws SQLException
   */
  private String buildCreateTablespaceQuery(TablespaceDetailsBean tsDetailsBean, Connection conn, int counter) throws IOException,
      SQLException {
    StringBuffer query = new StringBuffer();
    String dfLocation = getTableSpaceLocation(conn);

    if (DbProvCommonUtil.isNullOrEmpty(tsDetailsBean.getContents()) || tsDetailsBean.getContents().equals("PERMANENT")
        || tsDetailsBean.getContents().equals("TEMPORARY")) {
      //CREATE BIGFILE TABLESPACE
      query = query.append("CREATE ");

      //check for BIGFILE...
      if (tsDetailsBean.isBigFile()) {
        query = query.append(" BIGFILE ");
      }
      
      //check for TEMPORARY
      if("TEMPORARY".equals(tsDetailsBean.getContents())){
        query = query.append("TEMPORARY ");
      }

      //TABLESPACE testABCD13 DATAFILE 'c:\temp\testABCD13.dat' size 1M autoextend on;

      query = query.append(" TABLESPACE ");

      String tsname = tsDetailsBean.getName();
      tsname = normalizeNameString(tsname);

      query = query.append(tsname);

      String filesep = m_windows ? "\\" : "/";
      List<Map<String, String>> datafiles = tsDetailsBean.getDatafiles();
      String tableSpaceInitialSize = tsDetailsBean.getInitialSizeInKB();

      if (datafiles != null && !datafiles.isEmpty()) {
        int numberOfDataFiles = datafiles.size();
        int count = 0;

        //append data files
        if("TEMPORARY".equals(tsDetailsBean.getContents())){
          query = query.append(" TEMPFILE ");
        } else {
          query = query.append(" DATAFILE ");
        }
        for (Map<String, String> datafile : datafiles) {

          if (!m_isOMF) {
            String datafileName = datafile.get("DATA_FILE_NAME");
            query = query.append("'" + dfLocation + filesep + datafileName + "'");
          }
          query = query.append(" size ");
          query = query.append(tableSpaceInitialSize);
          if (++count < numberOfDataFiles) {
            query = query.append(" , ");
          }
        }
      } else {

        String datafileName = "";

        if("TEMPORARY".equals(tsDetailsBean.getContents())){
          //append data files
          query = query.append(" TEMPFILE ");
          datafileName = "pdbaastempfile"+ counter+".tmp";
        } else {
          //append data files
          query = query.append(" DATAFILE ");
          datafileName = "pdbaasdatafile"+ counter+".dbf";

        }
        query = query.append("'" + dfLocation + filesep + datafileName + "'");
        query = query.append(" size ");
        query = query.append(tableSpaceInitialSize);

      }

      //append autoextend on
      query = query.append(" AUTOEXTEND ON ");
      
      //append encryption
      if (tsDetailsBean.getEncryptionAlgorithm() != null && !tsDetailsBean.getEncryptionAlgorithm().isEmpty()
          && !tsDetailsBean.getEncryptionAlgorithm().equals("None")) {
        if (isWalletOpen(conn)) {
          writeMessage("\nTable space encryption algorithm : " + tsDetailsBean.getEncryptionAlgorithm());

          query = query.append(" ENCRYPTION USING ");
          query = query.append("'" + tsDetailsBean.getEncryptionAlgorithm() + "'");
          query = query.append(" DEFAULT STORAGE (ENCRYPT) ");
        } else
          writeMessage("\nEncryption wallet is not open. Not encrypting the tablespace..\n");
      } else {
        writeMessage("\nTable space encryption algorithm is not specified.\n");
      }

    }
    return query.toString();
  }

  /**
   * Method to convert case of the name given to create tablespace
   * as per the Db requirement.
   * @param tsname name of the tablespace to be created.
   * @return returns the name of the tablespace as per the db rule for name.
   */
  private String normalizeNameString(String tsname) {
    if (tsname.length() > 28) {
      tsname = tsname.toUpperCase(Locale.US);
    } else {
      //surround tablespace name in double quotes
      tsname = "\"" + tsname + "\"";
    }
    return tsname;
  }

  /**
   * Method to alter MAX_PDB_SIZE as provided by user.
   * @param maxsize the max size of PDB
   * @param pdbConn the PDB connection object.
   * @throws SQLException
   */
  public void alterMaxSizeForPdb(String maxsize, Connection pdbConn) throws SQLException {
    String alterSql;
    PreparedStatement ps = null;
    if (DbProvCommonUtil.isNullOrEmpty(maxsize)) {
      maxsize = "UNLIMITED";
    }
    try {
      alterSql = "ALTER PLUGGABLE DATABASE STORAGE(MAXSIZE " + maxsize + ")";
      ps = pdbConn.prepareStatement(alterSql);
      ps.execute();
    } finally {
      JDBCUtil.close(pdbConn, ps);
    }
  }

  /**
   * Method for alter the quota of the user on a tablespace. 
   * @param userName the username
   * @param tsName the tablespace name
   * @param conn the PDB connection object
   * @throws SQLException
   */
  public void alterUserQuotaOnTableSpace(String userName, String tsName, Connection conn) throws SQLException {
    if (!DbProvCommonUtil.isNullOrEmpty(userName) && !DbProvCommonUtil.isNullOrEmpty(tsName)) {
      tsName = normalizeNameString(tsName);
      CallableStatement cs = null;
      try {
        String assignPrevToUser =
          " DECLARE " + "  BEGIN  " + "  EXECUTE IMMEDIATE ?; END;";
        cs = conn.prepareCall(assignPrevToUser);
        String query = "ALTER USER " + userName + " QUOTA UNLIMITED ON " + tsName;
        cs.setString(1, query);
        cs.execute();
      } finally {
        JDBCUtil.close(conn, cs);
      }
    }
  }

  /**
   * Method to check whether the wallet is open
   * @param conn PDB connection object.
   * @return returns true if wallet is open
   * @throws SQLException
   * @throws IOException
   */
  private boolean isWalletOpen(Connection conn) throws SQLException, IOException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    int walletsOpen = 0;
    try {
      String sql = "select count(1) from  v$encryption_wallet where status = 'OPEN'";
      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();
      while (rs.next())
        walletsOpen = rs.getInt(1);

    } finally {
      JDBCUtil.close(ps, rs);
    }
    return walletsOpen > 0;
  }
  
  /**
   * Checks if the table space name already exists in the PDB.
   * @param conn PDB connection object.
   * @param tablespaceName name of the tablespace to be created.
   * @return true if the tablespace exists.
   * @throws SQLException
   * @throws IOException
   */
  private boolean isTablespacePresent(Connection conn, String tablespaceName) throws SQLException, IOException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    int tablespaceCount = 0;
    try {
      String sql = "select count(1) from DBA_TABLESPACES where TABLESPACE_NAME = ?";
      ps = conn.prepareStatement(sql);
      ps.setString(1, tablespaceName);
      rs = ps.executeQuery();
      while (rs.next())
        tablespaceCount = rs.getInt(1);

    } finally {
      JDBCUtil.close(ps, rs);
    }
    return tablespaceCount > 0;  
  }

  /**
   * method to unlock user accounts
   * @param conn PDB connection object.
   * @throws SQLException
   * @throws IOException
   */
  public void unlockAccounts(Connection conn) throws SQLException, IOException {
    CallableStatement cs = null;
    cs = conn.prepareCall(PdbRemoteTargetModel.UNLOCK_ACCOUNT);
    try {
      for (Map.Entry<String, String> entry : m_accounts.entrySet()) {

        cs.clearParameters();

        writeMessage("\n-----------------------------------------------------------------\n");
        writeMessage("\t\tAccount Unlocking");
        writeMessage("\n-----------------------------------------------------------------\n");
        writeMessage("User Name: " + entry.getKey());

        writeMessage("\nAbout to unlock account...");
        cs.setString(1, entry.getKey());
        cs.setString(2, entry.getValue());

        try {
          cs.execute();
          writeMessage("\nAccount unlocked successfully\n");
        } catch (SQLException e) {
          if (e.getErrorCode() == 28007) {
            writeMessage("\nAccount " + entry.getKey() + " could not be unlocked, check password reuse policy\n"); //to include the name of account that could not be unlocked
          } else{
            throw e;
          }
        }
      }
    } finally {
      JDBCUtil.close(cs);
    }
  }

  /**
   * method to unlock ALL local user accounts against user input pdb password
   * @param conn PDB connection object.
   * @param pwd user input PDBpassword
   * @throws SQLException
   * @throws IOException
   */
  public void unlockAllLocalAccounts(Connection conn, String pwd) throws SQLException, IOException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      String userSql = "select username from all_users where common = 'NO'";
      ps = conn.prepareStatement(userSql);
      rs = ps.executeQuery();
      while (rs.next()) {
        m_accounts.put(rs.getString("username"), pwd);
      }
      unlockAccounts(conn);
    } finally {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Method to get the directory of the data file in which system table space is present.
   * @param conn
   * @return the data file directory, or null when OMF is used
   * @throws SQLException
   * @throws IOException
   */
  private String getTableSpaceLocation(Connection conn) throws SQLException, IOException {
    String location = null;
    if (m_isOMF) {
      return location;
    }

    writeMessage("\nThe data file location used will be the same as the one configured for SYSTEM tablespace...");
    String query =
      "select name from v$datafile where ts#=(select distinct ts# from v$tablespace where name='SYSTEM')";
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    writeMessage("\nAbout to fetch the data file location of the SYSTEM tablespace...");
    try {
      pstmt = conn.prepareStatement(query);

      rs = pstmt.executeQuery();
      while (rs.next()) {
        location = rs.getString("name");
      }
      writeMessage("\nThe SYSTEM tablespace's data file is: " + location);

      location = m_windows ? location.replace("\\", "/") : location;
      location = OiixPathOps.getParentDir(location);
      location = m_windows ? location.replace("/", "\\") : location;
      writeMessage("\nThe data file location that will be used for tablespace creation is: " + location);
    } finally {
      JDBCUtil.close(pstmt, rs);
    }
    return location;

  }

  /**
   * Method to assign the list of DB roles to a user.
   * @param conn the pdb connection object.
   * @param inputParams the input json map object.
   * @throws SQLException
   * @throws IOException
   */
  public void assignRoles(Connection conn, Map<String, Object> inputParams) throws SQLException, IOException {
    try {
      String roles = DbProvCommonUtil.implodeList((List<String>)inputParams.get("DB_ROLES"), ",");
      assignRoleToUser(conn, (String) inputParams.get("PDB_ADMIN_USERNAME"), roles);
    } finally {
      JDBCUtil.close(conn);
    }
  }
  
  /**
   * Method to create a new custom role and assign it to the user.
   * @param conn the pdb connection object.
   * @param inputParams the input json map object.
   * @throws SQLException
   * @throws IOException
   */
  public void createRoleAndAssign(Connection conn, Map<String, Object> inputParams) throws SQLException, IOException {
    CallableStatement cs = null;
    String rolename = (String) inputParams.get("CUSTOM_ROLE_NAME");
    String privilege = DbProvCommonUtil.implodeList((List<String>)inputParams.get("ROLE_PRIVILEGES"), ",");
    String createRoleSQL =
      " DECLARE " + "  BEGIN  " + "  EXECUTE IMMEDIATE ?;" + "   EXECUTE IMMEDIATE ?; END;";
    try {
      writeMessage("\n-----------------------------------------------------------------\n");
      writeMessage("\t\t\tRole Creation");
      writeMessage("\n-----------------------------------------------------------------\n");
    
      writeMessage("Role Name: " + rolename);
      writeMessage("\nRole Privileges: " + privilege);
      
      if (!roleExists(conn, rolename)) {
        writeMessage("\n" + createRoleSQL + "\n");
        cs = conn.prepareCall(createRoleSQL);
        cs.clearParameters();
        cs.setString(1, "CREATE ROLE \"" + rolename + "\"");
        cs.setString(2, "GRANT " + privilege + " TO \"" + rolename + "\"");

        writeMessage("\nRole not present. About to create the role....");
        cs.execute();
        writeMessage("\nRole created successfully....");
      } else {
        writeMessage("\nRole '" + rolename + "' already exists in the database....");
      }
      assignRoleToUser(conn, (String) inputParams.get("PDB_ADMIN_USERNAME"), rolename);
      
    } finally {
      JDBCUtil.close(conn, cs);
    }
  }
  
  /**
   * Method to check whether the role name provided by user,
   * already exits in the database or not. If it does the role creation
   * is not executed.
   * @param conn the pdb connection object.
   * @param rolename the role name provided by the user.
   * @return true if the role already exists else returns false.
   * @throws SQLException
   * @throws IOException
   */
  private boolean roleExists(Connection conn, String rolename) throws SQLException, IOException {
    CallableStatement cs = null;
    try {
      int roleCount = 0;
      writeMessage("\nChecking if this role already exists...");
      String checkIfRoleExists =
        " DECLARE " + "    l_count NUMBER(1);" + "  BEGIN    SELECT COUNT(*) INTO l_count FROM dba_roles WHERE role= ?;  " +
        " ? := l_count;" + " END;";
      cs = conn.prepareCall(checkIfRoleExists);
      cs.setString(1, rolename);
      cs.registerOutParameter(2, Types.INTEGER);
      cs.execute();
      roleCount = (Integer) cs.getObject(2);
      if (roleCount != 0) {
        return true;
      } else {
        return false;
      }
    } finally {
      JDBCUtil.close(cs);
    }
  }
  
  /**
   * Method to assign roles to the user.
   * @param conn the pdb connection object.
   * @param userName the user to which the role needs to be assigned.
   * @param roleName the role name that needs to be assigned to the user.
   * @throws SQLException
   * @throws IOException
   */
  private void assignRoleToUser(Connection conn, String userName, String roleName) throws SQLException, IOException {
    if(DbProvCommonUtil.isNullOrEmpty(roleName))
      return;
    CallableStatement cs = null;
    try {
      String assignRoleToUser =
        " DECLARE " + "  BEGIN  " + "  EXECUTE IMMEDIATE ?; END;";
      writeMessage("About to assign role "+roleName+" to user: "+userName+"... \n");
      cs = conn.prepareCall(assignRoleToUser);
      cs.setString(1, "GRANT " + roleName + " TO "
          + userName);
      cs.execute();
      writeMessage("Assigned role "+roleName+" to user: "+userName+"... \n");
    } finally {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Method to alter the init params for PDB as provided by the customer at the
   * time of provisioning
   * @param initParamMap the param map which contains the parameters that needs to be altered.
   * The map contains the parameter name as key and its value as the value of the key.
   * @param pdbConn the pdb connection object.
   * @throws SQLException
   * @throws IOException
   */
  public void alterInitParamsForPdb(HashMap<String, String> initParamMap,
                                    Connection pdbConn) throws SQLException, IOException {
    String alterSql = null;
    String openCursors = initParamMap.get("*.open_cursors");
    String cursorSharing = initParamMap.get("*.cursor_sharing");
    String sessions = initParamMap.get("*.sessions");
    String memory = initParamMap.get("*.memory");
    String cpuCount = initParamMap.get("*.cpu_count");
    Double sgaMemory = 0.0;
    Double pgaMemory = 0.0;
    PreparedStatement ps = null;

    try {
      alterSql = "alter system set open_cursors=" + openCursors;
      ps = pdbConn.prepareStatement(alterSql);
      ps.execute();
      writeMessage("\nParameter open_cursors set to " + openCursors);
    } finally {
      JDBCUtil.close(ps);
    }
    try {
      alterSql = "alter system set cursor_sharing=" + cursorSharing;
      ps = pdbConn.prepareStatement(alterSql);
      ps.execute();
      writeMessage("\nParameter cursor_sharing set to " + cursorSharing);
    } finally {
      JDBCUtil.close(ps);
    }
    try {
      alterSql = "alter system set sessions=" + sessions;
      ps = pdbConn.prepareStatement(alterSql);
      ps.execute();
      writeMessage("\nParameter sessions set to " + sessions);
    } finally {
      JDBCUtil.close(ps);
    }
    if (!DbProvCommonUtil.isNullOrEmpty(memory)) {
      ResultSet rs = null;
      Double pgaLimit = 0.0;
      try {
        //Getting value of pga_aggregate_limit to set the pga_aggregate_target
        writeMessage("\n\nFetching value of the pga_aggregate_limit parameter...");
        String sql = "select value from v$parameter where name='pga_aggregate_limit' ";
        ps = pdbConn.prepareStatement(sql);
        ps.clearParameters();
        rs = ps.executeQuery();

        while (rs.next()) {
          String str = rs.getString(1);
          if (!DbProvCommonUtil.isNullOrEmpty(str)) {
            pgaLimit = Double.parseDouble(str) / 1024 / 1024 * 50 / 100;
          }

        }

      } catch (SQLException e) {
        writeMessage("\nError while fetching pga_aggregate_limit parameter: " + e.getMessage());
      } finally {
        JDBCUtil.close(ps, rs);
      }
      try {
        sgaMemory = Double.parseDouble(memory) * 1024 * 75 / 100;
        alterSql = "alter system set sga_target=" + Math.round(sgaMemory) + "M scope=spfile";
        ps = pdbConn.prepareStatement(alterSql);
        ps.execute();
        writeMessage("\nParameter sga_target set to " + Math.round(sgaMemory) + "M");
      } catch (SQLException e) {
        writeMessage("\nUnable to alter sga_target initialization parameters for pdb " +
                     e.getMessage());
        m_logger.severe("Unable to alter sga_target initialization parameters for pdb", e);
      } finally {
        JDBCUtil.close(ps);
      }

      if(Math.round(pgaLimit) >=  Math.round(Double.parseDouble(memory) * 1024 * 25 / 100)){

        try {
          pgaMemory = Double.parseDouble(memory) * 1024 * 25 / 100;
          alterSql =
              "alter system set pga_aggregate_target=" + Math.round(pgaMemory) + "M scope=both";
          ps = pdbConn.prepareStatement(alterSql);
          ps.execute();
          writeMessage("\nParameter pga_aggregate_target set to " + Math.round(pgaMemory) + "M");
        } catch (SQLException e) {
          writeMessage("\nUnable to alter pga_aggregate_target initialization parameters for pdb " +
                       e.getMessage());
          m_logger.severe("Unable to alter pga_aggregate_target initialization parameters for pdb",
                          e);
        } finally {
          JDBCUtil.close(ps);
        }
      } else {
        writeMessage("\nUnable to set parameter pga_aggregate_target initialization parameter.");
        writeMessage("\npga_aggregate_target cannot be more than 50% of the pga_aggregate_limit for PDB " + pgaLimit);
      }
      
    }
    if (!DbProvCommonUtil.isNullOrEmpty(cpuCount)) {
      try {
        alterSql = "alter system set cpu_count=" + cpuCount;
        ps = pdbConn.prepareStatement(alterSql);
        ps.execute();
        writeMessage("\nParameter cpu_count set to " + cpuCount);
      } catch (SQLException e) {
        writeMessage("\nUnable to alter cpu_count initialization parameter for PDB: " +
                     e.getMessage());
        m_logger.severe("Unable to alter cpu_count initialization parameter for PDB", e);
      } finally {
        JDBCUtil.close(ps);
      }
    }

  }
  
  /**
   * Method to restart the PDB
   * @param cdbConn the cdb connection objext
   * @param cdbTarget the cdb target object
   * @param pdbName the pdb name
   * @throws SQLException
   * @throws IOException
   */
  public void restartPDB(Connection cdbConn, TargetInstance cdbTarget, String pdbName) throws SQLException, IOException {
    writeMessage("\n\nAbout to restart the PDB '"+pdbName+"'...");

    String closePdbSql = "alter pluggable database " + pdbName + " close immediate";
    String openPdbSql = "alter pluggable database " + pdbName + " open";
    if ("rac_database".equals(cdbTarget.getType())) {
      closePdbSql += " instances=all";
      openPdbSql += " instances=all";
    }

    String version = cdbTarget.getProperty("DBVersion");
    if (VersionUtil.compareVersions("12.2.0.0.0", version) != 1) //12.2 or more
      openPdbSql += " services=all";

    PreparedStatement ps = null;
    
    writeMessage("\nExecuting SQL statement: " + closePdbSql);
    try {
      ps = cdbConn.prepareStatement(closePdbSql);
      ps.execute();
      writeMessage("\nPDB closed.");
    } finally {
      JDBCUtil.close(ps);
    }
    
    writeMessage("\nExecuting SQL statement: " + openPdbSql);
    try {
      ps = cdbConn.prepareStatement(openPdbSql);
      ps.execute();
      writeMessage("\nPDB opened.\n");
    } finally {
      JDBCUtil.close(ps);
    }
  }
  
  /**
   * Method that writes message to the provided writer object.
   * @param message the message to be written to the writer
   * @throws IOException
   */
  private void writeMessage(String message) throws IOException {
      m_logger.fine(message);
      m_writer.write(message);
      m_writer.flush();
  }
}
