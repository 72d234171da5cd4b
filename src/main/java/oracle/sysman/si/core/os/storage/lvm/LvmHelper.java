/*
 * Collects LVM volume-group, logical-volume, physical-volume, extent-mapping and snapshot data by
 * running the vgs, lvs, pvs and dmsetup report commands with "|" as the column separator, then
 * turns each output row into a metric object. Each public getter asks isUsrSbinCmd whether the
 * /usr/sbin or /sbin form of the tools applies, picks the matching command and its NMR
 * counterpart, runs both through exec and walks the tokenized rows. getLVMVolumeExtendedConfig
 * does this only after its dmsetup run. The only shared state is the request environment handed to
 * every command, and nothing is cached, so every getter call repeats the path probe. A probe that
 * finds nothing, or empty command output, gives an empty list rather than an error.
 */
package oracle.sysman.si.core.os.storage.lvm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.LVMExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMPhysicalVolumeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMPhysicalVolumeExtentMappingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMVolumeExtendedConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils;
import oracle.sysman.si.core.os.storage.lvm.util.LvmUtils;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;

public class LvmHelper {

  /**
   * Environment passed unchanged to every Exec call this helper makes, including the three
   * path-probe commands.
   */
  private Properties requestEnv;

  /**
   * Prepended to a /sbin command to form its /usr/sbin form, e.g. "/usr" + "/sbin/pvs ..." gives
   * "/usr/sbin/pvs ..."; these forms are used when isUsrSbinCmd returns true.
   */
  private static final String OEL5_PREFIX = "/usr";
  /**
   * Columns come back in -o order and getLVMPhysicalVolumeConfig reads them as fields 1 to 8:
   * pv_uuid, pv_name, vg_name, dev_size, pv_size, pv_pe_count, pv_pe_alloc_count, pv_tags.
   */
  private static final String PHYSICAL_OEL6_VOL_CFG_CMD = "/sbin/pvs --separator \"|\" --noheadings -opv_uuid,pv_name,vg_name,dev_size,pv_size,pv_pe_count,pv_pe_alloc_count,pv_tags";
  /**
   * Each NMR_ constant is passed to Exec alongside the plain command of the same subject, so the
   * two must be chosen together.
   */
  private static final String NMR_PHYSICAL_OEL6_VOL_CFG_CMD = NmrCommand.getNmrPath() + " OEL6_PHYSICAL_VOL_CFG_CMD";
  private static final String PHYSICAL_OEL5_VOL_CFG_CMD = OEL5_PREFIX + PHYSICAL_OEL6_VOL_CFG_CMD;
  private static final String NMR_PHYSICAL_OEL5_VOL_CFG_CMD = NmrCommand.getNmrPath() + " OEL5_PHYSICAL_VOL_CFG_CMD";
  
  /**
   * --unit g puts a g unit on size columns, which the extent-mapping getter converts with
   * readableSizeToBytes; fields 1 to 8 are pv_uuid, vg_name, pvseg_start, pvseg_size, lv_uuid,
   * seg_start, seg_size, lv_name.
   */
  private static final String PHYSICAL_OEL6_VOL_EXT_MAP_CMD = "/sbin/pvs --separator \"|\" --unit g --noheadings -opv_uuid,vg_name,pvseg_start,pvseg_size,lv_uuid,seg_start,seg_size,lv_name";
  private static final String PHYSICAL_OEL5_VOL_EXT_MAP_CMD = OEL5_PREFIX + PHYSICAL_OEL6_VOL_EXT_MAP_CMD;
  private static final String NMR_PHYSICAL_OEL6_VOL_EXT_MAP_CMD = NmrCommand.getNmrPath() + " OEL6_PHYSICAL_VOL_EXT_MAP_CMD";
  private static final String NMR_PHYSICAL_OEL5_VOL_EXT_MAP_CMD = NmrCommand.getNmrPath() + " OEL5_PHYSICAL_VOL_EXT_MAP_CMD";
  
  private static final String LIST_OEL6_VOL_CFG_CMD = "/sbin/lvs --noheading --separator \"|\" -o lv_uuid,lv_name,vg_name,lv_size,lv_attr";
  
  /**
   * Fields 1 to 4 are vg_name, vg_free, vg_extent_count and vg_size; both statistics getters read
   * this layout.
   */
  private static final String SUMMARY_OEL6_STATS_CMD = "/sbin/vgs --separator \"|\" --noheadings -o vg_name,vg_free,vg_extent_count,vg_size";
  
