/*
 * Holds the data for one database instance: its name, id, open mode text, status, and open-mode
 * status. Each constructor sets a different subset of fields and leaves the rest null. The three
 * richer constructors also log their values at debug level. The remaining methods read and write
 * the fields directly.
 */
package oracle.sysman.emo.db.pdb;

import oracle.sysman.db.util.logging.Log4jLogger;

public class Instance
{
	private String instanceName = null;
	private String instanceId = null;
	private String instanceOpenMode = null;
	/**
	 * The statuses are Integer objects, not ints, so they stay null when a constructor or caller
	 * does not set them.
	 */
	private Integer instanceStatus;
	private Integer instanceOpenModeStatus;

	private static final Log4jLogger s_log = Log4jLogger.getInstance(Instance.class);

	/**
	 * Leaves every field null, to be filled in through the setters.
	 */
	public Instance(){}

	public Instance(String instanceName, Integer instanceStatus){

		this.instanceName = instanceName;
		this.instanceStatus = instanceStatus;

	}

	/**
	 * The second String here is the open mode, while in the four-argument String constructor it is
	 * the id. Swapping the two constructors silently stores the values in the wrong fields.
	 */
	public Instance(String instanceName, String instanceOpenMode, Integer instanceStatus)
	{
		this.instanceName = instanceName;
		this.instanceOpenMode = instanceOpenMode;
		this.instanceStatus = instanceStatus;
		s_log.debug(String.format("Initialised Instance with name %s, status %s and mode %s:", instanceName, instanceStatus, instanceOpenMode));
	}
	
	/**
	 * The arguments run name, id, open mode, then status.
	 */
	public Instance(String instanceName, String instanceId, String instanceOpenMode, Integer instanceStatus)
	{
		this.instanceName = instanceName;
		this.instanceId = instanceId;
		this.instanceOpenMode = instanceOpenMode;
		this.instanceStatus = instanceStatus;
		s_log.debug(String.format("Initialised Instance with id %s, name %s, status %s and mode %s:", instanceId, instanceName, instanceStatus, instanceOpenMode));
	}

	/**
	 * The only constructor that sets the open-mode status, passed as the last Integer after the
	 * instance status.
	 */
	public Instance(String instanceName, String instanceOpenMode, Integer instanceStatus, Integer instanceOpenModeStatus)
	{
		this.instanceName = instanceName;
		this.instanceOpenMode = instanceOpenMode;
		this.instanceStatus = instanceStatus;
		this.instanceOpenModeStatus = instanceOpenModeStatus;
		s_log.debug(String.format("Initialised Instance with name %s, mode %s, status %s and mode status %s:", instanceName, instanceOpenMode, instanceStatus, instanceOpenModeStatus));
	}

	public void setInstanceName(String instanceName){

		this.instanceName = instanceName;
	}

	public String getInstanceName(){

		return this.instanceName;
	}

	public void setInstanceId(String instanceId){

		this.instanceId = instanceId;
	}

	public String getInstanceId(){

		return this.instanceId;
	}

	public void setInstanceOpenMode(String instanceOpenMode){

		this.instanceOpenMode = instanceOpenMode;
	}

	public String getInstanceOpenMode(){

		return this.instanceOpenMode;
	}

	public void setInstanceStatus(Integer instanceStatus){

		this.instanceStatus = instanceStatus;
	}

	public Integer getInstanceStatus(){
		return this.instanceStatus;
	}

	public void setInstanceOpenModeStatus(Integer instanceOpenModeStatus){

		this.instanceOpenModeStatus = instanceOpenModeStatus;
	}

	public Integer getInstanceOpenModeStatus(){

		return this.instanceOpenModeStatus;
	}
}
