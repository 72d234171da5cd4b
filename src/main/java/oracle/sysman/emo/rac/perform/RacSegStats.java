/*
 * Builds the tree-table model for per-segment cluster statistics from the RAC_SEG_STATS_BY_INST
 * metric. init fetches the metric result and calls getNodeValue, which runs getSegsData: rows with
 * an empty instance name become collapsed top-level segment nodes keyed by name and type, and the
 * other rows are attached beneath the matching segment node as leaf instance rows. While building,
 * createNode adds drill-down and object-view URLs, the instance filter options are refreshed, and
 * the tree is re-sorted when a sort column is set. The sort helpers share the column-header list,
 * whose sort entries mark which column is ordered and how, along with m_sortOrder and the current
 * sort index.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.RenderingContextProxy;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.MetricValue;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/** 
 *  RacSegStats is the model for the tree table that displays segment statistics.
 */
public class RacSegStats extends RacHealth
{
    // ---------------------------------
    // Instance Variables
    //----------------------------------

    public boolean m_excludeSys = true;

  protected static final Category s_log = Category.getInstance("em.rac");
  /**
   * Shared by all instances, filled once by the static block below and returned by getTypeHeader.
   */
  protected static TypeHeader s_header = new TypeHeader();
    /**
     * Direction of the last sort, true for ascending; set by sort and setSortState and reused by
     * getSegsData when it re-sorts after a rebuild.
     */
    protected boolean m_sortOrder = false;

  /**
   * Loaded at construction and loaded again in init, so messages follow the locale in effect at
   * that call.
   */
  protected ResourceBundle m_racMsg = ResourceBundle.getBundle(RacCommonMsg.class.getName(),
                                                               getLocale());

  /**
   * Root of the last tree built; checkEmptyList sets it to null when no segment rows were
   * attached.
   */
  private DataObject m_rootNode = null;
  /**
   * Holds okNode after createNode succeeds and errNode after it fails; the value left by the last
   * node built is what getNodeValue() returns.
   */
  private String m_nodeValue = null;
  private ClientStateHGridDataProxy m_proxy = null  ;

  private MetricResult m_metricResult;
    private DataObjectList m_columnHeaderData = null;

  private String m_cancelUrl = "";

  private Hashtable m_infoMsg;
  private Hashtable m_errorMsg;

  // ---------------------------------

    static 
    {
        // Column layout: three text columns followed by six metric columns, the same order as the
        // nine entries of getColumnFormatData.
        s_header.addColType(new ColType("objName", Metric.TYPES[1]));
        s_header.addColType(new ColType("objType", Metric.TYPES[1]));
    	s_header.addColType(new ColType("instName", Metric.TYPES[1]));
        s_header.addColType(new MetricColType("curBlkReq", Metric.TYPES[0],2));
        s_header.addColType(new MetricColType("crBlkReq", Metric.TYPES[0],2));
	s_header.addColType(new MetricColType("bufBusy", Metric.TYPES[0],2));
	s_header.addColType(new MetricColType("phyReads", Metric.TYPES[0],2));
        s_header.addColType(new MetricColType("logReads", Metric.TYPES[0],2));
	s_header.addColType(new MetricColType("rowLckWaits", Metric.TYPES[0],2));
    }
    
  public RacSegStats()
  {

      m_proxy = new ClientStateHGridDataProxy();
      m_proxy.setBreadCrumbsEnabled(false);    

  }

   
 //----------------------------------------------------------------------
 // BEGIN - public methods
 //----------------------------------------------------------------------

   public String getHeader()
   {
       return m_racMsg.getString("SEG_STATS_HEADER");
   }

    /** Returns the TypeHeader which describes the columns of the table */
    protected TypeHeader getTypeHeader()
    { 
    	return s_header;
    }

