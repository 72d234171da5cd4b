// SKELETON stand-in for the vendor library class oracle.net.config.SchemaObjectConfigFactory.
package oracle.net.config;

public class SchemaObjectConfigFactory {
}
