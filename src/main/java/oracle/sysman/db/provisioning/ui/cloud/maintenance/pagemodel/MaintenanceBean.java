/*
 * Backs a maintenance page that shows how installed homes are spread across releases, platforms
 * and products, which homes failed metric collection, and when the last collection job finished.
 * The constructor reads the grid flag from page-flow scope and picks a component name. It then
 * runs getJobDetails, computeConfigPollutionData, computeRecommendedData and computeMetricErrors
 * in that order, because the first opens the shared connection and each later step reads counters
 * that an earlier step fills. Query results go into fixed-size label and count arrays, which are
 * wrapped in two graph data models. On request, runCollectionCurrent and runCollectionRecommended
 * parse delimited CLOB text from stored procedures into table rows, and runJob submits a
 * collection job and builds an HTML link to its run.
 */
package oracle.sysman.db.provisioning.ui.cloud.maintenance.pagemodel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichGridRow;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.component.rich.output.RichProgressIndicator;
import oracle.adf.view.rich.component.rich.output.RichSpacer;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * MaintenanceBean for config pollution advisor.
 * This bean reads the config pollution data for the oracle home versions and
 * platforms, the metric collection errors and the job run details.
 */


public class MaintenanceBean
{
  
 
  /**
   * Chart model for the current spread, built in the constructor over seriesLabels and
   * countOfOracleHomes; its data source is null when no groups were read.
   */
  private GraphDataModel graphData;
  private GraphDataModel RecommendedGraphData;
  /**
   * Integer quotient of totalOracleHomes over the number of current groups, set by
   * computeRecommendedData; for example, 10 homes in 4 groups gives 2, and it stays 1 when there
   * are no groups.
   */
  private int ratio = 1;
  /**
   * Running sum of the per-group counts added by computeConfigPollutionData; both collection
   * methods reset it to 0 when their procedure returns no CLOB.
   */
  private int totalOracleHomes = 0;
  /**
   * Number of groups read by the current-spread query, copied from pollutionIndex; when it is
   * zero, both chart data sources are set to null.
   */
  private int actualConfigCount = 0;
  private int recommendedConfigCount = 0;
  /**
   * Rows for the current-configuration table; runCollectionCurrent replaces it with a new list on
   * every run, so earlier rows are dropped.
   */
  private List<GraphData> tableData;
  /**
   * Rows for the recommended table; runCollectionCurrent replaces it with an empty list and
   * runCollectionRecommended only appends, so a fresh list needs both calls in that order.
   */
  private List<GraphData> recommendedTableData;
  /**
   * Parsed metric collection errors, filled once by computeMetricErrors and sorted by host each
   * time the getter reads it.
   */
  private List<MetricData> metricErrorList;
  /**
   * Raw pipe-separated text from the metric error procedure, kept after parsing.
   */
  private String metricError = "";
  /**
   * Display text for the newest finished collection job, or "-" when the job history query returns
   * no rows.
   */
  private String jobEndTime = "";
  /**
   * Assigned only by getJobDetails and the methods that call the stored procedures;
   * computeConfigPollutionData and computeRecommendedData use it without fetching a connection, so
   * getJobDetails must run before them.
   */
  private Connection conn;
  /**
   * Number of parsed metric errors; softwareInstallations adds it to collectionComplete.
   */
  private Integer metricCount;
  /**
   * Set by computeMetricErrors to totalOracleHomes at that point.
   */
  private Integer collectionComplete;
  private String link;
  private Boolean rendered = false;
  private Integer softwareInstallations = 0;
  /**
   * Fixed address that getDestination returns unchanged.
   */
  private final String destination = "https://apex.oracle.com/pls/apex/f?p=44785%3A24%3A0%3A%3ANO%3A24%3AP24_CONTENT_ID%2CP24_PREV_PAGE%3A6665%2C1"; 
  
  private static final oracle.sysman.emSDK.util.logging.Logger s_log =  Logger.getLogger(MaintenanceBean.class);
  
  /**
   * Three pieces of the job link markup that runJob fills in order: the opening tag, the anchor to
   * the job run and a line break.
   */
  private String linkArg0;
  private String linkArg1;
  private String linkArg2;
  
  /**
   * Starts true and is set to false only when runJob catches a SQLException from job submission.
   */
  private Boolean jobSuccess = true;
  
    /**
     * Statement and result set shared by the query steps in the constructor; each step closes both
     * in its finally block before the next step assigns them again.
     */
    private PreparedStatement stmt = null;
    private ResultSet rset = null;
    /**
     * Series labels for the current chart; the array holds 1000 entries and any slot that was not
     * filled stays null.
     */
    private String[] seriesLabels = new String[1000];
    /**
     * One-row matrix of per-group counts for the current chart, indexed in step with seriesLabels.
     */
    private Object[][] countOfOracleHomes = new Object[1][1000];
    /**
     * Label and count arrays for the recommended chart, filled by computeRecommendedData with the
     * same layout as the current pair.
     */
    private String[] recommendedSeriesLabels = new String[1000];
    private Object[][] countOfRecommendedOracleHomes = new Object[1][1000];
    /**
     * Groups read so far by computeConfigPollutionData; it is the write index into seriesLabels
     * and countOfOracleHomes and later the divisor for ratio.
     */
    int pollutionIndex = 0;
    

    private String output = "";
    /**
     * Becomes true only when runCollectionCurrent completes without catching an exception.
     */
    private boolean exportReportCurrent = false;
   /**
    * Button caption state: "generate" until runCollectionCurrent first runs, then "regenerate".
    */
   private String currentGenerated = "generate"; 
   private boolean currentGeneratingStatus = false;
   /**
    * Gap between buttons; runCollectionServerListener narrows it to 180px after generating the
    * reports.
    */
   private String widthBetweenButtons = "320px";
   /**
    * Replaced by runCollectionCurrent with "Generated Date: " followed by the current time.
    */
   private String currentDate = "Generated Date: Not yet generated.";
    /**
     * gridType holds the page-flow flag as text; graphType is the component name bound to both
     * chart queries.
     */
    private String gridType = "";
    private String graphType = "";
    
