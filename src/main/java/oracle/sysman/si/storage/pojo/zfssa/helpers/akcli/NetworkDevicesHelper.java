/*
 * Builds agent metric records for the appliance's network devices from the rows of a
 * device-listing script. Each public list method runs that script again and maps every row to one
 * record, so results are never cached between calls. Port components join each device row to the
 * interface script's rows by name to set the management flag. Extended config looks up each
 * device's current address through the interface helper, and performance rows take their I/O value
 * from device statistics keyed by the same name. Every helper built here gets the same request
 * environment.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.utils.agent.pojo.network.CIDR;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.storage.pojo.zfssa.analytics.NetworkDeviceStats;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;
import oracle.sysman.si.storage.pojo.zfssa.helpers.common.util.NetworkHelpers;

/**
 * Helps the agent to get list of the network devices for components discovery and metrics collection purpose.
 *
 */
public final class NetworkDevicesHelper 
{    
    /**
     * Media values from rows are compared with these only after NetworkHelpers has translated
     * them, so both sides use the NetworkConstants spelling.
     */
    private static final String ETHERNET = NetworkConstants.MediaType.ETHERNET.getValue();
    private static final String INFINIBAND = NetworkConstants.MediaType.INFINIBAND.getValue();
    
    
    private static final String PROP_NAME				= "name";
    private static final String PROP_MEDIA				= "media";
    private static final String PROP_FACTORY_MAC		= "factory_mac";
    private static final String PROP_GUID               = "guid";
    private static final String PROP_PORT               = "port";
    private static final String PROP_MODE               = "mode";
    /**
     * Holds the same value as ETHERNET; getNetworkPortPerformance compares against this constant
     * instead.
     */
    private static final String PROP_ETHERNET           = NetworkConstants.MediaType.ETHERNET.getValue();
    private static final String PROP_DUPLEX             = "duplex";
    /**
     * Passed unchanged to the script executor and to every helper this class creates, so all
     * lookups go to the same target with the same credentials.
     */
    private final Properties requestEnv;

    /**
     * Creates new instance of the helper.
     * @param requestEnv The request environment with the information about target and credentials.
     */
    public NetworkDevicesHelper(final Properties requestEnv) 
    {
        this.requestEnv = requestEnv;
    }
   
    /**
     * Returns a list of NetworkPortsTargetComponent.
     * @return A list of NetworkPortsTargetComponent.
     * @throws FetchletException 
     */
    public List<NetworkPortsTargetComponent> getNetworkPortTgtInfo() throws FetchletException
    {
        final List<NetworkPortsTargetComponent> networkPortTgtList = new ArrayList<>();
        
        final Result result = executeNetworkDeviceScript();
        
        // Interface rows are fetched once, before the loop, and every port's management flag is
        // looked up in this single result.
        final Result ifcResult = new NetworkInterfaceHelper(requestEnv).getNetworkInterfaces();
        
        
        for(final Result.Row row : result)
        {
            String portId = row.getColumnValue(PROP_NAME);
            
            // The raw media column is translated before comparison here, as in
            // getNetworkPortPerformance.
            final String media = NetworkHelpers.getMediaTypeFromNetworkConstatnts(row.getColumnValue(PROP_MEDIA));
            
            // Stays null for media other than Ethernet or InfiniBand, and that null is passed on
            // to normalization and into the component.
            String physAddrs = null;
            
            if(ETHERNET.equals(media))
            {
                physAddrs = row.getColumnValue(PROP_FACTORY_MAC);                
            }
            else if(INFINIBAND.equals(media))
            {
                physAddrs = row.getColumnValue(PROP_GUID);
            }
            
            // The port number is derived from the device name alone, not from the port column.
            final Number portNo = NetworkUtils.parsePortNumber(portId);
            
            physAddrs = NetworkUtils.normalizePhysicalAddress(physAddrs);
            
            // The normalized address fills two constructor arguments, and the management flag is
            // null when no interface row has this device's name.
            final NetworkPortsTargetComponent networkPortTgtComp = new NetworkPortsTargetComponent(portId,
            physAddrs,
            physAddrs, portNo, null, null,
            null, null, null,
            null, null, null,
            media, "Host", getIsManagementPort(portId, ifcResult),
            null, null, null); 
            
            networkPortTgtList.add(networkPortTgtComp);
        }
        
        return networkPortTgtList;
    }
    
