package oracle.sysman.db.util.stats;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.stats.StatsAutoObjProcBean;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.emo.util.stats.StatsReportColumnBean;
import oracle.sysman.emo.util.stats.StatsReportHistogramBean;
import oracle.sysman.emo.util.stats.StatsReportObjAnalyzedBean;
import oracle.sysman.emo.util.stats.StatsSchemaBean;
import oracle.sysman.emo.util.stats.StatsSchemaObjectsBean;
import oracle.sysman.emo.util.stats.StatsSelectedObjectsBean;

/**
 * Controller for the statistics wizard pages; it builds and caches the report and schema table
 * beans and maps each button to the index of the next page in DBJobParams.pageNames.
 */
public class StatsController extends DBJobController
{
    /**
     * Reuses the column report bean cached under "statsReportColumnBean" and only creates one when
     * that cache lookup returns null, so paging and selection state carry over between requests.
     */
    protected Object getStatsReportColumndBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsReportColumnBean statsReportColumnBean =
        (StatsReportColumnBean)getCachedObject(pageInfo,
            "statsReportColumnBean");
        if (statsReportColumnBean == null)
        {
            statsReportColumnBean = new StatsReportColumnBean(
                "singleSelect",NLSUtil.getClientLocale(request));
            // The request attribute is set only when a new bean is created; on a cache hit the
            // bean is returned without being placed on the request.
            request.setAttribute("statsReportColumnBean",
                statsReportColumnBean);
            setCachedObject(pageInfo, "statsReportColumnBean",
                statsReportColumnBean);
        }
        return statsReportColumnBean;
    }
    
    /**
     * Same lazy pattern as the column report bean, cached under "statsReportHistogramBean".
     */
    protected Object getStatsReportHistogramBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsReportHistogramBean statsReportHistogramBean =
        (StatsReportHistogramBean)getCachedObject(pageInfo,
            "statsReportHistogramBean");
        if (statsReportHistogramBean == null)
        {
            statsReportHistogramBean = new StatsReportHistogramBean(
                "singleSelect",NLSUtil.getClientLocale(request));
            request.setAttribute("statsReportHistogramBean",
                statsReportHistogramBean);
            setCachedObject(pageInfo, "statsReportHistogramBean",
                statsReportHistogramBean);
        }
        return statsReportHistogramBean;
    }
    
    
    /**
     * This method gets the Automatic Objects Processing page onto the request
     * stack
     * 
     * @param pageInfo
     */
    protected Object getStatsAutoObjProcBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsAutoObjProcBean bean = (StatsAutoObjProcBean) getCachedObject(
                pageInfo, "statsAutoObjProcBean");
        if (bean == null)
        {
            // The Automatic Objects Processing table allows only one selected row at a time.
            bean =
                    new StatsAutoObjProcBean("singleSelect",
                        NLSUtil.getClientLocale(request));
            request.setAttribute("statsAutoObjProcBean", bean);
            setCachedObject(pageInfo, "statsAutoObjProcBean", bean);
        }
        return bean;
    }
    /**
     * This method returns a StatsSchemaBean object for implementing
     * the selected schema table
     * 
     * @param pageInfo
     */
    protected Object getStatsSelectedSchemaBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsSchemaBean statsSchemaBean =
                (StatsSchemaBean) getCachedObject(pageInfo,
                    "statsSelectedSchemaBean");
        if (statsSchemaBean == null)
        {
            // The target name and type are read from the request only the first time; later calls
            // return the cached bean even if these parameters change.
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            statsSchemaBean =
                    new StatsSchemaBean("singleSelect",
                            targetName, targetType);
            request.setAttribute("statsSelectedSchemaBean", statsSchemaBean);
            setCachedObject(pageInfo, "statsSelectedSchemaBean",
                    statsSchemaBean);
        }
        return statsSchemaBean;
    }
    
    /**
     * This method returns a StatsSchemaBean object for implementing
     * the schema table
     * 
     * @param pageInfo
     */
    protected Object getStatsSchemaBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsSchemaBean statsSchemaBean =
                (StatsSchemaBean) getCachedObject(pageInfo,
                    "statsSchemaBean");
        if (statsSchemaBean == null)
        {
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            // Unlike the selected schema bean, this table allows several rows to be picked at
            // once.
            statsSchemaBean =
                    new StatsSchemaBean("multiSelect",
                            targetName, targetType);
            request.setAttribute("statsSchemaBean", statsSchemaBean);
            setCachedObject(pageInfo, "statsSchemaBean",
                    statsSchemaBean);
        }
        return statsSchemaBean;
    }

    /**
     * This method gets the Add Objects pages onto the request
     * stack, and handles the navigation to the drill down pages.
     * The StatsSchemaObjectsBean, which represents the schema objects
     * table is created.
     * 
     * @param pageInfo
     * @return the name of the Add Objects page to navigate to
     */
    
    private String handleAddSchemaObjects(PageInfo pageInfo)
    {        
        HttpServletRequest request = pageInfo.getServletRequest();
        // The form is submitted before the action type and launch type are read, so the posted
        // values drive which page comes next.
        onSubmitForm(pageInfo);
        StatsBean bean = (StatsBean) getBean(pageInfo);
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx;
        // The lock, unlock and restore actions use page 185 for adding objects; every other action
        // uses page 173.
        if (bean.getActionType().equals("lock") ||
                bean.getActionType().equals("unlock") || 
                bean.getActionType().equals("restore"))
        {
            pageIdx = 185;
        }         
        else
        {
            
            pageIdx = 173;
        }
        
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        bean.setDrillDown(true);
        // The search criteria are cleared so the Add Objects page opens with a blank search, and a
        // new objects bean is cached below, replacing any earlier search results.
        bean.resetSchemaObjectsSearchCriteria();
        
        // first get the page title
        if (bean.getLaunchType().equals("tables"))
        {
            bean.setPageHeader(bean.getMessage("OBJECTS_ADD_HDR_TABLE"));
        }
        else
        {
            bean.setPageHeader(bean.getMessage("OBJECTS_ADD_HDR_INDEX"));
        }
        // Get next page ready
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // first set the bean up
        StatsSchemaObjectsBean statsSchemaBean = new StatsSchemaObjectsBean("multiSelect",targetName, targetType);
        // get the no search message
        statsSchemaBean.setAlternateText(bean.getMessage("NO_SEARCH"));
        // The new bean is only cached, not set on the request, so later handlers find it through
        // the cache.
        setCachedObject(pageInfo, "statsSchemaObjectsBean", statsSchemaBean);
        return pageName;
    }
    
 
    
    /**
     * This method gets the Add Schema pages onto the request
     * stack, and handles the navigation to the drill down pages.
     * The StatsSchemaBean, which represents the schema
     * table is created.
     * 
     * @param pageInfo
     * @return the name of the Add Schema page to navigate to
     */
    
    private String handleAddSchema(PageInfo pageInfo)
    {        
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
       
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        // Page 184 is the Add Schema page; the same index is set again by handleAddSchemaSearch.
        int pageIdx = 184;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        StatsBean bean = (StatsBean) getBean(pageInfo);
        bean.resetSchemaObjectsSearchCriteria();
        // first get the page title
        bean.setPageHeader(bean.getMessage("OBJECTS_ADD_HDR_SCHEMA"));
        bean.setDrillDown(true);
        // Get next page ready
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // first set the bean up
        StatsSchemaBean statsSchemaBean = new StatsSchemaBean("multiSelect",
                                                              targetName,
                                                              targetType);
        // get the no search message
        statsSchemaBean.setAlternateText(bean.getMessage("NO_SEARCH"));
        // This replaces any cached "statsSchemaBean", so an earlier schema search is discarded
        // when the page is opened again.
        setCachedObject(pageInfo, "statsSchemaBean", statsSchemaBean);
        return pageName;
    }
    
        
    /**
     * Cancel returns to page 172 without copying any rows, and clears the drill down flag that
     * handleAddSchemaObjects set.
     */
    private String handleAddSchemaObjectsCancel(PageInfo pageInfo)
    {
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 172;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        StatsBean bean = (StatsBean) getBean(pageInfo);
        bean.setDrillDown(false);
        return pageName;
    }
        
    /**
     * Cancel returns to page 183, the same page that handleAddSchemaOK goes to on success.
     */
    private String handleAddSchemaCancel(PageInfo pageInfo)
    {
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 183;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        StatsBean bean = (StatsBean) getBean(pageInfo);
        bean.setDrillDown(false);
        return pageName;
    }
     
    /**
     * This method handles the Ok button on the Add Objects pages.
     * 
     * The StatsSelectedSchemaObjectsBean is created. The selected
     * schema objects in StatsSchemaObjectsBean are copied into it
     * and displayed on to the Selected Objects page
     * 
     * @param pageInfo
     * @return the name of the next page to navigate to
     */
    private String handleAddSchemaObjectsOK(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsSchemaObjectsBean statsSchemaBean =
                (StatsSchemaObjectsBean) getStatsSchemaObjectsBean(pageInfo);
        StatsSchemaObjectsBean statsSelectedSchemaBean =
            (StatsSchemaObjectsBean) getStatsSelectedSchemaObjectsBean(pageInfo);
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
        // The length is checked before the form is submitted; an empty result table gives the same
        // no-rows error as an empty selection, and the user stays on the page named in the
        // "pageName" parameter.
        if (statsSchemaBean.getLength() == 0)
        {
            String errStr =
                    statsBean.getMessage("SCHEMA_OBJ_ADD_OK_NO_ROWS_ERROR");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }
        // The form must be submitted before the selection is read so the rows just checked are
        // counted.
        onSubmitForm(pageInfo); 
        // A null selection list does not raise the error; the copy below still runs in that case.
        if ((statsSchemaBean.getSelectedRowsList() != null)
         && (statsSchemaBean.getSelectedRowsList().isEmpty()))
        {
          String errStr =
          statsBean.getMessage("SCHEMA_OBJ_ADD_OK_NO_ROWS_ERROR");
        putErrorOnCache(pageInfo, errStr);
        return request.getParameter("pageName");
    }
        
   // copyObjects
        
        statsSchemaBean.copySelectedRows(pageInfo, statsSelectedSchemaBean);
        int pageIdx = 172;
        String pageName = DBJobParams.pageNames[pageIdx];
        // After a successful copy, navigation goes to page 172, the same page that Cancel returns
        // to.
        setPageNameIndex(pageInfo, pageIdx);
        statsBean.setDrillDown(false);
        return pageName;
    }
    
   
    /**
     * This method handles the Ok button on the Add schema pages
     * The StatsSelectedSchemaBean is created. The selected
     * schema in StatsSchemaBean  is copied into it
     * and displayed on to the Selected Objects page
     * 
     * @param pageInfo
     * @return the name of the next page to navigate to
     */
    private String handleAddSchemaOK(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsSchemaBean statsSchemaBean =
                (StatsSchemaBean) getStatsSchemaBean(pageInfo);
        StatsSchemaBean statsSelectedSchemaBean = 
            (StatsSchemaBean) getStatsSelectedSchemaBean(pageInfo);
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
        // Same order as handleAddSchemaObjectsOK: table length first, then submit the form, then
        // check the selection.
        if (statsSchemaBean.getLength() == 0)
        {
            String errStr =
                    statsBean.getMessage("SCHEMA_ADD_OK_NO_ROWS_ERROR");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }
        onSubmitForm(pageInfo);
        // As above, only a non-null empty selection is rejected.
        if ((statsSchemaBean.getSelectedRowsList() != null)
         && (statsSchemaBean.getSelectedRowsList().isEmpty()))
     {
       String errStr =
       statsBean.getMessage("SCHEMA_ADD_OK_NO_ROWS_ERROR");
     putErrorOnCache(pageInfo, errStr);
     return request.getParameter("pageName");
 }
        // The selected rows are copied into the single-select selected schema bean, which is shown
        // on page 183.
        statsSchemaBean.copySelectedRows(pageInfo,statsSelectedSchemaBean);  
        int pageIdx = 183;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        statsBean.setDrillDown(false);
        return pageName;
    }
    @Override
    protected String onCancel(PageInfo pageInfo)
    {
        // Cancel resets the wizard bean; returning null leaves the choice of page to the caller.
        resetBean(pageInfo);
        return null;
    }
    private String handleAddSchemaObjectsSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatsBean bean = (StatsBean) getBean(pageInfo);       
        StatsSchemaObjectsBean statsSchemaBean = (StatsSchemaObjectsBean) getStatsSchemaObjectsBean(pageInfo);
        // A new search starts again at the first row.
        statsSchemaBean.setStartIndex(1);
        Hashtable<String, String> errors = new Hashtable<String, String>();
        // Request parameters are copied into the wizard bean first, so init runs with the new
        // search values; conversion problems go into the same errors table.
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        String returnType = statsSchemaBean.init(pageInfo, errors,bean);
        // Only the return values "warning" and "error" put messages on the cache; any other value,
        // including null, counts as success.
        if ((returnType != null) && (returnType.equals("warning")))
        {
            putWarningOnCache(pageInfo, errors);
        }
        else if ((returnType != null) && (returnType.equals("error")))
        {
            putErrorOnCache(pageInfo, errors);
        }
        // The bean is cached again after init so the search results are kept for the next request.
        setCachedObject(pageInfo, "statsSchemaObjectsBean", statsSchemaBean);
        return request.getParameter("pageName");
    }
    
     
    private String handleAddSchemaSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The Add Schema page index is set before searching, so the page stays on Add Schema
        // whatever the result.
        int pageIdx = 184;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        StatsBean bean = (StatsBean) getBean(pageInfo);       
        
        StatsSchemaBean statsSchemaBean = (StatsSchemaBean) getStatsSchemaBean(pageInfo);
        statsSchemaBean.setStartIndex(1);
        Hashtable<String, String> errors = new Hashtable<String, String>();
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        String returnType = statsSchemaBean.init(pageInfo, errors,bean);
        if ((returnType != null) && (returnType.equals("warning")))
        {
            putWarningOnCache(pageInfo, errors);
        }
        else if ((returnType != null) && (returnType.equals("error")))
        {
            putErrorOnCache(pageInfo, errors);
        }
        setCachedObject(pageInfo, "statsSchemaBean", statsSchemaBean);
        return pageName;
    }
    
    
    /**
     * This method handles the objects search, initializing the report
     * bean that matches the search type chosen
     * 
     * @param pageInfo
     * @return the name of the current page
     */
    private String handleObjectsSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        onSubmitForm(pageInfo);
        StatsBean bean = (StatsBean) getBean(pageInfo);
        Hashtable<String, String> errors = new Hashtable<String, String>();
        // If the criteria are invalid, the search stops and no report bean is touched.
        bean.validateSearchCriteria(errors);
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, 
                    getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),
                            errors);
            return pageName;
        }  
        // The search type chooses the report bean: "histogram", then "column" or "columnParts",
        // and anything else, including null, goes to the objects analyzed report.
        if ("histogram".equals(bean.getSearchType()))
        {               
            StatsReportHistogramBean objBean = 
                (StatsReportHistogramBean)getStatsReportHistogramBean(pageInfo);
                // Each report is reset to its first row before init runs.
                objBean.setStartIndex(1);
                String returnType = objBean.init(pageInfo, errors,bean);
                if ((returnType != null) && (returnType.equals("warning")))
                {
                    putWarningOnCache(pageInfo, errors);
                }
                else if ((returnType != null) && (returnType.equals("error")))
                {
                    putErrorOnCache(pageInfo, errors);
                }
        }
        else if (("column".equals(bean.getSearchType())) || 
            ("columnParts".equals(bean.getSearchType())))
        {
            StatsReportColumnBean objBean = (StatsReportColumnBean)getStatsReportColumndBean(pageInfo);
            objBean.setStartIndex(1);
            String returnType = objBean.init(pageInfo, errors,bean);
            if ((returnType != null) && (returnType.equals("warning")))
            {
                putWarningOnCache(pageInfo, errors);
            }
            else if ((returnType != null) && (returnType.equals("error")))
            {
                putErrorOnCache(pageInfo, errors);
            }            
        }
        else 
        {
            StatsReportObjAnalyzedBean objBean = (StatsReportObjAnalyzedBean)getStatsReportObjAnalyzedBean(pageInfo);
            objBean.setStartIndex(1);
            String returnType = objBean.init(pageInfo, errors,bean);
            if ((returnType != null) && (returnType.equals("warning")))
            {
                putWarningOnCache(pageInfo, errors);
            }
            else if ((returnType != null) && (returnType.equals("error")))
            {
                putErrorOnCache(pageInfo, errors);
            }
        }
        return pageName;  
    }
   
    /**
     * This method handle the  Remove  for
     *  selected scheman object
     * 
     * @param pageInfo
     */
    protected void handleRemoveSchemaObject(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
        StatsSchemaObjectsBean statsSchmBean = (StatsSchemaObjectsBean) getStatsSelectedSchemaObjectsBean(pageInfo);
        String objName = request.getParameter("objId");
        // A negative row id means the objId parameter did not match any row, so nothing is
        // removed.
        int rowToRemove = statsSchmBean.getRowId(objName);
        if (rowToRemove >= 0)
        {
            statsSchmBean.removeRowAt(rowToRemove);
        }
    }
    
    /**
     * This method handle the  Remove on the select schema  page
     * 
     * 
     * @param pageInfo
     */
    protected void handleRemoveSchema(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
        StatsSchemaBean statsSchmBean = (StatsSchemaBean) getStatsSelectedSchemaBean(pageInfo);
        String objName = request.getParameter("objId");
        // Same rule as handleRemoveSchemaObject: the removal is skipped when no matching row is
        // found.
        int rowToRemove = statsSchmBean.getRowId(objName);
        if (rowToRemove >= 0)
        {
            statsSchmBean.removeRowAt(rowToRemove);
        }
    }
    /**
     * This method gets the index of the Options page
     * in order to navigate and also initializes some shuttles
     * that are used extensively throughout the wizard.
     * 
     * @param statsBean
     * @return the index of the Options page in the array pageNames
     */
    protected int getOptionsPage(StatsBean statsBean)
    {
         // Initialize shuttle values
        statsBean.initializeGranularityKeys();
        statsBean.initializeGatheringModes();
        
        return 175;
    }
    
    /**
     * This method validates the option page, and returns an index
     * back if the Options page is valid. If invalid, errors will be put
     * onto the request stack for display
     * 
     * @param pageInfo
     * @param statsBean
     * @param curPageNameIndex
     * @return the index of the next page
     */
    protected int validateOptions(PageInfo pageInfo, StatsBean statsBean,
            int curPageNameIndex)
    {
        Hashtable<String, String> errors = new Hashtable<String, String>();
        // Unlike validateRestoreOptions, this does not submit the form first; the caller must have
        // done so already.
        statsBean.validateOptions(errors);
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, 
                    getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),
                            errors);
            // If there are errors, the user stays on the current page index.
            return curPageNameIndex;
        }
        
        return getSchedulePage(pageInfo, statsBean);
    }
 
    /**
     * This method validates the restore timestamp, and returns an index
     * back if it is valid. If invalid, errors will be put
     * onto the request stack for display
     * 
     * @param pageInfo
     * @param statsBean
     * @param curPageNameIndex
     * @return the index of the next page
     */
    protected int validateRestoreOptions(PageInfo pageInfo, StatsBean statsBean,
            int curPageNameIndex)
    {
        Hashtable<String, String> errors = new Hashtable<String, String>();
        // The form is submitted before validation so the timestamp just entered is the one
        // checked.
        onSubmitForm(pageInfo);
        statsBean.validateRestoreTimestamp(errors);
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, 
                    getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),
                            errors);
            return curPageNameIndex;
        }
        
        return getSchedulePage(pageInfo, statsBean);
    }    
    
    /**
     * This method simply returns the schedule page that belongs to
     * the version range.
     * 
     * @param pageInfo
     * @param statsBean
     * @return an index into the pageNames array which is the schedule
     * page
     */
    protected int getSchedulePage(PageInfo pageInfo, StatsBean statsBean)
    {
        // Version 10 or higher uses schedule page 181; older versions use 179.
        if (statsBean.getIfVersion10OrHigher())
        {
            return 181;
        }
        
        return 179;       
    } 
    /**
     * This method sets the host credentials used to access the host
     *
     * @param pageInfo
     *
     */
    private void setDBHostCred(PageInfo pageInfo)
    {
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
        // Without a wizard bean there is nowhere to store the credentials, so the method returns
        // quietly.
        if(statsBean == null)
          return;
        try
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            HttpSession session = request.getSession();
            ServletContext context = session.getServletContext();
            // The host credentials bean is read from the session cache; if it is missing, the
            // wizard bean is left as it was and no error is reported.
            CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
            EMCredsSegmentBean dbHostCredsBean = 
                    (EMCredsSegmentBean)cacheMgr.getCachedObject(session,
                        "oracle.sysman.db.util.stats.dbHostCredsBean");
            if (dbHostCredsBean != null)
            {
                statsBean.setHostCredsSegmentBean(dbHostCredsBean);
                EMCredentialReference emCredRef =
                dbHostCredsBean.getCredentialReference();
                statsBean.setHostCredRef(emCredRef);
            }
        } 
        catch (Exception e)
        {
            String errStr = statsBean.getMessage("ERROR_SET_HOSTCRED");
            putErrorOnCache(pageInfo, errStr);

            e.printStackTrace();
        }
    }
    
    /**
    * This method sets the database credentials used to access the database
    *
    * @param pageInfo
    *
    */
   private void setDBCred(PageInfo pageInfo)
   {
       StatsBean statsBean = (StatsBean) getBean(pageInfo);
       if(statsBean == null)
         return;
       try  
       {
           HttpServletRequest request = pageInfo.getServletRequest();
           HttpSession session = request.getSession();
           ServletContext context = session.getServletContext();
           CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
           
           EMCredsSegmentBean dbCredsBean =
                       (EMCredsSegmentBean)cacheMgr.getCachedObject(session,
                            "oracle.sysman.db.util.stats.dbCredsBean");
          // As with the host credentials, a missing database credentials bean is not an error
          // here.
          if (dbCredsBean != null)
           {
              statsBean.setDBCredsSegmentBean(dbCredsBean);
              EMCredentialReference emCredRef =
                dbCredsBean.getCredentialReference();
               statsBean.setDBCredRef(emCredRef);
            }
       } 
       catch (Exception e)
       {
         String errStr = statsBean.getMessage("ERROR_SET_DBCRED");
         putErrorOnCache(pageInfo, errStr);

         e.printStackTrace();
       }
   }

    /**
     * This method validate the schedule information
     * @param pageInfo
     * @return the index of the next page
     */
    private int  validateScheduleInformation(PageInfo pageInfo)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        StatsBean statsBean = (StatsBean) getBean(pageInfo);
       // Get the host creds
       // get the cached value
        setDBHostCred(pageInfo);
        setDBCred(pageInfo);
        Hashtable<String, String> errors = new Hashtable<String, String>();
        // validate the options the user entered
        statsBean.validateScheduleOptions(errors);
        // Every failure here returns page 179, even though getSchedulePage picks 181 for version
        // 10 or higher.
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, statsBean
                .getDBObjectMessage("EXAMINE_AND_CORRECT"), errors);
           return 179;
        }
        // Verification can fail in two ways: by adding errors to the table, or by returning false
        // with no errors. Each way gives its own message.
        boolean hostCredsVerified = statsBean.hostCredentialVerified(pageInfo, 
                                                               errors);
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, statsBean
                .getDBObjectMessage("EXAMINE_AND_CORRECT"), errors);
           return 179;
        }
        if (!hostCredsVerified)
        {
            String errStr = statsBean.getMessage("MSG_HOST_NOT_VERIFIED");
            putErrorOnCache(pageInfo, errStr);
            return 179;
        }
        // A separate errors table is used for the schedule bean mapping; its contents are never
        // shown to the user.
        Hashtable<String, String> errors2 = new Hashtable<String, String>();

        oracle.sysman.emSDK.sch.ScheduleBean  scheduleBean = (oracle.sysman.emSDK.sch.ScheduleBean)getEMScheduleBean(pageInfo);
        // map the request parameters into the schedule bean
        BeanUtils.setPropertiesFromRequest(scheduleBean, request, errors2);
        // The selected objects summary is built and cached here so the page at index 180 can show
        // it.
        StatsSelectedObjectsBean selectedObjectsBean = new StatsSelectedObjectsBean("singleSelect");
        selectedObjectsBean.init(pageInfo,statsBean);
        request.setAttribute("statsSelectedObjectsBean", selectedObjectsBean);
        setCachedObject(pageInfo, "statsSelectedObjectsBean",selectedObjectsBean);
        // The schedule bean is read again after the request values have been mapped into it; "now"
        // runs the job immediately, and any other type uses the start date.
        oracle.sysman.emSDK.sch.ScheduleBean scheduleBean1 = (oracle.sysman.emSDK.sch.ScheduleBean)getEMScheduleBean(pageInfo);
        if(scheduleBean1.getScheduleTypeSB().equals("now"))
        {
            statsBean.setScheduleOption("runImmediately");
        }
        else 
        {
            statsBean.setScheduleOption("scheduleJob");
            statsBean.setStartDate(scheduleBean1.getStartDate().getTime());
        }
        // If all checks pass, navigation goes to page 180.
        return 180;
    }

}
