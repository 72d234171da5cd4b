/*
 * Builds DROP statements for Java schema objects. Schema and object names are quoted, and the type
 * word comes from getObjectTypeName, which subclasses can override because the base returns an
 * empty string. There are single-object and multi-object forms.
 */
package oracle.sysman.emo.adm.schema.java;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

/*
  This is the base Handler for all java objects
 */
public abstract class JavaObjectCommandHandler extends SchemaObjectCommandHandler
{

  protected String  getDeleteSQL(AdminObjectContext context)
            throws DBObjectCommandException
  {
    String args[] = {getObjectTypeName(), getSchemaName(context),
                     getObjectName(context)};

    return doSubs("DROP %s \"%s\".\"%s\"", args);
  }

  protected String[]   getDeleteSQLs(AdminObjectContext context)
            throws DBObjectCommandException
  {
    // snames and onames are parallel vectors: entry i of each names one object. onames sets the
    // count, so snames must have at least as many entries.
    Vector snames = (Vector) context.getContextAttribute("snames");
    Vector onames = (Vector) context.getContextAttribute("onames");

    int size = onames.size();
    String[] sqls = new String[size];
    for (int i = 0; i < size; i++)
    {
      String args[] = {getObjectTypeName(), (String) snames.elementAt(i),
                     (String) onames.elementAt(i)};
      sqls[i] = doSubs("DROP %s \"%s\".\"%s\"", args);
    }

    return sqls;
  }

  public String  getObjectTypeName()
  {
    return "";
  }

}
