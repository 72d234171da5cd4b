/*
 * Handles the progress page for creation from existing data. It keeps the parent's execute, hides
 * the cancel control and warning, and shows two steps. The first step still switches between the
 * add-site and create labels.
 */
package oracle.sysman.db.dg.crt;

import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/*
 * This class works with ProcessPage to take the user
 * through the process of creating the standby,
 * for EXISTING DATA MODE.
 */
public class CreateProcBeanExisting extends CreateProcBean
{
    public CreateProcBeanExisting(ResourceBundle rb, PageInfo pageinfo, 
                           CreateConfigBean bean)
    {
       super(rb, pageinfo, bean);
       
       // The cancel control is hidden as soon as the bean is built, so this mode offers no cancel
       // button.
       setShowCancel(false);
    }     
    
    public String getDescription()
    {
        return StandbyUtil.getMessage("CREATE_PROC_DESC_EXSISTING", m_DGBundle);
    }

    public String getLongDescription()
    {
        return StandbyUtil.getMessage("CREATE_PROC_LONG_DESC_EXISTING", m_DGBundle);
    }
    
    protected String[] initSteps()
    {
        String[] steps = new String[2];
        // As in the parent, an add-site flow gets the "ADD" first-step label and any other flow
        // gets "CREATE".
        if(createBean.isAddSite())
        {
            steps[0] = m_DGBundle.getString("CREATE_PROC_STEP1_ADD");  
        }
        else
        {
            steps[0] = m_DGBundle.getString("CREATE_PROC_STEP1_CREATE");
        }
        // The second step uses the existing-data label in place of the parent's remaining three
        // steps.
        steps[1] = m_DGBundle.getString("CREATE_PROC_STEP2_EXISTING");
        return steps;
    }
    
    public boolean getShowCancelWarn()
    { 
        return false;
    }
}
