/*
 * Holds one relocation wizard step's choices for the destination pluggable database: storage
 * location, size limits, admin user, logging type and standby inclusion. loadDataFromProcedure
 * reads the destination CDB bean from the runtime bean, derives the storage fields, fetches ASM
 * disk groups and Data Guard status, and resets defaults. The page then changes fields through the
 * setters, and PdbRelocateConfigValidator checks them using the same message bundle. saveStateData
 * writes the result back as procedure string variables, and the flags and options decide which
 * variables get written.
 */
package oracle.sysman.db.pdb.model.relocate.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.pdb.model.relocate.rb.PdbRelocateMsg;
import oracle.sysman.db.pdb.model.relocate.validator.PdbRelocateConfigValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;

public class PdbRelocateConfigState extends ProvisioningState {

	/**
	 * "FS" means a file-system location; any other value, null included, is handled as an ASM disk
	 * group in both load and save.
	 */
	private String m_storageType = null;
	private String m_storageLoc = null;
	/**
	 * Holds the disk group name without its leading '+'.
	 */
	private String m_storageDg = null;
	private CdbTargetBean m_destCdbInstance = null;
	private String m_pdbMaxSizeOpt = null;
	private String m_maxSizeValue = null;
	private boolean m_maxSizePdbComputed = false;
	private double m_srcPdbTotalSize = 0;
	private String m_pdbMaxTblSpcOpt = null;
	private String m_maxTblSpcValue = null;
	/**
	 * Together with m_inclPdbStdby, this decides whether saveStateData writes EXCLUDE_STANDBYS.
	 */
	private boolean m_destCdbAssocStdby = false;
	private boolean m_inclPdbStdby = false;
	private String m_loggingType = null;
	private boolean m_editPdbAdmin = false;
	private String m_pdbAdminUserName = null;
	private String m_pdbAdminPwd = null;
	private String m_pdbAdminConfPwd = null;
	/**
	 * Starts empty and keeps its current value for file-system storage or when the ASM lookup
	 * throws.
	 */
	private List<DiskGroupAttributes> m_diskGroups = new ArrayList<>();

	private ResourceBundle m_rb = null;
	private PdbRelocateConfigValidator m_validator = null;
	private final static Logger s_logger = Logger.getLogger(PdbRelocateConfigState.class);
	
	public PdbRelocateConfigState(String p_wizardStateId, Locale p_locale) {
		super(p_wizardStateId, p_locale);
		// The bundle is loaded by the message class name for the wizard locale and shared with the
		// validator, so validation messages use the same locale.
		m_rb = ResourceBundle.getBundle(PdbRelocateMsg.class.getName(), p_locale);
		m_validator = new PdbRelocateConfigValidator(this, m_rb);
	}
	
	public ProvisioningValidator getValidator() {
		return m_validator;
	}
	
	/**
	 * STORAGE_LOCATION and LOGGING_TYPE are written on every call; the admin, size and standby
	 * variables are written only when their option or flag selects them.
	 */
	public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
		if("FS".equals(m_storageType)) {
			runtimeBean.setStringValue("STORAGE_LOCATION", m_storageLoc, false);
		} else {
			// ASM disk group locations are prefixed with '+'
			runtimeBean.setStringValue("STORAGE_LOCATION", "+"+m_storageDg, false);
		}
		
		if(m_editPdbAdmin) {
			runtimeBean.setStringValue("PDB_ADMIN_NAME", m_pdbAdminUserName, false);
			runtimeBean.setStringValue("PDB_ADMIN_PWD", m_pdbAdminPwd, false);
		}

		// With the "UNLIMITED" default, no STORAGE_MAX_SIZE variable is written at all.
		if("LIMITED".equals(m_pdbMaxSizeOpt)) {
			runtimeBean.setStringValue("STORAGE_MAX_SIZE", m_maxSizeValue, false);
		}

		if("LIMITED".equals(m_pdbMaxTblSpcOpt)) {
			runtimeBean.setStringValue("STORAGE_MAX_SHARED_TEMP_SIZE", m_maxTblSpcValue, false);
		}
		
		runtimeBean.setStringValue("LOGGING_TYPE", m_loggingType, false);
		
