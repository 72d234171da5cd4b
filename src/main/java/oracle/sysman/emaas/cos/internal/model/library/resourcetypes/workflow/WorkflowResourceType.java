/*
 * Turns uploaded workflow definitions into library resource inputs and storage columns, and turns
 * stored rows back into resource attributes. On upload, parseResourceInput checks the payload
 * against the requested workflow state, takes name, description and version from the JSON where
 * present, and computes a storage version. getDataPopulatedResourceMetadata then loads the column
 * template from workflow_metadata.json and fills it according to the state. refactorVersionLocal
 * converts in both directions between dotted versions such as 1.2.3 and zero-padded numeric
 * storage versions. On update, computeVersion can produce an "existingVersion" marker that
 * populateColumnValues must resolve, and the carry-forward methods move the source column between
 * rows.
 */
package oracle.sysman.emaas.cos.internal.model.library.resourcetypes.workflow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataBodyPart;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser.MultiStepWorkflowDefinitionParser;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Column;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceAttribute;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceMetadata;
import oracle.sysman.emaas.cos.internal.model.library.LibraryResourceMessage;
import oracle.sysman.emaas.cos.internal.model.library.ResourceInputs;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;
import oracle.sysman.emaas.cos.internal.model.workflow.Declaration;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.util.Strings;
import org.codehaus.jackson.JsonNode;

/**
 * The Resource type for a Workflow
 */
public class WorkflowResourceType extends ResourceType {

    /**
     * Names of the workflow-specific columns. Each constant's name() is used verbatim to look up a
     * template column, a resource attribute key or a resource config key, so renaming a constant
     * changes which column is addressed.
     */
    public static enum WORKFLOW_COLUMN_NAMES {
        workflowState,
        draftName,
        draftOwnerName,
        draftUpdatedDate,
        numberOfWorkers,
        numberOfSteps,
        // carried forward during updates
        source,
        entityType,
        // reference workflow info
        referenceWorkflowName,
        referenceWorkflowVersion,
        referenceWorkflowMeId,
    }

    /**
     * Lifecycle states read from the resource configs through WorkflowUtils.getState. Each state
     * selects a different payload check in validateAndProcessPayload, a different result in
     * extractPayloadInput and a different set of filled columns in populateColumnValues.
     */
    public static enum WorkflowState {
        ACTIVE,
        DRAFT,
        INACTIVE,
    }

    /**
     * Sub-paths accepted by getPayloadSubType. The caller's path string is matched against these
     * constant names with valueOf, so matching is exact and case-sensitive.
     */
    enum PayloadSubPath {
        declaration,
        declarationInput,
        declarationOutput,
    }

    /**
     * Shared mapper that omits null fields when writing, so a serialised declaration has no
     * null-valued keys. It also reads the metadata template and minifies uploaded JSON.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);

    private static final Logger LOGGER = LogManager.getLogger(WorkflowResourceType.class);

    /**
     * Column value that parseResultsFromSimpleStorage drops instead of returning it to the caller.
     */
    private static final String WORKFLOW_SYSTEM_VALUE = "SYSTEM_VALUE";
    /**
     * Classpath resource holding the column template read by getResourceMetadata.
     */
    private static final String WORKFLOW_METADATA_JSON = "workflow_metadata.json";

    /**
     * Dotted version with two or three numeric parts of up to five digits each, for example 1.2 or
     * 1.2.3. The five-digit limit per part matches the five-character chunks of the storage form.
     */
    private static final String VERSION_FORMAT = "\\d{0,5}\\.\\d{0,5}(\\.\\d{0,5})?";
    private static final Pattern VERSION_PATTERN = Pattern.compile(VERSION_FORMAT);
    /**
     * Query versions that end in a wildcard after one or two parts, for example 1.* or 1.2.*.
     */
    private static final String QUERY_VERSION_FORMAT = "(\\d{0,5}\\.\\*)|(\\d{0,5}\\.\\d{0,5}\\.\\*)";
    private static final Pattern QUERY_VERSION_PATTERN = Pattern.compile(QUERY_VERSION_FORMAT);
    /**
     * Lookbehind split that cuts a string into consecutive five-character chunks, used to break a
     * padded storage version back into its parts.
     */
    private static final String VERSION_SPLITS = "(?<=\\G.{5})";

    /**
     * Matches a chunk made only of zeros; such a chunk is rendered as a single 0 rather than
     * stripped to nothing.
     */
    private static final String ALL_ZEROS = "[0]+";
    private static final String DOT_ESCAPED = "\\.";
    private static final String DOT_STRING = ".";
    private static final String ZERO_STRING = "0";
    private static final Character ZERO_CHAR = '0';
    private static final String NAME = "name";

