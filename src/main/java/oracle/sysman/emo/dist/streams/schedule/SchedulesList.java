/*
 * A two-column UIX table model listing the propagation schedules of one queue: destination text
 * and an enabled flag stored as a Long. populate clears the rows and hands this object to
 * ScheduleSQLCommandUtil to fill; putDataAt and addARow are the public ways to add and set rows.
 * selectValue maps UIX keys to values of the current row, and getDataAt shows the local
 * destination under a localized label.
 */
package oracle.sysman.emo.dist.streams.schedule;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.QueueScheduleMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class SchedulesList extends UIXDataSource
{
  /**
   * Column positions used by the comparators, selectValue and getDataAt.
   */
  public static final int DESTINATION_INDEX = 0;
  public static final int STATUS_INDEX      = 1;

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  private static final int NUM_COLS = 2;
  private static int[] m_colTypes = {0,
                                     1};

  private String qName = null;
  private String schema = null;
  private Locale locale =null;

  /**
   * Shows 25 rows per block; status is compared as a Long and destination as a String.
   */
  public SchedulesList(String qName, String schema, Locale locale)
  {
    super(NUM_COLS);
    setLocale(locale);
    setBlockSize(25);
    setQName(qName);
    setSchema(schema);
    setComparator(STATUS_INDEX, new UIXDataSourceComparatorLong(STATUS_INDEX));
    setComparator(DESTINATION_INDEX, new UIXDataSourceComparatorString(DESTINATION_INDEX));
    setColumnSortingStatus(DESTINATION_INDEX, 2);
    setColumnSortingStatus(STATUS_INDEX, 1);
   }

  /**
   * reset comes first so that a repeated populate replaces the old rows instead of adding to them.
   */
  public void populate(EMConnection emConnection) throws SQLException
  {
    reset();
    ScheduleSQLCommandUtil util = ScheduleSQLCommandUtil.getInstance();
    util.populateSchedulesList(emConnection, this);
  }

   public String getQName()
   {
     return qName;
   }
   public void setQName(String qName)
   {
     this.qName = qName;
   }

   public String getSchema()
   {
     return schema;
   }
   public void setSchema(String schema)
   {
     this.schema = schema;
   }

  /**
   * Select value for given render object
   *
   * @param context The rendering context
   * @param select Object to select value
   *
   * @return Object of the selected value
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    // An unknown key leaves this null.
    Object retObj = null;

    if (select.equals("DESTINATION"))
    {
      retObj = (String)getDataAt(m_rowIndex,DESTINATION_INDEX);
    }
    else if (select.equals("ENABLED"))
    {
      retObj = getDataAt(m_rowIndex, STATUS_INDEX);
    }
    else if (select.equals("STATUS_IMAGE_URL"))
    {
      // The status cell must hold a Long; only 1 gets the image URL, so a disabled schedule
      // returns null and shows no image.
      long enabled = ((Long)getDataAt(m_rowIndex, STATUS_INDEX)).longValue();
      if(enabled == 1)
        retObj = "/em/images/true.gif";
    }
    else if (select.equals("blockTab"))
      retObj = super.getBlockSizeInteger();
    else if (select.equals("numRows"))
      retObj = new Integer(getRowCount());
    else if (select.equals("startIndex"))
      retObj = new Integer(getStartIndex());
    else if (select.equals("selected"))
      retObj = super.getSelected(m_rowIndex);
    else if (select.equals("rowData"))
      retObj = getRowData();

    return retObj;
  }

  public void putDataAt(int row,int col,Object data)
  {
    setDataAt(row,col,data);
  }

  public void addARow()
  {
    addRows(1);
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == 0)
    {
       // A destination equal to AQ$_LOCAL in any case is replaced by the bundle's LOCAL_DATABASE
       // text for this locale; null and other values come back as stored, and selectValue's
       // DESTINATION key goes through this override.
       String destination = (String)super.getDataAt(rowIndex, columnIndex);
       if(destination!=null&&destination.equalsIgnoreCase("AQ$_LOCAL"))
       {
         ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), getLocale());
	     return rb.getString("LOCAL_DATABASE");
       }
	   return destination;
    }
    else
      return super.getDataAt(rowIndex, columnIndex);
  }

  /**
   * Queue name, a colon and the localized PROPAGATIONSCHEDULES text, e.g. queue Q1 gives "Q1: "
   * followed by that text.
   */
  public String getHeader(){
    ResourceBundle scheduleRb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), getLocale());
    return getQName()+": "+scheduleRb.getString("PROPAGATIONSCHEDULES");
  }

  public Locale getLocale()
  {
    return locale;
  }
  public void setLocale(Locale locale)
  {
    this.locale=locale;
  }



}
