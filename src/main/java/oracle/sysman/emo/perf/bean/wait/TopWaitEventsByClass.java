/*
 * Builds a table of the wait events in one wait class from the latest DB_WAIT metric sample.
 * collectMetricResult keeps each row of that sample whose event maps to the chosen class and has
 * positive wait time, stores it as a WaitData in m_topWaitEvents, and sorts the list by wait time,
 * largest first. init runs that collection and then initTwoDDataSource, so setWaitClass and the
 * connection must be in place before init. getDataAt formats each cell as text, while sorting
 * reads raw Double values through one reused comparator and records each column's state in
 * m_sortingStatus.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

public class TopWaitEventsByClass extends DBMonitoringTwoDDataSource
{
    // string column followed by four number columns
    final static private int[] COLUMN_TYPES = { 
        100, 
        1,
        1,     
        1,     
        1     
        };

    /**
     * These indices follow the order of getColumnNames and COLUMN_TYPES, and both cell switches
     * use them; the comparator also hard-codes 0 as the wait event column.
     */
    final static private int WAIT_EVENT_COLUMN = 0;
    final static private int WAIT_TIME_COLUMN  = 1;
    final static private int OCCURENCES_COLUMN = 2;
    final static private int TIMEOUTS_COLUMN   = 3;
    final static private int AVG_WAIT_COLUMN   = 4;


    /**
     * Sizes m_sortingStatus and bounds the initTwoDDataSource loop, so it must equal the length of
     * COLUMN_TYPES and of the column names.
     */
    final static private int COLUMN_COUNT = 5;

  /**
   * Public Constructor.
   */
    public TopWaitEventsByClass()
    {
          super();

        m_columnTypes = COLUMN_TYPES;
        m_columnNames = getColumnNames();
        // Every status starts at 0; sort and initTwoDDataSource later turn these into 1, 2 or 3.
        m_sortingStatus = new int[COLUMN_COUNT];
        // An empty list lets getRowCount return 0 before init, or when no metric result is found.
        m_topWaitEvents = new ArrayList(); 
        }



/**
 * This methods is used to initialize this object.
 * @param     conn      the Repository Connection for this session.
 * @exception Exception thrown if the metric cannot be collected
 */
