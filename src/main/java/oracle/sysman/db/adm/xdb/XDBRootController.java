/*
 * Provides shared behavior for the XDB console controllers. Breadcrumbs are built from the common
 * target links followed by links that each subclass adds. Multipart form posts are turned into a
 * parameter map, with uploaded files saved to temporary files, and forwarded to a controller URL;
 * other requests go to the parent's event handling. The class also builds XDBRequestParams from a
 * fixed set of request parameters, routes log calls so that debug output is written only when
 * debug is enabled, and keeps a per-page select-schema bean in the controller cache.
 */
package oracle.sysman.db.adm.xdb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.adm.SelectSchemaObject;
import oracle.sysman.emo.xdb.XDBRequestParams;

public abstract class XDBRootController extends DBController 
{

    /**
     * All debug messages should go to logging handler belonging to this
     * category em.xdb.
     */
    protected static final Log4jLogger m_logger =
        Log4jLogger.getInstance( "em.xdb" );
    
    // All the request parameters that needs to be go to the search page
    public static final  String SEARCH_PG_PARAMS =  "target,type,cmeTarget,cmeType,objectType,otype";
    
    public static final  String DB_PARAMS = "target,type,cmeTarget,cmeType";
    
    /**
     * List of all the request parameters that are kept when building the
     * XDBRequestParams for a page
     */
    public static final  String STORE_PARAMS_LIST =  "target,type,cmeTarget,cmeType,objectType,otype,oname,sname,cancelURL,event,source,pageName";
      
    private static final int XDB_CHECK_DONE =     0x00000000; //0
    private static final int XDB_INSTALLED =      0x00000001; //1
    private static final int XDB_NOT_INSTALLED =  0x00000010; //16
      
    private int m_iXDBCheckValue=-1;   
   
    public XDBRootController() 
    {
        super();
    }
    
    /**
     * Builds the breadcrumb trail in order: the shared target links are added first, then the
     * subclass's page links are appended to the same vector.
     */
    public Link[] getNavigatorPath( PageInfo pageInfo )
    {
        Link[] arrBreadCrumbs = null;
        Vector vLinks = new Vector() ;
        HttpServletRequest servletReq = pageInfo.getServletRequest();
        
        // Get the target, cme target and object links and add it
        // to the breadcrumb
        DBObjectLinkFactory.addTargetLinks( pageInfo, vLinks, 5 );

        // This will be implemented by each derived controller
        addPageBreadCrumbs( pageInfo, pageInfo.getFileName(), vLinks );
        
        // The vector is copied into an array of exactly its size, so the result has no empty
        // slots; it is empty only if neither step added a link.
        arrBreadCrumbs = new Link[vLinks.size()] ;  
        vLinks.copyInto( arrBreadCrumbs );
        return arrBreadCrumbs;
    }
    
    /**
     * Checks whether the XDB option is supported by the database.
     * 
     * @param  pageInfo
     * 
     * @return true if XDB is installed on the database of the connection.  
     */
    public boolean isXDBInstalled ( PageInfo pageInfo)
    {
    
        // The result stays false unless the connection reports the option as supported, and it is
        // logged at debug level before returning.
        boolean retVal =false;
        EMConnection emConn = getEMConnection(pageInfo);
        // option 22 is the XDB option
        if(emConn.isOptionSupported((short) 22))
            retVal = true;
       
        logDebugMessage("XDBRootController.isXDBInstalled() returns: "+retVal);
        return retVal; 
    }
    