    public void init(EMConnection conn)
    {

        m_racMsg = ResourceBundle.getBundle(RacCommonMsg.class.getName(),
                                            getLocale());

        OurBajaContext bajaContext = getBajaContext();
	try
	{
               // Header data is built once per instance, so sort marks set on it survive repeated
               // init calls.
               if (m_columnHeaderData == null)
                 m_columnHeaderData = initColumnHeaderData();

		// Rows are narrowed by getDbFilter(). On any exception the stack trace is printed and the
		// previous metric result and tree stay in place.
		m_metricResult = DBUtil.getMetricResult(bajaContext.getServletRequest(),  
                                                        getTargetName(), getTargetType(),
                                                        "RAC_SEG_STATS_BY_INST", getDbFilter()); 
                // Rebuilds m_rootNode from the rows just fetched; the returned status is not
                // needed here.
                getNodeValue();
	}
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Values 0 and 1 are the object name and type, so name APP.ORDERS with type TABLE gives the
     * key APP.ORDERS.TABLE.
     */
    private String getUniqueID(ValueRow row)
    {
        String objName = row.getValue(0);
        String objType = row.getValue(1);
        return objName+"."+objType;
    }    

    public DataObject getTreeData()
    {
       return m_rootNode;
    }

    public void checkEmptyList()
    {
        // Only the root's own child list is checked, so a root with no segment nodes becomes null
        // and getTreeData then reports no data.
        if (m_rootNode != null)
        {
            GenDataObjectList childList = (GenDataObjectList) m_rootNode.selectValue(null, "nodes");
            if (childList ==null || childList.getMax() ==0) 
              m_rootNode = null;
        }
    }
    
    public GenDataObjectList getChildList(DictionaryData curNode)
    {

	// A null node, or a node without a nodes entry, yields a fresh empty list, so callers can loop
	// without null checks.
	if (curNode != null)
        {
	   GenDataObjectList childList =  (GenDataObjectList)curNode.selectValue(null, "nodes");
           if (childList != null)
              return childList;
       }

       return new GenDataObjectList();
    }

    public DataObject getNodeAt(GenDataObjectList nodeList, int index)
    {
        return nodeList.getItem(index);

    }
    public Object getNodeValue()
    {

        // Each call rebuilds the whole tree from m_metricResult, so it must follow an init that
        // loaded a metric result.
        m_rootNode = getSegsData(); 

        checkEmptyList();
        return m_nodeValue; 
    }

    public DataObject getSegsData()
    {
        HashMap root_data = new HashMap();
	root_data.put("objName", m_racMsg.getString("TOP_SEGMENTS"));

        // The root carries only the TOP_SEGMENTS label: its metric cells are empty strings, it has
        // no instance name and so no drill-down link, and it is disabled.
        DictionaryData rootNode = createNode(root_data, "expanded", true);
        Vector rows = m_metricResult.getValueRows();

        // With no rows the root is returned without touching the instance filter list or the sort.
        if (rows == null)
          return rootNode;

        HashMap indexNameList = new HashMap();
	TreeSet insts = new TreeSet(); // set of all Instance names
        for (int i=0; i < rows.size(); i++) 
        {
            ValueRow curRow = (ValueRow)rows.elementAt(i);
            HashMap rowValues = getRowValues(curRow);
    
            String objName =(String) rowValues.get("objName");
            String objType = (String)rowValues.get("objType");
            String instName = (String)rowValues.get("instName");

            // Instance names go into a TreeSet, so the filter options come out sorted and without
            // duplicates; the empty name marks a segment's summary row and is left out.
            if (!insts.contains(instName) && !instName.equals(""))
              insts.add(instName);
            String indexKey = null;
            if(objName != null && objType != null)
              indexKey = objName+"."+objType;
      
            // A row with an empty instance name and an unseen key starts a segment node. A
            // segment's summary row must come before its per-instance rows, because those rows
            // look up their parent under the same key in indexNameList.
            if(indexKey != null && !indexNameList.containsKey(indexKey) 
                                                   && instName.equals(""))
            {
                DictionaryData dbNode = createNode(rowValues, "collapsed", false);
                addChildToParent(rootNode, dbNode);

                indexNameList.put(indexKey, dbNode);
            }
            else
            {
                DictionaryData dbNode = 
                           (DictionaryData)indexNameList.get(indexKey);
                // Instance rows are leaves: expandable is no and they are enabled, unlike the
                // root.
                DictionaryData instNode = createNode(rowValues, "no", false);
                addChildToParent(dbNode, instNode);
            }
        }
        ArrayList options = new ArrayList();
        HashMap allMap = new HashMap();
        // ALL is always the first option, with value ALL, followed by one option per instance
        // whose text and value are the same, giving for example ALL, inst1, inst2.
        allMap.put("text", ResourceBundle.getBundle(DBMsg.class.getName(),
                                                    getLocale()).getString("ALL"));

        allMap.put("value","ALL");
        options.add(allMap);
	Iterator iter = insts.iterator();
	while (iter.hasNext()) 
        {
		HashMap map = new HashMap();
        	String name = (String) iter.next();
		map.put("text",name);
		map.put("value",name);
		options.add(map);
	} 
        setInstanceFilterList(options);
        // Applies the last chosen sort again, so a rebuilt tree keeps the order the user picked.
        if (getCurSortIndex() != null)
            sort(rootNode, getCurSortIndex(),m_sortOrder);

        return rootNode;
    }

    private void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
    {
        // Adds the child to the list stored under the parent's nodes key, which createNode fills
        // with an empty list when it builds a node.
        GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null, "nodes");
        if (childList == null) childList = new GenDataObjectList(false);
        childList.addItem(childNode);
    }

