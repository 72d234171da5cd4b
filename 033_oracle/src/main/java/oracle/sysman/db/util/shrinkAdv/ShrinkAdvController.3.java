package oracle.sysman.db.util.shrinkAdv;
import java.util.ArrayList;
import java.util.Hashtable;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.reorg.ReorgController;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvFlashRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSchemaObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvTablespaceBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkBean;
import oracle.sysman.emo.util.stgAdv.StgAdvTablespaceBean;

/**
 * Controller of the Shrink Advisor. Its handlers process shrink, compress,
 * reorganize and tablespace or schema object search requests and decide
 * which page to show next.
 */
public class ShrinkAdvController
    extends DBJobController
{

    /**
     * Action handler for implementing reorganize recommendations. It goes on only when reorganize
     * recommendations alone are selected; otherwise it caches an error and returns the calling
     * page's "pageName".
     */
    private String handleImplementReorganize(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        // The recommendations bean is read only after onSubmitForm has run, so the
        // has*Recommendation checks see the selection just posted.
        onSubmitForm(pageInfo);

        //declaring the beans, this may also be a shrinkRecomm Bean too... but 
        //I have adheres to the variable naming conventions in Shrink Advisor.
        //so the beans are getting explicitly casted.
        ShrinkAdvBean defaultBean = (ShrinkAdvBean) getBean(pageInfo);
        ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean) getShrinkAdvRecommendationsBean(pageInfo);


        //chekcing if the reorganize recommendation is selected.
        boolean hasReorg = bean.hasReorgRecommendation();

        //chekcing if the shrink recommendation is selected.
        boolean hasShrink = bean.hasShrinkRecommendation();

        //checking if the compress recommendation is selected.
        boolean hasCompress = bean.hasCompressRecommendation();

        // Reorganize cannot be combined with shrink or compress, so any mixed selection is refused
        // before the empty-selection check. The caller then stays on the page it came from.
        if (hasShrink || hasCompress)
        {
            String errStr = defaultBean.getMessage("REORG_MIX");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }
        if (!hasReorg)
        {
            String errStr = defaultBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }
        // false means the objects come from the recommendations bean's selection rather than from
        // a single "objIdx" row.
        return handleReorganize(pageInfo, false);
    }

    /**
     * ActionHandler for "ImplementCompress".
     * Checks that only compress recommendations are selected and passes
     * "objectList" on to handleCompress.
     *
     * @param pageInfo
     * @return the compress schedule page, or the calling page on error
     */
    private String handleImplementCompress(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);

        //declaring the beans, this may also be a shrinkRecomm Bean too... but 
        //I have adheres to the variable naming conventions in Shrink Advisor.
        //so the beans are getting explicitly casted.
        ShrinkAdvBean defaultBean = (ShrinkAdvBean) getBean(pageInfo);
        ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean) getShrinkAdvRecommendationsBean(pageInfo);

        //chekcing if the reorganize recommendation is selected.
        boolean hasReorg = bean.hasReorgRecommendation();

        //chekcing if the shrink recommendation is selected.
        boolean hasShrink = bean.hasShrinkRecommendation();

        //checking if the compress recommendation is selected.
        boolean hasCompress = bean.hasCompressRecommendation();

        // Compress cannot be combined with reorganize or shrink, so a mixed selection is refused
        // before the empty-selection check.
        if (hasReorg || hasShrink)
        {
            String errStr = defaultBean.getMessage("COMPRESS_MIX");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }

        if (!hasCompress)
        {
            String errStr = defaultBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }
        // "objectList" is neither "singleObject" nor "singleTb", so handleCompress takes every
        // selected object rather than one row.
        return handleCompress(pageInfo, "objectList");
    }

    /**
     * Picks the recommendations bean according to the calling page,
     * records which objects are selected in the shrink bean
     * and moves on to the next shrink page.
     *
     * @param pageInfo
     * @param singleObjSelected "singleObject", "singleTb" or the name for all selected objects
     * @return Next page pagenames[116]
     */

    private String handleShrink(PageInfo pageInfo, String singleObjSelected)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        // pageName decides which recommendations bean is used below. If the request has no
        // "pageName" parameter, the equals call throws a NullPointerException.
        String pageName = request.getParameter("pageName");

        onSubmitForm(pageInfo);
        ShrinkAdvBean defaultBean = (ShrinkAdvBean) getBean(pageInfo);

        ShrinkBean shrinkBean = (ShrinkBean) getShrinkBean(pageInfo);
        ShrinkAdvRecommendationsBean bean = null;
        //picking the recommendations bean according to the calling page.
        if (pageName.equals(DBJobParams.pageNames[117]))
        {
            // On the page at pageNames[117] the full recommendations list is used and becomes the
            // shrink bean's current one. On the page at pageNames[120] the automatic list is used
            // instead. From any other page the current one is kept. In every case it is cached as
            // "recommendationsBean" for the next page.
            bean = shrinkBean.getAllRecommendationsBean();
            shrinkBean.setRecommendationsBean(bean);
            setCachedObject(pageInfo, "recommendationsBean", bean);
        }
        else
            if (pageName.equals(DBJobParams.pageNames[120]))
            {
                bean = shrinkBean.getAutoRecommendationsBean();
                shrinkBean.setRecommendationsBean(bean);
                setCachedObject(pageInfo, "recommendationsBean", bean);
            }
            else
            {
                bean = shrinkBean.getRecommendationsBean();
                setCachedObject(pageInfo, "recommendationsBean", bean);
            }

        //sets the name which tells whether all objects are selected or single object is selected.
        shrinkBean.setObjectSelected(singleObjSelected);

        //do appropriate settings if single object is selected.
        if (singleObjSelected.equals("singleObject"))
        {
            //when single object is selected its index will be passed from the query string.
            String objId = request.getParameter("objIdx");
            //setting the index to the shrink bean.
            shrinkBean.setObjId(objId);
        }
        //do appropriate settings if single tablespace object is selected.
        else if (singleObjSelected.equals("singleTb"))
        {
            //when single tablespace itemis selected its index will be passed from the query string.
            String objId = request.getParameter("objIdx");
            // "objIdx" must be an integer. A missing or non-numeric value throws
            // NumberFormatException. It is mapped to a row through getRowId, and column 0 of that
            // row holds the tablespace name.
            int id = Integer.parseInt(objId);
            //gets the bean corresponding to the tablespaces.
            StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
            int index = tbBean.getRowId(id);
            //since shrink bean accepts id of table as string hence converting the tablespace name to string.
            String tbName = (String) tbBean.getDataAt(index, 0);
            //setting the tablespace name to the shrink bean.
            shrinkBean.setObjId(tbName);
        }

        //settting the page header for everypage.
        defaultBean.setPageHeader(DBJobParams.pageNames[116]);

        //go to a give specified page.
        int pageIdx = 116;
        // The next page is always pageNames[116], whatever page the request came from.
        pageName = DBJobParams.pageNames[pageIdx];
        //setting the pageindex.
        setPageNameIndex(pageInfo, pageIdx);
        return pageName;
    }

    /**
     * Picks the recommendations bean according to the calling page,
     * records which objects are selected in the shrink bean
     * and moves on to the compress schedule page.
     *
     * @param pageInfo
     * @param singleObjSelected "singleObject", "singleTb" or the name for all selected objects
     * @return Next page pagenames[114]
     */
    private String handleCompress(PageInfo pageInfo, String singleObjSelected)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        // Same bean selection as in handleShrink. A missing "pageName" throws a
        // NullPointerException here too.
        String pageName = request.getParameter("pageName");

        onSubmitForm(pageInfo);
        ShrinkAdvBean defaultBean = (ShrinkAdvBean) getBean(pageInfo);

        ShrinkBean shrinkBean = (ShrinkBean) getShrinkBean(pageInfo);
        ShrinkAdvRecommendationsBean bean = null;
        //picking the recommendations bean according to the calling page.
        if (pageName.equals(DBJobParams.pageNames[117]))
        {
            bean = shrinkBean.getAllRecommendationsBean();
            shrinkBean.setRecommendationsBean(bean);
            setCachedObject(pageInfo, "recommendationsBean", bean);
        }
        else
            if (pageName.equals(DBJobParams.pageNames[120]))
            {
                bean = shrinkBean.getAutoRecommendationsBean();
                shrinkBean.setRecommendationsBean(bean);
                setCachedObject(pageInfo, "recommendationsBean", bean);
            }
            else
            {
                bean = shrinkBean.getRecommendationsBean();
                setCachedObject(pageInfo, "recommendationsBean", bean);
            }

        //sets the name which tells whether all objects are selected or single object is selected.
        shrinkBean.setObjectSelected(singleObjSelected);

        //do appropriate settings if single object is selected.
        if (singleObjSelected.equals("singleObject"))
        {
            //when single object is selected its index will be passed from the query string.
            String objId = request.getParameter("objIdx");
            //setting the index to the shrink bean.
            shrinkBean.setObjId(objId);
        }
        //do appropriate settings if single tablespace object is selected.
        else
            if (singleObjSelected.equals("singleTb"))
            {
                //when single tablespace itemis selected its index will be passed from the query string.
                String objId = request.getParameter("objIdx");
                // "objIdx" must parse as an integer. Column 0 of the mapped row is taken as the
                // tablespace name.
                int id = Integer.parseInt(objId);
                //gets the bean corresponding to the tablespaces.
                StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean)getTablespaceBean(pageInfo);
                int index = tbBean.getRowId(id);
                //since shrink bean accepts id of table as string hence converting the tablespace name to string.
                String tbName = (String)tbBean.getDataAt(index, 0);
                //setting the tablespace name to the shrink bean.
                shrinkBean.setObjId(tbName);
            }

        //settting the page header for everypage.
        defaultBean.setPageHeader(DBJobParams.pageNames[114]);
        //go to a give specified page.
        int pageIdx = 114;
        // The next page is always pageNames[114]. The header set just above is then replaced by
        // the SCHEDULE_COMPRESS_HDR message on the shrink bean.
        pageName = DBJobParams.pageNames[pageIdx];
        //setting the pageindex.
        setPageNameIndex(pageInfo, pageIdx);
        shrinkBean.setPageHeader(shrinkBean.getMessage("SCHEDULE_COMPRESS_HDR"));
        return pageName;
    }

    /**
     * Sends the browser to the reorganize wizard for either one object or all selected objects. It
     * returns null because navigation happens through the PageForward. It returns the calling
     * "pageName" only when nothing is selected.
     */
    private String handleReorganize(PageInfo pageInfo ,boolean singleObjSelected)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        onSubmitForm(pageInfo);

        ArrayList reorgObjects = null;

        ShrinkAdvRecommendationsBean bean =(ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);

        ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
        // The reorganize URL is built before the objects are known. Its cancel target is this
        // advisor's cancel URL.
        String reorgURL = bean.getReorgURL(pageInfo, getCancelURL(pageInfo));
        PageForward newPage = new PageForward(reorgURL, true);

        ReorgController rc = new ReorgController();

        //If reorg/compress of single object is clicked
        if(  singleObjSelected )
        {
            String idStr = request.getParameter("objIdx");
            int id = Integer.parseInt(idStr);
            // getRowId returning -1 is taken as a sign that the session has timed out, and the
            // request is redirected to the session timeout page instead.
            int rowNum = bean.getRowId(id);

            //If the session gets timeout
            if ( rowNum == -1)
            {
                newPage = new PageForward(request.getContextPath() + "/console/database/sessionTimeout", true);
                setPageForward(pageInfo, newPage);
                return null;
            }
            reorgObjects = new ArrayList(1);
            // A list of exactly one object, so the same empty-check and hand-off below serve both
            // the single-object and the multi-object cases.
            reorgObjects.add(bean.getDBObject(rowNum, pageInfo));
        }
        else 
        {
            reorgObjects = bean.getReorgObjects(pageInfo);
        }
        //if no objects are selected, then display Error Message
        if( reorgObjects.size() == 0 )
        {
            String errStr = shrinkBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");
            putErrorOnCache(pageInfo,errStr);
            return request.getParameter("pageName");
        }

        // The selected objects are stored through ReorgController before the forward, so the
        // reorganize pages can find them.
        rc.setSelectedObjects(pageInfo, reorgObjects);
        setPageForward(pageInfo, newPage);
        return null;
    }

    /**
     * Same flow as handleReorganize, but it reads rows and objects from the flash recommendations
     * bean.
     */
    private String handleReorganizeFlash(PageInfo pageInfo ,boolean singleObjSelected)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        onSubmitForm(pageInfo);

        ArrayList reorgObjects = null;

        ShrinkAdvFlashRecommendationsBean bean =(ShrinkAdvFlashRecommendationsBean)getShrinkAdvFlashRecommendationsBean(pageInfo);

        ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
        String reorgURL = bean.getReorgURL(pageInfo, getCancelURL(pageInfo));
        PageForward newPage = new PageForward(reorgURL, true);

        ReorgController rc = new ReorgController();

        //If reorg/compress of single object is clicked
        if(  singleObjSelected )
        {
            String idStr = request.getParameter("objIdx");
            int id = Integer.parseInt(idStr);
            // A row id of -1 is treated as a session timeout, as in handleReorganize.
            int rowNum = bean.getRowId(id);

            //If the session gets timeout
            if ( rowNum == -1)
            {
                newPage = new PageForward(request.getContextPath() + "/console/database/sessionTimeout", true);
                setPageForward(pageInfo, newPage);
                return null;
            }
            reorgObjects = new ArrayList(1);
            reorgObjects.add(bean.getDBObject(rowNum, pageInfo));
        }
        else 
        {
            reorgObjects = bean.getReorgObjects(pageInfo);
        }
        //if no objects are selected, then display Error Message
        if( reorgObjects.size() == 0 )
        {
            String errStr = shrinkBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");
            putErrorOnCache(pageInfo,errStr);
            return request.getParameter("pageName");
        }

        rc.setSelectedObjects(pageInfo, reorgObjects);
        setPageForward(pageInfo, newPage);
        return null;
    }


    /**
     * Forwards to the reorganize wizard for one tablespace. "objIdx" must parse as an integer.
     * Column 0 of the mapped row is the tablespace name. It always returns null because the
     * PageForward decides the next page.
     */
    private String handleReorganizeTablespace(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        onSubmitForm(pageInfo);

        String idStr = request.getParameter("objIdx");
        int id = Integer.parseInt(idStr);

        ArrayList reorgObjects = null;

        StgAdvTablespaceBean bean =(StgAdvTablespaceBean)getTablespaceBean(pageInfo);
        int index = bean.getRowId(id);
        String tbName = (String)bean.getDataAt(index,0);
        String reorgURL = bean.getReorgURLTablespace(tbName, getCancelURL(pageInfo));
        PageForward newPage = new PageForward(reorgURL, true);

        setPageForward(pageInfo, newPage);
        return null;
    }


    /** 
     * OK on the Show SQL page of the reorganization
     *
     * @param pageInfo
     * @return Next page pagenames[106]
     */
    private String handleShowSqlOk(PageInfo pageInfo)
    {
        onSubmitForm(pageInfo);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        // Drill-down is cleared when leaving the reorganize Show SQL page for pageNames[106].
        int pageIdx = 106;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        bean.setPageHeader(pageName);
        bean.setDrillDown(false);
        return pageName;       
    }

    /** 
     * OK on the Show SQL page of the shrink job
     *
     * @param pageInfo
     * @return Next page pagenames[114] if there is a compress recommendation,
     * pagenames[116] otherwise
     */
    private String handleShowShrinkSqlOk(PageInfo pageInfo)
    {
        onSubmitForm(pageInfo);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        ShrinkBean shrinkBean = (ShrinkBean) getShrinkBean(pageInfo);
        int pageIdx;
        // After the shrink Show SQL page, the user returns to the compress schedule page (114)
        // when the job has a compress recommendation, and to the shrink page (116) otherwise.
        if (shrinkBean.getHasCompressRecommendation())
            pageIdx = 114;
        else
            pageIdx = 116;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        bean.setPageHeader(pageName);
        return pageName;
    }

    /** 
     * OK on the object growth trend page
     *
     * @param pageInfo
     * @return Next page pagenames[110]
     */
    private String handleShowObjectGrowthTrendOk(PageInfo pageInfo)
    {
        onSubmitForm(pageInfo);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        int pageIdx = 110;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        bean.setPageHeader(pageName);
        return pageName;
    }



    /**
     * Add tablespace(s) search function 
     * caches the tablespace bean initialized with the search name
     *
     * @param pageInfo
     * @return Next page pagenames[107]
     */

    private String handleAddTablespaceSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
        String callingPage = request.getParameter("pageName");
        // If "pageName" is missing, the calling page falls back to the page index saved in the
        // session. callingPage is not used after this point.
        if (callingPage == null)
            callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 107;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        bean.setPageHeader(pageName);
        String searchObjectName = request.getParameter("searchObjectName");
        Hashtable errors = new Hashtable();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        ShrinkAdvTablespaceBean shrinkAdvTbBean = new ShrinkAdvTablespaceBean("multiSelect",
                                                                              NLSUtil.getClientLocale(request),
                                                                              targetName, 
                                                                              targetType); 
        // Results are listed from index 1. init returns "warning" or "error" when it has something
        // to report, and the messages collected in errors are cached with that severity. A null
        // return or any other value caches nothing.
        shrinkAdvTbBean.setStartIndex(1);
        String returnType = shrinkAdvTbBean.init(pageInfo, errors, searchObjectName);
        if( (returnType!= null) && (returnType.equals("warning"))) 
                putWarningOnCache(pageInfo, errors); 
           else if ( (returnType!= null) && returnType.equals("error") ) 
                putErrorOnCache(pageInfo, errors);
        // The bean is cached even after an error, so the search page can still be shown.
        setCachedObject(pageInfo, "shrinkAdvTablespaceBean", shrinkAdvTbBean);
        return pageName;
    }

    /**
     * Add tablespace
     *
     * @param pageInfo
     * @return Next page pagenames[107]
     */
    private String handleAddTablespace(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String callingPage = request.getParameter("pageName");
        if (callingPage == null)
            callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 107;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        bean.setPageHeader(pageName);
        // Opening the add-tablespace page clears the search name and turns drill-down on. The bean
        // is initialised with an empty search string, and any errors from that init are ignored.
        bean.setSearchObjectName("");
        bean.setDrillDown(true);   
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        ShrinkAdvTablespaceBean shrinkAdvTbBean = new ShrinkAdvTablespaceBean("multiSelect",
                                                                              NLSUtil.getClientLocale(request), 
                                                                              targetName, 
                                                                              targetType); 
        Hashtable errors = new Hashtable();
        shrinkAdvTbBean.init(pageInfo, errors, "");
        setCachedObject(pageInfo, "shrinkAdvTablespaceBean", shrinkAdvTbBean);
        return pageName;
    }


    /**
     * CAncles the addtablespace operation 
     *
     * @param pageInfo
     * @return Next page pagenames[102]
     */
    private String handleAddTablespaceCancel(PageInfo pageInfo)
    {
        // callingPage is computed but not used. Drill-down is cleared on the way back to
        // pageNames[102].
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 102;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        bean.setPageHeader(pageName);
        bean.setDrillDown(false);
        return pageName;
    }

    /**
     * ActionHandler for "addSchemaObjects"
     * resets the search criteria and caches a schema objects bean for the target and type
     *
     * @param pageInfo
     * @return Next page pagenames[108]
     */    
    private String handleAddSchemaObjects(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String callingPage = request.getParameter("pageName");
        if (callingPage == null)
            callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 108;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        // The search criteria are reset on entry, so a new add-schema-objects page starts empty.
        // The schema objects bean is only created here; it is initialised by the search handler.
        bean.resetSchemaObjectsSearchCriteria();
        bean.setPageHeader(pageName);
        bean.setDrillDown(true);

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = new ShrinkAdvSchemaObjectsBean("multiSelect",
                                                                              NLSUtil.getClientLocale(request), 
                                                                              targetName, 
                                                                              targetType); 
        setCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean", shrinkAdvSchemaBean);
        return pageName;

    }


    /**
     * cancels the addSchemaObject operation 
     *
     * @param pageInfo
     * @return Next page pagenames[104]
     */
    private String handleAddSchemaObjectsCancel(PageInfo pageInfo)
    {
        // callingPage is not used. Drill-down is cleared on the way back to pageNames[104].
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)]; 
        int pageIdx = 104;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);     
        bean.setPageHeader(pageName);
        bean.setDrillDown(false);
        return pageName;
    }


    /**
     * Add schema objects search function
     * takes the search criteria from the request into the bean
     * and caches the schema objects bean initialized with them
     *
     * @param pageInfo
     * @return Next page pagenames[108]
     */

    private String handleAddSchemaObjectsSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 108;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = new ShrinkAdvSchemaObjectsBean("multiSelect",
                                                                              NLSUtil.getClientLocale(request), 
                                                                              targetName, 
                                                                              targetType); 
        shrinkAdvSchemaBean.setStartIndex(1);
        Hashtable errors = new Hashtable();
        // The search criteria are copied from the request into the advisor bean first, because
        // init reads them from that bean. Conversion errors go into the same errors table, so they
        // can be reported together with the ones from init.
        BeanUtils.setPropertiesFromRequest(bean,request,errors);
        String returnType = shrinkAdvSchemaBean.init(pageInfo, errors, bean);
        // Only a "warning" or "error" return caches messages. The bean is cached in either case.
        if( (returnType!= null) && (returnType.equals("warning")) ) 
            putWarningOnCache(pageInfo, errors); 
        else if ( (returnType!= null) && returnType.equals("error"))
            putErrorOnCache(pageInfo, errors); 
        setCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean", shrinkAdvSchemaBean);
        return pageName;
    }

}
