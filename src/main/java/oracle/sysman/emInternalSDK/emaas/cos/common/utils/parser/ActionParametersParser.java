/*
 * Validates the JSON object that holds an action's parameters and converts it into a map.
 * getParseErrors rejects an empty node and checks each field name with parseVariableKey.
 * localParseLogic hands the node to ParserUtil.jsonToMap, and the inherited parse calls it only
 * after those errors are checked.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class ActionParametersParser
        extends AbstractParser<Map<String, Object>>
{

    private final JsonNode parametersNode;


    /**
     * Constructor
     *
     * @param parametersNode parameters node
     */
    public ActionParametersParser(JsonNode parametersNode)
    {
        this.parametersNode = Objects.requireNonNull(parametersNode);
    }


    @Override
    protected Map<String, Object> localParseLogic()
            throws Exception
    {
        return ParserUtil.jsonToMap(new ObjectMapper(), parametersNode);
    }


    @Override
    public List<String> getParseErrors()
    {
        List<String> parseErrors = new ArrayList<String>();

        // size() counts the fields of an object node, so {} stops here with a single error and no
        // key is checked.
        if (parametersNode.size() == 0) {
            parseErrors.add("Action parameters is present so it can't be empty");
            return parseErrors;
        }

        Iterator<String> it = parametersNode.getFieldNames();

        while (it.hasNext()) {
            String key = it.next();
            parseErrors.addAll(parseVariableKey(key));
        }

        return parseErrors;
    }
}
