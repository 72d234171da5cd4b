/*
 * Rebuilds a StepDefinition from the JSON that StepDefinitionSerializer writes. It reads the whole
 * object as a tree, loads the interface class and data bag class named in it, decodes "stepSource"
 * into an insertion-ordered map and "dataBag" into the named class. It then wraps both in a new
 * JDK proxy whose handler is a StepDefinitionProxy. The result is not the object that was written,
 * only a proxy that answers Field methods from the same data. The static mapper and map type are
 * shared by every call.
 */
package oracle.sysman.emaas.cos.internal.model.step.definition.serialize;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emaas.cos.internal.model.step.definition.StepDefinitionProxy;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;

/**
 * Deserializer for StepDefinition records, rebuilding them as StepDefinition proxies.
 */
public class StepDefinitionDeserializer extends JsonDeserializer<StepDefinition> {
    
    
    private static final Logger LOGGER = LogManager.getLogger(StepDefinitionDeserializer.class.getName());
    
    private static final ObjectMapper objectMapper = new ObjectMapper();
    private static final TypeFactory typeFactory = objectMapper.getTypeFactory();
    /**
     * A LinkedHashMap keeps the step source keys in the order they appear in the JSON.
     */
    private static final JavaType javaType = typeFactory.constructMapType(LinkedHashMap.class, String.class, Object.class);

    @Override
    public StepDefinition deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException,
            JsonProcessingException {

        // Each record to deserialize holds the fields
        // "stepDefinitionClass", "stepSource", "dataBagClass" and "dataBag"


        // get the root json node
        JsonNode jsonNode = jp.getCodec().readTree(jp);

        // get the serialized root attributes:
        Class<? extends StepDefinition> stepDefinitionProviderClass;
        Class<? extends DataBag> dataBagImpl;
        try {
            // A missing field (get returns null), a class that cannot be loaded, or any other
            // failure here is logged and rethrown as JsonGenerationException, which is an
            // IOException.
            stepDefinitionProviderClass =
                (Class<? extends StepDefinition>) Class.forName(jsonNode.get("stepDefinitionClass")
                                   .asText());
            dataBagImpl = (Class<? extends DataBag>) Class.forName(jsonNode.get("dataBagClass")
                                   .asText());
        } catch (Exception e) {
            LOGGER.error("Error while deserializing Step Definition", e);
            throw new JsonGenerationException(e);
        }

        // get the step source
        Map<String, Object> stepSource = objectMapper.readValue(jsonNode.get("stepSource").toString(), javaType);

        // get the databag
        DataBag dataBag = objectMapper.readValue(jsonNode.get("dataBag").toString(), dataBagImpl);

        // return the step definition proxy
        return stepDefinitionProviderClass.cast(Proxy.newProxyInstance(
                stepDefinitionProviderClass.getClassLoader(),
                new Class[] { stepDefinitionProviderClass },
                new StepDefinitionProxy(stepSource, dataBag, stepDefinitionProviderClass.getCanonicalName())));
    }

}
