/*
 * Holds the SQL query and PL/SQL call text that cluster ASM code runs, as string constants that
 * callers prepare and bind positionally. Most queries start from one named entity in
 * gc_manageable_entities and walk gc_assoc_instances rows from source_me_guid to dest_me_guid by
 * assoc_type, mostly 'cluster_contains', but also 'runs_on_cluster', 'hosted_by', 'exposed_by' and
 * 'monitored_by'. Several then hop between entities by matching host_name against a host's
 * entity_name. No state is shared and no call order is needed; each constant stands alone, and the
 * only rule is that bind values follow the order of the placeholders.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

/**
 * Every field is a compile-time constant built from literal concatenation, so Java inlines the
 * text into the classes that use it; changing a query means recompiling those callers too.
 */
public interface ClusterAsmSQL
{
  /**
   * One bind, the source entity's name; the "=" subquery must find at most one entity with that
   * name or Oracle raises an error. Returns name, emd_url and host_name of each entity it contains
   * through 'cluster_contains', kept only when promote_status is 3.
   */
  public static final String sGetMemberEmdUrls = "SELECT t.entity_name, t.emd_url,t.host_name FROM "+
	                                         "gc_manageable_entities t, "+
	                                         "gc_assoc_instances a "+
	                                         "WHERE a.source_me_guid = (SELECT entity_guid FROM "+
	                                         "gc_manageable_entities "+
	                                         "WHERE entity_name= ? )"+
	                                         " AND assoc_type = 'cluster_contains' "+
	                                         "AND a.dest_me_guid = t.entity_guid "+
	                                         "AND t.promote_status = 3";
	 
  /**
   * Same walk as sGetMemberEmdUrls, but it keeps promote_status 1 and returns only two columns, so
   * callers must not read a third.
   */
  public static final String sGetMemberEmdUrlsForPromote = "SELECT t.entity_name, t.emd_url FROM "+
      "gc_manageable_entities t, "+
      "gc_assoc_instances a "+
      "WHERE a.source_me_guid = (SELECT entity_guid FROM "+
      "gc_manageable_entities "+
      "WHERE entity_name= ?" +" ) "+
      "AND assoc_type = 'cluster_contains' "+
      "AND a.dest_me_guid = t.entity_guid "+
      "AND t.promote_status = 1 ";

  /**
   * One bind, the entity name; with no type filter, entities of different types that share a name
   * each give a row.
   */
  public static final String sHostNameFromTargetName =
    "SELECT host_name FROM gc_manageable_entities WHERE entity_name=?";

  /**
   * Two binds: first the entity name, then the property name; properties join on target_guid =
   * entity_guid.
   */
  public static final String sTargetPropertyFromTargetName =
    "SELECT property_value FROM mgmt_target_properties p, gc_manageable_entities e "+
    "WHERE e.entity_name = ? AND e.entity_guid = p.target_guid "+
    "AND p.property_name = ? ";
  
  /**
   * Anonymous PL/SQL block with seven binds passed positionally to mgmt_target.modify_target, so
   * the bind order must match that procedure's parameter order.
   */
  public static final String sModifyTarget   = "begin mgmt_target.modify_target(?,?,?,?,?,?,?); end; ";
  /**
   * Five positional binds for mgmt_assoc.create_target_assocs, again in that procedure's parameter
   * order.
   */
  public static final String sAddAssociations = "begin mgmt_assoc.create_target_assocs(?,?,?,?,?); end;";

  /**
   * One bind, a host name; finds each 'cluster' that contains the host and whose promote_status is
   * not 1. The LEFT JOIN attaches only to e2, the last comma-joined table, so a cluster with no
   * ClusterName property still returns a row with a null property_value.
   */
  public static final String sGetClusterInfoForHost =
    "SELECT e2.entity_name, p.property_value "+
    "FROM gc_manageable_entities e1, gc_assoc_instances a, gc_manageable_entities e2 "+
    "LEFT JOIN mgmt$target_properties p ON e2.entity_guid = p.target_guid "+
    "AND p.property_name = 'ClusterName' "+
    "WHERE e1.entity_name = ? AND e1.entity_type = 'host' "+
    "AND e1.entity_guid = a.dest_me_guid AND a.assoc_type = 'cluster_contains' "+
    "AND a.source_me_guid = e2.entity_guid AND e2.entity_type = 'cluster' "+
    "AND e2.promote_status != 1";

