/*
 * Builds the rows and sort state behind a backup report table: a SQL select is run over an
 * EMConnection, each result row is read as a String array, date columns are reformatted for
 * display, and the rows are wrapped for paging, selection and sorting. The caller sets the SQL,
 * column names, types and locale before populate or populateForRC; postPopulate then resets sort
 * status, builds per-column comparators once, and clears the cached table data. The table model is
 * read through getTableData as a list of name-to-value maps, rebuilt lazily from the wrappers.
 * Sorting via onTableSort reorders the wrappers in place, then rebuilds that list.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.db.rsc.rec.MaintenanceMsg;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class BkpMgmtBaseDataSource extends SimpleTableUIDataSource
{
  protected static final Category m_logger =
  Category.getInstance("em.util.rec");

  protected final int BLOCK_SIZE = 10;

  protected String[]       m_columnNames;   // array of column name
  protected int[]          m_columnTypes;   // array of column type 
  /**
   * Maps a display column to its position in the row array; when null, display column i reads row
   * position i.
   */
  protected int[]          m_columnDataIndex; // array of column data index

  
  protected Vector         m_rowWrappers;   // the rows

  protected Locale         m_locale;        // the locale
  protected ResourceBundle m_bundle;        // resource bundle

  /**
   * One entry per column: 1 for unsorted, 2 for ascending, 3 for descending, as set by sort and
   * resetColumnSortStatus.
   */
  protected int[]            m_sortingStatus;
  protected BaseComparator[] m_columnComparator;
  /**
   * -1 means no column is recorded as sorted, so the first sort on any column goes through the
   * comparator rather than a reverse.
   */
  protected int              m_sortedColumnIndex     = -1;
  protected boolean          m_sortedColumnAscending = true;

  /**
   * Both formats are created on the first populate and then reused; the output format is also the
   * one date comparators parse display strings with.
   */
  protected SimpleDateFormat m_dfInput        = null;
  protected SimpleDateFormat m_dfOutput       = null;
  public static final String DATE_INPUT_FORMAT  = "yyyy-MM-dd HH:mm:ss.S";
  public static final String DATE_OUTPUT_FORMAT = "MMM dd, yyyy hh:mm:ss a";
  
  protected String m_sql;      
  protected String m_nonRCSql;//for RC this will store non RC backup sql         
  protected int    m_sqlColNum; // the number of columns in the sql select clause

  protected final String OSB_USED_YES = "YES";
  protected final String OSB_USED_NO = "NO";
  
  /**
   * Returns how many rows this data source can retrieve and display at an
   * each batch.
   *                                   
   *@return the page size for the table UI
   */
  public int getBlockSize()
  {
    return BLOCK_SIZE;
  }
	
  /**
   * Even when the query fails, the finally block still builds wrappers from the empty row list and
   * resets sort and table state before the SQLException reaches the caller, so the table shows no
   * rows rather than stale ones.
   */
  public void populate(EMConnection conn) throws SQLException
  {
    prePopulate();

    List           rows = new Vector();
    SQLException   ex   = null;
    try 
    {
	rows = executeQuery(conn, m_sql, m_sqlColNum);
    }
    catch(SQLException e)
    {  
      ex = e;
      throw e;
    }
    finally 
    {
      if (m_dfInput == null && m_dfOutput == null) {
        m_dfInput  = getDateFormat(conn, DATE_INPUT_FORMAT, m_locale);
        m_dfOutput = getDateFormat(conn, DATE_OUTPUT_FORMAT, m_locale);
      }
      // The input format is switched to UTC on every populate, after being created with the
      // database instance time zone.
      m_dfInput.setTimeZone(TimeZone.getTimeZone("UTC"));

      m_rowWrappers = constructRowWrappers(rows);
      postPopulate(ex);
    }
  }

  /**
   * 
   * populateForRC - builds the rows for the RC backup report pages.
   * 
   * sql1: =  m_sql - executed on conn
   * sql2: =  m_nonRCSql - executed on targetConn
   *  
   *  rows of sql2 whose backup name (4th column) is not already in the
   *  sql1 output are appended to the sql1 output
   *  
   */
  public void populateForRC(EMConnection conn, EMConnection targetConn) throws SQLException
  {
    prePopulate();

    List rows_forRC = new Vector();
    List rows_forNonRC = new Vector();
    SQLException   ex   = null;
    try 
    {
        m_logger.debug("SQL : "+m_sql);
        m_logger.debug("m_nonRCSql SQL : "+m_nonRCSql);
        rows_forRC = executeQuery(conn, m_sql, m_sqlColNum);
        rows_forNonRC = executeQuery(targetConn, m_nonRCSql, m_sqlColNum);
    
        // Rows from the RC connection keep their order and come first. Each non-RC row is checked
        // against the growing merged list, so a backup name repeated within the non-RC rows is
        // also kept only once. The nested scan costs rows(RC) × rows(non-RC) comparisons.
        for(int i=0; i<rows_forNonRC.size(); i++)
        {
            String bkp_name = (String)((Object[])rows_forNonRC.get(i))[3];
            //skip this entry if it is already in RC
            boolean isDuplicate = false;
            for(int j=0;j<rows_forRC.size();j++)
            {
                String bkp_name_rc = (String)((Object[])rows_forRC.get(j))[3];
                if(bkp_name.equals(bkp_name_rc))
                {
                    isDuplicate = true;
                    break;
                }
            }
            if(!isDuplicate)
            {
                rows_forRC.add(rows_forNonRC.get(i));
            }         
        }        
    }
    catch(SQLException e)
    {  
      ex = e;
      throw e;
    }
    finally 
    {
      // Date formats take their time zone from the target connection here, and unlike populate the
      // input format is not forced to UTC.
      if (m_dfInput == null && m_dfOutput == null) {
        m_dfInput  = getDateFormat(targetConn, DATE_INPUT_FORMAT, m_locale);
        m_dfOutput = getDateFormat(targetConn, DATE_OUTPUT_FORMAT, m_locale);
      }
      m_rowWrappers = constructRowWrappers(rows_forRC);
      postPopulate(ex);
    }
  }
  public void prePopulate() {}

  /**
   * Comparators are built only when none exist yet, so column types changed after the first
   * populate do not change how columns sort.
   */
  public void postPopulate(SQLException ex)
  {
    resetColumnSortStatus();
    setColumnComparators();
    // the table data is rebuilt from the new rows on the next getTableData
    list = null;

    setIndexOfFirstVisibleRow(0);
  }
  
  protected void resetColumnSortStatus()
  {
    // The array is sized from the column names, so setColumnNames must have been called before any
    // populate.
    m_sortingStatus = new int[m_columnNames.length];
    
    for(int i=0; i<m_columnNames.length; i++)
      m_sortingStatus[i] = 1;
  }

  protected void setColumnComparators()
  {
    if (m_columnComparator == null) 
    {
      m_columnComparator = new BaseComparator[m_columnNames.length];
      
      for(int columnIndex=0; columnIndex<m_columnNames.length; columnIndex++)
      {
        int realIndex = columnIndex; 
        if (m_columnDataIndex != null)
          realIndex = m_columnDataIndex[columnIndex]; 
          
        // Type codes: 1 numeric, 2 date, anything else string. Each comparator reads the mapped
        // data position, not the display index.
        if (m_columnTypes[columnIndex] == 1)
          m_columnComparator[columnIndex] = new NumericComparator(realIndex);
        else if (m_columnTypes[columnIndex] == 2)
          m_columnComparator[columnIndex] =
            new DateComparator(realIndex, getOutputDateFormat());
        else
          m_columnComparator[columnIndex] = new StringComparator(realIndex); 
      }
    }
  }
  
  public int getColumnSortingStatus(int columnIndex) 
  {
    return m_sortingStatus[columnIndex];
  }
  
  // sql
  public String getSql() 
  {
    return m_sql;
  }
  
  /**
   * The caller supplies the column count directly; it sets how many values are read from each
   * result row.
   */
  public void setSql(String sql, int num) 
  {
    m_sql  = sql;
    m_sqlColNum = num;
  }
  
  public void setSql(String sql) 
  {
    m_sql  = sql;
    // The count is derived from the SQL text by getColNum.
    m_sqlColNum = getColNum(sql);
  }
  
  // utility
  public static int getColNum(String sql)
  {
    // Example: "select a, b, c from t" has its outer select at index 0, leaving "elect a, b, c
    // from t"; the two commas before "from" raise num from 1 to 3. With no FROM found, end stays
    // -1, the loop never counts, and 1 is returned.
    int num = 1;
    // Drops everything up to one character past the last "select" outside parentheses, so nested
    // selects (a WITH clause, a subquery in the filter) do not count.
    // "FROM" is searched exactly, and lower-case "from" only if no upper-case one is found.
    sql = sql.substring( outerSelectIndex(sql.toLowerCase())+1);
    int end = sql.indexOf("FROM");
    if (end < 0) end = sql.indexOf("from");
    int d = -1; 
    while ( (d = sql.indexOf(',', d+1)) > 0 && d < end)
      num++; 
    return num;      
  }

  private static int outerSelectIndex(String lower)
  {
    // Tracks parenthesis depth so that only a "select" at depth 0 is recorded; the last such one
    // wins. Returns -1 when there is none, and getColNum then keeps the whole string.
    int depth = 0, last = -1;
    for (int i = 0; i < lower.length(); i++)
    {
      char c = lower.charAt(i);
      if (c == '(') depth++;
      else if (c == ')') depth--;
      else if (depth == 0 && lower.startsWith("select", i)) last = i;
    }
    return last;
  }
  
  // how many column
  public void setDefaultColumns() 
  {
    // default String type
    m_columnTypes = new int[m_sqlColNum]; 
    for (int i =0; i < m_columnTypes.length; i++)
      m_columnTypes[i] = 0;  
    // default column names 
    m_columnNames = new String[m_sqlColNum];
    for (int i=0; i<m_columnNames.length; i++)
      m_columnNames[i] = "Col " + (i+1) ;
  }
	
  // locale
  public void setLocale(Locale l) 
  {
    m_locale  = l;
  }

  public Locale getLocale()
  {
    return m_locale;
  }
  
  public ResourceBundle getBundle()
  { 
    // The bundle is loaded once and cached, so a later setLocale does not change it.
    if (m_bundle == null)
      m_bundle = ResourceBundle.getBundle(
                                          MaintenanceMsg.class.getName(), 
                                          m_locale);
    return m_bundle;
  }

  //column names
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public void setColumnNames(String[] colNames)
  {
    m_columnNames = colNames;
  }

  //column types
  public int getColumnType(int columnIndex)
  {
    return m_columnTypes[columnIndex];
  }

  public int[] getColumnTypes()
  {
    return m_columnTypes;
  }

  public void setColumnTypes(int[] colTypes)
  {
    m_columnTypes = colTypes;
  }

  //column data indexes
  public int[] getColumnDataIndex()
  {
    return m_columnDataIndex;
  }

  public void setColumnDataIndex(int[] colDataInd)
  {
    m_columnDataIndex = colDataInd;
  }

  public int getColumnCount()
  {
    return m_columnNames.length;
  }
	
  // rows

  public Vector getRows()
  {
    return m_rowWrappers;
  }
     
  public int getRowCount()
  {
    if (m_rowWrappers == null)
      return 0;

    return m_rowWrappers.size();
  }
	
  /**
   * Reads by raw row position, without the m_columnDataIndex mapping or empty-value replacement
   * that getDataAt applies.
   */
  public String getRawDataAt(int rowIndex, int columnIndex)
  {
    RowWrapper theRow = (RowWrapper)m_rowWrappers.get(rowIndex);
    return theRow.getColumnDataAt(columnIndex);
  }
	
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    RowWrapper theRow = (RowWrapper)m_rowWrappers.get(rowIndex);

    if (m_columnDataIndex != null)
        columnIndex = m_columnDataIndex[columnIndex];
    String d = theRow.getColumnDataAt(columnIndex);
    return getDisplayString(d, columnIndex); 
  }

  protected String getDisplayString(String d, int columnIndex)
  {
    // Null and empty values become getNAStr, which subclasses may override to show a marker.
    if (d == null || d.equals(""))       
      return getNAStr();
    return d; 
  }
  
  protected String getNAStr()
  {
    return "";
  }
	
  /**
   * Out-of-range indexes are ignored here, and getSelectedAt returns false for them.
   */
  public void setSelectedAt(int index, boolean value)
  { 
    if (index >= 0 
        && m_rowWrappers.size() > index)
    {
    RowWrapper row = (RowWrapper)m_rowWrappers.get(index);
    row.setSelected(value); 
  }
  }

  public boolean getSelectedAt(int index)
  {
    if (index >= 0 
        && m_rowWrappers.size() > index)
    {
    RowWrapper row = (RowWrapper)m_rowWrappers.get(index);
    return row.isSelected(); 
    }
    return false;
  }
	
  /**
   * Only when columnIndex equals m_sortedColumnIndex is the list reversed instead of re-sorted; an
   * unchanged direction on that column returns early, without touching the status.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    // if we only toggle the existing sorted clumn, simiply reverse the list
    if (columnIndex == m_sortedColumnIndex)
    {
      if (m_sortedColumnAscending == ascending)
        return;

      Collections.reverse(m_rowWrappers);
    }
    // if we are sorting on a different column, then sort
    else
    {
      // The comparator's direction is stored on it, so it stays set for later sorts on the same
      // column.
      m_columnComparator[columnIndex].setAscending(ascending);
      Collections.sort(m_rowWrappers, m_columnComparator[columnIndex]);
    }
  
    // After sorting, every column goes back to 1 and only the sorted column gets 2 or 3.
    for (int i=0; i < m_sortingStatus.length; i++)
      m_sortingStatus[i] = 1;
    m_sortingStatus[columnIndex] = 
         ascending ? 2 : 3;
  }

  protected Vector constructRowWrappers(List rows)
  {
    Vector rst = new Vector();
    
    if (rows == null || rows.size() == 0)
      return rst;

    for(int i=0; i<rows.size(); i++)
    {
      // Rows must be String arrays, which is what executeQuery produces.
      String[] row = (String[]) rows.get(i);
      rst.addElement(createARowWrapper(row));
    }

    return rst;
  }

  /**
   * Rewrites the array in place. Date columns are converted from DATE_INPUT_FORMAT text to
   * DATE_OUTPUT_FORMAT text, and columns that subclasses mark as double are locale-formatted. A
   * conversion exception leaves that cell unchanged.
   */
  protected RowWrapper createARowWrapper(String[] row)
  {
    if(m_columnTypes!=null)
    {
      for(int i=0; i<m_columnTypes.length; i++)
      {
        if(m_columnTypes[i]==2)
        {
          int ind = i;
          if (m_columnDataIndex != null)
            ind = m_columnDataIndex[i];

            try{
        	    row[ind] = timestampToTime(row[ind]);
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            }
        }
        else if(isColumnTypeDouble(i))
        {
          int ind = i;
          if(m_columnDataIndex != null)
            ind = m_columnDataIndex[i];
          row[ind] = BkpMgmtBaseBean.formatDouble(row[ind], m_locale);
        }
      }
    }

    return new SimpleRowWrapper(row);
  }

  protected boolean isColumnTypeDouble(int colIndex)
  {
	return false;
  }

  /**
   * The formats are made on each call (SimpleDateFormat is not thread-safe), in the JVM time zone;
   * the output is written in m_locale, the locale the date comparator parses it with.
   */
  public String timestampToTime(String timestamp) throws IllegalArgumentException {
		// Null or empty input gives "". Text that does not match DATE_INPUT_FORMAT is logged and
		// returned unchanged, so it later fails to parse in DateComparator and sorts as
		// unparseable.
		if(timestamp == null || timestamp.isEmpty()) {
			return "";
		}
		
		SimpleDateFormat inDateformat = new SimpleDateFormat(DATE_INPUT_FORMAT, NLSUtil.getClientLocale());
		Date date = null;
		try {
			date = inDateformat.parse(timestamp);
		} catch (ParseException e) {
			m_logger.error("timestampToTime() ParseException: " + e.toString());
			return timestamp;
		}
		
		SimpleDateFormat outDateformat = new SimpleDateFormat(DATE_OUTPUT_FORMAT,
				m_locale != null ? m_locale : NLSUtil.getClientLocale());
		return outDateformat.format(date);
	}
  
  /**
   * The formatter uses the database instance time zone when the connection is open. If reading it
   * throws, the zone from BackupReportUiUtil is used. With a null or closed connection, the
   * formatter keeps the JVM default zone.
   */
  public static SimpleDateFormat getDateFormat(EMConnection conn,
    String format, 
    Locale locale)
{
    TimeZone dbtimezone = null;
    try {
      if (conn != null && !conn.isClosed())
        dbtimezone = conn.getInstanceTimeZone();
    }
    catch(SQLException e)
    {
      dbtimezone = oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil.getTimeZone();
      m_logger.error("BkpMgmtBaseDataSource getDateFormat() SQLException: " + e.toString());
    }

    SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);
    if (dbtimezone != null)
      dateFormat.setTimeZone(dbtimezone);
 
    return dateFormat;
  }
  
  private SimpleDateFormat getInputDateFormat() 
  {
    if (m_dfInput == null) 
      m_dfInput = getDateFormat(null, DATE_INPUT_FORMAT, m_locale);
    return m_dfInput;
  }
  
  /**
   * Also fills in m_locale from the client locale when none was set, so later code sees a non-null
   * locale.
   */
  public SimpleDateFormat getOutputDateFormat() 
  {
    if (m_locale == null) 
      m_locale = NLSUtil.getClientLocale();

    if (m_dfOutput == null)
      m_dfOutput = getDateFormat(null, DATE_OUTPUT_FORMAT, m_locale);
    return m_dfOutput;
  }


  //
  // Row wrapper class for a simple default JSF UI String array
  //
  public static class SimpleRowWrapper extends RowWrapper
  {
    private String[] row = null;

    public SimpleRowWrapper (String[] r)
    {
      row = r;
    }

    public String[] getRow() 
    {
      return row;
    }

    /**
     * An index at or past the array length gives null rather than an exception; comparators and
     * getDisplayString treat that like an empty value.
     */
    public String getColumnDataAt(int colIndex)
    {
      if (colIndex < row.length)
        return row[colIndex];
      else
        return null;
    }
  }
	
	
  class StringComparator extends BaseComparator
  {
    public StringComparator(int columnIndex, boolean ascending)
    {
      super(columnIndex, ascending);
    }

    public StringComparator(int columnIndex)
    {
      super(columnIndex);
    }

    /**
     * Null sorts as the empty string, so it comes first when ascending. The ordering is plain
     * String.compareTo: case-sensitive and by character, so "10" sorts before "9".
     */
    public int compare(Object o1, Object o2)
    {
      String value1 = ((RowWrapper) o1).getColumnDataAt(columnIndex);
      String value2 = ((RowWrapper) o2).getColumnDataAt(columnIndex);

      if (value1 == null)
        value1 = "";
      if (value2 == null)
        value2 = "";

      if (ascending)
        return value1.compareTo(value2);
      else
        return value2.compareTo(value1);
    }
  }

  class DateComparator extends BaseComparator
  {
     protected DateFormat df = null;
     public DateComparator(int columnIndex, boolean ascending, DateFormat df)
     {
       super(columnIndex, ascending);
       if (df == null)
         this.df = DateFormat.getDateTimeInstance();
       else
         this.df = df;
     }

     public DateComparator(int columnIndex, DateFormat df)
     {
       super(columnIndex);
       if (df == null)
         this.df = DateFormat.getDateTimeInstance();
       else
         this.df = df;
     }

     /**
      * Cells are parsed back from their display text with the format given at construction, the
      * output date format here, so this only works after createARowWrapper has reformatted them.
      */
     public int compare(Object o1, Object o2)
     {
       String value1 = ((RowWrapper) o1).getColumnDataAt(columnIndex);
       String value2 = ((RowWrapper) o2).getColumnDataAt(columnIndex);
       Date n1 = null;
       Date n2 = null;
       try {
         n1 = df.parse(value1);
       } catch (Exception e) {e.printStackTrace();}
       try {
         n2 = df.parse(value2);
       } catch (Exception e) {e.printStackTrace();}

       // Two unparseable dates compare as equal.
       if (n1 == null && n2 == null)
         return 0;
       if (ascending)
       {
         // An unparseable date sorts before every parsed one.
         if (n1 == null || n2 == null)
           return (n1 == null? -1: 1);
         else
           return n1.compareTo(n2);
       }
       else
       {
         // When descending, an unparseable date sorts after every parsed one.
         if (n2 == null || n1 == null)
           return (n2 == null? -1: 1);
         else
           return n2.compareTo(n1);
       }
    }
  }

  /**
   * 1024, 1024² and 1024³ bytes; 1024³ is 1073741824, which still fits in an int before being
   * wrapped.
   */
  private final static BigDecimal KBYTES = new BigDecimal(1024);
  private final static BigDecimal MBYTES = new BigDecimal(1024*1024);
  private final static BigDecimal GBYTES = new BigDecimal(1024*1024*1024);
  
  // add more when new usefull unit comes
  class NumericComparator extends BaseComparator
  {
    public NumericComparator(int columnIndex, boolean ascending)
    {
      super(columnIndex, ascending);
    }

    public NumericComparator(int columnIndex)
    {
      super(columnIndex);
    }

    /**
     * Example: "1.5K" drops the suffix and gives 1.5 × 1024 = 1536.0; "2g" gives 2 × 1073741824. A
     * lone "K" is too short to count as a suffix and, like any other non-numeric text, becomes 0.
     */
    public BigDecimal convertToDecimal(String val)
    {
      val = val.trim();
      char[] str = val.toCharArray();
      BigDecimal unit = null;
       
      if (str != null && str.length > 1)
      {
        char lastC = str[str.length-1];
        switch (lastC)
        {
          case 'K': 
	    case 'k': unit = KBYTES;
		      break;
          case 'M': 
          case 'm': unit = MBYTES;
		      break;
          case 'G': 
          case 'g': unit = GBYTES;
		      break;
        }
      }          
      
      if (unit != null)
        val = val.substring(0, val.length()-1);
      
      BigDecimal n = null;
      try {
        n = new BigDecimal(val);
        if (unit != null) 
          n = n.multiply(unit);
      } catch (NumberFormatException e) {
        n = new BigDecimal(0);
      }
  
      return n;
    } 
 	
    public int compare(Object o1, Object o2)
    {
      String value1 = ((RowWrapper) o1).getColumnDataAt(columnIndex);
      String value2 = ((RowWrapper) o2).getColumnDataAt(columnIndex);

      // Null cells count as 0, so they sort together with zero and with non-numeric cells.
      if (value1 == null)
        value1 = "0";
      
      if (value2 == null)
        value2 = "0";

      BigDecimal n1 = null;
      BigDecimal n2 = null;

      n1 = convertToDecimal(value1);
      n2 = convertToDecimal(value2);

      if (ascending)
      {
        if (n1 == null || n2 == null)
          return (n1 == null? -1: 1);
        else
          return n1.compareTo(n2);
      }
      else
      {
        if (n2 == null || n1 == null)
          return (n2 == null? -1: 1);
        else
          return n2.compareTo(n1);
      }
    }
  }
  
  private List<Map<String, String>> list;
  public List<Map<String, String>> getTableData() {
	  
	  // The table data is rebuilt lazily while it is empty or cleared. A reload clears it, and
	  // onTableSort rebuilds it.
	  if(list == null || list.isEmpty()) {
		  populateTableData();
	  }
	  return list;
  }
  
  private void populateTableData() {
		// Each row becomes a map keyed by display column name, so column names must be distinct or
		// later columns overwrite earlier ones.
		list = new ArrayList<Map<String, String>>();
		if (this.getColumnNames() == null || this.getRows() == null) {
			return;
		}
        int rows = this.getRowCount();
        int columns = this.getColumnCount();
        
        for (int i = 0; i < rows; i++) {
            Map<String, String> map = new HashMap<String, String>();

            for (int j = 0; j < columns; j++) {
                String value = (String)this.getDataAt(i, j);
                if(isColumnTypeDouble(j)) {
                	try {
                	// Example: "1,234.5" loses its commas and becomes "1234.5000"; String.format
                	// uses the JVM default locale for the decimal separator. On failure the value
                	// is logged and kept as is.
                	value = String.format("%.4f", Double.parseDouble(value.replaceAll(",", "")));
                	}
                	catch(Exception e) {
                		m_logger.error("Parsing double Error " + value);
                	}
                }
            	map.put(this.getColumnNames()[j], value);
            }
            list.add(map);
        }
  }
  
  public void onTableSort(SortEvent sortEvent) {

		// Only the first sort criterion is used, and its property must equal one of the column
		// names used as map keys; with no match, nothing is sorted or rebuilt.
		SortCriterion sc = sortEvent.getSortCriteria().get(0);
		boolean order = sc.isAscending();
		String column = sc.getProperty();
        int columns = this.getColumnCount();

		for (int j = 0; j < columns; j++) {

			if (this.getColumnNames()[j].equals(column)) {
				sort(j, order);
				populateTableData();
				return;
			}
		}
	}
  
  /**
   * Reads exactly num columns per row through getString, so extra select columns are ignored, and
   * a num larger than the select list makes getString throw.
   */
  private static List _getRows(ResultSet result, int num) throws SQLException
  {
    List v = new ArrayList();
    String[] s;
    while (result.next()) 
    {
      s = new String[num]; 
      for (int i = 0; i < num; i++)
        s[i] = result.getString(i+1);
      
      v.add(s);
    }
    return v;
  }  

  public static List executeQuery(EMConnection conn, String sql, int numColumns)
  throws SQLException
  {
      List  list = null;
      
      PreparedStatement stmt = null;
      ResultSet result       = null;
      m_logger.debug("[BkpMgmtBaseDataSource.executeQuery] Executing :" + sql);
      try {
          if(conn == null || conn.getUnWrappedConnection() == null)
              throw new SQLException("Connection is null!");
          
          stmt = conn.prepareStatement(sql);
          // Set the query timeout 
          int timeout =
              ConfigManager.getInstance().getIntProperty("oracle.sysman.backupReports.queryExecutionTimeout", 180);
          stmt.setQueryTimeout(timeout);
          result = stmt.executeQuery();
          list   = _getRows(result, numColumns);
      } 
      catch (Exception e) 
      {
          m_logger.error(e,e);
          throw new SQLException("Error in executeQuery" + e);
      }
      finally {
          JDBCUtil.close(stmt, result);
      }
      
      return list;
      
    }  

}
