// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.table.ColumnInfo (the server is not available here).
package oracle.sysman.emSDK.core.util.table;

public class ColumnInfo {
}
