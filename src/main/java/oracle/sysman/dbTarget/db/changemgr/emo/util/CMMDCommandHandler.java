package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 This class encapsulates the Metadata API. It does lot of stuff that's typically done in PL/SQL but in a very clean OO way i.e., instance based.
 */


public class CMMDCommandHandler{
/**
 * -1 means no open handle; openHandleForType also returns -1 on any SQL error.
 */
private long   m_handle        = -1;
private boolean m_nlsFormatSet  = false;   // for mt time sent as varchar
private Connection m_connection = null;
static final int  s_maximumFetchCount = 80;

public CMMDCommandHandler( Connection conn ){
  m_connection = conn;
}

public CMMDCommandHandler( Connection conn, String otype ){
  m_connection = conn;
  m_handle = openHandleForType( otype );
}

public void openNewHandleForType( String otype ){
  m_handle = openHandleForType( otype );
}
/** Function openHandleForType
*  Get a new handle from the MDAPI
**/
private long openHandleForType( String otype ){
   OracleCallableStatement clobStmt = null;
   try{
         clobStmt = (OracleCallableStatement )
              m_connection.prepareCall(
                    "begin ? := dbms_metadata.open(?); end; ");

         clobStmt.registerOutParameter(1, java.sql.Types.NUMERIC);
         clobStmt.setString(2, otype);
         clobStmt.execute();
         // Handle number returned by dbms_metadata.open; every filter call below binds it.
         return clobStmt.getLong(1);
   }catch(SQLException e) {
         return -1;
   }finally{
         JDBCUtil.close(clobStmt);
   }
}

public CMMDCommandHandler( Connection conn, long handle ){
  m_connection = conn;
  m_handle = handle;
}
/** Function setNLSDateFormat
 * This is needed because the mt time is a varchar2 instead of date from the MDAPI.
*/
public void setNLSDateFormat(){
   if( m_connection == null )return;
   // The session format is altered at most once per instance; a failed attempt leaves the flag
   // false so it can be retried.
   if( m_nlsFormatSet )return;
   OracleCallableStatement stmt = null;
   try{
       stmt = (OracleCallableStatement)
           m_connection.prepareCall("alter session set nls_date_format = 'YYYY-MM-DD HH24:MI:SS' ");
       stmt.execute();
       m_nlsFormatSet = true;
   }catch(SQLException e){
   }finally{
     JDBCUtil.close(stmt);
   }
}
/** Function setCount
*  Sets the count of items in the handle as 80.
**/
public void setCount(){
    // Skipped when there is no connection or no open handle; SQL errors are ignored, as in most
    // filter setters here.
    if( m_connection == null || m_handle == -1 )return;
    OracleCallableStatement stmt = null;
    try{
        stmt = (OracleCallableStatement)
           m_connection.prepareCall("begin dbms_metadata.set_count(?,?); end; ");
         stmt.setLong(1, m_handle);
         stmt.setInt(2, s_maximumFetchCount);
         stmt.execute();
    }catch(SQLException e){
    }finally{
      JDBCUtil.close(stmt);
    }
}
/** Function setExactSchemaObjectName
*   Helper function to set the schema name and object name as filters.
*   Used while fetching modified object lists.
**/
public void setExactSchemaObjectName( String sname, String oname ){
    if( sname == null || oname == null)return;
    OracleCallableStatement fStmt = null;
    try{
          fStmt = (OracleCallableStatement)
                   m_connection.prepareCall( "begin dbms_metadata.set_filter(?,'SCHEMA',?); dbms_metadata.set_filter(?,'NAME'  ,?); end;" );
          fStmt.setLong(1, m_handle);
          // Names are uppercased to match how the dictionary stores unquoted identifiers;
          // mixed-case quoted names will not match.
          fStmt.setString(2, sname.toUpperCase());
          fStmt.setLong(3,m_handle);
          fStmt.setString(4, oname.toUpperCase());
          fStmt.execute();
    }catch(SQLException e){
    }finally{
      JDBCUtil.close(fStmt);
    }
}
public void setAllSchemaFilter(){
    OracleCallableStatement fStmt = null;
    try{
          fStmt = (OracleCallableStatement)
                   m_connection.prepareCall( "begin dbms_metadata.set_filter(?,'SCHEMA_EXPR',?); end; ");
          fStmt.setLong(1,m_handle);
          // A SCHEMA_EXPR of "like '%'" matches every schema.
          fStmt.setString(2, " like '%' ");
          fStmt.execute();
    }catch(SQLException e){
    }finally{
      JDBCUtil.close(fStmt);
    }
}
/** setSchemaFilter
   * Set filter. value  type = SCHEMA_EXPR,  value = " in(...) " or " like '%' "
**/
public void setSchemaFilter( String schemaList ){
    OracleCallableStatement fStmt = null;
    try{
          fStmt = (OracleCallableStatement)
               m_connection.prepareCall( "begin dbms_metadata.set_filter(?,'SCHEMA_EXPR',?); end; ");
          fStmt.setLong(1,m_handle);
          // schemaList is placed into the filter expression as given, for example " in('A','B') ".
          fStmt.setString(2, schemaList);
          fStmt.execute();
    }catch(SQLException e){
      closeHandle();
    }finally{
      JDBCUtil.close(fStmt);
    }
}

/** Set filter. type = SCHEMA, value = a single schema name
**/
public void setOneSchemaFilter( String oneSchema ){
    OracleCallableStatement fStmt = null;
    try{
         fStmt= (OracleCallableStatement)
               m_connection.prepareCall( "begin dbms_metadata.set_filter(?,'SCHEMA',?); end; ");
         fStmt.setLong(1, m_handle);
         fStmt.setString(2, oneSchema);
         fStmt.execute();
    }catch(SQLException e){
    }finally{
       JDBCUtil.close(fStmt);
    }
}
/** setFilter
  *   Set filter.
*/
public void setFilter( String filter, String value ){
    OracleCallableStatement fStmt = null;
    try{
         fStmt= (OracleCallableStatement)
               m_connection.prepareCall( "begin dbms_metadata.set_filter(?,?,?); end; ");
         fStmt.setLong(1, m_handle);
         fStmt.setString(2, filter);
         fStmt.setString(3, value);
         fStmt.execute();
    }catch(SQLException e){
    }finally{
       JDBCUtil.close(fStmt);
    }
}

/**  setBooleanFilter
*     Set filter with a Boolean value.
*/
public void setBooleanFilter( String filter, boolean value ){
    OracleCallableStatement fStmt = null;
    try{
         // The boolean is written into the PL/SQL text because a JDBC bind cannot carry a PL/SQL
         // BOOLEAN.
         String sql = (value)?"begin dbms_metadata.set_filter(?,?,TRUE); end; ":"begin dbms_metadata.set_filter(?,?,FALSE); end; ";
         fStmt= (OracleCallableStatement) m_connection.prepareCall(sql);
         fStmt.setLong(1, m_handle);
         fStmt.setString(2, filter);
         fStmt.execute();
    }catch(SQLException e){
    }finally{
       JDBCUtil.close(fStmt);
    }
}
/** Function setSystemGenFilter
 *  Set system gen filter
*/
public void setSystemGenFilter(){
    OracleCallableStatement fStmt = null;
    try{
         fStmt= (OracleCallableStatement)
               m_connection.prepareCall( "begin dbms_metadata.set_filter(?,'SYSTEM_GENERATED',FALSE); end; ");
         fStmt.setLong(1, m_handle);
         fStmt.execute();
    }catch(SQLException e){
    }finally{
       JDBCUtil.close(fStmt);
    }
}
/** setGrantFilter
   * Set grantee filter for getting the object,system,role grants.
*/
public void setGrantFilter( String grantee ){
    OracleCallableStatement fStmt = null;
    try{
         fStmt= (OracleCallableStatement)
               m_connection.prepareCall( "begin dbms_metadata.set_filter(?,'GRANTEE',?); end; ");
         fStmt.setLong(1, m_handle);
         fStmt.setString(2, grantee);
         fStmt.execute();
    }catch(SQLException e){
    }finally{
       JDBCUtil.close(fStmt);
    }
}
/** Function closeHandle
 * close the handle.
**/
public void closeHandle(){
  OracleCallableStatement clobStmt = null;
  try
  {
     clobStmt = (OracleCallableStatement)
       m_connection.prepareCall("begin dbms_metadata.close(?); end; ");
       clobStmt.setLong(1, m_handle);
     clobStmt.execute();
     // The handle is reset only when close succeeds; on error it keeps its old value.
     m_handle = -1;
  }catch(SQLException e){
  }finally{
       JDBCUtil.close(clobStmt);
  }
}
public long getHandle(){ return m_handle; }
/**
 * Treats only positive handles as open, so both -1 and 0 count as closed.
 */
public boolean isHandleOpen(){ return m_handle > 0; }
}