    RichSpacer sp;
    /**
     * Groups by release, platform and product only, so each row gives the number of matching
     * installations for one combination.
     */
    String recomendedQuery =  "SELECT COUNT(release),release,platformid,product FROM CONFIG$_POLLUTION where componentname=? GROUP BY release, platformid, product";
    /**
     * Adds hashcodeoraclehome to the grouping, so one release, platform and product can appear in
     * several rows, one for each distinct hash value.
     */
    String query = "SELECT COUNT(hashcodeoraclehome),release,platformid,product FROM CONFIG$_POLLUTION where componentname=? GROUP BY hashcodeoraclehome,release, platformid, product";
    /**
     * Newest end time comes first, formatted as abbreviated month, day, year and 12-hour time,
     * which is the shape getJobDetails parses back.
     */
    String jobTimeQuery =  "select to_char(end_time,'Mon DD,YYYY HH:MI:SS AM') from MGMT$JOB_EXECUTION_HISTORY " + "where job_type='ConfigPollution' ORDER BY end_time DESC\n";


    private RichPopup statusPopup;
    private RichPopup statusPopupCurrent;
    /**
     * Wait popup shown by dialogLaunchCurrent and hidden again by runCollectionServerListener when
     * collection ends.
     */
    private RichPopup statusPopupCurrentWait;
    private RichCommandLink exportCurrentLink;
    private RichProgressIndicator currentProgress;
    private RichOutputText currentDateOt;
    private RichCommandButton generateReport;
    private RichGridRow gridrowCurrent;
    private RichGridRow gridrowRecommended;
    private RichPanelGroupLayout downloadRegionRecommended;
    private RichPanelGroupLayout downloadRegionCurrent;
    private RichOutputFormatted runJobText;
    /**
     * HTML fragment built by runJob from the three link pieces; it stays empty until a submission
     * succeeds.
     */
    private String jobText = "";
    


    // Graphdatamodel for recommended configuration.
    public void setRecommendedGraphData(GraphDataModel RecommendedGraphData) {
        this.RecommendedGraphData = RecommendedGraphData;
    }

    public GraphDataModel getRecommendedGraphData() {
        return RecommendedGraphData;
    }


    /**
     * Graph Data model for the actual configuration graph.
     * @param graphData
     */
    public void setGraphData(GraphDataModel graphData) {
        this.graphData = graphData;
    }

    public GraphDataModel getGraphData() {
        return graphData;
    }


    /**
     * Whether the page shows grid infrastructure homes instead of database homes.
     */
    public String getGridType() {
        return gridType;
    }

    public void setGridType(String gridType) {
        this.gridType = gridType;
    }
    

/**
     * This is the maintenance constructor which calls all functions involved in collecting
     * the metric and configuration data.
     * 
     */
    public MaintenanceBean() throws Exception
    {
        tableData = new ArrayList<GraphData>();
        recommendedTableData=new ArrayList<GraphData>();
        //The gridtype string holds whether grid infrastructure homes are shown.
        gridType = (String)AdfUtil.evaluateExpression("#{pageFlowScope.isGraphTypeGrid}", String.class);
        // Any non-empty value other than "false" in any case selects the crs component; for
        // example, "TRUE" or "yes" selects crs, while null, "" or "False" selects server.
        if(gridType!=null && !gridType.isEmpty() && !gridType.toLowerCase().equals("false"))
        {
        graphType = "oracle.crs";
        }
        else
        {
        graphType = "oracle.server";
        }
        EMExecutionContext.getExecutionContext().getConnection();
        totalOracleHomes = 0;
        // Created before computeMetricErrors runs, because that method only appends to it.
        metricErrorList=new LinkedList<MetricData>();
        
        
        // Getting the time of the latest job run.
        
        if(!getJobDetails())
        s_log.severe("Unable to run getJobDetails in MaintenanceBean constructor.");
        
        // Getting the pollution data for actual configuration graph.
        if(!computeConfigPollutionData())
        s_log.severe("Unable to run computeConfigPollutionData in MaintenanceBean constructor.");
        
        // Getting the recommender data for the recommended graph.
        if(!computeRecommendedData())
        s_log.severe("unable to run computeConfigPollutionData in MaintenanceBean contructor.");
        
        //Getting the metric errors data for metric error page.

        if(!computeMetricErrors())
        s_log.severe("unable to run computeMetricErrors in MaintenanceBean contructor.");
        
        LocalXMLDataSource ds;
        // The single empty column label gives each chart one column, and each filled series label
        // becomes one row of it.
        String [] columnLabels = {""};
        ds = new LocalXMLDataSource(columnLabels, seriesLabels, countOfOracleHomes);
        this.graphData = new GraphDataModel();
        
        /* Setting the data source for the actual configuration graph */
        if(actualConfigCount == 0)
            ds = null;
        // A null source leaves the current chart without data when no groups were read.
        this.graphData.setDataSource(ds);
            
        LocalXMLDataSource ds2;
        ds2 = new LocalXMLDataSource(columnLabels, recommendedSeriesLabels,countOfRecommendedOracleHomes);
        this.RecommendedGraphData = new GraphDataModel();
        
        /* Setting the data source for the recommended configuration graph */
        if(actualConfigCount == 0)
            ds2 = null;
        // This source is also dropped when actualConfigCount is zero, not recommendedConfigCount,
        // so the recommended chart is empty whenever the current query returned no groups.
        this.RecommendedGraphData.setDataSource(ds2); 
    }

  
    /**
     * Generic function to compute the number of Oracle Homes grouped by similar platform version 
     * and release having specific components(Oracle Database/ Oracle Grid Infrastructure).  
     **/
    boolean computeRecommendedData()
    {
      try
      {
               // Uses the connection opened by getJobDetails, which must have run first.
               stmt = conn.prepareStatement(recomendedQuery);

                stmt.setString(1, graphType);

                rset = stmt.executeQuery();
                // Counts recommended groups and is the write index into the recommended arrays.
                int index = 0;  
                 while(rset.next())
                 {
                    GraphData row = new GraphData();
                    row.setRelease(rset.getString(2));
                    row.setPlatform(rset.getString(3));
                    row.setProduct(rset.getString(4));
                    row.setCount(Integer.toString(rset.getInt(1)));
                    
                    // For product P, release R, platform X and count 3, the label reads "Product:
                    // P", "Release: R", "Platform: X" and "Installations: 3" on separate lines.
                    recommendedSeriesLabels[index] = "Product: " + rset.getString(4) + " \nRelease: " + rset.getString(2) + " \nPlatform: " + rset.getString(3) + "\nInstallations: " + rset.getString(1);
                    countOfRecommendedOracleHomes[0][index] = rset.getInt(1);
                    index++;
                }
                // Reads pollutionIndex and totalOracleHomes, so computeConfigPollutionData must
                // run before this method; for example, 12 homes in 5 groups gives a ratio of 2
                // because of integer division.
                if(pollutionIndex > 0)
                this.ratio = totalOracleHomes / pollutionIndex;
                else
                this.ratio = 1;
                // Copies the group count left by computeConfigPollutionData, which the constructor
                // then checks before it sets both data sources.
                this.actualConfigCount = pollutionIndex;
                this.recommendedConfigCount = index;
      }
      catch(SQLException e)
      {
          // On SQLException the method logs and returns false; the finally block still closes the
          // shared statement and result set.
          s_log.severe("Unable to fetch the oracle home version and platform for Recommended configurations .\n"+e.getMessage(), e);
          return false;
      }
      finally
      {
          JDBCUtil.close(stmt ,rset);
      }
      return true;
    }
    

