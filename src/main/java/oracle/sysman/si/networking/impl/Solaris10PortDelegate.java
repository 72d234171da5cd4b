/*
 * Supplies the Solaris 10 data sources for an OS port delegate. Data-link maps and statistics come
 * from Solaris10DataLinkHelper. InfiniBand devices are merged from the cfgadm results and the
 * generic Solaris lookup. FRU text comes from ipmitool, and device IDs and IB port numbers come
 * from SolarisOperatingSystemUtils.
 */
package oracle.sysman.si.networking.impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.si.core.os.networking.impl.Solaris10DataLinkDelegate;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink.InfiniBandDevice;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink.Stats;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris10DataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.network.SolarisDataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.server.pojo.common.IPMIUtilities;

public class Solaris10PortDelegate 
	extends AbstractOSPortDelegate 
{
	
	public Solaris10PortDelegate() {
		super(new Solaris10DataLinkDelegate());
	}

	@Override
	protected Map<String, DataLink> getDataLinkMap(Properties requestEnv)
			throws FetchletException {
		return Solaris10DataLinkHelper.getDataLinkMap(requestEnv);
	}

	@Override
	protected Map<String, Stats> getDataLinkStatsMap(Properties requestEnv)
			throws FetchletException {
		return Solaris10DataLinkHelper.getDataLinkStatsMap(requestEnv);
	}

	@Override
	protected Map<String, InfiniBandDevice> getInfiniBandDevices(Properties requestEnv)
			throws FetchletException {
		try {
			Map<String, InfiniBandDevice> ibDevMap = 
					SolarisDataLinkHelper.getInfiniBandDeviceFromCfgadm(requestEnv);
			// With no cfgadm devices the method returns an immutable empty map and never runs the
			// second lookup.
			if (null == ibDevMap || ibDevMap.isEmpty())
				return Collections.emptyMap();
				
			Map<String, InfiniBandDevice> retMap = new LinkedHashMap<String, InfiniBandDevice>();
			Map<String, InfiniBandDevice> guidDevMap = new LinkedHashMap<String, InfiniBandDevice>();

			// Only entries whose portId is exactly the string "0" are kept, under their original
			// key; LinkedHashMap keeps the cfgadm iteration order.
			for (Map.Entry<String, InfiniBandDevice> e : ibDevMap.entrySet()) {
				InfiniBandDevice ibDev = e.getValue();
				if ("0".equals(ibDev.portId)) { // keep only the entries for port 0
					guidDevMap.put(ibDev.nodeGuid, ibDev);
					retMap.put(e.getKey(), ibDev);
				}
			}
			
			// Entries from the generic lookup are added afterwards, so on a duplicate key they
			// replace the cfgadm entry while keeping its earlier position in iteration order.
			Map<String, InfiniBandDevice> ibDevMap1 = SolarisDataLinkHelper.getInfiniBandDevices(requestEnv);
			for (Map.Entry<String, InfiniBandDevice> e : ibDevMap1.entrySet()) 
				retMap.put(e.getKey(), e.getValue());

			return retMap;
		} catch (Exception e) {
			throw new FetchletException(
					FetchletExceptionType.ALERTABLE_EXCEPTION,
					"failed to obtain the InfiniBandDevices", 
					e);
		}
	}

	@Override
	protected String getIpmitoolFrusOutput(Properties requestEnv) {
		try {
			CommandResult res = 
				IPMIUtilities.executeIPMICommand(
						requestEnv, 
						"/usr/sbin/ipmitool", 
						"fru print", 
						true, 
						true);
			// Exit codes 0 and 1 both return stdout; any other code yields null.
			int exitStatus = res.getExitCode();
			if (exitStatus != 0 && exitStatus != 1) {
        		return null;
            }
			return res.getStdout();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getEthernetNetworkPortDeviceId(String ethDevicePath) {
    	return SolarisOperatingSystemUtils.getEthernetNetworkPortDeviceId(ethDevicePath);
   	}
	@Override
    protected String getIBNetworkPortDeviceId(String ibDevicePath, String dlName) {
    	return SolarisOperatingSystemUtils.getIBNetworkPortDeviceId(ibDevicePath, dlName);
   	}
	@Override
    protected String getIBPortNumber(String ibDevicePath, String dlName) {
    	return SolarisOperatingSystemUtils.getIBPortNumber(ibDevicePath, dlName);
   	}
}
