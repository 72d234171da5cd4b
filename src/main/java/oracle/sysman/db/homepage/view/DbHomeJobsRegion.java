/*
 * Backs a database home page region that lists recent jobs from two sources: job executions read
 * from the repository through SQL (the EM side), and rows of the HOME_JOBSREGION_METRIC metric
 * collected from the database (the DB side). initialize fetches each source while its cache is
 * empty, and processList buckets the rows by their STATE value into running, scheduled, failed and
 * stopped lists. The EM and DB filter methods then copy the bucket named by the current status
 * into the list the page reads. Value change events switch the status and run the filter again,
 * while poll events call initialize again until rows appear or a retry limit is reached. The
 * fetches and the URL building read the current FacesContext request, so they have to run inside a
 * JSF request.
 */
package oracle.sysman.db.homepage.view;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Managed Bean for DbHomeJobsRegion View.
 */



public class DbHomeJobsRegion
{
    private List m_jobList = null;
    /**
     * Rows of the DB bucket selected by m_dbJobStatus, rebuilt by filterDbJobList; it is null
     * while m_dbListMap is empty, and the poll handler treats that as nothing loaded yet.
     */
    private List m_dbJobList = null;
    /**
     * EM counterpart of m_dbJobList, rebuilt by filterEmJobList from m_emListMap and
     * m_emJobStatus.
     */
    private List m_emJobList = null;
    /**
     * Bucket map returned by processList for the scheduler rows, keyed by the four state
     * constants; while it is empty, initialize treats the DB side as still to be fetched.
     */
    private HashMap<String, List> m_dbListMap = new HashMap<String, List>();
    /**
     * Bucket map for the repository job rows, with the same keys and the same
     * empty-means-unfetched rule as m_dbListMap.
     */
    private HashMap<String, List> m_emListMap = new HashMap<String, List>();
    private int m_dbJobRunningCount = 0;
    private int m_dbJobFailedCount = 0;
    private int m_emJobRunningCount = 0;
    private int m_emJobFailedCount = 0;
    private String m_targetName = null;
    private String m_targetType = null;
    public static final String RUNNING = "RUNNING";
    public static final String SCHEDULED = "SCHEDULED";
    public static final String FAILED = "FAILED";
    public static final String STOPPED = "STOPPED";
    public static final String ALL = "ALL";
    /**
     * Both tables start filtered to RUNNING; any value set later must be one of the four state
     * constants or ALL, because filtering looks the bucket up by this key.
     */
    private String m_dbJobStatus = RUNNING;
    private String m_emJobStatus = RUNNING;
    /**
     * Held as text; getReadOnlyMode falls back to Boolean.FALSE.toString() whenever it is null or
     * empty.
     */
    private  String m_readOnlyMode = Boolean.FALSE.toString();

    private static final Logger g_log = Logger.getLogger(DbHomeJobsRegion.class);


    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetName(String targetName)
    {
        this.m_targetName = targetName;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    /**
     * Runs after construction and again from the poll handlers. Each source is fetched only while
     * its bucket map is empty. Once processList has returned a map for a non-empty result, that
     * map holds all four keys, so later calls skip the fetch for that source even when the
     * selected bucket has no rows. A null or empty result leaves the map empty, so the next call
     * tries again. EM jobs load before DB jobs.
     */
    @PostConstruct
    public void initialize()
    {
        List dbList = new ArrayList();
        List emList = new ArrayList();

        //Initialize Job Lists.
        
          if (m_emListMap.isEmpty()) {
            // Uses the target name and type fields, so the setters must have run before this
            // method does.
            emList = this.getEMJobs(m_targetName, m_targetType);
            if (emList != null && emList.size() > 0)
            {
                m_emListMap = processList(emList);
                filterEmJobList();
            } 
          }
            
          if (m_dbListMap.isEmpty()) {
            dbList = this.getScheduler(m_targetName, m_targetType);          
            if (dbList != null && dbList.size() > 0)
            {
                m_dbListMap = processList(dbList);
                filterDbJobList();
            }   
          } 
    }

    /**
     * Sets the region title from the JOBS_RUNNING message of the homepage UI bundle, in the locale
     * of the execution context, and returns the navigation outcome "init_model".
     */
    public String regionPreTask(Object tn, Object tp)
    {
        ResourceBundle rb =
            ProxyUtil.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg",
                                EMExecutionContext.getExecutionContext().getLocale());
        String title = rb.getString("JOBS_RUNNING");
        RegionUtil.setRegionTitle(title);
        return "init_model";
    }

