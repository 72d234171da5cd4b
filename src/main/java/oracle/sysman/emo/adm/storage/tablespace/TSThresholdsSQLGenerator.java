package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.security.ParamList;

/**
 * The TSThresholdsSQLGenerator implements a subset of the EMSQLGenerator
 * interface specifically for tablespace thresholds.
 */
public class TSThresholdsSQLGenerator extends EMObjectSQLGenerator
{
    /**
     * used to maintain instance of singleton.
     */
    private static TSThresholdsSQLGenerator s_instance = null;
    /**
     * getInstance method to obtain a singleton instance of this class.
     */

    public static TSThresholdsSQLGenerator getInstance()
    {
        // The instance is created lazily on first use; the check and assignment are not
        // synchronized, so two threads arriving together may each build one, and the last one
        // assigned is kept.
        if (s_instance == null)
        {
            s_instance = new TSThresholdsSQLGenerator();
        }
        return s_instance;
    }

    /**
     * getCreateSQL is not used for TSThresholds.
     * It is overridden here because the base class, EMObjectSQLGenerator,
     * requires it.
     */
    @Override
    public String getCreateSQL(BaseAdminObject object)
    {
        // Always null; only getEditSQLs produces statements for thresholds.
        return null;
    }

    /**
     * getEditSQLs
     * Returns sql statments as a vector of strings.
     * Assemble SQL statements for one or more of the following:
     *
     * if (spaceUsedChangesMade(tsThresholds)
     *  empty option or percent option
     *
     * if (freeSpaceChangesMade(tsThresholds)
     *  empty option or percent option
     *
     * @param object the TSThresholds object
     * @return sqlStatements A Vector containing all sql statements required for
     *         the edit command, or null if there are none.
     */
    @Override
    public Vector getEditSQLs(BaseAdminObject object)
    {
        // Collects at most two statements, space used first and free space second.
        Vector stmts = new Vector();
        TSThresholds tsThresholds = (TSThresholds)object;

        String sql = null;
        // A threshold is rewritten only when its option or percent values differ from the
        // originals, so an unchanged page issues no calls.
        if (spaceUsedChangesMade(tsThresholds))
        {
            sql = getSpaceUsedThresholdsSQL(tsThresholds);
            // A null or blank statement, as returned for an unrecognised option, is left out of
            // the list.
            if ((sql != null) && (sql.trim().length() > 0))
            {
                stmts.addElement(sql);
            }
        }
        if (freeSpaceChangesMade(tsThresholds))
        {
            sql = getFreeSpaceThresholdsSQL(tsThresholds);
            if ((sql != null) && (sql.trim().length() > 0))
            {
                stmts.addElement(sql);
            }
        }
        // Callers get null rather than an empty vector when nothing changed.
        if (stmts.size() > 0)
        {
            return stmts;
        }
        return null;
    }

    /*
     * Construct the statement for setting the space used thresholds.
     *
     * BEGIN
     *   DBMS_SERVER_ALERT.SET_THRESHOLD(
     *     9000,
     *     %s, -- warning operator {GE|LE|DO_NOT_CHECK}
     *     %s, -- warning value
     *     %s, -- critical operator {GE|LE|DO_NOT_CHECK}
     *     %s, -- critical value
     *     %s, -- observation period
     *     %s, -- consecutive occurrences
     *     null, -- instance name
     *     5,
     *     '%s' ); -- Object name
     * END;
     */
    private String getSpaceUsedThresholdsSQL(TSThresholds tsThresholds)
    {
        // Items must be added in placeholder order: warning operator, warning value, critical
        // operator, critical value, observation period, consecutive occurrences, then the name.
        ParamList subs = new ParamList();

        String optCurr = tsThresholds.getSpaceThresholdsTbspcOption();
        // Throws NullPointerException if the option is null.
        if (optCurr.equals("defaults")
            || optCurr.equals("cdb"))
        { // defaults and cdb use nulls.
            // NULL operators and values, with a period and occurrence count of 1.
            subs.addItem("NULL");
            subs.addItem("NULL");
            subs.addItem("NULL");
            subs.addItem("NULL");
            subs.addItem("1");
            subs.addItem("1");
        }
        else if (optCurr.equals("percent"))
        {
            String warnVal = tsThresholds.getSpaceThresholdPercWarning();
            String critVal = tsThresholds.getSpaceThresholdPercCritical();

            // A blank warning value turns that check off with a do-not-check operator and the
            // value '0'.
            if ((warnVal != null)
                && !(warnVal.equals("")))
            {
                subs.addItem(TSThresholds.OPERATOR_GE.toString());
                // The value is passed as a quoted literal with embedded quotes doubled, so 8'5
                // becomes '8''5'.
                subs.addItem("'" + warnVal.replace("'", "''") + "'");
            }
            else
            {
                subs.addItem(TSThresholds.OPERATOR_DO_NOT_CHECK.toString());
                subs.addItem("'0'");
            }
            if ((critVal != null)
                && !(critVal.equals("")))
            {
                subs.addItem(TSThresholds.OPERATOR_GE.toString());
                subs.addItem("'" + critVal.replace("'", "''") + "'");
            }
            else
            {
                subs.addItem(TSThresholds.OPERATOR_DO_NOT_CHECK.toString());
                subs.addItem("'0'");
            }

            subs.addItem(tsThresholds.getSpaceThresholdObsPeriodStr());
            subs.addItem(tsThresholds.getSpaceThresholdConsecOccStr());
        }
        else if (optCurr.equals("disable"))
        {
            subs.addItem(TSThresholds.OPERATOR_DO_NOT_CHECK.toString());
            subs.addItem("'0'");
            subs.addItem(TSThresholds.OPERATOR_DO_NOT_CHECK.toString());
            subs.addItem("'0'");
            subs.addItem("1");
            subs.addItem("1");
        }
        else
        {
            // Any other option produces no statement.
            return null;
        }

        // the name is taken from the parent admin object
        String tablespaceName = ((DBObject)tsThresholds.getParentAdminObject()).getName();
        // Quotes in the name are doubled because the template puts it inside single quotes, so O'X
        // becomes 'O''X'.
        if (tablespaceName != null)
        {
            tablespaceName = tablespaceName.replace("'", "''");
        }
        subs.addItem(tablespaceName);

        String stmt = "BEGIN " +
            "DBMS_SERVER_ALERT.SET_THRESHOLD(9000,%s,%s,%s,%s,%s,%s,NULL,5,'%s'); " +
            "END;";

        // Six items plus the name fill the seven %s markers in the template.
        return doShowSQLText(stmt, subs);
    }


