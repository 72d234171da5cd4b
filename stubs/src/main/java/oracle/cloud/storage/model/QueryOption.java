// Stand-in for the vendor storage client enum oracle.cloud.storage.model.QueryOption: listing options.
package oracle.cloud.storage.model;

public enum QueryOption {
    PREFIX("prefix"), LIMIT("limit"), MARKER("marker"), DELIMITER("delimiter");

    private final String parameter;

    QueryOption(String parameter) {
        this.parameter = parameter;
    }

    /** The query parameter this option sets. */
    public String parameter() {
        return parameter;
    }
}
