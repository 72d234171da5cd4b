/*
 * Reads the current storage settings of one LOB column of a table from the data dictionary and
 * copies them into the segment's current LobSegmentAttributes. initSegmentAttributes picks the
 * query: partitioned tables use an inline query on the partition-level LOB defaults, and other
 * tables use the SELECT that getInitLobSQL chooses by server version, extra privileges and an
 * option check. Every query returns 21 columns in the same order and binds the same three
 * parameters (owner, table name, LOB column), so one block of positional getters reads whichever
 * query ran. getBlockSize is a second lookup, used only to scale a MAX retention value when the
 * row came back with a blank tablespace name. setStorageFlags keeps the parent's flag handling and
 * then marks extended attributes unavailable.
 */
package oracle.sysman.emo.adm.schema.table;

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

/**
 * This class is the main driver class for the initialization of the 
 * DB Table LOB segment.  Here are where all the retrieval of information and 
 * saving to the LobSegmentAttributes happen.
 * 
 *  @see LobSegmentAttributes
 */
public class DBTableLobInitializer extends SchemaObjectSegmentInitializer
{
  /**
   * This method determines the state of the LOB segment and initializes
   * them with the current database values.
   * 
   * @param objectAttrs   contains information about the table
   */
  protected void initSegmentAttributes(SchemaAttributes objectAttrs, EMConnection connection)
          throws AdminObjectException
  {
    // All three start as null so the finally block can close whatever was opened, even when
    // preparing the statement fails before a result exists.
    LobSegmentAttributes curr = null;
    PreparedStatement    stmt = null;
    ResultSet            result = null;
    
    // If there is no segment, or it has no current attributes, curr stays null and the method
    // returns without running any query.
    if(getSegment() != null)
      curr = (LobSegmentAttributes) getSegment().getCurrentAttributes();
    if(curr != null)
    {
      try
      {
        // A null or whitespace-only schema name falls back to the connecting user, so the owner
        // bind value is never blank.
        String owner = objectAttrs.getSchemaName();
        
        if(owner == null || owner.trim().length()<=0)
          owner = connection.getUserName();
        
        // The cast assumes objectAttrs is a TableAttributes; another SchemaAttributes type here
        // would throw ClassCastException. Partitioned tables read the def_ columns of
        // sys.dba_part_lobs rather than going through getInitLobSQL.
        if (((TableAttributes)objectAttrs).isPartitioned()) 
        {
           // From 11.0 on, the query also fills columns 16 to 21 (securefile, retention type, max
           // and min retention, deduplication, compression). The outer join to dba_tablespaces
           // still returns a row when the default tablespace has no match. In that case NVL keeps
           // the raw def_max_size, because the product with a null block_size is null. 'DEFAULT'
           // extent values become -1, and sizes are divided by 1024, so 65536 arrives as 64.
           if (connection.isVersionEqualOrHigher("11.0")) {
           stmt = connection.prepareStatement(
                                              "SELECT p.lob_name, "+
                                              "p.def_chunk, "+
                                              "p.def_pctversion, "+
                                              "DECODE(p.def_cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), "+
                                              "DECODE(p.def_logging, 'YES', 1, 'NO', 0, -1), "+
                                              "DECODE(p.def_in_row, 'YES', 1, 0), "+
                                              "NVL(p.def_tablespace_name, ' '), "+
                                              "DECODE(p.def_initial_extent, 'DEFAULT', -1, p.def_initial_extent/1024), "+
                                              "DECODE(p.def_next_extent, 'DEFAULT', -1, p.def_next_extent/1024), "+
                                              "DECODE(p.def_min_extents, 'DEFAULT', -1, p.def_min_extents), "+
                                              "DECODE(p.def_max_extents, 'DEFAULT', -1, p.def_max_extents), "+
                                              "DECODE(p.def_pct_increase, 'DEFAULT', -1, p.def_pct_increase), "+
                                              "DECODE(p.def_freelists, 'DEFAULT', -1, p.def_freelists), "+
                                              "DECODE(p.def_freelist_groups, 'DEFAULT', -1, p.def_freelist_groups), "+
                                              "p.def_buffer_pool, "+
                                              "DECODE(p.def_securefile, 'YES', 1, 0), "+
                                              "DECODE(p.def_retention, 'MAX', 3, 'MIN', 2, 'NONE', 0, 1), "+
                                              "DECODE(p.def_retention, 'MAX', NVL(p.def_max_size * ts.block_size, p.def_max_size), 0), "+
                                              "DECODE(p.def_retention, 'MIN', p.def_minret, 0), "+
                                              "DECODE(p.def_deduplicate, 'LOB', 1, 0), "+
                                              "DECODE(p.def_compress, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) "+
                                              "FROM sys.dba_part_lobs p, sys.dba_tablespaces ts "+
                                              "WHERE p.table_owner = ? "+
                                              "AND p.table_name = ? "+
                                              "AND p.column_name = ? "+
                                              "AND p.def_tablespace_name = ts.tablespace_name(+)");  
      } 
           else {
           // Before 11.0 the same first 15 columns are read, and columns 16 to 21 are the
           // constants 0, 1, 0, 0, 0, 0. That means not securefile, retention type 1, no max or
           // min value, no deduplication and no compression. Retention type 1 means neither
           // retention branch below runs.
           stmt = connection.prepareStatement("SELECT p.lob_name, " +
                                              "p.def_chunk, " +
                                              "p.def_pctversion, " +
                                              "DECODE(p.def_cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
                                              "DECODE(p.def_logging, 'YES', 1, 'NO', 0, -1), " +        // 5
                                              "DECODE(p.def_in_row, 'YES', 1, 0), " +
                                              "NVL(p.def_tablespace_name, ' '), " +
                                              "DECODE(p.def_initial_extent, 'DEFAULT', -1, p.def_initial_extent/1024), " +
                                              "DECODE(p.def_next_extent, 'DEFAULT', -1, p.def_next_extent/1024), " +
                                              "DECODE(p.def_min_extents, 'DEFAULT', -1, p.def_min_extents), " +
                                              "DECODE(p.def_max_extents, 'DEFAULT', -1, p.def_max_extents), " +
                                              "DECODE(p.def_pct_increase, 'DEFAULT', -1, p.def_pct_increase), " +
                                              "DECODE(p.def_freelists, 'DEFAULT', -1, p.def_freelists), " +
                                              "DECODE(p.def_freelist_groups, 'DEFAULT', -1, p.def_freelist_groups), " +
                                              "p.def_buffer_pool, " +
                                              "0, 1, 0, 0, 0, 0 " +
                                              "FROM sys.dba_part_lobs p " +
                                              "WHERE p.table_owner = ? " +
                                              "AND p.table_name = ? " +
                                              "AND p.column_name = ?");
      }
        }
        else
        {
          // Non-partitioned tables take their SQL from getInitLobSQL. Every variant it returns has
          // the same three placeholders in the same order, so the binds below fit any of them.
          stmt = connection.prepareStatement(getInitLobSQL(connection));
        }
        // Bind order is owner, table name, LOB column name. It must match the WHERE clause of
        // every query above and in getInitLobSQL.
        stmt.setString(1,owner);
        stmt.setString(2,objectAttrs.name);
        stmt.setString(3,curr.getLobItem());

        result = stmt.executeQuery();
        // Only the first row is read. If no row matches, curr keeps its earlier values and the two
        // flags at the end of this block are left unchanged.
        if(result.next())
        {
          // Columns are read by position, so inserting or reordering a column in any one SELECT
          // shifts every later setter.
          curr.setSegmentName(result.getString(1));
          curr.setChunk(result.getInt(2));
          curr.setPctVersion(result.getInt(3));
          // The cache code is 1 for YES, 2 for NO, 3 for CACHEREADS and 0 for anything else, per
          // the DECODE in every query.
          curr.setCache(result.getByte(4));
          // Logging arrives as 1 for YES, 0 for NO and -1 for any other value.
          curr.setLogging(result.getInt(5));
          // The 1/0 numeric column is read with getBoolean, so 1 gives true and 0 gives false. The
          // same holds for columns 16 and 20.
          curr.setStorageInRow(result.getBoolean(6));
          // The tablespace name is kept in a local because it later decides how the MAX retention
          // value is computed. The queries turn null into a single space, which trims to empty.
          String ts = result.getString(7);
          curr.setTblspcName(ts);
          // Columns 8 to 14 use -1 to mean default or no segment. In the view-based queries NVL(x,
          // -1024)/1024 yields -1 for a missing extent size, while 1048576 yields 1024.
          curr.setInitExtentSize(result.getInt(8));
          curr.setNextExtentSize(result.getInt(9));
          curr.setMinExtents(result.getInt(10));
          curr.setMaxExtents(result.getInt(11));
          curr.setPctIncrease(result.getInt(12));
          curr.setFreeLists(result.getInt(13));
          curr.setFreeListGroups(result.getInt(14));
          curr.setBufferPool(result.getString(15));
          curr.setSecureLob(result.getBoolean(16));
          // Retention codes are 3 for MAX, 2 for MIN, 1 for AUTO or DEFAULT, and 0 for NONE or
          // unknown. The value is stored first, and only MAX and MIN read a further column.
          byte retention_type = result.getByte(17);
          curr.setRetention(retention_type);
          // 3 = MAX retention (by size), 2 = MIN retention (by time), as decoded in the queries
          if (retention_type == 3)
          {
              // A non-blank tablespace name means column 18 is used as returned. A blank one sends
              // column 18 through getBlockSize, which runs an extra query on the table's
              // tablespace. For example, 100 with a block size of 8192 becomes 819200.
              if (ts != null && ts.trim().length() > 0)
                  curr.setMaxRetention(result.getInt(18));
              else
                  curr.setMaxRetention(result.getInt(18)*getBlockSize(
                          owner, objectAttrs.name, ((TableAttributes)objectAttrs).isPartitioned(), connection));
          }
          else if (retention_type == 2)
              curr.setMinRetention(result.getInt(19));
          // Deduplication is true only when the dictionary reports 'LOB'. Compression arrives as 3
          // for HIGH, 2 for MEDIUM, 1 for LOW and 0 otherwise.
          curr.setDeduplicate(result.getBoolean(20));
          curr.setCompression(result.getByte(21)); 
          // Both flags are cleared only after a row has been read. So a successful read leaves the
          // segment name out and marks extended attributes unavailable.
          curr.setIncludeSegmentName(false);
          curr.setExtAttrsAvailable(false);
        }
      }
      catch(SQLException e)
      {
        // Only the message of the SQLException is passed on; the exception itself is not attached
        // to the AdminObjectException.
        throw new AdminObjectException(e.getMessage());
      }
      finally
      {
        // Runs on success, on no row and on failure alike, closing the statement and result set
        // opened above.
        JDBCUtil.close(stmt,result);
      }
    }
  }
  
