package oracle.sysman.emo.util.dbcreate.template;

import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * InitParameters is responsible for gathering information regarding parameters
 * using in initializing database e.g. DBName
 * 
 * Collects information related to DBCA specific parameters (used in migration
 * templates) as well. It follows the behavior of a SAX Handler
 */
public class InitParameters implements IInformationHandler {
	public static final String SPFILEPARAMS = "SPfile";

	public static final String USE_SPFILE = "useSPFile";

	public static final String INITPARAMS = "InitParams";

	public static final String MISCPARAMS = "MiscParams";

	public static final String INITPARAM = "initParam";

	// DBCA specific misc database parameters
	public static final String MAXUSER_CONN = "maxUserConn";

	public static final String PERCENTAGE_MEMTOSGA = "percentageMemTOSGA";

	public static final String CUSTOM_SGA = "customSGA";

	public static final String DATABASE_TYPE = "databaseType";

	public static final String ARCHIVELOG_MODE = "archiveLogMode";

	public static final String CHARSET_SELECTED = "characterSet";

	public static final String N_CHARSET_SELECTED = "nationalCharacterSet";

	public static final String INITPARAM_FILENAME = "initParamFileName";

	// Hash to contain all of the database parameters that are located in the
	// xml templates
	private HashMap<String, DBParameter> m_initParams;

	// All of the other DBCA specific tags will be store in this hash
	// with their values
	private HashMap<String, String> m_miscParams;

	// Tells whether the template requires to create the database using a
	// spfile
	// or pfile. The initParamFileName is used in case of spfile i.e. spfile
	// path.
	private boolean useSPFile;

	// Parameter names
	public static final String RECOVERY_AREA = "db_recovery_file_dest";

	public static final String RECOVERY_AREA_SIZE = "db_recovery_file_dest_size";

	public static final String DATABASE_AREA = "db_create_file_dest";

	public static final String PROCESSSES = "processes";

	public static final String BLOCK_SIZE = "db_block_size";

	public static final String DISPATCHERS = "dispatchers";

	public static final String SHARED_SERVERS = "shared_servers";

	public static final String CPU_COUNT = "cpu_count";

	// Protocols for MTS
	public static final short MTS_FOR_TTC = 0;

	public static final short MTS_FOR_GIOP = 1;

	public static final short ALL_MTS_PROTOCOLS = 2;

	/** Initialization memory target parameter */
	public static final String MEMORY_TARGET = "memory_target";

	/** Initialization memory max target parameter */
	public static final String MAX_MEMORY_TARGET = "memory_max_target";

	/** Initialization SGA target parameter */
	public static final String SGA_TARGET = "sga_target";

	/** Initialization PGA aggregate target parameter */
	public static final String PGA_AGGREGATE_TARGET = "pga_aggregate_target";