  /**
   * One bind, an osm_cluster name; follows its 'runs_on_cluster' association to the 'cluster'
   * entity it points to.
   */
  public static final String sGetClusterTargetForClusterASM =
      "SELECT e2.entity_name FROM gc_manageable_entities e1, "+
      	"gc_manageable_entities e2, gc_assoc_instances a "+
	"WHERE e1.entity_name = ? AND e1.entity_type = 'osm_cluster' AND "+
	"a.source_me_guid = e1.entity_guid AND a.assoc_type='runs_on_cluster' AND "+
	"a.dest_me_guid = e2.entity_guid AND e2.entity_type = 'cluster'";

  /**
   * One bind, a host target name, which the WITH clause turns into a guid. The query finds the
   * cluster containing that host, every member of the same cluster, then each osm_cluster target
   * whose host_name equals a member's host name and whose promote_status is not 1. For example, if
   * cluster C holds h1 and h2 and an osm_cluster runs on h2, asking with h1 still returns it.
   */
  public static final String sGetClusterAsmTargetThroughHostCluster =
    "WITH host as "+
      "(SELECT target_guid guid from mgmt_targets where target_name = ? and target_type='host') "+	
    "SELECT casm.target_name "+
    "FROM  host, mgmt_targets ch, mgmt_targets casm, "+
    	  "gc_assoc_instances clhost, gc_assoc_instances clch "+
    "WHERE  clhost.dest_me_guid  = host.guid "+
    	"AND clhost.assoc_type = 'cluster_contains' "+
    	" AND clhost.source_me_guid = clch.source_me_guid "+
    	"AND clch.assoc_type = 'cluster_contains' "+
    	"AND clch.dest_me_guid = ch.target_guid "+
    	"AND casm.host_name = ch.host_name AND casm.target_type = 'osm_cluster' AND casm.promote_status <> 1 ";

  /**
   * One bind, the cluster entity name; returns name and emd_url of every 'host' the cluster
   * contains.
   */
  public static final String sAllHostsInCluster =
    "SELECT e2.entity_name, e2.emd_url "+
    "FROM gc_manageable_entities e1, gc_manageable_entities e2, gc_assoc_instances a "+
    "WHERE e1.entity_type = 'cluster' AND e1.entity_name = ? "+
    "AND e1.entity_guid = a.source_me_guid AND a.assoc_type = 'cluster_contains' "+
    "AND a.dest_me_guid = e2.entity_guid AND e2.entity_type='host'";

  /**
   * Unlike sAllHostsInCluster, the bind is the cluster's ClusterName property value, not its
   * entity name, so hosts of every cluster carrying that value are returned.
   */
  public static final String sEmdUrlForClusterName =
    "SELECT e2.entity_name, e2.emd_url "+
    "FROM gc_manageable_entities e1, gc_manageable_entities e2, gc_assoc_instances a, "+
    "mgmt_target_properties prop "+
    "WHERE e1.entity_type = 'cluster' AND e1.entity_guid = a.source_me_guid AND "+
    "a.assoc_type = 'cluster_contains' AND  a.dest_me_guid = e2.entity_guid AND "+
    " e2.entity_type='host' AND prop.target_guid = e1.entity_guid AND "+
    "prop.property_name = 'ClusterName' AND prop.property_value=?";

  /**
   * One bind, an osm_instance target name; the 'cluster_database' value comes back as text, so
   * callers compare strings.
   */
  public static final String sGetClusterDBProp =
    "SELECT property_value FROM mgmt$target_properties "+
    "WHERE target_name = ? AND target_type = 'osm_instance' "+
    "AND property_name = 'cluster_database'";
  
  /**
   * One bind, an osm_instance name; finds the 'has' entity on the same host and reads node_name
   * from its configuration row keyed by cm_target_guid.
   */
  public static final String sGetNodeName =
    "SELECT hascfg.node_name FROM gc_manageable_entities e1, gc_manageable_entities e2, "+
    "cm$mgmt_oracle_has_config hascfg "+
    "WHERE e1.entity_name = ? AND e1.entity_type = 'osm_instance' "+
    "AND e1.host_name = e2.host_name AND e2.entity_type = 'has' AND "+
    "e2.entity_guid = hascfg.cm_target_guid";


