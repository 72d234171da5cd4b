/*
 * Loads resource-manager mapping data through the caller's connection into the
 * RsrcmapMapAttributes held by a RsrcmapAttributes object. It first reads the ordered map
 * priorities, then runs one query for each of the NUM_MAPS map kinds through a
 * RsrcmapSQLMappingHelper tied to the same attributes. Callers get the shared instance from
 * getInstance and pass an open connection to initialize. getGeneralInitializationSQL returns the
 * same priority query text.
 */
package oracle.sysman.emo.adm.instance.rsrcmap;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;

public class DBRsrcmapMapInitializer extends EMObjectInitializer {

//-----------------------------------------------------------------------------------
// Class Members
//-----------------------------------------------------------------------------------

	private static DBRsrcmapMapInitializer s_instance = null;

	/**
	 * Lazily creates the single shared instance without synchronization; each call makes its
	 * own SQL helpers, so callers share none.
	 */
	public static DBRsrcmapMapInitializer getInstance() {
		if (null == s_instance) {
			s_instance = new DBRsrcmapMapInitializer();
		}
		return s_instance;
	}

	private DBRsrcmapMapInitializer() {}

//-----------------------------------------------------------------------------------
// Public methods
//-----------------------------------------------------------------------------------

	public void initialize(Attributes attributes, EMConnection conn) throws AdminObjectException {

		// Each call uses its own helper bound to the caller's connection.
		SQLVecHelper sqlHelper = new SQLVecHelper();
		sqlHelper.setEMConnection(conn);

		// Any attributes type other than RsrcmapAttributes throws ClassCastException here.
		RsrcmapAttributes rsrcmapAttributes = (RsrcmapAttributes) attributes;
		// RsrcmapAttributes creates this object in its constructor, so it is non-null unless a
		// caller cleared the public field.
		RsrcmapMapAttributes mapAttr = rsrcmapAttributes.m_rsrcmapMapAttributes;

		// ------------------------

		String sql = ""; // initialization code

		// Pending rows and the EXPLICIT map are excluded, and the rows come back sorted by
		// priority, so vector position follows priority order.
		sql =     "SELECT attribute "
				+ "FROM sys.dba_rsrc_mapping_priority "
				+ "WHERE (status <> 'PENDING' OR status IS NULL) "
				+ "and ATTRIBUTE <> 'EXPLICIT' "
				+ "ORDER by priority";

		Vector priorities = (Vector) sqlHelper.executeQuery(sql, null);
		// On a null result the default empty vector from RsrcmapMapAttributes stays in place.
		if (priorities != null) {
			mapAttr.mapPriorities = priorities;
		}

		// ------------------------

		for (int i = 0; i < RsrcmapMapAttributes.NUM_MAPS; i++) {
			// Each map kind gets its own helper, given the attributes and the index i.
			RsrcmapSQLMappingHelper sqlMappingHelper = new RsrcmapSQLMappingHelper(conn);
			sqlMappingHelper.setAttributes(rsrcmapAttributes);
			sqlMappingHelper.setIndex(i);

			sql =     "SELECT consumer_group, value "
					+ "FROM sys.dba_rsrc_group_mappings "
					+ "WHERE attribute like ? "
					+ "AND (status <> 'PENDING' OR status IS NULL)"
					+ "ORDER BY consumer_group, value";

			Vector args = new Vector();
			// The loop stops below NUM_MAPS, so index 10 (EXPLICIT) is never queried; for example,
			// i = 9 gives "CLIENT_ID".
			String mapAttribute = RsrcmapMapAttributes.getMapAttribute(i);

			args.addElement(mapAttribute);
			sqlMappingHelper.executeQuery(sql, args);
		}

		// ------------------------
	}

//-----------------------------------------------------------------------------------
// Protected methods
//-----------------------------------------------------------------------------------

	protected String getGeneralInitializationSQL(EMConnection conn) {

		// initialization code
		String sql =
			// get Map priorities
			"SELECT attribute "
				+ "FROM sys.dba_rsrc_mapping_priority "
				+ "WHERE (status <> 'PENDING' OR status IS NULL) "
				+ "and ATTRIBUTE <> 'EXPLICIT' "
				+ "ORDER by priority";

		// This text is a separate literal from the priority query in initialize.
		return sql;
	}
}
