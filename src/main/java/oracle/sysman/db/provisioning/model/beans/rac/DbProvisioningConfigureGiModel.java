/*
 * Holds cluster settings as named variables, each with a value and a lock flag, together with
 * per-host VIP rows and a list of network interfaces, and moves them to and from a provisioning
 * ConfigData. updateBeanFromDP stores the ConfigData and loads the variables, VIP rows and
 * interfaces from it; saveBeanToDP writes them back, joining VIP names, roles and interfaces into
 * comma-separated strings. isAllVarsValueSet and nwInterfacesSet decide whether the required
 * values are present, with rules that depend on the GNS and auto-VIP flags, storage type, flex
 * flag and the version read from GROUP_VERSION, and isAllVarsLocked adds lock checks on top of
 * them. initVipNodeNames and initInterfaces build VIP rows and interfaces from a comma-separated
 * target list, and they and the version checks read GROUP_VERSION from dpBean.
 */
package oracle.sysman.db.provisioning.model.beans.rac;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonNwInterfaceUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;
import oracle.sysman.db.provisioning.model.common.impl.DbProvisioningVariableImpl;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * This class is a holding bean for all cluster data from the user.
 */
public class DbProvisioningConfigureGiModel extends DbProvisioningBaseBean {

	/**
	 * Each of these variables pairs a provisioning-variable name with a value and a lock flag;
	 * initializeData creates them under fixed names such as CLUSTER_NAME, and setData and
	 * saveBeanToDP use those names to read and write the ConfigData.
	 */
	private DbProvisioningVariableIntf clusterName;
	private DbProvisioningVariableIntf scanName;
	private DbProvisioningVariableIntf scanPort;
	private DbProvisioningVariableIntf gnsEnabled;
	private DbProvisioningVariableIntf autoVip;
	private DbProvisioningVariableIntf gnsSubSystem;
	private DbProvisioningVariableIntf gnsVIPAddress;
	/**
	 * A giStorageType of "2" switches on the ocr and vdsk checks and writes; "1" only matters for
	 * the two-interface rule of the 12.1 band in nwInterfacesSet.
	 */
	private DbProvisioningVariableIntf giStorageType;
	/**
	 * clusterType is compared with "2" and "1" in nwInterfacesSet and saveBeanToDP to decide
	 * whether LEAF roles apply on the 12.1 band.
	 */
	private DbProvisioningVariableIntf clusterType;
	private DbProvisioningVariableIntf racStorageType;
	/**
	 * A redundancy of "NORMAL" requires and saves all three locations; any other non-empty value
	 * needs only the first. The checks compare it ignoring case, saveBeanToDP with case.
	 */
	private DbProvisioningVariableIntf ocrRed;
	private DbProvisioningVariableIntf vdskRed;
	private DbProvisioningVariableIntf ocrLoc1;
	private DbProvisioningVariableIntf ocrLoc2;
	private DbProvisioningVariableIntf ocrLoc3;
	private DbProvisioningVariableIntf vdskLoc1;
	private DbProvisioningVariableIntf vdskLoc2;
	private DbProvisioningVariableIntf vdskLoc3;
	/**
	 * The ConfigData that setData reads, saveBeanToDP writes and both version checks query for
	 * GROUP_VERSION; set by updateBeanFromDP or setDpBean.
	 */
	private ConfigData dpBean;
	/**
	 * One entry per interface with name, usage label and subnet; labels are "Public", "Private",
	 * "ASM", "ASM & Private" or "Do Not Use", and getUsedInterfaces turns the first four into
	 * codes 1, 2, 4 and 5.
	 */
	private List<DbProvisioningNwIntf> nwIntfList;
	/**
	 * Lock flag of INTERFACE_PARAM_VALUE, read in setData and written back in saveBeanToDP;
	 * isAllVarsLocked treats it like the variables' own locks.
	 */
	private boolean intfLocked;
	/**
	 * flexEnabled is compared with the exact strings "true" and "false"; any other value fails
	 * both flex tests in nwInterfacesSet.
	 */
	private DbProvisioningVariableIntf flexEnabled;

	/**
	 * Cached version flags: the is... methods set them to true when GROUP_VERSION is above the
	 * threshold and never set them back to false, so once true they stay true unless the setter
	 * changes them.
	 */
	private boolean versionGreaterThan12102 = false;
	private boolean versionGreaterThan12101 = false;

	// For GI VIP setup for each host
	private List<String[]> vipNodeNames;
	/**
	 * Comma-joined "host:role" pairs, rebuilt by saveBeanToDP only when the role logic applies;
	 * otherwise it keeps its last value.
	 */
	private String targetListAndRole = "";

	// For saving UI changes to DP
	private List<DbProvisioningVariableIntf> varList = new ArrayList<DbProvisioningVariableIntf>();

	private DbProvisioningProfile selectedProfile;

	private static Logger m_log = Logger
			.getLogger(DbProvisioningConfigureGiModel.class);

	/**
	 * Calling initializeData here means every variable exists with an empty value and no lock
	 * before any load or check.
	 */
	public DbProvisioningConfigureGiModel() {
		initializeData();
		m_log.info("In Constructor");
	}

