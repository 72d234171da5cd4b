/*
 * Writes a StepExecutionStatus as the string form of its code, so code 3 is written as "3".
 */
package oracle.sysman.emaas.cos.internal.model.step.definition.serialize;

import java.io.IOException;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class StepExecutionStatusSerializer extends JsonSerializer<StepExecutionStatus> {
    @Override
    public void serialize(StepExecutionStatus value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
        // For a null status this method writes nothing.
        if(value != null) {
            jgen.writeObject(value.getCode().toString());
        }
    }
}
