/*
 * Provides the base type of every query AST node, each visitable. toString serializes the concrete
 * subclass to JSON with Jackson. NON_NULL drops null fields from the output, and ignoreUnknown
 * lets reading skip properties that no class declares.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.io.IOException;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A base node for all query nodes.
 */
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class Node implements Visitable {

    /**
     * Returns a human-readable JSON representation.
     * @return a JSON string
     */
    @Override
    public String toString() {
        // A fresh mapper on each call shares no state between calls, at the cost of building one
        // every time.
        ObjectMapper mapper = new ObjectMapper();
        String json;
        try {
            json = mapper.writeValueAsString(this);
        } catch (IOException e) {
            // A serialization failure is turned into text carrying the message, so toString never
            // throws IOException.
            json = String.format("{{{IOException: %s}}", e.getMessage()); // NON-NLS-1
        }
        return "{\"ast\": " + json + "} ";
    }
}
