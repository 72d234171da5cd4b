/*
 * Turns a stored workflow submission payload into a WorkflowSubmissionMessage. The raw payload is
 * first classified as library, multi-step or single-step. Single-step and multi-step payloads are
 * parsed directly by their own parsers. A library submission is parsed into a workflow reference
 * plus user input, and then resolved: the referenced workflow and an optional nested one are
 * fetched through GetWorkflowCommand, their definitions parsed, their entity tags gathered and
 * their inputs merged. Every failure while building the message reaches the caller as a
 * ServiceException.
 */
package oracle.sysman.emaas.cos.service.common;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.commands.entity.GetEntityTagsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.library.resources.workflow.GetWorkflowCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.merge.Merger;
import oracle.sysman.emInternalSDK.emaas.cos.common.merge.WorkflowInputMerger;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser.LibraryWorkflowSubmissionParser;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser.MultiStepWorkflowSubmissionParser;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser.ParserUtil;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser.WorkflowSubmissionParser;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emaas.cos.internal.model.workflow.LibraryWorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.Plan;
import oracle.sysman.emaas.cos.internal.model.workflow.Reference;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionPayloadDetails;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.ReferenceImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowDefinitionImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowSubmissionMessageImpl;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONException;

public class WorkflowSubmissionMessageResolver {

    /**
     * Fetches library workflow resources by name, optional version and tenant; it is used only on
     * the library path.
     */
    private final GetWorkflowCommand getWorkflowCommand;

    /**
     * Reads the entity tags of a resource by its me id; it is used only on the library path.
     */
    private final GetEntityTagsCommand getEntityTagsCommand;

    private static final Logger LOG = LogManager.getLogger(WorkflowSubmissionMessageResolver.class);

    public WorkflowSubmissionMessageResolver(final GetWorkflowCommand getWorkflowCommand, final GetEntityTagsCommand getEntityTagsCommand) {
        this.getWorkflowCommand = getWorkflowCommand;
        this.getEntityTagsCommand = getEntityTagsCommand;
    }

    public WorkflowSubmissionMessage getResolvedWorkflowSubmissionMessage(WorkflowSubmissionPayloadDetails workflowSubmissionPayloadDetails) throws ServiceException {

        // Rejects a null argument before any of its getters are called.
        if (workflowSubmissionPayloadDetails == null) {
            throw new ServiceException(String.format("WorkflowSubmissionPayloadDetails is null"));
        }
        LOG.info("Entering method getResolvedWorkflowSubmissionMessage to resolve into WorkflowSubmissionMessage for submission id {}",
                 workflowSubmissionPayloadDetails.getSubmissionId());

        // Classification runs outside the try block, so a JSON parse error arrives as the
        // ServiceException from getWorkflowSubmissionType, carrying the raw payload text rather
        // than the submission id.
        WorkflowSubmissionType submissionType = getWorkflowSubmissionType(workflowSubmissionPayloadDetails.getPayload());
        WorkflowSubmissionMessage workflowSubmissionMessage = null;
        // Any exception from parsing or resolving, including ServiceExceptions thrown inside, is
        // wrapped again with the submission id in the message and the original as cause.
        try {
            if (submissionType == WorkflowSubmissionType.SINGLE_STEP) {
                workflowSubmissionMessage = getSingleStepWorkflowSubmissionMessage(workflowSubmissionPayloadDetails);
            } else if (submissionType == WorkflowSubmissionType.MULTI_STEP) {
                workflowSubmissionMessage = getMultiStepWorkflowSubmissionMessage(workflowSubmissionPayloadDetails);
            } else {
                // A library submission is handled in two steps: parse the reference and user
                // input, then resolve them against the stored workflow definition.
                LibraryWorkflowSubmissionMessage libraryWorkflowSubmissionMessage = getLibraryWorkflowSubmissionMessage(workflowSubmissionPayloadDetails);
                workflowSubmissionMessage = resolveWorkflowSubmissionMessage(workflowSubmissionPayloadDetails, libraryWorkflowSubmissionMessage);
            }
        } catch (Exception ex) {
            LOG.error("Error while parsing workflow with submission id {}", workflowSubmissionPayloadDetails.getSubmissionId());
            throw new ServiceException(String.format("Error while parsing workflow with submission id %s", workflowSubmissionPayloadDetails.getSubmissionId()), ex);
        }

        return workflowSubmissionMessage;

    }

