// SKELETON stand-in for the vendor library class oracle.net.config.SOExceptionConfig.
package oracle.net.config;

public class SOExceptionConfig {
}
