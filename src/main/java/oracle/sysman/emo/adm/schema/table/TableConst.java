/*
 * Defines the shared constants for the table pages: identifier strings, small integer codes, data
 * type name lists, SQL text fragments, bit masks for choosing which SQL to produce, and
 * compression settings. Because they are interface fields, they are implicitly public, static and
 * final, and any class can read them by name or by implementing the interface. The short codes for
 * data types are positions in DATA_TYPES, while the display lists follow the same order only part
 * of the way. The array fields are final references, but their elements can still be written, and
 * every user sees the same shared array.
 */
package oracle.sysman.emo.adm.schema.table;

/**
 * A collection of constants used by table
 * 
 */
public interface TableConst
{
    /**
     * Most string values from here through J_GET_INDEXES are short identifier-like texts rather
     * than SQL. Any code that compares against them compares the text itself, so renaming a
     * constant is harmless but editing its value changes what matches.
     */
    public static final String SELECTED_INDEX_UI       = "selectedIndexUI";
    public static final String J_TBL_ORG_CANCEL        = "tblOrgCancel";
    public static final String J_TBL_ORG_OK            = "tblOrgOK";
    public static final String J_ESTIMATE_SIZE         = "estimateTableSize";
    public static final String J_ESTIMATE_SIZE_BUTTON  = "estimateTableButton";
    public static final String J_DEF_LOB_ATTR_OK       = "defaultAttrOK";
    public static final String J_DEF_LOB_ATTR_CANCEL   = "defaultAttrCancel";
    public static final String J_DEFINE_USING          = "defineUsing";
    public static final String J_SELECTED              = "selected";
    public static final String J_SELECT_MODE           = "selectMode";
    public static final String J_LENGTH                = "length";
    public static final String J_NUM_COLS              = "numCols";
    public static final String J_SET_DEF_LOB_ATTRS     = "defaultLobAttrs";
    public static final String J_DELETE_COL            = "deleteCol";
    public static final String J_ADD_COLS              = "addCols";
    public static final String J_COL_TBL               = "columns";
    /**
     * The value is J_COL_TBL's text "columns" followed by ":selected", so changing J_COL_TBL alone
     * would leave the two texts out of step.
     */
    public static final String J_COL_TBL_SELECTED      = "columns:selected";
    public static final String J_COL_TBL_MULTI_COLS    = "multiCols";
    public static final String J_COL_TBL_START_INDEX   = "startIndex";
    public static final String J_COL_TBL_ROW_COUNT     = "rowCount";
    public static final String J_COL_TBL_INSERT_TYPE   = "insertColumnType";
    public static final String J_COL_TBL_BLOCK_SIZE    = "tblBlockSize";
    /**
     * Encryption algorithm names stored as plain text. A caller that compares or emits them uses
     * these exact upper-case spellings.
     */
    public static final String AES192                  = "AES192";
    public static final String AES128                  = "AES128";
    public static final String AES256                  = "AES256";
    /**
     * The value starts with the digit 3 and does not match the constant's name, so search for the
     * text "3DES168" when tracing where it is used.
     */
    public static final String DES168                  = "3DES168";
    public static final String ARIA128                 = "ARIA128";
    public static final String ARIA192                 = "ARIA192";
    public static final String ARIA256                 = "ARIA256";
    public static final String SEED128                 = "SEED128";
    public static final String GOST256                 = "GOST256";
    
