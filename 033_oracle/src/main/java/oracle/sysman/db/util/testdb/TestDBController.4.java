package oracle.sysman.db.util.testdb;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.rsc.convert.ConvertMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.convert.ConvertBean;
import oracle.sysman.db.util.convert.ConvertUIUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * Wizard controller for the test-database pages: maps each submitted "value" step to the next page
 * and sets up host, Windows service and ASM credential beans along the way.
 */
public class TestDBController extends RootController
{

  /***************************************************************************************************************
                             LOCAL DATA
  ***************************************************************************************************************/

  //Logger instance
  private static final Category s_log = Category.getInstance(TestDBController.class);

  /**
   * @param pageInfo PageInfo
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {

    //Get the request
    HttpServletRequest request = pageInfo.getServletRequest();

    String source = request.getParameter("source");

    // A blank or missing "source" parameter means a wizard button was pressed; any non-blank value
    // means a table control (paging or selection) posted the form.
    if (source == null || source.trim().equals("")) {
      //Get the test database bean
      TestDBObject object = (TestDBObject)getBean(pageInfo);

      String pageName = request.getParameter("pageName");
      boolean hostChanged = false;
      boolean oraHomeChanged = false;
      String hostFromRequest = null;
      String hostFromBean = null;
      String oraHomeFromRequest = null;
      String oraHomeFromBean = null;

      //Initialize the destination host EMCredsSegmentBean if it is not set yet
      if (pageName != null && "/database/rec/config/testdb/backupAndTimeOptions".equals(pageName)) {
          if (object.getDestHostCreds() == null) 
          {
              if (s_log.isDebugEnabled())
                  s_log.debug("Getting PageSegmentContext for destination host creds bean.");

              PageSegmentContext destpsc = getPageSegmentContext( request, 
                                                                  "CREDENTIALS_SDK_UI_SEGMENT", 
                                                                  "destHostCreds" );

              if ( destpsc != null )
              {
                  if (s_log.isDebugEnabled())
                      s_log.debug("Getting destination host creds bean from PageSegmentContext.");

                  object.setDestHostCreds((EMCredsSegmentBean)(destpsc.getPageSegmentBean()));
                  object.initDestHostCreds();
              }
              else
              {
                  s_log.error("Failed to get PageSegmentContext for destination host creds bean.");
              }
          }
      }

      /**
       * Reset the dependent page data whenever the destination host or Oracle home changed.
       */
      if (pageName != null && pageName.equals("/database/rec/config/testdb/selectDest")) {
          hostFromRequest = request.getParameter("testDBHost");
          hostFromBean = object.getTestDBHost();
          oraHomeFromRequest = request.getParameter("testDBOracleHome");
          oraHomeFromBean = object.getTestDBOracleHome();
          
          // hostFromRequest and oraHomeFromRequest are dereferenced directly, so the selectDest
          // page must always post testDBHost and testDBOracleHome; a missing parameter throws
          // NullPointerException.
          if (!hostFromRequest.equals(hostFromBean)) {
              hostChanged = true;
          }
          if (!oraHomeFromRequest.equals(oraHomeFromBean)) {
              oraHomeChanged = true;
          }
        
          // Reset happens before onSubmitForm so that data tied to the old host or Oracle home is
          // cleared before the new values are bound.
          if (hostChanged || oraHomeChanged) {
              resetOnDestHostOrOraHomeChanged(pageInfo);
          }        
      }
      
      // On the wizard path "value" is dereferenced below without a null check, so every wizard
      // submit must carry it.
      String value = request.getParameter("value");

