/*
 * Maps Data Guard property names to a documentation ID, a value type code and a category number.
 * It does this in one eagerly built `Hashtable` instance. The static methods all read that
 * instance: `getTableType` and `getDocID` look up a property's entry. `getOptions` and
 * `isBooleanPlusType` decide by name alone, ignoring case. The `getPropertyDest` methods append a
 * property's documentation ID to a fixed lookup address, and the variants differ only in the
 * context parameter. Table lookups use the exact, case-sensitive key, while the name checks do
 * not.
 */
package oracle.sysman.db.dg.util;

import java.util.Hashtable;

/**
 * Data Guard property names mapped to their documentation IDs, value types and categories.
 **/
public class  StandbyProperties extends Hashtable{

/**
 * Type codes stored in `PropInfo.type`. No constant here uses 2.
 */
static public final int  BOOL   = 3;
static public final int  TEXT    = 0;
static public final int  NUMBER  = 1;
static public final int  ENUM    = 4;

static public final String OBS_CONNECT_ID      = "OBS_CONNECT_ID";

/**
 * Built once when the class loads. All static lookups read this instance.
 */
private static StandbyProperties m_this = new StandbyProperties();

    /**
     * Each category value is a sum of the PHYSICAL (2), LOGICAL (4) and PRIMARY (8) flags below: 6
     * = 2+4, 12 = 4+8, 14 = 2+4+8. Several names share one documentation ID, and a repeated key
     * would replace the earlier entry.
     */
    StandbyProperties(){
        put ("ApplyNoDelay",  new PropInfo("DGBKR825", ENUM, 2));
        put ("ArchiveLagTarget",  new PropInfo("DGBKR835", NUMBER, 12));
        put ("AsyncBlocks",  new PropInfo("DGBKR840", NUMBER, 6));
        put ("Binding",  new PropInfo("DGBKR845", ENUM, 6));
        put ("DbFileNameConvert",  new PropInfo("DGBKR850", TEXT, 2));
        put ("DelayMins",  new PropInfo("DGBKR855", NUMBER, 6));
        put ("Dependency",  new PropInfo("DGBKR860", ENUM, 6));
        put ("LogArchiveFormat",  new PropInfo("DGBKR875", TEXT, 14));
        put ("LogArchiveMaxProcesses",  new PropInfo("DGBKR880", NUMBER, 14));
        put ("LogArchiveMinSucceedDest",  new PropInfo("DGBKR885", NUMBER, 8));
        put ("LogArchiveTrace",  new PropInfo("DGBKR890", NUMBER, 14));
        put ("LogFileNameConvert",  new PropInfo("DGBKR895", TEXT, 2));
        put ("LogShipping",  new PropInfo("DGBKR900", ENUM, 6));
        put ("LogXptMode",  new PropInfo("DGBKR905", ENUM, 6));
        put ("RedoCompression", new PropInfo("DGBKR3442", ENUM, 6)); 
        put ("LsbyMaxEventsRecorded",  new PropInfo("DGBKR940", NUMBER, 4));
        put ("LsbyMaxSga",  new PropInfo("DGBKR945", NUMBER, 4));
        put ("LsbyMaxServers",  new PropInfo("DGBKR950", NUMBER, 4));
        put ("LsbyRecordAppliedDdl",  new PropInfo("DGBKR955", BOOL, 4));
        put ("LsbyRecordSkipDdl",  new PropInfo("DGBKR960", BOOL, 4));
        put ("LsbyRecordSkipErrors",  new PropInfo("DGBKR965", BOOL, 4));
        put ("LsbyTxnConsistency",  new PropInfo("DGBKR970", ENUM, 4));
        put ("MaxFailure",  new PropInfo("DGBKR975", NUMBER, 6));
        put ("ReopenSecs",  new PropInfo("DGBKR995", NUMBER, 6));
        put ("RedoRoutes",  new PropInfo("DGBKR3657", TEXT, 6));
        put ("StandbyArchiveDest",  new PropInfo("DGBKR1010", TEXT, 6));
        put ("StandbyFileManagement",  new PropInfo("DGBKR1015", ENUM, 2));
        put ("AlternateLocation",  new PropInfo("DGBKR810", TEXT, 6));
        put ("OnlineArchiveLocation",  new PropInfo("DGBKR1010", TEXT, 14));
        put ("ArchiveLocation",  new PropInfo("DGBKR1010", TEXT, 14));
        put ("StandbyArchiveLocation",  new PropInfo("DGBKR1010", TEXT, 6));
        put ("PreferredApplyInstance",  new PropInfo("DGBKR985", TEXT, 6));
        put ("ActualApplyInstance",  new PropInfo("DGBKR985", TEXT, 6));
        put ("RealTimeApply",  new PropInfo("DGBKR990", TEXT, 6));
        put ("NetTimeout",  new PropInfo("DGBKR980", TEXT, 14));
        put ("FlashRecoveryArea",  new PropInfo("REFRN10234", TEXT, 14));
        put ("destSize",  new PropInfo("REFRN10235", TEXT, 14));
        put ("spName",  new PropInfo("REFRN10242", TEXT, 14));
        put ("AFO_CONFIG_AFO_TIMEOUT",  new PropInfo("DGBKR863", TEXT, 14));
        put ("AFO_OBSERVER_SET_OBSERVER",  new PropInfo("DGBKR394", TEXT, 14));
       
        put ("DGConnectIdentifier",  new PropInfo("DGBKR870", TEXT, 14));
        put (OBS_CONNECT_ID,  new PropInfo("DGBKR982", TEXT, 14));
        put ("LsbyPreserveCommitOrder",  new PropInfo("DGBKR970", BOOL, 4));
        put ("RTQ_ENABLE",   new PropInfo("SBYDB00707", TEXT, 14));  //enable Real-Time Query
    }

