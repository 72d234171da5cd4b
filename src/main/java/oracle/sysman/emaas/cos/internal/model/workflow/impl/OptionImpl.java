/*
 * Holds a launch URL and UI mapping built by Jackson 1 from JSON, ignoring unknown properties. The
 * constructor takes a raw Map, so entry types are not checked when the mapping is stored.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.workflow.Option;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OptionImpl implements Option {
	private String launchUrl;
	private Map<String, String> uiMapping;

	@JsonCreator
	public OptionImpl(@JsonProperty("launchUrl") String launchUrl,
			@JsonProperty("uiMapping") Map uiMapping) {
		this.launchUrl = launchUrl;
		this.uiMapping = uiMapping;
	}

	public String getLaunchUrl() {
		return launchUrl;
	}

	public Map<String, String> getUiMapping() {
		return uiMapping;
	}

}
