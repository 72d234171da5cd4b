/*
 * Holds the criteria for a SQL search across the cursor cache, AWR snapshots, AWR baselines, a
 * user workload table and SQL tuning sets, plus the options for loading statements into a tuning
 * set. The constructor only stores the locale, target, connection and instance; initialize() must
 * run before any time-period or baseline accessor, because it fills the localized period labels
 * these accessors compare against. The selected period is stored as a localized label and mapped
 * back to a fixed key, then to start and end times, then to snapshot IDs through the OraInstance,
 * each time a snapshot ID getter is called. Baselines are read from dba_hist_baseline for the
 * connection's DBID, and the tuning-set owner and name act as LIKE patterns.
 */
package oracle.sysman.emo.perf.bean;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
* SearchSource Bean 
* 
*/
public class BaseSQLSearchSource  
{
  /**
   * Only stores its arguments and makes no database call; the queries happen in initialize().
   */
  public BaseSQLSearchSource(Locale locale, String targetName, String targetType,
          EMConnection conn, OraInstance oraInst)
  {
    setLocale(locale); 
    setTargetName(targetName);
    setTargetType(targetType);
    setConnection(conn);
    setOraInstance(oraInst); 
  }
  
  public void initialize() throws SQLException
  {
    // After initialize() the cursor cache is the only source searched by default; the other search
    // flags keep their false defaults.
    m_searchCursorCache = true;
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    // Index order matters: index 4 is the customize label that setAWRTimePeriodOption and
    // isCustomized check, and getAWRTimePeriodOptionID maps each index back to a fixed key.
    m_allAWRTimePeriodOptions = new String [5];
    m_allAWRTimePeriodOptions [0] = rb.getString("LAST_24_HOURS");
    m_allAWRTimePeriodOptions [1] = rb.getString("LAST_7_DAYS");
    m_allAWRTimePeriodOptions [2] = rb.getString("LAST_31_DAYS");
    m_allAWRTimePeriodOptions [3] = rb.getString("ALL_TIME_PERIOD");
    m_allAWRTimePeriodOptions [4] = rb.getString("CUSTOMIZE_TIME_PERIOD");
    m_awrTimePeriodOption = m_allAWRTimePeriodOptions [0];    
    // Defaults to the localized all-baselines label, which isAllBaselineOption matches.
    m_baseline = rb.getString("ALL_BASELINES");
    // Empty strings make getSQLTuningSetsForSearch match every owner and name with the "%"
    // wildcard.
    m_stsOwner = new String();
    m_stsName = new String();
    initializeBaselines(this, m_conn);
  }

  /**
   * Static and given the bean explicitly; a null source skips the query and changes nothing.
   */
  public static void initializeBaselines(BaseSQLSearchSource source, EMConnection conn) throws SQLException
  {
    if (source != null)
    {
      ResultSet result = null;
      PreparedStatement stmt = null;
      ArrayList baselines = new ArrayList();
      try
      {
        // Filtered by the connection's DBID, so only baselines of this database are listed.
        stmt = conn.prepareStatement("SELECT baseline_name FROM dba_hist_baseline WHERE dbid = ?");
        stmt.setLong(1,  conn.getDBID());
        result = stmt.executeQuery();
        while( result.next())
          baselines.add(result.getString(1));
      }
      finally
      {
         // Closed even when the query throws; in that case setAllBaselines is not reached and the
         // earlier list stays.
         JDBCUtil.close(stmt, result);
      }
      // Replaces the whole list; an empty result makes isNoAWRBaselineAvailable true and leaves
      // getAllBaselineOptions with only the all label.
      source.setAllBaselines(baselines);
    }
      
  }

  /**
   * Get STS names from DB with owner and name from bean
   */
  public ArrayList getSQLTuningSetsForSearch() throws SQLException
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    ArrayList stsList = new ArrayList();
    String stsOwner = getSTSOwner();
    String stsName = getSTSName();
    
    // A null or empty owner becomes "%" so any owner matches; a non-empty value is passed as is,
    // so it may carry its own LIKE wildcards.
    if (stsOwner == null || stsOwner.length() == 0)
    {
        stsOwner = "%";
    }

    if (stsName == null || stsName.length() == 0)
    {
        stsName = "%";
    }
    
