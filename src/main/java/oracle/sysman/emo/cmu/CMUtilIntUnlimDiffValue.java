package oracle.sysman.emo.cmu;

/**
*
*****************************************************************************
* CMUtilIntUnlimDiffValue is the value for some integer value which might
*  be "unlimited", e.g. maxtrans.
*
*/

public class CMUtilIntUnlimDiffValue extends CMUtilDiffValue
{

    //  VARS
    protected boolean m_isUnlimited = true;
    /**
     * An unlimited value keeps this integer as 0 by default; equals ignores it while unlimited.
     */
    private CMUtilIntegerDiffValue m_iVal = null;

    /**
     * Default: Unlimited
     *
     */
    public CMUtilIntUnlimDiffValue()
    {
        m_isUnlimited = true;
        m_iVal = new CMUtilIntegerDiffValue(0);
    }

    /**
     * Not Unlimited
     *
     * @param iVal the integer value
     */
    public CMUtilIntUnlimDiffValue(int iVal)
    {
        m_isUnlimited = false;
        m_iVal = new CMUtilIntegerDiffValue(iVal);
    }

    /**
     * Check equality
     *
     * @param obj - the object to be compared to
     * @return whether this is equal to given object "obj"
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (obj instanceof CMUtilIntUnlimDiffValue)
        {
            CMUtilIntUnlimDiffValue val = (CMUtilIntUnlimDiffValue) obj;
            // Two unlimited values compare as equal whatever integers they store.
            return ((this.m_isUnlimited == val.isUnlimited())
                     && (this.m_isUnlimited || this.m_iVal.equals(val.getInteger())));
        }
        else
            return false;
    }

    /**
     * Return whether it's Unlimited or not
     * @return m_isUnlimited
     */
    public boolean isUnlimited()
    {
        return m_isUnlimited;
    }

    /**
     * Mark this as unlimited
     */
    public void setUnlimited()
    {
        // The stored integer is kept, but equals ignores it while unlimited.
        m_isUnlimited = true;
    }

    /**
     * Return the integer val (that might not even be used depending on limit)
     * @return m_iVal
     */
    public CMUtilIntegerDiffValue getInteger()
    {
        return m_iVal;
    }

    /**
     * Set the integer
     *   and mark this as limited
     */
    public void setInteger(int iVal)
    {
        m_isUnlimited = false;
        m_iVal = new CMUtilIntegerDiffValue(iVal);
    }

    /**
     * Return the string representation of this
     *
     * @return the string
     */
    public String toString()
    {
        if (m_isUnlimited)
            return "UNLIMITED";
        else
            return getInteger().toString();
    }
}
