/*
 * Handles the progress page for backup-only creation. It reuses the parent's execute and cancel
 * logic, hides the cancel control and the cancel warning, and shows two backup-only steps in place
 * of the four standard ones.
 */
package oracle.sysman.db.dg.crt;

import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/*
 * This class works with ProcessPage to take the user
 * through the process of creating the standby,
 * for BACKUP ONLY CREATION MODE.
 */
public class CreateProcBeanBackup extends CreateProcBean
{
    public CreateProcBeanBackup(ResourceBundle rb, PageInfo pageinfo, 
                           CreateConfigBean bean)
    {
       super(rb, pageinfo, bean);
       
       // Called after the parent constructor, so the cancel control is off from the start for this
       // mode.
       setShowCancel(false);
    }     
    
    public String getDescription()
    {
        return StandbyUtil.getMessage("CREATE_PROC_DESC_BU_ONLY", m_DGBundle);
    }

    public String getLongDescription()
    {
        return StandbyUtil.getMessage("CREATE_PROC_LONG_DESC_EXISTING", m_DGBundle);
    }
    
    /**
     * Gives a fixed list of two labels; unlike the parent, the add-site flag does not change them.
     */
    protected String[] initSteps()
    {
        String[] steps = new String[2];
        steps[0] = m_DGBundle.getString("CREATE_PROC_STEP1_BU_ONLY");
        steps[1] = m_DGBundle.getString("CREATE_PROC_STEP2_BU_ONLY");
        return steps;
    }
    
    public boolean getShowCancelWarn()
    { 
        return false;
    }
    
}