	/**
	 * Returns true only when isAllVarsValueSet passes and the locks are set on cluster name, SCAN
	 * name and port, GNS and auto-VIP flags, interfaces, storage type, cluster type and flex flag.
	 * Of the storage variables only ocrRed's lock is read, and only when giStorageType is "2";
	 * location, vdsk, racStorageType and GNS address locks are not consulted.
	 */
	@Override
	public boolean isAllVarsLocked() {
		m_log.info("Entering isAllVarsLocked()");

		boolean retVal = true;

		// Checking values first means a locked but empty variable still yields false.
		if (!isAllVarsValueSet()) { // if any of the values are not set being
									// false
			m_log.info("Returning false because isAllVarsValueSet() returned false");
			return false;
		}

		if (!clusterName.isLock()) {
			m_log.info("Returning false because clusterName is not locked");
			return false;
		}

		if (!scanName.isLock()) {
			m_log.info("Returning false because scanName is not locked");
			return false;
		}

		if (!scanPort.isLock()) {
			m_log.info("Returning false because scanPort is not locked");
			return false;
		}

		if (!gnsEnabled.isLock()) {
			m_log.info("Returning false because gnsEnabled is not locked");
			return false;
		}

		if (!autoVip.isLock()) {
			m_log.info("Returning false because autoVip is not locked");
			return false;
		}

		if (!intfLocked) {
			m_log.info("Returning false because interfaces are not locked");
			return false;
		}

		if (!giStorageType.isLock()) {
			m_log.info("Returning false because storagetype is not locked");
			return false;
		}

		if (!clusterType.isLock()) {
			m_log.info("Returning false because clustertype is not locked");
			return false;
		}

		if (!flexEnabled.isLock()) {
			m_log.info("Returning false because selectFlex is not locked");
			return false;
		}

		// For storage types other than "2" an unlocked ocrRed does not affect the result.
		if (giStorageType != null && "2".equalsIgnoreCase(giStorageType.getValue())
				&& !ocrRed.isLock()) {
			m_log.info("Returning false because ocrRed is not locked");
			return false;
		}

		m_log.info("Returning true since all values are locked");

		return retVal;

	}

	/**
	 * Rebuilds vipNodeNames with one row per comma-separated target, in target order, keeping any
	 * VIP name and role already held for a host and generating defaults for new hosts. A null list
	 * leaves the rows untouched; hosts absent from targetsList lose their rows.
	 */
	public void initVipNodeNames(String targetsList) {
		if (targetsList == null)
			return;

		String[] targets = targetsList.split(",");

		if (vipNodeNames == null)
			vipNodeNames = new ArrayList<String[]>(targets.length);

		// Maps host (row element 0) to [vip] or, on versions above 12.1.0.1.0, to [vip, role];
		// rows holding only a host carry nothing over.
		Map<String, List<String>> hostVipMap = new HashMap<String, List<String>>();

		for (int i = 0; i < vipNodeNames.size(); i++) {
			if (vipNodeNames.get(i).length > 1) {
				List<String> vipRoleList = new ArrayList<String>();
				vipRoleList.add(vipNodeNames.get(i)[1]);
				// A row with no role on these versions is given "HUB", so the rebuild below can
				// always read index 1 of the saved list.
				if (isVersionGreaterThan12101()) {
					if (vipNodeNames.get(i).length > 2)
						vipRoleList.add(vipNodeNames.get(i)[2]);
					else
						vipRoleList.add("HUB");
				}
				hostVipMap.put(vipNodeNames.get(i)[0], vipRoleList);
			}
		}

		// Clearing only after the map is filled lets the kept values survive while hosts no longer
		// listed are dropped.
		vipNodeNames.clear();

		for (String target : targets) {
			if (isVersionGreaterThan12101()) {
				// Rows on these versions have five slots: 0 host, 1 and 3 the VIP name, 2 the
				// role, 4 the string "false".
				String[] node = new String[5];
				node[0] = target;
				if (hostVipMap.containsKey(target)) {
					node[3] = hostVipMap.get(target).get(0);
					node[2] = hostVipMap.get(target).get(1);
					node[1] = node[3];
					node[4] = "false";
				} else {// add vip host name once all the host names are
								// discovered
					if (!DbProvCommonUtil.isNullOrEmpty(target)) {
						String hostName = DbProvCommonUtil.getHostNameForTarget(target);
						// With no host name, or one without a dot, the VIP name is the target plus
						// "-vip"; target "n1" gives "n1-vip".
						if (hostName == null || hostName.indexOf(".") == -1) {
							String shortHostName = target;
							node[3] = shortHostName + "-vip";
							node[2] = "HUB";
							node[1] = node[3];
							node[4] = "false";
						} else {
							// A dotted host name keeps its domain after the inserted suffix:
							// "abc.xyz" becomes "abc-vip.xyz".
							String shortHostName = hostName.substring(0,
									hostName.indexOf("."));
							node[3] = shortHostName + "-vip"
									+ hostName.substring(hostName.indexOf("."));
							node[2] = "HUB";
							node[1] = node[3];
							node[4] = "false";
						}
					}
				}
				vipNodeNames.add(node);
			} else {
				// Older versions use two-slot rows [host, vip].
				String[] node = new String[2];
				node[0] = target;
				if (hostVipMap.containsKey(target)) {
					node[1] = hostVipMap.get(target).get(0);
				} else {// add vip host name once all the host names are
						// discovered

					String hostName = DbProvCommonUtil.getHostNameForTarget(target);

					// Without a dotted host name the VIP slot stays null here, whereas the newer
					// branch falls back to target plus "-vip".
					if ((!DbProvCommonUtil.isNullOrEmpty(hostName))
							&& (hostName.indexOf(".") != -1)) {
						String shortHostName = hostName.substring(0,
								hostName.indexOf("."));
						node[1] = shortHostName + "-vip"
								+ hostName.substring(hostName.indexOf("."));
					}

				}
				vipNodeNames.add(node);
			}
		}
	}

	/**
	 * Loads interfaces for the targets only when none are held yet, so a list already loaded by
	 * setData or added through addInterface is not replaced. Null targets or a null connection
	 * leave it untouched.
	 */
	public void initInterfaces(String targetsList, Connection conn) {
		if (targetsList == null || conn == null)
			return;

		if (nwIntfList == null || nwIntfList.isEmpty()) {

			List targets = Arrays.asList(targetsList.split(","));

			List<String> interfaces = null;
			interfaces = DbProvCommonNwInterfaceUtil.getRACHostInterfaceInfo(targets,
			      isVersionGreaterThan12102());

			// Entries are expected as four '#'-separated fields; entries without '#' or with
			// another field count are skipped. Field 0 is the name, 1 the subnet and 3 the usage;
			// "a#b#c#d" adds name a, usage d, subnet b.
			for (String intf : interfaces) {
				if (intf.indexOf("#") == -1)
					continue;
				String[] intfDetails = intf.split("#");
				if (intfDetails.length != 4)
					continue;
				addInterface(intfDetails[0], intfDetails[3], intfDetails[1]);
			}
		}
	}

