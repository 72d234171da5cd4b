/*
 * Collects the SQL and PL/SQL text used to build and analyse the graph as public string constants
 * with JDBC ? placeholders. Callers prepare these strings and bind parameters by position. The
 * queries read target, node, table-statistics, constraint, rule and application data. BEGIN ...
 * END blocks call DB_DSG and MGMT_DSM procedures, the DELETE statements each clear one table for a
 * dsm_id, and one INSERT writes a processing-chain row. The class holds no state.
 */
package oracle.sysman.db.datasubsetdefs.graph;

/**
 * Provides SQL statements for generation and analysis
 * of the graph
 * 
 * 
 */
public class GraphSQLList {
	// Gets target_guid
	public static final String SQL_GET_TARGET_GUID = "SELECT target_guid FROM MGMT_TARGETS "
		+ "WHERE target_name=? and target_type=?";
	
	// Procedure to populate the node and the edge table
	public static final String SQL_POPULATE_GRAPH = "BEGIN DB_DSG.populate_graph(?, ?, ?); END;";
	
	// Get node details
	public static final String SQL_GET_NODE = "SELECT schema_name, table_name, table_id "
		+ "FROM DB_DSG_NODE "
		+ "WHERE dsm_id=? and tgt_id=?";
	
	// Get table stats
	public static final String SQL_GET_TABLE_INFO = "SELECT num_rows, avg_row_len, iot_type "
		+ "FROM DBA_TABLES "
		+ "WHERE owner=? and table_name=?";
	
	// Get the name of the primary key constraint
	public static final String SQL_GET_PK_NAME = "SELECT constraint_name "
		+ "FROM DBA_CONSTRAINTS "
		+ "WHERE owner=? and table_name=? and constraint_type='P'";
	
	// Update node
	public static final String SQL_UPDATE_NODE = "BEGIN DB_DSG.update_node(?, ?, ?, ?, ?, ?, ?); END;";
	
	// Rollup application data
	public static final String SQL_ROLLUP_APP_STATS = "BEGIN DB_DSG.rollup_app_data(?, ?); END;";
	
	// Reset graph
	public static final String SQL_RESET_GRAPH = "BEGIN DB_DSG.reset_graph(?, ?); END;";
	
	/**
	 * Takes two positional parameters, like SQL_RESET_GRAPH. The procedure inside DB_DSG decides
	 * what is removed.
	 */
	public static final String SQL_REMOVE_GRAPH = "BEGIN DB_DSG.remove_graph(?, ?); END;";

	// Remove rule
	public static final String SQL_DELETE_RULE = "BEGIN DB_DSG.delete_rule(?, ?, ?); END;";	
	
	// Update AWF
	public static final String SQL_UPDATE_AWF = "BEGIN DB_DSG.update_awf(?, ?); END;";
	
	/**
	 * Selects twelve rule columns for one dsm_id. The join keeps only rules whose dsm_id also
	 * exists in db_dsm_defs. There is no ORDER BY, so rows come back in no set order. The text
	 * ends with a space, so any condition appended to it stays separated.
	 */
	public static final String SQL_GET_RULE_DETAILS = "SELECT "
		+ "rules.rule_id,"
		+ "rules.rule_type,"
		+ "rules.rule_scope,"
		+ "rules.appl_short_name,"
		+ "rules.table_type,"
		+ "rules.table_name,"
		+ "rules.table_rule_type,"
		+ "rules.row_percent, "
		+ "rules.clause,"
		+ "rules.cl_row_percent, "
		+ "rules.pclause, "
		+ "rules.spclause "		
		+ "FROM db_dsm_rules rules,db_dsm_defs defs "
		+ "WHERE defs.dsm_id = rules.dsm_id " 
		+ "and rules.dsm_id = ? "; 
		

	/**
	 * Bind dsm_id first and the source target GUID second. The join returns no rows when the
	 * definition has a different src_tgt_guid.
	 */
	public static final String SQL_GET_SELECTED_APPS = "SELECT appl_short_name "
		+ "FROM db_dsm_appls appls , db_dsm_defs defs "
		+ "WHERE appls.dsm_id = defs.dsm_id and "
		+ "appls.dsm_id = ? "
		+ "and defs.src_tgt_guid = ? ";
	
	/**
	 * Each DELETE takes one dsm_id parameter. The order in which they run, and any transaction
	 * around them, is left to the caller.
	 */
	public static final String SQL_DEL_DB_DSM_DEFS = "DELETE FROM DB_DSM_DEFS " 
		+ "WHERE dsm_id = ?" ;
	
	public static final String SQL_DEL_DB_DSM_APPLS = "DELETE FROM DB_DSM_APPLS " 
		+ "WHERE dsm_id = ?" ;
	
	public static final String SQL_DEL_DB_DSM_RULES = "DELETE FROM DB_DSM_RULES " 
	 + "WHERE dsm_id = ?" ;
	
	/**
	 * This name lacks the SQL_DEL_ prefix that the other DELETE constants use.
	 */
	public static final String DB_DSM_RULE_PARAMS = "DELETE FROM DB_DSM_RULE_PARAMS " 
		 + "WHERE dsm_id = ?" ;
	
	public static final String SQL_DEL_DB_DSM_EXECUTIONS = "DELETE FROM DB_DSM_EXECUTIONS "
		 + "where dsm_id = ?" ;
	
	public static final String SQL_DEL_DSM_COL_RULES = "DELETE FROM DB_DSM_COLUMN_RULES "
		 + "where dsm_id=?" ;
	
	public static final String SQL_DEL_DSM_MASK_DEFS = "DELETE FROM DB_DSM_MASKING_DEFS " 
		 + "where dsm_id=?" ;
	
	/**
	 * A PL/SQL block rather than a DELETE, taking the same single dsm_id parameter.
	 */
	public static final String SQL_DEL_DB_DSM_DEFS_GRANTS = "BEGIN MGMT_DSM.delete_subset_grants(?); END; " ;
	
	/**
	 * Names thirteen columns and has thirteen placeholders. Parameters 1 to 13 are therefore bound
	 * in the order the columns are listed, from dsm_id to avg_row_len.
	 */
	public static final String SQL_INSERT_DB_DSG_PROCESSING_CHAIN = "INSERT INTO DB_DSG_PROCESSING_CHAIN " 
		 + "(dsm_id,"
		 + "rule_id," 
		 + "edge_id,"
		 + "as_name,"
		 + "table_name," 
		 + "source_num_rows," 
		 + "impacted_rows,"
		 + "relation,"
		 + "step_id," 
		 + "parent_step_id," 
		 + "pjoin_col," 
		 + "cjoin_col," 
		 + "avg_row_len)" 
		 + " values(? , ? , ? , ? , ?  , ? , ? , ? , ? , ? , ? , ? , ?)";
}
