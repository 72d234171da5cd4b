/*
 * Converts a JSON node of input declarations into a map through ParserUtil.jsonToMap.
 * getParseErrors always returns an empty list, so the inherited parse never rejects the node and
 * goes straight to conversion.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class DeclarationInputParser
        extends AbstractParser<Map<String, Object>>
{

    private final JsonNode jsonNode;


    /**
     * Constructor
     *
     * @param jsonNode Json Node containing the input declarations
     */
    public DeclarationInputParser(JsonNode jsonNode)
    {
        this.jsonNode = jsonNode;
    }


    @Override
    protected Map<String, Object> localParseLogic()
            throws Exception
    {
        return ParserUtil.jsonToMap(new ObjectMapper(), jsonNode);
    }


    @Override
    public List<String> getParseErrors()
    {
        return Collections.emptyList();
    }
}
