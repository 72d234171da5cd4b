/*
 * Holds the memory-related initialization parameters of a database instance for editing,
 * converting between the byte values stored in the inherited parameter lists and number-plus-unit
 * strings for display. The init* methods read a parameter from allParameterList and pick a display
 * unit. The populate* methods turn the edited strings back into bytes or counts and write them
 * into allParameterList, and also into allSPParameterList when useSPFile is set. The validate*
 * methods check the strings and record error codes. Tuning modes chain, so call order matters:
 * initMemoryTarget sets memoryTargetTuningType, initSGATargetSize reads it to set SGATuningType,
 * and the pool methods branch on SGATuningType.
 */
package oracle.sysman.emo.adm.instance.memory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.initparam.InitParamSqlList;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

public class MemoryAttributes extends InitParametersAttributes
{
	/**
	 * Unit strings
	 */
	// B for byte, K for KB, M for MB, G for GB
	public final static short UNIT_B = 0;
	public final static short UNIT_KB = 1;
	public final static short UNIT_MB = 2;
	public final static short UNIT_GB = 3;
	/**
	 * Display labels indexed by the UNIT_* constants; each step up the array divides by 1024, and
	 * getUnitIndex maps a label back to its index.
	 */
	public static String[] units = {"B", "KB", "MB", "GB"};

	/*
	 * Names of the sga related init parameters -- which are interested in.
	 */
	public final static int SHARED_POOL_SIZE = 0;
	public final static int DB_BLOCK_BUFFERS = 1;
	public final static int LARGE_POOL_SIZE = 2;
	public final static int JAVA_POOL_SIZE = 3;
	public final static int DB_BLOCK_SIZE = 4;
	public final static int DB_CACHE_SIZE = 5;
	public final static int SGA_MAX_SIZE = 6;
	public final static int LOG_BUFFER = 7;

	public final static int PROCESSES = 8;
	public final static int SORT_AREA_SIZE = 9;
	public final static int PGA_AGGREGATE_TARGET = 10;
	public final static int MTS_DISPATCHERS = 11;
	public final static int DISPATCHERS = 12;
	public final static int SESSIONS = 13;
	public final static int MTS_MAX_SERVERS = 14;
	public final static int MAX_SHARED_SERVERS = 15;
	public final static int WORKAREA_SIZE_POLICY = 16;
	public final static int SGA_TARGET_SIZE = 17;
	public final static int MEMORY_MAX_TARGET = 18;
	public final static int MEMORY_TARGET = 19;
	public final static int IMDB_POOL_SIZE = 20;

	/**
	 * Array length for sgaInitParamNames, 21, which holds only while IMDB_POOL_SIZE is the highest
	 * index constant.
	 */
	public final static int NUM_SGA_INITPARAMS = IMDB_POOL_SIZE + 1;



	/**
	 * Maps each index constant to the lowercase parameter name searched for in the parameter
	 * lists; every name lookup in this class goes through this array.
	 */
	public static final String[] sgaInitParamNames = new String[NUM_SGA_INITPARAMS];

	static
	{
		sgaInitParamNames[SHARED_POOL_SIZE] = "shared_pool_size";
		sgaInitParamNames[DB_BLOCK_BUFFERS] = "db_block_buffers";
		sgaInitParamNames[LARGE_POOL_SIZE] = "large_pool_size";
		sgaInitParamNames[JAVA_POOL_SIZE] = "java_pool_size";
		sgaInitParamNames[DB_BLOCK_SIZE] = "db_block_size";
		sgaInitParamNames[DB_CACHE_SIZE] = "db_cache_size";
		sgaInitParamNames[SGA_MAX_SIZE] = "sga_max_size";
		sgaInitParamNames[LOG_BUFFER] = "log_buffer";
		sgaInitParamNames[PROCESSES] = "processes";
		sgaInitParamNames[SORT_AREA_SIZE] = "sort_area_size";
		sgaInitParamNames[PGA_AGGREGATE_TARGET] = "pga_aggregate_target";
		sgaInitParamNames[MTS_DISPATCHERS] = "mts_dispatchers";
		sgaInitParamNames[DISPATCHERS] = "dispatchers";
		sgaInitParamNames[SESSIONS] = "sessions";
		sgaInitParamNames[MTS_MAX_SERVERS] = "mts_max_servers";
		sgaInitParamNames[MAX_SHARED_SERVERS] = "max_shared_servers";
		sgaInitParamNames[WORKAREA_SIZE_POLICY] = "workarea_size_policy";
		// Here the constant names and parameter names differ: SGA_TARGET_SIZE maps to sga_target
		// and IMDB_POOL_SIZE to inmemory_size.
		sgaInitParamNames[SGA_TARGET_SIZE] = "sga_target";
		sgaInitParamNames[MEMORY_MAX_TARGET] = "memory_max_target";
		sgaInitParamNames[MEMORY_TARGET] = "memory_target";
		sgaInitParamNames[IMDB_POOL_SIZE] = "inmemory_size";
	}

	/**
	 * Up to ten integer digits and three decimals, with no grouping separators. It prints the
	 * MB-based values such as sga_max_size, sga_target and memory_target; for example, 1572864
	 * bytes in MB is 1.5 and prints as "1.5".
	 */
	public static final DecimalFormat memSizeFormat = new DecimalFormat("##########.###");
	/**
	 * Up to three integer digits and two decimals.
	 */
	public static final DecimalFormat pctFormat = new DecimalFormat("###.##");

	/**
	 * Extra bytes that getTotalSGASizeInLong adds to the summed pool sizes; it stays 0 unless a
	 * caller assigns it.
	 */
	public long offsetForSga;

	/**
	 * Each size field holds a number as text, and its *Unit companion holds one of the units
	 * labels; init* fills both and populate* reads both back.
	 */
	public String sharedPoolSize = null;
	public String sharedPoolSizeUnit = null;

	public String imdbPoolSize = null;
	public String imdbPoolSizeUnit = null;

	public String bufferCacheSize = null;
	public String bufferCacheSizeUnit = null;

	public String largePoolSize = null;
	public String largePoolSizeUnit = null;

	public String javaPoolSize = null;
	public String javaPoolSizeUnit = null;

	public String SGAMaxSize = null;
	public String SGAMaxSizeUnit = null;

	public String SGATargetSize = null;
	public String SGATargetSizeUnit = null;

	/**
	 * Under AUTO SGA tuning the pool values live in these min* fields and the plain fields are
	 * blank; under MANUAL it is the reverse.
	 */
	public String minSharedPoolSize = null;
	public String minSharedPoolSizeUnit = null;
	public String minBufferCacheSize = null;
	public String minBufferCacheSizeUnit = null;
	public String minLargePoolSize = null;
	public String minLargePoolSizeUnit = null;
	public String minJavaPoolSize = null;
	public String minJavaPoolSizeUnit = null;
	/**
	 * Current sizes as text plus unit. The getDynamic*InLong methods and the AUTO branches of the
	 * size getters parse them with Long.parseLong, so they must hold whole numbers before those
	 * calls.
	 */
	public String dynamicSGATargetSize = null;
	public String dynamicSGATargetSizeUnit = null;
	public String dynamicSharedPoolSize = null;
	public String dynamicSharedPoolSizeUnit = null;
	public String dynamicBufferCacheSize = null;
	public String dynamicBufferCacheSizeUnit = null;
	public String dynamicLargePoolSize = null;
	public String dynamicLargePoolSizeUnit = null;
	public String dynamicJavaPoolSize = null;
	public String dynamicJavaPoolSizeUnit = null;
	/**
	 * Holds "AUTO" or "MANUAL" once initSGATargetSize has run; the pool methods call equals on it,
	 * so a null here throws NullPointerException.
	 */
	public String SGATuningType = null;
	public ArrayList SGAResizeList = new ArrayList(10);
	public ArrayList SGAResizeComponents = new ArrayList(10);

