/*
 * Wraps one server pool size node and reads its applies-to value, minimum and maximum limits and
 * single allocation straight from that node, passing the shared context on to the allocation
 * wrapper.
 */
package oracle.sysman.wlm.xml.rescallocset;

import java.math.BigInteger;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.wlmcommon.AllocationType;
import oracle.wlm.schemas.wlmcommon.SvrPoolSizeType;

@SuppressWarnings("unused")
public class ServerPoolSize {
	private SvrPoolSizeType jaxbNode;
	private JAXBContext jaxbContext;
	
	ServerPoolSize(SvrPoolSizeType node, JAXBContext ctxt) {
		
		jaxbNode = node;
		jaxbContext= ctxt;
	}
	
	public String getAppliesTo() {
	return jaxbNode.getAppliesTo();
	}
	
	public BigInteger getMinLimit() {
		return jaxbNode.getMinLimit();
		
	}
	
	public BigInteger getMaxLimit() {
		return jaxbNode.getMaxLimit();
		
	}
	
	public Allocation getAllocation() {
		
		AllocationType a = jaxbNode.getAllocation();
		// A new Allocation wrapper is built on every call, so callers get a fresh object each
		// time.
		return new Allocation(a, this.jaxbContext);
		
	}
}
