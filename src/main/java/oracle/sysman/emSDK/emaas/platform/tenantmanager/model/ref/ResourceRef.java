package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Specifies a method for retrieving a given resource or list of resources.
 *
 * This interface can be extend to support different types of resources (e.g. short, extended representation).
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
public interface ResourceRef {

    /**
     * Get the canonicalLink value
     * <p>
     * This value is used to create a relative restful link to a resource or list of resources.
     *
     * @return the canonicalLink value
     */
    String getCanonicalLink();

    /**
     * set the canonical link
     * @param canonicalLink the canonicalLink value
     */
    public void setCanonicalLink(String canonicalLink);
}