    private WorkflowSubmissionType getWorkflowSubmissionType(String rawSubmission) throws ServiceException {

        try {
            // The library test runs first, so a payload that would pass both tests counts as
            // LIBRARY; a payload passing neither is treated as SINGLE_STEP.
            if (ParserUtil.isLibraryWorkflow(rawSubmission)) {
                return WorkflowSubmissionType.LIBRARY;
            } else if (ParserUtil.isMultiStep(rawSubmission)) {
                return WorkflowSubmissionType.MULTI_STEP;
            }
        } catch (JSONException ex) {
            LOG.error("Exception while parsing {} as JSON Object", rawSubmission);
            throw new ServiceException(String.format("Exception while parsing %s as JSON Object", rawSubmission), ex);
        }
        return WorkflowSubmissionType.SINGLE_STEP;
    }

    private WorkflowSubmissionMessage getSingleStepWorkflowSubmissionMessage(WorkflowSubmissionPayloadDetails workflowSubmissionPayloadDetails) throws Exception {

        // The single-step parser receives every payload detail, including status description and
        // partition info.
        WorkflowSubmissionParser workflowSubmissionParser = new WorkflowSubmissionParser(
                workflowSubmissionPayloadDetails.getSubmissionId(),
                workflowSubmissionPayloadDetails.getPayload(),
                workflowSubmissionPayloadDetails.getTenantId(),
                workflowSubmissionPayloadDetails.getCreatedBy(),
                workflowSubmissionPayloadDetails.getCreationTimeUTC(),
                workflowSubmissionPayloadDetails.getStatusDescription(),
                workflowSubmissionPayloadDetails.getPartitionInfo());

        // The same false flag is passed to all three parsers.
        return workflowSubmissionParser.parse(false);

    }

    private WorkflowSubmissionMessage getMultiStepWorkflowSubmissionMessage(WorkflowSubmissionPayloadDetails workflowSubmissionPayloadDetails) throws Exception {

        // Unlike the single-step parser, this one gets no status description or partition info.
        MultiStepWorkflowSubmissionParser workflowSubmissionParser = new MultiStepWorkflowSubmissionParser(
                workflowSubmissionPayloadDetails.getSubmissionId(),
                workflowSubmissionPayloadDetails.getPayload(),
                workflowSubmissionPayloadDetails.getTenantId(),
                workflowSubmissionPayloadDetails.getCreatedBy(),
                workflowSubmissionPayloadDetails.getCreationTimeUTC());

        return workflowSubmissionParser.parse(false);

    }

    private LibraryWorkflowSubmissionMessage getLibraryWorkflowSubmissionMessage(WorkflowSubmissionPayloadDetails workflowSubmissionPayloadDetails) throws Exception {

        LOG.info("Creating LibraryWorkflowSubmissionParser for user:" + LoginDataStore.getUserName());

        // This parser gets no submission id; getWorkflowSubmissionMessage takes the id, payload,
        // status and partition info from the payload details later.
        LibraryWorkflowSubmissionParser workflowSubmissionParser = new LibraryWorkflowSubmissionParser(
                workflowSubmissionPayloadDetails.getPayload(),
                workflowSubmissionPayloadDetails.getTenantId(),
                workflowSubmissionPayloadDetails.getCreationTimeUTC(),
                workflowSubmissionPayloadDetails.getCreatedBy());

        return workflowSubmissionParser.parse(false);

    }

