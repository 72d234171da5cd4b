/*
 * Backs the SQL Monitor table region of a database home page. Once target and type are set,
 * initialize fetches the SQL_MONITOR metric history (for a pluggable database, from its parent
 * container database), and processStackedGraph turns each raw row map into a display row with bar
 * widths, localized tooltips, a status icon and a detail-page URL. getTableList runs that load
 * whenever no list is held, and getTableListSize goes through it. A failed or timed-out fetch sets
 * a 3-second poll interval and a loading message; each refreshData call clears the interval,
 * reloads and counts the attempt, so polling ends after the first load that does not fail or once
 * MAX_REFRESH_COUNT is reached.
 */
package oracle.sysman.db.homepage.ui;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.inst.SqlMonitorMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Bean for DB Home page SQL Monitor
 */
public class DbHomePageSQLMonitorBean
{
    /**
     * Table List
     */
    private List tableList = null;
    
    /**
     * Target name and type; the load runs only when ClusterUtil.isValidStringValue accepts both,
     * and both are copied into every row's detail URL.
     */
    String target = null;
    String type = null;
    /**
     * Kept as a boolean string; the setter ignores null or empty input, so this stays "false"
     * until a non-empty value arrives.
     */
    private String m_readOnlyMode = Boolean.FALSE.toString();

    /**
     * Resolved through DbHomepageUtil when the page sets it, and exposed back to the page as a
     * "true" or "false" string.
     */
    private boolean m_isTuningPackLicensed = false;
    /**
     * Set by setIsCDB; when true, the two width getters return the narrower column widths.
     */
    private boolean m_isCDB = false;
    
    //  Logger instance
    private static final Logger m_log = Logger.getLogger(DbHomePageSQLMonitorBean.class);    

    /**
     * Full width of one stacked bar in pixels; each row's CPU, I/O and other segments split this
     * width by their share of the total.
     */
    private static final int TOTAL_CHART_PIXEL = 100;

    // Time unit constants
    private static final double MICROSEC = 1E06;
    /**
     * Divisors for the microsecond values in the metric rows: 1E06 per second and 1000 per
     * millisecond; formatToString multiplies seconds by the same factors.
     */
    private static final double MILLISEC = 1000;

    /**
     * Keys under which processStackedGraph stores computed values in each row map for the page to
     * bind to.
     */
    public static final String CPU_WIDTH_PX = "cpuWidthPX";
    public static final String USER_IO_WIDTH_PX = "userIOWidthPX";
    public static final String OTHER_WIDTH_PX = "otherWidthPX";
    
    public static final String CPU_DESC = "cpuDesc";
    public static final String USER_DESC = "userDesc";
    public static final String OTHER_DESC = "otherDesc";
    public static final String TOTAL_DESC = "totalDesc";
    public static final String DURATION_DESC = "durationDesc";
    public static final String DURATION_TEXT = "durationText";
    public static final String DURATION_WIDTH_PX = "durationPX";
    public static final String SESSION_ID_INTEGER = "sessionIdInt";
    public static final String SQL_ID_URL = "sqlIDURL";
    // The possible states sql monitor can be in 
    public static final String STATUS_QUEUED = "QUEUED";
    /**
     * Only these values are tested against a row's status; EXEC and EXECUTING share the executing
     * icon, and any value not matched, DONE included, gets the done icon.
     */
    public static final String STATUS_EXEC = "EXEC";
    public static final String STATUS_DONE = "DONE";
    public static final String STATUS_DONE_ERROR = "DONE (ERROR)";
    public static final String STATUS_EXECUTING = "EXECUTING";

    // internal constants
    private static final String BACKGROUND_COLOR = "background-color:";
    /**
     * Complete inline CSS declarations, returned unchanged by the colour getters.
     */
    private static final String CPU_RGB = BACKGROUND_COLOR + "#00CC00;";
    private static final String IO_RGB = BACKGROUND_COLOR + "#004AE7;";
    private static final String WAIT_RGB = BACKGROUND_COLOR + "#E46800;";

    /**
     * The load re-arms polling after a failure only while refreshCount is below this.
     */
    private static final int MAX_REFRESH_COUNT = 10;
    