    /*
     * Construct the statement for setting the free space thresholds.
     *
     * BEGIN
     *   DBMS_SERVER_ALERT.SET_THRESHOLD(
     *     9001,
     *     %s, -- warning operator {GE|LE|DO_NOT_CHECK}
     *     %s, -- warning value
     *     %s, -- critical operator {GE|LE|DO_NOT_CHECK}
     *     %s, -- critical value
     *     %s, -- observation period
     *     %s, -- consecutive occurrences
     *     null, -- instance name
     *     5,
     *     '%s' ); -- Object name
     * END;
     */
    private String getFreeSpaceThresholdsSQL(TSThresholds tsThresholds)
    {
        ParamList subs = new ParamList();

        String optCurr = tsThresholds.getFreeSpaceTbspcOption();
        if (optCurr.equals("defaults")
            || optCurr.equals("cdb"))
        { // defaults and cdb use nulls.
            subs.addItem("NULL");
            subs.addItem("NULL");
            subs.addItem("NULL");
            subs.addItem("NULL");
            subs.addItem("1");
            subs.addItem("1");
        }
        else if (optCurr.equals("percent"))
        {
            String warnVal = tsThresholds.getFreeSpaceUserWarning();
            String critVal = tsThresholds.getFreeSpaceUserCritical();

            if ((warnVal != null)
                && !(warnVal.equals(""))
                    )
            {
                // Free space thresholds use a less-or-equal operator, whereas space used
                // thresholds use greater-or-equal.
                subs.addItem(TSThresholds.OPERATOR_LE.toString());
                subs.addItem("'" + warnVal.replace("'", "''") + "'");
            }
            else
            {
                // Unlike the space used case, a blank warning value sends NULL operator and value
                // here, not do-not-check; a blank critical value still sends do-not-check.
                subs.addItem("NULL");
                subs.addItem("NULL");
            }
            if ((critVal != null)
                && !(critVal.equals(""))
                    )
            {
                subs.addItem(TSThresholds.OPERATOR_LE.toString());
                subs.addItem("'" + critVal.replace("'", "''") + "'");
            }
            else
            {
                subs.addItem(TSThresholds.OPERATOR_DO_NOT_CHECK.toString());
                subs.addItem("'0'");
            }
            subs.addItem(tsThresholds.getFreeSpaceObsPeriodStr());
            subs.addItem(tsThresholds.getFreeSpaceConsecOccStr());
        }

        else if (optCurr.equals("disable"))
        { // disable is stored as do-not-check operators.
            subs.addItem(TSThresholds.OPERATOR_DO_NOT_CHECK.toString());
            subs.addItem("'0'");
            subs.addItem(TSThresholds.OPERATOR_DO_NOT_CHECK.toString());
            subs.addItem("'0'");
            subs.addItem("1");
            subs.addItem("1");
        }
        else
        {
            // Any other option produces no statement.
            return null;
        }

        // Quotes are doubled so the name stays inside its single-quoted literal.
        String tablespaceName = ((DBObject)tsThresholds.getParentAdminObject()).getName();
        if (tablespaceName != null)
        {
            tablespaceName = tablespaceName.replace("'", "''");
        }
        subs.addItem(tablespaceName);

        String stmt = "BEGIN " +
            "DBMS_SERVER_ALERT.SET_THRESHOLD(9001,%s,%s,%s,%s,%s,%s,NULL,5,'%s'); " +
            "END;";

        return doShowSQLText(stmt, subs);
    }


