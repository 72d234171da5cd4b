/*
 * Backs the listeners table. On a selection event it clears every row's selected flag, sets the
 * flag on each chosen row and re-renders the validations link. On each render-response phase it
 * rebuilds the table's selected row keys from those flags, choosing row 0 when none is flagged.
 * Both methods read the listener list from the emdbuDataBean in pageFlowScope.
 */
package oracle.sysman.db.config.ui.emdbu;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.config.ui.common.EMDBConfigUIUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * The view object supporting the EMDBU listeners page.
 */
public class EmdbuListenersView
{
    /**
     * Id of the command link that is re-rendered after a selection change; it is looked up from
     * the table's parent component.
     */
    private static final String VALIDATION_DLG_INVOKER = "iconShowValidations";
    private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuListenersView.class);
    /**
     * Component id of the listener table that defaultTableSelection looks up.
     */
    public static final String LISTENER_TABLE_ID = "t1";

    /**
     * Copies the table selection into the listener list of the data bean.
     * @param event
     */
    public void onListenersSelection(SelectionEvent event)
    {
        s_log.debug("Entering method: onListenersSelection");

        // Clear any existing selections
        EmdbuDataBean dataBean = (EmdbuDataBean)AdfUtil.resolveVariable("pageFlowScope.emdbuDataBean");
        // All flags are cleared first, so the new table selection replaces the old one instead of
        // adding to it.
        ArrayList<EmdbuListenerUIInfo> curList = dataBean.getListenerList();
        if (curList != null)
        {
            for (EmdbuListenerUIInfo lsnrInfo : curList)
            {
                lsnrInfo.setSelected(false);
            }
        }
        EmdbuTrainViewBean trainBean = (EmdbuTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
        // The selection changed, so earlier validation results are invalidated through the train
        // bean.
        trainBean.invalidatePreviousResults(null);
        
        List<EmdbuListenerUIInfo> newSelectedList = TableUtilBean.getSelectedRowData(event);
        if (newSelectedList != null && newSelectedList.size() > 0)
        {
            for (EmdbuListenerUIInfo lsnrInfo : newSelectedList)
            {
                lsnrInfo.setSelected(true);
            }
        }
       
        // The link is found relative to the parent of the table that fired the event.
        UIComponent container = event.getComponent().getParent();
        UIXCommand cmdlinkShowValidations =
        (UIXCommand)container.findComponent(VALIDATION_DLG_INVOKER);
        renderPartialTarget(cmdlinkShowValidations);
        s_log.debug("Leaving method: onListenersSelection");
    }
    
    /**
     * Registers the component as a partial target, so only that component is re-rendered in the
     * response.
     */
    private void renderPartialTarget(UIComponent component)
    {
        s_log.debug("Entering method: renderPartialTarget");
        // Get a reference to the instance of the JSF API class that we will use to
        // output partial page updates to the browser client.
        RequestContext adfContext =
        RequestContext.getCurrentInstance();

        // Instruct the AJAX framework to update one partial part of the page
        adfContext.addPartialTarget(component);
        s_log.debug("Leaving method: renderPartialTarget");
    }
    
        
    /**
     * Phase listener that does nothing outside RENDER_RESPONSE.
     */
    public void defaultTableSelection(PhaseEvent pe)
          {
            if (!pe.getPhaseId().equals(PhaseId.RENDER_RESPONSE))
            {
              return;
            }
            
            s_log.debug("Entering method: onListenersSelection");

            EmdbuDataBean dataBean = (EmdbuDataBean)AdfUtil.resolveVariable("pageFlowScope.emdbuDataBean");
            ArrayList<EmdbuListenerUIInfo> curList = dataBean.getListenerList();
            if (curList == null || curList.size() < 0)
            {
                return;
            }
            // Collects the indexes of flagged rows, e.g. flags false, true, true give indexes 1
            // and 2.
            List<Integer> selectedIndices = new ArrayList<Integer>(curList.size());
            for (int i=0; i<curList.size(); i++)
            {
                EmdbuListenerUIInfo lsnrInfo = curList.get(i);
                if (lsnrInfo.isSelected())
                {
                    selectedIndices.add(new Integer(i));
                }
            }
            
            // Select the first row when nothing is selected yet
            int index = 0;
            // With no flagged row, index 0 is chosen, and the loop below also sets that row's
            // flag, so the data bean and the table agree.
            if (selectedIndices.size() < 1)
            {                
                selectedIndices.add(new Integer(index));
            }
            
            RichTable lsnrListTable = 
                (RichTable)EMDBConfigUIUtil.getComponent(LISTENER_TABLE_ID);
            lsnrListTable.setRowIndex(index);
            RowKeySet rks = lsnrListTable.getSelectedRowKeys();
            
            // Old keys are removed so the table selection matches the flags exactly.
            rks.removeAll();
            for (int i=0; i<selectedIndices.size(); i++)
            {
                int sel = selectedIndices.get(i);
                // setRowIndex moves the table's current row so that getRowKey returns that row's
                // key, with the table's row indexes taken to match positions in curList.
                lsnrListTable.setRowIndex(sel);
                rks.add(lsnrListTable.getRowKey());
                EmdbuListenerUIInfo td = 
                    curList.get(sel);
                td.setSelected(true);
            }
            lsnrListTable.setSelectedRowKeys(rks);
            return;
          }
}