  /**
   * Returns the SELECT for a non-partitioned table. From 11.0 with extra privileges there are
   * three choices. If option 25 is supported, it uses a base-table query on
   * sys."_CURRENT_EDITION_OBJ". Otherwise it uses the same query on sys.obj$ for 11.2 and later,
   * or a plain seg$ query for 11.0 and 11.1. From 11.0 without the privileges, it uses dba_ view
   * queries that differ for 11.2 and later. Before 11.0 it uses a privileged or view query with
   * constant columns 16 to 21.
   */
  private String getInitLobSQL (EMConnection conn)
  {
  
    if (conn.isVersionEqualOrHigher("11.0")) 
    {
      // The privileged queries join sys base tables. lob$ links to seg$ by file, block and
      // tablespace number, and the outer join on seg$ keeps the row when no segment row matches.
      if (conn.hasAdditionalDbappsPrivs())
      {
        // lob.segment_created selects the source: seg$ when the segment exists ('YES'), and
        // deferred_stg$ (outer-joined) when it does not ('NO'). Sizes are block counts times
        // ts.blocksize divided by 1024, so 8 blocks of 8192 give 64. Stored free list values of 0
        // are reported as 1, and the listed flag bits turn some columns into -1, 1 or 'DEFAULT'.
        if (conn.isOptionSupported((short) 25))
          return "SELECT NVL(lob.segment_name, ' ') segment_name, " 
          + "NVL(lob.chunk, -1) chunk_size, "
          + "NVL(lob.pctversion,-1) pctversion, "
          + "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, "
          + "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, "
          + "DECODE(lob.in_row, 'YES', 1, 0) in_row, "
          + "NVL(ts.name, ' ') tablespace_name, "
          + "NVL(DECODE(lob.segment_created,'YES', (s.iniexts * ts.blocksize)/1024, "
                                            + "'NO', (ds.initial_stg *  ts.blocksize)/1024, "
                                            + "-1), -1) init_extent, "
          + "NVL(DECODE(lob.segment_created,'YES', (s.extsize * ts.blocksize)/1024, "
                                            + "'NO', (ds.next_stg * ts.blocksize)/1024, "
                                            + "-1), -1) next_extent, "
          + "NVL(DECODE(lob.segment_created,'YES', s.minexts, 'NO', ds.minext_stg, -1), -1) min_extents,  "                                     
          + "NVL(DECODE(lob.segment_created,'YES', s.maxexts, 'NO', ds.maxext_stg, -1), -1) max_extents,  "        
          + "NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(lob.segment_created,'YES', s.extpct, "
                                                          + "'NO', ds.pctinc_stg, -1)), -1) pct_increase, "
          + "NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, "
                                                               + "DECODE(lob.segment_created,'YES', DECODE(s.lists, 0, 1, s.lists), "
                                                                                              + "'NO', DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), "
                                                                                              + "-1))), -1) freelists, "
          + "NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, "
                                                               + "DECODE(lob.segment_created,'YES', DECODE(s.groups, 0, 1, s.groups), "
                                                                                              + "'NO', DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), "
                                                                                              + "-1))), -1) freelist_groups, " 
          + "DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', "
                                          +"DECODE(BITAND(DECODE(lob.segment_created,'YES', s.cachehint, 'NO', ds.bfp_stg, 0), 3), 1, 'KEEP', 2, 'RECYCLE', "
                                                                                                                                   + "'DEFAULT')) buffer_pool, "
          + "DECODE(lob.securefile, 'YES', 1, 0) securefile, "
          + "DECODE(lob.retention_type, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 'YES', 1, 'NO', 0, 0) retention, "
          + "NVL(DECODE(lob.segment_created,'NO', ds.maxsiz_stg * ts.blocksize, 'YES', DECODE(BITAND(s.spare1, 4194304), "
                                                                                          + "4194304, bitmapranges, 0), -1), -1) max_retention, "
          + "DECODE(lob.retention_type, 'MIN', lob.retention_value, 0) min_retention, "
          + "DECODE(lob.deduplication, 'LOB', 1, 0) deduplication, "
          + "DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) compression "
          + "FROM sys.dba_lobs lob, sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.seg$ s, "
          + "sys.ts$ ts, sys.lob$ l, sys.deferred_stg$ ds "
          + "WHERE lob.owner = ? AND lob.table_name = ? AND lob.column_name = ? "
          + "AND u.name = lob.owner AND u.type# != 2 "
          + "AND o.name = lob.segment_name AND o.type# = 21 "
          + "AND s.file#(+) = l.file# AND s.block#(+) = l.block# AND s.ts#(+) = l.ts# "
          + "AND o.obj# = l.lobj# "
          + "AND l.lobj# = ds.obj#(+) "
          + "AND l.ts#  = ts.ts#";  
        
        // From 11.2 on, when option 25 is not supported, the query is the same as the one above
        // except that objects come from sys.obj$. Column order and meanings are unchanged.
        if (conn.isVersionEqualOrHigher("11.2")) {
          return "SELECT NVL(lob.segment_name, ' ') segment_name, " 
          + "NVL(lob.chunk, -1) chunk_size, "
          + "NVL(lob.pctversion,-1) pctversion, "
          + "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, "
          + "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, "
          + "DECODE(lob.in_row, 'YES', 1, 0) in_row, "
          + "NVL(ts.name, ' ') tablespace_name, "
          + "NVL(DECODE(lob.segment_created,'YES', (s.iniexts * ts.blocksize)/1024, "
                                            + "'NO', (ds.initial_stg *  ts.blocksize)/1024, "
                                            + "-1), -1) init_extent, "
          + "NVL(DECODE(lob.segment_created,'YES', (s.extsize * ts.blocksize)/1024, "
                                            + "'NO', (ds.next_stg * ts.blocksize)/1024, "
                                            + "-1), -1) next_extent, "
          + "NVL(DECODE(lob.segment_created,'YES', s.minexts, 'NO', ds.minext_stg, -1), -1) min_extents,  "                                     
          + "NVL(DECODE(lob.segment_created,'YES', s.maxexts, 'NO', ds.maxext_stg, -1), -1) max_extents,  "        
          + "NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(lob.segment_created,'YES', s.extpct, "
                                                          + "'NO', ds.pctinc_stg, -1)), -1) pct_increase, "
          + "NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, "
                                                               + "DECODE(lob.segment_created,'YES', DECODE(s.lists, 0, 1, s.lists), "
                                                                                              + "'NO', DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), "
                                                                                              + "-1))), -1) freelists, "
          + "NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, "
                                                               + "DECODE(lob.segment_created,'YES', DECODE(s.groups, 0, 1, s.groups), "
                                                                                              + "'NO', DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), "
                                                                                              + "-1))), -1) freelist_groups, " 
          + "DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', "
                                          +"DECODE(BITAND(DECODE(lob.segment_created,'YES', s.cachehint, 'NO', ds.bfp_stg, 0), 3), 1, 'KEEP', 2, 'RECYCLE', "
                                                                                                                                   + "'DEFAULT')) buffer_pool, "
          + "DECODE(lob.securefile, 'YES', 1, 0) securefile, "
          + "DECODE(lob.retention_type, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 'YES', 1, 'NO', 0, 0) retention, "
          + "NVL(DECODE(lob.segment_created,'NO', ds.maxsiz_stg * ts.blocksize, 'YES', DECODE(BITAND(s.spare1, 4194304), "
                                                                                          + "4194304, bitmapranges, 0), -1), -1) max_retention, "
          + "DECODE(lob.retention_type, 'MIN', lob.retention_value, 0) min_retention, "
          + "DECODE(lob.deduplication, 'LOB', 1, 0) deduplication, "
          + "DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) compression "
          + "FROM sys.dba_lobs lob, sys.\"_BASE_USER\" u, sys.obj$ o, sys.seg$ s, "
          + "sys.ts$ ts, sys.lob$ l, sys.deferred_stg$ ds "
          + "WHERE lob.owner = ? AND lob.table_name = ? AND lob.column_name = ? "
          + "AND u.name = lob.owner AND u.type# != 2 "
          + "AND o.name = lob.segment_name AND o.type# = 21 "
          + "AND s.file#(+) = l.file# AND s.block#(+) = l.block# AND s.ts#(+) = l.ts# "
          + "AND o.obj# = l.lobj# "
          + "AND l.lobj# = ds.obj#(+) "
          + "AND l.ts#  = ts.ts#"; 
        }

        // From 11.0 up to but not including 11.2, with privileges, the query reads seg$ directly
        // without deferred storage. A null next_extent becomes -1024/1024 = -1. When bit 2097152
        // of seg.spare1 is set, the retention type and min retention come from seg.lists and
        // seg.groups; otherwise both are 0. The max retention is bitmapranges times blocksize only
        // when bit 4194304 is set.
        return "SELECT NVL(lob.segment_name, ' ') segment_name, " + 
        "NVL(lob.chunk, -1) chunk_size, " + 
        "NVL(lob.pctversion,-1) pctversion, " + 
        "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, " + 
        "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, " + 
        "DECODE(lob.in_row, 'YES', 1, 0) in_row, " + 
        "NVL(ts.name, ' ') tablespace_name, " + 
        "(seg.iniexts * ts.blocksize)/1024 init_extent, " + 
        "(NVL(decode(bitand(ts.flags, 3), 1, -1, seg.extsize * ts.blocksize),-1024)/1024) next_extent, " + 
        "NVL(seg.minexts, -1) min_extents, " +
        "NVL(seg.maxexts, -1) max_extents, " +
        "DECODE(bitand(ts.flags, 3), 1, -1,seg.extpct) pct_increase, " +
        "DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.lists, 0, 1, seg.lists)) freelists, " +
        "DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.groups, 0, 1, seg.groups)) freelist_groups, " +
        "DECODE(bitand(seg.cachehint, 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT') buffer_pool, " + 
        "DECODE(lob.securefile, 'YES', 1, 0) securefile, " +
        "DECODE(bitand(seg.spare1, 2097152), 2097152, DECODE(seg.lists, 0, 0, 1, 1, 2, 2, 3, 3, 4, 1, 0), 0) retention, " +
        "DECODE(bitand(seg.spare1, 4194304), 4194304, (bitmapranges * ts.blocksize), 0) max_retention, " +
        "DECODE(bitand(seg.spare1, 2097152), 2097152, seg.groups, 0) min_retention, " +
        "DECODE(lob.deduplication, 'LOB', 1, 0) deduplication, " +
        "DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) compression " +
        "FROM sys.dba_lobs lob, sys.user$ u, sys.obj$ o, sys.seg$ seg, sys.ts$ ts, sys.lob$ l " +
        "WHERE lob.owner = ? AND lob.table_name = ? AND lob.column_name = ? " +
        "AND u.name = lob.owner " +
        "AND o.name = lob.segment_name AND o.type# = 21 "+
        "AND seg.file#(+) = l.file# AND seg.block#(+) = l.block# AND seg.ts#(+) = l.ts# " +
        "AND o.obj# = l.lobj# " +
        "AND l.ts# = ts.ts#";
      }
      // From 11.2 on without extra privileges, the query uses the dba_lobs, dba_segments and
      // dba_tablespaces views, outer-joined so a LOB without a segment still returns a row.
      // Retention comes from lob.retention_type and lob.retention_value. The max size is scaled by
      // block size only when the segment exists, and is otherwise 0.
      if (conn.isVersionEqualOrHigher("11.2"))
        return "SELECT NVL(lob.segment_name, ' '), " + 
        "NVL(lob.chunk, -1), " + 
        "NVL(lob.pctversion, -1), " + 
        "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " + 
        "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1), " + 
        "DECODE(lob.in_row, 'YES', 1, 0), " + 
        "NVL(lob.tablespace_name, ' '), " +
        "(NVL(seg.initial_extent,-1024) / 1024), " +
        "(NVL(seg.next_extent,-1024)/1024), " + 
        "NVL(seg.min_extents, -1), " +
        "NVL(seg.max_extents, -1), " +
        "NVL(seg.pct_increase, -1), " +
        "NVL(seg.freelists, -1), " +
        "NVL(seg.freelist_groups, -1), " +
        "NVL(seg.buffer_pool, 'DEFAULT'), " + 
        "DECODE(lob.securefile, 'YES', 1, 0), " + 
        "DECODE(lob.retention_type, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 'YES', 1, 'NO', 0, 0), " +
        "DECODE(lob.retention_type, 'MAX', DECODE(lob.segment_created,'YES', NVL(seg.max_size * ts.block_size, 0), 0), 0), " +
        "DECODE(lob.retention_type, 'MIN', lob.retention_value, 0), " +
        "DECODE(lob.deduplication, 'LOB', 1, 0), " + 
        "DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
        "FROM sys.dba_lobs lob, sys.dba_segments seg, sys.dba_tablespaces ts " +
        "WHERE lob.owner = ? and lob.table_name = ? and lob.column_name = ? " +
        "and lob.tablespace_name = ts.tablespace_name(+) " +
        "and lob.owner = seg.owner(+) and lob.segment_name = seg.segment_name(+)";
      
      // For 11.0 and 11.1 without privileges, retention comes from the dba_segments columns
      // retention, max_size and minretention. When no tablespace row matches, NVL keeps the
      // unscaled max_size.
      return "SELECT NVL(lob.segment_name, ' '), " + 
        "NVL(lob.chunk, -1), " + 
        "NVL(lob.pctversion, -1), " + 
        "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " + 
        "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1), " + 
        "DECODE(lob.in_row, 'YES', 1, 0), " + 
        "NVL(lob.tablespace_name, ' '), " +
        "(NVL(seg.initial_extent,-1024) / 1024), " +
        "(NVL(seg.next_extent,-1024)/1024), " + 
        "NVL(seg.min_extents, -1), " +
        "NVL(seg.max_extents, -1), " +
        "NVL(seg.pct_increase, -1), " +
        "NVL(seg.freelists, -1), " +
        "NVL(seg.freelist_groups, -1), " +
        "NVL(seg.buffer_pool, 'DEFAULT'), " + 
        "DECODE(lob.securefile, 'YES', 1, 0), " + 
        "DECODE(seg.retention, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 0), " +
        "DECODE(seg.retention, 'MAX', NVL(seg.max_size * ts.block_size, seg.max_size), 0), " +
        "DECODE(seg.retention, 'MIN', seg.minretention, 0), " +
        "DECODE(lob.deduplication, 'LOB', 1, 0), " + 
        "DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
        "FROM sys.dba_lobs lob, sys.dba_segments seg, sys.dba_tablespaces ts " +
        "WHERE lob.owner = ? and lob.table_name = ? and lob.column_name = ? " +
        "and lob.tablespace_name = ts.tablespace_name(+) " +
        "and lob.owner = seg.owner(+) and lob.segment_name = seg.segment_name(+)";
    } //if isVersionEqualOrHigher 11.0
    
    // Before 11.0 the queries carry no securefile or retention data, so both variants end with the
    // same six constants as the older partitioned query. The privileged variant reads seg$ and
    // ts$, and the other reads dba_segments.
    if (conn.hasAdditionalDbappsPrivs())
      return "SELECT NVL(lob.segment_name, ' ') segment_name, " + 
      "NVL(lob.chunk, -1) chunk_size, " + 
      "NVL(lob.pctversion,-1) pctversion, " + 
      "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, " + 
      "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, " + 
      "DECODE(lob.in_row, 'YES', 1, 0) in_row, " + 
      "NVL(ts.name, ' ') tablespace_name, " + 
      "(seg.iniexts * ts.blocksize)/1024 init_extent, " + 
      "(NVL(decode(bitand(ts.flags, 3), 1, -1, seg.extsize * ts.blocksize),-1024)/1024) next_extent, " + 
      "NVL(seg.minexts, -1) min_extents, " +
      "NVL(seg.maxexts, -1) max_extents, " +
      "DECODE(bitand(ts.flags, 3), 1, -1,seg.extpct) pct_increase, " +
      "DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.lists, 0, 1, seg.lists)) freelists, " +
      "DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.groups, 0, 1, seg.groups)) freelist_groups, " +
      "DECODE(bitand(seg.cachehint, 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT') buffer_pool, " + 
      "0, 1, 0, 0, 0, 0 " +
      "FROM sys.dba_lobs lob, sys.user$ u, sys.obj$ o, sys.seg$ seg, sys.ts$ ts, sys.lob$ l " +
      "WHERE lob.owner = ? AND lob.table_name = ? AND lob.column_name = ? " +
      "AND u.name = lob.owner " +
      "AND o.name = lob.segment_name AND o.type# = 21 "+
      "AND seg.file#(+) = l.file# AND seg.block#(+) = l.block# AND seg.ts#(+) = l.ts# " +
      "AND o.obj# = l.lobj# " +
      "AND l.ts# = ts.ts#";
    else
      return "SELECT NVL(lob.segment_name, ' '), " + 
      "NVL(lob.chunk, -1), " + 
      "NVL(lob.pctversion, -1), " + 
      "DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " + 
      "DECODE(lob.logging, 'YES', 1, 'NO', 0, -1), " + 
      "DECODE(lob.in_row, 'YES', 1, 0), " + 
      "NVL(seg.tablespace_name, ' '), " +
      "(NVL(seg.initial_extent,-1024) / 1024), " +
      "(NVL(seg.next_extent,-1024)/1024), " + 
      "NVL(seg.min_extents, -1), " +
      "NVL(seg.max_extents, -1), " +
      "NVL(seg.pct_increase, -1), " +
      "NVL(seg.freelists, -1), " +
      "NVL(seg.freelist_groups, -1), " +
      "NVL(seg.buffer_pool, 'DEFAULT'), " + 
      "0, 1, 0, 0, 0, 0 " +
      "FROM sys.dba_lobs lob, sys.dba_segments seg " +
      "WHERE lob.owner = ? and lob.table_name = ? and lob.column_name = ? " +
      "and lob.owner = seg.owner(+) and lob.segment_name = seg.segment_name(+)";
  }
  
