/*
 * Drives a multi-page data-masking wizard inside a servlet page controller, turning each posted
 * "event" into the next page path or a redirect. handleRequest first takes over script downloads
 * and import/export cancels, and hands everything else to the base controller, which reaches
 * handleEvent. handleEvent resolves the target database and connection, copies form fields into
 * the cached beans, dispatches through onEvent to a handler, and finally publishes the beans as
 * request attributes for rendering. State that lives across requests is held in the controller
 * cache under fixed keys: the main masking bean, schedule, job, export-dump, import/export,
 * rule-template, ADM list and credential beans. Getters create these on first use and reset
 * methods drop them. Job submission runs its checks in a fixed order: wizard validation, database
 * and host credentials, privileges, then the user's confirmations. It then saves the credential
 * references and submits through the job object.
 */
package oracle.sysman.dbTarget.db.masking.controller;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.db.rsc.remoteBrowser.RemoteBrowserMsg;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.db.util.DBHostUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.uibean.AdmLovBean;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpBean;
import oracle.sysman.dbTarget.db.masking.uibean.ExportDumpBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingJobObject;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingLinkUtils;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRule;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleEntry;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleTemplates;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.dbTarget.db.masking.uibean.ProcessingBean;
import oracle.sysman.dbTarget.db.masking.uibean.TemplatesTwoDS;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

