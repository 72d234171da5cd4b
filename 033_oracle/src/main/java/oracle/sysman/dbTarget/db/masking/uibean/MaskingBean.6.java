package oracle.sysman.dbTarget.db.masking.uibean;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;

import org.apache.log4j.Category;

/**
 * Validates the masking rules of the selected columns against the target database. Each validator
 * reports either into m_genscriptMessages, when no impact log is given, or through the impact log.
 */
public class MaskingBean implements TREngGenerationListener
{   private static final Category s_log = Category.getInstance(MaskingBean.class);

    private EMConnection               m_targetConn;

    private Locale                     m_locale;

    private RenderingItemList          m_selectedColumns;

    private GenDataObjectList          m_selectedChildColumns;

    private RenderingItemList          m_userDefinedDependents;

    private HashMap                    m_ruleMap;

    /**
     * Messages are keyed by a display label or an owner.table name, so a later message under the
     * same key replaces an earlier one.
     */
    private Hashtable                  m_genscriptMessages              = null;



    /**
     * Checks each column whose rule includes TRUNCATE_DATA. It must be the only selected column of
     * its table, and no other table may reference that table through a validated foreign key.
     * Messages go to m_genscriptMessages when impactLog is null, otherwise to impactLog. Returns
     * false when no columns are selected and true when there are no rules.
     */
    private boolean truncateFormatValidated(StringBuffer depColsForTruncateFmt, TRImpactLog impactLog)
    {
        if (m_selectedColumns == null || m_selectedColumns.getMax() == 0)
            return false;
        else if (m_ruleMap == null || m_ruleMap.isEmpty())
            return true;

        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

        DictionaryData oneCol = null;

        boolean invalid = false;

        for (int i = 0; i < m_selectedColumns.getMax(); i++)
        {
            oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String column = info[2];

            MaskingRule r = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));
            if (r == null || r.getRuleEntries() == null || r.getRuleEntries().size() <= 0)
                continue;

            if (info[4].equals("0"))
                continue;

            boolean hasTruncateRule = false;

            int size = r.getCurrSubsetCount();
            // Scanning of subsets stops as soon as any entry uses TRUNCATE_DATA.
            for (int j = 0; !hasTruncateRule && j < size; j++)
            {
                MaskingRuleEntry[] entries = r.getMaskingRuleEntriesForSubset(j + 1);
                for (int k = 0; entries != null && k < entries.length; k++)
                {
                    MaskingRuleEntry mr = entries[k];
                    if (mr != null)
                    {
                        String type = mr.getRuleType();
                        if ("TRUNCATE_DATA".equals(type))
                        {
                            hasTruncateRule = true;
                            break;
                        }
                    }
                }
            }

            if (!hasTruncateRule)
                continue;

