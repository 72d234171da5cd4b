/*
 * Fills a wait-event row's p1, p2 and p3 with readable text where the event's wait class and name
 * allow it, and with the raw numbers otherwise. One instance is kept per connection in a shared
 * static map; it is created on first request and removed when the connection reports it is
 * closing. translateParams picks a handler by wait class. Each handler writes raw values first or
 * as a fallback, then puts in a lock type, schema object, latch name or data file name when a
 * lookup succeeds. Data file names, temp file names, the db_files value and latch names are cached
 * on the instance and loaded lazily by synchronized ensure methods.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
  * This class is used to return an array of translated values for
  * a wait event based on the RAW parameter values that are collected.
  */

public class WaitParamTranslator implements ConnectionListener
{
  /**
   * Keys written into the row. The IS_Pn_TRANS flags take TRANS_TRUE or TRANS_FALSE, the Pn_TYPE
   * keys take one of the type names below, and P1 to P3 take the value text.
   */
  public static final String IS_P1_TRANS = "isP1Trans";
  public static final String IS_P2_TRANS = "isP2Trans";
  public static final String IS_P3_TRANS = "isP3Trans";
  public static final String P1_TYPE = "p1Type";
  public static final String P2_TYPE = "p2Type";
  public static final String P3_TYPE = "p3Type";
  public static final String P1 = "p1";
  public static final String P2 = "p2";
  public static final String P3 = "p3";
  public static final String TRANS_TRUE = "true";
  public static final String TRANS_FALSE = "false";
  public static final String DATA_FILE_NAME = "dataFileName";
  public static final String LATCH_NAME = "latchName";
  public static final String LOCK_TYPE = "lockType";
  public static final String SCHEMA_OBJECT = "schemaObject";
  public static final String REDUNDANT = "redundant";

  /**
   * Returns the single translator for this connection, creating it on first request. It also
   * registers the translator as the connection's listener, so it is dropped from the map when the
   * connection closes.
   */
  public static WaitParamTranslator getWaitParamTranslator(EMConnection conn)
  {
    // This lookup and insert are under the s_translators lock that connectionClosing takes.
    synchronized(s_translators)
    {
      WaitParamTranslator waitTrans = (WaitParamTranslator)s_translators.get(conn);
      if (waitTrans == null)
      {
        waitTrans = new WaitParamTranslator();
        s_translators.put(conn, waitTrans);
        conn.addConnectionListener(waitTrans);
      }
      return waitTrans;
    }
  }  

  private WaitParamTranslator()
  {
    // limit construction of instances of this class to this one
    // so we only ever have one per connection
  }

  public void connectionOpened(ConnectionEvent ce)
  {
  }

  /**
   * Removes the translator of the closing connection, so a later request starts with a new
   * instance and empty caches.
   */
  public void connectionClosing(ConnectionEvent ce)
  {
    synchronized(s_translators)
    {
      s_translators.remove(ce.getConnection());  
    }
  }

  /**
   * Reads the row's waitEvent, looks up its wait class through WaitsList and hands off to the
   * matching handler; any other class gets all three values raw. Handlers write their slots in
   * finally blocks, so a failing lookup still leaves p1 to p3 set before its exception reaches the
   * caller.
   */
  public void translateParams(EMConnection conn, ValueRow row, BigInteger p1, BigInteger p2, BigInteger p3) throws Exception
  {
    String waitEvent = row.getValue("waitEvent");
    String waitClass = WaitsList.getWaitClass(waitEvent, conn);

    if ("Application".equals(waitClass))
    {
       processApplicationEvent(conn, row, p1, p2, p3);          
    }
    else if ("User I/O".equals(waitClass))
    {
       processUserIOEvent(conn, row, p1, p2, p3);          
    }
    else if ("Concurrency".equals(waitClass))
    {
       processConcurrencyEvent(conn, row, p1, p2, p3);          
    }
    else if ("Configuration".equals(waitClass))
    {
       processConfigurationEvent(conn, row, p1, p2, p3);          
    }
    else 
    {
      setRawParams(row, p1, p2, p3);
    }
  }

