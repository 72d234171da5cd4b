/*
 * Reads a table's current segment storage settings from the database dictionary and copies them
 * into the table's SchemaObjectSegmentAttributes, and into its IOT attributes when the table's
 * organization code is 1. initSegmentAttributes picks exactly one query from several inputs:
 * organization, partitioning, hasAdditionalDbappsPrivs(), an object number other than -1, an
 * option check, and the server's actual and compatible versions. The helper methods supply the
 * version-specific SQL text for that choice. Every query returns the same positional layout of 15
 * columns (17 for organization 1), which initializeTableSegmentAttributes reads by index from the
 * first row only. setStorageFlags separately decides which storage fields stay editable for
 * partitioned and organization-1 tables.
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
import oracle.sysman.emo.adm.schema.utilities.IOTAttributes;

import org.apache.log4j.Category;

/**
 * Relies on the inherited getSegment(), whose segment and parent admin object are used at the end
 * of initialization and in setStorageFlags.
 */
public class DBTableSegmentInitializer extends
		SchemaObjectSegmentInitializer
{
	private	Category				cat = Category.getInstance("oracle.sysman.emo.adm.schema.table");

	/**
	 * Builds one PreparedStatement, binds its parameters, runs it and hands the first row to
	 * initializeTableSegmentAttributes; when no row comes back the attributes are left as they
	 * were and no error is raised. Any SQLException, including the one made up for a null
	 * connection, is rethrown as an AdminObjectException carrying the JDBC message. The attribute
	 * argument must be a TableAttributes, and the cast just below runs before the try block, so a
	 * wrong type escapes as ClassCastException.
	 */
	@Override
	public final void initSegmentAttributes(SchemaAttributes attribute, EMConnection conn) throws AdminObjectException
	{
		TableAttributes table = (TableAttributes)attribute;
		// The setters in initializeTableSegmentAttributes are called on this object; the method
		// itself returns nothing.
		SchemaObjectSegmentAttributes segAttrs = table.getSegmentAttributes();
		// Both handles start null so the finally block can pass whichever of them were actually
		// created.
		PreparedStatement stmt			= null;
		ResultSet		  result		= null;
		// Set only on the partitioned organization-1 path, whose query has a third placeholder for
		// the index name; that bind happens after the branching below.
		boolean			  bAddIndexOwner = false;
		boolean			  bInitSuccessful = true;

		try
		{
			// Running JDBC parameter position. Branches that bind through i leave it at 3 after
			// owner and table name, so the later index-name bind lands on the third placeholder.
			// getIOTInitializationSQL binds its own fixed positions and leaves i untouched.
			int i = 1;

			// A null connection becomes an SQLException so it takes the same catch path as query
			// failures; that exception has a null message, so the final text ends in "null".
			if (conn == null)
				throw new SQLException();

			// Organization code 1 routes to queries against the table's 'IOT - TOP' index, which
			// return 17 columns instead of 15.
			if (table.getOrganization() == 1)
			{
				// A partitioned organization-1 table reads its defaults from sys.dba_part_indexes,
				// filtered by owner, table name and index name.
				if (table.isPartitioned())
				{
					// Of the three placeholders (owner, table name, index name), only the first
					// two are bound here.
					stmt = conn.prepareStatement(getIOTInitializationPartitionSQL(conn));
					stmt.setString(i++, table.getSchemaName());
					stmt.setString(i++, table.getOrigObjName());
					bAddIndexOwner = true;
				}
				else
				{
					// The helper returns a statement that is already prepared and fully bound, so
					// nothing more is bound for this path.
					stmt = getIOTInitializationSQL(conn, table);
				}
			}
			else
			{
				if(table.isPartitioned())	// For partitioned table, get the default storage clause for
				{							// the partition table only. We don't need segment attributes.
					// Two placeholders, owner and table name, in that order; the returned query
					// always has 15 columns.
					stmt = conn.prepareStatement(getGeneralInitializationPartitionSQL(conn));
					stmt.setString(i++, table.getSchemaName());
					stmt.setString(i++, table.getOrigObjName());
				}
				else if (conn.hasAdditionalDbappsPrivs() && table.getObjNum() != -1)
				{
					// Reached only when hasAdditionalDbappsPrivs() is true and the object number
					// is not -1; otherwise the final else uses the public views. When option 25 is
					// reported, one of two queries joining sys."_CURRENT_EDITION_OBJ" is picked by
					// compatible version 12.1. Otherwise the ladder of compatible-version checks
					// below picks one joined to sys.obj$.
					if (conn.isOptionSupported((short) 25))
					{
						// Compatible 12.1 selects the compression decoding that has 'ADVANCED' and
						// the ROW LEVEL LOCKING suffixes, with codes 3, 4, 6, 7 and 14 to 17; the
						// else branch keeps 'OLTP' and the older codes.
						if (conn.isCompatibleVersionEqualOrHigher("12.1")) {
							// One placeholder, the object number. Each storage column comes from
							// ds (sys.deferred_stg$) when bit 17179869184 of t.property is set,
							// else from s (sys.seg$). Both are outer-joined, so a table with
							// neither row still returns a row, and NVL turns the gaps into -1.
							// Extents are read in KB: iniexts 8 with blocksize 8192 gives
							// 65536/1024 = 64. Compression gives 0 for 'DISABLED' and -1 when bit
							// 32 of t.property makes the test null. An enabled table maps its
							// label, e.g. 'QUERY HIGH ROW LEVEL LOCKING' to 15.
							stmt = conn.prepareStatement(
									"SELECT " +
										"decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
										"decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
										"decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
										"decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
										"decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1 ) next_extent, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, " +
										"NVL(decode(bitand(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, " +
										"NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
										"NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, " +
										"NVL(DECODE(BITAND(ts.flags, 32), 32, to_number(NULL), DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, " +
										"DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
										"decode(bitand(t.property, 32),  32,  -1, decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
										"DECODE(	" +
										" case when (bitand(t.property, 32) = 32) then null  " +
										" when (bitand(t.property, 17179869184) = 17179869184) then decode(bitand(ds.flags_stg, 4), 4, 'ENABLED', 'DISABLED')  " +
									    " else decode(bitand(s.spare1, 2048), 2048, 'ENABLED', 'DISABLED') end,  " +
										"'ENABLED',  " +
										"DECODE(  " +
										"   case when (bitand(t.property, 32) = 32) then null  " +
										" when (bitand(t.property, 17179869184) = 17179869184) then decode(bitand(ds.flags_stg, 4), 4,  " +
										"				case when bitand(ds.cmpflag_stg, 3) = 1 then 'BASIC'  " +
										"				when bitand(ds.cmpflag_stg, 3) = 2 then 'ADVANCED'  " +
										"				else concat(decode(ds.cmplvl_stg, 1, 'QUERY LOW', 2, 'QUERY HIGH', 3, 'ARCHIVE LOW', 'ARCHIVE HIGH'), " +
										"				decode(bitand(ds.flags_stg, 524288), 524288, ' ROW LEVEL LOCKING', '')) end, null)  " +
										"   else decode(bitand(s.spare1, 2048), 0, null, " +
										"				    case when bitand(s.spare1, 16777216) = 16777216 then 'ADVANCED' " +
										"					     when bitand(s.spare1, 100663296) = 33554432 then concat('QUERY LOW', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', ''))  " +
										"						 when bitand(s.spare1, 100663296) = 67108864 then concat('QUERY HIGH', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
										"				         when bitand(s.spare1, 100663296) = 100663296 then concat('ARCHIVE LOW', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
										"						 when bitand(s.spare1, 134217728) = 134217728 then concat('ARCHIVE HIGH', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
										"						 else 'BASIC' end)  " +
										"   end,"+

										" 	'BASIC', 1,  " +
										" 			'OLTP', 2,  " +
										" 			'FOR ALL OPERATIONS', 2,  " +
										" 			'ADVANCED', 2,  " +
										" 			'QUERY LOW', 3,"+
										" 			'QUERY HIGH', 4,"+
										" 			'ARCHIVE LOW', 6,"+
										" 			'ARCHIVE HIGH', 7,"+
										" 			'QUERY LOW ROW LEVEL LOCKING', 14,"+
										" 			'QUERY HIGH ROW LEVEL LOCKING', 15,"+
										" 			'ARCHIVE LOW ROW LEVEL LOCKING', 16,"+
										" 			'ARCHIVE HIGH ROW LEVEL LOCKING', 17,"+
										" 	1),"+
										" 'DISABLED', 0, -1) compression "+
									"FROM sys.ts$ ts, sys.seg$ s, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.deferred_stg$ ds "+
									"WHERE o.obj# = ? AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 " +
									"AND t.ts# = ts.ts# AND t.obj# = ds.obj# (+) " +
									"AND t.file# = s.file# (+) AND t.block# = s.block# (+) AND t.ts# = s.ts# (+)"
									);
						} else {
							// Same columns as the 12.1 variant, but the compress-for label is
							// 'OLTP' rather than 'ADVANCED' and has no ROW LEVEL LOCKING suffix.
							// QUERY LOW and QUERY HIGH both map to 4 and both ARCHIVE levels to 5,
							// while 'BASIC' stays 1.
							stmt = conn.prepareStatement(
									"SELECT " +
										"decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
										"decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
										"decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
										"decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
										"decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1 ) next_extent, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, " +
										"NVL(decode(bitand(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, " +
										"NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
										"NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, " +
										"NVL(DECODE(BITAND(ts.flags, 32), 32, to_number(NULL), DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, " +
										"DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
										"decode(bitand(t.property, 32),  32,  -1, decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
										"DECODE(	" +
										" case when (bitand(t.property, 32) = 32) then null  " +
										" when (bitand(t.property, 17179869184) = 17179869184) then decode(bitand(ds.flags_stg, 4), 4, 'ENABLED', 'DISABLED')  " +
									    " else decode(bitand(s.spare1, 2048), 2048, 'ENABLED', 'DISABLED') end,  " +
										"'ENABLED',  " +
										"DECODE(  " +
										"   case when (bitand(t.property, 32) = 32) then null  " +
										" when (bitand(t.property, 17179869184) = 17179869184) then decode(bitand(ds.flags_stg, 4), 4,  " +
										"				case when bitand(ds.cmpflag_stg, 3) = 1 then 'BASIC' " +
										"				when bitand(ds.cmpflag_stg, 3) = 2 then 'OLTP' " +
										"				else decode(ds.cmplvl_stg, 1, 'QUERY LOW', 2, 'QUERY HIGH', 3, 'ARCHIVE LOW',  'ARCHIVE HIGH') end, null)  " +
										"   else decode(bitand(s.spare1, 2048), 0, null, " +
										"				    case when bitand(s.spare1, 16777216) = 16777216 then 'OLTP' " +
										"					     when bitand(s.spare1, 100663296) = 33554432 then 'QUERY LOW' " +
										"						 when bitand(s.spare1, 100663296) = 67108864  then 'QUERY HIGH'  " +
										"				         when bitand(s.spare1, 100663296) = 100663296 then 'ARCHIVE LOW'  " +
										"						 when bitand(s.spare1, 134217728) = 134217728 then 'ARCHIVE HIGH' " +
										"						 else 'BASIC' end) " +
										"   end,"+

										" 	'BASIC', 1,  " +
										" 			'OLTP', 2,  " +
										" 			'FOR ALL OPERATIONS', 2,  " +
										" 			'QUERY LOW', 4,"+
										" 			'QUERY HIGH', 4,"+
										" 			'ARCHIVE LOW', 5,"+
										" 			'ARCHIVE HIGH', 5,"+
										" 	1),"+
										" 'DISABLED', 0, -1) compression "+
									"FROM sys.ts$ ts, sys.seg$ s, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.deferred_stg$ ds "+
									"WHERE o.obj# = ? AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 " +
									"AND t.ts# = ts.ts# AND t.obj# = ds.obj# (+) " +
									"AND t.file# = s.file# (+) AND t.block# = s.block# (+) AND t.ts# = s.ts# (+)"
									);
						}
					} else if (conn.isCompatibleVersionEqualOrHigher("12.1")) {
						// Same select list and compression codes as the option-25 query for
						// compatible 12.1, but joined to sys.obj$ instead of
						// sys."_CURRENT_EDITION_OBJ".
						stmt = conn.prepareStatement(
									"SELECT " +
										"decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
										"decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
										"decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
										"decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
										"decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1 ) next_extent, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, " +
										"NVL(decode(bitand(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, " +
										"NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
										"NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, " +
										"NVL(DECODE(BITAND(ts.flags, 32), 32, to_number(NULL), DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, " +
										"DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
										"decode(bitand(t.property, 32),  32,  -1, decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
										"DECODE(	" +
										" case when (bitand(t.property, 32) = 32) then null  " +
										" when (bitand(t.property, 17179869184) = 17179869184) then decode(bitand(ds.flags_stg, 4), 4, 'ENABLED', 'DISABLED')  " +
									    " else decode(bitand(s.spare1, 2048), 2048, 'ENABLED', 'DISABLED') end,  " +
										"'ENABLED',  " +
										"DECODE(  " +
										"   case when (bitand(t.property, 32) = 32) then null  " +
										" when (bitand(t.property, 17179869184) = 17179869184) then decode(bitand(ds.flags_stg, 4), 4,  " +
										"				case when bitand(ds.cmpflag_stg, 3) = 1 then 'BASIC'  " +
										"				when bitand(ds.cmpflag_stg, 3) = 2 then 'ADVANCED'  " +
										"				else concat(decode(ds.cmplvl_stg, 1, 'QUERY LOW', 2, 'QUERY HIGH', 3, 'ARCHIVE LOW', 'ARCHIVE HIGH'), " +
										"				decode(bitand(ds.flags_stg, 524288), 524288, ' ROW LEVEL LOCKING', '')) end, null)  " +
										"   else decode(bitand(s.spare1, 2048), 0, null, " +
										"				    case when bitand(s.spare1, 16777216) = 16777216 then 'ADVANCED' " +
										"					     when bitand(s.spare1, 100663296) = 33554432 then concat('QUERY LOW', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', ''))  " +
										"						 when bitand(s.spare1, 100663296) = 67108864 then concat('QUERY HIGH', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
										"				         when bitand(s.spare1, 100663296) = 100663296 then concat('ARCHIVE LOW', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
										"						 when bitand(s.spare1, 134217728) = 134217728 then concat('ARCHIVE HIGH', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
										"						 else 'BASIC' end)  " +
										"   end,"+

										" 	'BASIC', 1,  " +
										" 			'OLTP', 2,  " +
										" 			'FOR ALL OPERATIONS', 2,  " +
										" 			'ADVANCED', 2,  " +
										" 			'QUERY LOW', 3,"+
										" 			'QUERY HIGH', 4,"+
										" 			'ARCHIVE LOW', 6,"+
										" 			'ARCHIVE HIGH', 7,"+
										" 			'QUERY LOW ROW LEVEL LOCKING', 14,"+
										" 			'QUERY HIGH ROW LEVEL LOCKING', 15,"+
										" 			'ARCHIVE LOW ROW LEVEL LOCKING', 16,"+
										" 			'ARCHIVE HIGH ROW LEVEL LOCKING', 17,"+
										" 	1),"+
										" 'DISABLED', 0, -1) compression "+
									"FROM sys.ts$ ts, sys.seg$ s, sys.tab$ t, sys.obj$ o, sys.deferred_stg$ ds "+
									"WHERE o.obj# = ? AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 " +
									"AND t.ts# = ts.ts# AND t.obj# = ds.obj# (+) " +
									"AND t.file# = s.file# (+) AND t.block# = s.block# (+) AND t.ts# = s.ts# (+)"
									);
					} else if (conn.isCompatibleVersionEqualOrHigher("11.2")) {
						// Same select list as the option-25 query for compatibility below 12.1
						// ('OLTP' wording, codes 4 and 5), joined to sys.obj$.
						stmt = conn.prepareStatement(
									"SELECT " +
										"decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
										"decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
										"decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
										"decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
										"decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1 ) next_extent, " +
										"NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, " +
										"NVL(decode(bitand(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, " +
										"NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
										"NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, " +
										"NVL(DECODE(BITAND(ts.flags, 32), 32, to_number(NULL), DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, " +
										"DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
										"decode(bitand(t.property, 32),  32,  -1, decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
										"DECODE(	" +
										" case when (bitand(t.property, 32) = 32) then null  " +
										" when (bitand(t.property, 17179869184) = 17179869184) then decode(bitand(ds.flags_stg, 4), 4, 'ENABLED', 'DISABLED')  " +
									    " else decode(bitand(s.spare1, 2048), 2048, 'ENABLED', 'DISABLED') end,  " +
										"'ENABLED',  " +
										"DECODE(  " +
										"   case when (bitand(t.property, 32) = 32) then null  " +
										" when (bitand(t.property, 17179869184) = 17179869184) then decode(bitand(ds.flags_stg, 4), 4,  " +
										"				case when bitand(ds.cmpflag_stg, 3) = 1 then 'BASIC' " +
										"				when bitand(ds.cmpflag_stg, 3) = 2 then 'OLTP' " +
										"				else decode(ds.cmplvl_stg, 1, 'QUERY LOW', 2, 'QUERY HIGH', 3, 'ARCHIVE LOW',  'ARCHIVE HIGH') end, null)  " +
										"   else decode(bitand(s.spare1, 2048), 0, null, " +
										"				    case when bitand(s.spare1, 16777216) = 16777216 then 'OLTP' " +
										"					     when bitand(s.spare1, 100663296) = 33554432 then 'QUERY LOW' " +
										"						 when bitand(s.spare1, 100663296) = 67108864  then 'QUERY HIGH'  " +
										"				         when bitand(s.spare1, 100663296) = 100663296 then 'ARCHIVE LOW'  " +
										"						 when bitand(s.spare1, 134217728) = 134217728 then 'ARCHIVE HIGH' " +
										"						 else 'BASIC' end) " +
										"   end,"+

										" 	'BASIC', 1,  " +
										" 			'OLTP', 2,  " +
										" 			'FOR ALL OPERATIONS', 2,  " +
										" 			'QUERY LOW', 4,"+
										" 			'QUERY HIGH', 4,"+
										" 			'ARCHIVE LOW', 5,"+
										" 			'ARCHIVE HIGH', 5,"+
										" 	1),"+
										" 'DISABLED', 0, -1) compression "+
									"FROM sys.ts$ ts, sys.seg$ s, sys.tab$ t, sys.obj$ o, sys.deferred_stg$ ds "+
									"WHERE o.obj# = ? AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 " +
									"AND t.ts# = ts.ts# AND t.obj# = ds.obj# (+) " +
									"AND t.file# = s.file# (+) AND t.block# = s.block# (+) AND t.ts# = s.ts# (+)"
									);
					} else if (conn.isCompatibleVersionEqualOrHigher("11.0")) {
						// Reads seg$ only, with no deferred_stg$ join, and NVL(x, -1024)/1024
						// makes a missing segment yield -1 for both extent sizes. For an enabled
						// table, the label is 'FOR ALL OPERATIONS' when bit 16777216 of s.spare1
						// is set, which maps to 2. Otherwise it is 'DIRECT LOAD ONLY', which
						// matches no listed label and falls to the default 1. A disabled table
						// gives 0.
						stmt = conn.prepareStatement(
							"SELECT " +
								"decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
								"decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
								"decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
								"decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
								"decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
								" (NVL(s.iniexts * ts.blocksize, -1024) / 1024) init_extent, " +
								" (NVL(decode(bitand(ts.flags, 3), 1, -1, s.extsize * ts.blocksize), -1024)/1024) next_extent, " +
								"NVL(s.minexts,-1) min_extents, "+
								" NVL(s.maxexts,-1) max_extents, " +
								"NVL(decode(bitand(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, "+
								"NVL(decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.lists, 0, 1, s.lists))),-1) freelists, " +
								"NVL(decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.groups, 0, 1, s.groups))),-1) freelist_groups, " +
								"decode(bitand(o.flags, 2), 2, 'DEFAULT', decode(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', " +
								"2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
								"decode(bitand(t.property, 32),  32,  -1, " +
								" decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
								"DECODE(decode(bitand(t.property, 32), 32, null, " +
								"    decode(bitand(s.spare1, 2048), 2048, 'ENABLED', 'DISABLED')),   " +
								"   'ENABLED', " +
								"    decode(  " +
								"	       decode(bitand(t.property, 32), 32, null, " +
								"  decode(bitand(s.spare1, 2048), 0, null, " +
								"         decode(bitand(s.spare1, 16777216), 16777216, 'FOR ALL OPERATIONS', " +
								"                                                      'DIRECT LOAD ONLY') " +
								"       )), " +
								" 	 'BASIC', 1, " +
								" 	 'OLTP', 2, " +
								" 	 'FOR ALL OPERATIONS', 2, " +
								"    'QUERY LOW', 4, "+
								"    'QUERY HIGH', 4, "+
								"    'ARCHIVE LOW', 5, "+
								"    'ARCHIVE HIGH', 5, "+
								"    1),  "+
								" 'DISABLED', 0, -1) compression "+
								"FROM sys.ts$ ts, sys.seg$ s, sys.tab$ t, sys.obj$ o " +
								"WHERE o.obj# = ? AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 " +
								"AND t.ts# = ts.ts# AND t.file# = s.file# (+) " +
								"AND t.block# = s.block# (+) AND t.ts# = s.ts# (+)"
								);
					} else if (conn.isCompatibleVersionEqualOrHigher("10.0"))
					{
						// Compression here is a plain flag: 1 when bit 2048 of s.spare1 is set, 0
						// when it is not, and -1 when bit 32 of t.property is set.
						stmt = conn.prepareStatement(
							"SELECT " +
								"decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
								"decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
								"decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
								"decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
								"decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
								" (NVL(s.iniexts * ts.blocksize, -1024) / 1024) init_extent, " +
								" (NVL(decode(bitand(ts.flags, 3), 1, -1, s.extsize * ts.blocksize), -1024)/1024) next_extent, " +
								"NVL(s.minexts,-1) min_extents, "+
								" NVL(s.maxexts,-1) max_extents, " +
								"NVL(decode(bitand(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, "+
								"NVL(decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.lists, 0, 1, s.lists))),-1) freelists, " +
								"NVL(decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.groups, 0, 1, s.groups))),-1) freelist_groups, " +
								"decode(bitand(o.flags, 2), 2, 'DEFAULT', decode(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', " +
								"2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
								"decode(bitand(t.property, 32),  32,  -1, " +
								" decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
								" decode(bitand(t.property, 32), 32, -1, decode(bitand(s.spare1, 2048), 2048, 1, 0)) compression "+
								"FROM sys.ts$ ts, sys.seg$ s, sys.tab$ t, sys.obj$ o " +
								"WHERE o.obj#=? AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 " +
								"AND t.ts# = ts.ts# AND t.file# = s.file# (+) " +
								"AND t.block# = s.block# (+) AND t.ts# = s.ts# (+)"
								);
					} else
					{
						// The literal -1 compression column keeps the 15-column layout that
						// initializeTableSegmentAttributes reads by position.
						stmt = conn.prepareStatement(
							"SELECT " +
								"decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
								"decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
								"decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
								"decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
								"decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
								" (NVL(s.iniexts * ts.blocksize, -1024) / 1024) init_extent, " +
								" (NVL(decode(bitand(ts.flags, 3), 1, -1, s.extsize * ts.blocksize), -1024)/1024) next_extent, " +
								"NVL(s.minexts,-1) min_extents, "+
								" NVL(s.maxexts,-1) max_extents, " +
								"NVL(decode(bitand(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, "+
								"NVL(decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.lists, 0, 1, s.lists))),-1) freelists, " +
								"NVL(decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.groups, 0, 1, s.groups))),-1) freelist_groups, " +
								"decode(bitand(o.flags, 2), 2, 'DEFAULT', decode(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', " +
								"2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
								"decode(bitand(t.property, 32),  32,  -1, " +
								" decode(bitand(t.flags, 32), 0, 1, 0)) logging, -1 compression "+
								"FROM sys.ts$ ts, sys.seg$ s, sys.tab$ t, sys.obj$ o " +
								"WHERE o.obj#=? AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 " +
								"AND t.ts# = ts.ts# AND t.file# = s.file# (+) " +
								"AND t.block# = s.block# (+) AND t.ts# = s.ts# (+)"
								);
					}

					// Every dictionary query in this branch has a single placeholder, the object
					// number, bound at position 1.
					stmt.setLong(i++, table.getObjNum());
				}
				else
				{
					String sql = null;

					if (conn.isCompatibleVersionEqualOrHigher("12.1")) {
						sql = getSegmentQueryBasedOnTableType121(table.getTableType());
					} else {
						boolean isVersionEqualOrHigher_9_2_0_3 = conn.isVersionEqualOrHigher("9.2.0.3");
						if( isVersionEqualOrHigher_9_2_0_3 )
						{
							sql=getSegmentQueryBasedOnTableType92(table.getTableType());
						}
						else
						{
							sql=getSegmentQueryBasedOnTableType(table.getTableType());
						}
					}

					// Prepared only after the version checks, so the owner and table name binds
					// that follow take positions 1 and 2.
					stmt = conn.prepareStatement(sql);

					stmt.setString(i++, table.getSchemaName());
					stmt.setString(i++, table.getOrigObjName());
				}
			}

			// if the table is partitioned, and the table organized as IOT. this indicate the segment attributes should
			// come from index. the index name is the PK(IOT) normally.
			if (		bAddIndexOwner
					)
			{
				// This bind fills p.index_name, so a row comes back only when getPrimaryKeyName()
				// matches the index name recorded for the table's 'IOT - TOP' index; otherwise
				// nothing is set.
				stmt.setString(i++, table.getPrimaryKeyName());
			}

			result = stmt.executeQuery();

			// Only the first row is read; a table or index the query cannot find leaves segAttrs
			// unchanged without any error.
			if (result.next())
			{
				initializeTableSegmentAttributes(conn, segAttrs, result, table);
			}
		}
		catch (SQLException e)
		{
			bInitSuccessful = false;

			// Only the SQLException's message text is carried over; the exception is not attached
			// as a cause.
			throw new AdminObjectException("Failed initialize Table object: " + e.getMessage());
		}
		finally
		{

			// Runs after success, after an empty result and after failure alike; either handle may
			// still be null when preparation failed.
			JDBCUtil.close(stmt, result);

		}
	}

	/**
	 * Copies one row into the attributes by column position, so every query feeding it keeps one
	 * order. Columns 1 to 14 are: tablespace name, pct free, pct used, initrans, maxtrans, initial
	 * and next extent in KB, min extents, max extents, pct increase, freelists, freelist groups,
	 * buffer pool, and logging as 1, 0 or -1. Column 15 is compression for other tables but pct
	 * threshold for organization 1. Organization 1 also reads column 16, the IOT compression
	 * value, and column 17, the including column.
	 */
	final protected void initializeTableSegmentAttributes(EMConnection conn, SchemaObjectSegmentAttributes segAttrs, ResultSet result, TableAttributes table) throws AdminObjectException
	{
		try
		{
			// Standard JDBC getInt returns 0 for SQL NULL, so columns that a query leaves without
			// NVL, such as DEF_FREELISTS in the partition queries, arrive as 0 rather than -1.
			segAttrs.setTblspcName(result.getString(1));
			segAttrs.setPctFree(result.getInt(2));
			segAttrs.setPctUsed(result.getInt(3));
			segAttrs.setInitTrans(result.getInt(4));
			segAttrs.setMaxTrans(result.getInt(5));
			segAttrs.setInitExtentSize(result.getInt(6));
			segAttrs.setNextExtentSize(result.getInt(7));
			segAttrs.setMinExtents(result.getInt(8));
			segAttrs.setMaxExtents(result.getInt(9));
			segAttrs.setPctIncrease(result.getInt(10));
			segAttrs.setFreeLists(result.getInt(11));
			segAttrs.setFreeListGroups(result.getInt(12));
			segAttrs.setBufferPool(result.getString(13));
			segAttrs.setLogging(result.getInt(14));
			segAttrs.setCompressAvailable(conn.isVersionEqualOrHigher("9.2.0.3"));
			// Partitioned tables other than organization 1 always read column 15 as compression,
			// even below 9.2.0.3. When compression is also available, the else-if branch below
			// sets the same value again.
			if (table.isPartitioned() && table.getOrganization() != 1)
			{
				segAttrs.setCompress(result.getInt(15));
			}

			// Organization-1 rows carry 17 columns, and on this path column 15 is the pct
			// threshold, not compression.
			if( table.getOrganization() == 1 )
			{
				IOTAttributes iotAttrs = table.getTableIOTAttr();

				if( iotAttrs == null )
				{
					// With no IOT attributes present, a TableIOTAttributes is created and
					// attached, then fetched back through getTableIOTAttr before the setters below
					// use it.
					table.setTableIOTAttr(new TableIOTAttributes());

					iotAttrs = table.getTableIOTAttr();
				}

				iotAttrs.setPctThreshold(result.getInt(15));
				iotAttrs.setCompress(result.getInt(16));		// -1 is disable compress

				// Segment type 1 is set only on this path; other tables leave the type as it was.
				segAttrs.setType(1);

				// Column 17 is one-based, with -1 meaning none, so subtracting 1 gives a
				// zero-based index: trunccnt 3 selects getColumnAt(2). The value -1 becomes -2 and
				// fails the >= 0 test, as does a stored 0. The step is also skipped when no column
				// attributes are loaded.
				int include_col = result.getInt(17) - 1;

				if (		include_col >= 0
						&& 	table.getTableColumnsAttr() != null
					)
				{
					OneTableColumnAttributes col = table.getTableColumnsAttr().getColumnAt(include_col);

					// A null column leaves the including column unset.
					if (col != null)
						iotAttrs.setIncludingCol(col.getColumnName());
				}
			}
			else if( segAttrs.isCompressAvailable() )
			{
				// Applies to every table not of organization 1, partitioned or not, once
				// compression is available.
				segAttrs.setCompress(result.getInt(15));

				// After the compression code is set, a segment that reports columnar organization
				// changes the table's organization code to 4, and later getOrganization() calls
				// then return 4.
				if (segAttrs.isOrganizationColumnar()) {
					table.setOrganization(4);
				}
			}

			// The inherited segment's parent admin object must be a Table. For a temporary table,
			// its default temporary tablespace is copied from the segment's tablespace, on both
			// the organization-1 and other paths.
			Table tbl = (Table) getSegment().getParentAdminObject();

			if (tbl.isTemporary()) {
				tbl.setDefaultTempTablespace(getSegment().getTablespace());
			}
		}
		catch (SQLException e)
		{

			// Column read errors, such as a row with fewer columns than the organization needs,
			// surface here with the JDBC message.
			throw new AdminObjectException("Failed initialize TableSegment object: " + e.getMessage());
		}
	}

	/**
	 * Runs the superclass's flag setup first and then adjusts it for this table; attrs must be a
	 * TableAttributes or the casts below throw.
	 */
	@Override
	final public void setStorageFlags(Attributes attrs, SchemaObjectSegmentAttributes currSegAttrs)
	{
		super.setStorageFlags(attrs, currSegAttrs);

		if( ((TableAttributes)attrs).isPartitioned() )
		{
			// Partitioned tables mark the current segment attributes as new.
			currSegAttrs.setNew(true);
		}

		if( ((TableAttributes) attrs).getOrganization() == 1 )
		{
			// getSegment() must return a TableSegment or null here; any other type throws
			// ClassCastException.
			TableSegment tblSeg=(TableSegment) (getSegment());
			// Pct used is never offered for organization-1 tables, matching the literal -1 that
			// every IOT query returns in column 3.
			currSegAttrs.setPctUsedAvailable(false);

			// Pct free becomes unavailable only when the default init is unused and a TableSegment
			// exists and is editing; a null segment or one not editing keeps pct free available.
			if( !currSegAttrs.isDefaultInitUsed() && tblSeg != null && tblSeg.isEditing() )  // don't do for new Tables
			{
				currSegAttrs.setPctFreeAvailable(false);
			}
			else
			{
        		currSegAttrs.setPctFreeAvailable(true);
			}
		}
	}

	/**
	 * Builds and binds the statement for a non-partitioned organization-1 table by reading the
	 * table's 'IOT - TOP' index. From actual version 8.1, with hasAdditionalDbappsPrivs() true and
	 * an object number other than -1, it queries sys.ind$ by the table's object number. Otherwise,
	 * and on every server below 8.1, it queries sys.dba_indexes by owner and table name. The
	 * statement comes back fully bound, so initSegmentAttributes binds nothing further.
	 */
	final private PreparedStatement getIOTInitializationSQL(EMConnection conn, TableAttributes table) throws SQLException
	{
		PreparedStatement stmt = null;

		if (conn.isVersionEqualOrHigher("8.1"))
		{
			if (conn.hasAdditionalDbappsPrivs() && table.getObjNum() != -1)
			{
				if (conn.isOptionSupported((short) 25))
				{
					// The option check runs before any version test. This variant joins
					// sys."_CURRENT_EDITION_OBJ" twice, as o for the index and io for the table,
					// and reads storage from ds when bit 67108864 of i.flags is set, else from s.
					// Pct threshold is i.pctthres$ mod 256, and include_column is -1 when trunccnt
					// is null. Freelists and freelist groups are not wrapped in NVL, so missing
					// values arrive as 0 via getInt.
					stmt = conn.prepareStatement(
								"SELECT " +
									"decode(bitand(i.property, 34), 0, decode(i.type#, 9, null, ts.name), ' ') tablespace_name, " +
									"decode(bitand(i.property, 2),0,i.pctfree$,-1) pct_free, " +
									"-1 pct_used, " +
									"decode(bitand(i.property, 2),0, i.initrans, -1) ini_trans, " +
									"decode(bitand(i.property, 2),0, i.maxtrans, -1) max_trans, " +
									"NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
									"NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1) next_extent, " +
									"NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.minext_stg, s.minexts), -1) min_extents, " +
									"NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.maxext_stg, s.maxexts), -1) max_extents, " +
									"NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(i.flags, 67108864), 67108864, ds.pctinc_stg, s.extpct)), -1 ) pct_increase, " +
									"DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(i.flags, 67108864), 67108864, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))) freelists, " +
									"DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(i.flags, 67108864), 67108864, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))) freelist_groups, " +
									"DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(i.flags, 67108864), 67108864, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
									"decode(bitand(i.property, 2), 2, -1, decode(bitand(i.flags, 4), 0, 1, 0)) logging, " +
									"decode(i.type#, 4, mod(i.pctthres$,256), -1) pctthreshold, " +
									"i.spare2 iot_compress, " +
									"NVL(i.trunccnt, -1) include_column " +
								"FROM sys.ts$ ts, sys.seg$ s, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_CURRENT_EDITION_OBJ\" io, sys.deferred_stg$ ds " +
								"WHERE io.obj# = ? " +
								"AND i.bo# = io.obj# " +
								"AND o.obj# = i.obj# " +
								"AND i.type#=4 " +
								"AND bitand(i.flags, 4096) = 0 " +
								"AND i.ts# = ts.ts# (+) " +
								"AND i.file# = s.file# (+) " +
								"AND i.block# = s.block# (+) " +
								"AND i.ts# = s.ts# (+) " +
								"AND i.obj# = ds.obj# (+)"
								);
				}
				else if (conn.isVersionEqualOrHigher("11.2")) {
					// Same columns as the option-25 variant, joined to sys.obj$; this method tests
					// the server's actual version 11.2, not the compatible version.
					stmt = conn.prepareStatement(
								"SELECT " +
									"decode(bitand(i.property, 34), 0, decode(i.type#, 9, null, ts.name), ' ') tablespace_name, " +
									"decode(bitand(i.property, 2),0,i.pctfree$,-1) pct_free, " +
									"-1 pct_used, " +
									"decode(bitand(i.property, 2),0, i.initrans, -1) ini_trans, " +
									"decode(bitand(i.property, 2),0, i.maxtrans, -1) max_trans, " +
									"NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
									"NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1) next_extent, " +
									"NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.minext_stg, s.minexts), -1) min_extents, " +
									"NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.maxext_stg, s.maxexts), -1) max_extents, " +
									"NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(i.flags, 67108864), 67108864, ds.pctinc_stg, s.extpct)), -1 ) pct_increase, " +
									"DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(i.flags, 67108864), 67108864, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))) freelists, " +
									"DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(i.flags, 67108864), 67108864, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))) freelist_groups, " +
									"DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(i.flags, 67108864), 67108864, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
									"decode(bitand(i.property, 2), 2, -1, decode(bitand(i.flags, 4), 0, 1, 0)) logging, " +
									"decode(i.type#, 4, mod(i.pctthres$,256), -1) pctthreshold, " +
									"i.spare2 iot_compress, " +
									"NVL(i.trunccnt, -1) include_column " +
								"FROM sys.ts$ ts, sys.seg$ s, sys.ind$ i, sys.obj$ o, sys.obj$ io, sys.deferred_stg$ ds " +
								"WHERE io.obj# = ? " +
								"AND i.bo# = io.obj# " +
								"AND o.obj# = i.obj# " +
								"AND i.type#=4 " +
								"AND bitand(i.flags, 4096) = 0 " +
								"AND i.ts# = ts.ts# (+) " +
								"AND i.file# = s.file# (+) " +
								"AND i.block# = s.block# (+) " +
								"AND i.ts# = s.ts# (+) " +
								"AND i.obj# = ds.obj# (+)"
								);
				}
				else
				{
					// Storage comes from seg$ alone, and NVL(x, -1024)/1024 gives -1 for missing
					// extent sizes. Pct increase, freelists and freelist groups have no NVL, so a
					// missing segment yields 0 for them through getInt.
					stmt = conn.prepareStatement(
								"SELECT " +
									"decode(bitand(i.property, 34), 0, decode(i.type#, 9, null, ts.name), ' ') tablespace_name, " +
									"decode(bitand(i.property, 2),0,i.pctfree$,-1) pct_free, " +
									"-1 pct_used, " +
									"decode(bitand(i.property, 2),0, i.initrans, -1) ini_trans, " +
									"decode(bitand(i.property, 2),0, i.maxtrans, -1) max_trans, " +
									"(NVL(s.iniexts * ts.blocksize, -1024) / 1024) init_extent, " +
									"(NVL(decode(bitand(ts.flags, 3), 1, -1, s.extsize * ts.blocksize), -1024) / 1024) next_extent, " +
									"NVL(s.minexts, -1) min_extents, " +
									"NVL(s.maxexts, -1) max_extents, " +
									"decode(bitand(ts.flags, 3), 1, -1, s.extpct) pct_increase, " +
									"decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.lists, 0, 1, s.lists))) freelists, " +
									"decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.groups, 0, 1, s.groups))) freelist_groups, " +
									"decode(bitand(o.flags, 2), 2, 'DEFAULT', decode(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
									"decode(bitand(i.property, 2), 2, -1, decode(bitand(i.flags, 4), 0, 1, 0)) logging, " +
									"decode(i.type#, 4, mod(i.pctthres$,256), -1) pctthreshold, " +
									"i.spare2 iot_compress, " +
									"NVL(i.trunccnt, -1) include_column " +
								"FROM sys.ts$ ts, sys.seg$ s, sys.ind$ i, sys.obj$ o, sys.obj$ io " +
								"WHERE io.obj#=? " +
								"AND i.bo# = io.obj# " +
								"AND o.obj# = i.obj# " +
								"AND i.type#=4 " +
								"AND bitand(i.flags, 4096) = 0 " +
								"AND i.ts# = ts.ts# (+) " +
								"AND i.file# = s.file# (+) " +
								"AND i.block# = s.block# (+) " +
								"AND i.ts# = s.ts# (+)"
								);
				}

				// Each sys.ind$ variant has one placeholder, io.obj#, the table's object number.
				stmt.setLong(1, table.getObjNum());
			}
			else
			{
				// View fallback for the table's 'IOT - TOP' index. Column 16 is PREFIX_LENGTH;
				// missing numbers become -1, the tablespace becomes a single space and the buffer
				// pool 'DEFAULT'.
				stmt = conn.prepareStatement(
							"SELECT " +
								"NVL(TABLESPACE_NAME, ' '), " +
								"NVL(PCT_FREE, -1), " +
								"-1 PCT_USED, " +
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
								"NVL(PCT_THRESHOLD,-1), " +
								"NVL(PREFIX_LENGTH, -1), " +
								"NVL(INCLUDE_COLUMN, -1) " +
							"FROM sys.dba_indexes " +
							"WHERE table_owner = ? " +
							"AND table_name = ? " +
							"AND index_type = 'IOT - TOP'"
							);
				stmt.setString(1, table.getSchemaName());
				stmt.setString(2, table.getOrigObjName());
		}
		}
		else
		{
			// Below actual version 8.1 the same view query is used, but column 16 is the literal
			// -1, so the IOT compression value set from it is always -1.
			stmt = conn.prepareStatement(
						"SELECT " +
							"NVL(TABLESPACE_NAME, ' '), " +
							"NVL(PCT_FREE, -1), " +
							"-1 PCT_USED, " +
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
							"NVL(PCT_THRESHOLD,-1), " +
							"-1, " +
							"NVL(INCLUDE_COLUMN, -1) " +
						"FROM sys.dba_indexes " +
						"WHERE table_owner = ? " +
						"AND table_name = ? " +
						"AND index_type = 'IOT - TOP'"
						);
				stmt.setString(1, table.getSchemaName());
				stmt.setString(2, table.getOrigObjName());
		}

		return stmt;
	}

	/**
	 * Returns the 15-column query for a partitioned table's default attributes from
	 * sys.dba_part_tables, with owner and table name as its two placeholders. The tiers are tried
	 * from newest to oldest and the first that passes wins. The inner join to sys.dba_tablespaces
	 * means a default tablespace name with no matching tablespace row returns no row at all.
	 */
	final private String getGeneralInitializationPartitionSQL(EMConnection conn)
	{
		// Both the compatible and the actual version must reach 12.1 for the full compression
		// numbering.
		if (conn.isCompatibleVersionEqualOrHigher("12.1") &&
				conn.isVersionEqualOrHigher("12.1")) {
			// Extent defaults are multiplied by block_size and divided by 1024: DEF_INITIAL_EXTENT
			// 16 with block_size 8192 gives 131072/1024 = 128, while 'DEFAULT' gives -1.
			// Compression codes match those of getSegmentQueryBasedOnTableType121.
			return "SELECT DEF_TABLESPACE_NAME," +
					" DEF_PCT_FREE," +
					" DEF_PCT_USED," +
					" DEF_INI_TRANS," +
					" DEF_MAX_TRANS," +
					" DECODE(DEF_INITIAL_EXTENT, 'DEFAULT', -1, ((DEF_INITIAL_EXTENT * block_size)/1024))," +
					" DECODE(DEF_NEXT_EXTENT, 'DEFAULT', -1, ((DEF_NEXT_EXTENT * block_size)/1024))," +
					" DECODE(DEF_MIN_EXTENTS, 'DEFAULT', -1, DEF_MIN_EXTENTS)," +
					" DECODE(DEF_MAX_EXTENTS, 'DEFAULT', -1, DEF_MAX_EXTENTS)," +
					" DECODE(DEF_PCT_INCREASE, 'DEFAULT', -1, DEF_PCT_INCREASE)," +
					" DEF_FREELISTS," +
					" DEF_FREELIST_GROUPS," +
					" DEF_BUFFER_POOL," +
					" DECODE(DEF_LOGGING, 'YES', 1, 'NO', 0, -1)," +
					" DECODE(DEF_COMPRESSION, 'ENABLED', decode (DEF_COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2," +
					" 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4,'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7," +
					" 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15," +
					" 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) " +
					"FROM sys.dba_part_tables, sys.dba_tablespaces " +
					"WHERE owner = ? AND table_name = ? AND def_tablespace_name = tablespace_name";
		}

		if (conn.isCompatibleVersionEqualOrHigher("11.0") &&
			conn.isVersionEqualOrHigher("11.1.0.6"))
		{
			// QUERY LOW and QUERY HIGH both give 4 and both ARCHIVE levels give 5; 'ADVANCED' and
			// the ROW LEVEL LOCKING labels are not listed, so they would fall to the default 1.
			return "SELECT DEF_TABLESPACE_NAME, DEF_PCT_FREE, DEF_PCT_USED, DEF_INI_TRANS, DEF_MAX_TRANS, " +
				"DECODE(DEF_INITIAL_EXTENT, 'DEFAULT', -1, ((DEF_INITIAL_EXTENT * block_size)/1024)), " +
				"DECODE(DEF_NEXT_EXTENT, 'DEFAULT', -1, ((DEF_NEXT_EXTENT * block_size)/1024)), " +
				"DECODE(DEF_MIN_EXTENTS, 'DEFAULT', -1, DEF_MIN_EXTENTS), " +
				"DECODE(DEF_MAX_EXTENTS, 'DEFAULT', -1, DEF_MAX_EXTENTS), " +
				"DECODE(DEF_PCT_INCREASE, 'DEFAULT', -1, DEF_PCT_INCREASE), " +
				"DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, " +
				"DECODE(DEF_LOGGING, 'YES', 1, 'NO', 0, -1), " +
				"DECODE(DEF_COMPRESSION, 'ENABLED', decode (DEF_COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  " +
				"   'QUERY LOW', 4, 'QUERY HIGH', 4,'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1) FROM sys.dba_part_tables, sys.dba_tablespaces "+
				"WHERE owner = ? AND table_name = ? AND def_tablespace_name = tablespace_name";
		}

		if (conn.isVersionEqualOrHigher("9.2"))
		{
			// From actual version 9.2, DEF_COMPRESSION is read as a flag only: 'ENABLED' 1,
			// 'DISABLED' 0, anything else -1.
			return "SELECT DEF_TABLESPACE_NAME, DEF_PCT_FREE, DEF_PCT_USED, DEF_INI_TRANS, DEF_MAX_TRANS, " +
					"DECODE(DEF_INITIAL_EXTENT, 'DEFAULT', -1, ((DEF_INITIAL_EXTENT * block_size)/1024)), " +
					"DECODE(DEF_NEXT_EXTENT, 'DEFAULT', -1, ((DEF_NEXT_EXTENT * block_size)/1024)), " +
					"DECODE(DEF_MIN_EXTENTS, 'DEFAULT', -1, DEF_MIN_EXTENTS), " +
					"DECODE(DEF_MAX_EXTENTS, 'DEFAULT', -1, DEF_MAX_EXTENTS), " +
					"DECODE(DEF_PCT_INCREASE, 'DEFAULT', -1, DEF_PCT_INCREASE), " +
					"DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, " +
					"DECODE(DEF_LOGGING, 'YES', 1, 'NO', 0, -1), " +
					"DECODE(DEF_COMPRESSION, 'ENABLED', 1, 'DISABLED', 0, -1) FROM sys.dba_part_tables, sys.dba_tablespaces " +
					"WHERE owner = ? AND table_name = ? AND def_tablespace_name = tablespace_name";
		}

		// Oldest form: column 15 is the literal -1, keeping the 15-column layout.
		return "SELECT DEF_TABLESPACE_NAME, DEF_PCT_FREE, DEF_PCT_USED, DEF_INI_TRANS, DEF_MAX_TRANS, " +
			"DECODE(DEF_INITIAL_EXTENT, 'DEFAULT', -1, ((DEF_INITIAL_EXTENT * block_size)/1024)), " +
			"DECODE(DEF_NEXT_EXTENT, 'DEFAULT', -1, ((DEF_NEXT_EXTENT * block_size)/1024)), " +
			"DECODE(DEF_MIN_EXTENTS, 'DEFAULT', -1, DEF_MIN_EXTENTS), " +
			"DECODE(DEF_MAX_EXTENTS, 'DEFAULT', -1, DEF_MAX_EXTENTS), " +
			"DECODE(DEF_PCT_INCREASE, 'DEFAULT', -1, DEF_PCT_INCREASE), " +
			"DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, " +
			"DECODE(DEF_LOGGING, 'YES', 1, 'NO', 0, -1), -1 " +
			"FROM sys.dba_part_tables, sys.dba_tablespaces " +
			"WHERE owner = ? AND table_name = ? AND def_tablespace_name = tablespace_name";
	}

	/**
	 * Returns the 17-column query for a partitioned organization-1 table, reading defaults from
	 * sys.dba_part_indexes joined to the matching 'IOT - TOP' row of sys.dba_indexes. Its three
	 * placeholders are owner, table name and index name, in that order. The tablespace join is
	 * outer, so a row still returns without a matching tablespace, but the null block size makes
	 * non-'DEFAULT' extent decodes null, hence 0 after getInt. From 8.1 column 16 is
	 * PREFIX_LENGTH.
	 */
	final private String getIOTInitializationPartitionSQL(EMConnection conn)
	{
		if (conn.isVersionEqualOrHigher("8.1"))
		{
			return "SELECT " +
					"DEF_TABLESPACE_NAME, " +
					"DEF_PCT_FREE, " +
					"-1, " +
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
					"NVL(PCT_THRESHOLD,-1), " +
					"NVL(PREFIX_LENGTH, -1), " +
					"NVL(INCLUDE_COLUMN, -1) " +
				"FROM sys.dba_part_indexes p, sys.dba_indexes i, sys.dba_tablespaces ts " +
				"WHERE p.owner = ? " +
					"AND p.table_name = ? " +
					"AND p.index_name = ? " +
					"AND p.owner = i.table_owner " +
					"AND p.table_name = i.table_name " +
					"AND p.index_name = i.index_name " +
					"AND i.index_type = 'IOT - TOP' " +
					"AND p.def_tablespace_name = ts.tablespace_name(+)";
		}

		// Below 8.1, column 16 is the literal -1.
		return "SELECT " +
				"DEF_TABLESPACE_NAME, " +
				"DEF_PCT_FREE, " +
				"-1, " +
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
				"NVL(PCT_THRESHOLD,-1), " +
				"-1, " +
				"NVL(INCLUDE_COLUMN, -1) " +
			"FROM sys.dba_part_indexes p, sys.dba_indexes i, sys.dba_tablespaces ts " +
			"WHERE p.owner = ? " +
				"AND p.table_name = ? " +
				"AND p.index_name = ? " +
				"AND p.owner = i.table_owner " +
				"AND p.table_name = i.table_name " +
				"AND p.index_name = i.index_name " +
				"AND i.index_type = 'IOT - TOP' " +
				"AND p.def_tablespace_name = ts.tablespace_name(+)";
	}

	/**
	 * Need to use different 'Tables' views depending on Table type
	 * @param tableType 1 selects sys.dba_all_tables, any other value sys.dba_tables
	 * @return SQL
	 */
	private String getSegmentQueryBasedOnTableType(int tableType)
	{
		String query = null;

		switch(tableType)
		{
			case 0:
					// Missing numbers map to -1, the tablespace to a single space and the buffer
					// pool to 'DEFAULT'. Extents come back in KB, with NVL(x, -1024)/1024 giving
					// -1 when absent. LOGGING 'YES' and 'NO' become 1 and 0, and anything else -1.
					query = "SELECT " +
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
							"WHERE owner = ? AND table_name = ?";
				break;
			case 1:
				query = "SELECT " +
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
						"FROM sys.dba_all_tables " +
						"WHERE owner = ? AND table_name = ?";
				break;
			default:
				query = "SELECT " +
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
						"WHERE owner = ? AND table_name = ?";
			}

		return query;
	}

	/**
	 * Need to use different 'Tables' views depending on Table type
	 * @param tableType 1 selects sys.dba_all_tables, any other value sys.dba_tables
	 * @return SQL
	 */
	private String getSegmentQueryBasedOnTableType92(int tableType)
	{
		String query=null;

		switch(tableType)
		{
			case 0:
					query = "SELECT " +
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
								"decode(COMPRESSION, 'ENABLED', 1, 'DISABLED', 0, -1) " +
						          "FROM sys.dba_tables " +
							"WHERE owner = ? AND table_name = ?";
				break;
			case 1:
				query = "SELECT " +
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
						"decode(COMPRESSION, 'ENABLED', 1, 'DISABLED', 0, -1) " +
						"FROM sys.dba_all_tables " +
						"WHERE owner = ? AND table_name = ?";
				break;
			default:
				query = "SELECT " +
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
						"decode(COMPRESSION, 'ENABLED', 1, 'DISABLED', 0, -1) " +
						"FROM sys.dba_tables " +
						"WHERE owner = ? AND table_name = ?";
			}

		return query;
	}

	/**
	 * Used whenever the compatible version is 12.1 or higher. For enabled tables column 15 maps
	 * COMPRESS_FOR: 'BASIC' 1; 'OLTP', 'FOR ALL OPERATIONS' and 'ADVANCED' 2; 'QUERY LOW' 3;
	 * 'QUERY HIGH' 4; 'ARCHIVE LOW' 6; 'ARCHIVE HIGH' 7; the ROW LEVEL LOCKING forms 14 to 17; any
	 * other label 1. These are the same codes the 12.1-compatible dictionary queries return.
	 */
	private String getSegmentQueryBasedOnTableType121(int tableType) {
		String query=null;

		switch(tableType)
		{
			case 0:
				query = "SELECT " +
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
						"DECODE(COMPRESSION, 'ENABLED', DECODE (COMPRESS_FOR, 'BASIC', 1, " +
						"'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, " +
						"'QUERY HIGH', 4,'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, " +
						"'QUERY LOW ROW LEVEL LOCKING', 14, " +
						"'QUERY HIGH ROW LEVEL LOCKING', 15," +
						" 'ARCHIVE LOW ROW LEVEL LOCKING', 16, " +
						"'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) " +
						"FROM sys.dba_tables " +
						"WHERE owner = ? AND table_name = ?";
				break;
			case 1:
				// Type 1 reads sys.dba_all_tables with the same select list as the other cases.
				query = "SELECT " +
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
						"DECODE(COMPRESSION, 'ENABLED', DECODE (COMPRESS_FOR, 'BASIC', 1, " +
						"'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, " +
						"'QUERY HIGH', 4,'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, " +
						"'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15," +
						" 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), " +
						"'DISABLED', 0, -1) FROM sys.dba_all_tables " +
						"WHERE owner = ? AND table_name = ?";
				break;
			default:
				query = "SELECT " +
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
						"DECODE(COMPRESSION, 'ENABLED', DECODE (COMPRESS_FOR, 'BASIC', 1, " +
						"'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, " +
						"'QUERY HIGH', 4,'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, " +
						"'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15," +
						" 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), " +
						"'DISABLED', 0, -1) FROM sys.dba_tables " +
						"WHERE owner = ? AND table_name = ?";
		}
		// Never null: the default branch assigns a query for every type other than 0 and 1.
		return query;
	}


}
