package oracle.sysman.emo.net.common;

/**
 * Creates the web configuration context used to read and write the network configuration
 * files of a host.
 */
public class ContextFactory
{
    private ContextFactory()
    {
    }

    /**
     * A new configuration context for the given host.
     */
    public static WebConfigContext getWebConfigContext(Host host)
    {
        return new BaseWebConfigContext(host);
    }
}
