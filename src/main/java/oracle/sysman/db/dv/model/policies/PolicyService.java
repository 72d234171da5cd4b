/*
 * Reads and deletes DVSYS policies over JDBC, mapping query rows into PolicyModel,
 * PolicyRealmModel, PolicyCmdRuleModel and PolicyOwnerModel objects. getPolicyList and
 * getFilteredPolicies build whole policies from one flattened UNION query by folding adjacent rows
 * that share an id into a single model. The package-private loaders fill in one policy's header,
 * realms, command rules or owners by id or name. Other methods list realms and command rules not
 * yet in any policy, all users, attached object ids, and management repository targets to
 * propagate to. Each method closes its own statement and result set but leaves the caller's
 * connection open, and only deletePolicy commits or rolls back.
 */
package oracle.sysman.db.dv.model.policies;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.PropagateDestinationDatabase;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

public class PolicyService {
	
	/**
	 * Shared by every method; failures are logged at debug level and then rethrown, so callers
	 * still see the original exception.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PolicyService.class);
	
	/**
	 * Returns one row per policy object (realm or command rule) plus one row per policy owner, all
	 * ordered by id# only. The first UNION branch outer-joins policies to POLICY_OBJECT$, so a
	 * policy with no objects still yields one row whose object columns are all NULL. Object type 1
	 * fills only the realm columns and type 2 only the command-rule columns. The second branch
	 * pads the same 20 object columns with NULL and fills only policy_owner and its account
	 * status. The column order of both branches must stay in step, or UNION will fail or mix up
	 * columns.
	 */
	public static final String POLICY_LIST_SQL_12g = 
			"select * from (" +
			"select ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied, ddp.state, po.object_type, po.object_id#," +
			"       (case when po.object_type = 1" +
			"            then (select r.name" +
			"                  from dvsys.dv$realm r" +
			"                  where r.id# = po.object_id#)" +
			"          else NULL" +
			"       end) realm_name," + 
			"       (case when po.object_type = 1" +
			"            then (select r.enabled" +
			"                  from dvsys.dv$realm r" +
			"                  where r.id# = po.object_id#)" +
			"          else NULL" +
			"       end) realm_status," + 
			"       (case when po.object_type = 1" +
			"            then (select r.description" +
			"                  from dvsys.dv$realm r" +
			"                  where r.id# = po.object_id#)" +
			"          else NULL" +
			"       end) realm_desc," + 
			"       (case when po.object_type = 2" +
			"            then (select c.command" +
			"                  from dvsys.dba_dv_command_rule_id c" +
			"                  where c.id# = po.object_id#)" +
			"          else NULL" +
			"       end) command," + 
			"       (case when po.object_type = 2" +
			"            then (select c.object_owner" +
			"                  from dvsys.dba_dv_command_rule_id c" +
			"                  where c.id# = po.object_id#)" +
			"          else NULL" +
			"       end) object_owner," + 
			"       (case when po.object_type = 2" +
			"            then (select c.object_name" +
			"                  from dvsys.dba_dv_command_rule_id c" +
			"                  where c.id# = po.object_id#)" +
			"          else NULL" +
			"       end) object_name," + 
			"       (case when po.object_type = 2" +
			"            then (select c.enabled" +
			"                  from dvsys.dba_dv_command_rule_id c" +
			"                  where c.id# = po.object_id#)" +
			"          else NULL" +
			"       end) cmd_rule_status," + 
			"     (case when po.object_type = 2" +
			"           then (select c.clause_name" +
			"                 from dvsys.dba_dv_command_rule_id c" +
			"                 where c.id# = po.object_id#)" +
			"         else NULL" +
			"      end) clause_name," + 
			"      (case when po.object_type = 2" +
			"           then (select c.parameter_name" +
			"                 from dvsys.dba_dv_command_rule_id c" +
			"                 where c.id# = po.object_id#)" +
			"         else NULL" +
			"      end) parameter_name," + 
			"      (case when po.object_type = 2" +
			"           then (select c.event_name" +
			"                 from dvsys.dba_dv_command_rule_id c" +
			"                 where c.id# = po.object_id#)" +
			"         else NULL" +
			"      end) event_name," + 
			"      (case when po.object_type = 2" +
			"           then (select c.component_name" +
			"                 from dvsys.dba_dv_command_rule_id c" +
			"                 where c.id# = po.object_id#)" +
			"         else NULL" +
			"      end) component_name," + 
			"      (case when po.object_type = 2" +
			"           then (select c.action_name" +
			"                 from dvsys.dba_dv_command_rule_id c" +
			"                 where c.id# = po.object_id#)" +
			"         else NULL" +
			"      end) action_name," +
			"        (case when po.object_type = 2" +
			"            then (select c.rule_set_name" +
			"                  from dvsys.dba_dv_command_rule_id c" +
			"                  where c.id# = po.object_id#)" +
			"          else NULL" +
			"       end) rule_set_name, NULL as policy_owner, NULL as policy_owner_status" +
			"       from DVSYS.DBA_DV_POLICY ddp, DVSYS.POLICY_OBJECT$ po" +
			"       where ddp.id# = po.policy_id#(+)" +
			"       UNION" +
		    " select ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied, ddp.state, NULL, NULL, NULL, NULL, NULL," +
		    " NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NUll," +
		    " ddpo.policy_owner, du.account_status as policy_owner_status" +
	        "       from DVSYS.DBA_DV_POLICY ddp, DVSYS.DBA_DV_POLICY_OWNER ddpo, dba_users du" +
		    "       where ddp.policy_name = ddpo.policy_name and ddpo.policy_owner = du.username)" +
		    "       order by id# asc";
	