  private void setRawParams(ValueRow row, BigInteger p1, BigInteger p2, BigInteger p3)
  {
    setRawParam(row, p1, 1);
    setRawParam(row, p2, 2);
    setRawParam(row, p3, 3);
  }

  /**
   * Writes the decimal text of the value and marks the slot untranslated. A pos outside 1 to 3
   * writes nothing, and pVal must be non-null.
   */
  private void setRawParam(ValueRow row, BigInteger pVal, int pos)
  {
    switch (pos)
    {
      case 1:
        row.setValue(P1, pVal.toString());
        row.setValue(IS_P1_TRANS, TRANS_FALSE);
        break;
      case 2:
        row.setValue(P2, pVal.toString());
        row.setValue(IS_P2_TRANS, TRANS_FALSE);
        break;
      case 3:
        row.setValue(P3, pVal.toString());
        row.setValue(IS_P3_TRANS, TRANS_FALSE);
        break;
    }
  }

  /**
   * Uses the same slot mapping as setRawParam, but marks the slot translated and records what kind
   * of value it holds.
   */
  private void setTranslatedParam(ValueRow row, String translatedVal, String translatedType, int pos)
  {
    switch (pos)
    {
      case 1:
        row.setValue(P1, translatedVal);
        row.setValue(IS_P1_TRANS, TRANS_TRUE);
        row.setValue(P1_TYPE, translatedType);
        break;
      case 2:
        row.setValue(P2, translatedVal);
        row.setValue(IS_P2_TRANS, TRANS_TRUE);
        row.setValue(P2_TYPE, translatedType);
        break;
      case 3:
        row.setValue(P3, translatedVal);
        row.setValue(IS_P3_TRANS, TRANS_TRUE);
        row.setValue(P3_TYPE, translatedType);
        break;
    }
  }

  /**
   * Marks a slot translated with an empty value and the REDUNDANT type; it is used when another
   * slot already carries that meaning.
   */
  private void setRedundantParam(ValueRow row, int pos)
  {
    switch (pos)
    {
      case 1:
        row.setValue(P1, "");
        row.setValue(IS_P1_TRANS, TRANS_TRUE);
        row.setValue(P1_TYPE, REDUNDANT);
        break;
      case 2:
        row.setValue(P2, "");
        row.setValue(IS_P2_TRANS, TRANS_TRUE);
        row.setValue(P2_TYPE, REDUNDANT);
        break;
      case 3:
        row.setValue(P3, "");
        row.setValue(IS_P3_TRANS, TRANS_TRUE);
        row.setValue(P3_TYPE, REDUNDANT);
        break;
    }
  }

