package oracle.sysman.db.adm.xdb;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.ParameterNames;
import oracle.sysman.db.rsc.xdb.EventsMsg;
import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.xdb.XDBConstants;
import oracle.sysman.emo.xdb.events.Constants;
import oracle.sysman.emo.xdb.events.RepositoryEvents;

public class EventsController extends XDBRootController 
        implements XDBConstants, Constants, ParameterNames
{

    protected void addPageBreadCrumbs( PageInfo info
                                     , String   destPage
                                     , Vector   vLinks 
                                     )
    {      
        HttpServletRequest request = info.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle( EventsMsg.class.getName()
                                             , request
                                              );
        Link l2 = new Link();
        l2.setName( rb.getString( "REPOSITORY_EVENTS"));
        l2.setDestination("" );
        l2.setText( rb.getString( "REPOSITORY_EVENTS"));
        vLinks.add(l2);
    }

    /**
     * Implementation for abstract method defined in super class.
     * Returns the RepositoryEvents bean for the current connection.
     * @param PageInfo the page info object for controller
     * @return Object the RepositoryEvents bean for this controller
     */
    protected Object getBean(PageInfo info)
    {
        HttpServletRequest request=info.getServletRequest();
        EMConnection conn = getEMConnection( request );
        RepositoryEvents bean = RepositoryEvents.getInstance( conn );
        bean.setLocale(request.getLocale()); 
        return bean;                  
        
    }
    protected  String onEvent( String eventName, PageInfo info ) throws ServletException , IOException   
    {
         /* For viewing Events page, the database version should be 11.1 
        * or higher. To check this we will first use the isXDBInstalled()
        * flag. If return value of this method is true, then check the
        * database version, if >= 11.1 then proceed with onEvent flow. In
        * all other cases return the XDB not installed error for this page.
        */
        HttpServletRequest request = info.getServletRequest();
        EMConnection conn = getEMConnection(request);
        if(isXDBInstalled(info)  &&  conn.isVersionEqualOrHigher("11.1"))
            return "/database/xdb/events/repository";
        else
        {
            Hashtable errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle( XDBErrMsg.class.getName(), info.getServletRequest() ); 
            errors.put("titleText", rb.getString( "XDB_SETUP_ERROR"));
            errors.put("mainText", rb.getString("XDB_NOT_INSTALLED")); 
            request.setAttribute( "errors", errors );              
            return onCancel(info); 
        }
    }     
    protected String handleSort(PageInfo info) throws IOException, ServletException
    {       
        HttpServletRequest servletReq= info.getServletRequest();
        
        String newPage=super.handleSort(info);
        
         /*
         * source is the key which identify if the sort was called on
         * the eventDataSourceUI table
         */
        String source= servletReq.getParameter("source");
        
        //Puts the bean for the sorted table into the request and picks the page
        newPage=getBeanForTableSource(source, info);
        return newPage;
    }
    private String getBeanForTableSource(String source, PageInfo info)
    {
        HttpServletRequest servletReq= info.getServletRequest();

         if (source != null)
         {
             if ("eventDataSourceUI".equalsIgnoreCase(source))
             {
                 RepositoryEvents eventsBean = (RepositoryEvents)getBean(info);
                 servletReq.setAttribute("objectBean", eventsBean);
                 servletReq.setAttribute("defaultBean", eventsBean);
                 return "/database/xdb/events/repository" ;
                 
             }
         }
         else
         logMessage("Source parameter not set", Log4jLevel.DEBUG);      
         return "";
               
    }    
     protected String getHelpTopic(PageInfo pageInfo)
     {
         // will return the help online subtopic id string corresponding to on the page 'key'
         String helpTopic = null;
         String pageName= (String)this.getCachedObject(pageInfo,"pageName");
         if (pageName == null)
             return null;
         
         if (pageName.equals("/database/xdb/events/repository"))
             helpTopic="xmldb_cs_view_event_listeners_page";
         
         return helpTopic;
         
     }
   

 }
