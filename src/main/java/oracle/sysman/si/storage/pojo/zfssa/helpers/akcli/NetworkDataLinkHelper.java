/*
 * Builds network data link metrics from two scripts, one listing data links and one listing
 * physical devices. The two LAG methods keep only data link rows of the "aggregation" class.
 * getNetworkDataLinkTgtInfo first turns every data link into an entry, finding its backing device
 * by following the first member of "links". It then adds an entry for each device whose name no
 * data link used. Finally it hands the name-keyed map to NetworkHelpers for aggregation master
 * resolution, and the shared set of processed names makes the order of these fill steps matter.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;
import oracle.sysman.si.storage.pojo.zfssa.helpers.common.util.NetworkHelpers;

/**
 * Helper Class for Network Data Link Fetchlets Available in <b>akCli</b>
 * collections
 * 
 */
public final class NetworkDataLinkHelper {

	/**
	 * Compared against the result of getMediaTypeFromNetworkConstatnts, so both sides of each
	 * media comparison come from the same NetworkConstants values.
	 */
	private static final String PROP_INFINIBAND = NetworkConstants.MediaType.INFINIBAND.getValue();
	private static final String PROP_ETHERNET = NetworkConstants.MediaType.ETHERNET.getValue();

	/**
	 * Separator handed to the NetworkHelpers speed parsers and to aggregation master processing.
	 */
	private static final String SPACE_SEPARATOR = " ";

	private static final String PROP_CLASS = "class";
	private static final String PROP_NAME = "name";

	private static final String PROP_POLICY = "policy";
    private static final String PROP_MODE = "mode";
    private static final String PROP_TIMER = "timer";
    private static final String PROP_AGGREGATION = "aggregation";
    private static final String PROP_LINKS = "links";
	private static final String PROP_LABEL = "label";
    private static final String PROP_PKEY = "pkey";
	private static final String PROP_MAC = "mac";
	private static final String PROP_SPEED = "speed";
	private static final String PROP_DUPLEX = "duplex";
	private static final String PROP_UP = "up";
	private static final String PROP_GUID = "guid";
	private static final String PROP_VLAN = "vlan";
	private static final String PROP_PARTITION = "partition";
	private static final String PROP_ID = "id";
	private static final String PROP_MEDIA = "media";
	private static final String PROP_FACTORY_MAC = "factory_mac";

	/**
	 * Separates members of the "links" column; only the first member is used to find a device.
	 */
	private static final String COMMA_SEPARATOR = ",";
	private final Properties requestEnv;

	public NetworkDataLinkHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	/**
	 * Returns one LAG entry per "aggregation" row, carrying its name, policy, mode and timer as
	 * raw strings. Rows of other classes are skipped, and the script runs on each call.
	 */
	public List<NetworkDataLinkLAGConfig> getDataLinkNetworkLAGInfo()
			throws FetchletException {
		List<NetworkDataLinkLAGConfig> dataLinks = new ArrayList<NetworkDataLinkLAGConfig>();
		String lagName;
		Result result = executeNetworkDataLinkScript();
		for (Result.Row row : result) {
			String clazz = row.getColumnValue(PROP_CLASS);
			if (PROP_AGGREGATION.equals(clazz)) {
				lagName = row.getColumnValue(PROP_NAME);
                String policy = row.getColumnValue(PROP_POLICY);
				String mode = row.getColumnValue(PROP_MODE);
				String timerStr = row.getColumnValue(PROP_TIMER);
				// The LAG type is hard coded to 1.
                NetworkDataLinkLAGConfig datalink = new NetworkDataLinkLAGConfig(
						lagName, 1, null, policy, mode, timerStr);
				dataLinks.add(datalink);
			}
		}
		return dataLinks;
	}

	/**
	 * Pairs each aggregation name with its raw "links" string, so a value such as "ixgbe0,ixgbe1"
	 * is passed on as one unsplit member string.
	 */
	public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMemberInfo()
			throws FetchletException {
		List<NetworkDataLinkLAGMembersConfig> dataLinks = new ArrayList<NetworkDataLinkLAGMembersConfig>();
		String lagName, clazz, members;
		Result result = executeNetworkDataLinkScript();
		for (Result.Row row : result) {
			clazz = row.getColumnValue(PROP_CLASS);
			if (PROP_AGGREGATION.equals(clazz)) {
				lagName = row.getColumnValue(PROP_NAME);
				members = row.getColumnValue(PROP_LINKS);
				NetworkDataLinkLAGMembersConfig datalink = new NetworkDataLinkLAGMembersConfig(
						lagName, members, null);
				dataLinks.add(datalink);
			}
		}
		return dataLinks;
	}

	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtInfo()
			throws FetchletException {

		List<NetworkDataLinkTgtComp> networkDataList = new ArrayList<NetworkDataLinkTgtComp>();
		// Holds names seen in the data link pass; the device pass skips these, so a device whose
		// name a data link already used is not added again.
		Set<String> processedDevices = new HashSet<String>();
		Map<String, NetworkDataLinkTgtComp> networkDataLinkMap = new HashMap<String, NetworkDataLinkTgtComp>();

		// Both scripts run before any processing, and device rows are later looked up by name
		// through getByKey.
		Result devices = new NetworkDevicesHelper(requestEnv).executeNetworkDeviceScript();
		Result datalinks = executeNetworkDataLinkScript();

		// This must run before fillEntriesFromDevices, because it fills processedDevices, which
		// the device pass reads.
		fillEntriesFromDatalink(networkDataList, devices, datalinks, processedDevices, networkDataLinkMap, PROP_MEDIA);

		//Fillup from devices.
		fillEntriesFromDevices(networkDataList, devices, processedDevices, networkDataLinkMap);

		// Resolve aggregation masters among the collected data links.
		Map<String, NetworkDataLinkTgtComp> processedMap = NetworkHelpers
				.processForAggregationMaster(networkDataLinkMap, SPACE_SEPARATOR);

		// Return the processed entries as a list.
		return new ArrayList<NetworkDataLinkTgtComp>(processedMap.values());

	}

