/*
 * Handles the request events of a table's partition and subpartition pages. onEvent reads the
 * event name, in most branches first copies the posted form into the matching bean through
 * onSubmitForm, then calls an operation on the partition data source and returns the path of the
 * page to show. The data source and its storage, LOB, overflow, statistics and local-index segment
 * beans are found on the request, then in a cache keyed by the bean-name constants, and only then
 * built from the Table bean of a TableController. Partition and subpartition work share one data
 * source; getIsParts tells which level is active, and subpartition work casts it to
 * DataRCPartitionsDataSource.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.SubController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.PartitionsMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.partitions.DataDummyPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataHPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataLPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataPartSPartDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataPartitions;
import oracle.sysman.emo.adm.schema.partitions.DataPartitionsAttributes;
import oracle.sysman.emo.adm.schema.partitions.DataPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataRCPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataRHPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataRLPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataRPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.OneDataPartitionAttributes;
import oracle.sysman.emo.adm.schema.partitions.OneDataRPartitionAttributes;
import oracle.sysman.emo.adm.schema.partitions.PartitionColsDataSource;
import oracle.sysman.emo.adm.schema.partitions.PartitionSegment;
import oracle.sysman.emo.adm.schema.partitions.PartitionStats;
import oracle.sysman.emo.adm.schema.table.Table;

/**
 * Created with the main DBController; getObjectBean yields a table only when that controller is a
 * TableController, so with any other main controller the bean builders that start from the table
 * produce null.
 */
public class  DataPartitionsController extends  SubController
{
    //UI bean for partition columns
    private static final String  PART_COLS_UI_BEAN                 = "partitionColsBean";

    //UI bean for table/lobs partitions
    private static final String PARTITIONS_UI_BEAN                 = "dataPartitionsBean";

    /**
     * Key for the DataPartSPartDataSource, used both as request attribute and cache key;
     * initDummyDataPartitionsBean also puts its dummy object under this key.
     */
    private static final String PART_SUBPART_UI_BEAN               = "dataPartitionSubPartitionBean";

    //Bean for storage page UI - segment
    private static final String SEGMENT_BEAN                       = "pSegmentBean";

    /**
     * Key for the local-index segment bean edited on the placeLocalIndexStorage page; its value
     * comes from the data source's getLocalIndexSegment.
     */
    private static final String SEGMENT_PLI_BEAN                   = "pSegmentPLIBean";

    //Bean for lob storage page UI - LOB segment
    private static final String LOB_SEGMENT_BEAN                   = "pLOBSegmentBean";

    //Bean for overflow page UI 
    private static final String OVERFLOW_SEGMENT_BEAN              = "pOverflowSegmentBean";

    //Bean for stats page UI
    private static final String STATS_BEAN                         = "pStatsBean";

    /**
     * Request attribute and cache key for the error Hashtable; clearMsgs removes both at the start
     * of every event.
     */
    private static final String  MSG_ERRORS                       = "errors";

    /**
     * Request attribute and cache key for the info Hashtable; setInfo fills it and clearMsgs
     * removes it.
     */
    private static final String  MSG_INFO                         = "info";

    /**
     * Hashtable key for the message heading, written by setValidationErrors and by setInfo when
     * its update flag is set.
     */
    private static final String  MSG_TITLE                        = "titleText";

    /**
     * Hashtable key for the message body; every setter overwrites it, so only the last message set
     * during one event is kept.
     */
    private static final String  MSG_MAIN                         = "mainText";

    private static Logger        s_log              =
            Logger.getLogger(DataPartitionsController.class, null);

    public DataPartitionsController(DBController mainController)
    {
        super(mainController);
    }
    
    /**
     * Default result of onEvent; events that choose no other page return this path, and the help
     * and header lookups key their main-page case on it.
     */
    public String getPageName(){return "/database/schema/partitions/dataPartitions";}

