/*
 * Builds one PCIDeviceConfig per PCI function on a Linux host by running lspci and find over /sys,
 * then merging their text outputs. getPCIDeviceConfig runs the commands and passes the text to
 * parsePciDevs. parsePciDevs matches each 'lspci -mmnn -D' line with LSPCI_MMNN_D_PATTERN and
 * marks the device BUS or PCIE using the pci_bus folders that getPciBuses lists. It then picks a
 * sysfs path with getPciDevicePath and a frequency from the map that getDevicesFrequency builds
 * out of the verbose listing. Slot ids are bus:slot.func, or domain:bus:slot.func when uname -p
 * reports sparc, and devices whose resolved path repeats are dropped.
 */
package oracle.sysman.si.server.pojo.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.server.metrics.PCIDeviceConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

public class LinuxPciDeviceHelper
{

          static Logger logger = LoggerFactory.getLogger( LinuxPciDeviceHelper.class );

          private static final String  GET_HW_PLATFORM_CMD   = "/bin/uname -p";
          private static final String  LSPCI_PATH            = "/sbin/lspci";
          /**
           * Each lspci command is guarded by a file test, so the shell runs lspci only when the
           * file exists; otherwise the && chain stops there.
           */
          private static final String  LSPCI                 = "[ -f "+LSPCI_PATH+" ] && "+LSPCI_PATH;
          private static final String  LSPCI_MMNN_D_CMD      = "[ -f "+LSPCI_PATH+" ] && "+LSPCI_PATH+" -mmnn -D";
          /**
           * The egrep keeps only lines that start with a digit, which are the device header lines
           * beginning with the domain, and lines containing Status; getDevicesFrequency pairs
           * these two kinds of line.
           */
          private static final String  LSPCI_VV_CMD          = "[ -f "+LSPCI_PATH+" ] && "+LSPCI_PATH+" -D -nn -vv | /bin/egrep '^[0-9]|Status'";
          private static final String  FIND_CMD              = "/usr/bin/find";
          private static final String  GET_PCI_DEVICES_PATH_CMD          = FIND_CMD + " /sys/bus/pci*/devices";
          /**
           * Finds the pci_bus folder under each device directory; a device that owns one is typed
           * BUS by parsePciDevs.
           */
          private static final String  GET_PCI_BUSES_CMD          = FIND_CMD + " /sys/bus/pci/devices/*/pci_bus -name pci_bus";

          private static final String DEV_TYPE_PCIE = "PCIE";
          private static final String DEV_TYPE_BUS  = "BUS";

          /**
          * Matches one line of 'lspci -mmnn -D' output.
          */
          private static final Pattern LSPCI_MMNN_D_PATTERN = Pattern
              .compile("(([0-9a-fA-F]{4}):([0-9a-fA-F]{2}):([0-9a-fA-F]{2})\\.([0-7]))"//<Domain>:<Bus>:<Slot>.<Func>
                                                                                       + "\\s+(\"(.+)\\["
                                                                                       + ""
                                                                                       + "(.*?)\\]\")?"//<Class> [<ClassId>]
                                                                                       + "\\s(\"(.+)"
                                                                                       + "\\[(.*?)\\]"
                                                                                       + "\")?\\s+(\"(.+)"
                                                                                       + "\\[(.*?)\\]\")?"//<Vendor> [<VendorId>] & <Device> [<DeviceId>]
                                                                                       + "(\\s+-r(\\S+))?"//Revision
                                                                                       + "(\\s+-p(\\S+))?"//Programming interface
                                                                                       + "\\s+\"((.+)\\[(.*?)\\])?\""//<SubsysVendor> & <SubsysVendorName>
                                                                                       + "\\s+\"((.+)\\[(.*?)\\])?\"");//<SubsysDevice> & <SubsysDeviceName>

          /**
           * Captures the digits before MHz into group 2; for "Status: Cap+ 66MHz- UDF-" it yields
           * "66".
           */
          private static final Pattern LSPCI_STATUS_PATTERN = Pattern.compile("(Status: Cap[+|-] (\\d*)?MHz)");

