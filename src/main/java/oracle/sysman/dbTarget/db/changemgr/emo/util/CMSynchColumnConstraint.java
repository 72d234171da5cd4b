package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.SXMLXpaths;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

public class CMSynchColumnConstraint extends CMSynchConstraint
{
  private Vector m_sourceColumnList, m_targetColumnList;
  private boolean m_isPrimary = false;

  private Vector m_referringSourceFKConstraints;
  private Vector m_referringTargetFKConstraints;

  private CMSynchIndexWorkItem m_sourceIndex = null, m_targetIndex = null;
  private String m_sourceIndexSchema = null, m_sourceIndexName = null;
  private String m_targetIndexSchema = null, m_targetIndexName = null;

  String getIndexSchema(int side)
  {
    if (side==2)
      return m_sourceIndexSchema;
    else
      return m_targetIndexSchema;
  }

  String getIndexName(int side)
  {
    if (side==2)
      return m_sourceIndexName;
    else
      return m_targetIndexName;
  }

  public CMSynchColumnConstraint(CMSynchTableWorkItem ownerWI, XMLDocumentFragment constraintXML, boolean isPrimary)
  {
    super(ownerWI, constraintXML);

    m_isPrimary = isPrimary;
  }

  void initFromXML()
  {
    super.initFromXML();

    // The list of columns need to be initialized based on what "side" this constraint is on.
    // If there is no constraint on the source or target side, then we don't need to populate those
    // vectors.
    int consSide = getSide();
    // Side 2 is source, side 1 is target, and side 3 is both. A list exists only for the sides
    // this constraint is on, so getColumnList may return null.
    if (consSide == 2 || consSide == 3)
    {
      m_sourceColumnList = new Vector();
    }
    
    if (consSide == 1 || consSide == 3)
    {
      m_targetColumnList = new Vector();
    }

    NodeList colNodes = CMXMLUtils.selectNodes(getConstraintXML(),
                                               SXMLXpaths.getRelativePath(15));
    CMSynchWorkItem.populateColumnLists(colNodes, m_sourceColumnList, m_targetColumnList);

    // Reference comparison works only because getType returns these exact string literals. Any
    // other source of type text would fail this test.
    if (getType() == "PRIMARY" || getType() == "UNIQUE")
    {
      // Read the schema and name of the index used by this constraint
      XMLNode schemaNode = CMXMLUtils.getNode(getConstraintXML(),
                                              SXMLXpaths.getRelativePath(98));
      XMLNode nameNode = CMXMLUtils.getNode(getConstraintXML(),
                                              SXMLXpaths.getRelativePath(99));
      if (schemaNode != null && nameNode != null)
      {
        // Populate the fields only for the side(s) this constraint exists on
        if (consSide == 2 || consSide == 3)
        {
          // Source index info is skipped when the owner's comparison state is 3
          if (getConstraintOwner().getCompState() != 3)
          {
            m_sourceIndexSchema = CMSynchWorkItem.getNodeTextValue(schemaNode, 2);
            m_sourceIndexName = CMSynchWorkItem.getNodeTextValue(nameNode, 2);
          }
        }
        
        if (consSide == 1 || consSide == 3)
        {
          m_targetIndexSchema = CMSynchWorkItem.getNodeTextValue(schemaNode, 1);
          m_targetIndexName = CMSynchWorkItem.getNodeTextValue(nameNode, 1);
        }
      }
    }
  }

  boolean isPrimaryKey()
  {
    return m_isPrimary;
  }

  String getType()
  {
    return ( isPrimaryKey() ? "PRIMARY" : "UNIQUE" );
  }

  static boolean sameDefinition(CMSynchConstraint sourceConstraint, CMSynchConstraint targetConstraint)
  {
    // Column lists are compared only after the base definitions match. Both arguments must be
    // column constraints, or the cast fails.
    if ( CMSynchConstraint.sameDefinition(sourceConstraint, targetConstraint) )
    {
      Vector srcConsCols = ((CMSynchColumnConstraint)sourceConstraint).getColumnList(2);
      Vector tgtConsCols = ((CMSynchColumnConstraint)targetConstraint).getColumnList(1);
      
      return CMSynchTableWorkItem.sameColumns(srcConsCols, tgtConsCols);
    }

    return false;
  }

  Vector getColumnList(int side)
  {
    Vector list = null;
    if (side == 2)
      list = m_sourceColumnList;
    else if (side == 1)
      list = m_targetColumnList;

    return list;
  }

  void addColumn(int side, String column)
  {
    Vector list = null;
    if (side == 2)
    {
      if (m_sourceColumnList == null)
        m_sourceColumnList = new Vector();
      list = m_sourceColumnList;
    }
    else if (side == 1)
    {
      if (m_targetColumnList == null)
        m_targetColumnList = new Vector();
      list = m_targetColumnList;
    }
      
    // Any side other than 1 or 2 leaves the list null, and this line then throws a
    // NullPointerException.
    list.addElement(column);
  }

