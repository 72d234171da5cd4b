/*
 * Parses an ADF configuration element into an XMLExecutorServiceConfig and returns it in a new map
 * as the one entry under the ADFExecutorServiceConfig.CONFIG key. The storedResult map and the
 * parsing context passed in are not used.
 */
package oracle.webcenter.concurrent;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.config.ADFConfigCallback;
import oracle.adf.share.config.ADFConfigParsingContext;

import org.w3c.dom.Element;

public class ADFExecutorServiceConfigCallback implements ADFConfigCallback {
    
    @Override
    public Map parseADFConfiguration(Element element, Map storedResult, ADFConfigParsingContext currentCtx) {
        
        final XMLExecutorServiceConfig config = new XMLExecutorServiceConfig();
        config.parse(element);
        
        final Map map = new HashMap<>();
        map.put(ADFExecutorServiceConfig.CONFIG, config);
        
        return map;
    }
}
