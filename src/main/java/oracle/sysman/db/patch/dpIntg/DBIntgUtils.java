/*
 * Looks up how database-related targets relate to each other in the management repository and
 * builds Target objects from the rows: RAC databases and their instances, clusters and their
 * hosts, HAS (restart) targets, ASM entities and pluggable databases. Most methods take the
 * caller's Connection, prepare one query, bind a target name, turn each row into a Target and
 * close the statement and result set in a finally block, while the caller keeps the connection.
 * Some lookups chain others: getClusterASMForCRS calls getClusterASMEntities three times, isRACOne
 * wraps getRACOneTargets with a session cache, and the CDB/PDB builders call getTargetGuid. The
 * remaining helpers read a configuration flag, trim a path, and collect root script file names
 * from a software library component into a job variable.
 */
package oracle.sysman.db.patch.dpIntg;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sql.STRUCT;
import oracle.sysman.db.patch.PatchDBUtils;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.util.ComponentUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Utility methods for database patching target and repository lookups.
 */
public class DBIntgUtils
{
  private static Logger               LOGGER                  = Logger.getLogger(DBIntgUtils.class);
  private final static PatchProcedureHelper  dpHelper         = PatchHelperFactory.getPatchProcedureHelper();
  private final static String GET_REPOS_TARGET_GUIDS_SQL      = "BEGIN ?:= patch_dbutils.get_repos_target_guids;END;";
  private static final String ADD_REMOTE_PRIMARY_DB           = "ADD_REMOTE_PRIMARY_DB";
  private static final String BUNDLE_XML_FILE_NAME    = "bundleXMLPatches.txt";
  /**
   * Cache lifetime passed to setCachedObject in isRACOne: 1000*60*60*12 = 43,200,000, which is
   * twelve hours when read as milliseconds.
   */
  private static final long        CACHE_EXPIRATION_TIME = 1000 * 60 * 60 * 12;

  
  /**
   * Follows 'cluster_contains' associations from the rac_database entity named by racTarget to its
   * oracle_database members. The inner join on the OracleHome property drops any instance that has
   * no such property row. Each instance gets the RAC target's version and platform, plus an
   * OracleHome built from its own home path and host. Returns an empty list when nothing matches.
   */
  public static List<Target> getRacInstances( Connection conn, Target racTarget) throws SQLException{
    List<Target> racInstances = new ArrayList<Target>();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try{
      
      pStmt = conn.prepareStatement( "SELECT e2.entity_guid, e2.entity_name, e2.entity_type, e2.host_name, prop.property_value "+
	      								"FROM gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2, mgmt$target_properties prop "+
	      								"WHERE assoc.source_me_guid = e1.entity_guid AND assoc.dest_me_guid = e2.entity_guid AND "+
	      								"prop.target_guid = e2.entity_guid AND prop.property_name = 'OracleHome' AND "+
	      								"assoc.assoc_type = 'cluster_contains' AND e1.entity_type = 'rac_database' AND "+
	      								"e1.entity_name=? AND e2.entity_type = 'oracle_database'" );
      
      pStmt.setString( 1, racTarget.getName());
      
      rs = pStmt.executeQuery();
      
      // These start as empty strings but every row overwrites them, and getString can return null
      // for a SQL NULL column.
      String targetGuid = "";
      String targetName = "";
      String targetType = "";
      String hostName = "";
      String oracleHome = "";
       
      while ( rs.next()){
    	  targetGuid = rs.getString(1);
    	  targetName = rs.getString(2);
    	  targetType = rs.getString(3);
    	  hostName = rs.getString(4);
    	  oracleHome = rs.getString(5);
    	 
    	  OracleHome ohObj = new OracleHome(oracleHome,hostName);
    	  // getVersion's result is cast to String, so a non-String version throws
    	  // ClassCastException here.
    	  Target t = new Target(targetName, targetType,  targetGuid, (String)racTarget.getVersion(), racTarget.getPlatform(), ohObj, hostName);
    	  
    	 
    	  racInstances.add(t);
    	  
      }
      
    }
    finally{
      // Closes the statement and result set even when the query fails. The connection stays open
      // because the caller owns it.
      JDBCUtil.close(pStmt, rs );
    }
     
    return racInstances;
    
  }
  
 
  /**
   * Lists the host entities that the cluster named by crsTarget contains through
   * 'cluster_contains'. Each host Target inherits the cluster's version and platform.
   */
  public static List<Target> getClusterNodes( Connection conn, Target crsTarget ) throws SQLException
  {
    List<Target> clusterNodes = new ArrayList<Target>();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try
    {
      pStmt = conn.prepareStatement( "SELECT e1.entity_guid, e1.entity_name, e1.entity_type FROM gc_assoc_instances assoc, gc_manageable_entities e1, "+
                                     "gc_manageable_entities e2 WHERE assoc.source_me_guid = e2.entity_guid AND assoc.dest_me_guid = e1.entity_guid AND "+
                                     "assoc.assoc_type='cluster_contains' AND e2.entity_name=? AND e2.entity_type = 'cluster' AND e1.entity_type = 'host'" );
      pStmt.setString( 1, crsTarget.getName());
      
      rs = pStmt.executeQuery();
      
      String targetGuid = "";
      String targetName = "";
      String targetType = "";
      
      while ( rs.next())
      {
        targetGuid = rs.getString(1);
        targetName = rs.getString(2);
        targetType = rs.getString(3);
        
        Target t = new Target(targetName, targetType,  targetGuid, (String)crsTarget.getVersion(), crsTarget.getPlatform());
        // Every node is given the cluster target's Oracle home rather than a home of its own,
        // because the query returns no home column.
        t.setOracleHome( crsTarget.getOracleHome());
        clusterNodes.add(t);
      }
      
    }
    finally
    {
      JDBCUtil.close(pStmt, rs );
    }
     
    return clusterNodes;
    
  }
  
