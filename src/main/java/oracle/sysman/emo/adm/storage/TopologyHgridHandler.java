package oracle.sysman.emo.adm.storage;

import java.util.Hashtable;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.stg.IOLayoutItem;
import oracle.sysman.db.adm.stg.LayoutItemList;
import oracle.sysman.db.adm.stg.TopologyDataSource;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 *  Topology HGrid Handler class
 *
 */

public class TopologyHgridHandler {


    private static final Category m_log = 
      Category.getInstance("oracle.sysman.emo.adm.storage.TopologyHgridHandler");

    /**
     * These keys must match the values getObjectType() returns and the trimmed layout item
     * descriptions, since both are used to look up icons.
     */
    protected static final String  DATAFILE_KEY          = "DATAFILE" ;
    protected static final String  CONTROLFILE_KEY       = "CONTROLFILE" ;
    protected static final String  REDOLOG_KEY           = "REDOLOG" ;
    protected static final String  TEMPFILE_KEY          = "TEMPFILE" ;
    protected static final String  ARCHIVELOG_KEY        = "ARCHIVELOG" ;
    protected static final String  TABLE_KEY             = "TABLE";
    protected static final String  INDEX_KEY             = "INDEX";

    protected static final String  IO_TOP_HOST_DEVICE_KEY = "HOST DEVICE" ;
    protected static final String  IO_TOP_PHYSICAL_DISK_KEY = "PHYSICAL DISK" ;
    protected static final String  IO_TOP_STRIPED_PLEX_KEY = "STRIPE PLEX";
    protected static final String  IO_TOP_SUB_DISK_KEY   = "SUBDISK";
    protected static final String  IO_TOP_SYMMETRIX_DEVICE_KEY = "SYMMETRIX DEVICE";
    protected static final String  IO_TOP_SYMMETRIX_HYPER_KEY = "SYMMETRIX HYPER";
    protected static final String  IO_TOP_VOLUME_KEY     = "VOLUME";
    protected static final String  IO_TOP_MIRROR_PLEX_KEY  =  "MIRROR PLEX";
    protected static final String  IO_TOP_RAID5_PLEX_KEY   =  "RAID5 PLEX";
    protected static final String  IO_TOP_CONCAT_PLEX_KEY  =  "CONCAT PLEX" ;
    protected static final String  IO_TOP_SYMMETRIX_STRIPED_META_KEY = "SYMMETRIX STRIPED META";
    protected static final String  IO_TOP_SYMMETRIX_CONCAT_META_KEY  = "SYMMETRIX CONCAT META";


