package oracle.sysman.emo.adm.instance.sqlset;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.bean.BaseSQLSearchSource;

/**
 * Holds the wizard choices for how the SQL Tuning Set is loaded: incremental capture or capture
 * once, the data source, and the time limit and collection frequency. By default it uses
 * incremental capture from the cursor cache, running every 5 minutes for 24 hours.
 */
public class StsDataSources extends BaseSQLSearchSource
{
  // GroupBox1
  private String m_captureType = S_CAPTURE_INCREMENTAL;

  // GroupBox2
  private GenDataObjectList m_dataSourceList = null;
  /**
   * Must hold one of the SVAL values from getDataSourceList. Any other value matches no getSearch*
   * method.
   */
  private String m_selectedDataSource = "cursorCache";
  private String m_awrBaseline = null;

  // GroupBox3
  private String m_collectionFrequency = "5";
  private String m_timeLimitValue = "24";
  private String m_timeLimitUnit = S_HOURS;
  private GenDataObjectList m_timeUnitList = null;
  private String m_collFreqTimeUnit = S_MINUTES;
  
  // constant
  protected static final String S_CAPTURE_ONCE = "captureOnce";
  protected static final String S_CAPTURE_INCREMENTAL = "incrementalCapture";

  private static final String STEXT = "stext";

  private static final String SVAL = "sval";

  protected static final String S_HOURS ="HOURS";
  protected static final String S_MINUTES ="MINUTES";
  protected static final String S_SECONDS ="SECONDS";
  
  /**
   * Constructors.
   * 
   * @param locale The User locale region.
   * @param targetName The target name.
   * @param targetType The target type.
   * @param conn The DB connection.
   * @param oraInst The specific OraInstance information.
   */
  public StsDataSources(Locale locale, String targetName, String targetType, 
                        EMConnection conn, OraInstance oraInst)
  {
    super(locale, targetName, targetType, conn, oraInst);
  }

  /**
   * Gets the capture type.
   * 
   * @return capture type
   */
  public String getCaptureType()
  {
    return m_captureType;
  }

  /**
   * Sets the capture type.
   * 
   * @param captureType The capture type.
   */
  public void setCaptureType(String captureType)
  {
    m_captureType = captureType;
  }

  /**
   * Is the capture once chosen.
   * 
   * @return true if capture once is chosen, false if not.
   */
  public boolean isCaptureOnce()
  {
    return S_CAPTURE_ONCE.equals(m_captureType);
  }

  /**
   * Is the incremental capture type chosen.
   * 
   * @return true if the incremental capture type is chosen, false if not.
   */
  public boolean isIncrementalCapture()
  {
    return(! isCaptureOnce());
  }

  /**
   * Get the list of data sources that can be created for a SQL tuning set.
   * 
   * @return list of data sources
   */
  public GenDataObjectList getDataSourceList()
  {
    ResourceBundle rb =  ResourceBundle.getBundle(SQLMsg.class.getName(), this.getLocale());
    
    // The list is built once per object. Later changes in locale or target do not rebuild it.
    if (m_dataSourceList == null)
    {
      m_dataSourceList = new GenDataObjectList(false);

      DictionaryData row = new DictionaryData();
      row.put(STEXT, rb.getString("CURSOR_CACHE"));
      row.put(SVAL, "cursorCache");
      m_dataSourceList.addItem(row);
      
      // AWR snapshots need 12.2.0.1 or higher on a PDB or ADB
      if(!TargetUtils.isPDBorADB() || TargetUtils.isPDBorADB() && TargetUtils.isVersionEqualOrHigher("12.2.0.1"))
      {
    	  row = new DictionaryData();
    	  row.put(STEXT, rb.getString("AWR_SNAPSHOTS"));
    	  row.put(SVAL, "AWRSnapshots" );
    	  m_dataSourceList.addItem(row);
      }
      
      row = new DictionaryData();
      row.put(STEXT, rb.getString("AWR_BASELINE"));
      row.put(SVAL, "AWRBaseline");
      m_dataSourceList.addItem(row);
      
      row = new DictionaryData();
      row.put(STEXT, rb.getString("USER_WORKLOAD"));
      row.put(SVAL, "userWorkload");
      m_dataSourceList.addItem(row);
    }

    return (m_dataSourceList);
  }

  /**
   * Gets the selected data source type.
   * 
   * @return data source
   */
  public String getDataSource()
  {
    return m_selectedDataSource;
  }

  /**
   * Sets the data source
   * 
   * @param ds The data source.
   */
  public void setDataSource(String ds)
  {
    m_selectedDataSource = ds;
  }

  /**
   * Should the cursor cache method be searched.
   * 
   * @return true if the cursor cache method should be searched, false if not.
   */
  @Override
  public boolean getSearchCursorCache()
  {
    return (isCaptureOnce() && "cursorCache".equals(m_selectedDataSource));
  }
  