    private DictionaryData createNode(HashMap row, String expandKey, boolean disabled)
    {
        Hashtable params;

        // Each column key receives a value, with missing ones stored as empty strings, so every
        // rendered cell has content.
        if (row == null) return null;
        DictionaryData data = new DictionaryData();	
	String url = "";
	try{

            String objName = (String)row.get("objName");
            if(objName != null)
              data.put("objName", objName);
            else
              data.put("objName","");

            String objType = (String)row.get("objType");
            if(objType != null)
              data.put("objType",objType);
            else
              data.put("objType", "");

            String instName = (String)row.get("instName");
            if(instName != null)
              data.put("instName",instName);
            else
              data.put("instName", "");

            // Any row with an instName entry, even an empty one, gets a drill-down link carrying
            // the target, the current sort column and the instance as filter; only the root, which
            // has no instName, keeps an empty instUrl. excludeSys=false is added only when system
            // objects are included.
            if(instName != null)
            {
                params = new Hashtable();
                params.put("target", getTargetName());
                params.put("type", getTargetType());
    		params.put("sortBy",getCurSortIndex());
                params.put("instanceFilter",instName);
                params.put("drillDown", "segStats");
                if (!m_excludeSys)
                    params.put("excludeSys", "false");
                url = URLUtil.getURL(getContextPath()+"/console/rac/racDrillDowns", params);
            }
            data.put("instUrl", url);

            if(row.get("curBlkReq") != null)
               data.put("curBlkReq",row.get("curBlkReq"));
            else
               data.put("curBlkReq", "");

            if(row.get("crBlkReq") != null)
               data.put("crBlkReq",row.get("crBlkReq"));
            else
               data.put("crBlkReq", "");

            if(row.get("bufBusy") != null)
               data.put("bufBusy",row.get("bufBusy"));
            else
               data.put("bufBusy", "");

            if(row.get("phyReads") != null)
               data.put("phyReads",row.get("phyReads"));
            else
               data.put("phyReads", "");

            if(row.get("logReads") != null)
               data.put("logReads",row.get("logReads"));
            else
               data.put("logReads", "");

            if(row.get("rowLckWaits") != null)
               data.put("rowLckWaits",row.get("rowLckWaits"));
            else
               data.put("rowLckWaits", "");

            url = "";
            String owner = null;
            String oname = null;
            // The owner is the text before the first dot and the object name is the rest. Without
            // a dot both are the whole name, so APP.ORDERS gives APP and ORDERS while ORDERS gives
            // ORDERS twice.
            if(objName != null && objType != null)
            {
                int ind = objName.indexOf(".");
                owner = objName;
                if(ind != -1)
                  owner =  objName.substring(0,ind);
                oname = 
                   objName.substring(ind+1, objName.length());
                url = LinkingUtil.getObjectURL("view", owner,
                                               oname, objType, getContextPath(), 
                                               getCancelUrl(), getTargetName(),
                                               getTargetType());
            }
            // When no link is returned, the node has no objectUrl and the inputs are logged at
            // error level.
            if (url != null)
              data.put("objectUrl", url);
            else if(s_log.isEnabledFor(Priority.ERROR))
              s_log.error("RacSegStats.createNode: URL is Null : owner - "+
                                owner+": oname - "+oname+ 
                                   ": objType - "+objType);

           // The status reflects only the most recent node built; getNodeValue returns it once the
           // whole tree is built.
           m_nodeValue = "okNode";

	        if (expandKey != null)
      	       data.put("expandable", expandKey);

            // Each node starts with an empty child list that addChildToParent later fills.
            data.put("nodes", new GenDataObjectList(false));
            data.put("disabled", new Boolean (disabled));

            // uid uses the same name.type form as getUniqueID and the indexNameList key in
            // getSegsData.
            if (objName != null && objType != null)
        	   data.put("uid", objName + "." + objType);
    
	    }
        catch (Exception e)
        {
	
	    RacTargetUtil.logStackTrace(s_log,"RacSegStats.createNode failed with exception", e);
	    if(s_log.isEnabledFor(Priority.ERROR))
               s_log.error("RacSegStats.createNode: failed with exception:", e);
            // On failure the partly filled node is still returned and added to the tree.
            m_nodeValue = "errNode";   
	}
        return data;
    }