	/**
	 * Same shape as POLICY_LIST_SQL_12g, but each UNION branch has its own "policy_name like ?"
	 * filter, so both placeholders must be bound. A policy whose name matches appears with both
	 * its objects and its owners.
	 */
	public static final String SEARCH_POLICY_SQL_12g =
			"select * from (" +
			"select ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied, ddp.state, po.object_type, po.object_id#," +
			"       (case when po.object_type = 1" +
			"            then (select r.name" +
			"                  from dvsys.dv$realm r" +
			"                  where r.id# = po.object_id#)" +
			"          else NULL" +
			"       end) realm_name," + 
			"       (case when po.object_type = 1" +
			"            then (select r.enabled" +
			"                  from dvsys.dv$realm r" +
			"                  where r.id# = po.object_id#)" +
			"          else NULL" +
			"       end) realm_status," + 
			"       (case when po.object_type = 1" +
			"            then (select r.description" +
			"                  from dvsys.dv$realm r" +
			"                  where r.id# = po.object_id#)" +
			"          else NULL" +
			"       end) realm_desc," + 
			"       (case when po.object_type = 2" +
			"            then (select c.command" +
			"                  from dvsys.dba_dv_command_rule_id c" +
			"                  where c.id# = po.object_id#)" +
			"          else NULL" +
			"       end) command," + 
			"       (case when po.object_type = 2" +
			"            then (select c.object_owner" +
			"                  from dvsys.dba_dv_command_rule_id c" +
			"                  where c.id# = po.object_id#)" +
			"          else NULL" +
			"       end) object_owner," + 
			"       (case when po.object_type = 2" +
			"            then (select c.object_name" +
			"                  from dvsys.dba_dv_command_rule_id c" +
			"                  where c.id# = po.object_id#)" +
			"          else NULL" +
			"       end) object_name," + 
			"       (case when po.object_type = 2" +
			"            then (select c.enabled" +
			"                  from dvsys.dba_dv_command_rule_id c" +
			"                  where c.id# = po.object_id#)" +
			"          else NULL" +
			"       end) cmd_rule_status," + 
			"     (case when po.object_type = 2" +
			"           then (select c.clause_name" +
			"                 from dvsys.dba_dv_command_rule_id c" +
			"                 where c.id# = po.object_id#)" +
			"         else NULL" +
			"      end) clause_name," + 
			"      (case when po.object_type = 2" +
			"           then (select c.parameter_name" +
			"                 from dvsys.dba_dv_command_rule_id c" +
			"                 where c.id# = po.object_id#)" +
			"         else NULL" +
			"      end) parameter_name," + 
			"      (case when po.object_type = 2" +
			"           then (select c.event_name" +
			"                 from dvsys.dba_dv_command_rule_id c" +
			"                 where c.id# = po.object_id#)" +
			"         else NULL" +
			"      end) event_name," + 
			"      (case when po.object_type = 2" +
			"           then (select c.component_name" +
			"                 from dvsys.dba_dv_command_rule_id c" +
			"                 where c.id# = po.object_id#)" +
			"         else NULL" +
			"      end) component_name," + 
			"      (case when po.object_type = 2" +
			"           then (select c.action_name" +
			"                 from dvsys.dba_dv_command_rule_id c" +
			"                 where c.id# = po.object_id#)" +
			"         else NULL" +
			"      end) action_name," + 
			"        (case when po.object_type = 2" +
			"            then (select c.rule_set_name" +
			"                  from dvsys.dba_dv_command_rule_id c" +
			"                  where c.id# = po.object_id#)" +
			"          else NULL" +
			"       end) rule_set_name, NULL as policy_owner, NULL as policy_owner_status" +
			"       from DVSYS.DBA_DV_POLICY ddp, DVSYS.POLICY_OBJECT$ po" +
			"       where ddp.id# = po.policy_id#(+) and ddp.policy_name like ?" +
			"       UNION" +
		    " select ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied, ddp.state, NULL, NULL, NULL, NULL, NULL," +
		    " NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NUll," +
		    " ddpo.policy_owner, du.account_status as policy_owner_status" +
	        "       from DVSYS.DBA_DV_POLICY ddp, DVSYS.DBA_DV_POLICY_OWNER ddpo, dba_users du" +
		    "       where ddp.policy_name = ddpo.policy_name and ddpo.policy_owner = du.username and ddp.policy_name like ?" +
		    " )" + 
		    "       order by id# asc";
	
	/**
	 * Reads one policy's header by numeric id.
	 */
	public static final String POLICY_INIT_SQL_12g =
			"select policy_name, description, state from DVSYS.DBA_DV_POLICY where id# = ?";
	
	/**
	 * Realms attached to a given policy id (object type 1), joined to DV$REALM and sorted by realm
	 * name.
	 */
	public static final String POLICY_REALM_OBJECTS_SQL =
			"select ddr.id#, ddr.name, ddr.realm_type, ddr.audit_options, ddr.ENABLED" +
			" from DVSYS.DV$REALM ddr, DVSYS.POLICY_OBJECT$ po" +
		    " where po.policy_id# = ? and po.object_type = 1 and po.object_id# = ddr.id#" +
			" order by ddr.name asc";
	
	/**
	 * Command rules attached to a given policy id (object type 2), sorted by command rule id.
	 */
	public static final String POLICY_CMD_RULES_OBJECTS_SQL =
			"select ddc.id#, ddc.command, ddc.object_owner, ddc.object_name, ddc.clause_name, " +
			"ddc.parameter_name, ddc.event_name, ddc.component_name, ddc.action_name, ddc.rule_set_name, ddc.ENABLED" +
			" from DVSYS.DV$COMMAND_RULE ddc, DVSYS.POLICY_OBJECT$ po" +
		    " where po.policy_id# = ? and po.object_type = 2 and po.object_id# = ddc.id#" +
			" order by ddc.id# asc";
	
