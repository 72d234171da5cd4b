package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * Contains utility methods to retrieve appliance data from various services,
 * such as chassis data, cluster and clustered resource data,
 * version data and so on.
 */
public class StorageChassisHelper {
    
    private final Properties requestEnv;
    
    public StorageChassisHelper(final Properties requestEnv) {
        this.requestEnv = requestEnv;
    }
    
    /**
     * Get the chassis properties.
     * <pre>
     * /hardware/v1/chassis/chassis-000
     * </pre>
     * 
     * @return The Result object containing the chassis name and serial
     * @throws FetchletException If the REST call fails
     */
    public Result getControllers() throws FetchletException {
        Result result = null;
        
        final String path = "/hardware/v1/chassis/chassis-000";
        result = RESTfulServiceExec.exec(requestEnv, path,
                Columns.createColumn("$.chassis[*].name", "name"), // identifier
                new Column[] { Columns.createColumn("$.chassis[*].serial", "serial") }
        );
        
        return result;
    }
    
    /**
     * Get the cluster configuration, if it is configured.
     * <pre>
     * /hardware/v1/cluster
     * 
     * </pre>
     * 
     * @return The Result object containing the cluster data
     * @throws FetchletException 
     */
    public Result getCluster() throws FetchletException {
        Result result = null;
        
        final String clusterInfoPath = "/hardware/v1/cluster";
        // The row identifier and the owner column read the same path, so each cluster resource
        // gives one row, with cluster-wide fields alongside.
        result =
                RESTfulServiceExec.exec(requestEnv, clusterInfoPath,
                        Columns.createColumn("$.cluster.resources[*].owner", "identifier"), // identifier
                        new Column[] {
                                Columns.createColumn("$.cluster.state", "state"),
                                Columns.createColumn("$.cluster.description", "description"),
                                Columns.createColumn("$.cluster.peer_asn", "peer_asn"),
                                Columns.createColumn("$.cluster.resources[*].owner", "owner"),
                                Columns.createColumn("$.cluster.resources[*].href", "href"),
                                Columns.createColumn("$.cluster.resources[*].type", "type"),
                                Columns.createColumn("$.cluster.resources[*].user_label", "user_label") }
                );
        
        return result;
    }
    
    /**
     * Check if the appliance is configured for cluster mode.
     * 
     * @return <ul>
     *          <li><code>true</code> - if the appliance is configured in cluster mode</li>
     *          <li><code>false</code> - if the appliance is NOT configured in cluster mode</li>
     *          </ul>
     */
    public boolean isCluster() {
        try {
            final String clusterInfoPath = "/hardware/v1/cluster";
            RESTfulServiceExec.exec(requestEnv, clusterInfoPath,
                    Columns.createColumn("$.cluster.resources[*].owner", "identifier"), // identifier
                    new Column[] {
            } );
        } catch (final FetchletException fe) {
            final String errMsg = fe.getMessage();
            // An exception without a message is treated like any other non-404 error.
            if (errMsg != null && errMsg.contains("HTTP 404")) {
                return false;
            }
        }
        
        return true;
    }
    
    public Result getClusterResourceDetails(final String href) throws FetchletException {
        Result result = null;
        
        // Drops the first four characters of href, as in getGroupMembers.
        final String clusterInfoPath = href.substring(4);
        result =
                RESTfulServiceExec.exec(requestEnv, clusterInfoPath,
                        Columns.createColumn("$.resource.details[*]", "details"), // identifier
                        new Column[] {
                            
                }
                );
        
        return result;
    }
    
    /**
     * Get the diskshelfs. The chassis with property <code>path</code> is considered
     * to be a diskshelf. 
     * 
     * <pre>
     * /hardware/v1/chassis
     * </pre>
     * 
     * @return The result object
     * @throws FetchletException
     */
    public Result getDiskshelfs() throws FetchletException {
        Result result = null;
        
        final String diskshelfPath = "/hardware/v1/chassis";
        result = RESTfulServiceExec.exec(requestEnv, diskshelfPath,
                Columns.createColumn("$.chassis[?(@.path)].href", "href"), // identifier
                new Column[] { Columns.createColumn("$.chassis[?(@.path)].name", "name"),
                        Columns.createColumn("$.chassis[?(@.path)].serial", "serial"),
                        Columns.createColumn("$.chassis[?(@.path)].path", "path") }
        );
        
        return result;
    }
    
    
    /**
     * One row per current address across all interfaces, with no interface name attached.
     */
    public Result getInterfaces() throws FetchletException {
        Result result = null;
        
        final String ipListPath = "/network/v1/interfaces";
        result =
                RESTfulServiceExec.exec(requestEnv, ipListPath,
                        Columns.createColumn("$.interfaces[*].curaddrs[*]", "ip"), // identifier
                        new Column[] {
                        }
                );
        
        
        return result;
    }
    
    /**
     * Get the appliance version.
     * 
     * @return The Result object containing the version data
     * @throws FetchletException If the REST call fails
     */
    public Result getApplianceVersion() throws FetchletException {      
        return RESTfulServiceExec.exec(requestEnv, "/system/v1/version",
                        Columns.createColumn("$.version[*].version", "version"), // identifier
                        new Column[] {
                                Columns.createColumn("$.version[*].boot_time", "upSince"),
                                Columns.createColumn("$.version[*].os_version", "osVersion"),
                                Columns.createColumn("$.version[*].csn", "csn"),
                                Columns.createColumn("$.version[*].install_time", "install_time"),
                                Columns.createColumn("$.version[*].nodename", "nodename") }
                );
    }
    
    /**
     * Get the version updates. 
     * 
     * @return The Result object containing the available updates
     * @throws FetchletException If the REST call fails
     */
    public Result getVersionUpdates() throws FetchletException {
        return RESTfulServiceExec.exec(requestEnv, "/system/v1/updates",
                        Columns.createColumn("$.updates[*].version", "version"), // identifier
                        new Column[] {
                                Columns.createColumn("$.updates[*].status", "status"),
                                Columns.createColumn("$.updates[*].url", "url"),
                                Columns.createColumn("$.updates[*].date", "date") }
                );
    }
}
