package oracle.sysman.emo.cmu;

/**
  *
 *****************************************************************************
 * An object that can be compared to others for use as the key of a BTree.
 *
 */
public abstract class CMUtilComparableObject
{
    /**
     * It returns a negative, zero or positive result for less, equal or greater, and the btree
     * depends on this order.
     */
    abstract public int compareTo(CMUtilComparableObject oco);

    public boolean equals(Object other)
    {
        // The cast throws ClassCastException for other types. hashCode is not overridden to match
        // this equals.
        CMUtilComparableObject oco = (CMUtilComparableObject) other;
        return (this.compareTo(oco) == 0);
    }
}
