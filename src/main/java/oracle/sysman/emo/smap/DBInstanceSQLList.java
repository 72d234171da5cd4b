/*
 * Holds SQL text as static string constants, plus 1-based positions for binding parameters and
 * reading result columns; nothing here runs a statement. Queries use ? placeholders bound in
 * order, and the begin/end strings are anonymous PL/SQL blocks. Most queries that take a target
 * name and type bind the name first, matching the PARAM_ constants. The COLUMN_ constants follow
 * the select list of the two alert queries.
 */
package oracle.sysman.emo.smap;

public class DBInstanceSQLList 
{
	/* order is important from 1 to n */
	public static final int PARAM_TARGETNAME            =  1;
	public static final int PARAM_TARGETTYPE            =  2;

	/**
	 * 1-based indexes into the select list of getAlertEntries and getListenerAlertEntries:
	 * violation_level is 1, d.value 4, d.collection_timestamp 5 (the load time), up to
	 * c.column_label_nlsid at 16. Reordering that select list means renumbering these.
	 */
	public static final int COLUMN_SEVERITY            	   = 1;
	public static final int COLUMN_MESSAGE             	   = 2;
	public static final int COLUMN_TIMESTAMP           	   = 3;  
	public static final int COLUMN_VALUE               	   = 4;
	public static final int COLUMN_LOAD_TIME           	   = 5;
	public static final int COLUMN_METRIC_NAME         	   = 6;
	public static final int COLUMN_METRIC_COL          	   = 7;
	public static final int COLUMN_KEY_VAL             	   = 8;
	public static final int COLUMN_METRIC_LABEL        	   = 9;
	public static final int COLUMN_COLUMN_LABEL        	   = 10;
	public static final int COLUMN_TARGET_NAME             = 11;
	/**
	 * Shares the value 11 with COLUMN_TARGET_NAME, so as a count it spans columns 1 to 11.
	 * TYPE_PLACE is defined from it, so changing one changes both.
	 */
	public static final int COLUMN_SIZE 				   = 11; 
	public static final int COLUMN_MESSAGE_NLSID 	       = 12;
	public static final int COLUMN_MESSAGE_PARAMS         = 13;
	public static final int COLUMN_IMPACT                 = 14;
	public static final int COLUMN_METRIC_LABEL_NLSID     = 15;
  public static final int COLUMN_COLUMN_LABEL_NLSID     = 16;

	public static final int TYPE_PLACE = COLUMN_SIZE;

	/**
	 * Returns broken_reason only when it is positive and not 256. A value of 3 gives a row, while
	 * 0 or 256 give none. Binds: target name, then type.
	 */
	public static final String getDBConfigInfo = 
		"select " +
		"broken_reason " +
		"from mgmt_targets " +
		"where target_name  = ?" +
		// only positive broken_reason values other than 256
		" and target_type = ? and broken_reason > 0 and broken_reason != 256";
	
	/**
	 * Anonymous block with three placeholders and no select list, so it runs as a call and any
	 * data comes back through bound parameters, not a result set.
	 */
	public static final String getDBSiteMapInfo =
	  "begin " +
	  "emd_database.getDBSiteMapInfo(?,?,?); " + 
	  "end;";
	
	/**
	 * Same call shape as getDBSiteMapInfo, invoking the common-info procedure.
	 */
	public static final String getDBSiteMapCommonInfo = 
	    "begin " +
	    "emd_database.getDBSiteMapCommonInfo(?,?,?); " + 
	    "end;";
	
	/**
	 * The metric name is matched with LIKE 'dataguard%', so every metric with that prefix can add
	 * a row; expect zero, one or several.
	 */
	public static final String getDGInfo =
		"select " +
		"value " +
		"from mgmt$metric_current " +
		"where target_name  = ? and target_type = ? and metric_name like 'dataguard%' and metric_column = 'dg_status' ";

	/**
	 * Reads DV_STATUS_CODE through the target's current configuration snapshots. Each matching
	 * snapshot can add a row, and a target with no current snapshot returns none.
	 */
	public static final String getDVStatus =
		"SELECT DV_STATUS_CODE FROM MGMT_DB_DBNINSTANCEINFO_ECM " +
		"where ecm_snapshot_id in ( select ecm_snapshot_id from mgmt$ecm_current_snapshots " +
		"where target_name = ? and target_type = ? )";