    public static final String J_TBL_ENCRYPTION_ALGO   = "encryptionAlgo";
    public static final String J_TBL_MAC_OPTION         = "macOption";
    public static final String J_TBL_KEY_SELECT         = "keySelect";
    /**
     * Each value field in this group has a twin key with "Disabled" appended to its text, for
     * example "seed" and "seedDisabled", which keeps a field and its disabled flag paired by name.
     */
    public static final String J_COL_TBL_CURR_SEED  = "seed";
    public static final String J_COL_TBL_CURR_SEED_DISABLED  = "seedDisabled";
    public static final String J_COL_TBL_CURR_CONFIRM_SEED  = "confirmSeed";
    public static final String J_COL_TBL_CURR_CONFIRM_SEED_DISABLED  = "confirmSeedDisabled";
    /**
     * These keys have very short values such as "name", "size" and "scale", so two keys with the
     * same text would read and write the same entry wherever they share a map or request.
     */
    public static final String J_COL_TBL_PK            = "colPrimaryKey";
    public static final String J_COL_TBL_UNIQUE        = "colUniqueKey";
    public static final String J_COL_TBL_SECURE        = "colSecureLob";
    public static final String J_COL_TBL_PK_PIC        = "colPrimaryKeyImage";
    public static final String J_COL_TBL_UNIQUE_PIC    = "colUniqueKeyImage";
    public static final String J_COL_TBL_NO_PK_PIC     = "colNoPrimaryKeyImage";
    public static final String J_COL_TBL_SECURE_PIC    = "colSecureFileImage";
    public static final String J_COL_TBL_SHOW_PK_COL   = "colShowPrimaryKeyCol";
     public static final String J_COL_TBL_NAME          = "name";
    public static final String J_COL_TBL_DATA_TYPE     = "dataType";
    public static final String J_COL_TBL_SIZE      	   = "size";
    public static final String J_COL_TBL_SCALE     	   = "scale";
    public static final String J_COL_TBL_NOT_NULL      = "notNull";
    public static final String J_COL_TBL_ENCRYPTED     = "encrypted";
    
    public static final String J_COL_TBL_DEFAULT       = "defaultValue";
    /**
     * These values begin with upper-case "IMC". String comparison is case-sensitive, so
     * "IMCEnabled" and "imcEnabled" are different keys.
     */
    public static final String J_COL_TBL_IMC_ENABLED = "IMCEnabled";
    public static final String J_COL_TBL_IMC_COMPRESSION = "IMCCompression";
    /**
     * Each flag here pairs with a value key above. The texts differ in style, for example
     * "colSizeDisabled" for the "size" field.
     */
    public static final String J_COL_TBL_ENCRYPT_BUTTON_DISABLED = "colEncryptButtonDisabled";
    public static final String J_COL_TBL_NOT_NULL_DISABLED = "colNotNullIsDisabled";
    public static final String J_COL_TBL_ENCRYPTED_DISABLED = "colEncryptedDisabled";
    public static final String J_COL_TBL_SIZE_DISABLED = "colSizeDisabled";
    public static final String J_COL_TBL_SCALE_DISABLED = "colScaleDisabled";
    
    /**
     * The CURR keys mostly carry a "cCol" prefix that keeps them apart from the plain column keys.
     * For example J_COL_TBL_NAME is "name" while J_COL_TBL_CURR_NAME is "cColName".
     */
    public static final String J_COL_TBL_CURR_PK       = "cColPrimaryKey";
    public static final String J_COL_TBL_CURR_NAME     = "cColName";
    public static final String J_COL_TBL_CURR_DATA_TYPE= "cColDataType";
    public static final String J_COL_ABST_TYPE         = "cColAbstType";
    public static final String J_COL_TBL_CURR_SIZE     = "cColSize";
    public static final String J_COL_TBL_CURR_SIZE_TYPE     = "cColSizeType";
    public static final String J_COL_TBL_CURR_SIZE_TYPE_AVAIL     = "cColSizeTypeAvail";
    public static final String J_COL_TBL_CURR_SCALE    = "cColScale";
    public static final String J_COL_TBL_CURR_NOT_NULL = "cColNotNull";
    public static final String J_COL_TBL_CURR_NOT_NULL_EXISTING = "cColNotNullExisting";
    public static final String J_COL_TBL_CURR_NOT_NULL_NAME = "cColNotNullName";
    
    public static final String J_COL_TBL_CURR_ENCRYPTED = "cColEncrypted";
    /**
     * The value is "colSalt", without the "cCol" prefix, while its disabled twin
     * J_COL_TBL_CURR_SALT_DISABLED is "cColSaltDisabled". Match the texts exactly rather than
     * assuming the pattern.
     */
    public static final String J_COL_TBL_CURR_SALT       = "colSalt";
    public static final String J_COL_TBL_CURR_ENCRYPTED_EXISTING = "cColEncryptedExisting";
    public static final String J_COL_TBL_CURR_ENCRYPTED_NAME = "cColEncryptedName";
    
