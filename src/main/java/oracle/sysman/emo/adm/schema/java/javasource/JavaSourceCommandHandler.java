package oracle.sysman.emo.adm.schema.java.javasource;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.java.JavaObjectCommandHandler;

public class JavaSourceCommandHandler extends JavaObjectCommandHandler
{
  /**
   * Lazily created without synchronization; the handler keeps no per-call state, so a duplicate
   * instance is harmless.
   */
  private static JavaSourceCommandHandler s_javasourceCommandHandler;

  /**
   * Constructs a new instance of the class. Use getInstance() to obtain the
   * singleton.
   * 
   */
  private JavaSourceCommandHandler()
  {
    super();
  }

  /**
   * Returns a singleton instance of the class.
   * 
   * @return a <i>JavaSourceCommandHandler</i> object.
   */
  public static JavaSourceCommandHandler getInstance()
  {
    if (s_javasourceCommandHandler == null)
    {
      s_javasourceCommandHandler = new JavaSourceCommandHandler();
    }

    return s_javasourceCommandHandler;
  }

  // Builds one ALTER JAVA SOURCE ... COMPILE statement per schema/object name
  // pair taken from the "snames" and "onames" context attributes.

  protected String[] getCompileSQLs(AdminObjectContext context)
      throws DBObjectCommandException
  {
    String[] compileSqls = null;

    Vector snames = (Vector) context.getContextAttribute("snames");
    Vector onames = (Vector) context.getContextAttribute("onames");

    // The two vectors are paired by index; snames must hold at least as many entries as onames or
    // elementAt throws. An empty onames gives an empty array.
    int size = onames.size();
    compileSqls = new String[size];

    for (int i = 0; i < size; i++)
    {
      String[] bindings = new String[3];
      bindings[0] = BeanUtils.addQuotes((String) snames.elementAt(i));
      bindings[1] = BeanUtils.addQuotes((String) onames.elementAt(i));
      // The middle slot is left blank here, so no resolver clause goes between the name and
      // COMPILE.
      bindings[2] = "";

      compileSqls[i] = doSubs("ALTER JAVA SOURCE %s.%s %s COMPILE", bindings);
    }

    return compileSqls;
  }
  
  public String getObjectTypeName()
  {
    return "JAVA SOURCE";
  }


}
