package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;

import org.apache.logging.log4j.Logger;

/**
 *
 * ServiceInstanceProvider - provides a list of or an instance of the requested service name 
 *                           and version, looked up from Service Manager.
 */

public class ServiceInstanceProvider extends ProviderBase {

    private final Logger logger;

    private String serviceVersion;

    private final ServiceNames serviceName;

    /**
     * Constraint for this provider is to serve a particular service name and 
     * the service needs to be provided at construction time for it to be used for 
     * lookup.
     * 
     * @param serviceName
     *            name of the service to be provided, Non-Null
     */
    public ServiceInstanceProvider(final ServiceNames serviceName) {
        super();

        logger = getLogger();

        this.serviceName = serviceName;

        // Default version used when withServiceVersion is never called.
        serviceVersion = "1.0+";

    }

    /**
     * To provide instances of a specific version of the service, callers need to
     * update the provider with a new Version.
     * 
     * @param serviceVersion
     *            Version required Not Null
     * @return this for method chaining.
     */
    public ServiceInstanceProvider withServiceVersion(final String serviceVersion) {
        // The change also affects later calls on this same provider, since the instance is mutable
        // and shared.
        this.serviceVersion = serviceVersion;

        logger.info("Updated with service version {}.", new Object[] {serviceVersion});

        return this;
    }

    /**
     * Provides a list of instances for the constructor provided and service
     * version for that name.
     * 
     * @return List of InstanceInfo of the service being looked for. Every entry
     *         in the list is status UP at the time of its creation. The list may
     *         be empty if no instance is UP. Operationility is to be implemented
     *         by the caller using probe monitors.
     * @throws {@link DependentServiceUnavailableException} if a list cannot
     *         be got after the set number of retries (this includes any sleep
     *         time between retries) from Service Manager.
     */
    public List<InstanceInfo> getServiceInstances() throws DependentServiceUnavailableException {

        // Post-incremented in the loop test, so after a run of N failed tries it reads N and the
        // exception message reports the true count of attempts.
        int loopCounter = 0;

        logger.info("Start getting service {} instance with version {}", new Object[] {serviceName.getServiceName(), serviceVersion});

        //we don't have a valid list of service instances
        List<InstanceInfo> instanceInfoList = null;

        //create an instanceInfo prototype for querying SM
        InstanceInfo instanceInfo = new InstanceInfo();
        instanceInfo.setServiceName(serviceName.getServiceName());

        // add service version if the service is not of an infrastructure kind.
        if (!infrastructureServiceList.contains(serviceName)) {
            instanceInfo.setVersion(serviceVersion);
        }

        // Each pass costs one lookup and, on failure, one sleep, so the worst case is
        // getMaxRetries() lookups with a sleep after every one of them, including the last.
        while (loopCounter++ < instanceInfoConfigurations.getMaxRetries() && !Thread.currentThread().isInterrupted()) {

            instanceInfoList = getInstanceInfoList(instanceInfo);

            if (instanceInfoList != null && !instanceInfoList.isEmpty()) {
                logger.info("Got a valid list for service {} with version {} with {} instance(s)", new Object[] {serviceName.getServiceName(), serviceVersion,
                        instanceInfoList.size()});
                break;
            }

            sleepandIncrementDelay(loopCounter);

        } //end of while loop to count number of retries

        //we were not able to get any instance even after the number of retries has been exhausted. throw the exception
        if (instanceInfoList == null || instanceInfoList.isEmpty()) {
            throw new DependentServiceUnavailableException("Cannot get even one service instance for '" + serviceName.getServiceName() + "' after '" + loopCounter + "' tries.");
        }

        //make sure the list has only services that are UP
        List<InstanceInfo> onlyUpServices = getOnlyUpServiceInstances(instanceInfoList);

        // An all-DOWN list is returned as an empty list rather than thrown, but the caller still
        // waits one delay so a tight polling caller is slowed down.
        if (onlyUpServices.isEmpty()) {
            //sleep before returning when no instance is UP
            sleepandIncrementDelay(loopCounter);
        }

        return onlyUpServices;
    }

    /**
     * Randomly returns one of the instances to the caller. Internally it calls
     * {@link getServiceInstances()}
     * 
     * @return a randomly chosen member of the list of valid instances of request
     *         service and version.
     * @throws {@link DependentServiceUnavailableException} if a list cannot
     *         be got after the set number of retries (this includes any sleep
     *         time between retries) from Service Manager.
     */
    public InstanceInfo getServiceInstance() throws DependentServiceUnavailableException {

        List<InstanceInfo> allInstances = getServiceInstances();
        logger.info("Current list of service instances has {} members.", new Object[] {(allInstances != null ? allInstances.size() : "NONE")});

        // getServiceInstances can return an empty list when nothing is UP, which is reported as a
        // service exception.
        if (allInstances.isEmpty()) {
            throw new DependentServiceUnavailableException("No service instance of '" + serviceName.getServiceName() + "' is UP.");
        }
        if (allInstances.size() > 1) {
            // Shuffling reorders the list in place; one element needs no shuffle.
            Collections.shuffle(allInstances);
        }
        InstanceInfo returnedInstances = allInstances.get(0);
        logger.info("Returing instance {} of {}.", new Object[] {returnedInstances.toString(), serviceName.getServiceName()});
        return returnedInstances;
    }

