/*
 * Pairs one brownfield Association with the list of greenfield Associations mapped to it, plus a
 * flag telling whether that mapping was processed successfully; it is a plain bean for JSON and
 * XML. NON_NULL inclusion drops an unset association or list from JSON. The primitive flag
 * defaults to false and, being non-null, is always written.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AssociationMapping {
	private Association brownfieldAssociation;
	private List<Association> greenfieldAssociations;
	private boolean isSuccessfullyProcessed;
	
	public AssociationMapping() {
	}

	public void setBrownfieldAssociation(Association brownfieldAssociation) {
		this.brownfieldAssociation = brownfieldAssociation;
	}

	public Association getBrownfieldAssociation() {
		return brownfieldAssociation;
	}
	
	public List<Association> getGreenfieldAssociations() {
		return greenfieldAssociations;
	}

	public void setGreenfieldAssociations(List<Association> greenfieldAssociations) {
		this.greenfieldAssociations = greenfieldAssociations;
	}

	public boolean isSuccessfullyProcessed() {
		return isSuccessfullyProcessed;
	}

	public void setSuccessfullyProcessed(boolean isSuccessfullyProcessed) {
		this.isSuccessfullyProcessed = isSuccessfullyProcessed;
	}	
}
