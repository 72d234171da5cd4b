package oracle.sysman.db.util.shrinkAdv;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentsUI;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvFlashRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSchemaObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSegsProcessed;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSelectedObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvTablespaceBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkBean;
import oracle.sysman.emo.util.stgAdv.StgAdvTablespaceBean;

public class ShrinkAdvController extends DBJobController
{
  
  protected String handleGoto(final PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String otype = request.getParameter("otype");
    // When the cache-manager timeout is handled, no page name is returned and the rest of the GOTO
    // handling is skipped.
    if (handleCacheMgrTimeout(pageInfo, otype))
    {
      return null;
    }

    // The page sequence is read before the base class handles the event, so the base handling sees
    // it.
    getPageSequence(pageInfo);    

    // Let base class handle GOTO events
    String returnPageName = super.handleGoto(pageInfo);

    // Only when the base class did not resolve a page does this controller handle pagination for
    // its own tables.
    if (returnPageName == null)
    {
      // get current page name from request parameter
      String pageName = request.getParameter("pageName");

      // if page name not set, get current page name from the page name index
      if (pageName == null)
      {
        // Without a pageName parameter, the current page index decides which table is paged.
        pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
      }
      
      //if GOTO is for the tablespace list, update its start index
      if (pageName.equals(DBJobParams.pageNames[107]))
      {
        ShrinkAdvTablespaceBean shrinkAdvTablespaceBean = (ShrinkAdvTablespaceBean) getCachedObject(pageInfo, "shrinkAdvTablespaceBean");
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type"); 
        // A missing cached bean is rebuilt from the request's target, type and client locale, so
        // paging still works after the cache entry is gone.
        if (shrinkAdvTablespaceBean==null) 
          shrinkAdvTablespaceBean = new ShrinkAdvTablespaceBean("multiSelect",
              NLSUtil.getClientLocale(request),targetName,targetType);
        String value = request.getParameter("value");
        shrinkAdvTablespaceBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "shrinkAdvTablespaceBean", shrinkAdvTablespaceBean);     
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }
      //if GOTO is for the selected tablespaces list, update its start index
      else if (pageName.equals(DBJobParams.pageNames[102]))
      {
        ShrinkAdvTablespaceBean shrinkAdvSelectedTablespaceBean = (ShrinkAdvTablespaceBean) getCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean");
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        if (shrinkAdvSelectedTablespaceBean==null)
          shrinkAdvSelectedTablespaceBean = new ShrinkAdvTablespaceBean("singleSelect",
              NLSUtil.getClientLocale(request),targetName,targetType);
        String value = request.getParameter("value");
        shrinkAdvSelectedTablespaceBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean", shrinkAdvSelectedTablespaceBean);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }
      //if GOTO is for the schema objects list, update its start index
      else if (pageName.equals(DBJobParams.pageNames[108]))
      {
        ShrinkAdvSchemaObjectsBean shrinkAdvSchmBean = (ShrinkAdvSchemaObjectsBean) getCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean");
        if (shrinkAdvSchmBean==null)
        {
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");
          shrinkAdvSchmBean = new ShrinkAdvSchemaObjectsBean("multiSelect", 
              NLSUtil.getClientLocale(request),targetName,targetType);
        }
        String value = request.getParameter("value");
        shrinkAdvSchmBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean", shrinkAdvSchmBean);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }  
      //if GOTO is for the selected schema objects list, update its start index
      else if (pageName.equals(DBJobParams.pageNames[104]))
      {
        ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchmBean = (ShrinkAdvSchemaObjectsBean) getCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean");
        if (shrinkAdvSelectedSchmBean==null)
        {
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");
          shrinkAdvSelectedSchmBean = new ShrinkAdvSchemaObjectsBean("singleSelect", 
              NLSUtil.getClientLocale(request),targetName,targetType);
        }
        String value = request.getParameter("value");
        shrinkAdvSelectedSchmBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSelectedSchmBean);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }  
      //if GOTO is for the selected objects list, update its start index
      else if (pageName.equals(DBJobParams.pageNames[106]))
      {
        ShrinkAdvSelectedObjectsBean shrinkAdvSelectedObjBean = (ShrinkAdvSelectedObjectsBean) getCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean");
        if (shrinkAdvSelectedObjBean==null)
          shrinkAdvSelectedObjBean = new ShrinkAdvSelectedObjectsBean("singleSelect");
        String value = request.getParameter("value");
        shrinkAdvSelectedObjBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean", shrinkAdvSelectedObjBean);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }
      // if GOTO is for the segments processed list, update its start index
      else if (pageName.equals(DBJobParams.pageNames[122]))
      {
        // Unlike the other branches, this one and the row-chain branch do not set the page header.
        ShrinkAdvSegsProcessed segsProcBean = (ShrinkAdvSegsProcessed) getCachedObject(pageInfo, "segsProcessedBean");
        if (segsProcBean==null)
          segsProcBean = new ShrinkAdvSegsProcessed(request.getParameter("target"),request.getParameter("type"));
        String value = request.getParameter("value");
        segsProcBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "segsProcessedBean", segsProcBean);
      }  
      else if (pageName.equals(DBJobParams.pageNames[118]) ||
               pageName.equals(DBJobParams.pageNames[111]))
      {
        // if GOTO is for the flash recommendations table list, update its start index
        String source = request.getParameter("source");
        // Two tables share these pages, and the "source" parameter tells which one is being paged.
        // With no matching source only the header is updated.
        if ( ( source != null) && (source.equals("tableList"))   )
        {
          ShrinkAdvFlashRecommendationsBean shrinkAdvRecomBean = null;
          if ( pageName.equals(DBJobParams.pageNames[118]) )
          {
            shrinkAdvRecomBean = (ShrinkAdvFlashRecommendationsBean) getCachedObject(pageInfo, "flashRecommendationsBean");            
          }
          else
          {
            shrinkAdvRecomBean = (ShrinkAdvFlashRecommendationsBean) getCachedObject(pageInfo, "flashRecommendationsTaskBean");            
          }
          if (shrinkAdvRecomBean==null)
          {
            shrinkAdvRecomBean = new ShrinkAdvFlashRecommendationsBean ("multiSelect",
                request.getParameter("target"), request.getParameter("type"), 
              NLSUtil.getClientLocale(request), pageName);
            shrinkAdvRecomBean.setContextPath (request.getContextPath());
          }
          String value = request.getParameter("value");
          shrinkAdvRecomBean.setStartIndex(Integer.parseInt(value));
          // Both flash recommendation pages store the bean under "flashRecommendationsBean", even
          // when it was read from "flashRecommendationsTaskBean" for the task page; the task key
          // is not written here.
          setCachedObject(pageInfo, "flashRecommendationsBean", shrinkAdvRecomBean);
        }
        else if ( (source != null )&& (source.equals ("tablespaceList")) )
        {
          // The tablespace table bean is kept through getTablespaceBean and
          // setTablespaceCachedObject, not under a named cache key.
          StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
          if (tbBean == null)
            tbBean = new StgAdvTablespaceBean(NLSUtil.getClientLocale(request),
                request.getParameter("target"), request.getParameter("type"), pageName);
          String value = request.getParameter("value");
          tbBean.setStartIndex (Integer.parseInt(value));
          setTablespaceCachedObject(pageInfo, tbBean);                    
        }
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }
      else if ( pageName.equals(DBJobParams.pageNames[123]) )
      {
        // if GOTO is for the row chain table list, update its start index
        ShrinkAdvRecommendationsBean shrinkAdvRowChainBean = (ShrinkAdvRecommendationsBean) getCachedObject(pageInfo, "rowChainBean");
        if (shrinkAdvRowChainBean==null)
          shrinkAdvRowChainBean = new ShrinkAdvRecommendationsBean ("multiSelect",
              request.getParameter("target"), request.getParameter("type"), 
            NLSUtil.getClientLocale(request), pageName);
        String value = request.getParameter("value");
        shrinkAdvRowChainBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "rowChainBean", shrinkAdvRowChainBean);      
      }
      else if ( pageName.equals(DBJobParams.pageNames[110]) 
                || pageName.equals(DBJobParams.pageNames[117]) ||
                  pageName.equals(DBJobParams.pageNames[120]))
      {
        if (pageName.equals(DBJobParams.pageNames[110]))
        {
          String value = request.getParameter("value");      
          ShrinkAdvRecommendationsBean shrinkAdvRecomBean = (ShrinkAdvRecommendationsBean) getCachedObject(pageInfo, "recommendationsBean");
          // Only the page at index 110 reads this bean without a null check, so the bean must
          // already be cached before a GOTO arrives for that page.
          shrinkAdvRecomBean.setShowAll("all".equals(value));
          // A value of "all" or a blank or non-numeric value sets the start index to 1; for
          // example "all" shows every row and starts at 1, while "21" starts at 21.
          shrinkAdvRecomBean.setStartIndex(getBlockValue(value,1));  
        }
        // if GOTO is for the recommendations table list, update its start index
        String source = request.getParameter("source");
        if ( ( source != null) && (source.equals("tableList"))   )
        {         
          ShrinkAdvRecommendationsBean shrinkAdvRecomBean = (ShrinkAdvRecommendationsBean) getCachedObject(pageInfo, "recommendationsBean");
          if (shrinkAdvRecomBean==null)
          {
            shrinkAdvRecomBean = new ShrinkAdvRecommendationsBean ("multiSelect",
                request.getParameter("target"), request.getParameter("type"), 
                NLSUtil.getClientLocale(request), pageName);
            shrinkAdvRecomBean.setContextPath (request.getContextPath());
          }
          String value = request.getParameter("value");
          // A missing or non-numeric value leaves the bean's current start index as it is instead
          // of failing the request.
          try
          {
            shrinkAdvRecomBean.setStartIndex(Integer.parseInt(value));
          }
          catch (NumberFormatException nfe)
          {
            // if value is not present, it will assume the default value
          }
          setCachedObject(pageInfo, "recommendationsBean", shrinkAdvRecomBean);
        }
        else if ( (source != null )&& (source.equals ("tablespaceList")) )
        {
          StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
          if (tbBean == null)
            tbBean = new StgAdvTablespaceBean(NLSUtil.getClientLocale(request),
                request.getParameter("target"), request.getParameter("type"), pageName);
          String value = request.getParameter("value");
          tbBean.setStartIndex (Integer.parseInt(value));
          setTablespaceCachedObject(pageInfo, tbBean);                    
        }
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }
      else if (pageName.equals(DBJobParams.pageNames[112]))
      {
        RelatedSegmentsUI bean = (RelatedSegmentsUI) getCachedObject(pageInfo, "relatedSegsBean");
        
        ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
        // The related-segments bean is built from the current selection in the shrink bean, so
        // that selection must be set before the first GOTO to this page.
        if ( bean == null )
        {
          bean = new RelatedSegmentsUI(shrinkBean.getLocale());
          bean.initRelatedSegments(shrinkBean.getSelectedSchemaName(), shrinkBean.getSelectedObject(), shrinkBean.getSelectedObjectType(), true,shrinkBean.getTargetConnection(),NLSUtil.getClientLocale(request));
        }
        // The bean reads its own paging parameters from the request.
        bean.onGoto(pageInfo);
        setCachedObject(pageInfo, "relatedSegsBean", bean);
        shrinkBean.setPageHeader(pageName);
      }
      // For any page name not matched above, the name is still returned unchanged, so the same
      // page is shown again.
      returnPageName = pageName;
    }
    return returnPageName;
  }

  /**
   * Parses a trimmed integer and returns the default when the text is null, blank or not a number;
   * for example " 31 " gives 31 and "all" gives the default.
   */
  private int getBlockValue(String sValue, int iDefaultValue)
  {
    if ( (sValue!= null) && (sValue.trim().length() > 0) )
    {
      try
      {
        return Integer.parseInt(sValue.trim());
      }
      catch(Exception e)
      {
        // set default value
      }
    }
    return iDefaultValue;
  }
  
  // override onNext method
  protected int onNext(PageInfo pageInfo, int curPageNameIdx)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Form values are copied into the beans first, so the checks below see what was just
    // submitted.
    onSubmitForm(pageInfo);
    // This default is always replaced by one of the branches below.
    int nextPage = 106;
 
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean)getBean(pageInfo);
    ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), NLSUtil.getClientLocale(request));     
    
    //determine the page to display.
    if (curPageNameIdx == 101)
    {
      nextPage = handleLaunchWizard(pageInfo);
    }
    else if (curPageNameIdx == 102)
    {
      ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
      // At least one tablespace must be chosen before moving on.
      if (shrinkAdvSelectedTbBean.getLength() == 0)
      {
        String errStr = msgs.getString("TS_NO_TABLESPACES");
        putErrorOnCache(pageInfo, errStr);  
        nextPage = 102;
      }
      else
      {
        ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);         
        Hashtable errors = new Hashtable();                  
        shrinkBean.validateOptions(errors);    
        
        if (!errors.isEmpty())
        {           
          putErrorOnCache(pageInfo,getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),errors);
          nextPage = 102;                                                                              
        }
        else
        { 
          // The selection is stored on the wizard bean only after every check passes, then the
          // wizard moves to page 109.
          shrinkAdvBean.setSelectedTablespace(shrinkAdvSelectedTbBean); 
          nextPage = 109;               
        }        
      }
    }  
    else if (curPageNameIdx == 104)
    {
      ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchmBean = (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
      if (shrinkAdvSelectedSchmBean.getLength() == 0)
      {
        String errStr = msgs.getString("SCHEMA_NO_OBJECTS");
        putErrorOnCache(pageInfo, errStr);  
        nextPage = 104;
      }
      else
      { 
        ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);         
        Hashtable errors = new Hashtable();                  
        shrinkBean.validateOptions(errors);    
  
        if (!errors.isEmpty())
        {           
          putErrorOnCache(pageInfo,getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),errors);
          nextPage = 104;                                                                              
        } 
        else
        {
          shrinkAdvBean.setSelectedSchema(shrinkAdvSelectedSchmBean);
          nextPage = 109;
        }
      }
    }
    else if (curPageNameIdx == 112)
    {      
      RelatedSegmentsUI bean = (RelatedSegmentsUI) getRelatedSegmentsUIBean(pageInfo);
      ArrayList selectedSegments = bean.getSelectedSegments();
      // This returns at once and skips the page header update done at the end of this method.
      if (selectedSegments.isEmpty())
      {
        String errStr = msgs.getString("SCHEMA_NO_OBJECTS");
        putErrorOnCache(pageInfo, errStr);  
        return 112;
      }      
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
      Hashtable errors = new Hashtable();
      shrinkBean.validateOptions(errors);
      if (!errors.isEmpty())
      {           
        putErrorOnCache(pageInfo,getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),errors);
        nextPage = 112;                                                                              
      }
      else
      {
        shrinkAdvBean.setSelectedRelatedSegments(selectedSegments);
        nextPage = 109;
      }
    }
    else if (curPageNameIdx == 105)
    {    
      nextPage = validateOptions(pageInfo);
    }  
    else if (curPageNameIdx == 109)
    {       
      nextPage = validateDBScheduleInformation(pageInfo);      
    }
    else
    {
      // Any page without its own rule goes back through the wizard launch handling.
      nextPage = handleLaunchWizard(pageInfo);
    }
    
    shrinkAdvBean.setPageHeader(DBJobParams.pageNames[nextPage]);
    return nextPage;      
  }

  /**
   * Checks the schedule options, submits the shrink job and, in create mode, forwards to the
   * scheduler jobs list. On errors it returns the same page with the errors cached.
   */
  protected String handleScheduleShrink(final PageInfo pageInfo) {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors                 = new Hashtable();
    ShrinkBean shrinkBean           = (ShrinkBean)getShrinkBean(pageInfo);
    Job jobBean             = (Job)getJobBean(pageInfo);
    shrinkBean.validateDBScheduleOptions(errors);
    
    String pageName = request.getParameter("pageName");
    if (!errors.isEmpty())
    { 
      putErrorOnCache(pageInfo,getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),errors);
      return pageName;
    }

    // The job is submitted only after the schedule options pass, so a failed check never creates a
    // job.
    Hashtable commitErrors = onShrinkJobSubmit(pageInfo);
    if (commitErrors!=null && !commitErrors.isEmpty())
    {
      putErrorOnCache(pageInfo,commitErrors);
      return pageName;
    }
    String mode = getMode(pageInfo);
    String destUrl;
    if (commitErrors==null || commitErrors.isEmpty()) {
      Job job = (Job)getJobBean(pageInfo);
      String sname = job.getSchemaName();
      String oname = job.getJobName();
      // When the job bean has no name, the name comes from the wizard bean.
      if (oname==null || oname.equals("")) {
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        oname = bean.getJobName();
      }
      if ("create".equals(mode)) {
        HashMap props = new HashMap();
        props.put("sname",sname);
        props.put("oname",oname);
        props.put("event","create_ok");
        // A job scheduled for later lands on the scheduled list, and any other schedule type lands
        // on the running list.
        if ("later".equals(((ScheduleBean)job.getScheduleBean()).getScheduleTypeSB())) {
          props.put("pageName","scheduled");
        } else {
          props.put("pageName","running");
        }
        destUrl = URLUtil.getURL("/em/console/database/instance/schr/jobs", props);
        // The target and type are carried over so the jobs page opens for the same target.
        destUrl = ParamUtil.appendParams(destUrl,"target,type",request);
        PageForward pf = new PageForward(destUrl,true);
        setPageForward(pageInfo,pf);
        // Returning null lets the PageForward set above do the navigation.
        return null;
      }
    }
    // In any mode other than "create", the current page is shown again after a successful submit.
    return pageName;    
  }
}