  /**
   * Three binds, each the same entity guid, one per branch; UNION ALL keeps duplicates across
   * branches. The first branch returns the entity itself if it is an osm_cluster or osm_instance
   * with manage_status 1 that nothing contains. The second returns every entity that contains it.
   * The third applies to osm_ioserver or osm_proxy entities: it goes from their host to the
   * cluster containing that host, then to all hosts in that cluster, and returns osm_cluster
   * entities on those hosts.
   */
  public static final String sGetTargetToBePromoted =
   "select t.entity_name, t.entity_type, t.emd_url from gc_manageable_entities t "+
   " where entity_guid = ? and entity_type in ('osm_cluster','osm_instance') and manage_status=1 "+
   "and not exists (select 1 from gc_assoc_instances WHERE assoc_type = 'cluster_contains' "+
				       "AND dest_me_guid = t.entity_guid) "+
   "UNION ALL "+
   "select t.entity_name, t.entity_type, t.emd_url from gc_manageable_entities t, gc_assoc_instances a "+
   "where a.source_me_guid = t.entity_guid and a.assoc_type = 'cluster_contains' "+
   "and a.dest_me_guid = ? "+
   "UNION ALL "+
   "select t5.entity_name, t5.entity_type, t5.emd_url from  gc_manageable_entities t1, gc_manageable_entities t2, gc_assoc_instances a1 , "+
   "gc_manageable_entities t3,gc_assoc_instances a2,gc_manageable_entities t4, gc_manageable_entities t5 where t1.entity_guid = ? "+
   "and t1.entity_type in ('osm_ioserver','osm_proxy') "+					
   "and t1.host_name= t2.entity_name "+
   "and a1.dest_me_guid = t2.entity_guid "+
   "and a1.assoc_type = 'cluster_contains' "+
   "and a1.source_me_guid = t3.entity_guid "+
   "and t3.entity_type= 'cluster' "+
   "and a2.source_me_guid = t3.entity_guid "+
   "and a2.assoc_type='cluster_contains' "+
   "and a2.dest_me_guid = t4.entity_guid "+
   "and t5.host_name = t4.entity_name "+
   "and t5.entity_type = 'osm_cluster'";
  
  /**
   * Four positional binds for GC$ECM_CONFIG.RUN_ASSOC_DERIV_RULE, in that procedure's parameter
   * order.
   */
  public static final String sDerivedAssocRuleTrigger  = "begin GC$ECM_CONFIG.RUN_ASSOC_DERIV_RULE(?,?,?,?); end;";
  /**
   * One bind, an osm_cluster name; returns each member it contains whose host_name equals that of
   * an entity the osm_cluster reaches through 'monitored_by'.
   */
  public static final String sMasterInstanceName =
    "select e2.entity_name from gc_manageable_entities e1, "+
    "gc_manageable_entities e2, gc_manageable_entities e3, gc_assoc_instances a1, "+
    "gc_assoc_instances a2 where e1.entity_name=? and e1.entity_type='osm_cluster' "+
    "and e1.entity_guid=a1.source_me_guid and a1.assoc_type='cluster_contains' and "+
    "a1.dest_me_guid=e2.entity_guid and e1.entity_guid=a2.source_me_guid and "+
    "a2.assoc_type='monitored_by' and a2.dest_me_guid=e3.entity_guid and "+
    "e3.host_name=e2.host_name";


  /**
   * One bind, an osm_cluster name; returns the names of the osm_instance entities it contains.
   */
  public static final String sGetMemberInstances = 
                        "select asm.entity_name "
                      + "from "
                      + " gc_manageable_entities asm, "
		      + "gc_assoc_instances assoc, "
		      + "gc_manageable_entities casm "
		      + "where asm.entity_type      = 'osm_instance' "
		      + "and assoc.dest_me_guid   = asm.entity_guid "
		      + "and assoc.assoc_type = 'cluster_contains' "
		      + "and assoc.source_me_guid = casm.entity_guid "
		      + "and casm.entity_type     = 'osm_cluster' "
		      + "and casm.entity_name     = ? ";
		      
