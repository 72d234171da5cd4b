/*
 * Backs a wizard that creates a pluggable database inside a container database. The constructor
 * builds a PDBCreateBean from the interview context and copies the target name and type from the
 * page-flow train bean onto its reference CDB. It then sets up the host credential segment and
 * probes that CDB for default storage (OMF location, ASM-style datafile area), snap clone
 * availability and licensing. processDP later saves any newly entered credentials and submits the
 * deployment procedure, keeping the returned execution GUID. Some getters fill in their values
 * lazily: the volume details map and the source PDB GUID.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.db.pdb.model.config.PDBConfigUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.info.ASMInfo;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBCreateBean;
import oracle.sysman.emo.db.pdb.config.SMFHelper;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.template.Datafiles;

/**
 * Fields are filled once by the constructor and afterwards change only through the setters,
 * processDP, or the lazily computed getters below.
 */
public class PlugPDBDataBean
{
  /**
   * Holds every user input and performs the submission; getConn, processDP and most other methods
   * use it without a null check, so it must stay non-null.
   */
  private PDBCreateBean pdbCreateBean = null;
  private ResourceBundle configBundle = null;
  private ValidationIntgBean m_validationIntgBean = null;
  private ArrayList<DiskGroupAttributes> asmDiskGroups = new ArrayList<DiskGroupAttributes>();
  private ASMInfo asmInfoHandler = null;
  private String executionGUID = null;
  private EMCredsSegmentBean m_credsBean = null;
  private Schedule schedule = null;
  /**
   * True only when the CDB reported a non-blank OMF location during construction.
   */
  private boolean cdbUseOMF = false;
  private String cdbOmfLocation = null;
  /**
   * A value containing neither '/' nor '\' is treated as an ASM location.
   */
  private String defaultBasePDBStorageLoc = null;
  private ScriptsBean postCreationScriptsBean = null;
  private int noOfPdbsInCdb = 0;
  private Datafiles dfHandler;
  /**
   * Stays false unless the SMF plugin compatibility check succeeds and returns true.
   */
  private boolean snapCloneFeatureEnabled = false;
  /**
   * Starts true and keeps that value when the plugin is incompatible or the platform check throws,
   * so it is only meaningful while snapCloneFeatureEnabled is true.
   */
  private boolean snapCloneFeatureSupportedForDestPlatform = true;
  private boolean licensed = true;
  private String noLicenseText = null;
  /**
   * A LinkedHashMap keeps the keys seeded in getVolumeDetailsMap in insertion order.
   */
  private Map<String, List<String>> volumeDetailsMap = new LinkedHashMap<String, List<String>>();
  /**
   * Cached once resolved by getSrcPdbTargetGuid; stays null until then.
   */
  private String srcPdbTargetGuid = null;

  private static final Logger s_log = Logger.getLogger(PlugPDBDataBean.class);

