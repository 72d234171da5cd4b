/*
 * Gives a chain's steps the admin-object interface without holding any step data itself: current
 * and original attributes are read from and written to the step attributes inside the parent
 * Chain's current and original ChainAttributes. Every method here that works on attributes casts
 * the parent admin object to Chain, so it must be one. setCurrentAndOriginal makes sure both sides
 * hold a ChainStepsAttributes before the getters are relied on. Loading goes through a lazily
 * created ChainStepsInitializer, SQL through a lazily created ChainStepsSQLGenerator, and validate
 * checks the current step list for half-filled steps.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.ChainsMsg;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * ad model Chain steps class
 */
public class ChainSteps extends ComponentDBObject
{
    /**
     * Created on the first getSQLGenerator call and reused after that.
     */
    private ChainStepsSQLGenerator m_SQLGenerator = null;
    /**
     * Created on the first getStepsInitializer call and reused after that.
     */
    private ChainStepsInitializer m_initializer = null;


    public ComponentAttributes getCurrentAttributes()
    {
        Chain chain = (Chain) getParentAdminObject();
        return ((ChainAttributes) chain.getCurrentAttributes()).getStepAttrs();
    }

    public ComponentAttributes getOriginalAttributes()
    {
        Chain chain = (Chain) getParentAdminObject();
        return ((ChainAttributes) chain.getOriginalAttributes()).getStepAttrs();
    }

    /**
     * obj must be a ChainStepsAttributes, or the cast throws ClassCastException; it replaces the
     * step attributes of the parent chain's current attributes.
     */
    public void setCurrentAttributes(ComponentAttributes obj)
    {
        Chain chain = (Chain) getParentAdminObject();
        ((ChainAttributes) chain.getCurrentAttributes()).setStepAttrs((ChainStepsAttributes)obj);
    }

    public void setOriginalAttributes(ComponentAttributes obj)
    {
        Chain chain = (Chain) getParentAdminObject();
        ((ChainAttributes) chain.getOriginalAttributes()).setStepAttrs((ChainStepsAttributes) obj);
    }

    /**
     * Each admin obj has a subclass initializer to fill out its attributes.
     * @return Initializer
     */
    public EMObjectInitializer getInitializer()
    {
        Chain chain = (Chain) getParentAdminObject();
        int iniType = chain.getInitializationType();
        // Only initialization type 0 loads steps through the initializer; for any other type the
        // caller gets null.
        if (iniType == 0)
        {
            return getStepsInitializer();
        }
        else
        {
            return (null);
        }
    }

    public ChainStepsInitializer getStepsInitializer()
    {
        if (m_initializer == null)
        {
            m_initializer = new ChainStepsInitializer();
        }
        return(m_initializer);
    }

    protected void setCurrentAndOriginal()
    {
        Chain chain = (Chain) getParentAdminObject();
        ChainAttributes curChainAttr = (ChainAttributes) chain.getCurrentAttributes();

        // A new empty ChainStepsAttributes is set only where none exists, so steps already on
        // either side are kept.
        if (curChainAttr.getStepAttrs() == null)
        {
            curChainAttr.setStepAttrs(new ChainStepsAttributes());
        }

        ChainAttributes oriChainAttr = (ChainAttributes) chain.getOriginalAttributes();
        if (oriChainAttr.getStepAttrs() == null)
        {
            oriChainAttr.setStepAttrs(new ChainStepsAttributes());
        }
    }

    public EMObjectSQLGenerator getSQLGenerator()
    {
        if (m_SQLGenerator == null)
        {
            m_SQLGenerator = new ChainStepsSQLGenerator();
        }
        return m_SQLGenerator;
    }
    
      /**
     * validate all steps. A step should have both name and object.
     *
     * @param errors Hashtable containing validation error info
     */
    public void validate(Hashtable errors)
    {
        Chain chain = (Chain) getParentAdminObject();
        List stepList = ((ChainAttributes) chain.getCurrentAttributes()).getStepAttrs().getStepList();
        
        int size = stepList.size();
        
        ResourceBundle rb = ResourceBundle.getBundle(ChainsMsg.class.getName(), chain.getLocale());        

        // Steps are checked by zero-based list position; a step with neither name nor object
        // passes, and a step with only one of them gets an error keyed to the form field of the
        // missing part.
        for (int i=0; i<size; i++) {
            ChainStepAttributes step = (ChainStepAttributes)stepList.get(i);

            if (step.getChainStepName()!=null && 
                !step.getChainStepName().equals("") && 
                (step.getObjectName()==null || 
                 step.getObjectName().equals(""))) {
 
                MessageFormat msgFormat = new MessageFormat(rb.getString("STEP_OBJECT_ERR"));
                Object args[] = {step.getChainStepName()};
                // For example, the step at index 1 named A with no object adds key
                // 'stepsTable:stepObject:1' with the STEP_OBJECT_ERR text formatted with A; errors
                // must not be null.
                errors.put("stepsTable:stepObject:"+i, msgFormat.format(args));                
            }
            if (step.getObjectName()!=null && 
                !step.getObjectName().equals("") && 
                (step.getChainStepName()==null || 
                 step.getChainStepName().equals(""))) {
 
                MessageFormat msgFormat = new MessageFormat(rb.getString("STEP_NAME_ERR"));
                Object args[] = {step.getObjectName()};
                errors.put("stepsTable:stepName:"+i, msgFormat.format(args));                
            }
        }

    }     

}