            int colCount = getColumnCount(m_selectedColumns, owner, table);
            // Truncation is accepted only when the column is the only selected column of its
            // table. The method returns at the first table that breaks this, leaving later columns
            // unchecked.
            if (colCount > 1)
            {
                if (impactLog == null)
                {
                    m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"), CMUIUtils.getDisplayString(rb,
                            "ERR_TRUNCATE_FORMAT_AND_MULTIPLE_COLUMNS"));
                }
                else
                {
                    impactLog.logImpact("0002", "0002", new CMUtilComment("ERR_TRUNCATE_FORMAT_AND_MULTIPLE_COLUMNS"),
                            new CMUtilComment("EMPTY_STRING"), 30, MaskingUtils.processDataString(MaskingUtils
                                    .getTripletKeyString(owner, table, column), 100));
                }

                return false;
            }

            ArrayList rows = null;
            ArrayList<String[]> fkCols = null;
            try
            {
                rows = CommandQueryHandler.instance()
                        .executeQuery(
                                m_targetConn,
                                "SELECT refr.owner, refr.table_name FROM dba_constraints refr, dba_constraints refd "
                                        + "WHERE refd.owner = ? AND refd.table_name = ? "
                                        + "AND refd.constraint_name = refr.r_constraint_name "
                                        + "AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' "
                                        + " And refr.validated = 'VALIDATED' ", new String[] { owner, table }, 2);
            }
            catch (Exception e)
            {

            }
            // If the lookup failed, rows stays null and the column is treated as having no
            // referencing tables.
            if (rows != null && rows.size() > 0)
            {
                for (int count = 0; count < rows.size(); count++)
                {
                    String[] oneRow = (String[]) rows.get(count);

                    // A table that references itself through a foreign key is ignored. Any other
                    // referencing table makes the truncate format invalid.
                    if (!owner.equals(oneRow[0]) || !table.equals(oneRow[1]))
                    {
                        invalid = true;

                        if (impactLog == null)
                        {
                            try
                            {
                                // The placeholders here are table then owner, the reverse of the
                                // first query, so the bind array is reversed to match.
                                fkCols = CommandQueryHandler
                                        .instance()
                                        .executeQuery(
                                                m_targetConn,
                                                "SELECT refr.owner, refr.table_name, cc.column_name FROM dba_constraints refr, "
                                                        + "dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp "
                                                        + "WHERE refd.table_name = ? AND refd.owner = ? "
                                                        + "AND refd.constraint_name = refr.r_constraint_name "
                                                        + "AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' "
                                                        + "AND refr.constraint_name = cc.constraint_name "
                                                        + "AND refr.owner = cc.owner "
                                                        + "AND pp.constraint_name = refr.r_constraint_name "
                                                        + "AND pp.owner = refr.r_owner "
                                                        + "AND pp.position = cc.position ",
                                                new String[] { table, owner }, 3);
                            }
                            catch (SQLException ex)
                            {
                                if (s_log.isDebugEnabled())
                                    s_log.error("exception while getting fkey cols " + ex.toString());
                            }

                            ArrayList<String> cols = new ArrayList<String>();
                            for (int k = 0; k < fkCols.size(); k++)
                            {
                                String[] fkVal = (String[]) fkCols.get(k);
                                cols.add(MaskingUtils.getTripletKeyString(fkVal[0], fkVal[1], fkVal[2]));
                            }

                            m_genscriptMessages.put(
                                    MaskingUtils.processDataString(owner + "." + table, 100),
                                    CMUIUtils.getDisplayString(rb, "ERR_INVALID_TRUNCATE_FORMAT") + cols.toString());

                            // Without an impact log, one message per truncated table is enough, so
                            // the remaining referencing rows are skipped. With an impact log,
                            // every referencing table is logged.
                            break;
                        }
                        else
                        {
                            impactLog.logImpact("0002", "0002", new CMUtilComment("ERR_INVALID_TRUNCATE_FORMAT"),
                                    new CMUtilComment("EMPTY_STRING"), 13, MaskingUtils.processDataString(oneRow[0]
                                            + "." + oneRow[1], 100));
                        }
                    }
                }
            }
        }
        return !invalid;
    }

    /**
     * Rejects a column masked by a single SQL expression when that expression substitutes another
     * column of the same table that is itself masked by a single SQL expression. Such columns are
     * reported as one comma list of owner.table.column names.
     */
    private boolean sqlExprFormatValidated(TRImpactLog impactLog)
    {
        if (m_selectedColumns == null || m_selectedColumns.getMax() == 0)
            return false;
        else if (m_ruleMap == null || m_ruleMap.isEmpty())
            return true;

        StringBuffer subColsWithSQ = new StringBuffer();
        StringBuffer subColsMasked = new StringBuffer();

        DictionaryData oneCol = null;

        boolean valid = true;

        for (int i = 0; i < m_selectedColumns.getMax(); i++)
        {
            oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String column = info[2];

            if (info[4].equals("0"))
                continue;

            StringBuffer sqlExpr = new StringBuffer();
            StringBuffer option = new StringBuffer();
            int val = isMaskedUsingSQ(info, sqlExpr, option);

            if (val != 1)
                continue;

            SQLExpression se = new SQLExpression(sqlExpr.toString());
            se.parse();

            ArrayList subCols = se.getSubstitutionColumns();

            String subColumn = null;

            boolean hasSubColsMasked = false;

            for (int j = 0; j < subCols.size(); j++)
            {
                subColumn = (String) subCols.get(j);

                // A column that refers to itself in its own expression is allowed.
                if (column.equals(subColumn))
                    continue;

                // Substitution columns are looked up in the same owner and table as the masked
                // column.
                String[] subColInfo = new String[3];
                subColInfo[0] = owner;
                subColInfo[1] = table;
                subColInfo[2] = subColumn;

                // sqlExpr was already parsed above, so the text this nested call appends to it is
                // never read again.
                val = isMaskedUsingSQ(subColInfo, sqlExpr, option);

                if (val == 1)
                {
                    valid = false;

                    if (subColsWithSQ.length() > 0)
                        subColsWithSQ.append(",");

                    subColsWithSQ.append(owner).append(".").append(table).append(".").append(subColumn);
                }
                else if (val == 0)
                {
                    hasSubColsMasked = true;
                }
            }
        }

        if (!valid)
        {
            ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

            if (subColsWithSQ.length() > 0)
            {
                if (impactLog == null)
                    m_genscriptMessages.put(
                            CMUIUtils.getDisplayString(rb, "COLUMNS"),
                            getDMMessage("ERR_SQL_EXPR_MULTIPLE_COLS", MaskingUtils.processDataString(subColsWithSQ
                                    .toString(), 369)));
                else
                    impactLog.logImpact("0002", "0002", new CMUtilComment("ERR_SQL_EXPR_MULTIPLE_COLS",
                            MaskingUtils.processDataString(subColsWithSQ.toString(), 369)), new CMUtilComment(
                            "EMPTY_STRING"), 30, MaskingUtils.processDataString(subColsWithSQ.toString(), 369));
            }

        }

        return valid;
    }

    // Returns -1 when the column has no rule, 1 when it is masked by a single SQL expression, otherwise 0.
    private int isMaskedUsingSQ(String[] info, StringBuffer expr, StringBuffer option)
    {
        int retValue = -1;

        // Callers have already checked that m_ruleMap is non-null and non-empty.
        MaskingRule r = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));

        if (r == null)
            return retValue;

        retValue = 0;
        // Only a rule with exactly one subset holding exactly one SQL_EXPRESSION entry counts. A
        // rule with more subsets or entries returns 0 even if it uses SQL expressions.
        if (r.getCurrSubsetCount() == 1)
        {
            MaskingRuleEntry[] entries = r.getMaskingRuleEntriesForSubset(1);
            if (entries != null && entries.length == 1 && "SQL_EXPRESSION".equals(entries[0].getRuleType()))
            {
                retValue = 1;

                // The expression text is the fixed string followed by the rule option.
                expr.append(entries[0].getFixedString());
                expr.append(entries[0].getRuleOption());
            }
        }

        return retValue;
    }

    /**
     * Every column group used by enabled selected columns must contain at least two of them.
     * Groups with only one are appended to invalidColumnGroups, separated by ", ". Expects
     * m_selectedColumns to be non-null.
     */
    private boolean columnGroupsValidated(StringBuffer invalidColumnGroups)
    {
        boolean valid = true;

        Hashtable groups = new Hashtable();

        for (int i = 0; i < m_selectedColumns.getMax(); i++)
        {
            DictionaryData column = (DictionaryData) m_selectedColumns.getActualItem(i);

            String group = (String) column.selectValue(null, "COLUMN_GROUP");

            String enable = (String) column.selectValue(null, "ENABLE");

            if (group != null && group.length() > 0 && enable.equals("1"))
            {
                // The value becomes TRUE on the group's second member, so FALSE marks a lone
                // column.
                if (groups.containsKey(group))
                {
                    groups.put(group, Boolean.TRUE);
                }
                else
                {
                    groups.put(group, Boolean.FALSE);
                }
            }
        }

        // Groups are reported in Hashtable order, not in column order.
        Enumeration keys = groups.keys();

        String key = null;
        Boolean moreThanOneColumn = null;
        while (keys.hasMoreElements())
        {
            key = (String) keys.nextElement();
            moreThanOneColumn = (Boolean) groups.get(key);

            if (moreThanOneColumn.booleanValue() == false)
            {
                if (invalidColumnGroups.length() > 0)
                    invalidColumnGroups.append(", ");

                invalidColumnGroups.append(key);

                valid = false;
            }
        }

        return valid;
    }

    /**
     * Handles each enabled column that has a SHUFFLE entry with a non-blank fixed string and at
     * least one dependent. It checks the shuffled column set of the parent table and of each child
     * table with validateGS. Grouped columns are checked as a whole group, once per group.
     */
    private boolean shuffleGroupsValidated(StringBuffer invalidShuffleColumnGroups, TRImpactLog impactLog)
    {
        if (m_selectedColumns == null || m_selectedColumns.getMax() == 0)
            return false;
        else if (m_ruleMap == null || m_ruleMap.isEmpty())
            return true;

        // With no dependents of either kind, there is no shuffled set across tables to check.
        if ((m_selectedChildColumns == null || m_selectedChildColumns.getMax() <= 0)
                && (m_userDefinedDependents == null || m_userDefinedDependents.getMax() <= 0))
            return true;

        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

        String key = null;

        DictionaryData oneCol = null;

        boolean invalid = false;

        // Maps a parent group name to its enabled columns, and cowner.ctable.group to the
        // dependent child columns of that group. Each value is a comma list of quoted names such
        // as 'A','B'. The table prefix keeps same-named groups on different child tables apart.
        Hashtable groups = new Hashtable();
        ArrayList processedGroups = new ArrayList();
        ArrayList processedCols = new ArrayList();

        for (int i = 0; i < m_selectedColumns.getMax(); i++)
        {
            DictionaryData column = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(column, MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String columnName = info[2];
            String group = info[3];

            if (group != null && group.length() > 0 && info[4].equals("1"))
            {
                if (groups.containsKey(group))
                {
                    String columns = groups.get(group) + "," + toSqlLiteral(columnName);
                    groups.put(group, columns);
                }
                else
                    groups.put(group, toSqlLiteral(columnName));
            }

            for (int j = 0; j < m_selectedChildColumns.getMax(); j++)
            {
                DictionaryData onedep = (DictionaryData) m_selectedChildColumns.getActualItem(j);
                String[] depinfo = MaskingUtils.getDictionaryDataInfo(onedep, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                String powner = depinfo[0];
                String ptable = depinfo[1];
                String pcolumnName = depinfo[2];
                String cowner = depinfo[3];
                String ctable = depinfo[4];
                String cColumnName = depinfo[5];

                // Child columns are added whatever the parent's enable flag is; only group
                // membership matters here.
                if (powner.equals(owner) && ptable.equals(table) && pcolumnName.equals(columnName) && group != null
                        && group.length() > 0)
                {
                    key = cowner + "." + ctable + "." + group;
                    if (groups.containsKey(key))
                    {
                        String columns = groups.get(key) + "," + toSqlLiteral(cColumnName);
                        groups.put(key, columns);
                    }
                    else
                        groups.put(key, toSqlLiteral(cColumnName));
                }
            }

            for (int j = 0; j < m_userDefinedDependents.getMax(); j++)
            {
                DictionaryData onedep = (DictionaryData) m_userDefinedDependents.getActualItem(j);
                String[] depinfo = MaskingUtils.getDictionaryDataInfo(onedep, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                String powner = depinfo[0];
                String ptable = depinfo[1];
                String pcolumnName = depinfo[2];
                String cowner = depinfo[3];
                String ctable = depinfo[4];
                String cColumnName = depinfo[5];

                if (powner.equals(owner) && ptable.equals(table) && pcolumnName.equals(columnName))
                {
                    String childKey = owner + "." + table + "." + cColumnName;
                    if (group != null && group.length() > 0)
                    {
                        key = cowner + "." + ctable + "." + group;
                        if (groups.containsKey(key))
                        {
                            String columns = groups.get(key) + "," + toSqlLiteral(cColumnName);
                            groups.put(key, columns);
                        }
                        else
                            groups.put(key, toSqlLiteral(cColumnName));
                    }
                }
            }
        }

        // processedGroups holds both bare parent group names and child keys, so each column set is
        // validated only once.
        for (int i = 0; i < m_selectedColumns.getMax(); i++)
        {
            oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String columnName = info[2];
            String group = info[3];

            if (info[4].equals("0"))
                continue;

            if (group != null && group.length() > 0)
            {
                if (processedGroups.contains(group))
                    continue;
            }

            boolean hasChild = false;

            String groupColumnsClause = null;

            MaskingRule r = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));
            if (r == null || r.getRuleEntries() == null || r.getRuleEntries().size() <= 0)
                continue;

            int size = r.getCurrSubsetCount();
            for (int j = 0; j < size; j++)
            {
                MaskingRuleEntry[] entries = r.getMaskingRuleEntriesForSubset(j + 1);
                for (int k = 0; entries != null && k < entries.length; k++)
                {
                    MaskingRuleEntry mr = entries[k];
                    if (mr != null)
                    {
                        String type = mr.getRuleType();
                        if ("SHUFFLE".equals(type))
                        {
                            if (mr.getFixedString() == null || mr.getFixedString().trim().length() <= 0)
                                continue;

                            for (int m = 0; m < m_selectedChildColumns.getMax(); m++)
                            {
                                DictionaryData onedep = (DictionaryData) m_selectedChildColumns.getActualItem(m);
                                String[] depinfo = MaskingUtils.getDictionaryDataInfo(onedep,
                                        MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                                String powner = depinfo[0];
                                String ptable = depinfo[1];
                                String pcolumnName = depinfo[2];
                                String cowner = depinfo[3];
                                String ctable = depinfo[4];
                                String cColumnName = depinfo[5];

                                if (powner.equals(owner) && ptable.equals(table) && pcolumnName.equals(columnName))
                                {
                                    hasChild = true;

                                    // Ungrouped columns are checked one child column at a time.
                                    if (group == null || group.length() <= 0)
                                    {
                                        groupColumnsClause = "(" + toSqlLiteral(cColumnName) + ")";
                                    }
                                    else
                                    {
                                        key = cowner + "." + ctable + "." + group;
                                        // This skips only the current dependent, since its child
                                        // group was already validated as a whole.
                                        if (processedGroups.contains(key))
                                            continue;

                                        groupColumnsClause = "(" + groups.get(key) + ")";
                                        processedGroups.add(key);
                                    }

                                    boolean valid = validateGS(invalidShuffleColumnGroups, impactLog, new String[] {
                                            cowner, ctable, groupColumnsClause });

                                    // validateGS returns true when it finds a problem, so this
                                    // keeps invalid true once any check has reported one.
                                    invalid = invalid ? invalid : valid;
                                }
                            }

                            for (int m = 0; m < m_userDefinedDependents.getMax(); m++)
                            {
                                DictionaryData onedep = (DictionaryData) m_userDefinedDependents.getActualItem(m);
                                String[] depinfo = MaskingUtils.getDictionaryDataInfo(onedep,
                                        MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                                String powner = depinfo[0];
                                String ptable = depinfo[1];
                                String pcolumnName = depinfo[2];
                                String cowner = depinfo[3];
                                String ctable = depinfo[4];
                                String cColumnName = depinfo[5];

                                if (powner.equals(owner) && ptable.equals(table) && pcolumnName.equals(columnName))
                                {
                                    hasChild = true;

                                    if (group == null || group.length() <= 0)
                                    {
                                        groupColumnsClause = "(" + toSqlLiteral(cColumnName) + ")";
                                    }
                                    else
                                    {
                                        key = cowner + "." + ctable + "." + group;
                                        if (processedGroups.contains(key))
                                            continue;

                                        groupColumnsClause = "(" + groups.get(key) + ")";
                                        processedGroups.add(key);
                                    }

                                    boolean valid = validateGS(invalidShuffleColumnGroups, impactLog, new String[] {
                                            cowner, ctable, groupColumnsClause });

                                    invalid = invalid ? invalid : valid;
                                }
                            }
                        }
                    }
                }
            }

            // The parent set is checked only when at least one dependent matched. Adding the group
            // name here makes later iterations skip the group's other members.
            if (hasChild)
            {
                if (group == null || group.length() <= 0)
                {
                    groupColumnsClause = "(" + toSqlLiteral(columnName) + ")";
                }
                else
                {
                    groupColumnsClause = "(" + groups.get(group) + ")";
                    processedGroups.add(group);
                }

                boolean valid = validateGS(invalidShuffleColumnGroups, impactLog, new String[] { owner, table,
                        groupColumnsClause });

                invalid = invalid ? invalid : valid;
            }
        }
        return !invalid;
    }

    /**
     * Wraps a name as a SQL string literal and doubles embedded quotes, so O'Brien becomes
     * 'O''Brien' and null becomes ''. Without this, a quote in a name would end the literal early
     * in the generated query text.
     */
    private static String toSqlLiteral(String value)
    {
        return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
    }

    /**
     * Returns true when the column set is invalid, the reverse of the other validators. info holds
     * owner, table and a parenthesised list of quoted column names such as ('A','B'). Any row from
     * either lookup marks the set invalid.
     */
    private boolean validateGS(StringBuffer invalidShuffleColumnGroups, TRImpactLog impactLog, String[] info)
    {
        ArrayList rowsConstraint = null;
        ArrayList rowsIndex = null;

        boolean invalid = false;
        try
        {
            rowsConstraint = CommandQueryHandler.instance().executeQuery(m_targetConn,
                    MaskingSQLList.getMultipleColumnKeyFinder(info[2]), new String[] {info[0], info[1]}, 1);

            rowsIndex = CommandQueryHandler.instance().executeQuery(m_targetConn,
                    MaskingSQLList.getMultipleColumnUIFinder(info[2]), new String[] {info[0], info[1]}, 1);
        }
        catch (Exception ex)
        {
            // The error is written only when debug logging is enabled.
            if (s_log.isDebugEnabled())
                s_log.error("Exception while executing the validation queries for group shuffle "
                        + ex.toString());
        }

        // A failed lookup leaves its result null and counts as no rows, so the set passes. If the
        // first query fails, the second is not run.
        if ((rowsConstraint != null && rowsConstraint.size() > 0)
                || (rowsIndex != null && rowsIndex.size() > 0))
        {
            invalid = true;

            if (impactLog == null)
            {
                if (invalidShuffleColumnGroups.length() > 0)
                    invalidShuffleColumnGroups.append(",");

                invalidShuffleColumnGroups.append(MaskingUtils.getTripletKeyString(info[0], info[1], info[2]));
            }
            else
            {
                impactLog.logImpact("0002", "0002", new CMUtilComment("ERR_MISSING_MULTIPLE_KEY_COLS"),
                        new CMUtilComment("EMPTY_STRING"), 30, MaskingUtils.processDataString(MaskingUtils
                                .getTripletKeyString(info[0], info[1], info[2]), 369));
            }
        }
        return invalid;
    }

}
