package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens.EntityNamingLookup;

/**
 * Subclasses name their domain. keys always refers to the same list, while values can be replaced
 * through setValues.
 */
public abstract class EntityNamingArticle {
    
    public static final String KEY_NAME = "name";
    public static final String KEY_VALUE = "value";

    
    private String domainUuid;
    /**
     * Each key map holds a name under KEY_NAME and, once filled, its value under KEY_VALUE.
     */
    private final List <Map<String, String>> keys;
    private List <Map<String, String>> values;

    public EntityNamingArticle() {
        this.keys = new ArrayList<>();
        this.values = new ArrayList<>();
    }

    public abstract String getDomainName();
    
    public void setDomainUuid(String domainUuid) {
        this.domainUuid = domainUuid;
    }

    public String getDomainUuid() {
        return this.domainUuid;
    }
    
    public List<Map<String, String>> getKeys() {
        return keys;
    }

    public void addKey(Map<String, String> key) {
        keys.add(key);
    }
    
    public List<Map<String, String>> getValues() {
        return values;
    }
    
    /**
     * Sets some key values. Each entry of the keys list is a map holding a
     * name (KEY_NAME) and a value (KEY_VALUE). For every key whose name is
     * found in keyValueMap with a non-empty value, that value is stored under
     * KEY_VALUE.
     *
     * @param keyValueMap map of key names to the values to set for them
     */
    public void putValuesForKeys(Map<String, String> keyValueMap) {
        // A null map changes nothing. Keys with no match, or whose match is null or empty, keep
        // any value they already had.
        if (keyValueMap == null) {
            // nothing to do
            return;
        }

        // Setup each of the key-value pairs for this domain.
        for (Map<String, String> key : keys) {
            String keyName = key.get(KEY_NAME);
            String keyValue = keyValueMap.get(keyName);

            if (keyValue != null && !keyValue.isEmpty()) {
                // set the value.
                key.put(KEY_VALUE, keyValue);
            }

        }

    }
    
    public void addValueMapToValues (Map<String, String> valueMap) {
        // Several lookup results can be bundled together into this list.
        this.values.add(valueMap);
    }

    /**
     * Sets the values list. A lookup can return no entity, one entity or
     * many entities; all of their values are kept here as a single list.
     *
     * @param values The values array to set
     */
    public void setValues(List<Map<String, String>> values) {
        // Rejecting null keeps getValueFromValues and addValueMapToValues free of null checks on
        // the list itself.
        if (values == null) {
            throw new IllegalArgumentException("Values cannot be null.");
        }
        this.values = values;
    }

    /**
     * Finds the value for a particular key by iterating through the list of
     * value maps.
     *
     * @param valueKey Key whose value you want to fetch. This does not iterate
     * for the keys defined in this entity naming article. It iterates against
     * the "values" fields.
     * @return Returns a value or null if not found.
     */
    public String getValueFromValues(String valueKey) {
        // The first map holding the key wins. If the stored value is null, the method returns
        // null, just as when nothing is found.
        for (Map<String, String> valueMap : this.values) {
            if (valueMap.containsKey(valueKey)) {
                return valueMap.get(valueKey);
            }
        }
        return null;
    }
    
    /**
     * Throws on a null lookup. The keys are filled first, then the values list is replaced by the
     * lookup's own list, which is stored without copying.
     */
    public void extractKeysAndValuesFromEntityNamingServiceLookup (EntityNamingLookup lookup) {
        if (lookup == null) {
            throw new IllegalArgumentException
                ("Found a null EntityNamingLookup when trying to extract keys and values" );
        }

        // The keys are a list of maps where each map has a key name and a
        // key value. Loop through and convert them to a real key-value pair.
        Map <String, String> simpleKeys = new HashMap<>();
        for (Map<String, String> keyMap : lookup.getKeys()) {
            String keyName = keyMap.get(EntityNamingArticle.KEY_NAME);
            String keyValue = keyMap.get(EntityNamingArticle.KEY_VALUE);

            // The second emptiness test checks keyName again, so an empty keyValue still gets
            // through. putValuesForKeys then skips empty values anyway.
            if (keyName != null && !keyName.isEmpty() && keyValue != null && !keyName.isEmpty()) {
                simpleKeys.put(keyName, keyValue);
            }

        }

        // Load the key values, then take over the lookup's values.
        this.putValuesForKeys(simpleKeys);
        this.setValues(lookup.getValues());
    }

}
