/*
 * Checks a publish node and converts it into a map of field names to values through
 * ParserUtil.jsonToMap. getParseErrors rejects a node with no fields, then runs parseVariableKey
 * on every field name and gathers all key errors rather than stopping at the first.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class PublishActionParser extends AbstractParser<Map<String, Object>> {
    private final JsonNode publishNode;

    public PublishActionParser(final JsonNode publishNode) {
        this.publishNode = Objects.requireNonNull(publishNode);
    }

    @Override
    protected Map<String, Object> localParseLogic() throws Exception {
        return ParserUtil.jsonToMap(new ObjectMapper(), publishNode);
    }

    @Override
    public List<String> getParseErrors() {
        List<String> parseErrors = new ArrayList<>();
        // An empty node ends validation at once with a single error.
        if (publishNode.size() == 0) {
            parseErrors.add("Publish action is present so it can't be empty");
            return parseErrors;
        }

        Iterator<String> it = publishNode.getFieldNames();
        while (it.hasNext()) {
            String key = it.next();
            parseErrors.addAll(parseVariableKey(key));
        }

        return parseErrors;
    }
}
