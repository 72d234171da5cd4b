/*
 * Reads and changes Database Vault rule sets through JDBC on an EMConnection. Queries against the
 * DVSYS rule-set views fill RulesetModel, RuleModel and DVBaseModel objects, and calls to
 * dvsys.dbms_macadm procedures create rule sets, remove rules from them and delete them. All
 * methods are static and share only the SQL constants and the logger; those that run SQL open
 * their own statement and close it in a finally block, leaving the connection to the caller. When
 * the connection reports version 11.2 or higher, the code switches to SQL that also reads
 * IS_STATIC and to an eleven-argument create call that passes the static flag.
 * deleteRulesetCascade chains the other methods: it lists the rule set's rules, removes each one,
 * then deletes the rule set by name.
 */
package oracle.sysman.db.dv.model.rulesets;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

@SuppressWarnings("unchecked")
public class RulesetService {
	
	private static final Log4jLogger s_log = Log4jLogger.getInstance(RulesetService.class);
	
	/**
	 * Lists every rule set with a usage count. The inline view unions the command rules, realm
	 * authorizations, factors and secure application roles that reference a rule set id and counts
	 * them per id. The (+) outer join with NVL gives 0 for rule sets nothing references. UNION
	 * drops duplicate name/id pairs before counting, so two realm_auth rows for the same realm and
	 * rule set count once.
	 */
	public static final String RULESET_LIST_SQL = "SELECT RS.ID#, RS.NAME,RS.DESCRIPTION,RS.ENABLED,RS.EVAL_OPTIONS,RS.EVAL_OPTIONS_MEANING,RS.AUDIT_OPTIONS,RS.FAIL_OPTIONS,RS.FAIL_OPTIONS_MEANING,RS.FAIL_MESSAGE,RS.FAIL_CODE,RS.HANDLER_OPTIONS,RS.HANDLER,RS.VERSION,RS.CREATED_BY,RS.CREATE_DATE,RS.UPDATED_BY,CAST(RS.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE "
		+",NVL(comp.comp_count,0) AS components "
		+ "FROM DVSYS.DV$RULE_SET RS, "
		+" (select comp_id, count(*) as comp_count from (select COMMAND as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$command_rule  "
		+" union  select realm_name as compoent_name, AUTH_RULE_SET_ID# as comp_id from dvsys.dv$realm_auth  "
		+" union  select NAME as compoent_name,ASSIGN_RULE_SET_ID#  as comp_id from dvsys.dv$factor  "
		+" union  select role as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$role) group by comp_id) comp "
		
		+"WHERE comp.comp_id(+) = RS.ID# "
		+"ORDER BY RS.NAME ASC";
	
	
	/**
	 * Same as the list query plus a LIKE filter on NAME. The bound value is used exactly as given,
	 * so a caller wanting a prefix or substring match must supply the % wildcards itself; for
	 * example, 'ALLOW%' matches names starting with ALLOW.
	 */
	public static final String RULESET_SEARCH_SQL = " SELECT RS.ID#,RS.NAME,RS.DESCRIPTION,RS.ENABLED,RS.EVAL_OPTIONS,RS.EVAL_OPTIONS_MEANING,RS.AUDIT_OPTIONS,RS.FAIL_OPTIONS,RS.FAIL_OPTIONS_MEANING,RS.FAIL_MESSAGE,RS.FAIL_CODE,RS.HANDLER_OPTIONS,RS.HANDLER,RS.VERSION,RS.CREATED_BY,RS.CREATE_DATE,RS.UPDATED_BY,CAST(RS.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE"
		+", NVL(comp.comp_count,0) AS components "
		+ "FROM DVSYS.DV$RULE_SET RS, "
		+" (select comp_id, count(*) as comp_count from (select COMMAND as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$command_rule  "
		+" union  select realm_name as compoent_name, AUTH_RULE_SET_ID# as comp_id from dvsys.dv$realm_auth  "
		+" union  select NAME as compoent_name,ASSIGN_RULE_SET_ID#  as comp_id from dvsys.dv$factor  "
		+" union  select role as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$role) group by comp_id) comp "
		
		+"WHERE comp.comp_id(+) = RS.ID#  "
		+"AND RS.NAME LIKE ? "
		+"ORDER BY RS.NAME ASC";
	
