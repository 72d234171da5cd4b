package oracle.sysman.si.core.utils.agent.pojo.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The configuration of one (spanning tree) bridge and its member ports, as read from the Linux
 * bridge sysfs files or brctl, or from dladm show-bridge on Solaris. Numeric values that the
 * source does not report are -1.
 */
public class BridgeInfo
{
	public final String name;
	public final String addr;
	public final String bridgeId;
	public final String rootId;
	public final String stpEnabled;
	public final String protection;
	public final String state;
	public final int priority;
	public final long maxAge;
	public final long helloTime;
	public final long fwdDelay;
	public final long forceProtocol;
	public final int rootCost;
	public final int topoChanged;
	public final long numTopoChanges;
	public final long timeSinceTopoChanged;
	private final List<BrIf> brIfs = new ArrayList<BrIf>();

	public BridgeInfo(String name, String addr, String bridgeId, String rootId, String stpEnabled, String protection,
			String state, int priority, long maxAge, long helloTime, long fwdDelay, long forceProtocol, int rootCost,
			int topoChanged, long numTopoChanges, long timeSinceTopoChanged, List<BrIf> brIfs)
	{
		this.name = name;
		this.addr = addr;
		this.bridgeId = bridgeId;
		this.rootId = rootId;
		this.stpEnabled = stpEnabled;
		this.protection = protection;
		this.state = state;
		this.priority = priority;
		this.maxAge = maxAge;
		this.helloTime = helloTime;
		this.fwdDelay = fwdDelay;
		this.forceProtocol = forceProtocol;
		this.rootCost = rootCost;
		this.topoChanged = topoChanged;
		this.numTopoChanges = numTopoChanges;
		this.timeSinceTopoChanged = timeSinceTopoChanged;
		if (null != brIfs)
			this.brIfs.addAll(brIfs);
	}

	/** The member ports, in the order they were added; never null. */
	public List<BrIf> getBrIfs()
	{
		return Collections.unmodifiableList(brIfs);
	}

	public void addBrIf(BrIf brIf)
	{
		if (null != brIf)
			brIfs.add(brIf);
	}

	public void addBrIfs(Collection<BrIf> brIfs)
	{
		if (null != brIfs)
		{
			for (BrIf b : brIfs)
				addBrIf(b);
		}
	}

	@Override
	public String toString()
	{
		return "BridgeInfo[name=" + name + ", addr=" + addr + ", bridgeId=" + bridgeId + ", rootId=" + rootId
			+ ", stpEnabled=" + stpEnabled + ", protection=" + protection + ", state=" + state + ", priority="
			+ priority + ", brIfs=" + brIfs + "]";
	}

	/**
	 * One member port of a bridge.
	 */
	public static class BrIf
	{
		public final String name;
		public final String desigBridge;
		public final String desigRoot;
		public final String portId;
		public final String portNo;
		public final int chgAck;
		public final int fwdDelayTimer;
		public final int holdTimer;
		public final int msgAgeTimer;
		public final int pathCost;
		public final int priority;
		public final String state;

		public BrIf(String name, String desigBridge, String desigRoot, String portId, String portNo, int chgAck,
				int fwdDelayTimer, int holdTimer, int msgAgeTimer, int pathCost, int priority, String state)
		{
			this.name = name;
			this.desigBridge = desigBridge;
			this.desigRoot = desigRoot;
			this.portId = portId;
			this.portNo = portNo;
			this.chgAck = chgAck;
			this.fwdDelayTimer = fwdDelayTimer;
			this.holdTimer = holdTimer;
			this.msgAgeTimer = msgAgeTimer;
			this.pathCost = pathCost;
			this.priority = priority;
			this.state = state;
		}

		@Override
		public String toString()
		{
			return "BrIf[name=" + name + ", desigBridge=" + desigBridge + ", desigRoot=" + desigRoot + ", portId="
				+ portId + ", portNo=" + portNo + ", state=" + state + "]";
		}
	}

	/**
	 * A bridge identifier: the bridge priority and the bridge MAC address. The normalized form is
	 * "priority/address" with the address as lower case colon separated MAC.
	 */
	public static class Address
	{
		public final int priority;
		/** The MAC address in lower case colon separated form (the raw text if it is none). */
		public final String stdAddr;

		public Address(int priority, String addr)
		{
			this.priority = priority;
			String norm = NetworkUtils.normalizeEthernetAddress(null == addr ? null : addr.trim());
			this.stdAddr = (null != norm) ? norm.toLowerCase() : addr;
		}

		public String getNormalizedFormat()
		{
			if (priority < 0)
				return stdAddr;
			return priority + "/" + stdAddr;
		}

		@Override
		public String toString()
		{
			return getNormalizedFormat();
		}
	}

	/**
	 * A spanning tree port identifier (802.1D-2004): the upper four bits hold the port priority
	 * in steps of 16 and the lower twelve bits the port number. Accepts the hex forms "0x8001" and
	 * "8001" as well as "priority/port".
	 */
	public static class PortId
	{
		public final int priority;
		public final int port;

		public PortId(String portId)
		{
			if (null == portId)
				throw new IllegalArgumentException("null portId passed");
			String s = portId.trim();
			int slash = s.indexOf('/');
			if (-1 != slash)
			{
				this.priority = Integer.parseInt(s.substring(0, slash).trim());
				this.port = Integer.parseInt(s.substring(slash + 1).trim());
			}
			else
			{
				if (s.startsWith("0x") || s.startsWith("0X"))
					s = s.substring(2);
				int val = Integer.parseInt(s, 16);
				this.priority = ((val >> 12) & 0xf) << 4;
				this.port = val & 0xfff;
			}
		}

		public String getNormalizedFormat()
		{
			return priority + "/" + port;
		}

		@Override
		public String toString()
		{
			return getNormalizedFormat();
		}
	}

	/**
	 * The spanning tree port states, in the order of their numeric codes as reported by the Linux
	 * bridge (0 disabled .. 4 blocking).
	 */
	public static enum PortState
	{
		DISABLED, LISTENING, LEARNING, FORWARDING, BLOCKING;

		public String getValue()
		{
			return name().toLowerCase();
		}
	}
}
