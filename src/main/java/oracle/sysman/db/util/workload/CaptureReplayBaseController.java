package oracle.sysman.db.util.workload;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.inst.SimpleProcessBean;
import oracle.sysman.db.adm.inst.SimpleProcessThread;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvDPFilter;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SearchParamBean;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.DbReplayTaskBean;
import oracle.sysman.emo.util.workload.DbReplayTrialBean;
import oracle.sysman.emo.util.workload.DbReplayWorkloadBean;
import oracle.sysman.emo.util.workload.DeploymentProceduresDataSource;
import oracle.sysman.emo.util.workload.DeploymentProceduresUIDataSource;
import oracle.sysman.emo.util.workload.DirectoryObjectsDataSource;
import oracle.sysman.emo.util.workload.DirectoryObjectsUIDataSource;
import oracle.sysman.emo.util.workload.LocalCapturesUIDataSource;
import oracle.sysman.emo.util.workload.PreprocessBean;
import oracle.sysman.emo.util.workload.ProcessingCancelable;
import oracle.sysman.emo.util.workload.ProvisionDPManager;
import oracle.sysman.emo.util.workload.ProvisionDeploymentProcedure;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.WorkloadConstants;
import oracle.sysman.emo.util.workload.WorkloadCredentialsBean;
import oracle.sysman.emo.util.workload.WorkloadTransferBean;
import oracle.sysman.emo.util.workload.WorkloadTransferJob;

/**
 * <code>CaptureReplayBaseController</code> is base web page controller
 * for all capture and replay specific controllers.
 */
public class CaptureReplayBaseController extends DBJobController implements WorkloadConstants
{

  /**
   * Sets the page name sequence index value of sub-classes of {@link CaptureReplayBaseController CaptureReplayBaseController}.
   * Whenever an event, such as <i>wizardBackToStep</i>, <i>wizardNextToStep</i>, <i>wizardCancel</i>,
   * <i>wizardFinish</i>, or <i>wizardHelp</i>, is raised from a page in the wizard, the event asks for page
   * navigation to another page in the wizard. The controller for the current page then needs to determine
   * which page in the wizard to navigate to. This method maps the <i>pageName</i> request parameter (if present)
   * of the event to the <i>pageNameIndex</i> index value. This index is also the key to a {@link Compartment Compartment}
   * attribute of the <i>pageInfo</i> argument that provides this information. The attribute name is the
   * fully qualified name of the controller class of the current page in the wizard. It has <i>controllerClass</i>
   * as value.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param controllerClass The <CODE>Class</CODE> object for the sub-class of {@link CaptureReplayBaseController CaptureReplayBaseController}.
   * @param pageNameIndex page name sequence index value
   */
  protected static void setPageNameIndex(PageInfo pageInfo, Class controllerClass, int pageNameIndex)
  {
    // The index is cached under the controller's class name, so each wizard controller keeps its
    // own index.
    if (controllerClass == null)
      throw new IllegalArgumentException("controllerClass == null");

    // Only capture and replay controllers may register, because the index lives in this class's
    // compartment.
    if (!CaptureReplayBaseController.class.isAssignableFrom(controllerClass))
      throw new IllegalArgumentException("controllerClass " + controllerClass.getName() + " does not derive from " + CaptureReplayBaseController.class.getName());

    setCachedObject(pageInfo, controllerClass.getName(), "pageNameIndex", Integer.toString(pageNameIndex));
  }

  /**
   * Returns the sitemap menu number registered for the capture and replay pages.
   */
  protected String getSitemapPageNum()
  {
    return SitemapConstants.SOFTWARE_SUPPORT_STR;
  }
  