protected void init( EMConnection conn ) throws Exception
{
        // The connection is stored first because collectMetricResult passes m_conn to
        // WaitsList.getWaitClass for each row.
        m_conn = conn;
        m_metricResult = collectMetricResult();
        // A null result, from no history or an empty one, skips initTwoDDataSource, so every
        // sorting status stays 0.
        if ( m_metricResult == null )
            {
            m_node = "emptyNode";
            }
            else
            {
            m_node = "okNode";
            initTwoDDataSource();
        }
    }


    /**
     * Must be set before init; if it is null, equals never matches and no row is kept.
     */
    public void setWaitClass( String waitClass)    {  m_waitClass    = waitClass;  }
    protected void setBajaContext(OurBajaContext bajaContext) { m_bajaContext = bajaContext; }




    /**
     * Returns the header to be displayed in the table.
     * @return    the table header
     */
    public String getHeader()
    {
        return (getBundle().getString("TOP_WAITS_SHORT"));
    }

    public Date  getStartDate() { return(m_startDate);}

    public Date getEndDate() {return(m_endDate) ;}

    /**
     * Both dates come from collectMetricResult, so they are null until it has run; the "From" and
     * " To:" text is not taken from the bundle.
     */
    public String getRetrievalTime() 
    { 
        return "From " 
            + NLSUtil.getFormattedDate(getLocale(), m_startDate)
            + " To: "
            + NLSUtil.getFormattedDate(getLocale(), m_endDate);
    }



   /*
    * Collects the latest DB_WAIT metric result and builds the list
    * of wait events belonging to the current wait class
    */
    public MetricResult collectMetricResult() throws Exception 
    { 

        Vector mrV = null;
        MetricResult mr = null;
        mrV = DBUtil.getMetricHistory( getServletRequest(), getTargetName(), getTargetType(), "DB_WAIT");
        if (mrV != null )
        {
            int size = mrV.size();
                                                                                   
            if (size <= 0 ){ return null; } 
            else
                {

                    // History is taken in time order, with the last element as the latest sample;
                    // with 3 samples, element 2 gives the end date and element 1 gives the start
                    // date.
                    mr = (MetricResult)mrV.elementAt ( size - 1);
                    m_endDate = mr.getComputeDate();
                    if (size> 1)
                        {
                            m_startDate = ((MetricResult)mrV.elementAt(size - 2)).getComputeDate();
                        }
                        else // size == 1
                        {
                            // With a single sample, the window is DELTA_FIRST_INTERVAL
                            // milliseconds wide: an end of 10000 ms gives a start of 9000 ms.
                            m_startDate = new Date();
                            m_startDate.setTime( m_endDate.getTime() - DELTA_FIRST_INTERVAL);
                        }
                }
        }             
        // When mrV is null or empty, the method returns before replacing m_topWaitEvents, so the
        // earlier list and dates stay in place.
        if (mr == null) {return null;} 
        ArrayList  twoDWaitEvents = new ArrayList();

        String waitEvent, waitClass;
        float waitTime;
        WaitData waitData;
    
        Vector rows = mr.getValueRows();

        for ( int i = 0; i < rows.size(); i ++ )
        {
            ValueRow row = (ValueRow)rows.elementAt( i );
            waitEvent = row.getValue( "waitName" );
            // A null class from the lookup makes equals throw inside the try, so that row is
            // logged and skipped.
            waitClass = WaitsList.getWaitClass(waitEvent, m_conn); 

            try 
            {
                // A value that cannot be read drops only this row; later rows are still processed.
                waitTime = row.getNumValue( "waitTime" );

                if ( waitClass.equals( m_waitClass ) && waitTime> 0)
                {           
                    waitData = new WaitData(
                                        waitEvent, 
                                        new Float(waitTime), 
                                        new Float(row.getNumValue( "occurences" )),
                                        new Float(row.getNumValue( "timeouts" )),
                                        new Float(row.getNumValue( "avgWait" )));
                    twoDWaitEvents.add( waitData);
                }
            } 
            catch ( Exception e ) 
            { 
                logStackTrace( e );
            }
        }

        // 1) Set the arrayList of waitEvents to the global arrayList by trimming to size
        // 2) sort the array based on wait time in descending order

        twoDWaitEvents.trimToSize();
        // The fresh list replaces the old one whole, then sort(1, false) orders it by wait time,
        // descending. On the first run it sets status 1 to 3 and leaves the rest at 0, which
        // initTwoDDataSource then raises to 1.
        m_topWaitEvents = twoDWaitEvents;
    
        sort( 1, false );    
    
        return mr;
    }

    /**
     * Returns the url of for the specified column.
     * @param     row         the row number
     * @param     col         the column number
     * @return    a url for the cell, or null if none
     */
    public String getUrlAt(int row, int col)
    {
        String rowData = null;

        switch( col )
        {
        case WAIT_EVENT_COLUMN:
            // Only the event column links, and only when the 10i flag is set; the flag defaults to
            // false, so in every other case the cell has no URL.
            if ( m_is10iOrHigher ) {
                WaitData waitData = (WaitData)m_topWaitEvents.get(row);
                rowData = LinkingUtil.getWaitHistogramURL(getContextPath(),
                    getTargetName(), getTargetType(), waitData.m_waitEvent);
            }
            break;
        }

        return ( rowData );
    }


    /**
     * Returns the data for the specified column.
     * @param     row         the row number
     * @param     col         the column number
     * @return    a String containing the specified value.
     */
    public Object getDataAt( int row, int col)
    {
        // Rows index the list in its current sorted order, so the same row number shows another
        // event after a sort.
        WaitData waitData = (WaitData)m_topWaitEvents.get(row);
        return ( _getDataAt( waitData, col));
    }


    private Object _getDataAt( WaitData waitData, int col)
    {
        Object rowData = null;

        switch( col )
        {
        case WAIT_EVENT_COLUMN:
            rowData = waitData.m_waitEvent;
            break;

        case WAIT_TIME_COLUMN:
            rowData = formatData( waitData.m_waitTime );
            break;

        case OCCURENCES_COLUMN:
            rowData = formatData( waitData.m_occurences);
            break;

        case TIMEOUTS_COLUMN:
            rowData = formatData( waitData.m_timeouts);
            break;

        case AVG_WAIT_COLUMN:
            rowData = formatData( waitData.m_avgWait);
            break;

        default:
            rowData = null;
            break;   
        }

        return ( rowData );
    }


    /**
     * Gives numbers as Double rather than formatted strings, so sorting is numeric: as text,
     * "9.000" would sort above "10.000".
     */
    private Object _getDataValueAt( WaitData waitData, int col)
    {
        Object rowData = null;

        switch( col )
        {
        case WAIT_EVENT_COLUMN:
            rowData = waitData.m_waitEvent;
            break;

        case WAIT_TIME_COLUMN:
            rowData = new Double( waitData.m_waitTime.doubleValue() );
            break;

        case OCCURENCES_COLUMN:
            rowData = new Double( waitData.m_occurences.doubleValue());
            break;

        case TIMEOUTS_COLUMN:
            rowData = new Double( waitData.m_timeouts.doubleValue());
            break;

        case AVG_WAIT_COLUMN:
            rowData = new Double( waitData.m_avgWait.doubleValue());
            break;

        default:
            rowData = null;
            break;   
        }

        return ( rowData );
}



    private static String formatData( Float val ){
        // The pattern gives three decimals and no forced integer digit: 0.5 becomes ".500" and
        // 12.3456 becomes "12.346".
        DecimalFormat fmt = new DecimalFormat( "#.000" );
        return ( fmt.format( val.doubleValue()));
    }



    /**
    * Returns the number of columns.
    * @return    the number of columns
    */
    public int getColumnCount()
    {
        return ( COLUMN_COUNT );
    }



    /**
    * Initializes this data source as a two-dimensional one.
    */
    protected void initTwoDDataSource()
    {
        for ( int i = 0; i < COLUMN_COUNT; i++ )
        {
            // 1 marks a column not yet sorted as sortable but currently unsorted.
            if ( m_sortingStatus[i] == 0 )
            {
                // A status already set to 2 or 3 by sort is kept.
                m_sortingStatus[i] = 1;
            }
        }
    }

    /**
    * Returns the number of items in the column.
    * @param     colIndex    the column index
    * @return    the number of items in the column
    */
    public int getItemCount(int colIndex)
    {
        return 0;
    }
    
    
    /**
    * Returns the columns of the table.
    * @return    the string array representing the columns of the table
    */
    public String[][] getColumns()
    {
        return null;
    }

    /**
     * Returns the data resourcebundle
     */
    private ResourceBundle getBundle()
    {
        // Loaded once per instance for the request locale, then cached.
        if(m_resBundle == null)
        {
            m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
        }
        return m_resBundle;
    }


  public int getRowCount() {return(m_topWaitEvents.size());}

  public void setEm2go(boolean etg) {isEm2go=etg;}

    protected void setIs10iOrHigher(boolean is10iOrHigher)
    {
        m_is10iOrHigher = is10iOrHigher;
    }