public class MaskingController
  extends DBController
  implements MaskingUIConstants
{
  /**
   * Shared log4j category for every instance; most debug output is guarded by isDebugEnabled so
   * message strings are only built when debug logging is on.
   */
  private static final Category s_log = Category.getInstance(MaskingController.class);
  
  /**
   * Falls back to getDefaultPage, which in this class returns null, so handleEvent ends with no
   * page name when no handler chose one unless a subclass overrides it.
   */
  protected String getNewPage(PageInfo pageInfo)
  {
    return getDefaultPage(pageInfo);
  }
  
  /**
   * The key is built from the runtime class name, so a subclass gets a key distinct from this
   * class.
   */
  protected String getCompartmentKey(PageInfo pageInfo)
  {
    return "compartment@@" + getClass().getName();
  }
  
  /**
   * Lets the base controller pick the forward, then vetoes one case: a forward into the database
   * instance sitemap is dropped (null is returned) when the request lacks a resolved target name
   * or type. getTargetInfo may have swapped in the cmeTarget/cmeType parameters for a consolidated
   * database, and those can be absent even when target and type were sent.
   */
  protected PageForward getPageForward(PageInfo pageInfo)
  {
    PageForward pageFwd = super.getPageForward(pageInfo);
    if (pageFwd != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String newPage = pageFwd.getPath();
      String[] targetInfo = getTargetInfo(request);
      if ((newPage != null) && (newPage.indexOf("/database/instance/sitemap") >= 0) && ((targetInfo[0] == null) || (targetInfo[1] == null))) {
        return null;
      }
    }
    return pageFwd;
  }
  
  /**
   * Maps each wizard page that has its own help entry to a help topic id; every other page,
   * including the processing and storage pages, falls through to the general masking topic at the
   * end.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    if ("/database/masking/maskingWizAddColumns".equals(pageName)) {
      return "oemdba_consens_data_masking_add_columns_page";
    }
    if ("/database/masking/maskingWizAddDependents".equals(pageName)) {
      return "oemdba_consens_data_masking_add_dependent_columns_page";
    }
    if ("/database/masking/maskingWizConfigColumnRule".equals(pageName)) {
      return "oemdba_consens_data_masking_define_column_mask_page";
    }
    if ("/database/masking/defineGroupMask".equals(pageName)) {
      return "oemdba_consens_data_masking_define_group_mask_page";
    }
    if ("/database/masking/maskingWizDefinition".equals(pageName)) {
      return "oemdba_consens_data_masking_create_definition";
    }
    if ("/database/masking/maskingWizImpactReport".equals(pageName)) {
      return "oemdba_consens_data_masking_script_results_page";
    }
    if ("/database/masking/maskingWizSchedule".equals(pageName)) {
      return "oemdba_consens_data_masking_schedule_job_page";
    }
    return "oemdba_consens_data_masking_page";
  }
  
  protected Object getHelpKey(PageInfo pageInfo)
  {
    return null;
  }
  
  /**
   * Builds the breadcrumb trail. It starts from the tab links added by DBObjectLinkFactory and
   * returns null when no masking bean can be obtained. Only the four branched sub-pages (add
   * columns, add dependents, configure column rule, define group mask) get extra crumbs: the
   * definitions list, then the create or edit definition crumb, then a crumb for the current
   * sub-page.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
    Object bean = getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    String pageName = pageInfo.getFileName();
    if (("/database/masking/maskingWizAddColumns".equals(pageName)) || 
      ("/database/masking/maskingWizAddDependents".equals(pageName)) || 
      ("/database/masking/maskingWizConfigColumnRule".equals(pageName)) || 
      ("/database/masking/defineGroupMask".equals(pageName)))
    {
      Link link = new Link();
      link.setName("DATA_MASKING_DEFINITIONS");
      link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "DATA_MASKING_DEFINITIONS"));
      link.setDestination(MaskingLinkUtils.getDataMaskingDefinitionsPageURL(pageInfo));
      links.addElement(link);
      // Mode "1" is the value getBean assigns for the editDefinition event, so an edited
      // definition shows its name in the crumb while create and create-like flows show the generic
      // create label.
      if (((MaskingBean)bean).getMode().equals(String.valueOf(1)))
      {
        link = new Link();
        link.setName("EDIT_MASKING_DEFINITION");
        link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "EDIT_MASKING_DEFINITION", new String[] { ((MaskingBean)bean).getDefName() }));
      }
      else
      {
        link = new Link();
        link.setName("CREATE_MASKING_DEFINITION");
        link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "CREATE_MASKING_DEFINITION"));
      }
      // The create/edit crumb links back to this controller with the sub-page's own cancel event,
      // so leaving through the breadcrumb runs the matching cancel handler. Those handlers clear
      // the branched-step flag and return to the definition page instead of leaving the wizard
      // half inside a sub-step.
      HashMap params = new HashMap();
      params.put("target", ((MaskingBean)bean).getTargetName());
      params.put("type", ((MaskingBean)bean).getTargetType());
      if ("/database/masking/maskingWizAddColumns".equals(pageName)) {
        params.put("event", "addColumnsCancel");
      } else if ("/database/masking/maskingWizAddDependents".equals(pageName)) {
        params.put("event", "addDependentsCancel");
      } else if ("/database/masking/maskingWizConfigColumnRule".equals(pageName)) {
        params.put("event", "configRuleCancel");
      } else if ("/database/masking/defineGroupMask".equals(pageName)) {
        params.put("event", "defineGroupMaskCancel");
      }
      String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/masking/masking", params);
      link.setDestination(url);
      
      links.addElement(link);
      if ("/database/masking/maskingWizAddColumns".equals(pageName))
      {
        link = new Link();
        link.setName("ADD_COLUMNS");
        link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "ADD_COLUMNS"));
        // An empty destination marks the last crumb as the page currently shown.
        link.setDestination("");
        links.addElement(link);
      }
      else if ("/database/masking/maskingWizAddDependents".equals(pageName))
      {
        link = new Link();
        link.setName("ADD_DEPENDENT_COLUMNS");
        link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "ADD_DEPENDENT_COLUMNS"));
        link.setDestination("");
        links.addElement(link);
      }
      else if ("/database/masking/maskingWizConfigColumnRule".equals(pageName))
      {
        link = new Link();
        link.setName("DEFINE_MASKING_FORMAT");
        link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "DEFINE_MASKING_FORMAT"));
        link.setDestination("");
        links.addElement(link);
      }
      else if ("/database/masking/defineGroupMask".equals(pageName))
      {
        link = new Link();
        link.setName("DEFINE_GROUP_MASK");
        link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "DEFINE_GROUP_MASK"));
        link.setDestination("");
        links.addElement(link);
      }
    }
    // Vector.copyInto fills the pre-sized array in order, so tab links come first and the sub-page
    // crumb last.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
  
  /**
   * Drops the four objects that belong to one wizard run: the masking bean, schedule bean, job
   * object and export-dump bean. The ADM list, rule-template, import/export and credential beans
   * are not touched here; they have their own reset paths.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, getDefaultBeanName());
    removeCachedObject(pageInfo, getScheduleBeanName());
    removeCachedObject(pageInfo, "maskingJobBean");
    removeCachedObject(pageInfo, "exportDumpBean");
  }
  
  /**
   * Called by handleEvent on the lovFilter event, so each new ADM search starts from a freshly
   * built list bean.
   */
  private void resetLovBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, getLovBeanName());
  }
  
  /**
   * Lazily creates the schedule bean, then reads it back from the cache so the caller always gets
   * the instance actually stored.
   */
  private Object getScheduleBean(PageInfo pageInfo)
  {
    Object bean = getCachedObject(pageInfo, getScheduleBeanName());
    if (bean == null) {
      setScheduleBean(pageInfo);
    }
    bean = getCachedObject(pageInfo, getScheduleBeanName());
    return bean;
  }
  
  private String getScheduleBeanName()
  {
    return "MASKING_scheduleBean";
  }
  
  /**
   * Default schedule: passes "now", "oneTimeOnly" and "indefinite" to init, snaps times to
   * 5-minute steps, and hides the time zone, the one-time repeat choice and the duration selector.
   * handleSetSubBeanProperties later maps a "now" schedule type to "i" on the masking bean and any
   * other type to "l".
   */
  private void setScheduleBean(PageInfo pageInfo)
  {
    ScheduleBean scheduleBean = new ScheduleBean();
    scheduleBean.init("now", "oneTimeOnly", "indefinite", -1, null, null, 0, 0, true);
    
    scheduleBean.set5MinuteAccuracy();
    scheduleBean.setShowTimeZone(false);
    scheduleBean.setShowOneTimeOnlyRepeatTypeSB(false);
    scheduleBean.setShowDurationSB(false);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    scheduleBean.setLocale(NLSUtil.getClientLocale(request));
    scheduleBean.setUseLocaleDateFormat(true);
    
    setCachedObject(pageInfo, getScheduleBeanName(), scheduleBean);
  }
  
  /**
   * Runs at the end of handleEvent, after the next page name is fixed, and exposes the beans that
   * page renders as request attributes. Most attributes are chosen by the incoming event and
   * pageName parameters rather than by the page about to be shown.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getBean(pageInfo);
    String key = getDefaultBeanName();
    if ((bean != null) && (key != null)) {
      request.setAttribute(key, bean);
    }
    String event = request.getParameter("event");
    
    String page = request.getParameter("pageName");
    
    // getScheduleBean creates the bean when missing. The cached bean outlives the request, so its
    // locale is refreshed from each request's client locale before it is exposed.
    ScheduleBean scheduleBean = (ScheduleBean)getScheduleBean(pageInfo);
    if (scheduleBean != null)
    {
      scheduleBean.setLocale(NLSUtil.getClientLocale(request));
      request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
    }
    // Java binds && tighter than ||, so the template bean is exposed either for an importRule
    // event posted from the configure-rule page or for any request posted from the
    // import-from-library page.
    if (("/database/masking/maskingWizConfigColumnRule".equals(page)) && ("importRule".equals(event)) || 
      ("/database/masking/maskingWizImportFromLibrary".equals(page))) {
      request.setAttribute("importRuleBean", getImportRuleBean(pageInfo));
    }
    String returnFile = pageInfo.getFileName();
    if ("/database/masking/maskingWizConfigColumnRule".equals(returnFile))
    {
      // handleHGridEvents may already have put an expand or collapse proxy in the request; a
      // default proxy with breadcrumbs off is only created when none is there, so that tree state
      // is kept.
      ClientStateHGridDataProxy proxy = (ClientStateHGridDataProxy)request.getAttribute("proxy");
      if (proxy == null)
      {
        proxy = new ClientStateHGridDataProxy();
        proxy.setBreadCrumbsEnabled(false);
        request.setAttribute("proxy", proxy);
      }
    }
    // The ADM list bean is needed both for a new search and for paging ("goto") within the ADM
    // selection page.
    if (("lovFilter".equals(event)) || (("goto".equals(event)) && ("/database/masking/selectAdm".equals(page)))) {
      request.setAttribute("admLovBean", getLovBean(pageInfo));
    }
    // The export-dump bean is published for the schedule and export-parameter pages and for the
    // bundle and job events, since those pages and handlers read or validate dump options.
    if (("/database/masking/maskingWizSchedule".equals(page)) || 
      ("/database/masking/getExportParams".equals(page)) || 
      ("gotoSaveBundlePage".equals(event)) || 
      ("saveBundle".equals(event)) || 
      ("submitConfirmedJob".equals(event)) || 
      ("submitJob".equals(event))) {
      request.setAttribute("exportDumpBean", getExportDumpBean(pageInfo));
    }
    // When DefinitionsController has cached a RESUME_JOB_MSG for this flow, one informational line
    // is built for each optional feature the definition uses (workload capture compatibility,
    // substitute-format seed, performance impact evaluation), each with an empty detail text.
    if ("scheduleJob".equals(event))
    {
      String info = (String)DefinitionsController.getFromCache(pageInfo, "RESUME_JOB_MSG");
      MaskingBean mb = (MaskingBean)bean;
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
      if (info != null)
      {
        Hashtable msgs = new Hashtable();
        String hdr = "";
        if (mb.getRatCompatible()) {
          msgs.put(CMUIUtils.getDisplayString(rb, "WORKLOADS"), hdr);
        }
        if (mb.isRenderSeedField()) {
          msgs.put(CMUIUtils.getDisplayString(rb, "SUBSTITUTE_FORMAT_SEED"), hdr);
        }
        if (mb.getSpaCompatible()) {
          msgs.put(CMUIUtils.getDisplayString(rb, "EVALUATE_IMPACT"), hdr);
        }
        // The resume notice and the resume flag are set only when at least one of those features
        // applies; with none, the cached message is not shown and the job is not marked as
        // resumed.
        if (msgs.size() > 0)
        {
          CMUIUtils.setupMessaging(request, rb, msgs, "info", null, info);
          ((MaskingBean)bean).setResumeJob(true);
        }
      }
    }
  }
  
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return null;
  }
  
  /**
   * Convenience overload: with a null event, the mode is taken from the request's own event
   * parameter.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return getBean(pageInfo, null);
  }
  
  /**
   * Returns the cached MaskingBean or builds one whose mode comes from the event: 2 for
   * createLikeDefinition, 1 for editDefinition, 3 for events that reuse an existing definition
   * (script generation, viewing, saving, scheduling), and 0 otherwise, for example a new
   * definition. A construction failure is logged at debug and null is returned; nothing is cached
   * in that case, so the next call tries again.
   */
  protected Object getBean(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    MaskingBean maskingBean = (MaskingBean)getCachedObject(pageInfo, getDefaultBeanName());
    if (maskingBean == null) {
      try
      {
        // An explicit event lets handleSaveScript build the bean in mode 3 for
        // saveScriptActionFlow even though it runs outside the normal event path.
        if (event == null) {
          event = request.getParameter("event");
        }
        int mode = 0;
        if ("createLikeDefinition".equals(event)) {
          mode = 2;
        } else if ("editDefinition".equals(event)) {
          mode = 1;
        } else if (("useExistingDefinition".equals(event)) || ("generateScript".equals(event)) || ("oldGenerateScript".equals(event)) || ("scheduleJob".equals(event)) || ("saveScriptActionFlow".equals(event)) || ("saveScript".equals(event)) || ("viewScript".equals(event))) {
          mode = 3;
        }
        maskingBean = new MaskingBean(request, context, mode);
      }
      catch (Throwable e)
      {
        if (s_log.isDebugEnabled()) {
          s_log.debug("~~ Unable to instantiate maskingBean: " + e.getMessage());
        }
      }
      if (maskingBean != null) {
        setCachedObject(pageInfo, getDefaultBeanName(), maskingBean);
      }
    }
    else
    {
      // A cached bean survives across requests, so it is given the current request and context
      // before use; otherwise it would read parameters from a finished request.
      maskingBean.updateRequest(request);
      maskingBean.updateContext(context);
    }
    return maskingBean;
  }
  
  /**
   * Same create-or-refresh pattern as getBean, for the ADM selection list bean.
   */
  private AdmLovBean getLovBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    ServletContext context = pageInfo.getServletContext();
    
    AdmLovBean lovBean = (AdmLovBean)getCachedObject(pageInfo, getLovBeanName());
    if (lovBean == null)
    {
      lovBean = new AdmLovBean(request, context);
      setCachedObject(pageInfo, getLovBeanName(), lovBean);
    }
    else
    {
      lovBean.updateRequestNContext(request, context);
    }
    return lovBean;
  }
  
  /**
   * Create-or-refresh for the export-dump bean. Any Throwable during construction or refresh is
   * logged and turned into null, so every caller checks for null before use.
   */
  private ExportDumpBean getExportDumpBean(PageInfo pageInfo)
  {
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ServletContext context = pageInfo.getServletContext();
      ExportDumpBean bean = (ExportDumpBean)getCachedObject(pageInfo, "exportDumpBean");
      if (bean == null)
      {
        bean = new ExportDumpBean(request, context);
        if (bean != null) {
          setCachedObject(pageInfo, "exportDumpBean", bean);
        }
      }
      else
      {
        bean.updateRequestNContext(request, context);
      }
      return bean;
    }
    catch (Throwable t)
    {
      s_log.error(t, t);
    }
    return null;
  }
  
  /**
   * Publishes the import/export bean under "dmImpExpBean" for the import/export page and returns
   * that page's path.
   */
  private String getImpExpPage(PageInfo pageInfo)
  {
    DMImpExpBean bean = getImpExpBean(pageInfo);
    if (bean != null) {
      pageInfo.getServletRequest().setAttribute("dmImpExpBean", bean);
    }
    return "/database/masking/dmImpExp";
  }
  
  /**
   * Returns the cached import/export bean, building one when absent, and writes it back to the
   * cache in both cases.
   */
  private DMImpExpBean getImpExpBean(PageInfo pageInfo)
  {
    DMImpExpBean bean = (DMImpExpBean)getCachedObject(pageInfo, "dmImpExpBean");
    if (bean == null) {
      bean = new DMImpExpBean(pageInfo, 2, 2);
    }
    if (bean != null) {
      setCachedObject(pageInfo, "dmImpExpBean", bean);
    }
    return bean;
  }
  
  /**
   * Main request path for wizard events. In order, it drops stale beans for entry events, gets the
   * masking bean, resolves target name and type, obtains a target connection, checks that the
   * target is valid where a login is needed, copies form fields into the beans, dispatches the
   * event, applies any forward a handler set, checks the chosen page, and publishes request
   * attributes. Any Throwable is logged at debug and null is returned.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      
      String event = CMUIUtils.getParameterValue(request, "event");
      
      String currentPage = CMUIUtils.getParameterValue(request, "pageName");
      
      HttpSession session = request.getSession(true);
      
      String newPage = null;
      
      EMConnection conn = null;
      if (s_log.isDebugEnabled()) {
        s_log.debug(" event=" + event + ", currentPage=" + currentPage);
      }
      // These events start a new flow. The old beans are removed before getBean runs, so the new
      // masking bean is built with the mode that matches this event.
      if (("launchMaskingWiz".equals(event)) || ("createLikeDefinition".equals(event)) || ("editDefinition".equals(event)) || ("generateScript".equals(event)) || ("oldGenerateScript".equals(event)) || ("scheduleJob".equals(event)) || ("viewScript".equals(event)) || ("storageReport".equals(event))) {
        resetBean(pageInfo);
      }
      if ("lovFilter".equals(event)) {
        resetLovBean(pageInfo);
      }
      MaskingBean bean = (MaskingBean)getBean(pageInfo);
      
      // The bean's previous target is captured before being overwritten so a change of target can
      // be detected further down.
      String curTarget = bean.getTargetName();
      
      String newTarget = "";
      
      String type = "";
      
      String[] targetInfo = null;
      targetInfo = getTargetInfo(request);
      // An explicit targetName parameter wins over the target/type pair. Its type is looked up in
      // the bean's reference database list; if it is not found and an ADM name was posted, that
      // ADM's reference databases are loaded and the lookup is tried again.
      newTarget = request.getParameter("targetName");
      if ((newTarget == null) || (newTarget.equals("")))
      {
        targetInfo = getTargetInfo(request);
        newTarget = targetInfo[0];
        type = targetInfo[1];
      }
      else
      {
        type = bean.getRefDbType(newTarget);
        if (type == null)
        {
          String admName = request.getParameter("admName");
          if ((admName != null) && (!admName.equals("")))
          {
            // getAdmId returns 0 when the ADM cannot be resolved, so only a positive id reloads
            // the list.
            int id = getAdmId(admName, pageInfo);
            if (id > 0)
            {
              bean.initRefDbList(id);
              
              type = bean.getRefDbType(newTarget);
              s_log.debug("New Target type : " + type);
            }
          }
        }
      }
      // With no type from any source, the target is assumed to be a plain Oracle database.
      if ((type == null) || (type.equals(""))) {
        type = "oracle_database";
      }
      bean.setTargetName(newTarget);
      bean.setTargetType(type);
      
      // Comparison ignores surrounding blanks and treats null as empty, so null versus "" is not a
      // change.
      boolean targetChanged = getTargetChanged(curTarget, newTarget);
      
      // May return null when no login exists for this target; that null is still stored on the
      // bean below for events that need no target login.
      conn = LoginController.getEMConnection(request, newTarget, type);
      // Only addColumns, saveMaskingDefinition and refDbChanged require a usable target. A target
      // counts as valid with a live connection or, failing that, when the repository confirms it
      // can be masked; that check also queues the error message.
      if (tgtLoginRequired(event, currentPage, pageInfo))
      {
        boolean isValidTarget = (conn != null) || (sourceTargetValidated(pageInfo, newTarget, type));
        // An invalid target keeps the user on the posted page. Setting newPage here also makes the
        // dispatch below skip onEvent entirely.
        if (!isValidTarget)
        {
          newPage = currentPage;
          if (s_log.isDebugEnabled()) {
            s_log.debug(" invalid masking target detected: " + newTarget);
          }
        }
        else if (targetChanged)
        {
          // A valid but changed target triggers a redirect to the same URI, carrying every posted
          // parameter plus the new target and type. The original definition GUID is added so the
          // reloaded flow still knows which definition it came from. The method returns before the
          // connection or form values are applied.
          HashMap props = new HashMap();
          if ((bean.getOrigGuid() != null) && (!bean.getOrigGuid().equals(""))) {
            props.put("origDefGuid", bean.getOrigGuid());
          }
          Enumeration pnames = request.getParameterNames();
          if (pnames != null) {
            while (pnames.hasMoreElements())
            {
              String n = (String)pnames.nextElement();
              // target and type are skipped while copying because they are replaced with the
              // resolved values right after the loop.
              if (("target".equals(n)) || ("type".equals(n))) {
                continue;
              }
              props.put(n, request.getParameter(n));
            }
          }
          props.put("target", newTarget);
          props.put("type", type);
          
          return new PageForward(URLUtil.getURL(request.getRequestURI(), props), true);
        }
      }
      bean.setTargetConnection(conn);
      
      targetInfo = getTargetInfo(request);
      
      // The thick connection descriptor is set from the request's target and type parameters
      // (possibly swapped for cmeTarget/cmeType), not from the newTarget resolved above.
      bean.setThickConnectionDescriptor(pageInfo, targetInfo[0], targetInfo[1]);
      
      // Form fields are copied into the masking bean before any handler runs, so handlers see the
      // values the user just submitted.
      onSubmitForm(pageInfo);
      
      // Then the sub-beans for the posted page (rule entry, rule, schedule, export dump,
      // templates) receive their fields.
      handleSetSubBeanProperties(pageInfo, currentPage);
      // newPage is non-null here only when the target check above rejected the target.
      if (newPage == null) {
        if ("cancel".equals(event)) {
          newPage = onCancel(pageInfo);
        } else if ("sort".equals(event)) {
          newPage = handleSort(pageInfo);
        } else if ("saveBundle".equals(event)) {
          newPage = handleSaveBundle(pageInfo);
        } else {
          // When the base class's cache-manager timeout check, given the "otype" parameter,
          // returns true, no handler runs and newPage stays null.
          newPage = handleCacheMgrTimeout(pageInfo, request.getParameter("otype")) ? null : onEvent(event, pageInfo);
        }
      }
      // A forward set by a handler takes precedence over any page name. A forward whose path is
      // null is turned into a redirect to the session-timeout page.
      PageForward pageFwd = getPageForward(pageInfo);
      if (pageFwd != null) {
        return pageFwd.getPath() == null ? new PageForward(request.getContextPath() + "/console/database/sessionTimeout", true) : pageFwd;
      }
      if (newPage == null) {
        newPage = getNewPage(pageInfo);
      }
      // When the base class rejects the chosen page for the current state, the main error text (if
      // any) is cached under the session controller's error key and the user is redirected to the
      // session-timeout page with target and type preserved.
      if (!validateFileNameState(newPage, pageInfo))
      {
        if (request.getAttribute("errors") != null)
        {
          Hashtable errors = (Hashtable)request.getAttribute("errors");
          setCachedError(pageInfo, "sessionctrller_mainerrorkey", errors.get("mainText"));
        }
        return new PageForward(ParamUtil.appendParams(request.getContextPath() + "/console/database/sessionTimeout", "target,type", request), true);
      }
      pageInfo.setFileName(newPage);
      
      setRequestAttributes(pageInfo);
    }
    catch (Throwable t)
    {
      // Every failure in the flow ends here and is only visible when debug logging is on; the
      // method returns null and no page name is set.
      if (s_log.isDebugEnabled()) {
        s_log.debug(t.getMessage(), t);
      }
    }
    return null;
  }
  
  /**
   * Browsers leave unchecked checkboxes out of a form post, so this lists the checkbox names of
   * the posted page and passes them to the base overload together with the request. Pages not
   * listed here pass a null list.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String event = CMUIUtils.getParameterValue(request, "event");
    
    String currentPage = CMUIUtils.getParameterValue(request, "pageName");
    
    Vector checkBoxNames = null;
    
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if ("/database/masking/maskingWizDefinition".equals(currentPage))
    {
      checkBoxNames = new Vector();
      checkBoxNames.addElement("ensureRatCompatible");
    }
    // The six advanced-option checkboxes are added only when the definition page was posted with
    // the advanced section already showing, and not on the show event itself.
    if (("/database/masking/maskingWizDefinition".equals(currentPage)) && (!"show".equals(event)) && (bean != null) && (bean.getShowAdvOptions()))
    {
      checkBoxNames.addElement("disableLogs");
      checkBoxNames.addElement("refreshStats");
      checkBoxNames.addElement("dropTempTables");
      checkBoxNames.addElement("parallel");
      checkBoxNames.addElement("decrypt");
      checkBoxNames.addElement("recompile");
    }
    else if ("/database/masking/maskingWizAddColumns".equals(currentPage))
    {
      checkBoxNames = new Vector(1);
      checkBoxNames.addElement("maskAsGroup");
    }
    else if ("/database/masking/maskingWizSchedule".equals(currentPage))
    {
      checkBoxNames = new Vector(9);
      checkBoxNames.addElement("captureFiles");
      checkBoxNames.addElement("STSMask");
      checkBoxNames.addElement("SPATrial");
      checkBoxNames.addElement("enableCompression");
      checkBoxNames.addElement("enableEncryption");
      checkBoxNames.addElement("generateLog");
      checkBoxNames.addElement("checkMask");
      checkBoxNames.addElement("checkPrePostMask");
      checkBoxNames.addElement("useExtDir");
    }
    else if ("/database/masking/maskingWizGenerateSchedule".equals(currentPage))
    {
      checkBoxNames = new Vector(2);
      checkBoxNames.addElement("genMask");
      checkBoxNames.addElement("genDumpMaskScript");
    }
    else if ("/database/masking/getExportParams".equals(currentPage))
    {
      checkBoxNames = new Vector(4);
      checkBoxNames.addElement("enableCompression");
      checkBoxNames.addElement("enableEncryption");
      checkBoxNames.addElement("generateLog");
      checkBoxNames.addElement("useExtDir");
    }
    return onSubmitForm(pageInfo, checkBoxNames);
  }
  
  /**
   * Checks with the repository whether the target may be used for masking. The repository
   * connection is closed in every case, and any exception counts as invalid. An invalid result
   * also queues a DATABASE / ERR_INVALID_DATABASE error for the page.
   */
  private boolean sourceTargetValidated(PageInfo pageInfo, String target, String targetType)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    Connection repConn = null;
    boolean valid = false;
    try
    {
      repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
      
      valid = MaskingBean.maskingDatabaseValidated(repConn, target, targetType);
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug(" Exception validate masking target: " + e.getMessage());
      }
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    if (!valid)
    {
      Hashtable msgs = new Hashtable();
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
      
      msgs.put(CMUIUtils.getDisplayString(rb, "DATABASE"), CMUIUtils.getDisplayString(rb, "ERR_INVALID_DATABASE"));
      
      CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
    }
    return valid;
  }
  
  /**
   * Compares trimmed names with null treated as "". For example, " db1 " against "db1" is
   * unchanged, null against "" is unchanged, and "db1" against "db2" is a change.
   */
  private static boolean getTargetChanged(String curTarget, String newTarget)
  {
    boolean changed = false;
    String ct = "";
    String nt = "";
    if (curTarget != null) {
      ct = curTarget.trim();
    }
    if (newTarget != null) {
      nt = newTarget.trim();
    }
    changed = !ct.equals(nt);
    
    return changed;
  }
  
  /**
   * The answer depends only on the event; the page and pageInfo arguments do not affect it.
   */
  private boolean tgtLoginRequired(String event, String page, PageInfo pageInfo)
  {
    return ("addColumns".equals(event)) || 
      ("saveMaskingDefinition".equals(event)) || 
      ("refDbChanged".equals(event));
  }
  
  /**
   * Looks up the ADM id by name through the repository and closes the connection afterwards. Any
   * exception is logged at debug and 0 is returned, which callers treat as "not found".
   */
  private int getAdmId(String admName, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    Connection repConn = null;
    try
    {
      repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
      
      int admId = CommandQueryHandler.getAdmId(repConn, admName);
      
      return admId;
    }
    catch (Exception ex)
    {
      s_log.debug(ex);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    return 0;
  }
  
  /**
   * Maps each event name to its handler and returns the handler's page path. null means either a
   * handler set a forward or no branch matched; handleEvent then uses the forward or falls back to
   * getNewPage. Events such as cancel, sort and saveBundle are handled by handleEvent before this
   * is reached.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    String newPage = null;
    
    HttpServletRequest request = pageInfo.getServletRequest();
    // Form fields of a multipart post are not available through getParameter, so the event is read
    // again from the multipart body.
    if (MultipartFormHandler.isMultipartRequest(request)) {
      event = getEventFromMultiPartRequest(request);
    }
    if (s_log.isDebugEnabled()) {
      s_log.debug(" event=" + event);
    }
    if ("goto".equals(event)) {
      newPage = handleGoto(pageInfo);
    } else if ("launchMaskingWiz".equals(event)) {
      newPage = handleLaunchMaskingWiz(pageInfo);
    } else if (("useExistingDefinition".equals(event)) || ("createLikeDefinition".equals(event)) || ("editDefinition".equals(event))) {
      newPage = handleLaunchMaskingWizLike(pageInfo);
    } else if ("generateScript".equals(event)) {
      newPage = handleGenerateScript(pageInfo);
    } else if ("oldGenerateScript".equals(event)) {
      newPage = handleOldGenerateScript(pageInfo);
    } else if ("viewScript".equals(event)) {
      newPage = handleViewScript(pageInfo);
    } else if ("storageReport".equals(event)) {
      newPage = handleStorageReport(pageInfo);
    } else if ("gotoSaveBundlePage".equals(event)) {
      newPage = handleSaveBundlePage(pageInfo);
    } else if ("saveScript".equals(event)) {
      newPage = handleSaveScriptPage(pageInfo);
    } else if ("cancelImpExp".equals(event)) {
      newPage = handleCancelImpExp(pageInfo);
    } else if ("scheduleJob".equals(event)) {
      newPage = handleScheduleJob(pageInfo);
    } else if ("refDbChanged".equals(event)) {
      newPage = handleRefDbChanged(pageInfo);
    } else if ("modeChanged".equals(event)) {
      newPage = handleModeChanged(pageInfo);
    } else if ("storageOptionChanged".equals(event)) {
      newPage = handleStorageOptionChanged(pageInfo);
    } else if ("dirChanged".equals(event)) {
      newPage = handleDirChanged(pageInfo);
    } else if (("hide".equals(event)) || ("show".equals(event))) {
      newPage = handleHideShowEvent(pageInfo, event);
    } else if ("optionCloneAndMask".equals(event)) {
      newPage = handleOptionCloneAndMask(pageInfo);
    } else if ("optionScheduleJob".equals(event)) {
      newPage = handleOptionScheduleJob(pageInfo);
    } else if ("scheduleJobFromResultsPage".equals(event)) {
      newPage = handleScheduleJobFromResultsPage(pageInfo);
    } else if (("submitConfirmedJob".equals(event)) || ("submitJob".equals(event))) {
      newPage = handleSubmitJob(pageInfo);
    } else if ("jobConfirmed".equals(event)) {
      newPage = handleSubmitConfirmed(pageInfo);
    } else if ("submitGenJob".equals(event)) {
      newPage = handleSubmitGenJob(pageInfo);
    } else if ("handleLaunch".equals(event)) {
      newPage = handleLaunchRFSPage(pageInfo);
    } else if ("defineGroupMaskOK".equals(event)) {
      newPage = handleDefineGroupMaskOK(pageInfo);
    } else if ("defineGroupMaskCancel".equals(event)) {
      newPage = handleDefineGroupMaskCancel(pageInfo);
    } else if ("changeGroupMaskFormat".equals(event)) {
      newPage = handleChangeGroupMaskFormat(pageInfo);
    } else if ("useSpecifiedTable".equals(event)) {
      newPage = handleUseSpecifiedTable(pageInfo);
    } else if ("addColumnToGroup".equals(event)) {
      newPage = handleAddColumnToGroup(pageInfo);
    } else if ("removeColumnFromGroup".equals(event)) {
      newPage = handleRemoveColumnFromGroup(pageInfo);
    } else if ("addColumns".equals(event)) {
      newPage = handleAddColumns(pageInfo);
    } else if ("addColumnsCancel".equals(event)) {
      newPage = handleAddColumnsCancel(pageInfo);
    } else if ("showSampleData".equals(event)) {
      newPage = showSampleData(pageInfo, (MaskingBean)getBean(pageInfo));
    } else if ("configRule".equals(event)) {
      newPage = handleConfigureRule(pageInfo);
    } else if ("configRuleOk".equals(event)) {
      newPage = handleConfigureRuleOk(pageInfo);
    } else if ("configRuleCancel".equals(event)) {
      newPage = handleConfigureRuleCancel(pageInfo);
    } else if ("addRuleEntry".equals(event)) {
      newPage = handleAddRuleEntry(pageInfo);
    } else if ("removeRuleEntry".equals(event)) {
      newPage = handleRemoveRuleEntry(pageInfo);
    } else if ("scriptSummaryClicked".equals(event)) {
      newPage = handleScriptSummaryClicked(pageInfo);
    } else if ("fullScriptClicked".equals(event)) {
      newPage = handleFullScriptClicked(pageInfo);
    } else if ("refresh".equals(event)) {
      newPage = handleRefresh(pageInfo);
    } else if ("searchColumns".equals(event)) {
      newPage = handleSearchColumns(pageInfo);
    } else if ("addColumnsOnly".equals(event)) {
      newPage = handleAddSearchColumnsOnly(pageInfo);
    } else if ("addAndConfig".equals(event)) {
      newPage = handleAddSearchColumnsAndConfigure(pageInfo);
    } else if ("bulkConfig".equals(event)) {
      newPage = handleBulkConfig(pageInfo);
    } else if ("bulkRemove".equals(event)) {
      newPage = handleBulkRemove(pageInfo);
    } else if ("bulkEnable".equals(event)) {
      newPage = handleBulkEnable(pageInfo);
    } else if ("bulkDisable".equals(event)) {
      newPage = handleBulkDisable(pageInfo);
    } else if ("enableAll".equals(event)) {
      newPage = handleEnableAll(pageInfo);
    } else if ("disableAll".equals(event)) {
      newPage = handleDisableAll(pageInfo);
    } else if ("addDependents".equals(event)) {
      newPage = handleAddDependents(pageInfo);
    } else if ("addDependentsCancel".equals(event)) {
      newPage = handleAddDependentsCancel(pageInfo);
    } else if ("addDependentsOk".equals(event)) {
      newPage = handleAddDependentsOk(pageInfo);
    } else if ("searchDepedents".equals(event)) {
      newPage = handleSearchDependents(pageInfo);
    } else if ("removeRelatedColumn".equals(event)) {
      newPage = handleRemoveRelatedColumn(pageInfo);
    } else if ("importRule".equals(event)) {
      newPage = handleImportRule(pageInfo);
    } else if ("importRuleOk".equals(event)) {
      newPage = handleImportRuleOk(pageInfo);
    } else if ("importRuleCancel".equals(event)) {
      newPage = handleImportRuleCancel(pageInfo);
    } else if ("searchTemplates".equals(event)) {
      newPage = handleSearchTemplates(pageInfo);
    } else if ("cancelProcessing".equals(event)) {
      newPage = handleCancelProcessing(pageInfo);
    } else if ("cancelMasking".equals(event)) {
      newPage = handleCancelMasking(pageInfo);
    } else if ("saveMaskingDefinition".equals(event)) {
      newPage = handleSaveMaskingDefinition(pageInfo);
    } else if ("addSubset".equals(event)) {
      newPage = handleAddSubset(pageInfo);
    } else if ("removeSubset".equals(event)) {
      newPage = handleRemoveSubset(pageInfo);
    } else if (("expand".equals(event)) || ("expandAll".equals(event)) || ("collapseAll".equals(event))) {
      newPage = handleHGridEvents(pageInfo);
    } else if ("emptyCC".equals(event)) {
      newPage = handleEmptyCC(pageInfo);
    } else if ("lovFilter".equals(event)) {
      newPage = handleLovFilter(pageInfo);
    } else if ("lovSelect".equals(event)) {
      newPage = handleLovSelect(pageInfo);
    } else if ("lovUpdate".equals(event)) {
      newPage = handleLovUpdate(pageInfo);
    } else if ("filterColumns".equals(event)) {
      newPage = handleFilterColumns(pageInfo);
    } else if ((event != null) && (event.startsWith("credseg_"))) {
      String currentPage = CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "pageName");
      newPage = currentPage;
    } else if ("reCompileSelected".equals(event)) {
      // The recompile and parallel option choices are already stored on the bean by onSubmitForm,
      // so these events simply redisplay the definition page.
      newPage = "/database/masking/maskingWizDefinition";
    } else if ("reCompileSerialSelected".equals(event)) {
      newPage = "/database/masking/maskingWizDefinition";
    } else if ("reCompileParallelSelected".equals(event)) {
      newPage = "/database/masking/maskingWizDefinition";
    } else if ("reCompileDefaultSelected".equals(event)) {
      newPage = "/database/masking/maskingWizDefinition";
    } else if ("reCompileValueSelected".equals(event)) {
      newPage = "/database/masking/maskingWizDefinition";
    } else if ("parallelSelected".equals(event)) {
      newPage = "/database/masking/maskingWizDefinition";
    } else if ("parallelDefaultSelected".equals(event)) {
      newPage = "/database/masking/maskingWizDefinition";
    } else if ("parallelValueSelected".equals(event)) {
      newPage = "/database/masking/maskingWizDefinition";
    }
    return newPage;
  }
  
  /**
   * Removes the masking helper packages from the target before validating; the add-columns,
   * sample-data and launch-like paths create them. A valid definition is saved and the user is
   * redirected to the definitions list with null returned, while an invalid one redisplays the
   * definition page with the bean's messages.
   */
  private String handleSaveMaskingDefinition(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    if (bean.getTargetConnection() != null) {
      MaskingUtils.dropMaskingPackages(bean.getTargetConnection());
    }
    if (bean.validated(pageInfo.getServletRequest(), pageInfo.getServletContext()))
    {
      bean.saveMaskingDefinition();
      setPageForward(pageInfo, new PageForward(MaskingLinkUtils.getDataMaskingDefinitionsPageURL(pageInfo), true));
      
      return null;
    }
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Variant used from handleRequest, where no PageInfo exists yet; it builds one from the raw
   * request pieces, discards the export and import/export beans, and returns a redirect to the
   * definitions list directly.
   */
  private PageForward handleCancelImpExp(String path, Map properties, Map queryParams, ServletContext context, HttpServletRequest request, HttpServletResponse response, String event)
  {
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);
    removeCachedObject(pageInfo, "exportDumpBean");
    removeCachedObject(pageInfo, "dmImpExpBean");
    return new PageForward(MaskingLinkUtils.getDataMaskingDefinitionsPageURL(pageInfo), true);
  }
  
  /**
   * Event-path variant of the same cancel: it drops both beans and leaves the redirect as a page
   * forward.
   */
  private String handleCancelImpExp(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "exportDumpBean");
    removeCachedObject(pageInfo, "dmImpExpBean");
    setPageForward(pageInfo, new PageForward(MaskingLinkUtils.getDataMaskingDefinitionsPageURL(pageInfo), true));
    
    return null;
  }
  
  /**
   * Removes the helper packages from the target when there is a connection, then redirects to the
   * masking home page of the target named in the request.
   */
  private String handleCancelMasking(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if ((bean != null) && (bean.getTargetConnection() != null)) {
      MaskingUtils.dropMaskingPackages(bean.getTargetConnection());
    }
    String[] targetInfo = getTargetInfo(request);
    String target = targetInfo[0];
    String type = targetInfo[1];
    setPageForward(pageInfo, new PageForward(MaskingLinkUtils.getDataMaskingPageURL(pageInfo, target, type), true));
    
    return null;
  }
  
  /**
   * If generation has already finished, only script generation is cancelled on the bean; otherwise
   * the running processing is stopped and the bean cleans up. In either case the user goes back to
   * the definitions list. Without a bean or processing bean it returns null and no forward is set.
   */
  private String handleCancelProcessing(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    ProcessingBean processingBean = bean.getProcessingBean();
    if (processingBean == null) {
      return null;
    }
    if (processingBean.isProcessingDone())
    {
      bean.cancelScriptGeneration();
    }
    else
    {
      processingBean.cancelProcessing();
      bean.cleanup();
    }
    setPageForward(pageInfo, new PageForward(MaskingLinkUtils.getDataMaskingDefinitionsPageURL(pageInfo), true));
    
    return null;
  }
  
  /**
   * Re-queries the template table with the search fields already copied into the template bean by
   * handleSetSubBeanProperties; a failure is logged and the library page shows whatever the table
   * holds.
   */
  private String handleSearchTemplates(PageInfo pageInfo)
  {
    MaskingRuleTemplates importRuleBean = getImportRuleBean(pageInfo);
    if (importRuleBean != null) {
      try
      {
        importRuleBean.refreshTemplatesTable();
      }
      catch (Exception e)
      {
        s_log.error(e, e);
      }
    }
    return "/database/masking/maskingWizImportFromLibrary";
  }
  
  /**
   * Always builds a new template bean and replaces any cached one, so each import starts with no
   * earlier search or selection.
   */
  private MaskingRuleTemplates createImportRuleBean(PageInfo pageInfo)
  {
    MaskingRuleTemplates importRuleBean = null;
    try
    {
      importRuleBean = new MaskingRuleTemplates(pageInfo.getServletRequest(), pageInfo.getServletContext());
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
    if (importRuleBean != null) {
      setCachedObject(pageInfo, "importRuleBean", importRuleBean);
    }
    return importRuleBean;
  }
  
  /**
   * Returns the cached template bean after pointing it at the current request and context. For a
   * cached bean, the list is also filtered to the data type of the rule being configured. A newly
   * built bean gets no filter here. The result is cached again before returning.
   */
  private MaskingRuleTemplates getImportRuleBean(PageInfo pageInfo)
  {
    MaskingRuleTemplates importRuleBean = (MaskingRuleTemplates)getCachedObject(pageInfo, "importRuleBean");
    
    MaskingBean mainBean = (MaskingBean)getBean(pageInfo);
    try
    {
      if (importRuleBean == null)
      {
        importRuleBean = new MaskingRuleTemplates(pageInfo.getServletRequest(), pageInfo.getServletContext());
      }
      else
      {
        importRuleBean.updateRequest(pageInfo.getServletRequest());
        importRuleBean.updateContext(pageInfo.getServletContext());
        
        MaskingRule rule = null;
        if ((mainBean != null) && ((rule = mainBean.getCurrMaskingRule()) != null)) {
          importRuleBean.setDataTypeFilter(rule.getDataType());
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
    if (importRuleBean != null) {
      setCachedObject(pageInfo, "importRuleBean", importRuleBean);
    }
    return importRuleBean;
  }
  
  private void resetImportRuleBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "importRuleBean");
  }
  
  /**
   * Enters the import-from-library sub-step. Without a template bean or masking bean the user
   * stays on the configure-rule page.
   */
  private String handleImportRule(PageInfo pageInfo)
  {
    MaskingRuleTemplates importRuleBean = createImportRuleBean(pageInfo);
    
    MaskingBean mainBean = (MaskingBean)getBean(pageInfo);
    if ((importRuleBean != null) && (mainBean != null))
    {
      mainBean.setIsBranchedStepImportRule(true);
      return "/database/masking/maskingWizImportFromLibrary";
    }
    return "/database/masking/maskingWizConfigColumnRule";
  }
  
  /**
   * Loads the formats of the chosen library template into the current rule. The selected row index
   * goes to the template bean, which translates it via getUnblockedIndex into the index used to
   * read the template GUID. Afterwards the template bean is discarded, the sub-step flag is
   * cleared and sample data is recomputed.
   */
  private String handleImportRuleOk(PageInfo pageInfo)
  {
    MaskingRuleTemplates importRuleBean = getImportRuleBean(pageInfo);
    MaskingBean mainBean = (MaskingBean)getBean(pageInfo);
    if ((importRuleBean != null) && (mainBean != null))
    {
      TemplatesTwoDS list = (TemplatesTwoDS)((SimpleTableUIDataSource)importRuleBean.getTemplatesTable()).getTwoDDataSource();
      // No data source behind the template table means nothing can be selected, so the sub-step is
      // closed and the user returns to the configure-rule page unchanged.
      if (list == null)
      {
        mainBean.setIsBranchedStepImportRule(false);
        return "/database/masking/maskingWizConfigColumnRule";
      }
      int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(), "templatesTable");
      
      importRuleBean.setSelectedIndex(rowIndex);
      
      int unblockedIdex = importRuleBean.getUnblockedIndex();
      mainBean.loadFormatEntries(importRuleBean.getGuidAtTable(unblockedIdex));
      
      resetImportRuleBean(pageInfo);
      mainBean.setIsBranchedStepImportRule(false);
      
      return showSampleData(pageInfo, mainBean);
    }
    return "/database/masking/maskingWizConfigColumnRule";
  }
  
  /**
   * Discards the template bean and closes the import sub-step, keeping the rule as it was.
   */
  private String handleImportRuleCancel(PageInfo pageInfo)
  {
    resetImportRuleBean(pageInfo);
    MaskingBean mainBean = (MaskingBean)getBean(pageInfo);
    if (mainBean != null) {
      mainBean.setIsBranchedStepImportRule(false);
    }
    return "/database/masking/maskingWizConfigColumnRule";
  }
  
  /**
   * Refreshes the dependent-column search results using the criteria already copied into the bean;
   * a failure is logged and the page shows the previous results.
   */
  private String handleSearchDependents(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    try
    {
      bean.populateSearchCurrentDependentColumns();
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
    return "/database/masking/maskingWizAddDependents";
  }
  
  /**
   * When validateAndSaveDependents rejects the request, the user stays on the add-dependents page.
   * Otherwise the add-dependents state is cleared and the user returns to the definition page.
   */
  private String handleAddDependentsOk(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    if (!bean.validateAndSaveDependents(request)) {
      return "/database/masking/maskingWizAddDependents";
    }
    bean.setAddingDependents(false);
    bean.setIsBranchedStepAddDependents(false);
    bean.resetCurrDependents();
    
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Opens the add-dependents sub-step for the selected column row given by columnRowIndex. The
   * chosen column is first checked against the target's dictionary, then recorded as the parent
   * column.
   */
  private String handleAddDependents(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String rowIndex = CMUIUtils.getParameterValue(request, "columnRowIndex");
    
    int index = -1;
    try
    {
      index = Integer.parseInt(rowIndex);
      
      GenDataObjectList columns = (GenDataObjectList)bean.getSelectedColumns();
      if (columns != null)
      {
        DictionaryData d = (DictionaryData)columns.getItem(index);
        if (d != null)
        {
          String owner = (String)d.selectValue(null, "OWNER");
          String table = (String)d.selectValue(null, "TABLE_NAME");
          String column = (String)d.selectValue(null, "COLUMN_NAME");
          
          StringBuffer invalidColumns = new StringBuffer();
          GenDataObjectList cols = new GenDataObjectList(false);
          cols.addItem(d);
          // If the column no longer exists on the target, the names of the missing columns are
          // shown as an error and the user goes back to the definition page instead of entering
          // the sub-step.
          if ((!CommandQueryHandler.instance().columnsExist(bean.getTargetConnection(), cols, invalidColumns, new String[] { "OWNER", "TABLE_NAME", "COLUMN_NAME" })) && (invalidColumns.toString().trim().length() > 0))
          {
            ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
            Hashtable msgs = new Hashtable();
            msgs.put(CMUIUtils.getDisplayString(rb, "COLUMNS"), CMUIUtils.getDisplayString(rb, "ERR_INVALID_MASKED_COLUMNS") + invalidColumns.toString());
            
            CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
            
            bean.setIsBranchedStepRule(false);
            return "/database/masking/maskingWizDefinition";
          }
          bean.setCurrParentOwner(owner);
          bean.setCurrParentTable(table);
          bean.setCurrParentColumn(column);
          
          String datatype = (String)d.selectValue(null, "DATA_TYPE");
          // A data type that is null, blank or the literal text "null" is fetched from the target
          // dictionary. A failed lookup is logged at debug and leaves the value as it was.
          if ((datatype == null) || (datatype.trim().equals("")) || (datatype.trim().equalsIgnoreCase("null"))) {
            try
            {
              datatype = CommandQueryHandler.instance().getColumnDataType(bean.getTargetConnection(), owner, table, column);
            }
            catch (SQLException e)
            {
              if (s_log.isDebugEnabled()) {
                s_log.debug(" Failed to get data type: " + owner + "." + table + "." + column + ". Reason: " + e.getMessage());
              }
            }
          }
          // The resolved type is written back into the row so later steps reading DATA_TYPE see
          // it.
          if (datatype != null) {
            d.put("DATA_TYPE", datatype);
          }
          bean.setCurrParentDataType(datatype);
        }
      }
    }
    catch (NumberFormatException e) {}
    // Reached also when columnRowIndex is not a number; the sub-step then opens without a parent
    // column being set.
    bean.setAddingDependents(true);
    bean.setIsBranchedStepAddDependents(true);
    
    return "/database/masking/maskingWizAddDependents";
  }
  
  private String handleAddDependentsCancel(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.setIsBranchedStepAddDependents(false);
    bean.setAddingDependents(false);
    bean.resetCurrDependents();
    
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Removes every selected column from the definition and redisplays the definition page.
   */
  private String handleBulkRemove(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.doBulkRemoveSelectedColumns();
    
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * "1" and "0" are the enabled and disabled flag values passed to the bean for the selected
   * columns (here and in the next three handlers for all columns).
   */
  private String handleBulkEnable(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.doBulkEnableDisableSelectedColumns("1");
    
    return "/database/masking/maskingWizDefinition";
  }
  
  private String handleBulkDisable(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.doBulkEnableDisableSelectedColumns("0");
    
    return "/database/masking/maskingWizDefinition";
  }
  
  private String handleEnableAll(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.doEnableDisableAll("1");
    
    return "/database/masking/maskingWizDefinition";
  }
  
  private String handleDisableAll(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.doEnableDisableAll("0");
    
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Recomputes sample data for one subset of the current rule. Only the explicit showSampleData
   * event creates the helper packages on the target first; other callers reuse this method after
   * changing the rule.
   */
  private String showSampleData(PageInfo pageInfo, MaskingBean bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = CMUIUtils.getParameterValue(request, "event");
    
    String ssIdx = CMUIUtils.getParameterValue(request, "columnRowIndex");
    
    ServletContext context = pageInfo.getServletContext();
    
    int index = -1;
    // Requires a target connection; without one, no packages are created here.
    if ("showSampleData".equals(event)) {
      if (bean.getTargetConnection() != null) {
        MaskingUtils.createMaskingPackages(request, context, bean.getTargetConnection());
      }
    }
    try
    {
      index = Integer.parseInt(ssIdx);
    }
    catch (NumberFormatException e) {}
    // Subsets are numbered from 1 while columnRowIndex is 0-based. For example, "2" validates
    // subset 3 and, if valid, passes the raw "2" to setSampleData.
    if ((index >= 0) && (bean.validateSubset(index + 1, request)))
    {
      bean.setSampleData(ssIdx);
    }
    else
    {
      // An invalid subset or an unparsable index clears the sample text instead. With an
      // unparsable index, index stays -1 and subset 0 is cleared.
      MaskingRule mr = bean.getCurrMaskingRule();
      if (mr != null) {
        mr.setSampleDataForSubset(index + 1, "");
      }
    }
    return "/database/masking/maskingWizConfigColumnRule";
  }
  
  /**
   * Configures one format for all filtered columns at once. The column with the smallest data size
   * stands in for the whole group: its rule is found, and a copy is saved under the key
   * owner.table+column so that cancelling can restore it.
   */
  private String handleBulkConfig(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.setBulkSelectedColumns((GenDataObjectList)bean.getFilteredColumns());
    if ((bean.validatedBulkSelectedColumns()) && (bean.getBulkSelectedColumns() != null))
    {
      bean.setIsBranchedStepRule(true);
      bean.setBulkMode(true);
      
      GenDataObjectList bulkSelectedColumns = bean.getBulkSelectedColumns();
      
      DictionaryData oneColumn = MaskingUtils.getItemWZSmallestDataSize(bulkSelectedColumns);
      
      String owner = (String)oneColumn.selectValue(null, "OWNER");
      
      String table = (String)oneColumn.selectValue(null, "TABLE_NAME");
      
      String column = (String)oneColumn.selectValue(null, "COLUMN_NAME");
      
      String dataType = (String)oneColumn.selectValue(null, "DATA_TYPE");
      
      MaskingRule mr = bean.findCurrMaskingRule(owner + "." + table, column, dataType);
      
      // The key joins the table and column with no separator: owner "HR", table "EMP", column
      // "SSN" give "HR.EMPSSN".
      bean.saveRuleMap(mr, owner + "." + table + column);
      // A representative column with no data type takes the rule's type so sample data and later
      // steps can use it.
      if (((dataType == null) || (dataType.trim().equals(""))) && (mr != null) && (mr.getDataType() != null)) {
        oneColumn.put("DATA_TYPE", mr.getDataType());
      }
      return showSampleData(pageInfo, bean);
    }
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Adds the searched columns to the definition and opens configuration straight away. It first
   * stores the representative column's current rule in the rule map, then adds the columns. After
   * that it either opens the group-mask page or configures one rule for the bulk selection. Any
   * validation failure sends the user back to the add-columns page with a message.
   */
  private String handleAddSearchColumnsAndConfigure(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    GenDataObjectList objList = (GenDataObjectList)bean.getSearchColumns();
    if (objList == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      
      CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, "MUST_SELECT_AT_LEAST_ONE");
      
      return "/database/masking/maskingWizAddColumns";
    }
    bean.setBulkSelectedColumns(objList);
    
    // Read back after setting, because the bean may keep fewer rows than were passed; a null or
    // empty result counts as no selection.
    objList = bean.getBulkSelectedColumns();
    if ((objList == null) || (objList.getMax() == 0))
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      
      CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, "MUST_SELECT_AT_LEAST_ONE");
      
      return "/database/masking/maskingWizAddColumns";
    }
    // The representative is the column with the smallest data size. Its rule gets the column's
    // sensitive type before being saved, so that setting survives a later cancel.
    DictionaryData oneColumnOld = MaskingUtils.getItemWZSmallestDataSize(objList);
    
    String ownerOld = (String)oneColumnOld.selectValue(null, "OWNER");
    String tableOld = (String)oneColumnOld.selectValue(null, "TABLE_NAME");
    String columnOld = (String)oneColumnOld.selectValue(null, "COLUMN_NAME");
    String dataTypeOld = (String)oneColumnOld.selectValue(null, "DATA_TYPE");
    String groupOld = (String)oneColumnOld.selectValue(null, "COLUMN_GROUP");
    String sensitiveTypeOld = (String)oneColumnOld.selectValue(null, "SENSITIVE_COLUMN_TYPE");
    
    MaskingRule mrOld = bean.findCurrMaskingRule(ownerOld + "." + tableOld, columnOld, dataTypeOld);
    if (mrOld != null) {
      mrOld.setSensitiveType(sensitiveTypeOld);
    }
    bean.saveRuleMap(mrOld, ownerOld + "." + tableOld + columnOld);
    // Columns are added when masking as a group, or when the bulk selection passes validation;
    // otherwise the user stays on the add-columns page.
    if ((bean.isMaskAsGroup()) || ((bean.validatedBulkSelectedColumns()) && (bean.getBulkSelectedColumns() != null)))
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      try
      {
        // A false result means the bean rejected the add and has set its own message.
        if (!bean.doAddSearchColumns()) {
          return "/database/masking/maskingWizAddColumns";
        }
      }
      catch (CMUtilAssertionException e)
      {
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, "CIRCULAR_DETECTED_ERR");
        
        return "/database/masking/maskingWizAddColumns";
      }
      catch (SQLException e)
      {
        if (MaskingUtils.isDataVaultException(e))
        {
          CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", "DATA_VAULT_ENABLED", MaskingUtils.getORAErrMessage(e.getMessage(), 2));
          
          return "/database/masking/maskingWizAddColumns";
        }
      }
      // A SQLException that is not a Data Vault error also reaches this point; it is not reported
      // and the flow continues as if the add had succeeded.
      bean.setIsBranchedStepAdd(false);
      
      bean.setIsBranchedStepRule(true);
      
      bean.setBulkMode(true);
      
      GenDataObjectList bulkSelectedColumns = bean.getBulkSelectedColumns();
      
      // The representative is picked again from the bulk selection as it stands after the add.
      DictionaryData oneColumn = MaskingUtils.getItemWZSmallestDataSize(bulkSelectedColumns);
      
      String owner = (String)oneColumn.selectValue(null, "OWNER");
      
      String table = (String)oneColumn.selectValue(null, "TABLE_NAME");
      
      String column = (String)oneColumn.selectValue(null, "COLUMN_NAME");
      
      String dataType = (String)oneColumn.selectValue(null, "DATA_TYPE");
      
      String group = (String)oneColumn.selectValue(null, "COLUMN_GROUP");
      
      String sensitiveType = (String)oneColumn.selectValue(null, "SENSITIVE_COLUMN_TYPE");
      // A representative that belongs to a column group sends the user to the group-mask page for
      // that owner, table and group instead of the single-rule page.
      if ((group != null) && (group.trim().length() > 0))
      {
        bean.setCurrParentOwner(owner);
        bean.setCurrParentTable(table);
        bean.setMaskGroup(group);
        bean.initMaskGroupColumns();
        
        return "/database/masking/defineGroupMask";
      }
      // Leaving group mode before finding the rule makes the rule apply to the one column rather
      // than a group.
      bean.setMaskAsGroup(false);
      bean.setMaskGroup(null);
      
      MaskingRule mr = bean.findCurrMaskingRule(owner + "." + table, column, dataType);
      
      mr.setSensitiveType(sensitiveType);
      if (((dataType == null) || (dataType.trim().equals(""))) && (mr != null) && (mr.getDataType() != null)) {
        oneColumn.put("DATA_TYPE", mr.getDataType());
      }
      // Columns with check constraints are reported as information on the configure page rather
      // than blocking configuration.
      Hashtable checkcons = bean.getCheckConsColumns(bulkSelectedColumns, true);
      
      HttpServletRequest request = pageInfo.getServletRequest();
      if ((checkcons != null) && (!checkcons.isEmpty())) {
        CMUIUtils.setupMessaging(request, rb, checkcons, "info", null, "CHECK_CONS_INFO");
      }
      return showSampleData(pageInfo, bean);
    }
    return "/database/masking/maskingWizAddColumns";
  }
  
  /**
   * Adds the searched columns without opening rule configuration. An empty search result, a
   * rejected add, an empty selection, a circular dependency or a Data Vault error keeps the user
   * on the add-columns page; otherwise the add sub-step closes.
   */
  private String handleAddSearchColumnsOnly(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
    if ((GenDataObjectList)bean.getSearchColumns() == null)
    {
      CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, "MUST_SELECT_AT_LEAST_ONE");
      
      return "/database/masking/maskingWizAddColumns";
    }
    try
    {
      if (!bean.doAddSearchColumns()) {
        return "/database/masking/maskingWizAddColumns";
      }
      GenDataObjectList objList = bean.getBulkSelectedColumns();
      if ((objList == null) || (objList.getMax() == 0))
      {
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, "MUST_SELECT_AT_LEAST_ONE");
        
        return "/database/masking/maskingWizAddColumns";
      }
    }
    catch (CMUtilAssertionException e)
    {
      CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, "CIRCULAR_DETECTED_ERR");
      
      return "/database/masking/maskingWizAddColumns";
    }
    catch (SQLException e)
    {
      if (MaskingUtils.isDataVaultException(e))
      {
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", "DATA_VAULT_ENABLED", MaskingUtils.getORAErrMessage(e.getMessage(), 2));
        
        return "/database/masking/maskingWizAddColumns";
      }
    }
    bean.setIsBranchedStepAdd(false);
    
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Runs the column search with the criteria already copied into the bean. A SQLException is
   * ignored and the page shows whatever results the bean holds.
   */
  private String handleSearchColumns(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean != null) {
      try
      {
        bean.populateSearchColumns();
      }
      catch (SQLException e) {}
    }
    return "/database/masking/maskingWizAddColumns";
  }
  
  /**
   * Applies the definition page's column filter; a failure is logged at debug and the unfiltered
   * list stays in place.
   */
  private String handleFilterColumns(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean != null) {
      try
      {
        bean.filterColumns();
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled()) {
          s_log.debug("Error while filtering columns " + e);
        }
      }
    }
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * The processing page posts refresh repeatedly. Only when that page is posted and the bean
   * reports that processing has ended does the flow move on to the results; any other refresh just
   * redisplays the posted page.
   */
  private String handleRefresh(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String page = request.getParameter("pageName");
    String newPage = page;
    if ("/database/masking/processing".equals(page))
    {
      MaskingBean maskingBean = (MaskingBean)getBean(pageInfo);
      ProcessingBean processingBean = maskingBean.getProcessingBean();
      if (!maskingBean.getProcessInProgress()) {
        newPage = onGenerateComplete(pageInfo);
      }
    }
    return newPage;
  }
  
  /**
   * Chooses the result message and flags after script generation. With neither a single message
   * nor a message table, the severity decides the outcome: 1 or 2 mean success, 3 or 4 mean
   * warnings, and any other value is an error for which the impact report is still shown. A single
   * message, or a table of validation messages, is an error shown without the impact report.
   */
  private String onGenerateComplete(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
    int severity = bean.getGenerateScriptSeverity();
    String message = bean.getGenerateScriptMessage();
    Hashtable messages = bean.getGenerateScriptMessages();
    if ((message == null) && ((messages == null) || (messages.isEmpty())))
    {
      if ((severity == 1) || (severity == 2))
      {
        bean.initFlagsForSuccess();
        
        CMUIUtils.setupMessaging(request, rb, "info", null, "SCRIPT_GENERATION_SUCCESS", null);
      }
      else if ((severity == 3) || (severity == 4))
      {
        bean.initFlagsForWarning();
        
        CMUIUtils.setupMessaging(request, rb, "warn", null, "SCRIPT_GENERATION_WARNINGS", null);
      }
      else
      {
        bean.initFlagsForErrorWithImpactReport();
        
        CMUIUtils.setupMessaging(request, rb, "error", null, "SCRIPT_GENERATION_ERRORS", null);
      }
    }
    else if (message != null)
    {
      bean.initFlagsForErrorWithoutImpactReport();
      
      CMUIUtils.setupMessaging(request, "error", message);
    }
    else if ((messages != null) && (!messages.isEmpty()))
    {
      bean.initFlagsForErrorWithoutImpactReport();
      
      CMUIUtils.setupMessaging(request, rb, messages, "error", null, "SCRIPT_GENERATION_VALERRORS");
    }
    // Every outcome ends on the impact report page at wizard step 2.
    bean.setStepValue(2);
    return "/database/masking/maskingWizImpactReport";
  }
  
  /**
   * The link is built from the execution id alone; the job name argument is not part of the URL.
   */
  private static String getJobLinkURL(PageInfo pageInfo, String execId, String jobName)
  {
    JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
    ServletContext servletcontext = pageInfo.getServletContext();
    return urlCreator.createJobsRunPageURL(servletcontext);
  }
  
  /**
   * The job object is created once from the masking bean as it is at that moment, then cached. The
   * current schedule bean is attached on every call, so a schedule bean rebuilt after resetBean is
   * still picked up.
   */
  private MaskingJobObject getMaskingJobObject(PageInfo pageInfo)
  {
    MaskingJobObject job = (MaskingJobObject)getCachedObject(pageInfo, "maskingJobBean");
    if (job == null)
    {
      MaskingBean bean = (MaskingBean)getBean(pageInfo);
      job = new MaskingJobObject(bean);
      setCachedObject(pageInfo, "maskingJobBean", job);
    }
    job.setScheduleBean((ScheduleBean)getScheduleBean(pageInfo));
    
    return job;
  }
  
  private String handleFullScriptClicked(PageInfo pageInfo)
  {
    return "/database/masking/maskingWizImpactReport";
  }
  
  private String handleScriptSummaryClicked(PageInfo pageInfo)
  {
    return "/database/masking/maskingWizImpactReport";
  }
  
  /**
   * A rule entry is added only when the bean accepts the posted entry values; the configure page
   * is shown either way.
   */
  private String handleAddRuleEntry(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if ((bean != null) && (bean.isValidEntry(request))) {
      bean.addOneRuleEntry();
    }
    return "/database/masking/maskingWizConfigColumnRule";
  }
  
  /**
   * Appends an empty subset to the current rule when one is being configured.
   */
  private String handleAddSubset(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean != null)
    {
      MaskingRule rule = bean.getCurrMaskingRule();
      if (rule != null) {
        rule.addOneSubset();
      }
    }
    return "/database/masking/maskingWizConfigColumnRule";
  }
  
  /**
   * columnRowIndex is the order number of the subset to remove; a non-numeric value is logged at
   * debug and nothing is removed.
   */
  private String handleRemoveSubset(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String rowIndex = CMUIUtils.getParameterValue(request, "columnRowIndex");
    
    int index = -1;
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    try
    {
      index = Integer.parseInt(rowIndex);
      if (bean != null)
      {
        MaskingRule rule = bean.getCurrMaskingRule();
        if (rule != null) {
          rule.removeSubsetByOrder(index);
        }
      }
    }
    catch (NumberFormatException e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug(" Cannot remove subset: NumberFormatException: " + e.getMessage());
      }
    }
    return "/database/masking/maskingWizConfigColumnRule";
  }
  
  /**
   * columnRowIndex here has the form "condition:entry", e.g. "1:3" removes entry 3 of condition 1.
   * A missing colon, or a colon in the first position, leaves both indexes at -1 and nothing is
   * removed.
   */
  private String handleRemoveRuleEntry(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String rowIndex = CMUIUtils.getParameterValue(request, "columnRowIndex");
    
    int index = -1;
    int conIndex = -1;int ruleIndex = -1;
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    try
    {
      index = rowIndex.indexOf(":");
      if (index > 0)
      {
        conIndex = Integer.parseInt(rowIndex.substring(0, index));
        ruleIndex = Integer.parseInt(rowIndex.substring(index + 1));
      }
    }
    catch (NumberFormatException e) {}
    if ((conIndex >= 0) && (ruleIndex >= 0) && (bean != null))
    {
      MaskingRule r = bean.getCurrMaskingRule();
      
      r.removeRuleEntryByOrder(conIndex, ruleIndex);
    }
    // Sample data is recomputed afterwards; the same "1:3" parameter does not parse as a number
    // there, so showSampleData clears the sample text of subset 0.
    return showSampleData(pageInfo, bean);
  }
  
  /**
   * Removes one user-defined dependent column and decrements the dependent count of its parent
   * column. The row is read with getActualItem but removed with removeItem, both using the posted
   * index.
   */
  private String handleRemoveRelatedColumn(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String rowIndex = CMUIUtils.getParameterValue(request, "columnRowIndex");
    
    int index = -1;
    try
    {
      index = Integer.parseInt(rowIndex);
      GenDataObjectList relatedColumns = (GenDataObjectList)bean.getUserDefinedDependentColumns();
      
      DictionaryData userDefinedDependentColumn = (DictionaryData)relatedColumns.getActualItem(index);
      if (userDefinedDependentColumn != null)
      {
        String[] parentInfo = MaskingUtils.getDictionaryDataInfo(userDefinedDependentColumn, MaskingUtils.PARENT_COLUMN_DICT_KEYS);
        if ((parentInfo != null) && (parentInfo.length == 3)) {
          bean.decrementDepColCnt(parentInfo[0], parentInfo[1], parentInfo[2]);
        }
      }
      if (relatedColumns != null)
      {
        relatedColumns.removeItem(index);
        // If the table's 1-based start row now lies beyond the remaining rows, the view moves back
        // one page of 10. For example, with 20 rows left and a start value of 21, start becomes 10
        // and the value 11.
        if ((relatedColumns != null) && (bean.getUserDefinedDependentsValue() > relatedColumns.getMax()))
        {
          int start = relatedColumns.getMax() - 10;
          if (start < 0) {
            start = 0;
          }
          relatedColumns.setStart(start);
          bean.setUserDefinedDependentsValue(start + 1);
        }
      }
    }
    catch (NumberFormatException e) {}
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * A new definition needs no preparation; the bean reset in handleEvent already gave a fresh
   * bean.
   */
  private String handleLaunchMaskingWiz(PageInfo pageInfo)
  {
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Loads the definition named by ss_guid into the fresh bean for use-existing, create-like or
   * edit. A Data Vault error sends the user back to the definitions list. Other SQL errors are not
   * reported and the wizard opens with what was loaded. The helper packages are created on the
   * target when a connection exists.
   */
  private String handleLaunchMaskingWizLike(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    try
    {
      copyDefinitionByGuid(pageInfo, bean, request.getParameter("ss_guid"));
    }
    catch (SQLException ex)
    {
      if (MaskingUtils.isDataVaultException(ex))
      {
        returnToDefinitionsController(ex, pageInfo);
        return null;
      }
    }
    EMConnection conn = bean.getTargetConnection();
    if (conn != null) {
      MaskingUtils.createMaskingPackages(request, context, conn);
    }
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Copies the form again, then toggles the advanced-options section when the hideShowAdvOptions
   * source is posted; the posted page is redisplayed.
   */
  private String handleHideShow(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String source = request.getParameter("source");
    
    String page = request.getParameter("pageName");
    
    onSubmitForm(pageInfo);
    
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    if ("hideShowAdvOptions".equals(source)) {
      if ("hide".equals(event)) {
        bean.setShowAdvOptions(false);
      } else {
        bean.setShowAdvOptions(true);
      }
    }
    return page;
  }
  
  /**
   * Builds the tree-table state for the configure-rule page: expand opens one node, expandAll and
   * collapseAll act on the whole tree under root. Other pages are redisplayed without a proxy. The
   * proxy is placed in the request, where setRequestAttributes leaves it untouched.
   */
  private String handleHGridEvents(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String event = request.getParameter("event");
    
    String state = request.getParameter("state");
    
    String root = request.getParameter("root");
    
    String node = request.getParameter("node");
    
    String page = request.getParameter("pageName");
    if (!"/database/masking/maskingWizConfigColumnRule".equals(page)) {
      return page;
    }
    // Some posts carry the root under "_root" instead of "root".
    if (root == null) {
      root = request.getParameter("_root");
    }
    HGridDataProxy proxy;
    if ("expand".equals(event)) {
      proxy = new ClientStateHGridDataProxy(state, root, node);
    } else if ("expandAll".equals(event)) {
      proxy = new ClientStateHGridDataProxy(state, root, true);
    } else if ("collapseAll".equals(event)) {
      proxy = new ClientStateHGridDataProxy(state, root, false);
    } else {
      proxy = new ClientStateHGridDataProxy();
    }
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    request.setAttribute("proxy", proxy);
    
    return page;
  }
  
  /**
   * Shows an empty-input error naming the table/column field and keeps the user on the configure
   * page.
   */
  private String handleEmptyCC(PageInfo pageInfo)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale());
    
    String[] args = { CMUIUtils.getDisplayString(rb, "TABLE_COLUMN") };
    
    CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, "ERR_EMPTY_INPUT", args);
    
    return "/database/masking/maskingWizConfigColumnRule";
  }
  
  /**
   * handleEvent has already dropped the list bean for lovFilter, so this searches with a new bean;
   * the posted search text is used when present.
   */
  private String handleLovFilter(PageInfo pageInfo)
  {
    AdmLovBean lovBean = getLovBean(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String searchText = request.getParameter("searchText");
    if (searchText != null) {
      lovBean.setSearchFieldValue(searchText);
    }
    lovBean.doSearch();
    
    return "/database/masking/selectAdm";
  }
  
  /**
   * Records the ADM row chosen in selectAdmTable; a missing or non-numeric value is logged and
   * leaves the selection unchanged.
   */
  private String handleLovSelect(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    AdmLovBean lovBean = getLovBean(pageInfo);
    
    int index = -1;
    
    String value = request.getParameter("selectAdmTable:selected");
    s_log.info("selected adm index:" + value);
    if (value != null) {
      try
      {
        index = Integer.parseInt(value);
      }
      catch (NumberFormatException ex)
      {
        s_log.error(ex, ex);
      }
    } else {
      s_log.info("parameter selectAdmTable:selected not found in the request");
    }
    if (index >= 0) {
      lovBean.setSelectedIndex(index);
    }
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Copies the ADM selected in the list bean into the masking definition.
   */
  private String handleLovUpdate(PageInfo pageInfo)
  {
    MaskingBean maskingBean = (MaskingBean)getBean(pageInfo);
    AdmLovBean lovBean = getLovBean(pageInfo);
    maskingBean.setAdmInfo(lovBean);
    
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Loads the definition with GUID defGuid into the given bean; a null bean or GUID does nothing.
   * A circular dependency is reported to the page and not thrown. SQL errors are rethrown so
   * callers can detect Data Vault errors.
   */
  private void copyDefinitionByGuid(PageInfo pageInfo, MaskingBean newBean, String defGuid)
    throws SQLException
  {
    if ((newBean == null) || (!(newBean instanceof MaskingBean)) || (defGuid == null)) {
      return;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      newBean.initLike(defGuid);
    }
    catch (CMUtilAssertionException e)
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
      
      CMUIUtils.setupMessaging(request, rb, "error", null, "CIRCULAR_DETECTED_ERR");
    }
    catch (SQLException ex)
    {
      s_log.debug("Failed :" + ex.getMessage());
      throw ex;
    }
  }
  
  /**
   * Starts the add-columns sub-step with a cleared search and group mode off, and creates the
   * helper packages on the target when a connection exists.
   */
  private String handleAddColumns(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean != null)
    {
      bean.resetSearchColumns();
      
      bean.setIsBranchedStepAdd(true);
      
      bean.setMaskAsGroup(false);
      
      bean.setMaskGroup(null);
      
      HttpServletRequest request = pageInfo.getServletRequest();
      ServletContext context = pageInfo.getServletContext();
      if (bean.getTargetConnection() != null) {
        MaskingUtils.createMaskingPackages(request, context, bean.getTargetConnection());
      }
    }
    return "/database/masking/maskingWizAddColumns";
  }
  
  private String handleAddColumnsCancel(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.setIsBranchedStepAdd(false);
    
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Opens rule configuration for the filtered column at columnRowIndex. It first checks that the
   * column still exists on the target. A grouped column opens the group-mask page. Otherwise the
   * column's rule is found, its sensitive type set and a copy saved for cancel. A missing list or
   * row, or a non-numeric index, lands on the configure page with no rule set up.
   */
  private String handleConfigureRule(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.setIsBranchedStepRule(true);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String rowIndex = CMUIUtils.getParameterValue(request, "columnRowIndex");
    
    int index = -1;
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
    try
    {
      index = Integer.parseInt(rowIndex);
      
      GenDataObjectList columns = (GenDataObjectList)bean.getFilteredColumns();
      if (columns == null) {
        return "/database/masking/maskingWizConfigColumnRule";
      }
      DictionaryData oneColumn = (DictionaryData)columns.getItem(index);
      if (oneColumn == null) {
        return "/database/masking/maskingWizConfigColumnRule";
      }
      String owner = (String)oneColumn.selectValue(null, "OWNER");
      
      String table = (String)oneColumn.selectValue(null, "TABLE_NAME");
      
      String column = (String)oneColumn.selectValue(null, "COLUMN_NAME");
      
      String group = (String)oneColumn.selectValue(null, "COLUMN_GROUP");
      
      String sensitiveType = (String)oneColumn.selectValue(null, "SENSITIVE_COLUMN_TYPE");
      
      StringBuffer invalidColumns = new StringBuffer();
      GenDataObjectList cols = new GenDataObjectList(false);
      cols.addItem(oneColumn);
      // When the column has disappeared from the target, the rule step is left and the user
      // returns to the definition page with the missing names listed.
      if ((!CommandQueryHandler.instance().columnsExist(bean.getTargetConnection(), cols, invalidColumns, new String[] { "OWNER", "TABLE_NAME", "COLUMN_NAME" })) && (invalidColumns.toString().trim().length() > 0))
      {
        Hashtable msgs = new Hashtable();
        msgs.put(CMUIUtils.getDisplayString(rb, "COLUMNS"), CMUIUtils.getDisplayString(rb, "ERR_INVALID_MASKED_COLUMNS") + invalidColumns.toString());
        
        CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
        
        bean.setIsBranchedStepRule(false);
        return "/database/masking/maskingWizDefinition";
      }
      if ((group != null) && (group.trim().length() > 0))
      {
        bean.setCurrParentOwner(owner);
        bean.setCurrParentTable(table);
        bean.setMaskGroup(group);
        bean.initMaskGroupColumns();
        
        return "/database/masking/defineGroupMask";
      }
      bean.setMaskAsGroup(false);
      bean.setMaskGroup(null);
      
      String dataType = (String)oneColumn.selectValue(null, "DATA_TYPE");
      
      MaskingRule mr = bean.findCurrMaskingRule(owner + "." + table, column, dataType);
      
      mr.setSensitiveType(sensitiveType);
      
      // The saved copy is what restoreRuleMap brings back when the user cancels configuration.
      bean.saveRuleMap(mr, owner + "." + table + column);
      if (((dataType == null) || (dataType.trim().equals(""))) && (mr != null) && (mr.getDataType() != null)) {
        oneColumn.put("DATA_TYPE", mr.getDataType());
      }
      // The single column is wrapped in a list because getCheckConsColumns works on a list of
      // columns.
      GenDataObjectList list = new GenDataObjectList(false);
      list.addItem(oneColumn);
      Hashtable checkcons = bean.getCheckConsColumns(list, true);
      if ((checkcons != null) && (!checkcons.isEmpty())) {
        CMUIUtils.setupMessaging(request, rb, checkcons, "info", null, "CHECK_CONS_INFO");
      }
      return "/database/masking/maskingWizConfigColumnRule";
    }
    catch (NumberFormatException e) {}
    return "/database/masking/maskingWizConfigColumnRule";
  }
  
  /**
   * Saves the configured rule only when the bean validates the request. It then leaves the rule
   * and bulk modes and checks uniqueness; messages from that check are left for the definition
   * page.
   */
  private String handleConfigureRuleOk(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    if (bean.validated(request, context))
    {
      bean.saveConfiguredRule();
      
      bean.setIsBranchedStepRule(false);
      
      bean.validateUniqueness(request, context);
      
      bean.setBulkMode(false);
      
      return "/database/masking/maskingWizDefinition";
    }
    return "/database/masking/maskingWizConfigColumnRule";
  }
  
  /**
   * Discards changes by restoring the rule copy saved when configuration started.
   */
  private String handleConfigureRuleCancel(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.setIsBranchedStepRule(false);
    
    bean.setBulkMode(false);
    
    bean.restoreRuleMap();
    
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * Sorts the wizard's own tables here and leaves other sources to the base controller.
   */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String source = request.getParameter("source");
    if (("searchColumns".equals(source)) || 
      ("selectedColumnsTable".equals(source)) || 
      ("selectedChildColumnsTable".equals(source)) || 
      ("userDefinedDependentsTable".equals(source)) || 
      ("currDependents".equals(source)) || 
      ("maskGroupColumnsTbl".equals(source))) {
      return handleUIXTableSort(pageInfo, source);
    }
    return super.handleSort(pageInfo);
  }
  
  /**
   * Paging for the wizard's own tables and the ADM list; ruleEntriesTable is routed to
   * handleUIXTableNavigate, which has no branch for it and returns the posted page.
   */
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String source = CMUIUtils.getParameterValue(request, "source");
    if (("searchColumns".equals(source)) || 
      ("selectedColumnsTable".equals(source)) || 
      ("selectedChildColumnsTable".equals(source)) || 
      ("userDefinedDependentsTable".equals(source)) || 
      ("currDependents".equals(source)) || 
      ("ruleEntriesTable".equals(source))) {
      return handleUIXTableNavigate(pageInfo, source);
    }
    if ("selectAdmTable".equals(source)) {
      return handleAdmLovTableNavigate(pageInfo, source);
    }
    return super.handleGoto(pageInfo);
  }
  
  /**
   * Sorts the source table's rows using its header list and resets its first-row value to 1, so
   * the sorted table is shown from the top.
   */
  private String handleUIXTableSort(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String page = CMUIUtils.getParameterValue(request, "pageName");
    
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return page;
    }
    GenDataObjectList ds = null;
    GenDataObjectList headers = null;
    if ("searchColumns".equals(source))
    {
      ds = (GenDataObjectList)bean.getSearchColumns();
      headers = (GenDataObjectList)bean.getSearchColumnsHeaders();
      bean.setSearchColumnsValue(1);
    }
    else if ("currDependents".equals(source))
    {
      ds = (GenDataObjectList)bean.getCurrDependents();
      headers = (GenDataObjectList)bean.getCurrDependentsHeaders();
      bean.setCurrDependentsValue(1);
    }
    else if ("selectedColumnsTable".equals(source))
    {
      ds = (GenDataObjectList)bean.getFilteredColumns();
      headers = (GenDataObjectList)bean.getSelectedColumnsHeaders();
      bean.setSelectedColumnsValue(1);
    }
    else if ("selectedChildColumnsTable".equals(source))
    {
      ds = (GenDataObjectList)bean.getFilteredForeignColumns();
      headers = (GenDataObjectList)bean.getSelectedChildColumnsHeaders();
      bean.setSelectedChildColumnsValue(1);
    }
    else if ("userDefinedDependentsTable".equals(source))
    {
      ds = (GenDataObjectList)bean.getFilteredDependentColumns();
      headers = (GenDataObjectList)bean.getUserDefinedDependentColumnsHeaders();
      bean.setUserDefinedDependentsValue(1);
    }
    else if ("maskGroupColumnsTbl".equals(source))
    {
      ds = (GenDataObjectList)bean.getMaskGroupColumns();
      headers = (GenDataObjectList)bean.getMaskGroupColumnsHeaders();
      
      bean.setMaskGroupColumnsValue(1);
    }
    if (ds != null) {
      CMUIUtils.sort(ds, headers, request);
    }
    return page;
  }
  
  /**
   * Delegates paging of each table to the bean; the posted page is redisplayed.
   */
  private String handleUIXTableNavigate(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String page = CMUIUtils.getParameterValue(request, "pageName");
    
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return page;
    }
    if ("searchColumns".equals(source)) {
      bean.handleSearchColumnsTableNavigation();
    } else if ("selectedColumnsTable".equals(source)) {
      bean.handleSelectedColumnsTableNavigation();
    } else if ("selectedChildColumnsTable".equals(source)) {
      bean.handleSelectedChildColumnsTableNavigation();
    } else if ("userDefinedDependentsTable".equals(source)) {
      bean.handleUserDefinedTableNavigation();
    } else if ("currDependents".equals(source)) {
      bean.handleSearchDependentsTableNavigation();
    }
    return page;
  }
  
  /**
   * Pages through the ADM selection list and redisplays the posted page.
   */
  private String handleAdmLovTableNavigate(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String page = CMUIUtils.getParameterValue(request, "pageName");
    
    AdmLovBean lovBean = getLovBean(pageInfo);
    
    lovBean.handleTableNavigation();
    s_log.info("lov nav, page:" + page);
    
    return page;
  }
  
  /**
   * Copies request parameters into the sub-bean that belongs to the posted page. It runs right
   * after onSubmitForm has filled the main masking bean, and before the event handler. Property
   * errors are collected into a local table.
   */
  protected void handleSetSubBeanProperties(PageInfo pageInfo, String page)
  {
    if (pageInfo == null) {
      return;
    }
    MaskingBean mainBean = (MaskingBean)getBean(pageInfo);
    if (mainBean == null) {
      return;
    }
    Hashtable errors = new Hashtable(1, 1.0F);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    if ("/database/masking/maskingWizRuleEntry".equals(page))
    {
      MaskingRuleEntry re = mainBean.getCurrRuleEntry();
      if (re != null) {
        BeanUtil.setPropertiesFromRequest(re, request, errors);
      }
    }
    if ("/database/masking/maskingWizConfigColumnRule".equals(page))
    {
      MaskingRule mr = mainBean.getCurrMaskingRule();
      if (mr != null)
      {
        BeanUtil.setPropertiesFromRequest(mr, request, errors);
        mr.updateUIXTableFields(request);
      }
    }
    if (("/database/masking/maskingWizSchedule".equals(page)) || 
      ("/database/masking/maskingWizGenerateSchedule".equals(page)))
    {
      ScheduleBean sch = (ScheduleBean)getScheduleBean(pageInfo);
      if (sch != null)
      {
        BeanUtil.setPropertiesFromRequest(sch, request, errors);
        // The masking bean stores the schedule type as "i" for a "now" schedule and "l" for any
        // other type.
        if ("now".equals(sch.getScheduleTypeSB())) {
          mainBean.setScheduleType("i");
        } else {
          mainBean.setScheduleType("l");
        }
      }
    }
    // The schedule, generate-schedule and export-parameter pages share the export-dump fields.
    if (("/database/masking/maskingWizSchedule".equals(page)) || 
      ("/database/masking/maskingWizGenerateSchedule".equals(page)) || 
      ("/database/masking/getExportParams".equals(page)))
    {
      ExportDumpBean ebean = getExportDumpBean(pageInfo);
      if (ebean != null) {
        BeanUtil.setPropertiesFromRequest(ebean, request, errors);
      }
    }
    if ("/database/masking/maskingWizImportFromLibrary".equals(page))
    {
      MaskingRuleTemplates importRuleBean = getImportRuleBean(pageInfo);
      if (importRuleBean != null) {
        BeanUtil.setPropertiesFromRequest(importRuleBean, request, errors);
      }
    }
  }
  
  protected String getDefaultBeanName()
  {
    return "maskingBean";
  }
  
  private String getLovBeanName()
  {
    return "admLovBean";
  }
  
  private String getNavSourceName()
  {
    return "maskingNav";
  }
  
  /**
   * The library template table is served by the template bean; all other table sources come from
   * the base class.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {
    if (("templatesTable".equals(source)) && (getImportRuleBean(pageInfo) != null)) {
      return getImportRuleBean(pageInfo).getTemplatesTable();
    }
    return super.getSourceObject(pageInfo, source);
  }
  
  /**
   * Attaches credential beans to the credentials page segments. Entry events first drop the cached
   * credential beans so new ones are built for the current target. The schedule page needs both
   * database and host credentials, while the generate-script page needs database credentials only.
   * A missing segment context returns from the whole method.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    String event = request.getParameter("event");
    
    String page = request.getParameter("pageName");
    if (("scheduleJob".equals(event)) || 
      ("scheduleJobFromResultsPage".equals(event)) || 
      ("generateScript".equals(event)))
    {
      removeCachedObject(context, request, getClass().getName(), "oracle.sysman.dbTarget.db.masking.dbCredsBean");
      
      removeCachedObject(context, request, getClass().getName(), "oracle.sysman.dbTarget.db.masking.hostCredsBean");
    }
    if (("/database/masking/maskingWizSchedule".equals(page)) || 
      ("scheduleJob".equals(event)) || 
      ("scheduleJobFromResultsPage".equals(event)))
    {
      PageSegmentContext psc1 = null;
      PageSegmentContext psc2 = null;
      EMCredsSegmentBean dbCredsBean = null;
      
      EMCredsSegmentBean hostCredsBean = null;
      
      psc1 = getPageSegmentContext(request, "CREDENTIALS_SDK_UI_SEGMENT", "dbCreds");
      
      psc2 = getPageSegmentContext(request, "CREDENTIALS_SDK_UI_SEGMENT", "hostCreds");
      if ((psc1 == null) || (psc2 == null)) {
        return;
      }
      try
      {
        dbCredsBean = getDBCredsBean(request);
        psc1.setPageSegmentBean(dbCredsBean);
        
        hostCredsBean = getHostCredsBean(request);
        
        psc2.setPageSegmentBean(hostCredsBean);
      }
      catch (EMCredentialException ex)
      {
        s_log.error(ex, ex);
      }
    }
    if (("/database/masking/maskingWizGenerateSchedule".equals(page)) || 
      ("generateScript".equals(event)))
    {
      PageSegmentContext psc1 = null;
      EMCredsSegmentBean dbCredsBean = null;
      
      psc1 = getPageSegmentContext(request, "CREDENTIALS_SDK_UI_SEGMENT", "dbCreds");
      if (psc1 == null) {
        return;
      }
      try
      {
        dbCredsBean = getDBCredsBean(request);
        psc1.setPageSegmentBean(dbCredsBean);
      }
      catch (EMCredentialException ex)
      {
        s_log.error(ex, ex);
      }
    }
  }
  
  /**
   * Database credential bean, cached under a fixed key in the scope of this controller class. It
   * is created in edit mode, uses the default activity and the targets stripe, authenticates as
   * the target's own type, always saves newly entered credentials, and takes title and
   * instructions from the masking message bundle.
   */
  private EMCredsSegmentBean getDBCredsBean(HttpServletRequest request)
    throws EMCredentialException
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    EMCredsSegmentBean bean = (EMCredsSegmentBean)getCachedObject(request, 
      getClass().getName(), "oracle.sysman.dbTarget.db.masking.dbCredsBean");
    if (bean == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
      
      String title = rb.getString("DB_CREDENTIALS");
      String instr = rb.getString("DB_CREDENTIALS_INSTR");
      bean = EMCredentialObjectFactory.createCredsSegmentBean("dbCreds");
      bean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      bean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      bean.setStripeName("TARGETS");
      
      String[] targetInfo = getTargetInfo(request);
      bean.setAuthenticatingTargetType(targetInfo[1]);
      bean.setTarget(targetInfo[0], targetInfo[1]);
      bean.setAlwaysSaveNewCred(true);
      bean.setTitle(title);
      bean.setInstruction(instr);
      bean.applyInputSettings();
      setCachedObject(context, request, getClass().getName(), 
        "oracle.sysman.dbTarget.db.masking.dbCredsBean", bean);
    }
    return bean;
  }
  
  /**
   * Same as the database credential bean, except that it authenticates against the "host" type
   * while still being bound to the database target.
   */
  private EMCredsSegmentBean getHostCredsBean(HttpServletRequest request)
    throws EMCredentialException
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    EMCredsSegmentBean bean = (EMCredsSegmentBean)getCachedObject(request, 
      getClass().getName(), "oracle.sysman.dbTarget.db.masking.hostCredsBean");
    if (bean == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
      
      String title = rb.getString("HOST_CREDENTIALS");
      String instr = rb.getString("HOST_CREDENTIALS_INSTR");
      bean = EMCredentialObjectFactory.createCredsSegmentBean("hostCreds");
      bean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      bean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      bean.setStripeName("TARGETS");
      
      String[] targetInfo = getTargetInfo(request);
      bean.setAuthenticatingTargetType("host");
      bean.setTarget(targetInfo[0], targetInfo[1]);
      bean.setAlwaysSaveNewCred(true);
      bean.setTitle(title);
      bean.setInstruction(instr);
      bean.applyInputSettings();
      setCachedObject(context, request, getClass().getName(), 
        "oracle.sysman.dbTarget.db.masking.hostCredsBean", bean);
    }
    return bean;
  }
  
  /**
   * Reads multipart parts in order as UTF-8 and returns the value of the first plain field named
   * "event", or null when there is none. An unsupported-encoding error is ignored.
   */
  private String getEventFromMultiPartRequest(HttpServletRequest request)
    throws IOException
  {
    MultipartFormHandler handler = new MultipartFormHandler(request);
    try
    {
      handler.setCharacterEncoding("UTF-8");
    }
    catch (UnsupportedEncodingException e) {}
    MultipartFormItem item;
    while ((item = handler.getNextPart()) != null) {
      if (MaskingUtils.isParameter(item))
      {
        String parName = item.getName();
        if ("event".equals(parName)) {
          return item.getValue();
        }
      }
    }
    return null;
  }
  
  /**
   * Two events bypass the base controller: saveScriptActionFlow writes a file straight into the
   * response and cancelImpExp only redirects, so neither goes through the page flow in
   * handleEvent.
   */
  public PageForward handleRequest(String path, Map properties, Map queryParams, ServletContext context, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    String event = request.getParameter("event");
    if (MultipartFormHandler.isMultipartRequest(request)) {
      event = getEventFromMultiPartRequest(request);
    }
    if ("saveScriptActionFlow".equals(event)) {
      return handleSaveScript(path, properties, queryParams, context, request, response, event);
    }
    if ("cancelImpExp".equals(event)) {
      return handleCancelImpExp(path, properties, queryParams, context, request, response, event);
    }
    return super.handleRequest(path, properties, queryParams, context, request, response);
  }
  
  /**
   * Loads the definition read-only for viewing its script on the impact report page at step 2.
   * Errors are logged only when debug is enabled.
   */
  private String handleViewScript(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    try
    {
      copyDefinitionByGuid(pageInfo, bean, pageInfo.getServletRequest().getParameter("ss_guid"));
      
      bean.setGenerateScriptFlow(false);
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.error(e, e);
      }
    }
    // The step is set even if loading failed, so the report page shows whatever the bean holds.
    bean.setStepValue(2);
    return "/database/masking/maskingWizImpactReport";
  }
  
  /**
   * Loads the definition, then runs storage estimation for the stand-alone storage report at step
   * 6 using the bean's target connection.
   */
  private String handleStorageReport(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    try
    {
      copyDefinitionByGuid(pageInfo, bean, pageInfo.getServletRequest().getParameter("ss_guid"));
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
    }
    bean.setStepValue(6);
    bean.initStorageEstimation("storageReport", bean.getTargetConnection());
    
    return "/database/masking/maskingStorageReq";
  }
  
  /**
   * Starts the bundle export with a new export-dump bean and fills its directory list for the
   * target; without a bean, null is returned and no page is chosen.
   */
  private String handleSaveBundlePage(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "exportDumpBean");
    ExportDumpBean ebean = getExportDumpBean(pageInfo);
    if (ebean == null) {
      return null;
    }
    initDirObjectList(pageInfo, ebean);
    
    return "/database/masking/getExportParams";
  }
  
  /**
   * Starts script saving with a new import/export bean.
   */
  private String handleSaveScriptPage(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "dmImpExpBean");
    DMImpExpBean ebean = getImpExpBean(pageInfo);
    if (ebean == null) {
      return null;
    }
    return getImpExpPage(pageInfo);
  }
  
  /**
   * Streams the masking script to the browser as a .sql attachment named masking plus a
   * minute-resolution timestamp (yyyyMMddHHmm). For saveScriptActionFlow the wizard beans are
   * reset and the definition is loaded by the GUID held in the import/export bean. The target
   * connection is obtained here because this path skips handleEvent. null is returned because the
   * response has already been written.
   */
  private PageForward handleSaveScript(String path, Map properties, Map queryParams, ServletContext context, HttpServletRequest request, HttpServletResponse response, String event)
  {
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);
    
    DMImpExpBean ebean = getImpExpBean(pageInfo);
    try
    {
      if ("saveScriptActionFlow".equals(event))
      {
        resetBean(pageInfo);
        
        copyDefinitionByGuid(pageInfo, (MaskingBean)getBean(pageInfo, event), ebean.getGuid());
      }
      MaskingBean bean = (MaskingBean)getBean(pageInfo);
      
      EMConnection conn = LoginController.getEMConnection(request, bean.getTargetName(), bean.getTargetType());
      bean.setTargetConnection(conn);
      
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
      String ccatDate = df.format(new Date());
      String fname = "masking" + ccatDate + ".sql";
      StringBuffer sb = new StringBuffer();
      
      ExportScriptHelper.setSourceObject(pageInfo, getBean(pageInfo));
      
      response.setContentType("application/text; charset=UTF-8");
      response.setHeader("Content-Disposition", "attachment;filename=" + fname);
      PrintWriter out = response.getWriter();
      ExportScriptHelper.fillExportedContents(pageInfo, out);
      out.close();
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.error(e, e);
      }
    }
    return null;
  }
  
  /**
   * Exports the definition as a zip bundle written straight to the response output stream. Query
   * parameters are applied first (names matched without regard to case, generateLog on only for
   * "on"), and request properties are copied over them after that. Invalid dump parameters return
   * the export page. After streaming, a forward back to gotoSaveBundlePage is set for the same
   * target and definition.
   */
  private String handleSaveBundle(PageInfo pageInfo)
  {
    Map queryParams = pageInfo.getQueryParams();
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HttpServletResponse response = pageInfo.getServletResponse();
    
    ServletContext context = pageInfo.getServletContext();
    try
    {
      Hashtable errors = new Hashtable(1, 1.0F);
      
      ExportDumpBean bean = getExportDumpBean(pageInfo);
      if (bean == null) {
        return "/database/masking/getExportParams";
      }
      if (!queryParams.isEmpty())
      {
        Iterator iter = queryParams.keySet().iterator();
        while (iter.hasNext())
        {
          Object key = iter.next();
          Object value = queryParams.get(key);
          if (key.toString().equalsIgnoreCase("exportFileName"))
          {
            bean.setExportFileName(value.toString());
          }
          else if (key.toString().equalsIgnoreCase("maxFileSize"))
          {
            bean.setMaxFileSize(value.toString());
          }
          else if (key.toString().equalsIgnoreCase("maxThreads"))
          {
            bean.setMaxThreads(value.toString());
          }
          else if (key.toString().equalsIgnoreCase("generateLog"))
          {
            if (value.toString().equalsIgnoreCase("on")) {
              bean.setGenerateLog(true);
            } else {
              bean.setGenerateLog(false);
            }
          }
          else if (key.toString().equalsIgnoreCase("logFileName")) {
            bean.setLogFileName((String)value);
          }
        }
      }
      BeanUtil.setPropertiesFromRequest(bean, request, errors);
      if (!bean.validateDumpParameters(request, pageInfo.getServletContext())) {
        return "/database/masking/getExportParams";
      }
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
      String ccatDate = df.format(new Date());
      // The zip and its spool log share one minute-resolution timestamp, so each log file can be
      // matched to its bundle.
      String fname = "maskingBundle" + ccatDate + ".zip";
      StringBuffer sb = new StringBuffer();
      
      ExportScriptHelper.setSourceObject(pageInfo, bean);
      
      response.setContentType("application/text; charset=UTF-8");
      response.setHeader("Content-Disposition", "attachment;filename=" + fname);
      OutputStream out = response.getOutputStream();
      
      Connection conn = CMDBUtils.getRepConnection(request, context);
      
      bean.setSpoolName("maskingBundle" + ccatDate + ".log");
      String s = bean.prepareAndLoadParamsSql(conn);
      // A result other than "SUCCESS" when preparing the parameter file is logged, but the bundle
      // is still built.
      if (!s.equals("SUCCESS")) {
        s_log.error("Problems in creating parameter file for this dump  :Error : " + s);
      }
      ExportScriptHelper.createBundleZip(conn, pageInfo, out);
      
      HashMap prop = new HashMap();
      prop.put("target", request.getParameter("target"));
      // "type" is passed as the array of all posted values rather than a single value.
      prop.put("type", request.getParameterValues("type"));
      prop.put("event", "gotoSaveBundlePage");
      prop.put("ss_guid", request.getParameter("ss_guid"));
      
      String redirectUrl = URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/masking/masking", prop);
      
      setPageForward(pageInfo, new PageForward(redirectUrl, true));
      
      return "/database/masking/getExportParams";
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.error(e, e);
      }
    }
    return "/database/masking/getExportParams";
  }
  
  /**
   * Redirects to the remote file selector so the user can browse directories on the target host.
   * The field to fill is custDir on the export page or for DUMP masking, and scriptDirectory
   * otherwise. Host credentials are read and checked first. SSH credentials go through the
   * credential framework, while other types pass the username and password through the bean.
   */
  private String handleLaunchRFSPage(PageInfo pageInfo)
    throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    ResourceBundle rb = ResourceBundle.getBundle(RemoteBrowserMsg.class.getName(), request.getLocale());
    
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    
    MaskingJobObject job = getMaskingJobObject(pageInfo);
    if ((bean == null) || (job == null)) {
      return null;
    }
    String hostCredType = null;
    EMCredsSegmentBean hostCredsBean = null;
    EMCredentialReference hostRef = null;
    EMCredential hostCreds = null;
    String page = request.getParameter("pageName");
    
    String lovName = null;
    if (("/database/masking/getExportParams".equals(page)) || ("DUMP".equals(bean.getMaskOption()))) {
      lovName = "custDir";
    } else {
      lovName = "scriptDirectory";
    }
    try
    {
      hostCredsBean = getHostCredsBean(request);
      if (hostCredsBean == null) {
        return null;
      }
      hostRef = hostCredsBean.getCredentialReference();
      hostCreds = hostRef.getCredential();
      hostCredType = hostCreds.getCredTypeName();
      // For non-SSH host credentials the username and password attributes are copied into the
      // bean; for SSH credentials only the target username is available.
      if (!hostCredType.equals("HostSSHCreds"))
      {
        bean.setHostUsername(String.valueOf(hostCreds.getAttributeValue("HostUserName")));
        bean.setFormattedHostUsername(String.valueOf(hostCreds.getAttributeValue("HostUserName")));
        bean.setHostPassword(String.valueOf(hostCreds.getAttributeValue("HostPassword")));
      }
      else
      {
        String m_destinationHostUsername = hostCreds.getTargetUsername();
        bean.setHostUsername(m_destinationHostUsername);
        bean.setFormattedHostUsername(m_destinationHostUsername);
      }
      String retErr = null;
      Hashtable errors = new Hashtable();
      Connection repConn = null;
      
      boolean invalidHostCred = false;
      try
      {
        repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
        
        retErr = MaskingUtils.verifyHostCredentials(pageInfo, repConn, job, hostRef, errors, false);
        if (!retErr.equals("AUTHENTICATED"))
        {
          String errMsg = (String)errors.get("VerifyError");
          // Only an ERR_HOST_CREDS result queues a message here; other non-authenticated results
          // are not reported, and the selector is still launched.
          if ((invalidHostCred = retErr.equals("ERR_HOST_CREDS")) && (invalidHostCred)) {
            CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERR_HOST_CREDS") + errMsg);
          }
        }
      }
      catch (Exception e)
      {
        s_log.error(e);
      }
      finally
      {
        JDBCUtil.close(repConn);
      }
    }
    catch (EMCredentialException e)
    {
      s_log.error(e);
    }
    String host = bean.getHostName();
    // Without a host name there is nothing to browse, so no forward is set.
    if ((bean == null) || (host == null)) {
      return null;
    }
    RfsMsgBean rfsmsgBean = new RfsMsgBean();
    rfsmsgBean.setHostName(host);
    rfsmsgBean.setHostUserName(bean.getHostUsername());
    // SSH credentials, or credentials that could not be read (null type), are handed over by
    // reference; otherwise the password is passed directly.
    if ((hostCredType == null) || (hostCredType.equals("HostSSHCreds")))
    {
      rfsmsgBean.setCredentialReference(hostRef);
      rfsmsgBean.setCredsSegmentBean(hostCredsBean);
      rfsmsgBean.setUseNGCredentialsFramework(true);
    }
    else
    {
      rfsmsgBean.setHostPassword(bean.getHostPassword());
    }
    rfsmsgBean.setUseCachedCreds(false);
    rfsmsgBean.setCurDir(bean.getScriptDirectory());
    rfsmsgBean.setLovName(lovName);
    rfsmsgBean.setCacheKey(getClass().getName() + lovName);
    rfsmsgBean.setFetchFileType("RFS_DIRS");
    rfsmsgBean.setPageHeader(rb.getString("SELECT_DIR"));
    
    Hashtable props = new Hashtable();
    props.put("target", host);
    props.put("type", "host");
    
    Hashtable event = new Hashtable();
    props.put("event", "launch");
    String remoteFileSelectorURL = URLUtil.getURL(ServletUtil.getServletContextPath(request, "page/rfs/remoteFileSelector"), props, event);
    // For the password path, this controller's class name is also passed to setIpmData.
    if ((hostCredType == null) || (hostCredType.equals("HostSSHCreds"))) {
      remoteFileSelectorURL = DBHostUtil.setIpmData(pageInfo, rfsmsgBean, true, remoteFileSelectorURL, null);
    } else {
      remoteFileSelectorURL = DBHostUtil.setIpmData(pageInfo, rfsmsgBean, true, remoteFileSelectorURL, getClass().getName());
    }
    setPageForward(pageInfo, new PageForward(remoteFileSelectorURL, true));
    
    return null;
  }
  
  /**
   * Older flow that starts script generation in the background and shows the processing page,
   * which posts refresh until handleRefresh sees that the work has ended. A Data Vault error sends
   * the user back to the definitions list.
   */
  private String handleOldGenerateScript(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.setGenerateScriptFlow(true);
    try
    {
      copyDefinitionByGuid(pageInfo, bean, pageInfo.getServletRequest().getParameter("ss_guid"));
      
      bean.startGenerateScriptProcessing();
    }
    catch (SQLException ex)
    {
      if (MaskingUtils.isDataVaultException(ex))
      {
        returnToDefinitionsController(ex, pageInfo);
        return null;
      }
    }
    return "/database/masking/processing";
  }
  
  /**
   * Newer generate flow: after loading the definition it moves to step 5, resets the target and
   * host details, makes sure a schedule exists, and prepares database credentials only, before
   * showing the generate-schedule page.
   */
  private String handleGenerateScript(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.setGenerateScriptFlow(true);
    try
    {
      copyDefinitionByGuid(pageInfo, bean, pageInfo.getServletRequest().getParameter("ss_guid"));
    }
    catch (SQLException ex)
    {
      if (MaskingUtils.isDataVaultException(ex))
      {
        returnToDefinitionsController(ex, pageInfo);
        return null;
      }
    }
    bean.setStepValue(5);
    bean.resetDBAndHostTargetInfo(bean.getTargetName(), bean.getTargetType());
    
    getScheduleBean(pageInfo);
    
    setTargetInfoInCredsBean(pageInfo, bean.getTargetName(), bean.getTargetType(), false);
    
    return "/database/masking/maskingWizGenerateSchedule";
  }
  
  /**
   * Toggles one collapsible section chosen by the source parameter and redisplays the posted page.
   * Showing the storage report also opens a target connection with the entered database
   * credentials and runs the estimate; any failure is shown as an error message.
   */
  private String handleHideShowEvent(PageInfo pageInfo, String event)
  {
    Object bean = getBean(pageInfo);
    if ((bean == null) || (!(bean instanceof MaskingBean))) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String source = CMUIUtils.getParameterValue(request, "source");
    
    String page = request.getParameter("pageName");
    if ("hideShowScript".equals(source)) {
      ((MaskingBean)bean).setHideShowScript(event);
    } else if ("hideShowImpactReport".equals(source)) {
      ((MaskingBean)bean).setHideShowImpactReport(event);
    } else if ("hideShowFilters".equals(source)) {
      ((MaskingBean)bean).setHideShowFilters(event);
    } else if ("hideShowAdvOptions".equals(source)) {
      if ("hide".equals(event)) {
        ((MaskingBean)bean).setShowAdvOptions(false);
      } else {
        ((MaskingBean)bean).setShowAdvOptions(true);
      }
    } else if ("hideShowStorageReport".equals(source)) {
      if ("hide".equals(event))
      {
        ((MaskingBean)bean).setShowStorageReport(false);
      }
      else
      {
        ((MaskingBean)bean).setShowStorageReport(true);
        try
        {
          EMCredsSegmentBean dbCredsBean = getDBCredsBean(request);
          
          EMCredentialReference dbRef = dbCredsBean.getCredentialReference();
          
          EMCredential creds = dbRef.getCredential();
          
          DBConnectionFactory factory = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
          Connection dbConn = factory.createConnection(((MaskingBean)bean).getTargetName(), ((MaskingBean)bean).getTargetType(), creds);
          
          ((MaskingBean)bean).initStorageEstimation("scheduleJob", (EMConnection)dbConn);
        }
        catch (Exception ex)
        {
          s_log.info(ex, ex);
          ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
          CMUIUtils.setupMessaging(request, rb, "error", null, ex.getMessage());
        }
      }
    }
    return page;
  }
  
  /**
   * The bean's target, when a bean exists, replaces the request's target for the clone-and-mask
   * redirect.
   */
  private String handleOptionCloneAndMask(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String[] targetInfo = getTargetInfo(request);
    String target = targetInfo[0];
    String type = targetInfo[1];
    if (bean != null)
    {
      target = bean.getTargetName();
      type = bean.getTargetType();
    }
    setPageForward(pageInfo, new PageForward(MaskingLinkUtils.getDBCloneURL(pageInfo, target, type), true));
    
    return null;
  }
  
  /**
   * Redirects back into this controller as scheduleJobFromResultsPage for the same definition.
   * That event is not in handleEvent's reset list, so the masking bean built for the results page
   * is reused.
   */
  private String handleOptionScheduleJob(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String[] targetInfo = getTargetInfo(request);
    
    String target = targetInfo[0];
    String type = targetInfo[1];
    
    HashMap param = new HashMap();
    param.put("target", target);
    param.put("type", type);
    param.put("event", "scheduleJobFromResultsPage");
    param.put("ss_guid", bean.getOrigGuid());
    String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/masking/masking", param);
    
    setPageForward(pageInfo, new PageForward(url, true));
    
    return null;
  }
  
  /**
   * Prepares the schedule page: loads the definition, sets step 3, resets target and host details,
   * ensures a schedule, binds both credential beans to the target, and loads the dump directory
   * list. The export bean's password field is switched on for this page.
   */
  private String handleScheduleJob(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    String redirectURL = null;
    if (bean == null) {
      return null;
    }
    try
    {
      copyDefinitionByGuid(pageInfo, bean, pageInfo.getServletRequest().getParameter("ss_guid"));
    }
    catch (SQLException ex)
    {
      if (MaskingUtils.isDataVaultException(ex))
      {
        returnToDefinitionsController(ex, pageInfo);
        return null;
      }
    }
    bean.setStepValue(3);
    
    bean.resetDBAndHostTargetInfo(bean.getTargetName(), bean.getTargetType());
    
    getScheduleBean(pageInfo);
    
    setTargetInfoInCredsBean(pageInfo, bean.getTargetName(), bean.getTargetType(), true);
    
    ExportDumpBean ebean = getExportDumpBean(pageInfo);
    if (ebean == null) {
      return null;
    }
    initDirObjectList(pageInfo, ebean);
    ebean.setRenderPwdField(true);
    
    return "/database/masking/maskingWizSchedule";
  }
  
  /**
   * Fills the export bean's directory list for the request's target. The definition GUID comes
   * from ss_guid or, when absent, from the masking bean's original GUID. Failures are logged; with
   * debug enabled they are logged twice.
   */
  private void initDirObjectList(PageInfo pageInfo, ExportDumpBean ebean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String[] targetInfo = getTargetInfo(request);
    String target = targetInfo[0];
    String type = targetInfo[1];
    String guid = pageInfo.getServletRequest().getParameter("ss_guid");
    if (guid == null)
    {
      MaskingBean bean = (MaskingBean)getBean(pageInfo);
      guid = bean.getOrigGuid();
    }
    EMConnection conn = LoginController.getEMConnection(pageInfo.getServletRequest(), target, type);
    
    ebean.setTargetConnection(conn);
    ebean.setGuid(guid);
    try
    {
      ebean.initDirObjList();
    }
    catch (Throwable e)
    {
      s_log.error(e, e);
      if (s_log.isDebugEnabled()) {
        s_log.error(e, e);
      }
    }
  }
  
  /**
   * Rebinds the cached credential beans to the given target and reapplies their input settings.
   * The host bean is only touched when initHost is true, and each failure is logged separately.
   */
  private void setTargetInfoInCredsBean(PageInfo pageInfo, String target, String type, boolean initHost)
  {
    EMCredsSegmentBean dbCredsBean = null;
    EMCredsSegmentBean hostCredsBean = null;
    try
    {
      dbCredsBean = getDBCredsBean(pageInfo.getServletRequest());
      dbCredsBean.setAuthenticatingTargetType(type);
      dbCredsBean.setTarget(target, type);
      dbCredsBean.applyInputSettings();
    }
    catch (EMCredentialException ex)
    {
      s_log.error(ex, ex);
    }
    if (initHost) {
      try
      {
        hostCredsBean = getHostCredsBean(pageInfo.getServletRequest());
        
        hostCredsBean.setAuthenticatingTargetType("host");
        hostCredsBean.setTarget(target, type);
        hostCredsBean.applyInputSettings();
      }
      catch (EMCredentialException ex)
      {
        s_log.error(ex, ex);
      }
    }
  }
  
  /**
   * After the reference database changes, both confirmation checkboxes are cleared and the
   * credentials and export directory list are rebuilt for the target, so earlier confirmations and
   * directories do not carry over.
   */
  private String handleRefDbChanged(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    String target = bean.getTargetName();
    String type = bean.getTargetType();
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = request.getParameter("pageName");
    
    bean.resetDBAndHostTargetInfo(target, type);
    bean.setCheckMask(false);
    bean.setCheckPrePostMask(false);
    
    setTargetInfoInCredsBean(pageInfo, target, type, true);
    
    removeCachedObject(pageInfo, "exportDumpBean");
    ExportDumpBean ebean = getExportDumpBean(pageInfo);
    if (ebean == null) {
      return null;
    }
    initDirObjectList(pageInfo, ebean);
    
    return page;
  }
  
  /**
   * A change of masking mode hides any storage report already shown; the posted page is
   * redisplayed.
   */
  private String handleModeChanged(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String page = request.getParameter("pageName");
    
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    bean.setShowStorageReport(false);
    bean.getMaskOption();
    
    return page;
  }
  
  private String handleStorageOptionChanged(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String page = request.getParameter("pageName");
    
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean != null) {
      bean.setShowStorageReport(false);
    }
    return page;
  }
  
  /**
   * Recomputes the stored paths for the selected database directory object and the external
   * directory after either selection changes.
   */
  private String handleDirChanged(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String page = request.getParameter("pageName");
    
    ExportDumpBean ebean = getExportDumpBean(pageInfo);
    if (ebean != null)
    {
      ebean.setSubsetDirLocation(ebean.getDirPath(ebean.getDbDirObject(), "DB_DIR_OPTION"));
      
      ebean.setExternalDirLocation(ebean.getDirPath(ebean.getExtDir(), "EXTERNAL_DIR_OPTION"));
    }
    return page;
  }
  
  /**
   * Reuses the definition already in the bean instead of loading by GUID, then prepares schedule
   * and credentials as handleScheduleJob does.
   */
  private String handleScheduleJobFromResultsPage(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.setStepValue(3);
    
    getScheduleBean(pageInfo);
    
    setTargetInfoInCredsBean(pageInfo, bean.getTargetName(), bean.getTargetType(), true);
    
    return "/database/masking/maskingWizSchedule";
  }
  
  /**
   * Pre-checks before submitting. DUMP mode needs the dump script generated, an export bean, valid
   * dump parameters and a parameter file reported as "SUCCESS"; the encryption password is passed
   * to the job only when encryption is enabled. Other modes only need the masking script
   * generated. Both then continue to the full submit checks.
   */
  protected String handleSubmitJob(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    
    ExportDumpBean ebean = getExportDumpBean(pageInfo);
    
    MaskingJobObject job = getMaskingJobObject(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
    if (bean.getMaskOption().equals("DUMP"))
    {
      if (!bean.getDumpScriptGenerated())
      {
        CMUIUtils.setupMessaging(request, rb, "error", null, "ERRMSG_DUMP_SCRIPT_NOT_GENERATED");
        
        return "/database/masking/maskingWizSchedule";
      }
      if (ebean == null) {
        return null;
      }
      job.setBundleLocation(ebean.getBundleLocation());
      if (ebean.getEnableEncryption()) {
        job.setDumpEncPwd(ebean.getPwd());
      }
      if (!ebean.validateDumpParameters(request, pageInfo.getServletContext())) {
        return "/database/masking/maskingWizSchedule";
      }
      try
      {
        Connection conn = CMDBUtils.getRepConnection(request, context);
        
        ebean.setSpoolName(bean.getSpoolName());
        String s = ebean.prepareAndLoadParamsSql(conn);
        if (!s.equals("SUCCESS"))
        {
          CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, s));
          return "/database/masking/maskingWizSchedule";
        }
      }
      catch (Exception ex)
      {
        s_log.error(ex, ex);
        CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "JOB_DUMP_EXCEPTION", new String[] { ex.getMessage() }));
        
        return "/database/masking/maskingWizSchedule";
      }
      return handleSubmitJob(pageInfo, true);
    }
    if (!bean.getScriptGenerated())
    {
      CMUIUtils.setupMessaging(request, rb, "error", null, "ERRMSG_SCRIPT_NOT_GENERATED");
      
      return "/database/masking/maskingWizSchedule";
    }
    return handleSubmitJob(pageInfo, false);
  }
  
  /**
   * Runs the submit checks in order, stopping at the first failure with a message on the schedule
   * page. The order is: wizard validation, database connection with the entered credentials,
   * masking privileges, capture/STS rules, host credentials and PDP, host verification, spool
   * file, capture directory, SPA task and tuning set, confirmations and tablespace. Only when all
   * pass are the credential references saved and the job submitted. The bean is cleaned up and
   * both connections closed on every exit.
   */
  protected String handleSubmitJob(PageInfo pageInfo, boolean isDumpJob)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    MaskingJobObject job = getMaskingJobObject(pageInfo);
    if ((bean == null) || (job == null)) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    
    DBConnectionFactory factory = null;
    
    Connection repConn = null;
    Connection dbConn = null;
    Hashtable errors = null;
    if (!bean.validated(request, pageInfo.getServletContext())) {
      return "/database/masking/maskingWizSchedule";
    }
    try
    {
      repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
      
      EMCredsSegmentBean dbCredsBean = getDBCredsBean(request);
      
      EMCredentialReference dbRef = dbCredsBean.getCredentialReference();
      
      EMCredential creds = dbRef.getCredential();
      try
      {
        factory = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
        
        dbConn = factory.createConnection(bean.getTargetName(), bean.getTargetType(), creds);
      }
      catch (Exception ex)
      {
        s_log.info(ex, ex);
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        CMUIUtils.setupMessaging(request, rb, "error", null, ex.getMessage());
        return "/database/masking/maskingWizSchedule";
      }
      // The privilege message adds text from TRBMsg entry "5024" after the masking bundle's
      // cannot-execute message.
      if (!bean.dbUserHasMaskingPrivileges((EMConnection)dbConn))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        ResourceBundle trbrb = ResourceBundle.getBundle(TRBMsg.class.getName(), request.getLocale());
        
        Hashtable msgs = new Hashtable();
        msgs.put(CMUIUtils.getDisplayString(rb, "INSUFFICIENT_PRIV"), 
          CMUIUtils.getDisplayString(rb, "CANNOT_EXECUTE_SCRIPT", new String[] { String.valueOf(creds.getAttributeValue("DBUserName")) }) + " " + CMUIUtils.getDisplayString(trbrb, "5024"));
        
        CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
        return "/database/masking/maskingWizSchedule";
      }
      // The job keeps both the credential reference and the username, password and role values
      // read from it.
      job.setDbCredsRef(dbRef);
      
      String userName = String.valueOf(creds.getAttributeValue("DBUserName"));
      
      String password = String.valueOf(creds.getAttributeValue("DBPassword"));
      
      String role = String.valueOf(creds.getAttributeValue("DBRole"));
      
      job.setDbUsername(userName);
      job.setDbPassword(password);
      job.setRole(role);
      
      EMCredsSegmentBean hostCredsBean = getHostCredsBean(request);
      
      EMCredentialReference hostRef = hostCredsBean.getCredentialReference();
      
      EMCredential hostCreds = hostRef.getCredential();
      // Workload capture and SQL tuning set masking require the SYS user; the username comparison
      // ignores case.
      if (((bean.getCaptureFiles()) || (bean.getSTSMask())) && (!userName.equalsIgnoreCase("SYS")))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        ResourceBundle trbrb = ResourceBundle.getBundle(TRBMsg.class.getName(), request.getLocale());
        
        Hashtable msgs = new Hashtable();
        msgs.put(CMUIUtils.getDisplayString(rb, "INSUFFICIENT_PRIV"), CMUIUtils.getDisplayString(rb, "CANNOT_EXECUTE_SCRIPT", new String[] { userName }) + " " + CMUIUtils.getDisplayString(trbrb, "RAT_MASK_PERMISSION_ERROR"));
        
        CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
        
        return "/database/masking/maskingWizSchedule";
      }
      String hostCredType = hostCreds.getCredTypeName();
      if (hostCredType.equals("HostSSHCreds"))
      {
        String m_destinationHostUsername = hostCreds.getTargetUsername();
        bean.setHostUsername(m_destinationHostUsername);
        bean.setFormattedHostUsername(m_destinationHostUsername);
      }
      else
      {
        bean.setHostUsername(String.valueOf(hostCreds.getAttributeValue("HostUserName")));
        bean.setFormattedHostUsername(String.valueOf(hostCreds.getAttributeValue("HostUserName")));
        
        bean.setHostPassword(String.valueOf(hostCreds.getAttributeValue("HostPassword")));
      }
      // The PDP type attribute is a char array and is stored as a String, or null when absent.
      char[] val = hostCreds.getAttributeValue("PDPTYPE");
      bean.setPDPType(val == null ? null : new String(val));
      if (!bean.validatePDP(request, pageInfo.getServletContext())) {
        return "/database/masking/maskingWizSchedule";
      }
      String retErr = null;
      errors = new Hashtable();
      
      boolean invalidHostCred = false;
      boolean noDirOrFilePerm = false;
      
      // With the last argument true, host verification is also asked to check the directory and
      // file setup; the result is "AUTHENTICATED" on success.
      retErr = MaskingUtils.verifyHostCredentials(pageInfo, repConn, job, hostRef, errors, true);
      if (!retErr.equals("AUTHENTICATED"))
      {
        String errMsg = (String)errors.get("VerifyError");
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        // Failures fall into three cases: ERR_HOST_CREDS means bad host credentials,
        // ERRMSG_SCRIPT_INFO_VALIDATION_ERROR means missing directory or file permissions, and any
        // other result is reported as an internal error with the verifier's text.
        if (!(invalidHostCred = retErr.equals("ERR_HOST_CREDS")))
        {
          if (!(noDirOrFilePerm = retErr.equals("ERRMSG_SCRIPT_INFO_VALIDATION_ERROR"))) {
            if (retErr == null)
            {
              CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "INTERNAL_ERROR_OCCURRED", new String[] { errMsg }));
              
              return "/database/masking/maskingWizSchedule";
            }
          }
        }
        if (invalidHostCred)
        {
          CMUIUtils.setupMessaging(request, rb, "error", null, 
            CMUIUtils.getDisplayString(rb, "ERR_HOST_CREDS") + errMsg);
          return "/database/masking/maskingWizSchedule";
        }
        if (noDirOrFilePerm)
        {
          CMUIUtils.setupMessaging(request, rb, "error", null, 
            CMUIUtils.getDisplayString(rb, "ERRMSG_SCRIPT_INFO_VALIDATION_ERROR", new String[] { errMsg }));
          
          return "/database/masking/maskingWizSchedule";
        }
        CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "INTERNAL_ERROR_OCCURRED", new String[] { errMsg }));
        
        return "/database/masking/maskingWizSchedule";
      }
      job.setHostCredsRef(hostRef);
      
      String spoolFileName = bean.getSpoolFileNameFromRepositoryScript();
      // A script job needs the spool file name read from the repository script; dump jobs skip
      // this check.
      if (!isDumpJob) {
        if (spoolFileName == null)
        {
          ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
          
          CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERRMSG_UNABLE_TO_GET_SPOOL_FILE_NAME"));
          
          return "/database/masking/maskingWizSchedule";
        }
      }
      if ((bean.getCaptureFiles()) && ((bean.getDirectoryObject() == null) || (bean.getDirectoryObject().trim().equals(""))))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERROR_NO_CAPDIR"));
        
        return "/database/masking/maskingWizSchedule";
      }
      if ((bean.getSPATrial()) && ((bean.getTaskName() == null) || (bean.getTaskName().trim().equals(""))))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERROR_NO_TASKNAME"));
        
        return "/database/masking/maskingWizSchedule";
      }
      if ((bean.getSPATrial()) && ((bean.getStsName() == null) || (bean.getStsName().trim().equals(""))))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERROR_NO_TUNINGSET"));
        
        return "/database/masking/maskingWizSchedule";
      }
      // An existing SPA task name is only an error when not resuming a job.
      if ((bean.getSPATrial()) && (!bean.getResumeJob()) && (!job.validateSPATaskName(dbConn)))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERROR_TASK_EXIST"));
        
        return "/database/masking/maskingWizSchedule";
      }
      // The mask confirmation checkbox is required for script jobs submitted through
      // submitConfirmedJob; the plain submitJob event and dump jobs skip it.
      String event = request.getParameter("event");
      if ((!isDumpJob) && 
        (!bean.getCheckMask()) && (!"submitJob".equals(event)))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        Hashtable msgs = new Hashtable();
        msgs.put(CMUIUtils.getDisplayString(rb, "CONFIRM_MASK"), CMUIUtils.getDisplayString(rb, "CONFIRM_MASK_REQUIRED"));
        
        request.setAttribute("checkMaskMsgType", "error");
        request.setAttribute("checkMaskMsg", CMUIUtils.getDisplayString(rb, "CONFIRM_MASK_REQUIRED"));
        
        CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
        
        return "/database/masking/maskingWizSchedule";
      }
      if ((bean.getNeedPrePostMaskScriptCheck()) && (!bean.getCheckPrePostMask()))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        Hashtable msgs = new Hashtable();
        msgs.put(CMUIUtils.getDisplayString(rb, "CONFIRM_MASK"), CMUIUtils.getDisplayString(rb, "CONFIRM_PRE_POST_MASK_REQUIRED"));
        
        request.setAttribute("checkPrePostMaskMsgType", "error");
        request.setAttribute("checkPrePostMaskMsg", CMUIUtils.getDisplayString(rb, "CONFIRM_PRE_POST_MASK_REQUIRED"));
        
        CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
        
        return "/database/masking/maskingWizSchedule";
      }
      // Tablespace options "2" and "3" both need a custom tablespace name.
      if ((("3".equals(bean.getTbpsOption())) || ("2".equals(bean.getTbpsOption()))) && (
        (bean.getCustTbpsName() == null) || ("".equals(bean.getCustTbpsName()))))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        Hashtable msgs = new Hashtable();
        msgs.put(CMUIUtils.getDisplayString(rb, "CONFIRM_MASK"), CMUIUtils.getDisplayString(rb, "CUSTOM_TABLE_SPACE_REQD"));
        
        request.setAttribute("tbspNameMsgType", "error");
        request.setAttribute("tbspNameMsg", CMUIUtils.getDisplayString(rb, "CUSTOM_TABLE_SPACE_REQD"));
        
        CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
        
        return "/database/masking/maskingWizSchedule";
      }
      // The database and host credential references are saved through the security context's
      // connection, with a commit after each.
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      Connection conn = EMSecurityContext.getConnection();
      String refGuid = cs.saveCredentialReference(conn, dbRef);
      conn.commit();
      
      refGuid = cs.saveCredentialReference(conn, hostRef);
      conn.commit();
      
      // Submission itself is shared with the jobConfirmed event. Its redirect to the masking page,
      // set as a page forward, overrides the schedule page returned below.
      handleSubmitConfirmed(pageInfo);
    }
    catch (Exception e)
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
      
      CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERRMSG_SUBMIT_JOB_EXCEPTION", new String[] { e.getMessage() }));
      
      s_log.error(e, e);
      
      return "/database/masking/maskingWizSchedule";
    }
    finally
    {
      bean.cleanup();
      
      JDBCUtil.close(repConn);
      JDBCUtil.close(dbConn);
    }
    return "/database/masking/maskingWizSchedule";
  }
  
  /**
   * Submits the masking job and redirects to the masking page for the target. The job run link is
   * cached under VIEW_JOB_DETAILS for that page to show. DUMP mode submits a dump job, stopping if
   * directory creation failed, and other modes submit with the repository spool file name. A
   * missing execution id or any exception keeps the user on the schedule page.
   */
  protected String handleSubmitConfirmed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      MaskingBean bean = (MaskingBean)getBean(pageInfo);
      
      ExportDumpBean ebean = getExportDumpBean(pageInfo);
      
      MaskingJobObject job = getMaskingJobObject(pageInfo);
      
      Hashtable errors = null;
      String spoolFileName = bean.getSpoolFileNameFromRepositoryScript();
      
      String[] jobExecIds = null;
      if (bean.getMaskOption().equals("DUMP"))
      {
        errors = new Hashtable();
        jobExecIds = job.submitDumpMaskingJob(pageInfo.getServletRequest(), pageInfo.getServletContext(), ebean, errors);
        // A present, non-blank "DIR_CREATION_FAILED" entry stops the flow here.
        String errMsg = (String)errors.get("DIR_CREATION_FAILED");
        if ((errMsg != null) && !(errMsg.trim().equals("")))
        {
          ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
          CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERRMSG_SUBMIT_JOB_EXCEPTION", new String[] { errMsg }));
          
          return "/database/masking/maskingWizSchedule";
        }
      }
      else
      {
        jobExecIds = job.submitMaskingJob(pageInfo, spoolFileName);
      }
      // Index 1 of the submit result holds the execution id used for the job link.
      String execId = jobExecIds[1];
      if ((execId == null) || (execId.trim().length() == 0))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERRMSG_UNABLE_TO_SUBMIT_MASKING_JOB"));
        
        return "/database/masking/maskingWizSchedule";
      }
      String jobLink = getJobLinkURL(pageInfo, execId, bean.getJobName());
      
      DefinitionsController.saveIntoCache(pageInfo, "VIEW_JOB_DETAILS", jobLink);
      
      setPageForward(pageInfo, new PageForward(MaskingLinkUtils.getDataMaskingPageURL(pageInfo, bean.getTargetName(), bean.getTargetType()), true));
      
      bean.setResumeJob(false);
      
      return null;
    }
    catch (Exception e)
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
      CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERRMSG_SUBMIT_JOB_EXCEPTION", new String[] { e.getMessage() }));
      
      s_log.error(e, e);
      
      e.printStackTrace();
    }
    return "/database/masking/maskingWizSchedule";
  }
  
  /**
   * Submits the script-generation job using database credentials only. At least one of the
   * generate-mask and generate-dump-mask-script options must be chosen. On success the run link is
   * cached under VIEW_GEN_DUMPJOB_DETAILS and the user is redirected to the masking page. Cleanup
   * and connection closing happen on every exit.
   */
  protected String handleSubmitGenJob(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    MaskingJobObject job = getMaskingJobObject(pageInfo);
    if ((bean == null) || (job == null)) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    
    DBConnectionFactory factory = null;
    
    Connection repConn = null;
    Connection dbConn = null;
    Hashtable errors = null;
    if (!bean.validated(request, pageInfo.getServletContext())) {
      return "/database/masking/maskingWizGenerateSchedule";
    }
    try
    {
      repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
      
      EMCredsSegmentBean dbCredsBean = getDBCredsBean(request);
      
      EMCredentialReference dbRef = dbCredsBean.getCredentialReference();
      
      EMCredential creds = dbRef.getCredential();
      try
      {
        factory = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
        
        dbConn = factory.createConnection(bean.getTargetName(), bean.getTargetType(), creds);
      }
      catch (Exception ex)
      {
        s_log.info(ex, ex);
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        
        CMUIUtils.setupMessaging(request, rb, "error", null, ex.getMessage());
        return "/database/masking/maskingWizGenerateSchedule";
      }
      job.setDbCredsRef(dbRef);
      
      String userName = String.valueOf(creds.getAttributeValue("DBUserName"));
      
      String password = String.valueOf(creds.getAttributeValue("DBPassword"));
      
      String role = String.valueOf(creds.getAttributeValue("DBRole"));
      
      job.setDbUsername(userName);
      job.setDbPassword(password);
      job.setRole(role);
      
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      Connection conn = EMSecurityContext.getConnection();
      cs.saveCredentialReference(conn, dbRef);
      conn.commit();
      String[] jobExecIds = null;
      if ((bean.getGenDumpMaskScript()) || (bean.getGenMask()))
      {
        jobExecIds = job.submitDumpGenerateScriptJob(pageInfo, null);
        
        String execId = jobExecIds[1];
        if ((execId == null) || (execId.trim().length() == 0))
        {
          ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
          
          CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERRMSG_UNABLE_TO_SUBMIT_MASKING_JOB"));
          
          return "/database/masking/maskingWizGenerateSchedule";
        }
        String jobLink = getJobLinkURL(pageInfo, execId, bean.getJobName());
        
        DefinitionsController.saveIntoCache(pageInfo, "VIEW_GEN_DUMPJOB_DETAILS", jobLink);
        
        setPageForward(pageInfo, new PageForward(MaskingLinkUtils.getDataMaskingPageURL(pageInfo, bean.getTargetName(), bean.getTargetType()), true));
        
        return null;
      }
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
      
      CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "SELECT_ATLEAST_ONE_JOB"));
      
      return "/database/masking/maskingWizGenerateSchedule";
    }
    catch (Exception e)
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
      CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "ERRMSG_SUBMIT_JOB_EXCEPTION", new String[] { e.getMessage() }));
      
      s_log.error(e, e);
    }
    finally
    {
      bean.cleanup();
      
      JDBCUtil.close(repConn);
      JDBCUtil.close(dbConn);
    }
    return "/database/masking/maskingWizGenerateSchedule";
  }
  
  /**
   * Leaves the group-mask step only when the bean accepts and saves the posted group mask;
   * otherwise the group page is shown again with its messages.
   */
  private String handleDefineGroupMaskOK(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    if (bean.saveGroupMask(pageInfo.getServletRequest()))
    {
      bean.setIsBranchedStepRule(false);
      
      return "/database/masking/maskingWizDefinition";
    }
    return "/database/masking/defineGroupMask";
  }
  
  /**
   * Leaves the group-mask step without saving the group.
   */
  private String handleDefineGroupMaskCancel(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    bean.setIsBranchedStepRule(false);
    
    return "/database/masking/maskingWizDefinition";
  }
  
  /**
   * The new format choice is already on the bean from onSubmitForm; the group page is redisplayed
   * to reflect it.
   */
  private String handleChangeGroupMaskFormat(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    return "/database/masking/defineGroupMask";
  }
  
  /**
   * Loads the columns of the table named for group masking; an exception counts as an invalid
   * table and queues an error. The group page is shown either way.
   */
  private String handleUseSpecifiedTable(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    boolean tableValid = false;
    try
    {
      tableValid = bean.initMaskTableColumns();
    }
    catch (Exception e)
    {
      tableValid = false;
    }
    if (!tableValid)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
      
      CMUIUtils.setupMessaging(request, rb, "error", null, CMUIUtils.getDisplayString(rb, "MSKGRPERR_MASKING_TABLE_INVALID"));
    }
    return "/database/masking/defineGroupMask";
  }
  
  /**
   * Adds the column posted in maskGroupAddColumn to the group and redisplays the group page.
   */
  private String handleAddColumnToGroup(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    
    bean.addColumnToGroup(request.getParameter("maskGroupAddColumn"));
    
    return "/database/masking/defineGroupMask";
  }
  
  private String handleRemoveColumnFromGroup(PageInfo pageInfo)
  {
    MaskingBean bean = (MaskingBean)getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    
    bean.removeColumnFromGroup(request.getParameter("column"));
    
    return "/database/masking/defineGroupMask";
  }
  
  /**
   * Caches the ORA error text under DATA_VAULT_ENABLED for the definitions page and sets a
   * redirect there; callers return null so this forward is used.
   */
  private void returnToDefinitionsController(SQLException ex, PageInfo pageInfo)
  {
    DefinitionsController.saveIntoCache(pageInfo, "DATA_VAULT_ENABLED", MaskingUtils.getORAErrMessage(ex.getMessage(), 2));
    
    setPageForward(pageInfo, new PageForward(MaskingLinkUtils.getDataMaskingDefinitionsPageURL(pageInfo), true));
  }
  
  /**
   * Returns {target name, target type} from the target and type parameters. For a consolidated
   * database these are replaced by cmeTarget and cmeType, either of which can be null. If the
   * consolidation check throws, the error is logged and the plain target and type are kept.
   */
  private static String[] getTargetInfo(HttpServletRequest request)
  {
    String[] targetInfo = new String[2];
    targetInfo[0] = request.getParameter("target");
    targetInfo[1] = request.getParameter("type");
    try
    {
      if ((targetInfo[0] != null) && (targetInfo[1] != null) && (TargetUtils.isConsolidatedDB(targetInfo[0], targetInfo[1])))
      {
        targetInfo[0] = request.getParameter("cmeTarget");
        targetInfo[1] = request.getParameter("cmeType");
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
    return targetInfo;
  }
}
