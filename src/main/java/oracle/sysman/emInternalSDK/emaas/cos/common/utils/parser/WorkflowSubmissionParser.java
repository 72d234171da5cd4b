/*
 * Turns a JSON workflow submission string into a WorkflowSubmissionMessage in two phases that
 * share the sub-parser fields. The constructor parses the text into a JSON tree and stores the
 * caller's metadata. getParseErrors then checks the top-level fields and creates the schedule,
 * notifications and action parsers for whichever keys are present. It checks the workflow
 * definition only when all earlier checks passed. localParseLogic reuses those sub-parsers to
 * build the message, so getParseErrors must run first whenever "schedule" or "action" is present.
 * Subclasses add submission version checks through parseSubmissionVersion.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emaas.cos.internal.model.workflow.Schedule;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowActionContext;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowSubmissionMessageImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.Notifications;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class parses the input workflow submission.
 */
public class WorkflowSubmissionParser extends AbstractParser<WorkflowSubmissionMessage> {

  /**
   * Null when built through the constructors that take no submission id.
   */
  protected final String submissionId;
  protected final String rawSubmissionText;
  /**
   * Root of the submission JSON, parsed once in the constructor and never null afterwards.
   */
  protected final JsonNode workflowSubmissionNode;
  /**
   * Created lazily by getWorkflowDefinitionParser and shared by both phases, so it is built at
   * most once per instance.
   */
  protected WorkflowDefinitionParser workflowDefinitionParser;
  /**
   * Set only by getParseErrors, and only when the submission has a "schedule" key; localParseLogic
   * reads it later.
   */
  protected ScheduleParser scheduleParser;
  protected WorkflowActionContextParser workflowActionContextParser;
  /**
   * Stays null when "notifications" is absent, which localParseLogic checks for.
   */
  protected NotificationsParser notificationsParser;
  protected ObjectMapper objectMapper;
  protected final String publicTenantId;
  protected final Date creationTimeUTC;
  protected final String userId;
  protected final String statusDescription;
  /**
   * Empty string when a shorter constructor is used.
   */
  private final String partitionInfo;
  /**
   * Null unless the full constructor supplies it.
   */
  private final String libraryWorkflowPayload;

  /**
   * Constructor with workflow submission text
   *
   * @param rawSubmission
   * @throws java.io.IOException
   * @throws NullPointerException - if rawSubmission is null
   */
  public WorkflowSubmissionParser(String rawSubmission) throws IOException {
    // Defaults the tenant to "0" and the creation time to the current UTC time.
    this(rawSubmission, "0");
  }

  /**
   * Constructor with workflow submission text and tenant ID
   *
   * @param rawSubmission
   * @param publicTenantId
   * @throws IOException
   * @throws NullPointerException - if rawSubmission is null
   */
  public WorkflowSubmissionParser(String rawSubmission, String publicTenantId) throws IOException {
    this(rawSubmission, publicTenantId, DateUtils.getCurrentTimeUTC());
  }

  /**
   * Constructor with job text, tenant ID and job creation time
   *
   * @param rawSubmission
   * @param publicTenantId
   * @param creationTimeUTC
   * @throws IOException
   * @throws NullPointerException - if rawSubmission is null
   */
  public WorkflowSubmissionParser(String rawSubmission, String publicTenantId, Date creationTimeUTC) throws IOException {
    // Leaves the submission id null.
    this(null, rawSubmission, publicTenantId, creationTimeUTC);
  }

  /**
   * Constructor with job id, job text, tenant ID and job creation time
   *
   * @param submissionId
   * @param rawSubmission
   * @param publicTenantId
   * @param creationTimeUTC
   * @throws IOException
   * @throws NullPointerException - if rawSubmission is null
   */
  public WorkflowSubmissionParser(String submissionId, String rawSubmission, String publicTenantId, Date creationTimeUTC) throws IOException {
    // Leaves the user id and status description null.
    this(submissionId, rawSubmission, publicTenantId, null, creationTimeUTC, null);
  }

  /**
   * Constructor with job id, job text, tenant ID, user ID and job creation time
   *
   * @param submissionId
   * @param rawSubmission
   * @param publicTenantId
   * @param userId
   * @param creationTimeUTC
   * @throws IOException
   * @throws NullPointerException - if rawSubmission is null
   */
  public WorkflowSubmissionParser(String submissionId, String rawSubmission, String publicTenantId, String userId, Date creationTimeUTC) throws IOException {
    this(submissionId, rawSubmission, publicTenantId, userId, creationTimeUTC, null);
  }

  /**
   * Constructor with job id, job text, tenant ID, user ID, job creation time and status description
   *
   * @param submissionId
   * @param rawSubmission
   * @param publicTenantId
   * @param userId
   * @param creationTimeUTC
   * @param statusDescription
   * @throws IOException
   * @throws NullPointerException - if rawSubmission is null
   */
  public WorkflowSubmissionParser(String submissionId, String rawSubmission, String publicTenantId, String userId, Date creationTimeUTC, String statusDescription) throws IOException {
    // Uses an empty string as the partition info.
    this(submissionId, rawSubmission, publicTenantId, userId, creationTimeUTC, statusDescription, "");
  }

