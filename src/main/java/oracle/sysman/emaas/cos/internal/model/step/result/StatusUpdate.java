package oracle.sysman.emaas.cos.internal.model.step.result;

import java.util.Date;

import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;

/**
 * The definition of a Status Update message for a step execution.
 */
public interface StatusUpdate {
	/**
	 * Returns the tenant id associated with the step execution that status update relates to
	 * @return tenant id
	 */
	public String getTenantId();

	/**
	 * Returns the date the status update instance was sent
	 * @return sent time
	 */
	public Date getSentTime();

    /**
     * Returns the object info of the status update
     * @return object info
     */
    public Message.ObjectInfo getObjectInfo();
}
