/*
 * Builds DROP DATABASE LINK statements for one link or for a batch of links. A PUBLIC owner keeps
 * the keyword in the statement. Any other owner is blanked, so the link is dropped by name only.
 * getInstance lazily creates and reuses a single handler.
 */
package oracle.sysman.emo.adm.schema.dblink;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class DbLinkCommandHandler extends SchemaObjectCommandHandler
{
	private static DbLinkCommandHandler s_dbLinkCommandHandler = null;

	private DbLinkCommandHandler ()
	{
	}

	public static DbLinkCommandHandler getInstance()
	{
		if (s_dbLinkCommandHandler == null)
		{
			s_dbLinkCommandHandler = new DbLinkCommandHandler();
		}
		return s_dbLinkCommandHandler;
	}
	protected String getDeleteSQL(AdminObjectContext context)
				   throws DBObjectCommandException
	{

		String[] bindings = new String[2];

		bindings[0]   = getSchemaName(context);
	 	 // Schema PUBLIC with link L1 gives DROP PUBLIC DATABASE LINK "L1", while schema HR gives
	 	 // DROP  DATABASE LINK "L1".
	 	 if(!bindings[0].toUpperCase().equals("PUBLIC"))
	   bindings[0]  =  "";
		// The name is placed inside double quotes, so its case is kept exactly.
		bindings[1]   = getObjectName(context);

		return doSubs("DROP %s DATABASE LINK \"%s\"", bindings);
	}

	protected String[] getDeleteSQLs(AdminObjectContext context)
	  throws DBObjectCommandException
	{

		// snames and onames are parallel lists; the loop runs over onames, so snames needs at
		// least as many entries.
		Vector snames=(Vector)context.getContextAttribute("snames");
		Vector onames=(Vector)context.getContextAttribute("onames");

		int size=onames.size();
		String[] sqls=new String[size];
		for(int i=0;i<size;i++)
		{
			String[] bindings = new String[2];
			bindings[0]=(String)snames.elementAt(i);
 	   if (!bindings[0].toUpperCase().equals("PUBLIC") )
	      bindings[0]  =  "";
			bindings[1]=(String)onames.elementAt(i);
			sqls[i]=doSubs("DROP %s DATABASE LINK \"%s\"", bindings);
		}

		return sqls;
	}
}
