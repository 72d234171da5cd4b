/*
 * Turns a resource plan bean's attribute state into statement text through one shared generator.
 * Both paths read the bean's current attributes, the edit path also compares them with the
 * original ones, and only the description contributes any text.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class RsrcplnPlanSQLGenerator extends EMObjectSQLGenerator
{
    // singleton accessor method
    public static RsrcplnPlanSQLGenerator getInstance()
    {
        // Creates the shared instance on the first call; every later call returns that same
        // object.
        if (s_instance == null)
            s_instance = new RsrcplnPlanSQLGenerator();

        return s_instance;
    }

    // private default constructor
    private RsrcplnPlanSQLGenerator()
    {
    }

    // instance variable
    private static RsrcplnPlanSQLGenerator s_instance = null;

    // getCreateSQL
    // ============
    public String getCreateSQL(BaseAdminObject object)
    {
        RsrcplnPlanBean rsrcplnPlanBean = (RsrcplnPlanBean) object;
        RsrcplnPlanAttributes current = (RsrcplnPlanAttributes)
                rsrcplnPlanBean.getCurrentAttributes();
        String sql = "";

        // With a null description the create text is the empty string.
        if (null != current.description)
            sql += current.description + "\n";

        return sql;
    }

    // getEditSQLs
    // ===========
    public Vector getEditSQLs(BaseAdminObject object)
    {
        RsrcplnPlanBean rsrcplnPlanBean = (RsrcplnPlanBean) object;
        RsrcplnPlanAttributes current = (RsrcplnPlanAttributes)
                rsrcplnPlanBean.getCurrentAttributes();
        RsrcplnPlanAttributes original = (RsrcplnPlanAttributes)
                rsrcplnPlanBean.getOriginalAttributes();
        Vector stmts = new Vector();
        String sql = "";

        // The compare ignores case, so changing only letter case adds nothing; a non-null current
        // description with a null original counts as changed.
        if ( null != current.description &&
                false == current.description.equalsIgnoreCase(
                original.description))
            sql += current.description + "\n";

        // An empty result gives an empty vector rather than a vector holding an empty string.
        if (null == sql || true == sql.equals(""))
            ;// nothing
        else
            stmts.addElement(sql);

        return stmts;
    }
}