	public boolean isMTS = false;
	/**
	 * Subtracted or added as is when converting between processes and concurrent users, so it must
	 * be assigned before those conversions; the starting value is -1.
	 */
	public long numBackgroundProcesses = -1;
	public String maxConcurrentUsers = null;
	public String sortAreaSize = null;
	public String sortAreaSizeUnit = null;
	public String aggregatePGATarget = null;
	public String aggregatePGATargetUnit = null;
	public String currentPGAAllocated = null;
	public String maxPGAAllocated = null;
	public String totalPGAWorkAreaPct = null;
	public String pgaCacheHitPct = null;
	public String optimalExecutionsPct = null;
	public String onePassExecutionsPct = null;
	public String multiPassExecutionsPct = null;
	public String memoryMaxTarget = null;
	public String memoryMaxTargetUnit = null;
	public String memoryTarget = null;
	public String memoryTargetUnit = null;
	/**
	 * Set to "AUTO" or "MANUAL" by initMemoryTarget; initSGATargetSize, getSGATargetSizeInLong and
	 * validate all read it.
	 */
	public String memoryTargetTuningType = null;
	public ArrayList memoryTargetResizeList = new ArrayList(10);
	public ArrayList memoryTargetResizeComponents = new ArrayList(10);

	/**
	 * Index into sgaInitParamNames for the shared-server count used by the concurrent-user
	 * methods. It must hold one of the index constants; left at its default of 0, it selects
	 * shared_pool_size.
	 */
	public int SERVERSINDEX;
	public short oracle902OrMore = 0;
	public short oracle9iOrMore = 0;
	public short oracle8iOrMore = 0;
	public short oracle8OrMore = 0;

	/**
	 * Raw workarea_size_policy text, or an empty string when that parameter is absent.
	 */
	public String	pgaMode = null;
	public String	lastUpdatedTime = null;


	////////////////////////////////////////////////////////////
	// Method for initializing the object attributes
	// from another attributes object
	////////////////////////////////////////////////////////////

	public void copy(Attributes from)
	{
		// The parent copies its own state first, then the edited fields are copied from another
		// MemoryAttributes. The cast throws ClassCastException for any other Attributes type, and
		// the dynamic* strings, resize lists and process fields are not copied.
		super.copy(from);
		MemoryAttributes att = (MemoryAttributes) from;
		this.sharedPoolSize = att.sharedPoolSize;
		this.sharedPoolSizeUnit = att.sharedPoolSizeUnit;

		// The in-memory pair is copied only when this object's own parameter list, not att's,
		// contains inmemory_size.
		if(hasInMemoryArea())
		{
			this.imdbPoolSize = att.imdbPoolSize;
			this.imdbPoolSizeUnit = att.imdbPoolSizeUnit;
		}

		this.bufferCacheSize = att.bufferCacheSize;
		this.bufferCacheSizeUnit = att.bufferCacheSizeUnit;
		this.largePoolSize = att.largePoolSize;
		this.largePoolSizeUnit = att.largePoolSizeUnit;
		this.javaPoolSize = att.javaPoolSize;
		this.javaPoolSizeUnit = att.javaPoolSizeUnit;
		this.SGAMaxSize = att.SGAMaxSize;
		this.SGAMaxSizeUnit = att.SGAMaxSizeUnit;
		this.SGATargetSize = att.SGATargetSize;
		this.SGATargetSizeUnit = att.SGATargetSizeUnit;
		this.SGATuningType = att.SGATuningType;
		this.minSharedPoolSize = att.minSharedPoolSize;
		this.minSharedPoolSizeUnit = att.minSharedPoolSizeUnit;
		this.minBufferCacheSize = att.minBufferCacheSize;
		this.minBufferCacheSizeUnit = att.minBufferCacheSizeUnit;
		this.minLargePoolSize = att.minLargePoolSize;
		this.minLargePoolSizeUnit = att.minLargePoolSizeUnit;
		this.minJavaPoolSize = att.minJavaPoolSize;
		this.minJavaPoolSizeUnit = att.minJavaPoolSizeUnit;
		this.maxConcurrentUsers = att.maxConcurrentUsers;
		this.sortAreaSize = att.sortAreaSize;
		this.sortAreaSizeUnit = att.sortAreaSizeUnit;
		this.aggregatePGATarget = att.aggregatePGATarget;
		this.aggregatePGATargetUnit = att.aggregatePGATargetUnit;
		this.pgaMode			= att.pgaMode;
		this.lastUpdatedTime	= att.lastUpdatedTime;

		this.memoryMaxTarget = att.memoryMaxTarget;
		this.memoryMaxTargetUnit = att.memoryMaxTargetUnit;
		this.memoryTarget = att.memoryTarget;
		this.memoryTargetUnit = att.memoryTargetUnit;
		this.memoryTargetTuningType = att.memoryTargetTuningType;
	}

	/**
	 * some routines to know whether some init.ora parameter is read only
	 * @return true - if read only
	 */
	public boolean isMemoryInitParameterReadOnly(int index)
	{
		// Looks the name up in the SP-file list when useSPFile is set and in the plain list
		// otherwise. A parameter missing from the chosen list counts as read-only, so the
		// populate* methods skip writing it.
		OneInitParameterAttribute att = new OneInitParameterAttribute();
		att.name = sgaInitParamNames[index];
		int indexOf;

		if (!useSPFile)
		{
			indexOf = allParameterList.findParameter(att.name);
			if (indexOf < 0)
				return true;
			att = (OneInitParameterAttribute)allParameterList.elementAt(indexOf);
		}
		else
		{
			indexOf = allSPParameterList.findParameter(att.name);
			if (indexOf < 0)
				return true;
			att = (OneInitParameterAttribute)allSPParameterList.elementAt(indexOf);
		}

		return att.isReadOnly;
	}

	/**
	 * Uses the same lookup as isMemoryInitParameterReadOnly; a missing parameter, or an isDynamic
	 * value of 0 or less, counts as static.
	 */
	public boolean isMemoryInitParameterStatic(int index)
	{
		OneInitParameterAttribute att = new OneInitParameterAttribute();
		att.name = sgaInitParamNames[index];
		int indexOf;

		if (!useSPFile)
		{
			indexOf = allParameterList.findParameter(att.name);
			if (indexOf < 0)
				return true;
			att = (OneInitParameterAttribute)allParameterList.elementAt(indexOf);
		}
		else
		{
			indexOf = allSPParameterList.findParameter(att.name);
			if (indexOf < 0)
				return true;
			att = (OneInitParameterAttribute)allSPParameterList.elementAt(indexOf);
		}

		return (att.isDynamic <= 0);
	}

	/**
	 * return the value in bytes for the given sga sizing related init. parameter,
	 * -1 if the parameter is not found.
	 */
	private long getMemoryInitParameter(int index)
	{
		// Reads only allParameterList, even when useSPFile is set. The suffixes K, M and G are
		// tested in that order, each by presence anywhere in the text, and the digits before the
		// match are scaled by 1024 per step: "64M" gives 64 * 1024 * 1024 = 67108864. Text without
		// a suffix is parsed as bytes, and non-numeric text throws NumberFormatException.
		OneInitParameterAttribute att = new OneInitParameterAttribute();
		att.name = sgaInitParamNames[index];

		int indexOf = allParameterList.findParameter(att.name);
		if (indexOf < 0)
			return -1;
		att = (OneInitParameterAttribute)allParameterList.elementAt(indexOf);

		indexOf = -1;

		if ((indexOf = att.value.indexOf("K")) != -1)
			return Long.parseLong(att.value.substring(0, indexOf)) * 1024;
		else if ((indexOf = att.value.indexOf("M")) != -1)
			return Long.parseLong(att.value.substring(0, indexOf)) * 1024 * 1024;
		else if ((indexOf = att.value.indexOf("G")) != -1)
			return Long.parseLong(att.value.substring(0, indexOf)) * 1024 * 1024 * 1024;
		else
			return Long.parseLong(att.value);
	}

