/*
 * Wraps a JAXB server-pool directive node, converting its BigInteger importance, minimum size and
 * maximum size to and from Integer, and passing the pool reference through as a string.
 */
package oracle.sysman.wlm.xml.policyset;

import java.math.BigInteger;

import oracle.wlm.schemas.policyset.SPDirectiveType;

public class ServerPoolDirective {
	private SPDirectiveType jaxbNode;

	ServerPoolDirective(SPDirectiveType node) {
		jaxbNode = node;
	}
	
	/**
	 * intValue keeps only the low 32 bits, so a stored value outside the Integer range comes back
	 * changed; the min and max getters work the same way.
	 */
	public Integer getImportance() {
		return jaxbNode.getImportance().intValue();
	}
	
	public void setImportance(Integer myImp) {
		// Builds the BigInteger from the decimal string form of the argument; the min and max
		// setters do the same.
		jaxbNode.setImportance(new BigInteger(myImp.toString()));
	}
	
	public Integer getMinSize() {
		return jaxbNode.getMinSize().intValue();
	}
	
	public void setMinSize(Integer myMinSize) {
		jaxbNode.setMinSize(new BigInteger(myMinSize.toString()));
	}
	
	public Integer getMaxSize() {
		return jaxbNode.getMaxSize().intValue();
	}
	
	public void setMaxSize(Integer myMaxSize) {
		jaxbNode.setMaxSize(new BigInteger(myMaxSize.toString()));
	}
	
	public void setServerPoolRef(String serverPool) {
		jaxbNode.setSpRef(serverPool);
	}
	
	public String getServerPoolRef() {
		return jaxbNode.getSpRef();
	}
}
