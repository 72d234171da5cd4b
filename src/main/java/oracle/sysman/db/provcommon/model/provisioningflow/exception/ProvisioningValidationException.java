package oracle.sysman.db.provcommon.model.provisioningflow.exception;

import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;

/**
 * Provisioning-Validation-Exception.
 */
public class ProvisioningValidationException extends Exception {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 2L;

	/** The message list. */
	private transient List<ProvisioningFlowMessage> m_messageList = null;

	/**
	 * Instantiates a new provisioning validation exception.
	 * 
	 * @param messageList the message list
	 */
	public ProvisioningValidationException(List<ProvisioningFlowMessage> messageList) {
		// The list is transient, so it is lost when the exception is serialized and getMessageList
		// returns null afterwards. It is kept by reference, not copied.
		this.m_messageList = messageList;
	}

	/**
	 * Gets the message list.
	 * 
	 * @return the message list
	 */
	public List<ProvisioningFlowMessage> getMessageList() {
		return m_messageList;
	}
}