  /**
   * Finds the 'has' entities linked to the named cluster by 'internal_contains'. Each one gets the
   * cluster's version, platform and Oracle home, and the host name from its own row.
   */
  public static List<Target> getHasInstances(Connection conn, Target crsTarget ) 
          throws SQLException{
    List<Target> hasInstances = new ArrayList<Target>();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try{
      
      pStmt = conn.prepareStatement( "SELECT e1.entity_guid, e1.entity_name, e1.entity_type, e1.host_name FROM gc_assoc_instances assoc, "+
                                     "gc_manageable_entities e1, gc_manageable_entities e2 WHERE assoc.source_me_guid = e2.entity_guid AND "+
                                     "assoc.dest_me_guid = e1.entity_guid AND "+
                                     "assoc.assoc_type='internal_contains' AND e2.entity_name=? AND e2.entity_type = 'cluster' AND e1.entity_type = 'has'" );
      
      pStmt.setString(1,crsTarget.getName());
      
      rs = pStmt.executeQuery();
      
      String targetGuid = "";
      String targetName = "";
      String targetType = "";
      String hostName = "";
       
      while ( rs.next()){
        targetGuid = rs.getString(1);
        targetName = rs.getString(2);
        targetType = rs.getString(3);
        hostName = rs.getString(4);
        
        Target t = new Target(targetName, targetType,  targetGuid, (String)crsTarget.getVersion(), crsTarget.getPlatform(),crsTarget.getOracleHome(), hostName);
        
        hasInstances.add(t);
      }
    }
    finally{
      JDBCUtil.close(pStmt,rs);
    }
    
    return hasInstances;
  }
  
  
  /**
   * Returns RAC databases that share the CRS target's ClusterName property and whose DBVersion
   * property equals the cluster's CRSVersion. For example, with CRSVersion 19.0.0.0.0, a RAC at
   * DBVersion 19.0.0.0.0 is kept and one at 12.2.0.1.0 is left out.
   */
  public static List<Target> getCRSManagedRacTargets( Connection conn, Target crsTarget) throws SQLException{
    
    List<Target> crsManagedRacTargets = new ArrayList<Target>();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try{
      
      // The (+) makes the availability join an outer join that selects no columns, so it does not
      // remove RAC rows that lack availability data.
      pStmt = conn.prepareStatement( "SELECT rac_tp1.target_guid, rac_tp1.target_name, rac_tp1.target_type" +
      										" FROM mgmt$target_properties rac_tp1, mgmt$target_properties crs_tp1, mgmt$target_properties rac_tp2, "+
      										"mgmt$target_properties crs_tp2, mgmt_current_availability avail" +
					        				" WHERE rac_tp1.target_type = 'rac_database' AND rac_tp1.property_name = 'ClusterName' "+
					        				"AND rac_tp1.property_value = crs_tp1.property_value AND crs_tp1.property_name = 'ClusterName' "+
					        				"AND crs_tp1.target_name = ? AND rac_tp2.property_name = 'DBVersion' AND crs_tp2.property_name = 'CRSVersion' "+
					        				"AND rac_tp2.property_value = crs_tp2.property_value AND rac_tp1.target_guid = rac_tp2.target_guid AND "+
					        				"crs_tp1.target_guid = crs_tp2.target_guid AND rac_tp1.target_guid = avail.target_guid(+) " );
      
      pStmt.setString(1,crsTarget.getName());
      
      rs = pStmt.executeQuery();
      
      String targetGuid = "";
      String targetName = "";
      String targetType = "";
      String targetVersion = "";
       
      while ( rs.next()){
    	  
    	  targetGuid = rs.getString(1);
    	  targetName = rs.getString(2);
    	  targetType = rs.getString(3);
    	  // Each row costs one extra query, which runs on the same connection while this result
    	  // set is still open.
    	  targetVersion = PatchDBUtils.getTgtVersion(conn, targetName, targetType);
    	 
    	  Target t = new Target(targetName, targetType,  targetGuid, targetVersion, crsTarget.getPlatform());
    	  crsManagedRacTargets.add(t);
      }
    }
    finally{
      JDBCUtil.close(pStmt, rs );
    }
    return crsManagedRacTargets;
  }
  
  
  /**
   * Unlike getCRSManagedRacTargets, this does not require matching versions: every RAC database
   * with the same ClusterName is returned. Its version, Oracle home and host come from the same
   * query instead of one lookup per row.
   */
  public static List<Target> getCRSManagedAllRacTargets( Connection conn, Target crsTarget) throws SQLException{
    
    List<Target> crsManagedRacTargets = new ArrayList<Target>();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try{
      
      pStmt = conn.prepareStatement( "SELECT rac_tp1.target_guid, rac_tp1.target_name, rac_tp1.target_type, p1.target_version, p2.property_value, tgt.host_name" +
      								 " FROM mgmt$target_properties rac_tp1, mgmt$target_properties crs_tp1, gc$global_target_properties p1, mgmt$target_properties p2, mgmt_targets tgt" +
      								 " WHERE rac_tp1.target_type = 'rac_database' AND rac_tp1.property_name = 'ClusterName' AND rac_tp1.property_value = crs_tp1.property_value "+
      								 "AND crs_tp1.property_name = 'ClusterName' AND crs_tp1.target_name = ? AND p1.target_guid = rac_tp1.target_guid AND "+
      								 "p2.target_guid = rac_tp1.target_guid AND p2.property_name = 'OracleHome' AND tgt.target_guid = rac_tp1.target_guid" );
      
      pStmt.setString(1,crsTarget.getName());
      rs = pStmt.executeQuery();
      
      String targetGuid = "";
      String targetName = "";
      String targetType = "";
      String targetVersion = "";
      String oracleHome = "";
      String hostName = "";
       
      while ( rs.next()){
    	  
    	  targetGuid = rs.getString(1);
    	  targetName = rs.getString(2);
    	  targetType = rs.getString(3);
    	  targetVersion = rs.getString(4);
    	  oracleHome = rs.getString(5);
    	  hostName = rs.getString(6);
    	
    	  OracleHome ohObj = new OracleHome(oracleHome,hostName);
    	  Target t = new Target(targetName, targetType,  targetGuid, targetVersion, crsTarget.getPlatform(), ohObj, hostName);
    	 
    	  crsManagedRacTargets.add(t);
      }
    }
    finally{
      JDBCUtil.close(pStmt,rs);
    }
    return crsManagedRacTargets;
  }
  
