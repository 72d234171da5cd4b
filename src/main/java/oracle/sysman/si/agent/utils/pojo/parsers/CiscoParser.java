/*
 * Lets agent code read facts from a Cisco switch through one set of static queries, whichever of
 * two command dialects the device speaks. Each query first resolves the OS with getCiscoOS, which
 * returns a preset request property or else runs show version through Exec and inspects its
 * stdout. It then passes the same Properties to the matching IOS or NX-OS parser class and returns
 * that parser's result unchanged. When the OS string matches neither branch, queries return an
 * immutable empty collection, null, or zero, as each method shows. The nested classes are result
 * holders that those parsers fill through protected fields and constructors, and a few helpers
 * here normalize interface names or read text line by line.
 */
package oracle.sysman.si.agent.utils.pojo.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.Inet6Address;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.ArpInfo;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;

/**
 * Holds no instance state, since every member is static. Results depend only on the Properties
 * passed in and the device output. The same Properties object carries both the connection settings
 * used by Exec and the optional KEY_CiscoOS and KEY_Model overrides.
 */
public class CiscoParser
{
	/**
	 * Timeout argument handed to Exec for show version. It is not final, so a change made by code
	 * in the package or a subclass applies to every later detection.
	 */
	protected static int	   DEFAULT_TIMEOUT_SEC	       = 120;

	public static final String	NAME_CiscoOS			  = "CiscoOS";
	/**
	 * Request property read by getCiscoOS. Any non-empty value skips the device query and is
	 * returned as the OS, exactly as written.
	 */
	public static final String KEY_CiscoOS            = "bean.dynamic.property.CiscoOS";
	public static final String	NAME_Model		          = "Model";
	/**
	 * Request property read by getCiscoModel. A non-empty value is returned as the model with no
	 * device query and no OS detection.
	 */
	public static final String KEY_Model              = "bean.dynamic.property.Model";
  
	/**
	 * OS labels compared with equals against getCiscoOS results. Detection by itself only yields
	 * IOS or NX_OS, so CAT_OS and IOS_XR can only arrive through the KEY_CiscoOS property, and the
	 * dispatchers below then take their default branch for them.
	 */
	public static final String	CAT_OS                   = "CAT-OS";
	public static final String	IOS                      = "IOS";
	public static final String	IOS_XR                   = "IOS-XR";
	public static final String	NX_OS                    = "NX-OS";

  /**
   * Wraps the single command in a one-element array for Exec.execCommandResult and passes two
   * fixed boolean flags, so every command in this class runs with the same Exec options.
   */
  protected static CommandResult executeCommand(Properties request,String cmd, int timeout) throws Exception {
  	return Exec.execCommandResult(request, new String[]{cmd}, timeout, false, true);
  }

  /**
   * A non-empty KEY_CiscoOS property wins and is returned verbatim, even if it names no known OS.
   * Otherwise show version runs on the device, which happens again on every call; each dispatcher
   * calls this first, so presetting the property saves one device command per query.
   */
  public static String getCiscoOS(Properties requestEnv) throws Exception { 
    String ciscoOS = requestEnv.getProperty(CiscoParser.KEY_CiscoOS);
    if( null != ciscoOS && !ciscoOS.isEmpty()) {
      return ciscoOS;
    }
    String out = getShowVersionOutput(requestEnv);
    // Case-sensitive substring test on the whole stdout. For example, output containing "Cisco
    // Nexus Operating System (NX-OS) Software" yields NX_OS, while output without that text,
    // including empty output, falls through to IOS.
    if (out.contains("NX-OS")) {
      return NX_OS;
    }
    return IOS;
  }

  /**
   * A non-empty KEY_Model property short-circuits the device query. Otherwise the model comes from
   * the parsed version info, which is null for OS values other than IOS and NX-OS, so null is
   * then returned as the model.
   */
  public static String getCiscoModel(Properties requestEnv) throws Exception { 
    String model = requestEnv.getProperty(CiscoParser.KEY_Model);
    if( null != model && !model.isEmpty()) {
      return model;
    }
    // Without the property, getVersionInfo repeats OS detection through getCiscoOS before the
    // OS-specific parser runs.
    VersionInfo vInfo = CiscoParser.getVersionInfo(requestEnv);
    return null == vInfo ? null : vInfo.model;
  }
  
  public static List<InventoryItem> getInventoryItems(Properties request) throws Exception { 
    String os = getCiscoOS(request);
    // Starts as the shared immutable empty list, so for an OS other than IOS or NX_OS a caller
    // that tries to add items gets UnsupportedOperationException.
    List<InventoryItem> items=Collections.emptyList();
    if (IOS.equals(os)) {
      items = CiscoIOSParser.getInventoryItems(request);
    } else if (NX_OS.equals(os)) {
      items = CiscoNXOSParser.getInventoryItems(request);
    }
    return items;
  }

  /**
   * Holder for show version facts, set by the OS parsers through the protected fields. None of the
   * fields has an initializer, so anything a parser never sets stays null for strings and 0 for
   * numbers. Interface differs here: it marks missing numbers with -1, so a 0 here may mean either
   * "zero" or "not parsed".
   */
  public static class VersionInfo
  {
    protected String	swSoftware;
    protected String	swVersion;
    protected String	relSoftware;
    protected String	romVersion;
    protected String	imageFile;
    protected String	uptime;
    protected String	model;
    protected String	cpuType;
    protected String	cpuMhz;
    protected String	cpuModel;
    protected long		memoryInKB;
    protected String	processorBoardId;
    protected int		numVirtualEtherIfcs;
    protected int		numFastEtherIfcs;
    protected int		numGBEtherIfcs;
    protected int		num10GBEtherIfcs;
    protected long		nvramInKB;

    /**
     * Builds a multi-line dump whose braces sit indent spaces right of a fixed three-space margin.
     * Fields sit three spaces further in. A zero or negative indent skips the padding loop and
     * leaves only the three-space base.
     */
    private String toString(int indent)
    {
      String pfx = null;
      String linePfx 	= "\n   ";
      if(indent > 0 ) {
        char[] indArr = new char[indent];
        for( int i=0; i<indent; i++) {
          indArr[i] = ' ';
        }
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      // linePfx is a newline, three spaces and indent more spaces. Cutting its last three
      // characters gives the brace line. With indent 3, linePfx is a newline plus 6 spaces (length
      // 7), so substring(0, 4) puts each brace 3 spaces in and each field 6 spaces in. cpuMhz is
      // not among the printed fields.
      return linePfx.substring(0, (linePfx.length()- 3) )+"{"+
          linePfx +"swSoftware : " + this.swSoftware +
          linePfx +"swVersion : " + this.swVersion +
          linePfx +"relSoftware : " + this.relSoftware +
          linePfx +"romVersion : " + this.romVersion +
          linePfx +"imageFile : " + this.imageFile +
          linePfx +"uptime : " + this.uptime +
          linePfx +"model : " + this.model +
          linePfx +"cpuType : " + this.cpuType + 
          linePfx +"cpuModel : " + this.cpuModel + 
          linePfx +"memoryInKB : " + this.memoryInKB +
          linePfx +"nvramInKB : " + this.nvramInKB +
          linePfx +"processorBoardId : " + this.processorBoardId +
          linePfx +"numVirtualEtherIfcs : " + this.numVirtualEtherIfcs +
          linePfx +"numFastEtherIfcs : " + this.numFastEtherIfcs +
          linePfx +"numGBEtherIfcs : " + this.numGBEtherIfcs +
          linePfx +"num10GBEtherIfcs : " + this.num10GBEtherIfcs +
          linePfx.substring(0, (linePfx.length()- 3) )+"}";
    }

    @Override
    public String toString()
    {
      // Fixed indent of 3 used by every caller of the string form.
      return toString(3);
    }

    public String getSwVersion() { return this.swVersion; }
    public String getRomVersion() { return this.romVersion; }
    public String getImageFile() { return this.imageFile; }
    public String getUptime() { return this.uptime; }
    public String getModel() { return this.model; }
    public long getMemoryInKB() { return this.memoryInKB; }
    public String getProcessorBoardId() { return this.processorBoardId; }
    public int getNumVirtualEtherIfcs() { return this.numVirtualEtherIfcs; }
    public int getNumGBEtherIfcs() { return this.numGBEtherIfcs; }
    public int getNumFastEtherIfcs() { return this.numFastEtherIfcs; }
    public int getNum10GBEtherIfcs() { return this.num10GBEtherIfcs; }
    public long getNvramInKB() { return this.nvramInKB; }
    public String getCpuType() { return this.cpuType; }
    public String getCpuMhz() { return this.cpuMhz; }
    public String getCpuModel() { return this.cpuModel ; }
  }

