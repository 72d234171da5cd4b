/*
 * Declares the 61 String constants that key the XML Schema page texts, and XDBSchemaMsg implements
 * this interface with one English text per constant. Each value repeats its constant's name,
 * except OBJECT_RELATIONAL, whose value uses a hyphen.
 */
package oracle.sysman.db.rsc.xdb;

/**
 * Message keys for the XML Schema pages.
 */
public interface XDBSchemaMsgID 
{
	 public static final String XML_SCHEMA_PAGE_INFO        = "XML_SCHEMA_PAGE_INFO";
	 public static final String XML_SCHEMA_DETAILS          = "XML_SCHEMA_DETAILS";
	 public static final String SELECT_XML_SCHEMA           = "SELECT_XML_SCHEMA";
	 public static final String SPECIFY_STORAGE             = "SPECIFY_STORAGE";
     
	 public static final String SCHEMA_BASED                = "SCHEMA_BASED";
	 public static final String ANY_SCHEMA_BASED            = "ANY_SCHEMA_BASED";
     public static final String XML_SCHEMA                  = "XML_SCHEMA";
     /**
      * The STORE_ keys and the plain CLOB and BINARY keys below share texts in XDBSchemaMsg but
      * are separate keys, so changing the text for one set leaves the other unchanged.
      */
     public static final String STORE_CLOB                  = "STORE_CLOB";
     public static final String STORE_SCHEMA                = "STORE_SCHEMA";
     public static final String STORE_BINARY                = "STORE_BINARY";
     
     public static final String NON_SCHEMA_BASED            = "NON_SCHEMA_BASED";
	 /**
	  * ELEMENT and TYPE, like CLOB and BINARY below, are short general names. A class that
	  * implements this interface along with another that declares the same field name must qualify
	  * it, or the simple name is an ambiguous reference at compile time.
	  */
	 public static final String ELEMENT                     = "ELEMENT";
     public static final String XML_SCHEMA_TYPE             = "XML_SCHEMA_TYPE";
     public static final String PARSE_XML_SCHEMA            = "PARSE_XML_SCHEMA";
     
     public static final String TYPE                         = "TYPE";
     public static final String STORAGE_TYPE                 = "STORAGE_TYPE";
     public static final String XML_SCHEMA_INSTR             = "XML_SCHEMA_INSTR";
     
     public static final String REGISTER_FOR                 =  "REGISTER_FOR";
     public static final String TABLE_STORAGE_OPTIONS        =  "TABLE_STORAGE_OPTIONS";
	 public static final String CLOB                         =  "CLOB";
	 public static final String BINARY                       =  "BINARY";
	 /**
	  * The value uses a hyphen, OBJECT-RELATIONAL, unlike the underscore in the name. Bundle
	  * entries and lookups must go through this constant, because the literal OBJECT_RELATIONAL is
	  * a different key.
	  */
	 public static final String OBJECT_RELATIONAL            =  "OBJECT-RELATIONAL";
	 public static final String CLOB_TABLES                  =  "CLOB_TABLES";
     public static final String BINARY_TABLES                =  "BINARY_TABLES";
     public static final String OBJECT_RELATIONAL_TABLES     =  "OBJECT_RELATIONAL_TABLES";
     
     /**
      * Among the error texts in XDBSchemaMsg, only ERR_NO_SCHEMA_ELEMENTS contains a {0}
      * placeholder, so it is the only one that needs the schema as an argument when formatted.
      */
     public static final String ERR_XML_SCHEMA_NULL          = "ERR_XML_SCHEMA_NULL";
     public static final String ERR_PARSE_XML_SCHEMA         = "ERR_PARSE_XML_SCHEMA";
     public static final String ERR_NO_SCHEMA_ELEMENTS       = "ERR_NO_SCHEMA_ELEMENTS";
     public static final String ERR_XPATH_EXPR_NULL          = "ERR_XPATH_EXPR_NULL";

     /**
      * The OBJ_IDENT_ keys and the VIEW_OBJ_ keys name the same two choices, default and XPath,
      * but each maps to its own wording.
      */
     public static final String OBJ_IDENT_DEFAULT            = "OBJ_IDENT_DEFAULT";
     public static final String OBJ_IDENT_XPATH              = "OBJ_IDENT_XPATH";
     public static final String OBJ_IDENT                    = "OBJ_IDENT";
     public static final String VIEW_OBJ_DEFAULT             = "VIEW_OBJ_DEFAULT";
     public static final String VIEW_OBJ_XPATH               = "VIEW_OBJ_XPATH";