  /**
   * Registers the current help topic of a given page with E* request processing.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   */
  protected void setHelpTopic(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, getHelpTopic());
  }
  
  /**
   * Sets the help topic of a given page.
   *
   * @param helpTopic The help topic to set.
   */
  protected void setHelpTopic(String helpTopic)
  {
    m_helpTopic = helpTopic;
  }
  
  /**
   * Returns the help topic of a given page. The help topic is associated with a requested
   * page when that request is handled by a specific controller.
   *
   * @return The help topic of a given page.
   */
  protected String getHelpTopic()
  {
    return m_helpTopic;
  }

  /**
   * Handles events from a page. It is the source of request attributes, some beans in particular, shared by
   * all capture and replay pages.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return An instance of {@link PageForward PageForward} if page forward operation is supported, null otherwise.
   * @exception ServletException Thrown when the operation failed.
   * @exception IOException Thrown when the operation failed.
   */

  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    Object defaultBean = getBean(pageInfo);

    if (defaultBean instanceof CaptureReplayBaseBean)
    {
      CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) defaultBean;

      HttpServletRequest request = pageInfo.getServletRequest();

      baseBean.setLocale(request.getLocale());
      // The trial ID must be set before the connections, because test-console mode changes later
      // URL and cancel decisions.
      checkTestConsoleMode(pageInfo, baseBean);
      baseBean.setTargetConnection(getEMConnection(pageInfo));
      baseBean.setRepositoryConnection(getRepositoryConnection(pageInfo));

      // Without the RAT option the request is forwarded at once, and no event handling runs.
      if (!baseBean.isRatOptionEnabled(pageInfo))
      {
        String noRatSupportUrl = getNoRatSupportUrl(pageInfo);

        if (noRatSupportUrl != null)
          return new PageForward(noRatSupportUrl, true);
      }
    }

    clearStatusAlerts(pageInfo);

    // Status alerts are cleared before the subclass handles the event, so the page it renders
    // reads the updated alert state.
    PageForward pageForward = super.handleEvent(pageInfo);

    if (pageForward != null && pageForward.getPath() != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      // Request attributes are lost on a redirect, so errors, message type and links are carried
      // in an inter-page message appended to the forward URL.
      if (request.getAttribute("errors") != null)
      {
        InterPageError error = new InterPageError();

        error.put("errors", request.getAttribute("errors"));

        if (request.getAttribute("messageType") != null)
          error.put("messageType", request.getAttribute("messageType"));

        if (request.getAttribute("msgUrls") != null)
          error.put("msgUrls", request.getAttribute("msgUrls"));

        MessageManager messageManager = MessageManager.getInstance(request);
        InterPageMessage message = new InterPageMessage();

        message.setBody(error);
        pageForward.setPath(messageManager.appendToURL(pageForward.getPath(), message));
      }
    }

    return pageForward;
  }

  /**
   * Handles events from a page. The event names handled by this base class include
   * <ul>
   * <li><i>refresh</i> (refresh the content of a page)
   * <li><i>changeRefreshChoice</i> (respond to the refresh choices offered by a page)
   * <li><i>saveWorkloadReport</i> (generate capture and replay report to save)
   * <li><i>deploy</i> (deploy one of replay clients, Oracle home clone and Oracle home upgrade/patchset deployment procedures)
   * <li><i>selectHost</i> (select a source or destination host)
   * <li><i>targetLov</i> (target selection list of value in context)
   * <li><i>targetSelected</i> (handle target selection from a popup window)
   * <li><i>processSelectedTargets</i> (process target selection from a LOV page)
   * <li><i>captureSelected</i> (response to workload capture selection)
   * <li><i>setUpWorkloadCopying</i> (prepare for copying workload directory)
   * <li><i>submitDirectoryObjectsSearch</i> (search matching directory objects)
   * <li><i>selectDeploymentProcedure</i> (select one of deployment procedures)
   * <li><i>deploymentProcedureSelected</i> (respond to deployment procedure selection)
   * <li><i>cancelProcessing</i> (cancel an ongoing process)
   * <li><i>associate</i> (associate here and now, and available in the future, capture directories)
   * <li><i>selectPdpType</i></li>
   * </ul>
   * <p>
   * and a <i>pageName</i> URL parameter. It is not an error if a wizard page implementation
   * does not raise any of these events.
   * </p>
   *
   * @param event The event name as a String.
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name indicating the physical page for further processing by the web framework.
   * @exception ServletException Thrown when the operation failed.
   * @exception IOException Thrown when the operation failed.
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    String destination = null;

    // This check is not part of the else-if chain below. A "refresh" event therefore also reaches
    // the final else branch, which on the copy workload page maps the request onto the bean again.
    if ("refresh".equals(event))
      destination = handleRefresh(pageInfo);

    if ("changeRefreshChoice".equals(event))
      destination = handleChangeRefreshChoice(pageInfo);
    else if ("viewWorkloadReport".equals(event))
    {
      destination = handleViewWorkloadReport(pageInfo);
    }
    else if ("runAnalyzerReport".equals(event))
    {
      destination = handleRunAnalyzerReport(pageInfo);
    }
    else if ("processAnalyzerReport".equals(event))
      destination = handleProcessAnalyzerReport(pageInfo);
    else if ("viewAnalyzerReport".equals(event))
      destination = handleViewAnalyzerReport(pageInfo);
    else if ("saveWorkloadReport".equals(event))
      destination = handleSaveWorkloadReport(pageInfo);
    else if ("saveAnalyzerReport".equals(event))
      destination = handleSaveAnalyzerReport(pageInfo);
    else if ("deploy".equals(event))
      destination = handleDeploy(pageInfo);
    else if ("selectHost".equals(event))
      destination = handleSelectHost(pageInfo);
    else if ("targetLov".equals(event))
      destination = handleTargetLov(pageInfo);
    else if ("targetSelected".equals(event))
      destination = handleTargetSelected(pageInfo);
    else if ("processSelectedTargets".equals(event))
      destination = handleProcessSelectedTargets(pageInfo);
    else if ("captureSelected".equals(event))
      destination = handleCaptureSelected(pageInfo);
    else if ("setUpWorkloadCopying".equals(event))
      destination = handleSetUpWorkloadCopying(pageInfo);
    else if ("submitDirectoryObjectsSearch".equals(event))
      destination = handleSubmitDirectoryObjectsSearch(pageInfo);
    else if ("selectDeploymentProcedure".equals(event))
      destination = handleSelectDeploymentProcedure(pageInfo);
    else if ("deploymentProcedureSelected".equals(event))
      destination = handleDeploymentProcedureSelected(pageInfo);
    else if ("cancelProcessing".equals(event))
      destination = handleCancelProcessing(pageInfo);
    else if ("associate".equals(event))
      destination = handleAssociate(pageInfo);
    else if ("selectPdpType".equals(event))
      destination = handleSelectPdpType(pageInfo);
    else if ("selectCopyWorkload".equals(event) || event.startsWith("credseg_"))
      destination = handleCredentialEvent(pageInfo);

    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");

      // For an event not listed above, copy workload page form values are still copied into the
      // bean so that they are not lost.
      if ("/database/workload/copyWorkload".equals(pageName))
      {
        CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) (getBean(pageInfo));
        Hashtable<String, String> errors = new Hashtable<String, String>();
        BeanUtils.setPropertiesFromRequest(baseBean, request, errors);
      }
    }

    return destination;
  }

  /**
   * Reads page header from the bean associated with this controller.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return title as a string object
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) (getBean(pageInfo));

    if (baseBean != null)
      return baseBean.getCurrentPageHeader();
    else
      return super.getPageHeader(pageInfo);
  }
  
  /**
   * Handles all events that can occur with the Credentials 
   * Page Segment components displayed in select Workload copy
   * wizard pages. The events are raised by the embedded credentials 
   * radio group components and the embedded Manage Host Credentials 
   * named credentials picker.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return The page name to display.
   */  
  protected String handleCredentialEvent(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // onSubmitForm maps the form onto the bean before test console workloads are matched against
    // the selected copy workload.
    Hashtable errors = onSubmitForm(pageInfo);
    
    // Store any incoming errors into the request for display
    if (errors != null && !errors.isEmpty()) {
      setMessage(request, "error", errors);
    }

    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) (getBean(pageInfo));
    if (baseBean.isFromTestConsole()) {

      // Every workload whose name equals the selected copy workload overwrites the source host and
      // directory.
      for (DbReplayWorkloadBean workload : baseBean.getDbReplayWorkloadBeans() ) {
// Use the storage location of the selected copy workload as the source.
  
       if (workload.getWorkloadName().equals(baseBean.getSelectedCopyWorkload())) {
         baseBean.setSourceHostName(workload.getStorageHostName());
         baseBean.setSourceDirectory(workload.getStorageHostDirectory());
       }
      } 
      WorkloadCredentialsBean wcBean = baseBean.getWorkloadCredentialsBean();
      // Credentials are keyed by the selected workload's name, which is the same key used to save
      // them in processCopyWorkloadDirectory.
      wcBean.setHostCredKey(baseBean.getSelectedCopyWorkload());
      populateCredsPageSegmentBeans(baseBean, request);
    }
    
    return pageName;
  }


  /**
   * Hook invoked when a task is started. The default implementation does nothing.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param operationType The type of the task operation.
   */
  protected void onGotoTask(PageInfo pageInfo, String operationType)
  {
  }

  /**
   * Processes the contents of an HTML form submission. Different components of the
   * HTML form are mapped into the bean associated with a controller. This method
   * overrides the super-method to parse and validate inputs from a job schedule
   * page. The method returns a <code>Hashtable</code> of errors (or an empty Hashtable
   * if the validation is successful or if the post data are empty) after
   * parsing the input data.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return errors (in Hashtable) detected during the validation.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // A null result from the parent becomes an empty table, so callers can test isEmpty without a
    // null check.
    Hashtable<String, String> errors = super.onSubmitForm(pageInfo);

    if(errors == null)
    {
      errors = new Hashtable<String, String>();
    }

    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) (getBean(pageInfo));
    ScheduleBean schBean = baseBean.getSubmitJobSchedule();

    // Schedule fields are mapped only on pages whose bean has a job schedule.
    if (schBean != null)
    {
      BeanUtils.setPropertiesFromRequest(schBean, request, errors);
    }

    return errors;
  }

  /**
   * Handles events <i>changeRefreshChoice</i> initiate by the refresh choice button in a UI.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the refresh request.
   * @exception ServletException Thrown when the operation failed.
   * @exception IOException Thrown when the operation failed.
   */
  protected String handleChangeRefreshChoice(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    onSubmitForm(pageInfo);

    return pageName;
  }

  /**
   * Handles event <i>viewWorkloadReport</i>.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the report request.
   * @exception ServletException Thrown when the operation failed.
   * @exception IOException Thrown when the operation failed.
   */
  protected String handleViewWorkloadReport(PageInfo pageInfo) throws ServletException, IOException
  {
    return "/database/workload/viewWorkloadReport";
  }
  
  /**
   * Handles event <i>viewAnalyzerReport</i>.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the report request.
   * @exception ServletException Thrown when the operation failed.
   * @exception IOException Thrown when the operation failed.
   */
  protected String handleViewAnalyzerReport(PageInfo pageInfo) throws ServletException, IOException
  {
    return "/database/workload/viewAnalyzerReport";
  }

  /**
   * Handles event <i>saveWorkloadReport</i> by outputting the text of a capture or replay
   * report to the output stream, and marking the report with HTTP content type
   * <i>text/plain</i> and content disposition <i>attachment</i>.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the save request.
   * @exception ServletException Thrown when the operation failed.
   * @exception IOException Thrown when the operation failed.
   */
  protected String handleSaveWorkloadReport(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpServletResponse response = pageInfo.getServletResponse();
    String pageName = request.getParameter("pageName");
    String idString = request.getParameter("captureId");
    int reportType = 0;

    // captureId takes precedence. replayId is read only when it is missing, and report type 0
    // means capture while 1 means replay.
    if (idString == null || "".equals(idString))
    {
      idString = request.getParameter("replayId");

      // With neither ID there is nothing to save, and the same page is shown again.
      if (idString == null || "".equals(idString))
        return pageName;

      reportType = 1;
    }

    int id;

    try
    {
      id = Integer.parseInt(idString);
    }
    catch (NumberFormatException nfe)
    {
      s_logger.severe(nfe.getMessage(), nfe);

      return pageName;
    }

    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);
    String report = null;

    try
    {
      report = bean.getWorkloadReport(reportType,
                                      getEMConnection(pageInfo),
                                      id,
                                      ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), null),
                                                             "target,type",
                                                             request));

      if (report == null || "".equals(report))
        return pageName;

      // The file name is unique per millisecond, for example workload_report_1700000000000.html.
      String fileName = "workload_report_" + (new Date()).getTime() + ".html";

      // The meta tag keeps the saved HTML decoded as UTF-8 when the file is opened locally.
      report = "<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">" + report;
      response.setContentType("text/plain; charset=UTF-8");
      response.setHeader("Content-Disposition", "attachment;filename=" + fileName);

      OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
      PrintWriter out = new PrintWriter(osw);

      out.write(report);
      out.flush();
      out.close();

      // The response body is already written, so null stops the framework from rendering a page.
      return null;
    }
    catch (Exception e)
    {
      Hashtable errors = new Hashtable();

      errors.put("mainText", e.getMessage());
      setMessage(request, "error", errors);

      return pageName;
    }
  }

  /**
   * Handles event <i>deploy</i>. For the replay client component, the method forwards the
   * processing to the deployment procedure that deploys replay clients.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the deploy request.
   */
  protected String handleDeploy(PageInfo pageInfo)
  {
    // Any forward set earlier is cleared, so an error path below renders the current page instead.
    setPageForward(pageInfo, null);

    HttpServletRequest request = pageInfo.getServletRequest();
    String component = request.getParameter("component");
    String pageName = request.getParameter("pageName");

    if (!"replay_client".equals(component))
      return pageName;

    // Look up the deployment procedures that deploy replay clients.
    //
    ProvisionDPManager dpManager = ProvisionDPManager.getInstance();

    // When no manager instance is available, the same message and link are shown as for an empty
    // procedure list.
    if (dpManager == null)
    {
      Map errors = new TreeMap();
      ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());

      errors.put("mainText", bundle.getString("NO_DEPLOYMENT_PROCEDURES"));

      String linkText = bundle.getString("DEPLOYMENT_PROCEDURES");

      errors.put(linkText, null);
      setMessage(request, "error", errors);

      Map links = new TreeMap();

      links.put(linkText, URLUtil.getURL(request.getContextPath() +
                                         "/console/paf/ngProvisioningAdvisor",
                                         null));
      request.setAttribute("msgUrls", links);

      return pageName;
    }

    ProvDPFilter filter = new ProvDPFilter();

    filter.addFilter("TARGET_TYPE", "oracle_database");
    filter.addFilter("ACTION", "DEPLOY_DBREPLAY_CLIENT");

    List procedures = dpManager.getProcedureList(pageInfo, filter);

    // Zero procedures shows an error with a link to the provisioning console. More than one opens
    // a selection popup, and exactly one forwards straight to its interview.
    if (procedures == null || procedures.size() < 1)
    {
      Map errors = new TreeMap();
      ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());

      errors.put("mainText", bundle.getString("NO_DEPLOYMENT_PROCEDURES"));

      String linkText = bundle.getString("DEPLOYMENT_PROCEDURES");

      errors.put(linkText, null);
      setMessage(request, "error", errors);

      Map links = new TreeMap();

      links.put(linkText, URLUtil.getURL(request.getContextPath() +
                                         "/console/paf/ngProvisioningAdvisor",
                                         null));
      request.setAttribute("msgUrls", links);

      return pageName;
    }
    else if (procedures.size() > 1)
    {
      selectDeploymentProcedure(pageInfo, procedures);

      return pageName;
    }
    else
    {
      return forwardToDeploymentProcedure(pageInfo,
                                          (ProvisionDeploymentProcedure)(procedures.get(0)));
    }
  }

  /**
   * Handles event <i>selectHost</i> by popping up the host selction page
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the select host request.
   */
  protected String handleSelectHost(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String source = request.getParameter("source");

    // A page name outside the workload pages is discarded, so the error path renders nothing
    // rather than a foreign page.
    if (pageName != null && !isValidWorkloadPageName(pageName))
    {
      s_logger.severe("pageName: " + pageName + " is not valid, using null instead", new Object[] { });
      pageName = null;
    }

    if (pageName == null ||
        pageName.length() == 0 ||
        source == null ||
        source.length() == 0)
    {
      s_logger.severe("event: selectHost, pageName: " + (pageName == null ? "<null>" : pageName) +
                      ", source: " + (source == null ? "<null>" : source), new Object[] { });

      Hashtable errors = new Hashtable<String, String>();
      errors.put("mainText", (ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                       request.getLocale())).getString("GENERIC_EXCEPTION_MSG"));

      setMessage(request, "error", errors);

      return pageName;
    }

    Hashtable errors = onSubmitForm(pageInfo);

    if (errors != null && !errors.isEmpty())
    {
      setMessage(pageInfo.getServletRequest(), "error", errors);

      return pageName;
    }

    // The host list opens in a 700 by 500 popup. Its URL requires a non-null page name and source,
    // both checked above.
    request.setAttribute("popUpUrl", getSelectHostUrl(pageInfo, pageName, source));
    request.setAttribute("popUpWindow", "lovWindow");
    request.setAttribute("popUpOptions", "width:700,height:500");

    return pageName;
  }

  /**
   * Handles event <i>targetLov</i> by forwarding to the database target selection page.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return null, the forwarding is managed by setting the page forward attribute.
   */
  protected String handleTargetLov(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Map properties = new HashMap();

    properties.put("callback", "targetLov");

    // The return URL carries the wizard parameters and callback=targetLov, so the popup reports
    // back to the same page and step.
    String returnUrl = URLUtil.appendQueryParams(ParamUtil.appendParams(request.getRequestURI(),
                                             new StringBuffer("target,type,").append("operationType").append(',').
                                                                              append("pageName").append(',').
                                                                              append("transferDirection").append(',').
                                                                              append("transferPurpose").toString(),
                                             request),
                                              properties);

    TargetSelectionUIBean targetUiBean = new TargetSelectionUIBean();

    targetUiBean.setSearchType("SIMPLE_SEARCH");
    targetUiBean.setReturnURL(returnUrl);
    targetUiBean.setTargetTypes(new String[] {"oracle_database",
                                              "rac_database"});
    // Only targets the user can operate on are listed, and only one of them can be selected.
    targetUiBean.setTargetPrivilege("MGMT_USER.OPERATOR_TARGET");
    targetUiBean.setAllowOnlySingleSelection(true);

    SearchParamBean searchBean = new SearchParamBean();
    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    if (baseBean.getSelectedTarget() != null)
      searchBean.setTargetName(baseBean.getSelectedTarget());

    searchBean.setTargetType((baseBean.isSelectedTargetRac()) ? "rac_database" : "oracle_database");
    targetUiBean.setSearchParamBean(searchBean);
    targetUiBean.setSearchOnLoad(false);

    String targetSelectionUrl = TargetSelectionUtil.getTargetSelectionURL(request, targetUiBean);

    setPageForward(pageInfo, new PageForward(targetSelectionUrl, true));

    return null;
  }

  /**
   * Forwards to the host selection page when the <i>source</i> request parameter names the
   * source or destination host.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param workloadIdParam The request parameter name of workload id.
   * @return true if the request was forwarded to the host selection page.
   */
  protected boolean handleHostLov(PageInfo pageInfo, String workloadIdParam)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    // Only the two host fields are handled here. Any other source returns false so the caller can
    // handle it.
    if (!"sourceHostName".equals(source) && !"destinationHostName".equals(source))
      return false;

    StringBuffer copiedParams = new StringBuffer("target,type,").append("pageName").append(',').
                                                                  append("source").append(',').
                                                                  append("callback").append(',').
                                                                  append("transferDirection").append(',').
                                                                  append("transferPurpose").append(',').
                                                                  append("repositoryId").append(',').
                                                                  append("version").append(',').
                                                                  append("cancelURL").append(',').
                                                                  append("returnURL").append(',').
                                                                  append(workloadIdParam);
    String returnUrl = ParamUtil.appendParams(request.getRequestURI(),
                                              copiedParams.toString(),
                                              request);
    TargetSelectionUIBean targetUiBean = new TargetSelectionUIBean();

    targetUiBean.setSearchType("SIMPLE_SEARCH");
    targetUiBean.setReturnURL(returnUrl);
    targetUiBean.setTargetTypes(new String[] {"host"});
    targetUiBean.setTargetPrivilege("MGMT_USER.OPERATOR_TARGET");
    targetUiBean.setAllowOnlySingleSelection(true);
    targetUiBean.setShowOnHost(false);
    targetUiBean.setShowAllTargetType(false);

    SearchParamBean searchBean = new SearchParamBean();
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

    if ("sourceHostName".equals(source) && bean.getSourceHostName() != null)
      searchBean.setTargetName(bean.getSourceHostName());
    else if ("destinationHostName".equals(source) && bean.getDestinationHostName() != null)
      searchBean.setTargetName(bean.getDestinationHostName());

    searchBean.setTargetType("host");
    targetUiBean.setSearchParamBean(searchBean);
    targetUiBean.setSearchOnLoad(false);

    String targetSelectionUrl = TargetSelectionUtil.getTargetSelectionURL(request, targetUiBean);

    setPageForward(pageInfo, new PageForward(targetSelectionUrl, true));

    return true;
  }

  /**
   * Populates available workload capture UI data source. If a target has been selected,
   * synchronizes the locations of its captures with the repository and populates the
   * local captures. The available captures are then populated either from the locally
   * available captures (select target workload page) or from all available captures.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param baseBean The {@link CaptureReplayBaseBean CaptureReplayBaseBean} object to work with.
   */
  protected void doPopulateAvailableCaptures(PageInfo pageInfo,
                                             CaptureReplayBaseBean baseBean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Capture locations are synchronized and local captures listed only when a target is selected.
    // SQL failures there are logged and do not stop the list below.
    if (baseBean.getSelectedTarget() != null &&
        baseBean.getSelectedTarget().length() > 0)
    {
      try
      {
        // Get captured workload beans from the selected target.
        //
        Collection captures = doGetCapturesFromSelectedTarget(pageInfo, baseBean);

        doSynchronizeLocations(pageInfo, captures);

        doPopulateLocalCaptures(pageInfo, baseBean);
      }
      catch (SQLException sqlx)
      {
        s_logger.warning(sqlx.getMessage(), sqlx);
      }
    }

    // The select target workload page lists only captures available locally; every other page
    // lists all captures.
    if ("/database/workload/selectTargetWorkload".equals(request.getParameter("pageName")))
    {
      try
      {
        baseBean.populateLocallyAvailableCaptures(pageInfo);
      }
      catch (SQLException sqlx)
      {
        Hashtable errors = new Hashtable();

        errors.put("mainText", sqlx.getMessage());
        setMessage(request, "error", errors);
      }
    }
    else
    {
      try
      {
        baseBean.populateAvailableCaptures(pageInfo);
      }
      catch (SQLException sqle)
      {
        Hashtable errors = new Hashtable();

        errors.put("mainText", sqle.getMessage());
        setMessage(request, "error", errors);

        // After a listing failure, the no-captures notice below is skipped, so the error is the
        // message that stays.
        return;
      }
    }

    // The no-captures notice appears only right after a target selection, not on every refresh.
    if (baseBean.isCaptureSelectionDisabled() && "targetSelected".equals(request.getParameter("event")))
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      Hashtable errors = new Hashtable();

      errors.put("mainText", resourceBundle.getString("NO_CAPTURES_FOUND"));
      setMessage(request, "info", errors);
    }
  }

  /**
   * Populate available (preprocessed and to-be-processed) versions from the active
   * repository.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param baseBean The {@link CaptureReplayBaseBean CaptureReplayBaseBean} object to work with.
   */
  protected void doPopulateAvailablePreprocessVersions(PageInfo pageInfo,
                                                      CaptureReplayBaseBean baseBean)
  {
    if (!baseBean.isReplayDatabaseVersionRendered())
      return;

    try
    {
      baseBean.populateAvailablePreprocessVersions(pageInfo);
    }
    catch (SQLException sqle)
    {
      Hashtable errors = new Hashtable();

      errors.put("mainText", sqle.getMessage());
      setMessage(pageInfo.getServletRequest(), "error", errors);
    }
  }

  /**
   * Populate client estimation data from the active repository.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param baseBean The {@link CaptureReplayBaseBean CaptureReplayBaseBean} object to work with.
   */
  protected void doPopulateClientEstimation(PageInfo pageInfo,
                                            CaptureReplayBaseBean baseBean)
  {
    if (!baseBean.isClientEstimationRendered())
      return;

    try
    {
      baseBean.populateClientEstimation(pageInfo);
    }
    catch (SQLException sqle)
    {
      Hashtable errors = new Hashtable();

      errors.put("mainText", sqle.getMessage());
      setMessage(pageInfo.getServletRequest(), "error", errors);
    }
  }

  /**
   * Obtains all captures recorded in the active repository.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param baseBean The {@link CaptureReplayBaseBean CaptureReplayBaseBean} object to work with.
   * @exception SQLException Thrown when this operation fails.
   */
  protected void doPopulateLocalCaptures(PageInfo pageInfo,
                                         CaptureReplayBaseBean baseBean) throws SQLException
  {
    LocalCapturesUIDataSource localCaptures = baseBean.getLocalCapturesBean(pageInfo);

    localCaptures.populate(pageInfo, baseBean);
    baseBean.setAssociateCapturesRendered(!localCaptures.isEmpty());
  }

  /**
   * Gets captured workload beans from the selected target.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param baseBean The {@link CaptureReplayBaseBean CaptureReplayBaseBean} object to work with.
   * @return Selected captures.
   * @exception SQLException Thrown when the operation fails.
   */
  protected Collection doGetCapturesFromSelectedTarget(PageInfo pageInfo, CaptureReplayBaseBean baseBean)
                throws SQLException
  {
    return baseBean.getCapturesFromSelectedTarget(pageInfo);
  }

  /**
   * Synchronizes capture locations in the passed-in captures with those in the active repository.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param captures Captures whose repository locations need to be synchronized.
   * @exception SQLException Thrown when the operation fails.
   */
  protected void doSynchronizeLocations(PageInfo pageInfo, Collection captures) throws SQLException
  {
    EMConnection repCxn = null;

    try
    {
      repCxn = getRepositoryConnection(pageInfo, false);

      CapturedWorkloadBean.synchronizeLocations(repCxn, captures);
    }
    finally
    {
      JDBCUtil.close(repCxn);
    }
  }

  /**
   * Respond to selection of a specific capture directory. The response depends on the
   * <i>pageName</i> request parameter and on the <i>selectedCapture</i> indicator of the
   * bean: details of the selected capture are populated and the copy workload option is
   * enabled, or the option is disabled if no capture is selected.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param baseBean The {@link CaptureReplayBaseBean CaptureReplayBaseBean} object to work with.
   */
  protected void doSelectCapture(PageInfo pageInfo, CaptureReplayBaseBean baseBean)
  {
    // A selected capture index below 0 means no selection; then the copy option is disabled.
    if (baseBean.getSelectedCapture() > -1)
    {
      doPopulateAvailablePreprocessVersions(pageInfo, baseBean);
      doPopulateClientEstimation(pageInfo, baseBean);

      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");

      if ("/database/workload/selectTargetWorkload".equals(pageName))
      {
        baseBean.populateSelectedCaptureDetails();
      }
      else
      {
        try
        {
          baseBean.populateSelectedCaptureSummary(pageInfo);
        }
        catch (SQLException sqlx)
        {
          Hashtable errors = new Hashtable();

          errors.put("mainText", sqlx.getMessage());
          setMessage(request, "error", errors);
        }
      }

      baseBean.setCopyWorkloadOptionDisabled(false);
    }
    else
    {
      baseBean.setCopyWorkloadOptionDisabled(true);
    }
  }

  /**
   * Respond to a selected target.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param baseBean The {@link CaptureReplayBaseBean CaptureReplayBaseBean} object to work with.
   */
  protected void doSelectTarget(PageInfo pageInfo,
                                CaptureReplayBaseBean baseBean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    if (baseBean.getSelectedTarget() != null && baseBean.getSelectedTarget().length() > 0)
    {
      // The associate page needs only local captures. Other pages reload the full capture views.
      if ("/database/workload/associateCaptures".equals(request.getParameter("pageName")))
      {
        try
        {
          doPopulateLocalCaptures(pageInfo, baseBean);
        }
        catch (SQLException sqlx)
        {
          errors.put("mainText", sqlx.getMessage());
          setMessage(request, "error", errors);
        }
      }
      else
        doRefreshCaptures(pageInfo);
    }
  }

  /**
   * Handles event <i>targetSelected</i>, initiated by selecting a target in a target selection
   * LOV or editing target name in a capture/replay page. The event is also initiated when
   * a user selects an action (such as setting up capture directory copying).
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the target selection request.
   */
  protected String handleTargetSelected(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // An unrecognised page name is replaced with null instead of being returned to the framework.
    if (pageName != null && !isValidWorkloadPageName(pageName))
      pageName = null;

    Hashtable errors = onSubmitForm(pageInfo);

    if (errors != null && !errors.isEmpty())
    {
      setMessage(pageInfo.getServletRequest(), "error", errors);

      return pageName;
    }

    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    // An empty target name is shown as a field error under the localized column label, not as a
    // page error.
    if (baseBean.getSelectedTarget() == null || baseBean.getSelectedTarget().length() == 0)
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle(
            SDKUIMsg.class.getName(),
            request.getLocale());
      String columnName = resourceBundle.getString("TARGET_NAME");

      errors.put(columnName, baseBean.getInvalidValueMessage(columnName, "MESSAGE_EMPTY_VALUE"));
      setValidationError(request, errors);
    }
    else
    {
      ManageableEntity entity = new ManageableEntity((baseBean.isSelectedTargetRac()) ? "rac_database" : "oracle_database",
                                                     baseBean.getSelectedTarget());

      try
      {
        // This lookup only checks that the target exists. An unknown target becomes a field error
        // and stops the refresh.
        EntityManager.instance().getEntityGuid(getRepositoryConnection(pageInfo, false), entity);
      }
      catch (InvalidEntityException iee)
      {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                                 request.getLocale());
        String columnName = resourceBundle.getString("TARGET_NAME");

        errors.put(columnName, baseBean.getInvalidValueMessage(baseBean.getSelectedTarget(), "NOT_EXIST_WITH_ARG"));
        setValidationError(request, errors);

        return pageName;
      }
      catch (SQLException sqle)
      {
        errors.put("mainText", sqle.getMessage());
        setMessage(request, "error", errors);

        return pageName;
      }
    }

    doSelectTarget(pageInfo, baseBean);

    return pageName;
  }

  /**
   * Handles event <i>processSelectedTargets</i>, initiated when an target selection
   * popup window is closing. <i>source</i> request parameter tells the source of target
   * selection, causing different actions (such as assigning source host name).
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the capture directory selection request.
   */
  protected String handleProcessSelectedTargets(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if (pageName != null && !isValidWorkloadPageName(pageName))
      pageName = null;

    TargetSelectionUIBean targetUiBean = TargetSelectionUtil.getTargetSelectionUIBean(request);

    if (targetUiBean == null)
      return pageName;

    List selectedList = targetUiBean.getSelectedTargets();

    if (selectedList == null || selectedList.isEmpty())
      return pageName;

    // Only the first selected target is used; the picker allows single selection.
    SelectedTarget selectedTarget = (SelectedTarget) selectedList.get(0);

    if (selectedTarget != null)
    {
      CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);
      String source = request.getParameter("source");

      if ("sourceHostName".equals(source))
      {
        String hostName = selectedTarget.getTargetName();
        WorkloadTransferBean wtBean = baseBean.getWorkloadTransferBean();

        WorkloadCredentialsBean wcBean = baseBean.getWorkloadCredentialsBean();

        wtBean.setSourceHostName(hostName);
        baseBean.setSourceHostName(hostName);
        // targetInfo[0] is passed as the source target name and targetInfo[1] as its type.
        String[] targetInfo =  baseBean.getSelectedTargetInfo(pageInfo);

        wcBean.handleSelectedSourceTarget(targetInfo[0],targetInfo[1]);
      }
      else if ("destinationHostName".equals(source))
      {
        String hostName = selectedTarget.getTargetName();
        WorkloadTransferBean wtBean = baseBean.getWorkloadTransferBean();

        WorkloadCredentialsBean wcBean = baseBean.getWorkloadCredentialsBean();
        
        wtBean.setDestinationHostName(hostName);
        wcBean.setHostName(hostName);
        baseBean.setDestinationHostName(hostName);

        wcBean.handleSelectedDestinationTarget(hostName, "host");
      }
      else
      {
        // A database target is stored on the bean before handleTargetSelected, which validates it
        // against the repository and refreshes captures.
        baseBean.setSelectedTarget(selectedTarget.getTargetName());
        baseBean.setSelectedTargetRac(("rac_database".equals(selectedTarget.getTargetType())));
        handleTargetSelected(pageInfo);
        WorkloadCredentialsBean wcBean = baseBean.getWorkloadCredentialsBean();
        wcBean.handleSelectedSourceTarget(selectedTarget.getTargetName(),selectedTarget.getTargetType());
        wcBean.setTargets(selectedTarget.getTargetName(),("rac_database".equals(selectedTarget.getTargetType()))) ;
      }
    }

    return pageName;
  }

  /**
   * Handles event <i>captureSelected</i>, initiated by selecting (clicking in radio button
   * mode) a workload capture from a workload captures grid.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the workload capture selection request.
   */
  protected String handleCaptureSelected(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if (pageName != null && !isValidWorkloadPageName(pageName))
      pageName = null;

    Hashtable errors = onSubmitForm(pageInfo);

    if (errors != null && !errors.isEmpty())
    {
      setMessage(pageInfo.getServletRequest(), "error", errors);

      return pageName;
    }

    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    doSelectCapture(pageInfo, baseBean);

    // Only the wizard copy page fills copy locations on capture selection, always as a download
    // with the default purpose.
    if (DBJobParams.pageNames[270].equals(pageName))
      populateCopyWorkloadLocations(pageInfo,
                                    baseBean,
                                    baseBean.getDefaultTransferPurpose(),
                                    "DOWNLOAD");

    return pageName;
  }

  /**
   * Refresh captured workload views after selected target/capture events. Methods invoked
   * for the refresh are {@link #doPopulateAvailableCaptures doPopulateAvailableCaptures}
   * and {@link #doSelectCapture doSelectCapture}.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   */
  protected void doRefreshCaptures(PageInfo pageInfo)
  {
    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    if (baseBean.getSelectedTarget() != null && baseBean.getSelectedTarget().length() > 0)
    {
      doPopulateAvailableCaptures(pageInfo, baseBean);
      doSelectCapture(pageInfo, baseBean);
    }
  }

  /**
   * Initializes LOVs that appear in the Copy Workload Directory page, specifically
   * host names of source and destination targets. The LOV bean properties (source
   * host name, destination host name, target name, target type and repository URL)
   * of the bean supporting the page are also set.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param baseBean The {@link CaptureReplayBaseBean CaptureReplayBaseBean} object to work with.
   * @param transferPurpose The purpose of directory transfer.
   * @param transferDirection The direction of directory transfer. Either <I>UPLOAD</I> or <I>DOWNLOAD</I>.
   */
  protected void populateCopyWorkloadLocations(PageInfo pageInfo,
                                               CaptureReplayBaseBean baseBean,
                                               String transferPurpose,
                                               String transferDirection)
  {
    if (baseBean == null)
      throw new IllegalArgumentException("baseBean == null");

    CapturedWorkloadBean capture = baseBean.getCapturedWorkloadBean();

    baseBean.setTransferPurpose(transferPurpose);
    baseBean.setTransferDirection(transferDirection);
    baseBean.setRepositoryId(Integer.toString(capture.getRepositoryId()));
    // The preprocessed version is used for a replay, or for a preprocess upload; every other
    // transfer uses the capture database version.
    baseBean.setVersion(("REPLAY".equals(transferPurpose) ||
                         ("PREPROCESS".equals(transferPurpose) &&
                          "UPLOAD".equals(transferDirection)))
                        ? capture.getLastProcessedVersion() : capture.getDbVersion());

    // Values the user already entered are kept. Source fields are filled only when host or
    // directory is missing, and destination fields only when the host is missing.
    boolean needsSource = (baseBean.getSourceHostName() == null || baseBean.getSourceDirectory() == null);
    boolean needsDestination = (baseBean.getDestinationHostName() == null);
    // A cluster source is needed only when uploading a capture that ran in parallel into a
    // directory not shared across nodes.
    boolean clusterRequired = ("UPLOAD".equals(transferDirection) &&
                               "YES".equals(capture.getParallel()) &&
                               !Boolean.valueOf(capture.getDirPathShared()));

    CapturedWorkloadBean.Location sourceLocation = null;
    CapturedWorkloadBean.Location destinationLocation = null;
    CapturedWorkloadBean.Location preferredLocation = null;
    CapturedWorkloadBean.Location targetLocation = null;

    // A failed lookup is only logged and leaves that location null, so the page still opens with
    // the fields empty.
    try
    {
      preferredLocation = capture.lookupPreferredLocation(pageInfo);
    }
    catch (Exception x)
    {
      s_logger.severe(x.toString(), new Object[] { });
    }

    try
    {
      targetLocation = getTargetLocation(capture, pageInfo, clusterRequired);
    }
    catch (Exception x)
    {
      s_logger.severe(x.toString(), new Object[] { });
    }

    if ("DOWNLOAD".equals(transferDirection))
    {
      sourceLocation = preferredLocation;

      // Without a preferred location, the first other location is used. For a replay or replay
      // client it is restricted to the selected version.
      if (sourceLocation == null)
      {
        List otherLocations = ("REPLAY".equals(transferPurpose) ||
                               "REPLAY_CLIENT".equals(transferPurpose))
                              ? capture.lookupNonPreferredLocations(pageInfo, baseBean.getVersion())
                              : capture.lookupNonPreferredLocations(pageInfo);

        if (!otherLocations.isEmpty())
          sourceLocation = (CapturedWorkloadBean.Location) otherLocations.get(0);
      }

      // A replay client download leaves the destination empty, because the client host is picked
      // by the user.
      if (!"REPLAY_CLIENT".equals(pageInfo.getServletRequest().
                                               getParameter("transferPurpose")))
        destinationLocation = targetLocation;
    }
    else
    {
      // On upload the roles reverse: the target host is the source with the capture's own
      // directory, and the preferred location becomes the destination.
      sourceLocation = targetLocation;
      destinationLocation = preferredLocation;

      if (sourceLocation != null)
        sourceLocation.setDirectoryPath(capture.getDirPath());
    }

    WorkloadTransferBean wtBean = baseBean.getWorkloadTransferBean();
    WorkloadCredentialsBean wcBean = baseBean.getWorkloadCredentialsBean();

    if (preferredLocation != null)
    {
      if ("DOWNLOAD".equals(transferDirection))
        wtBean.setSourcePreferred(true);
      else
        wtBean.setDestinationPreferred(true);
    }

    String sourceHostName = null;
    String sourceHostType = null;
    if (sourceLocation != null)
    { 
      sourceHostName = sourceLocation.getHostName();
      sourceHostType = sourceLocation.getHostType();
    }
     
  
    // A preprocess download does not pre-select the source credentials here; the needsSource
    // branch below may still do so.
    if((!"PREPROCESS".equals(transferPurpose) ||
                 !"DOWNLOAD".equals(transferDirection)))
     if ( sourceHostName != null) 
       wcBean.handleSelectedSourceTarget(sourceHostName,sourceHostType);
    
    if (needsSource && sourceHostName != null && sourceHostType != null)
    {
      wcBean.handleSelectedSourceTarget(sourceHostName,sourceHostType);
      wcBean.setTargetName(sourceHostName);
      wcBean.setSourceTargetType(clusterRequired);
      baseBean.setSourceHostType (sourceLocation.getHostType());
      baseBean.setSourceHostName(sourceHostName);
      baseBean.setSourceDirectory(sourceLocation.getDirectoryPath());
      wtBean.setTargetName(sourceHostName);
      wtBean.setTargetType(sourceHostType);
      wtBean.setSourceHostName(sourceHostName);
      wtBean.setSourceDirectory(sourceLocation.getDirectoryPath());
      wtBean.setSourceHostCluster(clusterRequired);
    }

    String destinationHostName = null;
    if ((!"PREPROCESS".equals(transferPurpose) ||
         !"DOWNLOAD".equals(transferDirection)) &&
         destinationLocation != null)
    {
       destinationHostName = destinationLocation.getHostName();
       wcBean.setHostName(destinationHostName);
       wcBean.handleSelectedDestinationTarget(destinationHostName, "host");
    }  
      // destinationHostName is set only when the branch above ran, so a preprocess download never
      // fills the destination.
      if (needsDestination          && destinationHostName != null )
    {
      
      baseBean.setDestinationHostName(destinationHostName);
      baseBean.setDestinationDirectory(destinationLocation.getDirectoryPath());
      wtBean.setDestinationHostName(destinationHostName);
      wtBean.setDestinationDirectory(destinationLocation.getDirectoryPath());
    }
  }

  /**
   * Handles event <i>setUpWorkloadCopying</i>, initiated by Copy Workload Directory link
   * issued from a directory selection grid. The event includes the selected directory as
   * the source directory to copy.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the workload directory copy request.
   */
  protected String handleSetUpWorkloadCopying(PageInfo pageInfo)
  {
    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    // Set the following flags before starting the Copy Workload Directory task.
    //
    baseBean.setReplayDatabaseVersionRendered(true);
    baseBean.setClientEstimationRendered(false);

    String callback = pageInfo.getServletRequest().getParameter("callback");

    // The task hook runs only on the first entry, not when the request is a callback.
    if (callback == null ||
        callback.length() == 0)
      onGotoTask(pageInfo,"COPY_CLIENT_WORKLOAD");

    return "/database/workload/copyWorkloadHome";
  }

  /**
   * Handles event <i>setUpReplayClientDeployment</i>, initiated by Deploy Replay Client link
   * issued from a directory selection grid. The event includes the selected directory as
   * the source captured workload directory (without replay client).
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the replay client deployment request.
   */
  protected String handleSetUpReplayClientDeployment(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Returning from the provisioning interview, the deployment result is handled before the page
    // is set up again.
    if ("setUpReplayClientDeployment".equals(request.getParameter("callback")))
      checkDeployClientsCallback(pageInfo);

    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    // Set the following flags before starting the Deploy Replay Client task.
    //
    baseBean.setReplayDatabaseVersionRendered(true);
    baseBean.setClientEstimationRendered(true);

    if (baseBean.isFromTestConsole())
    {

      int i = 0;
      for (DbReplayWorkloadBean dbReplayWorkloadBean : baseBean.getDbReplayWorkloadBeans() )
      {
        try
        {
          dbReplayWorkloadBean.syncRepository(getRepositoryConnection(pageInfo));
          // Only the first workload can set the selected target, and only when none is set yet.
          // Later workloads are only synchronized.
          if (i++ == 0)
            if (baseBean.getSelectedTarget() == null || baseBean.getSelectedTarget().length() < 1)
            {

              CapturedWorkloadBean capturedWorkloadBean = dbReplayWorkloadBean.getCapturedWorkloadBean();
              baseBean.setSelectedTarget(capturedWorkloadBean.getTargetName());
              baseBean.setSelectedTargetRac(("rac_database".equals(capturedWorkloadBean.getTargetType())));
              baseBean.setSelectedCapture (capturedWorkloadBean.getRepositoryId());
              handleTargetSelected(pageInfo);
            }
        }
        catch (SQLException sqle)
        {
          if (s_logger.isFineEnabled())
            s_logger.fine("Failed to sync repository workload " + dbReplayWorkloadBean.getWorkloadName(), sqle);
        }
      }
    }

    String callback = pageInfo.getServletRequest().getParameter("callback");

    // As in the copy setup, a callback request does not start the task again.
    if (callback == null ||
        callback.length() == 0)
      onGotoTask(pageInfo,"DEPLOY_CLIENTS");

      return "/database/workload/deployReplayClientHome";
    }

  /**
   * Handles event <i>submitDirectoryObjectsSearch</i> when a directory object search key as
   * form input is submitted by a user.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for directory objects search.
   */
  protected String handleSubmitDirectoryObjectsSearch(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DirectoryObjectsUIDataSource directoryObjectsSelectionBean =
             (DirectoryObjectsUIDataSource) getDirectoryObjectsSelectionBean(pageInfo);

    directoryObjectsSelectionBean.setSearchDirectoryObjectName(request.getParameter("searchDirectoryObjectName"));

    try
    {
      directoryObjectsSelectionBean.populate(pageInfo);
    }
    catch (SQLException sqle)
    {
      Hashtable errors = new Hashtable();

      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
    }

    return "/database/workload/directoryObjectsSelection";
  }

  /**
   * Handles event <i>refresh</i> when a user clicks the Refresh button or
   * selects the <i>Refresh this view based on</i> dropdown choices.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the refresh request.
   */
  protected String handleRefresh(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // An invalid or missing page name leaves the flow via the cancel URL.
    if (!isValidWorkloadPageName(pageName))
    {
      setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
      return null;
    }

    onSubmitForm(pageInfo);

    String selectedTarget = request.getParameter("selectedTarget");

    // Captures are reloaded only when the form carries a selected target.
    if (selectedTarget != null && selectedTarget.length() > 0)
      doRefreshCaptures(pageInfo);

    return pageName;
  }

  /**
   * Handles event <i>selectDeploymentProcedure</i> when one user clicks the Select button in
   * deployment procedure selection.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the deployment procedure selection.
   */
  protected String handleSelectDeploymentProcedure(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Pass the component to deploy on to the selection page.
    //
    request.setAttribute("component", request.getParameter("component"));

    return "/database/workload/deploymentProceduresSelection";
  }

  /**
   * Handles event <i>deploymentProcedureSelected</i> when one of deployment procedures is
   * selected in the procedure selection page.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the logic that forwards to the selected deployment
   * procedure.
   */
  protected String handleDeploymentProcedureSelected(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedIndex = request.getParameter("selectedIndex");

    // A missing or non-numeric index returns null, so no page is rendered and no forward is set.
    if (selectedIndex == null || selectedIndex.length() < 1)
      return null;

    int visibleRowIndex = -1;

    try
    {
      visibleRowIndex = Integer.parseInt(selectedIndex);
    }
    catch (NumberFormatException nfe)
    {
      s_logger.severe("Invalid index value: " + selectedIndex, nfe);
      return null;
    }

    DeploymentProceduresUIDataSource dataSource =
         (DeploymentProceduresUIDataSource) getDeploymentProceduresSelectionBean(pageInfo);

    ProvisionDeploymentProcedure procedure = dataSource.getProcedure(visibleRowIndex);

    if (procedure == null)
    {
      s_logger.severe("Failed to find deployment procedure with selected index: " +
                      selectedIndex, new Object[] { });
      return null;
    }

    return forwardToDeploymentProcedure(pageInfo, procedure);
  }

  /**
   * Forwards to the interview of the given deployment procedure. No forwarding takes place
   * if <code>procedure</code> is null.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param procedure Selected deployment procedure
   * @return A page name to be created for the logic that forwards to the selected deployment
   * procedure.
   */
  protected String forwardToDeploymentProcedure(PageInfo pageInfo,
                                                ProvisionDeploymentProcedure procedure)
  {
    if (procedure == null)
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();
    String component = request.getParameter("component");

    // Set deployment context in the beans that use it.
    //
    setDeploymentContext(pageInfo, procedure);

    // Determine the run-target and run-target type, and fire the deployment
    // procedure.
    //
    String targetName = null;
    String targetType = null;
    // Clone targets come only from provisioning input parameters in the session. Without them, the
    // interview starts with no run target.
    Map inputParams = (Map) request.getSession().getAttribute("PROV_INPUT_PARAMS");
    String action = null;

    if ("clone".equals(component))
    {
      action = "CLONE_ORACLE_HOME";

      if (inputParams != null)
      {
        targetName = (String) inputParams.get("TARGET_NAME");
        targetType = (String) inputParams.get("TARGET_TYPE");
      }
    }
    else if ("upgrade".equals(component))
      action = "DEPLOY_NEW_ORACLE_HOME";
    else if ("replay_client".equals(component))
      action = "DEPLOY_DBREPLAY_CLIENT";

    // Fetch the deployment procedure.
    //
    ProvisionDPManager dpManager = ProvisionDPManager.getInstance();

    // Pass the return URL and its parameters on to the interview.
    //
    Map<String, String> customDataMap = new HashMap<String, String>();

    String returnUrl = null;
    if (inputParams != null)
    {
        returnUrl = (String) inputParams.get("RETURN_URL");
    }
    if (returnUrl != null)
    {
        customDataMap.put("RETURN_URL", returnUrl);
    }

    Map<String, String> returnUrlParams = null;
    if (inputParams != null)
    {
        returnUrlParams = (Map<String, String>) inputParams.get("RETURN_URL_PARAMS");
    }
    if (returnUrlParams != null)
    {
        String returnUrlParamString = ProvisioningUtil.mapToString(returnUrlParams);
        customDataMap.put("RETURN_URL_PARAMS", returnUrlParamString);
    }

    // An unrecognised component leaves the action null and passes it on as is.
    PageForward pageForward = dpManager.launchInterview(pageInfo, action, targetName, targetType, procedure, customDataMap);
    String appURL = pageForward.getPath();

    // A forward with no path means the interview could not be launched. It is reported like a
    // missing deployment procedure.
    if (appURL == null)
    {
      String pageName = request.getParameter("pageName");
      Map errors = new TreeMap();
      ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());

      errors.put("mainText", bundle.getString("NO_DEPLOYMENT_PROCEDURES"));

      String linkText = bundle.getString("DEPLOYMENT_PROCEDURES");

      errors.put(linkText, null);
      setMessage(request, "error", errors);

      Map links = new TreeMap();

      links.put(linkText, URLUtil.getURL(request.getContextPath() +
                                         "/console/paf/ngProvisioningAdvisor",
                                         null));
      request.setAttribute("msgUrls", links);

      return pageName;
    }

    setPageForward(pageInfo, new PageForward(appURL, true));

    return null;
  }

  /**
   * Processes the event given Copy Workload Directory form submission from Copy Workload Directory
   * setup page. This method is invoked either from a user of DBControl or a TestConsole wizard.
   * The provided host credentials are validated and saved before the copy is started.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created.
   */
  protected String processCopyWorkloadDirectory(PageInfo pageInfo)
  {
    String page = null;
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);
    CapturedWorkloadBean capture = bean.getCapturedWorkloadBean();
    String transferDirection = request.getParameter("transferDirection");

    if ("DOWNLOAD".equals(transferDirection))
    {
      capture.setTargetName(bean.getSelectedTarget());
      capture.setTargetType(bean.isSelectedTargetRac() ?
                            "rac_database" :
                            "oracle_database");
    }
    else if (bean instanceof ReplayBean)
    {
      ReplayBean replayBean = (ReplayBean) bean;
      ReplayedWorkloadBean replay = replayBean.getReplayedWorkloadBean();

      try
      {
        replay.setId(replayBean.getReplayId());
        replay.populate(pageInfo);
        capture.setId(replay.getCaptureId());
        capture.populate(pageInfo);
      }
      catch (SQLException sqlx)
      {
        capture = null;
        errors.put("mainText", sqlx.getMessage());
      }
    }
    else if (bean instanceof PreprocessBean)
    {
      try
      {
        capture.setId(bean.getCaptureId());
        capture.populate(pageInfo);
      }
      catch (SQLException sqlx)
      {
        capture = null;
        errors.put("mainText", sqlx.getMessage());
      }
    }
    else
    {
      capture.setTargetName(getTargetName(pageInfo));
      capture.setTargetType(getTargetType(pageInfo));
    }

    WorkloadTransferBean wtBean = bean.getWorkloadTransferBean();
    WorkloadCredentialsBean wcBean = bean.getWorkloadCredentialsBean();
    String destinationHostName = request.getParameter("destinationHostName");

    if (destinationHostName != null)
      bean.setDestinationHostName(destinationHostName);

    //
    // Do not create and save credentials until all credential parameters are ready.
    //
    EMCredsSegmentBean sourceCredsSegBean = null;
    EMCredentialReference sourceHostCredsRef = null;
    EMCredsSegmentBean destinationCredsSegBean = null;
    EMCredentialReference destinationHostCredsRef = null;

    //
    // Validate and Create the credentials for each source host in the workload;
    //

    try
    {
      // NOTE: If we are from the test console all of the selected TestConsole replays new
      // credentials must be saved and validated individually.

      for(String hostCredKey:wcBean.getHostCredKeys()){
        // In test console mode, each non-empty key selects one workload's credentials. The segment
        // beans read below then belong to that workload.
        if (bean.isFromTestConsole()) {
          if (hostCredKey.length() == 0) { // Only valid regs are non-zero length.
            continue;
          } else {
            wcBean.setHostCredKey(hostCredKey);
          }
        }
        sourceCredsSegBean = wcBean.getSourceCredsSegmentBean();
        sourceHostCredsRef = sourceCredsSegBean.getCredentialReference(true);

        Target srcTarget = wcBean.getHostCredTarget();

        EMCredential srcCreds = sourceHostCredsRef.getCredential();

        bean.validateHostCredentials(errors, srcTarget.getName(), srcTarget.getType(), srcCreds);

        // The errors table is shared across iterations. After one host fails validation, no later
        // source host credentials are saved either.
        if (errors != null && errors.size() != 0) continue;

        // Save the source host credentials.
        //
        sourceHostCredsRef = wcBean.saveCredential(sourceCredsSegBean);
        wtBean.setSourceHostCredsRef(sourceHostCredsRef);
        wcBean.setSourceHostCredRef(sourceHostCredsRef);

      }//end source host credentials

        // Save the destination host credentials.
        //
      destinationCredsSegBean = wcBean.getDestinationCredsSegmentBean();
      destinationHostCredsRef = destinationCredsSegBean.getCredentialReference(true);

      EMCredential desCreds = destinationHostCredsRef.getCredential();

      bean.validateHostCredentials(errors, wcBean.getHostName(), "host", desCreds);

      // The destination credentials are saved only when no error has been gathered so far,
      // including source errors.
      if (errors == null || errors.size() == 0) {
        destinationHostCredsRef = wcBean.saveCredential(destinationCredsSegBean);
        wtBean.setDestinationHostCredsRef(destinationHostCredsRef);
        wcBean.setDestinationHostCredRef(destinationHostCredsRef);
        wtBean.setTargetName(wcBean.getTargetName());
        wtBean.setTargetType(wcBean.getTargetType());
      }
    }
    catch (Exception e)
    {
      errors.put("mainText", e.getMessage());
      setMessage(request, "error", errors);
    }

    // Form values are applied after the credential checks. Their conversion errors join the same
    // table and also block the copy.
    BeanUtils.setPropertiesFromRequest(wtBean, request, errors);
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if (!errors.isEmpty())
    {
      setValidationError(request, errors);

      page = request.getParameter("pageName");
    }
    else
    {
      CopyWorkloadDirectoryThread copyThread = new CopyWorkloadDirectoryThread();
      WorkloadTransferBean.ProcessBean processBean = new WorkloadTransferBean.ProcessBean(request.getLocale(),
                                                                                          copyThread);

      bean.setCopyWorkloadDirectoryProcessId(processBean.getProcessId());

      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());

      copyThread.setBean(bean);
      copyThread.setCapture(capture);
      copyThread.setLocale(request.getLocale());

      // A return URL outside the database console is dropped, and the cancel URL is used instead.
      String returnURL = validateUrl(pageInfo, request.getParameter("returnURL"));
      String cancelURL = getCancelURL(pageInfo);
      String errorURL = cancelURL;

      if (returnURL == null)
        returnURL = cancelURL;

      // Outside the wizard copy page, failures return to the current request with the copy event
      // re-raised, so the user can retry from the same page.
      if (!DBJobParams.pageNames[270].equals(request.getParameter("pageName")))
      {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("event", "copyWorkloadDirectory");
        errorURL = request.getRequestURI();

        String queryParams = request.getQueryString();

        if (queryParams != null)
          errorURL = errorURL + "?" + queryParams;

        errorURL = URLUtil.appendQueryParams(errorURL, params);
      }

      boolean copyingToReplayClient =
               "DOWNLOAD".equals(request.getParameter("transferDirection")) &&
               "REPLAY_CLIENT".equals(request.getParameter("transferPurpose"));

      // A replay client copy returns to the page it started from, even on success.
      if (copyingToReplayClient)
        returnURL = errorURL;

      processBean.setEMConnection(getEMConnection(pageInfo));
      processBean.setSuccessURL(returnURL);
      processBean.setCancelURL(cancelURL);
      processBean.setErrorURL(errorURL);
      processBean.setControllerDest(bean.getDestination());
      processBean.setTitle((copyingToReplayClient) ?
                           bean.getPageHeader(ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), request.getLocale()),
                                              "TITLE_COPY_WORKLOAD_TO_REPLAY_CLIENT_HOST") :
                           bean.
                           getPageHeader(workloadBundle,
                                         "UPLOAD".equals(request.getParameter("transferDirection")) ?
                                         "TITLE_COPY_TO_WORKLOAD_STAGING_AREA" : "TITLE_COPY_FROM_WORKLOAD_STAGING_AREA"));
      // 270 is the train index of the wizard's copy step.
      processBean.setInWizard(getTrainPageIndex(bean.getPageSequence()) == 270);

      String[] steps = copyThread.getSteps();

      for (int stepI = 0; stepI < steps.length; stepI++)
        processBean.addStep(steps[stepI]);

      // The thread uses a private repository connection that spans requests and closes it when it
      // finishes.
      bean.setRepositoryConnection(getPrivateRepConnection(pageInfo));
      processBean.startProcessing();

      Hashtable processTable = (Hashtable) getProcessTable(pageInfo);

      // The process is tracked in the session compartment by ID, so refresh and cancel requests
      // can find it.
      processTable.put(processBean.getProcessId(), processBean);
      request.setAttribute("processId", processBean.getProcessId());
      request.setAttribute("processBean", processBean);

      HashMap suppliedParams = new HashMap();

      suppliedParams.put("event", "cancelProcessing");
      suppliedParams.put("callback", "copyWorkloadDirectory");
      request.setAttribute("cancelURL",
                           ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), suppliedParams),
                                                  "target,type,processId",
                                                  request));
      page = "/database/workload/processing.jsp";
    }

    return page;
  }

  /**
   * Processes the event given form submission from one of report pages: view report
   * page, capture report page, or replay report page.
   */
  protected String processWorkloadReport(PageInfo pageInfo, int reportType, int id)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    WorkloadReportThread reportThread =
              new WorkloadReportThread(reportType,
                                       id,
                                       ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), null),
                                                              "target,type",
                                                              request));
    SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(), reportThread);

    Map properties = new HashMap();

    properties.put("event", "viewWorkloadReport");

    // Report type 0 passes captureId and type 1 passes replayId, matching what
    // handleSaveWorkloadReport reads.
    if (reportType == 0)
      properties.put("captureId", String.valueOf(id));
    else if (reportType == 1)
      properties.put("replayId", String.valueOf(id));

    String forward = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                                            "target,type",
                                            request);
    ResourceBundle dbBundle = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

    reportThread.setBean(bean);
    processBean.setEMConnection(getEMConnection(pageInfo));
    // On success, the popup loads the report view without the ADF wrapper.
    processBean.setSuccessURL(getNoAdfWrapperUrl(forward));
    processBean.setControllerDest(bean.getDestination());
    processBean.setTitle(bean.getPageHeader(dbBundle, "VIEW_REPORT"));
    processBean.addStep(dbBundle.getString("CREATING_REPORT"));
    processBean.startProcessing();

    Hashtable processTable = (Hashtable) getProcessTable(pageInfo);

    processTable.put(processBean.getProcessId(), processBean);

    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);

    return "/database/instance/popupSimpleProcessPage";
  }

  /**
   * Handles event <i>runAnalyzerReport</i>.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the analyzer report request.
   * @exception ServletException Thrown when the operation failed.
   * @exception IOException Thrown when the operation failed.
   */
  protected String handleRunAnalyzerReport(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    HashMap properties = new HashMap();

    properties.put("event", "processAnalyzerReport");
    properties.put("captureDirectory", request.getParameter("captureDirectory"));

    String baseURL = URLUtil.getURL(request.getRequestURI(), properties);
    String reportURL = ParamUtil.appendParams(baseURL,"target,type",request);

    // The report opens in a popup, which raises processAnalyzerReport for the same directory.
    if (reportURL != null && !"".equals(reportURL))
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));

    return pageName;
  }

  /**
   * Processes the event given form submission from analyzer reports page.
   */
  protected String handleProcessAnalyzerReport(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String directory = request.getParameter("captureDirectory");
    AnalyzerReportThread reportThread = new AnalyzerReportThread(directory);
    SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(), reportThread);

    Map<String, String> properties = new HashMap<String, String>();

    properties.put("event", "viewAnalyzerReport");
    properties.put("captureDirectory", directory);

    String forward = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                                            "target,type",
                                            request);
    ResourceBundle dbBundle = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

    reportThread.setBean(bean);
    processBean.setEMConnection(getEMConnection(pageInfo));
    processBean.setSuccessURL(getNoAdfWrapperUrl(forward));
    processBean.setControllerDest(bean.getDestination());
    processBean.setTitle(bean.getPageHeader(dbBundle, "VIEW_REPORT"));
    processBean.addStep(dbBundle.getString("CREATING_REPORT"));
    processBean.startProcessing();

    Hashtable<String, SimpleProcessBean> processTable = (Hashtable<String, SimpleProcessBean>) getProcessTable(pageInfo);

    processTable.put(processBean.getProcessId(), processBean);

    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);

    return "/database/instance/popupSimpleProcessPage";
  }

  /**
   * Handles event <i>saveAnalyzerReport</i> by outputting the text of a workload analyzer
   * report to the output stream, and marking the report with HTTP content type
   * <i>text/plain</i> and content disposition <i>attachment</i>.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the save request.
   * @exception ServletException Thrown when the operation failed.
   * @exception IOException Thrown when the operation failed.
   */
  protected String handleSaveAnalyzerReport(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpServletResponse response = pageInfo.getServletResponse();
    String pageName = request.getParameter("pageName");
    String directory = request.getParameter("captureDirectory");

    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

    try
    {
      String report = bean.getAnalyzerReport(getEMConnection(pageInfo), directory);

      // An empty report shows the same page again instead of sending an empty file.
      if (report == null || "".equals(report))
        return pageName;

      String fileName = "workload_analyzer_report_" + (new Date()).getTime() + ".html";

      report = "<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">" + report;
      response.setContentType("text/plain; charset=UTF-8");
      response.setHeader("Content-Disposition", "attachment;filename=" + fileName);

      OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
      PrintWriter out = new PrintWriter(osw);

      out.write(report);
      out.flush();
      out.close();

      // Null means the attachment was written and no page is to be rendered.
      return null;
    }
    catch (Exception e)
    {
      Hashtable<String, String> errors = new Hashtable<String, String>();

      errors.put("mainText", e.getMessage());
      setMessage(request, "error", errors);

      return pageName;
    }
  }

  /**
   * Fetches the connection to target stored in this controller. If a connection is not reusable, such as the
   * connection has closed, then a new connection is created and saved for reuse in this method.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   */
  @Override
  protected EMConnection getEMConnection(PageInfo pageInfo)
  {
    return getEMConnection(pageInfo, null, null);
  }

  /**
   * Fetches the connection to target stored in this controller. If a connection is not reusable, such as the
   * connection has closed, then a new connection is created and saved for reuse in this method.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param preferredTargetName The target name to check if a preferred one to check.
   * @param preferredTargetType The target type to check if a preferred one to check.
   */
  protected EMConnection getEMConnection(PageInfo pageInfo, String preferredTargetName, String preferredTargetType)
  {
    // An empty preferred name or type counts as absent and falls back to the page target.
    String targetName = ((preferredTargetName == null) ||
                         (preferredTargetName.length() < 1)) ? getTargetName(pageInfo) : preferredTargetName;
    String targetType = ((preferredTargetType == null) ||
                         (preferredTargetType.length() < 1)) ? getTargetType(pageInfo) : preferredTargetType;
    EMConnection conn = null;

    // Without both name and type, no lookup is done and null is returned.
    if (targetName != null && targetType != null)
    {
      conn = LoginController.getEMConnection(pageInfo.getServletRequest(), targetName, targetType);
    }

    boolean reset = false;

    if (conn == null)
    {
      reset = true;
    }
    else
    {
      try
      {
        // Failing to read the closed state is treated as closed.
        reset = conn.isClosed();
      }
      catch (SQLException sqle)
      {
        reset = true;
      }
    }

    // A missing, closed or unreadable connection triggers one login reset and one retry. The
    // retried result is returned without checking it again.
    if (reset && targetName != null && targetType != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      LoginController.resetLoginState(request, targetName, targetType);

      return LoginController.getEMConnection(request, targetName, targetType);
    }

    return conn;
  }

  /**
   * Creates a connection to target associated with the <i>pageInfo</i> parameter.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   */
  protected EMConnection createEMConnection(PageInfo pageInfo) throws SQLException
  {
      // Without stored credentials, null is returned and no connection is attempted.
      EMCredential cred = DBLoginUtil.getCredential(pageInfo);
      if(cred != null)
      {
         String targetName = getTargetName(pageInfo);
         String targetType = getTargetType(pageInfo);

         try
         {
             return (EMConnection) DBConnectionUtil.getConnection(targetName,
                 targetType, cred, DBConnectionUtil.getReposConnection());
         }
         catch (InvalidArgumentException e)
         {
            // A rejected argument is logged and gives null, just like missing credentials.
            s_logger.severe("CaptureReplayBaseController: createEmConnection(): ", e);
         }
     }

     return null;
  }

  /**
   * Submits a job using the provided information. If the submission fails, an
   * error message is set on the request.
   */
  protected void submitJob(PageInfo pageInfo, Hashtable errors)
                    throws ServletException, IOException
  {
    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    if (baseBean == null)
      return;

    if (baseBean.isOmsScheduledTimeUsed())
    {
      ScheduleBean scheduleBean = baseBean.getSubmitJobSchedule();

      if ("now".equals(scheduleBean.getScheduleTypeSB()))
      {
        // With an OMS-scheduled time, "now" becomes "later" with the current time as start, so the
        // job runs by the OMS clock. With no start time, the schedule type stays "now".
        Calendar startDate = scheduleBean.getStartTime();

        if (startDate != null)
        {
          // The start calendar is updated in place, so the schedule bean sees the new time.
          startDate.setTime(new Date());
          scheduleBean.setScheduleTypeSB("later");
        }
      }
    }

    try
    {
      baseBean.submitJob();
    }
    catch (Exception e)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                               request.getLocale());

      errors.put("titleText", workloadBundle.getString("TITLE_SUBMIT_JOB_FAILURE"));

      // A message-less failure has no text to show, so it is logged with target details instead.
      // The title is still set.
      if (e.getMessage() != null)
        errors.put("mainText", e.getMessage());
      else
        s_logger.
          severe("Failed to submit Database Replay job for target " + baseBean.getTargetName() +
                 " of type " + baseBean.getTargetType(), e);

      setMessage(request, "error", errors);
    }
  }

  /**
   * Sets request attributes for a page to which control is forwarded.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    setLoggedInUserNameInRequest(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                             request.getLocale());

    request.setAttribute("workloadBundle", new BundleDataObject(workloadBundle));
    request.setAttribute("sdkBundle",
                         new BundleDataObject(ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                                       request.getLocale())));
    request.setAttribute("DBObjectBundle",
                         new BundleDataObject(ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                                       request.getLocale())));
    request.setAttribute("DBMsgBundle",
                         new BundleDataObject(ResourceBundle.getBundle(DBMsg.class.getName(),
                                                                       request.getLocale())));
    request.setAttribute("localCapturesBean", getLocalCapturesBean(pageInfo));

    // This restores the error attributes that handleEvent put on the forward URL, so an error
    // survives the redirect.
    InterPageMessage message = MessageManager.peekMessage(request);

    if (message == null)
      return;

    Object body = message.getBody();

    if (!(body instanceof InterPageError))
      return;

    // The message is consumed only when it is an InterPageError. Other inter-page messages are
    // left for their own readers.
    message = MessageManager.consumeMessage(request);

    InterPageError error = (InterPageError) message.getBody();

    if (error == null)
      return;

    if (error.get("errors") != null)
      request.setAttribute("errors", error.get("errors"));

    if (error.get("messageType") != null)
      request.setAttribute("messageType", error.get("messageType"));

    if (error.get("msgUrls") != null)
      request.setAttribute("msgUrls", error.get("msgUrls"));
  }

  /**
   * Gets the local captures UI data source from the bean associated with this controller.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return the LocalCapturesUIDataSource from the base bean, or null if there is no bean.
   */

  protected Object getLocalCapturesBean(PageInfo pageInfo)
  {
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

    return (bean != null) ? bean.getLocalCapturesBean(pageInfo) : null;

  }

  /**
   * Ensures that a bean is properly initialized.
   *
   * @param bean The Bean object to initialize.
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   */
  protected void initializeBean(CaptureReplayBaseBean bean,
                                PageInfo pageInfo)
  {
    super.initializeBean(bean, pageInfo);
    checkTestConsoleMode(pageInfo,bean);
    bean.setRac(RacTargetUtil.isRac(pageInfo));

    // The RAC database flag comes from the "type" request parameter at initialization and is not
    // updated later.
    bean.setRacDbTarget("rac_database".equals(
                                                     pageInfo.getServletRequest().
                                                              getParameter("type")));
    bean.initializeCredsSegBeans();
  }

  /**
   * Resets current states related to processing and job status monitoring and tracking.
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    // Reset drops the process table and both cached selection beans, so they are rebuilt on next
    // use.
    setCachedObject(pageInfo, "processTable", null);
    setCachedObject(pageInfo, "directoryObjectsSelectionBean", null);
    setCachedObject(pageInfo, "deploymentProceduresSelectionBean", null);
  }

  /**
   * Sets an <code>Object</code> associated with a <code>String</code> key
   * automatically into the local <code>Compartment</code>.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param key String key to associate with the value
   * @param value Object value to save to the cache
   * @see #getCachedObject
   */
  @Override
  protected void setCachedObject(PageInfo pageInfo, String key, Object value)
  {
    // Cached objects are scoped by the page's compartment key, so separate flows keep separate
    // caches.
    String compartmentKey = getCompartmentKey(pageInfo);
    Compartment compartment = getCompartment(pageInfo,compartmentKey);

    compartment.put(key,value);
  }

  /**
   * Gets the <code>Object</code> associated with the <code>String</code> key
   * from the local <code>Compartment</code>.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param key String key to associate with the value
   * @return the Object associated with the key
   * @see #setCachedObject
   */
  @Override
  protected Object getCachedObject(PageInfo pageInfo, String key)
  {
    String compartmentKey = getCompartmentKey(pageInfo);
    Compartment compartment = getCompartment(pageInfo,compartmentKey);

    return compartment.get(key);
  }

  /**
   * Gets the ScheduleBean object from the bean.
   * @param pageInfo containing information about the page
   * @return the ScheduleBean Object
   */
  @Override
  protected Object getScheduleBean(PageInfo pageInfo)
  {
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

    if (bean != null)
      return bean.getSubmitJobSchedule();
    else
      return null;
  }

  /**
   * Sets header and message text of a page upon validation errors.
   *
   * @param request The servlet request object.
   * @param errors Validation errors to process.
   */
  protected void setValidationError(HttpServletRequest request, Hashtable errors)
  {
    if (errors == null)
      return;

    ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                             request.getLocale());

    // Caller-supplied title and main text are kept; only missing ones get the generic validation
    // texts.
    if (!errors.containsKey("titleText"))
      errors.put("titleText", resourceBundle.getString("VALIDATION_ERROR"));

    if (!errors.containsKey("mainText"))
      errors.put("mainText", resourceBundle.getString("CORRECT_ERROR"));

    setMessage(request, "error", errors);
  }

  /**
   * Sets message and its type (information, error, and confirmation) of a page.
   *
   * @param request The http servlet request object.
   * @param messageType The message type.
   * @param resourceBundleName The name of the resource bundle to use.
   * @param messageId The Id of the message as defined in the resource bundle.
   */
  protected void setPageMessage(HttpServletRequest request, String messageType,
                                String resourceBundleName, String messageId)
  {
    Hashtable errors = new Hashtable();
    ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceBundleName,
                                                             request.getLocale());

    errors.put("mainText", resourceBundle.getString(messageId));

    setMessage(request, messageType, errors);
  }

  /**
   * Sets the message and its type as request attributes, unless a message has already been
   * set. The ORA errors of the main text are cleaned before display. For ORA-20222 however,
   * we make our own more user friendly message.
   * @param request The HttpServletRequest object which must be set and include a valid locale.
   * @param messageType String indication what type of message the message is: information, error, and confirmation.
   * @param errors Map which must include the mainText key containing the main message text.
   */
  protected void setMessage(HttpServletRequest request,
                            String messageType,
                            Map errors)
  {
    // Only the first message set during a request is kept. Later calls, including ones from nested
    // handlers, are ignored while the "errors" attribute exists.
    if (request.getAttribute("errors") == null)
    {
      String msg = (String) errors.get("mainText");

      // ORA-20222 is replaced with the invalid capture directory message instead of the cleaned
      // database text.
      if (msg != null && msg.startsWith("ORA-20222:"))
      {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                                 request.getLocale());

        errors.put("mainText",
                   resourceBundle.getString("MESSAGE_INVALID_CAPTURE_DIRECTORY"));
      }
      else
      {
        // If "mainText" is null, that null value is passed here as it stands.
        String cleanORAMsg = SqlUtil.cleanORAErrors(msg, request.getLocale());

        // The raw text is logged only when cleaning changed it, so the original database error is
        // kept in the log.
        if (!cleanORAMsg.equals(msg))
        {
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");

          s_logger.severe("An error has occurred on target " + targetName + " of type " + targetType + ": " + msg, new Object[] { });

          errors.put("mainText", cleanORAMsg);
        }
      }

      request.setAttribute("messageType", messageType);
      request.setAttribute("errors", errors);
    }
  }

  /**
   * Confirms an operation in progress.
   */
  protected String confirmOperation(PageInfo pageInfo, String message, String yesURL, String noURL)
              throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable hashtable = new Hashtable();
    ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                             request.getLocale());

    hashtable.put("titleText", resourceBundle.getString("CONFIRMATION"));
    hashtable.put("msgText", message);
    request.setAttribute("msgTable", hashtable);
    request.setAttribute("backURL", noURL);
    request.setAttribute("deleteURL", yesURL);

    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);
    // This sets the confirmation header on the bean, and the page title ID is then cleared.
    bean.getPageHeader(resourceBundle, "CONFIRMATION");
    bean.setPageTitleId(null);

    return "/database/workload/confirmation";
  }

  /**
   * Obtains target or node location of a capture.
   *
   * @param capture Captured workload bean to work with.
   * @param pageInfo Contains information about the page (target name and type).
   * @param clusterRequired Whether or not a cluster target/host is requested.
   * @return target location of a captured workload.
   * @exception Exception Thrown when the operation fails.
   */
  protected CapturedWorkloadBean.Location getTargetLocation(CapturedWorkloadBean capture,
                                                            PageInfo pageInfo,
                                                            boolean clusterRequired)
                                          throws Exception
  {
    return capture.targetLocation(CaptureReplayBaseBean.
                                  getSourceHostName(getRepositoryConnection(pageInfo, false),
                                                    getTargetName(pageInfo),
                                                    getTargetType(pageInfo),
                                                    clusterRequired),
                                  (clusterRequired) ? "cluster" :
                                   "host");
  }

  /**
   * Redirects to home page (the entry page) of capture and replay.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param parameters Map object containing additional URL parameters
   * @return null, the redirection is managed by setting the page forward attribute.
   */
  protected String redirectToHome(PageInfo pageInfo, Map parameters)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);
    Map properties = new HashMap();
    String homeURL = null;

    // Test console requests return to the replay home of the test console, and the given
    // parameters are not used there.
    if (baseBean.isFromTestConsole())
    {
      homeURL = getTestConsoleReplayHomeUrl(pageInfo);
    }
    else
    {
      // The caller's parameters are copied first, so event=callback replaces any event they carry.
      properties.putAll(parameters);
      properties.put("event", "callback");
      
      String baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/workload/captureReplay", properties);
      homeURL = ParamUtil.appendParams(baseURL,
                                          "target,type",
                                          request);
    }
    
    PageForward pageForward = new PageForward(homeURL, true);

    setPageForward(pageInfo, pageForward);
    // The cached cancel URL is removed so that the next flow does not return to this one.
    removeCachedObject(pageInfo, "cancelURL");

    return null;
  }

  /**
   * Checks whether or not replay is waiting for clients to connect.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   */
  protected void checkWaitClients(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection conn = LoginController.getEMConnection(request);

    // A missing connection or a database below 11.1 is skipped without checking for waiting
    // clients.
    if (conn == null || !conn.isVersionEqualOrHigher("11.1"))
      return;

    try
    {
      // A replay still waiting for clients is stopped.
      if (ReplayBean.isWaitingForClients(conn))
        ReplayBean.stopReplay(conn, null, null);
    }
    catch (SQLException sqle)
    {
      s_logger.severe("CaptureReplayBaseController: checkWaitClients: " +
                      sqle.getMessage(), new Object[] { });
    }
  }

  /**
   * Sets bean table cell column selection and other values to bring back to a
   * page after a capture/replay edit operation.
   *
   * @param bean Bean object to work on.
   * @param source Source table name (data source) of the invoking the method.
   * @param request The http servlet request object.
   * @param errors Validation errors found during cell value setting.
   */
  protected void setTableCellValues(Object bean, String source,
                                    HttpServletRequest request, Hashtable errors)
  {
    Enumeration names = request.getParameterNames();
    // Only parameters named "<source>:..." are applied to table cells. Reflection failures are
    // logged per parameter and do not stop the loop.
    String SOURCE_PREFIX = source + ":";

    while (names.hasMoreElements())
    {
      String name = (String) names.nextElement();

      if (name == null)
        continue;

      if (name.startsWith(SOURCE_PREFIX))
      {
        try
        {
          BeanUtils.setTableCellValue(bean, name, request.getParameter(name), errors);
        }
        catch (IntrospectionException ie)
        {
          s_logger.severe("Failed to set table cell values: " + ie.getMessage(), new Object[] { });
        }
        catch (InvocationTargetException ite)
        {
          s_logger.severe("Failed to set table cell values: " + ite.getMessage(), new Object[] { });
        }
        catch (IllegalAccessException iae)
        {
          s_logger.severe("Failed to set table cell values: " + iae.getMessage(), new Object[] { });
        }
      }
    }

    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
    }
  }

  /**
   * Validates a non-null url by checking that <code>/console/database</code> directly follows
   * the context path at its start. Otherwise the url is marked invalid.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return null if the argument url is invalid. Otherwise itself.
   */
  protected String validateUrl(PageInfo pageInfo, String url)
  {
    if (url == null || pageInfo == null)
      return null;

    // indexOf finds the first occurrence only, so a URL whose first "/console/database" appears
    // later than the context path is rejected.
    int index = url.indexOf("/console/database");

    if (index < 0)
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();

    // The URL must begin with the context path, and "/console/database" must follow it
    // immediately. For example, with context "/em", "/em/console/database/x" passes (index 3
    // equals length 3), while "/a/em/console/database" fails (index 5).
    if (contextPath.length() == index && url.startsWith(contextPath))
      return url;
    else
      return null;
  }

  /**
   * Returns the URL of the running jobs page of the target. The job name and cancel URL
   * are not used.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param jobName Job name to process.
   * @param cancelURL URL to return when the page cancels.
   * @return Jobs page URL.
   */
  @SuppressWarnings("unchecked")
