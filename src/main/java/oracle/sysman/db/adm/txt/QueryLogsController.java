/*
 * Serves three pages: the query statistics page, the page that turns query statistics on or off
 * for a Text index, and a shared index list page. onEvent picks a handler by event name and
 * records the chosen page with setFileName, which setPageTitle later reads to pick the heading.
 * The index list comes from a TextIndexHealthList cached under HEALTH_BEAN_NAME. The query results
 * come from a QueryLogList cached under a key built from the connection user name. The
 * enable/disable apply step runs on a progress page, and index name and status are kept in the
 * session until the applyquerystatdone event reads them back.
 */
package oracle.sysman.db.adm.txt;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.txt.TextMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.txt.QueryLogList;
import oracle.sysman.emo.txt.TextCommandHandler;
import oracle.sysman.emo.txt.TextIndexHealthList;
import oracle.sysman.emo.util.UIXDataSource;

/**
  * This is the controller for the Query Logs page
**/
public class QueryLogsController extends DBController
{
   //..list of events
   public static final String HEALTH_BEAN_NAME = "HEALTH_BEAN";
   /**
    * Event names dispatched by onEvent; load, list-indexes and index-selection events come in
    * pairs, one for the query log page and one for the enable/disable page, because both use the
    * same index list page.
    */
   private static final String QUERY_LOG_LOAD_EVENT = "load";
   private static final String ENABLE_DISABLE_LOAD_EVENT = "endisqlog";
   private static final String QUERY_LOG_LIST_INDEXES_EVENT = "listIndexes";
   private static final String ENABLE_DISABLE_LIST_INDEXES_EVENT = "endislistIndexes";
   private static final String QUERY_LOG_LIST_INDEX_SEL_EVENT = "queryLogIndexSelReturn";
   private static final String ENABLE_DISABLE_LIST_INDEX_SEL_EVENT = "endisIndexSelReturn";
   private static final String GO_EVENT = "goQry";
   private static final String APPLY_EVENT = "applyquerystat";
   private static final String APPLY_DONE_EVENT = "applyquerystatdone";


   //..pages controlled by this controller
   private static final String QUERY_LOG_PAGE = "/database/txt/querylog/queryLogStats";
   /**
    * setPageTitle compares pageInfo.getFileName() with these paths, so a changed path must still
    * match there or the page falls back to the default heading.
    */
   private static final String ENABLE_DISABLE_PAGE = "/database/txt/querylog/enableDisableQueryStats";
   private static final String LIST_INDEXES_PAGE = "/database/txt/querylog/listIndexes";

   private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.txt.querylog");


   //...........................................................................
   // On Event
   //...........................................................................

