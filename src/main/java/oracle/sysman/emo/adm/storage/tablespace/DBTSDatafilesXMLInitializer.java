/*
 * Rebuilds a tablespace's datafile list from an XML document instead of the database. initialize
 * checks the node and gets an accessor of type 104 for it. It then selects the datafile list items
 * by XPath and turns each one into a OneTSDatafileAttributes through initializeDatafileAttributes
 * and initializeGeneral. Sizes arrive in bytes and are stored as KB or MB, while autoextend
 * increment and max size are stored in KB. Callers reach one shared instance through instance(),
 * since the constructor is private.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTSDatafileAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTablespaceAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
  XML Initializer for Tablespace Datafiles
 */
public class DBTSDatafilesXMLInitializer extends EMObjectXmlInitializer
{
      private static DBTSDatafilesXMLInitializer s_instance = null;

      /**
       * Creates the instance on first call and returns that same object afterwards.
       */
      public static DBTSDatafilesXMLInitializer instance()
      {
          if (s_instance == null)
            s_instance = new DBTSDatafilesXMLInitializer();

          return s_instance;
      }

     private DBTSDatafilesXMLInitializer()
     {
     }
     
    /**
     * A null node is rejected with AdminObjectException; attributes must be a TablespaceAttributes
     * or the cast fails.
     */
    public void initialize(Attributes attributes, Node xml) throws AdminObjectException
    {
        if (xml == null)
        {
          throw new AdminObjectException("Invalid xml initialize for Tablespace Datafiles");
        }
           
        TablespaceAttributes tablespaceAttr = (TablespaceAttributes) attributes;
        TSDatafilesAttributes tsdfAttr = tablespaceAttr.m_tsDatafilesAttr;
        // The list is cleared before the document is read, so an error after this point leaves it
        // empty.
        tablespaceAttr.m_tsDatafilesAttr.m_datafileList.removeAllElements();
        Vector v = new Vector();

        XMLAccessor accessor = null;
        NodeList datafiles = null;
        int len = 0;
        try
        {
          accessor = XMLAccessor.getXMLAccessorForType(104, (XMLNode) xml); 
        }
        catch (XMLAccessorException xae)
        {      throw new AdminObjectException("Invalid Datafile Accessor: " + xae.getMessage());        
        }
        try
        {
          // fetch list of datafiles from document. If the list is empty, we simply return.
          datafiles = ((XMLNode)xml).selectNodes(XMLTablespaceAccessor.X_DATAFILE_LIST_ITEM,  
                                          CMXMLUtils.getSXMLResolver() );
        }
        catch (Throwable t)
        {  
          // Any Throwable from the XPath selection is turned into AdminObjectException carrying
          // its text.
          throw new AdminObjectException("Unable to obtain datafile list from xml:" + t.toString());
        }  
       
        if ( datafiles != null )
          len = datafiles.getLength();
        // A null NodeList or zero matches leaves the list empty without an error.
        if (len > 0)
        {
          for (int i=0; i<len; i++)
          {
             tablespaceAttr.m_tsDatafilesAttr.m_datafileList.addElement(
                 initializeDatafileAttributes( datafiles.item(i), tablespaceAttr));
          }
        }
    }
    
    private OneTSDatafileAttributes initializeDatafileAttributes(Node node, TablespaceAttributes tablespaceAttr)
                                                                 throws AdminObjectException
    {
        XMLAccessor accessor = null;
        try
        {
           // Each datafile node gets its own accessor; if that fails, the error is wrapped in
           // AdminObjectException.
           accessor = XMLAccessor.getXMLAccessorForType(104, (XMLNode) node); 
        }
        catch (XMLAccessorException xae)
        {      throw new AdminObjectException("Invalid Tablespace Datafile Accessor: " + xae.getMessage());        
        }
        return initializeGeneral(tablespaceAttr, accessor);
    }
 
    
    private OneTSDatafileAttributes initializeGeneral(TablespaceAttributes tablespaceAttr, XMLAccessor accessor)
                                                      throws AdminObjectException
    {
        // The accessor made for type 104 must be an XMLTSDatafileAccessor, or this cast throws
        // ClassCastException.
        XMLTSDatafileAccessor dfAccessor = (XMLTSDatafileAccessor) accessor;
        OneTSDatafileAttributes dfAttr = new OneTSDatafileAttributes();
        dfAttr.m_bCreating = false;
        dfAttr.m_tablespace = tablespaceAttr.name;
        dfAttr.name = dfAccessor.getName();
        boolean bLocalTemp = tablespaceAttr.m_tsStorageAttr.m_extentMgmtAttr.m_bLocal && tablespaceAttr.m_bTemp;
        dfAttr.m_bTemp = bLocalTemp;

        String size = dfAccessor.getSize();

        if (size == null || size.equals(""))
          dfAttr.m_size = 0;
        else
          dfAttr.m_size = (int)(Float.parseFloat(size)/1024);

        dfAttr.m_sizeUnit = 2;
        dfAttr.m_bReuse = true;
        
        // 10240 KB divides evenly, so it becomes 10 with unit code 3; 1536 KB stays with unit code
        // 2. Only the size is scaled here.
        if ( dfAttr.m_size - (dfAttr.m_size/1024)*1024 == 0) // dfAttr.m_size is an integral number of megabytes
        { dfAttr.m_size    /= 1024;
          dfAttr.m_sizeUnit = 3;
        }
        
        String incrementStr=null, maxExtentStr=null;
        
        String autoextend = dfAccessor.getAutoExtend();
        // Null, empty or "N" means no autoextend, and increment and max are then not read; any
        // other value reads them, but autoextend is true only for "Y" in either case.
        if ( autoextend != null && !autoextend.equals("") && !autoextend.equals("N") )
        {
           dfAttr.m_bAutoExtend = autoextend.equalsIgnoreCase("Y");
           String incr = dfAccessor.getIncrement();
           // A missing increment or max size is treated as "0", which stores 0 KB.
           if (incr == null || incr.equals("")) incr = "0";
          
           String maxExtend = dfAccessor.getMaxFileSize();
           if (maxExtend == null || maxExtend.equals("")) maxExtend = "0";
           
           try
           {
              // Integer division by 1024, so 65536 becomes 64 and 999 becomes 0.
              dfAttr.m_increment = Integer.parseInt(incr)/1024; // in KB
              dfAttr.m_incrementUnit = 2;
              dfAttr.m_maxSize   = Integer.parseInt(maxExtend)/1024; // in KB
              dfAttr.m_maxSizeUnit = 2;
           }
           catch(NumberFormatException e)
           { // leave incr and maxsize at defauts
           }
        }
        else
           dfAttr.m_bAutoExtend = false;
        
        return dfAttr;
    }

}
