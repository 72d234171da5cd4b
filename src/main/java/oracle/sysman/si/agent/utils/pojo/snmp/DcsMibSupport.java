/*
 * Reads InfiniBand switch data over SNMP and turns it into objects whose public fields are all
 * final. Each nested info class pairs a private OID array with column-index constants and a public
 * static fetch method. Scalar groups go through SnmpHelper.getMIBRow, while tables go through
 * getMIBTable; for tables, each row is handed with its 1-based position to a private parser. Table
 * parsers split the row's instance OID into node and port through NodePort, and use the row
 * position as the port when none is found. The enums turn raw integer codes into labels, widths or
 * speeds, often through an alias to a reserved constant.
 */
package oracle.sysman.si.agent.utils.pojo.snmp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/**
 * Only a container for nested types; the single piece of shared state is the static logger below.
 */
public class DcsMibSupport {
	/**
	 * Shared by every nested class, though in this file only IbPortExtPerfInfo writes to it, at
	 * debug level, when it drops a row whose first counter cannot be read.
	 */
	private static Logger logger=LoggerFactory.getLogger(DcsMibSupport.class);

	/**
	 * Subnet manager state, read as one scalar group: the public fetch pulls a single row for the
	 * five OIDS and the private overload converts its columns into final fields, so each instance
	 * is a snapshot that is never refreshed.
	 */
	public static class SubnetManagerInfo {
		/**
		 * Scalar OIDs ending in .0, each read back through the SM_ constant equal to its array
		 * position, so this order and those constants must change together.
		 */
		private static final String[] OIDS					= {	// *  Subnet Manager - SM
		                           "1.3.6.1.4.1.42.2.135.2.2.1.1.0",
		                           "1.3.6.1.4.1.42.2.135.2.2.1.2.0",
		                           "1.3.6.1.4.1.42.2.135.2.2.1.3.0",
		                           "1.3.6.1.4.1.42.2.135.2.2.1.4.0",
		                           "1.3.6.1.4.1.42.2.135.2.2.1.5.0"};

		/**
		 * Zero-based columns of the getMIBRow result, one per OIDS entry in order; the table
		 * classes below instead start their value columns at 1 because their column 0 is the
		 * instance OID.
		 */
		private static final int	SM_PRESENT				= 0;
		private static final int	SM_LID					= 1;
		private static final int	SM_GUID					= 2;
		private static final int	SM_RUNNING				= 3;
		private static final int	SM_STATE				= 4;

		public final Boolean	present;
		public final long	lid;
		public final String		guid;
		public final Boolean	running;
		public final String		state;

		/**
		 * Private, so instances come only from the row parser and every field stays tied to its
		 * OIDS column.
		 */
		private SubnetManagerInfo(Boolean present, long lid, String guid, Boolean running, String state) {
			this.present = present;
			this.lid = lid;
			this.guid = guid;
			this.running = running;
			this.state = state;
		}

		/**
		 * fetches SubnetManagerInfo from the mibtable
		 *
		 * @param requestEnv
		 * @return SubnetManagerInfo
		 * @throws FetchletException
		 */
		public static SubnetManagerInfo getSubnetManagerInfo(Properties requestEnv) throws FetchletException{
			// The label names this query for SnmpHelper; a FetchletException from the SNMP read is
			// not caught, so the caller gets either the exception or a fully parsed object.
			final CollectionRow row = SnmpHelper.getMIBRow(requestEnv, OIDS, "DCS Mib - SubnetManager");
			return getSubnetManagerInfo(row);
		}

