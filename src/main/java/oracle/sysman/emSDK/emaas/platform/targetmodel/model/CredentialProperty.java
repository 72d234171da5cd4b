package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * One named value of a credential (user name, password, role ...).
 * Null fields are dropped from output and unknown properties are ignored on input.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CredentialProperty {

    private String name;

    private String value;

    /**
     * No-argument constructor for deserialization.
     */
    public CredentialProperty() {
    }

    public CredentialProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // The value is left out, as it may be a secret.
    @Override
    public String toString() {
        return "CredentialProperty [name=" + name + "]";
    }
}
