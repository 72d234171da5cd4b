/*
 * One routing-table entry held as five public final strings, any of which may be null; equals and
 * hashCode cover all five, and toString prints them as an indented block.
 */
package oracle.sysman.si.core.utils.agent.pojo.network;

public class RouteInfo
{

	/**
	 * Package-private, so entries are built by the parsers in this package. netMask is null when
	 * the parsed output has no mask column.
	 */
	RouteInfo(String netAddr, String gwAddr, String netMask, String ifcName, String flags)
	{
		this.netAddr = netAddr;
		this.gwAddr = gwAddr;
		this.netMask = netMask;
		this.ifcName = ifcName;
		this.flags = flags;
	}
	public final String netAddr;
	public final String gwAddr;
	public final String netMask;
	public final String ifcName;
	public final String flags;
	
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;

		if (!(object instanceof RouteInfo))
			return false;

		final RouteInfo other = (RouteInfo) object;

		if (netAddr == null ? other.netAddr != null : !netAddr.equals(other.netAddr))
			return false;

		if (gwAddr == null ? other.gwAddr != null : !gwAddr.equals(other.gwAddr))
			return false;
		
		if (netMask == null ? other.netMask != null : !netMask.equals(other.netMask))
			return false;
		
		if (ifcName == null ? other.ifcName != null : !ifcName.equals(other.ifcName))
			return false;

		if (flags == null ? other.flags != null : !flags.equals(other.flags))
			return false;

		return true;

	}

	@Override
	public int hashCode() {

		final int PRIME = 37;

		int result = 1;

		result = PRIME * result + ((netAddr == null) ? 0 : netAddr.hashCode());
		result = PRIME * result + ((gwAddr == null) ? 0 : gwAddr.hashCode());
		result = PRIME * result + ((netMask == null) ? 0 : netMask.hashCode());
		result = PRIME * result + ((ifcName == null) ? 0 : ifcName.hashCode());
		result = PRIME * result + ((flags == null) ? 0 : flags.hashCode());

		return result;
	}

	/**
	 * With indent 3, pfx is three spaces and linePfx is a newline plus six spaces, so each field
	 * line starts six spaces in and the padded labels line up their colons. The closing brace uses
	 * linePfx minus its last three characters, so it sits three spaces in, under the opening one.
	 */
	private String toString(int indent)
	{
		String pfx = null;
		String linePfx = "\n   ";
		if(indent > 0)
		{
			char[] indArr = new char[indent];
			for(int i = 0; i < indent; i++)
			{
				indArr[i] = ' ';
			}

			pfx = String.valueOf(indArr);

			linePfx += pfx;
		}

		return pfx + "{" + linePfx +
										"  netAddr : \"" + netAddr + "\"" + linePfx +
										"   gwAddr : \"" + gwAddr + "\"" + linePfx + 
										"  netMask : \"" + netMask + "\"" + linePfx +
										"  ifcName : \"" + ifcName + "\"" + linePfx +
										"    flags : \"" + flags + "\"" + linePfx.substring(0, linePfx.length() - 3) +
										"}";

	}

	@Override
	public String toString()
	{
		return toString(3);
	}
}