   /**
      Dispatch to specific action
    **/
   protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
   {

      HttpServletRequest request = pageInfo.getServletRequest();
      // A session is created if none exists, because the list-index branches and the apply events
      // keep values there between requests.
      HttpSession session = request.getSession(true);
      s_log.debug("ROWAN eventName:" + event);
      // Any event that no branch below matches is answered with the query log page.
      String forwardPage = QUERY_LOG_PAGE;

       /*
       4.  We need to set the data from UIX table component
       */
         if(QUERY_LOG_LIST_INDEX_SEL_EVENT.equals(event))
         {
             // This test sits outside the else-if chain below; the chain still runs, but none of
             // its names equals this event, so the page chosen here is kept.
             forwardPage = onQueryLogIndexSelReturnEvent (pageInfo);
         }
       // Turns the chosen row of the index list into an index name and looks up that index's
       // current query statistics status.
       if(ENABLE_DISABLE_LIST_INDEX_SEL_EVENT.equals(event))
       {
           forwardPage = onEnableDisableIndexSelReturnEvent(pageInfo);
       }
      else if (QUERY_LOG_LIST_INDEXES_EVENT.equals (event))
      {
         /*
         1.  We should call the populate of the healthbean
         2.  We need to cache the healthbean

         */
         onListIndexesEvent(pageInfo);
         // Records in the session which selection event belongs to this listing; the
         // enable/disable branch below stores its own name under the same key.
         session.setAttribute("indexSelReturnEvent", QUERY_LOG_LIST_INDEX_SEL_EVENT);
         forwardPage = LIST_INDEXES_PAGE;
      }
       else if (ENABLE_DISABLE_LIST_INDEXES_EVENT.equals (event))
       {
           onListIndexesEvent(pageInfo);
           session.setAttribute("indexSelReturnEvent", ENABLE_DISABLE_LIST_INDEX_SEL_EVENT);
           forwardPage = LIST_INDEXES_PAGE;
       }

      else if (GO_EVENT.equals(event))
      {
         onGoEvent(pageInfo);
         forwardPage = QUERY_LOG_PAGE;
      }
      else if ( event.equals("goto") )
      {
         // handleGoto moves a table's start index and chooses the page from the source parameter.
         forwardPage = handleGoto(pageInfo);
      }

      else if (QUERY_LOG_LOAD_EVENT.equals(event))
      {
          // The query log page first opens with a row count of 50 in the request.
          request.setAttribute("numRowsToFetch", "50");
          forwardPage = QUERY_LOG_PAGE;
      }
       else if (ENABLE_DISABLE_LOAD_EVENT.equals(event))
       {
           // The enable/disable page opens with status disabled until an index is chosen.
           request.setAttribute("status", "disabled");
           forwardPage = ENABLE_DISABLE_PAGE;
       }
       else if (APPLY_EVENT.equals(event))
       {
           // forwardPage takes the ENABLE_DISABLE_PAGE returned by onEnableDisableApplyEvent, so
           // validation errors are shown there; any redirect to the progress page comes from the
           // PageForward it sets.
           forwardPage = onEnableDisableApplyEvent(pageInfo);
       } else if (APPLY_DONE_EVENT.equals(event))
       {
           s_log.debug("ROWAN1:" + forwardPage);
           // Builds the result message from the index name and status that
           // onEnableDisableApplyEvent put in the session before the progress page ran.
           forwardPage = afterEnableDisableApplyEvent(pageInfo);
           s_log.debug("ROWAN:" + forwardPage);
       }

      // setPageTitle reads this file name to choose the heading, so it must match one of the page
      // constants.
      pageInfo.setFileName(forwardPage);
      return forwardPage;
   }

