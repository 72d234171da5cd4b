/*
 * Turns a JSON node of output declarations into a map with ParserUtil.jsonToMap. No validation is
 * done, because getParseErrors returns an empty list, so parse(true) and parse(false) behave
 * alike.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class DeclarationOutputParser
        extends AbstractParser<Map<String, Object>>
{

    private final JsonNode jsonNode;


    public DeclarationOutputParser(JsonNode jsonNode)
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