	/**
	 * set value for the given init parameter (*without* translation from unit to bytes)
	 */
	public void setMemoryInitParameter(String paramVal, int index)
	{
		// Stores the text as given, so callers pass bytes or a count that is already converted. If
		// the name is missing from allParameterList, the method returns without touching the
		// SP-file list; otherwise the matching SP entry, if there is one, gets the same text.
		OneInitParameterAttribute att = new OneInitParameterAttribute();
		att.name = sgaInitParamNames[index];

		int indexOf = allParameterList.findParameter(att.name);
		// the init. parameter is not found
		if (indexOf < 0)
			return;

		att = (OneInitParameterAttribute)allParameterList.elementAt(indexOf);
		att.value = paramVal;
		if (useSPFile)
		{
			int ind = allSPParameterList.findParameter(att.name);
			if (ind >= 0)
			{
				att = (OneInitParameterAttribute)allSPParameterList.elementAt(ind);
				att.value = paramVal;
			}
		}
	}

	/**
	 * transform the given value in bytes to a value in the given unit
	 */
	static public long adjustValueByUnit(long value, short unit)
	{
		// Integer division truncates: 1536 bytes in KB gives 1, and 64 MB in GB gives 0. An
		// unknown unit, such as the -1 from getUnitIndex, yields -1.
		switch (unit)
		{
		case UNIT_B:
			return value;
		case UNIT_KB:
			return value / 1024;
		case UNIT_MB:
			return value / (1024 * 1024);
		case UNIT_GB:
			return value / (1024 * 1024 * 1024);
		default:
			return -1;
		}
	}

	/**
	 * transform the given value in bytes to a value in the given unit
	 */
	static public double adjustValueByUnit(double value, short unit)
	{
		// Keeps the fraction, so 1572864 bytes in MB gives 1.5; its callers print the result with
		// memSizeFormat.
		switch (unit)
		{
		case UNIT_B:
			return value;
		case UNIT_KB:
			return value / 1024.0;
		case UNIT_MB:
			return value / (1024.0 * 1024.0);
		case UNIT_GB:
			return value / (1024.0 * 1024.0 * 1024.0);
		default:
			return -1.0;
		}
	}

	static public short adjustUnit(long value)
	{
		// Picks the largest unit, up to GB, in which the value is a whole number. For 67108864,
		// one division by 1024 gives 65536 (KB), a second gives 64 (MB), and 64 is not divisible
		// by 1024, so the unit is MB. 1536 stays in bytes. Zero breaks out at once and gives
		// bytes, and the -1 for a missing parameter also gives bytes because -1 % 1024 is -1.
		short unit = 0;
		long tempVal = value;
		for (; unit < UNIT_GB && (tempVal % (long)(1024)) == 0; unit++)
		{
			tempVal = (tempVal / (long)1024);
			if (tempVal == 0)
				break;
		}
		return unit;
	}

	/**
	 * get the original value
	 */
	static public long getOriginalValue(long adjustedValue, short unit)
	{
		// Inverse of the long adjustValueByUnit: 64 in MB gives 67108864. An unknown unit gives
		// -1, and very large inputs can overflow long.
		switch (unit)
		{
		case UNIT_B:
			return adjustedValue;
		case UNIT_KB:
			return adjustedValue * 1024;
		case UNIT_MB:
			return adjustedValue * 1024 * 1024;
		case UNIT_GB:
			return adjustedValue * 1024 * 1024 * 1024;
		default:
			return -1;
		}
	}

	/**
	 * get the original value
	 */
	static public long getOriginalValue(double adjustedValue, short unit)
	{
		// Multiplies in double and truncates toward zero with the cast, so 1.5 MB gives 1572864
		// and 0.0001 KB gives 0; an unknown unit leaves rst at -1.
		double rst = -1.0;
		switch (unit)
		{
		case UNIT_B:
			rst = adjustedValue;
			break;
		case UNIT_KB:
			rst = adjustedValue * (double)1024;
			break;
		case UNIT_MB:
			rst = adjustedValue * 1024.0 * 1024.0;
			break;
		case UNIT_GB:
			rst = adjustedValue * 1024.0 * 1024.0 * 1024;
			break;
		default:
			break;
		}
		return (long)rst;
	}

	public void initSharedPoolSize()
	{
		// A missing shared_pool_size yields -1, which displays as "-1" with unit B.
		long val = getMemoryInitParameter(SHARED_POOL_SIZE);
		short unit = adjustUnit(val);
		// Under AUTO the init value is treated as a minimum, so it goes to minSharedPoolSize and
		// the plain field is blanked; both unit fields get the same unit either way.
		if (SGATuningType.equals("AUTO"))
		{
			minSharedPoolSize = String.valueOf(adjustValueByUnit(val, unit));
			minSharedPoolSizeUnit = this.units[unit];
			sharedPoolSize = "";
			sharedPoolSizeUnit = this.units[unit];
		}
		else
		{
			sharedPoolSize = String.valueOf(adjustValueByUnit(val, unit));
			sharedPoolSizeUnit = this.units[unit];
			minSharedPoolSize = "";
			minSharedPoolSizeUnit = this.units[unit];
		}
	}

	public void initInMemoryPoolSize()
	{
		// Has no tuning-mode branch: inmemory_size is shown in its best-fitting unit.
		long val = getMemoryInitParameter(IMDB_POOL_SIZE);
		short unit = adjustUnit(val);

		imdbPoolSize = String.valueOf(adjustValueByUnit(val, unit));
		imdbPoolSizeUnit = units[unit];
	}

	public boolean isInMemoryPoolSizeReadOnly()
	{
		return isMemoryInitParameterReadOnly(IMDB_POOL_SIZE);
	}

    public boolean isInMemoryPoolSizeStatic()
    {
		return isMemoryInitParameterStatic(IMDB_POOL_SIZE);
    }

	public boolean isSharedPoolSizeReadOnly()
	{
		return isMemoryInitParameterReadOnly(SHARED_POOL_SIZE);
	}

    public boolean isSharedPoolSizeStatic()
    {
		return isMemoryInitParameterStatic(SHARED_POOL_SIZE);
    }


	public void populateInMemoryPoolSize()
	{
		if (isInMemoryPoolSizeReadOnly())
		{
			return;
		}

		// Converts the edited number and unit back to bytes; blank or fractional text throws
		// NumberFormatException, which validate reports beforehand as code 1.
		String size = imdbPoolSize;
		String unit = imdbPoolSizeUnit;

		long val = getOriginalValue(Long.parseLong(size), getUnitIndex(unit));
		setMemoryInitParameter(String.valueOf(val), IMDB_POOL_SIZE);
	}

	public long getDynamicInMemoryPoolSizeInLong()
	{
		// Parses the edited imdbPoolSize, as there is no dynamic* field for the in-memory area.
		return getOriginalValue(Long.parseLong(imdbPoolSize), getUnitIndex(imdbPoolSizeUnit));
	}

	public long getInMemoryPoolSizeInLong()
	{
		// Returns 0 instead of -1 when inmemory_size is absent.
		long inMemSize = getMemoryInitParameter(IMDB_POOL_SIZE);

		if(inMemSize != -1)
		{
			return inMemSize;
		}
		else
		{
			return 0;
		}
	}

