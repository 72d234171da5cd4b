package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.util.HashMap;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPPushResultBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean for the TSDP export page. It reads the single selected row of the databases table
 * and either exports that row's discovery result straight away or sends the user to the
 * credentials dialog.
 */
public class ADMTSDPHomeBean
{
  /*
     ** record the trace log for debugging
     */
  private static Logger                   m_log            =
    Logger.getLogger(ADMTSDPHomeBean.class);

  String                                  buttonAction     = null;

  public ADMTSDPHomeBean()
  {
    super();
  }

  /**
   * Get data table component
   * @return
   */
  public RichTable getDatabasesTable()
  {
    // The client id is hard-coded, so it must match the table's id in the page.
    // returnFromExportToTSDP refreshes the same id.
    return (RichTable) AdfUtil.findComponent("emT:pc1:t1");
  }

  /**
   * Check if one row is selected
   * @param none
   * @return
   */
  public boolean isOneRowSelected()
  {
    // Every exception is swallowed, and false comes back whenever the table is missing, empty, or
    // has zero or several rows selected.
    try
    {
      RichTable databasesTable = getDatabasesTable();
      if (databasesTable != null) // data table is loaded
      {
        if (databasesTable.getRowCount() > 0) // data table has records
        {
          if (databasesTable.getSelectedRowKeys() != null && // one record is selected
              databasesTable.getSelectedRowKeys().size() == 1)
          {
            return true;
          }
        }
      }
    }
    catch (Exception e)
    {
      // null pointer check
    }
    return false;
  }

  /**
   * Get ddrmid from current selected table record
   * @return
   */
  public String getDdrmId()
  {
    String ddrmId = null;
    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node =
        (JUCtrlHierNodeBinding) getDatabasesTable().getSelectedRowData();

      // DdrmId is read as a jbo Number, so a row where this attribute is null throws here.
      ddrmId = ((oracle.jbo.domain.Number) node.getAttribute("DdrmId")).stringValue();
    }

