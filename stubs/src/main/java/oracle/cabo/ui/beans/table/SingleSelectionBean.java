// Stand-in for the UIX bean oracle.cabo.ui.beans.table.SingleSelectionBean: the single-selection column of a table.
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.DataSet;

public class SingleSelectionBean extends BaseWebBean {

    public SingleSelectionBean() { super("singleSelection"); }

    public static int getSelectedIndex(DataSet data) { return SelectionUtils.getSelectedIndex(data); }
}
