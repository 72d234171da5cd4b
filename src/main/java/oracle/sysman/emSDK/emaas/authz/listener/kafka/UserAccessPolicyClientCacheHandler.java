/*
 * Receives batches of Kafka events from the consumer that UserAccessPolicyClientCacheKafkaConsumer
 * builds, and turns each event into a grants cache invalidation. processEventList decodes each
 * event's raw bytes as UTF-8 and hands the text to processMessage. processMessage parses a JSON
 * envelope and maps the JSON text held in its message field to a
 * UserAccessPolicyCacheKafkaMessage. It then passes that message and its type to
 * OCIUserCompartmentGrantsCache.invalidateCache. Failures are logged per event, so one bad message
 * does not stop the rest of the batch.
 */
package oracle.sysman.emSDK.emaas.authz.listener.kafka;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.authz.bean.UserAccessPolicyCacheKafkaMessage;
import oracle.sysman.emSDK.emaas.authz.listener.OCIUserCompartmentGrantsCache;
import oracle.sysman.emSDK.emaas.platform.messaging.consumer.Event;
import oracle.sysman.emSDK.emaas.platform.messaging.consumer.EventHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class UserAccessPolicyClientCacheHandler implements EventHandler {

	private static Logger log = LogManager.getLogger(UserAccessPolicyClientCacheHandler.class);

	@Override
	public void processEventList(List<Event> eventList) {

		log.info("===== UserAccessPolicyCacheHandler:processEventList - User priv grants sync event count: " + eventList.size());

		if (log.isDebugEnabled()) {
			log.debug("Number of events to process: " + eventList.size());
		}
		for (Event ev : eventList) {
			String message = new String(ev.getRawData(), StandardCharsets.UTF_8);
			log.info("===== UserAccessPolicyCacheHandler:processEventList - message: "+ message);

			// Wall-clock time in milliseconds; an event that takes over 500 ms to process is
			// logged as a warning.
			long start = System.currentTimeMillis();
			log.info("===== UserAccessPolicyCacheHandler:processEventList - work start time is: " + start);
			if (log.isTraceEnabled()) {
				log.trace("work start time is: " + start);
				Map<String, String> meta = ev.getMetadata();
				log.trace("Kafka message metadata: {}", meta);
			}
			try {
				log.info("===== UserAccessPolicyCacheHandler:processEventList - Before message processing");
				if (log.isDebugEnabled()) {
					log.debug("Before message processing");
				}
				processMessage(message);

				log.info("===== UserAccessPolicyCacheHandler:processEventList - After message processing");
				if (log.isDebugEnabled()) {
					log.debug("After message processing");
				}

				long totalWorkTime = System.currentTimeMillis() - start;
				if (log.isTraceEnabled()) {
					log.trace("total processing time: " + totalWorkTime);
				}
				if (totalWorkTime > 500)
					log.warn("total processing time: " + totalWorkTime + ", was longer than expected");

			} catch (Exception ex) {
				// Any parse or invalidation failure is logged and the loop moves on to the next
				// event; the failed event is not retried here.
				log.error("===== UserAccessPolicyCacheHandler:processEventList - Recoverable error occurred when processing message ...",ex);
			}


		}

	}

	/**
	 * The payload is nested: the outer JSON object must have a string field named message whose
	 * value is itself JSON, as in {"message": "{...}"}. A missing field makes getString throw, and
	 * processEventList logs that failure.
	 */
	private void processMessage(String message) throws JSONException, JsonParseException, JsonMappingException, IOException {

		JSONObject payloadObj  = new JSONObject(message);

		if(payloadObj != null && !message.isEmpty()) {
			log.info("===== Kafka message: " + payloadObj.toString(4));

			UserAccessPolicyCacheKafkaMessage accessPolicyMsg = new ObjectMapper().readValue(payloadObj.getString("message"), UserAccessPolicyCacheKafkaMessage.class);

			if(accessPolicyMsg != null) {
				int type  = accessPolicyMsg.getType();
				log.info("===== UserAccessPolicyCacheHandler:processMessage, type = " + type);
				OCIUserCompartmentGrantsCache.invalidateCache(type, accessPolicyMsg);
			}
		}
	}

}