  /**
   * Same joins as sGetMemberInstances, but returns host_name; with no DISTINCT, two instances on
   * one host give that host twice.
   */
  public static final String sGetHostNames =
                        "select asm.host_name "
		      + "from "
		      + " gc_manageable_entities asm, "
		      + "gc_assoc_instances assoc, "
	 	      + "gc_manageable_entities casm "
		      + "where asm.entity_type      = 'osm_instance' "
		      + "and assoc.dest_me_guid   = asm.entity_guid "
		      + "and assoc.assoc_type = 'cluster_contains' "
		      + "and assoc.source_me_guid = casm.entity_guid "
		      + "and casm.entity_type     = 'osm_cluster' "
		      + "and casm.entity_name     = ? ";

  /**
   * One bind, an osm_instance name; finds the osm_cluster containing it, then every osm_instance
   * in that cluster. Nothing excludes the given instance, so it appears in its own result.
   */
  public static final String sGetCoMemberInstances =  
                        "select asm1.entity_name "
		      + "from "
		      + " gc_manageable_entities asm1, "
		      + "gc_manageable_entities asm2, "
		      + "gc_assoc_instances assoc1, "
		      + "gc_assoc_instances assoc2, "
		      + "gc_manageable_entities casm "
		      + "where asm1.entity_type      = 'osm_instance' "
		      + "and assoc1.dest_me_guid   = asm1.entity_guid "
		      + "and assoc1.assoc_type     = 'cluster_contains' "
                      + "and assoc1.source_me_guid = casm.entity_guid "    
                      + "and casm.entity_type      = 'osm_cluster' "
                      + "and assoc2.source_me_guid = casm.entity_guid "
                      + "and assoc2.assoc_type     = 'cluster_contains' "
                      + "and assoc2.dest_me_guid   = asm2.entity_guid "
                      + "and asm2.entity_type      = 'osm_instance' "
                      + "and asm2.entity_name      = ?";

  /**
   * One bind, a cluster entity name. Returns osm_instance entities whose 'cluster_database'
   * property equals the exact string 'TRUE', that run on a host the cluster contains, and that no
   * 'cluster_contains' association has as its destination.
   */
  public static final String sGetNonMemberEmdUrls =
    "SELECT t.entity_name, t.emd_url "+
	                                         "FROM gc_manageable_entities t, mgmt$target_properties p "+
	                                         "where p.target_type = 'osm_instance' AND p.property_name='cluster_database' "+
						 "AND p.property_value='TRUE' "+
						 "AND p.target_guid=t.entity_guid AND t.host_name in "+
						 "(SELECT e2.host_name "+
	                                         "FROM gc_manageable_entities e1, gc_manageable_entities e2, gc_assoc_instances a "+
	                                         "WHERE e1.entity_name = ? AND e1.entity_type = 'cluster' "+
	                                         "AND e1.entity_guid = a.source_me_guid AND a.assoc_type = 'cluster_contains' "+
	                                         "AND a.dest_me_guid = e2.entity_guid AND e2.entity_type='host') "+
	                                         "AND NOT EXISTS (select 1 from gc_assoc_instances WHERE assoc_type = 'cluster_contains' "+
						                 "AND dest_me_guid = t.entity_guid)";

  
  /**
   * Two binds: the osm_cluster name, then the entity type wanted. The query goes from the
   * osm_cluster's host to the cluster containing it, then to every host of that cluster, and
   * returns entities of the given type on those hosts with promote_status 3. The availability
   * status column calls mgmt_target.get_tgt_avail_current_status once per row.
   */
  public static final String sGetMemberIosProxy = 
    	                "SELECT t4.entity_name proxyName, t4.emd_url, mgmt_target.get_tgt_avail_current_status(t4.entity_guid) status, t4.host_name "
		      + " FROM  sysman.gc_manageable_entities t1, "
		      + " sysman.gc_manageable_entities t2, "
		      + " sysman.gc_manageable_entities t3, "
		      + " sysman.gc_manageable_entities t4, "
		      + " sysman.gc_assoc_instances a1, " 
		      + " sysman.gc_assoc_instances a2"
		      + " WHERE t1.entity_name = ?"
		      + " AND t1.entity_type = 'osm_cluster'" 
		      + " AND t1.host_name = t2.entity_name"
		      + " AND t2.entity_guid = a1.dest_me_guid"
		      + " AND  a1.assoc_type = 'cluster_contains'"
		      + " AND  a1.source_me_guid = a2.source_me_guid"
		      + " AND  a2.assoc_type = 'cluster_contains'"
		      + " AND  a2.dest_me_guid = t3.entity_guid"
		      + " AND  t4.entity_type = ?" 
		      + " AND  t4.host_name = t3.entity_name"
		      + " AND t4.promote_status = 3";
		      
