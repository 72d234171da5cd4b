package oracle.sysman.wlm.client;

import javax.management.MBeanException;

public interface WLMAdminMBean 
{
	
	/**
	 * Exchange currently supported API version information with a server.
	 * @param	int		Supported API version from client
	 * @param	int		Supported API version from server
	 * @throws	MBeanException
	 */
	public int exchangeAPIVersionInfo(int clientAPIVersion, int serverAPIVersion) throws MBeanException;
	

	/**
	 * Enable database resident connection pooling (DRCP) workload management. 
	 * @param	name of Service, or null if unused
	 * @throws	MBeanException
	 */
	public void enable (String serviceName) throws MBeanException;
	
	/**
	 * Disable database resident connection pooling (DRCP) 
	 * workload management, when connecting to a DB.
	 * @throws	MBeanException
	 */
	public void disable () throws MBeanException;
	
	/**
	 * 
	 * Fetch the currently active policy set
	 * @return XML doc describing policy set
	 * @throws	MBeanException
	 */
	public String fetchPolicySet () throws MBeanException;

	/**
	 * Enable a policy set. This does the following, in order:
	 * <ul>
	 * <li>if the policy set has already been enabled, it is reenabled,
	 * meaning that any outstanding recommendations are cleared and learning
	 * period processing is repeated using the current policy set.</li>
	 * <li>validates the policy set and its policies</li>
	 * <li>defines an implied container map, a container map which encompasses
	 * all the containers in the DB</li>
	 * <li>stores the policy set in the DB, marking any existing policy set as inactive</li> 
	 * <li>turns on monitoring for the policy set's managed classifiers, and resets their statistics</li>
	 * <li>turns on DRCP</li>
	 * <li>unless learning mode is on, schedules recommendation analysis</li>
	 * </ul> 
	 * @param	policySetName	name of policy set
	 * @param	policySetXml	XML document defining policy set
	 * @throws	MBeanException
	 */
	public void enablePolicySet (String policySetName, String policySetXml) throws MBeanException;

	/**
	 * Clear recommendations from current active policy set. Do NOT create
	 * another version. Do NOT reset stats for existing managed classifiers.
	 * Do activate the specified policy
	 * 
	 * @param	policyName
	 * @throws	MBeanException
	 */
	public void activatePolicy (String policyName) throws MBeanException;
	
	/**
	 * Generate and enable a default policy set.
	 * @return	XML document describing newly generated default policy set
	 * @throws	MBeanException
	 */
	public String generateDefaultPolicySet() throws MBeanException;
	
	/**
	 * Configure set of PerformanceCategory metrics to be collected 
	 * 
	 * @param	metrics (Strings)  to be collected
	 * @throws MBeanException 
	 */
	public void enablePCMetricsCollection (String[] metricNames) throws MBeanException;
	
 	
	/**
	 * Fetch currently active resource allocation model.
	 * @return XML document describing current resource allocation settings
	 * @throws	MBeanException
	 */
	public String fetchResourceAllocationSettings() throws MBeanException;
	
	/**
	 * Fetch currently active set of recommendations. Only the most recent 
	 * unprocessed recommendations are returned. This includes a validation step 
	 * (including check for cycles), and implied and implicit settings.
	 * 
	 * @return XML document describing recommendations
	 * @throws MBeanException 
	 */
	public String fetchRecommendations() throws MBeanException;
	
	/**
	 * Generate set of predicted results from user-defined 
	 * modifications of the current policy.
	 * @param	XML document describing new policies
	 * @throws	MBeanException
	 * @return	XML document defining predictions
	 */
	String performWhatIf(String pc) throws MBeanException;
	
	/**
	 * Try out a proposed policy, as expressed by a Policy document.
	 * We mark the current policy as inactive, and the proposed one
	 * as active.
	 * 
	 * @param	XML doc describing the proposed policy
 	 * @throws	MBeanException
	 */
	void makeItSo(String pc) throws MBeanException;
	
	/**
	 * fetch all messages and counts for all rules in the currently active policy set
	 * 
	 * @return XML document describing the current status of each rule
	 * @throws MBeanException 
	 */
	String fetchStatus() throws MBeanException; 
	
	/**
	 * Retrieve historical data from a designated time range having specified interval
	 * @param	startTime	starting time as millisecond value
	 * @param	endTime		ending time as millisecond value
	 * @param	interval	`5` minute or `60` minute wlm
	 * @throws	MBeanException
	 * @return	XML doc containing metric values
	 */
	public String fetchHistoricalData (long startTime, long endTime, int interval) throws MBeanException;
	
	/**
	 * Retrieve current metrics from the DB as determined by which metric classes
	 * were selected when the active policy set was created or last updated.
	 *
	 * @return XML document describing the current statistics of each rule
 	 * @throws	MBeanException
	 */
	public String fetchMetrics () throws MBeanException;
	
	/**
	 * Gets text describing the current provider classifiers (aka "pclassifiers") in the DB.
	 * May be used by an adapter to select from the pclassifiers to create an active set via
	 * the Messenger policy set creation method(s).
	 * 
	 * @return XML doc describing pclassifier attributes and values for all classifiers
 	 * @throws	MBeanException
	 */
	public String fetchClassifierDescription () throws MBeanException;
	


}
