package oracle.sysman.db.adm.sec.common;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.ldap.util.discovery.DiscoveryHelper;
import oracle.sysman.db.rsc.sec.OLSOIDMsg;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Util class. This class have some common util methods.
 */
public class Util 
{
  private static final Category s_log = Category.getInstance("olsoid.Util");
  
  /**
   * Tries to determine if OID is registered for the loaded oracle_home.
   * 
   */
  
  public static OIDConnection discoverRegisteredOID()
  {
    /**
     * Dynamic Host,Port
     */
    OIDConnection conn = new OIDConnection();

    try
    {
      HashMap  reshdl          = new HashMap();
      String                    result          = new String();
      Object                    resultObj       = new Object();
      /**
       *Instantiate a DiscoveryHelper object.
       */
        
      DiscoveryHelper disco = new DiscoveryHelper(2);

      /**
       *Change the SSL Mode to non-SSL.
       */
      
      resultObj = disco.setProperty ("3",   "0");
        
      if(resultObj != null)
        s_log.debug(
               "The previous value set by setProperty(DiscoveryHelper.SSLMODE, ...) is " +
               resultObj.toString());

        
      /*
       *Just for testing, print out the SSL mode property set by user.
       */
      s_log.debug("The properties set in the discovery object are :-");
      result = disco.getProperty ("3");
      s_log.debug("SSLMODE = " + result);
      
      // A non-zero result code is only logged. Processing goes on with whatever was put into
      // reshdl.
      int res = disco.discover (reshdl);
        
      /**
       *Just to debug only.
       */
      if(res!=0)
        s_log.debug("Error Code returned by the discover method is :" + res);

      /**
       *Take host and port from the first discovered server and the
       *realm from the first default admin context. An empty result
       *list returns null.
       */
        
        
      ArrayList result1 = (ArrayList)reshdl.get (DiscoveryHelper.DIR_SERVERS);
      
    
      String host = null;
      String port = null;
      String realmDn = null;      
      
      if(result1!=null)
      {
        if(result1.size() == 0)
          return null;
        
        // Only the first discovered server is used, in "host:port" form. If the value has no ":",
        // substring(0, -1) throws. The catch below turns that into the empty-connection result.
        String hostPort = (String)result1.get (0);
        
    
          
          if(hostPort!=null && hostPort.length()!=0)
          {
            host = hostPort.substring(0,hostPort.indexOf(":"));
            port = hostPort.substring(hostPort.indexOf(":")+1);
          }


          
      }
      result1 = (ArrayList)reshdl.get (DiscoveryHelper.DEF_ADMIN_CTXT);
          
      if(result1!=null)
      {
        if(result1.size() == 0)
          return null;

          // The first default admin context is used as both the realm DN and the realm name.
          realmDn = (String)result1.get (0);
        }
        
        
        // Setting all the values 
        
        if((host != null) && realmDn != null)
        {
          
          conn.setHost(host);
          conn.setPort(port);
          conn.setRealmDn(realmDn);
          conn.setRealm(realmDn);
          
        }
            
      }
      
    catch(UnsatisfiedLinkError ule)
    {
      s_log.fatal("Exception occurred while trying to look up for the ldap.ora file " +
              "or the following ldap details: host, port and realm. UnsatisfiedLinkError is thrown" +
              " if the Java Virtual Machine cannot find an appropriate " +
              "native-language definition of a method declared native. " +
              "Please check the version of oraldapjclnt??.dll ", ule);
    }

    catch (Exception e)
    {
      s_log.fatal("Exception occurred while trying to look up for the ldap.ora file " +
              "or the following ldap details: host, port and realm.", e);
    }
    
    catch (Throwable t)
    {
      s_log.fatal("Exception occurred while trying to look up for the ldap.ora file " +
              "or the following ldap details: host, port and realm.", t);
    }

    return conn;
  }
  
