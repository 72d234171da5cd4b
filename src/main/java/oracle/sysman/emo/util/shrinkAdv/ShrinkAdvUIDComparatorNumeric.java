/*
 * Orders table rows, each an array of ShrinkAdvUIDCell, by the numeric value in one column,
 * ascending or descending as chosen in the base class. Pairs of Float or pairs of Integer use
 * their own compareTo, a null beside either type counts as zero, and the else branch handles mixed
 * and null pairs.
 */
package oracle.sysman.emo.util.shrinkAdv;

public class ShrinkAdvUIDComparatorNumeric extends ShrinkAdvUIDComparatorBase
{
    public ShrinkAdvUIDComparatorNumeric(int columnIndex, boolean ascending)
    {
        super(columnIndex, ascending);
    }

    public ShrinkAdvUIDComparatorNumeric(int columnIndex)
    {
        super(columnIndex);
    }
    public int compare(Object o1, Object o2)
    {
        // Each row must be a ShrinkAdvUIDCell array with at least columnIndex + 1 cells, or the
        // cast or the index throws.
        ShrinkAdvUIDCell[] c1 = (ShrinkAdvUIDCell[]) o1;
        ShrinkAdvUIDCell[] c2 = (ShrinkAdvUIDCell[]) o2;

        Object obj1 = c1[columnIndex].data;
        Object obj2 = c2[columnIndex].data;

        // A null paired with a Float is read as 0. For example, null against 2.5 ascending
        // compares 0.0 with 2.5 and gives a negative result, so the null row sorts first.
        if ((obj1 instanceof Float && obj2 instanceof Float) ||                     // handle floats
                ((obj1 instanceof Float && obj2 == null) || (obj2 instanceof Float && obj1 == null)))
        {
            Float n1 = (Float) c1[columnIndex].data;
            Float n2 = (Float) c2[columnIndex].data;

            if (n1 == null) n1 = new Float(0);
            if (n2 == null) n2 = new Float(0);

            // Descending order swaps the operands rather than negating the result.
            if (ascending) return n1.compareTo(n2);
            else return n2.compareTo(n1);
        }
        else if ((obj1 instanceof Integer && obj2 instanceof Integer) ||            // handle Integers
                 ((obj1 instanceof Integer && obj2 == null) || (obj2 instanceof Integer && obj1 == null)))
        {
            Integer n1 = (Integer) c1[columnIndex].data;
            Integer n2 = (Integer) c2[columnIndex].data;

            // As for Float, a missing Integer counts as 0, so with ascending order null sorts
            // before 5 but after -3.
            if (n1 == null) n1 = new Integer(0);
            if (n2 == null) n2 = new Integer(0);

            if (ascending) return n1.compareTo(n2);
            else return n2.compareTo(n1);
        }
        else
        { // invalid comparison, return -1
            // Two nulls are equal and mixed Float and Integer compare by value. Any other pair
            // returns -1 whatever its order, so such rows keep no stable relative position.
            if (obj1 == null && obj2 == null) return 0;
            if ((obj1 instanceof Float || obj1 instanceof Integer) &&
                    (obj2 instanceof Float || obj2 instanceof Integer))
            {
                // Widening a Float or an Integer to double is exact, so Integer 3 against Float
                // 2.5 compares 3.0 with 2.5 and gives a positive result when ascending.
                double d1 = ((Number) obj1).doubleValue();
                double d2 = ((Number) obj2).doubleValue();

                if (ascending) return Double.compare(d1, d2);
                else return Double.compare(d2, d1);
            }
            return -1;
        }
    }



}
