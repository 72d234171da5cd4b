package oracle.sysman.db.util.shrinkAdv;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentsUI;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSchemaObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSelectedObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvTablespaceBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkBean;

public class ShrinkAdvController extends DBJobController
{

  @Override
  protected String handlePrev(PageInfo pageInfo) 
    throws ServletException, IOException
  {    
    // Each call to super.handlePrev moves one step back. The loop goes on until it reaches one of
    // the seven listed indices of DBJobParams.pageNames, so any page outside that set is skipped
    // when going back.
    String pageName = super.handlePrev(pageInfo);
    
    // step back until one of the wizard's own pages is reached
    while (!pageName.equals(DBJobParams.pageNames[101]) && !pageName.equals(DBJobParams.pageNames[102]) && !pageName.equals(DBJobParams.pageNames[104]) && !pageName.equals(DBJobParams.pageNames[112]) && !pageName.equals(DBJobParams.pageNames[105]) && !pageName.equals(DBJobParams.pageNames[109]) && !pageName.equals(DBJobParams.pageNames[106]))
      pageName = super.handlePrev(pageInfo);
    
    // select appropriate bean
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean)getBean(pageInfo);
    
    // set the page header
    shrinkAdvBean.setPageHeader(pageName);

    return pageName;
  }

   private int validateDBScheduleInformation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();

    // select appropriate bean
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
    Job jobBean = (Job)getJobBean(pageInfo);
    shrinkBean.validateDBScheduleOptions(errors, jobBean);

    // Schedule errors send the user back to page index 109. Otherwise the selected-objects bean is
    // prepared and page index 106 comes next.
    if (!errors.isEmpty())
    {
      // set up the runtime error to the page info
      putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT") , errors);
     
      return 109;
    }
    
    ShrinkAdvSelectedObjectsBean selectedObjectsBean = (ShrinkAdvSelectedObjectsBean)getShrinkAdvSelectedObjectsBean(pageInfo);

    // initialize the selected objects bean
    selectedObjectsBean.init(pageInfo, shrinkBean);
    
    // put into request
    request.setAttribute("shrinkAdvSelectedObjectsBean", selectedObjectsBean);
    // The bean is both set on the request for this render and cached for later requests.
    setCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean", selectedObjectsBean);

    return 106;
  }
  
  
  private int validateOptions(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();

    // select appropriate bean
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
    shrinkBean.validateOptions(errors);

    // Option errors keep the user on page index 105. Valid options move on to page index 109.
    if (!errors.isEmpty())
    {
      // set up the runtime error to the page info
      putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT") , errors);
     
      return 105;
    }
    
    return 109;
  }
  
    @Override
  protected String handleFinish(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // check for the cachemgr timeout
    if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      return null;
    
    // we need to be sure to set any values, even if only checkbox, on again each form post
    onSubmitForm(pageInfo);

    // index of the current page
    int curPageNameIdx = getPageNameIndex(pageInfo);
    
    String nextPage = null;

    // get the message resource
    ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), NLSUtil.getClientLocale(request));

    // select appropriate bean
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean)getBean(pageInfo);
    // Each source page first requires a non-empty selection and then valid options. On either
    // failure, the error is cached and the same page is shown again, so the selection is stored on
    // the bean only after both checks pass.
    if (curPageNameIdx == 102)
    {
      ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
      if (shrinkAdvSelectedTbBean.getLength() == 0)
      {
        String errStr = msgs.getString("TS_NO_TABLESPACES");
        putErrorOnCache(pageInfo, errStr);
        nextPage = DBJobParams.pageNames[102];
        return nextPage;
      }
      
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
      Hashtable errors = new Hashtable();
      shrinkBean.validateOptions(errors);

      if (!errors.isEmpty())
      {
        // set up the runtime error to the page info
        putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT") , errors);
       
        nextPage = DBJobParams.pageNames[102];
        return nextPage;
      }
      
      shrinkAdvBean.setSelectedTablespace(shrinkAdvSelectedTbBean);
      
      shrinkAdvBean.getJobName();
    }
    else if (curPageNameIdx == 104)
    {
      ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchmBean = (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);

      if (shrinkAdvSelectedSchmBean.getLength() == 0)
      {
        String errStr = msgs.getString("SCHEMA_NO_OBJECTS");
        putErrorOnCache(pageInfo, errStr);
        nextPage = DBJobParams.pageNames[104];
        return nextPage;
      }
      
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
      Hashtable errors = new Hashtable();
      shrinkBean.validateOptions(errors);

      if (!errors.isEmpty())
      {
        // set up the runtime error to the page info
        putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT") , errors);
       
        nextPage = DBJobParams.pageNames[104];
        return nextPage;
      }
      
      shrinkAdvBean.setSelectedSchema(shrinkAdvSelectedSchmBean);

      shrinkAdvBean.getJobName();
    }
    else if (curPageNameIdx == 112)
    {
        RelatedSegmentsUI bean = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);
        ArrayList selectedSegments = bean.getSelectedSegments();

        // For related segments, an empty selection reuses the schema "no objects" message.
        if (selectedSegments.isEmpty())
        {
            String errStr = msgs.getString("SCHEMA_NO_OBJECTS");
            putErrorOnCache(pageInfo, errStr);
            return DBJobParams.pageNames[112];
        }

        ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
        Hashtable errors = new Hashtable();
        shrinkBean.validateOptions(errors);

        if (!errors.isEmpty())
        {
            // set up the runtime error to the page info
            putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT") , errors);
            nextPage = DBJobParams.pageNames[112];
            return nextPage;
        }

        shrinkAdvBean.setSelectedRelatedSegments(selectedSegments);

        shrinkAdvBean.getJobName();
    }
    
    // submit
    nextPage = handleDBSubmitSchedule(pageInfo);
        
    return nextPage;
  }
