// Stand-in for the vendor library class oracle.javatools.resourcebundle.BundleFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.javatools.resourcebundle;

public class BundleFactory {

    public static Object getBundle(String a0, java.util.Locale a1) {
        throw new UnsupportedOperationException("BundleFactory.getBundle needs the vendor library oracle.javatools.resourcebundle, which is not available here");
    }
}
