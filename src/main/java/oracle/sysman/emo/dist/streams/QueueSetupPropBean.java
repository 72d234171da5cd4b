/*
 * A mutable holder for the values needed to set up a propagation from a queue: the source queue
 * name, propagation name, destination database link and queue, positive and negative rule set
 * names, and a queue-to-queue flag. Every field starts as null or false and is returned as it was
 * set; only the queue-to-queue accessors also write a debug log entry when debug logging is on.
 */
package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;

public class QueueSetupPropBean {

	private String queueName = null;
	private String propName = null;
	private String destDBLink = null;
	private String destQueueName = null;
	private String posRuleSet = null;
	private String negRuleSet = null;
	/**
	 * Stays false until setQueue2queueProp is called.
	 */
	private boolean queue2queueProp = false;
	
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	
	public String getPropName()
	{
		return propName;
	}

	public void setPropName(String propName)
	{
		this.propName = propName;
	}

	public String getDestDBLink()
	{
		return destDBLink;
	}

	public void setDestDBLink(String destDBLink)
	{
		this.destDBLink = destDBLink;
	}

	public String getDestQueueName()
	{
		return destQueueName;
	}

	public void setDestQueueName(String destQueueName)
	{
		this.destQueueName = destQueueName;
	}

	public String getPosRuleSet()
	{
		return posRuleSet;
	}

	public void setPosRuleSet(String posRuleSet)
	{
		this.posRuleSet = posRuleSet;
	}

	public String getNegRuleSet()
	{
		return negRuleSet;
	}

	public void setNegRuleSet(String negRuleSet)
	{
		this.negRuleSet = negRuleSet;
	}

	public String getQueueName()
	{
		return queueName;
	}

	public void setQueueName(String queueName)
	{
		this.queueName = queueName;
	}

  public void setQueue2queueProp(boolean queue2queueProp)
  {
  	// The isDebugEnabled check skips building the message string when debug logging is off.
  	if (s_log.isDebugEnabled()) {
  		s_log.debug("+++++ ##### Setting QueueSetupPropBean:setQueue2queueProp() ===> " + queue2queueProp);
		}
    this.queue2queueProp = queue2queueProp;
  }
  
	public boolean isQueue2queueProp() {
		if (s_log.isDebugEnabled()) {
			s_log.debug("+++++ #####Getting QueueSetupPropBean:isQueue2queueProp() =====> " + queue2queueProp);
		}
  	return queue2queueProp;
  }

}