      //Initialize the win svc host EMCredsSegmentBean if it is not set yet
      if (pageName != null && pageName.equals("/database/rec/config/testdb/selectDest") &&
          value.equals("3")) {
          // The Windows service credentials bean is created only once per wizard object; later
          // visits reuse the existing bean.
          if (object.isWinSecHome() &&
              object.getWinSvcHostCreds() == null)
          {
              if (s_log.isDebugEnabled())
                  s_log.debug("Getting PageSegmentContext for destination win svc host creds bean.");

              PageSegmentContext winsvcpsc = getPageSegmentContext( request, 
                                                                    "CREDENTIALS_SDK_UI_SEGMENT", 
                                                                    "winSvcHostCreds" );

              if ( winsvcpsc != null )
              {
                  if (s_log.isDebugEnabled())
                      s_log.debug("Getting destination win svc host creds bean from PageSegmentContext.");

                  object.setWinSvcHostCreds((EMCredsSegmentBean)(winsvcpsc.getPageSegmentBean()));
                  object.initWinSvcHostCreds();
              }
              else
              {
                  s_log.error("Failed to get PageSegmentContext for destination win svc host creds bean.");
              }
          }
          // Called for its effect of looking up the ASM bean before the form is submitted; the
          // result is discarded here.
          getTestDBASMBean(pageInfo);

      }
      Hashtable errors = (Hashtable) onSubmitForm(pageInfo);

      // On validation errors the user stays on the page that was submitted, identified by its own
      // pageName parameter.
      if ( (errors != null) && (!errors.isEmpty()) )
      {
        request.setAttribute("errors",errors);
        return request.getParameter("pageName");
      }

      /**
       * Initiate the ASM connectivity login UI when needed.
       */
      if (pageName != null && pageName.equals("/database/rec/config/testdb/selectDest") &&
          value.equals("3")) {
          // Storage type 1 is ASM (see the "4" branch). The ASM login is restarted when the host
          // changed, when no ASM bean exists yet, or when it is not connected.
          if (object.getDatabaseStorageType() == 1 && 
              (hostChanged || getTestDBASMBean(pageInfo) == null || !getTestDBASMBean(pageInfo).getIsAsmConnected())) {
              return initAsm(pageInfo, errors);
          }
          else {
              /*
               * Keep the Oracle home of the ASM bean in sync with the destination Oracle home.
               */
              if (getTestDBASMBean(pageInfo) != null) {
                  // When the ASM login is skipped, the existing ASM bean still receives the Oracle
                  // home chosen on this submit.
                  getTestDBASMBean(pageInfo).setDestOracleHome(((TestDBObject)getBean(pageInfo)).
                                                                getTestDBOracleHome());
              }
          }
      }

