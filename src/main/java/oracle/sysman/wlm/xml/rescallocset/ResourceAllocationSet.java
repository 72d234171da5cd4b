package oracle.sysman.wlm.xml.rescallocset;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.JAXBHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMDocumentType;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.resallocationset.ObjectFactory;
import oracle.wlm.schemas.resallocationset.RescAllocSet;
import oracle.wlm.schemas.wlmcommon.CGMappingType;
import oracle.wlm.schemas.wlmcommon.SvrPoolSizeType;

// A class representing the DBRM Resource Allocation Set XML Configuration File
@SuppressWarnings("unused")
public class ResourceAllocationSet implements WLMDocument {

	private RescAllocSet jaxbNode;
	private JAXBContext jaxbContext;
	private ObjectFactory jaxbObjectFactory;
	private oracle.wlm.schemas.wlmcommon.ObjectFactory commonObjectFactory;
	
 	public ResourceAllocationSet(RescAllocSet node,
			ObjectFactory of, JAXBContext ctxt) {		
		jaxbNode = node;
		jaxbContext = ctxt;
		jaxbObjectFactory = of;
		
		try {
			// The common factory is made by reflection and any failure is swallowed, leaving it
			// null; the server pool and mapping wrappers then receive null.
			commonObjectFactory = (oracle.wlm.schemas.wlmcommon.ObjectFactory) Class.forName("oracle.wlm.schemas.wlmcommon.ObjectFactory").newInstance();
		} catch (Exception e ){
			
		}

	}

	// Returns the time of creation of the Resource Allocation Set
    public Calendar  getTimeStamp() {
		// The cast assumes the JAXB binding maps the timestamp to Calendar; a null timestamp is
		// returned as null.
		return jaxbNode.getTimeStamp();
	}
	
 	// Returns all the Server Pool Sizes  as part of the allocation
	public ArrayList<oracle.sysman.wlm.xml.whatifinput.ServerPoolSize> getAllServerPoolSizes() {
		
		// These are the whatifinput wrappers, not the ones in this package, so they take the
		// common object factory as well as the context.
		ArrayList<oracle.sysman.wlm.xml.whatifinput.ServerPoolSize> poolSizes = new ArrayList<oracle.sysman.wlm.xml.whatifinput.ServerPoolSize>();
		
		List<SvrPoolSizeType> jaxbPoolSize = jaxbNode.getSvrPoolSize();
		
		// Order follows the document; with no pool sizes the list is empty.
		for (Iterator<SvrPoolSizeType> iter = jaxbPoolSize.iterator(); iter.hasNext();) {
			SvrPoolSizeType a = (SvrPoolSizeType) iter.next();
			oracle.sysman.wlm.xml.whatifinput.ServerPoolSize size = new oracle.sysman.wlm.xml.whatifinput.ServerPoolSize(a, this.commonObjectFactory, this.jaxbContext);
			poolSizes.add(size);
		}
		
		return poolSizes;
	}
		
	// Returns all the Consumer Group Mappings  as part of the allocation
	public ArrayList<oracle.sysman.wlm.xml.whatifinput.ConsumerGroupMapping> getAllConsumerGroupMappings() {
		
		// As with pool sizes, the whatifinput mapping class is used, and a new list is built on
		// every call.
		ArrayList<oracle.sysman.wlm.xml.whatifinput.ConsumerGroupMapping> mappings = new ArrayList<oracle.sysman.wlm.xml.whatifinput.ConsumerGroupMapping>();
		
		List<CGMappingType> jaxbMappings = jaxbNode.getCGMapping();
	
		for (Iterator<CGMappingType> iter = jaxbMappings.iterator(); iter.hasNext();) {
			CGMappingType a = (CGMappingType) iter.next();
			oracle.sysman.wlm.xml.whatifinput.ConsumerGroupMapping map = new oracle.sysman.wlm.xml.whatifinput.ConsumerGroupMapping(a, this.commonObjectFactory, this.jaxbContext);
			mappings.add(map);
		}
		
		return mappings;
	}

	// save the resource allocation set
	public void marshalToFile (File f) 
	throws WLMLibException {
		// Formatting is applied before marshalling so the written file uses the formatted layout;
		// marshalToString does the same.
		DOMHelper.formatXML (jaxbContext, jaxbNode);
		JAXBHelper.marshalToFile (jaxbContext, jaxbNode, f);	
	}
	
	// convert resource allocation set contents into a string
	public String marshalToString () throws WLMLibException {
		DOMHelper.formatXML (jaxbContext, jaxbNode);
		return JAXBHelper.marshalToString(jaxbContext, jaxbNode);
	}
	
	// verify if the document is as per the schema
	public void validate () throws WLMLibException {
		// The schema is looked up by key, and validation runs against the in-memory tree rather
		// than a saved file.
		InputStream xsdStream = Util.getXMLSchemaAsStream("wlm.schema.rescallocset");
		DOMHelper.validate (jaxbContext, jaxbNode, xsdStream);
	}
	
	// Returns the Document type which is "Resource Allocation Set"
	public WLMDocumentType getDocumentType () {
		return WLMDocumentType.ResourceAllocationSet;
	}
 
 	// Returns the root node of the resource allocation set.
 	public RescAllocSet getRootNode () {
		return jaxbNode;
	}
 
}
