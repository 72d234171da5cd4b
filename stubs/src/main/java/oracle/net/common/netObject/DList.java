// Stand-in for the vendor network class oracle.net.common.netObject.DList: the descriptions of a net service.
package oracle.net.common.netObject;

import java.util.ArrayList;
import java.util.List;

public class DList {
    private final List<Description> list = new ArrayList<>();

    public int getListSize() {
        return list.size();
    }

    public Description getElementAt(int index) {
        return list.get(index);
    }

    public void addListElement(Description d) {
        list.add(d);
    }

    public void removeListElement(Description d) {
        list.remove(d);
    }

    public String toNVString() {
        if (list.size() == 1) {
            return list.get(0).toNVString();
        }
        StringBuilder sb = new StringBuilder("(DESCRIPTION_LIST=");
        for (Description d : list) {
            sb.append(d.toNVString());
        }
        return sb.append(')').toString();
    }
}