    public static void main (String args[]) throws Exception
    {
      HashMap  reshdl          = new HashMap();
      String                    result          = new String();
      Object                    resultObj       = new Object();
      /**
       *Instantiate a DiscoveryHelper object.
       */
        
      DiscoveryHelper disco = new DiscoveryHelper(2);

      /**
       *Change the SSL Mode to non-SSL.
       */
      
      resultObj = disco.setProperty ("3",   "0");

      result = disco.getProperty ("3");
   
      disco.discover (reshdl);
        
      /**
       *Print the discovery results.
       */
      printReshdl (reshdl);
    }
    
    /**
     * Utility method to print the discovery results. This method is
     * only a debugging tool.
     */
    public static void printReshdl (HashMap  reshdl)
    {
      ArrayList result = (ArrayList)reshdl.get (DiscoveryHelper.DIR_SERVERS);
      if(result!=null)
      {
	      // An empty list for any key ends the printing there, so the keys after it are not
	      // logged.
	      if(result.size() == 0)
	        return ;
	        
	      s_log.debug(
	             "DIR_SERVERS :");
	      for (int i = 0; i < result.size(); i++)
	      {
	        String host = (String)result.get (i);
	        s_log.debug(
	               (i+1) + ".\t\"" + host + "\"");
	      }
      }
      result = (ArrayList)reshdl.get (DiscoveryHelper.DIR_SERVER_TYPE);
      if(result!=null)
      {
	      if(result.size() == 0)
	        return ;
	      for (int i = 0; i < result.size(); i++) 
	      {
	        String val = (String)result.get (i);
	        s_log.debug(
	               "DIR_SERVER_TYPE :");
	        s_log.debug(
	               "\"" + val + "\"");
	      }
      }
      result = (ArrayList)reshdl.get (DiscoveryHelper.DEF_ADMIN_CTXT);
      if(result!=null)
      {
	      if(result.size() == 0)
	        return ;
	      for (int i = 0; i < result.size(); i++) 
	      {
	        String val = (String)result.get (i);
	        s_log.debug(
	               "DEFAULT_ADMIN_CONTEXT :");
	        s_log.debug(
	               "\"" + val + "\"");
	      }
      }
    }
  /**
   * Returns the NLS resource bundle of the OLS OID messages.
   */
  public static ResourceBundle getResourceBundle(PageInfo pageInfo) 
  {
	return NLSUtil.getBundle(OLSOIDMsg.class.getName(), pageInfo.getServletRequest());
  }

  
  /**
   * Puts the "cannot be empty" message only when data is null or blank. Both bundle lookups happen
   * every time, so a missing key throws even for valid data.
   */
  public static void checkAndSetErrorForNullOrEmptyString(
      PageInfo pageInfo, Hashtable errors, String messageKey, 
      String msgIdOfPlaceHolder, String data) 
  {
    ResourceBundle rb = getResourceBundle(pageInfo);
    String msgOfPlaceHolder = rb.getString(msgIdOfPlaceHolder);
    String[] args = {msgOfPlaceHolder};
    String msg = rb.getString("V_CANNOT_BE_EMPTY");
    if(data == null || data.trim().length() == 0)
    {
      errors.put(messageKey, Util.updateMsg(msg, args));
    }
  }
  
  /**
   * Uses MessageFormat. A single quote in msg starts quoted text and stops {0} from being
   * replaced.
   */
  public static String updateMsg(String msg, Object[] args)
  {
    MessageFormat msgFormat = new MessageFormat(msg);
    return msgFormat.format(args);
  }

    
  
  /**
   * Both overloads ignore their argument and depend only on the embedded DB console mode.
   * isGridControl is always the opposite of isStandAlone.
   */
  public static boolean isGridControl(PageInfo pageInfo)
  {
    return !EMServletUtil.isEmbeddedDBConsoleMode();
  }
  
  public static boolean isStandAlone(PageInfo pageInfo)
  {
    return EMServletUtil.isEmbeddedDBConsoleMode();
  }

  public static boolean isGridControl(ServletContext servletContext)
  {
    return !EMServletUtil.isEmbeddedDBConsoleMode();
  }
  
  public static boolean isStandAlone(ServletContext servletContext)
  {
    return EMServletUtil.isEmbeddedDBConsoleMode();
  }