    try
    {
      stmt = m_conn.prepareStatement("SELECT owner, name FROM dba_sqlset WHERE name like ? and owner like ?");
      stmt.setString(1, stsName);
      stmt.setString(2, stsOwner);
      result = stmt.executeQuery();
      while( result.next()) 
      {
        // Each entry has the form OWNER.NAME, the same form setFullSTSName splits.
        stsList.add(result.getString(1) + "." + result.getString(2));
      }
    }
    finally
    {
       JDBCUtil.close(stmt, result);
    }
    
    return stsList;
  }
  
  //-----------------------------------------------------
  // Setting and Getting accessors
  //-----------------------------------------------------
  public Locale getLocale()
  {
    return m_locale;
  }

  public void setLocale(Locale l) 
  {
    m_locale = l;
  }

  public EMConnection getConnection()
  {
    return m_conn;
  }

  public void setConnection(EMConnection conn) 
  {
    m_conn = conn;
  }
  
  public void setOraInstance(OraInstance oraInst) 
  {
    m_oraInstance = oraInst;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName) 
  {
    m_targetName = targetName;
  }
  
  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType) 
  {
    m_targetType = targetType;
  }

  public boolean getSearchCursorCache()
  {
    return m_searchCursorCache;
  }

  public void setSearchCursorCache(boolean s) 
  {
    m_searchCursorCache = s;
  }

  public boolean getSearchAWRSnapshots()
  {
    return m_searchAWRSnapshots;
  }

  public void setSearchAWRSnapshots(boolean s) 
  {
    m_searchAWRSnapshots = s;
  }

  public String getAWRTimePeriodOption()
  {
    return m_awrTimePeriodOption;
  }

  public void setAWRTimePeriodOption(String option) 
  {
    // Leaving the customize option clears the custom calendars and their strings; entering it, or
    // moving between the other options, keeps them.
    if(m_awrTimePeriodOption.equals(m_allAWRTimePeriodOptions [4]) && !option.equals(m_allAWRTimePeriodOptions [4]))
    {
      m_awrStartTime = null;
      m_awrEndTime = null;
      m_awrStartTimeString = null;
      m_awrEndTimeString = null;
    }
    m_awrTimePeriodOption = option;
  }

  public boolean isCustomized()
  {
    return m_awrTimePeriodOption.equals(m_allAWRTimePeriodOptions [4]);
  }
  
  public boolean getShowAWRTimePair()
  {
    // The custom time pair is shown only while customizing and after both calendars are set.
    return (isCustomized() && m_awrStartTime != null && m_awrEndTime != null);
  }

  public boolean isInvalidTimePeriod()
  {
    // Invalid when either bound is missing or the start is after the end; equal start and end
    // count as valid.
    return (getAWRStartTime() == null || getAWREndTime() == null || 
            getAWRStartTime().after(getAWREndTime()));
  }
  
  public Calendar getAWRStartTime()
  {
    return m_awrStartTime;
  }

  public void setAWRStartTime(Calendar time) 
  {
    m_awrStartTime = time;
  }

  public Calendar getAWREndTime()
  {
    return m_awrEndTime;
  }

  public void setAWREndTime(Calendar time) 
  {
    m_awrEndTime = time;
  }

  public String getAWRStartTimeString()
  {
    return m_awrStartTimeString;
  }

  public void setAWRStartTimeString(String s) 
  {
    m_awrStartTimeString = s;
  }

  public String getAWREndTimeString()
  {
    return m_awrEndTimeString;
  }

  public void setAWREndTimeString(String s) 
  {
    m_awrEndTimeString = s;
  }

  public int getAWRStartSnapID()
  {
    // Both IDs are recomputed on each call from the current time, so asking for start and end
    // computes twice and a call made later can give a later window.
    computeStartEndSnapID();    
    return m_awrStartSnapID;
  }

  public int getAWREndSnapID() 
  {
    computeStartEndSnapID();    
    return m_awrEndSnapID;
  }

  public String getAWRTimePeriodOptionID() 
  {
    // Turns the localized label back into the locale-independent key that computeStartEndSnapID
    // tests; an unmatched label falls back to LAST_24_HOURS.
    String id = "LAST_24_HOURS";
    if(m_awrTimePeriodOption.equals(m_allAWRTimePeriodOptions [0]))
      id = "LAST_24_HOURS";
    else
      if (m_awrTimePeriodOption.equals(m_allAWRTimePeriodOptions [1]))
        id = "LAST_7_DAYS";
      else
        if (m_awrTimePeriodOption.equals(m_allAWRTimePeriodOptions [2]))
          id = "LAST_31_DAYS";
        else
          if (m_awrTimePeriodOption.equals(m_allAWRTimePeriodOptions [3]))
            id = "ALL_TIME_PERIOD";
          else
            if (m_awrTimePeriodOption.equals(m_allAWRTimePeriodOptions [4]))
              id = "CUSTOMIZE_TIME_PERIOD";
    return id;
  }

  public String[] getAllAWRTimePeriodOptions()
  {
    return m_allAWRTimePeriodOptions;
  }

  public boolean getSearchAWRBaseline()
  {
    return m_searchAWRBaseline;
  }

  public void setSearchAWRBaseline(boolean s) 
  {
    m_searchAWRBaseline= s;
  }

  
  public ArrayList getAllBaselines()
  {
    return m_allBaselines;
  }
  
  public void setAllBaselines(ArrayList baselines)
  {
    m_allBaselines = baselines;
  }
  
  public String getBaselineOption()
  {
    return m_baseline;
  }

  public void setBaselineOption(String option) 
  {
    m_baseline = option;
  }

  public boolean isAllBaselineOption()
  {
    // The bundle is looked up again for the current locale, so the comparison uses the same label
    // initialize() stored under that locale.
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    return m_baseline.equals(rb.getString("ALL_BASELINES"));
  }

  public boolean isNoAWRBaselineAvailable()
  {
    return (m_allBaselines == null || m_allBaselines.size() == 0);  
  }
  
  public String[] getAllBaselineOptions()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    String ALL = rb.getString("ALL_BASELINES");
    
    String[] values = null;
    // The first entry is always the all label, followed by the baselines in query order; two
    // baselines give an array of length 3.
    if(m_allBaselines == null || m_allBaselines.size() == 0)
    {
      values = new String[1];
      values[0] = ALL;
    }
    else
    {
      values = new String[m_allBaselines.size() + 1];
      values[0] = ALL;
      for(int i = 0; i < m_allBaselines.size(); i++)
        values[i + 1] = (String)(m_allBaselines.get(i));
    }
    return values;
  }

  public boolean getSearchUserWorkload()
  {
    return m_searchUserWorkload;
  }

  public void setSearchUserWorkload(boolean s) 
  {
    m_searchUserWorkload= s;
  }

  public boolean getSearchSTS() 
  {
    return m_searchSTS;
  }

  public void setSearchSTS(boolean s) 
  {
    m_searchSTS = s;
  }
  
  public String getFullSTSName()
  {
    String stsOwner = getSTSOwner();
    String stsName = getSTSName();
      
    // Returns the empty string unless both owner and name are non-empty.
    if (stsOwner == null || stsOwner.length() == 0)
      return "";
    if (stsName == null || stsName.length() == 0)
      return "";
    return (getSTSOwner() + "." + getSTSName());
  }

  public void setFullSTSName(String s)
  {
    // Splits on dots: "MYSET" sets only the name and leaves the owner null; "SCOTT.MYSET" gives
    // owner SCOTT and name MYSET; "A.B.C" keeps A and B and drops C; an empty string leaves both
    // null.
    StringTokenizer st = new StringTokenizer(s, ".");
    setSTSOwner(null);
    setSTSName(null);
    if(st.countTokens() == 1)
      setSTSName(st.nextToken());
    else
    {
      if(st.hasMoreTokens())
        setSTSOwner(st.nextToken().trim());
      if(st.hasMoreTokens())
        setSTSName(st.nextToken().trim());
    }
  }

  public String getSTSOwner()
  {
    return m_stsOwner;
  }

  public void setSTSOwner(String s) 
  {
    m_stsOwner = s;
  }

  public String getSTSName()
  {
    return m_stsName;
  }

  public void setSTSName(String s) 
  {
    m_stsName = s;
  }

  public void setWorkloadTable(String value)
  {
    // Stored normalized: unquoted schema and object parts are upper-cased, quoted ones kept.
    m_workloadTable = stringToUpperStringKeepQuote(value);
  }
  
  public String getWorkloadTable()
  {
    return m_workloadTable;
  }

  public boolean getAddNewSql() 
  {
    return m_addNewSql;
  }

  public void setAddNewSql(boolean val) 
  {
    m_addNewSql = val;
  }

  public boolean getUpdateExistingSql() 
  {
    return m_updateExistingSql;
  }

  public void setUpdateExistingSql(boolean val) 
  {
    m_updateExistingSql = val;
  }

  public String getLoadAndUpdateOptions() 
  {
    // Builds a fragment of named arguments that starts with a comma; with both flags false only
    // the update option is added. Adding new statements only yields ", load_option => 'INSERT',
    // update_option => 'ACCUMULATE'".
    StringBuffer buf = new StringBuffer();
    if (getAddNewSql() && getUpdateExistingSql()) 
      buf.append(", load_option => 'MERGE'");// Add new statements and update existing statements, default
    else if (getAddNewSql()) 
      buf.append(", load_option => 'INSERT'"); // Add only new statements
    else if (getUpdateExistingSql()) 
      buf.append(", load_option => 'UPDATE'"); // Update only existing statements
    buf.append(", update_option => 'ACCUMULATE'");
    return buf.toString();
  }
 
  /**
   * Get the snapshot ID bounding the given Calendar: for the start, the last
   * snapshot at or before it; for the end, the first snapshot at or after it.
   * @param isStart true if searching for the start Calendar, false the end
   * @return the snapshot ID, or -1 if there are no snapshots.
   * @throws SQLException
   * @throws NoSuchInstanceException
   */
  private int getSnapshotID(boolean isStart, Calendar time) throws SQLException, NoSuchInstanceException
  {        
    // The two arrays are read at the same position, so timestamp i belongs to snapshot ID i.
    Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps(); 
    int[] allSnapshotIDs = m_oraInstance.getSnapshotIDs();
    long timeInMilliSec = time.getTime().getTime();
    if(allTimestamps.length == 0 || allSnapshotIDs.length == 0)
      return -1; 

    long curr;
    int index = 0;
    int i;
    if(isStart)
    {
    // Stops at the first timestamp later than the time and takes the one before it. With
    // timestamps 10, 20, 30 and time 25 it breaks at i = 2 and returns the ID at 20; a time before
    // every timestamp gives the first ID, and one after all of them gives the last.
    for(i = 0; i < allTimestamps.length; i++) 
      {
        curr = allTimestamps[i].getTime(); 
        if(timeInMilliSec < curr)  
          break;
      }        
    index = i == 0 ? 0 : i - 1;
    return allSnapshotIDs[index];
    }
    else
    {
      // Scans backwards, stops at the last timestamp earlier than the time and takes the next one.
      // With timestamps 10, 20, 30, time 25 breaks at i = 1 and returns the ID at 30; time 20
      // returns the ID at 20; time 5 ends at i = -1 and gives index 0.
      for(i = allTimestamps.length - 1; i >= 0; i-- ) 
      {
        curr = allTimestamps[i].getTime(); 
        if(timeInMilliSec > curr)  
          break;       
      }      
      index = i == allTimestamps.length - 1 ? allTimestamps.length - 1 : i + 1;
      return allSnapshotIDs[index];
    }
  }

 /**
  * Converts the given time period option to a Time period with 
  * Start Time and End Times and finally to Start Snapshot ID and 
  * End Snapshot ID.
  */
  private void computeStartEndSnapID()
  {
    String id = getAWRTimePeriodOptionID();
    // Reset first, so no snapshots or any failure leaves both IDs at -1.
    m_awrStartSnapID = -1;
    m_awrEndSnapID = -1;
    try
    {
      m_oraInstance.invalidateSnapshots();
      if (m_oraInstance.getSnapshotIDs().length > 0)
      {
        if ("ALL_TIME_PERIOD".equals(id))
        {
          // The whole range runs from the first ID in the array to the instance's latest snapshot
          // ID.
          m_awrStartSnapID = m_oraInstance.getSnapshotIDs()[0];
          m_awrEndSnapID = m_oraInstance.getLatestSnapshotId();
        }
        else
        {
          // Both calendars start at the current time; for the fixed windows only the start is
          // moved back, so the end stays now.
          Calendar startTime = new GregorianCalendar(m_locale);
          Calendar endTime = new GregorianCalendar(m_locale);
          int timeLength = 1;
          if ("LAST_24_HOURS".equals(id))
          {
            startTime.add(Calendar.DATE, - 1);
            timeLength = 1;
          }
          else
          {
            if ("LAST_7_DAYS".equals(id))
            {
              startTime.add(Calendar.DATE, - 7);
              timeLength = 2;
            }
            else
            {
              if ("LAST_31_DAYS".equals(id))
              {
                startTime.add(Calendar.DATE, - 31);
                timeLength = 3;
              }
              else if ("CUSTOMIZE_TIME_PERIOD".equals(id))
              {
                // For CUSTOMIZE_TIME_PERIOD set start and end time to the given values.
                startTime = m_awrStartTime;
                // Uses the stored custom calendars; if either is null, getSnapshotID fails on it
                // and the catch below leaves both IDs at -1.
                endTime = m_awrEndTime;
              }
            }
          }
          m_awrStartSnapID = getSnapshotID(true,  startTime);      
          m_awrEndSnapID = getSnapshotID(false,  endTime);          
        }
      }
    }
    catch (Exception e)
    {
      // Any exception, including SQLException and NoSuchInstanceException, is absorbed here and
      // reported only through the -1 IDs.
      m_awrStartSnapID = -1;
      m_awrEndSnapID = -1;
    }
    
  }

  //----------------------------------------------------------
  // Private methods
  //----------------------------------------------------------
   private String stringToUpperStringKeepQuote(String sValue)
   {
      // A null input becomes the empty string, which is returned unchanged.
      String sResult = sValue != null ? sValue.trim() : "";

      if (sResult.length() > 0)
      {
         String schema = null;
         String obj = sResult;
         int dotPos;  
         // Splits only at the first dot, and only when the dot is not the first character: "a.b.c"
         // gives schema "a" and object "b.c", while ".x" stays one object name.
         if ((dotPos=sResult.indexOf(".")) > 0)
         {
            schema = sResult.substring(0, dotPos);
            obj = sResult.substring(dotPos + 1);
         }

         // A part that both starts and ends with a double quote is kept as typed; others are
         // upper-cased, so scott."MyTab" becomes SCOTT."MyTab".
         if (!(obj.indexOf("\"") == 0 && obj.lastIndexOf("\"") == obj.length() - 1))
         {
            obj = obj.toUpperCase();
         }
         if (schema != null)
         {
            if (!(schema.indexOf("\"") == 0 && schema.lastIndexOf("\"") == schema.length() - 1))
            {
               schema = schema.toUpperCase();
            }
         }
         sResult = schema != null ? schema + "." +obj : obj;
      }

      return sResult;
   }
  
  // data members
  private Locale m_locale = Locale.getDefault();
  private EMConnection m_conn = null;
  private String m_targetName = null;
  private String m_targetType = null;
  private OraInstance m_oraInstance = null;
  private boolean m_searchCursorCache = false;
  private boolean m_searchAWRSnapshots = false;  
  private boolean m_searchAWRBaseline = false;  
  private boolean m_searchUserWorkload = false;  
  private boolean m_searchSTS = false;  
  // Time Period Info
  private String m_awrTimePeriodOption = null;  
  private String[] m_allAWRTimePeriodOptions = null;  
  private Calendar m_awrStartTime = null; 
  private Calendar m_awrEndTime = null;
  private String m_awrStartTimeString = null; 
  private String m_awrEndTimeString = null;
  /**
   * -1 means no snapshots were found or the last computation failed.
   */
  private int m_awrStartSnapID = -1; 
  private int m_awrEndSnapID = -1;  
  //Baseline
  private String m_baseline = null;
  private ArrayList m_allBaselines = null;
  // STS
  private String m_stsOwner = null;
  private String m_stsName = null;
  // Workload
  private String m_workloadTable = null;
  
  // Options for Load and Update STS
  private boolean m_addNewSql = true;
  /**
   * With both load flags true by default, getLoadAndUpdateOptions produces the MERGE option.
   */
  private boolean m_updateExistingSql = true;
  
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.searchSQLs");
}