  /**
   * Should the AWR snapshots method be searched.
   * 
   * @return true if the AWR snapshots method should be searched, false if not.
   */
  @Override
  public boolean getSearchAWRSnapshots()
  {
    return (isCaptureOnce() && "AWRSnapshots".equals(m_selectedDataSource));
  }
  
  /**
   * Should the AWR baseline method be searched.
   * 
   * @return true if the AWR baseline method should be searched, false if not.
   */
  @Override
  public boolean getSearchAWRBaseline()
  {
    return (isCaptureOnce() && "AWRBaseline".equals(m_selectedDataSource));
  }

  /**
   * Should the user workload method be searched.
   * 
   * @return true if the user workload method should be searched, false if not.
   */
  @Override
  public boolean getSearchUserWorkload()
  {
    return (isCaptureOnce() && "userWorkload".equals(m_selectedDataSource));
  }

  /**
   * Get the name of the baseline that was selected.
   * 
   * @return The selected baseline.
   */
  public String getAwrBaseline()
  {
    return m_awrBaseline;
  }

  /**
   * Sets the name of the selected baseline.
   * 
   * @param baseline The selected baseline.
   */
  public void setAwrBaseline(String baseline)
  {
    m_awrBaseline = baseline;
  }

  /**
   * Get the collection frequency.
   * 
   * @return the collection frequency.
   */
  public String getCollectionFrequency()
  {
    return m_collectionFrequency;
  }

  /**
   * Gets the name of the collection frequency in seconds
   * This is used for calculation and validation regardless it is read-only
   * 
   * @return the collection frequency in seconds
   */
  public int getCollectionFrequencyInSeconds()
  {
    // Throws NumberFormatException for a value that is not numeric or is null, and
    // validateIncrementalChoices depends on that. An unknown unit counts as seconds. For example,
    // "5" MINUTES gives 300.
    return (Integer.parseInt(getCollectionFrequency())*getUnitInSeconds(getCollFreqTimeUnit()));
  }

  
  /**
   * Sets the collection frequency.
   * 
   * @param collectionFrequency The collection frequency.
   */
  public void setCollectionFrequency(String collectionFrequency)
  {
    m_collectionFrequency = collectionFrequency;
  }

  /**
   * Gets the value for the time limit of the capture.
   * 
   * @return The time limit
   */
  public String getTimeLimitValue()
  {
    return m_timeLimitValue;
  }

  /**
   * Sets the time value for the capture time limit.
   * 
   * @param timeLimitValue
   */
  public void setTimeLimitValue(String timeLimitValue)
  {
    m_timeLimitValue = timeLimitValue;
  }

  /**
   * Gets the time value units for the capture time limit.
   * 
   * @return The time units.
   */
  public String getTimeLimitUnit()
  {
    return m_timeLimitUnit;
  }

  /**
   * Sets the time value units for the capture time limit.
   * 
   * @param unit The time units
   */
  public void setTimeLimitUnit(String unit)
  {
    m_timeLimitUnit = unit;
  }

  /**
   * Gets the time limit that should be displayed in the UI.
   * 
   * @return The time limit
   */
  public String getTimeLimitDisplay()
  {
    return (getTimeLimitValue() + " " + getTimeLimitUnit());
  }

  /**
   * Gets the name of the time limit in seconds
   * This is used for calculation and validation regardless it is read-only
   * 
   * @return the time limit in seconds
   */
  public int getTimeLimitInSeconds()
  {
      // For example, "24" HOURS gives 86400. The product is an int, so a very large value can
      // overflow.
      return (Integer.parseInt(getTimeLimitValue())*getUnitInSeconds(getTimeLimitUnit()));
  }
  
  /**
   * Gets the collection frequency that should be shown in the UI.
   * 
   * @return The collection value
   */
  public String getCollectionFrequencyDisplay()
  {    
    return(getCollectionFrequency() + " " + getCollFreqTimeUnit());
  }

  /**
   * Get the list of collection time units.
   * 
   * @return The list of time units.
   */
  public GenDataObjectList getTimeUnitList()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
    if (m_timeUnitList == null)
    {
      m_timeUnitList = new GenDataObjectList(false);
      DictionaryData row = new DictionaryData();
      row.put(STEXT, rb.getString("SP_RTF_HOURS"));
      row.put(SVAL, S_HOURS);
      m_timeUnitList.addItem(row);
      
      row = new DictionaryData();
      row.put(STEXT, rb.getString("SP_RTF_MINUTES"));
      row.put(SVAL, S_MINUTES);
      m_timeUnitList.addItem(row);

      row = new DictionaryData();
      row.put(STEXT, rb.getString("SECONDS"));
      row.put(SVAL, S_SECONDS);
      m_timeUnitList.addItem(row);
    }
    