  /**
   * For the four enqueue events, p1 becomes the lock type and p2 the locked schema object, and p3
   * is then marked redundant. If no object is found, p2 and p3 stay raw. Other application events
   * keep all three raw.
   */
  private void processApplicationEvent(EMConnection conn, ValueRow row, BigInteger p1, BigInteger p2, BigInteger p3) throws Exception
  {
    String waitEvent = row.getValue("waitEvent");
    if ("enqueue".equals(waitEvent) ||
        "enqueue: DML - contention".equals(waitEvent) ||
        "enqueue: Transaction - row lock contention".equals(waitEvent) ||
	    "enqueue: User-defined - contention".equals(waitEvent))
    {
      // the lock type is encoded as two characters in the upper bytes of p1
      char[] lockChar = new char[2];
      // The mask keeps the bits from 24 upward and the division brings them down. For example, a
      // masked value of 84 × 16777216 divided by 16777215 gives 84, the first character's code.
      // The next line does the same with bits 16 to 23 and 65535.
      lockChar[0] = (char)(p1.and(S_LOCK_AND_VAL1_BINT).divide(S_LOCK_DIV_VAL1_BINT)).intValue();
      lockChar[1] = (char)(p1.and(S_LOCK_AND_VAL2_BINT).divide(S_LOCK_DIV_VAL2_BINT)).intValue();
      String lockType = new String(lockChar);
      setTranslatedParam(row, lockType, LOCK_TYPE, 1);

      // -1 marks an object id not yet found; only the TX lookups or p2 replace it.
      BigDecimal waitObjId = BigDecimal.valueOf(-1);
      String objName = null;
      String objOwner = null;
      int objType = -1;
      PreparedStatement objFromOidStmt = null;
      PreparedStatement waitOidForSessStmt = null;
      PreparedStatement oidForTXStmt = null;
      ResultSet objFromOidRes = null;
      ResultSet waitOidForSessRes = null;
      ResultSet oidForTXRes = null;

      try
      {
          String sessId = row.getValue("sessId");
          // A TX lock with a known session takes the object from that session's row_wait_obj#.
          // Other lock types, and TX rows without sessId, use p2 as the object id.
          if ("TX".equals(lockType) && sessId != null)
          {
            waitOidForSessStmt = conn.prepareStatement("select row_wait_obj# from v$session where sid = ?");
            // sessId must parse as an int; otherwise NumberFormatException ends the lookup and the
            // finally block writes p2 and p3 raw.
            waitOidForSessStmt.setInt(1, Integer.parseInt(sessId));
            waitOidForSessRes = waitOidForSessStmt.executeQuery();
            if (waitOidForSessRes.next())
            {
              waitObjId = waitOidForSessRes.getBigDecimal(1);
            }

	    // Reached only when row_wait_obj# is -1; then the object is looked up from
	    // v$locked_object by the transaction sequence in p3.
	    if (waitObjId.compareTo(BigDecimal.valueOf(-1)) == 0)
	    {
	            oidForTXStmt = conn.prepareStatement("select object_id from v$locked_object where xidsqn = ? and locked_mode <> 0 ");
        	    // p3 is bound as the transaction sequence to match xidsqn. Only rows with a lock
        	    // mode other than 0 count, and the first such row wins.
        	    oidForTXStmt.setBigDecimal(1, new BigDecimal(p3));  
	            oidForTXRes = oidForTXStmt.executeQuery();
	            if (oidForTXRes.next())
	            {
	              waitObjId = oidForTXRes.getBigDecimal(1);                   
	            }
	    }
          }
          else
          {
            waitObjId = new BigDecimal(p2);
          }

          // Resolves the object id to object name, owner name and type number by joining on the
          // owner. When no row comes back, all three stay unset.
          objFromOidStmt = conn.prepareStatement("select o.name, u.name, o.type# from sys.obj$ o, sys.user$ u where o.obj#  = ? and o.owner# = u.user# ");
          objFromOidStmt.setBigDecimal(1, waitObjId);
          objFromOidRes = objFromOidStmt.executeQuery();                  

          if (objFromOidRes.next())
          {
            objName = objFromOidRes.getString(1);
            objOwner = objFromOidRes.getString(2);
            objType = objFromOidRes.getInt(3);                  
          }
      }
      finally
      {
        // Every statement and result pair is passed to close, including pairs whose branch did not
        // run and so are still null.
        JDBCUtil.close(objFromOidStmt, objFromOidRes);

        JDBCUtil.close(waitOidForSessStmt, waitOidForSessRes);

        JDBCUtil.close(oidForTXStmt, oidForTXRes);

        // Translation needs all three parts; for example, type 2, owner A and name B write "2.A.B"
        // to p2.
        if (objName != null && objOwner != null && objType != -1)
        {
          setTranslatedParam(row, objType+"."+objOwner+"."+objName, SCHEMA_OBJECT, 2);
	  if (s_log.isDebugEnabled())
            s_log.debug("- WaitParamTranslator: object is " + objType+"."+objOwner+"."+objName);        
          setRedundantParam(row, 3);
        }
        else
        {
          setRawParam(row, p2, 2);
          setRawParam(row, p3, 3);
        }
      }
    }
    else
    {
      setRawParams(row, p1, p2, p3);
    }      
  }