	/**
	 * Owners of a policy by name. The inner join to dba_users drops any owner that has no matching
	 * user row.
	 */
	public static final String POLICY_OWNERS_SQL =
			"select ddpo.policy_owner, du.account_status from DVSYS.DBA_DV_POLICY_OWNER ddpo, dba_users du" +
		    " where ddpo.policy_name = ? and ddpo.policy_owner = du.username order by ddpo.policy_owner";
	
	/**
	 * Deletes a policy by name through the stored procedure; the single placeholder is the policy
	 * name.
	 */
	public static final String POLICY_DELETE_PROC =
			"{ call dvsys.dbms_macadm.drop_policy(?) }";
	
	/**
	 * Every realm with no REALM_TYPE column, sorted by name.
	 */
	public static final String ALL_REALM_OBJECTS_LIST_SQL =
			"SELECT ID#,NAME,AUDIT_OPTIONS,ENABLED FROM DVSYS.DV$REALM ORDER BY NAME ASC";
	
	/**
	 * Every realm including REALM_TYPE, sorted by name.
	 */
	public static final String ALL_REALM_OBJECTS_LIST_SQL_12g =
			"SELECT ID#,NAME,AUDIT_OPTIONS,REALM_TYPE,ENABLED FROM DVSYS.DV$REALM ORDER BY NAME ASC";
	
	/**
	 * Every command rule, sorted by command.
	 */
	public static final String ALL_COMMAND_RULES_OBJECTS_LIST_SQL =
			"SELECT ID#,COMMAND,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED FROM DVSYS.DV$COMMAND_RULE ORDER BY COMMAND ASC";
	
	/**
	 * Anti-join: the outer join plus "REALM_NAME IS NULL" keeps only realms whose name appears in
	 * no policy object row, so realms already in a policy are excluded. This form omits
	 * REALM_TYPE.
	 */
	public static final String ALL_REALM_OBJECTS_LIST_EXCL_SQL =
			"SELECT DVR.ID#,DVR.NAME,DVR.AUDIT_OPTIONS,DVR.ENABLED FROM DVSYS.DV$REALM DVR," +
			" DVSYS.DBA_DV_POLICY_OBJECT DDPO WHERE DVR.NAME = DDPO.REALM_NAME(+) AND DDPO.REALM_NAME IS NULL ORDER BY DVR.NAME ASC";
	
	/**
	 * Same exclusion as ALL_REALM_OBJECTS_LIST_EXCL_SQL but also selects REALM_TYPE.
	 */
	public static final String ALL_REALM_OBJECTS_LIST_EXCL_SQL_12g =
			"SELECT DVR.ID#,DVR.NAME,DVR.AUDIT_OPTIONS,DVR.REALM_TYPE,DVR.ENABLED FROM DVSYS.DV$REALM DVR," +
			" DVSYS.DBA_DV_POLICY_OBJECT DDPO WHERE DVR.NAME = DDPO.REALM_NAME(+) AND DDPO.REALM_NAME IS NULL ORDER BY DVR.NAME ASC";
	
	/**
	 * Keeps only command rules not attached to any policy. The (+) on OBJECT_TYPE puts the type-2
	 * test inside the outer join. A rule whose id matches only a type-1 realm entry still joins to
	 * nothing, so it counts as unattached. Moving that test into a plain WHERE condition would
	 * turn the query into an inner join and return no rows.
	 */
	public static final String ALL_COMMAND_RULES_OBJECTS_EXCL_LIST_SQL =
			"SELECT DVC.ID#,DVC.COMMAND,DVC.RULE_SET_NAME,DVC.OBJECT_OWNER,DVC.OBJECT_NAME,DVC.ENABLED," +
			"DVC.CLAUSE_NAME,DVC.PARAMETER_NAME,DVC.EVENT_NAME,DVC.COMPONENT_NAME,DVC.ACTION_NAME,DVC.PRIVILEGE_SCOPE " +
			" FROM DVSYS.DV$COMMAND_RULE DVC," +
			" DVSYS.POLICY_OBJECT$ PO WHERE DVC.ID# = PO.OBJECT_ID#(+) AND PO.OBJECT_TYPE(+) = 2 AND PO.OBJECT_ID# IS NULL" +
			" ORDER BY DVC.COMMAND ASC";
	
	/**
	 * Every database user and account status, sorted by user name.
	 */
	public static final String ALL_USERS_LIST_SQL =
			"select username, account_status from dba_users order by username";
	
	/**
	 * Targets from the management repository snapshots with DV_STATUS_CODE 1. The row-value NOT IN
	 * excludes the one (name, type) pair bound to the two placeholders, which is the source
	 * target.
	 */
	public static final String PROPAGATE_GET_DEST_DBS_SQL = 
			"select ECMS.TARGET_NAME, ECMS.TARGET_TYPE, ECM.DBVERSION, ECM.DV_STATUS_CODE from MGMT_DB_DBNINSTANCEINFO_ECM ECM," +
					" MGMT$ECM_CURRENT_SNAPSHOTS ECMS" +
					" where ECM.ECM_SNAPSHOT_ID = ECMS.ECM_SNAPSHOT_ID and ECM.DV_STATUS_CODE = 1" +
					" AND (ECMS.TARGET_NAME,ECMS.TARGET_TYPE) NOT IN ((?,?))" +
					" order by ECMS.TARGET_NAME";
	
