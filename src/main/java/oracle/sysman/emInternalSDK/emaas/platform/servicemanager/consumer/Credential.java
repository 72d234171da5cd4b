/*
 * Holds one credential's identity, secret, type, key pair versions and creation time, and maps it
 * to and from XML and JSON; null fields are left out of JSON, unknown JSON properties are ignored,
 * and relevantInfo is never written. The copy constructor gives a separate supported-versions
 * list. The Builder fills a single Credential through its setters; build returns it only when the
 * four required fields are set, while buildQuery returns it unchecked.
 */
package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jettison.json.JSONObject;

/**
 * A class to hold the credential data after its fully populated.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL )
public class Credential {

	
	private String uuid;
	private String name;
	private String type;
	private String providerKeyPairVersion;
	private List<String> supportedConsumerKeyPairVersions =null;
	/**
	 * Both constructors overwrite this default: a new credential gets the current time, and a copy
	 * gets the source's time.
	 */
	private long epochCreated = 0; //the epoch in milliseconds of when the credential was created

	private String userCredential; //the user's credential
	private String username; //the username for the credential
	//for future use when we have relevant info as part of the cred
	@JsonIgnore
	private JSONObject relevantInfo = null;


	//////////CONSTRUCTORS
	public Credential()
	{
		// Gives every new credential a non-null list, which the copy constructor's addAll relies
		// on.
		this.supportedConsumerKeyPairVersions = new ArrayList<>();
		this.epochCreated = System.currentTimeMillis();
	}


	//copy constructor
	public Credential(Credential cred)
	{
		// A null source gives the same state as the default constructor.
		if (cred == null) {
			this.supportedConsumerKeyPairVersions = new ArrayList<>();
			this.epochCreated = System.currentTimeMillis();
			return;
		}

		// Copies every field except relevantInfo, so a copy always has it null.
		this.uuid = cred.getUuid();
		this.name = cred.getName();
		this.username = cred.getUsername();
		this.userCredential = cred.getUserCredential();
		this.type = cred.getType();
		this.providerKeyPairVersion = cred.getProviderKeyPairVersion();
		// A new list, so adding to the copy's versions leaves the source unchanged; the strings
		// themselves are shared.
		this.supportedConsumerKeyPairVersions = new ArrayList<>();
		this.supportedConsumerKeyPairVersions.addAll(cred.supportedConsumerKeyPairVersions);
		this.epochCreated = cred.epochCreated;
	}


	///////BUILDER PATTERN

	/**
	 * Class to build and prototype credentials
	 */
	public static final class Builder {

		/**
		 * Created with the builder, so epochCreated records when newBuilder was called, not when
		 * build ran. Every build call returns this same instance, so later with-calls also change
		 * credentials already returned.
		 */
		private Credential result = new Credential();

		private Builder() {

		}

		public static Builder newBuilder() {
			return new Builder();	
		}

		public Builder withUsername(String username) {
			result.setUsername(username);
			return this;
		}

		public Builder withName(String credentialName) {
			result.setName(credentialName);
			return this;
		}

		public Builder withUserCredential(String userCredential) {
			result.setUserCredential(userCredential);
			return this;
		}

		public Builder withType(String type) {
			result.setType(type);
			return this;
		}

		/**
		 * Package-private, unlike the other with-methods.
		 */
		Builder withRelevantInfo(JSONObject relevantInfo)
		{
			result.setRelevantInfo(relevantInfo);
			return this;
		}

		public Credential build() {
			if (isInitialized()){
				return result;
			} else {
				throw new IllegalStateException("Username, UserCredential, Type and Name is required.");
			}
		}

		/**
		 * Only null is checked, so an empty string passes.
		 */
		public boolean isInitialized() {
			if(result.getUserCredential() == null || result.getUsername() == null || result.getName() == null || result.getType() == null){
				return false;
			}
			return true;
		}

		/**
		 * Skips the required-field check, so a builder with only a name set still returns a
		 * credential.
		 */
		public Credential buildQuery()
		{
			return result;
		}
	}


	///////SETTERS AND GETTERS/////

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProviderKeyPairVersion() {
		return providerKeyPairVersion;
	}

	public void setProviderKeyPairVersion( String ProviderKeyPairVersion) {
		this.providerKeyPairVersion = ProviderKeyPairVersion;
	}

	public long getEpochCreated() {
		return this.epochCreated;
	}

		public void setEpochCreated(long epochCreated) {
		this.epochCreated = epochCreated;
	}

	public List<String> getSupportedConsumerKeyPairVersions() {
		// Returns the stored list itself, so callers' changes affect this credential.
		return supportedConsumerKeyPairVersions;
	}

	public void setSupportedConsumerKeyPairVersions(List<String> supportedConsumerKeyPairVersions) {
		// Stores the caller's list without copying; passing null makes a later copy constructor
		// call on this credential throw.
		this.supportedConsumerKeyPairVersions = supportedConsumerKeyPairVersions;
	}

	public String getUserCredential() {
		return userCredential;
	}

	public void setUserCredential(String userCredential) {
		this.userCredential = userCredential;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setRelevantInfo(JSONObject relevantInfo)
	{
		// No getter exists, so relevantInfo is only settable from outside the class.
		this.relevantInfo = relevantInfo;
	}

}
