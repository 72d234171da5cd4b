package oracle.sysman.si.core.utils.agent.pojo.network;

import java.net.Inet4Address;

/**
 * An IPv4 network in CIDR notation ("a.b.c.d/len"), together with the address it was declared
 * with. Invalid input gives an IllegalArgumentException.
 */
public class CIDR
{
	private final int declaredAddr;
	private final int prefixLength;

	/**
	 * @param cidr "a.b.c.d/len", "a.b.c.d/m.m.m.m" or a plain address (a /32 network)
	 */
	public CIDR(String cidr)
	{
		if (null == cidr)
			throw new IllegalArgumentException("null CIDR passed");
		String s = cidr.trim();
		int slash = s.indexOf('/');
		if (-1 == slash)
		{
			this.declaredAddr = toInt(s);
			this.prefixLength = 32;
		}
		else
		{
			this.declaredAddr = toInt(s.substring(0, slash).trim());
			String len = s.substring(slash + 1).trim();
			if (len.indexOf('.') != -1)
				this.prefixLength = maskToLength(toInt(len));
			else
				this.prefixLength = checkLength(parseLength(len));
		}
	}

	/**
	 * @param addr the address
	 * @param prefixLength the number of network bits, 0..32
	 */
	public CIDR(String addr, int prefixLength)
	{
		this.declaredAddr = toInt(addr);
		this.prefixLength = checkLength(prefixLength);
	}

	public CIDR(Inet4Address addr, int prefixLength)
	{
		if (null == addr)
			throw new IllegalArgumentException("null address passed");
		this.declaredAddr = toInt(addr.getAddress());
		this.prefixLength = checkLength(prefixLength);
	}

	/**
	 * @param mask the net mask in dotted ("255.255.255.0") or hex ("ffffff00") form
	 */
	public CIDR(Inet4Address addr, String mask)
	{
		if (null == addr)
			throw new IllegalArgumentException("null address passed");
		this.declaredAddr = toInt(addr.getAddress());
		this.prefixLength = maskToLength(parseMask(mask));
	}

	private static int parseLength(String len)
	{
		try
		{
			return Integer.parseInt(len);
		}
		catch (NumberFormatException e)
		{
			throw new IllegalArgumentException("invalid prefix length: " + len, e);
		}
	}

	private static int checkLength(int len)
	{
		if (len < 0 || len > 32)
			throw new IllegalArgumentException("invalid prefix length: " + len);
		return len;
	}

	private static int parseMask(String mask)
	{
		if (null == mask)
			throw new IllegalArgumentException("null mask passed");
		String m = mask.trim();
		if (m.indexOf('.') != -1)
			return toInt(m);
		if (m.startsWith("0x") || m.startsWith("0X"))
			m = m.substring(2);
		try
		{
			return (int) Long.parseLong(m, 16);
		}
		catch (NumberFormatException e)
		{
			throw new IllegalArgumentException("invalid mask: " + mask, e);
		}
	}

	/** The number of leading one bits; the mask must be contiguous. */
	private static int maskToLength(int mask)
	{
		int len = Integer.bitCount(mask);
		if (len != 32 && mask != lengthToMask(len))
			throw new IllegalArgumentException("non contiguous mask: " + toString(mask));
		return len;
	}

	private static int lengthToMask(int len)
	{
		return (len == 0) ? 0 : (int) (0xffffffffL << (32 - len));
	}

	private static int toInt(byte[] b)
	{
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	private static int toInt(String addr)
	{
		if (null == addr)
			throw new IllegalArgumentException("null address passed");
		String[] quad = addr.trim().split("\\.");
		if (quad.length != 4)
			throw new IllegalArgumentException("not an IPv4 address: " + addr);
		int val = 0;
		for (String q : quad)
		{
			int i;
			try
			{
				i = Integer.parseInt(q.trim());
			}
			catch (NumberFormatException e)
			{
				throw new IllegalArgumentException("not an IPv4 address: " + addr, e);
			}
			if (i < 0 || i > 255)
				throw new IllegalArgumentException("not an IPv4 address: " + addr);
			val = (val << 8) | i;
		}
		return val;
	}

	private static String toString(int addr)
	{
		return ((addr >>> 24) & 0xff) + "." + ((addr >>> 16) & 0xff) + "." + ((addr >>> 8) & 0xff) + "." + (addr & 0xff);
	}

	private int getMask()
	{
		return lengthToMask(prefixLength);
	}

	/** The address the network was declared with, e.g. 10.1.2.3 for 10.1.2.3/24. */
	public String getDeclaredFirstAddr()
	{
		return toString(declaredAddr);
	}

	/** The network address, e.g. 10.1.2.0 for 10.1.2.3/24. */
	public String getNetworkAddr()
	{
		return toString(declaredAddr & getMask());
	}

	/** The broadcast address, e.g. 10.1.2.255 for 10.1.2.3/24. */
	public String getBroadcastAddr()
	{
		return toString((declaredAddr & getMask()) | ~getMask());
	}

	/** The net mask in dotted form, e.g. 255.255.255.0 for a /24. */
	public String getNetmaskAddr()
	{
		return toString(getMask());
	}

	/** The net mask in dotted form, e.g. 255.255.255.0 for a /24. */
	public String getNetworkMask()
	{
		return getNetmaskAddr();
	}

	public int getPrefixLength()
	{
		return prefixLength;
	}

	/** Whether the IPv4 address literal lies in this network; false for anything else. */
	public boolean contains(String addr)
	{
		if (null == addr)
			return false;
		try
		{
			int a = toInt(addr.trim());
			return (a & getMask()) == (declaredAddr & getMask());
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
	}

	@Override
	public String toString()
	{
		return getDeclaredFirstAddr() + "/" + prefixLength;
	}
}