    public static final String J_COL_TBL_CURR_DEFAULT  = "cColDefaultValue";
    public static final String J_COL_TBL_CURR_NOT_NULL_DISABLED = "cColNotNullDisabled";
    public static final String J_COL_TBL_CURR_ENCRYPTED_DISABLED = "cColEncryptedDisabled";
    public static final String J_COL_TBL_CURR_SALT_DISABLED = "cColSaltDisabled";
    public static final String J_COL_TBL_CURR_SIZE_DISABLED = "cColSizeDisabled";
    public static final String J_COL_TBL_CURR_SCALE_DISABLED = "cColScaleDisabled";
     /**
      * This line is indented one space off from its neighbours, but it belongs to the same CURR
      * group of keys.
      */
     public static final String J_COL_TBL_CURR_NESTED_TBL      = "cColIsNestedTable";
    public static final String J_COL_TBL_SELECTED_COL_TYPE = "selectedColumnType";
    /**
     * "cEncryptionAlgo" and "ckeySelect" are separate keys from the table-level "encryptionAlgo"
     * and "keySelect" above. Note the lower-case k in "ckeySelect".
     */
    public static final String J_COL_TBL_CURR_ENCRYPT_ALGO = "cEncryptionAlgo";
    public static final String J_COL_TBL_CURR_KEY_SELECT = "ckeySelect";
    public static final String J_COL_TBL_INSERT        = "insertColumn";
    public static final String J_COL_TBL_ENCRYPTION_OPTIONS    = "encryptionOptions";
    
    public static final String J_SHOW_SIZE             = "showSize";
    public static final String J_SHOW_SCALE            = "showScale";
    public static final String J_SHOW_DEFAULT          = "showDefault";
    public static final String J_ADVANCED_ATTRS       = "attributes";
    public static final String J_ATTR_CANCEL           = "attrCancel";
    public static final String J_ATTR_OK               = "attrOK";
    public static final String J_ATTR_DEFAULT_HEADER   = "attrDefaultPageHeader";
    /**
     * J_ENCRY_NT_NAME below has the same text "nestedTableName", so both constants name the same
     * entry in any lookup.
     */
    public static final String J_ATTR_NT_NAME          = "nestedTableName";
    public static final String J_ENCRY_CANCEL   = "encryCancel";
    public static final String J_ENCRY_DEFAULT_HEADER = "encryDefaultPageHeader";
    public static final String J_ENCRY_NT_NAME = "nestedTableName";
    public static final String J_ENCRY_OK            = "encryOK";
    
    public static final String J_WALLET_TDE_RETURN  = "walletTDEreturn";
    public static final String J_WALLET_CANCEL       = "walletCancel";
    /**
     * The value keeps its mixed case, "mACStatusEnabled", and a lookup must use exactly that
     * spelling.
     */
    public static final String J_ENCRY_MAC_STATUS = "mACStatusEnabled";
    public static final String J_TDE_PAGE = "tdePage";
    
    
    
