/*
 * Handles events from the transaction selection page: picking a transaction to flash back, viewing
 * its details, going back to the query page and returning from the details view. execute sets the
 * select page attributes and lets the superclass handle shared events; it handles only
 * showTxDetails itself. onNext turns the table selection into an absolute row index, validates it,
 * and rejects a transaction that has already been flashed back. It then starts processing. When
 * processing yields no forward, onProcessingReturn routes to the review page if the result has no
 * dependencies, or to the dependencies page if it does. The select table data source, recovery
 * option, result and connection are all held in the FtxBean and shared across these steps.
 */
package oracle.sysman.db.util.rec.ftx;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.util.rec.ftx.DependenciesTableData;
import oracle.sysman.emo.util.rec.ftx.FtxException;
import oracle.sysman.emo.util.rec.ftx.FtxResult;
import oracle.sysman.emo.util.rec.ftx.FtxUtil;
import oracle.sysman.emo.util.rec.ftx.SelectTableDataSource;
import oracle.sysman.emo.util.rec.ftx.TxDetails;
import oracle.sysman.emo.util.rec.ftx.TxDetailsTableData;

import org.apache.log4j.Category;

/**
 * This class handles the submitted event of the query action from the select actionhandler update page.
 * 
 */
public class SelectAction extends FtxPageAction
{
    private static final Category s_log = Category.getInstance("em.util.rec");

    /**
     * Constructor
     */
    public SelectAction()
    {
        super();
        s_log.debug("construct");
    }

    /**
     * Override execute method to add its own page attribute.
     */
    public PageActionForward execute(PageInfo pageInfo, PageActionMapping mapping) 
        throws FtxException
    {
        String event = mapping.getEvent();
        s_log.debug("event=" + event);

        setSelectPageAttribute(pageInfo);

        // A non-null forward means the superclass handled the event, so showTxDetails is checked
        // only otherwise.
        PageActionForward fwd = super.execute(pageInfo, mapping);
        if (fwd != null)
            return fwd;

        if ("showTxDetails".equals(event))
        {
            fwd = onTxDetails(pageInfo,mapping);
            setPageTitle(pageInfo, "FTX_HDR_SELECT_TX_DETAILS");
        }
        else
        {
            // An unknown event leaves fwd null, and that null is returned.
            s_log.debug("unexpected event:" + event);
        }
        return fwd;
    }

    /**
     * override method to restore the selected row.
     */
    protected PageActionForward onProcessError(PageInfo pageInfo, PageActionMapping mapping)
          throws FtxException
    {
        s_log.debug(".......processing error event");
        // setSelectedRow runs before delegating, so the table selection is reapplied for the error
        // page.
        setSelectedRow(pageInfo);
        return super.onProcessError(pageInfo,mapping);
    }
    /**
     * Validate user selection from select option
     */
    protected boolean validateSelection(PageInfo pageInfo)
        throws FtxException
    {
        // Checks, in order: the data source exists, it has at least one row, a transaction id is
        // selected, and a recovery option is chosen. Each failure resets the select page
        // attributes and throws. Only the empty-table message comes from the resource bundle. The
        // method returns true or throws.
        s_log.debug("enter");
        FtxBean bean = getFtxBean(pageInfo);
        ResourceBundle rb = getResourceBundle(pageInfo.getServletRequest());
        SelectTableDataSource ds = (SelectTableDataSource) bean.getSelectTableDataSource();
        if (ds == null)
        {
            setSelectPageAttribute(pageInfo);
            throw new FtxException("Select Transaction Table null.");
        }

        if (ds.getRowCount() <= 0)
        {
            setSelectPageAttribute(pageInfo);
            String err = rb.getString("FTX_ERR_SELECT_TABLE_EMPTY");
            throw new FtxException(err);
        }
        s_log.debug("row count=" + ds.getRowCount());

        if (ds.getSelectedXid() == null)
        {
            setSelectPageAttribute(pageInfo);  
            throw new FtxException("Selected xid empty.");
        }
        s_log.debug("selected xid=" + ds.getSelectedXid());

        if (bean.getRecoveryOption() == null)
        {
            setSelectPageAttribute(pageInfo); 
            throw new FtxException("Recovery option is not selected.");
        }
        s_log.debug("recovery option=" + bean.getRecoveryOption());
        return true;
    }

