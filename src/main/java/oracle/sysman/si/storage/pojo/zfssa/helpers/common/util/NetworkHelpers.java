/*
 * Static helpers that turn raw interface config strings into normalized datalink values: they
 * split a speed string into number and units, map media, status and class strings onto
 * NetworkConstants values, and pick a default MTU by media. processForAggregationMaster then
 * rewrites entries in a datalink map, keyed on the AGGR class value that getDataLinkClass returns
 * for "aggregation".
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.common.util;

import java.util.Map;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;

public final class NetworkHelpers {

	private NetworkHelpers() {
	}

	/**
	 *
	 * @param speedStr
	 *            - Port Speed from the configuration
	 * @param delimiter
	 *            - Delimiter used to parse speed value and units
	 * @return
	 */
	public static Number getSpeed(final String speedStr, final String delimiter) {
		if (speedStr == null || speedStr.isEmpty())
			return null;
		int delimiterIndex = speedStr.indexOf(delimiter);
		// The delimiter only checks presence; the split is at the first space, so "10000 Mb/s"
		// gives 10000. If the delimiter is present but there is no space, substring throws, and a
		// non-numeric prefix makes parseLong throw NumberFormatException.
		return delimiterIndex != -1 ? Long.parseLong(speedStr.substring(0, speedStr.indexOf(" "))) : null;
	}

	/**
	 * 
	 * @param speedStr
	 *            - Port Speed from the configuration
	 * @param delimiter
	 *            - Delimiter used to parse speed value and units
	 * @return
	 */
	public static String getSpeedUnits(final String speedStr, final String delimiter) {
		if (speedStr == null || speedStr.isEmpty())
			return null;
		int delimiterIndex = speedStr.indexOf(delimiter);
		// Takes everything after the first space, so "10000 Mb/s" gives "Mb/s".
		return delimiterIndex != -1 ? speedStr.substring(speedStr.indexOf(" ") + 1) : null;
	}

	/**
	 * Media type mapping with final given values from pojo constants.
	 * 
	 * @param media
	 * @return media type
	 */
	public static String getMediaTypeFromNetworkConstatnts(String media) {
		if (media == null || media.isEmpty())
			return media;
		for (NetworkConstants.MediaType mediaType : NetworkConstants.MediaType.values()) {
			// A case-insensitive match returns the constant's own spelling; unmatched media falls
			// through unchanged.
			if (media.toLowerCase().equals(mediaType.getValue().toLowerCase())) {
				return mediaType.getValue();
			}
		}
		return media;
	}

	public static String getDeviceStatus(String status) {
		if (status != null && !status.isEmpty()) {
			// Only the exact string "false" becomes "down"; any other non-empty value, including
			// "False", becomes "up". Null and empty pass through.
			status = status.equals("false") ? "down" : "up";
		}
		return status;
	}

	public static String getDataLinkClass(String value) {
		// value must be non-null; unrecognized classes default to PHYS.
		if (value.equals("aggregation"))
			return NetworkConstants.DataLinkClass.AGGR.getValue();
		if (value.equals("vlan"))
			return NetworkConstants.DataLinkClass.VLAN.getValue();
		if (value.equals("partition"))
			return NetworkConstants.DataLinkClass.PART.getValue();
		return NetworkConstants.DataLinkClass.PHYS.getValue();
	}

	public static Number getMTUForMedia(String media) {
		Number mtu = null;
		if (media != null && !media.isEmpty()) {
			// Only Ethernet (1500) and Infiniband (2044) match, case-insensitively; other media
			// leave mtu null.
			if (media.toLowerCase().equals(("Ethernet").toLowerCase()))
				mtu = 1500;
			else if (media.toLowerCase().equals(("Infiniband").toLowerCase()))
				mtu = 2044;
		}

		return mtu;
	}

	public static Map<String, NetworkDataLinkTgtComp> processForAggregationMaster(
			Map<String, NetworkDataLinkTgtComp> dlMap, String delimiter) {
		// Process devices again with aggregation names
		for (Map.Entry<String, NetworkDataLinkTgtComp> e : dlMap.entrySet()) {
			NetworkDataLinkTgtComp dl = e.getValue();
			if (dl.getDataLinkClass().equals(NetworkConstants.DataLinkClass.AGGR.getValue())) {
				String devices = dl.getDeviceName();
				Integer idx = devices.indexOf(delimiter);
				// The key is the device text before the first delimiter, so "ixgbe0,ixgbe1" with
				// "," gives "ixgbe0".
				final String key = (idx != null && idx.intValue() != -1) ? devices.substring(0, idx.intValue()) : null;
				NetworkDataLinkTgtComp dtc = dlMap.get(key);
				if (dtc != null) {
					// The matched entry is rebuilt from its own getters, except for three
					// arguments passed as null, 0 and null.
					NetworkDataLinkTgtComp dlWithMaster = new NetworkDataLinkTgtComp(dtc.getDatalinkName(),
							dtc.getDescription(), dtc.getPhysicalAddress(), dtc.getDeviceName(), dtc.getDevicePath(),
							dtc.getOver(), dtc.getStatus(), dtc.getMtu(), dtc.getDataLinkClass(), dtc.getMediaType(),
							dtc.getVLANId(), dtc.getPKey(), null, dtc.getIsGLDv3Compliant(), 0, dtc.getAggrName(), null,
							dtc.getDuplex(), dtc.getSpeed(), dtc.getSpeedUnits());
					// The key was just found in the map, so this replaces a value rather than
					// adding an entry during iteration.
					dlMap.put(key, dlWithMaster);
				}
			}
		}
		return dlMap;
	}

}
