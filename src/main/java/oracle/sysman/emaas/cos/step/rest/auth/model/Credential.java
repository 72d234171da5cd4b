package oracle.sysman.emaas.cos.step.rest.auth.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown JSON properties are ignored, so extra fields in stored credentials do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Credential {
	private final String canonicalLink;
	/**
	 * Holds an unmodifiable copy of the input map; null stays null.
	 */
	private final Map<String, String> columnValues;// Any additional key-value
													// pairs that are needed.
	private final String credentialType;
	private final String description;
	private final String name;
	public static final String CREDENTIAL_NAME = "credentialName";
	public static final String CREDENTIAL_INPUTS = "input";
	public static final String CREDENTIAL_TYPE = "type";
	/**
	 * Kept out of JSON and only filled by the setter, so it is null after deserialization until
	 * set.
	 */
	@JsonIgnore
	public Map<String,String> userInputsMap=null;

	/**
	 * Used by the typed subclasses to wrap an existing credential; they share its user inputs map,
	 * not a copy of it.
	 */
	protected Credential(Credential cred) {
		this(cred.canonicalLink, cred.credentialType, cred.name, cred.description, cred.columnValues);
		setUserInputsMap(cred.getUserInputsMap());
	}

	/**
	 * Constructor to set credential object properties.
	 * @param canonicalLink
	 * @param credType type of the credential
	 * @param name of the credential
	 * @param description Description for the credential
	 * @param columnValues Relevant column values for credential data
	 */
	@JsonCreator
	public Credential(@JsonProperty("canonicalLink") String canonicalLink, @JsonProperty("credtype") String credType,
			@JsonProperty("name") String name, @JsonProperty("desc") String description,
			@JsonProperty("columnValues") Map<String, String> columnValues) {
		this.columnValues = copyOf(columnValues);
		this.credentialType = credType;
		this.description = description;
		this.name = name;
		this.canonicalLink = canonicalLink;
		// Assigns the field to itself, so the map stays null until setUserInputsMap is called.
		this.userInputsMap = userInputsMap;
	}

	@JsonProperty("canonicalLink")
	public String getCanonicalLink() {
		return canonicalLink;
	}

	@JsonProperty("columnValues")
	public Map<String, String> getColumnValues() {
		return columnValues;
	}

	@JsonProperty("credtype")
	public String getCredentialType() {
		return credentialType;
	}

	@JsonProperty("desc")
	public String getDescription() {
		return description;
	}

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	/**
	 * Returns null both for a missing key and when there are no column values.
	 */
	protected String getColumnValue(String key) {
		return columnValues == null ? null : columnValues.get(key);
	}

	/**
	 * The copy keeps the credential from changing when the caller's map changes later.
	 */
	private static <K, V> Map<K, V> copyOf(Map<K, V> inMap) {
		if (inMap == null)
			return null;

		Map<K, V> copy = new HashMap<K, V>();
		copy.putAll(inMap);
		return Collections.unmodifiableMap(copy);
	}

	protected static Credential typeValidatedCredential(AuthSchemes scheme, Credential cred) {
		// Checked only when assertions are enabled; otherwise any credential type passes through.
		assert scheme.value().equals(cred.getCredentialType());
		return cred;
	}

	/**
	 * Return the user supplied input parameters of the credential.
	 * @return Map of key in/out values
	 */
	public Map<String, String> getUserInputsMap() {
		return userInputsMap;
	}

	/**
	 * Set the user supplied input parameters of the credential.
	 * @param userInputsMap
	 */
	public void setUserInputsMap(Map<String, String> userInputsMap) {
		this.userInputsMap = userInputsMap;
	}
}
