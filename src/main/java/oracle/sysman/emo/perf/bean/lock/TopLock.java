/*
 * Fetches a lock metric for the current target and turns each value row into a string array
 * indexed by the COL_ constants. It sorts those rows by session id and builds a two-level tree for
 * the UI: a header root node, the rows with no blocker as its children, and blocked rows hung
 * under the blocker they match. The lock-type code chooses the metric, the row filter, the header
 * text and the view choice. Call one of the init variants before getTreeData, getObjectURLAt or
 * getSqlURLAt; switchType rebuilds the tree from rows already loaded. Fetch and build failures are
 * logged and their text is kept for getErrorMessage.
 */
package oracle.sysman.emo.perf.bean.lock;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.MetricValue;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;

public class TopLock extends DBMonitoringObject
{
  
  /**
   * Each element is a String[] read from one metric value row, sorted by SID; null when the metric
   * result or its row vector is null.
   */
  private ArrayList  m_topLocks     = null;
  /**
   * One of the five type codes below; getCondition, getHeader, getMetricName and getViewByChoice
   * all branch on it.
   */
  private int        m_lockType;
  /**
   * Tree root built by getLocksData; checkEmptyList sets it to null when the root has no children,
   * so callers of getTreeData see null for an empty view.
   */
  private DataObject m_rootNode     = null;
  /**
   * Build status set by createNode, "okNode" or "errNode"; it stays null when no row node was
   * created.
   */
  private String     m_nodeValue    = null;
  private String     m_errMsg       = null;
  /**
   * Set from the connection version in init; picks the SQL_ID or SQL_HASH header and the style of
   * SQL detail link.
   */
  private boolean    m_is10iOrHigher = false;
  /**
   * init sets it to the current time first; only the two-argument init replaces it with the
   * metric's compute date.
   */
  private Date       m_dateCollected = null;
  /**
   * Set only by init with ALL_LOCKS; switchType leaves it unchanged.
   */
  private boolean    m_hasAllLocks  = false;
  
  /**
   * The codes are not in order (MOST_LOCKS is 5, ALL_LOCKS is 3); an unknown code gets the
   * ALL_LOCKS metric and header but is filtered by the else branch of getCondition.
   */
  private static final int USER_LOCKS     = 1;
  private static final int BLOCKING_LOCKS = 2;
  private static final int MOST_LOCKS     = 5;
  private static final int ALL_LOCKS      = 3;
  private static final int SESSION_LOCKS  = 4;

