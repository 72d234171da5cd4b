/*
 * Represents one object element of the report, built during parsing from its attributes and child
 * elements. init copies the id, sql_id, plan_change and perf attributes without checking them, so
 * any of them may be null. childTypes names six child tags, and addSubElement routes each parsed
 * child into its own field by runtime type. A later child of the same type replaces an earlier
 * one. Inside this package the simple name Object refers to this class, not java.lang.Object.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class Object is One SQL in sqlset.
 *
 */

public class Object implements XmlParseable
{

    //--------------------------------------------------------------------------
    //                              static data
    //--------------------------------------------------------------------------

    private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

    static final String    TAGNAME = "object";

    /**
     * Attribute names that init reads; none of them is required.
     */
    static final String    ATTR_ID = "id";
    static final String    ATTR_SQL_ID = "sql_id";
    static final String    ATTR_PLAN_CHANGE = "plan_change";
    static final String    ATTR_PERF = "perf";

    //--------------------------------------------------------------------------
    //                             instance data
    //--------------------------------------------------------------------------
    
    private String m_id = null;
    private String m_sqlId = null;
    private String m_planChange = null;
    private String m_perf = null;
    /**
     * Child objects filled by addSubElement. Each stays null when the matching child element is
     * absent, so callers must check for null before use.
     */
    private Stat m_stat = null;
    private Sql m_sql = null;
    private Error m_error = null;
    private Findings m_findings = null;
    private Stats m_stats = null;
    private Plans m_plans = null;

    //--------------------------------------------------------------------------
    //                            constructor
    //--------------------------------------------------------------------------

    /** Default constructor.  Nothing to do here */
    public Object() {}

    //--------------------------------------------------------------------------
    //                           public methods
    //--------------------------------------------------------------------------

    public void init(Attributes atts) throws SAXException
    {
        // No validation, unlike Impact or Plans: missing attributes simply leave the fields null.
        setId(atts.getValue(ATTR_ID));
        setSqlId(atts.getValue(ATTR_SQL_ID));
        setPlanChange(atts.getValue(ATTR_PLAN_CHANGE));
        setPerf(atts.getValue(ATTR_PERF));
    }

    public void setId(String id)
    {
        this.m_id = id;
    }

    public String getId()
    {
        return m_id;
    }

    public void setSqlId(String sqlId)
    {
        this.m_sqlId = sqlId;
    }

    public String getSqlId()
    {
        return m_sqlId;
    }

    public void setPlanChange(String planChange)
    {
        this.m_planChange = planChange;
    }

    public String getPlanChange()
    {
        return m_planChange;
    }

    public void setPerf(String perf)
    {
        this.m_perf = perf;
    }

    public String getPerf()
    {
        return m_perf;
    }

    public void setStat(Stat stat)
    {
        this.m_stat = stat;
    }

    public Stat getStat()
    {
        return m_stat;
    }

    public void setSql(Sql sql)
    {
        this.m_sql = sql;
    }

    public Sql getSql()
    {
        return m_sql;
    }

    public void setError(Error error)
    {
        this.m_error = error;
    }

    public Error getError()
    {
        return m_error;
    }

    public void setFindings(Findings findings)
    {
        this.m_findings = findings;
    }

    public Findings getFindings()
    {
        return m_findings;
    }

    public void setStats(Stats stats)
    {
        this.m_stats = stats;
    }

    public Stats getStats()
    {
        return m_stats;
    }

    public void setPlans(Plans plans)
    {
        this.m_plans = plans;
    }

    public Plans getPlans()
    {
        return m_plans;
    }


    // methods from XmlParseable 
    public String getTagName()
    {
        return TAGNAME;
    }

    public Map childTypes()
    {
        // Builds a new map on each call, with child tag names as keys and fully qualified class
        // names as values. Each class must match one of the instanceof tests in addSubElement, or
        // a parsed child of that tag is only logged.
        HashMap ctmap = new HashMap();

        ctmap.put("stat", 
          "oracle.sysman.emo.perf.bean.spia.xml.Stat");

        ctmap.put("sql",
          "oracle.sysman.emo.perf.bean.spia.xml.Sql");   
        
        ctmap.put("error",
          "oracle.sysman.emo.perf.bean.spia.xml.Error");   
        
        ctmap.put("findings",
          "oracle.sysman.emo.perf.bean.spia.xml.Findings");   
        
        ctmap.put("stats",
          "oracle.sysman.emo.perf.bean.spia.xml.Stats");   
        
        ctmap.put("plans",
          "oracle.sysman.emo.perf.bean.spia.xml.Plans");
        
        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {  
        // Each matching child overwrites its field, so if the element holds two stats children
        // only the last one is kept.
        if (child instanceof Stat)
        {
            setStat((Stat)child);
        }
        else if (child instanceof Sql)
        {
            setSql((Sql)child);
        }
        else if (child instanceof Error)
        {
            setError((Error)child);
        }
        else if (child instanceof Findings)
        {
            setFindings((Findings)child);
        }
        else if (child instanceof Stats)
        {
            setStats((Stats)child);
        }
        else if (child instanceof Plans)
        {
            setPlans((Plans)child);
        }
        else
        {
            // Any other child is logged and discarded, and parsing continues.
            m_log.warn("Cannot add object of type " + 
                            child.getClass().getName() + 
                            "under " + getTagName());
        }
    }

    /**
     * Text that sits directly inside an object element is ignored.
     */
    public void characters(char[] ch, int start, int length) 
                    throws SAXException
    {}

}
