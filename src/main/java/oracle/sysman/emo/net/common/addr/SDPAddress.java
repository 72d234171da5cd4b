/*
 * Reuses TCPAddress with the SDP protocol name, giving the same HOST, PORT and buffer fields under
 * an SDP label.
 */
package oracle.sysman.emo.net.common.addr;

import java.util.ResourceBundle;

import oracle.net.config.AddressConfig;

public class SDPAddress extends TCPAddress
{
	public static final String PROTOCOL_PREFIX = "SDP";

	public SDPAddress(AddressConfig addr) 
	{ 
		super(addr); 
	}

	public SDPAddress() 
	{ 
		super(PROTOCOL_PREFIX); 
	}

	protected String getProtocolString(ResourceBundle rb)
	{
		return rb.getString("SDP");
	}
}
