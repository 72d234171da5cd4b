package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.SXMLXpaths;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

/**
 * Class that represents a foreign key constraint.
 *
 **/
public class CMSynchForeignKeyConstraint extends CMSynchColumnConstraint
{
  // The name of the referenced table, and a list of the referenced columns,
  // for the source side...
  private String m_sourceRefSchema;
  private String m_sourceRefTable;
  private Vector m_sourceRefColumnList;

  // and target side...
  private String m_targetRefSchema;
  private String m_targetRefTable;
  private Vector m_targetRefColumnList;

  // Also, the constraints whose schema and table names are referenced in this
  // foreign key constraint, per side.
  private CMSynchColumnConstraint m_sourceRefConstraint, m_targetRefConstraint;
  private CMSynchTableWorkItem    m_sourceRefTableWI, m_targetRefTableWI;

  /**
   * Class constructor.  Calls superclass constructor that expects a constraint
   * owner work item and an XML file containing the constraint's definition.
   **/
  public CMSynchForeignKeyConstraint(CMSynchTableWorkItem ownerWI,
                                     XMLDocumentFragment  constraintXML)
  {
   // The false flag is passed to the superclass unchanged; its meaning is defined there.
   super(ownerWI, constraintXML, false);
  }

  /**
   * Initialize variables of this object from the XML values.  This method calls
   * the overridden superclass initFromXML() and then does work specific to
   * foreign key constraints.
   **/
  void initFromXML()
  {
    super.initFromXML();
    // Relative paths 16, 17 and 18 select the referenced schema, table and column nodes.
    XMLNode schemaNode = CMXMLUtils.getNode(getConstraintXML(),
        SXMLXpaths.getRelativePath(16));
    XMLNode nameNode = CMXMLUtils.getNode(getConstraintXML(),
        SXMLXpaths.getRelativePath(17));

    // Fields for a side not covered by consSide stay null, including the column lists.
    int consSide = getSide();

    // For source (2) or both sides (3), set up the referenced schema name and
    // table name, and referencedColumns list.
    if( consSide == 2 ||
        consSide == 3 )
    {
      // The second argument picks which side's text to read from the node, 2 for source.
      m_sourceRefSchema = CMSynchWorkItem.getNodeTextValue(schemaNode, 2);
      m_sourceRefTable = CMSynchWorkItem.getNodeTextValue(nameNode, 2);
      m_sourceRefColumnList = new Vector();
    }
    // For target (1) or both sides (3), set up the referenced schema name and
    // table name, and referencedColumns list.
    if( consSide == 1 ||
        consSide == 3 )
    {
      m_targetRefSchema = CMSynchWorkItem.getNodeTextValue(schemaNode, 1);
      m_targetRefTable = CMSynchWorkItem.getNodeTextValue(nameNode, 1);
      m_targetRefColumnList = new Vector();
    }

    // Now set up the list of referenced columns from the information in the
    // XML.
    //
    // Get the nodes in the XML that define the referenced column set.
    NodeList colNodes = CMXMLUtils.selectNodes(getConstraintXML(),
                     SXMLXpaths.getRelativePath(18));
    // One of these lists may be null when the constraint exists on a single side.
    CMSynchWorkItem.populateColumnLists(colNodes, m_sourceRefColumnList,
                                        m_targetRefColumnList);
  }

  /**
   * Method that compares two foreign key constraints.
   * @param sourceConstraint The foreign key constraint from the source side.
   * @param targetConstraint The foreign key constraint from the target side.
   *
   * @return true if the constraints have the same definition, false if not.
   **/
  static boolean sameDefinition(CMSynchConstraint sourceConstraint,
                                CMSynchConstraint targetConstraint)
  {
    // Referenced columns are compared only after the shared column-constraint checks pass.
    if( CMSynchColumnConstraint.sameDefinition(sourceConstraint,
                                                       targetConstraint) )
    {
      // Both arguments must be CMSynchForeignKeyConstraint instances or these casts throw.
      Vector srcConsCols = ((CMSynchForeignKeyConstraint)sourceConstraint).
                                 getRefColumns(2);
      Vector tgtConsCols = ((CMSynchForeignKeyConstraint)targetConstraint).
                                 getRefColumns(1);

      return CMSynchTableWorkItem.sameColumns(srcConsCols, tgtConsCols);
    }
    return false;
  }

  /**
   * Override the superclass getType method to return the string "FOREIGN".
   *
   * @return The string "FOREIGN".
   **/
  String getType()
  {
    return "FOREIGN"; // resource OK
  }

  /**
   * Return the referenced schema name for this constraint. 
   *
   * @param side Indicates which side's value we want, can be either 
   *       source (2) or target (1), but not both sides.
   * 
   * @return The referenced schema name, or null if the side indicated is not
   *         a valid side.
   **/
  String getRefSchema(int side)
  {
    String refSchema = null;
    // Side 3 (both) is not handled and returns null, like any other unlisted value.
    if( side == 2 )
      refSchema = m_sourceRefSchema;
    else if( side == 1 )
      refSchema = m_targetRefSchema;

    return refSchema;
  }

  /**
   * Set the referenced schema name for a work item that has a target-only
   * dependency on another work item.
   **/
  void setReferencedSchema(String schema)
  {
    // Only the target side is changed; the source value read from XML is kept.
    m_targetRefSchema = schema;
  }

  /**
   * Return the referenced table name for this constraint.
   *
   * @param side Indicates which side's value we want, can be either 
   *       source (2) or target (1), but not both sides.
   * 
   * @return The referenced table name, or null if the side indicated is not
   *         a valid side.
   **/
  String getRefTable(int side)
  {
    String refTable = null;
    if( side == 2 )
      refTable = m_sourceRefTable;
    else if( side == 1 )
      refTable = m_targetRefTable;
    return refTable;
  }

