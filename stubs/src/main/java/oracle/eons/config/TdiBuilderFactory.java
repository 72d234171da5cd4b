// Stand-in for the vendor library class oracle.eons.config.TdiBuilderFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.eons.config;

public class TdiBuilderFactory {

    public static oracle.eons.config.ProxyTdiBuilder createProxyTdiBuilder() {
        throw new UnsupportedOperationException("TdiBuilderFactory.createProxyTdiBuilder needs the vendor library oracle.eons.config, which is not available here");
    }
}
