/*
 * Ignores the data bag node and yields a single data bag that holds only a name; verifyInputFormat
 * and getParseErrors report nothing.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;

import org.codehaus.jackson.JsonNode;

public class DefaultWorkflowInputParser
        extends WorkflowInputParser
{

    public DefaultWorkflowInputParser(JsonNode dataBagsNode)
    {
        super(dataBagsNode);
    }


    @Override
    public List<Map<String, Object>> convertJsonToDataBagMaps()
    {
        Map<String, Object> thread = new HashMap<String, Object>();

        // Multi-step requests name the bag WF_WORKER_0 with an underscore and single-step ones
        // WF_WORKER-0 with a hyphen, the same names ArrayOfBagsWorkflowInputParser gives its first
        // unnamed bag.
        if (RequestContext.isMultiStep()) {
            thread.put("name", "WF_WORKER_0");
        } else {
            thread.put("name", "WF_WORKER-0");
        }
        return Collections.singletonList(thread);
    }


    @Override
    public List<String> verifyInputFormat()
    {
        return Collections.emptyList();
    }


    @Override
    public List<String> getParseErrors()
    {
        return Collections.emptyList();
    }
}
