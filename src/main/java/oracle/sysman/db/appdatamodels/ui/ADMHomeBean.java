/*
 * Backs the page that lists application data models. It reads the selected row of the data-model
 * table through the bound hierarchical binding and turns that row's Flags, StatusInternal, NumApps
 * and TargetName attributes into enable and render flags for the menu items. It also handles
 * dialog, return, selection, poll and client events. A delete runs the Delete binding for each
 * selected row, removes that row's grants and then commits once. A return from the grant and
 * revoke selectors calls MaskingUtils and then requeries the iterator. Access policies for the
 * selected model are cached in accessArray and reset whenever the selection or the grants change.
 * Three nested map subclasses work out the job status text, the verification text and the icon
 * path when a page expression looks up a key in them.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.model.view.ADMDefinitionVORowImpl;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ADMHomeBean
{
  /**
   * One logger is shared by every instance; the fine-level messages that build strings are guarded
   * by isFineEnabled so they cost nothing when fine logging is off.
   */
  private static Logger m_log = Logger.getLogger(ADMHomeBean.class);

  private String exportFilename;

  /**
   * Created lazily by getProgressIndicator with a range of 0 to 100 and advanced by pollListener;
   * while it is still null, poll events do nothing.
   */
  private BoundedRangeModel progressIndicator;

  /**
   * Passed, together with the url sent by the client, to ADMUiUtils.getUrlToInvoke in
   * handleDiagramNavigation.
   */
  private String target;
  private String type;

  /**
   * Navigation outcome returned by buttonAction. createUpgradeJobListener sets it, and clears it
   * to null when privileges are missing, so the listener must run before the action is evaluated
   * (as JSF does for action listeners).
   */
  private String buttonAction;

  /**
   * Privilege names handed to MaskingUtils.grantPriv and revokePriv, and matched against the
   * privilege lists of the access policies.
   */
  public static final String ADM_OPERATOR_PRIV = "ADM_OPERATOR";
  public static final String ADM_DESIGNER_PRIV = "ADM_DESIGNER";
  /**
   * Object type key used with EMAccessPolicyManager.getPoliciesForObject to load the policies of
   * one data model.
   */
  public static final String APPLICATION_DATA_MODELS = "APPLICATION_DATA_MODELS";

  /**
   * Guards isRenderSenColTypes so the licence count query runs at most once per bean instance; the
   * flag is set before the query, so a failed query is not retried and renderSenColTypes stays
   * false.
   */
  private boolean renderSenColTypesSQLExecuted = false;
  private boolean renderSenColTypes = false;
  /**
   * Cached access policies of the selected model. The cache is not keyed by guid, so it is valid
   * only for the guid it was loaded with; selectionListener and the grant/revoke branch of
   * returnListener set it back to null.
   */
  private EMAccessPolicy[] accessArray = null;

  /**
   * Returns the ADM Overview "Show Details" component object handle
   */
  public RichShowDetail getShowDetailForOverview()
  {
    return (RichShowDetail) AdfUtil.findComponent("emT:sd1");
  }

  /**
   * Looks up the data-model table by its client id. The selection checks test the result for null
   * before using it.
   */
  private RichTable getAdmTableComponent()
  {
    return (RichTable) AdfUtil.findComponent("emT:pc1:t1");
  }

  /**
   * Dialog event handler for ADM actions
   * 
   * @param dialogEvent DialogEvent
   */
  public void dialogListener(DialogEvent dialogEvent)
  {
    // A component without an id is ignored completely, so even the selection is not cleared.
    String id = dialogEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }
    // =========================================================================
    // Handle the dialogEvent for deleting ADMs
    // =========================================================================
    RichTable admTable = getAdmTableComponent();
    // Only the yes outcome of a dialog whose id contains dlgDelete deletes rows; every other
    // outcome goes straight to clearing the selection and refreshing the table.
    if (id.contains("dlgDelete") && dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      JUCtrlHierBinding iterBinding = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMDefinitionVI");

      // Get the row set iterator of tree-like view object
      RowIterator iter = iterBinding.getRowIterator();

      // Set rks to contain the selected rowKeys
      RowKeySet rks = admTable.getSelectedRowKeys();

      // Create iterator for selected row keys
      Iterator rowkeyiter = rks.iterator();

      // Each selected row key is handled in turn: its row is made current, because the Delete
      // binding works on the iterator's current row.
      while (rowkeyiter.hasNext())
      {
        // Get the next selected row key
        java.util.List<Key> rowkey = (java.util.List<Key>) rowkeyiter.next();

        // Set the current iterator row to one associated with
        // this row key
        iter.setCurrentRow(iter.getRow(rowkey.get(0)));
        // The guid is read before Delete runs, so removeADMGrants still has it after the row is
        // gone.
        String ddrmGuid = getSelectedADMGuid();
        AdfUtil.invokeEL("#{bindings.Delete.execute}");

        ADMSQLBean.removeADMGrants(ddrmGuid);
      }

      // Commit runs once, after every selected row has been deleted, so all the removals are saved
      // together.
      AdfUtil.invokeEL("#{bindings.Commit.execute}");

    }

    // The selection is cleared for every outcome, so stale keys cannot keep menu items enabled
    // after the dialog closes.
    if ((admTable != null) && (admTable.getSelectedRowKeys() != null))
    {
      admTable.getSelectedRowKeys().clear();
    }

    AdfUtil.addPartialTarget("emT:pc1:t1");
  }

  /**
   * Besides requiring exactly one selected row, this rejects a locked model (see
   * isSelectedADMLocked). The grant and revoke render checks depend on it.
   */
  public boolean isOneRowSelected()
  {
    RichTable admTable = getAdmTableComponent();
    // Only one row must be selected to enable the
    // Edit/Export/Delete menu items
    if ((admTable != null) && (admTable.getRowCount() > 0) && (admTable.getSelectedRowKeys().size() == 1)
        && !isSelectedADMLocked())
    {
      return true;
    }
    return false;
  }

  /**
   * Accepts any selection size of one or more and, unlike isOneRowSelected, does not check whether
   * a model is locked.
   */
  public boolean isOneOrMoreRowsSelected()
  {
    RichTable admTable = getAdmTableComponent();
    // One or more rows must be selected to enable context menu item
    if ((admTable != null) && (admTable.getRowCount() > 0) && (admTable.getSelectedRowKeys().size() >= 1))
    {
      return true;
    }

    return false;
  }

  /**
   * Return listener for the create, import and grant/revoke dialogs
   * 
   * @param returnEvent
   */
  public void returnListener(ReturnEvent returnEvent)
  {
    String id = returnEvent.getComponent().getId();
    if (id.equals("cmiCreate") || id.equals("ctbCreate"))
    {
      // get parameters returned from task flow
      Map<Object, Object> params = returnEvent.getReturnParameters();

      // The task flow returns "yes" or "no". Any other value, including null, does nothing here
      // apart from the common refresh at the end.
      String jobSubmitted = (String) params.get("jobSubmitted");
      // Users may have to wait for the metadata collection job
      // to have completed before discovered constraints are found
      if ("yes".equals(jobSubmitted))
      {
        // The job is submitted. Do not use progress indicator.
        // Just show the information message with job link.
        String jobName = (String) params.get("jobName");
        String admName = (String) params.get("admName");
        String executionId = null;
        // If the lookup fails, the failure is logged only at fine level, and executionId stays
        // null when it is passed to getJobLink.
        try
        {
          executionId = ADMSQLBean.getMDCollExecutionId(admName);
        }
        catch (Exception e)
        {
          if (m_log.isFineEnabled())
            m_log.fine("Exception getting job execution id", e);
        }

        // The job name is upper-cased using the user's locale before it is put into the message
        // text.
        String ucJobName = jobName.toUpperCase(EMExecutionContext.getExecutionContext().getLocale());
        String url = ADMUiUtils.getJobLink(executionId);
        String msg = ADMUiUtils.getMessage("METADATA_COLL_JOB_SUBMITTED", ucJobName, url);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
      }
      else if ("no".equals(jobSubmitted))
      {
        // nothing to do
      }
    }
    else if (id.equals("cmiImport"))
    {
      Map<Object, Object> params = returnEvent.getReturnParameters();
      // On import, the jobSubmitted parameter carries message text rather than yes or no; it is
      // shown as a warning only when it is non-empty.
      String importMsg = (String) params.get("jobSubmitted");
      if ((importMsg != null) && (importMsg.length() > 0))
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "summary", importMsg);
      }
    }
    else if(("admGrantDesigner".equals(id)) ||
            ("admGrantOperator".equals(id))  ||
            ("admRevokeDesigner".equals(id)) ||
            ("admRevokeOperator".equals(id))
    )
    {
      try {
        // If the bean or its principal list is null, no privilege is changed, but accessArray is
        // still reset below.
        UserRoleSelectorBean bean = (UserRoleSelectorBean)returnEvent.getReturnValue();
        if(bean != null){
          List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
          if(principals != null){
            Set<String> admIds    = new HashSet<String>();
            // Only the guid of the single selected model is granted or revoked.
            admIds.add(getSelectedADMGuid());
    
            // Collecting the names into a set drops duplicate principal names before they are
            // passed on.
            Set<String> grantees  = new HashSet<String>();
            for(EMUserRolePrincipal principal: principals){
                grantees.add(principal.getPrincipalName());
            }
            
            // The component id picks both the privilege and whether it is granted or revoked; the
            // confirmation message is shown after whichever branch ran.
            if ("admGrantDesigner".equals(id))
              MaskingUtils.grantPriv(admIds, grantees, ADM_DESIGNER_PRIV);
            else if ("admGrantOperator".equals(id))
              MaskingUtils.grantPriv(admIds, grantees, ADM_OPERATOR_PRIV);
            else if ("admRevokeDesigner".equals(id))
              MaskingUtils.revokePriv(admIds,grantees, ADM_DESIGNER_PRIV);
            else if ("admRevokeOperator".equals(id))
              MaskingUtils.revokePriv(admIds,grantees, ADM_OPERATOR_PRIV);
            String msg = ADMUiUtils.getMessage("PRIVILEGES_UPDATED_SUCCESSFULLY");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg);
          }
        }
        // Resetting the cache makes the revoke checks and the grantee lists read the policies
        // again after the change.
        accessArray = null;
      } catch(SQLException sqle)
      {
        m_log.severe("Exception updating privileges:", sqle);
        Object[] msgParams = new Object[] {  };
        String msg = ADMUiUtils.getMessage("INTERNAL_ERROR_CHECK_LOG_FILES");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      }
    }
    // After every return event the selection is cleared and the rows are requeried, so new,
    // imported or changed models show up.
    RichTable admTable = getAdmTableComponent();
    // Make sure that the currently selected rows are not retained
    if ((admTable != null) && (admTable.getSelectedRowKeys() != null))
    {
      admTable.getSelectedRowKeys().clear();
    }
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = ((DCBindingContainer) bindings).findIteratorBinding("ADMDefinitionVIIterator");
    // invalidateCache before executeQuery forces the rows to be fetched again instead of reusing
    // the cached rows.
    iter.invalidateCache();
    iter.executeQuery();

    // The hierarchical binding behind the table is requeried as well, so the table's collection
    // model matches the fresh iterator rows.
    JUCtrlHierBinding iterBinding = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMDefinitionVI");
    iterBinding.executeQuery();
    AdfUtil.addPartialTarget("emT:pc1");
  }

  public void setExportFilename(String exportFilename)
  {
    this.exportFilename = exportFilename;
  }

  /**
   * The name comes from the selected row's Name attribute plus ".xml"; for example, Name "HR"
   * gives "HR.xml". This needs a selected row.
   */
  public String getExportFilename()
  {
    return getSelectedADMName() + ".xml";
  }

  @SuppressWarnings("unchecked")
  private String getSelectedADMName()
  {
    // The starting value is always overwritten by the attribute, so a row must be selected when
    // this is called.
    String admName = "AppDataModel";
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) getAdmTableComponent().getSelectedRowData();
    admName = (String) node.getAttribute("Name");
    return admName;
  }

  @SuppressWarnings("unchecked")
  private Integer getSelectedADMId()
  {
    // The starting value is always overwritten by DdrmId; exportADM unboxes the result into an
    // int.
    Integer admId = new Integer(0);
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) getAdmTableComponent().getSelectedRowData();
    admId = (Integer) node.getAttribute("DdrmId");
    return admId;
  }

  @SuppressWarnings("unchecked")
  private String getSelectedADMGuid()
  {
    String admGuid = "AppDataModel";
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) getAdmTableComponent().getSelectedRowData();
    // toString lets the DdrmGuid attribute be of any type, but the attribute must not be null.
    admGuid = node.getAttribute("DdrmGuid").toString();
    return admGuid;
  }

  /**
   * Reads the iterator's current row, not the table selection; selectionListener's makeCurrent
   * call keeps the two the same.
   */
  private String getSelectedADMTargetName()
  {
    JUIteratorBinding it = (JUIteratorBinding) ADMUiUtils.getIterator("ADMDefinitionVIIterator");
    ADMDefinitionVORowImpl row = (ADMDefinitionVORowImpl) it.getCurrentRow();
    return row.getTargetName();
  }

  private String getSelectedADMTargetType()
  {
    JUIteratorBinding it = (JUIteratorBinding) ADMUiUtils.getIterator("ADMDefinitionVIIterator");
    ADMDefinitionVORowImpl row = (ADMDefinitionVORowImpl) it.getCurrentRow();
    return row.getTargetType();
  }

  @SuppressWarnings("unchecked")
  private boolean isSelectedADMLocked()
  {
    // The model counts as locked unless no row is selected or StatusInternal is null, 4 or 5. For
    // example, status 4 means not locked, and status 2 means locked.
    boolean admLocked = true;

    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) getAdmTableComponent().getSelectedRowData();
    if (node == null)
    {
      admLocked = false;
    }
    else{
      Integer statusInternal = (Integer) node.getAttribute("StatusInternal");
      if ((statusInternal == null) || (statusInternal == 4) || (statusInternal == 5))
      {
        admLocked = false;
      }
    }
    return admLocked;
  }

  /**
   * Streams the selected model as XML to the given output stream using a repository connection.
   * Errors inside the try are logged and shown as a dialog rather than thrown.
   */
  public void exportADM(FacesContext facesContext, OutputStream os)
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("Exporting: " + getSelectedADMName());
    }
    // The id is read and unboxed before the try block, so a failure here is not caught by the
    // error dialog below.
    int ddrm_id = getSelectedADMId();
    try
    {
      Connection reposConn = ADMSQLBean.getRepositoryConnection();
      oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.exportADM(reposConn, ddrm_id, os);
    }
    catch (Exception e)
    {
      m_log.severe("Error while exporting: ", e);
      String msg = ADMUiUtils.getMessage("INTERNAL_ERROR_CHECK_LOG_FILES");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
  }

  public String getDeleteDialogType()
  {
    // When the table "t3" has rows, the dialog offers only cancel; the same row count picks the
    // dependents message in getDeleteADMQuestion.
    RichTable table = (RichTable) AdfUtil.findComponent("t3");
    if (table.getRowCount() > 0)
    {
      return "cancel";
    }
    return "yesNo";
  }

  public String getDeleteADMQuestion()
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    // The bundle is looked up on each call using the current user's locale.
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.appdatamodels.ui.DbAppdatamodelsUiMsg", locale);

    Object[] msgParams = new Object[] { getSelectedADMName() };

    RichTable table = (RichTable) AdfUtil.findComponent("t3");
    if (table.getRowCount() > 0)
    {
      // The selected model's name fills placeholder {0} of whichever message is chosen.
      return MessageFormat.format(bundle.getString("ADM_HAS_DEPENDENTS"), msgParams);
    }

    return MessageFormat.format(bundle.getString("ARE_YOU_SURE_DELETE_ADM"), msgParams);
  }

  public void setProgressIndicator(BoundedRangeModel progressIndicator)
  {
  }

  public BoundedRangeModel getProgressIndicator()
  {
    if (this.progressIndicator == null)
    {
      this.progressIndicator = new DefaultBoundedRangeModel(0, 100);
    }
    return this.progressIndicator;
  }

  public void pollListener(PollEvent pollEvent)
  {
    if (this.progressIndicator != null)
    {
      // Each poll adds 25. Starting from 0, four polls reach 100 (25, 50, 75, 100), and the fifth
      // poll sees 100 and closes the dialog.
      long currValue = ((DefaultBoundedRangeModel) this.progressIndicator).getValue();
      if (currValue < 100)
      {
        ((DefaultBoundedRangeModel) this.progressIndicator).setValue(currValue + 25);
      }
      else
      {
        // Returning from the dialog with null values gives the caller no return value or
        // parameters.
        AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
      }

    }
  }

  /**
   * ActionListener for creating an upgrade job
   * 
   * @param actionEvent
   */
  public void createUpgradeJobListener(ActionEvent actionEvent)
  {
    // The outcome is set first and cleared only when the target's job privilege check fails, so
    // without that privilege the button does not navigate.
    this.buttonAction = "dialog:goto-admupgradeschedule";

    if (!ADMUiUtils.hasPrivsToSubmitEMJob(getSelectedADMTargetName(), getSelectedADMTargetType()))
    {
      String msg = ADMUiUtils.getMessage("NO_PRIVS_TO_CREATE_UPGRADE_JOB");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      this.buttonAction = null;
    }

  } // createUpgradeJobListener

  /**
   * Used as the button's action method; it returns null when createUpgradeJobListener refused,
   * which keeps the user on the page.
   */
  public String buttonAction()
  {
    return this.buttonAction;
  }

  private CVCalculatorJobStatus cvJobStatus = new CVCalculatorJobStatus();

  public CVCalculatorJobStatus getJobStatusCellValue()
  {
    return cvJobStatus;
  }

  /**
   * A map that a page expression queries by status number. get turns an Integer key into localized
   * text through Status.get; a null or non-Integer key gives an empty string. Entries put into the
   * map are ignored by get.
   */
  public static class CVCalculatorJobStatus 
  extends HashMap<Object,Object>
  {
      private static final long serialVersionUID = 1L;

      @Override
      public Object get(Object key)
      {
        if((key == null) || !(key instanceof Integer)){
            return "";
        }

        // The text is rendered in the locale of the current execution context.
        Status statusInternal = Status.get((Integer)key);
                return statusInternal.getString(EMExecutionContext.getExecutionContext().getLocale());
      }
    
  } // CVCalculatorJobStatus

  /**
   * Called after the associate-database task flow: clears the selection and requeries the
   * hierarchical binding so the changed association shows up.
   */
  public void afterAssocDBTaskFlow()
  {
    // Make sure that the currently selected rows are not retained
     RichTable admTable = getAdmTableComponent();
     if((admTable != null) && (admTable.getSelectedRowKeys() != null))
       {
       admTable.getSelectedRowKeys().clear();
       }

    JUCtrlHierBinding iterBinding;
    iterBinding = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMDefinitionVI");
    iterBinding.executeQuery();
    AdfUtil.addPartialTarget("emT:pc1:t1");
  }

  /**
   * The basic selection test used by the enable checks: exactly one selected row in a non-empty
   * table, with no lock or privilege test.
   */
  private boolean isOneADMRowSelected()
  {
    boolean oneRowSelected = false;
    RichTable admTable = getAdmTableComponent();
    if ((admTable != null) && (admTable.getRowCount() > 0) && (admTable.getSelectedRowKeys().size() == 1))
    {
      oneRowSelected = true;
    }
    return oneRowSelected;
  } //isOneADMRowSelected


  /**
   * Edit needs every condition of export plus the designer privilege on the selected model.
   */
  public boolean isEnableEdit()
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("-----> isEnableEdit?");
    }
    boolean enableEdit = false;
    enableEdit = isEnableExport() && ADMUiUtils.hasDesignerPrivilege(getSelectedADMGuid());
    return enableEdit;
  } //isEnableEdit

  /**
   * The checks run in sequence and each later one runs only if the earlier one passed. For
   * example, one selected row with StatusInternal 4, Flags 0 and TargetName "DB1" enables export;
   * Flags 1 makes isEnableUpgrade true and turns export off.
   */
  public boolean isEnableExport()
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("-----> isEnableExport?");
    }
    boolean enableExport = false;
    boolean oneRowSelected = false;
    boolean nonVerifyJobRunning = false;
    boolean verifyJobRunning = false;
    boolean isUpgradeNeeded = false;
    boolean hasSourceTarget = false;

    oneRowSelected = isOneADMRowSelected();
    if (oneRowSelected)
    {
      nonVerifyJobRunning = isNonVerifyJobRunning();
      if (!nonVerifyJobRunning)
      {
        verifyJobRunning = isVerifyJobRunning();
        if (!verifyJobRunning)
        {
          // This depends on isEnableUpgrade, which also requires the designer privilege; without
          // that privilege it returns false, so this step does not block export.
          isUpgradeNeeded = isEnableUpgrade();
          if (!isUpgradeNeeded)
          {
            hasSourceTarget = hasSourceTarget();
            if (hasSourceTarget)
            {
              enableExport = true;
            }
          }
        }
      }
    }

    // getSelectedADMName is called only when one row is selected, because it needs selected row
    // data.
    if (m_log.isFineEnabled())
    {
    m_log.fine("oneRowSelected?/admName: "
        + oneRowSelected
        + "/"
        + (oneRowSelected ? getSelectedADMName() : null));
    m_log.fine("nonVerifyJobRunning? " + nonVerifyJobRunning);
    m_log.fine("verifyJobRunning? " + verifyJobRunning);
    m_log.fine("isUpgradeNeeded? " + isUpgradeNeeded);
    m_log.fine("hasSourceTarget? " + hasSourceTarget);
    m_log.fine("-----> isEnableExport? " + enableExport);
    }

    return enableExport;
  } //isEnableExport

  /**
   * Open requires one selected row with no job running, and no privilege.
   */
  public boolean isEnableOpen()
  {
    boolean enableOpen = false;
    if (isOneADMRowSelected() && !isNonVerifyJobRunning() && !isVerifyJobRunning())
    {
      enableOpen = true;
    }
    return enableOpen;
  } //isEnableOpen

  /**
   * Delete adds the designer privilege to the conditions for open.
   */
  public boolean isEnableDelete()
  {
    boolean enableDelete = false;
    if (isOneADMRowSelected() && !isNonVerifyJobRunning() && !isVerifyJobRunning() 
      && ADMUiUtils.hasDesignerPrivilege(getSelectedADMGuid()))
    {
      enableDelete = true;
    }
    return enableDelete;
  } //isEnableDelete

  /**
   * Associating a database also requires that no upgrade is pending and that the model has at
   * least one application.
   */
  public boolean isEnableAssocDb()
  {
    boolean enableAssocDb = false;
    if (isOneADMRowSelected() && !isNonVerifyJobRunning()
      && !isVerifyJobRunning() 
      && !isEnableUpgrade() 
      && ADMUiUtils.hasDesignerPrivilege(getSelectedADMGuid()) 
      && hasOneOrMoreApplications())
    {
      enableAssocDb = true;
    }
    return enableAssocDb;
  } //isEnableAssocDb

  /**
   * The TSDP item needs every condition for associating a database, and also a database version of
   * 12 or later for the selected model's target; the version is fetched only when those conditions
   * pass.
   */
  public boolean isEnableTsdp()
  {
    boolean tsdpMenuEnable = false;
    if (isEnableAssocDb())
    {
      tsdpMenuEnable = ADMUiUtils.isDbVersionGte12(
         ADMUiUtils.getDatabaseVersion(getSelectedADMTargetName(), getSelectedADMTargetType()));
    }
    return tsdpMenuEnable;
  } //isEnableTsdp

  /**
   * Verify requires one selected row, no non-verify job running, no pending upgrade, the designer
   * privilege, at least one application and a source target.
   */
  public boolean isEnableVerify()
  {
    boolean enableVerify = false;
    if (isOneADMRowSelected() && !isNonVerifyJobRunning()
      && !isEnableUpgrade()
      && ADMUiUtils.hasDesignerPrivilege(getSelectedADMGuid()) 
      && hasOneOrMoreApplications()
      && hasSourceTarget())
      
    {
      enableVerify = true;
    }
    return enableVerify;
  } //isEnableVerify

  /**
   * Upgrade is offered only with one selected row, the designer privilege, Flags equal to 1, and
   * StatusInternal null, 4 or 5. Any exception from the lookups or casts leaves the result false.
   */
  public boolean isEnableUpgrade()
  {
    boolean enableUpgrade = false;
    try
    {
      RichTable admTable = getAdmTableComponent();
      if ((admTable != null) && (admTable.getRowCount() > 0) && (admTable.getSelectedRowKeys().size() == 1) && ADMUiUtils.hasDesignerPrivilege(getSelectedADMGuid()) )
      {
        @SuppressWarnings("unchecked")
        JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) admTable.getSelectedRowData();
        Integer flags = (Integer) node.getAttribute("Flags");
        Integer status = (Integer) node.getAttribute("StatusInternal");
        // ADM needs to be upgraded when flag value is 1 and
        // the status is 4, 5 or null
        if (((flags != null) && (flags == 1))
            && ((status == null) || ((status != null) && ((status == 4) || (status == 5)))))
        {
          enableUpgrade = true;
        }
      }
    }
    catch (Exception e)
    {
        m_log.fine("Exception ignored", e);
      /* ignored */
    }
    return enableUpgrade;
  } //isEnableUpgrade

  /**
   * True when the selected row's NumApps is 1 or more; a null NumApps or any exception gives
   * false.
   */
  private boolean hasOneOrMoreApplications()
  {
    boolean atLeastOneApplication = false;
    try
    {
      RichTable admTable = getAdmTableComponent();
      if ((admTable != null) && (admTable.getRowCount() > 0) && (admTable.getSelectedRowKeys().size() == 1))
      {
        @SuppressWarnings("unchecked")
        JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) admTable.getSelectedRowData();
        Integer numapps = (Integer) node.getAttribute("NumApps");
        if ((numapps != null) && (numapps >= 1))
        {
          atLeastOneApplication = true;
        }
      }
    }
    catch (Exception e)
    {
        m_log.fine("Exception ignored", e);
      /* ignored */
    }
    return atLeastOneApplication;
  } //hasOneOrMoreApplications

  /**
   * True when the selected row has a non-empty TargetName; an empty string counts as having no
   * target.
   */
  private boolean hasSourceTarget()
  {
    boolean hasSourceTarget = false;
    try
    {
      RichTable admTable = getAdmTableComponent();
      if ((admTable != null) && (admTable.getRowCount() > 0) && (admTable.getSelectedRowKeys().size() == 1))
      {
        @SuppressWarnings("unchecked")
        JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) admTable.getSelectedRowData();

        String target = (String) node.getAttribute("TargetName");
        if ((target != null) && (target.length() > 0))
        {
          hasSourceTarget = true;
        }
      }
    }
    catch (Exception e)
    {
        m_log.fine("Exception ignored", e);
      /* ignored */
    }
    return hasSourceTarget;
  } //hasSourceTarget

  /**
   * A status that is set and is neither 4 nor 5 counts as a running job; for example, 2 gives
   * true, while null or 4 gives false.
   */
  private boolean isNonVerifyJobRunning()
  {
    boolean nonVerifyJobRunning = false;
    try
    {
      RichTable admTable = getAdmTableComponent();
      if ((admTable != null) && (admTable.getRowCount() > 0) && (admTable.getSelectedRowKeys().size() == 1))
      {
        @SuppressWarnings("unchecked")
        JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) admTable.getSelectedRowData();
        Integer status = (Integer) node.getAttribute("StatusInternal");

        // status values
        // STATUS READY 4
        // STATUS READY2 5
        if ((status != null) && (status != 4) && (status != 5))
        {
          nonVerifyJobRunning = true;
        }
      }
    }
    catch (Exception e)
    {
        m_log.fine("Exception ignored", e);
      /* ignored */
    }
    return nonVerifyJobRunning;
  } //isNonVerifyJobRunning

  private boolean isVerifyJobRunning()
  {
    boolean verifyJobRunning = false;
    /* Not implemented yet */
    return verifyJobRunning;
  } //isVerifyJobRunning

  /**
   * renderSenColTypes evaluates to true when the number of database targets
   * licensed for Data Masking is at least one; otherwise, false. The count is
   * queried only once per bean instance.
   * 
   * @return whether the sensitive column types are rendered
   */
  public boolean isRenderSenColTypes()
  {
    // The licence count is queried only the first time; later calls return the stored result.
    if (renderSenColTypesSQLExecuted == false)
    {
      renderSenColTypesSQLExecuted = true;
      try
      {
        ArrayList rows = ADMSQLBean.getMinNumTgtsWithDMLicense();
        // Takes the first column of the first row; Integer.decode also accepts forms such as
        // "0x10". An empty list, a null value or a bad number all end in the catch block, leaving
        // false.
        String[] row = (String[]) rows.get(0);
        int numtgts = Integer.decode(row[0]);

        if (numtgts > 0)
        {
          renderSenColTypes = true;
        }
      }
      catch (Exception e)
      {
        /* the default value of false is used */
        m_log.warning("Exception getting Data Masking licensed targets count: ", e);
      }
    }
    return renderSenColTypes;
  }

  public void handleDiagramNavigation(ClientEvent ce)
  {
    try
    {
      // The target url is built from the client event's "url" parameter together with this bean's
      // target and type.
      String url = ADMUiUtils.getUrlToInvoke((String) ce.getParameters().get("url"), target, type);
      if (m_log.isFineEnabled())
      {
        m_log.fine("handleDiagramNavigation: " + url);
      }
      // responseComplete follows the redirect so JSF skips rendering this page; any exception is
      // dropped and the page stays as it is.
      FacesContext.getCurrentInstance().getExternalContext().redirect(url);
      FacesContext.getCurrentInstance().responseComplete();
    }
    catch (Exception e)
    {
      // navigation failures are ignored
    }
  }
  
  /**
   * Grant is shown for one unlocked selected row when the user holds the designer privilege on it.
   */
  public boolean isGrantRendered()
  {
    return isOneRowSelected() && ADMUiUtils.hasDesignerPrivilege(getSelectedADMGuid());
  }
  
  /**
   * Revoke also needs at least one of the two privileges to have grantees; getADMGrantees leaves
   * out the current user, so the user's own grants do not count.
   */
  public boolean isRevokeRendered()
  {
    return (isOneRowSelected() && ADMUiUtils.hasDesignerPrivilege(getSelectedADMGuid())) &&
        (!isRevokeOperatorDisabled() || !isRevokeDesignerDisabled() );
  }
  
  /**
   * Disabled when no principal other than the current user holds the operator privilege, according
   * to the cached policies.
   */
  public boolean isRevokeOperatorDisabled()
  {
    String admGuid = getSelectedADMGuid();
    List<EMUserRolePrincipal> principals = getADMGrantees(ADM_OPERATOR_PRIV, admGuid);
    if(principals.size() > 0){
      return false;
    }
    return true;
  }
  
  /**
   * Disabled when no principal other than the current user holds the designer privilege, according
   * to the cached policies.
   */
  public boolean isRevokeDesignerDisabled()
  {
    String admGuid = getSelectedADMGuid();
    List<EMUserRolePrincipal> principals = getADMGrantees(ADM_DESIGNER_PRIV, admGuid);
    if(principals.size() > 0){
      return false;
    }
    return true;
  }
  
  public void prepareUserSelector(ActionEvent ae)
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle.getBundle("oracle.sysman.db.appdatamodels.ui.DbAppdatamodelsUiMsg", locale);

    // The id of the invoking component picks which of the four selector setups runs; the same ids
    // are matched again in returnListener.
    String id = ae.getComponent().getId();
    UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    String admGuid = getSelectedADMGuid();
    
    userSelector.showSuperAdmin(false);
    String msg = "";
    String name = getSelectedADMName();
    List<EMUserRolePrincipal> principals = new ArrayList<EMUserRolePrincipal>();
    // The current user is always in the exclude list, whichever branch runs, so they cannot pick
    // themselves. Grantee type 0 makes the entry a user.
    principals.add(new ADMUserRoles(EMSecurityContext.getSecurityContext().getEMUser(), 0, ""));
    if("admRevokeDesigner".equals(id))
    {
      // For designer revoke, the selector gets the privilege name and resource id instead of an
      // explicit list of principals.
      userSelector.setPrivName(ADM_DESIGNER_PRIV);
      
      userSelector.setResourceId(getSelectedADMGuid());
      msg = ADMUiUtils.getMessage("REVOKE_DESIGNER_PRIVILEGE",name);
    }
    else if("admRevokeOperator".equals(id))
    {
      // For operator revoke, the selectable list is built from the policies. A policy that lists
      // ADM_OPERATOR more than once adds its grantee once for each match.
      EMAccessPolicy[] accessArray=getAccessArrayForAdm(getSelectedADMGuid());
      List<EMUserRolePrincipal> allPrincipals = new ArrayList<EMUserRolePrincipal>(); 
      for (int i=0;i<accessArray.length;i++)
      {
        List privList = accessArray[i].getPrivilegesList();
        for (int j=0;j<privList.size();j++)
        {
          if(ADM_OPERATOR_PRIV.equals(privList.get(j)))
            allPrincipals.add(new ADMUserRoles(accessArray[i].getGrantee(),accessArray[i].getGranteeType(),accessArray[i].getDescription()));
        }
      }
      userSelector.setAllPrinicipals(allPrincipals);
      msg = ADMUiUtils.getMessage("REVOKE_OPERATOR_PRIVILEGE",name);
    }
    else if("admGrantDesigner".equals(id))
    {
      // When granting, principals that already hold the privilege are excluded as well, so they
      // cannot be granted it twice.
      principals.addAll(getADMGrantees(ADM_DESIGNER_PRIV, admGuid));
      msg = ADMUiUtils.getMessage("GRANT_DESIGNER_PRIVILEGE",name);
    }
    else if("admGrantOperator".equals(id))
    {
      principals.addAll(getADMGrantees(ADM_OPERATOR_PRIV, admGuid));
      msg = ADMUiUtils.getMessage("GRANT_OPERATOR_PRIVILEGE",name);
    }
    userSelector.setExcludePrincipals(principals);
    userSelector.setUserSelectorPageTitle(msg);
    // The configured selector is handed on through UserRoleSelectorUtils, and returnListener
    // receives it later as the return value.
    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
   }
  
  /**
   * Returns one principal for each policy whose grantee is not the current user and whose
   * privilege list contains privName. The inner loop stops at the first match, so a policy adds at
   * most one entry.
   */
  List<EMUserRolePrincipal> getADMGrantees(String privName, String admGuid)
  {
    List<EMUserRolePrincipal> principalsWithPriv = new ArrayList<EMUserRolePrincipal>();
    EMAccessPolicy[] accessArray=getAccessArrayForAdm(admGuid);
    boolean principalAdded=false;
    for (int i=0;i<accessArray.length;i++)
    {
      principalAdded=false;
      List privList = accessArray[i].getPrivilegesList();
      if (!accessArray[i].getGrantee().equals(EMSecurityContext.getSecurityContext().getEMUser()))
      {
        for (int j=0;j<privList.size() && !principalAdded;j++)
        {
          if(privList.get(j).equals(privName))
          {
            principalAdded=true;
            principalsWithPriv.add(new ADMUserRoles(accessArray[i].getGrantee(),accessArray[i].getGranteeType(),accessArray[i].getDescription()));
          }
        }
      }
    }
    return principalsWithPriv;
  }
  
  /**
   * Adapts a policy grantee to EMUserRolePrincipal. Grantee type 0 becomes USER and 1 becomes
   * ROLE; any other value leaves the type null, and getPrincipalTypeInfo then passes that null on.
   */
  class ADMUserRoles implements EMUserRolePrincipal
  {
    String m_principalName="";
    String m_principalDescription="";
    EMPrincipalType m_principalType;
    public ADMUserRoles(String principalName,int principalType,String description)
    {
      this.m_principalName = principalName;
      // grantee type 0 is a user, 1 is a role
      if(principalType == 0)
        this.m_principalType = EMPrincipalType.USER;
      else if (principalType == 1)
        this.m_principalType = EMPrincipalType.ROLE;
      this.m_principalDescription = description;
    }
    
    @Override
    public String getPrincipalName(){
        return m_principalName;
    }
    
    public String getPrincipalDescription(){
        return m_principalDescription;
    }
    public EMPrincipalType getPrincipalType(){
        return m_principalType;
    }
    
    public EMPrincipalTypeInfo getPrincipalTypeInfo() {
        return EMPrincipalTypeInfo.getPrincipalTypeInfoByType(getPrincipalType());
    }
  }
  
  private CVCalcVfyStatusText cvVfyStatusText = new CVCalcVfyStatusText();
  public CVCalcVfyStatusText getVfyStatusText()
  {
    return cvVfyStatusText;
  }

  /**
   * Maps a table row node to localized verification text. A key that is not a node, or a row of
   * another class, gives null. With AdmStatus null: a null VerifyStatus plus an OpsName containing
   * TEMPLATE gives NEEDS_VERIFICATION, Flags 1 gives NEEDS_UPGRADE, and anything else gives VALID.
   * With AdmStatus set: 0 gives UNKNOWN even when Flags is 1, Flags 1 gives NEEDS_UPGRADE, 3 gives
   * INVALID, and 2 or any other value gives VALID.
   */
  public static class CVCalcVfyStatusText 
    extends HashMap<Object,Object>
  {
      private static final long serialVersionUID = 1L;

      @Override
      public Object get(Object key)
      {
        String vfyStatusText = null;

        if((key instanceof JUCtrlHierNodeBinding))
          {
          JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)key;
          Row row = node.getRow();
          if (!(row instanceof ADMDefinitionVORowImpl))
          {
              return vfyStatusText;
          }

          ADMDefinitionVORowImpl vo = (ADMDefinitionVORowImpl)row;

          Integer flags = vo.getFlags();

          Integer admStatus = vo.getAdmStatus();

          Integer vfyStatus = vo.getVerifyStatus();

          if (admStatus == null)
          {
            String opsName = vo.getOpsName();

            if ((vfyStatus == null) && 
                (opsName != null) && 
                (opsName.contains("TEMPLATE")))
            {
              // Data model with template job submitted, valid metadata not
              //   yet returned.
              vfyStatusText =  ADMUiUtils.getMessage("NEEDS_VERIFICATION");
            }
            else
            if ((flags != null) && (flags.intValue() == 1))
            {
              // Version upgrade needed.
              vfyStatusText =  ADMUiUtils.getMessage("NEEDS_UPGRADE");
            }
            else
            {
              // Data model verified, valid metadata returned.
              vfyStatusText =  ADMUiUtils.getMessage("VALID");
            }
          }
          else
          {
            // ddrm_status returned, valid metadata from ddrm_status
            int admStatusInt = admStatus.intValue();

            if (admStatusInt == 0)
            {
              vfyStatusText = ADMUiUtils.getMessage("UNKNOWN");
            }
            else
            {
              // ADM verification state here
            
              if ((flags != null) && (flags.intValue() == 1))
              {
                // Data model requires migration to current release
                vfyStatusText =  ADMUiUtils.getMessage("NEEDS_UPGRADE");
              }
              else
              if (admStatusInt == 2)
              {
                vfyStatusText =  ADMUiUtils.getMessage("VALID");
              }
              else
              if (admStatusInt == 3)
              {
                vfyStatusText =  ADMUiUtils.getMessage("INVALID");
              }
              else
              {
                vfyStatusText =  ADMUiUtils.getMessage("VALID");
              }
            }
          }
        }
        return vfyStatusText;
      }
  } //CVCalcVfyStatusText
  
  private CVCalcVfyStatusIcon cvVfyStatusIcon = new CVCalcVfyStatusIcon();
  public CVCalcVfyStatusIcon getVfyStatusIcon()
  {
    return cvVfyStatusIcon;
  }

  /**
   * Picks the status icon path using the same branches as CVCalcVfyStatusText; for example,
   * AdmStatus 3 with Flags 0 gives the error icon. Keep the two maps in step when a branch
   * changes, or the text and icon will disagree.
   */
  public static class CVCalcVfyStatusIcon 
  extends HashMap<Object,Object>
  {
      private static final long serialVersionUID = 1L;

      @Override
      public Object get(Object key)
      {
        String vfyStatusIcon = null;

        if((key instanceof JUCtrlHierNodeBinding))
          {
          JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)key;
          Row row = node.getRow();
          if (!(row instanceof ADMDefinitionVORowImpl))
          {
              return vfyStatusIcon;
          }

          ADMDefinitionVORowImpl vo = (ADMDefinitionVORowImpl)row;

          Integer flags = vo.getFlags();

          Integer admStatus = vo.getAdmStatus();

          Integer vfyStatus = vo.getVerifyStatus();

          if (admStatus == null)
          {
            String opsName = vo.getOpsName();

            if ((vfyStatus == null) && 
                (opsName != null) && 
                (opsName.contains("TEMPLATE")))
            {
              // Data model with template job submitted, valid metadata not
              //   yet returned.
              vfyStatusIcon = "/images/warning_status.png";
            }
            else
            if ((flags != null) && (flags.intValue() == 1))
            {
              vfyStatusIcon = 
                  "/db/appdatamodels/images/upgrade_status.png";
            }
            else
            {
              vfyStatusIcon = 
                  "/db/appdatamodels/images/checkmark_status.png";
            }
          }
          else
          {
            // ddrm_status returned, valid metadata from ddrm_status
            int admStatusInt = admStatus.intValue();

            if (admStatusInt == 0)
            {
              vfyStatusIcon = 
                  "/db/appdatamodels/images/unknown_status.png";
            }
            else
            {
              // ADM verification state here            
              if ((flags != null) && (flags.intValue() == 1))
              {
                vfyStatusIcon = 
                    "/db/appdatamodels/images/upgrade_status.png";
              }
              else
              if (admStatusInt == 2)
              {
                vfyStatusIcon = 
                    "/db/appdatamodels/images/checkmark_status.png";
              }
              else
              if (admStatusInt == 3)
              {
                vfyStatusIcon = 
                    "/db/appdatamodels/images/error_status.png";
              }
              else
              {
                vfyStatusIcon = 
                    "/db/appdatamodels/images/checkmark_status.png";
              }
            }
          }
        }
        return vfyStatusIcon;
      }

  } //CVCalcVfyStatusIcon
  
  /**
   * Makes the selected ADM row current, refreshes the dependent
   * components and drops the cached access policies.
   */
  public void selectionListener(SelectionEvent selectionEvent)
  {
    String id = selectionEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }
    // Only a component whose id contains t1 is handled. makeCurrent moves the iterator's current
    // row to the selection, which the target name and type lookups depend on.
    if( id.contains("t1") )
    {
      AdfUtil.invokeEL("#{bindings.ADMDefinitionVI.collectionModel.makeCurrent}", new Class[] {SelectionEvent.class }, new Object[] { selectionEvent });
      AdfUtil.addPartialTarget("emT:pc1:m2");
      AdfUtil.addPartialTarget("emT:pc1:t2");
      // The cached policies belong to the previous selection, so they are dropped here to be
      // reloaded for the new guid.
      accessArray = null;
    }
  }
  
  /**
   * Loads the policies once and reuses them until accessArray is reset. While the cache is set,
   * admGuid is not consulted, so callers rely on the resets in selectionListener and
   * returnListener.
   */
  private EMAccessPolicy[] getAccessArrayForAdm(String admGuid)
  {
    if(accessArray == null)
    {
      new EMAccessPolicyManager();
  
      accessArray=EMAccessPolicyManager.getPoliciesForObject(APPLICATION_DATA_MODELS, admGuid);
    }
    return accessArray;
  }
  
 } // ADMHomeBean
