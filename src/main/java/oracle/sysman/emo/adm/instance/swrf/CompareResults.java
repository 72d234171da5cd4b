package oracle.sysman.emo.adm.instance.swrf;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;

/**
 * AWR Compare Reports Results Bean
 * Contains the snapshot details of both timelines and their comparison
 */
public class CompareResults extends DBHistoricalObject
{
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");

  // beans used by the compare results page
  protected CompareResultsDataSource   m_CompareResultsDataSource;
  protected CompareResultsUIDataSource m_CompareResultsUIDataSource;
  
  // data for rendering the datatable
  protected ArrayList m_tableData = new ArrayList();
  
  // snapshot details for beans used by the results page
  private SnapshotDetailsBean m_firstDetails = null;
  private SnapshotDetailsBean m_secondDetails = null;

  protected int m_firstStartID  = -1;
  protected int m_firstEndID    = -1;
  
  protected int m_secondStartID = -1;
  protected int m_secondEndID   = -1;
  
  protected long m_firstDbID = -1;
  protected int m_firstInstanceID = -1;
  
  protected long m_secondDbID = -1;
  protected int m_secondInstanceID = -1;

  // keep track of whether replay snapshots are compared
  protected        boolean m_replayFlag = false;
  public    static final String RATE_PER_SEC = "RATE_PER_SEC";
  public    static final String RATE_PER_TRANS = "RATE_PER_TRANS";

  // clients need to know rate per sec or trans was selected to determine
  // which method to call in this bean to determine the max value for the
  // chart
  protected        String	  m_rateType = "RATE_PER_SEC";

  
  // largest absolute log10 ratios for the per second and per transaction rates
  protected	double	  m_maxRatioSec, m_maxRatioTrans;