	/**
	 * The PROP_MEDIA parameter hides the constant of the same name; its only caller passes that
	 * constant, so the column read is "media" either way.
	 */
	private void fillEntriesFromDatalink(List<NetworkDataLinkTgtComp> networkDataList, Result devices, Result datalinks, Set<String> processedDevices, Map<String, NetworkDataLinkTgtComp> networkDataLinkMap, String PROP_MEDIA) {
		for (Result.Row datalink : datalinks) {
			String dlName = datalink.getColumnValue(PROP_NAME);
			// The name is recorded before the device lookup, so a data link skipped at the null
			// check below still keeps a same-named device out of the device pass.
			processedDevices.add(dlName);

			String dlClass = datalink.getColumnValue(PROP_CLASS);
			String description = datalink.getColumnValue(PROP_LABEL);
			String pkey = datalink.getColumnValue(PROP_PKEY);
			String vlanId = null; // null by default
			String deviceNames = datalink.getColumnValue(PROP_LINKS);
			String phyAddr = datalink.getColumnValue(PROP_MAC); //physAddr can change for IB

			// The device row is looked up from the first comma-separated member in "links". For
			// example, "ixgbe0,ixgbe1" uses "ixgbe0". A member that is itself a data link is
			// followed to its own first member.
			Result.Row netwDevice = getMasterDevice(devices, datalinks, deviceNames);
			// A data link whose member chain reaches no device row gets no entry at all.
			if (netwDevice == null) {
				continue;
			}
			// Speed, duplex, media and status come from the resolved device row, not from the data
			// link row.
			String speedstr = netwDevice.getColumnValue(PROP_SPEED);
			Number speed = NetworkHelpers.getSpeed(speedstr, SPACE_SEPARATOR);
			String speedUnits = NetworkHelpers.getSpeedUnits(speedstr, SPACE_SEPARATOR);
			String duplex = netwDevice.getColumnValue(PROP_DUPLEX);

			// The device media is mapped through the network constants before any comparison,
			// as in fillEntriesFromDevices.
			String media = NetworkHelpers
					.getMediaTypeFromNetworkConstatnts(netwDevice.getColumnValue(PROP_MEDIA));

			String status = NetworkHelpers.getDeviceStatus(netwDevice.getColumnValue(PROP_UP));
			Number mtu = NetworkHelpers.getMTUForMedia(media);

			// gldv3 stays null unless the media is Ethernet, where it becomes 0.
			Number gldv3 = null; //null by default
			if (media != null && !media.isEmpty()) {
				// In case of Infiniband, physAddr is the device guid.
				if (media.equals(PROP_INFINIBAND)) {
					phyAddr =  netwDevice.getColumnValue(PROP_GUID);
				} else if (media.equals(PROP_ETHERNET)) {
					gldv3 = 0;
				}
			}

			// Every entry starts marked as an aggregation master; processForAggregationMaster
			// later works on these values.
			Number isAggrMaster = 1;
			String over = null;
			String aggrName = null;
			if (dlClass != null && !dlClass.isEmpty()) {
				// VLAN and partition links store their whole "links" string as "over" and take
				// their id from the "id" column; an aggregation instead names itself in aggrName.
				if (dlClass.equals(PROP_VLAN) || dlClass.equals(PROP_PARTITION)) {
					over = deviceNames; //By convention
					vlanId = datalink.getColumnValue(PROP_ID);
				}
				if (dlClass.equals(PROP_AGGREGATION)) {
					aggrName = dlName;
				}
			}

            // Normalization comes after the Infiniband override, so a guid taken from the device
            // is normalized the same way as a MAC.
            phyAddr = NetworkUtils.normalizePhysicalAddress(phyAddr);

            // devicePath is populated with the "links" field value.
			String devicePath = deviceNames;
			NetworkDataLinkTgtComp dataLink = new NetworkDataLinkTgtComp(dlName, description, phyAddr,
					deviceNames, devicePath, over, status, mtu, NetworkHelpers
							.getDataLinkClass(dlClass), media, vlanId,
					pkey, null, gldv3, isAggrMaster, aggrName, null, duplex, speed, speedUnits);
			networkDataList.add(dataLink);
			// The map is keyed by name, so a later entry with the same name replaces an earlier
			// one; the returned list is built from this map.
			networkDataLinkMap.put(dlName, dataLink);
		}
	}