    /**
     * Poll interval strings in milliseconds; INTERVAL_NONE is the starting value and is restored
     * at the start of every refresh.
     */
    private static final String INTERVAL_3S = "3000";
    private static final String INTERVAL_NONE = "-1";

    /**
     * Needs an active FacesContext, so it works only while a JSF request is being handled.
     */
    private HttpServletRequest getRequest()
    {   
      return (HttpServletRequest)
          FacesContext.getCurrentInstance().getExternalContext().getRequest();
    }

    /**
     * The bundle is looked up on every call, so each header getter and formatter gets text in the
     * current client's locale.
     */
    private ResourceBundle getBundle() {
        // Use the client locale rather than assuming English
        Locale locale = NLSUtil.getClientLocale(); 
    	return ResourceBundle.getBundle(
    			SqlMonitorMsg.class.getName(), locale);
    }    

    public DbHomePageSQLMonitorBean()
    {
    }

    /**
     * Target type
     */
    public String getType()
    {
        return type;
    }

    public void setType(String p_type)
    {
      type = p_type;
    }

    /**
     * Target name
     */
    public String getTarget()
    {
       return target;
    }

    public void setTarget(String p_target)
    {
       target=p_target;
    }


    /**
     * Fixed CPU color
     */
    public String getCpuColor()
    {
        return CPU_RGB;
    }

    /**
     * Fixed I/O color
     */
    public String getIoColor()
    {
        return IO_RGB;
    }

    /**
     * Fixed wait color
     */
    public String getWaitColor()
    {
        return WAIT_RGB;
    }
    
    /*
     * Property String for columns length
     * Depends on whether the target is a CDB
     */
	public String getDurationWidth(){
		String width = "180";
		if(m_isCDB)
		   width = "120";
		return width;
	}
	/**
	 * Returns a column width string, not a time: 190, or 150 for a container database.
	 */
	public String getDatabaseTime(){
		String width = "190";
		if(m_isCDB)
		   width = "150";
		return width;
	}
    public String getDurationHeader()
    {
        return  getBundle().getString("DURATION");
    }

    public String getSqlIDHeader()
    {
        return  getBundle().getString("SQL_ID");
    }

    public String getSessionHeader()
    {
        return  getBundle().getString("SESSION_ID");
    }

    public String getInstCountHeader()
    {
        return  getBundle().getString("NUM_INSTANCE");
    }

    public String getDopHeader()
    {
        return  getBundle().getString("DEGREEPARA");
    }

    public String getParallelHeader()
    {
        return  getBundle().getString("PARALLEL");
    }

    public String getStatusHeader()
    {
        return  getBundle().getString("STATUS");
    }
    
    public String getdbTimeHeader()
    {
        return  getBundle().getString("DATABASE_TIME");
    }
    
    public String getInstId()
    {
        return  getBundle().getString("INST_NAME");
    }
    
    /*
     * @param value in micro seconds
     */
    private String formatMicroToString(double value, String label)
    {
        // Picks the unit by size: 2500 is not below 1000 and 2500/1E06 is below 1, so it prints
        // "2.50" milliseconds; 3,400,000 prints "3.40" seconds; 750 stays "750.00" microseconds.
        // The label, number and unit fill the TABLE_TOOLTIP pattern.
        ResourceBundle rb = getBundle();
        Locale locale = NLSUtil.getClientLocale();
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        ((DecimalFormat)nf).applyPattern("#0.00");
        
        String pattern = rb.getString("TABLE_TOOLTIP");
        Object[] args = new Object[3];
        args[0] = label;
        
        if (value < MILLISEC) 
	{
            args[1] = nf.format(value);
            args[2] = rb.getString("MICROSECONDS");
        }
        else if (value/MICROSEC < 1)
        {
            args[1] = nf.format(value/MILLISEC);
            args[2] = rb.getString("MILLISECONDS");
        }
        else
        {
            args[1] = nf.format(value/MICROSEC);
            args[2] = rb.getString("SECONDS");
        }
        
        return MessageFormat.format(pattern, args);
    }
    
