/*
 * Backs the dialogs that import an application data model from an uploaded XML file, either to
 * create a new model for a chosen database target or to add content to the model currently bound
 * on the page. For a create, prepareTargetSelector and returnFromTargetSelector record the target,
 * importFileSelected opens the file's stream into the shared field is, and actionListener passes
 * the target name and type to doImportToCreate, which inserts the model and imports the XML on one
 * repository connection. For a content import, dialogListener calls doImportContent on OK, which
 * reads importFile, imports into the bound DdrmId and refreshes three tables. Non-fatal import
 * errors come back as text that setupImportMsg turns into localized HTML. Client-side scripts show
 * and hide the busy and import popups, and popupFetchListener clears the dialog's fields and the
 * stored target.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.model.view.ADMDefinitionVORowImpl;
import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class ADMImportBean
{

  private static Logger m_log = Logger.getLogger(oracle.sysman.db.appdatamodels.ui.ADMImportBean.class);

  /**
   * Bound file input; doImportContent resets it after each content import so the next upload
   * starts from an empty field.
   */
  private RichInputFile   inputFile;
  /**
   * Last chosen upload, set by importFileSelected or the binding setter; doImportContent reads it
   * and clears it at its end, and popupFetchListener clears it too.
   */
  private UploadedFile    importFile;
  private String          okAction;
  /**
   * Stream opened by importFileSelected and consumed by doImportToCreate, whose finally block
   * closes it and sets it to null, so each create import needs a fresh file selection.
   */
  private InputStream     is       = null;
  /**
   * Target name, type and GUID stored when the target is picked from the import dialog; a non-null
   * name and type take priority over the binding values in getVOTargetInfo1, and the GUID is what
   * insertOnlyDDRM receives.
   */
  private String          targetName       = null;
  private String          targetType       = null;
  private String          targetGuid       = null;

  public ADMImportBean()
  {
    super();
  }

  public void setInputFile(RichInputFile inputFile)
  {
    this.inputFile = inputFile;
  }

  public RichInputFile getInputFile()
  {
    return inputFile;
  }

  public void setImportFile(UploadedFile importFile)
  {
    this.importFile = importFile;
  }

  public UploadedFile getImportFile()
  {
    return importFile;
  }

  public String okAction()
  {
    return okAction;
  }

  /**
   * Create-import entry point: target name and type come from this bean's fields if both are set,
   * otherwise from the page bindings, and doImportToCreate then checks them.
   */
  public void actionListener(ActionEvent actionEvent)
  {
    String[] info = getVOTargetInfo1();

    doImportToCreate(info);
  }

  /**
   * Only the OK outcome starts a content import; any other outcome leaves importFile as it is.
   */
  public void dialogListener(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        doImportContent();
      }
  }

  /**
   * Checks the target before the stream, so info {"db1", ""} reports DATABASE_TARGET_REQUIRED even
   * when a valid file is open. Both early returns come before the try, so the stream stays open
   * and the user can pick a target and retry without reselecting the file.
   */
  private void doImportToCreate(String[] info)
  {
    if ((info == null) || (info[0] == null) || (info[1] == null) || 
        (info[0].length() == 0) || (info[1].length() == 0))
      {
        dismissBusyPopup();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("DATABASE_TARGET_REQUIRED"));
        return;
      }
    else if (is == null)
      {
        dismissBusyPopup();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("IMPORT_FILE_INVALID"));
        return;
      }

    Connection conn = null;
    try
      {
        // Name and description are read straight from the dialog components by id, not from
        // bindings.
        String admName = 
          (String)((RichInputText)AdfUtil.findComponent("importADMName")).getValue();
        String admDesc = 
          (String)((RichInputText)AdfUtil.findComponent("importADMDesc")).getValue();

        if (m_log.isFineEnabled())
          {
            m_log.fine("Importing to create name/target/type: " + admName + 
                       "/" + info[0] + "/" + info[1]);
          }

        // Insert, import and timestamp update all run on this one connection, which the catch
        // block rolls back if any step throws.
        conn = ADMSQLBean.getRepositoryConnection();
        // Collects non-fatal messages from importADM; setupImportMsg later splits this text on
        // newlines.
        StringBuffer errors = new StringBuffer();

        // Create an ADM row
        ADMBean admBean = new ADMBean();
        admBean.setName(admName);
        // Fixed values mark the new model as imported with an unknown application suite.
        admBean.setAppSuiteName("Unknown");
        admBean.setSourceOfData("IMPORTED");
        admBean.setUserComment(admDesc);

        // First create just a DDRM entry
        String admId = ADMUtils.insertOnlyDDRM(conn, admBean, targetGuid, EMExecutionContext.getExecutionContext().getEMUser());

        // Now add applications, ref constraints and sensitive cols to
        // those tables
        ADMUtils.importADM(conn, admId, is, errors, true);
        ADMSQLBean.setAppDataModelMTime(admId,conn, true); 

        // Errors here do not undo the import: the new model is kept, and a message appears only
        // when setupImportMsg returns non-empty text.
        if (errors.length() > 0)
          {
            // Display a message, but continue
            String msg = setupImportMsg(errors.toString());
            if (msg != null && msg.length() > 0)
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, 
                                      msg, msg,
                                      true, "emT:inlineMsgParentLayout");
          }

        // Passing null makes handleImportDialog hide both the busy and import popups and refresh
        // the list, rather than only closing the import popup.
        handleImportDialog(null);
      }
    catch (Exception e)
      {
        // The busy popup is hidden first so the error dialog is not covered by it.
        dismissBusyPopup();
        
        String eMsg = e.getMessage();
        LocalizedMessage lMsg;

        // An exception whose message names the DB_DDRM_DEFS_PK constraint is reported with the
        // definition entity's validation message; any other is shown as IMPORT_FILE_NOT_ACCESSIBLE
        // with the raw exception text.
        if (eMsg != null && eMsg.contains("DB_DDRM_DEFS_PK"))
          {
            lMsg = new LocalizedMessage("oracle.sysman.db.appdatamodels.model.DbAppdatamodelsModelMsg",
                                        "oracle.sysman.db.appdatamodels.model.entity.ADMDefinitionEO_Rule_0");
          }
        else
          {
            lMsg = new LocalizedMessage(ADMUiUtils.getMessage("IMPORT_FILE_NOT_ACCESSIBLE", eMsg));
          }

        String msg = lMsg
                         .getValue(EMExecutionContext.getExecutionContext().getLocale());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
        m_log.warning(msg, e);
        // Rollback runs only when a connection was obtained; a rollback failure is logged and not
        // rethrown.
        if (conn != null)
          {
            try
              {
                conn.rollback();
              }
            catch (SQLException e1)
              {
                m_log.warning("Import to create rollback exception", e1);
              }
          }
      }
    finally 
      {
        // Runs on success and failure alike once past validation; nulling the field stops
        // importFileSelected from closing it again and makes a repeat create report
        // IMPORT_FILE_INVALID until a new file is chosen.
        if (is != null)
          {
            try
              {
                is.close();
              }
            catch (Exception e1)
              {
                m_log.warning("Import to create close stream exception", e1);
              }
            is = null;
          }
      }
  }

  /**
   * Imports into the model bound on the page, using a local stream opened from importFile rather
   * than the shared field. A bad extension, an empty file or an exception sets msg, which is shown
   * once after the finally block; importADM failures are shown directly instead.
   */
  private void doImportContent()
  {
    if (importFile == null)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("IMPORT_FILE_INVALID"));
        return;
      }
    String msg = null;
    InputStream is = null;
    Connection conn = null;
    try
      {
        String name = importFile.getFilename();
        // The comparison is case-sensitive and looks only at the end of the name: for example
        // report.xml passes and report.XML does not.
        if (name != null && name.endsWith("xml"))
          {

            if (importFile.getLength() == 0) 
              {
                msg = ADMUiUtils.getMessage("IMPORT_FILE_CANNOT_BE_EMPTY");
              }
            else
              {

                // The model name is used only for logging; the DdrmId binding holds an Integer
                // that is turned into the string id importADM expects.
                BindingContainer bc =
                    BindingContext.getCurrent().getCurrentBindingsEntry();

                // get name of ddrm from binding
                String ddrmname =
                        (String)((AttributeBinding)bc.getControlBinding("Name")).getInputValue();

                // get id of ddrm from binding
                String ddrmid =
                    ((Integer)((AttributeBinding)bc.getControlBinding("DdrmId")).getInputValue()).toString();

                // get the import option radio buttons
                RichSelectBooleanRadio radioAll = (RichSelectBooleanRadio) AdfUtil.findComponent("all");
                // Selecting the custom radio makes the last importADM argument true; otherwise
                // every item is imported. The all radio is read only for the log line.
                RichSelectBooleanRadio radioCst = (RichSelectBooleanRadio) AdfUtil.findComponent("cst");

                if (m_log.isFineEnabled())
                  {
                    String option;
                    if (radioAll.isSelected())
                      option = "include all items";
                    else if (radioCst.isSelected())
                      option = "include custom items";
                    else
                      option = "unknown";

                    m_log.fine("Importing content for/option: " + ddrmname + "/" + option);
                  }

                is = importFile.getInputStream();
                conn = ADMSQLBean.getRepositoryConnection();
                StringBuffer errors = new StringBuffer();
                // A false return rolls back and shows the collected text as an error; true with
                // errors shows a warning and still records the modification time.
                boolean importSucceeded = 
                  ADMUtils.importADM(conn, ddrmid, is, errors, 
                                     true, true, radioCst.isSelected());
                if (importSucceeded)
                  {
                    if (errors.length() > 0)
                      {
                        // Display a message, but continue
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "summary", setupImportMsg(errors.toString()));
                      }
                      ADMSQLBean.setAppDataModelMTime(ddrmid,conn, true);                      
                  }
                else
                  {
                    // has been an error - show message and rollback
                     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", setupImportMsg(errors.toString()));  
                    conn.rollback();
                  }

                // Each iterator is cleared for recreate so its view requeries and shows the
                // imported rows; this happens even after a rollback.
                JUIteratorBinding it11 =
                        (JUIteratorBinding)ADMUiUtils.getIterator("ADMApplicationAppTblVIIterator");
                it11.clearForRecreate();
                RichTreeTable tbl11 =
                        (RichTreeTable)AdfUtil.findComponent("emT:pc1:apptbl");
                // A table absent from the page is skipped, but its iterator was already cleared;
                // clearing the disclosed keys collapses every expanded row.
                if (tbl11 != null)
                  {
                    RowKeySet rks = tbl11.getDisclosedRowKeys();
                    rks.clear();
                    tbl11.setDisclosedRowKeys(rks);
                  }

                JUIteratorBinding it1 =
                        (JUIteratorBinding)ADMUiUtils.getIterator("ADMApplicationRefRelVIIterator");
                it1.clearForRecreate();
                RichTreeTable tbl1 =
                        (RichTreeTable)AdfUtil.findComponent("emT:pc2:refrel");
                if (tbl1 != null)
                  {
                    RowKeySet rks = tbl1.getDisclosedRowKeys();
                    rks.clear();
                    tbl1.setDisclosedRowKeys(rks);
                  }

                JUIteratorBinding it =
                        (JUIteratorBinding)ADMUiUtils.getIterator("ADMSensitiveInfoVIIterator");
                it.clearForRecreate();
                RichTable tbl =
                        (RichTable)AdfUtil.findComponent("emT:pc3:sencol");
                if (tbl != null)
                  {
                    RowKeySet rks = tbl.getDisclosedRowKeys();
                    rks.clear();
                    tbl.setDisclosedRowKeys(rks);
                  }

                // Rerenders the three tables in the same request so the refreshed data appears
                // without a full page load.
                AdfUtil.addPartialTarget("emT:pc1:apptbl");
                AdfUtil.addPartialTarget("emT:pc2:refrel");
                AdfUtil.addPartialTarget("emT:pc3:sencol");
                
              }
          }
        else
          {
            msg = ADMUiUtils.getMessage("IMPORT_FILE_MUST_BE_XML");
          }
      }
    catch (Exception e)
      {
        // Any exception, including one from the iterator refresh, becomes
        // IMPORT_FILE_NOT_ACCESSIBLE with the exception text, followed by a rollback when a
        // connection exists.
        msg = ADMUiUtils.getMessage("IMPORT_FILE_NOT_ACCESSIBLE", e.toString());
        m_log.warning(msg, e);
        if (conn != null)
          {
        try
          {
            conn.rollback();
          }
        catch (SQLException e1)
          {
            m_log.warning("Import content rollback exception", e1);
          }
          }
      }
    finally
      {
        if (is != null)
          {
            try
              {
                is.close();
              }
            catch (Exception e)
              {
                m_log.warning("Import content close stream exception", e);
              }
          }
      }

    // Shown after the stream is closed, so the dialog does not wait on cleanup.
    if (msg != null)
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);

    // Resetting the input and clearing importFile means a second OK without choosing a file stops
    // at the null check above.
    if (inputFile != null)
      inputFile.resetValue();

    importFile = null;

    return;
  }

  /**
   * Configures a single-select target selector limited to four database target types plus a hidden
   * SQL filter; setTargetSelectorParameters hands the bean to the selector, and its result arrives
   * in returnFromTargetSelector.
   */
  public void prepareTargetSelector(ActionEvent actionEvent)
  {
      // Invoke Target selector for selecting database target for new DDRM
      TargetSelectorUIBean bean = new TargetSelectorUIBean();
      bean.setSingleSelect(true);
      TargetSelectorSearchBean sbean = bean.getSearchBean();
      List<String> types = Arrays.asList("oracle_database", "rac_database", "rac_instance", "oracle_pdb");
      sbean.setTargetTypesToChooseFrom(types);
      SQLTargetFilter filter = new SQLTargetFilter();
      // The query returns the GUIDs the selector may offer: PDB targets associated with a target
      // listed for the two named packs, unioned with listed targets that do not have the CDB
      // property set to YES.
      filter
      .setSql(" select SOURCE_ME_GUID " +
              " from GC$ASSOC_INST_WITH_INVERSE " +
              " where SOURCE_ME_GUID " +
              " in (select target_guid from mgmt_targets where target_type='oracle_pdb') " +
              " and DEST_ME_GUID in (select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt')) " +
              "UNION " +
              "select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt') " +
              " and target_guid not in ( " +
              "SELECT t.target_guid " +
              "FROM mgmt_targets t, " +
              " mgmt_target_properties c "  +
              "  WHERE C.property_name = 'CDB' " +
              " AND c.target_guid = t.target_guid " +
              "  AND c.property_value = 'YES' )"
                );
      sbean.getHiddenFilters().add(filter);
      TargetSelectorUtils.setTargetSelectorParameters(bean);
  }

  /**
   * A null bean, a null list or an empty list leaves everything unchanged; otherwise only the
   * first target is used, which matches single-select mode.
   */
  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {
    TargetSelectorUIBean bean = 
      (TargetSelectorUIBean)returnEvent.getReturnValue();

    if (bean == null)
      {
        return;
      }

    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    if (targets == null)
      {
        return;
      }

    if (targets.size() == 0)
      {
        return;
      }

    // Set values into one of input fields - depending on where user
    // started this flow
    RichInputText fld = (RichInputText)AdfUtil.findComponent("emT:targetNameFromLOVId");

    // First check if used target name on create wizard
    if (fld == null)
      {
        // Import dialog case: the values go into fields that getVOTargetInfo1 prefers over the
        // bindings, and the name is shown in the dialog's target field.
        targetName = targets.get(0).getTargetName();
        targetType = targets.get(0).getTargetType();
        targetGuid = targets.get(0).getTargetGUID();
        fld = (RichInputText)AdfUtil.findComponent("targetNameFromLOVIdImport");
        fld.setValue(targetName);    
      }
    else
      {
        // Wizard case: the values go into the current definition row, and resetValue makes the
        // field reread its value from the model.
        setVOTargetInfo(targets.get(0).getTargetName(),
          targets.get(0).getTargetType(),
        targets.get(0).getTargetGUID());
        fld.resetValue();
      }
    // Rerenders whichever of the two fields was updated.
    RequestContext.getCurrentInstance().addPartialTarget(fld);
  }

  /**
   * Stores the GUID in the field as well as the row. The name and type are written before the GUID
   * is converted, so if the Raw conversion throws, the row keeps the new name and type and its
   * previous source target id.
   */
  private void setVOTargetInfo(String name, String type, String sGuid)
  {
    targetGuid = sGuid;
    BindingContainer bc = 
      BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = 
      ((DCBindingContainer)bc).findIteratorBinding("ADMDefinitionVIIterator");
    ADMDefinitionVORowImpl row = 
      (ADMDefinitionVORowImpl)iter.getCurrentRow();

    row.setTargetNameFromLOV(name);
    row.setTargetTypeFromLOV(type);

    Raw rGuid = null;
    try
      {
        rGuid = new Raw(sGuid);
        row.setDdrmSrcTgtId(rGuid);
      }
    catch (Exception e)
      {
      }
  }

    /**
     * Returns a two-element array of name then type. The bean's fields win only when both are
     * non-null; otherwise both values come from the bindings. Elements may be null or empty, which
     * doImportToCreate checks.
     */
    private String[] getVOTargetInfo1()
    {
        String[] info = new String[2];

        if (targetName != null && targetType != null)
        {
            // Get info from target selector
            info[0] = targetName;
            info[1] = targetType;
        }
        else
        {
            BindingContainer bc =
                BindingContext.getCurrent().getCurrentBindingsEntry();

            info[0] = (String)((AttributeBinding)bc.getControlBinding("TargetNameFromLOV")).getInputValue();
            info[1] = (String)((AttributeBinding)bc.getControlBinding("TargetTypeFromLOV")).getInputValue();
        }

        return info;
    }

  public void importFileSelected(ValueChangeEvent valueChangeEvent)
  {
    // Runs when a file is chosen. It validates the file and opens the stream that doImportToCreate
    // will consume. On a bad name or an empty file it returns with importFile already set and the
    // earlier stream closed.
    importFile = (UploadedFile)valueChangeEvent.getNewValue();

    if (is != null)
      {
        try
          {
            is.close();
          }
        catch (Exception e)
          {
            m_log.warning("Import file close stream exception", e);
          }
        is = null;
      }

    if (importFile == null)
      return;

    String name = importFile.getFilename();
    // Same case-sensitive suffix check as doImportContent, so both paths accept and reject the
    // same names.
    if (name == null || !name.endsWith("xml"))
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("IMPORT_FILE_MUST_BE_XML"));
        return;
      }

    if (importFile.getLength() == 0) 
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("IMPORT_FILE_CANNOT_BE_EMPTY"));
        return;
      }

    try
      {
        if (is != null)
          is.close();
        is = importFile.getInputStream();
      }
    catch (Exception e)
      {
        // On failure both are cleared, so a later create reports IMPORT_FILE_INVALID.
        importFile = null;
        is = null;
      }
  }

    /**
     * Turns newline-separated import errors into one localized HTML message. Each non-blank line
     * is split on colons; the first part picks a message id by substring, tested in the order
     * below with the first match winning, and later parts become parameters. Example: "Duplicate
     * application short name: HR x: Payroll" splits into three parts, giving errobj1 "HR" (first
     * word of part two) and errobj2 "Payroll", and appends "<br>" plus the
     * IMPORT_ERR_DUPL_APPSHORTNAME text.
     */
    private String setupImportMsg(String errors)
    {
        StringBuffer importMsg = new StringBuffer();

        importMsg.append("<html>");
        importMsg.append("<b>");
        importMsg.append(ADMUiUtils.getMessage("IMPORT_COMPLETED_WITH_ERRORS"));
        importMsg.append("</b>");

        // Marks where the bold header ends; if nothing is appended after it and no forced message
        // was set, the method returns null, as with errors "\n  \n".
        int startlen = importMsg.length();
        boolean alwaysDisplayMsg = false;
        String[] errorsArray = errors.split("\\n");
        for (int i = 0; i < errorsArray.length; i++)
        {
            if (errorsArray[i] != null &&
                errorsArray[i].trim().length() > 0)
            {
                String msgid = null;
                String errobj1 = null;
                String errobj2 = null;
                String errobj3 = null;

                // A line with no colon yields one part, skips all matching and is appended as
                // plain text below.
                String[] errorArray = errorsArray[i].trim().split(":");
                if (errorArray != null && errorArray.length >= 2)
                {
                    if (errorArray[0]
                            .contains("Duplicate application short name"))
                    {
                        msgid = "IMPORT_ERR_DUPL_APPSHORTNAME";
                    }
                    else if (errorArray[0].contains("Invalid application"))
                    {
                        msgid = "IMPORT_ERR_INV_APPLICATION";
                    }
                    else if (errorArray[0]
                            .contains("Duplicate or Invalid Referential relation"))
                    {
                        msgid = "IMPORT_ERR_DUPL_REFREL";
                    }
                    else if (errorArray[0]
                            .contains("Duplicate or Invalid Sensitive Column"))
                    {
                        msgid = "IMPORT_ERR_INV_SENCOL";
                    }

                    else if (errorArray[0]
                            .contains("Duplicate or Invalid Sensitive Type"))
                    {
                        msgid = "IMPORT_ERR_DUPL_SENCOL_TYPE";
                    }
                    else if (errorArray[0]
                            .contains("Duplicate or Invalid TableInfo"))
                    {
                        msgid = "IMPORT_ERR_DUPL_TABLE";
                    }
                    else if (errorArray[0]
                            .contains("XML error"))
                    {
                        msgid = "IMPORT_ERR_XML_PARSING_ERR";
                    }
                    else if (errorArray[0]
                            .contains("XML parse error"))
                    {
                        msgid = "IMPORT_ERR_XML_PARSING_EXC";
                    } 
                    else if (errorArray[0]
                            .contains("IMPORT_CONTENT_ERR_ORACLE_TEMPLATE"))
                    {
                        msgid = "IMPORT_CONTENT_ERR_ORACLE_TEMPLATE";
                    }
                    else if (errorArray[0]
                            .contains("DM_OR_TDM_LICENSE_NEEDED"))
                    {
                        msgid = "DM_OR_TDM_LICENSE_NEEDED";
                    }
                    
                    
                    
                    // Unrecognized errors are shown as-is below
                    if (msgid != null)
                    {
                    if (msgid.equals("IMPORT_ERR_DUPL_APPSHORTNAME"))
                    {
                        String[] errorArray2 = errorArray[1].trim().split(" ");
                        errobj1 =
                                ADMUiUtils.processForDisplay(errorArray2[0].trim());
                        errobj2 =
                                ADMUiUtils.processForDisplay(errorArray[2].trim());
                    }
                    else if (msgid.equals("IMPORT_ERR_INV_APPLICATION"))
                    {
                        // The second word is expected to be wrapped by one character on each side,
                        // which substring strips: "(abc)" becomes "abc". A processed value equal
                        // to "null" becomes an empty string.
                        String[] errorArray2 = errorArray[1].trim().split(" ");
                        errobj1 =
                                ADMUiUtils.processForDisplay(errorArray2[0].trim());
                        String sname = errorArray2[1].trim();
                        errobj2 =
                                ADMUiUtils.processForDisplay(sname.substring(1,
                                                                             sname.length() -
                                                                             1));
                        if (errobj2.equals("null"))
                            errobj2 = "";
                    }
                    else if (msgid.equals("IMPORT_ERR_INV_SENCOL"))
                    {
                        errobj1 = "";
                        errobj2 = "";
                        errobj3 = "";
                        String[] errorArray2 =
                            errorArray[1].trim().split("\"");
                        if (errorArray2.length >= 2)
                        {
                            errobj1 =
                                    ADMUiUtils.processForDisplay(errorArray2[1].trim());
                        }
                        if (errorArray2.length >= 4)
                        {
                            errobj2 =
                                    ADMUiUtils.processForDisplay(errorArray2[3].trim());
                        }
                        if (errorArray2.length >= 6)
                        {
                            errobj3 =
                                    ADMUiUtils.processForDisplay(errorArray2[5].trim());
                        }
                    }
                    else if (msgid.equals("IMPORT_ERR_DUPL_REFREL"))
                    {
                        // Referential relation text goes through processAngleBrackets instead of
                        // processForDisplay.
                        errobj1 =
                                ADMUiUtils.processAngleBrackets(errorArray[1].trim());
                    }
                    else
                    {
                        // Every other recognized id, including the template and licence ids, takes
                        // the whole second part as its single parameter, so errobj1 is non-null
                        // for them.
                        errobj1 =
                                ADMUiUtils.processForDisplay(errorArray[1].trim());
                    }
                    }
                }

                // Unrecognized lines are appended whole after processForDisplay.
                if (msgid == null || errobj1 == null)
                {
                    importMsg.append("<br>");
                    importMsg.append(ADMUiUtils.processForDisplay(errorsArray[i].trim()));
                }
                else
                {
                  // The template and licence messages throw away everything built so far,
                  // including the bold header, and restart the buffer; the flag forces a non-null
                  // return even if the new length happens to equal startlen. Later lines still
                  // append to the new buffer.
                  if (msgid.equals("IMPORT_CONTENT_ERR_ORACLE_TEMPLATE") ||
                      msgid.equals("DM_OR_TDM_LICENSE_NEEDED"))
                  {
                    importMsg = new StringBuffer();
                    importMsg.append("<html>");
                    importMsg.append(ADMUiUtils.getMessage(msgid));
                    alwaysDisplayMsg = true;
                  }
                  else
                  {
                    importMsg.append("<br>");
                    importMsg
                        .append(ADMUiUtils.getMessage(msgid, errobj1, errobj2,
                            errobj3));
                  }
                }
            }
        }

        if (!alwaysDisplayMsg && importMsg.length() == startlen)
            return null;

        importMsg.append("</html>");

        return importMsg.toString();
    }

  /**
   * With a null event, as doImportToCreate calls it after success, both popups are hidden, the
   * busy listener is removed, emT:pc1:t1 is rerendered and the page refreshed; with a real button
   * event only the import popup is hidden.
   */
  public void handleImportDialog(ActionEvent actionEvent)
  {
    if (actionEvent == null)
      {
        // Make sure that both popups have been dismissed
        String dismissPopups =
            "var popupB = AdfPage.PAGE.findComponentByAbsoluteId(\"popBusy\");" +
            "if (popupB != null) {" +
            "if (popupB.isPopupVisible()) {" +
            "popupB.hide();" +
            "AdfPage.PAGE.removeBusyStateListener(popupB, handleBusyState);}}" +
            "var popupI = AdfPage.PAGE.findComponentByAbsoluteId(\"popImport\");" +
            "if (popupI != null) {" +
            "if (popupI.isPopupVisible()) {" +
            "popupI.hide();}}";
        AdfUtil.addScript(dismissPopups);

        AdfUtil.addPartialTarget("emT:pc1:t1");
        ADMUiUtils.refresh();
      }
    else
      {
        String dismissImportPopup =
            "var popup = AdfPage.PAGE.findComponentByAbsoluteId(\"popImport\");" +
            "if (popup != null) {" +
            "if (popup.isPopupVisible()) {" +
            "popup.hide();}}";
        AdfUtil.addScript(dismissImportPopup);
      }
  }

  /**
   * Registers the busy popup with the page's busy-state notifications through the client-side
   * function handleBusyState; dismissBusyPopup removes that registration.
   */
  public static void displayBusyPopup()
  {
    
    String dismissBusyPopup =
            "var popup = AdfPage.PAGE.findComponentByAbsoluteId(\"popBusy\");" +
            "if (popup != null) {" +
            "AdfPage.PAGE.addBusyStateListener(popup, handleBusyState);}";
    
    AdfUtil.addScript(dismissBusyPopup);
  }

  public static void dismissBusyPopup()
  {
    
    // The listener is removed only when the popup is visible, inside the same check that hides it.
    String dismissBusyPopup =
            "var popup = AdfPage.PAGE.findComponentByAbsoluteId(\"popBusy\");" +
            "if (popup != null) {" +
            "if (popup.isPopupVisible()) {" +
            "popup.hide();" +
            "AdfPage.PAGE.removeBusyStateListener(popup, handleBusyState);}}";
    
    AdfUtil.addScript(dismissBusyPopup);
  }

  /**
   * Also clears the stored target and file, so getVOTargetInfo1 falls back to the bindings until a
   * new target is picked in this dialog.
   */
  public void popupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    // Reset the import dialog's fields and the selected target
    RichInputText nameComp =
      (RichInputText)AdfUtil.findComponent("importADMName");
    if (nameComp != null)
      nameComp.resetValue();

    RichInputText descComp =
      (RichInputText)AdfUtil.findComponent("importADMDesc");
    if (descComp != null)
      descComp.resetValue();

    RichInputText targetComp = 
      (RichInputText)AdfUtil.findComponent("targetNameFromLOVIdImport");
    if (targetComp != null)
      targetComp.resetValue();

    RichInputFile  fileComp = (RichInputFile) AdfUtil.findComponent("importFile");
    if (fileComp != null)
      fileComp.resetValue();

    targetName = null;
    targetType = null;  
    targetGuid = null;  
    importFile = null;
  }
}