  /**
   * Must run during a JSF request with pageFlowScope.trainBean resolvable. The reference CDB's
   * name and type are set before the first getConn call, because getConn looks up the target
   * connection by exactly those values.
   */
  public PlugPDBDataBean() {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    ServletContext servletContext = (ServletContext) context.getExternalContext().getContext();
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(servletContext, null);
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // The interview context is looked up in the inter-page parameters first, then in the session
    // under the same key; if both are absent, null is passed on to initializeBean.
    InterviewContext interviewContext = (InterviewContext) ipmBean.getParams().get("intwCtx");

    if (interviewContext == null) {
      interviewContext = (InterviewContext) request.getSession().getAttribute("intwCtx");
    }

    // The order is initialization from the interview context, then the perl path, then reading
    // source data.
    pdbCreateBean = new PDBCreateBean();
    pdbCreateBean.initializeBean(interviewContext);
    pdbCreateBean.setOmsPerlPath(omsPerlPath);
    pdbCreateBean.readSourceData(); 

    // The train bean supplies the CDB target that the credential segment, getConn and the
    // licensing check all use.
    PDBCTrainViewBean trainBean = (PDBCTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
    CDBSpecificDetails cdb = pdbCreateBean.getReferenceCDB();
    cdb.setCdbTargetName(trainBean.getTargetName());
    cdb.setCdbTargetType(trainBean.getTargetType());

    schedule = new Schedule();

    // Post-creation scripts allow a single selection with the continue-on-error option hidden.
    postCreationScriptsBean = new ScriptsBean();
    postCreationScriptsBean.setHideContinueOnError(true);
    postCreationScriptsBean.setSingleSelection(true);

    Locale locale = NLSUtil.getClientLocale();
    // getString on this bundle throws MissingResourceException for an absent key, and several
    // getters below call it directly.
    configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
    m_validationIntgBean = new ValidationIntgBean();
    
    // Failures here are only logged and construction continues; if the factory call itself throws,
    // m_credsBean stays null.
    try {
      // Initialize the credential segment bean in edit mode.
      m_credsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      m_credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_credsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_credsBean.setStripeName("TARGETS");
      m_credsBean.setTitle(""); // clear so title not displayed
      m_credsBean.setAlwaysSaveNewCred(true);
      m_credsBean.setInstruction("");
      m_credsBean.setNewCredAllowed(true);
      m_credsBean.setAuthenticatingTargetType("host");
      // Credentials are scoped to the CDB target and authenticated against its host.
      m_credsBean.setTarget(cdb.getCdbTargetName(), cdb.getCdbTargetType());
      m_credsBean.applyInputSettings();
    } catch (Exception emce) {
      s_log.severe("Error while initializing PlugPdbDataBean: ", emce);
    }

    // A whitespace-only result counts as no OMF: for "  ", trim gives "" and cdbUseOMF becomes
    // false.
    cdbOmfLocation = PDBConfigUtil.getDefaultCdbOMFLocation(getConn());
   
    if (cdbOmfLocation != null && !(cdbOmfLocation.trim().equals("")))
    {
      setCdbUseOMF(true);
      PDBCreateBean pdbCreateBean = getPdbCreateBean();
      getPdbCreateBean();
      // With OMF in use, the create bean is switched to storage location type 0 and given the OMF
      // location.
      pdbCreateBean.setStorageLocationType(0);
      getPdbCreateBean().setCdbOmfLocation(cdbOmfLocation);
    }
    else {
      setCdbUseOMF(false);
    }

    // Example: "+DATA" has no slash or backslash, so the storage type becomes ASM; "/u01/oradata"
    // has a slash and leaves the storage type unchanged. A null result would throw from indexOf
    // and abort construction.
    defaultBasePDBStorageLoc = PDBConfigUtil.getDefaultPdbDatafileArea(getConn());   
    if(defaultBasePDBStorageLoc.indexOf ("/") == -1 && defaultBasePDBStorageLoc.indexOf ("\\") == -1)  //ASM
    {
      PDBCreateBean pdbCreateBean = getPdbCreateBean();
      getPdbCreateBean ();
      pdbCreateBean.setStorageType ("ASM");
    }

    // If the plugin is not compatible, snapshot clone is forced off. If it is compatible, snapshot
    // clone follows platform support. If either check throws, the bean's snapshotClone value is
    // left as initialization set it.
    try {
      snapCloneFeatureEnabled = SMFHelper.getInstance().isSMFPluginVersionCompatible(EMExecutionContext.getExecutionContext().getConnection());
      if (!snapCloneFeatureEnabled) {
        getPdbCreateBean().setSnapshotClone(false);
      }
      else {
        try {
          snapCloneFeatureSupportedForDestPlatform = PDBConfigUtil.isSnapCloneSupportedForDbPlatform((EMConnection)EMExecutionContext.getExecutionContext().getConnection(), cdb.getCdbTargetName(), cdb.getCdbTargetType());;
          if (!snapCloneFeatureSupportedForDestPlatform) { 
            getPdbCreateBean().setSnapshotClone(false);
          }
          else {
             getPdbCreateBean().setSnapshotClone(true);
          }

        } catch (Exception e) {
          s_log.severe("Error while determining if Snap Clone is supported for the current database platform : ", e);
        }  
      }
    } catch (Exception e) {
      s_log.severe("Error while determining SMF plugin status : ", e);
    }
    // The license text is fetched only when the CDB target is unlicensed; otherwise noLicenseText
    // stays null.
    boolean isLicensed = oracle.sysman.emo.db.pdb.config.PDBConfigUtil.isTargetLicensedForDBLM(request, trainBean.getTargetName(), trainBean.getTargetType());
    setLicensed(isLicensed);
    if (!isLicensed) {
      setNoLicenseText(oracle.sysman.emo.db.pdb.config.PDBConfigUtil.getNoDBLMLicenseText(request));
    }
  }
    
  /**
   * function that processes the user inputs and trigger pdb creation DP
   * 
   * @return the execution GUID of the submitted procedure, or null if submission failed
   * @throws Exception
   */
  public  String  processDP() throws Exception
  {
    PDBCreateBean bean = getPdbCreateBean();        
   
    // New credentials are stored before submission, and each save is committed on its own. Any
    // failure propagates out of processDP before submission, but saves already committed stay in
    // place.
    try
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
         
      // CDB host credentials are saved only when the user chose to save them and they have no
      // reference GUID yet.
      if(bean.getCdbHostCreds() != null && getCredsBean().isSaveCredSelected()&&
         bean.getCdbHostCreds().getReferenceGuid() ==null)
      {
        // save new credential
        cs.saveCredentialReference(conn, bean.getCdbHostCreds());
        conn.commit();
      }
      // For source type 2, the source database credential is saved whenever it is new, without
      // checking the save option.
      if(bean.getSourceType() == 2)
      {
        //save the new source database credential
        if(bean.getSrcDbCreds()!= null && bean.getSrcDbCreds().getReferenceGuid() ==null)
        {
          cs.saveCredentialReference(conn, bean.getSrcDbCreds());
          conn.commit();
        }
        // Under snapshot clone, the source CDB host credentials are saved only when the bean
        // reports them as required; the privileged CDB host credentials are saved whenever they
        // are new.
        if(bean.isSnapshotClone()) {
         if(bean.isSourceCdbCredsRequired()) {
          if(bean.getSrcDbHostCreds()!= null && bean.getSrcDbHostCreds().getReferenceGuid() ==null)
          {
            cs.saveCredentialReference(conn, bean.getSrcDbHostCreds());
            conn.commit();
          }
         }
         if(bean.getCdbHostPrivCreds()!= null && bean.getCdbHostPrivCreds().getReferenceGuid() ==null)
          {
            cs.saveCredentialReference(conn, bean.getCdbHostPrivCreds());
            conn.commit();
          }
        }
      }    
    }
    catch(Exception e)
    {
      throw e;
    }

    // If the connection lookup throws SQLException, conn stays null and is still passed to
    // submitDP.
    EMConnection conn = null;
    try {
      conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    } catch (SQLException sqle) {
      s_log.warning("Error while getting EMConnection",sqle);
    }

    try {      
      // executionGUID is assigned only on success. A failure is logged, shown as an error dialog
      // and returned as null, and the field keeps its previous value.
      executionGUID = bean.submitDP (conn, false,
                                    false, 
                                    false, 
                                    bean.getDeplProcName(), 
                                    schedule);
    }
    catch (Exception e) {
       s_log.severe("Error while processing deployment Procedure",e);      
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
        configBundle.getString("CREATEPDB_DP_SUBMISSION_FAILED"), e.getLocalizedMessage());
       return null;
    }      

