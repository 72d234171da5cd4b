/*
 * Holds the per-consumer delivery details of one queue message as a seven-column sortable table,
 * together with message-wide header fields: ID, state, queue name, priority and enqueue time.
 * populate clears the rows and passes this object to SQLCommandUtil to be filled. addARow and
 * putDataAt give same-package code a way to append rows and set cells. Page rendering reads values
 * by key through selectValue, which formats timestamps in the stored locale and hands unknown keys
 * to the base class.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorDate;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class QueueMessageDetails extends UIXDataSource
{
  public static final int CONSUMER_NAME_INDEX = 0;
  public static final int CONSUMER_ADDRESS_INDEX = 1;
  public static final int DEQ_TIME_INDEX = 2;
  public static final int DEQ_USER_INDEX = 3;
  public static final int DEQ_TRANSACTION_INDEX = 4;
  public static final int RETRY_INDEX = 5;
  public static final int EXPIRATION_REASON_INDEX = 6;

  // Column types: 0 = string, 1 = long, 2 = date
  private static int[] m_colTypes = { 0, // CONSUMER_NAME_INDEX
  0, // CONSUMER_ADDRESS_INDEX
  2, // DEQ_TIME_INDEX
  0, // DEQ_USER_INDEX
  0, // DEQ_TRANSACTION_INDEX
  1, // RETRY_INDEX
  0 };// EXPIRATION_REASON_INDEX



  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Must equal the length of m_colTypes and the count of index constants, because the constructor
   * reads m_colTypes[i] for each i below NUM_COLS.
   */
  private static final int NUM_COLS = 7;

  private String messageID = null;
  private String state = null;
  private String qName = null;
  private String priority = null;
  private Timestamp enqTime = null;

  private Locale locale = null;
  private QueueMessageList messageList = null;

  /**
   * Pages rows in blocks of 25 and gives every column sorting status 1 plus a comparator chosen by
   * its type code. The consumer name column then gets status 2 as the default order; the rows stay
   * empty until populate runs.
   */
  public QueueMessageDetails(QueueMessageList messageList, Locale locale, String messageID, String state, String qName, String priority, Timestamp enqTime)
  {
    super(NUM_COLS);
    this.setLocale(locale);
    this.setBlockSize(25);
    this.setMessageList(messageList);
    this.setMessageID(messageID);
    this.setState(state);
    this.setQName(qName);
    this.setPriority(priority);
    this.setEnqTime(enqTime);

    for (int i = 0; i < NUM_COLS; i++)
    {

      // All columns are sortable
      this.setColumnSortingStatus(i, 1);

      // Set comparators
      if (m_colTypes[i] == 1)
      {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      }
      else if (m_colTypes[i] == 2)
      {
        setComparator(i, new UIXDataSourceComparatorDate(i));

      }
      else
      {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }

    // Set the ordering column by default
    this.setColumnSortingStatus(CONSUMER_NAME_INDEX, 2);
  }

  /**
   * Fills the table through SQLCommandUtil on the given connection; an SQLException from the fill
   * reaches the caller.
   */
  public void populate(EMConnection conn) throws SQLException
  {
    this.reset();
    SQLCommandUtil util = SQLCommandUtil.getInstance();
    util.populateQueueMessageStateDetails(conn, this);
  }

  /**
   * m_rowIndex is the inherited current row; column keys read that row, while keys such as QName,
   * priority and ID return message-wide fields that do not depend on it.
   */
  public Object selectValue(RenderingContext context, Object select)
  {

    Object retObj = null;
    if (select.equals("CONS_NAME"))
    {
      retObj = this.getDataAt(m_rowIndex, CONSUMER_NAME_INDEX);
    }
    else if (select.equals("CONS_ADDR"))
    {
      retObj = this.getDataAt(m_rowIndex, CONSUMER_ADDRESS_INDEX);
    }

    else if (select.equals("DEQUEUE_TIME"))
    {
      // A missing dequeue time yields null rather than text; otherwise the Timestamp is formatted
      // with long date and long time styles in this locale.
      if (this.getDataAt(m_rowIndex, DEQ_TIME_INDEX) != null)
      {
        DateFormat f = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, this.getLocale());
        retObj = f.format((java.sql.Timestamp) this.getDataAt(m_rowIndex, DEQ_TIME_INDEX));
      }
    }

    else if (select.equals("DEQ_USER_ID"))
    {
      retObj = this.getDataAt(m_rowIndex, DEQ_USER_INDEX);
    }
    else if (select.equals("DEQ_TRANS_ID"))
    {
      retObj = this.getDataAt(m_rowIndex, DEQ_TRANSACTION_INDEX);
    }
    else if (select.equals("RETRY_COUNT"))
    {
      retObj = this.getDataAt(m_rowIndex, RETRY_INDEX);
    }
    else if (select.equals("EXPIRATION_REASON"))
    {
      retObj = this.getDataAt(m_rowIndex, EXPIRATION_REASON_INDEX);
    }
    else if (select.equals("messageAlterText"))
    {
      retObj = this.getMessageAlterText();
    }
    else if (select.equals("QName"))
    {
      retObj = this.getQName();
    }
    else if (select.equals("enqueueTime"))
    {
      DateFormat f = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, this.getLocale());
      retObj = f.format(this.getEnqTime());
    }
    else if (select.equals("priority"))
    {
      retObj = this.getPriority();
    }
    else if (select.equals("isNonQ80Compatible"))
    {
      // Negated, so the page receives true when the owning list's isQ80Compatible is false; this
      // needs a non-null message list.
      retObj = new Boolean(!this.getMessageList().isQ80Compatible());
    }
    else if (select.equals("ID"))
    {
      retObj = this.getMessageID();
    }
    else if (select.equals("numRows"))
    {
      // The row count of the details table, e.g. 3 after three consumer rows are added.
      retObj = new Integer(this.getRowCount());
    }
    else
    {
      retObj = super.selectValue(context, select);
    }

    return retObj;
  }

  public String getState()
  {
    return state;
  }

  public void setState(String state)
  {
    this.state = state;
  }

  /**
   * Maps a raw state string to its localized label, e.g. WAIT to the MESSAGE_STATE_WAITING text,
   * and returns an unrecognized state unchanged; the bundle uses the locale field, the same value
   * getLocale returns.
   */
  public String getMessageState()
  {
    String state = this.getState();

    ResourceBundle rb = ResourceBundle.getBundle(AQMsg.class.getName(), locale);

    if (state.equals("ALL"))
    {
      return rb.getString("ALL");
    }
    else if (state.equals("PROCESSED"))
    {
      return rb.getString("MESSAGE_STATE_PROCESSED");
    }
    else if (state.equals("READY"))
    {
      return rb.getString("MESSAGE_STATE_READY");
    }
    else if (state.equals("UNDELIVERABLE"))
    {
      return rb.getString("MESSAGE_STATE_UNDELIVERABLE");
    }
    else if (state.equals("WAIT"))
    {
      return rb.getString("MESSAGE_STATE_WAITING");
    }
    else if (state.equals("EXPIRED"))
    {
      return rb.getString("MESSAGE_STATE_EXPIRED");
    }
    else if (state.equals("SPILLED"))
    {
      return rb.getString("MESSAGE_STATE_SPILLED");
    }
    else if (state.equals("IN MEMORY"))
    {
      return rb.getString("MESSAGE_STATE_IN_MEMORY");
    }
    else if (state.equals("DEFERRED"))
    {
      return rb.getString("MESSAGE_STATE_DEFERRED");
    }
    else if (state.equals("DEFERRED_SPILLED"))
    {
      return rb.getString("MESSAGE_STATE_DEFERRED_SPILLED");
    }
    else if (state.equals("BUFFERED_EXPIRED"))
    {
      return rb.getString("MESSAGE_STATE_BUFFERED_EXPIRED");
    }

    return state;
  }

  public String getMessageID()
  {
    return messageID;
  }

  public void setMessageID(String messageID)
  {
    this.messageID = messageID;
  }

  /**
   * Returns the same text whatever the state; selectValue exposes it under messageAlterText.
   */
  public String getMessageAlterText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AQMsg.class.getName(), locale);
    return rb.getString("NO_MESSAGES_FOUND");
  }

  /**
   * Package-private so that same-package code can fill cells; row and column follow the index
   * constants above.
   */
  void putDataAt(int row, int col, Object data)
  {
    this.setDataAt(row, col, data);
  }

  /**
   * Appends one row through the base class's addRows.
   */
  void addARow()
  {
    this.addRows(1);
  }

  public QueueMessageList getMessageList()
  {
    return messageList;
  }

  public void setMessageList(QueueMessageList messageList)
  {
    this.messageList = messageList;
  }

  /**
   * Backed by this class's own field, which the constructor sets; every date format and bundle
   * lookup here reads it.
   */
  public Locale getLocale()
  {
    return locale;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public String getQName()
  {
    return qName;
  }

  public void setQName(String qName)
  {
    this.qName = qName;
  }

  public String getPriority()
  {
    return priority;
  }

  public void setPriority(String priority)
  {
    this.priority = priority;
  }

  public Timestamp getEnqTime()
  {
    return enqTime;
  }

  public void setEnqTime(Timestamp enqTime)
  {
    this.enqTime = enqTime;
  }

}