  /**
   * Returns the oracle_database entities that have a 'managed_by' association pointing at the HAS
   * entity named by restartTarget. The platform comes from the restart target, and each version is
   * looked up per row.
   */
  public static List<Target> getRestartManagedDbTargets( Connection conn, Target restartTarget) throws SQLException{
    
    List<Target> restartManagedDbTargets = new ArrayList<Target>();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try{
      
      pStmt = conn.prepareStatement( "SELECT res.entity_guid, res.entity_name, res.entity_type " +
      								" FROM gc_manageable_entities res,  gc_manageable_entities siha,  gc_assoc_instances assoc "+
      								" WHERE siha.entity_type='has' AND siha.entity_name=? AND siha.entity_guid=assoc.dest_me_guid AND assoc.assoc_type='managed_by' "+
      								" AND assoc.source_me_guid=res.entity_guid AND res.entity_type='oracle_database'" );
      
      pStmt.setString(1,restartTarget.getName());
      rs = pStmt.executeQuery();
      
      String targetGuid = "";
      String targetName = "";
      String targetType = "";
      String targetVersion = "";
       
      while ( rs.next()){
    	  
    	  targetGuid = rs.getString(1);
    	  targetName = rs.getString(2);
    	  targetType = rs.getString(3);
    	  // This lookup reuses the open connection for each database found.
    	  targetVersion = PatchDBUtils.getTgtVersion(conn, targetName, targetType);
    	 
    	  Target t = new Target(targetName, targetType,  targetGuid, targetVersion, restartTarget.getPlatform());
    	  
    	 
    	  restartManagedDbTargets.add(t);
      }
      
      
    }
    finally{
      JDBCUtil.close(pStmt,rs );
    }
    return restartManagedDbTargets;
  }
  
  /**
   * Lists the members of the named osm_cluster of one entity type, such as "osm_instance".
   * getClusterASMForCRS calls it once for each of three types.
   */
  public static List<Target> getClusterASMEntities( Connection conn, Target  clusterASMTarget, 
          												String entityType) throws SQLException{
    
    List<Target> clusterASMEntities = new ArrayList<Target>();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try{
      
      // Joins mgmt_targets on name and type, so the GUID comes from mgmt_targets and members
      // without a row there are dropped.
      pStmt = conn.prepareStatement( "SELECT t.target_guid,  t.target_name,  t.target_type " +
      									" FROM gc_manageable_entities e1,  gc_manageable_entities e2,  gc_assoc_instances a,  mgmt_targets t "+
      									" WHERE e1.entity_name=? " +
      									" AND e1.entity_type='osm_cluster' "+
      									" AND a.source_me_guid=e1.entity_guid " +
      									" AND a.dest_me_guid=e2.entity_guid " +
      									" AND a.assoc_type='cluster_contains' " +
      									" AND e2.entity_type=? "+
      									" AND t.target_name=e2.entity_name " +
      									" AND t.target_type=e2.entity_type" );
      
      pStmt.setString(1,clusterASMTarget.getName());
      pStmt.setString(2,entityType);
      rs = pStmt.executeQuery();
      
      String targetGuid = "";
      String targetName = "";
      String targetType = "";
      
      while ( rs.next())
      {
        targetGuid = rs.getString(1);
        targetName = rs.getString(2);
        targetType = rs.getString(3);
	
        // Members take the cluster ASM target's version and platform; no lookup is made per
        // member.
        Target t = new Target(targetName, targetType,  targetGuid, 
                ((String)(clusterASMTarget.getVersion())), clusterASMTarget.getPlatform());
        clusterASMEntities.add(t);
      }
    }
    finally{
      JDBCUtil.close(pStmt,rs);
    }
     
    return clusterASMEntities;
    
  }
  
  /**
   * Decides membership from the OS summary row whose target_name equals the target's host name,
   * not the target's own name.
   */
  public static boolean isTargetPartOfExadata( Connection conn, Target tgt)  throws SQLException{
    int val = 0; 
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try{
      
      pStmt = conn.prepareStatement( "SELECT dbm_member FROM mgmt$os_summary "+
                                     " WHERE "+
                                     " target_name = ? ");

      
      pStmt.setString(1,tgt.getHostName());
      rs = pStmt.executeQuery();

      
      // Only the first row is read. With no row, val stays 0 and the result is false.
      if (rs.next()){
        val   = rs.getInt(1);  
      }
      
    }
    finally{
      JDBCUtil.close(pStmt,rs);
    }
     
    // Only a dbm_member of exactly 1 gives true. Under JDBC, a SQL NULL reads as 0 from getInt and
    // so gives false.
    return (val==1);
    
  }
  