    public List<Map<String, String>> getJobs(String targetName, String targetType)
    {
        // Returns EM rows followed by scheduler rows in one list without buckets, and leaves the
        // cached maps and filters untouched; a null from either source is skipped.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        List<Map<String, String>> emJobs = this.getEMJobs(targetName, targetType);
        if (emJobs != null)
        {
            list.addAll(emJobs);
        }

        List<Map<String, String>> schJobs = this.getScheduler(targetName, targetType);

        if (schJobs != null)
        {
            list.addAll(schJobs);
        }
        return list;
    }


//getEMjobs and getScheduler call will return a list of mapped values.
//processList will parse through that list and place all rows into their corresponding first level
//hashmaps key values as either: running, failed, scheduled, or stopped lists.
    public HashMap<String, List> processList(List<Map<String, String>> list)
    {
        // State matching ignores case, so a repository status such as 'Running' lands in the
        // RUNNING bucket. A row whose STATE matches none of the four constants is dropped, and
        // each row needs a non-null STATE. An empty input gives a map with no keys, while any
        // non-empty input gives all four keys even if every bucket stays empty. Rows keep their
        // input order within a bucket.
        HashMap<String, List> hm = new HashMap<String, List>();
        if (list.size() > 0)
        {
            List listRun = new ArrayList();
            List listSch = new ArrayList();
            List listFail = new ArrayList();
            List listStop = new ArrayList();
            hm.put(RUNNING, listRun);
            hm.put(SCHEDULED, listSch);
            hm.put(FAILED, listFail);
            hm.put(STOPPED, listStop);
            int sz = list.size();
            for (int tmp = 0; tmp < sz; tmp++)
            {
                String state = list.get(tmp).get("STATE");
                if (state.equalsIgnoreCase(RUNNING))
                {
                    hm.get(RUNNING).add(list.get(tmp));
                }
                if (state.equalsIgnoreCase(SCHEDULED))
                {
                    hm.get(SCHEDULED).add(list.get(tmp));
                }


                if (state.equalsIgnoreCase(FAILED))
                {
                    hm.get(FAILED).add(list.get(tmp));
                }

                if (state.equalsIgnoreCase(STOPPED))
                {
                    hm.get(STOPPED).add(list.get(tmp));
                }
            }
        }
        return hm;
    }

    //filters DbJobList
    public void filterDbJobList()
    {
        // Builds a new list on each call, so the page never holds one of the map's own bucket
        // lists.
        List list = new ArrayList();
        if (m_dbListMap.size() > 0)
        {
            // ALL concatenates the four buckets in HashMap iteration order, so the order of the
            // state groups in the table is not fixed; rows keep their query order within each
            // group.
            if (m_dbJobStatus.equals(ALL))
            {
                Iterator it = m_dbListMap.keySet().iterator();
                while (it.hasNext())
                {
                    list.addAll(m_dbListMap.get(it.next()));
                }
                m_dbJobList = list;
            }
            else
            {
                list.addAll(m_dbListMap.get(m_dbJobStatus));
                m_dbJobList = list;
            }
        }
        else
        {
            // Null rather than an empty list marks the DB side as not loaded, and
            // refreshDbJobsData keeps retrying while the list is null or empty.
            m_dbJobList = null;
        }
    }