	public void populateSharedPoolSize()
	{
		if (isSharedPoolSizeReadOnly())
			return;

		String size, unit;

		// Under AUTO a blank minimum is written as 0; under MANUAL the plain field is parsed
		// directly and must not be blank.
		if (SGATuningType.equals("AUTO"))
		{
			if (minSharedPoolSize.trim().equals(""))
			{
				size = "0";
			}
			else
			{
				size = minSharedPoolSize;
			}

			unit = minSharedPoolSizeUnit;
		}
		else
		{
			size = sharedPoolSize;
			unit = sharedPoolSizeUnit;
		}

		long val = getOriginalValue(Long.parseLong(size), getUnitIndex(unit));
		setMemoryInitParameter(String.valueOf(val), SHARED_POOL_SIZE);
	}

	public long getDynamicSharedPoolSizeInLong()
	{
		return getOriginalValue(Long
				.parseLong(dynamicSharedPoolSize), getUnitIndex(dynamicSharedPoolSizeUnit));
	}

	public long getSharedPoolSizeInLong()
	{
		// Under AUTO the current size comes from dynamicSharedPoolSize; under MANUAL it is the
		// init value in bytes, or -1 when absent.
		if (SGATuningType.equals("AUTO"))
		{
			return getOriginalValue(Long
					.parseLong(dynamicSharedPoolSize), getUnitIndex(dynamicSharedPoolSizeUnit));
		}
		else
		{
			return getMemoryInitParameter(SHARED_POOL_SIZE);
		}
	}

	public void initBufferCacheSize()
	{
		// Unlike the other pools, this goes through getBufferCacheSizeInLong, so under AUTO it
		// shows the dynamic cache size rather than an init parameter.
		long val = getBufferCacheSizeInLong();
		short unit = adjustUnit(val);
		if (SGATuningType.equals("AUTO"))
		{
			minBufferCacheSize = String.valueOf(adjustValueByUnit(val, unit));
			minBufferCacheSizeUnit = this.units[unit];

			bufferCacheSize = "";
			bufferCacheSizeUnit = this.units[unit];
		}
		else
		{
			bufferCacheSize = String.valueOf(adjustValueByUnit(val, unit));
			bufferCacheSizeUnit = this.units[unit];

			minBufferCacheSize = "";
			minBufferCacheSizeUnit = this.units[unit];
		}
	}

	public boolean isBufferCacheSizeReadOnly()
	{
		// A positive db_block_buffers means the cache is sized in blocks, so that parameter's
		// flags decide; otherwise db_cache_size decides.
		long rst = getMemoryInitParameter(DB_BLOCK_BUFFERS);
		if (rst > 0)
			return isMemoryInitParameterReadOnly(DB_BLOCK_BUFFERS);

		return isMemoryInitParameterReadOnly(DB_CACHE_SIZE);
	}

    public boolean isBufferCacheSizeStatic()
    {
		long rst = getMemoryInitParameter(DB_BLOCK_BUFFERS);
		if (rst > 0)
			return isMemoryInitParameterStatic(DB_BLOCK_BUFFERS);

		return isMemoryInitParameterStatic(DB_CACHE_SIZE);
    }

	public long getDynamicBufferCacheSizeInLong()
	{
		return getOriginalValue(Long
				.parseLong(dynamicBufferCacheSize), getUnitIndex(dynamicBufferCacheSizeUnit));
	}

	public long getBufferCacheSizeInLong()
	{
		if (SGATuningType.equals("AUTO"))
		{
			return getOriginalValue(Long
					.parseLong(dynamicBufferCacheSize), getUnitIndex(dynamicBufferCacheSizeUnit));
		}
		else
		{
			long rst;
			// Manual sizing prefers a positive db_cache_size; otherwise the size is blocks times
			// block size, for example 1000 * 8192 = 8192000 bytes.
			rst = getMemoryInitParameter(DB_CACHE_SIZE);
			if (rst > 0)
				return rst;

			long dbBlockBuffers = getMemoryInitParameter(DB_BLOCK_BUFFERS);
			long dbBlockSize = getMemoryInitParameter(DB_BLOCK_SIZE);
			return dbBlockBuffers * dbBlockSize;
		}
	}

	public void populateBufferCacheSize(EMConnection con)
	{
		if (isBufferCacheSizeReadOnly())
			return;

		String size, unit;
		if (SGATuningType.equals("AUTO"))
		{
			if (minBufferCacheSize.trim().equals(""))
			{
				size = "0";
			}
			else
			{
				size = minBufferCacheSize;
			}

			unit = minBufferCacheSizeUnit;
		}
		else
		{
			size = bufferCacheSize;
			unit = bufferCacheSizeUnit;
		}

		// Holds the edited size in bytes, taken from the min* field under AUTO and from the plain
		// field under MANUAL.
		long val = getOriginalValue(Long.parseLong(size), getUnitIndex(unit));

		// When use_indirect_data_buffers is true, the cache is written as a truncated block count
		// to db_block_buffers (8192000 / 8192 = 1000); otherwise the bytes go to db_cache_size.
		// This needs a live connection for the query.
		if(getUseIndirectDataBuffers(con))
		{
			long dbBlockSize = getMemoryInitParameter(DB_BLOCK_SIZE);	// no translation
			setMemoryInitParameter(String.valueOf(val / dbBlockSize), DB_BLOCK_BUFFERS);
		}
		else
		{
			setMemoryInitParameter(String.valueOf(val), DB_CACHE_SIZE);
		}
	}

	private boolean getUseIndirectDataBuffers(EMConnection con)
	{
		String strDataBuffer = null;

		try
		{
			// Only a case-insensitive "true" enables it; no row, a null value or a failed query
			// all give false.
			strDataBuffer = queryParameter("use_indirect_data_buffers", con);
			if(strDataBuffer != null)
			{
				if(strDataBuffer.equalsIgnoreCase("true"))
				{
					return true;
				}
			}
		}
		catch(AdminObjectException e)
		{
			return false;
		}

		return false;
	}

	private String queryParameter(String paramName, EMConnection con) throws AdminObjectException
	{
		PreparedStatement stmt = null;
        ResultSet result = null;

		try
		{
			// The SQL text is fetched from InitParamSqlList by key and takes the parameter name as
			// its only bind value; the first column of the first row is returned, or null when no
			// row matches.
			stmt = con.prepareStatement(
							InitParamSqlList.getSQLItem("GetParameterValueFromv$parameter"));
			stmt.setString(1, paramName);
			result = stmt.executeQuery();

			if(result.next())
			{
				return result.getString(1);
			}
		}
		catch(SQLException e)
		{
			// Rethrows SQLException as AdminObjectException, carrying only the message.
			throw new AdminObjectException(e.getMessage());
		}
        finally
        {
            // Runs on every path, including the return from inside the try block.
            JDBCUtil.close(stmt, result);
        }

		return null;
	}

	public void initLargePoolSize()
	{
		// Uses the same AUTO/MANUAL split as initSharedPoolSize: under AUTO the init value becomes
		// the minimum.
		long val = getMemoryInitParameter(LARGE_POOL_SIZE);
		short unit = adjustUnit(val);
		if (SGATuningType.equals("AUTO"))
		{
			minLargePoolSize = String.valueOf(adjustValueByUnit(val, unit));
			minLargePoolSizeUnit = this.units[unit];

			largePoolSize = "";
			largePoolSizeUnit = this.units[unit];
		}
		else
		{
			largePoolSize = String.valueOf(adjustValueByUnit(val, unit));
			largePoolSizeUnit = this.units[unit];

			minLargePoolSize = "";
			minLargePoolSizeUnit = this.units[unit];
		}

	}

	public boolean isLargePoolSizeReadOnly()
	{
		return isMemoryInitParameterReadOnly(LARGE_POOL_SIZE);
	}

