/*
 * Gathers the string keys, REST path templates, analytics dataset names, script file names and a
 * few numeric limits that storage code refers to by name, plus four nested enums. Every field of
 * the outer class is static final, so it holds no instance state and needs no call order. Many
 * keys appear under several constant names with the same value, so a lookup matches whichever of
 * those names is used. The two protocol enums keep a six-slot dataset array per protocol and
 * flatten it with getAllDatasets. The path templates hold %s placeholders that String.format fills
 * in.
 */
package oracle.sysman.si.storage.pojo.zfssa;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Zfssa constants
 */
public  class ZfssaConstants {

	/**
	 * Ends with a slash, so a name joined straight after it needs no extra separator: LOCAL + "p1"
	 * gives "local/p1".
	 */
	public final static String LOCAL = "local/";
	/**
	 * Lowercase text for the two boolean values, matching String.valueOf(true) and
	 * String.valueOf(false), so equals against those results succeeds.
	 */
	public final static String TRUE = "true";
	public final static String FALSE = "false";
	/**
	 * Capitalised, unlike PROP_ACTIVE ("active"); String.equals is case sensitive, so
	 * ACTIVE.equals(PROP_ACTIVE) is false.
	 */
	public final static String ACTIVE = "Active";
	public final static String PASSIVE = "Passive";
	public final static String START = "start";
	public final static String LIMIT = "limit";
	public static final String VOLUME = "volume";
	public final static String ZVOL = "ZVOL";

	public static final String PROP_PROTOCOL = "protocol";
	public static final String PROP_INITIATORS = "initiators";
	public static final String PROP_TARGETGROUP = "targetgroup";
	public static final String PROP_INITIATORGROUP = "initiatorgroup";
	public static final String PROP_NODESTROY = "nodestroy";
	public static final String PROP_SPARSE = "sparse";
	public static final String PROP_WRITECACHE = "writecache";
	public static final String PROP_COMPRESSRATIO = "compressratio";
	public static final String PROP_SECONDARYCACHE = "secondarycache";
	public static final String PROP_LUNGUID = "lunguid";
	public static final String PROP_FSCOUNT = "fscount";
	public static final String PROP_LUNCOUNT = "luncount";
	public static final String PROP_DATE = "date";
	public static final String PROP_TIME = "time";
	public static final String PROP_READINGPERNAME = "readingpername";
	public static final String PROP_DEDUPRATIO = "dedupratio";
	public static final String PROP_TOTALOPS = "totalops";
	public static final String PROP_TOTALBYTES = "totalbytes";
	public static final String PROP_TOTALREADING = "totalreading";
	/**
	 * Camel case "readSize", the same value as DATASET_DURATION_CONFIG; a key spelled "readsize"
	 * would not match it.
	 */
	public static final String PROP_READSIZE = "readSize";
	/**
	 * PROP_CURR_ADDR and PROP_CURRADDR both hold "curaddrs". Both are compile-time constants, so
	 * they compare equal even with ==. Editing one of them leaves the other unchanged.
	 */
	public static final String PROP_CURR_ADDR = "curaddrs";
	public static final String PROP_CURRADDR = "curaddrs";
	public static final String PROP_FACTORY_MAC = "factory_mac";
	public static final String PROP_SHARENFS = "sharenfs";
	public static final String PROP_SHAREFTP = "shareftp";
	public static final String PROP_SHARETFTP = "sharetftp";
	public static final String PROP_SHARESFTP = "sharesftp";
	public static final String PROP_SHARESMB = "sharesmb";
	public static final String PROP_SHAREDAV = "sharedav";
	public static final String PROP_UPDATE = "update";
	public static final String PROP_CODE = "code";
	public static final String PROP_LUN = "lun";
	public static final String PROP_LUN_SIZE = "lun_size";
	public static final String PROP_FS_SIZE = "fs_size";
	public static final String PROP_FS = "fs";
	public static final String PROP_VALUE = "value";
	/**
	 * These keys use camel case, unlike the snake_case keys around them, and must be matched with
	 * that exact case.
	 */
	public static final String PROP_CACHENUM = "cacheNum";
	public static final String PROP_SPARENUM = "spareNum";
	public static final String PROP_TOTALSPARES = "totalSpares";
	public static final String PROP_LOGTYPE = "logType";
	public static final String PROP_LOGNUM = "logNum";
	public static final String PROP_DSKNUM = "dskNum";
	public static final String PROP_DSKSIZE = "dskSize";
	public static final String PROP_POOLOWNER = "poolOwner";
	public static final String PROP_SPACE_UNIQUE = "space_unique";
	public static final String PROP_ROOT_USER = "root_user";
	public static final String PROP_ROOT_GROUP = "root_group";
	public static final String PROP_ROOT_PERMISSIONS = "root_permissions";
	public static final String PROP_TARGETS = "targets";
	public static final String PROP_TARGET = "target";
    public static final String PROP_TOTALMISSES = "totalmisses";
	public static final String PROP_TOTALHITMISS = "totalhitmiss";
	public static final String PROP_BOOT_TIME = "boot_time";
	public static final String PROP_DISKSHELF = "diskshelf";
	public static final String PROP_CHASSIS = "chassis";
	public static final String PROP_DATASET = "dataset";
	public static final String PROP_DATASET_FOUND = "dataset_found";
	public static final String PROP_STORAGE = "storage";
	public static final String PROP_MSG = "msg";
    public static final String PROP_URN = "urn";

