package oracle.sysman.db.util.shrinkAdv;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.ScheduleType;
import oracle.sysman.emo.adm.instance.scheduler.SchedulerObjectsTwoDUIDataSource;
import oracle.sysman.emo.adm.instance.scheduler.Window;
import oracle.sysman.emo.adm.instance.scheduler.WindowGroup;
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

/**
 * Web controller for the shrink advisor pages: on each request it picks, from the event and page
 * name, which beans go into the request and which stay in the page cache for the next round trip.
 */
public class ShrinkAdvController extends DBJobController
{  
   private static final  Log4jLogger s_log =
      Log4jLogger.getInstance("em.jobs");
   
   /**
    * @param pageInfo
    * @see DBJobController#setRequestAttributes(oracle.sysman.emSDK.svlt.PageInfo)
    */
   protected void setRequestAttributes(PageInfo pageInfo)
   {
      // Precondition: the request must carry an "event" parameter, since every event.equals call
      // below runs with no null check and throws on a missing value.
      HttpServletRequest request = pageInfo.getServletRequest();
      super.setRequestAttributes(pageInfo);
      String pageName = request.getParameter("pageName");
      // A request with no pageName parameter falls back to the page index; if that index is
      // negative, pageName stays null and the first pageName.equals call throws.
      if ((pageName == null) && (getPageNameIndex(pageInfo) >= 0))
         pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
      // Shrink Advisor bean
      ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo); 
      // Published before any branch runs, so every page sees the same cached advisor bean, whether
      // or not another branch also fires.
      request.setAttribute("defaultBean", bean);
      String event = request.getParameter("event");
      //Tablespaces
      if (event.equals("addTablespace") || event.equals("addTablespaceOk") || event.equals("addTablespaceSearch") || pageName.equals(DBJobParams.pageNames[107]))
      {
         ShrinkAdvTablespaceBean shrinkAdvTbBean = 
         (ShrinkAdvTablespaceBean)getShrinkAdvTablespaceBean(pageInfo);
         request.setAttribute("shrinkAdvTablespaceBean", shrinkAdvTbBean);
      }
      // Unlike the search bean above, the selected tablespaces are also rebuilt on launch, remove
      // and cancel, so the chosen list redraws after each change to it.
      if ((event.equals("launch")) || (event.equals("removeTablespace")) || (event.equals("addTablespaceCancel")) || 
         (event.equals("addTablespaceOk")) || (pageName.equals(DBJobParams.pageNames[102])))
      {
         //We process the selected tablespaces and fetch the selected tablespace
         ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = 
         (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
         request.setAttribute("shrinkAdvSelectedTablespaceBean", shrinkAdvSelectedTbBean);
      }

      //Schema objects
      if ( event.equals("addSchemaObjects") || event.equals("addSchemaObjectsOk") ||
            event.equals("addSchemaObjectsSearch"))
      {
         ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = 
         (ShrinkAdvSchemaObjectsBean)getShrinkAdvSchemaObjectsBean(pageInfo);
         request.setAttribute("shrinkAdvSchemaObjectsBean", shrinkAdvSchemaBean);
         
      }
      if ((event.equals("launch")) || (event.equals("removeSchemaObjects")) || 
      (event.equals("addSchemaObjectsCancel")) || (event.equals("addSchemaObjectsOk")) || (pageName.equals(DBJobParams.pageNames[104])))
      {
         //We process the selected schema objects and fetch the selected schema objects
         ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchemaBean = 
         (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
         request.setAttribute("shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSelectedSchemaBean);
      }
      // get the related objects bean
      // for the view related objects page
      if (event.equals("launchDirect") || (pageName.equals(DBJobParams.pageNames[112])))
      {
         RelatedSegmentsUI relSegsBean = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);
         request.setAttribute("relatedSegsBean", relSegsBean);
      }
      // on goto or sort, refetch the beans for the current launch type
      if ((event.equals("goto")) || (event.equals("sort")) )
      {
         // A goto or sort event carries no page of its own, so the cached launch type decides
         // which bean pair to rebuild; a null or unknown type adds nothing here.
         String type = bean.getLaunchType();
         if (type != null && (type.equals("tablespace")))
         {
            ShrinkAdvTablespaceBean shrinkAdvTbBean = 
            (ShrinkAdvTablespaceBean)getShrinkAdvTablespaceBean(pageInfo);
            request.setAttribute("shrinkAdvTablespaceBean", shrinkAdvTbBean);
         
            ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = 
               (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
            request.setAttribute("shrinkAdvSelectedTablespaceBean", shrinkAdvSelectedTbBean);
         }
         else if (type != null && (type.equals("schema")))
         {
            ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = 
            (ShrinkAdvSchemaObjectsBean)getShrinkAdvSchemaObjectsBean(pageInfo);
            request.setAttribute("shrinkAdvSchemaObjectsBean", shrinkAdvSchemaBean);
            ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchemaBean = 
               (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
            request.setAttribute("shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSelectedSchemaBean);
         }
         else if (type != null && (type.equals("relatedSegs")))
         {
            //We process the views related objects page
            RelatedSegmentsUI relSegsBean = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);
            request.setAttribute("relatedSegsBean", relSegsBean);
         }
      }
      //Selected Objects
      if (pageName.equals(DBJobParams.pageNames[106]) || 
            (event.equals("goto") && pageName.equals(DBJobParams.pageNames[109])) || (event.equals("showSQLOK")))
      {
         ShrinkAdvSelectedObjectsBean shrinkAdvSelectedBean = 
            (ShrinkAdvSelectedObjectsBean)getShrinkAdvSelectedObjectsBean(pageInfo);
         request.setAttribute("shrinkAdvSelectedObjectsBean", shrinkAdvSelectedBean);
      }
      //Recommendations
      if (pageName.equals(DBJobParams.pageNames[110]) 
            || pageName.equals(DBJobParams.pageNames[117])
            || pageName.equals(DBJobParams.pageNames[120])          
            || event.equals("showShrinkSqlOk") || event.equals("shrinkObject") 
            || event.equals("segmentTotalTab") || event.equals("shrinkTbs") 
            || event.equals("recSearch") || event.equals("shrink"))
      { 
         ShrinkAdvRecommendationsBean shrinkAdvRecomBean = 
            (ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);
         request.setAttribute("recommendationsBean", shrinkAdvRecomBean);
         // Cached and also put in the request, so a later event on the same page reuses this bean
         // rather than building a new one.
         setCachedObject(pageInfo, "recommendationsBean", shrinkAdvRecomBean);
         ShrinkBean shrinkBean = 
            (ShrinkBean)getShrinkBean(pageInfo);
         // indicate the display from space segments page
         shrinkBean.setDisplayRecommendations("spaceSegs");
         request.setAttribute("shrinkSqlBean", shrinkBean);
         setCachedObject(pageInfo, "shrinkSqlBean", shrinkBean);
      }
      if (pageName.equals(DBJobParams.pageNames[123]))
      {
         ShrinkAdvRecommendationsBean shrinkAdvRowChainBean = 
            (ShrinkAdvRecommendationsBean)getShrinkAdvRowChainBean(pageInfo);
         request.setAttribute("rowChainBean", shrinkAdvRowChainBean);  
         setCachedObject(pageInfo, "rowChainBean", shrinkAdvRowChainBean);
         ShrinkBean shrinkBean = 
            (ShrinkBean)getShrinkBean(pageInfo);
         // indicate the display from row chaining segments page
         shrinkBean.setDisplayRecommendations("rowChainingSegs");
         request.setAttribute("shrinkSqlBean", shrinkBean);
         setCachedObject(pageInfo, "shrinkSqlBean", shrinkBean);
      }
      if (pageName.equals(DBJobParams.pageNames[118]))
      {
         StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
         request.setAttribute("shrinkAdvTablespaceTotalsBean", tbBean);
         setCachedObject(pageInfo, "shrinkAdvTablespaceTotalsBean", tbBean);
         if ( bean.getIfVersion11202OrHigher() )
         {
            //Flash recommendations
            ShrinkAdvFlashRecommendationsBean recomBean = 
               (ShrinkAdvFlashRecommendationsBean)getShrinkAdvFlashRecommendationsBean(pageInfo);
            request.setAttribute("flashRecommendationsBean", recomBean);
            setCachedObject(pageInfo, "flashRecommendationsBean", recomBean);
         }
      }
      if (pageName.equals(DBJobParams.pageNames[111]))
      {
         StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
         request.setAttribute("shrinkAdvTablespaceTaskTotalsBean", tbBean);
         setCachedObject(pageInfo, "shrinkAdvTablespaceTaskTotalsBean", tbBean);
         // The same version gate as the totals page, but stored under a separate task key, so the
         // totals view and the task view keep separate cached beans.
         if ( bean.getIfVersion11202OrHigher() )
         {
            //Flash recommendations
            ShrinkAdvFlashRecommendationsBean recomBean = 
               (ShrinkAdvFlashRecommendationsBean)getShrinkAdvFlashRecommendationsBean(pageInfo);
            request.setAttribute("flashRecommendationsTaskBean", recomBean);
            setCachedObject(pageInfo, "flashRecommendationsTaskBean", recomBean);
         }
      }

      if (pageName.equals(DBJobParams.pageNames[114]) || 
          pageName.equals(DBJobParams.pageNames[115]) ||
          event.equals("launchShrinkSchedule") || event.equals("launchShowShrinkSql"))
      {
         ShrinkBean shrinkBean = 
            (ShrinkBean)getShrinkBean(pageInfo);
         request.setAttribute("shrinkSqlBean", shrinkBean);
      }
      //Segments Processed
      if (pageName.equals(DBJobParams.pageNames[122]))
      {
         ShrinkAdvSegsProcessed segProcBean = 
            (ShrinkAdvSegsProcessed)getShrinkAdvSegsProcessedBean(pageInfo);
         request.setAttribute("segsProcessedBean", segProcBean);
      }

      // Job Beans
      if (pageName.equals(DBJobParams.pageNames[109]) ||  
          pageName.equals(DBJobParams.pageNames[114]) ||
          event.equals("launchShrinkSchedule") ||  event.equals("showShrinkSqlOk") ||
          event.equals("compress") || event.equals("compressObject") ||
          event.equals("go") || (event.equals("goto") && 
          pageName.equals(DBJobParams.pageNames[102]))
          || (event.equals("goto") && 
          pageName.equals(DBJobParams.pageNames[104]))          
          || (event.equals("goto") && 
          pageName.equals(DBJobParams.pageNames[112]))          
          || (event.equals("goto") && 
          pageName.equals(DBJobParams.pageNames[106])) )
      {
         //The part that deals with jobs
         Job jobBean = (Job)getJobBean(pageInfo);
         if (jobBean != null) {
           // getJobBean can return a job whose setup failed part way, so guard before reading its
           // schedule type; the lines below this block still dereference jobBean without a check.
           ScheduleType stype = jobBean.getScheduleTypeBean();
           jobBean.setLocale(NLSUtil.getClientLocale(request));
           request.setAttribute("selectTimeZoneURL", stype.getSelectTimeZoneURLWithPath(pageInfo));
           request.setAttribute("scheduleURL", stype.getScheduleURLWithPath(pageInfo));
           request.setAttribute("windowURL", stype.getWindowURLWithPath(pageInfo));
           request.setAttribute("scheduleTypeBean", stype);
           request.setAttribute("queueURL", jobBean.getQueueURLWithPath(pageInfo));
           request.setAttribute("selectAgentURL", jobBean.getSelectAgentURLWithPath(pageInfo));
           }
         request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
         // getViewSchedBean calls getJobBean again, which returns the cached job, or a new one if
         // the cache is empty.
         Object shed = getViewSchedBean(pageInfo);
           if (shed != null) {
             request.setAttribute("viewSchedBean", shed);
         }  
         // The view bean is the same object as the schedule view; a WindowGroup shows its members
         // as a table, and anything else is treated as a Window.
         Object win = shed;
         if (win != null) {
           request.setAttribute("viewBean", win);
           if (win instanceof WindowGroup) {
             SchedulerObjectsTwoDUIDataSource uiDS = ((WindowGroup)win).getMembers().getTwoDUIDataSource();
             request.setAttribute("dataSourceBean", uiDS);
           } else { 
              // A non-Window object fails the cast; the exception is swallowed, so viewSchedBean
              // keeps the value set above.
              try {
                Window wind = (Window)win;
                Object winsched = wind.getNamedSchedule();
                // A window that names a schedule shows that schedule rather than the view bean
                // itself.
                if (winsched != null)
                  request.setAttribute("viewSchedBean", winsched);
              } catch (Exception e) {} 
          }
         }
         
         // Put the job bean into the request and persist it.
         request.setAttribute("jobBean", jobBean);
         setCachedObject(pageInfo, "jobBean", jobBean);
         request.setAttribute("scheduleBean", (jobBean.getScheduleBean()));
      }
      // This repeats the job bean setup for page 114 and launchShrinkSchedule, which also match
      // the branch above; running it again only re-publishes the cached job.
      if (pageName.equals(DBJobParams.pageNames[114]) ||
          event.equals("launchShrinkSchedule"))
      {   
         Job jobBean = (Job)getJobBean(pageInfo);
         request.setAttribute("jobBean",jobBean);
         setCachedObject(pageInfo, "jobBean", jobBean);
         request.setAttribute("scheduleBean", (jobBean.getScheduleBean()));
      }


      // message bundle
      request.setAttribute("DBObjectBundle",DBObjectMsg.class.getName());
      request.setAttribute("uixDBObjectBundle",new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),request)));
      // message box
      String messageType = (String)getCachedObject(pageInfo, "messageType");
      request.setAttribute("messageType", messageType);
      request.setAttribute("errors", getCachedObject(pageInfo, "errors"));
      request.setAttribute("urls", getCachedObject(pageInfo, "urls"));
      removeCachedObject(pageInfo, "messageType");
      removeCachedObject(pageInfo, "errors");
      removeCachedObject(pageInfo, "urls");
      // These informational values last for one display. They are cleared by setting null rather
      // than by removal, and only on start or go events.
      if (event.equals("start") || event.equals("go"))
      {
         String displayInformation = (String) getCachedObject(pageInfo, "displayInformation");
         request.setAttribute("displayInformation", displayInformation);
         setCachedObject(pageInfo, "displayInformation",null);
         String jobInfo = (String) getCachedObject(pageInfo, "jobInfo");
         request.setAttribute("jobInfo", jobInfo);
         setCachedObject(pageInfo, "jobInfo",null);
         String recomPage = (String) getCachedObject(pageInfo, "recomPage");
         request.setAttribute("recomPage", recomPage);
         setCachedObject(pageInfo, "recomPage",null);
         String recomInfo = (String) getCachedObject(pageInfo, "recomInfo");
         request.setAttribute("recomInfo", recomInfo);
         setCachedObject(pageInfo, "recomInfo",null);
      }         
   }

