// SKELETON stand-in for the vendor library class oracle.javatools.resourcebundle.BundleFactory.
package oracle.javatools.resourcebundle;

public class BundleFactory {
}