    public void sort(DictionaryData rootNode, String sortCol, boolean ascending)
    {
        Vector nodesToSort = new Vector();
        NodeComparator nComp = new NodeComparator(sortCol, ascending);
        GenDataObjectList curNodeList = getChildList(rootNode);  
        //TODO: use a proper RenderingContext, not this custom one, if necessary
        RenderingContextProxy rContext = new MyRenderingContext();

        if (curNodeList != null)
        {
            for(int i=0;i<curNodeList.getLength();i++)
            {
                // Sorting is depth-first: each child's own children are sorted before the child is
                // queued, so every level ends up ordered by the same column.
                sort((DictionaryData)getNodeAt(curNodeList,i), sortCol, ascending);
                nodesToSort.addElement(getNodeAt(curNodeList,i));
            }

            nComp.setAscending(ascending);
            nComp.setSortCol(sortCol);
            // Collections.sort is stable, so nodes with equal values keep their previous relative
            // order.
            Collections.sort(nodesToSort, nComp);
            GenDataObjectList newNodeList = new GenDataObjectList(false);
            for (int i=0;i<nodesToSort.size();i++)
               newNodeList.addItem((DictionaryData)nodesToSort.elementAt(i));
          
            // The sorted copy replaces the nodes entry; the old list is not reordered in place.
            rootNode.updateValue(rContext, "nodes", newNodeList);
    
            // Storing the column and direction lets getSegsData apply the same sort after the next
            // rebuild.
            setCurSortIndex(sortCol);
            m_sortOrder = ascending;
        }
    }

   // Sets the sort order and marks the sorted column header
    public void setSortState(String value, boolean ascending)
    {
	// Clearing every header first means only the chosen column shows a direction afterwards.
	resetSortState();

	if (ascending)
	{
            setColumnHeader(value,"ascending");
        }

	else
	{
	    setColumnHeader(value,"descending");
	}
	// This records the state only; the tree is reordered on the next sort call or rebuild.
	setCurSortIndex(value);
	m_sortOrder = ascending;
    }


    public void setColumnHeader(String value, String sortState)
    {

	DictionaryData curColumn= null;
	//TODO: use a proper RenderingContext, not this custom one, if necessary
	RenderingContextProxy rContext = new MyRenderingContext();

	// Stops at the first header whose sortIndex equals value. objName has no header, so marking it
	// changes nothing. Requires the header list built in init.
	for (int i=0; i < getColumnHeaderData().getLength(); i++)
	{
	    curColumn = (DictionaryData)getColumnHeaderData().getItem(i);
	    String curSortIndex = (String)curColumn.selectValue(rContext,"sortIndex");
	    if (curSortIndex.equals(value))
	    {
		curColumn.updateValue(rContext, "sort",sortState);
		return;
	    }
	}
    }


    public void resetSortState()
    {
        GenDataObjectList columnHeaders = (GenDataObjectList)getColumnHeaderData();
        DictionaryData curColumn= null;
        //TODO: use a proper RenderingContext, not this custom one, if necessary
        RenderingContextProxy rContext = new MyRenderingContext();
        // reset sorting
        for (int i=0; i < columnHeaders.getLength(); i++)
        {
            curColumn = (DictionaryData)columnHeaders.getItem(i);
            // The value yes marks a sortable but unsorted column, the starting state of every
            // header except curBlkReq.
            curColumn.updateValue(rContext, "sort", "yes");
            
        }

    }
    public Object getNodeValue(DataObject node,String value)
    {
        //TODO: use a proper RenderingContext, not this custom one, if necessary
        RenderingContextProxy rContext = new MyRenderingContext();
        // NodeComparator reads each cell through this, using the node key as the column name.
        return ((DictionaryData)node).selectValue(rContext, value);
    }
    
    public HashMap getRowValues(ValueRow row)
    {
        HashMap values = new HashMap();

        if (row == null)
           return values;
        // Columns are matched by position against the metric result's own type header, not
        // s_header, so value i takes the name of column i. Null values or columns are skipped and
        // leave the key absent.
        TypeHeader typeHeader = m_metricResult.getTypeHdr();
     
        for (int i=0; i < row.getValues().size(); i++)
        {
            MetricValue curValue = (MetricValue)row.getValues().elementAt(i);
            ColType colType = (ColType) typeHeader.getColTypes().elementAt(i);
            if (curValue != null && colType != null)
               values.put(colType.getName(), curValue.getContents());
        }

	return values;
    }

    public Hashtable getErrorMessage() { return m_errorMsg; }

    public Hashtable getInfoMsg() { return m_infoMsg; }

    public void setInfoMsg(Hashtable info) { m_infoMsg = info; }

    public void setErrorMsg(Hashtable error) { m_errorMsg = error; }

