/*
 * Fetches a workflow submission through a caller-supplied command and turns it into a resolved
 * submission message, served from one lazily created instance per class loader. The get path runs
 * through load, which fetches payload details, resolves them with a resolver built on first use
 * from two command beans, copies the slice name onto the result and runs put as a null guard. No
 * result is kept between calls, so every get issues a fresh fetch through the command.
 */
package oracle.sysman.emaas.cos.service.common.cache;

import java.io.File;
import java.io.IOException;

import oracle.sysman.emInternalSDK.emaas.cos.commands.entity.GetEntityTagsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.library.resources.workflow.GetWorkflowCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.submission.GetWorkflowSubmissionCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.constants.PathConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionPayloadDetails;
import oracle.sysman.emaas.cos.service.common.WorkflowSubmissionMessageResolver;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WorkflowSubmissionCache {

    private static final Logger LOG = LogManager.getLogger(WorkflowSubmissionCache.class);

    private WorkflowSubmissionMessageResolver workflowSubmissionMessageResolver;

    /**
     * Declared volatile so the double-checked locking in getWorkflowSubmissionCacheSingleton
     * cannot publish a partly constructed instance to another thread.
     */
    private static volatile WorkflowSubmissionCache workflowSubmissionCacheSingleton;

    private static final String EXTENSION = ".json";

    private File cacheDirectory;

    private final String parentCacheDirPath;

    /**
     * Private, so getWorkflowSubmissionCacheSingleton is the only place an instance is created. It
     * reads the parent directory setting once, from provider-common.properties on this class's
     * resource path.
     */
    private WorkflowSubmissionCache() {
        PropertiesSource ps = PropertiesSource.fromResource(this.getClass(), "provider-common.properties");
        parentCacheDirPath = ps.getValue(PathConstants.WORKFLOW_SUBMISSION_CACHE_PARENT_DIRECTORY_PROPERTY);
    }

    /**
     * Uses double-checked locking. The unsynchronized first check keeps later calls lock-free. The
     * second check, inside the class lock, stops two threads that both saw null from each building
     * an instance.
     */
    public static WorkflowSubmissionCache getWorkflowSubmissionCacheSingleton() {
        if (workflowSubmissionCacheSingleton == null) {
            synchronized (WorkflowSubmissionCache.class) {
                if (workflowSubmissionCacheSingleton == null) {
                    workflowSubmissionCacheSingleton = new WorkflowSubmissionCache();
                }
            }
        }
        return workflowSubmissionCacheSingleton;
    }

    /**
     * Acts only as a guard and stores nothing. When both arguments are non-null it returns at
     * once. Otherwise it logs and throws IllegalArgumentException, so a null id with a valid
     * message fails just as a null message does.
     */
    public void put(String submissionId, WorkflowSubmissionMessage workflowSubmissionMessage)
            throws IOException, IllegalArgumentException {
        if (workflowSubmissionMessage != null && submissionId != null) {
            return;
        }
        LOG.error("Null value found in caching workflow submission: submission id:{}, workflowSubmissionMessage:{}",
                submissionId, workflowSubmissionMessage);
        throw new IllegalArgumentException("Null value found in caching workflow submission: submission id:" + submissionId);
    }

    /**
     * Same as the four-argument overload with skipEntityLicenseCheck set to false, so the entity
     * license check is not skipped.
     */
    public WorkflowSubmissionMessage get(String submissionId, String tenantId, final GetWorkflowSubmissionCommand getWorkflowSubmissionCommand)
            throws IllegalArgumentException, IOException, ServiceException {
        return get(submissionId, tenantId, getWorkflowSubmissionCommand, false);
    }

    /**
     * Wraps load with before and after log lines. Any exception from fetching, resolving or the
     * null guard reaches the caller unchanged.
     */
    public WorkflowSubmissionMessage get(String submissionId, String tenantId, final GetWorkflowSubmissionCommand getWorkflowSubmissionCommand,
            boolean skipEntityLicenseCheck) throws IllegalArgumentException, IOException, ServiceException {

        LOG.info("WorkflowSubmission is  getting fetched with submissionId:" + submissionId);
        WorkflowSubmissionMessage workflowSubmissionMessage = null;
        workflowSubmissionMessage = load(submissionId, tenantId, getWorkflowSubmissionCommand, skipEntityLicenseCheck);
        LOG.info("WorkflowSubmission is fetched with submissionId:" + submissionId);
        return workflowSubmissionMessage;
    }

    /**
     * Returns the raw payload details from the command. The resolver, the slice-name copy and the
     * put guard are not applied, unlike get.
     */
    public WorkflowSubmissionPayloadDetails getWfSubmissionPayloadDetails(String submissionId, String tenantId,
            final GetWorkflowSubmissionCommand getWorkflowSubmissionCommand, boolean skipEntityLicenseCheck)
            throws IllegalArgumentException, IOException, ServiceException {

        LOG.info("WorkflowSubmissionPayload is getting fetched with submissionId:" + submissionId);
        WorkflowSubmissionPayloadDetails workflowSubmissionPayloadDetails = null;
        workflowSubmissionPayloadDetails = loadWfSubmissionPayloadDetails(submissionId, tenantId, getWorkflowSubmissionCommand,
                skipEntityLicenseCheck);
        LOG.info("WorkflowSubmission is fetched with submissionId:" + submissionId);
        return workflowSubmissionPayloadDetails;
    }

    /**
     * The order matters. The payload details must be fetched first, because they feed the resolver
     * and supply the slice name that is set on the resolved message.
     */
    private WorkflowSubmissionMessage load(String submissionId, String tenantId, GetWorkflowSubmissionCommand getWorkflowSubmissionCommand,
            boolean skipEntityLicenseCheck) throws ServiceException, IOException, IllegalArgumentException {

        // Get workflow submission
        final WorkflowSubmissionPayloadDetails workflowSubmissionPayloadDetails = loadWfSubmissionPayloadDetails(submissionId, tenantId,
                getWorkflowSubmissionCommand, skipEntityLicenseCheck);
        final WorkflowSubmissionMessage workflowSubmissionMessage = getWorkflowSubmissionMessageResolver()
                .getResolvedWorkflowSubmissionMessage(workflowSubmissionPayloadDetails);
        // A null from the resolver becomes a ServiceException with EMPTY_DATA, before the slice
        // name is set on the message.
        if (workflowSubmissionMessage == null) {
            LOG.error("Received workflow submission is null is null");
            throw new ServiceException(ServiceErrorCode.EMPTY_DATA, "Received workflow submission message is null");
        }

        // Carry the slice name over from the payload details to the message
        workflowSubmissionMessage.setSliceName(workflowSubmissionPayloadDetails.getSliceName());

        // Validates the submission id and message; nothing is stored
        put(workflowSubmissionMessage.getId(), workflowSubmissionMessage);
        return workflowSubmissionMessage;

    }

    /**
     * Always passes false as the third argument to the command and forwards the caller's license
     * flag unchanged.
     */
    private WorkflowSubmissionPayloadDetails loadWfSubmissionPayloadDetails(String submissionId, String tenantId,
            GetWorkflowSubmissionCommand getWorkflowSubmissionCommand, boolean skipEntityLicenseCheck)
            throws ServiceException, IOException, IllegalArgumentException {

        return getWorkflowSubmissionCommand.getWorkflowSubmission(submissionId, tenantId, false, skipEntityLicenseCheck);

    }

    /**
     * Builds the resolver on the first call, from the beans named getWorkflowCommandHandler and
     * getEntityTagsCommandHandler in RuntimeEnvironment, and reuses it afterwards.
     * RuntimeEnvironment must already hold those beans when the first get runs.
     */
    private WorkflowSubmissionMessageResolver getWorkflowSubmissionMessageResolver() {
        if (this.workflowSubmissionMessageResolver == null) {
            this.workflowSubmissionMessageResolver = new WorkflowSubmissionMessageResolver(
                    RuntimeEnvironment.getInstance().getBean("getWorkflowCommandHandler", GetWorkflowCommand.class),
                    RuntimeEnvironment.getInstance().getBean("getEntityTagsCommandHandler", GetEntityTagsCommand.class));
        }
        return workflowSubmissionMessageResolver;
    }
}
