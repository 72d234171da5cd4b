// Stand-in for the vendor network configuration class oracle.net.config.AddressListConfig; an (ADDRESS_LIST=...) node.
package oracle.net.config;

public class AddressListConfig extends SchemaObjectConfig {
    @Override
    public int isA() {
        return ADDRESS_LIST;
    }

    @Override
    protected String keyword() {
        return "ADDRESS_LIST";
    }
}
