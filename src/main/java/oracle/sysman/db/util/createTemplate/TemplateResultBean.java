package oracle.sysman.db.util.createTemplate;

import java.util.HashMap;

import oracle.sysman.db.util.config.CustomResultsBase;

public class TemplateResultBean extends CustomResultsBase
{
    @Override
    public void prepareData(HashMap<String,String> context){

        super.prepareData(context);
    }

    @Override
    public String getHeader()
    {
        return(getBundle().getString("TEMPLATE_JOB_HEADER"));
    }

    @Override
    public String getGeneralInstructions()
    {
        String instr=null;

        // getStatus must not be null; only "Succeeded" and "Failed" add a specific instruction
        // before the base text.
        if(getStatus().equals("Succeeded"))
        {
            instr = getBundle().getString("TEMPLATE_JOB_SUCCESS_INSTR");
        }
        else if(getStatus().equals("Failed"))
        {
            instr = getBundle().getString("TEMPLATE_JOB_FAILED_INSTR");
            // The failure text is a format string filled with the target name then the target
            // type.
            instr = String.format(instr,getTargetName(),getTargetType());
        }
        if (instr != null)
        {
            instr = instr+" "+super.getGeneralInstructions();
        }
        else
        {
            instr = super.getGeneralInstructions();
        }

        return instr;
    }

    @Override
    public boolean isShowResultsInclude(){
        // The context must hold a non-null "type"; a "Structure" template, in any case, hides the
        // results include, and once cleared the flag stays false.
        String type = (String)m_context.get("type");
        if(type.trim().equalsIgnoreCase("Structure"))
        {
            m_isShowResultsInclude = false;
        }
        return m_isShowResultsInclude;
    }

    @Override
    public String getLeft1Label(){
        return("");
    }

    @Override
    public String getLeft1Value(){
        return("");
    }

    @Override
    public String getLeft2Label(){
        return("");
    }

    @Override
    public String getLeft2Value(){
        return("");
    }

    /**
     * Only the third left slot is shown, carrying the job status; the other slots return empty
     * strings.
     */
    @Override
    public String getLeft3Label(){
        return(getBundle().getString("STATUS"));
    }

    @Override
    public String getLeft3Value(){
        return(getStatus());
    }

    @Override
    public String getRight1Label(){
        return("");
    }

    @Override
    public String getRight1Value(){
        return("");
    }

    @Override
    public String getRight2Label(){
        return("");
    }

    @Override
    public String getRight2Value(){
        return("");
    }

    @Override
    public String getRight3Label(){
        return("");
    }

    @Override
    public String getRight3Value(){
        return("");
    }

    @Override
    public String getResourceBundleName()
    {
        return "oracle.sysman.db.config.ui.DbConfigUiMsg";
    }
}