    /**
     * Computes the series labels and oracle home counts for the actual configuration graph.
     * 
     **/
    boolean computeConfigPollutionData()
    {

       try
       {
           // Uses the shared connection, so getJobDetails must have assigned conn already.
           stmt = conn.prepareStatement(query);

           stmt.setString(1, graphType);

           rset = stmt.executeQuery();
            
                // Each row adds one chart series at position pollutionIndex, and the counter
                // carries over to computeRecommendedData.
                while(rset.next())
                {
                    GraphData row = new GraphData();
                    row.setRelease(rset.getString(2));
                    row.setPlatform(rset.getString(3));
                    row.setProduct(rset.getString(4));
                    row.setCount(Integer.toString(rset.getInt(1)));
                    seriesLabels[pollutionIndex] = "Product: " + rset.getString(4) + " \nRelease: " + rset.getString(2) + " \nPlatform: " + 
                rset.getString(3)  + "\nInstallations: " + rset.getString(1);
                    countOfOracleHomes[0][pollutionIndex] = rset.getInt(1);
                    // The cast unboxes the Integer just stored, so totalOracleHomes ends as the
                    // sum of the counts in every row read.
                    this.totalOracleHomes += (int)countOfOracleHomes[0][pollutionIndex];
                    pollutionIndex++;
                }
        }
        catch(SQLException e)
        {
            // On failure, pollutionIndex and totalOracleHomes keep whatever rows were read before
            // the exception.
            s_log.severe("Unable to fetch the oracle home version and platform for software standardization advisor.\n" +e.toString());
            return false;
        }
        finally
        {
            JDBCUtil.close(stmt ,rset);
        }
        return true;
    }
    

    /**
     * Function to compute job endtimes for the config pollution collections.
     **/
    
