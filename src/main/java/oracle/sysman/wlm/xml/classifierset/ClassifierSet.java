/*
 * Document-level wrapper for a parsed classifier set. It exposes the root node's classifiers as
 * ClassifierDescriptor objects and gives access to the entry point and resource. It also
 * implements the WLMDocument operations: schema validation, document type, and marshalling to a
 * file or a string, all using the JAXB context supplied at construction. The factory and context
 * given to the constructor are passed on to every classifier descriptor it creates.
 */
package oracle.sysman.wlm.xml.classifierset;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.JAXBHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMDocumentType;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.classifierset.ObjectFactory;
import oracle.wlm.schemas.classifierset.WLMClassiferType;
import oracle.wlm.schemas.classifierset.WLMClassifierSet;

/*
 * WLMDocument wrapper around a classifier set; getRootNode() returns
 * the typed JAXB root node.
 */

public class ClassifierSet implements WLMDocument {

	private ObjectFactory jaxbObjectFactory;
	private WLMClassifierSet jaxbNode;
	private JAXBContext jaxbContext;

	/**
	 * Package-private, so instances are created only by code in this package.
	 */
	ClassifierSet(WLMClassifierSet node, ObjectFactory of, JAXBContext ctxt) {
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}

	/**
	 * Creates a new descriptor list each call, in the root node's classifier order.
	 */
	public ArrayList<ClassifierDescriptor> getAllClassifierDescriptors() {
		ArrayList<ClassifierDescriptor> cdl = new ArrayList<ClassifierDescriptor>();
		List<WLMClassiferType> ll = jaxbNode.getWLMClassifier();
		Iterator<WLMClassiferType> it = ll.iterator();
		while (it.hasNext()) {
			WLMClassiferType jcl = it.next();
			ClassifierDescriptor cd = new ClassifierDescriptor(jcl,
					jaxbObjectFactory, jaxbContext);
			cdl.add(cd);
		}
		return cdl;
	}

	public String getEntryPoint() {
		return jaxbNode.getEntryPt();
	}

	public String getResource() {
		return jaxbNode.getResource();
	}

	@Override
	public void validate() throws WLMLibException {
		// Loads the schema stream registered under the key wlm.schema.classifierset and checks the
		// bound node against it; failures surface as WLMLibException.
		InputStream is = Util.getXMLSchemaAsStream("wlm.schema.classifierset");
		DOMHelper.validate(jaxbContext, jaxbNode, is);
	}

	@Override
	public WLMDocumentType getDocumentType() {
		return WLMDocumentType.ClassifierSet;
	}

	@Override
	public WLMClassifierSet getRootNode() {
		return jaxbNode;
	}

	@Override
	public void marshalToFile(File f) throws WLMLibException {
		JAXBHelper.marshalToFile(jaxbContext,jaxbNode,f);
	}

	@Override
	public String marshalToString() throws WLMLibException {
		return JAXBHelper.marshalToString(jaxbContext,jaxbNode);
	}
}
