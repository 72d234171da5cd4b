package oracle.sysman.si.core.os.storage.zpool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.storage.common.utils.HostStorageUtils;
import oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;

/**
 * Accepts the properties set from Storage Insight Adapter and executes local/remote commands
 *
 * This class has functions to build the domain models of OS Filesystems using ZPools
 */

public class ZPoolHelper
{
    /**
     * Environment properties from SIA
     */
    private Properties requestEnv;

    /**
     * ZFS hyphen operator
     */
    private static final String HYPHEN = "-";

    /**
     * zpool list command
     */
    private static final String LIST_ZPOOL_CMD =
            "/usr/sbin/zpool list -H -o name,altroot,autoreplace,bootfs,cachefile,delegation,failmode,size,"
                    + "listsnapshots,version,cap,dedupratio | tr '\\t' ',';";

    /**
     * zfs list command to list volume(s)
     */
    private static final String LIST_ZVOL_CMD =
            "/usr/sbin/zfs list -H -t vol -o name,volsize,shareiscsi,creation,volblocksize,reservation,checksum,"
                    + "compression,copies,primarycache,refreservation,secondarycache,snapdir,version,logbias,"
                    + "org.opensolaris.libbe:uuid,compressratio | tr '\\t' ',';";

    /**
     * zfs list command to list snapshots
     */
    private static final String LIST_SNAPSHOT_CMD =
            "/usr/sbin/zfs list -H -t snapshot -o name,creation,used,refer | tr '\\t' ',';";

    /**
     * zfs list command to list snapshots
     */
    private static final String LIST_SNAPSHOT_STATS_CMD =
            "/usr/sbin/zfs list -H -t snapshot -o name,used,refer | tr '\\t' ',';";

    /**
     * zpool list command to list status regarding existing pools
     */
    private static final String LIST_ZPOOL_STATS_CMD = "/usr/sbin/zpool iostat -v %s";

    /**
     * zpool list command to list properties and status regarding existing pools
     */
    private static final String LIST_ZPOOL_STATUS_CMD = "/usr/sbin/zpool status %s | tr '\\t' ' ';";

    /**
     * zpool list command to list properties and status regarding existing pools
     */
    private static final String LIST_ZPOOL_CONF_CMD = "/usr/sbin/zdb -C %s";
    /**
     * Nmr zpool list command to list properties and status regarding existing pools
     */
    private static final String NMR_ZPOOL_CONF_CMD = NmrCommand.getNmrPath()
            + " SOLARIS_ZDB";

    /**
     * zfs list command to list properties and statistics regarding zfs perf
     */
    private static final String LIST_ZFS_PERF_CMD =
            "/usr/sbin/zfs list -H -t filesystem -o name,used,available,quota,reserv | tr '\\t' ',';";

    /**
     * zfs list command to list properties and statistics regarding zvol perf
     */
    private static final String LIST_ZVOL_PERF_CMD = "/usr/sbin/zfs list -H -t vol -o name,"
            + "available,referenced,usedbysnapshots,used  | tr '\\t' ',';";
    /**
     * Snapshot path separator
     */
    private static final String SNAPSHOT_SEPARATOR = "@";

    /**
     * ZFS pool path separator
     */
    private static final String POOL_SEPARATOR = "/";

    /**
     * Quote Separator
     */
    private static final char QUOTE_SEPARATOR = '\'';

    private static final String PROGRESS = "progress";

    private static final String  ONLINE = "ONLINE";
    /**
     * Constructor
     *
     * @param requestEnv
     */
    public ZPoolHelper(Properties requestEnv)
    {
        this.requestEnv = requestEnv;
    }

    /**
     * Discover the existing zpools on a ZFS server using "zpool list" command and updates the All ZPools list.
     * 
     * @return List<ZPoolSummaryConfig>
     * @throws FetchletException
     */
    public List<ZPoolSummaryConfig> getSummaryConfig() throws FetchletException
    {
        /* Initializing Final ZPool summary config list */
        List<ZPoolSummaryConfig> zpoolList = new ArrayList<ZPoolSummaryConfig>();

        /* Get the existing list of Zpools */
        String output = Exec.exec(this.requestEnv, LIST_ZPOOL_CMD);

        /* Replace <CR> (carriage returns) in output */
        output = output.replaceAll("[\r]", "");

        /* Parse the string using the comma delimiter. */
        MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, ",");