  /**
   * p2 and p3 are always raw. p1 is written raw first so it is set even if the file lookup throws.
   * It is replaced by the data file name only when p1Text is "file#" and the name resolves.
   */
  private void processUserIOEvent(EMConnection conn, ValueRow row, BigInteger p1, BigInteger p2, BigInteger p3) throws Exception
  {
    setRawParam(row, p2, 2);
    setRawParam(row, p3, 3);

    setRawParam(row, p1, 1);
    String p1Text = row.getValue("p1Text");
    String fileName = null;

    try
    {
      if ("file#".equals(p1Text))
      {
        fileName = translateIdToFileName(conn, p1.longValue());
      } 
    }
    finally
    {
      if (fileName != null)
        setTranslatedParam(row, fileName, DATA_FILE_NAME, 1);
      else
        setRawParam(row, p1, 1);
    }
  }

  /**
   * "latch free" maps p2 through the latch name list, and "buffer busy waits" maps p1 to a data
   * file name; the remaining slots of those two events stay raw.
   */
  private void processConcurrencyEvent(EMConnection conn, ValueRow row, BigInteger p1, BigInteger p2, BigInteger p3) throws Exception
  {
    String waitEvent = row.getValue("waitEvent");
    if ("latch free".equals(waitEvent))
    {
      // check if we have the latch name
      setRawParam(row, p1, 1);
      setRawParam(row, p3, 3);
      String latchName = null;
      try
      {
        ensureLatchNames(conn);
        // p2 is used as the array position. A position outside the list throws, and the finally
        // block still writes p2 raw before the exception propagates.
        latchName = m_latchNames[p2.intValue()];
      }
      finally
      {
        if (latchName != null)
        {
          setTranslatedParam(row, latchName, LATCH_NAME, 2);
          if (s_log.isDebugEnabled())
            s_log.debug("- WaitParamTranslator: latchName resolved " + latchName);
        }
        else
        {
          setRawParam(row, p2, 2);
          if (s_log.isDebugEnabled())
            s_log.debug("- WaitParamTranslator: latchName not resolved " + p2);
        }
      }
    }
    else if ("buffer busy waits".equals(waitEvent))
    {
      setRawParam(row, p2, 2);
      setRawParam(row, p3, 3);

      String fileName = null;
      try
      {
        // Unlike the User I/O path, p1 is taken as a file number here without checking p1Text.
        fileName = translateIdToFileName(conn, p1.longValue());
      }
      finally
      {
        if (fileName != null)
        {
          setTranslatedParam(row, fileName, DATA_FILE_NAME, 1);
        }
        else
          setRawParam(row, p1, 1);
      }
    }
    else
    {
        // Other concurrency events write all three parameters raw.
        setRawParams(row, p1, p2, p3);            
    }
  }

  /**
   * Loads latch names ordered by latch#, so position n holds the n-th name in that order. After
   * the first success the list is never reloaded; a failed query leaves it null, so the next call
   * tries again.
   */
  private synchronized void ensureLatchNames(EMConnection conn) throws SQLException
  {
    if (m_latchNames == null)
    {
      PreparedStatement latchNameStmt = null;
      ResultSet latchNameRes = null;

      try
      {
        ArrayList latches = new ArrayList();

        latchNameStmt = conn.prepareStatement("select name from v$latchname order by latch#");
        latchNameStmt.setFetchSize(100);
        latchNameRes = latchNameStmt.executeQuery();
        while (latchNameRes.next())
        {
          latches.add(latchNameRes.getString(1));
        }

        m_latchNames = new String[latches.size()];
        latches.toArray(m_latchNames);       
        
      }
      finally
      {
        JDBCUtil.close(latchNameStmt, latchNameRes);
      }
    }
  }

  /**
   * Only "free buffer wait" gets p1 translated to a data file name, with p2 and p3 written raw
   * first. If the file lookup throws, p1 is still written raw.
   */
  private void processConfigurationEvent(EMConnection conn, ValueRow row, BigInteger p1, BigInteger p2, BigInteger p3) throws Exception
  {
    
    String waitName = row.getValue("waitEvent");

    // Other configuration events write all three parameters raw.
    if ("free buffer wait".equals(waitName))
    {
      setRawParam(row, p2, 2);
      setRawParam(row, p3, 3);
      String fileName = null;
      try
      {
        fileName = translateIdToFileName(conn, p1.longValue());
      }
      finally
      {
        if (fileName != null)
          setTranslatedParam(row, fileName, DATA_FILE_NAME, 1);
        else
          setRawParam(row, p1, 1);
      }
    }
    else
    {
      setRawParams(row, p1, p2, p3);
    }
  }

