/*
 * A singleton holds at most one CacheEntry per target, in a map keyed by a type letter plus the
 * target name. startCollection reuses an existing entry unless it is too old, in which case it
 * cancels and replaces it. Creating an entry starts a thread for each collector whose credential
 * resolves. stopCollection removes and cancels the entry, restartCollection does both, and
 * getEADDMData reads the current one. Each of these renders the entry as a report XML whose status
 * element is NOT_EXIST, JUST_STARTED, IN_PROGRESS, FINISHED or CANCELED. Map access happens under
 * the coordinator lock; rendering happens outside it.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.perf.bean.ashviewer.AshViewerUtil;
import oracle.sysman.emo.util.DBVerify;

public class EADDMCoordinator
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(EADDMCoordinator.class.getName());

  private static EADDMCoordinator s_instance = null;

  /**
   * The map is read by getData and changed by start and cancel, all under the coordinator lock.
   */
  private HashMap<String, CacheEntry> m_cache = new HashMap<String, CacheEntry>();   // key = target type prefix + target name, value = cache entry
  
  /**
   * The letter prefix keeps one name under two types apart: "orcl" as rac_database gives "Rorcl",
   * while as oracle_database it gives "Oorcl". A null or empty name, or any other type, throws
   * IllegalArgumentException out to the public caller.
   */
  private static String createKey(String targetType, String targetName)
  {
    String key = null;
    
    if((targetName  == null) || (targetName.length() == 0))
    {
      throw new IllegalArgumentException("Illegal target name " + targetName);
    }
    else if("oracle_database".equals(targetType))
    {
      key = "O" + targetName;
    }
    else if ("rac_database".equals(targetType))
    {
      key = "R" + targetName;
    }
    else
    {
      throw new IllegalArgumentException("Illegal target type " + targetType);
    }
    
    return key;
  }
  
  /**
   * The lookup, create and put all happen under the lock, so concurrent requests for one target
   * start only one collection. An entry that is running, or that finished less than 20 s ago, is
   * returned as is, so repeated polls see the cached result.
   */
  private synchronized  CacheEntry startCacheEntry(String targetType, String targetName, HttpServletRequest request, 
                                   EmergencyCredentialsBean credCache, EMCredential currLogin, String connStr)
  {
    String key = createKey(targetType, targetName);
    CacheEntry entry = m_cache.get(key);
    
    if (entry == null)
    {
      entry = createNewEntry(targetType, targetName, request, credCache, currLogin, connStr);
      m_cache.put(key, entry);
      
      if (s_log.isInfoEnabled())
      {
        s_log.info("There is no cache entry for target " + targetName + "||" + targetType + ", start a new one");
      }
    }
    else if (entry.isTooOld())
    {
      // The stale entry is canceled before it is dropped, so any of its collector threads still
      // running are interrupted.
      entry.cancel();
      m_cache.remove(key);
      
      entry = createNewEntry(targetType, targetName, request, credCache, currLogin, connStr);
      m_cache.put(key, entry);
      
      if (s_log.isInfoEnabled())
      {
        s_log.info("The cache entry for target " + targetName + "||" + targetType + " is too old, start a new one");
      }
    }

    
    return entry;
  }

  
  /**
   * The collector threads start here, inside the caller's lock, and run after this returns.
   */
  private CacheEntry createNewEntry(String targetType, String targetName, HttpServletRequest request, 
          EmergencyCredentialsBean credCache, EMCredential currLogin, String connStr)
  {
    CacheEntry entry = new CacheEntry(targetType, targetName);
                            
    // When connStr is null, getConnStr looks the descriptor up in the repository.
    SQLCollector sqlColl = new SQLCollector(entry.m_sql, targetName, targetType, credCache, currLogin, getConnStr(targetName, targetType, connStr), EMSecurityContext.getSecurityContext());
        
    // If the credential does not resolve, no thread starts and none is registered, so a later
    // cancel has nothing to interrupt.
    if (sqlColl.resolveCredential())
    {
      Thread sqlThread = new Thread(sqlColl);
      
      sqlThread.setName("EADDM sql collector");
      // The thread is registered before start so that a cancel arriving right away can interrupt
      // it.
      entry.m_sql.setThread(sqlThread);
      
      sqlThread.start();
    }
    
    PrelimCollector prelimColl = new PrelimCollector(entry.m_prelim, targetName, targetType, credCache, currLogin);
    
    if (prelimColl.resolveCredential())
    {
      Thread prelimThread = new Thread(prelimColl);
      
      prelimThread.setName("EADDM prelim collector");
      entry.m_prelim.setThread(prelimThread);
      
      prelimThread.start();
    }
    
    return entry;
  }
  
  /**
   * Returns the removed entry, or null if there was none. A source that had already finished
   * ignores cancel, so a completed entry still renders as FINISHED rather than CANCELED.
   */
  private synchronized  CacheEntry cancelCacheEntry(String targetType, String targetName)
  {
    String key = createKey(targetType, targetName);
    CacheEntry entry = m_cache.remove(key);
    
    if (entry != null)
    {
      entry.cancel();
    }
    
    return entry;
  }
  
  private EADDMCoordinator()
  {
  }
  
  /**
   * Lazy creation is synchronized on the class, so only one coordinator is ever built.
   */
  public static synchronized EADDMCoordinator getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new EADDMCoordinator();
    }
    
    return s_instance;
  }

  public String startCollection(HttpServletRequest request, EmergencyCredentialsBean credCache, 
          EMCredential currLogin, String connStr)
  {
    // Target name and type come from the "target" and "type" request parameters. createKey rejects
    // them if they are missing.
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    
    CacheEntry entry = startCacheEntry(targetType, targetName, request, credCache, currLogin, connStr);
    
    String xmlStr = createXMLFromEntry(entry, request);
    
    if (s_log.isInfoEnabled())
    {
      s_log.info("got data for target " + targetName + "||" + targetType);
      s_log.info(xmlStr);
    }
    
    return xmlStr;
  }

  public String stopCollection(HttpServletRequest request)
  {
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
       
    CacheEntry entry = cancelCacheEntry(targetType, targetName);
    
    String xmlStr = createXMLFromEntry(entry, request);
    
    if (s_log.isInfoEnabled())
    {
      s_log.info("got data for target " + targetName + "||" + targetType);
      s_log.info(xmlStr);
    }
    
    return xmlStr;
  }

  public String restartCollection(HttpServletRequest request, EmergencyCredentialsBean credCache, 
          EMCredential currLogin, String connStr)
  {
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
       
    // Cancel and start take the lock separately, and the canceled entry is discarded.
    // startCacheEntry then sees no entry and creates a new one, unless another request added one
    // in between.
    CacheEntry entry = cancelCacheEntry(targetType, targetName);
    
    entry = startCacheEntry(targetType, targetName, request, credCache, currLogin, connStr);
    
    String xmlStr = createXMLFromEntry(entry, request);
    
    if (s_log.isInfoEnabled())
    {
      s_log.info("got data for target " + targetName + "||" + targetType);
      s_log.info(xmlStr);
    }
    
    return xmlStr;
  }

  /**
   * Catches any Throwable, including the IllegalArgumentException from createKey. It returns a
   * report holding the message and each stack frame, numbered from 0, inside CDATA sections.
   */
  public String getEADDMData(HttpServletRequest request)
  {
    String result = null;
    try
    {
      result = getData(request);
    }
    catch(Throwable e)
    {
      StringBuffer buf = new StringBuffer();
      StackTraceElement[] s = e.getStackTrace();
      buf.append("<report><error_msg><![CDATA["+e.getMessage()+"]]></error_msg>");
      buf.append("<stack_trace>");
      for(int i=0; i<s.length; i++)
      {
        buf.append("<line n=\""+i+"\"><![CDATA["+s[i].toString()+"]]></line>");
      }
      buf.append("</stack_trace></report>");
      result = buf.toString();
    }
    return result; 
  }
  
  private String getData(HttpServletRequest request)
  {
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
       
    String key = createKey(targetType, targetName);
    CacheEntry entry;
    // Only the map read needs the lock, because the entry and its sources synchronize their own
    // reads.
    synchronized (this)
    {
      entry = m_cache.get(key);
    }
    
    String xmlStr = createXMLFromEntry(entry, request);
    
    if (s_log.isInfoEnabled())
    {
      s_log.info("got data for target " + targetName + "||" + targetType);
      s_log.info(xmlStr);
    }
    
    return xmlStr;
  }
  
  private String createXMLFromEntry(CacheEntry entry, HttpServletRequest request)
  {
    StringBuffer buf = new StringBuffer();
    // The plugin version is fetched from the repository on each render. When it is null, the
    // attribute is left out.
    String dbpluginVersion = getDBPluginVersion();

    // add report attributes
    buf.append("<report ");
    buf.append(AshViewerUtil.getReportAttributes(request, null));
    if(dbpluginVersion != null)
      buf.append(" dbplugin_version=\"").append(dbpluginVersion).append("\"");
    buf.append(" >\n");

     buf.append("<report_id>/orarep/EmergencyADDM/main?</report_id>\n");
     
    if (entry != null)
    {
      String data = entry.getCurrentData();
      
      if (data == null || data.length() == 0)
      {
        buf.append("<status>JUST_STARTED</status>");
      }
      else
      {
        // Canceled is tested first, because isDone is also true for a canceled entry.
        if (entry.isCanceled())
        {
          buf.append("<status>CANCELED</status>");
        }
        else if (entry.isDone())
        {
          buf.append("<status>FINISHED</status>");
        }
        else
        {
          buf.append("<status>IN_PROGRESS</status>");
        }
        
        // The collected data follows the status element inside the report.
        buf.append(data);
      }
    }
    else
    {
      buf.append("<status>NOT_EXIST</status>");
    }

    buf.append("</report>");
    
    return buf.toString();
  }
  
  /**
   * Returns connStr unchanged when it is given. Otherwise it looks up the target's connect
   * descriptor through a repository connection; if that fails, it logs the error and returns null.
   * The connection is closed in every case.
   */
  private static String getConnStr(String targetName, String targetType, String connStr)
  {
    String tmpConnStr = connStr;
    if (connStr == null)
    {
      EMSecurityContext.getSecurityContext();
      Connection repoConn = null;

      try
      {
        repoConn = EMSecurityContext.getConnection();
        tmpConnStr = DBConnectionUtil.getConnectDescriptor(targetName, targetType, repoConn);
      }
      catch (Exception e)
      {
        s_log.error("Failed to get connection string for target " + targetName, e);
      }finally
      {
        JDBCUtil.close(repoConn);
      }
    }
    return tmpConnStr;
  }

  
/**
 * A SQLException is logged as a warning and yields null, so rendering continues without the
 * version.
 */
private static String getDBPluginVersion()
 {
   String tmpVersion = null;
   Connection repoConn = null;
   
   try
   {
     EMSecurityContext.getSecurityContext();    
     repoConn = EMSecurityContext.getConnection();
    
     tmpVersion = DBVerify.getPluginVersion(repoConn);
   }
   catch (SQLException e)
   {
     s_log.warn("Fail to get repo connection from EMSecurityContext " + e.getMessage(), e);
   }
   finally
   {
     JDBCUtil.close(repoConn);
   }
   
   return tmpVersion;
  }
  
  private static Connection getConnection(HttpServletRequest request)
  {
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    return LoginController.getEMConnection(request, targetName, targetType);
  }
  
}