    /**
     * Returns a list of NetworkPortExtendedConfig.
     * @return NetworkPortExtendedConfig A list of NetworkPortExtendedConfig.
     * @throws FetchletException 
     */
    public List<NetworkPortExtendedConfig> getNetworkPortExtTgtInfo() throws FetchletException
    {
        final List<NetworkPortExtendedConfig> networkPortExtTgtList = new ArrayList<>();
        final Result result = executeNetworkDeviceScript();
        
        for(final Result.Row row : result)
        {
            final String device = row.getColumnValue(PROP_NAME);
            final String portInStr = row.getColumnValue(PROP_PORT);
            // Stays 0 when the port column is null or empty; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException out of this method.
            int port = 0;
            
            if(portInStr != null && !portInStr.isEmpty())
            {
                port = Integer.parseInt(portInStr);
            }
            
            // A new helper is built for each row and runs the interface script each time, so a
            // result with N devices costs N interface script runs plus one device script run.
            String ipAddr = new NetworkInterfaceHelper(requestEnv).getIPAddrForDevice(device);
            String subNetMask = null;
            if (ipAddr != null)
            {
                // IPv4 values go through CIDR, which supplies both the address and the mask; any
                // other non-null value is handled as IPv6.
                if (NetworkUtils.isIPv4Address(ipAddr)) 
                {
                    final CIDR cidr = new CIDR(ipAddr);
                    ipAddr = cidr.getDeclaredFirstAddr();
                    subNetMask = cidr.getNetworkMask();
                } 
                else 
                {
                    // Any exception in the IPv6 branch is swallowed, so the record keeps the raw
                    // address string and a null mask.
                    try 
                    {
                        final InetAddress inetAddr = NetworkUtils.getInet6AddressForIpv6(ipAddr);
                        final int slash = ipAddr.indexOf('/');
                        // With no slash or no parsed address, ipAddr stays as returned by the
                        // interface script and subNetMask stays null.
                        if (-1 != slash && null != inetAddr)
                        {
                            // the prefix must be read before the address is replaced
                            subNetMask = NetworkUtils.parseIPv6SubnetMask(ipAddr.substring(slash + 1));
                            ipAddr = inetAddr.getHostAddress();
                        }

                    } 
                    catch (Exception e) 
                    {
                    }
                }
            }
            
            final NetworkPortExtendedConfig networkPortExtCfg = new NetworkPortExtendedConfig(device, port,
            null, ipAddr, subNetMask,
            null, null, null,
            null, null, null,
            null, null);
            
            networkPortExtTgtList.add(networkPortExtCfg);
        }
        
        return networkPortExtTgtList;
       
    }
    
    
    /**
     * Returns a list of NetworkPortPerformance.
     * @return NetworkPortPerformance A list of NetworkPortPerformance.
     * @throws FetchletException 
     */
    public List<NetworkPortPerformance> getNetworkPortPerformance() throws FetchletException
    {
        final List<NetworkPortPerformance> networkPorts = new ArrayList<>();
        final Result result = executeNetworkDeviceScript();
        
        // Per-device I/O values are keyed by device name and are matched to each row's name column
        // in the loop below.
        final Map<String, Integer> deviceStatsMap = (Map) new NetworkDeviceStats(requestEnv).read();
        final Map<String, String> duplexMap = new HashMap<>();
        
        for(final Result.Row row : result)
        {
            String name = row.getColumnValue(PROP_NAME);
            String media = NetworkHelpers.getMediaTypeFromNetworkConstatnts(row.getColumnValue(PROP_MEDIA));
            String mode = row.getColumnValue(PROP_MODE);
            
            // For Ethernet ports the duplex column replaces the mode column; other media keep the
            // mode column's value.
            if(media.equals(PROP_ETHERNET)) 
            {
                mode = row.getColumnValue(PROP_DUPLEX);
            }

            // MTU comes from the media type alone, so every device of one media type reports the
            // same value.
            Integer mtu = NetworkHelpers.getMTUForMedia(media).intValue();
            Integer io = null;
            
            // Devices missing from the statistics map are reported with a null I/O value.
            if(deviceStatsMap.containsKey(name)) 
            {
                io = deviceStatsMap.get(name);
            }
            
            String statusStr = row.getColumnValue("up");
            // Only the exact string "true" gives UP; null, "false" or "TRUE" all give DOWN.
            statusStr = statusStr!=null && (statusStr.equals("true"))?(NetworkConstants.OperationalState.UP.getValue()):(NetworkConstants.OperationalState.DOWN.getValue());
            
            // The administrative state is fixed at OPERATIONAL for every row, and the I/O value is
            // labelled with the unit Kb/s.
            final NetworkPortPerformance networkPort = new NetworkPortPerformance(name,
            null, null, null, null,
            null, null, null,
            null, null, null,
            null, statusStr, NetworkConstants.AdministrativeState.OPERATIONAL.getValue(), io,
            "Kb/s", mtu, mode,
            null, null);
            networkPorts.add(networkPort);
        }
        
        return networkPorts;
    }

    /**
     * Returns the network devices.
     * @return The network devices in terms of a result configuration object.
     * @throws FetchletException In case of failure to obtain information.
     */
    public Result getNetworkDevices() throws FetchletException 
    {
        return executeNetworkDeviceScript();        
    }

    /**
     * Executes the script and retrieves the information.
     * @return The network devices in terms of a result configuration object.
     * @throws FetchletException In case of failure to obtain information.
     */
    public Result executeNetworkDeviceScript() throws FetchletException 
    {    
    	// Making name the key column is what lets rows be fetched by device name; each column
    	// listed here is one that rows can return values for.
    	return new ZfssaScriptExecutor().executeScript(requestEnv, "fetch_network_devices.js",
                Columns.createKeyColumn(PROP_NAME), Columns.from(PROP_MEDIA, "active", "speed", "up", PROP_PORT,
                        PROP_GUID, PROP_FACTORY_MAC, PROP_DUPLEX, PROP_MODE));
    }
	
	/**
	 * Matches a port to the interface with the same name in the interface script result, and
	 * converts that interface's admin flag to a number.
	 */
	private Number getIsManagementPort(final String portId, final Result ifcs)
    {
        final Result.Row portIfcRow = ifcs.getByKey(portId);
        
        if (portIfcRow != null)
        {
            // A port whose interface has admin set is reported as a management port.
            return StorageConversionUtils.convertBooleanToNumber(portIfcRow.getColumnValueAsBoolean("admin"));
        }

        // Null means no interface is named after this port, as distinct from a port whose admin
        // flag is false.
        return null;
    }

}