/**
   * Save the users choices into beans and submit job 
   *
   * @param pageInfo The WizardPageInfo instance for this request
   * @exception ServletException
   * @exception IOException
   **/
  protected String handleDBSubmitSchedule(PageInfo pageInfo)
      throws ServletException, IOException
  {
    // Need to reset any values from a form post..
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // The current bean is a ShrinkAdvBean
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
    
    String pageName = request.getParameter("pageName");
    // The advisor tasks and objects are created before the job is committed. If creation fails,
    // the job is never submitted, and the user stays on the page named in the pageName parameter.
    String errorCreateTask =  shrinkBean.createShrinkAdvisorTasksAndObjects(pageInfo);
    if (errorCreateTask != null)
    {
        putErrorOnCache(pageInfo, errorCreateTask);
        return pageName;
    }
    Hashtable commitErrors = onDBJobSubmit(pageInfo);

    // A null or empty table both mean success; only a non-empty table returns the user to the
    // current page.
    if (commitErrors != null && !commitErrors.isEmpty())
    {
      putErrorOnCache(pageInfo, commitErrors);
      return pageName;
    }
    String mode = getMode(pageInfo);
    // request is successful
    if (commitErrors == null || commitErrors.isEmpty())
    {
      // Get back the created job bean
      Job job = (Job) getJobBean(pageInfo);
      job.getSchemaName();
      String oname = job.getJobName();
      if (oname == null || oname.equals(""))
    	{
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        oname = bean.getJobName();
      }
      // Display the confirmation message for the newly created job
      if ("create".equals(mode))
      {
        Hashtable info = new Hashtable();
        info.put("titleText", getDBMessage(pageInfo, "CONFIRMATION"));
        String msg = null;
        Object[] args = new Object[1];
        args[0] = shrinkBean.getJobName();
         msg = MessageFormat.format(shrinkBean.getMessage("TASK_CONFIRMATION"), args);
        info.put("mainText", msg);
        request.setAttribute("info", info);
        HashMap props = new HashMap();
        String destUrl = getCancelURL(pageInfo);
     
        // When cancel would already lead to the recommendation page, the confirmation is cached as
        // info for that page. Otherwise it goes to an advisor tasks page, filtered to Segment
        // Advisor runs, with the pageInfo cached under that page's controller class name.
        if ( ! destUrl.equals(getRecommendationPageURL(pageInfo)))
        {
            props.put("dbPageNum", "1");
            props.put("event", "reload");
            props.put("advisoryNameFilter","Segment Advisor");
            props.put("taskNameFilter","");
            props.put("advisorRunsFilter","All");
                String type = request.getParameter("type");
                // Only the parameter value "rac_database" selects the RAC advisor tasks page. Any
                // other value, or none, selects the instance page.
                if (type != null && type.equals("rac_database"))
      {      
          setCachedObjectWithClassName(pageInfo,
              "oracle.sysman.db.rac.RacAdvisorTasksController",  "info", info);
          destUrl = URLUtil.getURL("/em/console/rac/racAdvisorTasks", props);
      }
      else
      {
          setCachedObjectWithClassName(pageInfo,
              "oracle.sysman.db.adm.inst.AdvisorTasksController",  "info", info);
          destUrl = URLUtil.getURL("/em/console/database/instance/advisorTasks", props);
      }
            String schemaName = request.getParameter("sname");
            // The sname and oname parameters are appended only when they are present and
            // non-empty.
            if (schemaName != null && !schemaName.equals(""))
            {
                destUrl = appendURLParam(destUrl, "sname", schemaName);
            }
            String objName = request.getParameter("oname");
            if (objName != null && !objName.equals(""))
            {
                destUrl = appendURLParam(destUrl, "oname", objName);
            }
            destUrl = ParamUtil.appendParams(destUrl, "target,type",request);
        }
        else
        {
            putInfoOnCache(pageInfo, msg);
        }
        PageForward pf = new PageForward(destUrl, true);
        setPageForward(pageInfo, pf);
        // A null return means the response is a forward to destUrl rather than a wizard page.
        return null;
      }
    }

    // didn't work...
    return pageName;
  }

  