    /**
     * override next method to start processing the selected transaction.
     */
    protected PageActionForward onNext(PageInfo pageInfo, PageActionMapping mapping)
        throws FtxException
    {
        s_log.debug("enter");
        onPageActionSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // tableUI:selected is an index within the currently visible page of rows, not within the
        // whole table.
        String selected = request.getParameter("tableUI:selected");
        String length = request.getParameter("tableUI:length");
        if (s_log.isDebugEnabled())
        {
            s_log.debug("table: selected=" + selected + ", length=" + length);
        }
        if (selected == null)
            throw new FtxException("Selected TxTableData index is null");

        // A non-numeric value throws NumberFormatException here.
        int selectIndex = Integer.parseInt(selected);
        s_log.debug("selectIndex=" + selectIndex);
        FtxBean bean = getFtxBean(pageInfo);
        SelectTableDataSource ds = (SelectTableDataSource) bean.getSelectTableDataSource();
        // Adding the first visible row converts the index to an absolute one. For example,
        // selected 2 with the first visible row at 10 gives index 12.
        int baseIndex = ds.getTableUI().getIndexOfFirstVisibleRow();
        int index = selectIndex + baseIndex;
        s_log.debug("baseIndex=" + baseIndex + ", ........................index=" + index);
        ds.setSelectedIndex(index);
        String xid = ds.getSelectedXid();
        s_log.debug("xid=" + xid);
        // Validation runs after setSelectedIndex because it checks the xid that this index
        // selects.
        validateSelection(pageInfo);
        EMConnection conn = bean.getEMConnection();
        // A transaction that the connection reports as already flashed back is rejected with a
        // message from the bundle.
        if (FtxUtil.isFlashbacked(conn, xid) == true)
        {
            ResourceBundle rb = getResourceBundle(request);
            throw new FtxException(rb.getString("FTX_ERR_FLASHBACK_DONE"));
        }
        // The returned details are not used here.
        getTxDetails(pageInfo,xid);

        s_log.debug("goto onProcessing...");
        // Starts processing of the selected xid under the name "progselect"; a null forward means
        // processing finished within this request.
        PageActionForward fwd = bean.processing(pageInfo, conn, xid, (byte)1,
                                            "progselect", 
                                            mapping, 0L);
        if (fwd == null) 
        {
           // processing finished without a forward; choose the next page from the result.
           fwd = onProcessingReturn(pageInfo, mapping); 
        }
        return fwd;
    }

    /**
     * override onProcessingReturn to return dependencies page or review page.
     */
    protected PageActionForward onProcessingReturn(PageInfo pageInfo, PageActionMapping mapping)
        throws FtxException
    {
        s_log.debug("enter");
        HttpServletRequest request = pageInfo.getServletRequest();
        FtxBean bean = getFtxBean(pageInfo);
        FtxResult res = bean.getResult();

        if (res == null)
            throw new FtxException("Flashback result is null.");
        // The option code and success flag are only logged until the dependency check; the code is
        // used below to pick the recovery option.
        byte  optCode = res.getRecoveryOptionCode();
        boolean b = res.getSucceed();
        if (s_log.isDebugEnabled())
        {
            s_log.debug("optCode=" + optCode + ", succeeded:" + b);
        }
        if (res.hasDependencies() == false)
        {
           // no dependencies: flashback without cascading and go to the review page.
           bean.setRecoveryOption("nocascade");
           bean.setFromDependentPage(false);

           setReviewPageAttribute(pageInfo);
           return PageActionMapping.getReviewPage(pageInfo); 
        }
        s_log.debug("now goes to dependecies page");
        // With dependencies, the recovery option is taken from the result's option code.
        bean.setRecoveryOption(bean.getRecoveryOption(optCode));

        // The dependencies table is built from the result's report and the page's properties and
        // query parameters, and is stored in the bean for the dependencies page.
        DependenciesTableData data = 
            new DependenciesTableData(res.getReport(),pageInfo.getProperties(), 
                                      pageInfo.getQueryParams(), getResourceBundle(request));
        bean.setDependenciesTableData(data);

        // true is passed as the saveReTry argument when preparing the dependencies page.
        boolean saveReTry = true;
        setDependPageAttribute(pageInfo,saveReTry);
        return PageActionMapping.getDependPage();
    }

    protected PageActionForward onTxDetails(PageInfo pageInfo, PageActionMapping mapping)
        throws FtxException
    {
        s_log.debug("enter -");
        onPageActionSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        FtxBean bean = getFtxBean(pageInfo);
        // Both parameters are required; a missing or non-numeric row throws NumberFormatException.
        String xid = request.getParameter("xid");
        String row = request.getParameter("row");
        s_log.debug("xid=" + xid + ", row=" + row);

        SelectTableDataSource ds = (SelectTableDataSource) bean.getSelectTableDataSource();
        int rowindex = Integer.parseInt(row);
        // Unlike onNext, the row is used directly as the selected index, with no first-visible-row
        // offset; it is stored so the selection can be restored on return.
        int index = rowindex;
        ds.setSelectedIndex(index);
        s_log.debug("save for return: index=" + index);

        ResourceBundle rb = getResourceBundle(request);
        TxDetails txObj = getTxDetails(pageInfo,xid);
        TxDetailsTableData dds = new TxDetailsTableData(txObj, rb);

        s_log.debug("rows=" + dds.getRowCount());
        // The details table is exposed to the page as "txDetailsTableBean", and its table UI is
        // kept in the bean.
        request.setAttribute("txDetailsTableBean", dds);
        setPageAttribute(request);
        
        bean.setTxDetailsTableUI(dds.getTableUI());

        Help.setHelpTopic(request, "oembkup_cs_flashback_trans_transaction_details_page");
        return PageActionMapping.getTxDetailsPage();
    }

    /**
     * override to support back to query page.
     */
    protected PageActionForward onBack(PageInfo pageInfo, PageActionMapping mapping)
         throws FtxException
    {
         s_log.debug("enter");
         // Going back re-prepares the query page attributes and forwards to the query page.
         setQueryPageAttribute(pageInfo); 
         return PageActionMapping.getQueryPage();
    }

    protected PageActionForward onOk(PageInfo pageInfo, PageActionMapping mapping)
         throws FtxException
    {
         // Returning from the details page reapplies the selected row before using the mapping's
         // forward.
         setSelectedRow(pageInfo);
         return mapping.getActionForward();
    }
}
