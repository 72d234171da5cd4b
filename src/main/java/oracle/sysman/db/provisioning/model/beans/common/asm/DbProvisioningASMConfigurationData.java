/*
 * Holds the ASM settings of a provisioning procedure as named, lockable variables: the password,
 * then either the spfile location and listener port (siha mode) or the OCR_VDSK and GIMR
 * disk-group locations (otherwise), plus one variable per disk group. Disk groups are kept twice,
 * as "name|disks|redundancy|attribute" strings in asmDiskGroups and as parsed
 * DbProvisioningASMConfig objects in asmConfigData, and each parse also fills four per-group
 * attribute maps. updateBeanFromDP loads all of this from a ConfigData bean and saveBeanToDP
 * writes it back as delimited procedure variables. Several getters and checks also write: blank
 * locations fall back to the first disk group's name, a blank listener to 1521, and an empty
 * disk-group variable list is rebuilt from asmConfigData.
 */
package oracle.sysman.db.provisioning.model.beans.common.asm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;
import oracle.sysman.db.provisioning.model.common.impl.DbProvisioningVariableImpl;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class holds the asm disk variables data.
 * 
 */
public class DbProvisioningASMConfigurationData extends DbProvisioningBaseBean {
	/** spfile location */
	private DbProvisioningVariableIntf spFileLoc;

	/** OCR vdisk location */
	private DbProvisioningVariableIntf ocrVdskLoc;
	/**
	 * Disk group for GIMR, stored under the variable name GIMR_DISK_GROUP; used only when siha is
	 * false.
	 */
	private DbProvisioningVariableIntf gimrLoc;

	/** asm conifguration */
	private DbProvisioningVariableIntf asmPassword;
	/**
	 * One variable per disk group, each holding "name|disks|redundancy|attribute"; kept in step
	 * with asmConfigData by the constructor and setData, and rebuilt from it by the two checks
	 * when null or empty.
	 */
	private List<DbProvisioningVariableIntf> asmDiskGroups;
	/**
	 * Listener port variable; used only in siha mode, and getAsmListener turns a blank value into
	 * 1521.
	 */
	private DbProvisioningVariableIntf asmListener;
	/**
	 * Parsed form of the disk groups; its first entry supplies the default spfile, OCR_VDSK and
	 * GIMR locations, and saveBeanToDP writes disk-group variables only when it is non-empty.
	 */
	private List<DbProvisioningASMConfig> asmConfigData = new ArrayList<DbProvisioningASMConfig>();

	/** All varbles locking */
	private boolean allVarsLocked = false;

	/**
	 * Procedure configuration that setData reads from and saveBeanToDP writes to; it must be set
	 * before either runs.
	 */
	private ConfigData dpBean;

	/**
	 * Selects which location variables are read, written and checked: spfile and listener when
	 * true, OCR_VDSK and GIMR when false.
	 */
	private boolean siha = true;
	/**
	 * Written to the procedure as CONFIGURE_GIMR, always unlocked; setData never reads it back.
	 */
	private boolean setupGIMR = false;
	/**
	 * Written as CONFIGURE_ASMFD; setData replaces it only when that procedure variable is
	 * non-empty.
	 */
	private boolean setupASMFD = true;
	/**
	 * When true, every disk group's discovery string is the common substring of its disks plus
	 * "*"; set it before saveBeanToDP.
	 */
	private boolean isWindows = false;
	private static Logger m_log = Logger
			.getLogger(DbProvisioningASMConfigurationData.class);
	/**
	 * Recomputed on every isEmptyASMData call, so its stored value matters only there.
	 */
	private boolean emptyASMData;
	private DbProvisioningProfile selectedProfile;

	/**
	 * Maps keyed by disk group name holding the second to fifth ':' fields of that group's
	 * attribute string, filled by resetCompatibleMaps.
	 */
	private Map<String, String> auSizeMap = new HashMap<String, String>();
	private Map<String, String> asmCompatibilityMap = new HashMap<String, String>();
	private Map<String, String> databaseCompatibilityMap = new HashMap<String, String>();
	private Map<String, String> advmCompatibilityMap = new HashMap<String, String>();

	/**
	 * Constructor
	 */
	public DbProvisioningASMConfigurationData() {
		// The default constructor creates all five variables with empty values and unlocked;
		// asmDiskGroups stays null until a setter, setData or one of the checks fills it.
		spFileLoc = new DbProvisioningVariableImpl("ASM_DISK_SPFILE", "",
				false);
		ocrVdskLoc = new DbProvisioningVariableImpl("OCR_VDSK_DISK_GROUP", "", false);
		gimrLoc = new DbProvisioningVariableImpl("GIMR_DISK_GROUP", "", false);
		asmListener = new DbProvisioningVariableImpl("LISTENER_PORT", "",
				false);
		asmPassword = new DbProvisioningVariableImpl("ASM_SYS_PASSWORD", "",
				false);
	}

	/**
	 * Creates only the variables the chosen mode uses, so the other mode's fields stay null; this
	 * is why setAllVarsLocked and isAllASMVarsLocked test those fields for null.
	 */
	public DbProvisioningASMConfigurationData(boolean isSiha) {
		this.siha = isSiha;
		if (isSiha()) {
			spFileLoc = new DbProvisioningVariableImpl("ASM_DISK_SPFILE", "",
					false);
			// In siha mode the listener starts at 1521 here, not at an empty value.
			asmListener = new DbProvisioningVariableImpl("LISTENER_PORT", "1521",
					false);
		} else {
			ocrVdskLoc = new DbProvisioningVariableImpl("OCR_VDSK_DISK_GROUP", "", false);
			gimrLoc = new DbProvisioningVariableImpl("GIMR_DISK_GROUP", "", false);
		}
		asmPassword = new DbProvisioningVariableImpl("ASM_SYS_PASSWORD", "",
				false);
	}

