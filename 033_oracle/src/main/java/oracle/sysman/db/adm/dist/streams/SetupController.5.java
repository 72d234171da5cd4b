package oracle.sysman.db.adm.dist.streams;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.rsc.streams.TTSMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.StreamSetupSQLGenerator;
import oracle.sysman.emo.dist.streams.tts.TTSCommandHandler;

/**
 * This class controls the wizard page for Streams Setup job
 */

public class SetupController extends StreamsController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");

  private static String    WIZARD_PAGE1 = "/console/database/dist/streams/setup?event=showOptions";
  private static String    SUMMARY_PAGE = "/database/dist/streams/setup/summaryPage";
  private static String    SCHEDULE_PAGE = "/database/dist/streams/setup/schedule";
  private static String    DEST_OPT_DBC_PAGE = "/database/dist/streams/setup/destDBControl";
  private static String    SCHEMA_PAGE = "/database/dist/streams/setup/schemaRule";
  private static String    TABLE_PAGE = "/database/dist/streams/setup/tableRule";
  private static String    DEST_OPT_PAGE = "/database/dist/streams/setup/destDB";
  private static String    REPLN_OPT_PAGE = "/database/dist/streams/setup/configRepln";
  private static String    TTS_PAGE = "/database/dist/streams/setup/ts";
  private static String    GLOBAL_EXCLUDE_PAGE = "/database/dist/streams/setup/globalRule";
  private static String    CANCEL_EDIT_SCRIPT = "okSave";
  private static String    DOWNLOAD_SETUP_SQL = "downloadSetupSql";
  private static String    WIZARDNAV = "wizardNavigation";

  StreamSetupSQLGenerator sqlGen = null;
  private String target = null;
  private String type   = null;

  /**
   * Action thats called on loading the controller page.
   * Determines page to be dispatched
   * @param pageInfo PageInfo
   * @return String for action on load for next page
   */
  private String onSetupStreams(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String dbMode   = "ARCHIVELOG";
    String invocationPage = getReqParameter(request, "previousPage");
    String pageName = getReqParameter(request, "pageName");
    String repType = getReqParameter(request, "replType");

    // target and type are kept in fields for building the recovery link below.
    target = getReqParameter(request, "target");
    type   = getReqParameter(request, "type");

    ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);

    // Cached flags from an earlier run of the wizard are cleared so each setup starts fresh.
    removeCachedObject(pageInfo,"invocationPage");
    // Clear the cached display flags so that the Advanced
    // replication options are not shown by default.
    removeCachedObject(pageInfo,"showAdvRepOpt");
    removeCachedObject(pageInfo,"showSchemaExcHeader");
    removeCachedObject(pageInfo,"showExcludeTableHeader");
    removeCachedObject(pageInfo,"showObjList");
    removeCachedObject(pageInfo,"showAdvSumOpt");
    removeCachedObject(pageInfo,"showErrDetails");

    if (invocationPage != null)
    {
      setCachedObject(pageInfo,"invocationPage", invocationPage);
    }

    // check whether db is non-archive mode?
    // If so, return to the options page with an error msg.
    if (!isArchiveLogMode(pageInfo))
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERROR"));
      errors.put("mainText", rb.getString("CONFIG_PROBLEM_MSG"));
      setReqAttribute(request, "errors", errors);

      // Add link
      String link = rb.getString("ENABLE_ARCHIVE_LOG_MODE");

      HashMap  parameter = new HashMap();
      parameter.put("target", target);
      parameter.put("type", type);

      Hashtable urls = new Hashtable();
      String url = URLUtil.getURL(request.getContextPath()+
                        "/console/database/instance/recovery", parameter);
      urls.put(link, url);
      // The link text is the key in both errors and msgUrls, so the message renders it as a link
      // to the recovery URL.
      errors.put(link, "");
      setReqAttribute(request, "msgUrls", urls);

      Hashtable map = new Hashtable();

      map.put("target", getReqParameter(request, "target"));
      map.put("type", getReqParameter(request, "type"));
      map.put("event", "showOptions");
      map.put("previousPage", "dbMain");

      String optPage =  URLUtil.getURL(request.getContextPath() +
                                           "/console/database/dist/streams/setup",
                                           map);
      return optPage; 
    }

    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

    // A null or empty replType starts at the first wizard page. An unrecognised value keeps the
    // pageName sent in the request.
    if (repType != null && !repType.equals(""))
    {
        if (repType.equals("global"))
        {
            if (isGridControl(pageInfo))
            {
                pageName = GLOBAL_EXCLUDE_PAGE;
            }
            else
            {
               pageName = GLOBAL_EXCLUDE_PAGE;
            }
        }
        else if (repType.equals("schema"))
        {
            pageName = SCHEMA_PAGE;
        }
        else if (repType.equals("table"))
        {
            pageName = TABLE_PAGE;
        }
        else if (repType.equals("tts"))
        {
            pageName = TTS_PAGE;
        }
    }
    else
    {
         pageName = WIZARD_PAGE1;

    }

     // The mode is stored as given, even when null or empty.
     bean.setReplicationMode(repType);

    return pageName;
  }

  private PageForward handleSaveOptions(PageInfo pageInfo)
                  throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpServletResponse response = pageInfo.getServletResponse();
    PrintWriter out = null;
    // The generator is fetched once and kept on this controller instance for later downloads.
    if (sqlGen == null)
    {
        sqlGen = StreamSetupSQLGenerator.getInstance();
    }
    try
     {

      String content = null;
      String fname = null;

      String event = request.getParameter("event");
      if(s_log.isDebugEnabled()) 
       {
         s_log.debug("SetupController :: handleSaveOptions");
         s_log.debug("Event is : " + event); 
         s_log.debug("#####################################");
       }

      ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(),
                         request);
      StreamSetupBean bean  = (StreamSetupBean)getBean(pageInfo);
           	
      if(s_log.isDebugEnabled()){ s_log.debug("Got the bean :: " + bean); }
                
      String srcVersion  = bean.getSrcVersion();
      String dstVersion   = bean.getDestVersion();
      boolean is10g       = false;

      if(isVersionEqualOrHigherTo10g(srcVersion) &&
         isVersionEqualOrHigherTo10g(dstVersion))
      { is10g = true; }
       
      // Only the download event produces output. Any other event returns null so that handleEvent
      // falls back to the superclass.
      if (event.equals(DOWNLOAD_SETUP_SQL))
      {
        if (bean != null)
        {
          fname = rb.getString("SETUPFILE");
  	  response.setContentType("application/text/plain; charset=UTF-8");
          response.setHeader("Content-Disposition", "attachment; filename=" + fname);
              
	  bean.setPageInfo(pageInfo);
	  
          // A source of 10.2 or later with a destination of 10.0 or later streams the script
          // straight to the writer. Otherwise the whole script is built as one string first.
          if ( (VersionUtil.compareVersion(srcVersion,"10.2")>=0) &&
	       (VersionUtil.compareVersion(dstVersion,"10.0")>=0))
          {
	     // The writer is forced to UTF-8 so the bytes match the charset in the content type.
	     OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
	    out = new PrintWriter(osw);
            // The script name is cleared on the bean before the generator runs.
            bean.setSetupScriptName(null);
            sqlGen.getReplicationSetupScript(bean, out);
            out.flush();
            out.close();
            // out is nulled after a successful close so the catch block does not close it a second
            // time.
            out = null;
          }
          else
          {
            OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
            out = new PrintWriter(osw);
            /* Call the SQL Generator passing it the bean with pageInformation set
             ** and the flag indicating not to put any warnings in place of the script
             */
            content = sqlGen.getReplicateSQLFor101OrBelow(bean,pageInfo,false);
	    out.write(content);
            out.flush();
            out.close();
            out = null;
            }

            // mark the request as handled after the download
            PageForward p = new PageForward();
            // The script has already been written to the response, so the request is marked
            // handled, with no redirect or forward path.
            p.setHandled(true);
            p.setRedirect(false);
            p.setPath(null);
            return p;
	}
      }
      else
      {
        return null;
      }
      return null;
    }
    catch(Exception ex)
    {
      // The attachment header is cleared so the error page is not offered as a download. This only
      // has an effect while the response is not yet committed.
      response.setHeader("Content-Disposition", null);
      if (out != null)
      {
       out.close();
      }
      out = null;
      if(s_log.isDebugEnabled()){ s_log.debug("###### Exception in save script : ", ex); }
      // show the original page with error
      setReqAttribute(request, "event", CANCEL_EDIT_SCRIPT);
      s_log.debug("SQLException ", ex);
      ResourceBundle rb1 =  ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
      Hashtable errors = new Hashtable();
      errors.put( rb1.getString("ERROR"), ex.toString());
      setErrorMessage(request, "", "error", "ERROR", errors);
      setCachedObject(pageInfo,"saveScriptError", errors);
      return null;
    }
  }

  @Override
  public PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    String event = pageInfo.getServletRequest().getParameter("event");
    PageForward p1 = null;
    // Only "continue" and the download event are handled here. A null result from either passes
    // the request to the superclass.
    if (event != null && event.equals("continue"))
    {
      p1 = handleContinue(pageInfo);
    }
    else if (event != null && event.equals(DOWNLOAD_SETUP_SQL)) 
    {
      p1 = handleSaveOptions(pageInfo);
    }
    if (p1 == null){

      PageForward p =  super.handleEvent(pageInfo);
      
      String pname = pageInfo.getFileName();
      String forwardURL ="";
      HashMap forwardMap = new HashMap();

      String msg = null;
      if (msg != null)
      {

        NLSUtil.getBundle(DBObjectMsg.class.getName(),pageInfo.getServletRequest());

        forwardMap.put("timeout_msg", msg);
        forwardMap.put("event","doLoad");
        forwardMap.put("ctxType", "Databases");
        forwardURL = LinkingUtil.getHomepageURL(pageInfo.getServletRequest(), URLUtil.encode(pageInfo.getServletRequest().getParameter("type")), forwardMap);

        return new PageForward((ParamUtil.appendParams(forwardURL, "target, type", pageInfo.getServletRequest())), true);
      }
      // If the page state does not validate, the user is redirected to the database home page with
      // a timeout message, keeping target and type.
      if (!validateFileNameState(pname,pageInfo)){
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),pageInfo.getServletRequest());
        forwardMap.put("timeout_msg", rb.getString("OBJECT_TIMEOUT_MSG"));
        forwardMap.put("event","doLoad");
        forwardMap.put("ctxType", "Databases");
        String type = pageInfo.getServletRequest().getParameter("type");
        String target =pageInfo.getServletRequest().getParameter("target");
        forwardMap.put("type",type);
        forwardMap.put("target",target);

        forwardURL = LinkingUtil.getHomepageURL(pageInfo.getServletRequest(), URLUtil.encode(type), forwardMap);
        return new PageForward((ParamUtil.appendParams(forwardURL,"target, type" , pageInfo.getServletRequest())), true);

      }
      return p;
    }
    return p1;
  }


  @Override
  protected String  handleGoto( PageInfo pageInfo ) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String currentPageName  = getReqParameter(request, "pageName");
    String nextPageName     = getReqParameter(request, "pageName");
    String source           = getReqParameter(request, "source");

    /* If the source is the wizard navigation pane, then handle a move from one page to another */
    if((source != null) && (WIZARDNAV.equals(source)))
    {
      // This is a wizard move

      StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

      if(bean != null)
      {
        bean.setPageInfo(pageInfo);
      }

      if(isBackwardMove(pageInfo))
      {
        // If its a backward move, then transition to the previous page
        nextPageName = getPreviousPage(pageInfo);
      }
      else
      {
       // On a forward move, each page's handler saves its input and picks the next page, which may
       // be an error page.
       if ( (SCHEMA_PAGE.equals(currentPageName)) ||
            (TABLE_PAGE.equals(currentPageName)) ||
            (GLOBAL_EXCLUDE_PAGE.equals(currentPageName)) )
       {
         nextPageName = handleObjectsPage(pageInfo);
         // The destination credentials warning is dropped whenever the object selection page is
         // submitted.
         removeCachedObject(pageInfo,"DestCredsWarning");
       }
       else if ( (DEST_OPT_PAGE.equals(currentPageName)) ||
                 (DEST_OPT_DBC_PAGE.equals(currentPageName)) )
       {
         nextPageName  = handleCredsPage(pageInfo);
       }
       else if(REPLN_OPT_PAGE.equals(currentPageName))
       {
         nextPageName = handleProcessConfigPage(pageInfo);
       }
       else if(TTS_PAGE.equals(currentPageName))
       {
          nextPageName = handleTTSPage(pageInfo);
          
       }
       else if(SCHEDULE_PAGE.equals(currentPageName))
       {
         nextPageName = handleSchedulePage(pageInfo);
         
       }
      }
      // Release the repository connection when leaving the current page.

      if(currentPageName != null && nextPageName != null && !currentPageName.equals(nextPageName))
      {
        closeReposConn(pageInfo);
      }
      return nextPageName;
    }
    else if((source != null) && ("excludedSchemasPane".equals(source) || (source.equals("selectedObjectPane")) || (source.equals("excludedTablesPane"))))
    {
      StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

      if(bean != null)
      {
       bean.setPageInfo(pageInfo);
       StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

       if(handler == null)
       {
         return null;
       }
       if(bean.isGridControl())
       {
        handler.populateTargetVersions(pageInfo, bean);
       }
       else
       {
        handler.populateTargetVersionsForDBCMode(pageInfo, bean);
       }

        // sameVersion is true only when the source version is non-null and equals the destination
        // version string.
        if ((bean.getSrcVersion() != null) && bean.getSrcVersion().equals(bean.getDestVersion()))
        {
          bean.setSameVersion(true);
        }
        else
        {
          bean.setSameVersion(false);
        }


        if(source != null && source.equals("selectedObjectPane"))
        {
          SimpleTableUIDataSource uids = bean.getSelectedObjectPane();
          String value = getReqParameter(request, "value");

          if(bean != null )
          {
            if( (value != null && !value.equals("")) && uids != null)
            {
              try {
                // The posted value is a one-based row number and the data source takes a
                // zero-based index, so "11" scrolls to index 10. A non-numeric value leaves the
                // scroll position unchanged.
                int rowIndex = Integer.parseInt(value)-1;
                uids.setIndexOfFirstVisibleRow(rowIndex);
              } catch(NumberFormatException e) {
                // Just fall through
              }
            }
           }
        }
        else if(source != null && source.equals("excludedSchemasPane"))
        {
          SimpleTableUIDataSource uids = bean.getExcludedSchemasPane();
          String value = getReqParameter(request, "value");

          if(bean != null )
          {
            if( (value != null && !value.equals("")) && uids != null)
            {
              try {
                int rowIndex = Integer.parseInt(value)-1;
                uids.setIndexOfFirstVisibleRow(rowIndex);
              } catch(NumberFormatException e) {
                // Just fall through
              }
            }
           }
        }
        else if(source != null && source.equals("excludedTablesPane"))
        {
          SimpleTableUIDataSource uids = bean.getExcludedTablesPane();
          String value = getReqParameter(request, "value");

          if(bean != null )
          {
            if( (value != null && !value.equals("")) && uids != null)
            {
              try {
                int rowIndex = Integer.parseInt(value)-1;
                uids.setIndexOfFirstVisibleRow(rowIndex);
              } catch(NumberFormatException e) {
                // Just fall through
              }
            }
           }
        }

       }

      return SUMMARY_PAGE;
    }

    return super.handleGoto(pageInfo);
  }

  /**
   * Action thats called for handling TTS  page
   * @param pageInfo PageInfo
   * @return String for action on load for next page
   */
  private String handleTTSPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String TS = (String)getReqParameter(request, "Tablespaces:trailing:items");
    Vector selTS = new Vector();
    Vector avlTS = new Vector();
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    // Selected names arrive as one ';'-separated string. StringTokenizer skips empty tokens, so
    // "A;;B" yields just A and B.
    StringTokenizer tokenizer = new StringTokenizer(TS, ";");

    while(tokenizer.hasMoreTokens())
    {
      selTS.addElement(tokenizer.nextToken());
    }

    bean.setSelectedTS(selTS);

    Vector origTS = bean.getOriginalTS();

    // Available tablespaces are the original list minus the selected ones. For example, original
    // A,B,C with "B;C" selected leaves A available. removeElement drops only the first match, so a
    // name listed twice in the original stays available once.
    for(int i=0; i<origTS.size(); i++)
    {
      avlTS.addElement((String)origTS.elementAt(i));
    }

    for(int i=0; i<selTS.size(); i++)
    {
      String data = (String)selTS.elementAt(i);
      avlTS.removeElement(data);
    }

    bean.setAvailableTS(avlTS);
    // go to the error page if the object selection check reports one
    String errPage = checkForObjSelError(pageInfo);
    if (errPage == null)
    {
     // The destination page differs between Grid Control and DB Control.
     if(isGridControl(pageInfo))
     {
        return DEST_OPT_PAGE;
     }
     else
     {
        return DEST_OPT_DBC_PAGE;
     }
    }
    else
    {
        return errPage;
    }
    
  }

  private String onCheckContainment(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
       // store the selected tablespaces in the bean
       handleTTSPage(pageInfo);
       StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

      if(bean != null)
      {
        // This builds a comma-separated list with a trailing comma, e.g. "USERS,DATA,". An empty
        // selection leaves it empty, and an error is shown instead of running the check.
        StringBuffer availTs = new StringBuffer();
        Vector v = bean.getSelectedTS();
        for(int i=0;i<v.size(); i++)
        {
          Object ts = v.elementAt(i);

          availTs.append(ts.toString() + ",");
        }
        if ((availTs != null) && (availTs.length() > 0))
        {

          TTSCommandHandler handler = TTSCommandHandler.getInstance();

          String containment= handler.checkContainment(getEMConnection(pageInfo), availTs.toString());
          // A null or empty result from the containment check is reported as self-contained.
          if(containment != null && !containment.equals("")){
            setReqAttribute(request,"containment",containment);
          }else{
            ResourceBundle rbtts = ResourceBundle.getBundle(TTSMsg.class.getName(), NLSUtil.getClientLocale(request));
            setReqAttribute(request,"containment",rbtts.getString("IS_SELF_CONT"));
          }
       }
       else
       {
         Hashtable errors = new Hashtable();
         ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(),request);
         setErrorMessage(request, rb.getString("NO_TTS_SELECTED"), "error", rb.getString("ERROR"), errors);
       }
      }
    }
    catch(AdminObjectException adex)
    {
      if(s_log.isDebugEnabled()){ s_log.debug("SQLException ", adex);}
      ResourceBundle rb =  ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
      Hashtable errors = new Hashtable();
      errors.put( rb.getString("ERROR"), adex.toString());
      setErrorMessage(request, "", "error", "ERROR", errors);
    }

    // The containment result or error is always shown on the tablespace page itself.
    return TTS_PAGE;
  }

  /**
   * Action thats called for handling schema or global or table rule page
   * @param pageInfo PageInfo
   * @return String for action on load for next page
   */
  private String handleObjectsPage(PageInfo pageInfo)
  {
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

    // Global and schema rules share the schema page save logic.
    if(bean.isGlobalRule() || bean.isSchemaRule())
    {
       saveSchemaPage(pageInfo);
    }
    else if(bean.isTableRule())
    {
       saveTablePage(pageInfo);
    }
    if(isGridControl(pageInfo))
    {
      // In Grid Control, a repository connection below 10.1.0 goes to the destination page without
      // the object selection check.
      boolean is10g = getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0");

      if(is10g)
      {
        // go to the error page if the object selection check reports one
        String errPage = checkForObjSelError(pageInfo);
        if (errPage == null)
        {
            return DEST_OPT_PAGE;
        }
        else
        {
            return errPage;
        }
      }
      else
      {
      return DEST_OPT_PAGE;
      }
    }
    else
    {
      // go to the error page if the object selection check reports one
      String errPage = checkForObjSelError(pageInfo);
      if (errPage == null)
      {
          return DEST_OPT_DBC_PAGE;
      }
      else
      {
          return errPage;
      }
    }
  }
}
