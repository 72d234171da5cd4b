package oracle.sysman.si.core.utils.agent.pojo.network;

/**
 * A network flow defined on a data link (Solaris flowadm): its name, link, the attributes that
 * select its traffic and its bandwidth properties. Unset attributes are null.
 */
public class FlowInfo
{
	public final String flowName;
	public final String flowLink;
	public final String localAddr;
	public final String remoteAddr;
	public final Transport transport;
	public final Integer localPort;
	public final Integer remotePort;
	public final DSField dsField;
	public final FlowProps props;

	public FlowInfo(String flowName, String flowLink, String localAddr, String remoteAddr, Transport transport,
			Integer localPort, Integer remotePort, DSField dsField, FlowProps props)
	{
		this.flowName = flowName;
		this.flowLink = flowLink;
		this.localAddr = localAddr;
		this.remoteAddr = remoteAddr;
		this.transport = transport;
		this.localPort = localPort;
		this.remotePort = remotePort;
		this.dsField = dsField;
		this.props = props;
	}

	/** Returns a copy of this flow carrying the given properties. */
	public FlowInfo withProps(FlowProps flowProps)
	{
		return new FlowInfo(flowName, flowLink, localAddr, remoteAddr, transport, localPort, remotePort, dsField,
				flowProps);
	}

	@Override
	public String toString()
	{
		return "FlowInfo[flowName=" + flowName + ", flowLink=" + flowLink + ", localAddr=" + localAddr
			+ ", remoteAddr=" + remoteAddr + ", transport=" + transport + ", localPort=" + localPort
			+ ", remotePort=" + remotePort + ", dsField=" + dsField + ", props=" + props + "]";
	}

	/**
	 * The transport protocols a flow can select.
	 */
	public static enum Transport
	{
		TCP, UDP, SCTP, ICMP, ICMPV6;

		public String getValue()
		{
			return name().toLowerCase();
		}

		/** null when the text names no known protocol. */
		public static Transport getTransport(String value)
		{
			if (null == value)
				return null;
			for (Transport t : values())
			{
				if (t.name().equalsIgnoreCase(value.trim()))
					return t;
			}
			return null;
		}
	}

	/**
	 * The differentiated services field selector: a value and the mask applied to the DS byte,
	 * as given to flowadm ("0x2e:0xfc", the mask defaulting to 0xff).
	 */
	public static class DSField
	{
		public final int value;
		public final int mask;

		public DSField(int value, int mask)
		{
			this.value = value & 0xff;
			this.mask = mask & 0xff;
		}

		/** Parses "value[:mask]" with hex (0x..) or decimal numbers; null when unparsable. */
		public static DSField parse(String dsfld)
		{
			if (null == dsfld)
				return null;
			String s = dsfld.trim();
			if (s.isEmpty() || "--".equals(s))
				return null;
			try
			{
				int colon = s.indexOf(':');
				if (-1 == colon)
					return new DSField(parseNumber(s), 0xff);
				return new DSField(parseNumber(s.substring(0, colon)), parseNumber(s.substring(colon + 1)));
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}

		private static int parseNumber(String n)
		{
			String s = n.trim();
			if (s.startsWith("0x") || s.startsWith("0X"))
				return Integer.parseInt(s.substring(2), 16);
			return Integer.parseInt(s);
		}

		/** "0xVV:0xMM" in lower case hex. */
		public String getNormalizedValue()
		{
			return String.format("0x%02x:0x%02x", value, mask);
		}

		@Override
		public String toString()
		{
			return getNormalizedValue();
		}
	}

	/**
	 * The bandwidth properties of a flow: the maximum bandwidth in Mbps and the priority
	 * (low, medium, high or rt); null when not set.
	 */
	public static class FlowProps
	{
		public final Integer maxbwValue;
		public final String priority;

		public FlowProps(Integer maxbwValue, String priority)
		{
			this.maxbwValue = maxbwValue;
			this.priority = priority;
		}

		public String getPriorityValue()
		{
			return priority;
		}

		/**
		 * Parses a bandwidth as shown by flowadm ("100", "10M", "1.5G", "512K") into Mbps; null
		 * when it is not set or not a bandwidth.
		 */
		public static Integer parseMaxBw(String maxbw)
		{
			if (null == maxbw)
				return null;
			String s = maxbw.trim();
			if (s.isEmpty() || "--".equals(s))
				return null;
			double factor = 1.0;
			char unit = Character.toUpperCase(s.charAt(s.length() - 1));
			if (!Character.isDigit(unit))
			{
				s = s.substring(0, s.length() - 1).trim();
				switch (unit)
				{
				case 'K':
					factor = 1.0 / 1000.0;
					break;
				case 'M':
					factor = 1.0;
					break;
				case 'G':
					factor = 1000.0;
					break;
				case 'T':
					factor = 1000000.0;
					break;
				default:
					return null;
				}
			}
			try
			{
				return (int) Math.round(Double.parseDouble(s) * factor);
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}

		@Override
		public String toString()
		{
			return "FlowProps[maxbw=" + maxbwValue + ", priority=" + priority + "]";
		}
	}
}
