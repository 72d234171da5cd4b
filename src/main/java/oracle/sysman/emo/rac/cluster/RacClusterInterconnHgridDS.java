/*
 * Builds an HGrid tree from the rows of a RacBaseDataSource. The first m_collapseCols-1 columns
 * become nested group nodes, merged when their text matches, and the remaining columns of each row
 * become a leaf under the deepest group. Each node is a DictionaryData whose keys col1, col2 and
 * so on hold cell values, with dest, image and "_i" suffixes for links, icons and items, and whose
 * "nodes" key holds its children. getHgridDataTree builds the tree on first call and
 * getHGridColumnHeaderData caches headers for the leaf columns. setExpanded, addExpandedNode and
 * setRemoveRoot only take effect before the first build.
 */
package oracle.sysman.emo.rac.cluster;

import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emo.rac.RacBaseDataSource;

public class RacClusterInterconnHgridDS {

    private RacBaseDataSource  m_ds=null;
    /**
     * Columns 0 to m_collapseCols-2 become group levels, and column m_collapseCols-1 starts the
     * leaf. With the default 2, column 0 groups and columns 1 onward form the leaf.
     */
    private int                   m_collapseCols =2;
        private boolean         m_removeRoot=false;
        /**
         * Label of the wrapping root node, kept when the constructor gets a null name.
         */
        private String          m_rootName="Root";
        private String          m_rootObjType=null;
        /**
         * Null means not built. It also stays null after a build with no rows, so getHgridDataTree
         * rebuilds on every call in that case.
         */
        private  DictionaryData   m_hgridDataTree=null;
        /**
         * Built and cached by the first getHGridColumnHeaderData call.
         */
        private GenDataObjectList m_hgridColumnHeaderData=null;
    private boolean     m_expanded=true;
    /**
     * Group texts listed here are expanded whatever m_expanded says; they are matched with equals
     * against group cell text at any level.
     */
    private Vector      m_expanedNodes=new Vector();


    public RacClusterInterconnHgridDS(String rootName,String rootObjType,RacBaseDataSource ds,int collapseCols)
    {
        if (rootName!=null)
            m_rootName=rootName;
        m_rootObjType=rootObjType;
        m_ds=ds;
        // A value of 1 or less keeps the default 2, so there is always at least one group level.
        if (collapseCols>1)
            m_collapseCols=collapseCols;
    }

    public RacClusterInterconnHgridDS(String rootName,String rootObjType,RacBaseDataSource ds)
    {
        this(rootName,rootObjType,ds,2);
    }

    public void setRemoveRoot(boolean remove)
    {
        m_removeRoot=remove;
    }


    public void setExpanded(boolean expanded)
    {
            m_expanded=expanded;
    }

    public void addExpandedNode(String val)
    {
            m_expanedNodes.addElement(val);
    }

    /**
     * Example with the default 2 and rows (h1,eth0,...), (h1,eth1,...), (h2,eth0,...): top-level
     * groups h1 and h2 are created, with two leaves under h1 and one under h2. A single top-level
     * group is returned unwrapped if m_removeRoot is set; otherwise all groups sit under a root
     * node.
     */
    public void initHgridDataTree()
      {
        m_hgridDataTree=null;
        GenDataObjectList children=new GenDataObjectList(false);
        String expandable="expanded";
        if (!m_expanded)
            expandable="collapsed";
        for (int i=0;i<m_ds.getRowCount();i++)
        {
           DictionaryData[] colNodes=new DictionaryData[m_collapseCols];
           // add collapseCols-1 nodes to make tree
           GenDataObjectList chld=children;
           DictionaryData chldNode=null;
           for (int c=0;c<m_collapseCols-1;c++)
           {
               String hst=(String)m_ds.getDataAt(i, c);
               // An existing sibling with the same col1 text is reused, so rows sharing a group
               // value merge into one node.
               chldNode=getNodeByText(hst,chld);
               if (chldNode==null)
               {
                  // not found, create
                  chldNode=new DictionaryData();
                  chldNode.put("col1",hst);
                  //put empty nodes collection
                  chldNode.put("nodes",new GenDataObjectList(false));

                  // Group nodes bind their cell as col1, so the group's text, link and image sit
                  // in the tree column.
                  generateBindings(chldNode,m_ds,i,c,1);
                  setBinding(chldNode,"objType",m_ds.getObjectType(i, c));
                  if (m_expanedNodes.contains(hst))
                    chldNode.put("expandable","expanded");
                  else
                    chldNode.put("expandable",expandable);
                  chld.addItem(chldNode);
               }
               // Descends into this node's children for the next group column; after the loop
               // chldNode is the deepest group.
               chld=(GenDataObjectList)chldNode.selectValue(null,"nodes");
           }
           // add leaf(es)
           addIFLeaf(chldNode,m_ds,i,m_collapseCols-1);
        }

        // With no rows, nothing is set and the tree stays null.
        if (children.getLength()>0)
        {
            if (m_removeRoot && children.getLength()==1)
            {
                m_hgridDataTree=(DictionaryData)children.getItem(0);
            }
            else
            {
            m_hgridDataTree=new DictionaryData();
            m_hgridDataTree.put("col1",m_rootName);
            m_hgridDataTree.put("expandable","expanded");
            m_hgridDataTree.put("nodes",children);
            setBinding(m_hgridDataTree,"objType",m_rootObjType);
            }
        }

    }

