/*
 * Draws a pie chart of wait activity keyed by database object number, with a clickable image map
 * that links each slice to a view page for its object. Two results are cached: the
 * object-number-to-URL map and the image map built from it. setData and reset clear both caches,
 * so getObjMap and getImageMapSource rebuild them lazily from the current pie rows on the next
 * call. getObjMap resolves every row's object number in one batched resolver call over the
 * parent's connection. getImageMapSource turns that map into one item per data slice, plus a
 * label-only item for the remainder slice when the base class computed leftover samples.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshObjClassData;
import oracle.sysman.emo.util.DbObjAttr;
import oracle.sysman.emo.util.ValueResolver;

public class WaitDetailsObjPie extends WaitDetailsPie
{
    private static Log4jLogger s_log = Log4jLogger.getInstance (WaitDetailsObjPie.class);

    /**
     * Cache with Long object numbers as keys and URL strings as values; null means it has not been
     * built for the current data.
     */
    private Map m_objMap;
    /**
     * Cached image map; null until getImageMapSource first runs after a setData or reset.
     */
    private EmChartImageMapDataSource m_imageMapDataSource;

    public WaitDetailsObjPie (DBMonitoringObject parentBean)
    {
        super (parentBean);
    }

    public EmChartImageMapDataSource getImageMapSource () throws Exception
    {
        if (m_imageMapDataSource == null)
        {
            // One slot per pie row, plus one for the remainder: for example, 5 rows with
            // m_otherCount 12 give 6 slots, the last one holding the "all others" slice.
            int numSlices = ((m_pieData == null) ? 0 : m_pieData.length);
            if (m_otherCount > 0)
                numSlices++;

            EmChartImageMapItem[][] mapItems = new EmChartImageMapItem[1][numSlices];

            if (numSlices > 0)
            {
                Map objMap = getObjMap ();
                for (int i = 0; i < m_pieData.length; ++i)
                {
                    AshObjClassData cData = (AshObjClassData) m_pieData[i];
                    // The key is boxed as a Long to match how getObjMap stores it; an object the
                    // resolver did not return gives null here, so its slice has no link.
                    String url = (String)objMap.get (new Long (cData.getObjNum ()));
                    // An empty URL becomes null so the slice is drawn with no link rather than an
                    // empty one.
                    if ("".equals (url))
                        url = null;
                    mapItems[0][i] = new EmChartImageMapItem (null, url);
                }
                if (m_otherCount > 0)
                {
                    // The remainder slice sits right after the data slices and carries only the
                    // localized label, with no URL.
                    mapItems[0][m_pieData.length] = new EmChartImageMapItem (getBundle().getString ("ALL_OTHERS"), null);
                }
            }

            // Built and cached even when there are no slices, and reused until setData or reset
            // clears it.
            m_imageMapDataSource = new EmChartImageMapDataSource (mapItems, null, null);
        }
        return m_imageMapDataSource;
    }


    protected String getKeyDisplayValue (int rowIdx)
    {
        return String.valueOf (((AshObjClassData) m_pieData[rowIdx]).getObjNum ());
    }

    /**
     * An empty URL means the items that the base getPieDataSource builds carry no real links; this
     * chart's per-object links come from getImageMapSource.
     */
    protected String getUrlForKey (int rowIdx)
    {
        return "";
    }

    public Map getObjMap ()
    {
        if (m_objMap == null)
        {
            HashMap objMap = new HashMap ();
            ValueResolver resolver = null;
            try{
                resolver = ValueResolver.getValueResolver(m_parentBean.getConnection());
            }catch(Exception e){
            	if (s_log.isDebugEnabled ())
            		s_log.debug (e,e);
            }

            if (resolver != null)
            {
                // One id per pie row, in row order, so the resolver results line up by index with
                // the rows.
                long [] id = (m_pieData != null ? new long[m_pieData.length] : null);
                if ( id != null && m_pieData != null)
                {
                    for ( int i = 0; i < m_pieData.length; i++)
                    {
                        id[i] = ((AshObjClassData) m_pieData[i]).getObjNum ();
                    }
                }
                // The result entries are matched to ids by index, and null entries are skipped, so
                // an unresolved object simply has no map entry.
                DbObjAttr attr[] = resolver.getDbObj( id );

                if (attr != null)
                {
                    for (int i = 0; i < attr.length; ++i)
                    {
                        if (attr[i] != null)
                        {
                            // Builds the object's view link with a return link to this
                            // wait-details page for the parent's wait class; the parent must be a
                            // WaitDetails, or the cast throws.
                            String url = LinkingUtil.getObjectURL("view", attr[i].schema, attr[i].name, attr[i].type,
								                    m_parentBean.getContextPath(),
								                    LinkingUtil.getWaitDetailsURL(m_parentBean.getContextPath(),
								                    							  m_parentBean.getTargetName(),
                                                                                  m_parentBean.getTargetType(),
								                                                  ((WaitDetails)m_parentBean).getWaitClass() ),
								                    m_parentBean.getTargetName(),
                                                    m_parentBean.getTargetType() );

                            // A null or empty URL is still stored, so lookups for that slice find
                            // no usable link.
                            if ((url == null || url.equals ("")) && s_log.isDebugEnabled ())
                                s_log.debug ("can't find url for " + attr[i].type);
                            objMap.put (new Long (id[i]), url);
                        }
                    }
                }
            }
            m_objMap = objMap;
        }
        return m_objMap;
    }

    public void setData (AshData[] ashData, int sampleCount, int topCount)
    {
        super.setData (ashData, sampleCount, topCount);
        // New rows make both cached results stale, so both are dropped for rebuilding on next
        // access.
        m_objMap = null;
        m_imageMapDataSource = null;
    }

    public void reset ()
    {
        // The caches are cleared before the base reset, which drops the pie rows and zeroes the
        // counts.
        m_objMap = null;
        m_imageMapDataSource = null;
        super.reset ();
    }
}
