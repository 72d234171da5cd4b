package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;

import org.apache.commons.collections.IteratorUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class FieldArraysWorkflowInputParser
        extends WorkflowInputParser
{

    private List<String> parseErrors = new ArrayList<String>();


    public FieldArraysWorkflowInputParser(JsonNode dataBagsNode)
    {
        super(dataBagsNode);
    }


    @Override
    public List<String> getParseErrors()
    {
        parseErrors = new ArrayList<>();
        // Assumes verifyInputFormat has already confirmed that name is an array; otherwise get may
        // return null and this line throws.
        int numberOfNames = getDataBagsNode().get("name").size();
        // The field list includes name itself, which is trivially the same size as itself.
        List<String> attributes = IteratorUtils.toList(getDataBagsNode().getFieldNames());

        /* every attribute must be an array of the same size as the name array */

        for (String attribute : attributes) {
            if (!getDataBagsNode().get(attribute).isArray()) {
                parseErrors.add("The attribute " + attribute + " under " + "workers" + " isn't an array");
            } else if (getDataBagsNode().get(attribute).size() != numberOfNames) {
                parseErrors.add("The attribute (array) " + attribute + " under " + "workers" + " should be of same size as the " + "name");
            }
            // Key names are checked for every attribute in multi-step mode, even when its shape is
            // already wrong.
            if (RequestContext.isMultiStep()) {
                parseErrors.addAll(parseVariableKey(attribute));
            }
        }

        // Thread names are checked only once every array has the right shape.
        if (!parseErrors.isEmpty()) {
            return parseErrors;
        }

        // Each value is turned into text and validated separately, so duplicate names are not
        // detected here.
        for (JsonNode threadName : getDataBagsNode().get("name")) {
            parseErrors.addAll(parseThreadName(threadName.asText()));
        }

        return parseErrors;
    }


    @Override
    public List<Map<String, Object>> convertJsonToDataBagMaps()
    {

        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        ObjectMapper objectMapper = new ObjectMapper();
        List<String> attributes = IteratorUtils.toList(getDataBagsNode().getFieldNames());
        JsonNode databagNames = getDataBagsNode().get("name");
        /*
         * 1,Create one databag independently for each name value
         * 2.add into result. ( using array index as index into the result list.
         */
        for (JsonNode databagName : databagNames) {
            Map<String, Object> databagMap = new HashMap<>();
            // asText gives the same text that getParseErrors validated, also for a non-text
            // entry.
            databagMap.put("name", databagName.asText());
            result.add(databagMap);
        }


        /* process non "name" attributes which form contiguous array of arrays from each element */
        attributes.remove("name");
        for (String attribute : attributes) {
            // add attribute to each element in the arrays
            JsonNode attributeValues = getDataBagsNode().get(attribute);
            int index = 0;
            for (JsonNode attributeValue : attributeValues) {
                // Element i of each attribute array goes into bag i; this relies on the arrays
                // having the same size as name, or get(index) overflows. For example, name [a,b]
                // and port [1,2] give {name:a,port:1} and {name:b,port:2}.
                result.get(index++).put(attribute, objectMapper.convertValue(attributeValue, Object.class));
            }
        }
        return result;
    }


    @Override
    public List<String> verifyInputFormat()
    {
        // A field arrays input format should be a container node but not an array
        if (getDataBagsNode().isContainerNode() && !getDataBagsNode().isArray()) {
            /* check whether name attribute is present and is an array */
            if (getDataBagsNode().has("name") && getDataBagsNode().get("name").isArray()) {
                // Only the shape of name is checked here; the other attributes are checked by
                // getParseErrors.
                return Collections.emptyList();
            } else {
                parseErrors.add(
                        "The specified element " + "workers" + " is not a valid Field Arrays format." + "workers" + " should contain an array " +
                                "attribute "
                                + "\"" + "name" + "\"");
                return parseErrors;
            }
        }
        // Reached for arrays and for scalar values.
        parseErrors.add("The specified element " + "workers" + "is not a valid Field Arrays format.");
        return parseErrors;
    }

}
