/*
 * Collects the plan elements under a plans element and offers lookups by plan type and hash. init
 * requires a non-empty type attribute on the plans element itself. Plan children are appended in
 * document order through addSubElement, and each lookup scans that list from the front. Lookups
 * compare with equals, so matching is case sensitive, unlike Impacts.getImpact.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class Plans is a container to hold plan details 
 */
public class Plans implements XmlParseable
{

    //--------------------------------------------------------------------------
    //                              static data
    //--------------------------------------------------------------------------

    private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

    static final String TAGNAME = "plans";
    private static final String ATTR_TYPE = "type";

    //--------------------------------------------------------------------------
    //                              instance data
    //-------------------------------------------------------------------------

    private String m_type = null;
    /**
     * Created in the constructor so that lookups on a plans element with no children return empty
     * results.
     */
    private ArrayList m_plans;

    //--------------------------------------------------------------------------
    //                              constructor
    //-------------------------------------------------------------------------

    /* default constructor */

    public Plans()
    {
        m_plans = new ArrayList();

    }

    //--------------------------------------------------------------------------
    //                            public methods
    //--------------------------------------------------------------------------

    // from XmlParseable interface
    public void init(Attributes atts) throws SAXException
    {
        setType(atts.getValue(ATTR_TYPE));
    }

    public String getType()
    {
        return m_type;
    }

    public void setType(String type) throws SAXException
    {
        // Rejects null and the empty string; when this throws, m_type keeps its previous value.
        if (type==null || type.equals(""))
            throw new SAXException("Invalid value for type in plans");

        this.m_type = type;
    }

    public void addPlan(Plan plan)
    {
        m_plans.add(plan);
    }

    /**
     * Collects the hash of every plan of the given type, in list order, into a new list that is
     * empty when nothing matches. For example, plans (before,h1), (after,h2), (before,h3) with
     * type "before" give [h1, h3].
     */
    public ArrayList getPlanHashs(String type)
    {
        ArrayList planHashs = new ArrayList();
        Iterator itr = m_plans.iterator();
        while(itr.hasNext())
        {
            Plan p = (Plan)itr.next();
            if(p.getType().equals(type))
            {
                planHashs.add(p.getHash());
            }
        }
        return planHashs;
    }

    public ArrayList getPlans()
    {
        // Returns the live list, not a copy, so changes made by the caller affect later lookups.
        return m_plans;
    }

    /**
     * Returns the first plan of the given type in document order, or null when none matches.
     */
    public Plan getPlan(String type)
    {
        Iterator itr = m_plans.iterator();
        while(itr.hasNext())
        {
            Plan p = (Plan)itr.next();
            if(p.getType().equals(type))
            {
                return p;
            }
        }
        return null;
    }

    /**
     * Both the type and the hash must match exactly. The first match wins, and null is returned
     * when there is none.
     */
    public Plan getPlan(String type, String planHash)
    {
        Iterator itr = m_plans.iterator();
        while(itr.hasNext())
        {
            Plan p = (Plan)itr.next();
            if(p.getType().equals(type) && p.getHash().equals(planHash))
            {
                return p;
            }
        }
        return null;
    }


    // methods from XmlParseable
    public String getTagName()
    {
        return TAGNAME;
    }

    public Map childTypes()
    {
        HashMap ctmap = new HashMap();

        // Maps the plan tag to the Plan class name held as a string, which must stay in step with
        // the Plan class.
        ctmap.put(Plan.TAGNAME,
          "oracle.sysman.emo.perf.bean.spia.xml.Plan");
       

        return ctmap;
    }


    public void addSubElement(XmlParseable child) throws SAXException
    {
        if(child instanceof Plan)
        {
            addPlan((Plan)child);
        }
        else
        {
            // Any other child is logged and discarded, and parsing continues.
            m_log.warn("Cannot add object of type " +
                            child.getClass().getName() +
                            "under " + getTagName());
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {}
}