  /**
   * Two binds: the osm_cluster name, then the entity type. Instead of matching host_name, it
   * follows 'runs_on_cluster' to the cluster, then 'cluster_contains' to its hosts, then
   * 'hosted_by' back to entities of that type with promote_status 3.
   */
  public static final String sGetMemberIosProxyForConfig = 
	       "SELECT t2.entity_name proxyName, t2.emd_url"
		    + " FROM  sysman.gc_manageable_entities t1, "
		    + " sysman.gc_manageable_entities t2, "
		    + " sysman.gc_assoc_instances a1, "
		    + " sysman.gc_assoc_instances a2, "
		    + " sysman.gc_assoc_instances a3 "
		    + " WHERE t1.entity_name = ?"
		    + " AND t1.entity_type = 'osm_cluster'"
		    + " AND a1.assoc_type = 'runs_on_cluster'"
		    + " AND  t1.entity_guid = a1.source_me_guid"
		    + " AND a2.assoc_type = 'cluster_contains'"
		    + " AND  a2.source_me_guid = a1.dest_me_guid"
		    + " AND  a3.dest_me_guid = a2.dest_me_guid"
		    + " and a3.assoc_type = 'hosted_by'"
		    + " and a3.source_me_guid = t2.entity_guid"
		    + " and t2.entity_type = ?"
		    + " and t2.promote_status = 3";
		    
  /**
   * Same path and binds as sGetMemberIosProxy, but keeps promote_status 1 and returns only name
   * and emd_url.
   */
  public static final String sGetMemberIosProxyForPromote = 
		    "SELECT t4.entity_name proxyName, t4.emd_url"
		    + " FROM  sysman.gc_manageable_entities t1, "
		    + " sysman.gc_manageable_entities t2, "
		    + " sysman.gc_manageable_entities t3, "
		    + " sysman.gc_manageable_entities t4, "
		    + " sysman.gc_assoc_instances a1, " 
		    + " sysman.gc_assoc_instances a2"
		    + " WHERE t1.entity_name = ?"
		    + " AND t1.entity_type = 'osm_cluster'" 
		    + " AND t1.host_name = t2.entity_name"
		    + " AND t2.entity_guid = a1.dest_me_guid"
		    + " AND  a1.assoc_type = 'cluster_contains'"
		    + " AND  a1.source_me_guid = a2.source_me_guid"
		    + " AND  a2.assoc_type = 'cluster_contains'"
		    + " AND  a2.dest_me_guid = t3.entity_guid"
		    + " AND  t4.entity_type = ?" 
		    + " AND  t4.host_name = t3.entity_name"
		    + " AND t4.promote_status = 1";

  /**
   * One bind, a host name; returns osm_cluster entities on that host.
   */
  public static final String sGetClusterAsmForHost =
    "SELECT entity_name FROM gc_manageable_entities WHERE host_name = ? AND entity_type = 'osm_cluster' ";
  
  /**
   * Two binds, in this order: entity type first, then host name; each row carries the current
   * availability status.
   */
  public static final String sGetIosProxyInHost =
    	"SELECT t.entity_name proxyName, t.emd_url, mgmt_target.get_tgt_avail_current_status(t.entity_guid) status, t.host_name "
		 + "FROM gc_manageable_entities t "
	    	 + "WHERE t.entity_type = ? " 
	    	 + "AND t.host_name = ?";

  /**
   * Two binds, the entity name then its type; follows 'hosted_by' to the destination and reads
   * that target's 'OS' property.
   */
  public static final String sGetTargetOS = "SELECT p.property_value"
		  							+ " FROM gc_manageable_entities e,"
		  							+ " gc_assoc_instances a,"
		  							+ " mgmt_target_properties p"
		  							+ " WHERE e.entity_name = ?"
		  							+ " AND e.entity_type = ?"
		  							+ " AND a.source_me_guid = e.entity_guid"
		  							+ " AND a.assoc_type = 'hosted_by'"
		  							+ " AND a.dest_me_guid = p.target_guid"
		  							+ " AND p.property_name = 'OS' ";
		  							

