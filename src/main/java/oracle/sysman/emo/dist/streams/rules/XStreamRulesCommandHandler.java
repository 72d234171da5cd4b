/*
 * Reads and writes XStream rules and declarative transformations on a 12.1.0 or later database,
 * building Rule and DeclarativeTransBean objects from DBA_XSTREAM_RULES, DBA_RULES and
 * DBA_XSTREAM_TRANSFORMATIONS. Most overrides first test the connection's version and hand the
 * whole call to RulesCommandHandler when it is below 12.1.0. On the read side, getRulesInRuleSet
 * and searchViewRules run one rule query and then a transformation-count query per row.
 * searchViewRules also calls editRuleInfo to load each rule's condition CLOB. On the write side,
 * the create and apply methods fill string arrays, merge them into RulesSQLList templates with
 * doSubs (or bind them directly) and run one update per item. The single instance comes from
 * getInstance, and the declarative transformation list it refills belongs to the superclass.
 */
package oracle.sysman.emo.dist.streams.rules;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * The class keeps no per-call state of its own. The only shared items are the logger, the lazily
 * created instance and the transformation list that the superclass hands out.
 */
public class XStreamRulesCommandHandler extends RulesCommandHandler
{
    /**
     * Shared logger under the "emo.streams" category; every debug line is guarded by
     * isDebugEnabled so the message strings are built only when debugging is on.
     */
    private static final Log4jLogger s_log =
        Log4jLogger.getInstance("emo.streams");

    /**
     * Holds the one instance; it stays null until the first getInstance call creates it.
     */
    private static XStreamRulesCommandHandler handler = null;

    // The default constructor, private in order to prevent anyone from
    // creating
    // an instance.
    private XStreamRulesCommandHandler()
    {
    }

    /**
     * Synchronized so that two threads making the first call together cannot each create an
     * instance; later calls return the stored object.
     */
    public static synchronized XStreamRulesCommandHandler getInstance()
    {
        // The null test is read under the class lock, so the object is created at most once.
        if (handler == null)
        {
            handler = new XStreamRulesCommandHandler();
        }
        return handler;
    }


    /**
     * This method gets the rules contained in the rule sets matching the
     * given stream type, stream name and rule set type. First returned
     * element is rule set name and second one is rule set owner and the
     * third element is a vector of Rule beans.
     * 
     */
    @Override
    public Vector getRulesInRuleSet(String stype, String sname, String rtype,
            EMConnection conn) throws SQLException
    {
        // Below 12.1.0 the superclass five-argument version runs with "%" as the rule owner.
        // Otherwise this class's five-argument version runs with the same wildcard, so rules of
        // every owner match the LIKE filter.
        if (!conn.isVersionEqualOrHigher("12.1.0"))
        {
            // Delegating here means the XStream views are never queried on an older database.
            return super.getRulesInRuleSet(stype, sname, rtype, "%", conn);
        }

        // Passing "%" means the owner filter accepts any rule owner.
        return getRulesInRuleSet(stype, sname, rtype, "%", conn);
    }

