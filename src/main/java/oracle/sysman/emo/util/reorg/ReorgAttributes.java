/*
 * Adds a reorgType field, default "S", to Attributes, with clone returning this subtype.
 */
package oracle.sysman.emo.util.reorg;

import oracle.sysman.emSDK.admObj.Attributes;

public class ReorgAttributes extends Attributes
{
	public String reorgType = "S";

	@Override
	public Object clone()
	{
		ReorgAttributes obj = null;
		obj = (ReorgAttributes) super.clone();
		return obj;
	}
}
