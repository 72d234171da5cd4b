// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.meta;

/** A credential type's columns, as EMCredTypeMetadataService reads them. */
public class EMCredTypeMetadata {

    private final java.util.List<EMCredTypeColumnMetaData> columns;

    public EMCredTypeMetadata(java.util.List<EMCredTypeColumnMetaData> columns) {
        this.columns = columns;
    }

    /** The column of the name; a column the type doesn't have is refused. */
    public oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData getColumnMetaData(String str) {
        for (EMCredTypeColumnMetaData column : columns) {
            if (column.getColumnName().equals(str)) {
                return column;
            }
        }
        throw new IllegalArgumentException("The credential type has no column " + str);
    }

    public java.util.Enumeration<oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData> getColumns() {
        return java.util.Collections.enumeration(columns);
    }
}