    return ddrmId;
  }

  /**
   * Get target name from current selected table record
   * @return
   */
  public String getTargetName()
  {
    String targetName = null;
    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node =
        (JUCtrlHierNodeBinding) getDatabasesTable().getSelectedRowData();

      targetName = (String) node.getAttribute("TargetName");
    }

    return targetName;
  }

  /**
   * Get target type from current selected table record
   * @return
   */
  public String getTargetType()
  {
    String targetType = null;
    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node =
        (JUCtrlHierNodeBinding) getDatabasesTable().getSelectedRowData();

      targetType = (String) node.getAttribute("TargetType");
    }

    return targetType;
  }

  /**
   * Get target guid from current selected table record
   * @return
   */
  public String getTargetGuid()
  {
    String targetGuid = null;
    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node =
        (JUCtrlHierNodeBinding) getDatabasesTable().getSelectedRowData();

      // The guid comes back as the text form of the Raw attribute.
      targetGuid = ((Raw) node.getAttribute("DdrmRefTgtId")).toString();
    }

    return targetGuid;
  }

  /**
   * Get default flag from current selected table record
   * @return
   */
  public String getDefaultFlag()
  {
    String defaultFlag = null;
    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node =
        (JUCtrlHierNodeBinding) getDatabasesTable().getSelectedRowData();

      defaultFlag = (String) node.getAttribute("AdmDefault");
    }

    return defaultFlag;
  }

  /**
   * Get status from current selected table record
   * @return
   */
  public Integer getStatus()
  {
    Integer status = null;
    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node =
        (JUCtrlHierNodeBinding) getDatabasesTable().getSelectedRowData();

      // A plain cast, so the attribute must hold an Integer or a ClassCastException follows.
      status = (Integer) node.getAttribute("AdmStatus");
    }

    return status;
  }

  /**
   * Get button action set by the action listener
   * 
   * @return
   */
  public String buttonAction()
  {
    return buttonAction;
  }

  /**
   *  Export To TSDP action listener
   */
  public void actionListener(ActionEvent actionEvent)
  {
    // A null or unreadable version counts as older than 12 and takes the "not supported" branch.
    if (ADMUiUtils.isDbVersionGte12(ADMUiUtils.getDatabaseVersion(getTargetName(),
                                                                  getTargetType())))
    {
      // This code path is for db >= 12cR1
      // Get the target DB connection data
      Object[] data =
        ADMUiUtils.getTargetConnectionData(getTargetName(),
                                           getTargetType());
      // The first element is the JDBC connection. A null array or a null connection both mean no
      // usable preferred credentials.
      if (data == null || data[0] == null)
      {
        // Could not get preferred creds or the preferred creds are not good.  Navigate to creds
        // segment for inline authorization.
        // The export result is then handled by the returnListener.
        buttonAction = "dialog:goto-admtsdpexport";
      }
      else
      {
        // Get TSDP push result from export method
        buttonAction = "null"; // Avoid unneeded navigation
        // getDdrmId returns null when the selection is lost between calls, and parseInt then
        // throws NumberFormatException.
        TSDPPushResultBean retval =
          exportToTSDP((Connection) data[0], Integer.parseInt(getDdrmId()), getTargetGuid());
        // This shows the result the same way as the dialog path does through returnListener.
        returnFromExportToTSDP(retval);
      }
    }
    else
    {
      // Export to TSDP is not supported for databases older than 12
      String msg = ADMUiUtils.getMessage("TSDP_NOT_SUPPORTED");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true,
                                "emT:inlineMsgParentLayout");
      // A null outcome also keeps the current page.
      buttonAction = null;
    }
  }

  /**
   * Export to TSDP 
   * @param dbConn - db connection
   * @param ddrmId - discovery result id
   * @param targetGuid - target guid
   * @return
   */
  public static TSDPPushResultBean exportToTSDP(Connection dbConn,
                                                int ddrmId,
                                                String targetGuid)
  {
    // Both connections are closed in finally, including the target connection passed in by the
    // caller, so the caller must not reuse dbConn afterwards.
    Connection repConn = null;
    TSDPPushResultBean retval = null;
    try
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Export sensitive data for ddrmId: " + ddrmId);
      }
      repConn = ADMSQLBean.getRepositoryConnection();
      boolean addScanMetadata = false;
      retval =
          oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.exportToTSDP (repConn, dbConn, ddrmId, addScanMetadata, targetGuid);
      // The commit happens only after a successful export. On failure the repository connection is
      // closed without a commit.
      repConn.commit();
    }
    catch (Exception e)
    {
      // Errors are shown to the user instead of being rethrown, so a failed export returns null.
      String msg = e.getMessage();
      if (msg == null)
      {
        msg = "Unknown exception";
      }
      else
      if (msg.contains("PLS-00201") && msg.contains("DBMS_TSDP_MANAGE.IMPORT_DISCOVERY_RESULT"))
      {
        msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_DB_PKG_NOT_AVAIL");
      }
      else
      if (msg.contains("PLS-00201") && msg.contains("DBMS_TSDP_MANAGE"))
      {
        msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_NEEDS_EXE_PRIV");
      }
      else
      if (msg.contains("PLS-00201") && msg.contains("MGMT_DDRM_EXPORT_ENG.TDMGMT_DDRM_EXPORT_ADM"))
      {
        msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_ADM_PKG_NOT_AVAIL");
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
    finally
    {
      try
      {
        if (repConn != null) repConn.close();
      }
      catch (Exception e)
      {
        // nothing we can do
      }
      try
      {
        if (dbConn != null) dbConn.close();
      }
      catch (Exception e)
      {
        // nothing we can do
      }
    }  
    return retval;
}
  
  /**
   * Return listener for creds
   * Based on the action id, call the appropriate method
   * @param return event
   */
  public void returnListener(ReturnEvent returnEvent)
  {
    // Only a return from the component with id "ctbExport" is handled. Returns from any other
    // component are ignored.
    String id = returnEvent.getComponent().getId();
    TSDPPushResultBean retval =
      (TSDPPushResultBean) returnEvent.getReturnValue();

    if ("ctbExport".equals(id))
    {
      returnFromExportToTSDP(retval);
    }
  }

  /**
   * Response to a return from exporting to TSDP: show the number of columns and
   * types pushed and refresh the database list
   * @param retval - result of the export, or null if the export failed
   */
  private void returnFromExportToTSDP(TSDPPushResultBean retval)
  {
    // A null result means the export failed and the error dialog was already shown, or the dialog
    // returned nothing.
    if (retval == null)
    {
      return; // nothing to display to the user
    }
    String msg =
      ADMUiUtils.getMessage("EXPORT_TO_TSDP_DATA_AND_TYPES", 
                            new Integer(retval.getNumberOfColumnsPushed()).toString(),
                            new Integer(retval.getNumberOfTypesPushed()).toString());
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
                              "emT:inlineMsgParentLayout");

    // Query for added TSDP data points
    // Bind the ADM repository database list iterator to the current binding container
    BindingContainer bindings =
      BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter =
      ((DCBindingContainer) bindings).findIteratorBinding("ADMTSDPDatabase1Iterator");
    // The query runs again so the table shows the data points just pushed, before the partial
    // refresh below.
    iter.executeQuery();
      
    // Refresh database list
    AdfUtil.addPartialTarget("emT:pc1:t1");
  }
    
  private CVCalculatorIsGte12 cvIsGte12 = new CVCalculatorIsGte12();

  /**
   * @return the current value of cvIsGte12
   */
  public CVCalculatorIsGte12 getIsGte12() {
    return cvIsGte12;
  }

  /**
   * Map whose lookup returns "yes" if the key is a database version >= 12, otherwise "no"
   */
  public static class CVCalculatorIsGte12 extends HashMap<Object, Object>
  {
    private static final long serialVersionUID =  1L;  
    public CVCalculatorIsGte12()
    {
      super();
    }
    public Object get(Object key)
    {
      String isGte12 = "no";
      // Non-String keys, null keys and versions below 12 all give "no".
      if ((key != null) && (key instanceof String) &&
          ADMUiUtils.isDbVersionGte12((String) key))
      {
        isGte12 = "yes";
      }
      return isGte12;
    }
  }
}