	/**
	 * Lists the target's current violations, highest violation_level first. The (+) outer joins on
	 * d keep violations with no current metric value, leaving columns 4 and 5 null. Metadata rows
	 * in c and the metric-level rows in e (metric_column = ' ', the source of metric_label_nlsid)
	 * apply only when type_meta_ver matches and each category_prop equals the target's or is a
	 * single space, which acts as a wildcard. Impact is filled only for adrAlertLogIncidentError,
	 * from its impact column with the same key value. Binds: target name, then type.
	 */
	public static final String getAlertEntries =
			"select violation_level, message, b.collection_timestamp, " +   /* COLUMN_TIMESTAMP = 3 */
	        "d.value, d.collection_timestamp, c.metric_name, " + //COLUMN_VALUE = 4
		    "metric_column, b.key_value, c.metric_label, c.column_label, " +
		    "a.target_name, b.message_nlsid, b.message_params, " +
		    "case when c.metric_name != 'adrAlertLogIncidentError' " +
		    "then NULL " +
		    "else (select p.string_value from mgmt_current_metrics p, mgmt_metrics q " +
			"      where p.metric_guid = q.metric_guid and " +
			"            q.metric_name = 'adrAlertLogIncidentError' and " +
		    "            q.metric_column = 'impact' and " +
			"            p.key_value = b.key_value and " +
		    "            p.target_guid = b.target_guid and " +
		    "            q.type_meta_ver = a.type_meta_ver and " +
		    "            (q.category_prop_1 = a.category_prop_1 or " +
		    "             q.category_prop_1 = ' ') and " +
		    "            (q.category_prop_2 = a.category_prop_2 or " +
		    "             q.category_prop_2 = ' ') and " +
		    "            (q.category_prop_3 = a.category_prop_3 or " +
		    "             q.category_prop_3 = ' ') and " +
		    "            (q.category_prop_4 = a.category_prop_4 or " +
		    "             q.category_prop_4 = ' ') and " +
		    "            (q.category_prop_5 = a.category_prop_5 or " +
		    "             q.category_prop_5 = ' ')) " +
		    "end as impact, e.metric_label_nlsid, c.column_label_nlsid " +
			"from mgmt_targets a, mgmt_current_violation b, mgmt_metrics c, " +
			"mgmt_current_metrics d, " +
			"(select category_prop_1, category_prop_2, category_prop_3, type_meta_ver,  " +
			"category_prop_4, category_prop_5,metric_name, target_type,  " +
			"metric_label_nlsid from mgmt_metrics where metric_column = ' ') e " + 
			"where a.target_guid = b.target_guid and b.policy_guid = c.metric_guid " +
			"and c.target_type = a.target_type " +
			"and b.policy_guid = d.metric_guid(+) " +
			"and b.target_guid = d.target_guid(+) " +
			"and e.target_type = a.target_type " +
			"and e.metric_name = c.metric_name " +
			"and b.key_value = d.key_value(+) " +
			"and a.target_name = ? and a.target_type = ? " +
			"and c.type_meta_ver = e.type_meta_ver " +
			"AND c.type_meta_ver = a.type_meta_ver " +
			"AND (c.category_prop_1 = a.category_prop_1 OR " +
			"          c.category_prop_1 = ' ') " +
			"     AND (c.category_prop_2 = a.category_prop_2 OR " +
			"           c.category_prop_2 = ' ') " +
			"     AND (c.category_prop_3 = a.category_prop_3 OR " +
			"           c.category_prop_3 = ' ') " +
			"     AND (c.category_prop_4 = a.category_prop_4 OR " +
			"           c.category_prop_4 = ' ') " +
			"     AND (c.category_prop_5 = a.category_prop_5 OR " +
			"           c.category_prop_5 = ' ') " +
			"AND (e.category_prop_1 = a.category_prop_1 OR " +
			"         e.category_prop_1 = ' ') " +
			"    AND (e.category_prop_2 = a.category_prop_2 OR " +
			"         e.category_prop_2 = ' ') " +
			"    AND (e.category_prop_3 = a.category_prop_3 OR " +
			"         e.category_prop_3 = ' ') " +
			"    AND (e.category_prop_4 = a.category_prop_4 OR " +
			"         e.category_prop_4 = ' ') " +
			"    AND (e.category_prop_5 = a.category_prop_5 OR " +
			"         e.category_prop_5 = ' ') " +
   		"ORDER BY 1 desc";
			
