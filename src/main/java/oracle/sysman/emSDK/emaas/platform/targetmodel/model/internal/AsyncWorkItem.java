package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * One work item per request and entity: requestId and meId form the key, together with tenant_id
 * from the discriminator column.
 */
@Entity
@Table(name = "EMS_ASYNC_WORK_ITEM_1_37")
@IdClass(AsyncWorkItemPK.class)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)

@ApiModel(value = "AsyncWorkItem",
		  description = "@(MODEL_ASYNC_WORK_ITEM)")
public class AsyncWorkItem implements Serializable {
	private static final long serialVersionUID = 0L;
	@Id
	@Column(name="request_id")
	private String requestId;

	@Id
	@Column(name="me_id")
	private String meId;

	/**
	 * The enum fields are stored by name, so renaming an enum constant leaves existing rows with
	 * values that no longer map.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name="me_class")
	private ManageableEntityType.ManageableEntityClass meClass;

	@Column(name="action")
	@Enumerated(EnumType.STRING)
	private WorkItemAction action;

	@Column(name="detail1")
	@Enumerated(EnumType.STRING)
	private WorkItemDetail1 detail1;

	@Column(name="detail2")
	private String detail2;

	@Column(name="detail3")
	private String detail3;

	@Enumerated(EnumType.STRING)
	@Column(name="status")
	private WorkItemStatus status;

	@Column(name="message")
	private String message;

	/**
	 * This is a primitive int, so a new item starts at 0 until it is set.
	 */
	@Column(name="attempt_count")
	private int attemptCount;

	@Column(name="row_created_utc")
	private Timestamp rowCreatedUtc;

	@Column(name="row_updated_utc")
	private Timestamp rowUpdatedUtc;

	/**
	 * A primitive int flag; it is 0 unless set.
	 */
	@Column(name="stop_request")
	private int stopRequest;

	/**
	 * Stored by constant name in the status column, so adding constants is fine but renaming or
	 * removing one affects rows already stored.
	 */
	public enum WorkItemStatus {
		PENDING, COMPLETED, IN_PROGRESS, FAILED, TO_BE_RETRIED,REJECTED
	}

	public enum WorkItemAction {
		DELETE
	}

	public enum WorkItemDetail1 {
		INCLUDE_MEMBERS,EXCLUDE_MEMBERS
	}

	/**
	 * Status messages for work item
	 */
	public enum WorkItemMessage {
	    /**
	     * DELETE_SUCCESS has an empty text; the others are fixed human-readable messages.
	     */
	    ENTITY_NOT_FOUND				("Entity not found"),
	    DELETE_SUCCESS					(""),
		WAITING_TOBE_PICKED				("Waiting for scheduler to be picked"),
	    ENTITY_DISCOVERY_FAILED			("MonitoringServicException : Monitoring discovery service failed"),
	    RELATED_ENTITY_FAILED_TO_DELETE ("Failed to process the request as many related entities could not be deleted"),
	    PARENT_ENTITY_FAILED_TO_DELETE	("Failed to process the request as parent entity could not be deleted"),
		ACTION_IN_PROGRESS				("Action in progress")
		;

	    private String value;

	    public String getValue(){
	        return value;
	    }

	    WorkItemMessage(String msg){
	        this.value = msg;
	    }
	}

	/**
	 * @return the requestId
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * @param requestId
	 *            the requestId to set
	 */
	public void setRequestId(final String requestId) {
		this.requestId = requestId;
	}

	/**
	 * @return the meId
	 */
	public String getMeId() {
		return meId;
	}

	/**
	 * @param meId
	 *            the meId to set
	 */
	public void setMeId(final String meId) {
		this.meId = meId;
	}

	/**
	 * @return the meClass
	 */
	public ManageableEntityType.ManageableEntityClass getMeClass() {
		return meClass;
	}

	/**
	 * @param meClass
	 *            the meClass to set
	 */
	public void setMeClass(final ManageableEntityType.ManageableEntityClass meClass) {
		this.meClass = meClass;
	}

	/**
	 * @return the action
	 */
	public WorkItemAction getAction() {
		return action;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(final WorkItemAction action) {
		this.action = action;
	}

	public WorkItemDetail1 getDetail1() {
		return detail1;
	}

	public void setDetail1(WorkItemDetail1 detail1) {
		this.detail1 = detail1;
	}

	/**
	 * @return the detail2
	 */
	public String getDetail2() {
		return detail2;
	}

	/**
	 * @param detail2
	 *            the detail2 to set
	 */
	public void setDetail2(final String detail2) {
		this.detail2 = detail2;
	}

	/**
	 * @return the detail3
	 */
	public String getDetail3() {
		return detail3;
	}

	/**
	 * @param detail3
	 *            the detail3 to set
	 */
	public void setDetail3(final String detail3) {
		this.detail3 = detail3;
	}

	/**
	 * @return the status
	 */
	public WorkItemStatus getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(final WorkItemStatus status) {
		this.status = status;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(final String message) {
		this.message = message;
	}

	/**
	 * @return the attemptCount
	 */
	public int getAttemptCount() {
		return attemptCount;
	}

	/**
	 * @param attemptCount
	 *            the attemptCount to set
	 */
	public void setAttemptCount(final int attemptCount) {
		this.attemptCount = attemptCount;
	}

	/**
	 * @return the rowCreatedUtc
	 */
	public Timestamp getRowCreatedUtc() {
		return rowCreatedUtc;
	}

	/**
	 * @param rowCreatedUtc
	 *            the rowCreatedUtc to set
	 */
	public void setRowCreatedUtc(final Timestamp rowCreatedUtc) {
		this.rowCreatedUtc = rowCreatedUtc;
	}

	/**
	 * @return the rowUpdatedUtc
	 */
	public Timestamp getRowUpdatedUtc() {
		return rowUpdatedUtc;
	}

	/**
	 * @param rowUpdatedUtc
	 *            the rowUpdatedUtc to set
	 */
	public void setRowUpdatedUtc(final Timestamp rowUpdatedUtc) {
		this.rowUpdatedUtc = rowUpdatedUtc;
	}

	/**
	 * @return the stopRequest
	 */
	public int getStopRequest() {
		return stopRequest;
	}

	/**
	 * @param stopRequest
	 *            the stopRequest to set
	 */
	public void setStopRequest(final int stopRequest) {
		this.stopRequest = stopRequest;
	}
}