  // cached AWR diff report, so the repository is queried only once
  protected StringBuffer m_report = null;
  
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("COMPARE_RESULTS");
  }

  public void init(EMConnection conn)
    throws SQLException
  {   
    super.init(conn); 

    m_firstDetails = new SnapshotDetailsBean();
    // The four snapshot IDs must be set before init; they default to -1.
    m_firstDetails.setStartID(m_firstStartID);
    m_firstDetails.setEndID(m_firstEndID);
    m_firstDetails.setLocale(getLocale());
    m_firstDetails.setTargetName(getTargetName());
    m_firstDetails.setTargetType(getTargetType());
    m_firstDetails.setInstance(m_oraInstance);
    m_firstDetails.init(conn);

    m_secondDetails = new SnapshotDetailsBean();
    m_secondDetails.setStartID(m_secondStartID);
    m_secondDetails.setEndID(m_secondEndID);
    m_secondDetails.setLocale(getLocale());
    m_secondDetails.setTargetName(getTargetName());
    m_secondDetails.setTargetType(getTargetType());
    m_secondDetails.setInstance(m_oraInstance);
    m_secondDetails.init(conn);
   
    // Both detail beans must be initialized before the table is built, because the rows are read
    // from them.
    setupTableData();
  }

  /**
   * With validate false, the detail beans and table data are not built, so table and ratio getters
   * must not be used afterwards.
   */
  public void init(EMConnection conn, boolean validate)
    throws SQLException
  {
    if (validate) 
    {
      init(conn);
    }
    else
    {
      super.init(conn); 
    }
  }
  
  public void setFirstStartID(int id)
  {
    m_firstStartID = id;
  }

  public void setFirstEndID(int id)
  {
    m_firstEndID = id;
  }
  
  public void setSecondStartID(int id)
  {
    m_secondStartID = id;
  }
  
  public void setSecondEndID(int id)
  {
    m_secondEndID = id;
  }
  
  public String getFirstStartIdString()
  {
    return String.valueOf(m_firstStartID);
  }
  
  public String getFirstEndIdString()
  {
    return String.valueOf(m_firstEndID);
  }
  
  public String getSecondStartIdString()
  {
    return String.valueOf(m_secondStartID);
  }

  public String getSecondEndIdString()
  {
    return String.valueOf(m_secondEndID);
  }
  
  public SnapshotDetailsBean getFirstDetails()
  {
    return m_firstDetails;
  }
  
  public SnapshotDetailsBean getSecondDetails()
  {
    return m_secondDetails;
  }

  public void setFirstDbID(long id)
  {
	  this.m_firstDbID = id;
  }
 
  public void setFirstInstanceID(int id)
  {
	  this.m_firstInstanceID = id;
  }
 
  public void setSecondDbID(long id)
  {
	  this.m_secondDbID = id;
  }
 
  public void  setSecondInstanceID(int id)
  {
	  this.m_secondInstanceID = id;
  }
   
  public void setReplayFlag(){
    this.m_replayFlag = true;
  }
 
  public boolean getReplayFlag(){
    return this.m_replayFlag;
  }

  public String getRateType()
  {
	  return this.m_rateType;
  }

  public void setRateType(String t)
  {
	  this.m_rateType = t;
  }
	
  public Boolean getTransSelected()
  {
     // Any rate type other than RATE_PER_TRANS, including an unknown value, is treated as per
     // second.
     return new Boolean(m_rateType.equals(RATE_PER_TRANS));
  }
  
  public CompareResultsUIDataSource getCompareResultsUIDataSource()
  {	  
	if (m_CompareResultsUIDataSource == null) 
	{
	    m_CompareResultsDataSource = new CompareResultsDataSource(m_tableData);
	    m_CompareResultsDataSource.setLocale(getLocale());
	    m_CompareResultsUIDataSource = new CompareResultsUIDataSource(m_CompareResultsDataSource);
	    // initialize the UI data source once so that pagination and
	    // scrolling work
	    m_CompareResultsUIDataSource.setIndexOfFirstVisibleRow(0);
	    m_CompareResultsUIDataSource.setContextPath(this.getContextPath());
	    m_CompareResultsUIDataSource.setBean(this);
 	    m_CompareResultsUIDataSource.setLocale(getLocale());
	} 
	// we dont always reinit the object, but we always reset the contents
	// of the data source object so it has the latest table data
	else
	{
	    // The data source keeps a reference to m_tableData, not a copy, so rows added later are
	    // shown without rebuilding.
	    m_CompareResultsDataSource.setObjects(m_tableData);
	}
	return m_CompareResultsUIDataSource;
  }

  // extract the values from the snapshot details.  this merges the rows of
  // both timelines' snapshot details into 1 set for the data table
  public void setupTableData(){
    
	Object firstRow[];
	Object secondRow[];
  
    ArrayList firstStats  = m_firstDetails.getStatsForTable();
    ArrayList secondStats = m_secondDetails.getStatsForTable();   

    // The maxima are reset here and then grown by each getRatio call below, so they cover only
    // this table.
    m_tableData.clear();
    m_maxRatioSec = 0;
    m_maxRatioTrans = 0;
    
    for (int i=0; i < firstStats.size(); i++){

        Object row[] = new Object[9];

        firstRow  = (Object[]) firstStats.get(i);
        secondRow = (Object[]) secondStats.get(i);

        row[0] = firstRow[0];
        row[1] = firstRow[1];
        // per second and per transaction rates of the first timeline
        row[3] = firstRow[2];
        row[5] = firstRow[3];
        
        row[2] = secondRow[1];
        // per second and per transaction rates of the second timeline
        row[4] = secondRow[2];
        row[6] = secondRow[3];
 
        row[7] = getRatio(firstRow[2], secondRow[2], false);
	row[8] = getRatio(firstRow[3], secondRow[3], true);
	
	m_tableData.add(row);
    }
  }
  
  /**
   * Returns the negated log10 of first over second, so a larger second timeline gives a positive
   * value. For example 10 against 100 gives 1.0. It also updates the chart maximum for the rate
   * type chosen by trans. Both arguments must be Double.
   */
  public Double getRatio(Object first, Object second, boolean trans) {
	  double ratio, logratio;
     
	  double firstVal = 0;
	  double secondVal = 0;
	  
	  ratio = 0;
	  logratio = 0;
	  firstVal = ((Double) first).doubleValue();
	  secondVal = ((Double) second).doubleValue();
	    	  
	  // A zero divisor is avoided. A first value below 1 is raised by 1, so 0.5 against 0 becomes
	  // ratio 1.5. When both are 0, firstVal becomes 1, so the ratio is 1 and the result is 0.
	  if (secondVal == 0){
		  if (firstVal < 1){
			  firstVal++;
		  }
		  ratio = firstVal;
	  }else if (firstVal == 0){
		  if (secondVal < 1){
			  secondVal++;
		  }
		  // Mirror case: 0 against 4 gives 1/4, so log10 is about -0.6 and the result is about
		  // 0.6.
		  ratio = 1 / secondVal;  
	  }else{
		  ratio = firstVal / secondVal; 
	  }
	  
	 // Only the case where both values are 0 reaches here without the shift; a nonzero first value
	 // or a zero second value keeps ratio above zero. A negative rate would make the log NaN.
	 if (ratio != 0){
		 logratio = ( Math.log(ratio) / Math.log(10) );
	  }
	 if (trans == false){
		  if (Math.abs(logratio) > m_maxRatioSec){
			  m_maxRatioSec = Math.abs(logratio); 
		  }
	  }else{
		  if (Math.abs(logratio) > m_maxRatioTrans){
			  m_maxRatioTrans = Math.abs(logratio); 
		  }
	  }	 
	
	 return new Double(-logratio);
  }
  
  /**
   * Splits the signed ratio for the chart into a positive bar and a negative bar. The side that
   * does not match the sign, and a zero value, yield "0".
   */
  public String getRatioValue(int rowIndex, boolean positive){
	  Double d;
	  if (this.getTransSelected()){
		  d = (Double) ((Object[]) m_tableData.get(rowIndex))[8];  
	  }else{
		  d = (Double) ((Object[]) m_tableData.get(rowIndex))[7];
		
	  }
	  if (d > 0 && positive == true){
		  return d.toString();
	  }else if (d < 0 && positive == false){
		  return new Double(d.doubleValue()*-1).toString();
	  }else {
	  	   return "0";
	  }
  }
  
  public String getMaxRatioValue(){
	  if (this.getTransSelected()){
		return new Double(m_maxRatioTrans).toString();
	  }
	  return new Double(m_maxRatioSec).toString();
  }
  
  // nothing to fetch here; the comparison data is built in init
  public void doGetData() throws Exception
  {
  }

  
  
