package oracle.sysman.emo.txt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class implements the data source for index error logs  UIX table.
 */
public class TextIndexErrorViewDataSource extends UIXDataSource
{

  private java.util.Locale m_locale = null;

  // BLOCK SIZE
  public final static int BLOCK_SIZE = 10;
  // MAX_ROWS
  public static final int MAX_ROW_COUNT = 2000;

  private static final int NUM_COLS = 3;

  public static final int ROWIDX_COL_POS = 1;

  // column types; type 1 columns are compared as numbers
  private static int[] m_colTypes = new int[]{0, 0, 0};
  private EMConnection   m_EMConnection    = null;

  private String         m_indexName       = null;
  
  private String         m_indexOwner       = null;

  private String         m_partitionName   = null;

  private int[]          m_rowsToBePurged  = null;

  private String         m_purgeMode       = null;

  private ArrayList      m_errorDetails    = new ArrayList();

  public static final String AM_VALUE       = "am";
  public static final String PM_VALUE       = "pm";

  private String         m_startDate;
  private String         m_startHour       = "0";
  private String         m_startMin        = "00";
  private String         m_startTime;
  private String         m_endDate;
  private String         m_endHour         = "0";
  private String         m_endMin          = "00";
  private String         m_endTime;

  /**
   * Minimum argument constructor
   *
   * @param locale local object
   */
  public TextIndexErrorViewDataSource(java.util.Locale locale, EMConnection emCon,String indexName,String partitionName)
  {
    super(NUM_COLS);

    setLocale(locale);

    m_locale = locale;
    m_EMConnection = emCon;

    m_indexName = indexName;
    m_partitionName = partitionName;

    setBlockSize(BLOCK_SIZE);

    for (int i = 0; i < NUM_COLS; i++)
    {
      setColumnSortingStatus(i, 1);
      // All entries of m_colTypes are 0, so every column currently gets the string comparator.
      if (m_colTypes[i] == 1)
      {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      }
      else
      {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }

    // default sorting on the timestamp column
    setColumnSortingStatus(0, 2);
  }

  // Maps the column keys to the values of the current row
  @Override
  public Object selectValue(
    RenderingContext rc,
    Object           obj
  )
  {
    Object retObj = null;
    // Keys "st", "rowid" and "descr" map to columns 0, 1 and 2 of the current row; any other key
    // goes to the superclass.
    if (obj.equals("st"))
         retObj = getDataAt(m_rowIndex, 0);
    else if (obj.equals("rowid"))
         retObj = getDataAt(m_rowIndex, 1);
    else if (obj.equals("descr"))
         retObj = getDataAt(m_rowIndex, 2);
    else
      retObj = super.selectValue(rc, obj);

    return retObj;
  }
  
  public void populateIndexErrors(boolean partitionedError) throws SQLException
  {
    // Choose the query scoped to m_partitionName when true; otherwise every error of the index and
    // owner is loaded.
    if(partitionedError == true)
     m_errorDetails = getPartitionedErrorDetails();
    else
     m_errorDetails = getErrorDetails();

   Iterator itr = m_errorDetails.iterator();
   // Rows are appended after any already present, so calling this twice without a reset stacks
   // duplicate rows at shifted positions.
   int rowIdx = -1;
   while(itr.hasNext())
   {
     Vector errData = (Vector)itr.next();
     rowIdx++;
     addRows(1);
     // Column 0 holds the formatted timestamp text, 1 the error text key and 2 the error text, in
     // the select-list order.
     setDataAt(rowIdx, 0, errData.get(0));//st
     setDataAt(rowIdx, 1, errData.get(1));//errkey
     setDataAt(rowIdx, 2, errData.get(2));//errtext
   }
  }

  private EMConnection getEMConnection()
  {
    return m_EMConnection;
  }

  /**
   * purgeAllErrors
   * Delete all groups of index error logs that exist in ctxsys.ctx_index_errors table.
   */
  public void purgeAllErrors() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean isPartition = false;
    
     // A non-null partition name picks the query limited to that partition's rows, found by the
     // object that owns each error's text-key rowid.
     if (getPartitionName() != null)
     isPartition = true;

    String sSql = null;
    if(isPartition)
    {
       sSql = "delete from ctxsys.dr$index_error  "  
             +"where (err_timestamp,err_textkey,err_text) in " 
             +"( select a.err_timestamp,a.err_textkey,a.err_text " 
             +" from ctxsys.ctx_index_errors a " 
             +" ,all_objects b " 
             +" where b.object_id = dbms_rowid.rowid_object(a.err_textkey) "
             +" and a.err_index_name= ? "
             +" and a.err_index_owner= ? "
             +" and b.subobject_name is not  null " 
             +" and b.subobject_name= ? "  
             +") ";
    }
    else
    {
      sSql = "delete from ctxsys.dr$index_error  "
          + "where (err_timestamp,err_textkey,err_text) IN  "
          + "(select err_timestamp,err_textkey,err_text from ctxsys.ctx_index_errors "
          + " where err_index_name = ? and err_index_owner= ?) ";
    }
    try
    {
      // With no connection the purge silently does nothing.
      if (getEMConnection() != null)
      {
        stmt = getEMConnection().prepareStatement(sSql);

        stmt.setString(1, getIndexName());
        stmt.setString(2, getIndexOwner());
        
         // The partition name is bound third only when the partitioned query was chosen, matching
         // its extra placeholder.
         if (isPartition)
         stmt.setString(3, getPartitionName());

        stmt.executeUpdate();
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * purgeErrorsInDateRange
   * Delete groups of  index error logs that exist in ctxsys.ctx_index_errors table
   * for the specified date range.
   */
  public void purgeErrorsInDateRange() throws SQLException
  {
    // Either calendar is null when its date is blank or fails to parse, and the range is then
    // rejected as invalid input.
    Calendar fromDate = getStartDateCal();
    Calendar toDate = getEndDateCal();
    if (fromDate == null || toDate == null)
      throw new IllegalArgumentException("Invalid start or end date");

    PreparedStatement stmt = null;
    ResultSet result = null;
    
    boolean isPartition = false;
    
    if (getPartitionName() != null)
    isPartition = true;

    String sSql = null;
    
    if(isPartition)
    {
       sSql = "delete from ctxsys.dr$index_error  "  
             +"where (err_timestamp,err_textkey,err_text) in " 
             +"( select a.err_timestamp,a.err_textkey,a.err_text " 
             +" from ctxsys.ctx_index_errors a " 
             +" ,all_objects b " 
             +" where b.object_id = dbms_rowid.rowid_object(a.err_textkey) "
             +" and a.err_index_name= ? "
             +" and a.err_index_owner= ? "
             +" and a.err_timestamp between ? and ?"
             +" and b.subobject_name is not  null " 
             +" and b.subobject_name= ? "  
             +") ";
    }
    else
    {
       sSql = "delete from ctxsys.dr$index_error  "
          + "where (err_timestamp,err_textkey,err_text) IN  ( " 
          + "select err_timestamp,err_textkey,err_text from ctxsys.ctx_index_errors  "
          + "where err_index_name = ? and err_index_owner= ?  and err_timestamp between ? and ?)";

    }

    try
    {
      if (getEMConnection() != null)
      {
        stmt = getEMConnection().prepareStatement(sSql);

        // Parameter order differs by branch: with a partition the name is the fifth bind, after
        // both timestamps.
        if(isPartition)
        {
          stmt.setString(1, getIndexName());
          stmt.setString(2, getIndexOwner());
          stmt.setTimestamp(3, new Timestamp(fromDate.getTime().getTime()));
          stmt.setTimestamp(4, new Timestamp(toDate.getTime().getTime()));
          stmt.setString(5, getPartitionName());
        }
        else
        {
            stmt.setString(1, getIndexName());
            stmt.setString(2, getIndexOwner());
            stmt.setTimestamp(3, new Timestamp(fromDate.getTime().getTime()));
            stmt.setTimestamp(4, new Timestamp(toDate.getTime().getTime()));
        }
        
        stmt.executeUpdate();
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * purgeSelectedErrors
   * Delete selected index error logs from  ctxsys.ctx_index_errors table.
   * Error logs to be deleted are passed in m_rowsToBePurged array.
   */
  public void purgeSelectedErrors() throws SQLException
  {
    // Throws NullPointerException if setRowsToBePurged was never called; an empty array returns
    // without touching the connection.
    if (m_rowsToBePurged.length == 0) return;

    PreparedStatement stmt = null;
    ResultSet result       = null;

    String  sSql =
         "delete from ctxsys.dr$index_error" +
         " where  to_char(ERR_TIMESTAMP,'MON dd,YYYY HH24:MI:SS') = ? "+
         " and ERR_TEXTKEY = ? "+
         " and ERR_TEXT = ? ";

    boolean oldAutoCommit = true;
    boolean manualCommit = false;
    boolean committed = false;

    try
    {
      if (getEMConnection() != null)
      {
        // all deletes are committed together below
        oldAutoCommit = getEMConnection().getAutoCommit();
        getEMConnection().setAutoCommit(false);
        manualCommit = true;

        stmt = getEMConnection().prepareStatement(sSql);

        for(int idx=0;idx<m_rowsToBePurged.length;idx++)
        {
          // Each index is a row position in m_errorDetails, so the list must not have been
          // refetched since those positions were chosen; a position past its end throws
          // IndexOutOfBoundsException.
          Vector rowData = (Vector)m_errorDetails.get(m_rowsToBePurged[idx]);
          String timeStamp = (String) rowData.get(0);
          String errKey    = (String) rowData.get(1);
          String errText   = (String) rowData.get(2);

          // The timestamp is matched as the text produced by the same to_char format the select
          // queries use, so both format masks must stay identical or no row will match.
          stmt.setString(1,timeStamp);
          stmt.setString(2,errKey);
          stmt.setString(3,errText);

          stmt.executeUpdate();
        }
        getEMConnection().commit();
        committed = true;

      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      if (manualCommit)
      {
        try
        {
          if (!committed) getEMConnection().rollback();
        }
        finally
        {
          getEMConnection().setAutoCommit(oldAutoCommit);
        }
      }
    }
  }

  /**
   * getErrorDetails
   * fetches from the database
   * Each row of the data is represented by
   * a vector of column values.
   *
   */
  private ArrayList getErrorDetails()throws SQLException
  {
    ArrayList errorDetails = new ArrayList();

    PreparedStatement stmt = null;
    ResultSet result       = null;

    String  sSql =
         "select to_char(ERR_TIMESTAMP,'MON dd,YYYY HH24:MI:SS'),ERR_TEXTKEY,ERR_TEXT "+
         " from ctxsys.ctx_index_errors "+
         " where ERR_INDEX_NAME = ? and ERR_INDEX_OWNER = ? " ;


    try
    {
      if (getEMConnection() != null)
      {
        stmt = getEMConnection().prepareStatement(sSql);
        stmt.setString(1, getIndexName());
        stmt.setString(2, getIndexOwner());

        result = stmt.executeQuery();
        int ridx = 0;
        int numOfColumns = 0;
        while (result.next())
        {
          // The column count is read once, on the first row, since every row shares the result
          // metadata.
          if (ridx == 0) numOfColumns = result.getMetaData().getColumnCount();

          Vector colObj = new Vector();
          for (int i = 0; i < numOfColumns; i++)
          {
            colObj.add(result.getString(i + 1));
          }

          ridx++;

          errorDetails.add(colObj);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return errorDetails;
  }

  /**
   * getPartitionedErrorDetails
   * fetches from the database
   * Each row of the data is represented by
   * a vector of column values.
   */   
  private ArrayList getPartitionedErrorDetails()throws SQLException
  {
    ArrayList errorDetails = new ArrayList();

    PreparedStatement stmt = null;
    ResultSet result       = null;

    String  sSql =
        "select to_char(a.ERR_TIMESTAMP,'MON dd,YYYY HH24:MI:SS'),a.ERR_TEXTKEY,a.ERR_TEXT "+
         " from ctxsys.ctx_index_errors a " 
         +" ,all_objects b " 
         +" where b.object_id = dbms_rowid.rowid_object(a.err_textkey) "
         +" and a.err_index_name= ? "
         +" and a.err_index_owner= ? "
         +" and b.subobject_name is not  null " 
         +" and b.subobject_name= ?";

    try
    {
      if (getEMConnection() != null)
      {
        stmt = getEMConnection().prepareStatement(sSql);
        stmt.setString(1, getIndexName());
        stmt.setString(2, getIndexOwner());
        stmt.setString(3, getPartitionName());

        result = stmt.executeQuery();
        int ridx = 0;
        int numOfColumns = 0;
        while (result.next())
        {
          if (ridx == 0) numOfColumns = result.getMetaData().getColumnCount();

          Vector colObj = new Vector();
          for (int i = 0; i < numOfColumns; i++)
          {
            colObj.add(result.getString(i + 1));
          }

          ridx++;

          errorDetails.add(colObj);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return errorDetails;
  }

  public void setIndexName(String indexName)
  {
    this.m_indexName = indexName;
  }

  public String getIndexName()
  {
    return this.m_indexName;
  }

  public void setRowsToBePurged(int[] rows)
  {
    this.m_rowsToBePurged = rows;
  }

  public int[] getRowsToBePurged()
  {
    return m_rowsToBePurged;
  }

  public void setPurgeMode(String mode)
  {
    this.m_purgeMode = mode;
  }

  public String getPurgeMode()
  {
    return this.m_purgeMode;
  }

  /**
   * parseDate
   * Converts a string to a date fulfilled by the user.
   *
   * @param date  Date string
   * @return      date data type.
   */
  private static Date parseDate(String date,
                                Locale locale)
                throws ParseException
  {
    Date retDate = null;
    try
    {
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,locale);
    retDate = df.parse(date);
    }
    catch(ParseException e)
    {
      SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy");
      retDate = f.parse(date);
    }
    return retDate;
  }

  /**
   * getCalDate
   * Obtain a calendar object for specified time values
   *
   * @param dateString  : time parameters
   * @return            : Calendar data type
   */
  private static Calendar getCalDate(String dateString,
                                     int hours,
                                     int minutes,
                                     String ampm,
                                     Locale locale)
  {
    if (dateString == null) return null;

    Date startTS = null;

    try
    {
       startTS = parseDate(dateString,locale);
    }
    catch(ParseException e)
    {
       startTS = null;
    }

    // An unparseable date gives null, which the range purge rejects as invalid input.
    if (startTS == null) return null;

    Calendar newCal = Calendar.getInstance();
    newCal.setTime(startTS);

    // Calendar.HOUR runs 0 to 11 inside AM_PM, so a picked 12 becomes 0: 12 am gives 00:00 and 12
    // pm gives 12:00.
    if (hours == 12) hours = 0;

    // Seconds and milliseconds keep whatever the parsed date held, so only hours and minutes come
    // from the user.
    newCal.set(Calendar.HOUR,hours);
    newCal.set(Calendar.MINUTE, minutes);

    int ampmVal = Calendar.AM;

    // Any value other than exactly "pm", null included, is taken as AM.
    if (PM_VALUE.equals(ampm)) ampmVal = Calendar.PM;
    newCal.set(Calendar.AM_PM,ampmVal);

    return newCal;
  }

  /**
   * getStartDateCal
   * Obtain date object for start time
   *
   * @return date object
   */
  public Calendar getStartDateCal()
  {
    Calendar startDateCal = null;

    if (m_startDate == null || m_startDate.trim().length() <= 0) return null;

    int hourVal  = 0;
    int minVal   = 0;

    if (m_startHour.trim().length() > 0)
    {
      try
      {
        // A non-numeric hour or minute is treated as 0 rather than rejecting the range.
        hourVal = Integer.parseInt(m_startHour);
      }
      catch(Exception e)
      {
        hourVal = 0;
      }
    }

    if (m_startMin.trim().length() > 0)
    {
      try
      {
        minVal = Integer.parseInt(m_startMin);
      }
      catch(Exception e)
      {
        minVal = 0;
      }
    }

    startDateCal = getCalDate
                                (m_startDate,
                                 hourVal,
                                 minVal,
                                 m_startTime,
                                 m_locale);
    return  startDateCal;
  }

  /**
   * getEndDateCal
   * Obtain date object for end time parameters
   *
   * @return date object
   */
  public Calendar getEndDateCal()
  {
    Calendar endDateCal = null;

    if (m_endDate == null || m_endDate.trim().length() <= 0) return null;

    int hourVal  = 0;
    int minVal   = 0;

    if (m_endHour.trim().length() > 0)
    {
      try
      {
        hourVal = Integer.parseInt(m_endHour);
      }
      catch(Exception e)
      {
        hourVal = 0;
      }
    }

    if (m_endMin.trim().length() > 0)
    {
      try
      {
        minVal = Integer.parseInt(m_endMin);
      }
      catch(Exception e)
      {
        minVal = 0;
      }
    }

    endDateCal = getCalDate
                                (m_endDate,
                                 hourVal,
                                 minVal,
                                 m_endTime,
                                 m_locale);

    return  endDateCal;
  }

   
    public void setPartitionName(String m_partitionName)
    {
      this.m_partitionName = m_partitionName;
    }
    public String getPartitionName()
    {
      return m_partitionName;
    }

  /**
   * setStartDate
   * Set the 'From' date object.
   *
   * @param date : date
   */
  public void setStartDate(String date)
  {
    m_startDate = date;
  }

  /**
   * getStartDate
   * Obtain the 'From' date value
   *
   * @return date
   */
  public String getStartDate()
  {
    return m_startDate;
  }

  /**
   * setStartHour
   * Set the 'From' Hour value.
   *
   * @param hour : hour
   */
  public void setStartHour(String hour)
  {
    m_startHour = hour;
  }

  /**
   * getStartHour
   * Obtain the 'From' hour value
   *
   * @return hour
   */
  public String getStartHour()
  {
    return m_startHour;
  }

  /**
   * setStartMin
   * Set the 'From' Minute value.
   *
   * @param min : minute
   */
  public void setStartMin(String min)
  {
    m_startMin = min;
  }

  /**
   * getStartMin
   * Obtain the 'From' minute value
   *
   * @return minute
   */
  public String getStartMin()
  {
    return m_startMin;
  }

  /**
   * setStartTime
   * Set the 'From' time (am/pm) value.
   *
   * @param time : am/pm
   */
  public void setStartTime(String time)
  {
    m_startTime = time;
  }

  /**
   * getStartTime
   * Obtain the 'From' time value
   *
   * @return time
   */
  public String getStartTime()
  {
    return m_startTime;
  }

  /**
   * setEndDate
   * Set the 'To' date object.
   *
   * @param date : date
   */
  public void setEndDate(String date)
  {
    m_endDate = date;
  }

  /**
   * getEndDate
   * Obtain the 'To' date value
   *
   * @return date
   */
  public String getEndDate()
  {
    return m_endDate;
  }

  /**
   * setEndHour
   * Set the 'To' Hour value.
   *
   * @param hour : hour
   */
  public void setEndHour(String hour)
  {
    m_endHour = hour;
  }

  /**
   * getEndHour
   * Obtain the 'To' hour value
   *
   * @return hour
   */
  public String getEndHour()
  {
    return m_endHour;
  }

  /**
   * setEndMin
   * Set the 'To' Minute value.
   *
   * @param min : minute
   */
  public void setEndMin(String min)
  {
    m_endMin = min;
  }

  /**
   * getEndMin
   * Obtain the 'To' minute value
   *
   * @return minute
   */
  public String getEndMin()
  {
    return m_endMin;
  }

  /**
   * setEndTime
   * Set the 'To' time (am/pm) value.
   *
   * @param time : am/pm
   */
  public void setEndTime(String time)
  {
    m_endTime = time;
  }

  /**
   * getEndTime
   * Obtain the 'To' time value
   *
   * @return time
   */
  public String getEndTime()
  {
    return m_endTime;
  }

  /**
   * getDateTip
   * Get the date value according to locale.
   */
  public String getDateTip()
  {
    Locale locale = getLocale();

    ResourceBundle srb = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
    locale);

    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,locale);

    return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"),
                                          df.format(new Date()));
  }
  
  public void setIndexOwner(String ownr)
  {
    m_indexOwner = ownr;
  }
  public String getIndexOwner()
  {
    return m_indexOwner;
  }
}
