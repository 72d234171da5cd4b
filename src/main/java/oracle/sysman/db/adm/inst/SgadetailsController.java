/*
 * Prepares the SGA details JSP. It sets the message bundle, refresh link and connection as request
 * attributes, then loads an SGADetails object from the database. Pool used and free bytes and
 * shared pool components are converted to whole MB, and a missing value stays null. These values
 * feed three SimpleChartDataSource attributes: the SGA breakdown, the shared pool breakdown and
 * the buffer cache sizes. A failed populate or chart construction is logged and the page still
 * renders with whatever was set. The class also supplies the breadcrumb path and a placeholder
 * bean.
 */
package oracle.sysman.db.adm.inst;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.memory.SGADetails;

/**
 * The page controller for the SGA details page.
 */
public class SgadetailsController extends DBController
{
  /**
   * Page returned by getDefaultPage.
   */
  public static final String SGA_DETAILS_PAGE = "/database/instance/memory/sgaDetails.jsp";


  /**
   * Get the default page which is associated with this controller.  
   * @return the page that this controller controls.
   */
  protected String getDefaultPage()
  {
    return SGA_DETAILS_PAGE;
  }


  /**
   * The JSP reads these attributes: memoryMsgBundle, emConnection, dbBlockSize, sgaDS,
   * sharedPoolDS and bufferCacheDS.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    // Set up default arguments required for all pages
    req.setAttribute("memoryMsgBundle",  new BundleDataObject(NLSUtil.getBundle(MemoryMsg.class.getName(), req)));

    Date refreshTime = new Date();

    // The refresh link is the sgadetails console URL carrying the target, type, cmeTarget and
    // cmeType parameters from pageInfo.
    TimeUtil.setRefreshTime(
       req, 
        refreshTime,
      ParamUtil.appendParams(req.getContextPath()+"/console/database/instance/sgadetails",
                               "target,type,cmeTarget,cmeType",pageInfo)
    );

    EMConnection connection = getEMConnection(pageInfo);
    req.setAttribute("emConnection", connection);
    SGADetails sgaDetails = new SGADetails( connection );

    try{
      // A SQLException is only logged, and the getters below are still called on whatever was
      // loaded.
      sgaDetails.populate();
    }
    catch ( SQLException e )
    {
      logStackTrace(e);
    }

    sgaDetails.getJavaPoolDetails();
    sgaDetails.getLargePoolDetails();
    Hashtable sharedPoolDetails        = sgaDetails.getSharedPoolDetails();
    sgaDetails.getMiscDetails();
    Hashtable usedBytesDetails       = sgaDetails.getUsedBytesDetails();
    Hashtable freeBytesDetails       = sgaDetails.getFreeBytesDetails();
    Hashtable initParamDetails       = sgaDetails.getInitParamDetails();

    // Java Pool size and details
    Long javaPoolFreeMemory          = (Long)freeBytesDetails.get("java pool");
    // Integer division truncates to whole MB, so 52428799 bytes becomes 49 MB. A missing pool
    // stays null rather than 0.
    Long javaPoolFreeMemoryMB        = javaPoolFreeMemory == null ? null : new Long(javaPoolFreeMemory.longValue() / 1024 / 1024);
    Long javaPoolUsedMemory          = (Long)usedBytesDetails.get("java pool");
    Long javaPoolUsedMemoryMB        = javaPoolUsedMemory == null ? null : new Long(javaPoolUsedMemory.longValue() / 1024 / 1024);

    // Large Pool size and details
    Long largePoolFreeMemory         = (Long)freeBytesDetails.get("large pool");
    Long largePoolFreeMemoryMB       = largePoolFreeMemory == null ? null : new Long(largePoolFreeMemory.longValue() / 1024 / 1024);
    Long largePoolUsedMemory         = (Long)usedBytesDetails.get("large pool");
    Long largePoolUsedMemoryMB       = largePoolUsedMemory == null ? null : new Long(largePoolUsedMemory.longValue() / 1024 / 1024);

    // Shared Pool size and details
    Long sharedPoolUsedMemory        = (Long)usedBytesDetails.get("shared pool");
    Long sharedPoolUsedMemoryMB      = sharedPoolUsedMemory == null ? null : new Long(sharedPoolUsedMemory.longValue() / 1024 / 1024);
    Long sharedPoolFreeMemory        = (Long)freeBytesDetails.get("shared pool");
    Long sharedPoolFreeMemoryMB      = sharedPoolFreeMemory == null ? null : new Long(sharedPoolFreeMemory.longValue() / 1024 / 1024);

    // These shared pool components feed the sharedPool chart row.
    Long dictCache                   = (Long)sharedPoolDetails.get("dictionary cache");
    Long dictCacheMB                 = dictCache == null ? null : new Long(dictCache.longValue() / 1024 / 1024);
    Long libraryCache                = (Long)sharedPoolDetails.get("library cache");
    Long libraryCacheMB              = libraryCache == null ? null : new Long(libraryCache.longValue() / 1024 / 1024);
    Long sqlArea                     = (Long)sharedPoolDetails.get("sql area");
    Long sqlAreaMB                   = sqlArea == null ? null : new Long(sqlArea.longValue() / 1024 / 1024);


    //------------Buffer Cache information

    Long dbBlockSize                 = (Long)initParamDetails.get("db_block_size");
    // Left unset when db_block_size is absent.
    req.setAttribute("dbBlockSize", dbBlockSize == null ? null : dbBlockSize.toString());

    Long dbCacheSize=null;
    // From 9.0 on, db_cache_size is read directly. Older versions compute block size times
    // db_block_buffers, so 8192 * 12800 gives 104857600 bytes, which is 100 MB. If either value is
    // missing, dbCacheSize stays null.
    if( connection.isVersionEqualOrHigher( "9.0") )
      dbCacheSize =                    (Long)initParamDetails.get("db_cache_size");
    else
    {
      Long dbBlockBuffers              = (Long)initParamDetails.get("db_block_buffers");
      if (dbBlockBuffers != null && dbBlockSize != null)
        dbCacheSize = new Long(dbBlockSize.longValue() * dbBlockBuffers.longValue());
    }
    Long dbCacheSizeMB               = dbCacheSize == null ? null : new Long(dbCacheSize.longValue() / 1024 / 1024);
    // The buffer cache rows keep these raw parameter values, unlike the MB figures used in the sga
    // chart.
    Long dbKeepCacheSize             = (Long)initParamDetails.get("db_keep_cache_size");
    Long dbRecycleCacheSize          = (Long)initParamDetails.get("db_recycle_cache_size");
    Long db2KCacheSize               = (Long)initParamDetails.get("db_2k_cache_size");
    Long db4KCacheSize               = (Long)initParamDetails.get("db_4k_cache_size");
    Long db8KCacheSize               = (Long)initParamDetails.get("db_8k_cache_size");
    Long db16KCacheSize              = (Long)initParamDetails.get("db_16k_cache_size");
    Long db32KCacheSize              = (Long)initParamDetails.get("db_32k_cache_size");

    // 8192 bytes gives 8. A missing block size is treated as 2.
    int dbBlockSizeKB = dbBlockSize == null ? 2: dbBlockSize.intValue() / 1024;

    // Any other result becomes 2. For example, 1024 bytes gives 1, which becomes 2, and 65536
    // bytes gives 64, which also becomes 2.
    switch(dbBlockSizeKB)   // restrict to valid values
    {
    case 2:
    case 4:
    case 8:
    case 16:
    case 32:
      break;
    default:                // Default to smallest value
      dbBlockSizeKB = 2;
      break;
    }
	

    // Seven rows: default, keep and recycle, plus four of the five nonstandard sizes. After the
    // switch, dbBlockSizeKB is always one of 2, 4, 8, 16 or 32, so exactly four of the five ifs
    // below run and i ends at 6. With 8K blocks, the added rows are 2K, 4K, 16K and 32K.
    Object[][] bufferCache =  new Object[7][2];
    int i=0;

    bufferCache[i][0] = msgBundle.getString("DB_CACHE_SIZE");
    bufferCache[i][1] = dbCacheSize;
   
    i++;
    bufferCache[i][0] = msgBundle.getString("DB_KEEP_CACHE_SIZE");
    bufferCache[i][1] = dbKeepCacheSize;    

    i++;
    bufferCache[i][0] = msgBundle.getString("DB_RECYCLE_CACHE_SIZE");
    bufferCache[i][1] = dbRecycleCacheSize;

    // Each size block is skipped only when it equals the standard block size.
    if (dbBlockSizeKB != 2)
      {
    i++;
    bufferCache[i][0] = msgBundle.getString("DB_2K_CACHE_SIZE");
    bufferCache[i][1] = db2KCacheSize;
      }

    if (dbBlockSizeKB != 4)
      {
    i++;
    bufferCache[i][0] = msgBundle.getString("DB_4K_CACHE_SIZE");
    bufferCache[i][1] = db4KCacheSize;
      }
    if (dbBlockSizeKB != 8)
      {
    i++;
    bufferCache[i][0] = msgBundle.getString("DB_8K_CACHE_SIZE");
    bufferCache[i][1] = db8KCacheSize;
      }
    if (dbBlockSizeKB != 16)
      {
    i++;
    bufferCache[i][0] = msgBundle.getString("DB_16K_CACHE_SIZE");
    bufferCache[i][1] = db16KCacheSize;		
      }


    if (dbBlockSizeKB != 32)
      {
    i++;
    bufferCache[i][0] = msgBundle.getString("DB_32K_CACHE_SIZE");
    bufferCache[i][1] = db32KCacheSize;

      }




    // Columns are label, buffer cache MB, used MB and free MB. The pool rows fill used and free,
    // the buffer cache row fills only its own column, and the rest are null.
    Object[][] sga = {
                        {msgBundle.getString("LARGE_POOL"),  null, largePoolUsedMemoryMB, largePoolFreeMemoryMB},
                        {msgBundle.getString("JAVA_POOL"),   null, javaPoolUsedMemoryMB,  javaPoolFreeMemoryMB},
                        {msgBundle.getString("SHARED_POOL"), null, sharedPoolUsedMemoryMB,sharedPoolFreeMemoryMB},
                        {msgBundle.getString("BUFFER_CACHE"),dbCacheSizeMB, null,         null}
                      };



    // A single row in this order: library cache, SQL area, shared pool free, dictionary cache.
    Object[][] sharedPool = { 
                              { libraryCacheMB , sqlAreaMB , sharedPoolFreeMemoryMB , dictCacheMB }
                            };


    try 
    {
      // If a construction throws, that attribute and any after it are not set, and the page
      // renders without them.
      SimpleChartDataSource sgaDS = new SimpleChartDataSource(sga);
      req.setAttribute("sgaDS", sgaDS);

      SimpleChartDataSource sharedPoolDS = new SimpleChartDataSource(sharedPool);
      req.setAttribute("sharedPoolDS", sharedPoolDS);


      SimpleChartDataSource bufferCacheDS = new SimpleChartDataSource(bufferCache);
      req.setAttribute("bufferCacheDS", bufferCacheDS);     
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }
  }


  /**
   * Get the bean for the attached page.
   * @param pageInfo the page info.
   * @return the bean.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // A constant placeholder, since the page gets its data from request attributes.
    return new Integer(0);
  }    


  private ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    // Uses the request locale, matching the bundle that supplies the chart row labels.
    return ResourceBundle.getBundle(MemoryMsg.class.getName() , req.getLocale());
  }  


  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    pageInfo.getServletRequest();
    Vector links = new Vector();

    // Starts the path with the target links, then ends with the plain-text SGA details entry.
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);

    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, msgBundle.getString("SGADETAILS"));

    Link[] path = new Link[links.size()];
    // Copies the collected links into the array sized just above.
    links.copyInto(path);

    return path;
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance( "em.db.perf.sga" );

  protected static final void logStackTrace( Throwable t )
  {
    // Logs to the same em.db.perf.sga logger used by SgaAdviceDataSource.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace( new PrintWriter(stack) );
    s_log.error( stack.toString() );
  }

}
