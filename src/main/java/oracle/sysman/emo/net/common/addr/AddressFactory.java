/*
 * Chooses the ProtocolAddress subclass for a protocol name, matched case-insensitively against
 * TCP, TCPS, IPC, NMP and SDP; the AddressConfig overload wraps an already parsed address, the
 * String overload builds an empty template, and any other name gives null.
 */
package oracle.sysman.emo.net.common.addr;

import oracle.net.config.AddressConfig;

public class AddressFactory 
{
	public static ProtocolAddress getAddress(AddressConfig addr)
	{
		// addr.prot must not be null, or equalsIgnoreCase throws before any match is tried.
		if (addr.prot.equalsIgnoreCase("TCP"))
			return new TCPAddress(addr);
		
		if (addr.prot.equalsIgnoreCase("TCPS"))
			return new TCPSAddress(addr);
		
		if (addr.prot.equalsIgnoreCase("IPC"))
			return new IPCAddress(addr);
		
		if (addr.prot.equalsIgnoreCase("NMP"))
			return new NamedPipeAddress(addr);
					        
        if (addr.prot.equalsIgnoreCase("SDP")) 
			return new SDPAddress(addr);
        
	     
		
		return null;
	}

	public static ProtocolAddress getAddress(String prot)
	{
		if (prot.equalsIgnoreCase("TCP"))
			return new TCPAddress();

		if (prot.equalsIgnoreCase("TCPS"))
			return new TCPSAddress();
		
		if (prot.equalsIgnoreCase("IPC"))
			return new IPCAddress();
		
		if (prot.equalsIgnoreCase("NMP"))
			return new NamedPipeAddress();

        
        if (prot.equalsIgnoreCase("SDP"))
			return new SDPAddress();
        
		return null;
	}
}