	/**
	 * Reads one rule set by ID#, without the usage count; UPDATE_DATE is read as a plain DATE here
	 * rather than cast to TIMESTAMP.
	 */
	public static final String RULESET_INIT_SQL = "SELECT ID#,NAME,DESCRIPTION,ENABLED,EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,FAIL_MESSAGE,FAIL_CODE,HANDLER_OPTIONS,HANDLER,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$RULE_SET WHERE ID# = ?";
	
	/**
	 * Variant for 11.2 or higher that also selects IS_STATIC. Its column order differs from the
	 * 11.2 search query, which does not matter because rows are read by column name.
	 */
	public static final String RULESET_LIST_SQL_11g = "SELECT RS.ID#, RS.NAME,RS.DESCRIPTION,RS.ENABLED,RS.EVAL_OPTIONS,RS.EVAL_OPTIONS_MEANING,RS.AUDIT_OPTIONS,RS.FAIL_OPTIONS,RS.FAIL_OPTIONS_MEANING,RS.FAIL_MESSAGE,RS.FAIL_CODE,RS.HANDLER_OPTIONS,RS.HANDLER,RS.VERSION,RS.CREATED_BY,RS.CREATE_DATE,RS.UPDATED_BY,RS.IS_STATIC,CAST(RS.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE "
		+",NVL(comp.comp_count,0) AS components "
		+ "FROM DVSYS.DV$RULE_SET RS, "
		+" (select comp_id, count(*) as comp_count from (select COMMAND as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$command_rule  "
		+" union  select realm_name as compoent_name, AUTH_RULE_SET_ID# as comp_id from dvsys.dv$realm_auth  "
		+" union  select NAME as compoent_name,ASSIGN_RULE_SET_ID#  as comp_id from dvsys.dv$factor  "
		+" union  select role as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$role) group by comp_id) comp "
		
		+"WHERE comp.comp_id(+) = RS.ID#  "
		+"ORDER BY RS.NAME ASC";
	
	
	public static final String RULESET_SEARCH_SQL_11g = " SELECT RS.ID#,RS.NAME,RS.DESCRIPTION,RS.ENABLED,RS.EVAL_OPTIONS,RS.EVAL_OPTIONS_MEANING,RS.AUDIT_OPTIONS,RS.FAIL_OPTIONS,RS.FAIL_OPTIONS_MEANING,RS.FAIL_MESSAGE,RS.FAIL_CODE,RS.HANDLER_OPTIONS,RS.HANDLER,RS.VERSION,RS.CREATED_BY,RS.CREATE_DATE,RS.UPDATED_BY,CAST(RS.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE,RS.IS_STATIC"
		+",NVL(comp.comp_count,0) AS components "
		+ "FROM DVSYS.DV$RULE_SET RS, "
		+" (select comp_id, count(*) as comp_count from (select COMMAND as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$command_rule  "
		+" union  select realm_name as compoent_name, AUTH_RULE_SET_ID# as comp_id from dvsys.dv$realm_auth  "
		+" union  select NAME as compoent_name,ASSIGN_RULE_SET_ID#  as comp_id from dvsys.dv$factor  "
		+" union  select role as compoent_name,RULE_SET_ID# as comp_id from dvsys.dv$role) group by comp_id) comp "
		
		+"WHERE comp.comp_id(+) = RS.ID#  "
		+"AND RS.NAME LIKE ? "
		+"ORDER BY RS.NAME ASC";
	
	/**
	 * Variant of the single-row read for 11.2 or higher, adding IS_STATIC at the end.
	 */
	public static final String RULESET_INIT_SQL_11g = "SELECT ID#,NAME,DESCRIPTION,ENABLED,EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,FAIL_MESSAGE,FAIL_CODE,HANDLER_OPTIONS,HANDLER,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE,IS_STATIC FROM DVSYS.DV$RULE_SET WHERE ID# = ?";
	
	public static final String RULESET_NAME_SQL = "SELECT ID#,NAME FROM DVSYS.DV$RULE_SET WHERE ID# = ?";
	
	/**
	 * Exact match on NAME with no wildcards; any returned row means the name is taken.
	 */
	public static final String IS_RULESET_EXISTS_SQL = "SELECT NAME FROM DVSYS.DV$RULE_SET WHERE NAME=?";
	