      // Step numbers map to pages: 1 backup/time options, 2 destination, 3 configuration settings,
      // 4 storage options, 5 schedule, 6 review; any other value returns null.
      if(value.equals("1")) {
        return "/database/rec/config/testdb/backupAndTimeOptions";
      }
      else if(value.equals("2")) {
        // A "confMessage" request attribute, set during form submission, diverts steps 2, 3 and 5
        // to a confirmation page first.
        if(request.getAttribute("confMessage") != null)
              return "/database/rec/config/testdb/generalConf";
        else
         return "/database/rec/config/testdb/selectDest";
      }
      else if(value.equals("3")) {
        if(request.getAttribute("confMessage") != null)
              return "/database/rec/config/testdb/oraTabEntryConf";
        else
         return "/database/rec/config/testdb/destConfigurationSettings";
      }
      else if(value.equals("4")) {
        if (object.getDatabaseStorageType() == 1) { //ASM
            return "/database/rec/config/testdb/destStorageOptionsAsm";
        } else {
            return "/database/rec/config/testdb/destStorageOptions";
        }
      }
      else if(value.equals("5")) {
        if(request.getAttribute("confMessage") != null)
              return "/database/rec/config/testdb/generalConf";
        else
         return "/database/rec/config/testdb/scheduleJob";
      }
      else if(value.equals("6")) {
        return "/database/rec/config/testdb/review";
      }
      else
        return null;

    } else {
      /** Request coming from a source control **/
        if (source != null && !source.equals("")) {
          Hashtable errors = (Hashtable) onSubmitForm(pageInfo);

          if ( (errors != null) && (!errors.isEmpty()) )
          {
            request.setAttribute("errors",errors);
            return request.getParameter("pageName");
          }
         // Set the source object from the request.
         try {
             // The source object must be set before the data source is read, because
             // getUIXDataSource works from it.
             getSourceObject(pageInfo, source);

             if ( getUIXDataSource(pageInfo) != null) {
                 // 1) Get the UIXDataSource bean;
                 //2) Update the StartIndex to reflect the retreived startIndex from request
                 //Get the UIX datasource info
                 UIXDataSource  uiDS = (UIXDataSource) getUIXDataSource(pageInfo);
                 //Get the startIndex from the request parameter
                 String value = request.getParameter("value");
                 // check if there is a table in the page and if any rows were selected on the previous page
                 if (request.getAttribute("mulitipleselectionUIDS") != null &&
                     !(((String)(request.getAttribute("mulitipleselectionUIDS"))).trim().equals("")) )  {
                    //get the name of the uix datasource used to keep track of row selection in the table
                    String datasourceName = (String)request.getAttribute("uixDSName");
                    if ( datasourceName != null && !datasourceName.trim().equals("")) {
                        //Use the servlet request to create a new dataset for the multiple selection bean
                        ServletRequestDataSet dset = new ServletRequestDataSet (request,datasourceName.trim());
                        //Get the indexes of the selected elements of the previous table
                        int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
                        Vector data = new Vector();
                        //Store the corresponding data elements in a vector
                        for (int i=0;i<selIndices.length;i++)  {
                            // getStartIndex is 1-based and selIndices are relative to the page
                            // shown, so row = start - 1 + index; for example start 11 and
                            // selection 2 give row 12.
                            data.addElement((String)uiDS.getDataAt((uiDS.getStartIndex() - 1 + selIndices[i]),0));
                        }
                        //set all the selected indices on the new dataset as selected
                             uiDS.setSelected(selIndices);
                        uiDS.setSelectedItems(data);
                        // Here an empty "value" falls back to page start 1, while the branch below
                        // only checks for null, so an empty string there makes parseInt throw.
                        if(value != null && value.length() > 0) {
                          uiDS.setStartIndex(Integer.parseInt(value));
                        }
                        else {
                          uiDS.setStartIndex(1);
                        }
                    }
                  }
                  else {
                    if(value != null ) {
                      uiDS.setStartIndex(Integer.parseInt(value));
                    }
                    else {
                      uiDS.setStartIndex(1);
                    }
                  }
             }
             return request.getParameter("pageName");
          } catch (Exception e) {
              logException(e);
              // Any failure, including NumberFormatException from a bad start index, is logged and
              // rethrown as ServletException.
              throw new ServletException(e.toString());
          }
        }
        else {
          return null;
        }
    }
  }

  protected String getAsmPageName() {
    return "/database/rec/config/testdb/asmInstance";
  }

  protected String getAsmLoginPageName() {
    return "/database/rec/config/testdb/asmInstanceLogin";
  }
  
  /***************************************************************************************************************
   *                            ASMPAGEINSTRUCTION
   ***************************************************************************************************************/
  /**
   * Display the full text in the web form for the label containing bolded target name.
   *
   * @param pageInfo The PageInfo object associated with this page.
   * @return the ASM instruction text
   */
  public String getAsmPageInstruction(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), request);
    ResourceBundle convertRb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
    TestDBASMBean bean = getTestDBASMBean(pageInfo);
    // The host name is wrapped in bold tags so that the {0} placeholder in each message shows it
    // in bold.
    Object args[] = {"<b>" + object.getTestDBHost()+"</b>"};
    //If the ASM instance isn't created on the host, return the instruction to create it.
    if (bean.getIsASMInstanceNotExist()) {
      return MessageFormat.format(rb.getString("CREATE_ASM_INSTRUCTION"), (Object[])args);
    } else if (bean.getIsASMTgtNotEstInstEst()) {
      return MessageFormat.format(convertRb.getString("ASM_TARGET_NOT_EXIST"), (Object[])args);
    } else {
      return MessageFormat.format(rb.getString("ASM_TARGET_EXIST"), (Object[]) args);
    }
  }

  /***************************************************************************************************************
   *                            ASMYES ACTION HANDLE
   ***************************************************************************************************************/
  /**
   * This method is used by the asmInstance wizard page
   */
  public String _handleAsmYes(PageInfo pageInfo) {
    String page = _handleContinue(pageInfo);

    if (s_log.isDebugEnabled())
        s_log.debug("TestDBController._handleAsmYes(): page name: " + page);

    // A null page from _handleContinue means there was no ASM bean or PageInfo, so the ASM
    // instance page is shown again.
    if (page == null) {
        return getAsmPageName();
    } else {
        return page;
    }
  }

  protected String initAsm(PageInfo pageInfo, Hashtable errors) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), request);
    TestDBObject object = (TestDBObject)getBean(pageInfo);

    /*
     * Set a new ASM bean.
     */
    object.setConvertBean(new TestDBASMBean());
    TestDBASMBean bean = getTestDBASMBean(pageInfo);
    initializeConvertBean(pageInfo, bean);
    // more default bean properties for rman specific properties
    setMoreDefaultBeanProperties(bean, errors);
    // errors is the caller's table; the caller has already checked it was empty, so anything here
    // came from setMoreDefaultBeanProperties.
    if ( (errors != null) && (!errors.isEmpty()) )
    {
      request.setAttribute("errors",errors);
      return "/database/rec/config/testdb/selectDest";
    }
    bean.setIsDefaultDiskGroupsSet(false);
    bean.setSrcHostCredsRef(object.getDestHostCredsRef());

    // With no ASM target registered, the user is sent back with an error and a link for adding
    // one; errUrls pairs each link label with its URL.
    if (!bean.getIsASMTargetExist()) {
      Hashtable errUrls = new Hashtable();
      errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
      errors.put("mainText", getNoASMTargetMsg(request));
      errors.put(rb.getString("ADD_ASM_INSTANCE_TARGET"), "");
      errUrls.put(rb.getString("ADD_ASM_INSTANCE_TARGET"), getASMAddLink(request));
      request.setAttribute("errors", errors);
      request.setAttribute("msgUrls", errUrls);
      return "/database/rec/config/testdb/selectDest";
    } else {
        String pageName = null;
        String asmTarget = bean.getAsmInstance();

        /**
         * Try to find out the logged in ASM instance user name.
         */
        OracleConnection asmConn = null;
        try {
            asmConn = ConvertUIUtil.getASMConnection(pageInfo, asmTarget,
                                                     "osm_instance", null, 
                                                     null, null, false, errors);
        } catch (SQLException e) {
          if (s_log.isDebugEnabled())
              s_log.debug("Error while getting ASM connection: " + e.getMessage());
        }

        // A connection counts as usable only when getASMConnection added no errors to the shared
        // table.
        if (asmConn != null && errors.size() == 0) { //Connected.
          String username = DBLoginUtil.getUsername(request, asmTarget, "osm_instance");
          // If there are stored credentials for the target, the login page is skipped and
          // processing continues as if the login form had been submitted.
          if (username != null) {
              bean.setAsmConnected(true);
              pageName = _handleAsmLogin(pageInfo);
          }
        }
        else { //Need the user to login.
            int i;
            PageSegmentContext psc[] = getPageSegmentContexts(request);
            String event = request.getParameter("event");
            // With no "event" parameter this is the first display, so getAsmCreds is asked for a
            // new credentials bean instead of reusing the posted one.
            boolean newBean = (event == null);

            for ( i = 0; i < psc.length; i ++ )
            {
                String pageSegmentInstanceName = psc[i].getPageSegmentInstanceName();

                if ("asmInstCreds".equals(pageSegmentInstanceName)) {
                    if (s_log.isDebugEnabled())
                        s_log.debug("Setting ASM EMCredsSegmentBean in PageSegmentBean.");

                    psc[i].setPageSegmentBean(getAsmCreds(request, newBean));
                }
            }    

            if (s_log.isDebugEnabled())
                s_log.debug("Getting PageSegmentContext for ASM creds bean.");

            /**
             * Go back to the destination selection page on a warning.
             */
            bean.setPageOnWarning("/database/rec/config/testdb/selectDest", "2");

            setupASMLoginPage(pageInfo, bean);
            pageName = getAsmLoginPageName();
        }
        return pageName;
    }
  }

  protected String getASMAddLink(HttpServletRequest request) {
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // target and type are appended without URL encoding and appear as "null" when absent.
    return "testdb?event=addAsmTarget&target=" + target + "&type=" + type;

  }
  
   
  /**
   * This method is used by the asmInstance and asmLogin wizard pages
   */
  protected String _handleContinue(PageInfo pageInfo) {
      if (pageInfo != null) {
          HttpServletRequest request = pageInfo.getServletRequest();
          // onSubmitForm binds the posted fields to the beans before they are read; its errors are
          // not checked here, and a new table is used below.
          onSubmitForm(pageInfo);
          TestDBASMBean bean = getTestDBASMBean(pageInfo);
          Hashtable errors = new Hashtable();
          if (bean != null) {
              Hashtable warnings = new Hashtable();
              Hashtable infos = new Hashtable();
              Hashtable messageTypes = new Hashtable();
              // more default bean properties for rman specific properties
              setMoreDefaultBeanProperties(bean, errors);
              if ( (errors != null) && (!errors.isEmpty()) )
              {
                  request.setAttribute("errors",errors);
                  return getAsmPageName();
              }
              // The page name is set before validateConvert, which reads it while checking the
              // bean.
              bean.setPageName("database/convert/convert_StartingPage");
              bean.validateConvert(errors, warnings, infos, messageTypes);
              if ((messageTypes != null) && (!messageTypes.isEmpty())) {
                  request.setAttribute("messageTypes", messageTypes);
              }
              if ( (errors != null) && (!errors.isEmpty()) )
              {
                  request.setAttribute("errors",errors);
                  request.setAttribute("messages", errors);
                  return request.getParameter("pageName");
              }
              
              // If an ASM instance exists but no target does, a target is registered and the user
              // goes back to selectDest with an info message that uses the errors attribute and
              // message type "info".
              if (bean.getIsASMTgtNotEstInstEst()) {
                bean.addTarget(errors);
                if ( (errors != null) && (!errors.isEmpty()) )
                {
                  request.setAttribute("errors",errors);
                  return getAsmPageName();
                }
                Object args[] = new Object[]{bean.getAsmSID(), bean.getAsmInstance()};
                infos.put("titleText", bean.getConvertBundle().getString("INFO_TITLE_TEXT"));
                infos.put("mainText", MessageFormat.format(bean.getConvertBundle().getString("ADD_ASM_TARGET_CONFIRMATION"), (Object[])args));
                request.setAttribute("errors", infos);
                bean.setMesgType("info");
                return "/database/rec/config/testdb/selectDest";
              }
              else {
                return "/database/rec/config/testdb/destConfigurationSettings";
              }
          } else
              return null;
      } else {
          return null;
      }
  }

  public String _handleAddAsmTarget(PageInfo pageInfo) {
    return getAsmPageName();
  }

  /**
   * This method is used by the asmLogin wizard page
   */
  public String _handleAsmLogin(PageInfo pageInfo) {
    String page = _handleContinue(pageInfo);

    if (s_log.isDebugEnabled())
        s_log.debug("TestDBController._handleAsmLogin(): page name: " + page);

    if (page == null) {
        return getAsmLoginPageName();
    } else {
        return page;
    }
  }
  
    protected void setupASMLoginPage(PageInfo pageInfo, TestDBASMBean bean)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        bean.setPageInfo(pageInfo);
        PageSegmentContext asmpsc = getPageSegmentContext( request, 
                                                           "CREDENTIALS_SDK_UI_SEGMENT", 
                                                           "asmInstCreds" );
    
        if ( asmpsc != null ) {
            if (s_log.isDebugEnabled())
                s_log.debug("Getting ASM creds bean from PageSegmentContext.");
     
            bean.setAsmCredsBean((EMCredsSegmentBean)(asmpsc.getPageSegmentBean()));
            bean.initAsmCreds();
        }
        else if (s_log.isDebugEnabled())
            s_log.error("Failed to get ASM creds bean from PageSegmentContext.");
    }

  /***************************************************************************************************************

                              INITIALIZECONVERTBEANCOMMON(private helper method called by initializeConvertBean)

   ***************************************************************************************************************/
  private String initializeConvertBeanCommon(PageInfo pageInfo, TestDBASMBean bean) {
      HttpServletRequest request = pageInfo.getServletRequest();

      /*
       * Cache the PageInfo.
       */
      bean.setPageInfo(pageInfo);

      ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
    if (bean == null) {
      errors.put("titleText", rb.getString("INTERNAL_ERR"));
      errors.put("mainText",rb.getString("INVALID_TGT"));

      request.setAttribute("errors",errors);
      return getAsmPageName();
     }

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // target and type identify the source database; if either is blank, the repository connection
    // and credentials cannot be looked up.
    if ( (target == null) || (target.trim().length() == 0) ||
         (type == null) || (type.trim().length() == 0) ) {
      errors.put("titleText", rb.getString("INTERNAL_ERR"));
      errors.put("mainText",rb.getString("INVALID_TGT"));
      request.setAttribute("errors",errors);
      return getAsmPageName();
    }
    bean.setIsASMInstanceExist(true);
    bean.setPageInfo(pageInfo);
    bean.setType(type);
    bean.setTargetDbName(target);
    // getConnection reports its failures into errors, which is checked right after.
    bean.setRepConnection(ConvertBean.getConnection(pageInfo, errors, request.getLocale()));
    if ( (errors != null) && (!errors.isEmpty()) )
    {
      request.setAttribute("errors",errors);
      return getAsmPageName();
    }
    bean.setConsolePath(ConvertUIUtil.getConsolePath(pageInfo));
    bean.setBeanLocale(request.getLocale());
    bean.setEMUsrname(LoginUtil.getUserName(request));
    EMSecurityContext sm = EMSecurityContext.getSecurityContext();
    DBMetaConnection metaConn = (DBMetaConnection)sm.getTargetConnection(target, type);
    bean.setSrcDBCredsRef(metaConn.getCredentialReference());
    bean.setSrcDBPort(DBLoginUtil.getConnectString(pageInfo));
    bean.setBeanEMConnection(getEMConnection(pageInfo));
    bean.setDestHost(((TestDBObject) getBean(pageInfo)).getTestDBHost());
    bean.setDestOracleHome(((TestDBObject) getBean(pageInfo)).getTestDBOracleHome());
    // getHost must not be null; sameHost is true when the test database goes onto the source host.
    boolean sameHost = ((TestDBObject) getBean(pageInfo)).getHost().equals(((TestDBObject) getBean(pageInfo)).getTestDBHost());
    bean.setSameHost(sameHost);
    String asmTest = request.getParameter("asmTest");
    if (asmTest != null && asmTest.equals("true")) {
      bean.setAsmTest(true);
    }
    return null;
  }

  protected String getNoASMTargetMsg(HttpServletRequest request) {
    ResourceBundle rb = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), request);
    return rb.getString("ASM_TARGET_NOT_EXIST_ERR");
  }

  /***************************************************************************************************************

                              INITIALIZECONVERTBEAN

   ***************************************************************************************************************/
  protected String initializeConvertBean(PageInfo pageInfo, TestDBASMBean bean) {
    // A non-null result is the page to show because of an error; the defaults below are applied
    // only on success.
    String pageName = initializeConvertBeanCommon(pageInfo, bean);

    /*
     * Reset the PageInfo whenever initializeConvertBean is called.
     */
    bean.setPageInfo(pageInfo);

    if (pageName != null) {
        return pageName;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    // Default-property errors are put on the request but do not stop processing; null is still
    // returned.
    bean.setDefaultBeanProperties( null, errors);
    if ( (errors != null) && (!errors.isEmpty()) )
    {
      request.setAttribute("errors",errors);
    }
    return null;
  }
  
  // Sets the additional default bean properties
  public void setMoreDefaultBeanProperties(TestDBASMBean bean, Hashtable errors)
  {
    bean.setMoreDefaultBeanProperties(errors);
  }
}