    /**
     * Parses the metadata template from the classpath on every call, so each caller gets its own
     * instance and can fill its column values without affecting other callers. A read or parse
     * failure is wrapped in a ServiceException.
     */
    @Override
    public ResourceMetadata getResourceMetadata() throws ServiceException {
        try {
            return OBJECT_MAPPER.readValue(WorkflowResourceType.class.getClassLoader().getResourceAsStream(WORKFLOW_METADATA_JSON),
                    ResourceMetadata.class);
        } catch (IOException ex) {
            throw new ServiceException("Cannot read Workflow metadata file", ex);
        }
    }

    /**
     * Fills a fresh template with the common library columns and the state-specific workflow
     * columns. On update, existingVersion replaces the version marker, and createdDate is parsed
     * by DateUtils before use. Parse errors of an active payload surface as IOException from
     * updateWorkflowColumnData.
     */
    @Override
    public ResourceMetadata getDataPopulatedResourceMetadata(LibraryResourceMessage libraryResourceMessage, boolean isUpdate, String meId,
                                                                    String createdDate, String existingVersion) throws ServiceException, IOException {
        ResourceMetadata resourceMetadataData = getResourceMetadata();

        populateColumnValues(resourceMetadataData, libraryResourceMessage, meId, isUpdate, createdDate, existingVersion);

        return resourceMetadataData;
    }

    /**
     * Runs the upload steps in order: the payload is checked and normalised for the target state,
     * then name, description and version are taken from it, and only then is the final storage
     * version computed, because the payload version overrides the configured one. For a configured
     * 2.1, the returned inputs carry the version 20000100000.
     */
    @Override
    public ResourceInputs parseResourceInput(String resourceName, String resourceDescription, InputStream uploadedResourceInputStream,
                                             Map<String, String> resourceConfigs, FormDataContentDisposition fileDetail,
                                             FormDataBodyPart bodyPart, long contentLength, boolean isUpdate, String currentHighestVersion) throws
            ServiceException {

        // Returns minified JSON for an active workflow, the raw text for a draft that has content,
        // and null otherwise.
        String payload = validateAndProcessPayload(uploadedResourceInputStream, resourceConfigs, bodyPart, contentLength);
        // extract workflow name and description in case they are present in minified payload
        ResourceInputs inputs = extractPayloadInput(resourceName, resourceDescription, resourceConfigs, payload);
        String version = computeVersion(resourceConfigs, inputs.getVersion(), isUpdate, currentHighestVersion);
        return new ResourceInputs(inputs.getResourceName(), inputs.getResourceDescription(), version, inputs.getPayload());
    }

    /**
     * Parses the stored payload into a WorkflowDefinition and returns one part of its plan
     * declaration: the whole declaration as JSON, or the text of its input or output section. An
     * unknown path, an unparsable payload or a missing section each ends in a logged
     * ServiceException.
     */
    @Override
    public String getPayloadSubType(String resourceName, String payloadSubTypePath, String payload) throws ServiceException {
        PayloadSubPath subPath;
        WorkflowDefinition workflowDefinition;
        try {
            subPath = PayloadSubPath.valueOf(payloadSubTypePath);
            // The workflow parser takes an org.codehaus JsonNode, so the older codehaus mapper is
            // used here rather than OBJECT_MAPPER. requireNonNull turns a null tree into an
            // exception that the catch blocks below handle.
            JsonNode workflowDefinitionNode = Objects.requireNonNull(new org.codehaus.jackson.map.ObjectMapper().readTree(payload));
            workflowDefinition = new MultiStepWorkflowDefinitionParser(workflowDefinitionNode).parse();
        } catch (IllegalArgumentException iae) {
            String errorMessage = String.format("Workflow [%s] does not support path [%s]. Supported paths are [%s]", resourceName,
                    payloadSubTypePath, Arrays.toString(PayloadSubPath.values()));
            LOGGER.error(errorMessage);
            throw new ServiceException(errorMessage, iae);
        } catch (Exception ex) {
            String errorMessage = String.format("Error while parsing the payload for Workflow [%s].\nThe root error is %s.", resourceName,
                    ex.getMessage());
            LOGGER.error(errorMessage);
            throw new ServiceException(errorMessage, ex);
        }
        // A definition without a plan is treated the same as a plan without a declaration.
        Declaration declaration = workflowDefinition.getPlan() == null ? null : workflowDefinition.getPlan().getDeclaration();
        if (null == declaration) {
            String errorMessage = String.format("Workflow [%s] payload does not have any declarations defined", resourceName);
            LOGGER.error(errorMessage);
            throw new ServiceException(errorMessage);
        }
        try {
            switch (subPath) {
                case declaration:
                    // Serialised with OBJECT_MAPPER, so null fields of the declaration are left
                    // out; the input and output cases below return their own toString instead.
                    return OBJECT_MAPPER.writeValueAsString(declaration);
                case declarationInput:
                    if (declaration.getInput() == null) {
                        String errorMessage = String.format("Workflow [%s] payload declaration section does not have input defined",
                                resourceName);
                        LOGGER.error(errorMessage);
                        throw new ServiceException(errorMessage);
                    }
                    return declaration.getInput().toString();
                case declarationOutput:
                    if (declaration.getOutput() == null) {
                        String errorMessage = String.format("Workflow [%s] payload declaration section does not have output defined",
                                resourceName);
                        LOGGER.error(errorMessage);
                        throw new ServiceException(errorMessage);
                    }
                    return declaration.getOutput().toString();
                default:
                    String errorMessage = String.format("Unexpected/unsupported subPath provided [%s]", subPath);
                    LOGGER.error(errorMessage);
                    throw new ServiceException(errorMessage);
            }
        } catch (JsonProcessingException ex) {
            String errorMessage = String.format("Workflow [%s] declaration error translating declaration to string", resourceName);
            LOGGER.error(errorMessage);
            throw new ServiceException(errorMessage, ex);
        }
    }

