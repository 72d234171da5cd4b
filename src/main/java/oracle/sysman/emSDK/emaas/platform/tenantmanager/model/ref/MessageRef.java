/*
 * Holds one message as an id, a text and a canonical link, serializable and usable wherever a
 * ResourceRef is expected. Jackson leaves out null fields when writing and skips unknown
 * properties when reading.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The MessageRef defined as a generic wrapper for simple message string.
 */
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageRef implements Serializable, ResourceRef {

    /**
     * Boxed so that an unset id stays null and is left out of the JSON output.
     */
    private Integer id;

    private String text;

    private String canonicalLink;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getCanonicalLink() {
        return canonicalLink;
    }

    @Override
    public void setCanonicalLink(String canonicalLink) {
        this.canonicalLink = canonicalLink;
    }

    @Override
    public String toString() {
        // A null field is appended as the text "null", so an empty instance prints
        // "MessageRef{id:null, text:null, canonicalLink:null}".
        StringBuffer buffer = new StringBuffer();
        buffer.append("MessageRef{");
        buffer.append("id:").append(id);
        buffer.append(", text:").append(text);
        buffer.append(", canonicalLink:").append(canonicalLink);
        buffer.append("}");
        return buffer.toString();
    }
}
