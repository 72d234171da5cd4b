package oracle.sysman.db.provisioning.model.profilebuilder.statemodel;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Provides the API's to fetch the various types targets and informations from Repository required for profile page
 */
public class SelectTargetStateModel {
  /* Queries for select target page */
  final private static String FETCH_NODE_LIST_QUERY =
    "{ ? = call dbprov_profile.fetch_node_list(?, ?)}";

  /**
   * Takes no arguments. Its name says SIHA, while the method that calls it and its comment refer
   * to HAS targets.
   */
  final private static String FETCH_HAS_TARGETS_FILTER = 
    "{ ? = call dbprov_profile.fetch_siha_targets}";

  final private static String FETCH_CLUSTER_HOME_TARGET_NAME_FROM_RAC =
    "{ ? = call dbprov_profile.fetch_cluohtgtname_from_rac(?, ?)}";

  /* Queries for all */
  final private static String FETCH_ORACLE_HOME_TGT_NAMES =
    "{ ? = call dbprov_profile.fetch_oh_tgt_names}";

  final private static String FETCH_CRS_ORACLE_HOME_TGT =
    "{ ? = call dbprov_profile.fetch_oh_crs(?)}";

  final private static String FETCH_SI_TGT_NAMES =
    "{ ? = call dbprov_profile.fetch_si_database_targets}";

  final private static String FETCH_REPOS_TARGET_GUID =
    "{ ? = call dbprov_profile.fetch_repos_target_guid}";

  /**
   * API to fetch the list of node names for the target
   * @param
   * @return List of target names
   * @throws SQLException
   * @throws IllegalArgumentException
   */
  public List<String> getNodeList(Connection conn, TargetSelectorTarget targetData) throws SQLException {
    // Stays null when the cursor is null. It is empty, not null, when the cursor has no rows, so
    // callers must handle both cases.
    List<String> nodeList = null;
    CallableStatement cStmt = null;
    ResultSet rs = null;

    // This check runs before the try block, so a bad connection fails before any statement is
    // prepared.
    if((conn==null) || conn.isClosed()) {
      throw new SQLException("Connection object is either invalid or closed.");
    }

    try {
      cStmt = conn.prepareCall(FETCH_NODE_LIST_QUERY);
      cStmt.clearParameters();
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, targetData.getTargetName());

      // Only rac_database and cluster are passed through as parameter 3. Any other type throws
      // IllegalArgumentException before execute, and the finally block still closes the prepared
      // statement. A null target type throws NullPointerException here.
      if(targetData.getTargetType().equals("rac_database")) {
        cStmt.setString(3, "rac_database");
      } else if(targetData.getTargetType().equals("cluster")) {
        cStmt.setString(3, "cluster");
      } else {
        throw new IllegalArgumentException("You can fetch the node list only for RAC and Cluster targets.");
      }

      cStmt.execute();
      rs = (ResultSet)cStmt.getObject(1);
      if(rs != null) {
        nodeList = new ArrayList<String>();
        while(rs.next()) {
          /*
           * For now add only host name
           */
          nodeList.add(rs.getString("host_name"));
        }
      }
    } finally {
      JDBCUtil.close(cStmt, rs);
    }