	/**
	 * Builds the full policy list from POLICY_LIST_SQL_12g. Each row either starts a new
	 * PolicyModel or adds one realm, command rule or owner to the model built from the previous
	 * row. Example: rows (7, realm), (7, command rule), (7, owner), (9, no object) give two
	 * models. Model 7 has one realm, one command rule and one owner, and model 9 has none.
	 * Grouping only compares against the previous row, so the query's order by id# is what keeps a
	 * policy from being split into two list entries.
	 */
	public static List<PolicyModel> getPolicyList(EMConnection conn) throws Exception {
		List<PolicyModel> policyList = new ArrayList<PolicyModel>();
		Statement statement = null;
		ResultSet rs = null;
		
		PolicyModel lastPolicyModel = null;
		
		try {
			// This query takes no parameters, so a plain Statement is used.
			String sql = POLICY_LIST_SQL_12g;
			statement = conn.createStatement();
			rs = statement.executeQuery(sql);
			
			// lastPolicyModel is null only before the first row, so the first row always takes the
			// new-policy branch.
			while (rs.next()){
				PolicyModel policy = null;
				Long policyId = rs.getLong("ID#");
				// rows are ordered by id, so a repeated id belongs to the previous policy
				if(lastPolicyModel != null && policyId.equals(lastPolicyModel.getId())) {
					// only add this row's realm, command rule or owner
					policy = lastPolicyModel;
					// OBJECT_TYPE is a numeric column read as text, hence the string compares with
					// "1" and "2" below; it is NULL on owner rows and on the no-object row.
					String objType = rs.getString("OBJECT_TYPE");
					String policyOwner = rs.getString("POLICY_OWNER");
					// The realm mapping here, in the new-policy branch below and in
					// getFilteredPolicies must be kept identical when columns change.
					if("1".equals(objType)) {
						PolicyRealmModel realm = new PolicyRealmModel();
						realm.setRealmId(rs.getLong("OBJECT_ID#"));
						realm.setRealmName(rs.getString("REALM_NAME"));
						realm.setRealmDescription(rs.getString("REALM_DESC"));
						realm.setEnabled(rs.getString("REALM_STATUS"));
						policy.addRealm(realm);
					}
					else if("2".equals(objType)) {
						PolicyCmdRuleModel cmdRule = new PolicyCmdRuleModel();
						cmdRule.setCommandRuleId(rs.getLong("OBJECT_ID#"));
						cmdRule.setCommand(rs.getString("COMMAND"));
						cmdRule.setObjectOwner(rs.getString("OBJECT_OWNER"));
						cmdRule.setObjectName(rs.getString("OBJECT_NAME"));
						cmdRule.setRuleSetName(rs.getString("RULE_SET_NAME"));
						cmdRule.setEnabled(rs.getString("CMD_RULE_STATUS"));
						cmdRule.setClause(rs.getString("CLAUSE_NAME"));
						cmdRule.setClauseParam(rs.getString("PARAMETER_NAME"));
						cmdRule.setEventName(rs.getString("EVENT_NAME"));
						cmdRule.setComponentName(rs.getString("COMPONENT_NAME"));
						cmdRule.setActionName(rs.getString("ACTION_NAME"));
						policy.addCmdRule(cmdRule);
					}
					else if(objType == null && policyOwner != null) {
						PolicyOwnerModel owner = new PolicyOwnerModel();
						owner.setUserName(policyOwner);
						owner.setAccountStatus(rs.getString("POLICY_OWNER_STATUS"));
						policy.addOwner(owner);
					}
				}
				else {
					// A new id starts a model. The header columns are read only from this first
					// row, because every row of a policy repeats the same header values.
					policy = new PolicyModel();
					policy.setId(rs.getLong("ID#"));
					policy.setName(rs.getString("POLICY_NAME"));
					policy.setDescription(rs.getString("DESCRIPTION"));
					
					// Any value other than exactly "YES", including NULL, marks the policy as not
					// supplied.
					String oracleSupplied = rs.getString("ORACLE_SUPPLIED");
					if("YES".equals(oracleSupplied)) {
						policy.setIsOracleSupplied(true);
					}
					else {
						policy.setIsOracleSupplied(false);
					}
					policy.setState(rs.getString("STATE"));
					
					// The first row of a policy can itself carry a realm, command rule or owner,
					// so it is mapped the same way as the repeated-id rows.
					String objType = rs.getString("OBJECT_TYPE");
					String policyOwner = rs.getString("POLICY_OWNER");
					
					if("1".equals(objType)) {
						PolicyRealmModel realm = new PolicyRealmModel();
						realm.setRealmId(rs.getLong("OBJECT_ID#"));
						realm.setRealmName(rs.getString("REALM_NAME"));
						realm.setRealmDescription(rs.getString("REALM_DESC"));
						realm.setEnabled(rs.getString("REALM_STATUS"));
						policy.addRealm(realm);
					}
					else if("2".equals(objType)) {
						PolicyCmdRuleModel cmdRule = new PolicyCmdRuleModel();
						cmdRule.setCommandRuleId(rs.getLong("OBJECT_ID#"));
						cmdRule.setCommand(rs.getString("COMMAND"));
						cmdRule.setObjectOwner(rs.getString("OBJECT_OWNER"));
						cmdRule.setObjectName(rs.getString("OBJECT_NAME"));
						cmdRule.setRuleSetName(rs.getString("RULE_SET_NAME"));
						cmdRule.setEnabled(rs.getString("CMD_RULE_STATUS"));
						cmdRule.setClause(rs.getString("CLAUSE_NAME"));
						cmdRule.setClauseParam(rs.getString("PARAMETER_NAME"));
						cmdRule.setEventName(rs.getString("EVENT_NAME"));
						cmdRule.setComponentName(rs.getString("COMPONENT_NAME"));
						cmdRule.setActionName(rs.getString("ACTION_NAME"));
						policy.addCmdRule(cmdRule);
					}
					else if(objType == null && policyOwner != null) {
						PolicyOwnerModel owner = new PolicyOwnerModel();
						owner.setUserName(policyOwner);
						owner.setAccountStatus(rs.getString("POLICY_OWNER_STATUS"));
						policy.addOwner(owner);
					}
					
					// The model is added once, when first seen; later rows change the same object,
					// which is already in the list.
					policyList.add(policy);
				}
				// The previous row's model is remembered for the next row's id comparison,
				// whichever branch ran.
				lastPolicyModel = policy;
			}
		} catch (Exception e) {
			s_log.debug("Exception in getPolicyList :" + e);
			throw e;
		}
		finally {
			// Closes the statement and result set even on failure; the connection belongs to the
			// caller and stays open.
			JDBCUtil.close(statement, rs);
		}
		return policyList;
	}
	
