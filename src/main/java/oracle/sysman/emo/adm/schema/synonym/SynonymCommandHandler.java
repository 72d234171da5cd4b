package oracle.sysman.emo.adm.schema.synonym;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

/**
 * Command handler for synonyms: a synonym owned by PUBLIC is dropped as a public synonym, any
 * other as a synonym of its schema.
 */
public class SynonymCommandHandler extends SchemaObjectCommandHandler
{
  private static SynonymCommandHandler s_synonymCommandHandler = null;

  private SynonymCommandHandler()
  {
  }

  public static SynonymCommandHandler getInstance()
  {
    if (s_synonymCommandHandler == null)
      s_synonymCommandHandler = new SynonymCommandHandler();
    return s_synonymCommandHandler;
  }

  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    return getDropSQL(getSchemaName(context), getObjectName(context));
  }

  protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
  {
    Vector snames = (Vector) context.getContextAttribute("snames");
    Vector onames = (Vector) context.getContextAttribute("onames");

    int size = onames.size();
    String[] sqls = new String[size];
    for (int i = 0; i < size; i++)
    {
      sqls[i] = getDropSQL((String) snames.elementAt(i), (String) onames.elementAt(i));
    }
    return sqls;
  }

  private String getDropSQL(String schema, String name)
  {
    if (schema != null && schema.equalsIgnoreCase("PUBLIC"))
      return doSubs("DROP PUBLIC SYNONYM \"%s\"", new String[] { quoteIdentifierText(name) });
    return doSubs("DROP SYNONYM \"%s\".\"%s\"",
                  new String[] { quoteIdentifierText(schema), quoteIdentifierText(name) });
  }

  // doubles embedded double quotes so the name stays inside its quoted identifier
  private static String quoteIdentifierText(String name)
  {
    return (name == null) ? null : name.replace("\"", "\"\"");
  }
}
