/*
 * Checks that a step input node is not empty and converts it into a map of field names to values
 * through ParserUtil.jsonToMap.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class StepInputParser extends AbstractParser<Map<String, Object>> {
    private final JsonNode jsonNode;

    public StepInputParser(final JsonNode jsonNode) {
        this.jsonNode = Objects.requireNonNull(jsonNode);
    }

    @Override
    protected Map<String, Object> localParseLogic() throws Exception {
        return ParserUtil.jsonToMap(new ObjectMapper(), jsonNode);
    }

    @Override
    public List<String> getParseErrors() {
        // A node with no fields yields exactly one error; otherwise the immutable empty list from
        // Collections.emptyList is returned.
        if (jsonNode.size() == 0) {
            return Collections.singletonList("Step input is present so it can't be empty");
        }
        return Collections.emptyList();
    }
}