    public ClientStateHGridDataProxy getProxy(){ return m_proxy; }

    public void setProxy(ClientStateHGridDataProxy proxy) { m_proxy = proxy; }

    public String getCancelUrl() { return m_cancelUrl; }

    public void setCancelUrl(String cancelUrl){ m_cancelUrl = cancelUrl; }

    public DataObjectList getColumnHeaderData(){ return m_columnHeaderData; }

    public DataObjectList initColumnHeaderData()
    {
        // Eight headers are built and objName has none; curBlkReq starts marked descending and the
        // rest start as yes.
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData column = new DictionaryData();
        column = new DictionaryData();
        column.put("headerName", m_racMsg.getString("OBJTYPE"));
        column.put("sort", "yes");
        column.put("sortIndex", "objType");
        list.addItem(column);

        column = new DictionaryData();
        column.put("headerName", m_racMsg.getString("INSTANCE_NAME"));
        column.put("sort", "yes");
        column.put("sortIndex", "instName");
        list.addItem(column);

        column = new DictionaryData();
        column.put("headerName", m_racMsg.getString("CURRATIO"));
        column.put("sort", "descending");
        column.put("sortIndex", "curBlkReq");
        list.addItem(column);

	column = new DictionaryData();
        column.put("headerName", m_racMsg.getString("CRRATIO"));
        column.put("sort", "yes");
        column.put("sortIndex", "crBlkReq");
        list.addItem(column);

	column = new DictionaryData();
        column.put("headerName", m_racMsg.getString("BUFBUSY"));
        column.put("sort", "yes");
        column.put("sortIndex", "bufBusy");
        list.addItem(column);

	column = new DictionaryData();
        column.put("headerName", m_racMsg.getString("PHYSICAL"));
        column.put("sort", "yes");
        column.put("sortIndex", "phyReads");
        list.addItem(column);

	column = new DictionaryData();
        column.put("headerName", m_racMsg.getString("LOGICAL"));
        column.put("sort", "yes");
        column.put("sortIndex", "logReads");
        list.addItem(column);

        column = new DictionaryData();
        column.put("headerName", m_racMsg.getString("ROWLCKWAITS"));
        column.put("sort", "yes");
        column.put("sortIndex", "rowLckWaits");
        list.addItem(column);

        return list;
    }
 
    public DataObjectList getColumnFormatData()
    {
        // Nine formats in s_header column order: three text columns for name, type and instance,
        // then six numeric ones.
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);

	column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);

	column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);

	column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);

	column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);

	column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);

        return list;
    }


//----------------------------------------------------------------------
// Utility Methods 
//----------------------------------------------------------------------


    // Rendering context with no underlying context; getRenderingContext() and clone() return null.
  private class MyRenderingContext extends RenderingContextProxy
  {
    /**
     * Serves as the RenderingContext argument for the selectValue and updateValue calls in this
     * class.
     */
    protected RenderingContext getRenderingContext() { return null; }
        public Object clone() { return null; }
  }


    // Compares nodes numerically by the sort column, falling back to string comparison.
    class NodeComparator implements Comparator
    {
        protected String sortCol;
        protected boolean ascending;

        public NodeComparator(String sortCol, boolean ascending)
        {
            this.sortCol = sortCol;
            this.ascending = ascending;
        }
        
        public int compare(Object o1, Object o2)
        {
            int result = 0;
            DictionaryData row1 = (DictionaryData)o1;
            DictionaryData row2 = (DictionaryData)o2;
            // Cells are read as strings, and a missing cell counts as empty.
            String value1 = (String)getNodeValue(row1,sortCol);
            String value2 = (String)getNodeValue(row2,sortCol);

	    if(value1 == null) value1 = "";
            if(value2 == null) value2 = "";

            try
      	    {
                // A numeric comparison is tried first. If either value fails to parse, for example
                // an empty cell, both are compared as text. So 3 sorts before 12.5 in ascending
                // order, while an empty cell sorts before 3 lexically.
                Float fval1 = Float.valueOf(value1);
                Float fval2 = Float.valueOf(value2);
  	        
                // Descending swaps the operands instead of negating the result.
                if(ascending)
                  result = fval1.compareTo(fval2);
       	        else
                  result = fval2.compareTo(fval1);
	        return (result);
            }
            catch(Exception e)
	    {
               if(ascending)
	         return value1.compareTo(value2);
               else 
	         return value2.compareTo(value1);
            }
        }

        public void setAscending(boolean ascending)
        {
    	    this.ascending = ascending;
        }

        public void setSortCol(String sortCol)
        {
    	    this.sortCol = sortCol;
        }
    }     
}
