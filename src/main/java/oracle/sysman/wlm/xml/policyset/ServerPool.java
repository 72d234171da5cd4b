/*
 * Thin wrapper that reads and writes the name of a JAXB server-pool node directly.
 */
package oracle.sysman.wlm.xml.policyset;

import oracle.wlm.schemas.policyset.SvrPoolType;

public class ServerPool {
	private SvrPoolType jaxbNode;
	
	ServerPool(SvrPoolType jsp) {
		jaxbNode = jsp;
	}
	
	public String getName() {
		return jaxbNode.getName();
	}
	
	public void setName(String myName) {
		jaxbNode.setName(myName);
	}
}