/**
 * A class to do the comparisons for the two dimensional
 * data source rows.
 */
private class MyRowComparator implements Comparator
{
      /**
       * These fields are mutable so that getRowComparator can reuse one instance for each sort.
       */
      private int m_columnIndex;
      private boolean m_ascending;

        public MyRowComparator(int columnIndex, boolean ascending)
        {
            m_columnIndex = columnIndex;
            m_ascending = ascending;
        }

      public void setRowComparator( int columnIndex, boolean ascending )
      {
         m_columnIndex = columnIndex;
         m_ascending = ascending;
      }


        public int compare(Object one, Object other)
        {
           // Both objects here are WaitData so the _getDataValueAt( waitData, columnIndex) method can 
           // be called.
           Object val1 = _getDataValueAt((WaitData)one, m_columnIndex);
           Object val2 = _getDataValueAt((WaitData)other, m_columnIndex);

           // Null values go last whether the sort is ascending or descending; for a column index
           // above 4, both values are null and all rows compare equal.
           if ((val1 == null) && (val2 == null)) return 0;
           if ((val1 == null) && (val2 != null)) return 1;
           if ((val1 != null) && (val2 == null)) return -1;

           if (m_columnIndex == 0)
           { // WAIT_EVENT_COLUMN
               String s1 = (String)val1;
               String s2 = (String)val2;
               // For descending order, the operands are swapped rather than the result negated.
               if (m_ascending) return(s1.compareTo(s2));
               else return(s2.compareTo(s1));
           }
           else
           { // WAIT_TIME_COLUMN || OCCURENCES_COLUMN || TIMEOUTS_COLUMN || AVG_WAIT_COLUMN
               double l1 = ((Double)val1).doubleValue();
               double l2 = ((Double)val2).doubleValue();
               // Compares with < and > instead of subtracting, so the result is always -1, 0 or 1.
               if (m_ascending) return (l1 > l2 ? 1 : (l1 < l2 ? -1 : 0));
               else return (l2 > l1 ? 1 : (l2 < l1 ? -1 : 0));
           }
    }