    public static final String J_ABST_INSERT_TEXT      = "abstractPageInsertText";
    public static final String J_ABST_CANCEL           = "abstCancel";
    public static final String J_ABST_OK               = "abstOK";
    public static final String J_ABST_SEARCH           = "searchObjectAbstractPage";
    public static final String J_LOV_ABST_SCHEMA       = "selectSearchSchema";
    public static final String J_LOV_ABST_SCHEMA_DEST  = "selectSearchSchemaDestination";
    public static final String J_LOV_ABST_SCHEMA_SEARCH= "changeSchemaSearchCriteriaABS";
    /**
     * "encryptionOK" is a separate key from J_ENCRY_OK's "encryOK".
     */
    public static final String J_ENCRYPTION_OK            = "encryptionOK";
    public static final String J_CONSTR_ADD            = "addC";
    public static final String J_CONSTR_EDIT           = "editC";
    public static final String J_CONSTR_DELETE         = "deleteC";
    public static final String J_CONSTR_SET_REF_TABLE  = "changeReferencedSchemaAndTable";
    public static final String J_CONSTR_CANCEL_ADD     = "cancelAddConstraint";
    public static final String J_CONSTR_CANCEL_EDIT    = "cancelEditConstraint";
    public static final String J_CONSTR_OK             = "finishConstraint";
    public static final String J_IOT_STORAGE_CANCEL    = "cancelIotStorage";
    public static final String J_IOT_STORAGE_OK        = "finishIotStorage";
    public static final String J_GET_INDEXES           = "getIndexesForTable";
    /**
     * The int sentinel and the string S_UNINITIALIZED hold the same value, -1 and "-1". If one
     * changes, the other must change with it.
     */
    public static final int    UNINITIALIZED           = -1;
    public static final String S_UNINITIALIZED         = "-1";
    public static final String EMPTY                   = "";
    public static final int BLOCKSIZE                  = 10;
    /**
     * These option codes are strings, not ints. For example, the int 0 does not equal OPTION_DROP
     * until it is turned into text such as String.valueOf(0).
     */
    public static final String OPTION_DROP             = "0";
    public static final String OPTION_DELETE           = "1";
    public static final String OPTION_TRUNCATE         = "2";
     /**
      * Lower-case "on", compared as exact text.
      */
     public static final String ON                      = "on";
    /**
     * Table organization codes 0 to 4, one per kind. They must stay distinct, because a single int
     * carries the choice.
     */
    public static final int ORG_STANDARD               = 0;
    public static final int ORG_IOT                    = 1;
    public static final int ORG_CLUSTERED              = 2;
    public static final int ORG_EXTERNAL               = 3;
    public static final int ORG_COLUMNAR               = 4;
    /**
     * Two-way choice coded 0 and 1, so an int field left at its Java default of 0 reads as RANDOM.
     */
    public static final int RANDOM                     = 0;
    public static final int KEYSEED                    = 1;
    /**
     * TEMP_NOT_TEMPORARY is 0, so an int field never assigned reads as not temporary by Java
     * default initialisation.
     */
    public static final int TEMP_NOT_TEMPORARY         = 0;
    public static final int TEMP_SESSION               = 1;
    public static final int TEMP_TRANSACTION           = 2;
    /**
     * Definition source codes 0 to 3. DEF_COLUMNS is 0, so it is also the value of an unassigned
     * int field.
     */
    public static final int DEF_COLUMNS                = 0;
    public static final int DEF_SQL                    = 1;
    public static final int DEF_OBJECT_TYPE            = 2;
    public static final int DEF_XML_TYPE               = 3;
    /**
     * These short codes are 5 and 20, not a sequence starting at 0, so they cannot serve as
     * indexes into a list.
     */
    public static final short SOURCE_XML_SEARCH_PG         = 5;
    public static final short SOURCE_SCHEMA_SEARCH_PG      = 20;
    /**
     * Column kind codes 0 to 7. They share the short type and the numbers 0 to 7 with the data
     * type codes below, so a short alone does not tell which family it belongs to.
     */
    public static final short COL_STANDARD             = 0;
    public static final short COL_STANDARD_LOB         = 1;
    public static final short COL_NESTED_TABLE         = 2;
    public static final short COL_VARRAY               = 3;
    public static final short COL_OBJECT_TYPE          = 4;
    public static final short COL_NON_STANDARD         = 5;    
    public static final short COL_SPATIAL              = 6;
    public static final short COL_XML_TYPE             = 7; 
    /**
     * Each data type code is the position of its name in DATA_TYPES. For example LONG_RAW is 10
     * and DATA_TYPES[10] is "LONG RAW". Adding a type means appending a new code and a name at the
     * same position.
     */
    public static final short VARCHAR2                 = 0; 
    public static final short NUMBER                   = 1;
    public static final short DATE                     = 2;
    public static final short CHAR                     = 3;
    public static final short FLOAT                    = 4;
    public static final short INTEGER                  = 5;
    public static final short NCHAR                    = 6;
    public static final short NVARCHAR2                = 7; 
    public static final short LONG                     = 8;
    public static final short LONG_RAW                 = 9;
    public static final short RAW                      = 10;
    public static final short ROWID                    = 11;
    public static final short UROWID                   = 12;
    public static final short BLOB                     = 13;
    public static final short CLOB                     = 14;
    public static final short NCLOB                    = 15; 
    public static final short BFILE                    = 16;
    public static final short TIMESTAMP                = 17;
    public static final short TIMESTAMP_TZ             = 18;
    public static final short TIMESTAMP_LOCAL_TZ       = 19;
    public static final short INTERVAL_YM             = 20;
    public static final short INTERVAL_DS             = 21;
    public static final short XMLTYPE                  = 22;
    public static final short BINARY_DOUBLE            = 23;
    public static final short BINARY_FLOAT             = 24;
    /**
     * Holds 25 entries, indexes 0 to 24, matching VARCHAR2 = 0 through BINARY_FLOAT = 24.
     * Reordering or inserting an entry would shift every later code's name.
     */
    public static final String[] DATA_TYPES         =  {"VARCHAR2",
                                                        "NUMBER",
                                                        "DATE",
                                                        "CHAR",
                                                        "FLOAT",
                                                        "INTEGER",
                                                        "NCHAR",
                                                        "NVARCHAR2",
                                                        "LONG",
                                                        "LONG RAW",
                                                        "RAW",
                                                        "ROWID",
                                                        "UROWID",
                                                        "BLOB",
                                                        "CLOB",
                                                        "NCLOB",
                                                        "BFILE",
                                                        "TIMESTAMP",
                                                        "TIMESTAMP WITH TIME ZONE",
                                                        "TIMESTAMP WITH LOCAL TIME ZONE",
                                                         "INTERVAL YEAR TO MONTH",
                                                        "INTERVAL DAY TO SECOND",
                                                         "XMLTYPE",
                                                        "BINARY_DOUBLE",
                                                        "BINARY_FLOAT"};
    /**
     * These equal DATA_TYPES[TIMESTAMP], DATA_TYPES[TIMESTAMP_TZ] and
     * DATA_TYPES[TIMESTAMP_LOCAL_TZ], that is, entries 17, 18 and 19.
     */
    public static final String    S_TS               =  "TIMESTAMP";
    public static final String    S_TS_TZ            =  "TIMESTAMP WITH TIME ZONE";
    public static final String    S_TS_LOCAL_TZ      =  "TIMESTAMP WITH LOCAL TIME ZONE";
    /**
     * This display list has 23 entries. It matches the codes only at indexes 0 to 17 and departs
     * after that: index 18 here is "INTERVAL YEAR", while DATA_TYPES[18] is "TIMESTAMP WITH TIME
     * ZONE". The interval labels are shortened, so they are not found in DATA_TYPES, and a display
     * index above 17 is not a type code.
     */
    public static final String[] DISP_DATA_TYPES_WITH_XMLTYPE =  {"VARCHAR2",
    	                                                        "NUMBER",
                                                                "DATE",
                                                                "CHAR",
                                                                "FLOAT",
                                                                "INTEGER",
                                                                "NCHAR",
                                                                "NVARCHAR2",
                                                                "LONG",
                                                                "LONG RAW",
                                                                "RAW",
                                                                "ROWID",
                                                                "UROWID",
                                                                "BLOB",
                                                                "CLOB",
                                                                "NCLOB",
                                                                "BFILE",
                                                                "TIMESTAMP",
                                                                "INTERVAL YEAR",
                                                                "INTERVAL DAY",
                                                                "BINARY_DOUBLE",
                                                                "BINARY_FLOAT",
                                                                "XMLTYPE" };    
    /**
     * 21 entries, without BINARY_DOUBLE and BINARY_FLOAT, so "XMLTYPE" sits at index 20 here,
     * while the XMLTYPE code is 22.
     */
    public static final String[] DISP_DATA_TYPES_WITH_XMLTYPE_9i =  {"VARCHAR2",
    	                                                            "NUMBER",
                                                                    "DATE",
                                                                    "CHAR",
                                                                    "FLOAT",
                                                                    "INTEGER",
                                                                    "NCHAR",
                                                                    "NVARCHAR2",
                                                                    "LONG",
                                                                    "LONG RAW",
                                                                    "RAW", 
                                                                    "ROWID",
                                                                    "UROWID",
                                                                    "BLOB",
                                                                    "CLOB",
                                                                    "NCLOB",
                                                                    "BFILE",
                                                                    "TIMESTAMP",
                                                                    "INTERVAL YEAR",
                                                                    "INTERVAL DAY",
                                                                    "XMLTYPE" };                                                            
    /**
     * 22 entries, without XMLTYPE. "BINARY_DOUBLE" and "BINARY_FLOAT" sit at indexes 20 and 21,
     * not at their codes 23 and 24.
     */
    public static final String[] DISP_DATA_TYPES =  {"VARCHAR2",
    	                                            "NUMBER",
                                                    "DATE",
                                                    "CHAR",
                                                    "FLOAT",
                                                    "INTEGER",
                                                    "NCHAR",
                                                    "NVARCHAR2",
                                                    "LONG", 
                                                    "LONG RAW",
                                                    "RAW",
                                                    "ROWID",
                                                    "UROWID",
                                                    "BLOB",
                                                    "CLOB",
                                                    "NCLOB",
                                                    "BFILE",
                                                    "TIMESTAMP",
                                                    "INTERVAL YEAR",
                                                    "INTERVAL DAY",
                                                    "BINARY_DOUBLE",
                                                    "BINARY_FLOAT"};
	/**
	 * 20 entries, ending with "INTERVAL DAY" at index 19. Indexes 0 to 17 still match the data
	 * type codes.
	 */
	public static final String[] DISP_DATA_TYPES_9i =  {"VARCHAR2",
		                                                "NUMBER",
                                                        "DATE",
                                                        "CHAR",
                                                        "FLOAT",
                                                        "INTEGER",
                                                        "NCHAR",
                                                        "NVARCHAR2",
                                                        "LONG", 
                                                        "LONG RAW",
                                                        "RAW",
                                                        "ROWID",
                                                        "UROWID",
                                                        "BLOB",
                                                        "CLOB",
                                                        "NCLOB",
                                                        "BFILE",
                                                        "TIMESTAMP",
                                                        "INTERVAL YEAR",
                                                        "INTERVAL DAY"};	
	/**
	 * 17 entries, VARCHAR2 through BFILE. Every index here, 0 to 16, equals the matching data type
	 * code.
	 */
	public static final String[] DISP_DATA_TYPES_8i =  {"VARCHAR2",
		"NUMBER",
	                                                        "DATE",
	                                                        "CHAR",
	                                                        "FLOAT",
	                                                        "INTEGER",
	                                                        "NCHAR",
	                                                        "NVARCHAR2",
	                                                        "LONG", 
	                                                        "LONG RAW",
	                                                        "RAW",
	                                                        "ROWID",
	                                                        "UROWID",
	                                                        "BLOB",
	                                                        "CLOB",
	                                                        "NCLOB",
	                                                        "BFILE"};
    /**
     * Three-way length semantics. Here 0 means the default, so an unset byte is told apart from an
     * explicit choice of byte or char semantics.
     */
    public static final byte DEFAULT_SEMANTICS         = 0;
    public static final byte BYTE_SEMANTICS            = 1;
    public static final byte CHAR_SEMANTICS            = 2;    
    /**
     * Joined as LOV_START + x + GEN_PG_LOV_END, this gives "javascript:launchLov('" + x +
     * "&pageName=/database/schema/table/generalPage',700,500)". The quote opened here closes
     * inside the end piece, so x lands inside a quoted argument directly before "&pageName=". A
     * single quote in x would end that argument early.
     */
    public static final String LOV_START               = "javascript:launchLov('";
    public static final String GEN_PG_LOV_END          = 
        "&pageName=/database/schema/table/generalPage',700,500)"; 
    /**
     * Differs from GEN_PG_LOV_END only in the page path, and is joined after LOV_START the same
     * way.
     */
    public static final String ABS_PG_LOV_END          = 
        "&pageName=/database/schema/table/abstTypePage',700,500)";
    /**
     * Unpadded, unlike S_FOREIGN below. The two are not interchangeable when building SQL text.
     */
    public static final String FOREIGN                 = "FOREIGN";       
    /**
     * Three states, so "not specified" (0) is kept apart from an explicit enable (1) or disable
     * (2).
     */
    public static final byte ROW_MOVEMENT_DEFAULT      = 0;
    public static final byte ROW_MOVEMENT_ENABLED      = 1;
    public static final byte ROW_MOVEMENT_DISABLED     = 2;
    /**
     * Bit flags for choosing which SQL to produce: ADD is 0x2, DROP is 0x4 and OTHER is 0x8, and
     * ALL_CONST_SQL is their union, 0x2 | 0x4 | 0x8 = 0xE = 14. ALL_SQL, 0xFF, sets the low eight
     * bits, so it includes all three.
     */
    public static final int ALL_SQL                    = 0xFF;
    public static final int ADD_CONST_SQL              = 0x2;
    public static final int DROP_CONST_SQL             = 0x4;
    public static final int OTHER_CONST_SQL            = 0x8;
    public static final int ALL_CONST_SQL              = 0xE;
    /**
     * Each NO_ mask is the bitwise complement of a flag as a signed int: 0xFFFFFFF1 is ~0xE, or
     * -15. ANDing clears those bits; for example ALL_SQL & NO_CONST_SQL gives 0xF1, and ALL_SQL &
     * NO_ADD_CONST_SQL gives 0xFD. OTHER_CONST_SQL has no NO_ mask here, so ~OTHER_CONST_SQL does
     * that job.
     */
    public static final int NO_CONST_SQL               = 0xFFFFFFF1;  
    public static final int NO_ADD_CONST_SQL           = 0xFFFFFFFD;
    public static final int NO_DROP_CONST_SQL          = 0xFFFFFFFB;
    /**
     * The spaces inside these SQL pieces let them be joined end to end. For example CREATE +
     * GLOBAL_TEMP + TABLE gives "CREATE GLOBAL TEMPORARY TABLE ". Pieces padded on both sides can
     * produce doubled spaces, which SQL accepts.
     */
    public static final String ALTER_TABLE             = "ALTER TABLE ";
    public static final String S_CHECK                 = " CHECK ";
    public static final String S_CONSTRAINT            = " CONSTRAINT ";
    public static final String CREATE                 = "CREATE ";
    public static final String TABLE                   = "TABLE ";
    public static final String AS                      = "AS ";
    /**
     * Padded on both sides, so it can sit directly between a column name and its default
     * expression.
     */
    public static final String DEFAULT                 = " DEFAULT ";
    public static final String DELETE                  = " DELETE ";
    public static final String S_FOREIGN               = " FOREIGN ";
    public static final String GLOBAL_TEMP             = "GLOBAL TEMPORARY ";
    public static final String NULL                    = " NULL ";
    public static final String S_NOT_NULL              = " NOT NULL ";
    
