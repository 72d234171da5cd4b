// Stand-in for the vendor network-layer class oracle.net.nl.NVPair; one NAME=value entry of the Oracle Net
// name-value syntax, whose value is an atom or a list of nested pairs.
package oracle.net.nl;

import java.util.ArrayList;
import java.util.List;

public class NVPair {
    public static final int RHS_NONE = 0;
    public static final int RHS_ATOM = 1;
    public static final int RHS_LIST = 2;
    public static final int LIST_REGULAR = 3;
    public static final int LIST_COMMASEP = 4;

    private String name;
    private String atom;
    private List<NVPair> list;
    private int listType = LIST_REGULAR;

    public NVPair(String name) {
        this.name = name;
    }

    public NVPair(String name, String atom) {
        this.name = name;
        this.atom = atom;
    }

    public NVPair(String name, NVPair child) {
        this.name = name;
        addListElement(child);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRHSType() {
        return list != null ? RHS_LIST : atom != null ? RHS_ATOM : RHS_NONE;
    }

    public String getAtom() {
        return atom;
    }

    public void setAtom(String atom) {
        this.atom = atom;
        this.list = null;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int type) {
        listType = type;
    }

    public int getListSize() {
        return list == null ? 0 : list.size();
    }

    public NVPair getListElement(int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public void addListElement(NVPair pair) {
        if (list == null) {
            list = new ArrayList<>();
            atom = null;
        }
        list.add(pair);
    }

    public void removeListElement(int index) {
        if (list != null && index >= 0 && index < list.size()) {
            list.remove(index);
        }
    }

    /** The value in name-value syntax: the atom, or the nested pairs. */
    public String valueToString() {
        if (list == null) {
            return atom == null ? "" : atom;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (listType == LIST_COMMASEP && i > 0) {
                sb.append(',');
            }
            NVPair p = list.get(i);
            sb.append(listType == LIST_COMMASEP && p.name == null ? p.valueToString() : p.toString());
        }
        return sb.toString();
    }

    /** Indented text as written to parameter files. */
    public String toString(int indent, boolean top) {
        String pad = " ".repeat(indent);
        if (list == null || listType == LIST_COMMASEP) {
            String v = list == null ? valueToString() : "(" + valueToString() + ")";
            return top ? name + " = " + v : pad + "(" + name + " = " + v + ")";
        }
        StringBuilder sb = new StringBuilder(top ? name + " =\n" : pad + "(" + name + " =\n");
        for (NVPair p : list) {
            sb.append(p.toString(indent + 2, false)).append('\n');
        }
        return top ? sb.toString().stripTrailing() : sb.append(pad).append(')').toString();
    }

    @Override
    public String toString() {
        return "(" + name + "=" + valueToString() + ")";
    }
}
