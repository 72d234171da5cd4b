package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class RsrcplnPlanAttributes extends ComponentAttributes
{
    public String planName;
    public String activeStatus;
    public String description;
    public boolean activated;
    public String cpu_mth;
    public String active_sess_pool_mth;
    public boolean autoSwitchPlans;

    public static String SHARE_MODE = "SHARE";
    public static String ADVANCED_MODE = "ADVANCED";

    public String mode;
    public String oldMode;

    public int iops;
    public int mbps;
    public boolean subPlan;

    public Vector availDirectives;
    public Vector selDirectives;
    public Vector windows;

    public int defaultShare;
    public int defaultUtilizationLimit;
    public int availDirectiveCount;
    /**
     * set default initial values
     */
    public RsrcplnPlanAttributes()
    {
        planName = null;
        activeStatus = null;
        description = null;

        activated = false;
        cpu_mth = null;
        active_sess_pool_mth = null;

        autoSwitchPlans = true;

        mode = SHARE_MODE;
        oldMode = SHARE_MODE;

        iops = -1;
        mbps = -1;

        subPlan = false;

        availDirectives = new Vector();
        selDirectives = new Vector();
        windows = new Vector();

        defaultShare = 1;
        defaultUtilizationLimit = 100;
        availDirectiveCount = 0;
        RsrcplnPlanBean.setDefaults(this);
    }

    boolean hasMoreCPULevel = false;

    /**
     * Clones the attributes.
     *
     * @return A deep clone of the attributes.
     */
    public Object clone()
    {
        RsrcplnPlanAttributes obj = null;

        obj = (RsrcplnPlanAttributes) super.clone();

        obj.availDirectives = directivesClone(availDirectives);
        obj.selDirectives = directivesClone(selDirectives);
        obj.windows = (null == windows) ? null : (Vector) windows.clone();

        return obj;
    }

    /**
     * Clones a vector of directives. Each item in the given vector must be an
     * RsrcplnDirectiveAttributes object. Note that null may be passed in
     * for the given vector, but it will return null in this case.
     *
     * @param in The given vector of directives.
     * @return The deep clone of the given directive vector.
     */
    public static Vector directivesClone(Vector in)
    {
        if (null == in)
            return null;
        Vector out = new Vector();

        Enumeration e = in.elements();
        while (true == e.hasMoreElements())
        {
            RsrcplnDirectiveAttributes attrib = (RsrcplnDirectiveAttributes)
                    e.nextElement();
            out.addElement(attrib.clone());
        }
        return out;
    }

    /**
     * Reconcile selected directives with available directives.
     *
     */
    public void reconcileDirectives()
    {
        reconcileSelectedAvailable(selDirectives, availDirectives);
    }

    /**
     * Removes a directive from a list of directives list if a unique
     * directive exists.
     *
     * @param dirList The list of directives to inspect.
     * @param obj The directive to remove, if the directive exists.
     * @return If the directive was removed.
     */
    private static boolean removeDirective(Vector dirList, Object obj)
    {
        boolean result = false;

        if ( null == dirList )
            return result;
        if ( true == dirList.isEmpty() )
            return result;

        RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes) obj;

        // Find the first item with the same name as the given directive
        // and remove it from the list.
        int idx = 0;
        RsrcplnDirectiveAttributes item;

        Enumeration e = dirList.elements();
        while (true == e.hasMoreElements())
        {
            item  = (RsrcplnDirectiveAttributes) e.nextElement();
            if (true == item.name.equals(directive.name))
            {
                result = true;
                dirList.remove(idx);
                break;
            }
            idx++;
        }

        return result;
    }

    /**
     * Given a list of both available and selected directive vectors,
     * make sure that the directive objects exist in only one of the
     * vectors. A directive found in both vectors is kept in the selected
     * vector and removed from the available vector.
     *
     * All given vectors if null, will not change
     *
     * @param selected The vector of selected directives
     * @param available The vector of available directives
     */
    private void reconcileSelectedAvailable(Vector selected, Vector available)
    {
        if ( null == selected || null == available )
            return;
        if ( true == selected.isEmpty() )
            return;
        if ( true == available.isEmpty() )
            return;

        Object item = null;
        // First scan the selected vector and remove any directives from
        // the available vector that are the same
        Enumeration e = selected.elements();
        while (true == e.hasMoreElements())
        {
            item = e.nextElement();
            if (item instanceof RsrcplnDirectiveAttributes)
                removeDirective(available, item);
        }

        // Now scan the available vector and remove any from the selected
        // vector as now they should be unique.
        Enumeration e1 = available.elements();
        while (true == e1.hasMoreElements())
        {
            item = e1.nextElement();
            if (item instanceof RsrcplnDirectiveAttributes)
                removeDirective(selected, item);
        }
    }
}