  /**
   * Fields 1 to 8 are lv_uuid, origin, lv_name, vg_name, lv_time, lv_attr, snap_percent, lv_size.
   * The isUsrSbinCmd probe also runs this command and its /usr form, reading only the exit code.
   */
  private static final String LIST_OEL6_SNAPSHOT_CFG_CMD = "/sbin/lvs --noheading --separator \"|\" -o lv_uuid,origin,lv_name,vg_name,lv_time,lv_attr,snap_percent,lv_size";
  private static final String LIST_OEL5_SNAPSHOT_CFG_CMD = OEL5_PREFIX + LIST_OEL6_SNAPSHOT_CFG_CMD;
  private static final String NMR_OEL6_SNAPSHOT_CFG_CMD = NmrCommand.getNmrPath() + " OEL6_SNAPSHOT_CFG_CMD";
  private static final String NMR_OEL5_SNAPSHOT_CFG_CMD = NmrCommand.getNmrPath() + " OEL5_SNAPSHOT_CFG_CMD";

  private static final String LIST_OEL6_SNAPSHOT_STATS_CMD = "/sbin/lvs --noheading --separator \"|\" -o lv_uuid,vg_name,snap_percent,lv_size,lv_attr";

  /**
   * Same text as OEL5_PREFIX followed by SUMMARY_OEL6_STATS_CMD, written out in full, so both
   * statistics getters see identical columns on either path.
   */
  private static final String SUMMARY_OEL5_STATS_CMD = OEL5_PREFIX + "/sbin/vgs --separator \"|\" --noheadings -o vg_name,vg_free,vg_extent_count,vg_size";
  
  private static final String NMR_OEL6_VOL_GROUP_STATS_CMD = NmrCommand.getNmrPath() + " OEL6_VOL_GROUP_STATS_CMD";
  private static final String NMR_OEL5_VOL_GROUP_STATS_CMD = NmrCommand.getNmrPath() + " OEL5_VOL_GROUP_STATS_CMD";
  
  /**
   * Fields 1 to 15 are vg_name, vg_size, vg_extent_size, vg_extent_count, max_lv, max_pv,
   * lv_count, pv_count, snap_count, vg_seqno, vg_tags, vg_attr, vg_mda_count, vg_mda_free,
   * vg_mda_size.
   */
  private static final String SUMMARY_OEL6_CFG_CMD = "/sbin/vgs --separator \"|\" --noheadings -o vg_name,vg_size,vg_extent_size,vg_extent_count,max_lv,max_pv,lv_count,pv_count,snap_count,vg_seqno,vg_tags,vg_attr,vg_mda_count,vg_mda_free,vg_mda_size";
  private static final String SUMMARY_OEL5_CFG_CMD = OEL5_PREFIX + SUMMARY_OEL6_CFG_CMD;
  private static final String NMR_OEL6_VOL_GROUP_CFG_CMD = NmrCommand.getNmrPath() + " OEL6_VOL_GROUP_CFG_CMD";
  private static final String NMR_OEL5_VOL_GROUP_CFG_CMD = NmrCommand.getNmrPath() + " OEL5_VOL_GROUP_CFG_CMD";
  /**
   * Has no /usr form: getLVMVolumeExtendedConfig always runs this one; its two fields are the
   * device-mapper name and that device's read-ahead.
   */
  private static final String LIST_VOL_READAHEAD_CFG_CMD = "/sbin/dmsetup info -c --noheading --separator \"|\" -o name,read_ahead";
  private static final String NMR_VOL_READAHEAD_CFG_CMD = NmrCommand.getNmrPath() + " VOL_READAHEAD_CFG_CMD";
  /**
   * -a also lists internal volumes, so rows are flagged with LvmUtils.isVolumeInternal; fields 1
   * to 10 are lv_uuid, lv_name, lv_major, lv_minor, lv_kernel_major, lv_kernel_minor,
   * lv_kernel_read_ahead, seg_count, lv_tags, vg_name.
   */
  private static final String LIST_OEL6_VOL_EXTENDED_CFG_CMD = "/sbin/lvs --noheading --separator \"|\" -a -o lv_uuid,lv_name,lv_major,lv_minor,lv_kernel_major,lv_kernel_minor,lv_kernel_read_ahead,seg_count,lv_tags,vg_name";
  private static final String LIST_OEL5_VOL_EXTENDED_CFG_CMD = OEL5_PREFIX + LIST_OEL6_VOL_EXTENDED_CFG_CMD;
  private static final String NMR_OEL6_VOL_EXTENDED_CFG_CMD = NmrCommand.getNmrPath() + " OEL6_VOL_EXTENDED_CFG_CMD";
  private static final String NMR_OEL5_VOL_EXTENDED_CFG_CMD = NmrCommand.getNmrPath() + " OEL5_VOL_EXTENDED_CFG_CMD";
  
