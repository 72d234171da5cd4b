/*
 * Holds the list of users authorized for database patching, loaded through
 * DBPatchingAuthorizationService. initializeData sets showDBPatching from a version check and then
 * loads either the full list or an empty one. filterRecords reloads the list using the user-name
 * filter. Both methods wrap any exception in an INFO-type EMSystemException. filterRecords reads
 * the flag set by initializeData or the setter, so while it is false, filtering yields an empty
 * list.
 */
package oracle.sysman.db.dv.model.dbopauth.dbpatching;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.dv.model.dbopauth.dbpatching.service.DBPatchingAuthorizationService;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class DBPatchingAuthorizationListModel extends DVListBaseModel
{

	private List<DBPatchingAuthorizationModel> dbPatchingAuthorizationList;

	private String userNameSearchFilter = null;

	private boolean showDBPatching = false;

	public void initializeData() {
		super.initializeData();
		try{

		EMConnection conn = this.getEMConnection();
		// Databases older than 11.2.0.1.0 get an empty list instead of a service query.
		showDBPatching = conn.isVersionEqualOrHigher("11.2.0.1.0");
		if(isShowDBPatching())
			dbPatchingAuthorizationList = DBPatchingAuthorizationService.getAuthorizationList(conn);
		else
			dbPatchingAuthorizationList = new ArrayList<>();	
			
		}
		catch (Exception ex) {
			// The exception's message is used for both the localized message and its detail text.
			LocalizedMessage lMsg = new LocalizedMessage(ex.getMessage());
			throw new EMSystemException(MessageType.INFO, lMsg, lMsg, ex);
		}
	}

	public void filterRecords() {
		try
		{

			// The criteria map has a single user entry, holding the search filter.
			Map filterCriteria = new HashMap();

			String userSearchFilter = getUserNameSearchFilter();

			// Only a null filter is replaced by %. An empty string is passed to the service
			// unchanged.
			if (userSearchFilter == null)
				userSearchFilter = "%";

			filterCriteria.put("user", userSearchFilter);

			

			if(isShowDBPatching())
				dbPatchingAuthorizationList = DBPatchingAuthorizationService.getFilteredAuthorizationList(this.getEMConnection(), filterCriteria);
			else
				dbPatchingAuthorizationList = new ArrayList<>();		
			

		}
		catch (Exception ex) {
			LocalizedMessage lMsg = new LocalizedMessage(ex.getMessage());
			throw new EMSystemException(MessageType.INFO, lMsg, lMsg, ex);
		}
	}

	public void setUserNameSearchFilter(String userNameSearchFilter)
	{
		this.userNameSearchFilter = userNameSearchFilter;
	}

	public String getUserNameSearchFilter()
	{
		return userNameSearchFilter;
	}


	public void setDbPatchingAuthorizationList(List dbPatchingAuthorizationList)
	{
		this.dbPatchingAuthorizationList = dbPatchingAuthorizationList;
	}

	/**
	 * This returns the stored list itself, which each initializeData or filterRecords call
	 * replaces with a new list.
	 */
	public List getDbPatchingAuthorizationList()
	{
		return dbPatchingAuthorizationList;
	}
	
	public void setShowDBPatching(boolean showDBPatching)
	{
		this.showDBPatching = showDBPatching;
	}

	public boolean isShowDBPatching()
	{
		return showDBPatching;
	}

	
	
}