    public static final String PROP_SCRUB = "scrub";

    
	public static final String PROP_VOLBLOCKSIZE = "volblocksize";
	public static final String PROP_AVAIL = "avail";
	public static final String PROP_USED = "used";
	public static final String PROP_PEER_ASN = "peer_asn";
	public static final String PROP_SPACE_TOTAL = "space_total";
	public static final String PROP_MOUNTPOINT = "mountpoint";
	public static final String PROP_SPACE_UNUSED_RES = "space_unused_res";
	public static final String PROP_PEER_HOSTNAME = "peer_hostname";
	public static final String PROP_PEER_STATE = "peer_state";
	public static final String PROP_PEER_DESCRIPTION = "peer_description";
	public static final String PROP_PATH = "path";
	public static final String PROP_DUMP = "dump";
	public static final String PROP_IOBYTES = "iobytes";
	public static final String PROP_IOOPS = "ioops";
	public static final String ZERO_IP = "0.0.0.0";

	// ZFS 'raw' constants
	public static final String CONTROLLER_CHASSIS_ID = "chassis-000";
	// Common constants
	public static final String PROP_NAME = "name";
	public static final String PROP_POOL = "pool";
	/**
	 * Same value "targetgroup" as PROP_TARGETGROUP. PROP_INITIATOR_GROUP, PROP_INITIATORGROUP and
	 * PROP_INITATORGROUP all hold "initiatorgroup", so changing one name's value splits keys that
	 * now match.
	 */
	public static final String PROP_TARGET_GROUP = "targetgroup";
	/**
	 * Camel case "serviceName", so it does not equal a key written "servicename".
	 */
	public static final String PROP_SERVICENAME = "serviceName";
	public static final String PROP_INITIATOR_GROUP = "initiatorgroup";
	public static final String PROP_EXPORTED = "exported";
	public static final String PROP_DESCRIPTION = "description";
	public static final String PROP_OWNER = "owner";
	public static final String PROP_TYPE = "type";
	public static final String PROP_SEVERITY = "severity";
	public static final String PROP_MODULE = "module";
	public static final String PROP_AVAILABLESIZE = "availablesize";
	public static final String PROP_USEDSIZE = "usedsize";
	public static final String PROP_ACTIVE = "active";
	public static final String PROP_GROUP = "group";
	public static final String PROP_ALIAS = "alias";
	public static final String PROP_LOCATE = "locate";
	public static final String PROP_FAULTED = "faulted";
	public static final String PROP_UUID = "uuid";
	public static final String PROP_TIMESTAMP = "timestamp";
	public static final String PROP_UTILIZED = "utilized";
	/**
	 * The angle brackets belong to the value, so only the full text "<default>" matches.
	 */
	public static final String PROP_DEFAULT = "<default>";

	// Schema Evaluation properties
	public static final String DOWNLOADABLE = "downloadable";
	public static final String ZFS = "zfs";
	public static final String INTERFACE = "interface";
	public static final String PROP_DETAILS = "details";
	public static final String PROP_STATUS = "status";
	public static final String PROP_VERSION = "version";
	public static final String PROP_UPSINCE = "upSince";

	// Zfs properties
	public static final String PROP_RECORD_SIZE = "recordsize";
	/**
	 * Same value as PROP_MOUNTPOINT above.
	 */
	public static final String PROP_MOUNT_POINT = "mountpoint";

	public static final String PROP_CREATION = "creation";
	public static final String PROP_CHECKSUM = "checksum";
	public static final String PROP_COMPRESSION = "compression";
	public static final String PROP_COPIES = "copies";
	/**
	 * Same value as PROP_SECONDARYCACHE. PROP_NO_DESTROY equals PROP_NODESTROY, and
	 * PROP_COMPRESS_RATIO equals PROP_COMPRESSRATIO.
	 */
	public static final String PROP_SEC_CACHE = "secondarycache";
	public static final String PROP_LOGBIAS = "logbias";
	public static final String PROP_DEDUP = "dedup";
	public static final String PROP_NO_DESTROY = "nodestroy";
	public static final String PROP_RSTCHOWN = "rstchown";
	public static final String PROP_UTF8_ONLY = "utf8only";
	public static final String PROP_VSCAN = "vscan";
	public static final String PROP_ACL_INHERIT = "aclinherit";
	public static final String PROP_ACL_MODE = "aclmode";
	public static final String PROP_CASE_SENSITIVITY = "casesensitivity";
	public static final String PROP_NORMALIZATION = "normalization";
	public static final String PROP_SNAPDIR = "snapdir";
	public static final String PROP_QUOTA = "quota";
	public static final String PROP_RESERVATION = "reservation";
	public static final String PROP_COMPRESS_RATIO = "compressratio";

	// Network interface properties
	public static final String PROP_PARTITION = "partition";
	public static final String PROP_VLAN = "vlan";
	public static final String PROP_AGGREGATION = "aggregation";
	public static final String PROP_SPEED = "speed";
	public static final String PROP_PKEY = "pkey";
	public static final String PROP_DUPLEX = "duplex";
	public static final String PROP_MEDIA = "media";
	public static final String PROP_UP = "up";
	public static final String PROP_MAC = "mac";