   public static StandbyProperties getPropertyList(){
        return m_this;
    }

    /**
     * Returns -1 for a name not in the table, so callers can tell it apart from the `TEXT` code 0.
     */
    public static int getTableType (String propertyName){
        PropInfo p = (PropInfo)m_this.get(propertyName);
        if (p == null)
            return -1;
        else
            return p.type;
    }

    /**
     * An unknown name gives "", so the `getPropertyDest` methods then end with an empty ID.
     */
    public static String getDocID (String propertyName){
        PropInfo p = (PropInfo)m_this.get(propertyName);
        if (p == null)
            return "";
        else
            return p.docID;
    }
        
    /** Returns the options for the given property, or null if it has no fixed options.
     * 
     * @param propertyName the property name, compared ignoring case
     * @return the option values, or null
     */
    public static String[] getOptions (String propertyName){
        // LogXptMode always gets the three-value list, not the 11G or 12 variants. LogShipping and
        // RealTimeApply share the ON/OFF list. A null name throws.
        if (propertyName.equalsIgnoreCase("LogXptMode"))
            return TYPE_LOGXPTMODE;
        if (propertyName.equalsIgnoreCase("LogShipping"))
            return TYPE_ONOFF;
        if (propertyName.equalsIgnoreCase("LsbyTxnConsistency"))
            return TYPE_LSBYTXNCONSISTENCY;
        if (propertyName.equalsIgnoreCase("RealTimeApply")) 
            return TYPE_ONOFF;
        if (propertyName.equalsIgnoreCase("LsbyPreserveCommitOrder"))
            return TYPE_LSBYPRESERVECOMMITORDER;
        if (propertyName.equalsIgnoreCase("RedoCompression"))
            return TYPE_REDO_COMPRESSION;
        return null;
    }

    /**
     * Matches these three names ignoring case. All three are registered with type `BOOL`.
     */
    public static boolean isBooleanPlusType (String propertyName){
        if (propertyName.equalsIgnoreCase("LSBYRECORDSKIPERRORS") ||
            propertyName.equalsIgnoreCase("LSBYRECORDSKIPDDL") ||
            propertyName.equalsIgnoreCase("LSBYRECORDAPPLIEDDDL"))
            return true;
        return false;
    }


    /**
     * Same result shape as the other `getPropertyDest` methods: the fixed lookup address followed
     * by the documentation ID from `getDocID`.
     */
    public static String getPropertyDest190(String prop){
        String propID = getDocID(prop);

        return "https://www.oracle.com/pls/topic/lookup?ctx=db112&id=" + propID;
    }

    public static String getPropertyDest180(String prop){
        String propID = getDocID(prop);

        return "https://www.oracle.com/pls/topic/lookup?ctx=db112&id=" + propID;
    }

    public static String getPropertyDest11g(String prop){
        String propID = getDocID(prop);
        
        return "https://www.oracle.com/pls/topic/lookup?ctx=db112&id=" + propID;
    }

	public static String getPropertyDest102(String prop){
        String propID = getDocID(prop);
        
        return "https://www.oracle.com/pls/topic/lookup?ctx=db102&id=" + propID;
    }

    /**
     * Uses a different context parameter than the 11g, 180 and 190 variants, which all use the
     * same one.
     */
    public static String getPropertyDest(String prop){
        String propID = getDocID(prop);
        
        return "https://www.oracle.com/pls/topic/lookup?ctx=db10g&id=" + propID;
    }

    /**
     * Powers of two, so they add up to the category numbers used in the constructor.
     */
    static final public int NONE = 1;
    static final public int PHYSICAL = 2;
    static final public int LOGICAL = 4;
    static final public int PRIMARY = 8;

//values for boolean type properties
    static public final String[] TYPE_BOOLEAN_PLUS
        = { "FALSE","TRUE"  };

    static public final String[] TYPE_LOGXPTMODE =
        { "ARCH", "ASYNC" , "SYNC" };

    static public final String[] TYPE_LOGXPTMODE_11G =
        { "ASYNC" , "SYNC" };
    
    static public final String[] TYPE_LOGXPTMODE_12 =
        { "ASYNC" , "SYNC", "FASTSYNC" };

    static public final String[] TYPE_REDO_COMPRESSION =
 	{ "ENABLE", "DISABLE" };

    static public final String[] TYPE_LSBYTXNCONSISTENCY
        = { "NONE", "READ_ONLY", "FULL" };

    static public final String[] TYPE_ONOFF  =
        { "ON" , "OFF" };

    static public final String[] TYPE_YESNO  =
        { "YES" , "NO" };

    public static final String[] TYPE_LSBYPRESERVECOMMITORDER = { "TRUE", "FALSE" };

    /**
     * An inner, non-static class, so each instance needs an enclosing `StandbyProperties`. The
     * constructor supplies it for every entry.
     */
    class PropInfo{
        public String docID;      // document reference ID for documentation links
        public int  type;         // 0 = text, 1 = number, 3 = boolean, 4 = enum
        public int  category;
        PropInfo (String doc, int _type, int _category)
        {
            docID = doc;
            category = _category;
            type = _type;
        }
    }
}