    public boolean isLargePoolSizeStatic()
    {
		return isMemoryInitParameterStatic(LARGE_POOL_SIZE);
    }

	public void populateLargePoolSize()
	{
		if (isLargePoolSizeReadOnly())
			return;

		String size, unit;
		if (SGATuningType.equals("AUTO"))
		{
			if (minLargePoolSize.trim().equals(""))
			{
				size = "0";
			}
			else
			{
				size = minLargePoolSize;
			}

			unit = minLargePoolSizeUnit;
		}
		else
		{
			size = largePoolSize;
			unit = largePoolSizeUnit;
		}

		long val = getOriginalValue(Long.parseLong(size), getUnitIndex(unit));
		setMemoryInitParameter(String.valueOf(val), LARGE_POOL_SIZE);
	}

	public long getDynamicLargePoolSizeInLong()
	{
		return getOriginalValue(Long
				.parseLong(dynamicLargePoolSize), getUnitIndex(dynamicLargePoolSizeUnit));
	}

	public long getLargePoolSizeInLong()
	{
		if (SGATuningType.equals("AUTO"))
		{
			// Under AUTO this parses dynamicLargePoolSize; under MANUAL it returns the init value,
			// or -1 when absent.
			return getOriginalValue(Long
					.parseLong(dynamicLargePoolSize), getUnitIndex(dynamicLargePoolSizeUnit));
		}
		else
		{
			return getMemoryInitParameter(LARGE_POOL_SIZE);
		}
	}

	public void initJavaPoolSize()
	{
		long val = getMemoryInitParameter(JAVA_POOL_SIZE);
		short unit = adjustUnit(val);
		if (SGATuningType.equals("AUTO"))
		{
			minJavaPoolSize = String.valueOf(adjustValueByUnit(val, unit));
			minJavaPoolSizeUnit = this.units[unit];

			javaPoolSize = "";
			javaPoolSizeUnit = this.units[unit];
		}
		else
		{
			javaPoolSize = String.valueOf(adjustValueByUnit(val, unit));
			javaPoolSizeUnit = this.units[unit];

			minJavaPoolSize = "";
			minJavaPoolSizeUnit = this.units[unit];
		}

	}

	public boolean isJavaPoolSizeReadOnly()
	{
		return isMemoryInitParameterReadOnly(JAVA_POOL_SIZE);
	}

    public boolean isJavaPoolSizeStatic()
    {
		return isMemoryInitParameterStatic(JAVA_POOL_SIZE);
    }


	public void populateJavaPoolSize()
	{
		if (isJavaPoolSizeReadOnly())
			return;

		String size, unit;
		if (SGATuningType.equals("AUTO"))
		{
			if (minJavaPoolSize.trim().equals(""))
			{
				size = "0";
			}
			else
			{
				size = minJavaPoolSize;
			}

			unit = minJavaPoolSizeUnit;
		}
		else
		{
			size = javaPoolSize;
			unit = javaPoolSizeUnit;
		}

		long val = getOriginalValue(Long.parseLong(size), getUnitIndex(unit));
		setMemoryInitParameter(String.valueOf(val), JAVA_POOL_SIZE);
	}

	public long getDynamicJavaPoolSizeInLong()
	{
		return getOriginalValue(Long
				.parseLong(dynamicJavaPoolSize), getUnitIndex(dynamicJavaPoolSizeUnit));
	}

	public long getJavaPoolSizeInLong()
	{
		if (SGATuningType.equals("AUTO"))
		{
			return getOriginalValue(Long
					.parseLong(dynamicJavaPoolSize), getUnitIndex(dynamicJavaPoolSizeUnit));
		}
		else
		{
			return getMemoryInitParameter(JAVA_POOL_SIZE);
		}
	}

	public void initSGAMaxSize()
	{
		long val = getMemoryInitParameter(SGA_MAX_SIZE);
		// Always shown in MB with up to three decimals, whatever unit would fit best; 1073741824
		// bytes gives "1024".
		short unit = UNIT_MB;
		SGAMaxSize = memSizeFormat.format(adjustValueByUnit((double)val, unit));
		SGAMaxSizeUnit = units[UNIT_MB];
	}

	public boolean isSGAMaxSizeReadOnly()
	{
		return isMemoryInitParameterReadOnly(SGA_MAX_SIZE);
	}

    public boolean isSGAMaxSizeStatic()
    {
		return isMemoryInitParameterStatic(SGA_MAX_SIZE);
    }

	// sga_max_size may not exist
	public boolean hasSGAMaxSize()
	{
		// A -1 from getMemoryInitParameter means the parameter is absent.
		long val = getMemoryInitParameter(SGA_MAX_SIZE);
		if (val < 0)
			return false;
		return true;
	}

	public void populateSGAMaxSize()
	{
		if (isSGAMaxSizeReadOnly())
			return;

		// Parsed as a double, so a fractional MB value is accepted and truncated to whole bytes.
		long val = getOriginalValue(Double.parseDouble(SGAMaxSize), getUnitIndex(SGAMaxSizeUnit));
		setMemoryInitParameter(String.valueOf(val), SGA_MAX_SIZE);
	}

	public long getSGAMaxSizeInLong()
	{
		// no translation
		return getMemoryInitParameter(SGA_MAX_SIZE);
	}

	public void initSGATargetSize()
	{
		long val = getMemoryInitParameter(SGA_TARGET_SIZE);
		short unit = UNIT_MB;
		SGATargetSize = memSizeFormat.format(adjustValueByUnit((double)val, unit));
		SGATargetSizeUnit = units[UNIT_MB];
		// An sga_target of 0, or an absent one, means manual SGA sizing unless memory_target
		// tuning is AUTO, which also puts the SGA in AUTO. initMemoryTarget must run first, or
		// equalsIgnoreCase throws NullPointerException.
		if (val <= 0)
		{
			if (memoryTargetTuningType.equalsIgnoreCase("AUTO"))
			{
				SGATuningType = "AUTO";
			}
			else
			{
				SGATuningType = "MANUAL";
			}
		}
		else
		{
			SGATuningType = "AUTO";
		}
	}

	public boolean isSGATargetSizeReadOnly()
	{
		return isMemoryInitParameterReadOnly(SGA_TARGET_SIZE);
	}

    public boolean isSGATargetSizeStatic()
    {
		return isMemoryInitParameterStatic(SGA_TARGET_SIZE);
    }


	// sga_target may not exist
	public boolean hasSGATargetSize()
	{
		long val = getMemoryInitParameter(SGA_TARGET_SIZE);
		if (val < 0)
			return false;
		return true;
	}

	public void populateSGATargetSize()
	{
		if (isSGATargetSizeReadOnly())
			return;

		if (SGATuningType.equals("AUTO"))
		{
			long val = getOriginalValue(Double.parseDouble(SGATargetSize), getUnitIndex(SGATargetSizeUnit));
			setMemoryInitParameter(String.valueOf(val), SGA_TARGET_SIZE);
		}
		else
		{
			// Writing 0 sets sga_target to zero, which initSGATargetSize later reads as MANUAL
			// unless memory_target tuning is AUTO.
			setMemoryInitParameter("0", SGA_TARGET_SIZE);
		}
	}

	public long getDynamicSGATargetSizeInLong()
	{
		return getOriginalValue(Long
				.parseLong(dynamicSGATargetSize), getUnitIndex(dynamicSGATargetSizeUnit));
	}

