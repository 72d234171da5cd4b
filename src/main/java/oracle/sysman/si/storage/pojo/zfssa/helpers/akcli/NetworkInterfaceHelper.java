package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.utils.agent.pojo.network.CIDR;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * Helps the agent to get list of the network interfaces for components discovery and metrics collection purpose.
 *
 */
public final class NetworkInterfaceHelper 
{    
    private static final String PROP_NAME		        = "name";
    private static final String PROP_CURR_ADDR		    = "curaddrs";
    private final Properties requestEnv;

    /**
     * Creates new instance of the helper.
     * @param requestEnv The request environment with the information about target and credentials.
     */
    public NetworkInterfaceHelper(final Properties requestEnv) 
    {
        this.requestEnv = requestEnv;
    }
    
    /**
     * Returns a list of NetworkInterfaceTgtComp.
     * @return NetworkInterfaceTgtComp A list of NetworkInterfaceTgtComp.
     * @throws FetchletException 
     */
    public List<NetworkInterfaceTgtComp> getNetworkInterfaceInfo() throws FetchletException
    {
        final List<NetworkInterfaceTgtComp> networkInterfaceTgtCompList = new ArrayList<>();
        
        final Result result = executeNetworkInterfaceScript();
        
        for(final Result.Row row : result)
        {
            String ipAddrWithSubnet = row.getColumnValue(PROP_CURR_ADDR);
            String ipAddress = null;
            String subnetmask = null;

            if (ipAddrWithSubnet != null && !ipAddrWithSubnet.isEmpty()) 
            {
                // Throws StringIndexOutOfBoundsException if the address has no slash; with several
                // comma-separated addresses the IP is taken from the first one.
                ipAddress = ipAddrWithSubnet.substring(0, ipAddrWithSubnet.indexOf("/"));
                ipAddrWithSubnet = ipAddrWithSubnet.indexOf(",") != -1 ? ipAddrWithSubnet.split(",")[0] : ipAddrWithSubnet;

                final CIDR cidr = new CIDR(ipAddrWithSubnet);
                subnetmask = cidr.getNetworkMask();
            }

            final String dhcp = row.getColumnValue("v4dhcp");
            Number dhcpValue = null;

            // The IPv4 DHCP flag wins whenever it is present; the IPv6 flag is read only when it
            // is null or empty.
            if (dhcp != null && !dhcp.isEmpty()) 
            {
                dhcpValue = StorageConversionUtils.convertStringToBooleanNumber(dhcp);
            }
            else
            {
                dhcpValue = StorageConversionUtils.convertStringToBooleanNumber(row.getColumnValue("v6dhcp"));
            }
            
            // Throws NullPointerException if the class column is missing, since equals is called
            // on it.
            final Boolean isIPMPLink = row.getColumnValue("class").equals("ipmp") ? Boolean.TRUE : Boolean.FALSE;
            
            // The interface name is passed twice, filling both the name slot and a later
            // identifier slot.
            final NetworkInterfaceTgtComp netcomp = new NetworkInterfaceTgtComp(row.getColumnValue(PROP_NAME),
            row.getColumnValue("enable"), ipAddress, subnetmask,
            dhcpValue, StorageConversionUtils.convertBooleanToNumber(isIPMPLink), 
            null, row.getColumnValue("state"), null,
            null, null, row.getColumnValue(PROP_NAME),
            null, null, null);

            networkInterfaceTgtCompList.add(netcomp);
        }
        
        return networkInterfaceTgtCompList;
    }
    
    /**
     * Returns the current address for a network device.
     * @param device Device name for obtaining the address.
     * @return The device address.
     * @throws FetchletException In case of failure to obtain the information.
     */
    public String getIPAddrForDevice(String device) throws FetchletException 
    {
    	// Runs the full interface script on every call and scans linearly; the first row with a
    	// matching name wins.
    	final Result result = executeNetworkInterfaceScript();
        
    	for (final Result.Row row : result) 
        {
                final String deviceName = row.getColumnValue(PROP_NAME);
                // A null device makes this throw NullPointerException.
                if (device.equals(deviceName)) 
                {
                    // Returns the raw curaddrs value, which may hold a prefix and several
                    // comma-separated addresses.
                    return row.getColumnValue(PROP_CURR_ADDR);
                }
        }
        return null;
    }

    
    /**
     * Returns the network Interfaces.
     * @return The network interfaces in terms of a result configuration object.
     * @throws FetchletException In case of failure to obtain information.
     */
    public Result getNetworkInterfaces() throws FetchletException 
    {
        return executeNetworkInterfaceScript();        
    }
    
    /**
     * Executes the script and retrieves the information.
     * @return The network interfaces in terms of a result configuration object.
     * @throws FetchletException In case of failure to obtain information.
     */
    public Result executeNetworkInterfaceScript() throws FetchletException 
    {
        // Name is the key column, so getByKey lookups by device name work on this result.
        return new ZfssaScriptExecutor().executeScript(requestEnv, "fetch_network_interfaces.js",
                Columns.createKeyColumn(PROP_NAME), Columns.from("state", PROP_CURR_ADDR, "class", "enable",
                        "v6dhcp", "v4dhcp", "admin"));
    }

}
