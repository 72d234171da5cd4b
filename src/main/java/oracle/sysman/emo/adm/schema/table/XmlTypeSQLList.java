/*
 * Holds SQL text and DDL fragments for XMLType tables and columns. The queries read element names
 * and storage details from the data dictionary's XML views through JDBC. The clause templates are
 * filled with String.format and appended to CREATE TABLE text. As interface fields, every constant
 * is implicitly public, static and final, and the queries bind their ? markers by position.
 */
package oracle.sysman.emo.adm.schema.table;

public interface XmlTypeSQLList
{
   /**
    * Returns one row per top-level element declared in the registered schema, in column Elements,
    * and binds the schema URL and then the owner. The inner extract uses //schema/element with no
    * namespace argument, while the outer extract passes the XML Schema namespace.
    */
   static final String PARSE_SCHEMA_ELEMENTS = "SELECT c.extract('/element/@name', 'xmlns=\"http://www.w3.org/2001/XMLSchema\"').getstringval() " +
                                              		 "Elements " + 
                                                "FROM table(xmlsequence(" + "(SELECT  s.schema.extract('//schema/element') " +
                                                                          "FROM dba_xml_schemas s " +
                                                                          "WHERE s.schema_Url = ? AND (s.owner = ?)))) c";
  /**
   * Gives the same result and takes the same binds as PARSE_SCHEMA_ELEMENTS, but the inner extract
   * uses /schema/element with the XML Schema namespace, so both extract calls are
   * namespace-qualified.
   */
  static final String PARSE_SCHEMA_ELEMENTS_11 = "SELECT c.extract('/element/@name', 'xmlns=\"http://www.w3.org/2001/XMLSchema\"').getstringval() " +
  		                                  		 "Elements " + 
                                                   "FROM table(xmlsequence(" + "(SELECT  s.schema.extract('/schema/element', 'xmlns=\"http://www.w3.org/2001/XMLSchema\"') " +
                                                                             "FROM dba_xml_schemas s " +
                                                                             "WHERE s.schema_Url = ? AND (s.owner = ?)))) c";

  /**
   * Counts the global elements whose name attribute equals the third bind, after the schema URL
   * and owner. A count above zero means the element is declared.
   */
  static final String CHECK_ELEMENT_EXIST
     = "SELECT  count(*) count " +
         "FROM table(xmlsequence(" + "(SELECT  s.schema.extract('/schema/element', 'xmlns=\"http://www.w3.org/2001/XMLSchema\"') " +
                                        "FROM dba_xml_schemas s " +
                                        "WHERE s.schema_Url = ? AND (s.owner = ?)))) c where " +
         "c.extract('/element/@name', 'xmlns=\"http://www.w3.org/2001/XMLSchema\"').getstringval() = ?";

 static final String CHECK_XML_TYPE_TABLE
     = "SELECT TABLE_TYPE type from sys.dba_all_tables where owner = ? and table_name = ?";
 static final String CHECK_XML_TYPE_TABLE_NEW 
     = "SELECT TABLE_TYPE type from sys.dba_all_tables where owner = ? and table_name = ?";

 static final String GET_XML_TABLE_DETAILS
   = "SELECT  xmlschema url,schema_owner urlowner,element_name element, storage_type from sys.dba_xml_tables where owner = ? and table_name = ?";

 static final String GET_XML_COLUMN_DETAILS
   = "SELECT  column_name col, xmlschema url,schema_owner urlowner,element_name element,storage_type from sys.dba_xml_tab_cols where owner = ? and table_name = ?";

 static final String TABLE_TYPE 
     = " OF SYS.XMLTYPE ";

     /**
      * Each %s template here and below takes one column name, which String.format places inside
      * double quotes; for example, DOC gives XMLTYPE COLUMN "DOC".
      */
     static final String XML_COL_TYPE
  = "XMLTYPE COLUMN \"%s\"";
  
 static final String XML_COL_STORE_AS_CLOB 
  = "XMLTYPE COLUMN \"%s\" STORE AS BASICFILE CLOB ";

 static final String XML_COL_STORE_AS_SECUREFILE_CLOB 
  = "XMLTYPE COLUMN \"%s\" STORE AS SECUREFILE CLOB ";

 static final String XML_COL_STORE_AS_BINARY 
  = "XMLTYPE COLUMN \"%s\" STORE AS BASICFILE BINARY XML ";

 static final String XML_COL_STORE_AS_SECUREFILE_BINARY 
  = "XMLTYPE COLUMN \"%s\" STORE AS SECUREFILE BINARY XML ";

 static final String STORE_AS_CLOB 
  = "XMLTYPE STORE AS BASICFILE CLOB ";

 static final String STORE_AS_SECUREFILE_CLOB 
  = "XMLTYPE STORE AS SECUREFILE CLOB ";

 static final String STORE_AS_BINARY 
  = "XMLTYPE STORE AS BASICFILE BINARY XML ";

 static final String STORE_AS_SECUREFILE_BINARY 
  = "XMLTYPE STORE AS SECUREFILE BINARY XML ";
 
 static final String ALLOW_ANYSCHEMA 
  = "ALLOW ANYSCHEMA ";

 /**
  * Takes two String.format arguments, the schema URL and then the element name, and starts with a
  * space so it can follow the previous clause directly.
  */
 static final String REMAINING_CREATE_XMLTYPE 
  = " XMLSCHEMA \"%s\" ELEMENT \"%s\"";
}