  /**
   * Checks weather the current Connection of OID is there or not 
   *
   * @param  httpSession the session holding the cached OID connection
   * @return boolean
   */
  public static boolean isOIDConnectionAvailable(HttpSession httpSession)
  {
    OIDConnection oidConn = 
        (OIDConnection) getCachedObject(httpSession, EntDBSecConstants.OID_CONNECTION); 
    s_log.debug("oidConn != null: "+(oidConn != null));
    if(oidConn != null && oidConn.getDirContext() != null )
    {
      s_log.debug("OID Connection is not null.");
      return true;
    }
    else
    {
      s_log.debug("OID Connection is null.");
      return false;
    } 
  }
  
  /**
   * Runs full directory discovery on every call, so it may be slow. It is true only when host,
   * port and realm DN were all found.
   */
  public static boolean isDBRegisteredToOID()
  {
    OIDConnection conn = discoverRegisteredOID();
    
    if(s_log.isDebugEnabled() && conn!=null)
    {
      s_log.debug(new StringBuffer().append("Dyna Host: "). append(conn.getHost()).toString());
      s_log.debug(new StringBuffer().append("Dyna Port: "). append(conn.getPort()).toString());
      s_log.debug(new StringBuffer().append("Dyna Realm: "). append(conn.getRealmDn()).toString());
 
    }
    
    if(conn!= null && conn.getHost()!= null 
        && conn.getPort() != null && conn.getRealmDn() != null)
    {
      return true;
    }
    else 
    {
      return false;
    }
  }
  
  /**
   * Checks weather a modoule (e.g. OLS OID, EUS, application context) is selected or not 
   *
   * @param  httpSession the session holding the cached OID connection
   * @param  configure the module URL to compare with
   * @return boolean
   */
  public static boolean isModuleSelected(HttpSession httpSession, String configure )
  {
    OIDConnection oidConn = (OIDConnection) getCachedObject(httpSession, EntDBSecConstants.OID_CONNECTION);
    if( oidConn == null )
    {
      return false;
    }
    if(oidConn.getConfigure() == null || configure == null)
    {
      return false;
    }
    if(oidConn.getConfigure().equalsIgnoreCase(configure))
    {
      return true;
    }
    else
    {
      return false;
    }
  }  
  /**
   * gets cached object for the given session and key
   *
   * @param key  key as a java String.
   * @return Object Cached Object from the session.
   */
  public static Object getCachedObject(HttpSession httpSession,
                                       String key)
  {
    CacheManager cacheManager = ((CacheManager) EMServiceUtil.
                                  getEMService("oracle.sysman.emSDK.svc.cache.CacheManager"));
    Object obj =
      cacheManager.getCachedObject(httpSession,
                                   key);

    if (s_log.isDebugEnabled())
    {
      s_log.debug(new StringBuffer().append("obj != null: ").append( (obj !=
                                                                    null)).
                  toString());
    }
    return obj;
  }
  /**
   * getParamOrAttr gets the parameter or attribute from HttpServletRequest.
   *
   * @param r HttpServletRequest object
   * @param name String the name of the parameter or attribute.
   * @return Object the paramter or attribute value.
   */
  public static Object getParamOrAttr(HttpServletRequest r, String name)
  {
    // A request parameter wins over a request attribute with the same name.
    Object obj = r.getParameter(name);

    if (obj == null)
    {
      obj = r.getAttribute(name);
    }

    return obj;
  }
  
   /**
   * NIKs are extracted from the DN while displaying endtries in the different tabes
   */
  public static String getNikFromDn(String dn)
  {
   if(dn==null || dn.trim().length()==0)
    {
    	return null;
    }
    
    StringTokenizer st = new StringTokenizer(dn,",");
    
    if(st.hasMoreTokens())
    {
      String token = st.nextToken();
      if(token==null || token.length()==0)
      {
        return null;
      }
      return token.substring(token.indexOf("=")+ 1,token.length() );
    } 
    return null;
  }
}
