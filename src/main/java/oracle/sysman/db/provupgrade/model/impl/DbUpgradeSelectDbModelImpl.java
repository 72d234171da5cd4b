/*
 * Looks up which platforms, source versions and target versions are offered for a database upgrade
 * by calling functions of the dbprov_upgrade PL/SQL package, each of which returns a cursor, and
 * reading named columns from it. Each query method checks the connection, prepares the matching
 * call, registers parameter 1 as a cursor, binds its inputs from parameter 2 on, passes the cursor
 * to a shared parser and closes the statement and cursor in finally. Version rows pass through
 * filterVersion, which drops versions below the base support version from upgrade metadata, and
 * are then sorted oldest first. Move-to versions come instead from the supported or test version
 * list and are sorted newest first.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OracleTypes;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeMetadataModel;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.api.DbUpgradeSelectDbModel;
import oracle.sysman.db.provupgrade.model.api.SearchTarget;
import oracle.sysman.db.provupgrade.model.beans.ClusterTargetBean;
import oracle.sysman.db.provupgrade.model.beans.PlatformAndVersion;
import oracle.sysman.db.provupgrade.model.beans.PlatformMetadata;
import oracle.sysman.db.provupgrade.model.beans.SearchTargetCriteria;
import oracle.sysman.db.provupgrade.model.beans.TargetTypeMetadata;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonVersionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * Keeps no instance fields, so every query depends only on the connection and arguments passed in.
 */
public class DbUpgradeSelectDbModelImpl implements DbUpgradeSelectDbModel
{
  private static final Logger logger = Logger.getLogger( DbUpgradeSelectDbModelImpl.class);
  /**
   * Each call string uses JDBC escape syntax: parameter 1 receives the function result, registered
   * as an Oracle cursor, and the remaining markers are the inputs, bound in order.
   */
  private final static String FETCH_DB_PLATFORM_LIST = "{ ? = call dbprov_upgrade.fetch_platform_list(?,?)}";
  private final static String FETCH_SIDB_PLATFORM_LIST = "{ ? = call dbprov_upgrade.fetch_sidb_platform_list(?,?)}";
  private final static String FETCH_DB_VERSION_GIVEN_PLATFORM = "{ ? = call dbprov_upgrade.fetch_database_version_list(?, ?)}";
  private final static String FETCH_SIDB_VERSION_GIVEN_PLATFORM = "{ ? = call dbprov_upgrade.fetch_sidb_version_list(?, ?)}";
  private final static String FETCH_CLUSTER_DB_VERSION = "{ ? = call dbprov_upgrade.fetch_racdb_version_list(?)}";
  private final static String FETCH_CLUSTER_PLATFORM = "{ ? = call dbprov_upgrade.fetch_cluster_platform(?)}";
  private final static String FETCH_PLATFORM_AND_VERSION = "{ ? = call dbprov_upgrade.fetch_platform_and_version(?, ?)}";
  /**
   * Cursor column names read by the parsers; db_version is read from both version cursors and from
   * the platform-and-version cursor.
   */
  private static final String VERSION = "db_version";
  private static final String PLATFORM_ID = "PLATFORM_ID";
  private static final String PLATFORM_NAME = "PLATFORM_NAME";
  /**
   * Metadata version under which both the base support version and the test version list are
   * looked up.
   */
  public static final String DEFAULT_PLUGIN_VERSION = "11.2.0.1.0";
  /**
   * Configuration switch; when true, getSupportedMoveToVersionList offers the test versions from
   * metadata instead of the standard supported list.
   */
  private static final String DBPROV_SET_TEST_DBVERSIONS = "oracle.sysman.db.provision.set_test_dbversions";   

