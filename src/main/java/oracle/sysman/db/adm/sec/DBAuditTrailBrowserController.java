/*
 * Drives the pages that browse audit trail contents for four trail types: failed logins,
 * privilege, object and statement trails. A single DBAuditTrailDisplayContentsObject bean is
 * created on the "displayContents" event and kept in the controller cache under "objectBean". For
 * the trail type named by the trailType request parameter, onDisplayContents moves the prepared
 * filter columns and from, where and order-by clauses out of the cache and into that bean. It then
 * counts rows and either shows them all or sends the user to the data browsing option page. The
 * trail type is also cached under AUDIT_TRAILTYPE_KEY, so later requests that lack the parameter
 * can still build the header, the breadcrumb link and the cancel redirect back to auditHome.
 */
package oracle.sysman.db.adm.sec;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.schm.DisplayContentsController;
import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.audit.DBAuditTrailDisplayContentsObject;

import org.apache.log4j.Category;

public class DBAuditTrailBrowserController 
   extends DisplayContentsController

{

   private static Category s_log               = Category.getInstance("em.db.adm.sec.dbAuditTrailBrowser");
   /**
    * The class name is handed to AdminObjectFactory to instantiate the display bean.
    */
   public static final String DISPLAYCONTENTS_OBJECT_CLASS =
      DBAuditTrailDisplayContentsObject.class.getName();
   /**
    * This page is the default page and the only page on which show/hide events toggle SQL display.
    */
   public static final String DB_AUDIT_TRAIL_CONTENTS_PAGE =
      "/database/security/audit/dbAuditTrailContentsPage";
   /**
    * This cache key remembers the last trailType seen in a request, for requests such as the
    * option page that arrive without it.
    */
   final static String AUDIT_TRAILTYPE_KEY = "audTrailType";

    /**
     * The superclass bean lookup is replaced by the audit bean, which is taken from the cache or
     * created there.
     */
    protected Object getBean(
        PageInfo pageInfo)
    {
        return getDBAuditTrailDisplayContentsObject(pageInfo);
    }
    
    protected String 
       onEvent(
          String event,  
          PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        if ( pageName == null)
        {
          // An empty string lets the equals comparisons below run without a null check.
          pageName = "";
        }

        if(s_log.isDebugEnabled())
        {
            s_log.debug("Entered onEvent()");
            s_log.debug("Event           = " + event);
            s_log.debug("Page Name = " + pageName);
        }                                                            
        // For example, event "show" on the contents page calls setShowSQL(true) and redisplays the
        // same page. On any other page, show and hide fall through to the superclass.
        if ((event.equals("show") || event.equals("hide")) &&
              ( pageName.equals(DB_AUDIT_TRAIL_CONTENTS_PAGE)))
        {
          getDBAuditTrailDisplayContentsObject(pageInfo).setShowSQL(event.equals("show"));
          return pageName;
        }
        else if (event.equals("return") )
        {
           // "return" is routed to onReturn, which ends in the superclass cancel handling.
           return onReturn(pageInfo);
        }

        return super.onEvent(event, pageInfo);
    }
    
    protected String onDisplayContents(PageInfo pageInfo) 
    {   
        if(s_log.isDebugEnabled())
        {
            s_log.debug("Entered onDisplayContents()");
        }                                                            

        HttpServletRequest request = pageInfo.getServletRequest();
        DBAuditTrailDisplayContentsObject bean =
           getDBAuditTrailDisplayContentsObject(pageInfo);        
        // filterCols stays null for an unknown or missing trail type, which skips the column setup
        // further down.
        Vector filterCols = null;
        Object param = request.getParameter("trailType");
        String audTrailType = "";
        if (param != null)
        {
           audTrailType = (String)param;
        }
        NLSUtil.getBundle(AuditMsg.class.getName(), request);

        //---------------------------------------------------------------------
        // Get the prefilled columns from cache and set it as the filtercolums
        // in bean.
        //----------------------------------------------------------------------
        
        if (audTrailType.equals("auditFailedLogins"))
        {
           // Each cached piece is read and then removed, so it is applied to the bean only once.
           filterCols = (Vector)getCachedObject(pageInfo, "", "audFailedLoginFilterCols");
           removeCachedObject(pageInfo, "", "audFailedLoginFilterCols");

           //--- Get the where clause, when the rows are fetched ---- //
           String whereClause = (String)getCachedObject(pageInfo, "", "whereClause");
           removeCachedObject(pageInfo, "", "whereClause");
           bean.setWhereClause(whereClause);
           
           //---- Get the order by clause ----//
           String orderByClause = (String)getCachedObject(pageInfo, "", "orderByClause");
           removeCachedObject(pageInfo, "", "orderByClause");
           bean.setOrderByClause(orderByClause);
        }
        else if (audTrailType.equals("auditPrivilegeTrail"))
        {
           // Privilege trails also take a from clause, and applyWhereKeyword is turned off along
           // with it.
           filterCols = (Vector)getCachedObject(pageInfo, "", "privAudFilterColumns");
           removeCachedObject(pageInfo, "", "privAudFilterColumns");

           //--- Get the from clause
           String fromClause = (String)getCachedObject(pageInfo, "", "fromClause");
           removeCachedObject(pageInfo, "", "fromClause");
           bean.setFromClause(fromClause);

           //--- Get the where clause, when the rows are fetched ---- //
           String whereClause = (String)getCachedObject(pageInfo, "", "whereClause");
           removeCachedObject(pageInfo, "", "whereClause");
           bean.setWhereClause(whereClause);
           
           //---- Get the order by clause ----//
           String orderByClause = (String)getCachedObject(pageInfo, "", "orderByClause");
           removeCachedObject(pageInfo, "", "orderByClause");
           bean.setOrderByClause(orderByClause);
           bean.setApplyWhereKeyword(false);
        }
        else if (audTrailType.equals("auditObjectTrail"))
        {
           // The object trail reads no where clause. A blank from clause is left untouched in the
           // cache, and the filter columns are removed only at the end of this branch.
           filterCols = (Vector)getCachedObject(pageInfo, "", "objAudFilterColumns");
           String fromClause = (String)getCachedObject(pageInfo, "", "fromClause");
           // -- The from clause may be blank; it is only applied
           // when it has a value.
           if (fromClause != null && fromClause.trim().length() > 0)
           {
             bean.setFromClause(fromClause);
             removeCachedObject(pageInfo, "", "fromClause");
             bean.setApplyWhereKeyword(false);
           }

           //---- Get the order by clause ----//
           String orderByClause = (String)getCachedObject(pageInfo, "", "orderByClause");
           removeCachedObject(pageInfo, "", "orderByClause");
           bean.setOrderByClause(orderByClause);

           removeCachedObject(pageInfo, "", "objAudFilterColumns" );
        }
        else if (audTrailType.equals("auditStatementTrail"))
        {
           // The statement trail uses only filter columns.
           filterCols = (Vector)getCachedObject(pageInfo, "", "stmtAudFilterColumns");
           removeCachedObject(pageInfo, "", "stmtAudFilterColumns");
        }
        
        // Column setup runs only when filter columns came from the cache. A SQLException from
        // setColumnsInfo is swallowed, so setFilterColumns still runs, and display option 1 is
        // set.
        if ( filterCols != null  )
        {   
          try
          {
            bean.setColumnsInfo();
          }
          catch (java.sql.SQLException e)
          {}
          bean.setFilterColumns(filterCols, true);
          bean.setDisplayOption(1);
        }

        // If counting fails, numRows stays -1, which takes the else branch and displays all rows.
        int numRows = -1;
        try
        {
          numRows = bean.getNumRowsInfo();
        }
        catch ( java.sql.SQLException sqle)
        {}
        
        String pageName = "" ;        
        // With 2001 rows the warning and the option page are shown; with exactly 2000 rows every
        // row is displayed.
        if ((numRows > 2000))
        {
            // The warning goes into the "info" request attribute, with the title "Warning" and the
            // bean's display option text as the main text.
            Hashtable errors = new Hashtable();
            errors.put("titleText",  "Warning");
            errors.put("mainText", bean.getDisplayOptionText());
            request.setAttribute("info", errors);
            try
            {
              // No filter columns chosen yet, so preselect the available ones.
              if (bean.getFilterColumns().size()  == 0 )
              {
                bean.presetAvailableColumns();
              }
              bean.setDisplayOption(1);
            }
            catch ( java.sql.SQLException sqle)
            {}
            pageName = "/database/schema/dataBrowsingOptionPage";
        }
        else
        {
            // Display option 0 is set only when no filter columns exist; otherwise the option
            // already on the bean is kept.
            if (bean.getFilterColumns().size()  == 0 )
            {
          bean.setDisplayOption(0);
            }
            pageName = onDisplayAllRows(pageInfo);
        }
        return pageName;
    }    

    /**
     * The bean is returned from the cache when present. A new bean is created only when an event
     * parameter exists and nothing is cached yet.
     */
    protected DBAuditTrailDisplayContentsObject 
        getDBAuditTrailDisplayContentsObject(PageInfo pageInfo) 
    {
        if(s_log.isDebugEnabled())
        {
            s_log.debug("Entered getDBAuditTrailDisplayContentsObject()");
        }                                                            
        HttpServletRequest request = pageInfo.getServletRequest();

        getCachedObject(pageInfo, "objectBean");
        DBAuditTrailDisplayContentsObject bean = 
           (DBAuditTrailDisplayContentsObject)getCachedObject(pageInfo, "objectBean") ;
        String event = request.getParameter("event");
        // cancelURL is stored in both the cache and the request on every call, even when the
        // cached bean is returned straight away.
        setCachedObject(pageInfo, "cancelURL", getCancelURL(pageInfo));
        request.setAttribute("cancelURL", getCancelURL(pageInfo));
        if(s_log.isDebugEnabled())
        {
            s_log.debug("Event   = " + event);
            s_log.debug("cancelURL   = " + getCancelURL(pageInfo));
        }
        // Without an event parameter only a cached bean is returned; no new bean is created.
        if (event == null)
        {
            return bean;
        }
        // A cached bean is reused for every event, including "displayContents", so it is not
        // rebuilt until the cache entry is cleared.
        if (bean != null)
        {
            if(s_log.isDebugEnabled())
            {
                s_log.debug("Bean already exists in cache, just returning it.");
            }
            return bean;
        }
        String sname = getSchemaName(pageInfo);
        String oname = getObjectName(pageInfo);
        String otype = getObjectType(pageInfo);
        if(s_log.isDebugEnabled())
        {
            s_log.debug("sname = " + sname);
            s_log.debug("oname = " + oname);
            s_log.debug("otype   = " + otype);
        }

        try
        {                                                        
                //---------------------------------------------------------------------------------
                // Create an instance of the bean, used to display the contents of the object
                // passed by it's name and schema.
                //---------------------------------------------------------------------------------
                if (event.equals("displayContents") )
                {
                    // All setters run before initialize(), which is called last with the
                    // connection, schema, name, locale and type in place.
                    bean = (DBAuditTrailDisplayContentsObject)AdminObjectFactory.getObjectForCreate(DISPLAYCONTENTS_OBJECT_CLASS);
                    bean.setEMConnection(getEMConnection(pageInfo));
                    bean.setSchemaName(sname);
                    bean.setName(oname);
                    bean.setLocale(NLSUtil.getClientLocale(request));
                    bean.setDBObjectType(otype);
                    bean.initialize();
                }
                else
                {
                // Events other than "displayContents" take the superclass bean, cast to the audit
                // type. A failed cast is caught below like any other error.
                bean = (DBAuditTrailDisplayContentsObject)super.getBean(pageInfo);
            }
        }
        catch (Exception e)
        {
            s_log.error("Unable to create the audit trail display bean", e);
            // Any creation failure is logged and rethrown unchecked, so callers declare no checked
            // exception for it.
            throw new RuntimeException(e);
        }
        
        setCachedObject(pageInfo, "cancelURL", getCancelURL(pageInfo));
        // Caching the bean lets later calls return it at the cached-bean check above.
        setCachedObject(pageInfo, "objectBean", bean); 
        if(s_log.isDebugEnabled())
        {
            s_log.debug("cancelURL   = " + getCancelURL(pageInfo));
        }
        return bean;
    }   

    protected String getHeader(
        PageInfo pageInfo, 
        String event) 
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(AuditMsg.class.getName(), request);
      String fileName = pageInfo.getFileName();
      // The option page gets the generic filter title; every other page gets the trail-specific
      // header.
      if ( fileName != null && fileName.equals("/database/schema/dataBrowsingOptionPage") )
      {
         return rb.getString("FILTER_RESULT");
      }
        return getAuditContentsPath(pageInfo);
   }

   //--------------------------------------------------------------
   // Method : getAuditContentsPath 
   // Returns the header text for the current audit trail type,
   // also used in the breadcrumb path.
   //--------------------------------------------------------------
   protected String getAuditContentsPath(PageInfo pageInfo)
   {
      // An empty header is returned when the trail type is unknown or unavailable.
      String header = "";
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(AuditMsg.class.getName(), request);
      
      //---- Take the param from request ------//
      Object param = request.getParameter("trailType");
      String audTrailType = "";
      
      // A request parameter overrides the cached value and is cached in turn. For example,
      // trailType=auditObjectTrail gives the AUDITED_OBJS header, and later requests without the
      // parameter reuse it from the cache.
      if (param != null)
      {
         audTrailType = (String)param;
         setCachedObject(pageInfo, AUDIT_TRAILTYPE_KEY, audTrailType); 
      }
      else 
      {
         // ----return from cache -----//
         audTrailType = (String)getCachedObject(pageInfo, AUDIT_TRAILTYPE_KEY);
      }

      //---- Not able to get from the request or cache ----//
      if (audTrailType == null)
      {
         return header;
      }
      
      if (audTrailType.equals("auditPrivilegeTrail"))
      {
         header = rb.getString("AUDITED_PRIVS");
      }
      else if (audTrailType.equals("auditObjectTrail"))
      {
         header = rb.getString("AUDITED_OBJS");
      }
      else if (audTrailType.equals("auditStatementTrail"))
      {
         header = rb.getString("AUDITED_STMTS");
      }
      else if (audTrailType.equals("auditFailedLogins"))
      {
        header = rb.getString("AUDITED_FAILED_LOGINS");
      }
      return header;
   }
   
    public Link [] getNavigatorPath(
        PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();
        // The breadcrumb is built in order: target links, then the audit trails path, an optional
        // trail link on the option page, and finally the bean's header.
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
        AuditHomeController.setAuditTrailsNavigationPath(pageInfo,links);
        request.getParameter("event");
        String pageName = pageInfo.getFileName();
        DBAuditTrailDisplayContentsObject bean =
          getDBAuditTrailDisplayContentsObject(pageInfo);
        
        if ((pageName != null) && pageName.equals("/database/schema/dataBrowsingOptionPage"))
        {
           //------- to add a link in breadcrump path --------//
           Link tmplink = new Link();
           // The link's name and text are both the trail header.
           tmplink.setName(getAuditContentsPath(pageInfo));
           tmplink.setText(getAuditContentsPath(pageInfo));
           String eventParam = "";
           String audTrailType = (String) getCachedObject(pageInfo, AUDIT_TRAILTYPE_KEY);
           if (audTrailType == null)
           {
             audTrailType = "";
           }
          
           // An unknown or missing trail type leaves eventParam empty, so the URL ends in
           // "event=".
           if (audTrailType.equals("auditPrivilegeTrail"))
           {
              eventParam = "showAuditedPrivs";
           }
           else if (audTrailType.equals("auditObjectTrail"))
           {
              eventParam = "showAuditedObjs";
           }
           else if (audTrailType.equals("auditStatementTrail"))
           {
              eventParam = "showAuditedStmts";
           }
           else if (audTrailType.equals("auditFailedLogins"))
           {
             eventParam = "showFailedLogins";
           }
           // For context "/em" and a privilege trail, this yields
           // "/em/console/database/security/auditHome?event=showAuditedPrivs". The target, type,
           // cmeTarget and cmeType request parameters are then appended.
           StringBuffer destUrl = new StringBuffer(request.getContextPath());
           destUrl .append("/console/database/security/auditHome?event=")
                   .append(eventParam);
           //------ propagate the request parameters of target------------//
           tmplink.setDestination(
              ParamUtil.appendParams(destUrl.toString(),
                                     "target,type,cmeTarget,cmeType",request)) ;
           links.addElement(tmplink);
        }
      
        DBObjectLinkFactory.addPlainLink(links,bean.getHeader());
        // Links keep the order in which they were added to the vector.
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        
        return path;
    }

    protected String getDefaultPage()
    {                                                                
        return DB_AUDIT_TRAIL_CONTENTS_PAGE;
    }
    protected void resetBean(PageInfo pageInfo) 
    {
      super.resetBean(pageInfo);
      // Removing the trail type keeps a later visit from inheriting the previous trail.
      removeCachedObject(pageInfo, AUDIT_TRAILTYPE_KEY);
   }

   protected String onCancel(PageInfo pageInfo) 
   {
      if(s_log.isDebugEnabled())
      {
         s_log.debug("Entered onCancel()");
      }                                                            

      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      String event = request.getParameter("event");

      String value =  request.getParameter("value");
      String source = request.getParameter("source");

      DBAuditTrailDisplayContentsObject bean = 
                  getDBAuditTrailDisplayContentsObject(pageInfo);

      int displayOption = bean.getDisplayOption();
      if(s_log.isDebugEnabled())
      {
      s_log.debug("pageName   = " + pageName);
      s_log.debug("event      = " + event);
      s_log.debug("value      = " + value);
      s_log.debug("source    = " + source);
      s_log.debug("displayOption = " + displayOption);
      }

      //-------------------------------------------
      // If this is the case of filtering columns
      //-------------------------------------------
      if ((pageName  != null) &&
          pageName.equals("/database/schema/dataBrowsingOptionPage") )
      {
        //--- Get the audit trail type from cache ----//
        String audTrailType = (String)getCachedObject(pageInfo, AUDIT_TRAILTYPE_KEY); 
        // A missing trail type becomes "showFailedLogins", which matches no branch below, so the
        // default event is kept. Unknown types behave the same way.
        String eventParam = "showFailedLogins";
        
        if (audTrailType == null)
        {
           audTrailType = "showFailedLogins";
        }

        if (audTrailType.equals("auditPrivilegeTrail"))
        {
           eventParam = "showAuditedPrivs";
        }
        else if (audTrailType.equals("auditObjectTrail"))
        {
           eventParam = "showAuditedObjs";
        }
        else if (audTrailType.equals("auditStatementTrail"))
        {
           eventParam = "showAuditedStmts";
        }
        else if (audTrailType.equals("auditFailedLogins"))
        {
           eventParam = "showFailedLogins";
        }
        String destUrl = request.getContextPath();;
        destUrl += "/console/database/security/auditHome?event=" + eventParam; 
        //------ prepare link and set the forward page -------//
        // Propagate the request parameters of the target.
        destUrl = ParamUtil.appendParams(destUrl, "target,type,cmeTarget,cmeType",request);
                setPageForward(pageInfo, new PageForward(destUrl, true));
        // Null is returned because the page forward set just above decides where the request goes.
        return null;
      }

      String returnStr = super.onCancel(pageInfo); 
      if(s_log.isDebugEnabled())
      {
      s_log.debug("returnStr   = " + returnStr);
      }                                                            
      return returnStr;
   }
   
   /**
    * Logs the request parameters and then calls the superclass onCancel directly, so the
    * option-page redirect in this class's onCancel is skipped.
    */
   protected String onReturn(PageInfo pageInfo) 
   {
      if(s_log.isDebugEnabled())
      {
         s_log.debug("Entered onReturn()");
      }

      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      String event = request.getParameter("event");

      String value =  request.getParameter("value");
      String source = request.getParameter("source");

      if(s_log.isDebugEnabled())
      {
         s_log.debug("pageName   = " + pageName);
         s_log.debug("event      = " + event);
         s_log.debug("value      = " + value);
         s_log.debug("source    = " + source);
      }

      String returnStr = super.onCancel(pageInfo);
      if(s_log.isDebugEnabled()){
         s_log.debug("returnStr   = " + returnStr);        	
      }

      return returnStr;
   }	   
}
