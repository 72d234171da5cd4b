/*
 * Identifies a resource by a domain string and a map of keys, both optional, serialized with null
 * fields omitted. The static clone copies the key map into a new HashMap, so the copy's keys can
 * change apart from the source's. equals and hashCode treat two nulls as equal and compare the
 * maps by content.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class NonServiceResource {
    private String domain;
    private Map<String, String> keys;

    public NonServiceResource() {

    }

    /**
     * Takes the source as an argument instead of overriding Object.clone, so n must be non-null;
     * the map copy holds the same key and value objects.
     */
    public static NonServiceResource clone(NonServiceResource n) {
        NonServiceResource newn = new NonServiceResource();
        if (n.getDomain() != null) newn.setDomain(n.getDomain());
        if (n.getKeys() != null) newn.setKeys(new HashMap<String, String>(n.getKeys()));
        return newn;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Map<String, String> getKeys() {
        return keys;
    }

    public void setKeys(Map<String, String> keys) {
        // Stores the given map without copying it, so later changes the caller makes to that map
        // show through.
        this.keys = keys;
    }

    // Fields are nullable
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj) return false;
        if (!(obj instanceof NonServiceResource)) return false;

        NonServiceResource that = (NonServiceResource) obj;
        // Example: two resources with null domains and keys {a=1} are equal, but domain "x"
        // against a null domain is not.
        return (this.domain == that.domain || (this.domain != null && that.domain != null && this.domain.equals(that.domain)))
            && (this.keys == that.keys || (this.keys != null && that.keys != null && this.keys.equals(that.keys)));
    }

    @Override
    public String toString() {
      // Prints, for example, "db:{host=h1}", or just the domain when keys is null.
      return domain + (keys != null ? ":" + keys : "");
    }

  @Override
  public int hashCode() {
    // Consistent with equals because it is built from the hash codes of domain and keys; a map's
    // hash code does not depend on its iteration order.
    int result = domain != null ? domain.hashCode() : 0;
    return 31 * result + (keys != null ? keys.hashCode() : 0);
  }
}