	// Other
	public static final String PROP_MODE = "mode";
	public static final String PROP_TIMER = "timer";
	public static final String PROP_POLICY = "policy";
	public static final String PROP_OTHER = "other";
	public static final String PROP_KERNEL = "kernel";
	public static final String PROP_CACHE = "cache";
	public static final String PROP_MANAGEMENT = "management";
	public static final String PROP_UNUSED = "unused";
	public static final String PROP_TOTAL = "total";
	public static final String PROP_MISSES = "misses";
	public static final String PROP_HITS = "hits";
	public static final String PROP_CSN = "csn";
	public static final String PROP_NODENAME = "nodename";
	public static final String PROP_INSTALL_TIME = "install_time";
	public static final String PROP_LINKS = "links";
	public static final String PROP_CLASS = "class";
	public static final String PROP_SPACE_DATA = "space_data";
	public static final String PROP_SPACE_AVAILABLE = "space_available";
	public static final String PROP_SPACE_SNAPSHOTS = "space_snapshots"; // total of
	// snapshots
	// in bytes
	public static final String PROP_IQN = "iqn";
	public static final String PROP_WWN = "wwn";
	/**
	 * Neither character is a regular-expression metacharacter, so String.split(SPACE_SEPARATOR)
	 * and String.split(COMMA_SEPARATOR) split on the literal character. For example,
	 * "a,b".split(COMMA_SEPARATOR) gives ["a", "b"].
	 */
	public static final String SPACE_SEPARATOR = " ";
	public static final String COMMA_SEPARATOR = ",";

	/**
	 * Same value as PROP_LUNGUID.
	 */
	public static final String PROP_LUN_GUID = "lunguid";

	public static final String SCRUB_COMPLETED = "completed";
	public static final String SCRUB_PROGRESS = "progress";
	public static final int MAX_ALIAS_SIZE = 64;
	public static final int ZFS_VERSION_7 = 7;
	public static final int ZFS_VERSION_6 = 6;
	public static final int LOG_READ_LIMIT = 20;

	// ZFS Authentication
	public static final String AUTH_TOKEN_NAME = "X-Auth-Session";

	// ZfsAnalytics metrics to be difined in the configuration file
	public enum NASProtocol {

		/**
		 * Each dataset array has six slots. Only index 2 (the ops dataset) and index 5 (the bytes
		 * dataset) are ever filled, and the rest are null. Anyone who indexes into getDatasets()
		 * must therefore expect null at any slot. For the SMB constants, index 5 is null as well.
		 */
		NFSV2("NFSv2", new String[] { null, null, ZfssaConstants.DATASET_NFS2_OPS, null, null,
				ZfssaConstants.DATASET_NFS2_BYTES }, true),
		NFSV3("NFSv3", new String[] { null, null, ZfssaConstants.DATASET_NFS3_OPS, null, null,
				ZfssaConstants.DATASET_NFS3_BYTES }, true),
		NFSV4("NFSv4", new String[] { null, null, ZfssaConstants.DATASET_NFS4_OPS, null, null,
				ZfssaConstants.DATASET_NFS4_BYTES }, true),
		SMB("SMB", new String[] { null, null, ZfssaConstants.DATASET_SMB_OPS, null, null, null }, true),
		/**
		 * These two use literals rather than DATASET_ constants. They show up in getAllDatasets
		 * but not in NAS_DATASETS.
		 */
		SMB2("SMB2", new String[] { null, null, "smb2.ops", null, null, null}, true),
    	SMB3("SMB3", new String[] { null, null, "smb3.ops", null, null, null}, true);

		/**
		 * Display text, returned both by toString and by getProtocol.
		 */
		private final String protocol;
		private final String[] datasets;
		/**
		 * Set from the third constructor argument. Every NASProtocol constant passes true.
		 */
		private final boolean enabled;

		/**
		 * Keeps the array reference it is given. Each constant builds its own array inline, so no
		 * two constants share one.
		 */
		NASProtocol(final String protocol, final String[] datasets, final boolean enabled) {
			this.protocol = protocol;
			this.datasets = datasets;
			this.enabled = enabled;
		}

		/**
		 * String concatenation and String.valueOf show the display text, such as "NFSv3". name()
		 * still gives "NFSV3", so NASProtocol.valueOf("NFSv3") throws IllegalArgumentException
		 * because valueOf matches only the constant identifier.
		 */
		@Override
		public String toString() {
			return protocol;
		}

		public String getProtocol() {
			return protocol;
		}

		/**
		 * Only reports the flag; neither getAllDatasets nor any other method here consults it.
		 */
		public boolean isEnabled() {
			return enabled;
		}

		/**
		 * Returns the enum's own array rather than a copy. A caller that writes into it changes
		 * what every later call sees, including getAllDatasets.
		 */
		public String[] getDatasets() {
			return datasets;
		}