	/**
	 * Eleven arguments: the ten of the older call followed by the static flag, which createRuleset
	 * binds as the eleventh parameter.
	 */
	public static final String RULESET_CREATE_PROC_11g = "{ call dvsys.dbms_macadm.create_rule_set(?,?,?,?,?,?,?,?,?,?,?)}";
	
	public static final String RULESET_UPDATE_PROC_11g = "{ call dvsys.dbms_macadm.update_rule_set(?,?,?,?,?,?,?,?,?,?,?)}";
	
	/**
	 * Returns the rules of one rule set. RS_COUNT is how many rule-set memberships each rule has
	 * across all rule sets, computed from the same view grouped by RULE_ID#, so a rule shared by
	 * three rule sets reports 3.
	 */
	public static final String RULESET_RULES_ASSOCIATED_SQL = "SELECT R.RULE_ID#,R.RULE_NAME,R.RULE_EXPR,RSR.RS_COUNT FROM DVSYS.DV$RULE_SET_RULE R, (SELECT RULE_ID#, COUNT(RULE_SET_NAME) as RS_COUNT FROM DVSYS.DV$RULE_SET_RULE GROUP BY RULE_ID#) RSR  WHERE RSR.RULE_ID#(+) = R.RULE_ID# AND R.RULE_SET_ID#=? ORDER BY R.RULE_NAME ASC";
	
	/**
	 * Lists what references a rule set, labelling each row with its kind. The :rule_set_id
	 * placeholder appears four times, and a single setLongAtName call on an
	 * OraclePreparedStatement binds all four by name.
	 */
	public final static String RULESET_USAGE_SQL = "select COMMAND as compoent_name, 'COMMAND RULE' as comp_type,RULE_SET_ID# as comp_id from dvsys.dv$command_rule where RULE_SET_ID#=:rule_set_id"+
			" union select realm_name as compoent_name, 'REALM' as comp_type,AUTH_RULE_SET_ID# as comp_id from dvsys.dv$realm_auth where AUTH_RULE_SET_ID#=:rule_set_id"+
			" union select NAME as compoent_name,'FACTOR' as comp_type,ASSIGN_RULE_SET_ID#  as comp_id from dvsys.dv$factor where ASSIGN_RULE_SET_ID#=:rule_set_id"+
			" union select role as compoent_name,'SECURE APPLICAION ROLE' as comp_type,RULE_SET_ID# as comp_id from dvsys.dv$role where RULE_SET_ID#=:rule_set_id";
	
	/**
	 * Ten-argument create call used below 11.2; its argument order matches the setters in
	 * createRuleset.
	 */
	public static final String RULESET_CREATE_PROC = "{ call dvsys.dbms_macadm.create_rule_set(?,?,?,?,?,?,?,?,?,?)}";
	
	public static final String RULESET_UPDATE_PROC = "{ call dvsys.dbms_macadm.update_rule_set(?,?,?,?,?,?,?,?,?,?)}";
	
	public static final String RULESET_RENAME_PROC = "{ call dvsys.dbms_macadm.rename_rule_set( ?,?)}";
	

	/**
	 * Deletes by rule set name, not by id.
	 */
	public static final String RULESET_DELETE_PROC = "{ call dvsys.dbms_macadm.delete_rule_set(?) }";
	
	public static final String RULESET_SYNCH_RULES_PROC = "{ call dvsys.dbms_macadm.sync_rules }";
	
