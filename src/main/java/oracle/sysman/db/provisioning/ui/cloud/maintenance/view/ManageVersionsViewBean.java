/*
 * Backs an ADF/JSF page that lists the versions of one image and lets the user change their
 * status, rename them or delete them. Either row-selection listener copies the clicked row's id,
 * name and external id into selectedVersion and enables or disables the status buttons, and every
 * later handler works on that object, so a row must be selected before any action. Checks and
 * writes go through a GIManager built on the security context's connection. After a change,
 * refreshTable re-runs the ExecuteWithParams1 binding for imageId and repaints the table and
 * buttons.
 */
package oracle.sysman.db.provisioning.ui.cloud.maintenance.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.cloud.maintenance.model.ImageVersionModel;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.ManageImageDetailsRowImpl;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ManageVersionsViewBean {
  
  private String imageId;
  private String imageName;
  
  private RichTable versionsTable;
  
  /**
   * Only read and written through its accessors; the selection handlers fill selectedVersion
   * instead.
   */
  private ManageImageDetailsRowImpl selectedRow = null;
  /**
   * Built lazily on the first row selection from an empty image carrying only imageId, so it stays
   * null until the user selects a row.
   */
  private GIObject selectedImage = null;
  /**
   * Set by the selection listeners and read by the delete, edit, status and rename handlers. Only
   * id, name and external id are filled from the row; any other field keeps what
   * createEmptyVersion gave it.
   */
  private GIVersionObject selectedVersion = null;
  
  /**
   * Holds the four actions offered for a version; actionListSub holds only the revert-to-draft
   * action. Both are filled once in the constructor, with enum constants as item values.
   */
  private List<SelectItem> actionListMain = null;
  private List<SelectItem> actionListSub  = null;
  private RichCommandToolbarButton setCurrentVersionBtn;
  private RichCommandToolbarButton setRestrictedVersionBtn;  
  /**
   * Status value sent to filterRecordsByStatus. It starts as "DUMMY" to match showRetired starting
   * true, and onChangeShowRetired keeps the two in step.
   */
  private String statusChanged = "DUMMY";
  
  private boolean showRetired = true;
  
  private RichCommandMenuItem restrictToDraftBtn;
  
  /**
   * Flags handed to the create-version flow. createNewVersion clears it before refilling it, so
   * entries from an earlier launch do not carry over.
   */
  private Map<String, Object> valueMap = new HashMap<String, Object>();
  /**
   * Rebuilt on every getListOfVersion call and left null when the iterator yields no rows.
   */
  private List<ManageImageDetailsRowImpl> listOfVersion = null;
  /**
   * Name typed in the edit dialog; onDialogAction resets it to an empty string after a successful
   * rename.
   */
  private String newVersionName = null;
  /**
   * Per version of one image, lists id, name, "V" plus position (empty when position is 0),
   * status, date, owner and external id. The deployment count comes from counting non-null
   * subscriptions per version, outer-joined so a version with no subscriptions still appears and
   * its NULL count is turned into 0 by DECODE.
   */
  private static String tableQuery = 
      "SELECT ver.id VERSION_ID," +
      "ver.name VERSION_NAME, " +
      " DECODE(ver.position,0,'','V' " +
      " ||ver.position) VERSION, " +
      " ver.status STATUS, " +
      " DECODE(dep.deployments,NULL,0,dep.deployments) DEPLOYMENTS, " +
      " ver.date_created DATE_CREATED, " +
      " img.owner OWNER, " +
      " ver.external_id EXTERNALID" +
      "FROM DB_GI_DEFINITIONS img, " +
      " DB_GI_VERSIONS ver " +
      " ,(SELECT COUNT(target_guid) deployments, " +
      "   version_id " +
      " FROM db_gi_subscriptions " +
      " where version_id is not null " +
      " GROUP BY version_id " +
      " ) dep" +
      "WHERE ver.image_id = img.id" +
      "AND ver.id   = dep.version_id (+)" +
      "AND img.id = 'SEL_IMAGEID'";
  
  public void setNewVersionName(String newVersionName) {
    this.newVersionName = newVersionName;
  }
   
  /**
   * Puts imageId and imageName both in the page parameter map and in the inter-page message bean,
   * so the page reached through the breadcrumb can read them from either place.
   */
  public void onBreadcrumbClick(ActionEvent actionEvent) {
    EMContext context =  EMContext.getCurrentEMContext();
    context.getPageContext().getParamMap().put("imageId", this.getImageId());
    context.getPageContext().getParamMap().put("imageName", this.getImageName());
    
    InterPageMessageBean bean =  InterPageMessageBean.getCurrentInstance();
    bean.getParams().put("imageId", this.getImageId());
    bean.getParams().put("imageName", this.getImageName());
  }
  
  public String getNewVersionName() {
    return newVersionName;
  }

  private RichCommandMenuItem editVersionBtn;

  public void setEditVersionBtn(RichCommandMenuItem editVersionBtn) {
    this.editVersionBtn = editVersionBtn;
  }

  public RichCommandMenuItem getEditVersionBtn() {
    return editVersionBtn;
  }

  private RichCommandMenuItem deleteVersionBtn;

  public void setDeleteVersionBtn(RichCommandMenuItem deleteVersionBtn) {
    this.deleteVersionBtn = deleteVersionBtn;
  }

  public RichCommandMenuItem getDeleteVersionBtn() {
    return deleteVersionBtn;
  }

  private RichPopup deletePopup;
  
  private RichPopup editPopup;

  /**
   * Loads the selected version fresh from the database before opening the delete confirmation, so
   * the check uses the stored provisioning status and not the copy built from the table row.
   */
  public void onDeleteButtonClick(ActionEvent actionEvent) {
    try {
      GIManager gim = new GIManager(EMSecurityContext.getConnection());
      GIVersionObject myVersion =gim.getVersion(selectedVersion.getmVersionId());
      // Status is compared case-insensitively with READY. If no stored version is found, the check
      // is skipped and the popup still opens.
      if (null != myVersion && !myVersion.getmProvisioningStatus().equalsIgnoreCase(GIVersionObject.READY)) {
        throw new Exception(rb.getString("DELETE_VERSION_CHANGE_ERR"));
      }
      
      // Reached only when the check passed; the throw above jumps straight to the catch, which
      // shows the localized text as the message detail instead of the popup.
      RichPopup.PopupHints ph = new RichPopup.PopupHints();
      deletePopup.show(ph);
    }catch(Exception e) {
      FacesContext.getCurrentInstance().addMessage("Error during deletion of a version", 
                                                   new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                    "Delete Version", e.getMessage()));
    }
  }

  /**
   * Runs the same stored-status check as onDeleteButtonClick, but with the EDIT_VERSION_CHANGE_ERR
   * message, before opening the rename popup.
   */
  public void onEditButtonClick(ActionEvent actionEvent) {
    try {
      GIManager gim = new GIManager(EMSecurityContext.getConnection());
      GIVersionObject myVersion =gim.getVersion(selectedVersion.getmVersionId());
      if (null != myVersion && !myVersion.getmProvisioningStatus().equalsIgnoreCase(GIVersionObject.READY)) {
        throw new Exception(rb.getString("EDIT_VERSION_CHANGE_ERR"));
      }
      
      
      RichPopup.PopupHints ph = new RichPopup.PopupHints();
      editPopup.show(ph);
    }catch(Exception e) {
      FacesContext.getCurrentInstance().addMessage("Error during deletion of a version", 
                                                   new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                    "Delete Version", e.getMessage()));
    }
  }

  public void setDeletePopup(RichPopup deletePopup) {
    this.deletePopup = deletePopup;
  }

  public RichPopup getDeletePopup() {
    return deletePopup;
  }

  public void setEditPopup(RichPopup editPopup) {
    this.editPopup = editPopup;
  }

  public RichPopup getEditPopup() {
    return editPopup;
  }

  /**
   * Enum constants serve as SelectItem values in the two action lists and as the type of
   * selectedAction.
   */
  private enum VERSION_ACTION {CREATE, CREATE_LIKE, EDIT, DELETE, 
    REST_TO_DRAFT};
  private VERSION_ACTION selectedAction = null;
  
  /**
   * Loaded once per bean in the constructor using the client's locale. Every localized error text
   * shown by the handlers comes from this bundle.
   */
  private ResourceBundle rb;
  
  public ManageVersionsViewBean() {
    actionListMain = new ArrayList<SelectItem>();
    actionListMain.add(new SelectItem(VERSION_ACTION.CREATE, "Create..."));
    actionListMain.add(new SelectItem(VERSION_ACTION.CREATE_LIKE, "Create Like..."));
    actionListMain.add(new SelectItem(VERSION_ACTION.EDIT, "Edit..."));
    actionListMain.add(new SelectItem(VERSION_ACTION.DELETE, "Delete"));
    
    actionListSub = new ArrayList<SelectItem>();
    actionListSub.add(new SelectItem(VERSION_ACTION.REST_TO_DRAFT, "Revert Restricted to Draft"));
    
    // Resolved for NLSUtil's client locale at construction time, so a locale change later in the
    // bean's lifetime is not picked up.
    rb =ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.cloud.CloudMaintainUiMsg", 
                                 NLSUtil.getClientLocale());
  }
  
  
  
  public void setImageId(String imageId) {
    this.imageId = imageId;
  }

  public String getImageId() {
    return imageId;
  }

  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  public String getImageName() {
    return imageName;
  }
  
  /**
   * Variant of onRowSelection that casts the table's row data directly to
   * ManageImageDetailsRowImpl instead of unwrapping a hierarchy node binding. Only the first key
   * in the selected set is used.
   */
  public void onRowSelection2(SelectionEvent selectionEvent) {
    RowKeySet selectedRowKeys = versionsTable.getSelectedRowKeys();
    if (null == selectedImage) {
      selectedImage = new ImageVersionModel().createEmptyImage();
      selectedImage.setmId(imageId);
    }
    
    if ( selectedRowKeys != null ) {
      Iterator iter = selectedRowKeys.iterator();
      if (  iter != null && iter.hasNext())
      {
      Object rowKey = iter.next();
      versionsTable.setRowKey(rowKey);
      Object rowData = versionsTable.getRowData();
      if (null != rowData) {
        ManageImageDetailsRowImpl crRow =(ManageImageDetailsRowImpl)rowData;
        String versionName = crRow.getVersionName();
        String versionId = crRow.getVersionId();
        String externalId = crRow.getExternalid();
        selectedVersion = new ImageVersionModel().createEmptyVersion();
        selectedVersion.setmVersionId(versionId);
        selectedVersion.setmName(versionName);
        selectedVersion.setmExternalId(externalId);
        
        String versionStatus = crRow.getStatus();
        // Case-insensitive status checks. "Current" disables set-current and revert-to-draft;
        // "Restricted" disables set-restricted and enables revert-to-draft; any other status, such
        // as "Draft", enables both set buttons and disables revert-to-draft.
        setCurrentVersionBtn.setDisabled(versionStatus.equalsIgnoreCase("Current"));
        setRestrictedVersionBtn.setDisabled(versionStatus.equalsIgnoreCase("Restricted")); 
        restrictToDraftBtn.setDisabled(!versionStatus.equalsIgnoreCase("Restricted")); 
      }
      }
    }
  }
  
   /**
    * Moves the table's current row to the first selected key so getRowData returns that row. It
    * then unwraps the underlying view row and copies its id, name and external id into a new
    * selectedVersion.
    */
   public void onRowSelection(SelectionEvent selectionEvent) {
     RowKeySet selectedRowKeys = versionsTable.getSelectedRowKeys();
     if (null == selectedImage) {
       selectedImage = new ImageVersionModel().createEmptyImage();
       selectedImage.setmId(imageId);
     }
     
     if ( selectedRowKeys != null ) {
       Iterator iter = selectedRowKeys.iterator();
       if (  iter != null && iter.hasNext())
       {
       Object rowKey = iter.next();
       versionsTable.setRowKey(rowKey);     
       // With an ADF table bound to a tree binding, getRowData returns the node binding and getRow
       // gives the ManageImageDetailsRowImpl behind it.
       JUCtrlHierNodeBinding    rowData = (JUCtrlHierNodeBinding)versionsTable.getRowData();
       System.out.println("row data : " + rowData);
       Object r = rowData.getRow();
       System.out.println("r" + r);
       if (null != r) {
         ManageImageDetailsRowImpl crRow =(ManageImageDetailsRowImpl)r;
         String versionName = crRow.getVersionName();
         String versionId = crRow.getVersionId();
         String externalId = crRow.getExternalid();
         System.out.println("versionaName " + versionName + 
                            " " + versionId );
          selectedVersion = new ImageVersionModel().createEmptyVersion();
          selectedVersion.setmVersionId(versionId);
          selectedVersion.setmName(versionName);
          selectedVersion.setmExternalId(externalId);
         
         String versionStatus = crRow.getStatus();
         setCurrentVersionBtn.setDisabled(versionStatus.equalsIgnoreCase("Current"));
         setRestrictedVersionBtn.setDisabled(versionStatus.equalsIgnoreCase("Restricted")); 
         restrictToDraftBtn.setDisabled(!versionStatus.equalsIgnoreCase("Restricted")); 
       }
       }
     }
   }

  public void setVersionsTable(RichTable versionsTable) {
    this.versionsTable = versionsTable;
  }

  public RichTable getVersionsTable() {
    return versionsTable;
  }

  public void setSelectedRow(ManageImageDetailsRowImpl selectedRow) {
    this.selectedRow = selectedRow;
  }

  public ManageImageDetailsRowImpl getSelectedRow() {
    return selectedRow;
  }

  public GIObject getSelectedImage() {
    return selectedImage;
  }

  public GIVersionObject getSelectedVersion() {
    return selectedVersion;
  }

  public List<SelectItem> getActionListMain() {
    return actionListMain;
  }

  public List<SelectItem> getActionListSub() {
    return actionListSub;
  }

  public void setSelectedAction(VERSION_ACTION selectedAction) {
    this.selectedAction = selectedAction;
  }

  public VERSION_ACTION getSelectedAction() {
    return selectedAction;
  }
  
  public void onSelectionOfAction(ValueChangeEvent valueChangeEvent) {
  }
  
  public void setSetCurrentVersionBtn(RichCommandToolbarButton setCurrentVersionBtn) {
    this.setCurrentVersionBtn = setCurrentVersionBtn;
  }

  public RichCommandToolbarButton getSetCurrentVersionBtn() {
    return setCurrentVersionBtn;
  }

  public void setSetRestrictedVersionBtn(RichCommandToolbarButton setRestrictedVersionBtn) {
    this.setRestrictedVersionBtn = setRestrictedVersionBtn;
  }

  public RichCommandToolbarButton getSetRestrictedVersionBtn() {
    return setRestrictedVersionBtn;
  }

  public void setStatusChanged(String statusChanged) {
    this.statusChanged = statusChanged;
  }

  public String getStatusChanged() {
    return statusChanged;
  }
  
  public void setShowRetired(boolean showRetired) {
    this.showRetired = showRetired;
  }

  public boolean isShowRetired() {
    return showRetired;
  }

  /**
   * Maps the checkbox to a filter value: checked (show retired) sends "DUMMY", unchecked sends
   * "RETIRED". The value goes to the filterRecordsByStatus operation as statusValue, and the
   * operation is executed at once.
   */
  public void onChangeShowRetired(ValueChangeEvent valueChangeEvent) {
    Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
    showRetired = newValue;
    if (showRetired) {
      statusChanged = "DUMMY";
    } else {
      statusChanged = "RETIRED";
    }
    
    BindingContainer bindings = BindingContext.getCurrent().
                                               getCurrentBindingsEntry();
    
    OperationBinding ob    = bindings.getOperationBinding("filterRecordsByStatus");
    
    Map params = ob.getParamsMap();
    params.put("statusValue", statusChanged);
    ob.execute();
  }

  /**
   * Prepares valueMap for creating a new version of the current image. A null event leaves the map
   * as it was.
   */
  public void createNewVersion(ActionEvent ae) {
    if (ae == null) return;
    valueMap.clear();
    valueMap.put("CREATE_VERSION_ONLY", true);
    valueMap.put("IMAGE_ID", this.getImageId());
  }

  /**
   * Acts only on the "yes" outcome of the delete confirmation. It asks GIManager whether the
   * version may be deleted, given its id and its provisioning status as held in selectedVersion.
   */
  public void deleteVersionAction(DialogEvent actionEvent) {
    if (actionEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
      try {
        GIManager gim = new GIManager(EMSecurityContext.getConnection());
        // When deletion is refused, the same localized text serves as both summary and detail, and
        // the table is not refreshed.
        if (!gim.isVersionDeletable(selectedVersion.getmVersionId(), selectedVersion.getmProvisioningStatus())) {
          FacesContext.getCurrentInstance().addMessage("Error during deletion of a version", 
                                                   new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                    rb.getString("VERSION_NOT_DELETABLE"),
                                                                    rb.getString("VERSION_NOT_DELETABLE")));
            
        } else {
          ImageVersionModel imgModel = new ImageVersionModel();
          imgModel.deleteVersion(selectedVersion);
          refreshTable(actionEvent);
        }
      }catch(Exception e) {
        FacesContext.getCurrentInstance().addMessage("Error during deletion of a version", 
                                                     new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                      "Delete Version", e.getMessage()));
      }
    }
  }
  
  /**
   * Re-executes ExecuteWithParams1 with selectedImageId set to imageId. The version table is
   * repainted only when the operation reported no errors and an event was given. The edit and
   * delete buttons are repainted whenever they are bound.
   */
  private void refreshTable(FacesEvent ae) {
    BindingContext bCtx = BindingContext.getCurrent();
    DCBindingContainer DcCon =
      (DCBindingContainer)bCtx.getCurrentBindingsEntry();
    OperationBinding oper =
      DcCon.getOperationBinding("ExecuteWithParams1");
    oper.getParamsMap().put("selectedImageId", this.imageId);
    oper.execute();

  
    // Re Execute table
    if (oper.getErrors().size() <= 0 && null != ae) {
      // findComponent searches from the event source's naming container, so this finds "t2" only
      // when the table shares that container with the component that raised the event.
      UIComponent component =(((UIComponent)ae.getSource()).findComponent("t2"));
      if(component!= null) {
         AdfUtil.addPartialTarget(component);
      }
    }
    
    if (null != editVersionBtn) {
      AdfUtil.addPartialTarget(editVersionBtn);
    }
    
    if (null != deleteVersionBtn) {
      AdfUtil.addPartialTarget(deleteVersionBtn);
    }

  }
  
  /**
   * Re-runs the table query through refreshTable(null) on every call, then copies all rows into a
   * fresh list. A null event means no partial targets are added for the table. It returns null,
   * not an empty list, when there are no rows.
   */
  public List<ManageImageDetailsRowImpl> getListOfVersion() throws SQLException {
    refreshTable(null);
    listOfVersion = null;
    BindingContext context  = BindingContext.getCurrent();
    DCBindingContainer bindings =
      (DCBindingContainer)context.getCurrentBindingsEntry();

    DCIteratorBinding iteratorBinding  =
      (DCIteratorBinding)bindings.getIterBindings().get("ManageImageDetails1Iterator");
    // A separate row-set iterator is used so walking the rows does not move the iterator binding's
    // current row, which the table relies on.
    RowSetIterator iter = iteratorBinding.getViewObject().createRowSetIterator(null);
    while (iter.hasNext()) {
      if (null == listOfVersion) {
        listOfVersion = new ArrayList<ManageImageDetailsRowImpl>();
      }
      ManageImageDetailsRowImpl row = (ManageImageDetailsRowImpl) iter.next();
      if (null != row) {
        listOfVersion.add(row);
      }
    }
    
    // Closed after the loop so the secondary iterator is not left registered on the view object.
    iter.closeRowSetIterator();
    return listOfVersion;
  }

  /**
   * This and the two handlers below call changeVersionStatus with the upper-case status names
   * "CURRENT", "RESTRICTED" and "DRAFT".
   */
  public void setCurrentVersion(ActionEvent actionEvent) {
    changeVersionStatus(actionEvent, "CURRENT");
  }
  
  public void setRestrictedVersion(ActionEvent actionEvent) {
    changeVersionStatus(actionEvent, "RESTRICTED");
  }
  
  public void setRestrictedToDraftAction(ActionEvent actionEvent) {
    changeVersionStatus(actionEvent, "DRAFT");
  }
  
  /**
   * Writes the new status through GIManager and then sets the buttons by the same rule as row
   * selection. Example: "DRAFT" enables set-current and set-restricted and disables
   * revert-to-draft. Only SQLException is caught, so the buttons and table change only after a
   * successful update.
   */
  private void changeVersionStatus(ActionEvent event, String newStatus) {
    try {
      GIManager gim = new GIManager(EMSecurityContext.getConnection());
      gim.updateVersionStatus(selectedVersion.getmVersionId(), newStatus);
      TableUtilBean.getSelectedRowData(versionsTable);
      setCurrentVersionBtn.setDisabled(newStatus.equalsIgnoreCase("Current"));
      setRestrictedVersionBtn.setDisabled(newStatus.equalsIgnoreCase("Restricted")); 
      restrictToDraftBtn.setDisabled(!newStatus.equalsIgnoreCase("Restricted")); 
      refreshTable(event);
    }catch (SQLException e) {
      e.getErrorCode();
      // Error code 20001 is shown with the localized CURRENT_VERSION_CHANGE_ERR text. Any other
      // SQL error shows the driver's own message.
      if (e.getErrorCode() == 20001) {
        FacesContext.getCurrentInstance().addMessage("Error during setting the current status of a version", 
                                                     new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                      "Current Status Change of Version", rb.getString("CURRENT_VERSION_CHANGE_ERR")));
      }else {
        FacesContext.getCurrentInstance().addMessage("Error during setting the current status of a version", 
                                                     new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                      "Current Status Change of Version", e.getMessage()));
      }
    }
  }

  public void setRestrictToDraftBtn(RichCommandMenuItem restrictToDraftBtn) {
    this.restrictToDraftBtn = restrictToDraftBtn;
  }

  public RichCommandMenuItem getRestrictToDraftBtn() {
    return restrictToDraftBtn;
  }


  public void setValueMap(Map<String, Object> valueMap) {
    this.valueMap = valueMap;
  }

  public Map<String, Object> getValueMap() {
    return valueMap;
  }

  public void returnFromCreateImage(ReturnEvent e) {
    refreshTable(e);
  }

  /**
   * Proceeds only when getNewVersionName() is not null or empty. It renames the in-memory
   * selectedVersion, stores the new name through GIManager and refreshes the table.
   */
  public void onDialogAction(DialogEvent dialogEvent) {
    
    
    DialogEvent.Outcome ok = DialogEvent.Outcome.ok;
    dialogEvent.getOutcome();
    if (ok.equals(DialogEvent.Outcome.ok) && 
        !DbProvCommonUtil.isNullOrEmpty (getNewVersionName())) {
      selectedVersion.setmName(getNewVersionName());
      
      try {
        GIManager gim = new GIManager(EMSecurityContext.getConnection());
        selectedVersion.setmName(getNewVersionName());
        gim.updateVersionName(selectedVersion.getmVersionId(), getNewVersionName());
        refreshTable(dialogEvent);
        // Cleared only after a successful update, so after a SQL error the typed name stays for
        // another try.
        setNewVersionName("");
      }catch (SQLException e) {
        FacesContext.getCurrentInstance().addMessage("Error during editing of a version name", 
                                                     new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                      "Edit Version", e.getMessage()));
      }     
   }
  }
}
