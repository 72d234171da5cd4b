/*
 * Reuses TCPAddress with the TCPS protocol name: the same HOST, PORT and buffer fields, with only
 * its template and label differing.
 */
package oracle.sysman.emo.net.common.addr;

import java.util.ResourceBundle;

import oracle.net.config.AddressConfig;

public class TCPSAddress extends TCPAddress
{
	public static final String PROTOCOL_PREFIX = "TCPS";

	public TCPSAddress(AddressConfig addr) 
	{ 
		super(addr); 
	}

	public TCPSAddress() 
	{ 
		super(PROTOCOL_PREFIX); 
	}

	protected String getProtocolString(ResourceBundle rb)
	{
		return rb.getString("TCPS");
	}
}