    /**
     * getInstanceInfoList
     * 
     * @param instanceInfo
     * @return List<InstanceInfo> ALL UP and DOWN services, an empty list if
     *         no gateway lookup client is available, or null on error
     */
    private List<InstanceInfo> getInstanceInfoList(final InstanceInfo instanceInfo) {
        List<InstanceInfo> instanceInfos = null;

        try {
            logger.info("Attempting to get instance reference {}", new Object[] {instanceInfo});

            // Get a Reference to the Lookup Client with the Service Manager
            instanceInfos = getLookupManager().getLookupClient().lookup(new InstanceQuery(instanceInfo));

            // Verify whether the Lookup Was Successful
            if ((null != instanceInfos) && (!instanceInfos.isEmpty())) {
                // Service Manager Could Return the Required Instance in the Same Tier
                logger.info("Returning same tier InstanceInfos {} for InstanceInfo {}.", new Object[] {instanceInfos, instanceInfo.getServiceName()});

                return instanceInfos;
            }

            // Reached when the first lookup returned null or an empty list; the tier decides the
            // fallback.
            logger.info("Initial lookup failed. Will retry lookup based on tier");

            // detect whether we are in Gateway or Cloud tier
            final boolean deployedOnGatewayTier = deployedOnGatewayTier();

            if (deployedOnGatewayTier) {

                logger.info("In the Gateway Tier. Will use the ApiGateway service to reach {}", new Object[] {serviceName});
                final InstanceInfo apiInstanceInfo = new InstanceInfo();
                // On the gateway tier the fallback returns ApiGateway instances, not instances of
                // the requested service.
                apiInstanceInfo.setServiceName("ApiGateway");

                instanceInfos = getLookupManager().getLookupClient().lookup(new InstanceQuery(apiInstanceInfo));
            } else {
                // in the Cloud tier, look the instance up through the gateway lookup client
                logger.info("In the Cloud Tier. Will use the GatewayLookupClient to get an instance of {}", new Object[] {serviceName});

                final LookupClient gwLookupClient = getLookupManager().getGatewayLookupClient();

                if (gwLookupClient == null) {
                    logger.info("Could not get GatewayLookupClient while looking up {}", new Object[] {serviceName});
                    // An empty list, not null, so the caller treats this like any failed lookup
                    // and retries.
                    return Collections.emptyList();

                } else {
                    //we are in the cloud tier and have a gateway lookup client
                    instanceInfos = gwLookupClient.lookup(new InstanceQuery(instanceInfo));
                }
            }

            logger.info("Returning different tiers InstanceInfos {} for InstanceInfo {}.", new Object[] {instanceInfos, instanceInfo.getServiceName()});
        } catch (Exception ex) {
            logger.warn("Unable to get reference to the List of Services. Service Manager reported {}", new Object[] {ex.getMessage()});
            // Any exception maps to null, which the retry loop counts as a failed try.
            instanceInfos = null;
        }

        return instanceInfos;
    }

    /**
     * Sleeps the thread for the configured delay seconds and sets the next delay to
     * roughly double that (+/-10%) before returning.
     * @param loopCounter
     */
    private void sleepandIncrementDelay(final int loopCounter) {
        // sleep between retries

        final int loopDelay = instanceInfoConfigurations.getDelaySeconds();
        logger.info("Sleeping for {} seconds for loop {}..", new Object[] {loopDelay, loopCounter});

        try {
            // The int product overflows once the delay passes about 2147483 seconds, and
            // Thread.sleep rejects the negative result, so unbounded doubling will eventually fail
            // here.
            Thread.sleep(loopDelay * 1000);
        } catch (
                InterruptedException ex) {
            logger.warn("Got InterruptedException while sleeping for loop {}. Error Message was {}", new Object[] {loopCounter, ex.getMessage()});
            // Restore the interrupt flag so the retry loop stops.
            Thread.currentThread().interrupt();
        }

        //automated heuristic for delays, waiting ~double the time before next retry
        instanceInfoConfigurations.setDelaySeconds((int) (loopDelay * 2 * (0.9 + delayRand.nextDouble() * 0.2)));

    }

    /**
     * Given all the Service Instances returned from the original lookup query, filter out
     * any services that are not <em>UP</em>.
     * 
     * @param allServiceInstances
     * @return {@link List<InstanceInfo>} of those that are UP
     */
    private List<InstanceInfo> getOnlyUpServiceInstances(final List<InstanceInfo> allServiceInstances) {

        final List<InstanceInfo> upServiceInstances = new ArrayList<InstanceInfo>();

        // Find out if any of the services were available to be used
        if (allServiceInstances != null && !allServiceInstances.isEmpty()) {

            for (InstanceInfo instanceInfo : allServiceInstances) {
                boolean isEndpointReachable = false;

                // Use the UP status returned by Service Manager
                if (InstanceInfo.InstanceStatus.UP == instanceInfo.getStatus()) {
                    logger.info(" Found {} instance in UP state.", new Object[] {instanceInfo.toString()});
                    isEndpointReachable = true;

                } else {
                    logger.warn(" Found {} instance in NOT UP state.", new Object[] {instanceInfo.toString()});
                }

                if (isEndpointReachable) {
                    upServiceInstances.add(instanceInfo);
                }
            }
        }

        if (upServiceInstances.isEmpty()) {
            logger.warn("None of the services checked were UP.");
        }

        return upServiceInstances;
    }
}