    /**
     * Filled once in the static block and handed out by getTopologyImageMap(); callers get the
     * shared table itself, so changes affect every grid.
     */
    protected static Hashtable        s_topologyImageMap = new Hashtable();
    /**
     * Row index selected in the grid for file views; OBJ_SELECTED_ROWIDX is used for table and
     * index views.
     */
    protected static final int        FILE_SELECTED_ROWIDX = 1;
    protected static final int        OBJ_SELECTED_ROWIDX = 2;
    /**
     * Populate icon map with icon entries
     */
    static
     {
       s_topologyImageMap.put(DATAFILE_KEY, 
           "/em/images/database/storage/datafile.gif");
       s_topologyImageMap.put(CONTROLFILE_KEY,
           "/em/images/database/storage/controlfile.gif");
       s_topologyImageMap.put(REDOLOG_KEY,  
           "/em/images/database/storage/rdlggrp.gif");
       s_topologyImageMap.put(ARCHIVELOG_KEY, 
           "/em/images/database/storage/archivelog.gif");
       // Temp files deliberately reuse the datafile icon.
       s_topologyImageMap.put(TEMPFILE_KEY,  
           "/em/images/database/storage/datafile.gif"); /* same icon as DataFile */
       s_topologyImageMap.put(TABLE_KEY,     
           "/em/images/database/schema/table.gif");
       s_topologyImageMap.put(INDEX_KEY,     
           "/em/images/database/schema/index.gif");
       s_topologyImageMap.put(IO_TOP_HOST_DEVICE_KEY, 
           "/em/images/database/storage/ioTopHostDevice.gif");
       s_topologyImageMap.put(IO_TOP_PHYSICAL_DISK_KEY, 
           "/em/images/database/storage/ioTopPhyDisk.gif");
       // Striped and RAID5 plexes share one image file.
       s_topologyImageMap.put(IO_TOP_STRIPED_PLEX_KEY, 
           "/em/images/database/storage/ioTopStripedNRaid5Plex.gif");
       s_topologyImageMap.put(IO_TOP_SUB_DISK_KEY, 
           "/em/images/database/storage/ioTopSubDisk.gif");
       s_topologyImageMap.put(IO_TOP_SYMMETRIX_DEVICE_KEY, 
           "/em/images/database/storage/ioTopSymDev.gif");
       s_topologyImageMap.put(IO_TOP_SYMMETRIX_HYPER_KEY, 
           "/em/images/database/storage/ioTopSymHyper.gif");
       s_topologyImageMap.put(IO_TOP_VOLUME_KEY, 
           "/em/images/database/storage/ioTopVolume.gif");
       s_topologyImageMap.put(IO_TOP_MIRROR_PLEX_KEY, 
           "/em/images/database/storage/ioTopMirrorPlex.gif");
       s_topologyImageMap.put(IO_TOP_RAID5_PLEX_KEY, 
           "/em/images/database/storage/ioTopStripedNRaid5Plex.gif");
       s_topologyImageMap.put(IO_TOP_CONCAT_PLEX_KEY, 
           "/em/images/database/storage/ioTopConcatPlex.gif");
       s_topologyImageMap.put(IO_TOP_SYMMETRIX_STRIPED_META_KEY, 
           "/em/images/database/storage/ioTopSymmetrixStripedMeta.gif");
       s_topologyImageMap.put(IO_TOP_SYMMETRIX_CONCAT_META_KEY, 
           "/em/images/database/storage/ioTopSymmetrixConcatMeta.gif");

     }


    /** 
     * initialize method. Called by the TopologyHgridObject.
     * The initialize method will populate the 
     * HGrid components with data values based on the data source.
     *
     * @param hgridObj The HGrid component that owns this data source
     * @param dataSource The Topology data source
     */
    public static void initialize ( TopologyHgridObject  hgridObj, 
                                    TopologyDataSource   dataSource )
    {
        // With a null argument the grid object is left unchanged, with no tree data set.
        if( (hgridObj == null) || (dataSource == null) )
        {
           if(m_log.isEnabledFor(Priority.DEBUG))
             m_log.debug(" initialize(): Invalid hgridObj or dataSource");
           return;
        }

       /* Get the top level layout item list from the dataSource, 
        * convert each layout item to a data object, and add it to 
        * the root node of the hGrid 
        */
        LayoutItemList itemList = dataSource.getData();

        // On an empty list the grid keeps whatever tree data and selected row it had before.
        if (itemList == null || itemList.isEmpty() )
        {
           if(m_log.isEnabledFor(Priority.DEBUG))
              m_log.debug(" initialize(): Empty topology item list");
           return;
        }


        // Placeholder root used when the object type is unknown, so children still have a parent
        // to attach to.
        DictionaryData  rootNode = new DictionaryData();


       /* Create the root node as the last object in the topology   */
        IOLayoutItem  rootItem = itemList.getRoot();
        String   otype = getObjectType( dataSource );

        // An unknown type or an unnamed root keeps the placeholder root, which has no text or
        // icon.
        if ((otype.length() > 0) && (rootItem.getName() != null))           
           rootNode = createRootNode(null,otype,rootItem);

       /* The root item should contain one child. If no child then 
        * bail out with an empty tree 
        */
        if (rootItem.getChildrenCount() == 0)   return;

       /* Get the top child in the layout
        */
        int numElements = rootItem.getChildrenCount();
        // Each top node gets at most one extra level filled here; deeper levels are filled when
        // the user expands or clicks a node.
        for (int i=0; i < numElements; i++)
        {
           DictionaryData parent = null;
           IOLayoutItem topNode = itemList.findLayoutItemWithIndex( rootItem.getChildAt(i) );
           
           if (topNode != null)
           {              
              int cnt = 0;
              // A missing or non-numeric count leaves cnt at 0, so the node is then expandable
              // only if it has children.
              try { cnt = Integer.parseInt(topNode.getNumSubElements()); }
              catch (NumberFormatException e) 
              { 
                  if(m_log.isEnabledFor(Priority.DEBUG))
                      m_log.debug(" initialize(): NumberFormatException "); }

              /* Nodes with sub elements or children start collapsed,
               * all others are not expandable
               */
              if ((cnt > 0) || ( topNode.getChildrenCount() > 0))                   
                  parent = createNode(null, "collapsed", topNode);
              else
                  parent = createNode(null, "no", topNode);

              // createNode returns null for a nameless item, which is skipped rather than added.
              if (parent != null)
              { 
                  /* If this node has children then populate immediate children
                   */
                  if ( topNode.getChildrenCount() > 0)
                     populateChildren( parent, topNode, itemList );

                  /* Add this new node to the root
                   */
                  addChildToParent( rootNode, parent);
              }
           }
        }

       /* Assign the tree data object the rootNode object.
        * Also update the nodeValue property with the latest
        * value. The nodeValue property is used by the grid UIX
        * to find out if there were any changes to the nodes. If
        * it is updated with a different value, then the grid UIX
        * is refreshed and the updated node is displayed.
        */

        hgridObj.setTopologyDataSource( dataSource );
        hgridObj.setTreeData(rootNode);
        // The grid compares this value to detect changes; it is always the same string here.
        hgridObj.setNodeValue( "okNode" );

        // Table and index views select row 2, every other type selects row 1; the row is only
        // written when it differs.
        int  sRow = hgridObj.getSelectedRow();
        if ( (TABLE_KEY.equals(otype)) || (INDEX_KEY.equals(otype)) )
        {
           if (sRow != OBJ_SELECTED_ROWIDX)
              hgridObj.setSelectedRow(OBJ_SELECTED_ROWIDX);
        }
        else if (sRow != FILE_SELECTED_ROWIDX)
                hgridObj.setSelectedRow(FILE_SELECTED_ROWIDX);
    }


