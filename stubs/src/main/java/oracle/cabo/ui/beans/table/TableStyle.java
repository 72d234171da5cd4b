// Stand-in for the UIX class oracle.cabo.ui.beans.table.TableStyle: table format settings.
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

public final class TableStyle {

    private TableStyle() { }

    /** A table format that bands every other row. */
    public static DataObject getRowBandingFormat() {
        DictionaryData format = new DictionaryData();
        format.put("tableBanding", "rowBanding");
        return format;
    }
}