	/**
	 * Same row folding as getPolicyList, over SEARCH_POLICY_SQL_12g. The criteria string goes
	 * straight to LIKE, so the caller supplies any % or _ wildcards; under SQL rules a null
	 * criteria matches no rows and returns an empty list. Only SQLException is caught and logged
	 * here; other runtime exceptions pass through without logging.
	 */
	public static List<PolicyModel> getFilteredPolicies(EMConnection conn, String policyNameCriteria) throws SQLException{
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		List<PolicyModel> policyList = new ArrayList<PolicyModel>();
		
		s_log.debug("policyNameCriteria is " + policyNameCriteria);
		PolicyModel lastPolicyModel = null;
		try {
			String sql = SEARCH_POLICY_SQL_12g;
			pStatement = conn.prepareStatement(sql);
			// Both UNION branches filter on the name, so the same value is bound to both
			// placeholders. Leaving the second one unbound would fail at execution.
			pStatement.setString(1, policyNameCriteria);
			pStatement.setString(2, policyNameCriteria);
			rs = pStatement.executeQuery();
			
			// Grouping relies on the id# ordering, exactly as in getPolicyList.
			while (rs.next()){
				PolicyModel policy = null;
				Long policyId = rs.getLong("ID#");
				// rows are ordered by id, so a repeated id belongs to the previous policy
				if(lastPolicyModel != null && policyId.equals(lastPolicyModel.getId())) {
					// only add this row's realm, command rule or owner
					policy = lastPolicyModel;
					String objType = rs.getString("OBJECT_TYPE");
					String policyOwner = rs.getString("POLICY_OWNER");
					if("1".equals(objType)) {
						PolicyRealmModel realm = new PolicyRealmModel();
						realm.setRealmId(rs.getLong("OBJECT_ID#"));
						realm.setRealmName(rs.getString("REALM_NAME"));
						realm.setRealmDescription(rs.getString("REALM_DESC"));
						realm.setEnabled(rs.getString("REALM_STATUS"));
						policy.addRealm(realm);
					}
					else if("2".equals(objType)) {
						PolicyCmdRuleModel cmdRule = new PolicyCmdRuleModel();
						cmdRule.setCommandRuleId(rs.getLong("OBJECT_ID#"));
						cmdRule.setCommand(rs.getString("COMMAND"));
						cmdRule.setObjectOwner(rs.getString("OBJECT_OWNER"));
						cmdRule.setObjectName(rs.getString("OBJECT_NAME"));
						cmdRule.setRuleSetName(rs.getString("RULE_SET_NAME"));
						cmdRule.setEnabled(rs.getString("CMD_RULE_STATUS"));
						cmdRule.setClause(rs.getString("CLAUSE_NAME"));
						cmdRule.setClauseParam(rs.getString("PARAMETER_NAME"));
						cmdRule.setEventName(rs.getString("EVENT_NAME"));
						cmdRule.setComponentName(rs.getString("COMPONENT_NAME"));
						cmdRule.setActionName(rs.getString("ACTION_NAME"));
						policy.addCmdRule(cmdRule);
					}
					else if(objType == null && policyOwner != null) {
						PolicyOwnerModel owner = new PolicyOwnerModel();
						owner.setUserName(policyOwner);
						owner.setAccountStatus(rs.getString("POLICY_OWNER_STATUS"));
						policy.addOwner(owner);
					}
				}
				else {
					policy = new PolicyModel();
					policy.setId(rs.getLong("ID#"));
					policy.setName(rs.getString("POLICY_NAME"));
					policy.setDescription(rs.getString("DESCRIPTION"));
					
					String oracleSupplied = rs.getString("ORACLE_SUPPLIED");
					if("YES".equals(oracleSupplied)) {
						policy.setIsOracleSupplied(true);
					}
					else {
						policy.setIsOracleSupplied(false);
					}
					policy.setState(rs.getString("STATE"));
					
					String objType = rs.getString("OBJECT_TYPE");
					String policyOwner = rs.getString("POLICY_OWNER");
					
					if("1".equals(objType)) {
						PolicyRealmModel realm = new PolicyRealmModel();
						realm.setRealmId(rs.getLong("OBJECT_ID#"));
						realm.setRealmName(rs.getString("REALM_NAME"));
						realm.setRealmDescription(rs.getString("REALM_DESC"));
						realm.setEnabled(rs.getString("REALM_STATUS"));
						policy.addRealm(realm);
					}
					else if("2".equals(objType)) {
						PolicyCmdRuleModel cmdRule = new PolicyCmdRuleModel();
						cmdRule.setCommandRuleId(rs.getLong("OBJECT_ID#"));
						cmdRule.setCommand(rs.getString("COMMAND"));
						cmdRule.setObjectOwner(rs.getString("OBJECT_OWNER"));
						cmdRule.setObjectName(rs.getString("OBJECT_NAME"));
						cmdRule.setRuleSetName(rs.getString("RULE_SET_NAME"));
						cmdRule.setEnabled(rs.getString("CMD_RULE_STATUS"));
						cmdRule.setClause(rs.getString("CLAUSE_NAME"));
						cmdRule.setClauseParam(rs.getString("PARAMETER_NAME"));
						cmdRule.setEventName(rs.getString("EVENT_NAME"));
						cmdRule.setComponentName(rs.getString("COMPONENT_NAME"));
						cmdRule.setActionName(rs.getString("ACTION_NAME"));
						policy.addCmdRule(cmdRule);
					}
					else if(objType == null && policyOwner != null) {
						PolicyOwnerModel owner = new PolicyOwnerModel();
						owner.setUserName(policyOwner);
						owner.setAccountStatus(rs.getString("POLICY_OWNER_STATUS"));
						policy.addOwner(owner);
					}
					
					policyList.add(policy);
				}
				lastPolicyModel = policy;
			}
		} catch (SQLException e) {
			s_log.debug("Exception in getFilteredPolicies" + e);
			throw e;
		}
		finally {
			JDBCUtil.close(pStatement, rs);
		}
		return policyList;
	}
	