    /**
     * Dispatches on the event name through one if-else chain: page starts as the main partitions
     * page, each branch may replace it, and a few branches return early. Most branches call
     * onSubmitForm before acting so the data source works on the values just posted; several, such
     * as the rebuild, cancel and policy-confirmation events, skip it and act only on stored state.
     */
    public String onEvent(String event, PageInfo pageInfo)
    {
        String page = getPageName(); //default page, override when necessary

        HttpServletRequest request = pageInfo.getServletRequest();

        // Name of the page that posted the form; finishOpts compares it with the storage and ADO
        // pages to decide whether subpartition storage edits are applied a second time.
        String sourcePage = request.getParameter("pageName");

        // One Hashtable collects the field errors from onSubmitForm and later gets the message
        // text too; setErrors, setValidationErrors and setInfo each attach this same object to the
        // request.
        Hashtable errors = new Hashtable();

        // DBObjectMsg bundle; in this method it is read only when a new policy fails validation
        // and EXAMINE_AND_CORRECT must be shown.
        ResourceBundle rb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), pageInfo.getServletRequest());

        NLSUtil.getBundle(
            PartitionsMsg.class.getName(), pageInfo.getServletRequest());

        //Clear out any existing errors or info messages
        clearMsgs(pageInfo, request);

        //Get data source
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

        // Add partition is allowed only when getCanAdd is true after the form is read; then
        // addPMOP queues the operation and the add confirmation page opens, otherwise the main
        // page shows PMOP_NOT_ALLOWED.
        if (event.equals("addPartition"))
        {
            onSubmitForm(pageInfo, errors);

            if (ds.getCanAdd())
            {
                ds.addPMOP();
                page = "/database/schema/partitions/addPartitionConfirmation";
            }
            else
            {
                setErrors(request, errors, "PMOP_NOT_ALLOWED");
            }
        }
        else if (event.equals("addSubpartition"))
        {
            onSubmitForm(pageInfo, errors);

            // A single blank subpartition row is added when allowed; the cast needs a
            // DataRCPartitionsDataSource, and the subpartitions page is shown whether the add
            // succeeded or was refused.
            if (ds.getCanAdd())
            {
                ((DataRCPartitionsDataSource) ds).addSRows(1);
            }
            else
            {
                setErrors(request, errors, "PMOP_NOT_ALLOWED");

            }

            page = "/database/schema/partitions/dataSubpartitions";
        }
        else if (event.equals("addPartSub"))
        {             
            ((DataRCPartitionsDataSource) ds).setSubpartitionType(false);

            onSubmitForm(pageInfo, errors);

            // When adding is allowed, a partition that is itself new just gets one more
            // subpartition row on the subpartitions page, while an existing partition gets an add
            // operation queued and the confirmation page instead.
            if (!ds.getCanAdd())
            {
                setErrors(request, errors, "PMOP_NOT_ALLOWED");
                page = "/database/schema/partitions/dataSubpartitions";
            }
            else
            {
                //If currently adding partition, just add
                //another subpart row. Otherwise, add PMOP
                if (ds.isCurrentNew())
                {  
                   ((DataRCPartitionsDataSource) ds).addSRows(1);
                   page = "/database/schema/partitions/dataSubpartitions";
                }
                else
                {
                   ds.addPMOP();
                   page = "/database/schema/partitions/addPartitionConfirmation";
                }
            }
        }

        else if (event.equals("doAddPartition"))
        {
            onSubmitForm(pageInfo, errors);

            // Adds one row to the table of the active level: the partitions table when getIsParts
            // is true, otherwise a subpartition row, which keeps the user on the subpartitions
            // page.
            if (ds.getIsParts())
            {
                ds.addRows(1);
            }
            else  //Add subpartition to partititon
            {
                ((DataRCPartitionsDataSource) ds).addSRows(1);
                page = "/database/schema/partitions/dataSubpartitions";
            }

        }
        else if (event.equals("insertPartition"))
        {
            onSubmitForm(pageInfo, errors);
            // Inserts a blank row at the selected index; dataPartitionsUI:selected must hold an
            // integer, otherwise parseInt throws NumberFormatException.
            ds.insertRowAt(Integer.parseInt(
                request.getParameter("dataPartitionsUI:selected")));
        }
        else if (event.equals("deletePartition"))
        {
            onSubmitForm(pageInfo, errors);

            // The selected row is recorded first and deletePMOP is started before allowDelete is
            // asked, so the check concerns the delete of that row.
            int selected = Integer.parseInt(
                request.getParameter("dataPartitionsUI:selected"));
            ds.setSelectedIndex(selected);

            ds.deletePMOP();

            if (!ds.allowDelete())
            {
                // Deleting the only remaining partition gets the specific DELETE_LAST text; any
                // other refusal gets PMOP_NOT_ALLOWED, and the main page is kept.
                if (ds.getNumberPartitions() == 1)
                {
                    setErrors(request, errors, "DELETE_LAST");
                }
                else
                {
                    setErrors(request, errors, "PMOP_NOT_ALLOWED");
                }
            }
            else
            {
                // While the table is being created, or when the selected row is new, the row is
                // removed at once and the selection goes back to row 0; any other partition needs
                // the delete confirmation page first.
                if (ds.isCreating() || ds.isCurrentNew())
                {
                    ds.removeRowAt(selected);
                    resetSelectedIndex(pageInfo);
                }
                else
                {
                    //Put up page to confirm delete
                    page =
                            "/database/schema/partitions/deletePartitionConfirmation";
                }
            }
        }
        else if (event.equals("deleteSubpartition"))
        {
            onSubmitForm(pageInfo, errors);

            // getSubpartTableSelected returns -1 when no row parameter was posted, and that value
            // is still handed to setSelectedIndex2 before deletePMOP.
            int selected = getSubpartTableSelected(pageInfo);

            ((DataRCPartitionsDataSource) ds).setSelectedIndex2(selected);

            ds.deletePMOP();

            if (!ds.allowDelete())
            {
                // Removing the last subpartition gets SUB_DELETE_LAST, other refusals
                // PMOP_NOT_ALLOWED; both keep the subpartitions page.
                if (((DataRCPartitionsDataSource) ds).getNumberSubpartitions() == 1)
                {
                    setErrors(request, errors, "SUB_DELETE_LAST");
                }
                else
                {
                    setErrors(request, errors, "PMOP_NOT_ALLOWED");
                }

                page = "/database/schema/partitions/dataSubpartitions";
            }
            else
            {
                // Same rule as for partitions: during table creation or for a new subpartition the
                // row goes at once, otherwise the shared delete confirmation page is shown.
                if (ds.isCreating() ||
                    ((DataRCPartitionsDataSource) ds).isCurrentSubNew())
                {
                    ((DataRCPartitionsDataSource) ds).removeSRowAt(selected);
                    resetSelectedIndex(pageInfo);
                    page = "/database/schema/partitions/dataSubpartitions";
                }
                else
                {

                    //Put up page to confirm delete subpartition
                    page =
                            "/database/schema/partitions/deletePartitionConfirmation";
                }
            }
        }
        else if (event.equals("doDeletePartition"))
        {
            //User clicked the 'delete' on the confirmation page
            onSubmitForm(pageInfo, errors);

            // The confirmed delete removes the row recorded earlier by setSelectedIndex2 or
            // setSelectedIndex; the message text comes ready-made from the data source, so setInfo
            // is called with lookup false and only the heading is read from a bundle.
            if (!ds.getIsParts())
            {
                ((DataRCPartitionsDataSource) ds).removeSRowAt(
                    ((DataRCPartitionsDataSource) ds).getSelectedIndex2());

                //Set message
                setInfo(request, errors,
                    ((DataRCPartitionsDataSource) ds).getDeletedSubText(), false,
                    true);

                page = "/database/schema/partitions/dataSubpartitions";
            }
            else
            {
                ds.removeRowAt(ds.getSelectedIndex());
                //Set message
                setInfo(request, errors, ds.getDeletedPartText(), false, true);
            }

            // After the row is gone the selection of the active table returns to row 0, for either
            // level.
            resetSelectedIndex(pageInfo);
        }
        else if (event.equals("doTruncatePartition"))
        {
            //User clicked the 'Truncate' on the confirmation page
            onSubmitForm(pageInfo, errors);
            // finishPMOP carries out the queued truncate after the confirmation form is read; at
            // subpartition level the user returns to the subpartitions page.
            ds.finishPMOP();

            if (!ds.getIsParts())
            {
                page = "/database/schema/partitions/dataSubpartitions";
            }
        }
        else if (event.equals("doRebuildPartition"))
        {
            //User clicked the "Rebuild Index" action

            if (!ds.getIsParts())
            {
                // Rebuild, unusable and coalesce-index events choose the page before calling their
                // operation and never read the posted form.
                page = "/database/schema/partitions/dataSubpartitions";
            }

            ds.rebuildIdxPMOP();
        }
        else if (event.equals("doUnusableIndexes"))
        {
            //User clicked the "Unusable" action button in the 
            //'Unusable index' confirmation page

            if (!ds.getIsParts())
            {
                page = "/database/schema/partitions/dataSubpartitions";
            }

            ds.unusableIdxPMOP();
        }
        else if (event.equals("doCoalesceIdx"))
        {
            //User clicked the "Coalesce Index" action in the 
            //confirmation page

            if (!ds.getIsParts())
            {
                page = "/database/schema/partitions/dataSubpartitions";
            }

            ds.coalesceIdxPMOP();
        }
        else if (event.equals("doCoalescePartition"))
        {
            //User clicked the "Coalesce" action button 
            //in the 'Coalesce' confirmation page

            onSubmitForm(pageInfo, errors);

            if (!ds.getIsParts())
            {
                page = "/database/schema/partitions/dataSubpartitions";
            }
            ds.coalescePMOPFinish();

            // COALESCE_COMPLETE is looked up in PartitionsMsg and the heading in DBObjectMsg; the
            // selection is then reset to row 0 of the active level.
            setInfo(request, errors, "COALESCE_COMPLETE", true, true);

            resetSelectedIndex(pageInfo);
        }
        else if (event.equals("searchPartitions"))
        {
            //Query button
            onSubmitForm(pageInfo, errors);

            // The search box differs by level: searchSubPartName on the subpartitions page,
            // searchPartName on the partitions page.
            String sSearchPartName = null;
            if (!ds.getIsParts())
            {
                sSearchPartName = request.getParameter("searchSubPartName");
                page = "/database/schema/partitions/dataSubpartitions";
            }
            else
            {
                sSearchPartName = request.getParameter("searchPartName");
            }

            // A missing search value becomes an empty string and a present one is trimmed, so "
            // P1 " is searched as "P1".
            sSearchPartName = (sSearchPartName != null) ? sSearchPartName.trim()
                                                     : "";

            // buildSearchReference receives the trimmed text, and the selection returns to row 0
            // afterwards.
            ds.buildSearchReference(sSearchPartName);
            resetSelectedIndex(pageInfo);
        }
        else if (event.equals("changeType"))
        {
            //Reset the session cache objects
            
            removeCachedObject(pageInfo, PARTITIONS_UI_BEAN);
            // Drops all eight cached beans, the same set resetBean clears, so the init methods
            // build each one again the next time they consult the cache.
            removeCachedObject(pageInfo, PART_COLS_UI_BEAN);
            removeCachedObject(pageInfo, PART_SUBPART_UI_BEAN);
            removeCachedObject(pageInfo, SEGMENT_BEAN);
            removeCachedObject(pageInfo, SEGMENT_PLI_BEAN);
            removeCachedObject(pageInfo, OVERFLOW_SEGMENT_BEAN);
            removeCachedObject(pageInfo, LOB_SEGMENT_BEAN);
            removeCachedObject(pageInfo, STATS_BEAN);
        }
        else if (event.equals("changeLOBCol"))
        {
            // A posted changeTablespace value is applied to the LOB tablespace before the LOB
            // column is switched and the rest of the form is read.
            if (request.getParameter("changeTablespace") != null)
                ds.setLOBTablespace(request.getParameter("changeTablespace"));
            
            ds.setLobCol(request.getParameter("lobCol"));
            
            onSubmitForm(pageInfo, errors);
            // The cached LOB segment is dropped so initLOBSegmentBean calls getPartitionLOB again
            // after setLobCol has changed the column.
            removeCachedObject(pageInfo, LOB_SEGMENT_BEAN);
            request.setAttribute(LOB_SEGMENT_BEAN,
                                 initLOBSegmentBean(pageInfo));
            page = "/database/schema/partitions/dataPartitionsLOB";
        }
        else if (event.equals("changeLobStorageType"))
        {
            // Unlike changeLOBCol, the cached LOB segment is kept here, so the LOB page is shown
            // again with the same segment bean holding the values just posted.
            if (request.getParameter("changeTablespace") != null)
                ds.setLOBTablespace(request.getParameter("changeTablespace"));
            
            onSubmitForm(pageInfo, errors);            
            request.setAttribute(LOB_SEGMENT_BEAN,
                                 initLOBSegmentBean(pageInfo));
            page = "/database/schema/partitions/dataPartitionsLOB";
        }
        else if (event.equals("placeIndexes"))
        {
             // resetPlaceIndexes runs before the form is read, and then the local-index placement
             // page opens.
             ds.resetPlaceIndexes();
             onSubmitForm(pageInfo, errors);
             page = "/database/schema/partitions/placeLocalIndexes";
        }
        else if (event.equals("selectTablespace") || event.equals("selectSubtempTS"))
        {
            // Tablespace chooser events return the chooser page from onSelectTablespace directly
            // and skip the final return of this method.
            onSubmitForm(pageInfo, errors);            
            return onSelectTablespace(pageInfo);
        }
        else if (event.equals("changeTablespaceSearchCriteria"))
        {
            onSubmitForm(pageInfo, errors);
            // New search criteria restart the tablespace chooser list at its first row before the
            // chooser page is built.
            getObjectBean(pageInfo).setSelectTablespacePageFirstVisibleRow(0);
            return onSelectTablespace(pageInfo);
        }
        else if (event.equals("advOptions"))
        {
            // setPartitionType runs before the form is read; then the chosen row is recorded and
            // its tablespace checked, and any error keeps the main page with a validation heading.
            ds.setPartitionType();

            onSubmitForm(pageInfo, errors);

            ds.setSelectedIndex(Integer.parseInt(
                request.getParameter("dataPartitionsUI:selected")));

            ds.validateTablespace(errors);                        

            if (errors.size() > 0)
            {
                setValidationErrors(request, errors);
            }
            else
            {
                // The cached segment bean is dropped so initSegmentBean reads getPartitionSegment
                // again after the selection has changed.
                removeCachedObject(pageInfo, SEGMENT_BEAN);
                initSegmentBean(pageInfo);                 
                page = "/database/schema/partitions/dataPartitionsStorage";
            }
        }
        else if (event.equals("advOptionsPLI"))
        {

            onSubmitForm(pageInfo, errors);

            // Same flow for local-index placement: the row comes from placeIndexesUI:selected
            // through setSelectedIndex4, validatePLITablespace checks it, and errors send the user
            // back to placeLocalIndexes.
            ds.setSelectedIndex4(Integer.parseInt(
                request.getParameter("placeIndexesUI:selected")));

            ds.validatePLITablespace(errors);                        

            if (errors.size() > 0)
            {
                setValidationErrors(request, errors);
                page = "/database/schema/partitions/placeLocalIndexes";
            }
            else
            {
                 // The cached PLI segment is dropped so initSegmentPLIBean asks
                 // getLocalIndexSegment again for the newly selected row.
                 removeCachedObject(pageInfo, SEGMENT_PLI_BEAN);
                 initSegmentPLIBean(pageInfo);
                 page = "/database/schema/partitions/placeLocalIndexStorage";
            }
        }
        else if (event.equals("pStorage"))
        {
            if (request.getParameter("changeTablespace") != null)
                ds.setLOBTablespace(request.getParameter("changeTablespace"));
            
            onSubmitForm(pageInfo, errors);
            // On form errors the event returns the pageName parameter itself, so the posting page
            // is shown again with the messages; unlike advOptions the cached segment bean is kept.
            if ((errors != null) && (!errors.isEmpty()))
            {
                setValidationErrors(request, errors);
                return (request.getParameter("pageName"));
            }
            else
            {
                initSegmentBean(pageInfo);
                page = "/database/schema/partitions/dataPartitionsStorage";
            }

        }
        else if (event.equals("partitionAdoTab") )
        {
            onSubmitForm(pageInfo, errors); 
           
            page = "/database/schema/partitions/dataPartitionsAdoTab";  
        }
        else if (event.equals("ILMpartADOTab") )
        {
            page = "/database/schema/partitions/dataPartitionsAdoTab";  
        }
        else if (event.equals("partitionIMCTab") )
        {
            // fromImcHome is true only when the parameter reads true in any letter case, as
            // Boolean parsing of a String gives; an absent parameter means false.
            boolean  isfromImcHome = request.getParameter("fromImcHome") == null ? false : new Boolean(request.getParameter("fromImcHome"));
            
            // Coming from the In-Memory home page, pending status and IMC edits are cleared before
            // the posted form is read.
            if(isfromImcHome == true)
            {
                clearPendingStatusColumn(pageInfo);
                resetImcData(pageInfo);
            }
            
            onSubmitForm(pageInfo, errors);
            if ((errors != null) && (!errors.isEmpty()))
            {
                setValidationErrors(request, errors);
                return (request.getParameter("pageName"));
            }
            else
            {
                 initSegmentBean(pageInfo);
                 page = "/database/schema/partitions/dataPartitionsImcPage";
            }
        }
        else if ("EventAddPolicy".equals(event))
        {
            // getNewPolicy is called on the partition segment before the add-policy page opens;
            // returnPolicyPage puts that segment on the request as tableBean.
            PartitionSegment pSegment = getDataPartitionsBean(pageInfo).getPartitionSegment();
            pSegment.getNewPolicy();
            page = returnPolicyPage(pageInfo, "/database/schema/addPolicyPage");                
        }
        else if ("EventEnablePolicy".equals(event) 
                || "EventDisablePolicy".equals(event)
                || "EventDeletePolicy".equals(event))
        {
            // The table bean of the partition segment supplies every NLS message text used by the
            // policy events below.
            Table tbl = getDataPartitionsBean(pageInfo).getPartitionSegment().getTableBean();
            String sInstructionID = "";
            String sQuestionID = "";
            // Names of the policies checked in the PolicyTable form, read through the policyNameID
            // field.
            ArrayList arPolicy = util.getSelectedValue(request, "PolicyTable", "policyNameID");
            // bOnePolicy picks the singular question text; a selection of one policy, or of none,
            // counts as singular.
            boolean bOnePolicy = arPolicy.size() <= 1;
            String sErrorMsgID = "";
            // bObjectOnly picks the instruction variant without the 2 suffix; it holds at
            // subpartition level, or at partition level when the data source is not range-list and
            // getSelectedTypeInt is not 3.
            boolean bObjectOnly = ((ds.getIsSubs()) || (ds.getIsParts() && ! ds.getIsRangeList() && ds.getSelectedTypeInt() != 3));
            if ("EventEnablePolicy".equals(event))
            {
                 // Enabling is offered only when isSameStatusOnAllPolicies(arPolicy, false) holds
                 // for the selection; otherwise SELECT_POLICY_DISABLED is reported below and no
                 // page is chosen here.
                 if (getDataPartitionsBean(pageInfo).getPartitionSegment().getPolicyData().isSameStatusOnAllPolicies(arPolicy, false))
                 {
                    sInstructionID = bObjectOnly? "MSG_ENABLE_POLICY" : "MSG_ENABLE_POLICY2";
                    sQuestionID = bOnePolicy ? "QUEST_ENABLE_POLICY" : "QUEST_ENABLE_POLICIES";
                    page = returnPolicyPage(pageInfo, "/database/schema/enablePolicyPage");
                 }
                 else
                {
                    sErrorMsgID = "SELECT_POLICY_DISABLED";
                }
            }
            else if ("EventDisablePolicy".equals(event))
            {
                // Disabling mirrors enabling with the status flag true; a failed check records
                // SELECT_POLICY_ENABLED.
                if (getDataPartitionsBean(pageInfo).getPartitionSegment().getPolicyData().isSameStatusOnAllPolicies(arPolicy, true))
                {
                    sInstructionID = bObjectOnly? "MSG_DISABLE_POLICY" : "MSG_DISABLE_POLICY2";
                    sQuestionID = bOnePolicy ? "QUEST_DISABLE_POLICY" : "QUEST_DISABLE_POLICIES";
                    page = returnPolicyPage(pageInfo, "/database/schema/disablePolicyPage");
                }
                else
                {
                   sErrorMsgID = "SELECT_POLICY_ENABLED";
                } 
            }
            else 
            {
                // Deleting is refused with MSG_DELETE_INHERITED_POLICY when
                // isContainInheritedPolicies reports the selection; otherwise the delete
                // confirmation page is prepared.
                if (getDataPartitionsBean(pageInfo).getPartitionSegment().getPolicyData().isContainInheritedPolicies(arPolicy))
                {
                    sErrorMsgID = "MSG_DELETE_INHERITED_POLICY";
                }
                else
                {
                    sInstructionID = bObjectOnly? "MSG_DELETE_POLICY" : "MSG_DELETE_POLICY2";
                    sQuestionID = bOnePolicy ? "QUEST_DELETE_POLICY" : "QUEST_DELETE_POLICIES";
                    page = returnPolicyPage(pageInfo, "/database/schema/deletePolicyPage");
                }
            }
            // These checks run after the per-event choice and override it: an empty selection
            // shows MSG_NO_SELECTION and a recorded error ID shows its text, both on the ADO tab.
            // Only a present selection with no error fills the instruction and question
            // attributes.
            if ((arPolicy == null) || (arPolicy.isEmpty()))
            {
                errors.put(MSG_MAIN, tbl.getNLSMsg("MSG_NO_SELECTION"));
                setValidationErrors(request, errors);
                page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab");  
            }
            else if (util.isValidString(sErrorMsgID))
            {
                errors.put(MSG_MAIN, tbl.getNLSMsg(sErrorMsgID));
                setValidationErrors(request, errors);
                page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab");
            }
            else
            {
                // Example: deleting P1 and P2 builds sPolicies from both names with a ", "
                // separator, asks QUEST_DELETE_POLICIES with that text as its argument, and stores
                // the two names as the selected policies.
                String sPolicies = util.convertArrayListToStirng(arPolicy, ", ");
                getDataPartitionsBean(pageInfo).getPartitionSegment().setSelectedPolicy(arPolicy);
                request.setAttribute("Instruction", tbl.getNLSMsg(sInstructionID));
                Object args[] = {sPolicies};
                request.setAttribute("ShowQuestion", tbl.getNLSMsg(sQuestionID, args));
            }
        }               
        else if ("EventDeleteAllPolicy".equals(event))
        {
            // Delete-all, enable-all and disable-all only open their confirmation pages here; the
            // work is done by the matching RetYes events.
            page = returnPolicyPage(pageInfo, "/database/schema/deleteAllPolicyPage");  
        }
        else if ("EventEnableAllPolicy".equals(event))
        {
            page = returnPolicyPage(pageInfo, "/database/schema/enableAllPolicyPage");  
        }
        else if ("EventDisableAllPolicy".equals(event))
        {
            page = returnPolicyPage(pageInfo, "/database/schema/disableAllPolicyPage");  
        }
        else if ("EventAddPolicyRetYes".equals(event))
        {
            PartitionSegment pSegment = getDataPartitionsBean(pageInfo).getPartitionSegment();
            Policy policy = pSegment.getPolicy();
            // The posted fields are copied into the segment's pending Policy and validated by the
            // table bean; only a result without errors adds it and returns to the ADO tab,
            // otherwise EXAMINE_AND_CORRECT is shown on the add page.
            setPolicyWithVerfy(request, policy, pSegment.getTableBean(), errors);
            if (errors.isEmpty()) 
            {
               pSegment.addNewTablePolicy(policy);
               page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab");
            }
            else
            {
                errors.put(MSG_MAIN, rb.getString("EXAMINE_AND_CORRECT"));
                setValidationErrors(request, errors);
                page =  returnPolicyPage(pageInfo, "/database/schema/addPolicyPage");
            }
        }
        else if ("EventPolicyChangeSearchCriteria".equals(event))
        {
            page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab");
        }
        else if ("EventEnablePolicyRetYes".equals(event))
        {
            // Each RetYes event applies, through the partition segment, the change its
            // confirmation page described, and then returns to the ADO tab with the policy
            // attributes set.
            PartitionSegment pSegment = getDataPartitionsBean(pageInfo).getPartitionSegment();
            pSegment.updateEnablePolicyList();
            page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab");  
        }
        else if ("EventDisablePolicyRetYes".equals(event))
        {
            PartitionSegment pSegment = getDataPartitionsBean(pageInfo).getPartitionSegment();
            pSegment.updateDisablePolicyList();
            page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab");
        }
        else if ("EventDeletePolicyRetYes".equals(event))          
        {
            PartitionSegment pSegment = getDataPartitionsBean(pageInfo).getPartitionSegment();
            pSegment.updateDeletePolicyList();
            page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab");               
        } 
        else if ("EventDeleteAllPolicyRetYes".equals(event))
        {
            PartitionSegment pSegment = getDataPartitionsBean(pageInfo).getPartitionSegment();
            pSegment.deleteAllPolicy();
            page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab");               
        }
        else if ("EventEnableAllPolicyRetYes".equals(event))
        {
            PartitionSegment pSegment = getDataPartitionsBean(pageInfo).getPartitionSegment();
            pSegment.enableAllPolicy();
            page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab");              
        }
        else if ("EventDisableAllPolicyRetYes".equals(event))
        {
            PartitionSegment pSegment = getDataPartitionsBean(pageInfo).getPartitionSegment();
            pSegment.disableAllPolicy();
            page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab"); 
        }
        else if ("EventPolicyRetNo".equals(event))
        {
            // Answering no changes no policy and returns to the ADO tab.
            page = returnPolicyPage(pageInfo, "/database/schema/partitions/dataPartitionsAdoTab");               
        }
        else if (event.equals("pOverflow"))
        {
            // The overflow segment is dropped from the cache and fetched again with
            // getOverflowSegment before the overflow page is shown.
            if (request.getParameter("changeTablespace") != null)
                ds.setLOBTablespace(request.getParameter("changeTablespace"));
            
            onSubmitForm(pageInfo, errors);            
            removeCachedObject(pageInfo, OVERFLOW_SEGMENT_BEAN);
            initOverflowSegmentBean(pageInfo);
            page = "/database/schema/partitions/dataPartitionsOverflow";
        }
        else if (event.equals("pLOB"))
        {
            // The LOB segment is dropped and fetched again through getPartitionLOB after the form
            // is read.
            onSubmitForm(pageInfo, errors);
            removeCachedObject(pageInfo, LOB_SEGMENT_BEAN);
            initLOBSegmentBean(pageInfo);
            page = "/database/schema/partitions/dataPartitionsLOB";
        }
        else if (event.equals("pStats"))
        {
            // The statistics bean is dropped and fetched again through getPartitionStats after the
            // form is read.
            onSubmitForm(pageInfo, errors);
            removeCachedObject(pageInfo, STATS_BEAN);
            initStatsBean(pageInfo);
            page = "/database/schema/partitions/dataPartitionsStats";
        }
        else if (event.equals("finishOpts"))
        {
            // Storage and ADO edits are applied when getCanEditOpts is true, or for a
            // DataHPartitionsDataSource whose segment has
            // isEnhancedHybridColumnarCompressionEnabled set; the LOB tablespace is set before the
            // form is read.
            if (ds.getCanEditOpts() ||
                ((ds instanceof DataHPartitionsDataSource) &&
                getDataPartitionsBean(pageInfo).getPartitionSegment().isEnhancedHybridColumnarCompressionEnabled()))
            {
                if (request.getParameter("changeTablespace") != null)
                ds.setLOBTablespace(request.getParameter("changeTablespace"));
                
                onSubmitForm(pageInfo, errors);
                ds.modifyStoragePMOP();
                ds.modifyAdoPolicy();
            }
            // When the IMC page posted, its two checkboxes are copied into the segment's IMC bean
            // and modifyImcSettings applies them, whether or not the branch above ran.
            if ("/database/schema/partitions/dataPartitionsImcPage".equals(request.getParameter("pageName"))) 
            {
                Vector checkboxNames = new Vector();
                checkboxNames.addElement("imcEnabled");
                checkboxNames.addElement("cellmemoryEnabled");
                BeanUtils.setPropertiesFromRequest(ds.getPartitionSegment().getImcBean(), request, errors, checkboxNames);
                ds.modifyImcSettings();
            }

            // During table creation the ADO tab's policy is validated; errors send the user
            // straight back to the ADO tab and the scroll adjustments below are skipped.
            if (ds.isCreating() &&
                 "/database/schema/partitions/dataPartitionsAdoTab".equals(request.getParameter("pageName")))
            {       
                setPolicyWithVerfy(request, ds.getPartitionSegment().getPolicy(), ds.getPartitionSegment().getTableBean(), errors);
                if ((errors != null) && (!errors.isEmpty()))
                {
                    setValidationErrors(request, errors);
                    return ("/database/schema/partitions/dataPartitionsAdoTab");
                }
            }            
                       
            // At subpartition level, a post from the storage or ADO page on a table with either
            // hybrid columnar compression flag reads the form and applies storage and ADO again;
            // the subpartitions page follows unless any error was collected, which shows the
            // storage page.
            if (!ds.getIsParts())
            {               
                if (("/database/schema/partitions/dataPartitionsStorage".equals(sourcePage)) || 
                    ("/database/schema/partitions/dataPartitionsAdoTab".equals(sourcePage)))
                {
                    Table tbl = (Table)getObjectBean(pageInfo);
                    if(tbl != null && (tbl.isEnhancedHybridColumnarCompressionEnabled() || tbl.isHybridColumnarCompressionEnabled()))
                    {
                        onSubmitForm(pageInfo, errors);
                        ds.modifyStoragePMOP();
                        ds.modifyAdoPolicy();
                    }
                }
                        
                page = (errors.size() <= 0) ? "/database/schema/partitions/dataSubpartitions" : "/database/schema/partitions/dataPartitionsStorage";
            }

            // The subpartition table's first visible row is adjusted only at subpartition level
            // with a DataRCPartitionsDataSource; adjustFirstVisibleRow then runs for the
            // partitions table.
            if (!ds.getIsParts() && (ds instanceof DataRCPartitionsDataSource))
            {
               ((DataRCPartitionsDataSource) ds).adjustFirstVisibleRowS();
            }
            
            ds.adjustFirstVisibleRow();
        }
        else if (event.equals("changeTablespace"))
        {
            //Change tablespaces in LOB page.

            if (ds.getIsParts())
            {
                // Only at partition level is the form read and the new LOB tablespace applied; the
                // LOB page is shown at either level.
                onSubmitForm(pageInfo, errors);
                ds.setLOBTablespace(request.getParameter("changeTablespace"));
            }

            page = "/database/schema/partitions/dataPartitionsLOB";
        }
        else if (event.equals("finishPMOP"))
        {
            onSubmitForm(pageInfo, errors);

            // For a merge, the row posted in dataPartitionsUI:selected is stored with
            // setSelectedIndex3 before finishPMOP; a missing parameter leaves the value set
            // earlier.
            if (ds.getIsMerge())
            {
                String reqSelected = request.getParameter(
                    "dataPartitionsUI:selected");

                if (reqSelected != null)
                {
                    int selected = Integer.parseInt(reqSelected);

                    ds.setSelectedIndex3(selected);
                }
            }

            // finishPMOP completes the queued operation; at subpartition level the user returns to
            // the subpartitions page.
            ds.finishPMOP();

            if (!ds.getIsParts())
            {
                page = "/database/schema/partitions/dataSubpartitions";
            }
        }
        else if (event.equals("cancelPMOP"))
        {
            // The page is chosen before onCancelPMOP is called, and no form data is read.
            if (!ds.getIsParts())
            {
                page = "/database/schema/partitions/dataSubpartitions";
            }

            ds.onCancelPMOP();
        }
        else if (event.equals("cancelOpts"))
        {
            // Leaves the options pages without reading the form; only the first visible rows of
            // the tables are adjusted, the subpartition one only with a
            // DataRCPartitionsDataSource.
            if (!ds.getIsParts())
            {
                if (ds instanceof DataRCPartitionsDataSource)
                    ((DataRCPartitionsDataSource) ds).adjustFirstVisibleRowS();
                    
                page = "/database/schema/partitions/dataSubpartitions";
            }
            
            ds.adjustFirstVisibleRow();
        }
        else if (event.equals("cancelPlaceIdx"))
        {
            // Target page is chosen in priority order: the PMOP page while inPMOP holds, the add
            // confirmation during an add, the subpartitions page at that level, otherwise the main
            // page.
            if (ds.inPMOP())
            {
                page = "/database/schema/partitions/dataPMOP";
            }
            else if (ds.getIsAdd())
            {
                page = "/database/schema/partitions/addPartitionConfirmation";
            }
            else if (!ds.getIsParts())
            {
                page = "/database/schema/partitions/dataSubpartitions";
            }

        }
        else if (event.equals("finishPlaceIdx"))
        {
            onSubmitForm(pageInfo, errors);

            // After the form is read the current PMOP is flagged with setPlaceIndexes(true), so
            // getCurrentPMOP must not be null here; the page is then chosen in the same order as
            // for cancelPlaceIdx.
            ds.getCurrentPMOP().setPlaceIndexes(true);

            if (ds.inPMOP())
                page = "/database/schema/partitions/dataPMOP";
            else if (ds.getIsAdd())
            {
                page = "/database/schema/partitions/addPartitionConfirmation";
            }
            else if (!ds.getIsParts())
            {
                page = "/database/schema/partitions/dataSubpartitions";
            }

        }
        else if (event.equals("cancelPLIStorage"))
        {
            // Both PLI storage events return to the placement page; only the finish event reads
            // the posted storage form into the PLI segment bean.
            page = "/database/schema/partitions/placeLocalIndexes";
        }
        else if (event.equals("finishPLIStorage"))
        {
            onSubmitForm(pageInfo, errors);
            page = "/database/schema/partitions/placeLocalIndexes";
        }
        else if (event.equals("cancelSubs"))
        {

            //Canceling subpartition edit
            ((DataRCPartitionsDataSource) ds).revertSubs();
            // revertSubs runs before the partition type is reset and onCancelEditSubs is called;
            // doCancelSubs repeats this order.
            ds.setPartitionType(); //Reset partition type
            ((DataRCPartitionsDataSource) ds).onCancelEditSubs();

        }
        else if (event.equals("subtemplate"))
        {
            // Switches the subpartitions page to template mode, after which
            // getSubpartTableSelected reads dataSubpartTemplateUI:selected instead of
            // dataSubpartitionsUI:selected.
            onSubmitForm(pageInfo, errors);
            ((DataRCPartitionsDataSource) ds).setSubpartitionType(true);
            ((DataRCPartitionsDataSource) ds).initSubTemplate();
            page = "/database/schema/partitions/dataSubpartitions";
        }
        else if (event.equals("subpartitions"))
        {
            onSubmitForm(pageInfo, errors);

            // The chosen partition is recorded; if its subpartitions are not hidden the page opens
            // them in non-template mode with row 0 selected.
            ds.setSelectedIndex(Integer.parseInt(
                request.getParameter("dataPartitionsUI:selected")));

            if (!((DataRCPartitionsDataSource) ds).isCurrentSubsHidden())
            {
                ((DataRCPartitionsDataSource) ds).setSubpartitionType(false);
                ((DataRCPartitionsDataSource) ds).initSubpartitions();
                resetSelectedIndex(pageInfo);
                page = "/database/schema/partitions/dataSubpartitions";
            }
            else
            {
                // Hidden subpartitions are explained: a pending merge gives SUB_MERGE_INHERIT and
                // a pending split SUB_SPLIT_INHERIT, both looked up as info without the update
                // heading; any other case is PMOP_NOT_ALLOWED.
                if (ds.pendingMergePMOP())
                    setInfo(request, errors, "SUB_MERGE_INHERIT", true,
                            false);
                else if(ds.pendingSplitPMOP())
                    setInfo(request, errors, "SUB_SPLIT_INHERIT", true,
                  false);
                else
                  setErrors(request, errors, "PMOP_NOT_ALLOWED");

            }

        }
        else if (event.equals("finishSubs"))
        {

            // validateCurrPartSubs adds to the errors the form copy may already have produced;
            // only with none at all are the type reset and onFinishSubs called, otherwise the
            // subpartitions page stays with the errors.
            onSubmitForm(pageInfo, errors);
            ((DataRCPartitionsDataSource) ds).validateCurrPartSubs(errors);

            if (errors.size() == 0)
            {
                ds.setPartitionType();
                ((DataRCPartitionsDataSource) ds).onFinishSubs();
            }
            else
            {
                setValidationErrors(request, errors);
                page = "/database/schema/partitions/dataSubpartitions";
            }
        }
        else if (event.equals("addSubpartitions"))
        {
            ((DataRCPartitionsDataSource) ds).setSubpartitionType(false);
             
            onSubmitForm(pageInfo, errors);

            // numSubparts must be a non-empty integer; an empty or absent value gives
            // MISSING_VALUE, while non-numeric text makes parseInt throw.
            String numSubparts = request.getParameter("numSubparts");

            if ((numSubparts != null) && (numSubparts.length() > 0))
            {
                ((DataRCPartitionsDataSource) ds).addSRows(Integer.parseInt(
                    numSubparts));
            }
            else
            {
                setErrors(request, errors, "MISSING_VALUE");
            }

            page = "/database/schema/partitions/dataSubpartitions";
        }
        else if (event.equals("insertSubpartition"))
        {
            // Inserts at the row getSubpartTableSelected reports, which is -1 when no row
            // parameter was posted.
            onSubmitForm(pageInfo, errors);

            ((DataRCPartitionsDataSource) ds).insertSRowAt(
                getSubpartTableSelected(pageInfo));
            page = "/database/schema/partitions/dataSubpartitions";
        }
        else if (event.equals("advOptionsSub"))
        {
            
            onSubmitForm(pageInfo, errors);
            // The chosen subpartition is recorded with setSelectedIndex2 before
            // validateTablespace, and the storage page is shown only when no error was collected.
            int selectedIndex = getSubpartTableSelected(pageInfo);
            
            ((DataRCPartitionsDataSource) ds).setSelectedIndex2(selectedIndex);

            ds.validateTablespace(errors);

            if (errors.size() > 0)
            {
                setValidationErrors(request, errors);
                page = "/database/schema/partitions/dataSubpartitions";
            }
            else
            {
                removeCachedObject(pageInfo, SEGMENT_BEAN);
                initSegmentBean(pageInfo);                
                page = "/database/schema/partitions/dataPartitionsStorage";
            }
        }
        else if (event.equals("selectAction"))
        {
            // Unlike selectActionSub, this event resets the partition type before reading the
            // form.
            ds.setPartitionType(); //Reset partition type after choose 'Cancel' in the choose operation list
            onSubmitForm(pageInfo, errors);

            int selected = Integer.parseInt(
                request.getParameter("dataPartitionsUI:selected"));
            ds.setSelectedIndex(selected);

            // Codes with no case, such as 5 or 10, leave the main partitions page; codes 6, 7 and
            // 13 only choose a confirmation page, and their work runs later in doRebuildPartition,
            // doUnusableIndexes and doCoalesceIdx.
            switch (Integer.parseInt(request.getParameter("actionChoice")))
            {
            case 0:   //Truncate partition

                ds.truncatePMOP();
                page = "/database/schema/partitions/truncatePartitionConfirmation";
                break;

            case 1:   //Merge partition

                // A refused merge keeps the main partitions page with PMOP_NOT_ALLOWED; an allowed
                // one queues mergePMOP and opens the PMOP page.
                if (!ds.allowMerge())
                {
                    setErrors(request, errors, "PMOP_NOT_ALLOWED");
                }
                else
                {
                    ds.mergePMOP();
                    page = "/database/schema/partitions/dataPMOP";
                }
                break;

            case 2:   //"Split partition"

                ds.splitPMOP();
                page = "/database/schema/partitions/dataPMOP";
                break;

            case 3:   //Rename partition

                ds.renamePMOP();
                page = "/database/schema/partitions/dataPMOP";
                break;

            case 4:   //Move partition

                ds.movePMOP();
                page = "/database/schema/partitions/dataPMOP";
                break;

            case 6:   //Rebuild indexes
                page = "/database/schema/partitions/rebuildPartitionConfirmation";
                break;

            case 7:   //Make indexes unusable

                page = "/database/schema/partitions/unusableIndexesConfirmation";
                break;

            case 8:   //Exchange Partitions

                ds.exchangePMOP();
                page = "/database/schema/partitions/dataPMOP";
                break;
            case 9:   //Edit Values
                ds.editValsPMOP();
                page = "/database/schema/partitions/dataPMOP";
                break;

            case 13:  //Coalesce Local Indexes

                page = "/database/schema/partitions/coalesceIdxConfirmation";
                break;

            case 14:  //Place Local Indexes

                if (!ds.allowPlaceIndexes())
                {
                    setErrors(request, errors, "PMOP_NOT_ALLOWED");
                }
                else
                {
                    page = "/database/schema/partitions/placeLocalIndexes";
                }
                break;
            }
        }
        else if (event.equals("coalescePartition"))
        {
            // The type reset and form read come before coalescePMOP queues the operation;
            // doCoalescePartition finishes it from the confirmation page.
            ds.setPartitionType();
            onSubmitForm(pageInfo, errors);
            ds.coalescePMOP();
            page = "/database/schema/partitions/coalescePartitionConfirmation";
        }
        else if (event.equals("selectActionSub"))
        {
            
            onSubmitForm(pageInfo, errors);

            // Same codes applied to the subpartition row in dataSubpartitionsUI:selected; code 13
            // has no case here and, like any unknown code, reaches the subpartitions page through
            // default.
            int selected = Integer.parseInt(
                request.getParameter("dataSubpartitionsUI:selected"));
            ((DataRCPartitionsDataSource) ds).setSelectedIndex2(selected);

            switch (Integer.parseInt(request.getParameter("actionChoice")))
            {
            case 0:   //Truncate
                ds.truncatePMOP();
                page = "/database/schema/partitions/truncatePartitionConfirmation";
                break;

            case 1:   //Merge

                // A refused merge or place-index action keeps the subpartitions page instead of
                // the main page.
                if (!ds.allowMerge())
                {
                    setErrors(request, errors, "PMOP_NOT_ALLOWED");
                    page = "/database/schema/partitions/dataSubpartitions";
                }
                else
                {
                    ds.mergePMOP();
                    page = "/database/schema/partitions/dataPMOP";
                }
                break;

            case 2:   //"Split partition"

                ds.splitPMOP();
                page = "/database/schema/partitions/dataPMOP";
                break;

            case 3:   //Rename
                ds.renamePMOP();
                page = "/database/schema/partitions/dataPMOP";
                break;

            case 4:   //Move

                ds.movePMOP();
                page = "/database/schema/partitions/dataPMOP";
                break;

            case 6:   //Rebuild indexes
                page = "/database/schema/partitions/rebuildPartitionConfirmation";
                break;

            case 7:   //Make indexes unusable
                page = "/database/schema/partitions/unusableIndexesConfirmation";
                break;

            case 8:   //Exchange
                ds.exchangePMOP();
                page = "/database/schema/partitions/dataPMOP";
                break;

            case 9:   //EditValue
                ds.editValsPMOP();
                page = "/database/schema/partitions/dataPMOP";
                break;

            case 14:  //Place Local Indexes

                if (!ds.allowPlaceIndexes())
                {
                    setErrors(request, errors, "PMOP_NOT_ALLOWED");
                    page = "/database/schema/partitions/dataSubpartitions";
                }
                else
                {
                    page = "/database/schema/partitions/placeLocalIndexes";
                }
                break;

            default:
                page = "/database/schema/partitions/dataSubpartitions";
                break;
            }
        }
        else if (event.equals("coalesceSubpartition"))
        {
            // Same as coalescePartition but without the partition type reset.
            onSubmitForm(pageInfo, errors);
            ds.coalescePMOP();
            page = "/database/schema/partitions/coalescePartitionConfirmation";
        }
       
        return page;
    }

    /**
     * Removes error and info messages from both the request and the cache, so a message shown once
     * does not reappear on the next event.
     */
    private void clearMsgs(PageInfo pageInfo, HttpServletRequest request)
    {
        request.removeAttribute(MSG_ERRORS);
        removeCachedObject(pageInfo, MSG_ERRORS);
        request.removeAttribute(MSG_INFO);
        removeCachedObject(pageInfo, MSG_INFO);
    }

    /**
     * Looks msg up in PartitionsMsg, stores it as the main text and puts the whole Hashtable on
     * the request, so field errors already collected are shown with it.
     */
    private void setErrors(HttpServletRequest request, Hashtable errors,
        String msg)    
    {
        ResourceBundle rb =
            NLSUtil.getBundle(PartitionsMsg.class.getName(), request);

        errors.put(MSG_MAIN, rb.getString(msg));
        request.setAttribute(MSG_ERRORS, errors);
    }

    /**
     * Adds only the VALIDATION_ERR heading; the entries come from whoever filled errors before the
     * call.
     */
    private void setValidationErrors(HttpServletRequest request, Hashtable errors) 
    {
        ResourceBundle rb =
            NLSUtil.getBundle(PartitionsMsg.class.getName(), request);
        errors.put(MSG_TITLE, rb.getString("VALIDATION_ERR"));
        request.setAttribute(MSG_ERRORS, errors);
    }

    /**
     * With update true the heading is DBObjectMsg UPDATE_MESSAGE; with lookup true msg is a
     * PartitionsMsg key, otherwise it is shown as given. Example: ("COALESCE_COMPLETE", true,
     * true) sets both the heading and the looked-up text.
     */
    private void setInfo(HttpServletRequest request, Hashtable info,
        String msg, boolean lookup, boolean update)
    {
        if (update) //update the title message
        {
            ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            info.put(MSG_TITLE, rb.getString("UPDATE_MESSAGE"));
        }

        if (lookup) //lookup message
        {
            ResourceBundle rb2 =
                NLSUtil.getBundle(PartitionsMsg.class.getName(), request);
            info.put(MSG_MAIN, rb2.getString(msg));
        }
        else
        {
            info.put(MSG_MAIN, msg);
        }

        request.setAttribute(MSG_INFO, info);
    }  

    /**
     * String.valueOf keeps a null exception message from throwing; it is stored as the text null.
     */
    private void setInitError(HttpServletRequest request, Exception e)
    {
        Hashtable errors = new Hashtable();
        errors.put(MSG_MAIN, String.valueOf(e.getMessage()));
        request.setAttribute(MSG_ERRORS, errors);
    }

    /**
     * Copies posted fields into the bean that the posting page edits, chosen by the pageName
     * parameter, which must be present because equals is called on it. Storage, overflow, LOB and
     * PLI storage pages fill their segment beans, PMOP and confirmation pages fill the data
     * source, the IMC page fills the IMC bean with defaults, and other pages fill the table bean
     * and data source.
     */
    public void onSubmitForm(PageInfo pageInfo, Hashtable errors) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");

        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

        //Synchronize UI attribute with the bean

        if (pageName.equals("/database/schema/partitions/dataPartitionsStorage"))
        {
            // Segment properties are set before the compression code is examined, so getCompress
            // returns the value just posted.
            BeanUtils.setPropertiesFromRequest(getSegmentBean(pageInfo),
                request, errors);
            
            SchemaObjectSegment segmentBean = getSegmentBean(pageInfo);  
         
            if (segmentBean != null && segmentBean.isEnhancedHybridColumnarCompressionEnabled())
            {   
                // Example: a posted compress of 4 with a compressionQueryRll parameter accepted by
                // util.isValidString becomes 15, and 3 becomes 14 the same way; 6 and 7 become 16
                // and 17 when compressionArchiveRll is accepted instead. Any other code stays as
                // posted.
                int iCompress = segmentBean.getCompress();
                
                //Switch to the enhanced compression code when the matching Rll option is set
                if (iCompress == 3)
                {          
                    if (util.isValidString(
                            request.getParameter("compressionQueryRll")))
                        segmentBean.setCompress(14);                    
                }
                else if (iCompress == 4)
                {
                    if (util.isValidString(
                            request.getParameter("compressionQueryRll")))
                        segmentBean.setCompress(15); 
                }
                else if (iCompress == 6)
                {
                    if (util.isValidString(
                            request.getParameter("compressionArchiveRll")))
                        segmentBean.setCompress(16); 
                }
                else if (iCompress == 7)
                {
                    if (util.isValidString(
                            request.getParameter("compressionArchiveRll")))
                         segmentBean.setCompress(17); 
                }                                
            }
        }
        else if (pageName.equals("/database/schema/partitions/dataPartitionsOverflow"))
        {
            BeanUtils.setPropertiesFromRequest(getOverflowSegmentBean(pageInfo),
                request, errors);
        }
        else if (pageName.equals("/database/schema/partitions/dataPartitionsLOB"))
        {
            // storageInRow is passed as a checkbox name because an unchecked HTML checkbox sends
            // no parameter at all.
            Vector checkboxNames = new Vector();
            checkboxNames.addElement("storageInRow");
            BeanUtils.setPropertiesFromRequest(getLOBSegmentBean(pageInfo),
                request, errors, checkboxNames);
        }
        else if (pageName.equals("/database/schema/partitions/placeLocalIndexStorage"))
        {
            BeanUtils.setPropertiesFromRequest(getSegmentPLIBean(pageInfo),
                request, errors);
        }
        else if (pageName.equals("/database/schema/partitions/dataPMOP") ||
                 pageName.equals("/database/schema/partitions/truncatePartitionConfirmation") ||
                 pageName.equals("/database/schema/partitions/addPartitionConfirmation") ||
                 pageName.equals("/database/schema/partitions/deletePartitionConfirmation") ||
                 pageName.equals("/database/schema/partitions/coalescePartitionConfirmation"))
        {
            // The same five checkbox names are passed for the PMOP page and each of the four
            // confirmation pages that post here.
            Vector checkboxNames = new Vector();
            checkboxNames.addElement("updateIndexes");
            checkboxNames.addElement("parallel");
            checkboxNames.addElement("keepSpace");
            checkboxNames.addElement("mappingTable");
            checkboxNames.addElement("mapRows");
            BeanUtils.setPropertiesFromRequest(ds, request, errors, checkboxNames);
        }
        else if (pageName.equals("/database/schema/partitions/dataPartitionsImcPage"))
        {
            Vector checkboxNames = new Vector();
            checkboxNames.addElement("imcEnabled");
            checkboxNames.addElement("cellmemoryEnabled");
            BeanUtils.setPropertiesFromRequest(ds.getPartitionSegment().getImcBean(), request, errors, checkboxNames);
            
            // With IMC enabled, empty settings get defaults and options of an unchosen setting are
            // blanked. Example: IMC_QUERY_BASED_COMPRESSION keeps the query option and clears the
            // capacity option; an empty priority becomes IMC_PRIORITY_DELAYED, which in turn
            // clears the priority option.
            IMCBean imcBean = ds.getPartitionSegment().getImcBean();
            if(imcBean.isImcEnabled())
            {
                if(imcBean.getCompression() == null || imcBean.getCompression().trim().isEmpty())
                {
                    imcBean.setCompression("IMC_COMP_DEFAULT");
                }                
                if(!imcBean.getCompression().equals("IMC_CAPACITY_BASED_COMPRESSION"))
                {
                    imcBean.setCapacityOption("");
                }
                if(!imcBean.getCompression().equals("IMC_QUERY_BASED_COMPRESSION"))
                {
                    imcBean.setQueryOption("");
                }
                if(imcBean.getPriority() == null || imcBean.getPriority().trim().isEmpty())
                {
                    imcBean.setPriority("IMC_PRIORITY_DELAYED");
                }
                if(imcBean.getPriority().equals("IMC_PRIORITY_DELAYED"))
                {
                    imcBean.setPriorityOption("");
                }
                if(imcBean.getDistribution() == null || imcBean.getDistribution().trim().isEmpty())
                {
                    imcBean.setDistribution("IMC_AUTO_DISTRIBUTE_LABEL");
                }
                // An empty service resets both the service choice and its service name.
                if(imcBean.getService() == null || imcBean.getService().trim().isEmpty())
                {
                    imcBean.setService("IMC_SERVICE_DEFAULT_LABEL");
                    imcBean.setServiceName("");
                }
                if(imcBean.getDuplicate() == null || imcBean.getDuplicate().trim().isEmpty())
                {
                    imcBean.setDuplicate("IMC_DUPLICATE_ALL_LABEL");
                }
            }
            // Cell memory gets its default whether or not IMC is enabled.
            if (imcBean.getCellMemory() == null || imcBean.getCellMemory().trim().isEmpty())
            {
                imcBean.setCellMemory("IMC_COMP_DEFAULT");
            }
            
        }
        else if (pageName.equals("/database/schema/partitions/dataPartitionsAdoTab"))
        {
            // During table creation the ADO tab's policy fields are copied and validated into
            // errors; for an existing table nothing is read from this tab here.
            if (ds.isCreating())
            {       
                setPolicyWithVerfy(request, ds.getPartitionSegment().getPolicy(), ds.getPartitionSegment().getTableBean(), errors);               
            }
        }
        else
        {
            BeanUtils.setPropertiesFromRequest(getObjectBean(pageInfo), request, errors);
            BeanUtils.setPropertiesFromRequest(ds, request, errors);  
        }

        // The event parameter must be present since equals is called on it; only apply runs
        // ds.validate, and setApply(true) follows only when no error at all was collected,
        // counting those from the property copy.
        if (request.getParameter("event").equals("apply"))
        {
            //Apply changes made to each tab individually.

            ds.validate(errors);

            if (errors.size() == 0)
            {
                ds.setApply(true);
            }
        }

    }

    /**
     * Ensures the data source and partition-column beans are on the request before rendering, then
     * the chooser scripts, then flags for the page named by pageInfo.getFileName.
     */
    public void setRequestAttributes(PageInfo pageInfo)
    {
        //Make sure the beans are in the request
        initDataPartitionsBean(pageInfo);
        initPartitionColsBean(pageInfo);
        
        setLOVDestOnRequest(pageInfo);
        
        String pageName = pageInfo.getFileName(); 
        
        // For the ADO tab and add-policy page the pending Policy is exposed; tbl must be non-null
        // since isCreating is called on it.
        if (("/database/schema/partitions/dataPartitionsAdoTab".equals(pageName)) || ("/database/schema/addPolicyPage".equals(pageName)))
        {   
            HttpServletRequest request = pageInfo.getServletRequest();
            DataPartitionsDataSource bean = getDataPartitionsBean(pageInfo);
            Table tbl = (Table) getObjectBean(pageInfo);
            
            request.setAttribute("Policy", bean.getPartitionSegment().getPolicy());
            
            // For an existing table the policy data is aimed at the current partition name, or at
            // the current subpartition name when getIsSubs is set, and gets the client locale and
            // the URL function.
            if (!tbl.isCreating())
            {                
                if (bean.getIsSubs())
                { 
                    String sSubPartitionName = "";
                    // Only DataRHPartitionsDataSource and DataRCPartitionsDataSource supply a
                    // subpartition name; other types leave it empty.
                    if (bean instanceof DataRHPartitionsDataSource)
                        sSubPartitionName = ((DataRHPartitionsDataSource)bean).getSubPartitionName();
                    else if (bean instanceof DataRCPartitionsDataSource)
                        sSubPartitionName = ((DataRCPartitionsDataSource)bean).getSubPartitionName();          
                    bean.getPartitionSegment().getPolicyData().setPartitionName(sSubPartitionName);
                }
                else
                   bean.getPartitionSegment().getPolicyData().setPartitionName(bean.getPartitionName());
                bean.getPartitionSegment().getPolicyData().setSubPartitionObject(bean.getIsSubs());
                   
                bean.getPartitionSegment().getPolicyData().setLocale(NLSUtil.getClientLocale(request));
                bean.getPartitionSegment().getPolicyData().setUrlFunction(TableController.getUrlFunctionView(pageInfo));
                request.setAttribute("tablePolicyData", bean.getPartitionSegment().getPolicyData());
                request.setAttribute("rowHeaderPolicy", BeanUtils.makeRowHeaderIndex(1));
            }
            // isNew and isEdit are opposite Booleans, both derived from tbl.isCreating.
            request.setAttribute("isNew", new Boolean(tbl.isCreating()));
            request.setAttribute("isEdit", new Boolean(!tbl.isCreating()));
            request.setAttribute("isTableObject", new Boolean(true));
            request.setAttribute("isTablespaceObject", new Boolean(false));
            request.setAttribute("isSupportingAdoInMemory", new Boolean(tbl.isSupportingAdoInMemory()));
            
            request.setAttribute("isImcDisabled", new Boolean(bean.getPartitionSegment().isImcDisabled()));
            // The IMC-disabled state is given both as a Boolean and as the text 1 or 0.
            request.setAttribute("isImcDisabledState", bean.getPartitionSegment().isImcDisabled() ? "1" : "0");
        }  
        else if ("/database/schema/partitions/dataPartitionsStorage".equals(pageName)) //isIndexPartition
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            DataPartitionsDataSource bean = getDataPartitionsBean(pageInfo);
            // isIndexPartition is true when the segment's parent admin object is an Index.
            request.setAttribute("isIndexPartition",
                             new Boolean(bean.getPartitionSegment().getParentAdminObject() instanceof Index));
        }

    }
    
    /**
     * Builds the chooser scripts for the page being rendered: the LOB page through the main
     * controller, seven choosers for the PMOP page, and one multi-select tablespace list for the
     * subpartitions page; the last two need a non-null object bean for its destination.
     */
    private void setLOVDestOnRequest(PageInfo pageInfo)
    {
        String pageName = pageInfo.getFileName();   
        SchemaObject object =  getObjectBean(pageInfo);
        
        if ("/database/schema/partitions/dataPartitionsLOB".equals(pageName))
        {
            getMainController().setModalLOVDest(pageInfo, "loblovdest", "/database/schema/table",
                    "selectTablespace", "/database/schema/partitions/dataPartitionsLOB", "&lovName=partLob", "callBackLov");
        }
        else if ("/database/schema/partitions/dataPMOP".equals(pageName))
        {
            // The four pnamelovdest attributes receive identical scripts that fill the newPartName
            // field.
            setModalLOVDest(pageInfo, "pnamelovdest1", "newPartName", false,
                    object.getDestination(), "selectSchemaAndObject", "/database/schema/partitions/dataPMOP", null, "callBackLov");
            
            setModalLOVDest(pageInfo, "pnamelovdest2", "newPartName", false,
                    object.getDestination(), "selectSchemaAndObject", "/database/schema/partitions/dataPMOP", null, "callBackLov");
            
            setModalLOVDest(pageInfo, "pnamelovdest3", "newPartName", false,
                    object.getDestination(), "selectSchemaAndObject", "/database/schema/partitions/dataPMOP", null, "callBackLov");
            
            setModalLOVDest(pageInfo, "pnamelovdest4", "newPartName", false,
                    object.getDestination(), "selectSchemaAndObject", "/database/schema/partitions/dataPMOP", null, "callBackLov");
                      
            setModalLOVDest(pageInfo, "tablespacelovdest", "newTablespace", false,
                    object.getDestination(), "selectTablespace", "/database/schema/partitions/dataPMOP", null, "callBackLov");
            
            setModalLOVDest(pageInfo, "overtablespacelovdest", "newOverflowTablespace", false,
                    object.getDestination(), "selectTablespace", "/database/schema/partitions/dataPMOP", null, "callBackLov");
            
            setModalLOVDest(pageInfo, "exceptionlovdest", "exceptionsTable", false,
                    object.getDestination(), "selectSchemaAndObject", "/database/schema/partitions/dataPMOP", null, "callBackLov");
        }
        else if ("/database/schema/partitions/dataSubpartitions".equals(pageName))
        {  
            setModalLOVDest(pageInfo, "tablespacelistlovdest", "tablespaceListS", true,
                    object.getDestination(), "selectTablespace", "/database/schema/partitions/dataSubpartitions", "&lovName=partAddSubs", "callBackLov");
        }
    }
    
    /**
     * Example: field newTablespace, multiSelect false and callback callBackLov give
     * initCallBackLov('newTablespace',false); openWindow(window, 'URL','lovWindow',{width:600,
     * height:500},true,'dialog',callBackLov);return false; where URL comes from getLOVDestUrl, and
     * the result is stored under requestAttribute.
     */
    public void setModalLOVDest(PageInfo pageInfo, String requestAttribute, String destinationField, 
            boolean multiSelect, String baseUrl, String event, String destPageName, String uniqueParams, String callBack)
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        StringBuffer lovDest = new StringBuffer("initCallBackLov('");
        lovDest = lovDest.append(destinationField)                         
                .append("'").append(",").append(multiSelect).append("); openWindow(window, '").
                 append(getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams)).
                append("'").append(",'lovWindow'").append(",{width:600, height:500},")
                .append("true").append(",").append("'dialog'").append(",").
                append(callBack).append(");").append("return false;");
        
        req.setAttribute(requestAttribute, lovDest.toString());
    }
    
    /**
     * Example: base /x, event selectTablespace, page P and uniqueParams &lovName=partAddSubs give
     * /x?event=selectTablespace&target=T&type=Y&pageName=P&lovName=partAddSubs, with sname and
     * oname placed after type when posted; null uniqueParams adds nothing.
     */
    protected String getLOVDestUrl(PageInfo pageInfo, String baseUrl, String event, String destPageName, String uniqueParams)
    {
        pageInfo.getServletRequest();
        StringBuffer lovDest = new StringBuffer("");
        lovDest = lovDest.append(baseUrl).append("?event=").append(event)
        .append(getUITableLOVParams(pageInfo)).append("&pageName=").append(destPageName);
        if (uniqueParams != null)
        {
            lovDest = lovDest.append(uniqueParams);
        }
        
        return lovDest.toString();
    }  
    
    /**
     * target and type are always added, URL-encoded, and a missing one is encoded from the text
     * null; sname and oname are added only when present.
     */
    private String getUITableLOVParams(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StringBuffer lovParams = new StringBuffer("");
        lovParams = lovParams.append("&target=").append(
                encodeParam(request.getParameter("target"))).append("&type=").append(encodeParam(request.getParameter("type")));

        String sname = request.getParameter("sname");
        if (sname != null)
            lovParams = lovParams.append("&sname=").append(encodeParam(sname));
        String oname = request.getParameter("oname");
        if (oname != null)
            lovParams = lovParams.append("&oname=").append(encodeParam(oname));

        return (lovParams.toString());
    }

    /**
     * Every Java platform must support UTF-8, so the empty-string result of the catch branch is
     * not produced in practice.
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
    
    
    /**
     * Drops the same eight cached beans as the changeType event, so the next lookups rebuild them
     * from the table.
     */
    public void resetBean(PageInfo pageInfo)
    {
        //Remove this objects bean and any child beans from session
        removeCachedObject(pageInfo, PARTITIONS_UI_BEAN);
        removeCachedObject(pageInfo, PART_COLS_UI_BEAN);
        removeCachedObject(pageInfo, PART_SUBPART_UI_BEAN);
        removeCachedObject(pageInfo, SEGMENT_BEAN);
        removeCachedObject(pageInfo, SEGMENT_PLI_BEAN);
        removeCachedObject(pageInfo, OVERFLOW_SEGMENT_BEAN);
        removeCachedObject(pageInfo, LOB_SEGMENT_BEAN);
        removeCachedObject(pageInfo, STATS_BEAN);
    }

    /**
     * Maps the cached pageName, not the posted one, to a help topic, choosing the subpartition
     * variant when getIsParts is false; returns null when no page name is cached or the page has
     * no entry. The data source is fetched before the null check.
     */
    protected String getHelpTopic(PageInfo pageInfo)
    {
        String helpTopic       = null;
        pageInfo.getServletRequest();
        String             pageName =
                (String) getCachedObject(pageInfo, "pageName");
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

        if (pageName == null)
        {
            return helpTopic;
        }

        if (pageName.equals("/database/schema/partitions/dataPartitions"))
        {
            helpTopic = "oemdba_consens_table_partitions_page";
        }
        else if (pageName.equals(
                "/database/schema/partitions/dataSubpartitions"))
        {
            helpTopic = "oemdba_consens_subpartitions_page";
        }
        else if (pageName.equals(
                "/database/schema/partitions/dataPartitionsStorage")) 
        {
            if (!ds.getIsParts())
            {
                helpTopic = "oemdba_consens_subpartition_storage_page";
            }
            else
            {
                helpTopic = "oemdba_consens_partition_storage_page";
            }
        }
        else if (pageName.equals(
                "/database/schema/partitions/dataPartitionsOverflow"))
        {
            helpTopic = "oemdba_consens_partition_overflow_storage_page";
        }
        else if (pageName.equals("/database/schema/partitions/dataPartitionsLOB"))
        {
            if (!ds.getIsParts())
            {
                helpTopic = "oemdba_consens_subpartition_lob_attributes_page";
            }
            else
            {
                helpTopic = "oemdba_consens_partition_lob_attributes_page";
            }
        }
        else if (pageName.equals(
                "/database/schema/partitions/dataPartitionsStats"))
        {
            if (!ds.getIsParts())
            {
                helpTopic =
                        "oemdba_consens_table_advopt_subpartition_statistics_page";
            }
            else
            {
                helpTopic = "oemdba_consens_table_partition_advanced_options_statistics";
            }
        }
        else if (pageName.equals(
                "/database/schema/partitions/deletePartitionConfirmation"))
        {
            if (!ds.getIsParts())
            {
                helpTopic = "oemdba_consens_delete_subpartition_confirmation_page";
            }
            else
            {
                helpTopic = "oemdba_consens_delete_partition_confirmation_page";
            }
        }
        else if (pageName.equals(
                "/database/schema/partitions/addPartitionConfirmation"))
        {
            if (!ds.getIsParts())
            {
                helpTopic = "oemdba_consens_add_subpartition_confirmation_page";
            }
            else
            {
                helpTopic = "oemdba_consens_add_partition_confirmation_page";
            }
        }
        else if (pageName.equals(
                "/database/schema/partitions/truncatePartitionConfirmation"))
        {
            if (!ds.getIsParts())
            {
                helpTopic = "oemdba_consens_truncate_subpartitions_page";
            }
            else
            {
                helpTopic = "oemdba_consens_truncate_partition_page";
            }
        }
        else if (pageName.equals(
                "/database/schema/partitions/rebuildPartitionConfirmation"))
        {
            if (!ds.getIsParts())
            {
                helpTopic = "oemdba_consens_subpartition_rebuild_local_indexes_page";
            }
            else
            {
                helpTopic = "oemdba_consens_rebuild_local_indexes_page";
            }
        }
        else if (pageName.equals(
                "/database/schema/partitions/unusableIndexesConfirmation"))
        {
            if (!ds.getIsParts())
            {
                helpTopic = "oemdba_consens_make_local_indexes_unusable_subpartitions_page";
            }
            else
            {
                helpTopic = "oemdba_consens_make_local_indexes_unusable_page";
            }
        }
        else if (pageName.equals(
                "/database/schema/partitions/coalescePartitionConfirmation"))
        {
            if (!ds.getIsParts())
            {
                helpTopic = "oemdba_consens_coalesce_subpartitions_page";
            }
            else
            {
                helpTopic = "oemdba_consens_coalesce_partitions_page";
            }

        }
        else if (pageName.equals(
                "/database/schema/partitions/placeLocalIndexes"))
        {
            if (!ds.getIsParts())
            {
                helpTopic = "oemdba_consens_place_local_indexes_subpartitions_page";
            }
            else
            {
                helpTopic = "oemdba_consens_place_local_indexes_page";
            }
        }
        else if (pageName.equals(
                "/database/schema/partitions/placeLocalIndexStorage"))
        {
            if (!ds.getIsParts())
            {
                helpTopic = "oemdba_consens_make_local_index_subpartition_storage_page";
            }
            else
            {
                helpTopic = "oemdba_consens_make_local_index_partition_storage_page";
            }
        }
        else if (pageName.equals("/database/schema/partitions/dataPMOP"))
        {
            // On the PMOP page the topic follows getCurrentOp; codes other than 1, 2, 3, 4, 8 and
            // 9 leave the topic null.
            switch (ds.getCurrentOp())
            {
            case 1:   //Merge

                if (!ds.getIsParts())
                {
                    helpTopic = "oemdba_consens_merge_subpartitions_page";
                }
                else
                {
                    helpTopic = "oemdba_consens_merge_partitions_page";
                }
                break;

           case 2:   //Split

                if (!ds.getIsParts())
                {
                    helpTopic = "oemdba_consens_split_subpartitions_page";
                }
                else
                {
                    helpTopic = "oemdba_consens_split_partitions_page";
                }
                break;

           case 3:   //Rename

                if (!ds.getIsParts())
                {
                    helpTopic = "oemdba_consens_rename_subpartitions_page";
                }
                else
                {
                    helpTopic = "oemdba_consens_rename_partitions_page";
                }
                break;

           case 4:   //Move

                if (!ds.getIsParts())
                {
                    helpTopic = "oemdba_consens_move_subpartitions_page";
                }
                else
                {
                    helpTopic = "oemdba_consens_move_partitions_page";
                }
                break;

           case 8:   //Exchange

                if (!ds.getIsParts())
                {
                    helpTopic = "oemdba_consens_exchange_subpartitions_page";
                }
                else
                {
                    helpTopic = "oemdba_consens_exchange_partition_page";
                }
                break;
                
           case 9:   //Edit Values

                if (!ds.getIsParts())
                {
                    helpTopic = "oemdba_consens_subpartition_edit_values_page";
                }
                else
                {
                    helpTopic = "oemdba_consens_partition_edit_values_page";
                }
                break;                
            }
        }
        else if (pageName.equals("/database/schema/partitions/dataPartitionsAdoTab"))
        {           
            Table table = (Table) getObjectBean(pageInfo);           
            // A null table counts as not creating, which selects the partition ADO topic.
            helpTopic = ((table != null) && (table.isCreating())) ?  "oemdba_consens_table_add_ado_policy_page" :
                "oemdba_consens_table_partition_advanced_options_ado";
        }
        else if (pageName.equals("/database/schema/addPolicyPage"))
            helpTopic = "oemdba_consens_table_add_ado_policy_page";
        else if (pageName.equals("/database/schema/partitions/dataPartitionsImcPage"))
            helpTopic = "oemdba_consens_table_partition_advanced_options_imdb";

        return helpTopic;
    }

    /**
     * Prefers the bean already on the request and falls back to initDataPartSPartitionBean.
     */
    public DataPartSPartDataSource getDataPartSPartitionBean(
            PageInfo pageInfo)
    {    	
    	HttpServletRequest request = pageInfo.getServletRequest();

    	DataPartSPartDataSource uiBean = null; 
    	uiBean = (DataPartSPartDataSource)request.getAttribute(
            PART_SUBPART_UI_BEAN);

    	if(uiBean == null)
    	{
    		uiBean = initDataPartSPartitionBean(pageInfo);
    	}

    	return uiBean;
    }
    
    /**
     * Built once from the table's DataPartitions and cached, after initializing the partitions
     * when the table's XML is not initialized; each call then initializes the bean again, offline
     * when isXmlInitRequested says so. Init failures become error messages and the bean is still
     * put on the request.
     */
    public DataPartSPartDataSource initDataPartSPartitionBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	DataPartSPartDataSource dataPartSubPartBean = 
    		(DataPartSPartDataSource)getCachedObject(pageInfo, PART_SUBPART_UI_BEAN);

    	if (dataPartSubPartBean == null)
    	{
            Table table = (Table) getObjectBean(pageInfo);
            
    		if (table != null)
    		{
                DataPartitions partitions = table.getDataPartitions();
                try{
                    if (!table.isXmlInitialized())
                        partitions.initialize();
                }
                catch(AdminObjectException e){ setInitError(request, e); }

                dataPartSubPartBean = new DataPartSPartDataSource(partitions, 
                     table.getDestination(), NLSUtil.getClientLocale(request));
            }     

    		setCachedObject(pageInfo, PART_SUBPART_UI_BEAN, dataPartSubPartBean);
    	}
    	
    	try
       	{
            getMainController();
            boolean xmlInitRequested = DBController.isXmlInitRequested(request); 
            	
            if(!xmlInitRequested)
            {    	
            	dataPartSubPartBean.initialize();
            }
            else
            {
            	dataPartSubPartBean.initializeOffLine();
            }

       	}
       	catch(AdminObjectException e){ setInitError(request, e); }

       	request.setAttribute(PART_SUBPART_UI_BEAN, dataPartSubPartBean);
            
    	return dataPartSubPartBean;
    }
    
    /**
     * Puts one DataDummyPartitionsDataSource under both the partitions and subpartition keys of
     * the request; nothing is cached by this method.
     */
    public void initDummyDataPartitionsBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	
    	DataPartitionsDataSource uiBean = 
    		new DataDummyPartitionsDataSource(null,"em", 
                   NLSUtil.getClientLocale(request));

    	request.setAttribute(PARTITIONS_UI_BEAN, uiBean);
        
        request.setAttribute(PART_SUBPART_UI_BEAN, uiBean);   //Just set the same object
    }

    /**
     * Returns the bean already on the request, but whenever fromImcHome is true it rebuilds
     * through initDataPartitionsBean, so in such a request every call reinitializes the data
     * source.
     */
    public DataPartitionsDataSource getDataPartitionsBean(
            PageInfo pageInfo)
    {    	
    	HttpServletRequest request = pageInfo.getServletRequest();
    	
    	DataPartitionsDataSource uiBean = null; 
    	uiBean = (DataPartitionsDataSource)request.getAttribute(
            PARTITIONS_UI_BEAN);
        
        boolean isfromImcHome = request.getParameter("fromImcHome") == null ? false : new Boolean(request.getParameter("fromImcHome"));
    	
    	if(uiBean == null || isfromImcHome)
    	{
    		uiBean = initDataPartitionsBean(pageInfo);
    	}
    	
    	return uiBean;
    }

    
    /**
     * Reuses the cached data source unless it is absent, is not of table type, or the request
     * comes from the In-Memory home page; otherwise builds one from the table's DataPartitions by
     * partition type, caches it and puts it on the request. With no table bean null is put on the
     * request.
     */
    private DataPartitionsDataSource initDataPartitionsBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
        
        boolean isfromImcHome = request.getParameter("fromImcHome") == null ? false : new Boolean(request.getParameter("fromImcHome"));
        String imcObjectName = request.getParameter("segmentName");       
        String partitionName = request.getParameter("partitionName");
        
        if(partitionName == null)
            partitionName = imcObjectName;
        
        boolean isSubPart = false;
        int imcHomeSelectedPartIndex = 0;   
    	
    	DataPartitionsDataSource dataPartitionsBean = 
    		(DataPartitionsDataSource)getCachedObject(pageInfo, 
                PARTITIONS_UI_BEAN);
        
        // A cached bean whose getIsTableType is false is removed from the cache and rebuilt below.
        if (dataPartitionsBean != null && (!dataPartitionsBean.getIsTableType()))
        {
            removeCachedObject(pageInfo, PARTITIONS_UI_BEAN);
            dataPartitionsBean = null;
        }

    	if (dataPartitionsBean == null || isfromImcHome)
    	{
            Table table = (Table) getObjectBean(pageInfo);
            int pType = 0;
            
    		if (table != null)
    		{
                DataPartitions partitions = table.getDataPartitions();
                DataPartitionsAttributes dataPartitionsAttributes = (DataPartitionsAttributes)partitions.getCurrentAttributes();
                
                dataPartitionsAttributes.getPartitions();
                // Partitions are reloaded when editing a table whose XML is not initialized, and
                // on every IMC-home entry; an AdminObjectException becomes an error message and
                // building continues.
                if ((table.isEditing() && !table.isXmlInitialized()) || isfromImcHome)
                {
                    try{
                        partitions.initialize();
                    }
                    catch(AdminObjectException e){ setInitError(request, e); }
                }
                
                // Example: type 3 builds a DataRHPartitionsDataSource, and any type outside 0 to 3
                // falls to DataRLPartitionsDataSource.
                pType = partitions.getPartitionType();
                if (pType == 1) //hash partition
                {
                    dataPartitionsBean = new DataHPartitionsDataSource(partitions, 
                            table.getDestination(), NLSUtil.getClientLocale(request)); 
                }
                else if (pType == 2) //list partiton
                {
                    dataPartitionsBean = new DataLPartitionsDataSource(partitions, 
                            table.getDestination(), NLSUtil.getClientLocale(request));
                }
                else if (pType == 0) //Range partiton
                {
                    dataPartitionsBean = new DataRPartitionsDataSource(partitions, 
                            table.getDestination(), NLSUtil.getClientLocale(request));
                }
                else if (pType == 3) //Composite - range/hash
                {
                    dataPartitionsBean = new DataRHPartitionsDataSource(partitions, 
                            table.getDestination(), NLSUtil.getClientLocale(request));
                }
                else //Composite - range/list
                {
                    dataPartitionsBean = new DataRLPartitionsDataSource(partitions, 
                            table.getDestination(), NLSUtil.getClientLocale(request));
                }
                
                // Selected type and LOV parameters are set before caching; the LOV parameters are
                // the target, type, sname and oname of the current request.
                dataPartitionsBean.setSelectedType(pType);
                dataPartitionsBean.setLOVParams(getUITableLOVParams(pageInfo));

    			setCachedObject(pageInfo, PARTITIONS_UI_BEAN, dataPartitionsBean);
                
                String event = request.getParameter("event");
                // For create-like on a table with enhanced hybrid columnar compression, every
                // partition is marked new; for hash type, an IOT table's segment tables get
                // create-like mode, and otherwise tables passing
                // isSupportingEnhancedCompressionAndADO get create mode.
                if("createLike".equals(event))
                {
                    if (table.isEnhancedHybridColumnarCompressionEnabled())
                    {
                       int iNumPart = partitions.getNumberPartitions();
                        
                       for (int i=0; i<iNumPart; i++)
                       {
                            OneDataPartitionAttributes partAttribute = partitions.getPartitionAt(i);
                            partAttribute.setIsNew(true);
                            // getSegment(false) may return null, and such partitions are only
                            // marked new.
                            PartitionSegment pSegment = partAttribute.getSegment(false);
                            if (pSegment != null)
                            {
                                if (table.isIOT()) // IOT
                                {
                                   if (pType == 1) //hash partition  
                                       pSegment.getTableBean().setIsCreateLikeMode(true);
                               }
                               else if (table.isSupportingEnhancedCompressionAndADO())
                               {
                                   if (pType == 1)
                                       pSegment.getTableBean().setCreateMode();
                               }
                            }
                       }
                    }
                }
                // IMC info for all partitions is loaded when the table shows the IMC tab, is being
                // edited and getMode is not 2; each partition's segment, and each subpartition's
                // of a OneDataRPartitionAttributes, then gets its IMC settings.
                if(table.getShowIMCTab() && table.isEditing() && table.getMode() != 2)
                {
                    // An empty or null table name falls back to getOrigObjName for the IMC lookup.
                    String tableName = table.getTableName();
                    if(tableName == null || tableName.isEmpty())
                        tableName = table.getOrigObjName();
                    
                    dataPartitionsBean.initializeAllPartitionsImcInfoMap(table.getSchemaName(), tableName);
                    int iNumPart = partitions.getNumberPartitions();
                    
                    for(int i=0; i<iNumPart; i++)
                    {
                        
                        OneDataPartitionAttributes partAttribute = partitions.getPartitionAt(i);
                        PartitionSegment pSegment = partAttribute.getSegment(true);
                        if (pSegment != null)
                        {
                            initializeSegmentBeanWithImcSettings(dataPartitionsBean, pSegment, true, partAttribute.getPartitionName(), request, false);
                            
                            //Now initialize Segment Bean for subpartitions if any.
                            if(partAttribute instanceof OneDataRPartitionAttributes)
                            {
                                if(((OneDataRPartitionAttributes)partAttribute).getSubpartitions() != null && ((OneDataRPartitionAttributes)partAttribute).getSubpartitions().size() > 0)
                                {
                                    for(int j=0; j<((OneDataRPartitionAttributes)partAttribute).getSubpartitions().size(); j++)
                                    {
                                        OneDataPartitionAttributes subpartAttr = (OneDataPartitionAttributes)((OneDataRPartitionAttributes)partAttribute).getSubpartitions().get(j);
                                        if(subpartAttr != null)
                                            initializeSegmentBeanWithImcSettings(dataPartitionsBean, subpartAttr.getSegment(true), true, subpartAttr.getPartitionName(), request, true);
                                    }
                                }
                            }
                        }
                    }
                }
                
                //Handle the partition/subpartition selection when coming from In-Memory Home page.
                if(isfromImcHome)
                {
                    // From the IMC home page the partition named by partitionName, or by
                    // segmentName when that is absent, is selected; a DataRCPartitionsDataSource
                    // also opens its subpartition table and selects segmentName there.
                    dataPartitionsBean.setSelectedIndexIMC(partitionName);
                    
                    if(dataPartitionsBean != null && dataPartitionsBean instanceof DataRCPartitionsDataSource)
                    {
                        ((DataRCPartitionsDataSource) dataPartitionsBean).setSubpartitionType(false);
                        ((DataRCPartitionsDataSource) dataPartitionsBean).initSubpartitions();
                        ((DataRCPartitionsDataSource) dataPartitionsBean).setSelectedIndex2IMC(imcObjectName);
                    }
                    //initialize table column bean
                    try
                    {
                        // Table columns are initialized when neither the table XML nor the columns
                        // are, then setSelectedTab(6) is called; any exception thrown here is
                        // caught and not reported.
                        if(table != null)
                        {
                            if(!table.isXmlInitialized() && !table.getTableColumns().isInitialized())
                            {
                                table.getTableColumns().initialize(); 
                            }                      
                            table.setSelectedTab(6);
                        }
                    }
                    catch(Exception e) {}    
                }
    		}
    	}

    	request.setAttribute(PARTITIONS_UI_BEAN, dataPartitionsBean);
        
    	return  dataPartitionsBean;
    }
    
    private PartitionColsDataSource getPartitionColsBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	PartitionColsDataSource uiBean = null; 
    	uiBean = (PartitionColsDataSource)request.getAttribute(
            PART_COLS_UI_BEAN);

    	if (uiBean == null)
    	{
    		uiBean = initPartitionColsBean(pageInfo);
    	}

    	return uiBean;
    }

    /**
     * Built once from the table's DataPartitions with the client locale and cached; unlike the
     * data source it is not reinitialized, and null goes on the request when there is no table.
     */
    private PartitionColsDataSource initPartitionColsBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	PartitionColsDataSource partitionColsBean = 
                (PartitionColsDataSource)getCachedObject(pageInfo, 
                    PART_COLS_UI_BEAN);

    	if (partitionColsBean == null)
    	{
            Table table = (Table) getObjectBean(pageInfo);

    		if (table != null)
    		{
                partitionColsBean = new PartitionColsDataSource(
                    table.getDataPartitions(), NLSUtil.getClientLocale(request));
    			setCachedObject(pageInfo, PART_COLS_UI_BEAN, partitionColsBean);
    		}
    	}

    	request.setAttribute(PART_COLS_UI_BEAN, partitionColsBean);

    	return partitionColsBean;
    }

    private SchemaObjectSegment getSegmentBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	SchemaObjectSegment uiBean = null; 
    	uiBean = (SchemaObjectSegment)request.getAttribute(
            SEGMENT_BEAN);

    	if (uiBean == null)
    	{
    		uiBean = initSegmentBean(pageInfo);
    	}

    	return uiBean;
    }

    /**
     * On first use the cached segment is the data source's getPartitionSegment; every call after
     * that refreshes its IMC settings and its isExadata flag when it is a PartitionSegment.
     */
    private SchemaObjectSegment initSegmentBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	SchemaObjectSegment segmentBean = 
            (SchemaObjectSegment)getCachedObject(pageInfo,
                SEGMENT_BEAN);

    	if (segmentBean == null)
    	{
    		segmentBean = getDataPartitionsBean(pageInfo).getPartitionSegment();
                setCachedObject(pageInfo, SEGMENT_BEAN, segmentBean);
    	}
        
        if(segmentBean != null && segmentBean instanceof PartitionSegment )
        {
            DataPartitionsDataSource dataPartitionsBean = getDataPartitionsBean(pageInfo);
            
            boolean isSubPart = false;
            String partName = "";
            // A non-empty current subpartition name from a DataRCPartitionsDataSource makes the
            // IMC lookup use the subpartition map under that name; otherwise the partition map and
            // current partition name are used.
            if(dataPartitionsBean instanceof DataRCPartitionsDataSource)
            {
                String subPartName = ((DataRCPartitionsDataSource)dataPartitionsBean).getCurrentSubPartitionName();
                if(subPartName != null && !subPartName.isEmpty())
                {
                    isSubPart = true;
                    partName = subPartName;
                }
            }
            
            initializeSegmentBeanWithImcSettings(dataPartitionsBean, (PartitionSegment) segmentBean, dataPartitionsBean.isEditing(), partName, request, isSubPart);
            
            setIsExadata(pageInfo, (PartitionSegment) segmentBean);
        }

     	request.setAttribute(SEGMENT_BEAN, segmentBean);

    	return segmentBean;

    }
    
    /**
     * Creates the segment's IMC bean when it has none, and anew on each IMC-home request; new
     * objects get fixed defaults, and edited objects load their current settings from the data
     * source's IMC map, keyed by partName or else the current partition name. The resource bundle
     * is set again on every call.
     */
    private void initializeSegmentBeanWithImcSettings(DataPartitionsDataSource dataPartitionsBean, 
            PartitionSegment segmentBean, boolean isEditing, String partName, HttpServletRequest request, boolean isSubPart)
    {
        boolean isFromImcHome = request.getParameter("fromImcHome") == null ? false : new Boolean(request.getParameter("fromImcHome"));
        if (segmentBean.getImcBean() == null || isFromImcHome)
        {
            segmentBean.setImcBean(new IMCBean(dataPartitionsBean.getEMConnection()));
            segmentBean.getImcBean().setObjectType("PARTITION");
            segmentBean.getImcBean().setShowDefault(true);    
            // initialize the resource bundle
            segmentBean.getImcBean().setResourceBundle(NLSUtil.getBundle(SchemaMsg.class.getName(), request));            
            
            if(!isEditing)
            {
                segmentBean.getImcBean().setCompression("IMC_COMP_DEFAULT");
                segmentBean.getImcBean().setPriority("IMC_PRIORITY_DELAYED");
                segmentBean.getImcBean().setDistribution("IMC_DISTRIBUTION_DUP_LABEL");
                segmentBean.getImcBean().setDistribution("IMC_AUTO_DISTRIBUTE_LABEL");
                segmentBean.getImcBean().setDuplicate("IMC_DUPLICATE_ALL_LABEL");
                segmentBean.getImcBean().setService("IMC_SERVICE_DEFAULT_LABEL");
                segmentBean.getImcBean().setServiceName("");
                segmentBean.getImcBean().setCellmemoryEnabled(false);
                segmentBean.getImcBean().setCellMemory("IMC_COMP_DEFAULT");
            }
            
            // By operator precedence this reads as (isEditing and no saved copy) or fromImcHome;
            // when it runs, a clone of the IMC bean is stored through setOriginalImcBean.
            if(isEditing && segmentBean.getOriginalImcBean() == null || isFromImcHome)
            {
                if(!segmentBean.getImcBean().isEdited())
                {
                    String currPartName = "";
                    if(partName != null && !partName.isEmpty())
                        currPartName = partName;
                    else
                        currPartName = dataPartitionsBean.getPartitionName();

                    List<String> currPartImcAttrs = null;
                    if(isSubPart)
                    {
                        if(dataPartitionsBean.getAllSubpartitionsImcInfoMap() != null)
                            currPartImcAttrs = (List<String>)dataPartitionsBean.getAllSubpartitionsImcInfoMap().get(currPartName);
                    }
                    else
                    {
                        if(dataPartitionsBean.getAllPArtitionsImcInfoMap() != null)
                            currPartImcAttrs = (List<String>)dataPartitionsBean.getAllPArtitionsImcInfoMap().get(currPartName);
                    }

                    // The map value is read by position: 0 compression, 1 priority, 2
                    // distribution, 3 duplicate, 4 enabled flag, 5 service, 6 service name, 7 cell
                    // memory, so a non-empty list needs eight entries. Example: ENABLED or enabled
                    // makes bImcEnabled true, while DISABLED or null make it false.
                    if(currPartImcAttrs != null && !currPartImcAttrs.isEmpty())    
                    { 
                        String lcompression = (String)currPartImcAttrs.get(0);
                        String lpriority = (String)currPartImcAttrs.get(1);
                        String ldistribution = (String)currPartImcAttrs.get(2);
                        String lduplicate = (String)currPartImcAttrs.get(3);
                        String lImcEnabled = (String)currPartImcAttrs.get(4);
                        String lservice = (String)currPartImcAttrs.get(5);
                        String lserviceName = (String)currPartImcAttrs.get(6);
                        String lcellmemory = (String)currPartImcAttrs.get(7);
                        boolean bImcEnabled = (lImcEnabled != null && "ENABLED".equalsIgnoreCase(lImcEnabled) ? true : false);
                       
                        segmentBean.getImcBean().setImcParamtersFromQueryResults(bImcEnabled, lcompression, lpriority, ldistribution, lduplicate,
                                lservice, lserviceName, lcellmemory);
                        segmentBean.getImcBean().setEdited(true);   
                    }
                }
                segmentBean.setOriginalImcBean(segmentBean.getImcBean().clone());
            }
        }
        
        IMCBean imcBean = segmentBean.getImcBean();
        if(imcBean != null)
            imcBean.setResourceBundle(NLSUtil.getBundle(SchemaMsg.class.getName(), request));            
            
    }

    private SchemaObjectSegment getSegmentPLIBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	SchemaObjectSegment uiBean = null; 
    	uiBean = (SchemaObjectSegment)request.getAttribute(
            SEGMENT_PLI_BEAN);

    	if (uiBean == null)
    	{
    		uiBean = initSegmentPLIBean(pageInfo);
    	}

    	return uiBean;
    }

    /**
     * Built from getLocalIndexSegment on first use; advOptionsPLI drops the cache so it is taken
     * again after the selection changes.
     */
    private SchemaObjectSegment initSegmentPLIBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	SchemaObjectSegment segmentBean = 
            (SchemaObjectSegment)getCachedObject(pageInfo,
                SEGMENT_PLI_BEAN);

    	if (segmentBean == null)
    	{
            segmentBean = 
                getDataPartitionsBean(pageInfo).getLocalIndexSegment();

    		setCachedObject(pageInfo, SEGMENT_PLI_BEAN, segmentBean);
    	}

     	request.setAttribute(SEGMENT_PLI_BEAN, segmentBean);

    	return segmentBean;
    }

    private SchemaObjectSegment getOverflowSegmentBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	SchemaObjectSegment uiBean = null; 
    	uiBean = (SchemaObjectSegment)request.getAttribute(
            OVERFLOW_SEGMENT_BEAN);

    	if (uiBean == null)
    	{
            uiBean = initOverflowSegmentBean(pageInfo);
    	}

    	return uiBean;
    }

    /**
     * Built from getOverflowSegment on first use and kept in the cache until pOverflow or a reset
     * drops it.
     */
    private SchemaObjectSegment initOverflowSegmentBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	SchemaObjectSegment segmentBean = 
            (SchemaObjectSegment)getCachedObject(pageInfo,
                OVERFLOW_SEGMENT_BEAN);

    	if (segmentBean == null)
    	{
            segmentBean = 
                getDataPartitionsBean(pageInfo).getOverflowSegment();

            setCachedObject(pageInfo, OVERFLOW_SEGMENT_BEAN, segmentBean);
    	}

     	request.setAttribute(OVERFLOW_SEGMENT_BEAN, segmentBean);
        
    	return segmentBean;
    }

    private SchemaObjectSegment getLOBSegmentBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	SchemaObjectSegment uiBean = null; 
    	uiBean = (SchemaObjectSegment)request.getAttribute(
            LOB_SEGMENT_BEAN);

    	if (uiBean == null)
    	{
            uiBean = initLOBSegmentBean(pageInfo);
    	}

    	return uiBean;
    }

    /**
     * Built from getPartitionLOB on first use; changeLOBCol and pLOB drop the cache so the LOB of
     * the current column is taken again.
     */
    private SchemaObjectSegment initLOBSegmentBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	SchemaObjectSegment segmentBean = (SchemaObjectSegment)
            getCachedObject(pageInfo,
                LOB_SEGMENT_BEAN);

    	if (segmentBean == null)
    	{
            segmentBean = 
                getDataPartitionsBean(pageInfo).getPartitionLOB();

            setCachedObject(pageInfo, LOB_SEGMENT_BEAN, segmentBean);
    	}

     	request.setAttribute(LOB_SEGMENT_BEAN, segmentBean);
        
        return segmentBean;     
    }

    /**
     * Built from getPartitionStats on first use; pStats drops the cache each time the statistics
     * page is opened.
     */
    private PartitionStats initStatsBean(
            PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();

    	PartitionStats statsBean = 
            (PartitionStats)getCachedObject(pageInfo,
                STATS_BEAN);

    	if (statsBean == null)
    	{
            statsBean = getDataPartitionsBean(pageInfo).getPartitionStats();

            setCachedObject(pageInfo, STATS_BEAN, statsBean);
    	}

    	request.setAttribute(STATS_BEAN, statsBean);

    	return statsBean;
    }
    
    /**
     * Only marks the data source with setRevert(true); onRevert then clears pending status, policy
     * data and IMC data.
     */
    protected void preRevert(PageInfo pageInfo)	
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
        ds.setRevert(true);        
    }

    protected void onRevert(PageInfo pageInfo)  throws ServletException, IOException
    {    	
    	clearPendingStatusColumn(pageInfo);
        resetPolicyData(pageInfo);
        resetImcData(pageInfo);
    }
    

    /**
     * Resets the selection of the active table to row 0; at subpartition level the cast needs a
     * DataRCPartitionsDataSource.
     */
    private void resetSelectedIndex(
            PageInfo pageInfo)
    {
       	DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

        if (!ds.getIsParts())
        { 	        	
            //Reset selected index for subpartitions
            ((DataRCPartitionsDataSource) ds).setSelectedIndex2(0);        	
        }
        else
        {
            ds.setSelectedIndex(0);
        }   	
    }
    
    /**
     * Only while editing: rebuilds the search reference without a filter argument and resets the
     * partition count.
     */
    public void clearPendingStatusColumn(PageInfo pageInfo)
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

        if (ds != null && ds.isEditing()) //Table edit
        {        
            ds.buildSearchReference();  
            
            //Reset partition count. 
            ds.resetPartitionCount();
        }    	
    }

    public void doPartitionSetup(PageInfo pageInfo)
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
        
        if(ds!= null)
        {
            ds.doPartitionSetup();
        }
    }
    
    /**
     * Selects the partition named by the partname parameter through setSelectedIndexILM.
     */
    public void doPartitionSetupILM(PageInfo pageInfo)
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
        
        if(ds!= null)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            String partName = request.getParameter("partname");
            
            ds.setSelectedIndexILM(partName);
        }
    }    
    
    /**
     * Selects the partition named by partname, opens its subpartition table in non-template mode
     * and selects the subpartition named by subname; other data source types are left untouched.
     */
    public void doSubpartitionSetupILM(PageInfo pageInfo)
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
        
        if(ds!= null && ds instanceof DataRCPartitionsDataSource)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            String partName = request.getParameter("partname");
            String subName = request.getParameter("subname");

            ds.setSelectedIndexILM(partName);
            
            ((DataRCPartitionsDataSource) ds).setSubpartitionType(false);
            ((DataRCPartitionsDataSource) ds).initSubpartitions();
            ((DataRCPartitionsDataSource) ds).setSelectedIndex2ILM(subName);
        }
    }
    
    /**
     * With a data source present the PMOP is cancelled, and when bCancelSubs is set at
     * subpartition level the subpartition edits are also reverted in the same order as the
     * cancelSubs event.
     */
    public void doCancelPMOP(PageInfo pageInfo, boolean bCancelSubs)  
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
        
        if(ds != null)
        {
            ds.onCancelPMOP();      
            if (bCancelSubs && !ds.getIsParts())
            {
                ((DataRCPartitionsDataSource) ds).revertSubs();
                ds.setPartitionType();     //Reset partition type
                ((DataRCPartitionsDataSource) ds).onCancelEditSubs();
            }
        }
    }  
    
    /**
     * The cast needs a DataRCPartitionsDataSource; the calls run in the same order as the
     * cancelSubs event.
     */
    public void doCancelSubs(PageInfo pageInfo)
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
        
        if(ds != null)
        {
            //Canceling subpartition edit
            ((DataRCPartitionsDataSource) ds).revertSubs();
            ds.setPartitionType();     //Reset partition type
            ((DataRCPartitionsDataSource) ds).onCancelEditSubs();
        }
    }

    /**
     * Builds the script that writes the chosen tablespace back into the opener form and returns
     * the chooser page. For table targets the field name is table:column:row.
     */
    protected String onSelectTablespace(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
        // The LOB chooser targets the plain tablespace field and returns before row and column are
        // read or cached.
        if ("partLob".equals(request.getParameter("lovName")))
        {
            request.setAttribute("selectTablespaceDestination",
                    "javascript:lovSelect(window.opener.document.tblForm.tablespace)");
            // default selectedTable page
            return ("/database/schema/selectTablespacePage");
        }
        
        // Row and column from the request are cached; a request without them reuses the values
        // cached by an earlier request.
        String row = request.getParameter("tableRow");
        
        if(row != null)
            setCachedObject(pageInfo, "tableRow", row);
        else
            row = (String)getCachedObject(pageInfo, "tableRow");
        
        
        String col = request.getParameter("tableCol");
        
        if(col != null)
            setCachedObject(pageInfo, "tableCol", col);
        else
            col = (String)getCachedObject(pageInfo, "tableCol");
        
        // Column and row are escaped before entering the script. Example: col tablespace and row 2
        // stay unchanged, so lovParts yields
        // lovSelect(window.opener.document.tblForm['dataPartitionsUI:tablespace:2']).
        row = escapeJsString(row);
        col = escapeJsString(col);
        
        // Checks run in order: place-index mode wins over any lovName, then partAddSubs, lovParts
        // and lovSubs, then PMOP or partition level, and finally the subpartition table.
        if (ds.getIsPlaceIndex())
        {
            request.setAttribute("selectTablespaceDestination",
                    "javascript:lovSelect(window.opener.document.tblForm['" + 
                    "placeIndexesUI" + ":" + col + 
                    ":" + row + "'])");
        }
        else if ("partAddSubs".equals(request.getParameter("lovName")))
        {
            request.setAttribute("selectTablespaceDestination",
                    "javascript:lovSelect(window.opener.document.tblForm." + "bogus" + ")");
        }
        else if ("lovParts".equals(request.getParameter("lovName")))
        {
            request.setAttribute("selectTablespaceDestination",
                    "javascript:lovSelect(window.opener.document.tblForm['" + 
                    "dataPartitionsUI" + ":" + col + 
                    ":" + row + "'])");
        }
        else if ("lovSubs".equals(request.getParameter("lovName")))
        {
            Table table = (Table) getObjectBean(pageInfo);
            // A table under creation in subpartition template mode writes into the template table
            // instead; table must be non-null and the data source a DataRCPartitionsDataSource.
            if (table.isCreating() && 
                    ((DataRCPartitionsDataSource) ds).getIsSubTemplate())
            {

                request.setAttribute("selectTablespaceDestination", 
                        "javascript:lovSelect(window.opener.document.tblForm['"+ "dataSubpartTemplateUI" + ":" + col + ":" + row + "'])");
            }
            else
            {
            request.setAttribute("selectTablespaceDestination",
                    "javascript:lovSelect(window.opener.document.tblForm['" +
                            "dataSubpartitionsUI" +
                            ":" + col + ":" + row + "'])");
            }
        }
        else if (ds.inPMOP() || ds.getIsParts())
        {            
            request.setAttribute("selectTablespaceDestination",
                    "javascript:lovSelect(window.opener.document.tblForm['" + 
                    "dataPartitionsUI" + ":" + col + 
                    ":" + row + "'])");
        }
        else
        {
            Table table = (Table) getObjectBean(pageInfo);
            if (table.isCreating() && 
                    ((DataRCPartitionsDataSource) ds).getIsSubTemplate())
            {

                request.setAttribute("selectTablespaceDestination", 
                        "javascript:lovSelect(window.opener.document.tblForm['"+ "dataSubpartTemplateUI" + ":" + col + ":" + row + "'])");
            }
            else
            {
            request.setAttribute("selectTablespaceDestination", 
                     "javascript:lovSelect(window.opener.document.tblForm['"+ "dataSubpartitionsUI" + ":" + col + ":" + row + "'])");
            }
        }
        
        // default selectedTable page
        return ("/database/schema/selectTablespacePage");
    }
    

    /**
     * Keeps ASCII letters and digits and writes every other character as a backslash, the letter u
     * and four lowercase hex digits. Example: a-1 becomes a, then backslash u002d, then 1; a null
     * value becomes the text null.
     */
    private static String escapeJsString(String value)
    {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c))
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /**
     * Returns the table bean only when the main controller is a TableController, otherwise null;
     * callers that cast it to Table or call methods on it rely on that controller.
     */
    protected SchemaObject getObjectBean(
            PageInfo pageInfo)
    {
            SchemaObject bean = null;

            if(getMainController() instanceof TableController)
            {
                bean = ((TableController)getMainController()).getTableBean(pageInfo);
            }

            return bean;
            
    }
    
    /**
     * Returns -1 when the parameter is absent; the parameter name depends on subtemplate mode, and
     * the data source must be a DataRCPartitionsDataSource.
     */
    private int getSubpartTableSelected(
            PageInfo pageInfo)
    {
        int select = -1;
        
        HttpServletRequest request = pageInfo.getServletRequest();   
        DataRCPartitionsDataSource ds = 
            (DataRCPartitionsDataSource)getDataPartitionsBean(pageInfo);

        String uiStr = null;
        
        if(ds.getIsSubTemplate())
            uiStr = "dataSubpartTemplateUI:selected";
        else
            uiStr = "dataSubpartitionsUI:selected";
        
        String param = request.getParameter(uiStr);
        
        if (param != null)
            select = Integer.parseInt(request.getParameter(uiStr));
        
        return select;
    }
    
    protected String getPMOPHeader(PageInfo pageInfo)
    {
        return (getDataPartitionsBean(pageInfo).getPMOPHdr());
    }      
    
    /**
     * The cast needs a DataRCPartitionsDataSource, so this header is only valid at subpartition
     * level.
     */
    protected String getSubHeader(PageInfo pageInfo)
    {
        return (
                ((DataRCPartitionsDataSource) getDataPartitionsBean(
            		pageInfo)).getSubHdr());
    }     
    
    /**
     * Header for the page name held in the cache, which must be set because equals is called on
     * it; pages not listed give null.
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
    	HttpServletRequest req = pageInfo.getServletRequest();
    	req.getParameter("event");
    	String pageName = (String)getCachedObject(pageInfo,"pageName");   //get partition or subpartition page header
    	String pageHdr = null;

    	DataPartitionsDataSource ds = 
            getDataPartitionsBean(pageInfo);

    	if (pageName.equals(         
                "/database/schema/partitions/dataPartitions") )
    	{ 
        	pageHdr = ds.getDefaultHdr();

    	}
        else if (pageName.equals(         
                "/database/schema/partitions/dataPartitionsStorage") )
    	{                    			         
                pageHdr = ds.getStorageHdr();			
    	}                      
    	else if (pageName.equals(         
                "/database/schema/partitions/dataSubpartitions") )
    	{ 
            pageHdr = 
                ((DataRCPartitionsDataSource) ds).getSubHdr();			
    	}
        else if (pageName.equals(         
                    "/database/schema/partitions/dataPartitionsOverflow") )
    	{ 
            pageHdr = ds.getOverflowHdr();			
    	}           
        else if (pageName.equals(         
                    "/database/schema/partitions/dataPartitionsLOB") )
    	{ 
            pageHdr = ds.getLobAttrHdr();			
    	} 
        else if (pageName.equals(         
                    "/database/schema/partitions/dataPartitionsStats") )
    	{ 
            pageHdr = ds.getStatsHdr(); 			
    	} 
        else if (pageName.equals(         
                    "/database/schema/partitions/dataPMOP") )
    	{ 
            pageHdr = ds.getPMOPHdr(); 			
    	}       
        else if (pageName.equals(         
                    "/database/schema/partitions/placeLocalIndexStorage") )
        { 
            pageHdr = ds.getPLIStorageHdr(); 
        }	    	

    	return pageHdr;
    } 
    
    /**
     * Copies the request's policy fields with TableController.setPolicy, then lets the table
     * validate them into errors; callers decide by whether errors is empty.
     */
    private void setPolicyWithVerfy(HttpServletRequest request, Policy policy, Table tableObject, Hashtable errors)
    {
        TableController.setPolicy(policy, request);  
        tableObject.validatePolicy(policy, errors);     
    }
    
    /**
     * tableBean is the partition segment rather than the table, and the flags mark a table object,
     * not a tablespace.
     */
    protected String returnPolicyPage(PageInfo pageInfo, String sDestinationpage)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("tableBean", getDataPartitionsBean(pageInfo).getPartitionSegment());
        request.setAttribute("isTableObject", new Boolean(true));
        request.setAttribute("isTablespaceObject", new Boolean(false)); 
        return sDestinationpage;
    }
    
    /**
     * Resets policy data only when editing at partition level.
     */
    public void resetPolicyData(PageInfo pageInfo)   
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
                
        if (ds.isEditing() && (ds.getIsParts()))
            ds.resetPolicyData();     
    }
    
    /**
     * Resets IMC data only when IMC is enabled and the user is editing at partition level.
     */
    public void resetImcData(PageInfo pageInfo)
    {
        DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
                
        if (ds.isImcEnabled() && ds.isEditing() && (ds.getIsParts()))
            ds.resetImcData();     
    }
    
    /**
     * Copies isExadata from the table's IMC bean to the segment's, and does nothing when the
     * segment, its IMC bean, the table or the table's IMC bean is missing.
     */
    private void setIsExadata(PageInfo pageInfo, PartitionSegment psBean)
    {
        if(psBean != null)
        {
            IMCBean imcBean = psBean.getImcBean();
            if(imcBean != null)
            {
                Table tableBean = (Table) getObjectBean(pageInfo);
                
                if(tableBean != null)
                {
                    IMCBean tableImcBean = tableBean.getImcBean();
                    if(tableImcBean != null)
                    {
                        imcBean.setIsExadata(tableImcBean.isExadata());
                    }
                }
            }
        } 
    }
}