   /**
    *  Expand Tree on node click
    *
    *  @param treeNode - The tree node that has been clicked
    *  @param hgridObj - TopologyHgridObject
    */
    public static void expandTreeOnClickNode(DataObject treeNode, TopologyHgridObject hgridObj)
    {

        if( (treeNode == null) || (hgridObj == null) )
            return;

        // Assumes the data source was set; a grid initialised with a null data source would fail
        // here.
        LayoutItemList itemList = hgridObj.getTopologyDataSource().getData();
  
       /* Get the name of the selected node from the DictionaryData
        */
  
        String name = (String) ((DictionaryData)treeNode).selectValue(null,
        "text");

        // Blank names are ignored, since layout items are looked up by name.
        if ( (name == null) || (name.trim().equals("")) )
             return;

       /* Find the layout item that has a matching name and expand
        * its children 
        */
        expandTreeUpdate( itemList.findLayoutItemWithName(name.trim()),
              (DictionaryData) treeNode, hgridObj );  
        // Names are trimmed before lookup, so leading or trailing spaces in node text are
        // tolerated.
        return;
    }


  /**
    *   This method is called to expand the HGrid tree data
    * from the top level all the way to the leaf name.
    *
    * @param hgridObj the TopologyHGridObject
    */

    public static void expandTreeOnExpandAll( TopologyHgridObject hgridObj )
    {
       if ( hgridObj == null )
            return;

       // expandAll needs an existing tree; if none was built, nothing is loaded.
       DictionaryData  treeRoot = (DictionaryData) (hgridObj.getTreeData());
       TopologyDataSource data = hgridObj.getTopologyDataSource();
 
       if( (treeRoot == null) || (data == null) )
            return;

       // Loads every level from the data source first, then rebuilds the whole tree from scratch.
       data.getChildrenAtAllLevel();
       initialize(hgridObj, data);
       return;
    }