	/**
	 * Checks required values in a fixed order and returns false at the first gap, logging which
	 * one. GNS address fields are required only when GNS and auto VIP are both "true"; in every
	 * other case VIP rows must exist instead.
	 */
	@Override
	public boolean isAllVarsValueSet() {
		m_log.info("Entered isAllVarsValueSet()");
		boolean retVal = true;
		if (clusterName == null
				|| DbProvCommonUtil.isNullOrEmpty(clusterName.getValue())) {
			m_log.info("Returning false because clusterName is not set");
			return false;
		} else if (scanName == null
				|| DbProvCommonUtil.isNullOrEmpty(scanName.getValue())) {
			m_log.info("Returning false because scanName is not set");
			return false;
		} else if (scanPort == null
				|| DbProvCommonUtil.isNullOrEmpty(scanPort.getValue())) {
			m_log.info("Returning false because scanPort is not set");
			return false;
		} else if (gnsEnabled != null && "true".equalsIgnoreCase(gnsEnabled.getValue()) && autoVip.getValue().equalsIgnoreCase("true")) {
			if (gnsSubSystem == null
					|| DbProvCommonUtil.isNullOrEmpty(gnsSubSystem.getValue())) {
				m_log.info("Returning false because gnsSubSystem is not set");
				return false;
			} else if (gnsVIPAddress == null
					|| DbProvCommonUtil.isNullOrEmpty(gnsVIPAddress.getValue())) {
				m_log.info("Returning false because gnsVIPAddress is not set");
				return false;
			}
		} else if (vipNodeNames == null || vipNodeNames.size() == 0) {
			m_log.info("Returning false because vipNodeNames is not set");
			return false;
		}

		// Interface completeness is left to nwInterfacesSet, which applies the version rules.
		if (!nwInterfacesSet()) {
			m_log.info("Returning false because interfaces are not set");
			return false;
		} else if (giStorageType == null
				|| DbProvCommonUtil.isNullOrEmpty(giStorageType.getValue())) {
			m_log.info("Returning false because giStorageType is not set");
			return false;
		} else if (clusterType == null
				|| DbProvCommonUtil.isNullOrEmpty(clusterType.getValue())) {
			m_log.info("Returning false because clusterType is not set");
			return false;
		} else if (flexEnabled == null
				|| DbProvCommonUtil.isNullOrEmpty(flexEnabled.getValue())) {
			m_log.info("Returning false because selectFlex is not set");
			return false;
		} else if ("2".equalsIgnoreCase(giStorageType.getValue())) {
			if (ocrRed == null || DbProvCommonUtil.isNullOrEmpty(ocrRed.getValue())) {
				m_log.info("Returning false because ocrRed is not set");
				return false;
			} else if (ocrLoc1 == null
					|| DbProvCommonUtil.isNullOrEmpty(ocrLoc1.getValue())) {
				m_log.info("Returning false because ocrLoc1 is not set");
				return false;
			} else if ("NORMAL".equalsIgnoreCase(ocrRed.getValue())) {
				if (ocrLoc2 == null
						|| DbProvCommonUtil.isNullOrEmpty(ocrLoc2.getValue())) {
					m_log.info("Returning false because ocrLoc2 is not set");
					return false;
				} else if (ocrLoc3 == null
						|| DbProvCommonUtil.isNullOrEmpty(ocrLoc3.getValue())) {
					m_log.info("Returning false because ocrLoc3 is not set");
					return false;
				}
			}

			if (vdskRed == null
					|| DbProvCommonUtil.isNullOrEmpty(vdskRed.getValue())) {
				m_log.info("Returning false because vdskRed is not set");
				return false;
			} else if (vdskLoc1 == null
					|| DbProvCommonUtil.isNullOrEmpty(vdskLoc1.getValue())) {
				m_log.info("Returning false because vdskLoc1 is not set");
				return false;
			} else if ("NORMAL".equalsIgnoreCase(vdskRed.getValue())) {
				if (vdskLoc2 == null
						|| DbProvCommonUtil.isNullOrEmpty(vdskLoc2.getValue())) {
					m_log.info("Returning false because vdskLoc2 is not set");
					return false;
				} else if (vdskLoc3 == null
						|| DbProvCommonUtil.isNullOrEmpty(vdskLoc3.getValue())) {
					m_log.info("Returning false because vdskLoc3 is not set");
					return false;
				}
			}

		}
		m_log.info("Returning true since all values are set");
		return retVal;
	}

