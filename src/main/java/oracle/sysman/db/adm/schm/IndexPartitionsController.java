package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.SubController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.PartitionsMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.index.IndexAttributes;
import oracle.sysman.emo.adm.schema.index.IndexSegment;
import oracle.sysman.emo.adm.schema.partitions.DataDummyPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataHPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataLHPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataLLPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataLRHPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataLRLPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataLRPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataPartSPartDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataPartitions;
import oracle.sysman.emo.adm.schema.partitions.DataPartitionsAttributes;
import oracle.sysman.emo.adm.schema.partitions.DataPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataRCPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataRPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.OneDataPartitionAttributes;
import oracle.sysman.emo.adm.schema.partitions.OnePMOP;
import oracle.sysman.emo.adm.schema.partitions.PartitionColsDataSource;
import oracle.sysman.emo.adm.schema.partitions.PartitionSegment;
import oracle.sysman.emo.adm.schema.partitions.PartitionStats;

/**
 * Class w/ required methods to control data partitions JSP elements storage partitions etc.
 *
 */
public class IndexPartitionsController extends SubController
{
    // Request and page attribute names
    private static final String PART_COLS_UI_BEAN        = "partitionColsBean";
    private static final String PARTITIONS_UI_BEAN       = "dataPartitionsBean";
    private static final String PART_SUBPART_UI_BEAN     = "dataPartitionSubPartitionBean";

    private static final String SEGMENT_BEAN             = "pSegmentBean";
    private static final String STATS_BEAN               = "pStatsBean";

    private static final String CREATE_TYPE              = "createType";

    private static final String LOCAL_ATTRS              = "localAttrs";
    private static final String GLOBAL_HASH_ATTRS        = "globalHashAttrs";
    private static final String GLOBAL_RANGE_ATTRS       = "globalRangeAttrs";

    private static final String MSG_ERRORS               = "errors";
    private static final String MSG_INFO                 = "info";
    private static final String MSG_TITLE                = "titleText";
    private static final String MSG_MAIN                 = "mainText";

    /**
     * Instantiates SubController for index partitions
     *
     * @param mainController
     */
    public IndexPartitionsController(DBController mainController) {
        super(mainController);
    }

    /**
     * <p>
     * Get the name of the page for which this is the actionController
     * </p>
     *
     * @return the name of the associated page
     */
    @Override
    public String getPageName() {
        return "/database/schema/partitions/indexPartitions";
    }

