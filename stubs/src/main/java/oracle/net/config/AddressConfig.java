// SKELETON stand-in for the vendor library class oracle.net.config.AddressConfig.
package oracle.net.config;

public class AddressConfig {
}