    private WorkflowSubmissionMessage resolveWorkflowSubmissionMessage(WorkflowSubmissionPayloadDetails workflowSubmissionPayloadDetails,
                                                                       LibraryWorkflowSubmissionMessage libraryWorkflowSubmissionMessage) throws Exception {

        LOG.info("Resolving LibraryWorkflowSubmissionMessage into WorkflowSubmissionMessage for submission id {}",
                 workflowSubmissionPayloadDetails.getSubmissionId());
        // Query parameters for the fetch: "version" is added only when the requested version is
        // non-null and non-empty, otherwise no version parameter is sent.
        MultivaluedMap<String, String> params = new MultivaluedMapImpl();
        Map<String, String> tags = null;
        if (libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getVersion() != null &&
            !libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getVersion().isEmpty()) {

            params.putSingle("version", libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getVersion());
        }
        List<Resource> workflowResources = getWorkflowCommand.getWorkflowSubmission(libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getName(),
                                                                                    params, libraryWorkflowSubmissionMessage.getTenantId());
        // A null or empty result throws here, and the caller wraps it again with the submission
        // id.
        if (CollectionUtils.isEmpty(workflowResources)) {
            LOG.error("Unable to get the workflow details");
            throw new ServiceException("Unable to get the workflow details");
        }
        // The first resource is the referenced workflow itself; only the first two resources in
        // the list are ever read.
        Resource workflowResource = workflowResources.get(0);

        WorkflowDefinition workflowDefinition = ParserUtil.parseMultistepWorkflowDefinitionMessage(workflowResource.getPayload(), false, libraryWorkflowSubmissionMessage.getTenantId());
        // The new reference records the resource's name, the version the submission asked for
        // (possibly null or empty), two null fields and the version the resource actually has. It
        // replaces whatever reference the parsed definition carried.
        Reference reference = new ReferenceImpl(workflowResource.getName(), libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getVersion(), null, null, workflowResource.getVersion());
        workflowDefinition = mergeReferenceToWorkflowDefinition(workflowDefinition, reference);

        // Tags of the main workflow; this may be null, which the nested merge below handles.
        tags = getEntityTagsCommand.getTags(workflowResource.getMeId(), libraryWorkflowSubmissionMessage.getTenantId());

        // A second resource is the nested workflow whose plan and input are merged into the definition
        if (workflowResources.size() > 1) {
            Resource nestedWorkflowResource = workflowResources.get(1);
            WorkflowDefinition nestedWorkflowDefinition = ParserUtil.parseMultistepWorkflowDefinitionMessage(nestedWorkflowResource.getPayload(), false, libraryWorkflowSubmissionMessage.getTenantId());
            Map<String, String> referencedWorkflowTags = getEntityTagsCommand.getTags(nestedWorkflowResource.getMeId(), libraryWorkflowSubmissionMessage.getTenantId());
            // Nested tags are added into the main workflow's map with putAll, so on a shared key
            // the nested value wins: main {env=dev} plus nested {env=prod, team=x} gives
            // {env=prod, team=x}. When the main tags are null, the nested map is used as is.
            if (referencedWorkflowTags != null) {
                if (tags == null) {
                    tags = referencedWorkflowTags;
                } else {
                    tags.putAll(referencedWorkflowTags);
                }
            }
            // The nested workflow's plan replaces the outer plan entirely, while the inputs are
            // unioned with the outer input passed first.
            workflowDefinition = mergePlanNInputToWorkflowDefinition(workflowDefinition, nestedWorkflowDefinition.getPlan(), nestedWorkflowDefinition.getInput());

        }

        return getWorkflowSubmissionMessage(workflowSubmissionPayloadDetails,
                                            libraryWorkflowSubmissionMessage,
                                            workflowDefinition,
                                            tags);

    }

