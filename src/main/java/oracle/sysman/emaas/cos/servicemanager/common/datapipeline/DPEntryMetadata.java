/*
 * Holds user-defined entry attributes in a Properties object, parsed as UTF-8 properties text from
 * the entry's extra bytes, with the isDirectProcessing flag defaulting to false. For Jackson, the
 * properties are exposed as a Map through getPropsMap and setPropsMap, null fields are left out,
 * and unknown JSON fields are ignored.
 */
package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * User definable attributes stored in the entry.
 *
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DPEntryMetadata {
	private final static Logger LOG = LogManager.getLogger(DPEntryMetadata.class);

	public static final String KEY_IS_DIRECT_PROC = "isDirectProcessing";

	protected Properties props;

	/**
	 * Null or unreadable bytes fail inside the try and fall back to the default flag, so this
	 * constructor never leaves props null.
	 */
	public DPEntryMetadata(byte[] extraBytes) {
		props = new Properties();
		try {
			InputStream is = new ByteArrayInputStream(extraBytes);
			InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
			props.load(reader);

			// Default to non-direct processing when the flag is absent
			if(!props.containsKey(KEY_IS_DIRECT_PROC)) {
				setDirectProcessing(false);
			}
		} catch (Exception e) {
			LOG.info("Could not parse any property, assuming defaults", e);
			// Keys read before the failure are kept; only the flag is forced to false.
			setDirectProcessing(false);
		}
	}

	/**
	 * props stays null here until setProps or setPropsMap is called, so set it before any other
	 * method.
	 */
	public DPEntryMetadata() {
		super();
	}

	public boolean isDirectProcessing() {
		// Only a case-insensitive "true" gives true; a missing or other value gives false.
		return Boolean.valueOf(props.getProperty(KEY_IS_DIRECT_PROC));
	}

	public void setDirectProcessing(boolean isDirectProcessing) {
		props.setProperty(KEY_IS_DIRECT_PROC, String.valueOf(isDirectProcessing));
	}

	public Properties getProps() {
		return props;
	}

	public void setProps(Properties props) {
		this.props = props;
	}

	/**
	 * Jackson serializer does not like Properties, convert to Map in order to work
	 */
	public Map<String, String> getPropsMap() {
		Map<String, String> propsMap = new HashMap<>();
		for (String name : props.stringPropertyNames()) {
			propsMap.put(name, props.getProperty(name));
		}

		return propsMap;
	}
	@JsonDeserialize(as = HashMap.class)
	public void setPropsMap(Map<String, String> propsMap) {
		props = new Properties();
		// The incoming map replaces all earlier properties rather than merging with them.
		props.putAll(propsMap);
	}


	public String toString() {
		StringWriter writer = new StringWriter();
		props.list(new PrintWriter(writer));

		return writer.getBuffer().toString();
	}
}