  /**
   * Declared final so subclasses cannot skip the override. The parent's handling runs first, and
   * then extended attributes are always marked unavailable, whatever the parent set.
   */
  public final void setStorageFlags(Attributes attrs, SchemaObjectSegmentAttributes currSegAttrs)
  {
    super.setStorageFlags(attrs, currSegAttrs);
    currSegAttrs.setExtAttrsAvailable(false);
  }
  
  /**
   * Returns the block size of the table's tablespace, in the same unit as block_size in
   * dba_tablespaces. For a partitioned table this is the default tablespace from dba_part_tables.
   * The outer join plus NVL yields 8192 when no tablespace matches.
   */
  private int getBlockSize(String owner, String tableName, boolean bIsPartitioned, EMConnection connection)
          throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet         result = null;
    // 8192 is also returned when the query finds no row, for example when owner or table name
    // matches nothing.
    int               retVal = 8192;
    try
    {
      // Partitioned tables have no single tablespace_name in dba_tables, so the partitioned branch
      // reads def_tablespace_name from dba_part_tables instead.
      if(bIsPartitioned)
        stmt = connection.prepareStatement( "SELECT NVL(ts.block_size, 8192) " +
                                            "FROM dba_tablespaces ts, dba_part_tables t " +
                                            "WHERE t.def_tablespace_name=ts.tablespace_name(+) " +
                                            "AND t.owner = ? AND t.table_name = ?");
      else
        stmt = connection.prepareStatement( "SELECT NVL(ts.block_size, 8192) " +
                                            "FROM dba_tablespaces ts, dba_tables t " +
                                            "WHERE t.tablespace_name=ts.tablespace_name(+) " +
                                            "AND t.owner = ? AND t.table_name = ?");
      stmt.setString(1,owner);
      stmt.setString(2,tableName);
      result = stmt.executeQuery();
      // Only the first row is used; owner and table name are expected to identify one table.
      if(result.next())
        retVal = result.getInt(1);
    }
    catch (SQLException e)
    {
      // SQL failures are wrapped the same way as in initSegmentAttributes, keeping only the
      // message.
      throw new AdminObjectException(e.getMessage());    
    }
    finally
    {
      // The statement and result set are closed on every path before the value is returned.
      JDBCUtil.close(stmt,result);
    }
    return retVal;
  }
}
