package oracle.sysman.emo.perf.bean.spia;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.sql.SQLDetailUI;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlanUI;

/**
 *  View bean for SQL Performance analyzerDetail page
 *
 */
public class SPIASQLDetailUI extends SQLDetailUI
{
    static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.spia");
    /** column indices in the single execution stats table*/
    private static final int STATUS = 0, NAME = 1, NET_IMPACT_ON_WORKLOAD_PCT = 2, VALUE_BEFORE = 3, VALUE_AFTER = 4,
            NET_IMPACT_ON_SQL_PCT = 5, SHOW_IMAGE = 6;

    /** column id values in the single execution stats table*/
    private static final String[] m_singleExecStatsTableColIDs =
    { "status", "name", "netImpactOnWorkloadPct", "valueBefore", "valueAfter", "netImpactOnSQLPct",
            "showImage" };

    /**rows of per plan stats table*/
    private static final String[] m_perPlanStatsTableRows =
    { "planHashValue", "executions", "elapsed_time", "cpu_time", "buffer_gets", "reads", "writes" };

    /**column ids of per plan stats table*/
    private static final String[] m_perPlanStatsTableColIDs =
    { "name", "trial1plan1", "trial1plan2", "trial1plan3", "trial1plan4", "trial1plan5", "trial1plan6",
            "trial1plan7", "trial1plan8", "trial1plan9", "trial1plan10", "trial2plan1", "trial2plan2",
            "trial2plan3", "trial2plan4", "trial2plan5", "trial2plan6", "trial2plan7", "trial2plan8",
            "trial2plan9", "trial2plan10" };

    // ExecutionPlanUI for before
    private ExecutionPlanUI m_execPlanUIBefore = null;

    // ExecutionPlanUI for after
    private ExecutionPlanUI m_execPlanUIAfter = null;

    /**
     * Local flag set by the page; it is separate from the detail's getShowInformationFindings.
     */
    private boolean m_showInformationFinding = false;

    private String m_sourceURL;

    private String m_sourceLabel;

    // indicator of whether this is a DBReplay task, which is used to judge
    // the label of "Single Executation Stats" section
    private boolean m_isDBReplay = false;

    private GenDataObjectList m_planHashListBefore = null;

    private GenDataObjectList m_planHashListAfter = null;

    private static final String STEXT = "stext", SVAL="sval";

    public SPIASQLDetailUI(SPIASQLDetail sqlDetail)
    {
        setSQLDetail(sqlDetail);
    }

    public SPIASQLDetail getSPIASQLDetail()
    {
        return (SPIASQLDetail) getSQLDetail();
    }

    public String getParsingSchema()
    {
        return getUIString(getSPIASQLDetail().getParsingSchema());
    }

    /**
     * Throws NumberFormatException if the detail's frequency is null or not a whole number; it is
     * not defaulted the way the string getters are.
     */
    public String getExecFrequency()
    {   long f = Long.parseLong(getSPIASQLDetail().getExecFrequency());
        return formatLongValue(f);
    }

    /**
     * Returns the string passed in, or a default string, which is "", if it
     * is null. Used by the getters in this class.
     * @param s the string to be returned.
     * @return the string, or "" if the string passed in is null.
     */
    private String getUIString(String s)
    {   return s == null ? "" : s;
    }

