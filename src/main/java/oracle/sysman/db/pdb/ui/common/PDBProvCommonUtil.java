package oracle.sysman.db.pdb.ui.common;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is a utility class that wraps various objects used commonly by PDB ProvUI
 * PDB JSF beans can call methods provided by this class to access commonly used ProvUI objects
 *
 */
public final class PDBProvCommonUtil
{
    private PDBProvCommonUtil()
    {
    }

    // logger
    private static Logger logger = Logger.getLogger(PDBProvCommonUtil.class);

    /**
     * Returns HTTPServletRequest object from the current FacesContext
     *
     * @return HTTPServletRequest
     */
    public static HttpServletRequest getRequest()
    {
        // Valid only during a JSF request; outside one there is no current FacesContext.
        FacesContext context = FacesContext.getCurrentInstance();
        return (HttpServletRequest) context.getExternalContext().getRequest();
    }
    
    /**
     * This method is used to add an information message to the current instance of FacesContext
     * 
     * @param componentId Id of the component for which message is being registered
     * @param infoSummaryMsg Summary part of the information message
     * @param infoMsgDesc Detail part of the information message
     */
    public static void addInfoMessage(String componentId, String infoSummaryMsg, String infoMsgDesc)
    {
        // No severity is set, so the FacesMessage default applies, which is info level.
        FacesMessage fm = new FacesMessage();
        fm.setDetail(infoMsgDesc);
        fm.setSummary(infoSummaryMsg);

        //  If component id is not null or empty, add the message against the component,
        //  otherwise, add a global message
        if (componentId != null && !componentId.equals(""))
        {    
            FacesContext.getCurrentInstance().addMessage(componentId, fm);
        }
        else
        {
            FacesContext.getCurrentInstance().addMessage(null, fm);
        }
    }
    
    /**
     * This method is used to add an error message to the current instance of FacesContext
     * 
     * @param componentId Id of the component for which message is being registered
     * @param errSummaryMsg Summary part of the error message
     * @param errMsgDesc Detail part of the error message
     */    
    public static void addErrorMessage(String componentId, String errSummaryMsg, String errMsgDesc)
    {
        FacesMessage fm = new FacesMessage();
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        fm.setDetail(errMsgDesc);
        fm.setSummary(errSummaryMsg);

        //  If component id is not null or empty, add the message against the component,
        //  otherwise, add a global message
        if (componentId != null && !componentId.equals(""))
        {    
            FacesContext.getCurrentInstance().addMessage(componentId, fm);
        }
        else
        {
            FacesContext.getCurrentInstance().addMessage(null, fm);
        }
    }
}
