/*
 * Models an address with two required fields, SERVER and PIPE, both read and written through the
 * base class parameter handling; the no-argument constructor starts from a template with both
 * values empty.
 */
package oracle.sysman.emo.net.common.addr;

import java.util.ResourceBundle;

import oracle.net.config.AddressConfig;

public class NamedPipeAddress extends ProtocolAddress
{
	public static final String PROTOCOL_PREFIX = "NMP";
	public static final String ADDR_FORMAT = "(ADDRESS=(PROTOCOL=NMP)(SERVER=)(PIPE=))";

	private static final String SERVER_PARAM = "SERVER";
	private static final String PIPE_PARAM = "PIPE";
	
	private static final String[] ADDR_PARAM = {SERVER_PARAM, PIPE_PARAM};
	/**
	 * Index-aligned with ADDR_PARAM: SERVER_FIELD labels SERVER and PIPE_FIELD labels PIPE.
	 */
	private static final String[] ADDR_PARAM_IDS = {"SERVER_FIELD", "PIPE_FIELD"};

	public NamedPipeAddress(AddressConfig addr)
	{
		super(addr);
	}

	public NamedPipeAddress()
	{
		super(ADDR_FORMAT);
	}

	public String getServer()
	{
		return getParam(SERVER_PARAM);
	}

	public void setServer(String value)
	{
		setParam(SERVER_PARAM, value);
	}

	public String getPipe()
	{
		return getParam(PIPE_PARAM);
	}

	public void setPipe(String value)
	{
		setParam(PIPE_PARAM, value);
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
	 * The label key is NAMED_PIPES while the protocol prefix stays NMP.
	 */
	protected String getProtocolString(ResourceBundle rb)
	{
		return rb.getString("NAMED_PIPES");
	}
}
