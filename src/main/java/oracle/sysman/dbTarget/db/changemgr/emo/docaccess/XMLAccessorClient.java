package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import javax.servlet.ServletContext;

/**
 * interface describing dependencies that XMLAccessor code may be dependent on.
 *
 */
public
interface XMLAccessorClient
{

	/**
	 * Object type codes passed as the type argument of the flag methods. Top-level kinds run 0 to
	 * 19; sub-element kinds start at 100, 200 and 300 so they never collide with them.
	 */
	public final static int CM_OBJTYPE_TABLE = 0;
	public final static int CM_OBJTYPE_INDEX =						1;
	public final static int CM_OBJTYPE_VIEW =						2;
	public final static int CM_OBJTYPE_TRIGGER =					3;
	public final static int CM_OBJTYPE_SYNONYM =					4;
	public final static int CM_OBJTYPE_PACKAGE =					5;
	public final static int CM_OBJTYPE_PACKAGE_BODY =				6;
	public final static int CM_OBJTYPE_PROCEDURE =					7;
	public final static int CM_OBJTYPE_FUNCTION =					8;
	public final static int CM_OBJTYPE_SEQUENCE =					9;
	public final static int CM_OBJTYPE_DBLINK =						10;
	public final static int CM_OBJTYPE_MVIEW =						11;
	public final static int CM_OBJTYPE_MVIEW_LOG =					12;
	public final static int CM_OBJTYPE_CLUSTER =					13;
	public final static int CM_OBJTYPE_TBSP =						14;
	public final static int CM_OBJTYPE_ROLLSEG =					15;
	public final static int CM_OBJTYPE_USER =						16;
	public final static int CM_OBJTYPE_ROLE =						17;
	public final static int CM_OBJTYPE_PROFILE =					18;
	public final static int CM_OBJTYPE_UDT =						19;
	public final static int CM_OBJTYPE_TABLE_COLUMN =				100;
	public final static int CM_OBJTYPE_TABLE_SEGMENT =				101;
	public final static int CM_OBJTYPE_TABLE_CONSTRAINT =			102;
	public final static int CM_OBJTYPE_TABLE_IOT =					103;
	public final static int CM_OBJTYPE_TBSP_DF =					104;
	public final static int CM_OBJTYPE_PARTITIONS =					200;
	public final static int CM_OBJTYPE_INDEX_COLUMN =				300;
	public final static int CM_OBJTYPE_INDEX_SEGMENT =				301;

	// Transform parameter bits and their parameter names
	public final static int	XFORM_PARAM_NO_PRETTY =					0x00000001;	
	public final static String	XFORM_PSTR_PRETTY =	"PRETTY";
	public final static int	XFORM_PARAM_NO_TABLESPACE =				0x00000002; 
	public final static String	XFORM_PSTR_TABLESPACE = "TABLESPACE"; 
	public final static int	XFORM_PARAM_NO_PHYSICAL_PROPERTIES =	0x00000004; 
	public final static String	XFORM_PSTR_PHYSICAL_PROPERTIES = "PHYSICAL_PROPERTIES";
	public final static int	XFORM_PARAM_NO_SEGMENT_ATTRIBUTES =		0x00000008; 
	public final static String	XFORM_PSTR_SEGMENT_ATTRIBUTES = "SEGMENT_ATTRIBUTES"; 
	public final static int	XFORM_PARAM_NO_STORAGE =				0x00000010; 
	public final static String	XFORM_PSTR_STORAGE = "STORAGE" ;
	public final static int	XFORM_PARAM_NO_CONSTRAINTS =			0x00000020;  
	public final static String	XFORM_PSTR_CONSTRAINTS = "CONSTRAINTS"; 
	public final static int	XFORM_PARAM_NO_REF_CONSTRAINTS =		0x00000040; 
	public final static String	XFORM_PSTR_REF_CONSTRAINTS = "REF_CONSTRAINTS";
	/**
	 * Unlike most bits here, this one asks for something to be produced (the password value)
	 * rather than suppressed. Its parameter string does not follow its constant name.
	 */
	public final static int	XFORM_PARAM_PASSWD_VALUE =				0x00000080; 
	public final static String	XFORM_PSTR_PASSWD_VALUE = "LRG" ;  
	public final static int XFORM_PARAM_NO_SQL_TERMINATOR =			0x00000100; 
	public final static String	XFORM_PSTR_SQLTERMINATOR = "SQLTERMINATOR";
	public final static int XFORM_PARAM_NO_TYPE_BODY =				0x00000200; 
	public final static String	XFORM_PSTR_TYPE_BODY = "BODY";
	public final static int XFORM_PARAM_NO_TYPE_SPEC =				0x00000400; 
	public final static String	XFORM_PSTR_TYPE_SPECIFICATION = "SPECIFICATION";

