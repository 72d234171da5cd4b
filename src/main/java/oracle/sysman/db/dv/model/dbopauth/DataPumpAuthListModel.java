/*
 * Backs a list view of Data Pump authorizations, holding the rows, a user-name filter and whether
 * the database version supports the Data Pump network role. initializeData loads every
 * authorization and filterRecords reloads them by user pattern, both through DataPumpAuthService.
 * Each leaves an empty list when isShowDataPumpAuth() is false and wraps any failure in an
 * EMSystemException of type INFO that carries the exception's message.
 */
package oracle.sysman.db.dv.model.dbopauth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class DataPumpAuthListModel extends DVListBaseModel
{

    /**
     * Set by initializeData from a 12.1.0.0.0-or-higher version check, the same threshold
     * DataPumpAuthModel applies before granting or revoking DV_DATAPUMP_NETWORK_LINK.
     */
    private boolean dvNetworkRoleSupported = false;

    private List<DataPumpAuthModel> dataPumpAuthList;

    private String userNameSearchFilter = null;

    @Override
    public void initializeData()
    {
        try
        {
            EMConnection conn = getEMConnection();
            // The version flag is set before the visibility check, so it is filled in even when
            // the list stays empty.
            setDvNetworkRoleSupported(conn.isVersionEqualOrHigher("12.1.0.0.0"));
            if(isShowDataPumpAuth())
            {
                dataPumpAuthList = DataPumpAuthService.getDataPumpAuthList(getEMConnection());
            } else
            {
                dataPumpAuthList  = new ArrayList<DataPumpAuthModel>();
            }
        } catch(Exception e)
        {
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }
    }

    public void filterRecords()
    {
        try
        {
            Map filterCriteria = new HashMap();

            // Without a user filter, match all users.
            String userSearchFilter = getUserNameSearchFilter();
            // Only null becomes "%"; an empty string is passed through unchanged under the "user"
            // key.
            if(userSearchFilter == null)
            {
                userSearchFilter = "%";
            }
            filterCriteria.put("user", userSearchFilter);

            if(isShowDataPumpAuth())
            {
                dataPumpAuthList = DataPumpAuthService.getFilteredDataPumpAuthList(getEMConnection(), filterCriteria);
            } else
            {
                dataPumpAuthList  = new ArrayList<DataPumpAuthModel>();
            }
        } catch(Exception e)
        {
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }
    }

    public void setDataPumpAuthList(List<DataPumpAuthModel> dataPumpAuthList)
    {
        this.dataPumpAuthList = dataPumpAuthList;
    }

    public List<DataPumpAuthModel> getDataPumpAuthList()
    {
        return dataPumpAuthList;
    }

    public void setUserNameSearchFilter(String userNameSearchFilter)
    {
        this.userNameSearchFilter = userNameSearchFilter;
    }

    public String getUserNameSearchFilter()
    {
        return userNameSearchFilter;
    }

    public void setDvNetworkRoleSupported(boolean dvNetworkRoleSupported)
    {
        this.dvNetworkRoleSupported = dvNetworkRoleSupported;
    }

    public boolean isDvNetworkRoleSupported()
    {
        return dvNetworkRoleSupported;
    }
    
}
