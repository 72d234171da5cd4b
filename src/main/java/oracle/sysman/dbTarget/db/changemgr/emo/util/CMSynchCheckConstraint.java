package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.SXMLXpaths;
import oracle.xml.parser.v2.XMLDocumentFragment;

/**
 * This class represents a CHECK constraint in the synch view
 */
public class CMSynchCheckConstraint extends CMSynchConstraint
{
  private String m_condition = null;
  private boolean m_processed = false;

  public CMSynchCheckConstraint(CMSynchTableWorkItem ownerWI, XMLDocumentFragment constraintXML)
  {  
    super(ownerWI, constraintXML);  
  }


  /**
   * Load data from XML representation into member variables
   */
  void initFromXML()
  {
    super.initFromXML();
    // Reads only the condition text. The name and other fields come from the base class.
    m_condition = CMXMLUtils.getRelativeTextNodeValue(getConstraintXML(),
                                                      SXMLXpaths.getRelativePath(48));
  }

  
   /**
    * CHECK constraints have no dependent script
    * @return always null
    */
   public Vector genDependentScriptDDL(){  return null;  }

  String getType(){  return "CHECK";  }
  String getCondition(){  return m_condition;  }

  public void genScript() throws SQLException,Exception
  {
  }

  /**
   * Indicates whether a complete DDL for drop exists (even when
   * unnamed) so that an unnamed constraint needs no special drop DDL
   * @return true if drop DDL can be properly generated for this
   * constraint, even if unnamed
   */
  protected boolean useGeneratedDropDDL () {
    return true;
  }

  /**
   * Indicates if the current constraint type is supported to be
   * dropped in the case where it is unnamed
   * @return true if drop DDL can be properly generated for this
   * constraint, even if unnamed
   */
  protected boolean canDropUnnamed () {
    // An unnamed CHECK constraint is never dropped, even though useGeneratedDropDDL returns true.
    return false;
  }

  public void genLeft() throws SQLException,Exception
  {
    super.genLeft();
  }
  
  public void genRight() throws SQLException,Exception
  {
    super.genRight();
  }

}
