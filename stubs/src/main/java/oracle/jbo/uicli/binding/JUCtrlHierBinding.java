// Stand-in for the ADF Business Components class oracle.jbo.uicli.binding.JUCtrlHierBinding: a tree binding over an iterator.
package oracle.jbo.uicli.binding;

import java.util.List;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.ControlBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;

public class JUCtrlHierBinding implements ControlBinding {

    private final String name;
    private final DCIteratorBinding iteratorBinding;

    public JUCtrlHierBinding(String name, DCIteratorBinding iteratorBinding) {
        this.name = name;
        this.iteratorBinding = iteratorBinding;
    }

    public String getName() { return name; }
    public DCIteratorBinding getIteratorBinding() { return iteratorBinding; }
    public RowIterator getRowIterator() { return iteratorBinding == null ? null : iteratorBinding.getRowSetIterator(); }
    public void executeQuery() { if (iteratorBinding != null) iteratorBinding.executeQuery(); }

    /** The node of the row whose key is the last one of the path (only top-level rows are looked up here). */
    public JUCtrlHierNodeBinding findNodeByKeyPath(List keyPath) {
        RowIterator it = getRowIterator();
        if (it == null || keyPath == null || keyPath.isEmpty()) return null;
        Object last = keyPath.get(keyPath.size() - 1);
        if (!(last instanceof Key)) return null;
        Row row = it.getRow((Key) last);
        return row == null ? null : new JUCtrlHierNodeBinding(this, row);
    }
}
