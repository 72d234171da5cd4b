package oracle.sysman.dbTarget.db.changemgr.emo.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.eng.TREngDBObject;
import oracle.sysman.emo.trb.eng.TRScriptOutputWriter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import org.w3c.dom.NodeList;

public class CMSynchGenerator extends CMComparison implements CMImpactReporter, TRScriptOutputWriter, CMScriptGenerator, CMFPClient
{
	
	// work items, indexed by sort order
	private HashMap[] m_wiStore;
	private static int m_numTypes;

    ////////////////// VSM //////////////////	

	/**
	 * get VSMQuery -- return a query to find out what schema mappings
	 * to use.  if we're not doing include all, this is easy.  but if
	 * we are doing include all, we need to get only the schemas
	 * actually referenced by this database that have different names
	 * on the left and right, and produce the following results:
	 * 
	 * left_schema_name right_schema_name
	 *
	 * in the first case ( do not include all ), we should produce the
	 * following results
	 * 
	 * schema schema
	 */
	private String getVSMQuery()
	{
		// by default, just get the maps in the right direction
		String sql = 
		    "( SELECT left_schema \"LEFT_SCHEMA\", " + 
			"right_schema \"RIGHT_SCHEMA\" " + 
			"FROM mgmt_cm_schema_maps " +
			"WHERE owner_id = hextoraw(?) " +
			"UNION ALL ";
		
		if ( getIncludeAllMode() )
		{
			// all schemas on the left and on the right
			sql +=
			    "SELECT DISTINCT object_schema \"LEFT_SCHEMA\", " + 
				"object_schema \"RIGHT_SCHEMA\" " + 
				"FROM mgmt_cm_baseline_objects " + 
				"WHERE baseline_guid = ? " +
				"  AND first_version <= ? " + 
				"AND last_version >= ? " + 
				"  AND object_schema NOT IN ( " +
				"    SELECT left_schema FROM mgmt_cm_schema_maps " + 
				"    WHERE owner_id = hextoraw(?) " + 
                "    UNION ALL " + 
				"    SELECT right_schema FROM mgmt_cm_schema_maps " + 
				"    WHERE owner_id = hextoraw(?) " + 
                "    UNION ALL " +
				"    SELECT name FROM mgmt_cm_scopespec_names " + 
				"    WHERE ss_guid = ? " + 
				"      AND match_types = -2) ";
		}
		else
		{
			// just the schemas in the scopespec
			sql +=
			    "SELECT name \"LEFT_SCHEMA\", " + 
				"name \"RIGHT_SCHEMA\" " + 
				"FROM mgmt_cm_scopespec_names " + 
				"WHERE ss_guid = ? " + 
				"  AND match_types = -2 " + 
				"  AND name NOT IN ( " +
				"    SELECT left_schema FROM mgmt_cm_schema_maps " + 
				"    WHERE owner_id = hextoraw(?) " + 
                "    UNION ALL " + 
				"    SELECT right_schema FROM mgmt_cm_schema_maps " + 
				"    WHERE owner_id = hextoraw(?) ) ";
		}

		if ( getIncludePublicSynonyms() )
		{
			// and there's the public schema ...
			sql += "UNION ALL " + 
			    "SELECT 'PUBLIC' \"LEFT_SCHEMA\", 'PUBLIC' \"RIGHT_SCHEMA\" " + 
				"FROM DUAL";
		}
		// This closes the parenthesis opened at the start, so callers can use the whole union as
		// an inline view.
		sql += ")";
		return sql;
	}

	/**
	 * do the binds for the getVSMQuery described above.
	 */
	private int doVSMBinds(OracleCallableStatement stmt, int startingWith)
	    throws SQLException
	{
		// Binds must follow the placeholder order in getVSMQuery exactly. Include-all mode uses
		// seven binds and the other mode uses four. The return value is the next free index, so
		// later binds can continue from it.
		int i = startingWith;
		// bind for the first query: cm owner id for schema map
		stmt.setString(i++, getCMObjectID());
		if ( getIncludeAllMode() )
		{
			// second query: all objects in the baseline --
			// baseline guid, first and last
			stmt.setRAW(i++, getSourceID());
			// The version is bound twice because a baseline row is current when first_version <= v
			// <= last_version.
			stmt.setInt(i++, getSourceVersion());
			stmt.setInt(i++, getSourceVersion());
			// now two binds for the cm owner id
			stmt.setString(i++, getCMObjectID());
			stmt.setString(i++, getCMObjectID());
			// and finally the schemas in the scopespec
			stmt.setRAW(i++, getScopeSpecID());
		}
		else
		{
			// second query: just the schemas in the scopespec
			stmt.setRAW(i++, getScopeSpecID());
			// and then the two binds for cm ownerid
			stmt.setString(i++, getCMObjectID());
			stmt.setString(i++, getCMObjectID());
		}
		return i;
	}