    /**
     * Converts between the dotted and stored version forms for callers outside this class. With
     * isQuery set, wildcard queries such as 1.* are also accepted.
     */
    @Override
    public String processODSVersion(String version, boolean isQuery) throws ServiceException {
        return refactorVersionLocal(version, isQuery);
    }

    /**
     * Builds the attribute list returned for a stored row. Non-blank source attributes of
     * latestRowResource are copied first. Then each visible, non-blank storage column is added,
     * with the version converted to dotted form and marker values dropped. A stored source
     * overwrites the copied ones instead of being added twice. For example, a latest row with
     * source A and a stored source B yields one source attribute holding B; a stored source that
     * is blank or filtered leaves A.
     */
    @Override
    public List<ResourceAttribute> parseResultsFromSimpleStorage(ResourceMetadata simpleStorageData, Resource latestRowResource, int startingIndex, boolean isSingleResource, boolean excludePayload) throws ServiceException {
        List<ResourceAttribute> attributes = new ArrayList<>();
        // A null latest row contributes nothing, and only its non-blank source attributes are
        // kept.
        if (null != latestRowResource) {
            for (ResourceAttribute resourceAttribute : latestRowResource.getResourceAttributes()) {
                if (resourceAttribute.getKey().equals(WORKFLOW_COLUMN_NAMES.source.name()) && StringUtils.isNotBlank(resourceAttribute.getValue())) {
                    attributes.add(resourceAttribute);
                }
            }
        }
        if (null != simpleStorageData) {
            for (Column column : simpleStorageData.getColumnList()) {
                String columnName = column.getName();
                String rowValue = column.getValue();

                // filter invisible and blank columns
                if (StringUtils.isBlank(rowValue) || !column.getIsUserVisible()) {
                    continue;
                }

                // The stored version is numeric, for example 10000200003, and is returned as
                // 1.2.3.
                if (columnName.equals(LIB_RESOURCE_METADATA_COLUMNS.version.name())) {
                    rowValue = refactorVersionLocal(rowValue, false);
                }

                // System values, the duplicate-key marker and 0 are dropped. The 0 check also
                // removes a version of 0 and zero counts such as an empty numberOfSteps.
                if (!WORKFLOW_SYSTEM_VALUE.equals(rowValue) && !"duplicateKeyColumnValue".equals(rowValue) && !ZERO_STRING.equals(rowValue)) {
                    if (columnName.equals(WORKFLOW_COLUMN_NAMES.source.name())) {
                        boolean sourceUpdated = false;
                        // Every copied source attribute gets the stored value; the column is added
                        // as a new attribute only when none was copied.
                        for (ResourceAttribute resourceAttribute : attributes) {
                            if (resourceAttribute.getKey().equals(WORKFLOW_COLUMN_NAMES.source.name())) {
                                resourceAttribute.setValue(rowValue);
                                sourceUpdated = true;
                            }
                        }
                        if (sourceUpdated) {
                            continue;
                        }
                    }
                    ResourceAttribute resourceAttribute = new ResourceAttribute();
                    resourceAttribute.setKey(columnName);
                    resourceAttribute.setValue(rowValue);
                    attributes.add(resourceAttribute);
                }
            }
        }
        return attributes;
    }

    /**
     * Replaces the resource's attributes with a list holding at most the source value from
     * columnsWithData. The source lookup runs once a carry-forward column is found in the
     * template, and the loop stops after the first successful add. If no source column is present,
     * the resource ends with an empty attribute list.
     */
    @Override
    public void updateResourceWithCarryForwardColumns(Resource resource, List<Column> columnsWithData) throws ServiceException {
        List<ResourceAttribute> resourceAttributes = new ArrayList<>();
        for (Column column : getResourceMetadata().getColumnList()) {
            ResourceAttribute resourceAttribute = new ResourceAttribute();
            if (column.getIsCarryForwardDuringUpdate()) {

                // The lookup does not depend on which carry-forward column matched, so any
                // carry-forward column triggers the same source search.
                Column sourceColumn = getColumn(WORKFLOW_COLUMN_NAMES.source.name(), columnsWithData);
                if (null != sourceColumn) {
                    resourceAttribute.setKey(WORKFLOW_COLUMN_NAMES.source.name());
                    resourceAttribute.setValue(sourceColumn.getValue());
                    resourceAttributes.add(resourceAttribute);
                    break;
                }
            }
        }
        resource.setResourceAttributes(resourceAttributes);
    }

