package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A domain of the entity naming service: its name, its UUID (given by the service), and the
 * keys (each with a "name" and a "type") that the lookups of the domain are identified by.
 */
public class EntityNamingDomain {

    //name of the domain
    private String domainName;
    //UUID of the domain
    private String uuid;
    //key is "name" and "type", eg name=owner_guid, type=guid
    private List<Map<String,String>> keys;
    //URL used to canonically identify this domain
    private String canonicalUrl;

    public EntityNamingDomain() {
    }

    public EntityNamingDomain(String domainName, List<Map<String,String>> keys) {
        this.domainName = domainName;
        this.keys = keys;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<Map<String, String>> getKeys() {
        return keys;
    }

    public void setKeys(List<Map<String, String>> keys) {
        this.keys = keys;
    }

    public String getCanonicalUrl() {
        return canonicalUrl;
    }

    public void setCanonicalUrl(String canonicalUrl) {
        this.canonicalUrl = canonicalUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EntityNamingDomain)) return false;
        EntityNamingDomain other = (EntityNamingDomain) o;
        return Objects.equals(domainName, other.domainName) && Objects.equals(uuid, other.uuid) && Objects.equals(keys, other.keys);
    }

    @Override
    public int hashCode() {
        return Objects.hash(domainName, uuid, keys);
    }

    @Override
    public String toString() {
        return "EntityNamingDomain{domainName=" + domainName + ", uuid=" + uuid + ", keys=" + keys + "}";
    }
}
