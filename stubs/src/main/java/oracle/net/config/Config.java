// SKELETON stand-in for the vendor library class oracle.net.config.Config.
package oracle.net.config;

public class Config {
}