	/**
	 * method to check whether nw interfaces have been set for all RAC nodes
	 */
	public boolean nwInterfacesSet() {
		// Requires at least two interfaces and a usage on each, then applies rules by version
		// band. Names come from the get...InterfaceName methods, which return "" when no entry has
		// that usage.
		boolean retValue = true;

		if (nwIntfList == null || nwIntfList.size() < 2) {
			return false;// Each node should have atleast 2 interfaces
		} else {
			for (DbProvisioningNwIntf nwintf : nwIntfList) {// if any of the
															// interface does
															// not have usage
															// set then return
															// false
				if (DbProvCommonUtil.isNullOrEmpty(nwintf.getIntfUsage()))
					return false;
			}
		}

					// This band is versions above 12.1.0.1.0 but not above 12.2.0.0.0, as the two
					// version methods report them.
					if ((isVersionGreaterThan12101()) && (!isVersionGreaterThan12102())) {
			String installVersion = DbProvCommonProcedureUtil.getVariableValueAsString(
					dpBean, "GROUP_VERSION");
			// With exactly two interfaces: when GROUP_VERSION is exactly 12.1.0.1.0 or 12.1.0.2.0,
			// storage type is "1" and flex is "true", a Public and an "ASM & Private" interface
			// are required; otherwise a Public and a Private one.
			if (nwIntfList.size() == 2) {

				/*
				 * For 12.1, if it is flex cluster and selction is ASM only,
				 * public and ASM interface required only
				 */
				if ((installVersion.equals("12.1.0.1.0") || installVersion
						.equals("12.1.0.2.0"))
						&& (giStorageType.getValue().equals("1") && flexEnabled
								.getValue().equals("true"))) {
					if (DbProvCommonUtil.isNullOrEmpty(getPublicInterfaceName())
							|| DbProvCommonUtil.isNullOrEmpty(getASMPRIVATEInterfaceName())) {
						return false;
					}
				} else if (DbProvCommonUtil.isNullOrEmpty(getPublicInterfaceName())
						|| DbProvCommonUtil.isNullOrEmpty(getPrivateInterfaceName()))
					return false;

			}
			// With three or more: for flex "true" or cluster type "2", Public is needed plus a
			// private path (Private or ASM & Private) and an ASM path (ASM or ASM & Private), so
			// one "ASM & Private" entry covers both. For flex "false" with cluster type "1",
			// Public and Private are needed; other combinations pass here.
			if (nwIntfList.size() >= 3) {

				if (((flexEnabled != null && flexEnabled.getValue().equals(
						"true")) || clusterType.getValue().toString()
						.equals("2"))
						&& (DbProvCommonUtil.isNullOrEmpty(getPublicInterfaceName())
								|| (DbProvCommonUtil.isNullOrEmpty(getPrivateInterfaceName()) && DbProvCommonUtil
										.isNullOrEmpty(getASMPRIVATEInterfaceName()))
								|| (DbProvCommonUtil.isNullOrEmpty(getASMInterfaceName()) && DbProvCommonUtil
										.isNullOrEmpty(getASMPRIVATEInterfaceName()))))
					return false;
				// Non Flex Cluster but private interface missing
				else if (flexEnabled != null
						&& flexEnabled.getValue().equals("false")
						&& clusterType.getValue().toString().equals("1")
						&& (DbProvCommonUtil.isNullOrEmpty(getPublicInterfaceName()) || DbProvCommonUtil
								.isNullOrEmpty(getPrivateInterfaceName())))
					return false;
			}

					} else if (isVersionGreaterThan12102()) {

						// For two interfaces the nested conditions reduce to: false when Public is
						// missing, or when both Private and ASM & Private are missing. Public with
						// ASM & Private passes; Public with ASM fails.
						if (nwIntfList.size() == 2) {
				if (DbProvCommonUtil.isNullOrEmpty(getPublicInterfaceName())
								|| DbProvCommonUtil.isNullOrEmpty(getASMPRIVATEInterfaceName()))
										if (DbProvCommonUtil.isNullOrEmpty(getPublicInterfaceName())
											|| DbProvCommonUtil.isNullOrEmpty(getPrivateInterfaceName()))
					return false;
			}
			// Three or more interfaces use the same Public, private-path and ASM-path rule as the
			// flex case above, with no flex or cluster-type test.
			if (nwIntfList.size() >= 3) {
				if (DbProvCommonUtil.isNullOrEmpty(getPublicInterfaceName())
						|| (DbProvCommonUtil.isNullOrEmpty(getPrivateInterfaceName()) && DbProvCommonUtil
										.isNullOrEmpty(getASMPRIVATEInterfaceName()))
										|| (DbProvCommonUtil.isNullOrEmpty(getASMInterfaceName()) && DbProvCommonUtil
												.isNullOrEmpty(getASMPRIVATEInterfaceName())))
					return false;

			}
				} else if (DbProvCommonUtil.isNullOrEmpty(getPublicInterfaceName())
					|| DbProvCommonUtil.isNullOrEmpty(getPrivateInterfaceName())) {
			// Versions not above 12.1.0.1.0 need Public and Private whatever the interface count.
			return false;
		}

		return retValue;
	}

	public void setNwIntfList(List<DbProvisioningNwIntf> nwIntfList) {
		this.nwIntfList = nwIntfList;
	}

	public List<DbProvisioningNwIntf> getNwIntfList() {
		return nwIntfList;
	}

	/**
	 * Creates the list on first use and appends without checking for an entry of the same name.
	 */
	public void addInterface(String name, String usage, String subnet) {
		if (nwIntfList == null)
			nwIntfList = new ArrayList<DbProvisioningNwIntf>();

		nwIntfList.add(new DbProvisioningNwIntf(name, usage, subnet));

	}

	/**
	 * Creates all nineteen variables with an empty value and no lock and registers each in
	 * varList. varList is not cleared, so a second call appends another set; a variable later
	 * replaced through its setter is not in varList, so setData will not load into it.
	 */
	public void initializeData() {
		m_log.info("DbProvisioningConfigureGiModel: initializeData: Method Entry");
		System.out.println("DEBUG +++ DbProvisioningConfigureGiModel: initializeData:");

		clusterName = new DbProvisioningVariableImpl("CLUSTER_NAME", "", false);
		scanName = new DbProvisioningVariableImpl("SCAN_NAME", "", false);
		scanPort = new DbProvisioningVariableImpl("SCAN_PORT", "", false);
		gnsEnabled = new DbProvisioningVariableImpl("GNS_ENABLED", "", false);
		autoVip = new DbProvisioningVariableImpl("AUTOVIP_ENABLED", "", false);
		gnsSubSystem = new DbProvisioningVariableImpl("GNS_SUB_SYSTEM", "",
				false);
		gnsVIPAddress = new DbProvisioningVariableImpl("GNS_VIP_ADDRESS", "",
				false);
		giStorageType = new DbProvisioningVariableImpl("GI_STORAGE_TYPE", "",
				false);
		clusterType = new DbProvisioningVariableImpl("GI_CLUSTER_TYPE", "",
				false);
		flexEnabled = new DbProvisioningVariableImpl("FLEX_ENABLED", "",
				false);
		racStorageType = new DbProvisioningVariableImpl("RAC_STORAGE_TYPE", "",
				false);
		ocrRed = new DbProvisioningVariableImpl("OCR_REDUNDANCY", "", false);
		ocrLoc1 = new DbProvisioningVariableImpl("OCR_LOC1", "", false);
		ocrLoc2 = new DbProvisioningVariableImpl("OCR_LOC2", "", false);
		ocrLoc3 = new DbProvisioningVariableImpl("OCR_LOC3", "", false);
		vdskLoc1 = new DbProvisioningVariableImpl("VDSK_LOC1", "", false);
		vdskLoc2 = new DbProvisioningVariableImpl("VDSK_LOC2", "", false);
		vdskLoc3 = new DbProvisioningVariableImpl("VDSK_LOC3", "", false);
		vdskRed = new DbProvisioningVariableImpl("VDSK_REDUNDANCY", "", false);
		// Starts unlocked; setData takes the real lock from INTERFACE_PARAM_VALUE.
		intfLocked = false;

		varList.add(clusterName);
		varList.add(scanName);
		varList.add(scanPort);
		varList.add(gnsEnabled);
		varList.add(autoVip);
		varList.add(gnsSubSystem);
		varList.add(gnsVIPAddress);
		varList.add(clusterType);
		varList.add(flexEnabled);
		varList.add(giStorageType);
		varList.add(racStorageType);
		varList.add(ocrRed);
		varList.add(ocrLoc1);
		varList.add(ocrLoc2);
		varList.add(ocrLoc3);
		varList.add(vdskRed);
		varList.add(vdskLoc1);
		varList.add(vdskLoc2);
		varList.add(vdskLoc3);

		m_log.info("DbProvisioningConfigureGiModel: initializeData: Method Exit");

	}