	public long getSGATargetSizeInLong()
	{
		// Branches on the memory_target mode, not on SGATuningType: under AUTO memory_target it
		// returns the parsed dynamicSGATargetSize, otherwise the sga_target init value in bytes,
		// or -1 if absent.
		if(memoryTargetTuningType.equals("AUTO"))
		{
			return getOriginalValue(Long
					.parseLong(dynamicSGATargetSize), getUnitIndex(dynamicSGATargetSizeUnit));
		}
		else
			return getMemoryInitParameter(SGA_TARGET_SIZE);
	}

	public String getSGATargetSize()
	{
		long val = getSGATargetSizeInLong();
		// Passes a long to adjustValueByUnit, so the result is whole MB and the three-decimal
		// format shows no fraction here.
		return memSizeFormat.format(adjustValueByUnit(val, UNIT_MB));
	}

	public String getSGATargetSizeUnit()
	{
		return units[UNIT_MB];
	}

	public long getTotalSGASizeInLong()
	{
		long sgaTotal = 0;

		// Adds the init values of the shared, large and java pools, but takes the buffer cache
		// from getBufferCacheSizeInLong, which under AUTO is the dynamic size. Example: 64 MB +
		// 128 MB + 16 MB + 32 MB with an offset of 0 gives 240 MB. An absent pool parameter
		// contributes -1.
		sgaTotal = 	getMemoryInitParameter(SHARED_POOL_SIZE) +
					getBufferCacheSizeInLong() +
					getMemoryInitParameter(LARGE_POOL_SIZE) +
					getMemoryInitParameter(JAVA_POOL_SIZE) +
					offsetForSga;

		// inmemory_size is added only when present, so its -1 for absence never enters the sum.
		if(hasInMemoryArea())
		{
			sgaTotal = sgaTotal + getMemoryInitParameter(IMDB_POOL_SIZE);
		}

		return sgaTotal;
	}

	public String getTotalSGASize()
	{
		long val = getTotalSGASizeInLong();
		return memSizeFormat.format(adjustValueByUnit(val, UNIT_MB));
	}

	// readonly so far
	public boolean getIsTotalSGASizeReadOnly()
	{
		// Always true.
		return true;
	}

	public String getTotalSGASizeUnit()
	{
		return units[UNIT_MB];
	}

	/**
	 * adjust *original* values according to units and keep them in sizes
	 */
	public void adjustValuesAccordingToUnits()
	{
		// Keeps the units already chosen and recomputes each number from the stored byte value; 64
		// MB shown in KB becomes 65536. The sizes use integer division while the max-size fields
		// keep three decimals, and the min* fields are left unchanged.
		long val = getMemoryInitParameter(SHARED_POOL_SIZE);
		sharedPoolSize = String.valueOf(adjustValueByUnit(val,
				getUnitIndex(sharedPoolSizeUnit)));

		if(hasInMemoryArea())
		{
			val = getMemoryInitParameter(IMDB_POOL_SIZE);
			imdbPoolSize = String.valueOf(adjustValueByUnit(val,
							getUnitIndex(imdbPoolSizeUnit)));
		}

		// Under AUTO this reads the dynamic cache size, unlike the pools around it.
		val = getBufferCacheSizeInLong();
		bufferCacheSize = String
				.valueOf(adjustValueByUnit(val, getUnitIndex(bufferCacheSizeUnit)));

		val = getMemoryInitParameter(LARGE_POOL_SIZE);
		largePoolSize = String.valueOf(adjustValueByUnit(val,
				getUnitIndex(largePoolSizeUnit)));

		val = getMemoryInitParameter(JAVA_POOL_SIZE);
		javaPoolSize = String.valueOf(adjustValueByUnit(val,
				getUnitIndex(javaPoolSizeUnit)));

		// These guards leave the fields of absent parameters unchanged.
		if (hasSGAMaxSize())
		{
			val = getMemoryInitParameter(SGA_MAX_SIZE);
			SGAMaxSize = memSizeFormat.format(adjustValueByUnit(
					(double)val, getUnitIndex(SGAMaxSizeUnit)));
		}

		if (hasMemoryMaxTarget())
		{
			val = getMemoryInitParameter(MEMORY_MAX_TARGET);
			memoryMaxTarget = memSizeFormat.format(adjustValueByUnit(
					(double)val, getUnitIndex(memoryMaxTargetUnit)));
		}
		// Sort area and PGA target are recomputed without a presence check.
		val = getMemoryInitParameter(SORT_AREA_SIZE);
		sortAreaSize = String.valueOf(adjustValueByUnit(val,
				getUnitIndex(sortAreaSizeUnit)));

		val = getMemoryInitParameter(PGA_AGGREGATE_TARGET);
		aggregatePGATarget = String.valueOf(adjustValueByUnit(val,
				getUnitIndex(aggregatePGATargetUnit)));
	}

	// memory_max_target may not exist
	public boolean hasMemoryMaxTarget()
	{
		long val = getMemoryInitParameter(MEMORY_MAX_TARGET);
		if (val < 0)
			return false;
		return true;
	}

	public void initMemoryMaxTarget()
	{
		// Always shown in MB with up to three decimals, as with sga_max_size.
		long val = getMemoryInitParameter(MEMORY_MAX_TARGET);
		short unit = UNIT_MB;
		memoryMaxTarget = memSizeFormat.format(adjustValueByUnit(
				(double)val, unit));
		memoryMaxTargetUnit = this.units[UNIT_MB];
	}

	public boolean isMemoryMaxTargetReadOnly()
	{
		return isMemoryInitParameterReadOnly(MEMORY_MAX_TARGET);
	}

    public boolean isMemoryMaxTargetStatic()
    {
		return isMemoryInitParameterStatic(MEMORY_MAX_TARGET);
    }


	public void populateMemoryMaxTarget()
	{
		if (isMemoryMaxTargetReadOnly())
			return;
		long val = getOriginalValue(Double.parseDouble(memoryMaxTarget), getUnitIndex(memoryMaxTargetUnit));
		setMemoryInitParameter(String.valueOf(val), MEMORY_MAX_TARGET);
	}

	// no translation
	public long getMemoryMaxTargetInLong()
	{
		return getMemoryInitParameter(MEMORY_MAX_TARGET);
	}

	public void initMemoryTarget()
	{
		long val = getMemoryInitParameter(MEMORY_TARGET);
		short unit = UNIT_MB;
		memoryTarget = memSizeFormat.format(adjustValueByUnit((double)val, unit));
		memoryTargetUnit = units[UNIT_MB];
		// A memory_target of 0, or an absent one, means manual. initSGATargetSize reads this
		// field, so this method must run before it.
		if (val <= 0)
		{
			memoryTargetTuningType = "MANUAL";
		}
		else
		{
			memoryTargetTuningType = "AUTO";
		}
	}

	public boolean isMemoryTargetReadOnly()
	{
		return isMemoryInitParameterReadOnly(MEMORY_TARGET);
	}

    public boolean isMemoryTargetStatic()
    {
		return isMemoryInitParameterStatic(MEMORY_TARGET);
    }


	// memory_target may not exist
	public boolean hasMemoryTarget()
	{
		long val = getMemoryInitParameter(MEMORY_TARGET);
		if (val < 0)
			return false;
		return true;
	}

	public void populateMemoryTarget()
	{
		if (isMemoryTargetReadOnly())
			return;
		if (memoryTargetTuningType.equals("AUTO"))
		{
			long val = getOriginalValue(Double.parseDouble(memoryTarget), getUnitIndex(memoryTargetUnit));
			setMemoryInitParameter(String.valueOf(val), MEMORY_TARGET);
		}
		else
		{
			// Writing 0 disables automatic memory management.
			setMemoryInitParameter("0", MEMORY_TARGET);
		}
	}

	// no translation
	public long getMemoryTargetInLong()
	{
		return getMemoryInitParameter(MEMORY_TARGET);
	}

