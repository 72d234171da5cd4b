package oracle.sysman.emSDK.emaas.platform.logging;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Nulls are left out when serialized; lastUpdatedEpoch is a primitive, so it is always written,
 * with 0 when unset.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class LoggingConfig {
	private String loggerName;

	private String level;

	/**
	 * Stays 0 unless a value is set.
	 */
	private long lastUpdatedEpoch;

	/**
	 * @return the level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * @return the lastUpdatedEpoch
	 */
	public long getLastUpdatedEpoch() {
		return lastUpdatedEpoch;
	}

	/**
	 * @param lastUpdatedEpoch the lastUpdatedEpoch to set
	 */
	public void setLastUpdatedEpoch(long lastUpdatedEpoch) {
		this.lastUpdatedEpoch = lastUpdatedEpoch;
	}

	/**
	 * @return the loggerName
	 */
	public String getLoggerName() {
		return loggerName;
	}

	/**
	 * @param loggerName the loggerName to set
	 */
	public void setLoggerName(String loggerName) {
		this.loggerName = loggerName;
	}

}