	public void setClusterName(DbProvisioningVariableIntf clusterName) {
		this.clusterName = clusterName;
	}

	public DbProvisioningVariableIntf getClusterName() {
		return clusterName;
	}

	public void setScanName(DbProvisioningVariableIntf scanName) {
		this.scanName = scanName;
	}

	public DbProvisioningVariableIntf getScanName() {
		return scanName;
	}

	public void setScanPort(DbProvisioningVariableIntf scanPort) {
		this.scanPort = scanPort;
	}

	public DbProvisioningVariableIntf getScanPort() {
		return scanPort;
	}

	public void setGnsEnabled(DbProvisioningVariableIntf gnsEnabled) {
		this.gnsEnabled = gnsEnabled;
	}

	public DbProvisioningVariableIntf getGnsEnabled() {
		return gnsEnabled;
	}

	public void setAutoVip(DbProvisioningVariableIntf autoVip) {
		this.autoVip = autoVip;
	}

	public DbProvisioningVariableIntf getAutoVip() {
		return autoVip;
	}

	public void setGnsSubSystem(DbProvisioningVariableIntf gnsSubSystem) {
		this.gnsSubSystem = gnsSubSystem;
	}

	public DbProvisioningVariableIntf getGnsSubSystem() {
		return gnsSubSystem;
	}

	public void setGnsVIPAddress(DbProvisioningVariableIntf gnsVIPAddress) {
		this.gnsVIPAddress = gnsVIPAddress;
	}

	public DbProvisioningVariableIntf getGnsVIPAddress() {
		return gnsVIPAddress;
	}

	public void setGiStorageType(DbProvisioningVariableIntf giStorageType) {
		this.giStorageType = giStorageType;
	}

	public DbProvisioningVariableIntf getGiStorageType() {
		return giStorageType;
	}

	public void setClusterType(DbProvisioningVariableIntf clusterType) {
		this.clusterType = clusterType;
	}

	public DbProvisioningVariableIntf getClusterType() {
		return clusterType;
	}

	public void setRacStorageType(DbProvisioningVariableIntf racStorageType) {
		this.racStorageType = racStorageType;
	}

	public DbProvisioningVariableIntf getRacStorageType() {
		return racStorageType;
	}

	/**
	 * dpBean must be stored before setData runs, since setData and the version checks read from
	 * it.
	 */
	@Override
	public void updateBeanFromDP(ConfigData procData) {
		setDpBean(procData);
		setData();
	}