    /**
     * <p>
     * Performs action controlling for data partitions JSP
     * JSP name:    indexPartitions
     * Events:      addPartitions
     *              setTablespaces
     *              setSubTablespaces
     *              addPartition
     *              doAddPartition
     *              insertPartition
     *              deletePartition
     *              doDeletePartition
     *              doCoalesceIdx
     *              searchPartitions
     *              deleteAllPartitions
     *              addPCol
     *              addFirst
     *              delLPCol
     *              changeType
     *              changeEnable
     *              changeDefault
     *              selectTablespace
     *              selectTablespaceRR
     *              changeTablespaceSearchCriteria
     *              advOptions
     *              pStorage
     *              pStats
     *              finishOpts
     *              cancelOpts
     *              selectAction
     *              selectActionSub
     *              finishPMOP
     *              cancelPMOP
     *              subpartitions
     *              advOptionsSub
     *              finishSubs
     *              cancelSubs
     * </p>
     *
     * @param event name for request/action
     * @param pageInfo container for state and request information
     *
     * @return the page to which we should navigate
     */
    @Override
    public String onEvent(String event, PageInfo pageInfo) {
        String page = null;

        HttpServletRequest request = pageInfo.getServletRequest();

        Hashtable errors = new Hashtable();

        // Remove the old list of errors and info
        clearMsgs(pageInfo, request);

        // Is this a global or local partitioning?
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

        if (event.equals("addPartitions"))
        {
            ds.setPartitionType();
            onSubmitForm(pageInfo, errors);
            String numParts = request.getParameter("numParts");
            if (numParts != null && numParts.length() > 0)
            {
                try
                {
                    ds.addRows(Integer.parseInt(numParts));
                }
                catch (NumberFormatException e)
                {
                    setErrors(request, errors, "INVALID_NUMBER");
                }
            }
            else
            {
                setErrors(request, errors, "MISSING_VALUE");
            }
            page = getPageName();
        }
        else if (event.equals("setTablespaces"))
        {
            ds.setPartitionType();
            onSubmitForm(pageInfo, errors);
            ds.setTablespaces();
            page = getPageName();
        }
        else if (event.equals("setSubTablespaces"))
        {
            onSubmitForm(pageInfo, errors);
            ds.setSubTablespaces();
            page = "/database/schema/partitions/indexSubpartitions";
        }
        else if (event.equals("addPartition"))
        {
            ds.setPartitionType();
            onSubmitForm(pageInfo, errors);
            ds.addPMOP();
            page = "/database/schema/partitions/addIndexPartitionConfirmation";
        }
        else if (event.equals("doAddPartition"))
        {
            onSubmitForm(pageInfo, errors);
            ds.addRows(1);
            page = getPageName();
        }
        else if (event.equals("insertPartition"))
        {
            ds.setPartitionType();
            onSubmitForm(pageInfo, errors);
            ds.insertRowAt(Integer.parseInt(
                request.getParameter("dataPartitionsUI:selected")));
            page = getPageName();
        }
        else if (event.equals("deletePartition"))
        {
            // Delete selected partition(s)
            ds.setPartitionType();
            onSubmitForm(pageInfo, errors);
            int selected = Integer.parseInt(request.getParameter("dataPartitionsUI:selected"));

            ds.setSelectedIndex(selected);

            ds.deletePMOP(); // makes sure in local range, sets deleted
            page = getPageName();
            if (!ds.allowDelete())
            {
                // Error Message - cannot delete last partition
                setErrors(request, errors, "DELETE_LAST");
            }
            else if (!ds.isCreating() && !ds.isCurrentNew())
            {
                // go to confirmation page
                page = "/database/schema/partitions/deleteIndexPartitionConfirmation";
            }
            else
            {
                // when creating, just automatically delete.
                ds.removeRowAt(selected);
                ds.setSelectedIndex(0); // by defn
            }
        }
        else if (event.equals("doDeletePartition"))
        {
            int selected = ds.getSelectedIndex();
            ds.removeRowAt(selected);
            ds.setSelectedIndex(0);

            setInfo(request, errors, ds.getDeletedPartText(), false);
            page = getPageName();
        }
        else if (event.equals("doCoalesceIdx"))
        {
            page = getPageName();
            if (!ds.getIsParts())
                page = "/database/schema/partitions/indexSubpartitions";
            ds.coalesceIdxPMOP();
        }
        else if (event.equals("searchPartitions"))
        {
            String sSearchPartName = null;
            // search for a partition name
            if (!ds.getIsParts())
            {
                sSearchPartName = request.getParameter("searchSubPartName");
                page = "/database/schema/partitions/indexSubpartitions";
            }
            else
            {
                sSearchPartName = request.getParameter("searchPartName");
                page = getPageName();
            }

            sSearchPartName = (sSearchPartName != null) ? sSearchPartName.trim() : "";
            ds.buildSearchReference(sSearchPartName);

            // reset selected index to ensure nothing is selected;
            resetSelectedIndex(pageInfo);
        }
        else if (event.equals("deleteAllPartitions"))
        {
            ds.setPartitionType();  //before delete to override extra
            ds.removeAllRows();
            page = getPageName();
        }
        else if (event.equals("addPCol"))
        {
            ds.setPartitionType();  //before delete to override extra
            onSubmitForm(pageInfo, errors);
            getPartitionColsBean(pageInfo).addRow(
                request.getParameter("pcol"));
            page = getPageName();
        }
        else if (event.equals("addFirst"))
        {
            ds.setPartitionType();  //before delete to override extra
            onSubmitForm(pageInfo, errors);
            getPartitionColsBean(pageInfo).addFirst();
            page = getPageName();
        }
        else if (event.equals("delLPCol"))
        {
            ds.setPartitionType();  //before delete to override extra
            onSubmitForm(pageInfo, errors);
            getPartitionColsBean(pageInfo).removeLastRow();
            page = getPageName();
        }
        else if (event.equals("changeType"))
        {
            // change type --> update local/global attr cache for index
            ds.setPartitionType();
            onSubmitForm(pageInfo, errors);

            setCachedObject(pageInfo, CREATE_TYPE, // update cached createType
               request.getParameter("ptype"));

            // force page refresh
            removeCachedObject(pageInfo, PARTITIONS_UI_BEAN);
            removeCachedObject(pageInfo, PART_COLS_UI_BEAN);
            removeCachedObject(pageInfo, PART_SUBPART_UI_BEAN);
            removeCachedObject(pageInfo, SEGMENT_BEAN);
            removeCachedObject(pageInfo, STATS_BEAN);
            page = getPageName();
        }
        else if (event.equals("changeEnable"))
        {
            onSubmitForm(pageInfo, errors);
            page = getPageName();
        }
        else if (event.equals("changeDefault"))
        {
            ds.setPartitionType();
            onSubmitForm(pageInfo, errors);

            page = getPageName();
        }
        else if (event.equals("selectTablespace"))
        {
            // Coming from main page:  update info even if error (no modal popup)
            onSubmitForm(pageInfo, errors);

            return onSelectTablespace(pageInfo);
        }
        else if (event.equals("selectTablespaceRR"))
        {
            // set up to display selectTablespace list (modal popup)
            onSubmitForm(pageInfo, errors);

            request.setAttribute("selectTablespaceDestination", 
                "javascript:lovSelect(window.opener.document.indexForm.bogus)");
            return "/database/schema/selectTablespacePage";
        }
        else if (event.equals("changeTablespaceSearchCriteria"))
        {
            // Tablespace search criteria changed.  We should display the new list.
            onSubmitForm(pageInfo, errors);

            getObjectBean(pageInfo).setSelectTablespacePageFirstVisibleRow(0);
            return onSelectTablespace(pageInfo);
        }
        else if (event.equals("advOptions"))
        {
            // This navigates from the existing data partitions to the partition storage UI.
            ds.setPartitionType();           //override extra in uiBean
            onSubmitForm(pageInfo, errors);  //commit

            ds.setSelectedIndex(Integer.parseInt(
                request.getParameter("dataPartitionsUI:selected")));

            ds.validateTablespace(errors);

            if (errors.size() > 0)
            {
                setErrors(request, errors);

                // go to error page (again)
                page = "/database/schema/partitions/indexPartitions";
            }
            else
            {
                // invalidate existing segment information
                removeCachedObject(pageInfo, SEGMENT_BEAN); 
                // init segment to store for next entry into storage page
                initPartitionSegmentBean(pageInfo);
                page = "/database/schema/partitions/dataPartitionsStorage";
            }
        }
        else if (event.equals("pStorage"))
        {
            onSubmitForm(pageInfo, errors);
            initPartitionSegmentBean(pageInfo);
            page = "/database/schema/partitions/dataPartitionsStorage";
        }
        else if (event.equals("pStats"))
        {
            onSubmitForm(pageInfo, errors);
            removeCachedObject(pageInfo, STATS_BEAN); // invalidate cache
            initStatsBean(pageInfo);  // Init previous values with defaults
            page = "/database/schema/partitions/dataPartitionsStats";
        }
        else if (event.equals("finishOpts"))
        {
            // cache the "partition" part + advOptions
            // can only edit partition properties, not subpartitions
            if (ds.getIsParts())
            {
                onSubmitForm(pageInfo, errors);
                ds.modifyStoragePMOP();
                page = getPageName();
            }
            else  // go back to subpartition page
            {
                page = "/database/schema/partitions/indexSubpartitions";
            }
        }
        else if (event.equals("cancelOpts"))
        {
            // return page depends where we came from
            page = getPageName();
            if (!ds.getIsParts())
                page = "/database/schema/partitions/indexSubpartitions";
        }
        else if (event.equals("selectAction"))
        {
            // Handle case of: figure out which selected, which action, and
            //  do action
            ds.setPartitionType();  // before actual operation
            onSubmitForm(pageInfo, errors);
            int selected = Integer.parseInt(
                request.getParameter("dataPartitionsUI:selected"));

            ds.setSelectedIndex(selected); // fix selected row

            // Get the operation choice
            switch(Integer.parseInt(request.getParameter("actionChoice")))
            {
            case 2:     // split
                ds.splitPMOP();
                page = "/database/schema/partitions/indexPMOP";
                break;
            case 3:     // rename
                ds.renamePMOP();
                page = "/database/schema/partitions/indexPMOP";
                break;
            case 4:     // rebuild
                if (ds.getSupportsAdvOptions())    // store new segment for this part
                {
                    // invalidate existing segment information
                    removeCachedObject(pageInfo, SEGMENT_BEAN); 
                    // init segment to store for next entry into storage page
                    initPartitionSegmentBean(pageInfo);
                }
                ds.movePMOP();
                page = "/database/schema/partitions/indexPMOP";
                break;
            case 13:    // coalesce
                page = "/database/schema/partitions/coalesceIdxConfirmation";
                break;
            default:
                page = getPageName();    // no such action
            }
        }
        else if (event.equals("selectActionSub"))
        {
            // Handle case of: figure out which selected, which action, and
            //  do action
            onSubmitForm(pageInfo, errors);
            int selected = Integer.parseInt(
                request.getParameter("dataSubpartitionsUI:selected"));

            ((DataRCPartitionsDataSource)ds).setSelectedIndex2(selected); // fix selected row

            // Get the operation choice
            switch(Integer.parseInt(request.getParameter("actionChoice")))
            {
            case 3:     // rename
                ds.renamePMOP();
                page = "/database/schema/partitions/indexPMOP";
                break;
            case 13:    // coalesce
                page = "/database/schema/partitions/coalesceIdxConfirmation";
                break;
            case 4:     // rebuild
                ds.movePMOP();
                page = "/database/schema/partitions/indexPMOP";
                break;
            default:
                page = "/database/schema/partitions/indexSubpartitions";    // no such action
            }
        }
        else if (event.equals("finishPMOP"))
        {
            // cache the split partition changes;  should go through add/Edit
            // do validations for the pmop and show the result.  assuming no error,
            // update the current page, else leave user at split parition popup

            onSubmitForm(pageInfo, errors);

            // 7: global hash, 4: rebuild
            boolean bIsNewStorage = true;
            if (ds.getSelectedTypeInt() == 7 &&
                ds.getCurrentOp() == 4)
                bIsNewStorage = ds.getIsNewStorage();
            ds.finishPMOP();       // validate compute set in uiBean

            if (!bIsNewStorage)
                ds.setIsNewStorage(false);

            PartitionSegment partSeg = getPartitionSegmentBean(pageInfo);
            if (ds.getCurrentOp() == 4 &&
                ds.getSelectedTypeInt() != 7 && 
                partSeg.getTablespace() != null)
            {
                if (ds.getIsParts() && partSeg.getEditSQL().length() <= 0)          // changes for parts MUST change segment
                    ds.setIsNewStorage(false);
                // Changes: Update the PMOP with new segment storage bean
                if (ds.getCurrentPMOP().getPart1() != null && ds.getCurrentPMOP().getPart1().isNewTablespace())
                    ds.getCurrentPMOP().getPart1().setSegment(partSeg);
           }
            page = getPageName();
            if (!ds.getIsParts())
                page = "/database/schema/partitions/indexSubpartitions";
        }
        else if (event.equals("cancelPMOP"))
        {
            page = getPageName();
            if (!ds.getIsParts()) // "Cancel" button
                page = "/database/schema/partitions/indexSubpartitions";
            ds.onCancelPMOP();
        }
        else if (event.equals("subpartitions"))
        {
            // Set selected partition and show its subpartitions
            onSubmitForm(pageInfo, errors);

            ds.setSelectedIndex(Integer.parseInt(request.getParameter(
                "dataPartitionsUI:selected")));

            ((DataRCPartitionsDataSource)ds).setSubpartitionType(false);
            ((DataRCPartitionsDataSource)ds).initSubpartitions();
            page = "/database/schema/partitions/indexSubpartitions";
        }
        else if (event.equals("advOptionsSub"))
        {
            // This navigates from existing subpartitions to subpartition storage UI
            onSubmitForm(pageInfo, errors);

            ((DataRCPartitionsDataSource)ds).setSelectedIndex2(Integer.parseInt(
                request.getParameter("dataSubpartitionsUI:selected")));

            ds.validateTablespace(errors);

            if (errors.size() > 0)
            {
                setErrors(request, errors);

                // go to error page (again)
                page = "/database/schema/partitions/indexSubpartitions";
            }
            else
            {
                // invalidate existing segment information
                removeCachedObject(pageInfo, SEGMENT_BEAN); 
                // init segment to store for next entry into storage page
                initPartitionSegmentBean(pageInfo);
                page = "/database/schema/partitions/dataPartitionsStorage";
            }
        }
        else if (event.equals("finishSubs"))
        {
            onSubmitForm(pageInfo, errors);

            ((DataRCPartitionsDataSource)ds).validateCurrPartSubs(errors);

            if (errors.size() == 0)
            {
                ds.setPartitionType();           //override extra in uiBean
                ((DataRCPartitionsDataSource)ds).onFinishSubs(); // validate + store
                page = getPageName();
            }
            else
            {
                setErrors(request, errors);
                page = "/database/schema/partitions/indexSubpartitions";
            }
        }
        else if (event.equals("cancelSubs"))
        {
            ((DataRCPartitionsDataSource)ds).revertSubs();
            ((DataRCPartitionsDataSource)ds).setPartitionType();           //override extra in uiBean
            ((DataRCPartitionsDataSource)ds).onCancelEditSubs();
            ((DataRCPartitionsDataSource)ds).setHideSubs();
            page = getPageName();
        }


        return page;
    }