    /**
     * Adds the resource's source attribute to the updated columns when the update does not already
     * carry a non-blank source, so the previous source is kept across the update. The list is
     * modified in place, so callers must pass a modifiable list.
     */
    @Override
    public void updateCarryForwardFromResource(Resource resource, List<Column> columnWithUpdatedValues) {
        // A non-blank source in the update takes precedence, and nothing is added.
        for (Column column : columnWithUpdatedValues) {
            if (column.getName().equals(WORKFLOW_COLUMN_NAMES.source.name()) && StringUtils.isNotBlank(column.getValue())) {
                return;
            }
        }
        for (ResourceAttribute resourceAttribute : resource.getResourceAttributes()) {
            if (resourceAttribute.getKey().equals(WORKFLOW_COLUMN_NAMES.source.name()) && StringUtils.isNotBlank(resourceAttribute.getValue())){
                Column sourceColumn = new Column();
                sourceColumn.setName(WORKFLOW_COLUMN_NAMES.source.name());
                sourceColumn.setValue(resourceAttribute.getValue());
                // The internal column name is set here directly because this column is built by
                // hand rather than taken from the template.
                sourceColumn.setInternalName("vs12");
                LOGGER.info("Set ResourceAttribute with source column {} ", sourceColumn);
                columnWithUpdatedValues.add(sourceColumn);
            }
        }

    }

    /**
     * Derives name, description and version according to the state. Inactive keeps only name and
     * description. Draft also keeps the payload as it is, without parsing or validating it. Any
     * other state parses the JSON, lets non-empty payload fields override the given name and
     * description, and validates the declaration. For example, a payload name of nightly replaces
     * the resourceName argument, while an empty name field leaves it unchanged.
     */
    private ResourceInputs extractPayloadInput(String resourceName, String resourceDescription, Map<String, String> resourceConfigs,
                                               String payload) throws ServiceException {
        WorkflowState state = WorkflowUtils.getState(resourceConfigs);
        if (state.equals(WorkflowState.INACTIVE)) {
            return new ResourceInputs(resourceName, resourceDescription, null, null);
        } else if (state.equals(WorkflowState.DRAFT)) {
            return new ResourceInputs(resourceName, resourceDescription, null, payload);
        }
        com.fasterxml.jackson.databind.JsonNode workflowDefinitionNode;
        try {
            // requireNonNull makes a null tree fail like malformed JSON, so both produce the same
            // error.
            workflowDefinitionNode = Objects.requireNonNull(new ObjectMapper().readTree(payload));
        } catch (Exception ex) {
            String errorMessage = "Error while parsing the payload for Workflow. The input payload is not a valid json.";
            throw new ServiceException(errorMessage, ex);
        }
        // non-empty name, description and version in the payload take precedence over the given ones
        String payloadWorkflowName = null;
        if (workflowDefinitionNode.get(NAME)!= null) {
            payloadWorkflowName = workflowDefinitionNode.get(NAME).asText();
        }
        resourceName = StringUtils.isEmpty(payloadWorkflowName) ? resourceName : payloadWorkflowName;

        String payloadWorkflowDesc = null;
        if (workflowDefinitionNode.get(LIB_RESOURCE_METADATA_COLUMNS.description.name())!= null) {
            payloadWorkflowDesc = workflowDefinitionNode.get(LIB_RESOURCE_METADATA_COLUMNS.description.name()).asText();
        }
        resourceDescription = StringUtils.isEmpty(payloadWorkflowDesc) ? resourceDescription : payloadWorkflowDesc;
        String version = null;
        // The version is returned unvalidated; computeVersion checks it and lets it override the
        // configured version.
        if (workflowDefinitionNode.get(LIB_RESOURCE_METADATA_COLUMNS.version.name()) != null) {
            version = workflowDefinitionNode.get(LIB_RESOURCE_METADATA_COLUMNS.version.name()).asText();
        }

        // now validate the declaration before moving on to create columns
        WorkflowDeclarationValidator.getInstance().validateDeclaration(workflowDefinitionNode);

        return new ResourceInputs(resourceName, resourceDescription, version, payload);
    }

    /**
     * True only for the literal version 0, which computeVersion assigns to drafts.
     */
    @Override
    public boolean skipVersionCheck(String resourceVersion) {
        return (StringUtils.isNotBlank(resourceVersion) && ZERO_STRING.equals(resourceVersion));
    }

