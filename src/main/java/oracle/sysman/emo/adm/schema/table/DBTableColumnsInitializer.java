/*
 * Loads the column definitions of one database table into the column list held by its
 * TableAttributes. initialize first reads the session's NLS length semantics into a field. It then
 * picks one of two paths. With extra privileges and a known object number, it reads sys.col$ by
 * object number; otherwise it reads dba_tab_columns by owner and name. Each path first asks
 * hasEncryptedColumns whether to use a query that also returns encryption algorithm and salt,
 * clears the list, builds one column per row through initializeColumnAttributes, and then fills in
 * collection and nested-table details for columns with type code 5. A final pass records, for
 * columns with type code 7, the name of a companion column that shares their column id.
 */
package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DBTableColumnsInitializer extends EMObjectInitializer implements TableConst
{
   /**
    * Session length semantics as read by initialize: 2 when NLS_LENGTH_SEMANTICS is CHAR,
    * otherwise left at its current value (1 on a new instance). initializeColumnAttributes
    * compares it with each column's char_used flag, so it must be set before any column is built.
    */
   private byte m_nlsLengthSemantics =1;
   private static Logger s_log = Logger.getLogger(DBTableColumnsInitializer.class, null);
   public DBTableColumnsInitializer()
   {
   }
   /**
    * Runs the semantics check, then one loading path, then the companion-column pass. This order
    * matters because column building reads m_nlsLengthSemantics, and the last pass scans the
    * finished column list.
    */
   public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
   {
      // check nls_length_semantics 
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
          // If this query fails or returns no row, the field keeps its current value and loading
          // continues.
          stmt = conn.prepareStatement("SELECT value FROM sys.nls_session_parameters WHERE parameter='NLS_LENGTH_SEMANTICS'");
          result = stmt.executeQuery();
          if (result.next()) {
            // check for character
            String nlsLength = result.getString(1);
            // The constant-first equals keeps a null value from throwing. Any value other than
            // CHAR leaves the field unchanged.
            if("CHAR".equals(nlsLength))
               m_nlsLengthSemantics = 2;
          }
      }
      catch(SQLException ex)
      {
      }
      finally
      {
          JDBCUtil.close(stmt,result);
      }
      
     // The cast requires the caller to pass a TableAttributes; any other Attributes subtype throws
     // ClassCastException here.
     TableAttributes tableAttr = (TableAttributes)attribute;

      // the privileged path needs the additional privileges and a known object number
      if ( conn.hasAdditionalDbappsPrivs() && tableAttr.getObjNum() != -1)
         privInit(attribute, conn);
      else
         standardInit(attribute, conn);
         
      // Runs for both paths, after the column list has been replaced.
      setClobNameForXMLTypeColumn(attribute, conn);
   }
   
   private void privInit(Attributes attribute, EMConnection conn) throws AdminObjectException
   {
      TableAttributes    tableAttr = (TableAttributes)attribute;
      TableColumnsAttributes  current    = tableAttr.getTableColumnsAttr();
      PreparedStatement               stmt     = null;
      ResultSet                        result   = null;
      boolean bGetEncryptedColumns;
      // The result chooses between the two SQL texts below, and so decides whether rows carry
      // algorithm and salt at positions 13 and 14.
      bGetEncryptedColumns = hasEncryptedColumns(tableAttr.getSchemaName(), tableAttr.getName(), conn );
      
      try
      {
         int i=1;
         boolean initNonStandardColumns = false;
         
        if(bGetEncryptedColumns)
         { 
            // decode turns each numeric type code into a type name, building precision and scale
            // into names such as INTERVAL DAY(2) TO SECOND(6). The correlated subqueries on
            // all_encrypted_columns give 1 or 0 for the encryption flag, the algorithm or 'AES'
            // when the column has no row there, and the salt or 'notEncrypted'. Rows with property
            // bit 32 set are excluded, and ORDER BY 10 sorts on the tenth select item, the column
            // id.
            stmt= conn.prepareStatement(
                                       "SELECT c.name col_name, decode(c.type#, 1, decode(c.charsetform, 2, 'NVARCHAR2', 'VARCHAR2'), 2, decode(c.scale, null, decode(c.precision#, null, 'NUMBER', 'FLOAT'), 'NUMBER'), 8, 'LONG', 9, decode(c.charsetform, 2, 'NCHAR VARYING', 'VARCHAR'), 12, 'DATE', 23, 'RAW', 24, 'LONG RAW', 69, 'ROWID', 96, decode(c.charsetform, 2, 'NCHAR', 'CHAR'), 100, 'BINARY_FLOAT', 101, 'BINARY_DOUBLE', 105, 'MLSLABEL', 106, 'MLSLABEL', 112, decode(c.charsetform, 2, 'NCLOB', 'CLOB'), 113, 'BLOB', 114, 'BFILE', 115, 'CFILE', 178, 'TIME(' ||c.scale|| ')', 179, 'TIME(' ||c.scale|| ')' || ' WITH TIME ZONE', 180, 'TIMESTAMP(' ||c.scale|| ')', 181, 'TIMESTAMP(' ||c.scale|| ')' || ' WITH TIME ZONE', 231, 'TIMESTAMP(' ||c.scale|| ')' || ' WITH LOCAL TIME ZONE', 182, 'INTERVAL YEAR(' ||c.precision#||') TO MONTH', 183, 'INTERVAL DAY(' ||c.precision#||') TO SECOND(' || c.scale || ')', 208, 'UROWID', 'UNDEFINED') col_type, c.length col_length, c.precision# col_precision, c.scale col_scale, decode(sign(c.null$),-1,'D', 0, 1, 0) col_nullable, c.default$ col_default_value, decode((select c1.column_name from all_encrypted_columns c1 where c1.column_name = c.name AND c1.table_name = (select object_name from dba_objects where object_id=c.obj#) AND c1.owner = (select owner from dba_objects where object_id=c.obj#) ), null, 0,1), com.comment$ col_comments, decode(c.col#, 0, to_number(null), c.col#) col_id, c.spare3 col_char_length, decode(c.type#, 1, decode(bitand(c.property, 8388608), 0, 'B', 'C'), 96, decode(bitand(c.property, 8388608), 0, 'B', 'C'), null) col_char_used,  decode( (select c1.table_name from all_encrypted_columns c1 where  c1.column_name = c.name AND c1.table_name = (select object_name from dba_objects where object_id=c.obj#)  AND c1.owner = (select owner from dba_objects where object_id=c.obj#) ), null, 'AES', (SELECT c1.encryption_alg from all_encrypted_columns c1 where c1.table_name = (select object_name from dba_objects where object_id=c.obj#) AND c1.owner = (select owner from dba_objects where object_id=c.obj#) AND c1.column_name = c.name ) ), decode( (select c1.table_name from all_encrypted_columns c1 where c1.column_name = c.name AND c1.table_name = (select object_name from dba_objects where object_id=c.obj#)  AND c1.owner = (select owner from dba_objects where object_id=c.obj#) ), null, 'notEncrypted', (SELECT c1.SALT from all_encrypted_columns c1 where c1.table_name = (select object_name from dba_objects where object_id=c.obj#) AND c1.owner = (select owner from dba_objects where object_id=c.obj#) AND c1.column_name = c.name ) ) FROM sys.col$ c, sys.com$ com WHERE c.obj#=? AND c.obj#=com.obj#(+) AND bitand(c.property, 32) = 0 AND com.col#(+) is null ORDER BY 10");          
         }
         else
         {
            // Same select list, with a literal 0 as the eighth item and no algorithm or salt
            // items, so each row has 12 columns.
            stmt= conn.prepareStatement(
                                        "SELECT c.name col_name, decode(c.type#, 1, decode(c.charsetform, 2, 'NVARCHAR2', 'VARCHAR2'), 2, decode(c.scale, null, decode(c.precision#, null, 'NUMBER', 'FLOAT'), 'NUMBER'), 8, 'LONG', 9, decode(c.charsetform, 2, 'NCHAR VARYING', 'VARCHAR'), 12, 'DATE', 23, 'RAW', 24, 'LONG RAW', 69, 'ROWID', 96, decode(c.charsetform, 2, 'NCHAR', 'CHAR'), 100, 'BINARY_FLOAT', 101, 'BINARY_DOUBLE', 105, 'MLSLABEL', 106, 'MLSLABEL', 112, decode(c.charsetform, 2, 'NCLOB', 'CLOB'), 113, 'BLOB', 114, 'BFILE', 115, 'CFILE', 178, 'TIME(' ||c.scale|| ')', 179, 'TIME(' ||c.scale|| ')' || ' WITH TIME ZONE', 180, 'TIMESTAMP(' ||c.scale|| ')', 181, 'TIMESTAMP(' ||c.scale|| ')' || ' WITH TIME ZONE', 231, 'TIMESTAMP(' ||c.scale|| ')' || ' WITH LOCAL TIME ZONE', 182, 'INTERVAL YEAR(' ||c.precision#||') TO MONTH', 183, 'INTERVAL DAY(' ||c.precision#||') TO SECOND(' || c.scale || ')', 208, 'UROWID', 'UNDEFINED') col_type, c.length col_length, c.precision# col_precision, c.scale col_scale, decode(sign(c.null$),-1,'D', 0, 1, 0) col_nullable, c.default$ col_default_value, 0,com.comment$ col_comments, decode(c.col#, 0, to_number(null), c.col#) col_id, c.spare3 col_char_length, decode(c.type#, 1, decode(bitand(c.property, 8388608), 0, 'B', 'C'), 96, decode(bitand(c.property, 8388608), 0, 'B', 'C'), null) col_char_used FROM sys.col$ c, sys.com$ com WHERE c.obj#=? AND c.obj#=com.obj#(+) AND bitand(c.property, 32) = 0 AND com.col#(+) is null ORDER BY 10");           
         }// end-else
            
         stmt.setLong(i++, tableAttr.getObjNum());
         result = stmt.executeQuery();
         
         // The list is cleared only after the query has executed, so a failure in prepare or
         // execute leaves the previous columns in place.
         current.removeAllColumns();
         OneTableColumnAttributes col;
         while (result.next())
         {
            // priv true tells the builder that these rows have no owner column at position 13.
            col = initializeColumnAttributes(result, conn, true, bGetEncryptedColumns);
            
            // columns whose col# is 0 come back with a column id of 0; skip them
            if (col.getColID() == 0)
               continue;
            
            current.addColumn(col);
            // A single column with type code 5 is enough to trigger the extra catalog query after
            // the loop.
            if (col.getColumnType() == 5)
               initNonStandardColumns = true;
         }
         
         // The additional query using privileged views needs to be made only if
         // the table has non-standard columns such as nested tables, etc
         if (initNonStandardColumns)
            setNonStandardColumnDatatypesPriv(tableAttr, current, conn);
      }
      catch (SQLException e)
      {e.printStackTrace();
         // Any SQL failure, including one from the follow-up type query, is rethrown as
         // AdminObjectException carrying the driver message.
         throw new AdminObjectException("Failed initialize TableColumns object: " + e.getMessage());
      }
      finally
      {
         JDBCUtil.close(stmt, result);
      }
   }
   
   // This method fetches non-standard datatypes information by querying the privileged
   // views
   private void setNonStandardColumnDatatypesPriv(TableAttributes tableAttr, TableColumnsAttributes cols, EMConnection conn) throws SQLException
   {
      PreparedStatement stmt = null;
      ResultSet result = null;
      
      try 
      {
         boolean initNestedTables = false;
         int i = 1;
         // Four versions of one query are tried in order. With option 25 supported, it reads the
         // _CURRENT_EDITION_OBJ view and excludes owners whose type# is 2. Otherwise, 12.0 and
         // later use obj$ with _BASE_USER, and 9.2 and later use obj$ with user$. Older releases
         // skip synonym resolution and report the type's own owner and name. In the first three,
         // nvl2 on synobj# takes owner and name from the synonym object when one is recorded.
         if (conn.isOptionSupported((short)25))
            stmt = conn.prepareStatement("SELECT nvl2(col.coll_toid, (SELECT decode(co.name, 'TABLE', 2, 'VARYING ARRAY', 3) FROM sys.\"_CURRENT_EDITION_OBJ\" co,  sys.collection$ col WHERE col.toid=ct.toid AND co.oid$=col.coll_toid), 4) datatype_id, nvl2(ct.synobj#, (SELECT cu.name FROM sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_BASE_USER\" cu WHERE co.obj#=ct.synobj# AND cu.user#=co.owner#), u.name) datatype_owner, nvl2(ct.synobj#, (SELECT co.name FROM sys.\"_CURRENT_EDITION_OBJ\" co WHERE co.obj#=ct.synobj#), o.name) datatype_name, decode(ct.col#, 0, to_number(null), ct.col#) col_id FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, sys.coltype$ ct, sys.collection$ col WHERE ct.obj#=? AND o.oid$ = ct.toid AND u.user#=o.owner# AND u.type# !=2 AND ct.toid=col.toid(+) ORDER BY  col_id, datatype_id asc");
         else if (conn.isVersionEqualOrHigher("12.0"))
         {
            stmt = conn.prepareStatement("SELECT nvl2(col.coll_toid, (SELECT decode(co.name, 'TABLE', 2, 'VARYING ARRAY', 3) FROM sys.obj$ co,  sys.collection$ col WHERE col.toid=ct.toid AND co.oid$=col.coll_toid), 4) datatype_id, nvl2(ct.synobj#, (SELECT cu.name FROM sys.obj$ co, sys.\"_BASE_USER\" cu WHERE co.obj#=ct.synobj# AND cu.user#=co.owner#), u.name) datatype_owner, nvl2(ct.synobj#, (SELECT co.name FROM sys.obj$ co WHERE co.obj#=ct.synobj#), o.name) datatype_name, decode(ct.col#, 0, to_number(null), ct.col#) col_id FROM sys.obj$ o, sys.\"_BASE_USER\" u, sys.coltype$ ct, sys.collection$ col WHERE ct.obj#=? AND o.oid$ = ct.toid AND u.user#=o.owner# AND ct.toid=col.toid(+) ORDER BY  col_id, datatype_id asc");
         }
         else if (conn.isVersionEqualOrHigher("9.2"))
         {
            stmt = conn.prepareStatement("SELECT nvl2(col.coll_toid, (SELECT decode(co.name, 'TABLE', 2, 'VARYING ARRAY', 3) FROM sys.obj$ co,  sys.collection$ col WHERE col.toid=ct.toid AND co.oid$=col.coll_toid), 4) datatype_id, nvl2(ct.synobj#, (SELECT cu.name FROM sys.obj$ co, sys.user$ cu WHERE co.obj#=ct.synobj# AND cu.user#=co.owner#), u.name) datatype_owner, nvl2(ct.synobj#, (SELECT co.name FROM sys.obj$ co WHERE co.obj#=ct.synobj#), o.name) datatype_name, decode(ct.col#, 0, to_number(null), ct.col#) col_id FROM sys.obj$ o, sys.user$ u, sys.coltype$ ct, sys.collection$ col WHERE ct.obj#=? AND o.oid$ = ct.toid AND u.user#=o.owner# AND ct.toid=col.toid(+) ORDER BY  col_id, datatype_id asc");
         }
         else
         {
            stmt = conn.prepareStatement("SELECT nvl2(col.coll_toid, (SELECT decode(co.name, 'TABLE', 2, 'VARYING ARRAY', 3) FROM sys.obj$ co,  sys.collection$ col WHERE col.toid=ct.toid AND co.oid$=col.coll_toid), 4) datatype_id, u.name datatype_owner, o.name datatype_name, decode(ct.col#, 0, to_number(null), ct.col#) col_id FROM sys.obj$ o, sys.user$ u, sys.coltype$ ct, sys.collection$ col WHERE ct.obj#=? AND o.oid$ = ct.toid AND u.user#=o.owner# AND ct.toid=col.toid(+) ORDER BY  col_id, datatype_id asc");
         }
         
         stmt.setLong(i++, tableAttr.getObjNum());
         
         result = stmt.executeQuery();
                  
         // Rows are ordered by column id and then datatype_id (2 for a TABLE collection, 3 for
         // VARYING ARRAY, 4 when not a collection). When one column id has several rows, the last
         // row, with the highest datatype_id, sets the final values.
         while (result.next())
         {            
            short    colTypeId = result.getShort(1);
            String   colOwner = result.getString(2);
            String   colDatatype = result.getString(3);
            // getShort returns 0 for SQL NULL, so a null col_id reads as 0; privInit never adds
            // columns with id 0.
            short    colId = result.getShort(4);
            
            // A TABLE collection on any column is enough to run the nested-table query below.
            if (colTypeId == 2)
               initNestedTables = true;
            
            OneTableColumnAttributes col = cols.getColumnWithID(colId);
            // Might be column of a type that needs to be omitted from the model.
            if ((col != null) && (col.getColumnType() != 7))
            {
               col.setSchemaName(colOwner);
               col.setDatatype(colDatatype);
               col.setNonStandardColumnType(colTypeId);
            }
         }
         
         // Closing here releases the first statement before stmt is reassigned, because the
         // finally block only sees whichever statement stmt holds last.
         JDBCUtil.close(stmt, result);
         
         if (initNestedTables)
         {
            i = 1;
            // ntab$ links each nested-table column of this object to its storage table object,
            // whose name is read from the object view. The edition-aware view is used under the
            // same option check as above.
            if (conn.isOptionSupported((short)25))
               stmt = conn.prepareStatement("SELECT o.name, n.col# FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.ntab$ n WHERE n.obj#=? AND o.obj#=ntab#");
            else
               stmt = conn.prepareStatement("SELECT o.name, n.col# FROM sys.obj$ o, sys.ntab$ n WHERE n.obj#=? AND o.obj#=ntab#");
            
            stmt.setLong(i++, tableAttr.getObjNum());
            result = stmt.executeQuery();
            
            while (result.next())
            {
               String   nestedTableName = result.getString(1);
               short    colId = result.getShort(2);
               
               // Looks up by position rather than by id: col# 3 maps to list index 2. This relies
               // on the list holding columns in col# order starting at index 0.
               OneTableColumnAttributes col = cols.getColumnAt(colId-1);
               if (col != null)
               {
                  col.setNestedTableName(nestedTableName);
                  col.setNewNested(false);
               }
            }
         }
      }
      finally
      {
         JDBCUtil.close(stmt, result);  
      }
   }
   
   /**
    * Reads the dba_ dictionary views by owner and original object name. Its rows carry the type
    * owner at position 13 and, with encryption, the algorithm and salt at 14 and 15.
    */
   private void standardInit(Attributes attribute, EMConnection conn) throws AdminObjectException
   {
      TableAttributes      tableAttr = (TableAttributes)attribute;
      TableColumnsAttributes   current   = tableAttr.getTableColumnsAttr();
      PreparedStatement                stmt   = null;
      ResultSet                        result = null;
      boolean bGetEncryptedColumns;
      bGetEncryptedColumns = hasEncryptedColumns(tableAttr.getSchemaName(), tableAttr.getName(), conn);

      try
      {
         int i=1;
         if(bGetEncryptedColumns)
         {
            // The encryption subqueries follow the same pattern as the privileged query, matched
            // on owner, table and column name. ORDER BY column_id fills the list in id order.
            stmt = conn.prepareStatement(
                                         "SELECT c.column_name, c.data_type, c.data_length, c.data_precision, c.data_scale, decode(c.nullable, 'Y', 1, 0), c.data_default, decode( (select c1.column_name from all_encrypted_columns c1 where  c1.column_name = c.column_name AND c1.table_name = c.table_name AND c1.owner = c.owner), null, 0,1), m.comments, c.column_id, c.char_length, c.char_used, nvl(c.data_type_owner, ''),  decode( (select c1.table_name from all_encrypted_columns c1 where c1.column_name = c.column_name AND c1.table_name = c.table_name AND c1.owner = c.owner ), null, 'AES', (SELECT c1.encryption_alg from   all_encrypted_columns c1 where c1.column_name = c.column_name AND c1.table_name = c.table_name AND c1.owner = c.owner )  ),  decode( (select c1.table_name from all_encrypted_columns c1 where c1.column_name = c.column_name AND c1.table_name = c.table_name AND c1.owner = c.owner ), null, 'notEncrypted', (SELECT c1.SALT from   all_encrypted_columns c1 where c1.column_name = c.column_name AND c1.table_name = c.table_name AND c1.owner = c.owner )  ) FROM sys.dba_tab_columns c, sys.dba_col_comments m WHERE c.owner = ? AND c.table_name = ? AND c.owner = m.owner AND c.table_name = m.table_name AND c.column_name = m.column_name ORDER BY column_id"); 
         }
         else
         {
            stmt = conn.prepareStatement(
                                         "SELECT c.column_name, c.data_type, c.data_length, c.data_precision, c.data_scale, decode(c.nullable, 'Y', 1, 0), c.data_default,0,m.comments, c.column_id, c.char_length, c.char_used, nvl(c.data_type_owner, '') FROM sys.dba_tab_columns c, sys.dba_col_comments m WHERE c.owner = ? AND c.table_name = ? AND c.owner = m.owner AND c.table_name = m.table_name AND c.column_name = m.column_name ORDER BY column_id"); 
         }

         // Owner fills the first placeholder and the original object name the second.
         stmt.setString(i++, tableAttr.getSchemaName());
         stmt.setString(i++, tableAttr.getOrigObjName());

         result = stmt.executeQuery();
         current.removeAllColumns();
         while (result.next())
         {
            OneTableColumnAttributes col = initializeColumnAttributes(result, conn, false, bGetEncryptedColumns);
            // Unlike privInit, no column id is skipped here.
            current.addColumn(col);
         }
         // Called inside the try, so its SQL failures also surface as AdminObjectException.
         setNonStandardColumnDatatypes(tableAttr, current, conn);
      }
      catch (SQLException e)
      {
         throw new AdminObjectException("Failed initialize TableColumns object: " + e.getMessage());
      }
      finally
      {
         JDBCUtil.close(stmt, result);
      }
   }
   
   // This method checks for any non-standard datatypes in  
   // the table and then queries the dba_ views to fetch the
   // data using the owner and name information.
   private void setNonStandardColumnDatatypes(TableAttributes tableAttr, TableColumnsAttributes cols, EMConnection conn) throws SQLException
   {
      PreparedStatement stmt = null;
      ResultSet result = null;
      
      // Runs one query for each qualifying column, plus a second query for each one that turns out
      // to be a TABLE collection. Columns with type code 5 but an empty owner are skipped.
      for (int index=0; index < cols.getColumnCount(); index++)
      {
         OneTableColumnAttributes col = cols.getColumnAt(index);
         // If a column of this type was not static then also query database for
         // additional information
         if (col.getColumnType() == 5 && col.getSchemaName().length() > 0)
         {
            try
            {
               // coll_type TABLE maps to 2, VARYING ARRAY to 3 and anything else to 4. With no
               // matching row, the column's non-standard type is left unchanged.
               stmt = conn.prepareStatement("SELECT DECODE(coll_type, 'TABLE', 2, 'VARYING ARRAY', 3, 4) FROM sys.dba_coll_types WHERE type_name=? AND owner=?");
               int i = 1;
               stmt.setString(i++, col.getDatatype());
               stmt.setString(i++, col.getSchemaName());
                  
               result = stmt.executeQuery();
                        
               if (result.next())
                  col.setNonStandardColumnType(result.getShort(1));
                        
               // Closed before stmt is reused for the nested-table query; the finally block
               // repeats the close for the paths that throw or skip the second query.
               JDBCUtil.close(stmt, result);
               
               if (col.getColumnType()==2)
               {
                  i = 1;
                  // Matches on type owner and name, parent table (original name) and parent column
                  // name; only the first matching row is used.
                  stmt = conn.prepareStatement("SELECT table_name FROM sys.dba_nested_tables WHERE table_type_owner=? AND table_type_name=? AND parent_table_name=? AND parent_table_column=?");
                  stmt.setString(i++, col.getSchemaName());
                  stmt.setString(i++, col.getDatatype());
                  stmt.setString(i++, tableAttr.getOrigObjName());
                  stmt.setString(i++, col.getColumnName());
                  
                  result = stmt.executeQuery();
                  
                  if (result.next())
                  {
                     col.setNestedTableName(result.getString(1));
                     col.setNewNested(false);
                  }
                  
                  JDBCUtil.close(stmt, result);
               }
            }
            finally
            {
               JDBCUtil.close(stmt, result);
            }
         }
      }      
   }
   
   /**
    * Builds one column from the current row. Positions 1 to 12 mean the same in every query, while
    * positions from 13 on depend on priv and bEncrypted as read below. getShort yields 0 for SQL
    * NULL, so a null precision or scale reads as 0 and fails the > 0 checks.
    */
   private OneTableColumnAttributes initializeColumnAttributes(ResultSet result, EMConnection conn, boolean priv, boolean bEncrypted) throws SQLException
   {
      OneTableColumnAttributes column = new OneTableColumnAttributes();
      TableAttributes ta = new TableAttributes();
      column.setColumnName(result.getString(1));
      String dataType = result.getString(2);
      short length = result.getShort(3);
      short precision = result.getShort(4);
      short scale = result.getShort(5);
      // Position 6 is the 1/0 nullable decode, so 1 allows nulls.
      column.setAllowNull(result.getBoolean(6));
      String defaultValue = result.getString(7);
      column.setAllowEncrypted(result.getBoolean(8));
      
      column.setComment(result.getString(9));
      column.setColID(result.getShort(10));
      // The ordinal follows the column id, so a column with id 3 gets ordinal 3.
      column.setOrdinal(column.getColID());
      short cLength = result.getShort(11);
      String cUsed = result.getString(12);
       
      // If nonpriv, get schemaname and, for encrypted tables,
      // encryptionAlgo and salt.
      if (!priv)
      {
         // Position 13 here is nvl(data_type_owner, ''). setNonStandardColumnDatatypes later tests
         // its length to decide whether to query collection details.
         column.setSchemaName(result.getString(13));   
         if (bEncrypted)
         {         
           String encryptAlgo = result.getString(14);
           String salt = result.getString(15);
           // A value of exactly AES, which the query supplies when a column has no row in
           // all_encrypted_columns, is stored as AES192; other algorithm names are kept.
           if (encryptAlgo.equals("AES") ) encryptAlgo = "AES192";
           column.setAlgo(encryptAlgo);
           // Salt is true for any value other than NO, including the query's 'notEncrypted'
           // placeholder.
           if (salt.equals("NO"))  
              column.setColSalt(false);
           else 
              column.setColSalt(true);
         }
      }
      
      if ( priv && bEncrypted)
      {
         // Privileged rows have no owner column, so algorithm and salt sit one position earlier,
         // at 13 and 14.
         String encryptAlgo = result.getString(13);
         String salt = result.getString(14);
         // getAllowEncrypted returns the negation of item 8, so the algorithm is stored only
         // for encrypted columns.
         if (!column.getAllowEncrypted())
            column.setAlgo(encryptAlgo);
        
         if (salt.equals("NO"))
            column.setColSalt(false);
         else
            column.setColSalt(true);
      }
      
      column.setDatatype(dataType);
      
      // Only the first matching branch runs. For entry 1, precision 10 and scale 2 give length 10
      // and precision 2, while a null precision (read as 0) leaves the length unset.
      if (dataType.equals(TableConst.DATA_TYPES[1]))
      {
         if (precision > 0)
            column.setLength(precision);
         if (scale > 0)
            column.setPrecision(scale);
      }
      else if (dataType.equals(TableConst.DATA_TYPES[4]))
         column.setLength(precision);
      else if (dataType.equals(TableConst.DATA_TYPES[6]) || dataType.equals(TableConst.DATA_TYPES[7]))
         column.setLength(cLength);
      else if (dataType.equals(TableConst.DATA_TYPES[0]) || dataType.equals(TableConst.DATA_TYPES[3]))
      {
         //Add Char_Used for varchars
         if ((cUsed != null) && (cUsed.length() > 0))
         {
            // charUsed is nonzero only when the column's semantics differ from the session's. A C
            // column under session value 1 gets 2, a B column under session value 2 gets 1, and a
            // match or a missing flag gets 0.
            if ( cUsed.equals("C") && m_nlsLengthSemantics == 1)
               column.setCharUsed((byte)2);
            else if (cUsed.equals("B") && m_nlsLengthSemantics == 2)
               column.setCharUsed((byte)1);
            else
               column.setCharUsed((byte)0);
         }      
         else
            column.setCharUsed((byte)0);

         // On 9.0 or later a positive char length wins: char_length 20 with byte length 80 stores
         // 20. A zero char length falls back to the byte length.
         if ((cLength > 0) && (conn.isVersionEqualOrHigher("9.0")))
         column.setLength(cLength);
         else
            column.setLength(length);
      }
      else if (dataType.startsWith(TableConst.DATA_TYPES[17]))
      {
         // Traced with the names the privileged query builds: a name ending in ')' maps to entry
         // 17 and one ending in WITH TIME ZONE maps to 18. Anything else, such as a name ending in
         // WITH LOCAL TIME ZONE, maps to 19. The fractional precision comes from scale.
         if (dataType.endsWith(")"))
            column.setDatatype(TableConst.DATA_TYPES[17]);
         else if (dataType.endsWith("WITH TIME ZONE"))
            column.setDatatype(TableConst.DATA_TYPES[18]);
         else
            column.setDatatype(TableConst.DATA_TYPES[19]);
         column.setLength(scale);
      }
      else if (dataType.startsWith("INTERVAL YEAR"))
      {
         // The length holds the year precision, so INTERVAL YEAR(2) TO MONTH gives length 2.
         column.setDatatype(TableConst.DATA_TYPES[20]);
         column.setLength(precision);         
      }
      else if (dataType.startsWith("INTERVAL DAY"))
      {
         // Day precision goes to length and fractional-second precision to precision, so INTERVAL
         // DAY(2) TO SECOND(6) gives length 2 and precision 6.
         column.setDatatype(TableConst.DATA_TYPES[21]);
         column.setLength(precision);
         column.setPrecision(scale);   
      }
      else if (dataType.equals(TableConst.DATA_TYPES[13]) || dataType.equals(TableConst.DATA_TYPES[14]) || dataType.equals(TableConst.DATA_TYPES[15]) || dataType.equals(TableConst.DATA_TYPES[9]) ||dataType.equals(TableConst.DATA_TYPES[11]) || dataType.equals(TableConst.DATA_TYPES[8]) || dataType.equals(TableConst.DATA_TYPES[2]) || dataType.equals(TableConst.DATA_TYPES[16]) || (column.getColumnType() == 5))
         ;
      else
      {
         // Fallback for all other types: the byte length, plus the precision when it is positive.
         column.setLength(length);
         if (precision > 0)
            column.setPrecision(precision);
      }    

      if (!column.getAllowNull())
         column.setNewConstraint(false);
      
      // The default text is trimmed; a null default leaves the column's default as constructed.
      if (defaultValue != null)
         column.setDefaultValue(defaultValue.trim());
      
      // A null comment is stored as an empty string.
      if (column.getComment() == null)
         column.setComment("");
      column.setNew(false);
      
      return column;
   }
      
   private void setClobNameForXMLTypeColumn(Attributes attribute, EMConnection conn) throws AdminObjectException
   {
      TableAttributes tableAttr = (TableAttributes)attribute;
      TableColumnsAttributes  columnsAttr = tableAttr.getTableColumnsAttr();
      PreparedStatement               stmt     = null;
      ResultSet                        result   = null;
      boolean hasXMLTypeColumns = false;
      
      try
      {
         // The scan stops at the first column with type code 7, and the query below runs only if
         // one is found.
         for (int index=0; index < columnsAttr.getColumnCount(); index++)
         {
            OneTableColumnAttributes col = columnsAttr.getColumnAt(index);
            if (col.getColumnType() == 7)
            {
               hasXMLTypeColumns = true;
               break;
            }
         }          
         if(hasXMLTypeColumns == true)
         {
            // The self-join of dba_tab_cols pairs each XMLTYPE column with any other column of the
            // same table that shares its column_id but has a different data type.
            stmt= conn.prepareStatement(" SELECT c1.column_id,c2.column_name as lob_column FROM sys.dba_tab_cols c1, sys.dba_tab_cols c2 WHERE c1.owner=? AND c1.table_name=?  AND c1.owner=c2.owner AND c2.table_name=c1.table_name AND c1.column_id=c2.column_id AND c2.data_type!='XMLTYPE' AND c1.data_type='XMLTYPE' "); 
            stmt.setString(1, tableAttr.getSchemaName());
            stmt.setString(2, tableAttr.getOrigObjName());
            result = stmt.executeQuery();
            while (result.next())
            {
               short    colId = result.getShort(1);
               String   sClobNameForXMLTypeColumn = result.getString(2);
               // Looked up by column id, matching the ids taken from position 10 of the column
               // queries.
               OneTableColumnAttributes col = columnsAttr.getColumnWithID(colId);
               col.setClobNameForXMLTypeColumn(sClobNameForXMLTypeColumn);
            }           
         }        
      }
      catch (SQLException e)
      {
         // An SQL failure here is printed and not rethrown, so initialize still returns with the
         // columns already loaded.
         e.printStackTrace();
      }
      finally
      {
         JDBCUtil.close(stmt, result);
      }

   }
   
   private boolean hasEncryptedColumns(String schemaName, String tableName, EMConnection conn)
   {
      
      PreparedStatement stmt = null;
      ResultSet rset = null;
      boolean bGetEncryptedColumns = false;

      if (conn.isVersionEqualOrHigher("10.2.0.4"))
      {
         try
         {
            stmt = conn.prepareStatement("SELECT COUNT(*) FROM dba_encrypted_columns WHERE owner = ? AND table_name = ?");
            stmt.setString(1, schemaName);
            stmt.setString(2, tableName);
            rset = stmt.executeQuery();
            if (rset.next() && rset.getInt(1) > 0) 
            {
               // the table has encrypted columns
               bGetEncryptedColumns = true;
            }
         } 
         catch (SQLException sqle) 
         {
            // After a failure the method returns false, so callers use the queries without
            // encryption columns.
            s_log.warning("hasEncryptedColumns: Failed checking for encrypted columns", sqle); 
            // Continue without trying to get the encrypted columns information
         }
         finally
         {
            JDBCUtil.close(stmt, rset);
         }
      }
      
      return bGetEncryptedColumns;
   }
}
