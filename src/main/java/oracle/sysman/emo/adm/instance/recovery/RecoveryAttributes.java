/*
 * Holds the recovery settings of a database instance (crash recovery target, archive logging,
 * recovery file area, flashback retention) on top of the parameter lists inherited from
 * InitParametersAttributes. Each setting is found by name in allParameterList by an init method,
 * which caches its position in an index field. Getters and the read-only and static checks use
 * that index. Set and populate methods write edited values back, and also into allSPParameterList
 * when useSPFile is on. Time values are shown in minutes when they divide evenly by 60, and are
 * turned back into seconds on populate. Call the init methods before the get, validate and
 * populate methods, and call validate before populate.
 */
package oracle.sysman.emo.adm.instance.recovery;

import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.adm.instance.memory.MemoryAttributes;

/**
 * The inherited allParameterList, allSPParameterList and useSPFile are the only store written
 * here, and every setting is addressed by its position in those lists.
 */
public class RecoveryAttributes  extends InitParametersAttributes {

/**
 * Unit codes for time values: adjustValueByUnit, adjustUnit and getOriginalValue switch on them,
 * and any other code gives -1 from the first and last.
 */
public static final short UNIT_SECOND	= 0 ;
public static final short UNIT_MINUTE = 1 ;
public static final String LOGARCHIVESTART = "log_archive_start";	
public static final String LOG_ARCHIVE_FORMAT = "log_archive_format";	
public static final String FAST_START_MTTR_TARGET = "fast_start_mttr_target";
public static final String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";
public static final String DB_RECOVERY_FILE_DEST_SIZE = "db_recovery_file_dest_size";
public static final String DB_FLASHBACK_RETENTION_TARGET = "db_flashback_retention_target";

/**
 * Text as edited, in desiredMTTRUnit rather than always in seconds; for example "2" with
 * UNIT_MINUTE means 120 seconds.
 */
public String desiredMTTR=null;
/**
 * Stays -1 when the parameter is not found, so the read-only check reports true and
 * populateDesiredMTTR writes nothing.
 */
public int desiredMTTRIndex=-1;
public short desiredMTTRUnit=UNIT_SECOND;
public String currentMTTR=null;
public boolean minSuppLogging = false;

public boolean archiveLogMode=false;
public boolean autoArchiveMode=false;
public int logArchiveStartIndex = -1;
public int logArchiveFormatIndex = -1;
/**
 * logArchiveDestParamNames, logArchiveDestParamIndexes and logArchiveDestArray are matched by
 * position: entry i of the struct array is written to the parameter at index i.
 */
public String[] logArchiveDestParamNames = null;
public int[] logArchiveDestParamIndexes = null; 
public LogArchiveDestStruct[] logArchiveDestArray = null;
public int logArchiveDestIndex = -1;
public int logArchiveDuplexDestIndex = -1;

public int dbRecoveryFileDestIndex= -1;
public int dbRecoveryFileDestSizeIndex= -1;


public String dbRecoveryFileDestSize=null;
/**
 * Kept as is when the stored size is 0 or cannot be parsed, because initDBRecoveryFileDestSize
 * only changes the unit for a nonzero parsed value.
 */
public short dbRecoveryFileDestSizeUnit= 3;
public String dbRecoveryFileDestSizeUsed=null;
public String dbRecoveryFileDestSizeUsedUnit=null;
public String dbRecoveryFileDestSizeUnused=null;
public String dbRecoveryFileDestSizeUnusedUnit=null;
public long dbRecoveryFileDestSizeUnusedLong=0;
public String dbRecoveryFileDestSizeReclaim=null;
public String dbRecoveryFileDestSizeReclaimUnit=null;
public long dbRecoveryFileDestSizeReclaimLong=0;
public String dbRecoveryFileDestSizeNonReclaim=null;
public String dbRecoveryFileDestSizeNonReclaimUnit=null;
public long dbRecoveryFileDestSizeNonReclaimLong=0;
public long dbRecoveryFileDestSizeLimitLong=0;
public String dbRecoveryFileDestSizeLimitUnit=null;
public boolean archiveLogCompression = true;

public boolean flashbackOn=false;
public boolean restorePointOnly=false;
public String retentionTime=null;
public int retentionTimeIndex=-1;
public short retentionTimeUnit=UNIT_SECOND;
public String flashbackSize=null;
public String flashbackSizeUnit=null;
public String flashbackSCN=null;
public String flashbackTime=null;

/**
 * Compared against 81 and 90 when finding and formatting archive destinations; the default -1 is
 * below both, so destinations stay bare strings and the older single-destination parameters are
 * not looked up.
 */
public int m_oracleVersionForArchive=-1;
public Locale m_locale = null;


/**
 * Copies only the editable recovery fields named below, not the index fields. Destination structs
 * are cloned only into an array this object already has, and the loop runs to the source array's
 * length, so this array must be at least that long.
 */
public void copy(Attributes from){
		super.copy(from);
		RecoveryAttributes att = (RecoveryAttributes) from;
		this.desiredMTTR = att.desiredMTTR;
		this.desiredMTTRUnit= att.desiredMTTRUnit;
		
		this.archiveLogMode = att.archiveLogMode;
		this.autoArchiveMode = att.autoArchiveMode;
		if (this.logArchiveDestArray != null){
			for (int i=0;i<att.logArchiveDestArray.length;i++){
				this.logArchiveDestArray[i] = (LogArchiveDestStruct) (att.logArchiveDestArray[i]).clone() ;
			}
		}

		this.dbRecoveryFileDestSize=att.dbRecoveryFileDestSize;
		this.dbRecoveryFileDestSizeUnit= att.dbRecoveryFileDestSizeUnit;
		this.archiveLogCompression = att.archiveLogCompression;

		this.flashbackOn = att.flashbackOn;
		this.restorePointOnly = att.restorePointOnly;
		this.retentionTime = att.retentionTime;
		this.retentionTimeUnit= att.retentionTimeUnit;
		this.minSuppLogging = att.minSuppLogging;
	
	}

/**
 * Gives the copy its own array of cloned destination structs, so edits to the copy's destinations
 * do not reach this object.
 */
public Object clone(){
	RecoveryAttributes clone=null; 
	clone = (RecoveryAttributes) super.clone();
	if (this.logArchiveDestArray != null){
		clone.logArchiveDestArray = new LogArchiveDestStruct[this.logArchiveDestArray.length];
		for (int i=0;i<this.logArchiveDestArray.length;i++){
			clone.logArchiveDestArray[i] = (LogArchiveDestStruct) (this.logArchiveDestArray[i]).clone();
		}
	}

	return clone;
}


/**
 * Callers treat a negative result as a parameter that is absent from the list.
 */
protected int getRecoveryInitParameterIndex(String paramName){
	OneInitParameterAttribute att = new OneInitParameterAttribute();
	att.name = paramName;
	return this.allParameterList.findParameter(att.name);
}


/**
 * Does nothing when the index is out of range, including -1 for a parameter not found. The SP-file
 * list is written at the same index, so the two lists must hold the same parameters in the same
 * order.
 */
public void setRecoveryInitParameter(String paramVal, int paramIndex){
	if (paramIndex<0 || paramIndex>= this.allParameterList.size()){
		return;
	}
	OneInitParameterAttribute att = (OneInitParameterAttribute) this.allParameterList.elementAt(paramIndex);
	att.value = paramVal;
	if (this.useSPFile){
		att = (OneInitParameterAttribute) this.allSPParameterList.elementAt(paramIndex);
	  att.value = paramVal;
	}
}


/**
 * An out-of-range index counts as read-only, which makes the populate and validate methods skip a
 * parameter that was never found. With an SP file, the SP entry's flag decides.
 */
public boolean isRecoveryInitParameterReadOnly(int paramIndex){
	OneInitParameterAttribute att; 
	if (paramIndex<0 || paramIndex>= this.allParameterList.size()){
		return true;
	}
	att = (OneInitParameterAttribute) this.allParameterList.elementAt(paramIndex);
	if (this.useSPFile){
		att = (OneInitParameterAttribute) this.allSPParameterList.elementAt(paramIndex);
	}
	return att.isReadOnly;
}


/**
 * A parameter counts as dynamic only when isDynamic is positive. Any other value, or an
 * out-of-range index, is reported as static.
 */
public boolean isRecoveryInitParameterStatic(int paramIndex){
	OneInitParameterAttribute att ;
	if (paramIndex<0 || paramIndex>= this.allParameterList.size()){
		return true;
	}
	att = (OneInitParameterAttribute) this.allParameterList.elementAt(paramIndex);
	if (this.useSPFile){
		att = (OneInitParameterAttribute) this.allSPParameterList.elementAt(paramIndex);
	}
	if (att.isDynamic>0){
		return false;
	}else{
		return true;
	}
}

/**
 * Converts seconds to the display unit, for example 180 seconds in UNIT_MINUTE gives 3. Minute
 * conversion divides as integers, so it is exact only for multiples of 60.
 */
public static long adjustValueByUnit(long value, short unit){
	long adjustedValue=-1;
	switch (unit){
		case UNIT_SECOND:
			adjustedValue = value;
			break;
		case UNIT_MINUTE:
			adjustedValue = value/60;
			break;
		default:
			break;
	}
	return adjustedValue;
	
}

/**
 * Picks minutes whenever the value divides evenly by 60: 120 gives UNIT_MINUTE and 90 gives
 * UNIT_SECOND. Zero also gives UNIT_MINUTE, since 0 % 60 is 0.
 */
public static short adjustUnit(long value){
	long tempVal=0;
	short unit=UNIT_SECOND;
	tempVal = value%60;
	if (tempVal ==0 ){
		unit = UNIT_MINUTE;
	}
	return unit;
}

/**
 * Reverses adjustValueByUnit back to seconds, for example 2 in UNIT_MINUTE gives 120.
 */
public static long getOriginalValue(long adjustedValue, short unit){
	long originalValue = -1;
	switch (unit){
		case UNIT_SECOND:
			originalValue = adjustedValue;
			break;
		case UNIT_MINUTE:
			originalValue = (adjustedValue* 60);
			break;
		default:
			break;
	}
	return originalValue;
}


/**
 * The index is cached before parsing. A missing or non-numeric value is swallowed by the catch,
 * leaving desiredMTTR and its unit as they were (null and seconds at first).
 */
public void initDesiredMTTR(){
	long val;
	OneInitParameterAttribute att;
	this.desiredMTTRIndex = getRecoveryInitParameterIndex(this.FAST_START_MTTR_TARGET);
	try{
		if (this.desiredMTTRIndex>=0){
			att = (OneInitParameterAttribute) this.allParameterList.elementAt(this.desiredMTTRIndex);
			// A stored 600 gives unit UNIT_MINUTE and desiredMTTR "10"; a stored 45 stays "45" in
			// seconds.
			val = Long.parseLong(att.value);
			this.desiredMTTRUnit = adjustUnit(val);
			this.desiredMTTR = String.valueOf(adjustValueByUnit(val, this.desiredMTTRUnit ));
		}
	}catch (Exception e){
	}
}

public boolean isDesiredMTTRReadOnly(){
	return this.isRecoveryInitParameterReadOnly(this.desiredMTTRIndex);
}

public boolean isDesiredMTTRStatic(){
	return this.isRecoveryInitParameterStatic(this.desiredMTTRIndex);
}


/**
 * Long.parseLong throws on null or non-numeric text here. validateDesiredMTTR checks for that
 * case, so it must run first.
 */
public void populateDesiredMTTR(){
	if (this.isDesiredMTTRReadOnly()){
		return;
	}
	long val = getOriginalValue( Long.parseLong(this.desiredMTTR), this.desiredMTTRUnit);
	setRecoveryInitParameter(String.valueOf(val), this.desiredMTTRIndex);
}

/**
 * Only caches the index; getLogArchiveFormat and setLogArchiveFormat depend on it.
 */
public void initLogArchiveFormat(){
	this.logArchiveFormatIndex = getRecoveryInitParameterIndex(this.LOG_ARCHIVE_FORMAT);
}

public boolean isLogArchiveFormatReadOnly(){
	return this.isRecoveryInitParameterReadOnly(this.logArchiveFormatIndex);
}

public boolean isLogArchiveFormatStatic(){
	return this.isRecoveryInitParameterStatic(this.logArchiveFormatIndex);
}

/**
 * An absent parameter and a null value both give an empty string, so callers never get null.
 */
public String getLogArchiveFormat(){
	String format;
	OneInitParameterAttribute att;
	if (this.logArchiveFormatIndex<0){
		return "";
	}
	att = (OneInitParameterAttribute) this.allParameterList.elementAt(this.logArchiveFormatIndex);
	format = att.value;
	if (format == null){
		format = "";
	}
	return format;
}

public void setLogArchiveFormat(String val){
	setRecoveryInitParameter(val, this.logArchiveFormatIndex);
}

public void initLogArchiveStart(){
	this.logArchiveStartIndex = getRecoveryInitParameterIndex(this.LOGARCHIVESTART);
}

/**
 * Returns true only when the stored text is "true" in any letter case, which is how the Boolean
 * string constructor parses; absent, null or any other text gives false.
 */
public boolean getLogArchiveStart(){
	OneInitParameterAttribute att;
	boolean start=false;
	String val=null; 
	if (this.logArchiveStartIndex<0){
		return false;
	}
	att = (OneInitParameterAttribute) this.allParameterList.elementAt(this.logArchiveStartIndex);
	val = att.value;
	if (val == null){
		 return false;
	 }
	Boolean b = new Boolean(val);
	start = b.booleanValue();
	return start;
}

public void setLogArchiveStart(boolean val){
	setRecoveryInitParameter(new Boolean(val).toString(), this.logArchiveStartIndex);
}

/**
 * logArchiveDestParamNames must be set before this call. An existing index array is reused rather
 * than resized.
 */
public void initLogArchiveDests(){
	if (this.logArchiveDestParamIndexes == null){
		this.logArchiveDestParamIndexes = new int[this.logArchiveDestParamNames.length];
	}
	for (int i=0;i<this.logArchiveDestParamNames.length;i++){
		this.logArchiveDestParamIndexes[i] = getRecoveryInitParameterIndex(this.logArchiveDestParamNames[i]);
	}
	// From version 81 on, the older single and duplex destination parameters are also located so
	// that clearOldLogArchiveParameters can blank them.
	if (this.m_oracleVersionForArchive >= 81) {
		this.logArchiveDestIndex = getRecoveryInitParameterIndex("log_archive_dest");
		this.logArchiveDuplexDestIndex = getRecoveryInitParameterIndex("log_archive_duplex_dest");
	}
}


public boolean isLogArchiveDestReadOnly(int i){
	return isRecoveryInitParameterReadOnly(this.logArchiveDestParamIndexes[i]);
}


public String getLogArchiveDest(int i){
	String dest;
	OneInitParameterAttribute att;
	if (this.logArchiveDestParamIndexes[i]<0){
		return "";
	}
	att = (OneInitParameterAttribute) this.allParameterList.elementAt(this.logArchiveDestParamIndexes[i]);
	dest = att.value;
	if (dest == null){
		dest = "";
	}
	return dest;
}

public void setLogArchiveDest(String val, int i){
	setRecoveryInitParameter(val, this.logArchiveDestParamIndexes[i]);
}


/**
 * Does nothing when no destination structs exist or the matching parameter is read-only or was not
 * found.
 */
public void populateLogArchiveDest(int i){
	if (logArchiveDestArray == null){
		return;
	}
	if (!this.isLogArchiveDestReadOnly(i)){
		setLogArchiveDest(generateLogArchiveStr(i), i);
	}
}

/**
 * Writes every destination struct into its parameter and then blanks the older destination
 * parameters, so both styles are not left set together.
 */
public void populateLogArchiveDests(){
	for (int i=0;i<this.logArchiveDestArray.length;i++){
		populateLogArchiveDest(i);
	}
	
	clearOldLogArchiveParameters();
}

public void clearOldLogArchiveParameters() {
	if (this.m_oracleVersionForArchive >= 81) {
		if (logArchiveDestIndex >= 0) 
		    setRecoveryInitParameter("", logArchiveDestIndex);
		if (logArchiveDuplexDestIndex >= 0) 
	        setRecoveryInitParameter("", logArchiveDuplexDestIndex);
	}
}

public String getLogArchiveDuplexDest(){
	String dest;
	OneInitParameterAttribute att;
	
	if (this.logArchiveDuplexDestIndex <0){
		return "";
	}
	att = (OneInitParameterAttribute) this.allParameterList.elementAt(this.logArchiveDuplexDestIndex);
	dest = att.value;
	if (dest == null){
		dest = "";
	}
	return dest;
}


public String getLogArchiveDest(){
	String dest;
	OneInitParameterAttribute att;
	
	if (this.logArchiveDestIndex <0){
		return "";
	}
	att = (OneInitParameterAttribute) this.allParameterList.elementAt(this.logArchiveDestIndex);
	dest = att.value;
	if (dest == null){
		dest = "";
	}
	return dest;
}


/**
 * Builds the parameter value from one destination struct. Destination "arch1", no target, binding
 * "MANDATORY", reopen_secs "0", quota "100" and version 92 give "LOCATION=arch1 MANDATORY
 * REOPEN=300 QUOTA_SIZE=100".
 */
private String  generateLogArchiveStr(int index){
	String retStr, target;	
 
	// A null destination is replaced by "" in the struct itself, so this method changes the struct
	// as well as reading it.
	if ( this.logArchiveDestArray[index].destination ==null){
		this.logArchiveDestArray[index].destination = "";
	}
	retStr= this.logArchiveDestArray[index].destination ;

	// An empty destination is returned as "", which clears the parameter instead of writing bare
	// attributes.
	if (this.logArchiveDestArray[index].destination.equals("")){
		return retStr;
	}
	// Below version 81 the value is the bare destination with no attributes.
	if ( this.m_oracleVersionForArchive <81){  // oracle 80 only
		return retStr;	
	}
	target = this.logArchiveDestArray[index].target;
	// Only a target equal to STANDBY, in any letter case, gives SERVICE=; a null, empty or any
	// other target gives LOCATION=.
	if (target == null || target.equals("") || !target.equalsIgnoreCase("STANDBY")){
		retStr = "LOCATION=";
		retStr +=this.logArchiveDestArray[index].destination;
	}else{
		retStr = "SERVICE=";
		retStr +=this.logArchiveDestArray[index].destination;
	}
	if (this.logArchiveDestArray[index].binding!=null){
		retStr+=" ";
		retStr+=this.logArchiveDestArray[index].binding;		
	}
	// An empty reopen_secs adds nothing, while "0" adds REOPEN=300 instead of a zero interval.
	if (this.logArchiveDestArray[index].reopen_secs!=null && !this.logArchiveDestArray[index].reopen_secs.equals("")){
		if (!this.logArchiveDestArray[index].reopen_secs.equals("0")){
			retStr+=" REOPEN=";
			retStr+=this.logArchiveDestArray[index].reopen_secs;
		}else{
			retStr+=" REOPEN=300";
		}
	}
	// The quota is added only from version 90 on, and only when its trimmed text is neither empty
	// nor "0".
	if (this.m_oracleVersionForArchive >=90){
		if (this.logArchiveDestArray[index].quota !=null 
			&& !this.logArchiveDestArray[index].quota.trim().equals("")
			&& !this.logArchiveDestArray[index].quota.trim().equals("0")){
			retStr+=" QUOTA_SIZE=";
			retStr+=this.logArchiveDestArray[index].quota;
		}
	}
	return retStr;
}

// 0 = valid, 1 = not a number, 2 = negative
private int verifyLong(String v){
	// Starts as 1, so null or unparsable text (which makes Long.parseLong throw) stays "not a
	// number", and only a parsed value sets 0 or 2.
	int rst=1;
	try{
	  long l= Long.parseLong(v);
	  if(l<0)
	  	rst=2;
	  else 
	    rst=0;
	}catch(Exception e){}
	return rst;
}

/**
 * Each failing field adds its parameter name as key and its verifyLong code (1 or 2) as value; an
 * empty table afterwards means the populate methods can parse every field.
 */
public void validate(Hashtable errors) {
	validateDesiredMTTR(errors);
	validateDBRecoveryFileDestSize(errors);
	validateRetentionTime(errors);
}

/**
 * Read-only or absent parameters are skipped, so their text is not checked.
 */
public void validateDBRecoveryFileDestSize(Hashtable errors){
	if( !isDBRecoveryFileDestSizeReadOnly()){ 
		int rst=verifyLong(dbRecoveryFileDestSize); 
		if(rst!=0){
		  errors.put(this.DB_RECOVERY_FILE_DEST_SIZE, new Integer(rst));
		}
	}
}

public void validateDesiredMTTR(Hashtable errors){
	if( !isDesiredMTTRReadOnly()){ 
		int rst=verifyLong(desiredMTTR); 
		if(rst!=0){
		  errors.put(this.FAST_START_MTTR_TARGET, new Integer(rst));
		}
	}
}

public void validateRetentionTime(Hashtable errors){
	if( !isRetentionTimeReadOnly()){ 
		int rst=verifyLong(retentionTime); 
		if(rst!=0){
		  errors.put(this.DB_FLASHBACK_RETENTION_TARGET, new Integer(rst));
		}
	}		
}


public void initDBRecoveryFileDest(){
	this.dbRecoveryFileDestIndex = getRecoveryInitParameterIndex(this.DB_RECOVERY_FILE_DEST);
}

public boolean isDBRecoveryFileDestReadOnly(){
	return this.isRecoveryInitParameterReadOnly(this.dbRecoveryFileDestIndex);
}

public boolean isDBRecoveryFileDestStatic(){
	return this.isRecoveryInitParameterStatic(this.dbRecoveryFileDestIndex);
}

public String getDBRecoveryFileDest(){
	String dest;
	OneInitParameterAttribute att;
	if (this.dbRecoveryFileDestIndex<0){
		return "";
	}
	att = (OneInitParameterAttribute) this.allParameterList.elementAt(this.dbRecoveryFileDestIndex);
	dest = att.value;
	if (dest == null){
		dest = "";
	}
	return dest;
}

public void setDBRecoveryFileDest(String val){
	setRecoveryInitParameter(val, this.dbRecoveryFileDestIndex);
}

/**
 * Zero is kept as "0" without changing the unit. A nonzero value is split into a unit and a scaled
 * value by MemoryAttributes' helpers, and a parse failure leaves both fields unchanged.
 */
public void initDBRecoveryFileDestSize(){
	long l;
	OneInitParameterAttribute att;
	this.dbRecoveryFileDestSizeIndex= getRecoveryInitParameterIndex(this.DB_RECOVERY_FILE_DEST_SIZE);
	try{
		if (this.dbRecoveryFileDestSizeIndex<0){
			return;
		}
		att = (OneInitParameterAttribute) this.allParameterList.elementAt(this.dbRecoveryFileDestSizeIndex);
		l = Long.parseLong(att.value);
		
		if (l==0){
			dbRecoveryFileDestSize = "0";
		}else{
			this.dbRecoveryFileDestSizeUnit = MemoryAttributes.adjustUnit(l);
			this.dbRecoveryFileDestSize = String.valueOf(MemoryAttributes.adjustValueByUnit(l,this.dbRecoveryFileDestSizeUnit ));
		}
	}catch (Exception e){
	}
	return ;
}

public boolean isDBRecoveryFileDestSizeReadOnly(){
	return this.isRecoveryInitParameterReadOnly(this.dbRecoveryFileDestSizeIndex);
}

public boolean isDBRecoveryFileDestSizeStatic(){
	return this.isRecoveryInitParameterStatic(this.dbRecoveryFileDestSizeIndex);
}

/**
 * Turns the edited size back into one number with MemoryAttributes.getOriginalValue and the stored
 * unit code. It throws on non-numeric text, so validateDBRecoveryFileDestSize must pass first.
 */
public void populateDBRecoveryFileDestSize(){
	if (this.isDBRecoveryFileDestSizeReadOnly()){
		return;
	}
	long val = MemoryAttributes.getOriginalValue( Long.parseLong(this.dbRecoveryFileDestSize), this.dbRecoveryFileDestSizeUnit);
	setRecoveryInitParameter(String.valueOf(val),this. dbRecoveryFileDestSizeIndex);
}

/**
 * Same steps as initDesiredMTTR: a stored 1440 gives UNIT_MINUTE and retentionTime "24", and a
 * failed parse leaves the fields unchanged.
 */
public void initRetentionTime(){
	long val;
	OneInitParameterAttribute att;
	this.retentionTimeIndex = getRecoveryInitParameterIndex(this.DB_FLASHBACK_RETENTION_TARGET);
	try{
		if (this.retentionTimeIndex>=0){
			att = (OneInitParameterAttribute) this.allParameterList.elementAt(this.retentionTimeIndex);
			val = Long.parseLong(att.value);
			this.retentionTimeUnit = adjustUnit(val);
			this.retentionTime = String.valueOf(adjustValueByUnit(val, this.retentionTimeUnit ));
		}
	}catch (Exception e){
	}
}

public boolean isRetentionTimeReadOnly(){
	return this.isRecoveryInitParameterReadOnly(this.retentionTimeIndex);
}

public boolean isRetentionTimeStatic(){
	return this.isRecoveryInitParameterStatic(this.retentionTimeIndex);
}

/**
 * Writes retentionTime back in seconds, so "24" in UNIT_MINUTE stores "1440". A non-numeric value
 * throws, which validateRetentionTime reports beforehand.
 */
public void populateRetentionTime(){
	if (this.isRetentionTimeReadOnly()){
		return;
	}
	long val = getOriginalValue( Long.parseLong(this.retentionTime), this.retentionTimeUnit);
	setRecoveryInitParameter(String.valueOf(val), this.retentionTimeIndex);
}


}
