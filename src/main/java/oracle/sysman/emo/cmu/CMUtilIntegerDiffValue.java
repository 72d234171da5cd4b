package oracle.sysman.emo.cmu;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.reorg.CMUMsg;

/**
*
*****************************************************************************
* CMUtilIntegerDiffValue is for integers, for CMUtilDiffElements.
* <p>
*
*/

public class CMUtilIntegerDiffValue extends CMUtilDiffValue
{

    //  VARS
    private Integer m_value;
    /**
     * The bundle is loaded only the first time a value of -1 is shown, and the result is kept.
     */
    private ResourceBundle m_msgs = null;

    /**
     * Constructor: This constructor allows you to pass in a new int value
     *
     * @param val int value of new object
     */
    public CMUtilIntegerDiffValue(int val)
    {
        m_value = new Integer(val);
    }

    /**
     * Check equality by comparing intValue's
     *
     * @param obj - the object to be compared to
     * @return whether this is equal to given object "obj"
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (obj instanceof CMUtilIntegerDiffValue)
        {
            CMUtilIntegerDiffValue val = (CMUtilIntegerDiffValue) obj;
            return (this.intValue() == val.intValue());
        }
        else
            return false;
    }

    /**
     * get value
     *
     * @return (int)m_value
     */
    public int intValue()
    {
        return m_value.intValue();
    }

    /**
     * Return string for display
     *
     *
     * @return The String value
     */
    public String toString()
    {
        // -1 means the value does not exist
        if (m_value.intValue() == -1)
        {
            // The bundle uses the default locale at the time of the first display, not at
            // construction.
            if (m_msgs == null)
                m_msgs = ResourceBundle.getBundle(CMUMsg.class.getName(),
                        Locale.getDefault());
            return m_msgs.getString("1003");
        }
        else
            return m_value.toString();
    }

}