      public boolean equals(Object obj)
      {
          if (!(obj instanceof MyRowComparator)) return false;
          MyRowComparator c = (MyRowComparator)obj;
          // Two comparators are equal when they sort on the same column in the same direction.
          return (c.m_columnIndex == m_columnIndex && c.m_ascending == m_ascending);
      }
}


    public void sort(int columnIndex, boolean ascending)
    {
        if ( m_topWaitEvents != null )
        {
           Collections.sort(m_topWaitEvents, getRowComparator( columnIndex, ascending) );
        }

        // Any column marked 2 or 3 goes back to 1, while columns still at 0 stay 0; after sort(0,
        // true) on the default state, the statuses read 2,1,1,1,1.
        for (int i = 0; i < m_sortingStatus.length; i++)
        {
            if (m_sortingStatus[i] != 0)
            {
                m_sortingStatus[i] = 1;
            }
        }
        // Status 2 means ascending and 3 means descending; an index outside 0..4 throws here,
        // after the list has already been sorted.
        m_sortingStatus[columnIndex] = ascending?2:3;
    }


    private MyRowComparator m_rowComparator = null;

    /**
     * A single comparator per table is reconfigured on each call instead of being created anew.
     */
    private MyRowComparator getRowComparator( int columnIndex, boolean ascending )
    {
        if (m_rowComparator == null)
        {
            m_rowComparator = new MyRowComparator(columnIndex, ascending);
        }
        else
        {
            m_rowComparator.setRowComparator( columnIndex, ascending );
        }

            return m_rowComparator;
      }




//============================================================================
//  member variables
//============================================================================


  private String m_waitClass         = null; 
  private ResourceBundle m_resBundle = null;
  private String[] m_colNames        = null;
  private OurBajaContext m_bajaContext = null;

  private ArrayList m_topWaitEvents;

  private static int NUM_WAIT_EVENTS = 50;


  private EMConnection m_conn;


    private boolean m_is10iOrHigher;



  private Date   m_endDate;
  private Date   m_startDate;

  /**
   * A one-second window, used only when the history holds a single sample.
   */
  private static long DELTA_FIRST_INTERVAL = 1000;

  private boolean isEm2go = false;


  public String[] getColumnNames()
    {
        // Cached on first use; the constructor calls this to fill m_columnNames.
        if (m_colNames == null)
        {
            String[] colNames =
            {
                getBundle().getString("WAIT_EVENT"),
                getBundle().getString("WAIT_TIME"),
                getBundle().getString("WAIT_OCCURENCES"),
                getBundle().getString("WAIT_TIMEOUTS"),
                getBundle().getString("AVG_WAIT")
                
            };
            m_colNames = colNames;
        }
        return m_colNames;
    }

    /**
    * Private class that holds the data for the columns.
    */
    private class WaitData
    {
        /**
         * The outer class reads these fields directly; every numeric field must be non-null, since
         * formatData and _getDataValueAt unbox them.
         */
        private String  m_waitEvent;
        private Float m_waitTime;
        private Float m_occurences;
        private Float m_timeouts;
        private Float m_avgWait;

        /**
        * Private constructor.
        * @param data
        */
        private WaitData( 
            String  data, 
            Float waitTime, 
            Float occs,
            Float tot,
            Float wait)
        {
            m_waitEvent = data;
            m_waitTime  = waitTime;
            m_occurences = occs;
            m_timeouts  = tot;
            m_avgWait   = wait;
        }
    }

    /**
     * helper method for handling exceptions; logs the full stack trace
     */
     private final static Log4jLogger s_log = Log4jLogger.getInstance(  "em.db.perf.wait");
    private final static void logStackTrace(  Throwable t)
     {
        // The full trace is written into a buffer with 1000 characters of initial capacity and
        // logged as one error entry.
        StringWriter stack = new StringWriter(  1000 );
        t.printStackTrace(  new PrintWriter( stack));
        s_log.error(  stack.toString());
     }
}