    public void changeDbTableData(ValueChangeEvent valueChangeEvent)
    {
        // Handler for the DB status selector: the new value becomes the filter, and the table list
        // is rebuilt from the cached buckets without another fetch.
        String newDbJobStatus = (String)valueChangeEvent.getNewValue();
        setDbJobStatus(newDbJobStatus);
        this.filterDbJobList();
    }

    public void setDbJobStatus(String dbJobStatus)
    {
        this.m_dbJobStatus = dbJobStatus;
    }

    public String getDbJobStatus()
    {
        return m_dbJobStatus;
    }

    public List getDbJobList()
    {
        return m_dbJobList;
    }
//EM JOBS
    public void setEmJobStatus(String eMJobStatus)
    {
        this.m_emJobStatus = eMJobStatus;
    }

    public String getEmJobStatus()
    {
        return m_emJobStatus;
    }

    public List getEmJobList()
    {
        return m_emJobList;
    }

    //filters EmJobList
    public void filterEmJobList()
    {
        // Mirrors filterDbJobList over the EM buckets and m_emJobStatus, with the same ALL
        // ordering and the same null-when-empty rule.
        List list = new ArrayList();
        if (m_emListMap.size() > 0)
        {
            if (m_emJobStatus.equals(ALL))
            {
                Iterator it = m_emListMap.keySet().iterator();
                while (it.hasNext())
                {
                    list.addAll(m_emListMap.get(it.next()));
                }
                m_emJobList = list;
            }
            else
            {
                list.addAll(m_emListMap.get(m_emJobStatus));
                m_emJobList = list;
            }
        }
        else
        {
            m_emJobList = null;
        }
    }

    public void changeEMTableData(ValueChangeEvent valueChangeEvent)
    {
        // Handler for the EM status selector; it refilters the cached EM buckets and does not
        // query the repository again.
        String newEmJobStatus = (String)valueChangeEvent.getNewValue();
        setEmJobStatus(newEmJobStatus);
        this.filterEmJobList();
    }