	/**
	 * Constructor which takes in all asm disk with all variable
	 * 
	 * @param asmListenerPort
	 * @param asmSysSnmpPassword
	 * @param asmDiskGroupStr
	 */
	public DbProvisioningASMConfigurationData(String asmListenerPort,
			String asmSysSnmpPassword, List<String> asmDiskGroupStr,
			String spFileLocOnAsm, String ocrVdskLocOnAsm, boolean isSiha,
			boolean bLockAll) {
		// Each entry of asmDiskGroupStr must have the form "name|disks|redundancy" with an
		// optional "|attribute"; it is stored both as a variable and as a parsed config object.
		this.siha = isSiha;
		spFileLoc = new DbProvisioningVariableImpl("ASM_DISK_SPFILE",
				spFileLocOnAsm, bLockAll);
		ocrVdskLoc = new DbProvisioningVariableImpl("OCR_VDSK_DISK_GROUP", ocrVdskLocOnAsm, bLockAll);
		// GIMR starts with the same value as the OCR_VDSK location, since both come from
		// ocrVdskLocOnAsm.
		gimrLoc = new DbProvisioningVariableImpl("GIMR_DISK_GROUP", ocrVdskLocOnAsm, bLockAll);
		asmPassword = new DbProvisioningVariableImpl("ASM_SYS_PASSWORD",
				asmSysSnmpPassword, bLockAll);
		asmListener = new DbProvisioningVariableImpl("LISTENER_PORT",
				asmListenerPort, bLockAll);
		if (null != asmDiskGroupStr && asmDiskGroupStr.size() > 0) {
			asmDiskGroups = new ArrayList<DbProvisioningVariableIntf>();
			asmConfigData = new ArrayList<DbProvisioningASMConfig>();
			for (Iterator iterator = asmDiskGroupStr.iterator(); iterator
					.hasNext();) {
				String asmDG = (String) iterator.next();

				asmDiskGroups.add(new DbProvisioningVariableImpl(
						"ASM_DISK_GROUP", asmDG, bLockAll));

				// Example: "DATA|/dev/sdb,/dev/sdc|EXTERNAL" yields name DATA, disks
				// "/dev/sdb,/dev/sdc", redundancy EXTERNAL and the default attribute "::::".
				String[] splitData = getASMDiskData(asmDG);

				DbProvisioningASMConfig asmConfigObj = new DbProvisioningASMConfig();

				asmConfigObj.setAsmDiskGroupName(splitData[0]);
				asmConfigObj.setAsmDiskList(splitData[1]);
				asmConfigObj.setAsmRedundancy(splitData[2]);
				asmConfigObj.setDiskGroupAttribute(splitData[3]);
				asmConfigData.add(asmConfigObj);

				// Fills the per-group attribute maps while the list is built, so the maps match
				// the groups given here.
				resetCompatibleMaps(splitData[3]);
			}

			// A blank spfile location takes the first disk group's name; with the example above it
			// becomes DATA, and the two checks below do the same for OCR_VDSK and GIMR.
			if (null == this.spFileLoc
					|| (null != this.spFileLoc && this.spFileLoc
							.getValue().trim().length() == 0)) {
				this.spFileLoc.setValue(this.asmConfigData.get(0)
						.getAsmDiskGroupName());
			}
			if (null == this.ocrVdskLoc
					|| (null != this.ocrVdskLoc && this.ocrVdskLoc
							.getValue().trim().length() == 0)) {
				this.ocrVdskLoc.setValue(this.asmConfigData.get(0)
						.getAsmDiskGroupName());
			}
			if (null == this.gimrLoc
					|| (null != this.gimrLoc && this.gimrLoc
							.getValue().trim().length() == 0)) {
				this.gimrLoc.setValue(this.asmConfigData.get(0)
						.getAsmDiskGroupName());
			}
		}
	}

	/**
	 * This is internal function to get all disk group variable data
	 * 
	 * @param asmData
	 * @return
	 */
	private String[] getASMDiskData(String asmData) {
		// Splits "name|disks|redundancy[|attribute]" into four slots; slot 3 becomes "::::" when
		// the attribute is absent.
		String[] asmRetData = new String[4];
		if (null != asmData) {
			// StringTokenizer skips empty fields, so "A||B" gives only two tokens; fewer than
			// three tokens makes nextToken throw NoSuchElementException.
			StringTokenizer strTokenizer = new StringTokenizer(asmData, "|");
			if (null != strTokenizer) {
				asmRetData[0] = strTokenizer.nextToken();// diskgroup name
				asmRetData[1] = strTokenizer.nextToken(); // asm disk list
				asmRetData[2] = strTokenizer.nextToken(); // asm redundancy

				if (strTokenizer.hasMoreTokens()) {
					asmRetData[3] = strTokenizer.nextToken(); // disk group attribute
				} else {
					// "::::".split(":") gives an empty array, so resetCompatibleMaps finds no
					// group name and adds no map entries for this default.
					asmRetData[3] = "::::"; // disk group attribute
				}
			}
		}
		return asmRetData;
	}

	/**
	 * @param spFileLoc
	 *            the spFileLoc to set
	 */
	public void setSpFileLoc(DbProvisioningVariableIntf spFileLoc) {
		this.spFileLoc = spFileLoc;
	}