  /* 
   *   This function keeps the versions at or above the base support version read from the upgrade metadata. 
   *   */
  private List<OiiiVersion> filterVersion(List<String> versionList, Connection conn)
  {
    // Fallback base version, used when the metadata lookup fails with any of the three caught
    // exceptions.
    final String APP_VERSION_DEF = "10.2.0.4.0";
    List<OiiiVersion> filteredVersions =  null;
    String baseVersion = null;
    // A null or empty input returns null rather than an empty list, so a cursor with no usable
    // rows also yields null further up.
    if (versionList != null && versionList.size() >  0)
    {
      filteredVersions =  new ArrayList<OiiiVersion>();
      try
      {
        baseVersion = DbUpgradeMetadataModel.getStringValue(conn, DEFAULT_PLUGIN_VERSION, "BASE_SUPPORT_VERSION");
      }
      catch (SQLException e)
      {
        logger.severe("Error occured while fetching version default."+ e.getMessage(), e);
        baseVersion = APP_VERSION_DEF;
      }
      catch (ProvAppMetadataNotFoundException e)
      {
        logger.severe("Error occured while fetching version default."+ e.getMessage(), e);
        baseVersion = APP_VERSION_DEF;
      }
      catch (ProvAppIllegalDataFormatException e)
      {
        logger.severe("Error occured while fetching version default."+ e.getMessage(), e);
        baseVersion = APP_VERSION_DEF;
      }
      OiiiVersion baseSupportedVersion =  new OiiiVersion(baseVersion);
      for (String version : versionList)
      {
        OiiiVersion ov = new OiiiVersion (version);
        // Keeps versions at or above the base. Example: with base 10.2.0.4.0, the input
        // 10.2.0.3.0, 10.2.0.4.0, 11.2.0.4.0 becomes 10.2.0.4.0, 11.2.0.4.0, still in input order.
        if (ov.laterThan(baseSupportedVersion) || ov.equals(baseSupportedVersion))
        {
          filteredVersions.add(ov); 
        }
      }
      return filteredVersions;
    }
    return filteredVersions;
  }