    /**
     * Checks the payload against the target state. Active needs a non-empty payload and gets
     * minified JSON. Draft needs a draft name and keeps the raw text when a payload is present.
     * Inactive and other states discard the payload by returning null. A payload counts as empty
     * when there is no body part or the content length is zero or less.
     */
    private String validateAndProcessPayload(InputStream uploadedResourceInputStream, Map<String, String> resourceConfigs,
                                             FormDataBodyPart bodyPart, long contentLength) throws ServiceException {
        boolean isPayloadEmtpy = isPayloadEmpty(bodyPart, contentLength);
        WorkflowState targetState = WorkflowUtils.getState(resourceConfigs);
        switch (targetState) {
            case ACTIVE:
                if (isPayloadEmtpy) {
                    String errorMessage = "Please specify a payload for the Workflow.";
                    WorkflowUtils.throwServiceException(errorMessage);
                }
                return validateAndProcessPayload(uploadedResourceInputStream, bodyPart, contentLength);
            case DRAFT:
                String draftName = WorkflowUtils.getResourceConfig(resourceConfigs, WORKFLOW_COLUMN_NAMES.draftName.name());
                if (StringUtils.isEmpty(draftName)) {
                    throw new ServiceException("Draft name can not be empty when saving a workflow draft.");
                }
                if (!isPayloadEmtpy) {
                    // Draft text is read without JSON parsing, so a draft may hold incomplete
                    // JSON.
                    return convert(uploadedResourceInputStream);
                }
                return null;
            case INACTIVE:
                return null;
            default:
                return null;
        }
    }

    /**
     * Parses the stream as JSON and returns it re-serialised in compact form through minifyJSON.
     */
    private String validateAndProcessPayload(InputStream uploadedResourceInputStream, FormDataBodyPart bodyPart, long contentLength)
            throws ServiceException {
        if (bodyPart == null) {
            String errorMessage = "Input file is missing. Please provide a valid input file.";
            WorkflowUtils.throwServiceException(errorMessage);

            if (contentLength > 32000L) {
                WorkflowUtils.throwServiceException("File size exceeds the maximum allowed size of 32MB.");
            }

            if (contentLength <= 0L) {
                WorkflowUtils.throwServiceException("File is empty, please upload a valid file.");
            }
        }
        return minifyJSON(uploadedResourceInputStream);
    }

    /**
     * Wraps the version computation and reports an error when no version results. Drafts yield 0,
     * and updates may yield the existingVersion marker; both values are non-blank and pass this
     * check.
     */
    private String computeVersion(Map<String, String> resourceConfigs, String payloadVersion, boolean isUpdate, String currentHighestVersion) throws ServiceException {
        String versionValue = computeVersion(resourceConfigs, isUpdate, payloadVersion);

        if (StringUtils.isBlank(versionValue)) {
            WorkflowUtils.throwServiceException(String
                    .format("Internal Error: %s cannot extract or compute the version", getResourceMetadata().getName()));
        }
        return versionValue;
    }

    /**
     * Chooses and validates the version. Drafts must not set a version and get 0. Otherwise a
     * non-blank payload version overrides the configured one, and an update that sets
     * workflowState without any version returns the marker. Any other version must match
     * VERSION_FORMAT and is converted to storage form, for example 1.2.3 to 10000200003.
     */
    private String computeVersion(Map<String, String> resourceConfigs, boolean isUpdate, String payloadVersion) throws ServiceException {
        String versionValue = WorkflowUtils.getResourceConfig(resourceConfigs, LIB_RESOURCE_METADATA_COLUMNS.version.name());
        boolean isDraft = WorkflowUtils.isDraft(resourceConfigs);
        if (isDraft) {
            if (StringUtils.isNotBlank(versionValue)){
                WorkflowUtils.throwServiceException(String
                        .format("%s having DRAFT workflow cannot have the version specified using [%s].",
                                getResourceMetadata().getName(),
                                LIB_RESOURCE_METADATA_COLUMNS.version.name()));
            }
            return ZERO_STRING;
        }
        String workflowState = WorkflowUtils.getResourceConfig(resourceConfigs, WORKFLOW_COLUMN_NAMES.workflowState.name());

        versionValue = StringUtils.isBlank(payloadVersion) ? versionValue : payloadVersion;

        if (isUpdate) {
            // a state change without a version keeps the existing version; the marker is resolved in populateColumnValues
            if (StringUtils.isNotBlank(workflowState) && StringUtils.isBlank(versionValue)) {
                return "existingVersion";
            }
        }
        if (versionValue != null && !Strings.isBlank(versionValue)) {
            if (!VERSION_PATTERN.matcher(versionValue).matches()) {
                WorkflowUtils.throwServiceException(String
                        .format("%s requires the version to be specified in the [%s] format", getResourceMetadata().getName(), VERSION_FORMAT));
            } else {
                if (ZERO_STRING.equals(versionValue)) {
                    WorkflowUtils.throwServiceException(String
                            .format("%s requires the version cannot be [%s]", getResourceMetadata().getName(), ZERO_STRING));
                }
            }
        } else {
            WorkflowUtils.throwServiceException(String
                    .format("%s requires a not null or empty version to be specified in the [%s] format", getResourceMetadata().getName(),
                            VERSION_FORMAT));
        }
        return refactorVersionLocal(versionValue, false);
    }

