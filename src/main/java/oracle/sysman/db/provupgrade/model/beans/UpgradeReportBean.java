package oracle.sysman.db.provupgrade.model.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * The class <b> UpgradeReportBean </b> Holds the information
 * about Upgrade result
 * 
 */
public class UpgradeReportBean
{
	/* The report name . */
	private String				reportName;

	/* The description. */
	private String				description;

	/* The score. */
	private String				score;
	/* The Status. */
	private String				status;

	/* The execution id. */
	private String				exeuctionID;

	/* The instance name. */
	private String				instanceName;

	/* The target count. */
	private String				targetCount;
	
	/* The target names. */
	private String				targetNames;

	/** The attachments information **/
	private List<String[]>		attachInfo	= new ArrayList<String[]>();

	private String				owner;

	private String				startTime;

	// Standard setters and getters for above fields

	/**
	 * @param reportName
	 *          the reportName to set
	 */
	public void setReportName(String reportName)
	{
		this.reportName = reportName;
	}

	/**
	 * @return the reportName
	 */
	public String getReportName()
	{
		return reportName;
	}

	/**
	 * @param description
	 *          the description to set
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param score
	 *          the score to set
	 */
	public void setScore(String score)
	{
		this.score = score;
	}

	/**
	 * @return the score
	 */
	public String getScore()
	{
		return score;
	}
	
	/**
	 * @param status
	 *          the status to set
	 */
	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * @return the status
	 */
	public String getStatus()
	{
		return status;
	}


	/**
	 * @param exeuctionID
	 *          the exeuctionID to set
	 */
	public void setExeuctionID(String exeuctionID)
	{
		this.exeuctionID = exeuctionID;
	}

	/**
	 * @return the exeuctionID
	 */
	public String getExeuctionID()
	{
		return exeuctionID;
	}

	/**
	 * @param instanceName
	 *          the instanceName to set
	 */
	public void setInstanceName(String instanceName)
	{
		this.instanceName = instanceName;
	}

	/**
	 * @return the instanceName
	 */
	public String getInstanceName()
	{
		return instanceName;
	}


	/**
	 * @param attachInfo
	 *          the attachInfo to set
	 */
	public void setAttachInfo(List<String[]> attachInfo)
	{
		this.attachInfo = attachInfo;
	}

	/**
	 * @return the attachInfo
	 */
	public List<String[]> getAttachInfo()
	{
		return attachInfo;
	}

	
	/**
	 * @param targetCount
	 *          the targetCount to set
	 */
	public void setTargetCount(String targetCount)
	{
		this.targetCount = targetCount;
	}

	/**
	 * @return the targetCount
	 */
	public String getTargetCount()
	{
		return targetCount;
	}
	/**
	 * @param owner
	 *          the owner to set
	 */
	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	/**
	 * @return the owner
	 */
	public String getOwner()
	{
		return owner;
	}
	/**
	 * @param startTime
	 *          the startTime to set
	 */
	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime()
	{
		return startTime;
	}

	public void setTargetNames(String targetNames) {
		this.targetNames = targetNames;
	}

	public String getTargetNames() {
		return targetNames;
	}


}