	/**
	 * XFORM_PARAM_CM_MODE and XFORM_PARAM_FOR_DIFFING share bit 0x800, so setting either one sets
	 * both and they cannot be told apart in a mask.
	 */
	public final static int XFORM_PARAM_CM_MODE =					0x00000800; 
	public final static int XFORM_PARAM_FOR_DIFFING =				0x00000800; 
	public final static String	XFORM_PSTR_CM_MODE = "CM_MODE";
	
	public final static int XFORM_PARAM_SQL_DELIMITER =				0x00001000; 
	public final static String	XFORM_PSTR_SQL_DELIMITER = "PRS_DDL";
	
	public final static int XFORM_PARAM_PRS_CLAUSE_TYPE =			0x00002000;  
	public final static String	XFORM_PSTR_PRS_CLAUSE_TYPE = "PRS_CLAUSE_TYPE";
	
	public final static int XFORM_PARAM_PRS_NAME =					0x00004000;  
	public final static String	XFORM_PSTR_PRS_NAME = "PRS_NAME";
	
	public final static int XFORM_PARAM_NO_FORCE =					0x00008000; 
	public final static String	XFORM_PSTR_FORCE = "FORCE";

	/**
	 * These bits are reserved and have no parameter string.
	 */
	public final static int XFORM_PARAM_NOT_USED_2 =				0x00010000;
	public final static int XFORM_PARAM_NOT_USED_3 =				0x00020000;
	public final static int XFORM_PARAM_NOT_USED_4 =				0x00040000;

	public final static int XFORM_PARAM_PRS_XPATH =					0x00080000;
	public final static String	XFORM_PSTR_PRS_XPATH =	"PRS_XPATH";
	
	public final static int XFORM_PARAM_PRS_ALTERABLE =				0x00100000;
	public final static String	XFORM_PSTR_PRS_ALTERABLE =	"PRS_ALTERABLE";

	public final static int XFORM_PARAM_MATCH_BY_DEFINITION =		0x00200000;
	public final static String	XFORM_PSTR_MATCH_BY_DEFINITION = "MATCH_CONSTR_BY_DEFINITION";

// when this bit is set differences in constraint names are ignored
	public final static int XFORM_PARAM_IGNORE_NAME_DIFFS =			0x00400000;
	public final static String	XFORM_PSTR_IGNORE_NAME_DIFFS = "IGNORE_NAME_DIFFERENCES";

	public final static int XFORM_PARAM_NOT_USING_INDEX =			0x00800000;
	public final static String	XFORM_PSTR_USING_INDEX = "USING_INDEX";

	public final static int XFORM_PARAM_IGNORE_TABLECOL_POS =		0x01000000;
	public final static String	XFORM_PSTR_IGNORE_TABLECOL_POS = "IGNORE_TBLCOL_NUM";
	
	public final static int XFORM_PARAM_STATISTICS =				0x02000000;
	public final static String	XFORM_PSTR_STATISTICS = "STATISTICS";

	public final static int XFORM_PARAM_COMMENTS =					0x04000000;
	public final static String	XFORM_PSTR_COMMENTS = "COMMENTS";

