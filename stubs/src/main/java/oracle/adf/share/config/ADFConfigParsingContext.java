// Stand-in for the ADF class oracle.adf.share.config.ADFConfigParsingContext: what a config callback is told while parsing.
package oracle.adf.share.config;

public class ADFConfigParsingContext {

    private final String namespace;

    public ADFConfigParsingContext(String namespace) { this.namespace = namespace; }

    public String getNamespace() { return namespace; }
}
