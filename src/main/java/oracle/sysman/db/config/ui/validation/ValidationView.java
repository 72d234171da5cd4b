/*
 * Handles the validation dialog's events: tree-table row selection, a global action, message
 * filters, and cancel or submit. Each handler looks up the validation page model kept in page-flow
 * scope and passes the work to it. The selection and global-action handlers find the tree table
 * under the parent of the component that fired the event. After a change, the table or the message
 * box is queued as a partial target so that only that region is redrawn. Submit copies the user's
 * response tree into the integration bean before it closes the dialog.
 */
package oracle.sysman.db.config.ui.validation;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ValidationView {
    /**
     * The table is looked up under the parent of the event's source component, so it must be
     * reachable from that parent by this id.
     */
    private static final String TREE_TABLE_ID = "msgtr";

    public void onSelectionResultSet(SelectionEvent event) {

        UIComponent container = event.getComponent().getParent();
        UIXTreeTable table = (UIXTreeTable)container.findComponent(TREE_TABLE_ID);
        ValidationTreeBean selBean = null;
        // setRowKey moves the table's row cursor, so the current key is saved here and restored at
        // the end; otherwise later getRowData calls would read the wrong row.
        Object oldRowKey = table.getRowKey();
        RowKeySet rowKeySet = table.getSelectedRowKeys();
        Iterator iterator = rowKeySet.iterator();
        // Only the first selected key is used. With nothing selected, selBean stays null and the
        // model's current tree bean is set to null.
        if (iterator.hasNext()) {
            table.setRowKey(iterator.next());
            selBean = (ValidationTreeBean)table.getRowData();
        }

        ValidationPageModel pagemodel =
            (ValidationPageModel)AdfUtil.resolveVariable("pageFlowScope.validationPageModel");
        if (pagemodel != null) {
            pagemodel.setCurTreeBean(selBean);
            // The selection is cleared only when a page model was found; without one, the selected
            // row keys are left as they are.
            rowKeySet.clear();
        }

        // Restores the row cursor saved before the selected row was read.
        table.setRowKey(oldRowKey);
    }

    public void applyGlobalAction(ActionEvent event) {
        ValidationPageModel pagemodel =
            (ValidationPageModel)AdfUtil.resolveVariable("pageFlowScope.validationPageModel");
        pagemodel.applyGlobalAction();
        UIComponent container = event.getComponent().getParent();
        UIXTreeTable table = (UIXTreeTable)container.findComponent(TREE_TABLE_ID);
        // Redraws only the tree table, so rows changed by the global action show without a full
        // page refresh.
        renderPartialTarget(table);
    }

    private void renderPartialTarget(UIComponent component) {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(component);
    }

    /**
     * This method is used to cancel the validation dialog
     */
    public String doCancel() {
        // Closes the dialog with a null result, so no submitted value goes back to the launching
        // page.
        RequestContext.getCurrentInstance().returnFromDialog(null, null);
        return "cancel";
    }

    /**
     * This method is used to submit the validation dialog.
     */
    public String doSubmit() {
        ValidationPageModel pagemodel =
            (ValidationPageModel)AdfUtil.resolveVariable("pageFlowScope.validationPageModel");
        ValidationIntgBean valIntgBean = pagemodel.getValidationIntgBean();
        //if user makes no changes or selecting no option on top of tree, show a dialog to notify the user
        if (pagemodel.isEmptyAction()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      valIntgBean.getConfigBundle().getString("ACTION_MISSING"),
                                      valIntgBean.getConfigBundle().getString("ACTION_MISSING_DETAILS"));
            // A null outcome keeps the dialog on its current view, so the user can still choose an
            // action.
            return null;
        }
        //Setting the user selected response tree to validation integration bean
        valIntgBean.setUserResponseTree(pagemodel.getValidationUserResponseTree());
        // Hands "submit" back to the page that launched the dialog, after the response tree is
        // stored, so that page can read the choices.
        RequestContext.getCurrentInstance().returnFromDialog("submit", null);
        return "submit";
    }

    /**
     * This method is to refresh the validation message segment.
     */
    public static void refreshValidationMessageSegment() {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponentBase base = context.getViewRoot();
        RequestContext adfContext = RequestContext.getCurrentInstance();
        // The id carries the emT naming-container prefix. When the box is not in the current view,
        // nothing is queued for redraw.
        UIComponent valMesBox = base.findComponent("emT:validationMessageBox");
        if(valMesBox != null) {
            adfContext.addPartialTarget(valMesBox);
        }
    }

    public void onClickViewValidationsWithErrorsActionListener(ActionEvent event) {
        ValidationPageModel pagemodel =
            (ValidationPageModel)AdfUtil.resolveVariable("pageFlowScope.validationPageModel");
        // This and the next three listeners change which messages the model shows; unlike
        // applyGlobalAction, they queue no partial target themselves.
        pagemodel.showErrors();
    }

    public void onClickViewValidationsWithWarningsActionListener(ActionEvent event) {
        ValidationPageModel pagemodel =
            (ValidationPageModel)AdfUtil.resolveVariable("pageFlowScope.validationPageModel");
        pagemodel.showWarnings();
    }

    public void onClickViewSuccessfulValidations(ActionEvent event) {
        ValidationPageModel pagemodel =
            (ValidationPageModel)AdfUtil.resolveVariable("pageFlowScope.validationPageModel");
        pagemodel.showInfo();
    }

    public void onClickViewAllValidationsActionListener(ActionEvent event) {
        ValidationPageModel pagemodel =
            (ValidationPageModel)AdfUtil.resolveVariable("pageFlowScope.validationPageModel");
        pagemodel.showAll();
    }


}
