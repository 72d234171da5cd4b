/*
 * Supplies the English display texts for the XML Schema pages through the standard ResourceBundle
 * mechanism. getContents hands ListResourceBundle the static contents table, which the library
 * reads into a key lookup on first use and then serves through getString or getObject. The keys
 * are the String constants of XDBSchemaMsgID, written through the interface name even though the
 * class implements it. Each of the 61 keys declared there appears once in the table. If a key is
 * missing from every bundle in the lookup chain, getString throws MissingResourceException.
 */
package oracle.sysman.db.rsc.xdb;

import java.util.ListResourceBundle;

/**
 * Resource bundle with the English texts for the XML Schema pages.
 */
public class XDBSchemaMsg extends ListResourceBundle implements XDBSchemaMsgID 
{
    /**
     * ListResourceBundle calls this, not page code, and builds its lookup from the returned pairs.
     * As documented for that class, a null key or value causes a NullPointerException, and a
     * repeated key keeps only one of its texts, so each key should appear only once.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the static table itself rather than building one per call, so every instance of
        // this bundle reads the same pairs.
        return contents;
    }
    
    /**
     * Each row is a two-element array of key and text. Keys must be the constants' values:
     * OBJECT_RELATIONAL holds the string OBJECT-RELATIONAL, so a lookup with the literal
     * OBJECT_RELATIONAL finds nothing, while the constant works. Texts containing {0} take one
     * argument when formatted with java.text.MessageFormat; for example, View XML Schema {0} with
     * po.xsd gives View XML Schema po.xsd. In those texts a single quote would start quoted text
     * under MessageFormat, so a quote added there must be doubled. CLOB and STORE_CLOB share a
     * text, as do BINARY and STORE_BINARY, but under distinct keys.
     */
    static final Object[][] contents =
        {
            {
                XDBSchemaMsgID.XML_SCHEMA_PAGE_INFO,
                "XML Schema specifies the structure, content, " +
                    "and certain semantics of a set of XML documents. Using XML Schema "+
                    "XML Type tables and types created automatically." },
                    {
                        XDBSchemaMsgID.REGISTER_FOR,
                        "Table Storage Type" },
                        {
                            XDBSchemaMsgID.TABLE_STORAGE_OPTIONS,
                            "Table Storage Options" },
                            {
                                XDBSchemaMsgID.CLOB,
                                "CLOB" },
                                {
                                    XDBSchemaMsgID.BINARY,
                                    "BINARY" },
                                    {
                                        XDBSchemaMsgID.OBJECT_RELATIONAL,
                                        "OBJECT-RELATIONAL" },
                                        {
                                            XDBSchemaMsgID.CLOB_TABLES,
                                            "CLOB TABLES" },
                                            {
                                                XDBSchemaMsgID.BINARY_TABLES,
                                                "BINARY TABLES" },
                                                {
                                                    XDBSchemaMsgID.OBJECT_RELATIONAL_TABLES,
                                                    "OBJECT-RELATIONAL TABLES" },
                                                    {
                                                        XDBSchemaMsgID.SELECT_XML_SCHEMA,
                                                        "Select XML Schema & Element" },
                                                        {
                                                            XDBSchemaMsgID.SPECIFY_STORAGE,
                                                            "Specify storage details" },
                                                            {
                                                                XDBSchemaMsgID.XML_SCHEMA_DETAILS,
                                                                "XML Schema Details" },
                                                                {
                                                                    XDBSchemaMsgID.ELEMENT,
                                                                    "Element" },
                                                                    {
                                                                        XDBSchemaMsgID.XML_SCHEMA_TYPE,
                                                                        "XML Schema Type" },
                                                                        {
                                                                            XDBSchemaMsgID.NON_SCHEMA_BASED,
                                                                            "Non XML Schema Based" },
                                                                            {
                                                                                XDBSchemaMsgID.SCHEMA_BASED,
                                                                                "XML Schema Based" },
                                                                                {
                                                                                    XDBSchemaMsgID.ANY_SCHEMA_BASED,
                                                                                    "Any XML Schema Based" },
                                                                                    {
                                                                                        XDBSchemaMsgID.STORE_CLOB,
                                                                                        "CLOB" },
                                                                                        {
                                                                                            XDBSchemaMsgID.STORE_SCHEMA,
                                                                                            "Object Relational" },
                                                                                            {
                                                                                                XDBSchemaMsgID.STORE_BINARY,
                                                                                                "BINARY" },
                                                                                                {
                                                                                                    XDBSchemaMsgID.XML_SCHEMA,
                                                                                                    "XML Schema" },
                                                                                                    {
                                                                                                        XDBSchemaMsgID.PARSE_XML_SCHEMA,
                                                                                                        "List Elements" }
                                                                                                        ,
                                                                                                        {
                                                                                                            XDBSchemaMsgID.TYPE,
                                                                                                            "Type" },
                                                                                                            {
                                                                                                                XDBSchemaMsgID.STORAGE_TYPE,
                                                                                                                "Storage Type" },
                                                                                                                {XDBSchemaMsgID.XML_SCHEMA_INSTR,
                                                                                                                    "XMLType tables, views, and columns can conform to a registered XML schema. "+
                                                                                                                    "Specify the XML schema and the element in it, to which this XMLType table, view, or, column needs to be constrained."
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.ERR_XML_SCHEMA_NULL,
                                                                                                                    "No XML Schema specified."+
                                                                                                                        "Please specify XML Schema URL"                                    
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.ERR_PARSE_XML_SCHEMA,
                                                                                                                    "Click List Elements and select the element from the drop down."
                                                                                                                    
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.ERR_XPATH_EXPR_NULL,
                                                                                                                    "Please specify XPath expression."
                                                                                                                    
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.ERR_NO_SCHEMA_ELEMENTS,
                                                                                                                    "No elements found for XML Schema {0} ."
                                                                                                                    
                                                                                                                },                                                                                                                     
                                                                                                                {XDBSchemaMsgID.OBJ_IDENT_DEFAULT,
                                                                                                                    "Use default if view query is based on object table"
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.OBJ_IDENT_XPATH,
                                                                                                                    "Specify based on XPath expression on structure of the element"
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.OBJ_IDENT,
                                                                                                                    "Specify Object Identifier"
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.VIEW_OBJ_IDENT,
                                                                                                                    "Object Identifier"
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.VIEW_EXPR,
                                                                                                                    "Expression"
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.VIEW_OBJ_DEFAULT,
                                                                                                                    "Default :  Query is based on object table"
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.VIEW_OBJ_XPATH,
                                                                                                                    "Based on XPath expression on structure of the element"
                                                                                                                }                                ,
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_CREATE_HEADER,
                                                                                                                    "Create XML Schema"
                                                                                                                }
                                                                                                                ,
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_DELETE_HEADER,
                                                                                                                    "Delete XML Schema {0}"
                                                                                                                }
                                                                                                                ,
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_VIEW_HEADER,
                                                                                                                    "View XML Schema {0}"
                                                                                                                }
                                                                                                                ,                                                                
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_SCOPE,
                                                                                                                    "Scope"
                                                                                                                }
                                                                                                                ,
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_PUBLIC,
                                                                                                                    "Public"
                                                                                                                }
                                                                                                                ,
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_PRIVATE,
                                                                                                                    "Private"
                                                                                                                }
                                                                                                                ,    
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_USEFROM_XMLDB,
                                                                                                                    "Use an existing XML Database Resource"
                                                                                                                } 
                                                                                                                ,
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_OPT_GENOBJTYPES,
                                                                                                                    "Generate object types based on this XML Schema"
                                                                                                                }
                                                                                                                ,
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_OPT_GENTABLES,
                                                                                                                    "Generate tables based on this XML Schema"
                                                                                                                }
                                                                                                                ,
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_OPT_REGSCHEMA,
                                                                                                                    "Register this XML Schema regardless of any errors"
                                                                                                                }        
                                                                                                                ,                                                                
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_SCH_URL,
                                                                                                                    "XML Schema URL"
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_DEL_RESTRICT,
                                                                                                                    "Delete this XML Schema only if there are no dependents."
                                                                                                                }
                                                                                                                ,
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_DEL_INVALIDATE,
                                                                                                                    "Delete this XML Schema and mark dependents as invalid."
                                                                                                                },        
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_DEL_CASCADE,
                                                                                                                    "Delete this XML Schema and dependents only if there is no instance data conforming to this XML Schema."
                                                                                                                },              
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_DEL_CASCADE_FORCE,
                                                                                                                    "Delete this XML Schema and dependents even if there is instance data conforming to this XML Schema."
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_DELETE_TEXT,
                                                                                                                    "Are you sure you want to delete the XML Schema {0}?"
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_DELETE_OBJECTS_TEXT,
                                                                                                                    "Are you sure you want to delete the following XML Schemas {0}?"
                                                                                                                },                                                            
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_SCHEMATEXT,
                                                                                                                    "Schema Text"
                                                                                                                },
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_LINKTEXT,
                                                                                                                    "Click to view formatted XML Schema"
                                                                                                                }
                                                                                                                ,
                                                                                                                {XDBSchemaMsgID.REGISTER_BINARY_XML,
                                                                                                                    "Register the XML Schema for creating Binary XML Type Tables"
                                                                                                                }
                                                                                                                ,
                                                                                                                {XDBSchemaMsgID.REGISTER_CLOB_OR,
                                                                                                                    "Register the XML Schema for creating either CLOB or Object-Relational XML Type Tables"
                                                                                                                }
                                                                                                                ,    
                                                                                                                {XDBSchemaMsgID.REGISTER_BINARY_XML_TIP,
                                                                                                                    "Schema registered for Binary XML will be marked to be used in CSX encoding."
                                                                                                                }
                                                                                                                ,    
                                                                                                                {XDBSchemaMsgID.REGISTER_CLOB_OR_TIP,
                                                                                                                    "Object-Relational XML type tables can be created only when the schema is created with object types."
                                                                                                                }
                                                                                                                ,   
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_OPT_REGSCHEMA_TIP,
                                                                                                                    "This schema cannot be used to create tables till errors are resolved."
                                                                                                                }, 
                                                                                                                {XDBSchemaMsgID.XMLSCHEMA_DISPLAY_CONTENTS_TXT,
                                                                                                                    "Display XML Schema Contents"
                                                                                                                }  
                                                                                                                
        };
}
