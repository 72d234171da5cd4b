package oracle.sysman.si.core.utils.agent.pojo.network;

/**
 * One entry of an ARP (neighbour) cache: the interface it was learned on, the physical and the
 * IP address, the flags of the entry and the media type.
 */
public class ArpInfo
{
	public final String ifcName;
	public final String physAddr;
	public final String ipAddr;
	public final String flags;
	public final String type;

	/**
	 * Any field may be null.
	 */
	public ArpInfo(String ifcName, String physAddr, String ipAddr, String flags, String type)
	{
		this.ifcName = ifcName;
		this.physAddr = physAddr;
		this.ipAddr = ipAddr;
		this.flags = flags;
		this.type = type;
	}

	private static boolean same(String a, String b)
	{
		return (a == null) ? (b == null) : a.equals(b);
	}

	@Override
	public boolean equals(Object object)
	{
		if (this == object)
			return true;
		if (!(object instanceof ArpInfo))
			return false;
		final ArpInfo other = (ArpInfo) object;
		return same(ifcName, other.ifcName) && same(physAddr, other.physAddr) && same(ipAddr, other.ipAddr)
			&& same(flags, other.flags) && same(type, other.type);
	}

	@Override
	public int hashCode()
	{
		final int PRIME = 37;
		int result = 1;
		result = PRIME * result + ((ifcName == null) ? 0 : ifcName.hashCode());
		result = PRIME * result + ((physAddr == null) ? 0 : physAddr.hashCode());
		result = PRIME * result + ((ipAddr == null) ? 0 : ipAddr.hashCode());
		result = PRIME * result + ((flags == null) ? 0 : flags.hashCode());
		result = PRIME * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		return "ArpInfo[ifcName=" + ifcName + ", physAddr=" + physAddr + ", ipAddr=" + ipAddr + ", flags=" + flags
			+ ", type=" + type + "]";
	}
}
