package oracle.sysman.emo.adm.schema.objtype.arraytype;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class ArrayTypeCommandHandler extends SchemaObjectCommandHandler
{
	private static ArrayTypeCommandHandler s_ArrayTypeCommandHandler;
	private ArrayTypeCommandHandler()
	{
	}

	/** Get the delete command for the given object type.
	 */
	protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
	{
		String[] bindings = {
						  "TYPE",
						  getSchemaName(context),
						  getObjectName(context)
					  };

		return doSubs("DROP %s \"%s\".\"%s\"", bindings);
	}

	protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
	{
		/*
		   	Vectors holding the schema names and object names.
		   	Indexing in these vectors corresponds to:
		   	[0] - index 0 is first object to be dropped
		   	[1] - index 1 is second object to be dropped
		*/

		Vector snames = (Vector)context.getContextAttribute("snames"); //$NON-NLS-1$
		Vector onames = (Vector)context.getContextAttribute("onames"); //$NON-NLS-1$

		/*
		   	One DROP command for each of the selected types.
		 */

		int size = onames.size(); // Set same as number of udts to be deleted

		String[] sqls = new String[size];

		for (int i = 0; i < size; i++)
		{
			String[] bindings = {
							  "TYPE",
							  (String)snames.elementAt(i),
							  (String)onames.elementAt(i)
						  };

			sqls[i] = doSubs("DROP %s \"%s\".\"%s\"", bindings);
		}

		return sqls;
	}

	/** Create <code>ArrayTypeCommandHandler</code> instance
	 */
	public static ArrayTypeCommandHandler getInstance()
	{
		if (s_ArrayTypeCommandHandler == null)
		{
			s_ArrayTypeCommandHandler = new ArrayTypeCommandHandler();
		}

		return s_ArrayTypeCommandHandler;
	}
}