  /**
   * Finds osm_cluster entities that are linked to the named cluster by 'runs_on_cluster'. For each
   * one it fills the associated targets with its ASM instances, proxies and IO servers.
   */
  public static List<Target> getClusterASMForCRS(Connection conn, Target tgt)  throws SQLException{
    
    List<Target> clusterASMs = new ArrayList<Target>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try{
      
      // rawtohex returns the GUID as a hex string rather than raw bytes.
      pStmt = conn.prepareStatement( "SELECT  rawtohex(gme2.entity_guid), gme2.entity_name, gme2.entity_type " +
      									" FROM  gc_manageable_entities gme1,  gc_manageable_entities gme2,  gc_assoc_instances gai " +
      									" WHERE  gme1.entity_name=? AND gme1.entity_type='cluster' AND gme1.entity_guid=gai.dest_me_guid " +
      									" AND gai.assoc_type='runs_on_cluster' "+
      									" AND gai.source_me_guid=gme2.entity_guid " +
      									" AND gme2.entity_type='osm_cluster'" );
      
      pStmt.setString(1,tgt.getName());
      rs = pStmt.executeQuery();
      
      String targetGuid = "";
      String targetName = "";
      String targetType = "";
       
      while ( rs.next()){
    	  
    	  targetGuid = rs.getString(1);
    	  targetName = rs.getString(2);
    	  targetType = rs.getString(3);
    	 
    	  // Version and platform each cost a separate query on the same connection while the outer
    	  // result set is open.
    	  Target t = new Target(targetName, targetType,  targetGuid, PatchDBUtils.getTgtVersion(conn, targetName, targetType), PAUtils.getTargetPlatform(conn, targetName, targetType));
          // Instances go in first through setAssociatedTargets; proxies and IO servers are then
          // appended one at a time with addAssociatedTarget.
          t.setAssociatedTargets(getClusterASMEntities( conn, t, "osm_instance"));
          List<Target>asmProxies = getClusterASMEntities(conn,t,"osm_proxy");
          List<Target>asmIOServers = getClusterASMEntities(conn,t,"osm_ioserver");
          
          if(asmProxies!=null){
            for(Target asmP:asmProxies)
              t.addAssociatedTarget(asmP);
          }
          
          if(asmIOServers!=null){
            for(Target asmIOS:asmIOServers)
              t.addAssociatedTarget(asmIOS);
          }
    	 
    	  clusterASMs.add(t);
      }
      
    }
    
    finally{
      JDBCUtil.close(pStmt,rs);
    }
     
    return clusterASMs;  
  }
  
  /**
   * Keeps the input targets whose configuration row reports database_type "RACOneNode", compared
   * case-insensitively, and preserves their input order. A target with no configuration row is
   * skipped, and a null list throws NullPointerException in the loop.
   */
  public static List<Target> getRACOneTargets(Connection conn, List<Target> racTargets) throws SQLException{
     
    List<Target> racOneTgts = new ArrayList<Target>();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
     
    for(Target rac: racTargets){
      
      try{    
	// A statement is prepared and closed once per target, so the finally block releases each one
	// before the next iteration reuses the variables.
	pStmt = conn.prepareStatement( "SELECT  database_type " +
                                       " FROM  cm$mgmt_racdb_config_ecm" +
		                               " WHERE cm_target_name= ?");

	pStmt.setString(1,rac.getName());
	rs = pStmt.executeQuery();

	String racType = "";

	// Only the first configuration row is checked for each target.
	if ( rs.next()){
	  racType = rs.getString(1);

	  if(racType!=null &&racType.equalsIgnoreCase("RACOneNode"))
	    racOneTgts.add(rac);
	  }
	}
	finally{
	  JDBCUtil.close(pStmt,rs);
      }
    }
    
    return racOneTgts;

  }
  
  /**
   * Returns the SID for a given database.  
   */
  public static String getSID(Connection conn, String inst) throws SQLException{

	  // Defaults the target type to oracle_database.
	  return getSID(conn, inst, "oracle_database");
  }
  
  public static String getSID(Connection conn, String inst, String type) throws SQLException{
	    String sql = "select p.property_value FROM mgmt_targets t,"+ 
	    " mgmt$target_properties p where p.property_name='SID' "+ 
	    " and t.target_guid = p.target_guid AND t.target_type=? and t.target_name =? ";

	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  // Falls back to the given name, so an instance "orcl_1" with no SID property returns
	  // "orcl_1". If a row exists but its value is NULL, null is returned.
	  String instSid = inst;


	  try
	  {
		  ps = conn.prepareStatement(sql);

		  ps.clearParameters();
		  ps.setString(1, type);
		  ps.setString(2, inst);

		  rs = ps.executeQuery();

		  if(rs.next()){
			  instSid = rs.getString(1);
		  }

	  }catch (SQLException e){
		  // Rethrows the exception unchanged; the finally block still closes the resources.
		  throw e;
	  }finally{
		  JDBCUtil.close(ps, rs);
	  }

	  return instSid;
  }

  /**
   * Takes name and type from the CDB object, then runs three lookups for GUID, version and
   * platform. The GUID is null if mgmt_targets has no matching row.
   */
  public static Target getTargetForCDB(Connection conn,ConsolidatedDB  consolidatedDB) throws SQLException
  {
    String tgtName = consolidatedDB.getTargetName();
    String tgtType = consolidatedDB.getTargetType();
    String tgtGuid = getTargetGuid(conn,tgtName,tgtType);
   
    return new Target(tgtName,tgtType,tgtGuid, PatchDBUtils.getTgtVersion(conn, tgtName, tgtType),PAUtils.getTargetPlatform(conn, tgtName, tgtType));
  }
  
