package oracle.sysman.db.adm.dist.streams;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.DBHostUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.CreateStrmAdminBean;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;

/*
 * Controller for the streams setup wizard pages.
 */
public class SetupController extends StreamsController
{
  private static final Log4jLogger        s_log                     = Log4jLogger.getInstance("eml.streams");

  private static String             WIZARD_PAGE1              = "/console/database/dist/streams/setup?event=showOptions";
  private static String             CREATE_USER               = "/database/dist/streams/setup/sourceDBCreateAdmin";
  private static String             CREATE_STRM_ADMN_PAGE     = "/database/dist/streams/setup/createStrmAdmin";
  private static String             CONFIRMATION_PAGE         = "/database/dist/streams/setup/confirmation";
  private static String             GLOBAL_PAGE               = "/database/dist/streams/setup/globalRule";
  private static String             SUMMARY_PAGE              = "/database/dist/streams/setup/summaryPage";
  private static String             SCHEDULE_PAGE             = "/database/dist/streams/setup/schedule";
  private static String             SAVE_SCRIPTS_PAGE         = "/database/dist/streams/setup/saveScripts";
  private static String             SRC_DIR_OBJ_PAGE          = "/database/dist/streams/setup/createDirObj";
  private static String             DEST_DIR_OBJ_PAGE         = "/database/dist/streams/setup/createDestDirObj";
  private static String             SHOW_OPTIONS_PAGE         = "/database/dist/streams/setup/showSetupOptions";
  private static String             DEST_OPT_DBC_PAGE         = "/database/dist/streams/setup/destDBControl";
  private static String             WIZARD_PAGE2              = "/database/dist/streams/setup/destDB";
  private static String             CONFIG_DOWNSTREAM_PAGE    = "/database/dist/streams/setup/configdownstream";
  private static String             SCHEMA_PAGE               = "/database/dist/streams/setup/schemaRule";
  private static String             TABLE_PAGE                = "/database/dist/streams/setup/tableRule";
  private static String             REPLN_OPT_PAGE            = "/database/dist/streams/setup/configRepln";
  private static String             TTS_PAGE                  = "/database/dist/streams/setup/ts";

  private String processType = null;


  /**
   * Selects the source directory-object field of the opener's first form for "src_dir_obj". Every
   * other processType selects the destination field.
   */
  public String getDirectoryObjectDestination(){
    String src =  "javascript:lovSelect(top.window.opener.document.forms[0].src_dir_obj)";
    String dest =  "javascript:lovSelect(top.window.opener.document.forms[0].dest_dir_obj)";

    if (processType.equals("src_dir_obj")){
      return src;
    } else if (processType.equals("dest_dir_obj")){
        return dest;
    } else {
      return dest;
    }
  }

