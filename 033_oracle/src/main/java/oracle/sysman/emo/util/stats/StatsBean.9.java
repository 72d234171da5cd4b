package oracle.sysman.emo.util.stats;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;

public class StatsBean extends DBJobObject implements StatsConstants

{

    // logger
    private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");

    private SimpleDateFormat m_sqlDateFormat = null;
    private String m_actionType = "gather";

    // SPA validation settings
    private boolean m_validateWithSPA = false;
    private String  m_spaTaskName;
    private String  m_spaTaskOwner;

    private Timestamp m_historyAvailability = null;

    // holds list of timestamps for restoring
    private StatsRestoreTimestamp m_statsRestoreTimestamp = null;

    // holds options for gathering
    private StatsGatherOptions m_gatherStatsOptions;
    private String m_sname = null;
    private String m_oname = null;
    private String m_partitionName = null;
    private String m_subPartitionName = null;
    private String m_objType = null;
    private String m_scope = null;
    private boolean m_launchedFromDBObjectsSearch = false;

    private String m_reportingMode;
    private String m_concurrent;
    private String m_globalTempTable;

    private String m_action = null;
    private String m_jobPage = null;
    private String m_cancelURL = null;

    /**
     * Export destination for private statistics. An export type of "YES"
     * selects the existing schema and table, otherwise the new ones are used.
     */
    private String m_exportType = "YES";
    private String m_exportExistSchema = "";
    private String m_exportExistTable = "";
    private String m_exportNewSchema = "";
    private String m_exportNewTable = "";
    private String m_schema;

    /**
     * Method to validate the restore timestamp
     */
    public void validateRestoreTimestamp(Hashtable<String,String> errors)
    {
        // Make sure that the start date specified is not in the future
        Date curDate = new Date();
        // The restore date is compared against two bounds. Both failures write to the same
        // "startDateSB" key, so when both apply, the second message replaces the first.
        Calendar restoreDate =  m_statsRestoreTimestamp.getStartDate();
        if (m_statsRestoreTimestamp != null && (restoreDate.getTime().after(curDate)))
        {
            errors.put("startDateSB", getMessage("RESTORE_DATE_FUTURE"));
        }
        // m_historyAvailability is the earliest restorable point. The start date must not precede
        // it.
        if (restoreDate.getTime().before(m_historyAvailability))
        {
            errors.put("startDateSB", getMessage("RESTORE_DATE_BEFORE_AVAIL"));
        }
    }

    /**
     * Method to do validation checking on the user parameters supplied
     */
    public void validateOptions(Hashtable<String,String> errors)
    {
        // If estimate percentage is specified, make sure the value is between
        // 0 and 100
        if (m_gatherStatsOptions.getPercentageMethod().equals("estimatePercentage"))
        {
            // This branch applies only when the user chose an explicit estimate percentage. Other
            // percentage methods skip the range check entirely.
            if (m_gatherStatsOptions.getCurrentEstimate() != null && !m_gatherStatsOptions.getCurrentEstimate().equals(""))
            {
                double currentEstimate = Double.parseDouble(m_gatherStatsOptions.getCurrentEstimate());
                if (currentEstimate <= 0.0 ||
                    currentEstimate > 100.0)
                {
                    errors.put("currentEstimate",getMessage("ESTIMATE_WARNING"));
                }
            }
            else
            {
                errors.put("currentEstimate",getMessage("ESTIMATE_WARNING"));
            }
        }

        // If user specified parallel degree , make sure the value is greater
        // than 0 and at most 100

        if (m_gatherStatsOptions.getParallelDegree().equals("definedParallelDegree"))
        {

            if (m_gatherStatsOptions.getDegreeValue() != null && !m_gatherStatsOptions.getDegreeValue().equals(""))
            {
                double degreeValue = Double.parseDouble(m_gatherStatsOptions.getDegreeValue());
                if (degreeValue <= 0.0 ||
                    degreeValue > 100.0)
                {
                    errors.put("degreeValue",getMessage("DEGREE_WARNING"));
                }
            }
            else
            {
                errors.put("degreeValue",getMessage("DEGREE_WARNING"));
            }
        }
    }

