/*
 * Produces the SQL text that compiles or drops views, either for one view named by the context or
 * for a batch given as the parallel "snames" and "onames" vectors in the context. A single shared
 * instance is created lazily by getInstance and reused.
 */
package oracle.sysman.emo.adm.schema.view;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class ViewCommandHandler extends SchemaObjectCommandHandler
{
  private static ViewCommandHandler s_viewCommandHandler;

  private ViewCommandHandler()
  {
  }

  public static ViewCommandHandler getInstance() 
  {
    // Created on the first call and returned on every later call.
    if (s_viewCommandHandler == null)
      s_viewCommandHandler = new ViewCommandHandler();
    return s_viewCommandHandler;
  }

  protected String[] getCompileSQLs(AdminObjectContext context) throws DBObjectCommandException
  {
    // Schema and object names are matched by index, and the loop runs over onames, so snames needs
    // at least as many entries; an empty onames gives an empty array.
    Vector snames = (Vector)context.getContextAttribute("snames");
    Vector onames = (Vector)context.getContextAttribute("onames");
    int size = onames.size();

    String[] compileSqls = new String[size];

    for (int i=0; i<size; i++)
    {
      String[] bindings = new String[2];
      bindings[0] = BeanUtils.addQuotes((String)snames.elementAt(i));
      bindings[1] = BeanUtils.addQuotes((String)onames.elementAt(i));
      compileSqls[i] = doSubs("ALTER VIEW %s.%s COMPILE", bindings);
    }
    return compileSqls;
  }

 /**
  * Returns the drop SQL
  */
  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    String[] bindings = new String[3];
    bindings[0] = "VIEW";
    bindings[1] = quoteIdentifierText(getSchemaName(context));
    bindings[2] = quoteIdentifierText(getObjectName(context));
    return doSubs("DROP %s \"%s\".\"%s\"", bindings);
  }

  /**
   * Doubles each embedded double quote so the name can sit inside the quoted identifiers of the
   * DROP template, e.g. a"b becomes a""b; null stays null.
   */
  private static String quoteIdentifierText(String name)
  {
    return (name == null) ? null : name.replace("\"", "\"\"");
  }


  protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
  {
    Vector snames = (Vector)context.getContextAttribute("snames");
    Vector onames = (Vector)context.getContextAttribute("onames");
    int size = onames.size();

    String[] sqls = new String[size];

    for (int i=0; i<size; i++)
    {
      String[] bindings = new String[3];
      bindings[0] = "VIEW";
      bindings[1] = quoteIdentifierText((String)snames.elementAt(i));
      bindings[2] = quoteIdentifierText((String)onames.elementAt(i));
      sqls[i] = doSubs("DROP %s \"%s\".\"%s\"", bindings);
    }
    return sqls;
  }

}
