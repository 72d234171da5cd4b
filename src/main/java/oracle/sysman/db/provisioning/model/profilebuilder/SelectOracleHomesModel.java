/*
 * Lists the Oracle homes of one component type on one host. Each row of mgmt$oh_component becomes
 * a ProfileBuilderOracleHomeData carrying the home path and version. Connections come from the
 * inherited getConnection(), and failures are logged and turned into a null result.
 */
package oracle.sysman.db.provisioning.model.profilebuilder;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileBuilderOracleHomeData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provide useful methods for the select OracleHomes task 
 *
 */

public class SelectOracleHomesModel extends EMObject
{
  /**
   * Used only to log a SQLException from getOracleHomes.
   */
  private final static Logger logger = Logger.getLogger(SelectOracleHomesModel.class);
  
  /**
   * Component names are passed as the componentType argument of getOracleHomes to pick Grid
   * Infrastructure or database homes.
   */
  public static final String GI_COMPONENT_TYPE = "oracle.crs";
  public static final String DB_COMPONENT_TYPE = "oracle.server";
  
  /**
   * Bind order is host_name first, then component_name. Only home_location and version are read
   * back.
   */
  public static final String GET_ORACLE_HOMES_LIST = "select host_name,home_location,version,base_version from mgmt$oh_component where host_name=? and component_name=?";
  
  /**
   * Retrieves the list of oracle Home paths configured for input host target
   * 
   * @param hostname - String
   * @param componentType - String
   * @return List of Paths
   */
  public List<ProfileBuilderOracleHomeData> getOracleHomes(String hostname,String componentType)
  {
    
    List<ProfileBuilderOracleHomeData> oracleHomes = null;
    ProfileBuilderOracleHomeData oraclehome = null;
    PreparedStatement statement = null;
    CallableStatement cs       = null;
    ResultSet  rs              = null;
    
    // A null or empty host or component type returns null before any database access. Callers must
    // tell this apart from an empty list.
    if(DbProvCommonUtil.isNullOrEmpty(hostname))
    {
      return oracleHomes;
    }
    if(DbProvCommonUtil.isNullOrEmpty(componentType))
    {
      return oracleHomes;
    }
    
    try
    {
        Connection conn = this.getConnection();
        statement = conn.prepareStatement(GET_ORACLE_HOMES_LIST);
        statement.setString(1, hostname);
        statement.setString(2, componentType);
        rs = statement.executeQuery();
       if(rs != null)
       {
          // The list is created only after the query runs, so an empty list means the host has no
          // homes of that component.
          oracleHomes = new ArrayList<ProfileBuilderOracleHomeData>();
          while(rs.next())
          {
            // A bean is added for every row. An empty path or version is left unset rather than
            // stored as an empty string.
            oraclehome = new ProfileBuilderOracleHomeData();
            String home     = rs.getString("home_location");
            String version  = rs.getString("version");
            
            if(!DbProvCommonUtil.isNullOrEmpty(home))
            {
               oraclehome.setPath(home);
            }
            if(!DbProvCommonUtil.isNullOrEmpty(version))
            {
             oraclehome.setVersion( version);
            }
            oracleHomes.add(oraclehome);
         }
       }
    }
    catch(SQLException se)
    {
      logger.severe("SQLException in getOracleHomes : "+se.getMessage(),se);
      // Rows already collected are discarded, so any failure yields null.
      oracleHomes = null;
    }
    finally
    {
      JDBCUtil.close(statement,rs);
      JDBCUtil.close(cs);
    }
    return oracleHomes;
  }

}
