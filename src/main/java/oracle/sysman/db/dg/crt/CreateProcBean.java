/*
 * Drives the progress page that creates a standby: it supplies the page texts, the step labels and
 * the cancel behaviour. The work itself runs in execute, which calls createBean.addConfig once and
 * then marks processing done. Any Exception or Throwable is turned into an error message for the
 * page instead. A noCancel flag, set through setNoCancel, blocks cancellation and switches the
 * cancel tip from an info to a warning.
 */
package oracle.sysman.db.dg.crt;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dg.ProcessBean;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/*
 * This class works with ProcessPage to take the user
 * through the process of creating the standby.
 */
public class CreateProcBean extends ProcessBean
{
    protected CreateConfigBean createBean; 
    /**
     * Starts false; once setNoCancel is called nothing in this class resets it, so cancellation
     * stays blocked for this bean.
     */
    protected boolean noCancel;
  
    /**
     * Constructor.  
     * @param rb ResourceBundle
     * @param pageinfo PageInfo
     * @param bean CreateConfigBean
     */                      
    public CreateProcBean(ResourceBundle rb, PageInfo pageinfo, CreateConfigBean bean)
    {
       super(rb, pageinfo);
       createBean = bean;
    }             

    /******************ProcesssPage methods********************/

    public String getDestination()
    {
        return "/console/database/dataguard/create";
    }

    public String getPageName()
    {
        return "createNewPage";
    }

    public String getHeader()
    {
        return m_DGBundle.getString("CREATE_PROC_TITLE");
    }   
                                     
    public String getTitle()
    {
        HttpServletRequest request = m_pageInfo.getServletRequest();
        return StandbyUtil.formatOEMTitle(request, getHeader());
    }

    public String getDescription()
    {
        return m_DGBundle.getString("CREATE_PROC_DESC");
    }

    public String getLongDescription()
    {
        return m_DGBundle.getString("CREATE_PROC_LONG_DESC");
    }
    
    /**
     * Builds four step labels. Only the first label depends on the bean: an add-site flow gets the
     * "ADD" text and anything else gets the "CREATE" text.
     */
    protected String[] initSteps()
    {
        String[] steps = new String[4];
        if(createBean.isAddSite())
        {
            steps[0] = m_DGBundle.getString("CREATE_PROC_STEP1_ADD");  
        }
        else
        {
            steps[0] = m_DGBundle.getString("CREATE_PROC_STEP1_CREATE");
        }
        steps[1] = m_DGBundle.getString("CREATE_PROC_STEP2");
        steps[2] = m_DGBundle.getString("CREATE_PROC_STEP3"); 
        steps[3] = m_DGBundle.getString("CREATE_PROC_STEP4"); 
        return steps;
    }

    public void setNoCancel()
    {
        noCancel = true;
    }

    public void cancelProcessing()
    {
        // While noCancel is set, a cancel request is ignored and the parent's cancel logic never
        // runs.
        if (noCancel)
            return;
        super.cancelProcessing();
    }
    
    public boolean getShowCancelWarn()
    { 
        return true;
    }

    public String getCancelWarn()
    {
        // The tip text follows the same flag that blocks cancelling.
        if (noCancel)
            return m_DGBundle.getString("CREATE_PROC_NO_CANCEL_TIP");
        else
            return m_DGBundle.getString("CREATE_PROC_CANCEL_TIP");
    }
    
    public String getCancelWarnType()
    {
        // The type is "warning" when cancel is blocked and "info" otherwise, matching the tip that
        // getCancelWarn picks.
        if (noCancel)
            return "warning";
        else
            return "info";
    }
        
    protected void execute()
    {
        try
        {
            // All of the creation work happens inside this one call; any failure leaves processing
            // not done.
            createBean.addConfig();
        }
        catch (Exception e)
        {
            String msg = e.getMessage();
            // Some exceptions carry no message, so the full stack trace is captured as the error
            // text so the page still has something to show.
            if (msg == null)
            {
                StringWriter stack = new StringWriter(1000);
                e.printStackTrace(new PrintWriter(stack));
                msg = stack.toString();
            }
            if (StandbyUtil.logger.isInfoEnabled())
                StandbyUtil.logger.info("CreateProcBean.execute(): " +msg);
            setError(msg);
            return;
        }
        catch (Throwable e)
        {
            // This second catch handles Errors and other Throwables that the Exception block does
            // not, and reports them in the same way.
            String msg = e.getMessage();
            if (msg == null)
            {
                StringWriter stack = new StringWriter(1000);
                e.printStackTrace(new PrintWriter(stack));
                msg = stack.toString();
            }
            if (StandbyUtil.logger.isInfoEnabled())
                StandbyUtil.logger.info("CreateProcBean.execute(): " +msg);
            setError(msg);
            return;
        }
        
        // Reached only when addConfig returned normally; both catch blocks return before this
        // line.
        setProcessingDone();
    }  
}