  private static final String WHICH_LVS_CMD = "/usr/bin/which lvs";
  private static final String USR_SBIN_LVS_CMD_TEST = "/usr/sbin/lvs";
  private static final String SBIN_LVS_CMD_TEST = "/sbin/lvs";

  public LvmHelper(Properties requestEnv) {
    this.requestEnv = requestEnv;
  }

  /**
   * Uses 3 diff strategies to see if you need "/usr/sbin" version of the lvm commands.<br>
   * Returns true if you need usr sbin cmds, false if /sbin cmds work, null if nothing worked.
   * @throws FetchletException
   */
  private Boolean isUsrSbinCmd() throws FetchletException {
    // 1. We figure out path to lvs command.
    CommandResult result = Exec.execCommandResult(requestEnv, new String[] { WHICH_LVS_CMD }, 120, false, false);
    // A nonzero exit, null stdout, or an lvs path under neither prefix, such as /usr/bin/lvs,
    // falls through to the command trials below.
    if (result.getExitCode() == 0) {
      String output = result.getStdout();
      if (output != null) {
        output = output.trim();
        if (output.startsWith("/usr/sbin")) {
          return true;
        }
        else if (output.startsWith("/sbin")) {
          return false;
        }
      }
    }
    
    // 2. Try out OEL5 specific snapshot-config NMR, if success then it OEL5 and pick right cmd.
    if (Exec.execCommandResult(requestEnv, new String[] { LIST_OEL5_SNAPSHOT_CFG_CMD }, new String[] { NMR_OEL5_SNAPSHOT_CFG_CMD }, null, 120, false, false).getExitCode() == 0) {
      return true;
    }

    // 3. Lastly try out the OEL6 snapshot-config command and see if it succeeds.
    if (Exec.execCommandResult(requestEnv, new String[] { LIST_OEL6_SNAPSHOT_CFG_CMD }, new String[] { NMR_OEL6_SNAPSHOT_CFG_CMD }, null, 120, false, false).getExitCode() == 0) {
      return false;
    }

    // 4. Everything failed!, then just return null, maybe some other error to handle later.
    return null;
  }


  /**
   * Common API to get VolumeGroup info on both OEL5/OEL6.
   */
  public List<LVMSummaryConfig> getLVMSummaryConfig() throws FetchletException {
    List<LVMSummaryConfig> list = new ArrayList<LVMSummaryConfig>();
    
    // Null means no probe step succeeded; the getter then returns an empty list without running
    // any vgs command.
    Boolean isUsrSbinCmd = isUsrSbinCmd();
    if(isUsrSbinCmd == null) return list;
    
    // Both ternaries test the same flag, which keeps the plain command and its NMR counterpart on
    // the same path.
    final String SUMMARY_CFG_CMD = isUsrSbinCmd ? SUMMARY_OEL5_CFG_CMD : SUMMARY_OEL6_CFG_CMD;
    final String NMR_SUMMARY_CFG_CMD = isUsrSbinCmd  ? NMR_OEL5_VOL_GROUP_CFG_CMD : NMR_OEL6_VOL_GROUP_CFG_CMD;
    
    // Null means the command printed only whitespace, so no volume groups are reported.
    MultiLineTokenizer tokenizer = exec(requestEnv, SUMMARY_CFG_CMD, NMR_SUMMARY_CFG_CMD);
    if (tokenizer == null)
      return list;
    
    while (tokenizer.hasNext()) {
      MultiLineTokenizer.TokenizedLine line = tokenizer.next();
      // A row with fewer than two fields has no size column and is skipped.
      if (line.getNumberOfFields() < 2)
        continue;
      // exec trims only the whole output, which clears the first row's leading blanks but not
      // those of later rows, so field 1 is trimmed per row.
      String identifier = line.getField(1).trim();
      Number sizeInBytes = StorageConversionUtils.readableSizeToBytes(line.getField(2).trim());
      // The volume-group name is both the first and second constructor argument; field 2 is
      // vg_size.
      LVMSummaryConfig summaryConfig = new LVMSummaryConfig(identifier, identifier, sizeInBytes);
      list.add(summaryConfig);
    }
    return list;
  }


