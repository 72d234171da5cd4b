/*
 * Sends create, delete and list requests for alert rules to the event service's alerts endpoint
 * through the inherited invokeService. Every request carries the X-REMOTE-USER header captured
 * when the instance is built. Each method checks for its expected HTTP status and otherwise throws
 * IllegalArgumentException with the response body. The exception to this is a 400 carrying the
 * rule-limit error code, which createAlertRule turns into a ServiceException with a user-facing
 * message. getAlertRules maps each listed rule to the first entity value in its selection
 * criteria, and each response is closed in a finally block.
 */
package oracle.sysman.emaas.cos.servicemanager.common.notification.eventsvc.impl;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.servicemanager.common.notification.eventsvc.EventServiceClient;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class EventServiceClientImpl extends ResilientServiceCaller implements EventServiceClient
{
	private Logger LOG = LogManager.getLogger(EventServiceClientImpl.class);

	private static final String ITEMS = "items";
	private static final String VALUE = "value";
	private static final String EXPRESSION_VALUES = "expressionValues";
	private static final String ENTITY_SELECTION_CRITERIA = "entitySelectionCriteria";
	private static final String ENTITY_SELECTION_EXPR = "entitySelectionExpr";
	private static final String RULE_ID = "ruleId";
	private static final String ALERT_RULES_MAX_LIMIT_FAILURE = "alert_rules_max_limit_failure";
	private static final String ERROR_CODE = "errorCode";
	private static final String ERROR_MESSAGE = "errorMessage";
	private static final String OCS_ALERT_LIMIT_ERROR_MESSAGE = "You have reached the limit of alert rules (%s) for your account. You may delete alert rules that are no longer in use and retry this operation, or resubmit the workflow without notifications, or contact Oracle support.";

	/**
	 * Filled once in the constructor and passed by reference into every ServiceCall this instance
	 * makes.
	 */
	private HashMap<String, String> additionalHeaders = new HashMap<String, String>();

	/**
	 * One Jackson mapper, shared by all instances, parses every response body.
	 */
	private static final ObjectMapper mapper = JSONReader.getCosJacksonMapper();

	public EventServiceClientImpl(CosServiceLookup serviceLookupProvider, Properties ctxProperties) throws ServiceException
	{
		// The lookup properties come from ctxProperties, narrowed to the event service, so
		// invokeService resolves that service's endpoints.
		super(serviceLookupProvider, getLookupProperties(ctxProperties, OMCService.EVENT_SERVICE));

		// The user name is read only here, so every later call on this instance sends the same
		// user, even if the login data changes afterwards.
		additionalHeaders.put("X-REMOTE-USER", LoginDataStore.getUserName());
	}

	@Override
	public String createAlertRule(String alertRule) throws ServiceException
	{
		LOG.trace("Creating alert rule for: " + alertRule); //$NON-NLS-1$

		// The response is closed in finally, as in deleteAlertRule.
		ClientResponse clientResponse = invokeService(new ServiceCall(OMCServiceEndpoint.EVENT_SERVICE_ALERTS, "POST", "", alertRule, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				additionalHeaders), null);
		try
		{

		// Check if there is alert rules maximum limit failure from event service
		if (clientResponse.getStatus() == Response.Status.BAD_REQUEST.getStatusCode()) {

			// A 400 with any other error code is reported with the body read here.
			String errorBody = clientResponse.getEntity(String.class);
			try {
				JsonNode root = mapper.readTree(errorBody);
				// If the body has no errorCode, the equalsIgnoreCase test is false and the generic
				// IllegalArgumentException follows.
				String errorCode = root.path(ERROR_CODE).getValueAsText();
				if (ALERT_RULES_MAX_LIMIT_FAILURE.equalsIgnoreCase(errorCode)) {
					LOG.debug("Alert limit reached. WF submission will fail");
					// The limit is taken from the parentheses in the event service error message
					String eventServiceErrorMessage = root.path(ERROR_MESSAGE).getValueAsText();
					// The limit is the text between the first "(" and the first ")"; for example,
					// "limit of alert rules (50) reached" gives "50".
					String eventServiceLimit = eventServiceErrorMessage.substring(eventServiceErrorMessage.indexOf("(") + 1, eventServiceErrorMessage.indexOf(")"));
					// Only IOException is caught below, so this ServiceException and the
					// IllegalArgumentException after it reach the caller unchanged.
					throw new ServiceException(String.format(OCS_ALERT_LIMIT_ERROR_MESSAGE, eventServiceLimit));
				}
				throw new IllegalArgumentException("Could not create StatusMessage. Response: " + errorBody); //$NON-NLS-1$
			} catch (IOException e) {
				throw new ServiceException("Json parsing to get error code from event service failed.", e); //$NON-NLS-1$
			}
		}

		// The expected success status is 201 Created; anything else, such as a 200, is treated as
		// a failure.
		if (clientResponse.getStatus() != Response.Status.CREATED.getStatusCode())
		{
			String erroMsg = clientResponse.getEntity(String.class);
			throw new IllegalArgumentException("Could not create StatusMessage. Response: " + erroMsg); //$NON-NLS-1$
		}

		try
		{
			// The body is read as a stream and the ruleId field of the top-level object is
			// returned as text.
			JsonNode root = mapper.readTree(clientResponse.getEntityInputStream());
			return root.path(RULE_ID).getValueAsText();
		}
		catch (IOException e)
		{
			throw new ServiceException("Json parsing to get ruleId failed.", e); //$NON-NLS-1$
		}
		}
		finally
		{
			clientResponse.close();
		}
	}

	@Override
	public void deleteAlertRule(String ruleId) throws ServiceException
	{
		LOG.trace("Deleting alert rule for: " + ruleId); //$NON-NLS-1$

		// execute the call
		String uri = "/"+ruleId; //$NON-NLS-1$
		// Set to null before the try because invokeService runs inside it; if that call throws,
		// the finally block must not close a response that was never made.
		ClientResponse clientResponse = null;
		try
		{
			clientResponse = invokeService(new ServiceCall(OMCServiceEndpoint.EVENT_SERVICE_ALERTS, "DELETE", uri, null, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					additionalHeaders), null);

			// Only 204 No Content counts as a successful delete.
			if (clientResponse.getStatus() != Response.Status.NO_CONTENT.getStatusCode())
			{
				String errorMsg = clientResponse.getEntity(String.class);
				throw new IllegalArgumentException("Could not create StatusMessage. Response: " + errorMsg); //$NON-NLS-1$
			}
		}
		finally
		{
			if (clientResponse != null)
			{
				// Close the client response
				clientResponse.close();
			}
		}
	}

	@Override
	public Map<String, String> getAlertRules(int offset, int count) throws ServiceException {
		LOG.trace("Get alert {} rules from {} ", count, offset); //$NON-NLS-1$

		MultivaluedMapImpl queryParams = new MultivaluedMapImpl();
		queryParams.add("offset", offset);
		queryParams.add("count", count);
		// serviceType is fixed, so only rules of that type are requested, one page of count rules
		// starting at offset.
		queryParams.add("serviceType", "Orchestration");

		ClientResponse clientResponse = invokeService(new ServiceCall(OMCServiceEndpoint.EVENT_SERVICE_ALERTS, "GET", additionalHeaders, queryParams), null);
		try
		{
		// Only 200 OK is accepted; a page with no rules still returns 200 and yields an empty map.
		if (clientResponse.getStatus() != Response.Status.OK.getStatusCode())
		{
			String errorMsg = clientResponse.getEntity(String.class);
			throw new IllegalArgumentException("Could not create StatusMessage. Response: " + errorMsg); //$NON-NLS-1$
		}
		Map<String, String> results = new HashMap<String, String>();
		try
		{
			JsonNode resultJsonObj = mapper.readTree(clientResponse.getEntityInputStream());
			if (resultJsonObj != null)
			{
				JsonNode itemsJsonObj = resultJsonObj.get(ITEMS);
				if (itemsJsonObj != null) {
					List <Map<String, Object>> alertRuleList = new ArrayList<Map<String, Object>>();
					// The items array is re-read as a raw List of Maps so the nested fields can be
					// walked with casts instead of tree nodes.
					alertRuleList = mapper.readValue(itemsJsonObj.toString(), List.class);
					if (alertRuleList != null && !alertRuleList.isEmpty()) {
						Iterator<Map<String, Object>> alertRulesListIter = alertRuleList.iterator();
						while (alertRulesListIter.hasNext()) {
							Map<String, Object> item = alertRulesListIter.next();
							if (item != null) {
								// Items without a ruleId, or missing any level of the nested path,
								// are skipped silently rather than failing the whole page.
								String ruleId = (String) item.get(RULE_ID);
								if (ruleId != null) {
									Map entitySelExpr = (Map) item.get(ENTITY_SELECTION_EXPR);
									if (entitySelExpr != null) {
										List entitySelectionCriteria = (List) entitySelExpr.get(ENTITY_SELECTION_CRITERIA);
										if (entitySelectionCriteria != null && entitySelectionCriteria.size() > 0) {
											// Only the first selection criterion and its first
											// expression value are read; for example,
											// {"ruleId":"r1","entitySelectionExpr":{"entitySelectionCriteria":[{"expressionValues":[{"value":"e9"}]}]}}
											// yields r1 → e9.
											Map entitySelectionCriteria0 = (Map) entitySelectionCriteria.get(0);
											List expressionValues = (List) entitySelectionCriteria0.get(EXPRESSION_VALUES);
											if (expressionValues != null && expressionValues.size() > 0) {
												Map expressionValues0 = (Map) expressionValues.get(0);
												Object entityIdObj = expressionValues0.get(VALUE);
												if (entityIdObj != null) {
													// toString lets numeric values be stored as strings
													// too.
													String entityId = entityIdObj.toString();
													// If a ruleId repeats in the page, the later item
													// overwrites the earlier one in the HashMap.
													results.put(ruleId, entityId);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

		}
		catch (IOException e)
		{
			throw new ServiceException("Json parsing to get ruleId/entityId failed.", e); //$NON-NLS-1$
		}
		return results;
		}
		finally
		{
			clientResponse.close();
		}
	}

}
