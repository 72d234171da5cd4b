package oracle.omc.db.pojo;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A credential read from the credential store: its name, its type and the values of its columns
 * (for example "username" and "password" for BasicAuth, "token" for AccessToken).
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Credential {

    /**
     * Credential types the ORDS access understands. The names are also used as REST auth scheme
     * names.
     */
    public enum CredType {
        BasicAuth,
        AccessToken
    }

    private String name;

    private CredType credtype;

    private Map<String, String> columnValues = new HashMap<String, String>();

    public Credential() {
    }

    public Credential(String name, CredType credtype, Map<String, String> columnValues) {
        this.name = name;
        this.credtype = credtype;
        setColumnValues(columnValues);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CredType getCredtype() {
        return credtype;
    }

    public void setCredtype(CredType credtype) {
        this.credtype = credtype;
    }

    /**
     * @return the live map of column name to value, never null
     */
    public Map<String, String> getColumnValues() {
        return columnValues;
    }

    public void setColumnValues(Map<String, String> columnValues) {
        this.columnValues = columnValues != null ? columnValues : new HashMap<String, String>();
    }

    @Override
    public String toString() {
        // column values hold secrets and are never printed
        return "Credential [name=" + name + ", credtype=" + credtype + "]";
    }
}