  /**
   * Common API to get Summary stats on both OEL5/OEL6.
   */
  public List<LVMSummaryStatistics> getLVMSummaryStatistics() throws FetchletException {
    List<LVMSummaryStatistics> list = new ArrayList<LVMSummaryStatistics>();
    
    Boolean isUsrSbinCmd = isUsrSbinCmd();
    if(isUsrSbinCmd == null) return list;
    
    final String SUMMARY_STATS_CMD = isUsrSbinCmd ? SUMMARY_OEL5_STATS_CMD : SUMMARY_OEL6_STATS_CMD;
    final String NMR_VOL_GROUP_STATS_CMD = isUsrSbinCmd ? NMR_OEL5_VOL_GROUP_STATS_CMD : NMR_OEL6_VOL_GROUP_STATS_CMD;
    
    MultiLineTokenizer tokenizer = exec(requestEnv, SUMMARY_STATS_CMD, NMR_VOL_GROUP_STATS_CMD);
    if (tokenizer == null)
      return list;

    while (tokenizer.hasNext()) {
      MultiLineTokenizer.TokenizedLine line = tokenizer.next();
      if (line.getNumberOfFields() < 2)
        continue;
      // Field 2 here is vg_free. Its byte value goes in the third constructor slot, and the second
      // and fourth slots stay null.
      Number size = StorageConversionUtils.readableSizeToBytes(line.getField(2).trim());
      String identifier = line.getField(1).trim();
      LVMSummaryStatistics summaryStatistics = new LVMSummaryStatistics(identifier, null, size, null);
      list.add(summaryStatistics);
    }
    return list;
  }


  /**
   * Common API to get ExtendedSummary config on both OEL5/OEL6.
   */
  public List<LVMExtendedSummaryConfig> getLVMExtendedSummaryConfig() throws FetchletException {
    List<LVMExtendedSummaryConfig> list = new ArrayList<LVMExtendedSummaryConfig>();
    
    Boolean isUsrSbinCmd = isUsrSbinCmd();
    if(isUsrSbinCmd == null) return list;
    
    final String SUMMARY_CFG_CMD = isUsrSbinCmd ? SUMMARY_OEL5_CFG_CMD : SUMMARY_OEL6_CFG_CMD;
    final String NMR_VOL_GROUP_CFG_CMD = isUsrSbinCmd ? NMR_OEL5_VOL_GROUP_CFG_CMD : NMR_OEL6_VOL_GROUP_CFG_CMD;

    MultiLineTokenizer tokenizer = exec(requestEnv, SUMMARY_CFG_CMD, NMR_VOL_GROUP_CFG_CMD);
    if (tokenizer == null)
      return list;

    while (tokenizer.hasNext()) {
      MultiLineTokenizer.TokenizedLine line = tokenizer.next();
      if (line.getNumberOfFields() < 2)
        continue;
      String identifier = line.getField(1).trim();
      // Field 3 is vg_extent_size; field 2, vg_size, is not used by this getter.
      Number physicalExtentSizeInBytes = StorageConversionUtils.readableSizeToBytes(line.getField(3));
      // Long.parseLong throws an unchecked NumberFormatException on non-numeric text; nothing here
      // catches it, so one such row ends the whole call.
      Long numPhysicalExtents = Long.parseLong(line.getField(4));
      Long maxLogicalVolumes = Long.parseLong(line.getField(5));
      Long maxPhysicalVolumes = Long.parseLong(line.getField(6));
      Long numLogicalVolumes = Long.parseLong(line.getField(7));
      Long numPhysicalVolumes = Long.parseLong(line.getField(8));
      Long numSnapshots = Long.parseLong(line.getField(9));
      String mdaSeqNum = line.getField(10);
      String tags = line.getField(11);
      String attr = line.getField(12);
      // vg_attr is read by position, e.g. "wz--n-" gives isWritable 1, isResizable 1, isExported
      // 0, isPartial 0, and 'n' is handed to LvmUtils for the allocation policy.
      Number isWritable = (attr.charAt(0) == 'w') ? 1 : 0;
      Number isResizable = (attr.charAt(1) == 'z') ? 1 : 0;
      Number isExported = (attr.charAt(2) == 'x') ? 1 : 0;
      Number isPartial = (attr.charAt(3) == 'p') ? 1 : 0;
      // Position 4 of vg_attr holds the allocation-policy letter, and LvmUtils maps it to the
      // stored string.
      String allocationPolicy = LvmUtils.getAllocationPolicy(attr.charAt(4));
      Long mdaAreaCount = Long.parseLong(line.getField(13));
      // Fields 14 and 15 are vg_mda_free and vg_mda_size, both converted to bytes.
      Long mdaFreeAreaInBytes = StorageConversionUtils.readableSizeToBytes(line.getField(14));
      Long smallestMetadataAreaSizeInBytes = StorageConversionUtils.readableSizeToBytes(line.getField(15));
      LVMExtendedSummaryConfig extendedSummaryConfig = new LVMExtendedSummaryConfig(identifier, physicalExtentSizeInBytes, numPhysicalExtents, maxLogicalVolumes, maxPhysicalVolumes, numLogicalVolumes, numPhysicalVolumes, numSnapshots, mdaSeqNum, tags, isWritable, isResizable,
          isExported, isPartial, allocationPolicy, mdaAreaCount, mdaFreeAreaInBytes, smallestMetadataAreaSizeInBytes);

      list.add(extendedSummaryConfig);
    }
    return list;
  }

