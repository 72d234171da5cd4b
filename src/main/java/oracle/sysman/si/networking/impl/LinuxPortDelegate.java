/*
 * Port delegate for Linux hosts. Data-link maps and InfiniBand devices come from
 * LinuxDataLinkHelper, and FRU data from ipmitool. Ethernet and InfiniBand device ids come from
 * the path or data-link name passed in. The three InfiniBand metric queries always return empty
 * lists here.
 */
package oracle.sysman.si.networking.impl;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.networking.impl.LinuxDataLinkDelegate;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.LinuxDataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.server.pojo.common.IPMIUtilities;

public class LinuxPortDelegate extends AbstractOSPortDelegate {

    public LinuxPortDelegate() {
        super(new LinuxDataLinkDelegate());
    }

    @Override
    protected Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException {
        return LinuxDataLinkHelper.getDataLinkMap(requestEnv);
    }

    @Override
    protected Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException {
        return LinuxDataLinkHelper.getDataLinkStatsMap(requestEnv);
    }

    @Override
    protected Map<String, DataLink.InfiniBandDevice> getInfiniBandDevices(Properties requestEnv)
            throws FetchletException {
        try {
            return new LinuxDataLinkHelper(requestEnv).getInfiniBandDevices();
        } catch (Exception e) {
            throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "failed to obtain the InfiniBandDevices", e);
        }
    }

    @Override
    protected String getIpmitoolFrusOutput(Properties requestEnv) {
        // Returns the stdout of "ipmitool fru print" when the exit code is 0 or 1. Any other code,
        // or a FetchletException from the call, yields null, so callers must allow for null.
        String output = null;
        try {
            CommandResult res = IPMIUtilities.executeIPMICommand(requestEnv, "/usr/bin/ipmitool", "fru print",
                    false, true);
            int exitStatus = res.getExitCode();
            if (exitStatus == 0 || exitStatus == 1) {
                output = res.getStdout();
            }
        } catch (FetchletException e) {
        }
        return output;
    }

    // To get NetworkPortInfiniBandPerformance
    public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv)
            throws FetchletException {
        // Empty rather than null, unlike LinuxInfiniBandPortDelegate, which returns null when the
        // module is not loaded.
        return Collections.emptyList();
    }

    // To Get ErrorStats
    public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    // To get NetworkPortIBTrafficStats
    public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public String getEthernetNetworkPortDeviceId(String ethDevicePath) {
        // The Ethernet device path is used unchanged as the id.
        return ethDevicePath;
    }

    @Override
    public String getIBNetworkPortDeviceId(String ibDevicePath, String dlName) {
        // The data-link name, not the device path, becomes the IB device id.
        return dlName;
    }

    /**
     * The group is the last run of digits in the name, so ib12 gives port 12.
     */
    private static Pattern DEVNAME_PATTERN = Pattern.compile("\\S+?(\\d+)\\D*$");

    @Override
    public String getIBPortNumber(String ibDevicePath, String dlName) {
        // Null when dlName is null or holds no digits; the path argument is ignored. Since at
        // least one character must come before the digits, an all-digit name such as 12 yields 2.
        String portId = null;
        if (null != dlName) {
            Matcher portIdMatcher = DEVNAME_PATTERN.matcher(dlName);
            if (portIdMatcher != null && portIdMatcher.find()) {
                portId = portIdMatcher.group(1);
            }
        }
        return portId;
    }
}