    return nodeList;

  }

  /**
   * Fetches the HAS target list
   * @param
   * @return List of HAS database target names
   * @throws SQLException
   */
  public List<String> getHASTargetList(Connection conn) throws SQLException {
    // Null means the cursor was null. An empty list means it had no rows.
    List<String> hasTargetNames = null;

    /*
     * Validate the given connection and fetch the list of HAS targets
     */
    if((conn==null) || conn.isClosed()) {
      throw new SQLException("Connection object is either null or closed.");
    }

    CallableStatement cStmt = null;
    ResultSet rs = null;

    try {
      cStmt = conn.prepareCall(FETCH_HAS_TARGETS_FILTER);
      cStmt.clearParameters();
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.execute();

      rs = (ResultSet)cStmt.getObject(1);
      if(rs != null) {
        hasTargetNames = new ArrayList<String>();
        while(rs.next()) {
          hasTargetNames.add(rs.getString("target_name"));
        }
      }
    } finally {
      JDBCUtil.close(cStmt, rs);
    }

    return hasTargetNames;
  }

  /**
   * Cluster target name for RAC on selected node metrics
   * @param conn
   * @param racTargetName
   * @param selectedNodeName
   * @return
   * @throws SQLException
   */
  public String getClusterTargetName(Connection conn, String racTargetName, String selectedNodeName) throws SQLException {
    // The node name narrows which cluster home is looked up. If several rows come back, the last
    // home_tgt_name wins, and no rows gives null.
    CallableStatement cStmt = null;
    String clusterHomeTgtName = null;

    if((conn==null) || conn.isClosed()) {
      throw new SQLException("Connection object is either null or closed.");
    }

    ResultSet rs = null;

    try {
      cStmt = conn.prepareCall(FETCH_CLUSTER_HOME_TARGET_NAME_FROM_RAC);
      cStmt.clearParameters();

      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, racTargetName);
      cStmt.setString(3, selectedNodeName);
      cStmt.execute();

      rs = (ResultSet)cStmt.getObject(1);
      if(rs != null) {
        while(rs.next()) {
          clusterHomeTgtName = rs.getString("home_tgt_name");
        }
      }
    } finally {
      JDBCUtil.close(cStmt, rs);
    }
    return clusterHomeTgtName;
  }

  /**
   * Fetches the list of Oracle Home targets configured in the tool
   * @param
   * @return List of Oracle Home targets present in the tool
   * @throws SQLException
   */
  public List<String> getOracleHomeTargets() throws SQLException {
    // Uses the connection held by the current security context instead of one passed in, so it
    // only works on a thread where that context is set. That connection is not closed here; only
    // the statement and cursor are.
    List<String> oracleHomeTgts = null;
    CallableStatement cStmt = null;
    ResultSet rs = null;

    try {
      // Called before getConnection with its result discarded; getConnection is expected to rely
      // on the context being set up.
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();

      cStmt = conn.prepareCall(FETCH_ORACLE_HOME_TGT_NAMES);
      cStmt.clearParameters();
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.execute();

      rs = (ResultSet)cStmt.getObject(1);
      if(rs != null) {
        oracleHomeTgts = new ArrayList<String>();

        while(rs.next()) {
          String homeName = rs.getString("OH_TARGET_NAME");
          oracleHomeTgts.add(homeName);
        }
      }
    } finally {
      JDBCUtil.close(cStmt, rs);
    }

    return oracleHomeTgts;
  }

  /**
   * Returns whether Oracle home target is CRS Oracle home or not
   * @param
   * @return true/false
   * @throws SQLException
   */
  public boolean isCrsOracleHome(String ohTgtName) throws SQLException {
    // Only whether any row exists matters; the row's contents are never read. A null cursor and an
    // empty cursor both count as false.
    CallableStatement cStmt = null;
    ResultSet rs = null;

    try {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();

      cStmt = conn.prepareCall(FETCH_CRS_ORACLE_HOME_TGT);
      cStmt.clearParameters();
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, ohTgtName);
      cStmt.execute();

      rs = (ResultSet)cStmt.getObject(1);
      if(rs != null) {

        if(rs.next()) {
          /*
           * Return true if rs is not null and a record is found
           */
          return true;
        } else {
          /*
           * If the record is not found, return false
           */
          return false;
        }
      } else {
        /* If record set is absent */
        return false;
      }

    } finally {
      // The finally block still runs after the return statements above, so the statement and
      // cursor are closed on every path.
      JDBCUtil.close(cStmt, rs);
    }
  }

  /**
   * API to fetch the SI database target names
   * @param conn
   * @return
   * @throws SQLException
   */
  public List<String> getSITargetNames(Connection conn) throws SQLException {
    // Needs a caller-supplied connection that is open, yet does not check it first the way
    // getNodeList does.
    List<String> siTargets = null;
    CallableStatement cStmt = null;
    ResultSet rs = null;

    try {
      cStmt = conn.prepareCall(FETCH_SI_TGT_NAMES);
      cStmt.clearParameters();
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.execute();

      rs = (ResultSet)cStmt.getObject(1);
      if(rs != null) {
        siTargets = new ArrayList<String>();

        while(rs.next()) {
          String siTgtName = rs.getString("target_name");
          siTargets.add(siTgtName);
        }
      }
    } finally {
      JDBCUtil.close(cStmt, rs);
    }
    return siTargets;
  }

  /**
   * Fetches the Repository db Guid info
   * @param
   * @return repositoryDbGuid
   * @throws SQLException
   */
  public String getRepositoryDbGUID() throws SQLException {
    // Keeps the target_guid of the last row, or null if there are no rows. It uses the
    // security-context connection, like getOracleHomeTargets.
    String repositoryDbGuid = null;
    CallableStatement cStmt = null;
    ResultSet rs = null;
      
    try {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
        
      cStmt = conn.prepareCall(FETCH_REPOS_TARGET_GUID);
      cStmt.clearParameters();
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.execute();
          
      rs = (ResultSet)cStmt.getObject(1);
      if (rs != null) {
               
        while(rs.next()) {
          repositoryDbGuid = rs.getString("target_guid");
        }        
      }
    } finally {
      JDBCUtil.close(cStmt, rs);
    }
      
    return repositoryDbGuid;
  
  }
}
