/*
 * Drives the AWR baseline pages: the create wizard (interval type, then single or repeating
 * settings, then apply), the edit page and the details view. getMode works out the mode from the
 * event, state and pageName parameters, and getBeanName uses that mode to pick the cache key, so
 * each existing baseline (by oid) gets its own cached BaselineBean while creation shares one.
 * onEvent dispatches on the event, onSubmitForm copies request values into the bean that matches
 * the current page, and setRequestAttributes exposes the beans to the page. A time picker cached
 * under "timePickerKey" is built by populatePageSegmentBeans, attached to the TIMEPICKER_SEGMENT,
 * and read back by onSubmitForm for single-interval settings.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.instance.baseline.BaselineBean;
import oracle.sysman.emo.adm.instance.baseline.BaselineConst;
import oracle.sysman.emo.adm.instance.baseline.BaselineDetailsBean;
import oracle.sysman.emo.adm.instance.baseline.BaselineRepeatingSettingBean;
import oracle.sysman.emo.adm.instance.baseline.BaselineSettingBean;
import oracle.sysman.emo.adm.instance.baseline.BaselineSingleSettingBean;
import oracle.sysman.emo.perf.bean.TimePickerImpl;
import oracle.sysman.emo.perf.bean.TimePickerWaitsBean;

/**
 * AWR Baseline Controller
 * Responsible for creating data for the following pages
 *      1)Baseline Creation Page
 *      2)Baseline Details Page
 */


public class AwrBaselineController extends DBController implements BaselineConst
{



  ///////////////////////////////////////////////////////////////////
  // PRIVATE CONTROLLER HELPER METHODS
  ///////////////////////////////////////////////////////////////////

  private String getObjectID(PageInfo pageInfo) {
      // A missing oid becomes the empty string, so bean names and object lookups never receive
      // null.
      HttpServletRequest request = pageInfo.getServletRequest();
      String objectID = request.getParameter("oid");
      if (objectID == null) {
        objectID = "";
      }
      return objectID;
  }


  private String getBeanName(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();

      String mode = getMode(pageInfo);
      String name = BaselineBean.class.getName();
      // Only edit and view keys carry the oid, e.g. oid "42" gives the class name followed by
      // "_42"; create mode always uses the bare class name.
      if ("edit".equals(mode) || "view".equals(mode)) {
        name = name + "_" + getObjectID(pageInfo);
      } 
      return name;
  }

  
  private BaselineBean createBaselineBean(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      BaselineBean bean = null;
      String mode = getMode(pageInfo);
      try
      {
        // Edit and view load the existing baseline identified by oid and bind it to the current
        // instance; every other mode gets a new object for creation.
        if ("edit".equals(mode) || "view".equals(mode)) {
          AdminObjectContext ctx = new AdminObjectContext();
          bean = (BaselineBean) AdminObjectFactory.getExistingObject
                                                  (BaselineBean.class.getName(), getObjectID(pageInfo), ctx, false);
          bean.setInstance(BaseController.getInstance(pageInfo));
        } else {
          bean = (BaselineBean) AdminObjectFactory.getObjectForCreate(BaselineBean.class.getName());
        }
        bean.setEMConnection(getEMConnection(pageInfo));
        bean.setLocale(NLSUtil.getClientLocale(request));
        bean.initializeAll();
      }
      catch (Exception aoe)
      {
        ResourceBundle bundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
        Hashtable hashtable = new Hashtable();
        String title = bundle.getString("2200");
        hashtable.put("titleText", title);
        hashtable.put("mainText", aoe.toString());
        request.setAttribute("errors", hashtable);
      }
      return bean;
  }



  ///////////////////////////////////////////////////////////////////
  // PROTECTED CONTROLLER METHODS
  ///////////////////////////////////////////////////////////////////

  protected Object getMainBean(PageInfo pageInfo)
  {
    return getBean(pageInfo);
  }


  protected Object getBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String cacheName = getBeanName(pageInfo);
    BaselineBean bean = null;

    // A create event always starts with a fresh bean instead of a cached one.
    if (!"create".equals(event)) {
        bean = (BaselineBean) getCachedObject(pageInfo, cacheName);
    }
    
    // Return new bean if none is currently cached
    if (bean == null) {
        // Only a non-null bean is cached, so a failed creation is retried on the next request.
        bean = createBaselineBean(pageInfo);
        if (bean != null) {
            setCachedObject(pageInfo, cacheName, bean);
        }
    } else if ("edit".equals(event)) {
        // Editing the baseline.  If the existing bean has not been initialized, 
        // then go fetch a bean that has been.
        if (!bean.isInitialized()) {
            removeCachedObject(pageInfo, cacheName);
            bean = createBaselineBean(pageInfo);
            setCachedObject(pageInfo, cacheName, bean);            
        }
    }