/**
 * helper function to determine if the DB version is GTE 10g R2
 * @return true/false
 */
public boolean getIsVersionGTE10gR2()
{    
    return getConnection().isVersionEqualOrHigher("10.2");
}
    
/**
 * helper function to determine if the DB version is less than 10g R2 
 * @return true/false
 */
public boolean getIsVersionLessThan10gR2()
{
    return !getIsVersionGTE10gR2();
}

  // determine if the awr diff report has already been loaded
  public boolean isAwrDiffReportInitialized()
  {
      return m_report != null;
  }
    
   // retrieve the awr diff report, loading it on first use
   public String getAwrDiffReport()
   {
	  if (m_report == null) 
	  {
          String error = initAwrDiffReport();
          // If the query failed, m_report remains null and its error message is returned instead.
          if (m_report == null)
              return error;
	  }
      return m_report.toString();
   }
    
   /**
    * init the report buffer strings by making a data query
    * @return the error message if the query failed, otherwise null
    */
   public String initAwrDiffReport()
   {
       String result = null;
       PreparedStatement sqlStmt = null;
       ResultSet resultSet = null;
 
       try
       {
      	   // With no connection, the code goes to the catch block and returns that error instead
      	   // of querying.
      	   if (m_connection == null) 
           {
      		   throw new SQLException("No database connection"); 
           }

      	   sqlStmt = m_connection.prepareStatement("select output from table(dbms_workload_repository.awr_diff_report_html(?, ?, ?, ?, ?, ?, ?, ?))");
      	   // An ID left at -1 falls back to the current instance's database ID or instance number,
      	   // so the same instance is compared unless other IDs were set.
      	   sqlStmt.setLong(1, this.m_firstDbID==-1 ? m_oraInstance.getDbId() : m_firstDbID);
      	   sqlStmt.setInt(2, this.m_firstInstanceID==-1 ? m_oraInstance.getInstanceNumber() : this.m_firstInstanceID);
      	   sqlStmt.setInt(3, this.m_firstStartID);
           sqlStmt.setInt(4, this.m_firstEndID);
      	   sqlStmt.setLong(5, this.m_secondDbID==-1 ? m_oraInstance.getDbId() : this.m_secondDbID);
      	   sqlStmt.setInt(6,  this.m_secondInstanceID==-1 ? m_oraInstance.getInstanceNumber() : this.m_secondInstanceID);
      	   sqlStmt.setInt(7,  this.m_secondStartID);           
           sqlStmt.setInt(8,  this.m_secondEndID);
          
      	   resultSet = sqlStmt.executeQuery();
           
           // The buffer is only created after the query succeeds, so a failure leaves the report
           // unloaded and a later call will retry.
           m_report = new StringBuffer();
           while (resultSet.next()) 
           {
          	  String line = resultSet.getString(1);
          	  // null lines are replaced with a blank
          	  if (line == null)
          	  {
          		  line = " ";
          	  }
          	  m_report.append(line).append("\n");
           }
       }
       catch (SQLException e)
       {
           s_log.error(e, e);
           result = e.getMessage();
           m_report = null;
       }
       finally
       {
           JDBCUtil.close(sqlStmt, resultSet);
       }

       return result;
   }
}
