// Stand-in for the vendor platform-security class oracle.security.jps.JpsContextFactory: hands out the process's context.
package oracle.security.jps;

public class JpsContextFactory {
    private static final JpsContextFactory FACTORY = new JpsContextFactory();
    private final JpsContext context = new JpsContext();

    public static JpsContextFactory getContextFactory() throws JpsException {
        return FACTORY;
    }

    public JpsContext getContext() throws JpsException {
        return context;
    }
}
