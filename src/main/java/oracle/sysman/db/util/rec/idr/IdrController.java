package oracle.sysman.db.util.rec.idr;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.IdrMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.rec.RecoveryController;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.rec.idr.IdrBean;
import oracle.sysman.emo.util.rec.idr.IdrException;
import oracle.sysman.emo.util.rec.idr.IdrFilter;
import oracle.sysman.emo.util.rec.idr.IdrRepair;

import org.apache.log4j.Category;

public class IdrController extends DBJobController {
  // Public variables
  public static final String JOB_NAME_PAGE_PROPERTY = "jobName";
  public static final String JOB_EXEC_ID_PAGE_PROPERTY = "execId";
  public static final String JOB_ACTION_PARAM = "action";
  public static final String JOB_CREATED_ACTION = "jobCreated";

  // Private constants
  private static final Category m_logger = Category.getInstance("em.util.rec");
  private static final String SESSION_ID = "idrUIBean";
  private static final String BACKEND_SESSION_ID = "backendIdrBean";
  private static final String IDR_FAILURES_PAGE =
    "/database/rec/idr/idrFailures";
  private static final String IDR_SELECTED_FAILURES_PAGE =
    "/database/rec/idr/idrSelectedFailures";
  private static final String IDR_CHECK_LIST_PAGE =
    "/database/rec/idr/idrCheckList";
  private static final String IDR_REPAIR_OPTIONS_PAGE =
    "/database/rec/idr/idrRepairOptions";
  private static final String IDR_REVIEW_PAGE =
    "/database/rec/idr/idrReview";
  private static final String IDR_JOB_RESULTS_PAGE =
    "/database/rec/idr/idrJobResults";
  private static final String PG_RESTORE_RC_INFO =
    "/database/rec/recovery/restoreRCInfo";

  private static final String CHECKER_CENTRAL_DEST =
    "/console/swb/hm/checkerCentral";
  private static final String ADVISORY_CENTRAL_URL = "advisoryCentralURL";
  private static final String IDR_PROXY_FAILURES = "idrProxyFailures";
  private static final String IDR_PROXY_FIXED = "idrProxyFixed";
  private static final String IDR_PROXY_NOT_FIXED = "idrProxyNotFixed";
  private static final String IDR_PROXY_MMA = "idrProxyMma";

  private static final String ERROR_HASHTABLE = "errorHashtable";
  private static final String ERROR_URL_HASHTABLE = "errorURLHashtable";
  private static final String RETURN_URL = "returnURL";

  // This function sets the event against every button on the page based
  // on what the users clicks on. It reads the events and performs the
  // appropriate action. It returns the pageName to which the user should
  // be directed when the event is executed.
  @Override
  protected String onEvent(String event,
                           PageInfo pageInfo) throws ServletException,
                         IOException {

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // An empty or missing event renders nothing; the empty string goes back to the framework as
    // the page name.
    if ((event == null) || event.equals("")) {
      return "";
    }
    try
    {
      if (event.equals("idrDataRepair")) {
        pageName = IDR_FAILURES_PAGE;
        IdrBean idrBean = getIdrBean( pageInfo );
        // Is Data Repair Advisor supported for this platform? If it is
        // not supported then report it and return.
        if( !idrBean.getShowIdr() ) {
          reportInformational( request, "IDR_NOT_SUPPORTED_ERROR" );
          return pageName;
        }
        // Call ini event of data repair UI and back end bean to get
        // back end bean and initialize it if not already done
        IdrUIBean idrUIBean = getIdrUIBean( pageInfo, idrBean );

        // if the useHostCredentials is enabled get the EMConnection and 
        // initialize PageSementBean EMCredsSegmentBean and populate it
        if( idrUIBean.getUseHostCredentials() ) {
          EMConnection repConn = getRepositoryConnection( pageInfo );
          idrUIBean.getBackendBean().initEMCredsSegmentBean( repConn );
          populateCredsPageSegmentBeans( idrUIBean, request, true );
        }
        // Make sure user logged in as SYSDBA. If not, report an error
        // and return.
        if( !idrBean.isTargetRoleHAPrived() ) {
          reportValidationError( request, "SYSDBA_ROLE_ERROR" );
          return pageName;
        }
        // Make sure database is 11g or later. If not, report an error
        // and return.
        if( !idrBean.isDB11orHigher() ) {
          reportValidationError( request, "PRIOR_TO_11G_ERROR" );
          return pageName;
        }
        // Use the physical repair type
        idrUIBean.setRepairType( "IDR_REPAIR_TYPE_PHYSICAL" );
        Hgrid hgrid = idrUIBean.getHgrid();
        // The true argument appears to force the failure tree to be fetched from the backend
        // again, in contrast to the no-argument calls later that read the tree the UI bean already
        // holds.
        hgrid.getFailureTreeData( true );
        setCancelURL( idrUIBean, pageInfo );
      } else if( event.equals("listFailuresDeferred") ) {
        // Display IDR failures page
        pageName = IDR_FAILURES_PAGE;

        // The deferred entry point prefers the backend bean that listFailures or listFailuresUrl
        // cached under the application-wide key; a new bean is built only when that cache is
        // empty.
        IdrBean idrBean =
          (IdrBean) RootController.getCachedObject(pageInfo,
                                                   IdrController.class.getName(),
                                                   BACKEND_SESSION_ID);
        if (idrBean == null)
          idrBean = getIdrBean(pageInfo);
        IdrUIBean idrUIBean = getIdrUIBean( pageInfo, idrBean );
        idrUIBean.setRepairType( "IDR_REPAIR_TYPE_PHYSICAL" );
        // Deferred mode is what makes "reselectFailures" and "checkListReevaluate" consider going
        // back to the calling page instead of the failures page.
        idrUIBean.setDeferred( true );
        String source = request.getParameter( "source" );
        if ( (source != null) && (!source.equals("")) )
        {
          idrUIBean.setCallingSource( source );
          // When the caller is the control file restore flow, the intro is shown and the return
          // destination is set to the recovery controller with event initDbStatus and source
          // idrReturn.
          if ( source.equals("restoreControlfile") )
          {
            idrUIBean.setShowIntro( true );

            HashMap parameters = new HashMap();
            parameters.put("event", "initDbStatus");
            parameters.put("source", "idrReturn");

            String url = request.getContextPath() +
              "/console/database/rec/recovery";

            //Append logical event params to the URL.
            url = URLUtil.getURL( url, parameters );

            //Append any core parameters from the original request
            //that are not specified in the call to this method above.
            url = ParamUtil.appendParams( url, "target,type", request );

            idrUIBean.setCallingSourceDest( url );
          }
        }
        // Filter open failures by the requested priority, if any.
        String priorityStr = request.getParameter( "priority" );
        // Filtering needs a priority that getPriority recognises; an unknown string leaves the
        // bean's existing filter unchanged, with no error shown.
        if( (priorityStr != null) && (!priorityStr.equals("")) ) {
          IdrFilter.Priority priority =
            IdrFilter.Priority.getPriority( priorityStr );
          if( priority != null ) {
            IdrBean.FilterList filterList = new IdrBean.FilterList();
            filterList.add( priority );
            // The open-status filter is added only together with a priority, so a request with no
            // priority does not hide closed failures here.
            filterList.add( IdrFilter.STATUS_OPEN );
            idrBean.setFilterList( filterList );
          }
        }
        // if the useHostCredentials is enabled get the EMConnection and 
        // initialize PageSementBean EMCredsSegmentBean and populate it
        if( idrUIBean.getUseHostCredentials() ) {
          EMConnection repConn = getRepositoryConnection( pageInfo );
          idrUIBean.getBackendBean().initEMCredsSegmentBean( repConn );
          populateCredsPageSegmentBeans( idrUIBean, request, true );
        }
        // Get the data for the failures tree from the back end
        // and at the same time save it in UI bean also.
        Hgrid hgrid = idrUIBean.getHgrid();
        hgrid.getFailureTreeData( true );
        setCancelURL( idrUIBean, pageInfo );
      } else {
        IdrUIBean idrUIBean = getIdrUIBean( pageInfo );
        pageName = _onEvent(event, pageInfo, idrUIBean);
        // if the page that is being requested is IDR_FAILURES_PAGE and
        // useHostCredentials is enabled then populate PageSegmentBeans
        // EMCredsSegmentBean
        if( IDR_FAILURES_PAGE.equals( pageName ) &&
            ( idrUIBean.getUseHostCredentials() ) ) {
          populateCredsPageSegmentBeans( idrUIBean, request, true );
        }
      }
    } catch( IdrException ie ) {
      reportException( request, ie );
    } catch( Exception e ) {
      reportException( request, e );
    } finally
    {
      // Runs on every path, error paths included, so the hgrid proxies are always in the request
      // attributes before the JSP draws; a null pageName (a redirect) is treated as the failures
      // page.
      handleHgridEvent( pageInfo, pageName );
    }

    return pageName;
  }
  private String _onEvent(String event,
                          PageInfo pageInfo,
                          IdrUIBean idrUIBean) throws IdrException {

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    if ((event == null) || event.equals("")) {
      return "";
    }

    if( event.equals( "idrRefresh" ) ) {
      // Refresh the failures page.
      pageName = IDR_FAILURES_PAGE;
    } else if( event.equals( "idrReinitialize" ) ) {
      // Reinitialize data while returning from job details page.
      pageName = IDR_FAILURES_PAGE;
      // Get error message info based on status
      String status = idrUIBean.getStatus();
      // Status is set by closeFailure or change-priority just before the redirect to
      // "idrReinitialize", and is read here to show that outcome once the redirect has landed.
      if( status != null ) {
        String title = "";
        String str = "";
        String msgType = "";
        // For success statuses this stays an empty table, so it holds only the title and main
        // text; for failure statuses the stored per-item errors are shown alongside those two
        // entries.
        Hashtable errors = new Hashtable();
        ResourceBundle rb =
          ResourceBundle.getBundle( IdrMsg.class.getName(),
                                    NLSUtil.getClientLocale( request ) );
        if( status.equals( "closeFailuresFailure" ) ) {
          errors = idrUIBean.getStatusErrors();
          title = rb.getString( "IDR_CLOSE_FAILURES_FAILURE_TITLE" );
          str = rb.getString( "IDR_CLOSE_FAILURES_FAILURE_TEXT" );
          msgType = "error";
        } else if( status.equals( "closeFailuresSuccess" ) ) {
          title = rb.getString( "IDR_CLOSE_FAILURES_SUCCESS_TITLE" );
          str = rb.getString( "IDR_CLOSE_FAILURES_SUCCESS_TEXT" );
          msgType = "confirmation";
        } else if( status.equals( "changePriorityFailure" ) ) {
          errors = idrUIBean.getStatusErrors();
          title = rb.getString( "IDR_CHANGE_PRIORITY_FAILURE_TITLE" );
          str = rb.getString( "IDR_CHANGE_PRIORITY_FAILURE_TEXT" );
          msgType = "error";
        } else if( status.equals( "changePrioritySuccess" ) ) {
          title = rb.getString( "IDR_CHANGE_PRIORITY_SUCCESS_TITLE" );
          str = rb.getString( "IDR_CHANGE_PRIORITY_SUCCESS_TEXT" );
          msgType = "confirmation";
        }
        // Prepare the error parameters and store in the request
        errors.put( "titleText", title );
        errors.put( "mainText", str );
        request.setAttribute( "messageType", msgType );
        request.setAttribute( "errors", errors );
      }
      // reinit runs whether or not there was a status, so returning from the job details page
      // always reloads the failure data.
      idrUIBean.reinit();
    } else if( event.equals( "idrReinitialize2" ) ) {
      // Reinitialize data while returning from repair review page.
      pageName = IDR_FAILURES_PAGE;
      idrUIBean.setCallingSource( "" );
      idrUIBean.setShowIntro( false );
      idrUIBean.reinit();
    } else if( event.equals( "repairSearch" ) ) {
      // Save the page state (copy down any changes in the form).
      onSubmitForm( pageInfo );

      // Redirect to re-initialize.
      setPageForward( pageInfo, "idrReinitialize" );
      // A null page name with a page forward set means the framework redirects, so the browser URL
      // ends on the reinitialize event (post/redirect/get).
      pageName = null;
    } else if( event.equals( "changePriorityHigh" ) ) {
      // The "Change Priority to High" button triggers this event
      return onChangePriority( pageInfo, pageName, idrUIBean,
                               "IDR_PRIORITY_CHOICE_HIGH" );
    } else if( event.equals( "changePriorityLow" ) ) {
      // The "Change Priority to Low" button triggers this event
      return onChangePriority( pageInfo, pageName, idrUIBean,
                               "IDR_PRIORITY_CHOICE_LOW" );
    } else if( event.equals( "changePriority" ) ) {
      // The "Change Priority" button triggers this event
      return onChangePriority( pageInfo, pageName, idrUIBean, null );
    } else if( event.equals( "closeFailure" ) ) {
      // The "Close" failure button triggers this event
      // Save the page state (copy down any changes in the form).
      onSubmitForm( pageInfo );

      Hgrid hgrid = idrUIBean.getHgrid();
      DataObject treeData = hgrid.getFailureTreeData();
      Hgrid.GridList list = hgrid.getSelectedItems( treeData );

      // If no items selected then return proper error message
      if( ( list == null ) || ( list.isEmpty() ) ) {
        reportValidationError( request, "IDR_NO_FAILURES_SELECTED_ERROR" );
        return pageName;
      }
      // If any of the selected items are already closed then return 
      // proper error message
      boolean noClosed = hgrid.noClosed( list );
      // Closing or changing a failure that is already closed is rejected up front, before the
      // backend is asked to do anything.
      if( !noClosed ) {
        reportValidationError( request, "IDR_OPERATE_ON_CLOSE_ERROR" );
        return pageName;
      }
      Hashtable errors = new Hashtable();
      idrUIBean.closeFailures( errors );
      // An empty error table means every selected failure closed; any entry switches the whole
      // result to the failure status.
      if( errors.isEmpty() ) {
        idrUIBean.setStatus( "closeFailuresSuccess" );
        idrUIBean.setStatusErrors( null );
      } else {
        idrUIBean.setStatus( "closeFailuresFailure" );
        idrUIBean.setStatusErrors( errors );
      }

      // Redirect to re-initialize.
      setPageForward( pageInfo, "idrReinitialize" );
      pageName = null;
    } else if( event.equals( "adviseRepair" ) ) {
      // The "Advise Repair" button triggers this event
      // Save the page state (copy down any changes in the form).
      onSubmitForm( pageInfo );

      // Check if the wallet password is available or not and if
      // encryption is being used, then verify if the password is 
      // available or not in the EM
      IdrBean idrBean = idrUIBean.getBackendBean();
      Hashtable errors = new Hashtable();
      ResourceBundle commonBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), 
                                                             NLSUtil.getClientLocale(request));
      ResourceBundle recoveryBundle = ResourceBundle.getBundle(RecoveryMsg.class.getName(), 
                                                               NLSUtil.getClientLocale(request));    
      // RMAN encryption is checked before any repository connection is taken, so a missing wallet
      // password stops the flow without opening a connection.
      boolean encryptionValid = 
          RecoveryController.validateRmanEncryption(pageInfo, errors, idrBean, commonBundle, recoveryBundle);
      if ( !encryptionValid ) 
      {
       // Intialize the error conditions and return
        reportValidationError( request, errors );       
        return pageName;        
      }
      