    public String getSchemaLovDestinationTable() {

        String destination = "/em/console/database/stats/" +
                             "stats" + "?" +
                             "event=launchSchemaLov" + "&" +
                             "callingPageName=/database/stats/wizAddSchemaTables" + "&" +
                             "target="+ getTargetName() + "&" +
                             "type="+ getTargetType();

        return destination;
    }

    public String getSchemaLovDestination() {

        String destination = "/em/console/database/stats/" +
                             "stats" + "?" +
                             "event=launchSchemaLov" + "&" +
                             "callingPageName=/database/stats/wizAddSchemaObjects" + "&" +
                             "target="+ getTargetName() + "&" +
                             "type="+ getTargetType();


        return destination;
    }

    /**
     * Builds the link shown after job submission. On version 10 or higher, it points to the
     * scheduler jobs page with a create_ok event. Otherwise it points to the run details page for
     * this execution id.
     */
    public String getJobDest(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        if (getIfVersion10OrHigher()) {

            HashMap<String,String> props = new HashMap<String,String>();
            props.put("event", "create_ok");
            props.put("pageName", getJobPage());
            props.put("type", getTargetType());
            props.put("target", getTargetName());
            props.put("oname", getJobName());

            String destUrl = ServletUtil.getServletContextPath(request,"database/instance/schr/jobs");
            // URLUtil.getURL appends the props map as query parameters to the context path.
            destUrl = URLUtil.getURL(destUrl, props, null, true);

            return destUrl;
        }
        // Older versions: link to the job run details page

        HashMap<String,String> props = new HashMap<String,String>();
        props.put("execId", getExecId());
        props.put("jobName", getJobName());

        props.put("type",getTargetType());
        props.put("target",getTargetName());
        String url = ServletUtil.getServletContextPath(request,"jobs/runDetails");

        url = URLUtil.getURL(url, props, null, true);
        return url;

    }

    /**
     * Wraps the localized action name in the JOB_SUBMITTED pattern. An action type outside gather,
     * restore, delete, lock and unlock returns null.
     */
    public String getJobAction() {
        MessageFormat mf = new MessageFormat(getMessage("JOB_SUBMITTED"));
        String message = null;

        if (m_actionType.equals("gather")) {
            Object[] args = {getMessage("ACTION_GATHER")};
            message = mf.format(args);
        } else if (m_actionType.equals("restore")) {
            Object[] args = {getMessage("ACTION_RESTORE")};
            message = mf.format(args);
        } else if (m_actionType.equals("delete")) {
            Object[] args = {getMessage("ACTION_DELETE")};
            message = mf.format(args);
        } else if (m_actionType.equals("lock")) {
            Object[] args = {getMessage("ACTION_LOCK")};
            message = mf.format(args);
        } else if (m_actionType.equals("unlock")) {
            Object[] args = {getMessage("ACTION_UNLOCK")};
            message = mf.format(args);
        }

        return message;

    }

    /**
     *      Getter for property m_action.
     *      @return Value of m_action.
     */
    public String getAction()
    {
        return m_action;
    }

    /**
     *      Setter for property m_action.
     *      @param action New value of property m_action.
     *
     */
    public void setAction(String action)
    {
        this.m_action = action;
    }

    /**
     * Returns the schema name.
     */
    public String getSname()
    {
        return m_sname;
    }

    /**
     * Sets the schema name.
     */
    public void setSname(String sname)
    {
        this.m_sname = sname;
    }

    /**
     * Returns the partition name.
     */
    public String getPartitionName()
    {
        return m_partitionName;
    }

    /**
     * Sets the partition name.
     */
    public void setPartitionName(String partitionName)
    {
        this.m_partitionName = partitionName;
    }

        /**
         * Returns the subpartition name.
         */
        public String getSubPartitionName()
        {
            return m_subPartitionName;
        }

        /**
         * Sets the subpartition name.
         */
        public void setSubPartitionName(String subPartitionName)
        {
            this.m_subPartitionName = subPartitionName;
        }

    /**
     * Returns the object name.
     */
    public String getOname()
    {
        return m_oname;
    }

    /**
     * Sets the object name.
     */
    public void setOname(String oname)
    {
        this.m_oname = oname;
    }


    /**
     *  Getters and Setters for Object Type
     */
    public String getObjType() 
    {
        return m_objType;
    }

