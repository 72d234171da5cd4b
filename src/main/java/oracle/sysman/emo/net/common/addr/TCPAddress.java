/*
 * Models an address with HOST and PORT as required fields and SEND_BUF_SIZE and RECV_BUF_SIZE as
 * advanced ones, each read and written through the base class getParam and setParam. The
 * no-argument and prefix constructors start from an empty template built by getFormat, which the
 * TCPS and SDP subclasses reuse with their own prefix.
 */
package oracle.sysman.emo.net.common.addr;

import java.util.ResourceBundle;

import oracle.net.config.AddressConfig;

public class TCPAddress extends ProtocolAddress
{
	public static final String PROTOCOL_PREFIX = "TCP";
	public static final String 
		HOST_PARAM = "HOST"
		, PORT_PARAM = "PORT";
	public static final String DEFAULT_PORT = "1521";
	public static final String TOTAL_SEND_BUF_PARAM = "SEND_BUF_SIZE";
	public static final String TOTAL_RECV_BUF_PARAM = "RECV_BUF_SIZE";
	// the param ids are keys in the CommonMsg resource bundle
	
	
	private static final String[] ADDR_PARAM = {HOST_PARAM, PORT_PARAM};
        /**
         * Labels are paired with parameters by position, so these keys must stay in the same order
         * as ADDR_PARAM.
         */
        private static final String[] ADDR_PARAM_IDS = {"HOST_FIELD", "PORT_FIELD"};
    

	// advanced parameter list
	private static final String[] 
            ADV_ADDR_PARAM = {TOTAL_SEND_BUF_PARAM , TOTAL_RECV_BUF_PARAM};                      // advanced adddress params
	/**
	 * IDs of the send and receive buffer fields, in the same order as ADV_ADDR_PARAM.
	 */
	private static final String[] 
            ADV_ADDR_PARAM_IDS = {"TOTAL_SEND_BUF_FIELD" , "TOTAL_RECV_BUF_FIELD"};    // advanced adddress params ids
	

	public TCPAddress(AddressConfig addr) 
	{ 
		super(addr); 
	}

	public TCPAddress() 
	{ 
		super(getFormat(PROTOCOL_PREFIX)); 
	}

	/**
	 * Lets subclasses reuse the HOST and PORT template under their own protocol name.
	 */
	protected TCPAddress(String prefix)
	{
		super(getFormat(prefix));
	}

	// empty HOST/PORT address template for the given protocol prefix
	protected static final String getFormat(String prefix)
	{
		// For prefix TCPS this returns (ADDRESS=(PROTOCOL=TCPS)(HOST=) (PORT=)), with both values
		// empty until set.
		return "(ADDRESS=(PROTOCOL=" + prefix + ")(" 
				+ HOST_PARAM + "=) (" 		
				+ PORT_PARAM + "=))";
	}

	public String getHost() 
	{ 
		return getParam(HOST_PARAM); 
	}

	public void setHost(String value) 
	{ 
		setParam(HOST_PARAM, value); 
	}

	public String getPort() 
	{ 
		return getParam(PORT_PARAM); 
	}

	public void setPort(String value) 
	{ 
		setParam(PORT_PARAM, value); 
	}

	public String getSendBuf() 
	{ 
		return getParam(TOTAL_SEND_BUF_PARAM);
	}

	public void setSendBuf(String value) 
	{ 
		setParam(TOTAL_SEND_BUF_PARAM, value); 
	}
	
	public String getRecvBuf() 
	{ 
		return getParam(TOTAL_RECV_BUF_PARAM); 
	}

	public void setRecvBuf(String value) 
	{ 
		setParam(TOTAL_RECV_BUF_PARAM, value); 
	}

	public String[] getParams()
	{
		return ADDR_PARAM;
	}

	public String[] getParamIDs()
	{
		return ADDR_PARAM_IDS;
	}
	
        /**
         * Overrides the empty base list so the buffer sizes appear as advanced fields; they stay
         * out of validation and equals.
         */
        public String[] getAdvParams()
	{
		return ADV_ADDR_PARAM;
	}
	
	public String[] getAdvParamIDs()
	{
		return ADV_ADDR_PARAM_IDS;
	}

	protected String getProtocolString(ResourceBundle rb)
	{
		return rb.getString("TCP");
	}
}