    /**
     * Empty means there is no body part or the content length is zero or less; the stream itself
     * is not read.
     */
    private boolean isPayloadEmpty(FormDataBodyPart bodyPart, long contentLength) {
        return (bodyPart == null) || (contentLength <= 0L);
    }

    /**
     * Reads the whole stream into a string; a read failure becomes a ServiceException.
     */
    private String convert(InputStream uploadedResourceInputStream) throws ServiceException {
        try {
            return IOUtils.toString(uploadedResourceInputStream);
        } catch (IOException ex) {
            throw new ServiceException("Cannot read InputStream to String", ex);
        }
    }

    /**
     * Reading into a JsonNode and calling toString drops whitespace, so stored active payloads are
     * compact JSON. Any parse failure is reported as an unsupported format, and the stream is
     * closed in every case by the finally block.
     */
    private String minifyJSON(InputStream uploadedResourceInputStream) throws ServiceException {
        try {
            return OBJECT_MAPPER.readValue(uploadedResourceInputStream, com.fasterxml.jackson.databind.JsonNode.class).toString();
        } catch (Exception ex) {
            String errorMessage = String
                    .format("The format of the payload specified is not supported by the Resource Type [%s]. ", getResourceMetadata().getName());
            throw new ServiceException(errorMessage, ex);
        } finally {
            IOUtils.closeQuietly(uploadedResourceInputStream);
        }
    }

    /**
     * Converts between dotted versions and the stored numeric form. Blank input is returned
     * unchanged, and 0 stays 0. Input containing a dot is treated as dotted: a two-part version
     * gets .0 appended, each part is left-padded to five digits, and leading zeros are stripped,
     * so 1.2 becomes 1.2.0, then 000010000200000, then 10000200000. Input without a dot is treated
     * as stored: it is padded to fifteen digits, cut into five-digit chunks, and each chunk is
     * stripped of leading zeros, so 10000200003 becomes 1.2.3.
     */
    private static String refactorVersionLocal(String inputVersion, boolean isQuery) throws ServiceException {

        if (StringUtils.isBlank(inputVersion)) {
            return inputVersion;
        }
        if (ZERO_STRING.equals(inputVersion)) {
            return ZERO_STRING;
        }
        boolean hasWildCard = QUERY_VERSION_PATTERN.matcher(inputVersion).matches();
        // Only query input is checked against the formats here; a wildcard query such as 1.*
        // passes without matching the dotted-version pattern.
        if (isQuery && !hasWildCard && !VERSION_PATTERN.matcher(inputVersion).matches()) {
            WorkflowUtils.throwServiceException(String
                    .format("Workflow version query requires the query to be specified in the [%s] or [%s] format. For example: x.* or x.x.* or x.x.x"
                            , QUERY_VERSION_FORMAT, VERSION_PATTERN));
        }
        boolean isFromREST = inputVersion.contains(DOT_STRING);
        StringBuilder updatedVersion = new StringBuilder();
        if (isFromREST) {
            // '1.2'   >   '1.2.0'
            String[] splits = inputVersion.split(DOT_ESCAPED);
            // A wildcard query gets no .0 suffix, so 1.* becomes 00001 followed by 0000*, which
            // gives 10000* after stripping.
            if (splits != null && splits.length == 2 && !hasWildCard) {
                inputVersion = inputVersion.concat(DOT_STRING).concat(ZERO_STRING);
            }
            // REST version: '1.2.3' ;   ODS version: '10000200003'
            for (String token : inputVersion.split(DOT_ESCAPED)) {
                // Each part takes exactly five digits, so 1.2.3 builds 000010000200003; stripping
                // the first part's leading zeros then gives 10000200003.
                updatedVersion.append(StringUtils.leftPad(token, 5, ZERO_CHAR));
            }
            String result = StringUtils.stripStart(updatedVersion.toString(), ZERO_STRING);
            LOGGER.info("Input version (REST) [{}], returning [{}].", inputVersion, result);
            return result;
        } else {
            // ODS version: '10000200003'; REST version (with dots): '1.2.3'
            inputVersion = StringUtils.leftPad(inputVersion, 15, ZERO_CHAR);
            // Padding to fifteen digits first restores the leading zeros that were stripped on the
            // way in, so the chunks line up with the five-digit parts; 10000200003 becomes
            // 000010000200003.
            String[] splits = inputVersion.split(VERSION_SPLITS);
            if (splits != null && splits.length > 0) {
                for (String split : splits) {
                    // A zero part would be stripped to nothing, so it is written as 0; for
                    // example, 10000000003 gives 1.0.3.
                    if (split.matches(ALL_ZEROS)) {
                        updatedVersion.append(ZERO_STRING);
                    } else {
                        updatedVersion.append(StringUtils.stripStart(split, ZERO_STRING));
                    }
                    updatedVersion.append(DOT_STRING);
                }
            }
            // Removes the trailing dot added after the last part.
            String result = updatedVersion.toString().substring(0, updatedVersion.toString().length() - 1);
            LOGGER.info("Input version (ODS) [{}], returning [{}].", inputVersion, result);
            return result;
        }
    }

