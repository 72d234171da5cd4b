package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The attributes (name and value) kept with a data store entity.
 */
public class DataStoreEntityAttribute implements Serializable {

	private static final long serialVersionUID = 0L;

	private Map<String, String> attributes = new LinkedHashMap<String, String>();

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public String getAttribute(String name) {
		return attributes == null ? null : attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		if (attributes == null) {
			attributes = new LinkedHashMap<String, String>();
		}
		attributes.put(name, value);
	}

	@Override
	public int hashCode() {
		return ObjectUtils.hashCode(attributes);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return ObjectUtils.equals(attributes, ((DataStoreEntityAttribute) obj).attributes);
	}

	@Override
	public String toString() {
		return "DataStoreEntityAttribute " + attributes;
	}
}
