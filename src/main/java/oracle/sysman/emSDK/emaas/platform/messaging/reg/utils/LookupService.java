package oracle.sysman.emSDK.emaas.platform.messaging.reg.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lookup service to facilitate search for services using the Service Registry lookup service.
 * This includes forming the lookup query, executing it and parsing the results of the lookup.
 * A result returned by lookup service is wrapped in a LookupResult object.
 */
public final class LookupService {
    private static final Logger logger = LoggerFactory.getLogger(LookupService.class);

    /** Default timeout for service lookup in milliseconds. */
    /* NOTE: Setting this to -1 keeps the thread in the retry.
    If it is set to 0, the lookup API is tried only once without retry. */
    public static long DEFAULT_TIMEOUT =  TimeUnit.MILLISECONDS.toMillis(-1);

    /** Default wait time between retries in milliseconds. */
    public static long DEFAULT_WAIT_TIME = TimeUnit.SECONDS.toMillis(31);

    /** Lookup client that is used to create lookup service instance */
    private final LookupClient lookupClient;

    /**
     * Constructor creates a new lookup service instance.
     * @param lookupClient
     */
    public LookupService(LookupClient lookupClient) {
        this.lookupClient = lookupClient;
    }

    /**
     * Form the query to be executed to Registry service.
     *
     * @param serviceName Name of the service (mandatory).
     * @param serviceVersion Version of the service.
     * @param characteristicMapping Characteristic mappings used for looking up.
     * @param oldInstance Instance to Avoid in the search.
     * @return {@link InstanceInfo}.
     * @throws ServiceLookupException
     */
    public InstanceInfo getInstanceInfo(String serviceName, String serviceVersion, Map<String, String> characteristicMapping, InstanceInfo oldInstance) throws ServiceLookupException {
        logger.trace("Looking up service with name {} and version {}", serviceName, serviceVersion);
        InstanceInfo.Builder builder = InstanceInfo.Builder.newBuilder();
        // serviceName must be non-null; trim is called on it without any check.
        builder.withServiceName(serviceName.trim());
        // Versions that are blank or only whitespace are left out of the query instead of being
        // sent as empty.
        if (serviceVersion != null && serviceVersion.trim().length() > 0) {
            builder.withVersion(serviceVersion.trim());
        }
        if (characteristicMapping != null && !characteristicMapping.isEmpty()) {
            // The characteristics map is passed on as is, not copied.
            builder.withCharacteristics(characteristicMapping);
        }
        return builder.build();
    }

    /**
     * Lookup a service using a {@link LookupQuery}, with the default timeout and interval between retries.
     *
     * @param param
     *            the parameters used to search for service.
     *
     * @return the result of the lookup.
     *
     * @throws InterruptedException
     *             Thread is interrupted.
     * @throws TimeoutException
     *             If the time out occurred while executing this method.
     * @throws ServiceLookupException
     *             Lookup failed on the client side.
     */
    public LookupResult lookup(LookupQuery param)
            throws InterruptedException, TimeoutException, ServiceLookupException {
        return lookup(param, DEFAULT_TIMEOUT);
    }

    /**
     * Lookup a service using a {@link LookupQuery}, with only the default interval between retries.
     *
     * @param param
     *            The parameters used to search for service.
     * @param timeOut
     *            The time out for retries in milliseconds.
     *
     * @return The result of the lookup.
     *
     * @throws InterruptedException
     *             Thread is interrupted.
     * @throws TimeoutException
     *             If the time out occurred while executing this method.
     * @throws ServiceLookupException
     *             Lookup failed on the client side.
     */
    public LookupResult lookup(LookupQuery param, long timeOut)
            throws InterruptedException, TimeoutException, ServiceLookupException {
        return lookup(param, timeOut, DEFAULT_WAIT_TIME);
    }

    /**
     * Lookup a service using a {@link LookupQuery}.
     *
     * @param param
     *            The parameters used to search for service.
     * @param timeOut
     *            The time out for retries in milliseconds. (Optional)
     * @param waitTime
     *            The time in milliseconds to wait between retries. (Optional)
     *
     * @return The result of the lookup.
     *
     * @throws InterruptedException
     *             Thread is interrupted.
     * @throws TimeoutException
     *             If the time out occurred while executing this method.
     * @throws ServiceLookupException
     *             Lookup failed on the client side.
     */
    public LookupResult lookup(LookupQuery param, long timeOut, long waitTime)
            throws InterruptedException, TimeoutException, ServiceLookupException {
        return lookup(param, timeOut, waitTime, null);
    }