	public static final String ADD_RULE_TO_RULESET_PROC = "{ call dvsys.dbms_macadm.add_rule_to_rule_set( ?,?)}";
	/**
	 * Both procedures take the rule set name first and the rule name second.
	 */
	public static final String DELETE_RULE_FROM_RULESET_PROC = "{ call dvsys.dbms_macadm.delete_rule_from_rule_set(?,?) }";
	
	
	
	
	/**
	 * Returns all rule sets ordered by name, each with its usage count and, on 11.2 or higher, its
	 * static flag. It returns an empty list when there are none. Failures are logged at debug
	 * level and rethrown after the statement is closed.
	 */
	public static List<RulesetModel> getAllRuleSets(EMConnection conn) throws Exception {

		List<RulesetModel> rulsetList = new ArrayList<RulesetModel>();
		Statement statement = null;
		ResultSet rs =null;
		// Dates and timestamps are read through a UTC calendar, so the driver interprets stored
		// values as UTC rather than in the JVM's default zone.
		Calendar cal  =  new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);  
		try {       			
			 statement = conn.createStatement(); 
			
			// The version check picks the query, and the same check later decides whether
			// IS_STATIC is read. The two checks must stay in step, or the lookup of that column by
			// name fails.
			if(conn.isVersionEqualOrHigher("11.2")){
				rs = statement.executeQuery(RULESET_LIST_SQL_11g);
			}else{
				rs = statement.executeQuery(RULESET_LIST_SQL);
			}
			
			while (rs.next()) {

				RulesetModel ruleSet = new RulesetModel();									
				ruleSet.setId(rs.getLong("ID#"));
				ruleSet.setName(rs.getString("NAME"));
				ruleSet.setDescription(rs.getString("DESCRIPTION"));
				ruleSet.setEnabled(rs.getString("ENABLED"));
				ruleSet.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
				ruleSet.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
				ruleSet.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				ruleSet.setFailOptions(rs.getLong("FAIL_OPTIONS"));
				ruleSet.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
				ruleSet.setFailMessage(rs.getString("FAIL_MESSAGE"));
				ruleSet.setFailCode(rs.getString("FAIL_CODE"));
				ruleSet.setHandlerOptions(rs.getLong("HANDLER_OPTIONS"));
				ruleSet.setHandler(rs.getString("HANDLER"));
				ruleSet.setVersion(rs.getLong("VERSION"));
				ruleSet.setCreatedBy(rs.getString("CREATED_BY"));
				ruleSet.setCreateDate(rs.getDate("CREATE_DATE",cal));
				ruleSet.setUpdatedBy(rs.getString("UPDATED_BY"));
				// UPDATE_DATE arrives as a TIMESTAMP through the CAST in the query and keeps its
				// time part, while CREATE_DATE goes through getDate.
				ruleSet.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE", cal));
				ruleSet.setNoOfRulesetUsages(rs.getInt("COMPONENTS"));
				if(conn.isVersionEqualOrHigher("11.2")){
				// The comparison ignores case: 'TRUE' or 'true' gives true, and any other text
				// gives false.
				ruleSet.setStaticRuleSet(rs.getString("IS_STATIC").equalsIgnoreCase("TRUE")? true:false);
				}
				rulsetList.add(ruleSet);

			}

		} catch (Exception e) {
			s_log.debug("Exception in getAllSysObjectOwners :" + e);
			throw e;
		} finally { 			      
			    JDBCUtil.close(statement, rs);
	
		}
		return rulsetList;

	}
	
	/**
	 * Returns the name for an id, or an empty string when no row matches or the query fails;
	 * errors are logged, not thrown. A null rulesetId fails while being unboxed for setLong, is
	 * caught, and also yields the empty string.
	 */
	public static String getRulesetName(EMConnection conn,Long rulesetId)
	{
		
		
		  PreparedStatement pStatement = null; ResultSet rs =null; String ruleSetName = ""; 
		  try { pStatement = conn.prepareStatement(RULESET_NAME_SQL);
		  pStatement.setLong(1, rulesetId);
		  
		  rs = pStatement.executeQuery();
		  
		  if(rs.next()){ ruleSetName = rs.getString("NAME");
		  
		  }
		  
		  }catch(Exception e)
		  { s_log.error("Exception in getRulesetName() :" ,e); } finally {
		  JDBCUtil.close(pStatement, rs); }


	return ruleSetName;
	}
	

	/**
	 * Loads one rule set by id into a new model. When no row matches, the method still returns the
	 * new, unfilled RulesetModel rather than null, so callers must inspect its fields to detect a
	 * missing id.
	 */
	public static RulesetModel initializeRuleset(EMConnection conn, Long ruleSetId) throws Exception {

		PreparedStatement pStatement = null;
		ResultSet rs =null;
		RulesetModel ruleSet = new RulesetModel();
		Calendar cal  =  new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);  
		try {			
			
			
			if(conn.isVersionEqualOrHigher("11.2")){
				pStatement = conn.prepareStatement(RULESET_INIT_SQL_11g);
			}else{
				pStatement = conn.prepareStatement(RULESET_INIT_SQL);
			}
			
			pStatement.setLong(1, ruleSetId);
			rs = pStatement.executeQuery();
			
			
			
			// The loop copies every returned row into the same model, so if more than one row came
			// back the last one would win.
			while (rs.next()) {

								
				ruleSet.setId(rs.getLong("ID#"));
				ruleSet.setName(rs.getString("NAME"));
				ruleSet.setDescription(rs.getString("DESCRIPTION"));
				ruleSet.setEnabled(rs.getString("ENABLED"));
				ruleSet.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
				ruleSet.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
				ruleSet.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				ruleSet.setFailOptions(rs.getLong("FAIL_OPTIONS"));
				ruleSet.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
				ruleSet.setFailMessage(rs.getString("FAIL_MESSAGE"));
				ruleSet.setFailCode(rs.getString("FAIL_CODE"));
				ruleSet.setHandlerOptions(rs.getLong("HANDLER_OPTIONS"));
				ruleSet.setHandler(rs.getString("HANDLER"));
				ruleSet.setVersion(rs.getLong("VERSION"));
				ruleSet.setCreatedBy(rs.getString("CREATED_BY"));
				ruleSet.setCreateDate(rs.getDate("CREATE_DATE",cal));
				ruleSet.setUpdatedBy(rs.getString("UPDATED_BY"));
				// Unlike the list methods, UPDATE_DATE here goes through getDate and setUpdateDate
				// rather than setUpdateTimestamp.
				ruleSet.setUpdateDate(rs.getDate("UPDATE_DATE",cal));
				if(conn.isVersionEqualOrHigher("11.2")){
					ruleSet.setStaticRuleSet(rs.getString("IS_STATIC").equalsIgnoreCase("TRUE")? true:false);
				}
				
			}

		} catch (Exception e) {
			s_log.debug("Exception in initializeRuleset :" + e);
			throw e;
		} finally {

			JDBCUtil.close(pStatement, rs);

		}
		return ruleSet;

	}
	
	
	/**
	 * Refreshes the given model in place from the row matching its id and returns the same
	 * instance. When no row matches, the model keeps the values it already had.
	 */
	public static RulesetModel initializeRuleset(EMConnection conn, RulesetModel ruleSet) throws Exception {

		PreparedStatement pStatement = null;
		ResultSet rs =null;
		Calendar cal  =  new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);  
		try {			
			
			
			if(conn.isVersionEqualOrHigher("11.2")){
				pStatement = conn.prepareStatement(RULESET_INIT_SQL_11g);
			}else{
				pStatement = conn.prepareStatement(RULESET_INIT_SQL);
			}
			
			pStatement.setLong(1, ruleSet.getId());
			rs = pStatement.executeQuery();
			
			
			
			while (rs.next()) {

								
				ruleSet.setId(rs.getLong("ID#"));
				ruleSet.setName(rs.getString("NAME"));
				ruleSet.setDescription(rs.getString("DESCRIPTION"));
				ruleSet.setEnabled(rs.getString("ENABLED"));
				ruleSet.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
				ruleSet.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
				ruleSet.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				ruleSet.setFailOptions(rs.getLong("FAIL_OPTIONS"));
				ruleSet.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
				ruleSet.setFailMessage(rs.getString("FAIL_MESSAGE"));
				ruleSet.setFailCode(rs.getString("FAIL_CODE"));
				ruleSet.setHandlerOptions(rs.getLong("HANDLER_OPTIONS"));
				ruleSet.setHandler(rs.getString("HANDLER"));
				ruleSet.setVersion(rs.getLong("VERSION"));
				ruleSet.setCreatedBy(rs.getString("CREATED_BY"));
				ruleSet.setCreateDate(rs.getDate("CREATE_DATE",cal));
				ruleSet.setUpdatedBy(rs.getString("UPDATED_BY"));
				ruleSet.setUpdateDate(rs.getDate("UPDATE_DATE",cal));
				if(conn.isVersionEqualOrHigher("11.2")){
					ruleSet.setStaticRuleSet(rs.getString("IS_STATIC").equalsIgnoreCase("TRUE")? true:false);
				}
				
			}

		} catch (Exception e) {
			s_log.debug("Exception in initializeRuleset :" + e);
			throw e;
		} finally {

			JDBCUtil.close(pStatement, rs);

		}
		return ruleSet;

	}
	
	/**
	 * Returns the rules in one rule set ordered by rule name, each carrying its total rule-set
	 * count. An empty list means the rule set has no rules or the id matches nothing. Errors are
	 * logged and rethrown.
	 */
	public static List<RuleModel> getRulesAssociatedWithRuleset(EMConnection conn, Long rulesetId) throws Exception{
		
		List<RuleModel> listRules = new ArrayList<RuleModel>();
		
	PreparedStatement pStatement = null;
		ResultSet rs =null;
				
		try {			
			
			
			
				pStatement = conn.prepareStatement(RULESET_RULES_ASSOCIATED_SQL);
			
			
			pStatement.setLong(1, rulesetId);
			
			rs = pStatement.executeQuery();
			
			
			
			while (rs.next()) {

								
				RuleModel rule = new RuleModel();				
				
				rule.setId(rs.getLong("RULE_ID#"));
				rule.setName(rs.getString("RULE_NAME"));
				
				s_log.debug("The rule associated is "+rule.getName());
				rule.setRuleExpr(rs.getString("RULE_EXPR"));
				rule.setRulesetCount(rs.getInt("RS_COUNT"));
				listRules.add(rule);
				
			}

		} catch (Exception e) {
			s_log.debug("Exception in initializeRuleset :" + e);
			throw e;
		} finally {

			JDBCUtil.close(pStatement, rs);

		}
	
	return listRules;
	}
	