    ////////////////// SQL //////////////////
	
	

	/**
	 * get out of scope foreign keys
	 *
	 * refd is the referenced table, refr is the referencing foreign
	 * key constraint.  this finds foreign keys owned outside the
	 * schema list that reference tables inside it.
	 */
	private String getOOSForKeySQL()
	{
		// The schema list is inlined twice, so this statement takes no binds.
		String theSql = "SELECT refd.owner, refd.table_name, refr.owner, refr.table_name, refr.constraint_name, cc.position, cc.column_name, refr.r_constraint_name, refr.delete_rule, refr.status, refr.deferrable, refr.deferred, refr.validated, refr.rely, pp.column_name, refr.generated FROM dba_constraints refr, dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp WHERE refd.owner IN " +
		    getSchemaList() +
			" AND refd.constraint_name = refr.r_constraint_name AND refr.owner NOT IN " +
			getSchemaList() +
			" AND refr.constraint_type = 'R' AND refr.constraint_name = cc.constraint_name AND refr.owner = cc.owner AND pp.constraint_name = refr.r_constraint_name AND pp.owner = refr.r_owner AND refr.r_owner = refd.owner AND pp.position = cc.position " + 
			"ORDER BY 1,2,3,4,5,6";
		return theSql;
	}

	private PreparedStatement m_reffingTblsForOneTableStmt = null;

    /**
	 * get refing tables for one table.  see above for description of
	 * where the columns in column info comes from, especially the
	 * REFD stuff.  straightforward look for anything that has this
	 * table as its r_owner and r_constraint_name.
	 */
	private PreparedStatement getReffingTblsForOneTableStmt()
	    throws SQLException
	{
		if (m_reffingTblsForOneTableStmt == null)
		{
			// The statement is prepared once and reused on the target connection, with binds for
			// owner and then table name. Joining cc and pp on position pairs each referencing
			// column with its referenced column. Ordering by column 6 keeps each constraint's
			// columns in position order.
			m_reffingTblsForOneTableStmt = getTargetConnection().
			    prepareStatement("SELECT refd.owner, refd.table_name, refr.owner, refr.table_name,   refr.constraint_name, cc.position, cc.column_name,   refr.r_constraint_name, refr.delete_rule, refr.status,   refr.deferrable, refr.deferred, refr.validated, refr.rely,   pp.column_name, refr.generated FROM dba_constraints refr, dba_constraints refd,   dba_cons_columns cc, dba_cons_columns pp WHERE refd.owner = ?   AND refd.table_name = ?   AND refd.constraint_name = refr.r_constraint_name   AND refr.constraint_type = 'R'   AND refr.constraint_name = cc.constraint_name   AND refr.owner = cc.owner   AND pp.constraint_name = refr.r_constraint_name   AND pp.owner = refr.r_owner   AND refr.r_owner = refd.owner   AND pp.position = cc.position ORDER BY 1,2,3,4,5,6");
		}
		return m_reffingTblsForOneTableStmt;
    }

    /**
	 * get object grants from dba_tab_privs and dba_col_privs
	 */
	private String getObjGrantsSQL(int side)
	{
		String theSql = "SELECT * FROM ( SELECT owner, table_name, grantee, privilege, null, " + 
			"  grantable, hierarchy, grantor " + 
			"FROM dba_tab_privs " + 
			"WHERE owner IN " + 
			getFullSchemaList(side) + 
			" UNION ALL " + 
			"SELECT owner, table_name, grantee, privilege, column_name, " + 
			"  grantable, null, grantor " + 
			"FROM dba_col_privs " + 
			"WHERE owner IN " + 
			getFullSchemaList(side) + 
			" ) ORDER BY 1,2,3,4,5 NULLS FIRST";
		return theSql;
	}

