/*
 * Backs a page that lists grantees authorized for Database Vault roles and edits those
 * authorizations through popups. The add, edit and remove popup fetch handlers load the
 * view-scoped single-record model, and the dialog listener commits it. Edit and remove copy the
 * first selected row into that model, set its id to 1 and keep the row as the original object.
 * After a successful commit the dialog listener reloads the view-scoped list model and re-renders
 * the table. The models are resolved from view scope on every call, so all handlers share the
 * instances held for the current view.
 */
package oracle.sysman.db.dv.ui.view.roles;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationListModel;
import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationModel;
import oracle.sysman.db.dv.ui.pagemodel.roles.DVRoleAuthorizationPageModel;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DVRoleAuthorizationListView extends ListViewBaseBean
{
 /**
  * Set true when the add button launches the popup and false when edit or remove does.
  */
 private boolean isAddAuthorization = false;
 public DVRoleAuthorizationListView()
 {
 }
 
  
  public void setDVOwnerAuthListTable(RichTable dvOwnerAuthListTable) {
    setComponentListTable(dvOwnerAuthListTable);
  }

  public RichTable getDVOwnerAuthListTable() {
    return getComponentListTable();
  }
  
  /**
   * Listener for search button click.
   * @param ae ActionEvent
   */
  public void search_dvOwnerAuths(ActionEvent ae) {
    DVRoleAuthorizationListModel listModel = getDVOwnerAuthListModel();
    // The selection is cleared before filtering, so it cannot point at rows the new filter drops.
    clearSelection();
    listModel.filterRecords();
  }
  
  /**
   * Run time Action listener which is called to process return by the grantee lov.
   * @param returnPopupEvent ReturnPopupEvent
   * @return void
   */
  public void process_returnPopupForGranteeLov(ReturnPopupEvent returnPopupEvent) {
    
    DVRoleAuthorizationPageModel dvOwnerAuthPageModel = getDVOwnerAuthPageModel();
    DVRoleAuthorizationModel dvOwnerAuthmodel = getDVOwnerAuthModel();
    // The LOV's current selection is cast to GranteeModel, so the LOV must hold grantee rows; both
    // the grantee name and the grantee type are copied onto the record being edited.
    Object o = ((EMLovModel)dvOwnerAuthPageModel.getGranteeLovModel()).getSelection();
    dvOwnerAuthmodel.setGranteeName(((GranteeModel)o).getGranteeName());
    dvOwnerAuthmodel.setGranteeType(((GranteeModel)o).getGranteeType());
  }
  
  public void dvOwnerAuthDiailogListener(DialogEvent dialogEvent) {
    DVRoleAuthorizationModel model = getDVOwnerAuthModel();
    DVRoleAuthorizationListModel listModel = getDVOwnerAuthListModel();
    String noChangesMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");
    String noChangesSummaryMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");

    // Any outcome other than OK (for example cancel) leaves the model uncommitted and the list
    // untouched.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      try {
        List<String> sqls = model.getSQLs();
        // There is nothing to commit when there are no SQL statements, or when the only entry is
        // the localized no-changes text. The dialog is shown and the method returns before commit
        // and before the list refresh.
        if (sqls == null || sqls.size() == 0 || 
            (sqls.size() == 1 && ((String)sqls.get(0)).equals(noChangesMsg))) {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,noChangesSummaryMsg,noChangesMsg,true,"d1");
          return;
        }
        model.commit();
      } catch (Exception e) {
        // Any exception from getSQLs or commit is rethrown as an INFO-level EMSystemException, so
        // the list reload and the success dialog below are skipped.
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
        // ORA-01951 gets a friendlier leading message with the raw error as detail. A null
        // getMessage() skips this check and falls through to the generic error.
        if(e.getMessage() != null && e.getMessage().startsWith("ORA-01951"))
        {
            String genericMessage = rscBundle.getString("ROLE_NOT_GRANTED_DIRECTLY");
            throw new EMSystemException(MessageType.INFO, new LocalizedMessage(genericMessage), msg, e);
        }
        throw new EMSystemException(MessageType.INFO, msg, null, e);
      }
      // Runs only after a successful commit. It reloads the list and marks the table as a partial
      // target, so the committed grants show without a full page reload.
      clearSelection();
      listModel.initializeData();
      AdfFacesContext.getCurrentInstance().addPartialTarget(getDVOwnerAuthListTable());
      String successMsg = model.getRscBundle().getString("CONFIRMATION_SUCCESS");
      String successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MSG");
      // The edit and remove fetch handlers set id 1, so those paths get the modify wording. A
      // record prepared by the add path gets the plain confirmation unless reset() leaves its id
      // at 1.
      if( model.getId().longValue() == 1 )
      {
          successMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_SUCCESS");
          successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_MSG");
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,successSummaryMsg,successMsg,true,"d1");
    }
  }  
  
  /**
   * Selection listener; nothing to do here.
   * @param selectionEvent
   */
  public void processSelection(SelectionEvent selectionEvent) {
  }
  
  /**
   * Retrieves the single record model.
   * @return DVRoleAuthorizationModel
   */
  public DVRoleAuthorizationModel getDVOwnerAuthModel() {
     // Each getter evaluates a view-scope EL expression, so it returns whatever instance is stored
     // under that key for the current view.
     return (DVRoleAuthorizationModel)AdfUtil.evaluateExpression("#{viewScope.db_dv_dvRoleAuth_model}",DVRoleAuthorizationModel.class); 
  }
  
  /**
   * Get the list model in this view.
   * @return DVRoleAuthorizationListModel
   */
  public DVRoleAuthorizationListModel getDVOwnerAuthListModel() {
     return (DVRoleAuthorizationListModel)AdfUtil.evaluateExpression("#{viewScope.db_dv_dvRoleAuth_list_model}",DVRoleAuthorizationListModel.class); 
  }
  
  public DVRoleAuthorizationPageModel getDVOwnerAuthPageModel() {
     return (DVRoleAuthorizationPageModel)AdfUtil.evaluateExpression("#{viewScope.db_dv_dvRoleAuth_pagemodel}",DVRoleAuthorizationPageModel.class); 
  }
  
  /**
   * Callback for the Remove Authorization popup.
   * @param popupFetchEvent
   */
  public void onRemoveAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent) {
    DVRoleAuthorizationModel model = getDVOwnerAuthModel();
    // The selection is read before clearSelection, which would otherwise empty it. Only the first
    // selected row is used.
    List<DVBaseModel> list = getSelectedObjects();
    clearSelection();
    RefreshBean.refreshPage();
    if( list!=null && list.size() > 0 )
    {
        DVRoleAuthorizationModel selectedModel = (DVRoleAuthorizationModel)list.get(0);
        model.setGranteeName(selectedModel.getGranteeName());
        // All six role flags are set false while the selected row is kept as the original object.
        // The model's SQL therefore comes from comparing an empty set of roles against the roles
        // the grantee held.
        model.setDV_OWNER(false);
        model.setDV_ADMIN(false);
        model.setDV_MONITOR(false);
        model.setDV_SECANALYST(false);
        model.setDV_ACCTMGR(false);
        model.setDV_AUDIT_CLEANUP(false);
        model.setId(1L);
        model.setOriginalObject(selectedModel);
    }
    
    isAddAuthorization = false;
  }
  
    /**
   * Callback for the Add/Edit Authorization popup.
   * @param popupFetchEvent
   */
  public void onAddAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent) {
    String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
    // These client ids tell the add button apart from the edit button. A launch from any other
    // source leaves the model and the flag unchanged.
    String ADD_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb1";
    String EDIT_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb2";
    DVRoleAuthorizationModel model = getDVOwnerAuthModel();
    if( launchSourceClientId.equals(ADD_AUTH_BUTTON_CLIENT_ID) )
    {
        // The add path starts from a reset record rather than from any row that is selected.
        model.reset();
        isAddAuthorization = true;
    }
    else if(launchSourceClientId.equals(EDIT_AUTH_BUTTON_CLIENT_ID) )
    {
        List<DVBaseModel> list = getSelectedObjects();
        clearSelection();
        RefreshBean.refreshPage();
        if( list!=null && list.size() > 0 )
        {
            DVRoleAuthorizationModel selectedModel = (DVRoleAuthorizationModel)list.get(0);
            model.setGranteeName(selectedModel.getGranteeName());
            // The edit path copies the current role flags, so the dialog opens showing the grants
            // as they stand. The original object lets the model detect what the user changed.
            model.setDV_OWNER(selectedModel.isDV_OWNER());
            model.setDV_ADMIN(selectedModel.isDV_ADMIN());
            model.setDV_MONITOR(selectedModel.isDV_MONITOR());
            model.setDV_SECANALYST(selectedModel.isDV_SECANALYST());
            model.setDV_ACCTMGR(selectedModel.isDV_ACCTMGR());
            model.setDV_AUDIT_CLEANUP(selectedModel.isDV_AUDIT_CLEANUP());
            model.setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale()).getString("EDIT_AUTH_TEXT"));
            model.setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale()).getString("EDIT_AUTH_TEXT"));
            model.setOriginalObject(selectedModel);
            model.setId(1L);
        }
        isAddAuthorization = false;
    }
  }
}