	public final static String XFORM_PSTR_CONSTS_AS_ALTER =			"CONSTRAINTS_AS_ALTER";
	public final static int XFORM_PARAM_CONSTS_AS_ALTER =			0x08000000;

	public final static int XFORM_PARAM_PARTITIONS =				0x10000000;
	public final static String XFORM_PSTR_PARTITIONS =				"PARTITIONING";

	public final static int	XFORM_PARAM_REUSE =						0x20000000;
	public final static String	XFORM_PSTR_REUSE = "REUSE";

	/**
	 * Bit 30 is the highest bit used. Bit 31 is the sign bit and is left alone.
	 */
	public final static int		XFORM_PARAM_SUPPRESS_SCHEMA =		0x40000000;
	public final static String	XFORM_PSTR_EMIT_SCHEMA = "EMIT_SCHEMA";


	/**
	 * This is the index of the highest bit in use: 0x40000000 is 1 << 30. Raise it if a new bit is
	 * added above it.
	 */
	public final static int MAX_XFORM_PARAM_INDEX = 30;

	//
	// FULL_XML_TO_TOP_DDL transform only top-level DDL statement, i.e. the CREATE/ALTER/DROP statement
	//  for the object
	public final static int FULL_XML_TO_TOP_DDL =	0;

	// FULL_XML_TO_DEP_DDL converts full XML into the array of ddls that the object depends on,
	//  such as, index ddl and grant ddl
	public final static int FULL_XML_TO_DEP_DDL =	1; 

	// FULL_XML_TO_GRANT_DDL converts full XML into its corresponding grant statements 
	public final static int FULL_XML_TO_GRANT_DDL = 2;

	/**
	 * Transform type codes. They are compared against the transform argument of
	 * getTransformParamFlags.
	 */
	public final static int FULL_XML_TO_SXML =		3;
	public final static int SXML_TO_DDL =			4; 
	public final static int MODIFY_FULL_XML =		5; 

	// transformation type where a diff is found and that difference is turned into a modification xml doc
	public final static int DIFF_SXML_TO_ALTERXML =	6; 

	public final static int ALTERXML_TO_DDL =		7; 
	public final static int FULL_XML_TO_CMXML =		8; 


//
// Tags used to identify the change mode
//

	public final static int DIFF_SXML_MODE =		0;  
	/**
	 * The change mode values are separate from the transform codes above, even though the numbers
	 * overlap.
	 */
	public final static int CHANGE_IN_PLACE_MODE =	1; 

	// this value is used as a default value only to initialize the mode variable.
	public final static int DEFAULT_CHANGE_MODE =	DIFF_SXML_MODE; // == 0


	/**
	* returns the fully qualified path name to the xsl root of the StyleSheet engine.
	*
	* @return The returned string is the root directory for the StyleSheets On Disk
	*
	*/
	String
	getXslRoot();


	/**
	* Returns a ServletContext object, allowing access to the expansion
	* of the servlet archive.
	*
	*
	* @return Returns the servlet context
	*
	*/
	ServletContext getServletContext();

 	/**
	 * Returns the boolean bit mask to be used to specify the SXML To DDL 
	 * transform.
     *
	 *
	 * @param type	dbtarget types, e.g. CM_OBJTYPE_TABLE     
	 *
	 * @return Bit mask 
	 */
	public int getSXMLToDDLTransformParamFlags(
        int type);


 	/**
	 * Returns the boolean bit mask to be used to specify the transform.
     *
	 *
	 * @param type	dbtarget types, e.g. CM_OBJTYPE_TABLE     
	 *
	 * @return Bit mask 
	 */
	public int getTransformParamFlags(
        int    type,
        int    transform);


	/* 
	 * 
	 * @return either DIFF_SXML_MODE or CHANGE_IN_PLACE_MODE
	 *
	 */
	public int getChangeMode();

 }
 // interface XMLAccessorClient