	/**
	 * @return the spFileLoc
	 */
	public DbProvisioningVariableIntf getSpFileLoc() {
		// Unlike a plain getter, this writes: a null or blank value is replaced by the first disk
		// group's name when asmConfigData is non-empty; otherwise the blank value is returned as
		// is.
		if (null != spFileLoc
				&& (null != spFileLoc.getValue()
						&& spFileLoc.getValue().trim().length() == 0 || null == spFileLoc
						.getValue())) {
			if (null != this.asmConfigData && this.asmConfigData.size() > 0) {
				spFileLoc.setValue(this.asmConfigData.get(0)
						.getAsmDiskGroupName());
			}
		}
		return spFileLoc;
	}

	/**
	 * @param asmPassword
	 *            the asmPassword to set
	 */
	public void setAsmPassword(DbProvisioningVariableIntf asmPassword) {
		this.asmPassword = asmPassword;
	}

	/**
	 * @return the asmPassword
	 */
	public DbProvisioningVariableIntf getAsmPassword() {
		return asmPassword;
	}

	/**
	 * @param asmDiskGroups
	 *            the asmDiskGroups to set
	 */
	public void setAsmDiskGroups(
			List<DbProvisioningVariableIntf> asmDiskGroups) {
		this.asmDiskGroups = asmDiskGroups;
	}

	/**
	 * @return the asmDiskGroups
	 */
	public List<DbProvisioningVariableIntf> getAsmDiskGroups() {
		return asmDiskGroups;
	}

	/**
	 * @param asmListener
	 *            the asmListener to set
	 */
	public void setAsmListener(DbProvisioningVariableIntf asmListener) {
		this.asmListener = asmListener;
	}

	/**
	 * @return the asmListener
	 */
	public DbProvisioningVariableIntf getAsmListener() {

		// A null or whitespace-only listener value is set to 1521 in place before it is returned;
		// a null listener variable is returned as null.
		if (null != asmListener
				&& (null != asmListener.getValue()
						&& asmListener.getValue().trim().length() == 0 || null == asmListener
						.getValue())) {
			asmListener.setValue("1521");
		}

		return asmListener;
	}

	/**
	 * @param asmConfigData
	 *            the asmConfigData to set
	 */
	public void setAsmConfigData(List<DbProvisioningASMConfig> asmConfigData) {
		this.asmConfigData = asmConfigData;
	}

	/**
	 * @return the asmConfigData
	 */
	public List<DbProvisioningASMConfig> getAsmConfigData() {
		return asmConfigData;
	}

	/**
	 * @param allVarsLocked
	 *            the allVarsLocked to set
	 */
	public void setAllVarsLocked(boolean allVarsLocked) {
		// asmConfigData is not touched here, so a variable list rebuilt later by
		// isAllASMVarsLocked takes its locks from spFileLoc rather than from this flag.
		this.allVarsLocked = allVarsLocked;
		// Nothing is locked or unlocked unless the password variable exists.
		// The listener is never changed here, although the flag field is always stored.
		if (null != this.asmPassword) {
			this.asmPassword.setLock(allVarsLocked);
			if (this.spFileLoc != null) {
				this.spFileLoc.setLock(allVarsLocked);
			}
			if (this.ocrVdskLoc != null) {
				this.ocrVdskLoc.setLock(allVarsLocked);
			}
			if (this.gimrLoc != null) {
				this.gimrLoc.setLock(allVarsLocked);
			}
			if (null != this.asmDiskGroups && this.asmDiskGroups.size() > 0) {
				for (Iterator iterator = this.asmDiskGroups.iterator(); iterator
						.hasNext();) {
					DbProvisioningVariableIntf dbVar = (DbProvisioningVariableIntf) iterator
							.next();
					if (null != dbVar) {
						dbVar.setLock(allVarsLocked);
					}
				}
			}
		}
	}

	/**
	 * @return the allVarsLocked
	 */
	public boolean isAllASMVarsLocked() {
		// Short-circuits on the first unlocked variable; asmPassword must be non-null because it
		// is read without a check.
		boolean retVal = true;

		if (false == this.asmPassword.isLock()) {
			retVal = false;
			return retVal;
		}

		// Only the current mode's location variables are checked, and a null one is skipped rather
		// than treated as unlocked.
		if (isSiha() && this.spFileLoc != null) {
			if (false == this.spFileLoc.isLock()) {
				retVal = false;
				return retVal;
			}
		}

		if (!isSiha() && this.ocrVdskLoc != null) {
			if (false == this.ocrVdskLoc.isLock()) {
				retVal = false;
				return retVal;
			}
		}
		if (!isSiha() && this.gimrLoc != null) {
			if (false == this.gimrLoc.isLock()) {
				retVal = false;
				return retVal;
			}
		}

		// When the variable list is empty it is rebuilt from asmConfigData in
		// name|disks|redundancy|attribute form, with each lock copied from spFileLoc (or from the
		// password when there is no spfile variable). This check therefore changes state.
		if (((null == asmDiskGroups)
				|| (null != asmDiskGroups && this.asmDiskGroups.size() == 0))
				&& null != this.asmConfigData && this.asmConfigData.size() > 0) {
			this.asmDiskGroups = new ArrayList<DbProvisioningVariableIntf>();
			for (Iterator iterator = this.asmConfigData.iterator(); iterator
					.hasNext();) {
				DbProvisioningASMConfig configData = (DbProvisioningASMConfig) iterator
						.next();
				this.asmDiskGroups.add(new DbProvisioningVariableImpl(
						"ASM_DISK_GROUP", configData.getAsmDiskGroupName()
								+ "|" + configData.getAsmDiskList() + "|"
								+ configData.getAsmRedundancy() + "|"
								+ configData.getDiskGroupAttribute(),
						null != this.spFileLoc ? this.spFileLoc.isLock()
								: this.asmPassword.isLock()));
			}
		}

		// Every non-null disk-group variable must be locked; null entries are skipped, and an
		// empty or missing list (no disk groups at all) counts as not locked.
		if (null != this.asmDiskGroups && this.asmDiskGroups.size() > 0) {
			for (Iterator iterator = this.asmDiskGroups.iterator(); iterator
					.hasNext();) {
				DbProvisioningVariableIntf dbVar = (DbProvisioningVariableIntf) iterator
						.next();
				if (null != dbVar) {
					if (false == dbVar.isLock()) {
						retVal = false;
						return retVal;
					}
				}
			}
		} else {
			retVal = false;
			return retVal;
		}

		return retVal;
	}

