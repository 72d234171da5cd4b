// SKELETON stand-in for the vendor library class oracle.net.config.ServiceAlias.
package oracle.net.config;

public class ServiceAlias {
}
