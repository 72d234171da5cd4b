/*
 * Wraps another TargetSelectorTarget and forwards target name and GUID reads and writes to it
 * instead of using the inherited state.
 */
package oracle.sysman.ha.gds.ui;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

public class GdsHostTargetSelectorTarget extends TargetSelectorTarget
{
    private TargetSelectorTarget m_target;
    
    /**
     * Leaves the wrapped target null, so every accessor on an instance built this way throws
     * NullPointerException.
     */
    public GdsHostTargetSelectorTarget()
    {
    
    }
    
    public GdsHostTargetSelectorTarget(TargetSelectorTarget target)
    {
        m_target = target;
    }
    
    public String getTargetName()
    {
        return m_target.getTargetName();
    }
    
    public void setTargetname(String name)
    {
        m_target.setTargetName(name);
    }
    
    public void setTargetName(String name)
    {
        m_target.setTargetName(name);
    }
    
    public String getTargetGUID()
    {
        return m_target.getTargetGUID();
    }
    
    public void setTargetGUID(String guid)
    {
        m_target.setTargetGUID(guid);
    }
    
}
