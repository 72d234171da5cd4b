// Stand-in for the vendor library class oracle.security.jps.JpsContext (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.jps;

public class JpsContext {

    public Object getServiceInstance(Class<?> a0) {
        throw new UnsupportedOperationException("JpsContext.getServiceInstance needs the vendor library oracle.security.jps, which is not available here");
    }
}
