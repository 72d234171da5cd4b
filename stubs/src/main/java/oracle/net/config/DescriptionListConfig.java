// SKELETON stand-in for the vendor library class oracle.net.config.DescriptionListConfig.
package oracle.net.config;

public class DescriptionListConfig {
}
