package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

/**
 * Command handler for PL/SQL objects. Compile SQL is built as
 * "ALTER <type> <schema>.<name> COMPILE"; a package body is compiled
 * through its package.
 */
public class PLSqlObjectCommandHandler extends SchemaObjectCommandHandler
{
  static private PLSqlObjectCommandHandler s_plsqlObjectCommandHandler;

  private PLSqlObjectCommandHandler()
  {
  }

  static public PLSqlObjectCommandHandler getInstance()
  {
    if (s_plsqlObjectCommandHandler == null)
    {
      s_plsqlObjectCommandHandler = new PLSqlObjectCommandHandler();
    }
    return s_plsqlObjectCommandHandler;
  }

  /* 
   * Get the type of the object to drop or compile from the context information
   * entered by the user.  Object type is stored as an underscored string.  This
   * will be converted into a space delimeted string if required as the data type
   * for the object type database column.
   */
  @Override
  protected String getObjectType(AdminObjectContext context)
    throws DBObjectCommandException
  {
    String otype = super.getObjectType(context);
    // The context holds the type with an underscore; the database type name needs a space.
    if (otype.equals("PACKAGE_BODY"))
      otype = "PACKAGE BODY";
    return otype;
  }

  @Override
   protected String[] getCompileSQLs(AdminObjectContext context)
    throws DBObjectCommandException
  {
    String otype = super.getObjectType(context);
    if (otype.equals("PACKAGE_BODY"))
      otype = "PACKAGE ";

    // snames and onames are parallel by index; snames must be at least as long as onames.
    Vector snames = (Vector)context.getContextAttribute("snames"); 
    Vector onames = (Vector)context.getContextAttribute("onames"); 
    int size = onames.size();

    String[] compileSqls = new String [size];
    
    for(int i = 0 ; i < size; i++) {
	String bindings[]= new String[4];
        bindings[0]= otype;
        bindings[1]= BeanUtils.addQuotes((String)snames.elementAt(i));
        bindings[2]= BeanUtils.addQuotes((String)onames.elementAt(i));
        bindings[3]= "";
        compileSqls[i] = doSubs("ALTER %s %s.%s COMPILE%s", bindings);
    }

    return compileSqls;
  }


}
