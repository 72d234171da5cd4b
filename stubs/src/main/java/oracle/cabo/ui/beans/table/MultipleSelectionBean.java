// Stand-in for the UIX bean oracle.cabo.ui.beans.table.MultipleSelectionBean: the multiple-selection column of a table.
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.DataSet;

public class MultipleSelectionBean extends BaseWebBean {

    public MultipleSelectionBean() { super("multipleSelection"); }

    public static int[] getSelectedIndices(DataSet data) { return SelectionUtils.getSelectedIndices(data); }
}