          /**
           * Recognises a header line of the verbose listing by its leading domain:bus:slot.func
           * address.
           */
          private static final Pattern SLOT_ID_PATTERN = Pattern.compile("(([0-9a-fA-F]{4}):([0-9a-fA-F]{2}):([0-9a-fA-F]{2})\\.([0-7]))\\s+");

          /**
           * Group numbers into LSPCI_MMNN_D_PATTERN: 1 is the whole address and 2 to 5 are its
           * parts. Each quoted field adds an outer optional group before its name and bracketed
           * id, so the pairs are 7/8, 10/11, 13/14, 20/21 and 23/24. Revision and programming
           * interface each sit behind an optional flag group. Adding any group to the pattern
           * shifts every later index.
           */
          private static final int PCI_DEV_IDX = 1;
          private static final int DOMAIN_IDX = 2;
          private static final int BUS_IDX = 3;
          private static final int SLOT_IDX = 4;
          private static final int FUNC_IDX = 5;
          private static final int CLASS_IDX = 7;
          private static final int CLASS_ID_IDX = 8;
          private static final int VENDOR_IDX = 10;
          private static final int VENDOR_ID_IDX= 11;
          private static final int DEVICE_IDX = 13;
          private static final int DEVICE_ID_IDX = 14;
          private static final int VERSION_IDX = 16;
          private static final int PGM_IF_IDX = 18;
          private static final int SS_VEND_IDX = 20;
          private static final int SS_VEND_ID_IDX = 21;
          private static final int SS_IDX = 23;
          private static final int SS_ID_IDX = 24;
          /**
           * Indexes LSPCI_STATUS_PATTERN, not the device pattern.
           */
          private static final int FREQ_IDX = 2;

          private static boolean doDebug = false;

