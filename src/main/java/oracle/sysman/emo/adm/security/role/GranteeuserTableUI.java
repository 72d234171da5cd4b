package oracle.sysman.emo.adm.security.role;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI data source for the table of users a role is granted to.
 */
public class GranteeuserTableUI 
    extends SimpleTableUIDataSource
{

    /**
     * Paging starts at the first row.
     */
    GranteeuserTableUI( GranteeuserTableDS rolesDS)
    {
        super ( rolesDS);
        indexOfFirstVisibleRow = 0;
    }
}
