/*
 * Holds the compartment id as the identifier class named in RbacCompartmentMapping's IdClass.
 * equals and hashCode both rest on that single field, through ObjectUtils.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class RbacCompartmentMappingPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String compartmentId;

    public RbacCompartmentMappingPK() {
    }

    public RbacCompartmentMappingPK(String compartmentName) {
	this.compartmentId = compartmentName;
    }

    @Override
    public int hashCode() {
	return ObjectUtils.hash(getCompartmentId());
    }

    @Override
    public boolean equals(Object obj) {

	if (obj == null)
	    return false;

	// Comparing exact classes means a subclass instance never equals an instance of this class,
	// even with the same id.
	if (getClass() != obj.getClass())
	    return false;

	if (this == obj) {
	    return true;
	}

	final RbacCompartmentMappingPK other = (RbacCompartmentMappingPK) obj;
	return ObjectUtils.equals(getCompartmentId(), other.getCompartmentId());
    }

    @Override
    public String toString() {
	return "RbacCompartmentMappingPK[ compartmentId =" + getCompartmentId() + " ]";
    }

    public String getCompartmentId() {
	return this.compartmentId;
    }

    public void setCompartmentId(String compartmentId) {
	this.compartmentId = compartmentId;
    }

}