  /**
   * Returns null, not an empty object, when the OS is neither IOS nor NX_OS, so callers such as
   * getCiscoModel must check for null before reading fields.
   */
  public static VersionInfo getVersionInfo(Properties request) throws Exception
  {
    String os = getCiscoOS(request);
    VersionInfo vInfo = null;
    if (IOS.equals(os)) {
      vInfo = CiscoIOSParser.getVersionInfo(request);
    } else if (NX_OS.equals(os)) {
      vInfo = CiscoNXOSParser.getVersionInfo(request);
    }
    return vInfo;
  }
  
  /**
   * Runs show version with DEFAULT_TIMEOUT_SEC and keeps only the stdout of the CommandResult. Any
   * failure inside Exec surfaces as the declared Exception.
   */
  public static String getShowVersionOutput(Properties request) throws Exception 
  {
    CommandResult res = executeCommand(request, "show version", DEFAULT_TIMEOUT_SEC);
    return res.getStdout();
  }

  /**
   * Per-interface details and counters set by the OS parsers. Every numeric field starts at -1, so
   * a reader can tell a counter the parser never found from a real 0. Every string starts as null.
   * Some fields, such as recvDiscards and xmitDiscards, are exposed only under different getter
   * names.
   */
  public static class Interface
  {
    protected String	name = null;
    protected String	type = null;
    protected String	physAddr = null; 
    protected String	ipAddr = null;
    protected String	ipMask = null;
    protected int		mtu = -1;
    protected long		bandWidthInKb = -1;
    protected int		delayInUsecs = -1;
    protected int		keepAliveInSecs = -1;
    protected String	status = null;
    protected String	lineProtoStatus = null;

    protected String speed = null;
    protected String speedUnits = null;
    protected String duplex = null;
    protected String linkType = null;
    protected String mediaType = null;
    protected String etherType = null;
    protected String portMode = null;
    protected String inFlowCtl = null;
    protected String outFlowCtl = null;
    protected int bitsPerSec5MinInputRate = -1;
    protected int pktsPerSec5MinInputRate = -1;
    protected long inputPackets = -1;
    protected long inputBytes = -1;
    protected long inputNoBuffer = -1;
    protected long recvUnicasts = -1;
    protected long recvBroadcasts = -1;
    protected long recvMulticasts = -1;
    protected long recvJumboPkts = -1;
    protected long	recvDiscards = -1;
    protected long	badEtypeDrops = -1;
	  protected long	badProtoDrops = -1;
	  protected long	ifDownDrops = -1;
	  protected long	shortFrame = -1;
    protected long watchdog = -1;
    protected long xmitUnicasts = -1;
    protected long xmitBroadcasts = -1;
    protected long xmitMulticasts = -1;
    protected long xmitJumboPkts = -1;
    protected long	xmitDiscards = -1;
    protected long runts = -1;
    protected long giants = -1;
    protected long throttles = -1;
    protected long inputErrors = -1;
    protected long crc = -1;
    protected long frame = -1;
    protected long overrun = -1;
    protected long ignored = -1;
    protected long pktsWithDribble = -1;
    protected long outputPackets = -1;
    protected long outputBytes = -1;
    protected long underruns = -1;
    protected long outputErrors = -1;
    protected long collisions = -1;
    protected long ifcResets = -1;
    protected long babbles = -1;
    protected long lateCollisions = -1;
    protected long deferred = -1;
    protected long lostCarrier = -1;
    protected long noCarrier = -1;
    protected long outBufferFailures = -1;
    protected long outBufferSwappedOut = -1;
    protected int bitsPerSec5MinOutputRate = -1;
    protected int pktsPerSec5MinOutputRate = -1;
    
    /**
     * Uses the same layout scheme as VersionInfo.toString(int). A newline plus 3 + indent spaces
     * goes before each field, and the same prefix minus three spaces goes before each brace.
     */
    private String toString(int indent)
    {
      String pfx = null;
      String linePfx 	= "\n   ";
      if(indent > 0 ) {
        char[] indArr = new char[indent];
        for( int i=0; i<indent; i++) {
          indArr[i] = ' ';
        }
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      // Prints only a subset of the fields. The label bandWidthInKB differs in case from the field
      // bandWidthInKb, so text searches on the dump must use the printed label.
      return linePfx.substring(0, (linePfx.length()- 3) )+"{"+
          linePfx +"name : " + this.name +
          linePfx +"type : " + this.type +
          linePfx +"physAddr : " + this.physAddr +
          linePfx +"ipAddr : " + this.ipAddr +
          linePfx +"ipMask : " + this.ipMask +
          linePfx +"mtu : " + this.mtu +
          linePfx +"bandWidthInKB : " + this.bandWidthInKb +
          linePfx +"delayInUsecs : " + this.delayInUsecs +
          linePfx +"keepAliveInSecs : " + this.keepAliveInSecs +
          linePfx +"status : " + this.status +
          linePfx +"lineProtoStatus : " + this.lineProtoStatus +

          linePfx +"duplex : " + this.duplex +
          linePfx +"speed : " + this.speed +
          linePfx +"speedUnits : " + this.speedUnits +
          linePfx +"linkType : " + this.linkType +
          linePfx +"mediaType : " + this.mediaType +
          linePfx +"inFlowCtl : " + this.inFlowCtl +
          linePfx +"outFlowCtl : " + this.outFlowCtl +
          linePfx +"bitsPerSec5MinInputRate : " + this.bitsPerSec5MinInputRate +
          linePfx +"pktsPerSec5MinInputRate : " + this.pktsPerSec5MinInputRate +
          linePfx +"bitsPerSec5MinOutputRate : " + this.bitsPerSec5MinOutputRate +
          linePfx +"pktsPerSec5MinOutputRate : " + this.pktsPerSec5MinOutputRate +

          linePfx +"inputPackets : " + this.inputPackets +
          linePfx +"inputBytes : " + this.inputBytes +
          linePfx +"inputNoBuffer : " + this.inputNoBuffer +
          linePfx +"recvBroadcasts : " + this.recvBroadcasts +
          linePfx +"recvMulticasts : " + this.recvMulticasts +
          linePfx +"runts : " + this.runts +
          linePfx +"giants : " + this.giants +
          linePfx +"throttles : " + this.throttles +
          linePfx +"inputErrors : " + this.inputErrors +
          linePfx +"crc : " + this.crc +
          linePfx +"frame : " + this.frame +
          linePfx +"overrun : " + this.overrun +
          linePfx +"ignored : " + this.ignored +
          linePfx +"pktsWithDribble : " + this.pktsWithDribble +
          linePfx +"outputPackets : " + this.outputPackets +
          linePfx +"outputBytes : " + this.outputBytes +
          linePfx +"underruns : " + this.underruns +
          linePfx +"outputErrors : " + this.outputErrors +
          linePfx +"collisions : " + this.collisions +
          linePfx +"ifcResets : " + this.ifcResets +
          linePfx +"babbles : " + this.babbles +
          linePfx +"lateCollisions : " + this.lateCollisions +
          linePfx +"deferred : " + this.deferred +
          linePfx +"lostCarrier : " + this.lostCarrier +
          linePfx +"noCarrier : " + this.noCarrier +
          linePfx +"outBufferFailures : " + this.outBufferFailures +
          linePfx +"outBufferSwappedOut : " + this.outBufferSwappedOut +
          linePfx.substring(0, (linePfx.length()- 3) )+"}";
    }

    @Override
    public String toString()
    {
      return toString(3);
    }
    public String getName() { return this.name; }
    public String getType() { return this.type; }
    public String getPhysAddr() { return this.physAddr; }
    public String getIpAddr() { return this.ipAddr; }
    public String getIpMask() { return this.ipMask; }
    public int getMtu() { return this.mtu; }
    public long getBandWidthInKb() { return this.bandWidthInKb; }
    public int getDelayInUsecs() { return this.delayInUsecs; }
    public int getKeepAliveInSecs() { return this.keepAliveInSecs; }
    public String getStatus() { return this.status; }
    public String getLineProtoStatus() { return this.lineProtoStatus; }
    public String getSpeed() { return this.speed; }
    public String getDuplex() { return this.duplex; }
    public String getInFlowCtl() { return this.inFlowCtl; }
    public String getOutFlowCtl() { return this.outFlowCtl; }
    public int getBitsPerSec5MinInputRate() { return this.bitsPerSec5MinInputRate; }
    public int getPktsPerSec5MinInputRate() { return this.pktsPerSec5MinInputRate; }
    public long getInputPackets() { return this.inputPackets; }
    public long getInputBytes() { return this.inputBytes; }
    public long getInputNoBuffer() { return this.inputNoBuffer; }
    /**
     * Input and output discard getters read the fields recvDiscards and xmitDiscards. The getter
     * names do not match the field names.
     */
    public long getInputDiscards() { return this.recvDiscards; }
    public long getOutputDiscards() { return this.xmitDiscards; }
    public long getRunts() { return this.runts; }
    public long getGiants() { return this.giants; }
    public long getThrottles() { return this.throttles; }
    public long getInputErrors() { return this.inputErrors; }
    public long getCrc() { return this.crc; }
    public long getFrame() { return this.frame; }
    public long getOverrun() { return this.overrun; }
    public long getIgnored() { return this.ignored; }
    public long getPktsWithDribble() { return this.pktsWithDribble; }
    public long getOutputPackets() { return this.outputPackets; }
    public long getOutputBytes() { return this.outputBytes; }
    public long getUnderruns() { return this.underruns; }
    public long getOutputErrors() { return this.outputErrors; }
    public long getCollisions() { return this.collisions; }
    public long getIfcResets() { return this.ifcResets; }
    public long getBabbles() { return this.babbles; }
    public long getLateCollisions() { return this.lateCollisions; }
    public long getDeferred() { return this.deferred; }
    public long getLostCarrier() { return this.lostCarrier; }
    public long getNoCarrier() { return this.noCarrier; }
    public long getOutBufferFailures() { return this.outBufferFailures; }
    public long getOutBufferSwappedOut() { return this.outBufferSwappedOut; }
    public int getBitsPerSec5MinOutputRate() { return this.bitsPerSec5MinOutputRate; }
    public int getPktsPerSec5MinOutputRate() { return this.pktsPerSec5MinOutputRate; }

    public long getRecvUnicasts() { return this.recvUnicasts; }
    public long getRecvBroadcasts() { return this.recvBroadcasts; }
    public long getRecvMulticasts() { return this.recvMulticasts; }
    public long getXmitUnicasts() { return this.xmitUnicasts; }
    public long getXmitBroadcasts() { return this.xmitBroadcasts; }
    public long getXmitMulticasts() { return this.xmitMulticasts; }
    public String getSpeedUnits() { return this.speedUnits; }
    public String getMediaType() { return this.mediaType; }
  }

