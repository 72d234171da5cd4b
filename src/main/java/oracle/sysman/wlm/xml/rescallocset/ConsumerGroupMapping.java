package oracle.sysman.wlm.xml.rescallocset;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.wlmcommon.AllocationType;
import oracle.wlm.schemas.wlmcommon.CGMappingType;

/* This class provides the wrapper round the JAXB node representing the JAXB element Consumer Group Mapping in
   resource allocation set 
*/
@SuppressWarnings("unused")
public class ConsumerGroupMapping {
	
	/**
	 * Getters read this node directly; changes to it show through at once.
	 */
	private CGMappingType jaxbNode;
	private JAXBContext	  jaxbContext;
	
	ConsumerGroupMapping(CGMappingType node, JAXBContext ctxt) {
		
		jaxbNode = node;
		jaxbContext   = ctxt;
	}
	
	// Return the minimum limit value that is part of the consumer group mapping
	public BigInteger getMinLimit() {
		return jaxbNode.getMinLimit();
	}
	
	// Return the maximum limit value that is part of the consumer group mapping
	public BigInteger getMaxLimit() {
		return jaxbNode.getMaxLimit();
	}
	
	// Return all the resource allocations that are part of the consumer group mapping
	public ArrayList<Allocation> getAllAllocations() {
		
		// A fresh list is built on each call, so callers may change it without touching the JAXB
		// content.
		ArrayList<Allocation> allocs = new ArrayList<Allocation>();
		
		List<AllocationType> jaxbAllocs = jaxbNode.getAllocation();
		
		// Order follows the JAXB list; an empty list gives an empty result, not null.
		for (Iterator<AllocationType> iter =jaxbAllocs.iterator(); iter.hasNext();) {
			AllocationType a = (AllocationType) iter.next();
			// Each call wraps the nodes anew, so two calls never return the same Allocation
			// objects.
			Allocation res = new Allocation(a, this.jaxbContext);
			allocs.add(res);
		}
		
		return allocs;
	}
}
