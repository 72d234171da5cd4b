/*
 * Holds static lookup data for metadata handling: lists of schema and non-schema object types, a
 * map from each object type to the XPath prefix of its object node inside a ROWSET/ROW document,
 * and the element names that the document handler matches. getMetadataNodeXpath joins a type's
 * prefix with one of those element names; for example, TABLE with MTIME gives
 * /ROWSET/ROW/TABLE_T/SCHEMA_OBJ/MTIME. The remaining constants name grant types and filter names
 * and values.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.util.HashMap;

/**
 This class describes different metadata object attributes easily available the API
 */
class CMMDDescriptors {
         /** metadata APIs object_types we support. */
   static String [] s_objectTypes = {"TYPE","VIEW","INDEX","TABLE",
                                    "PACKAGE","SYNONYM","TRIGGER",
                                    "FUNCTION","PROCEDURE"};
  /***
   Object types that are not tied to a schema and are handled specially.
  ***/
  static String [] s_nonSchemaObjectTypes = {"ROLE","USER","PROFILE",
                                             "TABLESPACE","OBJECT_GRANT","ROLLBACK_SEGMENT"};


  /********************************************************************************************/
  static boolean isNonSchemaObjectType( String otype ){
    // Surrounding whitespace is trimmed but case is kept, so " ROLE " matches while "role" does
    // not; null or blank input gives false.
    if(otype == null || (otype = otype.trim()).equals(""))return false;
    int n = s_nonSchemaObjectTypes.length;
    for(int i=0; i< n; i++){
       if(s_nonSchemaObjectTypes[i].equals(otype))return true;
    }
    return false;
  }
  /********************************************************************************************/


  /*     XPATH SUPPORT    */
   private static  HashMap s_schemaObjectXpathMap = new HashMap(14,1);
   static {
       // Each prefix ends with a slash, so an element name can be appended directly.
       s_schemaObjectXpathMap.put("TABLE","/ROWSET/ROW/TABLE_T/SCHEMA_OBJ/");
     s_schemaObjectXpathMap.put("INDEX","/ROWSET/ROW/INDEX_T/SCHEMA_OBJ/");
     s_schemaObjectXpathMap.put("VIEW","/ROWSET/ROW/VIEW_T/SCHEMA_OBJ/");
     s_schemaObjectXpathMap.put("TRIGGER","/ROWSET/ROW/TRIGGER_T/SCHEMA_OBJ/");
     s_schemaObjectXpathMap.put("SYNONYM","/ROWSET/ROW/SYNONYM_T/SCHEMA_OBJ/");
    s_schemaObjectXpathMap.put("PACKAGE","/ROWSET/ROW/FULL_PACKAGE_T/SCHEMA_OBJ/");
    s_schemaObjectXpathMap.put("PROCEDURE","/ROWSET/ROW/PROCEDURE_T/SCHEMA_OBJ/");
    s_schemaObjectXpathMap.put("FUNCTION","/ROWSET/ROW/FUNCTION_T/SCHEMA_OBJ/");

     s_schemaObjectXpathMap.put("SEQUENCE","/ROWSET/ROW/SEQUENCE_T/SCHEMA_OBJ/");
     // DB_LINK, the materialized view log and the non-schema types point at a node other than
     // SCHEMA_OBJ.
     s_schemaObjectXpathMap.put("DB_LINK","/ROWSET/ROW/DBLINK_T/");

    // Materialized view names are found under the MVIEW_TAB child.
    s_schemaObjectXpathMap.put("MATERIALIZED_VIEW","/ROWSET/ROW/M_VIEW_T/MVIEW_TAB/SCHEMA_OBJ/");
    s_schemaObjectXpathMap.put("MATERIALIZED_VIEW_LOG","/ROWSET/ROW/M_VIEW_LOG_T/MVIEWLOG/");
    s_schemaObjectXpathMap.put("CLUSTER","/ROWSET/ROW/CLUSTER_T/SCHEMA_OBJ/");
    s_schemaObjectXpathMap.put("TYPE","/ROWSET/ROW/FULL_TYPE_T/SCHEMA_OBJ/");

     // non schema object types
     s_schemaObjectXpathMap.put("TABLESPACE","/ROWSET/ROW/TABLESPACE_T/");
     s_schemaObjectXpathMap.put("ROLLBACK_SEGMENT","/ROWSET/ROW/ROLLBACK_SEGMENT_T/");
     s_schemaObjectXpathMap.put("USER","/ROWSET/ROW/USER_T/");
     s_schemaObjectXpathMap.put("ROLE","/ROWSET/ROW/ROLE_T/");
     s_schemaObjectXpathMap.put("PROFILE","/ROWSET/ROW/PROFILE_T/");

          s_schemaObjectXpathMap.put("COMMENT","/ROWSET/ROW/COMMENT_T/");
   }

   /**
    * Element local names compared against SAX events; they also serve as suffixes for
    * getMetadataNodeXpath.
    */
   static String    s_ownerXpathSuffix           = "OWNER_NAME";
   static String    s_objectXpathSuffix          = "NAME";
   static String    s_mtimeXpathSuffix           = "MTIME";
   static String    s_mownerXpathSuffix          = "MOWNER";
   static String    s_masterXpathSuffix          = "MASTER";
   static String    s_profileXpathSuffix         = "PROFILE_NAME";
   static String    s_mvLogNameXpathSuffix       = "LOG";
   static String    s_colNameXpathSuffix         = "COLNAME";
   static String    s_commentXpathSuffix         = "CMNT";



  static String getMetadataNodeXpath(String otype, String suffix)
  {
     // A null, empty or unmapped type prints a message and returns null, so callers must check the
     // result.
     if(otype == null || otype.equals("") ||
        !s_schemaObjectXpathMap.containsKey(otype)) {
        System.out.println("getMetadataNodeXpath(): No xpath is mapped to type " + otype + " suffix " + suffix);
       return null;
     }
     return (String)s_schemaObjectXpathMap.get(otype) + suffix;
  }

  public static final String S_OBJECT_GRANT = "OBJECT_GRANT";
  public static final String S_SYSTEM_GRANT = "SYSTEM_GRANT";
  public static final String S_ROLE_GRANT   = "ROLE_GRANT";
  /**
   * Of these grant types, only OBJECT_GRANT also appears in s_nonSchemaObjectTypes.
   */
  static String []s_grantTypes   = {S_OBJECT_GRANT,S_SYSTEM_GRANT,S_ROLE_GRANT};

  /**
   * Filter names and values; S_NAME has the same text as s_objectXpathSuffix.
   */
  public static final String S_CUSTOM_FILTER = "CUSTOM_FILTER";
  public static final String S_NAME_EXPR = "NAME_EXPR";
  public static final String S_NAME      = "NAME";
  public static final String S_SPECIFICATION = "SPECIFICATION";
  public static final String S_BODY = "BODY";
  public static final String S_TRUE = "TRUE";
  public static final String S_FALSE = "FALSE";
}