    /**
     * Queries the repository job history for the target and turns each row into a map with NAME,
     * DURATION, URL, PDB_NAME and STATE keys. Rows are limited to running jobs, scheduled runs
     * less than 24 hours away (past schedule times also pass), and failed or stopped runs that
     * ended within the last 24 hours. Oracle date differences are in days, so each is multiplied
     * by 24*60 and compared with 1440 minutes. Exceptions are logged, and any rows built before
     * the failure are returned.
     */
    public List<Map<String, String>> getEMJobs(String targetName, String targetType)
    {
        List emJobs = new ArrayList();
        EMConnection conn = DbHomeJobsRegion.getRepositoryConnection();
        String name = null;
        String state = "";
        // Stays at its initial value for a non-CDB target, because only the CDB query returns a
        // target_name column.
        String jobTgtName = "";
        float durationFloat = 0;
        String scheduleDate = "";
        String execId = "";
        String url = "";
        PreparedStatement stmt = null;
        ResultSet result = null;


        try
        {
            boolean isCDB = false;
            try
            {
                // A PDBException here is logged, and the target is then queried as a non-CDB.
                isCDB = TargetUtils.isConsolidatedDB(targetName, targetType);
            }
            catch (PDBException pdbe)
            {
                g_log.warning(pdbe.getMessage(), pdbe);
            }

            if (isCDB)
            {

                // select jobs for this CDB and for all the PDBs under it
                stmt =
                        conn.prepareStatement("SELECT je.job_name,je.execution_id," +
                                             "     CASE WHEN je.status = 'Scheduled' THEN TO_CHAR(TO_CHAR(CAST(je.SCHEDULED_TIME AS TIMESTAMP), 'DD-MON-YYYY HH24:MI:SS' ) || ' ' || je.TIMEZONE_REGION)" +
                                             "          ELSE NULL END schedule_date," +
                                             "     CASE WHEN je.status = 'Scheduled' THEN NULL" +
                                             "          WHEN je.status  = 'Running' THEN (MGMT_GLOBAL.sysdate_utc - je.start_time)*24*60" +
                                             "          ELSE (je.END_TIME - je.START_TIME)*24*60 " +
                                             "   END  duration_mins, je.status,je.target_name" +
                                             " FROM MGMT$JOB_EXECUTION_HISTORY je, MGMT$JOBS j " +
                                             " WHERE  j.job_id = je.job_id" +
                                             " AND ((je.status = 'Scheduled' AND " +
                                             " ((SYS_EXTRACT_UTC(CAST(je.SCHEDULED_TIME AS TIMESTAMP))+0) - (CAST(MGMT_GLOBAL.sysdate_utc AS TIMESTAMP)+0))*24*60 < 24*60)" +
                                             " OR (je.status = 'Running') OR (je.status = 'Failed' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)* 24*60 < 24*60)" +
                                             " OR (je.status = 'Stopped' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)* 24*60 < 24*60))" +
                                             " AND " +
                                             " je.target_name = ?" +
                                             " AND " +
                                             " je.target_type = ?" +
                                             " union" + 
                                            " SELECT je.job_name,je.execution_id," +
                                            "     CASE WHEN je.status = 'Scheduled' THEN TO_CHAR(TO_CHAR(CAST(je.SCHEDULED_TIME AS TIMESTAMP), 'DD-MON-YYYY HH24:MI:SS' ) || ' ' || je.TIMEZONE_REGION)" +
                                            "          ELSE NULL END schedule_date," +
                                            "     CASE WHEN je.status = 'Scheduled' THEN NULL" +
                                            "          WHEN je.status  = 'Running' THEN (MGMT_GLOBAL.sysdate_utc - je.start_time)*24*60" +
                                            "          ELSE (je.END_TIME - je.START_TIME)*24*60 " +
                                            "   END  duration_mins, je.status, je.target_name" +
                                            " FROM   MGMT$JOB_EXECUTION_HISTORY je, MGMT$JOBS j" +
                                            " WHERE  j.job_id = je.job_id" +
                                            " AND ((je.status = 'Scheduled' AND  ((SYS_EXTRACT_UTC(CAST(je.SCHEDULED_TIME AS TIMESTAMP))+0) - (CAST(MGMT_GLOBAL.sysdate_utc AS TIMESTAMP)+0))*24*60 < 24*60)" +
                                            " OR (je.status = 'Running')" +
                                            " OR (je.status = 'Failed' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)* 24*60 < 24*60)" +
                                            " OR (je.status = 'Stopped' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)* 24*60 < 24*60))" +
                                            " AND je.target_name in (" +
                                            " select mgmt.TARGET_NAME from GC_ASSOC_INSTANCES, mgmt_targets mgmt, mgmt_targets mgmt2 WHERE mgmt.TARGET_GUID = DEST_ME_GUID " +
                                            " AND mgmt.target_type = 'oracle_pdb'" +
                                            " and mgmt2.TARGET_GUID = SOURCE_ME_GUID AND ASSOC_TYPE = 'app_composite_contains'" +
                                            " AND mgmt2.TARGET_NAME = ? and mgmt2.TARGET_TYPE = ?) AND  je.target_type = 'oracle_pdb'");
                // Placeholders 1 and 2 bind the CDB in the outer filter, and 3 and 4 bind it again
                // inside the pluggable database subquery.
                stmt.setString(1, targetName);
                stmt.setString(2, targetType);
                stmt.setString(3, targetName);
                stmt.setString(4, targetType);

            }
            else
            {
             // non-CDB case: jobs for the target itself

                stmt =
                        conn.prepareStatement("SELECT je.job_name,je.execution_id," +
                                             "     CASE WHEN je.status = 'Scheduled' THEN TO_CHAR(TO_CHAR(CAST(je.SCHEDULED_TIME AS TIMESTAMP), 'DD-MON-YYYY HH24:MI:SS' ) || ' ' || je.TIMEZONE_REGION)" +
                                             "          ELSE NULL END schedule_date," +
                                             "     CASE WHEN je.status = 'Scheduled' THEN NULL" +
                                             "          WHEN je.status  = 'Running' THEN (MGMT_GLOBAL.sysdate_utc - je.start_time)*24*60" +
                                             "          ELSE (je.END_TIME - je.START_TIME)*24*60" +
                                             "     END duration_mins, je.status" +
                                             " FROM   MGMT$JOB_EXECUTION_HISTORY je, MGMT$JOBS j" +
                                             " WHERE  j.job_id = je.job_id" +
                                             " AND  je.target_name = ?" +
                                             " AND  je.target_type = ?" +
                                             " AND ((je.status = 'Scheduled' AND  ((SYS_EXTRACT_UTC(CAST(je.SCHEDULED_TIME AS TIMESTAMP))+0) - (CAST(MGMT_GLOBAL.sysdate_utc AS TIMESTAMP)+0))*24*60 < 24*60)" +
                                             " OR (je.status = 'Running') OR (je.status = 'Failed' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)*24*60 < 24*60)" +
                                             " OR (je.status = 'Stopped' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)*24*60 < 24*60)) " ); 
                stmt.setString(1, targetName);
                stmt.setString(2, targetType);
                
            }
               
             result = stmt.executeQuery();
              
            while (result.next())
            {
                // Column positions: 1 job_name, 2 execution_id, 3 schedule_date, 4 duration_mins,
                // 5 status and, for the CDB query only, 6 target_name.
                name = result.getString(1);
                // getFloat returns 0 for SQL NULL, which is what duration_mins holds for scheduled
                // runs; those rows show scheduleDate instead.
                durationFloat = result.getFloat(4);
                scheduleDate = result.getString(3);
                execId = result.getString(2);

                // One URL is built per row from the execution id and the current request
                // parameters.
                url = getEMJobURL(execId);
// store data in cached data object for ease of later retrieval
                    
                    if (isCDB)
                    {
                    state = result.getString(5);       
                    jobTgtName = result.getString(6);
                    }
                    else {  
                        state = result.getString(5);
                    }

                  
                    Map emJob = new HashMap();

                    emJob.put("NAME", name);
                    Locale locale = NLSUtil.getClientLocale();
                    // The pattern keeps one decimal place and groups thousands with the client
                    // locale's symbols: a job running for 1234.56 minutes shows as 1,234.6 in an
                    // English locale, and 0.04 minutes shows as 0.0.
                    NumberFormat nf = NumberFormat.getNumberInstance(locale);
                    ((DecimalFormat)nf).applyPattern("###,##0.0");
                    // Scheduled rows reuse DURATION for the start time, which the query renders as
                    // DD-MON-YYYY HH24:MI:SS followed by the time zone region; all other rows show
                    // minutes.
                    if (state.equalsIgnoreCase(SCHEDULED))
                    {
                        emJob.put("DURATION", scheduleDate);
                    }
                    else
                    {
                        emJob.put("DURATION", nf.format(durationFloat));
                    }
                    emJob.put("URL", url);

                    emJob.put("PDB_NAME", jobTgtName);

                    // STATE keeps the repository's spelling, such as 'Failed', and processList
                    // compares it without regard to case.
                    emJob.put("STATE", state);
                    emJobs.add(emJob);
                } 
        } 
        catch (SQLException e)
        {
            g_log.warning(e.getMessage(), e);
        } 
        catch (Exception ex)
        { 
            g_log.warning(ex.getMessage(), ex);
        }
        finally
        {            
            // Closes the statement and the result set however the try block ended.
            JDBCUtil.close(stmt, result);
        }

        return emJobs;
    }