/**
 * Returns the current mode, which is always "create"
 * @param pageInfo The WizardPageInfo instance for this request (not used)
 * @return The current mode
 */
  private String getMode(PageInfo pageInfo)
  {
    // This always returns "create", so the confirmation branch in handleDBSubmitSchedule is always
    // taken after a successful submit.
    return "create";
  }
  
  /**
   * Submits the shrink advisor analysis job by committing the job bean.
   *
   * @param pageInfo The WizardPageInfo instance for this request
   * @return The errors, or null if the job was submitted
   */
  protected Hashtable onDBJobSubmit(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable errors = null;
      try {
          Job jobBean = (Job)getJobBean(pageInfo);
          ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
          // encode the job name inside with double-quotes to correctly handle case sensivity and names with $ or #
          jobBean.setJobName("\"" + "ADV_" + bean.getJobName() + "\"");
          jobBean.setPlsql(bean.generateAnalysisSQL().toString());
          // When the job bean is not an AdminObject, nothing is committed and null is returned,
          // which callers read the same as a successful submission.
          if (!(jobBean instanceof AdminObject))
              return errors;   // not able to submit though.
          AdminObject object = (AdminObject)jobBean;
          object.commit();   // commit the job
      } catch (AdminObjectException e) {
          errors = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
      }
      return errors;
  }

  /**
   * Submit shrink job
   *
   * @param pageInfo The WizardPageInfo instance for this request
   * @return The errors, or null if the job was submitted
   */
  protected Hashtable onShrinkJobSubmit(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable errors = null;
      try {
          Job jobBean = (Job)getJobBean(pageInfo);
          ShrinkBean bean = (ShrinkBean)getShrinkBean(pageInfo);
          jobBean.setJobName(bean.getJobName());
          // The shrink SQL is passed through generateAnalysisSQL, and its result becomes the job's
          // PL/SQL. The job name is used as the bean supplies it, without the "ADV_" prefix or
          // quotes.
          jobBean.setPlsql(bean.generateAnalysisSQL(bean.getShrinkSQL()));
          if (!(jobBean instanceof AdminObject))
              return errors;   // not able to submit though.
          AdminObject object = (AdminObject)jobBean;
          object.commit();   // commit the job
      } catch (AdminObjectException e) {
          errors = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
      }
      return errors;
  }  
  /**
   * Builds the cancel URL for this page request and stores it on the bean
   *
   * @param pageInfo The WizardPageInfo instance for this request
   * @return The cancel URL
   **/
  @Override
  protected String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("event");
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    String cancelURL = "";
    String pageName = "";
    // A negative page index leaves pageName empty, so the comparison with pageNames 117, 118 and
    // 101 below fails and the superclass URL is used.
    if (getPageNameIndex(pageInfo) >= 0)
      pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];    
    String target = (String)getCachedObject(pageInfo, "target");
    String type = (String)getCachedObject(pageInfo, "type");
    ShrinkAdvBean theBean = (ShrinkAdvBean)getBean(pageInfo);
    theBean.getSelectedObject();

    // The sources are tried in a fixed order, and the first one present wins. An explicit
    // cancelURL parameter outranks a URL already stored on the bean, so a new request parameter
    // replaces the value remembered from an earlier page.
    if (request.getParameter("cancelURL") != null)
    {
        cancelURL = getSearchRedisplayURL(pageInfo);
        // When there is no search page to go back to, the cancel URL falls back to the advisor
        // central page, and the bean is marked as launched from there.
        if (cancelURL == null)
        {
            cancelURL = getAdvCentralPageURL(pageInfo);
            bean.setLaunchedAdvisorCentral(true);
        }
    }
    else if (theBean.getCancelURL() != null)
      cancelURL = theBean.getCancelURL();
    else if (request.getParameter("hdmCancelUrl") != null)
      cancelURL = getHdmPageURL(pageInfo);
    else if (bean.getSchemaListLaunch())
      cancelURL = (String)getCachedObject(pageInfo, "cancelURL");
    else if (bean.getTablepsaceListLaunch())
      cancelURL = (String)getCachedObject(pageInfo, "cancelURL");
    else if (request.getParameter("advisoryCentralURL") != null)
    {    
        cancelURL = getAdvCentralPageURL(pageInfo);
        bean.setLaunchedAdvisorCentral(true);
    }
    else if (pageName.equals(DBJobParams.pageNames[117]) || pageName.equals(DBJobParams.pageNames[118]) || pageName.equals(DBJobParams.pageNames[101]))
        cancelURL = getRecommendationPageURL(pageInfo);
    else
        cancelURL = super.getCancelURL(pageInfo);
    
    // Angle brackets are replaced with entities before the script words are removed, so the stored
    // and returned URL never contains a literal "<" or ">".
    if (cancelURL != null && (cancelURL.indexOf("<")>=0))
      cancelURL = util.stringSubstitute(cancelURL, "<", "&lt;");
    if (cancelURL != null && (cancelURL.indexOf(">")>=0))
      cancelURL = util.stringSubstitute(cancelURL, ">", "&gt;");
    
    // JavaScript hacking attack, remove any javascript from the url_prefix
    if (cancelURL != null)
    {
         int idx = 0;
         // The search restarts from the beginning after every removal because cutting one match
         // can join its neighbours into a new one: "javajavascriptscript" loses its middle
         // "javascript" and leaves "javascript", which the next pass removes. Matching is done on
         // a lower-cased copy, so "JavaScript" is also found, while the cut uses the same index in
         // the original string, which works because lower-casing here keeps the length.
         while ( (idx = cancelURL.toLowerCase().indexOf("javascript")) >= 0 )
             cancelURL = cancelURL.substring(0, idx) + cancelURL.substring(idx+10); // javascript is 10 chars
         idx = 0;
         // The same repeated removal is applied to "vbscript", cutting 8 characters at each match.
         while ( (idx = cancelURL.toLowerCase().indexOf("vbscript")) >= 0 )
             cancelURL = cancelURL.substring(0, idx) + cancelURL.substring(idx+8); // vbscript is 8 chars
    }
    // The cleaned URL is stored back on the bean. A later call then takes the
    // theBean.getCancelURL() branch and returns it without repeating the lookup chain.
    theBean.setCancelURL(cancelURL);
    return cancelURL;
  }
}
