/*
 * Loads the current storage settings of one LOB column of a queue table from the data dictionary
 * into the segment's LobSegmentAttributes. initSegmentAttributes binds the owner, table name and
 * LOB column name to a query from getInitLobSQL. That method picks a dictionary-view or base-table
 * variant from the connection's privileges, an option check and the server version. Every variant
 * returns its columns in the same order, so one set of positional reads works with any of them.
 * Extended attributes are switched off after loading and again in setStorageFlags.
 */
package oracle.sysman.emo.dist.streams.qtable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentInitializer;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

public class QueueTableLobInitializer extends
      SchemaObjectSegmentInitializer
{
   /**
    * Runs only when a segment with current attributes is attached; otherwise it returns without
    * querying. A matching row overwrites the current attributes in place. A SQLException surfaces
    * as an AdminObjectException.
    */
   protected void initSegmentAttributes(SchemaAttributes objectAttrs,
         EMConnection connection) throws AdminObjectException
   {
      LobSegmentAttributes curr = null;
      // Declared outside the try so the finally block can close them.
      PreparedStatement stmt = null;
      ResultSet result = null;

      // The cast assumes the segment's current attributes are LOB attributes; any other type
      // throws ClassCastException here.
      if (getSegment() != null)
         curr = (LobSegmentAttributes) getSegment().getCurrentAttributes();

      if (curr == null)
         return;

      try
      {
         String owner = objectAttrs.getSchemaName();
         // A null, empty or all-whitespace schema name falls back to the connection's user name,
         // so an unqualified table is searched for in the connecting user's schema.
         if(owner == null || owner.trim().length() <= 0)
            owner = connection.getUserName();
         
         // The SQL text varies, but every variant has exactly three placeholders, in the order
         // owner, table name, LOB column name.
         stmt = connection.prepareStatement(getInitLobSQL(connection));
         stmt.setString(1, owner);
         stmt.setString(2, objectAttrs.name);
         // The LOB item held on the attributes is matched against lob.column_name.
         stmt.setString(3, curr.getLobItem());
         
         result = stmt.executeQuery();
         // Only the first row is read; if the query returns none, curr keeps its earlier values
         // and no error is raised.
         if (result.next())
         {
            // Reads are by column position and follow the SELECT list order in getInitLobSQL, so
            // adding or reordering columns there changes which setter receives which value.
            // Missing values arrive as the query's fallbacks, such as ' ' for names and -1 for
            // counts.
            curr.setSegmentName(result.getString(1));
            curr.setChunk(result.getInt(2));
            curr.setPctVersion(result.getInt(3));
            // Cache arrives as a code from DECODE: 1 for YES, 2 for NO, 3 for CACHEREADS and 0 for
            // anything else.
            curr.setCache(result.getByte(4));
            // Logging is 1 for YES, 0 for NO and -1 for any other value.
            curr.setLogging(result.getInt(5));
            // in_row is decoded to 1 or 0, which getBoolean reads as true or false.
            curr.setStorageInRow(result.getBoolean(6));
            curr.setTblspcName(result.getString(7));
            // Extent sizes are in kilobytes. In the dba_segments variants an initial extent of
            // 65536 bytes is read as 65536 / 1024 = 64, and a LOB with no joined segment gives
            // NVL(..., -1024) / 1024 = -1.
            curr.setInitExtentSize(result.getInt(8));
            curr.setNextExtentSize(result.getInt(9));
            curr.setMinExtents(result.getInt(10));
            curr.setMaxExtents(result.getInt(11));
            curr.setPctIncrease(result.getInt(12));
            curr.setFreeLists(result.getInt(13));
            curr.setFreeListGroups(result.getInt(14));
            curr.setBufferPool(result.getString(15));
            curr.setIncludeSegmentName(false);

// Extended attributes are not supported.
            curr.setExtAttrsAvailable(false);



         }
      }
      catch (SQLException e)
      {
         // Only the message is carried over; the SQLException is not attached as a cause.
         throw new AdminObjectException(e.getMessage());
      }
      finally
      {
         // Runs on success, when no row matches and on a SQL error alike.
         JDBCUtil.close(stmt, result);
      }
   }



   /**
    * Returns the dictionary query for one LOB column, chosen on each call from the connection. The
    * first test is whether the connection has additional privileges, followed by an option check
    * and version tests. Without those privileges, on a server older than 11.0, the initial query
    * below is returned unchanged.
    */
   private String getInitLobSQL(EMConnection conn)
   {
      // This query outer-joins dba_lobs to dba_segments on owner and segment name, so a LOB
      // without a segment still yields a row filled with the NVL fallbacks. Its last six columns
      // are the constants 0, 1, 0, 0, 0, 0 in place of the extended LOB values.
      String sql= "SELECT NVL(lob.segment_name, ' '), NVL(lob.chunk, -1), " +
         "NVL(lob.pctversion, -1), " +
         "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
         "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1), " +
         "DECODE(lob.in_row, 'YES', 1, 0), NVL(seg.tablespace_name, ' '), " +
         "(NVL(seg.initial_extent,-1024) / 1024), " +
         "(NVL(seg.next_extent,-1024)/1024), " +
         "NVL(seg.min_extents, -1), NVL(seg.max_extents, -1), " +
         "NVL(seg.pct_increase, -1), NVL(seg.freelists, -1), " +
         "NVL(seg.freelist_groups, -1), NVL(seg.buffer_pool, 'DEFAULT'), " +
         "0, 1, 0, 0, 0, 0 " +
         "FROM sys.dba_lobs lob, sys.dba_segments seg " +
         "WHERE lob.owner = ? and lob.table_name = ? and lob.column_name = ? " +
         "and lob.owner = seg.owner(+) and " +
         "lob.segment_name = seg.segment_name(+)";


      // With additional privileges, the queries read base tables such as seg$, ts$ and lob$
      // instead of dba_segments, and compute sizes as block counts times the tablespace block
      // size.
      if(conn.hasAdditionalDbappsPrivs())
      {
         // Tested in order: option 25, then version 11.2 or higher, then 11.0 or higher, then any
         // older server; the first match wins. The option and 11.2 queries differ only in reading
         // _CURRENT_EDITION_OBJ instead of obj$. Both take storage from seg$ when segment_created
         // is YES and from deferred_stg$ when it is NO. For example, 8 blocks of 8192 bytes give 8
         // * 8192 / 1024 = 64 KB. Freelist counts of 0 become 1, and set bits in ts.flags or
         // o.flags replace some values with -1, 1 or DEFAULT.
         if ( conn.isOptionSupported((short) 25) )
            sql= "SELECT NVL(lob.segment_name, ' ') segment_name, NVL(lob.chunk, -1) chunk_size, " +
               "NVL(lob.pctversion,-1) pctversion, " +
               "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, " +
               "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, " +
               "DECODE(lob.in_row, 'YES', 1, 0) in_row, NVL(ts.name, ' ') tablespace_name, " +
               "NVL(DECODE(lob.segment_created,'YES', (s.iniexts * ts.blocksize)/1024, " +
               "'NO', (ds.initial_stg *  ts.blocksize)/1024, -1), -1) init_extent, " +
               "NVL(DECODE(lob.segment_created,'YES', (s.extsize * ts.blocksize)/1024, " +
               "'NO', (ds.next_stg * ts.blocksize)/1024, -1), -1) next_extent, " +
               "NVL(DECODE(lob.segment_created,'YES', s.minexts, 'NO', ds.minext_stg, -1), -1) min_extents,  " +
               "NVL(DECODE(lob.segment_created,'YES', s.maxexts, 'NO', ds.maxext_stg, -1), -1) max_extents,  " +
               "NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(lob.segment_created,'YES', s.extpct, 'NO', ds.pctinc_stg, -1)), -1) pct_increase, " +
               "NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, " +
               "DECODE(lob.segment_created,'YES', DECODE(s.lists, 0, 1, s.lists), 'NO', DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), -1))), -1) freelists, " +
               "NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, " +
               "DECODE(lob.segment_created,'YES', DECODE(s.groups, 0, 1, s.groups), 'NO', DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), -1))), -1) freelist_groups, " +
               "DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(lob.segment_created,'YES', s.cachehint, 'NO', ds.bfp_stg, 0), 3), 1, 'KEEP', 2, 'RECYCLE', " +
               "'DEFAULT')) buffer_pool, " +
               "DECODE(lob.securefile, 'YES', 1, 0) securefile, " +
               "DECODE(lob.retention_type, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 'YES', 1, 'NO', 0, 0) retention, " +
               "NVL(DECODE(lob.segment_created,'NO', ds.maxsiz_stg * ts.blocksize, 'YES', DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0), -1), -1) max_retention, " +
               "DECODE(lob.retention_type, 'MIN', lob.retention_value, 0) min_retention, " +
               "DECODE(lob.deduplication, 'LOB', 1, 0) deduplication, " +
               "DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) compression " +
               "FROM sys.dba_lobs lob, sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.seg$ s, sys.ts$ ts, sys.lob$ l, sys.deferred_stg$ ds " +
               "WHERE lob.owner = ? AND lob.table_name = ? AND lob.column_name = ? AND " +
               "u.name = lob.owner AND u.type# != 2 AND o.name = lob.segment_name AND " +
               "o.type# = 21 AND s.file#(+) = l.file# AND s.block#(+) = l.block# AND " +
               "s.ts#(+) = l.ts# AND o.obj# = l.lobj# AND l.lobj# = ds.obj#(+) AND l.ts#  = ts.ts#";

         else if ( conn.isVersionEqualOrHigher("11.2") ) 
            sql= "SELECT NVL(lob.segment_name, ' ') segment_name, NVL(lob.chunk, -1) chunk_size, " +
               "NVL(lob.pctversion,-1) pctversion, " +
               "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, " +
               "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, " +
               "DECODE(lob.in_row, 'YES', 1, 0) in_row, NVL(ts.name, ' ') tablespace_name, " +
               "NVL(DECODE(lob.segment_created,'YES', (s.iniexts * ts.blocksize)/1024, " +
               "'NO', (ds.initial_stg *  ts.blocksize)/1024, -1), -1) init_extent, " +
               "NVL(DECODE(lob.segment_created,'YES', (s.extsize * ts.blocksize)/1024, " +
               "'NO', (ds.next_stg * ts.blocksize)/1024, -1), -1) next_extent, " +
               "NVL(DECODE(lob.segment_created,'YES', s.minexts, 'NO', ds.minext_stg, -1), -1) min_extents,  " +
               "NVL(DECODE(lob.segment_created,'YES', s.maxexts, 'NO', ds.maxext_stg, -1), -1) max_extents,  " +
               "NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(lob.segment_created,'YES', s.extpct, 'NO', ds.pctinc_stg, -1)), -1) pct_increase, " +
               "NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, " +
               "DECODE(lob.segment_created,'YES', DECODE(s.lists, 0, 1, s.lists), 'NO', DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), -1))), -1) freelists, " +
               "NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, " +
               "DECODE(lob.segment_created,'YES', DECODE(s.groups, 0, 1, s.groups), 'NO', DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), -1))), -1) freelist_groups, " +
               "DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(lob.segment_created,'YES', s.cachehint, 'NO', ds.bfp_stg, 0), 3), 1, 'KEEP', 2, 'RECYCLE', " +
               "'DEFAULT')) buffer_pool, " +
               "DECODE(lob.securefile, 'YES', 1, 0) securefile, " +
               "DECODE(lob.retention_type, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 'YES', 1, 'NO', 0, 0) retention, " +
               "NVL(DECODE(lob.segment_created,'NO', ds.maxsiz_stg * ts.blocksize, 'YES', DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0), -1), -1) max_retention, " +
               "DECODE(lob.retention_type, 'MIN', lob.retention_value, 0) min_retention, " +
               "DECODE(lob.deduplication, 'LOB', 1, 0) deduplication, " +
               "DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) compression " +
               "FROM sys.dba_lobs lob, sys.\"_BASE_USER\" u, sys.obj$ o, sys.seg$ s, sys.ts$ ts, sys.lob$ l, sys.deferred_stg$ ds " +
               "WHERE lob.owner = ? AND lob.table_name = ? AND lob.column_name = ? AND " +
               "u.name = lob.owner AND u.type# != 2 AND o.name = lob.segment_name AND " +
               "o.type# = 21 AND s.file#(+) = l.file# AND s.block#(+) = l.block# AND " +
               "s.ts#(+) = l.ts# AND o.obj# = l.lobj# AND l.lobj# = ds.obj#(+) AND l.ts#  = ts.ts#";


         else if ( conn.isVersionEqualOrHigher("11.0") ) 
            sql= "SELECT NVL(lob.segment_name, ' ') segment_name, NVL(lob.chunk, -1) chunk_size, " +
               "NVL(lob.pctversion,-1) pctversion, " +
               "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, " +
               "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, " +
               "DECODE(lob.in_row, 'YES', 1, 0) in_row, NVL(ts.name, ' ') tablespace_name, " +
               "(seg.iniexts * ts.blocksize)/1024 init_extent, " +
               "(NVL(decode(bitand(ts.flags, 3), 1, -1, seg.extsize * ts.blocksize),-1024)/1024) next_extent, " +
               "NVL(seg.minexts, -1) min_extents, NVL(seg.maxexts, -1) max_extents, " +
               "DECODE(bitand(ts.flags, 3), 1, -1,seg.extpct) pct_increase, " +
               "DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.lists, 0, 1, seg.lists)) freelists, " +
               "DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.groups, 0, 1, seg.groups)) freelist_groups, " +
               "DECODE(bitand(seg.cachehint, 3), 1, 'KEEP', 2, 'RECYCLE', " +
               "'DEFAULT') buffer_pool, " +
               "DECODE(lob.securefile, 'YES', 1, 0) securefile, " +
               "DECODE(bitand(seg.spare1, 2097152), 2097152, DECODE(seg.lists, 0, 0, 1, " +
               "1, 2, 2, 3, 3, 4, 1, 0), 0) retention, " +
               "DECODE(bitand(seg.spare1, 4194304), 4194304, (bitmapranges * ts.blocksize), 0) max_retention, " +
               "DECODE(bitand(seg.spare1, 2097152), 2097152, seg.groups, 0) min_retention, " +
               "DECODE(lob.deduplication, 'LOB', 1, 0) deduplication, "+
               "DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) compression " +
               "FROM sys.dba_lobs lob, sys.user$ u, sys.obj$ o, sys.seg$ seg, " +
               "sys.ts$ ts, sys.lob$ l " +
               "WHERE lob.owner = ? AND lob.table_name = ? AND lob.column_name = ? AND " +
               "u.name = lob.owner AND o.name = lob.segment_name AND o.type# = 21 AND " +
               "seg.file#(+) = l.file# AND seg.block#(+) = l.block# AND " +
               "seg.ts#(+) = l.ts# AND o.obj# = l.lobj# AND l.ts# = ts.ts#";


         else
            sql="SELECT NVL(lob.segment_name, ' ') segment_name, NVL(lob.chunk, -1) chunk_size, " +
               "NVL(lob.pctversion,-1) pctversion, " +
               "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, " +
               "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, " +
               "DECODE(lob.in_row, 'YES', 1, 0) in_row, NVL(ts.name, ' ') tablespace_name, " +
               "(seg.iniexts * ts.blocksize)/1024 init_extent, " +
               "(NVL(decode(bitand(ts.flags, 3), 1, -1, seg.extsize * ts.blocksize),-1024)/1024) next_extent, " +
               "NVL(seg.minexts, -1) min_extents, NVL(seg.maxexts, -1) max_extents, " +
               "DECODE(bitand(ts.flags, 3), 1, -1,seg.extpct) pct_increase, " +
               "DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.lists, 0, 1, seg.lists)) freelists, " +
               "DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.groups, 0, 1, seg.groups)) freelist_groups, " +
               "DECODE(bitand(seg.cachehint, 3), 1, 'KEEP', 2, 'RECYCLE', " +
               "'DEFAULT') buffer_pool, " +
               "0, 1, 0, 0, 0, 0 " +
               "FROM sys.dba_lobs lob, sys.user$ u, sys.obj$ o, sys.seg$ seg, " +
               "sys.ts$ ts, sys.lob$ l " +
               "WHERE lob.owner = ? AND lob.table_name = ? AND lob.column_name = ? AND " +
               "u.name = lob.owner AND o.name = lob.segment_name AND o.type# = 21 AND " +
               "seg.file#(+) = l.file# AND seg.block#(+) = l.block# AND " +
               "seg.ts#(+) = l.ts# AND o.obj# = l.lobj# AND l.ts# = ts.ts#";
      }
      else
      {
         // Without additional privileges, 11.2 or higher reads retention from
         // dba_lobs.retention_type and reports a maximum size only when segment_created is YES,
         // while 11.0 reads retention from dba_segments. Both outer-join dba_tablespaces for the
         // block size. Codes follow the same scale as the other variants: retention MAX 3, MIN 2,
         // AUTO or DEFAULT 1, NONE 0, and compression HIGH 3, MEDIUM 2, LOW 1, otherwise 0.
         if ( conn.isVersionEqualOrHigher("11.2") )
            sql= "SELECT NVL(lob.segment_name, ' '), NVL(lob.chunk, -1), " +
               "NVL(lob.pctversion, -1), " +
               "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
               "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1), " +
               "DECODE(lob.in_row, 'YES', 1, 0), NVL(lob.tablespace_name, ' '), " +
               "(NVL(seg.initial_extent,-1024) / 1024), " +
               "(NVL(seg.next_extent,-1024)/1024), " +
               "NVL(seg.min_extents, -1), NVL(seg.max_extents, -1), " +
               "NVL(seg.pct_increase, -1), NVL(seg.freelists, -1), " +
               "NVL(seg.freelist_groups, -1), NVL(seg.buffer_pool, 'DEFAULT'), " +
               "DECODE(lob.securefile, 'YES', 1, 0), " +
               "DECODE(lob.retention_type, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 'YES', 1, 'NO', 0, 0), " +
               "DECODE(lob.retention_type, 'MAX', DECODE(lob.segment_created,'YES', NVL(seg.max_size * ts.block_size, 0), 0), 0), " +
               "DECODE(lob.retention_type, 'MIN', lob.retention_value, 0), " +
               "DECODE(lob.deduplication, 'LOB', 1, 0), " +
               "DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
               "FROM sys.dba_lobs lob, sys.dba_segments seg, sys.dba_tablespaces ts " +
               "WHERE lob.owner = ? and lob.table_name = ? and lob.column_name = ? " +
               "and lob.tablespace_name = ts.tablespace_name(+) and " +
               "lob.owner = seg.owner(+) and " +
               "lob.segment_name = seg.segment_name(+)";

        else if ( conn.isVersionEqualOrHigher("11.0") )
            sql= "SELECT NVL(lob.segment_name, ' '), NVL(lob.chunk, -1), " +
               "NVL(lob.pctversion, -1), " +
               "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
               "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1), " +
               "DECODE(lob.in_row, 'YES', 1, 0), NVL(lob.tablespace_name, ' '), " +
               "(NVL(seg.initial_extent,-1024) / 1024), " +
               "(NVL(seg.next_extent,-1024)/1024), " +
               "NVL(seg.min_extents, -1), NVL(seg.max_extents, -1), " +
               "NVL(seg.pct_increase, -1), NVL(seg.freelists, -1), " +
               "NVL(seg.freelist_groups, -1), NVL(seg.buffer_pool, 'DEFAULT'), " +
               "DECODE(lob.securefile, 'YES', 1, 0), " +
               "DECODE(seg.retention, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 0), " +
               "DECODE(seg.retention, 'MAX', NVL(seg.max_size * ts.block_size, seg.max_size), 0), " +
               "DECODE(seg.retention, 'MIN', seg.minretention, 0), " +
               "DECODE(lob.deduplication, 'LOB', 1, 0), " +
               "DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
               "FROM sys.dba_lobs lob, sys.dba_segments seg, sys.dba_tablespaces ts " +
               "WHERE lob.owner = ? and lob.table_name = ? and lob.column_name = ? " +
               "and lob.tablespace_name = ts.tablespace_name(+) and " +
               "lob.owner = seg.owner(+) and " +
               "lob.segment_name = seg.segment_name(+)";
      }
      // sql is never null here; each path leaves it set to one of the strings above.
      return sql;
   }

   /**
    * Final, so subclasses cannot replace it. The parent's flags are applied first and the
    * extended-attributes flag is then forced to false, so it ends false whatever the parent set.
    */
   public final void setStorageFlags(Attributes attrs,
         SchemaObjectSegmentAttributes currSegAttrs)
   {
      super.setStorageFlags(attrs, currSegAttrs);

// Extended attributes are not supported.
      currSegAttrs.setExtAttrsAvailable(false);
   }
}
