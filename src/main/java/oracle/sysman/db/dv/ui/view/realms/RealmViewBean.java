/*
 * Drives a multi-step train for creating or editing a realm; the realm model and the page model
 * are looked up from page-flow scope on every call rather than kept in fields. doNext checks for a
 * duplicate realm name at step 1 before advancing, and the gotoReviewPage flag records whether the
 * step was reached through doNextToReviewPage. Popup fetch listeners prepare the selected
 * authorization or secured object and the dialog title before a dialog opens, and the LOV return
 * listeners then copy the picked value into that same selected object. Remove listeners collect
 * the selected table rows and delete equal entries from the realm model's existing lists. Submit
 * commits the model and reports the outcome, and both submit and cancel first store the target
 * name and type in the inter-page message parameters.
 */
package oracle.sysman.db.dv.ui.view.realms;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.common.ObjectOwnerModel;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.dv.model.realms.RealmAuthModel;
import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.dv.model.realms.RealmSecuredObjectModel;
import oracle.sysman.db.dv.model.realms.RealmService;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.ui.pagemodel.realms.RealmPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Bean class to hold and manipulate data on realm pages.
  */
public class RealmViewBean extends AbstractTrainViewBean
{

  /**
   * Bound secured-objects table, read by remove_realmSecObj and the secured-object popup listener
   * to find selected rows; while it is null those handlers skip row collection.
   */
  private RichTable                   realmSecObjTable;
  /**
   * Bound authorizations table, read by remove_realm_auth_listener and the authorization popup
   * listener; a null table means no rows are collected.
   */
  private RichTable                   realmAuthTable;
  /**
   * Set to true only by doNextToReviewPage; doNext and doPrev reset it to false before navigating.
   */
  private boolean                     gotoReviewPage;
  private static final Log4jLogger    s_log =
      Log4jLogger.getInstance(RealmViewBean.class);

  
  
  /**
   * Always returns null.
   */
  public Object getResult()
  {
   
    return null;
  }
  
  /**
   * Returns title for creating or editing the realm
   */