    /*
     * @param value in seconds
     */
    private String formatToString(double value, String label)
    {
        // Same layout as formatMicroToString but takes seconds: 0.0005 becomes "500.00"
        // microseconds, 0.25 becomes "250.00" milliseconds and 12 stays "12.00" seconds.
        ResourceBundle rb = getBundle();

        Locale locale = NLSUtil.getClientLocale();
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        ((DecimalFormat)nf).applyPattern("#0.00");
        
        String pattern = rb.getString("TABLE_TOOLTIP");
        Object[] args = new Object[3];
        args[0] = label;

        if (value < 0.001) 
	{
            args[1] = nf.format(value * MICROSEC);
            args[2] = rb.getString("MICROSECONDS");
    	}
        else if (value < 1)
        {
            args[1] = nf.format(value * MILLISEC);
            args[2] = rb.getString("MILLISECONDS");
        }
        else
        {
	    args[1] = nf.format(value);
	    args[2] = rb.getString("SECONDS");
        }
        
        return MessageFormat.format(pattern, args);
    }

    /**
     * Builds new row maps from the raw metric rows rather than changing them; a non-null pdbName
     * keeps only that container's rows, and a null pdbName keeps all of them.
     */
    private List<HashMap> processStackedGraph(List<HashMap> list, String pdbName)
    {
        ResourceBundle rb = getBundle();

        Locale locale = NLSUtil.getClientLocale();
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        ((DecimalFormat)nf).applyPattern("#0.00");
        
        String pattern = rb.getString("TABLE_DATA_LABEL");        
        
        ArrayList<HashMap> resultList = new ArrayList<HashMap>();
        for (HashMap hm : list)
        {
        	String pdbNameProp = (String) hm.get("con_name");
		    // A row with no con_name is skipped whenever a pdbName is given, because equals
		    // returns false for null.
		    if (pdbName != null && pdbName.equals(pdbNameProp) == false) {
		    	continue;
		    }
		    
            HashMap result = new HashMap();
            result.put("con_name",hm.get("con_name"));
            result.put("sql_id",hm.get("sql_id"));
            result.put("sql_text",hm.get("sql_text"));
            
            String sessionId = (String)hm.get("session_id");
            result.put("session_id",sessionId);
            
	        String cpuTime = (String)hm.get("cpu_time");
	        String userIOWaitTime = (String)hm.get("user_io_wait_time");
	        String otherWaitTime = (String)hm.get("other_wait_time");
            
	        // Missing values count as zero
	        double dblCpuTime = cpuTime == null ? 0 : Double.valueOf(cpuTime);
	        double dblUserIOWaitTime = userIOWaitTime == null ? 0 : Double.valueOf(userIOWaitTime);
	        double dblOtherWaitTime = otherWaitTime == null ? 0 : Double.valueOf(otherWaitTime);
	        
	        // The bar widths are shares of this sum: CPU 300, I/O 100 and other 100 give a total
	        // of 500 and widths of 60, 20 and 20 pixels. With all three at zero, getFraction
	        // returns 0 for each.
	        double totalTime = dblCpuTime + dblUserIOWaitTime + dblOtherWaitTime;

            double cpuWidthPX = getFraction(TOTAL_CHART_PIXEL * dblCpuTime, totalTime);
            double userIOWidthPX = getFraction(TOTAL_CHART_PIXEL * dblUserIOWaitTime, totalTime);
            double otherWidthPX = getFraction(TOTAL_CHART_PIXEL * dblOtherWaitTime, totalTime);
            result.put(CPU_WIDTH_PX, cpuWidthPX);
            result.put(USER_IO_WIDTH_PX, userIOWidthPX);
            result.put(OTHER_WIDTH_PX, otherWidthPX);
            
            // The segment tooltips treat the metric values as microseconds.
            result.put(CPU_DESC, formatMicroToString(dblCpuTime, rb.getString("CPU")));
            result.put(USER_DESC, formatMicroToString(dblUserIOWaitTime, rb.getString("USER_IO")));
            result.put(OTHER_DESC, formatMicroToString(dblOtherWaitTime, rb.getString("OTHER")));

            // The total is shown in seconds with two decimals: 2,500,000 microseconds becomes
            // "2.50", and anything under 5,000 rounds to "0.00".
            Object[] args = {nf.format(totalTime/MICROSEC), rb.getString("SECOND_LABEL")};
            result.put(TOTAL_DESC, MessageFormat.format(pattern, args));
             
            String duration = (String)hm.get("duration");
            // Duration is read as seconds, unlike the time components, since it goes to
            // formatToString and is printed without a divisor.
            double dblDuration = duration == null ? 0 : Double.valueOf(duration);
            
            String maxDuration = (String)hm.get("MAX_DURATION");
            double dblMaxDuration = maxDuration == null ? 0 : Double.valueOf(maxDuration);
            
            result.put(DURATION_DESC, formatToString(dblDuration, rb.getString("DURATION")));

            Object[] args1 = {nf.format(dblDuration), rb.getString("SECOND_LABEL")};
            result.put(DURATION_TEXT, MessageFormat.format(pattern, args1));


            // The duration bar is scaled against the row's MAX_DURATION: 30 of 120 gives 25
            // pixels. When MAX_DURATION is missing or zero, getFraction returns 100 times the
            // duration unscaled.
            result.put(DURATION_WIDTH_PX, getFraction(TOTAL_CHART_PIXEL * dblDuration, dblMaxDuration));
            
            //Adding session Id
            result.put(SESSION_ID_INTEGER,getSessionIdInteger(hm.get("session_id").toString()));
            // A blank instance count or a count of one is stored as "0", so the page receives "0"
            // for a single-instance run.
            String instCount = (String)hm.get("inst_count");
            if(instCount == null || "".equals(instCount) || "1".equals(instCount))
            	result.put("inst_count","0");
            else
            	result.put("inst_count",instCount);


            // inst_id is not copied into the row; it is used only as the instId parameter of the
            // detail URL below.
            String instID = (String)hm.get("inst_id");
            String instName = (String)hm.get("INST_NAME");            
            result.put("INST_NAME",instName);
            
            
            String dop = (String)hm.get("dop");
            // A missing or empty degree of parallelism is likewise stored as "0".
            if(dop == null || "".equals(dop))
            	result.put("dop","0");
            else
            	result.put("dop",dop);
            //Computing status image and tooltip
            String status = (String)hm.get("status");
            
            // Maps the status to an icon path and a localized tooltip; the string comparisons are
            // exact and case-sensitive.
            if (STATUS_EXECUTING.equals(status) || STATUS_EXEC.equals(status)) {
                result.put("statusSource", "/images/database/sql/executing.png");
                result.put("statusTooltip", rb.getString("STATUS_EXECUTING"));
            } else if (STATUS_DONE_ERROR.equals(status)) {
                result.put("statusSource", "/images/database/sql/error.png");
                result.put("statusTooltip", rb.getString("STATUS_DONE_ERROR"));
            } else if (STATUS_QUEUED.equals(status) ) {
                result.put("statusSource", "/images/database/sql/queued.png");
                result.put("statusTooltip", rb.getString("STATUS_QUEUED"));
            } else {
                result.put("statusSource", "/images/database/sql/done.png");
                result.put("statusTooltip", rb.getString("STATUS_DONE"));
            }
            
            // The detail link carries the bean's target and type plus this row's execution start,
            // SQL id, session and instance, so the detail page can find the one execution.
            String sqlID = (String)hm.get("sql_id");
            String sqlExecId = (String)hm.get("sql_exec_id");
            String start = (String)hm.get("sessSqlExecStart");
            String url = "/console/database/instance/sqlMonitorDetail";
            HashMap props = new HashMap();
            props.put("target", target);
            props.put("type", type);
            
            props.put("start", start);
            props.put("sqlId", sqlID);
            props.put("sessionId", sessionId);
            props.put("instId", instID);
                        
            // execId is added only when the row has one and it is not "0"; otherwise the URL has
            // no execId parameter.
            if(sqlExecId!= null && !(sqlExecId.equals("0"))){
            	props.put("execId", sqlExecId);
            }
            
            String sqlIDURL = URLUtil.getURL(url, props);
            result.put("sqlIDURL", sqlIDURL);
            resultList.add(result);
        }
        
        return resultList;
    }

