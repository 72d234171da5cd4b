/*
 * Produces profile drop statements for the command framework: one for the object named in the
 * context, or one per name in the context's "onames" Vector, in that Vector's order. Each name is
 * placed inside double quotes, so it is used as a quoted identifier. One shared handler is created
 * on the first getInstance call.
 */
package oracle.sysman.emo.adm.security.profiles;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class ProfileCommandHandler extends DBObjectCommandHandler
{
	private static ProfileCommandHandler s_profileCommandHandler = null;

	private ProfileCommandHandler()
	{
	}

	protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
 	{
		String[] bindings = new String[1];
		bindings[0] = getObjectName(context);
		return doSubs("DROP PROFILE \"%s\"",bindings);
	}

	protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
 	{
		// The context must hold a Vector of String names under "onames"; an empty Vector gives an
		// empty array.
		Vector onames = (Vector) context.getContextAttribute("onames");
		int size = onames.size();
		String[] sqls = new String[size];

		for (int i=0; i<size; i++) {
			String[] bindings = new String[1];
			bindings[0] = (String) onames.elementAt(i);
			sqls[i] = doSubs("DROP PROFILE \"%s\"",bindings);
		}

		return sqls;
	}


	public static ProfileCommandHandler getInstance()
	{
		if (s_profileCommandHandler == null)
		{
			s_profileCommandHandler = new ProfileCommandHandler();
		}

		return s_profileCommandHandler;
	}


}