  public String getProcessName()
  {
    RealmModel realmModel = getModel();
    ResourceBundle rscBundle =
        ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                 NLSUtil.getClientLocale());
    if (realmModel.isCreating())
    {
      
      return rscBundle.getString("REALM_CREATE_HEADER");
    }
    else
    {
      // Uses the original object's name rather than the one being edited, so a realm renamed from
      // A to B is still titled with A until it is committed.
      String realmOrigName =
        ((RealmModel)realmModel.getOriginalObject()).getName();
      
      return rscBundle.getString("REALM_EDIT_HEADER") + " : "+realmOrigName;
    }
  }

  
  /**
   * Writes the realm's target name and type under the keys "target" and "type" in the shared
   * inter-page parameter map, replacing any earlier values.
   */
  private void setTargetNameAndTypeInIpmBean()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

    RealmModel realmModel = getModel();
    Map params = ipmBean.getParams();
    params.put("target", realmModel.getTargetName());
    params.put("type", realmModel.getTargetType());
    s_log.debug("setting target and type in ipm Bean");
  }

  /**
   * Gets the current target name and target type so that the
   * target context name can be displayed
   */
  public String getTargetContextTargetName(){
    String target=null;
    // getModel throws NullPointerException when no realm model is in page-flow scope; that case is
    // logged here and null is returned.
    try{
      target = getModel().getTargetName();
    }
    catch(NullPointerException npe){
      s_log.debug("Exception in getTargetContextTargetName"+npe);
    }
    return target;
  }

  public String getTargetContextTargetType(){
    String type=null;
    try{
      type = getModel().getTargetType();
    }
    catch(NullPointerException npe){
      s_log.debug("Exception in getTargetContextTargetType"+npe);
    }
    return type;
  }
  
  
  @Override
  public String doNext()
  {
    setGotoReviewPage(false);
    // Validation runs only at step 1 and only while creating; every other step goes straight to
    // the base train navigation.
    int stepNum=getCurrentStep();
    //Before proceeding to next step, do validations
    if(stepNum==1){
      RealmModel realmModel = getModel();
      ResourceBundle rscBundle =
          ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                   NLSUtil.getClientLocale());
      if(realmModel.isCreating()){
        // When a realm with this name already exists, a warning dialog is shown and null is
        // returned, so the train stays on the current step.
        if (RealmService.isAlreadyPresent(realmModel.getEMConnection(),
                                             realmModel.getName())){
          String msgId = rscBundle.getString("REALM_DUPLICATE_NAME_MSG");
          MessageFormat msgFmt = new MessageFormat(msgId);
          // The realm name is the single argument substituted into the bundle's duplicate-name
          // pattern.
          Object[] args = {realmModel.getName()};
          String msg1 = msgFmt.format(args);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "", msg1);
          return null;
        }
      }
    }
    return super.doNext();
  }
  
  
  
  
  /**
   * Skips the duplicate-name check in doNext and marks the move as a jump toward the review page.
   */
  public String doNextToReviewPage()
  {
    setGotoReviewPage(true);
    return super.doNext();
  }
  
  @Override
  public String doPrev()
  {
    setGotoReviewPage(false);
    return super.doPrev();
  }

  /**
   *  invoked on realm cancel button
   * @param actionEvent
   */
  public void processCancel(ActionEvent actionEvent)
  {
    // Cancel only stores the target context; the model is neither committed nor reset here.
    setTargetNameAndTypeInIpmBean();
  }

  /**
   *  invoked on realm submit button
   * @param actionEvent
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    RealmModel realmModel = getModel();

    // Stored before the commit, so the target parameters are in place whether the commit succeeds
    // or fails.
    setTargetNameAndTypeInIpmBean();
    s_log.debug("calling processSubmit");
    ResourceBundle rscBundle =
        ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                 NLSUtil.getClientLocale());
    try
    {
      realmModel.commit();
      
      // The creating flag is read after commit to choose between the created and edited
      // confirmation texts.
      if (realmModel.isCreating())
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "",
                                  rscBundle.getString("REALM_CREATED_MSG"),
                                  true);
      }
      else
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "",
                                  rscBundle.getString("REALM_EDITED_MSG"),
                                  true);
      }
    }

    catch (Exception e)
    {
      s_log.debug("Exception during create Realm" + e);
      // An exception with no message is shown by its class name.
      String error = e.getMessage() == null ? e.toString() : e.getMessage();

      String err;
      // Error codes are tested in order and the first match wins; for example, text containing
      // "ORA-47240" becomes the duplicate-name message formatted with the realm name, while text
      // matching none of the codes is shown unchanged.
      if (error.contains("ORA-47240"))
      {
        String msgId = rscBundle.getString("REALM_DUPLICATE_NAME_MSG");
        MessageFormat msgFmt =
          new MessageFormat(msgId, NLSUtil.getClientLocale());
        Object[] args = { realmModel.getName() };
        err = msgFmt.format(args);
      }

      else if (error.contains("ORA-47951"))
      {
        err = rscBundle.getString("REALM_NAME_INVALID_ERR");
      }
      else  if(error.contains("ORA-47426")){
          err=  rscBundle.getString("CMDRULE_REALM_ASSOCIATED_WITH_PARENT");
      }
      else
      {
        err = error;
      }
      // The same localized text is used as both the summary and the detail of the error message.
      LocalizedMessage msg = new LocalizedMessage(err);
      addMessage(FacesMessage.SEVERITY_ERROR, msg.getLocalizedMessage(),
                 msg.getLocalizedMessage());
    }

  }

  /**
   * Get Model corresponding to the realm being created/edited
   * @return
   */
  public RealmModel getModel()
  {
    // Looked up again on every call; the debug log below dereferences the model, so a missing
    // model raises NullPointerException here, which the target-context getters catch.
    RealmModel realmModel =
      (RealmModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_realm_model}",
                                             RealmModel.class);
    s_log.debug("getting realmModel in RealmViewBean - " + realmModel);
    s_log.debug("connection is rulesetModel is - " +
                realmModel.getEMConnection(realmModel.getTargetName(),
                                               realmModel.getTargetType()));
    return realmModel;
  }

  /**
   * Get the pageModel instance of realm
   * @return
   */
  public RealmPageModel getPageModel()
  {
    // Unlike getModel, nothing here dereferences the result, so a missing page model is returned
    // as null.
    RealmPageModel realmPageModel =
      (RealmPageModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_realm_page_model}",
                                                 RealmPageModel.class);
    s_log.debug("getting realmPageModel in RealmViewBean - " + realmPageModel);
    return realmPageModel;
  }


  public void process_returnPopupForObjectOwnerLov(ReturnPopupEvent returnPopupEvent)
  {
    RealmPageModel realmPageModel = getPageModel();
    // Selection is cast to ObjectOwnerModel; a null selection makes getUsername throw
    // NullPointerException, and a selection of another type throws ClassCastException.
    Object selection =
      ((EMLovModel)realmPageModel.getObjectOwnerLovModel()).getSelection();
    // Writes into the secured object that addSecuredObjectPopupFetchListener placed on the page
    // model.
    realmPageModel.getSelectedSecuredObject().setOwner(((ObjectOwnerModel)selection).getUsername());
  }


  public void process_returnPopupForObjectTypeLov(ReturnPopupEvent returnPopupEvent)
  {
    RealmPageModel realmPageModel = getPageModel();
    Object selection =
      ((EMLovModel)realmPageModel.getObjectTypeLovModel()).getSelection();
    // Stores the code's value, not the model itself, as the object type.
    realmPageModel.getSelectedSecuredObject().setObjectType(((DVCodeModel)selection).getValue());
  }

  public void remove_realmSecObj(ActionEvent actionEvent)
  {
    // Phase one collects the row data of every selected row; removal happens afterwards so that
    // removing entries does not disturb how the table is read.
    RichTable realmSecObjTable = getRealmSecObjTable();
    s_log.debug("Finding component rulesAssociatedTable and found " +
        realmSecObjTable);

    List<RealmSecuredObjectModel> selObjs =
      new ArrayList<RealmSecuredObjectModel>();
    RealmSecuredObjectModel selObj = null;
    if (realmSecObjTable != null)
    {
      RowKeySet rowKeySet = realmSecObjTable.getSelectedRowKeys();
      s_log.debug("selected rowKeySet is" + rowKeySet);
      if (rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          {
            if (rowKey != null)
            {
              // setRowKey positions the table so that getRowData returns that row's object.
              realmSecObjTable.setRowKey(rowKey);
              selObj =
                  (RealmSecuredObjectModel)realmSecObjTable.getRowData();
              selObjs.add(selObj);
            }
          }
        }
        // Selection is cleared so that no removed row stays selected.
        rowKeySet.clear();

      }

    }
    RealmModel realmModel = getModel();
    // Entries are matched by equals against the list returned by
    // getExistingListOfRealmSecuredObjects, not by identity.
    List<RealmSecuredObjectModel> existingListRealmSecObj =
      realmModel.getExistingListOfRealmSecuredObjects();
    
    for (int j = 0;j < selObjs.size();j++)
    {
      selObj = selObjs.get(j);
      for (int i = 0;i < existingListRealmSecObj.size();i++)
      {
        RealmSecuredObjectModel realmSecobj =
          existingListRealmSecObj.get(i);
        if (realmSecobj.equals(selObj))
        {
          existingListRealmSecObj.remove(i);

        }
      }
    }
    
  }


  public void setRealmSecObjTable(RichTable realmSecObjTable)
  {
    this.realmSecObjTable = realmSecObjTable;
  }


  public RichTable getRealmSecObjTable()
  {
    return realmSecObjTable;
  }

  public void process_returnPopupForAuthGranteeLov(ReturnPopupEvent returnPopupEvent)
  {
    RealmPageModel realmPageModel = getPageModel();
    Object selection =
      ((EMLovModel)realmPageModel.getAuthGranteeLovModel()).getSelection();
    // Stores the grantee name in the authorization that addAuthorizationPopupFetchListener placed
    // on the page model.
    realmPageModel.getSelectedAuthModel().setGrantee(((GranteeModel)selection).getGranteeName());
  }

  public void process_returnPopupForAuthRulesetLov(ReturnPopupEvent returnPopupEvent)
  {
    RealmPageModel realmPageModel = getPageModel();
    Object selection =
      ((EMLovModel)realmPageModel.getAuthRulesetLovModel()).getSelection();
    // Stores the rule set name, taken from the selected RulesetModel, in the authorization being
    // added or edited.
    realmPageModel.getSelectedAuthModel().setAuthRuleSetName(((RulesetModel)selection).getName());
  }


  public void setRealmAuthTable(RichTable realmAuthTable)
  {
    this.realmAuthTable = realmAuthTable;
  }


  public RichTable getRealmAuthTable()
  {
    return realmAuthTable;
  }
  
  /**
   * Same two-phase pattern as remove_realmSecObj: collect the selected rows, clear the selection,
   * then remove equal entries from getExistingListOfRealmAuths.
   */
  public void remove_realm_auth_listener(ActionEvent actionEvent){
    RichTable realmAuthTable = getRealmAuthTable();
    s_log.debug("Finding component realmAuthTable and found " +realmAuthTable);

    List<RealmAuthModel> selObjs =
      new ArrayList<RealmAuthModel>();
    RealmAuthModel selObj = null;
    if (realmAuthTable != null){
      RowKeySet rowKeySet = realmAuthTable.getSelectedRowKeys();
      s_log.debug("selected rowKeySet is" + rowKeySet);
      if (rowKeySet != null){
        Iterator it = rowKeySet.iterator();
        while (it.hasNext()){
          Object rowKey = it.next();
          {
            if (rowKey != null)
            {
              realmAuthTable.setRowKey(rowKey);
              selObj =
                  (RealmAuthModel)realmAuthTable.getRowData();
              selObjs.add(selObj);
            }
          }
        }
        rowKeySet.clear();

      }

    }
    RealmModel realmModel = getModel();
    List<RealmAuthModel> existingListRealmAuth =
      realmModel.getExistingListOfRealmAuths();
    
    for (int j = 0;j < selObjs.size();j++)
    {
      selObj = selObjs.get(j);
      for (int i = 0;i < existingListRealmAuth.size();i++)
      {
        RealmAuthModel realmAuthobj =
          existingListRealmAuth.get(i);
        if (realmAuthobj.equals(selObj))
        {
          existingListRealmAuth.remove(i);

        }
      }
    }

  }


  public void setGotoReviewPage(boolean gotoReviewPage)
  {
    this.gotoReviewPage = gotoReviewPage;
  }


  public boolean isGotoReviewPage()
  {
    return gotoReviewPage;
  }

  /**
   * Does nothing; row selection is read later from the bound tables by the remove and popup
   * handlers.
   */
  public void processSelection(SelectionEvent selectionEvent){ }
  
  /**
   * Runs before the authorization popup opens; the popup source is compared with two fixed client
   * ids, and any other source leaves the previous selected model and title unchanged.
   */
  public void addAuthorizationPopupFetchListener(PopupFetchEvent popupFetchEvent){
    String launchSourceClientId = popupFetchEvent .getLaunchSourceClientId();
    String ADD_IDENTITY_BUTTON_CLIENT_ID = "emT:pc1:ctb1";
    String EDIT_IDENTITY_BUTTON_CLIENT_ID ="emT:pc1:ctb2";
    RealmPageModel realmPageModel =getPageModel();
    ResourceBundle rscBundle =
        ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                 NLSUtil.getClientLocale());
   
    if (launchSourceClientId.equals(ADD_IDENTITY_BUTTON_CLIENT_ID)) {
      // Add authorization popup clicked. So set title
      realmPageModel.setSelectedAuthModel(new RealmAuthModel(getModel(), "", 0L,""));
      realmPageModel.setAuthorizationPopupTitle(rscBundle.getString("REALM_AUTH_ADD_AUTHS_BUTTON_TEXT"));
    }
    if (launchSourceClientId.equals(EDIT_IDENTITY_BUTTON_CLIENT_ID))
    {
      RichTable realmAuthTable = getRealmAuthTable();
      realmPageModel.setAuthorizationPopupTitle(rscBundle.getString("REALM_AUTH_EDIT_AUTHS_BUTTON_TEXT"));
      // Blank default, so the edit popup still has a model when no row is selected.
      realmPageModel.setSelectedAuthModel(new RealmAuthModel(getModel(), "", 0L,""));
      RealmAuthModel selObj = null;
      if (realmAuthTable != null){
        RowKeySet rowKeySet = realmAuthTable.getSelectedRowKeys();
        s_log.debug("selected rowKeySet is" + rowKeySet);
        if (rowKeySet != null){
          Iterator it = rowKeySet.iterator();
          while (it.hasNext()){
            Object rowKey = it.next();
            {
              if (rowKey != null)
              {
                realmAuthTable.setRowKey(rowKey);
                selObj =(RealmAuthModel)realmAuthTable.getRowData();
                // Only the first non-null selected row is edited; any further selected rows are
                // ignored.
                break;
              }
            }
          }
          if (selObj != null){
            // Reattaches the row to the current realm model before it becomes the popup's selected
            // model.
            selObj.setParentRealmObject(getModel());
            realmPageModel.setSelectedAuthModel(selObj);
          }
        }
      }
    }
  }

  public void addSecuredObjectPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    String launchSourceClientId = popupFetchEvent .getLaunchSourceClientId();
    String ADD_IDENTITY_BUTTON_CLIENT_ID = "emT:pc1:ctb2";
    String EDIT_IDENTITY_BUTTON_CLIENT_ID ="emT:pc1:ctb3";
    RealmPageModel realmPageModel =getPageModel();
    getModel();
    ResourceBundle rscBundle =
        ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                 NLSUtil.getClientLocale());
    
    if (launchSourceClientId.equals(ADD_IDENTITY_BUTTON_CLIENT_ID)) {
      // New secured objects start with an empty first value and "%" for the two remaining fields.
      realmPageModel.setSelectedSecuredObject(new RealmSecuredObjectModel(getModel(), "", "%", "%"));
      
      realmPageModel.setSecuredObjectPopupTitle(rscBundle.getString("ADD_SEC_OBJ_DIALOG_HEADER"));
    }
    if (launchSourceClientId.equals(EDIT_IDENTITY_BUTTON_CLIENT_ID)){
      RichTable realmSecObjTable = getRealmSecObjTable();
      // Blank default, used when no row of the secured-objects table is selected.
      realmPageModel.setSelectedSecuredObject(new RealmSecuredObjectModel(getModel(), "", "%", "%"));
      realmPageModel.setSecuredObjectPopupTitle(rscBundle.getString("EDIT_SEC_OBJ_DIALOG_HEADER"));
      RealmSecuredObjectModel selObj = null;
      if (realmSecObjTable != null)
      {
        RowKeySet rowKeySet = realmSecObjTable.getSelectedRowKeys();
        if (rowKeySet != null)
        {
          Iterator it = rowKeySet.iterator();
          while (it.hasNext())
          {
            Object rowKey = it.next();
            {
              if (rowKey != null)
              {
                realmSecObjTable.setRowKey(rowKey);
                selObj =
                    (RealmSecuredObjectModel)realmSecObjTable.getRowData();
                // Only the first selected row is used.
                break;
              }
            }
          }
          if (selObj != null)
          {
            
            // The row object itself becomes the selected model, so edits in the popup act on the
            // object the table shows; its parent is not reassigned here.
            realmPageModel.setSelectedSecuredObject(selObj);
          }
          
        }

      }
    }
  
  }

  
}
