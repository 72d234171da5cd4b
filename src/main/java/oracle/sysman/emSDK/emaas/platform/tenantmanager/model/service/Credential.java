/*
 * Carries a credential as an authentication type string plus an optional nested
 * BasicAuthCredential. Jackson reads and writes it under snake_case JSON keys, and it is marked as
 * a JAXB root element. Unknown JSON keys are skipped on read. Because no inclusion rule is set,
 * null fields are still written out as JSON null.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class Credential
    implements Serializable
{

    @JsonProperty("authentication_type")
    private String authenticationType;
    @JsonProperty("basic_auth_credential")
    private BasicAuthCredential basicAuthCredential;

    @JsonProperty("authentication_type")
    public String getAuthenticationType() {
        return authenticationType;
    }

    @JsonProperty("authentication_type")
    public void setAuthenticationType(String value) {
        this.authenticationType = value;
    }

    @JsonProperty("basic_auth_credential")
    public BasicAuthCredential getBasicAuthCredential() {
        return basicAuthCredential;
    }

    @JsonProperty("basic_auth_credential")
    public void setBasicAuthCredential(BasicAuthCredential value) {
        this.basicAuthCredential = value;
    }

}