  /**
   * Looks the id up among data files first. If it is missing, the method subtracts db_files and
   * looks the remainder up among temp files; for example, db_files 200 and file id 203 give temp
   * file 3. If both miss, it refreshes both caches once, subject to the minimum refresh gap, and
   * tries again. Null means unresolved.
   */
  private String translateIdToFileName(EMConnection conn, long fileId) throws Exception
  {
    String fileName = null;

    ensureFileNames(conn, false);
    fileName = (String)m_fileNames.get(new Long(fileId));
    if (fileName == null)
    {
      // temp files are numbered after the db_files limit
      ensureDbFileParam(conn);
      ensureTempFileNames(conn, false);
      long fileIdx = fileId-m_dbFile; 
      // Ids at or below db_files are never looked up as temp files.
      if (fileIdx > 0)
        fileName = (String)m_tempFileNames.get(new Long(fileIdx));
    }

    if (fileName == null)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("- WaitParamTranslator: file " + fileId + " *** name not resolved on first pass *** db file " + m_dbFile);
      // one retry with a forced refresh as the user could have added files since we last queried
      ensureFileNames(conn, true);
      fileName = (String)m_fileNames.get(new Long(fileId));
      if (fileName == null)
      {
        ensureTempFileNames(conn, true);
        // m_dbFile is not reloaded on the retry; only the two name maps may be refreshed.
        long fileIdx = fileId-m_dbFile; 
        if (fileIdx > 0)
          fileName = (String)m_tempFileNames.get(new Long(fileIdx));
      }
    }

    if (s_log.isDebugEnabled())
      s_log.debug("- WaitParamTranslator: file " + fileName);

