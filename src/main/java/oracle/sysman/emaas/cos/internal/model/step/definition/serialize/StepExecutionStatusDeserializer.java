/*
 * Reads a StepExecutionStatus from its numeric code, reversing StepExecutionStatusSerializer,
 * which writes the code as a JSON string.
 */
package oracle.sysman.emaas.cos.internal.model.step.definition.serialize;

import java.io.IOException;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class StepExecutionStatusDeserializer extends JsonDeserializer<StepExecutionStatus> {
    @Override
    public StepExecutionStatus deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // get the root json node
        StepExecutionStatus status = null;
        JsonNode jsonNode = jp.getCodec().readTree(jp);
        if(jsonNode != null) {
            // asText gives the text of both string and number nodes, so "3" and 3 both become 3L
            // before lookup. Non-numeric text throws NumberFormatException.
            status = StepExecutionStatus.findByCode(new Long(jsonNode.asText()));
        }
        return status;
    }
}
