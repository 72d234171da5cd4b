/*
 * Fills the partitioning attributes of a table or an index from its XML description. initialize
 * dispatches on the attributes type. Each path finds the partitions subtree, wraps it in an
 * XMLPartitionsAccessor obtained from XMLAccessor, and then loads, in order, the partition type,
 * the partition columns, the subpartition columns when the type calls for them, and finally the
 * partition list. The partition-list step pads each partition's bound values to the number of
 * partition columns, so the column steps must run first. Results go into the
 * DataPartitionsAttributes owned by the given attributes, and each list there is cleared before it
 * is refilled.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLIndexAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLPartitionsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.index.IndexAttributes;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableAttributes;
import oracle.sysman.emo.adm.schema.table.TableColumnsAttributes;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no per-call state: every method works only on its arguments, so the single shared instance
 * can be reused for any number of tables and indexes.
 */
public class DBDataPartitionsXmlInitializer extends EMObjectXmlInitializer
{
    /**
     * Created lazily on the first instance() call and kept for the life of the class.
     */
    private static DBDataPartitionsXmlInitializer s_instance = null;

    /**
     * Returns the shared initializer, creating it on the first call; later calls return the same
     * object.
     */
    public static DBDataPartitionsXmlInitializer instance()
    {
        if (s_instance == null)
        {
            s_instance = new DBDataPartitionsXmlInitializer();
        }

        return s_instance;
    }

    /**
     * Private, so instance() is the only way to obtain one.
     */
    private DBDataPartitionsXmlInitializer()
    {
    
    }

    /**
     * Routes TableAttributes to the table path and IndexAttributes to the index path; any other
     * Attributes subclass is ignored without error.
     */
    public void initialize(Attributes attributes, Node xml) 
    throws AdminObjectException
    {
        if (attributes instanceof TableAttributes)
        {
            initializeTable((TableAttributes)attributes, xml);
        }
        else if (attributes instanceof IndexAttributes)
        {
            initializeIndex((IndexAttributes)attributes, xml);
        }

    }

    /**
     * Index path: fails on null XML, returns quietly when there is no partitions subtree, and
     * otherwise loads type, columns, subpartition columns and partitions into the index's
     * DataPartitionsAttributes.
     */
    private void initializeIndex(IndexAttributes indexAttr, Node xml)
    throws AdminObjectException
    {
        if (xml == null)
        {
            throw new AdminObjectException("Invalid (null) xml initializing index partition." );
        }
    
        // Every later step writes into this object; its parent object must be an Index, because
        // several steps cast it.
        DataPartitionsAttributes current = indexAttr.getDataPartitionsAttr();
       
        // A null result means the index is not partitioned, and current is left exactly as it was,
        // preset lists included.
        Node partTreeNode = getPartitionsTreeNode(xml, "INDEX");
        
        if (partTreeNode == null)
        {
            return; //not partitioned
        }

        XMLAccessor accessor = null;
        
        try
        {
            // Every helper casts the returned accessor to XMLPartitionsAccessor, so the type code
            // passed here must yield that class; a build failure is rethrown with the accessor's
            // message.
            accessor = XMLAccessor.getXMLAccessorForType(
                                        200, 
                                        (XMLNode)partTreeNode);
        }
        catch (XMLAccessorException xae)
        {
            throw new AdminObjectException("Invalid (null) Data Partitions Accessor: " + xae.getMessage());
        }
        
        // Must run first, because the steps below read the partition type and object partition
        // type that it sets.
        initIndexPartitionType(current, accessor);
        
        initIndexPartitionColumns(indexAttr, current, accessor);
        
        // The object partition type, not the index partition type, decides whether subpartition
        // columns are read; initIndexPartitionType sets it only for local indexing, so otherwise
        // it is whatever was already in current.
        int pType = current.getObjectPartitionType();
        
        if (pType == 3 || 
            pType == 4)
        {
            initIndexSubpartitionColumns(indexAttr, current, accessor);
        }
                        
        // Full initialization is a flag on the parent Index; the index range path builds composite
        // subpartitions whether or not it is set.
        boolean bFullInit = ((Index)current.getParentObject()).getInitializeAll();
        
        // Runs last because range partitions pad their bound values to the partition column count
        // loaded above.
        initIndexPartitions(current, accessor, bFullInit);

    }

    /**
     * Sets the index partition type and, for local indexing, the object partition type; throws
     * when the XML yields -1 for the index partition type, before anything is stored.
     */
    private void initIndexPartitionType(DataPartitionsAttributes current, XMLAccessor accessor)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;
        
