// Stand-in for the ADF Business Components class oracle.jbo.uicli.binding.JUIteratorBinding: the iterator binding for ADF BC.
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.RowSetIterator;

public class JUIteratorBinding extends DCIteratorBinding {

    public JUIteratorBinding(String name, RowSetIterator iterator) {
        super(name, iterator);
    }
}