   protected void setRequestAttributes(PageInfo pageInfo)
   {
      super.setRequestAttributes(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      // The title is chosen from the file name that onEvent set.
      setPageTitle(pageInfo);      
      // getBean returns null if creating the list fails, so the size is printed only for a list.
      QueryLogList queryList = (QueryLogList)getBean(pageInfo);
      System.out.println("QueryLogsController setting queryList : "+queryList);
      if (queryList != null)
         System.out.println("QueryLogsController  queryList size: "+queryList.getLength());

      // The attribute is null when getBean could not reach the connection or the cache.
      request.setAttribute("queryList", queryList);
   }

   /**
    * Method that returns the cached QueryLogList of the current user,
    * creating and caching a new one if none exists.
    *
    * @param pageInfo  page info holding the servlet request
    */
   protected Object getBean( PageInfo pageInfo )
   {
         HttpServletRequest request = pageInfo.getServletRequest();
         try
         {
             // One list is cached per database user: a connection user named U gets the key
             // QueryLogList_U, so two users of the console do not share results.
             QueryLogList queryList = (QueryLogList)
                 getCachedObject(pageInfo,
                   "QueryLogList_"+ this.getEMConnection(pageInfo).getUsername());
             if (queryList == null)
             {
                 queryList = new QueryLogList();
                 setCachedObject(pageInfo, "QueryLogList_" + this.getEMConnection(pageInfo).getUsername(), queryList);
             }

             // The locale is set on every call, not only at creation, because a cached list may
             // have been made for a request with another client locale.
             queryList.setLocale(NLSUtil.getClientLocale(request));
             return (queryList);
         }
         catch (Exception ex)
         {
             // Any failure, including getting the connection, is logged and ends in a null return.
             logException(ex);
             if (s_log.isDebugEnabled()) s_log.debug(
                 "Exception creating QueryLogList ::  " + ex.toString());
         }
         return null;
   }



   /**
    * Method that creates and returns an array of navigator links
    */
   public Link[] getNavigatorPath( PageInfo pageInfo )
   {
      Vector linkVec = new Vector();

      // The factory adds the target's links first and this class then adds its own entry, so the
      // path ends with Query Logs.
      oracle.sysman.db.adm.DBObjectLinkFactory.addTargetLinks(
            pageInfo, linkVec, 3 );

      addTargetLinks( pageInfo, linkVec );

      // copyInto keeps the Vector's insertion order in the array.
      Link[] links = new Link[linkVec.size()];
      linkVec.copyInto( links );
      return links;
   }

   /**
    * Helper method that add the links related to the target.
    */
   public static void addTargetLinks( PageInfo pageInfo, Vector links )
   {
      // Adds one link with the fixed label Query Logs; the label is not read from a resource
      // bundle.
      DBObjectLinkFactory.addLink( pageInfo.getServletRequest(), links,
          "Query Logs", null, null, null, null );

   }

    public void setPageTitle(PageInfo pageInfo)
   {

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = pageInfo.getFileName();
        ResourceBundle rbt;
        rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
        // The OEM pattern is filled with the login user name as argument {0}.
        MessageFormat msgFmt = new MessageFormat(rbt.getString("OEM"));
        Object[]      args   = new Object[] { LoginUtil.getUserName(request) };
        String        oemmsg = msgFmt.format(args);

        // The default heading, used for any file name none of the three tests below match.
        String pageMainHead = rbt.getString("QUERY_STATISTICS");

        //..setting the right title for the pages for which this controller
        //..manages
        if(pageName.equals(LIST_INDEXES_PAGE))
        {
          pageMainHead = rbt.getString("TEXT_INDEX_PROMPT");
        }
        else
        if(pageName.equals(QUERY_LOG_PAGE))
        {
          pageMainHead = rbt.getString("QUERY_STATISTICS");
        }
         else
             if(pageName.equals(ENABLE_DISABLE_PAGE))
             {
                 pageMainHead = rbt.getString("ENABLE_DISABLE_QUERY_LOG");
             }        

        //..other titles
        request.setAttribute("pageHeader",    pageMainHead);
        // The page title is the formatted OEM prefix followed straight by the heading, with
        // nothing inserted between them.
        request.setAttribute("pageTitle",     oemmsg + pageMainHead);
   }

   /**
    * This method is called when the user wants to list the indexes in the health table
    **/
      public void onListIndexesEvent(PageInfo pageInfo)
      {
         HttpServletRequest request = pageInfo.getServletRequest();
          // The cached health list is dropped first because populateTextIndexList returns any
          // cached list unchanged; without this the list would never be read from the database
          // again.
          resetBean (pageInfo);
          populateTextIndexList (pageInfo);
      }

    /**
     * Returns the cached health list if there is one. Otherwise it builds and populates a new one.
     * When populate fails, the partly filled list is not cached and the error is put in the
     * request, so the next call queries again.
     */
    public TextIndexHealthList populateTextIndexList( PageInfo pageInfo )
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        TextIndexHealthList healthBean = (TextIndexHealthList)
        getCachedObject (pageInfo, HEALTH_BEAN_NAME);
        if (healthBean == null)
        {
            // A new list is built only when none is cached, so the locale is fixed at creation for
            // later requests that reuse it.
            healthBean = new TextIndexHealthList(NLSUtil.getClientLocale(request));

            System.out.println("Health DataSource object is created :"+healthBean);
            // The connection must be set before populate, which reads the health table through it.
            healthBean.setEMConnection(getEMConnection(pageInfo));
            //  Populate the bean with the contents from the health table
            try{
                healthBean.populate();
            } catch (Exception ex)
            {
                logException(ex);
                Hashtable errors =  new Hashtable();
                ResourceBundle dbrb = NLSUtil.getBundle(
                                        DBObjectMsg.class.getName(),
                                        request);
                errors.put("titleText", dbrb.getString("DB_ERROR"));
                errors.put("mainText",ex.getLocalizedMessage());
                request.setAttribute("errors", errors);
                // The list is still put in the request on failure, so the page gets an object
                // beside the error.
                request.setAttribute(HEALTH_BEAN_NAME, healthBean);
                return healthBean;
            }
        }
        request.setAttribute(HEALTH_BEAN_NAME, healthBean);
        // Caching again on every call also keeps a list that was already cached.
        setCachedObject(pageInfo, HEALTH_BEAN_NAME, healthBean);
        return healthBean;
    }

