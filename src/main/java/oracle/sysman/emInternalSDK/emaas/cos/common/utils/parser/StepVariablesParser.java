/*
 * Validates and converts the "vars" section of a step. getParseErrors rejects an empty section and
 * checks every field name with parseVariableKey, and localParseLogic turns the node into a map
 * through ParserUtil.jsonToMap.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Defines Parser for step variables parsing.
 *
 */
public class StepVariablesParser extends AbstractParser<Map<String, Object>> {

    private final JsonNode publishNode;

    public StepVariablesParser(JsonNode publishNode){
        this.publishNode = Objects.requireNonNull(publishNode);
    }

    @Override
    protected Map<String, Object> localParseLogic() throws Exception {
        return ParserUtil.jsonToMap(new ObjectMapper(),publishNode);
    }

    @Override
    public List<String> getParseErrors() {
        List<String> parseErrors = new ArrayList<>();

        // An empty section returns at once with this single error, so no key checks run.
        if (publishNode.size() == 0) {
            parseErrors.add("Step variables section \"vars\" is present so it can't be empty");
            return parseErrors;
        }

        // Errors from every key are collected, so several bad keys give several messages.
        Iterator<String> it = publishNode.getFieldNames();
        while(it.hasNext()){
            String key = it.next();
            parseErrors.addAll(parseVariableKey(key));
        }

        return parseErrors;
    }
}
