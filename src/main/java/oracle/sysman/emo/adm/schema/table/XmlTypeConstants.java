/*
 * Holds the shared string keys and flags for the XMLType table pages: request and page parameter
 * names, the schema-based mode values, the storage option words and the list and flag values used
 * by XmlTypeCommandHandler, which implements this interface.
 */
package oracle.sysman.emo.adm.schema.table;

public interface XmlTypeConstants {
    
    //parameters names used in various pages.
    public static final String SCHEMA_BASED = "schemaBased";
    public static final String XML_SCHEMA_TYPE = "xmlSchemaType";
    public static final String STORAGE_TYPE = "storageType";
    /**
     * The handler sets SCHEMA_BASED_ONE when a row's schema URL is non-blank and SCHEMA_BASED_NONE
     * otherwise.
     */
    public static final String SCHEMA_BASED_ONE = "one";
    public static final String SCHEMA_BASED_ANY = "any";
    public static final String SCHEMA_BASED_NONE = "none";
    public static final String STORE_AS = "storeAs";
    /**
     * These words appear in the storage types the handler's queries return, such as "CLOB /
     * OBJECT-RELATIONAL", which joins STORE_AS_CLOB and STORE_AS_OR.
     */
    public static final String STORE_AS_CLOB = "CLOB";
    public static final String STORE_AS_OR = "OBJECT-RELATIONAL";
    public static final String STORE_AS_BINARY = "BINARY";
    public static final String STORE_AS_NONE = "NONE";
    public static final String SCHEMA_URL = "schemaURL";
    public static final String SELECTED_ELEMENT= "schemaElement";
    public static final String  TARGET= "target";
    public static final String   TYPE= "type";
    public final static String XMLSCHEMA_URL_LOV = "schemaUrlLov";
    public final static String XMLSCHEMA_LOV_CTRL="/database/schema/table"; 
    public final static String XMLSCHEMA_LOV_DEST= "javascript:lovSelect(window.opener.document.tblForm.schemaURL)";
    public final static String SCHEMA_PARSING_DONE = "yes";
    public final static String SCHEMA_PARSING_NOT_DONE = "no";
    public final static String PARSE_XMLSCHEMA_EVN = "parse_schema";
    public final static String SCHEMA_PARSING = "schemaParsing";
    public final static String SCHEMA_ELEMENTS = "schemaElements";
    public final static String XMLTYPE_TABLE_BEAN = "XMLTypeTable_Bean";
    public final static String REQ_ERRORS = "errors";
    public final static String REQ_ATTR_PG_ERR = "errorsAttrDefPage";
    public final static String TITLE_TEXT = "titleText";
    public final static String MAIN_TEXT = "mainText";
    public final static String XDB_ENABLED_FLAG = "xdbEnabled";
    public final static String OTYPE_XMLTYPE = "XMLTABLE";
    public final static String DISPLAY_LOB_BUTTON = "displayLobButton";
    public final static String DISPLAY_SCHEMA_LOB_BUTTON = "displaySchemaLobButton";
    public final static String XML_SCHEMA_SELECTED = "xmlSchemaSelected";
    public static final String  SEARCH_URL_BASE= "/em/console/database/databaseObjectsSearch?event=redisplay";    
    /**
     * Equals the TABLE_TYPE value isXMLTypeTable checks for after trimming.
     */
    public static final String XML_TABLE_TYPE = "XMLTYPE";
    /**
     * Passing true makes getXmlTypeDetails query dba_xml_tab_cols and also collect column names,
     * while false queries dba_xml_tables only.
     */
    public static final boolean  XML_COLUMN_FLAG = true; 
    public static final boolean  XML_TABLE_FLAG = false;
    /**
     * Slots in the array from getXmlColumnsDetail: 0 holds the attribute objects and 1 the
     * matching column names, in the same row order.
     */
    public final static short XML_ATTRIB_LIST_INDEX =0;
    public final static  short NAME_LIST_INDEX = 1;
    
    public static final String CONSTANT_XML_SCHEMA_URL  = "http://xmlns.oracle.com/xdb/schemas/";
    
}
