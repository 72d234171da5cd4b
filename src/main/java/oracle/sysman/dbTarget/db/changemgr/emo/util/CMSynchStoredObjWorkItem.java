package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

/**
 * CMSynchStoredObjWorkItem. Base class for "stored objects" -- those objects that have storage in a tablespace.
 *
 * Handles dependencies on tablespaces (including partition and default tablespaces), tablespace
 * compatibility checks, and checks for partitioning changes that can't be altered.
 * 
 */


public abstract class CMSynchStoredObjWorkItem extends CMSynchSchemaWorkItem
{
  static final int UNPARTITIONED = 0;
  /**
   * Set by analyzeOneDiff() and read by checkTablespaceCompatability(), so the diff analysis must
   * run before dependency checks for the check to fire.
   */
  boolean m_needsTablespaceCheck = false;  // set when storage parameters that need a tablespace check were altered

  //
  //  checkDependencies()
  //
  // Add tablespace dependencies for the source-side object, or, when tablespaces are ignored,
  // check against the owner's default tablespace.

   
  protected void checkDependencies() throws SQLException 
   {
     super.checkDependencies();

     if(!getSynchGen().getIgnoreTablespace())
     {
       // Tablespace dependencies are added only for objects on side 2.
       int objSide = getObjectSide();

       if(objSide==2)
       {
         int pType = getPartitioningType(objSide);
 
         // Unpartitioned objects depend on their single tablespace; partitioned ones on each
         // partition tablespace and on the default tablespaces.
         if(pType==UNPARTITIONED)
         {
           String ts = getTablespace(objSide);
           checkTablespaceDependency(ts);
         }
         else
         {

           checkPartitionTablespaceDependencies(pType);
           checkDefaultTablespaceDependencies();

         }
       }
     }
     else
     {
       // tablespaces are ignored: use the owner's default tablespace instead

       Vector pV = getParents();
       CMSynchUserWorkItem ownerWI = null;

       if (pV != null)
       {
         // find the owner among our parents

         Iterator pI = pV.iterator();
         while(pI.hasNext())
         {
           CMSynchDependency pDep = (CMSynchDependency) pI.next();
           // If several owner dependencies exist the last one found is used; the cast assumes a
           // type 1 parent is a user work item.
           if(pDep.getDependType()==1)
             ownerWI = (CMSynchUserWorkItem) pDep.getParent();
         }
       }

       if(ownerWI!=null)
       {
         CMSynchTablespaceWorkItem tsWITgt = (CMSynchTablespaceWorkItem) ownerWI.getDefaultTablespaceWI();

         if(tsWITgt!=null)
         {
           // In states 2 and 4 the object will be created, so the owner's default tablespace must
           // exist.
           if(getState()==2 || getState()==4)
           {
             ownerWI.checkDefaultTablespaceExists();
           }

           checkTablespaceCompatability(tsWITgt);
         }
       }

     }
  }


  // getTablespace()
  //
  //  Get the tablespace of this object for the given side.

  protected abstract String  getTablespace(int side);

  // getPartitioningType()
  //
  // Return the partitioning type or UNPARTITIONED of the indicated side

  protected abstract int getPartitioningType(int side);

  // checkPartitionTablespaceDependencies()
  //
  // Feed the partition and subpartition tablespaces to checkTablespaceDependency().

  protected abstract void checkPartitionTablespaceDependencies(int partitionType) throws SQLException;

  // checkTablespaceDependency()
  //
  // Add a dependency on the given tablespace if it's not null.

  protected void checkTablespaceDependency(String ts)  throws SQLException
  {
    checkTablespaceDependency(ts, 0, null);
  }

  // checkTablespaceDependency()
  //
  // Add a dependency on the given tablespace, for the given subobject, if it's not null,
  // and check the tablespace's compatibility.

  protected void checkTablespaceDependency(String ts, int subobjectType, String subobjectName)  throws SQLException 
   {
    // A null tablespace adds no dependency and skips the compatibility check.
    if(ts!=null)
    {
      CMSynchWorkItem tsWI = findDependencyObject(14, null, ts);
      // Tablespace dependencies are hard and type 2, recorded with the subobject they came from.
      addDependency(tsWI, this, 2, true, 2, subobjectType, subobjectName);
     
      checkTablespaceCompatability(tsWI);     
    }
   } // checkTablespaceDependency()


  // checkDefaultTablespaceDependencies()
  //                      
  // Add dependencies on the default tablespaces listed in the
  // default physical properties of the document.