	/**
	 * Same columns and ordering as getAlertEntries, but it matches every oracle_listener target
	 * whose host_name equals the one bind, so one call can return alerts for several listeners on
	 * a host. Here e is filtered to that type instead of being joined on a.target_type.
	 */
	public static final String getListenerAlertEntries =
			"select violation_level, message, b.collection_timestamp, " +   /* COLUMN_TIMESTAMP = 3 */
	        "d.value, d.collection_timestamp, c.metric_name, " + //COLUMN_VALUE = 4
		    "metric_column, b.key_value, c.metric_label, c.column_label, " +
		    "a.target_name, b.message_nlsid, b.message_params, " +
		    "case when c.metric_name != 'adrAlertLogIncidentError' " +
		    "then NULL " +
		    "else (select p.string_value from mgmt_current_metrics p, mgmt_metrics q " +
			"      where p.metric_guid = q.metric_guid and " +
			"            q.metric_name = 'adrAlertLogIncidentError' and " +
		    "            q.metric_column = 'impact' and " +
			"            p.key_value = b.key_value and " +
		    "            p.target_guid = b.target_guid and " +
		    "            q.type_meta_ver = a.type_meta_ver and " +
		    "            (q.category_prop_1 = a.category_prop_1 or " +
		    "             q.category_prop_1 = ' ') and " +
		    "            (q.category_prop_2 = a.category_prop_2 or " +
		    "             q.category_prop_2 = ' ') and " +
		    "            (q.category_prop_3 = a.category_prop_3 or " +
		    "             q.category_prop_3 = ' ') and " +
		    "            (q.category_prop_4 = a.category_prop_4 or " +
		    "             q.category_prop_4 = ' ') and " +
		    "            (q.category_prop_5 = a.category_prop_5 or " +
		    "             q.category_prop_5 = ' ')) " +
		    "end as impact, e.metric_label_nlsid, c.column_label_nlsid " +
			"from mgmt_targets a, mgmt_current_violation b, mgmt_metrics c, " +
			"mgmt_current_metrics d, " +
			"(select category_prop_1, category_prop_2, category_prop_3, type_meta_ver,  " +
			"category_prop_4, category_prop_5,metric_name, target_type,  " +
			"metric_label_nlsid from mgmt_metrics where metric_column = ' '  and target_type = 'oracle_listener') e " + 
			"where a.target_guid = b.target_guid and b.policy_guid = c.metric_guid " +
			"and c.target_type = a.target_type " +
			"and b.policy_guid = d.metric_guid(+) " +
			"and b.target_guid = d.target_guid(+) " +
			"and e.metric_name = c.metric_name " +
			"and b.key_value = d.key_value(+) " +
			"and a.host_name = ? and a.target_type = 'oracle_listener' " +
			"and c.type_meta_ver = e.type_meta_ver " +
			"AND c.type_meta_ver = a.type_meta_ver " +
			"AND (c.category_prop_1 = a.category_prop_1 OR " +
			"          c.category_prop_1 = ' ') " +
			"     AND (c.category_prop_2 = a.category_prop_2 OR " +
			"           c.category_prop_2 = ' ') " +
			"     AND (c.category_prop_3 = a.category_prop_3 OR " +
			"           c.category_prop_3 = ' ') " +
			"     AND (c.category_prop_4 = a.category_prop_4 OR " +
			"           c.category_prop_4 = ' ') " +
			"     AND (c.category_prop_5 = a.category_prop_5 OR " +
			"           c.category_prop_5 = ' ') " +
			"AND (e.category_prop_1 = a.category_prop_1 OR " +
			"         e.category_prop_1 = ' ') " +
			"    AND (e.category_prop_2 = a.category_prop_2 OR " +
			"         e.category_prop_2 = ' ') " +
			"    AND (e.category_prop_3 = a.category_prop_3 OR " +
			"         e.category_prop_3 = ' ') " +
			"    AND (e.category_prop_4 = a.category_prop_4 OR " +
			"         e.category_prop_4 = ' ') " +
			"    AND (e.category_prop_5 = a.category_prop_5 OR " +
			"         e.category_prop_5 = ' ') " +
   		"ORDER BY 1 desc";

	/*
	 * check if a particular metric has data in the repository
	 * return only one row even if there're more
	 */
	static final String checkMetric =
	    "select data.collection_time as collection_timestamp, data.value " +
	    "from mgmt$target_type met, gc_metric_values data " +
	    "where met.target_name = ? and met.target_type = ? and met.metric_name = ? and met.metric_column = ? " +
	    "and met.metric_guid = data.metric_column_guid " +
		"  AND rownum = 1";     

	/*
	 * raw metric data of a target within a time range, ordered by collection time
	 */
	public static final String getRawRepositoryData =
	    "select data.collection_time as collection_timestamp, data.value " +
	    "from mgmt$target_type met, gc_metric_values data " +
	    "where met.target_name = ? and met.target_type = ? and met.metric_name = ? and met.metric_column = ? " +
	    "and met.metric_guid = data.metric_column_guid " +
        "and data.collection_time >= ? and data.collection_time <= ? " +
	    "order by met.target_name, data.collection_time";
	
