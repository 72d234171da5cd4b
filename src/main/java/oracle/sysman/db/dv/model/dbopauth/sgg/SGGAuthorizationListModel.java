/*
 * Loads and filters the list of database accounts holding DV stream and GoldenGate authorizations.
 * initializeData reads the database version once to set two capability flags, then fills the list
 * from SGGAuthorizationService. filterRecords refetches the list with the user-name filter. When
 * isShowSGGAuth() is false, both methods store an empty list instead of calling the service. Each
 * method catches any failure and rethrows it as an EMSystemException of type INFO that carries the
 * original exception's message.
 */
package oracle.sysman.db.dv.model.dbopauth.sgg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.dv.model.dbopauth.sgg.service.SGGAuthorizationService;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class SGGAuthorizationListModel  extends DVListBaseModel
{
    /**
     * Each load or filter replaces this list wholesale rather than updating it in place.
     */
    private List<SGGAuthorizationModel> ssgAuthorizationList;
    private String userNameSearchFilter     = null;
    private boolean showGoldenGate          = false;
    private boolean allowCreate             = false;

    public SGGAuthorizationListModel()
    {
    }


    public void initializeData()
    {
        super.initializeData();
        try {
            EMConnection conn = getEMConnection();

            //Disable support for Golden gate and streams database less than 11.2.0.1
            allowCreate = conn.isVersionEqualOrHigher("11.2.0.1.0");

           // Show Golden gate attributes only if the Database is 11.2.0.3 or higher
           showGoldenGate = conn.isVersionEqualOrHigher("11.2.0.3.0");

           if (isShowSGGAuth())
           {
                ssgAuthorizationList = SGGAuthorizationService.getSGGAuthorizationList(conn);
           }
           else
           {
               // An empty list lets the view iterate without a null check when authorizations are
               // hidden.
               ssgAuthorizationList = new ArrayList<SGGAuthorizationModel>();
           }
        } catch (Exception e) {
            // Any failure here, including the version lookup, is wrapped the same way, with one
            // message object passed as both message arguments.
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }
    }


    public void filterRecords()
    {
        try {
            Map filterCriteria = new HashMap();
            String userSearchFilter = getUserNameSearchFilter();
            // A null filter becomes "%", so the criteria map always holds a "user" entry.
            if (userSearchFilter == null)
                userSearchFilter = "%";

            filterCriteria.put("user",userSearchFilter);


            // This uses the same condition as initializeData, so filtering cannot return rows
            // while loading is suppressed.
            if (isShowSGGAuth())
               ssgAuthorizationList = SGGAuthorizationService.getFilteredSGGAuthorizationList(getEMConnection(), filterCriteria);
            else
                ssgAuthorizationList = new ArrayList<SGGAuthorizationModel>();
        } catch (Exception e) {
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }
    }


    public void setSsgAuthorizationList(List<SGGAuthorizationModel> ssgAuthorizationList)
    {
        this.ssgAuthorizationList = ssgAuthorizationList;
    }

    public List<SGGAuthorizationModel> getSsgAuthorizationList()
    {
        return ssgAuthorizationList;
    }
    public void setUserNameSearchFilter(String userNameSearchFilter)
    {
        this.userNameSearchFilter = userNameSearchFilter;
    }

    public String getUserNameSearchFilter()
    {
        return userNameSearchFilter;
    }

    public void setShowGoldenGate(boolean showGoldenGate)
    {
        this.showGoldenGate = showGoldenGate;
    }

    public boolean isShowGoldenGate()
    {
        return showGoldenGate;
    }

    public void setAllowCreate(boolean allowCreate)
    {
        this.allowCreate = allowCreate;
    }

    public boolean isAllowCreate()
    {
        return allowCreate;
    }
}
