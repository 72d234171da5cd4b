// Stand-in for the vendor network configuration class oracle.net.config.DescriptionListConfig; a (DESCRIPTION_LIST=...) node.
package oracle.net.config;

import oracle.net.nl.NLException;

public class DescriptionListConfig extends SchemaObjectConfig {
    public DescriptionListConfig() {
    }

    public DescriptionListConfig(String nv, Object unused) {
        try {
            initFromString(nv);
        } catch (NLException e) {
            throw new SOExceptionConfig("bad description list " + nv + ": " + e.getMessage(), e);
        }
    }

    @Override
    public int isA() {
        return DESCRIPTION_LIST;
    }

    @Override
    protected String keyword() {
        return "DESCRIPTION_LIST";
    }
}
