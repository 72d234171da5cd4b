package oracle.sysman.emd.fetchlets.ats;

/**
 * Class that represents the deploy strategies to choose for transforming 
 *  the input JWG
 * 
 *
 */
public class Strategy {
	
	//types of deploy strategy for databank
	
	/**String representing "use no databank"*/
	public static final String NO_DATABANK = "noDatabank";
	
	/**String representing "use user defined databanks"*/
	public static final String USER_DEFINED = "userDefined";
	
	/**String representing "use databanks with a round robin"*/
	public static final String ROUND_ROBIN = "roundRobin";
	
	/**String representing "use databanks such that a server receives 1/n beacons" */
	public static final String BEACON_DISTRIBUTION = "beaconDistribution";
	
	/**
	 * Enum containing the different usages of databanks a server can have.
	 */
	public static enum DatabankUsage {
		/**Represents no use of databanks.*/ 
		NO_DATABANK,
		
		/**Represents user defined databanks.*/
		USER_DEFINED,
		
		/**Represents using databanks with a round robin.*/
		ROUND_ROBIN,
		
		/**Represents using databanks such that a server receives 1/n beacons.*/
		BEACON_DISTRIBUTION
	};
	
	//private variables
	
	/**m_jwgFile: the path to the input JWG*/
	private String m_jwgFile;
	
	/**m_baseDir: the base directory of the unzipped file*/
	private String m_baseDir;
	
	/**m_aliasInput: the value of the alias string to transform the databanks into*/
	private String m_aliasInput;
	
	/**m_bcnId: the beacon identifier*/
	private String m_bcnId;
	
	/**m_svcId: the service identifier*/
	private String m_svcId;
	
	/**m_txnId: the transaction identifier*/
	private String m_txnId;
	
	/**m_databankUsage: The type of way to use databanks*/
	private DatabankUsage m_databankUsage;
	
	/**The sensitive databank property values for the server.*/
	private String m_sensitiveValues;
	
	/**The databank property values for the server.*/
	private String m_propValues;
	
	/**Alphanumeric hash value to encode passwords*/
	private String m_encryptionHash;
	
	/**The beacon distribution range string*/
	private String m_beaconDistributionRangeString;

	/**
	 * Constructor
	 */
	public Strategy(String jwgFile, String baseDir, String aliasInput, String beaconId,
			String serviceId, String transactionId, String usage, String databankPropValues, 
			String sensitivePropValues, String encryptionHash, String beaconDistributionString) {
		this.m_jwgFile = jwgFile;
		this.m_baseDir = baseDir;
		this.m_aliasInput = aliasInput;
		this.m_bcnId = beaconId;
		this.m_svcId = serviceId;
		this.m_txnId = transactionId;
		this.m_propValues = databankPropValues;
		this.m_sensitiveValues = sensitivePropValues;
		this.m_encryptionHash = encryptionHash;
		this.m_beaconDistributionRangeString = beaconDistributionString;
		
		// The usage string must match one of the four constants exactly and case-sensitively. A
		// null usage fails every equals call and reaches the exception.
		if(NO_DATABANK.equals(usage)) {
			this.m_databankUsage = DatabankUsage.NO_DATABANK;
		}
		else if(USER_DEFINED.equals(usage)) {
			this.m_databankUsage = DatabankUsage.USER_DEFINED;
		}
		else if(ROUND_ROBIN.equals(usage)) {
			this.m_databankUsage = DatabankUsage.ROUND_ROBIN;
		}
		else if(BEACON_DISTRIBUTION.equals(usage)) {
			this.m_databankUsage = DatabankUsage.BEACON_DISTRIBUTION;
		}
		else {
			// Unlike the other constructor arguments, which are stored unchecked, an unknown usage
			// stops construction here.
			throw new IllegalArgumentException(String.format("Unrecognized databankUsage '%s'", usage));
		}
	}
	
	public String getBeaconDistributionRangeString() {
		return m_beaconDistributionRangeString;
	}
	
	/**
	 * Get the path to the input JWG.
	 * @return
	 */
	public String getJwgFile() {
		return this.m_jwgFile;
	}
	
	/**
	 * Return the base directory.
	 * @return
	 */
	public String getBaseDir() {
		return this.m_baseDir;
	}
	
	/**
	 * Get the alias string.
	 * @return
	 */
	public String getAliasInput() {
		return this.m_aliasInput;
	}
	
	/**
	 * Get the beacon id.
	 * @return
	 */
	public String getBcnId() {
		return this.m_bcnId;
	}
	
	/**
	 * Get the service id.
	 * @return
	 */
	public String getSvcId() {
		return this.m_svcId;
	}
	
	/**
	 * Get the transaction id.
	 * @return
	 */
	public String getTxnId() {
		return this.m_txnId;
	}
	
	/**
	 * Get the way the item should use databanks.
	 * @return
	 */
	public DatabankUsage getDatabankUsage() {
		return this.m_databankUsage;
	}
	
	/**
	 * Get the databank property values.
	 * @return
	 */
	public String getDBPropValues() {
		return m_propValues;
	}

	/**
	 * Get the sensitive databank property values.
	 * @return
	 */
	public String getSensitiveDBValues() {
		return m_sensitiveValues;
	}
	
	/**
	 * Get the encryption hash
	 * @return
	 */
	public String getEncryptionHash() {
		return this.m_encryptionHash;
	}

}