  public static Target getTargetForPDB(Connection conn,PluggableDB pdb ) throws SQLException
  {
    String tgtName = pdb.getTargetName();
    String tgtType = pdb.getTargetType();
    String tgtGuid = getTargetGuid(conn,tgtName,tgtType);
    
    // Unlike getTargetForCDB, the version comes from the PDB object, cast to String, instead of a
    // repository query.
    return new Target(tgtName,tgtType,tgtGuid, (String)pdb.getVersion(),PAUtils.getTargetPlatform(conn, tgtName, tgtType));
  }
  
  /**
   * A null list gives an empty list. PDBs are converted in order, and one SQLException aborts the
   * whole conversion.
   */
  public static List<Target> getTargetsForPDBs(Connection conn,List<PluggableDB> pdbs) throws SQLException
  {
    List<Target> plugableDBs = new ArrayList<Target>();
    
    if(pdbs==null)
      return plugableDBs;
    
    for(PluggableDB pdb:pdbs)
    {
      plugableDBs.add(getTargetForPDB(conn,pdb));
    }
    
    return plugableDBs;
  }
  
  /**
   * Returns null both for a target that is not a consolidated database and after a logged failure,
   * so callers cannot tell these apart.
   */
  public static List<Target> getPluggableDBTargets(Connection conn,Target tgt)
  {
    try{
      // The TargetUtils calls take only name and type; the connection is used only to build the
      // Target objects.
      if(!TargetUtils.isConsolidatedDB(tgt.getName(), tgt.getType()))
        return null;
      return getTargetsForPDBs(conn,TargetUtils.getPluggableDBs(tgt.getName(), tgt.getType()));
    }
    
    catch(SQLException e)
    {
      LOGGER.severe("Unable to fetch PluggableDBs for "+ tgt.getName(), e);
      return null;
    }
    catch(PDBException e)
    {
      LOGGER.severe("Unable to fetch PluggableDBs for "+ tgt.getName(), e);
      return null;
    }
  }
  
  /**
   * Returns the first matching GUID, or null when no target has this name and type.
   */
  public static String getTargetGuid(Connection conn, String tgtName, String tgtType ) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    final String GET_TGT_GUID = "select target_guid from mgmt_targets where target_name=? and target_type=?";

    String retString = null;
   
    try
    {
      pStmt = conn.prepareStatement( GET_TGT_GUID );
      
      pStmt.setString( 1, tgtName );
      pStmt.setString( 2, tgtType );
      
      rs = pStmt.executeQuery();
      
      if ( rs.next())
          retString = rs.getString(1);
    }
    finally
    {
      JDBCUtil.close(pStmt, rs );
    }
    
