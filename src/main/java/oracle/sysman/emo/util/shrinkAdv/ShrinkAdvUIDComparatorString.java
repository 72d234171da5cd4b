/*
 * Orders ShrinkAdvUIDCell rows by the String in one column, with nulls read as the empty string so
 * they sort first when ascending.
 */
package oracle.sysman.emo.util.shrinkAdv;

public class ShrinkAdvUIDComparatorString extends ShrinkAdvUIDComparatorBase {

    public ShrinkAdvUIDComparatorString(int columnIndex, boolean ascending)
    {
        super(columnIndex, ascending);
    }

    public ShrinkAdvUIDComparatorString(int columnIndex)
    {
        super(columnIndex);
    }

    public int compare(Object o1, Object o2)
    {
        ShrinkAdvUIDCell[] c1 = (ShrinkAdvUIDCell[]) o1;
        ShrinkAdvUIDCell[] c2 = (ShrinkAdvUIDCell[]) o2;

        String s1 = (String) c1[columnIndex].data;
        String s2 = (String) c2[columnIndex].data;

        if (s1 == null) s1 = "";
        if (s2 == null) s2 = "";

        // String.compareTo is case-sensitive and compares UTF-16 code units, so "B" sorts before
        // "a".
        if (ascending) return s1.compareTo(s2);
        else return s2.compareTo(s1);
    }
}
