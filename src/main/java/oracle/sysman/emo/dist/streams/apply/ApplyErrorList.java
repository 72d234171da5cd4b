/*
 * Backs a paged, sortable table of apply errors. The constructor fixes 16 columns, a block size of
 * 10 and a comparator for each column. populate copies a Vector of ApplyErrorObject into rows, and
 * selectValue answers named keys for the current row. Message number, message count and error
 * number are stored as Long and get the long comparator, while the other columns stay strings. The
 * row count kept by populate feeds getSize and the numRows key. The database name, type and apply
 * name given to the constructor are reused to build each row's LCR link, and the SCN, time and
 * transaction-count fields are plain holders for callers.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.StrmUIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class ApplyErrorList extends StrmUIXDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(
                   "eml.streams.apply");

  /**
   * Column positions shared by populate, selectValue and getColumnNames; populate fills indices 0
   * to 14 of the 16 columns that NUM_COLS reserves.
   */
  public static final int TXNID_INDEX     = 0;
  public static final int SRC_TXNID_INDEX = 1;
  public static final int SRCDB_INDEX     = 2;
  public static final int COMMITSCN_INDEX = 3;
  
  public static final int MSGNO_INDEX     = 4;
  public static final int MSGCNT_INDEX    = 5;
  public static final int ERRORNO_INDEX   = 6;
  public static final int ERRORMSG_INDEX  = 7;
  public static final int SRC_URL_INDEX   = 8;
  public static final int SRCTXN_URL_INDEX = 9;

  public static final int ERROR_TYPE       = 10;
  public static final int OBJECT_OWNER     = 11;
  public static final int OBJECT_NAME      = 12;
  public static final int PRIMARY_KEY      = 13;
  public static final int OPERATION        = 14;
  
  private static final int NUM_COLS = 16;

  /**
   * Number of elements in the Vector given to the last populate call, reported by getSize and the
   * numRows key; it is 0 until populate runs.
   */
  private int SIZE = 0;
  private String m_dbName = "";
  private String m_applyName = "";
  private String m_dbType = "";
  private String m_lastSCN = "";
  private String m_lastSCNApplyTime = "";
  private String m_lastSCNCreateTime = "";
  public String m_srcTxnID = "";
  /**
   * Transaction counts show "n/a" until a caller sets them; they are kept as text and never parsed
   * in this class.
   */
  private String totalTransactions = "n/a";
  private String spilledTransactions = "n/a";
  private String receivedTransactions = "n/a";
  private String activeTransactions = "n/a";
  private String appliedTransactions = "n/a";
  
  /**
   * The array that holds the type of each column. 0 - represents String and 1 - represents long
   * if any other data type handling should be used add one more entry and implement for the same
   * Currently sorting is based on only two data types: String and long
   */
  private static int[] m_colTypes = {0, 0, 0, 0, 1, 1, 1, 0, 
                                     0, 0, 0, 0, 0, 0, 0, 0};
 

  public ApplyErrorList(String dbName, String dbType, String applyName)
  {
    super(NUM_COLS ,10);
    super.setBlockSize(10);
    // Every column is made sortable, and its comparator is picked from m_colTypes: indices 4, 5
    // and 6 get the long comparator to match the Long values populate stores there, and all others
    // get the string comparator.
    for (int i = 0; i < NUM_COLS && i < m_colTypes.length; i++)
      {
        // 1 = sortable
        setColumnSortingStatus(i, 1);
        if(m_colTypes[i] == 1)
        {
          setComparator(i, new UIXDataSourceComparatorLong(i));        
        }
        else
        {
          setComparator(i, new UIXDataSourceComparatorString(i));
        }
      }
   // 2 = sorted descending
   setColumnSortingStatus(ApplyErrorList.COMMITSCN_INDEX, 2);
    
    // These three values are read again by selectValue when it builds the viewLCRs link.
    m_dbName = dbName;
    m_applyName = applyName;
    m_dbType = dbType;

  }

  /**
   * Fills the rows from a vector of ApplyErrorObject.
   */
  public void populate(Vector data)
  {
    // Prior rows are cleared first, so each call replaces the table rather than appending to it;
    // data must be non-null and hold only ApplyErrorObject elements, or size() or the cast throws.
    reset();
      

        int size = data.size();
        SIZE = size;
        for (int i =0; i < size; i++)
        {
          // Row i is appended before any of its cells is set, so the row index always equals the
          // element's position in the Vector.
          addARow();
          ApplyErrorObject obj = (ApplyErrorObject)data.elementAt(i);

          // For string columns the null branch stores null, the same as storing the getter's
          // result directly.
          if(obj.getLocalTxnID() != null)
            setDataAt(i, TXNID_INDEX, obj.getLocalTxnID());
          else
            setDataAt(i, TXNID_INDEX, null);

          if(obj.getSourceTxnID() != null)
            setDataAt(i, SRC_TXNID_INDEX, obj.getSourceTxnID());
          else
            setDataAt(i, SRC_TXNID_INDEX, null);

          // Numeric columns are parsed with new Long(String), and the null check matters here
          // because new Long(null) throws NumberFormatException; non-numeric text such as "12a"
          // throws the same, and rows added before the failing element remain.
          if(obj.getMsgNo() != null)
            setDataAt(i, MSGNO_INDEX, new Long(obj.getMsgNo()));
          else
            setDataAt(i, MSGNO_INDEX, null);

          if(obj.getMsgCnt() != null)
            setDataAt(i, MSGCNT_INDEX, new Long(obj.getMsgCnt()));
          else
            setDataAt(i, MSGCNT_INDEX, null);

          if(obj.getCommitSCN() != null)
            setDataAt(i, COMMITSCN_INDEX, obj.getCommitSCN());
          else
            setDataAt(i, COMMITSCN_INDEX, null);
          
          if(obj.getSourceDB() != null)
            setDataAt(i, SRCDB_INDEX, obj.getSourceDB());
          else
            setDataAt(i, SRCDB_INDEX, null);
          
          if(obj.getErrorNo() != null)
            setDataAt(i, ERRORNO_INDEX, new Long(obj.getErrorNo()));
          else
            setDataAt(i, ERRORNO_INDEX, null);

          if(obj.getErrorMsg() != null)
            setDataAt(i, ERRORMSG_INDEX, obj.getErrorMsg());
          else
            setDataAt(i, ERRORMSG_INDEX, null);
          
          if(obj.getSrcURL() != null)
            setDataAt(i, SRC_URL_INDEX, obj.getSrcURL());
          else
            setDataAt(i, SRC_URL_INDEX, null);

          if(obj.getSrcTxnURL() != null)
            setDataAt(i, SRCTXN_URL_INDEX, obj.getSrcTxnURL());
          else
            setDataAt(i, SRCTXN_URL_INDEX, null);
          
        // These five are stored without a null check; ApplyErrorObject starts them at "n/a", so
        // they are null only if a caller set them to null.
        setDataAt(i, ERROR_TYPE, obj.getErrorType());
        setDataAt(i, OBJECT_OWNER, obj.getObjectOwner());
        setDataAt(i, OBJECT_NAME, obj.getObjectName());
        setDataAt(i, PRIMARY_KEY, obj.getPrimaryKey());
        setDataAt(i, OPERATION, obj.getOperation());
        }
  }// populate()
  
  public int getSize()
  {
    return SIZE;
  }

  @Override
  public String[] getColumnNames()
  {
    // Labels are built once, on the first call made while a locale is available, and cached in
    // m_columnNames; with no locale, the cached value is returned, which may be null. Only columns
    // 0 to 7 get labels, and message number and error number share the same NUMBER text.
    if (m_columnNames == null &&
       getLocale() != null)
    {
  ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(), getLocale());
  ResourceBundle rbs = ResourceBundle.getBundle(StreamsMsg.class.getName(), getLocale());
      m_columnNames = new String[8];
      m_columnNames[TXNID_INDEX] = rbs.getString("LOCAL");
      m_columnNames[SRC_TXNID_INDEX] = rbs.getString("SOURCE");
      m_columnNames[SRCDB_INDEX] = rb.getString("SRDB");
      m_columnNames[COMMITSCN_INDEX] = rb.getString("COMMIT_SCN");
      m_columnNames[MSGNO_INDEX] = rbs.getString("NUMBER");
      m_columnNames[MSGCNT_INDEX] = rbs.getString("COUNT");
      m_columnNames[ERRORNO_INDEX] = rbs.getString("NUMBER");
      m_columnNames[ERRORMSG_INDEX] = rbs.getString("MESSAGE");
    }
    return m_columnNames;
  }

  @Override
  public Object selectValue(RenderingContext ctx, Object select)
  {
    // Each key maps to a cell of the current row m_rowIndex, and keys not handled here go to the
    // superclass; select must be non-null because equals is called on it.
    Object retObj = null;

    if (select.equals("txnID"))
    {
      retObj = getDataAt(m_rowIndex, TXNID_INDEX);
    }
    else if (select.equals("srcTxnID"))
    {
      retObj = getDataAt(m_rowIndex, SRC_TXNID_INDEX);
    }
    else if (select.equals("msgNo"))
    {
      retObj = getDataAt(m_rowIndex, MSGNO_INDEX);
    }
    else if (select.equals("msgCnt"))
    {
      retObj = getDataAt(m_rowIndex, MSGCNT_INDEX);
    }
    else if (select.equals("commitSCN"))
    {
      retObj = getDataAt(m_rowIndex, COMMITSCN_INDEX);
    }
    else if (select.equals("srcDBTIP"))
    {
      retObj = getDataAt(m_rowIndex, SRCDB_INDEX);
    }
    
    else if (select.equals("errorMsgTIP"))
    {
      retObj = getDataAt(m_rowIndex, ERRORMSG_INDEX);
    }
    else if (select.equals("srcDB"))
    {
      // The srcDB key returns only the first 25 characters, while srcDBTIP returns the full text;
      // for example, a 40-character name yields characters 0 to 24.
      String srcDB = (String)getDataAt(m_rowIndex, SRCDB_INDEX);
      if (srcDB != null && srcDB.length() > 25)
        retObj = srcDB.substring(0,25);
      else
        retObj = srcDB;
    }
    else if (select.equals("errorNo"))
    {
      retObj = getDataAt(m_rowIndex, ERRORNO_INDEX);
    }
    else if (select.equals("errorMsg"))
    {
      // Same pattern with a 50-character limit: a 120-character message shows its first 50
      // characters under errorMsg, and errorMsgTIP returns all of it.
      String err = (String)getDataAt(m_rowIndex, ERRORMSG_INDEX);
      if (err != null && err.length() > 50)
        retObj = err.substring(0,50);
      else
        retObj = err;
    }
    
    else if (select.equals("srcURL"))
    {
      retObj = getDataAt(m_rowIndex, SRC_URL_INDEX);
    }
    else if (select.equals("srcTxnURL"))
    {
      retObj = getDataAt(m_rowIndex, SRCTXN_URL_INDEX);
    }
    else if (select.equals("errorType"))
    {
      retObj = getDataAt(m_rowIndex, ERROR_TYPE);
    }
    else if (select.equals("objectOwner"))
    {
      retObj = getDataAt(m_rowIndex, OBJECT_OWNER);
    }
    else if (select.equals("objectName"))
    {
      retObj = getDataAt(m_rowIndex, OBJECT_NAME);
    }
    else if (select.equals("primaryKey"))
    {
      retObj = getDataAt(m_rowIndex, PRIMARY_KEY);
    }
    else if (select.equals("operation"))
    {
      retObj = getDataAt(m_rowIndex, OPERATION);
    }
    
    else if (select.equals("blockSize"))
    {
      retObj = super.getBlockSizeInteger();                  
      
    }
    else if (select.equals("numRows"))
    {
      // Total rows loaded by populate, not the count shown in one block.
      retObj = new Integer(SIZE);
      
    }
    else if (select.equals("startIndex"))
    {
      retObj = new Integer(this.getStartIndex());
    }
    else if (select.equals("rowData"))
    {
      retObj = getRowData();
    }
    else if (select.equals("viewLCRs"))
    {
    // Builds a link carrying the database type, the target database, the apply name and the
    // current row index. Hashtable rejects null values, so a null dbName, dbType or applyName
    // passed to the constructor makes this key throw NullPointerException.
    String baseURL = "/console/database/dist/streams/apply";
    Hashtable hash = new Hashtable();
    hash.put("type", m_dbType);
    hash.put("target", m_dbName);
    hash.put("event", "viewErrorLCRsProgress"); 
    hash.put("applyName", m_applyName);
    hash.put("rowNum",String.valueOf(m_rowIndex));
    retObj = URLUtil.getURL(baseURL, hash);
    }
    else
    {
      
      retObj = super.selectValue(ctx, select);
    }

    return retObj; 
  }
  
  /**
   *  Appends one empty row to the data source.
   */
  public void addARow()
  {
    addRows(1);
  }

  @Override
  public String toString()
  {
    return "ApplyErrorList:" + m_dbName + ":" + m_applyName;
  }
 
  public String getDBName()
  {
    return m_dbName;
  }

  public void setDBName(String dbName)
  {
    m_dbName = dbName;
  }

  /**
   * The last-SCN values are stored and returned as given; nothing in this class reads them.
   */
  public String getLastSCN()
  {
    return m_lastSCN;
  }

  public void setLastSCN(String lastSCN)
  {
    m_lastSCN = lastSCN;
  }


  public String getLastSCNApplyTime()
  {
    return m_lastSCNApplyTime;
  }

  public void setLastSCNApplyTime(String lastSCNApplyTime)
  {
    m_lastSCNApplyTime = lastSCNApplyTime;
  }
  
  public String getLastSCNCreateTime()
  {
    return m_lastSCNCreateTime;
  }

  public void setLastSCNCreateTime(String lastSCNCreateTime)
  {
    m_lastSCNCreateTime = lastSCNCreateTime;
  }

  public void setTotalTransactions(String totalTransactions)
  {
    this.totalTransactions = totalTransactions;
  }
  public String getTotalTransActions()
  {
	  return totalTransactions;
  }

public void setSpilledTransactions(String spilledTransactions)
{
	this.spilledTransactions = spilledTransactions;
}

public String getSpilledTransactions()
{
	return spilledTransactions;
}
public String getActiveTransactions()
{
	return activeTransactions;
}

public void setActiveTransactions(String activeTransactions)
{
	
	this.activeTransactions = activeTransactions;
}

public String getReceivedTransactions()
{
	return receivedTransactions;
}

public void setReceivedTransactions(String receivedTransactions)
{
	this.receivedTransactions = receivedTransactions;
}

public String getAppliedTransactions()
{
	return appliedTransactions;
}

public void setAppliedTransactions(String appliedTransactions)
{
	this.appliedTransactions = appliedTransactions;
}
}