	@Override
	public boolean isAllVarsLocked() {
		// Adds the listener to the ASM lock check; a null listener, as after the boolean
		// constructor in non-siha mode, does not block a true result.
		boolean retVal =  isAllASMVarsLocked();
		
		if (!retVal) {
			return retVal;
		}
		
		if (this.asmListener != null) {
			if (false == this.asmListener.isLock()) {
				retVal = false;
				return retVal;
			}
		}
		
		return retVal;
	}

	@Override
	public boolean isAllVarsValueSet() {
		// Returns false at the first empty value; uses DbProvCommonUtil.isNullOrEmpty, so a null
		// value counts as not set.
		boolean retVal = true;

		if (DbProvCommonUtil.isNullOrEmpty(this.asmPassword.getValue())) {
			retVal = false;
			return retVal;
		}

		// Only the current mode's variables are read; the boolean constructor creates exactly the
		// variables each branch dereferences, alongside asmPassword.
		if (isSiha()) {
			if (DbProvCommonUtil.isNullOrEmpty(this.spFileLoc.getValue())) {
				retVal = false;
				return retVal;
			}
			if (DbProvCommonUtil.isNullOrEmpty(this.asmListener.getValue())) {
				retVal = false;
				return retVal;
			}
		} else {
			if (DbProvCommonUtil.isNullOrEmpty(this.ocrVdskLoc.getValue())
					&& !isSiha()) {
				retVal = false;
				return retVal;
			}
			if (DbProvCommonUtil.isNullOrEmpty(this.gimrLoc.getValue())
					&& !isSiha()) {
				retVal = false;
				return retVal;
			}
		}

		// Same rebuild as in isAllASMVarsLocked: a missing variable list is recreated from
		// asmConfigData, each entry locked like spFileLoc, or like the password when spFileLoc is
		// null.
		if (((null == asmDiskGroups) || (this.asmDiskGroups.size() == 0))
				&& null != this.asmConfigData && this.asmConfigData.size() > 0) {
			this.asmDiskGroups = new ArrayList<DbProvisioningVariableIntf>();
			for (Iterator iterator = this.asmConfigData.iterator(); iterator
					.hasNext();) {
				DbProvisioningASMConfig configData = (DbProvisioningASMConfig) iterator
						.next();
				this.asmDiskGroups.add(new DbProvisioningVariableImpl(
						"ASM_DISK_GROUP", configData.getAsmDiskGroupName()
								+ "|" + configData.getAsmDiskList() + "|"
								+ configData.getAsmRedundancy() + "|"
								+ configData.getDiskGroupAttribute(),
						null != this.spFileLoc ? this.spFileLoc.isLock()
								: this.asmPassword.isLock()));
			}
		}

		// Every non-null disk-group variable needs a non-empty value, and no disk groups at all
		// means false.
		if (null != asmDiskGroups && this.asmDiskGroups.size() > 0) {
			for (Iterator iterator = this.asmDiskGroups.iterator(); iterator
					.hasNext();) {
				DbProvisioningVariableIntf dbVar = (DbProvisioningVariableIntf) iterator
						.next();
				if (null != dbVar) {
					if (DbProvCommonUtil.isNullOrEmpty(dbVar.getValue())) {
						retVal = false;
						return retVal;
					}
				}
			}
		} else {
			retVal = false;
			return retVal;
		}

		return retVal;
	}

	/**
	 * @param dpBean
	 *            the dpBean to set
	 */
	public void setDpBean(ConfigData dpBean) {
		// Stores the bean only; updateBeanFromDP then calls setData, and saveBeanToDP writes to
		// whatever bean is set here.
		this.dpBean = dpBean;
	}

