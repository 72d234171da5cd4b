/*
 * Serves the AWR baselines list page for a database target by dispatching on the "event" request
 * parameter in handleEvent. RAC targets are sent straight to a separate RAC baselines page; every
 * other event either returns a PageForward to another page or falls through to
 * setRequestAttributes and a JSP file name. Per-user table state lives in a BaselinesBean that
 * getBean builds on first use and caches under its class name, and removeBean drops it so the next
 * getBean rebuilds it from the database. Row actions first call onChooseAction to record the
 * selected row as the chosen baseline, and the onXxx helpers then read that baseline's ID, name or
 * type from the bean.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.baseline.BaselineConst;
import oracle.sysman.emo.adm.instance.baseline.BaselinesBean;

/**
 * Has no instance fields: user-specific data is kept in the cached BaselinesBean or in request and
 * session attributes, and the only static fields are the default page path and the logger.
 */
public class AwrBaselinesController extends DBController implements BaselineConst
{
  /**
   * JSP path that handleEvent renders unless an event returns a forward or switches to the delete
   * confirmation or STS naming page.
   */
  private static final String DEFAULT_PAGE =
                                "/database/instance/baseline/baselines";

  //-----------------------------------------------------------------------
  // Handles Entry Point Construction and Execution
  //-----------------------------------------------------------------------
  @Override
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    // Returns the key unchanged and adds nothing from pageInfo, so the cache entry name is exactly
    // the class name that getBean and removeBean pass in.
    return key;
  }

  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    // First check if this bean is in the session.
    String name = BaselinesBean.class.getName();
    BaselinesBean bean = (BaselinesBean)getCachedObject(pageInfo, name);
    // The bean is built only on a cache miss, so target, type, locale and RAC flag are read from
    // this request once and reused until a refresh or doLoad event removes the bean.
    if (bean == null) {
      // Do we need to build this bean from scratch ?
      HttpServletRequest request = pageInfo.getServletRequest();
      bean = new BaselinesBean();
      bean.setLocale(NLSUtil.getClientLocale(request));
      bean.setTargetName(request.getParameter("target"));
      bean.setTargetType(request.getParameter("type"));
      bean.setContextPath(request.getContextPath());
      bean.setIsRac(isRac(pageInfo));
      try
      {
        // A failure here is only logged; the bean is still cached below and returned, and it stays
        // until a refresh or doLoad event removes it.
        bean.initialize(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        logStackTrace(e);
      }
      // Put this bean in the session
      setCachedObject(pageInfo, name, bean);
    }
    return bean;
  }

  protected void removeBean(PageInfo pageInfo)
  {
    String name = BaselinesBean.class.getName();
    BaselinesBean bean = (BaselinesBean)getCachedObject(pageInfo, name);
    if (bean != null)
    {
      // After removal the next getBean call builds and initializes a new bean, which is how
      // refresh, doLoad and a successful delete reload the list.
      removeCachedObject(pageInfo, name);
    }
  }


  /**
   * Stores the baseline selected in the table as the chosen baseline.
   * Used by all actions in the dropdown choice.
   */
  protected void onChooseAction(PageInfo pageInfo)
  {
     // -1 means no row was submitted, and in that case the previously chosen baseline, if any,
     // stays in the bean.
     int selectedIndex = getSelectedIndex(pageInfo);
     if ( selectedIndex != -1 )
     {
       BaselinesBean bean = (BaselinesBean) getBean(pageInfo);
       // The index is absolute across the whole data source, not relative to the visible page of
       // rows.
       bean.setChosenBaseline(bean.getBaselinesDataSource().getObjectAt(selectedIndex));
     }
  }
  
  protected int getSelectedIndex(PageInfo pageInfo)
  {
     // Get the baseline that was selected.
     HttpServletRequest request = pageInfo.getServletRequest();
     // The submitted value is the row's position within the currently visible page of the table.
     String sSelectedIndex = request.getParameter("baselinesUIDataSource:selected");
     if (sSelectedIndex != null)
     {
       BaselinesBean bean = (BaselinesBean) getBean(pageInfo);
       int selectedIndex = Integer.parseInt(sSelectedIndex);
       // Converts a visible-row position to an absolute index, e.g. selected row 2 with first
       // visible row 10 gives 12; a non-numeric value makes Integer.parseInt throw
       // NumberFormatException.
       return selectedIndex + bean.getBaselinesUIDataSource().getIndexOfFirstVisibleRow();
     }
     return -1;
  }
  
  protected PageForward onEdit(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    BaselinesBean bean =  (BaselinesBean) getBean(pageInfo);
    // Uses the ID of the baseline recorded by onChooseAction, which handleEvent calls before this
    // method.
    String oid = bean.getBaselineID().toString();
    String url = LinkingUtil.getAwrBaselineURL(
       request.getContextPath(),  "edit",
           request.getParameter("target"),request.getParameter("type"), oid);
    return new PageForward(url, true);
  }

  // Returns the cancel URL leading back to the baselines page
  private String  _getCancelURL(String contextPath, String event, String target,
                                 String type)
  {
    // Always builds a baselines-page URL with event doLoad, so returning through it removes and
    // rebuilds the bean; the event argument is not used.
    return LinkingUtil.getAwrBaselinesURL(contextPath, "doLoad",
                                                  target, type);
  }

  protected PageForward onView(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    BaselinesBean bean =  (BaselinesBean) getBean(pageInfo);
    String oid = bean.getBaselineID().toString();
    String cancelUrl = _getCancelURL(request.getContextPath(), "doLoad",
            request.getParameter("target"),request.getParameter("type"));
    // Unlike onEdit, the view page also gets a cancel URL leading back here.
    String url = LinkingUtil.getAwrBaselineURL(
       request.getContextPath(),  "view",
            request.getParameter("target"), request.getParameter("type"),
            oid, cancelUrl);
    return new PageForward(url, true);
  }

  protected PageForward onCreate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cancelUrl = _getCancelURL(request.getContextPath(), "doLoad",
            request.getParameter("target"), request.getParameter("type"));
    // Passes null as the baseline ID because no baseline exists yet; the cancel URL returns to
    // this list.
    String url = LinkingUtil.getAwrBaselineURL(
      request.getContextPath(), "create",
            request.getParameter("target"), request.getParameter("type"),
            null, cancelUrl);
    return new PageForward(url, true);
  }

  //--------------------------------------------------------------------------

  @Override
  protected String onDelete(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Two bundles are needed: DBObjectMsg supplies the confirmation template and DBMsg the word
    // for the object type.
    ResourceBundle rb =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle dbrb =
      NLSUtil.getBundle(DBMsg.class.getName(), request);

    // Get the name of the selected Baseline
    BaselinesBean bean =
      (BaselinesBean) getBean(pageInfo);
    String oname = bean.getBaselineName();
    MessageFormat msgFmt =
        new MessageFormat(rb.getString("SURE_DELETE"));
    // Fills the SURE_DELETE pattern with {0} as the localized object type and {1} as the chosen
    // baseline's name.
    Object[] args = new Object[]{dbrb.getString("BSLN"), oname};
    String deleteMsg = msgFmt.format(args);
    // deleteMsg, baselinesBean and oid are request attributes read by the deleteConfirm page.
    request.setAttribute("deleteMsg", deleteMsg);
    request.setAttribute("baselinesBean", bean);

    String oid = bean.getBaselineID().toString();

    // Send the oid to the Confirm page
    request.setAttribute("oid", oid);

    // handleEvent uses this return value as the JSP file name instead of the default page.
    return "/database/instance/baseline/deleteConfirm";
  }

  //---------------------------------------------------------------------------
  // Controls the View
  //---------------------------------------------------------------------------
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession( true );

    String target = request.getParameter( "target" );
    String type = request.getParameter( "type" );
    // If either parameter is missing, both become empty strings, so the license check and URLs
    // below are built with empty target and type.
    if (( target == null ) || ( type == null ))
    {
      target = "";
      type = "";
    }

    // Shows a pending creation message once and then clears the session attribute so it does not
    // appear again on later loads.
    if (session.getAttribute("applyCreateInfo") != null)
    {
      request.setAttribute("info", session.getAttribute("applyCreateInfo"));
      session.setAttribute("applyCreateInfo",null);
    }

    //set pack license flag used to enable page link
    if (isRac(pageInfo))
    {
      // RAC targets get the link disabled without running the license check.
      request.setAttribute("packLicensed", Boolean.FALSE);
    }
    else
    {
      // Defaults to true, so if the license check throws, the error is logged and the link stays
      // enabled; the finally block sets the attribute in every case.
      boolean packLicensed = true;
      try
      {
        HashMap params = new HashMap();
        params.put("target", target);
        params.put("type", type);
        packLicensed =
        LicenseUtil.isLicensed(request, "/database/awrbaselines/alertConfiguration",
                               params, new Vector());
      }
      catch( Throwable t )
      {
        s_log.error( t.getMessage(), t );
      }
      finally
      {
        request.setAttribute("packLicensed", new Boolean(packLicensed));
      }
    }

    // manage incoming messages via InterPageMessage/MessageManager

    Object msgBody = null;
    // Takes the pending inter-page message for this request, if one exists.
    InterPageMessage ipMsg = MessageManager.consumeMessage(pageInfo.getServletRequest());
    if (ipMsg!=null)
    {
      msgBody = ipMsg.getBody();
    }

    // Only a Map body is used, and from it only the "errors" and "info" entries are copied; a
    // copied "info" replaces any set from applyCreateInfo above.
    if( msgBody instanceof Map )
    {
      for( Iterator entryIter = ((Map)msgBody).entrySet().iterator();
           entryIter.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)entryIter.next();
        String key = (String)entry.getKey();
        if ("errors".equals(key) || "info".equals(key)) {
          request.setAttribute( key, entry.getValue() );
        }
      }
    }

    // The same doLoad URL serves as the cancel link and as the refresh target passed to TimeUtil.
    String cancelURL = LinkingUtil.getAwrBaselinesURL(
        request.getContextPath(),"doLoad", target, type);

    request.setAttribute("cancelURL", cancelURL);
    TimeUtil.setRefreshTime(request,new Date(),cancelURL);
    Help.setHelpTopic( request, "oemdba_consens_awr_baselines_page" );

    // Expose the baselines bean to the page
    BaselinesBean bean = (BaselinesBean)getBean(pageInfo);
    request.setAttribute("baselinesBean", bean);
  }

  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(DBMsg.class.getName(), request);
    // Page header text is the localized AWR_BASELINES string.
    return rb.getString("AWR_BASELINES");
  }

  //----------------------------------------------------------------
  // AWR report for the chosen Baseline
  //----------------------------------------------------------------
  protected PageForward onViewReport(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    BaselinesBean bean = (BaselinesBean) getBean(pageInfo);
    String oid = bean.getBaselineID().toString();
    String contextPath = request.getContextPath();
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    String reportCancelUrl = LinkingUtil.getAwrBaselinesURL(
      contextPath,"doLoad", target, type);
    // The report page receives the chosen baseline's ID and a doLoad URL back to this list as its
    // cancel link.
    String url =
      LinkingUtil.getAwrBaselineReportURL(
             contextPath, "createReport", target, type,
             oid, reportCancelUrl);

    return new PageForward(url, true);
  }

  protected PageForward onRunAddm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    BaselinesBean bean = (BaselinesBean) getBean(pageInfo);
    String oid = bean.getBaselineID().toString();
    String contextPath = request.getContextPath();
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    String reportCancelUrl = LinkingUtil.getAwrBaselinesURL(
      contextPath,"doLoad", target, type);
    // Same URL shape as onViewReport, but with event createAddm so the report page creates an ADDM
    // task instead of an AWR report.
    String url =
      LinkingUtil.getAwrBaselineReportURL(
                   contextPath,"createAddm", target, type,
                   oid, reportCancelUrl);

    return new PageForward(url, true);
  }

  protected PageForward handleCompare(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession( true );
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // The target is URL-encoded but the type is appended as is.
    PageForward pf =new PageForward(request.getContextPath()+
      "/console/database/instance/swrfCompare?event=baselinePreselected&" +
      "target=" + URLUtil.encode(target) + "&type=" +type, true);
    // The compare page receives the preselected baseline through the session, stored as the ID
    // object rather than a string.
    session.setAttribute("baselinePreselected",((BaselinesBean)getBean(pageInfo)).getBaselineID());
    // The forward is both registered on pageInfo and returned, and handleEvent returns it
    // directly.
    setPageForward(pageInfo,pf);
    return pf;  
  }

  protected PageForward onScheduleSC(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    BaselinesBean bean = (BaselinesBean) getBean(pageInfo);
    String oid = bean.getBaselineID().toString();
    String contextPath = request.getContextPath();
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // Return path is relative and carries no context path, target or type.
    String returnUrl = "database/instance/awrBaselines";

    String url =
      LinkingUtil.getScheduleCompURL(contextPath, // contextPath
                                    target,  // target
                                    type,    // type
                                    oid,
                                    returnUrl);

    return new PageForward(url, true);
  }

  //----------------------------------------------------------------
  // Call to Customize Performance Page with Baseline Preference Set
  //----------------------------------------------------------------
  protected PageForward onGoPerf(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    BaselinesBean bean = (BaselinesBean) getBean(pageInfo);
    String oname = bean.getBaselineName();
    String otype = bean.getBaselineType();

    // May be null when the connection service is missing or fails; getRepositoryConnection logs
    // the error.
    EMConnection conn = getRepositoryConnection(pageInfo);

    String contextPath = request.getContextPath();
    String target = request.getParameter( "target" );
    String type = request.getParameter( "type" );

    // A MOVING_WINDOW baseline stores preference value "1"; any other type stores "2" and also
    // saves the baseline name as the selection.
    if (otype.equals("MOVING_WINDOW"))
      {
        PreferencesUtil.updatePreference(conn, target, type,
            "PAGE_INSTANCE_PERF",
            "INSTANCE_PERF_BASELINE_PREF",
            "1");
      }
    else
    {
      PreferencesUtil.updatePreference(conn, target, type,
           "PAGE_INSTANCE_PERF",
          "INSTANCE_PERF_BASELINE_PREF",
          "2");
      PreferencesUtil.updatePreference(conn, target, type,
           "PAGE_INSTANCE_PERF",
          "INSTANCE_PERF_BASELINE_SELECTION",
          oname);
    }
    // Forwards to the performance page customization with event doLoad so it reads the preferences
    // just written.
    String url = contextPath + "/console/database/instance/customizePerfPage?" +
          "event=doLoad&target=" + URLUtil.encode(target) + "&type=" +
          type;

    return new PageForward(url, true);
  }

  protected Hashtable onCreateSTS(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Hashtable errors = new Hashtable();
    ResourceBundle rb =
      NLSUtil.getBundle(DBMsg.class.getName(), request);
    BaselinesBean bean = (BaselinesBean) getBean(pageInfo);

    // createSTS returns an empty string on success and error text otherwise; that text is appended
    // to the localized error prefix.
    String result = bean.createSTS();

    if (result.length() > 0)
    {
      // Errors when creating STS
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", rb.getString("STS_CREATE_ERROR")+result);
      request.setAttribute("errors", errors);
      // getBean is called again right after resetBean so that a bean is available when the page is
      // rendered with the errors.
      resetBean(pageInfo);
      getBean(pageInfo);
    }
    else
    {
      Hashtable info = new Hashtable();
      info.put("titleText",rb.getString("CONFIRMATION"));
      info.put("mainText", rb.getString("SUCCESS_STS_CREATE"));
      // The success message goes into the session under STSCreateInfo because handleEvent forwards
      // to the SQL tuning sets page on success.
      session.setAttribute("STSCreateInfo", info);
    }
    // An empty table means success; handleEvent checks isEmpty to decide whether to forward.
    return errors;
  }

  //---------------------------------------------------------------------------
  // Controls the Model and calls onXXXXX methods above (if needed)
  //---------------------------------------------------------------------------
  @Override
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Get some basic objects from the PageInfo
    HttpServletRequest request = pageInfo.getServletRequest();

    // Checked before any event, so no event is processed here for rac_database targets.
    if (isRac(pageInfo))
    {
      // RAC targets are handled by the RAC baselines page
      return handleRacTarget(pageInfo);
    }

    String pageName = DEFAULT_PAGE;

    // Handle the event that the user caused.
    String event = request.getParameter("event");
    // Default event
    if (event == null) {
      // A missing event becomes empty, matches no branch, and the page renders with the cached
      // bean.
      event = "";
    }
    // If we press the refresh button
    if ("refresh".equals(event) || "doLoad".equals(event))
    {
      // So it will be built again from scratch.
      removeBean(pageInfo);
    }
    else if ("create".equals(event))
    {
      return onCreate(pageInfo);
    }
    else if ("edit".equals(event))
    {
      onChooseAction(pageInfo);
      return onEdit(pageInfo);
    }
    else if ("view".equals(event))
    {
      onChooseAction(pageInfo);
      return onView(pageInfo);
    }
    else if ("goto".equals(event))
    {
      // Stores the submitted form values, then navigates to the requested row range while staying
      // on this page.
      onSubmitForm(pageInfo);
      onGoto(pageInfo);
      // return to same page
    }
    else if ("delete".equals(event))
    {
      onChooseAction(pageInfo);
      BaselinesBean bean = (BaselinesBean) getBean(pageInfo);
      String otype = bean.getBaselineType();
      // MOVING_WINDOW baselines cannot be deleted; instead of the confirmation page, the list page
      // shows an error with fixed English text.
      if (!(otype.equals("MOVING_WINDOW")))
      {
        // Don't print error -
        pageName = onDelete(pageInfo);
      }
      else
      {
        // error to user
        ResourceBundle rb =
        NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", "Cannot delete MOVING_WINDOW baselines");
        request.setAttribute("errors", errors);

      }
    }
    else if ("noDelete".equals(event))
    {
      // Just return to the page.
    }
    else if ("doDelete".equals(event))
    {
      onSubmitForm(pageInfo);
      BaselinesBean bean =  (BaselinesBean) getBean(pageInfo);
      ResourceBundle rb =
        NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      try
      {
        ResourceBundle dbrb =
        NLSUtil.getBundle(DBMsg.class.getName(), request);
        String msg = null;
        // With no chosen baseline, the message is reported as info, not as an error, and the bean
        // is kept.
        if (bean.getChosenBaseline() == null)
        {
          msg = dbrb.getString("NO_BSLN_SELECTED_DELETE_ERROR");
        }
        else
        {
          // The name is read from the bean after deletion, and only then is the bean removed so
          // the list reloads without the deleted baseline.
          bean.deleteBaseline();
          MessageFormat msgFmt =
            new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
          Object[] args =
            new Object[]{dbrb.getString("BSLN"), bean.getBaselineName()};
          msg = msgFmt.format(args);
          removeBean(pageInfo);
        }
        Hashtable info = new Hashtable();
        info.put("titleText",rb.getString("CONFIRMATION"));
        info.put("mainText",msg);
        request.setAttribute("info", info);
      }
      catch (Exception e)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }
    }
    else if ("sort".equals(event))
    {
      handleSort(pageInfo);
    }
    else if ("search".equals(event))
    {
      onSubmitForm(pageInfo);
      BaselinesBean bean =  (BaselinesBean) getBean(pageInfo);
      // Reloads the table rows from the database using the search values just submitted.
      bean.setTableData(getEMConnection(pageInfo));
    }  
    else if (event.equals("doCreateSTS"))
    {
      // An empty result from onSubmitForm means the form is valid; STS creation failures then fall
      // through to the default page with errors, while form errors keep the user on the STS naming
      // page.
      if (onSubmitForm(pageInfo).isEmpty())
      {
        if (onCreateSTS(pageInfo).isEmpty())
        {
          PageForward pf = new
              PageForward(LinkingUtil.getSqlTuningSetsURL(
                   request.getContextPath(),request.getParameter("target"),
                  request.getParameter("type")),true);

            setPageForward(pageInfo,pf);
            return pf;
          }
        }
      else
      {
          pageName = "/database/instance/baseline/baselineNameSTS";
      }
    }
    else if ("chooseAction".equals(event))
    {
      // Get submitted parameters.
      onSubmitForm(pageInfo);

      // Link the chosen Baseline with the Chosen Action
      onChooseAction(pageInfo);

      BaselinesBean bean =  (BaselinesBean) getBean(pageInfo);
      // The action name comes from the dropdown value that onSubmitForm stored in the bean.
      String actionName = bean.getActionEventName();

      if (actionName.equals("AWR_REPORT"))
      {
        return onViewReport(pageInfo);
      }
      else if (actionName.equals("CREATE_ADDM_TASK"))
      {
        return onRunAddm(pageInfo);
      }
      else if (actionName.equals("CREATE_STS"))
      {
        // Only shows the naming page; submitting that page comes back as event doCreateSTS.
        pageName = "/database/instance/baseline/baselineNameSTS";
      }
      else if (actionName.equals("COMPARE"))
      {
        return handleCompare(pageInfo);
      }
      else if (actionName.equals("SCHEDULE_STATISTICS_COMPUTATION"))
      {
        String otype = bean.getBaselineType();
        // Statistics computation cannot be scheduled for MOVING_WINDOW baselines; the user gets
        // the BSLN_STATS_ERROR message instead.
        if (!(otype.equals("MOVING_WINDOW")))
        {
          // Don't print error
          return onScheduleSC(pageInfo);
        }
        else
        {
          // error to user
          ResourceBundle rb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          ResourceBundle dbrb =
          NLSUtil.getBundle(DBMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("ERRORS"));
          errors.put("mainText", dbrb.getString("BSLN_STATS_ERROR"));
          request.setAttribute("errors", errors);
        }
      }
      else if (actionName.equals("BASELINE_GO_PERF"))
      {
        // The performance page preference is set only for baselines whose statistics have been
        // computed; otherwise the BSLN_PERF_ERROR message is shown.
        boolean SCflag = bean.getBaselineStatsComp();
        if (SCflag)
        {
          return onGoPerf(pageInfo);
        }
        else
        {
          // error to user
          ResourceBundle rb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          ResourceBundle dbrb =
          NLSUtil.getBundle(DBMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("ERRORS"));
          errors.put("mainText", dbrb.getString("BSLN_PERF_ERROR"));
          request.setAttribute("errors", errors);
        }
      }
    }



    // Set up the request attributes for the page
    setRequestAttributes(pageInfo);

    // Set File Name
    pageInfo.setFileName(pageName);

    return null;
  }

  //---------------------------------------------------------------------------
  // Adds related links to other baseline pages; they are available
  // in the JSPs through the PageInfo.
  //---------------------------------------------------------------------------
  @Override
  protected PageForward prepareData(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // The base class runs first, then related links to other baseline pages are added.
    super.prepareData(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(DBMsg.class.getName(), request);

    // BASELINE TEMPLATES link to add to the AnchorTable
    String url = LinkingUtil.getAwrBslnTmpltsURL(
        request.getContextPath(), "doLoad",
        request.getParameter("target"),request.getParameter("type"));

    Link link = new Link();
    link.setText(rb.getString("BSLN_TMPLTS"));
    link.setDestination(url);
    addRelatedLink(pageInfo, link);

    // The metric thresholds link is added only for non-RAC targets; the templates link is added
    // for every target.
    if (!isRac(pageInfo))
    {
      // BASELINE METRIC THRESHOLDS link to add to the AnchorTable
      Link linkBaselines = new Link();
      ResourceBundle bslnMsgs =
        NLSUtil.getBundle(BaselineMsg.class.getName(), request);
      linkBaselines.setText(bslnMsgs.getString("TITLE_PAGE_BASELINEMETRICTHRESHOLDS"));
      String urlBaselines = LinkingUtil.getAwrBslnMetricThreshURL(
          request.getContextPath(),
          request.getParameter("target"),request.getParameter("type"));
      linkBaselines.setDestination(urlBaselines);

      addRelatedLink(pageInfo, linkBaselines);
    }

    return null;

  }

  //---------------------------------------------------------------------------
  // Generates the sequence of paths for the NavBar.
  //---------------------------------------------------------------------------
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    // Uses the request's locale here, while the other bundle lookups use NLSUtil with the request.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 request.getLocale());

    // Adds target links at level 4 and the workload repository page, then the baselines title as
    // plain text; order matters because it defines the breadcrumb sequence.
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 4);
    DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);

    // Baselines Page
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links,
                                             rb.getString("BASELINES_11G"));

    // Copies the Vector into an array of exactly its size.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }


  //-----------------------------------------------------------------------
  // Static util methods
  //-----------------------------------------------------------------------

  public static EMConnection getRepositoryConnection(PageInfo pageInfo)
  {
    // Return connection
    EMConnection conn = null;
    // Returns null when the connection service is not registered or when obtaining a connection
    // throws; the exception is logged and not rethrown.
    try
    {
      ConnectionService connSrv =
        (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
            ConnectionService.class.getName());
      if (connSrv != null)
      {
        conn = (EMConnection)connSrv.getConnection(pageInfo.getServletRequest());
      }
    }
    catch(Exception e)
    {      
      s_log.error(e,e);
    }   

    return conn;
  }
  
//-------------------------------------------------------------------------------------
  // RAC checking
  //-------------------------------------------------------------------------------------
  private boolean isRac(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetType = request.getParameter("type");
    // Only the exact type string rac_database counts as RAC; a missing type is treated as non-RAC.
    return ( "rac_database".equals(targetType));
  }

  //-------------------------------------------------------------------------------------
  // forward to the RAC baselines page
  //-------------------------------------------------------------------------------------
  private PageForward handleRacTarget(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The RAC page is always opened with event doLoad and type rac_database, keeping only the
    // target from this request.
    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", "rac_database");
    params.put("event", "doLoad");

    String url = URLUtil.getURL(request.getContextPath()+ "/console/rac/racAwrBaselines",
                                params);
    return new PageForward(url, true);
  }
  
  // Generic exception logging
  public static final void logStackTrace(Throwable t)
  {
    // Writes the full stack trace into a string so it is logged as one error entry.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }


  // Initialize logger
  private static Log4jLogger s_log = 
    Log4jLogger.getInstance("em.db.adm.inst.awrbaseline");
}