     public static final String VIEW_OBJ_IDENT        	   = "VIEW_OBJ_IDENT";
     public static final String VIEW_EXPR                    = "VIEW_EXPR";
     public static final String XMLSCHEMA_CREATE_HEADER      = "XMLSCHEMA_CREATE_HEADER";
     /**
      * The delete and view header texts carry a {0} placeholder for the schema, unlike
      * XMLSCHEMA_CREATE_HEADER.
      */
     public static final String XMLSCHEMA_DELETE_HEADER      = "XMLSCHEMA_DELETE_HEADER";
     public static final String XMLSCHEMA_VIEW_HEADER        = "XMLSCHEMA_VIEW_HEADER";
     public static final String XMLSCHEMA_SCOPE              = "XMLSCHEMA_SCOPE";
     public static final String XMLSCHEMA_PUBLIC             = "XMLSCHEMA_PUBLIC";
     public static final String XMLSCHEMA_PRIVATE            = "XMLSCHEMA_PRIVATE";
     public static final String XMLSCHEMA_USEFROM_XMLDB      = "XMLSCHEMA_USEFROM_XMLDB";

     public static final String XMLSCHEMA_OPT_GENOBJTYPES     = "XMLSCHEMA_OPT_GENOBJTYPES";
     public static final String XMLSCHEMA_OPT_GENTABLES       ="XMLSCHEMA_OPT_GENTABLES";
     public static final String XMLSCHEMA_OPT_REGSCHEMA       =  "XMLSCHEMA_OPT_REGSCHEMA";
     public static final String XMLSCHEMA_SCH_URL           = "XMLSCHEMA_SCH_URL";
    
     /**
      * There are four delete options, from RESTRICT to CASCADE_FORCE, and each maps to its own
      * explanatory text.
      */
     public static final String XMLSCHEMA_DEL_RESTRICT        =  "XMLSCHEMA_DEL_RESTRICT";
     public static final String XMLSCHEMA_DEL_INVALIDATE      =  "XMLSCHEMA_DEL_INVALIDATE";
     public static final String XMLSCHEMA_DEL_CASCADE         =  "XMLSCHEMA_DEL_CASCADE";
     public static final String XMLSCHEMA_DEL_CASCADE_FORCE         =  "XMLSCHEMA_DEL_CASCADE_FORCE";
     /**
      * XMLSCHEMA_DELETE_TEXT confirms deleting one schema and XMLSCHEMA_DELETE_OBJECTS_TEXT
      * confirms deleting several; both texts take one {0} argument.
      */
     public static final String XMLSCHEMA_DELETE_TEXT         = "XMLSCHEMA_DELETE_TEXT";
     public static final String XMLSCHEMA_DELETE_OBJECTS_TEXT         =  "XMLSCHEMA_DELETE_OBJECTS_TEXT";

     public static final String XMLSCHEMA_SCHEMATEXT          = "XMLSCHEMA_SCHEMATEXT"; 
     public static final String XMLSCHEMA_LINKTEXT            = "XMLSCHEMA_LINKTEXT"; 
     public static final String REGISTER_BINARY_XML           = "REGISTER_BINARY_XML";
     public static final String REGISTER_CLOB_OR              = "REGISTER_CLOB_OR";
     /**
      * Each tip key is the key it explains plus _TIP; for example, REGISTER_BINARY_XML pairs with
      * REGISTER_BINARY_XML_TIP, and XMLSCHEMA_OPT_REGSCHEMA pairs with
      * XMLSCHEMA_OPT_REGSCHEMA_TIP.
      */
     public static final String REGISTER_BINARY_XML_TIP       = "REGISTER_BINARY_XML_TIP";
     public static final String REGISTER_CLOB_OR_TIP          = "REGISTER_CLOB_OR_TIP";
     public static final String XMLSCHEMA_OPT_REGSCHEMA_TIP   = "XMLSCHEMA_OPT_REGSCHEMA_TIP";
     public static final String XMLSCHEMA_DISPLAY_CONTENTS_TXT = "XMLSCHEMA_DISPLAY_CONTENTS_TXT";

}
