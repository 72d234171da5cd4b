/*
 * Jackson-bound value of one stored credential, mapping the JSON keys canonicalLink, credtype,
 * name, desc and columnValues to fields. Unknown JSON keys are dropped on read. The column values
 * are copied into an unmodifiable map at construction, so later changes to the source map do not
 * reach this object and callers cannot change the values through the getter.
 */
package oracle.sysman.emaas.cos.servicemanager.common.credstore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Abstraction of the stored credentials block
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Credential
{
    private final Map<String, String> columnValues;
    private final String credentialType;
    private final String description;
    private final String name;
    private final String canonicalLink;

    public static final String CREDENTIAL_NAME = "credentialName";
    public static final String CREDENTIAL_INPUTS = "input";
    public static final String CREDENTIAL_TYPE = "type";

    @JsonCreator
    public Credential(@JsonProperty("canonicalLink") String canonicalLink, @JsonProperty("credtype") String credType, @JsonProperty("name") String name,
            @JsonProperty("desc") String description, @JsonProperty("columnValues") Map<String, String> columnValues)
    {
        // A null map stays null rather than becoming empty, which getColumnValue has to allow for.
        this.columnValues = copyOf(columnValues);
        this.credentialType = credType;
        this.description = description;
        this.name = name;
        this.canonicalLink = canonicalLink;
    }

    @JsonProperty("canonicalLink")
    public String getCanonicalLink()
    {
        return canonicalLink;
    }

    @JsonProperty("columnValues")
    public Map<String, String> getColumnValues()
    {
        // The map returned here is unmodifiable, or null when none was supplied, and any attempt
        // to change it throws.
        return columnValues;
    }

    @JsonProperty("credtype")
    public String getCredentialType()
    {
        return credentialType;
    }

    @JsonProperty("desc")
    public String getDescription()
    {
        return description;
    }

    @JsonProperty("name")
    public String getName()
    {
        return name;
    }

    /**
     * Returns null both when no map was supplied and when the key is absent, so callers cannot
     * tell the two cases apart.
     */
    protected String getColumnValue(String key)
    {
        return columnValues == null ? null : columnValues.get(key);
    }

    /**
     * Makes a shallow copy into a HashMap and wraps it read-only, so the keys and values
     * themselves are shared with the source.
     */
    private static <K, V> Map<K, V> copyOf(final Map<K, V> inMap)
    {
        if (inMap == null) {
            return null;
        }

        final Map<K, V> copy = new HashMap<K, V>();

        copy.putAll(inMap);

        return Collections.unmodifiableMap(copy);
    }
}