		/**
		 * Walks the constants in declaration order and each array in index order, keeping every
		 * non-null entry. For this enum that gives nine names: nfs2.ops, nfs2.bytes, nfs3.ops,
		 * nfs3.bytes, nfs4.ops, nfs4.bytes, smb.ops, smb2.ops, smb3.ops. Each call builds a fresh
		 * list.
		 */
		public static String[] getAllDatasets() {
			final List<String> allDatasets = new ArrayList<String>();

			for (final NASProtocol protocol : NASProtocol.values()) {
				for (final String dataset : protocol.getDatasets()) {
					if (dataset != null) {
						allDatasets.add(dataset);
					}
				}
			}

			// toArray with an empty String[] returns a correctly sized String[]. If every slot
			// were null, the result would be a length-0 array, not null.
			return allDatasets.toArray(new String[0]);
		}
	}

	// ZfsAnalytics metrics to be difined in the configuration file
	public enum SANProtocol {

		/**
		 * Uses the same six-slot layout as NASProtocol: ops at index 2, bytes at index 5.
		 */
		ISCSI("iscsi", new String[] { null, null, ZfssaConstants.DATASET_ISCSI_OPS, null, null,
				ZfssaConstants.DATASET_ISCSI_BYTES }, true),
		FC("fc", new String[] { null, null, "fc.ops", null, null, "fc.bytes" }, true),
		/**
		 * All six slots are null and enabled is false, making this the only disabled constant in
		 * either protocol enum. It contributes nothing to getAllDatasets.
		 */
		SRP("srp", new String[] { null, null, null, null, null, null }, false);

		private final String protocol;
		private final String[] datasets;
		private final boolean enabled;

		/**
		 * Stores the array reference as given, exactly as the NASProtocol constructor does.
		 */
		SANProtocol(final String protocol, final String[] datasets, final boolean enabled) {
			this.protocol = protocol;
			this.datasets = datasets;
			this.enabled = enabled;
		}

		/**
		 * Gives the lowercase text "iscsi", "fc" or "srp", which equals PROP_ISCSI, PROP_FC and
		 * PROP_SRP and the three parts of SAN_PROTOCOLS.
		 */
		@Override
		public String toString() {
			return protocol;
		}

		public String getProtocol() {
			return protocol;
		}

		public boolean isEnabled() {
			return enabled;
		}

		/**
		 * Returns the stored array itself, so writes by a caller persist for later callers.
		 */
		public String[] getDatasets() {
			return datasets;
		}

		/**
		 * Filters only on null, not on isEnabled. The result is iscsi.ops, iscsi.bytes, fc.ops,
		 * fc.bytes. A disabled constant that had non-null names would still add them here.
		 */
		public static String[] getAllDatasets() {
			final List<String> allDatasets = new ArrayList<String>();

			for (final SANProtocol protocol : SANProtocol.values()) {
				for (final String dataset : protocol.getDatasets()) {
					if (dataset != null) {
						allDatasets.add(dataset);
					}
				}
			}

			return allDatasets.toArray(new String[0]);
		}
	}

	/**
	 * Seven literal names in ops/bytes pairs, equal to the first seven entries of
	 * NASProtocol.getAllDatasets without smb2.ops and smb3.ops. They are literals, not DATASET_
	 * constants, so editing either side leaves the other unchanged. final fixes the array
	 * reference only; its elements can still be reassigned.
	 */
	public static final String[] NAS_DATASETS = {
			"nfs2.ops", "nfs2.bytes", "nfs3.ops", "nfs3.bytes", "nfs4.ops", "nfs4.bytes", "smb.ops"
	};

	/**
	 * Equals the first two entries of SANProtocol.getAllDatasets.
	 */
	public static final String[] ISCSI_DATASETS = {
			"iscsi.ops", "iscsi.bytes"
	};

	/**
	 * These are compile-time constants. The enum constants declared above, which reference them
	 * through the class name, therefore already get these values despite appearing earlier in the
	 * file.
	 */
	public static final String DATASET_NFS2_OPS = "nfs2.ops";
    public static final String DATASET_NFS2_BYTES = "nfs2.bytes";
    public static final String DATASET_NFS3_OPS = "nfs3.ops";
    public static final String DATASET_NFS3_BYTES = "nfs3.bytes";
    public static final String DATASET_NFS4_OPS = "nfs4.ops";
    public static final String DATASET_NFS4_BYTES = "nfs4.bytes";
    public static final String DATASET_SMB_OPS = "smb.ops";
	public static final String DATASET_ISCSI_OPS = "iscsi.ops";
	public static final String DATASET_ISCSI_BYTES = "iscsi.bytes";

    /**
     * Joined with '#', which is not a regex metacharacter, so split("#") gives ["iscsi", "srp",
     * "fc"]. That is the SANProtocol toString texts in a different order from the enum's
     * declaration order of iscsi, fc, srp.
     */
    public static final String SAN_PROTOCOLS = "iscsi#srp#fc";
    public static final String JSON_ATTRIBUTE_VALUE = "value";
    public static final String JSON_ATTRIBUTE_KEY = "key";

    public static final String COLUMN_DATASET = "dataset";
    public static final String COLUMN_AVERAGE = "average";
    public static final String COLUMN_PEAK = "peak";
    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_DIRECTION = "direction";