    boolean getJobDetails()
    {
        
      try
      {
         // The only constructor-time step that fetches a connection; the query steps after it
         // depend on this assignment.
         conn = EMExecutionContext.getExecutionContext().getConnection();
         stmt = conn.prepareCall(jobTimeQuery);
         // The query text is passed to executeQuery directly, with no parameters to bind.
         rset = stmt.executeQuery(jobTimeQuery);
      
         // isBeforeFirst is true only when the result holds at least one row; an empty history
         // leaves the text as "-".
         if(rset.isBeforeFirst())
         {
              this.jobEndTime = "";
              while(rset.next())
              {
                 String time = rset.getString(1);
                 // Null values and values of five characters or fewer are skipped, and the loop
                 // moves on to the next, older row.
                 if(time!=null  && time.length() > 5)
                 {
                  // Appending " GMT" lets the trailing z in the pattern parse the database time as
                  // GMT.
                  this.jobEndTime += rset.getString(1) + " GMT";
                  
                  //Converting from GMT to the display time zone.
                  final String OLD_FORMAT = "MMM dd,yyyy hh:mm:ss a z";
                  SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT,Locale.US);
                   
                   
                   try {
                       Date d = sdf.parse(this.jobEndTime);
                      
                       SimpleDateFormat form = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss a z", Locale.US);
                         // The parsed instant is formatted again in the user's display time zone,
                         // in the same pattern.
                         form.setTimeZone(EMExecutionContext.getExecutionContext().getDisplayTZ());
                       this.jobEndTime = form.format(d);
                       // Stops after the first usable row, which is the newest because the query
                       // sorts end times in descending order.
                       break;
                   } catch (ParseException e) {
                       // On a parse failure the loop also stops, and jobEndTime keeps the raw time
                       // with the " GMT" suffix.
                       s_log.severe(e.getMessage());
                       break;
                   }
                }
              }  
         }
         else
         this.jobEndTime = "-";
          
      }
      catch(SQLException e)
      {
          s_log.severe("Unable to fetch the job end time.\n"+ e.getMessage(), e);
          return false;
      }
      finally
      {
          JDBCUtil.close(stmt ,rset);
      }
        return true;
    }
    


    /**
     * Function to compute the metric errors that are formed for Config Pollution  based on the 
     * metric errors received from Metric Collection Listing function from gold_image package. 
     **/
    boolean computeMetricErrors()
    {
       // The procedure takes a placeholder first argument and returns every error as one VARCHAR
       // in the second, out, parameter.
       final String METRIC_ERRORS = "call em_gold_image.list_metric_errors(?,?)";
       CallableStatement metricStmt = null;
       try
       {
           conn = EMExecutionContext.getExecutionContext().getConnection();
           metricStmt = conn.prepareCall(METRIC_ERRORS);
           metricStmt.setString(1, "Dummy");
           metricStmt.registerOutParameter(2, Types.VARCHAR); 
           rset = metricStmt.executeQuery();
           this.metricError = metricStmt.getString(2);
           // Texts of four characters or fewer produce no rows, and metricCount then becomes 0.
           if(this.metricError.length() > 4)
           {
           // The pipe is escaped because split takes a regular expression; each segment describes
           // one failed home.
           String []rows = this.metricError.split("\\|");
           if(rows!=null)
           {
               // The loop stops one short of the array length, so the segment after the final pipe
               // is not turned into a row.
               for(int i=0;i<rows.length-1;i++)
               {
                   // Fields are comma-separated as home, host, path and owner; when trailing
                   // fields are missing, their setters are not called.
                   String rowData[] = rows[i].split(",");
                   MetricData metricRow = new MetricData();
                   if(rowData.length > 0)
                   {
                       if(rowData[0]!=null || !rowData[0].isEmpty())
                       metricRow.setOracleHome(rowData[0]);
                       
                       if(rowData.length > 1)
                       metricRow.setHost(rowData[1]);
                       
                       if(rowData.length > 2)
                       metricRow.setPath(rowData[2]);
                       
                       if(rowData.length > 3)
                       metricRow.setOwner(rowData[3].replace("|", ""));

                       // A row is added whenever the segment split yields any field, even if only
                       // the home is set.
                       metricErrorList.add(metricRow);
                   }
             }
           }
               
           }
       }
        catch(SQLException e)
        {
            s_log.severe("Exception while collecting Metric collection Errors." + e.toString());
            return false;
        }
        finally
        {
            JDBCUtil.close(metricStmt ,rset);
        }
        
       
        // Reached only on success, because the catch block returns first, so the counts stay null
        // after a SQL failure.
        this.metricCount = metricErrorList.size();
        // Uses totalOracleHomes from computeConfigPollutionData, so that step must run first.
        this.collectionComplete = totalOracleHomes;
        // For example, 3 metric errors and 20 counted homes give 23 installations.
        this.softwareInstallations = this.metricCount + this.collectionComplete;

      
        return true; 
    }
    

    /**
     * Function to compute the table data of the recommended configurations
     * from gold_image package. 
     **/
    
    public boolean runCollectionRecommended()
    { 
        // Local statement and result set hide the shared fields, so this method does not disturb
        // the constructor-time state.
        CallableStatement stmt = null;
         ResultSet rset = null;
        final String RECOMMENDED_VERSION_OUTPUT_CLOB =  "call em_gold_image.config_recommended_string(?,?)";
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareCall(RECOMMENDED_VERSION_OUTPUT_CLOB);
            String additionalRow = "";
            // Uses the same grid test as the constructor, passing "cluster" or "oracle_database"
            // to the procedure.
            if(gridType!=null && !gridType.isEmpty() && !gridType.toLowerCase().equals("false"))
            {
               stmt.setString(1, "cluster"); 
            }
            else
            {
               stmt.setString(1, "oracle_database"); 
            }
                // The procedure returns all rows as one CLOB in the second parameter.
                stmt.registerOutParameter(2, Types.CLOB); 
                rset = stmt.executeQuery();
                Clob clobOutput = stmt.getClob(2);
                String output = ""; 
         
            // A null CLOB resets totalOracleHomes and adds no rows; the counters after parsing are
            // then left unchanged.
            if(clobOutput == null)
            this.totalOracleHomes = 0;
            else {
        
                             // Lines are read and joined with nothing between them, so any line
                             // breaks in the CLOB disappear before the text is split.
                             BufferedReader reader = new BufferedReader(new InputStreamReader(clobOutput.getAsciiStream(),"UTF-8"));
                             String read = null; 
                             try {
                             while((read = reader.readLine()) != null) {
                             output = output + read;
                            }
                             } finally {
                                 reader.close();
                             }
            String[] individualRows = null;
            
            int index = 0;
            if(output == null)
            this.totalOracleHomes = 0;
            // Rows are separated by "/"; text without any slash leaves individualRows null, and no
            // rows are added.
            if(output.contains("/"))
            {
             individualRows = output.split("/");
            }
             if(individualRows!=null)
              {
                  for(int i = 0; i < individualRows.length; i++)
                    {
                         String[] rowData = null;
                          // Fields are separated by "~" as release, platform, product, count, then
                          // optional bugs, databases and hosts; the first four are read without a
                          // length check, so each row needs at least four fields.
                          rowData = individualRows[i].split("~");
                          GraphData row = new GraphData();
                          row.setRelease(rowData[0]);
                          row.setPlatform(rowData[1]);
                          row.setProduct(rowData[2]);
                          row.setCount(rowData[3]);
                         
                          if(rowData.length > 4)
                          {
                              
                        //bug filtering
                              String removeComma = rowData[4];
                              // All dots are removed first; for example, "123,456." becomes
                              // "123,456" and is stored as "123;456".
                              removeComma = removeComma.replace(".", "");
                              // Values shorter than three characters after removing the dots count
                              // as having no patches.
                              if(removeComma != null && removeComma.length() >= 3 && !removeComma.isEmpty())
                              {
                                removeComma = removeComma.replaceAll(",", ";");
                                row.setBugList(removeComma);
                              }
                              else
                              {
                                  row.setBugList("No patches applied");
                              }
                          }
                          else
                          {
                              row.setBugList("No patches applied");
                          }
                          
          
                  int siCount = 0;
                  int racCount = 0;
                 
                  if(rowData.length > 5)
                  {
                      String removeComma = rowData[5];
                      if(removeComma != null && !removeComma.isEmpty())
                      {
                         
                          // "/" separates rows, so no field can hold a bare slash; any "##" in the
                          // field is turned back into "/".
                          if(removeComma.contains("##"))
                          removeComma = removeComma.replace("##", "/");
                          // Each comma-separated entry carries an SI:, RAC:, Cluster: or HAS: tag
                          // and is put into the first bucket, in that order, whose tag it
                          // contains.
                          String str[] = removeComma.split(",");
                          String si = "";
                          String rac = "";
                          String has="";
                          String cluster="";
                          for(int j=0;j<str.length;j++)
                          {
                              if(str[j].contains("SI:"))
                              si += str[j].replace("SI:", "") +",";
                              else if(str[j].contains("RAC:"))
                              rac += str[j].replace("RAC:", "") +",";
                              else if(str[j].contains("Cluster:"))
                              cluster += str[j].replace("Cluster:", "") +",";
                              else if(str[j].contains("HAS:"))
                              has += str[j].replace("HAS:", "") +",";
                          }
                          
                          // Builds the SI label, which a RAC bucket then replaces with a combined
                          // SI and RAC label; an untagged list keeps its raw text.
                          if(si!="")
                          removeComma =  "SI:[" +si.substring(0,si.length() - 1)+"]";
                          if(rac!="")
                          {
                              if(si!="")
                              removeComma = "SI:["+si.substring(0,si.length() - 1)+"];RAC:["+rac.substring(0,rac.length() - 1)+"]";
                              else
                              removeComma = "RAC:["+rac.substring(0,rac.length() - 1)+"]";
                          }
                          // Only when gridType equals "true" in any case do HAS and Cluster
                          // entries replace the label built above.
                          if(gridType != null && gridType.equalsIgnoreCase("true"))
                          {
                              if(has!="")
                              removeComma = "HAS:["+has.substring(0,has.length() - 1)+"]";
                              if(cluster!="")
                              {
                                  if(has!="")
                                  removeComma = "HAS:["+has.substring(0,has.length() - 1)+"];Cluster:["+cluster.substring(0,cluster.length() - 1)+"]";
                                  else
                                  removeComma = "Cluster:["+cluster.substring(0,cluster.length() - 1)+"]";
                              }
                          }
                          // Counts every entry, tagged or not; for example,
                          // "SI:db1,SI:db2(standby),RAC:db3" gives 3 entries and the label
                          // "SI:[db1,db2(standby)];RAC:[db3]".
                          int databaseCount = str.length; // the number of databases running on the oracle home.
                          // In that example one "(standby)" marker is found, so the row gets a
                          // database count of 2 and a standby count of 1.
                          int numberOfStandby = StringUtils.countMatches(removeComma, "(standby)");
                          
                          // For showing the comma seperated list in the infobox and alert panel.
                          if(removeComma!=null)
                          {  
                              // Commas become semicolons first and then "&" becomes a comma, so a
                              // comma written as "&" in the source survives in the shown text.
                              removeComma = removeComma.replaceAll(",", ";");
                              removeComma = removeComma.replaceAll("&", ",");
                          }
                         
                         
                          row.setDatabases(removeComma);
                          row.setDatabaseCount(Integer.toString (databaseCount - numberOfStandby));
                          row.setStandbyCount(Integer.toString(numberOfStandby));
                          
                          
                          
                      }
                      else
                      {
                          // An empty database field gives "No Databases" and a count of "0"; when
                          // the field is missing, only the label is set.
                          row.setDatabases("No Databases");
                          row.setDatabaseCount("0");
                      }
                  }
                  else
                  {
                      row.setDatabases("No Databases");
                  }
                  
                  //Hostnames
                 
                  if(rowData.length > 6)
                  {
                      String hostNames = rowData[6];
                      if(hostNames!=null && !hostNames.isEmpty())
                      {
                          
                          if(hostNames.contains("##"))
                          hostNames = hostNames.replace("##", "/");
                          // The first character is dropped before the split; for example,
                          // ",h1,h2,h1" becomes h1, h2 and h1, and the set keeps each host once.
                          String [] allHosts = hostNames.substring(1).split(",");
                          HashSet <String> allHostSet = new HashSet<String>();
                          for(int hostIndex = 0;hostIndex < allHosts.length;hostIndex++)
                          {
                              allHostSet.add(allHosts[hostIndex]);
                          }
                          Iterator it = allHostSet.iterator();
                          StringBuilder builder = new StringBuilder();
                          while(it.hasNext())
                              builder.append("," + it.next());
                              
                          // The set's iteration order decides the host order, and substring(1)
                          // removes the comma placed before the first name.
                          row.setHostNames(builder.toString().substring(1));
                      }
                      else
                      {
                          row.setHostNames("");
                      }
                   
                  }
                  
                       int databaseCount = 0;
                       // Counts rows added to the recommended table and becomes
                       // recommendedConfigCount below.
                       index++;
                       
                       this.recommendedTableData.add(row);
                 } 
              }

                            // Copies the constructor's group count and this run's row count into
                            // the fields the page shows.
                            this.actualConfigCount = pollutionIndex;
                            this.recommendedConfigCount = index;
               
              System.out.println(getComponent("pt1"));
             
            }
        
         }catch(SQLException e)
             {
                s_log.severe(" SQLException while computing recommended configurations.\n" + e.getMessage(), e);
                return false;
            }
         catch(UnsupportedEncodingException e)
         {
            s_log.severe(" UnsupportedEncoding Exception while running InputStreamReader for recommended configurations.\n" + e.getMessage(), e);
            return false;
         }
         catch(IOException e)
         {
            s_log.severe(" IOException while running InputStreamReader for recommended configurations.\n" + e.getMessage(), e);
            return false;
         }
         finally
         {
              JDBCUtil.close(stmt ,rset);
        }
            return true; 
    }
             
    /**
     * Function to compute the table data of the current (actual) configurations
     * from gold_image package. 
     **/
    
    public boolean runCollectionCurrent() {
        tableData=new ArrayList<GraphData>();
        currentGenerated = "regenerate";
        recommendedTableData = new ArrayList<GraphData>();
        String dfc = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss a z", Locale.US).format(new Date());
        currentDate = "Generated Date: " + dfc;
        final String ACTUAL_VERSION_OUTPUT_CLOB = 
            "call em_gold_image.config_current_string(?,?)";
        // Local counter that hides the field, so this method changes neither pollutionIndex nor
        // actualConfigCount.
        int pollutionIndex = 0;
        CallableStatement stmt = null;
        ResultSet rset = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareCall(ACTUAL_VERSION_OUTPUT_CLOB);
            // Same grid test as the constructor; it chooses the procedure argument for cluster or
            // database homes.
            if (gridType != null && !gridType.isEmpty() && !gridType.toLowerCase().equals("false")) {
                stmt.setString(1, "cluster");
            } else {
                stmt.setString(1, "oracle_database");
            }
            stmt.registerOutParameter(2, Types.CLOB);
            rset = stmt.executeQuery();
            Clob clobOutput = stmt.getClob(2);
            String output = "";

            // A null CLOB resets totalOracleHomes and leaves tableData as the empty list created
            // above.
            if (clobOutput == null)
                this.totalOracleHomes = 0;
            else {

                BufferedReader reader = new BufferedReader(new InputStreamReader(clobOutput.getAsciiStream(), "UTF-8"));
                String read = null;
                try {
                    while ((read = reader.readLine()) != null) {
                        output = output + read;
                    }
                } finally {
                    reader.close();
                }
                String[] individualRows = null;
                if (output == null)
                    this.totalOracleHomes = 0;
                // Parses rows, fields, bugs, databases and hosts in the same way as
                // runCollectionRecommended, but adds rows to tableData.
                if (output.contains("/")) {
                    individualRows = output.split("/");
                }
                if (individualRows != null) {

                    for (int i = 0; i < individualRows.length; i++) {
                        String[] rowData = null;
                        rowData = individualRows[i].split("~");
                        GraphData row = new GraphData();

                        row.setRelease(rowData[0]);
                        row.setPlatform(rowData[1]);
                        row.setProduct(rowData[2]);
                        row.setCount(rowData[3]);
                        if(rowData.length > 4)
                        {
                            
                             //bug filtering
                            String removeComma = rowData[4];
                            // Dots are removed before the three-character check, so a value made
                            // only of dots counts as no patches.
                            removeComma = removeComma.replace(".", "");
                            if(removeComma != null && removeComma.length() >= 3 && !removeComma.isEmpty())
                                {
                                  removeComma = removeComma.replaceAll(",", ";");
                                  row.setBugList(removeComma);
                                }
                                else
                                {
                                    row.setBugList("No patches applied");
                                }
                            }
                            else
                            {
                                row.setBugList("No patches applied");
                            }
                  
                  if(rowData.length > 5)
                  {
                      String removeComma = rowData[5];
                      if(removeComma != null && !removeComma.isEmpty())
                      {
                          
                          if(removeComma.contains("##"))
                          removeComma = removeComma.replace("##", "/");
                          // Entries carry the same four tags; those without any tag are counted
                          // but not placed in any bucket.
                          String str[] = removeComma.split(",");
                          
                          String si = "";
                          String rac = "";
                          String has="";
                          String cluster="";
                          for(int j=0;j<str.length;j++)
                          {
                              if(str[j].contains("SI:"))
                              si += str[j].replace("SI:", "") +",";
                              else if(str[j].contains("RAC:"))
                              rac += str[j].replace("RAC:", "") +",";
                              else if(str[j].contains("Cluster:"))
                              cluster += str[j].replace("Cluster:", "") +",";
                              else if(str[j].contains("HAS:"))
                              has += str[j].replace("HAS:", "") +",";
                          }
                          
                          if(si!="")
                          removeComma =  "SI:[" +si.substring(0,si.length() - 1)+"]";
                          if(rac!="")
                          {
                              if(si!="")
                              removeComma = "SI:["+si.substring(0,si.length() - 1)+"];"+"RAC:["+rac.substring(0,rac.length() - 1)+"]";
                              else
                              removeComma = "RAC:["+rac.substring(0,rac.length() - 1)+"]";
                          }
                          // The HAS and Cluster labels apply only when gridType equals "true" in
                          // any case.
                          if(gridType != null && gridType.equalsIgnoreCase("true"))
                          {
                              if(has!="")
                              removeComma = "HAS:["+has.substring(0,has.length() - 1)+"]";
                              if(cluster!="")
                              {
                                  if(has!="")
                                  removeComma = "HAS:["+has.substring(0,has.length() - 1)+"];Cluster:["+cluster.substring(0,cluster.length() - 1)+"]";
                                  else
                                  removeComma = "Cluster:["+cluster.substring(0,cluster.length() - 1)+"]";
                              }
                          }
                          // The database count is entries minus standby markers; for example, 4
                          // entries with 1 "(standby)" give 3.
                          int databaseCount = str.length; // the number of databases running on the oracle home.
                          int numberOfStandby = StringUtils.countMatches(removeComma, "(standby)");
                          // For showing the comma seperated list in the infobox and alert panel.
                          
                          if(removeComma!=null)
                          {
                              // Order matters: commas must become semicolons before "&" becomes a
                              // comma, or the new commas would be replaced too.
                              removeComma = removeComma.replaceAll(",", ";");
                              removeComma = removeComma.replaceAll("&", ",");
                          }
                          row.setDatabases(removeComma);
                          row.setDatabaseCount(Integer.toString (databaseCount - numberOfStandby));
                          row.setStandbyCount(Integer.toString(numberOfStandby));

                      }
                      else
                      {
                          row.setDatabases("No Databases");
                          row.setDatabaseCount("0");
                      }
                  }
                  else
                  {
                      row.setDatabases("No Databases");
                  }
                  
                  //Hostnames
                 
                  if(rowData.length > 6)
                  {
                      String hostNames = rowData[6];
                      if(hostNames!=null && !hostNames.isEmpty())
                      {
                          
                          if(hostNames.contains("##"))
                          hostNames = hostNames.replace("##", "/");
                          // Drops the first character, splits on commas and removes duplicate
                          // hosts; the result order follows the set.
                          String [] allHosts = hostNames.substring(1).split(",");
                          HashSet <String> allHostSet = new HashSet<String>();
                          for(int hostIndex = 0;hostIndex < allHosts.length;hostIndex++)
                          {
                              allHostSet.add(allHosts[hostIndex]);
                          }
                          Iterator it = allHostSet.iterator();
                          StringBuilder builder = new StringBuilder();
                          while(it.hasNext())
                              builder.append("," + it.next());
                              
                          row.setHostNames(builder.toString().substring(1));
                      }
                      else
                      {
                          row.setHostNames("");
                      }
                   
                  }
                  
                       pollutionIndex++;
                       this.tableData.add(row);
                 } 
        }
        }
        }
        catch(SQLException e)
        {
            s_log.severe("Unable to fetch the oracle home patches for Actual configurations.\n" + e.getMessage(), e);
            return false;
        }
        catch(UnsupportedEncodingException e)
        {
           s_log.severe("Unsupported encoding exceptions while running InputStreamReader for Actual configurations.\n" + e.getMessage() , e );
           return false;
        }
        catch(IOException e)
        {
           s_log.severe(" IOException while running InputStreamReader for Actual configurations.\n" + e.getMessage(), e );
                return false;
        }
        finally
        {
             JDBCUtil.close(stmt ,rset);
       }
        // Reached only when no exception was caught, so the export link is enabled only after a
        // successful run.
        this.exportReportCurrent = true;
        return true;
          
    }
    

