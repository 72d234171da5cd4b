/*
 * Read-only view of one classifier operator, passing name, help ID, display ID and cardinality
 * straight through from the JAXB node.
 */
package oracle.sysman.wlm.xml.classifierset;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.classifierset.ObjectFactory;
import oracle.wlm.schemas.classifierset.OperatorType;

public class OperatorDescriptor {
	
	private ObjectFactory jaxbObjectFactory;
	private OperatorType jaxbNode;
	private JAXBContext jaxbContext;
	
	public OperatorDescriptor(OperatorType node, ObjectFactory of, JAXBContext ctxt)
	{
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}
	
	public String getName() {
		return jaxbNode.getName();
	}

	public String getHelpID() {
		return jaxbNode.getHelpID();
	}

	public String getDisplayID() {
		return jaxbNode.getDisplayID();
	}

	/**
	 * Cardinality is returned as the raw schema string, without interpretation.
	 */
	public String getCardinality() {
		return jaxbNode.getCardinality();
	}
}