    /**
     * Camel-case column names; they repeat the DATASET_COLUMN_ values below character for
     * character.
     */
    public static final String COLUMN_DIRECTION_AVERAGE_OPS = "averageOps";
    public static final String COLUMN_DIRECTION_PEAK_OPS = "peakOps";
    public static final String COLUMN_DIRECTION_AVERAGE_BYTES = "averageBytes";
    public static final String COLUMN_DIRECTION_PEAK_BYTES = "peakBytes";
    public static final String COLUMN_DIRECTION_IN = "in";
    public static final String COLUMN_DIRECTION_OUT = "out";

    /**
     * Takes one argument, the dataset name: String.format(DATASET_URL, "nfs3.ops") gives
     * "/analytics/v1/datasets/nfs3.ops/data". The template is identical to URI_DATASET.
     */
    public static final String DATASET_URL = "/analytics/v1/datasets/%s/data";
    public static final String DURATION_CONFIG = "seconds";
    
    public static final String PROP_PEAK = "peak";
	public static final String PROP_PROJECT = "project";
	public static final String PROP_VOLSIZE ="volsize";
	public static final String PROP_LASTSYNC = "last_sync";
	public static final String PROP_LASTRESULT ="last_result";
	public static final String PROP_SERIAL =  "serial";
	public static final String PROP_INITIATOR = "initiator";
	public static final String PROP_INITATORGROUP = "initiatorgroup";
	public static final String STORAGE_PROVIDER = "Oracle";
	public static final String STORAGE_DESCRIPTION =  "Oracle ZFSSA Storage Server";


	  // ZfsAnalytics metrics to be difined in the configuration file
    public static final String DATASET_IOOPS_LATENCY = "io.ops[latency]";
    public static final String DATASET_REPLOPS_LATENCY = "repl.ops[latency]";
    public static final String DATASET_REPLOPS_DIRECTION = "repl.ops[direction]";
    public static final String DATASET_REPLBYTES_DIRECTION = "repl.bytes[direction]";
    /**
     * Formatting this into URI_DATASET copies the brackets and the inner slash into the path
     * unchanged: "/analytics/v1/datasets/arc.l2_accesses[hit/miss]/data".
     */
    public static final String DATASET_L2ACCESS_HITMISS = "arc.l2_accesses[hit/miss]";
    public static final String DATASET_L2BYTES_OP = "arc.l2_bytes[op]";
    public static final String DATASET_L2SIZE = "arc.l2_size";

	/**
	 * The value is "space_total", the same as PROP_SPACE_TOTAL, whatever the constant name says.
	 * PROP_REFERENCED_SPACE equals PROP_SPACE_DATA, and PROP_AVAILABLE equals
	 * PROP_SPACE_AVAILABLE.
	 */
	public static final String PROP_USED_SPACE = "space_total";
	public static final String PROP_QUOTA_SNAP = "quota_snap";
	public static final int CAPABILITY_PRIORITY_WEBSVC = 10;
	public static final String PROP_REFERENCED_SPACE = "space_data";
	public static final String PROP_AVAILABLE = "space_available";
	public static final String PROP_CANONICAL_NAME = "canonical_name";

	/**
	 * Not a regex metacharacter either. String.join(SEPARATOR, "pool", "proj") gives "pool/proj".
	 */
	public static final String SEPARATOR = "/";

 // Datasets related constants, see fetch_analytics_dataset.js
    public static final String DATASET_COLUMN = "dataset";
    public static final String DATASET_COLUMN_LATENCY = "latency";
    public static final String DATASET_COLUMN_AVERAGE = "average";
    public static final String DATASET_COLUMN_PEAK = "peak";
    /**
     * These two equal PROP_TOTALMISSES and PROP_TOTALHITMISS.
     */
    public static final String DATASET_COLUMN_TOTAL_MISSES = "totalmisses";
    public static final String DATASET_COLUMN_TOTAL_HITMISS= "totalhitmiss";

    /**
     * Six buckets, each with an average and a peak column, for twelve names in all. Only the last
     * bucket, "1000Plus", has no upper bound in its name.
     */
    public static final String COLUMN_0_200_LATENCY_AVERAGE ="Average0To200";
    public static final String COLUMN_0_200_LATENCY_PEAK = "Peak0To200";
    public static final String COLUMN_200_400_LATENCY_AVERAGE ="Average200To400";
    public static final String COLUMN_200_400_LATENCY_PEAK = "Peak200To400";
    public static final String COLUMN_400_600_LATENCY_AVERAGE ="Average400To600";
    public static final String COLUMN_400_600_LATENCY_PEAK = "Peak400To600";
    public static final String COLUMN_600_800_LATENCY_AVERAGE ="Average600To800";
    public static final String COLUMN_600_800_LATENCY_PEAK = "Peak600To800";
    public static final String COLUMN_800_1000_LATENCY_AVERAGE ="Average800To1000";
    public static final String COLUMN_800_1000_LATENCY_PEAK = "Peak800To1000";
    public static final String COLUMN_1000_PLUS_LATENCY_AVERAGE ="Average1000Plus";
    public static final String COLUMN_1000_PLUS_LATENCY_PEAK = "Peak1000Plus";


