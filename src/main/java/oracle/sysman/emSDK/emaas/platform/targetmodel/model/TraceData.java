package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TraceData
{
	/**
	 * Module value for trace entries from this component.
	 */
	public static final String TARGET_MODULE = "TARGET";

	/**
	 * The identifiers form a hierarchy by suffix. Each level appends "-X" to its parent, so a
	 * child identifier always starts with its parent's. For example,
	 * POLLER_TARGET_CONVERSION_IDENTIFIER is "BF_TO_GF_CONVERSION-POLLER-TARGET".
	 */
	public static final String CONVERSION_IDENTIFIER = "BF_TO_GF_CONVERSION"; //NB: CONVERSION AT TOP-LEVEL is ONLY 1st level in hierarchy
	public static final String POLLER_CONVERSION_IDENTIFIER = CONVERSION_IDENTIFIER + "-POLLER"; //CONVERSION-POLLER is 2nd level in hierarchy
	public static final String AVAIL_CONVERSION_POLLER_IDENTIFIER = CONVERSION_IDENTIFIER + "-AVAILPOLLER"; //CONVERSION-AVAILPOLLER is 2nd level in hierarchy
	public static final String REST_CONVERSION_IDENTIFIER = CONVERSION_IDENTIFIER + "-REST"; // so is CONVERSION-REST
	public static final String HARVESTER_CONVERSION_IDENTIFIER = CONVERSION_IDENTIFIER + "-HARVESTER"; // so is CONVERSION-HARVESTER
	/**
	 * A suffix to append to an identifier, not an identifier on its own.
	 */
	public static final String EXCEPTION_SUFFIX		= "-EXCEPTION";
	public static final String POLLER_TARGET_CONVERSION_IDENTIFIER = POLLER_CONVERSION_IDENTIFIER + "-TARGET"; //CONVERSION-POLLER-TARGET is 3rd level in hierarchy
	public static final String POLLER_ASSOC_CONVERSION_IDENTIFIER = POLLER_CONVERSION_IDENTIFIER + "-ASSOC"; //CONVERSION-POLLER-ASSOC is 3rd level in hierarchy
	public static final String REST_TARGET_CONVERSION_IDENTIFIER = REST_CONVERSION_IDENTIFIER + "-TARGET"; //CONVERSION-REST-TARGET is 3rd level in hierarchy
	public static final String REST_ASSOC_CONVERSION_IDENTIFIER = REST_CONVERSION_IDENTIFIER + "-ASSOC"; //CONVERSION-REST-ASSOC is 3rd level in hierarchy
	public static final String HARVESTER_TARGET_CONVERSION_IDENTIFIER = HARVESTER_CONVERSION_IDENTIFIER + "-TARGET"; //CONVERSION-HARVESTER-TARGET is 3rd level in hierarchy
	public static final String HARVESTER_ASSOC_CONVERSION_IDENTIFIER = HARVESTER_CONVERSION_IDENTIFIER + "-ASSOC"; //CONVERSION-HARVESTER-ASSOC is 3rd level in hierarchy
	public static final String HARVESTER_AVAIL_CONVERSION_IDENTIFIER = HARVESTER_CONVERSION_IDENTIFIER + "-AVAIL"; //CONVERSION-HARVESTER-AVAIL is 3rd level in hierarchy

	private String module;
	private String logIdentifier;
	private String logMessage;
	private String logTimeUTC;
	
	public TraceData() {};
	
	/**
	 * The log time is not set here. It stays null, and is left out of JSON, until setLogTimeUTC is
	 * called.
	 */
	public TraceData(String module, String logIdentifier, String logMessage)
	{
		this.module = module;
		this.logIdentifier = logIdentifier;
		this.logMessage = logMessage;
	}

	public String getLogTimeUTC()
	{
		return logTimeUTC;
	}

	public void setLogTimeUTC(String logTimeUTC)
	{
		this.logTimeUTC = logTimeUTC;
	}
	
	public String getModule()
	{
		return module;
	}

	public void setModule(String module)
	{
		this.module = module;
	}

	public String getLogIdentifier()
	{
		return logIdentifier;
	}

	public void setLogIdentifier(String logIdentifier)
	{
		this.logIdentifier = logIdentifier;
	}

	public String getLogMessage()
	{
		return logMessage;
	}

	public void setLogMessage(String logMessage)
	{
		this.logMessage = logMessage;
	}
}