public void setRatio(int ratio) {
    this.ratio = ratio;
}

    public int getRatio() {
        return ratio;
    }
    
    /**
     * findComponent searches from this component; if it finds nothing, the method recurses
     * depth-first through every facet and child and returns the first match.
     */
    private static UIComponent getComponent(UIComponent uiComponent, String componentId) {
        UIComponent targetComponent = uiComponent.findComponent(componentId);
        if (targetComponent != null) {
            return targetComponent;
        }
        // not found with findComponent - now iterate over the
        // immediate children of this component, if any
        Iterator iter = uiComponent.getFacetsAndChildren();
        while (iter.hasNext()) {
            // call recursively
            UIComponent component = (UIComponent)iter.next();
            UIComponent target = getComponent(component, componentId);
            if (target != null) {
                return target;
            }
        }
        return null;
    }
  

    /**
     * Walks each top-level child of the current view root and returns the first match, or null
     * when no component has that id.
     */
    public static UIComponent getComponent(String componentId) {
        FacesContext ctx = FacesContext.getCurrentInstance();
        
        Iterator iter = ctx.getViewRoot().getChildren().iterator();
        while (iter.hasNext()) {
            UIComponent component = (UIComponent)iter.next();
            UIComponent targetComponent = getComponent(component, componentId);
            if (targetComponent != null) {
                return targetComponent;
            }
        }
        return null;
    }
    
    
    
    
    public void setTotalOracleHomes(int totalOracleHomes) {
        this.totalOracleHomes = totalOracleHomes;
    }

    public int getTotalOracleHomes() {
        return totalOracleHomes;
    }

    public void setActualConfigCount(int actualConfigCount) {
        this.actualConfigCount = actualConfigCount;
    }

    public int getActualConfigCount() {
        return actualConfigCount;
    }

    public void setRecommendedConfigCount(int recommendedConfigCount) {
        this.recommendedConfigCount = recommendedConfigCount;
    }

    public int getRecommendedConfigCount() {
        return recommendedConfigCount;
    }

    public void setTableData(List<GraphData> tableData) {
        this.tableData = tableData;
    }

    public List<GraphData> getTableData() {
        return tableData;
    }

    public void setRecommendedTableData(List<GraphData> recommendedTableData) {
        this.recommendedTableData = recommendedTableData;
    }

    public List<GraphData> getRecommendedTableData() {
        return recommendedTableData;
    }

    public String computeBugs()
    {
        return null;
    }
    

    public void setMetricError(String metricError) {
        this.metricError = metricError;
    }

    public String getMetricError() {
        return metricError;
    }

    public void setJobEndTime(String jobEndTime) {
        this.jobEndTime = jobEndTime;
    }

    public String getJobEndTime() {
        return jobEndTime;
    }

