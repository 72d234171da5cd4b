/*
 * Turns Kafka step messages into executable steps. The JSON text is parsed into a tree with the
 * inherited mapper om, and its top-level fields are copied into a map. The step context is read
 * from that map, and its step type is passed to the resolver to find the class the definition is
 * bound to. Optional fields then fill the rest of the step. Null is returned for an unknown step
 * type or for JSON that cannot be read or bound.
 */
package oracle.sysman.emaas.cos.service.executor.kafka.common.worksource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.kafka.common.EMCOSTopicConsumer;
import oracle.sysman.emaas.cos.kafka.common.KafkaConsumerDetails;
import oracle.sysman.emaas.cos.kafka.common.worksource.EMCOSKafkaMessageSource;
import oracle.sysman.emaas.cos.service.executor.StepExecutorResolver;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;

public class KafkaStepMessageSource extends EMCOSKafkaMessageSource<ExecutableStepImpl> {
    private static final Logger LOG = LogManager.getLogger(KafkaStepMessageSource.class);

    /**
     * Used only to map a step type to its definition class. The constructors let it be injected
     * instead of built here.
     */
    private final StepExecutorResolver stepExecutorResolver;

    /**
     * A new resolver reloads the service factories into the static map it shares with every other
     * resolver.
     */
    public KafkaStepMessageSource() {
        this(new StepExecutorResolver());
    }

    /**
     * Defaults to the REST step executor consumer details.
     */
    protected KafkaStepMessageSource (StepExecutorResolver resolver) {
        this(EMCOSTopicConsumer.REST_STEP_EXECUTOR_CONSUMER, resolver);
    }

    protected KafkaStepMessageSource (KafkaConsumerDetails consumerDetails, StepExecutorResolver resolver) {
        super(consumerDetails);
        stepExecutorResolver = resolver;
    }

    /**
     * The message must hold "stepContext" and "stepDefinition" fields. The step context is read
     * first, because its step type chooses the class that the definition is bound to. "contextId",
     * "creationTimeUTC", "expirationTime" and "resultPayloadName" are optional.
     */
    @Override
    public ExecutableStepImpl<StepDefinition> convertMessage(String msgType, String msgStr) {
        try {
            LOG.debug("Reading step of type {}", msgType);
            // Malformed JSON throws IOException here, which the catch below turns into a null
            // result.
            JsonNode node = om.readValue(msgStr, JsonNode.class);

            final Iterator<Map.Entry<String, JsonNode>> iterator = node.getFields();

            Map<String, JsonNode> map = new HashMap<>();
            Class<? extends StepDefinition> msgClazz = null;
            StepDefinition payload = null;
            String contextId = null;
            StepContext stepContext = null;

            String creationTimeUTCStr = null;
            // -1 stands for no expiration time. It stays -1 when the field is missing.
            Integer expirationTime = -1;
            String resultPayloadNameStr = null;

            // The top-level fields are copied into a map, so later lookups are by name and do not
            // depend on field order.
            while (iterator.hasNext()) {
                final Map.Entry<String, JsonNode> entry = iterator.next();

                map.put(entry.getKey(), entry.getValue());
            }

            // Reading this first makes any field order in the message work, because all fields are
            // already in the map.
            stepContext = om.readValue(map.get("stepContext"), StepContextImpl.class);

            // For example, a step type with no registered factory gives null here, and the message
            // is dropped with a warning instead of being bound.
            msgClazz = stepExecutorResolver.getStepDefinitionClass(stepContext.getStepType());
            LOG.debug("Resolved {} to class {}", stepContext.getStepType(), msgClazz);
            if (msgClazz == null) {
                LOG.warn("Ignoring: no step definition class for step type {}", stepContext.getStepType());
                return null;
            }
            // The definition is bound to the concrete subclass from the factory, not to
            // StepDefinition itself.
            payload = om.readValue(map.get("stepDefinition"), msgClazz);

            if (map.containsKey("contextId")) {
                contextId = om.readValue(map.get("contextId"), String.class);
                LOG.debug("Got context id {} for {}", contextId, stepContext);
            }
            if (map.containsKey("creationTimeUTC")) {
                creationTimeUTCStr = om.readValue(map.get("creationTimeUTC"), String.class);
                LOG.debug("Got creationTimeUTC {} for {}", creationTimeUTCStr, stepContext);
            }
            if (map.containsKey("expirationTime")) {
                // A value such as 300 replaces the -1 default. A JSON null gives a null Integer,
                // which is handled when the step is built.
                expirationTime = om.readValue(map.get("expirationTime"), Integer.class);
                LOG.debug("Got ExpirationTime {} for {}", expirationTime, stepContext);
            }
            if (map.containsKey("resultPayloadName")) {
                resultPayloadNameStr = om.readValue(map.get("resultPayloadName"), String.class);
                LOG.debug("Got dpPayloadName {} for {}", resultPayloadNameStr, stepContext);
            }

            // Fields not present in the message stay null here, except expirationTime, which stays
            // -1.
            ExecutableStepImpl<StepDefinition> step = new ExecutableStepImpl<>();
            step.setStepContext(stepContext);
            step.setStepDefinition(payload);
            step.setContextId(contextId);
            // Gets null when "creationTimeUTC" was absent.
            step.setCreationTimeUTC(DateUtils.convert(creationTimeUTCStr));
            step.setResultPayloadName(resultPayloadNameStr);
            // A JSON null in "expirationTime" reads as a null Integer. It is mapped back to -1
            // here, so the step never gets a null.
            step.setExpirationTime(expirationTime == null ? -1 : expirationTime.intValue());
            return step;
        } catch (IOException e) {
            LOG.warn("Ignoring: Could not map {} to class {}", msgStr, e);
            // A bad message gives the same null result as an unknown step type, so both are
            // skipped the same way.
            return null;
        }
    }
}
