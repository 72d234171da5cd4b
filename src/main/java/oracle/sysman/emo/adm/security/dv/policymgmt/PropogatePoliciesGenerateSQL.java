/*
 * Copies user-defined Database Vault configuration from one database into a PL/SQL script that can
 * be replayed elsewhere. executeCommand drives each run: it connects to the source with the
 * supplied Database Vault owner credentials, picks full or selective extraction, and fills the
 * per-category list fields through the populate methods. It then renders those lists with
 * generatePropogatePoliciesRelatedSQL and writes the text into a job CLOB on the repository
 * connection, optionally building a metric-threshold template in the same transaction. The
 * populate methods and the create*DDL methods share state only through the list fields and _con,
 * so a populate call must come before any generate call on the same instance. Selective queries
 * expand "%s" into bound integer markers, while the DDL text is built by literal substitution in
 * doSubs.
 */
package oracle.sysman.emo.adm.security.dv.policymgmt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.LongRunningCommand;

import org.apache.log4j.Category;

/**
 * Extracts user-defined Database Vault objects (ID# >= 5000) from a source database and generates
 * a PL/SQL script. The script deletes the matching objects and recreates them in dependency order.
 * The same instance holds the extracted rows between the populate calls and the generate calls, so
 * one instance serves one extraction.
 */