    /**
     * Multipart posts are handled entirely here and never reach the parent's handleEvent; all
     * other requests go straight to the parent.
     */
    protected PageForward handleEvent( PageInfo pageInfo  ) throws
                                                        java.io.IOException, 
                                                        javax.servlet.ServletException    
    {                      
        logDebugMessage ("########### XDBRootController.handlEvent() called...");
        HttpServletRequest request = pageInfo.getServletRequest();

        if (MultipartFormHandler.isMultipartRequest( request ) )
        {
            logDebugMessage(" ####### XDBRootController.handleEvent(), request is multi-part......");
            MultipartFormHandler formHandler = new MultipartFormHandler( request );
            // The encoding is set before any part is read, so that parameter values are decoded as
            // UTF-8.
            formHandler.setCharacterEncoding( "UTF-8" );
            MultipartFormItem formItem = null;      
            String name;
            String mapValue;                                              

            HashMap paramsMap = new HashMap(); 
            
            while ( (formItem = formHandler.getNextPart() ) != null ) 
            {
                name = formItem.getName();
                logDebugMessage(" ####### XDBRootController.handleEvent(), item name is: "+name);
                
                // A part with a null file name is a plain parameter, and a part with a non-empty
                // file name is a file. A part whose file name is the empty string matches neither
                // test and is dropped.
                if (isParameter( formItem ) ) 
                {                                        
                    mapValue = formItem.getValue();     
                    paramsMap.put(name,mapValue);
                }
                else if( isFile( formItem ) )
                {                           
                    logDebugMessage(" ####### XDBRootController.handleEvent(), item name is type of file " );
                    // Each uploaded file goes to a new temporary file with an "xdb" prefix and
                    // ".xsd" suffix. The map then holds its path under the part name and the
                    // client's file name under the part name plus "FileName". For example, part
                    // "schemaFile" yields keys "schemaFile" and "schemaFileFileName".
                    File tempFile = File.createTempFile("xdb",".xsd" );                                                                                                
                     // Create file output stream with temp file created
                    FileOutputStream fileOutStream = new FileOutputStream( tempFile );                         
                    logDebugMessage(" ###### XDBRootController.handleEvent(), temp file created with name:"+tempFile.getCanonicalPath());
                    try
                    {    
                        logDebugMessage(" ###### XDBRootController.handleEvent(), writing to file......");
                        formItem.writeFile( fileOutStream );
                        logDebugMessage(" ###### XDBRootController.handleEvent(), writing over......");    
                        
                    }
                    finally
                    {
                        // Closing in finally releases the stream even when writeFile throws. In
                        // that case the IOException leaves handleEvent and nothing is forwarded.
                        fileOutStream.close();
                    }
                    paramsMap.put(name,tempFile.getCanonicalPath());
                    paramsMap.put(name+"FileName", formItem.getFilename());
                }                
            } // while
            
            // This runs after all parts are read, so it overrides any multipart part named
            // cancelURL. A missing or empty request value falls back to the search redisplay URL.
            if ( request.getParameter( "cancelURL" ) != null  && !request.getParameter( "cancelURL" ).equalsIgnoreCase( "")  )
                paramsMap.put( "cancelURL", request.getParameter( "cancelURL" ) );
            else
                paramsMap.put( "cancelURL", getSearchRedisplayUrl( pageInfo ) );
            
            // This loop only logs the collected entries and does not change the map.
            Iterator keyIter = paramsMap.keySet().iterator();
            Object key = null,value = null;
            
            while (keyIter.hasNext() ) 
            {                
                key = keyIter.next();
                value=paramsMap.get(key);
                logDebugMessage(" ###### XDBRootController.handlEvent(), item name:"+key+"with value:"+value+" added to hashMap");
            }
                        
        //Forward this(containing all event requests(name & value pairs)) request to controller
        String url =URLUtil.getURL( request.getContextPath() +  "/console" + getFwdControllerPath(), paramsMap );
        // The target and object identifying parameters are copied from the incoming request onto
        // the forward URL, which already carries the map entries as its query.
        url =ParamUtil.appendParams( url, "target,type,cmeTarget,cmeType,objectType,otype", request );
        logDebugMessage(" ###### XDBRootController.handleEvent(), forwarding the request to url: "+url);                                       
        return new PageForward( url, true );                             
        }  
        else
        {    
             logDebugMessage(" ######## XDBRootController.handleEvent(), request is not for Multipart.....");
             return super.handleEvent( pageInfo );
         }         
   } // handleEvent
 
    
    /**
     * DEBUG messages go through logDebugMessage, so they are written only when debug is enabled.
     * Any other level is logged unconditionally.
     */
    protected void logMessage ( String msg, Level priority )
    {
        if ( priority.equals( Log4jLevel.DEBUG ) ) 
        {
            logDebugMessage ( msg );
        } 
        else 
        {
            m_logger.log( priority, msg );
        }        
    }