	private String getSysPrivSQL(int side)
	{
		String theSql = "select grantee,privilege,admin_option from dba_sys_privs where grantee in " + 
			getFullSchemaList(side) + 
			" order by grantee , privilege ";
		return theSql;
	}

	private String getRolePrivSQL(int side)
	{
		String theSql = "select grantee,granted_role,admin_option from dba_role_privs  where grantee in " + 
			getFullSchemaList(side) + 
			" order by grantee,granted_role ";
		return theSql;
	}

	/**
	 * blid and v are not used to build the text. Callers bind the baseline guid and then v twice,
	 * at positions 1 to 3.
	 */
	private String getBaselineSysPrivSQL(RAW blid, int v, int side)
	{
		StringBuffer theSql = new StringBuffer("select GRANTEE_NAME, PRIVILEGE, FLAG from mgmt_cm_baseline_sysgrants where grantee_name in ");
		theSql.append(getFullSchemaList(side)).
		    append(" and baseline_guid  = ? ").
		    append("and first_version <= ? ").
		    append("and last_version >= ? ").
		    append("order by GRANTEE_NAME, PRIVILEGE ");
		return theSql.toString();
	}

	private String getBaselineRolePrivSQL(RAW blid, int v, int side)
	{
		StringBuffer theSql = new StringBuffer("select GRANTEE_NAME, ROLEPRIV, FLAG from mgmt_cm_baseline_rolegrants where grantee_name in ");
		theSql.append(getFullSchemaList(side)).
		    append(" and baseline_guid  = ? ").
		    append("and first_version <= ? ").
		    append("and last_version >= ? ").
		    append("order by  GRANTEE_NAME, ROLEPRIV ");
		return theSql.toString();
	}

	private String getBaselineObjGrantsSQL(RAW blid, int v, int side)
	{
		// FLAG bit 1 gives the grantable column and bit 2 gives the hierarchy column, both as
		// YES/NO. This mirrors the columns and ordering of getObjGrantsSQL.
		StringBuffer theSql = new StringBuffer(" SELECT OBJ_OWNER, OBJ_NAME, GRANTEE_NAME, PRIVILEGE, COL_NAME, " + 
			"decode(bitand(FLAG,1), 1, 'YES', 'NO'), " + 
			"decode(bitand(FLAG,2), 2, 'YES', 'NO'),GRANTOR_NAME ");
		theSql.append("FROM mgmt_cm_baseline_objgrants ").append(
			"WHERE OBJ_OWNER IN ").append(getFullSchemaList(side)).
		    append(" and baseline_guid = ? ").append("and first_version <= ? ").
		    append("and last_version >= ? ").
		    append(" ORDER BY 1,2,3,4,5 NULLS FIRST");

		return theSql.toString();
	}

	/**
	 * schema list of the work items of the requested types, without
	 * SYS; schemas are mapped for side 2.
	 */
	private String getFullSchemaList(int side)
	{
		HashSet schemaSet = new HashSet();
		String key, schema;
		int dotpos;
		Iterator keysetItr;
		// The keys are copied into a new set, so iteration runs over a snapshot of the work-item
		// keys.
		HashSet keyset = new HashSet(getWorkItemsOfTypes(196608).keySet());
    
		for (keysetItr = keyset.iterator(); keysetItr.hasNext();)
		{
			key = (String)keysetItr.next();
			// Keys have the form TYPE.SCHEMA, so "X.HR" gives "HR". A key with no dot gives
			// indexOf -1, and the whole key is then used as the schema.
			dotpos = key.indexOf(".");
			// remove the type prefix from the key
			schema = key.substring(dotpos + 1, key.length());
			if (!schema.equals("SYS"))
			{
				// Side 2 lists schemas through the schema map, and any other side lists them
				// unmapped. SYS is never listed, and the set drops duplicates.
				if (side == 2)
				{
					schemaSet.add(mapSchema(schema));
				}
				else
				{
					schemaSet.add(schema);
				}
			}
		}
		return getSchemasList(schemaSet);
	}

    public void genScript()
	    throws SQLException, Exception
	{
		boolean exceptionThrown = true;
		try
		{
			if (hasFailed()) return;

			// generate left-side DDL
			genLeft();
			// generate right side
			genRight();
		}
		catch (SQLException e)
		{
			exceptionThrown = true;
			throw e;
		}
		catch (Exception e1)
		{
			exceptionThrown = true;
			throw e1;
		}
	}