   /**
    * No binds. It lists osm_instance targets whose cluster_database is 'TRUE' and that run on a
    * host contained in a cluster that has a ClusterName property. Instances contained by an entity
    * with promote_status other than 1, or 1 with manage_status 2, are excluded, so one contained
    * only by promote_status 1 entities with another manage_status still appears. Ordering by
    * cluster then instance keeps each cluster's rows together. Two columns are both named
    * target_name, so read the six columns by index.
    */
   public static final String sCandidatesList =  "SELECT " 
		  				  + "\tclus.target_name, "
                                                  + "\tcluster_props.property_value, "  
                                                  + "\tinst.target_name, " 
                                                  + "\tinst.type_meta_ver, " 
                                                  + "\thost.target_name, " 
                                                  + "\thost.emd_url " 
                                                  + "FROM " 
                                                  + "\tmgmt_targets inst, " 
                                                  + "\tmgmt_targets host, " 
                                                  + "\tmgmt_targets clus, " 
                                                  + "\tgc_assoc_instances host_cluster, " 
                                                  + "\tmgmt_target_properties inst_props, " 
                                                  + "\tmgmt_target_properties cluster_props " 
                                                  + "WHERE " 
                                                  + "\tinst.target_type = 'osm_instance' " 
                                                  + "\tAND inst.target_guid = inst_props.target_guid " 
                                                  + "\tAND inst_props.property_name = 'cluster_database' " 
                                                  + "\tAND inst_props.property_value = 'TRUE' " 
                                                  + "\tAND inst.host_name = host.target_name " 
                                                  + "\tAND host.target_type = 'host' " 
                                                  + "\tAND host.target_guid = host_cluster.dest_me_guid " 
                                                  + "\tAND host_cluster.assoc_type = 'cluster_contains' " 
                                                  + "\tAND host_cluster.source_me_guid = clus.target_guid " 
                                                  + "\tAND clus.target_guid = cluster_props.target_guid " 
                                                  + "\tAND cluster_props.property_name = 'ClusterName' " 
                                                  + "\tAND NOT EXISTS (" 
                                                  + "\t\tSELECT 1 " 
                                                  + "\t\tFROM " 
                                                  + "\t\t\tgc_assoc_instances casm_inst, " 
                                                  + "\t\t\tgc_manageable_entities casm " 
                                                  + "\t\tWHERE " 
                                                  + "\t\t\tcasm_inst.dest_me_guid = inst.target_guid " 
                                                  + "\t\t\tAND casm_inst.assoc_type = 'cluster_contains' " 
                                                  + "\t\t\tAND casm_inst.source_me_guid = casm.entity_guid " 
                                                  + "\t\t\tAND ((casm.promote_status != 1) " 
                                                  + "\t\t\t\t\tOR (casm.promote_status = 1 " 
                                                  + "\t\t\t\t\t\tAND casm.manage_status = 2))) " 
                                                  + "ORDER BY " 
                                                  + "\tclus.target_name, " 
                                                  + "\tinst.target_name";

   
   
     /**
      * No binds; COUNT always gives exactly one row, 0 when no osm_cluster has promote_status 1
      * with manage_status 2.
      */
     public static final String sGetPromotingClusterASMCount = "SELECT "
                                                             + "\tCOUNT(entity_name) "
                                                             + "FROM "
                                                             + "\tgc_manageable_entities "
                                                             + "WHERE "
                                                             + "\tentity_type = 'osm_cluster' "
                                                             + "\tAND promote_status = 1 "
                                                             + "\tAND manage_status = 2";
     
     /**
      * One bind, a LIKE pattern, whose wildcards the caller must supply; the match is on the
      * stored name but results are upper-cased. The status filter mirrors the NOT EXISTS test in
      * sCandidatesList.
      */
     public static final String sGetMatchingTargets = "SELECT "
    		 										+ "\tUPPER(entity_name) "
    		 										+ "FROM "
    		 										+ "\tgc_manageable_entities "
    		 										+ "WHERE "
    		 										+ "\tentity_name LIKE ? "
                                                    + "\tAND ((promote_status != 1) "
                                                    + "\t\t\tOR (promote_status = 1 "
                                                    + "\t\t\t\tAND manage_status = 2))";
     