   /**
    * Removes the cached health bean from the cache
    */
   protected void resetBean( PageInfo pageInfo )
   {
      removeCachedObject( pageInfo, HEALTH_BEAN_NAME );
   }

    public String afterEnableDisableApplyEvent(PageInfo pageInfo)
    {
        s_log.debug("ROWAN3:");
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        // These were set by onEnableDisableApplyEvent before the progress page; if they are
        // missing, MessageFormat prints null for that argument.
        String status = (String)session.getAttribute("status");
        String indexname = (String)session.getAttribute("indexname");

               ResourceBundle rbt =
                   NLSUtil.getBundle(TextMsg.class.getName(), request);
               ResourceBundle dbrb =
                   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
               // The pattern gets status as {0} and the index name as {1}.
               MessageFormat msgFmt = new MessageFormat(
                                   rbt.getString("ENABLE_DISABLE_QUERY_STATS_RESULT"));
               Object[]      args = new Object[]
                   { status, indexname};

               String result = msgFmt.format(args);
               Hashtable info = new Hashtable();
               info.put("titleText", dbrb.getString("UPDATE_MESSAGE"));
               info.put("mainText", result);
               // The message goes under info, not errors, and the two session values are not
               // removed here; the next apply removes them at its start.
               request.setAttribute("info", info);
        s_log.debug("ROWAN4:");
        return ENABLE_DISABLE_PAGE;

    }