/**
 * Function to run the job and return to the same page after job submission.
 * @return null
 **/
    
    public String runJob() throws SQLException
    {
        String user = EMExecutionContext.getExecutionContext().getEMUser();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", EMExecutionContext.getExecutionContext()
                                                                                               .getLocale());
        Date date = new Date();
        String time = dateFormat.format(date);
        // Long user names are cut to 13 characters and marked with "~"; for example, a
        // 20-character name becomes its first 13 characters plus "~".
        if (user.length() > 13) {
            user = user.substring(0, 13);
            user = user + "~";
        }
        // The job name joins a fixed prefix, the user and a timestamp formatted in the user's
        // locale, so repeated runs get different names.
        String jobName = "Sft_stnd_advisor_" + user + "_" + time;
        String jobType = "ConfigPollution";
        String jobDescription = "Collection of data related to Software standardization advisor.";
        Job j = new Job(jobName, jobType, jobDescription);

        try {
            Connection connection = EMExecutionContext.getExecutionContext().getConnection();
            // After submission the job carries the execution id used in the link below.
            JobManager.instance().submitJob(connection, j);

            // Builds the console path for the run details page with the run choice, app context,
            // execution id and job name as query parameters.
            String dest = "/em/console/jobs/runDetails";
            dest = dest + "?" + "runsOrExecutionsChoice" + "=" + "run";
            dest = dest + "&" + "integratorsAppContext" + "=" + "JobActivity";
            dest = dest + "&" + "execId" + "=" + j.getExecutionId();
            dest = dest + "&" + "jobName" + "=" + jobName;
            this.linkArg0 = "<html>";
            this.linkArg1 = "<a href=" + dest + ">" + jobName + "</a>";
            this.linkArg2 = "<br/>";
            //set link
            this.jobText = this.linkArg0 + this.linkArg1 + this.linkArg2;

        } catch (SQLException e) {
            s_log.severe("SQLException while running SOFTWARE_STANDARDIZATION_ADVISOR job." + e.toString());
            this.jobSuccess = false;
        }
        // A null outcome keeps the user on the same page after the action.
        return null;
    }
    
    public void setMetricErrorList(List<MetricData> metricErrorList) {
        this.metricErrorList = metricErrorList;
    }

    /**
     * Getter for metric error list.
     * It sorts the metric errors based on hostnames.
     * @return metricErrorList
     **/
    public List<MetricData> getMetricErrorList() {
        // Sorts the shared list in place by host name each time it is read, so callers always see
        // host order.
        Collections.sort(this.metricErrorList , new Comparator<MetricData>(){
            public int compare(final MetricData lhs,MetricData rhs)
            {
                return lhs.getHost().compareTo(rhs.getHost());
             }
            
        });
        return metricErrorList;
    }

    public void setMetricCount(Integer metricCount) {
        this.metricCount = metricCount;
    }

    public Integer getMetricCount() {
        return metricCount;
    }

    public void setCollectionComplete(Integer collectionComplete) {
        this.collectionComplete = collectionComplete;
    }

    public Integer getCollectionComplete() {
        return collectionComplete;
    }

    public void setLink(String link) {
        // HTML special characters are escaped before the link is stored.
        link = StringEscapeUtils.escapeHtml(link);
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setRendered(Boolean rendered) {
        this.rendered = rendered;
    }

    public Boolean getRendered() {
        return rendered;
    }

    public void setSoftwareInstallations(Integer softwareInstallations) {
        this.softwareInstallations = softwareInstallations;
    }

    public Integer getSoftwareInstallations() {
        return softwareInstallations;
    }
    

    public void setLinkArg0(String linkArg0) {
        this.linkArg0 = linkArg0;
    }

    public String getLinkArg0() {
        return linkArg0;
    }

    public void setLinkArg1(String linkArg1) {
        this.linkArg1 = linkArg1;
    }

    public String getLinkArg1() {
        return linkArg1;
    }

    public void setLinkArg2(String linkArg2) {
        this.linkArg2 = linkArg2;
    }

    public String getLinkArg2() {
        return linkArg2;
    }

    public String getDestination() {
        return destination;
    }



    public Boolean getJobSuccess() {
        return jobSuccess;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getOutput() {
        return output;
    }

    public void setStatusPopup(RichPopup statusPopup) {
        this.statusPopup = statusPopup;
    }

    public RichPopup getStatusPopup() {
        return statusPopup;
    }
    
    /** Shows the wait popup when the user confirms the dialog.
     * @param dialogEvent
 *  */
    public void dialogLaunchCurrent(DialogEvent dialogEvent) {
        // Only a yes outcome shows the wait popup; any other outcome does nothing.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            // Show  popup window.
           statusPopupCurrentWait.show(new RichPopup.PopupHints());
        }
    }
    public void setStatusPopupCurrent(RichPopup statusPopupCurrent) {
        this.statusPopupCurrent = statusPopupCurrent;
    }

    public RichPopup getStatusPopupCurrent() {
        return statusPopupCurrent;
    }

    public void setExportReportCurrent(boolean exportReportCurrent) {
        this.exportReportCurrent = exportReportCurrent;
    }

    public boolean isExportReportCurrent() {
        return exportReportCurrent;
    }

    public void setExportCurrentLink(RichCommandLink exportCurrentLink) {
        this.exportCurrentLink = exportCurrentLink;
    }

    public RichCommandLink getExportCurrentLink() {
        return exportCurrentLink;
    }

    public void setCurrentGenerated(String currentGenerated) {
        this.currentGenerated = currentGenerated;
    }

    public String getCurrentGenerated() {
        return currentGenerated;
    }

    public void setCurrentProgress(RichProgressIndicator currentProgress) {
        this.currentProgress = currentProgress;
    }

    public RichProgressIndicator getCurrentProgress() {
        return currentProgress;
    }

    public void setWidthBetweenButtons(String widthBetweenButtons) {
        this.widthBetweenButtons = widthBetweenButtons;
    }

    public String getWidthBetweenButtons() {
        return widthBetweenButtons;
    }

    public void setCurrentGeneratingStatus(boolean currentGeneratingStatus) {
        this.currentGeneratingStatus = currentGeneratingStatus;
    }

    public boolean isCurrentGeneratingStatus() {
        return currentGeneratingStatus;
    }

    public void setSp(RichSpacer sp) {
        this.sp = sp;
    }

    public RichSpacer getSp() {
        return sp;
    }

    public void runCollectionServerListener(ClientEvent clientEvent) {
        // Current collection must run first because it replaces the recommended list, which
        // runCollectionRecommended then fills.
        this.runCollectionCurrent();
        this.runCollectionRecommended();
        // Narrows the button gap after the reports are generated.
        this.widthBetweenButtons = "180px";
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        
        // Hiding the popup and adding partial targets make the page redraw the popup, date, button
        // and both download regions without a full reload.
        this.statusPopupCurrentWait.hide();
        adfFacesContext.addPartialTarget(this.statusPopupCurrentWait);
        adfFacesContext.addPartialTarget(this.currentDateOt);
        adfFacesContext.addPartialTarget(this.generateReport);
        adfFacesContext.addPartialTarget(downloadRegionRecommended);
        adfFacesContext.addPartialTarget(downloadRegionCurrent);
    }

    public void setStatusPopupCurrentWait(RichPopup statusPopupCurrentWait) {
        this.statusPopupCurrentWait = statusPopupCurrentWait;
    }

    public RichPopup getStatusPopupCurrentWait() {
        return statusPopupCurrentWait;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDateOt(RichOutputText currentDateOt) {
        this.currentDateOt = currentDateOt;
    }

    public RichOutputText getCurrentDateOt() {
        return currentDateOt;
    }

    public void setGenerateReport(RichCommandButton generateReport) {
        this.generateReport = generateReport;
    }

    public RichCommandButton getGenerateReport() {
        return generateReport;
    }

    public void setGridrowCurrent(RichGridRow gridrowCurrent) {
        this.gridrowCurrent = gridrowCurrent;
    }

    public RichGridRow getGridrowCurrent() {
        return gridrowCurrent;
    }

    public void setGridrowRecommended(RichGridRow gridrowRecommended) {
        this.gridrowRecommended = gridrowRecommended;
    }

    public RichGridRow getGridrowRecommended() {
        return gridrowRecommended;
    }

    public void setDownloadRegionRecommended(RichPanelGroupLayout downloadRegionRecommended) {
        this.downloadRegionRecommended = downloadRegionRecommended;
    }

    public RichPanelGroupLayout getDownloadRegionRecommended() {
        return downloadRegionRecommended;
    }

    public void setDownloadRegionCurrent(RichPanelGroupLayout downloadRegionCurrent) {
        this.downloadRegionCurrent = downloadRegionCurrent;
    }

    public RichPanelGroupLayout getDownloadRegionCurrent() {
        return downloadRegionCurrent;
    }

    public void setRunJobText(RichOutputFormatted runJobText) {
        this.runJobText = runJobText;
    }

    public RichOutputFormatted getRunJobText() {
        return runJobText;
    }

    public void setJobText(String jobText) {
        this.jobText = jobText;
    }

    public String getJobText() {
        return jobText;
    }
}