	/**
	 * Returns hourly avg_value rollups. Six binds: target name, type, metric name, metric column,
	 * then start and end, both inclusive. Rows are sorted by key value before time, so a multi-key
	 * metric comes back as one series per key.
	 */
	public static final String get1HourRepositoryData =
	    "select data.collection_time, data.avg_value " +
	    "from mgmt$target_type met, gc_metric_values_hourly data " +
	    "where met.target_name = ? and met.target_type = ? and met.metric_name = ? and met.metric_column = ? " +
	    "and met.metric_guid = data.metric_column_guid " +
        "and data.collection_time >= ? and data.collection_time <= ? " +
	    "order by met.target_name, data.metric_key_value, data.collection_time";
	
	/**
	 * Takes the same six binds, but the window filters on rollup_timestamp while the sort still
	 * uses collection_time.
	 */
	public static final String get1DayRepositoryData =
	    "select data.collection_time, data.avg_value " +
	    "from mgmt$target_type met, gc_metric_values_daily data " +
	    "where met.target_name = ? and met.target_type = ? and met.metric_name = ? and met.metric_column = ? " +
	    "and met.metric_guid = data.metric_column_guid " +
        "and data.rollup_timestamp >= ? and data.rollup_timestamp <= ? " +
	    "order by met.target_name, data.metric_key_value, data.collection_time";

 /**
  * Five binds: earliest execution_start, END_TIME lower bound, END_TIME upper bound, instance
  * number, database id. Parameter values are text, hence to_char on the last two binds and the
  * MM-DD-YYYY HH24:MI:SS parse. decode turns 'UNUSED' into null, so such tasks fail both bounds
  * and drop out.
  */
 public static final String getAddmRuns =
  "SELECT /*+ NO_MERGE(t) USE_NL(t) USE_NL(p) ORDERED */ " +
  "       t.task_id, " +
  "       to_timestamp(p.parameter_value, 'MM-DD-YYYY HH24:MI:SS') " +
  "FROM   (SELECT task_id " +
  "         FROM   dba_advisor_tasks " +
  "        WHERE  advisor_id = 1 " +
  "       AND execution_start>= ? " +
  "      ) t, " +
  "       dba_advisor_parameters_proj p, " +
  "       dba_advisor_parameters_proj p1, " +
  "       dba_advisor_parameters_proj p2" +
  " WHERE  p.task_id = t.task_id" +
  "   AND  p.parameter_name = 'END_TIME'" +
  "   AND  to_timestamp(decode(p.parameter_value, 'UNUSED', null," +
  "               p.parameter_value), 'MM-DD-YYYY HH24:MI:SS')" +
  "               >= ?" +
  "   AND  to_timestamp(decode(p.parameter_value, 'UNUSED', null," +
  "               p.parameter_value), 'MM-DD-YYYY HH24:MI:SS')" +
  "               <= ?" +
  "   AND  p1.task_id = t.task_id" +
  "   AND  p1.parameter_name = 'INSTANCE'" +
  "   AND  p1.parameter_value = to_char(?)" +
  "   AND  p2.task_id = t.task_id" +
  "   AND  p2.parameter_name = 'DB_ID'" +
  "   AND  p2.parameter_value = to_char(?)";

 /**
  * The WITH clause finds the lowest and highest snapshot ids ending inside the window. An
  * automatic database-wide task qualifies when begin_snap_id runs from one below the lowest up to,
  * but not including, the highest: snapshots 100 to 105 admit 99 to 104. Binds: dbid, start, end,
  * dbid. With no snapshot in the window both ids are null and nothing matches.
  */
 public static final String getAddmRuns11Rac =
  "WITH snaps as" +
  " (SELECT MIN(snap_id) as bid, MAX(snap_id) as eid" +
  " FROM   DBA_HIST_SNAPSHOT" +
  " WHERE  dbid = ?" +
  "   AND  end_interval_time >= ?" +
  "   AND  end_interval_time <= ?" +
  " )" +
  " SELECT t.task_id, t.end_time as end_time" +
  " FROM   DBA_ADDM_TASKS t, snaps s" +
  " WHERE  t.dbid = ?" +
  "  AND  t.begin_snap_id >= s.bid - 1" +
  "  AND  t.begin_snap_id <  s.eid" +
  "  AND  t.how_created = 'AUTO'" +
  "  AND  t.requested_analysis = 'DATABASE'";