/**
 * Creates a rule set by calling the package procedure with the model's fields. The returned flag
 * is JDBC's execute result, which is true only when the call yields a result set, so it does not
 * report success; failures arrive as exceptions. No commit is issued here, unlike the delete
 * methods.
 */
public static boolean createRuleset(EMConnection conn, RulesetModel ruleSet) throws Exception{
		
		boolean result = false;
		CallableStatement callStmt = null;
		
		s_log.debug("RulesetModel is "+ruleSet);
		try{
			if(conn.isVersionEqualOrHigher("11.2")){
				callStmt = conn.prepareCall(RULESET_CREATE_PROC_11g);
			}else{
				callStmt = conn.prepareCall(RULESET_CREATE_PROC);
			}
	        
			callStmt.setString(1, ruleSet.getName());
			callStmt.setString(2, ruleSet.getDescription());
			callStmt.setString(3, ruleSet.getEnabled());
			callStmt.setLong(4, ruleSet.getEvalOptions());
			callStmt.setLong(5, ruleSet.getAuditOptions());
			callStmt.setLong(6, ruleSet.getFailOptions());
			callStmt.setString(7, ruleSet.getFailMessage());
			callStmt.setString(8, ruleSet.getFailCode());
			callStmt.setLong(9, ruleSet.getHandlerOptions());
			callStmt.setString(10, ruleSet.getHandler());
			if(conn.isVersionEqualOrHigher("11.2")){
				// The eleventh placeholder exists only in the 11.2 call string, so the static flag
				// is bound only on that path.
				callStmt.setBoolean(11, ruleSet.isStaticRuleSet());
			}
			
			
			result = callStmt.execute();
			
		}catch(Exception e){
			s_log.debug("Exceptin while creating ruleset" +e);
			throw e;
		}
		
		finally {
			JDBCUtil.close(callStmt);
		}
		
		return result;
		
	}

	
	/**
	 * Takes the name pattern from the "name" key. A missing key passes null, which binds a NULL
	 * LIKE pattern that matches no rows.
	 */
	public static List<RulesetModel> getFilteredRulesets(EMConnection conn,
			Map filterCriteria) {		
		
		return getFilteredRulesets(conn, (String) filterCriteria.get("name"));
		
	}
	
	/**
	 * Returns the rule sets whose NAME matches the LIKE pattern, built the same way as in
	 * getAllRuleSets. A SQLException is logged and rethrown wrapped in a RuntimeException, so
	 * callers need not declare it.
	 */
	public static List<RulesetModel> getFilteredRulesets(EMConnection conn,
			String rulesetNameCriteria) {
		
		PreparedStatement pStatement = null;
		ResultSet rs =null;
		List<RulesetModel> rulesetList = new ArrayList<RulesetModel>();
		Calendar cal  =  new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);  
		s_log.debug("rulesetNameCriteria is "+rulesetNameCriteria);
		try {       			
			 
			 
			 
			if(conn.isVersionEqualOrHigher("11.2")){
				pStatement = conn.prepareStatement(RULESET_SEARCH_SQL_11g);
			}else{
				pStatement = conn.prepareStatement(RULESET_SEARCH_SQL);
			}
			 
			 pStatement.setString(1, rulesetNameCriteria);			 
			 rs = pStatement.executeQuery();			
			
			
			while (rs.next()) {

				RulesetModel ruleSet = new RulesetModel();									
				ruleSet.setId(rs.getLong("ID#"));
				ruleSet.setName(rs.getString("NAME"));
				ruleSet.setDescription(rs.getString("DESCRIPTION"));
				ruleSet.setEnabled(rs.getString("ENABLED"));
				ruleSet.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
				ruleSet.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
				ruleSet.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				ruleSet.setFailOptions(rs.getLong("FAIL_OPTIONS"));
				ruleSet.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
				ruleSet.setFailMessage(rs.getString("FAIL_MESSAGE"));
				ruleSet.setFailCode(rs.getString("FAIL_CODE"));
				ruleSet.setHandlerOptions(rs.getLong("HANDLER_OPTIONS"));
				ruleSet.setHandler(rs.getString("HANDLER"));
				ruleSet.setVersion(rs.getLong("VERSION"));
				ruleSet.setCreatedBy(rs.getString("CREATED_BY"));
				ruleSet.setCreateDate(rs.getDate("CREATE_DATE", cal));
				ruleSet.setUpdatedBy(rs.getString("UPDATED_BY"));
				ruleSet.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE", cal));
				ruleSet.setNoOfRulesetUsages(rs.getInt("COMPONENTS"));
				if(conn.isVersionEqualOrHigher("11.2")){
					ruleSet.setStaticRuleSet(rs.getString("IS_STATIC").equalsIgnoreCase("TRUE")? true:false);
				}
				rulesetList.add(ruleSet);

			}

		} catch (SQLException e) {
			e.printStackTrace();
			s_log.debug("Exception in getFilteredRulesets"+e);
			s_log.debug("Exception in getFilteredRulesets"+e.getCause());			
			throw new RuntimeException(e);
		} finally { 			
			   JDBCUtil.close(pStatement, rs);
	}

		return rulesetList;
	}
	
	/**
	 * Deletes a rule set by name and commits. On any failure it rolls back and rethrows the
	 * original exception. The return value is the JDBC execute flag, not a success indicator.
	 */
	public static boolean deleteRuleset(EMConnection conn, String rulesetName) throws Exception{
		
		boolean result = false;
		CallableStatement callStmt = null;
		try{
	         callStmt = conn.prepareCall(RULESET_DELETE_PROC);
	        
			callStmt.setString(1, rulesetName);
			
			result = callStmt.execute();
		
			conn.commit();
		}
		catch (SQLException sqle) {
			conn.rollback();
			sqle.printStackTrace();
			throw sqle;
		}catch(Exception e){
			conn.rollback();
			e.printStackTrace();
			
			throw e;
		}
		finally {
			JDBCUtil.close(callStmt);
		}
		
		return result;
		
	}
	
	/**
	 * Deletes by the model's name; the model's id is not used.
	 */
	public static boolean deleteRuleset(EMConnection conn, RulesetModel rulesetModel) throws Exception{
		return deleteRuleset(conn,rulesetModel.getName());
	}
	
	

	public static boolean deleteRuleFromRuleset(EMConnection conn, RulesetModel rulesetModel, RuleModel ruleModel) throws Exception{
		
		return deleteRuleFromRuleset(conn, rulesetModel.getName(), ruleModel.getName());
		
	}
	/**
	 * Removes one rule from one rule set, both given by name, and commits at once, rolling back
	 * and rethrowing on failure. Because each call commits on its own, a sequence of these calls
	 * is not atomic.
	 */
	public static boolean deleteRuleFromRuleset(EMConnection conn, String rulesetName, String ruleName) throws Exception{
		boolean result = false;
		CallableStatement callStmt = null;	
		
		try{
			callStmt = conn.prepareCall(DELETE_RULE_FROM_RULESET_PROC);			                              
			
			callStmt.setString(1, rulesetName);			
			callStmt.setString(2, ruleName);						
			
			result = callStmt.execute();			
			
			conn.commit();
		}catch (SQLException sqle) {
			conn.rollback();
			sqle.printStackTrace();
			throw sqle;
		}catch(Exception e){
			conn.rollback();
			e.printStackTrace();
			
			throw e;
		}
		finally {
			JDBCUtil.close( callStmt);
		}
		
		return result;
		
	}
	
	/**
	 * Deletes a rule set together with its rule memberships. Rules are looked up by the model's
	 * id, but removal and deletion go by name, so the model needs both. The method returns true or
	 * throws; a failure partway leaves earlier rule removals committed, since each step commits
	 * separately.
	 */
	public static boolean deleteRulesetCascade(EMConnection conn, RulesetModel rulesetModel) throws Exception{
		boolean result = true;
		try{
			//get list of associated rules
			List<RuleModel> rulesList = getRulesAssociatedWithRuleset(conn, rulesetModel.getId());
			
			//remove each rule from the rule set
			
			Iterator itr = rulesList.iterator();
			// Each iteration calls deleteRuleFromRuleset, which commits; the rule set itself is
			// deleted only after every rule has been detached.
			while(itr.hasNext()){
				RuleModel ruleModel = (RuleModel)itr.next();
				deleteRuleFromRuleset(conn, rulesetModel, ruleModel);			
			}
			
			//delete rule set
			
			deleteRuleset(conn, rulesetModel);
		
			
		}catch(Exception e){
			s_log.error("Exception in deleteRulesetCascade" +e);
			result = false;
			throw e;
		}
		
		return result;
	}
	
	
	/**
	 * Lists every component that references the rule set as DVBaseModel objects. Each object holds
	 * the referencing rule set id, the component name and a type label such as REALM or FACTOR.
	 */
	public static List<DVBaseModel> getRulesetUsages(EMConnection conn, Long rulesetId) throws Exception {

		
		List<DVBaseModel> listComponents = new ArrayList<DVBaseModel>();
		
		
		OraclePreparedStatement namedStmt = null;
		ResultSet rs =null;
		try {						
			
				// The cast requires the connection to return an Oracle driver statement; otherwise
				// a ClassCastException is raised, logged and rethrown.
				namedStmt = (OraclePreparedStatement)conn.prepareStatement(RULESET_USAGE_SQL);
				namedStmt.setLongAtName("rule_set_id", rulesetId);
			
						
			rs = namedStmt.executeQuery();
			while (rs.next()) {
				DVBaseModel comp = new DVBaseModel();
				comp.setId(rs.getLong("comp_id"));
				comp.setName(rs.getString("compoent_name"));	
				comp.setComponentType(rs.getString("comp_type"));
				listComponents.add(comp);
			}

		} catch (Exception e) {
			s_log.debug("Exception in initializeRuleset :" + e);
			throw e;
		} finally {
			JDBCUtil.close(namedStmt, rs);
		}
				
		return listComponents;

	}
	
	/**
	 * Reports whether a rule set with exactly this name exists. Errors are logged and reported as
	 * false, so a failed query looks the same as an absent name.
	 */
	public static boolean isAlreadyPresent(EMConnection conn, String name) {

		boolean result = false;
		PreparedStatement pStatement = null;
		ResultSet rs = null;

		try {

			pStatement = conn.prepareStatement(IS_RULESET_EXISTS_SQL);

			pStatement.setString(1, name);

			rs = pStatement.executeQuery();

			if (rs != null) {

				// The loop exits after the first row, because finding any row is enough to set the
				// result.
				while (rs.next()) {
					result = true;
					break;
				}

			}
		} catch (Exception e) {
			s_log.error("Exception while checking whether the ruleset exists :"+e.getMessage());															
		} finally {

			JDBCUtil.close(pStatement, rs);
			
		}

		return result;

	}
	
}
