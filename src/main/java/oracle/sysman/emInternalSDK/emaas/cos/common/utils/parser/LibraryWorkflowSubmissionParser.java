/*
 * Validates a JSON submission that points at a library workflow and turns it into a
 * LibraryWorkflowSubmissionMessage. The constructor parses the raw text once into a tree.
 * getParseErrors checks name and reference first and stops there if either fails; only then does
 * it check input, workflowProperties, schedule, notifications and action, building a sub-parser
 * for each section present. localParseLogic reads those same sub-parser fields, so it relies on
 * getParseErrors having run on this instance first. For input, three worker-variable layouts are
 * tried in turn, and the first that verifies becomes workflowInputParser.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;
import oracle.sysman.emaas.cos.internal.model.workflow.LibraryWorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.Reference;
import oracle.sysman.emaas.cos.internal.model.workflow.Schedule;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.LibraryWorkflowSubmissionMessageImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowInputImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.Notifications;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.JsonNodeFactory;

public class LibraryWorkflowSubmissionParser extends AbstractParser<LibraryWorkflowSubmissionMessage>
{
	/**
	 * Root of the parsed submission: every check and the final message read from this one tree,
	 * and its text form is stored in the message.
	 */
	protected final JsonNode libraryWorkflowSubmissionNode;
	/**
	 * This and the other sub-parser fields stay null until getParseErrors sees the matching key,
	 * and that method rebuilds them on every call.
	 */
	protected LibraryWorkflowReferenceParser libraryWorkflowReferenceParser;
	protected NotificationsParser notificationsParser;
	protected ScheduleParser scheduleParser;
	protected WorkflowActionContextParser workflowActionContextParser;
	protected ObjectMapper objectMapper;
	protected final String publicTenantId;
	protected final Date creationTimeUTC;
	protected final String userId;
	/**
	 * Holds either the placeholder default parser or the first worker-variable layout that
	 * verified; localParseLogic takes the threads from it.
	 */
	protected WorkflowInputParser workflowInputParser;
	/**
	 * Errors are collected afresh on each call to getParseErrors.
	 */
	private List<String> parseErrors = new ArrayList<>();

	/**
	 * Throws IOException when the text is not valid JSON, and NullPointerException if readTree
	 * yields null. The tenant, time and user are only handed on to the schedule and notifications
	 * parsers and to the message.
	 */
	public LibraryWorkflowSubmissionParser(String rawSubmissionText, String publicTenantId, Date creationTimeUTC, String userId) throws IOException
	{
		objectMapper = new ObjectMapper();
		libraryWorkflowSubmissionNode = Objects.requireNonNull(objectMapper.readTree(rawSubmissionText));
		this.publicTenantId = publicTenantId;
		this.creationTimeUTC = creationTimeUTC;
		this.userId = userId;
	}

	@Override
	public List<String> getParseErrors()
	{
		parseErrors = new ArrayList<>();
		if (!libraryWorkflowSubmissionNode.has("name")) {
			parseErrors.add("name not found in the workflow submission.");
		}
		else if (!libraryWorkflowSubmissionNode.get("name").asText().matches("[\\s]*[\\S]+[\\s\\S]*")) {
			parseErrors.add("name cannot be empty.");
		}
		else if (!libraryWorkflowSubmissionNode.get("name").asText().matches("^[a-zA-Z0-9][a-zA-Z0-9_:\\-\\s]*")) {
			parseErrors.add("name is invalid. Allowed pattern is alphanumeric, space ':' '-' '_'");
		}
		else {
			if (libraryWorkflowSubmissionNode.get("name").asText().length() > 3999) {
				parseErrors.add("Maximum allowed size for name is 3999");
			}
			if (libraryWorkflowSubmissionNode.get("name").asText().contains("|")) {
				parseErrors.add("name cannot contain |");
			}
		}

		if (!libraryWorkflowSubmissionNode.has("reference")) {
			parseErrors.add("reference not found in the workflow submission.");
		} else {
			libraryWorkflowReferenceParser = new LibraryWorkflowReferenceParser(libraryWorkflowSubmissionNode.get("reference"));
			if (!libraryWorkflowReferenceParser.isValid()) {
				parseErrors.addAll(libraryWorkflowReferenceParser.getParseErrors());
			}
		}


		// Later sections are checked only when name and reference are valid, so parseErrors is
		// empty from here on. The input layout search relies on that when it clears the list.
		if (!parseErrors.isEmpty()) {
			return parseErrors;
		}

		if (libraryWorkflowSubmissionNode.has("input")) {
			initializeWorkflowInputParser();
		}

		if (libraryWorkflowSubmissionNode.has("workflowProperties")) {
			// Each key must be in the inherited ALLOWED_WORKFLOW_PROPERTIES. An unknown key is
			// reported and its value is skipped; a known key needs a non-null value of at most
			// 3999 characters.
			Map<String, String> workflowProperties = ParserUtil.jsonToMap(objectMapper, libraryWorkflowSubmissionNode.get("workflowProperties"), String.class, String.class);
			for (String key : workflowProperties.keySet()) {
				if (!ALLOWED_WORKFLOW_PROPERTIES.contains(key)) {
					parseErrors.add(key + " in " + "workflowProperties" + " is invalid.");
					continue;
				}

				if (workflowProperties.get(key) == null) {
					parseErrors.add(key + " in " + "workflowProperties" + " cannot be null.");
				} else if (workflowProperties.get(key).toString().length() > 3999) {
					parseErrors.add("Maximum allowed size for " + key + " in " + "workflowProperties" + " is " + 3999);
				}
			}
		}

		if (libraryWorkflowSubmissionNode.has("schedule")) {
			scheduleParser = new ScheduleParser(libraryWorkflowSubmissionNode.get("schedule"), creationTimeUTC, userId, publicTenantId);
			if (!scheduleParser.isValid()) {
				parseErrors.addAll(scheduleParser.getParseErrors());
			}
		}

		if (libraryWorkflowSubmissionNode.has("notifications")) {
			notificationsParser = new NotificationsParser(libraryWorkflowSubmissionNode.get("notifications"), creationTimeUTC, publicTenantId, userId);
			if (!notificationsParser.isValid()) {
				parseErrors.addAll(notificationsParser.getParseErrors());
			}
		}

		if (libraryWorkflowSubmissionNode.has("action")) {
			workflowActionContextParser = new WorkflowActionContextParser(libraryWorkflowSubmissionNode.get("action"));
			if (!workflowActionContextParser.isValid()) {
				parseErrors.addAll(workflowActionContextParser.getParseErrors());
			}
		}

		return parseErrors;
	}
	// TODO : Figure out what to do for action context within workflow submission.

	@Override
	protected LibraryWorkflowSubmissionMessage localParseLogic() throws Exception
	{
		Map<String, String> workflowProperties = null;
		if (libraryWorkflowSubmissionNode.has("workflowProperties")) {
			workflowProperties = ParserUtil.jsonToMap(objectMapper, libraryWorkflowSubmissionNode.get("workflowProperties"), String.class, String.class);
		}

		// The schedule, notifications and reference sub-parsers are built in getParseErrors. If
		// that method has not run, these fields are null and dereferencing them fails.
		Schedule schedule = libraryWorkflowSubmissionNode.has("schedule") ? scheduleParser.localParseLogic() : null;

		WorkflowInput workflowInput = null;
		if (libraryWorkflowSubmissionNode.get("input") != null) {
			Map<String, Object> workflowVars = null;

			// Threads come from whichever layout parser matched. Vars are converted separately
			// into a plain map and stay null when only workerVars was given.
			List<DataBag> threads = workflowInputParser.localParseLogic().getThreads();
			if (libraryWorkflowSubmissionNode.get("input").has("vars")) {
				workflowVars = ParserUtil.jsonToMap(new ObjectMapper(), libraryWorkflowSubmissionNode.get("input").get("vars"));
			}
			workflowInput = new WorkflowInputImpl(workflowVars, threads);
		}

		List<Notifications> notifications = libraryWorkflowSubmissionNode.has("notifications") ? notificationsParser.localParseLogic() : null;

		Reference workflowLibraryReference = libraryWorkflowReferenceParser.localParseLogic();
		String name = libraryWorkflowSubmissionNode.get("name").asText();
		String version = null;
		if (libraryWorkflowSubmissionNode.has("version")) {
			version = libraryWorkflowSubmissionNode.get("version").asText();
		}
		// False unless the key is present and its value reads as true.
		boolean uploadToLA = libraryWorkflowSubmissionNode.has("uploadToLA") && libraryWorkflowSubmissionNode.get("uploadToLA").asBoolean();

		return new LibraryWorkflowSubmissionMessageImpl(name,version, workflowLibraryReference, libraryWorkflowSubmissionNode.toString(),
				workflowProperties, schedule, workflowInput, notifications, publicTenantId, userId, uploadToLA);
	}

	/**
	 * Builds workflowInputParser for the input section and appends any errors to parseErrors. An
	 * input with neither vars nor workerVars returns at once, skipping the final validity check.
	 * Each key of vars is checked through parseVariableKey, and the chosen input parser's own
	 * errors are added only when nothing else has failed.
	 */
	private void initializeWorkflowInputParser()
	{
		JsonNode inputNode = libraryWorkflowSubmissionNode.get("input");
		workflowInputParser = new DefaultWorkflowInputParser(JsonNodeFactory.instance.nullNode()); //Placeholder parser until a workerVars format is matched

		if (null != inputNode) {
			JsonNode varsNode = inputNode.get("vars");
			JsonNode workerVarsNode = inputNode.get("workerVars");

			if (null == varsNode && null == workerVarsNode) {
				parseErrors.add("input cannot be empty.");
				return;
			}

			if (null != workerVarsNode && workerVarsNode.size() == 0) {
				parseErrors.add("workerVars cannot be empty.");
			}
			else {
				processPhraseRelatedNode(workerVarsNode);
			}

			if (null != varsNode) {
				Iterator<String> it = varsNode.getFieldNames();
				while (it.hasNext()) {
					String key = it.next();
					this.parseErrors.addAll(parseVariableKey(key));
				}
			}
		}
		if (parseErrors.isEmpty() && !workflowInputParser.isValid()) {
			parseErrors.addAll(workflowInputParser.getParseErrors());
		}
	}

	/**
	 * Tries the array-of-bags layout, then field arrays, then named entries, and makes the first
	 * whose verifyInputFormat returns no errors the workflowInputParser. Each failed layout's
	 * errors are copied into parseErrors, and a later match clears parseErrors again. So the
	 * errors remain only if all three layouts fail, in which case all three sets are reported.
	 */
	private void processPhraseRelatedNode(JsonNode phraseNode)
	{
		// Case where phases is an array of bags
		WorkflowInputParser format1Parser = new ArrayOfBagsWorkflowInputParser(phraseNode);
		List<String> workerFormatErrors = format1Parser.verifyInputFormat();
		if (workerFormatErrors.isEmpty()) {
			workerFormatErrors = null;
			workflowInputParser = format1Parser;
		}
		else {
			parseErrors.addAll(workerFormatErrors);
			// addAll already copied these messages into parseErrors, so clearing the returned list
			// does not remove them.
			workerFormatErrors.clear();
			// Case where phases is array of multiple fields
			WorkflowInputParser format2Parser = new FieldArraysWorkflowInputParser(phraseNode);
			workerFormatErrors = format2Parser.verifyInputFormat();
			if (workerFormatErrors.isEmpty()) {
				parseErrors.clear();
				workerFormatErrors = null;
				workflowInputParser = format2Parser;
			}
			else {

				parseErrors.addAll(workerFormatErrors);
				workerFormatErrors.clear();
				// Case where phases is a Map
				WorkflowInputParser format3Parser = new NamedEntriesWorkflowInputParser(phraseNode);
				workerFormatErrors = format3Parser.verifyInputFormat();
				if (workerFormatErrors.isEmpty()) {
					parseErrors.clear();
					workerFormatErrors = null;
					workflowInputParser = format3Parser;
				}
				else {
					parseErrors.addAll(workerFormatErrors);
					workerFormatErrors.clear();

				}
			}
		}

	}
}
