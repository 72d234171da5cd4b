/*
 * Holds one mutable snapshot of streams health for display: counts of components, capture,
 * propagation and apply processes and paths by severity, a role string, comma-delimited name lists
 * and two Hashtables of details. Callers fill it through setters and read it back through getters;
 * nothing is derived from other fields. The only logic is in the name-list setters, which cut two
 * trailing characters, and in the is* methods, which tokenize those lists on DELIM and match a
 * name against them. A name list should be set before it is queried, or the query sees the default
 * empty string and returns false.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Every field is private, and each is written only by its own setter or initializer, so values
 * stay exactly as supplied, with no cross-checks between totals and per-severity counts.
 */
public class StreamsStatusInfo 
{
	
	//For tokenizing lists of capture/propagation/apply process names
	public static final String DELIM = ",";
	
	/**
	 * Inner class to maintain information about streams processes
	 */
	public class StrProcStatusRec
	{
		/**
		 * Plain public fields with no constructor logic; this class never creates these records,
		 * and any that exist come in through the Hashtable passed to setStrProcStatusHash.
		 */
		public String procName;
		public String procType;
		public String procStatus;
		public String procSeverity;
		public String procSevMetric;
		public String procSevMetricColumn;
	}

    /**
     * No code enforces that the critical, warning and healthy counts add up to the total, and any
     * int, including a negative one, is accepted.
     */
    private int m_componentCount;
    private int m_critCompCount;
    private int m_warnCompCount;
    private int m_healthyCompCount;
    /**
     * These process counters are not set in the constructor and start at Java's default of zero.
     */
    private int m_captureCount;    
    private int m_captureCrit;    
    private int m_captureWarn;    
    private int m_captureHealthy;    
    private int m_propagationCount;    
    private int m_propagationCrit;    
    private int m_propagationWarn;    
    private int m_propagationHealthy;    
    private int m_applyCount; 
    private int m_applyCrit;    
    private int m_applyWarn;    
    private int m_applyHealthy;    
    /**
     * Starts as "CRIPPLED" from the constructor until setStreamsRole replaces it, and may be set
     * to null.
     */
    private String m_streamsRole;
    private int m_pathCount;   
    private int m_critPathCount;   
    private int m_warnPathCount;   
    private int m_healthyPathCount;   

    /**
     * The following fields are used in the context of paths summarization
     * 
     */
    private int bottleneckPathCount;
    /**
     * Summary counters for paths; they start at zero and are independent of m_pathCount and its
     * severity counts.
     */
    private int errorPathCount;
    private int unavailPathCount;
    private int pblmPathCount;
    private int alertInPathCount;
    

    /**
     * The path strings start as "" rather than null, so getters return "" until a setter runs, but
     * the setters also store null if given it.
     */
    private String bottleneckPaths = "";
    private String errorPaths = "";
    private String unavailPaths = "";
    private String totalPaths = "";
    private String pblmPaths = "";
    private String alertInPaths = "";
    
    
    /**
     * Both Hashtables stay null until their setters run; each setter keeps the reference it is
     * given, so changes the caller makes to that table later are visible through the getter.
     */
    private Hashtable strProcStatusHash; 
    private Hashtable pathDetails;
    
    /**
     * Default Constructor: sets the component and path counts to zero
     * and the streams role to "CRIPPLED".
     *
     */
    public StreamsStatusInfo() 
    {
    	// These zero assignments match Java's defaults; the only real initialization here is the
    	// role string.
    	m_componentCount = 0;
    	m_critCompCount = 0;
    	m_warnCompCount = 0;
    	m_healthyCompCount = 0;
    	m_pathCount = 0;  
    	m_critPathCount = 0;  
    	m_warnPathCount = 0;  
    	m_healthyPathCount = 0;    	
    	m_streamsRole = "CRIPPLED";   
    }
    
    
	/**
	 * Stores the value as given, with no range check.
	 */
	public void setComponentCount(int c) {
		m_componentCount = c;
	}
	
	public int getComponentCount() {
		return m_componentCount;
	}

	public void setCritCompCount(int c) {
		m_critCompCount = c;
	}
	
	public int getCritCompCount() {
		return m_critCompCount;
	}
	
	public void setWarnCompCount(int c) {
		m_warnCompCount = c;
	}
	
	public int getWarnCompCount() {
		return m_warnCompCount;
	}

	public void setHealthyCompCount(int c) {
		m_healthyCompCount = c;
	}
	
