/*
 * Immutable record of one network interface's counters: a Stats pair for the receive and transmit
 * directions, plus frame, carrier and collision counts and two status strings. Both classes build
 * their indentation prefixes inline, and the interface's toString nests each Stats block three
 * columns deeper than its own fields.
 */
package oracle.sysman.si.core.utils.agent.pojo.network;

/*
 * Represents network interface POJO class.
 * 
 */
public class IfcPerfInfo
{
	/**
	 * A single counter set used for both inStats and outStats.
	 */
	public static class Stats
	{
		public final long octets;
		public final long packets;
		public final long errors;
		public final long drops;
		public final long overruns;

		public Stats(long octets, long packets, long errors, long drops, long overruns)
		{
			this.octets = octets;
			this.packets = packets;
			this.errors = errors;
			this.drops = drops;
			this.overruns = overruns;
		}

		/**
		 * The field-line prefix is a newline, three spaces and then indent spaces; dropping its
		 * last three characters gives the closing-brace line. For indent 6, fields sit 9 columns
		 * in and the brace sits 6 in.
		 */
		private String toString(int indent)
		{
			String pfx = null;
			String linePfx = "\n   ";
			if (indent > 0)
			{
				char[] indArr = new char[indent];
				for (int i = 0; i < indent; i++)
				{
					indArr[i] = ' ';
				}
				pfx = String.valueOf(indArr);
				linePfx = linePfx + pfx;
			}

			return pfx + "{" + linePfx + "   octets : " + octets
					+ linePfx + "  packets : " + packets
					+ linePfx + "   errors : " + errors
					+ linePfx + "    drops : " + drops
					+ linePfx + " overruns : " + overruns
					+ linePfx.substring(0, linePfx.length() - 3) + "}";
		}
		
		@Override
		public String toString()
		{
            return toString(3);
			
		}
	}
	
	public final String ifcName;
	public final Stats inStats;
	public final long frame;
	public final Stats outStats;
	public final long carrier;
	public final long collisions;
	public final String operStatus;
	public final String adminState;

	/**
	 * References are stored as given. toString later calls inStats and outStats directly, so both
	 * must be non-null for it to work.
	 */
	public IfcPerfInfo(String ifcName, Stats inStats, long frame, Stats outStats, long carrier, long collisions, String operStatus, String adminState)
	{
		this.ifcName = ifcName;
		this.inStats = inStats;
		this.frame = frame;
		this.outStats = outStats;
		this.carrier = carrier;
		this.collisions = collisions;
		this.operStatus = operStatus;
		this.adminState = adminState;
	}

	private String toString(int indent)
	{
		String pfx = null;
		String linePfx = "\n   ";
		if (indent > 0)
		{
			char[] indArr = new char[indent];
			for (int i = 0; i < indent; i++)
			{
				indArr[i] = ' ';
			}
			pfx = String.valueOf(indArr);
			linePfx = linePfx + pfx;
		}
		// At the top-level indent of 3, fields start 6 columns in. Each nested Stats block gets
		// indent 6, so its opening brace follows its label after six spaces and its fields sit 9
		// columns in. operStatus and adminState print unquoted.
		return pfx + "{" +
	               linePfx + "    ifcName : \"" + ifcName + "\"" +
	               linePfx + "    inStats : " + inStats.toString(indent + 3) + 
	               linePfx + "      frame : " + frame + 
	               linePfx + "   outStats : " + outStats.toString(indent + 3) + 
	               linePfx + "    carrier : " + carrier + 
	               linePfx + " collisions : " + collisions + 
	               linePfx + " operStatus : " + operStatus + 
	               linePfx + " adminState : " + adminState + 
	               linePfx.substring(0, linePfx.length() - 3) + "}";
				
	}

	@Override
	public String toString()
	{
        return toString(3);
		
	}
}
