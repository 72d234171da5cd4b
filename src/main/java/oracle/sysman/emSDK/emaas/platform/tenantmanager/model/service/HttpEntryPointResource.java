/*
 * Extends Resource with an entry point's type string and its URI, both bound to snake_case JSON
 * keys. TYPE holds the constant text HTTP_ENTRY_POINT.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.net.URI;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class HttpEntryPointResource
    extends Resource
{

    public static final String TYPE = "HTTP_ENTRY_POINT";
    @JsonProperty("entry_point_type")
    private String entryPointType;
    /**
     * Jackson builds the URI from the JSON string, so text that is not valid URI syntax makes the
     * read fail.
     */
    @JsonProperty("entry_point_uri")
    private URI entryPointUri;

    public String getEntryPointType() {
        return entryPointType;
    }

    public void setEntryPointType(String entryPointType) {
        this.entryPointType = entryPointType;
    }

    public URI getEntryPointUri() {
        return entryPointUri;
    }

    public void setEntryPointUri(URI entryPointUri) {
        this.entryPointUri = entryPointUri;
    }

}
