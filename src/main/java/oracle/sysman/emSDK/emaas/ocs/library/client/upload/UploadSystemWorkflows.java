/*
 * Creates, updates and deletes workflows in a remote library over REST, driven by the create,
 * update and delete lists of a SystemWorkflows descriptor. The constructor stores its inputs, sets
 * the thread context and validates, filling defaults for the ecid and the execution policies.
 * startUpload then hands each non-empty list to process in the fixed order create, update, delete.
 * process sends each workflow to processCreate, processUpdate or processDelete and applies the
 * policies when one fails. After a successful call, TagsAndActionTargetModelHelper handles the
 * workflow's tags and actions.
 */
package oracle.sysman.emSDK.emaas.ocs.library.client.upload;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataMultiPart;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.core.MediaType;

import oracle.sysman.emSDK.emaas.ocs.library.client.resources.SystemWorkflows;
import oracle.sysman.emSDK.emaas.ocs.library.client.resources.Workflow;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.ProviderBase;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.RESTInvocationContext;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.RESTInvocationException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class UploadSystemWorkflows extends RESTExecutor
{
  /**
   * Only membership of ABORT_ON_FAILURE is tested, in process; a list without it, such as
   * [CONTINUE_ON_FAILURE], turns each per-workflow failure into a warning and moves on to the next
   * workflow.
   */
  public static enum ExecutionPolicy
  {
    /**
     * Abort the entire upload and delete process if there is any error/exception while processing one Workflow. No more Workflows are processed.
     */
    ABORT_ON_FAILURE,

    /**
     * Continue with the next Workflow despite any error/exception encountered while processing the current Workflow.
     */
    CONTINUE_ON_FAILURE,

    ATTEMPT_ROLLBACK;
  }

  /**
   * Chooses the branch in process, prefixes log lines, and is passed to
   * TagsAndActionTargetModelHelper so it knows which operation produced the response.
   */
  enum OPERATION
  {
    CREATE,
    UPDATE,
    DELETE;
  }

  private static final String FILE_FORM_DATA_KEY = "file";

  private static final String RESOURCE_NAME_FORM_DATA_KEY = "resourceName";
  private static final String RESOURCE_CONFIG_FORM_DATA_KEY = "resourceConfigs";
  private static final String RESOURCE_DESC_FORM_DATA_KEY = "resourceDescription";

  /**
   * Passed to forPOST for updates; when the call returns a String instead of a Resource,
   * processUpdate logs that this version already exists and skips tag processing.
   */
  private static final String PUT_EXISTING_VERSION_KEYWORK = "INVALID_STATE";

  /**
   * Passed to forPOST for creates; a String response is logged by processCreate as the workflow
   * already existing, and tags are not processed.
   */
  private static final String POST_EXISTING_KEYWORD = "ENTITY_NAME_NON_UNIQUE";

  private static final String DELETE_ALREADY_DELETED_KEYWORD = "ENTITY_NOT_FOUND";
  /**
   * If the DELETE response is a String containing this text, processDelete returns before
   * processing tags and actions.
   */
  private static final String DELETE_BAD_REQUEST = "400 Bad Request";

  private final ClassLoader payloadFileClassLoader;
  private final SystemWorkflows systemWorkflowUpload;
  /**
   * Filled in validateInputs when blank; a random UUID has 36 characters, and removing its 4
   * hyphens leaves 32 hex digits, which are kept whole and upper-cased.
   */
  private String ecid;

  /**
   * Its keys are printed in the per-workflow log line in process.
   */
  Map<String, String> existingSystemWorkflows = new HashMap<>();

  private List<ExecutionPolicy> executionPolicies;

  /**
   * Fixed-size list shared by every instance; validateInputs assigns it when the caller passes
   * null or an empty list.
   */
  private static final List<ExecutionPolicy> DEFAULT_EXEC_POLICIES = Arrays.asList(ExecutionPolicy.ABORT_ON_FAILURE);

  public static List<ExecutionPolicy> getDefaultExecutionPolicies()
  {
    return DEFAULT_EXEC_POLICIES;
  }

  /**
   * Leaves out null fields when writing and ignores unknown JSON properties when reading;
   * prettyPrintFormat uses it to render library responses for the logs.
   */
  static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL)
                                                              .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  /**
   * The fields are assigned before validateInputs runs because validation reads
   * systemWorkflowUpload, payloadFileClassLoader and executionPolicies. Any invalid input throws
   * UploadException with INVALID_INPUT, so the object is never built.
   */
  public UploadSystemWorkflows(final SystemWorkflows systemWorkflowUploadP, final ClassLoader payloadFileClassLoaderP, final String serviceNameP,
                               final LookupManager lookupManagerP, final List<ExecutionPolicy> executionPoliciesP,
                               Logger loggerP) throws UploadException
  {
    super();
    super.setThreadContext(serviceNameP, lookupManagerP, loggerP);
    this.executionPolicies = executionPoliciesP;
    systemWorkflowUpload = systemWorkflowUploadP;
    payloadFileClassLoader = payloadFileClassLoaderP;
    validateInputs(serviceNameP, lookupManagerP);
  }

  /**
   * Any exception in the body is rewrapped as INTERNAL_ERROR. That includes the
   * LIBRARY_UPLOAD_ERROR thrown by process under ABORT_ON_FAILURE, and a NullPointerException if
   * getLibrary() returns null. An abort during create stops the update and delete lists too.
   */
  public void startUpload() throws UploadException
  {
    logger.info("Starting the upload, update and delete of System Workflow(s)..");
    try {
      logger.info("Current System Workflows {}", getExistingWorkflows());

      // A section runs only if the section, its workflow list and at least one entry are all
      // present; otherwise it is logged as having no workflows.
      if (null != systemWorkflowUpload.getLibrary().getCreate() && null != systemWorkflowUpload.getLibrary().getCreate().getWorkflow()
          && !systemWorkflowUpload.getLibrary().getCreate().getWorkflow().isEmpty()) {

        process(OPERATION.CREATE, systemWorkflowUpload.getLibrary().getCreate().getWorkflow());
      } else {
        logger.info("No workflows for {}", OPERATION.CREATE.name());
      }

      if (null != systemWorkflowUpload.getLibrary().getUpdate() && null != systemWorkflowUpload.getLibrary().getUpdate().getWorkflow()
          && !systemWorkflowUpload.getLibrary().getUpdate().getWorkflow().isEmpty()) {

        process(OPERATION.UPDATE, systemWorkflowUpload.getLibrary().getUpdate().getWorkflow());
      } else {
        logger.info("No workflows for {}", OPERATION.UPDATE.name());
      }

      if (null != systemWorkflowUpload.getLibrary().getDelete() && null != systemWorkflowUpload.getLibrary().getDelete().getWorkflow()
          && !systemWorkflowUpload.getLibrary().getDelete().getWorkflow().isEmpty()) {

        process(OPERATION.DELETE, systemWorkflowUpload.getLibrary().getDelete().getWorkflow());
      } else {
        logger.info("No workflows for {}", OPERATION.DELETE.name());
      }

      logger.info("The upload of Workflow(s) completed.");

    } catch (Exception e) {
      errorMessage = String.format("Unexpected error during upload. Root cause [%s]", e.getMessage());
      logger.error(errorMessage, e);
      throw new UploadException(UploadException.UploadExceptionCode.INTERNAL_ERROR, errorMessage, e);
    } finally {
      logger.info("Current System Workflows {}", getExistingWorkflows());
      logger.info("Clearing all Thread local contexts.");
      // Runs in the finally block, so the thread-local REST context is cleared whether the upload
      // succeeded or threw.
      RESTInvocationContext.clearAllContext();
      logger.info("Finished uploading.");
    }
  }

  /**
   * The three catch blocks differ only in the message format. Under ABORT_ON_FAILURE the first
   * failure throws and the remaining workflows are skipped; otherwise the failure is logged and
   * the loop continues. errorMessage is overwritten on each failure.
   */
  private void process(final OPERATION operation, final List<Workflow> workflows) throws UploadException
  {
    // Duplicates the check in startUpload, so a null or empty list passed here directly is logged
    // and ignored.
    if (null == workflows || workflows.isEmpty()) {
      logger.info("[{}]: There are no Workflows found for processing for operation {}.", operation.name(), operation.name());
      return;
    }

    for (Workflow workflow : workflows) {
      logger.info("Current System Workflows {}", getExistingWorkflows());
      logger.info("[{}]: Processing Workflow {}, current System Workflows in the Orchestration Libary [{}]", operation.name(), workflow,
                  Arrays.toString(existingSystemWorkflows.keySet().toArray()));
      try {
        switch (operation) {
          case CREATE:
            processCreate(workflow);
            break;
          case UPDATE:
            processUpdate(workflow);
            break;
          case DELETE:
            processDelete(workflow);
            break;
          default: // ignore
            break;
        }
      } catch (IllegalArgumentException ex) {
        errorMessage = String.format("[%s]: Error processing Workflow [%s]. Root cause [%s].", operation.name(), workflow.toString(),
                                     ex.toString());
        if (executionPolicies.contains(ExecutionPolicy.ABORT_ON_FAILURE)) {
          logger.error(errorMessage + ". Exiting all remaining processing.");
          throw new UploadException(UploadException.UploadExceptionCode.LIBRARY_UPLOAD_ERROR, errorMessage, ex);
        } else {
          logger.warn(errorMessage + ". But continuing due to Policy " + ExecutionPolicy.ABORT_ON_FAILURE, ex);
        }
      } catch (RESTInvocationException ex) {
        errorMessage = String.format("[%s]: Error processing Workflow [%s]. Returned values are int [%s], status[%s] and [%s].",
                                     operation.name(), workflow.toString(),
                                     Integer.valueOf(ex.getClientResponseIntStatus()), ex.getClientResponseStatus(), ex);
        if (executionPolicies.contains(ExecutionPolicy.ABORT_ON_FAILURE)) {
          logger.error(errorMessage + ". Exiting all remaining processing.");
          throw new UploadException(UploadException.UploadExceptionCode.LIBRARY_UPLOAD_ERROR, errorMessage, ex);
        } else {
          logger.warn(errorMessage + ". But continuing due to Policy " + ExecutionPolicy.ABORT_ON_FAILURE, ex);
        }
      } catch (Exception e) {
        errorMessage = String.format("[%s]: Unexpected processing error for Workflow [%s]. Root cause [%s].", operation.name(),
                                     workflow.toString(), e.toString());
        if (executionPolicies.contains(ExecutionPolicy.ABORT_ON_FAILURE)) {
          logger.error(errorMessage + ". Exiting all remaining processing.");
          throw new UploadException(UploadException.UploadExceptionCode.LIBRARY_UPLOAD_ERROR, errorMessage, e);
        } else {
          logger.warn(errorMessage + ". But continuing due to Policy [" + ExecutionPolicy.ABORT_ON_FAILURE + "]", e);
        }
      }
    }
  }

  /**
   * Posts the multipart form to /workflows. A Resource response means the workflow was created and
   * its tags and actions are processed. A String response means the keyword path was taken and
   * nothing more is done. Anything else is only warned about.
   */
  private void processCreate(final Workflow workflow) throws UploadException, RESTInvocationException
  {
    logger.info("[{}]: Starting POST upload of Workflow '{}' to the library..", OPERATION.CREATE.name(), getWorkflowName(workflow));
    final InstanceInfo instanceInfo = getServiceInstanceInfo(ProviderBase.ServiceNames.COS_FACADE_2);
    final Object respObj =
        getRESTServiceProvider(getLibraryWorkflowURL(instanceInfo, "/workflows"), instanceInfo, "multipart/form-data", true)
            .forPOST(constructFormDataMultiPartForWorkflowPOST(workflow, false), Resource.class, POST_EXISTING_KEYWORD).invoke();

    if (respObj instanceof Resource) {
      logger.info("[{}]: Uploaded Workflow {} successfully, library now has {}.", OPERATION.CREATE.name(), getWorkflowName(workflow),
                  prettyPrintFormat((Resource) respObj));

      final Resource respResource = (Resource) respObj;
      // The helper receives the library's returned Resource, so tags and actions attach to what
      // the server created.
      final TagsAndActionTargetModelHelper tagsActionTargetHelper = new TagsAndActionTargetModelHelper(workflow, respResource, OPERATION.CREATE, executionPolicies);
      tagsActionTargetHelper.processTagsAndActions();
    } else if (respObj instanceof String) {
      logger.info("[{}]: Library already has this Workflow {}. Returned {}.", OPERATION.CREATE.name(), getWorkflowName(workflow), (String) respObj);
    } else {
      logger.warn("[{}]: Unknown response [{}]", OPERATION.CREATE.name(), respObj);
    }
  }

  /**
   * Update the Workflow in the library and process its tags and actions.
   */
  private void processUpdate(final Workflow workflow) throws UploadException, RESTInvocationException
  {
    logger.info("[{}]: Starting POST update of Workflow {} to the library..", OPERATION.UPDATE.name(), getWorkflowName(workflow));
    final InstanceInfo instanceInfo = getServiceInstanceInfo(ProviderBase.ServiceNames.COS_FACADE_2);
    // Targets /workflows/{encoded resourceName}. URLEncoder.encode throws NullPointerException on
    // a null name; process catches that and handles it under the execution policies.
    final Object respObj =
        getRESTServiceProvider(getLibraryWorkflowURL(instanceInfo, "/workflows/" + fillResourceName(workflow.getResourceName())), instanceInfo,
                               "multipart/form-data", true)
            .forPOST(constructFormDataMultiPartForWorkflowPOST(workflow, true), Resource.class, PUT_EXISTING_VERSION_KEYWORK).invoke();

    if (respObj instanceof Resource) {
      logger.info("[{}]: Updated Workflow {} successfully, library now has {}.", OPERATION.UPDATE.name(), getWorkflowName(workflow),
                  prettyPrintFormat((Resource) respObj));

      final Resource respResource = (Resource) respObj;
      final TagsAndActionTargetModelHelper tagsActionTargetHelper = new TagsAndActionTargetModelHelper(workflow, respResource, OPERATION.UPDATE, executionPolicies);

      tagsActionTargetHelper.processTagsAndActions();
    } else if (respObj instanceof String) {
      logger.info("[{}]: Library already has this version of Workflow {}, Returned.", OPERATION.UPDATE.name(), getWorkflowName(workflow),
                  (String) respObj);
    } else {
      logger.warn("[{}]: Unknown response [{}]", OPERATION.UPDATE.name(), respObj);
    }
  }

  /**
   * Sends a DELETE to /workflows/{encoded resourceName} with a JSON content type. Unless the
   * String response contains DELETE_BAD_REQUEST, the helper then runs for DELETE. That includes
   * the keyword path, where the workflow was already gone.
   */
  private void processDelete(final Workflow workflow) throws UploadException, RESTInvocationException
  {
    logger.info("[{}]: Starting DELETE upload of Workflow {} to the library..", OPERATION.DELETE.name(), getWorkflowName(workflow));
    final InstanceInfo instanceInfo = getServiceInstanceInfo(ProviderBase.ServiceNames.COS_FACADE_2);

    final Object respObj = getRESTServiceProvider(getLibraryWorkflowURL(getServiceInstanceInfo(ProviderBase.ServiceNames.COS_FACADE_2),
                                                                        "/workflows/" + fillResourceName(workflow.getResourceName())), instanceInfo,
                                                  "application/json", true)
        .forDELETE(DELETE_ALREADY_DELETED_KEYWORD, null).invoke();
    logger.info("[{}]: Removed Workflow {} successfully OR the Workflow does not exist, library now says {}.", OPERATION.DELETE.name(),
                getWorkflowName(workflow), respObj);

    if (respObj instanceof String) {
      final String respObjStr = (String) respObj;
      if (respObjStr.contains(DELETE_BAD_REQUEST)) {
        return;
      }
    }

    // There is no returned resource for a delete, so the helper receives null and works from the
    // descriptor's workflow alone.
    final TagsAndActionTargetModelHelper tagsActionTargetHelper = new TagsAndActionTargetModelHelper(workflow, null, OPERATION.DELETE, executionPolicies);

    tagsActionTargetHelper.processTagsAndActions();
  }

  /**
   * Validate all the inputs and assign defaults where needed.
   */
  private void validateInputs(final String serviceNameP, final LookupManager lookupManagerP) throws UploadException
  {
    if (null == RESTInvocationContext.getLogger()) {
      logger = LogManager.getLogger(UploadSystemWorkflows.class);
      RESTInvocationContext.setLogger(logger);
    } else {
      logger = RESTInvocationContext.getLogger();
    }

    if (StringUtils.isBlank(serviceNameP)) {
      errorMessage = "Service Name cannot be null or empty.";
      logger.error(errorMessage);
      throw new UploadException(UploadException.UploadExceptionCode.INVALID_INPUT, errorMessage);
    }
    if (null == systemWorkflowUpload) {
      errorMessage = "Null/empty System Workflow(s) specified.";
      logger.error(errorMessage);
      throw new UploadException(UploadException.UploadExceptionCode.INVALID_INPUT, errorMessage);
    }
    logger.info("Using SystemWorkflows {} to upload.", systemWorkflowUpload.toString());

    if (StringUtils.isBlank(ecid)) {
      ecid = UUID.randomUUID().toString().replace("-", "").substring(0, 32).toUpperCase();
    }
    // With no policies given, processing defaults to aborting on the first failed workflow.
    if (null == executionPolicies || executionPolicies.isEmpty()) {
      executionPolicies = getDefaultExecutionPolicies();
    }
    if (null == lookupManagerP) {
      errorMessage = String.format("Service Manager's %s cannot be null", LookupManager.class.getCanonicalName());
      logger.error(errorMessage);
      throw new UploadException(UploadException.UploadExceptionCode.INVALID_INPUT, errorMessage);
    }
    // The class loader is checked here because constructFormDataMultiPartForWorkflowPOST resolves
    // every payload file through it.
    if (null == payloadFileClassLoader) {
      errorMessage = "The Payload File(s) class loader cannot be null.";
      logger.error(errorMessage);
      throw new UploadException(UploadException.UploadExceptionCode.INVALID_INPUT, errorMessage);
    }
  }

  /**
   * Builds the body for both create and update. The optional text fields are added only when
   * non-blank, and the payload file is always attached under the "file" key. A missing or empty
   * payload fails with INVALID_INPUT before any REST call is made.
   */
  private FormDataMultiPart constructFormDataMultiPartForWorkflowPOST(final Workflow workflow, final boolean update) throws UploadException
  {
    final FormDataMultiPart formDataMultiPart = new FormDataMultiPart();

    // For an update, the resource name is always sent.
    if (update || StringUtils.isNotBlank(workflow.getResourceName())) {
      formDataMultiPart.field(RESOURCE_NAME_FORM_DATA_KEY, workflow.getResourceName(), MediaType.MULTIPART_FORM_DATA_TYPE);
      logger.info("Added field {} = {} for Workflow {}", RESOURCE_NAME_FORM_DATA_KEY, formDataMultiPart.toString(), workflow);
    }
    if (StringUtils.isNotBlank(workflow.getResourceDescription())) {
      formDataMultiPart.field(RESOURCE_DESC_FORM_DATA_KEY, workflow.getResourceDescription(), MediaType.MULTIPART_FORM_DATA_TYPE);
    }
    if (StringUtils.isNotBlank(workflow.getResourceConfigs())) {
      formDataMultiPart.field(RESOURCE_CONFIG_FORM_DATA_KEY, workflow.getResourceConfigs(), MediaType.MULTIPART_FORM_DATA_TYPE);
    }

    // The payload name is resolved as a class loader resource; an unresolvable name yields null,
    // which the check below rejects.
    final InputStream fileInputStream = payloadFileClassLoader.getResourceAsStream(workflow.getPayloadFileName());
    try {
      // A null stream or one reporting zero available bytes is rejected; an opened stream is
      // closed first so it is not left open on the error path.
      if (null == fileInputStream || fileInputStream.available() == 0) {
        errorMessage =
            String.format("Cannot get from the ClassLoader [%s], the payload file of Workflow [%s] is empty or cannot be read.", payloadFileClassLoader,
                          workflow);
        logger.error(errorMessage);
        if (null != fileInputStream) {
          fileInputStream.close();
        }
        throw new UploadException(UploadException.UploadExceptionCode.INVALID_INPUT, errorMessage);
      }
    } catch (IOException ex) {
      throw new UploadException(UploadException.UploadExceptionCode.INVALID_INPUT, ex.getMessage(), ex);
    }

    // The open stream becomes the body of the file part and is not closed in this method.
    formDataMultiPart.field(FILE_FORM_DATA_KEY, fileInputStream, MediaType.MULTIPART_FORM_DATA_TYPE);
    formDataMultiPart.getField(FILE_FORM_DATA_KEY)
                     .setContentDisposition(FormDataContentDisposition.name(FILE_FORM_DATA_KEY).fileName(workflow.getPayloadFileName()).build());
    logger.info("Returning form data {} for Workflow {}", formDataMultiPart.toString(), workflow);

    return formDataMultiPart;
  }

  /**
   * Makes a resource name usable as a path segment. URLEncoder does form encoding, which turns
   * spaces into "+", so those are swapped for "%20": "My Flow" becomes "My+Flow" and then
   * "My%20Flow". A literal "+" is already encoded as "%2B" and is unaffected.
   */
  private String fillResourceName(final String resourceName)
  {
    try {
      final String resource = URLEncoder.encode(resourceName, "UTF-8");
      return resource.replaceAll("\\+", "%20");
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is a charset every JVM must support, so this fallback to the raw name is not
      // expected to run.
      return resourceName;
    }
  }

  /**
   * Used only for log output; if Jackson cannot serialize the Resource, its toString() is logged
   * instead.
   */
  private String prettyPrintFormat(final Resource backupCreateResponse)
  {
    try {
      return OBJECT_MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(backupCreateResponse);
    } catch (IOException ex) {
      return backupCreateResponse.toString();
    }
  }
}
