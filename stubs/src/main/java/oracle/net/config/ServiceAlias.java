// Stand-in for the vendor library class oracle.net.config.ServiceAlias (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.config;

public class ServiceAlias {

    public ServiceAlias(oracle.net.config.Config a0, String a1) {
    }

    public static Object createSimpleAlias(oracle.net.config.Config a0, boolean a1, String a2, String[] a3, Object a4, String a5, Object a6) {
        throw new UnsupportedOperationException("ServiceAlias.createSimpleAlias needs the vendor library oracle.net.config, which is not available here");
    }

    public static void delete(oracle.net.config.Config a0, String a1) {
        throw new UnsupportedOperationException("ServiceAlias.delete needs the vendor library oracle.net.config, which is not available here");
    }

    public static String[] enumServiceAliases(oracle.net.config.Config a0, Object a1, boolean a2) {
        throw new UnsupportedOperationException("ServiceAlias.enumServiceAliases needs the vendor library oracle.net.config, which is not available here");
    }

    public static boolean exists(oracle.net.config.Config a0, String a1) {
        throw new UnsupportedOperationException("ServiceAlias.exists needs the vendor library oracle.net.config, which is not available here");
    }

    public void save(oracle.net.config.Config a0, boolean a1) {
        throw new UnsupportedOperationException("ServiceAlias.save needs the vendor library oracle.net.config, which is not available here");
    }

    public void setEndpoints(java.util.Vector a0) {
        throw new UnsupportedOperationException("ServiceAlias.setEndpoints needs the vendor library oracle.net.config, which is not available here");
    }
}