    /**
     * Same values as the COLUMN_DIRECTION constants above, so code using either set reads the same
     * columns.
     */
    public static final String DATASET_COLUMN_DIRECTION = "direction";
    public static final String DATASET_COLUMN_AVERAGE_OPS = "averageOps";
    public static final String DATASET_COLUMN_PEAK_OPS = "peakOps";
    public static final String DATASET_COLUMN_AVERAGE_BYTES = "averageBytes";
    public static final String DATASET_COLUMN_PEAK_BYTES = "peakBytes";
	public static final String DATASET_NAME_CONFIG = "name";

	/**
	 * Holds "readSize", equal to PROP_READSIZE, not to DURATION_CONFIG ("seconds").
	 */
	public static final String DATASET_DURATION_CONFIG = "readSize";
	/**
	 * Both hold 60 but are separate constants, so changing one does not change the other.
	 */
	public static final int DEFAULT_INTERVAL = 60;
	public static final int DEFAULT_READSIZE = 60;
	/**
	 * "os_version" and "osVersion" are different keys and do not match each other.
	 */
	public static final String PROP_OS_VERSION = "os_version";
	public static final String PROP_OSVERSION ="osVersion";
	public static final String PROP_ID ="id";
	public static final String PROP_SIZE ="size";
	public static final String PROP_KEY ="key";
	public static final String PROP_AVERAGE ="average";
	public static final String PROP_READ ="read";
	public static final String PROP_LABEL ="label";
	public static final String PROP_MODEL ="model";
	public static final String PROP_MANUFACTURER ="manufacturer";
	public static final String PROP_PORT ="port";
	public static final String PROP_IP ="ip";
	public static final String PROP_GUID ="guid";
	public static final String PROP_FREE ="free";
	public static final String PROP_HOSTNAME ="hostname";
	public static final String PROP_HREF ="href";
	public static final String PROP_ASN ="asn";
	public static final String PROP_ONLINE ="online";
	public static final String PROP_STATE ="state";
	
	public static final String PROP_ISCSI = "iscsi";
	public static final String PROP_FC = "fc";
	public static final String PROP_SRP = "srp";
	public static final String PROP_USER_LABEL = "user_label";
	/**
	 * PROP_DATASET_ONDISK, PROP_ONDISK and PROP_SIZE all hold "size". PROP_DATASET_NAME equals
	 * PROP_NAME and DATASET_NAME_CONFIG.
	 */
	public static final String PROP_DATASET_INCORE = "incore";
	public static final String PROP_DATASET_ONDISK = "size";
	public static final String PROP_DATASET_NAME = "name";
	
	public static final String ETHERNET = "Ethernet";
    /**
     * Same values as the PROP_SHARE* constants without the underscore declared above.
     */
    public static final String PROP_SHARE_NFS = "sharenfs";
    public static final String PROP_SHARE_SMB = "sharesmb";
    public static final String PROP_SHARE_DAV = "sharedav";
    public static final String PROP_SHARE_FTP = "shareftp";
    public static final String PROP_SHARE_SFTP = "sharesftp";
    public static final String PROP_SHARE_TFTP = "sharetftp";
    public static final String PROP_ORIGIN = "origin";
    /**
     * PROP_SNAPSHOTS_SPACE equals PROP_SPACE_SNAPSHOTS, and PROP_UNUSED_RESERVATION equals
     * PROP_SPACE_UNUSED_RES.
     */
    public static final String PROP_SNAPSHOTS_SPACE  = "space_snapshots";
    public static final String PROP_RESERVATION_SNAP ="reservation_snap";
    public static final String PROP_UNUSED_RESERVATION = "space_unused_res";
    
    public static final String PROP_ATIME  = "atime";
    public static final String PROP_NBMAND = "nbmand";
    public static final String PROP_READONLY ="readonly";
    public static final String PROP_ORIGIN_PROJECT = "origin_project";
    public static final String PROP_ORIGIN_SHARE = "origin_share";
    public static final String PROP_ORIGIN_SNAPSHOT = "origin_snapshot";
    public static final String PROP_SUSPENDED = "suspended";
    public static final String PROP_INCORE = "incore";
    public static final String PROP_ONDISK = "size";
    /**
     * Holds "id", like PROP_ID. PROP_JOB_STATUS likewise holds "status", like PROP_STATUS.
     */
    public static final String PROP_JOBID = "id";
    public static final String PROP_DESTINATION  = "destination";
    public static final String PROP_MANIFEST  = "manifest";
    public static final String PROP_JOB_STATUS = "status";
    public static final String PROP_STATUS_UPDATE = "status-updated";
    public static final String PROP_USER= "user";
    public static final String PROP_CREATED= "created";
    public static final String PROP_POOLNAME = "poolName";
    public static final String PROP_PROFILE= "profile";
    public static final String PROP_HTTP = "http";
    public static final String PROP_SMB = "smb";
    public static final String PROP_LAST_LOGICAL = "last_logical_bytes";
    /**
     * The constant names say PHYSICAL, but the keys use "phys"; only the value text decides what
     * matches.
     */
    public static final String PROP_LAST_PHYSICAL= "last_phys_bytes";
    public static final String PROP_TOTAL_LOGICAL = "total_logical_bytes";
    public static final String PROP_TOTAL_PHYSICAL= "total_phys_bytes";
    public static final String PROP_LAST_DURATION = "last_duration";
    public static final String PROP_LAST_AFTER_DEDUP= "last_after_dedup";
    public static final String PROP_TOTAL_AFTER_DEDUP = "total_after_dedup";
    public static final String PROP_LAST_TO_NETWORK= "last_to_network";
    public static final String PROP_TOTAL_TO_NETWORK = "total_to_network";

