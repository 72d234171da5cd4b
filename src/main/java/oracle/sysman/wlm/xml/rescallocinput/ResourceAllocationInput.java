/*
 * Wraps the root JAXB node of a resource-allocation input document as a WLMDocument. Validation
 * streams the schema found under the key "wlm.schema.rescallocinput" to DOMHelper, along with the
 * stored context and node. Both marshal methods pass that same context and node to JAXBHelper.
 */
package oracle.sysman.wlm.xml.rescallocinput;

import java.io.File;
import java.io.InputStream;

import javax.xml.bind.Element;
import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.JAXBHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMDocumentType;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.resallocationinput.ObjectFactory;
import oracle.wlm.schemas.resallocationinput.RescAllocInput;

public class ResourceAllocationInput implements WLMDocument {
	
	private RescAllocInput jaxbNode;
	private ObjectFactory jaxbObjectFactory;
	private JAXBContext jaxbContext;

	public ResourceAllocationInput(RescAllocInput node, ObjectFactory of, JAXBContext ctxt) {
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.wlm.client.WLMDocument#validate()
	 */
	@Override
	public void validate() throws WLMLibException {
		InputStream is = Util.getXMLSchemaAsStream("wlm.schema.rescallocinput");
		DOMHelper.validate(jaxbContext, jaxbNode, is);
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.wlm.client.WLMDocument#getDocumentType()
	 */
	@Override
	public WLMDocumentType getDocumentType() {
		return WLMDocumentType.ResourceAllocationInput;
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.wlm.client.WLMDocument#getRootNode()
	 */
	@Override
	public Element getRootNode() {
		// The root is returned as javax.xml.bind.Element, so the cast requires the RescAllocInput
		// node to implement that interface. If it does not, a ClassCastException is thrown.
		return (Element) jaxbNode;
	}

	@Override
	public void marshalToFile(File f) throws WLMLibException {
		JAXBHelper.marshalToFile(jaxbContext, jaxbNode,f);
	}

	@Override
	public String marshalToString() throws WLMLibException {
		return JAXBHelper.marshalToString (jaxbContext, jaxbNode);
	}

}
