/*
 * Holds each field of a library workflow submission as given to the constructor, without checks or
 * copies, and hands each back unchanged through the interface getters. Properties and
 * notifications are stored as raw types, so their element types are not enforced by this class.
 * tenantId and userId satisfy UserContext.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.List;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.workflow.LibraryWorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.Reference;
import oracle.sysman.emaas.cos.internal.model.workflow.Schedule;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;

public class LibraryWorkflowSubmissionMessageImpl implements LibraryWorkflowSubmissionMessage {
	private final String name;
	private final String version;
	private final Reference workflowLibraryReference;
	private final String rawSubmissionText;
	/**
	 * Raw Map: the constructor accepts any Map while the interface declares Map<String, String>,
	 * so a wrongly typed entry is only noticed where a caller uses it as a String.
	 */
	@SuppressWarnings("rawtypes")
	private final Map workflowProperties;
	private final Schedule schedule;
	private final WorkflowInput workflowInput;
	/**
	 * Raw List: entries are not checked against the Notifications element type the interface
	 * declares.
	 */
	@SuppressWarnings("rawtypes")
	private final List notifications;
	private final String tenantId;
	private final String userId;
	private final boolean uploadToLA;

	/**
	 * Stores every reference as passed, so a caller that later changes the map or list changes
	 * what this message returns.
	 */
	@SuppressWarnings("rawtypes")
	public LibraryWorkflowSubmissionMessageImpl(String name, String version, Reference workflowLibraryReference, String rawSubmissionText, Map workflowProperties, Schedule schedule, WorkflowInput workflowInput, List notifications, String tenantId, String userId, boolean uploadToLA) {
		this.name = name;
		this.version = version;
		this.workflowLibraryReference = workflowLibraryReference;
		this.rawSubmissionText = rawSubmissionText;
		this.workflowProperties = workflowProperties;
		this.schedule = schedule;
		this.workflowInput = workflowInput;
		this.notifications = notifications;
		this.tenantId = tenantId;
		this.userId = userId;
		this.uploadToLA = uploadToLA;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public Reference getWorkflowLibraryReference() {
		return workflowLibraryReference;
	}

	@Override
	public String getRawSubmissionText() {
		return rawSubmissionText;
	}

	@Override
	public Schedule getSchedule() {
		return schedule;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getNotifications() {
		return notifications;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getWorkflowProperties() {
		return workflowProperties;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public String getTenantId() {
		return tenantId;
	}

	@Override
	public WorkflowInput getWorkflowInput() {
		return workflowInput;
	}

	/**
	 * Autoboxes the primitive field, so the result is Boolean.TRUE or Boolean.FALSE and never
	 * null.
	 */
	@Override
	public Boolean isUploadToLA() {
		return uploadToLA;
	}
}