    return retString;
  }
  
  /**
   * Returns true when any cluster contains the host named by the target's host name. The selected
   * cluster name is never read; only whether a row exists matters.
   */
  public static boolean isTargetPartOfCluster(Connection conn, Target tgt) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try
    {
      pStmt = conn.prepareStatement( "SELECT e1.entity_name "+
                                     "FROM   gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2 "+
                                     "WHERE  assoc.dest_me_guid   = e2.entity_guid "+
                                     "AND    assoc.source_me_guid = e1.entity_guid "+
                                     "AND    assoc.assoc_type     ='cluster_contains' "+
                                     "AND    e1.entity_type       ='cluster' "+ 
                                     "AND    e2.entity_type       ='host' "+
                                     "AND    e2.entity_name=? "
                                   );
      
      pStmt.setString( 1, tgt.getHostName() );
      rs = pStmt.executeQuery();
      
      // Returning from inside the try still runs the finally block, so the resources are closed.
      if ( rs.next()) return true;
    }
    finally
    { 
      JDBCUtil.close(pStmt, rs );
    }

    return false;
  }
  
  /**
   * Gets the hostName for all RACs participating in RACOne on a host running RAC One. The specified hostName should or rather is
   * expected to be an actual node where the home is being referred to in the homeLocation.
   *
   * @param conn database connection to EM schema of DB GC repository
   * @param hostName hostname which is a node of clusteredware home.
   * @param homeLocation path of the clustered ware home or grid home.
   * @return
   * @throws SQLException
   */
  public static List<String> getHostListOfRACOne(Connection conn, String hostName, String homeLocation) throws SQLException
  {
    List<String> hostNames = new ArrayList<String>();
    
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      // The params CTE binds the host and home once. The crs CTE finds every cluster that has a
      // 'has' entity on that host. The main query then returns the host of each 'has' entity in
      // those clusters whose NodeName property matches a node listed for the given host and home
      // in mgmt$oh_crs_nodes.
      ps = conn.prepareStatement( "with params as ( "+
          "select ? as host_name, ? as home_location from dual "+
          "),"+
          "crs as ( "+
          "SELECT  distinct e2.entity_name as target_name "+
          "FROM    params p, gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2 "+
          "WHERE   assoc.assoc_type     ='internal_contains' "+
          "AND     assoc.dest_me_guid   = e1.entity_guid "+
          "AND     e2.entity_type       ='cluster' "+
          "AND     assoc.source_me_guid = e2.entity_guid "+
          "AND     e1.entity_type       ='has' "+
          "AND     e1.host_name         = p.host_name "+
          ") "+
          "SELECT e1.host_name "+
          "FROM   params p, crs c, mgmt$target_properties prop, gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2, mgmt$oh_crs_nodes hnodes "+
          "WHERE  assoc.assoc_type   = 'internal_contains' "+
          "AND e2.entity_guid        = assoc.source_me_guid  "+
          "AND e1.entity_guid        = assoc.dest_me_guid "+
          "AND e2.entity_name        = c.target_name "+
          "AND e2.entity_type        = 'cluster'  "+
          "AND e1.entity_type        = 'has' "+
          "AND prop.target_guid      = e1.entity_guid "+
          "AND prop.property_name    = 'NodeName' "+
          "AND hnodes.host_name      = p.host_name "+
          "AND hnodes.home_location  = p.home_location "+
          "AND hnodes.node           = prop.property_value "
      );

      ps.setString(1, hostName);
      ps.setString(2, homeLocation);

      rs = ps.executeQuery();

      while(rs.next())
      {
        String hostNameOfClusteredHome = rs.getString(1);

        // Null or empty host names are dropped, so the list holds only usable names and is empty
        // when nothing matches.
        if(hostNameOfClusteredHome != null && !hostNameOfClusteredHome.isEmpty()) {
          hostNames.add(hostNameOfClusteredHome);
        }
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs );
    }

    return hostNames;
  }

  /**
   *
   * Gets the http session object.
   *
   * @return
   */
  private static HttpSession getSession()
  {
    // Without a FacesContext, as outside a JSF request, the result is null. getSession(false)
    // never creates a session, so it is also null when none exists.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpSession session = null;

    if ( facesContext != null )
    {
      HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
      session = request.getSession( false );
    }

    return session;
  }

  /**
   *
   * Load the CacheManger object from session.
   *
   * @param session
   *
   * @return
   */
  private static CacheManager loadCacheManager( HttpSession session )
  {
    // Looks up the cache service by its class name in the servlet context's service registry. The
    // session must be non-null.
    ServletContext servletContext = session.getServletContext();
    return (CacheManager)ServiceUtil.getService( servletContext, CacheManager.class.getName() );
  }

  /**
   * Checks whether a RAC is a RAC One.
   * @param   conn   database connection to EM schema of DB GC repository
   * @param   tgt    Target to be checked for RACOne.
   * @return
   * @throws SQLException
   */
  public static boolean isRACOne(Connection conn, Target tgt) throws SQLException
  {
    // Use the caching to determine if a target is a RAC One.
    HttpSession session = getSession();
    CacheManager cacheManager = null;

    // The key uses the target name with a fixed "rac_database" suffix whatever the target's type:
    // target "sales" gives "EMPATCH_sales_rac_database".
    String cacheKey = "EMPATCH_" + tgt.getName() + "_" + "rac_database";

    if ( session != null ) {
      cacheManager = loadCacheManager( session );
      Object val = cacheManager.getCachedObject( session, cacheKey, true );

      if ( val != null ) {
        // A cache hit returns the stored Boolean without querying the repository.
        return ( Boolean ) val;
      }
    }

    // Reuses the list-based RAC One check by wrapping the single target in a one-element list.
    List<Target> tgts = new ArrayList<Target>();
    tgts.add(tgt);
    
    List<Target> racOneTgts = getRACOneTargets(conn,tgts);
    
    boolean isRacOne=false;
    if (racOneTgts!=null && !racOneTgts.isEmpty())
      isRacOne= true;

    // Save this in cache
    if ( session != null ) {
      // The result is stored only when a session exists. Without one, every call queries the
      // repository again.
      cacheManager.setCachedObject( session, cacheKey, isRacOne, CACHE_EXPIRATION_TIME );
    }

    return isRacOne;
  }
  
  /**
   * Returns the CRS version.
   * @param conn
   * @param crsName
   * @return
   */
  public static String getCRSVersion(Connection conn, String crsName) throws SQLException{
    
     
    // DISTINCT collapses repeated values. If the cluster reports more than one distinct
    // CRSVersion, the first row is returned with no defined order, and null is returned if there
    // is none.
    String sql = "SELECT distinct property_value "+
                   "FROM mgmt$target_properties "+
                   "WHERE "+
                   "target_name=? "+
                   "AND target_type='cluster' "+
                   "AND property_name='CRSVersion'";
    
    ResultSet res = null;
    PreparedStatement st = null;
    
    try{
    	st =conn.prepareStatement(sql);        
    	st.setString(1,crsName);
    	res =st.executeQuery();

    	if ( !res.next() )
    	{
    		return null;
    	}
      
    	return res.getString(1);
    }catch(SQLException e){
      throw e;
    }finally{
       JDBCUtil.close(st,res);
    }       
  }
  
  /**
   * gets the OH release for a given HOST and HomeLocation
   * @param conn
   * @param host
   * @param ohLocation
   * @return
   * @throws SQLException
   */
  public static String getOHRelease(Connection conn, String host, String ohLocation) throws SQLException{
     
    // The home location is bound first and the host second, matching the order of the
    // placeholders. Returns the first row's version, or null when the home is not in the inventory
    // summary.
    String sql = "SELECT COMP_VERSION FROM MGMT$OH_INV_SUMMARY WHERE HOME_LOCATION=? AND HOST_NAME=?";
    
    ResultSet res = null;
    PreparedStatement st = null;   
    
    try{    
      st =conn.prepareStatement(sql);        
      st.setString(1,ohLocation); 
      st.setString(2,host);
      res =st.executeQuery();
      
      if ( !res.next() )
      {
        return null;
      }
      
      return res.getString(1);

    }catch(SQLException e){
      throw e;
    }finally{
       JDBCUtil.close(st,res);
    }
  }
  
  /**
   * Return the target for the restart daemon (HAS).
   */
  public static Target getRestartTargetForTgt(Target tgt){
    
    // Finds the first 'has' target on the given target's host that has an OracleHome property.
    // Failures are logged and give null instead of an exception.
    PreparedStatement ps = null;
    ResultSet rs = null;
    Target retTgt = null;
    
    try {
      
      // At fine level this logs the same SQL text that runs below, together with the host
      // parameter.
      if ( LOGGER.isFineEnabled() ){
    	  LOGGER.fine("Calling SQL QUERY 'GET_RESTART_TGT_NAME_GUID'\n" + 
    			  " STATEMENT =>  select hasTgt.target_name,hasTgt.target_guid,hasTgt.target_type,p1.property_value,hasTgt.host_name,p2.target_version " +
    			  "  from mgmt_targets hasTgt, mgmt$target_properties p1,  " + 
    			  " gc$global_target_properties p2 "+
    			  " where hasTgt.target_type='has' "+  
    			  "  and hasTgt.host_name=? and hasTgt.target_guid=p1.target_guid  "+ 
    			  " and p1.target_guid=p2.target_guid and p1.property_name='OracleHome'" + "\n PARAMETER => host: " + tgt.getHostName() );
      }
      
      // The connection comes from PCHelper rather than from a parameter. Only the statement and
      // result set are closed here.
      Connection conn = PCHelper.getConnection();
      String restartTargetName = null;
      String restartTargetGuid = null;
      String restartTargetType = "has";
      String restartTargetVersion = null;
      String restartTargetOH = null;
      String restartTargetHost = null;
      
      ps = conn.prepareStatement(" select hasTgt.target_name,hasTgt.target_guid,hasTgt.target_type,p1.property_value,hasTgt.host_name,p2.target_version " +
                                 "  from mgmt_targets hasTgt, mgmt$target_properties p1,  " + 
                                 " gc$global_target_properties p2 "+
                                 " where hasTgt.target_type='has' "+  
                                 "  and hasTgt.host_name=? and hasTgt.target_guid=p1.target_guid  "+ 
                                 " and p1.target_guid=p2.target_guid and p1.property_name='OracleHome'" );
      
      ps.setString(1,tgt.getHostName());
      
      rs = ps.executeQuery();
      
      // Columns are read out of order: 6 is the version, 4 the Oracle home and 5 the host. The
      // default type "has" is replaced by the row's value.
      if(rs.next()){
        restartTargetName = rs.getString(1);
        restartTargetGuid = rs.getString(2);
        restartTargetType = rs.getString(3);
        restartTargetVersion = rs.getString(6);
      	restartTargetOH = rs.getString(4);
      	restartTargetHost = rs.getString(5);
      }
      
      // With no row, or an empty name, nothing is built and null is returned.
      if((restartTargetName!=null)&&(!restartTargetName.equals(""))){
        
        OracleHome restartOH = new OracleHome(restartTargetOH, restartTargetHost);
      	retTgt = new Target(restartTargetName, restartTargetType, restartTargetGuid, restartTargetVersion, tgt.getPlatform(), restartOH, restartTargetHost);
      }
      
    } catch (SQLException e) {
      LOGGER.severe("Failed to find the HAS target",e);
    } finally{
      JDBCUtil.close(ps, rs);
    }
    
    return retTgt;
  }
  
  
  /**
   * Returns the osm_instance entities that are 'managed_by' the HAS entity named by tgt. The GUID
   * is hex-encoded, and version and platform are looked up for each row.
   */
  public static List<Target> getASMForSIHA(Connection conn, Target tgt)  throws SQLException{
    
    List<Target> asmTgts = new ArrayList<Target>();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try{
      
      pStmt = conn.prepareStatement( "SELECT rawtohex(gme2.entity_guid), gme2.entity_name, gme2.entity_type "+
                                     "FROM gc_manageable_entities gme1, gc_manageable_entities gme2, gc_assoc_instances gai "+
                                     "WHERE  gme1.entity_name=? "+
                                     "AND    gme1.entity_type='has' "+
                                     "AND    gme1.entity_guid=gai.dest_me_guid "+
                                     "AND    gai.assoc_type='managed_by' "+
                                     "AND    gai.source_me_guid=gme2.entity_guid "+
                                     "AND    gme2.entity_type='osm_instance'" );
      
      pStmt.setString(1,tgt.getName());
      rs = pStmt.executeQuery();
      
      String targetGuid = "";
      String targetName = "";
      String targetType = "";
       
      while ( rs.next()){
        
        targetGuid = rs.getString(1);
        targetName = rs.getString(2);
        targetType = rs.getString(3);
	
        Target t = new Target(targetName, targetType,  targetGuid, PatchDBUtils.getTgtVersion(conn, targetName, targetType), PAUtils.getTargetPlatform(conn, targetName, targetType));
        asmTgts.add(t);
      }
    }
    finally{
      JDBCUtil.close(pStmt,rs);
    }
     
    return asmTgts;  
  }
  
  private static Object[] getPatchIdStructMembers(String patchId)
  {
    Object[] elements = new Object[1];
    elements[0] = patchId;
    return elements;
  }
  
  
  private static Object[] getPatchIdList(Connection conn, Object[] patchIds) throws SQLException
  {
    if(patchIds==null || patchIds.length==0)
      return null;
    
    Object[] patchIDObject= new STRUCT[patchIds.length];

    for(int i=0;i<patchIds.length; i++)
    {
      patchIDObject[i] = (Object)JDBCUtil.getStruct(conn,"MGMT_PATCHID",getPatchIdStructMembers((String)patchIds[i]));
    }
    
    return patchIDObject;
  }
  
  /**
   * Returns true when any target on the host has an INSTALL_LOCATION equal to the candidate. The
   * comparison is exact, so "/u01/home/" and "/u01/home" do not match.
   */
  public static boolean checkOracleHomeExistsInEMRepos(String candidateOracleHome, String hostName,Connection conn)
          throws SQLException
  {
    String query = "select * from mgmt$target mt,MGMT$TARGET_PROPERTIES mtp where mtp.target_guid=mt.target_guid"
            + "  and MTP.PROPERTY_NAME='INSTALL_LOCATION'"
            + "  and MTP.PROPERTY_VALUE =?"
            + "  and MT.HOST_NAME=?";

    PreparedStatement ps = null;
    ResultSet rs = null;
    try{
      ps = conn.prepareStatement(query);
      ps.setString(1, candidateOracleHome);
      ps.setString(2, hostName);

      rs = ps.executeQuery();

      if(!rs.next()){
        return false;
      }
    }
    catch(SQLException e){
      LOGGER.severe("Failed to obtain oracle home in em repos", e);
      // A query failure is logged and treated as not found, so false does not tell a missing home
      // from an error. The finally block still runs.
      return false;
    }

    finally{
      JDBCUtil.close(ps, rs);
    }

    return true;
  }
  
  /**
   * Trim / from the Oracle Home name
   * @param path
   * @return
   */
  public static String trimTrailingSlashFromOracleHome(String path)
  {
    // Removes one trailing slash only: "/u01/app//" becomes "/u01/app/" and "/" becomes "". A null
    // path throws NullPointerException.
    if (path.endsWith("/"))
    {
      return  path.substring(0, path.length() - 1);
    }
    return path;
  }

  /**
   *
   * Return true if DB 12.2 and above patching is enabled through the
   * oracle.sysman.db.patch.enable_db122_patching property.
   */
  public static boolean checkDB122PatchingEnabled() {

	 // The value is read and logged on every call.
	 String val = ConfigManager.getInstance().getProperty("oracle.sysman.db.patch.enable_db122_patching");
	 
	 LOGGER.info("Property value to enable the Database Patching for DB 12.2 and above: "+val);
	
	 // The literal text "null" counts as disabled, as do a missing or empty value.
	 if("null".equals(val)) {
	   return false;
	 }
	 else if(val!=null && !val.isEmpty()){
	   // Boolean.parseBoolean is true only for "true" in any letter case, so values like "yes" or
	   // "1" disable the feature.
	   return Boolean.parseBoolean(val);
	 }
	 else return false;
  }
  
  /**
   *
   * Root script list for 12.2 patching
   *
   */
  public static void getRootScripts(ConfigData configData, Connection dbConnection) throws ComponentException, SQLException, Exception
  {
     // Looks up the software library component at a fixed internal path and walks its file
     // entries. The collected file names are written, comma-separated, into the
     // "rootScriptsFileset" variable. For entries a.sh and dbrootscripts.zip holding dir/b.pl and
     // dispatcher.pl, the value is "a.sh,b.pl".
     String emUser = PAUtils.getEMUser(dbConnection);
     ComponentUtil compUtil = new ComponentUtil(dbConnection, emUser);
     ComponentManagerFactory compFactory = ComponentUtil.COMP_FACTORY;
     ComponentManager compMgr = compFactory.getComponentManager();
     URN compURN = compMgr.getURNForInternalPath("Patching And Provisioning/Components/Root Scripts");
     Component patchComp = compMgr.getComponent(compURN);
     FileSet patchFileSet = patchComp.getFileSet();
     String rootScriptsVal = null;
     InputStream fis = null;
        
	// If the file set cannot supply streams, no names are collected and the variable is set to
	// null.
	if ( patchFileSet.canRetrieveInputStream() )
	{
	  @SuppressWarnings("rawtypes")
	  Iterator filesIter = patchFileSet.getFileEntries().iterator();
	  FileEntry fe = null;
	  
	  while ( filesIter.hasNext() )
	  {
	    fe = (FileEntry) filesIter.next();
	    
	    // A zip named dbrootscripts.zip, in any letter case, contributes the names of its entries
	    // instead of its own name.
	    if(fe.getFileName().equalsIgnoreCase("dbrootscripts.zip"))
	    {
	      ZipInputStream zis = new ZipInputStream(fe.getInputStream());
		  ZipEntry fileEntry;
		  
		  try {
		  while ((fileEntry = zis.getNextEntry()) != null) 
		  {
		    // ignore the directories. It is just file
			if (!fileEntry.isDirectory()) 
			{
			  // only the name of file, without its path
			  String fileName = new File(fileEntry.getName()).getName();
			  // dispatcher.pl is left out whether it sits inside the zip or directly in the file
			  // set.
			  if(fileName.equalsIgnoreCase("dispatcher.pl"))
			    continue;
			  if(rootScriptsVal==null)
			    rootScriptsVal=fileName;
			  else
			    rootScriptsVal = rootScriptsVal+","+fileName;
			}
		  }		
		  } finally {
		    // Closing the ZipInputStream also closes the file entry's stream that it wraps.
		    zis.close();
		  }
	    }
	    else
	    {
	      if(fe.getFileName().equalsIgnoreCase("dispatcher.pl"))
		    continue;
		  
		  if(rootScriptsVal==null)
		    rootScriptsVal=fe.getFileName();
		  else
		    rootScriptsVal = rootScriptsVal+","+fe.getFileName();
	    }
	    
	  }
	}

	// Assumes configData defines "rootScriptsFileset" with a scalar value; otherwise the cast
	// throws ClassCastException.
	ScalarValue rootScripts = (ScalarValue)configData.getVariable("rootScriptsFileset").getValue();
    rootScripts.setActualValue(rootScriptsVal);  

  }
}
