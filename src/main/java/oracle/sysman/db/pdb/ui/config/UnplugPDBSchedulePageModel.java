package oracle.sysman.db.pdb.ui.config;

import java.text.MessageFormat;

import oracle.sysman.emo.db.pdb.config.PDBUnplugBean;

public class UnplugPDBSchedulePageModel extends UnplugPDBPageModel
{

    /**
     * Proposes a default procedure name made from the current epoch time in seconds, for example
     * "_1700000000", formatted into the PDBU_DP_NAME pattern.
     */
    public UnplugPDBSchedulePageModel()
    {
        PDBUnplugBean bean = getUnplugPDBDataBean().getPDBUnplugBean();

        String dpName = null;

        dpName = MessageFormat.format(getUnplugPDBDataBean().getConfigBundle().getString("PDBU_DP_NAME"),
                "_" + System.currentTimeMillis() / 1000L);

        // A name the user already entered is kept when the page model is rebuilt; only a null or
        // blank name is replaced.
        if (bean.getDeplProcName() == null || bean.getDeplProcName().trim().equals(""))
        {
            bean.setDeplProcName(dpName);
        }

    }

    /*
     * This function is called to load data from repository and models
     */
    public void read() throws Exception
    {
        // no data is necessary for this page
    }

    /*
     * This function is called to persist data into repository and models
     */
    public void write() throws Exception
    {
        
    }

    /*
     * This function is called when user clicks "Next" button on the page. It validates the page
     * and throws an exception with the error message if validation fails.
     */
    public String onNext() throws Exception
    {
        doLocalValidation();
        return null;
    }

    /* This function is called when user clicks "Prev" button on the page. */
    public void onPrev() throws Exception
    {

    }

    public void doLocalValidation() throws Exception
    { 
        PDBUnplugBean bean = getUnplugPDBDataBean().getPDBUnplugBean();
        // A name made only of spaces is treated as missing.
        if (bean.getDeplProcName() == null || bean.getDeplProcName().trim().equals(""))
        {
            throw new Exception(getUnplugPDBDataBean().getConfigBundle().getString("SPECIFY_DP_NAME"));
        }

    }
  
    public String getValidationCacheKey()
    {
        return "empdbuSchedule";          
    }

}