      EMConnection repConn = null;
      try {

        // A failed repository lookup is swallowed and treated as no connection; the bean then
        // works from the Oracle home, SID and EMD URL instead.
        repConn = getRepositoryConnection( pageInfo );
      } catch( Exception e ) {
        repConn = null;
      }
      // If repository connection is not available, then get Oracle SID
      // the Oracle home and the EMD URL.
      if( repConn == null ) {
        // Get Oracle SID
        ServletContext context = pageInfo.getServletContext();
        ConfigManager mgr = ConfigManager.getInstance( context );
        String oracleSid =
          mgr.getProperty( "oracle.sysman.eml.mntr.emdRepSID" );

        // Get Oracle home directory
        String oracleHome = System.getProperty( "ORACLE_HOME" );

        // Get EMD URL
        String emdUrl = mgr.getProperty( "EMD_URL" );

        idrBean.setOracleHomeSidUrl(oracleHome, oracleSid, emdUrl);
      }

      // Set private repository connection and validate the selected failures
      repConn = null;
      try {
        repConn = getPrivateRepConnection( pageInfo );
      } catch( Exception e ) {
        repConn = null;
      }
      // Stale error tables from an earlier advise run are removed first, so "viewError" cannot
      // show details that no longer apply.
      try {
        removeCachedObject(pageInfo, ERROR_HASHTABLE);
        removeCachedObject(pageInfo, ERROR_URL_HASHTABLE);
        idrBean.setRepositoryConnection( repConn );
        Hgrid hgrid = idrUIBean.getHgrid();
        DataObject treeData = hgrid.getFailureTreeData();
        Hgrid.GridList list = hgrid.getSelectedItems( treeData );
        // Each early return closes the private connection, because the progress step that would
        // otherwise use it and close it never starts.
        if( ( list == null ) || ( list.isEmpty() ) ) {
          reportValidationError( request, "IDR_NO_FAILURES_SELECTED_ERROR" );
          idrBean.closeRepConnection();
          return pageName;
        }
        boolean noClosed = hgrid.noClosed( list );
        if( !noClosed ) {
          reportValidationError( request, "IDR_OPERATE_ON_CLOSE_ERROR" );
          idrBean.closeRepConnection();
          return pageName;
        }
        // Advising is refused unless every critical failure is selected; a subset that leaves a
        // critical failure out is rejected here.
        boolean allCriticalsSelected = hgrid.allCriticalsSelected( treeData );
        if( !allCriticalsSelected ) {
          reportValidationError( request, "IDR_ADVISE_NO_CRITICAL_ERROR" );
          idrBean.closeRepConnection();
          return pageName;
        }
      } catch( Exception e ) {
        if( repConn != null )
          idrBean.closeRepConnection();
        reportException( request, e );
        return pageName;
      }

      ResourceBundle cb =
        ResourceBundle.getBundle( CommonMsg.class.getName(),
                                  NLSUtil.getClientLocale( request ) );
      ResourceBundle rb =
        ResourceBundle.getBundle( IdrMsg.class.getName(),
                                  NLSUtil.getClientLocale( request ) );
      String msg = rb.getString( "IDR_ADVISE_REPAIR" );
      ProcessBean pb = new ProcessBean();
      // Set the UI bean for use by the progress page
      pb.setProcessingObject( idrUIBean );
      pb.setPageHeader( msg );
      pb.setPrimaryMessage( msg );
      pb.setSecondaryMessage( "" );
      // Set return URL that has the adviseRepairDone event at the end in order
      // to perform the appropriate activities after advising repair has finished.
      String returnUrl =
        getControllerURI( pageInfo ) + "?event=" + "adviseRepairDone" +
        "&ignoreRelogin=true";
      //Append logical event params to the URL.
      returnUrl =
          ParamUtil.appendParams( returnUrl, "target,type", pageInfo.getServletRequest() );
      pb.setReturnURL( returnUrl );

