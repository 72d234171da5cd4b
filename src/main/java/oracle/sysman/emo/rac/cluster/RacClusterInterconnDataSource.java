/*
 * Supplies cluster interconnect rows (host, interface, subnet, type, total rate, total errors) to
 * a table or tree and turns raw string values into display text. The type code becomes a localized
 * label, and blank values become a not-available message. The rate and error cells are split at
 * DELIMITER into a value item and a severity item. getImageAt parses the severity item into a
 * severity icon path, and getUrlAt links the value item to the host's Network metric detail. Host
 * and interface cells link to host pages, and all localized text comes from one lazily loaded
 * bundle.
 */
package oracle.sysman.emo.rac.cluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.rac.RacBaseDataSource;

public class RacClusterInterconnDataSource extends RacBaseDataSource
{

    /**
     * Null until getBundle first runs; after that the same bundle is reused.
     */
    private ResourceBundle m_bundle;
    // select list columns and their index in the result set
        public static final int HOST_NAME_IND=0;
        public static final int IF_NAME_IND=1;
        public static final int SUBNET_IND=2;
        public static final int PUBLIC_IND=3;
        public static final int TOTAL_RATE_IND=4;
        public static final int TOTAL_ERROR_IND=5;

        /**
         * Metric name passed to TargetUtil.getMetricDetailDest when linking rate and error values.
         */
        private static final String NETWORK_METRIC_NAME="Network";

    public RacClusterInterconnDataSource(ArrayList objs)
    {
        super(objs);
    }

    /**
     * Listed in the same order as the *_IND indexes above.
     */
    private static final String[] columnNames={"IC_NODE","IC_NAME","IC_SUBNET","IC_TYPE","IC_TOTAL_RATE","IC_TOTAL_ERRORS"};
    /**
     * The two 103 entries are the rate and error columns, which
     * RacClusterInterconnHgridDS.generateBindings reads item by item. The two 100 entries are the
     * host and interface columns, which get a link from getUrlAt(row, col).
     */
    private static final int[] columnTypes={100,100,0,0,103,103};
    /**
     * Returned by reference from myGetSortingStatus, so a change made through that array alters
     * this instance's sort state.
     */
    private int[] sortingStatus={1,1,1,1,1,1};

    @Override
    public String[] myGetColumnNames()
    {
        return columnNames;
    }

    @Override
    public int[] myGetColumnTypes()
    {
        return columnTypes;
    }

    @Override
    public int[] myGetSortingStatus()
    {
        return sortingStatus;
    }

    /**
     * The locale current at the first call decides the bundle, and a later locale change does not
     * reload it.
     */
    public ResourceBundle getBundle()
    {
         if (m_bundle==null)
         {
            m_bundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(),this.getLocale());
         }
         return m_bundle;
    }
    public String getUnknownString()
    {
        return getBundle().getString("IC_PUBLIC_UNKDOWN");
    }

    public String getNAString()
    {
        return getBundle().getString("NOT_AVALIABLE");
    }

    /**
     * Matching is exact and case-sensitive, so "yes" or a null value falls through to the unknown
     * label.
     */
    public String getTypeStr(String typeInd)
    {
        if ("NO".equals(typeInd))
            return getBundle().getString("IC_PRIVATE");
        else if ("YES".equals(typeInd))
            return getBundle().getString("IC_PUBLIC");
        else if ("ASM".equals(typeInd))
            return getBundle().getString("IC_ASM");
        else if ("NOASM".equals(typeInd))
            return getBundle().getString("IC_PRIVATE_AND_ASM");
        else return getUnknownString();
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // The base value is cast to String, so every column of a row must hold a String or null.
        String value=(String)super.getDataAt(rowIndex,columnIndex);
        // The type column is handled before the empty test, so a null or blank type shows the
        // unknown label rather than the not-available message.
        if (columnIndex==PUBLIC_IND)
                return getTypeStr(value);
        if (value == null || value.equals(""))
                return getNAString();
        return value;
    }