  /**
   * Every LOV URL from the parent gets _em.coIFR=true added.
   */
  protected String getLOVDestUrl( PageInfo pageInfo, String baseUrl,
                                String event, String destPageName,
                                   String uniqueParams, boolean wizardMode)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = super.getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams, wizardMode);

    url = appendURLParam(url, "_em.coIFR", "true");

    return url;
  }

  public String getSelectPropagateDestination(){
    return  "javascript:lovSelect(window.opener.document.configRepln.prop_name)";
  }

  /**
   * "apply" selects the apply name field. "capture" and every other processType select the capture
   * name field.
   */
  public String getSelectProcessDestination(){
    String cap = "javascript:lovSelect(window.opener.document.configRepln.capture_name)";
    String app  = "javascript:lovSelect(window.opener.document.configRepln.apply_name)";

    if (processType.equals("capture")){
      return cap;
    } else if (processType.equals("apply")){
        return app;
    } else {
      return  "javascript:lovSelect(window.opener.document.configRepln.capture_name)";
    }
  }



  /**
   * Returns null when the host credentials pass, or the current page name so that page is shown
   * again with the errors. An exception that has no message falls through to the null return.
   */
  private String validateHostCredentials(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle srb = NLSUtil.getBundle(StrmSetupMsg.class.getName(),request);

    try{
      EMCredsSegmentBean credsBean =  getHostCredsBean(pageInfo);

      // Errors already collected by the caller are shown first, and the credentials are not
      // checked.
      if (!errors.isEmpty()) {
        setErrorMessage(request, "" , "error", srb.getString("ERROR"), errors);
        return getReqParameter(request, "pageName");
      }

      StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      String host = handler.getTargetHost(getReqParameter(request, "target"),
                                          getReqParameter(request, "type"), pageInfo);

      EMCredentialReference credRef = credsBean.getCredentialReference();

      verifyCredentials(pageInfo.getServletContext(), request,
                        credRef, host, "host");

      verifySaveCredentialSelection( pageInfo, credsBean);

      // The credential reference is stored on the setup bean only after verification has not
      // thrown.
      StreamSetupBean setupBean = (StreamSetupBean)getBean(pageInfo);
      if (setupBean != null)
        setupBean.setHostCredentialReference(credRef);

    }catch(Exception e){
      String errorMsg = e.getMessage();
      if(errorMsg != null) {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        Hashtable credErrors = new Hashtable();
        credErrors.put("titleText", rb.getString("ERRORS"));
        credErrors.put("mainText", errorMsg);
        setReqAttribute(request, "errors", credErrors);
        return getReqParameter(request,"pageName");
      }
    }
    return null;
  }

  /**
   * Grid Control here means any mode other than embedded Database Control.
   */
  private boolean isGridControl(PageInfo pageInfo)
  {
    return (!EMServletUtil.isEmbeddedDBConsoleMode());
  }

  /**
   * Maps the current page path to its help topic. Unlisted pages get null.
   */
  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;

    if (pageName.equals(SHOW_OPTIONS_PAGE))
      topic = "strms_cs_setup_options";

    else if (pageName.equals(WIZARD_PAGE1))
      topic = "strms_cs_setup_source_db";

    else if (pageName.equals(CREATE_USER))
      topic = "strms_cs_setup_create_admin_source";

    else if (pageName.equals(WIZARD_PAGE2))
      topic = "strms_cs_setup_dest_db";

    else if (pageName.equals(DEST_OPT_DBC_PAGE))
      topic = "strms_cs_setup_dbc_dest_db";

    else if (pageName.equals(CREATE_STRM_ADMN_PAGE))
      topic = "strms_cs_setup_create_admin_dest";

    else if (pageName.equals(REPLN_OPT_PAGE))
      topic = "strms_cs_setup_configure_replication";

    else if (pageName.equals(SAVE_SCRIPTS_PAGE))
      topic = "strms_cs_setup_save_scripts";

    else if (pageName.equals(SUMMARY_PAGE))
      topic = "strms_cs_setup_review";

    else if (pageName.equals(GLOBAL_PAGE))
      topic = "strms_cs_setup_object_selection";

    else if (pageName.equals(SCHEMA_PAGE))
      topic = "strms_cs_setup_object_selection_schema";

    else if (pageName.equals(TABLE_PAGE))
      topic = "strms_cs_setup_object_selection_tables";

    else if (pageName.equals(SRC_DIR_OBJ_PAGE) || pageName.equals(DEST_DIR_OBJ_PAGE))
      topic = "strms_cs_setup_create_directory_object";

    else if (pageName.equals(SCHEDULE_PAGE))
      topic = "strms_cs_setup_schedule_job";

    else if (pageName.equals(CONFIG_DOWNSTREAM_PAGE))
      topic = "strms_cs_setup_downstream_capture";

    else if (pageName.equals(TTS_PAGE))
      topic = "strms_cs_rep_tspace_tablespaces";

     else if (pageName.equals(CONFIRMATION_PAGE))
      topic = "strms_cs_setup_job_confirmation";

    else topic = null;

    return topic;
  }

  /**
   * Empty, null or all-blank input is accepted only when nonZero is false. Otherwise the untrimmed
   * text is parsed: "5" passes, "0" passes only when nonZero is false, and "-3" fails. " 7" and
   * "3000000000" make parseInt throw, so they count as invalid.
   */
  public static boolean isValidPositiveInt(String val, boolean nonZero)
  {
    boolean ret = false;
    if ((null == val) || (val.trim().length() <= 0))
    {
      ret = (nonZero) ? false : true;
    }
    else
    {
      try
      {
        int intValue = Integer.parseInt(val);
      	if (intValue > 0)
          ret = true;
        else if ((0 == intValue) && (!nonZero))
      	  ret = true;
      }
      catch (Exception e)
      {
        ret = false;
      }
    }
    return ret;
  }

  public Object getUIXDataSource(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
      try {
      Object ds = null;

      String pageName = getReqParameter(request,"pageName");
      String tableName = pageInfo.getServletRequest().getParameter("source");
      StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

      // The branch order matters. Table LOVs need the setup bean, while the two target lists come
      // from the admin bean and do not. "tablesList" or "excludeTableList" on any page other than
      // the three rule pages leaves ds null.
      if (tableName != null && tableName.equals("tableLOVList") && bean != null)
        ds = bean.getTableLOVList();
      else if (tableName != null && tableName.equals("targetLOVList"))
        ds =getCreateStrmAdminBean(pageInfo).getListOfTargets(pageInfo);
      else if (tableName != null && tableName.equals("targetList"))
        ds = getCreateStrmAdminBean(pageInfo).getTargetsSelected();
      else if (pageName != null && tableName != null &&
          bean != null &&
        (tableName.equals("tablesList") || tableName.equals("excludeTableList"))) {
        if (GLOBAL_PAGE.equals(pageName))
          ds = bean.getExcludeTableGlobalRuleDataSource();
        else if (SCHEMA_PAGE.equals(pageName))
          ds = bean.getExcludeTableSchemaRuleDataSource();
        else if (TABLE_PAGE.equals(pageName))
          ds = bean.getIncludeTableDataSource();
        } else if (bean != null && pageName != null)
          ds = (pageName.equals(GLOBAL_PAGE)) ? bean.getExcludeSchemaDataSource(): bean.getIncludeSchemaDataSource();

      // The multiple-selection attributes are set only when a named source produced data. The
      // schema fallback with no source name does not get them.
      if (ds != null && tableName != null)
      {
        setReqAttribute(request, "mulitipleselectionUIDS", "true");
        setReqAttribute(request, "uixDSName", tableName);
      }

      return ds;
    } catch (AdminObjectException ex) {
      ResourceBundle rb1 = (ResourceBundle)ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
      Hashtable errors = new Hashtable();
      errors.put(rb1.getString("ERROR"),ex.toString());
      setErrorMessage(request, "" , "error", "ERROR", errors);
      return null;
    } catch (SQLException se)
		{
      ResourceBundle rb1 = (ResourceBundle)ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
      Hashtable errors = new Hashtable();
			errors.put(rb1.getString("ERROR"),se.toString());
      setErrorMessage(request, "" , "error", "ERROR", errors);
      return null;
		}
  }

  public CreateStrmAdminBean getCreateStrmAdminBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // One admin bean is cached per logged-in database user. It is created once with that user's
    // name and the password of the current EM connection.
    CreateStrmAdminBean strmAdminBean =
      (CreateStrmAdminBean)getCachedObject(pageInfo, "CREATE_STRM_ADMIN_" + getCurrentLoggedInDBUserName(pageInfo));

    if (strmAdminBean == null)
    {
      strmAdminBean = new CreateStrmAdminBean();

      strmAdminBean.setSysUserName(getCurrentLoggedInDBUserName(pageInfo));
      strmAdminBean.setSysUserPass(getEMConnection(pageInfo).getPassword());

      setCachedObject(pageInfo, "CREATE_STRM_ADMIN_" + getCurrentLoggedInDBUserName(pageInfo), strmAdminBean);
    }
    return  strmAdminBean;

  }

  private String handleLaunch(PageInfo pageInfo)
  throws IOException, ServletException, SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
    String hostName = new String("");
    String startDir = new String("");
    String lovName = getReqParameter(request, "lovName");
    String fetchType = getReqParameter(request, "fetchType");
    // Only "file" selects files. Null, "dir" and any other value fall back to directories.
    if (fetchType == null) {
      fetchType = "RFS_DIRS";
    } else if (fetchType.equals("dir")) {
      fetchType = "RFS_DIRS";
    } else if (fetchType.equals("file")) {
      fetchType = "RFS_FILES";
    } else {
      fetchType = "RFS_DIRS";
    }

    // A source directory object, or a destination directory object on the same host as the source,
    // is browsed on the host of the request's target. Directory-object lookups always fetch
    // directories, whatever fetchType asked for.
    if ("src_dir_obj".equals(lovName) ||
        ("dest_dir_obj".equals(lovName) &&
          bean.getSourceDescriptor().getHostName() != null && bean.getDestHost() != null &&
          bean.getSourceDescriptor().getHostName().equals(bean.getDestHost()))) {
      hostName = handler.getDatabaseHostTarget((EMConnection)this.getReposConnection(request),
                                               getReqParameter(request, "target"),
                                               getReqParameter(request, "type"));
      startDir =  "";
      fetchType = "RFS_DIRS";
    } else if ("dest_dir_obj".equals(lovName)) {
      //Destination dir obj is browsed on the destination database's host
      hostName = handler.getDatabaseHostTarget((EMConnection)this.getReposConnection(request),
                                               bean.getDestTargetName(), bean.getDestTargetType());
      startDir =  "";
      fetchType = "RFS_DIRS";
    } else if (lovName != null && "redofileloc".equals(lovName)) {
      if (isGridControl(pageInfo)) {
        String targetName = bean.getDwnSrcTarget();
        // If the downstream source target is empty, hostName stays "" and the error box below is
        // shown.
        if (targetName != null && !targetName.equals("")) {
          // Surrounding double quotes are stripped before the host lookup, so `"X"` is looked up
          // as X.
          if (targetName.startsWith("\"") && targetName.endsWith("\"")) {
            targetName = targetName.substring(1, targetName.length()-1);
          }
          hostName = handler.getDatabaseHostTarget((EMConnection)this.getReposConnection(request),
                                                   targetName,
                                                   bean.getTargetType(pageInfo, targetName));

          if( hostName != null && bean.getSourceDescriptor()!= null && bean.getSourceDescriptor().getHostName().equals(hostName)) {
            startDir =  "";
          } else {
            startDir =  "";
          }
        }
      } else {
        // In Database Control, the downstream source host comes directly from the setup bean.
        hostName = bean.getDwnSrcHost();
        startDir =  "";
      }
    }

    RfsMsgBean rfsmsgBean = new RfsMsgBean();

    Hashtable props = new Hashtable();
    Hashtable event = new Hashtable();

    // Without a host, props stays empty and the file selector opens with only the error message
    // box set.
    if (hostName != null && !hostName.equals("")){
      rfsmsgBean.setHostName(hostName);
      rfsmsgBean.setUseNGCredentialsFramework(true);
      rfsmsgBean.setCredentialReference(bean.getHostCredentialReference());
      rfsmsgBean.setCurDir(startDir);
      rfsmsgBean.setLovName(lovName);
      rfsmsgBean.setFetchFileType(fetchType);

      // The cache key is distinct for each LOV name within this controller.
      rfsmsgBean.setCacheKey(getClass().getName()+lovName);

      props.put("target", rfsmsgBean.getHostName());
      props.put("type", "host");
      props.put("event","launch");
    } else {
      Hashtable msgBoxData = new Hashtable();
      msgBoxData.put("text", "Couldnot connect to Host");
      msgBoxData.put("messageType","error");
      msgBoxData.put("message","The target selected for downstream database is either invalid or not available currently");
      msgBoxData.put("rendered","true");

      rfsmsgBean.setMsgBoxData(msgBoxData);

    }

    String remoteFileSelectorURL =
        URLUtil.getURL(ServletUtil.getServletContextPath(request, "page/rfs/remoteFileSelector"),
                            props,
                            event);

    remoteFileSelectorURL = DBHostUtil.setIpmData( pageInfo, rfsmsgBean, true,
                              remoteFileSelectorURL, this.getClass().getName());
    setPageForward(pageInfo, new PageForward(remoteFileSelectorURL, true));
    return null;
  }


  protected void setIsPrivilegedUser(PageInfo pageInfo)
  {
  }

  /**
   * Builds an onclick script that records the destination field, submits configRepln with
   * change_capture_type, and then opens the LOV as a 600x500 dialog. The final "return false;"
   * stops the click's default action. fieldName is placed inside single quotes and callBack is
   * inserted as script, both unescaped, so neither may contain characters that break the script.
   */
  public void setModalLOVDestCapture(PageInfo pageInfo, String requestAttribute, String fieldName, String baseUrl, String event
                              , String destPageName, String uniqueParams, String callBack){
    HttpServletRequest request = pageInfo.getServletRequest();

    // Sets the hidden destination field, submits the form and then
    // opens the LOV window

    StringBuffer lovDest = new StringBuffer("");
    if ((fieldName != null) && (fieldName.length() > 0) ) {
      lovDest = lovDest.append("destField='").append(fieldName).append("';");
    }

    lovDest = lovDest.append("submitForm('configRepln', true, {'event':'change_capture_type'});")
      .append("javascript:openWindow(window, '")
      .append(getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams, true))
      .append("',")
      .append("'lovWindow',")
      .append("{width:600, height:500},")
      .append("true,")
      .append("'dialog',")
      .append(callBack)
      .append(");")
      .append("return false;");
    request.setAttribute(requestAttribute,lovDest.toString());
  }

  /**
   * Same script as setModalLOVDestCapture, except the form is submitted with
   * change_downstrm_params.
   */
  public void setModalLOVDestDwnRFB(PageInfo pageInfo, String requestAttribute, String fieldName, String baseUrl, String event
                              , String destPageName, String uniqueParams, String callBack){
    HttpServletRequest request = pageInfo.getServletRequest();

    // Sets the hidden destination field, submits the form and then
    // opens the LOV window

    StringBuffer lovDest = new StringBuffer("");
    if ((fieldName != null) && (fieldName.length() > 0) ) {
      lovDest = lovDest.append("destField='").append(fieldName).append("';");
    }

    lovDest = lovDest.append("submitForm('configRepln', true, {'event':'change_downstrm_params'});")
      .append("javascript:openWindow(window, '")
      .append(getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams, true))
      .append("',")
      .append("'lovWindow',")
      .append("{width:600, height:500},")
      .append("true,")
      .append("'dialog',")
      .append(callBack)
      .append(");")
      .append("return false;");
    request.setAttribute(requestAttribute,lovDest.toString());
  }

  /**
   * Closes any earlier private connection before opening a new one. The new connection is
   * registered with LovController and in the session under PRIVATE_REP_CONN, where closeReposConn
   * looks for it.
   */
  private void setLovReposConn(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

  //this makes a private LOV Repository connection
  try
  {
    closeReposConn(pageInfo);

      ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                                           ConnectionService.class.getName());

      EMConnection repConn = (EMConnection)connSrvc.getPrivateConnection(request);

      LovController.setSpecialEMConnection(pageInfo, repConn);

      request.getSession().setAttribute("PRIVATE_REP_CONN",repConn);
    }catch(Exception ex)
    {
      if(s_log.isDebugEnabled())
      s_log.debug("**** Exception getting Repository Connection",ex);
    }

  }

  /**
   * Closes both the LovController connection and the session one. Errors while closing are
   * ignored.
   */
  private void closeReposConn(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

      //closes a private LOV Repository connection
      try
     {
        EMConnection repconn = LovController.getSpecialEMConnection(pageInfo);
        if(repconn!=null)
        {
           try
           {
            if(!repconn.isClosed())
              repconn.close();
            if(repconn != null && !repconn.isClosed())
              repconn.close();
           }
           catch(SQLException e){}
        }

        repconn = (EMConnection)request.getSession().getAttribute("PRIVATE_REP_CONN");
        if(repconn!=null)
        {
           try
           {
            if(!repconn.isClosed())
              repconn.close();
           }
           catch(SQLException e){}
        }
      } catch (Exception ex) {
        if(s_log.isDebugEnabled()) s_log.debug("SQLException ",ex);
        if(s_log.isDebugEnabled()) s_log.debug("**** Exception getting Repository Connection",ex);
      }

  }

  /**
   * Converts the user name to uppercase.<P>
   * Note: If the user name is double-quoted then the name will not be modified
   *
   * @param userName User name to be converted
   * @return Converted user name
   */
  public String convertUserName(String userName)
  {
    if (userName == null)
    {
      return null;
    }

    // A double-quoted identifier is case-sensitive, so it is kept exactly as entered.
    if (SearchKeyUtils.isDoubleQuoted(userName))
    {
      return userName;
    }

    return userName.toUpperCase();
  }

}