    public void setObjType(String otype) 
    {

        m_objType = otype;

    }


    /**
     *  Getters and Setters for Scope
     */
    public String getScopeAttr()
    {
        return m_scope;
    }

    public void setScopeAttr(String scope) 
    {

        m_scope = scope;

    }


    public boolean getLaunchedFromDBObjectsSearch()
    {
        return m_launchedFromDBObjectsSearch;
    }

    public void setLaunchedFromDBObjectsSearch(boolean launchedFromDBObjectsSearch) {

      m_launchedFromDBObjectsSearch = launchedFromDBObjectsSearch;
    }

    /**
     * Gets the jobPage attribute of the StatsBean object
     *
     * @return  The jobPage value
     */
    public String getJobPage()
    {
        return m_jobPage;
    }

    /**
     * Sets the jobPage attribute of the StatsBean object
     *
     * @param jobPage  The new jobPage value
     */
    public void setJobPage(String jobPage)
    {
        this.m_jobPage = jobPage;
    }


    /**
     * Gets the cancelURL attribute of the StatsBean object
     *
     * @return  The cancelURL value
     */
    public String getMaintPageCancelURL()
    {
        return m_cancelURL;
    }

    /**
     * Updates the cancelURL attribute of the StatsBean object
     *
     * @param cancelURL  The new cancelURL value
     */
    public void setMaintPageCancelURL(String cancelURL)
    {
        this.m_cancelURL = cancelURL;
    }

    /**
     * Reading this property consumes it. The first call after an action was chosen returns true
     * and clears m_action, and every later call returns false until setAction is called again.
     */
    public boolean getDisplayConfirmation()
    {
        boolean value = false;

        if (m_action != null && !m_action.equals(""))
        {
            // indicates that there was just an action selected in the stat
            // maintenance table

            value = true;
            m_action = null;
        }

        return value;
    }

    /**
     * This method checks that the selected action applies to the selected object type;
     * if it does not, an error is put in the error array
     *
     */

    public void validateActionWithObjectType(Hashtable<String,String> errors) {
        boolean isPrivate = getIsPrivate();
        // The empty branch is deliberate. It stops the later branches from rejecting these
        // actions.
        if (m_actionType.equals("gather") || (m_actionType.equals("delete") && !isPrivate))
        {

            // All options are enabled with gather
        }
        else if (m_actionType.equals("restore") || m_actionType.equals("lock") || m_actionType.equals("unlock"))
        {
            if ((getObjType() != null) && (getObjType().equals("tableParts") || getObjType().equals("indexParts") || getObjType().equals("indexes")))
            {
                errors.put("mainText", getMessage("REPORT_ACTION_ERROR"));
            }

        }
        else if (isPrivate)
        {
            if (m_actionType.equals("delete") || m_actionType.equals("publish") || m_actionType.equals("export"))
            {
                String objType = getObjType();
                if (objType != null && (objType.equals("tableParts") || objType.equals("indexParts") || objType.equals("indexes")))
                {
                    errors.put("mainText", getMessage("REPORT_ACTION_ERROR"));
                }
            }
        }
        else if (!isPrivate && (m_actionType.equals("publish") || m_actionType.equals("export")))
        {
            errors.put("mainText", getMessage("REPORT_ACTION_ERROR"));
        }
    }

    /**
     * Formats a date given as 'yyyy-MM-dd HH:mm:ss' with the NLS date format.
     * A value that cannot be parsed is returned unchanged.
     */
    private String formatDateColumns(String theDate) {
        String formattedDate;
        Calendar cal = new GregorianCalendar();

        try {

            Date aDate = getSqlDateFormat().parse(theDate);
            cal.setTime(aDate);

            formattedDate = getNLSDateFormat().format(cal.getTime());

        } catch (Exception e) {
            formattedDate = theDate;
        }

        return formattedDate;
    }

