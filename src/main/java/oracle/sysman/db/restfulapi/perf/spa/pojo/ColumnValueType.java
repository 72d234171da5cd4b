package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * Represents the type of the values of a {@link ComparisonColumnDetails}
 */
public enum ColumnValueType  
{
    /**
     * The constant names are the contract; renaming one changes the value that callers and
     * serialized data will see.
     */
    STRING, FLOAT, INTEGER, TIMESTAMP
}