    /**
     * Lookup service to find {@link LookupResult} based on {@link LookupQuery}.
     * Lookup if any of the matching service does not match old instance.
     * If found, constructs {@link LookupResult} with service instance information and the first matching URI.
     *
     * @param param
     *            The parameters used to search for service.
     * @param timeOut
     *            The retry time out in millisecond.(Optional, default -1).
     * @param waitTime
     *            The retry wait time (Optional, default 31000).
     * @param oldInstance
     *          Instance to Avoid in the search.
     *
     * @return The result of the lookup.
     *
     * @throws InterruptedException
     *             Thread is interrupted.
     * @throws TimeoutException
     *             If the time out occurred while executing this method.
     * @throws ServiceLookupException
     *             Lookup failed on the client side.
     */
    public LookupResult lookup(LookupQuery param, long timeOut, long waitTime, InstanceInfo oldInstance)
            throws InterruptedException, TimeoutException, ServiceLookupException {
        boolean found = false;
        LookupResult result = null;
        long startTime = System.currentTimeMillis();
        InstanceInfo skipInstancename = oldInstance;
        // oldInstance does not affect the query built here; it is used only as the instance to
        // skip.
        InstanceInfo queryInfo = getInstanceInfo(param.getServiceName(), param.getServiceVersion(), param.getCharacteristics(), oldInstance);
        while (!found) {
            try {
                // Errors thrown inside this try block, including the missing-link exception below,
                // are wrapped and end the loop with no retry. Only "not found yet" outcomes retry.
                InstanceInfo instance = lookupClient.getInstance(queryInfo, skipInstancename);
                if (instance != null) {
                    if (param.getRelationshipName() != null) {
                        List<Link> links = instance.getLinks(param.getRelationshipName());
                        if (links.isEmpty()) {
                            throw new ServiceLookupException(
                                    String.format("No such link [%s] found for service [%s]", param.getRelationshipName(),
                                            param.getServiceName()));
                        } else {
                            result = new LookupResult(instance);
                            // When several links match, only the first one is used.
                            result.setUri(links.get(0).getHref());
                            found = true;
                        }
                    } else {
                        List<String> endPoints = instance.getCanonicalEndpoints();
                        // An instance with no canonical endpoints counts as not found, and the
                        // lookup waits and retries.
                        if (endPoints != null && ! endPoints.isEmpty()) {
                            result = new LookupResult(instance);
                            result.setUri(endPoints.get(0));
                            found = true;
                        }
                    }
                }else{
                    // This branch runs only when instance is null, so it resets the skip instance
                    // to null and later attempts skip nothing.
                    skipInstancename = instance;
                }
            } catch (Exception e) {
                // Any exception thrown is to be wrapped by ServiceLookupException so that client can react
                throw new ServiceLookupException(String.format(
                        "Failed to lookup service [%s] with version [%s] in Service Registry. Error Message: %s",
                        param.getServiceName(), param.getServiceVersion(), e.getMessage()), e);
            }
            if (!found) {
                // With the default timeout of -1 this retries forever, every 31000 ms, until an
                // instance turns up or the thread is interrupted.
                waitAndRetry(param, System.currentTimeMillis() - startTime, timeOut, waitTime);
            }
        }
        return result;
    }

    /**
     * Lookup service to find process multi endpoint based on {@link LookupQuery}.
     *
     * @param param
     *            The parameters used to search for service.
     *
     * @return The comma-separated endpoints of all matching instances, or an empty string.
     *
     * @throws InterruptedException
     *             Thread is interrupted.
     * @throws TimeoutException
     *             If the time out occurred while executing this method.
     * @throws ServiceLookupException
     *             Lookup failed on the client side.
     */
    public String lookupMulti(LookupQuery param)
            throws InterruptedException, TimeoutException, ServiceLookupException {
        boolean found = false;
        StringBuilder sb = new StringBuilder();
        String uri = null;
        long startTime = System.currentTimeMillis();
        InstanceInfo queryInfo = getInstanceInfo(param.getServiceName(), param.getServiceVersion(), param.getCharacteristics(), null);
        while (!found) {
            try {
                List<InstanceInfo> instances = lookupClient.lookup(new InstanceQuery(queryInfo));
                if (instances != null) {
                    for (InstanceInfo instance : instances) {
                        if (instance != null) {
                            List<String> endPoints = instance.getCanonicalEndpoints();
                            if (endPoints != null && ! endPoints.isEmpty()) {
                                // Only each instance's first endpoint is used; for example,
                                // instances [a,b] and [c] produce "a,c".
                                sb.append(endPoints.get(0));
                                sb.append(",");
                            }
                        }
                    }
                }
                // Remove trailing ","
                uri = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
                // found is set on every path that does not throw, so the retry below never runs
                // and no TimeoutException can come from here.
                found = true;
            } catch (Exception e) {
                // Any exception thrown is to be wrapped by ServiceLookupException so that client can react
                throw new ServiceLookupException(String.format(
                        "Failed to lookup service [%s] with version [%s] in Service Registry. Error Message: %s",
                        param.getServiceName(), param.getServiceVersion(), e.getMessage()), e);
            }
            if (!found) {
                waitAndRetry(param, System.currentTimeMillis() - startTime, DEFAULT_TIMEOUT, DEFAULT_WAIT_TIME);
            }
        }
        return uri;
    }

    // TODO: replace with exponential backoff
    private void waitAndRetry(LookupQuery param, long elapsedTime, long timeOut, long waitTime)
            throws InterruptedException, TimeoutException {
        // Timeout -1 disables the timeout, and 0 fails on the first check, so there is only one
        // attempt. The check happens before sleeping, so the total time can exceed timeOut by up
        // to one waitTime.
        if (timeOut != -1 && elapsedTime >= timeOut) {
            throw new TimeoutException(String.format("Timeout occurred while looking up service [%s] with version [%s]",
                    param.getServiceName(), param.getServiceVersion()));
        }
        Thread.sleep(waitTime);
    }
}
