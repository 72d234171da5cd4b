/*
 * Holds one parameter's change history per instance and shapes it into a tree for an HGrid. init
 * hands off to the initializer, which fills m_sidHistoryTbl with SID-to-rows entries and then
 * builds the tree. The root "All Instances" is always expanded. It has one child per SID in sorted
 * order, and each child has one leaf per history row carrying text, old value (oval) and new value
 * (nval). m_expandSid decides which SID children open expanded.
 */
package oracle.sysman.emo.rac.initparam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.InitParametersMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.initparam.InitParamHistoryBean;

public class RACInitParamHistoryBean extends InitParamHistoryBean {
  /**
   * Keys are SIDs; values are ArrayLists of String[3] holding time, old value and new value, with
   * nulls already replaced by "".
   */
  public Hashtable m_sidHistoryTbl = new Hashtable();

  //the data tree to be constructed
  private DictionaryData m_hisDataTree = null;
  //the SID for the expanding node, * means all SID
  private String m_expandSid = "*";
  private GenDataObjectList m_hgridColumnHeaderData = null;

  public RACInitParamHistoryBean() {
    super();

  }


  public void init(EMConnection conn) throws SQLException{
     RACInitParamHistoryInitializer.initialize(this, conn);
  }

  public void setExpandSid(String sid) {
    m_expandSid = sid;
  }

  /**
   * Rebuilds the whole tree from the table. With "*" every SID opens expanded; otherwise only the
   * matching SID does. Set the SID before this call, since getHisDataTree reuses the last tree.
   * Sorting the keys needs them all to be Strings.
   */
  public void initHisDataTree() {
    m_hisDataTree = new DictionaryData();
    //hard coded for Root
    m_hisDataTree.put("text","All Instances");
    Vector sids = new Vector();
    sids.addAll(m_sidHistoryTbl.keySet());
    Collections.sort(sids);
    GenDataObjectList children = new GenDataObjectList();
    boolean expandAll = m_expandSid.equals("*");

    for(int i =0; i<sids.size(); i++) {
      String sid = (String)sids.elementAt(i);
      ArrayList paramData = (ArrayList)m_sidHistoryTbl.get(sid);
      String expandable = "collapsed";

      if (expandAll || sid.equals(m_expandSid)) {
        expandable = "expanded";
      }
      children.addItem(getSidDataHis(sid, paramData, expandable));
    }
    m_hisDataTree.put("expandable","expanded");
    m_hisDataTree.put("nodes",children);
  }


  public DictionaryData getHisDataTree() {
    if (m_hisDataTree == null) {
      initHisDataTree();
    }
    return m_hisDataTree;
  }

  /**
   * A row {"t1","a","b"} becomes a leaf with text "t1", oval "a" and nval "b". An empty list gives
   * a SID node with no leaves; a null list throws.
   */
  public DictionaryData getSidDataHis(String sid, ArrayList dataList, String expandable) {
    DictionaryData sidNode = new DictionaryData();
    sidNode.put("text",sid);

    GenDataObjectList children = new GenDataObjectList();

    for(int i =0; i<dataList.size(); i++) {
      String [] his = (String[])dataList.get(i);
      DictionaryData node = new DictionaryData();
      node.put("text" ,his[0]);
      node.put("oval" ,his[1]);
      node.put("nval" ,his[2]);
      children.addItem(node);
    }
    sidNode.put("nodes",children);
    sidNode.put("expandable",expandable);

    return sidNode;
  }

  /**
   * Built once in the bean's locale and then cached: two headers, old value then new value, read
   * from the InitParametersMsg bundle.
   */
  public GenDataObjectList getHGridColumnHeaderData() {

    if (m_hgridColumnHeaderData == null) {
      GenDataObjectList list = new GenDataObjectList(false);
      ResourceBundle msgBundle = ResourceBundle.getBundle(
                                                InitParametersMsg.class.getName(),
                                                getLocale());
      DictionaryData column = new DictionaryData();

      column.put("text", msgBundle.getString("OLD_VALUE"));
      list.addItem(column);
      column = new DictionaryData();
      column.put("text", msgBundle.getString("NEW_VALUE"));
      list.addItem(column);
      m_hgridColumnHeaderData = list;
    }

    return m_hgridColumnHeaderData;
  }
}
