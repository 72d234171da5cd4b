/*
 * Holds one lazily created shared initializer, built by getInstance on its first call without
 * synchronization. Its initialize method casts the given attributes to RsrcmapAttributes, so any
 * other Attributes subtype throws ClassCastException, and then declares a statement variable
 * without running any query.
 */
package oracle.sysman.emo.adm.instance.rsrcmap;

import java.sql.PreparedStatement;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

//-----------------------------------------------------------------------------------
// Class DBRsrcmapInitializer
//-----------------------------------------------------------------------------------
public class DBRsrcmapInitializer extends EMObjectInitializer {

	// Singleton object
	private static DBRsrcmapInitializer s_instance = null;

	// Public static accessor for singleton
	static public DBRsrcmapInitializer getInstance() {
		if (s_instance == null)
			s_instance = new DBRsrcmapInitializer();
		return s_instance;
	}

	// Private default constructor
	private DBRsrcmapInitializer() {
	}

	public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException {

		// Cast object to correct type
		RsrcmapAttributes rsrcmapAttr = (RsrcmapAttributes) attribute;

		// Database statement object
		PreparedStatement stmt = null;
	}
}
