/*
 * Value object that pairs a compartment name with its id, mapped as a JAXB root element named
 * "compartments". Two instances are equal when both fields match, and hashCode combines the same
 * two fields, so the type works as a set or map key. A null field makes equals and hashCode throw.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement (name="compartments")
public class OCICompartment {
	
	private String compartmentName;
    private String compartmentId;
	
    @Override
    public String toString()
    {
    	// Prints as "name,id", e.g. "dev,c1".
    	return compartmentName+","+compartmentId;
    }
	public OCICompartment (String compartmentName, String compartmentId)
	{
		this.compartmentName=compartmentName;
		this.compartmentId = compartmentId;
	}
	public String getCompartmentName() {
		return compartmentName;
	}
	public void setCompartmentName(String compartmentName) {
		this.compartmentName = compartmentName;
	}
	public String getCompartmentId() {
		return compartmentId;
	}
	public void setCompartmentId(String compartmentId) {
		this.compartmentId = compartmentId;
	}
	 @Override
	    public int hashCode() {
	        // Uses the same two fields as equals, which keeps the equals/hashCode contract.
	        return 31 * this.compartmentName.hashCode() + this.compartmentId.hashCode();
	    }

	    @Override
	    public boolean equals(Object obj) {
	        if (!(obj instanceof OCICompartment)) {
	            return false;
	        }

	        OCICompartment o = (OCICompartment) obj;
	        return this.compartmentName.equals(o.compartmentName) && this.compartmentId.equals(o.compartmentId);
	    }
}