    /**
     * Fills the template columns for a create or update. The version marker is first swapped for
     * the existing version, and the common library columns are added next. Then state-specific
     * columns are set: active requires a payload and records its counts, source, entity type and
     * reference; inactive is allowed only on update; draft records the draft name, owner and
     * current UTC time. The state column is written last for any state that passes its checks, and
     * the columns are then logged.
     */
    private void populateColumnValues(ResourceMetadata resourceMetadataData, LibraryResourceMessage libraryResourceMessage,
                                      String meId, boolean isUpdate, String createdDate, String existingVersion) throws ServiceException, IOException {
        String resourceVersion = libraryResourceMessage.getResourceVersion();
        // on update the version may be the "existingVersion" marker set in computeVersion
        if (isUpdate && "existingVersion".equals(resourceVersion)) {
            resourceVersion = existingVersion;
        }

        WorkflowState workflowState = WorkflowUtils.getState(libraryResourceMessage.getResourceCongfigs());
        LOGGER.info("Computing Simple Storage Columns for {} of Resource [name, version, state, resource configs] [{}, {}, {}, {}]",
                isUpdate ? "update" : "create", libraryResourceMessage.getResourceName(), resourceVersion, workflowState.name(),
                libraryResourceMessage.getResourceCongfigs() == null ? "" : Arrays.toString(libraryResourceMessage.getResourceCongfigs().entrySet().toArray()));

        boolean isPayloadProvided = StringUtils.isNotBlank(libraryResourceMessage.getUploadedResourcePayload()) ? true : false;

        Date createDate = DateUtils.convert(createdDate);

        // addLibraryColumnData receives resourceVersion after the marker substitution above,
        // together with the current user name and the parsed created date.
        addLibraryColumnData(resourceMetadataData, libraryResourceMessage, meId, resourceVersion, LoginDataStore.getUserName(), createDate, isUpdate);

        switch (workflowState) {
            case ACTIVE:
                if (!isPayloadProvided) {
                    String errorMessage = "For an active workflow, the payload is required.";
                    LOGGER.error(errorMessage);
                    throw new ServiceException(ServiceErrorCode.INVALID_INPUT, errorMessage);
                }
                updateWorkflowColumnData(resourceMetadataData, libraryResourceMessage.getUploadedResourcePayload());
                break;
            case INACTIVE:
                if (!isUpdate) {
                    throw new ServiceException(ServiceErrorCode.INVALID_INPUT,
                            "Cannot create a INACTIVE Workflow, only an exsting workflow can be marked INACTIVE");
                }
                // without a draft name, the draft name column gets the duplicate key marker
                if (StringUtils.isBlank(getResourceConfig(libraryResourceMessage.getResourceCongfigs(), WORKFLOW_COLUMN_NAMES.draftName.name()))) {
                    resourceMetadataData.getColumn(WORKFLOW_COLUMN_NAMES.draftName.name()).setValue("duplicateKeyColumnValue");
                }
                break;
            case DRAFT:
                // The draft update time is the current UTC time, not the created date passed in.
                updateDraftColumns(resourceMetadataData, libraryResourceMessage.getResourceCongfigs(), DateUtils.getCurrentTimeUTC());
                break;
        }
        updateStateColumn(resourceMetadataData, workflowState);

        printColumnData(resourceMetadataData.getColumnList());
    }

    /**
     * Writes the state name, for example DRAFT, into the workflowState column.
     */
    private void updateStateColumn(ResourceMetadata resrouceMetadataData, WorkflowState workflowState) {
        resrouceMetadataData.getColumn(WORKFLOW_COLUMN_NAMES.workflowState.name()).setValue(workflowState.name());
        LOGGER.info("Set the Workflow state related column of ResourceMetadata.");
    }