    /**
     * The result holds the first rule set name, then its owner, then one Vector of Rule beans for
     * every qualifying row. Those rows may come from other rule sets. This overload does no
     * version test itself.
     */
    @Override
    public Vector getRulesInRuleSet(String stype, String sname, String rtype,
            String rowner, EMConnection conn) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("XStreamRulesCommandHandler :: "
                    + "getRulesInRuleSet for 12.1+ db ");
            s_log.debug("Rule type is " + rtype);
            s_log.debug("Rule owner is " + rowner);
            s_log.debug("Stream type is " + stype);
            s_log.debug("Stream Name is " + sname);
        }
        // A null connection gives null, not an empty Vector, so callers must handle both null and
        // empty results.
        if (conn == null)
        {
            return null;
        }
        // data becomes [ruleSetName, ruleSetOwner, rules] once a row with a real rule set name is
        // seen. It stays empty when no such row exists.
        Vector data = new Vector();
        Vector rules = new Vector();

        PreparedStatement pstmt = null;
        PreparedStatement pstmt1 = null;
        PreparedStatement pstmt2 = null;

        ResultSet rset = null;
        ResultSet rset1 = null;
        ResultSet rset2 = null;

        String ruleSet = null;
        String owner = null;

        // NVL turns a missing column into 'N/A' so the loop can test for that marker instead of
        // null. The four LIKE placeholders let "%" stand for any rule set type, stream type,
        // stream name or rule owner. The join on name and owner brings in the evaluation context
        // and comment from DBA_RULES.
        String rulesQuery =
                "SELECT NVL(a.RULE_SET_NAME,'N/A') RULE_SET_NAME, "
                        + "NVL(a.RULE_SET_OWNER,'N/A') RULE_SET_OWNER,"
                        + "NVL(a.RULE_SET_TYPE,'N/A') RULE_SET_TYPE, "
                        + "NVL(a.RULE_TYPE,'N/A') RULE_TYPE, "
                        + "NVL(a.RULE_OWNER,'N/A') RULE_OWNER,  "
                        + "NVL(a.RULE_NAME,'N/A') RULE_NAME, "
                        + "NVL(a.STREAMS_RULE_TYPE,'N/A') STREAMS_RULE_TYPE, "
                        + "a.SAME_RULE_CONDITION, a.ORIGINAL_RULE_CONDITION,"
                        + "a.RULE_CONDITION ,"
                        + "NVL(a.SCHEMA_NAME,'N/A') SCHEMA_NAME,  "
                        + "NVL( a.OBJECT_NAME, 'N/A') OBJECT_NAME, "
                        + "NVL(b.RULE_EVALUATION_CONTEXT_NAME,'N/A') "
                        + "RULE_EVALUATION_CONTEXT_NAME, "
                        + "NVL(b.RULE_COMMENT,'N/A') RULE_COMMENT   "
                        + "FROM DBA_XSTREAM_RULES a, DBA_RULES b WHERE "
                        + "       a.RULE_NAME=b.RULE_NAME AND "
                        + "a.RULE_OWNER = b.RULE_OWNER AND "
                        + "a.RULE_SET_TYPE like ? AND "
                        + "a.STREAMS_TYPE like ? AND a.STREAMS_NAME like ? AND "
                        + "a.RULE_OWNER like ? ";

        // Counts the transformations attached to one rule; it is run once per result row with that
        // row's rule name and owner.
        String transCountQuery =
                "select count(*) "
                        + " from DBA_XSTREAM_TRANSFORMATIONS where rule_name=? and rule_owner=?";
        try
        {
            // A null, blank or "all" (any case) rule set type becomes the wildcard. Anything else
            // is upper-cased before binding, for example "positive" becomes "POSITIVE".
            if (rtype == null || rtype.trim().equals("")
                    || rtype.trim().equalsIgnoreCase("all"))
            {
                rtype = "%";
            }
            else
            {
                rtype = rtype.toUpperCase();
            }

            // The stream type is treated like the rule set type: blank becomes "%", and any other
            // value is upper-cased.
            if (stype == null || stype.trim().equals(""))
            {
                stype = "%";
            }
            else
            {
                stype = stype.toUpperCase();
            }

            // The stream name is only defaulted, not upper-cased, so it is compared in exactly the
            // case the caller passed.
            if (sname == null || sname.trim().equals(""))
            {
                sname = "%";
            }

            // The rule owner is also only defaulted to "%" and keeps the caller's case.
            if (rowner == null || rowner.trim().equals(""))
            {

                rowner = "%";
            }
            // The binding order must follow the placeholders in rulesQuery: rule set type, streams
            // type, streams name, rule owner.
            pstmt2 = conn.prepareStatement(rulesQuery);
            pstmt2.setString(1, rtype);
            pstmt2.setString(2, stype);
            pstmt2.setString(3, sname);
            pstmt2.setString(4, rowner);

            rset2 = pstmt2.executeQuery();

            // Each row becomes one Rule bean; rows without a rule set name are skipped.
            while (rset2.next())
            {

                ruleSet = rset2.getString("RULE_SET_NAME");
                owner = rset2.getString("RULE_SET_OWNER");
                // A NULL rule set name arrives as 'N/A' through NVL, and that row is dropped. The
                // first row that survives fixes the name and owner stored at positions 0 and 1.
                if (ruleSet == null || ruleSet.equals("N/A"))
                {
                    continue;
                }
                else if (data.isEmpty())
                {
                    data.addElement(ruleSet);
                    data.addElement(owner);
                }

                String ruleName = rset2.getString("RULE_NAME");
                String ownerName = rset2.getString("RULE_OWNER");
                String context =
                        rset2.getString("RULE_EVALUATION_CONTEXT_NAME");
                String ruleType = null;
                String srType = null;
                String objName = null;
                String schName = null;
                String qry = null;
                String ruleSetType = null;
                String trans = "0";
                String sameRule = "n/a";
                String origCond = null;
                String ruleCond = null;
                String ruleSetOwner = null;

                // The message bundle is loaded with the default locale on every row. Its "TABLE"
                // and "SCHEMA" strings are what STREAMS_RULE_TYPE is compared against below.
                ResourceBundle rb =
                        ResourceBundle.getBundle(
                                RulesMsg.class.getName(),
                                java.util.Locale.getDefault());
                ruleType = rset2.getString("RULE_TYPE");
                srType = rset2.getString("STREAMS_RULE_TYPE");
                objName = rset2.getString("OBJECT_NAME");
                schName = rset2.getString("SCHEMA_NAME");
                ruleSetType = rset2.getString("RULE_SET_TYPE");
                sameRule = rset2.getString("SAME_RULE_CONDITION");
                origCond = rset2.getString("ORIGINAL_RULE_CONDITION");
                ruleCond = rset2.getString("RULE_CONDITION");
                ruleSetOwner = rset2.getString("RULE_SET_OWNER");
                // A table rule shows "schema.object", for example schema HR and object EMP give
                // "HR.EMP". A schema rule shows only the schema name. Any other type keeps
                // OBJECT_NAME, which is 'N/A' when the column was null.
                if (srType != null && srType.equals(rb.getString("TABLE")))
                {
                    if (schName != null && !schName.trim().equals(""))
                    {
                        objName = schName + "." + objName;
                    }
                }
                else
                {
                    if (srType != null && srType.equals(rb.getString("SCHEMA")))
                    {
                        objName = schName;
                    }
                }
                // transCountQuery is a constant, so this test depends only on the rule name and
                // owner. When either is missing, the count is reported as "n/a".
                if (ruleName != null && ownerName != null
                        && transCountQuery != null)
                {
                    // A fresh statement is prepared for each row and closed straight after its
                    // single count is read.
                    pstmt1 = conn.prepareStatement(transCountQuery);
                    pstmt1.setString(1, ruleName);
                    pstmt1.setString(2, ownerName);
                    rset1 = pstmt1.executeQuery();

                    // count(*) returns exactly one row, so trans ends as the count in text form,
                    // for example "0" or "3".
                    while (rset1.next())
                    {
                        trans = rset1.getString(1);
                    }
                    rset1.close();
                    pstmt1.close();
                }
                else
                {
                    trans = "n/a";
                }

                // Each Rule carries the rule set name of its own row, which may differ from the
                // name stored at position 0 of data.
                Rule rule =
                        new Rule(ruleName, ownerName, ruleType, srType,
                                objName, context, ruleSetType, trans, ruleSet);

                // SAME_RULE_CONDITION has no NVL and may be passed on as null. A null original
                // condition is replaced with "n/a".
                rule.setSameRuleCond(sameRule);
                if (origCond != null)
                    rule.setOrigCond(origCond);
                else
                    rule.setOrigCond("n/a");

                rule.setRuleSetOwner(ruleSetOwner);
                rule.setCondition(ruleCond);
                // XStream rules carry no evaluation function here, so the function field is fixed
                // to "n/a".
                rule.setFunction("n/a");

                rules.add(rule);
                // The per-row statement is released here as well. The finally block closes pstmt1
                // and rset1 again to cover a failure partway through a row.
                JDBCUtil.close(pstmt1, rset1);
                // The size is exactly 2 only on the first qualifying row, so the rules Vector is
                // added once. It is the same object that later rows append to, so every Rule still
                // appears in data.
                if (data.size() == 2)
                    data.addElement(rules);

            }
            JDBCUtil.close(pstmt2, rset2);
        }
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("XStreamRulesCommandHandler : "
                        + "getRulesInRuleSet, "
                        + "Exception getting rules in the rule set => "
                        + ex.toString());
            }

            // The exception is logged at debug level and rethrown unchanged; finally still closes
            // all statements.
            throw ex;
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
            JDBCUtil.close(pstmt1, rset1);
            JDBCUtil.close(pstmt2, rset2);
        }
        // The result is empty when every row lacked a rule set name.
        return data;
    }// getRulesInRuleSet



    /**
     * Searches the XStream rules matching the given rule set, owner, rule set
     * type, rule type and stream.
     * 
     */
    @Override
    public Vector searchViewRules(EMConnection conn, String ruleSetName,
            String owner, String ruleSetType, int ruleType, boolean showAll,
            String streamsType, String streamsName) throws SQLException
    {
        // Collects one Rule per matching row, in rule-name order because the query sorts by its
        // first column.
        Vector rules = new Vector();
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Stays "%" when showAll is set or ruleType is not 0, 1 or 2, so all XStream rule types
        // match.
        String xstream_rule_type = "%";

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!conn.isVersionEqualOrHigher("12.1.0"))
                return super.searchViewRules(conn, ruleSetName, owner,
                        ruleSetType, ruleType, showAll, streamsType,
                        streamsName);

            // Only the exact lower-case "all" becomes the wildcard here; "ALL" would be
            // upper-cased and bound as a literal value.
            if (ruleSetType == null || ruleSetType.equals("")
                    || ruleSetType.equals("all"))
            {
                ruleSetType = "%";
            }
            else
            {
                ruleSetType = ruleSetType.toUpperCase();
            }

            // A null stream type becomes an empty string rather than "%", unlike the owner and
            // rule set type filters.
            if (streamsType != null)
                streamsType = streamsType.toUpperCase();
            else
                streamsType = "";

            // A blank owner becomes "%"; the owner is upper-cased when it is bound.
            if (owner == null || owner.trim().equals(""))
            {
                owner = "%";
            }
            // The numeric rule type maps to a streams rule type: 0 gives SCHEMA, 1 gives GLOBAL, 2
            // gives TABLE. showAll overrides this mapping.
            if (showAll)
            {
                xstream_rule_type = "%";
            }
            else if (ruleType == 0)
            {
                xstream_rule_type = "SCHEMA";
            }
            else if (ruleType == 1)
            {
                xstream_rule_type = "GLOBAL";
            }
            else if (ruleType == 2)
            {
                xstream_rule_type = "TABLE";
            }

            // Results are read by position. The columns are 1 rule name, 2 owner, 3 rule type, 4
            // streams rule type, 5 schema, 6 object, 7 evaluation context, 8 rule set type, 9 rule
            // set name, 10 same-condition flag, 11 original condition and 12 rule set owner.
            stmt =
                    conn.prepareStatement(" select asr.rule_name, asr.rule_owner, "
                            + "NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A') "
                            + "STREAMS_RULE_TYPE, NVL(asr.schema_name, 'N/A') SCHEMA_NAME,  "
                            + "NVL(asr.object_name, 'N/A') OBJECT_NAME, "
                            + "r.rule_evaluation_context_name, NVL(asr.rule_set_type, 'N/A'), "
                            + "NVL(asr.rule_set_name, 'N/A'),  asr.SAME_RULE_CONDITION, "
                            + "asr.ORIGINAL_RULE_CONDITION, NVL(asr.rule_set_owner, 'N/A') RULE_SET_OWNER    "
                            + "from dba_rules r, DBA_XSTREAM_RULES asr  where "
                            + "asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and   "
                            + "asr.streams_rule_type like ? and asr.rule_owner like ? and   "
                            + "asr.rule_set_name like ?  and asr.rule_set_type like ?   and "
                            + "streams_type like ? and streams_name like ?   ORDER BY 1  ");

            // The binding order must match the six LIKE placeholders. The rule set name and stream
            // name are bound without defaulting or case change.
            stmt.setString(1, xstream_rule_type);
            stmt.setString(2, owner.toUpperCase());
            stmt.setString(3, ruleSetName);
            stmt.setString(4, ruleSetType);
            stmt.setString(5, streamsType);
            stmt.setString(6, streamsName);

            rset = stmt.executeQuery();
            while (rset.next())
            {
                String name = rset.getString(1);
                String own = rset.getString(2);
                String rType = rset.getString(3);
                String sType = rset.getString(4);
                String schema = rset.getString(5);
                String object = rset.getString(6);
                String context = rset.getString(7);
                String rst = rset.getString(8);
                // The ruleSetName parameter is reused for each row's rule set name. The filter has
                // already been bound, so overwriting it does not change the query.
                ruleSetName = rset.getString(9);
                String temp = null;
                String trans = "0";
                String sameRuleCond = "n/a";
                String origCond = null;
                String ruleSetOwner = null;// RULE_SET_OWNER

                // sType comes through NVL and so is never null. TABLE gives "schema.object" (or
                // just the object when the schema is blank), SCHEMA gives the schema, GLOBAL gives
                // "N/A", and any other type leaves temp null.
                if (sType.equals("TABLE"))
                {
                    if (schema != null && !schema.trim().equals(""))
                    {
                        temp = schema + "." + object;
                    }
                    else
                    {
                        temp = object;
                    }
                }
                else if (sType.equals("SCHEMA"))
                {
                    temp = schema;
                }
                else if (sType.equals("GLOBAL"))
                {
                    temp = "N/A";
                }

                // Column 10 is read by index, while the original condition and rule set owner are
                // read by column name.
                sameRuleCond = rset.getString(10); // SAME_RULE_CONDITION
                origCond = rset.getString("ORIGINAL_RULE_CONDITION");
                ruleSetOwner = rset.getString("RULE_SET_OWNER");

                // transform count
                if (name != null && own != null)
                {
                    PreparedStatement pstmt1 =
                            conn.prepareStatement("select count(*) "
                                    + " from DBA_XSTREAM_TRANSFORMATIONS where rule_name=? and rule_owner=?");
                    pstmt1.setString(1, name);
                    pstmt1.setString(2, own);
                    ResultSet rset1 = pstmt1.executeQuery();

                    while (rset1.next())
                    {
                        trans = rset1.getString(1);
                    }
                    JDBCUtil.close(pstmt1, rset1);
                }
                else
                {
                    trans = "0";
                }

                // The Rule is built from the row first; its condition and function are filled in
                // afterwards from a separate query.
                Rule rule =
                        new Rule(name, own, rType, sType, temp, context, rst,
                                trans, ruleSetName);

                // function and condition associated with the rule
                String[] ruleData = editRuleInfo(conn, own, name);
                // The length test protects against a shorter array if an override returns one.
                // Without usable data the condition becomes "N/A" and the function is left unset.
                if (ruleData != null && ruleData.length >= 2)
                {
                    rule.setCondition(ruleData[1]);
                    rule.setFunction(ruleData[0]);
                }
                else
                    rule.setCondition("N/A");
                rule.setSameRuleCond(sameRuleCond);
                if (origCond != null)
                    rule.setOrigCond(origCond);
                else
                    rule.setOrigCond("n/a");

                rule.setRuleSetOwner(ruleSetOwner);
                rules.add(rule);
            }
            // The finally block closes stmt and rset again, which also covers an early exit
            // through an exception.
            JDBCUtil.close(stmt, rset);
        }

        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exception in "
                        + "XStreamRulesCommandHandler:searchViewRules:: "
                        + ex.toString());
            }

            // Rethrown after debug logging; the caller receives the original SQLException.
            throw ex;
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
        return rules;
    }


    /**
     * Gets the information needed to edit a rule. Returns an array, the first
     * element is the function, followed by rule condition, followed by RULE
     * Eval Context
     * 
     */
    @Override
    public String[] editRuleInfo(EMConnection conn, String owner, String name)
            throws SQLException
    {
        // Holds the function at index 0, the condition at index 1 and the evaluation context at
        // index 2. Slots stay null when the query returns no row.
        String[] ruleInfo = new String[3];
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        Clob clob = null;

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!conn.isVersionEqualOrHigher("12.1.0"))
                return super.editRuleInfo(conn, owner, name);

            // The EDIT_XSTREAM_RULE_INFO placeholders take the rule name first and the owner
            // second.
            pstmt = conn.prepareStatement(RulesSQLList.EDIT_XSTREAM_RULE_INFO);
            pstmt.setString(1, name);
            pstmt.setString(2, owner);

            rset = pstmt.executeQuery();
            // When several rows come back, the values from the last row replace the earlier ones.
            while (rset.next())
            {

                ruleInfo[0] = rset.getString(1);
                // The condition is held as a Clob and copied out after the loop, so only the last
                // row's CLOB is read.
                clob = rset.getClob(2);
                ruleInfo[2] = rset.getString(3);
            }

            // The CLOB is copied through its character stream in 10-character chunks. For example,
            // a 25-character condition is read as 10, 10 and 5 characters, and then read returns
            // -1 and the loop ends.
            if (clob != null)
            {
                Reader clobStream = clob.getCharacterStream();

                StringBuffer buff = new StringBuffer();
                int nchars = 0;
                char[] buffer = new char[10];
                try
                {
                    while ((nchars = clobStream.read(buffer)) != -1)
                    {
                        buff.append(buffer, 0, nchars);
                    }
                    clobStream.close();
                }
                catch (IOException iox)
                {
                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("Exception reading rule "
                                + "condition as a CLOB : " + iox.toString());
                    }
                    // The IOException is wrapped in an SQLException so callers deal with a single
                    // checked exception type.
                    throw new SQLException("Exception reading rule condition as a CLOB : " + iox.toString());
                }
                // The assembled text becomes the condition; with a null CLOB, index 1 stays null.
                ruleInfo[1] = new String(buff);

            }
            rset.close();
            pstmt.close();
        }
        catch (SQLException ex)
        {
            throw ex;
        }

        finally
        {
            if (rset != null)
                rset.close();
            if (pstmt != null)
                pstmt.close();
        }
        return ruleInfo;
    }


    /**
     * Builds the edit information from the rule bean itself: an empty
     * function, the rule condition and the rule type.
     * 
     */
    @Override
    public String[] editRuleInfo(EMConnection conn, Rule rule)
    {
        // Nothing is read from the database: the array is built only from the Rule bean, and the
        // connection is not used.
        String[] ruleInfo = new String[3];
        ruleInfo[0] = ""; // No rule evaluation function

        // first try rule.getCondition(); else use rule.getOrigCond().
        if (rule.getCondition() != null
                && !rule.getCondition().trim().equals(""))
        {
            ruleInfo[1] = rule.getCondition(); // rule condition
        }
        else
        {
            ruleInfo[1] = rule.getOrigCond(); // original rule condition
        }

        // Index 2 holds the bean's rule type, whereas the three-argument overload puts the
        // evaluation context in this slot.
        ruleInfo[2] = rule.getRuleType();
        return ruleInfo;
    }


    /**
     * Not supported for XStream rules; always returns -1.
     * 
     */
    @Override
    public int removeTransformation(EMConnection conn, String ruleName)
    {

        // Neither the connection nor the rule name is used, and nothing in the database changes.
        return -1;
    }

    /**
     * Not supported for XStream rules; always returns -1.
     * 
     */
    @Override
    public int addTransformation(EMConnection conn, String funcName,
            String ruleName)
    {
        // No transformation is added; the arguments are ignored.
        return -1;
    }

    @Override
    protected void applyAddColumnChanges(EMConnection emConnection,
            DeclarativeTransBean dtBean) throws SQLException
    {
        // Adds a column through a declarative transformation. Below 12.1.0 the work is handed to
        // the superclass; otherwise the values are substituted into an XStream template, and the
        // resulting SQL text is run.
        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyAddColumnChanges"
                    + " : IN: ");
        }

        PreparedStatement pstmt = null;

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!emConnection.isVersionEqualOrHigher("12.1.0"))
            {
                super.applyAddColumnChanges(emConnection, dtBean);
                return;
            }

            // The template slots are 0 owner.rule, 1 table, 2 column, 3 column value or function,
            // 4 value type, 5 step number and 6 operation. doSubs places them into the SQL text
            // instead of JDBC binds.
            String[] bindings = new String[7];
            String sqlString = "";
            boolean isColVal = true;

            // Only "columnValue" (any case, trimmed) selects the value template; any other text
            // selects the function template. A null getColumnValueFunction throws
            // NullPointerException here.
            if (!dtBean.getColumnValueFunction().trim().equalsIgnoreCase("columnValue"))
            {
                isColVal = false;
            }
            // Each half of "OWNER.RULE" goes through prepForSQL separately before the two are
            // joined with a dot.
            String ruleName =
                    BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "."
                            + BeanUtils.prepForSQL(dtBean.getRuleName());
            bindings[0] = ruleName;
            String tableName = "";
            // A bean loaded from the database (isNew false) is qualified as "schema.table". A new
            // bean's table name is only quote-escaped and used as given.
            if (!dtBean.isNew())
            {
                tableName =
                        BeanUtils.prepForSQL(dtBean.getSchemaName()) + "."
                                + BeanUtils.prepForSQL(dtBean.getTableName());
            }
            else
            {
                tableName = escapeQuotes(dtBean.getTableName());
            }
            bindings[1] = tableName;
            bindings[2] = escapeQuotes(dtBean.getColumnName());
            // Slot 3 receives the raw column value in value mode, or the quote-escaped function
            // name in function mode.
            if (isColVal)
            {
                bindings[3] = dtBean.getColumnValue();
            }
            else
            {
                bindings[3] = escapeQuotes(dtBean.getColumnFunction());
            }
            bindings[4] = dtBean.getValueType();
            bindings[5] = dtBean.getStepNumber();
            bindings[6] = dtBean.getOperation();

            // The same seven values feed either the column-value template or the column-function
            // template, depending on isColVal.
            if (isColVal)
            {
                sqlString =
                        doSubs(RulesSQLList.ADD_COLUMN_WITH_COLVAL_XSTREAM,
                                bindings);
            }
            else
            {
                sqlString =
                        doSubs(RulesSQLList.ADD_COLUMN_WITH_COLFUNC_XSTREAM,
                                bindings);
            }

            if (s_log.isDebugEnabled())
            {
                s_log.debug("sqlString: " + sqlString);
            }
            // The SQL text already holds every value, so the statement has no parameters. The
            // update count is only logged.
            pstmt = emConnection.prepareStatement(sqlString);
            int result = pstmt.executeUpdate();
            if (s_log.isDebugEnabled())
            {
                s_log.debug("RulesCommandHandler:applyAddColumnChanges"
                        + ": SUCCESS => result: " + result);
            }
        }
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("SQLException in "
                        + "RulesCommandHandler:applyAddColumnChanges  "
                        + ex.toString());
                s_log.debug("SQLException DETAILS:   " + ex.getMessage());
                s_log.debug("SQLException DETAILS:   "
                        + ex.getLocalizedMessage());
            }

            // Rethrown after debug logging; finally closes the statement whether the update
            // succeeded or not.
            throw ex;
        }
        finally
        {
            JDBCUtil.close(pstmt);
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyAddColumnChanges"
                    + " : OUT: ");
        }
    }

    /**
     * Keeps a list of columns through a declarative transformation, following the same pattern as
     * the add-column method but with six values and no value slot.
     */
    @Override
    protected void applyKeepColumnChanges(EMConnection emConnection,
            DeclarativeTransBean dtBean) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyKeepColumnChanges"
                    + " : IN: ");
        }

        PreparedStatement pstmt = null;

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!emConnection.isVersionEqualOrHigher("12.1.0"))
            {
                super.applyKeepColumnChanges(emConnection, dtBean);
                return;
            }

            // The template slots are 0 owner.rule, 1 table, 2 column, 3 value type, 4 step number
            // and 5 operation.
            String[] bindings = new String[6];
            String sqlString = "";
            boolean isColVal = true;

            if (!dtBean.getColumnValueFunction().trim().equalsIgnoreCase("columnValue"))
            {
                isColVal = false;
            }
            String ruleName =
                    BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "."
                            + BeanUtils.prepForSQL(dtBean.getRuleName());
            bindings[0] = ruleName;
            String tableName = "";
            // An existing bean gets "schema.table"; a new bean uses its table name as given. The
            // chosen name is then quote-escaped when stored in slot 1.
            if (!dtBean.isNew())
            {
                tableName =
                        BeanUtils.prepForSQL(dtBean.getSchemaName()) + "."
                                + BeanUtils.prepForSQL(dtBean.getTableName());
            }
            else
            {
                tableName = dtBean.getTableName();
            }
            bindings[1] = escapeQuotes(tableName);
            bindings[2] = escapeQuotes(dtBean.getColumnName());
            bindings[3] = dtBean.getValueType();
            bindings[4] = dtBean.getStepNumber();
            bindings[5] = dtBean.getOperation();

            // Value mode picks the column-list template, and any other mode picks the column-table
            // template.
            if (isColVal)
            {
                sqlString =
                        doSubs(RulesSQLList.KEEP_COLUMNS_WITH_COL_LIST_XSTREAM,
                                bindings);
            }
            else
            {
                sqlString =
                        doSubs(RulesSQLList.KEEP_COLUMNS_WITH_COL_TABLE_XSTREAM,
                                bindings);
            }

            if (s_log.isDebugEnabled())
            {
                s_log.debug("sqlString: " + sqlString);
            }
            // The substituted SQL runs without binds; its update count is logged only.
            pstmt = emConnection.prepareStatement(sqlString);
            int result = pstmt.executeUpdate();
            if (s_log.isDebugEnabled())
            {
                s_log.debug("RulesCommandHandler:applyKeepColumnChanges"
                        + ": SUCCESS => result: " + result);
            }
        }
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("SQLException in "
                        + "RulesCommandHandler:applyKeepColumnChanges  "
                        + ex.toString());
                s_log.debug("SQLException DETAILS:   " + ex.getMessage());
                s_log.debug("SQLException DETAILS:   "
                        + ex.getLocalizedMessage());
            }

            throw ex;
        }
        finally
        {
            JDBCUtil.close(pstmt);
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyAddColumnChanges"
                    + " : OUT: ");
        }
    }

    /**
     * Deletes a column through a declarative transformation. Unlike the add and keep methods, it
     * passes the values as JDBC bind parameters to a fixed statement.
     */
    @Override
    protected void applyDeleteColumnChanges(EMConnection emConnection,
            DeclarativeTransBean dtBean) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyDeleteColumnChanges"
                    + " : IN: ");
        }

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!emConnection.isVersionEqualOrHigher("12.1.0"))
            {
                super.applyDeleteColumnChanges(emConnection, dtBean);
                return;
            }

            // DELETE_COLUMN_XSTREAM takes six placeholders: owner.rule, table, column, value type,
            // step number and operation.
            pstmt =
                    emConnection.prepareStatement(RulesSQLList.DELETE_COLUMN_XSTREAM);

            String ruleName =
                    BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "."
                            + BeanUtils.prepForSQL(dtBean.getRuleName());
            pstmt.setString(1, ruleName);
            String tableName = "";
            // Only a bean loaded from the database is schema-qualified; a new bean's table name is
            // bound as entered.
            if (!dtBean.isNew())
            {
                tableName =
                        BeanUtils.prepForSQL(dtBean.getSchemaName()) + "."
                                + BeanUtils.prepForSQL(dtBean.getTableName());
            }
            else
            {
                tableName = dtBean.getTableName();
            }
            pstmt.setString(2, tableName);
            pstmt.setString(3, dtBean.getColumnName());
            pstmt.setString(4, dtBean.getValueType());
            // The step number text is parsed to int. Non-numeric text throws
            // NumberFormatException, which is not an SQLException, so the debug logging in the
            // catch block is skipped.
            pstmt.setInt(5, (new Integer(dtBean.getStepNumber())).intValue());
            pstmt.setString(6, dtBean.getOperation());
            int result = pstmt.executeUpdate();
            if (s_log.isDebugEnabled())
            {
                s_log.debug("RulesCommandHandler:applyDeleteColumnChanges"
                        + " : result: " + result);
            }
        }
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("SQLException in "
                        + "RulesCommandHandler:applyDeleteColumnChanges  "
                        + ex.toString());
                s_log.debug("SQLException DETAILS:   " + ex.getMessage());
                s_log.debug("SQLException DETAILS:   "
                        + ex.getLocalizedMessage());
            }

            // Rethrown unchanged after the debug details are logged.
            throw ex;
        }
        finally
        {
            JDBCUtil.close(pstmt, resultSet);
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyDeleteColumnChanges"
                    + " : OUT: ");
        }
    }

    /**
     * Renames a column through a declarative transformation, binding seven values into
     * RENAME_COLUMN_XSTREAM.
     */
    @Override
    protected void applyRenameColumnChanges(EMConnection emConnection,
            DeclarativeTransBean dtBean) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyRenameColumnChanges"
                    + " : IN: ");
        }

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!emConnection.isVersionEqualOrHigher("12.1.0"))
            {
                super.applyRenameColumnChanges(emConnection, dtBean);
                return;
            }

            // The placeholders are, in order, owner.rule, table, from column, to column, value
            // type, step number and operation.
            pstmt =
                    emConnection.prepareStatement(RulesSQLList.RENAME_COLUMN_XSTREAM);
            String ruleName =
                    BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "."
                            + BeanUtils.prepForSQL(dtBean.getRuleName());
            pstmt.setString(1, ruleName);
            String tableName = "";
            // An existing bean gets a schema-qualified table; a new bean keeps the table name as
            // entered.
            if (!dtBean.isNew())
            {
                tableName =
                        BeanUtils.prepForSQL(dtBean.getSchemaName()) + "."
                                + BeanUtils.prepForSQL(dtBean.getTableName());
            }
            else
            {
                tableName = dtBean.getTableName();
            }
            pstmt.setString(2, tableName);
            pstmt.setString(3, dtBean.getFromColumnName());
            pstmt.setString(4, dtBean.getToColumnName());
            pstmt.setString(5, dtBean.getValueType());
            // The step number is parsed from text, so non-numeric input throws
            // NumberFormatException before the update runs.
            pstmt.setInt(6, (new Integer(dtBean.getStepNumber())).intValue());
            pstmt.setString(7, dtBean.getOperation());

            int result = pstmt.executeUpdate();
            if (s_log.isDebugEnabled())
            {
                s_log.debug("RulesCommandHandler:applyRenameColumnChanges"
                        + " : result: " + result);
            }
        }
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("SQLException in "
                        + "RulesCommandHandler:applyRenameColumnChanges  "
                        + ex.toString());
                s_log.debug("SQLException DETAILS:   " + ex.getMessage());
                s_log.debug("SQLException DETAILS:   "
                        + ex.getLocalizedMessage());
            }

            throw ex;
        }
        finally
        {
            JDBCUtil.close(pstmt, resultSet);
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyRenameColumnChanges"
                    + " : OUT: ");
        }
    }

    /**
     * Renames a schema through a declarative transformation; no table name is involved.
     */
    @Override
    protected void applyRenameSchemaChanges(EMConnection emConnection,
            DeclarativeTransBean dtBean) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyRenameSchemaChanges"
                    + " : IN: ");
        }

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!emConnection.isVersionEqualOrHigher("12.1.0"))
            {
                super.applyRenameSchemaChanges(emConnection, dtBean);
                return;
            }

            // RENAME_SCHEMA_XSTREAM takes five values: owner.rule, from schema, to schema, step
            // number and operation.
            pstmt =
                    emConnection.prepareStatement(RulesSQLList.RENAME_SCHEMA_XSTREAM);

            String ruleName =
                    BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "."
                            + BeanUtils.prepForSQL(dtBean.getRuleName());
            pstmt.setString(1, ruleName);
            pstmt.setString(2, dtBean.getFromSchemaName());
            pstmt.setString(3, dtBean.getToSchemaName());
            // The step number has to parse as an integer, or NumberFormatException is thrown.
            pstmt.setInt(4, (new Integer(dtBean.getStepNumber())).intValue());
            pstmt.setString(5, dtBean.getOperation());

            int result = pstmt.executeUpdate();
            if (s_log.isDebugEnabled())
            {
                s_log.debug("RulesCommandHandler:applyRenameSchemaChanges"
                        + " : result: " + result);
            }
        }
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("SQLException in "
                        + "RulesCommandHandler:applyRenameSchemaChanges  "
                        + ex.toString());
                s_log.debug("SQLException DETAILS:   " + ex.getMessage());
                s_log.debug("SQLException DETAILS:   "
                        + ex.getLocalizedMessage());
            }

            throw ex;
        }
        finally
        {
            JDBCUtil.close(pstmt, resultSet);
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyRenameSchemaChanges"
                    + " : OUT: ");
        }
    }

    /**
     * Renames a table through a declarative transformation, binding both the source and target
     * names.
     */
    @Override
    protected void applyRenameTableChanges(EMConnection emConnection,
            DeclarativeTransBean dtBean) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyRenameTableChanges"
                    + " : IN: ");
        }

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!emConnection.isVersionEqualOrHigher("12.1.0"))
            {
                super.applyRenameTableChanges(emConnection, dtBean);
                return;
            }

            // The placeholders are owner.rule, from table, to table, step number and operation.
            pstmt =
                    emConnection.prepareStatement(RulesSQLList.RENAME_TABLE_XSTREAM);
            String ruleName =
                    BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "."
                            + BeanUtils.prepForSQL(dtBean.getRuleName());
            pstmt.setString(1, ruleName);
            String fromTableName = "";
            // For an existing bean, each side is qualified with its own schema, for example
            // "S1.T1" and "S2.T2". A new bean passes both table names as entered.
            if (!dtBean.isNew())
            {
                fromTableName =
                        BeanUtils.prepForSQL(dtBean.getFromSchemaName()) + "."
                                + BeanUtils.prepForSQL(dtBean.getFromTableName());
            }
            else
            {
                fromTableName = dtBean.getFromTableName();
            }
            pstmt.setString(2, fromTableName);

            String toTableName = "";
            if (!dtBean.isNew())
            {
                toTableName =
                        BeanUtils.prepForSQL(dtBean.getToSchemaName()) + "."
                                + BeanUtils.prepForSQL(dtBean.getToTableName());
            }
            else
            {
                toTableName = dtBean.getToTableName();
            }
            pstmt.setString(3, toTableName);
            // The step number is parsed to int, so it must be numeric text.
            pstmt.setInt(4, (new Integer(dtBean.getStepNumber())).intValue());
            pstmt.setString(5, dtBean.getOperation());

            int result = pstmt.executeUpdate();
            if (s_log.isDebugEnabled())
            {
                s_log.debug("RulesCommandHandler:applyRenameTableChanges"
                        + " : result: " + result);
            }
        }
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("SQLException in "
                        + "RulesCommandHandler:applyRenameTableChanges  "
                        + ex.toString());
                s_log.debug("SQLException DETAILS:   " + ex.getMessage());
                s_log.debug("SQLException DETAILS:   "
                        + ex.getLocalizedMessage());
            }

            throw ex;
        }
        finally
        {
            JDBCUtil.close(pstmt, resultSet);
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("RulesCommandHandler:applyRenameTableChanges"
                    + " : OUT: ");
        }
    }


    /**
     * Loads the declarative transformations of one rule into DeclarativeTransBean objects.
     */
    @Override
    public Vector populateDeclarativeTransListFromDB(
            EMConnection emConnection, String ruleOwner, String ruleName,
            Locale locale) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("XStreamRulesCommandHandler:"
                    + "populateDeclarativeTransList : IN: ruleOwner: "
                    + ruleOwner + " ruleName: " + ruleName);
        }

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        // The list comes from the superclass before the version test. On 12.1.0 or later it is
        // cleared and refilled in place, and that same object is returned.
        Vector dtListFromDB = getDecTransListFromDB();

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!emConnection.isVersionEqualOrHigher("12.1.0"))
            {
                return super.populateDeclarativeTransListFromDB(emConnection,
                        ruleOwner, ruleName, locale);
            }

            // Clearing first ensures that entries from an earlier call, possibly for another rule,
            // do not remain in the shared list.
            dtListFromDB.clear();

            pstmt =
                    emConnection.prepareStatement(RulesSQLList.GET_XSTREAM_DECLARATIVE_TRANSFORMATIONS);
            // GET_XSTREAM_DECLARATIVE_TRANSFORMATIONS takes the owner first and the rule name
            // second.
            pstmt.setString(1, ruleOwner);
            pstmt.setString(2, ruleName);

            resultSet = pstmt.executeQuery();

            while (resultSet.next())
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("Setting DeclarativeTransBean data ... ");
                }

                DeclarativeTransBean dtBean =
                        new DeclarativeTransBean(ruleOwner, ruleName);
                // Marking the bean as not new makes the apply methods qualify its table names with
                // the schema later on.
                dtBean.setIsNew(false);

                dtBean.setDeclarativeType(resultSet.getString(1)); // transformation_type
                dtBean.setStepNumber(resultSet.getString(2)); // step_number
                dtBean.setFromSchemaName(resultSet.getString(3)); // from_schema_name
                dtBean.setToSchemaName(resultSet.getString(4)); // to_schema_name
                dtBean.setFromTableName(resultSet.getString(5)); // from_table_name
                dtBean.setToTableName(resultSet.getString(6)); // to_table_name
                dtBean.setSchemaName(resultSet.getString(7)); // schema_name
                dtBean.setTableName(resultSet.getString(8)); // table_name
                dtBean.setFromColumnName(resultSet.getString(9)); // from_column_name
                dtBean.setToColumnName(resultSet.getString(10)); // to_column_name
                dtBean.setColumnName(resultSet.getString(11)); // column_name
                dtBean.setColumnValue(resultSet.getString(12)); // column_value
                dtBean.setColumnFunction(resultSet.getString(13)); // column_function
                dtBean.setValueType(resultSet.getString(14)); // value_type

                // A non-blank column function switches the bean to "columnFunction" mode, which
                // makes the add-column method choose its function template. Otherwise the bean
                // keeps its constructor default.
                if (dtBean.getColumnFunction() != null
                        && !dtBean.getColumnFunction().trim().equalsIgnoreCase(""))
                {
                    dtBean.setColumnValueFunction("columnFunction");
                }

                // The description is built in the caller's locale after every field has been set,
                // so it reflects the whole row.
                dtBean.constructDescription(locale);

                dtListFromDB.addElement(dtBean);
            }// while

        }
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("SQLException in "
                        + "XStreamRulesCommandHandler:"
                        + "populateDeclarativeTransList  " + ex.toString());
            }

            throw ex;
        }
        finally
        {
            // Closed in every case; when an exception is thrown, the list may hold only the rows
            // read before the failure.
            JDBCUtil.close(pstmt, resultSet);
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("XSteamRulesCommandHandler:"
                    + "populateDeclarativeTransList : OUT: "
                    + "dtListFromDB.size(): " + dtListFromDB.size());
        }

        return dtListFromDB;
    }// populateDeclarativeTransListFromDB


    // Xstream over ridden methods
    @Override
    public int createGlobalRule(EMConnection conn, boolean dml, boolean ddl,
            String streamName, String streamType, String ruleSetType,
            String udc) throws SQLException
    {
        // Stays -1 unless a capture or apply stream is handled, so a "propagation" or any other
        // type returns -1 with no change.
        int result = -1;
        String queueName = null;
        String[] queues = null;
        PreparedStatement pstmt = null;
        String[] bindings = new String[7];
        String sql = "";

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!conn.isVersionEqualOrHigher("12.1.0"))
                return super.createGlobalRule(conn, dml, ddl, streamName,
                        streamType, ruleSetType, udc);

            // The queue is looked up only for capture (through getCaptureQueue) or apply (through
            // getApplyQueue); other types leave it null.
            if (streamType.equalsIgnoreCase("capture"))
            {
                queueName = getCaptureQueue(conn, streamName);
            }
            else if (streamType.equalsIgnoreCase("apply"))
            {
                queueName = getApplyQueue(conn, streamName);
            }

            if (streamType.equalsIgnoreCase("capture")
                    || streamType.equalsIgnoreCase("apply"))
            {
                // The template slots are 0 stream type, 1 stream name, 2 queue, 3 DML flag, 4 DDL
                // flag, 5 positive flag and 6 condition literal.
                bindings[0] = streamType;
                bindings[1] = streamName;
                bindings[2] = queueName;
                if (dml)
                    bindings[3] = "TRUE";
                else
                    bindings[3] = "FALSE";
                if (ddl)
                    bindings[4] = "TRUE";
                else
                    bindings[4] = "FALSE";
                // Only "positive" (any case) gives TRUE; every other rule set type value gives
                // FALSE.
                if (ruleSetType.equalsIgnoreCase("positive"))
                    bindings[5] = "TRUE";
                else
                    bindings[5] = "FALSE";
                // A non-blank condition becomes a quoted SQL literal with embedded quotes doubled,
                // for example a'b becomes 'a''b'. A blank or null condition becomes the keyword
                // NULL.
                if (udc != null && !udc.trim().equals(""))
                    bindings[6] = "'" + udc.replace("'", "''") + "'";
                else
                    bindings[6] = "NULL";
                // The flags and the literal are substituted as text, so the statement runs without
                // bind parameters.
                sql = doSubs(RulesSQLList.ADD_GLOBAL_RULES_XSTREAM, bindings);

                pstmt = conn.prepareStatement(sql);
                // The update count of this single statement is what the method returns.
                result = pstmt.executeUpdate();
                pstmt.close();
            }
            else if (streamType.equalsIgnoreCase("propagation"))
            {

            }
        }
        catch (SQLException ex)
        {
            throw ex;
        }

        finally
        {
            if (pstmt != null)
                pstmt.close();
        }
        return result;
    }


    @Override
    public int createSchemaRule(EMConnection conn, boolean dml, boolean ddl,
            String streamName, String streamType, String ruleSetType,
            String udc, Vector schemas) throws SQLException
    {
        // Holds the update count of the last schema processed; an empty schema Vector leaves it at
        // -1.
        int result = -1;

        String queueName = null;
        String[] queues = null;
        PreparedStatement pstmt = null;
        String[] bindings = new String[8];
        String sql = "";

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!conn.isVersionEqualOrHigher("12.1.0"))
                return super.createSchemaRule(conn, dml, ddl, streamName,
                        streamType, ruleSetType, udc, schemas);

            // The queue is resolved once, before the loop, and reused for every schema.
            if (streamType.equalsIgnoreCase("capture"))
            {
                queueName = getCaptureQueue(conn, streamName);
            }
            else if (streamType.equalsIgnoreCase("apply"))
            {
                queueName = getApplyQueue(conn, streamName);
            }
            if (streamType.equalsIgnoreCase("capture")
                    || streamType.equalsIgnoreCase("apply"))
            {
                // One statement is built and run per schema; each earlier result is overwritten by
                // the next.
                int size = schemas.size();

                for (int i = 0; i < size; i++)
                {
                    String schema = (String) schemas.elementAt(i);

                    // A name with a dot after its first character is wrapped in single quotes, for
                    // example A.B becomes 'A.B'. Other names go into the template unquoted.
                    if (schema != null && schema.indexOf(".") > 0)
                        schema = "'" + (String) schemas.elementAt(i) + "'";

                    // The slots are 0 schema, 1 stream type, 2 stream name, 3 queue, 4 DML, 5 DDL,
                    // 6 positive flag and 7 condition literal.
                    bindings[0] = schema;
                    bindings[1] = streamType;
                    bindings[2] = streamName;
                    bindings[3] = queueName;
                    if (dml)
                        bindings[4] = "TRUE";
                    else
                        bindings[4] = "FALSE";
                    if (ddl)
                        bindings[5] = "TRUE";
                    else
                        bindings[5] = "FALSE";
                    if (ruleSetType.equalsIgnoreCase("positive"))
                        bindings[6] = "TRUE";
                    else
                        bindings[6] = "FALSE";

                    // The condition is quoted with doubled inner quotes, or replaced with NULL
                    // when blank, on every pass through the loop.
                    if (udc != null && !udc.trim().equals(""))
                        bindings[7] = "'" + udc.replace("'", "''") + "'";
                    else
                        bindings[7] = "NULL";

                    sql = doSubs(RulesSQLList.ADD_SCHEMA_RULES_XSTREAM, bindings);
                    // The previous statement is closed before the next one is prepared, so at most
                    // one is open at a time.
                    if (pstmt != null)
                        pstmt.close();
                    pstmt = conn.prepareStatement(sql);
                    result = pstmt.executeUpdate();
                    pstmt.clearParameters();
                }// for
                if (pstmt != null)
                    pstmt.close();
            }
            else if (streamType.equalsIgnoreCase("propagation"))
            {

            }
        }
        catch (SQLException ex)
        {
            throw ex;

        }
        finally
        {
            if (pstmt != null)
                pstmt.close();
        }
        return result;
    } // create schema rule


    @Override
    public int createTableRule(EMConnection conn, boolean dml, boolean ddl,
            String streamName, String streamType, String ruleSetType,
            String udc, Vector tables) throws SQLException
    {
        // Returns the update count of the last table statement; it stays -1 for an empty list or a
        // stream type other than capture or apply.
        int result = -1;
        String queueName = null;
        String[] queues = null;
        PreparedStatement pstmt = null;
        String[] bindings = new String[8];
        String sql = "";

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!conn.isVersionEqualOrHigher("12.1.0"))
                return super.createTableRule(conn, dml, ddl, streamName,
                        streamType, ruleSetType, udc, tables);

            // The capture or apply queue is looked up once and shared by all tables.
            if (streamType.equalsIgnoreCase("capture"))
            {
                queueName = getCaptureQueue(conn, streamName);
            }
            else if (streamType.equalsIgnoreCase("apply"))
            {
                queueName = getApplyQueue(conn, streamName);
            }
            if (streamType.equalsIgnoreCase("capture")
                    || streamType.equalsIgnoreCase("apply"))
            {
                // Each element must be a String, or the cast throws ClassCastException. Table
                // names go into slot 0 unchanged, without the quoting applied to dotted schema
                // names.
                int size = tables.size();
                for (int i = 0; i < size; i++)
                {
                    String tableName = (String) tables.elementAt(i);
                    bindings[0] = tableName;
                    bindings[1] = streamType;
                    bindings[2] = streamName;
                    bindings[3] = queueName;
                    if (dml)
                        bindings[4] = "TRUE";
                    else
                        bindings[4] = "FALSE";
                    if (ddl)
                        bindings[5] = "TRUE";
                    else
                        bindings[5] = "FALSE";
                    // As in the other create methods, only "positive" yields TRUE for the rule set
                    // flag.
                    if (ruleSetType.equalsIgnoreCase("positive"))
                        bindings[6] = "TRUE";
                    else
                        bindings[6] = "FALSE";

                    // A non-blank condition becomes a quoted literal with doubled quotes, and a
                    // blank one becomes NULL.
                    if (udc != null && !udc.trim().equals(""))
                        bindings[7] = "'" + udc.replace("'", "''") + "'";
                    else
                        bindings[7] = "NULL";

                    // The template is filled per table; the previous statement is closed before
                    // the new one is prepared.
                    sql = doSubs(RulesSQLList.ADD_TABLE_RULES_XSTREAM, bindings);
                    if (pstmt != null)
                        pstmt.close();
                    pstmt = conn.prepareStatement(sql);
                    result = pstmt.executeUpdate();
                    pstmt.clearParameters();
                }// for
                if (pstmt != null)
                    pstmt.close();
            }
            else if (streamType.equalsIgnoreCase("propagation"))
            {

            }
        }
        catch (SQLException ex)
        {
            throw ex;
        }

        finally
        {
            if (pstmt != null)
                pstmt.close();
        }
        return result;
    }


    @Override
    public int createSubsetRule(EMConnection conn, String streamName,
            String streamType, Vector tables) throws SQLException
    {

        // Keeps the update count of the last subset statement, or -1 when no statement runs.
        int result = -1;
        String queueName = null;
        String[] queues = null;

        PreparedStatement pstmt = null;
        String[] bindings = new String[5];
        String sql = "";

        try
        {
            // call the super class version of the method if DB is < 12.1
            if (!conn.isVersionEqualOrHigher("12.1.0"))
                return super.createSubsetRule(conn, streamName, streamType,
                        tables);

            // The queue name is resolved once for capture or apply and used for every element.
            if (streamType.equalsIgnoreCase("capture"))
            {
                queueName = getCaptureQueue(conn, streamName);
            }
            else if (streamType.equalsIgnoreCase("apply"))
            {
                queueName = getApplyQueue(conn, streamName);
            }

            if (streamType.equalsIgnoreCase("capture")
                    || streamType.equalsIgnoreCase("apply"))
            {
                // Each element must be a String array of at least two entries. Entry 0 fills slot
                // 0 and entry 1 fills slot 4 of ADD_SUBSET_RULES_XSTREAM.
                int size = tables.size();

                for (int i = 0; i < size; i++)
                {
                    String[] data = (String[]) tables.elementAt(i);
                    bindings[0] = data[0];
                    bindings[1] = streamType;
                    bindings[2] = streamName;
                    // Only here is the queue name passed through SQLCheckUtil.QualifiedSQLName
                    // before substitution; the other create methods insert it as returned by the
                    // lookup.
                    bindings[3] = SQLCheckUtil.QualifiedSQLName(queueName);
                    bindings[4] = data[1];

                    // Subset rules take no DML, DDL, rule set type or condition flags; only the
                    // five values above are substituted.
                    sql = doSubs(RulesSQLList.ADD_SUBSET_RULES_XSTREAM, bindings);
                    if (pstmt != null)
                        pstmt.close();
                    pstmt = conn.prepareStatement(sql);
                    // Each update overwrites result, so only the last element's count is returned.
                    result = pstmt.executeUpdate();
                    pstmt.clearParameters();
                }// for
                if (pstmt != null)
                    pstmt.close();
            }
            else if (streamType.equalsIgnoreCase("propagation"))
            {
            }

        }
        catch (SQLException ex)
        {
            throw ex;
        }

        finally
        {
            if (pstmt != null)
                pstmt.close();
        }

        return result;
    }

}// class end