  /**
   * init reloads this bundle, so the locale in effect at init time is the one used for all header
   * text.
   */
  protected ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());


  // Indices for metric columns
  public static final int COL_ICONTEXT         = 2;
  /**
   * getLocksData and createNode mostly read rows with literal indices equal to these values, so
   * changing a constant here does not move those reads.
   */
  public static final int COL_USERNAME         = 3;
  public static final int COL_SID              = 4;
  public static final int COL_NUMBLOCKED       = 5;
  public static final int COL_SERIALNUMBER     = 6;
  public static final int COL_SERVERPID        = 7;
  public static final int COL_LOCKTYPE         = 8;
  public static final int COL_MODEHELD         = 9;
  public static final int COL_MODEREQUESTED    = 10;
  public static final int COL_OBJECTNAME       = 11;
  public static final int COL_WAITROWID        = 12;
  public static final int COL_OBJECTOWNER      = 13;
  public static final int COL_OBJECTTYPE       = 14;
  public static final int COL_ID1              = 15;
  public static final int COL_ID2              = 16;
  public static final int COL_BLOCKINGSID      = 17;
  public static final int COL_CTIME            = 18;
  public static final int COL_SQLHASH          = 19;
  public static final int COL_SQL_ADDRESS      = 20;
  public static final int COL_INSTID           = 21;
  public static final int COL_BLOCKING_INSTID  = 22;
  public static final int COL_OBJECTNUM        = 23;
  public static final int COL_WAITOBJECTNUM    = 24;

  //---------------------------------------------------------------------
  // getHeader
  //---------------------------------------------------------------------
  public String getHeader()
  {
    // MOST_LOCKS and any unknown code fall through to the all-locks keys; with showInstName false
    // the instance variant key is used.
    if (m_lockType == USER_LOCKS)
      return rb_DBMsg.getString("USER_LOCKS");
    else if (m_lockType == BLOCKING_LOCKS)
      return rb_DBMsg.getString("BLOCKING_LOCKS");
    else if (m_lockType == SESSION_LOCKS)
      return rb_DBMsg.getString("SESSION_LOCKS");
    else if (showInstName())
      return rb_DBMsg.getString("ALL_LOCKS");
    else
      return rb_DBMsg.getString("ALL_INSTANCE_LOCKS");
  }

  //---------------------------------------------------------------------
  // getPageHeader
  //---------------------------------------------------------------------
  public String getPageHeader()
  {
    // The database-level key is used only when a subclass makes showInstName return true.
    if (showInstName())
      return rb_DBMsg.getString("database/instance/lock");
    else
      return rb_DBMsg.getString("INSTANCE_LOCKS");
  }


  //---------------------------------------------------------------------
  // getViewByChoice
  //---------------------------------------------------------------------
  public String getViewByChoice()
  {
    // Unknown codes, including ALL_LOCKS, map to "allLocks".
    if (m_lockType == USER_LOCKS)
      return "userLocks";
    else if (m_lockType == BLOCKING_LOCKS)
      return "blockingLocks";
    else if (m_lockType == SESSION_LOCKS)
      return "sessionLocks";
    else if (m_lockType == MOST_LOCKS)
      return "mostLocks";
    else
      return "allLocks";
  }

  //---------------------------------------------------------------------
  // init
  //---------------------------------------------------------------------
  public void init(EMConnection conn) throws SQLException
  {
  }

  /**
   * init - loads the lock data; call this before getTreeData()
   */
  public void init(EMConnection conn, int type) throws SQLException
  {
    MetricResult metTopResult = null;
    getBajaContext();
    
    // Stored before anything can fail, so getHeader and getMetricName see the new type even when
    // the fetch throws.
    m_lockType = type;
    // Fallback date, kept when the metric result is null or the fetch fails.
    m_dateCollected = new Date();
    
    rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    // This call sits outside the try, so its SQLException reaches the caller, while failures
    // inside the try only set m_errMsg.
    m_is10iOrHigher = conn.isVersionEqualOrHigher("10");

    try
    {
      // Cleared so an earlier failure on a reused bean is not reported again.
      m_errMsg = null;
      String hostName = getTargetName();
      String hostType = getTargetType();
      HttpServletRequest request = getServletRequest();
      
      // A null request makes these calls throw; the catch below turns that into m_errMsg.
      String cmeTarget = request.getParameter("cmeTarget");
      String cmeType = request.getParameter("cmeType");
      
      // The PDB fetch variant is chosen when isPDB accepts the request's cmeTarget and cmeType
      // pair; both variants take the same metric name.
      if (isPDB(cmeTarget, cmeType))
      {
        metTopResult = DBUtil.getPdbMetricResult(getServletRequest(), cmeTarget, cmeType, hostName, hostType, getMetricName(type));
      } else
      {
        metTopResult = DBUtil.getMetricResult(getServletRequest(), hostName, hostType, getMetricName(type));
      }
  
      if (metTopResult != null)
      {
        m_dateCollected = metTopResult.getComputeDate();
      }
  
      // A null list makes getLocksData return only the root, which checkEmptyList then drops.
      m_topLocks = getArrayListResultSet(metTopResult);
      if (m_topLocks != null)
      {
        // Blockers and blocked rows keep this SID order inside each tree level.
        Collections.sort(m_topLocks, new RowComparator());
      }
  
      // Builds m_rootNode and m_nodeValue; the returned status is not needed here.
      getNodeValue();  // builds m_rootNode

      if (type == ALL_LOCKS)
      {
        // All locks node
        m_hasAllLocks = true;
      }

    } catch (Exception e)
    {
      // Whatever m_rootNode held before the failure stays in place.
      TopLock.logStackTrace(e);
      m_errMsg = e.toString();

    }
  }

  /**
   * The type argument is not read: this variant always loads SESSION_LOCKS for the given sid and
   * keeps the current time as the collection date.
   */
  public void init(EMConnection conn, int type, int sid) throws SQLException
  {
    MetricResult metTopResult = null;
    getBajaContext();
    m_lockType = SESSION_LOCKS;
    m_dateCollected = new Date();
    
    rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    m_is10iOrHigher = conn.isVersionEqualOrHigher("10");

    try
    {
      m_errMsg = null;
      String hostName = getTargetName();
      String hostType = getTargetType();
      HttpServletRequest request = getServletRequest();
      String cmeTarget = request.getParameter("cmeTarget");
      String cmeType = request.getParameter("cmeType");
      if (isPDB(cmeTarget, cmeType))
      {
        // The sid is passed as an extra boxed argument so the metric is narrowed to one session.
        metTopResult = DBUtil.getPdbMetricResult(getServletRequest(), cmeTarget, cmeType, hostName, hostType, getMetricName(m_lockType), new Integer(sid));
      } else
      {
        metTopResult = DBUtil.getMetricResult(getServletRequest(), hostName, hostType, getMetricName(m_lockType), new Integer(sid));
      }
  
      m_topLocks = getArrayListResultSet(metTopResult);
      if (m_topLocks != null)
      {
        Collections.sort(m_topLocks, new RowComparator());
      }
  
      getNodeValue();  // builds m_rootNode

    } catch (Exception e)
    {
      TopLock.logStackTrace(e);
      m_errMsg = e.toString();

    }
  }

  public Date getDateCollected()
  {
    return m_dateCollected;
  }


  //---------------------------------------------------------------------
  // getHasAllLocks
  //---------------------------------------------------------------------
  public boolean getHasAllLocks()
  {
    return m_hasAllLocks;
  }


  /**
   * Maps a type code to its metric name; any unlisted code drops through the empty default to
   * "ALL_LOCKS".
   */
  protected String getMetricName(int type)
  {
    switch (type) 
    {
      case USER_LOCKS:
        return "USER_LOCKS";
      case BLOCKING_LOCKS:
        return "BLOCKING_LOCKS";
      case SESSION_LOCKS:
        return "SESSION_LOCKS";
      case MOST_LOCKS:
        return "MOST_LOCKS";
      default:   //all locks
    }
    return "ALL_LOCKS";
  }

  /**
   * Switch the type of locks and get data
   */
  public void switchType(int type)
  {
    // No refetch happens: the rows loaded by init are filtered again by getCondition for the new
    // type.
    m_lockType = type;

    getNodeValue();  // builds m_rootNode
  }

  public String getNodeValue()
  {
    // getLocksData resets m_nodeValue before building, and checkEmptyList must run after it so an
    // empty tree is nulled.
    m_rootNode = getLocksData();

    checkEmptyList();
    return m_nodeValue;
  }

  // Drops the root node when it has no children
  public void checkEmptyList()
  {
    // Needs a non-null m_rootNode; getLocksData always returns the root, because its SID slot is
    // non-null.
    GenDataObjectList childList = (GenDataObjectList)m_rootNode.selectValue(null, "nodes");
    if (childList == null || childList.getMax() == 0)
    {
      m_rootNode = null;
    }
  }

  public String getErrorMessage()
  {
    return m_errMsg;
  }

  public boolean getIs10iOrHigher()
  {
    return m_is10iOrHigher;
  }
  
  /**
   * Returns false here; a true result switches header keys and builds session and SQL links
   * against the instance target.
   */
  protected boolean showInstName()
  {
    return false;
  }

  /**
   * Returns the showInstName flag
   */
  public boolean getShowInstName()
  {
    return showInstName();
  }

  /**
   * True exactly when instance names are not shown.
   */
  public boolean getIsInstanceLevel()
  {
    return !getShowInstName();
  }
  
  //---------------------------------------------------------------------
  // getColumnHeaderData
  //---------------------------------------------------------------------
  public DataObjectList getColumnHeaderData()
  {
    // Fourteen headers in display order; getColumnFormatData must return the same count in the
    // same order.
    GenDataObjectList locksResults = new GenDataObjectList(false);

    DictionaryData column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_NUM_BLOCKED"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("INSTANCE_NAME"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_SID"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_SERIAL_NUMBER"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_SERVER_PID"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    // The SQL column header follows the version found at init.
    if (getIs10iOrHigher())
      column.put("text", rb_DBMsg.getString("SQL_ID"));
    else
      column.put("text", rb_DBMsg.getString("SQL_HASH"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_LOCK_TYPE"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_MODE_HELD"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_MODE_REQUESTED"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_OBJECT_TYPE"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_OBJECT_OWNER"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_OBJECT_NAME"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("LOCK_WAIT_ROW_ID"));
    locksResults.addItem(column);

    column  = new DictionaryData();
    column.put("text", rb_DBMsg.getString("TIME_IN_MODE"));
    locksResults.addItem(column);


    return locksResults;
  }

  //---------------------------------------------------------------------
  // getColumnFormatData
  //---------------------------------------------------------------------
  public DataObjectList getColumnFormatData()
  {
    // Fourteen formats matching getColumnHeaderData: the blocked count (first) and time in mode
    // (last) are numeric, the rest text.
    GenDataObjectList locksTable = new GenDataObjectList(false);

    DictionaryData column  = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    locksTable.addItem(column);
    column  = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    locksTable.addItem(column);

    return locksTable;
  }

  /**
   * Null before init or when no rows passed the filter.
   */
  public DataObject getTreeData()
  {
    return m_rootNode;
  }

  /**
   * If the type does not parse, objType stays -1, name and owner stay empty, and the overloaded
   * getObjectURL returns null.
   */
  public String getObjectURL(DictionaryData node)
  {
    int    objType = -1;
    String objectName = "";
    String objectOwner = "";
    try
    {
      objType = Integer.parseInt((String)node.selectValue(null, "objType"));
      objectName = (String)node.selectValue(null, "objectName");
      objectOwner = (String)node.selectValue(null, "objectOwner");
    } catch (Exception e)
    {
      logStackTrace(e);
    }
    
    return getObjectURL(objType, objectOwner, objectName);
  }
  
  /**
   * Walks the root's children and then their children, comparing the "uid" key; the first match in
   * tree order wins, and null means no node has that id.
   */
  public String getObjectURLAt(String uniqueID)
  {
    GenDataObjectList childList = (GenDataObjectList)m_rootNode.selectValue(null, "nodes");
    for (int i = 0; i < childList.getMax(); i++)
    {
      DictionaryData blockingNode = (DictionaryData)childList.getItem(i);
      if (((String)blockingNode.selectValue(null, "uid")).equals(uniqueID))
      {
        return getObjectURL(blockingNode);
      }
      
      GenDataObjectList blockedList = (GenDataObjectList)blockingNode.selectValue(null, "nodes");
      for (int j = 0; j < blockedList.getMax(); j++)
      {
        String[] t = new String[4];
        DictionaryData blockedNode = (DictionaryData)blockedList.getItem(j);
        if (((String)blockedNode.selectValue(null, "uid")).equals(uniqueID))
        {
          return getObjectURL(blockedNode);
        }
      }
    }
    return null;
  }

  /**
   * Same two-level uid search as getObjectURLAt, returning the node's stored SQL detail link.
   */
  public String getSqlURLAt(String uniqueID)
  {
    GenDataObjectList childList = (GenDataObjectList)m_rootNode.selectValue(null, "nodes");
    for (int i = 0; i < childList.getMax(); i++)
    {
      DictionaryData blockingNode = (DictionaryData)childList.getItem(i);
      if (((String)blockingNode.selectValue(null, "uid")).equals(uniqueID))
      {
        return (String)blockingNode.selectValue(null, "sqlDetailURL");
      }

      GenDataObjectList blockedList = (GenDataObjectList)blockingNode.selectValue(null, "nodes");
      for (int j = 0; j < blockedList.getMax(); j++)
      {
        DictionaryData blockedNode = (DictionaryData)blockedList.getItem(j);
        if (((String)blockedNode.selectValue(null, "uid")).equals(uniqueID))
        {
          return (String)blockedNode.selectValue(null, "sqlDetailURL");
        }
      }
    }
    return null;
  }

  // Assemble the Tree Table layout from the given metric result
  // This method is called by getNodeValue()
  private DataObject getLocksData()
  {
    // Reset so a failure from an earlier build does not stick to this one.
    m_nodeValue = null;
    // Root row of 25 slots: slot 2 is the icon, 3 the header text, 16 the second id, and slot 4
    // (SID) is non-null so createNode builds it.
    String [] s = {"","", "images/smallBlank.gif", getHeader(), "","","","","","","","","","","","", "-1"
                  ,"","","","","","","",""};
    // The root is created expanded and disabled.
    DictionaryData rootNode  = createNode(s, "expanded", true);
    
    if (m_topLocks == null) // If there's no data, return a DataObject with nothing but the root node
      return rootNode;

    ArrayList blocked = new ArrayList();

    // Process top level blockers first
    for (int i=0; i < m_topLocks.size(); i++)
    {
      if (getCondition((String[])m_topLocks.get(i)))
      {
        // Slot 17 is the blocking SID; "-1" marks a row with no blocker, which becomes a top-level
        // node.
        if (((String[])m_topLocks.get(i))[17].equals("-1"))
        {
          DictionaryData blockingNode;
          // A blocker with a positive blocked count (slot 5) is expanded; a non-numeric count
          // throws out of this method to the caller.
          if (Integer.parseInt(((String[])m_topLocks.get(i))[5]) > 0)
          {
            blockingNode  = createNode((String[])m_topLocks.get(i), "expanded", false);
          } else
          {
            blockingNode  = createNode((String[])m_topLocks.get(i), "no", false);
          }
          addChildToParent(rootNode, blockingNode);
        }
        else
        {
          // Deferred until every top-level node exists, so a blocked row can find its blocker
          // whatever the SID order.
          blocked.add(m_topLocks.get(i));
        }
      }
    }
    
    // Process blocked ones
    for (int i=0; i<blocked.size(); i++)
    {
      // Only root children are searched, so the tree has at most two levels and a row whose
      // blocker is not top-level is left out.
      GenDataObjectList childList = (GenDataObjectList)rootNode.selectValue(null, "nodes");
      
      for (int j=0; j<childList.getMax(); j++)
      {
        DictionaryData blockingNode  = (DictionaryData)childList.getItem(j);
        
        // A blocked row matches a blocker when its blocking SID equals the blocker's SID and both
        // lock ids (slots 15 and 16) are equal.
        String sid = ((String[])blocked.get(i))[17];
        String id1 = ((String[])blocked.get(i))[15];
        String id2 = ((String[])blocked.get(i))[16];
        boolean objectequal = false;
        try 
        {
          // For TX enqueues the waited-on object must also match the blocker's object
          String lockTyp = ((String[])blocked.get(i))[8]; 
          // For a TX row with wait object 5012, a blocker whose object number is 5012 matches and
          // one with 4999 does not; a parse failure or any other lock type leaves only the SID and
          // id test.
          double waitObjectNumber = Integer.parseInt(((String[])blocked.get(i))[24]);
          if (waitObjectNumber > 0 && "TX".equals(lockTyp))
          {
            double objectNumber = Integer.parseInt((String)blockingNode.selectValue(null, "objectNumber")); 
          
            if (waitObjectNumber == objectNumber)
            {
              objectequal = true;
            }
          } else
          {
            objectequal = true;
          }
        } catch (Exception e) 
        {
          objectequal = true;
        }
        
        if (  sid.equals((String)blockingNode.selectValue(null, "sid")) &&
            id1.equals((String)blockingNode.selectValue(null, "id1")) &&
            id2.equals((String)blockingNode.selectValue(null, "id2")) &&
            objectequal )
        {
          DictionaryData blockedNode  = createNode((String[])blocked.get(i), "no", false);
          addChildToParent(blockingNode, blockedNode);
          // A blocked row is attached under the first matching blocker only.
          break;
        }
      }
    }
    
    return rootNode;
  }
  
  /**
   * Decides from the lock-type code whether a row appears; slot 8 holds the lock type and slot 2
   * the icon path.
   */
  private boolean getCondition(String[] s)
  {
    if (m_lockType == ALL_LOCKS) 
    {
      return true;
    }    
    else if (m_lockType == MOST_LOCKS )
    {
      // All lock types except MR
      return (!"MR".equals(s[8]));
    }
    else if (m_lockType == USER_LOCKS )
    {
      // Only lock types TX, TM and UL
      return "TX".equals(s[8]) || "TM".equals(s[8]) || "UL".equals(s[8]);
    }
    else if (m_lockType == SESSION_LOCKS )
    {
      return true; // We do the filtering at the query level
    }
    else
    {
      // Filter out locks shown with the DbLocker icon
      return !(s[2].equals("images/DbLocker.gif"));
    }
  }
  
  /**
   * Appends to the parent's "nodes" list, which createNode always puts on each node it builds.
   */
  private void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
    if (childList == null)
    {
      childList = new GenDataObjectList(false);
    }
    childList.addItem(childNode);
  }
  
  /**
   * Maps one row to the dictionary keys the tree table and URL lookups read; it returns null when
   * the row or its SID slot is null.
   */
  private DictionaryData createNode(String[] info, String expandKey, boolean disabled)
  {
    DictionaryData data = new DictionaryData();

    if (info == null || info[4] == null)
    {
      return null;
    }

    try
    {
      data.put("username", info[3]);
      String sid  = info[4];
      String inst = info[21];
      String serialNum = info[6];

      // Instance links use a name built from target and instance id; for target "db1" and instance
      // "2" RacTargetUtil is given "db1_[INST]2".
      if (showInstName())  // RAC
      {
        data.put("sid", sid);
        data.put("instname", inst);
        
        data.put("sidURL",
                 LinkingUtil.getSessionDetailsURL(getContextPath(), sid, serialNum,
                                                     RacTargetUtil.getRacInstTargetName(getServletContext(),
                                                     getServletRequest(), 
                                                     getTargetName()+"_[INST]"+inst, 
                                                     "oracle_database"),
                                                     "oracle_database"));
      }
      else
      {
        data.put("instname", "");
        data.put("sid", sid);
        data.put("sidURL",
                 LinkingUtil.getSessionDetailsURL(getContextPath(),sid, serialNum, getTargetName(), getTargetType()));
      }
      data.put("numBlocked", info[5]);
      data.put("serialNumber", info[6]);
      data.put("serverPID", info[7]);
      data.put("lockType", info[8]);
      data.put("modeHeld", info[9]);
      data.put("modeRequested", info[10]);


      if (info[11] != null)
        data.put("objectName", info[11]);
      else
        data.put("objectName", "");

      if (info[12] != null)
        data.put("waitRowId", info[12]);
      else
        data.put("waitRowId", "");

      if (info[13] != null)
        data.put("objectOwner",  info[13]);
      else
        data.put("objectOwner", "");


      int objType = -1;
      try
      {
        // A numeric type code is used as it is; a type name is looked up in objectTypes, and
        // unknown names get the last index.
        objType = Integer.parseInt(info[14]);
      }
      catch(Exception e)
      {
        objType = getObjectType(info[14]);
      }

      data.put("objType", Integer.toString(objType));

      String objectType = "";
      // The bound leaves out the last index and negative codes, so those get blank text; code 2
      // gives "TABLE".
      if (objType >= 0 && objType < objectTypes.length - 1)
        objectType = objectTypes[objType];
      data.put("objectType", objectType);

      data.put("id1", info[15]);
      data.put("id2", info[16]);

      data.put("ctime", info[18]);


      String sqlHash = info[19];
      // A null or "0" hash means no SQL, so no sqlDetailURL key is set.
      if (sqlHash == null || "0".equals(sqlHash))
        sqlHash = "";

      data.put("sqlHash", sqlHash);

      if (!"".equals(sqlHash))
      {
        String target = getTargetName();
        if (showInstName())  // RAC
        {
          target = RacTargetUtil.getRacInstTargetName(getServletContext(), getServletRequest(),
              getTargetName() + "_[INST]" + inst, "oracle_database");
        }

        String sqlDetailURL = null;
        // Version 10 and higher links by SQL id; older versions link with username (slot 3), hash
        // (slot 19) and address (slot 20).
        if (m_is10iOrHigher)
          sqlDetailURL = LinkingUtil.getSQLDetailsURL10g(getContextPath(), target,
                  "oracle_database", info[19],
                  null, null, null, null, null, null, null, null);
        else // Pre-10g
          sqlDetailURL = LinkingUtil.getRTSQLDetailsURLPre10g(getContextPath(), target, "oracle_database", 
                  info[3], info[19], info[20], null, null, "RT_MAN", null, null);

        data.put("sqlDetailURL", sqlDetailURL);
      }

      // The icon path in slot 2 is made absolute under the context path.
      data.put("iconText", getContextPath() + "/" + info[COL_ICONTEXT]);

      if (expandKey != null) data.put("expandable", expandKey);

      data.put("nodes", new GenDataObjectList(false));
      data.put("disabled", new Boolean(disabled));

      // objURL is stored only for object types getObjectURL links to.
      String objURL = getObjectURL(objType, info[13], info[11]);
      if (objURL != null)
      {
        data.put("objURL", objURL);
      }

      // Lookup id "instance.sid_id1_id2", for example "1.123_65544_0"; getObjectURLAt and
      // getSqlURLAt match on it.
      data.put("uid", info[21] + "." + info[4] + "_" + info[15] + "_" + info[16]);
      
      // The blocked-row matching loop reads this value from each blocker.
      data.put("objectNumber", info[23]);
      data.put("waitObjectNumber", info[24]);

      // return success unless an earlier node of this build failed
      if (!"errNode".equals(m_nodeValue)) m_nodeValue = "okNode";
    }
    catch(Exception e)
    {
      logStackTrace(e);
      // Once set, "errNode" is not overwritten by later successful nodes in the same build.
      m_nodeValue = "errNode";
    }
    return data;
  }

  /**
   * Builds the instance level Locks URL.
   */
  private String getInstLockURL(String instName)
  {
    // Builds a link to the instance-level lock page for one instance, loading the blocking-locks
    // view.
    String controllerPath = "/console/database/instance/lock";

    Hashtable params = new Hashtable();

    params.put("event", "doLoad");
    String target = RacTargetUtil.getRacInstTargetName(getServletContext(), getServletRequest(),
        getTargetName() + "_[INST]" + instName, "oracle_database");

    params.put("target", target);
    params.put("type", "oracle_database");
    params.put("viewBy", "BlockingLocks");

    return URLUtil.getURL(getContextPath() + controllerPath, params, null, true);
   }

  /**
   * Links only codes 1, 2, 4–9, 11, 12, 28, 29, 47 and 48; for example 11 gets "PACKAGE_BODY"
   * rather than the table's spaced name, and 48 gets an empty link type.
   */
  public String getObjectURL(int o, String owner, String name)
  {
    if ( (o>0) && (o != 3) && (o != 10) && 
         (!((o >= 13) && (o <= 27))) && 
         (!((o >= 30) && (o <= 46))) &&
         (o <= 48) )
    {
      String typeForLink = "";
      if (((o >= 1) && (o <= 2)) || ((o >= 4) && (o <= 9)) || (o == 12))
        typeForLink = objectTypes[o];
      else if (o == 11)
        typeForLink = "PACKAGE_BODY";
      else if ((o == 19) || (o == 34))
        typeForLink = "TABLE";
      else if ((o == 20) || (o == 35))
        typeForLink = "INDEX";
      else if (o == 28)
        typeForLink = "JAVASOURCE";
      else if (o == 29)
        typeForLink = "JAVACLASS";
      else if (o == 47)
        typeForLink = "RESOURCE_PLAN";
      
      return LinkingUtil.getObjectURL("view", owner, name, typeForLink, getContextPath(), getCancelURL(), getTargetName(), getTargetType());
    }
    else
      return null;
  }

  /**
   * Linear search for an exact name; the first equal entry wins, and a miss returns the last
   * index.
   */
  protected int getObjectType(String objType)
  {
    for(int i=0; i < objectTypes.length; i++)
    {
      if (objectTypes[i].equals(objType)) return i;
    }
    return (objectTypes.length -1);  // Undefined
  }

  /**
   * Passed into object links as the page to return to.
   */
  protected String getCancelURL()
  {
    return LinkingUtil.getBlockingLocksURLforCancel(getContextPath(), getTargetName(), getTargetType());
  }


  /**
   * Indexed by numeric object type code; blank entries are codes with no name, and the last entry
   * is the fallback for unknown names.
   */
  public static final String[] objectTypes = new String[]
  {"NEXT OBJECT",                                             /*  0 */
   "INDEX",                                                   /*  1 */
   "TABLE",                                                   /*  2 */
   "CLUSTER",                                                 /*  3 */
   "VIEW",                                                    /*  4 */
   "SYNONYM",                                                 /*  5 */
   "SEQUENCE",                                                /*  6 */
   "PROCEDURE",                                               /*  7 */
   "FUNCTION",                                                /*  8 */
   "PACKAGE",                                                 /*  9 */
   "",                                                   /* 10 */
   "PACKAGE BODY",                                            /* 11 */
   "TRIGGER",                                                 /* 12 */
   "TYPE",                                                    /* 13 */
   "TYPE BODY",                                               /* 14 */
   "",                                                   /* 15 */
   "",                                                   /* 16 */
   "",                                                   /* 17 */
   "",                                                   /* 18 */
   "TABLE PARTITION",                                         /* 19 */
   "INDEX PARTITION",                                         /* 20 */
   "",                                                   /* 21 */
   "LIBRARY",                                                 /* 22 */
   "DIRECTORY",                                               /* 23 */
   "QUEUE",                                                   /* 24 */
   "",                                                   /* 25 */
   "",                                                   /* 26 */
   "",                                                   /* 27 */
   "JAVA SOURCE",                                             /* 28 */
   "JAVA CLASS",                                              /* 29 */
   "JAVA RESOURCE",                                           /* 30 */
   "",                                                   /* 31 */
   "INDEXTYPE",                                               /* 32  */
   "OPERATOR",                                                /* 33  */
   "TABLE SUBPARTITION",                                      /* 34  */
   "INDEX SUBPARTITION",                                      /* 35  */
   "",                                                   /* 36  */
   "",                                                   /* 37  */
   "",                                                   /* 38  */
   "LOB PARTITION",                                           /* 39  */
   "LOB SUBPARTITION",                                        /* 40  */
   "",                                                   /* 41  */
   "",                                                   /* 42  */
   "DIMENSION",                                               /* 43  */
   "CONTEXT",                                                 /* 44  */
   "",                                                   /* 45  */
   "",                                                   /* 46  */
   "RESOURCE PLAN",                                           /* 47  */
   "CONSUMER GROUP",                                          /* 48  */
   "",                                                   /* 49  */
   "",                                                   /* 50  */
   "SUBSCRIPTION",                                            /* 51  */
   "LOCATION",                                                /* 52  */
   "UNDEFINED"                                                /* 53  */
  };

  /**
   * Orders rows by SID as a number, so "9" sorts before "10"; if either SID is not numeric it
   * falls back to string order, where "10" comes first, and logs the error.
   */
  class RowComparator implements Comparator
  {
    public RowComparator()
    {
    }

    public boolean equals(Object obj)
    {
      return  true;
    }

    public int compare(Object o1, Object o2)
    {
      String[] col1 = (String[])o1;
      String[] col2 = (String[])o2;

      String s1 = col1[COL_SID];
      String s2 = col2[COL_SID];

      int res = -1;

      try
      {
        res = (new Integer(s1)).compareTo(new Integer(s2));
      }
      catch (Exception e)
      {
        res = s1.compareTo(s2);
        s_log.error(e, e);
      }

      return res;
    }
  }

  /**
   * Converts each value row to a String[] of contents, with null values stored as ""; an empty row
   * vector gives an empty list.
   */
  public static ArrayList getArrayListResultSet(MetricResult metResult)
  {
    if(metResult == null)
      return null;

    Vector vRowsVec = metResult.getValueRows();
    ArrayList finalResult = new ArrayList();

    if(vRowsVec == null)
      return null;

    int rowCount = vRowsVec.size();
    Vector valuesVec = null;
    int colCount = -1;

    int colNum = 0;
    MetricValue currVal = null;

    for(int rowNum = 0; rowNum < rowCount; rowNum++)
    {
      valuesVec = ((ValueRow)vRowsVec.elementAt(rowNum)).getValues();
      // The width is taken from the first row; a later row with fewer values makes elementAt
      // throw.
      if(colCount == -1)
        colCount = valuesVec.size();

      String[] strResult = new String[colCount];
      for(colNum = 0; colNum < colCount; colNum++)
      {
        currVal = (MetricValue)valuesVec.elementAt(colNum);
        if(currVal != null)
          strResult[colNum] = currVal.getContents();
        else
          strResult[colNum] = "";
      }
      finalResult.add(strResult);
    }

    return finalResult;
  }

  /**
   * Shared by logStackTrace and RowComparator.
   */
  private static Log4jLogger s_log =  Log4jLogger.getInstance("em.db.perf.locks");

  // Writes the full stack trace to the log
  public static final void logStackTrace(Throwable t)
  {
    // The whole trace is captured into one string so it goes to the log as a single error entry.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }

}