     /**
      * One bind, an emd_url; finds the host target with that URL, follows 'cluster_contains' back
      * to its containing entity and joins that entity's global properties.
      */
     public static final String sGetClusterVersion = "select target_version from mgmt_targets t, gc_assoc_instances a,  "
     											   + "gc$global_target_properties p where t.emd_url = ? and "
     											   + "t.target_type = 'host' and t.target_guid = a.dest_me_guid "
     											   + "and a.assoc_type = 'cluster_contains' and "
     											   + "a.source_me_guid = p.target_guid";
       
		/**
		 * One bind, an osm_instance target name; returns the value of
		 * mgmt_target.get_tgt_avail_current_status for that target.
		 */
		public static final String sGetCurrentStatus = "SELECT mgmt_target.get_tgt_avail_current_status(target_guid) "+
													   "FROM mgmt_targets WHERE target_name = ? AND target_type = 'osm_instance'";
		
        /**
         * Two binds, target name then type; "rownum = 1" stops after the first CELL or OSS disk
         * row, so the count is only ever 0 or 1, an existence test.
         */
        public static final String sGetCellDisksCount = "SELECT count(*) "+
	                                "FROM cm$mgmt_asm_disk_ecm "+
	                                " WHERE cm_target_name = ? "+
                                    " AND cm_target_type = ? "+
	                                " AND (library = 'CELL' OR library "+
	                                " = 'OSS') AND  rownum =1";

        /**
         * No binds; returns name, type, display name and nlsid of property definitions that match
         * the four flag tests.
         */
        public static final String sGetGlobalTargetProperties = 
				        "SELECT def.property_name, def.property_type, def.property_display_name, def.property_display_nlsid"+
						" FROM mgmt_all_target_props def"+
						" WHERE def.system_flag = 1"+
						" AND def.hidden_flag=0"+
						" AND computed_flag=0"+
						" AND read_only_flag=0 ";


        /**
         * Two binds, target name then type; returns category_prop_3 upper-cased.
         */
        public static final String sGetExadataCatProp = "SELECT UPPER(category_prop_3)"+
                                                " FROM mgmt_targets"+
                                                " WHERE target_name = ?"+
												" AND target_type = ?";

		/**
		 * Uses :1 and :2 rather than "?", bound in order: the target's name, then its type. It
		 * goes from that target through 'exposed_by' to the entity exposing it, then to the
		 * osm_cluster that contains that entity.
		 */
		public static final String sGetFlexAsmMemberParentName =
		                 "select  casm.target_name " +
		                 "from sysman.mgmt_targets casm, " +
	                     "sysman.gc_assoc_instances casm2asm, " +
                         "sysman.mgmt_targets proxy, " +
                         "sysman.gc_assoc_instances asm2proxy " +
                         "where proxy.target_name = :1 " +
                         "and proxy.target_type = :2 " +
                         "and proxy.target_guid = asm2proxy.dest_me_guid " +
                         "and asm2proxy.assoc_type = 'exposed_by' " +
                         "and asm2proxy.source_me_guid = casm2asm.dest_me_guid " +
                         "and casm.target_type = 'osm_cluster' " +
                         "and casm.target_guid = casm2asm.source_me_guid " +
                         "and casm2asm.assoc_type = 'cluster_contains'";
		/**
		 * Two binds, target name then type; returns the 'OracleHome' property value.
		 */
		public static final String sGetOracleHome = "select property_value from mgmt$target_properties "+
													"where target_name = ? and target_type = ? "+
													"and property_name = 'OracleHome'";
  
	/**
	 * No binds; returns every osm_proxy target with its host_name.
	 */
	public static final String sSqlGetAsmProxyName = "SELECT target_name, host_name FROM mgmt_targets where target_type='osm_proxy'";
	/**
	 * No binds; reads v$asm_volume and v$asm_diskgroup, which describe the instance the connection
	 * is open to. Each row is an ACFS volume joined to its disk group by group_number.
	 */
	public static final String sGetFlexACFSVolumes =
			"select v.volume_device, v.volume_name, v.redundancy, v.mountpath, dg.name, v.size_mb from v$asm_volume v, " +
			"v$asm_diskgroup dg where v.usage = 'ACFS' and v.group_number = dg.group_number";
}
