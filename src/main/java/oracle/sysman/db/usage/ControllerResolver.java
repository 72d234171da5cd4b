/*
 * Turns a slash-separated page path into a controller class name: the first segment is dropped,
 * middle segments become packages under oracle.sysman.db, and the last segment is capitalised with
 * Controller appended.
 */
package oracle.sysman.db.usage;

import java.util.Hashtable;
import java.util.StringTokenizer;

import oracle.sysman.db.adm.DBControllerResolver;

public class ControllerResolver extends DBControllerResolver 
{
	private static Hashtable controllers = new Hashtable();

	protected String constructClassNameFromPath(String path) 
	{
		StringTokenizer pathTokenizer = new StringTokenizer(path, "/", false);
		StringBuffer className = new StringBuffer("oracle.sysman.db");

		int count = pathTokenizer.countTokens();
		for (int i = 0; i < count; i++) 
		{
			if (i == 0) { pathTokenizer.nextToken(); }
			else {
				className.append(".");
				String token = pathTokenizer.nextToken();

				// For "database/usage/search" this yields oracle.sysman.db.usage.SearchController;
				// a one-segment path yields just oracle.sysman.db.
				if (i == count - 1) 
				{
					String first = token.substring(0, 1);
					String remaining = "";
					if (token.length() > 1)
						remaining = token.substring(1);

					token = first.toUpperCase() + remaining + "Controller";
				}
				className.append(token);
			}
		}
		return className.toString();
	}
}
