/*
 * Bean that Jackson reads and writes as JSON for one logger: its name, its level name and the
 * millisecond time of its last update. Unknown JSON fields are ignored on input, and a null name
 * or level is left out of the output.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.logging;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ServiceLoggingConfig {

	private String loggerName;
	private String level;
	/**
	 * A primitive, so it is always written and reads 0 until it is set.
	 */
	private long lastUpdatedEpoch;
	
	public ServiceLoggingConfig(){
	}

	
	
    public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public long getLastUpdatedEpoch() {
		return lastUpdatedEpoch;
	}

	public void setLastUpdatedEpoch(long lastUpdatedEpoch) {
		this.lastUpdatedEpoch = lastUpdatedEpoch;
	}

	public String getLoggerName() {
		return loggerName;
	}

	public void setLoggerName(String loggerName) {
		this.loggerName = loggerName;
	}
   
}
