/*
 * Holds a disk group name and the repair option for a check, which defaults to NOREPAIR.
 */
package oracle.sysman.emo.adm.osm;

import oracle.sysman.emSDK.admObj.Attributes;

public class CheckDGAttributes extends Attributes
{
	// disk group name

	public String dgName = null;
	public String repairOption = "NOREPAIR";

}
