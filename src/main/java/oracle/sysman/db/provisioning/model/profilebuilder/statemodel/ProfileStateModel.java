package oracle.sysman.db.provisioning.model.profilebuilder.statemodel;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.OracleTypes;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Repository lookups used while building a profile. Each call runs a dbprov_profile function that
 * returns a cursor in parameter 1.
 */
public class ProfileStateModel {

  /* Queries for common use cases */
  final private static String FETCH_TARGET_VERSION =
    "{ ? = call dbprov_profile.fetch_target_version(?, ?)}";

  /**
   * Creates DbProvCommonPlatform object containing all the details required for platform selected by the user
   * @param conn the connection object to repository
   * @param hostName to fetch the platform details from
   * @return DbProvCommonPlatform object containing all the details required for platform selected by the user
   */
  public DbProvCommonPlatform getPlatformDetails(Connection conn, String hostName) {
    // Returns null when the util gives back null or an empty list. When several platforms come
    // back, only the first is used.
    DbProvCommonPlatform platform = null;
    List<DbProvCommonPlatform> resultPlatformObject = DbProvCommonTargetUtil.getPlatformDetails(conn, Arrays.asList(new String[] { hostName }));
    
    if((resultPlatformObject != null) && (resultPlatformObject.size() > 0)) {
      platform = resultPlatformObject.get(0);
    }
    
    return platform;
  }
  
  /**
   * API to get the target version for the targets
   * @param conn
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   */
  public String getTargetVersion(Connection conn, String targetName, String targetType) throws SQLException {
    // Keeps the version column of the last row the cursor returns. If there are no rows, or the
    // cursor is null, it returns null.
    String version = null;
    CallableStatement cStmt = null;
    ResultSet rs = null;
    
    try {
      cStmt = conn.prepareCall(FETCH_TARGET_VERSION);
      cStmt.clearParameters();
      
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, targetName);
      cStmt.setString(3, targetType);
      cStmt.execute();

      rs = (ResultSet)cStmt.getObject(1);
      if(rs != null) {
        while(rs.next()) {
          version = rs.getString("version");
        }
      }
    } finally {
      // Closes the statement and the cursor even when execute throws. The connection belongs to
      // the caller and stays open.
      JDBCUtil.close(cStmt, rs);
    }
    
    return version;
  }
}
