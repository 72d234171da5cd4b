/*
 * Reads a workers input given as a JSON array of objects, with one data bag per element.
 * verifyInputFormat checks that the node is an array. getParseErrors checks each element's shape,
 * then names and, for multi-step requests, field keys. convertJsonToDataBagMaps turns each element
 * into a map and supplies names when no element has one. getParseErrors and verifyInputFormat
 * share the error-list field.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class ArrayOfBagsWorkflowInputParser
        extends WorkflowInputParser
{

    /**
     * Held as a field; getParseErrors starts it afresh on each call.
     */
    private List<String> parseErrors = new ArrayList<>();


    public ArrayOfBagsWorkflowInputParser(JsonNode dataBagsNode)
    {
        super(dataBagsNode);
    }


    @Override
    public List<String> getParseErrors()
    {
        // A fresh list drops any message verifyInputFormat left in the field, so this call reports
        // only its own findings.
        parseErrors = new ArrayList<>();
        Iterator<JsonNode> arrayElements = getDataBagsNode().getElements();

        /* Each element within the array needs to be a container node ( Json Object or a POJO ) */
        while (arrayElements.hasNext()) {
            JsonNode element = arrayElements.next();

            if (!element.isContainerNode()) {
                parseErrors.add("Each dataBag under the " + "element " + "workers" + "has to be a container node, containing name-value pairs.");
                // Shape checking stops at the first bad element, so it gives at most one shape
                // message.
                break;
            } else if (element.isArray()) {
                parseErrors.add(
                        "Each dataBag under the " + "element " + "workers" + "has to be a container node. The dataBag can't be an array itself.");
                break;
            }
        }

        // Names and keys are checked only after every element has passed the shape check.
        if (!parseErrors.isEmpty()) {
            return parseErrors;
        }

        arrayElements = getDataBagsNode().getElements();

        while (arrayElements.hasNext()) {
            JsonNode element = arrayElements.next();

            /* check for the name attribute */
            if (element.has("name")) {

                String threadName = element.get("name").asText();
                parseErrors.addAll(parseThreadName(threadName));

            }
            // Key checks depend on RequestContext.isMultiStep(), so single-step requests accept
            // any field name in a bag.
            if (RequestContext.isMultiStep()) {
                Iterator<String> it = element.getFieldNames();

                while (it.hasNext()) {
                    String key = it.next();
                    parseErrors.addAll(parseVariableKey(key));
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

        Iterator<JsonNode> iterator = getDataBagsNode().getElements();
        boolean containsDatabagName = false;
        /* For each node present in array parse json to Map<Object> */
        while (iterator.hasNext()) {
            Map<String, Object> databagContent = ParserUtil.jsonToMap(objectMapper, iterator.next());
            if (databagContent.containsKey("name")) {
                containsDatabagName = true;
            }
            dataBagMaps.add(databagContent);
        }

        // Names are filled in only if no element carries a name; if even one does, unnamed bags
        // stay unnamed. Example: three unnamed bags in a multi-step request become WF_WORKER_0,
        // WF_WORKER_1 and WF_WORKER_2, while a single-step request gives WF_WORKER-0 and so on.
        if (!containsDatabagName) {
            int index = 0;
            for (Map<String, Object> databagContent : dataBagMaps) {
                // For multistep engine name will be WF_WORKER_0 and in case of single step name will be WF_WORKER-0.
                if (RequestContext.isMultiStep()) {
                    databagContent.put("name", "WF_WORKER_" + index++);
                } else {
                    databagContent.put("name", "WF_WORKER-" + index++);
                }
            }
        }
        return dataBagMaps;
    }


    @Override
    public List<String> verifyInputFormat()
    {
        if (!getDataBagsNode().isArray()) {
            parseErrors.add(
                    "The element " + "workers" + "is not an array," + " hence the databags are not of the Array of Databags format.");
            // The message goes into the shared field list and that list is returned; an array
            // input gets a new empty list instead.
            return parseErrors;
        }
        return Collections.emptyList();
    }

}