  private void checkDefaultTablespaceDependencies()  throws SQLException
  {
    XMLDocument doc = getDocument();
    
    String[] defTablespaces = CMXMLUtils.selectTextValues(doc,s_defaultTablespacesXpath);

    if(defTablespaces!=null)
    {
      for(int i=0; i < defTablespaces.length; i++)
      {
        String ts = defTablespaces[i];
        CMSynchWorkItem tsWI = findDependencyObject(14, null, ts);
        // Type 6 marks default tablespace dependencies, which parentExists() ignores.
        addDependency(tsWI, this, 6, true, 2);

      }
    }
  }

  //   parentExists()
  //
  //   Default tablespace dependencies are ignored here; all others are handled by the superclass.

  void parentExists(CMSynchDependency dep) throws SQLException                  
  {
    int depType = dep.getDependType();
    switch(depType)
    {
     // Default tablespace dependencies need no handling when the parent exists.
     case  6:
      break;

     default:
       super.parentExists(dep);
       break;
    }
  }


  // getTablespaceWI()
  //  
  // Find or create the work item for this object's tablespace on the given side, querying
  // the connection for it if the object has none.

  protected CMSynchWorkItem getTablespaceWI(Connection con, int side)
    throws SQLException
  {
    String tsname = getTablespace(side);
    CMSynchWorkItem wi = null;

    // If it's null, look it up on the connection

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try 
    {
      // The database is queried only when the document gives no tablespace; the first row is used
      // and an empty result leaves the name null.
      if(tsname==null && con!=null)
      {
        stmt = con.prepareStatement(getTablespaceSQL());

        rs = stmt.executeQuery();

        if (rs.next())
          tsname = rs.getString(1);

      } 
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    if(tsname!=null)
    {
      wi = getSynchGen().getWorkItem(generateKey(14, null, tsname));

      // A tablespace not yet known gets a new work item set to state 1.
      if(wi ==null)
      {
        wi = createWorkItem(14, null, tsname, getSynchGen());
        wi.setState(1);
      }
    }

    return wi;
  }

  // getTablespaceSQL()
  //
  // Return the sql to query the tablespace of this object.

  protected abstract String getTablespaceSQL();


  // analyzeDiffs()
  //
  // After the superclass analysis, mark the object to be recreated if its partitioning
  // changed in a way that can't be altered.

  protected void analyzeDiffs()
  {                          
    // Partitioning types are read before the superclass analysis runs.
    int sourcePartitionType = getPartitioningType(2);
    int targetPartitionType = getPartitioningType(1);

    super.analyzeDiffs();            // analyzes the diffs found in our compresult

    getCompResult();

    int compState = getCompState();

    // Only comparison states 4 and 5 are checked for unalterable partitioning changes.
    if(compState!=4 &&
       compState!=5)
       return;

    boolean isUnAlterableAlready = false;

    NodeList alterItems = CMXMLUtils.selectNodes(getAlterSxmlDocument(), s_alterItemPath);
    if(alterItems!=null)
    {
      for(int i=0; i< alterItems.getLength(); i++)
      {
        XMLNode alterItem = (XMLNode) alterItems.item(i);

        String notAlterableReason = getOneParseListItem(alterItem, "NOT_ALTERABLE");

        if(notAlterableReason!=null)
        {
          isUnAlterableAlready = true;
        }
      }
    }

    // check partitioning only if no item is already flagged as not alterable

    if(!isUnAlterableAlready)
    {
         // A change of partitioning type, or a partition difference that can't be altered, forces
         // state 4.
         if(sourcePartitionType!=targetPartitionType)
           setState(4);
         else
         {                                                     
            if (sourcePartitionType != CMSynchStoredObjWorkItem.UNPARTITIONED && !canAlterPartition(getDocument(), sourcePartitionType))
              setState(4);
         }
    }

  }

  // analyzeOneDiff()
  //
  // For physical attribute changes, note whether NEXT, MINEXTENTS or MAXEXTENTS changed so the
  // tablespace can be checked later.

  protected boolean analyzeOneDiff(XMLNode alterItem, String xpath, String opType, String subobjectName, String notAlterableReason)
  {
   // Physical attribute changes without a not-alterable reason are handled here and always count
   // as alterable.
   if(notAlterableReason==null && "PHYSICAL_ATTRIBUTES".equals(opType))
   {
     boolean canAlter = true;

     XMLNode physAttNode = CMXMLUtils.getNode(getDocument(), xpath);

     if(physAttNode!=null)
     {
       NodeList storageNodes = CMXMLUtils.selectNodes(physAttNode, s_modStorageNodesPath);
       if(storageNodes!=null)
       {
         for(int i=0; i < storageNodes.getLength(); i++)
         {
           XMLNode modNode = (XMLNode) storageNodes.item(i);

           String nodeName = modNode.getNodeName();
           // NEXT, MINEXTENTS or MAXEXTENTS only flag the later tablespace check; they don't block
           // the alter.
           if (nodeName.equals("NEXT") || nodeName.equals("MINEXTENTS") || nodeName.equals("MAXEXTENTS"))
           {
             m_needsTablespaceCheck = true; // checked later against the tablespace
             return canAlter;
           }
         }
       }
     }
     return canAlter;
   }
   else
    return super.analyzeOneDiff(alterItem, xpath, opType, subobjectName, notAlterableReason);
   
  }



  // canAlterPartition()
  //
  // Compare the source partition values with the highest target partition value and decide
  // whether the partitions can be altered.

  protected boolean canAlterPartition(XMLDocument diffDoc)
  {
     NodeList list1 = diffDoc.getElementsByTagName("PARTITION_LIST_ITEM");

     Vector sourceList = new Vector();
     String targetMaxValue = null;

     for(int i = 0; i < list1.getLength(); i++)
     {
       XMLNode rNode = (XMLNode) list1.item(i);

       // Items with src="2" hold source values; the others feed the highest target value, where
       // MAXVALUE beats anything.
       XMLNode attr = (XMLNode) (rNode.getAttributes()).getNamedItem("src");
       NodeList children = rNode.getChildNodes();

       for(int j=0; j< children.getLength();j++)
       {
          XMLNode node = (XMLNode) children.item(j);

          if(!node.getNodeName().equals("VALUES"))
            continue;

          if(attr!=null && attr.getText().equals("2"))
                sourceList.addElement(node.getText());
          else
                targetMaxValue = (targetMaxValue==null)? node.getText(): 
                                                             ((node.getText().equals("MAXVALUE"))
                                                                ?"MAXVALUE"
                                                                :((compareValues(targetMaxValue, node.getText())<=0)
                                                                    ?targetMaxValue:node.getText()));
          // Only the first VALUES child of each item is read.
          break;
       }
     }

     for(int i=0; i < sourceList.size(); i++)
     {
        String source = (String)sourceList.elementAt(i);
  
        // Any source value below the highest target value means the partitions can't be altered;
        // with no source values the result is true.
        if (compareValues(targetMaxValue,source)<0)
          return false;
        else
          continue;
     }

     return true;

  }


  // canAlterPartition with parameter partitionType :
  // Returns false if the partitioning element for the given type
  // (or the subpartition list) carries a difference.
                   
  protected boolean canAlterPartition(XMLDocument diffDoc, int partitionType)
  {
     NodeList list1 =  null;

     switch(partitionType)
     {
       case 26:
         list1 = diffDoc.getElementsByTagName("RANGE_PARTITIONING");
         break;
       case 27:
         list1 = diffDoc.getElementsByTagName("HASH_PARTITIONING");
         break;
       case 28:
         list1 = diffDoc.getElementsByTagName("LIST_PARTITIONING");
         break;
       // Partitioning types other than 26, 27 and 28 are treated as subpartition types.
       default: // one of the subpartition types
         list1 = diffDoc.getElementsByTagName("SUBPARTITION_LIST");
         break;
     }

     for(int i = 0; i < list1.getLength(); i++)
     {
       XMLNode rNode = (XMLNode) list1.item(i);

       XMLNode attr = (XMLNode) (rNode.getAttributes()).getNamedItem("src");

       // Any src attribute marks a difference between sides, which can't be altered in place.
       if(attr!=null)
       {  // Found a difference. Can't alter. Return false.
         return false;
       }
     }
     return true;
  }


  // compareValues():
  // Compares two values which could be strings, TO_DATE expressions or numbers.
  // Returns a positive value if arg2 is greater than arg1, 0 if equal, and a
  // negative value otherwise; -1 if arg1 is MAXVALUE or the dates can't be compared.

  public static int compareValues(String arg1, String arg2)
  {
    // MAXVALUE in arg1 is greater than anything, so -1 is returned at once.
    if (arg1.equals("MAXVALUE"))
      return -1;

    if ((arg1.indexOf("TO_DATE") == 0) && (arg2.indexOf("TO_DATE") != 0))
        return -1;

    else if ((arg1.indexOf("TO_DATE") == 0) && (arg1.indexOf("TO_DATE") == 0))
    {
      try   {
              Date dateTarget = null;
              Date dateSrc = null;

              // The date is taken from between the first pair of single quotes, e.g. TO_DATE('
              // 2000-01-01 00:00:00', ...).
              StringTokenizer st = new StringTokenizer(arg1,"'");
              if(st.hasMoreTokens())
                  st.nextToken(); //consume text before literal
              if(st.hasMoreTokens())
              {
                String targetDate = st.nextToken();
                SimpleDateFormat convertDate = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss" );
                dateTarget = convertDate.parse(targetDate);
              }

              st = new StringTokenizer(arg2,"'");
              if(st.hasMoreTokens())
                  st.nextToken(); //consume text before literal
              if(st.hasMoreTokens())
              {
                String sourceDate = st.nextToken();
                SimpleDateFormat convertDate = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss" );
                dateSrc = convertDate.parse(sourceDate);
              }
                                                                                                          
              // If either side has no quoted literal its date stays null and this throws a
              // NullPointerException.
              if(dateSrc.after(dateTarget))
                return 1;
              else if(dateSrc.equals(dateTarget))
                   return 0;
              else if(dateSrc.before(dateTarget))
                 return -1;
            }
       catch (ParseException ex)
            {
               System.err.println("Wrong format dates in the Diff doc");
               ex.printStackTrace();
            }
            return -1;
       }
    else // try as numbers, else compare as strings
    {
      try  
      {
        // Numeric values are compared numerically, e.g. "10" against "9" gives -1 where string
        // order would give 1.
        Double target = new Double(arg1);
        Double source = new Double(arg2);
        return source.compareTo(target);
      } catch (NumberFormatException ne) {}

      // Non-numeric values fall back to plain string order.
      return arg2.compareTo(arg1);   
    }
  } // compareValues()


  // genCopyStatisticsDDL()
  //
  // Add the DDL that copies the statistics to the vector: from the source-side definition
  // when copying data, otherwise from our document when the object is modified.
  
  protected void genCopyStatisticsDDL(Vector ddlVec) throws SQLException
  {      
    if(ddlVec ==null) 
      return;

    XMLDocument theDoc = null;   
        
    if(getSynchGen().getCopyData())
    {
      // With data copying, statistics are copied only for states 2, 3 and 4, using the source-side
      // definition.
      if(getState()!=2 &&
         getState()!=4 &&
         getState()!=3)
        return;

      theDoc = getSynchGen().getSourceDefinitionDoc(getType(), getSchema(), getName());            
        
    }
    else
    {
      if(getState()!=4)
        return;

      theDoc = getDocument();
    }

    if(theDoc!=null)
    {
      // Adds one transform flag to the type's statistics flags before generating the statistics
      // DDL.
      int flags = getSynchGen().getTransformParamFlags(getType(), 4) + 33554432;
      String theDDL = getSynchGen().generateDDL(4, getType(), theDoc, flags);  
      ddlVec.add(theDDL);
    }   

  } // genCopyStatisticsDDL()

  // checkTablespaceCompatability()
  //
  // Storage parameters that were altered can't be changed in a locally managed tablespace.
          
  private void checkTablespaceCompatability(CMSynchWorkItem tsWI) throws SQLException
  {

    CMSynchTablespaceWorkItem wi = (CMSynchTablespaceWorkItem) tsWI;
    CMSynchTablespaceWorkItem.TSProp prop = wi.getTablespaceProperties();

    // Only the locally managed property of side 1 is checked.
    boolean isLocal = prop.islocallyManaged(1);

    // An error is logged only for state 3, non-artifact objects whose NEXT, MINEXTENTS or
    // MAXEXTENTS changed.
    if(isLocal && m_needsTablespaceCheck && getState() == 3 && !getIsArtifact())
       logImpact("USER_ERR", "ERROR_SEV", new CMUtilComment("CANT_ALTER_STORAGE_PARAMETERS"),
                 new CMUtilComment("IGNORE_STORAGE_ATTRIBUTES"), getType(), getSchema(), getName()); 

  }


  private String s_defaultTablespacesXpath = "//sxml:DEFAULT_PHYSICAL_PROPERTIES//sxml:TABLESPACE";
  private String s_modStorageNodesPath     = "//sxml:SEGMENT_ATTRIBUTES//sxml:STORAGE//*[@value1]";

}