  /**
   * Returns the shared immutable empty list for an OS outside the two supported branches, so the
   * result must not be modified in that case.
   */
  public static List<Interface> getInterfaces(Properties request) throws Exception
  {
    String os = getCiscoOS(request);
    List<Interface> interfaces = Collections.emptyList();
    if (IOS.equals(os)) {
      interfaces = CiscoIOSParser.getInterfaces(request);
    } else if (NX_OS.equals(os)) {
      interfaces = CiscoNXOSParser.getInterfaces(request);
    }
    return interfaces;
  }

  /**
   * One VLAN row as the OS parsers read it. vlanId and the members list are fixed at construction,
   * while the remaining fields are protected and filled in afterwards by parsers in the package.
   */
  public static class VlanInfo
  {
    public final int vlanId;
    protected String name;
    protected int said;
    protected int mtu;
    protected String status;
    protected String type;
    protected String parent;
    protected String ringNo;
    protected String bridgeNo;
    protected String stp;
    protected String bridgeMode;
    protected String trans1;
    protected String trans2;
    /**
     * The list reference is final, but its contents are not. Parsers add to it directly through
     * this public field, while getMembers hands out a copy.
     */
    public final List<String> members;

    /**
     * Only the id is supplied. Every string starts as null, said and mtu start as 0, and members
     * starts as a new empty list, so toString and getMembers work before any parsing.
     */
    protected VlanInfo(int vlanId)
    {
      this.vlanId   = vlanId;
      this.name     = null;
      this.said     = 0;
      this.mtu      = 0;
      this.status   = null;
      this.type     = null;
      this.parent   = null;
      this.ringNo   = null;
      this.bridgeNo = null;
      this.stp      = null;
      this.bridgeMode = null;
      this.trans1     = null;
      this.trans2     = null;
      this.members    = new ArrayList<String>();
    }

    /**
     * Dispatches through CiscoParser.getCiscoOS, because this static method lives in a nested
     * class. It returns the shared immutable empty list when the OS is neither IOS nor NX_OS.
     */
    public static List<VlanInfo>  getVlanInfos(Properties request) throws Exception
    {
      String os = CiscoParser.getCiscoOS(request);
      List<VlanInfo> vlans = Collections.emptyList();
      if (IOS.equals(os)) {
        vlans = CiscoIOSParser.getVlanInfos(request);
      } else if (NX_OS.equals(os)) {
        vlans = CiscoNXOSParser.getVlanInfos(request);
      }
      return vlans;
    }

    /**
     * Turns a comma-separated member column into long interface names. memList must not be null,
     * because isEmpty is called on it directly.
     */
    protected static List<String>  parseMembers(String memList)
    {
      List<String> members = new ArrayList<String>();
      // An empty column yields an empty, modifiable list instead of a list holding one empty name.
      if (!memList.isEmpty()) {
        // Splits on bare commas and relies on getLongInterfaceName to trim each piece. For
        // example, "Gi0/1, Fa0/2" becomes [GigabitEthernet0/1, FastEthernet0/2].
        String[] mems = memList.split(",");
        for (String mem : mems) {
          String memName = CiscoParser.getLongInterfaceName(mem);
          members.add(memName);
        }
      }
      return members;
    }

    @Override
    public String toString()
    {
      // Quotes string fields so null prints as "null" in quotes and empty values stay visible.
      // Numbers and the members list print unquoted.
      StringBuilder sb = new StringBuilder();
      sb.append("vlanInfo:[");
      sb.append("\n      vlanId : "+this.vlanId);
      sb.append("\n        name : \""+this.name+"\"");
      sb.append("\n        said : "+this.said);
      sb.append("\n         mtu : "+this.mtu);
      sb.append("\n      status : \""+this.status+"\"");
      sb.append("\n        type : \""+this.type+"\"");
      sb.append("\n      parent : \""+this.parent+"\"");
      sb.append("\n      ringNo : \""+this.ringNo+"\"");
      sb.append("\n    bridgeNo : \""+this.bridgeNo+"\"");
      sb.append("\n         stp : \""+this.stp+"\"");
      sb.append("\n  bridgeMode : \""+this.bridgeMode+"\"");
      sb.append("\n      trans1 : \""+this.trans1+"\"");
      sb.append("\n      trans2 : \""+this.trans2+"\"");
      sb.append("\n     members : "+this.members.toString());
      sb.append("\n]");
      return sb.toString();
    }
    public final String getName() { return this.name ; }
    public final int getSaid(){ return this.said; }
    public final int getMtu(){ return this.mtu; }
    public final String getStatus() { return this.status; }
    public final String getType() { return this.type; }
    public final String getParent(){ return this.parent; }
    public final String getRingNo() { return this.ringNo; }
    public final String getBridgeNo() { return this.bridgeNo; }
    public final String getStp() { return this.stp; }
    public final String getBridgeMode() { return this.bridgeMode; }
    public final String getTrans1() { return this.trans1; }
    public final String getTrans2() { return this.trans2; }
    /**
     * Returns a fresh copy, so callers cannot change the stored members through this getter.
     */
    public final List<String> getMembers() { return new ArrayList<String>(this.members); }
  }
  