// collection columns hold two items joined by DELIMITER: the value and the severity
        public static String DELIMITER="|";
        /**
         * Item 0 is the text before the first DELIMITER, or the whole value if there is none. Any
         * other item is the text after it, or null without a delimiter. Example: "12.5|20" gives
         * "12.5" and "20", and "0|20" in the rate column gives the not-available message for item
         * 0.
         */
        @Override
        public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
        {
                Object value=super.getDataAt(rowIndex,columnIndex);
                String val=null;
                int ind=-1;
                if (value!=null)
                        ind=((String)value).indexOf(DELIMITER);
                if (itemIndex==0)
                {
                        if (ind!=-1)
                                val=((String)value).substring(0,ind);
                        else
                                val=(String)value;
                        if (val == null || val.equals(""))
                                return getNAString();
                        // Only a zero rate becomes not available; a zero error count stays "0".
                        if (columnIndex==TOTAL_RATE_IND && "0".equals(val))
                                val=getNAString();
                    return val;
                }
                if (ind!=-1)
                        return ((String)value).substring(ind+DELIMITER.length(),((String)value).length());
                return null;
        }

    /**
     * Only item 0 of the rate and error columns gets a metric link; every other cell defers to the
     * base class.
     */
    @Override
    public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
    {
        if (itemIndex==0 && (columnIndex==TOTAL_RATE_IND ||columnIndex==TOTAL_ERROR_IND) )
        {
            String d=(String)getDataAt(rowIndex, columnIndex,0);
            // The value is compared with the localized not-available text from getDataAt, so blank
            // values and a zero rate get no link.
            if (d.equals(getNAString()))
                return null;
            // Both names pass through getDataAt, so a blank host or interface arrives as the
            // not-available text.
            String target=(String)getDataAt(rowIndex, HOST_NAME_IND);
            String ic=(String)getDataAt(rowIndex, IF_NAME_IND);
            // The rate column links to the Network metric column totalRate and the error column to
            // totalErrorRate.
            String metricCol=columnIndex==TOTAL_RATE_IND?"totalRate":"totalErrorRate";
            return TargetUtil.getMetricDetailDest(getServletRequest(), null, target, "host", null, NETWORK_METRIC_NAME, metricCol, "byDay", ic, false, false);
        }
        return super.getUrlAt(rowIndex, columnIndex, itemIndex);
    }

    @Override
    public String getImageAt(int rowIndex,
                             int columnIndex,
                             int itemIndex)
    {
        // Only item 1, the severity text, yields an icon. A missing severity gives null, and a
        // non-numeric one also gives null because the parse failure is caught.
        if (itemIndex==1)
        {
            String s=(String)getDataAt(rowIndex,columnIndex,1);
            if (s!=null)
            {
                try
                {
                    int sev=Integer.parseInt(s);
                    return getContextPath()+MetricUtil.getSeverityIconSource(sev);
                }
                catch (Exception e){return null;}
            }
        }
        return null;
    }


     @Override
     public String getUrlAt(int rowIndex, int columnIndex)
     {
         // Host cells link to the host's home page, and interface cells link to the instance
         // browser page with the same host. Every other column gets no link.
         if (columnIndex==HOST_NAME_IND )
         {
            String target=(String)getDataAt(rowIndex, HOST_NAME_IND);
                    HashMap<String,String> props = new HashMap<String,String>();
                    props.put("target", target);
                    props.put("type", "host");
                    return IntegrationManager.getTargetHomepageURL(getServletContext(), getServletRequest(), "host", props);
         }
         if (columnIndex==IF_NAME_IND )
         {
                String target=(String)getDataAt(rowIndex, HOST_NAME_IND);
                HashMap props = new HashMap();
                props.put("type", "host");
                props.put("target", target);
                return  IntegrationManager.getPageURL(getServletContext(), getServletRequest(), "sdk-core-ecm-browser-instancebrowser", props);
         }
         return null;
    }

    @Override
    public String getObjectType(int rowIndex, int columnIndex)
    {
        // Host and interface cells get localized type labels; other columns use the base class.
        if (columnIndex==HOST_NAME_IND)
            return getBundle().getString("TARGETS_HOST");
        else if (columnIndex==IF_NAME_IND)
            return getBundle().getString("IC_TYPE_INTERFACE");
        else return super.getObjectType(rowIndex, columnIndex);
    }

    @Override
      public int getColumnAlignment(int columnIndex)
      {
        // 202 is the value RacClusterInterconnHgridDS.getColumnFormat turns into numberFormat for
        // these two columns.
        if (columnIndex==TOTAL_RATE_IND ||columnIndex==TOTAL_ERROR_IND)
          return 202;
        return super.getColumnAlignment(columnIndex);
      }

    @Override
     public int getItemCount(int columnIndex)
     {
        // Every column reports two items, but the tree builder reads items only for columns typed
        // 103.
        return 2;
     }

     public int getItemLayout(int columnIndex)
     {
        return 500;
     }

     @Override
     public int getItemType(int columnIndex, int itemIndex)
     {
        // generateBindings adds a dest link for item type 100 and an image for item type 101. Item
        // 0 thus gets the metric link and item 1 the severity icon.
        if (itemIndex==0) return 100;
        return 101;
     }
    }
