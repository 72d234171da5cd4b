/*
 * Writes a StepDefinition proxy as a JSON object with four fields: the step source map, the data
 * bag, the data bag's concrete class name and the interface name. It reads these through the
 * proxy's invocation handler rather than through interface methods. The value must therefore be a
 * JDK proxy whose handler is a StepDefinitionProxy; otherwise getInvocationHandler or the cast
 * throws. StepDefinitionDeserializer reads the output back.
 */
package oracle.sysman.emaas.cos.internal.model.step.definition.serialize;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emaas.cos.internal.model.step.definition.StepDefinitionProxy;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Serializer for StepDefinition proxies, writing their step source, data bag and class names.
 */
public class StepDefinitionSerializer extends JsonSerializer<StepDefinition> {

    @Override
    public void serialize(StepDefinition value, JsonGenerator jgen, SerializerProvider provider) throws IOException,
            JsonProcessingException {

        // Extract the key parts of the StepDefinition
        InvocationHandler invocationHandler = Proxy.getInvocationHandler(value);

        // break it down
        Map<String, Object> stepSource = ((StepDefinitionProxy) invocationHandler).getStepSource();
        DataBag dataBag = ((StepDefinitionProxy) invocationHandler).getDataBag();
        String stepDefinitionClass = ((StepDefinitionProxy) invocationHandler).getStepDefinitionClass();

        // write the elements within start/end object writes
        jgen.writeStartObject();

        jgen.writeObjectField("stepSource", stepSource);
        jgen.writeObjectField("dataBag", dataBag);
        // The concrete class name is recorded because the field is declared only as DataBag, and
        // the deserializer needs it to choose the type to instantiate.
        jgen.writeObjectField("dataBagClass", dataBag.getClass()
                .getCanonicalName());
        jgen.writeStringField("stepDefinitionClass", stepDefinitionClass);

        jgen.writeEndObject();

    }
}
