package oracle.sysman.db.migration.model.spa.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Runs SQL tuning set and AWR baseline steps on the target connection and appends progress text to
 * the shared messages list. uniqueStr is used as a suffix for the baseline names.
 */
public class STSHandler
{
  //member variables
  private Connection connection = null;
  private static final Logger logger = Logger.getLogger(STSHandler.class);
  private List<String> messages = null;
  private String uniqueStr = null;
  private TargetInstance m_targetInstance = null;

  public STSHandler(Connection connection, List<String> messages, String uniqueStr, TargetInstance targetInstance)
  {
    this.connection = connection;
    this.messages = messages;
    this.uniqueStr = uniqueStr;
    this.m_targetInstance = targetInstance;
  }

  /**
   * This method handles sts logic based on the properties passed by user
   *
   * @param createSTS
   * @param usePreferredSTS
   * @param stsName
   * @param stsOwner
   * @param stsDesc
   * @param baselineDays
   * @param schemas
   * @throws Exception
   */
  public Map handleSTS(boolean createSTS, boolean usePreferredSTS, String stsName, String stsOwner, String stsDesc, int baselineDays, List<String> schemas) throws Exception
  {
    //Take the passed sts name and owner by default
    Map<String, String> stsMap = new HashMap<String, String>();
    stsMap.put("STS_NAME", stsName);
    stsMap.put("STS_OWNER", stsOwner);
    if(createSTS)
    {
      //If user has requested for creating a new sts by passing the property
      this.createSTS(stsName, stsOwner, stsDesc);
      // Loading runs after creation because LOAD_SQLSET writes into an existing set. The created
      // set keeps the caller's name and owner in the returned map.
      this.loadSTS(stsName, baselineDays, schemas);
    }
    else if(usePreferredSTS)
    {
      //If user has request setup to use the preferred sts defined in one click
      stsMap = this.getPreferredSTS();
    }

    // The exception is thrown when no set was created and no name was passed, or when the
    // preferred settings return no name.
    if(ConfigDataUtil.isNullOrEmpty(stsMap.get("STS_NAME")))
    {
      throw new Exception("No existing Sql tuning set is passed. \n" +
          "Either pass an existing sql tuning set or set create new sts property to true or set preferred STS.");
    }
    return stsMap;

  }

