package oracle.sysman.emo.xdb.config;

import java.util.Vector;

import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * SQL generator of the XML DB configuration. The configuration always exists and is changed by
 * replacing sections of xdbconfig.xml (XDBConfigObject commits them through DBMS_XDB), so there
 * is no create, edit or drop SQL: the inherited create and edit SQL are empty, and no drop
 * statements are given.
 */
public class XDBConfigSQLGenerator extends DBObjectSQLGenerator
{
	public XDBConfigSQLGenerator()
	{
		super();
	}

	/**
	 * The configuration cannot be dropped: no statements.
	 */
	public Vector getDropSQLs(DBObject dbObject)
	{
		return new Vector();
	}
}
