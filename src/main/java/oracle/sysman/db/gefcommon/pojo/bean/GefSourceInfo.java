/*
 * Describes one source by target GUID, name, type and emId along with its own GefProperties list,
 * readable only through getters.
 */
package oracle.sysman.db.gefcommon.pojo.bean;

import java.util.ArrayList;

public class GefSourceInfo {
	public GefSourceInfo() {		
	}
	
	private String targetGuid          = null;
	private String targetName          = null;
	private String targetType          = null;
	private String emId                = null;	
	/**
	 * This empty list survives only the no-arg constructor; the full constructor replaces it with
	 * the caller's reference, which may be null, and getSourceProperties returns that same list,
	 * so edits on either side are shared.
	 */
	private ArrayList<GefProperties> sourceProperties = new ArrayList<GefProperties>();
	public GefSourceInfo(String targetGuid
			            ,String targetName
			            ,String targetType
			            ,String emId
			            ,ArrayList<GefProperties> sourceProperties) {
		this.targetGuid = targetGuid;
		this.targetName = targetName;
		this.targetType = targetType;
		this.emId = emId;		
		this.sourceProperties = sourceProperties;
	}
	
	public String getTargetGuid()
	{
		return this.targetGuid;
	}	
	
	public String getTargetName()
	{
		return this.targetName;
	}		
	
	public String getTargetType()
	{
		return this.targetType;
	}		

	public String getEmId()
	{
		return this.emId;
	}
	
	
		
	public ArrayList<GefProperties> getSourceProperties()
	{
		return this.sourceProperties;
	}	
}