    public String onEnableDisableApplyEvent(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        // Values from an earlier apply are removed first, so a failed validation leaves nothing
        // stale for a later done event.
        session.removeAttribute("status");
        session.removeAttribute("indexname");
        // Target and type are copied into the return URL below, so the request that comes back
        // from the progress page still names the target.
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        s_log.debug("ROWAN targetName:"+targetName);
        s_log.debug("ROWAN targetNType:"+targetType);
        try
        {
            s_log.debug("QueryLogController : onApplyEvent IN");

            ResourceBundle txtrb =
                NLSUtil.getBundle(TextMsg.class.getName(), request);
            Hashtable errors = new Hashtable();

            String indexname = request.getParameter("indexName");
            String status = request.getParameter("status");


            // The input is echoed back, so the page shows what the user entered when validation
            // fails.
            request.setAttribute("selectedIndexName", indexname);
            request.setAttribute("status", status);


            /*
           Logic for validating the indexName and subsequent display of errors on the page, if any
            */
            if (indexname == null || indexname.trim().length() == 0)

            {
                // Only the index name is checked; the status parameter is passed on as it came in.
                String msg = txtrb.getString("INDEX_NAME_CAN_NOT_BE_EMPTY");
                errors.put("selectedIndexName", msg);
                request.setAttribute("selIndexNameerr", msg);
                request.setAttribute("selIndexNameerrtype", "error");

            }

            // The title and main text are added only after this test, so the count reflects field
            // errors alone.
            if (errors.size() > 0)
            {
                ResourceBundle dbrb =
                    NLSUtil.getBundle(DBMsg.class.getName(), request);
                errors.put("titleText", dbrb.getString("ERROR_VALIDATION_TITLE"));
                errors.put("mainText", dbrb.getString("ERROR_VALIDATION_TEXT"));
                request.setAttribute("errors", errors);

            } else{

            /*  Time to call the ProgressPageUtils  */

                ProcessingCode processingObject = this.new ProcessingCode();
                // The connection and inputs are captured now, while this request is active, for
                // use when run is called later.
                processingObject.setEMConn( getEMConnection(pageInfo) );
                processingObject.setStatus(status);
                processingObject.setIndexName(indexname);

                // A single step named run with empty primary and secondary messages.
                ProcessBean pb = new ProcessBean();
                pb.setProcessingObject(processingObject);
                pb.setPrimaryMessage("");
                pb.addStep("run", "");
                pb.setSecondaryMessage("");

                ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
                pb.setPageHeader(rbt.getString("ENABLE_DISABLE_QUERY_LOG"));
                Hashtable hash = new Hashtable();
                // Success and error both return to this URL, so onEvent routes either outcome to
                // afterEnableDisableApplyEvent.
                hash.put("event", "applyquerystatdone");
                hash.put("target", targetName);
                hash.put("type", targetType);                    
                String destination = URLUtil.getURL(request.getContextPath()+"/console/database/txt/queryLogs", hash);
                s_log.debug("ROWAN RETURN URL:"+destination);
                pb.setReturnURL(destination);
                pb.setErrorURL(destination);
                pb.setSelectedGlobalTabOrButton("targets");
                pb.setSelectedGlobalHeader("allTargets");
                // The bean is stored in the request before the page forward is built from it.
                pb.storeData( request );

                // These are read back by afterEnableDisableApplyEvent when the done event arrives.
                session.setAttribute("indexname", indexname);
                session.setAttribute("status", status);

                // The progress-page forward is set on pageInfo, while the method still returns
                // ENABLE_DISABLE_PAGE.
                PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);
                setPageForward(pageInfo, pageForward);


            }
            s_log.debug("QueryLogController : onapplyEvent OUT");
        } catch (Exception ex)
        {  ex.printStackTrace();
            s_log.debug(ex, ex);
            logException(ex);
            Hashtable errors = new Hashtable();
            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", dbrb.getString("DB_ERROR"));
            errors.put("mainText", ex.getLocalizedMessage());
            request.setAttribute("errors", errors);
        }

