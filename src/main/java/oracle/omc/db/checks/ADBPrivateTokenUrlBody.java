package oracle.omc.db.checks;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * JSON body of a password grant request to the private token url.
 */
public class ADBPrivateTokenUrlBody {

    private static final String GRANT_TYPE_PASSWORD = "password";

    private final String username;

    private final String password;

    public ADBPrivateTokenUrlBody(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @JsonProperty("grant_type")
    public String getGrantType() {
        return GRANT_TYPE_PASSWORD;
    }

    @JsonProperty("username")
    public String getUsername() {
        return username;
    }

    @JsonProperty("password")
    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // the password is never printed
        return "ADBPrivateTokenUrlBody [username=" + username + "]";
    }
}
