/*
 * Supplies Solaris 11 data sources for an OS port delegate. Data-link maps and statistics come
 * from Solaris11DataLinkHelper. InfiniBand devices come from the same helper, with a generic
 * Solaris lookup as fallback. FRU text comes from ipmitool, and device IDs and IB port numbers
 * come from SolarisOperatingSystemUtils.
 */
package oracle.sysman.si.networking.impl;

import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.si.core.os.networking.impl.Solaris11DataLinkDelegate;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink.InfiniBandDevice;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink.Stats;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris11DataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.network.SolarisDataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.server.pojo.common.IPMIUtilities;

public class Solaris11PortDelegate 
	extends AbstractOSPortDelegate 
{
	
	public Solaris11PortDelegate() {
		super(new Solaris11DataLinkDelegate());
	}

	@Override
	protected Map<String, DataLink> getDataLinkMap(Properties requestEnv)
			throws FetchletException {
		return Solaris11DataLinkHelper.getDataLinkMap(requestEnv);
	}

	@Override
	protected Map<String, Stats> getDataLinkStatsMap(Properties requestEnv)
			throws FetchletException {
		return Solaris11DataLinkHelper.getDataLinkStatsMap(requestEnv);
	}

	@Override
	protected Map<String, InfiniBandDevice> getInfiniBandDevices(Properties requestEnv)
			throws FetchletException {
		try {
			// Any exception from the Solaris 11 helper, checked or unchecked, triggers the generic
			// lookup instead of failing at once.
			return (new Solaris11DataLinkHelper(requestEnv)).getInfiniBandDevices();
		} catch (Exception e) {
			// fall back to the generic Solaris lookup
			try {
				// If the fallback also fails, the thrown FetchletException carries the first
				// exception e as its cause; the fallback's own exception f is dropped.
				return SolarisDataLinkHelper.getInfiniBandDevices(requestEnv);
			} catch (Exception f) {
				throw new FetchletException(
						FetchletExceptionType.ALERTABLE_EXCEPTION,
						"failed to obtain the InfiniBandDevices", 
						e);
			}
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
