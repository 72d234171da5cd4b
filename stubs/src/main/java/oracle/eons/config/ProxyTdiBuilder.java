// Stand-in for the vendor library class oracle.eons.config.ProxyTdiBuilder (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.eons.config;

public class ProxyTdiBuilder {

    public boolean build() {
        throw new UnsupportedOperationException("ProxyTdiBuilder.build needs the vendor library oracle.eons.config, which is not available here");
    }

    public void setPort(int a0) {
        throw new UnsupportedOperationException("ProxyTdiBuilder.setPort needs the vendor library oracle.eons.config, which is not available here");
    }

    public void setTierId(String a0) {
        throw new UnsupportedOperationException("ProxyTdiBuilder.setTierId needs the vendor library oracle.eons.config, which is not available here");
    }
}
