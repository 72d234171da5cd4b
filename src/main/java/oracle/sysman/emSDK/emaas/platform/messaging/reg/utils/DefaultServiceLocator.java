package oracle.sysman.emSDK.emaas.platform.messaging.reg.utils;

import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.emaas.platform.messaging.zk.utils.ZKOffsetsFetcher;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of {@link ServiceLocator} for the {@link EventProducer} and the {@link EventConsumer}.
 * Registry URLs passed in the constructor are comma-separated, each in the form
 * {@code <protocol>://<host>:<port>/register} sample being {@code http://server.example:34567/register}
 */
public class DefaultServiceLocator implements ServiceLocator {
    /**
     * {@link Logger} for this class
     */
    private static final Logger logger = LoggerFactory.getLogger(DefaultServiceLocator.class);

    /**
     * Client used for registry lookups
     */
    private final LookupClient lookupClient;

    public DefaultServiceLocator(String registryUrls) {

        // The handle is keyed by this class name, so every DefaultServiceLocator shares one lookup
        // client.
        LookupManager lookupManager = LookupManager.getInstance().withHandle(getClass().getName());
        // Lookup Manager must maintain this instance's lookup-client handle
        if (lookupManager.getLookupClient() == null) {
            // Handshake with the registry for the first time
            if (registryUrls == null || registryUrls.isEmpty()) {
                // The URLs are validated only on first initialisation; later instances ignore the
                // registryUrls argument entirely.
                throw new IllegalArgumentException("registryURLs must be non-empty");
            }
            // OSRM client library only accepts a list of URLs, split them for this case
            lookupManager.initComponent(Arrays.asList(registryUrls.split(",")));
        }
        // After initComponent this reads back the shared client, so this field is the same client
        // for every instance.
        this.lookupClient = lookupManager.getLookupClient();
    }

    /**
     * Create a locator around an existing lookup client
     * @param lookupClient
     */
    public DefaultServiceLocator(LookupClient lookupClient) {
        // The client is used as given, without any null check.
        this.lookupClient = lookupClient;
    }

    /**
     * Locate a service based on the given service lookupParm {@code param}
     * @param lookupParm
     *      All {@link LookupQuery} parameters required for the lookup service. Sample for {@link DefaultServiceLocator}
     *      implementation
     *      <pre>
     *          {@code
     *              LookupQuery query = new LookupQuery("hrest.gStreamBulk", "1.0");
     *          }
     *      </pre>
     * @return
     *      Returns a comma-separated list of resolved URIs that clients can use to make their requests
     */
    @Override
    public String locate(LookupQuery lookupParm) throws InterruptedException {
        try {
            LookupService lookupService = new LookupService(lookupClient);
            // TimeoutException will not be thrown by LookupService, method invoked must be lookupMulti
            String serviceUri = lookupService.lookupMulti(lookupParm);

            logger.debug("{} URI after lookup is [{}].", lookupParm.getServiceName(), serviceUri);

            return serviceUri;
        } catch (InterruptedException ex) {
            // Do not wrap
            throw ex;
        }  catch (ServiceLookupException ex) {
            String errMsg = String.format("Service Registry failed to fetch %s endpoint", lookupParm.getServiceName());
            logger.error(errMsg, ex);
            // Lookup failures are turned into unchecked exceptions, so locate declares only
            // InterruptedException.
            throw new RuntimeException(errMsg, ex);
        } catch (TimeoutException ex) {
            String errMsg = String.format("Service Registry TIME OUT while looking up %s endpoint", lookupParm.getServiceName());
            logger.error(errMsg, ex);
            throw new RuntimeException(errMsg, ex);
        }
    }
}
