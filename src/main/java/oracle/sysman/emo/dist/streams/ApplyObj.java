package oracle.sysman.emo.dist.streams;

/**
 * Plain holder for an apply's name and the queue it reads from; every field starts null until set.
 */
public class ApplyObj {
	private String applyName = null;
	private String queueName = null;
	private String queueOwner = null;
	/**
	 * New instances start flagged as new; only setNew clears the flag, nothing in this class does.
	 */
	private boolean isNew = true;

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean val) {
		isNew = val;
	}

	/**
	 * Get Apply name
	 * 
	 * @return
	 */
	public String getApplyName() {
		return applyName;
	}

	/**
	 * Set the Apply Name
	 * 
	 * @param name
	 */
	public void setApplyName(String name) {
		applyName = name;
	}

	/**
	 * Get the name of the queue from which the apply is receiving messages
	 * 
	 * @return
	 */
	public String getQueueName() {
		return queueName;
	}

	/**
	 * Set the name of the queue from which the apply is receiving messages
	 * 
	 * @param qname
	 */
	public void setQueueName(String qname) {

		queueName = qname;
	}

	/**
	 * Returns the Owner of the queue
	 * 
	 * @return
	 */
	public String getQueueOwner() {
		return queueOwner;
	}

	/**
	 * Sets the Queue Owner
	 * 
	 * @param owner
	 */
	public void setQueueOwner(String owner) {

		queueOwner = owner;
	}
}