  /**
   * Set the referenced table name for a work item that has a target-only
   * dependency on another work item.
   **/
  void setReferencedName(String name)
  {
    m_targetRefTable = name;
  }

  /**
   * Return a vector of the columns in the referenced table here.
   * 
   * @param side The side on which dependent columns reside. Can be only 
   *             source (2) or target (1), not both sides.
   **/
  Vector getRefColumns(int side)
  {
    Vector refCols = null;
    if( side == 2 )
      refCols = m_sourceRefColumnList;
    else if( side == 1 )
      refCols = m_targetRefColumnList;
    return refCols;
  }

  /**
   * Add a column to the list of columns in the referenced table here.
   *
   * @param side The side to which this reference applies. Can be only 
   *             source (2) or target (1), not both sides.
   * @param column The name of the referenced column.
   **/
  void addReferencedColumn(int side, String column)
  {
    Vector list = null;
    if( side == 2 )
    {
      if( m_sourceRefColumnList == null )
        m_sourceRefColumnList = new Vector();
      list = m_sourceRefColumnList;
    }
    else if( side == 1 )
    {
      if( m_targetRefColumnList == null )
        m_targetRefColumnList = new Vector();
      list = m_targetRefColumnList;
    }
    // Any side other than 1 or 2 leaves list null, so this line throws a NullPointerException.
    list.addElement(column);
  }

  /**
   * Set the referenced constraint for the specified side, or null if there
   * is no such referenced constraint for this constraint.
   **/
  void setRefConstraint(int side, CMSynchColumnConstraint cc)
  {
    // Other side values are silently ignored.
    if( side == 2 )
      m_sourceRefConstraint = cc;
    else if( side == 1 )
      m_targetRefConstraint = cc;
  }

  /**
   * Get the referenced constraint for the specified side, or null if there is
   * none.
   **/
  CMSynchColumnConstraint getRefConstraint(int side)
  {
    CMSynchColumnConstraint refConstraint = null;
    if( side == 2 )
      refConstraint = m_sourceRefConstraint;
    else if( side == 1 )
      refConstraint = m_targetRefConstraint;
    return refConstraint;
  }

  /**
   * Indicate that this constraint should always be dropped using the
   * generated DDL rather than the constraint name.
   **/
  protected boolean useGeneratedDropDDL() 
  {
    // Foreign keys are always dropped through generated DDL, never by name.
    return true;
  }

  /**
   * Indicate whether the constraint is droppable without a name.
   **/
  protected boolean canDropUnnamed()
  {
    return false;
  }

  /**
   * Generate the creation DDL using just the data values of the
   * constraint.
   *
   * @param sb StringBuffer to which the value should be appended.
   **/
  protected void generateCreateDDLFromValues(StringBuffer sb)
  {
    // Built from target-side values only, since creation DDL runs on the target.
    sb.append("FOREIGN KEY ") // resource OK
      .append(CMProcessor.getQuotedList(getColumnList(1), "\"")) // resource OK
      .append(" REFERENCES \""). // resource OK
      append(getRefSchema(1)). // resource OK
      append("\".\"").
      append(getRefTable(1)).
      append("\" ").
      append(CMProcessor.getQuotedList(getRefColumns(1), "\"")); // resource OK
    // A null orphan info or the default "NO ACTION" rule adds no ON DELETE clause.
    String deleteRule = (m_orphanInfo == null) ? null : m_orphanInfo.m_deleteRule;
    if( deleteRule != null && !deleteRule.equals("NO ACTION") ) // resource OK
      sb.append("ON DELETE ").append(deleteRule).append(" "); // resource OK
    sb.append(getConstraintStateClause());
  }


  // PROCESSING:

  /**
   * Implementation of genLeft() that does the following:
   * <ul>
   *   <li>If the constraint owner (i.e. the table that owns the constraint) is
   *       in state 1, set it to state 3.
   *   <li>If the constraint owner table has not been set created, then only
   *       write a diagnostic message.
   *   <li>Otherwise, call the super class to do standard processing.
   * <ul>
   *
   **/
  public void genLeft() throws SQLException, Exception
  {
    // An owner in state 1 is moved to state 3 before the created check below.
    if( getConstraintOwner() != null && getConstraintOwner().getState() == 1 )
      getConstraintOwner().setState(3);

    // If the constraint owner is not yet created, quit now.
    if( getConstraintOwner() != null && !getConstraintOwner().getIsCreated() ) {
      diagOutput(" FK constraint owner " + getConstraintOwner().getFullName() + " is not set created."); // resource OK
    } else {
      super.genLeft();
    }
  }

  /** Override genRight() because foreign key constraints should be created
   *  only after the parent ("references") constraint is processed, and
   *  only when the owner table has finished processing.
   **/
  public void genRight() throws SQLException, Exception
  {
    // Nothing is generated for a constraint in state 5.
    if( getState() != 5 )
    {
      diagOutput("** genRight() on FK constraint " + getName() + " owned by table " + // resource OK
                 getRefSchema(1) + "." +
                 getRefTable(1) );

      // Creation waits until the source-side referenced constraint is finished, so the referenced
      // key exists first.
      if( getRefConstraint(2) != null &&
          !getRefConstraint(2).processingDone() )
      {
        diagOutput(" -- not generating because getRefConstraint(SOURCE) is not null and processing is not done"); // resource OK
      }
      else if( getConstraintOwner() != null && !getConstraintOwner().processingDone() )
      {
        // Do nothing here.
      }
      else
        super.genRight();
    }
  }

}