public class PropogatePoliciesGenerateSQL
implements CommandExecutor, LongRunningCommand {
    /**
     * Carries debug traces and error stack traces only; the progress text that reaches the job
     * output goes through sCommandOutputMsg instead.
     */
    private static final Category s_log = Category.getInstance(PropogatePoliciesGenerateSQL.class.getName());
    /**
     * Every populate step and every branch of executeCommand appends lines here, and nothing in
     * the class ever clears it. It is only read once, at the end of executeCommand.
     */
    private StringBuffer sCommandOutputMsg = new StringBuffer();
    /**
     * Each list holds Hashtable rows keyed by column name. A list stays null until its populate
     * method runs, and the create*DDL methods treat null as "nothing to emit".
     */
    List _factorTypes = null;
    /**
     * Rows carry the eleven DV$FACTOR columns that createFactorDDL binds, including
     * ASSIGN_RULE_SET_NAME, which names a rule set.
     */
    List _factors = null;
    /**
     * Rows carry POLICY_NAME and ALGORITHM_CODE for createPoliciesDDL.
     */
    List _policies = null;
    /**
     * Rows link a policy name to a factor name, so both ends must already exist when the script
     * reaches ADD_POLICY_FACTOR.
     */
    List _policiesFactors = null;
    List _factorLinks = null;
    List _factorIdentities = null;
    List _factorIdentitiesMap = null;
    List _factorIdentitiesPolicies = null;
    /**
     * In the selective path these three rule lists are filled from union queries, so they can
     * include objects reached through factors even when nothing else was picked.
     */
    List _rules = null;
    List _ruleSets = null;
    List _rulesToRuleSets = null;
    /**
     * Filled from DV$ROLE. The RULE_NAME column of each row is later passed as the rule_set_name
     * argument.
     */
    List _secureAppRoles = null;
    List _commandRules = null;
    /**
     * The realm lists are filtered by realm id in the selective path, so secured objects and
     * authorizations follow the chosen realms.
     */
    List _realms = null;
    List _realmSecuredObjects = null;
    List _realmAuthorizedUsers = null;
    /**
     * This is the source connection read by populateRecords and populateSelectedRecords. It is set
     * only by the two populate*PropogateRelatedRecords entry points and is never closed by this
     * class; executeCommand closes its own local reference to the same connection.
     */
    Connection _con = null;

    /**
     * Each populate method below replaces its lists with new ArrayLists, so running this twice
     * discards the earlier rows rather than appending to them. A SQLException in one step stops
     * the sequence, and the categories after it keep whatever they held before.
     */
    public void populateAllPropogateRelatedRecords(Connection con) throws SQLException {
        // This assignment has to come first, because populateRecords does nothing at all while
        // _con is null.
        this._con = con;
        // The categories read independent views, so their extraction order has no effect on
        // correctness. The order that matters is applied later, by the generate methods.
        this.populateFactorRelatedRecords();
        this.populateRulesRelatedRecords();
        this.populateSecureAppRolesRelatedRecords();
        this.populateCommandRulesRelatedRecords();
        this.populateRealmsRelatedRecords();
    }

    /**
     * Factor records are always extracted in full, even for a partial selection. The rules step
     * also pulls in the rule sets those factors use, so the generated factor DDL can resolve its
     * rule set names.
     */
    public void populateSelectedPropogateRelatedRecords(Connection con, String[] selectedRealmIds, String[] selectedCommandIds, String[] selectedRoleIds, String[] sSelectedRuleSetIds) throws SQLException {
        // This is set before any query for the same reason as in the full path: with a null _con
        // every query is skipped silently.
        this._con = con;
        this.populateFactorRelatedRecords();
        // The rules step takes all four selection arrays, because rules and rule sets are reached
        // from realms, command rules, secure application roles and direct rule-set picks.
        this.populateSelectedRulesRelatedRecords(selectedRealmIds, selectedCommandIds, selectedRoleIds, sSelectedRuleSetIds);
        // The remaining steps take only their own category's ids. A null or empty array turns the
        // IN list into IN (NULL), which matches no row. A sentinel "-1" also matches nothing,
        // because every query requires ID# >= 5000 as well.
        this.populateSelectedSecureAppRolesRelatedRecords(selectedRoleIds);
        this.populateSelectedCommandRulesRelatedRecords(selectedCommandIds);
        this.populateSelectedRealmsRelatedRecords(selectedRealmIds);
    }

    /**
     * Eight lists are recreated before any query runs. If a later query throws, the earlier lists
     * keep their new rows and the later lists stay empty rather than keeping stale data.
     */
    public void populateFactorRelatedRecords() throws SQLException {
        this._factorTypes = new ArrayList();
        this._factors = new ArrayList();
        this._policies = new ArrayList();
        this._policiesFactors = new ArrayList();
        this._factorLinks = new ArrayList();
        this._factorIdentities = new ArrayList();
        this._factorIdentitiesMap = new ArrayList();
        this._factorIdentitiesPolicies = new ArrayList();
        // Each step writes to both the debug log and the job output buffer. If a query fails, the
        // job output then shows the last category that was being extracted.
        s_log.debug("Extracting _factorTypes");
        this.sCommandOutputMsg.append("Extracting FactorTypes\n");
        // The ID# >= 5000 filter keeps only user-defined entries. Ordering by ID# lets the
        // generated statements follow the order in which the objects were created.
        this.populateRecords(this._factorTypes, "SELECT NAME, DESCRIPTION  FROM DVSYS.DV$FACTOR_TYPE  WHERE ID#>=5000 order by ID# ");
        s_log.debug("Extracting _factors");
        this.sCommandOutputMsg.append("Extracting factors\n");
        // The selected column names must equal the keys createFactorDDL reads, because rows are
        // keyed by column name. ASSIGN_RULE_SET_NAME becomes the rule_set_name argument of
        // CREATE_FACTOR.
        this.populateRecords(this._factors, "SELECT NAME, DESCRIPTION, FACTOR_TYPE_NAME,  ASSIGN_RULE_SET_NAME, GET_EXPR,VALIDATE_EXPR,  IDENTIFIED_BY,LABELED_BY,EVAL_OPTIONS,  AUDIT_OPTIONS,FAIL_OPTIONS  FROM DVSYS.DV$FACTOR  WHERE ID#>=5000 order by ID# ");
        s_log.debug("Extracting _policies");
        this.sCommandOutputMsg.append("Extracting policies\n");
        // Unlike the other extraction queries, this one has no ORDER BY, so policies come back in
        // whatever order the database returns them.
        this.populateRecords(this._policies, "SELECT POLICY_NAME, ALGORITHM_CODE  FROM DVSYS.DV$MAC_POLICY  WHERE ID#>=5000");
        s_log.debug("Extracting _policiesFactors");
        this.sCommandOutputMsg.append("Extracting Policies Factors\n");
        // In the generated script these rows become ADD_POLICY_FACTOR calls.
        // generateFactorRelatedCreateDDL places those calls after both the policies and the
        // factors have been created.
        this.populateRecords(this._policiesFactors, "SELECT MAC_POLICY_NAME,FACTOR_NAME   FROM DVSYS.DV$MAC_POLICY_FACTOR  WHERE ID#>=5000 order by ID# ");
        s_log.debug("Extracting _factorLinks");
        this.sCommandOutputMsg.append("Extracting Factor Links\n");
        // LABEL_IND is copied as text and passed as the label_indicator argument of
        // ADD_FACTOR_LINK.
        this.populateRecords(this._factorLinks, "SELECT PARENT_FACTOR_NAME, CHILD_FACTOR_NAME, LABEL_IND  FROM DVSYS.DV$FACTOR_LINK  WHERE ID#>=5000 order by ID# ");
        s_log.debug("Extracting _factorIdentities");
        this.sCommandOutputMsg.append("Extracting Factor Identities\n");
        // TRUST_LEVEL is read through getString like every other column, so it keeps whatever text
        // form the driver returns.
        this.populateRecords(this._factorIdentities, "SELECT FACTOR_NAME, VALUE, TRUST_LEVEL  FROM DVSYS.DV$IDENTITY  WHERE ID#>=5000 order by ID# ");
        s_log.debug("Extracting _factorIdentitiesMap");
        this.sCommandOutputMsg.append("Extracting Factor Identities Map\n");
        // Seven columns are selected here, in the same order as the seven arguments of
        // CREATE_IDENTITY_MAP, and OPERAND1 or OPERAND2 may be SQL NULL.
        this.populateRecords(this._factorIdentitiesMap, "SELECT FACTOR_NAME,IDENTITY_VALUE,PARENT_FACTOR_NAME,  CHILD_FACTOR_NAME,OPERATION_CODE,OPERAND1,OPERAND2  FROM DVSYS.DV$IDENTITY_MAP  WHERE ID#>=5000 order by ID# ");
        s_log.debug("Extracting _factorIdentitiesPolicies");
        this.sCommandOutputMsg.append("Extracting FactorIdentitiesPolicies\n");
        // Each row names a factor, an identity value and a policy. The later CREATE_POLICY_LABEL
        // calls therefore need the identities and policies from the earlier blocks.
        this.populateRecords(this._factorIdentitiesPolicies, "SELECT FACTOR_NAME,IDENTITY_VALUE,POLICY_NAME,LABEL  FROM DVSYS.DV$POLICY_LABEL  WHERE ID#>=5000 order by ID# ");
    }

    /**
     * This is the unfiltered counterpart of populateSelectedRulesRelatedRecords. It takes every
     * user-defined rule, rule set and membership, each ordered by its own ID#.
     */
    public void populateRulesRelatedRecords() throws SQLException {
        this._rules = new ArrayList();
        this._ruleSets = new ArrayList();
        this._rulesToRuleSets = new ArrayList();
        s_log.debug("Extracting _rules");
        this.sCommandOutputMsg.append("Extracting Rules\n");
        // RULE_EXPR holds expression text that can contain single quotes; doSubs doubles them when
        // the rule is written out.
        this.populateRecords(this._rules, "SELECT NAME,RULE_EXPR  FROM DVSYS.DV$RULE  WHERE ID#>=5000 order by ID# ");
        s_log.debug("Extracting _ruleSets");
        this.sCommandOutputMsg.append("Extracting RuleSets\n");
        // Ten columns are selected here, and each one maps to one CREATE_RULE_SET argument in
        // createRuleSetsDDL.
        this.populateRecords(this._ruleSets, "SELECT NAME,DESCRIPTION,ENABLED,EVAL_OPTIONS,AUDIT_OPTIONS,  FAIL_OPTIONS,FAIL_MESSAGE,FAIL_CODE,HANDLER_OPTIONS,HANDLER  FROM DVSYS.DV$RULE_SET  WHERE ID#>=5000 order by ID# ");
        s_log.debug("Extracting _rulesToRuleSets");
        this.sCommandOutputMsg.append("Extracting RulesToRuleSets\n");
        // RULE_ORDER and ENABLED come back as text and are passed through unchanged to
        // ADD_RULE_TO_RULE_SET.
        this.populateRecords(this._rulesToRuleSets, "SELECT RULE_SET_NAME,RULE_NAME,RULE_ORDER,ENABLED  FROM DVSYS.DV$RULE_SET_RULE  WHERE ID#>=5000 order by ID# ");
    }

    /**
     * Unlike the full path, none of the three union queries here has an ORDER BY. Rows come back
     * in whatever order the database produces for the union; RULE_ORDER is still passed explicitly
     * for each membership.
     */
    public void populateSelectedRulesRelatedRecords(String[] selectedRealms, String[] selectecdCommands, String[] selectedRoles, String[] selectedRuleSets) throws SQLException {
        this._rules = new ArrayList();
        this._ruleSets = new ArrayList();
        this._rulesToRuleSets = new ArrayList();
        s_log.debug("Extracting _rules");
        this.sCommandOutputMsg.append("Extracting Rules\n");
        // For example, with realms {"5001","5002"}, commands null, roles {"-1"} and rule sets
        // {"5010"}, the branches become REALM_ID# IN (?,?), cr.ID# IN (NULL), sr.ID# IN (?) and
        // rsr.rule_set_id# IN (?), and the ids 5001, 5002, -1 and 5010 are bound at indexes 1 to
        // 4.
        ArrayList<String[]> params = new ArrayList<String[]>();
        params.add(selectedRealms);
        params.add(selectecdCommands);
        params.add(selectedRoles);
        params.add(selectedRuleSets);
        // The four arrays in params fill the four parameterized branches in the order realm,
        // command, role, rule set. The factor branch has no placeholder and always adds rules from
        // user-defined factors' assignment rule sets, whatever was selected. UNION removes rules
        // reached through more than one branch.
        this.populateSelectedRecords(this._rules, "SELECT DISTINCT r.NAME,r.RULE_EXPR FROM DVSYS.DV$RULE r,     DVSYS.DV$RULE_SET rs,     DVSYS.DV$RULE_SET_RULE rsr,     DVSYS. DV$REALM_AUTH ra  WHERE r.id# >= 5000  AND r.id# = rsr.rule_id#  AND rs.id# = rsr.rule_set_id#   AND rsr.rule_set_id# = ra.AUTH_RULE_SET_ID#   AND ra.REALM_ID# IN (%s)  UNION  SELECT DISTINCT r.NAME,r.RULE_EXPR   FROM DVSYS.DV$RULE r,       DVSYS.DV$RULE_SET rs,       DVSYS.DV$RULE_SET_RULE rsr,       DVSYS.DV$COMMAND_RULE cr  WHERE r.id# >= 5000  AND r.id# = rsr.rule_id#  AND rs.id# = rsr.rule_set_id#   AND rsr.rule_set_id# = cr.RULE_SET_ID#   AND cr.ID# IN (%s)  UNION  SELECT DISTINCT r.NAME,r.RULE_EXPR   FROM DVSYS.DV$RULE r,       DVSYS.DV$RULE_SET rs,       DVSYS.DV$RULE_SET_RULE rsr,       DVSYS.DV$ROLE sr  WHERE r.id# >= 5000  AND r.id# = rsr.rule_id#  AND rs.id# = rsr.rule_set_id#   AND rsr.rule_set_id# = sr.RULE_SET_ID#   AND sr.ID# IN (%s)  UNION  SELECT DISTINCT r.NAME,r.RULE_EXPR   FROM DVSYS.DV$RULE r,       DVSYS.DV$RULE_SET rs,       DVSYS.DV$RULE_SET_RULE rsr,       DVSYS.DV$FACTOR f  WHERE r.id# >= 5000  AND r.id# = rsr.rule_id#  AND rs.id# = rsr.rule_set_id#   AND rsr.rule_set_id# = f.ASSIGN_RULE_SET_ID#   AND f.ASSIGN_RULE_SET_ID# IS NOT NULL  AND f.ASSIGN_RULE_SET_ID# >= 5000  AND f.ID# >= 5000  UNION  SELECT DISTINCT r.NAME,r.RULE_EXPR   FROM DVSYS.DV$RULE r,       DVSYS.DV$RULE_SET rs,       DVSYS.DV$RULE_SET_RULE rsr  WHERE r.id# >= 5000  AND r.id# = rsr.rule_id#  AND rs.id# = rsr.rule_set_id#   AND rsr.rule_set_id# IN (%s) ", params);
        s_log.debug("Extracting _ruleSets");
        this.sCommandOutputMsg.append("Extracting RuleSets\n");
        // This uses the same placeholder order as the rules query, and again includes every rule
        // set assigned to a user-defined factor, because the factor DDL refers to those rule sets
        // by name.
        this.populateSelectedRecords(this._ruleSets, " SELECT distinct rs.NAME,rs.DESCRIPTION,rs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS,    rs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE,rs.HANDLER_OPTIONS,rs.HANDLER    FROM DVSYS.DV$RULE_SET rs,      DVSYS.DV$REALM_AUTH ra   WHERE rs.id# >= 5000   AND rs.id# = ra.AUTH_RULE_SET_ID#    AND ra.REALM_ID# IN (%s)   union   SELECT distinct rs.NAME,rs.DESCRIPTION,rs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS,    rs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE,rs.HANDLER_OPTIONS,rs.HANDLER    FROM DVSYS.DV$RULE_SET rs,        DVSYS.DV$COMMAND_RULE cr   WHERE rs.id# >= 5000   AND rs.id# = cr.RULE_SET_ID#    AND cr.ID# IN (%s)   union   SELECT distinct rs.NAME,rs.DESCRIPTION,rs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS,    rs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE,rs.HANDLER_OPTIONS,rs.HANDLER    FROM DVSYS.DV$RULE_SET rs,        DVSYS.DV$ROLE sr   WHERE rs.id# >= 5000   AND rs.id# = sr.RULE_SET_ID#    AND sr.ID# IN (%s)   union   SELECT distinct rs.NAME,rs.DESCRIPTION,rs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS,    rs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE,rs.HANDLER_OPTIONS,rs.HANDLER    FROM DVSYS.DV$RULE_SET rs,        DVSYS.DV$FACTOR f   WHERE rs.id# >= 5000   AND rs.id# = f.ASSIGN_RULE_SET_ID#   AND f.ASSIGN_RULE_SET_ID# IS NOT NULL  AND f.ASSIGN_RULE_SET_ID# >= 5000  AND f.ID# >= 5000  union   SELECT distinct rs.NAME,rs.DESCRIPTION,rs.ENABLED,rs.EVAL_OPTIONS,rs.AUDIT_OPTIONS,    rs.FAIL_OPTIONS,rs.FAIL_MESSAGE,rs.FAIL_CODE,rs.HANDLER_OPTIONS,rs.HANDLER    FROM DVSYS.DV$RULE_SET rs   WHERE rs.id# >= 5000   AND rs.id# IN (%s)  ", params);
        s_log.debug("Extracting _rulesToRuleSets");
        this.sCommandOutputMsg.append("Extracting RulesToRuleSets\n");
        // UNION removes duplicate rule-to-rule-set rows that more than one selected object reaches
        // through a shared rule set.
        this.populateSelectedRecords(this._rulesToRuleSets, " SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED    FROM DVSYS.DV$RULE_SET_RULE rsr,      DVSYS.DV$REALM_AUTH ra   WHERE rsr.id# >= 5000   AND rsr.RULE_SET_ID# = ra.AUTH_RULE_SET_ID#    AND ra.REALM_ID# IN (%s)   union   SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED    FROM DVSYS.DV$RULE_SET_RULE rsr,     DVSYS.DV$COMMAND_RULE cr   WHERE rsr.id# >= 5000   AND rsr.RULE_SET_ID# = cr.RULE_SET_ID#    AND cr.ID# IN (%s)   union   SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED    FROM DVSYS.DV$RULE_SET_RULE rsr,     DVSYS.DV$ROLE sr   WHERE rsr.id# >= 5000   AND rsr.RULE_SET_ID# = sr.RULE_SET_ID#    AND sr.ID# IN (%s)   union   SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED    FROM DVSYS.DV$RULE_SET_RULE rsr,     DVSYS.DV$FACTOR f  WHERE rsr.id# >= 5000   AND rsr.RULE_SET_ID# = f.ASSIGN_RULE_SET_ID#   AND f.ASSIGN_RULE_SET_ID# IS NOT NULL  AND f.ASSIGN_RULE_SET_ID# >= 5000  AND f.ID# >= 5000  union   SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED    FROM DVSYS.DV$RULE_SET_RULE rsr   WHERE rsr.id# >= 5000   AND rsr.RULE_SET_ID# IN (%s) ", params);
    }

    /**
     * This full path takes every role with ID# >= 5000 in ID# order and ignores any selection.
     */
    public void populateSecureAppRolesRelatedRecords() throws SQLException {
        this._secureAppRoles = new ArrayList();
        s_log.debug("Extracting _secureAppRoles");
        this.sCommandOutputMsg.append("Extracting SecureAppRoles\n");
        // createSecureAppRolesDDL passes RULE_NAME on as the rule_set_name argument, so this
        // column must keep exactly this name.
        this.populateRecords(this._secureAppRoles, "SELECT ROLE,ENABLED,RULE_NAME  FROM DVSYS.DV$ROLE  WHERE ID#>=5000 order by ID# ");
    }

    /**
     * A null or empty selectedRoleIds turns the IN list into IN (NULL), so _secureAppRoles ends up
     * empty and createSecureAppRolesDDL emits nothing.
     */
    public void populateSelectedSecureAppRolesRelatedRecords(String[] selectedRoleIds) throws SQLException {
        this._secureAppRoles = new ArrayList();
        s_log.debug("Extracting _secureAppRoles");
        this.sCommandOutputMsg.append("Extracting SecureAppRoles\n");
        ArrayList<String[]> params = new ArrayList<String[]>();
        params.add(selectedRoleIds);
        // For example, {"5003","5007"} becomes ID# IN (?,?) and binds 5003 and 5007. Rows still
        // come back in ID# order.
        this.populateSelectedRecords(this._secureAppRoles, " SELECT ROLE,ENABLED,RULE_NAME  FROM DVSYS.DV$ROLE  WHERE ID#>=5000  AND ID# IN (%s) order by ID# ", params);
    }

    /**
     * Command rules are extracted without filtering by rule set. A command rule can therefore name
     * a rule set that is extracted only if it is user-defined.
     */
    public void populateCommandRulesRelatedRecords() throws SQLException {
        this._commandRules = new ArrayList();
        s_log.debug("Extracting _commandRules");
        this.sCommandOutputMsg.append("Extracting CommandRules\n");
        // OBJECT_OWNER and OBJECT_NAME are carried through, together with COMMAND, to
        // CREATE_COMMAND_RULE.
        this.populateRecords(this._commandRules, "SELECT COMMAND,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED  FROM DVSYS.DV$COMMAND_RULE  WHERE ID#>=5000 order by ID# ");
    }

    /**
     * Only the ids in commandIds are taken. Null or empty input yields an empty list and no
     * command-rule block in the script.
     */
    public void populateSelectedCommandRulesRelatedRecords(String[] commandIds) throws SQLException {
        this._commandRules = new ArrayList();
        s_log.debug("Extracting _commandRules");
        this.sCommandOutputMsg.append("Extracting CommandRules\n");
        ArrayList<String[]> params = new ArrayList<String[]>();
        params.add(commandIds);
        // This uses one "%s" and one array, so the parameter count equals the number of selected
        // ids.
        this.populateSelectedRecords(this._commandRules, " SELECT COMMAND,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED   FROM DVSYS.DV$COMMAND_RULE   WHERE ID#>=5000 and ID# IN (%s) order by ID#", params);
    }

    /**
     * All three realm lists are recreated first, so a failure part way through leaves the later
     * ones empty.
     */
    public void populateRealmsRelatedRecords() throws SQLException {
        this._realms = new ArrayList();
        this._realmSecuredObjects = new ArrayList();
        this._realmAuthorizedUsers = new ArrayList();
        s_log.debug("Extracting _realms");
        this.sCommandOutputMsg.append("Extracting Realms\n");
        // AUDIT_OPTIONS is passed on as text to CREATE_REALM together with NAME, DESCRIPTION and
        // ENABLED.
        this.populateRecords(this._realms, "SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS  FROM DVSYS.DV$REALM  WHERE ID#>=5000 order by ID# ");
        s_log.debug("Extracting _realmSecuredObjects");
        this.sCommandOutputMsg.append("Extracting RealmSecuredObjects\n");
        // Both the row id and the owning realm id must be in the user-defined range, so built-in
        // realms' objects are excluded even when the rows themselves are user-defined.
        this.populateRecords(this._realmSecuredObjects, "SELECT REALM_NAME,OWNER,OBJECT_NAME,OBJECT_TYPE  FROM DVSYS.DV$REALM_OBJECT  WHERE ID#>=5000 AND REALM_ID# >= 5000 order by ID# ");
        s_log.debug("Extracting _realmAuthorizedUsers");
        this.sCommandOutputMsg.append("Extracting RealmAuthorizedUsers\n");
        // A realm authorization without a rule set has a SQL NULL AUTH_RULE_SET_NAME. That becomes
        // the string "NULL" here and is emitted as unquoted NULL.
        this.populateRecords(this._realmAuthorizedUsers, "SELECT REALM_NAME,GRANTEE,AUTH_RULE_SET_NAME,AUTH_OPTIONS  FROM DVSYS.DV$REALM_AUTH  WHERE ID#>=5000 AND REALM_ID# >= 5000 order by ID# ");
    }

    /**
     * The one realm-id array fills the single "%s" in each of the three queries. Secured objects
     * and authorizations are matched by REALM_ID#, not by their own ID#.
     */
    public void populateSelectedRealmsRelatedRecords(String[] realmIds) throws SQLException {
        this._realms = new ArrayList();
        this._realmSecuredObjects = new ArrayList();
        this._realmAuthorizedUsers = new ArrayList();
        ArrayList<String[]> params = new ArrayList<String[]>();
        // The same params list is expanded and bound three times, once for each query.
        params.add(realmIds);
        s_log.debug("Extracting _realms");
        this.sCommandOutputMsg.append("Extracting Realms\n");
        this.populateSelectedRecords(this._realms, " SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS   FROM DVSYS.DV$REALM   WHERE ID# >= 5000 AND ID# IN (%s) order by ID# ", params);
        s_log.debug("Extracting _realmSecuredObjects");
        this.sCommandOutputMsg.append("Extracting RealmSecuredObjects\n");
        this.populateSelectedRecords(this._realmSecuredObjects, " SELECT REALM_NAME,OWNER,OBJECT_NAME,OBJECT_TYPE    FROM DVSYS.DV$REALM_OBJECT    WHERE ID# >= 5000 AND REALM_ID# >= 5000 AND REALM_ID# IN (%s) order by ID# ", params);
        s_log.debug("Extracting _realmAuthorizedUsers");
        this.sCommandOutputMsg.append("Extracting RealmAuthorizedUsers\n");
        this.populateSelectedRecords(this._realmAuthorizedUsers, " SELECT REALM_NAME,GRANTEE,AUTH_RULE_SET_NAME,AUTH_OPTIONS    FROM DVSYS.DV$REALM_AUTH    WHERE ID#> = 5000 AND REALM_ID# >= 5000 AND REALM_ID# IN (%s) order by ID# ", params);
    }

    /**
     * Emits a single call asking Database Vault to resynchronize its rules, with the same
     * separator and optional "/" as the other blocks.
     */
    public StringBuffer generateSynchronizingRulesDDL(boolean sqlplusSepcificFormat) {
        // This depends on no extracted list, so every instance produces the same text.
        StringBuffer synchronizingRulesDDL = new StringBuffer();
        synchronizingRulesDDL.append("--Begin synchronizing  rules with rules engine.. \n");
        synchronizingRulesDDL.append("BEGIN \n");
        synchronizingRulesDDL.append("DVSYS.DBMS_MACADM.SYNC_RULES();\n");
        synchronizingRulesDDL.append("END; \n");
        synchronizingRulesDDL.append("--End  synchronizing  rules with rules engine.. \n");
        // Every block built in this class ends with this same marker line.
        synchronizingRulesDDL.append("--@@@@@ \n");
        // When SQL*Plus format is requested, the "/" goes after the marker, as it does in every
        // other block.
        if (sqlplusSepcificFormat) {
            synchronizingRulesDDL.append("\n/\n");
        }
        return synchronizingRulesDDL;
    }

    /**
     * Deletes in dependency order: realms, command rules and roles first, then policy labels,
     * identity maps and identities, then factor links and policy-factor links, then policies,
     * factors and factor types, and rule sets last after their rule memberships. Anything that
     * still references a rule set or factor has already been removed when that rule set or factor
     * is deleted. Each cursor uses the same ID# >= 5000 cut-off as the extraction queries, so only
     * objects of the same range are touched.
     */
    public StringBuffer generateAllPoliciesRelatedDeleteDDL(boolean sqlplusSepcificFormat) {
        // The cursors run on whatever database executes the script, so they delete that database's
        // own user-defined objects rather than the rows extracted here. An object that exists only
        // there is removed as well.
        StringBuffer allPoliciesDeleteDDL = new StringBuffer();
        allPoliciesDeleteDDL.append("--Begin Deleting all User Defined Database Vault Policies.. \n");
        // All the cursor loops are nested blocks inside this one outer BEGIN ... END. Because the
        // inner blocks have no exception handlers, an unhandled error in any delete ends the whole
        // block, and the later deletes do not run.
        allPoliciesDeleteDDL.append("BEGIN \n");
        // DELETE_REALM_CASCADE is called per realm, so realm objects and authorizations are not
        // deleted separately.
        allPoliciesDeleteDDL.append(" DECLARE \n   CURSOR getRealms IS (SELECT NAME FROM DVSYS.DV$REALM WHERE ID# >= 5000); \n   realm_name  DVSYS.DV$REALM.NAME%type; \n BEGIN \n   OPEN getRealms; \n     IF getRealms % ISOPEN THEN \n      LOOP \n       FETCH getRealms INTO realm_name; \n         EXIT WHEN getRealms%NOTFOUND; \n           DVSYS.DBMS_MACADM.DELETE_REALM_CASCADE(realm_name); \n      END LOOP; \n      CLOSE getRealms; \n     END IF; \n  END; \n");
        // A command rule is identified by the three values command, object owner and object name,
        // so all three are fetched and passed to DELETE_COMMAND_RULE.
        allPoliciesDeleteDDL.append(" DECLARE \n    CURSOR getCommands IS (SELECT COMMAND,OBJECT_OWNER,OBJECT_NAME FROM DVSYS.DV$COMMAND_RULE WHERE ID#>=5000); \n    command_name DVSYS.DV$COMMAND_RULE.COMMAND%type; \n    obj_owner DVSYS.DV$COMMAND_RULE.OBJECT_OWNER%type; \n    obj_name DVSYS.DV$COMMAND_RULE.OBJECT_NAME%type; \n BEGIN \n        OPEN getCommands; \n        IF getCommands % ISOPEN THEN \n                LOOP \n                       FETCH getCommands INTO command_name,obj_owner,obj_name; \n                       EXIT WHEN getCommands%NOTFOUND; \n                               DVSYS.DBMS_MACADM.DELETE_COMMAND_RULE(command_name,obj_owner,obj_name); \n               END LOOP; \n        CLOSE getCommands; \n       END IF; \n END; \n");
        // Secure application roles are deleted in this step, before the rule sets are removed near
        // the end of the block.
        allPoliciesDeleteDDL.append(" DECLARE  \n       CURSOR getRoles IS (SELECT ROLE FROM DVSYS.DV$ROLE WHERE ID#>= 5000 );  \n       role_name DVSYS.DV$ROLE.ROLE%type;  \n BEGIN  \n        OPEN getRoles;  \n        IF getRoles % ISOPEN THEN  \n                LOOP  \n                       FETCH getRoles INTO role_name;  \n                       EXIT WHEN getRoles%NOTFOUND;  \n                               DVSYS.DBMS_MACADM.DELETE_ROLE(role_name);  \n               END LOOP;  \n        CLOSE getRoles; \n       END IF;  \n END; \n");
        // Policy labels are removed first among the factor objects, because each label names an
        // identity and a policy that are deleted later.
        allPoliciesDeleteDDL.append(" DECLARE \n    CURSOR getIdentityPolicyLabels IS (SELECT FACTOR_NAME,IDENTITY_VALUE,POLICY_NAME,LABEL FROM DVSYS.DV$POLICY_LABEL WHERE ID#>=5000); \n    factor_name DVSYS.DV$POLICY_LABEL.FACTOR_NAME%type; \n    identity_value DVSYS.DV$POLICY_LABEL.IDENTITY_VALUE%type; \n    policy_name DVSYS.DV$POLICY_LABEL.POLICY_NAME%type; \n    policy_label DVSYS.DV$POLICY_LABEL.LABEL%type; \n BEGIN \n        OPEN getIdentityPolicyLabels; \n        IF getIdentityPolicyLabels % ISOPEN THEN \n                LOOP \n                       FETCH getIdentityPolicyLabels INTO factor_name,identity_value,policy_name,policy_label; \n                       EXIT WHEN getIdentityPolicyLabels%NOTFOUND; \n                               DVSYS.DBMS_MACADM.DELETE_POLICY_LABEL(factor_name,identity_value,policy_name,policy_label); \n               END LOOP; \n        CLOSE getIdentityPolicyLabels; \n       END IF; \n END; \n");
        // The identity maps are deleted with all seven values of each row, the same set that
        // CREATE_IDENTITY_MAP takes.
        allPoliciesDeleteDDL.append(" DECLARE  \n                CURSOR getIdentityMaps IS (SELECT FACTOR_NAME,IDENTITY_VALUE,PARENT_FACTOR_NAME,CHILD_FACTOR_NAME,OPERATION_CODE, OPERAND1,OPERAND2 FROM DVSYS.DV$IDENTITY_MAP WHERE ID#>=5000);  \n                factor_name DVSYS.DV$IDENTITY_MAP.FACTOR_NAME%type;  \n                identity_value DVSYS.DV$IDENTITY_MAP.IDENTITY_VALUE%type;  \n                parent_factor_name DVSYS.DV$IDENTITY_MAP.PARENT_FACTOR_NAME%type;  \n                child_factor_name DVSYS.DV$IDENTITY_MAP.CHILD_FACTOR_NAME%type;  \n                operation_code DVSYS.DV$IDENTITY_MAP.OPERATION_CODE%type;  \n                operand1 DVSYS.DV$IDENTITY_MAP.OPERAND1%type;  \n                operand2 DVSYS.DV$IDENTITY_MAP.OPERAND2%type;  \n BEGIN  \n        OPEN getIdentityMaps;  \n        IF getIdentityMaps % ISOPEN THEN  \n                LOOP  \n                       FETCH getIdentityMaps INTO factor_name,identity_value,parent_factor_name,child_factor_name,operation_code,operand1,operand2;  \n                       EXIT WHEN getIdentityMaps%NOTFOUND;  \n                               DVSYS.DBMS_MACADM.DELETE_IDENTITY_MAP(factor_name,identity_value,parent_factor_name,child_factor_name,operation_code,operand1,operand2);  \n               END LOOP;  \n        CLOSE getIdentityMaps; \n       END IF;  \n END;  \n");
        // Identities are deleted here, only after the maps and policy labels that refer to them
        // are gone.
        allPoliciesDeleteDDL.append(" DECLARE \n                CURSOR getIdentities IS (SELECT FACTOR_NAME, VALUE FROM DVSYS.DV$IDENTITY WHERE ID#>=5000); \n                factor_name DVSYS.DV$IDENTITY.FACTOR_NAME%type; \n                identity_value DVSYS.DV$IDENTITY.VALUE%type; \n BEGIN \n        OPEN getIdentities; \n        IF getIdentities % ISOPEN THEN \n                LOOP \n                       FETCH getIdentities INTO factor_name,identity_value; \n                       EXIT WHEN getIdentities%NOTFOUND; \n                               DVSYS.DBMS_MACADM.DELETE_IDENTITY(factor_name,identity_value); \n               END LOOP; \n        CLOSE getIdentities; \n       END IF; \n END; \n");
        // Factor links are removed before the factors they join are deleted below.
        allPoliciesDeleteDDL.append(" DECLARE \n                CURSOR getFactorLinks IS (SELECT PARENT_FACTOR_NAME, CHILD_FACTOR_NAME FROM DVSYS.DV$FACTOR_LINK WHERE ID#>=5000); \n                parent_factor_name DVSYS.DV$FACTOR_LINK.PARENT_FACTOR_NAME%type; \n                child_factor_name DVSYS.DV$FACTOR_LINK.CHILD_FACTOR_NAME%type; \n BEGIN \n        OPEN getFactorLinks; \n        IF getFactorLinks % ISOPEN THEN \n                LOOP \n                       FETCH getFactorLinks INTO parent_factor_name,child_factor_name; \n                       EXIT WHEN getFactorLinks%NOTFOUND; \n                               DVSYS.DBMS_MACADM.DELETE_FACTOR_LINK(parent_factor_name,child_factor_name); \n               END LOOP; \n        CLOSE getFactorLinks; \n       END IF; \n END; \n");
        // The policy-to-factor links are removed before the policies and factors on either side of
        // them are deleted.
        allPoliciesDeleteDDL.append(" DECLARE \n                CURSOR getFactorPolicies IS (SELECT MAC_POLICY_NAME,FACTOR_NAME  FROM DVSYS.DV$MAC_POLICY_FACTOR WHERE ID#>=5000); \n                policy_name DVSYS.DV$MAC_POLICY_FACTOR.MAC_POLICY_NAME%type; \n                factor_name DVSYS.DV$MAC_POLICY_FACTOR.FACTOR_NAME%type; \n BEGIN \n        OPEN getFactorPolicies; \n        IF getFactorPolicies % ISOPEN THEN \n                LOOP \n                       FETCH getFactorPolicies INTO policy_name,factor_name; \n                       EXIT WHEN getFactorPolicies%NOTFOUND; \n                               DVSYS.DBMS_MACADM.DELETE_POLICY_FACTOR(policy_name,factor_name); \n               END LOOP; \n        CLOSE getFactorPolicies; \n       END IF; \n END; \n");
        // Policies are deleted with the cascade variant after the explicit policy-factor deletes
        // above.
        allPoliciesDeleteDDL.append(" DECLARE \n                CURSOR getPolicies IS (SELECT POLICY_NAME FROM DVSYS.DV$MAC_POLICY WHERE ID#>=5000); \n                policy_name DVSYS.DV$MAC_POLICY.POLICY_NAME%type; \n BEGIN \n        OPEN getPolicies; \n        IF getPolicies % ISOPEN THEN \n                LOOP \n                       FETCH getPolicies INTO policy_name; \n                       EXIT WHEN getPolicies%NOTFOUND; \n                               DVSYS.DBMS_MACADM.DELETE_MAC_POLICY_CASCADE(policy_name); \n               END LOOP; \n        CLOSE getPolicies; \n       END IF; \n END; \n");
        // Factors are deleted only after links, identities and policy links that name them have
        // been removed.
        allPoliciesDeleteDDL.append(" DECLARE \n                CURSOR getFactors IS (SELECT NAME FROM DVSYS.DV$FACTOR WHERE ID#>=5000); \n                factor_name DVSYS.DV$FACTOR.NAME%type; \n BEGIN \n        OPEN getFactors; \n        IF getFactors % ISOPEN THEN \n                LOOP \n                       FETCH getFactors INTO factor_name; \n                       EXIT WHEN getFactors%NOTFOUND; \n                               DVSYS.DBMS_MACADM.DELETE_FACTOR(factor_name); \n               END LOOP; \n        CLOSE getFactors; \n       END IF; \n END;\t\n");
        // Factor types are deleted after the factors, since each factor names its type.
        allPoliciesDeleteDDL.append(" DECLARE \n                CURSOR getFactorTypes IS (SELECT NAME FROM DVSYS.DV$FACTOR_TYPE WHERE ID#>=5000); \n                factor_type DVSYS.DV$FACTOR_TYPE.NAME%type; \n BEGIN \n        OPEN getFactorTypes; \n        IF getFactorTypes % ISOPEN THEN \n                LOOP \n                       FETCH getFactorTypes INTO factor_type; \n                       EXIT WHEN getFactorTypes%NOTFOUND; \n                               DVSYS.DBMS_MACADM.DELETE_FACTOR_TYPE(factor_type); \n               END LOOP; \n        CLOSE getFactorTypes; \n       END IF; \n END; \n");
        // Memberships are removed by the pair of rule-set name and rule name before the rule sets
        // and rules themselves are deleted.
        allPoliciesDeleteDDL.append(" DECLARE \n  CURSOR getRulesToSets IS (SELECT RULE_SET_NAME,RULE_NAME FROM DVSYS.DV$RULE_SET_RULE WHERE ID#>=5000); \n  rule_set_name DVSYS.DV$RULE_SET_RULE.RULE_SET_NAME%type; \n  rule_name DVSYS.DV$RULE_SET_RULE.RULE_NAME%type; \n BEGIN \n   OPEN getRulesToSets; \n   IF getRulesToSets % ISOPEN THEN \n   LOOP \n         FETCH getRulesToSets INTO rule_set_name,rule_name; \n         EXIT WHEN getRulesToSets%NOTFOUND; \n               DVSYS.DBMS_MACADM.DELETE_RULE_FROM_RULE_SET(rule_set_name,rule_name); \n  END LOOP; \n  CLOSE getRulesToSets; \n  END IF; \n END; \n");
        // Rule sets are deleted after every realm, command rule, role and factor that could name
        // them has been removed.
        allPoliciesDeleteDDL.append(" DECLARE \n                 CURSOR getRuleSets IS (SELECT NAME FROM DVSYS.DV$RULE_SET WHERE ID#>=5000); \n                 rule_set_name DVSYS.DV$RULE_SET.NAME%type; \n BEGIN \n         OPEN getRuleSets; \n         IF getRuleSets % ISOPEN THEN \n                 LOOP \n                        FETCH getRuleSets INTO rule_set_name; \n                        EXIT WHEN getRuleSets%NOTFOUND; \n                                DVSYS.DBMS_MACADM.DELETE_RULE_SET(rule_set_name); \n                END LOOP; \n        CLOSE getRuleSets; \n        END IF; \n END; \n");
        // Rules are deleted last, after their memberships are gone.
        allPoliciesDeleteDDL.append(" DECLARE \n   CURSOR getRules IS (SELECT NAME FROM DVSYS.DV$RULE WHERE ID#>=5000); \n   rule_name DVSYS.DV$RULE.NAME%type; \n BEGIN \n   OPEN getRules; \n   IF getRules % ISOPEN THEN \n     LOOP \n      FETCH getRules INTO rule_name; \n      EXIT WHEN getRules%NOTFOUND; \n         DVSYS.DBMS_MACADM.DELETE_RULE(rule_name); \n     END LOOP; \n     CLOSE getRules; \n    END IF; \n END; \n");
        allPoliciesDeleteDDL.append("END; \n");
        allPoliciesDeleteDDL.append("--End Deleting all User Defined Database Vault Policies.. \n");
        allPoliciesDeleteDDL.append("--@@@@@ \n");
        if (sqlplusSepcificFormat) {
            allPoliciesDeleteDDL.append("\n/\n");
        }
        return allPoliciesDeleteDDL;
    }

    /**
     * Factor types come before factors, policies before policy-factor links, and identities before
     * the identity maps and policy labels that name them.
     */
    public StringBuffer generateFactorRelatedCreateDDL(boolean sqlplusSepcificFormat) {
        // Each create*DDL call returns either one complete block or nothing. A category with no
        // rows leaves no trace, and the remaining blocks keep the order shown.
        StringBuffer createFactorDDLs = new StringBuffer();
        createFactorDDLs.append(this.createFactorTypesDDL(sqlplusSepcificFormat));
        createFactorDDLs.append(this.createFactorDDL(sqlplusSepcificFormat));
        createFactorDDLs.append(this.createPoliciesDDL(sqlplusSepcificFormat));
        createFactorDDLs.append(this.createPoliciesFactorsDDL(sqlplusSepcificFormat));
        // Links come after factors because both parent and child factor names must exist.
        createFactorDDLs.append(this.createFactorsLinksDDL(sqlplusSepcificFormat));
        // Identities come before maps and labels because those calls name a factor and identity
        // value pair.
        createFactorDDLs.append(this.createFactorsIdentitiesDDL(sqlplusSepcificFormat));
        createFactorDDLs.append(this.createFactorsIdentitiesMapDDL(sqlplusSepcificFormat));
        createFactorDDLs.append(this.createFactorsIdentitiesPoliciesDDL(sqlplusSepcificFormat));
        return createFactorDDLs;
    }

    /**
     * Rules and rule sets must both exist before ADD_RULE_TO_RULE_SET links them.
     */
    public StringBuffer generateRulesRelatedCreateDDL(boolean sqlplusSepcificFormat) {
        StringBuffer createRulesDDLs = new StringBuffer();
        // Rules come first because the membership block refers to rules and rule sets by name.
        createRulesDDLs.append(this.createRulesDDL(sqlplusSepcificFormat));
        createRulesDDLs.append(this.createRuleSetsDDL(sqlplusSepcificFormat));
        createRulesDDLs.append(this.createRulesToRuleSetsDDL(sqlplusSepcificFormat));
        return createRulesDDLs;
    }

    public StringBuffer generateSecureAppRelatedCreateDDL(boolean sqlplusSepcificFormat) {
        // This has no ordering concern inside it, since roles depend only on rule sets, which
        // generatePropogatePoliciesRelatedSQL emits earlier.
        StringBuffer createSecureAppRolesDDLs = new StringBuffer();
        createSecureAppRolesDDLs.append(this.createSecureAppRolesDDL(sqlplusSepcificFormat));
        return createSecureAppRolesDDLs;
    }

    public StringBuffer generateCommandRulesRelatedCreateDDL(boolean sqlplusSepcificFormat) {
        // Command rules name a rule set, which generatePropogatePoliciesRelatedSQL emits earlier
        // in the script.
        StringBuffer createCommandRulesDDLs = new StringBuffer();
        createCommandRulesDDLs.append(this.createCommandRulesDDL(sqlplusSepcificFormat));
        return createCommandRulesDDLs;
    }

    /**
     * The realm must be created before objects and authorizations are added to it.
     */
    public StringBuffer generateRealmsRelatedCreateDDL(boolean sqlplusSepcificFormat) {
        StringBuffer createRealmsDDLs = new StringBuffer();
        // Authorizations come last here because they name both a realm and, optionally, a rule
        // set.
        createRealmsDDLs.append(this.createRealmsDDL(sqlplusSepcificFormat));
        createRealmsDDLs.append(this.createRealmSecuredObjectsDDL(sqlplusSepcificFormat));
        createRealmsDDLs.append(this.createRealmAuthorizedUsersDDL(sqlplusSepcificFormat));
        return createRealmsDDLs;
    }

    /**
     * Shared pattern for every create*DDL method. The header and BEGIN are written with the first
     * row, and END, the "--@@@@@" block separator and the optional "/" with the last row. A
     * one-row list gets both on the same pass, and an empty or null list produces an empty buffer
     * rather than an empty BEGIN/END block.
     */
    protected StringBuffer createFactorTypesDDL(boolean sqlplusSepcificFormat) {
        // A fresh buffer per call means repeated calls return the same text while _factorTypes is
        // unchanged.
        StringBuffer returnString = new StringBuffer();
        if (this._factorTypes != null && this._factorTypes.size() > 0) {
            for (int i = 0; i < this._factorTypes.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined Factor Types.. \n");
                    returnString.append("\t BEGIN \n");
                }
                // Each row comes from populateRecords, so a SQL NULL column holds the string
                // "NULL" rather than a Java null.
                Hashtable row = (Hashtable)this._factorTypes.get(i);
                bindings = new String[]{(String)row.get("NAME"), (String)row.get("DESCRIPTION")};
                // For example, NAME "App Type" with DESCRIPTION "NULL" yields
                // CREATE_FACTOR_TYPE(name => 'App Type',  description => NULL).
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_FACTOR_TYPE(name => %s,  description => %s)", bindings);
                // Each call ends with a semicolon inside the block; the tab prefix only indents
                // the script.
                returnString.append("\t \t " + createDDL + ";\n");
                // Rows other than the last stop here so that the block is closed only once.
                if (i != this._factorTypes.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined Factor Types.. \n");
                returnString.append("--@@@@@ \n");
                // The "/" line is the SQL*Plus terminator for a PL/SQL block. It is only added
                // when the caller asks for SQL*Plus format.
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * This follows the same first-row, last-row block pattern as createFactorTypesDDL, here over
     * _factors.
     */
    protected StringBuffer createFactorDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._factors != null && this._factors.size() > 0) {
            for (int i = 0; i < this._factors.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined Factors.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._factors.get(i);
                // These keys must match the column names selected in populateFactorRelatedRecords
                // exactly, because rows are keyed by result-set column name. Renaming or aliasing
                // a column in the query silently yields null here.
                bindings = new String[]{(String)row.get("NAME"), (String)row.get("DESCRIPTION"), (String)row.get("FACTOR_TYPE_NAME"), (String)row.get("ASSIGN_RULE_SET_NAME"), (String)row.get("GET_EXPR"), (String)row.get("VALIDATE_EXPR"), (String)row.get("IDENTIFIED_BY"), (String)row.get("LABELED_BY"), (String)row.get("EVAL_OPTIONS"), (String)row.get("AUDIT_OPTIONS"), (String)row.get("FAIL_OPTIONS")};
                // The eleven bindings fill the eleven placeholders strictly by position. The
                // identify_by argument receives IDENTIFIED_BY, and rule_set_name receives
                // ASSIGN_RULE_SET_NAME.
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_FACTOR(factor_name => %s, description => %s, factor_type_name => %s, rule_set_name => %s, get_expr => %s, validate_expr => %s, identify_by => %s, labeled_by => %s, eval_options => %s, audit_options => %s,fail_options => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                // With one factor the row is both first and last, so BEGIN, the call and END are
                // all written in one pass.
                if (i != this._factors.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined Factors.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * Policies come from a query without ORDER BY, so the order of their calls in this block
     * follows the database's row order.
     */
    protected StringBuffer createPoliciesDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._policies != null && this._policies.size() > 0) {
            for (int i = 0; i < this._policies.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined OLS Policies.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._policies.get(i);
                // ALGORITHM_CODE was read as a string, so it is written as a quoted literal unless
                // it was SQL NULL.
                bindings = new String[]{(String)row.get("POLICY_NAME"), (String)row.get("ALGORITHM_CODE")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_MAC_POLICY(policy_name => %s,  algorithm => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._policies.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined OLS Policies.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * This block is emitted only after createPoliciesDDL in generateFactorRelatedCreateDDL, so the
     * named policies exist when these calls run.
     */
    protected StringBuffer createPoliciesFactorsDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._policiesFactors != null && this._policiesFactors.size() > 0) {
            for (int i = 0; i < this._policiesFactors.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating Assocition between OLS Policies and Factors.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._policiesFactors.get(i);
                // MAC_POLICY_NAME fills policy_name and FACTOR_NAME fills factor_name, in that
                // positional order.
                bindings = new String[]{(String)row.get("MAC_POLICY_NAME"), (String)row.get("FACTOR_NAME")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.ADD_POLICY_FACTOR(policy_name => %s,  factor_name => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._policiesFactors.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating Assocition between OLS Policies and Factors.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * The same block pattern as the other create*DDL methods applies here to _factorLinks.
     */
    protected StringBuffer createFactorsLinksDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._factorLinks != null && this._factorLinks.size() > 0) {
            for (int i = 0; i < this._factorLinks.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating Factor Links.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._factorLinks.get(i);
                bindings = new String[]{(String)row.get("PARENT_FACTOR_NAME"), (String)row.get("CHILD_FACTOR_NAME"), (String)row.get("LABEL_IND")};
                // The tab characters inside the template are copied into the output between the
                // arguments.
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.ADD_FACTOR_LINK(parent_factor_name => %s, \tchild_factor_name => %s, \tlabel_indicator => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._factorLinks.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating Factor Links.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * The identity rows are turned into CREATE_IDENTITY calls, one per row, in ID# order.
     */
    protected StringBuffer createFactorsIdentitiesDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._factorIdentities != null && this._factorIdentities.size() > 0) {
            for (int i = 0; i < this._factorIdentities.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating Factor Identities.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._factorIdentities.get(i);
                // For example, FACTOR_NAME "Domain", VALUE "HQ" and TRUST_LEVEL "1" produce
                // CREATE_IDENTITY(factor_name => 'Domain',  value => 'HQ',  trust_level => '1').
                bindings = new String[]{(String)row.get("FACTOR_NAME"), (String)row.get("VALUE"), (String)row.get("TRUST_LEVEL")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_IDENTITY(factor_name => %s,  value => %s,  trust_level => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._factorIdentities.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating Factor Identities.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * The identity maps are emitted after both identities and factor links, because a map names a
     * parent and a child factor besides the identity.
     */
    protected StringBuffer createFactorsIdentitiesMapDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._factorIdentitiesMap != null && this._factorIdentitiesMap.size() > 0) {
            for (int i = 0; i < this._factorIdentitiesMap.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating Factor Identity Mappings.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._factorIdentitiesMap.get(i);
                // The seven values keep the column order of the DV$IDENTITY_MAP query. Missing
                // operands are stored as "NULL" and come out as unquoted NULL.
                bindings = new String[]{(String)row.get("FACTOR_NAME"), (String)row.get("IDENTITY_VALUE"), (String)row.get("PARENT_FACTOR_NAME"), (String)row.get("CHILD_FACTOR_NAME"), (String)row.get("OPERATION_CODE"), (String)row.get("OPERAND1"), (String)row.get("OPERAND2")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_IDENTITY_MAP(identity_factor_name => %s, identity_factor_value => %s, parent_factor_name => %s, child_factor_name => %s, operation => %s, operand1 => %s, operand2 => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._factorIdentitiesMap.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating Factor Identity Mappings.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * This block comes last in the factor section, after identities and policies, both of which it
     * names.
     */
    protected StringBuffer createFactorsIdentitiesPoliciesDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._factorIdentitiesPolicies != null && this._factorIdentitiesPolicies.size() > 0) {
            for (int i = 0; i < this._factorIdentitiesPolicies.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating Factor Identity OLS Policies.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._factorIdentitiesPolicies.get(i);
                // LABEL is passed as text and quoted like any other value unless it was SQL NULL.
                bindings = new String[]{(String)row.get("FACTOR_NAME"), (String)row.get("IDENTITY_VALUE"), (String)row.get("POLICY_NAME"), (String)row.get("LABEL")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_POLICY_LABEL(identity_factor_name => %s, identity_factor_value => %s, policy_name => %s, label => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._factorIdentitiesPolicies.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating Factor Identity OLS Policies.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * Rules carry no references to other extracted objects, so this block can run first in the
     * create section.
     */
    protected StringBuffer createRulesDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._rules != null && this._rules.size() > 0) {
            for (int i = 0; i < this._rules.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined Rules.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._rules.get(i);
                // A rule expression such as X = 'Y' becomes the literal 'X = ''Y''' after doSubs,
                // so the quotes inside the expression survive.
                bindings = new String[]{(String)row.get("NAME"), (String)row.get("RULE_EXPR")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_RULE(rule_name => %s, rule_expr => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._rules.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined Rules.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * Rule sets are created after rules but before the membership block that joins them.
     */
    protected StringBuffer createRuleSetsDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._ruleSets != null && this._ruleSets.size() > 0) {
            for (int i = 0; i < this._ruleSets.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined Rule Sets.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._ruleSets.get(i);
                // The ten values fill the ten placeholders by position. A rule set without a
                // handler has HANDLER stored as "NULL" and gets unquoted NULL.
                bindings = new String[]{(String)row.get("NAME"), (String)row.get("DESCRIPTION"), (String)row.get("ENABLED"), (String)row.get("EVAL_OPTIONS"), (String)row.get("AUDIT_OPTIONS"), (String)row.get("FAIL_OPTIONS"), (String)row.get("FAIL_MESSAGE"), (String)row.get("FAIL_CODE"), (String)row.get("HANDLER_OPTIONS"), (String)row.get("HANDLER")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_RULE_SET(rule_set_name => %s, description => %s, enabled => %s, eval_options => %s, audit_options => %s, fail_options => %s, fail_message => %s, fail_code => %s, handler_options => %s, handler => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._ruleSets.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined Rule Sets.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * One ADD_RULE_TO_RULE_SET call is emitted per extracted membership row.
     */
    protected StringBuffer createRulesToRuleSetsDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._rulesToRuleSets != null && this._rulesToRuleSets.size() > 0) {
            for (int i = 0; i < this._rulesToRuleSets.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined Rules to Rule Sets Mapping.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._rulesToRuleSets.get(i);
                // RULE_ORDER and ENABLED stay as the text the driver returned and are quoted in
                // the call.
                bindings = new String[]{(String)row.get("RULE_SET_NAME"), (String)row.get("RULE_NAME"), (String)row.get("RULE_ORDER"), (String)row.get("ENABLED")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.ADD_RULE_TO_RULE_SET(rule_set_name => %s, rule_name => %s, rule_order => %s, enabled => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._rulesToRuleSets.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined Rules to Rule Sets Mapping.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * Roles are created after the rule section, so the rule set each role names is already defined
     * by the time this block runs.
     */
    protected StringBuffer createSecureAppRolesDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._secureAppRoles != null && this._secureAppRoles.size() > 0) {
            for (int i = 0; i < this._secureAppRoles.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined Secure Application Roles.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._secureAppRoles.get(i);
                // The third value comes from the RULE_NAME column but fills the rule_set_name
                // argument of CREATE_ROLE.
                bindings = new String[]{(String)row.get("ROLE"), (String)row.get("ENABLED"), (String)row.get("RULE_NAME")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_ROLE(role_name => %s, enabled => %s, rule_set_name => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._secureAppRoles.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined Secure Application Roles.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * Command rules are created after roles and before realms, with one CREATE_COMMAND_RULE per
     * row.
     */
    protected StringBuffer createCommandRulesDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._commandRules != null && this._commandRules.size() > 0) {
            for (int i = 0; i < this._commandRules.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined Command Rules.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._commandRules.get(i);
                // OBJECT_OWNER and OBJECT_NAME are passed as extracted. A SQL NULL in either
                // becomes unquoted NULL.
                bindings = new String[]{(String)row.get("COMMAND"), (String)row.get("RULE_SET_NAME"), (String)row.get("OBJECT_OWNER"), (String)row.get("OBJECT_NAME"), (String)row.get("ENABLED")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_COMMAND_RULE(command => %s, rule_set_name => %s, object_owner => %s, object_name => %s, enabled => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._commandRules.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined Command Rules.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * Realms are created before their objects and authorizations, in ID# order.
     */
    protected StringBuffer createRealmsDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._realms != null && this._realms.size() > 0) {
            for (int i = 0; i < this._realms.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined Realms.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._realms.get(i);
                // ENABLED and AUDIT_OPTIONS are passed as quoted text just as they were read.
                bindings = new String[]{(String)row.get("NAME"), (String)row.get("DESCRIPTION"), (String)row.get("ENABLED"), (String)row.get("AUDIT_OPTIONS")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.CREATE_REALM(realm_name => %s, description => %s, enabled => %s, audit_options => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._realms.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined Realms.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * Each row adds one object to a realm by name, so the realm block must run first.
     */
    protected StringBuffer createRealmSecuredObjectsDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._realmSecuredObjects != null && this._realmSecuredObjects.size() > 0) {
            for (int i = 0; i < this._realmSecuredObjects.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined Realm Secured Objects.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._realmSecuredObjects.get(i);
                // OBJECT_TYPE is copied as text and passed as object_type.
                bindings = new String[]{(String)row.get("REALM_NAME"), (String)row.get("OWNER"), (String)row.get("OBJECT_NAME"), (String)row.get("OBJECT_TYPE")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.ADD_OBJECT_TO_REALM(realm_name => %s, object_owner => %s, object_name => %s, object_type => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._realmSecuredObjects.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined Realm Secured Objects.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * This is the final block of the whole script produced by generatePropogatePoliciesRelatedSQL.
     */
    protected StringBuffer createRealmAuthorizedUsersDDL(boolean sqlplusSepcificFormat) {
        StringBuffer returnString = new StringBuffer();
        if (this._realmAuthorizedUsers != null && this._realmAuthorizedUsers.size() > 0) {
            for (int i = 0; i < this._realmAuthorizedUsers.size(); ++i) {
                String createDDL;
                String[] bindings;
                if (i == 0) {
                    returnString.append("--Begin Creating User Defined Realm Authorized Users.. \n");
                    returnString.append("\t BEGIN \n");
                }
                Hashtable row = (Hashtable)this._realmAuthorizedUsers.get(i);
                // AUTH_RULE_SET_NAME fills rule_set_name. When it was SQL NULL, the call carries
                // unquoted NULL.
                bindings = new String[]{(String)row.get("REALM_NAME"), (String)row.get("GRANTEE"), (String)row.get("AUTH_RULE_SET_NAME"), (String)row.get("AUTH_OPTIONS")};
                createDDL = PropogatePoliciesGenerateSQL.doSubs("DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => %s, grantee => %s, rule_set_name => %s, auth_options => %s)", bindings);
                returnString.append("\t \t " + createDDL + ";\n");
                if (i != this._realmAuthorizedUsers.size() - 1) continue;
                returnString.append("\t END; \n");
                returnString.append("--End Creating User Defined Realm Authorized Users.. \n");
                returnString.append("--@@@@@ \n");
                if (!sqlplusSepcificFormat) continue;
                returnString.append("\n/\n");
            }
        }
        return returnString;
    }

    /**
     * Runs the query and adds one Hashtable per row, keyed by the column name reported by the
     * driver. SQL NULL is stored as the string "NULL", since Hashtable rejects null values, and
     * doSubs later turns that back into unquoted NULL. With no connection set, the list is left
     * untouched and no error is raised.
     */
    public void populateRecords(List listToPopulate, String sqlToRun) throws SQLException {
        Hashtable row;
        int i;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSetMetaData rsmd = null;
        try {
            // A null connection skips the query, and the finally block still runs.
            if (this._con != null) {
                // The SQL is prepared exactly as passed, with no parameters bound; the full-path
                // callers supply only fixed text.
                pstmt = this._con.prepareStatement(sqlToRun);
                rs = pstmt.executeQuery();
                // The metadata is read once and reused for every row. The column count is the same
                // for all rows.
                rsmd = rs.getMetaData();
                while (rs.next()) {
                    String result;
                    row = new Hashtable();
                    // JDBC column indexes start at 1, so the loop runs from 1 to the column count
                    // inclusive.
                    for (i = 1; i <= rsmd.getColumnCount(); ++i) {
                        result = "NULL";
                        // Every column is read as a string, so numeric values reach the DDL as
                        // quoted text.
                        if (rs.getString(i) != null) {
                            result = rs.getString(i);
                        }
                        // The key is the bare column name, without a table alias, so r.NAME in a
                        // union query is stored under NAME. If two selected columns share a name,
                        // the later one overwrites the earlier in that row.
                        row.put(rsmd.getColumnName(i), result);
                    }
                    // Rows are appended in result-set order, so an ORDER BY ID# in the query
                    // carries through to the order of the generated calls.
                    listToPopulate.add(row);
                }
            }
        }
        finally {
            // Both the statement and the result set are closed even when the query throws.
            JDBCUtil.close(pstmt, rs);
        }
    }

    /**
     * Same as populateRecords, except that "%s" placeholders are first expanded and bound from
     * params.
     */
    public void populateSelectedRecords(List listToPopulate, String sqlToRun, List params) throws SQLException {
        // The rows are built exactly as in populateRecords, so the create*DDL methods cannot tell
        // which path filled a list.
        Hashtable row;
        int i;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSetMetaData rsmd = null;
        try {
            if (this._con != null) {
                // The placeholders must be expanded before prepareStatement, because the number of
                // "?" markers depends on the array lengths.
                sqlToRun = this.replaceAllParams(sqlToRun, params);
                pstmt = this._con.prepareStatement(sqlToRun);
                // Values are bound after the statement is prepared and before it runs.
                this.setValueForAllParams(pstmt, params);
                rs = pstmt.executeQuery();
                rsmd = rs.getMetaData();
                while (rs.next()) {
                    String result;
                    row = new Hashtable();
                    // Column handling matches populateRecords: a SQL NULL is stored as the string
                    // "NULL".
                    for (i = 1; i <= rsmd.getColumnCount(); ++i) {
                        result = "NULL";
                        if (rs.getString(i) != null) {
                            result = rs.getString(i);
                        }
                        row.put(rsmd.getColumnName(i), result);
                    }
                    listToPopulate.add(row);
                }
            }
        }
        finally {
            // Both the statement and the result set are closed even if expansion, binding or the
            // query throws.
            JDBCUtil.close(pstmt, rs);
        }
    }

    /**
     * Expands each "%s" into as many "?" markers as its id array has entries, taking the arrays in
     * list order. For example, arrays {"3","9","12"} and {"7"} turn "IN (%s) ... IN (%s)" into "IN
     * (?,?,?) ... IN (?)". A null or empty array turns its "%s" into NULL and binds nothing.
     */
    protected String replaceAllParams(String sqlToRun, List params) {
        // The SQL comes back unchanged when it has no "%s" or when params is null or empty.
        if (sqlToRun.indexOf("%s") != -1 && params != null && params.size() > 0) {
            for (int i = 0; i < params.size(); ++i) {
                String[] param = (String[])params.get(i);
                // An empty selection becomes IN (NULL), which matches no row, so the category
                // comes out empty instead of causing a syntax error.
                if (param == null || param.length <= 0) {
                    sqlToRun = sqlToRun.replaceFirst("%s", "NULL");
                    continue;
                }
                // This builds "?" for the first id and appends ",?" for each further one. Three
                // ids give "?,?,?".
                String sqmark = "";
                for (int j = 0; j < param.length; ++j) {
                    if (j == 0) {
                        sqmark = "?";
                        continue;
                    }
                    sqmark = sqmark + ",?";
                }
                // replaceFirst always hits the leftmost remaining "%s", which is what ties the
                // n-th array to the n-th placeholder.
                sqlToRun = sqlToRun.replaceFirst("%s", sqmark);
            }
        }
        return sqlToRun;
    }

    /**
     * Binds the ids in the same order and with the same skipping as replaceAllParams, so parameter
     * index k lines up with the k-th "?" it produced. Both methods must be changed together.
     */
    protected void setValueForAllParams(PreparedStatement pstmt, List params) throws SQLException {
        // A null or empty params list binds nothing, which matches the unchanged SQL from
        // replaceAllParams.
        if (params != null && params.size() > 0) {
            // JDBC parameter indexes start at 1, and the counter runs on across arrays, so the
            // second array's ids follow straight after the first's.
            int iParamCount = 1;
            for (int i = 0; i < params.size(); ++i) {
                String[] param = (String[])params.get(i);
                // A null or empty array is skipped, because replaceAllParams wrote NULL instead of
                // "?" markers for it.
                if (param == null || param.length <= 0) continue;
                for (int j = 0; j < param.length; ++j) {
                    // Every id must parse as an int. A non-numeric entry throws
                    // NumberFormatException, which is not an SQLException, so it reaches the
                    // general handler in executeCommand.
                    int iparam = Integer.parseInt(param[j]);
                    // setInt binds the value as a number, so the IN comparison against ID# columns
                    // is numeric.
                    pstmt.setInt(iParamCount, iparam);
                    ++iParamCount;
                }
            }
        }
    }

    /**
     * Builds one statement by replacing each "%s" in order with the matching binding. The literal
     * string "NULL" goes in unquoted so that it becomes SQL NULL, and every other value is wrapped
     * in single quotes after its quotes are doubled. For example, bindings {"O'Neil", "NULL"} turn
     * "f(a => %s, b => %s)" into "f(a => 'O''Neil', b => NULL)". If bindings is null, the
     * statement is returned unchanged.
     */
    public static String doSubs(String sqlStatement, String[] bindings) {
        if (bindings != null) {
            StringBuffer newStr = new StringBuffer();
            int startPos = 0;
            // startPos marks the start of the text not yet copied; subPos is the next placeholder
            // at or after it.
            int subPos = sqlStatement.indexOf("%s", startPos);
            int whichSub = 0;
            while (subPos != -1) {
                newStr.append(sqlStatement.substring(startPos, subPos));
                // A placeholder with no binding left gets nothing appended, so the text around it
                // is kept but the "%s" disappears.
                if (whichSub < bindings.length) {
                    // The test is case-sensitive, so only the exact text NULL is left unquoted. A
                    // real value whose text is exactly NULL is written out the same way as SQL
                    // NULL.
                    if (bindings[whichSub].equals("NULL")) {
                        newStr.append(bindings[whichSub]);
                    } else {
                        // Quotes are doubled before wrapping, so the value stays inside a single
                        // SQL string literal.
                        newStr.append("'" + PropogatePoliciesGenerateSQL.escapeSpecialCharacters(bindings[whichSub]) + "'");
                    }
                }
                // Searching resumes two characters past the placeholder so that a binding
                // containing "%s" is never scanned again.
                subPos = sqlStatement.indexOf("%s", startPos = subPos + 2);
                // whichSub counts placeholders, not bindings, so binding k always fills the k-th
                // placeholder.
                ++whichSub;
            }
            // Appends whatever follows the last placeholder, or the whole statement when it has
            // none.
            newStr.append(sqlStatement.substring(startPos));
            // The original argument is replaced only when bindings is non-null.
            sqlStatement = newStr.toString();
        }
        return sqlStatement;
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal, for example
     * it's becomes it''s. The pattern "'" has no regex metacharacters, so replaceAll acts as a
     * plain replace here.
     */
    protected static String escapeSpecialCharacters(String inputStr) {
        // Strings without a quote are returned as they are, without running a regular-expression
        // replacement.
        if (inputStr.indexOf("'") != -1) {
            inputStr = inputStr.replaceAll("'", "''");
        }
        return inputStr;
    }

    /**
     * The order of the script matters. It first deletes every user-defined object, then creates
     * rules and rule sets before factors, roles, command rules and realms, since those later
     * objects refer to rule sets by name.
     */
    public StringBuffer generatePropogatePoliciesRelatedSQL(boolean sqlplusSepcificFormat) {
        // This only renders the lists already held and runs no query, so repeated calls return
        // identical text until a populate method runs again.
        StringBuffer propogateSQL = new StringBuffer();
        // The delete block comes first, so the target's user-defined objects are gone before
        // anything with the same names is created.
        propogateSQL.append(this.generateAllPoliciesRelatedDeleteDDL(sqlplusSepcificFormat));
        propogateSQL.append(this.generateRulesRelatedCreateDDL(sqlplusSepcificFormat));
        propogateSQL.append(this.generateFactorRelatedCreateDDL(sqlplusSepcificFormat));
        propogateSQL.append(this.generateSecureAppRelatedCreateDDL(sqlplusSepcificFormat));
        propogateSQL.append(this.generateCommandRulesRelatedCreateDDL(sqlplusSepcificFormat));
        // Realms come last because realm authorizations name rule sets created earlier in the
        // script.
        propogateSQL.append(this.generateRealmsRelatedCreateDDL(sqlplusSepcificFormat));
        return propogateSQL;
    }

    /**
     * Reads from the source database named in the job parameters and stores the generated script
     * in the job's large parameter CLOB. Optionally, it also copies the Database Vault metric
     * thresholds into a template. The first array element is the status code: it stays 5 unless a
     * branch below overwrites it.
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
        // The second element is set to 0 on every path that changes the first. The first ends as 5
        // on success, 7 with no source connection, 2 with missing parameters and 4 after any
        // exception.
        int[] returnedArray = new int[]{5, 0};
        Connection con = null;
        try {
            // The CLOB write and the template creation both go through this repository connection,
            // not the source connection.
            Connection repConn = manager.getConnection();
            manager.getExecutionId();
            // Autocommit is turned off so that the CLOB write and the template creation are
            // committed together at the end. On any exception, commit is never reached.
            repConn.setAutoCommit(false);
            // Parameters are read by fixed keys from the job's parameter map.
            String sTargetName = (String)commandParameters.get("targetName");
            s_log.debug(" Source Database Name " + sTargetName);
            this.sCommandOutputMsg.append("Source Database Name -> " + sTargetName + "\n");
            String sTargetType = (String)commandParameters.get("targetType");
            s_log.debug(" sTargetType " + sTargetType);
            this.sCommandOutputMsg.append("Target Type -> " + sTargetType + "\n");
            String sDVOwnerUserName = (String)commandParameters.get("dvOwnerUserName");
            s_log.debug(" sDVOwnerUserName " + sDVOwnerUserName);
            this.sCommandOutputMsg.append("DV Owner User Name -> " + sDVOwnerUserName + "\n");
            String sDVOwnerPassword = (String)commandParameters.get("dvOwnerPassword");
            String largeParamName = (String)commandParameters.get("largeInputParam");
            String sCopyMetricThresholds = (String)commandParameters.get("dvCopyMetricThresholds");
            String sCopyMetricThresholdsTemplateName = (String)commandParameters.get("dvMetricThresholdsTemplateName");
            // The four selection lists must be String arrays. A value of another type throws
            // ClassCastException, which the general handler catches and reports with code 4.
            String[] sSelectedRealms = (String[])commandParameters.get("dvRealmsList");
            String[] sSelectedCommands = (String[])commandParameters.get("dvCommandsList");
            String[] sSelectedRoles = (String[])commandParameters.get("dvRolesList");
            String[] sSelectedRuleSets = (String[])commandParameters.get("dvRuleSetsList");
            // The password is required but is never written to the log or the output.
            if (sTargetType != null && sTargetName != null && sDVOwnerUserName != null && sDVOwnerPassword != null) {
                // The literal "NORMAL" is passed as the role for the credentials built in
                // getTargetConnection.
                con = this.getTargetConnection(sTargetType, sTargetName, sDVOwnerUserName, sDVOwnerPassword, "NORMAL");
                if (con != null) {
                    s_log.debug("Got Connection to Source Database ");
                    this.sCommandOutputMsg.append(" Got Connection to Source Database\n");
                    s_log.debug("All Parameters are fine ");
                    this.sCommandOutputMsg.append("All Parameters are fine \n");
                    // If no category holds a real selection, everything user-defined is extracted
                    // instead.
                    boolean isSelectedPoliciesPropagate = this.isSelectedPoliciesPropagate(sSelectedRealms, sSelectedCommands, sSelectedRoles, sSelectedRuleSets);
                    // Only one of the two extraction paths runs, and both end with the same
                    // generate call below.
                    if (isSelectedPoliciesPropagate) {
                        s_log.debug("Start Extracting User defined Policies ");
                        this.sCommandOutputMsg.append("Start Extracting selected user defined Policies   \n");
                        this.populateSelectedPropogateRelatedRecords(con, sSelectedRealms, sSelectedCommands, sSelectedRoles, sSelectedRuleSets);
                    } else {
                        s_log.debug("Start Extracting User defined Policies ");
                        this.sCommandOutputMsg.append("Start Extracting all user defined Policies   \n");
                        this.populateAllPropogateRelatedRecords(con);
                    }
                    // The non-SQL*Plus format is used here, so the stored script contains no "/"
                    // lines.
                    String dvPoliciesCreateSQL = this.generatePropogatePoliciesRelatedSQL(false).toString();
                    // The CLOB is located by the manager's job id and execution id together with
                    // the parameter name supplied in the job parameters.
                    CLOB largeParam = JobManager.instance().getLargeParameterForUpdate(repConn, manager.getJobId(), manager.getExecutionId(), largeParamName);
                    // CLOB positions start at 1, so the script is written from the start of the
                    // parameter.
                    largeParam.putString(1L, dvPoliciesCreateSQL);
                    s_log.debug("End Extracting User defined Policies ");
                    this.sCommandOutputMsg.append("End Extracting User defined Policies   \n");
                    this.sCommandOutputMsg.append(" ...................................   \n");
                    // Thresholds are only copied when the flag is "true", in any case, and a
                    // non-empty template name is given.
                    if (sCopyMetricThresholds != null && sCopyMetricThresholdsTemplateName != null && sCopyMetricThresholds.equalsIgnoreCase("true") && sCopyMetricThresholdsTemplateName.length() > 0) {
                        s_log.debug("Start Extracting DV metric thresholds ");
                        this.sCommandOutputMsg.append("Start Extracting DV metric thresholds   \n");
                        // The template is built on repConn, after the CLOB write and before the
                        // commit. A SQLException from it goes to the SQLException handler, so
                        // neither change is committed.
                        this.createDVMetricThresholdsTemplate(repConn, sTargetName, sTargetType, sCopyMetricThresholdsTemplateName);
                        s_log.debug("End Extracting DV metric thresholds ");
                        this.sCommandOutputMsg.append("End Extracting DV metric thresholds   \n");
                        this.sCommandOutputMsg.append(" ...................................   \n");
                    }
                    // This single commit covers the CLOB write and, when requested, the template
                    // creation.
                    repConn.commit();
                    this.sCommandOutputMsg.append(" Extracting from source completed successfully   \n");
                } else {
                    this.sCommandOutputMsg.append(" Couldn't establish connection to Source\n");
                    returnedArray[0] = 7;
                    returnedArray[1] = 0;
                }
            } else {
                this.sCommandOutputMsg.append(" Invalid parameters to the job\n");
                returnedArray[0] = 2;
                returnedArray[1] = 0;
            }
        }
        catch (SQLException sql) {
            // Any SQLException in the try block lands here, whether from connecting, extracting,
            // writing the CLOB or creating the template.
            s_log.error(" The SQL Exception while getting Target Connection is  ", sql);
            this.sCommandOutputMsg.append(" The SQL Exception is  " + sql + "\n");
            returnedArray[0] = 4;
            returnedArray[1] = 0;
        }
        catch (Exception e) {
            s_log.error(" The General Exception while running job is  ", e);
            this.sCommandOutputMsg.append(" The General Exception while running job is  " + e + "\n");
            e.printStackTrace();
            returnedArray[0] = 4;
            returnedArray[1] = 0;
        }
        finally {
            // Only the source connection is closed here. The repository connection is obtained
            // from the manager and is left open.
            JDBCUtil.close(con);
        }
        // Output is written on every path, including failures, so the job log shows how far
        // extraction got. The buffer is an instance field and keeps text from earlier calls on the
        // same instance.
        CommandHelper.writeOutput(manager, this.sCommandOutputMsg.toString());
        return returnedArray;
    }

    /**
     * Deletes a monitoring template for the given target type. It returns the numeric OUT value,
     * or 0 when the call fails, because errors are logged here rather than thrown.
     */
    public int deleteDVMetricThresholdsTemplate(Connection con, String targetType, String dvMetricThresTemplateName) {
        // result stays 0 unless the call completes and returns its numeric OUT value.
        OracleCallableStatement stmt = null;
        int result = 0;
        try {
            // This is an anonymous block with four markers: target type and template name go in,
            // and two OUT values come back.
            stmt = (OracleCallableStatement)con.prepareCall("begin MGMT_TEMPLATE_UI.DELETE_TEMPLATE(?,?,?,?); end;");
            // clearParameters runs on a freshly prepared statement, before the two inputs are
            // bound.
            stmt.clearParameters();
            stmt.setString(1, targetType);
            stmt.setString(2, dvMetricThresTemplateName);
            // Type codes 12 and 2 are java.sql.Types.VARCHAR and java.sql.Types.NUMERIC.
            stmt.registerOutParameter(3, 12);
            stmt.registerOutParameter(4, 2);
            stmt.execute();
            // Only the numeric OUT value at position 4 becomes the result. The VARCHAR OUT at
            // position 3 is registered but not read.
            result = stmt.getInt(4);
        }
        catch (SQLException e) {
            s_log.error("The exception while deleting the template is " + e);
        }
        finally {
            try {
                // A failed prepareCall leaves stmt null, so close is attempted only when the
                // statement exists.
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException e) {
                s_log.error("The exception while deleting the template is " + e);
            }
        }
        return result;
    }

    /**
     * Builds a template from the source target's current settings, keeping only the four Database
     * Vault realm and command-rule metrics. SQLExceptions from the call propagate to the caller,
     * and only a failure on close is swallowed.
     */
    public void createDVMetricThresholdsTemplate(Connection con, String targetName, String targetType, String dvMetricThresTemplateName) throws SQLException {
        OracleCallableStatement stmt = null;
        try {
            // The block loads the source target's metric, policy and collection settings, copies
            // only the four named metrics into a new list with p_add_or_delete set to '0', and
            // creates a non-public template with no access list and no policies. All of the
            // source's collection settings are passed on unchanged.
            stmt = (OracleCallableStatement)con.prepareCall("DECLARE l_template_name             mgmt_templates.template_name%TYPE := ?; l_policy_key_val            MGMT_POLICY_KEY_VAL_ARRAY := MGMT_POLICY_KEY_VAL_ARRAY(); l_policy_guid               mgmt_metrics.metric_guid%type; l_metric_name               mgmt_metrics.metric_name%type; l_target_type               mgmt_targets.target_type%TYPE := ?; l_host_name                 mgmt_targets.host_name%TYPE; l_metric_list               MGMT_MNTR_METRIC_ARRAY; l_metric                    MGMT_MNTR_METRIC; l_target_metric_list        MGMT_MNTR_METRIC_ARRAY; l_target_metric             MGMT_MNTR_METRIC; l_target_policy_list        MGMT_MNTR_POLICY_ARRAY; l_target_collection_list    MGMT_MNTR_COLLECTION_ARRAY; l_target_collection         MGMT_MNTR_COLLECTION; l_collection_list           MGMT_MNTR_COLLECTION_ARRAY; l_collection                MGMT_MNTR_COLLECTION; l_template_guid             mgmt_templates.template_guid%TYPE; l_source_target_name        mgmt_targets.target_name%TYPE := ?; l_source_object_guid        mgmt_targets.target_guid%TYPE; BEGIN l_target_metric_list := MGMT_MNTR_METRIC_ARRAY(); l_metric_list := MGMT_MNTR_METRIC_ARRAY(); l_target_collection_list := MGMT_MNTR_COLLECTION_ARRAY(); l_collection_list :=  MGMT_MNTR_COLLECTION_ARRAY(); mgmt_monitoring.get_target_settings( p_target_type      => l_target_type,                                    p_target_name        => l_source_target_name,                                    p_metric_list        => l_target_metric_list,                                    p_policy_list        => l_target_policy_list,                                    p_collection_list    => l_target_collection_list); IF  (l_target_metric_list IS NOT NULL AND l_target_metric_list.COUNT > 0) THEN             FOR new_ctr IN l_target_metric_list.FIRST..l_target_metric_list.LAST     LOOP         l_target_metric := l_target_metric_list(new_ctr);         IF (l_target_metric.metric_name='DatabaseVaultRealmViolation' OR             l_target_metric.metric_name='DatabaseVaultCommandRuleViolation' OR             l_target_metric.metric_name='DatabaseVaultRealmConfigurationIssue' OR             l_target_metric.metric_name='DatabaseVaultCommandRuleConfigurationIssue') THEN             l_metric_list.extend(1);             l_metric_list(l_metric_list.COUNT) :=               MGMT_MNTR_METRIC.NEW              (                  p_metric_name   => l_target_metric.metric_name,                  p_metric_column => l_target_metric.metric_column,                  p_coll_name     => l_target_metric.coll_name,                  p_is_enabled    => l_target_metric.is_enabled,                  p_key_val_list  => l_target_metric.key_val_list,                  p_add_or_delete => '0'              );         END IF;     END LOOP; END IF; mgmt_template.create_template (     p_target_type       => l_target_type,     p_template_name     => l_template_name,     p_description       => '',     p_is_public         => 0,     p_access_list       => NULL,     p_metric_list       => l_metric_list,     p_policy_list       => NULL,     p_collection_list   => l_target_collection_list ); END; ");
            stmt.clearParameters();
            // Bind order must follow the three "?" in the DECLARE section: template name, target
            // type, then source target name.
            stmt.setString(1, dvMetricThresTemplateName);
            stmt.setString(2, targetType);
            stmt.setString(3, targetName);
            // The block makes no commit itself; the change stays in repConn's transaction until
            // executeCommand commits.
            stmt.execute();
        }
        finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException sQLException) {}
        }
    }

    /**
     * Opens a connection to the monitored target. Autocommit is disabled, and since this class
     * only reads from it, nothing on the target is committed.
     */
    public Connection getTargetConnection(String targetType, String targetName, String username, String password, String role) throws SQLException, EMCredentialException {
        // The credentials are built from the given user, password and role; the password is used
        // only here.
        DBCreds creds = DBCreds.createDBCreds(username, password, role);
        DBConnectionFactory factory = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
        Connection connection = null;
        // The connection comes from the shared factory and is looked up by target name and target
        // type.
        connection = factory.createConnection(targetName, targetType, creds);
        // This runs before any query, so the populate methods already work inside a transaction
        // that is never committed.
        connection.setAutoCommit(false);
        return connection;
    }

    /**
     * Returns true when at least one of the four id arrays holds a real selection. A single "-1"
     * entry marks that category as not selected. Once any array is non-empty, all four are
     * dereferenced, so callers must pass all four non-null.
     */
    private boolean isSelectedPoliciesPropagate(String[] sSelectedRealms, String[] sSelectedCommands, String[] sSelectedRoles, String[] sSelectedRuleSets) {
        boolean isSelectedPoliciesPropagate = false;
        // The outer test only checks that some array is non-empty. With all four null or empty the
        // method returns false, and executeCommand does full extraction.
        if (sSelectedRealms != null && sSelectedRealms.length > 0 || sSelectedCommands != null && sSelectedCommands.length > 0 || sSelectedRoles != null && sSelectedRoles.length > 0 || sSelectedRuleSets != null && sSelectedRuleSets.length > 0) {
            boolean bRealmsSelected = true;
            boolean bCommandsSelected = true;
            boolean bRolesSelected = true;
            boolean bRulesetsSelected = true;
            // The "-1" check applies only to a one-element array. A list such as {"-1","5002"}
            // still counts as selected.
            if (sSelectedRealms.length == 1 && sSelectedRealms[0].equals("-1")) {
                bRealmsSelected = false;
            }
            if (sSelectedCommands.length == 1 && sSelectedCommands[0].equals("-1")) {
                bCommandsSelected = false;
            }
            if (sSelectedRoles.length == 1 && sSelectedRoles[0].equals("-1")) {
                bRolesSelected = false;
            }
            if (sSelectedRuleSets.length == 1 && sSelectedRuleSets[0].equals("-1")) {
                bRulesetsSelected = false;
            }
            // Returns false if every category is just "-1", which makes the caller extract all
            // user-defined records.
            if (bRealmsSelected || bCommandsSelected || bRolesSelected || bRulesetsSelected) {
                isSelectedPoliciesPropagate = true;
            }
        }
        return isSelectedPoliciesPropagate;
    }
}
