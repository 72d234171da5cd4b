/*
 * Holds and checks the storage settings for standby shards: file system or ASM disk group, the
 * database file and recovery area locations, and the ASM SYS credentials. Every shard-related
 * method reads the shard list from the createStandbyShardConfigViewBean in page flow scope, and
 * the first shard in that list serves as the reference for host browsing and ASM lookup. Return
 * listeners fill the locations from file browser and disk group picker dialogs. The credential
 * popup saves a new credential and refreshes the selection beans. onNext checks everything in a
 * fixed order and throws an Exception with a localized message at the first failure.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.ha.gds.ui.lcm.StandbyShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.AsmCredSelectionBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.CredentialDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class StandbyShardStorageLocViewBean {

  /**
   * Each of these two constants is used both as the option value and as the resource bundle key
   * for its label.
   */
  private static final String FILE_SYSTEM_STORAGE_OPTION = "FILE_SYSTEM";
  private static final String ASM_DG_STORAGE_OPTION = "ASM";
  /**
   * A null or unknown value makes both isFSStorage and isDGStorage false, so onNext then checks
   * only that the locations are non-empty.
   */
  private String storageOption = FILE_SYSTEM_STORAGE_OPTION;
  private String dbFilesLoc = "{ORACLE_BASE}/oradata";
  private String recoveryAreaLoc = "{ORACLE_BASE}/fast_recovery_area";

  private static final Logger s_log = Logger.getLogger("StandbyShardStorageLocViewBean");
  private String tmpWorkDir = "/tmp";
  private int fraSize = 4440;
  List<SelectItem> storageOptions = new ArrayList<SelectItem>();
  private boolean useFRA = true;
  private boolean returnValueDefined = true;
  private ArrayList returnFileList = null;
  /**
   * The bundle is resolved once per bean instance with the client locale current at construction,
   * and every message and label below comes from it.
   */
  private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
  private static final oracle.sysman.emSDK.util.logging.Logger m_log =
    oracle.sysman.emSDK.util.logging.Logger.getLogger(StandbyShardStorageLocViewBean.class);
  private EMCredsSegmentBean asmSysCredSegBean;

  private AsmCredSelectionBean asmSysCredSelectionBean;

  /**
   * Builds the two storage choices in a fixed order, file system first, each labelled by looking
   * up its own value in the bundle.
   */
  public StandbyShardStorageLocViewBean() {
    SelectItem si = new SelectItem();
    si.setLabel(m_gdsRB.getString(FILE_SYSTEM_STORAGE_OPTION));
    si.setValue(FILE_SYSTEM_STORAGE_OPTION);
    storageOptions.add(si);
    si = new SelectItem();
    si.setLabel(m_gdsRB.getString(ASM_DG_STORAGE_OPTION));
    si.setValue(ASM_DG_STORAGE_OPTION);
    storageOptions.add(si);
    
    asmSysCredSelectionBean = new AsmCredSelectionBean();
  }

  public void setStorageOption(String storageOption) {
    this.storageOption = storageOption;
  }

  public String getStorageOption() {
    return storageOption;
  }

  /**
   * Any option other than file system, null included, shows the ASM label.
   */
  public String getStorageOptionDisplayString() {
    if (isFSStorage())
      return m_gdsRB.getString(FILE_SYSTEM_STORAGE_OPTION);
    else
      return m_gdsRB.getString(ASM_DG_STORAGE_OPTION);
  }

  public void setDbFilesLoc(String dbFilesLoc) {
    this.dbFilesLoc = dbFilesLoc;
  }

  public String getDbFilesLoc() {
    return dbFilesLoc;
  }

  public void setAsmSysCredSelectionBean(AsmCredSelectionBean asmSysCredSelectionBean) {
    this.asmSysCredSelectionBean = asmSysCredSelectionBean;
  }

  public AsmCredSelectionBean getAsmSysCredSelectionBean() {
    return asmSysCredSelectionBean;
  }

  /**
   * Copies this bean's chosen ASM SYS credential onto every standby shard's own selection bean, so
   * one choice applies to all shards.
   */
  public void applyCommonCredSettings(ActionEvent ae) {
    CreateStandbyShardConfigViewBean createStandbyShardConfigViewBean =
      (CreateStandbyShardConfigViewBean)AdfUtil.resolveVariable("pageFlowScope.createStandbyShardConfigViewBean");
    for (StandbyShardDataBean standbyShard : createStandbyShardConfigViewBean.getStandbyShardList()) {
      standbyShard.getAsmSysCredSelectionBean().setCurrentCredential(getAsmSysCredSelectionBean().getCurrentCredential());
    // The preferred-credential flag is set on this bean's own selection bean, not on the shard's,
    // and is re-set on each iteration; with an empty shard list it is left unchanged.
    if (asmSysCredSelectionBean.getCurrentCredChoice().equals(CredentialDataBean.CredType.PREF_CRED.toString()))
      asmSysCredSelectionBean.setPrefCredApplied(true);
    else
      asmSysCredSelectionBean.setPrefCredApplied(false);
    }
  }

  /**
   * Gives the remote file browser one host, the first standby shard's host, with its trimmed name.
   * An empty shard list makes get(0) throw IndexOutOfBoundsException.
   */
  public ArrayList getHostList() {
    CreateStandbyShardConfigViewBean createStandbyShardConfigViewBean =
      (CreateStandbyShardConfigViewBean)AdfUtil.resolveVariable("pageFlowScope.createStandbyShardConfigViewBean");
    StandbyShardDataBean referenceStandbyShard = 
      (StandbyShardDataBean)createStandbyShardConfigViewBean.getStandbyShardList().get(0);
    ArrayList listTargets = new ArrayList();
    RfbHostBean objBean = new RfbHostBean(referenceStandbyShard.getHostName().trim());

    EMCredentialReference ref = null;
    try {
      ref = referenceStandbyShard.getHostCredSelectionBean().getCurrentCredential()
                                 .getCredRef(referenceStandbyShard.getHostName(), "host", "host");
      objBean.setCredentialReference(ref);
    } catch (EMCredentialException ex) {
      // A credential failure is only logged, and the host bean is still returned, just without a
      // credential reference.
      m_log.severe("Exception getting credentials for DB File Location Remote File Browser " + 
                   ex.getMessage());
    }
    listTargets.add(objBean);
    return listTargets;
  }

  /**
   * Looks up ASM targets only when the user switches to ASM and the reference shard has no ASM
   * instance yet, so later switches keep the instances already filled in.
   */
  public void updateAsmTargetInfo (ValueChangeEvent ve) throws Exception{
    CreateStandbyShardConfigViewBean createStandbyShardConfigViewBean =
      (CreateStandbyShardConfigViewBean)AdfUtil.resolveVariable("pageFlowScope.createStandbyShardConfigViewBean");
    StandbyShardDataBean referenceStandbyShard = 
      (StandbyShardDataBean)createStandbyShardConfigViewBean.getStandbyShardList().get(0);
    if(ASM_DG_STORAGE_OPTION.equals(ve.getNewValue()) && referenceStandbyShard.getAsmInstance() == null)
    {
        ArrayList<String> hostList = new ArrayList<String>();
        for (StandbyShardDataBean standbyShard : createStandbyShardConfigViewBean.getStandbyShardList()) 
        {
            hostList.add(standbyShard.getHostName());
        }
        // Maps each shard host name to its ASM target. For example, hosts h1 and h2 might give
        // {h1: asm1, h2: asm2}.
        HashMap<String, String> hostASMMap = HaGdsUtil.getHostASMMap(hostList);
        ArrayList<StandbyShardDataBean> updatedStandbyShardList = new ArrayList<StandbyShardDataBean>();
        if(referenceStandbyShard.getAsmInstance() == null || "".equals(referenceStandbyShard.getAsmInstance()))
        {
            // All hosts are checked before any shard is changed, so a single host without an ASM
            // target throws and leaves every shard untouched.
            for (StandbyShardDataBean standbyShard : createStandbyShardConfigViewBean.getStandbyShardList()) 
            {
                String asmTarget = hostASMMap.get(standbyShard.getHostName());
                if(asmTarget != null && !"".equals(asmTarget))
                {
                    updatedStandbyShardList.add(standbyShard);
                }
                else
                {
                    throw new Exception (MessageFormat.format(m_gdsRB.getString("COULD_NOT_GET_ASM_TARGET"), standbyShard.getHostName()));
                }
            }
            for (StandbyShardDataBean standbyShard : updatedStandbyShardList)
            {
                standbyShard.setAsmInstance(hostASMMap.get(standbyShard.getHostName()));
            }
            // The rebuilt list keeps the original order and, since any miss throws, holds every
            // shard.
            createStandbyShardConfigViewBean.setStandbyShardList(updatedStandbyShardList);
        }
    }
  }

  public void setReturnValueDefined(boolean returnValueDefined) {
    this.returnValueDefined = returnValueDefined;
  }

  public boolean isReturnValueDefined() {
    return returnValueDefined;
  }

  public void setReturnFileList(ArrayList returnFileList) {
    this.returnFileList = returnFileList;
  }

  public ArrayList getReturnFileList() {
    return returnFileList;
  }

  /**
   * Takes only the first selected row and joins path and name with no separator added, so for
   * example "/u01/app/" plus "oradata" gives "/u01/app/oradata". A null result, such as a
   * cancelled dialog, keeps the old value, but an empty list makes get(0) throw.
   */
  public void returnDbFileLocSelectionListener(ReturnEvent event) {
    ArrayList selFiles = (ArrayList)event.getReturnValue();
    if (selFiles == null)
      return;
    Map oneRow = (Map)selFiles.get(0);
    String parentPath = (String)oneRow.get("path");
    String filename = (String)oneRow.get("name");
    dbFilesLoc = parentPath + filename;
  }
  
  /**
   * A picked disk group replaces the database file location with just its name. The input text is
   * then refreshed through a partial target, found relative to the event source.
   */
  public void returnASMDGSelectionListener(ReturnEvent event) {
      DiskGroupAttributes dg =  (DiskGroupAttributes)event.getReturnValue();
      if(dg != null)
      {
        dbFilesLoc = dg.getDgName();
        UIComponent storageLocText = ((UIComponent)event.getSource()).findComponent("dbFilesSelInput");
        if (storageLocText != null) {
          AdfUtil.addPartialTarget(storageLocText);
        }
      }
  }

  /**
   * Builds the credential segment lazily on first access. If creation fails, the error is logged
   * and null is returned, and creation is tried again on the next call.
   */
  public EMCredsSegmentBean getAsmSysCredSegBean() {
    try {
      if (asmSysCredSegBean == null)
        asmSysCredSegBean = initAsmSysCredSegBean();
    } catch (EMCredentialException e) {
      s_log.severe("Error initiating credential segment for ASM SYS credentials " + e.getMessage());
    }
    return asmSysCredSegBean;
  }
  
  /**
   * The segment is tied to the osm_instance target type with an empty target name. It is in edit
   * mode, and new credentials are always saved, with password checking allowed.
   */
  public EMCredsSegmentBean initAsmSysCredSegBean() throws EMCredentialException {
    EMCredsSegmentBean credsBean = EMCredentialObjectFactory.createCredsSegmentBean("asmsys_crednameselection");
    credsBean.setTarget("", "osm_instance");
    credsBean.setAuthenticatingTargetType("osm_instance");
    credsBean.setTitle("");
    credsBean.setInstruction("");
    credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

    // Only the TARGETS stripe is used; no second stripe is shown
    credsBean.setStripeName("TARGETS");
    credsBean.setNewCredAllowed(true);
    credsBean.setPasswordVerificationAllowed(true);
    credsBean.setSearchByCredName(false);
    credsBean.setSearchByCredSet(false);
    credsBean.setAlwaysSaveNewCred(true);
    // Applied after every setter above, so the settings are in place before the segment is
    // returned.
    credsBean.applyInputSettings();

    return credsBean;
  }
  
  /**
   * On OK, saves the credential entered in the popup, commits, and refreshes both the shared and
   * the page flow ASM SYS credential lists so the new entry can be selected.
   */
  public void onAddCredsPopupButtonPress(DialogEvent de) throws Exception {
    CreateStandbyShardConfigViewBean createStandbyShardConfigViewBean =
    (CreateStandbyShardConfigViewBean)AdfUtil.resolveVariable("pageFlowScope.createStandbyShardConfigViewBean");
    if (de.getOutcome() == DialogEvent.Outcome.ok) {
      OracleConnection conn = null;
      try {
        // The returned context is not used; only the connection from the next line is.
        EMSecurityContext.getSecurityContext();
        conn = (OracleConnection)EMSecurityContext.getConnection();
        HaGdsUtil.saveCredentials(conn, asmSysCredSegBean);
        conn.commit();
        asmSysCredSelectionBean.refreshApplicableCreds();
        
        createStandbyShardConfigViewBean.refreshApplicableAsmSysCreds();
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        // Redraws the host table so that each shard's credential choices show the new credential.
        UIComponent uiComp = viewRoot.findComponent("emT:hostTbl");
        if (uiComp != null)
          RequestContext.getCurrentInstance().addPartialTarget(uiComp);
      } catch (SQLException | EMCredentialException | CredentialException ex) {
        m_log.severe("Error saving new credential " + ex.getMessage());
        // Throw new exception so that this error get displayed to the user
        if (ex instanceof EMCredentialException)
          throw new Exception(ex.getLocalizedMessage());
        else
          throw new Exception(m_gdsRB.getString("CANNOT_SAVE_CRED"));
      } finally {
        // Runs on success and on failure, so the connection is closed and the segment is dropped
        // even when the exception propagates.
        JDBCUtil.close(conn);
        asmSysCredSegBean = null;
      }
    } else {
      // On cancel, the segment's selection is cleared and save-always is restored, although the
      // bean itself is discarded just below.
      asmSysCredSegBean.clearCurrentSelection();
      asmSysCredSegBean.setAlwaysSaveNewCred(true);
    }
    // Cleared on every outcome, also when saving fails and the exception propagates.
    asmSysCredSegBean = null;
  }

  /**
   * Works like the database file listener but sets the recovery area location instead: only the
   * first row, path and name joined with no separator, and a null result ignored.
   */
  public void returnFRALocSelectionListener(ReturnEvent event) {
    ArrayList selFiles = (ArrayList)event.getReturnValue();
    if (selFiles == null)
      return;
    Map oneRow = (Map)selFiles.get(0);
    String parentPath = (String)oneRow.get("path");
    String filename = (String)oneRow.get("name");
    recoveryAreaLoc = parentPath + filename;
  }
  
  /**
   * Sets the recovery area to the picked disk group's name and refreshes the fraSelInput text.
   */
  public void returnFRAASMDGSelectionListener(ReturnEvent event) {
      DiskGroupAttributes dg =  (DiskGroupAttributes)event.getReturnValue();
      if(dg != null)
      {
        recoveryAreaLoc = dg.getDgName();
        UIComponent recAreaLocText = ((UIComponent)event.getSource()).findComponent("fraSelInput");
        if (recAreaLocText != null) {
          AdfUtil.addPartialTarget(recAreaLocText);
        }
      }
  }

  /**
   * Checks run in this order: database location non-empty, file system path shape, recovery area
   * non-empty and path shape when enabled, then disk group names and each shard's ASM credential
   * for ASM. Returning null leaves the navigation outcome to the page flow.
   */
  public String onNext() throws Exception {
    if (dbFilesLoc == null || "".equals(dbFilesLoc))
        throw new Exception (m_gdsRB.getString("SPECIFY_DB_FILES_LOCATION"));
    if(isFSStorage())
    {
        // A file system location must contain a forward or back slash. For example, "oradata" is
        // rejected while "{ORACLE_BASE}/oradata" passes.
        if(dbFilesLoc.indexOf("/") == -1 && dbFilesLoc.indexOf("\\") == -1)
            throw new Exception (m_gdsRB.getString("INVALID_DB_FILES_LOCATION"));
    }
    if(useFRA && (recoveryAreaLoc == null || "".equals(recoveryAreaLoc)))
        throw new Exception (m_gdsRB.getString("SPECIFY_FRA_LOCATION"));
    if(useFRA && isFSStorage() && (recoveryAreaLoc.indexOf("/") == -1 && recoveryAreaLoc.indexOf("\\") == -1))
        throw new Exception (m_gdsRB.getString("INVALID_FRA_LOCATION"));
    CreateStandbyShardConfigViewBean createStandbyShardConfigViewBean =
      (CreateStandbyShardConfigViewBean)AdfUtil.resolveVariable("pageFlowScope.createStandbyShardConfigViewBean");
    if(isDGStorage())
    {
      boolean isValidDiskgroup = false;
      for(DiskGroupAttributes dga : createStandbyShardConfigViewBean.getDiskGroups())
      {
        // Disk group names must match exactly, case included, one of the disk groups held by the
        // config bean.
        if(dga.getDgName().equals(dbFilesLoc))
        {
          isValidDiskgroup = true;
          break;
        }
      }
      if(!isValidDiskgroup)
        throw new Exception (m_gdsRB.getString("INVALID_DB_FILES_LOCATION"));
      if(useFRA)
      {
          isValidDiskgroup = false;
          for(DiskGroupAttributes dga : createStandbyShardConfigViewBean.getDiskGroups())
          {
            if(dga.getDgName().equals(recoveryAreaLoc))
            {
              isValidDiskgroup = true;
              break;
            }
          }
          if(useFRA && !isValidDiskgroup)
              throw new Exception (m_gdsRB.getString("INVALID_FRA_LOCATION"));
      }
      // Every shard needs an ASM SYS credential, and the first shard without one stops the loop
      // with its host name in the message.
      for(StandbyShardDataBean standbyShard : createStandbyShardConfigViewBean.getStandbyShardList())
      {
        if(standbyShard.getAsmSysCredSelectionBean().getCurrentCredential() == null)
        {
            String msg = MessageFormat.format(m_gdsRB.getString("NO_ASM_SYS_CRED_SELECTED"), standbyShard.getHostName());
          throw new Exception (msg);
        }
        // The credential is resolved against the shard's own ASM instance, which
        // updateAsmTargetInfo fills in.
        EMCredentialReference credRef = standbyShard.getAsmSysCredSelectionBean().getCurrentCredential().getCredRef(
          standbyShard.getAsmInstance(), "osm_instance", "osm_instance");
        EMCredential cred = credRef.getCredential();
        // The credential's DBRole must be SYSDBA or SYSASM, in any case; otherwise the error names
        // the shard rather than its host.
        if (!("SYSDBA".equalsIgnoreCase(new String(cred.getAttributeValue("DBRole")))) 
            && !("SYSASM".equalsIgnoreCase(new String(cred.getAttributeValue("DBRole")))))
        {
            throw new Exception (MessageFormat.format(m_gdsRB.getString("SPECIFY_VALID_ASM_SYS_CRED"), standbyShard.getName()));
        }
      }
    }
      

    return null;
  }

  public void setUseFRA(boolean useFRA) {
    this.useFRA = useFRA;
  }

  public boolean isUseFRA() {
    return useFRA;
  }

  /**
   * Returns the localized yes or no for display, while isUseFRA gives the boolean used for binding
   * and checks.
   */
  public String getUseFRA() {
    if (useFRA)
      return m_gdsRB.getString("YES");
    else
      return m_gdsRB.getString("NO");
  }

  public void setRecoveryAreaLoc(String recoveryFilesLoc) {
    this.recoveryAreaLoc = recoveryFilesLoc;
  }

  public String getRecoveryAreaLoc() {
    return recoveryAreaLoc;
  }

  public void setFraSize(int fraSize) {
    this.fraSize = fraSize;
  }

  public int getFraSize() {
    return fraSize;
  }

  public void setTmpWorkDir(String tmpWorkDir) {
    this.tmpWorkDir = tmpWorkDir;
  }

  public String getTmpWorkDir() {
    return tmpWorkDir;
  }

  public void setStorageOptions(List<SelectItem> storageOptions) {
    this.storageOptions = storageOptions;
  }

  public List<SelectItem> getStorageOptions() {
    return storageOptions;
  }

  /**
   * Compares with the constant first, so a null storage option gives false instead of throwing.
   */
  public boolean isFSStorage() {
    return FILE_SYSTEM_STORAGE_OPTION.equals(getStorageOption());
  }
  
  public boolean isDGStorage() {
    return ASM_DG_STORAGE_OPTION.equals(getStorageOption());
  }
}