    /**
     * Returns the NLS format for date column values.
     */
    private DateFormat getNLSDateFormat() {
      // A new DateFormat is built on each call, so a change of locale takes effect immediately.
      return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, getLocale());
    }

    /**
     * Returns the SQL format (for parsing) dates.
     */
    private SimpleDateFormat getSqlDateFormat() {
        // Created lazily and then reused by this bean. Locale.US keeps parsing of the fixed
        // numeric pattern independent of the user locale.
        if (m_sqlDateFormat == null){
            m_sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
        return m_sqlDateFormat;
    }

    /**
     * Returns the severity for acting on a locked object. Gather is an "error", while restore and
     * delete are only a "warning". Any other action returns null, meaning no message is added.
     */
    public String validateActionWithObjectLock(Hashtable<String,String> errors) {

        if (m_actionType.equals("gather")) {
            errors.put("mainText", getMessage("GATHER_LOCKED_OBJ"));
            return "error";
        }
        else if (m_actionType.equals("restore")) {
            errors.put("mainText", getMessage("RESTORE_LOCKED_OBJ"));
            return "warning";
        }
        else if (m_actionType.equals("delete")) {
            errors.put("mainText", getMessage("DELETE_LOCKED_OBJ"));
            return "warning";
        }

        return null;
    }

    /**
     * Splits a dotted name into at most four parts, keeping double-quoted parts intact with their
     * quotes. For example, SCOTT.EMP gives {"SCOTT", "EMP", null, null}, and "A.B".C gives
     * {"\"A.B\"", "C", null, null}. A null name returns four nulls.
     */
    public String[] getNames(String name) {
        String[] names = new String[4];
        int i = 0;
        boolean doneParse = false;

        if (name == null)
            return names;
        while (!doneParse) {
            int len = name.length();
            if (name.startsWith("\"")) {
                int indexOfQuote = name.indexOf("\"", 1);
                // If text follows the closing quote, the part ends at that quote. Skipping
                // indexOfQuote + 2 drops both the quote and the dot that follows it.
                if (indexOfQuote + 1 < len) {
                    names[i++] = name.substring(0, indexOfQuote + 1);
                    name = name.substring(indexOfQuote + 2);
                } else {
                    names[i++] = name;
                    doneParse = true;
                }
            } else {
                int indexOfDot = name.indexOf(".");
                if (indexOfDot < 0) {
                    names[i++] = name;
                    doneParse = true;
                } else {
                    names[i++] = name.substring(0, indexOfDot);
                    name = name.substring(indexOfDot + 1);
                }
            }
        }
        return names;
    }

    /**
     * Returns the distinct time zone regions recorded for the target in the repository, each
     * wrapped in a TimeZoneInfo. Any failure is logged and yields null rather than an empty array.
     */
    public Object[] getTimeZoneRegions(PageInfo pageInfo, String targetName, String targetType) {
        PreparedStatement stmt = null;
        ResultSet result = null;
        Object[] tzRegions = null;
        try {

        OracleConnection conn = getRepositoryConnection(pageInfo);
        //Fetch distinct available timezone regions for the target
        stmt = conn.prepareStatement("SELECT distinct timezone_region from mgmt_targets where target_name=? and target_type=? ");
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        ArrayList<TimeZoneInfo> timeZones = new ArrayList<TimeZoneInfo>();
        result = stmt.executeQuery();

        String tzone;
        int numZones = 1;
        while (result.next()) {
                tzone = result.getString(1);
                timeZones.add(new TimeZoneInfo(tzone));
            }
            tzRegions = timeZones.toArray();
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, result);
        }
        return tzRegions;
    }

    /**
     * Returns a private statistics message after inserting the fully qualified
     * table name into it.
     *
     * @param id message key
     * @return the message
     */
    public String getPrivateStatsMsg(String id)
    {
        MessageFormat mf = new MessageFormat(getMessage(id));
        Object[] args = {getSname() + "." + getOname()};
        return mf.format(args);
    }

    /**
     * If we are exporting private statistics, validates the export specification:
     * the method checks that the user has specified the owner and the table.
     *
     * @param strbuf receives the error message
     * @return true if the validation passes
     */
    public boolean validateExportParam(StringBuffer strbuf)
    {
        // Schema is checked before table, so at most one message is appended. Any action other
        // than export always passes.
        String exportSchema = null;
        String exportTable = null;
        if ("export".equals(m_actionType))
        {
            // "YES" selects the existing schema and table fields. Any other value selects the new
            // ones, and this must match the choice made in executePriStatsAction.
            if ("YES".equals(m_exportType))
            {
                exportSchema = m_exportExistSchema;
                exportTable = m_exportExistTable;
            }
            else
            {
                exportSchema = m_exportNewSchema;
                exportTable = m_exportNewTable;
            }
            if (exportSchema == null || exportSchema.trim().equals(""))
            {
                strbuf.append(getMessage("SPECIFY_OWNER"));
                return false;
            }
            if (exportTable == null || exportTable.trim().equals(""))
            {
                strbuf.append(getMessage("SPECIFY_TABLE"));
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes, publishes or exports the private statistics of the specified table.
     *
     * @param strbuf receives the result message
     * @return true if successful
     */
    public boolean executePriStatsAction(StringBuffer strbuf)
    {
        OracleCallableStatement stmt = null;
        Connection conn = null;
        try
        {
            String exportSchema = "";
            String exportTable = "";
            boolean ismore = false;
            conn = getTargetConnection();
            String sql = null;
            if ("delete".equals(m_actionType))
            {
                sql = "BEGIN dbms_stats.delete_pending_stats(?,?); END;";
            }
            else if ("publish".equals(m_actionType))
            {
                sql = "BEGIN dbms_stats.publish_pending_stats(?,?); END;";
            }
            else if ("export".equals(m_actionType))
            {
                if ("YES".equals(m_exportType))
                {
                    exportSchema = m_exportExistSchema;
                    exportTable = m_exportExistTable;
                    sql = "BEGIN    dbms_stats.export_pending_stats(ownname=>?,tabname=>?,stattab=>?,statown=>?); END;";
                }
                else
                {
                    exportSchema = m_exportNewSchema;
                    exportTable = m_exportNewTable;
                    // For a new destination, the statistics table is created first in the same
                    // anonymous block, so the export writes into a table that exists. The two
                    // extra leading binds are the owner and table passed to create_stat_table.
                    sql = "BEGIN    dbms_stats.create_stat_table(?,?);    dbms_stats.export_pending_stats(ownname=>?,tabname=>?,stattab=>?,statown=>?); END;";
                    ismore = true;
                }
            }
            if (sql == null)
            {
                strbuf.append(getMessage("NOT_VALID_ACTION"));
            }
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            if (!"export".equals(m_actionType))
            {
                // All names pass through BeanUtils.addQuotes before binding, so dbms_stats
                // receives them in quoted form.
                stmt.setString(1, BeanUtils.addQuotes(getSname()));
                stmt.setString(2, BeanUtils.addQuotes(getOname()));
            }
            else
            {
                // Bind order must follow the placeholders: an optional create_stat_table(owner,
                // table), then ownname and tabname for the source object, then stattab, which
                // takes the table, and statown, which takes the schema. Note that the last two are
                // bound table first, then schema.
                int i = 1;
                if (ismore)
                {
                    stmt.setString(i++, BeanUtils.addQuotes(exportSchema));
                    stmt.setString(i++, BeanUtils.addQuotes(exportTable));
                }
                stmt.setString(i++, BeanUtils.addQuotes(getSname()));
                stmt.setString(i++, BeanUtils.addQuotes(getOname()));
                stmt.setString(i++, BeanUtils.addQuotes(exportTable));
                stmt.setString(i++, BeanUtils.addQuotes(exportSchema));
            }
            stmt.execute();
            if ("delete".equals(m_actionType))
            {
                strbuf.append(getPrivateStatsMsg("DELETE_PRI_STATS_OK"));
            }
            else if ("publish".equals(m_actionType))
            {
                strbuf.append(getPrivateStatsMsg("PUBLISH_PRI_STATS_OK"));
            }
            else if ("export".equals(m_actionType))
            {
                MessageFormat mf = new MessageFormat(getMessage("EXPORT_PRI_STATS_OK"));
                Object[] args = {getSname() + "." + getOname(), exportSchema + "." + exportTable};
                strbuf.append(mf.format(args));
            }
        }
        catch (Exception e)
        {
            s_log.error(e.getMessage());
            strbuf.append(e.getMessage());
            return false;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return true;
    }

    /**
     * It implements the action "publish private stats by schema"
     *
     * @param strbuf receives the result message
     * @return true if successful
     */
    public boolean publishStatsBySchema(StringBuffer strbuf)
    {
        OracleCallableStatement stmt = null;
        Connection conn = null;
        try
        {

            conn = getTargetConnection();

            String sql = "BEGIN dbms_stats.publish_pending_stats(?,null); END;";
            stmt = (OracleCallableStatement) conn.prepareCall(sql);

            stmt.setString(1, BeanUtils.addQuotes(getSchema()));
            stmt.execute();

            MessageFormat mf = new MessageFormat(getMessage("PUBLISH_STATS_BY_SCHEMA_OK"));
            Object[] args = {getSchema()};
            strbuf.append(mf.format(args));
        }
        catch (Exception e)
        {
            s_log.error(e.getMessage());

            // The error text is matched by its ORA-20005 code, and that case gets a dedicated
            // localized warning instead of the raw database message.
            if (e.getMessage().indexOf("ORA-20005") >= 0){
                strbuf.append(getMessage("PUBLISH_STATS_BY_SCHEMA_WARNING"));
                return false;
            }

            strbuf.append(e.getMessage());
            return false;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return true;
    }

    private OptJobListUIDataSource m_jobListUIDataSource = null;

    /**
     * Returns the optimizer statistics job list data source, creating
     * an empty one if none exists yet.
     *
     * @return the job list data source
     *
     */
    public OptJobListUIDataSource getOptJobListTable() {

        if (m_jobListUIDataSource == null) {

            m_jobListUIDataSource = new OptJobListUIDataSource(new OptJobListDataSource(new ArrayList<HashMap>(), getLocale(), null));
        }

        return m_jobListUIDataSource;
    }

    private String m_optJobDetailReport = "";

    public String getOptJobDetailReport() {

        return m_optJobDetailReport;
    }

    /**
     * This method fetches an HTML report that will contain details for
     * the single optimizer statistics operation whose id is given in
     * the request parameter "id".
     *
     * @return  detailXML   the report
     *
     */
    public String getOptJobDetailReport(PageInfo pageInfo) {

        pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();

        OracleCallableStatement cstmt = null;
        String detailXML = "";

        String jobIDStr = request.getParameter("id");
        if(jobIDStr == null){
            return detailXML;
        }

        int jobid = Integer.parseInt(jobIDStr);

        try {

           EMConnection conn = getTargetConnection();

            String sql =
                    "begin" +
                    "   ? := dbms_stats.report_single_stats_operation( " +
                    "         opid => ?,   " +
                    "         detail_level => 'TYPICAL', " +
                    "          format =>'HTML' " +
                    "          ); \nend;";

           cstmt = (OracleCallableStatement)conn.prepareCall(sql);
           // Placeholder 1 is the function result, returned as a CLOB. Placeholder 2 is opid.
           cstmt.setInt(2, jobid);
           cstmt.registerOutParameter(1, Types.CLOB);

           cstmt.execute();

           Clob xmlText = cstmt.getClob(1);
           Reader reader = null;

           if (xmlText != null) {

                reader = xmlText.getCharacterStream();
                // The CLOB is read in full as one string. CLOB offsets start at 1, and the length
                // is narrowed to int.
                detailXML = xmlText.getSubString(1l, (int) xmlText.length());
            }
        }
        catch (SQLException e) {
            s_log.error(e.getMessage());
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
            }
        finally {
            JDBCUtil.close(cstmt);
            }

            // keep the report for getOptJobDetailReport()
        m_optJobDetailReport = detailXML;

        return detailXML;
    }

    /**
     * This method fetches a XML report that will contain all
     * details and status for the current optimizer statistics
     * job history list. The returning ArrayList contains more
     * HashMaps where each HashMap is for one job.
     *
     * @return  jobList  the ArrayList
     *
     */
    public ArrayList<HashMap> getOptJobListStatsReport(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();

        OracleCallableStatement cstmt = null;
        String detailXML = null;

        ArrayList<HashMap> jobList = new ArrayList<HashMap>();

        try {

           EMConnection conn = getTargetConnection();

           String sql =
                " begin " +
                " EXECUTE IMMEDIATE 'alter session set NLS_TIMESTAMP_TZ_FORMAT = ''YYYY-MM-DD HH24:MI:SS:FF TZH:TZM'''; " +
                "  ? := dbms_stats.report_stats_operations( " +
                "          detail_level => 'ALL', " +
                "           format => 'XML', " +
                "          since=> systimestamp-7 " +
                "  ); end;";

           cstmt = (OracleCallableStatement)conn.prepareCall(sql);
           cstmt.registerOutParameter(1, Types.CLOB);
           cstmt.execute();

           Clob xmlText = cstmt.getClob(1);
           Reader reader = null;
           // Failing to read the CLOB is treated as empty history instead of aborting the whole
           // list.
           try{

               if (xmlText != null) {
                  reader = xmlText.getCharacterStream();
                  detailXML = xmlText.getSubString(1l, (int) xmlText.length());
               }
           }catch(Exception e){
               // empty history or any other error
               detailXML= new String();
           }

           // The handler reads from the CLOB's character stream. That stream is null when no
           // report was returned.
           OptJobListReportHandler jobListBean = new OptJobListReportHandler(reader);

           jobList = jobListBean.getJobList(request);
         }
         catch (SQLException e) {
              s_log.error(e.getMessage());
         }
         catch (Exception e) {
             s_log.error(e.getMessage());
         }
         finally {
             JDBCUtil.close(cstmt);
         }

         OptJobListDataSource jobListDataSource = new OptJobListDataSource(jobList, getLocale(), pageInfo);

         m_jobListUIDataSource = new OptJobListUIDataSource(jobListDataSource);

         return jobList;
    }

    /**
     * Method to set the flag for validating with SPA
     * @param validateWithSPA the new flag value
     *
     */
    public void setValidateWithSPA(boolean validateWithSPA) {
        this.m_validateWithSPA = validateWithSPA;
    }

    /**
     * Method to get the flag for validating with SPA.
     * @return boolean
     *
     */
    public boolean getValidateWithSPA() {
        return m_validateWithSPA;
    }

    /**
     * The SPA validation option is hidden for autonomous database targets.
     */
    public boolean getShowValidateWithSPA() {
          return !DBSpaUtil.isAutonomousDatabase(getTargetType());
    }

    /**
     * Method to present schedule page or not in wizard.
     * @return boolean
     */
    public boolean getNeedSchedule() {
        return !m_validateWithSPA;
    }

    /**
     * This method creates the url for the SPIASummary page for
     * pending statistics
     * @return String
     */
    public String getSpaTaskPage(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();

       HashMap<String,String> props = new HashMap<String,String>();

       props.put("type", getTargetType());
       props.put("target", getTargetName());
       props.put("cmeTarget", getPDBName(pageInfo));
       props.put("cmeType", "oracle_pdb");

       props.put("event", "refresh");
       props.put("oneClickType", "oneclick_pending_stats");

       String destUrl = ServletUtil.getServletContextPath(request,"database/instance/SPIASummary");
       destUrl = URLUtil.getURL(destUrl, props, null, true);
       return destUrl;
    }

    /**
     * Method to get the SPA task name, qualified by its owner
     * @return String
     */
    public String getSpaTaskName(PageInfo pageInfo) {

        return m_spaTaskOwner+"."+m_spaTaskName;
    }

    /**
         * Return if interval mode is enabled or not
         *
         * @return true if interval mode is enabled, false otherwise
         */
    public boolean getIntervalSupported()
    {
        if (getSupportsGatheringMode())
        {
            return (getGatherStatsOptions().getGatheringMode().equals("INTERVAL"));
        }

        return false;
    }

        /**
         * Setter for private reporting mode variable.
         */
        public void setReportingMode(String reportingMode)
        {
            m_reportingMode = reportingMode;
        }

        /**
         * Getter for private reporting mode variable.
         *
         * @return reportingMode  The current selection for reporting mode
         */
        public String getReportingMode()
        {
            return m_reportingMode;
        }


        /**
         *  Getters and Setters for concurrent attribute
         */

        public void setConcurrent(String concurrent)
        {
            m_concurrent = concurrent;
        }

        public String getConcurrent()
        {
            return m_concurrent;
        }

        /**
         *  Getters and Setters for global temp tables
         */

        public void setGlobalTempTable(String globalTempTable)
        {
                    m_globalTempTable = globalTempTable;
        }

        public String getGlobalTempTable()
        {
            return m_globalTempTable;
        }

    public String getSchema()
    {
        return m_schema;
    }

    public void setSchema(String schema)
    {
        this.m_schema = schema;
    }

}