  /**
   * Method to create sql tuning set based on the name and owner passed
   *
   * @param stsName
   * @param stsOwner
   * @param stsDesc
   * @throws Exception
   */
  private void createSTS(String stsName, String stsOwner, String stsDesc) throws Exception
  {
    messages.add("Creating SQL tuning set with name " + stsName);
    String sql = "BEGIN\n"
        + "DBMS_SQLTUNE.CREATE_SQLSET (\n"
        + "sqlset_name => ? \n"
        + ", sqlset_owner => ? \n"
        + ", description => ? \n"
        + ");\nEND;";
    PreparedStatement stmt = null;
    try
    {
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, stsName);
      stmt.setString(2, stsOwner);
      stmt.setString(3, stsDesc);

      stmt.executeUpdate();
      messages.add("Created SQL tuning set successfully.");

    } catch (SQLException sq)
    {
      logger.severe("Unable to create STS - " + sq.getMessage(), sq);
      // The SQLException is logged, then wrapped and rethrown. The success message in the messages
      // list is added only when the call completes.
      throw new Exception(sq);
    } finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Method to create baseline based on the name and number of days passed
   *
   * @param name
   * @param days
   * @throws Exception
   */
  private void createAWRBaseline(String name, int days) throws Exception
  {
    messages.add("Creating AWR Baseline with name " + name + " with duration as last " + days + " days");
    String sql = "BEGIN\n\n"
        + "DBMS_WORKLOAD_REPOSITORY.create_baseline(\n"
        + "start_time => sysdate - " + days + ",\n"
        + "end_time => sysdate,\n"
        + "baseline_name => ?,\n"
        + "expiration => 7);\nEND;";
    PreparedStatement stmt = null;


    try
    {
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, name);
      stmt.executeUpdate();
      messages.add("Created AWR baseline successfully.");
    } catch (SQLException sq)
    {
      logger.severe("Unable to create AWR Baseline - " + sq.getMessage(), sq);
      throw new Exception(sq);
    } finally
    {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Method to drop baseline based on the name passed
   *
   * @param name
   * @throws Exception
   */
  private void dropAWRBaseline(String name) throws Exception
  {
    messages.add("Dropping AWR Baseline with name " + name);
    String sql = "BEGIN\n\n"
        + "DBMS_WORKLOAD_REPOSITORY.drop_baseline(\n"
        + "baseline_name => ?);\nEND;";
    PreparedStatement stmt = null;


    try
    {
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, name);
      stmt.executeUpdate();
      messages.add("Dropped AWR baseline successfully.");
    } catch (SQLException sq)
    {
      logger.severe("Unable to drop AWR Baseline - " + sq.getMessage(), sq);
      throw new Exception(sq);
    } finally
    {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Method to get the sql to be used to load sqls to sql tuning set
   *
   * @param schemas
   * @return
   */
  private String getSQLforLoad(List<String> schemas)
  {
    // A null or empty schema list falls back to excluding only SYS, so every other parsing schema
    // is loaded.
    String filter = "'parsing_schema_name not in (''SYS'')'";

    if(schemas != null && schemas.size() > 0)
    {
      filter = "'parsing_schema_name in (";
      for(String schema : schemas)
      {
        //quotes are escaped for both the filter literal and the enclosing sql literal
        filter += "''" + schema.trim().toUpperCase().replace("'", "''''") + "'',";
      }
      // Removes the trailing comma after the last schema, then closes the IN list and the outer
      // literal, giving 'parsing_schema_name in (''HR'',''O''''X'')'.
      filter = filter.substring(0, filter.length() - 1);
      filter += ")'";
    }

    //get the target version to add dbid clause.
    String version = m_targetInstance.getProperty("orcl_gtp_target_version");
    // A compareVersions result other than 1 means 12.2.0.0.0 is not ahead of the target version,
    // so the target is at 12.2 or later.
    boolean versionGreaterThanOrEqualTo122 = (VersionUtil.compareVersions("12.2.0.0.0", version) != 1);
    String dbid_clause = "";
    // The dbid clause is added only for oracle_pdb targets at that version. It restricts the
    // workload to the DBID of the current container.
    if(versionGreaterThanOrEqualTo122 && "oracle_pdb".equalsIgnoreCase(m_targetInstance.getType()))
      dbid_clause = " , dbid => (select dbid from v$pdbs where con_id in (select sys_context('USERENV','CON_ID') from dual)) ";

    // The query has one bind parameter, the baseline name. Callers must set it at index 1.
    return "select VALUE(p) from table(\n"
        + "DBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY( baseline_name => ?, basic_filter => " + filter + " " + dbid_clause + ")) p ";
  }

  /**
   * Method to count the sqls in AWR for a temporary baseline of the given days
   *
   * @param baselineDays
   * @param schemas
   * @return
   * @throws Exception
   */
  public int getAWRSqlCount(int baselineDays, List<String> schemas) throws Exception
  {
    // This prefix differs from the one in loadSTS, so this temporary count baseline does not share
    // a name with the baseline built for loading.
    String baselineName = "BL_VALIDATE_EM_DP_" + uniqueStr;
    this.createAWRBaseline(baselineName, baselineDays);
    String sql = this.getSQLforLoad(schemas);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int sqlCount = 0;
    try
    {
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, baselineName);


      rs = stmt.executeQuery();
      if(rs != null)
      {
        // The count is taken by walking every returned row, so the time this takes grows with the
        // number of statements in the baseline.
        while(rs.next())
        {
          sqlCount++;
        }
      }
      //drop the baseline after reading the sqlCount
      this.dropAWRBaseline(baselineName);
    } catch (SQLException sq)
    {
      logger.severe("Unable to read sql count from AWR - " + sq.getMessage(), sq);
      try
      {
        this.dropAWRBaseline(baselineName);
      } catch (Exception dropEx)
      {
        // the drop failure is logged by dropAWRBaseline; the read failure is reported below
      }
      throw new Exception(sq);
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return sqlCount;
  }

  /**
   * Method to load sql tuning set based on the baseline parameters
   *
   * @param stsName
   * @param baselineDays
   * @param schemas
   * @throws Exception
   */
  private void loadSTS(String stsName, int baselineDays, List<String> schemas) throws Exception
  {
    String baselineName = "BASELINE_EM_DP_" + uniqueStr;
    this.createAWRBaseline(baselineName, baselineDays);

    messages.add("Loading SQL tuning set " + stsName);

    String sql = "declare\n"
        + "baseline_ref_cur DBMS_SQLTUNE.SQLSET_CURSOR;\n"
        + "begin\n"
        + "open baseline_ref_cur for\n"
        + this.getSQLforLoad(schemas) + ";\n"
        + "DBMS_SQLTUNE.LOAD_SQLSET(?, baseline_ref_cur);\n"
        + "end;";

    PreparedStatement stmt = null;
    try
    {
      stmt = connection.prepareStatement(sql);
      // The baseline name binds first because the cursor query appears before LOAD_SQLSET in the
      // block text. The set name comes second.
      stmt.setString(1, baselineName);
      stmt.setString(2, stsName);
      stmt.executeUpdate();
      messages.add("Loaded SQL tuning set successfully.");
    } catch (SQLException sq)
    {
      logger.severe("Unable to load STS from AWR - " + sq.getMessage(), sq);
      throw new Exception(sq);
    } finally
    {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Method to get preferred STS defined in Quick SPA Tuning Setup page
   *
   * @return
   * @throws SQLException
   */
  private Map<String, String> getPreferredSTS() throws SQLException
  {
    // The preferred settings are read over the repository connection from the execution context,
    // not over the target connection this handler holds.
    Connection repoConn = EMExecutionContext.getExecutionContext().getConnection();
    messages.add("Fetching preferred STS from Quick Spa setup");
    OneClickSettingBean settings = OneClickSettingService.querySettings(this.m_targetInstance.getName(), this.m_targetInstance.getType(), repoConn);
    Map<String, String> preferredSTSMap = new HashMap<String, String>();
    preferredSTSMap.put("STS_NAME", settings.getStsName());
    preferredSTSMap.put("STS_OWNER", settings.getStsOwner());
    messages.add("Preferred STS name is " + settings.getStsName() + ", Owner is " + settings.getStsOwner());
    return preferredSTSMap;
  }

  /**
   * Method to create staging table
   *
   * @param tableName
   * @param stsOwner
   * @throws Exception
   */
  private void createStagingTable(String tableName, String stsOwner) throws Exception
  {
    messages.add("Creating staging table " + tableName);
    String sql = "BEGIN\n\n"
        + "DBMS_SQLTUNE.CREATE_STGTAB_SQLSET"
        + " (table_name => ?, schema_name => ?, tablespace_name => NULL);\n"
        + "END; ";
    PreparedStatement stmt = null;
    try
    {
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, tableName);
      stmt.setString(2, stsOwner);
      stmt.executeUpdate();
      messages.add("Created staging table successfully.");
    } catch (SQLException sq)
    {
      logger.severe("Unable to create staging table - " + sq.getMessage(), sq);
      throw new Exception(sq);
    } finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Method to pack the sql tuning set into staging table
   *
   * @param stsName
   * @param stsOwner
   * @param stageTableName
   * @throws Exception
   */
  public void packAndStageSTS(String stsName, String stsOwner, String stageTableName) throws Exception
  {
    //Convert owner name to uppercase
    if(!ConfigDataUtil.isNullOrEmpty(stsOwner))
    {
      // The uppercased owner is used both as the set owner and as the schema holding the staging
      // table. A null or empty owner is passed through unchanged.
      stsOwner = stsOwner.toUpperCase();
    }
    // The staging table must exist before PACK_STGTAB_SQLSET can write to it. A failure here stops
    // the method before packing starts.
    this.createStagingTable(stageTableName, stsOwner);
    messages.add("Packing the sql tuning set to staging table ");
    String sql = "BEGIN\n"
        + "DBMS_SQLTUNE.PACK_STGTAB_SQLSET ( \n"
        + "sqlset_name => ?\n"
        + ", sqlset_owner => ?\n"
        + ", staging_table_name => ?\n"
        + ", staging_schema_owner => ?\n"
        + ");\nEND;";
    PreparedStatement stmt = null;
    try
    {
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, stsName);
      stmt.setString(2, stsOwner);
      stmt.setString(3, stageTableName);
      // The staging table schema matches the schema it was created in by createStagingTable.
      stmt.setString(4, stsOwner);
      stmt.executeUpdate();
      messages.add("Packed the SQL tuning set " + stsName + " successfully.");
    } catch (SQLException sq)
    {
      logger.severe("Unable to pack the sql tuning set " + stsName + "into staging table - " + stageTableName + ", \n" + sq.getMessage(), sq);
      throw new Exception(sq);
    } finally
    {
      JDBCUtil.close(stmt);
    }
  }

}
