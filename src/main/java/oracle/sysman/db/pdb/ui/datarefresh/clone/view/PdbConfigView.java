/*
 * Backs the PDB clone configuration page with choice lists and event handlers that read and write
 * the PdbConfigState taken from the shared train bean. The constructor builds one of two sets of
 * lists: Oracle home groups for a test master on an Exadata destination, or otherwise the storage
 * limit and logging choices. The handlers store the user's picks (storage limit, disk group, file
 * and staging locations) in that state and refresh the bound components. A LIMITED storage limit
 * also triggers a one-time size estimate from the source PDB.
 */
package oracle.sysman.db.pdb.ui.datarefresh.clone.view;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbConfigState;
import oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiUtil;
import oracle.sysman.db.pdb.ui.datarefresh.clone.train.PdbCloneTrainViewBean;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class PdbConfigView
{
  private PdbCloneTrainViewBean m_trainBean  = null;

  private PdbConfigState        m_configState = null;

  /**
   * Filled only in the test master on Exadata branch of the constructor; null otherwise.
   */
  private List<SelectItem>      m_listOfGroups;

  /**
   * Filled only outside the test master on Exadata branch; null in that branch, as is
   * m_loggingType.
   */
  private List<SelectItem>      m_pdbStorageLimits;

  private List<SelectItem>      m_loggingType;

  private static final Logger   s_logger      = Logger.getLogger(PdbConfigView.class);

  public PdbConfigView()
  {
    m_trainBean = (PdbCloneTrainViewBean) DbProvCommonUIUtil.getEMObject("trainBean", true);

    if (m_trainBean != null) {
      m_configState = m_trainBean.getConfigState();
    }

    if (m_configState.isTestMaster() && m_configState.isDestExadata()) {

      /*
       * Get the Oracle home groups for a test master on an Exadata destination.
       */
      m_listOfGroups = new ArrayList<SelectItem>();

      List<String> oracleHomeGroupsList = m_configState.getOracleHomeGroupsList();
      // An empty group list leaves the select list empty and the datafiles group untouched.
      if (oracleHomeGroupsList.size() > 0) {
        // The first group becomes the default only when the state has no group yet, so a choice
        // already held in the shared state is kept.
        if (m_configState.getDatafilesGroup() == null) {
          m_configState.setDatafilesGroup(oracleHomeGroupsList.get(0));
        }
        for (String group : oracleHomeGroupsList) {
          SelectItem si = new SelectItem();
          si.setLabel(group);
          si.setValue(group);
          m_listOfGroups.add(si);
        }
      }
    }
    else {

      /*
       * Get the PDB storage limit values.
       */
      m_pdbStorageLimits = new ArrayList<SelectItem>();

      // The values are fixed strings and the labels come from resources; pdbTotalSizeHandler
      // compares the new value with "LIMITED".
      SelectItem storageLimitSi = new SelectItem("UNLIMITED",
          PdbCloneUiUtil.getResourceString("CONFIG_UNLIMITED"));
      storageLimitSi.setDescription(PdbCloneUiUtil.getResourceString("CONFIG_UNLIMITED"));
      m_pdbStorageLimits.add(storageLimitSi);
      storageLimitSi = new SelectItem("LIMITED",
          PdbCloneUiUtil.getResourceString("CONFIG_LIMITED"));
      storageLimitSi.setDescription(PdbCloneUiUtil.getResourceString("CONFIG_LIMITED"));
      m_pdbStorageLimits.add(storageLimitSi);

      /*
       * Get the Logging types.
       */
      m_loggingType = new ArrayList<SelectItem>();

      SelectItem loggingTypeSi = new SelectItem("LOGGING",
          PdbCloneUiUtil.getResourceString("CONFIG_LOGGING_TBLSPC"));
      loggingTypeSi.setDescription(PdbCloneUiUtil.getResourceString("CONFIG_LOGGING_TBLSPC_DESC"));
      m_loggingType.add(loggingTypeSi);
      loggingTypeSi = new SelectItem("NOLOGGING",
          PdbCloneUiUtil.getResourceString("CONFIG_NO_LOGGING"));
      loggingTypeSi.setDescription(PdbCloneUiUtil.getResourceString("CONFIG_NO_LOGGING_DESC"));
      m_loggingType.add(loggingTypeSi);

      // The filesystem-like logging option is added only when the destination CDB version passes
      // isDb12102AndHigher, giving two or three logging choices.
      if (DbProvCommonUtil.isDb12102AndHigher(m_configState.getDestCdb().getVersion())) {
        loggingTypeSi = new SelectItem("FILESYSTEM_LIKE_LOGGING",
            PdbCloneUiUtil.getResourceString("CONFIG_FILESYSTEM_LIKE_LOGGING"));
        loggingTypeSi.setDescription(PdbCloneUiUtil
            .getResourceString("CONFIG_FILESYSTEM_LIKE_LOGGING_DESC"));
        m_loggingType.add(loggingTypeSi);
      }
    }
  }

  /**
   * @return the configState
   */
  public PdbConfigState getConfigState()
  {
    return m_configState;
  }

  /**
   * True only when the destination passes the version check, the clone is full and it is not
   * refreshable.
   */
  public boolean isRenderNoDataOption()
  {
    return DbProvCommonUtil.isDb12102AndHigher(m_configState.getDestCdb().getVersion())
        && m_configState.isFullClone()
        && !m_configState.isRefreshableClone();
  }

  /**
   * Returns the storage limit values
   */
  public List<SelectItem> getPdbStorageLimits()
  {
    return m_pdbStorageLimits;
  }

  public void pdbTotalSizeHandler(ValueChangeEvent ve)
  {
    String se = null;
    Connection conn = null;

    if (ve == null) {
      return;
    }
    se = (String) ve.getNewValue();

    // The estimate runs once per state: the flag is set only after success, so a failed attempt is
    // retried the next time LIMITED is chosen.
    if ("LIMITED".equals(se) && !m_configState.isMaxSizePdbComputed()) {

      ConsolidatedDB srcCdb = m_configState.getSrcCdb();
      try {
        // Connects to the source CDB with its stored database credential; the connection is closed
        // in the finally block, including on failure.
        conn = DBConnectionUtil.getConnection(srcCdb.getTargetName(), srcCdb.getTargetType(), srcCdb
            .getDbCredRef().getCredential(), EMSecurityContext.getConnection());

        String pdbName = m_configState.getSrcPdb().getProperties().getValue("Name");
        long size = m_configState.getConfigModel().fetchPdbTotalSize(conn, pdbName);
        // The fetched size is divided by 1024 three times, so 2147483648 becomes 2.0.
        double sizeInGb = (size / 1024.0) / (1024.0 * 1024.0);
        // A tenth of the size is added as headroom: 2.0 becomes 2.2, and 5.0 becomes 5.5.
        double eigthyPercent = 0.1 * sizeInGb;
        sizeInGb = sizeInGb + eigthyPercent;
        m_configState.setSrcPdbTotalSize(sizeInGb);

        // Math.round rounds half up, so 2.2 gives a max size of "2" and 5.5 gives "6"; the
        // unrounded value stays in the source total size.
        Long lsize = Math.round(sizeInGb);
        m_configState.setMaxSizeValue(Long.toString(lsize));
        m_configState.setMaxSizePdbComputed(true);
      }
      catch (Exception e) {
        s_logger.severe("Error computing default PDB size: " + e.getMessage(), e);
      }
      finally {
        JDBCUtil.close(conn);
      }
    }
  }

  public void onDiskGroupSelection(ReturnEvent returnEvent)
  {
    if (returnEvent == null) {
      return;
    }

    // A null return value, for example when the dialog is closed without a pick, changes nothing.
    DiskGroupAttributes dg = (DiskGroupAttributes) returnEvent.getReturnValue();

    if (dg != null) {
      m_configState.setSelectedDiskGroup(dg.getDgName());
      // it10 and cil12 are refreshed so they show the new disk group name.
      PdbCloneUiUtil.refreshComponentPartially(returnEvent, "it10");
      PdbCloneUiUtil.refreshComponentPartially(returnEvent, "cil12");
    }

  }

  /**
   * Returns a one-entry list for the destination CDB host, with the name trimmed and the host
   * credential attached when one exists.
   */
  public ArrayList<RfbHostBean> getHostListForFileBrowser()
  {

    String destHostName = m_configState.getDestCdb().getDbHost().getName();
    String[] arrTargetNames = new String[]
        { destHostName };
    ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();

    for (int i = 0; i < arrTargetNames.length; i++) {
      RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
      EMCredentialReference destHostCredRef = m_configState.getDestCdb().getDbHost().getCreds();

      if (destHostCredRef != null) {
        objBean.setCredentialReference(destHostCredRef);
      }

      listTargets.add(objBean);
    }

    return listTargets;
  }

  public String getSelectionType()
  {
    return "single";
  }

  public String getDisplayType()
  {
    return "RFS_DIRS";
  }

  /**
   * Stores the chosen path as the selected location and refreshes it1; a null path changes
   * nothing.
   */
  public void onFileLocationSelection(ReturnEvent returnEvent)
  {
    if (returnEvent == null) {
      return;
    }
    String selPath = PdbCloneUiUtil.getSelectedPath(returnEvent);

    if (selPath != null) {
      m_configState.setSelectedLocation(selPath);
      DbCloneUIUtil.refreshComponentPartially(returnEvent, "it1");
    }
  }

  /**
   * Stores the chosen path as the staging location and refreshes it2; a null path changes nothing.
   */
  public void onStagingLocationSelection(ReturnEvent returnEvent)
  {
    if (returnEvent == null) {
      return;
    }
    String selPath = PdbCloneUiUtil.getSelectedPath(returnEvent);

    if (selPath != null) {
      m_configState.setStagingLocation(selPath);
      DbCloneUIUtil.refreshComponentPartially(returnEvent, "it2");
    }
  }

  /**
   * The staging location is shown only for ASM storage when the clone comes from or goes to the
   * cloud.
   */
  public boolean isDisplayStagingLoc()
  {
    return (m_configState.isAsmStorageType() && (m_configState.isCloneFromCloud() || m_configState
        .isCloneToCloud()));
  }

  /**
   * @return the loggingType
   */
  public List<SelectItem> getLoggingType()
  {
    return m_loggingType;
  }

  /**
   * @return the listOfGroups
   */
  public List<SelectItem> getListOfGroups()
  {
    return m_listOfGroups;
  }
}
