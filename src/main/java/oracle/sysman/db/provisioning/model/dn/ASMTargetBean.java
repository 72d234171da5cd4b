/*
 * ASM target bean with no state of its own; both constructors defer to the base-class setup.
 */
package oracle.sysman.db.provisioning.model.dn;

/**
 * To represent an ASM target.
 */
public class ASMTargetBean extends BaseTargetBean
{
	public ASMTargetBean(String targetName, String targetType, String hostName)
	{
		super(targetName, targetType, hostName);
	}

	public ASMTargetBean(BaseTargetBean target)
	{
		super(target);
	}
}