          /**
           * Uses '/sbin/lspci -mmnn -D' command output.
           */
          public static List<PCIDeviceConfig> getPCIDeviceConfig( final Properties requestEnv ) throws FetchletException
          {

              // All three outputs are fetched before parsing. The -mmnn listing decides which
              // devices are reported; the verbose listing and the sysfs paths only refine each
              // one. A FetchletException from these calls is not wrapped.
              String devicesInfos = Exec.exec( requestEnv, LSPCI_MMNN_D_CMD );
              String deviceDetails = Exec.exec(requestEnv, LSPCI_VV_CMD);
              String devicesPaths = Exec.exec(requestEnv, GET_PCI_DEVICES_PATH_CMD);

              try
              {
                  return parsePciDevs( devicesInfos, devicesPaths, deviceDetails, LSPCI_MMNN_D_PATTERN, requestEnv );
              }
              catch ( FetchletException e )
              {
                  // Parse failures are rethrown as alertable, with the command text in the message
                  // and the cause kept.
                  throw new FetchletException( FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to parse the output of " + LSPCI_MMNN_D_CMD, e );
              }
          }

          /**
           * Reads devicesInfos line by line and skips lines the pattern does not find. It returns
           * an empty list when devicesInfos is null. requestEnv is also used to run uname and the
           * pci_bus find.
           */
          public static List<PCIDeviceConfig> parsePciDevs( final String devicesInfos, String devicesPaths, String deviceDetails, final Pattern pat, Properties requestEnv )
              throws FetchletException
          {
              String[] pciPaths = null;

              if (devicesPaths != null) {
                  // A null path listing leaves pciPaths null, so getPciDevicePath returns null and
                  // every device falls back to its slot id.
                  pciPaths = devicesPaths.split("\\s+");
              }
              // Fixes the slot id format for the whole run; it must be known before getPciBuses,
              // which trims bus entries according to the same flag.
              boolean isSparcServer  = isSparcServer(requestEnv);

              List<String> pciBuses = getPciBuses(requestEnv, isSparcServer);
              // Keyed by the full domain:bus:slot.func address, because the verbose listing is run
              // with -D.
              Map<String,Number> freqMap = getDevicesFrequency(deviceDetails);

              // pciKeys holds the device paths already emitted; pciErrors collects the input lines
              // dropped because their path repeated.
              List<String> pciKeys = new LinkedList<>();
              List<String> pciErrors = new LinkedList<>();

              if ( null != devicesInfos )
              {

                  String domain;
                  String bus;
                  String slot;
                  String func;
                  String pciCls;
                  String cls;
                  String vendor;
                  String dev;
                  String version;
                  String intf;
                  String ssVend;
                  String ss;

                  Number freqMHz;
                  String line;

                  final List<PCIDeviceConfig> retCol = new ArrayList<PCIDeviceConfig>();
                  StringReader sr = new StringReader( devicesInfos );
                  BufferedReader br = new BufferedReader( sr );

                  try
                  {
                      while ( null != ( line = br.readLine() ) )
                      {
                          Matcher matcher = pat.matcher( line );
                          // find() rather than matches(), so text after the last quoted field does
                          // not prevent a match.
                          if ( matcher.find() )
                          {
                              domain = trimProp( matcher, DOMAIN_IDX );
                              bus = trimProp( matcher, BUS_IDX );
                              slot = trimProp( matcher, SLOT_IDX );
                              func = trimProp( matcher, FUNC_IDX);
                              pciCls = trimProp( matcher, CLASS_IDX );
                              vendor = trimProp( matcher, VENDOR_IDX );
                              dev = trimProp( matcher, DEVICE_IDX );
                              version = trimProp( matcher, VERSION_IDX );
                              intf = trimProp( matcher, PGM_IF_IDX );
                              ssVend = trimProp( matcher, SS_VEND_IDX );
                              ss = trimProp( matcher, SS_IDX );
                              // Example: for a line starting "0000:03:00.0", longSlotId is
                              // "0000:03:00.0" and, off sparc, slotId is "03:00.0".
                              String longSlotId = domain+":"+bus+":"+slot+"."+func;
                              String slotId = isSparcServer ? longSlotId : bus+":"+slot+"."+func;

                              // Pattern does not override equals, so this holds only for the
                              // LSPCI_MMNN_D_PATTERN instance itself; with any other pattern,
                              // lines match but nothing is added and the returned list is empty.
                              if ( pat.equals( LSPCI_MMNN_D_PATTERN ) )
                              {
                                  String devType;
                                  String devPath;

                                  cls = trimProp( matcher, CLASS_ID_IDX );
                                  String vendorId = trimProp( matcher, VENDOR_ID_IDX );
                                  String devId = trimProp( matcher, DEVICE_ID_IDX );
                                  String ssVendId = trimProp( matcher, SS_VEND_ID_IDX );
                                  String subsysId = trimProp( matcher, SS_ID_IDX );
                                  // Example: a bridge at "00:1c.0" that has a pci_bus folder is
                                  // listed by getPciBuses and becomes BUS; any slot not listed
                                  // becomes PCIE.
                                  devType = (pciBuses.contains(slotId)) ? DEV_TYPE_BUS : DEV_TYPE_PCIE;

                                  devPath = getPciDevicePath(pciPaths, devType, slotId, requestEnv);
                                  // The frequency is looked up with the long id, matching the -D
                                  // addresses in the verbose listing.
                                  freqMHz = getPciDeviceFreq(longSlotId, freqMap);

                                  if (devPath == null || devPath.isEmpty()) {  // If no linux device path was found, use slot id (same as doing: lspci | grep(slotid) )
                                      devPath = slotId;
                                  }
                                  // The path is the uniqueness key. A later line that resolves to
                                  // an existing path, or to the same slot id when no path was
                                  // found, is not emitted.
                                  if (pciKeys.contains(devPath)) {
                                      pciErrors.add(line);
                                  }
                                  else {
                                      pciKeys.add(devPath);
                                      retCol.add( new PCIDeviceConfig( devPath, null, slotId, devType, pciCls, version,
                                              freqMHz, dev, devId, subsysId, ssVendId, vendorId) );
                                  }
                              }

                          }

                      }
                  }
                  catch ( IOException e )
                  {
                      // An IOException while reading the in-memory text is reported the same way
                      // as a parse failure.
                      throw new FetchletException( FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to parse the output of "
                          + LSPCI_MMNN_D_CMD, e );

                  }
                  // Dropped duplicate lines are logged only when doDebug is set.
                  if (doDebug && !pciErrors.isEmpty()) {
                      logger.error("#### PCIDeviceConfig: dump key errors - begin ####");
                      for (String pciError: pciErrors) {
                          logger.error("PCIDeviceConfig: key issue for device path:["+pciError+"]");
                      }
                      logger.error("#### PCIDeviceConfig: dump key errors - end ####");
                  }
                  return retCol;
              }
              // A null devicesInfos yields the immutable empty list, unlike the ArrayList returned
              // otherwise.
              return Collections.emptyList();
          }

          /**
           * Returns the first entry of pciPaths that ends with slotId, or null when none does or
           * no paths were given. Example: off sparc, slotId "03:00.0" selects
           * "/sys/bus/pci/devices/0000:03:00.0". devType and requestEnv are not read.
           */
          public static String getPciDevicePath(String[] pciPaths, String devType, String slotId, Properties requestEnv) {

              String devPath;
              if (pciPaths == null || pciPaths.length == 0) {
                  return null;
              }
              List<String> pathList = new LinkedList<String>();
              for (String pciPath: pciPaths) {
                  // When several paths end with the same id, find's output order decides which one
                  // wins.
                  if (pciPath.endsWith(slotId)) {
                      pathList.add(pciPath);
                  }
              }

              // It should be the first path that ends with the slot id (valid for sparc and non sparc systems)
              // On non sparc, most of the time the path that ends with the slot id is the only path for the device
              if (!pathList.isEmpty()) {
                  devPath = pathList.get(0);
              }
              else {
                  devPath = null;
              }

              return devPath;
          }

          /**
           * Returns the frequency stored under the full address, or under the fallback key; it
           * returns null when neither lookup hits, and that null is passed to PCIDeviceConfig as
           * is.
           */
          public static Number getPciDeviceFreq(String slotId, Map<String,Number> freqMap) throws FetchletException, IOException {

              Number freq;

              freq = freqMap.get(slotId);
              if (freq == null) {
                  String pciSlot = slotId.substring(slotId.indexOf(":"));
                  freq = freqMap.get(pciSlot);
              }
              return freq;
          }

          /**
           * Returns one entry per pci_bus folder, cut to the slot id form named by isSparcServer.
           * A failing find is only logged and yields an empty list, which makes every device PCIE.
           */
          public static List<String> getPciBuses(Properties requestEnv, boolean isSparcServer) throws FetchletException {

              List<String> pciBuses = new LinkedList<>();
              String result = null;

              try {
                  result = Exec.exec(requestEnv, GET_PCI_BUSES_CMD);
              }
              catch (FetchletException e) {
                  logger.info("#### PCIDeviceConfig: No pci_bus folders exist "+ e);
              }
              if (result == null || result.isEmpty()) {
                  return pciBuses;
              }

              String[] busPaths = null;

              busPaths = result.split("\\s+");
              for (String busPath: busPaths) {
                  String pciBus;
                  String[] pathItems = busPath.split("/");
                  // The second-to-last path component is the device directory that holds the
                  // pci_bus folder, e.g. "0000:00:1c.0".
                  pciBus = pathItems[pathItems.length-2];
                  // For Sparc systems the pci_bus folder is of the form: /sys/bus/pci/devices/0000:<bus>:<slot>.<func>/pci_bus 
                  // where bus is the real pci bus of the slot id.
                  if (isSparcServer) {
                     pciBus = pciBus.substring(0,pciBus.indexOf(':')) ;
                  }
                  else {
                     // Drops everything up to the first colon: "0000:00:1c.0" becomes "00:1c.0",
                     // the short slot id form.
                     pciBus = pciBus.substring(pciBus.indexOf(':')+1) ;
                  }
                  pciBuses.add(pciBus);
              }
              return pciBuses;
          }



          /**
           * Pairs each header line of the verbose listing with a following Status line and maps
           * the header's address to the MHz value. Example: "0000:00:1c.0 PCI bridge ..." followed
           * by "Status: Cap+ 66MHz- ..." gives 0000:00:1c.0 → 66. Null or empty input gives an
           * empty map.
           */
          private static Map<String,Number> getDevicesFrequency(String deviceDetails) {

              Map<String,Number> freqMap = new HashMap<String,Number>();

              // ===================================================================================================
              // Create a map from Slot Id to its frequency: this map is used latter by the parsePciDevs method
              // ===================================================================================================
              if (deviceDetails == null || deviceDetails.isEmpty()) {
                  return freqMap;
              }
              Number freq = null;
              String slotID;

              String line;
              StringReader sr = new StringReader( deviceDetails);
              BufferedReader br = new BufferedReader( sr );
              slotID = null;
              try
              {
                  while ( null != ( line = br.readLine() ) )
                  {

                      Matcher slotIdMatcher = SLOT_ID_PATTERN.matcher(line);
                      // A header line is taken only when no slot is pending; handling a Status
                      // line clears the pending slot.
                      if ( slotID == null && slotIdMatcher.find() )
                      {

                          // this is to deal with multiple functions in one slot where only one entry has an associated <frequency>MHz string.
                          // if multiple functions exist then each entry has a slotid:<bus>:<slot>.<func> and a version string with a Cap frequency
                          // if only one function exist then two entries exist: one with the slotid:<bus>:<slot>.<func> and a second with the Cap frequency. It is assumed here that the order of these 2 entries is such that the first entry is with the slotid and the second one is with the version and Cap frequency.
                          String[] entry = line.split("\\s");
                          // The first whitespace-separated token is the full domain:bus:slot.func
                          // address.
                          slotID = entry[0];
                          continue;
                      }
                      Matcher freqMatcher = LSPCI_STATUS_PATTERN.matcher(line);
                      if ( freqMatcher.find() )
                      {
                          try
                          {
                              // A value that fails to parse is skipped, but the pending slot is
                              // still cleared below so that the next header line can be read.
                              freq = ParserUtils.parseInt( trimProp( freqMatcher, FREQ_IDX ) );

                              freqMap.put(slotID, freq);

                          }
                          catch ( FetchletException e )
                          {
                              // can't append to PCIDeviceConfig : continue with next entry
                          }
                          slotID = null;
                          continue;
                      }
                  }
              }
              catch ( IOException e )
              {
              }
              // Whatever was collected before a read error is returned.
              return freqMap;
          }

          /**
           * Returns the trimmed text of group idx, or null when that optional group took no part
           * in the match.
           */
          public static String trimProp( final Matcher matcher, final int idx )
          {
              String result = matcher.group( idx );
              if ( null != result )
              {
                  if ( matcher.groupCount() < idx )
                  {
                      return null;
                  }
                  result = matcher.group( idx ).trim();
              }
              return result;
          }

          /**
           * True only when uname -p prints text starting with "sparc" in any letter case; empty
           * output or a failing command counts as not sparc.
           */
          private static boolean isSparcServer( Properties requestEnv )
          {
              try
              {
                  String result = Exec.exec( requestEnv, GET_HW_PLATFORM_CMD );
                  if ( result != null && !result.isEmpty() )
                  {
                      if ( result.toLowerCase().startsWith( "sparc" ) )
                      {
                          return true;
                      }

                  }
              }
              catch ( FetchletException e )
              {
                 // platform unknown: treat as non sparc
              }
              return false;
          }
}
