/*
 * Holds the text content of a metric element, together with a list of metric type names as string
 * constants. init ignores attributes, characters stores the element text, and getValue returns it
 * with null turned into an empty string. The element has no children, so childTypes returns null
 * and addSubElement does nothing. Nothing in this class compares a value against the METRIC_TYPE
 * constants.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.Map;

import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class Metric is to hold metric information for object.
 */
public class Metric implements XmlParseable
{
    
    //--------------------------------------------------------------------------
    //                              static data
    //--------------------------------------------------------------------------
    
    static final String TAGNAME = "metric";

    //--------------------------------------------------------------------------
    //                              instance data
    //--------------------------------------------------------------------------

    private String m_value = null;

    //--------------------------------------------------------------------------
    //                          public instance data
    //--------------------------------------------------------------------------

    /** Metric type - elapsed_time */
    public static final String METRIC_TYPE_ELAPSED_TIME = "elapsed_time";
    public static final String METRIC_TYPE_PARSE_TIME = "parse_time";
    /** Metric type - execute_elapsed_time*/
    public static final String METRIC_TYPE_EXECUTE_ELAPSED_TIME = "execute_elapsed_time";
    /** Metric type - exec_elapsed*/
    public static final String METRIC_TYPE_EXEC_ELAPSED = "exec_elapsed";
    /** Metric type - execute_cpu_time */
    public static final String METRIC_TYPE_EXECUTE_CPU_TIME = "execute_cpu_time";
    /** Metric type - exec_cpu */
    public static final String METRIC_TYPE_EXEC_CPU = "exec_cpu";
    /** Metric type - cpu_time*/
    public static final String METRIC_TYPE_CPU_TIME = "cpu_time";
    /** Metric type - buffer_gets */
    public static final String METRIC_TYPE_BUFFER_GETS = "buffer_gets";
    /** Metric type - disk_reads */
    public static final String METRIC_TYPE_DISK_READS = "disk_reads";
    /**
     * Further metric type names, kept verbatim as literal strings. This includes the parentheses
     * and plus sign in "(disk_reads+direct_writes)" and the space and slash in "physical i/os".
     */
    public static final String METRIC_TYPE_READS = "reads";
    public static final String METRIC_TYPE_DIRECT_WRITES = "direct_writes";
    public static final String METRIC_TYPE_WRITES = "writes";
    public static final String METRIC_TYPE_IOS = "(disk_reads+direct_writes)";
    public static final String METRIC_TYPE_PHYSICAL_IOS = "physical i/os" ;
    public static final String METRIC_TYPE_IOS_TEMP = "metric";
    public static final String METRIC_TYPE_IO_INTERCONNECT_BYTES = "io_interconnect_bytes";
    public static final String METRIC_TYPE_USER_IO_TIME = "user_io_time";
    public static final String METRIC_TYPE_ROWS_PROCESSED = "rows_processed";
    public static final String METRIC_TYPE_ROWS = "rows";
    /** Metric type - fetches */
    public static final String METRIC_TYPE_FETCHES = "fetches";
    /** Metric type - executions */
    public static final String METRIC_TYPE_EXECUTIONS = "executions";
    /** Metric type - end_of_fetch_count */
    public static final String METRIC_TYPE_END_OF_FETCH_COUNT ="end_of_fetch_count";
    /** Metric type - optimizer_cost*/
    public static final String METRIC_TYPE_OPTIMIZER_COST = "optimizer_cost";
	public static final String METRIC_TYPE_COST = "cost";
    /** Metric type - plan_count*/
    public static final String METRIC_TYPE_PLAN_COUNT = "plan_count";

    //--------------------------------------------------------------------------
    //                            public methods
    //--------------------------------------------------------------------------

    // from XmlParseable interface 
    public void init(Attributes atts ) throws SAXException
    {}

    public void setValue(String value)
    {
        // Replaces any previous value; null is accepted and later read back as an empty string.
        m_value = value;
    }

    public String getValue()
    {
        // If characters is never called for a metric element, m_value stays null and this returns
        // "" rather than null.
        return (m_value==null)?"":m_value;
    }

    // methods from XmlParseable 
    public String getTagName()
    {
        return TAGNAME;
    }

    public Map childTypes()
    {
        // Null here means the metric element declares no child element types.
        return null;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {  
        // no subelements under metric
    }

    public void characters(char[] ch, int start, int length) 
                    throws SAXException
    {
        // Stores the text slice as the value, replacing any value set by an earlier call.
        setValue(new String(ch, start, length));
    }
}
