// Stand-in for the ADF Business Components class oracle.jbo.uicli.binding.JUCtrlHierNodeBinding: one row node of a tree binding.
package oracle.jbo.uicli.binding;

import oracle.jbo.Row;

public class JUCtrlHierNodeBinding {

    private final JUCtrlHierBinding hierBinding;
    private final Row row;

    public JUCtrlHierNodeBinding(JUCtrlHierBinding hierBinding, Row row) {
        this.hierBinding = hierBinding;
        this.row = row;
    }

    public Row getRow() { return row; }
    public JUCtrlHierBinding getHierBinding() { return hierBinding; }
    public Object getAttribute(String name) { return row == null ? null : row.getAttribute(name); }
    public Object getAttribute(int index) { return row == null ? null : row.getAttribute(index); }
    public void setAttribute(String name, Object value) { if (row != null) row.setAttribute(name, value); }
    public oracle.jbo.Key getRowKey() { return row == null ? null : row.getKey(); }
}