    /**
     * S_ENCRYPT_USING has no trailing space, unlike S_ENCRYPT, so whatever follows it must bring
     * its own leading space.
     */
    public static final String S_ENCRYPT_USING         = "ENCRYPT USING";
    public static final String S_ENCRYPT               = "ENCRYPT ";
    public static final String ENCRYPT              = " DECRYPT ";
    public static final String S_SALT              = " SALT ";
    public static final String NO_SALT              = "NO  SALT ";
    /**
     * ON_COMMIT + PRESERVE + ROWS gives " ON COMMIT PRESERVE ROWS ".
     */
    public static final String ON_COMMIT               =  " ON COMMIT "; 
    public static final String PRESERVE                =  "PRESERVE ";
    public static final String S_PRIMARY_KEY           = " PRIMARY KEY ";
    public static final String ROWS                    = "ROWS ";
    public static final String S_UNIQUE                = " UNIQUE ";
    /**
     * COMMA includes a trailing space, so a list joined with it reads "a, b" without extra
     * padding.
     */
    public static final String OPEN_PAREN              = "(";
    public static final String CLOSE_PAREN             = ")";
    public static final String COMMA                   = ", ";
    public static final String DOT                     = ".";
    public static final String SPACE                   = " ";
    /**
     * For example S_ENABLE + S_ROW_MOVEMENT gives " ENABLE ROW MOVEMENT ".
     */
    public static final String S_ENABLE                = " ENABLE ";
    public static final String S_DISABLE               = " DISABLE ";
    public static final String S_ROW_MOVEMENT          = "ROW MOVEMENT ";
    /**
     * Joined as S_NESTED_TABLE + column + S_STORE_AS + storage name, this gives " NESTED TABLE c
     * STORE AS s ".
     */
    public static final String S_NESTED_TABLE          = " NESTED TABLE ";
    public static final String S_STORE_AS              = " STORE AS ";
    /**
     * ALTER_TABLE + "t" + S_RENAMECOL + "a" + S_TO + "b" gives "ALTER TABLE t RENAME COLUMN a TO
     * b".
     */
    public static final String S_RENAMECOL             = " RENAME COLUMN ";
    public static final String S_TO                    = " TO ";
    /**
     * Two object table kinds coded 0 and 1. An int field left at its default reads as
     * NON_OBJECT_TABLE.
     */
    public static final int NON_OBJECT_TABLE           = 0;
    public static final int OBJ_XML_TYPE_TABLE         = 1;	
    public static final String CHANGE_COL_DATA_TYPE = "chgColDataType";
    
