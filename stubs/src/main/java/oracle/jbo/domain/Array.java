// Stand-in for the ADF Business Components domain class oracle.jbo.domain.Array; backed by an Object array.
package oracle.jbo.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Array implements java.io.Serializable {

    private final Object[] elements;

    public Array(Object[] elements) { this.elements = elements == null ? new Object[0] : elements.clone(); }

    public Array(java.sql.Array sqlArray) throws java.sql.SQLException {
        Object data = sqlArray.getArray();
        this.elements = data instanceof Object[] ? ((Object[]) data).clone() : new Object[] { data };
    }

    public Object[] getArray() { return elements.clone(); }
    public List getList() { return new ArrayList<>(Arrays.asList(elements)); }
    public int getSize() { return elements.length; }
    public String toString() { return Arrays.toString(elements); }
}
