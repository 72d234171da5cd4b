/*
 * Presents OFS volume rows as a twelve-column table through TableDataSource, which is given
 * per-column type codes and the short names and sort key names of each column. selectValue adds
 * computed values on top of the parent: a link to the OFS sitemap page for a row's mount point, an
 * NA message for used values of -1, a usage image built by Cigar from used and total size, and a
 * flag telling whether there are rows. The link carries the constructor's cluster name and, if
 * set, the host name from setHostName. Messages come from an OSM bundle loaded on first use in
 * this data source's locale.
 */
package oracle.sysman.emo.rac.cluster;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.TableDataSource;

/**
 * Table data source listing the OFS volumes of a cluster.
 */
public class RacClusterOFSDataSource
extends TableDataSource
{
    /**
     * Empty by default, which getMountPointUrlAt treats as no host, leaving hostName out of the
     * link.
     */
    protected String m_hostName = "";
    /**
     * Set once by the constructor and always placed in the mount point link.
     */
    protected String m_clusterName;
    // number of columns in the table
    public final static int S_NUM_COLS        = 12;
    // short names for the columns
    public final static String S_VOLDEV_COL        = "volDeviceCol";
    public final static String S_MPT_COL           = "mountPointCol";
    public final static String S_UP_AVAIL_COL      = "upAvailCol";
    public final static String S_DOWN_AVAIL_COL    = "downAvailCol";
    public final static String S_STATE_MNT_COL     = "mountCol";
    public final static String S_STATE_DMNT_COL    = "dismountCol";
    public final static String S_WNG_ALERT_COL     = "warnAlertCol";
    public final static String S_CRT_ALERT_COL     = "critAlertCol";
    public final static String S_DG_USED_SIZE_GB_COL = "dgUsedsizeGBCol";
    public final static String S_SIZE_GB_COL       = "sizeGBCol";
    public final static String S_USED_GB_COL       = "usedGBCol";
    public final static String S_USED_PCT_COL       = "usedPctCol";

    // sort keys for the columns
    public final static String S_SORT_VOLDEV_COL       = "sortVolDeviceCol";
    public final static String S_SORT_MPT_COL          = "sortMountPointCol";
    public final static String S_SORT_UP_AVAIL_COL     = "sortUpAvailCol";
    public final static String S_SORT_DOWN_AVAIL_COL   = "sortDownAvailCol";
    public final static String S_SORT_STATE_MNT_COL    = "sortMountCol";
    public final static String S_SORT_STATE_DMNT_COL   = "sortDismountCol";
    public final static String S_SORT_WNG_ALERT_COL    = "sortWarnAlertCol";
    public final static String S_SORT_CRT_ALERT_COL    = "sortCritAlertCol";
    public final static String S_SORT_DG_USED_SIZE_GB_COL= "sortDGUsedSizeGBCol";
    public final static String S_SORT_SIZE_GB_COL      = "sortSizeGBCol";
    public final static String S_SORT_USED_GB_COL      = "sortUsedGBCol";
    public final static String S_SORT_USED_PCT_COL     = "sortUsedPctCol";

    /**
     * Select names with no column of their own: selectValue answers S_MOUNT_POINT_DEST with a
     * link, S_USED_PCT_COL_IMG with an image and S_SHOW_SERVICED_OFS with a Boolean.
     */
    public final static String S_MOUNT_POINT_DEST      = "mountPointDest";
    public final static String S_USED_PCT_COL_IMG      = "usedPctImg";
    public final static String S_SHOW_SERVICED_OFS     = "showServicedOFS";

    /**
     * Indexed by the *_COL_NUM constants below; the array is shared by every instance through the
     * constructor.
     */
    private static final int[] s_columnTypes =
    {
        0, // volDevice
        0, // mountPoint
        5, // upAvail
        5, // downAvail
        5, // mount
        5, // dismount
        5, // warning
        5, // critical
        6, // dgUsedSize
        6, // sizeGB
        6, // usedGB
        6 // usedPct
    };
    // both of these maps hold Integer column indexes
    public final static int S_VOLDEV_COL_NUM    = 0;
    public final static int S_MPT_COL_NUM       = 1;
    public final static int S_UP_AVAIL_COL_NUM      = 2;
    public final static int S_DOWN_AVAIL_COL_NUM    = 3;
    public final static int S_STATE_MNT_COL_NUM     = 4;
    public final static int S_STATE_DMNT_COL_NUM    = 5;
    public final static int S_WNG_ALERT_COL_NUM     = 6;
    public final static int S_CRT_ALERT_COL_NUM     = 7;
    public final static int S_DG_USED_SIZE_GB_COL_NUM = 8;
    public final static int S_SIZE_GB_COL_NUM       = 9;
    public final static int S_USED_GB_COL_NUM       = 10;
    public final static int S_USED_PCT_COL_NUM      = 11;
    private static final HashMap<String, Integer> s_colIndexMap = new HashMap<String, Integer>(S_NUM_COLS);
    private static final HashMap<String, Integer> s_sortIndexMap;
    /**
     * Runs once at class load. Each short name is mapped to its index, and each sort key name is
     * mapped to the same index in s_colIndexMap, which ends with 24 entries.
     */
    static
    {
        s_colIndexMap.put (S_VOLDEV_COL,        new Integer (S_VOLDEV_COL_NUM));
        s_colIndexMap.put (S_MPT_COL,           new Integer (S_MPT_COL_NUM));
        s_colIndexMap.put (S_UP_AVAIL_COL,      new Integer (S_UP_AVAIL_COL_NUM   ));
        s_colIndexMap.put (S_DOWN_AVAIL_COL,    new Integer (S_DOWN_AVAIL_COL_NUM ));
        s_colIndexMap.put (S_STATE_MNT_COL,     new Integer (S_STATE_MNT_COL_NUM  ));
        s_colIndexMap.put (S_STATE_DMNT_COL,    new Integer (S_STATE_DMNT_COL_NUM ));
        s_colIndexMap.put (S_WNG_ALERT_COL,     new Integer (S_WNG_ALERT_COL_NUM  ));
        s_colIndexMap.put (S_CRT_ALERT_COL,     new Integer (S_CRT_ALERT_COL_NUM  ));
        s_colIndexMap.put (S_DG_USED_SIZE_GB_COL, new Integer (S_DG_USED_SIZE_GB_COL_NUM));
        s_colIndexMap.put (S_SIZE_GB_COL,       new Integer (S_SIZE_GB_COL_NUM    ));
        s_colIndexMap.put (S_USED_GB_COL,       new Integer (S_USED_GB_COL_NUM    ));
        s_colIndexMap.put (S_USED_PCT_COL,      new Integer (S_USED_PCT_COL_NUM   ));
        // s_sortIndexMap is empty for now

        s_sortIndexMap = new HashMap<String, Integer>(S_NUM_COLS);

        s_colIndexMap.put (S_SORT_VOLDEV_COL,        new Integer (S_VOLDEV_COL_NUM         ));
        s_colIndexMap.put (S_SORT_MPT_COL,           new Integer (S_MPT_COL_NUM            ));
        s_colIndexMap.put (S_SORT_UP_AVAIL_COL,      new Integer (S_UP_AVAIL_COL_NUM       ));
        s_colIndexMap.put (S_SORT_DOWN_AVAIL_COL,    new Integer (S_DOWN_AVAIL_COL_NUM     ));
        s_colIndexMap.put (S_SORT_STATE_MNT_COL,     new Integer (S_STATE_MNT_COL_NUM      ));
        s_colIndexMap.put (S_SORT_STATE_DMNT_COL,    new Integer (S_STATE_DMNT_COL_NUM     ));
        s_colIndexMap.put (S_SORT_WNG_ALERT_COL,     new Integer (S_WNG_ALERT_COL_NUM      ));
        s_colIndexMap.put (S_SORT_CRT_ALERT_COL,     new Integer (S_CRT_ALERT_COL_NUM      ));
        s_colIndexMap.put (S_SORT_DG_USED_SIZE_GB_COL, new Integer (S_DG_USED_SIZE_GB_COL_NUM));
        s_colIndexMap.put (S_SORT_SIZE_GB_COL,       new Integer (S_SIZE_GB_COL_NUM        ));
        s_colIndexMap.put (S_SORT_USED_GB_COL,       new Integer (S_USED_GB_COL_NUM        ));
        s_colIndexMap.put (S_SORT_USED_PCT_COL,      new Integer (S_USED_PCT_COL_NUM       ));
    }
        /**
         * Construct the data source from the given rows.
         */
        public RacClusterOFSDataSource(List     rows,
                               String     clusterName,
                               Locale     locale)
        {
                // The static arrays and maps are passed to the parent unchanged. setLocale runs
                // here, before any getMsgBundle call, because that method caches the bundle of the
                // locale current at its first call.
                super(rows, s_columnTypes, s_colIndexMap, s_sortIndexMap);
                this.setLocale(locale);
                this.setBlockSize(5);
                this.initializeColumnSortStatus();
                m_clusterName = clusterName;
        }

        /**
         * Affects only links built after the call; null or an empty string leaves hostName out of
         * them.
         */
        public void setHostName( String sHostName )
        {
            m_hostName = sHostName;
        }

        public String getHostName()
        {
            return m_hostName;
        }

        /**
         * Return the mount point URL, the usage image, the serviced flag,
         * or "NA" for used values of -1; everything else comes from the parent.
         */
        @Override
        public Object selectValue(RenderingContext context, Object select)
        {
            // Any exception is swallowed and whatever retVal holds at that point is returned. A
            // null select therefore gives null, and a used value that is not a number is returned
            // just as the parent gave it.
            Object retVal = null;
            try
            {
            // that should return a URL for display
            if ( select.equals( S_MOUNT_POINT_DEST ) )
            {
                // Builds the link for the current row, m_rowIndex.
                retVal = getMountPointUrlAt( m_rowIndex );
            }
            // this is needed when value is -1
            else if ( select.equals( S_USED_GB_COL ) || select.equals ( S_USED_PCT_COL ) )
            {
                retVal = super.selectValue( context, select );
                // The parent's value must be a numeric string; -1 is shown as the bundle's NA
                // text, and any other number is returned as given.
                double used = (new Double((String)retVal)).doubleValue();
                if ( used == -1d )
                {
                    return getMsgBundle().getString( "NA" );
                }
            }
            // that should return the image itself
            else if ( select.equals( S_USED_PCT_COL_IMG) )
            {
                // Used and total size for the current row come from the parent. A used value of -1
                // gives no image, and a null used value skips that check and goes straight to
                // Cigar.
                Object usedObj = super.selectValue(context, S_USED_GB_COL );

                Object totalObj= super.selectValue(context, S_SIZE_GB_COL );
                if (usedObj != null)
                {
                     double used = (new Double((String)usedObj)).doubleValue();
                     if ( used == -1d ) return null;
                }
                Hashtable data = new Hashtable();
                String usedStr =(String) usedObj;
                String totalStr =(String) totalObj;
                // data is filled by Cigar.getCigarData from the request and the two size strings,
                // then handed to getCigarImage.
                Cigar.getCigarData( m_pageInfo.getServletRequest(), data, usedStr, totalStr);
                retVal = getCigarImage(data);
            }
            else if ( select.equals( S_SHOW_SERVICED_OFS ))
            {
                // True when getLength is above 0.
                retVal = new Boolean( getLength() > 0 );
            }

            // Selects not handled above, and a handled branch that produced null, fall through to
            // the parent with the same select.
            if ( retVal == null )
            {
                retVal = super.selectValue( context, select );
            }
            }
            catch (Exception e)
            {
            }
            return retVal;
        }

        private String getMountPointUrlAt(int rowIndex)
        {
            // event=doLoad, the row's mount point and volume device, the cluster name and an
            // optional host name are encoded onto the OFS sitemap path under the request's context
            // path, together with m_pageInfo's properties.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put( "event", "doLoad" );
            params.put( "mountPoint", getDataAt(rowIndex, S_MPT_COL_NUM));
            params.put( "volDevice", getDataAt(rowIndex, S_VOLDEV_COL_NUM));
            params.put( "clusterName", m_clusterName);
            if ( m_hostName != null && m_hostName.length()>0 )
            {
                params.put( "hostName", m_hostName);
            }
            return URLUtil.getURL( m_pageInfo.getServletRequest().getContextPath() + "/console/database/osm/ofs/ofsSitemap",
                                m_pageInfo.getProperties(),
                                params );
        }
        private ResourceBundle getMsgBundle()
        {
             // Loaded with this data source's locale on first call and reused afterwards.
             if ( osmMsgBundle == null )
                osmMsgBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), this.getLocale());
             return osmMsgBundle;
        }

    /**
     * In the same order as the *_COL_NUM indexes.
     */
    private String[] columnNames={"VOLUME_DEVICE","MOUNT_POINT","UP","DOWN","MOUNTED","DISMOUNTED",
    "MESSAGE_TYPE_WARNING","MESSAGE_TYPE_CRITICAL","DG_ALLOC_SPACE_GB","SIZE_GB","USED_GB","USED_PERCENTAGE"};


    /**
     * Null until getMsgBundle first runs.
     */
    private ResourceBundle osmMsgBundle = null;


}