  /**
   * Expands abbreviated interface names to their long forms, so names from different command
   * outputs can be compared. A null name is returned as is; any other name comes back trimmed.
   */
  public static String getLongInterfaceName(String ifcName)
  {
    if(null == ifcName) return ifcName;
    
    // Trimming comes before the checks, so padded input such as " Gi0/1 " still matches a prefix
    // and returns without spaces.
    ifcName = ifcName.trim();
    
    // Guards names that are already long. Without it, "GigabitEthernet0/1" starts with "Gi" and
    // would be rewritten to "GigabitEthernetgabitEthernet0/1".
    if (ifcName.contains("Ethernet")) {
      return ifcName;      
    }
    
    
    // Prefix checks are case-sensitive and run in this order. Only the first match is applied, and
    // a name with no listed prefix, such as "Vlan10" or "Po1", is returned trimmed and unchanged.
    // String.replace acts on every occurrence of the abbreviation, not only the leading one. For
    // example, "Te1/0/1" becomes "TenGigabitEthernet1/0/1".
    if (ifcName.startsWith("Gi")) {
      ifcName=ifcName.replace("Gi", "GigabitEthernet");
    }
    else if (ifcName.startsWith("Te")) {
      ifcName=ifcName.replace("Te", "TenGigabitEthernet");
    }
    else if (ifcName.startsWith("Fa")) {
      ifcName=ifcName.replace("Fa", "FastEthernet");
    }
    else if (ifcName.startsWith("Eth")) {
      // Reached only by names starting with "Eth" that do not already contain "Ethernet". For
      // example, "Eth1/5" becomes "Ethernet1/5".
      ifcName=ifcName.replace("Eth", "Ethernet");
    }
      
    return ifcName;
  }
  
  /**
   * Matches a '!' followed by whitespace, then captures everything up to the next '!'. Because
   * [^!] also matches newlines, one capture can hold many configuration lines.
   */
  private static final Pattern RUNNING_CFG_CHUNK = Pattern.compile("!\\s+([^!]+)", Pattern.MULTILINE);

  /**
   * Parsed running configuration, with its sections held as nested types. Inside this class, the
   * name Interface means RunningConfig.Interface, not the outer CiscoParser.Interface.
   */
  public static class RunningConfig
  {
    /**
     * Not set by the constructor, so they stay null unless a parser in the package assigns them
     * afterwards.
     */
    protected String version = null;
    protected String hostName = null;

    public final List<Line> lines;
    public final List<Interface> interfaces;
    public final List<Vlan> vlans;
    public final Ip ip;
    public final SpanningTree stp;

    /**
     * Stores the given lists and objects by reference without copying, so a parser that keeps
     * adding to a list after construction changes this config.
     */
    protected RunningConfig(List<Line> lines, List<Interface> interfaces, List<Vlan> vlans, Ip ip, SpanningTree stp)
    {
      this.lines = lines; 
      this.interfaces = interfaces;
      this.vlans = vlans;
      this.ip = ip;
      this.stp = stp;
    }

    /**
     * A VLAN declared in the configuration, as an immutable name and id pair.
     */
    public static class Vlan
    {
      public final String name;
      public final int vlanId;

      protected Vlan(String name, int vlanId) {
        this.name   = name;
        this.vlanId = vlanId;     
      }
      
      @Override
      public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Vlan:[");
        sb.append("\n    name : "+"\""+this.name+"\"");
        sb.append("\n  vlanId : "+this.vlanId);
        sb.append("\n]");
        return sb.toString();
      } 
    }


    /**
     * One interface section of the configuration, immutable once built. It is a different type
     * from CiscoParser.Interface, which holds runtime counters.
     */
    public static class Interface
    {
      public final String name;
      public final String type;
      public final String ipAddr;
      public final String ipMask;
      public final String speed;
      public final String duplex;
      public final int speedInMb;
      public final String spanningTree;
      public final String portMode;
      /**
       * Boxed, so null can stand for "no VLAN given", while speedInMb is a primitive and cannot be
       * absent.
       */
      public final Integer vlan;
      public final List<String> allowedVlans;

      protected Interface(String name, String type, String ipAddr, String ipMask, String speed, String duplex, int speedInMb, String spanningTree, String portMode, Integer vlan, List<String> allowedVlans)
      {
        this.name         = name;
        this.type         = type;
        this.ipAddr       = ipAddr;
        this.ipMask       = ipMask;
        this.speed        = speed;
        this.duplex       = duplex;
        this.speedInMb    = speedInMb;
        this.spanningTree = spanningTree;
        this.portMode     = portMode;
        this.vlan         = vlan;
        this.allowedVlans = allowedVlans; 
      }

      @Override
      public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Interface:[");
        sb.append("\n             name : "+"\""+this.name+"\"");
        sb.append("\n             type : "+"\""+this.type+"\"");
        sb.append("\n           ipAddr : "+"\""+this.ipAddr+"\"");
        sb.append("\n           ipMask : "+"\""+this.ipMask+"\"");
        sb.append("\n            speed : "+"\""+this.speed+"\"");
        sb.append("\n           duplex : "+"\""+this.duplex+"\"");
        sb.append("\n        speedInMb : "+this.speedInMb);
        sb.append("\n     spanningTree : "+"\""+this.spanningTree+"\"");
        // The portMode field is printed under the label switchPort.
        sb.append("\n       switchPort : "+"\""+this.portMode+"\"");        
        sb.append("\n             vlan : "+this.vlan);
        sb.append("\n     allowedVlans : "+this.allowedVlans);
        sb.append("\n]");
        return sb.toString();
      }
    }

    /**
     * One line section of the configuration, built with the no-argument constructor and then
     * filled field by field by parsers in the package.
     */
    public static class Line
    {
      protected String  name           = null;
      protected int     start          = 0;
      protected int     end            = 0;
      protected String  login          = null;
      protected String  prefTransport  = null;
      protected List<String> inputTransports = new ArrayList<String>();

      protected Line() 
      {
      }

      public final String getName()           { return this.name; }
      public final int getStart()             { return this.start; }
      public final int getEnd()               { return this.end; }
      public final String getLogin()          { return this.login; }
      public final String getPrefTransport()  { return this.prefTransport; }
      /**
       * Returns a copy, so callers cannot change the stored transports through this getter.
       */
      public final List<String> getInputTransports()  { return new ArrayList<String>(this.inputTransports); }

      @Override
      public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Line:[");
        sb.append("\n             name : "+"\""+this.name+"\"");
        sb.append("\n            start : "+this.start);
        sb.append("\n              end : "+this.end);
        sb.append("\n            login : "+"\""+this.login+"\"");
        sb.append("\n    prefTransport : "+"\""+this.prefTransport+"\"");
        sb.append("\n  inputTransports : "+this.inputTransports);
        sb.append("\n]");
        return sb.toString();
      }
    }

    /**
     * IP-level settings from the configuration. nameServers is created empty in the constructor,
     * while the two string settings stay null until a parser sets them.
     */
    public static class Ip
    {
      protected String domainName       = null;
      protected List<String>  nameServers;
      protected String defaultGateway   = null;

      protected Ip()
      {
        this.nameServers   = new ArrayList<String>();
      }
      public final String getDomainName()       { return this.domainName; }
      public final String getDefaultGateway()   { return this.defaultGateway; } 
      /**
       * Returns a copy of the server list, unlike getDomainName and getDefaultGateway, which
       * return the stored strings.
       */
      public final List<String>  getNameServers()   { return new ArrayList<String>(this.nameServers); }
      
      @Override
      public String toString()
      {
        StringBuilder sb = new StringBuilder();
        sb.append("Ip:[");
        sb.append("\n      domainName : "+"\""+this.domainName+"\"");
        sb.append("\n     nameServers : "+this.nameServers);
        sb.append("\n  defaultGateway : "+"\""+this.defaultGateway+"\"");
        sb.append("\n]");
        return sb.toString();        
      }
    }

    /**
     * Spanning-tree settings. Both fields stay null unless a parser sets them.
     */
    public static class SpanningTree 
    {
      protected String    mode;
      protected String    extend;

      protected SpanningTree() 
      {
      }
      
      @Override
      public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SpanningTree:[");
        sb.append("\n    mode : "+"\""+this.mode+"\"");
        sb.append("\n  extend : "+"\""+this.extend+"\"");
        sb.append("\n]");
        return sb.toString();    
      }
      public final String getMode()   { return this.mode; }
      public final String getExtend() { return this.extend; }      
    }

    /**
     * Returns null, not an empty config, for an OS other than IOS or NX_OS.
     */
    public static RunningConfig getRunningConfig(Properties request) throws Exception
    {
      String os = getCiscoOS(request);
      RunningConfig config = null; 
      if (IOS.equals(os)) {
        config = CiscoIOSParser.getRunningConfig(request);
      } else if (NX_OS.equals(os)) {
        config = CiscoNXOSParser.getRunningConfig(request);
      }
      return config;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("RunningConfig:[");
      sb.append("\n     version : "+"\""+this.version+"\"");
      sb.append("\n    hostName : "+"\""+this.hostName+"\"");
      sb.append("\n       lines : "+this.lines);
      sb.append("\n  interfaces : "+this.interfaces);
      sb.append("\n       vlans : "+this.vlans);
      sb.append("\n          ip : "+this.ip);
      sb.append("\n         stp : "+this.stp);
      sb.append("\n]");
      return sb.toString();
    }

