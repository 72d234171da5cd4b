package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI source for the table of the users this user may connect as (proxy for), starting at the
 * first row.
 */
public class ProxyForUsersTableUI extends SimpleTableUIDataSource
{
	public ProxyForUsersTableUI(ProxyForUsersTableDS ds)
	{
		super(ds);
		this.indexOfFirstVisibleRow = 0;
	}
}