  /**
   * Common API to get ExtendedSummary stats on both OEL5/OEL6.
   */
  public List<LVMExtendedSummaryStatistics> getLVMExtendedSummaryStatistics() throws FetchletException {
    List<LVMExtendedSummaryStatistics> list = new ArrayList<LVMExtendedSummaryStatistics>();
    
    Boolean isUsrSbinCmd = isUsrSbinCmd();
    if(isUsrSbinCmd == null) return list;
    
    final String SUMMARY_STATS_CMD = isUsrSbinCmd ? SUMMARY_OEL5_STATS_CMD : SUMMARY_OEL6_STATS_CMD;
    final String NMR_SUMMARY_STATS_CMD = isUsrSbinCmd ? NMR_OEL5_VOL_GROUP_STATS_CMD : NMR_OEL6_VOL_GROUP_STATS_CMD;

    MultiLineTokenizer tokenizer = exec(requestEnv, SUMMARY_STATS_CMD, NMR_SUMMARY_STATS_CMD);
    LVMExtendedSummaryStatistics extendedSummaryStatistics = null;
    if (tokenizer == null)
      return list;
    
    while (tokenizer.hasNext()) {
      MultiLineTokenizer.TokenizedLine line = tokenizer.next();
      if (line.getNumberOfFields() < 2)
        continue;
      String identifier = line.getField(1).trim();
      // Field 3 is vg_extent_count; it goes through readableSizeToBytes and is reported as
      // allocatedPhysicalExtent.
      Number allocatedPhysicalExtent = StorageConversionUtils.readableSizeToBytes(line.getField(3).trim());
      Number size = StorageConversionUtils.readableSizeToBytes(line.getField(4).trim());
      Number freeSize = StorageConversionUtils.readableSizeToBytes(line.getField(2).trim());
      // Used space is size minus free, e.g. vg_size 100 and vg_free 25 give 75.0, which goes to
      // getPercentage with 100.0 as the total.
      double usedSize = (size.doubleValue() - freeSize.doubleValue());
      Number spaceUtilInPercent = StorageConversionUtils.getPercentage(usedSize, size.doubleValue());
      extendedSummaryStatistics = new LVMExtendedSummaryStatistics(identifier, allocatedPhysicalExtent, spaceUtilInPercent);
      list.add(extendedSummaryStatistics);
    }
    return list;
  }

