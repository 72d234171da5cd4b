/*
 * Holds a credential's id, type, name and array of properties for JSON/XML binding. Unknown
 * incoming keys are ignored, and null fields are left out on output. The class has no validation,
 * so any field may be null.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)

public class Credential {
    private String credentialId;

    private String credentialType;

    private String credentialName;

    /**
     * The array is stored and returned as the same reference, so changes a caller makes to it
     * after a set or get show up in this object.
     */
    private CredentialProperty[] properties;


    /**
     * @return the credentialId
     */
    public String getCredentialId() {
        return credentialId;
    }

    /**
     * @param credentialId the credentialId to set
     */
    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
    }

    /**
     * @param credentialId
     * @param credentialType
     * @param credentialName
     * @param properties
     */
    public Credential(String credentialId, String credentialType, String credentialName, CredentialProperty[] properties) {
        // The full constructor assigns the four fields as given, with no null checks or copying of
        // the properties array.
        super();
        this.credentialId = credentialId;
        this.credentialType = credentialType;
        this.credentialName = credentialName;
        this.properties = properties;
    }

    /**
     * The empty constructor lets a binding library create an instance first and then fill it
     * through the setters.
     */
    public  Credential() {
    }

    public String getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public CredentialProperty[] getProperties() {
        return properties;
    }

    public void setProperties(CredentialProperty[] properties) {
        this.properties = properties;
    }
}