    public final String getVersion()                { return this.version; }
    public final String getHostName()               { return this.hostName; }
    /**
     * Each list getter copies its list, which requires that list to be non-null. A config built
     * with a null list throws NullPointerException here.
     */
    public final List<Line> getLines()              { return new ArrayList<Line>(this.lines); }
    public final List<Interface> getInterfaces()    { return new ArrayList<Interface>(this.interfaces); }
    public final List<Vlan> getVlans()              { return new ArrayList<Vlan>(this.vlans); }
    public final Ip getIp()                         { return this.ip; }
    public final SpanningTree getStp()              { return this.stp; }
  }

  /**
   * Anchored match for one table row: a leading run of digits followed by exactly four
   * whitespace-separated tokens, with optional surrounding whitespace. For example, "  10
   * aabb.cc00.0100 DYNAMIC Gi0/1 x" matches with five groups.
   */
  private static final Pattern MACADDR_DETAIL_PATTERN = Pattern.compile("^\\s*(\\d+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*$");

  /**
   * One MAC address table row, immutable once built. porttype is filled from the constructor's
   * portType argument.
   */
  public static class MacAddressTableEntry
  {

    public final int vlan; 
    public final String macAddress;
    public final String type;
    public final String protocols;
    public final String porttype;

    protected MacAddressTableEntry(int vlan, String macAddress, String type, String protocols, String portType)
    {
      this.vlan = vlan;
      this.macAddress = macAddress;
      this.type = type;
      this.protocols = protocols;
      this.porttype = portType;
    }

    /**
     * Returns the shared immutable empty map for an OS outside the two branches. Otherwise it
     * returns whatever map the matching parser builds.
     */
    public static Map<Integer, Collection<MacAddressTableEntry>> getEntries(Properties  request) throws Exception
    {
      String os = getCiscoOS(request);
      Map<Integer, Collection<MacAddressTableEntry>> vlanMacEntries = Collections.emptyMap();
      if (IOS.equals(os)) {
        vlanMacEntries = CiscoIOSParser.getMacAddressTableEntries(request);
      } else if (NX_OS.equals(os)) {
        vlanMacEntries = CiscoNXOSParser.getMacAddressTableEntries(request);
      }
      return vlanMacEntries;
    }
  }

  /**
   * One row of an interface summary table, immutable once built. The String overload of
   * getEntriesMap parses it here, while the Properties overload hands the work to the OS parsers.
   */
  public static class InterfaceStats
  {
    public final String name;
    public final boolean isUp;
    public final long inHoldQueue;
    public final long inDropped;
    public final long outHoldQueue;
    public final long outDropped;
    public final long rxBitsSec;
    public final long rxPktsSec;
    public final long txBitsSec;
    public final long txPktsSec;
    public final long thrCnt;
    
    /**
     * Eleven groups: one arbitrary status character, a non-space name, then nine
     * whitespace-separated runs of digits. The constants below give their group numbers.
     */
    private static final String IFC_SUMMARY_DETAIL_REGEXP =
       "(.)\\s+(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)"; 

    protected InterfaceStats(String name, 
        boolean isUp, 
        long inHoldQueue, 
        long inDropped,
        long outHoldQueue,
        long outDropped,
        long rxBitsSec,
        long rxPktsSec,
        long txBitsSec,
        long  txPktsSec,
        long  thrCnt) {
      this.name = name;
      this.isUp = isUp;
      this.inHoldQueue = inHoldQueue;
      this.inDropped = inDropped;
      this.outHoldQueue = outHoldQueue;
      this.outDropped = outDropped; 
      this.rxBitsSec = rxBitsSec;
      this.rxPktsSec = rxPktsSec;
      this.txBitsSec = txBitsSec;
      this.txPktsSec = txPktsSec;
      this.thrCnt = thrCnt;
    }

    /**
     * Returns the shared immutable empty map for an OS outside the two branches. It does not call
     * the String overload below itself.
     */
    public static Map<String, InterfaceStats> getEntriesMap(Properties  request) throws Exception
    {
      String os = getCiscoOS(request);
      Map<String, InterfaceStats> statMap = Collections.emptyMap();
      if (IOS.equals(os)) {
        statMap = CiscoIOSParser.getInterfaceStatsMap(request);
      } else if (NX_OS.equals(os)) {
        statMap = CiscoNXOSParser.getInterfaceStatsMap(request);
      }
      return statMap;
    }
    
    private static final Pattern IFC_SUMMARY_DETAIL_PATTERN = Pattern.compile(IFC_SUMMARY_DETAIL_REGEXP);
    /**
     * Group numbers in IFC_SUMMARY_DETAIL_REGEXP, in the order the columns appear on a row.
     * Reordering the regexp groups requires renumbering these.
     */
    private static final int UP_DOWN           = 1;
    private static final int NAME              = 2;
    private static final int IHQ               = 3;
    private static final int IQD               = 4;
    private static final int OHQ               = 5;
    private static final int OQD               = 6;
    private static final int RXBS              = 7;
    private static final int RXPS              = 8;
    private static final int TXBS              = 9;
    private static final int TXPS              = 10;
    private static final int TRTL              = 11;

    /**
     * Parses summary text into stats keyed by interface name, keeping the order of the text. Lines
     * that do not fit the pattern, such as headers or rulers, are skipped, and empty text yields
     * an empty map.
     */
    public static Map<String, InterfaceStats> getEntriesMap(String cmdOut) throws IOException
    {

      Map<String, InterfaceStats> statMap = new LinkedHashMap<String, InterfaceStats>(); 

      // StringReader holds no external resource, so leaving the reader unclosed does not leak
      // anything. readLine returns null once the text is used up.
      BufferedReader br = new BufferedReader(new StringReader(cmdOut));
      String line = null;
      while( null != (line = br.readLine())) {
        Matcher m = IFC_SUMMARY_DETAIL_PATTERN .matcher(line);
        // find is unanchored, so the eleven fields may start anywhere on the line and trailing
        // text after the ninth number is ignored.
        if (m.find()) {
          // Only a '*' as the captured status character counts as up. Any other character, a space
          // included, gives false.
          boolean  isUp = "*".equals(m.group(UP_DOWN)); 
          String name = m.group(NAME);
          // Groups are digit-only, so parseLong only fails when a run is too long for a long. It
          // then throws NumberFormatException, which ends the whole parse.
          long inHoldQueue = Long.parseLong(m.group(IHQ)); 
          long inDropped = Long.parseLong(m.group(IQD));
          long outHoldQueue = Long.parseLong(m.group(OHQ));
          long outDropped = Long.parseLong(m.group(OQD));
          long rxBitsSec = Long.parseLong(m.group(RXBS));
          long rxPktsSec = Long.parseLong(m.group(RXPS));
          long txBitsSec = Long.parseLong(m.group(TXBS));
          long  txPktsSec = Long.parseLong(m.group(TXPS));
          long  thrCnt = Long.parseLong(m.group(TRTL));
          InterfaceStats ent = new InterfaceStats(name, isUp,inHoldQueue, inDropped, outHoldQueue, outDropped, rxBitsSec, rxPktsSec, txBitsSec, txPktsSec, thrCnt);
          // A repeated name replaces the earlier entry's value but keeps that entry's first
          // position in the LinkedHashMap. For example, rows for Gi0/1, Gi0/2 and Gi0/1 leave two
          // entries, with the last Gi0/1 values listed first.
          statMap.put(name, ent);
        }        
      }
      return statMap;
    }
  }
  /**
   * Environment readings filled by the OS parsers. Boxed numbers stay null when not reported, and
   * the sensor, power-supply and LED collections start empty and grow as the parser adds to them.
   */
  public static class EnvironmentInfo
  {
    protected String  swAlarm            = null;
    protected Number  chassisTemp        = null;
    protected Number  overTempThr        = null;
    protected Number  critTempThr        = null;
    protected List<ModuleSensor> moduleSensor  = new ArrayList<ModuleSensor>();
    protected List<PowerSupply> powerSupply = new ArrayList<PowerSupply>();
    protected Integer numPsNeeded         = null;
    protected Integer numPsFound          = null;
    protected Number  backPlanePowerUtilization = null;
    protected Number  bwUtilitization     = null;
    