      //Show the Targets context.
      pb.setSelectedGlobalTabOrButton( "targets" );
      pb.setSelectedGlobalHeader( "allTargets" );
      pb.storeData( request );
      // The forward is set before the step is added; the ProcessBean is stored by reference, so
      // the later addStep still shows on the progress page.
      setPageForward( pageInfo,
                      ProgressPageUtils.getPageForwardForProgressPage( request,
                                                                       pb ) );
      pb.addStep( "adviseProcess", cb.getString( "STEP" ) + msg );
      return null;
    } else if( event.equals( "adviseRepairDone" ) ) {
      // This event is executed after the advisor is done with its processing 
      // of analyzing failures.
      pageName = IDR_FAILURES_PAGE;

      IdrBean idrBean = idrUIBean.getBackendBean();

      // Get repository connection and pass repository information 
      // to backend bean
      EMConnection repConn = getRepositoryConnection( pageInfo );
      idrBean.setRepositoryConnection( repConn );

      // Check for IdrAdvise errors and simply re-display the page

      Hashtable errors = idrUIBean.getAdviseProcessErrors();
      // Advise errors keep the user on the failures page. When a full RMAN message exists, it is
      // shown as a title plus a "view details" link and the return page is remembered; otherwise
      // the table itself is the validation error.
      if( ( errors != null ) && ( !errors.isEmpty() ) ) {
        String errMsg = idrUIBean.getAdviseProcessErrMsg();
        if( ( errMsg != null ) && ( !errMsg.equals("") ) ) {
          String title = (String) errors.get("RMAN");
          setRequestErrors(pageInfo, title, errMsg);
          setCachedObject(pageInfo, RETURN_URL, IDR_FAILURES_PAGE);
        } else {
          reportValidationError( request, errors );
        }
        return pageName;
      }
      Hgrid hgrid = idrUIBean.getHgrid();
      if (hgrid == null)
      {
        reportValidationError( request, "IDR_ERROR_MESSAGE" );
        return pageName;
      }
      // Order matters: failures the advisor could not fix take precedence over the manual-checks
      // page, which in turn comes before repair options.
      if (hgrid.isDisplayNotFixed())
      {
        reportInformational( request, "IDR_RESOLVE_FAILURES_FAILURE_TEXT" );
        pageName = IDR_SELECTED_FAILURES_PAGE;
      }
      else if (idrUIBean.displayManualChecksPage())
        pageName = IDR_CHECK_LIST_PAGE;
      else
        pageName = getRepairOptionsPage( request, idrUIBean );
    } else if( event.equals( "repair" ) ) {
      // This event is triggered when clicks on "Next" button in the 
      // Repair Advise and Options dialog
      // Save the page state (copy down any changes in the form).
      onSubmitForm( pageInfo );
      pageName = IDR_REVIEW_PAGE;
    } else if( event.equals( "submitRepair" ) ) {
      // This event is triggered when clicks on "Submit Job" button in the 
      // Repair Review dialog
      // Save the page state (copy down any changes in the form).
      onSubmitForm( pageInfo );

      ResourceBundle cb =
        ResourceBundle.getBundle( CommonMsg.class.getName(),
                                  NLSUtil.getClientLocale( request ) );
      ResourceBundle rb =
        ResourceBundle.getBundle( IdrMsg.class.getName(),
                                  NLSUtil.getClientLocale( request ) );

      boolean openDatabaseOnRepair = idrUIBean.isOpenDatabaseOnRepair();
      IdrBean idrBean = idrUIBean.getBackendBean();

      // Get the selected repair object
      RepairOptionsTableDS tableDS = idrUIBean.getRepairOptionsTableDS();
      // The repair sent is the row chosen on the options page, which onSubmitForm stored through
      // setSelectedIndex on an earlier request.
      IdrRepair repair = tableDS.getSelectedRepair();

      // Get job scheduling info
      idrBean.getJobScheduleBean();

      // Save the repair to submit in idrBean
      idrBean.setRepairToSubmit( repair );

      idrBean.setOpenDatabase( openDatabaseOnRepair );

      // Set strings in dialog according to submission mode - synchronous or asynchronous
      boolean synchronousRepair = idrUIBean.isSynchronousRepair();
      String msg = "";
      if( synchronousRepair )
        msg = rb.getString( "IDR_SUBMIT_REPAIR_BUTTON2" );
      else
        msg = rb.getString( "IDR_SUBMIT_REPAIR_BUTTON" );
      ProcessBean pb = new ProcessBean();
      // Set the IDR back end bean for use by the progress page
      pb.setProcessingObject( idrBean );
      pb.setPageHeader( msg );
      pb.setPrimaryMessage( msg );
      pb.setSecondaryMessage( "" );
      // Set return URL that has the submitRepairDone event at the end in order
      // to perform the appropriate activities after the repair has been submitted.
      String returnUrl =
        getControllerURI( pageInfo ) + "?event=" + "submitRepairDone" +
        "&ignoreRelogin=true";
      //Append logical event params to the URL.
      returnUrl =
          ParamUtil.appendParams( returnUrl, "target,type", pageInfo.getServletRequest() );
      pb.setReturnURL( returnUrl );

      //Show the Targets context.
      pb.setSelectedGlobalTabOrButton( "targets" );
      pb.setSelectedGlobalHeader( "allTargets" );
      pb.storeData( request );
      setPageForward( pageInfo,
                      ProgressPageUtils.getPageForwardForProgressPage( request,
                                                                       pb ) );
      // The private connection is attached after the forward is set up but before the step is
      // added, so the step has its own connection to use.
      idrBean.setRepositoryConnection( getPrivateRepConnection( pageInfo ) );
      if( !synchronousRepair )
        pb.addStep( "submitJobProcess", cb.getString( "STEP" ) + msg );
      else
        pb.addStep( "repairProcess", cb.getString( "STEP" ) + msg );
      return null;
    } else if( event.equals( "submitRepairDone" ) ) {
      onSubmitForm( pageInfo );
      IdrBean idrBean = idrUIBean.getBackendBean();
      EMConnection repConn = getRepositoryConnection( pageInfo );
      idrBean.setRepositoryConnection( repConn );

      // Redirect to Job Run Dashboard if required else display
      // remediation results
      boolean synchronousRepair = idrUIBean.isSynchronousRepair();
      // For a submitted job the cancel URL is cleared from the cache, because the user leaves the
      // wizard for the job pages.
      if( !synchronousRepair ) {
        String execId = idrBean.getExecId();
        Hashtable props = new Hashtable();
        props.put( JOB_NAME_PAGE_PROPERTY, idrBean.getJobName() );
        props.put( JOB_EXEC_ID_PAGE_PROPERTY, execId );
        props.put( JOB_ACTION_PARAM, JOB_CREATED_ACTION );

        String dest =
          ServletUtil.getServletContextPath( request, "jobs/jobsTable" );
        String url1 = URLUtil.getURL( dest, props, null );
        String url2 =
          ParamUtil.appendParams( url1, "target,type", request );

        PageForward pf = new PageForward( url2, true );
        setPageForward( pageInfo, pf );
        removeCachedObject( pageInfo, "cancelURL" );
        return null;
      } else {
        // Reinitialize the UI bean
        idrUIBean.reinit();

        // Get error values and decide what to do
        Hashtable errors = new Hashtable();

        // First get the RMAN exit value and check for any errors
        int exitVal = idrBean.getExitVal();
        // Also get RMAN results to display
        String rmanResults = idrBean.getJobResult();
        idrUIBean.setRmanResults( rmanResults );
        ResourceBundle rb =
          ResourceBundle.getBundle( IdrMsg.class.getName(),
                                    NLSUtil.getClientLocale( request ) );
        // A non-zero RMAN exit value is the only failure test; a zero exit value counts as success
        // whatever the results text says.
        if( exitVal != 0 ) {
          MessageFormat msgFmt =
            new MessageFormat( rb.getString( "IDR_RMAN_EXIT_ERROR" ) );
          Object[] args = { String.valueOf( exitVal ) };
          String error = msgFmt.format( args );
          errors.put( "RMAN", error );
        }
        // Fill in all the attributes needed for displaying results
        if( errors.isEmpty() ) {
          String title = rb.getString( "IDR_SUBMIT_REPAIR_SUCCESS_TITLE" );
          String str = rb.getString( "IDR_SUBMIT_REPAIR_SUCCESS_TEXT" );
          errors.put( "titleText", title );
          errors.put( "mainText", str );
          request.setAttribute( "messageType", "confirmation" );
          request.setAttribute( "errors", errors );
        } else {
          // Set result messages. Forward to the results page.
          String title = rb.getString( "IDR_SUBMIT_REPAIR_FAILURE_TITLE" );
          String str = rb.getString( "IDR_SUBMIT_REPAIR_FAILURE_TEXT" );
          errors.put( "titleText", title );
          errors.put( "mainText", str );
          request.setAttribute( "messageType", "error" );
          request.setAttribute( "errors", errors );
        }

        String dbStatus = idrBean.getDbStatus();
        // Only a MOUNTED database needs the log and control file type, which the results page may
        // use to offer an open or open-resetlogs action.
        boolean mounted = "MOUNTED".equals( dbStatus );

        // if MOUNTED check dblog and controlfile type
        if( mounted )
          idrBean.getDbLogAndCFTypeRemoteOp();

        pageName = IDR_JOB_RESULTS_PAGE;
      }
    } else if( event.equals( "resultsOK" ) ) {
      // This event is triggered when clicks on "OK" button in the 
      // Repair Results dialog
      String cancelURL = idrUIBean.getCancelURL();
      setPageForward( pageInfo, new PageForward( cancelURL, true ) );
      return null;
    } else if( event.equals( "openDb" ) ) {
      // Open the database.
      onOpenDb( pageInfo, false );
      pageName = IDR_JOB_RESULTS_PAGE;
    } else if( event.equals( "openDbResetlogs" ) ) {
      // Open the database with resetlogs.
      onOpenDb( pageInfo, true );
      pageName = IDR_JOB_RESULTS_PAGE;
    } else if( event.equals( "reselectFailures" ) ) {
      // The Re-Select failures button triggers this event
      // If the page was entered from another page that asks to be returned
      // to on reselect, go back to it. Otherwise re-display the failures page.
      if( idrUIBean.getDeferred() ) {
        if( idrUIBean.getReturnOnReselect() ) {
          String cancelURL = idrUIBean.getCancelURL();
          cancelURL = appendURLParam( cancelURL, "status", "reselectFailures" );
          setPageForward( pageInfo, new PageForward( cancelURL, true ) );
          pageName = null;
        } else
          pageName = IDR_FAILURES_PAGE;
      } else
        pageName = IDR_FAILURES_PAGE;
    } else if( event.equals( "selectFailuresContinue" ) ) {
      // The Continue button triggers this event
      // Still have the same failures that came in on initialization.
      if( idrUIBean.displayManualChecksPage() )
        pageName = IDR_CHECK_LIST_PAGE;
      else
        pageName = getRepairOptionsPage( request, idrUIBean );
    } else if( event.equals( "checkListContinue" ) ) {
      // Continue from the manual checks page to the repair options.
      // Save the page state (copy down any changes in the form).
      onSubmitForm( pageInfo );
      pageName = getRepairOptionsPage( request, idrUIBean );
    } else if( event.equals( "checkListReevaluate" ) ) {
      // Re-evaluate the failures from the manual checks page.
      // Save the page state (copy down any changes in the form).
      // If the page was entered from another page that asks to be returned
      // to on reselect, go back to it. Otherwise reinitialize the failures page.
      onSubmitForm( pageInfo );
      if( idrUIBean.getDeferred() ) {
        if( idrUIBean.getReturnOnReselect() ) {
          String cancelURL = idrUIBean.getCancelURL();
          cancelURL = appendURLParam( cancelURL, "status", "checkListReevaluate" );
          setPageForward( pageInfo, new PageForward( cancelURL, true ) );
        } else
          setPageForward( pageInfo, "idrReinitialize" );
      } else
        setPageForward( pageInfo, "idrReinitialize" );
      pageName = null;
    } else if( event.equals( "gotoDataGuard" ) ) {
      // Redirect to the Data Guard page for failover.
      String dataGuardUrl = getDataGuardUrl( pageInfo );
      setPageForward( pageInfo, new PageForward( dataGuardUrl, true ) );
      return null;
    } else if( event.equals( "performRecovery" ) ) {
      // Redirect to the Perform Recovery page.
      String recoveryUrl = getRecoveryUrl( pageInfo );
      setPageForward( pageInfo, new PageForward( recoveryUrl, true ) );
      return null;
    } else if( event.equals( "failureSelectRow" ) ) {
      // Failures page row selection; save the page state.
      onSubmitForm( pageInfo );
    } else if( event.equals( "repairSelectRow" ) ) {
      // Repair Options page row selection; save the page state.
      onSubmitForm( pageInfo );
    } else if( event.equals( "editRC" ) ) {
      // This event is triggered when clicks on "Edit" button of "Recovery 
      // Catalog" panel in the Failures page
      pageName = onEditRC( pageInfo );
    } else if( event.equals( "cancelRC" ) ) {
      // This event is triggered when clicks on "Return to Failures Page" button 
      // of "Recovery Catalog" page.
      pageName = IDR_FAILURES_PAGE;
    } else if( event.equals( "saveRC" ) ) {
      // This event is triggered when clicks on "Save" button 
      // of "Recovery Catalog" panel in Failures page.
      pageName = onSaveRC( pageInfo );
    } else if( event.equals( "viewError" ) ) {
      return onViewError( pageInfo );
    } else if( event.equals( "redisplayWithError" ) ) {
      return onRedisplayWithError( pageInfo );
    } else if( event.equals( "cancel" ) ) {
      // The Cancel button triggers this event
      String cancelURL = idrUIBean.getCancelURL();
      setPageForward( pageInfo, new PageForward( cancelURL, true ) );
      return null;
   } else if( event.startsWith( "credseg_" ) ) {
          onSubmitForm( pageInfo );
          handleCredentialEvent( pageInfo );
   } else if( event.equals( "show" ) ) {
        // Get source parameter, if it is hideShowEncryptionHeader then
        // setCollapsed value according to show or hide
        String src = request.getParameter( "source" );
        // src is not checked for null; a show or hide request with no "source" parameter throws a
        // NullPointerException here.
        if ( src.equals( "hideShowEncryptionHeader" ))
          return onHideShowEncryptionHeader( pageInfo, event );
    } else if( event.equals( "hide" ) ) {
      // Get source parameter, if it is hideShowEncryptionHeader then
      // setCollapsed value according to show or hide
      String src = request.getParameter( "source" );
      if ( src.equals( "hideShowEncryptionHeader" ))
        return onHideShowEncryptionHeader( pageInfo, event );
    }
    return pageName;
  }
    /**
     * Method run when a user performs any credential event.
     *
     * @param pageInfo
     *           PageInfo instance corresponding to the current request.
     */
    private void handleCredentialEvent( PageInfo pageInfo ) {
        
        // Set attributes in the request for access within JSPs.
        setRequestAttributes( pageInfo );
    }

  /**
   * Only the first page segment context gets the credentials bean; when no contexts are present
   * nothing is bound.
   */
  private void populateCredsPageSegmentBeans( IdrUIBean obj, 
                                              HttpServletRequest request,
                                              boolean allowPrivateCache ) { 
      EMCredsSegmentBean credsSegmentBean = 
          obj.getBackendBean().getEMCredsSegmentBean();
      //Get Page Segment Contexts from the Request.
      PageSegmentContext[] psc = getPageSegmentContexts( request );
      //Load the bean into the page segment's context.
      if( psc == null ) {
          return;
      }
      psc[ 0 ].setPageSegmentBean( credsSegmentBean );
  }

   /**
     * Loads the request and response level variable with appropriate
     * PageSegmentBeans based on the jsp and page segment context being
     * requested.
     *
     * @param request
     *                  The request object for which variables need to be set.
     * @param allowPrivateCache
     *                  Whether the caller will allow to maintain Private cache
     *                  of request and response level variables.
     */
    @Override
    protected void populatePageSegmentBeans( HttpServletRequest request, boolean allowPrivateCache ) 
    {
      String pageName = request.getParameter("pageName");
      if ( IDR_FAILURES_PAGE.equals( pageName ) )
      {
        // Get the IDR UI bean for the request.
        IdrUIBean idrUIBean = (IdrUIBean) getBean(request);
        
        // Populate the credentials page segment bean.
        if ( idrUIBean != null )
          populateCredsPageSegmentBeans( idrUIBean, request, allowPrivateCache );
      }
      
      super.populatePageSegmentBeans( request, allowPrivateCache );
    }
    
  protected String onEditRC( PageInfo pageInfo ) {
    // This event is triggered when clicks on "Edit" button of "Recovery 
    // Catalog" panel in the Failures page
    // Save the page state (copy down any changes in the form).
    onSubmitForm( pageInfo );
    IdrUIBean idrUIBean = (IdrUIBean) getBean( pageInfo );
    IdrBean obj = idrUIBean.getBackendBean();
    // A DBID is required only while the database is STARTED (not mounted); zero counts as not
    // entered.
    boolean needDbid = obj.getDbStatus().equals( "STARTED" );
    if( needDbid && obj.getDbid() == 0 ) {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle commonBundle =
        ResourceBundle.getBundle( CommonMsg.class.getName(),
                                  NLSUtil.getClientLocale( request ) );
      ResourceBundle recoveryBundle =
        ResourceBundle.getBundle( RecoveryMsg.class.getName(),
                                  NLSUtil.getClientLocale( request ) );
      // Prepare the error parameters and store in the request
      Hashtable errors = new Hashtable();
      errors.put( "titleText",
                  commonBundle.getString( "ERROR_VALIDATION_TITLE" ) );
      errors.put( "mainText",
                  commonBundle.getString( "ERROR_VALIDATION_TEXT" ) );
      errors.put( recoveryBundle.getString( "DBID" ),
                  recoveryBundle.getString( "DBID_REQUIRED" ) );
      request.setAttribute( "messageType", "error" );
      request.setAttribute( "errors", errors );
      return IDR_FAILURES_PAGE;
    }
    
    // Discovered databases are listed only in the full console mode; the embedded DB Console skips
    // the repository lookup.
    if ( !EMServletUtil.isEmbeddedDBConsoleMode() )
    { 
      EMConnection repConn = getRepositoryConnection( pageInfo );
      obj.populateDiscoveredDatabases(repConn);
    }
    // The current catalog settings are saved before editing, so Return can bring them back if the
    // user leaves without saving.
    obj.saveOrigRCInfo();
    
    return IdrController.PG_RESTORE_RC_INFO;
  }

  protected String onSaveRC( PageInfo pageInfo ) {
    // This event is triggered when clicks on "Save" button 
    // of "Recovery Catalog" panel in Failures page.
    // Save the page state (copy down any changes in the form).
    onSubmitForm( pageInfo );
    IdrUIBean idrUIBean = (IdrUIBean) getBean( pageInfo );
    IdrBean obj = idrUIBean.getBackendBean();
    // Verify that Recovery Catalog schema exists and that the 
    // current target database is registered.
    EMConnection repConn = getRepositoryConnection( pageInfo );
    // Both checks must pass: the catalog schema exists and the target is registered in it. Only
    // then is use of the catalog switched on.
    if( !obj.verifyRcvcatSchema( repConn ) || !obj.verifyTargetInRC( repConn ) ) {

      HttpServletRequest request = pageInfo.getServletRequest();
      // Prepare the error parameters and store in the request
      Hashtable errors = new Hashtable();
      errors.put( "titleText", obj.getErrTitle() );
      errors.put( "mainText", obj.getErrMsg() );
      request.setAttribute( "messageType", "error" );
      request.setAttribute( "errors", errors );      
      return IdrController.PG_RESTORE_RC_INFO;
    }
    obj.setUseRC( true );
    return IDR_FAILURES_PAGE;
  }

  public String onOpenDb( PageInfo pageInfo, boolean resetlogs ) {
    onSubmitForm( pageInfo );

    IdrUIBean idrUIBean = getIdrUIBean( pageInfo );
    idrUIBean.setShowJob( false );
    IdrBean idrBean = idrUIBean.getBackendBean();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle recoveryBundle =
      ResourceBundle.getBundle( RecoveryMsg.class.getName(),
                                NLSUtil.getClientLocale( request ) );
    String title = "";

    // Get repository connection and pass repository information 
    // to backend bean
    EMConnection repConn = getRepositoryConnection( pageInfo );
    // isRAC stays false on purpose here because getIdrBean already hides this advisor for RAC
    // targets.
    boolean isRAC = false;
    if( repConn != null )
      idrBean.setRepositoryConnection( repConn );
    boolean openStatus = idrBean.openDb( resetlogs, isRAC );
    ArrayList result = idrBean.getRemoteOpResult();
    // The second element of the remote operation result is taken as the error text, even when the
    // open succeeded.
    String errMsg = (String) result.get( 1 );
    idrBean.setErrMsg( errMsg );
    if( openStatus ) {
      idrBean.getDbStatusRemoteOp();
      title = recoveryBundle.getString( "OPEN_DB_SUCCESS" );
      reportInformational( request, title, "" );
    } else {
      title = recoveryBundle.getString( "OPEN_DB_FAILURE" );
      reportError( request, title, "" );
    }
    return errMsg;

  }

  private String onChangePriority( PageInfo pageInfo, String pageName,
                                   IdrUIBean idrUIBean, String priority ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Save the page state (copy down any changes in the form).
    onSubmitForm( pageInfo );
    Hgrid hgrid = idrUIBean.getHgrid();
    DataObject treeData = null;
    try {
      treeData = hgrid.getFailureTreeData();
    } catch( IdrException ie ) {
      reportException( request, ie );
      return pageName;
    }
    Hgrid.GridList list = hgrid.getSelectedItems( treeData );

    // If no items selected then return proper error message
    if( ( list == null ) || ( list.isEmpty() ) ) {
      reportValidationError( request, "IDR_NO_FAILURES_SELECTED_ERROR" );
      return pageName;
    }
    // If any of the selected items is a critical then it's priority 
	// cannot be changed. Return with the proper error message.
    boolean noCriticals = hgrid.noCriticals( list );
    if( !noCriticals ) {
      reportValidationError( request, "IDR_CHANGE_CRITICAL_PRIORITY_ERROR" );
      return pageName;
    }
    // If any of the selected items are already closed then return 
	// proper error message
    boolean noClosed = hgrid.noClosed( list );
    if( !noClosed ) {
      reportValidationError( request, "IDR_OPERATE_ON_CLOSE_ERROR" );
      return pageName;
    }

    Hashtable errors = new Hashtable();
    try {
      idrUIBean.changePriority( priority, errors );
    } catch( IdrException ie ) {
      reportException( request, ie );
      return pageName;
    }
    if( errors.isEmpty() ) {
      idrUIBean.setStatus( "changePrioritySuccess" );
      idrUIBean.setStatusErrors( null );
    } else {
      idrUIBean.setStatus( "changePriorityFailure" );
      idrUIBean.setStatusErrors( errors );
    }

    // Redirect to re-initialize.
    setPageForward( pageInfo, "idrReinitialize" );
    pageName = null;
    return pageName;
  }

  private String getRepairOptionsPage( HttpServletRequest request,
                                       IdrUIBean idrUIBean ) {
    // Check for Data Guard. If enabled, give warning and allow failover

    if( idrUIBean.getDataGuardEnabled() ) {
      // Need message title from DBObjectMsg
      ResourceBundle dbRb =
        ResourceBundle.getBundle( DBObjectMsg.class.getName(),
                                  NLSUtil.getClientLocale( request ) );
      String title = dbRb.getString( "INFORMATION" );
      ResourceBundle rb =
        ResourceBundle.getBundle( IdrMsg.class.getName(),
                                  NLSUtil.getClientLocale( request ) );
      String str = rb.getString( "IDR_REPAIR_OPTIONS_TEXT" );
      Hashtable errors = new Hashtable();
      errors.put( "titleText", title );
      errors.put( "mainText", str );
      // Add the link for the data guard failover
      ResourceBundle dgRb =
        ResourceBundle.getBundle( DGMsg.class.getName(),
                                  NLSUtil.getClientLocale( request ) );
      Hashtable urls = new Hashtable();
      urls.put( dgRb.getString( "DATA_GUARD" ),
                "javascript:submitForm('idrForm', true, {'event':'gotoDataGuard'})" );
      errors.put( dgRb.getString( "DATA_GUARD" ), "" );
      request.setAttribute( "messageType", "info" );
      request.setAttribute( "errors", errors );
      request.setAttribute( "errorUrls", urls );
    }
    return IDR_REPAIR_OPTIONS_PAGE;
  }

  private static void reportException( HttpServletRequest request,
                                       Exception e ) {
    e.printStackTrace();
    ResourceBundle rb =
      ResourceBundle.getBundle( IdrMsg.class.getName(),
                                NLSUtil.getClientLocale( request ) );
    String str = rb.getString( "IDR_ERROR_TITLE" );
    String error = e.getMessage();
    if( error == null )
      error = rb.getString( "IDR_ERROR_MESSAGE" );
    else if( error.contains( "ORA-06550" ) ) {
      // If it's related to dbms pkg errors, then return error message as internal error
      m_logger.error( "IdrController: onEvent(): Exception error: " + error );
      error = rb.getString( "IDR_ERROR_MESSAGE" );
    }
    Hashtable errors = new Hashtable();
    errors.put( "titleText", str );
    errors.put( "mainText", error );
    request.setAttribute( "messageType", "error" );
    request.setAttribute( "errors", errors );
  }

  private static void reportException( HttpServletRequest request,
                                       Hashtable errors ) {
    ResourceBundle rb =
      ResourceBundle.getBundle( IdrMsg.class.getName(),
                                NLSUtil.getClientLocale( request ) );
    String str = rb.getString( "IDR_ERROR_TITLE" );
    errors.put( "titleText", str );
    // The title is used as both title and main text; entries already in the table remain as the
    // detail lines.
    errors.put( "mainText", str );
    request.setAttribute( "messageType", "error" );
    request.setAttribute( "errors", errors );
  }


  private static void reportValidationError( HttpServletRequest request,
                                             String msgID ) {
    Hashtable errors = new Hashtable();
    ResourceBundle rb =
      ResourceBundle.getBundle( IdrMsg.class.getName(),
                                NLSUtil.getClientLocale( request ) );
    String str = rb.getString( msgID );
    // An empty key makes the message a line with no field label under the main text.
    errors.put( "", str );
    reportValidationError( request, errors );
  }

  private static void reportValidationError( HttpServletRequest request,
                                             Hashtable errors ) {
    ResourceBundle rb =
      ResourceBundle.getBundle( IdrMsg.class.getName(),
                                NLSUtil.getClientLocale( request ) );
    String str = rb.getString( "ERROR_VALIDATION_TEXT" );
    errors.put( "mainText", str );
    // Need message title from DBObjectMsg
    ResourceBundle dboBundle =
      ResourceBundle.getBundle( DBObjectMsg.class.getName(),
                                NLSUtil.getClientLocale( request ) );
    String title = dboBundle.getString( "VALIDATION_ERROR" );
    IdrController.reportError( request, title, errors );
  }

  private static void reportError( HttpServletRequest request, String title,
                                   String msg ) {
    Hashtable errors = new Hashtable();
    errors.put( "mainText", msg );
    reportError( request, title, errors );
  }

  private static void reportError( HttpServletRequest request, String title,
                                   Hashtable errors ) {
    errors.put( "titleText", title );
    request.setAttribute( "messageType", "error" );
    request.setAttribute( "errors", errors );
  }

  private static void reportInformational( HttpServletRequest request,
                                           String msgID ) {

    ResourceBundle rb =
      ResourceBundle.getBundle( IdrMsg.class.getName(),
                                NLSUtil.getClientLocale( request ) );
    String title = rb.getString( "IDR_INFO_TITLE" );
    String msg = rb.getString( msgID );
    reportInformational( request, title, msg );
  }

  private static void reportInformational( HttpServletRequest request,
                                           String title, String msg ) {
    Hashtable errors = new Hashtable();
    errors.put( "titleText", title );
    errors.put( "mainText", msg );
    request.setAttribute( "messageType", "info" );
    request.setAttribute( "errors", errors );
  }

  // This function updates the gui bean with the data that the user
  // inputs on the page.
  @Override
  protected Hashtable onSubmitForm( PageInfo pageInfo ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter( "pageName" );
    IdrUIBean idrUIBean = getIdrUIBean( pageInfo );
    Vector checkboxes = new Vector();

    // Each page saves only its own fields; the page is taken from the "pageName" request
    // parameter, not from the event.
    if( IDR_REPAIR_OPTIONS_PAGE.equals( pageName ) ) {
      // Get the radio button clicked output
      String indexString =
        request.getParameter( "repairOptionsTableUI:selected" );
      try {
        // Store the recommendation that was selected and then save.
        if( ( indexString != null ) && ( !indexString.equals( "" ) ) ) {
          // A non-numeric index throws NumberFormatException, which the IdrException catch does
          // not handle.
          int selectedIndex = Integer.parseInt( indexString );
          RepairOptionsTableDS tableBean = idrUIBean.getRepairOptionsTableDS();
          tableBean.setSelectedIndex( selectedIndex );
        }
      } catch( IdrException ie ) {
        reportException( request, ie );
      }
    } else if( PG_RESTORE_RC_INFO.equals( pageName ) ) {
      IdrBean idrBean = idrUIBean.getBackendBean();

      // If the errors are not present set the new RC info else return
      // the errors.
      Hashtable errors = new Hashtable();
      BeanUtils.setPropertiesFromRequest( idrBean, request, errors );
      if( !errors.isEmpty() )
        return errors;
    } else if( IDR_FAILURES_PAGE.equals( pageName ) ) {
      // Get the hgrid UI bean using the UI bean field and call the
      // setPropertiesFromRequest() API by passing the request object.
      Hgrid hgrid = idrUIBean.getHgrid();
      Hashtable errors = new Hashtable();
      BeanUtils.setPropertiesFromRequest( hgrid, request, errors );
      // Hgrid binding errors are reported and returned before the backend bean is touched, so bad
      // tree input cannot half-update it.
      if( ( errors != null ) && ( !errors.isEmpty() ) ) {
        reportException( request, errors );
        return errors;
      }
      // Enable the check box of fromRC attribute, so that in the back-end layer
      // these attributes values are set accurately if the box is not checked.
      // Get back end bean and call the setPropertiesFromRequest() API by 
      // passing the request object and the above created vector and then 
      // check for any errors. Display all the errors else continue further
      IdrBean idrBean = idrUIBean.getBackendBean();
      Vector checkbox = null;
      // fromRC is listed as a checkbox only when the catalog panel is shown, so an unchecked box
      // clears the flag instead of being ignored because it was absent.
      if( idrUIBean.getDisplayRecoveryCatalog() ) {
        checkbox = new Vector();
        checkbox.add( "fromRC" );
      }
      if( checkbox == null )
        BeanUtils.setPropertiesFromRequest( idrBean, request, errors );
      else
        BeanUtils.setPropertiesFromRequest( idrBean, request, errors, checkbox );
      if( !errors.isEmpty() )
        return errors;
      try {
        String output = null;
        String source = "failures";
        Vector selectedRows = getSelectedRows( request, source );
        DataObject treeData = hgrid.getFailureTreeData();
        hgrid.selectVisibleItems( treeData, selectedRows );
      } catch( IdrException ie ) {
        reportException( request, ie );
      }
    } else if( IDR_CHECK_LIST_PAGE.equals( pageName ) ) {
      checkboxes.add( "manualCheckChangesMade" );
    } else if( IDR_REVIEW_PAGE.equals( pageName ) ) {
      checkboxes.add( "openDatabaseOnRepair" );
    }
    // Listed checkboxes are cleared before binding, since browsers send nothing for an unchecked
    // box.
    if( !checkboxes.isEmpty() ) {
      // Get a list of checkbox field names and set as a parameter.  
      // BeanUtils will loop thru this list and uncheck these boxes before 
      // processing the page.
      Hashtable errors = new Hashtable();
      BeanUtils.setPropertiesFromRequest( idrUIBean, request, errors, checkboxes );
      if( !errors.isEmpty() )
        return errors;
    }
    return super.onSubmitForm( pageInfo );
  }

  private void setPageForward( PageInfo pageInfo, String event ) {
    PageForward pageForward = getPageForward( pageInfo, event, null );
    setPageForward( pageInfo, pageForward );
  }

  public static PageForward getPageForward( PageInfo pageInfo, String event,
                                            HashMap parameters ) {
    String idrUrl = getIdrUrl( pageInfo, event, parameters );
    return new PageForward( idrUrl, true );
  }

  public static String getIdrUrl( PageInfo pageInfo ) {
    return getIdrUrl( pageInfo, "idrDataRepair", null );
  }

  @SuppressWarnings("unchecked")
  private static String getIdrUrl( PageInfo pageInfo, String event,
                                   HashMap parameters ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    if( parameters != null )
      props.putAll( parameters );
    props.put( "event", event );

    String idrUrl = request.getContextPath() + "/console/database/rec/idr/idr";

    //Append logical event params to the URL.
    idrUrl = URLUtil.getURL( idrUrl, props );

    //Append any core parameters from the original request
    //that are not specified in the call to this method above.
    idrUrl = ParamUtil.appendParams( idrUrl, "target,type", request );
    return idrUrl;
  }

  @SuppressWarnings("unchecked")
  private static String getDataGuardUrl( PageInfo pageInfo ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "doLoad" );
    props.put( "redirect", "true" );

    String dataGuardUrl =
      request.getContextPath() + "/console/database/dataguard";

    //Append logical event params to the URL.
    dataGuardUrl = URLUtil.getURL( dataGuardUrl, props );

    //Append any core parameters from the original request
    //that are not specified in the call to this method above.
    dataGuardUrl =
        ParamUtil.appendParams( dataGuardUrl, "target,type", request );

    return dataGuardUrl;
  }

  @SuppressWarnings("unchecked")
  private static String getRecoveryUrl( PageInfo pageInfo ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "start" );
    props.put( "idrShow", "false" );

    String recoveryUrl =
      request.getContextPath() + "/console/database/rec/recovery";

    //Append logical event params to the URL.
    recoveryUrl = URLUtil.getURL( recoveryUrl, props );

    //Append any core parameters from the original request
    //that are not specified in the call to this method above.
    recoveryUrl =
        ParamUtil.appendParams( recoveryUrl, "target,type", request );

    return recoveryUrl;
  }


  /**
   * Picks up parameters named "<source>:selected..." and keeps each selected row value once. The
   * length parameter is parsed but not used, and a non-numeric value throws.
   */
  private Vector getSelectedRows( HttpServletRequest request, String source ) {
    Vector selectedRows = new Vector();
    String lengthParam = request.getParameter( source + ":length" );
    int length = 0;
    if( null != lengthParam )
      length = Integer.parseInt( lengthParam );
    for( Enumeration e = request.getParameterNames(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      StringTokenizer tokenizer = new StringTokenizer( name, ":" );
      // A name with no ":" makes the second nextToken throw NoSuchElementException once the first
      // token matches the source.
      if( !source.equals( tokenizer.nextToken() ) )
        continue;
      if( !"selected".equals( tokenizer.nextToken() ) )
        continue;
      String index = request.getParameter( name );

      if( !selectedRows.contains( index ) )
        selectedRows.addElement( index );
    }
    return selectedRows;
  }

  @Override
  public Object getBean( PageInfo pageInfo ) {
    return getIdrUIBean( pageInfo );
  }

  private IdrUIBean getIdrUIBean( PageInfo pageInfo ) {
    return getIdrUIBean( pageInfo, null );
  }

  /**
   * A non-null idrBean forces a fresh UI bean that replaces the cached one, so entering from
   * "idrDataRepair" or "listFailuresDeferred" always starts a clean wizard; with null, the cached
   * bean is reused and a new one is made only when the session has none.
   */
  private IdrUIBean getIdrUIBean( PageInfo pageInfo, IdrBean idrBean ){
    IdrUIBean idrUIBean =
      (IdrUIBean) getCachedObject( pageInfo, SESSION_ID );

    // If passed in idr bean isn't null, then that indicates we're re-initializing
    // the bean.  In this case, always create a new UI bean.
    if (idrBean != null)
      idrUIBean = null;

    // Check for UI bean and create and cache it if needed.
    if( idrUIBean == null ) {
      idrUIBean = new IdrUIBean( pageInfo );
      // The new bean is cached before the backend bean is attached, so the same instance is the
      // one later requests in this session pick up.
      setCachedObject( pageInfo, SESSION_ID, idrUIBean );
      if( idrBean == null )
        idrBean = getIdrBean( pageInfo );
      idrUIBean.setBackendBean( idrBean );

      // The refresh destination points at "idrReinitialize", so a refresh reloads the failures
      // from the backend and does not replay the event that was last posted.
      String refreshUrl = getIdrUrl( pageInfo, "idrReinitialize", null );
      idrUIBean.setRefreshDestination( refreshUrl );
      // Set return URL for checker central.
      HttpServletRequest request = pageInfo.getServletRequest();
      String url = request.getContextPath() + CHECKER_CENTRAL_DEST;
      url =
        ParamUtil.appendParams( url, "target,type", request );
      idrUIBean.setCheckerCentralDest( url );
    }
    // The page info is set again on every call, whether the bean is new or reused, so the bean
    // never keeps the PageInfo of an earlier request.
    idrUIBean.setPageInfo( pageInfo );

    return idrUIBean;
  }

  @Override
  protected Object getBean( HttpServletRequest request ) {
    return getCachedObject( request, SESSION_ID );
  }

  private void handleHgridEvent( PageInfo pageInfo, String pageName ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter( "source" );
    String event = request.getParameter( "event" );
    String state = request.getParameter( "state" );
    String root = request.getParameter( "root" );
    String node = request.getParameter( "node" );

    if( root == null )
      root = request.getParameter( "_root" );

    boolean isFailures = false;
    boolean isFailuresFixed = false;
    boolean isFailuresNotFixed = false;
    boolean isFailuresMma = false;

    // An explicit tree source decides which proxy is filled; without one, the page being shown
    // decides. A page matching nothing sets no proxy.
    if( "failures".equals( source ) ) {
      isFailures = true;
    } else if( "failuresFixed".equals( source ) ) {
      isFailuresFixed = true;
    } else if( "failuresNotFixed".equals( source ) ) {
      isFailuresNotFixed = true;
    } else if( "failuresMMA".equals( source ) ) {
      isFailuresMma = true;
    } else {
      if( ( pageName == null ) || pageName.equals( "" ) )
        isFailures = true;
      else if( IDR_FAILURES_PAGE.equals( pageName ) )
        isFailures = true;
      else if( IDR_REVIEW_PAGE.equals( pageName ) )
        isFailuresFixed = true;
      else if( IDR_SELECTED_FAILURES_PAGE.equals( pageName ) )
        isFailuresNotFixed = true;
      else if( IDR_CHECK_LIST_PAGE.equals( pageName ) )
        isFailuresMma = true;
    }

    try {
      HGridDataProxy proxy;
      IdrUIBean idrUIBean = getIdrUIBean( pageInfo );
      Hgrid hgrid = idrUIBean.getHgrid();
      if( "expand".equals( event ) ) {
        onSubmitForm( pageInfo );
        proxy = new ClientStateHGridDataProxy( state, root, node );
        DataObject treeData = hgrid.getTreeData( source );
        hgrid.expand( treeData, node );
      } else if( "focus".equals( event ) ) {
        onSubmitForm( pageInfo );
        proxy = new ClientStateHGridDataProxy( state, root );
      } else if( "expandAll".equals( event ) ) {
        onSubmitForm( pageInfo );
        proxy = new ClientStateHGridDataProxy( state, root, true );

        DataObject treeData = hgrid.getTreeData( source );
        hgrid.expandAll( treeData );
      } else if( "collapseAll".equals( event ) ) {
        onSubmitForm( pageInfo );
        proxy = new ClientStateHGridDataProxy( state, root, false );

        DataObject treeData = hgrid.getTreeData( source );
        hgrid.collapseAll( treeData );
      } else {
        proxy = new ClientStateHGridDataProxy();
      }
      ( (ClientStateHGridDataProxy) proxy ).setBreadCrumbsEnabled( false );
      if( isFailures )
        request.setAttribute( IDR_PROXY_FAILURES, proxy );
      else if( isFailuresFixed ) {
        request.setAttribute( IDR_PROXY_FIXED, proxy );
        proxy = new ClientStateHGridDataProxy();
        ( (ClientStateHGridDataProxy) proxy ).setBreadCrumbsEnabled( false );
        request.setAttribute( IDR_PROXY_NOT_FIXED, proxy );
      } else if( isFailuresNotFixed ) {
        request.setAttribute( IDR_PROXY_NOT_FIXED, proxy );
        proxy = new ClientStateHGridDataProxy();
        ( (ClientStateHGridDataProxy) proxy ).setBreadCrumbsEnabled( false );
        request.setAttribute( IDR_PROXY_FIXED, proxy );
      } else if( isFailuresMma )
        request.setAttribute( IDR_PROXY_MMA, proxy );
    } catch( IdrException ie ) {
      reportException( request, ie );
    }
  }

  // Override to add idr ui bean
  @Override
  protected void setRequestAttributes( PageInfo pageInfo ) {
    super.setRequestAttributes( pageInfo );
    HttpServletRequest request = pageInfo.getServletRequest();
    IdrUIBean idrUIBean = getIdrUIBean( pageInfo );

    request.setAttribute( "idrUIBean", idrUIBean );

    // This is for the handler object(if required)
    IdrBean idrBean = idrUIBean.getBackendBean();
    request.setAttribute( "defaultBean", idrBean );

    request.setAttribute( "recoveryBundle",
                          new BundleDataObject( NLSUtil.getBundle( RecoveryMsg.class.getName(),
                                                                   request ) ) );

    request.setAttribute( "commonBundle",
                          new BundleDataObject( NLSUtil.getBundle( CommonMsg.class.getName(),
                                                                   request ) ) );
  }

  @Override
  protected String getSitemapPageNum() {
    // Row number in the Sitemap xml
    return "3";
  }

  @Override
  protected String getCancelURL( PageInfo pageInfo ) {
    IdrUIBean idrUIBean = getIdrUIBean( pageInfo );
    String cancelURL = idrUIBean.getCancelURL();
    if( ( cancelURL == null ) || cancelURL.equals( "" ) )
      cancelURL = super.getCancelURL( pageInfo );
    return cancelURL;
  }

  /**
   * Stores in the UI bean where Cancel, OK on the results page and reselect should go, so later
   * events can redirect without reading the request again.
   */
  private void setCancelURL( IdrUIBean idrUIBean, PageInfo pageInfo ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // An explicit "cancelURL" parameter wins over "advisoryCentralURL"; the second is read only
    // when the first is missing or empty.
    String cancelURL = request.getParameter( "cancelURL" );
    if( ( cancelURL == null ) || cancelURL.equals( "" ) )
      cancelURL = request.getParameter( ADVISORY_CENTRAL_URL );
    if( ( cancelURL != null ) && ( !cancelURL.equals( "" ) ) ) {
      // The parameter arrives URL-encoded, so it is decoded before the host check; checking the
      // encoded form would let an encoded "//" or scheme through.
      cancelURL = URLUtil.decode( cancelURL );
      // A redirect target that fails the local-URL test is dropped rather than kept, and the
      // fallback below then supplies the default cancel URL.
      if( ( cancelURL != null ) && !isLocalURL( cancelURL, request ) )
        cancelURL = null;
    }
    // Covers three cases: no parameter was given, it was empty, or it was rejected as non-local;
    // the superclass cancel URL is used for all of them.
    if( ( cancelURL == null ) || cancelURL.equals( "" ) ) {
      cancelURL = super.getCancelURL( pageInfo );
      if( ( cancelURL != null ) && ( !cancelURL.equals( "" ) ) )
        cancelURL = URLUtil.decode( cancelURL );
    }
    idrUIBean.setCancelURL( cancelURL );
  }

  // Accepts server-relative paths and http(s) URLs that point to the
  // host serving this request.
  private static boolean isLocalURL( String url, HttpServletRequest request ) {
    // Rejects any URL holding a control character (0x00-0x1F, including CR and LF), so a decoded
    // value cannot split headers or hide a second target; "(?s)" lets "." span line breaks so a
    // newline cannot slip past the match.
    if( url.matches( "(?s).*[\\x00-\\x1f].*" ) )
      return false;
    // A leading "/" is accepted only as a server-relative path; "//host" and "/\host" are turned
    // away because browsers read both as a URL on another host.
    if( url.startsWith( "/" ) )
      return !url.startsWith( "//" ) && !url.startsWith( "/\\" );
    // Absolute URLs must use http or https and name the same host as this request
    // (case-insensitive); the port is not compared, so another port on the same host passes.
    try {
      URL parsed = new URL( url );
      String protocol = parsed.getProtocol();
      return ( "http".equalsIgnoreCase( protocol ) ||
               "https".equalsIgnoreCase( protocol ) ) &&
             request.getServerName().equalsIgnoreCase( parsed.getHost() );
    } catch( MalformedURLException e ) {
      return false;
    }
  }

  // This method is used to obtain an array of Link objects
  // (oracle.sysman.emSDK.nav.Link) which will be displayed as a
  // navigation path on the page.  This path will appear above the
  // page title and below the header.
  @Override
  public Link[] getNavigatorPath( PageInfo pageInfo ) {
    // Store links to prior pages.
    Vector links = new Vector();

    // First target links
    DBJobObjectLinkFactory.addTargetLinks( pageInfo, links, 3 );

    // Add the IDR link
    addIdrLink( pageInfo, links );

    //Convert vector to array.
    Link[] path = new Link[ links.size() ];
    links.copyInto( path );

    return path;
  }

  private void addIdrLink( PageInfo pageInfo, Vector links ) {
    Link link = new Link();

    // Set destination if required
    link.setName( "Data Repair Advisor" );
    link.setDestination( "" );

    // Set link text
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb =
      ResourceBundle.getBundle( IdrMsg.class.getName(),
                                NLSUtil.getClientLocale( request ) );
    String linkText = rb.getString( "IDR_DATA_TITLE" );
    link.setText( linkText );

    // Add link to Vector
    links.addElement( link );
  }

  @Override
  protected String getPageHeader( PageInfo pageInfo ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb =
      ResourceBundle.getBundle( IdrMsg.class.getName(),
                                NLSUtil.getClientLocale( request ) );
    String fileName = pageInfo.getFileName();
    String header = "";
    if( IDR_FAILURES_PAGE.equals( fileName ) )
      header = rb.getString( "IDR_TITLE" );
    else if( IDR_SELECTED_FAILURES_PAGE.equals( fileName ) )
      header = rb.getString( "IDR_SELECTED_FAILURES" );
    else if( IDR_CHECK_LIST_PAGE.equals( fileName ) )
      header = rb.getString( "MANUAL_CHECK_TITLE" );
    else if( IDR_REPAIR_OPTIONS_PAGE.equals( fileName ) )
      header = rb.getString( "IDR_REPAIR_OPTIONS" );
    else if( IDR_REVIEW_PAGE.equals( fileName ) )
      header = rb.getString( "IDR_REVIEW_TITLE" );
    else if( IDR_JOB_RESULTS_PAGE.equals( fileName ) )
      header = rb.getString( "IDR_REPAIR_RESULTS_TITLE" );
    else if( PG_RESTORE_RC_INFO.equals( fileName ) )
      header = rb.getString( "IDR_TITLE" );

    return header;
  }

  // This method is used to preparing the data required before drawing
  // the page. It calls a setHelpTopic() method to set the appropriate
  // help topic for the page.
  @Override
  protected PageForward prepareData( PageInfo pageInfo ) throws IOException,
                                                                ServletException {
    setHelpTopic( pageInfo );
    return super.prepareData( pageInfo );
  }

  // This method sets the help topic depending on the idr UI page 
  // that user is currently on so that links to correct pages is displayed
  protected void setHelpTopic( PageInfo pageInfo ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String fileName = pageInfo.getFileName();
    String helpTopic =
      "oembkup_cs_recovery_wizard_intelligent_repair_page";
    if( IDR_SELECTED_FAILURES_PAGE.equals( fileName ) )
      helpTopic =
          "oembkup_cs_recovery_wizard_intelligent_repair_selected_failures_page";
    else if( IDR_JOB_RESULTS_PAGE.equals( fileName ) )
      helpTopic =
          "oembkup_cs_recovery_wizard_intelligent_repair_repair_results_page";
    else if( IDR_CHECK_LIST_PAGE.equals( fileName ) )
      helpTopic =
          "oembkup_cs_recovery_wizard_intelligent_repair_manual_checks_page";
    else if( IDR_REPAIR_OPTIONS_PAGE.equals( fileName ) )
      helpTopic =
          "oembkup_cs_recovery_wizard_intelligent_repair_repair_options_page";
    else if( IDR_REVIEW_PAGE.equals( fileName ) )
      helpTopic =
          "oembkup_cs_recovery_wizard_intelligent_repair_review_page";
    Help.setHelpTopic( request, helpTopic );
  }

  // setRequestErrors() displays errors with a link to the error details
  @SuppressWarnings("unchecked")
  private void setRequestErrors( PageInfo pageInfo, String title, String error ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    Hashtable errorUrls = new Hashtable();
    ResourceBundle commonBundle =
      ResourceBundle.getBundle( CommonMsg.class.getName(),
                                NLSUtil.getClientLocale( request ) );
    errors.put( "titleText",
                commonBundle.getString( "ERROR" ) );
    errors.put( "mainText", title );
    errors.put( commonBundle.getString( "VIEW_DETAILS" ), "" );
    errorUrls.put( commonBundle.getString( "VIEW_DETAILS" ),
                   ParamUtil.appendParams( getControllerURI( pageInfo ) +
                                           "?event=viewError" +
                                           "&ignoreRelogin=true",
                                           "target,type", pageInfo.getServletRequest() ) );

    request.setAttribute( "messageType", "error" );
    request.setAttribute( "errors", errors );
    request.setAttribute( "errorUrls", errorUrls );

    // Set error message and title type

    errorUrls.put( "__ERR_MSG", error );
    errorUrls.put( "__MSG_TYPE", "error" );

    // Save the errors and errorUrls for the case when the user clicks
    // on the link to see complete error messages
    setCachedObject(pageInfo, ERROR_HASHTABLE, errors);
    setCachedObject(pageInfo, ERROR_URL_HASHTABLE, errorUrls);
  }


  // getControllerURI() is used to create a pure controller URI.
  private String getControllerURI( PageInfo pageInfo ) {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/rec/idr/idr";
  }

  public String onViewError( PageInfo pageInfo ) {
    // Initialize page names if not already initialized and get the 
    // error parameters and construct the ViewErrorDetailsPage
    DBJobParams.initPageNames();
    Hashtable errorUrls =
      (Hashtable) getCachedObject( pageInfo,
                                   ERROR_URL_HASHTABLE );

    HttpServletRequest request = pageInfo.getServletRequest();
    // errorUrls is not checked for null; viewError throws if setRequestErrors has not run earlier
    // in this session.
    request.setAttribute( "errorMsg", errorUrls.get( "__ERR_MSG" ) );
    request.setAttribute( "messageType",
                          errorUrls.get( "__MSG_TYPE" ) );

    // Here getControllerURI() is used since the event for this page is
    // from the IDR controller
    request.setAttribute( "okUrl",
                          ParamUtil.appendParams( getControllerURI( pageInfo ) +
                                                  "?event=redisplayWithError&" +
                                                  "ignoreRelogin=true",
                                                  "target,type", pageInfo.getServletRequest() ) );
    // The index picks an entry from the shared DBJobParams page-name table, which initPageNames
    // must have filled first.
    return DBJobParams.pageNames[ 68 ];
  }

  public String onRedisplayWithError( PageInfo pageInfo ) {
    // Get back the errors Hashtable from session and display error 
    // page again with the  error messages
    Hashtable errors =
      (Hashtable) getCachedObject( pageInfo,
                                   ERROR_HASHTABLE );
    Hashtable errorUrls =
      (Hashtable) getCachedObject( pageInfo,
                                   ERROR_URL_HASHTABLE );
    String returnURL =
        (String) getCachedObject( pageInfo, RETURN_URL );
    if( errors != null ) {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute( "messageType", "error" );
      request.setAttribute( "errors", errors );
      request.setAttribute( "errorUrls", errorUrls );
    }
    // Returns the page remembered when the error was shown; when none was cached the result is
    // null.
    return returnURL;
  }

  public static IdrBean getIdrBean( PageInfo pageInfo ) {
    // Create and initialize the backend bean
    IdrBean idrBean = new IdrBean();
    IdrController.initializeDBJobObjectBean( idrBean, pageInfo );
    idrBean.setEmbeddedDBConsoleMode( EMServletUtil.isEmbeddedDBConsoleMode() );
    // Set flag indicating whether to display Data Repair Advisor
    // Only show this link if the following conditions are met:
    // - Database is 11g or later.
    // - Database is not a physical standby.
    // - Database is not down.
    // - Database is not RAC.
    EMConnection targetConn = idrBean.getTargetConnection();
    // The advisor is hidden when there is no target connection, the database is DOWN or it is
    // before 11g; these conditions are tested in this order, so getDbStatus is reached only with a
    // connection present.
    if( ( targetConn == null ) || ( idrBean.getDbStatus().equals( "DOWN" ) ) ||
        ( !idrBean.isDB11orHigher() ) ) {
      idrBean.setShowIdr( false );
    } else {
      // Hide Data Repair Advisor from the RAC Databases
      boolean isRac = RacTargetUtil.isRac( pageInfo, false );
      // RAC returns early, before the standby check, so a RAC standby is reported only as RAC.
      if (isRac) {
        idrBean.setShowIdr( false );
        return idrBean;
      }
      // Disable Data Repair Advisor for a physical standby.
      idrBean.setShowIdr( !idrBean.isPhysicalStandby() );
    }
    return idrBean;
  }

  /**
   * Builds the redirect into the deferred failures flow for other controllers, after checking
   * privilege and version and caching the bean for listFailuresDeferred to pick up.
   */
  public static PageForward listFailures( PageInfo pageInfo, IdrBean idrBean, HashMap parameters )
    throws IdrException
  {
    // Target role must be SYSDBA
    if( !idrBean.isTargetRoleHAPrived() )
      throw new IdrException( 1, "SYSDBA role required" );

    // Target has to be 11g or later
    if( !idrBean.isDB11orHigher() )
      throw new IdrException( 3, 
                              "Data Repair Advisor is only supported in Oracle 11g and later versions of the database" );
    
    // Cache the backend bean for the deferred failures listing.
    RootController.setCachedObject(pageInfo, IdrController.class.getName(),
    BACKEND_SESSION_ID, idrBean);
    
    Connection repConn = idrBean.getRepConnection();
    if (repConn == null)
    {
      // The caller's map is copied, so adding ignoreRelogin does not change the map the caller
      // passed in.
      HashMap newParameters =
        (parameters == null) ? new HashMap() : new HashMap(parameters);
      newParameters.put("ignoreRelogin", "true");
      parameters = newParameters;
    }
    
    return getPageForward( pageInfo, "listFailuresDeferred", parameters );
  }

  public static String listFailuresUrl( PageInfo pageInfo, IdrBean idrBean, HashMap parameters )
    throws IdrException
  {
    if( !idrBean.isTargetRoleHAPrived() )
      throw new IdrException( 1, "SYSDBA role required" );
    if( !idrBean.isDB11orHigher() )
      throw new IdrException( 3, 
                              "Data Repair Advisor is only supported in Oracle 11g and later versions of the database" );

    // Cache the backend bean for the deferred failures listing.
    RootController.setCachedObject(pageInfo, IdrController.class.getName(),
    BACKEND_SESSION_ID, idrBean);

    Connection repConn = idrBean.getRepConnection();
    // Unlike listFailures, this adds ignoreRelogin directly to the caller's map when one was
    // passed.
    if (repConn == null)
    {
      if (parameters == null)
        parameters = new HashMap();
      parameters.put("ignoreRelogin", "true");
    }

    return getIdrUrl( pageInfo, "listFailuresDeferred", parameters );
  }
  
  public static void initializeDBJobObjectBean(DBJobObject bean,
                                               PageInfo pageInfo) {
    // Get the EM connection.
    EMConnection con = s_getEMConnection( pageInfo );

    // Get the repository connection.
    EMConnection repConn = s_getRepositoryConnection( pageInfo );

    // Set the target database name and type
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = request.getParameter( "target" );
    String targetType = request.getParameter( "type" );

    // Set the target database user name, password, and role.
    String dbUserName = DBLoginUtil.getUsername( pageInfo );
    String dbPassword = DBLoginUtil.getPassword( pageInfo );
    String role = DBLoginUtil.getRole( pageInfo );

    // Get EM user name.
    bean.setEMUserName( LoginUtil.getUserName( request ) );

    // Initialize bean.
    bean.initialize( con, repConn, targetName, targetType );

    // Default the role when none is set
    if(role == null)
    {
      // With no role chosen at login, 12c and later default to SYSBACKUP and older databases to
      // SYSDBA; the version is read after initialize has run on the bean.
      if( bean.isDB12orHigher() )
        role = "SYSBACKUP";
      else
        role = "SYSDBA";
    }

    // Set target database user name, password, and role.
    bean.setTargetUserName( dbUserName );
    bean.setTargetPassword( dbPassword );
    bean.setTargetRole( role );

    // Set the OMS Perl path
    bean.setOMSPerlPath( pageInfo );
  }

  private static EMConnection s_getRepositoryConnection( PageInfo pageInfo ) {
    // Get repository connection from the connection service
    ConnectionService connSrv =
      (ConnectionService) ServiceUtil.getService( pageInfo.getServletContext(),
                                                  ConnectionService.class.getName() );
    EMConnection conn = null;
    try {
      conn =
          (EMConnection) connSrv.getConnection( pageInfo.getServletRequest() );
    } catch( SQLException e ) {
    }
    return conn;
  }

  private static EMConnection s_getEMConnection( PageInfo pageInfo ) {
    HttpServletRequest request = pageInfo.getServletRequest();
    return LoginController.getEMConnection( request );
  }
 protected String onHideShowEncryptionHeader( PageInfo pageInfo, String event ) {
    // Get the idrBean form idrUIBean and set the setShowEncyrptionHeader to 
    // true when event is show or to false when event is hide.
    onSubmitForm( pageInfo );
    IdrUIBean idrUIBean = (IdrUIBean) getBean( pageInfo );
    IdrBean idrBean = idrUIBean.getBackendBean();
    idrBean.setShowEncryptionHeader( event.equals( "show" ) );
    
    return IDR_FAILURES_PAGE;
   }                         
}
