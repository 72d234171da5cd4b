/*
 * Holds one association between a source and a destination target, each described by a GUID,
 * target name, target type and global name; StrAssocList.populate copies all eight values into one
 * table row.
 */
package oracle.sysman.emo.dist.streams;

/**
 * Each field starts null and each setter stores its argument unchanged, so a getter returns null
 * until its setter has run.
 */
public class StrAssocObj implements Cloneable
{
	private String srcGuid;
	private String srcTargetName;
	private String srcTargetType;
	private String srcGlobalName;
	private String destTargetName;
	private String destTargetType;
	private String destGuid;
	private String destGlobalName;

	public String getSrcGuid() { return srcGuid; }
	public void setSrcGuid(String s) { srcGuid = s; }

	public String getSrcGlobalName() { return srcGlobalName; }
	public void setSrcGlobalName(String s) { srcGlobalName = s; }

	public String getSrcTargetName() { return srcTargetName; }
	public void setSrcTargetName(String s) { srcTargetName = s; }

	public String getSrcTargetType() { return srcTargetType; }
	public void setSrcTargetType(String s) { srcTargetType = s; }

	public String getDestGuid() { return destGuid; }
	public void setDestGuid(String s) { destGuid = s; }

	public String getDestGlobalName() { return destGlobalName; }
	public void setDestGlobalName(String s) { destGlobalName = s; }

	public String getDestTargetName() { return destTargetName; }
	public void setDestTargetName(String s) { destTargetName = s; }

	public String getDestTargetType() { return destTargetType; }
	public void setDestTargetType(String s) { destTargetType = s; }
}