 /**
  * Uses the same window rule, limited through DBA_ADDM_INSTANCES to one instance. Six binds: dbid
  * (carried in snaps for the join), dbid, start, end, dbid, instance number.
  */
 public static final String getAddmRuns11 =
  "WITH snaps as" +
  " (SELECT ? dbid, MIN(snap_id) as bid, MAX(snap_id) as eid" +
  "  FROM   DBA_HIST_SNAPSHOT" +
  "  WHERE  dbid = ?" +
  "    AND  end_interval_time >= ?" +
  "    AND  end_interval_time <= ?" +
  " )" +
  " SELECT t.task_id, t.end_time as end_time" +
  " FROM   DBA_ADDM_TASKS t, snaps s, DBA_ADDM_INSTANCES i" +
  " WHERE  t.dbid = ?" +
  "   AND  t.dbid = s.dbid" +
  "   AND  t.begin_snap_id >= s.bid - 1" +
  "   AND  t.begin_snap_id <  s.eid" +
  "   AND  t.how_created = 'AUTO'" +
  "   AND  t.requested_analysis = 'INSTANCE'" +
  "   AND  t.task_id = i.task_id" +
  "   AND  i.instance_number = ?";

	/**
	 * Reads from the repository by target GUID. The next constant reads the same two columns
	 * straight from v$database and takes no binds.
	 */
	public static final String getLogModeAndFlashback = 
		"select log_mode, flashback_on from MGMT$HA_INFO where target_guid = ?";

	public static final String getLogModeAndFlashbackFromTarget = 
		"select log_mode, flashback_on from v$database";
	
	/**
	 * Returns all member names of the rac_database holding the given instance, that instance
	 * included, sorted. The inner query must yield one row: an instance under two such targets
	 * raises an error, and one under none returns nothing.
	 */
	public static final String getRacInstanceList =
	    "SELECT member_target_name " +
		"FROM mgmt$rac_memberships " +
		"WHERE composite_target_guid =  " +
		"(SELECT composite_target_guid FROM mgmt$rac_memberships " +
		"WHERE  composite_target_type = 'rac_database' " +
		"AND member_target_name = ? AND  member_target_type = ?) order by member_target_name";
	
	/**
	 * Returns the cluster database name, its ClusterName property and one row per interconnect IP
	 * from the member's current ha_rac_intrconn snapshot.
	 */
	public static final String getRacInstInterConn =
		"SELECT composite_target_name, property_value cluster_name, ic_ip " +
		"FROM mgmt$rac_memberships a, mgmt_target_properties b, mgmt_ha_rac_intr_conn c, mgmt$ecm_current_snapshots d " +
		"WHERE member_target_type=? AND member_target_name=? AND composite_target_type='rac_database' " +
		"AND composite_target_guid = b.target_guid " +
		"AND property_name = 'ClusterName' " +
		"AND member_target_type = d.target_type " +
		"AND member_target_name = d.target_name " + 
		"and snapshot_type = 'ha_rac_intrconn' " +
		"AND d.ecm_snapshot_id = c.ecm_snapshot_id";

	/**
	 * select * means the column layout follows v$osstat.
	 */
	static final String testLoad = 
		"select * from v$osstat where stat_name = 'LOAD'";
		
	/**
	 * Checks read-properties and read-contents privileges on /xdbconfig.xml for the session user.
	 * It takes no binds and returns one row.
	 */
	public static final String xdbConfigReadPermission = 
		"SELECT DBMS_XDB.CheckPrivileges( '/xdbconfig.xml', "
		+ "XMLType( '<privilege xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\" "
		+ "xmlns:dav=\"DAV:\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
		+ "xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd "
		+ "http://xmlns.oracle.com/xdb/acl.xsd\"> <read-properties/><read-contents/></privilege>') " 
		+ ") FROM DUAL";
	
		public static final String updateLog =
		"begin "+
		"dbsnmp.mgmt_update_db_feature_log(?); "+
		"end; ";

 	/**
 	 * Returns only property_value, with no property_name and no ORDER BY, so the five properties
 	 * can't be told apart by the rows alone. Their order is not fixed, and a missing property just
 	 * means fewer rows.
 	 */
 	public static final String  getTargetInfo   =
      "select p.property_value from mgmt_target_properties p, mgmt_targets t " +
       "where t.target_name=? and t.target_type=? "+
      "and t.target_guid=p.target_guid "+
      "and p.property_name in ('MachineName', 'Port', 'SID', 'UserName', 'password')";

 	public static final String  getTargetStatus   =
      "select current_status from mgmt_current_availability ma, mgmt_targets mt " +
       "where mt.target_name=? and mt.target_type=? "+
      "and mt.target_guid=ma.target_guid";
}