	public boolean hasInMemoryArea()
	{
		// Whether inmemory_size is in allParameterList decides every in-memory branch in copy, the
		// totals, unit adjustment and validation.
		if (getMemoryInitParameter(IMDB_POOL_SIZE) == -1)
		{
			return false;
		}

		return true;
	}

	public String getCurrentMemoryUsage()
	{
		long val;
		// Manual SGA uses the summed pool sizes and automatic SGA uses the SGA target;
		// pga_aggregate_target is then added, and the total is expressed in the memory_target unit
		// in whole units. Example: 240 MB + 100 MB gives 340.
		if (SGATuningType.equals("MANUAL"))
			val = getTotalSGASizeInLong();
		else
			val = getSGATargetSizeInLong();

		val += getMemoryInitParameter(PGA_AGGREGATE_TARGET);
		return memSizeFormat.format(adjustValueByUnit(val, getUnitIndex(memoryTargetUnit)));
	}

	public long getDBBlockSize()
	{
		return getMemoryInitParameter(DB_BLOCK_SIZE);
	}

	public void initMaxConcurrentUsers()
	{
		long rst = getMemoryInitParameter(PROCESSES);
		// Users are the processes left after background processes, and with shared servers each
		// process counts as five users. With processes 150 and 20 background, that is 130
		// dedicated or 650 shared. If the difference is not positive, the raw processes value is
		// shown.
		long val = rst - numBackgroundProcesses;
		if (!isMTS)
		{
			if (val > 0)
				rst = val;
		}
		else
		{
			if (val > 0)
				rst = val * 5;
		}
		this.maxConcurrentUsers = String.valueOf(rst);
	}

	public boolean isMaxConcurrentUsersReadOnly()
    {
    	// Any of the three parameters being read-only locks the field, since
    	// populateMaxConcurrentUsers writes to them.
    	return isMemoryInitParameterReadOnly(PROCESSES) ||
				isMemoryInitParameterReadOnly(SESSIONS) ||
				isMemoryInitParameterReadOnly(SERVERSINDEX);
    }

    public boolean isMaxConcurrentUsersStatic()
    {
    	return isMemoryInitParameterStatic(PROCESSES) ||
				isMemoryInitParameterStatic(SESSIONS) ||
				isMemoryInitParameterStatic(SERVERSINDEX);
    }


	/*
	 * store to memory
	 */
	public void populateMaxConcurrentUsers()
	{
		if (isMaxConcurrentUsersReadOnly())
			return;
		// Inverts initMaxConcurrentUsers: processes is users + background, or users / 5 +
		// background with shared servers, using integer division. For example, 130 users with 20
		// background gives 150, and 650 shared users gives 130 + 20 = 150.
		long userSessionVal = Long.parseLong(maxConcurrentUsers);
		long processesVal = 0;
		String paramVal = "";

		if (!isMTS)
		{
			processesVal = userSessionVal + numBackgroundProcesses;
			paramVal = String.valueOf(processesVal);

		}
		else
		{
			processesVal = (userSessionVal / 5) + numBackgroundProcesses;
			paramVal = String.valueOf(processesVal);

		}

		// sessions is set to 1.1 times processes, truncated, so 150 gives 165.
		long val = (long)(processesVal * 1.1);
		setMemoryInitParameter(String.valueOf(val), SESSIONS);

		if (isMTS)
		{
			val = userSessionVal / 5;
			// The shared-server parameter gets users / 5, which is 130 in the example above.
			setMemoryInitParameter(String.valueOf(val), SERVERSINDEX);
		}
		setMemoryInitParameter(String.valueOf(paramVal), PROCESSES);
	}

	public void initSortAreaSize()
	{
		// Best-fitting unit, with no tuning-mode branch.
		long val = getMemoryInitParameter(SORT_AREA_SIZE);
		short unit = adjustUnit(val);
		sortAreaSize = String.valueOf(adjustValueByUnit(val, unit));
		sortAreaSizeUnit = units[unit];
	}

	public boolean isSortAreaSizeReadOnly()
    {
    	return isMemoryInitParameterReadOnly(SORT_AREA_SIZE);
    }

    public boolean isSortAreaSizeStatic()
    {
    	return isMemoryInitParameterStatic(SORT_AREA_SIZE);
    }


	public void populateSortAreaSize()
	{
		if (isSortAreaSizeReadOnly())
			return;

		// Must be a whole number in the chosen unit; fractional text throws NumberFormatException.
		long val = getOriginalValue(Long.parseLong(sortAreaSize), getUnitIndex(sortAreaSizeUnit));
		setMemoryInitParameter(String.valueOf(val), SORT_AREA_SIZE);
	}

	/**
	 * Best-fitting unit, as for sort_area_size; an absent parameter shows as -1 B.
	 */
	public void initAggregatePGATarget()
	{
		long val = getMemoryInitParameter(PGA_AGGREGATE_TARGET);
		short unit = adjustUnit(val);
		aggregatePGATarget = String.valueOf(adjustValueByUnit(val, unit));
		aggregatePGATargetUnit = units[unit];
	}

	// PGA_AGGREGATE_TARGET may not exist
	public boolean hasAggregatePGATarget()
	{
		long val = getMemoryInitParameter(PGA_AGGREGATE_TARGET);
		if (val < 0)
			return false;
		return true;
	}

    public boolean isAggregatePGATargetReadOnly()
    {
		return isMemoryInitParameterReadOnly(PGA_AGGREGATE_TARGET);
    }

    public boolean isAggregatePGATargetStatic()
    {
		return isMemoryInitParameterStatic(PGA_AGGREGATE_TARGET);
    }

	public void populateAggregatePGATarget()
	{
		if (isAggregatePGATargetReadOnly())
			return;
		// Converts back to bytes; validate checks the text first only when the parameter exists.
		long val = getOriginalValue(Long.parseLong(aggregatePGATarget), getUnitIndex(aggregatePGATargetUnit));
		setMemoryInitParameter(String.valueOf(val), PGA_AGGREGATE_TARGET);
	}

	/**
	 * reads the pga mode (workarea_size_policy)
	 */
	public void initPgaMode()
	{
		OneInitParameterAttribute att = new OneInitParameterAttribute();
		att.name = sgaInitParamNames[WORKAREA_SIZE_POLICY];

		// An absent parameter shows as an empty string rather than null.
		int indexOf = allParameterList.findParameter(att.name);
		if (indexOf < 0)
		{
			pgaMode = "";
		}
		else
		{
			att = (OneInitParameterAttribute)allParameterList.elementAt(indexOf);
			pgaMode = att.value;
		}
	}

	public void populatePgaMode()
	{
		OneInitParameterAttribute att = new OneInitParameterAttribute();
		att.name = sgaInitParamNames[WORKAREA_SIZE_POLICY];

		// There is no read-only check here. Each list is updated on its own, so the SP-file entry
		// changes even when the name is missing from allParameterList, unlike in
		// setMemoryInitParameter.
		int indexOf = allParameterList.findParameter(att.name);
		if (indexOf >= 0)
		{
			att = (OneInitParameterAttribute)allParameterList.elementAt(indexOf);
			att.value = pgaMode;
		}

		if (useSPFile)
		{
			OneInitParameterAttribute param = new OneInitParameterAttribute();
			param.name = sgaInitParamNames[WORKAREA_SIZE_POLICY];
			int ind = allSPParameterList.findParameter(param.name);
			if (ind >= 0)
			{
				att = (OneInitParameterAttribute)allSPParameterList.elementAt(ind);
				att.value = pgaMode;
			}
		}
	}

	public short getUnitIndex(String unit)
	{
		// Case-insensitive match against units. A null unit throws NullPointerException, and an
		// unknown label gives -1, which the conversion methods turn into a -1 result.
		for (short i = 0; i < this.units.length; i++)
			if (unit.equalsIgnoreCase(this.units[i]))
				return i;
		return -1; // this should not happen
	}

