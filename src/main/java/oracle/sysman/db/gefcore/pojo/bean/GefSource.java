/*
 * Collects one source entry: identifiers, target name, type and version, credential and display
 * names, two integer status codes, creation and update dates, a host name and a URL, plus a list
 * of GefSourceProp entries. The scalar fields are stored values with no checks. The property list
 * is the one piece of shared state. It starts empty, can be replaced wholesale by the full
 * constructor or setSourceProperties, is handed out as the live object by getSourceProperties, and
 * grows through addSourceProperties, so all four act on the same list.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.util.ArrayList;
import java.util.Date;

public class GefSource
{
  private String     analyticId         = null;
  private String     sourceId           = null;
  private String     target_guid        = null;
  private String     target_name        = null;
  private String     target_type        = null;
  private String     targetVersion      = null;
  private String     memberOfGuid       = null;
  private String     eminfo             = null;
  private String     gefCredentialName  = null;
  private String     emId               = null;
  private String     sourceDisplayName  = null;
  /**
   * Both status and etlStatus default to 0 rather than null, so an unset value cannot be told
   * apart from a stored 0.
   */
  private int        status             = 0;
  private int        etlStatus          = 0;
  /**
   * The caller's Date objects are stored as given. Because Date is mutable, changing such an
   * object after handing it in also changes what the getter returns.
   */
  private Date       creationDate       = null;
  private Date       lastUpdateDate     = null;
  private String     hostName           = null;
  private String     emdUrl             = null;
  
  
  /**
   * Starts as an empty list, so addSourceProperties works on a bean built with the no-argument
   * constructor without any further setup.
   */
  private ArrayList<GefSourceProp> sourceProperties = new ArrayList<GefSourceProp>();
  
  public GefSource()
  {

  }

  /**
   * Takes eighteen values by position and keeps the given list object in place of the default
   * empty one. Passing null here leaves sourceProperties null, and a later addSourceProperties
   * call then throws NullPointerException.
   */
  public GefSource(String analyticId, String sourceId, String target_guid, String target_name, 
                   String target_type, String targetVersion, String memberOfGuid, String eminfo, 
                   String gefCredentialName, String emId, String sourceDisplayName, int status, 
                   int etlStatus, Date creationDate, Date lastUpdateDate, String hostName, String emdUrl,
                   ArrayList<GefSourceProp> sourceProperties)
  {
    this.analyticId	            = analyticId;
    this.sourceId		= sourceId;
    this.target_guid            = target_guid;
    this.target_name            = target_name;
    this.target_type            = target_type;
    this.targetVersion          = targetVersion;
    this.memberOfGuid           = memberOfGuid;
    this.eminfo                 = eminfo;
    this.gefCredentialName	= gefCredentialName;
    this.emId		        = emId;
    this.sourceDisplayName      = sourceDisplayName;
    this.status                 = status;
    this.etlStatus              = etlStatus;
    this.creationDate           = creationDate;
    this.lastUpdateDate         = lastUpdateDate;
    this.hostName               = hostName;
    this.emdUrl                 = emdUrl;
    
    this.sourceProperties       = sourceProperties;         
  }

  public void     setAnalyticId(String analyticId)
	{
		this.analyticId = analyticId;
	}

	public String   getAnalyticId()
	{
		return analyticId;
	}

	public void     setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}

	public String   getSourceId()
	{
		return sourceId;
	}

	public void     setTarget_guid(String target_guid)
	{
		this.target_guid = target_guid;
	}

	public String   getTarget_guid()
	{
		return target_guid;
	}

	public void     setTarget_name(String target_name)
	{
		this.target_name = target_name;
	}

	public String   getTarget_name()
	{
		return target_name;
	}

	public void     setTarget_type(String target_type)
	{
		this.target_type = target_type;
	}

	public String   getTarget_type()
	{
		return target_type;
	}

	public void     setTargetVersion(String targetVersion)
	{
		this.targetVersion = targetVersion;
	}

	public String   getTargetVersion()
	{
		return targetVersion;
	}

	public void     setMemberOfGuid(String memberOfGuid)
	{
		this.memberOfGuid = memberOfGuid;
	}

	public String   getMemberOfGuid()
	{
		return memberOfGuid;
	}

	public void     setEminfo(String eminfo)
	{
		this.eminfo = eminfo;
	}

	public String   getEminfo()
	{
		return eminfo;
	}

	public void     setGefCredentialName(String gefCredentialName)
	{
		this.gefCredentialName = gefCredentialName;
	}

	public String   getGefCredentialName()
	{
		return gefCredentialName;
	}

	public void     setEmId(String emId)
	{
		this.emId = emId;
	}

	public String   getEmId()
	{
		return emId;
	}

	public void     setSourceDisplayName(String sourceDisplayName)
	{
		this.sourceDisplayName = sourceDisplayName;
	}

	public String   getSourceDisplayName()
	{
		return sourceDisplayName;
	}

	public void     setStatus(int status)
	{
		this.status = status;
	}

	public int      getStatus()
	{
		return status;
	}

	public void     setEtlStatus(int etlStatus)
	{
		this.etlStatus = etlStatus;
	}

	public int      getEtlStatus()
	{
		return etlStatus;
	}

	public void     setCreationDate(Date creationDate)
	{
		this.creationDate = creationDate;
	}

	public Date     getCreationDate()
	{
		return creationDate;
	}

	public void     setLastUpdateDate(Date lastUpdateDate)
	{
		this.lastUpdateDate = lastUpdateDate;
	}

	public Date     getLastUpdateDate()
	{
		return lastUpdateDate;
	}

  public void     setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public String   getHostName()
	{
		return hostName;
	}

  public void     setEmdUrl(String emdUrl)
	{
		this.emdUrl = emdUrl;
	}

	public String   getEmdUrl()
	{
		return emdUrl;
	}

  /**
   * Replaces the list reference itself. A list obtained earlier from getSourceProperties is no
   * longer linked to this bean, and null has the same effect as it does in the full constructor.
   */
  public void     setSourceProperties(ArrayList<GefSourceProp> sourceProperties)
	{
		this.sourceProperties = sourceProperties;
	}

  /**
   * Returns the internal list itself, so a caller that adds or removes entries changes this bean
   * directly.
   */
  public ArrayList<GefSourceProp>   getSourceProperties()
  {
    return sourceProperties;
  }

  /**
   * Appends to whichever list is currently held. As with any ArrayList, insertion order is kept,
   * and duplicates and null entries are accepted.
   */
  public void     addSourceProperties(GefSourceProp sourceProp)
	{
		sourceProperties.add(sourceProp);
	}
  

}