	/**
	 * Default Constructor.
	 */
	public InitParameters() {
		m_initParams = new HashMap<String, DBParameter>();
		m_miscParams = new HashMap<String, String>();
		// Defaults to true, so a template without an SPfile element still counts as using an
		// spfile.
		useSPFile = true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void startChild(String namespaceURI, String localName,
			String qName, Attributes atts, String elementValue) {

		// Entries are keyed by name, so a repeated initParam replaces the earlier one.
		if (localName.equalsIgnoreCase(INITPARAM) && atts.getLength() != 0) {

			String name = atts.getValue("name");
			String value = atts.getValue("value");
			String unit = atts.getValue("unit");
			String instance = atts.getValue("instance");

			DBParameter dbParam = new DBParameter(name, value, unit,
					instance);
			m_initParams.put(name, dbParam);
		}

		// Collect initparams file data also
		if (localName.equalsIgnoreCase(SPFILEPARAMS)) {
			// Boolean.valueOf yields false for an absent or non-"true" attribute, so an SPfile
			// element without useSPFile turns spfile use off.
			useSPFile = Boolean.valueOf(atts.getValue(USE_SPFILE))
					.booleanValue();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void endChild(String namespaceURI, String localName,
			String qName, String elementValue) {

		if (qName.equalsIgnoreCase(MAXUSER_CONN)) {
			m_miscParams.put(MAXUSER_CONN, elementValue);
		} else if (qName.equalsIgnoreCase(PERCENTAGE_MEMTOSGA)) {
			m_miscParams.put(PERCENTAGE_MEMTOSGA, elementValue);
		} else if (qName.equalsIgnoreCase(CUSTOM_SGA)) {
			m_miscParams.put(CUSTOM_SGA, elementValue);
		} else if (qName.equalsIgnoreCase(DATABASE_TYPE)) {
			m_miscParams.put(DATABASE_TYPE, elementValue);
		} else if (qName.equalsIgnoreCase(ARCHIVELOG_MODE)) {
			m_miscParams.put(ARCHIVELOG_MODE, elementValue);
		} else if (qName.equalsIgnoreCase(CHARSET_SELECTED)) {
			m_miscParams.put(CHARSET_SELECTED, elementValue);
		} else if (qName.equalsIgnoreCase(N_CHARSET_SELECTED)) {
			m_miscParams.put(N_CHARSET_SELECTED, elementValue);
		} else if (qName.equalsIgnoreCase(INITPARAM_FILENAME)) {
			m_miscParams.put(INITPARAM_FILENAME, elementValue);
		} else if (qName.equalsIgnoreCase(SPFILEPARAMS) && useSPFile) {
			m_miscParams.put(SPFILEPARAMS, elementValue);
		}

	}

	/**
	 * Retrives all the collected Database Initialization parameters in Hash
	 * Map. Key = name, Value [] = name, value, unit, instance
	 * 
	 * @return Hash Map of Database parameters
	 */
	public HashMap<String, DBParameter> getInitParameters() {
		return m_initParams;
	}

	/**
	 * Get all the miscellaneous database creation parameters.
	 */
	public HashMap<String, String> getMiscParameters() {
		return m_miscParams;
	}

	/**
	 * method returns true if the template is configured for shared server config
	 * otherwise false
	 */
	public boolean isSharedServerMode() {
		boolean isSharedServerMode = false;
		DBParameter sharedServers;
		sharedServers = m_initParams.get(SHARED_SERVERS);

		if (sharedServers != null) {
			// Throws NumberFormatException if the shared_servers value is not a whole number.
			if (Long.parseLong(sharedServers.getValue()) > 0) {
				/*
				 * Even if shared server parameter is enabled,it means
				 * 'dedicated server configuration' if corresponding dispatcher
				 * parameters are not available.
				 */
				isSharedServerMode = isMTSConfigured();
			}
		}
		return isSharedServerMode;
	}

	/**
	 * Returns true if configured for shared server mode
	 */
	public boolean isMTSConfigured() {
		DBParameter param = m_initParams.get(DISPATCHERS);
		if (param == null) {
			return false;
		}
		// A dispatchers entry with only GIOP or MODOSE tokens yields "", which counts as not
		// configured.
		String entry = getMtsDispatcherEntry(MTS_FOR_TTC);
		if (entry.equals("")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * depending one the type of MTS needed, it may remove Dispatchers or
	 * GiopServers entry from the DISPATCHER parameter
	 * 
	 * @param type
	 *            ( MTS_FOR_TTC, MTS_FOR_GIOP, ALL_MTS_PROTOCOLS )
	 * @return the dispatcher entries for the requested type
	 */
	public String getMtsDispatcherEntry(short type) {

		// The caller must make sure dispatchers exists; otherwise this throws
		// NullPointerException. isMTSConfigured checks this first.
		DBParameter param = m_initParams.get(DISPATCHERS);
		String entry = param.getValue();

		if (type == ALL_MTS_PROTOCOLS)
			return entry;

		StringTokenizer dispatchers = new StringTokenizer(entry, ",",
				false);
		entry = "";
		String token = "";
		int i = 0;
		while (dispatchers.hasMoreTokens()) {
			token = dispatchers.nextToken().trim();
			if (type == MTS_FOR_TTC) {
				// The "GiopServer" check is case-sensitive, while the MODOSE and "(SER" checks are
				// not.
				if (token.indexOf("GiopServer") != -1
						|| token.toUpperCase().indexOf("MODOSE") != -1
						|| token.toUpperCase().indexOf("(SER") != -1) {
					continue;
				}
			} else if (type == MTS_FOR_GIOP) {
				if (token.indexOf("GiopServer") == -1
						&& token.toUpperCase().indexOf("MODOSE") == -1) {
					continue;
				}
			}
			// Kept tokens are rejoined with ", ". For example, "a, x GiopServer, b" gives "a, b"
			// for TTC and "x GiopServer" for GIOP.
			if (i == 0)
				entry = token;
			else
				entry = entry + ", " + token;
			i++;
		}

		return entry;
	}

}