    protected String  supvisorLedStatus   = null;
    protected Map<String, String> moduleLedStatus = new LinkedHashMap<String, String>();
    protected String  fanTrayStatus       = null;
    protected String  fanTrayPowerUtilization = null;
    
    private String toString(int indent)
    {
      String pfx = null;
      String linePfx 	= "\n   ";
      if(indent > 0 ) {
        char[] indArr = new char[indent];
        for( int i=0; i<indent; i++) {
          indArr[i] = ' ';
        }
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      // Labels carry leading spaces so the short names line up in the dump. The layout otherwise
      // follows the other toString(int) methods.
      return linePfx.substring(0, (linePfx.length()- 3) )+"{"+
          linePfx +"    swAlarm : " + this.swAlarm +
          linePfx +"chassisTemp : " + this.chassisTemp +
          linePfx +"overTempThr : " + this.overTempThr +
          linePfx +"critTempThr : " + this.critTempThr +
          linePfx +"  modSensor : " + this.moduleSensor +
          linePfx +"powerSupply : " + this.powerSupply +
          linePfx +"numPsNeeded : " + this.numPsNeeded +
          linePfx +" numPsFound : " + this.numPsFound +
          linePfx +"backPlanePowerUtilization : " + this.backPlanePowerUtilization +
          linePfx +"bwUtilitization : " + this.bwUtilitization +
          linePfx +"supvisorLedStatus : " + this.supvisorLedStatus +
          linePfx +"moduleLedStatus : " + this.moduleLedStatus +
          linePfx +"fanTrayStatus : " + this.fanTrayStatus +
          linePfx +"fanTrayPowerUtilization : " + this.fanTrayPowerUtilization +
          linePfx.substring(0, (linePfx.length()- 3) )+"}";
    }

    /**
     * Returns null for an OS other than IOS or NX_OS, so callers must check for null before
     * reading readings.
     */
    public static EnvironmentInfo getEnvironmentInfo(Properties  request) throws Exception
    {
      String os = getCiscoOS(request);
      EnvironmentInfo envInfo = null; 
      if (IOS.equals(os)) {
        envInfo = CiscoIOSParser.getEnvironmentInfo(request);
      } else if (NX_OS.equals(os)) {
        envInfo = CiscoNXOSParser.getEnvironmentInfo(request);
      }
      return envInfo;
    }

    @Override
    public String toString()
    {
      return toString(3);
    }
    
    public Number getChassisTemp() { return this.chassisTemp; }
    public Number getOverTempThr() { return this.overTempThr; }
    public Number getCritTempThr() { return this.critTempThr; }
    /**
     * These collection getters return the stored list or map itself, not a copy, so a caller's
     * changes show up in this object.
     */
    public List<ModuleSensor> getModuleSensor() { return this.moduleSensor; }
    public List<PowerSupply> getPowerSupplies() { return this.powerSupply; }
    public Integer getNumPsNeeded() { return this.numPsNeeded; }
    public Integer getNumPsFound() { return this.numPsFound; }
    public Number getBackPlanePowerUtilization() { return this.backPlanePowerUtilization; }
    public Number getBwUtilitization() { return this.bwUtilitization; }
    public Map<String, String> getModuleLedStatus() { return this.moduleLedStatus; }
    public String getFanTrayStatus() { return this.fanTrayStatus; }
    public String getFanTrayPowerUtilization() { return this.fanTrayPowerUtilization; }
    public String getSwAlarm() { return this.swAlarm; }
    public String getSupvisorLedStatus() { return this.supvisorLedStatus; }

    /**
     * One sensor row, immutable once built. Thresholds and the current value are Number so they
     * can be null or any numeric type the parser produced.
     */
    public final static class ModuleSensor
    {
      public final String module;
      public final String sensorType;
      public final Number currValue;
      public final String units;
      public final Number lowerThr;
      public final Number warnThr;
      public final Number critThr;
      public final String status;

      protected ModuleSensor(String  module, String  sensorType, Number  currValue, String  units, Number  lowerThr, Number  warnThr, Number  critThr, String  status) {
        this.module     = module;
        this.sensorType = sensorType;
        this.currValue  = currValue;
        this.units      = units;
        this.lowerThr   = lowerThr;
        this.warnThr    = warnThr;
        this.critThr    = critThr;
        this.status     = status;
      }
      
      /**
       * Same layout as the outer toString(int), with labels padded to line up the values.
       */
      private String toString(int indent)
      {
        String pfx = null;
        String linePfx 	= "\n   ";
        if(indent > 0 ) {
          char[] indArr = new char[indent];
          for( int i=0; i<indent; i++) {
            indArr[i] = ' ';
          }
          pfx = String.valueOf(indArr);
          linePfx += pfx;
        }
        return linePfx.substring(0, (linePfx.length()- 3) )+"{"+
            linePfx +"    module : " + this.module +
            linePfx +"sensorType : " + this.sensorType +
            linePfx +" currValue : " + this.currValue +
            linePfx +"     units : " + this.units +
            linePfx +"  lowerThr : " + this.lowerThr +
            linePfx +"   warnThr : " + this.warnThr +
            linePfx +"   critThr : " + this.critThr +
            linePfx +"    status : " + this.status +
            linePfx.substring(0, (linePfx.length()- 3) )+"}";
      }
      
      @Override
      public String toString()
      {
        return toString(3);
      }
    }

    /**
     * One power-supply row, immutable once built. wattage is a Number that may be null when not
     * reported.
     */
    public final static class PowerSupply
    {
      public final String ps;
      public final String model;
      public final String currentType;
      public final Number wattage;
      public final String status;
      public final String fanSensor;
      public final String inlineStatus;

      protected PowerSupply(String  ps, String  model, String  currentType, Number  wattage, String  status, String  fanSensor, String  inlineStatus) {
        this.ps           = ps;
        this.model        = model;
        this.currentType  = currentType;
        this.wattage      = wattage;
        this.status       = status;
        this.fanSensor    = fanSensor;
        this.inlineStatus = inlineStatus;
      }
      
      private String toString(int indent)
      {
        String pfx = null;
        String linePfx 	= "\n   ";
        if(indent > 0 ) {
          char[] indArr = new char[indent];
          for( int i=0; i<indent; i++) {
            indArr[i] = ' ';
          }
          pfx = String.valueOf(indArr);
          linePfx += pfx;
        }
        return linePfx.substring(0, (linePfx.length()- 3) )+"{"+
            linePfx +"          ps : " + this.ps +
            linePfx +"       model : " + this.model +
            linePfx +" currentType : " + this.currentType +
            linePfx +"     wattage : " + this.wattage +
            linePfx +"      status : " + this.status +
            linePfx +"   fanSensor : " + this.fanSensor +
            linePfx +"inlineStatus : " + this.inlineStatus +
            linePfx.substring(0, (linePfx.length()- 3) )+"}";
      }
      
      @Override
      public String toString()
      {
        return toString(3);
      }
    }
  }
  /**
   * Returns the shared immutable empty map when the OS is neither IOS nor NX_OS.
   */
  public static Map<String, Collection<ArpInfo>> getArpCache(Properties request) throws Exception
  {
    String os = getCiscoOS(request);
    Map<String, Collection<ArpInfo>> arpTabs = Collections.emptyMap();
    if (IOS.equals(os)) {
      arpTabs =CiscoIOSParser.getArpCache(request);
    } else if (NX_OS.equals(os)) {
      arpTabs = CiscoNXOSParser.getArpCache(request);
    }
    return arpTabs;
  }

  /**
   * Three outcomes: the IOS parser's result for IOS, an empty array for NX_OS, and null for any
   * other OS. Callers must handle both the empty and the null case.
   */
  public static String[] arpCheck(Properties request) throws IOException, Exception
  {
    String os = getCiscoOS(request);
    String[] arpCache = new String[0];
    if (IOS.equals(os)) {
      arpCache = CiscoIOSParser.arpCheck(request);
    } else if (!NX_OS.equals(os)) {
      // Only reached when the OS is neither IOS nor NX_OS, because NX_OS skips both branches and
      // keeps the empty array.
      arpCache = null;
    }
    return arpCache;
  }

  public static class SnmpUser
  {
    public final String userName;
    public final String engineId;
    public final String storageType;
    public final String authProto;
    public final String privProto;
    public final String groupName;
    