	/**
	 * Adds a physical-class entry for each device not already named by a data link. The device
	 * name doubles as the device names and the device path, and description, VLAN id and pkey are
	 * left null.
	 */
	private void fillEntriesFromDevices(List<NetworkDataLinkTgtComp> networkDataList, Result devices, Set<String> processedDevices, Map<String, NetworkDataLinkTgtComp> networkDataLinkMap) {
		//Fillup from devices.
		for (Result.Row device : devices) {
			String dlName = device.getColumnValue(PROP_NAME);
			if (!processedDevices.contains(dlName)) {
				String speedstr = device.getColumnValue(PROP_SPEED);
				Number speed = NetworkHelpers.getSpeed(speedstr, SPACE_SEPARATOR);
				String speedUnits = NetworkHelpers.getSpeedUnits(speedstr, SPACE_SEPARATOR);
				String duplex = device.getColumnValue(PROP_DUPLEX);
				String media = NetworkHelpers.getMediaTypeFromNetworkConstatnts(device.getColumnValue(PROP_MEDIA));
				String status = NetworkHelpers.getDeviceStatus(device.getColumnValue(PROP_UP));
				Number mtu = NetworkHelpers.getMTUForMedia(media);

				String phyAddr = null;
				Number gldv3 = null;
				if (media != null && !media.isEmpty()) {
					// In case of Infiniband, physAddr is guid always.In Ethernet, physAddr is the factory mac.
					if (media.equals(PROP_INFINIBAND)) {
						phyAddr = device.getColumnValue(PROP_GUID);
					} else if (media.equals(PROP_ETHERNET)) {
						gldv3 = 0;
						// Ethernet device entries take the factory MAC, while data link entries
						// use the data link's own "mac" column.
						phyAddr = device.getColumnValue(PROP_FACTORY_MAC);
					}
				}
                phyAddr = NetworkUtils.normalizePhysicalAddress(phyAddr);

				Number isAggrMaster = 1;
                String over = null;

				NetworkDataLinkTgtComp datalinkObj = new NetworkDataLinkTgtComp(
						dlName, null, phyAddr, dlName, dlName, over, status, mtu,
						NetworkConstants.DataLinkClass.PHYS.getValue(), media, null, null, null,
						gldv3, isAggrMaster, null, null, duplex, speed, speedUnits);

				networkDataList.add(datalinkObj);
				networkDataLinkMap.put(dlName, datalinkObj);
			}
		}
	}

	/**
	 * A name that is neither a device nor a data link ends the walk with null. The visited set
	 * also stops a loop such as a link "a" whose first member is "b", whose first member is "a",
	 * which returns null instead of looping forever.
	 */
	private Result.Row getMasterDevice(Result devices, Result datalinks, String linkMembers) {
		Set<String> visited = new HashSet<String>();
		String name = getMasterDeviceName(linkMembers);
		while (name != null && visited.add(name)) {
			Result.Row device = devices.getByKey(name);
			if (device != null) {
				return device;
			}
			Result.Row link = datalinks.getByKey(name);
			name = link != null ? getMasterDeviceName(link.getColumnValue(PROP_LINKS)) : null;
		}
		return null;
	}

	private String getMasterDeviceName(String linkMembers) {
		String masterDevice = null;
		// Null or empty input yields null, which ends the walk in getMasterDevice; a value with no
		// comma is returned whole.
		if (linkMembers != null && !linkMembers.isEmpty()) {
			List<String> linkMemberList = Arrays.asList(linkMembers
					.split(COMMA_SEPARATOR));
			masterDevice = linkMemberList.get(0);
		} 
		return masterDevice;
	}

	/**
	 * Execute script required to fetch Network Data Links and return result
	 * containing the relevant information
	 * 
	 */
	public Result executeNetworkDataLinkScript() throws FetchletException {
		// "name" is declared as the key column, which lets getMasterDevice look up data link rows
		// with getByKey.
		return new ZfssaScriptExecutor().executeScript(
				this.requestEnv,
				"fetch_network_datalink.js", Columns
						.createKeyColumn(PROP_NAME), Columns.from(
						PROP_CLASS, PROP_LABEL, PROP_MAC,
						PROP_MEDIA, PROP_LINKS, "mtu",
						PROP_PKEY, PROP_ID, "status", PROP_SPEED, PROP_DUPLEX, PROP_POLICY,
						PROP_MODE, PROP_TIMER));
	}
}
