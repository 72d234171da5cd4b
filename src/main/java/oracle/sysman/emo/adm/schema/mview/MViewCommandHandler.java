/*
 * Builds the SQL text for dropping and compiling materialized views and returns it through
 * protected overrides of the inherited schema-object command handling. One shared instance is
 * created on first request.
 */
package oracle.sysman.emo.adm.schema.mview;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class MViewCommandHandler extends SchemaObjectCommandHandler
{
	/**
	 * Holds the shared handler and stays null until the first getInstance call.
	 */
	private static MViewCommandHandler s_mviewCommandHandler = null;

	private MViewCommandHandler()
	{
        super();
	}

	/**
	 * Singleton getter
	 */
	public static MViewCommandHandler getInstance()
	{
		if (s_mviewCommandHandler == null)
			s_mviewCommandHandler = new MViewCommandHandler();

		return s_mviewCommandHandler;
	}

	/**
	 * Generates SQL text to DROP the materialized view
	 */
	protected String getDeleteSQL(AdminObjectContext adminObjContext)
		throws DBObjectCommandException
	{
		// Schema and object names are wrapped in double quotes by the template itself, not by
		// BeanUtils.addQuotes as in getCompileSQLs.
		String sqlTemplate = "DROP %s \"%s\".\"%s\"";
		String arguments[] = { "MATERIALIZED VIEW",
                               getSchemaName(adminObjContext),
                               getObjectName(adminObjContext)
                             };

		return doSubs(sqlTemplate, arguments);
	}

	/**
	 * Generates one ALTER MATERIALIZED VIEW ... COMPILE statement per
	 * schema/object name pair in the context
	 */
	protected String[] getCompileSQLs(AdminObjectContext adminObjContext)
		throws DBObjectCommandException
	{
		Vector snames = (Vector)adminObjContext.getContextAttribute("snames");
		Vector onames = (Vector)adminObjContext.getContextAttribute("onames");
		// The statement count comes from onames alone, and snames is read at the same index. The
		// two vectors must therefore be paired by position, with snames at least as long. An empty
		// onames gives an empty array.
		int totalInvals = onames.size();

		String[] sqlText = new String[totalInvals];

		for (int i = 0; i < totalInvals; i++) {
			String sqlTempl = "ALTER MATERIALIZED VIEW %s.%s COMPILE";
			String[] args = {
				BeanUtils.addQuotes((String)snames.elementAt(i)),
				BeanUtils.addQuotes((String)onames.elementAt(i)),
			};

			sqlText[i] = doSubs(sqlTempl, args);
		}

		return sqlText;
	}

	/**
	 * Returns the object type for MVIEW
	 */
	protected String getObjectType(AdminObjectContext adminObjContext)
		throws DBObjectCommandException
	{
		// The type is constant and does not depend on the context.
		return "MATERIALIZED VIEW";
	}
}