   /**
    * Throws NullPointerException if the job or its schedule type bean is null, for example when
    * job creation failed in getJobBean.
    */
   private Object getViewSchedBean(PageInfo pageInfo) {
    Job job = (Job) getJobBean(pageInfo);
    return job.getScheduleTypeBean().getViewSchedBean();
  }

   /**
    * Returns the cached ShrinkAdvBean, creating it
    * if it is not cached yet.
    * @return Object
    */
   public Object getBean(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      // A cached value of a different type is replaced as if absent; the new bean is stored
      // through setBean for later requests.
      Object bean = getCachedObject(pageInfo, "defaultBean");
      if (bean == null || !(bean instanceof ShrinkAdvBean))
      {
         ShrinkAdvBean shrinkAdvBean = new ShrinkAdvBean();
         initializeBean(shrinkAdvBean, pageInfo);
         shrinkAdvBean.setPageInfo(pageInfo);
         shrinkAdvBean.setLocale(NLSUtil.getClientLocale(request));
         bean = shrinkAdvBean;
         setBean(pageInfo, shrinkAdvBean);
      }
      return bean;
   }
    
   /**
    * Sets the cache object for the StgAdvTablespaceBean
    */
   public void setTablespaceCachedObject(PageInfo pageInfo, StgAdvTablespaceBean tbBean)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      String  pageName = request.getParameter("pageName");
      // Only the totals page (118) and the task totals page (111) have a cache slot; any other
      // page name leaves the cache unchanged.
      if ((pageName != null) && (pageName.equals(DBJobParams.pageNames[118])))
         setCachedObject(pageInfo, "shrinkAdvTablespaceTotalsBean", tbBean);
      else if ((pageName != null) && (pageName.equals(DBJobParams.pageNames[111])))
         setCachedObject(pageInfo, "shrinkAdvTablespaceTaskTotalsBean", tbBean);
   }
   /**
    * This method fetches the StgAdvTablespaceBean bean
    * @return Object
    */
   public Object getTablespaceBean(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      String  pageName = request.getParameter("pageName");
      ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean)getBean(pageInfo);
      StgAdvTablespaceBean bean = null;
      if ((pageName != null) && (pageName.equals(DBJobParams.pageNames[118])))
         bean = (StgAdvTablespaceBean)getCachedObject(pageInfo, "shrinkAdvTablespaceTotalsBean");
      else if ((pageName != null) && (pageName.equals(DBJobParams.pageNames[111])))
         bean = (StgAdvTablespaceBean)getCachedObject(pageInfo, "shrinkAdvTablespaceTaskTotalsBean");
      // For page names other than 118 and 111, bean stays null here, so a new bean is always
      // built.
      if (bean == null)
      {
         String target = request.getParameter("target");
         String targetType = request.getParameter("type");
         Locale locale = NLSUtil.getClientLocale(request);
         bean = new StgAdvTablespaceBean(locale, target, targetType, pageName);
         bean.setContextPath(request.getContextPath());
         try{
         // The refresh uses the page index, not the pageName parameter; when they differ, the bean
         // is built but neither filled nor cached.
         int nextPage = this.getPageNameIndex(pageInfo);
         if (nextPage == 118)
         {
            // "all" passes true for both refresh flags and "auto" passes false for both; any other
            // view task leaves the bean unfilled but still caches it.
            if ((shrinkAdvBean.getViewTask()).equals("all"))
               bean.refreshDataFromTotalInfo(getEMConnection(pageInfo), true, true);
            else if ((shrinkAdvBean.getViewTask()).equals("auto"))
               bean.refreshDataFromTotalInfo(getEMConnection(pageInfo), false, false);
            setCachedObject(pageInfo, "shrinkAdvTablespaceTotalsBean", bean);
         }
         else if (nextPage == 111)
         {
            bean.refreshDataFromTaskInfo(getEMConnection(pageInfo), shrinkAdvBean.getTaskId());  
            setCachedObject(pageInfo, "shrinkAdvTablespaceTaskTotalsBean", bean);
         }
         }catch(SQLException e)
         {
            // On a SQL failure the error goes into the cache for the message box, and the bean
            // built so far is still returned without being cached, so the next request retries.
            s_log.error(e.getMessage());
            MessageFormat mf =
               new MessageFormat(shrinkAdvBean.getMessage("EXCEPTION"));
            Object [] args = {e.getMessage()};
            String error = mf.format(args);
            putErrorOnCache(pageInfo, error);
         }
      }
      return bean;
   }
   /**
    * This method fetches (or creates the JobBean)
    */
   private Object getJobBean(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      // One job bean per cached session. It is created on first use with schedule type "1", the
      // create window and create schedule options hidden, and restart turned off.
      Job job = (Job)getCachedObject(pageInfo, "jobBean");
      if (job == null)
      {
         try {
            // If the factory throws, job stays null; the error goes into the request and null is
            // cached, and then line 420 throws on job.getScheduleBean().
            job = (Job)AdminObjectFactory.getObjectForCreate(Job.class.getName());
            job.setEMConnection(getEMConnection(pageInfo));
            job.setLocale(NLSUtil.getClientLocale(request));
            job.initializeAll();
            job.getScheduleTypeBean().setUiScheduleType("1");
            job.getScheduleTypeBean().setEMConnection(getEMConnection(pageInfo));
            job.getScheduleTypeBean().setLocale(NLSUtil.getClientLocale(request));
            job.getScheduleTypeBean().setShowCreateWin(false);
            job.getScheduleTypeBean().setShowCreateSched(false);
            job.setRestartable("false");
         }
         catch (AdminObjectException e)  {
            ResourceBundle bundle = NLSUtil.getBundle(JobsMsg.class.getName(),
            request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", bundle.getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
         }
         // The cache step runs even when setup failed part way, so a half-set-up job is reused by
         // later requests rather than being built again.
         request.setAttribute("jobBean", job);
         setCachedObject(pageInfo, "jobBean", job);
      }
      // The locale is set again on every call, not only on creation, so a cached schedule bean
      // follows the current client's locale.
      ScheduleBean sb = (ScheduleBean)job.getScheduleBean();
      sb.setLocale(NLSUtil.getClientLocale(request));
      return (Object)job;
   }
}
