/*
 * A BaseTargetBean subtype that adds no state and only forwards constructor arguments.
 */
package oracle.sysman.db.provupgrade.model.beans;

public class AsmTargetBean extends BaseTargetBean
{

	public AsmTargetBean(String targetName, String targetType, String hostName)
	{
		super(targetName, targetType, hostName);
	}

}