    /**
     * Same routing as logMessage, but the throwable is passed along so that its stack trace is
     * logged with the message.
     */
    protected void logException ( String msg, Throwable exception, Level priority ) 
    {
        if ( priority.equals( Log4jLevel.DEBUG ) ) 
        {
            logDebugMessage ( msg, exception );
        } 
        else 
        {
            m_logger.log( priority, msg, exception );
        }        
    }

    protected void logDebugMessage( String msg )
    {
        if ( m_logger.isDebugEnabled() )
        {
            m_logger.log( Log4jLevel.DEBUG, msg );
        }
    }
    /**
    * Log the debug message along with the exception encountered.
    * 
    * @param msg a <code>String</code> containing the debug message.
    * @param th the <code>Throwable</code> to be logged.
    */
    protected void logDebugMessage ( String msg, Throwable th ) 
    {
        if ( m_logger.isDebugEnabled() )
        {
        m_logger.log( Log4jLevel.DEBUG, msg, th );
        }        
    }
    
    /**
     * Each subclass appends its own page links to vLinks. The vector already holds the target
     * links, and its final order is the breadcrumb order.
     */
    protected abstract void addPageBreadCrumbs( PageInfo pageInfo,
                                             String destPage,
                                             Vector vLinks ) ;   
    
    /**
     * Path appended after "/console" when handleEvent forwards a multipart post. Subclasses can
     * override it to forward elsewhere.
     */
    protected String getFwdControllerPath()
    {
        return "database/xdb/XDBRoot"; 
    }     
  

    /**
     * Passing null keeps whatever cancelURL the request carries.
     */
    protected XDBRequestParams getRequestParams( PageInfo pageInfo )
    {
        return getRequestParams(pageInfo, null);    
    }
    
    
   /**
    * Gathers the request parameters listed in STORE_PARAMS_LIST
    * and creates an XDBRequestParams from them
    *
    * @param pageInfo    The page info object for controller
    * @param cancURL     The cancel URL to use, or null to keep the request's one
    * @return XDBRequestParams  is an object representing the XDBRequestParams
    */
   protected XDBRequestParams getRequestParams( PageInfo pageInfo, String cancURL ) {
       HttpServletRequest req = pageInfo.getServletRequest();
       XDBRequestParams params= null;
       String contextPath = req.getContextPath();
       Hashtable paramsTable = new Hashtable();
       
       // collect all the request parameters
       Enumeration paramNames = req.getParameterNames();
       while (paramNames.hasMoreElements()) {
           Object name = paramNames.nextElement();
           // accept only the parameters found in STORE_PARAMS_LIST
            if (("," + XDBRootController.STORE_PARAMS_LIST + ",").indexOf("," + name.toString() + ",") != -1)
            {
                if(name.toString().equals("cancelURL"))
                {
                    String value = req.getParameter(name.toString());
                    
                    // The check ignores case. A value such as "javascript:x" contains "SCRIPT"
                    // after upper-casing, so it is stored URL-encoded instead of as sent.
                    if (value.toUpperCase().indexOf("SCRIPT") != -1)
                    {
                        paramsTable.put(name, URLEncoder.encode(req.getParameter(name.toString())));
                    }
                    else
                    {
                        paramsTable.put(name, value);
                    }
                }
                else
                {
                    paramsTable.put( name, req.getParameter(name.toString()));
                }
                
            }
       }
       
       // An explicit cancel URL replaces any value taken from the request.
       if ( cancURL != null ) 
           paramsTable.put( "cancelURL", cancURL );
       
        // The locale comes from the client request, and the context path is passed so the params
        // object can build URLs.
        params = new XDBRequestParams(paramsTable, NLSUtil.getClientLocale( req ), contextPath);
        logDebugMessage("XDBRequestParams created is: "+params );
        return params;
    }
    
