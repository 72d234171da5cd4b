/*
 * Serves the advanced replication admin pages on top of DistribPageHandler. It handles the
 * "showSql" and "return" events itself and passes every other event to the parent. For table
 * paging and sorting, it keeps the rows the user has checked before moving the view. That applies
 * to a UIXDataSource that a subclass returns from getUIXDataSource, or otherwise to the parent's
 * table sources. Show SQL runs in three steps: the form is validated, the current page is recorded
 * as "prevPage", and the user goes to the Show SQL page only when the bean has SQL to show. Other
 * helpers send the user to the database homepage after a cache timeout and filter request
 * parameters through SQL-name and script-injection checks.
 */
package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.dist.DistribPageHandler;
import oracle.sysman.db.adm.dist.streams.CompPageUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.util.UIXDataSource;

public class AdvReplicationController extends DistribPageHandler {
    private static final Log4jLogger s_log =  Log4jLogger.getInstance(AdvReplicationController.class);

    /**
     * getHelpTopic compares this path to the page file name, and handleShowSql returns it as the
     * next page, so both uses must share one path form.
     */
    protected static final String SHOW_SQL_PAGE ="/database/dist/advRepl/setup/showSQL";
    
    /**
     * Passed to setHostCredsSegment in the constructor, so every subclass uses this credentials
     * segment.
     */
    protected static final String AR_HOST_CREDS_SEG = "advreplHostCreds";

    public AdvReplicationController(){
        // Set the host credentials segment
        setHostCredsSegment(AR_HOST_CREDS_SEG);
    }

    /**
     * Get the help topic for the current page.
     */     
    public String getHelpTopic(PageInfo pageInfo) {
        String pageName = pageInfo.getFileName();
        String topic = null;
         // Only the Show SQL page gets its own help topic here; every other page uses the parent's
         // topic.
         if ( pageName.equals(SHOW_SQL_PAGE) ){
            topic ="advrp_cs_administration_replicated_objects_show_sql";
	 }
       else
            topic = super.getHelpTopic(pageInfo);

        return topic;

    }

    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException {
        System.out.println("AdvRepl: AdvReplicationController  : Event --> " + event);
        String pageName = "";

        if (event.equals("showSql")) {
            pageName = handleShowSql(pageInfo);
        }
          else if ( event.equals("return") ){
             // Returns the "prevPage" parameter directly as the next page, which is null when the
             // parameter is absent.
             return pageInfo.getServletRequest().getParameter("prevPage");
        }else {
            pageName = super.onEvent(event, pageInfo);
        }

        return pageName;
    }

    /**
     * Return the name of the previous page.
     */
    protected String onReturn(PageInfo pageInfo) {
        return pageInfo.getServletRequest().getParameter("prevPage");
    }
    

    /**
     * Override the onGoto() method to record the selected indexes of
     * the page. Sets the start index to navigate in the page.
     */
    protected void onGoto(PageInfo pageInfo)
        throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();

