package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI source for the table of the users who may connect as this user (its proxy users), starting
 * at the first row.
 */
public class ProxyUsersTableUI extends SimpleTableUIDataSource
{
	public ProxyUsersTableUI(ProxyUsersTableDS ds)
	{
		super(ds);
		this.indexOfFirstVisibleRow = 0;
	}
}
