/*
 * Holds one naming-lookup entry: lists of key maps and value maps, plus the owning domain's name
 * and UUID, the entity UUID and a hash. Identity in equals and hashCode comes from uuid when it is
 * set, otherwise from hash, otherwise from object identity. toString renders the entry as
 * JSON-style text through three private helpers, which build each list of maps from per-map and
 * per-pair strings.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This bean holds the external names of an entity
 * Each entity can have one or more external names of different types
 *
 */
public class EntityNamingLookup {

    //key is "name" and "type", eg name=owner_guid, type=guid
    private List<Map<String,String>> keys;
    //value is "id" and "canonicalId", eg id=f555e356-0aa0-4e6e-98a2-5756719d5c49, canonicalId=/self/emcs/tenantEntities/f555e356-0aa0-4e6e-98a2-5756719d5c49
    private List<Map<String,String>> values;
    //name of the domain in ENS to which the lookup entry belongs
    private String domainName;
    //UUID of the domain
    private String domainUuid;
    //UUID of the entity
    private String uuid;
    //URL used to canonically identify this lookup object
    private String canonicalUrl;
    //hash of this lookup entry
    private Integer hash;

    public String getDomainName() {
        return domainName;
    }

    public String getDomainUuid() {
        return domainUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setKeys(List<Map<String, String>> keys) {
        this.keys = keys;
    }

    public void setValues(List<Map<String, String>> values) {
        this.values = values;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setDomainUuid(String domainUuid) {
        this.domainUuid = domainUuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Deprecated
    public String getCanonicalUrl() {
        return canonicalUrl;
    }

    public Integer getHash() {
        return hash;
    }

    public List<Map<String, String>> getKeys() {
        return keys;
    }

    public List<Map<String, String>> getValues() {
        return values;
    }

    @Override
    public boolean equals(Object anotherLookup) {
        // The check order decides identity: a non-null uuid is compared alone, so two lookups with
        // the same uuid but different hashes are equal. Only when this uuid is null does hash
        // decide, and when both are null it falls back to reference equality.
        if (anotherLookup instanceof EntityNamingLookup) {
            if (uuid != null) {
                return uuid.equals(((EntityNamingLookup) anotherLookup).uuid);
            } else {
                if (hash != null) {
                    return hash.equals(((EntityNamingLookup) anotherLookup).hash);
                } else {
                    return super.equals(anotherLookup);
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the same uuid, then hash, then identity order as equals, so equal lookups share
        // a hash code.
        if (uuid != null) {
            return uuid.hashCode();
        }
        if (hash != null) {
            return hash.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Fields appear in a fixed order and canonicalUrl is left out. keys and values must be
        // non-null, because the list helper iterates them directly and a null list throws
        // NullPointerException.
        return new StringBuilder()
                .append("{")
                .append(createJsonKeyValueString("domainName", domainName)).append(",")
                .append(createJsonKeyValueString("domainUuid", domainUuid)).append(",")
                .append(createJsonKeyValueString("hash", Objects.toString(hash))).append(",")
                .append(createJsonKeyValueString("uuid", uuid)).append(",")
                .append(createJsonListOfMapString("keys", keys)).append(",")
                .append(createJsonListOfMapString("values", values))
                .append("}")
                .toString();
    }

    private String createJsonKeyValueString(String key, String value) {
        StringBuilder sb = new StringBuilder();
        // Both parts are wrapped in quotes and a null value formats as text, so ("uuid", null)
        // gives "uuid":"null"; a null hash renders the same way through Objects.toString.
        return sb.append(String.format("\"%s\":\"%s\"", key, value)).toString();
    }

    private String createJsonListOfMapString(String propertyName, List<Map<String, String>> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"" + propertyName + "\": [");
        // Each map becomes {...} followed by a comma, so two maps end as "keys": [{...},{...}]
        // once the last comma is cut. An empty list gives "keys": [].
        for (Map<String, String> map : list) {
            sb.append("{" + createJsonMapString(map) + "}").append(",");
        }
        // drop the trailing comma
        if (!list.isEmpty()) {
            sb = new StringBuilder(sb.toString().substring(0, sb.length() - 1));
        }
        sb.append("]");
        return sb.toString();
    }

    private String createJsonMapString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // Pairs follow the map's own iteration order, so {name=owner_guid, type=guid} yields
        // "name":"owner_guid","type":"guid" only when the map iterates in that order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(createJsonKeyValueString(entry.getKey(), entry.getValue())).append(",");
        }
        // An empty map returns here, before the substring below would be asked for length -1, and
        // the caller then emits {}.
        if (sb.length() == 0) {
            return "";
        }
        return sb.toString().substring(0, sb.length() - 1);
    }
}
