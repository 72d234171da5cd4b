package oracle.sysman.db.provcommon.model.provisioningflow.bean;

import java.text.MessageFormat;

/**
 * Provisioning-flow-message.
 */
public class ProvisioningFlowMessage {

	/**
	 * The Enum MESSAGE_TYPE.
	 */
	public static enum MESSAGE_TYPE {

		/** The warning. */
		WARNING, /** The error. */
		ERROR, /** The info. */
		INFO
	};

	/**
	 * Message-Text.
	 */
	private String m_errorMessage;

	/**
	 * Message-Code.
	 */
	private String m_errorCode;

	/**
	 * Message-Type.
	 */
	private MESSAGE_TYPE m_messageType;

	/*
	 * The component-id indicates the component (state or attribute in the
	 * current context) to which the error/warning is associated.
	 */
	private String m_componentId = null;

	/*
	 * Index is used for dynamic components and is used to identify the component
	 * on the UI.
	 */
	private int index = -1;

	/**
	 * The Constructor.
	 * 
	 * @param errorCode    the error nls code
	 * @param errorMessage the error message
	 * @param messageType  the messageType
	 */
	public ProvisioningFlowMessage(String errorCode, String errorMessage, MESSAGE_TYPE messageType) {
		m_errorCode = errorCode;
		m_errorMessage = errorMessage;
		m_messageType = messageType;
	}

	/**
	 * Returns the message text.
	 * 
	 * @return the message text
	 */
	public String getErrorMessage() {
		return m_errorMessage;
	}

	/**
	 * Returns the message code.
	 * 
	 * @return the message code
	 */
	public String getErrorCode() {
		return m_errorCode;
	}

	/**
	 * getMessageType.
	 * 
	 * @return MESSAGE_TYPE instance
	 */
	public MESSAGE_TYPE getMessageType() {
		return m_messageType;
	}

	/**
	 * Sets the component id.
	 * 
	 * @param componentId the component id
	 */
	public void setComponentId(String componentId) {
		this.m_componentId = componentId;
	}

	/**
	 * Gets the component id.
	 * 
	 * @return the component id
	 */
	public String getComponentId() {
		// Only formats when an index has been set. The formatted id replaces the template, so
		// later calls or setIndex no longer change it.
		if (m_componentId != null && m_componentId.contains("{0}") && isAppliedToDynamicComponent()) {
			// Index is turned into a string so that MessageFormat does not apply number grouping;
			// with index 3, "row{0}" becomes "row3".
			this.m_componentId = MessageFormat.format(this.m_componentId, index + "");
		}
		return m_componentId;
	}

	/**
	 * Checks if is applied to dynamic component.
	 * 
	 * @return true, if is applied to dynamic component
	 */
	public boolean isAppliedToDynamicComponent() {
		// -1 is the unset default, so index 0 and above count as dynamic.
		return index > -1;
	}

	/**
	 * Gets the index.
	 * 
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets the index.
	 * 
	 * @param index the new index
	 */
	public void setIndex(int index) {
		this.index = index;
	}

}