    /**
     * Creates data for per plan stats table.
     * @return a data list for the table
     */
    public DataObjectList getPerPlanStatsData()
    {   ArrayList perPlanStats = getSPIASQLDetail().getPerPlanStats();
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData row;
        ArrayList perPlanStat;
        Float value;
        String name, strValue;
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), this.getLocale());
        ResourceBundle dbrb =
            ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.DBMsg.class.getName(), this.getLocale());

        // Seven rows, one per entry of m_perPlanStatsTableRows in that order. Row 0 is the plan
        // hash value row; rows 1 to 6 are metrics, and index i also selects element i inside each
        // per-plan stat list.
        for (int i = 0; i < 7; i++)
        {   row = new DictionaryData();
            name = m_perPlanStatsTableRows[i];
            // Only metric rows get a localized metric name plus the seconds unit for time metrics.
            // Row 0 takes its label from the DBMsg bundle instead of SPIAMsg.
            if (i != 0)
                row.put(m_perPlanStatsTableColIDs[0], SPIAReport.getMetricNLSName(name, this.getLocale()) + 
                        (SPIAReport.isTimeMetric(name) ? rb.getString("SEC_UNIT") : new String()));
            else
                row.put(m_perPlanStatsTableColIDs[0], dbrb.getString("PLAN_HASH_VALUE"));

            // Twenty plan slots: j 0 to 9 are trial 1 plans 1 to 10 and j 10 to 19 are trial 2
            // plans 1 to 10, written to column j+1 because column 0 holds the row name. For
            // example, j = 12 fills "trial2plan3". getPerPlanStats() must return at least 20
            // entries or get(j) throws.
            for (int j = 0; j < 20; j++)
            {   perPlanStat = (ArrayList) perPlanStats.get(j);
                // An empty stat list marks a plan slot with no plan, so that cell is left unset
                // rather than filled with "-".
                if (!perPlanStat.isEmpty())
                {   if (i != 0)
                    {   value = (Float) perPlanStat.get(i);
                        if (value.isNaN())
                            row.put(m_perPlanStatsTableColIDs[j+1], "-");
                        else
                            if (SPIAReport.isTimeMetric(name))
                                row.put(m_perPlanStatsTableColIDs[j + 1], SPIAReport.getFormattedFloat(value.floatValue(), this.getLocale()));
                            else
                                row.put(m_perPlanStatsTableColIDs[j + 1], SPIAReport.getFormattedFloat0(value.floatValue(), this.getLocale()));
                    }
                    else
                    {   strValue = (String) perPlanStat.get(i);
                        row.put(m_perPlanStatsTableColIDs[j + 1], strValue);
                    }
                }
            }
                list.addItem(row);
        }
        return list;
    }

    /**
     * Creates data for single execution stats table.
     * @return a data list for the table
     */
    public DataObjectList getSingleExecStatsData()
    {
        ArrayList singleExecStats = getSPIASQLDetail().getSingleExecStats();
        int rowNum = singleExecStats.size();
        int colNum = m_singleExecStatsTableColIDs.length - 1;

        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData row;
        Object[] singleExecStat;
        Float value;
        String name;
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), this.getLocale());

        for (int i = 0; i < rowNum; i++)
        {
            // Each entry is an Object[] laid out like the column ids: 0 status, 1 metric name
            // (String), 2 to 5 Float values, 6 Boolean show-image flag. A shorter array or a
            // different type fails here with an exception.
            singleExecStat = (Object[]) singleExecStats.get(i);
            row = new DictionaryData();
            row.put(m_singleExecStatsTableColIDs[0], singleExecStat[0]);
            name = (String) singleExecStat[1];
            row.put(m_singleExecStatsTableColIDs[1],  SPIAReport.getMetricNLSName(name, this.getLocale())
                    + (SPIAReport.isTimeMetric(name) ? rb.getString("SEC_UNIT") : new String()));
            // The net impact on workload percentage always uses getFormattedFloat, whatever the
            // metric type. Only the before and after values switch formatter on isTimeMetric.
            value = (Float) singleExecStat[2];
            // NaN stands for "no value" and is rendered as "-". A null Float would throw at isNaN.
            if (value.isNaN())
                row.put(m_singleExecStatsTableColIDs[2], "-");
            else
                row.put(m_singleExecStatsTableColIDs[2], SPIAReport.getFormattedFloat(value.floatValue(), this.getLocale()));
            value = (Float) singleExecStat[3];
            if (value.isNaN())
                row.put(m_singleExecStatsTableColIDs[3], "-");
            else
                if (SPIAReport.isTimeMetric(name))
                    row.put(m_singleExecStatsTableColIDs[3], SPIAReport.getFormattedFloat(value.floatValue(), this.getLocale()));
                else
                    row.put(m_singleExecStatsTableColIDs[3], SPIAReport.getFormattedFloat0(value.floatValue(), this.getLocale()));
            value = (Float) singleExecStat[4];
            if (value.isNaN())
                row.put(m_singleExecStatsTableColIDs[4], "-");
            else
                if (SPIAReport.isTimeMetric(name))
                    row.put(m_singleExecStatsTableColIDs[4], SPIAReport.getFormattedFloat(value.floatValue(), this.getLocale()));
                else
                    row.put(m_singleExecStatsTableColIDs[4], SPIAReport.getFormattedFloat0(value.floatValue(), this.getLocale()));
            value = (Float) singleExecStat[5];
            if (value.isNaN())
                row.put(m_singleExecStatsTableColIDs[5], "-");
            else
                row.put(m_singleExecStatsTableColIDs[5], SPIAReport.getFormattedFloat(value.floatValue(), this.getLocale()));
            row.put(m_singleExecStatsTableColIDs[6], (Boolean) singleExecStat[6]);
            list.addItem(row);
        }
        return list;
    }

    /**
     * Checks whether to show plan change analysis header
     * @return true if the analysis header section needs to show.
     */
    public boolean getShowPlanChangeAnalysisHeader()
    {
        // Uses the same flag as getShowProblemFindings, so the header is shown exactly when the
        // problem findings section is.
        return getSPIASQLDetail().getShowProblemFindings();
    }

    /**
     * Checks whether to show problem findings, which is equivalent to whether
     * to show the plan change analysis results section.
     * @return true if problem findings need to show.
     */
    public boolean getShowProblemFindings()
    {
        return getSPIASQLDetail().getShowProblemFindings();
    }

    /**
     * Gets problem findings of plan change analysis.
     * @return the string to be shown to user
     */
    public String getProblemFindings()
    {
        return getUIString(getSPIASQLDetail().getProblemFindings());
    }

    /**
     * Checks whether to show symptom findings of plan change analysis
     * @return true if symptom findings need to show.
     */
    public boolean getShowSymptomFindings()
    {
        return getSPIASQLDetail().getShowSymptomFindings();
    }

    /**
     * Gets symptom findings of plan change analysis
     * @return the string to be shown to user
     */
    public String getSymptomFindings()
    {
        return getUIString(getSPIASQLDetail().getSymptomFindings());
    }

    /**
     * Checks whether to show error findings of plan change analysis
     * @return true if error findings need to show.
     */
    public boolean getShowErrorFindings()
    {
        return getSPIASQLDetail().getShowErrorFindings();
    }

    /**
     * Gets error findings of plan change analysis
     * @return the string to be shown to user
     */
    public String getErrorFindings()
    {
        return getUIString(getSPIASQLDetail().getErrorFindings());
    }

    /**
     * Checks whether to show information findings of plan change analysis
     * @return true if information findings need to show.
     */
    public boolean getShowInformationFindings()
    {
        return getSPIASQLDetail().getShowInformationFindings();
    }

    /**
     * Gets information findings of plan change analysis
     * @return the string to be shown to user
     */
    public String getInformationFindings()
    {
        return getUIString(getSPIASQLDetail().getInformationFindings());
    }

    /**
     * Gets plan hash value before.
     * @return the string to be shown to user
     */
    public String getPlanHashValueBefore()
    {
        return getUIString(getSPIASQLDetail().getPlanHashValueBefore());
    }

    /**
     * Gets plan hash value after.
     * @return the string to be shown to user
     */
    public String getPlanHashValueAfter()
    {
        return getUIString(getSPIASQLDetail().getPlanHashValueAfter());
    }

    /**
     * Sets plan hash value before
     * @param hash plan hash value before
     */
    public void setPlanHashValueBefore(String hash)
    {
        getSPIASQLDetail().setPlanHashValueBefore(hash);;
    }

    /**
     * Sets plan hash value after
     * @param hash plan hash value after
     */
    public void setPlanHashValueAfter(String hash)
    {
        getSPIASQLDetail().setPlanHashValueAfter(hash);
    }

    /**
     * Gets plan hash list before, which is used by MenuList UI.
     * @return the DataObjectList used for MenuList
     */
    public GenDataObjectList getPlanHashListBefore()
    {
        // Rebuilt on every call so the menu always reflects the detail's current list. Each plan
        // hash is both the shown text and the submitted value of a menu entry.
        m_planHashListBefore = new GenDataObjectList(false);
        ArrayList planHash = getSPIASQLDetail().getPlanHashListBefore();
        int size = planHash.size();
        DictionaryData row = null;
        String item;
        for (int i = 0; i < size; i++)
        {
            row = new DictionaryData();
            item = (String) planHash.get(i);
            row.put(STEXT, item);
            row.put(SVAL, item);
            m_planHashListBefore.addItem(row);
        }
        return m_planHashListBefore;
    }

    /**
     * Gets plan hash list after, which is used by MenuList UI.
     * @return the DataObjectList used for MenuList
     */
    public GenDataObjectList getPlanHashListAfter()
    {
        // Rebuilt on every call, like the before list. Each plan hash is both the shown text and
        // the submitted value.
        m_planHashListAfter = new GenDataObjectList(false);
        ArrayList planHash = getSPIASQLDetail().getPlanHashListAfter();
        int size = planHash.size();
        DictionaryData row = null;
        String item;
        for (int i = 0; i < size; i++)
        {
            row = new DictionaryData();
            item = (String) planHash.get(i);
            row.put(STEXT, item);
            row.put(SVAL, item);
            m_planHashListAfter.addItem(row);
        }
        return m_planHashListAfter;
    }

    public ExecutionPlanUI getExecPlanUIBefore()
    {
        // A new ExecutionPlanUI is made on each call while a plan exists. With no plan, whatever
        // was built on an earlier call is returned, which is null if none was ever built.
        if (getSPIASQLDetail().getExecPlanBefore() != null)
        {
            m_execPlanUIBefore = new ExecutionPlanUI(this, getSPIASQLDetail().getExecPlanBefore());
        }
        return m_execPlanUIBefore;
    }

    public ExecutionPlanUI getExecPlanUIAfter()
    {
        // Same rule as the before plan: rebuilt while a plan exists, otherwise the last one built,
        // or null, is returned.
        if (getSPIASQLDetail().getExecPlanAfter() != null)
        {
            m_execPlanUIAfter = new ExecutionPlanUI(this, getSPIASQLDetail().getExecPlanAfter());
        }
        return m_execPlanUIAfter;
    }

    /**
     * Creates data for columns in execution plan table
     * The predicate column is shown as text.
     */
    public DataObjectList getExecPlanColumnFormatData()
    {
        // The five entries line up by position with the headers in getExecPlanColumnHeaderData:
        // line id, object name, cardinality, cost, predicate. Only cost is formatted as a number.
        // Reordering one list without the other mismatches the columns.
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData column;

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        list.addItem(column);
        
        return list;
    }

    /**
     * Gets header of the stats table
     * @return string of the table header
     */
    public String getStatsTableHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), this.getLocale());
        String header;
        // DBReplay tasks label the section as average execution stats; all other tasks label it as
        // single execution stats.
        if(m_isDBReplay)
        {
            header = rb.getString("AVE_EXEC_STATS");
        }
        else
        {
            header = rb.getString("SINGLE_EXEC_STATS");
        }
        return header;
    }

    /**
     * Creates headers of exec plan table columns
     * 
     * @return a collection of column headers.
     */
    public DataObjectList getExecPlanColumnHeaderData()
    {
        // Header order must match the formats in getExecPlanColumnFormatData.
        GenDataObjectList list = new GenDataObjectList(false);
        ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        DictionaryData column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_LINE_ID"));
        
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_OBJECTNAME"));
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_CARDINALITY"));
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_COST"));
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_PREDICATE"));
        list.addItem(column);
        
        return list;
    }


    public void setShowInformationFinding(boolean showInformationFinding)
    {
        this.m_showInformationFinding = showInformationFinding;
    }

    public boolean getShowInformationFinding()
    {
        return m_showInformationFinding;
    }

    /**
     * @param sourceURL The sourceURL to set.
     */
    public void setSourceURL(String sourceURL)
    {
        this.m_sourceURL = sourceURL;
    }

    /**
     * @param sourceLabel The sourceLabel to set.
     */
    public void setSourceLabel(String sourceLabel)
    {
        this.m_sourceLabel = sourceLabel;
    }

    /**
     * @return Returns the sourceURL.
     */
    public String getSourceURL()
    {
        return m_sourceURL;
    }

    /**
     * @return Returns the sourceLabel.
     */
    public String getSourceLabel()
    {
        return m_sourceLabel;
    }
    
    /**
     * Sets whether this is a DBReplay task.
     * @param value
     */
    public void setIsDBReplay(boolean value)
    {
        m_isDBReplay = value;
    }
    
    /**
     * Gets whether this is a DBReplay task.
     * @return m_isDBReplay
     */
    public boolean getIsDBReplay()
    {
        return m_isDBReplay;
    }
    
    /**
     * Gets whether there is only one plan before in the trial
     * @return true if there is only one plan before
     */
    public boolean getSinglePlanBefore()
    {
        return getSPIASQLDetail().getSinglePlanBefore();
    }
    
    /**
     * Gets whether there is only one plan after in the trial
     * @return true if there is only one plan after
     */
    public boolean getSinglePlanAfter()
    {
        return getSPIASQLDetail().getSinglePlanAfter();
    }

    /** Checks whether either trial has more than one plan
     * @return boolean 
     */
    public boolean getIsMultiple()
    {   return (!getSinglePlanBefore() || !getSinglePlanAfter());
    }


    /**
     * The labels for plans 1 to 10 pair with the per plan stats columns of the same plan number in
     * both trials.
     */
    public String getPlan1Label()
    {   ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return rb.getString("PLAN") + " 1";
    }

    public String getPlan2Label()
    {   ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return rb.getString("PLAN") + " 2";
    }

    public String getPlan3Label()
    {   ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return rb.getString("PLAN") + " 3";
    }

    public String getPlan4Label()
    {   ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return rb.getString("PLAN") + " 4";
    }

    public String getPlan5Label()
    {   ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return rb.getString("PLAN") + " 5";
    }

    public String getPlan6Label()
    {   ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return rb.getString("PLAN") + " 6";
    }

    public String getPlan7Label()
    {   ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return rb.getString("PLAN") + " 7";
    }

    public String getPlan8Label()
    {   ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return rb.getString("PLAN") + " 8";
    }

    public String getPlan9Label()
    {   ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return rb.getString("PLAN") + " 9";
    }

    public String getPlan10Label()
    {   ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return rb.getString("PLAN") + " 10";
    }

    /**
     * Plan column N of trial 1 is shown only when the before list holds at least N hashes. This
     * matches the non-empty slots filled in getPerPlanStatsData.
     */
    public boolean getShowTrial1Plan1()
    {   return (getSPIASQLDetail().getPlanHashListBefore().size()) > 0;
    }

    public boolean getShowTrial1Plan2()
    {   return (getSPIASQLDetail().getPlanHashListBefore().size()) > 1;
    }

    public boolean getShowTrial1Plan3()
    {   return (getSPIASQLDetail().getPlanHashListBefore().size()) > 2;
    }

    public boolean getShowTrial1Plan4()
    {   return (getSPIASQLDetail().getPlanHashListBefore().size()) > 3;
    }

    public boolean getShowTrial1Plan5()
    {   return (getSPIASQLDetail().getPlanHashListBefore().size()) > 4;
    }

    public boolean getShowTrial1Plan6()
    {   return (getSPIASQLDetail().getPlanHashListBefore().size()) > 5;
    }

    public boolean getShowTrial1Plan7()
    {   return (getSPIASQLDetail().getPlanHashListBefore().size()) > 6;
    }

    public boolean getShowTrial1Plan8()
    {   return (getSPIASQLDetail().getPlanHashListBefore().size()) > 7;
    }

    public boolean getShowTrial1Plan9()
    {   return (getSPIASQLDetail().getPlanHashListBefore().size()) > 8;
    }

    public boolean getShowTrial1Plan10()
    {   return (getSPIASQLDetail().getPlanHashListBefore().size()) > 9;
    }

    /**
     * Plan column N of trial 2 is shown only when the after list holds at least N hashes.
     */
    public boolean getShowTrial2Plan1()
    {
        return (getSPIASQLDetail().getPlanHashListAfter().size()) > 0;
    }

    public boolean getShowTrial2Plan2()
    {
        return (getSPIASQLDetail().getPlanHashListAfter().size()) > 1;
    }

    public boolean getShowTrial2Plan3()
    {
        return (getSPIASQLDetail().getPlanHashListAfter().size()) > 2;
    }

    public boolean getShowTrial2Plan4()
    {
        return (getSPIASQLDetail().getPlanHashListAfter().size()) > 3;
    }

    public boolean getShowTrial2Plan5()
    {
        return (getSPIASQLDetail().getPlanHashListAfter().size()) > 4;
    }

    public boolean getShowTrial2Plan6()
    {
        return (getSPIASQLDetail().getPlanHashListAfter().size()) > 5;
    }

    public boolean getShowTrial2Plan7()
    {
        return (getSPIASQLDetail().getPlanHashListAfter().size()) > 6;
    }

    public boolean getShowTrial2Plan8()
    {
        return (getSPIASQLDetail().getPlanHashListAfter().size()) > 7;
    }

    public boolean getShowTrial2Plan9()
    {
        return (getSPIASQLDetail().getPlanHashListAfter().size()) > 8;
    }

    public boolean getShowTrial2Plan10()
    {
        return (getSPIASQLDetail().getPlanHashListAfter().size()) > 9;
    }
    
}
