package oracle.sysman.db.dv.model.dbopauth.ilm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * The <code>ILMAuthListModel</code> presents the model for lifecycle management authorization list page to the view layer.
 */

public class ILMAuthListModel extends DVListBaseModel
{
     /*
     * String for capturing user filter for lifecycle management authorization list page
     */
    private String granteeSearchFilter = null;

     /*
     * List to contain the listing of name of lifecycle authorized users
     */
    private List<ILMAuthModel> ILMAuthList = null;

    /**
     * Default Constructor for ILMAuthListModel
     */
    public ILMAuthListModel()
    {
    }

    /**
     * sets the ILMAuthList
     *
     * @param ILMList : list of authorized users
     */
    public void setILMAuthList(List<ILMAuthModel> ILMList)
    {
        this.ILMAuthList = ILMList;
    }

    /**
     * get the ILMAuthList
     *
     * @return ILMAuthList
     */
    public List<ILMAuthModel> getILMAuthList()
    {
        return ILMAuthList;
    }
    
    /**
     * sets the String for capturing user filter
     */
    public void setGranteeSearchFilter(String granteeSearchFilter) {
       this.granteeSearchFilter = granteeSearchFilter;
    }

    /**
     * gets the String for capturing user filter
     * @return user filter string
     */
    public String getGranteeSearchFilter()
    {
        return granteeSearchFilter;
    }
    
    /**
     * Initialize model data
     */
    @Override
    public void initializeData()
    {
        try
        {
            // Replaces the whole list on each call. Any failure is wrapped as an informational
            // EMSystemException that carries the original cause.
            ILMAuthList = ILMAuthService.getILMAuthList(getEMConnection());
        }
        catch (Exception e)
        {
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }
    } //end of initializeData


    /**
     * restrict records to those matching search text
     */
    public void filterRecords()
    {
        try 
        {
            Map filterCriteria = new HashMap();
            String granteeSearchFilter = getGranteeSearchFilter();
            // Only null is widened to "%"; an empty or other value is passed on as typed.
            if(granteeSearchFilter == null ) 
                granteeSearchFilter = "%";

            // The filter is stored under the "grantee" key, so the service must read that same
            // key.
            filterCriteria.put("grantee", granteeSearchFilter);
            this.ILMAuthList = ILMAuthService.getFilteredILMList(getEMConnection(), filterCriteria);
        }
        catch(Exception e) 
        {
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }
     }

} //end of class ILMAuthListModel