  public WorkflowSubmissionParser(String submissionId, String rawSubmission, String publicTenantId, String userId, Date creationTimeUTC, String statusDescription, String partitonInfo) throws IOException {
    // Passes a null library workflow payload.
    this(submissionId, rawSubmission, publicTenantId, userId, creationTimeUTC, statusDescription, partitonInfo, null);
  }

  /**
   * Every other constructor ends here.
   */
  public WorkflowSubmissionParser(String submissionId, String rawSubmission, String publicTenantId, String userId, Date creationTimeUTC, String statusDescription, String partitonInfo, String libraryWorkflowPayload) throws IOException {
    this.submissionId = submissionId;
    // Throws NullPointerException before any JSON parsing is attempted.
    this.rawSubmissionText = Objects.requireNonNull(rawSubmission);
    this.objectMapper = new ObjectMapper();
    this.publicTenantId = publicTenantId;
    // Malformed JSON fails here with IOException, and a null tree is rejected with
    // NullPointerException, so the parser can never hold a missing root.
    this.workflowSubmissionNode = Objects.requireNonNull(objectMapper.readTree(rawSubmission));
    this.creationTimeUTC = creationTimeUTC;
    this.userId = userId;
    this.statusDescription = statusDescription;
    partitionInfo = partitonInfo;
    this.libraryWorkflowPayload = libraryWorkflowPayload;
  }

  @Override
  public List<String> getParseErrors() {
    // Errors accumulate instead of failing fast; an empty list means the submission is valid.
    List<String> parseErrors = new ArrayList<>();

    if(!workflowSubmissionNode.has("workflow")) {
      parseErrors.add("workflow not found in the workflow submission.");
    }

    if(!workflowSubmissionNode.has("name")) {
      parseErrors.add("name not found in the workflow submission.");
    } else if(!workflowSubmissionNode.get("name").asText().matches("[\\s]*[\\S]+[\\s\\S]*")) {
      parseErrors.add("name cannot be empty.");
    } else if(!workflowSubmissionNode.get("name").asText().matches("^[a-zA-Z0-9][a-zA-Z0-9_:\\-\\s]*")) {
      parseErrors.add("name is invalid. Allowed pattern is alphanumeric, space ':' '-' '_'");
    } else {
      // Length is checked only once the name matches the pattern; 257 characters is rejected.
      if(workflowSubmissionNode.get("name").asText().length() > 256) {
        parseErrors.add("Maximum allowed size for name is 256");
      }
      if(workflowSubmissionNode.get("name").asText().contains("|")) {
        parseErrors.add("name cannot contain |");
      }
    }
    // Appends errors from the subclass version check; the base class adds none.
    parseErrors.addAll(parseSubmissionVersion());

    //Header key validation for 'workflowProperties'
    if(workflowSubmissionNode.has("workflowProperties")) {
      // Every key must appear in ALLOWED_WORKFLOW_PROPERTIES, and an allowed key needs a non-null
      // value.
      Map<String, String> workflowProperties = ParserUtil.jsonToMap(objectMapper, workflowSubmissionNode.get("workflowProperties"), String.class, String.class);
      for(String key : workflowProperties.keySet()) {
        if(!ALLOWED_WORKFLOW_PROPERTIES.contains(key)) {
          parseErrors.add(key + " in " + "workflowProperties" + " is invalid.");
        } else {
          if(workflowProperties.get(key) == null) {
            parseErrors.add(key + " in " + "workflowProperties" + " cannot be null.");
          } else if(workflowProperties.get(key).toString().length() > 3999) {
            parseErrors.add("Maximum allowed size for " + key + " in " + "workflowProperties" + " is " + 3999);
          }
        }
      }
    }

    // Parse the schedule
    if(workflowSubmissionNode.has("schedule")) {
      // Kept in the field so that localParseLogic can build the Schedule without parsing it again.
      scheduleParser = new ScheduleParser(workflowSubmissionNode.get("schedule"), creationTimeUTC, userId, publicTenantId);
      if(!scheduleParser.isValid()) {
        parseErrors.addAll(scheduleParser.getParseErrors());
      }
    }

    if(workflowSubmissionNode.has("notifications")) {
      notificationsParser = new NotificationsParser(workflowSubmissionNode.get("notifications"), creationTimeUTC, publicTenantId, userId);
      if(!notificationsParser.isValid()) {
        parseErrors.addAll(notificationsParser.getParseErrors());
      }
    }

    if(workflowSubmissionNode.has("action")) {
      workflowActionContextParser = new WorkflowActionContextParser(workflowSubmissionNode.get("action"));
      if(!workflowActionContextParser.isValid()) {
        parseErrors.addAll(workflowActionContextParser.getParseErrors());
      }
    }

    // Only parse the workflow definition when the other checks passed
    if(!parseErrors.isEmpty()) {
      return parseErrors;
    }

    // Parse the workflow definition
    workflowDefinitionParser = getWorkflowDefinitionParser();
    if(!workflowDefinitionParser.isValid()) {
      parseErrors.addAll(workflowDefinitionParser.getParseErrors());
    }

    return parseErrors;
  }

