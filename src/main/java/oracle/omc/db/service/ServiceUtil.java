/*
 * Static helpers that find service instances and settings through the service-manager lookup
 * client. getServiceInstanceWithUsed builds a query from a service name and version, and it
 * appends the shared partition suffix when the name is one of the two dbcsperf services;
 * getAuthorizationAccessToken uses that query to fetch a token. getConsumerGroup and
 * getKafkaBrokerEndpoints build Kafka settings from this instance's tenant-assignment
 * characteristic and from the registered Kafka instances. The partition suffix is a mutable static
 * shared by every caller, so a lookup gets the suffix only if setPartitionSuffix ran before it.
 * getWlscontainerUuid picks a container id from the self info, from a hash of the hostname, or
 * from a random UUID.
 */
package oracle.omc.db.service;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class ServiceUtil
{
    public static final Long INTERNAL_GLOBAL_TENANT_ID = -1L;
    public static final String INTERNAL_GLOBAL_TENANT = "_@INTERNAL_GLOBAL_TENANT";

    public static final String TENANT_HEADER = "X-USER-IDENTITY-DOMAIN-NAME";
    public static final String TENANT_USER_HTTP_HEADER = "OAM_REMOTE_USER";
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String CANONICAL_URL = "canonicalUrl";
    public static final String ZDT_GUID_HEADER = "X-ORCL-OMC-APIGW-REQGUID";
    public static final String ZDT_TIMESTAMP_HEADER = "X-ORCL-OMC-APIGW-REQTIME";
    public static final String X_OMC_SERVICE_TRACE = "X-OMC-SERVICE-TRACE";
    public static final String X_REMOTE_USER_HEADER = "X-REMOTE-USER";
    public static final String IS_RBAC_SAFE_PARAM = "isRbacSafe";
    public static final String OPERATION_PRIVILEGE_HEADER = "OPERATION_PRIVILEGE";
    public static final String RBAC_READ_ROLE = "read";
    public static final String RBAC_MANAGE_ROLE = "manage";

    /**
     * Shared and unsynchronized; null or empty means dbcsperf service names are looked up
     * unchanged.
     */
    private static String s_partitionSuffix = null;

    public static final String ENTITY_NAMING_SERVICENAME = "EntityNaming";
    public static final String ENTITY_NAMING_SERVICE_VER = "1.+";
    public static final String ENTITY_NAMING_LOOKUPS_LINK = "collection/lookups";
    public static final String DOMAIN_NAME = "domainName";
    public static final String DOMAIN_ITEMS = "items";
    public static final String DOMAIN_VALUES = "values";
    public static final String DOMAIN_PATH = "/domains";
    public static final String DOMAIN_LOOKUP_PATH = "/lookups";
    public static final String DOMAIN_KEYS = "keys";
    public static final String DOMAIN_KEYS_NAME = "name";
    public static final String DOMAIN_KEYS_VALUE = "value";
    
    public static final String KAFKA_SERVICENAME = "Kafka";
    public static final String KAFKA_SERVICE_VER = "2.9.2-0.8.1+";
    public static final String ZOOKEEPER_SERVICENAME = "Zookeeper";
    public static final String ZOOKEEPER_SERVICE_VER = "3.4.6+";
    public static final String ZK_CHARACTERISTICS_NAME = "zookeeperCluster";
    public static final String ZK_CHARACTERISTICS_VALUE = "MyZookeeperCluster";
    
    public static final String DP_ADMIN_SERVICENAME = "DataReceiver.admin";
    public static final String DP_ADMIN_SERVICE_VER = "1.+";
    public static final String DP_ADMIN_KAFKA_LINK = "kafka";
    
    public static final String DP_READER_SERVICENAME = "DataReceiver.reader";
    public static final String DP_READER_SERVICE_VER = "1.+";
    public static final String DP_READER_READER_LINK = "reader";
    
    public static final String AUTHORIZATION_SERVICENAME = "SecurityAuthorization";
    public static final String AUTHORIZATION_SERVICE_VER = "1.+";
    
    public static final String TARGET_MODEL_SERVICENAME = "ODSQuery";
    public static final String TARGET_MODEL_SERVICE_VER= "1.+";
    public static final String ODS_QUERY_LIMIT = "2000";
    public static final String ODS_QUERY_LINK_QUERY = "query";
    
    public static final String TARGET_MANAGEMENT_SERVICENAME = "TargetModelManagement";
    public static final String TARGET_MANANGEMENT_SERVICE_VER = "1.+";
    
    public static final String CRED_STORE_SERVICENAME = "CredentialStore";
    public static final String CRED_STORE_SERVICE_VER = "1.+";
    public static final String GET_CRED_INTERNAL_LINK  = "internal/credStore.getCredentialInternal";
    public static final String CRED_STORE_EXTERNAL_LINK = "serviceapi/credentialStore";
    
    public static final String COS_FACADE_SERVICENAME = "CosFacadeService";
    public static final String COS_FACADE_SERVICE_VER = "1.+";
    public static final String COS_FACADE_SUBMIT_LINK = "workflow/submission";
    public static final String COS_FACADE_SUBMIT_LINK_V2 = "submission/submit/retrieve";
    public static final String COS_FACADE_RETRIEVE_LINK = "workflow/retrieve";
    
    public static final String COS_SYNC_REST_EXEC_SERVICENAME = "CosSyncRestExecutorService";
    public static final String COS_SYNC_REST_EXEC_SERVICE_VER = "1.+";
    public static final String COS_SYNC_REST_JOB_LINK = "internal/ocs/v1/syncRestJob";
    
    public static final String COS_FAST_SQL_EXEC_SERVICENAME = "CosEphemWorkflowExecutorService";
    public static final String COS_FAST_SQL_EXEC_SERVICE_VER = "1.+";
    public static final String COS_FAST_SQL_EXEC_LINK= "submitWorkflow";
    
    public static final String DBCS_PERF_SERVICENAME = "emcdbms-dbcsperf";
    public static final String DBCS_PERF_UI_SERVICENAME = "emcdbms-dbcsperf-ui";
    
    public static final String APPLICATIONS_REGISTRY_PROPERTIES_FILE = "/opt/ORCLemaas/Applications/emcdbms-dbcsperf-ui/emcdbms-dbcsperf-ui.properties";
    public static final String SERVICE_REGISTRY_PROPERTIES_FILE = "/opt/ORCLemaas/Applications/emcitas-query/emcitas-query.properties";
    
    /**
     * One mapper instance shared by the whole process through this public static field.
     */
    public static final ObjectMapper objMapper = new ObjectMapper();
    
    private static Logger LOGGER = LogManager.getLogger(ServiceUtil.class.getName());
    
    /**
     * Resolves one instance of serviceName at the given version for tenantId, and passes used to
     * the lookup client as given. For example, with suffix "-p2" a request for emcdbms-dbcsperf is
     * looked up as emcdbms-dbcsperf-p2, while any other name is not changed. Exceptions from the
     * lookup client propagate to the caller.
     */
    private static InstanceInfo getServiceInstanceWithUsed(String serviceName, String version, 
            String linkName, String tenantId, InstanceInfo used) throws Exception 
    {
        String partitionSuffix = getPartitionSuffix();
        // The suffix is added only when it is non-null and non-empty and the name exactly equals
        // one of the two dbcsperf names.
        if ((partitionSuffix != null) && (!partitionSuffix.isEmpty()) &&
                ((DBCS_PERF_SERVICENAME.equals(serviceName)) || (DBCS_PERF_UI_SERVICENAME.equals(serviceName)))) {
            serviceName = serviceName + partitionSuffix;
        }
        
        LOGGER.info(String.format("Entry getEndpoints, partitionSuffix = %s, serviceName = %s", 
                partitionSuffix, serviceName));
        InstanceInfo.Builder builder = InstanceInfo.Builder.newBuilder();
        builder.withServiceName(serviceName).withVersion(version);
        InstanceInfo queryInfo = builder.build();
        
        return LookupManager.getInstance().getLookupClient().getInstanceForTenant(queryInfo, tenantId, used);
    }
    
    /**
     * Looks up an instance under the tenant "ANY_SHARD_TENANT" and returns its token as a String.
     * Any exception from the lookup or the token call is logged and swallowed, so on failure the
     * caller receives the empty string set below.
     */
    public static String getAuthorizationAccessToken(String serviceName, String version)
    {
        String oAuthToken = "";
        try{
            LOGGER.info("ServiceUtil : getAuthorizationAccessToken() : serviceName : " + serviceName + ", version : " + version);

            InstanceInfo info = getServiceInstanceWithUsed(serviceName, version, null, "ANY_SHARD_TENANT",null);
            oAuthToken = new String(LookupManager.getInstance().getAuthorizationAccessToken(info));
        }
        catch(Exception ex)
        {
            LOGGER.error("ServiceUtil.getAuthorizationAccessToken() : Exception : " , ex);
        }
        return oAuthToken;
    }

    /**
     * Returns whatever setPartitionSuffix stored last, or null if it was never called.
     */
    public static String getPartitionSuffix() {
        return s_partitionSuffix;
    }

    public static void setPartitionSuffix(String partitionSuffix) {
        ServiceUtil.s_partitionSuffix = partitionSuffix;
    }

    /**
     * Reads the "_tenantAssignmentRedirect" characteristic from this instance's info. It returns
     * "" when there are no characteristics or when the value is missing or blank, for example "
     * ". Otherwise it returns the value untrimmed, because trimming is used only for the blank
     * check.
     */
    public static String getTenantAssignment() {
        String tenantAssignment = "";
        if (InfoManager.getInstance().getInfo().getCharacteristics() != null) {
            tenantAssignment = InfoManager.getInstance().getInfo().getCharacteristics().get("_tenantAssignmentRedirect");
            if (tenantAssignment == null || tenantAssignment.trim().length() == 0) {
                tenantAssignment = "";
            }
        }
        return tenantAssignment;
    }

    /**
     * This returns wlcontainer UUID of the current process.
     * @return
     *   If resource.wlscontainer.ID is set, uses that value as wlscontainer UUID.
     *   If hostname is available, generates a predictable UUID from it.
     *   If neither is set or available, returns a generated type 4 (random) UUID.
     */
    public static String getWlscontainerUuid() {
        String wlscontainerUUid = null;

        LookupManager lookupManager = LookupManager.getInstance();
        // Self info and its characteristics may each be null; either case falls through to the
        // hostname path.
        final InstanceInfo instanceInfo = lookupManager.getSelfInfo();

        if (instanceInfo != null) {
            final Map<String, String> characteristics = instanceInfo.getCharacteristics();
            if (characteristics != null) {
                wlscontainerUUid = characteristics.get("resource.wlscontainer.ID");
            }
        }

        // An empty characteristic value is treated the same as an absent one.
        if (wlscontainerUUid != null && !wlscontainerUUid.isEmpty()) {
            LOGGER.info("{} is {}", "resource.wlscontainer.ID", wlscontainerUUid);
        } else {
            String hostName = null;
            // If getLocalHost fails, the error is logged at info level and hostName stays null,
            // which leads to the random UUID below.
            try {
                InetAddress address = InetAddress.getLocalHost();
                hostName = address.getHostName();
            } catch (Exception e) {
                LOGGER.info("Failed to get hostname");
            }

            if (hostName != null && !hostName.isEmpty()) {
                LOGGER.info("Using hostname {} to generate UUID", hostName);

                // Name-based UUID, so the same host always yields the same value.
                wlscontainerUUid = UUID.nameUUIDFromBytes(hostName.getBytes(StandardCharsets.UTF_8)).toString();
            } else {
                // Without a hostname, each call produces a different UUID, so callers that need a
                // stable id must keep the first result.
                wlscontainerUUid = UUID.randomUUID().toString();
            }

            LOGGER.info("{} is not set; generated UUID {}", "resource.wlscontainer.ID", wlscontainerUUid);
        }

        return wlscontainerUUid;
    }

    /**
     * Builds the consumer group name from the topic and the tenant assignment. For topic
     * "db_metrics" and assignment "a~b" the result is "emaas-db-metrics-a-b-consumer-group"; with
     * an empty assignment it is "emaas-db-metrics-consumer-group". A null topic throws
     * NullPointerException.
     */
    public static String getConsumerGroup(String topic) {
        String tenantAssignment = getTenantAssignment();
        // The dash is added only for a non-empty assignment, so no dangling separator appears
        // before "-consumer-group".
        if (!tenantAssignment.equals("")) {
            tenantAssignment = "-" + tenantAssignment;
        }

        return "emaas-" + topic.replaceAll("_", "-")
                + tenantAssignment.replaceAll("~", "-")
                + "-consumer-group";
    }
    
    /**
     * Returns a comma-separated broker list, or null when no Kafka instance is registered or when
     * the lookup throws. Failures are logged as warnings and never rethrown, so callers must check
     * for null.
     */
    public static String getKafkaBrokerEndpoints() {
        String kafkaBrokers = null;
        try {
            kafkaBrokers = getBrokerList();
            if (kafkaBrokers == null) {
                LOGGER.warn("Kafka brokers not registered in Service Manager");
            }
        } catch (Exception e) {
            LOGGER.warn("Exception while getting broker list from Service Manager", e);
        }
        
        LOGGER.info("kafkaBrokers = {}", kafkaBrokers);
        return kafkaBrokers;
    }
    
    /**
     * Queries every Kafka instance that has the characteristic
     * zookeeperCluster=MyZookeeperCluster, with no version filter. It joins the first canonical
     * endpoint of each instance. For example, endpoints "h1:9092" and "h2:9092" produce
     * "h1:9092,h2:9092".
     */
    private static String getBrokerList() throws Exception {
        Map<String, String> characteristicMapping = new HashMap<String, String>();
        characteristicMapping.put(ZK_CHARACTERISTICS_NAME, ZK_CHARACTERISTICS_VALUE);
        InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(KAFKA_SERVICENAME)
                .withCharacteristics(characteristicMapping).build();
        
        List<InstanceInfo> instances = LookupManager.getInstance().getLookupClient().lookup(new InstanceQuery(queryInfo));
        LOGGER.info("# of instances returned by LookupManager: {}", instances.size());
        
        StringBuilder brokers = null;
        
        for (InstanceInfo info: instances) {
            // Only the first canonical endpoint of each instance is used. An instance with no
            // endpoints throws here, and getKafkaBrokerEndpoints turns that into a null result.
            String broker = info.getCanonicalEndpoints().get(0);
            // brokers stays null until the first instance arrives, so commas appear only between
            // entries and an empty lookup returns null.
            if (brokers == null) {
                brokers = new StringBuilder(broker);
            } else {
                brokers.append(",").append(broker);
            }
        }
        
        return (brokers == null ? null : brokers.toString());
    }
}