    /**
     * Returns a numeric session id so the column can sort by number; anything that fails to parse
     * becomes 0 and is logged at info level.
     */
    private Integer getSessionIdInteger(String sessionId){
    	try{
    		return Integer.parseInt(sessionId);
    	}catch (Exception e){
    		m_log.info("DbHomePageSQLMonitorBean:getSessionIdInteger:Can't convert sessionId into integer, it might not be able to sort the session Id's");
    		return 0;
    	}
    }
    
    /**
     * Reads getTarget and getType, so target and type should be set before this setter runs.
     */
    public void setIsTuningPackLicensed(String isTuningPackLicensed){
        m_isTuningPackLicensed = DbHomepageUtil.getTuningPackLicensed(isTuningPackLicensed,getTarget(),getType(), ((HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest()));
    }

    public String getIsTuningPackLicensed(){
        return Boolean.toString(m_isTuningPackLicensed);
    }
    
    /**
     * Uses the target and type fields directly, so they must also be set before this call for the
     * result to match the target.
     */
    public void setIsCDB(String isCDB) {
    	m_isCDB = DbHomepageUtil.getIsCDB(isCDB, target, type);
    }
    
    public String getIsCDB()
    {
        return Boolean.toString(m_isCDB);   
    }

    /**
     * A zero total returns the numerator unchanged; callers pass 100 times a part, so the result
     * is already in pixels.
     */
    private double getFraction(double activityTime, double totalTime)
    {
        if (totalTime == 0)
        {
            return activityTime;
        }
        else
        {
            return activityTime / totalTime;
        }
    }

	/**
	 * Runs after construction and again from getTableList and refreshData. With an invalid target
	 * or type it only logs, leaving tableList, pollInterval and the message as they were.
	 */
	@PostConstruct
	private void initialize()
	{
		if (ClusterUtil.isValidStringValue(target)
				&& ClusterUtil.isValidStringValue(type))
		{
			initializeData();
		} else
		{
			m_log.severe(
					String.format("DbHomePageSQLMonitorBean.initialize(): Error : Target Name or Target Type is NULL"));
		}

	}

    /**
     * Reloads everything each time: it resets the no-data message, fetches the metric, and
     * replaces tableList with processed rows or an empty list.
     */
    private void initializeData()
    {
        
        ResourceBundle rb = ProxyUtil.getBundle(
				"oracle.sysman.db.homepage.ui.DbHomepageUiMsg",
				EMExecutionContext.getExecutionContext().getLocale());
        
        // Starts each load with the NO_DATA text; a failed fetch replaces it with the LOADING text
        // while retries remain.
        m_noDataMsg = rb.getString("NO_DATA");

		HttpServletRequest request = getRequest();
        try
        {

        	Vector metricHistory = null;
        	try {
        		String tmpTarget = this.target;
        		String tmpType = this.type;

        		// A pluggable database reads the metric of its parent container database; if no
        		// parent is found, the fetch falls back to the pluggable target itself.
        		if("oracle_pdb".equals(this.type)){
  				  ConsolidatedDB cdb = DbHomepageUtil.getParent(this.target, this.type);
  				  if (cdb != null) {
  					tmpTarget = cdb.getTargetName();
  					tmpType = cdb.getTargetType();
  				  }else{
  					m_log.severe(String.format("DbHomePageSQlMonitorBean:initialize:CDB is null for Target:%s and Type:%s",this.target,this.type));
  	  			  }
  			  }
        		
        		metricHistory = DBUtil.getMetricHistory(
            			request, tmpTarget, tmpType,
                        "SQL_MONITOR");
        	} catch (MetricCollectorTimeoutException tout) {
        		// keep polling while auto refresh polls are left
    			if (refreshCount < MAX_REFRESH_COUNT)
    			{
        			pollInterval = INTERVAL_3S;
        			m_noDataMsg = rb.getString("LOADING");
        		}
        	} catch (Exception e) {			
    			// Any other fetch failure also re-arms polling while retries remain, and unlike a
    			// timeout it is logged.
    			if (refreshCount < MAX_REFRESH_COUNT)
    			{
        			pollInterval = INTERVAL_3S;
        			m_noDataMsg = rb.getString("LOADING");
        		}
    			m_log.severe("DbHomePageSQLMonitorBean:initialize:", e);
    		}

            // Only the first element of the history is read.
            if(metricHistory !=null)
            {
                MetricResult metricResult = (MetricResult)(metricHistory.get(0));                
                if(metricResult != null)
                {
                    ArrayList<HashMap> resultList  = (ArrayList<HashMap>)metricResult.getDataObject();
                    String pdbName = null;
                    // For a pluggable database, the container's rows are kept only where con_name
                    // equals this pluggable database's name.
                    if ("oracle_pdb".equals(this.type)) {
                    	PluggableDB pdb = TargetUtils.getPluggableDB(this.target);
                    	pdbName = pdb.getName();
		    		}
                    tableList = processStackedGraph(resultList, pdbName);                    
                }
                else
                {
                    // No metric result, no history or any exception below all leave an empty list
                    // rather than null, so the size getter still works after a load.
                    tableList = new ArrayList();
                }
            }
            else
            {
                tableList = new ArrayList();
            }
        }
        catch(Exception e)
        {
            tableList = new ArrayList();
            m_log.severe("DbHomePageSQLMonitorBean:initialize:", e);
        }
        String target = getTarget();
		String type = getType();
        if (type.equals("oracle_pdb")) {
			try {
				ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
				if (cdb != null) {
					target = cdb.getTargetName();
					type = cdb.getTargetType();
				} else {
					m_log.severe(String.format("DbHomePageSQLMonitorBean:initializeData:CDB is null for Target:%s and Type:%s", target, type));
				}
			} catch (Exception e) {
				m_log.severe( "getParentConsolidatedDB:" + e.getMessage(), e);
			}
		}


    }

    /**
     * Set list of rows from metric
     * @param tableList
     */
    public void setTableList(List tableList)
    {
        this.tableList = tableList;
    }
    /**
     * Return list of rows from metric
     */
    public List getTableList()
    {
      // Loads on first access and again whenever the list is null, for example after
      // setTableList(null).
      if (tableList == null)
      {
        initialize();
      }
      return tableList;
    }

    /**
     * Return size of table list
     */
    public int getTableListSize()
    {
      // Goes through getTableList, so asking for the size can trigger the load.
      return getTableList().size();
    }

   /**
    * Refresh the table data
    */
    public void refreshData(PollEvent evt)
    {
        // Stop polling unless the reload times out again
        pollInterval = INTERVAL_NONE;
        // refreshCount is incremented only after the reload, so the load sees the count from
        // before this attempt. Refreshes one to ten run with counts 0 to 9 and can re-arm polling;
        // the eleventh runs with 10 and cannot.
        initialize();
        refreshCount++;
    }

    /**
     * Get polling interval
     */
    public String getInterval() 
    {
        return pollInterval;
    }

    /**
     * Get no data to display message
     */
    public String getNoDataMsg()
    {
        return m_noDataMsg;
    }

    /**
     * Sets the region title from the SQL_MONITOR message in the execution context's locale and
     * returns the "init_model" outcome.
     */
    public String regionPreTask(Object targetName, Object targetType)
    {
      ResourceBundle rb = ProxyUtil.getBundle(
  			"oracle.sysman.db.homepage.ui.DbHomepageUiMsg",
  			EMExecutionContext.getExecutionContext().getLocale());
      String title = rb.getString("SQL_MONITOR");
      RegionUtil.setRegionTitle(title);
  	  return "init_model";
    }

    // polling interval and refresh count
    private String pollInterval = INTERVAL_NONE;
    private int refreshCount = 0;

	/**
	 * Empty until the first load sets it to the NO_DATA or LOADING text.
	 */
	private String m_noDataMsg = "";
	

    /**
     * If in read only mode
     * @param readOnlyMode
     */
    public void setReadOnlyMode(String readOnlyMode){
        if (readOnlyMode != null && !readOnlyMode.isEmpty())
        {
        	m_readOnlyMode = readOnlyMode;
        }
    }

    /**
     * Returns if in read only mode
     */
    public String getReadOnlyMode(){
    	// Normalizes the stored value as well as returning it, so null or empty is replaced with
    	// "false".
    	m_readOnlyMode = (m_readOnlyMode != null && !m_readOnlyMode.isEmpty())? m_readOnlyMode: Boolean.FALSE.toString();
        return m_readOnlyMode; 
	}

	public Boolean getIsRacDatabase()
	{
		// True only for the exact type "rac_database"; it calls equals on the type, so type must
		// be set first.
		return getType().equals("rac_database");
	}
}
