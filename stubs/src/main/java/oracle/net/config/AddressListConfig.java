// SKELETON stand-in for the vendor library class oracle.net.config.AddressListConfig.
package oracle.net.config;

public class AddressListConfig {
}