    return executionGUID;
  }
  
  /**
   * Each call overwrites the validation bean's settings from the first CDB in the create bean;
   * get(0) throws if that list is empty.
   */
  public ValidationIntgBean getValidationIntgBean() {
    if (getPdbCreateBean() != null)
    {
      CDBSpecificDetails details = (CDBSpecificDetails) getPdbCreateBean().getCDBs().get(0);
      
      m_validationIntgBean.setTargetName(details.getHostTargetName());
      m_validationIntgBean.setTargetType("host");
      m_validationIntgBean.setConfigType("CONFIG_TYPE_PDBCREATE");
      m_validationIntgBean.setOracleHome(details.getOracleHome());
      m_validationIntgBean.setHostCredsRef(details.getHostCredsBean());
      m_validationIntgBean.setTargetVersion(getPdbCreateBean().getOraVersion());
      m_validationIntgBean.setOmsPerlPath(getPdbCreateBean().getOmsPerlPath());
    }
    return m_validationIntgBean;
  }

  public void setValidationIntgBean(ValidationIntgBean validationIntgBean) {
    this.m_validationIntgBean = validationIntgBean;
  }
  
  public void setPdbCreateBean(PDBCreateBean pdbCreateBean) {
    this.pdbCreateBean = pdbCreateBean;
  }

  public PDBCreateBean getPdbCreateBean() {
    return pdbCreateBean;
  }

  public void setCredsBean(EMCredsSegmentBean m_credsBean) {
    this.m_credsBean = m_credsBean;
  }

  public EMCredsSegmentBean getCredsBean() {
    return m_credsBean;
  }

  /**
   * A null prefix becomes empty, so the name then begins with "_". The timestamp uses US month
   * abbreviations, hyphens instead of colons, and an AM/PM marker.
   */
  public static String getDefaultConfigurationName(String prefix) {
    if (null == prefix) {
      prefix = "";
    }
    String pattern = "MMM-dd-yy hh-mmaaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
    return prefix + '_'+ EMExecutionContext.getExecutionContext().getEMUser() + '_' + format.format(new Date()).toString();
  }

  public void setSchedule(Schedule schedule) {
    this.schedule = schedule;
  }

  public Schedule getSchedule() {
    return schedule;
  }

  public void setConfigBundle(ResourceBundle configBundle) {
    this.configBundle = configBundle;
  }

  public ResourceBundle getConfigBundle() {
    return configBundle;
  }

  public void setExecutionGUID(String executionGUID) {
    this.executionGUID = executionGUID;
  }

  public String getExecutionGUID() {
    return executionGUID;
  }
  /**
   * The message's placeholders are filled with the OMF location; MessageFormat renders a null
   * location as "null".
   */
  public String getCdbUsesOMF()
  {
    return MessageFormat.format(getConfigBundle().getString("CDB_USE_OMF"), getCdbOmfLocation());
  }
  
  /**
   * A connection is fetched for the reference CDB's name and type on every call; nothing is
   * cached.
   */
  public EMConnection getConn()
  {
  EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
  CDBSpecificDetails cdb = getPdbCreateBean().getReferenceCDB();
    EMTargetConnection targetConn = secContext.getTargetConnection(cdb.getCdbTargetName(), cdb.getCdbTargetType());
    return (EMConnection)targetConn.getConnection();
  }
  public void setCdbUseOMF(boolean cdbUseOMF) {
    this.cdbUseOMF = cdbUseOMF;
  }

  public boolean isCdbUseOMF() {
    return cdbUseOMF;
  }

  public void setCdbOmfLocation(String cdbOmfLocation) {
    this.cdbOmfLocation = cdbOmfLocation;
  }

  public String getCdbOmfLocation() {
    return cdbOmfLocation;
  }

  public void setAsmDiskGroups(ArrayList<DiskGroupAttributes> asmDiskGroups) {
    this.asmDiskGroups = asmDiskGroups;
  }

  public ArrayList<DiskGroupAttributes> getAsmDiskGroups() {
    return asmDiskGroups;
  }

  public void setAsmInfoHandler(ASMInfo asmInfoHandler) {
    this.asmInfoHandler = asmInfoHandler;
  }

  public ASMInfo getAsmInfoHandler() {
    return asmInfoHandler;
  }

  public Datafiles getDfHandler() {
    return dfHandler;
  }

  public void setDfHandler(Datafiles dfHandler) {
    this.dfHandler = dfHandler;
  }

  public void setDefaultBasePDBStorageLoc(String defaultBasePDBStorageLoc) {
    this.defaultBasePDBStorageLoc = defaultBasePDBStorageLoc;
  }

  public String getDefaultBasePDBStorageLoc() {
    return defaultBasePDBStorageLoc;
  }

  public void setPostCreationScriptsBean(ScriptsBean postCreationScriptsBean) {
    this.postCreationScriptsBean = postCreationScriptsBean;
  }

  public ScriptsBean getPostCreationScriptsBean() {
    return postCreationScriptsBean;
  }

  /**
   * Returns false when no connection is obtained.
   */
  public boolean isCdbStandardEdition() {
    EMConnection conn = getConn();
    if ( conn == null) {
      return false;
    }
    return conn.isStandardEdition();
  }

  public void setVolumeDetailsMap(Map<String, List<String>> volumeDetailsMap) {
    this.volumeDetailsMap = volumeDetailsMap;
  }

  /**
   * When the map is empty, including after setting an empty map, three empty lists are seeded
   * under StorageVolumeName, MountPointPrefix and WritableSpace, in that order.
   */
  public Map<String, List<String>> getVolumeDetailsMap() {
    if (volumeDetailsMap.size() == 0) {
      List<String> volName = new ArrayList<String>();
      List<String> writableSpace = new ArrayList<String>();
      List<String> mntPrefix = new ArrayList<String>();
      volumeDetailsMap.put("StorageVolumeName",volName);
      volumeDetailsMap.put("MountPointPrefix",mntPrefix);
      volumeDetailsMap.put("WritableSpace", writableSpace);
    }

    return volumeDetailsMap;
  }

  public String getVolumeRegionTip(){
    return configBundle.getString("SMF_VOLUME_REGION_TIP");
  }

  public String getMountPrefixTip(){
    return configBundle.getString("MOUNT_POINT_PATTERN_INFO");
  }
  public void setSrcPdbTargetGuid(String srcPdbTargetGuid) {
    this.srcPdbTargetGuid = srcPdbTargetGuid;
  }

  /**
   * The GUID is resolved only while uncached and the snapshot clone option applies. A lookup
   * failure is logged and null is returned, so the next call tries again.
   */
  public String getSrcPdbTargetGuid() {
    if(srcPdbTargetGuid == null && isSnapshotCloneOption()) {
      Connection conn = null;
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        ManageableEntity me = new ManageableEntity("oracle_pdb",getPdbCreateBean().getSrcPdbTargetName());
        srcPdbTargetGuid =  EntityManager.instance().getEntityGuid(conn, me);
      }
      catch (Exception e) {
        s_log.severe("Error while getting EMConnection", e);
      }
    }
    return srcPdbTargetGuid;
  }

  /**
   * True only for source type 2 with snapshot clone selected.
   */
  private boolean isSnapshotCloneOption()
  {
    PDBCreateBean bean = getPdbCreateBean();
    if(bean.getSourceType() == 2) {
      if(bean.isSnapshotClone()) {
        return true;
      }
    }
    return false;
  }

  public void setSnapCloneFeatureEnabled(boolean snapCloneFeatureEnabled) {
    this.snapCloneFeatureEnabled = snapCloneFeatureEnabled;
  }

  public boolean isSnapCloneFeatureEnabled() {
    return snapCloneFeatureEnabled;
  }

  public void setSnapCloneFeatureSupportedForDestPlatform(boolean snapCloneFeatureSupportedForDestPlatform) {
    this.snapCloneFeatureSupportedForDestPlatform = snapCloneFeatureSupportedForDestPlatform;
  }

  public boolean isSnapCloneFeatureSupportedForDestPlatform() {
    return snapCloneFeatureSupportedForDestPlatform;
  }
  
  public void setLicensed(boolean licensed)
  {
    this.licensed = licensed;
  }
  
  public boolean isLicensed()
  {
    return licensed;
  }
  
  public void setNoLicenseText(String noLicenseText)
  {
    this.noLicenseText = noLicenseText;
  }
  
  public String getNoLicenseText()
  {
    return noLicenseText;
  }
  
  /**
   * Always returns "prov_pdb".
   */
  public String getDefaultPDBName()
  {
    StringBuffer defaultPdbName = new StringBuffer("prov_pdb");
    return defaultPdbName.toString();
  }

  /**
   * Installs a software library provisioning context built on the current execution connection;
   * any failure is rethrown wrapped in a plain Exception.
   */
  public static void setSwlibContext() throws Exception {

    try {
      EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      SwlibProvisionContext context = new SwlibProvisionContext(conn);
      ProvisioningRequest.setContext(context);
    } catch (SQLException sqle) {
      throw new Exception(sqle);
    } catch (Exception e) {
      throw new Exception(e);
    }

  }
}