	/**
	 * Copies each varList variable's value and lock from dpBean when the stored value is
	 * non-empty, leaving empty ones at their current value and lock, then rebuilds VIP rows and
	 * interfaces.
	 */
	private void setData() {

		m_log.info(" DbProvisioningSoftwareSelectionBean  set data ");

		String value = "";

		if (varList.size() > 0) {
			for (DbProvisioningVariableIntf var : varList) {

				value = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
						var.getName());

				if (value != null && !"".equals(value)) {
					var.setValue(value);
					var.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean,
							var.getName()));
				}

			}

		}

		// TARGET_HOST_LIST, VIP_NODENAMES and ROLE_NODENAMES are parallel comma lists matched by
		// position.
		String hostNames = DbProvCommonProcedureUtil.getVariableValueAsString(
				dpBean, "TARGET_HOST_LIST");

		String vipHostNames = DbProvCommonProcedureUtil.getVariableValueAsString(
				dpBean, "VIP_NODENAMES");
		String roles = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
				"ROLE_NODENAMES");

		if ((!DbProvCommonUtil.isNullOrEmpty(hostNames))
				&& (!DbProvCommonUtil.isNullOrEmpty(vipHostNames))) {
			// String.split drops trailing empty fields, so "v1," counts as a single entry.
			String[] hostArray = hostNames.split(",");
			String[] vipArray = vipHostNames.split(",");
			String[] roleArray = null;
			if (!DbProvCommonUtil.isNullOrEmpty(roles))
				roleArray = roles.split(",");
			// Rows are rebuilt only when host and VIP lists have the same length; otherwise
			// vipNodeNames is kept. Hosts "h1,h2", VIPs "v1,v2" and roles "HUB,LEAF" give
			// [h1,v1,HUB] and [h2,v2,LEAF].
			if ((hostArray.length > 0) && (hostArray.length == vipArray.length)) {
				vipNodeNames = new ArrayList<String[]>(hostArray.length);
				for (int i = 0; i < hostArray.length; i++) {
					// Rows get a third, role element only when ROLE_NODENAMES is non-empty.
					if (DbProvCommonUtil.isNullOrEmpty(roles)
							|| DbProvCommonUtil.isNullOrEmpty(roleArray))
						vipNodeNames.add(new String[] { hostArray[i], vipArray[i] });
					else
						vipNodeNames.add(new String[] { hostArray[i],
								vipArray[i], roleArray[i] });
				}
			}
		}

		value = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
				"INTERFACE_PARAM_VALUE");
		m_log.info("set data network interfaces: " + value);
		// Interfaces are parsed only when INTERFACE_PARAM_VALUE is non-empty, but its lock is
		// always read.
		if (!DbProvCommonUtil.isNullOrEmpty(value))
			retrieveInterfaces(value);

		intfLocked = DbProvCommonProcedureUtil.isVariableLocked(dpBean,
				"INTERFACE_PARAM_VALUE");

	}

	/**
	 * Parses comma-separated "name:subnet:code" entries into nwIntfList, replacing its contents;
	 * it only fills a list that already exists. Entries without exactly three ':' fields are
	 * dropped; "e0:n0:2" becomes name e0, usage Private, subnet n0.
	 */
	private void retrieveInterfaces(String interfaceParam) {
		if (!DbProvCommonUtil.isNullOrEmpty(interfaceParam)) {
			String[] interfaces = interfaceParam.split(",");
			if (interfaces.length > 0) {
				if (null != nwIntfList) {
					nwIntfList.clear();
					for (String intf : interfaces) {
						String[] arr = intf.split(":");
						if (arr.length == 3) {
							String usage = null;
							// Codes mirror getUsedInterfaces: 1 Public, 2 Private, 4 ASM, 5 ASM &
							// Private; any other code becomes "Do Not Use".
							switch (arr[2]) {
							case "1":
								usage = "Public";
								break;
							case "2":
								usage = "Private";
								break;
							case "4":
								usage = "ASM";
								break;
							case "5":
								usage = "ASM & Private";
								break;
							default:
								usage = "Do Not Use";
							}
							nwIntfList.add(new DbProvisioningNwIntf(arr[0], usage,
									arr[1]));
						}
					}
				}
			}
		}
	}

	/**
	 * Writes each variable back under its DP name with its lock flag, then the derived VIP, role
	 * and interface strings. A LockedVariableException from any write is logged and skips the
	 * remaining writes, leaving earlier ones applied.
	 */
	@Override
	public void saveBeanToDP() {

		try {

			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "FLEX_ENABLED",
					flexEnabled.getValue(), flexEnabled.isLock());

			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					"GI_CLUSTER_TYPE", clusterType.getValue(), clusterType.isLock());

			// Writes the cached flag as it stands and unlocked, so it reflects whatever earlier
			// isVersionGreaterThan12102 calls set.
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					"VERSION_GREATER_12102",
					Boolean.toString(versionGreaterThan12102), false);

			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					"GI_STORAGE_TYPE", giStorageType.getValue(),
					giStorageType.isLock());

			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					"RAC_STORAGE_TYPE", racStorageType.getValue(),
					racStorageType.isLock());

			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					"CLUSTER_NAME", clusterName.getValue(), clusterName.isLock());
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "SCAN_NAME",
					scanName.getValue(), scanName.isLock());
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "SCAN_PORT",
					scanPort.getValue(), scanPort.isLock());
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					"GNS_ENABLED", gnsEnabled.getValue(), gnsEnabled.isLock());
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					"AUTOVIP_ENABLED", autoVip.getValue(), autoVip.isLock());

			// Boolean.parseBoolean treats anything but "true" in any case as false, so an empty
			// gnsEnabled takes the non-GNS branch.
			if ((Boolean.parseBoolean(gnsEnabled.getValue()))) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"GNS_SUB_SYSTEM", gnsSubSystem.getValue(),
						gnsSubSystem.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"GNS_VIP_ADDRESS", gnsVIPAddress.getValue(),
						gnsVIPAddress.isLock());
				String vipNodeNamesStr = "";

				if (vipNodeNames != null) {
					// With auto VIP each row contributes "AUTO", except that above 12.1.0.1.0 a
					// LEAF row contributes an empty field; roles HUB, LEAF, HUB give "AUTO,,AUTO,"
					// before trimming.
					if (Boolean.parseBoolean(autoVip.getValue())) {
						for (int i = 0; i < vipNodeNames.size(); i++) {
							if (isVersionGreaterThan12101()) {
								if (vipNodeNames.get(i).length < 3
										|| null == vipNodeNames.get(i)[2]
										|| !vipNodeNames.get(i)[2]
												.equalsIgnoreCase("LEAF"))
									vipNodeNamesStr += "AUTO,";
								else { // Need a blank string for leaf nodes both
										// in case of auto vip and manual vip for
										// 12.1
									vipNodeNamesStr += ",";
								}
							} else
								vipNodeNamesStr += "AUTO,";
						}
					} else {
						for (String[] hostData : vipNodeNames) {
							// Java binds && before ||, so this reads (above 12.1.0.1.0 and cluster
							// type "2") or above 12.2.0.0.0; then LEAF rows get an empty field and
							// other rows their VIP name at index 1.
							if ((isVersionGreaterThan12101()
									&& clusterType.getValue().toString()
											.equals("2") || isVersionGreaterThan12102())) {

								if (null != hostData[2]
										&& hostData[2]
												.equalsIgnoreCase("LEAF")) // need
																			// this
																			// to
																			// avoid
																			// using
																			// vip
																			// names
																			// for
																			// LEAF
																			// Nodes.
									vipNodeNamesStr += ",";
								else
									vipNodeNamesStr += hostData[1] + ",";
							} else
								vipNodeNamesStr += hostData[1] + ",";
						}
					}
				}

				// The trailing comma is removed only when the string is longer than one character;
				// a lone "," from a single LEAF row becomes "".
				if (vipNodeNamesStr != null && vipNodeNamesStr.length() > 1)
					vipNodeNamesStr = vipNodeNamesStr.substring(0,
							vipNodeNamesStr.length() - 1);
				else
					vipNodeNamesStr = "";

				// VIP and role lists are saved with gnsSubSystem's lock flag, not a lock of their
				// own.
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"VIP_NODENAMES", vipNodeNamesStr, gnsSubSystem.isLock());

				// Roles are collected only under the same version and cluster-type condition;
				// otherwise an empty ROLE_NODENAMES is written.
				String rolesStr = "";
				if ((isVersionGreaterThan12101()
						&& clusterType.getValue().toString().equals("2")
						|| isVersionGreaterThan12102()) && vipNodeNames != null) {

					for (String[] hostData : vipNodeNames) {
						if (!DbProvCommonUtil.isNullOrEmpty(hostData[2]))
							rolesStr += hostData[2] + ",";
					}
					if (rolesStr != null && rolesStr.length() > 1)
						rolesStr = rolesStr
								.substring(0, rolesStr.length() - 1);
					else
						rolesStr = "";
				}

				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"ROLE_NODENAMES", rolesStr, gnsSubSystem.isLock());
			} else {// GNS is not enabled
				String vipNodeNamesStr = "";
				String rolesStr = "";

				for (String[] hostData : vipNodeNames) {
					// Above 12.2.0.0.0 LEAF rows get an empty VIP field and each non-empty role is
					// appended; lower versions write VIP names only and leave roles empty.
					if (isVersionGreaterThan12102()) {
						if (hostData[2].equalsIgnoreCase("LEAF")) // need this
																	// to avoid
																	// using vip
						{ // names for LEAF
							// Nodes
							vipNodeNamesStr += ",";
						} else
							vipNodeNamesStr += hostData[1] + ",";
						if (!DbProvCommonUtil.isNullOrEmpty(hostData[2]))// In
																							// case
																							// user
																							// enters
																							// hub
																							// only!
							rolesStr += hostData[2] + ",";
					} else // for versions up to 12.2.0.0
						vipNodeNamesStr += hostData[1] + ",";

				}
				// Role trimming follows the VIP string's length check, so a single LEAF row, which
				// yields "," for VIPs, resets both strings to "".
				if (vipNodeNamesStr != null && vipNodeNamesStr.length() > 1) {
					vipNodeNamesStr = vipNodeNamesStr.substring(0,
							vipNodeNamesStr.length() - 1);
					if (isVersionGreaterThan12102())
						rolesStr = rolesStr
								.substring(0, rolesStr.length() - 1);
				} else {
					vipNodeNamesStr = "";
					rolesStr = "";
				}

				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"VIP_NODENAMES", vipNodeNamesStr, gnsSubSystem.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						"ROLE_NODENAMES", rolesStr, gnsSubSystem.isLock());
			}

			String targetListAndRoleTemp = "";

			// Builds "host:role" pairs from row slots 0 and 2; rows for h1 as HUB and h2 as LEAF
			// give "h1:HUB,h2:LEAF" after trimming.
			if ((isVersionGreaterThan12101()
					&& clusterType.getValue().toString().equals("2")
					|| isVersionGreaterThan12102()) && vipNodeNames != null) {
				for (String[] hostData : vipNodeNames) {
					targetListAndRoleTemp = targetListAndRoleTemp
							+ hostData[0] + ":" + hostData[2] + ",";
				}
				if (targetListAndRoleTemp != null
						&& targetListAndRoleTemp.length() > 1)
					targetListAndRoleTemp = targetListAndRoleTemp.substring(0,
							targetListAndRoleTemp.length() - 1);
				else
					targetListAndRoleTemp = "";
			}

			// An empty result leaves targetListAndRole at its previous value.
			if (targetListAndRoleTemp != "")
				targetListAndRole = targetListAndRoleTemp;

			// ocr and vdsk values are written only for storage type "2", under each variable's own
			// name; locations 2 and 3 only for "NORMAL" redundancy, compared with case here.
			if (giStorageType.getValue().equals("2")) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						ocrRed.getName(), ocrRed.getValue(), ocrRed.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						ocrLoc1.getName(), ocrLoc1.getValue(), ocrLoc1.isLock());

				if (ocrRed.getValue().equals("NORMAL")) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
							ocrLoc2.getName(), ocrLoc2.getValue(),
							ocrLoc2.isLock());
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
							ocrLoc3.getName(), ocrLoc3.getValue(),
							ocrLoc3.isLock());
				}

				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						vdskRed.getName(), vdskRed.getValue(), vdskRed.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
						vdskLoc1.getName(), vdskLoc1.getValue(), vdskLoc1.isLock());

				if (vdskRed.getValue().equals("NORMAL")) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
							vdskLoc2.getName(), vdskLoc2.getValue(),
							vdskLoc2.isLock());
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
							vdskLoc3.getName(), vdskLoc3.getValue(),
							vdskLoc3.isLock());
				}

			}

			// The interface list is serialised by getUsedInterfaces, which leaves out "Do Not Use"
			// entries.
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
					"INTERFACE_PARAM_VALUE", getUsedInterfaces(), intfLocked);

		} catch (LockedVariableException e) {
			m_log.severe("Exception", e);
		}

	}

	/**
	 * Returns the name of the last "Public" entry, or "" when there is none; the three getters
	 * below work the same way for their own usage labels.
	 */
	public String getPublicInterfaceName() {
		String intf = "";

		if (nwIntfList != null) {
			for (DbProvisioningNwIntf nwintf : nwIntfList)
				if ("Public".equalsIgnoreCase(nwintf.getIntfUsage()))
					intf = nwintf.getIntfName();
		}
		return intf;
	}

	public String getPrivateInterfaceName() {
		String intf = "";

		if (nwIntfList != null) {
			for (DbProvisioningNwIntf nwintf : nwIntfList) {
				if ("Private".equalsIgnoreCase(nwintf.getIntfUsage()))
					intf = nwintf.getIntfName();
			}
		}

		return intf;
	}

	public String getASMInterfaceName() {
		String intf = "";

		if (nwIntfList != null) {
			for (DbProvisioningNwIntf nwintf : nwIntfList) {
				if ("ASM".equalsIgnoreCase(nwintf.getIntfUsage()))
					intf = nwintf.getIntfName();
			}
		}

		return intf;
	}

	public String getASMPRIVATEInterfaceName() {
		String intf = "";

		if (nwIntfList != null) {
			for (DbProvisioningNwIntf nwintf : nwIntfList) {
				if ("ASM & Private".equalsIgnoreCase(nwintf.getIntfUsage()))
					intf = nwintf.getIntfName();
			}
		}

		return intf;
	}

	/**
	 * Builds the INTERFACE_PARAM_VALUE string that retrieveInterfaces reads back. Public entries
	 * are prepended so they lead, others are appended in list order, and other usages are left
	 * out; [e1 Private n1, e0 Public n0] gives "e0:n0:1,e1:n1:2".
	 */
	public String getUsedInterfaces() {
		String usedInterfaces = "";
		if (nwIntfList == null) {
			return usedInterfaces;
		} else {
			for (DbProvisioningNwIntf nwintf : nwIntfList) {
				if ("Public".equalsIgnoreCase(nwintf.getIntfUsage())) {
					usedInterfaces = nwintf.getIntfName() + ":"
							+ nwintf.getIntfSubnet() + ":1," + usedInterfaces;
				} else if ("Private".equalsIgnoreCase(nwintf.getIntfUsage())) {
					usedInterfaces = usedInterfaces + nwintf.getIntfName() + ":"
							+ nwintf.getIntfSubnet() + ":2,";
				} else if ("ASM".equalsIgnoreCase(nwintf.getIntfUsage())) {
					usedInterfaces = usedInterfaces + nwintf.getIntfName() + ":"
							+ nwintf.getIntfSubnet() + ":4,";
				} else if ("ASM & Private".equalsIgnoreCase(nwintf
						.getIntfUsage())) {
					usedInterfaces = usedInterfaces + nwintf.getIntfName() + ":"
							+ nwintf.getIntfSubnet() + ":5,";
				}

			}
			// Removes the trailing comma every entry leaves; a list with no used interface yields
			// "".
			if (usedInterfaces.length() > 0)
				usedInterfaces = usedInterfaces.substring(0,
						usedInterfaces.length() - 1);
		}

		return usedInterfaces;
	}

	@Override
	public ConfigData getDpBean() {
		return dpBean;
	}

	public void setDpBean(ConfigData dpBean) {
		this.dpBean = dpBean;
	}

	public void setOcrRed(DbProvisioningVariableIntf ocrRed) {
		this.ocrRed = ocrRed;
	}

	public DbProvisioningVariableIntf getOcrRed() {
		return ocrRed;
	}

	public void setVdskRed(DbProvisioningVariableIntf vdskRed) {
		this.vdskRed = vdskRed;
	}

	public DbProvisioningVariableIntf getVdskRed() {
		return vdskRed;
	}

	public void setOcrLoc1(DbProvisioningVariableIntf ocrLoc1) {
		this.ocrLoc1 = ocrLoc1;
	}

	public DbProvisioningVariableIntf getOcrLoc1() {
		return ocrLoc1;
	}

	public void setOcrLoc2(DbProvisioningVariableIntf ocrLoc2) {
		this.ocrLoc2 = ocrLoc2;
	}

	public DbProvisioningVariableIntf getOcrLoc2() {
		return ocrLoc2;
	}

	public void setOcrLoc3(DbProvisioningVariableIntf ocrLoc3) {
		this.ocrLoc3 = ocrLoc3;
	}

	public DbProvisioningVariableIntf getOcrLoc3() {
		return ocrLoc3;
	}

	public void setVdskLoc1(DbProvisioningVariableIntf vdskLoc1) {
		this.vdskLoc1 = vdskLoc1;
	}

	public DbProvisioningVariableIntf getVdskLoc1() {
		return vdskLoc1;
	}

	public void setVdskLoc2(DbProvisioningVariableIntf vdskLoc2) {
		this.vdskLoc2 = vdskLoc2;
	}

	public DbProvisioningVariableIntf getVdskLoc2() {
		return vdskLoc2;
	}

	public void setVdskLoc3(DbProvisioningVariableIntf vdskLoc3) {
		this.vdskLoc3 = vdskLoc3;
	}

	public DbProvisioningVariableIntf getVdskLoc3() {
		return vdskLoc3;
	}

	/**
	 * The given list itself is stored; initVipNodeNames later clears and refills it, and setData
	 * may replace it.
	 */
	public void setVipNodeNames(List<String[]> nodeNames) {
		this.vipNodeNames = nodeNames;
	}

	public void setTargetListAndRole(String targetListAndRole) {
		this.targetListAndRole = targetListAndRole;
	}

	public String getTargetListAndRole() {
		return targetListAndRole;
	}

	public List<String[]> getVipNodeNames() {
		return vipNodeNames;
	}

	/**
	 * setData loads into whatever list is set here, and initializeData appends to it.
	 */
	public void setVarList(List<DbProvisioningVariableIntf> varList) {
		this.varList = varList;
	}

	public List<DbProvisioningVariableIntf> getVarList() {
		return varList;
	}

	public boolean isIntfLocked() {
		return intfLocked;
	}

	public void setIntfLocked(boolean intfLocked) {
		this.intfLocked = intfLocked;
	}

	public void setSelectedProfile(DbProvisioningProfile selectedProfile) {
		this.selectedProfile = selectedProfile;
	}

	public DbProvisioningProfile getSelectedProfile() {
		return selectedProfile;
	}

	public void setVersionGreaterThan12102(boolean versionGreaterThan12102) {
		this.versionGreaterThan12102 = versionGreaterThan12102;
	}

	/**
	 * Reads GROUP_VERSION from dpBean on every call and sets the flag when compareVersion against
	 * 12.2.0.0.0 returns 1 or more; a lower or equal version never clears a true flag, so a value
	 * set earlier or by the setter is returned.
	 */
	public boolean isVersionGreaterThan12102() {
		String version = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
				"GROUP_VERSION");
		if (ProvCommonUtil.compareVersion(version, "12.2.0.0.0") >= 1) { // version
																			// >
																			// 12.2.0.0.0
			versionGreaterThan12102 = true;
		}

		return versionGreaterThan12102;
	}

	public void setFlexEnabled(DbProvisioningVariableIntf selectFlex) {
		this.flexEnabled = selectFlex;
	}

	public DbProvisioningVariableIntf getFlexEnabled() {
		return flexEnabled;
	}

	public void setVersionGreaterThan12101(
			boolean versionGreaterThan12101) {
		this.versionGreaterThan12101 = versionGreaterThan12101;
	}

	/**
	 * Same as the check above but against 12.1.0.1.0; together they bound the 12.1 band used in
	 * nwInterfacesSet and saveBeanToDP.
	 */
	public boolean isVersionGreaterThan12101() {
		String version = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
				"GROUP_VERSION");
		if (ProvCommonUtil.compareVersion(version, "12.1.0.1.0") >= 1) { // version
																			// >
																			// 12.1.0.1.0
			versionGreaterThan12101 = true;
		}

		return versionGreaterThan12101;
	}
}