    /**
     * The name parameter is stored as userName.
     */
    public SnmpUser(String name, String engineId, String storageType, String authProto, String privProto, String groupName)
    {
      this.userName = name;
      this.engineId = engineId;
      this.storageType = storageType;
      this.authProto = authProto;
      this.privProto = privProto;
      this.groupName = groupName;
    }
    
    /**
     * Returns the shared immutable empty list for an OS outside the two branches.
     */
    public static List<SnmpUser> getSnmpUsers(Properties request) throws IOException, Exception
    {
      String os = getCiscoOS(request);
      List<SnmpUser> snmpUsers = Collections.emptyList(); 
      if (IOS.equals(os)) {
        snmpUsers = CiscoIOSParser.getSnmpUsers(request);
      } else if (NX_OS.equals(os)) {
        snmpUsers = CiscoNXOSParser.getSnmpUsers(request);
      }

      return snmpUsers;
    }
  }

  /**
   * One inventory entry, with fields set by the OS parsers. All fields stay null until set.
   */
  public static class InventoryItem 
  {
    protected String    name;
    protected String    desc;
    protected String    productId;
    protected String    versionId;
    protected String    serial;

    private String toString(int indent)
    {
      String pfx = null;
      String linePfx 	= "\n   ";
      if(indent > 0 ) {
        char[] indArr = new char[indent];
        for( int i=0; i<indent; i++) {
          indArr[i] = ' ';
        }
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      // Printed labels differ from the field names: productId prints as product and versionId as
      // version.
      return linePfx.substring(0, (linePfx.length()- 3) )+"{"+
          linePfx +"name : " + this.name +
          linePfx +"desc : " + this.desc +
          linePfx +"product : " + this.productId + 
          linePfx +"version : " + this.versionId +
          linePfx +"serial : " + this.serial +
          linePfx.substring(0, (linePfx.length()- 3) )+"}";
    }

    @Override
    public String toString()
    {
      return toString(3);
    }
    public String getName() { return this.name; }
    public String getDescription() { return this.desc; }
    public String getProductId() { return this.productId; }
    public String getVersionId() { return this.versionId; }
    public String getSerial() { return this.serial; }
  }

  /**
   * Switchport settings of one interface, immutable once built. Most values are kept as the raw
   * strings the parser read, and only the two unknown-traffic flags are converted to Boolean.
   */
  public static class IfcSwitchPortInfo
  {
    public final String name;
    public final String swPortState;
    public final String adminMode;
    public final String adminTrunkEncap;
    public final String operMode;
    public final String operTrunkEncap;
    public final String operPrivateVlan;
    public final String trunkNegotiation;
    public final String accessModeVlan;
    public final String trunkNativeModeVlan;
    public final String adminNativeVlanTagging;
    public final String adminPVLANHostAssoc;
    public final String adminPVLANMapping;
    public final String adminPVLANTrunkNativeVlan;
    public final String adminPVLANTrunkNativeVlanTagging;
    public final String adminPVLANTrunkEncapsulation;
    public final String adminPVLANTrunkNormalVlans;
    public final String adminPVLANTrunkAssociations;
    public final String adminPVLANTrunkMappings;
    public final String trunkingVlansEnabled;
    public final String pruningVlansEnabled;
    public final String captureMode;
    public final String captureVlansAllowed;
    /**
     * Boxed, so null can mean the device reported a value that was neither enabled nor disabled,
     * as getBoolean produces.
     */
    public final Boolean unknownUnicastBlocked;
    public final Boolean unknownMulticastBlocked;
    public final String applianceTrust;



    public IfcSwitchPortInfo(String name, 
        String swPortState, 
        String adminMode, 
        String adminTrunkEncap, 
        String operMode, 
        String operTrunkEncap, 
        String operPrivateVlan, 
        String trunkNegotiation, 
        String accessModeVlan, 
        String trunkNativeModeVlan, 
        String adminNativeVlanTagging, 
        String adminPVLANHostAssoc, 
        String adminPVLANMapping, 
        String adminPVLANTrunkNativeVlan, 
        String adminPVLANTrunkNativeVlanTagging, 
        String adminPVLANTrunkEncapsulation, 
        String adminPVLANTrunkNormalVlans, 
        String adminPVLANTrunkAssociations, 
        String adminPVLANTrunkMappings, 
        String trunkingVlansEnabled, 
        String pruningVlansEnabled, 
        String captureMode, 
        String captureVlansAllowed, 
        Boolean unknownUnicastBlocked, 
        Boolean unknownMulticastBlocked, 
        String applianceTrust)


    {
      this.name =  name; 
      this.swPortState=  swPortState; 
      this.adminMode=  adminMode; 
      this.adminTrunkEncap=  adminTrunkEncap; 
      this.operMode=  operMode; 
      this.operTrunkEncap=  operTrunkEncap; 
      this.operPrivateVlan=  operPrivateVlan; 
      this.trunkNegotiation=  trunkNegotiation; 
      this.accessModeVlan=  accessModeVlan; 
      this.trunkNativeModeVlan=  trunkNativeModeVlan; 
      this.adminNativeVlanTagging=  adminNativeVlanTagging; 
      this.adminPVLANHostAssoc=  adminPVLANHostAssoc; 
      this.adminPVLANMapping=  adminPVLANMapping; 
      this.adminPVLANTrunkNativeVlan=  adminPVLANTrunkNativeVlan; 
      this.adminPVLANTrunkNativeVlanTagging=  adminPVLANTrunkNativeVlanTagging; 
      this.adminPVLANTrunkEncapsulation=  adminPVLANTrunkEncapsulation; 
      this.adminPVLANTrunkNormalVlans=  adminPVLANTrunkNormalVlans; 
      this.adminPVLANTrunkAssociations=  adminPVLANTrunkAssociations; 
      this.adminPVLANTrunkMappings=  adminPVLANTrunkMappings; 
      this.trunkingVlansEnabled=  trunkingVlansEnabled; 
      this.pruningVlansEnabled=  pruningVlansEnabled; 
      this.captureMode=  captureMode; 
      this.captureVlansAllowed=  captureVlansAllowed; 
      this.unknownUnicastBlocked=  unknownUnicastBlocked; 
      this.unknownMulticastBlocked=  unknownMulticastBlocked; 
      this.applianceTrust=  applianceTrust; 

    }

    /**
     * Returns the shared immutable empty list for an OS outside the two branches.
     */
    public static List<IfcSwitchPortInfo> getIfcSwitchPortInfos(Properties request) throws Exception
    {
      String os = getCiscoOS(request);
      List<IfcSwitchPortInfo> infos = Collections.emptyList();
      if (IOS.equals(os)) {
        infos = CiscoIOSParser.getIfcSwitchPortInfos(request);
      } else if (NX_OS.equals(os)) {
        infos = CiscoNXOSParser.getIfcSwitchPortInfos(request);
      }
      return infos;
    }

    /**
     * Plain put into the caller's map. A repeated name replaces the earlier value.
     */
    protected static void setValue(Map<String, String> props, String name,String value)
    {
      props.put(name, value);
    }
    
    /**
     * Case-insensitive mapping of device words to Boolean. For example, "Disabled" and "not
     * enabled" give FALSE, "ENABLED" gives TRUE, and any other text, such as "yes", gives null, as
     * does null input.
     */
    protected static Boolean getBoolean(String val)
    {
      if(null == val)
        return null;
      
      if("disabled".equalsIgnoreCase(val) 
          || "Not enabled".equalsIgnoreCase(val))
        return Boolean.FALSE;
      else if("enabled".equalsIgnoreCase(val))
        return Boolean.TRUE;
      
      return null;
    }
  }

  /**
   * One neighbor row, immutable once built. holdTime is boxed so a missing value can be null.
   */
  public static class CDPInfo
  {
    public final String deviceId;
    public final String localIfc;
    public final Integer holdTime;
    public final String capabilities;
    public final String platform;
    public final String remotePort;

    public CDPInfo(String deviceId, String localIfc, Integer holdTime, String capabilities, String platform, String remotePort)
    {
      this.deviceId = deviceId;
      this.localIfc = localIfc;
      this.holdTime = holdTime;
      this.capabilities = capabilities;
      this.platform = platform;
      this.remotePort = remotePort;

    }
    /**
     * Returns the shared immutable empty list for an OS outside the two branches.
     */
    public static List<CDPInfo>  getCDPInfos(Properties request) throws Exception
    {
      String os = getCiscoOS(request);
      List<CDPInfo> infos = Collections.emptyList();
      if (IOS.equals(os)) {
        infos = CiscoIOSParser.getCDPInfos(request);
      } else if (NX_OS.equals(os)) {
        infos = CiscoNXOSParser.getCDPInfos(request);
      }
      return infos;
    }
  }

