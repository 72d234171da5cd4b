package oracle.sysman.emo.adm.storage.controlfile;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * ControlfilesTableUI is the table UI data source for the control file images
 * in the Control Files page.
 *
 */ 
public class ControlfilesTableUI extends SimpleTableUIDataSource
{

	/**
	 * Adds nothing to the base table UI; it only ties it to a ControlfilesTableDS.
	 */
	ControlfilesTableUI ( ControlfilesTableDS controlfilesDS ) 
	{
		super ( controlfilesDS );
	}

}
