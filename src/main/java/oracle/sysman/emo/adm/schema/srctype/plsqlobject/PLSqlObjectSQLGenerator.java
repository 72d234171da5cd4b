/*
 * Builds the DDL text for PL/SQL objects from a PLSqlObject's current attributes: CREATE and
 * CREATE OR REPLACE statements, DROP statements and ALTER ... COMPILE statements. getInstance
 * returns a lazily created shared instance, which PLSqlObject.getSQLGenerator uses. Edit SQL is
 * produced only when the object's wrapped flag is off and PLSqlObjectAttributes.diff reports that
 * the source changed. Schema and object name are passed through BeanUtils.addQuotes before
 * substitution with doSubs.
 */
package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Provides generation of SQL for PL/SQL objects.
 */
public class PLSqlObjectSQLGenerator extends DBObjectSQLGenerator
{
    /**
     * Created on the first getInstance call; the constructor is public, so other instances can
     * still be created.
     */
    static private PLSqlObjectSQLGenerator s_instance = null;

    public PLSqlObjectSQLGenerator()
    {
    }

    static public PLSqlObjectSQLGenerator getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new PLSqlObjectSQLGenerator();
        }
        return s_instance;
    }

    @Override
    public String getCreateSQL(BaseAdminObject object)
    {
        // Creation uses CREATE without OR REPLACE.
        return getDefinitionSQL(object, false);
    }

    @Override
    public String getEditSQL(BaseAdminObject object)
    {
        PLSqlObject obj = (PLSqlObject)object;

        // WRAPPED - no editing is allowed
        if (obj.getDisabledFlag())
        {
            return "";
        }

        PLSqlObjectAttributes current = (PLSqlObjectAttributes) object.getCurrentBaseAttributes();
        PLSqlObjectAttributes original = (PLSqlObjectAttributes) object.getOriginalBaseAttributes();
        // diff returns true when the source is unchanged, in which case no edit SQL is produced.
        boolean nothingChanged = PLSqlObjectAttributes.diff ( current, original);
        if (!nothingChanged)
        {
            return getDefinitionSQL(object, true);
        }
        else
        {
            return "";
        }
    }

    /**
    * Replaces the carriage return characters with blanks
    * before the sql is submitted for execution by the SQL engine.
    * @param original string
*/
    private String replaceNewLineChar(String original)
    {
        if (original != null && !original.equals(""))
        {
            // Carriage returns become blanks, so line feeds still separate the lines.
            return original.replace('\r', ' ');
        }
        return original;
    }

    private String getDefinitionSQL(BaseAdminObject object, boolean replace)
    {
        String sql = "CREATE%s %s %s.%s %s";
        PLSqlObject obj = (PLSqlObject)object;
        PLSqlObjectAttributes plAttrs = (PLSqlObjectAttributes) obj.getCurrentAttributes();
        String tempsql = null;
        String[] bindings = new String[5];

        // Example: editing a procedure gives "CREATE OR REPLACE PROCEDURE <schema>.<name>
        // <source>", with schema and name quoted and the source text appended unchanged before
        // carriage returns are replaced.
        bindings[0] = (replace?" OR REPLACE":"");
        bindings[1] = obj.getPlSqlObjectType();
        bindings[2] = BeanUtils.addQuotes(plAttrs.getSchemaName());
        bindings[3] = BeanUtils.addQuotes(obj.getName());
        bindings[4] = obj.getSourceCode();
        tempsql = doSubs(sql, bindings);

       return replaceNewLineChar(tempsql);
    }

    @Override
    public Vector getDropSQLs(DBObject object)
    {
        // The vector always holds a single DROP statement.
        Vector v = new Vector(1);
        v.addElement(this.getDropSQL(object));
        return v;
    }

    private String getDropSQL(BaseAdminObject object)
    {
        String sql = "DROP %s %s.%s";
        PLSqlObject obj = (PLSqlObject)object;
        PLSqlObjectAttributes plAttrs = (PLSqlObjectAttributes) obj.getCurrentAttributes();
        String[] bindings = new String[3];

        bindings[0] = obj.getPlSqlObjectType();
        bindings[1] = BeanUtils.addQuotes(plAttrs.getSchemaName());
        bindings[2] = BeanUtils.addQuotes(obj.getName());
        return doSubs(sql, bindings);
    }

    public Vector getCompileSQLs(BaseAdminObject object)
    {
        Vector v = new Vector(1);
        v.addElement(this.getCompileSQL(object));
        return v;
    }

    private String getCompileSQL(BaseAdminObject object)
    {
        String sql = "ALTER %s %s.%s COMPILE%s";
        PLSqlObject obj = (PLSqlObject)object;

        PLSqlObjectAttributes plAttrs = (PLSqlObjectAttributes) obj.getCurrentAttributes();
        String[] bindings = new String[4];
        // A package body is compiled through its package, with the body chosen by the trailing
        // clause.
        if (obj.getPlSqlObjectType().equals("PACKAGE BODY"))
        {
            bindings[0] = "PACKAGE";
        }
        else
        {
            bindings[0] = obj.getPlSqlObjectType();    
        }
        bindings[1] = BeanUtils.addQuotes(plAttrs.getSchemaName());
        bindings[2] = BeanUtils.addQuotes(obj.getName());
        // Resulting forms: PACKAGE gives "ALTER PACKAGE s.n COMPILE PACKAGE", PACKAGE BODY gives
        // "ALTER PACKAGE s.n COMPILE BODY", and any other type gives "ALTER <type> s.n COMPILE".
        if (obj.getPlSqlObjectType().equals("PACKAGE"))
        {
            bindings[3] = " PACKAGE";
        }
        else if (obj.getPlSqlObjectType().equals("PACKAGE BODY"))
        {
            bindings[3] = " BODY";
        }
        else
        {
            bindings[3] = "";
        }
        return doSubs(sql, bindings);
    }

}