       /**

    * Check if the target is CDB (assuming the target type is a db target)
    * @return a boolean flag indicating whether it is CDB
    */
    public boolean isCDB()
    {
        try
        {
            return TargetUtils.isConsolidatedDB(this.getTargetName(), this.getTargetType());
        }
        catch (PDBException e)
        {
            // A lookup failure is logged and reported as false, which is the same answer as for a
            // non-CDB.
            g_log.warning("Exception check isConsolidateDB: "+e.getMessage(), e);
            return false;
        }
    }

    
    public List<Map<String, String>> getScheduler(String targetName, String targetType)
    {
        // Reads the DB-side rows from the latest HOME_JOBSREGION_METRIC collection rather than
        // through SQL. Nothing is read unless the database reports an open state. Any failure is
        // logged, and the rows gathered so far, possibly none, are returned.
        List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
        try
        {
          	FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = 
                (HttpServletRequest)context.getExternalContext().getRequest();
            Vector metricHistory = null;
            try
            {
                MetricCollectorTarget collTarget = null;
                String target = targetName;
                String type = targetType;
                collTarget = DBUtil.getCollectorTarget(request, m_targetName, m_targetType);
                EMConnection conn = (EMConnection)collTarget.getAvailableConnection();
                // When the database is not open, metricHistory stays null and the method returns
                // an empty list.
                if (DbHomepageUtil.isDBStateOpen(conn, target, type))
                {
                    
                    // pluggable database metrics are collected on the parent container
                    if("oracle_pdb".equals(type))
                    {
                        // The target and type are replaced with the parent CDB's for the metric
                        // lookup only; targetType still holds oracle_pdb, and the filter further
                        // down uses it to narrow the CDB-wide rows.
                        ConsolidatedDB cdb = DbHomepageUtil.getParent(target, type);
                        target = cdb.getTargetName();
                        type = cdb.getTargetType();
                    }
                    
                
                metricHistory =
                    DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(), target, type,
                                            "HOME_JOBSREGION_METRIC");
            }
            }
            catch (Exception e)
            {
                // A collector timeout is logged at info level and any other failure at warning;
                // both leave metricHistory null.
                if (e instanceof MetricCollectorTimeoutException) {
                    g_log.info("Fail to get job region data " + e.getMessage(), new Object[] {e});
                } else {
                    g_log.warning("Fail to get job region data " + e.getMessage(), e);
                }
            }

            if (metricHistory != null)
            {
                if (metricHistory.size() > 0)
                {
                    // Only the first MetricResult is used, and its data object is expected to be a
                    // list of row maps that carry the same keys the EM rows use.
                    MetricResult metricResult = (MetricResult)metricHistory.get(0);
                    if (metricResult != null)
                    {
                        
                        if ( "oracle_pdb".equals(targetType))
                        {
                            // Keeps only the rows whose PDB_NAME equals this PDB's name from
                            // TargetUtils; rows without PDB_NAME are dropped.
                            PluggableDB pdb = TargetUtils.getPluggableDB(targetName);
                            String pdbNameProp = pdb.getName();
                            List<Map<String, String>> tmpResultList =
                            (ArrayList<Map<String, String>>)metricResult.getDataObject();
                            
                            for (Map<String, String> emJob : tmpResultList)
                            {
                                String pdbName = emJob.get("PDB_NAME");
                                if ( (pdbName!=null) && pdbName.equals(pdbNameProp) )
                                {
                                    resultList.add(emJob);
                                }
                            }                           
                            
                        }
                        else
                        {
                            resultList =
                                (ArrayList<Map<String, String>>)metricResult.getDataObject();   
                        }
                        
                        
                    }
                    if(resultList!=null)
                    {
                        // Each row's URL gets fromPage=running plus the bean's target name and
                        // type appended, so the job page receives the target this region belongs
                        // to.
                        for (Map<String, String> emJob : resultList)
                        {
                            String url = emJob.get("URL");
                            HashMap props = new HashMap(3);
                            props.put("fromPage", "running");
                            props.put("target", this.m_targetName);
                            props.put("type", this.m_targetType);
                            emJob.put("URL", ParamUtil.appendParams(url, props));
                        }
                    
                    }
                }
            }
        } 
        catch (Exception e)
        {
            g_log.warning(e.getMessage(), e);
        }
        return resultList;
    }

    public static EMConnection getRepositoryConnection()
    {
        // Looks up the ConnectionService registered in the servlet context of the current session
        // and asks it for a connection for this request. It returns null when no service is found
        // or when the lookup throws.
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        EMConnection conn = null;

        try
        {
            ConnectionService connSrv =
                (ConnectionService)ServiceUtil.getService(request.getSession().getServletContext(),
                                                          ConnectionService.class.getName());
            if (connSrv != null)
            {
                conn = (EMConnection)connSrv.getConnection(request);
            }
        } 
        catch (Exception e)
        {
            g_log.warning(e.getMessage(), e);
        }

        return conn;

    }
   
    public String getEMJobURL(String execId)
    {
        // Builds the link for one job execution. If the request carries non-blank cmeTarget and
        // cmeType parameters, the link goes to core-jobs-results-executionDetails under the faces
        // context URL, with execId, type and target as parameters; otherwise JobResultsURLCreator
        // builds the jobs run page URL for this request. Any exception is logged and an empty
        // string is returned.
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        String jobResultsURL = "";
        try
        {
            JobResultsURLCreator jobresultURL = new JobResultsURLCreator(execId);
            ServletContext servletContext = request.getSession().getServletContext();
            String cmeTargetName = request.getParameter("cmeTarget");
            String cmeTargetType = request.getParameter("cmeType");
            if (null != cmeTargetName && null != cmeTargetType && 
                cmeTargetName.trim().length() > 0 && cmeTargetType.trim().length() > 0)
            {
                    String page = EMServletUtil.getFacesContextUrl(servletContext).concat("/core-jobs-results-executionDetails");
                    Map<String, String> properties = new HashMap<String, String>();
                    properties.put("execId", execId);
                    properties.put("type", cmeTargetType);
                    properties.put("target", cmeTargetName);
                    jobResultsURL = URLUtil.getURL(page, properties, null);
            }
            else
            {
                jobresultURL = new JobResultsURLCreator(execId);
            jobResultsURL = jobresultURL.createJobsRunPageURL(servletContext, request);
        }
        }
        catch(Exception ex)
        {
            g_log.warning("DbHomeJobsRegion.getEMJobURL: Exception getting job url : " + ex.toString());
        }    
        return jobResultsURL;
    }


    /**
     * Fixed 3000 ms interval that getInterval returns; no method here changes it.
     */
    private String pollInterval = "3000";
    /**
     * Poll intervals in milliseconds, kept as strings, for the DB and EM tables; they start at one
     * second, and the value "-1" (INTERVAL_NONE) is set once polling should stop.
     */
    private String pollIntervalDbJobs = "1000";
    private String pollIntervalEmJobs = "1000";
    /**
     * Count of poll events for each table; they are never reset, so each retry limit applies once
     * per bean instance.
     */
    private int initialPgLoadRefreshCntDbJobs = 0;
    private int initialPgLoadRefreshCntEmJobs = 0;
    private static final String INTERVAL_2S = "2000";
    private static final String INTERVAL_3S = "3000"; 
    private static final String INTERVAL_NONE = "-1";
    private static final String INTERVAL_1S = "1000";
    /**
     * Poll handler that retries loading while the DB table is empty. Calls 1 to 4 rerun initialize
     * and set 1 s, calls 5 to 9 rerun it and set 3 s, and from call 10, or as soon as the list has
     * rows, the interval becomes -1. For example, the 5th empty poll fails the < 5 test, passes <
     * 10 and sets 3000. Because initialize fetches every source whose map is empty, this handler
     * can also load the EM side.
     */
    public void refreshDbJobsData(PollEvent event)
    {
        initialPgLoadRefreshCntDbJobs++;
        if(m_dbJobList == null || m_dbJobList.isEmpty())
        {
            if(initialPgLoadRefreshCntDbJobs < 5){
                initialize();
                pollIntervalDbJobs = INTERVAL_1S;
                
            } else if(initialPgLoadRefreshCntDbJobs < 10){
                initialize();
                pollIntervalDbJobs = INTERVAL_3S;
                
            } else {
                pollIntervalDbJobs = INTERVAL_NONE;
            }    
        } else {
             pollIntervalDbJobs = INTERVAL_NONE; 
        }               
    }
    public String getDbJobInterval()
    {
        return pollIntervalDbJobs;
    }
    /**
     * Same retry scheme for the EM table with different steps: calls 1 to 3 set 1 s, calls 4 to 9
     * set 2 s, and call 10 onward, or any rows, sets -1. The 4th empty poll therefore fails < 4
     * and sets 2000.
     */
    public void refreshEmJobsData(PollEvent event)
    {
        
        initialPgLoadRefreshCntEmJobs++;
        if(m_emJobList == null || m_emJobList.isEmpty())
        {
            if(initialPgLoadRefreshCntEmJobs < 4){
                initialize();
                pollIntervalEmJobs = INTERVAL_1S;
                
            } else if(initialPgLoadRefreshCntEmJobs < 10){
                initialize();
                pollIntervalEmJobs = INTERVAL_2S;
                
            } else {
                pollIntervalEmJobs = INTERVAL_NONE;
            }    
        } else {
             pollIntervalEmJobs = INTERVAL_NONE;
        }       
    }
    public String getEmJobsInterval()
    {
        return pollIntervalEmJobs;
    }
    /**
     * Sums the running buckets of both maps, whatever status either table currently shows; a map
     * that was never filled has no RUNNING key and adds 0.
     */
    public int getNumJobsRunning()
    {
        int dbjobs = m_dbListMap.get(RUNNING) == null? 0 : m_dbListMap.get(RUNNING).size();        
        int emjobs = m_emListMap.get(RUNNING) == null? 0 : m_emListMap.get(RUNNING).size();       
        return dbjobs+emjobs;
    }

    /**
     * Sums the failed buckets of both maps, independent of the table filters; a missing key counts
     * as 0.
     */
    public int getNumJobsFailed()
    {
        int dbjobs = m_dbListMap.get(FAILED) == null? 0 : m_dbListMap.get(FAILED).size();        
        int emjobs = m_emListMap.get(FAILED) == null? 0 : m_emListMap.get(FAILED).size();              
        return dbjobs+emjobs;
    }

    public int getJobListSize()
    {
        // Returns 0 while m_jobList is null.
        if (m_jobList != null)
        {
            return m_jobList.size();
        }

        return 0;
    }

    public String getInterval()
    {
        return pollInterval;
    }

    public boolean isAttemptingTargetConnection()
    {
        // Reports whether the collector is still trying to connect. A PDB is first resolved to its
        // parent CDB, the same swap getScheduler makes for its metric lookup, and any failure
        // answers false.
        try
        {
          	FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
            MetricCollectorTarget collTarget = null;
            String target = m_targetName;
            String type = m_targetType;
            if ("oracle_pdb".equals(m_targetType))
            {
                ConsolidatedDB cdb = DbHomepageUtil.getParent(m_targetName, m_targetType);
                target = cdb.getTargetName();
                type = cdb.getTargetType();
            }
            collTarget = DBUtil.getCollectorTarget(request, target, type);
            return collTarget.isAttemptingConnection();
        } 
        catch (Exception e)
        {
            g_log.warning("isAttemptingTargetConnection: " + e.getMessage(), e);
            return false;
        }
    }

    public void setReadOnlyMode(String readOnlyMode)
    {
        // Null or empty values are ignored, so the previous mode stays in place.
        if(readOnlyMode != null && !readOnlyMode.isEmpty())
        {
            m_readOnlyMode = readOnlyMode;
        }
    }

    public String getReadOnlyMode()
    {
        // Replaces a null or empty mode with "false", stores that value and returns it.
        m_readOnlyMode = (m_readOnlyMode != null && !m_readOnlyMode.isEmpty())?m_readOnlyMode : Boolean.FALSE.toString();
        return m_readOnlyMode;
    }
}