        return ENABLE_DISABLE_PAGE;
    }

    /**
     * Holds the connection, index name and status taken from the apply request; run hands all
     * three to TextCommandHandler, and any exception it throws leaves run to its caller.
     */
    public class ProcessingCode

    {
        EMConnection emConn;
        String indexName;
        String status;


        public void setEMConn(EMConnection emcon)
        {
            this.emConn = emcon;
        }

        public void setIndexName(String idxName){
            this.indexName = idxName;
        }
        public void setStatus(String stat)
        {
            this.status = stat;
        }

        public void run() throws Exception

        {
            // The handler is fetched when run is called, not when the object is built.
            TextCommandHandler handler = TextCommandHandler.getInstance();
            s_log.debug("ROWAN10");
            handler.enableDisableQueryStats (this.emConn, this.indexName, this.status);
            s_log.debug("ROWAN11");
        }

    }

    /**
     * Copies the index name, row count and result title kept in the per-user list into the
     * request, so the query log page shows the last search.
     */
    public void setPageAttributes(PageInfo pageInfo)

    {
       HttpServletRequest request = pageInfo.getServletRequest();
       QueryLogList queryList = (QueryLogList) getBean(pageInfo);
       request.setAttribute("selectedIndexName",queryList.getSelIndexName());
       request.setAttribute("numRowsToFetch",queryList.getNumRowsToFetch());
       request.setAttribute("resultTitle",queryList.getResultTitle());
    }
    /**
     * Validates the index name and row count, fills the per-user list on success, and always ends
     * by copying the list's state into the request, on error paths too.
     */
    public void onGoEvent(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Fetched before the try block, so the list is the same one that setPageAttributes reads
        // at the end.
        QueryLogList queryList = (QueryLogList) getBean(pageInfo);
        try
        {
            System.out.println("QueryLogController : onGoEvent IN");

            ResourceBundle txtrb =
                NLSUtil.getBundle(TextMsg.class.getName(), request);
            Hashtable errors = new Hashtable();

            String indexname = request.getParameter("indexName");
            String numRows = request.getParameter("numRowsToFetch");

            // The inputs are stored before validation, so even rejected values are shown again by
            // setPageAttributes.
            queryList.setSelIndexName (indexname);
            queryList.setNumRowsToFetch (numRows);
            /*
           Logic for validating the indexName and subsequent display of errors on the page, if any
            */
            if (indexname == null || indexname.trim().length() == 0)

            {
                String msg = txtrb.getString("INDEX_NAME_CAN_NOT_BE_EMPTY");
                errors.put("selectedIndexName", msg);
                request.setAttribute("selIndexNameerr", msg);
                request.setAttribute("selIndexNameerrtype", "error");

            }

            // The row count is only checked for being non-blank; it reaches populateQueryList as a
            // string, unchanged.
            if (numRows == null || numRows.trim().length () == 0)

            {
                 String msg = txtrb.getString ("NUM_ROWS_TO_FETCH_CAN_NOT_BE_EMPTY");
                 errors.put("numRowsToFetch", msg);
                 request.setAttribute("numRowsErr", msg);
                 request.setAttribute("numRowsErrType", "error");

             }

            // Both field errors, if present, are reported together under one validation title.
            if (errors.size() > 0)
            {
                ResourceBundle dbrb =
                    NLSUtil.getBundle(DBMsg.class.getName(), request);
                errors.put("titleText", dbrb.getString("ERROR_VALIDATION_TITLE"));
                errors.put("mainText", dbrb.getString("ERROR_VALIDATION_TEXT"));
                request.setAttribute("errors", errors);

            }
            else
            {
                //populate
            TextCommandHandler handler = TextCommandHandler.getInstance();
            // The list is filled with the rows the handler returns for this index and row count.
            queryList.populate (handler.populateQueryList (this.getEMConnection(pageInfo), indexname, numRows) );

             ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
                  // The title pattern gets the index name as {0} and the row count as {1}; an
                  // index A.B with 50 rows fills them as A.B and 50.
                  MessageFormat msgFmt = new MessageFormat(rbt.getString("SLOW_QUERY_RESULT_TITLE"));
                  Object[]      args = new Object[]
                      { indexname, numRows};

                  String resultTitle = msgFmt.format(args);
                  queryList.setResultTitle(resultTitle);



            }
            System.out.println("QueryLogController : onGoEvent OUT");
        } catch (Exception ex)
        {
            ex.printStackTrace();
            // Database and lookup failures alike end up as one DB_ERROR message.
            logException(ex);
            Hashtable errors = new Hashtable();
            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", dbrb.getString("DB_ERROR"));
            errors.put("mainText", ex.getLocalizedMessage());
            request.setAttribute("errors", errors);
        }

        //enforce the rules
        setPageAttributes(pageInfo);
    }

    protected String handleSort(PageInfo pageInfo)
            throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String forwardPage = null;
        try {
            String source = request.getParameter("source"); //get the UIX source for the query

            // With no source there is nothing to sort and the method returns null.
            if (source == null || source.equals("")) { //nothing to sort without a source

            } else { //source is set, then need to execute appropriate function
                // A TwoDDataSource is sorted by the base class and forwardPage stays null; any
                // other source is resolved to a UIXDataSource and sorted by sortIt.
                Object sourceObject = getSourceObject(pageInfo, source);
                if (sourceObject instanceof TwoDDataSource) {
                    // sorting small table data source handled by DBController's base implementation.
                    super.onSort(pageInfo);
                } else {
                    UIXDataSource tmpUIXds =
                        (UIXDataSource)getUIXDataSource(pageInfo);

                    if (tmpUIXds != null) //sort the UIX data source
                        forwardPage = sortIt(pageInfo, tmpUIXds);

                }
            }
            return forwardPage;

        } catch (Exception e) {
            logException(e);
            // Only the exception text is kept in the ServletException.
            throw new ServletException(e.toString());
        }
    }

     private String onQueryLogIndexSelReturnEvent (PageInfo pageInfo)
     {
         int index = -1;
         String indexName = null;
         String indexOwner = null;
         HttpServletRequest request = pageInfo.getServletRequest();
         // The per-user query list is dropped, so results, title and index from the previous
         // search do not carry over to the newly chosen index.
         removeCachedObject(pageInfo, "QueryLogList_"+ this.getEMConnection(pageInfo).getUsername());

         String selIdx = request.getParameter("selectedIdx");
         String numRows = request.getParameter("numRowsToFetch");
         // The row count typed before opening the list is carried back to the query log page.
         request.setAttribute("numRowsToFetch", numRows);
         if ((selIdx != null) && (selIdx.trim().length() >0))
         {
             try {
                 // selectedIdx counts from 1 within the visible page: selectedIdx 3 with start
                 // index 11 gives row 3 + 11 - 1 = 13. Column 0 holds the name and column 2 the
                 // owner.
                 int relativeIndex = new Integer(selIdx.trim()).intValue();
                 TextIndexHealthList healthDS = populateTextIndexList(pageInfo);

                 System.out.println("CURRENT START INDEX VALUE IS :"+healthDS.getStartIndex());
                 System.out.println("Health DataSource object is:"+healthDS);
                 index = relativeIndex + healthDS.getStartIndex()-1;
                 indexName = (String)healthDS.getDataAt (index, 0);
                 indexOwner = (String)healthDS.getDataAt (index, 2);

             } catch (Exception ex)
             {
                 // Any failure, such as a non-numeric selectedIdx or a missing row, leaves name
                 // and owner null.
                 index = -1;
             }
         }

         // With no valid selection both parts are null, so the attribute reads null.null.
         request.setAttribute ("selectedIndexName", indexOwner+"."+indexName);
         return QUERY_LOG_PAGE;
     }

    private String onEnableDisableIndexSelReturnEvent (PageInfo pageInfo)
    {
        int index = -1;
        String indexName = null;
        String indexOwner = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        String selIdx = request.getParameter("selectedIdx");
        String status = request.getParameter("status");
        // The incoming status is echoed first and replaced below if the current status can be
        // read.
        request.setAttribute("status", status);
        if ((selIdx != null) && (selIdx.trim().length() >0))
        {
            try {
                int relativeIndex = new Integer(selIdx.trim()).intValue();
                TextIndexHealthList healthDS = populateTextIndexList(pageInfo);

                // Same row arithmetic as the query log selection: visible position plus start
                // index minus one.
                index = relativeIndex + healthDS.getStartIndex()-1;
                indexName = (String)healthDS.getDataAt (index, 0);
                indexOwner = (String)healthDS.getDataAt (index, 2);

            } catch (Exception ex)
            {
                index = -1;
            }
        }

        request.setAttribute ("selectedIndexName", indexOwner+"."+indexName);
        //..call text command handler to get the current status of query stats for this index
        //then set the status attribute, defaulting to disabled

        TextCommandHandler handler = TextCommandHandler.getInstance();
        try{
        // A null status from the handler is shown as disabled.
        String queryStatus = handler.getQueryStats(this.getEMConnection(pageInfo), indexOwner+"."+indexName);
        if(queryStatus == null)
        {
            queryStatus = "disabled";
        }
        System.out.println("Current Query Stats for :"+indexOwner+"."+indexName+" is:"+queryStatus);
        request.setAttribute("status", queryStatus);
        } catch(Exception ex)
        {
            // If the lookup fails, the status attribute keeps the request parameter set above.
            logException(ex);
        }

        return ENABLE_DISABLE_PAGE;
    }

     public String sortIt(PageInfo pageInfo, UIXDataSource ds)
                          {
                             String destPage = null;
                             HttpServletRequest request = pageInfo.getServletRequest();
                             String source = request.getParameter("source");
                             // The source decides the page to return to; any other source leaves
                             // destPage null.
                             if(source.equals("HEALTHTABLE"))
                                 destPage = LIST_INDEXES_PAGE;
                             else if(source.equals("queryList"))
                                 destPage = QUERY_LOG_PAGE;

                             String value = request.getParameter("value");
                             if ( value != null && value.length() > 0 )
                             {                            //if value is null then it's an invalid operation
                                // value is the column number to sort on.
                                int colIndex = Integer.parseInt(value);
                                String state = ds.getColumnSortingStatusString(colIndex);
                              // A column that reports ascending gets false; any other state,
                              // including none, gets true.
                              ds.sort((colIndex),(state == null || !state.equals("ascending"))?true:false);
                            }
                             return destPage;                                  
                         }

                         protected Object getUIXDataSource(PageInfo pageInfo)
                         {
                             Object retObj = null;
                             HttpServletRequest request = pageInfo.getServletRequest();
                             String source = request.getParameter("source");
                             // HEALTHTABLE gives the cached health list, created if missing, and
                             // queryList gives the per-user QueryLogList; any other source gives
                             // null.
                             if (source.equals ("HEALTHTABLE"))
                                 retObj = populateTextIndexList(pageInfo);
                             else if (source.equals ("queryList"))
                                 retObj = this.getBean(pageInfo);

                             return retObj;
                         }

                         /**
                           Calls the super method to do some additional things that are specific to tablinkview table related work. In
                           our case, the query database table view relies on the start index supported in the Health datasource object
                           to get an ok user experience.
                           @param pageInfo
                           @return  String  Destination Page that we will end up with after this....
                          **/
                         protected String handleGoto(PageInfo pageInfo)
                                             throws ServletException, IOException
                             {
                                 // The base class's page is kept when source is missing or matches
                                 // neither table.
                                 String newPage = super.handleGoto(pageInfo);
                                 HttpServletRequest request = pageInfo.getServletRequest();
                                 String source = request.getParameter("source");


                                 if(source == null) //it's not the UIXDataSource in the right state
                                                    //so just return
                                     return newPage;

                                 if(source.equals("HEALTHTABLE"))
                                 {
                                     // Makes sure the health list is cached and in the request
                                     // before its start index is changed.
                                     populateTextIndexList(pageInfo);
                                     newPage = LIST_INDEXES_PAGE;
                                 } else if (source.equals("queryList"))
                                 {
                                     newPage = QUERY_LOG_PAGE;

                                     // Restores the query page fields from the per-user list.
                                     setPageAttributes(pageInfo);
                                 }


                                 //if source passed is null then it's an invalid operation
                                 if(source != null && !source.equals(""))
                                 {
                                     try
                                     {
                                         // For HEALTHTABLE this returns the list cached just
                                         // above, so the start index is set on the same object
                                         // later used to resolve a selected row.
                                         UIXDataSource tmpUIXDS = (UIXDataSource)getUIXDataSource(pageInfo);

                                         String value = request.getParameter("value");
                                         if(value != null && value.length() > 0)          //if value is null
                                         {                                                //then it's an invalid operation
                                              // The value becomes the new start index: value 11
                                              // makes the selection handlers add 11 - 1 to the
                                              // visible row number.
                                              int index = Integer.parseInt(value);
                                              tmpUIXDS.setStartIndex(index);
                                              System.out.println ("START INDEX IS SET AS:"+index);
                                              System.out.println ("DataSource object is:"+tmpUIXDS);
                                         }
                                     } catch (Exception e)
                                     {
                                         logException(e);
                                         // A non-numeric value or other failure is rethrown as a
                                         // ServletException carrying only its text.
                                         throw new ServletException (e.toString());
                                     }
                                 }

                                 return newPage;
                            }
}