		/**
		 * Converts columns in SM_ order; guid passes through fromSnmpAdminString and then
		 * NetworkUtils.normalizePhysicalAddress, while state gets only the first step, so the two
		 * strings are normalized differently.
		 */
		private static SubnetManagerInfo getSubnetManagerInfo(CollectionRow row){
			Boolean present = SnmpHelper.getBooleanValue(row, SM_PRESENT);
			long lid = SnmpHelper.getLongValue(row, SM_LID);
			String guid = NetworkUtils.normalizePhysicalAddress(SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row, SM_GUID)));
			Boolean running = SnmpHelper.getBooleanValue(row, SM_RUNNING);
			String state = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row, SM_STATE));

			return new SubnetManagerInfo(present, lid, guid, running, state);
		}

		/**
		 * One field per line with labels right-aligned by padding; present, guid and state are
		 * wrapped in quotes, lid and running are not.
		 */
		@Override
		public String toString(){
			return "SubnetManagerInfo: [\n  present : \"" + present + "\"\n      lid : " + lid + "\n     guid : \"" + guid
			                + "\"\n  running : " + running + "\n    state : \"" + state + "\"\n]";
		}
	}

	/**
	 * Chassis details of the switch, fetched and parsed like SubnetManagerInfo but with four
	 * string fields only.
	 */
	public static class IbSwitchInfo {
		private static final String[] OIDS					= {	//   * IB Switch - CHASSIS
		                            // *  General Information
		                            "1.3.6.1.4.1.42.2.135.2.1.1.0",
		                            "1.3.6.1.4.1.42.2.135.2.1.2.0",
		                            "1.3.6.1.4.1.42.2.135.2.1.3.0",
		                            "1.3.6.1.4.1.42.2.135.2.1.4.0"};

		/**
		 * Zero-based columns of the scalar row, matching the four OIDS positions one to one.
		 */
		private static final int	MIB_VERSION				= 0;
		private static final int	PLATFORM_NAME			= 1;
		private static final int	SP_FW_VERSION			= 2;
		private static final int	FPGA_VERSION			= 3;

		public final String		mibVersion;
		public final String		platformName;
		public final String		spFwVersion;
		public final String		fpgaVersion;

		private IbSwitchInfo(String mibVersion, String platformName, String spFwVersion, String fpgaVersion) {
			this.mibVersion = mibVersion;
			this.platformName = platformName;
			this.spFwVersion = spFwVersion;
			this.fpgaVersion = fpgaVersion;
		}

		/**
		 * fetches IbSwitchInfo from the mibtable
		 *
		 * @param requestEnv
		 * @return IbSwitchInfo
		 * @throws FetchletException
		 */
		public static IbSwitchInfo getIbSwitchInfo(Properties requestEnv) throws FetchletException{
			// Single-row fetch; any FetchletException passes straight to the caller.
			final CollectionRow row = SnmpHelper.getMIBRow(requestEnv, OIDS, "DCS Mib - Switch Info");
			return getIbSwitchInfo(row);
		}

		/**
		 * mibVersion is stored exactly as read, while the other three strings pass through
		 * fromSnmpAdminString, so only those three get that helper's conversion.
		 */
		private static IbSwitchInfo getIbSwitchInfo(CollectionRow row){
			String mibVersion = SnmpHelper.getStringValue(row, MIB_VERSION);
			String platformName = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row, PLATFORM_NAME));
			String spFwVersion = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row, SP_FW_VERSION));
			String fpgaVersion = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row, FPGA_VERSION));

			return new IbSwitchInfo(mibVersion, platformName, spFwVersion, fpgaVersion);
		}

		@Override
		public String toString(){
			return "IbSwitchInfo: [\n    mibVersion : \"" + mibVersion + "\"\n  platformName : \"" + platformName + "\"\n   spFwVersion : \""
			                + spFwVersion + "\"\n   fpgaVersion : \"" + fpgaVersion + "\"\n]";
		}
	}

	/**
	 * One object per row of the enclosure-node table; the fetch walks every returned row and the
	 * parser reads nine columns from each.
	 */
	public static class IbEnclosureNodeInfo {
		/**
		 * Column OIDs without instance suffixes; the row's own instance OID comes back at column
		 * 0, ahead of these eight columns.
		 */
		private static final String[] OIDS = {	/*    IB Switch - Enclosure Nodes */
		                        "1.3.6.1.4.1.42.2.135.2.1.5.1.2",
		                        "1.3.6.1.4.1.42.2.135.2.1.5.1.3",
		                        "1.3.6.1.4.1.42.2.135.2.1.5.1.4",
		                        "1.3.6.1.4.1.42.2.135.2.1.5.1.5",
		                        "1.3.6.1.4.1.42.2.135.2.1.5.1.6",
		                        "1.3.6.1.4.1.42.2.135.2.1.5.1.7",
		                        "1.3.6.1.4.1.42.2.135.2.1.5.1.8",
		                        "1.3.6.1.4.1.42.2.135.2.1.5.1.9"};

		  /**
		   * Column 0 is the instance OID, so OIDS[k-1] lands at column k: the eight OIDS fill TYPE
		   * through NAME, columns 1 to 8.
		   */
		  private static final int INSTANCE_OID      = 0;
		  private static final int TYPE              = 1;
		  private static final int GUID              = 2;
		  private static final int PORTS             = 3;
		  private static final int DESCR             = 4;
		  private static final int LID               = 5;
		  private static final int FW_VERSION        = 6;
		  private static final int BOARD             = 7;
		  private static final int NAME              = 8;

		  /**
		   * The row's instance OID as read from column 0, kept whole; unlike the other table
		   * classes this one does not split it into node and port.
		   */
		  public final String oid;
		  /**
		   * 1-based position of the row in the fetched table, assigned by the fetch loop rather
		   * than read from the device.
		   */
		  public final long index;
		  public final IbNodeType type;
		  public final String guid;
		  public final int ports;
		  public final String desc;
		  public final long lid;
		  public final String fwVer;
		  public final String board;
		  public final String name;

		  private IbEnclosureNodeInfo(String oid, long index, IbNodeType type, String guid, int ports, String desc,
		                              long lid, String fwVer, String board, String name){
		     this.oid = oid;
		     this.index = index;
		     this.type = type;
		     this.guid = guid;
		     this.ports = ports;
		     this.desc = desc;
		     this.lid = lid;
		     this.fwVer = fwVer;
		     this.board = board;
		     this.name = name;
		  }

		  /**
		   * fetches List<IbEnclosureNodeInfo> from the mibtable
		   *
		   * @param requestEnv
		   * @return List<IbEnclosureNodeInfo>
		   * @throws FetchletException
		   */
		  public static List<IbEnclosureNodeInfo> getEnclosureInfo(Properties requestEnv) throws FetchletException{
			  // Reads every row of the eight columns in one call; a FetchletException aborts the
			  // whole list, so there is no partial result.
			  CollectionResult encCol = SnmpHelper.getMIBTable(requestEnv, OIDS, "DCS Mib - IB Enclosure Nodes");

			  SnmpHelper.dumpCollectionResult(encCol);

			  List<IbEnclosureNodeInfo> retList = new ArrayList<IbEnclosureNodeInfo>();

			  // Post-increment gives the first row 1, the second 2 and so on, in the order
			  // getCollectionRow yields rows.
			  int i = 1;
			  for (Iterator<CollectionRow> iter = encCol.getCollectionRow(); iter.hasNext(); ){
				  CollectionRow row = iter.next();
		    	retList.add(getEnclosureInfo(row, i++));
			  }

		     return retList;
		  }

		  /**
		   * Builds one node from a row; the GUID goes through NetworkUtils.normalizeIBGuid rather
		   * than the physical-address normalizer used for the subnet manager, and free-text
		   * columns pass through fromSnmpAdminString.
		   */
		  private static IbEnclosureNodeInfo getEnclosureInfo(CollectionRow row, int idx){
			  String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
			  IbNodeType type = IbNodeType.getIbNodeType(SnmpHelper.getIntValue(row, TYPE));
		    String swGuid = SnmpHelper.getStringValue(row, GUID);
		     swGuid = NetworkUtils.normalizeIBGuid(swGuid);
			  int numPorts = SnmpHelper.getIntegerValue(row, PORTS);
			  String desc = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row, DESCR));
			  long lid = SnmpHelper.getLongValue(row, LID);
		     String fwVer = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row, FW_VERSION));
		     // Trims only when present, so a null firmware string stays null instead of throwing.
		     fwVer = (null != fwVer) ? fwVer.trim() : null;
			  String board = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row, BOARD));
			  String swName = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row, NAME));
		     return new IbEnclosureNodeInfo(oid, idx, type, swGuid, numPorts, desc, lid, fwVer, board, swName);
		  }

		  @Override
		  public String toString(){
			  // Same padded multi-line layout as the other dumps; numeric fields and type are
			  // printed unquoted.
			  return "[\n  instanceOid : \"" + oid + "\"\n        index : " + index +
			     "\n         type : " + type + "\n         guid : \"" + guid + "\"\n        ports : " + ports +
			     "\n         desc : \"" + desc + "\"\n          lid : " + lid + "\n        fwVer : \"" + fwVer +
			     "\"\n        board : \"" + board + "\"\n         name : \"" + name + "\"\n]";
		  }
	}

	/**
	 * One object per row of the neighbor table, describing what sits at the far end of a local
	 * port; beyond the raw columns it derives a DNS name and IP address from the remote
	 * description, chosen by token count and remote node type.
	 */
	public static class IbNeighborInfo {
		/**
		 * Six column OIDs; with the instance OID at column 0 they occupy columns 1 to 6.
		 */
		private static final String[] OIDS = {	// *  IB Switch - Neighbor List
		  "1.3.6.1.4.1.42.2.135.2.1.6.1.3",
		  "1.3.6.1.4.1.42.2.135.2.1.6.1.4",
		  "1.3.6.1.4.1.42.2.135.2.1.6.1.5",
		  "1.3.6.1.4.1.42.2.135.2.1.6.1.6",
		  "1.3.6.1.4.1.42.2.135.2.1.6.1.7",
		  "1.3.6.1.4.1.42.2.135.2.1.6.1.8"};

		private static final int INSTANCE_OID                   = 0;
		private static final int REMOTE_NODE_TYPE               = 1;
		private static final int REMOTE_NODE_GUID               = 2;
		private static final int REMOTE_NODE_PORT               = 3;
		private static final int REMOTE_NODE_DESCR              = 4;
		private static final int REMOTE_NODE_LID                = 5;
		private static final int PORT_CONNECTOR_POSITION        = 6;

		public final String oid;
		/**
		 * node and port come from the last two numeric parts of the instance OID; port is replaced
		 * by the row position when that parse yields 0.
		 */
		public final long node;
		public final long port;
		public final IbNodeType remoteNodeType;
		public final String remoteNodeGuid;
		public final long remoteNodePort;
		public final String descr;
		public final long remoteNodeLid;
		/**
		 * Free-text connector position as converted by fromSnmpAdminString.
		 */
		public final String connectorPos;
		/**
		 * remoteIpAddr and remoteDNS are derived from descr in the parser, not read from their own
		 * columns, and toString leaves both out.
		 */
		public final String remoteIpAddr;
		public final String remoteDNS;

		private IbNeighborInfo(String oid, long node, long port, IbNodeType remoteNodeType, String remoteNodeGuid,
		                                            long remoteNodePort, String descr, long remoteNodeLid, String connectorPos, String remoteIpAddr,
		                                            String remoteDNS){
			this.oid = oid;
			this.node = node;
			this.port = port;
			this.remoteNodeType = remoteNodeType;
			this.remoteNodeGuid = remoteNodeGuid;
			this.remoteNodePort = remoteNodePort;
			this.descr = descr;
			this.remoteNodeLid = remoteNodeLid;
			this.connectorPos = connectorPos;
			// Trimmed here, so every parser branch that finds an address stores it without
			// surrounding blanks; null stays null.
			this.remoteIpAddr = (null != remoteIpAddr) ? remoteIpAddr.trim() : null;
			this.remoteDNS = remoteDNS;
		}

	  /**
	   * fetches Collection<IbNeighborInfo> from the mibtable
	   *
	   * @param requestEnv
	   * @return Collection<IbNeighborInfo>
	   * @throws FetchletException
	   */
	  public static Collection<IbNeighborInfo> getIbNeighborInfo(Properties requestEnv) throws FetchletException{
		  // Reads the whole neighbor table; a FetchletException stops the call with no partial
		  // collection.
		  CollectionResult colRes = SnmpHelper.getMIBTable(requestEnv, OIDS, "DCS Mib - Neighbors");
		  Collection<IbNeighborInfo> retCol = new ArrayList<IbNeighborInfo>();
		  // 1-based row position, used by the parser only as the fallback port number.
		  int i = 1;
		  for (Iterator<CollectionRow> iter = colRes.getCollectionRow(); iter.hasNext(); ){
			  retCol.add(getIbNeighborInfo(iter.next(),i++));
		  }
		  return retCol;
	  }

	  /**
	   * Reads the columns, then splits the remote description into whitespace tokens and picks DNS
	   * name and IP by token positions; where no branch matches, both stay null.
	   */
	  private static IbNeighborInfo getIbNeighborInfo(CollectionRow row, int idx){
		  String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
		  NodePort np = NodePort.parseOidIntoNodePort(oid);
		     long node = np.node;
		     // A port of 0 means the instance OID gave none (or was empty), so the row position
		     // stands in. Example: on the third row an OID ending ".5.7" gives node 5, port 7,
		     // while an OID without two trailing numbers gives node 0, port 3.
		     long port = (0L == np.port) ? idx : np.port;
		  IbNodeType remoteNodeType = IbNodeType.getIbNodeType(SnmpHelper.getIntValue(row, REMOTE_NODE_TYPE));
		     String remoteNodeGuid = null;
		     String _remoteNodeGuid = SnmpHelper.getStringValue(row, REMOTE_NODE_GUID);
		     // A GUID of sixteen zero characters is left null rather than normalized, so
		     // remoteNodeGuid is either null or a normalized value.
		     if( !"0000000000000000".equals(_remoteNodeGuid)){
		        remoteNodeGuid = NetworkUtils.normalizeIBGuid(_remoteNodeGuid);
		     }
		  long remoteNodePort = SnmpHelper.getLongValue(row, REMOTE_NODE_PORT);
		  String descr = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row, REMOTE_NODE_DESCR));
		  long remoteNodeLid = SnmpHelper.getLongValue(row, REMOTE_NODE_LID);
		  String connectorPos = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row,PORT_CONNECTOR_POSITION));

		  String ipAddr = null;
		  String dnsAddr = null;

		        // Splits on runs of whitespace; a leading blank would give an empty first token
		        // and shift every position used below.
		        String[] parts = descr.split("\\s+");
		        // Exactly two tokens is checked before the node type, so any two-token
		        // description, switch or adapter, yields only a DNS name from the first token.
		        if( parts.length == 2){
		           // dns, guid
		           dnsAddr = parts[0];

		        }else if( remoteNodeType.equals(IbNodeType.CHANNEL_ADAPTER)){
		           // Channel adapters are matched by token count: four tokens such as "n g i q"
		           // give DNS n and IP i, a trailing "Bridge x" pair counts the IP back from the
		           // end, and three tokens give a DNS name only.
		           if( parts.length == 4){
		              // dns, guid, ip, qty
		              dnsAddr = parts[0];
		              ipAddr = parts[2];

		           }else if( parts.length > 4 && parts[parts.length-2].equals("Bridge")){
		              // dns, guid, ip, qty, bridge, idx
		              dnsAddr = parts[0];
		              // With Bridge as the second-to-last token the IP is four from the end; for
		              // "n g i q Bridge 1", six tokens, parts[6-4] is i.
		              ipAddr = parts[parts.length-4];

		           }else if( parts.length == 3){
		              // dns, guid, qty
		              dnsAddr = parts[0];
		           }

		        }else if( remoteNodeType.equals(IbNodeType.SWITCH)){
		           // dns, descr, ip, dns
		            dnsAddr = parts[ parts.length - 2 ];
		            // Switches take the last two tokens as DNS name then IP, so "a b c d" gives
		            // DNS c and IP d.
		            ipAddr  = parts[ parts.length - 1 ];
		        }

		  // Routers, unknown types and adapter descriptions that fit no pattern arrive here with
		  // ipAddr and dnsAddr still null.
		  return new IbNeighborInfo(oid, node, port, remoteNodeType, remoteNodeGuid, remoteNodePort, descr, remoteNodeLid,
		                            connectorPos, ipAddr, dnsAddr);
		   }

	   @Override
		public String toString(){
			return "[\n    instanceOid : \"" + oid + "\"\n           node : " + node + "\n           port : " + port +
		       "\n remoteNodeType : " + remoteNodeType + "\n remoteNodeGuid : \"" + remoteNodeGuid +
		       "\"\n remoteNodePort : " + remoteNodePort + "\n          descr : \"" + descr + "\"\n  remoteNodeLid : " + remoteNodeLid +
		       "\n   connectorPos : \"" + connectorPos + "\"\n]";
		}
	}

	/**
	 * Per-port attributes whose columns are split over three tables; the fetch reads all three and
	 * joins them by row position into one object per port.
	 */
	public static class IbPortInfo {
		/**
		 * Seven columns; after the instance OID at column 0 they sit at columns 1 to 7 of each
		 * row1.
		 */
		private static final String[] OIDS1 = {	//   *  IB Switch - Sma Port 1
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.3",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.4",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.5",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.6",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.7",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.8",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.9"
		};

		/**
		 * Listed with .12 before .11, so column 2 (PORT_NEIGHBOR_MTU) reads .12 and column 3
		 * (PORT_LINK_SPEED_ENABLED) reads .11; reorder only together with the constants below.
		 */
		private static final String[] OIDS2 = {	// *  IB Switch - Sma Port 2
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.10",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.12",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.11",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.13",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.14",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.15",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.16",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.17",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.18"};

		/**
		 * Ten columns, read at columns 1 to 10 of each row3.
		 */
		private static final String[] OIDS3 = {	// * IB Switch - Sma Port 3
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.19",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.20",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.21",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.22",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.23",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.24",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.25",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.26",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.27",
		  "1.3.6.1.4.1.42.2.135.2.2.5.1.1.28"};

		/**
		 * Three index sets share numbers: this block reads row1, the next row2 and the last row3,
		 * each starting at 1 because column 0 of every row is its instance OID, of which only
		 * row1's is used.
		 */
		private static final int INSTANCE_OID                   = 0;
		private static final int PORT_LINK_WIDTH_ENABLED        = 1;
		private static final int PORT_LINK_WIDTH_SUPPORTED      = 2;
		private static final int PORT_LINK_WIDTH_ACTIVE         = 3;
		private static final int PORT_LINK_STATE				= 4;
		private static final int PORT_PHYS_STATE				= 5;
		private static final int PORT_LINK_DOWN_DEFAULT_STATE   = 6;
		private static final int PORT_LID_MASK_COUNT            = 7;

		/**
		 * Column indexes into row2, matching OIDS2 in its listed order.
		 */
		private static final int PORT_LINK_SPEED_ACTIVE         = 1;
		private static final int PORT_NEIGHBOR_MTU              = 2;
		private static final int PORT_LINK_SPEED_ENABLED        = 3;
		private static final int PORT_VIRT_LANE_SUPPORT         = 4;
		private static final int PORT_VL_HIGH_PRIORITY_LIMIT    = 5;
		private static final int PORT_VL_ARB_HIGH_CAPACITY      = 6;
		private static final int PORT_VL_ARB_LOW_CAPACITY       = 7;
		private static final int PORT_MTU_CAPACITY              = 8;
		private static final int PORT_VL_STALL_COUNT            = 9;

		/**
		 * Column indexes into row3, matching OIDS3.
		 */
		private static final int PORT_HEAD_OF_QUEUE_LIFE        = 1;
		private static final int PORT_OPERATIONAL_VLS           = 2;
		private static final int PORT_PART_ENFORCE_INBOUND      = 3;
		private static final int PORT_PART_ENFORCE_OUTBOUND     = 4;
		private static final int PORT_FILTER_RAW_PKT_INBOUND    = 5;
		private static final int PORT_FILTER_RAW_PKT_OUTBOUND   = 6;
		private static final int PORT_LOCAL_PHYS_ERROR_THRESHOLD= 7;
		private static final int PORT_OVERRUN_ERROR_THRESHOLD   = 8;
		private static final int PORT_LINK_SPEED_SUPPORTED      = 9;
		private static final int PORT_CONNECTOR_POSITION         = 10;

		public final String oid;
		public final long nodeIndex;
		public final long portIndex;
		public final IbPortLinkWidthEnabled linkWidthEnabled;
		public final IbPortLinkWidthSupported linkWidthSupported;
		public final IbPortLinkWidthActive linkWidthActive;
		public final IbPortLinkState linkState;
		public final IbPortPhysState physState;
		public final IbPortDownDefaultLinkState linkDownDefaultState;
		public final long lidMaskCount;
		public final IbPortLinkSpeedActive linkSpeedActive;
		/**
		 * neighborMtu and mtuCapacity stay raw int codes; IbPortMtuCapacity is not applied to them
		 * here.
		 */
		public final int neighborMtu;
		public final IbPortLinkSpeedEnabled linkSpeedEnabled;
		public final IbPortVirtLaneSupport virtLaneSupport;
		public final long vlHighPriorityLimit;
		public final long vlArbHighCapacity;
		public final long vlArbLowCapacity;
		public final int mtuCapacity;
		public final long vlStallCount;
		public final long headOfQueueLife;
		/**
		 * Uses the same enum as virtLaneSupport, so an out-of-range code collapses to RESERVED
		 * through the alias lookup.
		 */
		public final IbPortVirtLaneSupport operationalVls;
		public final Boolean partEnforceInbound;
		public final Boolean partEnforceOutbound;
		public final Boolean partFilterRawPktInbound;
		public final Boolean partFilterRawPktOutbound;
		public final long localPhysErrorThreshold;
		public final long overrunErrorThreshold;
		public final IbPortLinkSpeedSupported linkSpeedSupported;
		public final String connectorPosition;

		/**
		 * localPhysErrorThreshold and overrunErrorThreshold arrive boxed and are unboxed into long
		 * fields, so a null argument would throw NullPointerException here.
		 */
		private IbPortInfo(String oid, long nodeIndex, long portIndex, IbPortLinkWidthEnabled linkWidthEnabled,
		                                      IbPortLinkWidthSupported linkWidthSupported, IbPortLinkWidthActive linkWidthActive,
		                                      IbPortLinkState linkState, IbPortPhysState physState,
		                                      IbPortDownDefaultLinkState linkDownDefaultState, long lidMaskCount,
		                                      IbPortLinkSpeedActive linkSpeedActive, int neighborMtu,
		                                      IbPortLinkSpeedEnabled linkSpeedEnabled, IbPortVirtLaneSupport virtLaneSupport,
		                                      long vlHighPriorityLimit, long vlArbHighCapacity, long vlArbLowCapacity,
		                                      int mtuCapacity, long vlStallCount, long headOfQueueLife,
		                                      IbPortVirtLaneSupport operationalVls, Boolean partEnforceInbound,
		                                      Boolean partEnforceOutbound, Boolean partFilterRawPktInbound,
		                                      Boolean partFilterRawPktOutbound, Long localPhysErrorThreshold,
		                                      Long overrunErrorThreshold, IbPortLinkSpeedSupported linkSpeedSupported,
		                                      String connectorPosition){
			this.oid = oid;
			this.nodeIndex = nodeIndex;
			this.portIndex = portIndex;
			this.linkWidthEnabled = linkWidthEnabled;
			this.linkWidthSupported = linkWidthSupported;
			this.linkWidthActive = linkWidthActive;
			this.linkState = linkState;
			this.physState = physState;
			this.linkDownDefaultState = linkDownDefaultState;
			this.lidMaskCount = lidMaskCount;
			this.linkSpeedActive = linkSpeedActive;
			this.neighborMtu = neighborMtu;
			this.linkSpeedEnabled = linkSpeedEnabled;
			this.virtLaneSupport = virtLaneSupport;
			this.vlHighPriorityLimit = vlHighPriorityLimit;
			this.vlArbHighCapacity = vlArbHighCapacity;
			this.vlArbLowCapacity = vlArbLowCapacity;
			this.mtuCapacity = mtuCapacity;
			this.vlStallCount = vlStallCount;
			this.headOfQueueLife = headOfQueueLife;
			this.operationalVls = operationalVls;
			this.partEnforceInbound = partEnforceInbound;
			this.partEnforceOutbound = partEnforceOutbound;
			this.partFilterRawPktInbound = partFilterRawPktInbound;
			this.partFilterRawPktOutbound = partFilterRawPktOutbound;
			this.localPhysErrorThreshold = localPhysErrorThreshold;
			this.overrunErrorThreshold = overrunErrorThreshold;
			this.linkSpeedSupported = linkSpeedSupported;
			this.connectorPosition = connectorPosition;
		}

		  /**
		   * fetches Collection<IbPortInfo> from the mibtable
		   *
		   * @param requestEnv
		   * @return Collection<IbPortInfo>
		   * @throws FetchletException
		   */
		  public static Collection<IbPortInfo> getIbPortInfos(Properties requestEnv) throws FetchletException{
			  // Three separate table reads; a FetchletException from any one aborts the call
			  // before anything is joined.
			  CollectionResult colRes1 = SnmpHelper.getMIBTable(requestEnv, OIDS1, "DCS Mib - Sma Ports[1]");
			  CollectionResult colRes2 = SnmpHelper.getMIBTable(requestEnv, OIDS2, "DCS Mib - Sma Ports[2]");
			  CollectionResult colRes3 = SnmpHelper.getMIBTable(requestEnv, OIDS3, "DCS Mib - Sma Ports[3]");

			  // The first table's row count is the reference every other table must match.
			  final int numElems = colRes1.CollectionResultRowCnt();
			  Collection<IbPortInfo> retCol = new ArrayList<IbPortInfo>();

			  // Rows are joined purely by position, so all three counts must agree; on any
			  // mismatch the method returns an empty collection. Example: counts of 36, 36 and 35
			  // give no results at all.
			  if( numElems == colRes2.CollectionResultRowCnt() && numElems == colRes3.CollectionResultRowCnt()){
				  Iterator<CollectionRow> iter1 = colRes1.getCollectionRow();
				  Iterator<CollectionRow> iter2 = colRes2.getCollectionRow();
				  Iterator<CollectionRow> iter3 = colRes3.getCollectionRow();
				  // A counted loop advances the three iterators in lockstep; i+1 is the 1-based
				  // fallback port.
				  for( int i = 0; i < numElems; i++){
					  retCol.add(getIbPortInfo(iter1.next(), iter2.next(), iter3.next(),i+1));
				  }
			  }
		     return retCol;
		  }

		  /**
		   * node and port come only from row1's instance OID; row2 and row3 are taken to describe
		   * the same port because they share its position.
		   */
		  private static IbPortInfo getIbPortInfo(CollectionRow row1, CollectionRow row2, CollectionRow row3, int portIdx){
			  String oid = SnmpHelper.getStringValue(row1, INSTANCE_OID);
		     NodePort np = NodePort.parseOidIntoNodePort(oid);
		     long node = np.node;
		     // Row position replaces a missing port, as in the neighbor parser.
		     long port = (0L == np.port) ? portIdx : np.port;

			  // Only getIbPortLinkWidthEnabled turns an unmatched code into a constant (OTHER);
			  // the width-supported, width-active, speed and virtual-lane lookups return null when
			  // NetworkUtils.getEnumItem finds nothing, and the three state lookups return
			  // whatever that helper gives.
			  IbPortLinkWidthEnabled linkWidthEnabled = IbPortLinkWidthEnabled.getIbPortLinkWidthEnabled(SnmpHelper.getIntValue(row1, PORT_LINK_WIDTH_ENABLED));
			  IbPortLinkWidthSupported linkWidthSupported = IbPortLinkWidthSupported.getIbPortLinkWidthSupported(SnmpHelper.getIntValue(row1, PORT_LINK_WIDTH_SUPPORTED));
			  IbPortLinkWidthActive linkWidthActive = IbPortLinkWidthActive.getIbPortLinkWidthActive(SnmpHelper.getIntValue(row1, PORT_LINK_WIDTH_ACTIVE));
			  IbPortPhysState physState = IbPortPhysState.getIbPortPhysState(SnmpHelper.getIntValue(row1, PORT_PHYS_STATE));
			  IbPortLinkState linkState = IbPortLinkState.getIbPortLinkState(SnmpHelper.getIntValue(row1, PORT_LINK_STATE));
			  IbPortDownDefaultLinkState linkDownDefaultState = IbPortDownDefaultLinkState.getIbPortDefaultDownLinkState(SnmpHelper.getIntValue(row1, PORT_LINK_DOWN_DEFAULT_STATE));
			  long lidMaskCount = SnmpHelper.getLongObjectValue(row1, PORT_LID_MASK_COUNT);

			  // From here the reads switch to row2 and its column set.
			  IbPortLinkSpeedActive linkSpeedActive = IbPortLinkSpeedActive.getIbPortLinkSpeedActive(SnmpHelper.getIntValue(row2, PORT_LINK_SPEED_ACTIVE));
			  int neighborMtu = SnmpHelper.getIntValue(row2, PORT_NEIGHBOR_MTU);
			  IbPortLinkSpeedEnabled linkSpeedEnabled = IbPortLinkSpeedEnabled.getIbPortLinkSpeedEnabled(SnmpHelper.getIntValue(row2, PORT_LINK_SPEED_ENABLED));
			  IbPortVirtLaneSupport virtLaneSupport = IbPortVirtLaneSupport.getIbPortVirtLaneSupport(SnmpHelper.getIntValue(row2, PORT_VIRT_LANE_SUPPORT));
			  long vlHighPriorityLimit = SnmpHelper.getLongValue(row2,PORT_VL_HIGH_PRIORITY_LIMIT);
			  long vlArbHighCapacity = SnmpHelper.getLongValue(row2,PORT_VL_ARB_HIGH_CAPACITY);
			  long vlArbLowCapacity = SnmpHelper.getLongValue(row2,PORT_VL_ARB_LOW_CAPACITY);
			  int mtuCapacity = SnmpHelper.getIntValue(row2, PORT_MTU_CAPACITY);
			  long vlStallCount = SnmpHelper.getLongValue(row2, PORT_VL_STALL_COUNT);

			  // From here the reads switch to row3 and its column set.
			  long headOfQueueLife = SnmpHelper.getLongValue(row3, PORT_HEAD_OF_QUEUE_LIFE);
			  IbPortVirtLaneSupport operationalVls = IbPortVirtLaneSupport.getIbPortVirtLaneSupport(SnmpHelper.getIntegerValue(row3,PORT_OPERATIONAL_VLS));
			  Boolean partEnforceInbound = SnmpHelper.getBooleanValue(row3, PORT_PART_ENFORCE_INBOUND);
			  Boolean partEnforceOutbound = SnmpHelper.getBooleanValue(row3, PORT_PART_ENFORCE_OUTBOUND);
			  Boolean partFilterRawPktInbound = SnmpHelper.getBooleanValue(row3, PORT_FILTER_RAW_PKT_INBOUND);
			  Boolean partFilterRawPktOutbound = SnmpHelper.getBooleanValue(row3, PORT_FILTER_RAW_PKT_OUTBOUND);
			  long localPhysErrorThreshold = SnmpHelper.getLongValue(row3, PORT_LOCAL_PHYS_ERROR_THRESHOLD);
			  long overrunErrorThreshold = SnmpHelper.getLongValue(row3, PORT_OVERRUN_ERROR_THRESHOLD);
			  IbPortLinkSpeedSupported linkSpeedSupported = IbPortLinkSpeedSupported.getIbPortLinkSpeedSupported(SnmpHelper.getIntValue(row3,PORT_LINK_SPEED_SUPPORTED));
			  // The last row3 column, converted like the other free-text values.
			  String connectorPosition = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row3,PORT_CONNECTOR_POSITION));

			  return new IbPortInfo(oid, node, port, linkWidthEnabled, linkWidthSupported, linkWidthActive,
			                                      linkState, physState, linkDownDefaultState, lidMaskCount, linkSpeedActive,
			                                      neighborMtu, linkSpeedEnabled, virtLaneSupport, vlHighPriorityLimit,
			                                      vlArbHighCapacity, vlArbLowCapacity, mtuCapacity, vlStallCount,
			                                      headOfQueueLife, operationalVls, partEnforceInbound, partEnforceOutbound,
			                                      partFilterRawPktInbound, partFilterRawPktOutbound, localPhysErrorThreshold,
			                                      overrunErrorThreshold, linkSpeedSupported, connectorPosition);
		  }

		  /**
		   * Prints fields grouped by topic (width, speed, MTU, lanes, partitioning), which is not
		   * the constructor's order.
		   */
		  @Override
		  public String toString(){
			  return "[\n                      oid : \"" + oid + "\"\n" +
			                                                "                nodeIndex : " + nodeIndex + "\n                portIndex : " + portIndex +
			                                                "\n         linkWidthEnabled : " + linkWidthEnabled + "\n       linkWidthSupported : " + linkWidthSupported +
			                                                "\n          linkWidthActive : " + linkWidthActive + "\n                linkState : " + linkState +
			                                                "\n                physState : " + physState + "\n     linkDownDefaultState : " + linkDownDefaultState +
			                                                "\n             lidMaskCount : " + lidMaskCount + "\n         linkSpeedEnabled : " + linkSpeedEnabled +
			                                                "\n       linkSpeedSupported : " + linkSpeedSupported + "\n          linkSpeedActive : " + linkSpeedActive +
			                                                "\n              neighborMtu : " + neighborMtu + "\n              mtuCapacity : " + mtuCapacity +
			                                                "\n          virtLaneSupport : " + virtLaneSupport + "\n      vlHighPriorityLimit : " + vlHighPriorityLimit +
			                                                "\n        vlArbHighCapacity : " + vlArbHighCapacity + "\n         vlArbLowCapacity : " + vlArbLowCapacity +
			                                                "\n             vlStallCount : " + vlStallCount + "\n          headOfQueueLife : " + headOfQueueLife +
			                                                "\n           operationalVls : " + operationalVls + "\n       partEnforceInbound : " + partEnforceInbound +
			                                                "\n      partEnforceOutbound : " + partEnforceOutbound + "\n  partFilterRawPktInbound : " + partFilterRawPktInbound +
			                                                "\n partFilterRawPktOutbound : " + partFilterRawPktOutbound + "\n  localPhysErrorThreshold : " + localPhysErrorThreshold +
			                                                "\n    overrunErrorThreshold : " + overrunErrorThreshold + "\n        connectorPosition : " + connectorPosition + "\n]";
	  }
	}

	/**
	 * Error counters from one performance table, one object per row, with node and port taken from
	 * the instance OID and the row position as fallback port.
	 */
	public static class IbPortPerfInfo {
		private static final String[] OIDS = {	//  *  IB Switch - Pma Ports
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.3",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.4",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.5",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.6",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.7",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.8",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.9",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.10",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.11",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.12",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.13",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.14",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.15",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.16",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.17",
		  "1.3.6.1.4.1.42.2.135.2.6.1.1.1.18"
		};

		/**
		 * Sixteen column OIDs sit at columns 1 to 16 after the instance OID.
		 */
		private static final int INSTANCE_OID                   = 0;
		private static final int SYMBOL_ERR_COUNTER             = 1;
		private static final int LINK_ERR_RECOVERY_CNTR         = 2;
		private static final int LINK_DOWNED_CNTR               = 3;
		private static final int PORT_RCV_ERR                   = 4;
		private static final int PORT_RCV_REM_PHYS_ERR          = 5;
		private static final int PORT_RCV_SWITCH_RELAY_ERR      = 6;
		private static final int PORT_XMIT_DISCARD              = 7;
		/**
		 * The transmit constraint column comes before the receive one here, while fields and
		 * constructor list receive first; the parser passes values by name, so they still match.
		 */
		private static final int PORT_XMIT_CONSTRAINT_ERR       = 8;
		private static final int PORT_RCV_CONSTRAINT_ERR        = 9;
		private static final int LOCAL_LINK_INTEGRITY_ERR       = 10;
		private static final int EXCESS_BUF_OVERRUN_ERR         = 11;
		private static final int VL_15_DROPPED                  = 12;
		private static final int PORT_CONNECTOR                 = 13;
		private static final int SYM_ERRORS_10_MIN              = 14;
		private static final int SYM_ERRORS_1_HOUR              = 15;
		private static final int SYM_ERRORS_24_HOURS            = 16;

		public final String oid;
		public final long node;
		public final long port;
		public final long symbolErrCounter;
		public final long linkErrRecoveryCounter;
		public final long linkDownedCounter;
		public final long portRcvErr;
		public final long portRcvRemPhysErr;
		public final long portRcvSwitchRelayErr;
		public final long portRcvConstraintErr;
		public final long portXmitDiscard;
		public final long portXmitConstraintErr;
		public final long portLocalLinkIntegrityErr;
		public final long excessBufOverrunErr;
		public final long vl15Dropped;
		public final String portConnector;
		public final long symErrors10Min;
		public final long symErrors1Hour;
		public final long symErrors24Hours;

		private IbPortPerfInfo(String oid, long node, long port, long symbolErrCounter, long linkErrRecoveryCounter,
		                       long linkDownedCounter, long portRcvErr, long portRcvRemPhysErr, long portRcvSwitchRelayErr,
		                       long portRcvConstraintErr, long portXmitDiscard, long portXmitConstraintErr,
		                       long portLocalLinkIntegrityErr, long excessBufOverrunErr, long vl15Dropped, String portConnector,
		                       long symErrors10Min, long symErrors1Hour, long symErrors24Hours){
			this.oid = oid;
			this.node = node;
			this.port = port;
			this.symbolErrCounter = symbolErrCounter;
			this.linkErrRecoveryCounter = linkErrRecoveryCounter;
			this.linkDownedCounter = linkDownedCounter;
			this.portRcvErr = portRcvErr;
			this.portRcvRemPhysErr = portRcvRemPhysErr;
			this.portRcvSwitchRelayErr = portRcvSwitchRelayErr;
			this.portRcvConstraintErr = portRcvConstraintErr;
			this.portXmitDiscard = portXmitDiscard;
			this.portXmitConstraintErr = portXmitConstraintErr;
			this.portLocalLinkIntegrityErr = portLocalLinkIntegrityErr;
			this.excessBufOverrunErr = excessBufOverrunErr;
			this.vl15Dropped = vl15Dropped;
			this.portConnector = portConnector;
			this.symErrors10Min = symErrors10Min;
			this.symErrors1Hour = symErrors1Hour;
			this.symErrors24Hours = symErrors24Hours;
		}


	  /**
	   * fetches Collection<IbPortPerfInfo> from the mibtable
	   *
	   * @param requestEnv
	   * @return Collection<IbPortPerfInfo>
	   * @throws FetchletException
	   */
	  public static Collection<IbPortPerfInfo> getIbPortPerfInfos(Properties requestEnv) throws FetchletException{
		  // Reads the whole table; a FetchletException stops the call.
		  CollectionResult colRes = SnmpHelper.getMIBTable(requestEnv, OIDS, "DCS Mib - Pma Ports");
		     Collection<IbPortPerfInfo> retCol = new ArrayList<IbPortPerfInfo>();

		  // 1-based row position, used only as the fallback port.
		  int i = 1;
		  for (Iterator<CollectionRow> iter = colRes.getCollectionRow(); iter.hasNext();){
			  retCol.add(getIbPortPerfInfo(iter.next(),i++));
		  }

			  return retCol;
		  }

		  /**
		   * Every counter is read with getLongValue and nothing is caught here, so an exception
		   * from any column propagates out of getIbPortPerfInfos and no collection is returned.
		   */
		  private static IbPortPerfInfo getIbPortPerfInfo(CollectionRow row, int idx){
			  String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
		     NodePort np = NodePort.parseOidIntoNodePort(oid);
		     long node = np.node;
		     long port = (0L == np.port) ? idx : np.port;
			  long symbolErrCounter = SnmpHelper.getLongValue(row, SYMBOL_ERR_COUNTER);
			  long linkErrRecoveryCounter = SnmpHelper.getLongValue(row,LINK_ERR_RECOVERY_CNTR);
			  long linkDownedCounter = SnmpHelper.getLongValue(row,LINK_DOWNED_CNTR);
			  long portRcvErr = SnmpHelper.getLongValue(row,PORT_RCV_ERR);
			  long portRcvRemPhysErr = SnmpHelper.getLongValue(row,PORT_RCV_REM_PHYS_ERR);
			  long portRcvSwitchRelayErr = SnmpHelper.getLongValue(row,PORT_RCV_SWITCH_RELAY_ERR);
			  long portRcvConstraintErr = SnmpHelper.getLongValue(row,PORT_RCV_CONSTRAINT_ERR);
			  long portXmitDiscard = SnmpHelper.getLongValue(row,PORT_XMIT_DISCARD);
			  long portXmitConstraintErr = SnmpHelper.getLongValue(row,PORT_XMIT_CONSTRAINT_ERR);
			  long portLocalLinkIntegrityErr = SnmpHelper.getLongValue(row,LOCAL_LINK_INTEGRITY_ERR);
			  long excessBufOverrunErr = SnmpHelper.getLongValue(row,EXCESS_BUF_OVERRUN_ERR);
			  long vl15Dropped = SnmpHelper.getLongValue(row,VL_15_DROPPED);
			  String portConnector = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row,PORT_CONNECTOR));
			  long symErrors10Min = SnmpHelper.getLongValue(row,SYM_ERRORS_10_MIN);
			  long symErrors1Hour = SnmpHelper.getLongValue(row,SYM_ERRORS_1_HOUR);
			  long symErrors24Hours = SnmpHelper.getLongValue(row,SYM_ERRORS_24_HOURS);

			  return new IbPortPerfInfo(oid, node, port, symbolErrCounter, linkErrRecoveryCounter, linkDownedCounter,
			                            portRcvErr, portRcvRemPhysErr, portRcvSwitchRelayErr, portRcvConstraintErr,
			                            portXmitDiscard, portXmitConstraintErr, portLocalLinkIntegrityErr, excessBufOverrunErr,
			                            vl15Dropped, portConnector, symErrors10Min, symErrors1Hour, symErrors24Hours);
		  }
	}

	   /**
	    * Data and packet totals per port from the extended performance table; rows whose first
	    * data counter cannot be read are dropped instead of failing the fetch.
	    */
	   public static class IbPortExtPerfInfo {
		  private static final String[] OIDS = {	//  *  IB Switch - Pma Extended Ports
		    "1.3.6.1.4.1.42.2.135.2.6.1.2.1.3",
		    "1.3.6.1.4.1.42.2.135.2.6.1.2.1.4",
		    "1.3.6.1.4.1.42.2.135.2.6.1.2.1.5",
		    "1.3.6.1.4.1.42.2.135.2.6.1.2.1.6",
		    "1.3.6.1.4.1.42.2.135.2.6.1.2.1.7",
		    "1.3.6.1.4.1.42.2.135.2.6.1.2.1.8",
		    "1.3.6.1.4.1.42.2.135.2.6.1.2.1.9",
		    "1.3.6.1.4.1.42.2.135.2.6.1.2.1.10",
		    "1.3.6.1.4.1.42.2.135.2.6.1.2.1.11"
		  };

		  /**
		   * Nine column OIDs sit at columns 1 to 9 after the instance OID.
		   */
		  private static final int INSTANCE_OID                   = 0;
		  private static final int PORT_XMIT_DATA                 = 1;
		  private static final int PORT_RCV_DATA                  = 2;
		  private static final int PORT_XMIT_PKTS                 = 3;
		  private static final int PORT_RCV_PKTS                  = 4;
		  private static final int PORT_UNICAST_XMIT_PKTS         = 5;
		  private static final int PORT_UNICAST_RCV_PKTS          = 6;
		  private static final int PORT_MULTICAST_XMIT_PKTS       = 7;
		  private static final int PORT_MULTICAST_RCV_PKTS        = 8;
		  private static final int EXT_PORT_CONNECTOR             = 9;

		  public final String oid;
		  public final long node;
		  public final long port;
		  public final long xmitData;
		  public final long rcvData;
		  public final long xmitPkts;
		  public final long rcvPkts;
		  public final long unicastXmitPkts;
		  public final long unicastRcvPkts;
		  public final long multiCastXmitPkts;
		  public final long multiCastRcvPkts;
		  public final String portConnector;

		  private IbPortExtPerfInfo(String oid, long node, long port, long xmitData, long rcvData, long xmitPkts,
		                            long rcvPkts, long unicastXmitPkts, long unicastRcvPkts, long multiCastXmitPkts,
		                            long multiCastRcvPkts, String portConnector){
		     this.oid = oid;
		     this.node = node;
		     this.port = port;
		     this.xmitData = xmitData;
		     this.rcvData = rcvData;
		     this.xmitPkts = xmitPkts;
		     this.rcvPkts = rcvPkts;
		     this.unicastXmitPkts = unicastXmitPkts;
		     this.unicastRcvPkts = unicastRcvPkts;
		     this.multiCastXmitPkts = multiCastXmitPkts;
		     this.multiCastRcvPkts = multiCastRcvPkts;
		     this.portConnector = portConnector;
		  }

		  /**
		   * fetches Collection<IbPortExtPerfInfo> from the mibtable
		   *
		   * @param requestEnv
		   * @return Collection<IbPortExtPerfInfo>
		   * @throws FetchletException
		   */
		  public static Collection<IbPortExtPerfInfo> getIbExtPortPerfInfos(Properties requestEnv) throws FetchletException{
			  // Reads the whole extended table; a FetchletException stops the call.
			  CollectionResult colRes = SnmpHelper.getMIBTable(requestEnv, OIDS, "DCS Mib - Pma Extended Ports");
		     Collection<IbPortExtPerfInfo> retCol = new ArrayList<IbPortExtPerfInfo>();
		     // idx advances for every row, dropped or not, so fallback ports keep matching table
		     // positions: if row 2 is dropped, row 3 still gets port 3.
		     int idx=1;
			  for( Iterator<CollectionRow> iter = colRes.getCollectionRow(); iter.hasNext();){
				  IbPortExtPerfInfo epi = getIbPortPerfInfo(iter.next(), idx++);
				  // null is the parser's marker for a dropped row, so it is filtered out rather
				  // than stored.
				  if( null != epi){
					  retCol.add(epi);
				  }
			  }
			  return retCol;
		  }

		  private static IbPortExtPerfInfo  getIbPortPerfInfo(CollectionRow row, int idx){
			  String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
		     NodePort np = NodePort.parseOidIntoNodePort(oid);
		     long node = np.node;
		     long port = (0L == np.port) ? idx : np.port;

			  long xmitData = 0;
		     // Only the xmitData read is guarded: an IllegalArgumentException there marks the row
		     // unpopulated and returns null, while the same exception from any later column still
		     // propagates to the caller.
		     try{
			  xmitData = SnmpHelper.getLongValue(row, PORT_XMIT_DATA);
		     } catch( IllegalArgumentException e){
			  	logger.debug("unpopulated record, skipping");
		        return null;
		     }
			  long rcvData = SnmpHelper.getLongValue(row, PORT_RCV_DATA);
			  long xmitPkts = SnmpHelper.getLongValue(row, PORT_XMIT_PKTS);
			  long rcvPkts = SnmpHelper.getLongValue(row, PORT_RCV_PKTS);
			  long unicastXmitPkts = SnmpHelper.getLongValue(row,PORT_UNICAST_XMIT_PKTS);
			  long unicastRcvPkts= SnmpHelper.getLongValue(row,PORT_UNICAST_RCV_PKTS);
			  long multiCastXmitPkts= SnmpHelper.getLongValue(row,PORT_MULTICAST_XMIT_PKTS);
			  long multiCastRcvPkts= SnmpHelper.getLongValue(row,PORT_MULTICAST_RCV_PKTS);
			  String portConnector = SnmpHelper.fromSnmpAdminString(SnmpHelper.getStringValue(row,EXT_PORT_CONNECTOR));

			  return new IbPortExtPerfInfo(oid,node,port,xmitData,rcvData,xmitPkts,rcvPkts,unicastXmitPkts,
			                               unicastRcvPkts,multiCastXmitPkts,multiCastRcvPkts,portConnector);
		  }
	 }

	  /**
	   * Node and port numbers pulled from the tail of an instance OID; both are 0 when the OID is
	   * empty or has no such tail.
	   */
	  private static class NodePort {
		/**
		 * Two digit runs joined by a dot at the end of the string; find returns the leftmost such
		 * match, which spans the final two components whole. Example: "1.3.6.12.34" gives node 12,
		 * port 34.
		 */
		private static final Pattern NODE_PORT_PATTERN = Pattern.compile("(\\d+)\\.(\\d+)$");
		private final long node;
		private final long port;

		private NodePort(long node, long port){
			this.node = node;
			this.port = port;
		}

		/**
		 * parses indexes out of object ids
		 *
		 * @param oid
		 * @return {node,port}
		 */
		private static NodePort parseOidIntoNodePort(String oid){
			// Null or empty yields 0 and 0; callers then treat port 0 as absent and use the row
			// position.
			if( null == oid || oid.isEmpty()){
				return new NodePort(0,0);
			}

			long node = 0, port = 0;

			Matcher m = NODE_PORT_PATTERN.matcher(oid);
			// Without a match, for instance an OID with a single component or a non-digit ending,
			// both stay 0; a component too large for long makes Long.parseLong throw
			// NumberFormatException.
			if( m.find()){
				node = Long.parseLong(m.group(1));
				port = Long.parseLong(m.group(2));
			}

		      return new NodePort(node,port);
		   }
	}

	  /**
	   * Raw node-type codes paired with NetworkUtils.InfiniBand.NodeType values; getValue takes
	   * its text from that paired type.
	   */
	  public static enum IbNodeType {
	        UNKNOWN                   (0, NetworkUtils.InfiniBand.NodeType.UNKNOWN),
	        CHANNEL_ADAPTER           (1, NetworkUtils.InfiniBand.NodeType.CHANNEL_ADAPTER),
	        SWITCH                    (2, NetworkUtils.InfiniBand.NodeType.SWITCH),
	        ROUTER                    (3, NetworkUtils.InfiniBand.NodeType.ROUTER);

	        private static final long serialVersionUID = 1L;
	        final int iVal;
	        final NetworkUtils.InfiniBand.NodeType nodeType;

	        private IbNodeType(final int iVal, NetworkUtils.InfiniBand.NodeType nodeType){
	            this.iVal = iVal;
	            this.nodeType = nodeType;
	        }

	        public int getIntValue(){
	            return iVal;
	        }

	        public String getValue(){
	            return nodeType.getValue();
	        }

	        /**
	         * No fallback constant is substituted here, unlike getIbPortLinkWidthEnabled; the
	         * result is whatever NetworkUtils.getEnumItem returns, cast to this enum.
	         */
	        public static IbNodeType getIbNodeType(final int iVal){
	            return (IbNodeType)NetworkUtils.getEnumItem(iVal, IbNodeType.class);
	        }

	    }

	/**
	 * Link states keyed by raw code; OTHER borrows its code from RESERVED.
	 */
	public static enum IbPortLinkState {
		NO_STATE_CHANGE(0),
		DOWN(1),
		INIT(2),
		ARMED(3),
		ACTIVE(4),
		RESERVED(5),		// *    ( Reserved ) ;
		/**
		 * Copies RESERVED's code 5, so two constants share one code; this works only because
		 * RESERVED is declared above it, since enum constants are built in declaration order.
		 */
		OTHER(RESERVED);		// *    ( Reserved ) ;

		private static final long serialVersionUID = 1L;
		final int iVal;

		private IbPortLinkState(final int iVal){
			this.iVal = iVal;
		}

		private IbPortLinkState(IbPortLinkState linkState){
			this.iVal = linkState.iVal;
		}

		public int getIntValue(){
			return iVal;
		}

		/**
		 * Label from the constant name with underscores turned to spaces and lowercased:
		 * NO_STATE_CHANGE gives "no state change".
		 */
		public String getValue(){
			String val = this.name().replace('_', ' ');
			return val.toLowerCase();
		}

		public static IbPortLinkState getIbPortLinkState(final int iVal){
			return (IbPortLinkState)NetworkUtils.getEnumItem(iVal, IbPortLinkState.class);
		}

	}

    /**
     * Physical port states keyed by raw code; OTHER borrows code 8 from RESERVED, which must stay
     * declared before it.
     */
    public static enum IbPortPhysState {
       NO_STATE_CHANGE           (0),
       SLEEP                     (1),
       POLLING                   (2),
       DISABLED                  (3),
       PORT_CONFIG_TRAINING      (4),
       LINK_UP                   (5),
       LINK_ERROR_RECOVERY       (6),
       PHYS_TEST                 (7),
       RESERVED                  (8),
       OTHER                     (RESERVED);

    	private static final long serialVersionUID = 1L;
    	final int iVal;

    	private IbPortPhysState(final int iVal){
            this.iVal = iVal;
        }

    	private IbPortPhysState(IbPortPhysState physState){
            this.iVal = physState.iVal;
        }

        public int getIntValue(){
            return iVal;
        }

    	  /**
    	   * PORT_CONFIG_TRAINING gives "port config training".
    	   */
    	  public String getValue(){
    		  String val = this.name().replace('_', ' ');
    		  return val.toLowerCase();
    	  }

    	  public static IbPortPhysState getIbPortPhysState(final int iVal){
    		  return (IbPortPhysState)NetworkUtils.getEnumItem(iVal, IbPortPhysState.class);
    	  }

    }

    /**
     * Default state of a downed link; OTHER shares code 3 with RESERVED, declared just above it.
     */
    public static enum IbPortDownDefaultLinkState {
        NO_STATE_CHANGE      (0),
        SLEEP                (1),
        POLLING              (2),
        RESERVED             (3),
        OTHER                (RESERVED);

     	private static final long serialVersionUID = 1L;
     	final int iVal;

        private IbPortDownDefaultLinkState(final int iVal){
             this.iVal = iVal;
         }

        private IbPortDownDefaultLinkState(IbPortDownDefaultLinkState linkState){
            this.iVal = linkState.iVal;
        }

         public int getIntValue(){
             return iVal;
         }

  	  public String getValue(){
  		  String val = this.name().replace('_', ' ');
  		  return val.toLowerCase();
  	  }

  	  /**
  	   * Named getIbPortDefaultDownLinkState; like the other state lookups it applies no fallback
  	   * constant.
  	   */
  	  public static IbPortDownDefaultLinkState getIbPortDefaultDownLinkState(final int iVal){
  		  return (IbPortDownDefaultLinkState)NetworkUtils.getEnumItem(iVal, IbPortDownDefaultLinkState.class);
  	  }
     }

	/**
	 * values combine two values used to define relationship between LinkWidthEnabled and LinkWidthSupported
	 * ** f(LWSupported=0) --> MAX(LinkWidth)=0
	 * ** f(LWSupported=1) --> MAX(LinkWidth) <=1
	 * ** f(LWSupported=3) --> MAX(LinkWidth) <=4
	 * ** f(LWSupported=7) --> MAX(LinkWidth) <=8
	 * ** f(LWSupported=11)--> MAX(LinkWidth) <=12
	 * ** f(LWSupported=15)--> MAX(LinkWidth) <=12
	 */
	public static enum IbPortLinkWidthEnabled {
		/**
		 * First argument is the raw enabled-width code, second the largest width in that set:
		 * WIDTH_4xOr8x is code 6 with maximum 8.
		 */
		NO_STATE_CHANGE           (0,     0),        //*    (No change) ;
		WIDTH_1x                  (1,     1),        // *    (1x) ;
		WIDTH_4x                  (2,     4),        // *    (4x) ;
		WIDTH_1xOr4x              (3,     4),        // *    (1x or 4x) ;
		WIDTH_8x                  (4,     8),        // *    (8x) ;
		WIDTH_1xOr8x              (5,     8),        // *    (1x or 8x) ;
		WIDTH_4xOr8x              (6,     8),        // *    (4x or 8x) ;
		WIDTH_1xOr4xOr8x          (7,     8),        // *    (1x or 4x or 8x) ;
		WIDTH_12x                 (8,     12),       // *    (12x) ;
		WIDTH_1xOr12x             (9,     12),       // *    (1x or 12x) ;
		WIDTH_4xOr12x             (10,    12),       // *    (4x or 12x) ;
		WIDTH_1xOr4xOr12x         (11,    12),       // *    (1x or 4x or 12x) ;
		WIDTH_8xOr12x             (12,    12),       // *    (8x or 12x) ;
		WIDTH_1xOr8xOr12x         (13,    12),       // *    (1x or 8x or 12x) ;
		WIDTH_4xOr8xOr12x         (14,    12),       // *    (4x or 8x or 12x) ;
		WIDTH_1xOr4xOr8xOr12x     (15,    12),       // *    (1x or 4x or 8x or 12x);
		/**
		 * Code 16 with maxWidth -1, also returned by both lookups when nothing matches.
		 */
		OTHER                     (16,   -1);

      private static final long serialVersionUID = 1L;
      final int iVal;
      final int maxWidth;

      private IbPortLinkWidthEnabled(final int val, final int maxWidth){
          this.iVal = val;
          this.maxWidth = maxWidth;
      }

  	  public int getIntValue(){
  		  return iVal;
  	  }

  	  public int getMaxWidth(){
  		  return maxWidth;
  	  }

  	  /**
  	   * "WIDTH_1xOr4x" becomes "1x or 4x"; NO_STATE_CHANGE and OTHER contain neither "WIDTH_" nor
  	   * "Or", so they return their names unchanged.
  	   */
  	  public String getValue(){
  		  String val = this.name().replace("WIDTH_", "");
  		  return val.replace("Or", " or ");
  	  }

  	  /**
  	   * An unmatched code becomes OTHER, so this lookup never returns null.
  	   */
  	  public static IbPortLinkWidthEnabled getIbPortLinkWidthEnabled(int iVal){
  		  IbPortLinkWidthEnabled retVal = (IbPortLinkWidthEnabled)NetworkUtils.getEnumItem(iVal, IbPortLinkWidthEnabled.class);
  		  if( null == retVal){
  			  return OTHER;
  		  }
  		  return retVal;
  	  }

  	  /**
  	   * Case-insensitive match against getValue in declaration order: "8X OR 12X" gives
  	   * WIDTH_8xOr12x, and no match gives OTHER.
  	   */
  	  public static IbPortLinkWidthEnabled getIbPortLinkWidthEnabled(String iVal){
  		  for( IbPortLinkWidthEnabled e : IbPortLinkWidthEnabled.values()){
  			  if( e.getValue().equalsIgnoreCase(iVal)){
  				  return e;
  			  }
  		  }
  		  return OTHER;
  	  }

     }

	/**
	 * values combine two values used to define relationship between LinkWidthEnabled and LinkWidthSupported
	 * ** f(LWSupported=0) --> MAX(LinkWidth)=0
	 * ** f(LWSupported=1) --> MAX(LinkWidth) <=1
	 * ** f(LWSupported=3) --> MAX(LinkWidth) <=4
	 * ** f(LWSupported=7) --> MAX(LinkWidth) <=8
	 * ** f(LWSupported=11)--> MAX(LinkWidth) <=12
	 * ** f(LWSupported=15)--> MAX(LinkWidth) <=12
	 */
	public static enum IbPortLinkWidthSupported {
		/**
		 * Only codes 0, 1, 3, 7, 11 and 15 stand for themselves; every other code is declared with
		 * RESERVED as its alias.
		 */
		RESERVED                  (0),
		ONE_X                     (1),
		TWO                       (2,RESERVED),
		ONE_XOr4X                 (3),
		FOUR                      (4, RESERVED),
		FIVE                      (5, RESERVED),
		SIX                       (6, RESERVED),
		ONE_XOr4XOr8X             (7),
		EIGHT                     (8, RESERVED),
		NINE                      (9, RESERVED),
		TEN                       (10, RESERVED),
		ONE_XOr4XOr12X            (11),
		TWELVE                    (12, RESERVED),
		THIRTEEN                  (13, RESERVED),
		FOURTEEN                  (14, RESERVED),
		ONE_XOr4XOr8XOr12X        (15);

	    private static final long serialVersionUID = 1L;
	    final int iVal;
	    /**
	     * Self for codes that stand for themselves, RESERVED otherwise; the int lookup hands back
	     * this alias, not the matched constant.
	     */
	    final IbPortLinkWidthSupported alias;

	    private IbPortLinkWidthSupported(final int val){
	        this.iVal = val;
	        this.alias = this;
	    }

	    private IbPortLinkWidthSupported(final int val, IbPortLinkWidthSupported alias){
	        this.iVal = val;
	        this.alias = alias;
	    }

		  public int getIntValue(){
			  return iVal;
		  }

		  /**
		   * "ONE_XOr4XOr8X" becomes "1XOr4XOr8X", then "1xOr4xOr8x", then "1x or 4x or 8x"; other
		   * names give "reserved(n)" with their own code, so TWO gives "reserved(2)".
		   */
		  public String getValue(){
		      if( name().startsWith("ONE_")){
		         String val = this.name().replace("ONE_", "1").replace("X", "x");
		         return val.replace("Or", " or ");

		      }
		      return "reserved(" + getIntValue() + ")";
		  }

		  /**
		   * Returns the alias, so code 2 yields RESERVED; null when NetworkUtils.getEnumItem finds
		   * nothing.
		   */
		  public static IbPortLinkWidthSupported getIbPortLinkWidthSupported(int iVal){
		      IbPortLinkWidthSupported retVal = (IbPortLinkWidthSupported)NetworkUtils.getEnumItem(iVal, IbPortLinkWidthSupported.class);
			  if( null != retVal){
			      return retVal.alias;
			  }
			  return null;
		  }

		  /**
		   * Searches this enum despite the name and returns the matching constant itself, not its
		   * alias, so "reserved(2)" yields TWO; no match yields RESERVED.
		   */
		  public static IbPortLinkWidthSupported getIbPortLinkWidthEnabled(String iVal){
			  for( IbPortLinkWidthSupported e : IbPortLinkWidthSupported.values()){
				  if( e.getValue().equalsIgnoreCase(iVal)){
					  return e;
				  }
			  }
			  return RESERVED;
		  }

	 }

	/**
	 * values combine two values used to define relationship between LinkWidthEnabled and LinkWidthSupported
	 * ** f(LWSupported=0) --> MAX(LinkWidth)=0
	 * ** f(LWSupported=1) --> MAX(LinkWidth) <=1
	 * ** f(LWSupported=3) --> MAX(LinkWidth) <=4
	 * ** f(LWSupported=7) --> MAX(LinkWidth) <=8
	 * ** f(LWSupported=11)--> MAX(LinkWidth) <=12
	 * ** f(LWSupported=15)--> MAX(LinkWidth) <=12
	 */
	 public static enum IbPortLinkWidthActive {
	    /**
	     * Active widths carry label and maximum width; code 4 is "8x" and code 7 is "12x", and the
	     * remaining codes borrow RESERVED's values.
	     */
	    RESERVED                  (0, "reserved",  -1),
	    ONE_X                     (1, "1x",        1),
	    FOUR_X                    (2, "4x",        4),
	    THREE                     (3,RESERVED),
	    EIGHT_X                   (4, "8x",        8),
	    FIVE                      (5, RESERVED),
	    SIX                       (6, RESERVED),
	    SEVEN                     (7, "12x",       12),
	    EIGHT                     (8, RESERVED),
	    NINE                      (9,RESERVED);

	      private static final long serialVersionUID = 1L;
	      final int iVal;
	      final int maxWidth;
	      final String val;
	      final IbPortLinkWidthActive alias;

	      private IbPortLinkWidthActive(final int iVal, String val, final int maxWidth){
	          this.iVal = iVal;
	          this.val = val;
	          this.maxWidth = maxWidth;
	          this.alias = this;
	      }

	      /**
	       * Copies label and width from the alias, which must be declared earlier; here every
	       * alias is RESERVED, the first constant.
	       */
	      private IbPortLinkWidthActive(final int val, IbPortLinkWidthActive alias){
	          this.iVal = val;
	          this.alias = alias;
	          this.val = this.alias.val;
	          this.maxWidth = alias.maxWidth;
	      }

	  	  public int getIntValue(){
	  		  return iVal;
	  	  }

	  	  public int getMaxWidth(){
	  		  return maxWidth;
	  	  }

	  	  /**
	  	   * Aliased constants all report "reserved", taken from RESERVED.
	  	   */
	  	  public String getValue(){
	  		  return alias.val;
	  	  }

	  	  /**
	  	   * Returns the alias, so code 5 yields RESERVED with code 0; null when nothing is found.
	  	   */
	  	  public static IbPortLinkWidthActive getIbPortLinkWidthActive(int iVal){
	  	      IbPortLinkWidthActive retVal = (IbPortLinkWidthActive)NetworkUtils.getEnumItem(iVal, IbPortLinkWidthActive.class);
	  		  if( null != retVal){
	  			  return retVal.alias;
	  		  } 
	  		  return null;
	  	  }

	  	  /**
	  	   * Several constants share the label "reserved", and declaration order makes that text
	  	   * resolve to RESERVED itself, the first one.
	  	   */
	  	  public static IbPortLinkWidthActive getIbPortLinkWidthActive(String iVal){
	  		  for( IbPortLinkWidthActive e: IbPortLinkWidthActive.values()){
	  			  if( e.getValue().equalsIgnoreCase(iVal)){
	  				  return e;
	  			  }
	  		  }
	  		  return RESERVED;
	  	  }

	 }

	 /**
	  * supported speeds
	  *
	  *  2.5 Gsb (SDR)  = 1 x  =  1 * 2.5 Gsb =  2.5 Gsb <-- base unit speed
	  *  5   Gsb (DDR)  = 2 x  =  2 * 2.5 Gsb =  5   Gsb
	  *  10  Gsb (QDR)  = 4 x  =  4 * 2.5 Gsb =  10  Gsb
	  */
	 public static enum IbPortLinkSpeedActive {
	     /**
	      * Active speeds with label and maximum speed in Gbps per the labels; THREE and OTHER
	      * borrow RESERVED's values.
	      */
	     RESERVED                  (0, "reserved", -1),
	     SDR                       (1, "2.5 Gbs (SDR)",  2.5),
	     DDR                       (2, "5 Gbs (DDR)",    5),
	     THREE                     (3, RESERVED),
	     QDR                       (4, "10 Gbs (QDR)",   10),
	     OTHER                     (5, RESERVED);

	      private static final long serialVersionUID = 1L;
	      final int iVal;
	      final double maxSpeed;
	      final String val;
	      final IbPortLinkSpeedActive alias;

	      private IbPortLinkSpeedActive(final int iVal, String val, final double maxSpeed){
	          this.iVal = iVal;
	          this.maxSpeed = maxSpeed;
	          this.val = val;
	          this.alias = this;
	      }

	      private IbPortLinkSpeedActive(final int val, IbPortLinkSpeedActive alias){
	          this.iVal = val;
	          this.alias = alias;
	          this.val = this.alias.val;
	          this.maxSpeed = this.alias.maxSpeed;
	      }

	  	  public int getIntValue(){
	  		  return iVal;
	  	  }

	  	  public double getMaxSpeed(){
	  	     return maxSpeed;
	  	  }

	  	  public String getValue(){
	  		  return alias.val;
	  	  }

	  	  // returns minimum units of Mb for the given link speed
	  	  public int getSpeedInMb(){
	  		  // 2500 times the alias code: SDR 1 gives 2500, DDR 2 gives 5000, QDR 4 gives 10000.
	  		  // Using the alias code makes RESERVED, THREE and OTHER all give 0 rather than 7500
	  		  // or 12500.
	  		  return (2500 * alias.iVal);
	  	  }

	  	  /**
	  	   * Returns the alias, so code 3 yields RESERVED; null when nothing is found.
	  	   */
	  	  public static IbPortLinkSpeedActive getIbPortLinkSpeedActive(int iVal){
	  	     IbPortLinkSpeedActive retVal = (IbPortLinkSpeedActive)NetworkUtils.getEnumItem(iVal, IbPortLinkSpeedActive.class);
	  		  if( null != retVal){
	  			  return retVal.alias;
	  		  }
	  		  return null;
	  	  }

	  	  /**
	  	   * First case-insensitive label match in declaration order; "reserved" resolves to
	  	   * RESERVED because it is declared first, and no match also gives RESERVED.
	  	   */
	  	  public static IbPortLinkSpeedActive getIbPortLinkSpeedActive(String iVal){
	  		  for( IbPortLinkSpeedActive e: IbPortLinkSpeedActive.values()){
	  			  if( e.getValue().equalsIgnoreCase(iVal)){
	  				  return e;
	  			  }
	  		  }
	  		  return RESERVED;
	  	  }

	 }

	 /**
	  * Enabled-speed sets: codes 1, 3, 5 and 7 list the allowed speeds with maxSpeed the highest
	  * of them, code 15 defers to the supported speeds with maxSpeed -1, and every other code
	  * borrows RESERVED's values.
	  */
	 public static enum IbPortLinkSpeedEnabled {
	     RESERVED                  (0, "reserved",   -1),
	     SDR                       (1, "2.5 Gbps",   2.5),
	     TWO                       (2, RESERVED),
	     DDR_SDR                   (3, "2.5 Gbps or 5.0 Gbps",  5),
	     FOUR                      (4, RESERVED),
	     QDR_SDR                   (5, "2.5 Gbps or 10.0 Gbps", 10),
	     SIX                       (6, RESERVED),
	     QDR_DDR_SDR               (7, "2.5 Gbps or 5.0 Gbps or 10.0 Gbps",   10),
	     EIGHT                     (8, RESERVED),
	     NINE                      (9, RESERVED),
	     TEN                       (10,RESERVED),
	     ELEVEN                    (11,RESERVED),
	     TWELVE                    (12,RESERVED),
	     THIRTEEN                  (13,RESERVED),
	     FOURTEEN                  (14,RESERVED),
	     LINK_SPEED_SUPPORTED      (15, "set to LinkSpeedSupported", -1);

	     private static final long serialVersionUID = 1L;
	     final int iVal;
	     final String val;
	     final double maxSpeed;
	     final IbPortLinkSpeedEnabled alias;

	     private IbPortLinkSpeedEnabled(final int iVal, String val, final double maxSpeed){
	         this.iVal = iVal;
	         this.val = val;
	         this.maxSpeed = maxSpeed;
	         this.alias = this;
	     }

	     private IbPortLinkSpeedEnabled(final int val, IbPortLinkSpeedEnabled alias){
	         this.iVal = val;
	         this.alias = alias;
	         this.val = this.alias.val;
	         this.maxSpeed = this.alias.maxSpeed;
	     }

	  	  public int getIntValue(){
	  		  return iVal;
	  	  }

	  	  public double getMaxSpeed(){
	  	     return maxSpeed;
	  	  }

	  	  public String getValue(){
	  		  return alias.val;
	  	  }

	  	  /**
	  	   * Returns the alias, so an even code such as 4 yields RESERVED; null when nothing is
	  	   * found.
	  	   */
	  	  public static IbPortLinkSpeedEnabled getIbPortLinkSpeedEnabled(int iVal){
	  	      IbPortLinkSpeedEnabled retVal = (IbPortLinkSpeedEnabled)NetworkUtils.getEnumItem(iVal, IbPortLinkSpeedEnabled.class);
	  		  if( null != retVal){
	  			  return retVal.alias;
	  		  }
	  		  return null;
	  	  }

	  	  /**
	  	   * First case-insensitive label match; "reserved" resolves to RESERVED, declared first,
	  	   * and no match also gives RESERVED.
	  	   */
	  	  public static IbPortLinkSpeedEnabled getIbPortLinkSpeedEnabled(String iVal){
	  		  for( IbPortLinkSpeedEnabled e: IbPortLinkSpeedEnabled.values()){
	  			  if( e.getValue().equalsIgnoreCase(iVal)){
	  				  return e;
	  			  }
	  		  }
	  		  return RESERVED;
	  	  }

	 }

	/**
	 * Same table as IbPortLinkSpeedEnabled except that code 15 is aliased to RESERVED instead of
	 * having its own label.
	 */
	public static enum IbPortLinkSpeedSupported {
	     RESERVED                  (0, "reserved",   -1),
	     SDR                       (1, "2.5 Gbps",   2.5),
	     TWO                       (2, RESERVED),
	     DDR_SDR                   (3, "2.5 Gbps or 5.0 Gbps",  5),
	     FOUR                      (4, RESERVED),
	     QDR_SDR                   (5, "2.5 Gbps or 10.0 Gbps", 10),
	     SIX                       (6, RESERVED),
	     QDR_DDR_SDR               (7, "2.5 Gbps or 5.0 Gbps or 10.0 Gbps",   10),
	     EIGHT                     (8, RESERVED),
	     NINE                      (9, RESERVED),
	     TEN                       (10,RESERVED),
	     ELEVEN                    (11,RESERVED),
	     TWELVE                    (12,RESERVED),
	     THIRTEEN                  (13,RESERVED),
	     FOURTEEN                  (14,RESERVED),
	     FIFTEEN                   (15, RESERVED);

	      private static final long serialVersionUID = 1L;
	      final int iVal;
	      final String val;
	      final double maxSpeed;
	      final IbPortLinkSpeedSupported alias;

	      private IbPortLinkSpeedSupported(final int iVal, String val, final double maxSpeed){
	          this.iVal = iVal;
	          this.val = val;
	          this.maxSpeed = maxSpeed;
	          this.alias = this;
	      }

	      private IbPortLinkSpeedSupported(final int val, IbPortLinkSpeedSupported alias){
	          this.iVal = val;
	          this.alias = alias;
	          this.val = this.alias.val;
	          this.maxSpeed = this.alias.maxSpeed;
	      }

	  	  public int getIntValue(){
	  		  return iVal;
	  	  }

	  	  public double getMaxSpeed(){
	  	     return maxSpeed;
	  	  }

	  	  public String getValue(){
	  		  return alias.val;
	  	  }

	  	  /**
	  	   * Returns the alias, so code 15 yields RESERVED; null when nothing is found.
	  	   */
	  	  public static IbPortLinkSpeedSupported getIbPortLinkSpeedSupported(int iVal){
	  	      IbPortLinkSpeedSupported retVal = (IbPortLinkSpeedSupported)NetworkUtils.getEnumItem(iVal, IbPortLinkSpeedSupported.class);
	  		  if( null != retVal){
	  			  return retVal.alias;
	  		  }
	  		  return null;
	  	  }

	  	  /**
	  	   * First case-insensitive label match; no match gives RESERVED.
	  	   */
	  	  public static IbPortLinkSpeedSupported getIbPortLinkSpeedSupported(String iVal){
	  		  for( IbPortLinkSpeedSupported e: IbPortLinkSpeedSupported.values()){
	  			  if( e.getValue().equalsIgnoreCase(iVal)){
	  				  return e;
	  			  }
	  		  }
	  		  return RESERVED;
	  	  }

	 }

	 /**
	  * MTU codes 1 to 5 map to MTU256 through MTU4096, and codes 6 to 15 are aliased to RESERVED.
	  */
	 public static enum IbPortMtuCapacity {
	    RESERVED                   (0),
	    MTU256                     (1),
	    MTU512                     (2),
	    MTU1024                    (3),
	    MTU2048                    (4),
	    MTU4096                    (5),
	    SIX                        (6, RESERVED),
	    SEVEN                      (7, RESERVED),
	    EIGHT                      (8, RESERVED),
	    NINE                       (9, RESERVED),
	    TEN                        (10,RESERVED),
	    ELEVEN                     (11,RESERVED),
	    TWELVE                     (12,RESERVED),
	    THIRTEEN                   (13,RESERVED),
	    FOURTEEN                   (14,RESERVED),
	    FIFTEEN                    (15,RESERVED);

	      private static final long serialVersionUID = 1L;
	      final int iVal;
	      final IbPortMtuCapacity alias;


	      private IbPortMtuCapacity(final int iVal){
	          this.iVal = iVal;
	          this.alias = this;
	      }

	      private IbPortMtuCapacity(final int val, IbPortMtuCapacity alias){
	          this.iVal = val;
	          this.alias = alias;
	      }

	  	  public int getIntValue(){
	  		  return iVal;
	  	  }

	  	  /**
	  	   * "MTU2048" gives "2048"; RESERVED, whose alias is itself, and every constant aliased to
	  	   * it give "reserved(n)" with their own code.
	  	   */
	  	  public String getValue(){
	  		  return (RESERVED.equals(alias))
	  		  		? "reserved(" + getIntValue() + ")"
	  		  	     : name().replace("MTU", "");
	  	  }

	  	  /**
	  	   * Parses the digits after "MTU": MTU1024 gives 1024, and reserved codes give 0. Any new
	  	   * constant not aliased to RESERVED must be named MTU plus digits, or Integer.parseInt
	  	   * throws NumberFormatException.
	  	   */
	  	  public int getMtuValue(){
	  	     return (RESERVED.equals(alias)) ? 0 : Integer.parseInt(name().replace("MTU", ""));
	  	  }

	  	  /**
	  	   * Returns the alias, so code 9 yields RESERVED; null when nothing is found.
	  	   */
	  	  public static IbPortMtuCapacity getIbPortMtuCapacity( int iVal){
	  	      IbPortMtuCapacity retVal = (IbPortMtuCapacity)NetworkUtils.getEnumItem(iVal, IbPortMtuCapacity.class);
	  		  if( null != retVal){
	  			  return retVal.alias;
	  		  }
	  		  return null;
	  	  }
	 }

	 /**
	  * Virtual-lane support codes 1 to 5 are named, and code 6 is aliased to RESERVED.
	  */
	 public static enum IbPortVirtLaneSupport {
	//  *    15 to 12 is reserved for the future definition of additional VL's beyond VLs 0 through 14.
	     RESERVED                (0),     // (15 to 12) ;
	     VLO                     (1),     // (VLO) ;
	     VLO_TO_VL1              (2),     // (VL0 to VL1) ;
	     VLO_TO_VL3              (3),     // (VL0 to VL3) ;
	     VLO_TO_VL7              (4),     // (VL0 to VL7) ;
	     VLO_TO_VL14             (5),     // (VL0 to VL14) ;
	     OTHER                   (6, RESERVED);

	      private static final long serialVersionUID = 1L;
	      final int iVal;
	      final IbPortVirtLaneSupport alias;


	      private IbPortVirtLaneSupport(final int iVal){
	          this.iVal = iVal;
	          this.alias = this;
	      }

	      private IbPortVirtLaneSupport(final int val, IbPortVirtLaneSupport alias){
	          this.iVal = val;
	          this.alias = alias;
	      }

	  	  public int getIntValue(){
	  		  return iVal;
	  	  }

	  	  /**
	  	   * "VLO_TO_VL7" gives "vlo to vl7" and "VLO" gives "vlo"; RESERVED gives "reserved(0)"
	  	   * and OTHER gives "reserved(6)".
	  	   */
	  	  public String getValue(){
	  		  return (RESERVED.equals(alias))
	  		  		? "reserved(" + getIntValue() + ")"
	  		  	     : name().replace("_TO_", " to ").toLowerCase();
	  	  }

	  	  /**
	  	   * Returns the alias, so code 6 yields RESERVED and prints as "reserved(0)"; null when
	  	   * nothing is found.
	  	   */
	  	  public static IbPortVirtLaneSupport getIbPortVirtLaneSupport(int iVal){
	  	      IbPortVirtLaneSupport retVal = (IbPortVirtLaneSupport)NetworkUtils.getEnumItem(iVal, IbPortVirtLaneSupport.class);
	  		  if( null != retVal){
	  			  return retVal.alias;
	  		  }
	  		  return null;
	  	  }

	}

}
