/*
 * Extracts user-defined Database Vault policies (ID# 5000 and above) and builds a script of
 * DVSYS.DBMS_MACADM calls that recreate them, along with their realm and command-rule links.
 * populateRecords reads the chosen policies and the realms and command rules attached to them,
 * then hands those object ids to child realm and command-rule generators. populateAllRecords reads
 * only the policy rows. generateSQL then writes the children's output first, then one block
 * creating the policies, then the blocks linking realms and command rules to them. The three row
 * lists are written by the populate methods and read by generateSQL and
 * isUserDefinedObjectNamesAbsent, so a populate method must run first.
 */
package oracle.sysman.db.dv.model.propagatesql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class PropagatePolicySQLGenerater extends AbstractDVSQLGenerater
{

    private static final Log4jLogger s_log = Log4jLogger.getInstance(PropagatePolicySQLGenerater.class);

    /**
     * Progress text for the extraction steps; in this class it is only appended to, one line per
     * step.
     */
    private StringBuffer sCommandOutputMsg = new StringBuffer();

    /**
     * Policy rows keyed POLICY_NAME, DESCRIPTION and STATE; null until a populate method runs,
     * then read by createPoliciesDDL and by the name check.
     */
    private List<HashMap> policies = null;

    /**
     * One row per realm attached to a selected policy, holding POLICY_NAME and REALM_NAME; only
     * populateRecords fills it, so after populateAllRecords alone it stays null and no realm links
     * are generated.
     */
    private List<HashMap> policyRealmsMap = null;

    /**
     * One row per command rule attached to a selected policy, holding POLICY_NAME and the eight
     * command-rule fields that ADD_CMD_RULE_TO_POLICY takes; filled only by populateRecords.
     */
    private List<HashMap> policyCmdRulesMap = null;

    /**
     * Package Visible constructor
     */
    PropagatePolicySQLGenerater()
    {

    }


    /*
     * (non-Javadoc)
     *
     * @see
     * oracle.sysman.db.dv.model.propagatesql.DVSQLGenerater#populateRecords(java.sql.Connection, java.util.HashMap)
     */
    @SuppressWarnings("unchecked")
    @Override
    public void populateRecords(Connection conn, HashMap idsMap) throws SQLException
    {
        // Reset on every call so policy rows from an earlier call never carry over; with an empty
        // id array the list stays empty, while the link lists and child generators keep what they
        // held before.
        policies = new ArrayList<>();

        // The caller must supply a String array of policy ids under dvPoliciesList.
        String[] ids = (String[]) idsMap.get("dvPoliciesList");

        if (ids.length > 0)
        {
            s_log.debug("Extracting policies");
            sCommandOutputMsg.append("Extracting Policies\n");

            List params = new ArrayList<>();
            params.add(ids);

            // The ID#>=5000 filter keeps only user-defined policies, and the inherited helper
            // fills the IN list from the ids passed in params.
            populateSelectedRecords(
                    conn,
                    policies,
                    " SELECT POLICY_NAME,DESCRIPTION,STATE  FROM DVSYS.DBA_DV_POLICY   WHERE ID#>=5000 and ID# IN (%s) order by ID#",
                    params);

            // Created fresh here, so the link rows reflect only the current id set.
            policyRealmsMap = new ArrayList<>();
            policyCmdRulesMap = new ArrayList<>();

            List<String> listPolicyRealmIds = new ArrayList<>();
            List<String> listPolicyCmdRuleIds = new ArrayList<>();

            // Objects (realms and command rules) attached to each selected policy
            String sqlToRun = "select * from (select ddp.id#, ddp.policy_name, po.object_type, po.object_id#,     (case when po.object_type = 1           then (select r.name                 from dvsys.dv$realm r                 where r.id# = po.object_id#)         else NULL      end) realm_name,     (case when po.object_type = 2           then (select c.command                 from dvsys.dba_dv_command_rule_id c                 where c.id# = po.object_id#)         else NULL      end) command,      (case when po.object_type = 2           then (select c.object_owner                 from dvsys.dba_dv_command_rule_id c                 where c.id# = po.object_id#)         else NULL      end) object_owner,      (case when po.object_type = 2           then (select c.object_name                 from dvsys.dba_dv_command_rule_id c                 where c.id# = po.object_id#)         else NULL      end) object_name,      (case when po.object_type = 2           then (select c.clause_name                 from dvsys.dba_dv_command_rule_id c                 where c.id# = po.object_id#)         else NULL      end) clause_name,      (case when po.object_type = 2           then (select c.parameter_name                 from dvsys.dba_dv_command_rule_id c                 where c.id# = po.object_id#)         else NULL      end) parameter_name,      (case when po.object_type = 2           then (select c.event_name                 from dvsys.dba_dv_command_rule_id c                 where c.id# = po.object_id#)         else NULL      end) event_name,      (case when po.object_type = 2           then (select c.component_name                 from dvsys.dba_dv_command_rule_id c                 where c.id# = po.object_id#)         else NULL      end) component_name,      (case when po.object_type = 2           then (select c.action_name                 from dvsys.dba_dv_command_rule_id c                 where c.id# = po.object_id#)         else NULL      end) action_name      from DVSYS.DBA_DV_POLICY ddp, DVSYS.POLICY_OBJECT$ po      where ddp.id# = po.policy_id#(+) and ddp.id# in (%s) ) order by id# asc";
            // The (+) outer join keeps a policy with no attached objects as one row whose
            // OBJECT_TYPE is null; that row matches neither branch below and adds nothing. Unlike
            // the first query, this one has no ID#>=5000 filter.
            params = new ArrayList<>();
            params.add(ids);

            PreparedStatement pstmt = null;
            ResultSet rs = null;
            ResultSetMetaData rsmd = null;
            String strRealmName = null;
            String strCommand = null;
            String strObjectOwner = null;
            String strObjectName = null;
            String strClauseName = null;
            String strClauseParamName = null;
            String strEventName = null;
            String strComponentName = null;
            String strActionName = null;
            String strPolicyName = null;
            try
            {
                if (conn != null)
                {
                    // The IN list is written into the SQL text first and the ids are then bound to
                    // the resulting markers, so these calls must keep this order and use the same
                    // params.
                    sqlToRun = replaceAllParams(sqlToRun, params);
                    pstmt = conn.prepareStatement(sqlToRun);
                    setValueForAllParams(pstmt, params);
                    rs = pstmt.executeQuery();
                    rsmd = rs.getMetaData();
                    while (rs.next())
                    {
                        HashMap<String, String> row = new HashMap<>();
                        String objType = rs.getString("OBJECT_TYPE");
                        Long objId = rs.getLong("OBJECT_ID#");
                        String objIdStr = objId != null ? String.valueOf(objId) : null;
                        strPolicyName = rs.getString("POLICY_NAME");
                        // A null column becomes the literal text NULL, so every binding later
                        // given to doSubs is a non-null string; each field below follows the same
                        // rule.
                        strPolicyName = strPolicyName == null ? "NULL" : strPolicyName;
                        row.put("POLICY_NAME", strPolicyName);

                        // object type 1 is a realm, 2 is a command rule
                        if ("1".equals(objType))
                        {
                            // The realm id is collected for the realm generator, which extracts
                            // the realm's own definition; the row keeps only the name pair used by
                            // ADD_REALM_TO_POLICY.
                            listPolicyRealmIds.add(objIdStr);
                            strRealmName = rs.getString("REALM_NAME");
                            strRealmName = strRealmName == null ? "NULL" : strRealmName;
                            row.put("REALM_NAME", strRealmName);
                            policyRealmsMap.add(row);
                        }
                        else if ("2".equals(objType))
                        {
                            // For example, policy P with one realm R and one command rule produces
                            // two rows: one here and one in the realm list, both with POLICY_NAME
                            // P.
                            listPolicyCmdRuleIds.add(objIdStr);
                            strCommand = rs.getString("COMMAND");
                            strCommand = strCommand == null ? "NULL" : strCommand;
                            row.put("COMMAND", strCommand);
                            strObjectOwner = rs.getString("OBJECT_OWNER");
                            strObjectOwner = strObjectOwner == null ? "NULL" : strObjectOwner;
                            row.put("OBJECT_OWNER", strObjectOwner);
                            strObjectName = rs.getString("OBJECT_NAME");
                            strObjectName = strObjectName == null ? "NULL" : strObjectName;
                            row.put("OBJECT_NAME", strObjectName);
                            strClauseName = rs.getString("CLAUSE_NAME");
                            strClauseName = strClauseName == null ? "NULL" : strClauseName;
                            row.put("CLAUSE_NAME", strClauseName);
                            strClauseParamName = rs.getString("PARAMETER_NAME");
                            strClauseParamName = strClauseParamName == null ? "NULL" : strClauseParamName;
                            row.put("PARAMETER_NAME", strClauseParamName);
                            strEventName = rs.getString("EVENT_NAME");
                            strEventName = strEventName == null ? "NULL" : strEventName;
                            row.put("EVENT_NAME", strEventName);
                            strComponentName = rs.getString("COMPONENT_NAME");
                            strComponentName = strComponentName == null ? "NULL" : strComponentName;
                            row.put("COMPONENT_NAME", strComponentName);
                            strActionName = rs.getString("ACTION_NAME");
                            strActionName = strActionName == null ? "NULL" : strActionName;
                            row.put("ACTION_NAME", strActionName);
                            policyCmdRulesMap.add(row);
                        }
                    }
                }
            }
            finally
            {
                // Runs even when the query throws; if conn was null, both handles are still null
                // and no link rows were read.
                JDBCUtil.close(pstmt, rs);
            }

            // A policy set with no realms gives an empty array here, and that array is still
            // passed to the realm generator.
            String[] policyRealmIds = listPolicyRealmIds.toArray(new String[listPolicyRealmIds.size()]);
            String[] policyCommandIds = listPolicyCmdRuleIds.toArray(new String[listPolicyCmdRuleIds.size()]);

            // Replaces any earlier children; adding the realm generator before the command-rule
            // generator fixes the order in which generateSQL emits their SQL.
            childSQLGenerators = new ArrayList<>();
            PropagateRealmSQLGenerater realmSQLGenerator = new PropagateRealmSQLGenerater();

            HashMap policyRealmIdsMap = new HashMap<>();
            policyRealmIdsMap.put("dvRealmsList", policyRealmIds);
            // The child queries run on the same connection, after the statement above has been
            // closed.
            realmSQLGenerator.populateRecords(conn, policyRealmIdsMap);
            childSQLGenerators.add(realmSQLGenerator);

            PropagateCmdRuleSQLGenerater cmdRuleSQLGenerator = new PropagateCmdRuleSQLGenerater();
            HashMap policyCommandIdsMap = new HashMap<>();
            policyCommandIdsMap.put("dvCommandsList", policyCommandIds);
            cmdRuleSQLGenerator.populateRecords(conn, policyCommandIdsMap);
            childSQLGenerators.add(cmdRuleSQLGenerator);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * oracle.sysman.db.dv.model.propagatesql.DVSQLGenerater#populateAllRecords(java.sql.Connection)
     */
    @Override
    public void populateAllRecords(Connection conn) throws SQLException
    {
        // Fills only the policy rows; the link lists and childSQLGenerators are not touched, so
        // generateSQL afterwards emits policy creation plus whatever children earlier calls left.
        policies = new ArrayList<>();

        s_log.debug("Extracting all user defined policies");
        sCommandOutputMsg.append("Extracting all user defined Policies\n");
        // The same query as in populateRecords, without the id list, so it returns every policy
        // with ID# 5000 or above.
        populateAllRecords(
                conn,
                policies,
                " SELECT POLICY_NAME,DESCRIPTION,STATE  FROM DVSYS.DBA_DV_POLICY   WHERE ID#>=5000 order by ID#");
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * oracle.sysman.db.dv.model.propagatesql.DVSQLGenerater#generateSQL(boolean)
     */
    @Override
    public StringBuffer generateSQL(boolean sqlplusSepcificFormat)
    {
        // Children come first, so realms and command rules are created before the policies and
        // before the link calls that refer to both by name.
        StringBuffer propogateSQL = new StringBuffer();

        for (DVSQLGenerater generator : childSQLGenerators)
        {
            propogateSQL.append(generator.generateSQL(sqlplusSepcificFormat));
        }

        // Policies must exist before the two link blocks that follow, because ADD_REALM_TO_POLICY
        // and ADD_CMD_RULE_TO_POLICY name the policy.
        propogateSQL.append(createPoliciesDDL(sqlplusSepcificFormat));
        propogateSQL.append(createPolicyRealmsMapDDL(sqlplusSepcificFormat));
        propogateSQL.append(createPolicyCommandRulesMapDDL(sqlplusSepcificFormat));

        return propogateSQL;
    }

    /**
     * Builds the PL/SQL block that creates the extracted policies.
     *
     * @param sqlplusSepcificFormat whether to terminate the block for SQL*Plus
     * @return the generated statements
     */
    private StringBuffer createPoliciesDDL(boolean sqlplusSepcificFormat)
    {

        StringBuffer returnString = new StringBuffer();
        // A null or empty list yields an empty buffer, so no empty BEGIN/END pair is written.
        if (policies != null && policies.size() > 0)
        {
            for (int i = 0; i < policies.size(); i++)
            {
                // All policies share one anonymous block that the first row opens and the last row
                // closes. For two policies, the output is the Begin comment, BEGIN, two
                // CREATE_POLICY lines, END;, the End comment and the --@@@@@ marker line.
                if (i == 0)
                {
                    returnString.append("--Begin Creating Policies.. \n");
                    returnString.append("\t BEGIN \n");
                }
                HashMap row = policies.get(i);

                String[] bindings = new String[3];
                bindings[0] = (String) row.get("POLICY_NAME");
                bindings[1] = (String) row.get("DESCRIPTION");
                String state = (String) row.get("STATE");
                // Any STATE text not listed below keeps the default 1, the same value as ENABLED.
                Long stateNum = 1L;
                // The state name is mapped to the number the call takes; for example, SIMULATION
                // becomes 2 and PARTIAL becomes 3.
                switch (state)
                {
                    case "ENABLED" :
                        stateNum = 1L;
                        break;
                    case "DISABLED" :
                        stateNum = 0L;
                        break;
                    case "SIMULATION" :
                        stateNum = 2L;
                        break;
                    case "PARTIAL" :
                        stateNum = 3L;
                        break;
                }

                // The number is bound as text in the third slot, matching the third ? marker.
                bindings[2] = String.valueOf(stateNum);

                // The bindings are listed in the order of the ? markers: name, description,
                // numeric state.
                String createDDL = doSubs(
                        " DVSYS.DBMS_MACADM.CREATE_POLICY(policy_name => ?, description => ?, policy_state =>? ); ",
                        bindings,
                        "?");
                returnString.append("\t \t " + createDDL + "\n");
                if (i == policies.size() - 1)
                {
                    returnString.append("\t END; \n");
                    returnString.append("--End Creating Policies.. \n");
                    returnString.append("--@@@@@ \n");
                    // SQL*Plus needs a line holding only a slash to run a PL/SQL block, so the
                    // slash is added only for that format.
                    if (sqlplusSepcificFormat == true)
                        returnString.append("\n/\n");
                }

            }
        }
        return returnString;
    }

    /**
     * Builds the PL/SQL block that adds realms to the extracted policies.
     *
     * @param sqlplusSepcificFormat whether to terminate the block for SQL*Plus
     * @return the generated statements
     */
    private StringBuffer createPolicyRealmsMapDDL(boolean sqlplusSepcificFormat)
    {
        StringBuffer returnString = new StringBuffer();
        // Same one-block layout as createPoliciesDDL, with one ADD_REALM_TO_POLICY line per
        // policy–realm pair.
        if (policyRealmsMap != null && policyRealmsMap.size() > 0)
        {
            for (int i = 0; i < policyRealmsMap.size(); i++)
            {
                if (i == 0)
                {
                    returnString.append("--Begin Adding realms to Policies.. \n");
                    returnString.append("\t BEGIN \n");
                }
                HashMap row = policyRealmsMap.get(i);

                String[] bindings = new String[2];
                bindings[0] = (String) row.get("POLICY_NAME");
                // REALM_NAME holds the text NULL if the realm lookup in populateRecords found no
                // name.
                bindings[1] = (String) row.get("REALM_NAME");

                String createDDL = doSubs(
                        " DVSYS.DBMS_MACADM.ADD_REALM_TO_POLICY(policy_name => ?, realm_name =>? ); ",
                        bindings,
                        "?");
                returnString.append("\t \t " + createDDL + "\n");
                if (i == policyRealmsMap.size() - 1)
                {
                    returnString.append("\t END; \n");
                    returnString.append("--End Adding realms to Policies.. \n");
                    returnString.append("--@@@@@ \n");
                    if (sqlplusSepcificFormat == true)
                        returnString.append("\n/\n");
                }
            }
        }
        return returnString;
    }

    /**
     * Builds the PL/SQL block that adds command rules to the extracted policies.
     *
     * @param sqlplusSepcificFormat whether to terminate the block for SQL*Plus
     * @return the generated statements
     */
    private StringBuffer createPolicyCommandRulesMapDDL(boolean sqlplusSepcificFormat)
    {
        StringBuffer returnString = new StringBuffer();
        // Same one-block layout, with one ADD_CMD_RULE_TO_POLICY line per policy–command-rule
        // pair.
        if (policyCmdRulesMap != null && policyCmdRulesMap.size() > 0)
        {
            for (int i = 0; i < policyCmdRulesMap.size(); i++)
            {
                if (i == 0)
                {
                    returnString.append("--Begin adding command rules to Policies.. \n");
                    returnString.append("\t BEGIN \n");
                }
                HashMap row = policyCmdRulesMap.get(i);

                // The nine bindings follow the nine ? markers in order; fields that do not apply
                // to a rule carry the text NULL set in populateRecords.
                String[] bindings = new String[9];
                bindings[0] = (String) row.get("POLICY_NAME");
                bindings[1] = (String) row.get("COMMAND");
                bindings[2] = (String) row.get("OBJECT_OWNER");
                bindings[3] = (String) row.get("OBJECT_NAME");
                bindings[4] = (String) row.get("CLAUSE_NAME");
                bindings[5] = (String) row.get("PARAMETER_NAME");
                bindings[6] = (String) row.get("EVENT_NAME");
                bindings[7] = (String) row.get("COMPONENT_NAME");
                bindings[8] = (String) row.get("ACTION_NAME");

                String createDDL = doSubs(
                        " DVSYS.DBMS_MACADM.ADD_CMD_RULE_TO_POLICY(policy_name => ?, command =>?, object_owner =>?, object_name =>?, clause_name =>?, parameter_name =>?, event_name =>?, component_name =>?, action_name =>?   ); ",
                        bindings,
                        "?");
                returnString.append("\t \t " + createDDL + "\n");
                if (i == policyCmdRulesMap.size() - 1)
                {
                    returnString.append("\t END; \n");
                    returnString.append("--End adding command rules to  Policies.. \n");
                    returnString.append("--@@@@@ \n");
                    if (sqlplusSepcificFormat == true)
                        returnString.append("\n/\n");
                }
            }
        }
        return returnString;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * oracle.sysman.db.dv.model.propagatesql.DVSQLGenerater#isUserDefinedObjectNamesAbsent(java.sql.Connection)
     */
    @Override
    public boolean isUserDefinedObjectNamesAbsent(Connection conn)
    {

        // Starts as true (no clash) and becomes false when a matching name is found, when the
        // query fails while names exist, or when any child reports a clash.
        boolean bUserDefinedObjectNamesAbsent = true;

        List<String> listPolicyNames = new ArrayList<>();

        // Reads policies directly, so one of the populate methods must have run first.
        for (int i = 0; i < policies.size(); i++)
        {
            HashMap row = policies.get(i);
            String policyName = (String) row.get("POLICY_NAME");
            listPolicyNames.add(policyName);
        }

        String[] policyNames = listPolicyNames.toArray(new String[listPolicyNames.size()]);

        List params = new ArrayList();
        params.add(policyNames);

        PreparedStatement pstmt = null;
        ResultSet rst = null;

        try
        {
            // ROWNUM < 2 stops after the first match, so at most one row comes back and any
            // returned row means a policy name is already in use.
            String sqlToRun = " SELECT 1 FROM DVSYS.DBA_DV_POLICY WHERE ID#>=5000 AND POLICY_NAME IN (%s) AND ROWNUM < 2 ";
            sqlToRun = replaceAllParams(sqlToRun, params);
            pstmt = conn.prepareStatement(sqlToRun);
            // Unlike the id lookup in populateRecords, the names are bound with the STRING
            // parameter type.
            setValueForAllParams(pstmt, params, PARAM_TYPE.STRING);
            rst = pstmt.executeQuery();
            int doesExist;
            while (rst.next())
            {
                // The query selects the constant 1, so any row found sets the flag to false.
                doesExist = rst.getInt(1);
                if (doesExist > 0)
                    bUserDefinedObjectNamesAbsent = false;
            }
        }
        catch (Exception e)
        {

            s_log.error("The exception while finding user defined policy names exist or not is ", e);
            // With no names nothing can clash; otherwise an unanswered query counts as a clash.
            bUserDefinedObjectNamesAbsent = (policyNames.length == 0);
        }
        finally
        {
            JDBCUtil.close(pstmt, rst);
        }

        // Each child's check runs only while the result is still true, because && skips the call
        // once a clash has been found.
        for (DVSQLGenerater generator : childSQLGenerators)
        {
            bUserDefinedObjectNamesAbsent = bUserDefinedObjectNamesAbsent
                    && generator.isUserDefinedObjectNamesAbsent(conn);
        }

        return bUserDefinedObjectNamesAbsent;
    }
}
