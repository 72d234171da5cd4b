package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Workflow input of the named entries format: a JSON object whose field names are the worker
 * names and whose values are the dataBags (objects of name-value pairs) of the workers, for
 * example {"worker1": {"host": "a"}, "worker2": {"host": "b"}}.
 */
public class NamedEntriesWorkflowInputParser
        extends WorkflowInputParser
{
    private List<String> parseErrors = new ArrayList<>();

    public NamedEntriesWorkflowInputParser(JsonNode dataBagsNode)
    {
        super(dataBagsNode);
    }

    @Override
    public List<String> getParseErrors()
    {
        parseErrors = new ArrayList<>();
        Iterator<Map.Entry<String, JsonNode>> entries = getDataBagsNode().getFields();
        while (entries.hasNext()) {
            Map.Entry<String, JsonNode> entry = entries.next();
            parseErrors.addAll(parseThreadName(entry.getKey()));
            JsonNode dataBag = entry.getValue();
            if (!dataBag.isObject()) {
                parseErrors.add("The dataBag of worker " + entry.getKey() + " has to be a container node, containing name-value pairs.");
                continue;
            }
            if (RequestContext.isMultiStep()) {
                Iterator<String> keys = dataBag.getFieldNames();
                while (keys.hasNext()) {
                    parseErrors.addAll(parseVariableKey(keys.next()));
                }
            }
        }
        return parseErrors;
    }

    @Override
    public List<Map<String, Object>> convertJsonToDataBagMaps()
    {
        ObjectMapper objectMapper = new ObjectMapper();
        List<Map<String, Object>> dataBagMaps = new ArrayList<>();
        Iterator<Map.Entry<String, JsonNode>> entries = getDataBagsNode().getFields();
        while (entries.hasNext()) {
            Map.Entry<String, JsonNode> entry = entries.next();
            Map<String, Object> databagContent = ParserUtil.jsonToMap(objectMapper, entry.getValue());
            databagContent.put("name", entry.getKey());
            dataBagMaps.add(databagContent);
        }
        return dataBagMaps;
    }

    @Override
    public List<String> verifyInputFormat()
    {
        if (!getDataBagsNode().isObject()) {
            parseErrors.add("The element workers is not an object, hence the databags are not of the Named Entries format.");
            return parseErrors;
        }
        Iterator<JsonNode> values = getDataBagsNode().getElements();
        while (values.hasNext()) {
            if (!values.next().isObject()) {
                parseErrors.add("Each entry under the element workers has to be an object, hence the databags are not of the Named Entries format.");
                break;
            }
        }
        return parseErrors;
    }
}
