// Stand-in for the vendor library class oracle.security.jps.JpsContextFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.jps;

public class JpsContextFactory {

    public oracle.security.jps.JpsContext getContext() {
        throw new UnsupportedOperationException("JpsContextFactory.getContext needs the vendor library oracle.security.jps, which is not available here");
    }

    public static oracle.security.jps.JpsContextFactory getContextFactory() {
        throw new UnsupportedOperationException("JpsContextFactory.getContextFactory needs the vendor library oracle.security.jps, which is not available here");
    }
}
