package oracle.sysman.emSDK.emaas.platform.messaging.reg.utils;

/**
 * Abstraction of routines to implement service-discovery lookups for the {@link EventProducer} and
 * the {@link EventConsumer}. Helps in mocking the interface for Unit test
 */
public interface ServiceLocator {
    /**
     * Locate a service based on the given service lookupParm {@code param}
     * @param param
     *
     * @return a resolved URI that clients can use to make their calls
     */
    // TODO: Do we need to throw a more intelligent version of check exception?
    String locate(LookupQuery param) throws InterruptedException;
}