	// generate the left side DDL
	public void genLeft()
	    throws SQLException, Exception
	{
		if (hasFailed()) return;

		// The left side walks sort order from highest to lowest, and at each index it handles
		// dependents before the objects themselves. genRight uses the reverse order on both
		// counts.
		for (int j = m_numTypes - 1; j >= 0; j--)
		{
			if ((m_wiStore[j] != null) && (m_wiStore[j].values() != null))
			{
				genLeftForIndex(j, true);
				genLeftForIndex(j, false);
			}
		}
	}

	private void genLeftForIndex(int j, boolean dependent)
	    throws SQLException, Exception
	{
		if (dependent)
		{
			// When a type does not process dependents, the dependent pass is skipped for the whole
			// index.
			if (!CMSynchWorkItem.getProcessDependents(getTypecode(j)))
			{
				return;
			}
		}

		if ( canGenLeft(j, dependent) )
		{
			Iterator i = m_wiStore[j].values().iterator();
			while (i.hasNext())
			{
				CMSynchWorkItem wi = (CMSynchWorkItem)i.next();
				// Deferred messages are published after each generated item, and never for
				// excluded items.
				if (!wi.isExcludedObject()) // do not generate anything for an excluded object
				{
					if (dependent)
					{
						wi.genLeftDependents();
					}
					else
					{
						wi.genLeft();
					}
					wi.publishDeferredMsgs();
				}
			}
		}
	}

