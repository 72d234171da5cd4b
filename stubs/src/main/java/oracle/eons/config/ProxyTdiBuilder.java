// SKELETON stand-in for the vendor library class oracle.eons.config.ProxyTdiBuilder.
package oracle.eons.config;

public class ProxyTdiBuilder {
}
