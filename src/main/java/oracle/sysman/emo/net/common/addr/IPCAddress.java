/*
 * Models an address whose only required field is KEY; the no-argument constructor starts from an
 * empty KEY template, and getKey and setKey go through the base class parameter handling.
 */
package oracle.sysman.emo.net.common.addr;

import java.util.ResourceBundle;

import oracle.net.config.AddressConfig;

public class IPCAddress extends ProtocolAddress
{
	public static final String PROTOCOL_PREFIX = "IPC";
	public static final String ADDR_FORMAT = "(ADDRESS=(PROTOCOL=IPC)(KEY=))";

	private static final String KEY_PARAM = "KEY";
	
	private static final String[] ADDR_PARAM = {KEY_PARAM};
	/**
	 * Must stay index-aligned with ADDR_PARAM, since labels and validation errors are paired with
	 * parameters by position.
	 */
	private static final String[] ADDR_PARAM_IDS = {"KEY_FIELD"};

	public IPCAddress(AddressConfig addr)
	{
		super(addr);
	}

	public IPCAddress()
	{
		super(ADDR_FORMAT);
	}

	public String getKey()
	{
		return getParam(KEY_PARAM);
	}

	public void setKey(String value)
	{
		setParam(KEY_PARAM, value);
	}

	public String[] getParams()
	{
		return ADDR_PARAM;
	}

	public String[] getParamIDs()
	{
		return ADDR_PARAM_IDS;
	}

	protected String getProtocolString(ResourceBundle rb)
	{
		return rb.getString("IPC");
	}
}
