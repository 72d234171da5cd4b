/*
 * Backs the database-selection step of an upgrade: it calls stored functions in the dbprov_upgrade
 * package to list platforms, database versions for a platform, databases for a platform and
 * version, and details of one database, and it reads defaults from the DBPROV/DBPROV_UPGRADE
 * application metadata. Each query method prepares a callable statement whose first parameter is
 * read back as a ResultSet, maps the rows into a map, list or DbModelData beans, and closes
 * statement and result set in finally. getVersionList passes its rows through filterVersion, which
 * asks getDefaultValue for the minimum version to keep. The conn field is overwritten by each
 * query before use.
 */
package oracle.sysman.db.provupgrade.model;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.DbModelData;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

public class DbUpgradeSelectDbModel extends EMObject
{
  /**
   * Shared connection field; initializeData and each query method replace it, so no method depends
   * on an earlier call having set it.
   */
  Connection conn = null;
  private static final Logger logger = Logger.getLogger(DbUpgradeSelectDbModel.class);
  private static final String FETCH_DB_PLATFORM_LIST = "{ ? = call dbprov_upgrade.fetch_platform_list}";
  private static final String FETCH_DB_VERSION_GIVEN_PLATFORM = "{ ? = call dbprov_upgrade.fetch_database_version_list(?)}";
  private static final String FETCH_DB_TGTS_QUERY = "{ ? = call dbprov_upgrade.fetch_sidb_instances(?, ?)}";
  private static final String DB_FILTER_INFO_QUERY = "{ ? = call dbprov_upgrade.fetch_si_database_details(?)}";
  private static final String PLUGIN_VERSION_121050 = "12.1.0.5.0";
  
  /**
   * Only fetches a connection; the query methods fetch their own again, so calling this first is
   * not required.
   */
  public void initializeData()
  {
    this.conn = getConnection();
  }
  
  /**
   * Returns name, platform id and name, home version and host for the named database, or null when
   * the name is null or empty or the cursor has no rows; SQL errors are logged and rethrown.
   */
  public DbModelData getDatabaseFilterData(String dbName)
    throws SQLException
  {
    DbModelData dbFilterData = null;
    if (!DbProvCommonUtil.isNullOrEmpty(dbName))
    {
      CallableStatement cStmt = null;
      ResultSet rs = null;
      try
      {
        this.conn = getConnection();
        cStmt = this.conn.prepareCall("{ ? = call dbprov_upgrade.fetch_si_database_details(?)}");
        cStmt.registerOutParameter(1, -10);
        cStmt.setString(2, dbName);
        cStmt.execute();
        if (cStmt != null)
        {
          // Only the first row is read; further rows for the same name are ignored.
          rs = (ResultSet)cStmt.getObject(1);
          if ((rs != null) && 
            (rs.next()))
          {
            dbFilterData = new DbModelData();
            dbFilterData.setDatabaseName(rs.getString("db_name"));
            dbFilterData.setAruId(rs.getString("home_aru_platform_id"));
            dbFilterData.setAruName(rs.getString("home_aru_platform_name"));
            dbFilterData.setDbHomeVersion(rs.getString("home_version"));
            dbFilterData.setHostName(rs.getString("host_name"));
            logger.fine("getDatabaseFilterData=>Db name is: " + dbFilterData.getDatabaseName());
            logger.fine("getDatabaseFilterData=>host name is: " + dbFilterData.getHostName());
            logger.fine("getDatabaseFilterData=>aru name is: " + dbFilterData.getAruName());
            logger.fine("getDatabaseFilterData=>aru id is: " + dbFilterData.getAruId());
            logger.fine("getDatabaseFilterData=>version is: " + dbFilterData.getDbHomeVersion());
          }
        }
      }
      catch (SQLException e)
      {
        logger.severe("Error occured while fetching the list of oracle homes. " + e.getMessage(), e);
        throw e;
      }
      finally
      {
        JDBCUtil.close(cStmt, rs);
      }
    }
    return dbFilterData;
  }
  