	/**
	 * Overwrites the given model's name, description and state with the row for its id. If no row
	 * matches, the model is left unchanged. The id must already be set, because it is the only
	 * input to the query.
	 */
	static void initializePolicy(EMConnection conn, PolicyModel policy) throws Exception {
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		
		String sql = "";
		try {
			sql = POLICY_INIT_SQL_12g;
			
			pStatement = conn.prepareStatement(sql);
			pStatement.setLong(1, policy.getId());
			rs = pStatement.executeQuery();
			
			// id# selects at most one policy here, but if several rows came back the last one
			// would win.
			while(rs.next()) {
				policy.setName(rs.getString("POLICY_NAME"));
				String policyDescription = rs.getString("DESCRIPTION");
				// A NULL description is stored as an empty string.
				policyDescription = (policyDescription == null ? "" : policyDescription);
				policy.setDescription(policyDescription);
				policy.setState(rs.getString("STATE"));
			}
		} catch (Exception e) {
			s_log.debug("Exception in initializeRuleset :" + e);
			throw e;
		}
		finally{
			JDBCUtil.close(pStatement, rs);
		}
	}
	
	/**
	 * Returns the realms attached to a policy id in realm-name order, or an empty list when there
	 * are none.
	 */
	static List<PolicyRealmModel> getPolicyRealmObjects(EMConnection conn, Long policyId) throws Exception {
		List<PolicyRealmModel> listPolicyRealmObjs = new ArrayList<PolicyRealmModel>();
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		String enabledStatus = "Y";
		try {
			pStatement = conn.prepareStatement(POLICY_REALM_OBJECTS_SQL);
			pStatement.setLong(1, policyId);
			rs = pStatement.executeQuery();
			
			while (rs.next() ){
				PolicyRealmModel policyRealmObj = new PolicyRealmModel();
				policyRealmObj.setRealmId(rs.getLong("ID#"));
				policyRealmObj.setRealmName(rs.getString("NAME"));
				// REALM_TYPE is read unconditionally because POLICY_REALM_OBJECTS_SQL always
				// selects it.
				Long realmType = rs.getLong("REALM_TYPE");
				realmType = (realmType == null ? 0 : realmType);
				policyRealmObj.setRealmType(realmType);
				policyRealmObj.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				enabledStatus = rs.getString("ENABLED");
				policyRealmObj.setEnabled(enabledStatus);
				
				listPolicyRealmObjs.add(policyRealmObj);
			}
		} catch (Exception e) {
			s_log.debug("Exception in getPolicyRealmObjects :" + e);
			throw e;
		}
		finally {
			JDBCUtil.close(pStatement, rs);
		}
		return listPolicyRealmObjs;
	}
	
	/**
	 * Returns the command rules attached to a policy id in id order. ENABLED and the clause,
	 * parameter, event, component and action columns are copied as strings.
	 */
	static List<PolicyCmdRuleModel> getPolicyCmdRuleObjects(EMConnection conn, Long policyId) throws Exception {
		List<PolicyCmdRuleModel> listPolicyCmdRuleObjs = new ArrayList<PolicyCmdRuleModel>();
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		String enabledStatus = "Y";
		try {
			pStatement = conn.prepareStatement(POLICY_CMD_RULES_OBJECTS_SQL);
			pStatement.setLong(1, policyId);
			rs = pStatement.executeQuery();
			
			while (rs.next() ){
				PolicyCmdRuleModel policyCmdRuleObj = new PolicyCmdRuleModel();
				policyCmdRuleObj.setCommandRuleId(rs.getLong("ID#"));
				policyCmdRuleObj.setCommand(rs.getString("COMMAND"));
				policyCmdRuleObj.setObjectOwner(rs.getString("OBJECT_OWNER"));
				policyCmdRuleObj.setObjectName(rs.getString("OBJECT_NAME"));
				policyCmdRuleObj.setRuleSetName(rs.getString("RULE_SET_NAME"));
				enabledStatus = rs.getString("ENABLED");
				policyCmdRuleObj.setEnabled(enabledStatus);
				
				policyCmdRuleObj.setClause(rs.getString("CLAUSE_NAME"));
				policyCmdRuleObj.setClauseParam(rs.getString("PARAMETER_NAME"));
				policyCmdRuleObj.setEventName(rs.getString("EVENT_NAME"));
				policyCmdRuleObj.setComponentName(rs.getString("COMPONENT_NAME"));
				policyCmdRuleObj.setActionName(rs.getString("ACTION_NAME"));
				
				listPolicyCmdRuleObjs.add(policyCmdRuleObj);
			}
		} catch (Exception e) {
			s_log.debug("Exception in getPolicyCmdRuleObjects :" + e);
			throw e;
		}
		finally {
			JDBCUtil.close(pStatement, rs);
		}
		return listPolicyCmdRuleObjs;
	}
	
