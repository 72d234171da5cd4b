/*
 * Builds the ALTER TRIGGER statements that compile, enable or disable one or more triggers, from a
 * single handler instance shared through getInstance. Each generator reads two Vectors, "snames"
 * and "onames", from the AdminObjectContext and pairs their entries by index. It returns one
 * statement per trigger. When both lists are absent, enable and disable fall back to the context's
 * single schema and object name.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class TriggerCommandHandler extends SchemaObjectCommandHandler {

   /**
    * Holds the lazily created shared instance; it stays null until getInstance is first called.
    */
   private static TriggerCommandHandler s_triggerCommandHandler = null;

    private
  TriggerCommandHandler() {
  }

    /**
     * Creates the handler on the first call and returns that same object on every later call; the
     * private constructor makes this the only way to get one.
     */
    public static TriggerCommandHandler
  getInstance() {
      if ( s_triggerCommandHandler == null ) {
        s_triggerCommandHandler = new TriggerCommandHandler();
      }
      return s_triggerCommandHandler;
    }
  /**
   * The onames size sets the count, so snames must have at least as many entries as onames. For
   * snames ["HR"] and onames ["AUDIT_TRG"], the bindings TRIGGER, quoted HR, quoted AUDIT_TRG and
   * "" fill the template, giving one ALTER TRIGGER ... COMPILE statement. The empty fourth binding
   * leaves nothing after COMPILE.
   */
  protected String[]
    getCompileSQLs(final AdminObjectContext _context)
        throws DBObjectCommandException
  {
    Vector snames = (Vector)_context.getContextAttribute("snames");
    Vector onames = (Vector)_context.getContextAttribute("onames");

    int size = onames.size();
    String compileSqls[] = new String[size];

    for (int i=0;i<size;i++)
    {
      String bindings[] = new String[4];
      bindings[0] = "TRIGGER";
      bindings[1] = BeanUtils.addQuotes((String) snames.elementAt(i)) ;
      bindings[2] = BeanUtils.addQuotes((String)onames.elementAt(i)) ;
      bindings[3] = "";
      compileSqls[i] = doSubs("ALTER %s %s.%s COMPILE%s", bindings);
    }
    return(compileSqls);
  }

  protected String[]
    getEnableSQLs(final AdminObjectContext _context)
        throws DBObjectCommandException
  {

    Vector snames = (Vector)_context.getContextAttribute("snames");
    Vector onames = (Vector)_context.getContextAttribute("onames");
    // The fallback applies only when both attributes are null; it uses getSchemaName and
    // getObjectName to build a one-element array.
    if(snames == null && onames == null)
    {
    	String sqls[] = new String[1];
        String bindings[] = new String[2];
        bindings[0] = BeanUtils.addQuotes( getSchemaName(_context) );
        bindings[1] = BeanUtils.addQuotes( getObjectName(_context) );
        sqls[0] = doSubs("ALTER TRIGGER %s.%s ENABLE", bindings);
        return(sqls);
    }
    	
    
    int size = onames.size();
    String sqls[] = new String[size];

    for( int i = 0; i<size; i++)
    {
      
      String bindings[] = new String[2];
      bindings[0] = BeanUtils.addQuotes( (String)snames.elementAt(i) );
      bindings[1] = BeanUtils.addQuotes( (String)onames.elementAt(i) );
      sqls[i] = doSubs("ALTER TRIGGER %s.%s ENABLE", bindings);
    }
    return(sqls);
  }

  protected String[]
    getDisableSQLs(final AdminObjectContext _context)
        throws DBObjectCommandException
  {
    Vector snames = (Vector)_context.getContextAttribute("snames");
    Vector onames = (Vector)_context.getContextAttribute("onames");
    // Uses the same single-trigger fallback as getEnableSQLs; otherwise it emits one DISABLE
    // statement for each index of onames.
    if(snames == null && onames == null)
    {
    	String sqls[] = new String[1];
        String bindings[] = new String[2];
        bindings[0] = BeanUtils.addQuotes( getSchemaName(_context) );
        bindings[1] = BeanUtils.addQuotes( getObjectName(_context) );
        sqls[0] = doSubs("ALTER TRIGGER %s.%s DISABLE", bindings);
        return(sqls);
    }
      	
	int size = onames.size();
    String sqls[] = new String[size];

    for( int i = 0; i<size; i++)
    {
      
      String bindings[] = new String[2];
      bindings[0] = BeanUtils.addQuotes( (String)snames.elementAt(i) );
      bindings[1] = BeanUtils.addQuotes( (String)onames.elementAt(i) );
      sqls[i] = doSubs("ALTER TRIGGER %s.%s DISABLE", bindings);
    }
    return(sqls);
  }

}
