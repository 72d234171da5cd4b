/*
 * Builds and names compile commands for Java classes from a single shared handler. getCompileSQLs
 * reads two parallel name lists from the context and makes one ALTER ... RESOLVE statement per
 * class.
 */
package oracle.sysman.emo.adm.schema.java.javaclass;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.java.JavaObjectCommandHandler;

public class JavaClassCommandHandler extends JavaObjectCommandHandler
{
    /**
     * Created lazily by getInstance; the private constructor blocks any other instance.
     */
    private static JavaClassCommandHandler s_javaclassCommandHandler;

    private JavaClassCommandHandler()
    {
    }

    public static JavaClassCommandHandler getInstance()
    {
        if(s_javaclassCommandHandler == null)
        {
            s_javaclassCommandHandler = new JavaClassCommandHandler();
        }
        return s_javaclassCommandHandler;
    }

    /**
     * Individual ALTER JAVA CLASS compile statements
     */
    protected String[] getCompileSQLs(AdminObjectContext context) throws DBObjectCommandException
    {
        // Parallel vectors: index i in snames is the schema of the class at index i in onames.
        Vector snames = (Vector) context.getContextAttribute("snames");
        Vector onames = (Vector) context.getContextAttribute("onames");

        // The count comes from onames, so snames must hold at least that many entries or elementAt
        // throws.
        int size = onames.size();
        String compileSqls[] = new String[size];
        for(int i = 0; i < size; i++)
        {
            String[] bindings = new String[3];
            // Schema and class name are passed through BeanUtils.addQuotes before they go into the
            // statement.
            bindings[0] = BeanUtils.addQuotes((String) snames.elementAt(i));
            bindings[1] = BeanUtils.addQuotes((String) onames.elementAt(i));
            // Left empty, so these bulk compiles never add a resolver clause.
            bindings[2] = "";

            // The three bindings fill the template's three %s slots in order: schema, class,
            // clause.
            compileSqls[i] = doSubs("ALTER JAVA CLASS %s.%s %s RESOLVE", bindings);
        }
        return compileSqls;
    }

    public String getObjectTypeName()
    {
        return "JAVA CLASS"; //$NON-NLS-1$
    }

}