        try {
            String source = request.getParameter("source");
            System.out.println("AdvReplicationCtr --- ongoto source : " + source);

            // An absent or empty "source" means no table raised the event, so nothing changes.
            if ((source == null) || (source.equals(""))) {
                return;
            }

            // A subclass-supplied UIXDataSource takes this path and the parent onGoto is never
            // called. Checked rows are saved before the start index moves so they survive the page
            // change. For example, value "11" sets the start index to 11, and a missing value
            // resets it to 1.
            if (getUIXDataSource(pageInfo) != null) {
                UIXDataSource uiDS = getUIXDataSource(pageInfo);
                String value = request.getParameter("value");
                saveSelectedIndexes(request, uiDS);

                if (value != null) {
                    uiDS.setStartIndex(Integer.parseInt(value));
                } else {
                    uiDS.setStartIndex(1);
                }
                return;
            }
            // When there is no UIXDataSource, only a TableUIDataSource source is handed to the
            // parent; any other kind of source is ignored.
            Object sourceObject = getSourceObject(pageInfo, source);

            if (sourceObject != null) {
                if (sourceObject instanceof TableUIDataSource) {
                    super.onGoto(pageInfo);
                }
            }

        } catch (Exception e) {
            // Any failure, including a NumberFormatException from a non-numeric "value", is logged
            // and rethrown with only its message text.
            logException(e);
            throw new ServletException(e.toString());
        }
    }
    
    protected void setRequestAttributes( PageInfo pageInfo ) {
       super.setRequestAttributes( pageInfo );
       HttpServletRequest request = pageInfo.getServletRequest();
       // The "header" and "cancelURL" attributes are set after the parent's attributes, so they
       // override any the parent set under the same names.
       request.setAttribute(
             "header",
             getPageHeader( pageInfo ) );
       request.setAttribute(
    		   "cancelURL",
            getCancelURL( pageInfo ) );
    }

    /**
     * Return URL for the Cancel button in the page.
     */
    protected String getCancelURL( PageInfo pageInfo ) {

        // Hook for subclasses; with this default the "cancelURL" attribute is null.
        return null;
    }

    /**
     * Save the selected indexes of the table.
     * Set the indexes in the display set.
     */
     protected void saveSelectedIndexes( HttpServletRequest request,
                                        UIXDataSource uiDS ) {
         //Set the selection in the Dataset
        if( ( request.getAttribute( "mulitipleselectionUIDS" ) == null ) ||
            ( ( (String) request.getAttribute( "mulitipleselectionUIDS") )
                               .trim()
                               .equals( "" ) ) ) {
            return;
        }

        // Selection is restored only when the request attribute "mulitipleselectionUIDS" (spelled
        // as the code spells it) is non-blank. The "uixDSName" attribute names the data set to
        // read. Both are request attributes, not parameters, so they must be set on the request
        // before this runs.
        String datasourceName = (String)
            request.getAttribute( "uixDSName" );

        if ( ( datasourceName == null ) || ( datasourceName.trim().equals( ""))) {
            return;
        }

        ServletRequestDataSet dset =
            new ServletRequestDataSet( request, datasourceName.trim() );
        // Reads the checked row indices from the request data set named by "uixDSName". An empty
        // data set leaves the selection in uiDS as it was.
        int[] selIndices = MultipleSelectionBean.getSelectedIndices( dset );

        if ( ( dset == null ) || ( dset.getLength() <= 0 )) {
            return;
        }
        uiDS.setSelected( selIndices );
    }
   protected UIXDataSource getUIXDataSource( PageInfo pageInfo )
      throws ServletException, IOException {
      // Returning null sends onGoto down the source-object path; a subclass with a UIXDataSource
      // table overrides this.
      return null;
   }
    /**
     * Override the onSort() method to record the selected indexes.
     * Sorts the table on the chosen column.
     */
    protected void onSort(PageInfo pageInfo)
        throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();

        try {
            String source = request.getParameter( "source" );
            System.out.println("Source of sort event = " + source);

            if ((source == null) || (source.equals(""))) {
                return;
            }
            Object sourceObject = getSourceObject(pageInfo, source);

            // TwoDDataSource sources are sorted by the parent. Every other source, including a
            // null source object, takes the UIXDataSource path.
            if (sourceObject instanceof TwoDDataSource) {
                super.onSort(pageInfo);
            } else {
                UIXDataSource uiDS = getUIXDataSource(pageInfo);
                System.out.println("Sort for UIXDataSource : " + uiDS);
                saveSelectedIndexes(request, uiDS);

                if (uiDS == null) {
                    return;
                }
                String value = request.getParameter("value");

                if ((value == null) || (value.length() <= 0)) {
                    return;
                }
                int colIndex = Integer.parseInt(value);
                String state = uiDS.getColumnSortingStatusString(colIndex);

                // The second argument is false only when the column's status string is exactly
                // "ascending", and true for null or any other status. For example, value "2" on a
                // column whose status is "ascending" calls sort(2, false).
                uiDS.sort(colIndex,
                        ((state == null) || !state.equals("ascending")));

            }
        } catch (Exception e) {
            logException(e);
            throw new ServletException(e.toString());
        }
    }

    /**
     * Check to see whether the page is to be rendered in Grid mode.
     *
     * @return boolean Whether the page is to be rendered in Grid mode.
     */
    protected boolean isGridControl(PageInfo pageInfo) {
        // Grid control is used whenever the console is not running in embedded DB Console mode.
        return!EMServletUtil.isEmbeddedDBConsoleMode();
    }
    
    protected void setReturnUrl(PageInfo pageInfo){
        String prevPgName = pageInfo.getServletRequest().getParameter("pageName");
        // Stores the "pageName" parameter as the request attribute "prevPage"; onReturn and the
        // "return" event read a request parameter of that same name.
        pageInfo.getServletRequest().setAttribute("prevPage", prevPgName);
    }

    /**
     * handle "Show SQL" event
     *
     * @param  pageInfo PageInfo
     * @return          String
    *
     * @throws         ServletException, IOException
     */
    protected String handleShowSql(PageInfo pageInfo)
        throws ServletException, IOException {
        // Validation comes first: any errors keep the user on the submitting page, and the bean is
        // never read.
        Hashtable errors = onSubmitForm(pageInfo);
        if ((errors != null) && (!errors.isEmpty())) {
            HttpServletRequest request = pageInfo.getServletRequest();
            request.setAttribute("errors", errors);
            // Stay on the current page to show the errors
            return request.getParameter("pageName");
        }
        setReturnUrl(pageInfo);
        // Only a DBObject bean is checked for empty SQL; any other bean goes straight to the Show
        // SQL page.
        Object bean = this.getBean(pageInfo);

        if (bean instanceof DBObject) {
            DBObject object = (DBObject) bean;
            Vector sql = object.getSqlList();

            // If the sql statement(s) are unchanged, display an information
            // message and stay on the current page.
            if ((sql == null) || (sql.isEmpty())
                    || ((sql.size() == 1) && (sql.elementAt(0)).equals(""))) {

                HttpServletRequest request = pageInfo.getServletRequest();

                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                if (errors == null) {
                    errors = new Hashtable();
                }
                errors.put("titleText", rb.getString("INFORMATION"));
                errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
                request.setAttribute("info", errors);
                return request.getParameter("pageName");
            }

        }

        return SHOW_SQL_PAGE;
    }
    
    /* Handles cache manager timeouts: when the user has been idle on the page for
     * more than the cache expiration period, forward to the homepage and
     * display a timeout message */
    @Override
    protected boolean handleCacheMgrTimeout(PageInfo pageInfo,String objectType)
    {
      if(s_log.isDebugEnabled())
          s_log.debug("AdvReplicationController:handleCacheMgrTimeout: IN");
      
      HttpServletRequest request =pageInfo.getServletRequest();
      HttpSession session =request.getSession();
      request.getParameter("pageName");
      String classname =this.getClass().getName();
      
      if(s_log.isDebugEnabled())
      {
         s_log.debug(classname +": session last accessed time " +new Date(request.getSession().getLastAccessedTime()).toString());
         s_log.debug(classname  +": current time in milliseconds is " +System.currentTimeMillis());
         s_log.debug(classname  +": cachemgr timeout time " +RootController.CACHE_EXPIRATION_TIME);
         s_log.debug(classname  +": current time in string format "+ new Date().toString()); 
      }
      
      
      // Idle time is the current time minus the session's last access, both in milliseconds. For
      // example, a last access at 1,000,000 and a current time of 2,300,000 give 1,300,000, which
      // triggers the forward only if it exceeds CACHE_EXPIRATION_TIME.
      if(System.currentTimeMillis() - session.getLastAccessedTime() > RootController.CACHE_EXPIRATION_TIME )
      {
         if(s_log.isDebugEnabled())
          s_log.debug("Objects in the cachemgr have expired after cachemgrtimeout.");
       
       String forwardUrl ="";
       HashMap hmForwardUrl =new HashMap();
       ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
       // The homepage URL carries the timeout message, a "doLoad" event and the "Databases"
       // context type. The URL-encoded "type" parameter is passed as the target type, and "target"
       // and "type" are then appended from the request.
       hmForwardUrl.put("timeout_msg",rb.getString("OBJECT_TIMEOUT_MSG"));
       hmForwardUrl.put("event","doLoad");
       hmForwardUrl.put("ctxType","Databases");
      
       forwardUrl= LinkingUtil.getHomepageURL(request, URLUtil.encode(request.getParameter("type")), hmForwardUrl);
       if(s_log.isDebugEnabled())
           s_log.debug("forwardURL is " +forwardUrl);
     PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,"target,type",request), true);
      setPageForward(pageInfo, pageFwd);
      // True tells the caller that a page forward has been set; false means the cache has not
      // expired and no forward is set.
      return true;
      }
     return false;
    }
    
    public static String cleanORAErrors(String errorString, Locale locale) {
        // Both overloads use SqlUtil.cleanORAErrors; the request overload uses the request's
        // locale.
        return SqlUtil.cleanORAErrors(errorString, locale);
    } 
    
    public static String cleanORAErrors(String errorString, HttpServletRequest request) {
        return cleanORAErrors(errorString, request.getLocale());
    }

    protected String getReqParameter(HttpServletRequest request, String param)
    {
       // The two-argument form always passes ignoreError as true.
       return this.getReqParameter(request,param,true);
    }

    protected String getReqParameter(HttpServletRequest request, String param, boolean ignoreError)
    throws CheckFailedException
    {
        String value = null;
        try
        {
            // A null request or name returns null, and an absent or empty parameter is returned as
            // it is, unchecked.
            if(request == null || param == null)
                return value;
            value = request.getParameter(param);            
            if(value == null || value.equals(""))
                return value;
            // A non-empty value must pass SQLCheckUtil.QualifiedSQLName, and the value that check
            // returns is what the caller gets.
            return SQLCheckUtil.QualifiedSQLName(value);
        }
        catch(CheckFailedException ce)
        {
            // When the name check fails and ignoreError is false, the exception propagates. When
            // it is true, the raw value is returned unless CompPageUtil.checkScriptInjection flags
            // it, in which case a new CheckFailedException is thrown.
            if(!ignoreError)
                throw ce;
            else if(CompPageUtil.checkScriptInjection(value))
            {
                if(s_log.isDebugEnabled())
                    s_log.debug("Trying to inject script for param: " + param);
                throw new CheckFailedException();
            }
        }
        return value;
    } 

    
}
