// Stand-in for the vendor resource-bundle helper oracle.javatools.resourcebundle.BundleFactory; hands on to java.util.ResourceBundle.
package oracle.javatools.resourcebundle;

import java.util.Locale;
import java.util.ResourceBundle;

public final class BundleFactory {
    private BundleFactory() {
    }

    public static ResourceBundle getBundle(String baseName, Locale locale) {
        return ResourceBundle.getBundle(baseName, locale == null ? Locale.getDefault() : locale);
    }
}
