/*
 * Backs an upgrade options page where location fields are filled from a remote file browser
 * dialog. Each browse-button listener resolves the page-flow data bean and sets the browser's
 * starting path on its host bean to the parent folder of the location currently set. Each return
 * listener takes the row chosen in the dialog, builds a full path with getSelectedPath, writes it
 * into its bound input component and re-renders that component through partial page rendering. The
 * input components are bound through the setters, and getExistingGRPs turns the data bean's GRP
 * names into choice items.
 */
package oracle.sysman.db.config.ui.emdbu;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXInput;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class EmdbuOptionsView
{
  /**
   * Component bindings assigned by the page through the setters below; each return listener writes
   * into one of them, so the binding must be set before that listener runs.
   */
  private UIXInput m_diagDestInput;

  private UIXInput m_fraLocationInput;

  private UIXInput m_backupLocationInput;
  
  private UIXInput m_backupLocationInput2;

  private UIXInput m_auditDestInput;


  private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuOptionsView.class);

  /**
   * Return listener for the diagnostic destination dialog; a null or empty selection leaves the
   * field as it is.
   */
  public void setDiagDest(ReturnEvent event)
  {
    s_log.debug("Entering method: setDiagDest");
    String selectedPath = getSelectedPath(event);
    if (selectedPath != null && selectedPath.length() > 0)
    {
      // The submitted value is cleared first because an input that still holds a submitted value
      // renders it instead of the new value set on the next line.
      getDiagDestInput().setSubmittedValue(null);
      getDiagDestInput().setValue(selectedPath);
      RequestContext adfContext = RequestContext.getCurrentInstance();
      // Registering the input as a partial target re-renders just that component in the response,
      // so the new path appears without a full page refresh.
      adfContext.addPartialTarget(getDiagDestInput());
    }

    s_log.debug("Leaving method: setDiagDest");
  }

  /**
   * Return listener for the flash recovery area location; it follows the same steps as
   * setDiagDest.
   */
  public void setFraLocation(ReturnEvent event)
  {
    s_log.debug("Entering method: setFraLocation");
    String selectedPath = getSelectedPath(event);
    if (selectedPath != null && selectedPath.length() > 0)
    {
      getFraLocationInput().setSubmittedValue(null);
      getFraLocationInput().setValue(selectedPath);
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(getFraLocationInput());
    }

    s_log.debug("Leaving method: setFraLocation");
  }

  /**
   * Return listener for the first backup location field.
   */
  public void setBackupLocation(ReturnEvent event)
  {
    s_log.debug("Entering method: setBackupLocation");
    String selectedPath = getSelectedPath(event);
    if (selectedPath != null && selectedPath.length() > 0)
    {
      getBackupLocationInput().setSubmittedValue(null);
      getBackupLocationInput().setValue(selectedPath);
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(getBackupLocationInput());
    }

    s_log.debug("Leaving method: setBackupLocation");
  }
  
  /**
   * Return listener for the second backup location input, bound separately from the first.
   */
  public void setBackupLocation2(ReturnEvent event)
  {
    s_log.debug("Entering method: setBackupLocation2");
    String selectedPath = getSelectedPath(event);
    if (selectedPath != null && selectedPath.length() > 0)
    {
      getBackupLocationInput2().setSubmittedValue(null);
      getBackupLocationInput2().setValue(selectedPath);
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(getBackupLocationInput2());
    }

    s_log.debug("Leaving method: setBackupLocation");
  }

  /***
   * Get path of selected file/directory.  The return value should be a Map representing
   * a row of the table in dialog.  
   * It looks like this:
   *   ROWKEY:<host>/u01/app/oracle/product/12.1.0/dbhome_1_upgrade/config
   *   deviceId:   2021769
   *   fileIndex:  4638257.947382
   *   links:  3
   *   name:   config
   *   path:  /u01/app/oracle/product/12.1.0/dbhome_1_upgrade
   *   size:   1024   
   *   
   * @param event
   * @return Selected path
   */
  private String getSelectedPath(ReturnEvent event)
  {
    s_log.debug("Entering method: getSelectedPath");
    String selectedPath = null;
    // The dialog returns a list of row maps; a null or empty list leaves the result null, which
    // every caller treats as no selection.
    ArrayList selFiles = (ArrayList) event.getReturnValue();
    if (selFiles != null && selFiles.size() > 0)
    {
      Map oneRow = (Map) selFiles.get(0); // Only the first selected file/directory is used
      String parentPath = (String) oneRow.get("path");
      String filename = (String) oneRow.get("name");
      // The parent path and the name are joined with a separator added when "path" does not
      // already end with one. For example, "/u01/app" + "config" gives "/u01/app/config". If either key
      // is missing, the result contains the text "null".
      if (parentPath != null && parentPath.length() > 0 && !parentPath.endsWith("/") && !parentPath.endsWith("\\"))
        parentPath += (parentPath.indexOf('\\') >= 0 && parentPath.indexOf('/') < 0) ? "\\" : "/";
      selectedPath = parentPath + filename;
    }
    s_log.debug("Leaving method: getSelectedPath with " + selectedPath);
    return selectedPath;
  }

  public void setDiagDestInput(UIXInput diagDestInput)
  {
    this.m_diagDestInput = diagDestInput;
  }

  public UIXInput getDiagDestInput()
  {
    return m_diagDestInput;
  }

  public void setFraLocationInput(UIXInput fraLocationInput)
  {
    this.m_fraLocationInput = fraLocationInput;
  }

  public UIXInput getFraLocationInput()
  {
    return m_fraLocationInput;
  }

  public void setBackupLocationInput(UIXInput backupLocationInput)
  {
    this.m_backupLocationInput = backupLocationInput;
  }

  public UIXInput getBackupLocationInput()
  {
    return m_backupLocationInput;
  }

  /**
   * Browse button action listener for diagnostic location
   * 
   * @param event
   */
  public void browseDiagDestClick(ActionEvent event)
  {
    // The data bean lives in page flow scope; when it cannot be resolved, the browser's starting
    // path is not changed.
    EmdbuDataBean dataBean = (EmdbuDataBean) AdfUtil.resolveVariable("pageFlowScope.emdbuDataBean");

    if (dataBean != null)
    {
      RfbHostBean hostBean = dataBean.getRfbHostBean();
      // The browser opens at the parent of the current setting, so the configured folder itself
      // appears as an entry; for example, "/u01/app/oracle/diag" starts the browser at
      // "/u01/app/oracle".
      hostBean.setStartingPath(getParent(dataBean.getUpgradeOptions().getDiagnosticDest()));
    }
  }

  /**
   * Browse button action listener for FRA location
   * 
   * @param event
   */
  public void browseFRAClick(ActionEvent event)
  {
    EmdbuDataBean dataBean = (EmdbuDataBean) AdfUtil.resolveVariable("pageFlowScope.emdbuDataBean");

    if (dataBean != null)
    {
      RfbHostBean hostBean = dataBean.getRfbHostBean();
      hostBean.setStartingPath(getParent(dataBean.getUpgradeOptions().getFlashRecoveryArea()));
    }
  }

  /**
   * Browse button action listener for backup location
   * 
   * @param event
   */
  public void browseBackupLocationClick(ActionEvent event)
  {
    EmdbuDataBean dataBean = (EmdbuDataBean) AdfUtil.resolveVariable("pageFlowScope.emdbuDataBean");

    if (dataBean != null)
    {
      RfbHostBean hostBean = dataBean.getRfbHostBean();
      hostBean.setStartingPath(getParent(dataBean.getUpgradeOptions().getBackupLocation()));
    }
  }

  /**
   * Resolves a configured location to its parent folder. A null or empty path falls back to the
   * bare placeholder, which yields the parent of the Oracle base. For example, with base
   * "/u01/app/oracle", "{ORACLE_BASE}/diag" becomes "/u01/app/oracle/diag" and returns
   * "/u01/app/oracle". File.getParent returns null when the path has no separator.
   */
  private String getParent(String path)
  {
    if (path == null || path.length() <= 0)
      path = "{ORACLE_BASE}";

    if (path.startsWith("{ORACLE_BASE}"))
    {
      EmdbuDataBean dataBean = (EmdbuDataBean) AdfUtil.resolveVariable("pageFlowScope.emdbuDataBean");
      // replace the leading {ORACLE_BASE} placeholder with the actual Oracle base
      path = dataBean.getUpgradeOptions().getOracleBase() + path.substring("{ORACLE_BASE}".length());
    }

    File f = new File(path);
    return f.getParent();
  }

  /**
   * Browse button action listener for Audit destination
   * 
   * @param event
   */
  public void browseAuditDestClick(ActionEvent event)
  {
    EmdbuDataBean dataBean = (EmdbuDataBean) AdfUtil.resolveVariable("pageFlowScope.emdbuDataBean");

    if (dataBean != null)
    {
      RfbHostBean hostBean = dataBean.getRfbHostBean();
      hostBean.setStartingPath(getParent(dataBean.getUpgradeOptions().getAuditFileDest()));
    }
  }

  public void setAuditDest(ReturnEvent event)
  {
    s_log.debug("Entering method: setAuditDest");
    String selectedPath = getSelectedPath(event);
    if (selectedPath != null && selectedPath.length() > 0)
    {
      getAuditDestInput().setSubmittedValue(null);
      getAuditDestInput().setValue(selectedPath);
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(getAuditDestInput());
    }

    s_log.debug("Leaving method: setAuditDest");
  }

  public void setAuditDestInput(UIXInput auditDestInput)
  {
    this.m_auditDestInput = auditDestInput;
  }

  public UIXInput getAuditDestInput()
  {
    return m_auditDestInput;
  }

  /**
   * Builds one choice item per existing GRP name, with label and value equal. It returns an empty
   * list when the data bean or its list is null, so a bound choice list then shows no options.
   */
  public ArrayList<SelectItem> getExistingGRPs()
  {
    EmdbuDataBean dataBean = (EmdbuDataBean) AdfUtil.resolveVariable("pageFlowScope.emdbuDataBean");
    ArrayList<SelectItem> existingGRPs = new ArrayList<SelectItem>();
    
    if (dataBean != null && dataBean.getExistingGRPs() != null)
    {
      Iterator i = dataBean.getExistingGRPs().iterator();
      while (i.hasNext())
      {
        SelectItem selectItem = new SelectItem();
        // Each element is cast to String, so the data bean's list must hold only strings.
        String grp = (String) i.next();
        selectItem.setLabel(grp);
        selectItem.setValue(grp);
        existingGRPs.add(selectItem);
      }
    }
    
    return existingGRPs;
  }

  public void setBackupLocationInput2(UIXInput backupLocationInput2)
  {
    this.m_backupLocationInput2 = backupLocationInput2;
  }

  public UIXInput getBackupLocationInput2()
  {
    return m_backupLocationInput2;
  }
}
