/*
 * Bundles an AssociationMapping with an error code and message, keeping each error next to the
 * mapping it belongs to. Null fields are left out of the JSON, and unknown properties are ignored
 * when reading.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AssocExceptionMap {
	private AssociationMapping associationMapping;
	/**
	 * A primitive int, so it reads 0 when never set and is always serialized.
	 */
	private int errorCode;
	private String errorMessage;

	public AssocExceptionMap(){
		
	}

	public AssocExceptionMap(AssociationMapping associationMapping, int errorCode, String errorMessage) {
		this.associationMapping = associationMapping;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public AssociationMapping getAssociationMapping() {
		return associationMapping;
	}

	public void setAssociationMapping(AssociationMapping associationMapping) {
		this.associationMapping = associationMapping;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
