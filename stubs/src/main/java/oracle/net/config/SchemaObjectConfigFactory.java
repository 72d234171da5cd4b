// Stand-in for the vendor network configuration class oracle.net.config.SchemaObjectConfigFactory; makes descriptor nodes by type.
package oracle.net.config;

public class SchemaObjectConfigFactory {
    public SchemaObjectConfig create(int type) {
        switch (type) {
            case SchemaObjectConfig.ADDRESS:
                return new AddressConfig();
            case SchemaObjectConfig.ADDRESS_LIST:
                return new AddressListConfig();
            case SchemaObjectConfig.DESCRIPTION:
                return new DescriptionConfig();
            case SchemaObjectConfig.DESCRIPTION_LIST:
                return new DescriptionListConfig();
            default:
                throw new IllegalArgumentException("no descriptor node type " + type);
        }
    }

    static SchemaObjectConfig forName(String keyword) {
        switch (keyword == null ? "" : keyword.toUpperCase()) {
            case "ADDRESS":
                return new AddressConfig();
            case "ADDRESS_LIST":
                return new AddressListConfig();
            case "DESCRIPTION":
                return new DescriptionConfig();
            case "DESCRIPTION_LIST":
                return new DescriptionListConfig();
            default:
                return null;
        }
    }
}