        /**
         * Linear search that returns the first child whose col1 equals txt. txt must be non-null
         * whenever g has items, since txt.equals is called on it.
         */
        public DictionaryData getNodeByText(String txt,GenDataObjectList g)
        {
                for (int i=0;i<g.getLength();i++)
                {
                    DictionaryData d=(DictionaryData)g.getItem(i);
                    String t=(String)d.selectValue(null,"col1");
                    if (txt.equals(t))
                        return d;
                }
                return null;
        }

    public void addIFLeaf(DictionaryData hostNode,RacBaseDataSource ds,int r,int startCol)
    {
        // The nodes list is created if absent, so a leaf can also hang under a node that lacks
        // one.
        GenDataObjectList ifs=(GenDataObjectList)hostNode.selectValue(null,"nodes");
        if (ifs==null)
        {
            ifs=new GenDataObjectList(false);
            hostNode.put("nodes",ifs);
        }
        DictionaryData o=new DictionaryData();
        // Leaf keys are renumbered from col1: source column startCol becomes col1, startCol+1
        // becomes col2, and so on.
        for (int j=startCol;j<ds.getColumnCount();j++)
                generateBindings(o,ds,r,j,j-startCol+1);

        // The leaf's object type is taken from its first column, the interface column by default.
        setBinding(o,"objType",ds.getObjectType(r, startCol));
        ifs.addItem(o);
    }


    // dic - dictionary to fill, ds - datasource, row,col - position, hgridCol - tree column
    private void generateBindings(DictionaryData dic,RacBaseDataSource ds,int row,int col,int hgridCol)
    {
       // Example for hgridCol 2 on a column typed 103 with two items of types 100 and 101: item 0
       // writes col2_0dest and col2_0, and item 1 writes col2_1image and col2_1. A plain column
       // writes col2, plus col2dest if typed 100 or col2image if typed 101.
       String k="col"+hgridCol;
       int colType=ds.getColumnType(col);
       if (colType==103)
       {
          int itemNum=ds.getItemCount(col);
          for (int i=0;i<itemNum;i++)
          {
            String ik=k+"_"+i;
            int it=ds.getItemType(col,i);
            if (it==101)
                setBinding(dic,ik+"image",ds.getImageAt(row, col, i));
            else if (it==100)
                setBinding(dic,ik+"dest",ds.getUrlAt(row, col, i));
            setBinding(dic,ik,ds.getDataAt(row, col, i));
          }
       }
       else
       {
            setBinding(dic,k,ds.getDataAt(row, col));
            if (colType==100)
            {
                 setBinding(dic,k+"dest",ds.getUrlAt(row, col));
            }
            else if (colType==101)
            {
                 setBinding(dic,k+"image",ds.getImageAt(row, col));
            }

       }
    }

    private void setBinding(DictionaryData dic,String k,Object v)
        {
                // Null keys or values are skipped, so an absent link or image leaves no key rather
                // than a null entry.
                if (k==null || v==null)
                        return;
                dic.put(k,v);
        }



    public DictionaryData getHgridDataTree()
    {
        // Builds lazily; the settings made before this first call decide the tree's shape and
        // expansion.
        if (m_hgridDataTree==null)
            initHgridDataTree();
        return  m_hgridDataTree;
    }

    // inserts the object type column at position colInd
    public GenDataObjectList getHGridColumnHeaderData(String objTypeCol,int colInd)
    {
        // Headers start at column m_collapseCols, and objTypeCol goes before the header at
        // position colInd or is appended once if colInd is past the end. Example with six columns,
        // collapse 2 and colInd 1: cols[2], objTypeCol, cols[3], cols[4], cols[5]. A negative
        // colInd adds no type column, and later calls return the cached list whatever their
        // arguments.
        int curInd=0;
        if ( m_hgridColumnHeaderData==null)
        {
            GenDataObjectList list=new GenDataObjectList(false);
            DictionaryData column=null;
            String[] cols=m_ds.getColumnNames();
            for (int i=m_collapseCols;i<cols.length;i++)
            {
                if (curInd==colInd && objTypeCol!=null)
                {
                    column = new DictionaryData();
                    column.put("text",objTypeCol);
                    list.addItem(column);
                    curInd++;
                }
                column=new DictionaryData();
                column.put("text",cols[i]);
                // The column's alignment code picks the header's data format; codes without a
                // format set no key.
                String f=getColumnFormat(m_ds.getColumnAlignment(i));
                if (f!=null)
                    column.put("columnDataFormat",f);
                list.addItem(column);
                curInd++;

            }
            if (curInd<=colInd && objTypeCol!=null)
            {
                    column = new DictionaryData();
                    column.put("text",objTypeCol);
                    list.addItem(column);
            }
            m_hgridColumnHeaderData=list;
        }
        return m_hgridColumnHeaderData;
    }


    /**
     * Codes other than 202, 201 and 203 return null.
     */
    private String getColumnFormat(int i)
    {
        if (202==i) return "numberFormat";
        if (201==i) return "textFormat";
        if (203==i) return "iconButtonFormat";
        return null;
    }

}