	/**
	 * Returns a policy's owners with account status, in owner-name order; the lookup is by name,
	 * not id, so the policy name must already be set.
	 */
	static List<PolicyOwnerModel> getPolicyOwners(EMConnection conn, String policyName) throws Exception {
		List<PolicyOwnerModel> listPolicyOwners = new ArrayList<PolicyOwnerModel>();
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		try {
			// Owners without a dba_users row are not returned, because the query uses an inner
			// join.
			pStatement = conn.prepareStatement(POLICY_OWNERS_SQL);
			pStatement.setString(1, policyName);
			rs = pStatement.executeQuery();
			
			while (rs.next() ){
				PolicyOwnerModel policyOwner = new PolicyOwnerModel();
				policyOwner.setUserName(rs.getString("POLICY_OWNER"));
				policyOwner.setAccountStatus(rs.getString("ACCOUNT_STATUS"));
				listPolicyOwners.add(policyOwner);
			}
		} catch (Exception e) {
			s_log.debug("Exception in getPolicyOwners :" + e);
			throw e;
		}
		finally {
			JDBCUtil.close(pStatement, rs);
		}
		return listPolicyOwners;
	}
	
	/**
	 * Delegates by name, so the model only needs its name set.
	 */
	public static boolean deletePolicy(EMConnection conn, PolicyModel policy) throws Exception{
		return deletePolicy(conn, policy.getName());
	}
	
	/**
	 * Runs drop_policy, then commits on success. On any exception it rolls back the caller's
	 * connection, prints the stack trace and rethrows, so other uncommitted work on that
	 * connection is also rolled back.
	 */
	public static boolean deletePolicy(EMConnection conn, String policyName) throws Exception{
		boolean result = false;
		CallableStatement callStmt = null;
		
		try {
			callStmt = conn.prepareCall(POLICY_DELETE_PROC);
			callStmt.setString(1, policyName);
			// By JDBC rules, execute returns true only when the first result is a result set, so
			// this reports that, not whether anything was dropped.
			result = callStmt.execute();
			// The commit covers everything pending on the caller's connection, not just the drop.
			conn.commit();
			
		} catch (Exception e) {
			conn.rollback();
			e.printStackTrace();
			throw e;
		}
		finally{
			JDBCUtil.close(callStmt);
		}
		return result;
	}
	
	/**
	 * Returns realms that belong to no policy, in name order, choosing the query by the
	 * connection's version check.
	 */
	public static List<PolicyRealmModel> getAllRealmObjectsList(EMConnection conn) throws Exception{
		List<PolicyRealmModel> realmObjsList = new ArrayList<PolicyRealmModel>();
		Statement statement = null;
		ResultSet rs = null;
		String enabledStatus = "Y";
		
		try {
			String sql = ALL_REALM_OBJECTS_LIST_EXCL_SQL;
			statement = conn.createStatement();
			// Connections at 12.1 or higher use the query that also selects REALM_TYPE.
			if(conn.isVersionEqualOrHigher("12.1")) {
				sql = ALL_REALM_OBJECTS_LIST_EXCL_SQL_12g;
			}
			else {
				sql = ALL_REALM_OBJECTS_LIST_EXCL_SQL;
			}
			rs = statement.executeQuery(sql);
			
			while(rs.next()) {
				PolicyRealmModel realmObj = new PolicyRealmModel();
				realmObj.setRealmId(rs.getLong("ID#"));
				realmObj.setRealmName(rs.getString("NAME"));
				// REALM_TYPE is read only under the same version check used to pick the query. The
				// older query lacks that column, and reading it there would throw.
				if(conn.isVersionEqualOrHigher("12.1")) {
					Long realmType = rs.getLong("REALM_TYPE");
					realmType = (realmType == null ? 0 : realmType);
					realmObj.setRealmType(realmType);
				}
				realmObj.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				enabledStatus = rs.getString("ENABLED");
				realmObj.setEnabled(enabledStatus);
				
				realmObjsList.add(realmObj);
			}
		} catch (Exception e) {
			s_log.debug("Exception in getAllRealmObjectsList :" + e);
			throw e;
		}
		finally {
			JDBCUtil.close(statement, rs);
		}
		return realmObjsList;
	}
	
	/**
	 * Returns command rules attached to no policy, in command order, including privilege scope and
	 * the clause, parameter, event, component and action fields.
	 */
	public static List<PolicyCmdRuleModel> getAllCmdRuleObjectsList(EMConnection conn) throws Exception{
		List<PolicyCmdRuleModel> cmdruleObjsList = new ArrayList<PolicyCmdRuleModel>();
		Statement statement = null;
		ResultSet rs = null;
		String enabledStatus = "Y";
		
		try {
			// Unlike the realm list there is no version switch, because the one query is always
			// used.
			String sql = ALL_COMMAND_RULES_OBJECTS_EXCL_LIST_SQL;
			statement = conn.createStatement();
			rs = statement.executeQuery(sql);
			
			while(rs.next()) {
				PolicyCmdRuleModel cmdruleObj = new PolicyCmdRuleModel();
				cmdruleObj.setCommandRuleId(rs.getLong("ID#"));
				cmdruleObj.setCommand(rs.getString("COMMAND"));
				cmdruleObj.setRuleSetName(rs.getString("RULE_SET_NAME"));
				cmdruleObj.setObjectOwner(rs.getString("OBJECT_OWNER"));
				cmdruleObj.setObjectName(rs.getString("OBJECT_NAME"));
				
				enabledStatus = rs.getString("ENABLED");
				cmdruleObj.setEnabled(enabledStatus);
				
				cmdruleObj.setPrivilegeScope(rs.getString("PRIVILEGE_SCOPE"));
				
				cmdruleObj.setClause(rs.getString("CLAUSE_NAME"));
				cmdruleObj.setClauseParam(rs.getString("PARAMETER_NAME"));
				cmdruleObj.setEventName(rs.getString("EVENT_NAME"));
				cmdruleObj.setEventName(rs.getString("EVENT_NAME"));
				cmdruleObj.setComponentName(rs.getString("COMPONENT_NAME"));
				cmdruleObj.setActionName(rs.getString("ACTION_NAME"));
				
				cmdruleObjsList.add(cmdruleObj);
			}
		} catch (Exception e) {
			s_log.debug("Exception in getAllCmdRuleObjectsList :" + e);
			throw e;
		}
		finally {
			JDBCUtil.close(statement, rs);
		}
		return cmdruleObjsList;
	}
	