    /**
     * Whether the multipart item is an uploaded file with a file name.
     */
    protected boolean isFile( MultipartFormItem formItem )
    {
        if ( formItem.getFilename() != null && formItem.getFilename().length() > 0 )
        {
             return true;
         }
         else
             return false;
        
    }
    /**
     * Whether the multipart item is a plain form parameter.
     */
    protected boolean isParameter( MultipartFormItem formItem )
    {
        // Only a null file name counts as a parameter; an empty-string file name returns false
        // here and also false from isFile.
        if ( formItem.getFilename() == null )
            return true;
        return false; 
    }
    
    /**
     * Resetting first drops any cached bean, so getSelectSchemaBean creates a fresh one with the
     * current connection. The bean and destination are then placed on the request for the select
     * schema page.
     */
    protected String onXDBResourceSelectSchemaEvent( PageInfo pageInfo )
    {
    	String newPage = null;
    	resetSelectSchemaBean( pageInfo );
    	HttpServletRequest req = pageInfo.getServletRequest();
    	req.setAttribute( "selectSchemaBean", getSelectSchemaBean( pageInfo ) );
    	req.setAttribute( "selectSchemaDestination", getSelectSchemaDestination() );
    	newPage = "/database/selectSchema";
    	return newPage;
 	}
 	
 	/**
 	 * Behaves exactly like onXDBResourceSelectSchemaEvent: it resets the bean, sets the same
 	 * request attributes and returns the same page.
 	 */
 	protected String onXDBResourceChangeSchemaEvent( PageInfo pageInfo )
 	{
 	    String newPage = null;
 	    resetSelectSchemaBean( pageInfo );
 	    HttpServletRequest req = pageInfo.getServletRequest();
 	    req.setAttribute( "selectSchemaBean",getSelectSchemaBean(pageInfo) );
 	    req.setAttribute( "selectSchemaDestination", getSelectSchemaDestination() );
 	    newPage = "/database/selectSchema";
 	    return newPage;
 	}
 	
 	/**
 	 * Returns the cached bean, or creates one bound to the page's connection with a destination
 	 * resolved from the XDBResource path.
 	 */
 	protected SelectSchemaObject getSelectSchemaBean( PageInfo pageInfo )
    {
        SelectSchemaObject beanObj = null;
        beanObj = ( SelectSchemaObject ) getCachedObject( pageInfo, "selectSchemaBean" );
        if ( beanObj == null)
        {
            try
            {
                beanObj = ( SelectSchemaObject ) 
                            AdminObjectFactory.getObjectForCreate( "oracle.sysman.emo.adm.SelectSchemaObject" );
                beanObj.setEMConnection( getEMConnection( pageInfo ) );
                beanObj.setDestination( resolveURLPrefix( pageInfo,"/database/xdb/XDBResource"));
            }
            catch (AdminObjectException excp)
            {
                // A creation failure is logged only at debug level, and beanObj stays null.
                logException( "Exception in creating admin object" ,excp , Log4jLevel.DEBUG );
            }
        }
        // The result is stored in the cache whether it was found, newly created or null, so a null
        // from a failed creation is also cached and returned.
        setCachedObject( pageInfo, "selectSchemaBean", beanObj ); 
        return beanObj;
    }
    
    protected String getSelectSchemaDestination()
    {
         // client side javascript that passes the selected schema back to
         // the schema name field of the opener's search page
         return "javascript:lovSelect( window.opener.document.searchPage.schemaName )";
    }
    
    /**
     * Removing the cache entry forces the next getSelectSchemaBean call to create a new bean.
     */
    protected void resetSelectSchemaBean( PageInfo pageInfo )
    {
        removeCachedObject( pageInfo, "selectSchemaBean" );
    }
}