  /**
    *  Helper method to process the node selected by the user.
    *
    *  @param source - The node in the layout that the user has selected to expand
    *  @param treeNode - The tree node data that corresponds to the node selected by the user
    *  @param hgridObj  The TopologyHgridObject
    */
    private static void  expandTreeUpdate(IOLayoutItem source,DictionaryData treeNode,
                                              TopologyHgridObject hgridObj  )
    {
        /* Bailout if invalid args
         */
        if ( (source == null) || (treeNode == null) || (hgridObj == null) )
            return;

       /* If children info is not already cached, then query it
        */
        if (!source.getGrandChildrenDataAvailable())
            hgridObj.getTopologyDataSource().addChildNodeInfo( source );
 
       /* Process the children of the selected node
        */
        DataObjectList children = (DataObjectList) treeNode.selectValue(
                                                      null,
                                                      "nodes");
        // Each direct child is looked up by its untrimmed name, unlike the clicked node itself,
        // which is trimmed.
        LayoutItemList itemList = hgridObj.getTopologyDataSource().getData();
  
        if(children != null)
        {
            String name;
            for (int i=0; i < children.getLength(); i++)
            {
                DictionaryData  child = (DictionaryData) children.getItem(i);
  
             /* get the name of the child from the dictionaryData
              */
                name = (String) child.selectValue(null,"text");
                if ( (name == null) || (name.trim().equals("")) )
                   continue;
  
             /* find the child in the layout using the name from the dictionary 
              */
                IOLayoutItem lchild = itemList.findLayoutItemWithName(name);
                if (lchild == null)  continue;
  
                // Children with no layout children are marked as not expandable; others get their
                // subtree filled.
                if (lchild.getChildrenCount() == 0)
                   child.put("expandable","no");
                else
                   populateChildren(child, lchild, itemList);
            }
        }
        return;
    }


    /**
     *  Create a Root node to the hGrid
     *
     * @param destination the destination menu for the topology
     * @param otype the object type key used to pick the node image
     * @param rootItem the root item for this tree grid.
     */
    private static DictionaryData  createRootNode( String   destination,
                                                   String   otype,
                                                   IOLayoutItem rootItem)
    {
       // Returns null for a nameless root; callers must cope with a null root.
       if ((rootItem ==  null) || (rootItem.getName() == null))
          return null;

       DictionaryData  rootNode = new DictionaryData();

       rootNode.put( "text", rootItem.getName());
       rootNode.put( "expandable", 
                   "expanded");
       rootNode.put( "source", 
                   (String)s_topologyImageMap.get(otype));
       rootNode.put( "height", "16");
       rootNode.put( "width", "16");
 
       // Every node gets an empty child list so addChildToParent and populateChildren can rely on
       // it.
       rootNode.put("nodes", new GenDataObjectList(false));

       /* Topology hgrid only shows tree view. Selection would make no
        * sense, so we will just set the selectionDisabled property to true 
        * for root node.
        */
       rootNode.put("selectionDisabled", Boolean.TRUE);

       return  rootNode;
    }


    /**
     *  Create a node
     *
     * @param destination the destination menu for the topology
     * @param expandKey expandable or not
     * @param Node the layout item which corresponds to this node.
     */
    private static DictionaryData  createNode( String   destination,
                                               String   expandKey,
                                               IOLayoutItem Node)
    {
       // Items without a name are skipped by callers because null is returned.
       if ((Node ==  null) || (Node.getName() == null))
          return null;

       DictionaryData  child = new DictionaryData();

       child.put( "text", Node.getName());

       if (expandKey != null)
          child.put( "expandable", expandKey);

       // The description is trimmed for the icon lookup but stored untrimmed under "desc"; an
       // unmapped description gives a null icon.
       if (Node.getDescription() != null)
         child.put( "source", 
             (String)s_topologyImageMap.get(Node.getDescription().trim())); 
       else 
       {
         /* May be an undefined type so go with a generic file
          * and set selectionDisabled to true to avoid user selection
          */
         child.put( "source", 
             (String)s_topologyImageMap.get(DATAFILE_KEY)); 
         // Only nodes with no description are marked unselectable.
         child.put("selectionDisabled",Boolean.TRUE);
       }

       child.put( "height", "16");
       child.put( "width", "16");

       if (Node.getSize() != null)
          child.put("size",Node.getSize());

       if (Node.getNumSubElements() != null)
          child.put("children",Node.getNumSubElements());

       if (Node.getDescription() != null)
          child.put("desc",Node.getDescription());

       if (Node.getType() != null)
          child.put("type",Node.getType());

       if (Node.getStripeSize() != null)
          child.put("stripe",Node.getStripeSize());

       child.put("nodes", new GenDataObjectList(false));

       return   child;
    }