	public int getHealthyCompCount() {
		return m_healthyCompCount;
	}

	public int getCaptureCount() {
		return m_captureCount;
	}
	public void setCaptureCount(int captureProcs) {
		m_captureCount = captureProcs;
	}
	
	public int getCaptureCrit() {
		return m_captureCrit;
	}
	
	public void setCaptureCrit(int captureProcs) {
		m_captureCrit = captureProcs;
	}
	
	public int getCaptureWarn() {
		return m_captureWarn;
	}
		
	public void setCaptureWarn(int captureProcs) {
		m_captureWarn = captureProcs;
	}
	
	public int getCaptureHealthy() {
		return m_captureHealthy;
	}
		
	public void setCaptureHealthy(int captureProcs) {
		m_captureHealthy = captureProcs;
	}

	public int getPropagationCount() {
		return m_propagationCount;
	}
	
	public void setPropagationCount(int captureProcs) {
		m_propagationCount = captureProcs;
	}
	
	public int getPropagationCrit() {
		return m_propagationCrit;
	}
	
	public void setPropagationCrit(int captureProcs) {
		m_propagationCrit = captureProcs;
	}
	
	public int getPropagationWarn() {
		return m_propagationWarn;
	}
	
	public void setPropagationWarn(int captureProcs) {
		m_propagationWarn = captureProcs;
	}
	
	public int getPropagationHealthy() {
		return m_propagationHealthy;
	}
	
	public void setPropagationHealthy(int captureProcs) {
		m_propagationHealthy = captureProcs;
	}


	public int getApplyCount() {
		return m_applyCount;
	}
	
	public void setApplyCount(int captureProcs) {
		m_applyCount = captureProcs;
	}
	
	public int getApplyCrit() {
		return m_applyCrit;
	}
	
	public void setApplyCrit(int captureProcs) {
		m_applyCrit = captureProcs;
	}

	public int getApplyWarn() {
		return m_applyWarn;
	}
	
	public void setApplyWarn(int captureProcs) {
		m_applyWarn = captureProcs;
	}

	public int getApplyHealthy() {
		return m_applyHealthy;
	}
	
	public void setApplyHealthy(int captureProcs) {
		m_applyHealthy = captureProcs;
	}

	public void setPathCount(int c) {
		m_pathCount = c;
	}
	
	public int getPathCount() {
		return m_pathCount;
	}

	public void setCritPathCount(int c) {
		m_critPathCount = c;
	}
	
	public int getCritPathCount() {
		return m_critPathCount;
	}
	
	public void setWarnPathCount(int c) {
		m_warnPathCount = c;
	}
	
	public int getWarnPathCount() {
		return m_warnPathCount;
	}


	public void setHealthyPathCount(int c) {
		m_healthyPathCount = c;
	}
	
	public int getHealthyPathCount() {
		return m_healthyPathCount;
	}

	public void setStreamsRole(String s) {
		m_streamsRole = s;
	}
	
	public String getStreamsRole() {
		return m_streamsRole;
	}


    /**
     * Each path-summary setter overwrites its counter; nothing recomputes it from bottleneckPaths
     * or the other strings.
     */
    public void setBottleneckPathCount(int c) {
		bottleneckPathCount = c;
	}
	
	public int getBottleneckPathCount() {
		return bottleneckPathCount;
	}

	public void setErrorPathCount(int c) {
		errorPathCount = c;
	}
	
	public int getErrorPathCount() {
		return errorPathCount;
	}

	public void setPblmPathCount(int c) {
		pblmPathCount = c;
	}
	
	public int getPblmPathCount() {
		return pblmPathCount;
	}

	public void setAlertInPathCount(int c) {
		alertInPathCount = c;
	}
	
	public int getAlertInPathCount() {
		return alertInPathCount;
	}

	/**
	 * pathDetails holds whatever table the caller passes, and this class never reads its keys or
	 * values.
	 */
	public void setPathDetails(Hashtable pDetails) {
		pathDetails = pDetails;
	}

	public Hashtable getPathDetails() {
		return pathDetails;
	}
	
	public void setErrorPaths(String errorPaths) {
		this.errorPaths = errorPaths;
	}

	public String getErrorPaths() {
		return this.errorPaths;
	}
	
	public void setPblmPaths(String pblmPaths) {
		this.pblmPaths = pblmPaths;
	}

	public String getPblmPaths() {
		return this.pblmPaths;
	}

