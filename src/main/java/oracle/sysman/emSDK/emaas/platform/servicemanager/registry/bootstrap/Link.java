/*
 * Describes a hypermedia link as JSON: a target href, a relation, an HTTP method and an optional
 * map of content attribute names to types, all built with chained with-methods. Fields that are
 * never set stay null and are left out of the output.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Link {

	private String href;

	private String rel;

	private String method;

	private Map<String, String> content;

	public Link withHref(String href) {
		this.href = href;
		return this;
	}

	public Link withRel(String rel) {
		this.rel = rel;
		return this;
	}

	public Link withMethod(String method) {
		this.method = method;
		return this;
	}

	/**
	 * Creates the map on first use, so content stays null and omitted until an attribute is added.
	 * LinkedHashMap keeps insertion order in the JSON, and reusing an attribute name replaces its
	 * type.
	 */
	public Link withContentAttribute(String attribute, String type) {
		if (content == null) {
			content = new LinkedHashMap<String, String>();
		}

		content.put(attribute, type);
		return this;
	}

	public String getHref() {
		return href;
	}

	public String getRel() {
		return rel;
	}

	public String getMethod() {
		return method;
	}

	public Map<String, String> getContent() {
		return content;
	}

}
