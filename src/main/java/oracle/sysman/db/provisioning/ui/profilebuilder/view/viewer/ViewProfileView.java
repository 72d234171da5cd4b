package oracle.sysman.db.provisioning.ui.profilebuilder.view.viewer;

import java.io.IOException;
import java.io.OutputStream;

import javax.faces.context.FacesContext;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.viewer.ViewProfileState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ViewProfileView
{
	private final Logger logger=Logger.getLogger(ViewProfileView.class);
	
	/**
     * Writes the profile content of the page flow state to the given stream.
     *
     * @param context
     * @param out
     * @throws IOException
     */
    public void downloadFile(FacesContext context, OutputStream out) throws IOException
    {
    	// With no faces context nothing is written and no message is raised.
    	if(context!=null)
    	{
    		// The state is read from the page flow scope on each download, so it must have been
    		// stored there under view_profile_state first.
    		ViewProfileState state=(ViewProfileState)AdfUtil.evaluateExpression("#{pageFlowScope.view_profile_state}", ViewProfileState.class);
    		String errMsg=null;
    		try
    		{
    			//State knows how to download the content
    			state.writeFile(out);
    		}catch(Exception e){
    			logger.severe("Unexpected error. "+e.getMessage(),e);
    			// The failure is logged and shown as a page error instead of being rethrown, so
    			// whatever was already written to the stream stays as sent.
    			errMsg=(e.getMessage()!=null)?e.getMessage():e.toString();
    		}
    		
    		if(errMsg!=null)
    		{
    			DbProvCommonUIUtil.addErrorMessage(null, errMsg, errMsg);
    		}
    	}
    }
}