    /* -------------------------------------------------------------------------
     *  Name: clearMsgs
     *  Desc: Clear old messages from Errors/Info area
     * ------------------------------------------------------------------------ */
    private void clearMsgs(PageInfo pageInfo, HttpServletRequest request)
    {
        request.removeAttribute(MSG_ERRORS);
        removeCachedObject(pageInfo, MSG_ERRORS); // just in case

        request.removeAttribute(MSG_INFO);
        removeCachedObject(pageInfo, MSG_INFO);
    }

    /* -------------------------------------------------------------------------
     *  Name: setErrors
     *  Desc: Set up the error page based on the standard msgs
     * ------------------------------------------------------------------------ */
    private void setErrors(HttpServletRequest request, Hashtable errors,
        String msg)
    {
        ResourceBundle rb = NLSUtil.getBundle(
            PartitionsMsg.class.getName(), request);
        errors.put(MSG_MAIN, rb.getString(msg));
        request.setAttribute(MSG_ERRORS, errors);
    }

    /* -------------------------------------------------------------------------
     *  Name: setErrors
     *  Desc: Set up the error page based on the standard msgs
     * ------------------------------------------------------------------------ */
    private void setErrors(HttpServletRequest request, Hashtable errors)
    {
        ResourceBundle rb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);
        ResourceBundle rb2 = NLSUtil.getBundle(
            PartitionsMsg.class.getName(), request);
        errors.put(MSG_TITLE, rb2.getString("VALIDATION_ERR"));
        errors.put(MSG_MAIN, rb.getString("CORRECT_ERROR"));
        request.setAttribute(MSG_ERRORS, errors);
    }

    /* -------------------------------------------------------------------------
     *  Name: setInfo
     *  Desc: setInfo for the given sMsg
     * ------------------------------------------------------------------------ */
    private void setInfo(HttpServletRequest request, Hashtable info,
        String msg, boolean lookup)
    {
        ResourceBundle rb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);
        info.put(MSG_TITLE, rb.getString("UPDATE_MESSAGE"));
        if (lookup)
        {
            ResourceBundle rb2 = NLSUtil.getBundle(
                PartitionsMsg.class.getName(), request);

            info.put(MSG_MAIN, rb2.getString(msg));
        }
        else
            info.put(MSG_MAIN, msg);

        request.setAttribute(MSG_INFO, info);
    }

    /* -------------------------------------------------------------------------
     * Method:  onSubmitForm
     * Desc:    Update bean(s) associated with this JSP
     *
     * ------------------------------------------------------------------------ */
    @Override
    public void onSubmitForm(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        //Determine page to submit and apply changes appropriately
        String pageName = request.getParameter("pageName");
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

        if (pageName.equals( "/database/schema/partitions/dataPartitionsStorage"))
        {     // get all values
            BeanUtils.setPropertiesFromRequest(
                getPartitionSegmentBean(pageInfo), request, errors);
        }
        else if (pageName.equals( "/database/schema/partitions/indexSubpartitions"))
        {
            BeanUtils.setPropertiesFromRequest(ds, request, errors);
        }
        else if (pageName.equals( "/database/schema/partitions/indexPMOP"))
        {
            Vector checkboxNames = new Vector();
            checkboxNames.addElement("parallel");
            checkboxNames.addElement("rebuildOnline");
            checkboxNames.addElement("computeStats");
            BeanUtils.setPropertiesFromRequest(ds, request, errors,checkboxNames);
            if (ds.getSupportsAdvOptions())
            {
                OnePMOP pmop = ds.getCurrentPMOP();
                if (pmop != null)
                {
                    // look at PMOP name and obtain storage information
                    OneDataPartitionAttributes partitionAttr = pmop.getPart2();
                    if (partitionAttr != null && partitionAttr.isNewTablespace() && 
                        BeanUtils.validObjectName(partitionAttr.getTablespace()))
                            pmop.setTablespace(partitionAttr.getTablespace());
    
                    // look at Compression and obtain compression setting
                    String sCompression = request.getParameter("compress");
                    if (BeanUtils.validObjectName(sCompression))
                        pmop.setCompression(BeanUtils.suppressValues(sCompression));
                }
            }
        }
        else if (pageName.equals("/database/schema/partitions/addIndexPartitionConfirmation"))
        {
          Vector checkboxNames = new Vector();
          checkboxNames.addElement("parallel");
          BeanUtils.setPropertiesFromRequest(ds, request, errors, checkboxNames);
        }
        else
        {
            BeanUtils.setPropertiesFromRequest(
                getObjectBean(pageInfo), request, errors);

            Vector checkboxNames = new Vector();
            checkboxNames.addElement("partsEnabled"); // Take care of "false" value

            BeanUtils.setPropertiesFromRequest(
                ds, request, errors,
                checkboxNames);

        }

        if (request.getParameter("event").equals("apply"))
        {
            if (!ds.getIsLocal())
                getPartitionColsBean(pageInfo).validate(errors);

            ds.validate(errors);
            if (errors.size() == 0)
            {
                ds.setApply(true); // flag for doing DDL generation on validations
            }
        }
    }

    /* ------------------------------------------------------------------------
     * Method:  setRequestAttributes
     * Desc:    Set the schemaObjectBean and request attributes related to the
     *          JSP rendering and control for data partitions specific information
     * @param pageInfo container for state and request information
     * ---------------------------------------------------------------------- */
    @Override
    public void setRequestAttributes(PageInfo pageInfo)
    {
        initDataPartitionsBean(pageInfo);
        initPartitionColsBean(pageInfo);

        // Set Java Script in request to be used in HTML of JSP
        setLOVDestOnRequest(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        String event = request.getParameter("event");
        boolean bEditing = ((Index)getObjectBean(pageInfo)).isEditing();
        boolean bIndexSubpartition = getDataPartitionsBean(pageInfo).getIsSubs();
        boolean bIndexPartitionRebuildPage =("selectAction".equals(event) && "4".equals(request.getParameter("actionChoice")));
        // Set the compression attributes for the storage page and the rebuild page
        
        if ("/database/schema/partitions/dataPartitionsStorage".equals(request.getParameter("pageName")) 
            || "advOptions".equals(event) 
            || ((bEditing) && ("advOptionsSub".equals(event))) 
            || ("pStorage".equals(event)) 
            || (bIndexPartitionRebuildPage)) 
        {
            // Tell the control if we're editing an index or an individual partition.
            // This allows us to adjust which if any advanced table options to exclude.
            request.setAttribute("isIndex", new Boolean(false));
            request.setAttribute("isIndexPartition", new Boolean(true));
            
            // disable compress section if editing subpartitions
            boolean bDisabledCompressOption = bIndexSubpartition;
            
            // disable advanced compression as well if we are editing or viewing subpartitions
            boolean bDisabledAdvCompressOption = bIndexSubpartition; 
            
            DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
            boolean bCanReuild = ds != null && ds.getCanRebuild() &&
                !(ds instanceof DataLHPartitionsDataSource);

            // 7: global hash
            boolean bIndexPartitionRebuild = bCanReuild && ds != null && 
                ds.getSelectedTypeInt() != 7;
            Index index = (Index)getObjectBean(pageInfo);
            if (!bIndexSubpartition && index != null)
            {
                IndexSegment indexSegment = index.getIndexSegment();
                bDisabledCompressOption = 
                    (indexSegment != null) ? indexSegment.getCompress() <= 0 : false;
                bDisabledAdvCompressOption = bDisabledCompressOption;
            }
            request.setAttribute("disabledCompressOption", new Boolean(bDisabledCompressOption));
            request.setAttribute("disabledNoCompressOption", new Boolean(bIndexSubpartition));

            // When editing, advanced compression depends on the rebuild state
            if (!bDisabledAdvCompressOption)
            {
                if (index != null && index.isEditing())
                {
                    bDisabledAdvCompressOption = bIndexPartitionRebuild;
                    if (bIndexPartitionRebuildPage || !bCanReuild)
                        bDisabledAdvCompressOption = (ds != null) ? ds.getIsObjectComposite() : false;
                }
            }
            if (bIndexPartitionRebuildPage)
            {
                // set advanced compression options before rebuild operation (5: local, 6: global range)
                boolean bShowAdvCompressionOptions = bIndexPartitionRebuild && 
                (ds.getSelectedTypeInt() == 5 ||
                ds.getSelectedTypeInt() == 6);
                
                request.setAttribute("showAdvCompressionOptions", new Boolean(bShowAdvCompressionOptions));
            }
            request.setAttribute("disabledAdvCompressOption", new Boolean(bDisabledAdvCompressOption));
            request.setAttribute("showTipRebuildAdvComp", new Boolean(index.isEditing() &&
                index.isSupportAdvancedCompression() && bIndexPartitionRebuild &&
                    !bIndexPartitionRebuildPage));
        }
    } // setRequestAttributes

    /**
     * Method:  setLOVDestOnRequest
     * Desc:    Set the Javascript function call Strings defined in the request to
     *          be referred by the buttons used to launch the LOV's  
     *
     * @param pageInfo the main class for pageInfo
     */
    private void setLOVDestOnRequest(PageInfo pageInfo)
    {
        String pageName = pageInfo.getFileName();
        SchemaObject object = getObjectBean(pageInfo);
        if ("/database/schema/partitions/indexPartitions".equals(pageName))
        {
            setModalLOVDest(pageInfo, "ghtblspclistlovdest",
                "tablespaceList", true,
                object.getDestination(),    
                "selectTablespaceRR", "/database/schema/partitions/indexPartitions", null, "callBackLov");
            setModalLOVDest(pageInfo, "grtblspclistlovdest",
                "tablespaceList", true,
                object.getDestination(),
                "selectTablespaceRR", "/database/schema/partitions/indexPartitions", null, "callBackLov");
            setModalLOVDest(pageInfo, "ltblspclistlovdest",
                "tablespaceList", true,
                object.getDestination(),
                "selectTablespaceRR", "/database/schema/partitions/indexPartitions", null, "callBackLov");
        }
        else if ("/database/schema/partitions/indexSubpartitions".equals(pageName))
        {
            setModalLOVDest(pageInfo, "tblspclistlovdest",
                "tablespaceListS", true,
                object.getDestination(),
                "selectTablespaceRR", "/database/schema/partitions/indexSubpartitions", null, "callBackLov");
        }
    }

    /**
     * Modal LOV:  set LOV events in request attribute with open window JavaScript callback URL.
     * 
     * @param pageInfo  container for state and request information
     * @param requestAttribute  request attribute that receives the JavaScript, e.g. "grtblspclistlovdest"
     * @param destinationField  the field receiving the selection, e.g. "tablespaceList" or "tablespaceListS"
     * @param multiSelect   whether to support multiple selection
     * @param baseUrl  the base URL without any query params
     * @param event   value to send in the "event" query param of the callback URL
     * @param destPageName   the name of this page (the one in which the LOV is launched)
     *                to send in the "pageName" query param of the callback URL
     * @param uniqueParams   additional query params required for certain special cases (may be null)
     * @param callBack callback name
     */
    public void setModalLOVDest (PageInfo pageInfo, String requestAttribute, String destinationField,
            boolean multiSelect, String baseUrl, 
            String event, String destPageName, String uniqueParams, String callBack)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StringBuffer lovDest = new StringBuffer("initCallBackLov('");
        lovDest = lovDest.append(destinationField).append("',").append(multiSelect)
            .append("); openWindow(window, '")
            .append(getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams)).append("',")
            .append("'lovWindow',")
            .append("{width:600, height:500},")
            .append("true,")
            .append("'dialog',")
            .append(callBack).append(");")
            .append("return false;");
        request.setAttribute(requestAttribute, lovDest.toString());
    }

    /**
     * Constructs an LOV destination string using the parsed arguments.
     *
     * @param baseURL the base URL without any query params
     * @param event value to send in the "event" query param of the callback URL
     * @param destPageName the name of this page (the one in which the LOV is
     *                     launched) to send in the "pageName" query param of
     *                     the callback URL
     * @param uniqueParams additional query params required for certain special
     *                     cases (may be null)
     *
     * @return the LOV destination
     */
    protected String getLOVDestUrl(PageInfo pageInfo, String baseURL, String event, String destPageName, String uniqueParams)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        StringBuffer lovDest = new StringBuffer("");

        lovDest = lovDest.append(baseURL)
            .append("?event=")
            .append(event)
            .append(getUITableLOVParams(pageInfo))
            .append("&pageName=")
            .append(destPageName);

        if (uniqueParams != null) 
        {
            lovDest = lovDest.append(uniqueParams);
        } 
        return lovDest.toString();
    }

    /**
     * Get the string of query params required by pages under Manage Index Partitions 
     *
     * @param pageInfo  container for state and request information
     *
     * @return String
     */
    private String getUITableLOVParams(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        StringBuffer lovParams = new StringBuffer("");

        lovParams = lovParams.append("&target=")
            .append(encodeParam(request.getParameter("target")))
            .append("&type=")
            .append(encodeParam(request.getParameter("type")));
        String sname = request.getParameter("sname");
        if (sname != null)
            lovParams = lovParams.append("&sname=").append(encodeParam(sname));
        String oname = request.getParameter("oname");
        if (oname != null)
            lovParams = lovParams.append("&oname=").append(encodeParam(oname));

        return lovParams.toString();
    }

    /*
     * URL-encode a query parameter value using UTF-8.
     */
    private static String encodeParam(String value)
    {
        try
        {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return "";
        }
    }

    /* ---------------------------------------------------------------------------
     * Method:  resetBean
     * Desc:    Reset partition-specific attributes as cached -- would only like
     *          to perform this when
     *      (1) beans are reset  OR
     *      (2) part type changes + keep data from before
     *
     * @param pageInfo  container for state and request information
     * ------------------------------------------------------------------------- */
    @Override
    public void resetBean(PageInfo pageInfo)
    {
        removeCachedObject(pageInfo, CREATE_TYPE);
        removeCachedObject(pageInfo, LOCAL_ATTRS);
        removeCachedObject(pageInfo, GLOBAL_HASH_ATTRS);
        removeCachedObject(pageInfo, GLOBAL_RANGE_ATTRS);

        removeCachedObject(pageInfo, PARTITIONS_UI_BEAN);
        removeCachedObject(pageInfo, PART_COLS_UI_BEAN);
        removeCachedObject(pageInfo, PART_SUBPART_UI_BEAN);
        removeCachedObject(pageInfo, SEGMENT_BEAN);
        removeCachedObject(pageInfo, STATS_BEAN);
    }

    /**
     * Resets partition strategy and values.
     * 
     * @param pageInfo container for state and request information
     */
    public void resetPartitions(PageInfo pageInfo)
    {
      getDataPartitionsBean(pageInfo).resetPartitions();
      resetBean(pageInfo);
    }

    /* ---------------------------------------------------------------------------
     * Method:  getHelpTopic
     * Desc:    Retrieve the Help Topic based on the context defined by
     *          the JSP we are in as well as our own navigation state.
     *
     * @param pageInfo  container for state and request information
     * ------------------------------------------------------------------------- */
    protected String getHelpTopic(PageInfo pageInfo)
    {
        String helpTopic = null;

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = (String)getCachedObject(pageInfo, "pageName");

        Index index = (Index) getObjectBean(pageInfo);
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

        if (pageName == null)
            return helpTopic;

        if (pageName.equals( "/database/schema/partitions/indexPartitions"))
        {
            if (index.isCreating())
            {
                int pType = ds.getSelectedTypeInt();
                switch(pType)
                {
                case 5:     // local
                    helpTopic = "oemdba_consens_create_local_partitioned_index_page";
                    break;
                case 6:     // global range
                    helpTopic = "oemdba_consens_create_global_range_partitioned_index";
                    break;
                case 7:     // global hash
                    helpTopic = "oemdba_consens_create_global_hash_partitioned_index";
                    break;
                default:
                    helpTopic = "oemdba_consens_create_local_partitioned_index_page";
                 }
            }
            else
                helpTopic = "oemdba_consens_index_partitions_page";
        }
        else if (pageName.equals( "/database/schema/partitions/indexSubpartitions"))
        {
            helpTopic = "oemdba_consens_index_subpartitions_page";
        }
        else if (pageName.equals( "/database/schema/partitions/dataPartitionsStorage"))
        {
            if (!ds.getIsParts())
                helpTopic = "oemdba_consens_index_subpartition_storage_page";
            else
                helpTopic = "oemdba_consens_index_partition_storage_page";
        }
        else if (pageName.equals( "/database/schema/partitions/dataPartitionsStats"))
        {
            if (!ds.getIsParts())
                helpTopic = "oemdba_consens_index_advopt_subpartition_statistics_page";
            else
                helpTopic = "oemdba_consens_index_advopt_partition_statistics_page";
        }
        else if (pageName.equals( "/database/schema/partitions/coalesceIdxConfirmation"))
        {
            if (!ds.getIsParts())
                helpTopic = "oemdba_consens_coalesce_index_subpartition_page";
            else
                helpTopic = "oemdba_consens_coalesce_index_partition_page";
        }
        else if (pageName.equals( "/database/schema/partitions/deleteIndexPartitionConfirmation"))
        {
            helpTopic = "oemdba_consens_delete_index_partition_confirmation_page";
        }
        else if (pageName.equals( "/database/schema/partitions/addIndexPartitionConfirmation"))
        {
            helpTopic = "oemdba_consens_add_index_partition_confirmation_page";
        }
        else if (pageName.equals( "/database/schema/partitions/indexPMOP"))
        {
            switch(ds.getCurrentOp())
            {
            case 2:     // split
                helpTopic = "oemdba_consens_split_index_partition_page";
                break;
            case 3:     // rename
                if (!ds.getIsParts())
                    helpTopic = "oemdba_consens_rename_index_subpartition_page";
                else
                    helpTopic = "oemdba_consens_rename_index_partition_page";
                break;
            case 4:     // rebuild
                if (!ds.getIsParts())
                    helpTopic = "oemdba_consens_rebuild_index_subpartition_page";
                else
                    helpTopic = "oemdba_consens_rebuild_index_partition_page";
                break;
            default:
                break;
            }
        }

        return helpTopic;
    }


    /* -------------------------------------------------------------------
     * Method:  getDataPartitionsBean
     * Desc:    Obtain a dataPartitionsBean.
     * Input:   request attr set by setRequestAttributes
     * ---------------------------------------------------------------- */
    public DataPartitionsDataSource getDataPartitionsBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        DataPartitionsDataSource uiBean = null;

        uiBean = (DataPartitionsDataSource)request.getAttribute(PARTITIONS_UI_BEAN);
        
        if (uiBean == null)
            uiBean = initDataPartitionsBean(pageInfo);
           
        return uiBean;
    }


    /* Method: initDataPartitionsBean
     * Desc:   Initialize data partitions for index from XML returned by LWG or 
     *         MasterEngine
     * ------------------------------------------------------------------ */
    public DataPartitionsDataSource initDataPartitionsBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        DataPartitionsDataSource dataPartitionsBean = (DataPartitionsDataSource)
           getCachedObject(pageInfo, PARTITIONS_UI_BEAN);

        // Cleanup from previous navigation into data partition uiBean for table
        if (dataPartitionsBean != null && dataPartitionsBean.getIsTableType())
        {
            removeCachedObject(pageInfo, PARTITIONS_UI_BEAN);
            dataPartitionsBean = null;
        }

        if (dataPartitionsBean == null)
        {
            Index index = (Index) getObjectBean(pageInfo);

            int prevPartitionType = -1;
            if (index != null)
            {
                // partition types: 5 local, 6 global range, 7 global hash
                DataPartitions partitions;
                int pType = 5;    // assume local partitioned index

                partitions = index.getDataPartitions();
                if (index.isCreating())  
                {
                    IndexAttributes curIdxAttr = (IndexAttributes)index.getCurrentAttributes();

                    // Able to retrieve the previous type -- means within transaction
                    String createType = (String) getCachedObject(pageInfo, CREATE_TYPE);
                    if (createType != null)
                    {
                        pType = Integer.parseInt(createType);       // type of partition
                        prevPartitionType = curIdxAttr.getDataPartitionsAttr().getPartitionType();
                    }
                    else                                        // first move into creation, default to LOCAL range partitioned
                    {
                        int currType = curIdxAttr.getDataPartitionsAttr().getPartitionType();
                        if (currType >= 5)
                            pType = currType;
                        if (pType == 5)
                        {
                            try {
                                partitions.initObjectPartitionType();
                            } catch (Exception e)
                            {
                            }
                            if (((DataPartitionsAttributes)partitions.getCurrentAttributes()).getObjectPartitionType() < 0)
                                pType = 6;
                        }
                    }

                    if (prevPartitionType >= 0)       // cache the attributes of the previous partitioning
                    {
                        DataPartitionsAttributes attrs = curIdxAttr.getDataPartitionsAttr();
                        switch(prevPartitionType)
                        {
                        case 5:
                            setCachedObject(pageInfo, LOCAL_ATTRS, attrs);
                            break;
                        case 6:
                            setCachedObject(pageInfo, GLOBAL_RANGE_ATTRS, attrs);
                            break;
                        case 7:
                            setCachedObject(pageInfo, GLOBAL_HASH_ATTRS, attrs);
                            break;
                        default:
                            break;
                        }
                    }

                    // Set up the partTypeAttr with lists from current caches
                    DataPartitionsAttributes attrs = null;
                    switch(pType)
                    {
                    case 5:
                        attrs = (DataPartitionsAttributes)
                            getCachedObject(pageInfo, LOCAL_ATTRS);
                        break;
                    case 6:
                        attrs = (DataPartitionsAttributes)
                            getCachedObject(pageInfo, GLOBAL_RANGE_ATTRS);
                        break;
                    case 7:
                        attrs = (DataPartitionsAttributes)
                            getCachedObject(pageInfo, GLOBAL_HASH_ATTRS);
                        break;
                    default:
                        break;
                    }
                    if (attrs != null)
                       curIdxAttr.setDataPartitionsAttr(attrs);
                    else if (prevPartitionType >= 0)
                        curIdxAttr.setDataPartitionsAttr(new DataPartitionsAttributes(index));
                }
                else      // not creating, initialize from actual value in universe
                {
                    try 
                    {
                        if (getMainController() != null && DBController.isXmlInitRequested(request))
                        {   // Yes, see if we have xml to initialize with from central library
                            try 
                            {
                                partitions.initialize(
                                    CMCommandHandler.getXmlFromRepository(request,pageInfo.getServletContext()));    
                            } catch (Exception e)
                            {
                                throw new AdminObjectException("Exception initializing with xml from repository.");
                            }
                        }
                        else
                        {
                            partitions.initialize();    // either offline or no connection
                        }
                    }
                    catch (AdminObjectException e)
                    {
                        // Nothing right now - just keep using what we have
                    }
                    pType = partitions.getPartitionType();
                }

                if (pType == 5)    // local: choose the data source by object partition type
                {
                    int objPType = ((DataPartitionsAttributes)partitions.getCurrentAttributes()).getObjectPartitionType();
                    if (objPType >= 0)
                    {
                        if (objPType == 1)          // hash
                        {
                            dataPartitionsBean = new DataLHPartitionsDataSource(partitions, index.getDestination(), 
                                  NLSUtil.getClientLocale(request));
                        }
                        else if (objPType == 2)     // list
                        {
                            dataPartitionsBean = new DataLLPartitionsDataSource(partitions, index.getDestination(), 
                                  NLSUtil.getClientLocale(request));
                        }
                        else if (objPType == 0)     // range
                        {
                            dataPartitionsBean = new DataLRPartitionsDataSource(partitions, index.getDestination(), 
                                  NLSUtil.getClientLocale(request));
                        }
                        else if (objPType == 3)     // range-hash
                        {
                            dataPartitionsBean = new DataLRHPartitionsDataSource(partitions, index.getDestination(), 
                                  NLSUtil.getClientLocale(request));
                        }
                        else
                            dataPartitionsBean = new DataLRLPartitionsDataSource(partitions, index.getDestination(), 
                                NLSUtil.getClientLocale(request));
                    }
                    else
                        dataPartitionsBean = new DataLHPartitionsDataSource(partitions, index.getDestination(), 
                            NLSUtil.getClientLocale(request));
                }
                else if (pType == 7)
                {
                    dataPartitionsBean = new DataHPartitionsDataSource(partitions, index.getDestination(), 
                        NLSUtil.getClientLocale(request));
                }
                else
                {
                    dataPartitionsBean = new DataRPartitionsDataSource(partitions, index.getDestination(), 
                        NLSUtil.getClientLocale(request));
                }

                if (dataPartitionsBean != null)
                {
                    dataPartitionsBean.setSelectedType(pType);
                }
            }

            // store LOV params.
            if (dataPartitionsBean != null)
                dataPartitionsBean.setLOVParams(getUITableLOVParams(pageInfo));

            setCachedObject(pageInfo, PARTITIONS_UI_BEAN,
                dataPartitionsBean);
        }
        
        request.setAttribute(PARTITIONS_UI_BEAN, dataPartitionsBean);
        return dataPartitionsBean;
    }


    /* -------------------------------------------------------------------
     * Method:  getPartitionColsBean
     * Desc:    Get the data source bean containing the collection of partition
     *          columns for this index bean
     * Input:   request attr set by setRequestAttributes
     * ----------------------------------------------------------------- */
    private PartitionColsDataSource getPartitionColsBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        PartitionColsDataSource uiBean = null;

        uiBean = (PartitionColsDataSource)request.getAttribute(PART_COLS_UI_BEAN);

        if (uiBean == null)
            uiBean = initPartitionColsBean(pageInfo);

        return uiBean;
    }


    /*  -------------------------------------------------------------------
     *  Method: initPartitionColsBean
     *  Desc:   Obtain the PartitionColsDataSource bound to the Index's
     *          partition columns
     *  ------------------------------------------------------------------ */
    private PartitionColsDataSource initPartitionColsBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

            PartitionColsDataSource partitionColsBean = (PartitionColsDataSource)
            getCachedObject(pageInfo, PART_COLS_UI_BEAN);

        if (partitionColsBean == null)
        {
            Index index = (Index) getObjectBean(pageInfo);        
            if (index != null)
            {
                partitionColsBean = new PartitionColsDataSource(index.getDataPartitions(), 
                    NLSUtil.getClientLocale(request));
                setCachedObject(pageInfo, PART_COLS_UI_BEAN, partitionColsBean);                
            }
        }

        request.setAttribute(PART_COLS_UI_BEAN, partitionColsBean);
        return partitionColsBean;
    }


    /*  -------------------------------------------------------------------
     *  Name: getPartitionSegmentBean
     *  Desc: Get the PartitionSegment that controls the storage page for
     *        partitions.
     *  Input: req attribute
     * --------------------------------------------------------------- */
    private PartitionSegment getPartitionSegmentBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        PartitionSegment uiBean = null;
        uiBean = (PartitionSegment) request.getAttribute(SEGMENT_BEAN);

        if (uiBean == null)
            uiBean = initPartitionSegmentBean(pageInfo);

        return uiBean;
    }


    /* Method:    initIndexPartSPartitionBean
     * Desc:   Initialize partition info for composite partitions
     * ------------------------------------------------------------------ */
    public DataPartSPartDataSource initIndexPartSPartitionBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        DataPartSPartDataSource dataPartSubPartBean = (DataPartSPartDataSource) 
           getCachedObject(pageInfo, PART_SUBPART_UI_BEAN);

        if (dataPartSubPartBean == null)
        {
            Index index = (Index)getObjectBean(pageInfo);
            if (index != null)
            {
                DataPartitions partitions = index.getDataPartitions();

                try 
                {
                    if (!index.isXmlInitialized())
                        partitions.initialize();
                }
                catch (AdminObjectException e)
                {
                    // Nothing right now - just keep using what we have
                }

                dataPartSubPartBean = new DataPartSPartDataSource(partitions,
                    index.getDestination(), NLSUtil.getClientLocale(request));
            }

            setCachedObject(pageInfo, PART_SUBPART_UI_BEAN,
                dataPartSubPartBean);
        } 
        try 
        {
            if (getMainController() != null &&
                DBController.isXmlInitRequested(request))
                    dataPartSubPartBean.initializeOffLine();
            else
                dataPartSubPartBean.initialize();
        }
        catch (AdminObjectException e)
        {
            // Nothing right now - just keep using what we have
        }

        request.setAttribute(PART_SUBPART_UI_BEAN, dataPartSubPartBean);
        return dataPartSubPartBean;
    }


    /*  Name: initDummyDataPartitionsBean
     *  Desc: Create a dummy DataPartitionsDataSource and store it in the request
     */
    public DataPartitionsDataSource initDummyDataPartitionsBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

       DataPartitionsDataSource uiBean = null;

        uiBean = new DataDummyPartitionsDataSource(null, "em", NLSUtil.getClientLocale(request));

        request.setAttribute(PARTITIONS_UI_BEAN, uiBean);
        request.setAttribute(PART_SUBPART_UI_BEAN, uiBean);
        return uiBean;
    }


    /*  -------------------------------------------------------------------
     *  Name: resetSelectedIndex
     *  Desc: set the selected index for partition(s) to zero
     * ----------------------------------------------------------------- */
    private void resetSelectedIndex(PageInfo pageInfo)
    {
       DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

       if (!ds.getIsParts())
           ((DataRCPartitionsDataSource)ds).setSelectedIndex2(0);
       else
           ds.setSelectedIndex(0);
    }




    /*  -------------------------------------------------------------------
     *  Name: initPartitionSegmentBean
     *  Desc: Initialize the PartitionSegment for partitions.  
     *  Input: req attribute
     * -----------------------------------------------------------------*/
    private PartitionSegment initPartitionSegmentBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        PartitionSegment segmentBean = (PartitionSegment)
           getCachedObject(pageInfo, SEGMENT_BEAN);

        if (segmentBean == null)
        {
            segmentBean = getDataPartitionsBean(pageInfo).getPartitionSegment();
            setCachedObject(pageInfo, SEGMENT_BEAN, segmentBean);
        }

        request.setAttribute(SEGMENT_BEAN, segmentBean);
        return segmentBean;
    }


    /* Method:   initStatsBean
     * Desc:    Initialize the PartitionStats for partitions.
     * ---------------------------------------------------------------*/
    private PartitionStats initStatsBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        PartitionStats statsBean = (PartitionStats)
           getCachedObject(pageInfo, STATS_BEAN);

        if (statsBean == null)
        {
            statsBean = getDataPartitionsBean(pageInfo).getPartitionStats();
            setCachedObject(pageInfo, STATS_BEAN, statsBean);
        }

        request.setAttribute(STATS_BEAN, statsBean);
        return statsBean;
    }

    /** ---------------------------------------------------------------------------
     * Method:  preRevert
     * Desc:   Set partition revert active in bean
     *
     * @param pageInfo container for state and request information
     * -------------------------------------------------------------------------*/
    protected void preRevert(PageInfo pageInfo)
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
        ds.setRevert(true);
    }

    /** ---------------------------------------------------------------------------
     *  Method:  onRevert
     *  Desc:   Clear pending status column of Index Partitions main page
     *
     * @param pageInfo container for state and request information
     *
     * @throws ServletException
     * @throws IOException
     * ------------------------------------------------------------------------- */
    protected void onRevert(PageInfo pageInfo)
        throws ServletException, IOException
    {
        clearPendingStatusColumn(pageInfo);
    }

    /** ---------------------------------------------------------------------------
     *  Method:  doPartitionSetup
     *  Desc:   walk list and set enabling attributes
     *  ------------------------------------------------------------------------- */
    public void doPartitionSetup(PageInfo pageInfo)
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
        if (ds != null)
            ds.doPartitionSetup();
    }


    /** ---------------------------------------------------------------------------
     *  Method:  clearPendingStatusColumn
     *  Desc:   Clear pending status column of Index Partitions main page
     *
     * @param pageInfo container for state and request information
     * ------------------------------------------------------------------------- */
    public void clearPendingStatusColumn(PageInfo pageInfo)
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
        if (ds != null && ds.isEditing()) {
            ds.buildSearchReference();
            ds.resetPartitionCount();
        }
    }  // clearPendingStatusColumn


    /* -------------------------------------------------------------------
     * Method:  onSelectTablespace
     * Desc:    Launches the selectTablespacePage which handles picking
     *          tablespaces for the user
     * ---------------------------------------------------------------- */
    protected String onSelectTablespace(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

        // Determine where to send the tablespace selected
        String row = request.getParameter("tableRow");

        if (row != null)
            setCachedObject(pageInfo, "tableRow", row);

        else
            row = (String) getCachedObject(pageInfo, "tableRow");

        String col = request.getParameter("tableCol");
        if (col != null)
            setCachedObject(pageInfo, "tableCol", col);
        else
            col = (String) getCachedObject(pageInfo, "tableCol");
 
        String jsCol = escapeJsString(col);
        String jsRow = escapeJsString(row);
 
        if (ds.inPMOP() || ds.getIsParts())
            request.setAttribute("selectTablespaceDestination", 
                "javascript:lovSelect(window.opener.document.indexForm['dataPartitionsUI:" + jsCol + ":" + jsRow + "'])");
        else
            request.setAttribute("selectTablespaceDestination", 
                "javascript:lovSelect(window.opener.document.indexForm['dataSubpartitionsUI:" + jsCol + ":" + jsRow + "'])");

        return "/database/schema/selectTablespacePage";
    }

    /* -------------------------------------------------------------------
     * Method:  escapeJsString
     * Desc:    Encode a value for use inside a single-quoted JavaScript
     *          string literal; characters other than ASCII letters, digits,
     *          '_', '-' and '.' are written as unicode escapes
     * ---------------------------------------------------------------- */
    private static String escapeJsString(String value)
    {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
                (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.')
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", Integer.valueOf(c)));
        }
        return sb.toString();
    }


    /*  -------------------------------------------------------------------
     *  Name: getObjectBean
     *  Desc: Obtain the schemaObjectBean associated with this
     *        SubController's MainController (should be IndexController's
     *        SchemaObject, otherwise null).
     *  Input: request attr set by setRequestAttributes
     * --------------------------------------------------------------- */
    private SchemaObject getObjectBean(PageInfo pageInfo)
    {
        SchemaObject bean = null;
        if (getMainController() instanceof IndexController)
            bean = ((IndexController)getMainController()).getIndexBean(pageInfo);

        return bean;
    }


    /*  -------------------------------------------------------------------
     *  Name: getPageHeader
     *  Desc: Obtain the header for the current page -- this is either
     *        the default location or a centered header for the
     *        storage page
     *  Input: request attr set by setRequestAttributes
     * --------------------------------------------------------------- */
    protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");
        String pageName = (String)getCachedObject(pageInfo, "pageName");

        String pageHdr = null;
        if (pageName.equals("/database/schema/partitions/indexPartitions"))
            pageHdr = getDataPartitionsBean(pageInfo).getDefaultHdr();
        else if (pageName.equals("/database/schema/partitions/dataPartitionsStorage"))
            pageHdr = getDataPartitionsBean(pageInfo).getStorageHdr();
        else if (pageName.equals("/database/schema/partitions/indexSubpartitions"))
            pageHdr = ((DataRCPartitionsDataSource)getDataPartitionsBean(pageInfo)).getSubHdr();
        else if (pageName.equals("/database/schema/partitions/dataPartitionsStats"))
            pageHdr = getDataPartitionsBean(pageInfo).getStatsHdr();
        else if (pageName.equals("/database/schema/partitions/indexPMOP"))
            pageHdr = getDataPartitionsBean(pageInfo).getPMOPHdr();

        return pageHdr;
    }  // getPageHeader

}  // class IndexPartitionsController