  /**
   * Common API to get logical volume extended configuration on both OEL5/OEL6.
   */
  public List<LVMVolumeExtendedConfig> getLVMVolumeExtendedConfig() throws FetchletException {
    List<LVMVolumeExtendedConfig> list = new ArrayList<LVMVolumeExtendedConfig>();
    // Read-ahead per device-mapper device is gathered before the path probe. A null tokenizer just
    // leaves the map empty, because the loop condition tests tok first.
    MultiLineTokenizer tok = exec(requestEnv, LIST_VOL_READAHEAD_CFG_CMD, NMR_VOL_READAHEAD_CFG_CMD);
    Map<String, Long> volToReadAheadMap = new HashMap<String, Long>();
    
    while (tok != null && tok.hasNext()) {// Preparing device-mapper name to read-ahead mapping
      MultiLineTokenizer.TokenizedLine line = tok.next();
      // Only rows with exactly two fields count; when a name repeats, the first value is kept.
      if (line.getNumberOfFields() == 2) {
        String key = line.getField(1).trim();
        // A non-numeric read-ahead makes Long.parseLong throw NumberFormatException, which ends
        // the call.
        Long value = Long.parseLong(line.getField(2));
        if (!volToReadAheadMap.containsKey(key)) {
          volToReadAheadMap.put(key, value);
        }
      }
    }

    Boolean isUsrSbinCmd = isUsrSbinCmd();
    // A failed probe returns an empty list even though the read-ahead map is already built.
    if(isUsrSbinCmd == null) return list;
    final String LIST_VOL_EXTENDED_CFG_CMD = isUsrSbinCmd ? LIST_OEL5_VOL_EXTENDED_CFG_CMD : LIST_OEL6_VOL_EXTENDED_CFG_CMD;
    final String NMR_VOL_EXTENDED_CFG_CMD = isUsrSbinCmd ? NMR_OEL5_VOL_EXTENDED_CFG_CMD : NMR_OEL6_VOL_EXTENDED_CFG_CMD;
    // tok is reassigned to the lvs output; the dmsetup rows have already been moved into the map.
    tok = exec(requestEnv, LIST_VOL_EXTENDED_CFG_CMD, NMR_VOL_EXTENDED_CFG_CMD);

    if (tok == null) return list;
    while (tok.hasNext()) {
      MultiLineTokenizer.TokenizedLine line = tok.next();
      if (line.getNumberOfFields() < 2)
        continue;
      String volumeGroup = line.getField(10);
      String volumeName = line.getField(2);
      // getNumber gives null instead of throwing when one of these columns holds non-numeric or
      // empty text.
      Number major = getNumber(line.getField(3));
      Number minor = getNumber(line.getField(4));
      Number kernelMajor = getNumber(line.getField(5));
      Number kernelMinor = getNumber(line.getField(6));
      Number kernelReadAheadInBytes;
      // The literal "-1" becomes null; any other value is converted to bytes and boxed as a Long.
      kernelReadAheadInBytes = line.getField(7).equals("-1") ? null : Long.valueOf(StorageConversionUtils.readableSizeToBytes(line.getField(7)));
      Number segmentCount = getNumber(line.getField(8));
      // Device-mapper names double every hyphen in the group and volume names and join them with
      // one hyphen, e.g. group "vg-data" and volume "lv01" give "vg--data-lv01", which is the
      // dmsetup key looked up below.
      String volumeKey = StringUtils.joinStrings("-", new String[] {volumeGroup.replace("-", "--"), volumeName.replace("-", "--")});
      Number isInternal = StorageConversionUtils.convertBooleanToNumber(LvmUtils.isVolumeInternal(volumeName));
      // volToReadAheadMap.get returns null when dmsetup listed no device under the joined key, for
      // example when dmsetup printed nothing.
      LVMVolumeExtendedConfig config = new LVMVolumeExtendedConfig(volumeGroup, line.getField(1).trim(), isInternal, major, minor, volToReadAheadMap.get(volumeKey), kernelMajor, kernelMinor, kernelReadAheadInBytes, segmentCount, line.getField(9));

      list.add(config);
    }
    return list;
  }

  /**
   * Parses a decimal long, e.g. "253" gives 253. Empty or non-numeric text gives null, and so does
   * null input, since Long.parseLong throws NumberFormatException for it as well.
   */
  private Number getNumber(String data) {
    Number num = null;
    try {
      num = Long.parseLong(data);
    } catch (NumberFormatException ex) {
      num = null;
    }
    return num;
  }


