/*
 * Loads a software library component's profile properties into flags and display strings for a DB
 * component configure page. After construction and injection the container calls initializeData,
 * which reads the component state and mode from the map given to setRegionInputParam, so that map
 * must be set before the post-construct call or nothing loads. A missing state, a blank mode or a
 * ComponentException while loading each surface as an EMSystemException. loadUiData resolves the
 * component URN to an internal path, fetches the profile's key-value map and copies entries into
 * fields that the page reads through plain getters.
 */
package oracle.sysman.db.provisioning.ui.regions.swlib.view;

import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.db.provcommon.model.profile.api.ProfileManager;
import oracle.sysman.db.provcommon.model.profile.api.ProfileStoreFactory;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonSwlibUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProfileSwlibConfigPropsView {

	/**
	 * Must carry the component state and mode under the Constants parameter keys; its entries are
	 * read only during initialization.
	 */
	private Map regionInputParamMap;
	/**
	 * Its URN locates the profile, so the public loadUiData can only succeed once initialization
	 * has stored a state here.
	 */
	private ComponentState compState;
	/**
	 * Initialization rejects a null or blank mode; the value is kept after that check.
	 */
	private String compMode;
	
	/*****************properties that holds profile data*******************/
  private boolean gridSoft = false;				
  /**
   * The type flags start false and keep that value whenever the region map is empty or no profile
   * map is returned.
   */
  private boolean crs = false;					
  private boolean siha = false;					
  private boolean dbSoft = false;				
  private boolean asm = false;					
  private boolean fileSystem = false;			
  /*****************Grid Property Values*******************/
  private String gridOracleBase = null;
  /**
   * Grid and DB strings are copied verbatim from the profile and become null when their key is
   * absent from a returned map.
   */
  private String gridOracleHome = null;
  private String gridDbaGroup = null;
  private String gridOperGroup = null;
  private String gridAsmGroup = null;
  private String listenerPort = null;
  private String ocrVdskGroupName = null;
  private String scanPort = null;
  private String publicInterface = null;
  private String privateInterface = null;
  private boolean gnsEnabled = false;
  /**
   * Not read from the profile but derived from the ASM flag as one of two fixed labels.
   */
  private String storageOption = null;
  /**
   * Filled from the OCR_LOC1 key alone, just as votingDiskLocs comes only from VOTING_DISK_LOC1.
   */
  private String ocrLocs = null;
  private String fileSystemRedundancy = null;
  private String votingDiskLocs = null;
  private String diskGroupNames = null;
  private String redundancys = null;
  private String asmDiskLists = null;
  private String asmDiskString = null;
  /*****************DB Property Values*******************/
  private String dbOracleBase = null;
  private String dbOracleHome = null;
  private String osdbaGroup = null;
  private String osOperGroup = null;
  private String dbListenerPort = null;
  /*****************End of Property Values*******************/
	
  private static final Logger logger = Logger.getLogger(ProfileSwlibConfigPropsView.class);
  
  public ProfileSwlibConfigPropsView() {

  }

  /**
   * Stores the caller's map itself rather than a copy; it has to be set before initializeData
   * runs, because that is when its entries are read.
   */
  public void setRegionInputParam(Map regionInputParam) {
    this.regionInputParamMap = regionInputParam;
  }

  public Map getRegionInputParam() {

    return this.regionInputParamMap;
  }

	/**
	 * Used to initialize view bean properties
	 */
	@PostConstruct
	public void initializeData() {
		processRegionInputOnLoad();
	}
  
	private void processRegionInputOnLoad() {
		// A null or empty map skips loading entirely, without raising an error, and leaves every
		// field at its default.
		if (regionInputParamMap != null && !regionInputParamMap.isEmpty()) {
			compState = (ComponentState) regionInputParamMap.get(Constants.COMP_STATE_PARAM);
			if (compState == null) { // throw system exception if component state is null
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
						"An error has occurred while loading the configure page of DB Component. Check the log for details."), new LocalizedMessage(
						"ComponentState is not initialized."));
			}
			compMode = (String) regionInputParamMap.get(Constants.MODE_PARAM);
			// A mode made only of whitespace also counts as missing; for example "  " trims to
			// length 0 and is rejected.
			if (compMode == null || compMode.trim().length() == 0) { // throw system exception if component mode is null
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
						"An error has occurred while loading the configure page of DB Component. Check the log for details."), new LocalizedMessage(
                "The component mode is null from input region param."));
      }
      // A ComponentException from loading is printed and reported as a system exception, so the
      // page does not render with partial properties.
      try {
        loadUiData();
      } catch (ComponentException e) {
        e.printStackTrace();
        // The ComponentException is not attached as the cause, so its detail appears only in the
        // printed trace.
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
            "An error has occurred while loading the configure page of DB Component. Check the log for details."), new LocalizedMessage(
            "Failed to load the profile properties."));
      }
    }
  }

  public void loadUiData() throws ComponentException {
    // The context is set before the component manager and profile store lookups that follow.
    DbProvCommonSwlibUtil.setSwlibProvisioningContext();
    ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
    // The component URN is turned into the internal path under which the profile store keeps this
    // profile's properties.
    String profilePath = cmgr.getComponentInternalPath(compState.getUrn());
    ProfileStoreFactory profileStore = ProfileManager.getProfileStoreFactoryInstance();
    Map<String, String> profileProp = profileStore.getProfileProperties(profilePath);
    // A null map leaves every field at its current value, while a map that lacks some keys sets
    // those string fields to null.
    if (profileProp != null) {
      // check isGridSoft / crs / siha / dbSoft / asm
      setGridSoft(profileProp.get("IS_GRID_SOFT") != null && profileProp.get("IS_GRID_SOFT").equals("true"));
      setCrs(profileProp.get("IS_CRS") != null && profileProp.get("IS_CRS").equals("true"));
      setSiha(profileProp.get("IS_SIHA") != null && profileProp.get("IS_SIHA").equals("true"));
      setDbSoft(profileProp.get("IS_DB_SOFT") != null && profileProp.get("IS_DB_SOFT").equals("true"));
      setAsm(profileProp.get("IS_ASM") != null && profileProp.get("IS_ASM").equals("true"));
      // This is the ASM test negated, so after a load exactly one of asm and fileSystem is true,
      // and a missing IS_ASM key means file system.
      setFileSystem(profileProp.get("IS_ASM") == null || !profileProp.get("IS_ASM").equals("true"));
      // --- Grid Properties ---
      setGridOracleBase(profileProp.get("GRID_ORACLE_BASE"));
      setGridOracleHome(profileProp.get("GRID_ORACLE_HOME"));
      setGridDbaGroup(profileProp.get("GRID_DBA_GROUP"));
      setGridOperGroup(profileProp.get("GRID_OPER_GROUP"));
      setGridAsmGroup(profileProp.get("GRID_ASM_GROUP"));
      setListenerPort(profileProp.get("LISTENER_PORT"));
      setOcrVdskGroupName(profileProp.get("OCR_VDSK_DISK_GROUP"));
      setScanPort(profileProp.get("SCAN_PORT"));
      setPublicInterface(profileProp.get("PUBLIC_INTERFACE_NAME"));
      setPrivateInterface(profileProp.get("PRIVATE_INTERFACE_NAME"));
      setGnsEnabled(profileProp.get("GNS_ENABLED") != null && profileProp.get("GNS_ENABLED").equals("true"));
      // Relies on setAsm having run above; placed earlier, it would label storage from the
      // previous or default ASM flag.
      setStorageOption(isAsm() ? "Automatic Storage Management (ASM)" : "File System");
      setOcrLocs(profileProp.get("OCR_LOC1"));
      setFileSystemRedundancy(profileProp.get("FILE_SYSTEM_REDUNDANCY"));
      setVotingDiskLocs(profileProp.get("VOTING_DISK_LOC1"));
      setDiskGroupNames(profileProp.get("DISK_GROUP_NAMES"));
      setRedundancys(profileProp.get("REDUNDANCYS"));
      setAsmDiskLists(profileProp.get("ASM_DISK_LISTS"));
      setAsmDiskString(profileProp.get("ASM_DISK_STRING"));
      // --- DB Properties ---
      setDbOracleBase(profileProp.get("DB_ORACLE_BASE"));
      setDbOracleHome(profileProp.get("DB_ORACLE_HOME"));
      setOsdbaGroup(profileProp.get("DB_OSDBA_GROUP_NAME."));
      setOsOperGroup(profileProp.get("DB_OSOPER_GROUP_NAME."));
      setDbListenerPort(profileProp.get("DB_LISTENER_PORT"));
    }
  }

  /**
   * The setters let the page write values back; anything written this way is overwritten by the
   * next loadUiData that finds a profile map.
   */
  public void setGridSoft(boolean gridSoft) {
    this.gridSoft = gridSoft;
  }

  public boolean isGridSoft() {
    return gridSoft;
  }

  public void setCrs(boolean crs) {
    this.crs = crs;
  }

  public boolean isCrs() {
    return crs;
  }

  public void setSiha(boolean siha) {
    this.siha = siha;
  }

  public boolean isSiha() {
    return siha;
  }

  public void setDbSoft(boolean dbSoft) {
    this.dbSoft = dbSoft;
  }

  public boolean isDbSoft() {
    return dbSoft;
  }

  public void setAsm(boolean asm) {
    this.asm = asm;
  }

  /**
   * Also read inside loadUiData to choose the storage option label, after the flag has been set
   * there.
   */
  public boolean isAsm() {
    return asm;
  }

  public void setFileSystem(boolean fileSystem) {
    this.fileSystem = fileSystem;
  }

  /**
   * True by default only after a load, since the field itself starts false even though a missing
   * IS_ASM key means file system.
   */
  public boolean isFileSystem() {
    return fileSystem;
  }

  public void setGridOracleBase(String gridOracleBase) {
    this.gridOracleBase = gridOracleBase;
  }

  public String getGridOracleBase() {
    return gridOracleBase;
  }

  public void setGridOracleHome(String gridOracleHome) {
    this.gridOracleHome = gridOracleHome;
  }

  public String getGridOracleHome() {
    return gridOracleHome;
  }

  public void setGridDbaGroup(String gridDbaGroup) {
    this.gridDbaGroup = gridDbaGroup;
  }

  public String getGridDbaGroup() {
    return gridDbaGroup;
  }

  public void setGridOperGroup(String gridOperGroup) {
    this.gridOperGroup = gridOperGroup;
  }

  public String getGridOperGroup() {
    return gridOperGroup;
  }

  public void setGridAsmGroup(String gridAsmGroup) {
    this.gridAsmGroup = gridAsmGroup;
  }

  public String getGridAsmGroup() {
    return gridAsmGroup;
  }

  public void setListenerPort(String listenerPort) {
    this.listenerPort = listenerPort;
  }

  public String getListenerPort() {
    return listenerPort;
  }

  public void setOcrVdskGroupName(String ocrVdskGroupName) {
    this.ocrVdskGroupName = ocrVdskGroupName;
  }

  public String getOcrVdskGroupName() {
    return ocrVdskGroupName;
  }

  public void setScanPort(String scanPort) {
    this.scanPort = scanPort;
  }

  public String getScanPort() {
    return scanPort;
  }

  public void setPublicInterface(String publicInterface) {
    this.publicInterface = publicInterface;
  }

  public String getPublicInterface() {
    return publicInterface;
  }

  public void setPrivateInterface(String privateInterface) {
    this.privateInterface = privateInterface;
  }

  public String getPrivateInterface() {
    return privateInterface;
  }

  public void setGnsEnabled(boolean gnsEnabled) {
    this.gnsEnabled = gnsEnabled;
  }

  public boolean isGnsEnabled() {
    return gnsEnabled;
  }

  public void setStorageOption(String storageOption) {
    this.storageOption = storageOption;
  }

  /**
   * Returns one of the two fixed labels chosen in loadUiData, or null if no profile map has been
   * loaded.
   */
  public String getStorageOption() {
    return storageOption;
  }

  public void setOcrLocs(String ocrLocs) {
    this.ocrLocs = ocrLocs;
  }

  public String getOcrLocs() {
    return ocrLocs;
  }

  public void setFileSystemRedundancy(String fileSystemRedundancy) {
    this.fileSystemRedundancy = fileSystemRedundancy;
  }

  public String getFileSystemRedundancy() {
    return fileSystemRedundancy;
  }

  public void setVotingDiskLocs(String votingDiskLocs) {
    this.votingDiskLocs = votingDiskLocs;
  }

  public String getVotingDiskLocs() {
    return votingDiskLocs;
  }

  public void setDiskGroupNames(String diskGroupNames) {
    this.diskGroupNames = diskGroupNames;
  }

  public String getDiskGroupNames() {
    return diskGroupNames;
  }

  public void setRedundancys(String redundancys) {
    this.redundancys = redundancys;
  }

  /**
   * Holds the raw REDUNDANCYS string, which is not split or checked here.
   */
  public String getRedundancys() {
    return redundancys;
  }

  public void setAsmDiskLists(String asmDiskLists) {
    this.asmDiskLists = asmDiskLists;
  }

  /**
   * Like the other list-style values, it is the profile's string exactly as stored.
   */
  public String getAsmDiskLists() {
    return asmDiskLists;
  }

  public void setAsmDiskString(String asmDiskString) {
    this.asmDiskString = asmDiskString;
  }

  public String getAsmDiskString() {
    return asmDiskString;
  }

  public void setDbOracleBase(String dbOracleBase) {
    this.dbOracleBase = dbOracleBase;
  }

  public String getDbOracleBase() {
    return dbOracleBase;
  }

  public void setDbOracleHome(String dbOracleHome) {
    this.dbOracleHome = dbOracleHome;
  }

  public String getDbOracleHome() {
    return dbOracleHome;
  }

  public void setOsdbaGroup(String osdbaGroup) {
    this.osdbaGroup = osdbaGroup;
  }

  public String getOsdbaGroup() {
    return osdbaGroup;
  }

  public void setOsOperGroup(String osOperGroup) {
    this.osOperGroup = osOperGroup;
  }

  public String getOsOperGroup() {
    return osOperGroup;
  }

  public void setDbListenerPort(String dbListenerPort) {
    this.dbListenerPort = dbListenerPort;
  }

  /**
   * Null until a profile map containing DB_LISTENER_PORT has been loaded.
   */
  public String getDbListenerPort() {
    return dbListenerPort;
  }

}