  @Override
  protected WorkflowSubmissionMessage localParseLogic() throws Exception {
    // Assumes "name" exists, which getParseErrors checks.
    String workflowSubmissionName = workflowSubmissionNode.get("name").asText();
    Map<String, String> tags = null;
    // Stays null when the key is absent, and that null changes how the step loop below behaves.
    Boolean uploadToLA = null;
    if(workflowSubmissionNode.has("uploadToLA")) {
      // Jackson's asBoolean gives false for values it cannot read as a boolean.
      uploadToLA = workflowSubmissionNode.get("uploadToLA").asBoolean();
    }
    // Needed because getParseErrors may have returned before it created the parser.
    workflowDefinitionParser = getWorkflowDefinitionParser(); // lazy init
    workflowDefinitionParser.isValid();
    final Map<String, String> workflowProperties = ParserUtil.jsonToMap(this.objectMapper, workflowSubmissionNode.get("workflowProperties"), String.class, String.class);
    // Depends on the scheduleParser that getParseErrors set; without that earlier call it would be
    // null here.
    final Schedule schedule = workflowSubmissionNode.has("schedule") ? scheduleParser.localParseLogic() : null;
    // Unlike schedule and action, this checks the field itself, so a missing notifications parser
    // simply gives null.
    final List<Notifications> notifications = notificationsParser == null ? null : notificationsParser.localParseLogic();
    WorkflowDefinition workflowDefinition = workflowDefinitionParser.localParseLogic();
    if(workflowSubmissionNode.has("tags")) {
      tags = ParserUtil.jsonToMap(objectMapper, workflowSubmissionNode.get("tags"), String.class, String.class);
    }
    // Like schedule, this needs the workflowActionContextParser created by getParseErrors.
    WorkflowActionContext workflowActionContext = workflowSubmissionNode.has("action") ? workflowActionContextParser.localParseLogic() : null;

    // The third argument, the JSON definition, is always passed as null.
    final WorkflowSubmissionMessageImpl workflowSubmissionMessage = new WorkflowSubmissionMessageImpl(submissionId, workflowSubmissionName, null, //json definition
        workflowDefinition, rawSubmissionText, workflowProperties, this.userId, creationTimeUTC, this.publicTenantId, schedule, notifications, statusDescription, partitionInfo, tags, workflowActionContext, libraryWorkflowPayload, uploadToLA);
    // Keeps the uploadToLA flag consistent between the submission and the inputs of its steps.
    if(workflowSubmissionMessage.getWorkflow() != null && workflowSubmissionMessage.getWorkflow().getPlan() != null && workflowSubmissionMessage.getWorkflow().getPlan().getSteps() != null) {
      for(Step step : workflowSubmissionMessage.getWorkflow().getPlan().getSteps()) {
        if(step.getStepInput() != null) {
          // Copies the step input into a mutable HashMap so the flag can be added and the map set
          // back on the step.
          Map<String, Object> map = new HashMap<>(step.getStepInput());
          // A submission-level flag overrides the value in every step that has input.
          if(workflowSubmissionMessage.isUploadToLA() != null) {
            map.put("uploadToLA", workflowSubmissionMessage.isUploadToLA());
            step.setStepInput(map);
          } else if(map.containsKey("uploadToLA")) {
            uploadToLA = Boolean.valueOf(map.get("uploadToLA").toString());
            workflowSubmissionMessage.setUploadToLA(uploadToLA);
            // The first step that reads true ends the scan; a false value is recorded, but later
            // steps can still replace it.
            if(uploadToLA) {
              return workflowSubmissionMessage;
            }
          }
        }
      }
    }

    return workflowSubmissionMessage;
  }

  /*
  * Lazy init for workflow definition parser
  * */
  protected WorkflowDefinitionParser getWorkflowDefinitionParser() {
    // Built from the "workflow" node, which may be absent; getParseErrors reports that case before
    // this parser's results are used.
    if(workflowDefinitionParser == null) {
      workflowDefinitionParser = new WorkflowDefinitionParser(workflowSubmissionNode.get("workflow"));
    }
    return workflowDefinitionParser;
  }

  /*
  * To be overridden in children
  * */
  protected List<String> parseSubmissionVersion() {
    // Subclasses override this to return version errors; the default adds none.
    return Collections.emptyList();
  }

}