  /**
   * Maps platform id to platform name; rows with an empty id or name are skipped, and a repeated
   * id keeps the name from its last row. Returns null only if the cursor comes back null, and an
   * empty map if it has no rows.
   */
  public Map<String, String> getPlatformList()
    throws SQLException
  {
    Map<String, String> aruIdToNameMap = null;
    CallableStatement cStmt = null;
    ResultSet rs = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      this.conn = EMSecurityContext.getConnection();
      cStmt = this.conn.prepareCall("{ ? = call dbprov_upgrade.fetch_platform_list}");
      cStmt.registerOutParameter(1, -10);
      cStmt.execute();
      if (cStmt != null)
      {
        rs = (ResultSet)cStmt.getObject(1);
        if (rs != null)
        {
          aruIdToNameMap = new HashMap();
          while (rs.next())
          {
            String aruId = rs.getString("PLATFORM_ID");
            String aruName = rs.getString("PLATFORM_NAME");
            if ((!DbProvCommonUtil.isNullOrEmpty(aruId)) && (!DbProvCommonUtil.isNullOrEmpty(aruName))) {
              aruIdToNameMap.put(aruId, aruName);
            }
          }
        }
      }
      return aruIdToNameMap;
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(cStmt, rs);
    }
  }
  
  /**
   * Returns the database versions for a platform id, limited to those at or above the supported
   * minimum; a null or empty id skips the query.
   */
  public List<String> getVersionList(String aruId)
    throws SQLException
  {
    List<String> aruVersionList = null;
    String aruVersion = null;
    if (!DbProvCommonUtil.isNullOrEmpty(aruId))
    {
      CallableStatement cStmt = null;
      ResultSet rs = null;
      try
      {
        EMSecurityContext.getSecurityContext();
        this.conn = EMSecurityContext.getConnection();
        cStmt = this.conn.prepareCall("{ ? = call dbprov_upgrade.fetch_database_version_list(?)}");
        cStmt.registerOutParameter(1, -10);
        cStmt.setString(2, aruId);
        cStmt.execute();
        if (cStmt != null)
        {
          rs = (ResultSet)cStmt.getObject(1);
          if (rs != null)
          {
            aruVersionList = new ArrayList();
            while (rs.next())
            {
              aruVersion = rs.getString("db_version");
              if (!DbProvCommonUtil.isNullOrEmpty(aruVersion)) {
                aruVersionList.add(aruVersion);
              }
            }
          }
        }
      }
      catch (SQLException e)
      {
        throw e;
      }
      finally
      {
        JDBCUtil.close(cStmt, rs);
      }
    }
    // A null list, from an empty id or a null cursor, comes back null from filterVersion.
    return filterVersion(aruVersionList);
  }
  
  /**
   * Keeps each version not earlier than the minimum, compared as OiiiVersion values rather than
   * strings; with a minimum of 10.2.0.4.0, 10.2.0.3.0 is dropped while 10.2.0.4.0 and 11.2.0.1.0
   * are kept. Null or empty input returns null.
   */
  private List<String> filterVersion(List<String> props)
  {
    String APP_VERSION_DEF = "10.2.0.4.0";
    List<String> filteredVersions = null;
    String defVal = null;
    if ((props != null) && (props.size() > 0))
    {
      filteredVersions = new ArrayList();
      try
      {
        // The minimum comes from the BASE_SUPPORT_VERSION metadata property; only a SQL failure
        // switches to the built-in default below.
        defVal = getDefaultValue("BASE_SUPPORT_VERSION");
      }
      catch (SQLException e)
      {
        logger.severe("Error occured while fetching version default." + e.getMessage(), e);
        defVal = "10.2.0.4.0";
      }
      OiiiVersion minimumVersion = new OiiiVersion(defVal);
      for (String newVersion : props)
      {
        OiiiVersion oiiiVer = new OiiiVersion(newVersion);
        // Equality is tested separately so the minimum version itself is kept, which laterThan
        // alone would drop.
        if ((oiiiVer.laterThan(minimumVersion)) || (oiiiVer.equals(minimumVersion))) {
          filteredVersions.add(newVersion);
        }
      }
    }
    else
    {
      return filteredVersions;
    }
    return filteredVersions;
  }
  
  /**
   * Reads a property of the DBPROV_UPGRADE metadata stored under version 11.2.0.1.0; returns null
   * when the metadata is not found, the property is absent or its value has the wrong format, each
   * logged rather than thrown. Getting the connection can still throw SQLException.
   */
  public String getDefaultValue(String propKey)
    throws SQLException
  {
    EMSecurityContext.getSecurityContext();
    Connection emConn = EMSecurityContext.getConnection();
    ProvAppMetadataHandlerManager metadataHandlerMgr = ProvAppAdapterFactory.instance(emConn).getMetadataManager();
    String defVal = null;
    try
    {
      ProvAppMetadataDetails metadata = metadataHandlerMgr.getApplicationMetadata("DBPROV", "DBPROV_UPGRADE");
      ProvAppVersionProperties version = metadata.getVersion("11.2.0.1.0");
      ProvAppMetadataProperty prop = version.getProperty(propKey);
      if (prop != null) {
        try
        {
          // Integer values become their decimal text, so a stored 5 returns "5"; any other value
          // is read as a string.
          if ((prop.getPropertyValue() instanceof Integer)) {
            defVal = prop.getPropertyValueAsInteger().toString();
          } else {
            defVal = prop.getPropertyValueAsString();
          }
        }
        catch (ProvAppIllegalDataFormatException e)
        {
          logger.severe("The metadata value is not of string data type. " + e.getMessage(), e);
        }
      }
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      logger.severe("No metadata available for this application type and subtype." + e.getMessage(), e);
    }
    return defVal;
  }
  
  /**
   * Same lookup as getDefaultValue but for list-valued properties; a value that is not a List
   * leaves the result null.
   */
  public List<String> getDefaultListValue(String propKey)
    throws SQLException
  {
    EMSecurityContext.getSecurityContext();
    Connection emConn = EMSecurityContext.getConnection();
    ProvAppMetadataHandlerManager metadataHandlerMgr = ProvAppAdapterFactory.instance(emConn).getMetadataManager();
    List<String> defVal = null;
    try
    {
      ProvAppMetadataDetails metadata = metadataHandlerMgr.getApplicationMetadata("DBPROV", "DBPROV_UPGRADE");
      ProvAppVersionProperties version = metadata.getVersion("11.2.0.1.0");
      ProvAppMetadataProperty prop = version.getProperty(propKey);
      if (prop != null) {
        try
        {
          if ((prop.getPropertyValue() instanceof List)) {
            defVal = prop.getPropertyValueAsList();
          }
        }
        catch (ProvAppIllegalDataFormatException e)
        {
          logger.severe("The metadata value is not of string data type. " + e.getMessage(), e);
        }
      }
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      logger.severe("No metadata available for this application type and subtype." + e.getMessage(), e);
    }
    return defVal;
  }
  
  /**
   * Looks up UPG_SUPPORT_DISCONTINUED_FROM_ plus the source version in the 12.1.0.5.0 metadata and
   * returns the stored string padded to five parts; null when the source is null, the property is
   * absent or not a String, or the metadata is missing.
   */
  public String upgradeSupportDiscontinuedFrom(String sourceVers)
    throws SQLException
  {
    EMSecurityContext.getSecurityContext();
    Connection emConn = EMSecurityContext.getConnection();
    ProvAppMetadataHandlerManager metadataHandlerMgr = ProvAppAdapterFactory.instance(emConn).getMetadataManager();
    String defVal = null;
    if (sourceVers != null) {
      try
      {
        ProvAppMetadataDetails metadata = metadataHandlerMgr.getApplicationMetadata("DBPROV", "DBPROV_UPGRADE");
        ProvAppVersionProperties version = metadata.getVersion("12.1.0.5.0");
        ProvAppMetadataProperty prop = version.getProperty("UPG_SUPPORT_DISCONTINUED_FROM_" + sourceVers);
        if (prop != null) {
          try
          {
            if ((prop.getPropertyValue() instanceof String)) {
              // Appends three zero components, so a stored 12.2 becomes 12.2.0.0.0.
              defVal = prop.getPropertyValueAsString() + ".0.0" + ".0";
            }
          }
          catch (ProvAppIllegalDataFormatException e)
          {
            logger.severe("The metadata value is not of string data type. " + e.getMessage(), e);
          }
        }
      }
      catch (ProvAppMetadataNotFoundException e)
      {
        // Missing metadata is treated as normal here and logged at fine level, meaning no
        // discontinuation limit applies to this source version; the method then returns null.
        logger.fine("The selected version (" + sourceVers + ") can be upgraded to all the destination versions available. Hence there is" + " no metadata for this application and " + "subtype." + e.getMessage(), e);
      }
    }
    return defVal;
  }
  
  /**
   * Returns one DbModelData per cursor row for the platform id and version, or null when the id is
   * null or empty; dbVersion is passed through unchecked, null included.
   */
  public List<DbModelData> getDatabaseList(String aruID, String dbVersion)
    throws SQLException
  {
    List<DbModelData> dbList = null;
    DbModelData dbData = null;
    if (!DbProvCommonUtil.isNullOrEmpty(aruID))
    {
      CallableStatement cStmt = null;
      ResultSet rs = null;
      try
      {
        EMSecurityContext.getSecurityContext();
        this.conn = EMSecurityContext.getConnection();
        cStmt = this.conn.prepareCall("{ ? = call dbprov_upgrade.fetch_sidb_instances(?, ?)}");
        cStmt.registerOutParameter(1, -10);
        cStmt.setString(2, aruID);
        cStmt.setString(3, dbVersion);
        cStmt.execute();
        if (cStmt != null)
        {
          rs = (ResultSet)cStmt.getObject(1);
          if (rs != null)
          {
            dbList = new ArrayList();
            while (rs.next())
            {
              dbData = new DbModelData();
              dbData.setDatabaseName(rs.getString("db_name"));
              dbData.setHostName(rs.getString("host_name"));
              dbData.setOracleHomeLocation(rs.getString("home_location"));
              dbData.setAruId(rs.getString("home_aru_platform_id"));
              dbData.setAruName(rs.getString("home_aru_platform_name"));
              dbData.setOracleHomeTargetName(rs.getString("oracle_home_target_name"));
              dbData.setDbHomeVersion(rs.getString("home_version"));
              dbData.setLatestBackUp(rs.getString("backuptime"));
              dbData.setTargetGroup(rs.getString("groupname"));
              // Starts every row at no backup available; only a parsable days-since-last-backup
              // value overrides it below.
              dbData.setLastBackUpDetails(DbModelData.LAST_BACKUP.NO_BACKUP_AVLBL);
              String dsLastBkp = rs.getString("days_since_last_backup");
              try
              {
                // A null or non-numeric status is logged and leaves the bean's status unset, and
                // the row is still added to the list.
                dbData.setStatus(Integer.parseInt(rs.getString("status")));
              }
              catch (NumberFormatException nfe)
              {
                logger.severe("Status is not in number format.", new Object[0]);
              }
              // A non-numeric day count is logged and keeps NO_BACKUP_AVLBL; for example 14 gives
              // BACK_UP_OLD and exactly 10 gives NEW_BACKUP_AVLBL.
              if (!DbProvCommonUtil.isNullOrEmpty(dsLastBkp))
              {
                int diff;
                try
                {
                  diff = Integer.parseInt(dsLastBkp);
                  // More than 10 days marks the backup as old; 10 days or fewer as a new backup.
                  if (diff > 10) {
                    dbData.setLastBackUpDetails(DbModelData.LAST_BACKUP.BACK_UP_OLD);
                  } else {
                    dbData.setLastBackUpDetails(DbModelData.LAST_BACKUP.NEW_BACKUP_AVLBL);
                  }
                }
                catch (NumberFormatException nfe)
                {
                  logger.severe("Days since last back is not in number format.", new Object[0]);
                }
              }
              dbList.add(dbData);
            }
          }
        }
      }
      catch (SQLException e)
      {
        throw e;
      }
      finally
      {
        JDBCUtil.close(cStmt, rs);
      }
    }
    // An empty list, not null, means the query ran but matched no databases.
    return dbList;
  }
}