  protected void addReferringFKConstraint(int side, CMSynchForeignKeyConstraint fkCons)
  {
    if (side == 2)
    {
      if (m_referringSourceFKConstraints == null)
        m_referringSourceFKConstraints = new Vector();
      
      m_referringSourceFKConstraints.addElement(fkCons);
    }
    else if (side == 1)
    {
      if (m_referringTargetFKConstraints == null)
        m_referringTargetFKConstraints = new Vector();
      
      m_referringTargetFKConstraints.addElement(fkCons);
    }

  }

  void setIndex(int side, CMSynchIndexWorkItem index)
  {
    if (side == 2)
      m_sourceIndex = index;
    else if (side == 1)
      m_targetIndex = index;
  }

  CMSynchIndexWorkItem getIndex(int side)
  {
    CMSynchIndexWorkItem iwi = null;
    if (side == 2)
      iwi = m_sourceIndex;
    else if (side == 1)
      iwi = m_targetIndex;
  
    return iwi;
  }

    
  public void genScript() throws SQLException,Exception
  {
  }
 
  protected String getUnnamedConstraintDropDDL () {
    String dropDDL = null;

    StringBuffer sb = new StringBuffer ("ALTER TABLE ");
    sb.append (getConstraintOwner().getQuotedFullName())
      .append (" DROP ");
    if (isPrimaryKey())
    {
      sb.append ("PRIMARY KEY");
      dropDDL = sb.toString ();
    }
    else if (getType().equals("UNIQUE"))
    {
      // Unique constraints are dropped by their target-side columns, each quoted. For example,
      // columns A and B give UNIQUE ("A", "B").
      sb.append("UNIQUE (");
      Vector cols = getColumnList(1);
      boolean firstCol = true;
      for (int i=0; i < cols.size(); i++)
      {
        String col = (String) cols.elementAt(i);
        if (!firstCol)
          sb.append(", ");
        sb.append( "\"" ).append( col ).append( "\"" );
        firstCol = false;
      }
      sb.append(")");
      dropDDL = sb.toString ();
    }
    else
    {
      // this is some other type of constraint but currently not handled by this class,
      // so just use the default
      dropDDL = super.getUnnamedConstraintDropDDL ();
    }

    return dropDDL;
  }

  
  /**
   * Line up the PK/UK constraint on the target side for drop, 
   * then drop the indexes for this constraint on the target side (if any).
   */
  public void genLeft() throws SQLException,Exception
  {
    if ( !getGenLeftDone() )
    {
      // Call genLeft() on the referring FK constraints on the target side first
      if ( m_referringTargetFKConstraints != null )
      {
        for (int i = 0; i < m_referringTargetFKConstraints.size(); i++)
        {
          CMSynchConstraint fk = (CMSynchConstraint)m_referringTargetFKConstraints.elementAt(i);
          diagOutput("Unique/PK constraint " + getName() + " calling genLeft() on FK constraint " +
                     fk.getName());
          fk.genLeft(); 
        }
      }    
  
      // Organization 13 on the target table skips the primary key drop by marking the left side
      // done before the base genLeft runs.
      if (getConstraintOwner() != null && 
          getConstraintOwner().getTableOrganization(
            getConstraintOwner().getTableType( 1 ), 1) == 13 &&
          getType().equals("PRIMARY"))
      {
        // No primary key drop for this table organization
        setGenLeftDone(true); 
      }
  
      super.genLeft();
      
      // The target index is dropped only when the constraint actually dropped and the index is
      // tied to the drop.
      if ( m_targetIndex != null && m_targetIndex.constraintWillDrop() && didDrop() )
        m_targetIndex.safeDrop();

    }

  }
  

  /**
   * Line up the PK/UK constraint on the source side for create, 
   * then create the indexes for this constraint on the source side (if any).
   * 
   * After constraint creation, trigger genRight() on the referring FK constraints.
   */
  public void genRight() throws SQLException,Exception
  {
    if ( !getGenRightDone() )
    {
      // The source index is created before the constraint, so the constraint can use it.
      if ( m_sourceIndex != null )
        m_sourceIndex.genRight();   // Must be created before using the constraint...

      super.genRight();   // Create the constraint

      // Foreign keys on both sides are created after their referenced key exists.
      genRightFKConstraints();    // Call genRight() on any referential constraint as a dependent or not...
    }

  }
  
  /**
   * To be called after constraint has been created -- call genRight()
   * on the referring FK constraints of both sides.
   */
  protected void genRightFKConstraints() throws SQLException,Exception
  {
    // Foreign keys on both sides are created after their referenced key exists, source side first
    // and then target side.
    if ( m_referringSourceFKConstraints != null )
    {
      for (int i = 0; i < m_referringSourceFKConstraints.size(); i++)
      {
        CMSynchConstraint fk = (CMSynchConstraint)m_referringSourceFKConstraints.elementAt(i);
        fk.genRight();
      }      
    }

    if ( m_referringTargetFKConstraints != null )
    {
      for (int i = 0; i < m_referringTargetFKConstraints.size(); i++)
      {
        CMSynchConstraint fk = (CMSynchConstraint)m_referringTargetFKConstraints.elementAt(i);
        fk.genRight();
      }      
    }
   
  }

}
