// SKELETON stand-in for the vendor library class oracle.net.config.SchemaObjectConfig.
package oracle.net.config;

public class SchemaObjectConfig {
}
