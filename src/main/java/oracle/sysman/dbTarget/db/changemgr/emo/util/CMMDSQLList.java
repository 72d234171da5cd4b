/*
 * Holds the PL/SQL blocks and SQL statements, as JDBC strings with ? bind markers, for fetching
 * object DDL through the DBMS_METADATA package. The short statements work on a handle returned by
 * s_openMDHandle: set filters and a count on it, fetch through it, then close it with
 * s_closeMDHandle. The s_fetchOne* blocks do the whole open, filter, fetch and close in a single
 * call.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

/***************************************************************
 * This class contains SQL statements for metadata api
 *
 **/
public class CMMDSQLList
{
  /**
   * The first marker is an output bind that receives the numeric handle; the second is the object
   * type to open.
   */
  static final String s_openMDHandle      =
    "begin ? := dbms_metadata.open(?); end; ";
  static final String s_fetchClob         =
    "begin ? := dbms_metadata.fetch_clob(?); end; ";
  static final String s_setSchemaExprFilter =
    "begin dbms_metadata.set_filter(?,'SCHEMA_EXPR',?); end; ";
  static final String s_setOneSchemaFilter  =
    "begin dbms_metadata.set_filter(?,'SCHEMA',?); end; ";
  /**
   * A SCHEMA_EXPR value rather than a full statement; the LIKE pattern '%' matches every schema
   * name.
   */
  static final String s_allSchemaExpr = " like '%' ";
  /**
   * Takes four binds in order: handle, schema, handle again, object name, because each set_filter
   * call needs its own handle marker.
   */
  static final String s_setSchemaObjectNameFilter =
    "begin dbms_metadata.set_filter(?,'SCHEMA',?); dbms_metadata.set_filter(?,'NAME'  ,?); end;";
  static final String s_setTotalOrderFilter =
    "begin dbms_metadata.set_filter(?,'TOTAL_ORDER'); end; ";
  static final String s_setCount          =
    "begin dbms_metadata.set_count(?,?); end; ";
  /**
   * Binds are handle, output CLOB and output length. The length marker is assigned only when the
   * fetch returns a CLOB, so it stays unset once no objects remain.
   */
  static final String s_fetchClobWithSize =
    "declare l_clob clob:=null; " +
    "begin " +
    "      dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); " +
    "      dbms_metadata.fetch_clob(?, l_clob); " +
    "      ?:= l_clob; " +
    "if ( l_clob is not null ) then " +
    "? := dbms_lob.getlength(l_clob); " +
    "end if; " +
    "end; ";
  /**
   * Binds are object type, name, schema, then the output CLOB; NAME comes before SCHEMA, so the
   * name is bound second.
   */
  public static final String s_fetchOneClob =
    "declare l_clob clob:=null; " +
    "l_handle NUMBER; " +
    "begin " +
    "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); " +
    "l_handle := dbms_metadata.open(?); " +
    "dbms_metadata.set_filter( l_handle, 'NAME', ?); " +
    "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); " +
    "dbms_metadata.fetch_clob(l_handle, l_clob); " +
    "? := l_clob; " +
    "dbms_metadata.close( l_handle ); " +
    "end; ";
  // No schema 
  public static final String s_fetchOneNSClob =
    "declare l_clob clob:=null; " +
    "l_handle NUMBER; " +
    "begin " +
    "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); " +
    "l_handle := dbms_metadata.open(?); " +
    "dbms_metadata.set_filter( l_handle, 'NAME', ?); " +
    "dbms_metadata.fetch_clob(l_handle, l_clob); " +
    "? := l_clob; " +
    "dbms_metadata.close( l_handle ); " +
    "end; ";
  /**
   * Fetches objects attached to a base object by filtering on BASE_OBJECT_NAME and
   * BASE_OBJECT_SCHEMA, bound in that order.
   */
  static final String s_fetchOneDepClob =
    "declare l_clob clob:=null; " +
    "l_handle NUMBER; " +
    "begin " +
    "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); " +
    "l_handle := dbms_metadata.open(?); " +
    "dbms_metadata.set_filter( l_handle, 'BASE_OBJECT_NAME', ?); " +
    "dbms_metadata.set_filter( l_handle, 'BASE_OBJECT_SCHEMA', ?); " +
    "dbms_metadata.fetch_clob(l_handle, l_clob); " +
    "? := l_clob; " +
    "dbms_metadata.close( l_handle ); " +
    "end; ";
  /**
   * Same binds as s_fetchOneClob; turning BODY off returns only the package specification.
   */
  static final String s_fetchOne901PkgSpecClob =
    "declare l_clob clob:=null; " +
    "l_handle NUMBER; " +
    "begin " +
    "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); " +
    "l_handle := dbms_metadata.open(?); " +
    "dbms_metadata.set_filter( l_handle, 'NAME', ?); " +
    "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); " +
    "dbms_metadata.set_filter( l_handle, 'BODY', FALSE ); " +
    "dbms_metadata.fetch_clob(l_handle, l_clob); " +
    "? := l_clob; " +
    "dbms_metadata.close( l_handle ); " +
    "end; ";
  /**
   * Turning SPECIFICATION off returns only the package body.
   */
  static final String s_fetchOne901PkgBodyClob =
    "declare l_clob clob:=null; " +
    "l_handle NUMBER; " +
    "begin " +
    "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); " +
    "l_handle := dbms_metadata.open(?); " +
    "dbms_metadata.set_filter( l_handle, 'NAME', ?); " +
    "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); " +
    "dbms_metadata.set_filter( l_handle, 'SPECIFICATION', FALSE ); " +
    "dbms_metadata.fetch_clob(l_handle, l_clob); " +
    "? := l_clob; " +
    "dbms_metadata.close( l_handle ); " +
    "end; ";

  static final String s_closeMDHandle =
    "begin dbms_metadata.close(?); end; ";
   static final String s_alterSessionNLSDateFormat =
    "alter session set nls_date_format = 'YYYY-MM-DD HH24:MI:SS' ";
  static final String s_setGrantFilter =
    "begin dbms_metadata.set_filter(?,'GRANTEE',?); end; ";
  /**
   * Takes handle, filter name and filter value, so any filter can be set without its own
   * statement.
   */
  static final String s_setFilter = 
    "begin dbms_metadata.set_filter(?,?,?); end; ";
  static final String s_setSystemGenFilter = 
    "begin dbms_metadata.set_filter(?,'SYSTEM_GENERATED',FALSE); end; ";
  /**
   * Filter values are written into the text because a PL/SQL BOOLEAN cannot be bound; the binds
   * are handle and filter name.
   */
  static final String s_setBooleanFilterTrue = 
    "begin dbms_metadata.set_filter(?,?,TRUE); end; ";
  static final String s_setBooleanFilterFalse = 
    "begin dbms_metadata.set_filter(?,?,FALSE); end; ";
    

}
