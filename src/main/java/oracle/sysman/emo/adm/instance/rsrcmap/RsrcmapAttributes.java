package oracle.sysman.emo.adm.instance.rsrcmap;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Resource Manager Atributes
 * Maps
 * 	Oracle User to Consumer Group Mapping
 * 	Client OS User to Consumer Group Mapping
 * 	Client Program to Consumer Group Mapping
 * 	Client Machine to Consumer Group Mapping
 * 	Service Name to Consumer Group Mapping
 * 	Module Name to Consumer Group Mapping
 * 	Service Name-Module Name Mapping
 * 	Module Name-Action to Consumer Group Mapping
 * 	Service-Module-Action Name to Consumer Group Mapping
 * 	Client ID to Consumer Group Mapping
 */
public class RsrcmapAttributes extends Attributes{

	// map information
	public RsrcmapMapAttributes	m_rsrcmapMapAttributes = null;
	
	// available Consumer Group names:
	public Vector availGroupNames = new Vector();
	
	// available Services names:
	public Vector serviceNames = new Vector();

	// available Users Here:
	public Vector availUsers = new Vector();
	
	// available OS and Oracle Users -- for display in Available Oracle User list
	// and Default Oracle User popup list:
	public Vector osUserNames = new Vector();
	
	// available Services and Modules names:
	public Vector serviceModuleActionNames = new Vector();

	// available Services-Modules names:
	public Vector serviceModuleNames = new Vector();

	// available Modules-Action names:
	public Vector moduleActionNames = new Vector();
	
	// available Actions names:
	public Vector actionNames = new Vector();
	
	// available Modules names:
	public Vector moduleNames = new Vector();

	// available Client Program Names:
	public Vector clientProgramNames = new Vector();

	// available Client Machine Names:
	public Vector clientMachineNames = new Vector();

	// available Client Identifier Names:
	public Vector clientIDNames = new Vector();

	/**
	 * Every instance starts with its own map attributes object, so the field is non-null unless
	 * something later assigns it.
	 */
	public RsrcmapAttributes() {
		m_rsrcmapMapAttributes = new RsrcmapMapAttributes();
	}
	
	/**
	 * Returns a copy of this object's attribute data.
	 * 
	 * @return Object - a clone of the RsrcmapAttributes object
	 */
	public Object clone() {

		// super.clone copies only references, so every mutable field is replaced by a copy below;
		// a new list field must be added here as well, or the clone shares it.
		RsrcmapAttributes obj = null;
		obj = (RsrcmapAttributes) super.clone();
		
		// The null check reads the clone's field, which still holds this object's reference after
		// super.clone.
		if (null != obj.m_rsrcmapMapAttributes) {
			obj.m_rsrcmapMapAttributes = (RsrcmapMapAttributes) m_rsrcmapMapAttributes.clone();
		}
		// These are shallow Vector copies: their String elements are immutable, so sharing them is
		// harmless.
		obj.availGroupNames = (Vector) this.availGroupNames.clone();
		obj.serviceNames = (Vector) this.serviceNames.clone();
		obj.osUserNames = (Vector) this.osUserNames.clone();
		// list of RsrcmapUserAttributes:
		obj.availUsers = userVectorClone(this.availUsers);
		obj.serviceModuleActionNames = (Vector) this.serviceModuleActionNames.clone();
		obj.serviceModuleNames = (Vector) this.serviceModuleNames.clone();
		obj.moduleActionNames = (Vector) this.moduleActionNames.clone();
		obj.actionNames = (Vector) this.actionNames.clone();
		obj.moduleNames = (Vector) this.moduleNames.clone();
		obj.clientProgramNames = (Vector) this.clientProgramNames.clone();
		obj.clientMachineNames = (Vector) this.clientMachineNames.clone();
		obj.clientIDNames = (Vector) this.clientIDNames.clone();
		
		return obj;
	}

	/**
	 * Helper method to make a deep copy of a vector of RsrcmapUserAttributes.
	 * @param in
	 * @return Vector
	 */
	public static Vector userVectorClone(Vector in) {
		// A null input gives null, not an empty vector.
		if (null == in) {
			return null;
		}
		
		Vector out = new Vector(); // clone of the vector
		Enumeration e = in.elements();
		
		while (e.hasMoreElements()) {
			// Every element must be a RsrcmapUserAttributes; any other type throws
			// ClassCastException.
			RsrcmapUserAttributes attrib = (RsrcmapUserAttributes) e.nextElement();
			Object newAttrib = attrib.clone();
			out.addElement(newAttrib);
		}
		
		return out;
	}
}