    return(m_timeUnitList);
  }

  /**
   * Gets the collection time unit.
   * 
   * @return The collection time unit
   */
  public String getCollFreqTimeUnit()
  {
    return(m_collFreqTimeUnit);
  }

  /**
   * Sets the collection time unit.
   * 
   * @param unit the collection time unit.
   */
  public void setCollFreqTimeUnit(String unit)
  {
    m_collFreqTimeUnit = unit;
  }

  /**
   * Gets the load method type description.
   * 
   * @return loadMethod The load method type description.
   */
  public String getLoadMethodDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), this.getLocale());
    String msg;
    if (isCaptureOnce())
    {
      msg = rb.getString("STS_CAPTURE_ONCE");
    }
    else
    {
      msg = rb.getString("STS_CAPTURE_INCREMENTAL");
    }

    return(msg);
  }

  /**
   * Gets the data source description.
   * 
   * @return dataSource The data source description. 
   */
  public String getDataSourceDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), this.getLocale());
    String msg = null;
    // Returns null when the data source matches none of the four known values.
    if ("cursorCache".equals(getDataSource()))
    {
      msg = rb.getString("CURSOR_CACHE");
    }
    else
    {
      if ("AWRSnapshots".equals(getDataSource()))
      {
        msg = rb.getString("AWR_SNAPSHOTS");
      }
      else
      {
        if ("AWRBaseline".equals(getDataSource()))
        {
          msg = rb.getString("AWR_BASELINE");
        }
        else
        {
          if ("userWorkload".equals(getDataSource()))
          {
            msg = rb.getString("USER_WORKLOAD");
          }
        }
      }
    }
    
    return(msg);
  }

  /**
   * Get the a message indicating the setting for add new SQL statements to the
   * SQL Tuning Set. The message will be XXX_YES or XXX_NO.
   * 
   * @return the XXX_YES or XXX_NO message used by the UI.
   */
  public String getAddNewSqlDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), this.getLocale());
    
    return(getAddNewSql() ? rb.getString("YES") : rb.getString("NO"));
  }
  
  /**
   * Get a message indicating the setting for update existing SQL in the SQL
   * Tuning Set. The message will be XXX_YES or XXX_NO.
   * 
   * @return the XXX_YES or XXX_NO message used by the UI.
   */
  public String getUpdateExistingSqlDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), this.getLocale());
    
    return(getUpdateExistingSql() ? rb.getString("YES") : rb.getString("NO"));
  }
  
  /**
   * Validates the customize intervale of AWR snapshots.
   * 
   * @param errors The resources that can be used to display an error message.
   */
  public void validateCustomizedInterval(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), this.getLocale());

    if (isCaptureOnce() && isCustomized() && isInvalidTimePeriod())
    {
      errors.put(rb.getString("AWR_SNAPSHOTS"),
                 rb.getString("INVALID_CUSTOMIZE_INTERVAL"));
    }
  }

  /**
   * Validates the incremental collection choices for the STS, i.e. the
   * collection frequency and the time limit.
   * 
   * @param errors The resources that can be used in case an error message must
   * be displayed.
   */
  public void validateIncrementalChoices(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), this.getLocale());

    try
    {
      // The time limit must be longer than the collection frequency, otherwise there would be at
      // most one collection. For example, 5 minutes for 5 minutes (300 <= 300) is rejected.
      if (isIncrementalCapture() && 
          getTimeLimitInSeconds() <= getCollectionFrequencyInSeconds())
      {
        errors.put(rb.getString("STS_INCREMENTAL_CAPTURE"), 
                   rb.getString("INVALID_INCREMENTAL_CHOICES"));
      }
    } catch (NumberFormatException e)
    {
      errors.put(rb.getString("STS_INCREMENTAL_CAPTURE"),
                 rb.getString("INCREMENTAL_CAPTURE_NOT_NUMBERS"));
    }
  }

  /**
   * Method will validate worload table
   * @param errors
   */
  public void validateWorkLoadTable(Hashtable errors)
  {
    if (getSearchUserWorkload())
    {
      ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), this.getLocale());
      String workLoadTable = super.getWorkloadTable();
      
      // This only applies when the user workload source is actually used.
      if ( workLoadTable == null || workLoadTable.equals("") ) 
      {
        errors.put(rb.getString("STS_WORKLOAD_TABLE"), 
        		   rb.getString("STS_WORKLOAD_TABLE_INVALID"));
      }
    }
  }
  
  /**
   * Converts HOURS to 3600 and MINUTES to 60. Any other value, including null, counts as 1.
   */
  private int getUnitInSeconds(String sUnit){
    int iSeconds;
     if (S_HOURS.equals(sUnit)){
       iSeconds = 3600;
     }
     else
     {
       if (S_MINUTES.equals(sUnit))
     {
       iSeconds = 60;
     }
      else
      {
        // any other unit is taken as seconds
        iSeconds = 1;
      }
     }
    return iSeconds; 
  }
}
