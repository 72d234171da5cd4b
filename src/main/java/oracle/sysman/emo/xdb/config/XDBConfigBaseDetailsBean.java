/*
 * Keeps the state shared by the XDB configuration detail pages: a resource permission mask fixed
 * at construction, request parameters supplied later, and one lazily built mapping table data
 * source per mapping type. The permission checks each test one bit of the mask, and the URL
 * getters pass the request parameters and a fixed page key to XDBUtil. A mapping data source is
 * created on its first request and reused after that. Logging helpers send DEBUG messages through
 * a debug-enabled check and send other levels straight to the shared em.xdb logger.
 */
package oracle.sysman.emo.xdb.config;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.xdb.XDBRequestParams;
import oracle.sysman.emo.xdb.XDBUtil;

public abstract class XDBConfigBaseDetailsBean
{

 /**
  * Logger instance. 
  */
 private static final Log4jLogger m_logger =
   Log4jLogger.getInstance("em.xdb");

 private String              m_strDestination; 
 /**
  * Permission bit mask given to the constructor; nothing here changes it, and it is passed to
  * every mapping data source this bean creates.
  */
 protected int               m_iResPermission;
 /**
  * Null until setRequestParams is called; the URL getters read it on each call, but a mapping data
  * source captures whatever value it holds when that data source is first built.
  */
 protected XDBRequestParams  m_objReqParams;
 /**
  * Cache for type 0; it stays null until getMappingDataSourceUI(0) builds it, and the fields for
  * types 1 to 3 below follow the same rule.
  */
 protected XDBConfigMappingDataSourceUI m_mimeMappingDS = null;
 protected XDBConfigMappingDataSourceUI m_langMappingDS = null;
 protected XDBConfigMappingDataSourceUI m_encMappingDS = null;
 protected XDBConfigMappingDataSourceUI m_charSetMappingDS = null;
 protected XDBConfigWelcomeFileDataSourceUI m_welcomeFileDS = null;

 public XDBConfigBaseDetailsBean(int val)
 {
  m_objReqParams = null;
  m_iResPermission = val; 

 }

 public String getMimeMappingURL()
 {
  return XDBUtil.getXDBConfigURL(m_objReqParams, "xdbCfgSelMimeMapping");
 
 }

 public String getOtherMappingURL()
 {
  return XDBUtil.getXDBConfigURL(m_objReqParams, "xdbCfgSelOtherMapping");
 }

 public String getNFSParametersURL()
 {
  return XDBUtil.getXDBConfigURL(m_objReqParams, "xdbCfgSelNFSParameters");
 
 }
 
 public String getwelcomeListURL()
 {
  return XDBUtil.getXDBConfigURL(m_objReqParams, "xdbCfgWelcomeFile");
 }
 
 public String getDestination()
 {
  return m_strDestination;
 }


 public void setDestination(String val)
 {
  m_strDestination = val;
 }

 public int getAddRows()
 {
   return 5;
 }

 public void setRequestParams(XDBRequestParams obj)
 {
   m_objReqParams = obj;
 }
	
 public String getMaxDisplayRows()
 {
  return "10";
 }

	
 // bit 4 of the resource permission grants update access
 public boolean isUpdateAllowed() 
 {
   // Example: a mask of 6 has both the 4 and 2 bits set, so update and read are both allowed; a
   // mask of 2 allows read only.
   return ((m_iResPermission & 4)
                               ==4);
 }

 // bit 2 of the resource permission grants read access
 public boolean isReadAllowed()
 {
   return ((m_iResPermission & 2)
                               ==2);
 }

 /**
  * A priority equal to Log4jLevel.DEBUG takes the debug path, which logs only when debug is
  * enabled; any other level is logged without that check, and a null priority throws
  * NullPointerException.
  */
 protected void logMessage(String msg, Level priority)
 {
    if(priority.equals(Log4jLevel.DEBUG)) 
      logDebugMessage(msg);
    else
      m_logger.log(priority, msg);    
 }

 protected void logException(String msg, Throwable th, Level priority)
 {
    if (priority.equals(Log4jLevel.DEBUG)) 
      logDebugMessage(msg, th);
    else
      m_logger.log(priority, msg, th);
                                                                                
 }

 protected void logDebugMessage(String msg)
 {
   if(m_logger.isDebugEnabled())
     m_logger.log(Log4jLevel.DEBUG, msg);
 }

 protected void logDebugMessage(String msg, Throwable th)
 {
   if(m_logger.isDebugEnabled())
     m_logger.log(Log4jLevel.DEBUG, msg, th);
 }
 

 // type: 0 = mime, 1 = language, 2 = encoding, 3 = character set
 public XDBConfigMappingDataSourceUI getMappingDataSourceUI(int type)
 {
   XDBConfigMappingDataSourceUI retVal = null ;
   XDBConfigMappingDataSource ds = null;
   switch (type)
   {
     case 0:
       // The first call for a type builds the data source from the current request params and
       // permission mask; later calls return the same instance, so setRequestParams must run
       // before that first call to have any effect on it.
       if(m_mimeMappingDS == null)
       {
         ds = new XDBConfigMappingDataSource(type, m_objReqParams, m_iResPermission);
     	 m_mimeMappingDS = new XDBConfigMappingDataSourceUI(ds);     
       }
       retVal = m_mimeMappingDS; 
       break;
     case 1:
       if(m_langMappingDS == null)
       {
         ds = new XDBConfigMappingDataSource(type, m_objReqParams, m_iResPermission);
     	 m_langMappingDS = new XDBConfigMappingDataSourceUI(ds);     
       }
	   	retVal = m_langMappingDS; 
       break;
     case 2:

       if(m_encMappingDS == null)
       {
  	     ds = new XDBConfigMappingDataSource(type, m_objReqParams, m_iResPermission);
       	 m_encMappingDS = new XDBConfigMappingDataSourceUI(ds);     
       }
       retVal = m_encMappingDS; 
       break;

     case 3:
       if(m_charSetMappingDS == null)
       {
  	     ds = new XDBConfigMappingDataSource(type, m_objReqParams, m_iResPermission);
	     m_charSetMappingDS = new XDBConfigMappingDataSourceUI(ds);     
       }
       retVal = m_charSetMappingDS; 
       break;

     // Any type outside 0 to 3 leaves retVal null, so the caller gets null.
     default:
   }

   return retVal;
 }	

 /**
  * Resets only a data source already built for the type and creates nothing; an unbuilt or unknown
  * type does nothing.
  */
 protected void resetMappingDataSourceUI(int type)
 {
   switch (type)
   {
     case 0:
       if(m_mimeMappingDS != null)
         m_mimeMappingDS.resetDataSource();
       break;
     case 1:
       if(m_langMappingDS != null)
         m_langMappingDS.resetDataSource();
       break;
     case 2:
       if(m_encMappingDS != null)
         m_encMappingDS.resetDataSource();
       break;
     case 3:
       if(m_charSetMappingDS != null)
         m_charSetMappingDS.resetDataSource();
       break;
     default:
   } 
 }

}