        /* Iterate over each zpool entry and add it to the list */
        while (tokenizer.hasNext())
        {
            MultiLineTokenizer.TokenizedLine zpool = tokenizer.next();

            /* Get values of Storage Pool Configuration */
            String zpoolName = zpool.getField(1);

            // A size of "-" leaves sizeInBytes null instead of passing the hyphen to the
            // converter.
            Long sizeInBytes = null;
            // Field 8 is "size", the eighth column of LIST_ZPOOL_CMD. Field numbers start at 1 and
            // follow the -o column order.
            String size = zpool.getField(8);
            if (!HYPHEN.equals(size))
            {
                sizeInBytes = StorageConversionUtils.readableSizeToBytes(size);
            }

            /* Build ZPoolSummaryConfig metric */
            ZPoolSummaryConfig summaryConfig =
                    new ZPoolSummaryConfig(zpoolName, sizeInBytes);
            
            zpoolList.add(summaryConfig);
        }
        return zpoolList;
    }
    
    /**
     * Discover the existing zpools on a ZFS server using "zpool iostat" command and updates the All ZPools Summary
     * Statistics list.
     * 
     * @return List<ZPoolSummaryStatistics>
     * @throws FetchletException
     */
    public List<ZPoolSummaryStatistics> getSummaryStatistics() throws FetchletException
    {
        /* Initializing Final ZPool summary Statistics list */
        List<ZPoolSummaryStatistics> summaryStatsList = new ArrayList<ZPoolSummaryStatistics>();

        String statsCmd = "";
        String statusCmd = "";
        
        List<String> zpools = getZPools();
        
        /* Repeat analysis for each zpool. */
        for (String zpoolName : zpools)
        {
            statusCmd = String.format(LIST_ZPOOL_STATUS_CMD, zpoolName);
            String statusOutput = Exec.exec(this.requestEnv, statusCmd);
            statusOutput = statusOutput.replaceAll("[\r]", "");
            
            /* Parse the string using the ": " delimiter. */
            MultiLineTokenizer statusTokenizer = new MultiLineTokenizer(statusOutput, ": ");
            String status = null;

            /* Iterate */
            while (statusTokenizer.hasNext())
            {
                MultiLineTokenizer.TokenizedLine line = statusTokenizer.next();
                // Only the value after "state: " is kept. If no such line appears, status stays
                // null and the pool is reported with null free space.
                if (line.getField(1) != null && line.getField(1).trim().equals("state"))
                    status = line.getField(2);
            }
            
            // Free space is read only for ONLINE pools. Any other state records the pool with its
            // status and no size.
            if(ONLINE.equals(status))
            {
                statsCmd = String.format(LIST_ZPOOL_STATS_CMD, zpoolName);
                String output = Exec.exec(this.requestEnv, statsCmd);
                /* Replace <CR> (carriage returns) in output */
                output = output.replaceAll("[\r]", "");
                
                /* Parse the string. */
                MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, "\\s+");
                // This keeps only the pool's own row, which is line 3 of "zpool iostat -v", after
                // two header lines and a separator. Field 3 is then the free column and field 2
                // the alloc column.
                tokenizer = tokenizer.getSubTokenizer(3, 4);
        
                if (tokenizer.hasNext())
                {
                    /* Move to Second entry of the list */
                    MultiLineTokenizer.TokenizedLine line = tokenizer.next();
        
                    /* Get Free Space info */
                    long free = StorageConversionUtils.readableSizeToBytes(line.getField(3));
        
                    /* Build ZPoolSummaryStatistics metric */
                    ZPoolSummaryStatistics summaryStats =
                                new ZPoolSummaryStatistics(zpoolName, status, free, null);
        
                    summaryStatsList.add(summaryStats);
                }
            }
            else
            {
                ZPoolSummaryStatistics summaryStats =
                        new ZPoolSummaryStatistics(zpoolName, status, null, null);
                summaryStatsList.add(summaryStats);
            }
            
        }
        return summaryStatsList;
    }

    
    /**
     * Discover the list of zpools and returns a list of ZPoolExtendedSummaryConfig
     * 
     * @return List<ZPoolExtendedSummaryConfig>
     * @throws FetchletException
     */
    public List<ZPoolExtendedSummaryConfig> getExtendedSummaryConfig() throws FetchletException
    {
        /* Initializing Final ZPool extended summary config list */
        List<ZPoolExtendedSummaryConfig> extendedSummaryList = new ArrayList<ZPoolExtendedSummaryConfig>();
        
        /* Get the existing list of Zpools */
        String output = Exec.exec(this.requestEnv, LIST_ZPOOL_CMD);
        
        /* Replace <CR> (carriage returns) in output */
        output = output.replaceAll("[\r]", "");
        
        /* Parse the string using the comma delimiter. */
        MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, ",");
        
        /* Iterate over each zpool entry and add it to the list */
        while (tokenizer.hasNext())
        {    
            MultiLineTokenizer.TokenizedLine zpool = tokenizer.next();
                    
            /* Initialising the local variables */
            String zpoolName = zpool.getField(1);
            Boolean autoReplace = null;
            Boolean delegation = null;
            Boolean listSnapshots = null;
            
            /* Get values of Storage Pool Configuration */
            autoReplace =
                !HYPHEN.equals(zpool.getField(3)) ? Boolean.valueOf(StorageConversionUtils
                    .stringToBoolean(zpool.getField(3))) : null;
            delegation =
                !HYPHEN.equals(zpool.getField(6)) ? Boolean.valueOf(StorageConversionUtils
                    .stringToBoolean(zpool.getField(6))) : null;
            listSnapshots =
                !HYPHEN.equals(zpool.getField(9)) ? Boolean.valueOf(StorageConversionUtils
                    .stringToBoolean(zpool.getField(9))) : null;
            // panic maps to 2, continue to 1 and anything else, "wait" included, to 0. A null
            // field would throw here.
            int failMode = getFailMode(zpool.getField(7));
                    
            /* Build ZPoolExtendedSummaryConfig metric */
            ZPoolExtendedSummaryConfig extendedSummaryConfig =
                new ZPoolExtendedSummaryConfig(
                       zpoolName,
                       zpool.getField(2),
                       null != autoReplace ? Integer.valueOf(autoReplace.booleanValue() ? 1 : 0) : null,
                       zpool.getField(4),
                       zpool.getField(5),
                       null,
                       null != delegation ? Integer.valueOf(delegation.booleanValue() ? 1 : 0) : null,
                       failMode,
                       null != listSnapshots ? Integer.valueOf(listSnapshots.booleanValue() ? 1 : 0) : null,
                       zpool.getField(10),
                       null );
                
            extendedSummaryList.add(extendedSummaryConfig);
        }
        return extendedSummaryList; 
    }
    
    
    /**
     * Discovery of the zpools and updates the All ZPools Extended Summary Statistics list.
     * 
     * @return List<ZPoolExtendedSummaryStatistics>
     * @throws FetchletException
     */
    public List<ZPoolExtendedSummaryStatistics> getExtendedSummaryStatistics() throws FetchletException
    {
        /* Initializing Final ZPool extended summary Statistics list */
        List<ZPoolExtendedSummaryStatistics> extendedSummaryStatsList = new ArrayList<ZPoolExtendedSummaryStatistics>();
        
        List<String> zpools = getZPools();
        
        /* Repeat analysis for each zpool. */
        for (String zpoolName : zpools)
        {
            // This runs zpool status a second time. Non-online pools are left out of the extended
            // statistics completely.
            String poolState = getZpoolState(zpoolName);
            if(!ONLINE.equals(poolState))
                continue;
            
            /* Get the status */
            String statusCmd = String.format(LIST_ZPOOL_STATUS_CMD, zpoolName);
            String statusOutput = Exec.exec(this.requestEnv, statusCmd);
            statusOutput = statusOutput.replaceAll("[\r]", "");
            
            /* Parse the string using the ": " delimiter. */
            MultiLineTokenizer statusTokenizer = new MultiLineTokenizer(statusOutput, ": ");
            String scrubStatus = null;
            Number dedupRatio = null;
            /* Iterate */
            while (statusTokenizer.hasNext())
            {
                MultiLineTokenizer.TokenizedLine line = statusTokenizer.next();
                if (line.getField(1) != null && line.getField(1).trim().equals("scrub"))
                {
                    scrubStatus = line.getField(2);
                    // Any scrub line that mentions "progress" is reduced to the single word so the
                    // metric value stays stable. Other scrub text is kept as is.
                    if(scrubStatus.contains(PROGRESS))
                    {
                        scrubStatus = PROGRESS;
                    }
                }
            }
            
            // The full pool list is fetched again and scanned for this pool's row to read cap
            // (field 11) and dedupratio (field 12).
            String zpoolConfigCmd =
                Exec.exec(this.requestEnv, LIST_ZPOOL_CMD);
            zpoolConfigCmd = zpoolConfigCmd.replaceAll("[\r]", "");
            
            /* Parse the string using the comma delimiter. */
            MultiLineTokenizer configTokenizer = new MultiLineTokenizer(zpoolConfigCmd, ",");
            Number spaceUtil = null;
            /* Find the entry of the current zpool */
            while (configTokenizer.hasNext())
            {    
                MultiLineTokenizer.TokenizedLine zpool = configTokenizer.next();
                String name = zpool.getField(1);
                if(zpoolName.equals(name))
                {
                    /* Get value of Percent Space Utilization */
                    spaceUtil = getSpaceUtilInNumber(zpool.getField(11));
                    dedupRatio = getRatioInNum(zpool.getField(12));
                    break;
                }        
            }
            
            /* Get Statistics */
            String statsCmd = String.format(LIST_ZPOOL_STATS_CMD, zpoolName);
            String output = Exec.exec(this.requestEnv, statsCmd);
            /* Replace <CR> (carriage returns) in output */
            output = output.replaceAll("[\r]", "");
            
            /* Parse the string. */
            MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, "\\s+");
            tokenizer = tokenizer.getSubTokenizer(3, 4);
    
            if (tokenizer.hasNext())
            {
                /* Move to Second entry of the list */
                MultiLineTokenizer.TokenizedLine line = tokenizer.next();
    
                /* Initialising the local variables */
                int readReqsPerSec = 0;
                int writeReqsPerSec = 0;
                long readBytesPerSec = 0;
                long writeBytesPerSec = 0;
                
                /* Get Alloc Space info */
                long alloc = StorageConversionUtils.readableSizeToBytes(line.getField(2));
    
                /* Get value of Read Ops per second */
                if (!StringUtils.isEmpty(line.getField(4)))
                {
                    // A suffixed count such as "1.2K", which iostat prints for large rates, is
                    // expanded in the same way as a size.
                    readReqsPerSec = Long.valueOf(StorageConversionUtils.readableSizeToBytes(line.getField(4))).intValue();
                }
    
                /* Get value of Write Ops per second */
                if (!StringUtils.isEmpty(line.getField(5)))
                {
                    writeReqsPerSec = Long.valueOf(StorageConversionUtils.readableSizeToBytes(line.getField(5))).intValue();
                }
    
                /* Get value of Read Band Width */
                if (!StringUtils.isEmpty(line.getField(6)))
                {
                    readBytesPerSec = StorageConversionUtils.readableSizeToBytes(line.getField(6));
                }
    
                /* Get value of Write Band Width */
                if (!StringUtils.isEmpty(line.getField(7)))
                {
                    writeBytesPerSec = StorageConversionUtils.readableSizeToBytes(line.getField(7));
                }
    
                /* Build ZPoolExtendedSummaryStatistics metric and add it to the list */
                ZPoolExtendedSummaryStatistics extendedSummaryStats =
                    new ZPoolExtendedSummaryStatistics(
                            zpoolName,
                            scrubStatus,
                            alloc,
                            null,
                            spaceUtil,
                            readReqsPerSec,
                            writeReqsPerSec,
                            readBytesPerSec,
                            writeBytesPerSec,
                            dedupRatio,
                            null);
                extendedSummaryStatsList.add(extendedSummaryStats);
            }
        }
        return extendedSummaryStatsList;
    }
    
    /**
     * Discover the existing ZFS snapshots using "zfs list" command and updates the All Snapshots list.
     * 
     * @return List<ZPoolSnapshotConfig>
     * @throws FetchletException
     */
    public List<ZPoolSnapshotConfig> getSnapshotConfig() throws FetchletException
    {
        /* Initializing Final ZPool snapshot list */
        List<ZPoolSnapshotConfig> snapshotList = new ArrayList<ZPoolSnapshotConfig>();

        /* Get the existing list of snapshots */
        String output = Exec.exec(this.requestEnv, LIST_SNAPSHOT_CMD);

        /* Replace <CR> (carriage returns) in output */
        output = output.replaceAll("[\r]", "");

        /* Parse the string using the comma delimiter. */
        MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, ",");

        /* Repeat analysis for each zfs. */
        while (tokenizer.hasNext())
        {
            MultiLineTokenizer.TokenizedLine zfsSnapshot = tokenizer.next();

            String snapshotIdentifier = zfsSnapshot.getField(1);
            // An empty line yields an empty name and is skipped before the index arithmetic below.
            if(snapshotIdentifier.isEmpty())
            {
                continue;
            }
            /* Separate poolName from snapshotIdentifier */
            int snapshotSeparatorIndex = snapshotIdentifier.indexOf(SNAPSHOT_SEPARATOR);
            int poolSeparatorIndex = snapshotIdentifier.indexOf(POOL_SEPARATOR);
            // For "tank/fs@snap" the pool is "tank", found by cutting at the "/". For "tank@snap"
            // there is no "/", so the cut is at the "@" and the pool is again "tank".
            int separatorIndex = (poolSeparatorIndex != -1) ? poolSeparatorIndex : snapshotSeparatorIndex;

            /* Extract Pool Name */
            String poolNameFromSnapshot = snapshotIdentifier.substring(0, separatorIndex);

            /* Extract Dataset Identifier (zvol or zfs) and Snapshot Friendly Name */
            String snapshotSourceIdentifier = snapshotIdentifier.substring(0, snapshotSeparatorIndex);
            // In "tank/fs@daily", the source dataset is "tank/fs" and the friendly name is
            // "daily".
            String snapshotUserFriendlyName = snapshotIdentifier.substring(snapshotSeparatorIndex + 1);

            // Field 3 is "used", the space unique to the snapshot, and field 4 is "refer", the
            // total space it references.
            long uniqueSizeInBytes = StorageConversionUtils.readableSizeToBytes(zfsSnapshot.getField(3));
            long totalSizeInBytes = StorageConversionUtils.readableSizeToBytes(zfsSnapshot.getField(4));

            String snapshotID = HostStorageUtils.getEntityName(snapshotIdentifier);
            String snapshotSourceId = HostStorageUtils.getEntityName(snapshotSourceIdentifier);

            /* Build ZPoolSnapshotConfig metric */
            ZPoolSnapshotConfig snapshotConfig =
                    new ZPoolSnapshotConfig(
                            poolNameFromSnapshot,
                            snapshotID,
                            snapshotSourceId,
                            snapshotUserFriendlyName,
                            zfsSnapshot.getField(2),
                            uniqueSizeInBytes,
                            totalSizeInBytes);
            snapshotList.add(snapshotConfig);
        }
        return snapshotList;
    }
    
    
    /**
     * Parses the configuration of the zpools using zdb command and returns the list of ZPoolVDevConfig
     * 
     * @return List<ZPoolVDevConfig>
     * @throws FetchletException
     */
    public List<ZPoolVDevConfig> getVDevConfig() throws FetchletException
    {
        /* Initializing Final VDev list */
        List<ZPoolVDevConfig> vdevList = new ArrayList<ZPoolVDevConfig>();
        
        /* Get the existing list of Zpools */
        List<String> zpools = getZPools();
        
        /* Repeat analysis for each zpool. */
        for (String zpoolName : zpools)
        {
            String poolState = getZpoolState(zpoolName);
            if(!ONLINE.equals(poolState))
                continue;
            
            String cmd = String.format(LIST_ZPOOL_CONF_CMD, zpoolName);
            /* Execute ZDB command and capture messages */
            String output = Exec.exec(this.requestEnv, cmd, NMR_ZPOOL_CONF_CMD + " " + zpoolName);
            
            /* Replace <CR> (carriage returns) in output */
            output = output.replaceAll("[\r]", "");
            
            /* Split the output into lines. */
            List<String> lines = Arrays.asList(output.split("\n"));
            
            /* Get the pattern */
            Pattern p = Pattern.compile("^(\\s+)(\\w+)(\\[\\d+\\])?:\\s?(\\S*)$");
            
            List<String[]> vdevStatusList = getVdevIdentifierAndStatus(requestEnv, zpoolName);
            int vdevIndex = 0;
            
            String path = null;
            String type = null;
            for( String line : lines)
            {
                Matcher m = p.matcher(line);
                if(m.matches())
                {
                    String key = m.group(2);

                    switch (key)
                    {
                    case "type":
                        type = m.group(4);
                        type = StringUtils.getEnclosedValue(type, QUOTE_SEPARATOR, QUOTE_SEPARATOR);
                        // The root node describes the pool itself, not a vdev. Clearing path and
                        // type here keeps its "children" line from emitting an entry. The continue
                        // moves on to the next line of the loop.
                        if(type.equals("root"))
                        { 
                            /* Set not required for root nodes */
                            path = null; type = null;
                            continue;
                        }
                        break;
                    case "children":
                        // A "children" key closes the node read so far. Only a node that set a
                        // path or a non-root type produces a ZPoolVDevConfig.
                        if(path != null || type != null)
                        {
                           // vdevIndex advances once per emitted vdev, in zdb order. This relies
                           // on zdb listing vdevs in the same order as the rows of zpool status. A
                           // mismatch gives the wrong identifier, and running past the end throws
                           // IndexOutOfBoundsException.
                           String identifier = vdevStatusList.get(vdevIndex)[0];
                           String subType = vdevStatusList.get(vdevIndex)[2];
                           vdevList.add(new ZPoolVDevConfig(zpoolName, identifier, type, subType));
                           /* Reset the values */
                           path = null; type = null;
                           vdevIndex ++;
                        }
                        break;
                    case "path":
                        path = m.group(4);
                        path = StringUtils.getEnclosedValue(path, QUOTE_SEPARATOR, QUOTE_SEPARATOR);
                        break;
                    default:
                        break;
                    }
                }
            }
            // The last leaf node has no following "children" line, so it is emitted here after the
            // loop ends.
            if(path != null || type != null)
            {
                String identifier = vdevStatusList.get(vdevIndex)[0];
                String subType = vdevStatusList.get(vdevIndex)[2];
                vdevList.add(new ZPoolVDevConfig(zpoolName, identifier, type, subType));
            }
        }
        
        return vdevList;
    }
    
    /**
     * Discover the list of vdev devices and updates the All VDev Statistics list based on iostat.
     * 
     * @return List<ZPoolVDevStatistics>
     * @throws FetchletException
     */
    public List<ZPoolVDevStatistics> getVDevStatistics() throws FetchletException
    {
        /* Initializing Final VDev Statistics list */
        List<ZPoolVDevStatistics> vdevList = new ArrayList<ZPoolVDevStatistics>();
        
        /* Get the existing list of Zpools */
        List<String> zpools = getZPools();
        /* Repeat analysis for each zpool. */
        for (String zpoolName : zpools)
        {
            String poolState = getZpoolState(zpoolName);
            if(!ONLINE.equals(poolState))
                continue;
            
            String cmd = String.format(LIST_ZPOOL_STATS_CMD, zpoolName);
            String output = Exec.exec(this.requestEnv, cmd);
            /* Replace <CR> (carriage returns) in output */
            output = output.replaceAll("[\r]", "");
            
            /* Parse the string. */
            MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, "\n");
            // This skips the three iostat header lines and the trailing separator and blank lines,
            // leaving the pool, vdev and device rows.
            tokenizer = tokenizer.getSubTokenizer(3, (tokenizer.getCount() - 2));
            
            List<String[]> vdevStatusList = getVdevIdentifierAndStatus(this.requestEnv, zpoolName);
            int vdevListIndex = 0;
            
            while (tokenizer.hasNext())
            {
                MultiLineTokenizer.TokenizedLine tokenLine = tokenizer.next();
                String vdevLine = tokenLine.getField(1);
                /* Replace blank spaces in the string */
                vdevLine = vdevLine.replaceAll(" +", " ");
                
                /* pool=0, space=1, name=2, space=3, cap=4, space=5, operations=6, space=7, bandwidth=8  */
                StringTokenizer st = new StringTokenizer(vdevLine, " ") ;
                while(st.hasMoreTokens()) 
                {
                    String value = st.nextToken().trim();
                    // The pool, "log" and "cache" rows carry no per-device identity, so the loop
                    // stops reading tokens for that line.
                    if (value.equalsIgnoreCase(zpoolName) || value.equalsIgnoreCase("log") || value.equalsIgnoreCase("cache"))
                    {
                        break;
                    }
                    else
                    {
                        // The identifier comes from the shared status list by position, not from
                        // the iostat row. Both outputs must list devices in the same order.
                        String identifier = vdevStatusList.get(vdevListIndex)[0];
                        // These two calls skip the alloc and free columns, so the following tokens
                        // are read ops, write ops, read bandwidth and write bandwidth.
                        st.nextToken(); st.nextToken(); 
                        /* Build VDev Statistics metric */
                        long readOp = StorageConversionUtils.readableSizeToBytes(st.nextToken());
                        long writeOp = StorageConversionUtils.readableSizeToBytes(st.nextToken());
                        
                        Number readBandwidth = StorageConversionUtils.readableSizeToBytes(st.nextToken());
                        Number writeBandwidth = StorageConversionUtils.readableSizeToBytes(st.nextToken());
                        
                        // The post-increment moves to the next status row only after the
                        // identifier and the status have both been taken for this row.
                        String vdevStatus = vdevStatusList.get(vdevListIndex ++)[1];
                        ZPoolVDevStatistics vdev = 
                            new ZPoolVDevStatistics(identifier, zpoolName, vdevStatus, readOp, 
                                                writeOp, readBandwidth, writeBandwidth);
                        vdevList.add(vdev);
                    }
                }
            }
        }
        return vdevList;
    }
        
    /**
     * Parsing of ZDB command output and update the VDev Device list.
     * 
     * @return List<ZPoolDeviceConfig>
     * @throws FetchletException
     */
    public List<ZPoolDeviceConfig> getDeviceConfig() throws FetchletException
    {
        /* Initializing Final VDev list */
        List<ZPoolDeviceConfig> vdevList = new ArrayList<ZPoolDeviceConfig>();
        
        /* Get the existing list of Zpools */
        List<String> zpools = getZPools();
        
        /* Repeat analysis for each zpool. */
        for (String zpoolName : zpools)
        {
            String poolState = getZpoolState(zpoolName);
            if(!ONLINE.equals(poolState))
                continue;
            
            String cmd = String.format(LIST_ZPOOL_CONF_CMD, zpoolName);
            /* Execute ZDB command and capture messages */
            String output = Exec.exec(this.requestEnv, cmd, NMR_ZPOOL_CONF_CMD + " " + zpoolName);
            
            /* Replace <CR> (carriage returns) in output */
            output = output.replaceAll("[\r]", "");
            
            /* Split the output into lines. */
            List<String> lines = Arrays.asList(output.split("\n"));
            
            /* Enclosed values */
            final char SINGLE_QUOTE = 39;
            
            /* Get the pattern */
            Pattern p = Pattern.compile("^(\\s+)(\\w+)(\\[\\d+\\])?:\\s?(\\S*)$");
            
            List<String[]> vdevStatusList = getVdevIdentifierAndStatus(requestEnv, zpoolName);
            int vdevIndex = 0;
            
            String path = null;
            String type = null;
            String typeId = null;
            int typeIdIndent = -1;
            for( String line : lines)
            {
                Matcher m = p.matcher(line);
                if(m.matches())
                {
                    String key = m.group(2);
                    switch(key)
                    {
                    case "type":
                        type = m.group(4);
                        if(m.group(1).length() <= typeIdIndent)
                        {
                            typeId = null;
                        }
                        // A substring match is used here because type keeps its quotes. The value
                        // is not unquoted in this method, unlike in getVDevConfig.
                        if(type.indexOf("root") > -1)
                        { 
                            path = null;
                            continue;
                        }
                        else if(type.indexOf("mirror") > -1 ||
                                type.indexOf("raid") > -1)
                        {
                           // Mirror and raid groups take one status row. Every leaf device after
                           // them records that group identifier as typeId until another group or
                           // a node at the group's depth is seen.
                           typeId = vdevStatusList.get(vdevIndex ++)[0];
                           typeIdIndent = m.group(1).length();
                        }
                        break;
                    case "children":
                        if(path != null)
                        {
                           // Each leaf takes the next status row, so group rows and device rows
                           // share one counter in zdb order.
                           String identifier = vdevStatusList.get(vdevIndex ++)[0];
                           vdevList.add(new ZPoolDeviceConfig(zpoolName, path, identifier, typeId));
                           /* Reset the values */
                           path = null; type = null;
                        }
                        break;
                    case "path":
                        path = m.group(4);
                        /* Extract the value enclosed in single quotes */
                        path = path.substring(path.indexOf(SINGLE_QUOTE) + 1, path.lastIndexOf(SINGLE_QUOTE));
                        break;
                    default:
                        break;
                    }
                }
            }
            // The final device has no trailing "children" line and is emitted after the loop.
            if(path != null)
            {
                String identifier = vdevStatusList.get(vdevIndex ++)[0];
                vdevList.add(new ZPoolDeviceConfig(zpoolName, path, identifier, typeId));
            }        
        }
        
        return vdevList;
    }
        
    /*********************************************************
     * 
     * Helper methods to obtain formatted data from the 
     * retrieved ZFS entities properties
     * 
     **********************************************************/

        
    /**
     * Returns whether the input is "none"
     * 
     * @param input
     * @return boolean
     */
    protected boolean isNone (String input)
    {
        // This matches exactly the lowercase "none" that zfs prints for an unset property.
        return "none".equals(input);
    }
    
    /**
     * Returns whether the input is "0"
     * 
     * @param input
     * @return boolean
     */
    private boolean isZero (String input)
    {
        // This compares against the string "0" only, so values such as "0B" or "0.00" are not
        // treated as zero.
        return "0".equals(input);
    }

    
    /**
     * Get the List of ZPools configured on the host.
     * 
     * @return Returns Host ZPools as List
     * @throws FetchletException
     */
    private List<String> getZPools() throws FetchletException
    {
        /* Initializing the return list */
        List<String> zpoolList = new ArrayList<String>();
        
        /* Get the existing list of Zpools */
        String output = Exec.exec(this.requestEnv, LIST_ZPOOL_CMD);
        /* Replace <CR> (carriage returns) in output */
        output = output.replaceAll("[\r]", "");
        
        /* Parse the string using the comma delimiter. */
        MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, ",");
        
        /* Parse each zpool and add it to a list. */
        while (tokenizer.hasNext())
        {    
            MultiLineTokenizer.TokenizedLine zpool = tokenizer.next();
            // Field 1 of each comma-joined line is the pool name. The result follows the order of
            // zpool list.
            zpoolList.add(zpool.getField(1));
        }
        return zpoolList;    
    }
    
    /**
     * Helper method to read each row of the status command and get the vdev names against each row index.
     * 
     * @param requestEnv
     * @param poolName
     * @return List<String[]>
     * @throws FetchletException
     */
    private List<String[]> getVdevIdentifierAndStatus(Properties requestEnv, String poolName) 
                           throws FetchletException
    {
        /* Initializing Final VDev list */
        List<String[]> vdevStatusList = new ArrayList<String[]>();
        
        String cmd = String.format(LIST_ZPOOL_STATUS_CMD, poolName);
        String output = Exec.exec(requestEnv, cmd);
        /* Replace <CR> (carriage returns) in output */
        output = output.replaceAll("[\r]", "");
        
        /* Determine the column heading and cut the output from there up to the errors line. */
        Pattern pattern = Pattern.compile("NAME\\s+STATE\\s+READ\\s+WRITE\\s+CKSUM");
        Matcher matcher = pattern.matcher(output);
        matcher.find();
        String errorMsgStr = "errors:";
        // The status output is cut from the column header line up to the "errors:" line. If the
        // header pattern is absent, matcher.group() throws. If "errors:" is absent, indexOf
        // returns -1 and substring throws.
        output = output.substring(output.indexOf(matcher.group()), output.indexOf(errorMsgStr));
        
        MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, "\n");
        /* Skip the first row heading and the last row that makes it like: field1 field2 ... fieldN */        
        tokenizer = tokenizer.getSubTokenizer(1, (tokenizer.getCount() - 1));
        
        String subType = null;
        
        while (tokenizer.hasNext())
        {
            MultiLineTokenizer.TokenizedLine tokenLine = tokenizer.next();
            String vdevLine = tokenLine.getField(1);
            /* Replace blank spaces in the string */
            vdevLine = vdevLine.replaceAll(" +", " ").trim();
            
            /* pool=0, space=1, name=2, space=3, state=4, space=5, read=6, space=7, write=8, space=9, cksum=10  */
            StringTokenizer st = new StringTokenizer(vdevLine, " ") ;
            if(st.hasMoreTokens()) 
            {
                String value = st.nextToken().trim();
                // The pool's own row is skipped, so list positions start at the first top-level
                // vdev or device. Index 0 in the returned list therefore matches the first
                // non-pool row of zpool status.
                if (value.equalsIgnoreCase(poolName))
                {
                    /* Expected values are like - cache or log or raidz1-0 or raidz1 or <device-names> */
                    continue;
                }
                else if(value.equalsIgnoreCase("logs") || value.equalsIgnoreCase("cache"))
                {
                     // Once a "logs" or "cache" heading is seen, every later row carries that
                     // subType. Rows that come before any heading keep subType null.
                     subType = value;
                }
                else 
                { 
                    // A row with only one token has no state column and is not added. This can
                    // shift the positions that callers use to line up against zdb and iostat.
                    if(st.hasMoreTokens())
                    {
                        String identifier = value;
                        String status = st.nextToken();
                        // The array layout is {identifier, state, subType}. Callers read index 0,
                        // 1 and 2 by position, so the order must not change.
                        String[] vdev = {identifier, status, subType};
                        vdevStatusList.add(vdev);
                    }
                }
            }
        }
        return vdevStatusList;
    }
    
    /**
     * Returns the corresponding failmode input for the Failmode string
     * 
     * @param failMode
     * @return
     */
    private int getFailMode(String failMode)
    {
        if(failMode.equalsIgnoreCase("panic"))
        {
            return 2;
        }
        else if (failMode.equalsIgnoreCase("continue"))
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
    
    /**
     *  Method to get the status value of the zpool status
     *  
     * @param inputPoolName
     * @return String status
     * @throws FetchletException
     */
    private String getZpoolState (String inputPoolName) throws FetchletException
    {
        String statusCmd = String.format(LIST_ZPOOL_STATUS_CMD, inputPoolName);
        String statusOutput = Exec.exec(this.requestEnv, statusCmd);
        statusOutput = statusOutput.replaceAll("[\r]", "");
        
        /* Parse the string using the ": " delimiter. */
        MultiLineTokenizer statusTokenizer = new MultiLineTokenizer(statusOutput, ": ");
        String status = null;
        /* Iterate */
        while (statusTokenizer.hasNext())
        {
            MultiLineTokenizer.TokenizedLine line = statusTokenizer.next();
            // The pool line must name this exact pool. The next line is assumed to be "state: X".
            // If the pool line is the last one, next() is called with no further lines.
            if (line.getField(1) != null && line.getField(1).trim().equals("pool") && (line.getField(2).trim().equals(inputPoolName)))
            {
                line = statusTokenizer.next();
                status = line.getField(2).trim();
                break;
            }
        }
        return status;
    }
    
    /**
     * Method to get the percentage space utilization in Number values
     * 
     * @param spaceUtilInStr
     * @return Number
     */
    private Number getSpaceUtilInNumber(String spaceUtilInStr)
    {
        try
        {
            // The trailing "%" is dropped, so "42%" becomes 42. A "-" becomes an empty string,
            // which fails parsing and returns null. An empty input throws
            // StringIndexOutOfBoundsException, which is not caught here.
            String spaceUtil = spaceUtilInStr.substring(0, (spaceUtilInStr.length() - 1));
            return Integer.parseInt(spaceUtil);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
    
    /**
     * Helper method to obtain the dedup ratio in numeric value from the ratio in string value
     * 
     * @param ratioInStr
     * @return
     */
    private Number getRatioInNum(String ratioInStr)
    {
        try
        {
            //the ratio would be like 1.00x for no raito so we have to remove the x part out and if it fails then the value will be N/A
            return Double.parseDouble(ratioInStr.substring(0, (ratioInStr.length()-1)));
        }
        catch(NumberFormatException e)
        {
            return null;
        }
    }
}