    /**
     * This method takes in the 'passed in' SQL statement and substitutes its
     * parameter placeholders with the items in the 'passed in' ParamList and
     * returns the result as a String.
     *
     * Each next occurrence of the parametric placeholder ("%s") found
     * in the 'passed in' String is replaced with the next value in the
     * 'passed in' ParamList.
     *
     * The number of parametric placeholders in the 'passed in' String should
     * equal the number of values in the 'passed in' ParamList; surplus
     * placeholders are replaced with nothing.
     */
    private String doShowSQLText(String stmt, ParamList subs)
    {
        String sqlStatement = new String(stmt);
        if (subs != null)
        {
            // substitution parameters are expected in format  '%s'

            if (subs.numParams() > 0)
            {
                StringBuffer newStr = new StringBuffer();
                String delim = new String("");
                int startPos = 0;

                // Scans left to right and copies the text between markers. Only the literal
                // two-character sequence %s counts as a marker, so other % signs pass through
                // unchanged.
                int subPos = sqlStatement.indexOf("%s", startPos);
                int whichSub = 0;
                while (subPos != -1)
                {
                    newStr.append(sqlStatement.substring(startPos, subPos));
                    // Markers beyond the last item are dropped and replaced with nothing.
                    if (whichSub < subs.numParams())
                    {
                        newStr.append(subs.getItem(whichSub));
                    }

                    // Skips the two characters of the marker. Text inside an inserted item is
                    // never scanned again, so an item that contains %s is kept as written.
                    startPos = subPos + 2;
                    subPos = sqlStatement.indexOf("%s", startPos);
                    whichSub++;
                }

                // Appends whatever follows the last marker.
                newStr.append(sqlStatement.substring(startPos));
                sqlStatement = newStr.toString();
            }
        }
        return sqlStatement;
    } // end, doShowSQLText

    /*
     * spaceUsedChangesMade
     * This method tries to determine if the user has changed the space used
     * option. For the "percent" option, it compares original values
     * to current values. Values are not validated here.
     */
    private boolean spaceUsedChangesMade(TSThresholds obj)
    {
        boolean changesMade = true;
        String optCurr = ((TSThresholdsAttributes)obj.getCurrentAttributes()).m_spaceUsedOption;
        String optOrig = ((TSThresholdsAttributes)obj.getOriginalAttributes()).m_spaceUsedOption;

        // Equal options count as no change unless they are percent, in which case the stored
        // warning and critical values are also compared.
        if (optCurr.equals(optOrig))
        {
            if (optCurr.equals("percent"))
            {
                // The float fields are compared exactly with ==.
                float percWarningOrig = ((TSThresholdsAttributes)obj.getOriginalAttributes()).m_spaceThresholdPercWarning;
                float percWarningCurr = ((TSThresholdsAttributes)obj.getCurrentAttributes()).m_spaceThresholdPercWarning;
                float percCriticalOrig = ((TSThresholdsAttributes)obj.getOriginalAttributes()).m_spaceThresholdPercCritical;
                float percCriticalCurr = ((TSThresholdsAttributes)obj.getCurrentAttributes()).m_spaceThresholdPercCritical;

                if (percWarningCurr == percWarningOrig && percCriticalCurr == percCriticalOrig)
                    changesMade = false;
            } // end if "percent" option
            else
                changesMade = false;
        }
        else if (optOrig.equals("defaults") && optCurr.equals("cdb"))
        {
            changesMade = false;
        }

        return changesMade;
    }

    /*
     * freeSpaceChangesMade
     * Same check as spaceUsedChangesMade, for the free space option.
     */
    private boolean freeSpaceChangesMade(TSThresholds obj)
    {
        boolean changesMade = true;
        String optCurr = ((TSThresholdsAttributes)obj.getCurrentAttributes()).m_freeSpaceOption;
        String optOrig = ((TSThresholdsAttributes)obj.getOriginalAttributes()).m_freeSpaceOption;

        // Same rules as for space used: equal non-percent options mean no change, and percent
        // compares exact float values.
        if (optCurr.equals(optOrig))
        {
            if (optCurr.equals("percent"))
            {
                float oWarn = ((TSThresholdsAttributes)obj.getOriginalAttributes()).m_freeSpaceWarning;
                float cWarn = ((TSThresholdsAttributes)obj.getCurrentAttributes()).m_freeSpaceWarning;
                float oCrit = ((TSThresholdsAttributes)obj.getOriginalAttributes()).m_freeSpaceCritical;
                float cCrit = ((TSThresholdsAttributes)obj.getCurrentAttributes()).m_freeSpaceCritical;

                if (cWarn == oWarn && cCrit == oCrit)
                    changesMade = false;
            } // end if "percent" option
            else
                changesMade = false;
        }
        else if (optOrig.equals("defaults") && optCurr.equals("cdb"))
        {
            changesMade = false;
        }

        return changesMade;
    }

} // end class, TSThresholdsSQLGenerator
