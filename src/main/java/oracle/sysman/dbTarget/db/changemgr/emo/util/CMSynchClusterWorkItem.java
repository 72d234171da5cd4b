package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emo.cmu.CMUtilComment;

public class CMSynchClusterWorkItem extends CMSynchSchemaWorkItem
{
  private boolean indexClusterFlag;
  private CMSynchWorkItem m_clusterIndex = null;  


  protected String getTypeName() {  return "CLUSTER";  }
  
  
  public void genRight() throws SQLException,Exception
  {
    super.genRight();      // Generate the CREATE CLUSTER script...
    if (m_clusterIndex != null)       // ... and the CREATE INDEX script, or
    {                                 // ... log an Impact
      m_clusterIndex.genRight();
    }
    else if (indexClusterFlag && (getState() == 2 ||
                                  getState() == 4))
    { logImpact("USER_ERR", "FATAL_SEV",
                new CMUtilComment("INDEX_CLUSTER_NOT_FOUND", getSchema()+"."+getName()),
                new CMUtilComment("INCLUDE_INDEX_IN_SCOPE"), getType(), getSchema(), getName());
    }
  }

  protected void checkDependencies() throws SQLException
  {
    // Must run before the base dependency check, because genRight reads this flag.
    indexClusterFlag = isIndexCluster(2);
    super.checkDependencies();
  }

  void addChild(CMSynchDependency theDep) throws SQLException
  {
    super.addChild(theDep);
    if (theDep.getDependType()==5 &&
        theDep.getChild().getType() == 1) 
    {
      // Keeps the first index child found. A later index replaces it only when the current one's
      // comparison state is not 1.
      if (theDep.getChild().getCompState()!=1 || m_clusterIndex==null)
        m_clusterIndex = theDep.getChild();
    }
  }

  // An index cluster is one without the hash node (path 71)
  private boolean  isIndexCluster(int side)
  {
    return !nodeExists(side,71);
  }

  void droppingIndex() throws SQLException,Exception
  {
    // Only state 4 affects the tables stored in this cluster. Each non-source table in the cluster
    // is either rebuilt with its data or dropped.
    if ( getState() == 4)
    {
     Vector deps = getChildren();
     if (deps != null )
     {
       for (int i = 0; i < deps.size(); i++)
       {
         CMSynchDependency dep = ((CMSynchDependency)deps.elementAt(i));
         if (dep.getDependType() == 5 && dep.getDepSide() != 2)
         {
           if (dep.getChild() instanceof CMSynchTableWorkItem)
           {
             // When data copying is on, genLeft drops the table and its rows come back from the
             // source over the database link. Otherwise genCopyDrop keeps them in an interim table.
             if( getSynchGen().getCopyData() )
               dep.getChild().genLeft();
             else
              ((CMSynchTableWorkItem)dep.getChild()).genCopyDrop();
           }
         }
       }
     }
    }
  }

}