    /**
    *   This method adds a child DictionaryData to the node's NODES property.
    * @param parent - The node the child should be added to
    * @param child - The node to add
    */
    private static void  addChildToParent (DictionaryData  parent, DictionaryData child)
    {
       if ((parent == null) || (child == null) ) return;

       /* get the current list of child nodes and add this
        */
       GenDataObjectList children = (GenDataObjectList)
                     parent.selectValue(null, "nodes");
       // Normally present because createNode and createRootNode always set it; this guards nodes
       // built elsewhere.
       if (children == null)
       {
          children = new GenDataObjectList(false);
          parent.put("nodes", children);
       }

       children.addItem(child);
    }

    /**
     *  Method to get the type (datafile, control file etc)
     *
     *  @param data - The DataSource for the data view
     */
    private static String   getObjectType (TopologyDataSource data)
    {
       // -1 and any code outside 1 to 6 yield an empty key, which initialize treats as an unknown
       // type.
       int type = -1;
       if (data != null)
            type = data.getObjectType();

       switch (type)
       {
            case 1:
               return  DATAFILE_KEY;
            case 2:
               return  CONTROLFILE_KEY;
            case 3:
               return  REDOLOG_KEY;
            case 4:
               return  TEMPFILE_KEY;
            case 5:
               return  TABLE_KEY;
            case 6:
               return  INDEX_KEY;
            default:
               return  "";
       }
    }


   /** 
    *  Method to populate the children of a node, from the layout structure
    *  into the dictionary data structure that represents the hgrid tree
    *
    *  @param parent - The hgrid dictionary node
    *  @param parentItem - The layout parent node that corresponds to the hgrid node
    *  @param itemList  - The list of all layout items in the topology tree
    */
    private static void populateChildren(DictionaryData parent, IOLayoutItem parentItem,
                                             LayoutItemList itemList)
    {
        if ( (parent == null) || (parentItem == null) ||
             (itemList == null) || (itemList.isEmpty()) ) return ;

        if (parentItem.getName() == null)   return;       
        /*
         * We will not add any children if all the children are already populated.
         */
        DataObjectList children = (DataObjectList)
                                parent.selectValue(null, "nodes");
       // A node that already has children is left alone, so repeated expansion never adds
       // duplicates.
       if ((children != null) && (children.getLength() > 0))
            return;

       // Replaced on every loop pass; this first instance is never added.
       DictionaryData  child = new DictionaryData();
       
        // get the child list of this node

        int numElements = parentItem.getChildrenCount();
        for (int i = 0; i < numElements; i++)
        {
           // get the child at this index
           int chidx = parentItem.getChildAt(i);

           // fetch child node layout data
           IOLayoutItem chData = itemList.findLayoutItemWithIndex(chidx);
           // Nameless or missing children are skipped.
           if ((chData == null) || (chData.getName() == null) ) 
                     continue;

           int childrenSize = -1;
           // Unlike initialize, a non-numeric or missing count skips the child entirely.
           try {childrenSize = Integer.parseInt(chData.getNumSubElements());}
           catch (NumberFormatException e) 
           { 
              if(m_log.isEnabledFor(Priority.DEBUG))
                  m_log.debug(" populateChildren(): NumberFormatException "); 
              // skip this item
              continue;
           }

           // A count of 0 makes a leaf; any other count, even a negative one, recurses into its
           // children.
           if (childrenSize == 0)
           {
              child = createNode(null, "no", chData);
           }
           else
           {
              child = createNode(null, "collapsed", chData);
              // Recursion goes as deep as the layout data already loaded, stopping where children
              // are unknown.
              populateChildren( child, chData, itemList);
           }
           addChildToParent( parent, child );
        }
        return ;
    }


    public static Hashtable  getTopologyImageMap()
    {
       return  s_topologyImageMap;
    }



}
