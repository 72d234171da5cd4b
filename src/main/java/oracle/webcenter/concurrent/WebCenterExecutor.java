package oracle.webcenter.concurrent;

/**
 * The executor service shared by the whole application, started and stopped with it.
 */
public final class WebCenterExecutor
{
    private static final ExecutorService INSTANCE = new ExecutorService();

    private WebCenterExecutor()
    {
    }

    public static ExecutorService getInstance()
    {
        return INSTANCE;
    }

    public static ExecutorServiceConfig getConfig()
    {
        return INSTANCE.getConfig();
    }

    public static void startup()
    {
        INSTANCE.startup();
    }

    public static void shutdown()
    {
        INSTANCE.shutdown();
    }
}
