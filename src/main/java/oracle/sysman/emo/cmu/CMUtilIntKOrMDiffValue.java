package oracle.sysman.emo.cmu;

/**
*
*****************************************************************************
* CMUtilIntKOrMDiffValue is an integer with k or m scale, along with a -1 value
* that means it does not exist.
*
*/

public class CMUtilIntKOrMDiffValue extends CMUtilIntegerDiffValue
{

    //  1 = no unit, 2 = K, 3 = M
    private int m_scale;

    /**
     * Constructor: This constructor assumes the scale has no unit
     *
     * @param val integer value of new object
     */
    public CMUtilIntKOrMDiffValue(int val)
    {
        super(val);
        m_scale = 1;
    }

    /**
     * Constructor: This constructor allows you to define the scale
     *
     * @param val   integer value of new object
     * @param scale scale of the value (1, 2 or 3)
     * @exception CMUtilAssertionException if the scale is invalid
     */
    public CMUtilIntKOrMDiffValue(int val, int scale)
        throws CMUtilAssertionException
    {
        super(val);
        setScale(scale);
    }

    public boolean doesNotExist()
    {
        // The value -1 stands for a value that does not exist, whatever the scale is.
        return (intValue() == -1);
    }

    /**
     * Check equality by comparing scale and underlying intValue
     *
     * @param obj - the object to be compared to
     * @return whether this is equal to given object "obj"
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (obj instanceof CMUtilIntKOrMDiffValue)
        {
            CMUtilIntKOrMDiffValue val = (CMUtilIntKOrMDiffValue) obj;
            // Values of 1 K and 1024 with no unit are not equal, because the scale must match too.
            return (super.equals(val) && (this.m_scale
                                          == val.getScale()));
        }
        else
            return false;
    }

    /**
     * Get the scale value
     *
     * @return The scale value.
     */
    public int getScale()
    {
        return m_scale;
    }

    /**
     * Set the scale value.  The argument passed in is either 1 (no unit),
     * 2 (K) or 3 (M).
     *
     * THROWS: CMUtilAssertionException if passed in scale is inappropriate
     * @param scale The new scale value (1, 2 or 3)
     */
    public void setScale(int scale)
        throws CMUtilAssertionException
    {
        // Any scale other than 1, 2 or 3 throws, so m_scale always holds one of those three
        // values.
        if ((scale == 1)
            || (scale == 2)
            || (scale == 3))
        {
            m_scale = scale;
        }
        else
        {
            // The two arguments fill {0} and {1} of message 1002, which are the scale that was
            // refused and the method name.
            Object[] args = new Object[2];
            args[0] = Integer.toString(scale);
            args[1] = "CMUtilIntKOrMDiffValue.setScale()";
            throw new CMUtilAssertionException(CMUtilMsgs.getMessage("1002", args));
        }
    }

    /**
     * return string for display
     *
     * @return the string representation of object's value
     */
    public String toString()
    {
        char scalechar = ' ';
        switch (m_scale)
        {
            case 1 :
            {
                scalechar = ' ';
                break;
            }
            case 2 :
            {
                scalechar = 'K';
                break;
            }
            case 3 :
            {
                scalechar = 'M';
                break;
            }
            default :
            {
                scalechar = '?';
            }
        }
        // The scale character always follows a space, so a value with no unit ends in two spaces,
        // for example "5  ".
        return super.toString() + " " + scalechar;
    }

    /**
     * Return prescaled integer value.
     *
     * Just takes the intValue, and scales it to a "human" integer.
     *
     * @return the unscaled int value
     */
    public int getUnscaledIntValue()
    {
        int usValue = 0;
        switch (m_scale)
        {
            case 2 :
            {
                // K uses a factor of 1024, so 4 K gives 4096.
                usValue = (intValue() * 1024);
                break;
            }
            case 3 :
            {
                // M uses a factor of 1048576, so 3 M gives 3145728. Values of 2048 M or more
                // overflow int and wrap around.
                usValue = (intValue() * 1048576);
                break;
            }
            case 1 :
            {
                usValue = intValue();
                break;
            }
            default :
            {
                usValue = intValue();
                break;
            }
        }
        return usValue;
    }

    /**
     * Return prescaled String integer value.
     *
     * Just takes the intValue, and scales it to a "human" integer.
     *
     * @return String representing the unscaled int value
     */
    public String getUnscaledStringValue()
    {
        return ((new Integer(getUnscaledIntValue())).toString());
    }

}
