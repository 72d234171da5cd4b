// Stand-in for the vendor event-notification class oracle.eons.config.TdiBuilderFactory.
package oracle.eons.config;

public class TdiBuilderFactory {
    public static ProxyTdiBuilder createProxyTdiBuilder() {
        return new ProxyTdiBuilder();
    }
}