	/**
	 * Set Data from DP to installation data model
	 */
	private void setData() {
		m_log.info(" DbProvisioningSoftwareSelectionBean  set data ");

		// Each variable's value and lock are read by its own name, so the names given in the
		// constructors decide which procedure variables are used.
		if (isSiha()) {
			spFileLoc.setValue(DbProvCommonProcedureUtil
					.getVariableValueAsString(dpBean, spFileLoc.getName()));
			spFileLoc.setLock(DbProvCommonProcedureUtil.isVariableLocked(
					dpBean, spFileLoc.getName()));
			asmListener.setValue(DbProvCommonProcedureUtil
					.getVariableValueAsString(dpBean, asmListener.getName()));
			asmListener.setLock(DbProvCommonProcedureUtil.isVariableLocked(
					dpBean, asmListener.getName()));
		} else {
			ocrVdskLoc.setValue(DbProvCommonProcedureUtil
					.getVariableValueAsString(dpBean, ocrVdskLoc.getName()));
			ocrVdskLoc.setLock(DbProvCommonProcedureUtil.isVariableLocked(
					dpBean, ocrVdskLoc.getName()));
			gimrLoc.setValue(DbProvCommonProcedureUtil
					.getVariableValueAsString(dpBean, gimrLoc.getName()));
			gimrLoc.setLock(DbProvCommonProcedureUtil.isVariableLocked(
					dpBean, gimrLoc.getName()));
		}
		asmPassword.setValue(DbProvCommonProcedureUtil
				.getVariableValueAsString(dpBean, asmPassword.getName()));
		asmPassword.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean,
				asmPassword.getName()));

		// Disk groups come in as three parallel lists: names split on ",", disk lists split on ":"
		// (one entry per group), and redundancies split on ",".
		String asmDiskGroupNames = DbProvCommonProcedureUtil
				.getVariableValueAsString(dpBean,
						"DISK_GROUP_NAMES");
		
		String afd = DbProvCommonProcedureUtil
				.getVariableValueAsString(dpBean,
						"CONFIGURE_ASMFD");
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other non-empty
		// value sets setupASMFD to false.
		if (!DbProvCommonUtil.isNullOrEmpty(afd)) {
			setupASMFD = Boolean.parseBoolean(afd);
		}

		// The lock of DISK_GROUP_NAMES becomes the lock of every disk-group variable rebuilt
		// below.
		boolean asmDiskLock = DbProvCommonProcedureUtil.isVariableLocked(
				dpBean, "DISK_GROUP_NAMES");

		String asmDiskList = DbProvCommonProcedureUtil
				.getVariableValueAsString(dpBean,
						"ASM_DISK_LISTS");

		String asmRedundancy = DbProvCommonProcedureUtil
				.getVariableValueAsString(dpBean,
						"REDUNDANCYS");

		// Per-group attribute strings separated by ";", each in the ':' form read by
		// resetCompatibleMaps.
		String diskGroupCompatible = DbProvCommonProcedureUtil
				.getVariableValueAsString(dpBean,
						"DISKGROUP_AU_COMPATIBLE");

		if (null != asmDiskGroupNames && null != asmDiskList
				&& null != asmRedundancy) {

			List<String> asmDiskGroupNameList = DbProvCommonUtil.explodeString(
					asmDiskGroupNames, ",");

			List<String> asmDiskStringList = DbProvCommonUtil.explodeString(
					asmDiskList, ":");

			List<String> asmDiskRedList = DbProvCommonUtil.explodeString(
					asmRedundancy, ",");

			List<String> diskGroupComatibleList = null;
			if (null != diskGroupCompatible) {
				diskGroupComatibleList = DbProvCommonUtil.explodeString(
						diskGroupCompatible, ";");
			}

			// The lists replace the current disk groups only when all three have the same size;
			// otherwise asmDiskGroups and asmConfigData are left unchanged.
			if (null != asmDiskGroupNameList && null != asmDiskStringList
					&& null != asmDiskRedList
					&& asmDiskGroupNameList.size() == asmDiskStringList.size()
					&& asmDiskRedList.size() == asmDiskStringList.size()
					&& asmDiskGroupNameList.size() == asmDiskRedList.size()) {

				// A missing attribute list, or one of the wrong size, is replaced by "::::" for
				// every group, so the maps get no entries for these groups.
				if (diskGroupComatibleList == null
						|| diskGroupComatibleList.size() != asmDiskRedList
								.size()) {
					diskGroupComatibleList = new ArrayList<String>();

					for (int i = 0; i < asmDiskGroupNameList.size(); i++) {
						diskGroupComatibleList.add("::::");
					}
				}

				this.asmDiskGroups = new ArrayList<DbProvisioningVariableIntf>();
				this.asmConfigData = new ArrayList<DbProvisioningASMConfig>();

				// Example: names "DATA,RECO", disk lists "d1,d2:d3" and redundancies
				// "NORMAL,EXTERNAL" give "DATA|d1,d2|NORMAL|::::" and "RECO|d3|EXTERNAL|::::".
				for (int i = 0; i < asmDiskGroupNameList.size(); i++) {

					String asmDG = asmDiskGroupNameList.get(i) + "|"
							+ asmDiskStringList.get(i) + "|"
							+ asmDiskRedList.get(i) + "|"
							+ diskGroupComatibleList.get(i);

					this.asmDiskGroups.add(new DbProvisioningVariableImpl(
							"ASM_DISK_GROUP", asmDG, asmDiskLock));

					String[] splitData = getASMDiskData(asmDG);

					DbProvisioningASMConfig asmConfigObj = new DbProvisioningASMConfig();

					asmConfigObj.setAsmDiskGroupName(splitData[0]);
					asmConfigObj.setAsmDiskList(splitData[1]);
					asmConfigObj.setAsmRedundancy(splitData[2]);
					asmConfigObj.setDiskGroupAttribute(splitData[3]);
					asmConfigData.add(asmConfigObj);
					// Adds or replaces one entry per group in the four maps; nothing here removes
					// entries for groups no longer present.
					resetCompatibleMaps(splitData[3]);
				}
			}
		}
	}

	/**
	 * @param compatible
	 */
	private void resetCompatibleMaps(String compatible) {
		if (null != compatible) {
			// Example: "G1:4:a:b:c" maps G1 to 4, a, b and c in the AU size, ASM, database and
			// ADVM maps; "G1:4" gives 4 and three empty strings, because split drops trailing
			// empty fields.
			String[] compatiblieData = compatible.split(":");

			String group = compatiblieData.length > 0 ? compatiblieData[0] : "";
			String ausize = compatiblieData.length > 1 ? compatiblieData[1]
					: "";
			String asmCompatible = compatiblieData.length > 2 ? compatiblieData[2]
					: "";
			String databaseCompatible = compatiblieData.length > 3 ? compatiblieData[3]
					: "";
			String advmCompatible = compatiblieData.length > 4 ? compatiblieData[4]
					: "";

			// Without a group name in the first field nothing is stored, which is the case for the
			// "::::" default.
			if (!DbProvCommonUtil.isNullOrEmpty(group)) {
				auSizeMap.put(group, ausize);
				asmCompatibilityMap.put(group, asmCompatible);
				databaseCompatibilityMap.put(group, databaseCompatible);
				advmCompatibilityMap.put(group, advmCompatible);
			}
		}
	}

	@Override
	public ConfigData getDpBean() {
		return dpBean;
	}

	/**
	 * The order matters: setData reads this.dpBean, so the bean must be stored first.
	 */
	@Override
	public void updateBeanFromDP(ConfigData dpBean) {

		setDpBean(dpBean);
		setData();
	}

	/**
	 * @param asmDiskList
	 * @return
	 */
	private String computeASMDiskStringFromASMDiskList(List<String> asmDiskList) {
		// Builds the disk discovery string for one disk group from its disk paths; the results for
		// all groups are joined with ";" by saveBeanToDP.
		List<String> diskStrings = new ArrayList<String>();
		int size = asmDiskList.size();
		if (isWindows) {
			// On Windows the whole list collapses to one string: whatever
			// ProvisioningUtil.findMaxCommonSubstring returns for all disks, plus "*".
			return ProvisioningUtil.findMaxCommonSubstring((String[]) asmDiskList
					.toArray(new String[size])) + "*";
		}
		for (int i = 0; i < size; i++) {
			String asmDisk = asmDiskList.get(i);
			// disks starting with "o": wildcard the middle path segments and the name suffix after "_"
			if (asmDisk.startsWith("o")) {
				int f = asmDisk.indexOf("/");
				int j = asmDisk.lastIndexOf("/");
				int k = asmDisk.indexOf("_");
				return asmDisk.substring(0, f) + "/*/"
						+ asmDisk.substring(j + 1, k + 1) + "*";
			}
			// Runs of backslashes or slashes become a single "/", so "C:\\disks\\d1" and
			// "/dev//sdb" compare in the same form.
			asmDisk = asmDisk.replaceAll("\\\\+|/+", "/").trim();
			int lastFileSplitorIndex = asmDisk.lastIndexOf("/");
			int strLen = asmDisk.length();
			// A trailing "/" is dropped so the last separator points at the final path segment.
			if (lastFileSplitorIndex == (strLen - 1)) {
				asmDisk = asmDisk.substring(0, strLen - 1);
				lastFileSplitorIndex = asmDisk.lastIndexOf("/");
				strLen = asmDisk.length();
			}
			// A disk whose only separator is the leading one, such as "/disk1", is used as it is;
			// any other path, including one with no "/", falls to the common-substring branch.
			if (lastFileSplitorIndex == 0) {
				if (!diskStrings.contains(asmDisk)) {
					diskStrings.add(asmDisk);
				}
			} else {

				// The substring is computed from the original list each time, so every disk in
				// this branch gives the same string and the contains check keeps one copy.
				asmDisk = ProvisioningUtil
						.findMaxCommonSubstring((String[]) asmDiskList
								.toArray(new String[size]))
						+ "*";

				if (!diskStrings.contains(asmDisk)) {
					diskStrings.add(asmDisk);
				}
			}
		}
		return DbProvCommonUtil.implodeList(diskStrings, ",");

	}

	/**
	 * Save asm model data to data procedure
	 */
	@Override
	public void saveBeanToDP() {

		m_log.info(" DbProvisioningSoftwareSelectionBean  set data ");

		// Writes go in the order below; if any write throws LockedVariableException, the later
		// writes are skipped and the exception does not leave this method.
		try {
			if (isSiha()) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						spFileLoc.getName(), spFileLoc.getValue(), spFileLoc
								.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						asmListener.getName(), asmListener.getValue(),
						asmListener.isLock());
				// In siha mode the password value is also written under ASM_SNMP_PASSWORD, with
				// the password's lock.
				DbProvCommonProcedureUtil
						.setStringValueToDPVariable(
								dpBean,
								"ASM_SNMP_PASSWORD",
								asmPassword.getValue(), asmPassword.isLock());
			} else {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						ocrVdskLoc.getName(), ocrVdskLoc.getValue(),
						ocrVdskLoc.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						gimrLoc.getName(), gimrLoc.getValue(),
						gimrLoc.isLock());
			}
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					asmPassword.getName(), asmPassword.getValue(),
					asmPassword.isLock());

			String setupGIMRStr = String.valueOf(setupGIMR);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					"CONFIGURE_GIMR", setupGIMRStr, false);

			String setupASMFDStr = String.valueOf(setupASMFD);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					"CONFIGURE_ASMFD", setupASMFDStr, false);
			// Disk-group variables are written only when asmConfigData is non-empty; otherwise the
			// procedure keeps its existing disk-group values.
			if (null != asmConfigData && asmConfigData.size() > 0) {

				List<String> asmDiskGroupNameList = new ArrayList<String>();
				List<String> asmDisksList = new ArrayList<String>();
				List<String> asmDiskRedList = new ArrayList<String>();
				List<String> asmDiskStringList = new ArrayList<String>();
				List<String> diskCompatibleList = new ArrayList<String>();
				String giAuSize = "";

				boolean bLock = false;

				for (Iterator iterator = asmConfigData.iterator(); iterator
						.hasNext();) {
					DbProvisioningASMConfig asmConfigObj = (DbProvisioningASMConfig) iterator
							.next();

					asmDiskGroupNameList
							.add(asmConfigObj.getAsmDiskGroupName());
					asmDisksList.add(asmConfigObj.getAsmDiskList());
					asmDiskRedList.add(asmConfigObj.getAsmRedundancy());

					asmDiskStringList
							.add(computeASMDiskStringFromASMDiskList(DbProvCommonUtil.explodeString(
									asmConfigObj.getAsmDiskList(), ",")));

					diskCompatibleList.add(asmConfigObj
							.getDiskGroupAttribute());
					
					// GI_AU_SIZE is the second ':' field of the group whose attribute starts with
					// the OCR_VDSK value plus ":"; with OCR_VDSK "DATA" and attribute
					// "DATA:4:a:b:c" it is "4", a later match overrides an earlier one, and no
					// match leaves "".
					if (ocrVdskLoc != null && !DbProvCommonUtil.isNullOrEmpty(ocrVdskLoc.getValue())) {
						String diskGroupAttribute = asmConfigObj.getDiskGroupAttribute();
						if (diskGroupAttribute.indexOf(ocrVdskLoc.getValue() + ":") == 0) {
							String[] attributeList = diskGroupAttribute.split(":");
							if (attributeList.length > 1) {
								giAuSize = attributeList[1];
							}
						}
					}
				}

				// The joins mirror the splits in setData: names and redundancies with ",", disk
				// lists with ":", attributes with ";", so a save followed by a load gives back the
				// same groups.
				String asmDiskGroupNames = DbProvCommonUtil.implodeList(
						asmDiskGroupNameList, ",");

				String asmDisks = DbProvCommonUtil.implodeList(asmDisksList,
						":");

				String asmRed = DbProvCommonUtil.implodeList(asmDiskRedList,
						",");

				String asmDiscoveryString = DbProvCommonUtil.implodeList(
						asmDiskStringList, ";");

				String diskCompatibleString = DbProvCommonUtil.implodeList(
						diskCompatibleList, ";");

				/* disk group names */
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"DISK_GROUP_NAMES",
						asmDiskGroupNames, this.asmPassword.isLock());

				/* set asm disk list */
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"ASM_DISK_LISTS",
						asmDisks, this.asmPassword.isLock());

				// Only the start of the joined string is tested, so the first disk of the first
				// group decides the flag.
				String gridDisksFlag = "false";
				if(asmDisks.startsWith("/")) {
					gridDisksFlag = "true";
				}
				
				/* set grid disks flag */
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"GRID_DISK_FLAG",
						gridDisksFlag, this.asmPassword.isLock());

				/* set asm redundancy */
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"REDUNDANCYS", asmRed,
						this.asmPassword.isLock());

				/* set asm discovery strings */
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"ASM_DISK_STRINGS",
						asmDiscoveryString, false);

				/* set asm disk au compatible */
				DbProvCommonProcedureUtil
						.setStringValueToDPVariable(
								dpBean,
								"DISKGROUP_AU_COMPATIBLE",
								diskCompatibleString, false);
				
				/* set gi au size */
				DbProvCommonProcedureUtil
						.setStringValueToDPVariable(
								dpBean,
								"GI_AU_SIZE",
								giAuSize, false);

			}

		} catch (LockedVariableException e) {
		}

	}

	/**
	 * @param siha
	 *            the siha to set
	 */
	public void setSiha(boolean siha) {
		// setData, saveBeanToDP and the checks dereference the chosen mode's variables, so after
		// the boolean constructor those variables must exist before the mode is switched.
		this.siha = siha;
	}

	/**
	 * @return the siha
	 */
	public boolean isSiha() {
		return siha;
	}

	/**
	 * @param setupGIMR
	 *            the setupGIMR to set
	 */
	public void setSetupGIMR(boolean setupGIMR) {
		this.setupGIMR = setupGIMR;
	}

	/**
	 * @return the setupGIMR
	 */
	public boolean isSetupGIMR() {
		return setupGIMR;
	}

	/**
	 * @param gimrLoc the gimrLoc to set
	 */
	public void setGimrLoc(DbProvisioningVariableIntf gimrLoc) {
		this.gimrLoc = gimrLoc;
	}

	/**
	 * @param ocrVdskLoc the ocrVdskLoc to set
	 */
	public void setOcrVdskLoc(DbProvisioningVariableIntf ocrVdskLoc) {
		this.ocrVdskLoc = ocrVdskLoc;
	}

	/**
	 * @return the ocrVdskLoc
	 */
	public DbProvisioningVariableIntf getOcrVdskLoc() {
		// Like getSpFileLoc, a null or blank value is replaced in place by the first disk group's
		// name when asmConfigData is non-empty.
		if ((null != this.ocrVdskLoc
				&& (null != this.ocrVdskLoc.getValue() && this.ocrVdskLoc
				.getValue().trim().length() == 0 || null == this.ocrVdskLoc
				.getValue()))
				&& (null != this.asmConfigData && this.asmConfigData.size() > 0)) {
			this.ocrVdskLoc.setValue(this.asmConfigData.get(0)
					.getAsmDiskGroupName());
		}
		return this.ocrVdskLoc;
	}

	/**
	 * @return the gimrLoc
	 */
	public DbProvisioningVariableIntf getGimrLoc() {
		if ((null != this.gimrLoc
				&& (null != this.gimrLoc.getValue() && this.gimrLoc
				.getValue().trim().length() == 0 || null == this.gimrLoc
				.getValue()))
				&& (null != this.asmConfigData && this.asmConfigData.size() > 0)) {
			this.gimrLoc.setValue(this.asmConfigData.get(0)
					.getAsmDiskGroupName());
		}
		return this.gimrLoc;
	}

	public boolean isWindows() {
		return isWindows;
	}

	public void setIsWindows(boolean isWindows) {
		this.isWindows = isWindows;
	}

	public boolean isEmptyASMData() {
		// Recomputed on each call: true when asmConfigData is null or has no entries.
		this.emptyASMData = false;
		if (null == this.asmConfigData
				|| (null != this.asmConfigData && this.asmConfigData.size() == 0)) {
			this.emptyASMData = true;
		}
		return emptyASMData;
	}

	/**
	 * @param selectedProfile
	 *            the selectedProfile to set
	 */
	public void setSelectedProfile(DbProvisioningProfile selectedProfile) {
		this.selectedProfile = selectedProfile;
	}

	/**
	 * @return the selectedProfile
	 */
	public DbProvisioningProfile getSelectedProfile() {
		return selectedProfile;
	}

	/**
	 * @param asmBean
	 * @param asmDiskList
	 * @param asmDiskGroupName
	 */
	public void computeASMDiskInfoFromProfile(
			DbProvisioningASMConfigurationData asmBean, String asmDiskList,
			String asmDiskGroupName, String asmRedundancy) {

		if ((null == asmBean.getAsmConfigData() || asmBean.getAsmConfigData()
				.size() == 0)
				&& !DbProvCommonUtil.isNullOrEmpty(asmDiskGroupName)
				&& !DbProvCommonUtil.isNullOrEmpty(asmDiskList)
				&& !DbProvCommonUtil.isNullOrEmpty(asmRedundancy)) {

			List<DbProvisioningASMConfig> asmConfigData = new ArrayList<DbProvisioningASMConfig>();

			StringTokenizer strTokenizer = new StringTokenizer(asmDiskGroupName, ",");

			while (strTokenizer.hasMoreTokens()) {
				DbProvisioningASMConfig asmConfigObj = new DbProvisioningASMConfig();
				asmConfigObj.setAsmDiskGroupName(strTokenizer.nextToken());
				asmConfigData.add(asmConfigObj);
				// getSpFileLoc cannot fill the value from asmBean's still-empty config list, so
				// the first group name in the list becomes the spfile location and later names
				// leave it unchanged.
				if(null !=asmBean.getSpFileLoc() && DbProvCommonUtil.isNullOrEmpty(asmBean.getSpFileLoc().getValue())) {
					asmBean.getSpFileLoc().setValue(asmConfigObj.getAsmDiskGroupName());
				}
			}

			// Disk lists are split on ":" and given to groups in order; example: names
			// "DATA,RECO", lists "d1,d2:d3" and redundancy "NORMAL" give RECO the disks "d3" and
			// no redundancy.
			strTokenizer = new StringTokenizer(asmDiskList, ":");
			for (Iterator iterator = asmConfigData.iterator(); iterator
					.hasNext();) {
				DbProvisioningASMConfig asmConfigObj = (DbProvisioningASMConfig) iterator
						.next();
				if (strTokenizer.hasMoreTokens()) {
					String diskListStr = strTokenizer.nextToken();
					asmConfigObj.setAsmDiskList(diskListStr);
				}
			}

			strTokenizer = new StringTokenizer(asmRedundancy, ",");
			for (Iterator iterator = asmConfigData.iterator(); iterator
					.hasNext();) {
				DbProvisioningASMConfig asmConfigObj = (DbProvisioningASMConfig) iterator
						.next();
				if (strTokenizer.hasMoreTokens()) {
					asmConfigObj.setAsmRedundancy(strTokenizer.nextToken());
				}
			}

			// The new list is set only at the end, so asmBean sees no partial data while it is
			// being built.
			asmBean.setAsmConfigData(asmConfigData);
		}

	}

	/**
	 * @return the auSizeMap
	 */
	public Map<String, String> getAuSizeMap() {
		return auSizeMap;
	}

	/**
	 * @return the asmCompatibilityMap
	 */
	public Map<String, String> getAsmCompatibilityMap() {
		return asmCompatibilityMap;
	}

	/**
	 * @return the databaseCompatibilityMap
	 */
	public Map<String, String> getDatabaseCompatibilityMap() {
		return databaseCompatibilityMap;
	}

	/**
	 * @return the advmCompatibilityMap
	 */
	public Map<String, String> getAdvmCompatibilityMap() {
		return advmCompatibilityMap;
	}

	/**
	 * @param setupASMFD the setupASMFD to set
	 */
	public void setSetupASMFD(boolean setupASMFD) {
		this.setupASMFD = setupASMFD;
	}

	/**
	 * @return the setupASMFD
	 */
	public boolean isSetupASMFD() {
		return setupASMFD;
	}
	
	
}
