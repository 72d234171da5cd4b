/*
 * Reads the storage settings of an index-organized table's overflow segment from the database
 * dictionary, then whether the table has a mapping table, and stores both in the IOTAttributes
 * held by the TableAttributes. initSegmentAttributes chooses one of several overflow queries based
 * on partitioning, the connection's extra privileges, an option check and the server version.
 * Every choice returns the same fifteen columns in the same order and binds the schema name, then
 * getOrigObjName. The first row fills the overflow SchemaObjectSegmentAttributes; when there is no
 * row, the overflow is marked absent. A second query on the same connection then sets the mapping
 * flag, and SQL failures are rethrown as AdminObjectException.
 */
package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentInitializer;
import oracle.sysman.emo.adm.schema.utilities.IOTAttributes;

/**
 * Supplies the segment step for SchemaObjectSegmentInitializer. The connection is passed in by the
 * caller and is not closed here; only the statements and result sets opened on it are.
 */
public class DBTableIOTInitializer extends SchemaObjectSegmentInitializer
{
	/**
	 * Initialize the segment attributes of the table.
	 *
	 * @param objectAttrs  The table attributes to be initialized.
	 * @param conn         The database connection.
	 *
	 * @throws AdminObjectException
	 */
	@Override
	protected void initSegmentAttributes(SchemaAttributes objectAttrs, EMConnection conn) throws AdminObjectException
	{
		// The cast assumes the caller passes TableAttributes; any other SchemaAttributes subtype
		// fails with ClassCastException, which the SQLException handler below does not catch.
		TableAttributes tableAttr = (TableAttributes) objectAttrs;
		IOTAttributes iotAttr = tableAttr.getTableIOTAttr();
		// Every overflow setter below writes into this object returned by getOverflowAttrs.
		SchemaObjectSegmentAttributes curr = iotAttr.getOverflowAttrs();
		PreparedStatement stmt = null;
		String mappingSQL = null;
		ResultSet result = null;

		try
		{
            if (conn == null)
            {
				// A null connection becomes a SQLException so the catch block reports it as an
				// AdminObjectException, whose message is then null because this SQLException
				// carries none.
				throw new SQLException();
			}

			// Init overflow segment attributes.

			if( tableAttr.isPartitioned() )
			{
				// Partitioned tables read the partition-level defaults of the overflow table, and
				// only this path can return a real compression value in column 15.
				stmt = conn.prepareStatement(getIOTOverflowPartitionSQL(conn));
			}
			else
			{
                // With extra privileges, the sys base tables are queried directly; without them,
                // the dba_tables view is used.
                if( conn.hasAdditionalDbappsPrivs() )
                  {
                    // The checks run in order: option 25 first, then version 11.2. A server
                    // reporting option 25 therefore always gets the _CURRENT_EDITION_OBJ query,
                    // whatever its version.
                    if( conn.isOptionSupported((short)25) )
                      {
                        // Where the tested property bit is set, extent, freelist and buffer pool
                        // values come from deferred_stg$ instead of seg$. Outer joins keep the row
                        // when the segment is missing, and the NVLs then yield -1. Block counts
                        // times block size over 1024 give KB; for example, 8 blocks of 8192 bytes
                        // give 64.
                        stmt= conn.prepareStatement("SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1)  next_extent, NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, decode(bitand(t.property, 32),  32,  -1, decode(bitand(t.flags, 32), 0, 1, 0)) logging, -1 compression FROM sys.\"_BASE_USER\" u, sys.ts$ ts, sys.seg$ s, sys.\"_CURRENT_EDITION_OBJ\" co, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.deferred_stg$ ds WHERE u.name = ? AND u.type# != 2 AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name) = ? AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 512) = 512 AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj# (+) AND t.obj# = ds.obj# (+) AND t.ts# = ts.ts# AND t.file# = s.file# (+) AND t.block# = s.block# (+) AND t.ts# = s.ts# (+)");
                      }
                    else if( conn.isVersionEqualOrHigher("11.2") )
                      {
                        // Same columns and deferred_stg$ handling as above, but read through
                        // sys.obj$ instead of _CURRENT_EDITION_OBJ.
                        stmt= conn.prepareStatement("SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1)  next_extent, NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, decode(bitand(t.property, 32),  32,  -1, decode(bitand(t.flags, 32), 0, 1, 0)) logging, -1 compression FROM sys.\"_BASE_USER\" u, sys.ts$ ts, sys.seg$ s, sys.obj$ co, sys.tab$ t, sys.obj$ o, sys.deferred_stg$ ds WHERE u.name = ? AND u.type# != 2 AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name) = ? AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 512) = 512 AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj# (+) AND t.ts# = ts.ts# AND t.obj# = ds.obj# (+) AND t.file# = s.file# (+) AND t.block# = s.block# (+) AND t.ts# = s.ts# (+)");
                      }
                    else
                      {
                        // There is no deferred_stg$ join here, so extents come only from seg$. A
                        // missing segment gives NVL(..., -1024)/1024 = -1. When bitand(ts.flags,
                        // 3) is 1, next extent and pct increase are reported as -1.
                        stmt= conn.prepareStatement("SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, (NVL(s.iniexts * ts.blocksize, -1024) / 1024) init_extent, (NVL(decode(bitand(ts.flags, 3), 1, -1, s.extsize * ts.blocksize), -1024)/1024) next_extent, NVL(s.minexts,-1) min_extents, NVL(s.maxexts,-1) max_extents, NVL(decode(bitand(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, NVL(decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.lists, 0, 1, s.lists))),-1) freelists, NVL(decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.groups, 0, 1, s.groups))),-1) freelist_groups, decode(bitand(o.flags, 2), 2, 'DEFAULT', decode(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, decode(bitand(t.property, 32),  32,  -1, decode(bitand(t.flags, 32), 0, 1, 0)) logging, -1 compression FROM sys.user$ u, sys.ts$ ts, sys.seg$ s, sys.obj$ co, sys.tab$ t, sys.obj$ o WHERE u.name=? AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name)=? AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 512)=512 AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj# (+) AND t.ts# = ts.ts# AND t.file# = s.file# (+) AND t.block# = s.block# (+) AND t.ts# = s.ts# (+)");
                      }
                  }
                else
                  {
                    // Reads the IOT_OVERFLOW row that dba_tables lists under the IOT's name. NVL
                    // turns nulls into -1, ' ' or 'DEFAULT', and NVL(INITIAL_EXTENT, -1024)/1024
                    // turns bytes into KB, so 65536 gives 64 and null gives -1. The final constant
                    // -1 fills the compression column.
                    stmt = conn.prepareStatement("SELECT " +
                                                 "NVL(TABLESPACE_NAME, ' '), " +
                                                 "NVL(PCT_FREE, -1), " +
                                                 "NVL(PCT_USED, -1), " +
                                                 "NVL(INI_TRANS, -1), " +
                                                 "NVL(MAX_TRANS, -1), " +
                                                 "(NVL(INITIAL_EXTENT, -1024) / 1024), " +
                                                 "(NVL(NEXT_EXTENT, -1024) / 1024), " +
                                                 "NVL(MIN_EXTENTS, -1), " +
                                                 "NVL(MAX_EXTENTS, -1), " +
                                                 "NVL(PCT_INCREASE, -1), " +
                                                 "NVL(FREELISTS, -1), " +
                                                 "NVL(FREELIST_GROUPS, -1), " +
                                                 "NVL(BUFFER_POOL, 'DEFAULT'), " +
                                                 "DECODE(LOGGING, 'YES', 1, 'NO', 0, -1), " +
                                                 "-1 " +
                                                 "FROM sys.dba_tables " +
                                                 "WHERE owner = ? AND " +
                                                 "iot_name = ? AND " +
                                                 "iot_type = 'IOT_OVERFLOW'");
                  }
			}
			// Every query above has the schema placeholder first and the object-name placeholder
			// second, so this one binding serves them all.
			stmt.setString(1, tableAttr.getSchemaName());
			stmt.setString(2, tableAttr.getOrigObjName());
			result = stmt.executeQuery();

			// Only the first row is read. getInt returns 0 for SQL NULL, which affects the
			// partition query's DEF_ columns that have no NVL.
			if (result.next())
			{
				curr.setTblspcName(result.getString(1));
				curr.setPctFree(result.getInt(2));
				curr.setPctUsed(result.getInt(3));
				curr.setInitTrans(result.getInt(4));
				curr.setMaxTrans(result.getInt(5));
				// Extent sizes arrive from the queries already converted to KB.
				curr.setInitExtentSize(result.getInt(6));
				curr.setNextExtentSize(result.getInt(7));
				curr.setMinExtents(result.getInt(8));
				curr.setMaxExtents(result.getInt(9));
				curr.setPctIncrease(result.getInt(10));
				curr.setFreeLists(result.getInt(11));
				curr.setFreeListGroups(result.getInt(12));
				curr.setBufferPool(result.getString(13));
                // Logging is 1 or 0, or -1 when the DECODE in the query finds neither case.
                curr.setLogging(result.getInt(14));
                // Column 15 is read only for partitioned tables; the non-partitioned queries
                // return a constant -1 there.
                if (tableAttr.isPartitioned())
                {
                   curr.setCompress(result.getInt(15));
                }
                iotAttr.setOverflow(true);
			}
			else
			{
				// With no overflow row, curr is flagged as new and as using default initialisation
				// instead of holding dictionary values.
				iotAttr.setOverflow(false);
				curr.setNew(true);
				curr.setDefaultInitUsed(true);
			}

			// Closes the overflow statement before the variables are reused for the mapping query,
			// because the finally block only closes whatever they refer to last.
			JDBCUtil.close(stmt,result);

			// Determine if this is a mapping table.
			if( conn.hasAdditionalDbappsPrivs() )
          	{
              // Option 25 is again checked first, but the version threshold here is 12.0 instead
              // of 11.2.
              if( conn.isOptionSupported((short)25) )
                {
                  // Matches a table whose base object, joined through t.bobj#, has the given name
                  // and whose tested flags bit is set. Only whether a row exists matters, not its
                  // content.
                  stmt= conn.prepareStatement("SELECT o.name table_name FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" co, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name=? AND u.type# !=2 AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name)=? AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1)=0 AND t.bobj# = co.obj# (+) AND bitand(t.flags, 536870912)=536870912");
                }
              else if( conn.isVersionEqualOrHigher("12.0") )
                {
                  stmt= conn.prepareStatement("SELECT o.name table_name FROM sys.\"_BASE_USER\" u, sys.obj$ co, sys.tab$ t, sys.obj$ o WHERE u.name = ? AND u.type# != 2 AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name)=? AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1)=0 AND t.bobj# = co.obj# (+) AND bitand(t.flags, 536870912)=536870912");
                }
              else
                {
                  stmt= conn.prepareStatement("SELECT o.name table_name FROM sys.user$ u, sys.obj$ co, sys.tab$ t, sys.obj$ o WHERE u.name=? AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name)=? AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1)=0 AND t.bobj# = co.obj# (+) AND bitand(t.flags, 536870912)=536870912");
                }
            }
			else
			{
	  		  // Without extra privileges, dba_tables is asked for an IOT_MAPPING table listed
	  		  // under the IOT's name, with owner bound first and iot_name second.
	  		  stmt = conn.prepareStatement("SELECT table_name FROM sys.dba_tables WHERE owner=? and iot_type='IOT_MAPPING' and iot_name = ?");
	        }
	        
			stmt.setString(1, tableAttr.getSchemaName());
			stmt.setString(2, tableAttr.getOrigObjName());

			result = stmt.executeQuery();
			// A found row sets mapping to 1 and no row sets 2, whereas DBTableIOTXmlInitializer
			// always sets 0.
			if (result.next())
			{
				iotAttr.setMapping((byte) 1);
			}
			else
			{
				iotAttr.setMapping((byte) 2);
			}
		}
		catch (SQLException e)
		{
			// Only the message is kept; the SQLException object and its SQL state are not passed
			// on.
			throw new AdminObjectException(e.getMessage());
		}
		finally
		{
			// Runs on success and on failure, closing whichever statement and result set are
			// current. That is the mapping query's pair, or the overflow query's pair if an error
			// came earlier.
			JDBCUtil.close(stmt,result);
		}
	}

	/**
	 * Builds the overflow query for partitioned IOTs. It joins dba_part_tables to the overflow
	 * table that dba_tables lists under the IOT's name, matching both owner and table name.
	 */
	private String getIOTOverflowPartitionSQL(EMConnection conn)
	{
		// The two branches differ only in column 15: from 9.2 on, DEF_COMPRESSION ENABLED or
		// DISABLED maps to 1 or 0 (otherwise -1), while older servers get a constant -1.
		if (conn.isVersionEqualOrHigher("9.2"))
		{
			// DEF_INITIAL_EXTENT and DEF_NEXT_EXTENT are treated as block counts, multiplied by
			// the dba_tablespaces block size and divided by 1024, so 16 blocks of 8192 bytes give
			// 128 KB and 'DEFAULT' gives -1. Because of the inner join on def_tablespace_name, no
			// row is returned unless that name matches a dba_tablespaces entry.
			return "SELECT DEF_TABLESPACE_NAME, " +
						  "DEF_PCT_FREE, " +
						  "DEF_PCT_USED, " +
						  "DEF_INI_TRANS, " +
						  "DEF_MAX_TRANS, " +
						  "DECODE(DEF_INITIAL_EXTENT, 'DEFAULT', -1, ((DEF_INITIAL_EXTENT * ts.block_size)/1024)), " +
						  "DECODE(DEF_NEXT_EXTENT, 'DEFAULT', -1, ((DEF_NEXT_EXTENT * ts.block_size)/1024)), " +
			              "DECODE(DEF_MIN_EXTENTS, 'DEFAULT', -1, DEF_MIN_EXTENTS), " +
						  "DECODE(DEF_MAX_EXTENTS, 'DEFAULT', -1, DEF_MAX_EXTENTS), " +
						  "DECODE(DEF_PCT_INCREASE, 'DEFAULT', -1, DEF_PCT_INCREASE), " +
						  "DEF_FREELISTS, " +
						  "DEF_FREELIST_GROUPS, " +
						  "DEF_BUFFER_POOL, " +
						  "DECODE(DEF_LOGGING, 'YES', 1, 'NO', 0, -1), " +
						  "DECODE(DEF_COMPRESSION, 'ENABLED', 1, 'DISABLED', 0, -1) " +
				   "FROM sys.dba_part_tables p, " +
						"sys.dba_tables t, " +
						"sys.dba_tablespaces ts " +
				   "WHERE p.owner = ? AND " +
						 "t.iot_name = ? AND " +
						 "t.iot_type = 'IOT_OVERFLOW' AND " +
						 "p.owner = t.owner AND " +
						 "p.table_name = t.table_name AND " +
						 "p.def_tablespace_name = ts.tablespace_name";
		}
		else
		{
			// The constant -1 keeps the column count at fifteen, so the same reading code works
			// for both query forms.
			return "SELECT DEF_TABLESPACE_NAME, " +
						  "DEF_PCT_FREE, " +
						  "DEF_PCT_USED, " +
						  "DEF_INI_TRANS, " +
						  "DEF_MAX_TRANS, " +
						  "DECODE(DEF_INITIAL_EXTENT, 'DEFAULT', -1, ((DEF_INITIAL_EXTENT * ts.block_size)/1024)), " +
						  "DECODE(DEF_NEXT_EXTENT, 'DEFAULT', -1, ((DEF_NEXT_EXTENT * ts.block_size)/1024)), " +
			              "DECODE(DEF_MIN_EXTENTS, 'DEFAULT', -1, DEF_MIN_EXTENTS), " +
						  "DECODE(DEF_MAX_EXTENTS, 'DEFAULT', -1, DEF_MAX_EXTENTS), " +
						  "DECODE(DEF_PCT_INCREASE, 'DEFAULT', -1, DEF_PCT_INCREASE), " +
						  "DEF_FREELISTS, " +
						  "DEF_FREELIST_GROUPS, " +
						  "DEF_BUFFER_POOL, " +
						  "DECODE(DEF_LOGGING, 'YES', 1, 'NO', 0, -1), " +
						  "-1 " +
				   "FROM sys.dba_part_tables p, " +
						"sys.dba_tables t, " +
						"sys.dba_tablespaces ts " +
				   "WHERE p.owner = ? AND " +
						 "t.iot_name = ? AND " +
						 "t.iot_type = 'IOT_OVERFLOW' AND " +
						 "p.owner = t.owner AND " +
						 "p.table_name = t.table_name AND " +
						 "p.def_tablespace_name = ts.tablespace_name";
		}
	}
}
