/*
 * JSON wrapper for a list of returned entities, exposing the items, their count and a total that
 * never falls below the count. buildMapping groups designee ids under each InstanceInfo's
 * _tenantAssignmentRedirect characteristic. It runs only once, so it must be called after all
 * items are added; later additions are not reflected. Until it is called, or while the MAPPING
 * suppression is active, getMapping is null and left out of the JSON.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Designee;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.PrintSuppressions;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EntityCollection {

	/**
	 * Zero unless set with withTotal; read only through getTotal.
	 */
	private int total;

	private List<Object> elements = new ArrayList<Object>();

	public List<Object> getItems() {
		return elements;
	}

	@SuppressWarnings("rawtypes")
    public EntityCollection withItems(List items) {
		for (Object item : items) {
			addItem(item);
		}

		return this;
	}

	public EntityCollection withTotal(int total) {
		this.total = total;
		return this;
	}

	public int getTotal() {
		// Max covers an unset or smaller total: total 0 with 3 items reports 3, while total 50
		// with a page of 3 items reports 50.
		return Math.max(total, getCount());
	}

	public void addItem(Object item) {
		elements.add(item);
	}

	public int getCount() {
		return elements.size();
	}

    /**
     * Keys are redirect values in TreeMap order; each value is a sorted set of designee ids.
     */
    private Map<String, Set<String>> mapping = null;
    
    public void buildMapping() {
        if (elements == null || mapping != null) {
            return;
        }
        
        mapping = new TreeMap<>();
        // Only InstanceInfo items that have designees and a _tenantAssignmentRedirect
        // characteristic contribute; all other items are passed over.
        for (Object object : elements) {
            if (object instanceof InstanceInfo) {
                InstanceInfo instanceInfo = (InstanceInfo)object;
                List<Designee> designees = instanceInfo.getDesignees();
                if (designees == null || designees.isEmpty()) {
                    continue;
                }
                Map<String, String> characteristics = instanceInfo.getCharacteristics();
                if (characteristics == null || !characteristics.containsKey("_tenantAssignmentRedirect")) {
                    continue;
                }
                String _tenantAssignmentRedirect = characteristics.get("_tenantAssignmentRedirect");
                if (!mapping.containsKey(_tenantAssignmentRedirect)) {
                    mapping.put(_tenantAssignmentRedirect, new TreeSet<String>());
                }
                Set<String> tenants = mapping.get(_tenantAssignmentRedirect);
                // An instance is skipped when the set for its redirect already holds as many ids
                // as it has designees. Example: under redirect A, a first instance adds x and y,
                // filling the set to 2, so a second instance with z and w is skipped and z and w
                // are not recorded.
                if (tenants.size() == designees.size()) {
                    continue;
                }
                for (Designee designee : designees) {
                    tenants.add(designee.getId());
                }
            }
        }
    }

    public Map<String, Set<String>> getMapping() {
        if (PrintSuppressions.checkSuppression("MAPPING")) {
            return null;
        }
        
        return mapping;
    }
}