	public void setAlertInPaths(String alertInPaths) {
		this.alertInPaths = alertInPaths;
	}

	public String getAlertInPaths() {
		return this.alertInPaths;
	}

	public void setBottleneckPaths(String bottleneckPaths) {
		this.bottleneckPaths = bottleneckPaths;
	}

	public String getBottleneckPaths() {
		return this.bottleneckPaths;
	}
	
	/**
	 * Name of the EM target.
	 */
	private String emTargetName = "";
	/**
	 * Each name list is a string of names separated by DELIM; the setters cut two characters from
	 * its end before storing it.
	 */
	private String criticalCapNames = "";
	private String warningCapNames = "";
	private String healthyCapNames = "";
	
	private String criticalPropNames = "";
	private String warningPropNames = "";
	private String healthyPropNames = "";

	private String criticalAppNames = "";
	private String warningAppNames = "";
	private String healthyAppNames = "";

	public void setEmTargetName(String emTargetName) {
		this.emTargetName = emTargetName;
	}

	public String getEmTargetName() {
		return emTargetName;
	}

	public String getCriticalCapNames() {
		return criticalCapNames;
	}

	public boolean isWarningCapture(String name) {
		// Returns false for a null name, or a null or blank list; otherwise it splits on commas
		// and compares both sides after trim. For example, with list "CAP1, CAP2" the tokens are
		// "CAP1" and " CAP2", so a query for "CAP2 " matches. The match is case-sensitive.
		if((name != null) && (warningCapNames != null) && !warningCapNames.trim().equals("")) {
			StringTokenizer st = new StringTokenizer(warningCapNames, DELIM);
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if(token != null) {
					// Returns on the first match, so a name listed twice changes nothing.
					if(token.trim().equals(name.trim()))
						return true;
				}
			}
		}
		return false;
	}
	
	public boolean isCriticalCapture(String name) {
		// Same check as isWarningCapture, applied to the critical capture list.
		if((name != null) && (criticalCapNames != null) && !criticalCapNames.trim().equals("")) {
			StringTokenizer st = new StringTokenizer(criticalCapNames, DELIM);
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if(token != null) {
					if(token.trim().equals(name.trim()))
						return true;
				}
			}
		}
		return false;
	}
	

    public void setCriticalCapNames(String criticalCapNames) {
    	// Drops the last two characters when the string is longer than 2. For example, "CAP1,
    	// CAP2, " becomes "CAP1, CAP2". A value of length 2 or less, or null, is stored unchanged.
    	// The cut is always two characters, so a string that does not end in a two-character
    	// separator loses part of its last name.
    	if((criticalCapNames != null) && (criticalCapNames.length() > 2))
    		criticalCapNames = criticalCapNames.substring(0,criticalCapNames.length()-2);
		this.criticalCapNames = criticalCapNames;
	}

	public String getWarningCapNames() {
		return warningCapNames;
	}

	
    public void setWarningCapNames(String warningCapNames) {
    	// Trims two characters as setCriticalCapNames does, so isWarningCapture sees the shortened
    	// list.
    	if((warningCapNames != null) && (warningCapNames.length() > 2))
    		warningCapNames = warningCapNames.substring(0,warningCapNames.length()-2);
		this.warningCapNames = warningCapNames;
	}

	public String getHealthyCapNames() {
		return healthyCapNames;
	}
	
    public void setHealthyCapNames(String healthyCapNames) {
    	// No is* method reads the healthy capture list; it is only returned by its getter.
    	if((healthyCapNames != null) && (healthyCapNames.length() > 2))
    		healthyCapNames = healthyCapNames.substring(0,healthyCapNames.length()-2);
		this.healthyCapNames = healthyCapNames;
	}

    public String getCriticalPropNames() {
		return criticalPropNames;
	}

	public boolean isWarningPropagate(String name) {
		// Checks a propagation name against the warning list the same way isWarningCapture checks
		// capture names.
		if((name != null) && (warningPropNames != null) && !warningPropNames.trim().equals("")) {
			StringTokenizer st = new StringTokenizer(warningPropNames, DELIM);
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if(token != null) {
					if(token.trim().equals(name.trim()))
						return true;
				}
			}
		}
		return false;
	}
	
	public boolean isCriticalPropagate(String name) {
		// Uses the critical propagation list; a name present in both lists makes both methods
		// return true.
		if((name != null) && (criticalPropNames != null) && !criticalPropNames.trim().equals("")) {
			StringTokenizer st = new StringTokenizer(criticalPropNames, DELIM);
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if(token != null) {
					if(token.trim().equals(name.trim()))
						return true;
				}
			}
		}
		return false;
	}
    public void setCriticalPropNames(String criticalPropNames) {
    	// Drops two trailing characters just like the capture setters; a list of length 2 or less
    	// is kept whole.
    	if((criticalPropNames != null) && (criticalPropNames.length() > 2))
    		criticalPropNames = criticalPropNames.substring(0,criticalPropNames.length()-2);
    	this.criticalPropNames = criticalPropNames;
	}

	public String getWarningPropNames() {
		return warningPropNames;
	}

    public void setWarningPropNames(String warningPropNames) {
    	if((warningPropNames != null) && (warningPropNames.length() > 2))
    		warningPropNames = warningPropNames.substring(0,warningPropNames.length()-2);
		this.warningPropNames = warningPropNames;
	}

	public String getHealthyPropNames() {
		return healthyPropNames;
	}

    public void setHealthyPropNames(String healthyPropNames) {
    	if((healthyPropNames != null) && (healthyPropNames.length() > 2))
    		healthyPropNames = healthyPropNames.substring(0,healthyPropNames.length()-2);
		this.healthyPropNames = healthyPropNames;
	}

	public String getCriticalAppNames() {
		return criticalAppNames;
	}

	public boolean isWarningApply(String name) {
		// Checks an apply name against the warning apply list with the same trimmed,
		// case-sensitive comparison.
		if((name != null) && (warningAppNames != null) && !warningAppNames.trim().equals("")) {
			StringTokenizer st = new StringTokenizer(warningAppNames, DELIM);
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if(token != null) {
					if(token.trim().equals(name.trim()))
						return true;
				}
			}
		}
		return false;
	}
	
	public boolean isCriticalApply(String name) {
		// Same matching as isWarningApply, applied to the critical apply list.
		if((name != null) && (criticalAppNames != null) && !criticalAppNames.trim().equals("")) {
			StringTokenizer st = new StringTokenizer(criticalAppNames, DELIM);
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if(token != null) {
					if(token.trim().equals(name.trim()))
						return true;
				}
			}
		}
		return false;
	}


    public void setCriticalAppNames(String criticalAppNames) {
    	// Drops the last two characters when the string is longer than 2, so "APP1, APP2, " is
    	// stored as "APP1, APP2".
    	if((criticalAppNames != null) && (criticalAppNames.length() > 2))
    		criticalAppNames = criticalAppNames.substring(0,criticalAppNames.length()-2);
    	this.criticalAppNames = criticalAppNames;
	}

	public String getWarningAppNames() {
		return warningAppNames;
	}

    public void setWarningAppNames(String warningAppNames) {
    	if((warningAppNames != null) && (warningAppNames.length() > 2))
    		warningAppNames = warningAppNames.substring(0,warningAppNames.length()-2);
		this.warningAppNames = warningAppNames;
	}

	public String getHealthyAppNames() {
		return healthyAppNames;
	}

    public void setHealthyAppNames(String healthyAppNames) {
    	// The healthy apply list is trimmed the same way but is never searched by any method here.
    	if((healthyAppNames != null) && (healthyAppNames.length() > 2))
    		healthyAppNames = healthyAppNames.substring(0,healthyAppNames.length()-2);
		this.healthyAppNames = healthyAppNames;
	}

	/**
	 * Expected to map to StrProcStatusRec entries, but no cast or check is done, so the table can
	 * hold any keys and values.
	 */
	public void setStrProcStatusHash(Hashtable pDetails) {
		strProcStatusHash = pDetails;
	}
	public Hashtable getStrProcStatusHash() {
		return strProcStatusHash;
	}
	
	/**
	 * Like the other path counters, this is stored separately from unavailPaths and is not derived
	 * from it.
	 */
	public void setUnavailPathCount(int c) {
		unavailPathCount = c;
	}
	
	public int getUnavailPathCount() {
		return unavailPathCount;
	}

	public void setUnavailPaths(String paths) {
		unavailPaths = paths;
	}

	public String getUnavailPaths() {
		return unavailPaths;
	}
	/**
	 * Stored as given, with no link to m_pathCount or the other path strings.
	 */
	public void setTotalPaths(String totalPaths) {
		this.totalPaths = totalPaths;
	}

	public String getTotalPaths() {
		return totalPaths;
	}



}