    // Available URI endpoints to the ZFSSA REST-api
	public static final String URI_STATS = "/stats";
	/**
	 * Templates containing %s need String.format with one argument per placeholder. Too few
	 * arguments throws MissingFormatArgumentException, and extra ones are ignored. Templates
	 * without %s are complete paths as they stand.
	 */
	public static final String URI_POOLS = "/storage/v1/pools";
	public static final String URI_POOL = "/storage/v1/pools/%s";
    public static final String URI_SNAPSHOTS = "/storage/v1/snapshots";
	public static final String URI_PROJECTS = "/storage/v1/projects";
	public static final String URI_POOL_PROJECTS = "/storage/v1/pools/%s/projects";
	public static final String URI_PROJECT = "/storage/v1/projects/%s";
	public static final String URI_LUNS = "/storage/v1/luns";
	/**
	 * Takes pool, project and LUN in that order: String.format(URI_POOL_PROJECT_LUNS, "p1",
	 * "proj", "lun0") gives "/storage/v1/pools/p1/projects/proj/luns/lun0".
	 */
	public static final String URI_POOL_PROJECT_LUNS = "/storage/v1/pools/%s/projects/%s/luns/%s";
	public static final String URI_FILESYSTEMS = "/storage/v1/filesystems";
	public static final String URI_DISKS = "/system/v1/disks";
	public static final String URI_LOGS = "/log/v1/logs";
	/**
	 * These three paths end with the same words LogType.toString gives. For example, URI_LOGS +
	 * "/" + LogType.ALERT equals URI_LOG_ALERTS.
	 */
	public static final String URI_LOG_ALERTS= "/log/v1/logs/alert";
	public static final String URI_LOG_FAULTS = "/log/v1/logs/fault";
	public static final String URI_LOG_SYSTEM = "/log/v1/logs/system";
	public static final String URI_MEMORY = "/system/v1/memory";
	public static final String URI_SERVICES = "/service/v1/services";
	public static final String URI_JOBS= "/storage/v1/jobs";
	public static final String URI_REPLICATION_ACTIONS = "/storage/v1/replication/actions";
	public static final String URI_DATASETS = "/analytics/v1/datasets";
	/**
	 * Identical template to DATASET_URL. URI_CPU_UTILIZATION and the fixed dataset paths below
	 * equal this template formatted with their own dataset name.
	 */
	public static final String URI_DATASET = "/analytics/v1/datasets/%s/data";
	public static final String URI_VERSION = "/system/v1/version";
	public static final String URI_CPU_UTILIZATION = "/analytics/v1/datasets/cpu.utilization/data";	
	/**
	 * One argument, the chassis id: formatting it with CONTROLLER_CHASSIS_ID gives
	 * "/hardware/v1/chassis/chassis-000", and URI_CHASSIS_SP adds "/sp" after that.
	 */
	public static final String URI_CHASSIS = "/hardware/v1/chassis/%s";
	public static final String URI_CHASSIS_SP = "/hardware/v1/chassis/%s/sp";	
	public static final String URI_DISK_IO_BYTES = "/analytics/v1/datasets/io.bytes[disk]/data";
	public static final String URI_DISK_IO_OPS = "/analytics/v1/datasets/io.ops[disk]/data";
	public static final String URI_IO_OPS = "/analytics/v1/datasets/io.ops/data";
	public static final String URI_IO_BYTES = "/analytics/v1/datasets/io.bytes/data";
	public static final String URI_ISCSI_BYTES = "/analytics/v1/datasets/iscsi.bytes/data";
	public static final String URI_ISCSI_OPS = "/analytics/v1/datasets/iscsi.ops/data";
	public static final String URI_MEM_HEAP = "/analytics/v1/datasets/mem.heap[application]/data";
	/**
	 * Two arguments. The second is followed by "-groups": String.format(URI_SAN_GROUPS, "iscsi",
	 * "initiator") gives "/san/v1/iscsi/initiator-groups".
	 */
	public static final String URI_SAN_GROUPS = "/san/v1/%s/%s-groups";
	/**
	 * An "s" is appended directly after the second argument: String.format(URI_SAN, "fc",
	 * Kind.TARGET) gives "/san/v1/fc/targets", since %s uses the enum's toString.
	 */
	public static final String URI_SAN = "/san/v1/%s/%ss";

	
	// External host and direct json calls scripts
	public static final String FETCH_ANALYTIC_BREAKDOWN = "fetch_analytics_breakdown.js";
	/**
	 * Each FETCH_ constant is a bare file name with no directory part.
	 */
	public static final String FETCH_ANALYTICS_DATASET = "fetch_analytics_dataset.js";
	public static final String FETCH_ANALYTIC_DATASET_STATUS = "fetch_analytic_dataset_exist.js";
	public static final String FETCH_ANALYTIC_DIRECTION_BREAKDOWN ="fetch_analytics_direction_breakdown.js";
	public static final String FETCH_ANALYTICS ="fetch_analytics.js";
	public static final String FETCH_APPLIANCE_CONFIG = "fetch_appliance_config.js";
	public static final String FETCH_CHASSIS_COMP_INFO = "fetch_chassis_comp_info.js";
	public static final String FETCH_CHASSIS_CONTROLLER = "fetch_chassis_controller.js";
	public static final String FETCH_CHASSIS_CONTROLLER_SP_INFO = "fetch_chassis_controller_sp_info.js";
	public static final String FETCH_CHASSISINFO = "fetch_chassisInfo.js";
	public static final String FETCH_CHASSIS_SUMMARY_INFO = "fetch_chassis_summary_info.js";
	public static final String FETCH_CLUSTER_RESOURCES = "fetch_cluster_resources.js";
	public static final String FETCH_CLUSTER_ROLE = "fetch_cluster_role.js";
	public static final String FETCH_COMPONENT_FAULTS = "fetch_component_faults.js";
	public static final String FETCH_DISKSHELF= "fetch_diskshelf.js";
	public static final String FETCH_FILESYSTEMS = "fetch_filesystems.js";
	public static final String FETCH_FILESYSTEM_SNAPSHOTS= "fetch_filesystem_snapshots.js";
	public static final String FETCH_INITIATORS_GROUPS = "fetch_initiators_groups.js";
	public static final String FETCH_INITIATORS = "fetch_initiators.js";
	public static final String FETCH_L2ARC_INFO = "fetch_l2arc_info.js";
	public static final String FETCH_LOGICALUNITS = "fetch_logicalunits.js";
	public static final String FETCH_FS_LUN_COUNT = "fetch_fs_lun_count.js";
	public static final String FETCH_FS_SIZE = "fetch_fs_size.js";
	public static final String FETCH_LUN_SIZE ="fetch_lun_size.js";
	public static final String FETCH_FS_LUN_SIZE = "fetch_fs_lun_size.js";
	public static final String FETCH_LUN_SNAPSHOTS = "fetch_lun_snapshots.js";
	public static final String FETCH_LUNFS_COUNT = "fetch_lunfs_count.js";
	public static final String FETCH_MEMORY_STATUS="fetch_memory_status.js";
	public static final String FETCH_MEMORY_USAGE_DETAILS="fetch_memory_usage_details.js";
	public static final String FETCH_ARP = "fetch_network_arp.js";
	public static final String FETCH_NETWORK_DATALINK = "fetch_network_datalink.js";
	public static final String FETCH_NETWORK_DEVICES = "fetch_network_devices.js";
	public static final String FETCH_NETWORK_INTERFACES = "fetch_network_interfaces.js";
	public static final String FETCH_OS_SERVICES_CONFIG = "fetch_os_services_config.js";
	public static final String FETCH_OS_SERVICES_STATUS = "fetch_os_services_status.js";
	public static final String FETCH_OS_VERSION = "fetch_os_version.js";
	public static final String FETCH_POOL_ERROR = "fetch_pool_error.js";
	public static final String FETCH_POOLS = "fetch_pools.js";
	public static final String FETCH_PROBLEMS = "fetch_problems.js";
	public static final String FETCH_PROJECT_INFO = "fetch_project_information.js";
	public static final String FETCH_PROJECTS = "fetch_projects.js";
	public static final String FETCH_PROJECT_SNAPSHOTS = "fetch_project_snapshots.js";
	public static final String FETCH_REPLICATION_EVENTS = "fetch_replication_events.js";
	public static final String FETCH_REPLICATION_STATISTICS = "fetch_replication_statistics.js";
	public static final String FETCH_STORAGE_USAGE = "fetch_storage_usage.js";
	public static final String FETCH_SYSTEM_DISKS = "fetch_system_disks.js";
	public static final String FETCH_TARGETS_GROUPS= "fetch_targets_groups.js";
	public static final String FETCH_TARGETS = "fetch_targets.js";
	public static final String FETCH_VERSION_UPDATES = "fetch_version_updates.js";
	public static final String FETCH_MAINTENANCE_LOGS = "fetch_maintenance_logs.js";
	/**
	 * Follows the same bare-file-name form as the FETCH_ constants.
	 */
	public static final String SCRIPT_PREFIX = "script_prefix.js";
	
	/**
	 * Zfssa log types Alert, fault and system
	 */
	public enum LogType {

		/**
		 * toString returns the lowercase type. name() still returns the uppercase identifier, so
		 * valueOf needs "ALERT", not "alert".
		 */
		ALERT("alert"), FAULT("fault"), SYSTEM("system");
		private final String type;

		/**
		 * Enum constructors are private whether or not the modifier is written.
		 */
		private LogType(String type) {
            this.type = type;
        }

		@Override
		public String toString() {
			return type;
		}
	}

	/**
	 * iSCSI harvesting data kind
	 */
	public enum Kind {

		/**
		 * toString gives "initiator" or "target", the same text as PROP_INITIATOR and PROP_TARGET.
		 */
		INITIATOR ("initiator"), TARGET("target");
		private final String type;

		Kind(final String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return type;
		}
	}
	
}