        boolean bLocal = partAccessor.getIsLocalPartitioning();
        
        int partType = partAccessor.getIndexPartitionType();
        
        if (partType == -1)
        {
            throw new AdminObjectException ("Failed to initialize partition type from xml.");
        }
        
        current.setPartitionType(partAccessor.getIndexPartitionType());
                
        // For local indexing, the object partition type is the subpartition type when the XML
        // gives one (anything but -1); otherwise it is the local partition object type. The parent
        // Index's data partitions then get local view "0", which needs the parent to be an Index.
        if (bLocal)
        {
            //check if local partitioning has any subpartitions
            int subpartType = partAccessor.getIndexSubpartitionType();
            
            if (subpartType != -1)
            {            
                current.setObjectPartitionType(subpartType);
            }
            else
            {
                //local partitioning has no subpartitions
                current.setObjectPartitionType(partAccessor.getLocalPartitionObjectPartitionType());
            }
            
            ((Index)current.getParentObject()).getDataPartitions().setLocalView("0");
        } 
    }

    /**
     * Rebuilds the partition column list from the XML. The index path never looks up column types,
     * so each entry is given the type "UNAVAILABLE"; an absent or empty node list leaves the list
     * empty.
     */
    private void initIndexPartitionColumns(
            IndexAttributes indexAttr, 
            DataPartitionsAttributes current,
            XMLAccessor accessor) 
    throws AdminObjectException
    {
        boolean bLocal = current.getPartitionType() == 5;
        
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;

        ArrayList partitionColumnNamesList = current.getPartitionColumns();
                           
        // Cleared before reading, so columns from a preset value or an earlier call do not remain.
        partitionColumnNamesList.clear();

        NodeList cols = partAccessor.getPartitionColumns();
 
        int len = 0; 
                
        if ( cols != null &&
            (len = cols.getLength()) > 0)
        {
            String name = null;
            String type =null;
            XMLNode col = null;    
                           
            for (int i =0; i < len; i++)
            {
                // Null items are skipped, so the list can end up shorter than the node count.
                if ((col = (XMLNode)cols.item(i)) != null)
                {
                    name = XMLPartitionsAccessor.getPartColumnName(col);
                   
                    //the index does not know the column type
                    if (type == null)
                    {
                        type = "UNAVAILABLE";
                    }
                    
                    partitionColumnNamesList.add(new OnePartitionColAttributes(name, type));
                }
            }
        }
    }

    /**
     * Subpartition-column counterpart of the step above; any Throwable from the accessor is
     * rethrown as AdminObjectException carrying its message.
     */
    private void initIndexSubpartitionColumns(
               IndexAttributes indexAttr, 
               DataPartitionsAttributes current,
               XMLAccessor accessor) 
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor;
        String type =null;
        
        partAccessor = (XMLPartitionsAccessor)accessor;
        
        ArrayList subpartitionColumnNamesList = current.getSubpartitionColumns();
            
        subpartitionColumnNamesList.clear(); // override any preset value from index
        try
        {
            NodeList subCols = partAccessor.getSubPartitionColumns();
            int length = 0;
        
            if (subCols != null && (length = subCols.getLength()) > 0)
            {
                XMLNode oneSubCol = null;
                String name = null;
                
                for (int i = 0; i < length; i++)
                {
                    oneSubCol = (XMLNode)subCols.item(i);
                
                    if (oneSubCol != null)
                    {                 
                        name = partAccessor.getSubPartColumnName(oneSubCol);
                                    
                        // A null name still produces an entry. type stays null only until the
                        // first non-null name is seen; after that every entry carries
                        // "UNAVAILABLE", because type is never reset.
                        if (name != null)
                        {
                            if (type == null)
                            {
                                type = "UNAVAILABLE";
                            }
                        }
                            
                        subpartitionColumnNamesList.add(new OnePartitionColAttributes(name, type));
                    }
                }
            }
        } 
        catch (Throwable e)
        {
            throw new AdminObjectException("Failed to initialize Subpartition columns: " + e.getMessage());
        }
                                          
    }

    /**
     * Clears and refills the partition list, choosing the builder from the index partition type
     * and, when that type is 5, from the object partition type; it then enables the parent Index's
     * data partitions.
     */
    private void initIndexPartitions(DataPartitionsAttributes current, XMLAccessor accessor, boolean bFullInit)
    throws AdminObjectException
    {
        int indexPartType = current.getPartitionType(); 
        // Stays -1 unless the index type is 5, so the object-type tests below only take effect on
        // that path.
        int objectPartType = -1;

        if (indexPartType == 5)
        {
            objectPartType = current.getObjectPartitionType();
        }
        
        ArrayList partitionsList = current.getPartitions();
        
        partitionsList.clear();
        
        // Type 6 goes to range with 6. Type 5 with object type 0, 3 or 4 goes to range with the
        // object type, so composite object types also get subpartitions. Type 5 with object type
        // 1, or type 7, goes to hash. Every other combination, including 5 with an unlisted object
        // type, falls to the list builder.
        if (indexPartType == 6)
        {
            initIndexRangePartitions(current, partitionsList, accessor, bFullInit, indexPartType);
        }
        else if (indexPartType == 5 &&
            (objectPartType == 0 || 
             objectPartType == 4 ||
             objectPartType == 3))
        {
            initIndexRangePartitions(current, partitionsList, accessor, bFullInit, objectPartType);
            
        }
        else if ((indexPartType == 5 && 
                  objectPartType == 1) ||
                  indexPartType == 7)
        {
            initIndexHashPartitions(current, partitionsList, accessor, bFullInit);
        }
        else
        {
            initIndexListPartitions(current, partitionsList, accessor, bFullInit);
        }

        ((Index)current.getParentObject()).getDataPartitions().setEnabled(true);
    }

    /**
     * Builds one OneDataRPartitionAttributes per partition node fetched for pType, with name,
     * tablespace, status and bound values; for types 3 and 4 it also builds each partition's
     * subpartitions.
     */
    private void initIndexRangePartitions(
             DataPartitionsAttributes current, 
             ArrayList partitionsList,
             XMLAccessor accessor,
             boolean bFullInit,
             int pType)
    throws AdminObjectException    
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;

        OneDataRPartitionAttributes onePartAttr = null;
    
        try
        {
            // Nodes are fetched for the type passed in, which for local indexing is the object
            // partition type rather than 5.
            NodeList parts = partAccessor.getPartitions(pType);
            int length = 0;
        
            if (parts != null && (length = parts.getLength()) > 0)
            {
                XMLNode onePart = null;
                String highvaluesStr = null;
                
                for (int i = 0; i < length; i++)
                {
                    onePart = (XMLNode)parts.item(i);
                
                    if (onePart != null)
                    {
                        onePartAttr = new OneDataRPartitionAttributes();
                        
                        onePartAttr.setPartitionName(XMLPartitionsAccessor.getOnePartName(onePart));
                        
                        // Composite types take the tablespace from the accessor's
                        // composite-partition setting, so every partition gets the same value;
                        // other types read it from the partition node.
                        if (pType == 3 ||
                            pType == 4)
                        {
                            onePartAttr.setTablespace(partAccessor.getCompartTbsp());
                        }
                        else
                        {
                            onePartAttr.setTablespace(XMLPartitionsAccessor.getOnePartTbsp(onePart));
                        }            
                        // After the status, the high value string is split into the partition's
                        // values list and padded to the partition column count; for example, two
                        // columns and a high value of "10" give ["10", ""].
                        onePartAttr.setStatus(XMLPartitionsAccessor.getOnePartStatus(onePart));                        
                        
                        //set partitioned columns values
                        parseValuesStr(XMLPartitionsAccessor.getOnePartHighValue(onePart), 
                                       onePartAttr.getValues(), 
                                       current.getPartitionColumns().size());
                        
                        // Unlike the table path, this does not check the full-initialization flag.
                        if (pType == 3||
                            pType == 4)
                        {
                            initIndexSubpartitionsFull(current, 
                                                    onePartAttr, 
                                                    partAccessor, 
                                                    onePart, 
                                                    pType);
                        }
                    }
                    
                    partitionsList.add(onePartAttr);
                }
            }
        }
        catch (Throwable e)
        {
            // The stack trace is printed and the caught message is dropped, so the
            // AdminObjectException carries only this fixed text; that includes failures rethrown
            // by initIndexSubpartitionsFull.
            e.printStackTrace();
            throw new AdminObjectException("Failed to initialize range index partitions.");
        }
    }

    /**
     * Replaces one composite partition's subpartitions: type 3 reads hash subpartitions, and any
     * other type reads list subpartitions. finishSubsInit is then called on the partition.
     */
    private void initIndexSubpartitionsFull( 
            DataPartitionsAttributes current, 
            OneDataRPartitionAttributes onePartAttr,
            XMLAccessor accessor,
            XMLNode compListItem,
            int pType)
    throws AdminObjectException
    {
    
        try
        {
            //make sure no preset subpartitions, 1 list for both hash and list
            onePartAttr.getSubpartitions().clear();
    
            if (pType == 3)
            {
                initHashSubpartitions(current, onePartAttr, compListItem, accessor);                       
            } 
            else
            {
                initListSubpartitions(current, onePartAttr, compListItem, accessor);                       
            }
    
            // Called only once the subpartition list is complete; if either builder throws, it is
            // skipped and the failure is rethrown with its message.
            onePartAttr.finishSubsInit();  
        }
        catch (Throwable e)
        {
            throw new AdminObjectException("Failed to initialize subpartitions with xml: " + e.getMessage());
        }
    }

    /**
     * Builds a OneDataPartitionAttributes per node with name, tablespace and status only; hash
     * partitions carry no bound values.
     */
    private void initIndexHashPartitions(
             DataPartitionsAttributes current, 
             ArrayList partitionsList,
             XMLAccessor accessor,
             boolean bFullInit)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;

        OneDataPartitionAttributes onePartAttr = null;

        // For local indexing (type 5), nodes are fetched using the object partition type instead.
        int pType = current.getPartitionType();
     
        if (pType == 5)
        {
           pType = current.getObjectPartitionType();
        }
        
        try
        {
            NodeList parts = partAccessor.getPartitions(pType);
            int length = 0;
        
            if (parts != null && (length = parts.getLength()) > 0)
            {
                XMLNode onePart = null;
                String highvaluesStr = null;
                
                for (int i = 0; i < length; i++)
                {
                    onePart = (XMLNode)parts.item(i);
                
                    if (onePart != null)
                    {
                        onePartAttr = new OneDataPartitionAttributes();

                        onePartAttr.setPartitionName(XMLPartitionsAccessor.getOnePartName(onePart));
                        onePartAttr.setTablespace(XMLPartitionsAccessor.getOnePartTbsp(onePart));
                        onePartAttr.setStatus(XMLPartitionsAccessor.getOnePartStatus(onePart));
                    }
                    partitionsList.add(onePartAttr);
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            throw new AdminObjectException("Failed to initialize hash index partitions.");
        }
    }

    /**
     * Reads partition nodes with type code 2 whatever the index's own type is, and splits each
     * high value into at least one value.
     */
    private void initIndexListPartitions(
             DataPartitionsAttributes current, 
             ArrayList partitionsList,
             XMLAccessor accessor,
             boolean bFullInit)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;

        OneDataLPartitionAttributes onePartAttr = null;

        try
        {
            NodeList parts = partAccessor.getPartitions(2);
            int length = 0;
        
            if (parts != null && (length = parts.getLength()) > 0)
            {
                XMLNode onePart = null;
                String highvaluesStr = null;
                
                for (int i = 0; i < length; i++)
                {
                    onePart = (XMLNode)parts.item(i);
                
                    if (onePart != null)
                    {
                        onePartAttr = new OneDataLPartitionAttributes();

                        onePartAttr.setPartitionName(XMLPartitionsAccessor.getOnePartName(onePart));                       
                        onePartAttr.setTablespace(XMLPartitionsAccessor.getOnePartTbsp(onePart));                        
                        onePartAttr.setStatus(XMLPartitionsAccessor.getOnePartStatus(onePart));
                        
                        // The required count is 1 here rather than the partition column count, so
                        // a missing high value becomes a single empty string.
                        parseValuesStr(XMLPartitionsAccessor.getOnePartHighValue(onePart), 
                                           onePartAttr.getValues(), 
                                           1);
                    }
                    partitionsList.add(onePartAttr);
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            throw new AdminObjectException("Failed to initialize list index partitions.");
        }
    }
    
    /**
     * Table path: same shape as the index path, but the type comes from the table partition
     * getter, column types are looked up in the table's columns, and subpartition columns are
     * chosen by the partition type itself.
     */
    private void initializeTable(TableAttributes tableAttr, Node xml)
    throws AdminObjectException
    {
        if (xml == null)
        {
            throw new AdminObjectException("Invalid (null) xml initializing partition." );
        }
    
        // Its parent object must be a Table, because initDataPartitions and the full-init check
        // cast it.
        DataPartitionsAttributes current = tableAttr.getDataPartitionsAttr();
       
        Node partTreeNode = getPartitionsTreeNode(xml, "TABLE");

        // No partitions subtree means an unpartitioned table; nothing in current is cleared or
        // changed.
        if (partTreeNode == null)
        {
            return; //not partitioned
        }
        
        XMLAccessor accessor = null;
        
        try
        {
            accessor = XMLAccessor.getXMLAccessorForType(
                                        200, 
                                        (XMLNode)partTreeNode);
        }
        catch (XMLAccessorException xae)
        {
            throw new AdminObjectException("Invalid (null) Data Partitions Accessor: " + xae.getMessage());
        }
        
        // Must come before the partition step, which dispatches on the type set here.
        initDataPartitionType(current, accessor);
        
        // Loaded before partitions, because range and list bound values are padded to this column
        // count.
        initDataPartitionColumns(tableAttr, current, accessor);
        
        int partType = current.getPartitionType();
        
        if (partType == 3 || 
            partType == 4)
        {
            initDataSubpartitionColumns(tableAttr, current, accessor);
        }                        
        
        // When false, range partitions of types 3 and 4 are built without their subpartitions.
        boolean bFullInit = ((Table)current.getParentObject()).getInitializeAll();
        
        initDataPartitions(current, accessor, bFullInit);

    }

    /**
     * Stores the table partition type, rejects -1, and for types 3 and 4 also stores the default
     * subpartition count from the XML. The type is stored before the check, so on failure current
     * is left holding -1.
     */
    private void initDataPartitionType(DataPartitionsAttributes current, XMLAccessor accessor)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;
                
        current.setPartitionType(partAccessor.getPartitionType());
   
        int partType = current.getPartitionType();
    
        if (partType == -1)
        {
            throw new AdminObjectException ("Failed to initialize partition type from xml.");
        }
    
        if (partType == 3 ||
            partType == 4)
        {
            current.setNumDefSubs(partAccessor.getSubPartCount());
        }    
    }

    /**
     * Rebuilds the partition column list, taking each column's data type from the table's column
     * attributes; names those attributes do not know get "UNAVAILABLE", so types resolve only if
     * the table columns were filled beforehand.
     */
    private void initDataPartitionColumns(
            TableAttributes tableAttr, 
            DataPartitionsAttributes current,
                XMLAccessor accessor) 
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;

        TableColumnsAttributes tabColAttr = tableAttr.getTableColumnsAttr();
        ArrayList partitionColumnNamesList = current.getPartitionColumns();
                           
        partitionColumnNamesList.clear(); // override any preset value from table
    
        NodeList cols = partAccessor.getPartitionColumns();
 
        int len = 0; 
                
        if ( cols != null &&
            (len = cols.getLength()) > 0)
        {
            String name = null;
            String type =null;
            XMLNode col = null;    
                           
            for (int i =0; i < len; i++)
            {
                if ((col = (XMLNode)cols.item(i)) != null)
                {
                    name = XMLPartitionsAccessor.getPartColumnName(col);
                    type = tabColAttr.getColumnDataType(name);
                   
                    if (type == null)
                    {
                        type = "UNAVAILABLE";
                    }
                    
                    partitionColumnNamesList.add(new OnePartitionColAttributes(name, type));
                }
            }
        }
    }

    /**
     * Clears the partition list and dispatches: type 1 goes to the hash builder, 2 to the list
     * builder, and anything else, including 3 and 4, to the range builder with the type passed
     * through.
     */
    private void initDataPartitions(DataPartitionsAttributes current, XMLAccessor accessor, boolean bFullInit)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;
        
        // The cast requires the parent object to be a Table.
        Table table = (Table)current.getParentObject();
        
        int pType = current.getPartitionType();
        
        ArrayList partitionsList = current.getPartitions();
        
        partitionsList.clear();

        table.hasLOBColumns();
        
        if (pType == 1)
        {
            initDataHashPartitions(partitionsList, current, accessor, bFullInit);
        }
        else if (pType == 2)
        {
            initDataListPartitions(partitionsList, current, accessor, bFullInit);
        }
        else 
        {
            initDataRangePartitions(partitionsList, current, accessor, bFullInit, pType);        
        }
    }

    /**
     * Builds a OneDataPartitionAttributes per node with name, tablespace and, when present,
     * overflow tablespace; null nodes are skipped without adding anything.
     */
    private void initDataHashPartitions(
                    ArrayList partitionsList, 
                    DataPartitionsAttributes current, 
                    XMLAccessor accessor,
                    boolean bFullInit)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;
        
        OneDataPartitionAttributes onePartAttr = null;
        
        try
        {
            // Uses the no-argument getPartitions, whereas the range builder passes the type.
            NodeList parts = partAccessor.getPartitions();
            int length = 0;
        
            if (parts != null && (length = parts.getLength()) > 0)
            {
                XMLNode onePart = null;
                String overflowTbsp = null;
                
                for (int i = 0; i < length; i++)
                {
                    onePart = (XMLNode)parts.item(i);
                
                    if (onePart != null)
                    {
                        onePartAttr = new OneDataPartitionAttributes();
                         
                        onePartAttr.setPartitionName(XMLPartitionsAccessor.getOnePartName(onePart));
                        onePartAttr.setTablespace(XMLPartitionsAccessor.getOnePartTbsp(onePart));

                        overflowTbsp = XMLPartitionsAccessor.getOnePartOverflowTbsp(onePart);
                
                        // A null overflow tablespace leaves the attribute's own default untouched.
                        if (overflowTbsp != null)
                        {
                            onePartAttr.setOverflowTablespaceName(overflowTbsp);
                        }

                        partitionsList.add(onePartAttr);
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // Any Throwable, including a ClassCastException from the node casts, is rethrown with
            // its message.
            throw new AdminObjectException("Failed to initialize Range Partition with xml: " + t.getMessage());
        }
        
    }

    /**
     * Like the hash builder, but each partition's high value is also split and padded to the
     * partition column count; for example, three columns and "'A','B'" give ['A', 'B', ''].
     */
    private void initDataListPartitions(
             ArrayList partitionsList, 
             DataPartitionsAttributes current,
             XMLAccessor accessor,
             boolean bFullInit)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;
        
        OneDataLPartitionAttributes onePartAttr = null;
        
        try
        {
            NodeList parts = partAccessor.getPartitions();
            int length = 0;
        
            if (parts != null && (length = parts.getLength()) > 0)
            {
                XMLNode onePart = null;
                String overflowTbsp = null;
                
                for (int i = 0; i < length; i++)
                {
                    onePart = (XMLNode)parts.item(i);
                
                    if (onePart != null)
                    {
                        onePartAttr = new OneDataLPartitionAttributes();
                         
                        onePartAttr.setPartitionName(XMLPartitionsAccessor.getOnePartName(onePart));
                        onePartAttr.setTablespace(XMLPartitionsAccessor.getOnePartTbsp(onePart));
                        
                        parseValuesStr(XMLPartitionsAccessor.getOnePartHighValue(onePart), 
                                        onePartAttr.getValues(), 
                                        current.getPartitionColumns().size());
                        
                        overflowTbsp = XMLPartitionsAccessor.getOnePartOverflowTbsp(onePart);
                
                        if (overflowTbsp != null)
                        {
                            onePartAttr.setOverflowTablespaceName(overflowTbsp);
                        }
                        
                        partitionsList.add(onePartAttr);
                    }
                }
            }
        }
        catch (Throwable t)
        {
            throw new AdminObjectException("Failed to initialize Range Partition with xml: " + t.getMessage());
        }
        
    }

    /**
     * Builds range or composite partitions for pType. For 3 and 4, the tablespace comes from the
     * composite setting and no overflow tablespace is read; otherwise both come from the node.
     */
    private void initDataRangePartitions( 
                    ArrayList partitionsList, 
                    DataPartitionsAttributes current,
                    XMLAccessor accessor,
                    boolean bFullInit,
                    int pType)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;
        
        OneDataRPartitionAttributes onePartAttr = null;
        
        try
        {
            NodeList parts = partAccessor.getPartitions(pType);
            int length = 0;
        
            if (parts != null && (length = parts.getLength()) > 0)
            {
                XMLNode onePart = null;
                String overflowTbsp = null;
                
                for (int i = 0; i < length; i++)
                {
                    onePart = (XMLNode)parts.item(i);
                
                    if (onePart != null)
                    {
                        onePartAttr = new OneDataRPartitionAttributes();
                        
                        onePartAttr.setPartitionName(XMLPartitionsAccessor.getOnePartName(onePart));
                        
                        if (pType == 3 ||
                            pType == 4)
                        {
                            onePartAttr.setTablespace(partAccessor.getCompartTbsp());
                        }
                        else
                        {
                            onePartAttr.setTablespace(XMLPartitionsAccessor.getOnePartTbsp(onePart));
                            overflowTbsp = XMLPartitionsAccessor.getOnePartOverflowTbsp(onePart);
                    
                            if (overflowTbsp != null)
                            {
                                onePartAttr.setOverflowTablespaceName(overflowTbsp);
                            }
                        }                        
                        
                        parseValuesStr(XMLPartitionsAccessor.getOnePartHighValue(onePart), 
                                        onePartAttr.getValues(), 
                                        current.getPartitionColumns().size());
                        
                        // Subpartitions are built only when the parent Table asked for full
                        // initialization; otherwise composite partitions get no subpartitions
                        // here.
                        if (bFullInit)
                        {
                            if (pType == 3||
                                pType == 4)
                            {
                                initDataSubpartitionsFull(current, 
                                                        onePartAttr, 
                                                        partAccessor, 
                                                        onePart, 
                                                        pType);
                            }
                        }
                        
                        partitionsList.add(onePartAttr);
                    }
                }
            }
        }
        catch (Throwable t)
        {
            throw new AdminObjectException("Failed to initialize Range Partition with xml: " + t.getMessage());
        }
        
    }

    /**
     * Table counterpart of initIndexSubpartitionsFull, with the same order of clear, build, then
     * finishSubsInit.
     */
    private void initDataSubpartitionsFull( 
            DataPartitionsAttributes current, 
            OneDataRPartitionAttributes onePartAttr,
            XMLAccessor accessor,
            Node compListItem,
            int pType)
    throws AdminObjectException
    {
        try
        {
            //make sure no preset subpartitions, 1 list for both hash and list
            onePartAttr.getSubpartitions().clear();

            if (pType == 3)
            {
                initHashSubpartitions(current, onePartAttr, compListItem, accessor);                       
            } 
            else
            {
                initListSubpartitions(current, onePartAttr, compListItem, accessor);                       
            }

            onePartAttr.finishSubsInit();  
        }
        catch (Throwable e)
        {
            throw new AdminObjectException("Failed to initialize subpartitions with xml: " + e.getMessage());
        }
    }
    
    /**
     * Appends one OneDataPartitionAttributes per subpartition node under compListItem, with name
     * and tablespace only; the caller has already cleared the target list.
     */
    private void initHashSubpartitions(DataPartitionsAttributes current,
                                    OneDataRPartitionAttributes onePartAttr, 
                                    Node compListItem,
                                    XMLAccessor accessor)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;
        OneDataPartitionAttributes oneSubpartAttr = null;
        
    
        try
        {
            // Subpartition nodes are looked up under the given partition node, so each composite
            // partition gets only its own subpartitions.
            NodeList subparts = partAccessor.getSubPartitions(compListItem);
            int length = 0;
        
            if (subparts != null && (length = subparts.getLength()) > 0)
            {
                XMLNode oneSubPart = null;
                
                for (int i = 0; i < length; i++)
                {
                    oneSubPart = (XMLNode)subparts.item(i);
                
                    if (oneSubPart != null)
                    {                 
                        oneSubpartAttr = new OneDataPartitionAttributes();
                        
                        oneSubpartAttr.setPartitionName(XMLPartitionsAccessor.getOneSubPartName(oneSubPart));
                        oneSubpartAttr.setTablespace(XMLPartitionsAccessor.getOneSubPartTbsp(oneSubPart));
                        onePartAttr.getSubpartitions().add(oneSubpartAttr);
                    }
                }
            }
        }
        catch (Throwable t)
        {
            throw new AdminObjectException("Failed to initialize Hash Sub-Partition with xml: " + t.getMessage());
        }
    
    }

    /**
     * Appends one OneDataLPartitionAttributes per subpartition node, each with its name, its
     * tablespace and its high value split into at least one value.
     */
    private void initListSubpartitions(DataPartitionsAttributes current,
                                        OneDataRPartitionAttributes onePartAttr, 
                                        Node compListItem,
                                        XMLAccessor accessor)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;
        
        OneDataLPartitionAttributes oneSubpartAttr = null;
        
        try
        {
            NodeList subparts = partAccessor.getSubPartitions(compListItem);
            
            int length = 0;
        
            if (subparts != null && (length = subparts.getLength()) > 0)
            {
                XMLNode oneSubPart = null;
                
                for (int i = 0; i < length; i++)
                {
                    oneSubPart = (XMLNode)subparts.item(i);

                    if (oneSubPart != null)
                    {
                        oneSubpartAttr = new OneDataLPartitionAttributes();
                         
                        oneSubpartAttr.setPartitionName(XMLPartitionsAccessor.getOneSubPartName(oneSubPart));                       
                        // A count of 1 pads a missing high value to one empty string; a value such
                        // as "1, 2" still yields two entries, since padding never truncates.
                        parseValuesStr(XMLPartitionsAccessor.getOneSubPartHighValue(oneSubPart), 
                                oneSubpartAttr.getValues(), 
                                1);
                        oneSubpartAttr.setTablespace(XMLPartitionsAccessor.getOneSubPartTbsp(oneSubPart));                
                        onePartAttr.getSubpartitions().add(oneSubpartAttr);                    
                    }
                }
            }                
        }
        catch (Throwable t)
        {
            throw new AdminObjectException("Failed to initialize List Sub-Partition with xml: " + t.getMessage());
        }
    }

    /**
     * Rebuilds the subpartition column list with types from the table's columns; being protected,
     * it is also reachable from subclasses and the package.
     */
    protected void initDataSubpartitionColumns(
                            TableAttributes tableAttr, 
                            DataPartitionsAttributes current,
                            XMLAccessor accessor)
    throws AdminObjectException
    {
        XMLPartitionsAccessor partAccessor = (XMLPartitionsAccessor)accessor;

        TableColumnsAttributes tabColAttr = tableAttr.getTableColumnsAttr();
        ArrayList subpartitionColumnNamesList = current.getSubpartitionColumns();
            
        subpartitionColumnNamesList.clear(); // override any preset value from table
        try
        {
            NodeList subCols = partAccessor.getSubPartitionColumns();
            int length = 0;
        
            if (subCols != null && (length = subCols.getLength()) > 0)
            {
                XMLNode oneSubCol = null;
                String name = null;
                String type = null;
                
                for (int i = 0; i < length; i++)
                {
                    oneSubCol = (XMLNode)subCols.item(i);
                
                    if (oneSubCol != null)
                    {                 
                        name = partAccessor.getSubPartColumnName(oneSubCol);
                                    
                        // A null name skips the lookup, so that entry reuses the previous column's
                        // type (null before any lookup has run).
                        if (name != null)
                        {
                            type = tabColAttr.getColumnDataType(name);
                            if (type == null)
                            {
                                type = "UNAVAILABLE";
                            }
                        }   
                            
                        subpartitionColumnNamesList.add(new OnePartitionColAttributes(name, type));
                    }
                }
            }
        } 
        catch (Throwable e)
        {
            throw new AdminObjectException("Failed to initialize Subpartition columns: " + e.getMessage());
        }
    }
    
    /**
     * Maps "TABLE" and "INDEX" to the matching accessor's subtree lookup; any other string returns
     * null, which the callers treat as not partitioned.
     */
    private static Node getPartitionsTreeNode(Node xml, String type)
    {
        if ("TABLE".equals(type))
        {
            return XMLTableAccessor.getPartitionsTreeNode(xml);
        }
        else if ("INDEX".equals(type))
        {
            return XMLIndexAccessor.getPartitionsTreeNode(xml);
        }
        return null;
    }

    //tracks parentheses in the string, adds each value found
    //up to a top level comma or the end of string to the list,
    //then pads with empty values up to numRequiredVals
    private void parseValuesStr(String valuesStr, ArrayList values, int numRequiredVals)
    {
        // Parenthesis depth: commas act as separators only at depth 0, so "(1,2), 3" gives "(1,2)"
        // and "3".
        int numParens = 0;
        int start = 0;
        int valCount=0;
        
        // A null string adds nothing before padding, so the list ends up with numRequiredVals
        // empty strings; values is appended to and never cleared.
        if (valuesStr != null)
        {
            StringBuffer sb = new StringBuffer(valuesStr);
            
            int i;
            
            for (i = 0; i < sb.length(); i++)
            {
                if (sb.charAt(i) == '(')
                {
                    numParens ++;
                }
                else if (sb.charAt(i) == ')')
                {
                    numParens --;
                }
                else if (sb.charAt(i) == ',' && numParens == 0)
                {
                    // Only parentheses are tracked, so a comma inside a quoted literal at depth 0
                    // also ends a value; each value is trimmed of surrounding spaces.
                    values.add((sb.substring(start, i)).trim());
                    start = i+1;
                    valCount++;
                }
            }
            
            // Adds the text after the last separator. With a trailing comma, as in "5,", nothing
            // follows, so only "5" is added before padding; an empty string adds nothing at all.
            if (i>start)
            {
                values.add((sb.substring(start, i)).trim());
                valCount ++;
            }
        }
        
        // Pads only upward: with 3 values found and numRequiredVals 2, nothing is added and
        // nothing is removed.
        for (int i=valCount; i< numRequiredVals; i++)
        {
            values.add("");
        }
    }
}
