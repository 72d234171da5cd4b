// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.meta.EMCredSetMetadata (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.meta;

/** A credential set: its credential type and the name the set gives each column of the type. */
public class EMCredSetMetadata {

    private final EMCredTypeMetadata credType;
    private final java.util.Map<String, String> setColumns;

    public EMCredSetMetadata(EMCredTypeMetadata credType, java.util.Map<String, String> setColumns) {
        this.credType = credType;
        this.setColumns = setColumns;
    }

    /** The values the set's column may take: those of the type's column it names. */
    public java.util.Collection<? extends oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue> getCredSetColumnValues(String str) {
        for (java.util.Map.Entry<String, String> column : setColumns.entrySet()) {
            if (column.getValue().equals(str)) {
                return credType.getColumnMetaData(column.getKey()).getAllowedValues();
            }
        }
        throw new IllegalArgumentException("The credential set has no column " + str);
    }

    /** The set's name for the type's column. */
    public String getSetColumnName(String str) {
        String name = setColumns.get(str);
        if (name == null) {
            throw new IllegalArgumentException("The credential set has no column for " + str);
        }
        return name;
    }
}