    /**
     * Padded on both sides, like the other mid-statement SQL pieces.
     */
    public static final String  ORGANIZATION_COLUMNAR = " ORGANIZATION COLUMNAR ";
    
    /*
    Added for compression support 
    */
    
    public static final String COMPRESS_MOVE_TABLE = "compressMoveTable";
    /**
     * Keys for the compression settings. They are compared as exact text, like the other keys.
     */
    public static final String COMPRESSION_LEVEL = "compressionLevel";
    public static final String COMPRESSION_QUERY_RLL = "compressionQueryRll";
	public static final String COMPRESSION_ARCHIVE_RLL = "compressionArchiveRll";
    /**
     * Compression option codes run from -1 to 17. DEFAULT (-1) is kept apart from DISABLED (0).
     * Offsets between related codes are not uniform: QUERY_LOW is 3, its _ROW variant is 8 and its
     * _RLL variant is 14. So map between variants by name, not by adding a fixed step.
     */
    public static final int    COMPRESSION_OPTION_DEFAULT = -1; 
    public static final int    COMPRESSION_OPTION_DISABLED  = 0; 
    public static final int    COMPRESSION_OPTION_ENABLED_DIRECT  = 1;
    public static final int    COMPRESSION_OPTION_ENABLED_ALL     = 2; 
    public static final int    COMPRESSION_OPTION_QUERY_LOW       = 3;
    public static final int    COMPRESSION_OPTION_QUERY_HIGH      = 4;
    public static final int    COMPRESSION_OPTION_ARCHIVE         = 5;  
    public static final int   COMPRESSION_OPTION_ARCHIVE_LOW     = 6;
    public static final int   COMPRESSION_OPTION_ARCHIVE_HIGH    = 7;
    public static final int   COMPRESSION_OPTION_QUERY_LOW_ROW      = 8;
    public static final int   COMPRESSION_OPTION_QUERY_HIGH_ROW      = 9;
    public static final int   COMPRESSION_OPTION_ARCHIVE_LOW_ROW      = 10;
    public static final int   COMPRESSION_OPTION_ARCHIVE_HIGH_ROW     = 11;
    public static final int   COMPRESSION_OPTION_ADVANCED_LOW         = 12;
    public static final int   COMPRESSION_OPTION_ADVANCED_HIGH        = 13;
    public static final int   COMPRESSION_OPTION_QUERY_LOW_RLL        = 14;
    public static final int   COMPRESSION_OPTION_QUERY_HIGH_RLL       = 15;
    public static final int   COMPRESSION_OPTION_ARCHIVE_LOW_RLL      = 16;
    public static final int   COMPRESSION_OPTION_ARCHIVE_HIGH_RLL     = 17;
    
    /**
     * Levels rise numerically from NONE (-1) through LOW (0) and MEDIUM (1) to HIGH (2).
     */
    public static final int COMPRESSION_LEVEL_HIGH = 2;
    public static final int COMPRESSION_LEVEL_MEDIUM = 1;
    public static final int COMPRESSION_LEVEL_LOW = 0;
    public static final int COMPRESSION_LEVEL_NONE = -1;
    // Added for Hidden password
    public static final String SECRET_STR = "******";
    
}
