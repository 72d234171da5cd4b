package oracle.omc.db.ords.restsql;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import oracle.omc.db.pojo.Credential;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ORDS data source.
 * 
 */
public class ORDSDataSource {
	private static final Logger LOGGER = LogManager.getLogger(ORDSDataSource.class);
    public static final String DEFAULT_ADHOC_URL_PATH = "/_/sql";
    public static final long ORDS_CONNECT_TIMEOUT_MS = 10000;
    public static final long ORDS_READ_TIMEOUT_MS = 30000;
    
    static final String DEFAULT_PROTOCOL = "https";
    static final int DEFAULT_PORT = 8080;
    static final String DEFAULT_PATH = "/ords";

    private String tenantId;
    private String meId;

    private String urlPattern;
    private Properties connProps;
    private String credName;

    private String adhocPath;

    /**
     * Constructor. 
	 * Default REST-enabled SQL path is set to "/_/sql"
	 * 
	 */
    public ORDSDataSource() {
    	this.tenantId = null;
    	this.meId = null;
    	this.urlPattern = null;
    	this.connProps = null;
    	this.credName = null;
    	this.adhocPath = ORDSDataSource.DEFAULT_ADHOC_URL_PATH;
	}

    /**
     * Leaves connection properties and credential name null; getConnection fails unless one of
     * them is set afterwards.
     */
    public ORDSDataSource(String tenantId, String meId, String urlPattern) {
    	this.tenantId = tenantId;
    	this.meId = meId;
    	this.urlPattern = urlPattern;
    	this.adhocPath = ORDSDataSource.DEFAULT_ADHOC_URL_PATH;
	}

	/**
	 * Creates a new ORDS connection to a database.
	 * 
	 * @return A new ORDS connection.
	 * @throws SQLException if unable to create a connection.
	 */
	public Connection getConnection() throws SQLException {
		// check tenantId
		if (tenantId == null || tenantId.trim().isEmpty()) {
			throw new IllegalArgumentException("tenantId cannot be null");
		}

		// check meid
		if (meId == null || meId.trim().isEmpty()) {
			throw new IllegalArgumentException("meid cannot be null");
		}

		// check URL pattern
		if (urlPattern == null || urlPattern.trim().isEmpty()) {
			throw new IllegalArgumentException("URL pattern cannot be null");
		}
		
		// Supplied connection properties win over the credential name: when both are set, the
		// credential is never looked up.
		boolean useCred = true;
		boolean useProps = true;
		
		if (credName == null || credName.isEmpty()) {
			useCred = false;
		}
		if (connProps == null || connProps.isEmpty()) {
			useProps = false;
		}

		// check credName, connProps
		if (!useCred && !useProps) {
			throw new IllegalArgumentException("Either credential name or connection properties should be specified");
		}

		// Any failure from here on, including a malformed base URL or a credential lookup error,
		// is rethrown as a SQLException with the cause kept.
		try {
			String baseURL = ORDSConfig.getORDSBaseURL(tenantId, meId);
			// The configured base may be a bare host name, which getAbsoluteUrl turns into a full
			// URL before the SQL path is appended.
			baseURL = getAbsoluteUrl(baseURL);
			
			String url = ORDSConfig.getRESTEnabledSQLURL(baseURL, urlPattern, adhocPath);
			
			Properties props = null;
			if (useProps) {
				props = connProps;
			} else {
				// Only a "username" and a "password" column are read; a missing one is left out of
				// the properties rather than set to null.
				Credential cred = ORDSConfig.getORDSCredential(tenantId, meId, credName);
				Map<String, String> colValues = cred.getColumnValues();

				String user = colValues.get("username");
				String password = colValues.get("password");
				
				props = new Properties();
				if (user != null) {
					props.setProperty("user", user);
				}
				if (password != null) {
					props.setProperty("password", password);
				}
			}
			return new Connection(url, props);
		} catch(Exception ex) {
			throw new SQLException("Error in getting ORDS connection parameters", ex);
		}
	}

	/**
	 * Sets database keys
	 * 
	 * @param tenantId tenantID
	 * @param meId ME ID
	 */
	public void setDatabase(String tenantId, String meId)
	{
		this.tenantId = tenantId;
		this.meId = meId;
	}

	/** 
	 * Sets the URL pattern of the REST-enabled object/service
	 * 
	 * @param pattern URL pattern
	 */
	public void setURLPattern(String pattern) {
		this.urlPattern = pattern;
	}

	/**
     * Default REST-enabled SQL path is set to "/_/sql". 
     * It can be changed to another value.
     * 
     * @param path REST-enabled SQL path
     */
	public void setRESTEnabledSQLPath(String path) {
		// A null path is ignored so the previous value, by default "/_/sql", stays in place.
		if (path != null) {
			this.adhocPath = path;			
		}
	}
	
	/**
	 * Returns the URL pattern of the REST-enabled object/service
	 * 
	 * @return URL pattern
	 */
	public String getURLPattern() {
		return this.urlPattern;
	}

	/**
	 * Returns the REST-enabled SQL path
	 * @return REST-enabled SQL path
	 */
	public String getRESTEnabledSQLPath() {
		return this.adhocPath;
	}

	/**
	 * Sets the name of credential.
	 * 
	 * @param credName name of credential
	 */
	public void setCredentialName(String credName) {
		this.credName = credName;
	}

	/**
	 * Sets database connection properties
	 * 
	 * @param props directly supplied connection properties.
	 */
	public void setConnectionProperties(Properties props) {
		this.connProps = props;
	}
	
	protected String getAbsoluteUrl(String val) throws MalformedURLException {
		// Null or empty input throws at once instead of building a URL with no host.
		if (val == null || val.isEmpty()) {
			throw new MalformedURLException("no host");
		}
		
		boolean valid = true;
		try {
			new URL(val);
		} catch(MalformedURLException ex) {
			LOGGER.warn("invalid url {}", val);
			valid = false;
		}
		
		if (!valid) {
			// construct URL
			URL url = new URL(DEFAULT_PROTOCOL, val, DEFAULT_PORT, DEFAULT_PATH);
			val = url.toString();
		}
		
		LOGGER.info("absolute url: [{}]", val);

		return val;
	}
}
