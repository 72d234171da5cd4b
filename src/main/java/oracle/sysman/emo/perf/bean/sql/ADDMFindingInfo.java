/*
 * Holds one finding row's name and occurrence count; an instance starts empty from the no-argument
 * constructor and is filled through the setters, then read back by the getters.
 */
package oracle.sysman.emo.perf.bean.sql;

public class ADDMFindingInfo
{
    private String m_findingName;
    private int m_findingCount;
    
    public ADDMFindingInfo()
    {
    }

    public String getFindingName()
    {
        return m_findingName;
    }
    
    public void setFindingName(String findingName)
    {
        m_findingName = findingName;
    }

    public int getFindingCount()
    {
        return m_findingCount;
    }

    public void setFindingCount(int findingCount)
    {
        m_findingCount = findingCount;
    }

}