    /**
     * Definitions are rebuilt, not modified: every field is copied except plan, which is swapped,
     * and input, which becomes the union of the existing input and inputToMerge.
     */
    private WorkflowDefinition mergePlanNInputToWorkflowDefinition(WorkflowDefinition workflowDefinition, Plan planToReplace, WorkflowInput inputToMerge) throws ServiceException {
        Merger<WorkflowInput> merger = new WorkflowInputMerger();
        WorkflowInput mergedWorkflowInput = merger.union(workflowDefinition.getInput(), inputToMerge);
        return new WorkflowDefinitionImpl(workflowDefinition.getName(), workflowDefinition.getSource(), workflowDefinition.getVersion(),
                                          planToReplace, mergedWorkflowInput, workflowDefinition.getReference(), workflowDefinition.getEntityType(),
                                          workflowDefinition.getOptions());
    }

    /**
     * Copies the definition field by field, changing only its reference.
     */
    private WorkflowDefinition mergeReferenceToWorkflowDefinition(WorkflowDefinition workflowDefinition, Reference reference) throws ServiceException {
        return new WorkflowDefinitionImpl(workflowDefinition.getName(), workflowDefinition.getSource(), workflowDefinition.getVersion(),
                                          workflowDefinition.getPlan(), workflowDefinition.getInput(), reference, workflowDefinition.getEntityType(),
                                          workflowDefinition.getOptions());
    }

    private WorkflowSubmissionMessage getWorkflowSubmissionMessage(WorkflowSubmissionPayloadDetails workflowSubmissionPayloadDetails,
                                                                   LibraryWorkflowSubmissionMessage libraryWorkflowSubmissionMessage,
                                                                   WorkflowDefinition workflowDefinition, Map<String, String> tags) throws ServiceException {
        WorkflowInput userWorkflowInput = libraryWorkflowSubmissionMessage.getWorkflowInput();
        WorkflowInput libraryWorkflowInput = workflowDefinition.getInput();

        Merger<WorkflowInput> workflowInputMerger = new WorkflowInputMerger();
        // User input is passed as the first union argument and library input as the second; the
        // result becomes the input of the definition that is sent out.
        WorkflowInput mergedWorkflowInput = workflowInputMerger.union(userWorkflowInput, libraryWorkflowInput);
        WorkflowDefinition resultWorkflowDefinition = new WorkflowDefinitionImpl(workflowDefinition.getName(),
                                                                                 workflowDefinition.getSource(),
                                                                                 workflowDefinition.getVersion(),
                                                                                 workflowDefinition.getPlan(),
                                                                                 mergedWorkflowInput,
                                                                                 workflowDefinition.getReference(),
                                                                                 workflowDefinition.getEntityType(),
                                                                                 workflowDefinition.getOptions());
        // The message takes the submission id, payload, creation time, status description and
        // partition info from the payload details. Name, version, properties, user, tenant,
        // schedule and notifications come from the parsed library message. Its other parts are the
        // merged definition and the gathered tags, and the last three arguments are fixed at null,
        // null and false.
        WorkflowSubmissionMessageImpl workflowSubmissionMessage = new WorkflowSubmissionMessageImpl(workflowSubmissionPayloadDetails.getSubmissionId(),
                                                                                                    libraryWorkflowSubmissionMessage.getName(),
                                                                                                    libraryWorkflowSubmissionMessage.getVersion(),
                                                                                                    resultWorkflowDefinition,
                                                                                                    workflowSubmissionPayloadDetails.getPayload(),
                                                                                                    libraryWorkflowSubmissionMessage.getWorkflowProperties(),
                                                                                                    libraryWorkflowSubmissionMessage.getUserId(),
                                                                                                    workflowSubmissionPayloadDetails.getCreationTimeUTC(),
                                                                                                    libraryWorkflowSubmissionMessage.getTenantId(),
                                                                                                    libraryWorkflowSubmissionMessage.getSchedule(),
                                                                                                    libraryWorkflowSubmissionMessage.getNotifications(),
                                                                                                    workflowSubmissionPayloadDetails.getStatusDescription(),
                                                                                                    workflowSubmissionPayloadDetails.getPartitionInfo(),
                                                                                                    tags,
                                                                                                    null,
                                                                                                    null,
                                                                                                    false);

        return workflowSubmissionMessage;
    }

}