	// only some object types generate DDL on the left, with a
	// different set for dependents.
	boolean canGenLeft(int j, boolean dependent)
	{
		boolean cgl = false;
		if (!dependent)
		{
			// Every item at index j shares getTypecode(j), so this check applies to the whole
			// index. Dependents use a different set of typecodes.
			switch (getTypecode(j))
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 19:
					cgl = true;
					break;
			}
		}
		else
		{
			switch (getTypecode(j))
			{
				case 0:
				case 1:
				case 2:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 16:
				case 17:
				case 19:
					cgl = true;
					break;
			}
		}
		return cgl;
	}

	private void genRightForIndex(int j, boolean dependent)
	    throws SQLException, Exception
	{
		if (dependent)
		{
			if (!CMSynchWorkItem.getProcessDependents(getTypecode(j)))
			{
				return;
			}
		}

		// Unlike the left side, every non-excluded item generates right-side DDL, with no typecode
		// filter and no deferred-message publishing.
		Iterator i = m_wiStore[j].values().iterator();
		while (i.hasNext())
		{
			CMSynchWorkItem wi = (CMSynchWorkItem)i.next();
			if ( !wi.isExcludedObject() )
			{
				if (dependent)
				{
					wi.genRightDependents();
				}
				else
				{
					wi.genRight();
				}
			}
		}
	}

	// generate the right side of the synch

	// iterate through the hash in order of typecode.
	public void genRight()
	    throws SQLException, Exception
	{
		if (hasFailed()) return;
		// Right-side generation runs in ascending sort order, with objects before their
		// dependents.
		for (int j = 0; j < m_numTypes; j++)
		{
			// if this is type, then generate defered type bodies
			if(getTypecode(j) == 3)
			{
				generateTypeBodies();
			}

			if ((m_wiStore[j] != null) && (m_wiStore[j].values() != null))
			{
				genRightForIndex(j, false);
				genRightForIndex(j, true);
			}
		}
		// check to see if we need to notify the caller about
		// case-sensitive passwords
		if(getCopyData() && getWorkItemsOfType(0) != null
			 && checkPasswordCaseSensitivity())
		        logImpact("USER_ERR","ERROR_SEV",
				  new CMUtilComment("INVALID_PASSWORD_DBLINKS"), 
				  new CMUtilComment("SEC_CASE_SENSITIVE_LOGON"), 0, "", "");		
	}

	// Generate the body for any types that have them
	private void generateTypeBodies()
	    throws SQLException
	{
		// Every value stored at this index must be a CMSynchUserDefinedTypeWorkItem, or the cast
		// below throws.
		int index = CMSynchGenerator.getSortOrder(19);
		if(m_wiStore[index] != null)
		{
			Iterator i = m_wiStore[index].values().iterator();                                     
			while (i.hasNext())
			{
				CMSynchUserDefinedTypeWorkItem udtWi = (CMSynchUserDefinedTypeWorkItem)i.next();
				if(udtWi.getHasTypeBody())
				    // This only works because all of the members of 
				    // the hash are the same
				{
					udtWi.generateTypeBody();
				}
			}
		}
	}
    
	// TRScriptOutputWriter interface
	public Vector genScriptDDL()
	{
		return null;
	}

	// everything is in teh genLeft() for this class.
	public Vector genDependentScriptDDL()
	{
		return null;
	}


	/**
	 * This map is static, so names recorded here are shared by every instance and kept for the
	 * life of the class.
	 */
	private static Hashtable m_genNamesHash = null;

	boolean genNameInUse(String genName, String owner)
	{
		boolean inUse = false;
		if (m_genNamesHash != null)
		{
			String foundOwner = (String)m_genNamesHash.get(genName);
			// A name counts as in use only when it was recorded under a different owner. A name
			// recorded under the same owner is not in use.
			if ((foundOwner != null) && !foundOwner.equals(owner))
			{
				inUse = true ;
			}
		}
		return inUse ;
	}
    
	void addGenName(String genName, String owner)
	{
		if (m_genNamesHash == null)
		{
			m_genNamesHash = new Hashtable() ;
		}
		m_genNamesHash.put(genName, owner);
	}

	// dblink reorg helper
	protected boolean isDBLinkInUse(Connection conn, String name)
	    throws SQLException
	{
		String key = "DBLINK.SYSTEM." + name;
		String value = "DBLINK.SYSTEM";
		if (genNameInUse(key, value))
		{
			return true;
		}

		PreparedStatement stmt = null;
		OracleResultSet rs = null;
		try
		{
			int idx = 1;
			stmt = conn.prepareStatement("select db_link from dba_db_links where db_link like ?");
			// The pattern matches links whose name is followed by a dot and a domain. Underscores
			// in the name act as single-character wildcards.
			stmt.setString(1, name + ".%");
			rs = (OracleResultSet)stmt.executeQuery();
			// if we got an object, then the name is in use.
			if (!rs.next())
			{
				return false;
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return true ;
	}

	public String getInterimDBLinkName(Connection conn, String name)
	    throws SQLException
	{
		// upper-cased and trimmed temp name
		String intName = TREngDBObject.getTempName(name.toUpperCase(), "$REORG").trim();

		// The name is perturbed until it is neither recorded nor present in dba_db_links. The loop
		// ends only when perturb produces a free name.
		while (isDBLinkInUse(conn, intName))
		{
			intName = TREngDBObject.perturb(intName, "$REORG");
		}

		// The record is keyed by the original name, not the interim one.
		String key = "DBLINK.SYSTEM." + name;
		String value = "DBLINK.SYSTEM";
		addGenName(key, value);

		return intName;
	}
	// to compare user defined types, exclude PRECISION tags of 38
	private void preProcessDocuments(XMLDocument sourceDoc,XMLDocument targetDoc)
	{
		// If either document is null, neither one is changed.
		if(sourceDoc!=null && targetDoc!=null)
		{
			try
			{
				NodeList list1=sourceDoc.getElementsByTagName("PRECISION");
				NodeList list2=targetDoc.getElementsByTagName("PRECISION");
				// Both documents are stripped the same way, so a PRECISION of 38 on only one side
				// does not show as a difference.
				for(int i=0;i<list1.getLength();i++)
				{
					XMLNode rNode=(XMLNode)list1.item(i);
					XMLNode rParent=(XMLNode)rNode.getParentNode();
					if("38".equals(rNode.getText()))
						rParent.removeChild(rNode);
				}
				for(int i=0;i<list2.getLength();i++)
				{
					XMLNode rNode=(XMLNode)list2.item(i);
					XMLNode rParent=(XMLNode)rNode.getParentNode();
					if("38".equals(rNode.getText()))
						rParent.removeChild(rNode);	
				}
				
			}
			catch(Exception de)
			{
				// Any failure is printed and swallowed, and the comparison then goes on with the
				// documents as they are.
				de.printStackTrace();
			}
		}
	}

	// object (and constraint rename) reorg helpers
	protected boolean isObjInUse(Connection conn, String owner, String name, String type)
	    throws SQLException
	{
		String key = type + "." + owner + "." + name;
		String value = type + "." + owner;
		if (genNameInUse(key, value))
		{
			return true;
		}

		PreparedStatement stmt = null;
		OracleResultSet rs = null;

		// The constraint query has two binds and the object query has three, and the extra bind is
		// object_type.
		boolean isConstraint = type.equals("CONSTRAINT");

		// right now, just assume views are in dba_objects
		String sql = 
		    isConstraint ?
		    "select 1 from dba_constraints where owner = ? and constraint_name = ?" :
		    "select 1 from dba_objects where owner = ? and object_name = ? and object_type = ?";
         
		try
		{
			int idx = 1;
			stmt = conn.prepareStatement(sql);
			stmt.setString(idx++, owner);
			stmt.setString(idx++, name);
			if (!isConstraint)
			{
				stmt.setString(idx++, type);
			}
			rs = (OracleResultSet)stmt.executeQuery();
			// if we got an object, then the name is in use.
			if (!rs.next())
			{
				return false;
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return true ;
	}

	public String getInterimObjectName(Connection conn, String type,
				       String schema, String name)
	    throws SQLException
	{
		// Unlike DB link names, object names are not upper-cased or trimmed before the temp name
		// is built.
		String intName = TREngDBObject.getTempName(name, "$REORG");
		while (isObjInUse(conn, schema, intName, type))
		{
			intName = TREngDBObject.perturb(intName, "$REORG");
		}

		// save this name under both the type and the owner
		String key = type + "." + schema + "." + name;
		String value = type + "." + schema;
		addGenName(key, value);
		return intName;
	}

	private boolean checkPasswordCaseSensitivity()
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean isCaseSensitiveLogon = false;

		Connection targetConn = getTargetConnection();
		Connection sourceConn = getSourceConnection();
		
		String targetVersion = CMDDLUtils.getTargetVersion((EMConnection)targetConn).trim();
		String sourceVersion = CMDDLUtils.getTargetVersion((EMConnection)sourceConn).trim();

		// Versions are compared as text prefixes, so the target check looks for "09" and "10" and
		// the source check for "11".
		if(sourceVersion.startsWith("11")
		   && (targetVersion.startsWith("09") || targetVersion.startsWith("10")))
		{
			try
			{
				stmt = sourceConn.prepareStatement("SELECT value FROM v$PARAMETER where name = 'sec_case_sensitive_logon'");
				rs = stmt.executeQuery();
				if( (rs != null) && rs.next() )
				{
					// The parameter value is compared case-insensitively to "true". If the query
					// fails, the result stays false.
					isCaseSensitiveLogon =
					    rs.getString(1).toLowerCase().equals("true");
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		return isCaseSensitiveLogon;
	}

	private String getBaselineObjGrantsSQL()
	{
	  // The binds are, in order: baseline guid, grantee, and then the version twice. Grants to
	  // PUBLIC are kept only for objects owned by the left schemas.
	  String theSQL = "select grantee_name, obj_type, obj_owner, obj_name, col_name, grantor_name, privilege, flag from mgmt_cm_baseline_objgrants where baseline_guid = ? and grantee_name = ? and ( (grantee_name != 'PUBLIC' ) or " +	    
	      "      obj_owner in " + getLeftSchemasList() + ") and first_version <= ? and last_version >= ? order by 1, 2, 3, 4 nulls first, 5, 6";
	  return theSQL;
	}

	private String getDatabaseObjGrantsSQL(Connection conn)
	    throws SQLException
	{
		String userDollar = getUserDollar((EMConnection)conn);
		// Unlisted type# values come out as 'UNDEFINED'. Column 8 is 1 when option$ is odd, and
		// column 9 is 2 when bit 2 of option$ is set. There is one bind, the grantee name.
		String theSQL= "select ue.name, " +  // 1 grantee name
	    " decode(o.type#, 2, 'TABLE', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', 11, 'PACKAGE BODY', 12, 'TRIGGER', 13, 'UDT', 14, 'TYPE BODY', 22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', 28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', 32, 'INDEXTYPE', 33, 'OPERATOR', 42, 'MATERIALIZED VIEW', 43, 'DIMENSION', 44, 'CONTEXT', 46, 'RULE SET', 47, 'RESOURCE PLAN', 48, 'CONSUMER GROUP', 51, 'SUBSCRIPTION', 52, 'LOCATION', 55, 'XML SCHEMA', 56, 'JAVA DATA', 57, 'SECURITY PROFILE', 59, 'RULE', 62, 'EVALUATION CONTEXT', 'UNDEFINED'), " + // 2 type         
	    "u.name, " +  // 3 obj owner
	    "o.name, " +  // 4 obj name
	    " nvl2(oa.col#, " +  // 5 column name
	    " (select c.name from sys.col$ c where oa.obj#=c.obj# and oa.col# = c.col#), " + 
	    " null), " +
		"ur.name, " +  // 6 grantor name
		"tpm.name, " + // 7 privilege
		"decode(mod(oa.option$,2), 1, 1, 0), " + // 8 grantable
		"decode(bitand(oa.option$,2), 2, 2, 0) " +  // 9 hierarchy level
		"from sys.objauth$ oa, sys.obj$ o, " + 
		userDollar + " u, " + 
		userDollar + " ur, " + 
		userDollar + " ue, " +
		"table_privilege_map tpm " + 
		"where oa.obj# = o.obj# and oa.grantor# = ur.user# and oa.grantee# = ue.user# and oa.privilege# = tpm.privilege and u.user# = o.owner# and ue.name=? and ( (ue.name != 'PUBLIC' ) or " +
		"      u.name in " + getLeftSchemasList() + ") ORDER BY 1, 2, 3, 4, 5 nulls first, 6, 7";
		return theSQL;
	}

	private String getDBObjGrantsAsGrantorSQL(Connection conn)
	    throws SQLException
	{
		String userDollar = getUserDollar((EMConnection)conn);
		// This version binds the grantor name instead of the grantee, and it has no PUBLIC filter.
		String theSQL= "select ue.name, " +  // 1 grantee name
		" decode(o.type#, 2, 'TABLE', " +
		" 4, 'VIEW', " +
		"5, 'SYNONYM', " +
		"6, 'SEQUENCE', " +
		"7, 'PROCEDURE', " +
		"8, 'FUNCTION', " +
		"9, 'PACKAGE', " +
		"11, 'PACKAGE BODY', " +
		"12, 'TRIGGER', " +
		"13, 'UDT', " +
		"14, 'TYPE BODY', " +
		"22, 'LIBRARY', " +
		"23, 'DIRECTORY', " +
        "24, 'QUEUE', " +
        "28, 'JAVA SOURCE', " +
        "29, 'JAVA CLASS', " +
        "30, 'JAVA RESOURCE', " +
        "32, 'INDEXTYPE', " +
        "33, 'OPERATOR', " +
        "42, 'MATERIALIZED VIEW', " +
        "43, 'DIMENSION', " +
        "44, 'CONTEXT', " +
        "46, 'RULE SET', " +
        "47, 'RESOURCE PLAN', " +
        "48, 'CONSUMER GROUP', " +
        "51, 'SUBSCRIPTION', " +
        "52, 'LOCATION', " +
        "55, 'XML SCHEMA', " +
        "56, 'JAVA DATA', " +
        "57, 'SECURITY PROFILE', " +
        "59, 'RULE', " +
        "62, 'EVALUATION CONTEXT', " + 
        "'UNDEFINED'), " + // 2 type
        "u.name, " +  // 3 obj owner
        "o.name, " +  // 4 obj name
        " nvl2(oa.col#, " +  // 5 column name
        " (select c.name from sys.col$ c where oa.obj#=c.obj# and oa.col# = c.col#), " + 
        " null), " +
        "ur.name, " +  // 6 grantor name
        "tpm.name, " + // 7 privilege
        "decode(mod(oa.option$,2), 1, 1, 0), " + // 8 grantable         
        "decode(bitand(oa.option$,2), 2, 2, 0) " + // 9 hierarchy level
        "from sys.objauth$ oa, sys.obj$ o, " + userDollar + " u, " + userDollar + " ur, " + userDollar + " ue, table_privilege_map tpm " + 
        "where oa.obj# = o.obj# and oa.grantor# = ur.user# and oa.grantee# = ue.user# and oa.privilege# = tpm.privilege and u.user# = o.owner# and ur.name=? " + "ORDER BY 1, 2, 3, 4, 5 nulls first, 6, 7";
		return theSQL;
	}
}