    /**
     * Parses an active payload and copies derived values into the template: the step count from
     * the plan, the worker count from the input threads, the source, a non-blank entity type and
     * the three reference fields. Parse failures are logged, with the full payload only at debug
     * level, and rethrown as IOException. Columns whose data is absent keep their template values,
     * except source, which is overwritten whenever a payload is given.
     */
    private void updateWorkflowColumnData(ResourceMetadata resourceMetadata, String uploadedResourcePayload) throws IOException {
        if (StringUtils.isNotBlank(uploadedResourcePayload)) {

            WorkflowDefinition workflowDefinition;
            try {
                JsonNode workflowDefinitionNode = Objects.requireNonNull(new org.codehaus.jackson.map.ObjectMapper().readTree(uploadedResourcePayload));
                workflowDefinition = new MultiStepWorkflowDefinitionParser(workflowDefinitionNode).parse();
            } catch (Exception ex) {
                String errorMessage = String.format("Error while parsing the payload for Workflow.\nThe root error is %s.", ex.getMessage());
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(errorMessage + "\n The payload being parsed\n {}.", uploadedResourcePayload);
                }
                LOGGER.error(errorMessage);
                throw new IOException(errorMessage, ex);
            }
            if (workflowDefinition.getPlan() != null && workflowDefinition.getPlan().getSteps() != null) {
                resourceMetadata.getColumn(WORKFLOW_COLUMN_NAMES.numberOfSteps.name()).setValue(String.valueOf(workflowDefinition.getPlan().getSteps().size()));
            }
            if (workflowDefinition.getInput() != null && workflowDefinition.getInput().getThreads() != null) {
                resourceMetadata.getColumn(WORKFLOW_COLUMN_NAMES.numberOfWorkers.name()).setValue(String.valueOf(workflowDefinition.getInput().getThreads().size()));
            }
            resourceMetadata.getColumn(WORKFLOW_COLUMN_NAMES.source.name()).setValue(workflowDefinition.getSource());

            // record entity type
            if (StringUtils.isNotBlank(workflowDefinition.getEntityType())) {
                resourceMetadata.getColumn(WORKFLOW_COLUMN_NAMES.entityType.name()).setValue(workflowDefinition.getEntityType());
            }

            // record reference
            if (workflowDefinition.getReference() != null) {
                resourceMetadata.getColumn(WORKFLOW_COLUMN_NAMES.referenceWorkflowName.name()).setValue(workflowDefinition.getReference().getName());
                resourceMetadata.getColumn(WORKFLOW_COLUMN_NAMES.referenceWorkflowVersion.name()).setValue(workflowDefinition.getReference().getVersion());
                resourceMetadata.getColumn(WORKFLOW_COLUMN_NAMES.referenceWorkflowMeId.name()).setValue(workflowDefinition.getReference().getMeId());
            }
        }
        LOGGER.info("Set the Active Workflow related columns of ResourceMetadata.");
    }

    /**
     * Writes the draft name, the current user as owner and the formatted update date, but only
     * when a draft name is present; for draft configs, getResourceConfig has already reported a
     * blank name.
     */
    private void updateDraftColumns(ResourceMetadata resourceMetadata, Map<String, String> resourceConfigs, Date updateDate) throws ServiceException {
        String draftName = getResourceConfig(resourceConfigs, WORKFLOW_COLUMN_NAMES.draftName.name());
        if (StringUtils.isNotBlank(draftName)) {
            resourceMetadata.getColumn(WORKFLOW_COLUMN_NAMES.draftName.name()).setValue(draftName);
            resourceMetadata.getColumn(WORKFLOW_COLUMN_NAMES.draftOwnerName.name()).setValue(LoginDataStore.getUserName());
            resourceMetadata.getColumn(WORKFLOW_COLUMN_NAMES.draftUpdatedDate.name()).setValue(DateUtils.convert(updateDate));
            LOGGER.info("Set the Draft related columns of ResourceMetadata.");
        }
    }

    /**
     * Returns the config value only for draft configs and null otherwise. For a draft, a blank
     * value is reported as a missing draft name, whatever key was asked for.
     */
    private String getResourceConfig(Map<String, String> resourceConfigs, String resourceConfigKey) throws ServiceException {
        if (WorkflowUtils.isDraft(resourceConfigs)) {
            String draftNameConfig = WorkflowUtils.getResourceConfig(resourceConfigs, resourceConfigKey);
            if (StringUtils.isBlank(draftNameConfig)) {

                WorkflowUtils.throwServiceException("For a Draft Workflow, Draft name is required");
            }
            return draftNameConfig;
        }
        return null;
    }

    /**
     * Logs every column as a numbered line such as 1) name (internal) : value. CLOB values longer
     * than ten characters are cut to their first ten characters plus two dots, so a large payload
     * is not written to the log in full.
     */
    private void printColumnData(List<Column> columnList) {
        LOGGER.info("POST Workflow data [");
        int serial = 1;
        StringBuilder stringBuilder = new StringBuilder();
        for (Column column : columnList) {
            String columnValue = column.getValue();
            if (column.getType().equals(oracle.sysman.emSDK.emaas.ocs.library.shared.Column.Type.CLOB) && StringUtils.isNotBlank(columnValue)
                    && columnValue.length() > 10) {
                columnValue = columnValue.substring(0, 10) + "..";
            }
            stringBuilder.append(serial++);
            stringBuilder.append(") ");
            stringBuilder.append(column.getName());
            stringBuilder.append(" (");
            stringBuilder.append(column.getInternalName());
            stringBuilder.append(") : ");
            stringBuilder.append(columnValue);
            stringBuilder.append("\n");
        }
        LOGGER.info("\n" + stringBuilder.toString());
    }

    /**
     * Returns the first column with the given name, or null for a null or empty list or a blank
     * name.
     */
    private Column getColumn(String columnName, List<Column> columnList) {
        if (columnList == null || columnList.isEmpty() || StringUtils.isBlank(columnName)) {
            return null;
        }
        for (Column column : columnList) {
            if (column.getName().equals(columnName)) {
                return column;
            }
        }
        return null;
    }

}
