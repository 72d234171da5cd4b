// Stand-in for the UIX class oracle.cabo.ui.beans.table.SelectionUtils: reads the rows a table submitted as selected.
// A single selection is posted as "<name>:selected" = row index; a multiple selection as "<name>:<row>:selected".
package oracle.cabo.ui.beans.table;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataSet;

public final class SelectionUtils {

    private SelectionUtils() { }

    public static int getSelectedIndex(DataSet data) {
        if (data == null) return -1;
        Object v = data.selectValue(null, "selected");
        if (v == null) return -1;
        try {
            return Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int[] getSelectedIndices(DataSet data) {
        List<Integer> selected = new ArrayList<>();
        int n = data == null ? 0 : data.getLength();
        for (int i = 0; i < n; i++) {
            DataObject row = data.getItem(i);
            Object v = row == null ? null : row.selectValue(null, "selected");
            if (v != null && !"false".equalsIgnoreCase(v.toString())) selected.add(i);
        }
        int[] out = new int[selected.size()];
        for (int i = 0; i < out.length; i++) out[i] = selected.get(i);
        return out;
    }
}
