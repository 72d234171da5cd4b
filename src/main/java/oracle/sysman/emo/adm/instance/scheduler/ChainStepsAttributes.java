/*
 * Holds a chain's steps as a mutable list of ChainStepAttributes that callers read and change
 * directly through getStepList.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.ArrayList;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 *  Chain Steps attributes
 */
public class ChainStepsAttributes extends ComponentAttributes
{

    /**
     * Set to an empty list by the constructor; setStepList can replace it with another list.
     */
    private ArrayList m_stepList;
    
    public ChainStepsAttributes()
    {
        m_stepList = new ArrayList();
    }
    
	public Object clone()
    {
        ChainStepsAttributes attr = null;

        attr = (ChainStepsAttributes) super.clone();
        // The clone gets its own new list holding a clone of each kept step; a step whose name is
        // exactly the empty string is left out, while a step with a null name is kept.
        attr.setStepList(new ArrayList());

        // copy each step except those with an empty name
        for (int i=0; i < m_stepList.size(); i++)
        {
            ChainStepAttributes step = ((ChainStepAttributes)m_stepList.get(i));

            if (!"".equals(step.getChainStepName()))
                attr.getStepList().add(step.clone());
        }
        return attr;
    }
    public ArrayList getStepList()
    {
        return m_stepList;
    }

    public void setStepList(ArrayList list)
    {
        m_stepList = list;
    }

    public void addStep(ChainStepAttributes oneAttr)
    {
        m_stepList.add(oneAttr);
    }

    public void removeAllSteps()
    {
        m_stepList.clear();
    }
}