  /**
   * One interface status row, immutable once built. Every column, vlan and speed included, is kept
   * as text, so non-numeric values such as "trunk" or "auto" fit.
   */
  public static class IfcStatusInfo
  {
    public final String port;
    public final String name;
    public final String status;
    public final String vlan;
    public final String duplex;
    public final String speed;
    public final String type;

    public IfcStatusInfo(String port,String name,String status, String vlan,String duplex, String speed, String type)
    {
      this.port= port;
      this.name= name;
      this.status = status;
      this.vlan = vlan;
      this.duplex = duplex;
      this.speed = speed;
      this.type = type;
    }

    /**
     * Returns the shared immutable empty list for an OS outside the two branches.
     */
    public static List<IfcStatusInfo> getIfcStatusInfos(Properties request) throws Exception
    {
      String os = getCiscoOS(request);
      List<IfcStatusInfo> infos = Collections.emptyList();
      if (IOS.equals(os)) {
        infos = CiscoIOSParser.getIfcStatusInfos(request);
      } else if (NX_OS.equals(os)) {
        infos = CiscoNXOSParser.getIfcStatusInfos(request);
      }
      return infos;
    }
  }

  /**
   * One community row, immutable once built. The constructor's secName parameter is stored as
   * securityName.
   */
  public static class SnmpCommunity
  {
    public final String name;
    public final String index;
    public final String securityName;
    public final String storageType;

    public SnmpCommunity(String name, String index, String secName, String storageType)
    {
      this.name = name;
      this.index = index;
      this.securityName = secName;
      this.storageType = storageType;
    }
    /**
     * Returns the shared immutable empty list for an OS outside the two branches.
     */
    public static List<SnmpCommunity> getSnmpCommunities(Properties request) throws Exception
    {
      String os = getCiscoOS(request);
      List<SnmpCommunity> snmpCommunities = Collections.emptyList();
      if (IOS.equals(os)) {
        snmpCommunities = CiscoIOSParser.getSnmpCommunities(request);
      } else if (NX_OS.equals(os)) {
        snmpCommunities = CiscoNXOSParser.getSnmpCommunities(request);
      }
      return snmpCommunities;
    }
  }

  /**
   * IPv6 settings of one interface. The class is final, and the fields are final references set
   * once by the constructor.
   */
  public final static class IPv6InterfaceInfo
  {

    public final String ifcName;
    public final String llAddr;
    public final Inet6Address lli6Addr;
    public final Map<String, Inet6Address> virtLLAddrs;
    public final Map<String, Inet6Address[]> unicastAddrs;
    public final String description;
    public final Collection<String> groupAddrs;
    public final Integer mtu;
    public final Integer icmpErrMessFreq;
    public final Boolean icmpRedirectEnabled;
    public final Boolean icmpUnreachSent;
    public final Boolean ndDadEnabled;
    public final Integer ndDadAttempts;
    public final Integer ndReachTimeMillis;
    public final Integer ndNsRetransmitMillis;
    public final Inet6Address defRouter;

    /**
     * Stores the given maps and collection by reference without copying, so later changes by the
     * parser to those objects show through the public fields.
     */
    protected IPv6InterfaceInfo(
        String ifcName,
        String llAddr,
        Inet6Address lli6Addr,
        Map<java.lang.String,Inet6Address> virtLLAddrs,
        Map<String, Inet6Address[]> unicastLAddrs, 
        String description,
        Collection<String> groupAddrs,
        Integer mtu,
        Integer icmpErrMessFreq,
        Boolean icmpRedirectEnabled,
        Boolean icmpUnreachSent,
        Boolean ndDadEnabled,
        Integer ndDadAttempts,
        Integer ndReachTimeMillis,
        Integer ndNsRetransmitMillis,
        Inet6Address defRouter)
    {
      this.ifcName = ifcName;
      this.llAddr = llAddr;
      this.lli6Addr = lli6Addr;
      this.virtLLAddrs = virtLLAddrs;
      this.unicastAddrs = unicastLAddrs;
      this.description = description;
      this.groupAddrs = groupAddrs;
      this.mtu = mtu;
      this.icmpErrMessFreq = icmpErrMessFreq;
      this.icmpRedirectEnabled = icmpRedirectEnabled;
      this.icmpUnreachSent = icmpUnreachSent;
      this.ndDadEnabled = ndDadEnabled;
      this.ndDadAttempts = ndDadAttempts;
      this.ndReachTimeMillis = ndReachTimeMillis;
      this.ndNsRetransmitMillis = ndNsRetransmitMillis;
      this.defRouter = defRouter;
    }

    /**
     * Returns the shared immutable empty list for an OS outside the two branches.
     */
    public static List<IPv6InterfaceInfo> getIPv6InterfaceInfos(Properties request) throws Exception
    {
      String os = getCiscoOS(request);
      List<IPv6InterfaceInfo> infos = Collections.emptyList();
      if (IOS.equals(os)) {
        infos = CiscoIOSParser.getIPv6InterfaceInfos(request);
      } else if (NX_OS.equals(os)) {
        infos = CiscoNXOSParser.getIPv6InterfaceInfos(request);
      }
      return infos;
    }
  }

  /**
   * Skips blank and whitespace-only lines and returns the next line trimmed. At the end of input
   * it returns null, so callers loop until null.
   */
  protected static String getNextLine(BufferedReader br) throws IOException
  {
    String line = null;
    while (null != (line = br.readLine())) {
      line = line.trim();
      if(!line.isEmpty()) {
        return line;
      }
    }
    return null;
  }

  /**
   * Returns the next trimmed, non-blank line that begins with startStr; lines read before it are
   * consumed and lost. If startStr is null or empty, nothing can match, so the rest of the input
   * is consumed and null is returned.
   */
  protected static String getNextLineStartingWith(BufferedReader br, String startStr)  throws IOException
  {
    String line = null;
    while (null != (line = br.readLine())) {
      line = line.trim();
      if(!line.isEmpty()) {
        if(null != startStr && !startStr.isEmpty()) {
          if(line.startsWith(startStr)) {
            return line;
          }
        }
      }
    }    
    return null;
  }

  /**
   * Only NX_OS is served. Every other OS, IOS included, gets the shared immutable empty map.
   * queryfor is passed to the parser unchanged.
   */
  public static Map<String, Double> getSystemResources(Properties requestEnv, String queryfor) throws Exception {

    String os = getCiscoOS(requestEnv);
    Map<String, Double> sysResInfo = Collections.emptyMap();
    if (NX_OS.equals(os)) {
      sysResInfo = CiscoNXOSParser.getSystemResources(requestEnv, queryfor);
    }
    return sysResInfo;
  }

  /**
   * Only NX_OS is served. Any other OS gets the shared immutable empty list.
   */
  public static List<FlashUtilization> getSwitchFlashUtilization(Properties requestEnv) throws Exception {
    String os = getCiscoOS(requestEnv);
    List<FlashUtilization> FlashUtilization = Collections.emptyList();
    if (NX_OS.equals(os)) {
      FlashUtilization = CiscoNXOSParser.SwitchFlashUtilization(requestEnv);
    }
    return FlashUtilization;

  }

  /**
   * One flash device reading. Unlike most holders here, its fields are public and not final, so
   * any code can change them after construction.
   */
  public static class FlashUtilization{
    public String flashName;
    public Integer totalSize;
    public Integer freeSize;
    public Double usedPercentage;

    protected FlashUtilization( String flashName, Integer totalSize, Integer freeSize, Double usedPercentage)
    {
      this.flashName = flashName;
      this.totalSize = totalSize;
      this.freeSize = freeSize;
      this.usedPercentage = usedPercentage;
    }
  }

  /**
   * Only NX_OS is served and returns the parser's count directly. Any other OS gets 0, autoboxed
   * to an Integer.
   */
  public static Integer getSwitchSshSessions(Properties requestEnv) throws Exception {
    String os = getCiscoOS(requestEnv);
    int ssh = 0 ;
    if (NX_OS.equals(os)) {
      return CiscoNXOSParser.SwitchSshSessions(requestEnv);
    }
    return ssh ;

  }
}
