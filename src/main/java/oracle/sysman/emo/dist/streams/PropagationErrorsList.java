/*
 * Holds the rows of a six-column, sortable, paged table of queue propagation errors and serves its
 * cells to the UI renderer. The constructor sets pages of 25 rows and gives each column a
 * comparator. populate hands this list to SQLCommandUtil to fill, and selectValue then answers
 * named keys for the row at the inherited m_rowIndex. getHeader stores the locale that
 * getLocalisedTimeStamp and getTableAlternateText later use, so it should run before them.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.Date;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class PropagationErrorsList extends UIXDataSource
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  private EMConnection m_emConnection = null;
  /**
   * Read through isExcessRows; populate clears it before each fill so a value from an earlier run
   * does not carry over.
   */
  private boolean m_excessRows = false;
  /**
   * Stays false until populate returns without throwing; getTableAlternateText uses it to choose
   * between the not-searched text and the no-errors text.
   */
  private boolean m_searchConducted = false;
  /**
   * Null until getHeader runs, and ResourceBundle.getBundle rejects a null locale, so
   * getTableAlternateText needs getHeader to have been called first.
   */
  private Locale m_locale = null;
  private String m_destinationSearchName = null;
  private String m_queueSearchName = null;
  private String m_target = null;
  private String m_type = null;
  private static final String baseURL = "/console/database/dist/streams/overviewDetails";

  /**
   * limit the number of rows that can be selected to this
   */
  public static final int MAX_ROW_COUNT = 2000;

  /**
   * Column indexes into the data source; NUM_COLS must equal their count and the length of
   * m_colTypes, whose entries follow the same order.
   */
  private static final int NUM_COLS = 6;

  public static final int QUEUE_NAME        = 0;
  public static final int SCHEMA         = 1;
  public static final int DESTINATION    = 2;
  public static final int FAILURES       = 3;
  public static final int LAST_ERROR_TIME = 4;
  public static final int LAST_ERROR_MESSAGE = 5;


  // comparator type per column: 0 = string, 1 = long
  private static int[] m_colTypes =
    {
      0,
      0,
      0,
      1,
      0,
      0
    };

  public PropagationErrorsList( EMConnection emConnection, String target, String type)
  {
    super(NUM_COLS);
    setBlockSize(25);

    if(s_log.isDebugEnabled())
      s_log.debug( "********** PropagationErrorsList:PropagationErrorsList() ***************");

    setEmConnection( emConnection );
    setTarget( target );
    setType( type );

    // Every column first gets sorting status 1 and a comparator chosen by m_colTypes, so FAILURES
    // sorts numerically while LAST_ERROR_TIME, typed 0, sorts as text; this loop must stay before
    // the QUEUE_NAME override below or it would reset that column to 1.
    for (int i = 0; i < NUM_COLS; i++)
    {
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1)
      {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      }
      else
      {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }

    // set default sort : on Queue Name
    setColumnSortingStatus(QUEUE_NAME, 2);
  }


  public EMConnection getEmConnection()
  {
    return m_emConnection;
  }

  public void setEmConnection( EMConnection emConnection )
  {
    m_emConnection = emConnection;
  }

  public String getTarget()
  {
    return m_target;
  }

  public void setTarget( String target )
  {
    m_target = target;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType( String type )
  {
    m_type = type;
  }

  public void populate() throws SQLException
  {
    // Cleared before the fill; m_searchConducted is set only after the fill returns, so an
    // SQLException leaves the table still reading as not searched.
    setExcessRows(false);
    SQLCommandUtil sqlCommandUtil = SQLCommandUtil.getInstance();
    sqlCommandUtil.populatePropagationErrorsList(getEmConnection(), this);
    m_searchConducted = true;
  }


  /**
   * Returns value for specified column names
   * @param oracle.cabo.ui.RenderingContext
   * @param java.lang.Object
   * @return java.lang.Object
   */
  public Object selectValue(RenderingContext renderingContext, Object select)
  {
    Object retObj = null;

    // Keys match exactly and case-sensitively; SOURCE_QUEUE reads the QUEUE_NAME column, the row
    // keys read the inherited m_rowIndex, and an unknown key yields null.
    if (select.equals("SOURCE_QUEUE"))
    {
       retObj = getDataAt( m_rowIndex, QUEUE_NAME );
    }
    else if (select.equals("SCHEMA"))
    {
       retObj = getDataAt( m_rowIndex, SCHEMA );
    }
    else if (select.equals("DESTINATION"))
    {
       retObj = getDataAt( m_rowIndex, DESTINATION );
    }
    else if (select.equals("FAILURES"))
    {
       retObj = getDataAt( m_rowIndex, FAILURES );
    }
    else if (select.equals("LAST_ERROR_TIME"))
    {
       retObj = getDataAt( m_rowIndex, LAST_ERROR_TIME );
    }
    else if (select.equals("LAST_ERROR_MESSAGE"))
    {
       // The table shows a shortened message through getFormattedErrorMessage, while the data
       // source keeps the full text.
       String errMessage =  (String)getDataAt( m_rowIndex, LAST_ERROR_MESSAGE );
       retObj = getFormattedErrorMessage(errMessage);
    }
    else if (select.equals("destinationSearchName"))
    {
       retObj = getDestinationSearchName();
    }
    else if (select.equals("queueSearchName"))
    {
       retObj = getQueueSearchName();
    }
    else if (select.equals("blockTab"))
    {
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals("numRows"))
    {
      retObj =  new Integer (getRowCount());
    }
    else if (select.equals("startIndex"))
    {
      retObj =  new Integer (getStartIndex());
    }
    else if (select.equals("selected"))
    {
      retObj = super.getSelected(m_rowIndex);
    }
    else if (select.equals("rowData"))
    {
      retObj = getRowData();
    }
    else if (select.equals("tableAlternateText"))
    {
      retObj = getTableAlternateText();
    }
    else if (select.equals("ErrorMessageURL"))
    {
       // Links the row to the details page by its row index, plus the target and type when they
       // are set.
       retObj = getUrlAt(m_rowIndex);
    }
    return retObj;
  }


  public boolean isExcessRows()
  {
    return m_excessRows;
  }

  public void setExcessRows(boolean excessRows)
  {
    m_excessRows = excessRows;
  }

  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  /**
  * adds one row.
  */
  public void addARow()
  {
    addRows(1);
  }

  public String getHeader( Locale locale )
  {
    m_locale = locale;
    // Also stores the locale for later lookups, which is what gives getTableAlternateText and
    // getLocalisedTimeStamp a locale.
    ResourceBundle transformRB = ResourceBundle.getBundle( AQMsg.class.getName(), locale);
    return transformRB.getString( "QUEUE_PROPAGATION_ERRORS" );
  }

  public void reset()
  {
    super.reset();
  }


  public String getDestinationSearchName()
  {
    return m_destinationSearchName;
  }

  public void setDestinationSearchName(String destName)
  {
    m_destinationSearchName = destName;
  }

  public String getQueueSearchName()
  {
    return m_queueSearchName;
  }

  public void setQueueSearchName(String queueName)
  {
    m_queueSearchName = queueName;
  }

  public String getLocalisedTimeStamp(Date startDate, String startTime)
  {
    String fullStartTimeString = null;

    try
    {
      // Starts from startDate, then overwrites hour, minute and second from the colon-separated
      // startTime in that order; missing tokens keep the date's own fields, so "14:05" sets 14:05
      // and keeps whatever seconds the date held. A null startDate returns null, and a non-numeric
      // token throws NumberFormatException, which is caught and logged here, also giving null.
      if((fullStartTimeString == null) && (startDate != null))
      {
        DateFormat f = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, m_locale);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);

        if(!((startTime == null) || (startTime.trim().equals("") )))
        {
          String time = startTime.trim();
          StringTokenizer tokenizer = new StringTokenizer(time, ":");

          //add hour, min and second to the calendar
          if(tokenizer.hasMoreTokens())
          {
            String hour = tokenizer.nextToken();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
          }
          if(tokenizer.hasMoreTokens())
          {
            String minute = tokenizer.nextToken();
            calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
          }
          if(tokenizer.hasMoreTokens())
          {
            String second = tokenizer.nextToken();
            calendar.set(Calendar.SECOND, Integer.parseInt(second));
          }
        }
        fullStartTimeString = f.format(calendar.getTime());
      }
    }
    catch(Exception ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception in getLocalizedTimeStamp: " + ex);
    }
    return fullStartTimeString;
  }



  public String getUrlAt(int rowIndex)
  {
    String url = baseURL;
    // Hashtable rejects null values, which is why target and type are added only when set;
    // ROW_INDEX and event are always present.
    Hashtable hash = new Hashtable();

    hash.put("ROW_INDEX",  (new Integer(rowIndex)).toString( ) );

    String target = getTarget();
    String type = getType();

    if( target != null )
      hash.put("target", target);

    if( type != null )
      hash.put("type", type);

    hash.put("event", "showDetails");

    url = URLUtil.getURL( url, hash );

    if(s_log.isDebugEnabled())
      s_log.debug( "PropagationErrorsList: getUrlAt(): RowIndex " + rowIndex + " URL "+ url);
    return url;
  }

  private String getTableAlternateText()
  {

    // An empty table before any populate reads as not searched, from the StreamsMsg bundle; after
    // a populate it reads as no errors found, from AQMsg.
    if (!m_searchConducted)
    {
      ResourceBundle rb = ResourceBundle.getBundle( StreamsMsg.class.getName(), m_locale);
      return rb.getString("NO_SEARCH_DONE");
    }
    else
    {
      ResourceBundle rb = ResourceBundle.getBundle( AQMsg.class.getName(), m_locale);
      return rb.getString("NO_ERRORS_FOUND");
    }
  }

  private String getFormattedErrorMessage(String errorMsg)
  {

    // A message shorter than 70 characters is returned unchanged; one of 70 or more keeps its
    // first 70 and gains "...", so a 100-character message becomes 73 characters and one of
    // exactly 70 becomes 73 as well.
    if (errorMsg.length() < 70)
      return errorMsg;

    return errorMsg.substring(0, 70) + "...";
  }


}
