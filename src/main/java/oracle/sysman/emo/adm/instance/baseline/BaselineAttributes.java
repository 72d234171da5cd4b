package oracle.sysman.emo.adm.instance.baseline;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Baseline Attributes.
 */
public class BaselineAttributes extends Attributes
{
    /**
     * The name is a default that applies until setBaselineName is called; getBaselineName returns
     * it as it stands.
     */
    private String m_baselineName = "AWR_1147903973720";
    private int    m_MWSize       = 4;

    /**
     * Returns the baseline name.
     */
    public String getBaselineName()
    { return m_baselineName; }

    /**
     * Sets the baseline name.
     */
    public void setBaselineName(String baselineName)
    { m_baselineName = baselineName; }

    /**
     * Returns the moving window size.
     */
    public int getMWSize()
    { return m_MWSize; }

    /**
     * Sets the moving window size.
     */
    public void setMWSize(int MWSize)
    { m_MWSize = MWSize; }

    /**
     * Clones this object.
     */
    public Object clone()
    {
        BaselineAttributes obj = null;
        obj = (BaselineAttributes)super.clone();
        obj.m_baselineName = m_baselineName;
        // The copy is made after super.clone(), so the clone carries this object's name and window
        // size.
        obj.m_MWSize = m_MWSize;
        return obj;
    }
}
