package oracle.sysman.emo.cmu;

/**
*
*****************************************************************************
* CMUtilDiffValue is the root class for all classes that can be part of
* a CMUtilDiffElement for showing differences.
*
* - One level of depth on this tree, and assume the subclasses know what
*   they're doing wrt gui representation.
*
* - NOTE: We implement our own toString() because
*     1) the base implementation is unacceptable
*     2) semantic nuances of toString() are unknown or
*        unclear at the very best; ie rules with GUI
*        classes are not necessarily the rules with our classes
*/

public abstract class CMUtilDiffValue
{

    /**
     * Do not allow construction
     *
     */
    CMUtilDiffValue()
    {
    }

    /**
     * returns the string representation of the object, for display if nothing else
     *
     * @return The string representation of the object
     */
    public abstract String toString();

    /**
     * return whether or not two object are considered equal
     *
     * @param obj - the object to be compared to
     * @return whether this is equal to given object "obj"
     */
    public abstract boolean equals(Object obj);

}
