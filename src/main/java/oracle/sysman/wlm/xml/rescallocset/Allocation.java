package oracle.sysman.wlm.xml.rescallocset;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.wlmcommon.AllocationType;

// This class wraps the JAXb representation of the XML element Allocation
// in resource allocation set.
// 
@SuppressWarnings("unused")
public class Allocation  {

	/**
	 * Every getter reads straight from this node, so a wrapper built with a null node throws on
	 * the first call.
	 */
	private AllocationType jaxbNode;
	private JAXBContext    jaxbContext;
	
	/**
	 * Package-private, so only wrappers in this package create Allocation instances.
	 */
	Allocation(AllocationType node, JAXBContext ctxt) {
		this.jaxbNode = node;
		this.jaxbContext = ctxt;
	}

	// Returns the name of the allocation (resource name)
	public String getName() {
		return jaxbNode.getName();	
	}
	
	// Returns the allocation value of the resource
	public double getSetting() {
		return jaxbNode.getSetting();
	}

	// Returns the Minimum value of the user/manager setting
	public double getMinSetting() {
		return jaxbNode.getMinSetting();
	}
	
	// Returns the Maximum value of the user/manager setting
	public double getMaxSetting() {
		return jaxbNode.getMaxSetting();
	}
	
}
