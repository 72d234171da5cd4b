package oracle.sysman.emSDK.emaas.authz.listener;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Content of the sync uri file of a web application: the file extensions of the requests (static
 * pages, scripts, images ...) for which the user's authorization is not synchronized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UriPages {

	private String[] extensions = new String[0];

	public String[] getExtensions() {
		return extensions;
	}

	public void setExtensions(String[] extensions) {
		this.extensions = extensions;
	}
}
