package oracle.sysman.emo.dist.streams;

/**
 * Plain holder for a capture process and its queue; isNew starts true until setNew changes it.
 */
public class CaptureObj
{
	private String captureName = null;
	private String queueName = null;
	private String queueOwner = null;
	private boolean isNew = true;
	/**
	 * @return the isNew
	 */
	public boolean isNew()
	{
		return isNew;
	}
	/**
	 * @param val the isNew to set
	 */
	public void setNew(boolean val)
	{
		this.isNew = val;
	}
	/**
	 * @return the captureName
	 */
	public String getCaptureName()
	{
		return captureName;
	}
	/**
	 * @param captureName the captureName to set
	 */
	public void setCaptureName(String captureName)
	{
		this.captureName = captureName;
	}
	/**
	 * @return the queueName
	 */
	public String getQueueName()
	{
		return queueName;
	}
	/**
	 * @param queueName the queueName to set
	 */
	public void setQueueName(String queueName)
	{
		this.queueName = queueName;
	}
	/**
	 * @return the queueOwner
	 */
	public String getQueueOwner()
	{
		return queueOwner;
	}
	/**
	 * @param queueOwner the queueOwner to set
	 */
	public void setQueueOwner(String queueOwner)
	{
		this.queueOwner = queueOwner;
	}
	
	
}