    return fileName;
  }

  /**
   * Reloads data file names when none are cached, when the cache is older than
   * CACHE_TIMEOUT_LIMIT, or when a refresh is requested and CACHE_MIN_REFRESH_TIME has passed. For
   * example, a forced refresh 10 minutes after the last load does nothing.
   */
  private synchronized void ensureFileNames(EMConnection conn, boolean isRefreshRequested) throws SQLException
  {
    // current time
    long now = System.currentTimeMillis();
    
    if (m_fileNames == null ||                                        // not initialized yet
        now - m_lastFileNameQueryTime > CACHE_TIMEOUT_LIMIT ||        // cache invalid
        (isRefreshRequested && now - m_lastFileNameQueryTime > CACHE_MIN_REFRESH_TIME)
        )
    {
      if (s_log.isDebugEnabled())
        s_log.debug("- WaitParamTranslator: ensureFileNames issue query " + m_fileNames);
      // The map is cleared in place. If the query then throws, the map stays empty or partial and
      // the old query time is kept, so the condition that caused this reload still holds on the
      // next call.
      if (m_fileNames == null)
        m_fileNames = new HashMap();
      else
        m_fileNames.clear();

      PreparedStatement fileNameStmt = null;
      ResultSet fileNameRes = null;

      try
      {
        fileNameStmt = conn.prepareStatement("select name, file# from v$datafile");
        fileNameStmt.setFetchSize(100);        
        fileNameRes = fileNameStmt.executeQuery();
        while (fileNameRes.next())
        {
          m_fileNames.put(new Long(fileNameRes.getLong(2)), fileNameRes.getString(1));
        }

        // track last query time for cache invalidation
        m_lastFileNameQueryTime = System.currentTimeMillis();
        
      }
      finally
      {
        JDBCUtil.close(fileNameStmt, fileNameRes);
      }
    }
  }

  /**
   * Follows the same reload rules and failure behaviour as ensureFileNames, with its own timestamp
   * so the two caches age separately.
   */
  private synchronized void ensureTempFileNames(EMConnection conn, boolean isRefreshRequested) throws SQLException
  {
    // current time
    long now = System.currentTimeMillis();
    
    if (m_tempFileNames == null ||                                        // not initialized yet
        now - m_lastTempFileNameQueryTime > CACHE_TIMEOUT_LIMIT ||        // cache invalid
        (isRefreshRequested && now - m_lastTempFileNameQueryTime > CACHE_MIN_REFRESH_TIME)
        )
    {
      if (m_tempFileNames == null)
        m_tempFileNames = new HashMap();
      else
        m_tempFileNames.clear();

      PreparedStatement tempFileNameStmt = null;
      ResultSet tempFileNameRes = null;

      try
      {
        tempFileNameStmt = conn.prepareStatement("select name, file# from v$tempfile");
        tempFileNameStmt.setFetchSize(100);        
        tempFileNameRes = tempFileNameStmt.executeQuery();
        while (tempFileNameRes.next())
        {
          m_tempFileNames.put(new Long(tempFileNameRes.getLong(2)), tempFileNameRes.getString(1));
        }

        // track last query time for cache invalidation
        m_lastTempFileNameQueryTime = System.currentTimeMillis();
        
      }
      finally
      {
        JDBCUtil.close(tempFileNameStmt, tempFileNameRes);
      }
    }
  }

  /**
   * Reads db_files once. While the value is 0, because nothing has been read yet or no row came
   * back, every call queries again.
   */
  private synchronized void ensureDbFileParam(EMConnection conn) throws SQLException
  {
    if (m_dbFile == 0)
    {
      PreparedStatement dbFileParamStmt = null;
      ResultSet dbFileParamRes = null;

      try
      {
        dbFileParamStmt = conn.prepareStatement("select value from v$parameter where name = 'db_files'");
        dbFileParamStmt.setFetchSize(100);        
        dbFileParamRes = dbFileParamStmt.executeQuery();
        if (dbFileParamRes.next())
        {
          m_dbFile = dbFileParamRes.getLong(1);
        }
      }
      finally
      {
        JDBCUtil.close(dbFileParamStmt, dbFileParamRes);
      }
    }

  }

  /**
   * Both maps go from a Long file number to a file name; they are created on first use and reused
   * across reloads.
   */
  private HashMap m_fileNames    = null;
  private HashMap m_tempFileNames = null;
  /**
   * 0 means db_files has not been read yet.
   */
  private long    m_dbFile = 0;
  private long    m_lastFileNameQueryTime = 0;
  private long    m_lastTempFileNameQueryTime = 0;
  /**
   * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; the minimum refresh gap below is 900,000 ms,
   * fifteen minutes.
   */
  private static final long CACHE_TIMEOUT_LIMIT = 24*60*60*1000;
  private static final long CACHE_MIN_REFRESH_TIME = 15*60*1000;

  private String[] m_latchNames = null;

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");

  /**
   * Masks and divisors for taking the two lock type characters out of p1; the code uses the
   * BigInteger copies below.
   */
  private static final long S_LOCK_AND_VAL1 = -16777216;
  private static final long S_LOCK_DIV_VAL1 = 16777215;
  private static final long S_LOCK_AND_VAL2 = 16711680;
  private static final long S_LOCK_DIV_VAL2 = 65535;

  private static final BigInteger S_LOCK_AND_VAL1_BINT = BigInteger.valueOf(S_LOCK_AND_VAL1);
  private static final BigInteger S_LOCK_DIV_VAL1_BINT = BigInteger.valueOf(S_LOCK_DIV_VAL1);
  private static final BigInteger S_LOCK_AND_VAL2_BINT = BigInteger.valueOf(S_LOCK_AND_VAL2);
  private static final BigInteger S_LOCK_DIV_VAL2_BINT = BigInteger.valueOf(S_LOCK_DIV_VAL2);

  /**
   * Maps each EMConnection to its translator; every access synchronizes on this map.
   */
  private static HashMap s_translators = new HashMap();
}