  @Override
  public List<PlatformMetadata> getPlatformMetadata(Connection conn, TargetTypeMetadata targetType, 
      OiiiVersion sourceVersion ) throws SQLException
  {
    List<PlatformMetadata> platformList = null;
    CallableStatement cStmt =  null;
    ResultSet  rs = null;
    checkConnection(conn);        // Check null and closed connection.
    try
    {
      // Single-instance targets use their own platform function; every other type string goes to
      // the general one, and the type is still passed as the first input.
      if ("SINGLE_INSTANCE_DATABASE".equals(targetType.getType()))
      {
        cStmt = conn.prepareCall(FETCH_SIDB_PLATFORM_LIST);
      }
      else
      {
        cStmt = conn.prepareCall(FETCH_DB_PLATFORM_LIST);
      }
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2,targetType.getType());
      // The source version is bound as its string form, so sourceVersion must not be null.
      cStmt.setString(3, sourceVersion.toString());
      cStmt.execute();
      if (cStmt != null)
      {
        rs = (ResultSet)cStmt.getObject(1);
        // Gives null if no cursor object comes back; otherwise a list, which may be empty.
        platformList =  parseRecordSetToPlatformList(rs);
      }
    }
    catch (SQLException e)
    {
      // Rethrown unchanged; finally still closes the statement and cursor first.
      throw e;
    }
    finally
    {
      JDBCUtil.close(cStmt, rs);
    }
    return platformList;    
  }

  /*   
   * Fetch the list of platform for a given cluster target
   */
  @Override
  public List<PlatformMetadata> getClusterPlatformMetadata(Connection conn, String clusterTarget) throws SQLException
  {
    List<PlatformMetadata> platformList = null;
    CallableStatement cStmt =  null;
    ResultSet  rs = null;
    checkConnection(conn);        // Check null and closed connection.
    try
    {
      // The cluster target name is the only input to this function.
      cStmt = conn.prepareCall(FETCH_CLUSTER_PLATFORM);
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, clusterTarget);
      cStmt.execute();
      if (cStmt != null)
      {
        rs = (ResultSet)cStmt.getObject(1);
        platformList =  parseRecordSetToPlatformList(rs);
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
    return platformList;    

  }

  /**
   * Builds one PlatformMetadata per row in cursor order, skipping rows whose platform id or name
   * is null or empty, so the list can be shorter than the cursor.
   */
  private List<PlatformMetadata> parseRecordSetToPlatformList(ResultSet rs) throws SQLException
  {
    List<PlatformMetadata> platformList =  null;
    if (rs != null)
    {
      platformList =  new ArrayList<PlatformMetadata>();
      while(rs.next())
      {
        String  aruId = rs.getString(PLATFORM_ID);
        String platformName = rs.getString(PLATFORM_NAME);
        if (!DbProvCommonUtil.isNullOrEmpty(aruId) && !DbProvCommonUtil.isNullOrEmpty(platformName))
        {
          PlatformMetadata metadata = new PlatformMetadata(aruId, platformName);
          platformList.add(metadata);
        }
      }             
    }
    return platformList;    
  }

  @Override
  public List<OiiiVersion> getVersion(Connection conn, TargetTypeMetadata targetType, 
      OiiiVersion destVersion) throws SQLException
  {
    List<String> versionList = null;
    String version = null;
    List<OiiiVersion> oiiVerList = null;
    checkConnection(conn);
    // With a null target type no query runs and null is returned.
    if (targetType != null)  // target type should be part of filter. 
    {
      CallableStatement cStmt = null;
      ResultSet rs = null;
      try
      {
        if("SINGLE_INSTANCE_DATABASE".equals(targetType.getType()))
        {
          cStmt = conn.prepareCall(FETCH_SIDB_VERSION_GIVEN_PLATFORM );
        }
        else
        {
          cStmt = conn.prepareCall(FETCH_DB_VERSION_GIVEN_PLATFORM );
        }
        cStmt.registerOutParameter(1, OracleTypes.CURSOR);
        cStmt.setString(2, targetType.getType());
        // The destination version is the second input, so destVersion must not be null.
        cStmt.setString(3, destVersion.toString());
        cStmt.execute();
        if (cStmt != null)
        {
          rs = (ResultSet)cStmt.getObject(1);
          if (rs != null)
          {
            // The parser filters out versions below the base support version and sorts the rest
            // oldest first.
            oiiVerList = parseRecordSetToVersionList(conn, rs);
          }
        }
      }
      finally
      {
        JDBCUtil.close(cStmt, rs);
      }
    }
    // ASM targets get a second pass that removes versions outside the ASM upgrade ranges; the list
    // is changed in place.
    if(targetType != null && "ASM".equalsIgnoreCase(targetType.getType()))
    {
      filterVersionListForASMUpgrade(oiiVerList);
    }
    return oiiVerList;        
  }

  /**
   *   Get version for a given cluster target.
   */
  @Override
  public List<OiiiVersion>  getClusterDbVersion(Connection conn, String clusterTarget) throws SQLException
  {
    // Starts as an empty list, so a null or empty cluster target returns it without touching the
    // connection; after a query the parser's result replaces it and can be null.
    List<OiiiVersion> versionList = new ArrayList<OiiiVersion>();

    if (!DbProvCommonUtil.isNullOrEmpty(clusterTarget))
    {
      checkConnection(conn);
      CallableStatement cStmt = null;
      ResultSet rs = null;

      try
      {
        cStmt = conn.prepareCall(FETCH_CLUSTER_DB_VERSION);
        cStmt.registerOutParameter(1, OracleTypes.CURSOR);
        cStmt.setString(2,clusterTarget);
        cStmt.execute();
        if (cStmt != null)
        {
          rs = (ResultSet)cStmt.getObject(1);
          versionList = parseRecordSetToVersionList(conn, rs);
        }
      }
      finally
      {
        JDBCUtil.close(cStmt, rs);
      }

    }
    return versionList;
  }

  /**
   * Collects the non-empty db_version values, applies filterVersion against the base support
   * version and sorts the survivors oldest first. Returns null for a null cursor and, through
   * filterVersion, also when no non-empty version was read.
   */
  private List<OiiiVersion> parseRecordSetToVersionList(Connection conn, ResultSet rs) throws SQLException
  {
    List<String> versionList = new ArrayList<String>();
    List<OiiiVersion> oiiVerList = null;
    if (rs != null)
    {
      while(rs.next())
      {
        String version = rs.getString(VERSION);
        if (!DbProvCommonUtil.isNullOrEmpty(version))
        {
          versionList.add(version);
        }
      }
      oiiVerList = filterVersion(versionList, conn);
      // Sorting is skipped for a null or empty filtered list.
      if (oiiVerList != null && oiiVerList.size() > 0)
      {
        VersionComparatorAscending<OiiiVersion> vercomp = new VersionComparatorAscending<OiiiVersion>();
        Collections.sort(oiiVerList, vercomp);
      }
    }
    return oiiVerList;
  }

  @Override
  public PlatformAndVersion getPlatformAndVersion(Connection conn, String targetName, String targetType)
      throws SQLException
  {
    // The connection is checked before the argument guard, so a null or closed connection fails
    // even when the name or type is empty.
    checkConnection(conn);        // Check null and closed connection.
    PlatformAndVersion platformAndVersion =  null;            

    if (!DbProvCommonUtil.isNullOrEmpty(targetName) &&
        !DbProvCommonUtil.isNullOrEmpty(targetType))
    {
      ResultSet rs =  null;
      CallableStatement cStmt =  null;
      try
      {
        cStmt = conn.prepareCall(FETCH_PLATFORM_AND_VERSION);
        cStmt.registerOutParameter(1, OracleTypes.CURSOR);
        cStmt.setString(2,targetName);
        cStmt.setString(3,targetType);
        cStmt.execute();
        if (cStmt != null)
        {
          rs = (ResultSet)cStmt.getObject(1);
          // Only the first row is read and later rows are ignored; null is returned when that row
          // lacks the version, the platform id or the platform name.
          if (rs.next())
          {
            String version = rs.getString(VERSION);
            String  aruId = rs.getString(PLATFORM_ID);
            String platformName = rs.getString(PLATFORM_NAME);
            if (!DbProvCommonUtil.isNullOrEmpty(version) &&
                !DbProvCommonUtil.isNullOrEmpty(aruId) && 
                !DbProvCommonUtil.isNullOrEmpty(platformName) )
            {          
              OiiiVersion oiiVersion = new OiiiVersion(version);
              PlatformMetadata platform = new PlatformMetadata (aruId, platformName);
              platformAndVersion = new PlatformAndVersion(platform, oiiVersion);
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
    return  platformAndVersion;
  }


  /**
   * Removes in place, through the iterator, versions later than 11.2.0.0.0, versions strictly
   * between 11.1.0.0.0 and 11.1.0.7.0, and versions earlier than 10.2.0.5.0. Example: from
   * 10.2.0.4.0, 10.2.0.5.0, 11.1.0.6.0, 11.1.0.7.0, 11.2.0.4.0, only 10.2.0.5.0 and 11.1.0.7.0
   * remain.
   */
  private void filterVersionListForASMUpgrade(List<OiiiVersion> versionList)
  {
    if (versionList == null)
    {
      return;
    }

    Iterator<OiiiVersion> it = versionList.iterator();
    while(it.hasNext())
    {
      OiiiVersion version = it.next();
      if ( version.laterThan(new OiiiVersion("11.2.0.0.0")) ||
          (( new OiiiVersion("11.1.0.7.0").laterThan(version)) && 
              (version.laterThan(new OiiiVersion("11.1.0.0.0")))) ||
          ( new OiiiVersion("10.2.0.5.0").laterThan(version)))
      {
        it.remove();
      }
    }
  }

  /**
   * Throws SQLException for a null or closed connection, so every query fails before a call is
   * prepared.
   */
  private void checkConnection(Connection conn) throws SQLException
  {
    if (conn != null && !conn.isClosed())
    {
      return;
    }
    throw new SQLException("Connection object is either null or closed");
  }



  /* 
   * This function fetches the test database versions from the dbprov metadata.
   * 
   */
  public static ArrayList getTestVersions( )
  {
    // Reads the DBCA_TEST_DB_VERS list property of the DBPROV application metadata at
    // DEFAULT_PLUGIN_VERSION, using the connection from the current security context. Every
    // exception is logged and swallowed, so a failure returns whatever was copied before it, which
    // is empty unless the failure happens inside the copy loop.
    ArrayList supportedVersions = new ArrayList();
    try
    {

      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection(); 

      ProvAppMetadataHandlerManager mgr = null;
      ProvAppAdapterFactory mgrFactory = ProvAppAdapterFactory.instance(conn);
      mgr = mgrFactory.getMetadataManager();

      ProvAppMetadataDetails metadata = mgr.getApplicationMetadata("DBPROV", null);
      ProvAppVersionProperties version = metadata.getVersion(DEFAULT_PLUGIN_VERSION);
      ProvAppMetadataProperty prop = version.getProperty("DBCA_TEST_DB_VERS");
      List<String>  vers = (List<String>)prop.getPropertyValueAsList();
      if (vers != null)
      {
        for(String ver:vers)
        {
          supportedVersions.add(ver);
        }
      }
    }
    catch (SQLException sqle)
    {
      logger.severe("Error occured while fetching version default."+ sqle.getMessage(), sqle);
    }
    catch (ProvAppIllegalDataFormatException paidfe)
    {
      logger.severe("Error occured while fetching version default."+ paidfe.getMessage(), paidfe);
    }
    catch (ProvAppMetadataNotFoundException pamnfe)
    {
      logger.severe("Error occured while fetching version default."+ pamnfe.getMessage(), pamnfe);
    }               
    catch (Exception e)
    {
      logger.severe("Error occured while fetching version default."+ e.getMessage(), e);
    } 
    return supportedVersions;
  }
  
  /**
   * Offers target versions for an upgrade from sourceVersion. Only versions strictly later than
   * both sourceVersion and 11.2.0.0.0 are kept, and, when metadata gives a discontinuation
   * version, only those strictly earlier than it; the result is sorted newest first. Example:
   * source 11.2.0.4.0 with the list 11.2.0.4.0, 12.1.0.2.0, 19.0.0.0.0 and no discontinuation
   * gives 19.0.0.0.0, 12.1.0.2.0; a discontinuation at 19.0.0.0.0 leaves only 12.1.0.2.0.
   */
  @Override
  public List<OiiiVersion> getSupportedMoveToVersionList(Connection conn,TargetTypeMetadata targetType, OiiiVersion sourceVersion) throws SQLException, ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException{
	  
	    List<OiiiVersion> oiiVersionList =  null;
		OiiiVersion minVersion = new OiiiVersion("11.2.0.0.0");
		boolean useTestVersions = false;
		ConfigManager configManager = ConfigManager.getInstance();
		// Defaults to false when the property is not set.
		useTestVersions =configManager.getBooleanProperty(DBPROV_SET_TEST_DBVERSIONS, false);
	    List<String>  versionList =null;
	    if(useTestVersions){
	      versionList=getTestVersions();
	    }else {
	      versionList = ProvCommonVersionUtil.getSupportDatabaseVersions();
	    }
		// A null result means no upper bound is applied.
		OiiiVersion  versNotSupported  = DbUpgradeMetadataModel.upgradeSupportDiscontinuedFrom(conn,"12.1.0.5.0",sourceVersion);
		    // A null or empty source list returns null, not an empty list.
		    if (versionList != null && versionList.size() > 0 )
		    {
		      oiiVersionList =  new ArrayList<OiiiVersion>();
		      for(String base: versionList)
		      {
		        OiiiVersion vers = new OiiiVersion(base);
		        if ((vers.laterThan(sourceVersion)) && vers.laterThan(minVersion))
		        {
				  if (versNotSupported == null) 
				  {
					oiiVersionList.add(vers);
				  }
		          else if(versNotSupported.laterThan(vers))
		          {
		            oiiVersionList.add(vers);
				  }
		        }
		      }
		      VersionComparator<OiiiVersion>  vercomp = new VersionComparator<OiiiVersion>();
		      Collections.sort(oiiVersionList, vercomp);
		    }
		    return (oiiVersionList);
	  
  }

  /**
   * Finds cluster targets matching the platform's aru id and the source version string through the
   * factory's SearchTarget; both arguments must be non-null.
   */
  @Override
  public List<ClusterTargetBean> getClusterList(Connection conn, PlatformMetadata pfmMetadata, OiiiVersion sourceVersion) throws SQLException
  {
    SearchTarget srchTarget = DbUpgradeModelFactory.instance().getSearchTarget();
    SearchTargetCriteria criteria = new SearchTargetCriteria();
    criteria.setAruId(pfmMetadata.getAruId());
    criteria.setVersion(sourceVersion.getVerString());
    return srchTarget.getClusterTargets(criteria, conn);
  }

  /**
   * Puts later versions first, giving the newest-first order used for move-to versions.
   */
  class VersionComparator<T> implements Comparator<T>
  {
    @Override
    public int compare(Object o1, Object o2)
    {
      OiiiVersion ver1 =(OiiiVersion) o1;
      OiiiVersion ver2 =(OiiiVersion) o2;
      if (ver1.laterThan(ver2))
      {
        return  -1;
      }
      return 1;
    }
  }

  /**
   * Puts earlier versions first; used to sort the version lists read from cursors.
   */
  class  VersionComparatorAscending<T> implements Comparator<T>
  {
    @Override
    public int compare(Object o1, Object o2)
    {
      OiiiVersion ver1 =(OiiiVersion) o1;
      OiiiVersion ver2 =(OiiiVersion) o2;
      if (ver1.laterThan(ver2))
      {
        return  1;
      }
      return -1;
    } 

  } 
}
