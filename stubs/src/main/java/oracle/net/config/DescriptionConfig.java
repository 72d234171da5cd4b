// SKELETON stand-in for the vendor library class oracle.net.config.DescriptionConfig.
package oracle.net.config;

public class DescriptionConfig {
}
