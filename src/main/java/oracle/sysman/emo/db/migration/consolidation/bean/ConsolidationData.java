/*
 * Root bean for a consolidation job, pairing a consolidation type with matching source,
 * destination and config beans, plus the EM user, locale and perl path. The constructor records
 * the type and then builds either the offline or the online bean set, so the three bean getters
 * return non-null objects until a setter replaces them.
 */
package oracle.sysman.emo.db.migration.consolidation.bean;

public class ConsolidationData {

	public static final String CONS_TYPE_ONLINE_DG = "ONLINE_DATAGUARD";

	public static final String CONS_TYPE_RMAN_CLONE = "RMAN_CLONE";

	public static final String CONS_TYPE_OFFLINE = "OFFLINE";

	public static final String CONS_TYPE_ONLINE_TTS = "ONLINE_TTS";

	SourceData sourceData = null;
	DestinationData destinationData = null;
	ConfigData configData = null;
	String emUser;
	String localeString;
	String perlPath;
	

	/**
	 * Fixed at construction, since no setter exists, so the bean family chosen in init always
	 * reflects this value unless a setter later swaps a bean.
	 */
	private String consolidationType;

	
	public ConsolidationData(String consolidationType) {
		super();
		this.consolidationType = consolidationType;
		// init must run after consolidationType is assigned, because it branches on that field.
		this.init();
	}

	private void init() {
		// OFFLINE and ONLINE_TTS get the offline beans; every other value, including
		// ONLINE_DATAGUARD, RMAN_CLONE, an unknown string or null, gets the online beans. equals
		// is called on the constant, so a null type does not throw.
		if (CONS_TYPE_OFFLINE.equals(this.consolidationType)
				|| CONS_TYPE_ONLINE_TTS.equals(this.consolidationType)) {

			this.destinationData = new OfflineDestinationData();
			this.configData = new OfflineConfigData();
			this.sourceData = new OfflineSourceData();
		} else {
			this.configData = new OnlineConfigData();
			this.destinationData = new OnlineDestinationData();
			this.sourceData = new OnlineSourceData();
		}
	}

	public String getConsolidationType() {
		return consolidationType;
	}

	

	public DestinationData getDestinationData() {
		return destinationData;
	}

	/**
	 * Accepts any DestinationData subtype or null, so the caller must keep the bean type
	 * consistent with consolidationType.
	 */
	public void setDestinationData(DestinationData destinationData) {
		this.destinationData = destinationData;
	}

	public SourceData getSourceData() {
		return sourceData;
	}

	public void setSourceData(SourceData sourceData) {
		this.sourceData = sourceData;
	}

	public ConfigData getConfigData() {
		return configData;
	}

	public void setConfigData(ConfigData configData) {
		this.configData = configData;
	}

	public void setEmUser(String emUser) {
		this.emUser = emUser;
	}

	public String getEmUser() {
		return emUser;
	}

	public void setLocaleString(String localeString) {
		this.localeString = localeString;
	}

	public String getLocaleString() {
		return localeString;
	}

    public String getPerlPath() {
        return perlPath;
    }

    public void setPerlPath(String perlPath) {
        this.perlPath = perlPath;
    }

}