	private int verifyLong(String v)
	{
		// Returns 0 for valid, 1 for not a whole number (including null, which Long.parseLong
		// rejects) and 2 for negative; zero is valid.
		int rst = 1; // not long
		try
		{
			long l = Long.parseLong(v);

			if (l < 0)
				rst = 2; // not positive
			else
				rst = 0;
		}
		catch (Exception e)
		{
		}
		return rst;
	}

	private int verifyDouble(String v)
	{
		// Returns codes offset by 100 so they stay distinct from verifyLong's: 100 for valid, 101
		// for not a number (null included, as the exception is caught) and 102 for negative.
		int rst = 101; // not a number
		try
		{
			double l = Double.parseDouble(v);

			if (l < 0)
				rst = 102; // not positive
			else
				rst = 100;
		}
		catch (Exception e)
		{
		}
		return rst;
	}

	public void validate(Hashtable errors)
	{
		// Fills errors with parameter index mapped to error code; a later check on the same key
		// overwrites an earlier one. Buffer cache errors are keyed by DB_BLOCK_BUFFERS and
		// user-count errors by PROCESSES.
		int rst = 0;
		// Automatic memory_target takes precedence, skipping the sga_target check. Text that
		// parses but reads exactly "0" after trimming gets code 211 for memory_target or 111 for
		// sga_target.
		if (memoryTargetTuningType.equals("AUTO"))
		{
			rst = verifyDouble(this.memoryTarget);
			if (rst != 100)
			{
				errors.put(new Integer(MEMORY_TARGET), new Integer(rst));
			}
			else if (memoryTarget.trim().equals("0"))
			{
				// -- error: memory_target can't be 0 as long as AMM is enabled
				errors.put(new Integer(MEMORY_TARGET), new Integer(211));
			}
		}
		else if (this.SGATuningType.equals("AUTO"))
		{
			rst = verifyDouble(this.SGATargetSize);
			if (rst != 100)
			{
				errors.put(new Integer(SGA_TARGET_SIZE), new Integer(rst));
			}
			else if (SGATargetSize.trim().equals("0"))
			{
				// -- error: sga_target can't be 0 as long as SGA AMM is enabled
				errors.put(new Integer(SGA_TARGET_SIZE), new Integer(111));
			}
		}

		if (hasMemoryMaxTarget())
		{
			rst = verifyDouble(this.memoryMaxTarget);
			if (rst != 100)
			{
				errors.put(new Integer(MEMORY_MAX_TARGET), new Integer(rst));
			}
		}

		if (hasInMemoryArea())
		{
			rst = verifyLong(this.imdbPoolSize);
			if (rst != 0)
			{
				errors.put(new Integer(IMDB_POOL_SIZE), new Integer(rst));
			}
		}

		// Pool fields are checked only in MANUAL mode; under AUTO the plain fields are blank and
		// the min* fields are not checked here.
		if (SGATuningType.equals("MANUAL"))
		{
			rst = verifyLong(this.sharedPoolSize);
			if (rst != 0)
			{
				errors.put(new Integer(SHARED_POOL_SIZE), new Integer(rst));
			}

			rst = verifyLong(this.bufferCacheSize);
			if (rst != 0)
			{
				errors.put(new Integer(DB_BLOCK_BUFFERS), new Integer(rst));
			}

			rst = verifyLong(this.largePoolSize);
			if (rst != 0)
			{
				errors.put(new Integer(LARGE_POOL_SIZE), new Integer(rst));
			}

			rst = verifyLong(this.javaPoolSize);
			if (rst != 0)
			{
				errors.put(new Integer(JAVA_POOL_SIZE), new Integer(rst));
			}

			if (hasInMemoryArea())
			{
				rst = verifyLong(this.imdbPoolSize);
				if (rst != 0)
				{
					errors.put(new Integer(IMDB_POOL_SIZE), new Integer(rst));
				}
			}
		}

		if (hasSGAMaxSize())
		{
			rst = verifyDouble(this.SGAMaxSize);
			if (rst != 100)
			{
				errors.put(new Integer(SGA_MAX_SIZE), new Integer(rst));
			}
		}

		// Always checked: the user count must be a non-negative whole number.
		rst = verifyLong(this.maxConcurrentUsers);
		if (rst != 0)
		{
			errors.put(new Integer(PROCESSES), new Integer(rst));
		}

		rst = verifyLong(this.sortAreaSize);
		if (rst != 0)
		{
			errors.put(new Integer(SORT_AREA_SIZE), new Integer(rst));
		}

		if (hasAggregatePGATarget())
		{
			rst = verifyLong(this.aggregatePGATarget);
			if (rst != 0)
			{
				errors.put(new Integer(PGA_AGGREGATE_TARGET), new Integer(rst));
			}
		}

	}

	/**
	 * validate when SGA auto tuning disabled
	 */
	public void validateDisableSGAAutoTuning(Hashtable errors)
	{
		// validate all the memory parameters as long
		int rst = 0;

		// Runs the same pool checks as the MANUAL branch of validate, whatever the value of
		// SGATuningType.
		rst = verifyLong(this.sharedPoolSize);
		if (rst != 0)
		{
			errors.put(new Integer(SHARED_POOL_SIZE), new Integer(rst));
		}

		rst = verifyLong(this.bufferCacheSize);
		if (rst != 0)
		{
			errors.put(new Integer(DB_BLOCK_BUFFERS), new Integer(rst));
		}

		rst = verifyLong(this.largePoolSize);
		if (rst != 0)
		{
			errors.put(new Integer(LARGE_POOL_SIZE), new Integer(rst));
		}

		rst = verifyLong(this.javaPoolSize);
		if (rst != 0)
		{
			errors.put(new Integer(JAVA_POOL_SIZE), new Integer(rst));
		}

		if(hasInMemoryArea())
		{
			rst = verifyLong(this.imdbPoolSize);
			if (rst != 0)
			{
				errors.put(new Integer(IMDB_POOL_SIZE), new Integer(rst));
			}
		}
	}

	/**
	 * validate when SGA auto tuning enabled
	 */
	public void validateEnableSGAAutoTuning(Hashtable errors)
	{
		int rst = 0;

		// Checks sga_target as in validate's AUTO branch, plus the in-memory size; pool minimums
		// are not checked.
		rst = verifyDouble(this.SGATargetSize);
		if (rst != 100)
		{
			errors.put(new Integer(SGA_TARGET_SIZE), new Integer(rst));
		}
		else if (SGATargetSize.trim().equals("0"))
		{
			// -- error: sga_target can't be 0 as long as SGA AMM is enabled
			errors.put(new Integer(SGA_TARGET_SIZE), new Integer(111));
		}

		if(hasInMemoryArea())
		{
			rst = verifyLong(this.imdbPoolSize);
			if (rst != 0)
			{
				errors.put(new Integer(IMDB_POOL_SIZE), new Integer(rst));
			}
		}
	}

	/**
	 * validate when MEMORY_TARGET auto tuning enabled
	 */
	public void validateEnableMemoryTargetAutoTuning(Hashtable errors)
	{
		int rst = 0;

		// Only memory_target is checked: code 101 or 102 from parsing, or 211 for the text "0".
		rst = verifyDouble(this.memoryTarget);
		if (rst != 100)
		{
			errors.put(new Integer(MEMORY_TARGET), new Integer(rst));
		}
		else if (memoryTarget.trim().equals("0"))
		{
			// -- error: memory_target can't be 0 as long as AMM is enabled
			errors.put(new Integer(MEMORY_TARGET), new Integer(211));
		}
	}
}