  /**
   * Common API to get physical-volume config on both OEL5/OEL6.
   */
  public List<LVMPhysicalVolumeConfig> getLVMPhysicalVolumeConfig() throws FetchletException {
    List<LVMPhysicalVolumeConfig> list = new ArrayList<LVMPhysicalVolumeConfig>();
    
    Boolean isUsrSbinCmd = isUsrSbinCmd();
    if(isUsrSbinCmd == null) return list;
    
    final String PHYSICAL_VOL_CFG_CMD = isUsrSbinCmd ? PHYSICAL_OEL5_VOL_CFG_CMD : PHYSICAL_OEL6_VOL_CFG_CMD;
    final String NMR_PHYSICAL_VOL_CFG_CMD = isUsrSbinCmd ? NMR_PHYSICAL_OEL5_VOL_CFG_CMD : NMR_PHYSICAL_OEL6_VOL_CFG_CMD;
    
    MultiLineTokenizer tokenizer = exec(requestEnv, PHYSICAL_VOL_CFG_CMD, NMR_PHYSICAL_VOL_CFG_CMD);
    if (tokenizer == null) return list;

    while (tokenizer.hasNext()) {
      MultiLineTokenizer.TokenizedLine physicalVolume = tokenizer.next();
      if (physicalVolume.getNumberOfFields() < 2)
        continue;
      String id = physicalVolume.getField(1).trim();
      // pv_name and vg_name are taken untrimmed; only the UUID in field 1 is trimmed.
      String name = physicalVolume.getField(2);
      String lvmname = physicalVolume.getField(3);
      Number size = StorageConversionUtils.readableSizeToBytes(physicalVolume.getField(4));
      // Field 5 is pv_size in the -o list and is stored as physicalExtentSizeInBytes; field 4,
      // dev_size, is stored as size.
      Number physicalExtentSizeInBytes = StorageConversionUtils.readableSizeToBytes(physicalVolume.getField(5));
      Long numPhysicalExtents = Long.parseLong(physicalVolume.getField(6));
      Long numAllocPhysicalExtents = Long.parseLong(physicalVolume.getField(7));
      // Free extents are total minus allocated, e.g. 2559 - 2000 = 559.
      Number numFreePhysicalExtents =  numPhysicalExtents - numAllocPhysicalExtents;
      String tags = null;
      // Only a row with exactly eight fields sets tags; any other count leaves tags null.
      if(physicalVolume.getNumberOfFields() == 8) {
        tags = physicalVolume.getField(8);
      }
      // The volume-group name from field 3 comes first in the constructor, ahead of the UUID and
      // the device name.
      LVMPhysicalVolumeConfig pvConfig = new LVMPhysicalVolumeConfig(lvmname,id, name, size, physicalExtentSizeInBytes, numPhysicalExtents, numFreePhysicalExtents, numAllocPhysicalExtents,tags);
      
      list.add(pvConfig);
    }
    return list;
  }

  /**
   * Common API to get physical-volume-extent-mapping config on both OEL5/OEL6.
   */
  public List<LVMPhysicalVolumeExtentMappingConfig> getLVMPhysicalVolumeExtentMappingConfig() throws FetchletException {
    List<LVMPhysicalVolumeExtentMappingConfig> list = new ArrayList<LVMPhysicalVolumeExtentMappingConfig>();
    
    Boolean isUsrSbinCmd = isUsrSbinCmd();
    if(isUsrSbinCmd == null) return list;
    
    final String PHYSICAL_VOL_EXT_MAP_CMD = isUsrSbinCmd ? PHYSICAL_OEL5_VOL_EXT_MAP_CMD : PHYSICAL_OEL6_VOL_EXT_MAP_CMD;
    final String NMR_PHYSICAL_VOL_EXT_MAP_CMD = isUsrSbinCmd ? NMR_PHYSICAL_OEL5_VOL_EXT_MAP_CMD : NMR_PHYSICAL_OEL6_VOL_EXT_MAP_CMD;
    
    MultiLineTokenizer tokenizer = exec(requestEnv, PHYSICAL_VOL_EXT_MAP_CMD, NMR_PHYSICAL_VOL_EXT_MAP_CMD);
    // Starts at 0 but is reassigned for every accepted row before it is used.
    Number logicalExtentEnd = 0;
    if (tokenizer == null) return list;
    
    while (tokenizer.hasNext()) {
      MultiLineTokenizer.TokenizedLine line = tokenizer.next();
      if (line.getNumberOfFields() < 2)
        continue;
      // Only rows carrying all eight columns are mapped; any other field count skips the row.
      if (line.getNumberOfFields() != 8) continue;
      String id = line.getField(1).trim();
      String lvmName = line.getField(2).trim();
      Long physicalExtentStart = Long.parseLong(line.getField(3));
      Long physicalExtentSize = Long.parseLong(line.getField(4));
      // The physical end is start plus length in extents, e.g. pvseg_start 0 and pvseg_size 2560
      // give 2560.
      Long physicalExtentEnd = physicalExtentStart + physicalExtentSize;
      // Joins vg_name and lv_name with a single hyphen, e.g. "vg0" and "root" give "vg0-root",
      // without the hyphen doubling used for read-ahead keys.
      String logicalVolumeId = line.getField(2).trim() + "-" + line.getField(8).trim();
      Number logicalExtentStart = StorageConversionUtils.readableSizeToBytes(line.getField(6));
      Number logicalExtentSize = StorageConversionUtils.readableSizeToBytes(line.getField(7));
      // This is a reference comparison: only when the converted start is the very object
      // Integer.valueOf(0) returns does the end equal the size; otherwise both values are cast to
      // Long and added.
      if (logicalExtentStart == Integer.valueOf(0)) {
        logicalExtentEnd = logicalExtentSize;
      } else {
        logicalExtentEnd = (Long)logicalExtentStart + (Long)logicalExtentSize;
      }
      LVMPhysicalVolumeExtentMappingConfig extentMapping = new LVMPhysicalVolumeExtentMappingConfig(lvmName, id, physicalExtentStart, physicalExtentEnd, logicalVolumeId, logicalExtentStart, logicalExtentEnd);
      list.add(extentMapping);
    }
    return list;
  }

