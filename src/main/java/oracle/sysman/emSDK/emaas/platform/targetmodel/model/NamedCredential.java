/*
 * Describes a named credential by its name, a global flag and the store it lives in, bound to JSON
 * and XML. Null fields are left out of JSON output. Both constructors fall back to the agent store
 * when no store is given.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class NamedCredential {
    public static final String AGENT_STORE = "agentStore";   

    private String credentialName;
    private boolean isGlobal;
    private String credentialStore;
            
    public NamedCredential(String credentialName, boolean isGlobal, String credentialStore) {
        this.credentialName = credentialName;
        this.isGlobal = isGlobal;
        // A null or empty store becomes AGENT_STORE, so passing "" stores "agentStore".
        if( credentialStore==null ||  credentialStore.isEmpty()){
          this.credentialStore =  AGENT_STORE;
        } else {
          this.credentialStore = credentialStore;
        }
    }

    /**
     * The no-argument form defaults to a global credential in the agent store, and only the name
     * stays null.
     */
    public NamedCredential() {       
        this.isGlobal = true;
        this.credentialStore = AGENT_STORE;
    }
    

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public boolean isIsGlobal() {
        return isGlobal;
    }

    public void setIsGlobal(boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public String getCredentialStore() {
        return credentialStore;
    }

    /**
     * Unlike the constructor, this setter applies no default, so a null store stays null and is
     * then left out of JSON.
     */
    public void setCredentialStore(String credentialStore) {
        this.credentialStore = credentialStore;
    }
}