	/**
	 * Lists every database user with account status as PolicyOwnerModel objects, for picking
	 * policy owners.
	 */
	public static List<PolicyOwnerModel> getAllUsersList(EMConnection conn) throws Exception{
		List<PolicyOwnerModel> usersList = new ArrayList<PolicyOwnerModel>();
		Statement statement = null;
		ResultSet rs = null;
		try {
			String sql = ALL_USERS_LIST_SQL;
			statement = conn.createStatement();
			rs = statement.executeQuery(sql);
			
			while(rs.next()) {
				PolicyOwnerModel user = new PolicyOwnerModel();
				user.setUserName(rs.getString("USERNAME"));
				user.setAccountStatus(rs.getString("ACCOUNT_STATUS"));
				usersList.add(user);
			}
		} catch (Exception e) {
			s_log.debug("Exception in getAllUsersList :" + e);
			throw e;
		}
		finally {
			JDBCUtil.close(statement, rs);
		}
		return usersList;
	}
	
	/**
	 * Takes a plain JDBC Connection to the management repository instead of an EMConnection. It
	 * returns candidate destinations in target-name order, excluding the source target named by
	 * the two arguments.
	 */
	public static List<PropagateDestinationDatabase> getAllPropagateDestinationDbsList(Connection conn, String srcTargetName, String srcTargetType) throws Exception{
		List<PropagateDestinationDatabase> destDbsList = new ArrayList<PropagateDestinationDatabase>();
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			String sql = PROPAGATE_GET_DEST_DBS_SQL;
			statement = conn.prepareStatement(sql);
			// Name and type must both be bound, because together they form the one row value in
			// the NOT IN list.
			statement.setString(1, srcTargetName);
			statement.setString(2, srcTargetType);
			rs = statement.executeQuery();
			
			while(rs.next()) {
				String targetName = rs.getString("TARGET_NAME");
				String targetType = rs.getString("TARGET_TYPE");
				String dbVersion = rs.getString("DBVERSION");
				// Only rows whose version string compares at or above 12.2 are kept; the rest are
				// skipped without notice.
				if(VersionUtil.compareVersion(dbVersion, "12.2") >= 0) {
					PropagateDestinationDatabase destDbObj = new PropagateDestinationDatabase(targetName, targetType);
					destDbsList.add(destDbObj);
				}
				
			}
		} catch (Exception e) {
			s_log.debug("Exception in getAllPropagateDestinationDbsList :" + e);
			throw e;
		}
		finally {
			JDBCUtil.close(statement, rs);
		}
		return destDbsList;
	}
	
	/**
	 * Returns the realm ids referenced by POLICY_OBJECT$ rows, as strings in the row id order.
	 */
	public static String[] getAllPolicyRealmIds(EMConnection conn) throws Exception{
		String[] policyRealmIds = null;
		List<String> policyRealmIdsList = new ArrayList<String>();
		Statement statement = null;
		ResultSet rs = null;
		// Only type-1 entries whose own id# is at least 5000 are read.
		String sql = "select object_id# from DVSYS.POLICY_OBJECT$ where object_type = 1 and id# >= 5000 order by id#";
		try {
			statement = conn.createStatement();
			rs = statement.executeQuery(sql);
			while(rs.next()) {
				policyRealmIdsList.add(String.valueOf(rs.getLong("OBJECT_ID#")));
			}
			// A query with no rows yields an empty array, so the result is never null when the
			// method returns normally.
			policyRealmIds = policyRealmIdsList.toArray(new String[policyRealmIdsList.size()]);
		} catch (Exception e) {
			s_log.debug("Exception in getAllPolicyRealmIdsList :" + e);
			throw e;
		}
		finally {
			JDBCUtil.close(statement, rs);
		}
		return policyRealmIds;
	}
	
	/**
	 * Returns the command rule ids referenced by POLICY_OBJECT$ rows, as strings in the row id
	 * order, or an empty array when none match.
	 */
	public static String[] getAllPolicyCmdRuleIds(EMConnection conn) throws Exception{
		String[] policyCmdRulesIds = null;
		List<String> policyCmdRuleIdsList = new ArrayList<String>();
		Statement statement = null;
		ResultSet rs = null;
		// Same id# lower bound as getAllPolicyRealmIds, but for type-2 entries.
		String sql = "select object_id# from DVSYS.POLICY_OBJECT$ where object_type = 2 and id# >= 5000 order by id#";
		try {
			statement = conn.createStatement();
			rs = statement.executeQuery(sql);
			while(rs.next()) {
				policyCmdRuleIdsList.add(String.valueOf(rs.getLong("OBJECT_ID#")));
			}
			policyCmdRulesIds = policyCmdRuleIdsList.toArray(new String[policyCmdRuleIdsList.size()]);
		} catch (Exception e) {
			s_log.debug("Exception in getAllPolicyCmdRuleIdsList :" + e);
			throw e;
		}
		finally {
			JDBCUtil.close(statement, rs);
		}
		return policyCmdRulesIds;
	}
	
}