protected String getDbJobDetailURL(PageInfo pageInfo, String jobName, String cancelURL)
  {
    Map properties = new TreeMap();

    properties.put("event", "refresh");
    properties.put("pageName", "running");

    HttpServletRequest request = pageInfo.getServletRequest();
    String baseURL = URLUtil.getURL(request.getContextPath() +
                                    "/console/database/instance/schr/jobs",
                                    properties);

    return ParamUtil.appendParams(baseURL,
                                  "target,type",
                                  request);

  }

  /**
   * Builds the URL that raises the <i>deploy</i> event for a component.
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param component Identifies the software component to deploy
   * @return Deployment callback URL.
   */
  protected String getDeploymentCallbackUrl(PageInfo pageInfo, String component)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Map properties = new HashMap();

    properties.put("event", "deploy");
    properties.put("component", component);

    return URLUtil.getURL(request.getServletPath() + request.getPathInfo(), properties);
  }

  /**
   * Builds the URL of the associate captures page.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return URL for associating captures.
   */
  protected String getAssociateCapturesUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StringBuffer copiedParams = new StringBuffer("target,type").append(',').
                                                                append("fromGrid");

    HashMap suppliedParams = new HashMap();

    suppliedParams.put("callback", "associate");
    suppliedParams.put("pageName", "/database/workload/associateCaptures");

    return getNoAdfWrapperUrl(ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), suppliedParams),
                                                     copiedParams.toString(),
                                                     request));
  }

  /**
   * Obtains a collection object where processing instances whose status is tracked are stored. The
   * default identifier of the object is <i>processTable</i>, and it can be retrieved from a session
   * compartment after it is stored there.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A collection object whose status is tracked. Default is a Hashtable object.
   */
  protected Object getProcessTable(PageInfo pageInfo)
  {
    // The table is created on first use and cached in the compartment. resetBean clears it, which
    // drops tracked processes.
    Object processTable = getCachedObject(pageInfo, "processTable");

    if (processTable == null)
    {
      processTable = new Hashtable();
      setCachedObject(pageInfo, "processTable", processTable);
    }

    return processTable;
  }

  /**
   * Refreshes the progress of a workload directory copy and, once it is finished,
   * forwards to the success or error page of the process.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for job monitoring.
   */
  protected String handleRefreshCopyWorkloadDirectory(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable processTable = (Hashtable) getProcessTable(pageInfo);
    String processId = request.getParameter("processId");
    SimpleProcessBean processBean = null;

    if (processId != null)
      processBean = (SimpleProcessBean) processTable.get(processId);

    if (processBean != null)
    {
      // While the copy runs, the processing page is shown again, with a cancel link for the same
      // process ID.
      if (!processBean.processingDone() && !processBean.processingCancelled() &&
          !processBean.encounterErrors())
      {
        request.setAttribute("processBean", processBean);

        HashMap suppliedParams = new HashMap();

        suppliedParams.put("event", "cancelProcessing");
        suppliedParams.put("callback", "copyWorkloadDirectory");
        request.setAttribute("cancelURL",
                             ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), suppliedParams),
                                                    "target,type,processId",
                                                    request));

        return "/database/workload/processing.jsp";
      }

      // When the process ends, a request coming from the processing page first goes to a redirect
      // page. The outcome is handled on the request that follows, which then removes the process.
      if ("/database/workload/processing.jsp".equals(request.getParameter("pageName")))
      {
        request.setAttribute("processBean", processBean);

        return "/database/instance/simpleProcessRedirect.jsp";
      }

      CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

      // From here on the process is finished, so it is dropped from the table and the bean.
      processTable.remove(processId);
      bean.setCopyWorkloadDirectoryProcessId(null);

      String messageText = null;
      String messageType = null;

      if (processBean.getError() != null)
      {
        Hashtable errors = new Hashtable();

        // Test console pages get the error as a message box on the destination page rather than as
        // request attributes.
        if (bean.isFromTestConsole())
        {
          messageText = processBean.getError();
          messageType = "error";
        }
        else
        {
          errors.put("mainText", processBean.getError());
          setMessage(request, "error", errors);
        }

        setPageForward(pageInfo, new PageForward(processBean.getErrorURL(), true));
      }
      else
        {
        boolean jobCompleted = true;

        if (processBean instanceof WorkloadTransferBean.ProcessBean)
        {
          ProcessingCancelable cancelable = ((WorkloadTransferBean.ProcessBean) processBean).getCancelableThread();

          if (cancelable instanceof CopyWorkloadDirectoryThread)
          {
            CopyWorkloadDirectoryThread thread = (CopyWorkloadDirectoryThread) cancelable;

            if (thread != null)
            {
              // The process can finish while a transfer job still runs on the agent. That case is
              // reported as a warning with a job link, and the user is sent to the error URL.
              jobCompleted = thread.isJobCompleted(getRepositoryConnection(pageInfo));

              if (!jobCompleted)
              {
                ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
                WorkloadTransferJob job = thread.getNotCompletedJob(getRepositoryConnection(pageInfo));
                String jobSummaryDest = request.getContextPath() + bean.getJobSummaryDest(job.getExecutionId());

                if (bean.isFromTestConsole())
                {
                  messageText = MessageFormat.format(bundle.getString("NOT_COMPLETED_COPYING_DIRECTORY_ADF"),
                                                     new Object[] {job.getJobName(),
                                                                   jobSummaryDest});
                  messageType = "warning";
                }
                else
                {
                  Map<String, String> messages = new TreeMap<String, String>();

                  messages.put("mainText", bundle.getString("NOT_COMPLETED_COPYING_DIRECTORY"));

                  String linkText = bundle.getString("VIEW_JOB");

                  messages.put(linkText, null);
                  setMessage(request, "warning", messages);

                  Map<String, String> links = new TreeMap<String, String>();

                  links.put(linkText, jobSummaryDest);
                  request.setAttribute("msgUrls", links);
                }

                setPageForward(pageInfo, new PageForward(processBean.getErrorURL(), true));
              }
            }
          }
        }

        if (jobCompleted)
        {
          String successMsg = processBean.getSuccessMsg();

          if (successMsg != null)
          {
            Hashtable info = new Hashtable();

            info.put("mainText", processBean.getSuccessMsg());
            setMessage(request, "info", info);
          }

          setPageForward(pageInfo, new PageForward(processBean.getSuccessURL(), true));
        }
      }

      if (messageText != null)
      {
        PageMsgBoxData msgData = new PageMsgBoxData();

        msgData.setSummaryMessageText(messageText);
        msgData.setMessageType(messageType);
        MessageUtil.setDestinationPageMsgBoxData(request, msgData);
        }

      return null;
    }

    return "/database/workload/processing.jsp";
  }

  /**
   * Handles event <i>cancelProcessing</i> to cancel current capture and replay processing.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for canceling a processing job.
   */
  protected String handleCancelProcessing(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable processTable = (Hashtable) getProcessTable(pageInfo);
    String processId = request.getParameter("processId");
    SimpleProcessBean processBean = null;

    // The process is removed before cancellation, so a repeated cancel finds nothing and only
    // forwards.
    if (processId != null)
    {
      processBean = (SimpleProcessBean) processTable.get(processId);
      processTable.remove(processId);
    }

    if (processBean != null)
    {
      // Only processes that implement ProcessingCancelable are cancelled; others are dropped from
      // the table without cancelling.
      if (processBean instanceof ProcessingCancelable)
        processBean.cancelProcessing();

      setPageForward(pageInfo, new PageForward(processBean.getCancelURL(), true));
    }

    if ("copyWorkloadDirectory".equals(request.getParameter("callback")))
    {
      CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

      bean.setCopyWorkloadDirectoryProcessId(null);
      setPageMessage(request,
                     "confirmation",
                     WorkloadMsg.class.getName(),
                     "CANCELLED_COPYING_DIRECTORY");
    }

    return null;
  }

  /**
   * Handles event <i>associate</i> while a user is associating captures.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for the association.
   */
  protected String handleAssociate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    Hashtable errors = onSubmitForm(pageInfo);

    // Validation errors are shown on the same page.
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    try
    {
      String bindCapture = request.getParameter("bindCapture");

      if (bindCapture != null && bindCapture.length() > 0)
      {
        LocalCapturesUIDataSource localCapturesBean = baseBean.getLocalCapturesBean(pageInfo);

        localCapturesBean.setSelections(SelectionUtils.
                                                     getSelectedIndices(new ServletRequestDataSet(request,
                                                                                                  "localCapturesUIDataSource")));

        ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
        Collection captures  = localCapturesBean.getSelectedCaptures();

        // Selecting nothing is reported as an error. No synchronization is attempted in that case.
        if (captures.isEmpty())
          setPageMessage(request, "error", WorkloadMsg.class.getName(), "NO_UNASSOCIATED_CAPTURED_SELECTED");
        else if (Boolean.valueOf(bindCapture).booleanValue())
        {
          // The count is taken before synchronization so the finally block can tell whether any
          // row was removed.
          int captureC = localCapturesBean.getRowCount();

          // 1. Associate the selected captures with the repository.
          //
          try
          {
            doSynchronizeLocations(pageInfo, captures);
            setPageMessage(request, "confirmation", WorkloadMsg.class.getName(), "SUCCESS_ASSOCIATING_SELECTED_CAPTURES");
          }
          catch (SQLException sqlx)
          {
            String errMsg = bundle.getString("FAILURE_ASSOCIATING_SELECTED_CAPTURES");

            errors = new Hashtable();
            errors.put("mainText", errMsg);
            // The empty key holds the raw SQL message as a detail line under the main text.
            errors.put("", sqlx.getMessage());
            setMessage(request, "error", errors);
          }
          finally
          {
            // 2. Remove the captures that have a repository ID from the local captures.
            //
            Iterator captureIter = captures.iterator();

            while (captureIter.hasNext())
            {
              Object captureObj = captureIter.next();

              if (captureObj instanceof CapturedWorkloadBean)
              {
                CapturedWorkloadBean capture = (CapturedWorkloadBean) captureObj;

                // A repository ID of 0 or more marks a capture now recorded in the repository.
                // This runs in finally, so captures associated before a failed synchronization are
                // still removed.
                if (capture.getRepositoryId() >= 0)
                  localCapturesBean.removeCapture(capture);
              }
            }

            // A lower row count means at least one capture became associated. The flag tells the
            // page that the binding changed.
            if (localCapturesBean.getRowCount() < captureC)
              request.setAttribute("bindingChanged", Boolean.TRUE.toString());
          }
        }

        return "/database/workload/associateCaptures";
      }
      else
      {
        // Without bindCapture this opens the association popup. A null return leaves the current
        // page in place.
        doPopulateLocalCaptures(pageInfo, baseBean);
        request.setAttribute("popUpUrl", getAssociateCapturesUrl(pageInfo));
        request.setAttribute("popUpOptions", "width:800,height:500");
        request.setAttribute("popUpWindow", "associateCapturesWindow");

        return null;
      }
    }
    catch (Exception x)
    {
      errors = new Hashtable();
      errors.put("mainText", x.getMessage());
      setMessage(request, "error", errors);
    }

    return pageName;
  }

  /**
   * Handles event <i>handleRefreshProcessReport</i> while the streaming capture report
   * is redirecting to the processed page.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name to be created for job monitoring.
   */
  protected String handleRefreshProcessReport(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable processTable = (Hashtable) getProcessTable(pageInfo);
    String processId = request.getParameter("processId");
    SimpleProcessBean processBean = null;

    if (processId != null)
      processBean = (SimpleProcessBean) processTable.get(processId);

    if (processBean == null)
      return "/database/instance/popupSimpleProcessPage";

    // A finished, cancelled or failed report always forwards to the success URL; any error is
    // shown as a message there.
    if (processBean.processingDone() || processBean.processingCancelled() ||
        processBean.encounterErrors())
    {
      // As in the copy refresh, a request from the process page first goes through the redirect
      // page before the result is shown.
      if ("/database/instance/simpleProcessPage.jsp".equals(request.getParameter("pageName")))
      {
        request.setAttribute("processBean", processBean);

        return "/database/instance/simpleProcessRedirect.jsp";
      }

      if (processBean.getError() != null)
      {
        Hashtable errors = new Hashtable();

        errors.put("mainText", processBean.getError());
        setMessage(request, "error", errors);
      }

      processTable.remove(processId);
      setPageForward(pageInfo, new PageForward(processBean.getSuccessURL(), true));

      return null;
    }
    else
    {
      request.setAttribute("processBean", processBean);

      return "/database/instance/popupSimpleProcessPage";
    }
  }

  /**
   * Handles event <i>goto</i> when a user selects a page in a table navigation bar.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name for the goto request.
   */
  @SuppressWarnings("unchecked")
protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    if ("tableNav".equals(source))
    {
      CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);
      String nextPageSeqValue = request.getParameter("value");
      int currPageSeq = bean.getPageSequence();
      int nextPageSeq;

      // Any parse failure sets the target to sequence 0, which is never past the current step, so
      // no copy is started.
      try
      {
        nextPageSeq = Integer.parseInt(nextPageSeqValue);
      }
      catch (Throwable t)
      {
        nextPageSeq = 0;
      }

      // Moving forward past the wizard copy step starts the directory copy, unless the transfer is
      // already registered or this request is the copy's own return.
      if (getTrainPageIndex(currPageSeq) == 270 &&
          nextPageSeq > currPageSeq && !"goto".equals(request.getParameter("callback")))
      {
        Hashtable errors = new Hashtable<String, String>();

        BeanUtils.setPropertiesFromRequest(bean, request, errors);

        if (errors != null && !errors.isEmpty())
          setMessage(request, "error", errors);

        WorkloadTransferBean wtBean = bean.getWorkloadTransferBean();

        if (wtBean.isTransferRegistered())
        {
          String page = super.handleGoto(pageInfo);

          setPageMessage(request,
                         "info",
                         WorkloadMsg.class.getName(),
                         "WORKLOAD_ALREADY_TRANSFERRED");

          return page;
        }

        HashMap suppliedParams = new HashMap();

        // Cancelling the copy returns to the copy step; pageSeq keeps the user on the current
        // sequence.
        suppliedParams.put("pageName", DBJobParams.pageNames[270]);
        suppliedParams.put("pageSeq", Integer.toString(currPageSeq));
        suppliedParams.put("callback", "goto");
        suppliedParams.put("wizardMode", Boolean.TRUE.toString());

        StringBuffer copiedParams = new StringBuffer("target,type,").append("cancelURL").append(',').
                                                                     append("returnURL");
        String cancelUrl = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), suppliedParams),
                                                                 copiedParams.toString(),
                                                                 request);

        suppliedParams.clear();
        suppliedParams.put("callback", "goto");
        suppliedParams.put("wizardMode", Boolean.TRUE.toString());

        // The return URL carries the original goto parameters so that navigation resumes once the
        // copy finishes.
        copiedParams.append(",pageSeq").
                     append(',').append("event").append(',').
                     append("pageName").append(',').
                     append("source").append(',').append("value");

        String returnUrl = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), suppliedParams),
                                                                 copiedParams.toString(),
                                                                 request);

        boolean usePreprocessedVersion = ("REPLAY".equals(bean.getTransferPurpose()) ||
                                          ("PREPROCESS".equals(bean.getTransferPurpose()) &&
                                           "UPLOAD".equals(bean.getTransferDirection())));
        CapturedWorkloadBean capture = bean.getCapturedWorkloadBean();

        suppliedParams.clear();
        suppliedParams.put("event", "copyWorkloadDirectory");
        suppliedParams.put("callback", "copyWorkloadDirectory");
        suppliedParams.put("transferPurpose", bean.getDefaultTransferPurpose());
        suppliedParams.put("transferDirection", "DOWNLOAD");
        suppliedParams.put("repositoryId", Integer.toString(bean.getSelectedCapture()));
        suppliedParams.put("version", (usePreprocessedVersion) ?
                           capture.getLastProcessedVersion() : capture.getDbVersion());
        suppliedParams.put("returnURL", returnUrl);
        suppliedParams.put("cancelURL", cancelUrl);

        copiedParams = new StringBuffer("target,type,pageName");

        copiedParams.append(",destinationPdpName");
        copiedParams.append(",destinationRunAs");
        copiedParams.append(",destinationProfile");

        String copyWorkloadDirectoryUrl = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), suppliedParams),
                                                                        copiedParams.toString(),
                                                                        request);

        setPageForward(pageInfo, new PageForward(getNoAdfWrapperUrl(copyWorkloadDirectoryUrl), true));

        return null;
      }
    }

    TableUIDataSource dataSource = null;

    if ("directoryObjectsUIDataSource".equals(source))
    {
      DirectoryObjectsUIDataSource directoryObjectsSelectionBean =
               (DirectoryObjectsUIDataSource) getDirectoryObjectsSelectionBean(pageInfo);

      directoryObjectsSelectionBean.setSearchDirectoryObjectName(request.getParameter("searchDirectoryObjectName"));
      dataSource = directoryObjectsSelectionBean;
    }
    else if ("deploymentProceduresUIDataSource".equals(source))
      dataSource = (TableUIDataSource) getDeploymentProceduresSelectionBean(pageInfo);
    else if ("localCapturesUIDataSource".equals(source))
      dataSource = (TableUIDataSource)getLocalCapturesBean(pageInfo);
    else
      return super.handleGoto(pageInfo);

    String pageName = request.getParameter("pageName");

    if (pageName != null && isValidWorkloadPageName(pageName))
    {
      if (dataSource == null)
        return pageName;

      String value = request.getParameter("value");

      if (value != null && value.length() > 0)
      {
        try
        {
          // The "value" parameter counts rows from 1 while the data source counts from 0. For
          // example, "11" shows row index 10 first.
          int rowIndex = Integer.parseInt(value) - 1;

          dataSource.setIndexOfFirstVisibleRow(rowIndex);
        }
        catch (NumberFormatException nfe)
        {
          s_logger.severe("Invalid number: " + value, nfe);
        }
      }

      postHandlePage(pageInfo, pageName);
    }
    else
    {
      s_logger.severe("CaptureReplayBaseController:handleGoto(): invalid page name: " + pageName,
                      new Object[] { });
      pageName = null;
    }

    return pageName;
  }

  /**
   * Handles event <i>sort</i> when a used clicks on a column label in a workload table.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A page name for the sort request.
   */
  @SuppressWarnings("unchecked")
protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // An invalid or missing page name ends handling with null, so no page is rendered from it.
    if (pageName == null || !isValidWorkloadPageName(pageName))
    {
      s_logger.severe("CaptureReplayBaseController:handleSort(): invalid page name: " + pageName,
                      new Object[] { });

      return null;
    }

    String source = request.getParameter("source");
    TableUIDataSource dataSource = null;

    if ("directoryObjectsUIDataSource".equals(source))
    {
      DirectoryObjectsUIDataSource directoryObjectsSelectionBean =
               (DirectoryObjectsUIDataSource) getDirectoryObjectsSelectionBean(pageInfo);

      directoryObjectsSelectionBean.setSearchDirectoryObjectName(request.getParameter("searchDirectoryObjectName"));
      dataSource = directoryObjectsSelectionBean;
    }
    else if ("deploymentProceduresUIDataSource".equals(source))
      dataSource = (TableUIDataSource) getDeploymentProceduresSelectionBean(pageInfo);
    else if ("localCapturesUIDataSource".equals(source))
        dataSource = (TableUIDataSource)getLocalCapturesBean(pageInfo);

    if (dataSource == null)
      return pageName;

    String value = request.getParameter("value");

    if (value != null && value.length() > 0)
    {
      try
      {
        int columnIndex = Integer.parseInt(value);
        String state = request.getParameter("state");

        // The second argument is true unless the state parameter is exactly "ascending", including
        // when it is missing.
        dataSource.sort(columnIndex, (state == null || !state.equals("ascending")));
      }
      catch (NumberFormatException nfe)
      {
        s_logger.severe("Invalid number: " + value, nfe);
      }
    }

    postHandlePage(pageInfo, pageName);

    return pageName;
  }

  /**
   * Handles Copy Workload Directory form submission event from the following three pages: directory
   * objects (or staging area) selection page, capture directories selection page, and replay directories
   * selection page.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return The copy workload page, the page of the copy processing, or null if no repository ID is given.
   */
  protected String handleCopyWorkloadDirectory(PageInfo pageInfo)
            throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String idString = request.getParameter("repositoryId");

    // Without a repository ID, nothing is copied and null is returned.
    if (idString == null || idString.length() == 0)
      return null;

    HashMap properties = new HashMap();
    String returnURL = validateUrl(pageInfo, request.getParameter("returnURL"));
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

    if (returnURL == null)
      returnURL = getCancelURL(pageInfo);

    boolean callBack = "copyWorkloadDirectory".equals(request.getParameter("callback"));

    // The first request only fills the locations and shows the copy form, whose forward URL adds
    // the callback. The second request, carrying that callback, performs the copy.
    if (!callBack)
    {
      populateCopyWorkloadLocations(pageInfo,
                                    bean,
                                    request.getParameter("transferPurpose"),
                                    request.getParameter("transferDirection"));

      properties.put("callback", "copyWorkloadDirectory");

      String forwardURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                                                 "target,type,event,transferDirection," +
                                                 "transferPurpose,repositoryId,version," +
                                                 "returnURL,cancelURL",
                                                 request);

      request.setAttribute("forwardURL", forwardURL);
      request.setAttribute("returnURL", returnURL);

      return "/database/workload/copyWorkload";
    }

    return processCopyWorkloadDirectory(pageInfo);
  }

  /**
   * process Select Pdp Type event
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return page name
   */
  
  protected String handleSelectPdpType( PageInfo pageInfo )
  {
      return null;
  }
  /**
   * Prepares for page processing after all major state information has bee
   * processed. The method is invoked at the end of page handling and after
   * a page is handled.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param pageName The page name of a workload page.
   */
  protected void postHandlePage(PageInfo pageInfo, String pageName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    if ("/database/workload/directoryObjectsSelection".equals(pageName))
    {
      request.setAttribute("directoryObjectsSelectionBean", getDirectoryObjectsSelectionBean(pageInfo));
    }
    else if ("/database/workload/deploymentProceduresSelection".equals(pageName))
      request.setAttribute("deploymentProceduresSelectionBean", getDeploymentProceduresSelectionBean(pageInfo));
    else if ("/database/workload/copyWorkload".equals(pageName))
    {
      String returnURL = (String) request.getAttribute("returnURL");

      // A return URL set earlier in this request takes precedence over the parameter, which is
      // used only if it passes validateUrl.
      if (returnURL == null || returnURL.length() < 1)
      {
        returnURL = validateUrl(pageInfo, request.getParameter("returnURL"));

        if (returnURL == null || returnURL.length() < 1)
          returnURL = getCancelURL(pageInfo);

        request.setAttribute("returnURL", returnURL);
      }
    }
    else if ("/database/workload/selectTargetWorkload".equals(pageName))
    {
      request.setAttribute("selectTargetURL", getSelectTargetUrl(pageInfo, pageName));
    }

    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    baseBean.setContextPath(request.getContextPath());

    if (baseBean.isAssociateCapturesRendered())
      request.setAttribute("associateCapturesURL", getAssociateCapturesUrl(pageInfo));

    // With no capture selected (index below 0), the copy option is disabled on these two pages.
    if (("/database/workload/selectTargetWorkload".equals(pageName) ||
         "/database/workload/copyWorkloadHome".equals(pageName)) &&
        baseBean.getSelectedCapture() < 0)
    {
      baseBean.setCopyWorkloadOptionDisabled(true);
    }
  }

  /**
   * Gets No-RAT support URL. If no such URL exists, null is returned.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return A no-RAT capture-replay support page or null if no such page is defined.
   */
  protected String getNoRatSupportUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    PageMsgBoxData msgData = new PageMsgBoxData();

    // The error is attached to the destination page, so it shows after the forward.
    msgData.setSummaryMessageText(bundle.getString("RAT_OPTION_NOT_AVAILABLE"));
    msgData.setMessageType("error");
    MessageUtil.setDestinationPageMsgBoxData(request, msgData);

    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    // Test console pages return to their own cancel URL; other pages use the parent's.
    if (baseBean.isFromTestConsole())
      return getCancelURL(pageInfo);
    else
      return super.getCancelURL(pageInfo);
  }

  /**
   * Gets a ADF wrapper free page URL by appending the <i>_em.noNav</i> parameter.
   */
  protected String getNoAdfWrapperUrl(String url)
  {
    HashMap properties = new HashMap();

    // _em.noNav=true asks for the page without the ADF navigation wrapper.
    properties.put("_em.noNav", Boolean.TRUE.toString());

    return ParamUtil.appendParams(url, properties);
  }

  /**
   * Gets the target name from the request object of a page.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return target name specified in the request or null.
   */
  protected String getTargetName(PageInfo pageInfo)
  {
    String targetName = null;

    if (pageInfo != null)
      targetName = pageInfo.getServletRequest().getParameter("target");

    if (targetName == null)
    {
      // Without a target parameter, the target selected on the cached default bean is used; this
      // may still be null.
      CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getCachedObject(pageInfo, "defaultBean");

      if (bean != null)
      {
        targetName = bean.getSelectedTarget();
      }
    }

    return targetName;
  }

  /**
   * Gets the target type from request obect of a page.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return target type specified in request obect or null.
   */
  protected String getTargetType(PageInfo pageInfo)
  {
    String targetType = null;

    if (pageInfo != null)
      targetType = pageInfo.getServletRequest().getParameter("type");

    if (targetType == null)
    {
      CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getCachedObject(pageInfo, "defaultBean");

      if (bean != null)
      {
        String targetName = bean.getSelectedTarget();

        // The type is derived only when the cached bean has a selected target, matching the
        // fallback in getTargetName.
        if (targetName != null && targetName.length() > 0)
          targetType = ((bean.isSelectedTargetRac()) ? "rac_database" : "oracle_database");
      }
    }

    return targetType;
  }

  /**
   * Gets the repository connection property (the <i>interRequest</i> flag is true) managed by {@link ConnectionService ConnectionService}
   * or from {@link #getRepositoryConnection(PageInfo) getRepositoryConnection(PageInfo=null)}.
   * The parameter <i>interRequest</i> tells which kind of connection to return: an inter-request
   * connection or a connection in the same request.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param interRequest true if a connection is needed across servlet requests.
   */
  protected EMConnection getRepositoryConnection(PageInfo pageInfo, boolean interRequest)
  {
    EMConnection conn = null;

    if (interRequest)
    {
      ConnectionService connSrv = (ConnectionService)ServiceUtil.
                                           getService(pageInfo.getServletContext(),
                                                      ConnectionService.class.getName());

      // This privilege connection is reused across servlet requests.
      //
      try
      {
        // This is a per-user private connection taken from the connection service, which may wait
        // for one to be free. On SQL failure null is returned and the error is only logged.
        conn = (EMConnection) connSrv.getPrivateConnectionWait(LoginUtil.getUserName(pageInfo.
                                                                                     getServletRequest()));
      }
      catch (SQLException e)
      {
        s_logger.severe(e.getMessage(), e);
      }
    }
    else
      conn = getRepositoryConnection(pageInfo);

    return conn;
  }

  /**
   * Determines a target-based LOV URL. The LOV may pop up and let a user select a target.
   * The <i>targetLov</i> event is passed to the pop-up window by appending an <i>event</i>
   * argument to the current request URL.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return Target selection list of value URL.
   */
  protected String getSelectTargetUrl(PageInfo pageInfo)
  {
    return getSelectTargetUrl(pageInfo, null);
  }
  
  /**
   * Determines a target-based LOV URL. The LOV may pop up and let a user select a target.
   * The <i>targetLov</i> event is passed to the pop-up window by appending an <i>event</i>
   * argument to the current request URL.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param pageName A page name that is associated with a controller.
   * @return Target selection list of value URL.
   */
  protected String getSelectTargetUrl(PageInfo pageInfo, String pageName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Map properties = new HashMap();
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    properties.put("event", "targetLov");

    if (target != null && target.length() > 0)
      properties.put("target", target);

    if (type != null && type.length() > 0)
      properties.put("type", type);
    
    // pageName is added only for a workload page; a null value is never added.
    if (isValidWorkloadPageName(pageName))
      properties.put("pageName", pageName);                 

    StringBuffer copiedParams = new StringBuffer("transferDirection").append(',').
                                                                      append("transferPurpose");
    String lovURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                                           copiedParams.toString(),
                                           request);

    return CaptureReplayBaseBean.getPopUpWindowDest(getNoAdfWrapperUrl(lovURL), "lovWindow");    
  }

  /**
   * Determines a host-based LOV URL. The LOV may pop up and let a user select a host target.
   * The <i>targetLov</i> event is passed to the pop-up window, together with the current event
   * or callback as <i>callback</i> argument. To ensure that the pop-up window forwards its
   * result events back to a specific page, the <i>pageName</i> and <i>source</i> parameters
   * must not be null.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param pageName A page name that is associated with a controller.
   * @param source The source of the LOV invocation.
   * @return Selected host list of value URL.
   */
  protected String getSelectHostUrl(PageInfo pageInfo, String pageName, String source)
  {
    if (pageName == null)
      throw new IllegalArgumentException("pageName == null");

    if (source == null)
      throw new IllegalArgumentException("source == null");

    HttpServletRequest request = pageInfo.getServletRequest();
    Map suppliedParams = new HashMap();

    suppliedParams.put("event", "targetLov");
    suppliedParams.put("pageName", pageName);
    suppliedParams.put("source", source);

    StringBuffer copiedParams = new StringBuffer("target").append(',').
                                                                      append("type").append(',').
                                                                      append("transferDirection").append(',').
                                                                      append("transferPurpose").append(',').
                                                                      append("repositoryId").append(',').
                                                                      append("version").append(',').
                                                                      append("cancelURL").append(',').
                                                                      append("returnURL");
    String workloadParam = null;
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);

    if ("capture".equals(bean.getWorkloadType()))
      workloadParam = "captureId";
    else if ("replay".equals(bean.getWorkloadType()))
      workloadParam = "replayId";

    // The workload ID is passed only for a capture or replay bean with an ID of 0 or more.
    if (workloadParam != null && bean.getWorkloadId() >= 0)
      suppliedParams.put(workloadParam, Integer.toString(bean.getWorkloadId()));

    String event = request.getParameter("event");
    String callback = request.getParameter("callback");

    // The current event becomes the popup callback; an existing callback is used only when there
    // is no event.
    if (event != null && event.length() > 0)
      suppliedParams.put("callback", event);
    else if (callback != null && callback.length() > 0)
      suppliedParams.put("callback", callback);

    String lovURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), suppliedParams),
                                           copiedParams.toString(),
                                           request);

    return getNoAdfWrapperUrl(lovURL);
  }

  /**
   * Determines if a given page name a valid workload page name. Workload page names are prefixed
   * with &quot /database/workload &quot.
   *
   * @param pageName Page name to validate.
   * @return true if the page name is a valid workload page name.
   */
  protected boolean isValidWorkloadPageName(String pageName)
  {
    // The check is a prefix match only, so any page name under "/database/workload" passes.
    return (pageName != null && pageName.startsWith("/database/workload"));
  }

  /**
   * Retrieve the directory objects selection bean.
   *
   * If the directory objects selection bean in the cache is null, it creates
   * one with the directory objects data source of the default bean of the
   * current controller.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return Directory objects selection bean.
   * @see DirectoryObjectsUIDataSource
   * @see DirectoryObjectsDataSource
   */
  protected Object getDirectoryObjectsSelectionBean(PageInfo pageInfo)
  {
    DirectoryObjectsUIDataSource directoryObjectsSelectionBean =
      (DirectoryObjectsUIDataSource) getCachedObject(pageInfo,
                                                         "directoryObjectsSelectionBean");

    // The selection bean is built once from the default bean's data source and then reused from
    // the cache. Without a bean or data source, null is returned and nothing is cached.
    if (directoryObjectsSelectionBean == null)
    {
      CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

      if (baseBean == null)
        return null;

      DirectoryObjectsDataSource dataSource = baseBean.getDirectoryObjectsSelectionDataSource();

      if (dataSource == null)
        return null;

      dataSource.setLocale(pageInfo.getServletRequest().getLocale());
      directoryObjectsSelectionBean = new DirectoryObjectsUIDataSource(dataSource);
      setCachedObject(pageInfo,
                      "directoryObjectsSelectionBean",
                      directoryObjectsSelectionBean);
    }

    return directoryObjectsSelectionBean;
  }

  /**
   * Determines the selected directory object LOV URL. The LOV may pop up and let
   * a user select a diretory object.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   */
  protected String getSelectDirectoryObjectUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Map properties = new HashMap();

    properties.put("event", "submitDirectoryObjectsSearch");

    return getNoAdfWrapperUrl(ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                                                     "target,type",
                                                     request));
  }

  /**
   * Sets deployment context in the bean associated with this controller. The method needs to be
   * overridden by extended controllers.
   */
  protected void setDeploymentContext(PageInfo pageInfo, ProvisionDeploymentProcedure procedure)
  {
  }

  /**
   * Retrieve the deployment procedures selection bean from cache. If the
   * deployment procedures selection bean is null, a new bean is created.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return Deployment procedures selection bean.
   * @see DeploymentProceduresUIDataSource
   */
  protected Object getDeploymentProceduresSelectionBean(PageInfo pageInfo)
  {
    DeploymentProceduresUIDataSource deploymentProceduresSelectionBean =
      (DeploymentProceduresUIDataSource) getCachedObject(pageInfo,
                                                         "deploymentProceduresSelectionBean");

    if (deploymentProceduresSelectionBean == null)
    {
      CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

      if (baseBean == null)
        return null;

      DeploymentProceduresDataSource dataSource = new DeploymentProceduresDataSource();

      if (dataSource == null)
        return null;

      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      deploymentProceduresSelectionBean = new DeploymentProceduresUIDataSource(dataSource);
      setCachedObject(pageInfo,
                      "deploymentProceduresSelectionBean",
                      deploymentProceduresSelectionBean);
    }

    return deploymentProceduresSelectionBean;
  }

  /**
   * Collects information to pop up a page to prompt for selecting a deployment
   * procedure. Parameter <i>procedures</i> is a collection of eligible
   * deployment procedures.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param procedures Supplied deployment procedures.
   * @return null, the page pops up by the request attributes that are set.
   */
  protected String selectDeploymentProcedure(PageInfo pageInfo, List procedures)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);
    Map properties = new HashMap();

    properties.put("event", "selectDeploymentProcedure");
    properties.put("component", request.getParameter("component"));

    String url = URLUtil.getURL(request.getRequestURI(), properties);

    // Target parameters are added only when the bean is in a target context.
    if (baseBean.isTargetContext())
       url = ParamUtil.appendParams(url, "target,type", request);

    request.setAttribute("popUpUrl", getNoAdfWrapperUrl(url));
    request.setAttribute("popUpOptions", "width:1000,height:620");
    request.setAttribute("popUpWindow", "lovWindow");
    ((DeploymentProceduresUIDataSource) getDeploymentProceduresSelectionBean(pageInfo)).
                                                     populate(procedures);

    return null;
  }

  /**
   * Checks callback for deploying replay client and follow-up actions after the deployment request
   * is done. In particular, it gets the job instance ID of the deployment request from the Provisioning
   * Advisor application, displays an action (monitor job) to a user, and saves the instance ID in
   * the capture-replay repository.
   */
  protected void checkDeployClientsCallback(PageInfo pageInfo)
  {
    HttpSession session = pageInfo.getServletRequest().getSession();
    Map outputParams = (Map) session.getAttribute("PROV_OUTPUT_PARAMS");

    if (outputParams == null)
      return;

    String instanceId = (String) outputParams.get("DP_INSTANCE_ID");

    session.removeAttribute("PROV_OUTPUT_PARAMS");

    // The output parameters are removed before the instance ID is checked, so a callback is
    // handled at most once per session value.
    if (instanceId == null ||
        instanceId.length() < 1)
      return;

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
    Map messages = new TreeMap();

    messages.put("mainText", bundle.getString("DEPLOY_CLIENTS_JOB_SUBMITTED"));

    String linkText = bundle.getString("VIEW_JOB");

    messages.put(linkText, null);
    setMessage(request, "confirmation", messages);

    Map properties = new HashMap();
    properties.put("instanceGUID", instanceId);

    Map links = new TreeMap();
    links.put(linkText, URLUtil.getURL(request.getContextPath() + "/console/paf/procedureStatus", properties));
    request.setAttribute("msgUrls", links);

    // Save the instance ID of the replay client deployment in the repository.
    //
    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);
    CapturedWorkloadBean capturedWorkloadBean = baseBean.getCapturedWorkloadBean();
    EMConnection conn = getRepositoryConnection(pageInfo);

    try
    {
      // A failure to save the instance ID is only logged; the confirmation message is already set.
      capturedWorkloadBean.saveAttribute(conn,
                                         "REPLAY_CLIENT_PACKAGE_INSTANCE",
                                         instanceId);
    }
    catch (SQLException sqle)
    {
      s_logger.severe("Failed to save instance ID for replay client deployment", sqle);
    }
  }

  /**
   * Clear any existing OMS related alerts if there any that
   * have already been resolved on the target.
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   */
  protected void clearStatusAlerts(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String dbScope = request.getParameter("dbScope");
    String metricName = request.getParameter("metric");
    String event = request.getParameter("event");
    boolean fromAlert = ((dbScope != null && dbScope.length() > 0) ||
                         (metricName != null && metricName.length() > 0));

    // Check only when there is no event or the request comes from an alert.
    if (!fromAlert &&
        event != null && event.length() > 0)
      return;

    int statusFromRepos = CaptureReplayBaseBean.getCaptureReplayStatusFromRepos(pageInfo);

    // -1 means the status could not be read and 0 means no alert is recorded. In either case there
    // is nothing to clear.
    if (statusFromRepos == -1 ||
       statusFromRepos == 0)
      return;

    int statusFromTarget = CaptureReplayBaseBean.getCaptureReplayStatusFromTarget(pageInfo);

    // The target is asked only after the repository reports an alert. Equal masks mean nothing has
    // been resolved since then.
    if (statusFromTarget == -1 ||
        statusFromTarget == statusFromRepos)
      return;

    // Bit 1: capture failed, bit 2: replay failed.
    if ((statusFromRepos & 1) == 1 &&
        (statusFromTarget & 1) != 1)
    {
      try
      {
        CaptureReplayBaseBean.clearCaptureAlert(pageInfo);
      }
      catch (SQLException sqle)
      {
        if (s_logger.isLoggable(Level.WARNING))
          s_logger.warning("Failed to clear workload capture alert for target " + request.getParameter("target") +
                           " of type " + request.getParameter("type"), sqle);
      }
    }

    if ((statusFromRepos & 2) == 2 &&
        (statusFromTarget & 2) != 2)
    {
      try
      {
        CaptureReplayBaseBean.clearReplayAlert(pageInfo);
      }
      catch (SQLException sqle)
      {
        if (s_logger.isLoggable(Level.WARNING))
          s_logger.warning("Failed to clear workload replay alert for target " + request.getParameter("target") +
                           " of type " + request.getParameter("type"), sqle);
      }
    }
  }

  /**
   * Get the ID of the current capture/replay wizard page. Default implementation
   * always returns -1 (no knowledge of a wizard page). Only a wizard extends
   * this method to retrieve the list index mapping information, typically contained
   * in an array, so that the method returns the corresponding numeric ID of a page.
   *
   * @param pageSequence Cardinal sequence of a page in a wizard.
   * @return The ID of the current capture/replay wizard page.
   */
  protected int getTrainPageIndex(int pageSequence)
  {
    return -1;
  }

  /**
   * Filter a path result from navigator service such that results up to the
   * last path element will have a destination. If a last path element is associated
   * with a pop-up window, the replicated last path element will no longer have
   * a destination.
   *
   * @param links List of navigator nodes with or without a pop-up window destination.
   */
  protected void filterNavigatorPath(Link[] links)
  {
    if (links == null || links.length <= 0)
      return;

    Link lastLink = links[links.length - 1];

    // The last link is replaced by a copy with name and text only, so the current page is shown
    // but is not clickable.
    if (lastLink.getDestination() != null)
    {
      Link newLink = new Link();

      newLink.setName(lastLink.getName());
      newLink.setText(lastLink.getText());
      links[links.length - 1] = newLink;
    }
  }

  /**
   * Sets the source and destination host credentials segment beans of the bean
   * on the first two page segment contexts of the request.
   *
   * @param request The http servlet request object.
   * @param obj The controller bean.
   */  
 protected void populateCredsPageSegmentBeans(Object obj, HttpServletRequest request) {
   
   if (obj instanceof CaptureReplayBaseBean ) {
     
     CaptureReplayBaseBean bean = (CaptureReplayBaseBean)obj;
     
     WorkloadCredentialsBean wcBean = bean.getWorkloadCredentialsBean();
     EMCredsSegmentBean dbHostcredsSegmentBean = wcBean.getSourceCredsSegmentBean();
     EMCredsSegmentBean desHostCredsSegmentBean = wcBean.getDestinationCredsSegmentBean();
     //
     // Connect the credentials segment beans with the page segments they represent.
     //
     PageSegmentContext[] psc = getPageSegmentContexts(request);

     if (psc==null) return;
     // Only the first two segment contexts are bound, the source credentials to the first and the
     // destination to the second. Extra contexts are left unchanged.
     for (int i = 0; i < psc.length; i++ ) {
       if (i == 0) {  
         psc[0].setPageSegmentBean(dbHostcredsSegmentBean);
       }
       else if (i == 1) {
         psc[1].setPageSegmentBean(desHostCredsSegmentBean); 
       }
     } // for
     return;
   }
 }
 /*
  * Creates one directory object and subdirectory per workload of the task under
  * the path of the picked directory object, and records them in the workloads.
  * @param pageInfo The pageInfo object for the current page.
  */
 protected void createConsolidatedSubdirectories(PageInfo pageInfo) throws SQLException {

     CaptureReplayBaseBean baseBean = ((CaptureReplayBaseBean)getBean(pageInfo));
     // A null path means the picked directory object has no path, and no subdirectories are
     // created.
     String rootPath = baseBean.getDirectoryObjectPath(baseBean.getPickDirectory());
     // Path from the directory object can be windows or unix, use the correct path separator.
     if (rootPath == null) {
       return;
     }
     String pathSeparator = "/";
     // The separator follows the path style: "/" unless the path contains none. For example, root
     // "/u01/d" with pick "DIR" and workload 42 gives object "DIR_42" at "/u01/d/42".
     if (!rootPath.contains(pathSeparator)) {
       pathSeparator = "\\";
     }
     if (!rootPath.endsWith(pathSeparator)) {
       rootPath += pathSeparator;
     }

     DbReplayTrialBean trialBean = baseBean.getDbReplayTrialBean();
     DbReplayTaskBean taskBean = trialBean.getDbReplayTaskBean();

     Set<DbReplayWorkloadBean> workloadSet = taskBean.getWorkloadSet();
     // Each workload gets its own directory object on the target. The name and path are stored on
     // the workload so later copy steps can use them.
     for ( DbReplayWorkloadBean workload: workloadSet) {
       String workloadId = String.valueOf(workload.getWorkloadId());
       String directoryObjectName = baseBean.getPickDirectory() + "_" + workloadId;
       String directoryObjectPath = rootPath + workloadId;
       CaptureReplayBaseBean.createDirectoryObject(baseBean.getTargetConnection(),
         directoryObjectName,
         directoryObjectPath);
       workload.setDirectoryObjectName(directoryObjectName);
       workload.setDirectoryObjectPath(directoryObjectPath);
     }
 }

  /**
   * Sets the trial ID of the bean from the <i>trialId</i> request parameter, if present.
   * A value that is not a number sets the trial ID to -1.
   *
   * @param pageInfo The pageInfo object for the current page.
   * @param baseBean The bean to update, or null to use the bean of this controller.
   */
    protected  void checkTestConsoleMode(PageInfo pageInfo,CaptureReplayBaseBean baseBean) {
        HttpServletRequest request = pageInfo.getServletRequest();
        if (baseBean==null)
          baseBean=(CaptureReplayBaseBean)getBean(pageInfo);
        String trialIdString = request.getParameter("trialId");
        if (null != trialIdString && trialIdString.length() > 0) {
          int trialId = -1;
          try {
            trialId = Integer.parseInt(trialIdString);
          } catch (NumberFormatException e) {
            // A value that is not a number still reaches the finally block, so the trial ID is set
            // to -1 rather than left unchanged. For example, "12" sets 12 and "abc" sets -1. A
            // missing or empty parameter leaves the trial ID untouched.
            return;
          } finally {
            // This runs on both the parsed path and the early return from the catch block.
            baseBean.setTrialId(trialId);
          }
        }
  }
  

 /**
  * Determines the URL of the home page of JSF DBreplay.
  *
  * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
  * @return  URL that redirects to the DBReplay home page.
  */
  protected String getTestConsoleDbReplayHomeUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    return URLUtil.getURL(request.getContextPath() +
                          "/faces/db-dbreplay-dbreplayHome",
                          null);
  }

  /**
   * Determines the URL of the home page (displaying replays belonging to a task)
   * of JSF DBreplay.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return URL that redirects to the replay home page.
   */
  protected String getTestConsoleTaskHomeUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    DbReplayTrialBean trialBean = baseBean.getDbReplayTrialBean();

    // Without a trial or task, both test console URLs fall back to the replay home.
    if ( trialBean == null )
    {
      return getTestConsoleDbReplayHomeUrl(pageInfo);
    }

    DbReplayTaskBean taskBean = trialBean.getDbReplayTaskBean();

    if ( taskBean == null )
    {
      return getTestConsoleDbReplayHomeUrl(pageInfo);
    }

    Map<String,String> parameters = new HashMap<String,String>();
    parameters.put("taskId",String.valueOf(taskBean.getTaskId()));
    return URLUtil.getURL(request.getContextPath()+"/faces/db-dbreplay-taskHome", parameters);
  }

  /**
   * Determines the URL of the home page (displaying workloads belonging to a replay)
   * of JSF DBreplay.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @return URL that redirects to the replay home page.
   */
  protected String getTestConsoleReplayHomeUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);

    DbReplayTrialBean trialBean = baseBean.getDbReplayTrialBean();

    if ( trialBean == null )
    {
      return getTestConsoleDbReplayHomeUrl(pageInfo);
    }

    DbReplayTaskBean taskBean = trialBean.getDbReplayTaskBean();

    if ( taskBean == null )
    {
      return getTestConsoleDbReplayHomeUrl(pageInfo);
    }

    Map<String,String> parameters = new HashMap<String,String>();
    parameters.put("taskId",String.valueOf(taskBean.getTaskId()));
    parameters.put("trialId",String.valueOf(baseBean.getTrialId()));
    return URLUtil.getURL(request.getContextPath()+"/faces/db-dbreplay-replayHome", parameters);
  }

  /**
   * Determines links for the path of the home and root leaves for a JSF DBreplay.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param links Link vector to add links to.
   */
  protected void addTestConsoleReplayHomeLinks(PageInfo pageInfo, Vector<Link> links)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                             request.getLocale());
    Link link = new Link();

    link.setName(workloadBundle.getString("DATABASE_REPLAY"));
    link.setText(link.getName());
    link.setDestination(getTestConsoleDbReplayHomeUrl(pageInfo));
    links.addElement(link);

    CaptureReplayBaseBean baseBean = (CaptureReplayBaseBean) getBean(pageInfo);
    DbReplayTrialBean trialBean = baseBean.getDbReplayTrialBean();

    // Without a trial and task, only the replay home link is added.
    if ( trialBean == null )
    {
      return;
    }

    DbReplayTaskBean taskBean = trialBean.getDbReplayTaskBean();

    if ( taskBean == null )
    {
      return;
    }

    link = new Link();
    link.setName(MessageFormat.format(workloadBundle.getString("TASK_WITH_ARG"),
                                      taskBean.getTaskName()));
    link.setText(link.getName());
    link.setDestination(getTestConsoleTaskHomeUrl(pageInfo));
    links.addElement(link);

    link = new Link();
    link.setName(MessageFormat.format(workloadBundle.getString("REPLAY_WITH_ARG"),
                                      trialBean.getTrialName()));
    link.setText(link.getName());
    link.setDestination(getTestConsoleReplayHomeUrl(pageInfo));
    links.addElement(link);
  }

  /**
   * Adds the "cmeTarget" and "cmeType" parameters of the CDB root if applicable to the passed in
   * parameters map.
   *
   * @param pageInfo The {@link PageInfo PageInfo} object associated with the event.
   * @param parameters parameter map to add the CDB Root parameters to
   */
  protected void addCdbRootParameters(PageInfo pageInfo, Map<String, String> parameters)
  {
    if (parameters == null)
    {
      return;
    }

    HttpSession session = pageInfo.getServletRequest().getSession();
    String targetName = getTargetName(pageInfo);
    String targetType = getTargetType(pageInfo);

    try
    {
      // Parameters are added only for a consolidated database whose root pluggable database is
      // known. Otherwise the map is left unchanged.
      if (!TargetUtils.isConsolidatedDB(targetName, targetType, session))
      {
        return;
      }

      ConsolidatedDB cdb = TargetUtils.getParentDatabase(targetName, targetType);

      if (cdb == null)
      {
        return;
      }

      PluggableDB rootPdb = cdb.getRootPluggableDB();

      if (rootPdb == null)
      {
        return;
      }

      parameters.put("cmeTarget", rootPdb.getTargetName());
      parameters.put("cmeType", rootPdb.getTargetType());
    }
    catch (PDBException pdbe)
    {
      // A lookup failure leaves the parameters unchanged and is only logged.
      s_logger.info("Unable to find CDB root target", new Object[]{pdbe});
    }
  }


  /**
   * <code>WorkloadReportThread</code> is a {@link SimpleProcessThread SimpleProcessThread} to retrieve capture report in background.
   *
   */
  private class WorkloadReportThread extends SimpleProcessThread
  {
    private int m_reportType;
    private int m_id;
    private String m_baseUrl;

    WorkloadReportThread(int reportType, int id, String baseUrl)
    {
      m_reportType = reportType;
      m_id = id;
      m_baseUrl = baseUrl;
    }

    @Override
    public void setBean(Object bean)
    {
      super.setBean(bean);
    }

    @Override
    protected String doRun()
    {
      CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean();

      if (bean == null)
        return null;

      try
      {
        // The report text is not kept here; a null return only tells the process that the step
        // succeeded.
        bean.getWorkloadReport(m_reportType, getEMConnection(), m_id, m_baseUrl);

        return null;
      }
      catch (SQLException sqle)
      {
        s_logger.warning("Failed to get workload report", sqle);

        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                                 bean.getLocale());

        // The error returned is a fixed localized message; the SQL detail is only logged.
        return workloadBundle.getString("UNABLE_TO_GET_REPORT");
      }
    }
  }


  /**
   * <code>AnalyzerReportThread</code> is a {@link SimpleProcessThread SimpleProcessThread} to run workload analyzer report in background.
   *
   */
  private class AnalyzerReportThread extends SimpleProcessThread
  {
    private String m_directory;

    AnalyzerReportThread(String directory)
    {
      m_directory = directory;
    }

    @Override
    public void setBean(Object bean)
    {
      super.setBean(bean);
    }

    @Override
    protected String doRun()
    {
      CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean();

      if (bean == null)
        return null;

      try
      {
        bean.getAnalyzerReport(getEMConnection(), m_directory);

        return null;
      }
      catch (SQLException sqle)
      {
        // Unlike the workload report thread, the raw SQL message is returned to the user.
        return sqle.getMessage();
      }
    }
  }


  /**
   * <code>CopyWorkloadDirectoryThread</code> is a {@link SimpleProcessThread SimpleProcessThread} to copy capture directory in background.
   *
   */
  private class CopyWorkloadDirectoryThread extends SimpleProcessThread implements ProcessingCancelable
  {
    private CaptureReplayBaseBean m_bean;
    private CapturedWorkloadBean m_capture;
    private Locale m_locale;
    private WorkloadTransferBean m_wtBean;
    private List<WorkloadTransferJob> m_wtJobs;

    /**
     * Sets bean whose properties are to be worked with.
     *
     * @param bean Bean object to set.
     */
    public void setBean(CaptureReplayBaseBean bean)
    {
      m_bean = bean;
    }

    /**
     * Sets captured workload to work with.
     *
     * @param capture Captured workload.
     */
    public void setCapture(CapturedWorkloadBean capture)
    {
      m_capture = capture;
    }

    /**
     * Sets locale of the thread.
     */
    public void setLocale(Locale locale)
    {
      m_locale = locale;
    }

    /**
     * Gets cancel URL after cancelling the process.
     *
     * @return cancel URL.
     */
    public String getCancelURL()
    {
      // No cancel URL is kept here; the process bean holds the URL used after cancellation.
      return null;
    }

    /**
     * Sets cancel URL after cancelling the process.
     *
     * @param cancelURL cancel URL.
     */
    public void setCancelURL(String cancelURL)
    {
    }

    /**
     * Cancels the thread.
     */
    public void cancelProcessing()
    {
      // Cancellation only flags the jobs. Jobs not yet created when this runs are not flagged.
      if (m_wtJobs != null)
      {
        for (WorkloadTransferJob wtJob : m_wtJobs)
          wtJob.setCancelled(true);
      }
    }

    /**
     * Checks cancellation of the thread.
     *
     * @return true if the thread has been cancelled.
     */
    public boolean processingCancelled()
    {
      if (m_wtJobs != null)
      {
        for (WorkloadTransferJob wtJob : m_wtJobs)
        {
          if (wtJob.isCancelled())
            return true;
        }
      }

      return false;
    }

    /**
     * Gets a job if not completed.
     */
    public WorkloadTransferJob getNotCompletedJob(Connection repCxn)
    {
      if (m_wtJobs != null)
      {
        // Same first-job rule as in isJobCompleted, so the warning names a workload job and not
        // the result-directory job.
        boolean copyResult = (m_bean.isConsolidatedReplay() &&
                              "DOWNLOAD".equals(m_wtBean.getTransferDirection()));
        int i = 0;

        for (WorkloadTransferJob wtJob : m_wtJobs)
        {
          // In a consolidated download, the first job is the result-directory job added ahead of
          // the workload jobs in doSubmitWorkloadTransfer. That job is skipped here, so only the
          // per-workload copies decide completion.
          if ((!copyResult || i++ != 0) && !wtJob.isCompleted(repCxn))
            return wtJob;
        }
      }

      return null;
    }

    /**
     * Checks whether the job is completed.
     */
    public boolean isJobCompleted(Connection repCxn)
    {
      if (m_wtJobs != null)
      {
        boolean copyResult = (m_bean.isConsolidatedReplay() &&
                              "DOWNLOAD".equals(m_wtBean.getTransferDirection()));
        int i = 0;

        for (WorkloadTransferJob wtJob : m_wtJobs)
        {
          // The index-0 skip matches getNotCompletedJob. The two methods must agree, or the
          // refresh page would report an unfinished job while naming none.
          if ((!copyResult || i++ != 0) && !wtJob.isCompleted(repCxn))
            return false;
        }
      }

      // No jobs at all counts as completed, as when the process has no copy thread, so the refresh
      // never looks for an unfinished job that is not there.
      return true;
    }

    private String getWorkloadTypeMessage(String formatMsgID)
    {
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                               m_locale);
      String workloadTypeMsgID = null;

      // An unknown workload type yields an empty argument in the formatted step text rather than
      // an error.
      if ("capture".equals(m_bean.getWorkloadType()))
        workloadTypeMsgID = "CAPTURE_DIRECTORY_TYPE";
      else if ("replay".equals(m_bean.getWorkloadType()))
        workloadTypeMsgID = "REPLAY_DIRECTORY_TYPE";

      return MessageFormat.format(workloadBundle.getString(formatMsgID),
                                  new Object[] {(workloadTypeMsgID != null) ?
                                                workloadBundle.getString(workloadTypeMsgID) : ""});
    }

    private String getPrepareWorkloadTransferStep()
    {
      return getWorkloadTypeMessage("PREPARING_COPY_DIRECTORY_JOB");
    }

    private void doPrepareWorkloadTransfer() throws Exception
    {
      if (s_logger.isFineEnabled())
        s_logger.fine(getPrepareWorkloadTransferStep());

      EMConnection repCxn = getEMConnection();

      m_wtBean = m_bean.getWorkloadTransferBean(); 

      try
      {
        m_wtBean.initialize(repCxn);

        // A set is used so that a host that is both source and destination is located and pinged
        // only once.
        HashSet hosts = new HashSet();
        String[] srcHostNames = null;

        if (m_bean.isFromTestConsole())
        {
          WorkloadCredentialsBean wcBean = m_bean.getWorkloadCredentialsBean();
          srcHostNames = wcBean.getHostCredHostNames().toArray(new String[0]);
        }
        else
          srcHostNames = m_wtBean.getSourceHostNames();

        for (int nameI = 0; nameI < srcHostNames.length; nameI++)
          hosts.add(srcHostNames[nameI]);

        String destinationHostName = m_wtBean.getDestinationHostName();
        boolean isDestinationSource = hosts.contains(destinationHostName);

        if (!isDestinationSource)
          hosts.add(destinationHostName);

        // The map is keyed by agent URL, so hosts served by the same agent cause a single ping.
        // The value kept is the last host seen for that URL.
        HashMap emdUrlToHost = new HashMap();

        for (Iterator hostIter = hosts.iterator(); hostIter.hasNext(); )
        {
          String host = (String)(hostIter.next());
          String emdUrl = EMDLocator.locateEMD(repCxn, host, "host");

          // A host with no agent stops preparation before any job is created. The message is then
          // wrapped again by the outer catch.
          if (emdUrl == null)
          {
            throw new Exception(MessageFormat.format((ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                                               m_locale)).
                                                         getString("TARGET_DOES_NOT_EXIST"),
                                new Object[] {host}));
          }

          emdUrlToHost.put(emdUrl, host);
        }

        // currentHost names the host whose ping failed in the AGENT_CHECK_FAILURE message. It
        // stays empty if the failure happens before the first lookup.
        String currentHost = "";

        try
        {
          for (Iterator urlIter = emdUrlToHost.keySet().iterator(); urlIter.hasNext(); )
          {
            String emdUrl = (String)(urlIter.next());

            currentHost = (String)(emdUrlToHost.get(emdUrl));
            EMDClient.createRemoteEMDClient(emdUrl).ping();
          }
        }
        catch (Exception x)
        {
          throw new Exception(MessageFormat.format((ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                                             m_locale)).
                                                   getString("AGENT_CHECK_FAILURE"),
                                                   new Object[] {currentHost}));
        }
      }
      catch (Exception x)
      {
        // Every failure in preparation, including the two messages built above, is wrapped in
        // FAILURE_PREPARING_TO_COPY_DIRECTORY. The caller therefore always sees that prefix.
        throw new Exception(MessageFormat.format((ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                                           m_locale)).
                                                     getString("FAILURE_PREPARING_TO_COPY_DIRECTORY"),
                                                 new Object[] { x.getMessage() }));
      }

      // The step counter advances only when preparation succeeds. On an exception the progress
      // page stays on this step.
      increaseStepNumber();
    }

    private String getSubmitWorkloadTransferStep()
    {
      return getWorkloadTypeMessage("SUBMITTING_COPY_DIRECTORY_JOB");
    }

    private void doSubmitWorkloadTransfer() throws Exception
    {
      if (s_logger.isFineEnabled())
        s_logger.fine(getSubmitWorkloadTransferStep());

      if (m_wtJobs == null)
        m_wtJobs = new ArrayList<WorkloadTransferJob>();

      if (m_bean.isFromTestConsole())
      {


        WorkloadCredentialsBean wcBean = m_bean.getWorkloadCredentialsBean();
        String sourceHostName = m_wtBean.getSourceHostName();
        String sourceDirectory = m_wtBean.getSourceDirectory();
        String destinationDirectory = m_wtBean.getDestinationDirectory();
        String hostCredKey = wcBean.getHostCredKey();
        Set<DbReplayWorkloadBean> workloads = m_bean.getDbReplayWorkloadBeans();


        int taskId = (m_bean.isConsolidatedReplay() &&
                      "DOWNLOAD".equals(m_wtBean.getTransferDirection())) ?
                     m_bean.getDbReplayTrialBean().getDbReplayTaskBean().getTaskId() : -1;

        try
        {
// Source host names and paths come from each workload; the destination
// directory is shared by all workloads.
          for (DbReplayWorkloadBean workload : workloads)
          {
            // The shared transfer bean is changed for each workload before createJob(). Each job
            // takes its settings from these values at creation time, and the finally block puts
            // the wizard values back.
            m_wtBean.setSourceHostCluster(false);
            m_wtBean.setSourceHostName(workload.getStorageHostName());
            m_wtBean.setTargetName(workload.getStorageHostName());
            m_wtBean.setTargetType("host");
            m_wtBean.setRepositoryId(String.valueOf(workload.getWorkloadId()));
            m_wtBean.setVersion(workload.getDbVersion());

            // Credentials are looked up by workload name, which is the same key used when they
            // were saved in processCopyWorkloadDirectory.
            wcBean.setHostCredKey(workload.getWorkloadName());
            m_wtBean.setSourceHostCredsRef(wcBean.getSourceHostCredRef());
            String sourcePath = workload.getStorageHostDirectory();
            String destinationPath = destinationDirectory;
            // If downloading from a consolidated module .. adjust destination to include the individual workload directory.
            if ("DOWNLOAD".equals(m_wtBean.getTransferDirection()) &&
                m_bean.isConsolidatedReplay()) {
              if (destinationPath != null && destinationPath.length() > 0) {
                // Destination path can be windows or unix, use the correct path separator.
                String pathSeparator =  "/";
                // A backslash is used only when the path contains no "/" at all, so a mixed path
                // keeps "/".
                if (!destinationPath.contains(pathSeparator)) {
                  pathSeparator = "\\";
                }
                if (!destinationPath.endsWith(pathSeparator)) {
                  destinationPath += pathSeparator;
                }
                   destinationPath += String.valueOf(workload.getWorkloadId());
              }
            }
            m_wtBean.setSourceDirectory(sourcePath);
            m_wtBean.setDestinationDirectory(destinationPath);

            WorkloadTransferJob wtJob = m_wtBean.createJob();
            wtJob.setFromTestConsole(true);

            // The result-directory job is added once, before the first workload job, and only for
            // a consolidated download, where taskId is not -1. Its destination is the shared
            // directory, without the per-workload suffix.
            if (m_wtJobs.size() == 0 && taskId > -1)
            {
              m_wtBean.setSourceDirectory(workload.getDirectStorageHostDirectory(taskId));
              m_wtBean.setDestinationDirectory(destinationDirectory);

              WorkloadTransferJob wtResultJob = m_wtBean.createJob();
              wtResultJob.setFromTestConsole(true);

              m_wtJobs.add(wtResultJob);
            }
            m_wtJobs.add(wtJob);
          }
        }
        finally
        {
          // Restore wizard jobs default, just in case.
          m_wtBean.setSourceHostName(sourceHostName);
          m_wtBean.setTargetName(sourceHostName);
          m_wtBean.setSourceDirectory(sourceDirectory);
          m_wtBean.setDestinationDirectory(destinationDirectory);
          
          wcBean.setHostCredKey(hostCredKey);
          m_wtBean.setSourceHostCredsRef(wcBean.getSourceHostCredRef());

        }
      }
      else
      {
        m_wtJobs.add(m_wtBean.createJob());
      }

      // Submit all jobs on one connection; roll back if any submission fails.
      boolean error = false;

      try
      {
        // All submissions share the thread's repository connection. The first failure stops the
        // loop, and the finally block rolls back the jobs submitted so far instead of committing a
        // partial set.
        for (WorkloadTransferJob wtJob : m_wtJobs)
        {
          try
          {
            wtJob.submit(getEMConnection());
          }
          catch (Exception x)
          {
            error = true;

            ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                                     m_locale);

            throw new Exception(MessageFormat.format(workloadBundle.getString("FAILURE_SUBMITTING_COPY_DIRECTORY"),
                                                     x.getMessage()));
          }
        }
      }
      finally
      {
        // Commit happens only here, after every job was submitted without error.
        EMConnection conn = getEMConnection();

        if (conn != null)
        {
          if (error)
            JDBCUtil.forceTransactionRollback(conn);
          else
            conn.commit();
        }
      }

      increaseStepNumber();
    }

    private String getWaitForWorkloadTransferStep()
    {
      return getWorkloadTypeMessage("COPYING_DIRECTORY");
    }

    private void doWaitForWorkloadTransfer() throws Exception
    {
      if (s_logger.isFineEnabled())
        s_logger.fine(getWaitForWorkloadTransferStep());

      EMConnection repCxn = getEMConnection();

      if (m_wtJobs != null)
      {
        for (WorkloadTransferJob wtJob : m_wtJobs)
        {
          // Wait longer when copying the workload to a replay client host.
          //
          int status =
            wtJob.waitFor(repCxn,
                          (1000 * (("DOWNLOAD".equals(m_wtBean.getTransferDirection()) &&
                                    "REPLAY_CLIENT".equals(m_wtBean.getTransferPurpose())) ?
                                   _MULTI_TRANSFER_WAIT_INTERVAL_SECONDS :
                                   _SINGLE_TRANSFER_WAIT_INTERVAL_SECONDS)));

          if (s_logger.isFineEnabled())
            s_logger.fine("WorkloadTransfer job status is " + status);
        }
      }

      increaseStepNumber();
    }

    /**
     * Gets step names of the thread.
     *
     * @return step names.
     */
    private String[] getSteps()
    {
      // The order here must match the order in which doRun calls the steps, because each step
      // advances the counter by one.
      return new String[] {getPrepareWorkloadTransferStep(),
                           getSubmitWorkloadTransferStep(),
                           getWaitForWorkloadTransferStep()};
    }

    // Run the thread.
    //
    @Override
    protected String doRun()
    {
      String error = null;

      try
      {
        if (m_bean == null)
        {
          s_logger.severe("CaptureReplayBaseBean bean == null", new Object[] { });
        }
        else if (m_capture == null)
        {
          s_logger.severe("CapturedWorkloadBean capture == null", new Object[] { });
        }
        else
        {
          // The repository connection from the bean becomes the thread connection used by every
          // step, and it is closed in the finally block below.
          setEMConnection((EMConnection) m_bean.getRepositoryConnection());
          // The order is fixed: preparation sets m_wtBean, which submission reads, and submission
          // fills m_wtJobs, which the wait and the loop below iterate.
          doPrepareWorkloadTransfer();
          doSubmitWorkloadTransfer();
          doWaitForWorkloadTransfer();

          for (WorkloadTransferJob wtJob : m_wtJobs)
          {
            if (!wtJob.isCancelled())
            {
              // A job still running after the wait is not reported as done. Its name and execution
              // ID go onto the success URL so the next page can link to it.
              if (wtJob.isRunning(getEMConnection()))
              {
                HashMap props = new HashMap();

                props.put("jobName", wtJob.getJobName());
                props.put("execId", wtJob.getExecutionId());
                props.put("opType", "TRANSFER_WORKLOAD");
                setSuccessURL(ParamUtil.appendParams(getSuccessURL(), props));
              }
              else
              {
                boolean copyingToReplayClient =
                             ("REPLAY_CLIENT".equals(m_wtBean.getTransferPurpose()) &&
                              "DOWNLOAD".equals(m_wtBean.getTransferDirection()));
                String successMsgID = (copyingToReplayClient) ?
                                      "SUCCESS_COPYING_DIRECTORY_ONCE" : "SUCCESS_COPYING_DIRECTORY";

                String successMsg = (ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                              m_locale)).getString(successMsgID);

                setSuccessMsg((copyingToReplayClient) ?
                              MessageFormat.format(successMsg,
                                                   (ResourceBundle.getBundle(CaptureReplayMsg.class.getName(),
                                                                             m_locale)).
                                                               getString("REPLAY_CLIENT_HOST_WORKLOAD_LOCATION")) :
                              successMsg);
                // The transfer is registered only for a job that finished while this thread
                // waited. handleGoto checks that registration to skip a second copy.
                m_wtBean.registerTransfer();
              }
            }
          }
        }
      }
      catch (Throwable t)
      {
        // Any failure, including an unchecked one, becomes the process error text that the refresh
        // handler shows.
        error = t.getMessage();
      }
      finally
      {
        // The connection is closed even on failure, so it must not be reused after doRun returns.
        JDBCUtil.close(getEMConnection());
      }

      return error;
    }
  }

  /**
   * <code>InterPageError</code> abstracts the internal representation of error information passed
   * between pages.
   *
   */
  private class InterPageError
  {
    Map m_error = new HashMap();

    /**
     * Puts a value to error map.<p>
     *
     * @param key key to associate with the value.
     * @param value error value to put.
     * @return previous error value with the specified key.
     */
    Object put(String key, Object value)
    {
      return m_error.put(key, value);
    }

    /**
     * Gets an error value associated with a key.
     *
     * @param key key to search.
     * @return error value associated with key.
     */
    Object get(String key)
    {
      return m_error.get(key);
    }
  }

  private static final Logger s_logger  = Logger.getLogger("db.util.workload");
  /** Log entry format for synchronizing the current location of a workload **/
  protected static final String SYNCHRONIZE_LOCATION_LOGENTRY = "synchronizing current location of {0} on {1} {2} while {3}";
  /** Log entry format for synchronizing a replay **/
  protected static final String SYNCHRONIZE_REPLAY_LOGENTRY = "synchronizing replay of {0} on {1} {2} while {3}";
  /** help topic **/
  private String      m_helpTopic;

  private final static int _SINGLE_TRANSFER_WAIT_INTERVAL_SECONDS = 120;
  private final static int _MULTI_TRANSFER_WAIT_INTERVAL_SECONDS = 600;
}