        // For example, a Data Guard destination with standbys unchecked writes "Y"; in every other
        // case the variable is left unset.
        if(m_destCdbAssocStdby && ! m_inclPdbStdby) {
			runtimeBean.setStringValue("EXCLUDE_STANDBYS", "Y", false);
		}
		
	}	
	
	/**
	 * DEST_CDB_TARGET_BEAN must be present, because the bean is dereferenced on the next line
	 * without a check.
	 */
	public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean) {
		m_destCdbInstance = (CdbTargetBean) runtimeBean.getCustomAttribute("DEST_CDB_TARGET_BEAN");
		m_storageType = m_destCdbInstance.getStorageType();
		
		if("FS".equals(m_storageType)) {
			m_storageLoc = m_destCdbInstance.getStorageLoc();
		} else {
			String diskGroupLoc = m_destCdbInstance.getStorageLoc();
			// Drops the first character, the '+', so "+DATA" becomes "DATA"; a null or empty
			// location would throw here.
			m_storageDg = diskGroupLoc.substring(1, diskGroupLoc.length());
			try {
				// Failures are only logged, so the wizard continues and the disk group list keeps
				// its current value.
				String asmInstance = DbCloneUtil.getAsmTargetName(EMSecurityContext.getConnection(), m_destCdbInstance.getHost());
				m_diskGroups = DbCloneUtil.getListOfAsmDiskGroups(EMSecurityContext.getConnection(), asmInstance);
			} catch(Exception e) {
				s_logger.severe("Exception while trying to get ASM Disk Group information: "+e.getMessage(), e);
			}
		}
		
		// These defaults are applied on every load and overwrite values set earlier through the
		// setters.
		m_pdbAdminUserName = "PDBADMIN";
		m_pdbMaxSizeOpt = "UNLIMITED";
		m_pdbMaxTblSpcOpt = "UNLIMITED";
		m_loggingType = "LOGGING";
		
		try {
			// If this throws, both standby flags keep their current values, so saveStateData
			// writes no EXCLUDE_STANDBYS unless a flag was set before.
			m_destCdbAssocStdby = DbCloneMgmtUtil.isDbConfiguredWithDataGuard(EMSecurityContext.getConnection(), m_destCdbInstance.getName(), m_destCdbInstance.getType()) ;
			// When the destination has no Data Guard configuration, m_inclPdbStdby is left as it
			// was.
			if(m_destCdbAssocStdby) {
				//if the destination CDB is part of a Data Guard configuration, include the standbys by default
				m_inclPdbStdby = true;
			} 
		} catch(Exception e) {
			s_logger.severe("Exception while fetching Data Guard details: "+e.getMessage(), e);
		}
	}
	
	/**
	 * Left empty; this state loads everything in loadDataFromProcedure.
	 */
	public void loadData() {
	}
	
	public String getStorageType() {
		return m_storageType;
	}

	public void setStorageLoc(String p_storageLoc) {
		m_storageLoc = p_storageLoc;
	}

	public String getStorageLoc() {
		return m_storageLoc;
	}

	public void setStorageDg(String p_storageDg) {
		m_storageDg = p_storageDg;
	}

	public String getStorageDg() {
		return m_storageDg;
	}

	public CdbTargetBean getDestCdbInstance() {
		return m_destCdbInstance;
	}

	public void setPdbMaxSizeOpt(String p_pdbMaxSizeOpt) {
		m_pdbMaxSizeOpt = p_pdbMaxSizeOpt;
	}

	public String getPdbMaxSizeOpt() {
		return m_pdbMaxSizeOpt;
	}

	public void setMaxSizeValue(String p_maxSizeValue) {
		m_maxSizeValue = p_maxSizeValue;
	}

	public String getMaxSizeValue() {
		return m_maxSizeValue;
	}

	public void setMaxSizePdbComputed(boolean p_maxSizePdbComputed) {
		m_maxSizePdbComputed = p_maxSizePdbComputed;
	}

	public boolean isMaxSizePdbComputed() {
		return m_maxSizePdbComputed;
	}

	public void setSrcPdbTotalSize(double p_srcPdbTotalSize) {
		m_srcPdbTotalSize = p_srcPdbTotalSize;
	}

	public double getSrcPdbTotalSize() {
		return m_srcPdbTotalSize;
	}

	public void setPdbMaxTblSpcOpt(String p_pdbMaxTblSpcOpt) {
		m_pdbMaxTblSpcOpt = p_pdbMaxTblSpcOpt;
	}

	public String getPdbMaxTblSpcOpt() {
		return m_pdbMaxTblSpcOpt;
	}

	public void setMaxTblSpcValue(String p_maxTblSpcValue) {
		m_maxTblSpcValue = p_maxTblSpcValue;
	}

	public String getMaxTblSpcValue() {
		return m_maxTblSpcValue;
	}

	public void setEditPdbAdmin(boolean p_editPdbAdmin) {
		m_editPdbAdmin = p_editPdbAdmin;
	}
	public boolean isEditPdbAdmin() {
		return m_editPdbAdmin;
	}
	
	public void setPdbAdminUserName(String p_pdbAdminUserName) {
		m_pdbAdminUserName = p_pdbAdminUserName;
	}

	public String getPdbAdminUserName() {
		return m_pdbAdminUserName;
	}

	public void setPdbAdminPwd(String p_pdbAdminPwd) {
		m_pdbAdminPwd = p_pdbAdminPwd;
	}

	public String getPdbAdminPwd() {
		return m_pdbAdminPwd;
	}

	public void setPdbAdminConfPwd(String p_pdbAdminConfPwd) {
		m_pdbAdminConfPwd = p_pdbAdminConfPwd;
	}

	public String getPdbAdminConfPwd() {
		return m_pdbAdminConfPwd;
	}

	public List<DiskGroupAttributes> getDiskGroups() {
		return m_diskGroups;
	}

	public void setInclPdbStdby(boolean p_inclPdbStdby) {
		m_inclPdbStdby = p_inclPdbStdby;
	}

	public boolean isInclPdbStdby() {
		return m_inclPdbStdby;
	}

	/**
	 * The parameter shares the field's name, so the assignment needs this.
	 */
	public void setLoggingType(String m_loggingType) {
		this.m_loggingType = m_loggingType;
	}

	public String getLoggingType() {
		return m_loggingType;
	}

	
	public boolean isDestCdbAssocStdby() {
		return m_destCdbAssocStdby;
	}
}