  /**
   * Common API to get snapshot configuration on both OEL5/OEL6.
   */
  public List<LVMSnapshotConfig> getLVMSnapshotConfig() throws FetchletException {
    List<LVMSnapshotConfig> list = new ArrayList<LVMSnapshotConfig>();
    
    Boolean isUsrSbinCmd = isUsrSbinCmd();
    if(isUsrSbinCmd == null) return list;
    
    final String LIST_SNAPSHOT_CFG_CMD = isUsrSbinCmd ? LIST_OEL5_SNAPSHOT_CFG_CMD : LIST_OEL6_SNAPSHOT_CFG_CMD;
    final String NMR_SNAPSHOT_CFG_CMD = isUsrSbinCmd ? NMR_OEL5_SNAPSHOT_CFG_CMD : NMR_OEL6_SNAPSHOT_CFG_CMD;
    
    MultiLineTokenizer tokenizer = exec(requestEnv, LIST_SNAPSHOT_CFG_CMD, NMR_SNAPSHOT_CFG_CMD);
    if (tokenizer == null) return list;

    while (tokenizer.hasNext()) {
      MultiLineTokenizer.TokenizedLine line = tokenizer.next();
      if (line.getNumberOfFields() < 2)
        continue;
      String volAttribute = null;
      // Only eight-field rows are examined, and only those whose lv_attr passes
      // LvmUtils.isSnapshotVolume become snapshots.
      if(line.getNumberOfFields() == 8) {
        volAttribute = line.getField(6);
        if (volAttribute != null && !volAttribute.isEmpty() && LvmUtils.isSnapshotVolume(volAttribute)) {
          double snapPercent = 0.0;
          // An empty snap_percent column leaves the percentage at 0.0, so the unique size comes
          // out 0.
          if (line.getField(7) != null && !line.getField(7).isEmpty()) {
            snapPercent = Double.parseDouble(line.getField(7));
          }
          long totalSizeInBytes = StorageConversionUtils.readableSizeToBytes(line.getField(8));
          // The unique size is that percentage of lv_size, truncated, e.g. 12.5 of 1073741824
          // bytes gives 134217728.
          long uniqueSizeInBytes = (long)(snapPercent * totalSizeInBytes / 100.0);
          // Constructor order is vg_name, trimmed lv_uuid, origin, lv_name, lv_time, then the
          // unique and total sizes.
          LVMSnapshotConfig snapshot = new LVMSnapshotConfig(line.getField(4),line.getField(1).trim(), line.getField(2), line.getField(3), line.getField(5), uniqueSizeInBytes, totalSizeInBytes);
          list.add(snapshot);
        }
      }
    }
    return list;
  }

  /**
   * common helper to tokenize results from NMR scripts.
   * Returns null when the command produced no output.
   * @throws FetchletException
   */
  private static MultiLineTokenizer exec(Properties requestEnv, String command, String nmrCommand) throws FetchletException {
    // Exec.exec is given the plain command together with its NMR counterpart; the trim makes
    // whitespace-only output count as empty.
    String output = Exec.exec(requestEnv, command, nmrCommand);
    output = output.trim();
    if (output.isEmpty()) return null;
    
    // The separator is a regular expression, so "|" is escaped; unescaped it would be an empty
    // alternation.
    return new MultiLineTokenizer(output, "\\|");
  }

}