    return bean;
  }


  /**
   * Precedence: event "edit" gives edit and "goto" gives view; otherwise the "state" parameter is
   * used; otherwise event "view" gives view; otherwise the pageName selects view or edit; anything
   * left is create. E.g. event "applyCreate" with no state and pageName ".../baselineEdit" gives
   * edit.
   */
  private String getMode(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String mode = null;
      String event = request.getParameter("event");
      if ("edit".equals(event)) {
        mode = "edit";
      } 
      if ("goto".equals(event)) {
        mode = "view";
      }
      if (mode == null) {
          mode = request.getParameter("state");
      }
      if (mode == null) {
      // Do a quick check
          if (event != null) {
              if ("view".equals(event) || "goto".equals(event)) {
                  mode = "view";
              }
          }
          // Determine the mode based on the page name
          if (mode == null) {
              String pname = request.getParameter("pageName");
              if ("/database/instance/baseline/baselineView".equals(pname) ) {
                mode = "view";
              } else if ("/database/instance/baseline/baselineEdit".equals(pname)) {
                  mode = "edit";
              } 
          } 
          if (mode == null) {
            mode = "create";
          }

      }
      return mode;
  }


  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames) {
      Object bean = getBean(pageInfo);

      if (bean == null)
      {
          return null;
      }

      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      // The bean that receives request values depends on the page: the repeating settings page
      // fills the setting bean, the single settings page first attaches the cached time picker and
      // then fills the setting bean, and any other page fills the baseline bean itself.
      if ("/database/instance/baseline/baselineSettingRepeating".equals(pageName)) {
          bean = (Object) ((BaselineBean) bean).getSettingBean();
      } else {
          if ("/database/instance/baseline/baselineSettingSingle".equals(pageName)) { 
              // Reads the time picker under the same class name and "timePickerKey" that
              // populatePageSegmentBeans stores it with.
              TimePickerImpl timePicker = (TimePickerImpl) RootController.getCachedObject(pageInfo, TimePickerImpl.class.getName(), "timePickerKey");
          
              ((BaselineBean) bean).setTimePickerBean(timePicker);
              bean = (Object) ((BaselineBean) bean).getSettingBean();
          }
      }

      Hashtable errors = new Hashtable();

      if (null != checkboxNames)
      {
      	BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
      }
      else
      {
      	BeanUtils.setPropertiesFromRequest(bean, request, errors);
      }

      // Errors from copying the properties are returned before any validation runs.
      if (errors != null && !errors.isEmpty())
      {
        return errors;
      }

      String event = request.getParameter("event");
      // Handle Validation
      if ((bean instanceof Validation) && "applyCreate".equals(event)) {

              ((Validation) bean).validate(errors); 
              
              errorsSetup(errors, request);
      }
      return errors;
  }

  /**
   * Expects validate to leave resource keys under "field" and "errorMsgID". Both are replaced by
   * one entry that maps the localized field label to the localized message, and a localized title
   * and main text are added.
   */
  private void errorsSetup(Hashtable errors, HttpServletRequest request) {

    if (errors != null && !errors.isEmpty())
    {
        // Obtain the localized message resources for shared strings.
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        // Populate the localized message resources for the dbObject.
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
        errors.put(rb.getString((String) errors.get("field")), rb.getString((String) errors.get("errorMsgID")));
        errors.remove("field");
        errors.remove("errorMsgID");
    } 
  }

  /**
   * The baseline view URL, built with the original cancelURL, becomes the cancel URL of the report
   * page, so leaving the report returns to the baseline details.
   */
  private String getReportLink(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String contextPath = request.getContextPath();
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      String oid = request.getParameter("oid");

      String cancelUrl = request.getParameter("cancelURL");

      String reportCancelUrl = LinkingUtil.getAwrBaselineURL(contextPath, "view", target, type, oid, cancelUrl);
      return LinkingUtil.getAwrBaselineReportURL(contextPath, "createReport", target, type, oid, reportCancelUrl);
  }


  protected String getTimePickerReturnPage(PageInfo pageInfo) {
    return "/database/instance/baseline/baselineSettingSingle";
  }


  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {

      HttpServletRequest request = pageInfo.getServletRequest();

      String returnPage = null;
      String targetType = request.getParameter("type");
      // The target type from the request is pushed into the bean before every event is dispatched.
      BaselineBean basebean = (BaselineBean)getBean(pageInfo);
      if (basebean != null) {
          basebean.setTargetType(targetType);
      }

      // Both "create" and "intvl_back" lead to the first wizard step, the interval type page.
      if (!(event.equals("create")) && !(event.equals("intvl_back")))
      {
        if (event.equals("goto"))
        {
            return handleGoto(pageInfo);
        }
        else if (event.equals("edit"))
        {
            returnPage = "/database/instance/baseline/baselineEdit";
            Help.setHelpTopic(request, "oemdba_consens_edit_baseline_page");
        }
        else if(event.equals("view"))
        {
            String name = getBeanName(pageInfo);
            // Dropping the cached bean makes the next getBean, called from setRequestAttributes,
            // build a fresh one for the details page.
            removeCachedObject(pageInfo, name);
            
            request.setAttribute("reportLink", getReportLink(pageInfo));
            returnPage = "/database/instance/baseline/baselineView";
            Help.setHelpTopic(request, "oemdba_consens_baseline_details_page");
        }
        else if(event.equals("intvl_continue"))
        {
            BaselineBean bean = (BaselineBean)getBean(pageInfo);

            // Save form data for baseline bean
            onSubmitForm(pageInfo);

            // Initialize setting bean for either single or repeating baseline.
            BaselineSettingBean settingBean = null;
            
            // Interval type 0 selects the single settings page and 1 the repeating one. Any other
            // value leaves both the setting bean and returnPage null, so the inherited onEvent
            // decides the page.
            if (bean.getIntervalType() == 0) {
                settingBean = new BaselineSingleSettingBean(bean);
                returnPage = "/database/instance/baseline/baselineSettingSingle";            
            } else if (bean.getIntervalType() == 1) {
                settingBean = new BaselineRepeatingSettingBean(bean);
                returnPage = "/database/instance/baseline/baselineSettingRepeating";
            }
            // Place the specialized setting bean into the Baseline bean for later use.
            bean.setSettingBean(settingBean);
            Help.setHelpTopic(request, "oemdba_consens_create_baseline_page");
        }

        // Handle Baseline Creation and Modification through the onApply mechanism
        else if(event.equals("applyCreate")) {
            // handleApply runs the inherited apply and leaves any failures in the "errors" request
            // attribute, which is checked below.
            returnPage = super.handleApply(pageInfo);

            Hashtable createErrors = (Hashtable)request.getAttribute("errors");
            String mode = getMode(pageInfo);

            // After a successful create, the confirmation goes into the session rather than the
            // request. It is worded for a template or a baseline according to getIsTemplate.
            if ("create".equals(mode) && ((createErrors == null || createErrors.isEmpty())))
              {
                BaselineBean bean = (BaselineBean) getBean(pageInfo);
                String confirmMsgID = bean.getIsTemplate() ?
                  "SUCCESS_AWR_BSLN_TMPLT_CREATE" : "SUCCESS_AWR_BASELINE_CREATE";
                  
                  Hashtable info = new Hashtable();
                  ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
                  info.put("titleText", rb.getString("CONFIRMATION"));
                  info.put("mainText", rb.getString(confirmMsgID));

                  HttpSession session = request.getSession(true);
                  session.setAttribute("applyCreateInfo", info);

              } else if("edit".equals(mode) && ((createErrors == null || createErrors.isEmpty()))) {
                  BaselineBean bean = (BaselineBean) getBean(pageInfo);
                  ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                        request);
                  // The modify message is formatted with arguments "" and the baseline name, so
                  // placeholder {1} receives the name.
                  MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo));
                  Object args[] = { "", bean.getBaselineName() };
                  String msg = msgFmt.format(args);
                  Hashtable info = new Hashtable();

                  info.put("titleText", rb.getString("UPDATE_MESSAGE"));
                  info.put("mainText", msg);

                  request.setAttribute("info", info);
              }
            }
      } else {
        // Initial step of creating baseline
        returnPage = "/database/instance/baseline/baselineIntervalType";
        Help.setHelpTopic(request, "oemdba_consens_create_baseline_page");
    }
    //
    // If returnPage is null let DBController attempt to handle.
    //
    if (returnPage == null)   {
        returnPage = super.onEvent(event, pageInfo);
    }

    return returnPage;
  }


  /**
   * Reads "value" as the first row of the error details; a missing or non-numeric value leaves it
   * at 0, since parseInt throws NumberFormatException on both. A fresh bean always replaces the
   * cached one, and any exception is only printed.
   */
  public void onGoto(PageInfo pageInfo)
      {
        try {
          HttpServletRequest request = pageInfo.getServletRequest();

          int start = 0;

          try
          {
            String s = request.getParameter("value");
            start = Integer.parseInt(s);
          }
          catch (NumberFormatException e)
          {
          }

          BaselineBean bean = createBaselineBean(pageInfo);
          String name = getBeanName(pageInfo);
          setCachedObject(pageInfo, name, bean);

          BaselineDetailsBean dbAlertsBean = bean.getDetailsBean();
          dbAlertsBean.setStartErrorDetails(start);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
  }


  //
  // Sets the attributes required for rendering the page.
  //
  protected void setRequestAttributes(PageInfo pageInfo)
  {
      super.setRequestAttributes(pageInfo);

      HttpServletRequest request = pageInfo.getServletRequest();
      String mode = getMode(pageInfo);
      request.setAttribute("state", mode);

      BaselineBean bean = (BaselineBean) getBean(pageInfo);
      request.setAttribute("baselineBean", bean);
      // Only edit and view expose the oid and the details bean; create mode sets just the state,
      // the baseline bean and the instruction text.
      if ("edit".equals(mode) || "view".equals(mode)) {
        request.setAttribute("oid", getObjectID(pageInfo));
        BaselineDetailsBean detailsBean = bean.getDetailsBean();
        request.setAttribute("baselineDetailsBean", detailsBean);
      } 
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      request.setAttribute("selectTimePeriodInstruction", rb.getString("SELECT_TIME_PERIOD_INST"));
  }


  protected boolean isLaunchingPageWithTimePicker(HttpServletRequest request) {
      String event = request.getParameter("event");
      String pageName = request.getParameter("pageName");

      // The time picker is needed when continuing from the interval type step or when the single
      // settings page is the current page.
      return "intvl_continue".equals(event) || 
             "/database/instance/baseline/baselineSettingSingle".equals(pageName);
  }

/**
 * We need to build page segments for request that is used to built the creation/
 * editing wizard page.
 */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean modalDialog)
  {
    String event = request.getParameter("event");
    String eventSource = request.getParameter("source");

    // Only create page segment for event relevant to time picker processing
    if (!TimePickerSegmentHandler.isTimePickerEvent(event, eventSource) && !isLaunchingPageWithTimePicker(request))
      return; // nothing to do


    // The time picker is built once per cache key and reused afterwards. If building it fails, an
    // error record is set and the uncached picker is still attached, so the next request builds it
    // again.
    TimePickerImpl timePicker = (TimePickerImpl) getCachedObject(request.getSession().getServletContext(), request, 
                                                                 TimePickerImpl.class.getName(), "timePickerKey");

    if (timePicker == null) {
        timePicker = new TimePickerImpl();

        TimePickerWaitsBean waitsBean = new TimePickerWaitsBean();
        try {
            timePicker.setWaitsBean(waitsBean);
            timePicker.setLocale(request.getLocale());
            timePicker.init(RootController.getEMConnection(request));
            waitsBean.setInstance(BaseController.getInstance(request));
            
            // If Time Picker has not created yet, set to default value
            waitsBean.setDefaultTimeRange(11, 24);  

            TimePickerSegmentHandler.setupWaitsBean(timePicker, request.getLocale());
            TimePickerSegmentHandler.resetSnapshotIcons(timePicker, request.getLocale());

            setCachedObject(request.getSession().getServletContext(), request,
                            TimePickerImpl.class.getName(), "timePickerKey", timePicker);

        }
        catch (Exception aoe)
        {
            ResourceBundle bundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
            Hashtable hashtable = new Hashtable();
            String title = bundle.getString("2200");
            hashtable.put("titleText", title);
            hashtable.put("mainText", aoe.toString());
            request.setAttribute("errors", hashtable);
        }
    }

    // Attach the time picker to the time picker page segment.
    PageSegmentContext psc = getPageSegmentContext(request, "TIMEPICKER_SEGMENT", null);
    // A null context means the requested page has no TIMEPICKER_SEGMENT.
    if (psc == null)
      return; // not creation/modification page
    psc.setPageSegmentBean(timePicker);

  }

  /**
   * Return header to be used for the launching page.
   *
   * @param pageInfo PageInfo
   *
   * @return Title
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    // Edit mode takes the bean's edit header and view mode the details header; create uses the
    // localized "BSLN" string.
    String text = "";
    BaselineBean bean = (BaselineBean) getBean(pageInfo);
    final String mode = getMode(pageInfo);  
    HttpServletRequest request = pageInfo.getServletRequest();
    if ("edit".equals(mode)) {
        return bean.getEditHeader();
    } else if ("view".equals(mode)) {
        return bean.getDetailsBean().getHeader();
    } else {
        ResourceBundle bundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
        text = bundle.getString("BSLN");
    }
    return text;  
  }
  

  /**
   * Breadcrumbs run from the target links to the Workload Repository page, then the AWR baselines
   * page, ending in plain text labelled with the localized "BSLN" string.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Vector vector = new Vector();
      ResourceBundle resourcebundle = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

      DBMonitoringLinkFactory.addTargetLinks(pageInfo, vector, 4);
      DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, vector);
      DBMonitoringLinkFactory.addAwrBaselinesPage(pageInfo, vector);
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo, vector, resourcebundle.getString("BSLN"));

      Link[] links = new Link[vector.size()];
      vector.copyInto(links);
      return links;
  }



}
