package oracle.sysman.emo.adm.storage;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.stg.TopologyDataSource;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.GenDataObjectList;

/** 
 *  Helper class that populates HGrid tree Data.
 */


public class  TopologyHgridObject
{
      /**
       * Default to empty strings, -1 and the US locale until set; -1 means no row selected yet.
       */
      protected String            m_lastMappedTime = "";
      protected TopologyDataSource       m_topologyDataSource;
      protected Locale            m_locale = java.util.Locale.US;
      protected String            m_destination = "";
      protected DataObject        m_rootNode = null;
      protected String            m_nodeValue = "";
      protected int               m_selectedRow = -1;
      protected int               m_maxNodeCount = -1;
      protected boolean           m_isExpandedAll = false;

      /**
       * Constructor
       * @param dataSource with the appropriate data
       */
      public TopologyHgridObject( TopologyDataSource dataSource )
     {
           // The tree is built during construction, so a subclass overriding init sees its own
           // fields still at their defaults.
           init(dataSource);
     }

      /** 
       *  Called to initialize the tree data of this UIX object
       * @param dataSource TopologyDataSource object
       */

      protected void  init( TopologyDataSource dataSource )
      {
       TopologyHgridHandler.initialize (this, dataSource );
       return ;
     }

     /**
       * Set the TopologyDataSource object to the TopologyHgridObject
       * @param dataSource TopologyDataSource object
       */
      public void setTopologyDataSource(TopologyDataSource dataSource){
          // A null data source is ignored and the previous one is kept.
          if(dataSource!=null)m_topologyDataSource=dataSource;
      }

      /**
       * Get the TopologyDataSource object from the TopologyHgridObject
       * @return The TopologyDataSource object
       */
      public TopologyDataSource  getTopologyDataSource()
      {
           return  m_topologyDataSource;
      }

      public void expandTreeData(DataObject treeNode)
      {   TopologyHgridHandler.expandTreeOnClickNode(treeNode, this); 
      }

      /** 
       *   This method is called to expand the HGrid tree data
       * from the top level all the way to the leaf name.
       */

      public void expandAllTreeData()
      {
          // Expand-all runs once per object; later calls do nothing even if the data changed.
          if ( m_isExpandedAll == false )
          {
               TopologyHgridHandler.expandTreeOnExpandAll( this );
               m_isExpandedAll = true;
          }
       return ;
      }


      public boolean isExpandedAll()
      {
            return m_isExpandedAll;
      }


      public void setLocale(Locale locale)
      {
           m_locale = locale;
      }

      /**
       * Package-private so only the handler in this package replaces the tree.
       */
      void setTreeData(DataObject rootNode)
      {
           m_rootNode = rootNode;
      }

      void setNodeValue(String nodeValue)
      {
          m_nodeValue = nodeValue;
      }

      void setMaxNodeCount(int nodeCount)
      {
          // Only ever grows: a smaller count is ignored, so this keeps the largest value seen.
          if (nodeCount > m_maxNodeCount)
              m_maxNodeCount = nodeCount;
      }

      public int getMaxNodeCount()
      {
          return m_maxNodeCount;
      }

      public Locale getLocale()
      {
           return  m_locale;
      }


     /**
      * Get the Column formats object
      * @return The DataObjectList with format
      */
      public DataObjectList getColumnFormats()
      {
        // Five formats, one for each header column from getColumnHeaderData(); keep the two lists
        // in the same order and length.
        GenDataObjectList  cforms = new GenDataObjectList(false);
        DictionaryData  coljunk = new DictionaryData();

        coljunk.put( "columnDataFormat",
                         "textFormat");
        coljunk.put( "width", "8%");
        cforms.addItem(coljunk);

        coljunk = new DictionaryData();
        coljunk.put( "columnDataFormat",
                         "textFormat");
        coljunk.put( "width", "8%");
        cforms.addItem(coljunk);

        coljunk = new DictionaryData();
        coljunk.put( "columnDataFormat",
                         "textFormat");
        coljunk.put( "width", "14%");
        cforms.addItem(coljunk);


        coljunk = new DictionaryData();
        coljunk.put( "columnDataFormat",
                         "textFormat");
        coljunk.put( "width", "10%");
        cforms.addItem(coljunk);


        coljunk = new DictionaryData();
        coljunk.put( "columnDataFormat",
                         "textFormat");
        coljunk.put( "width", "12%");
        cforms.addItem(coljunk);

        return  cforms;
      }


      /**
       * Get the DataObjectList object that has all the column header attributes set
       * @return The DataObjectList with column headers written
       */
      public DataObjectList   getColumnHeaderData()
      {
        GenDataObjectList  chlist = new GenDataObjectList(false);
        DictionaryData  col = new DictionaryData();


        /* Column 1
         */
        ResourceBundle rb  = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
        col.put( "text", rb.getString("SIZE_M"));
        chlist.addItem(col);


        /* Column 2
         */
        col = new DictionaryData();
        col.put( "text",
                 rb.getString("TOPO_CHILDREN_COL_HEADER") );
        chlist.addItem(col);

       /* Column 3
        */
        col = new DictionaryData();
        col.put( "text",
                 rb.getString("DESCRIPTION") );
        chlist.addItem(col);

       /* Column 4
        */
        col = new DictionaryData();
        col.put( "text",
                 rb.getString("TYPE") );
        chlist.addItem(col);

       /* Column 5
        */
        col = new DictionaryData();
        col.put( "text",
                 rb.getString("TOPO_STRIPE_COL_HEADER") );
        chlist.addItem(col);

        return  chlist;
      }


      /**
       * Get the root node of the tree data
       * @return The root DataObject of the tree
       */
      public DataObject   getTreeData()
      {
           return  m_rootNode;
      }

     /*
      * Get the Hgrid node value
      * @return String value of the node.
      */
      private String getNodeValue()
      {
           return  m_nodeValue;
      }


      public String getDestination()
      {
          return m_destination;
      }


      public void setDestination(String destination)
     {
          // A null destination is ignored and the previous one is kept.
          if(destination!=null)m_destination = destination;
     }

      public int getSelectedRow()
      {
          return m_selectedRow;
      }

      public void setSelectedRow(int row)
      {
          m_selectedRow = row;
      }


}
