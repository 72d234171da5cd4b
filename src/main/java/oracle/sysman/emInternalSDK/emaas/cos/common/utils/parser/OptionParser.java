package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.workflow.Option;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.OptionImpl;

import org.codehaus.jackson.JsonNode;

/**
 * Parses the options of a workflow definition: the URL the UI launches the workflow from and the
 * mapping of UI fields (a map of texts).
 */
public class OptionParser extends AbstractParser<Option>
{
    private final JsonNode optionsNode;

    public OptionParser(JsonNode optionsNode)
    {
        this.optionsNode = optionsNode;
    }

    @Override
    public List<String> getParseErrors()
    {
        List<String> parseErrors = new ArrayList<>();
        if (optionsNode == null || !optionsNode.isObject()) {
            parseErrors.add("options has to be a JSON object.");
            return parseErrors;
        }
        JsonNode launchUrl = optionsNode.get("launchUrl");
        if (launchUrl != null && !launchUrl.isTextual()) {
            parseErrors.add("launchUrl in options has to be a string.");
        }
        JsonNode uiMapping = optionsNode.get("uiMapping");
        if (uiMapping != null) {
            if (!uiMapping.isObject()) {
                parseErrors.add("uiMapping in options has to be a JSON object.");
            } else {
                Iterator<Map.Entry<String, JsonNode>> fields = uiMapping.getFields();
                while (fields.hasNext()) {
                    Map.Entry<String, JsonNode> field = fields.next();
                    if (!field.getValue().isTextual()) {
                        parseErrors.add(field.getKey() + " in uiMapping of options has to be a string.");
                    }
                }
            }
        }
        return parseErrors;
    }

    @Override
    protected Option localParseLogic()
            throws Exception
    {
        String launchUrl = optionsNode.has("launchUrl") ? optionsNode.get("launchUrl").asText() : null;
        Map<String, String> uiMapping = null;
        JsonNode uiMappingNode = optionsNode.get("uiMapping");
        if (uiMappingNode != null && uiMappingNode.isObject()) {
            uiMapping = new LinkedHashMap<>();
            Iterator<Map.Entry<String, JsonNode>> fields = uiMappingNode.getFields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                uiMapping.put(field.getKey(), field.getValue().asText());
            }
        }
        return new OptionImpl(launchUrl, uiMapping);
    }
}
