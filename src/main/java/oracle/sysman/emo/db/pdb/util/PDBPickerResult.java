/*
 * Holds what a picker selection produced: the selection level, chosen PluggableDB objects, the
 * triggering event, the target name and type and a parent ConsolidatedDB; fields are filled
 * through setters with no checks.
 */
package oracle.sysman.emo.db.pdb.util;

import java.util.List;

import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;

public class PDBPickerResult
{
  /**
   * Starts at SINGLE_PDB until setSelectionLevel is called; the source event likewise starts as an
   * empty string, while the other fields start null.
   */
  private PDBConstants.FeatureRenderMode m_selectionLevel = PDBConstants.FeatureRenderMode.SINGLE_PDB;
  private List<PluggableDB>              m_selectedPDBs;
  private String                         m_sourceEvent    = "";
  private String                         m_targetName;
  private String                         m_targetType;
  private ConsolidatedDB                 m_parentCdb;

  public void setSelectionLevel(PDBConstants.FeatureRenderMode selectionLevel)
  {
    m_selectionLevel = selectionLevel;
  }

  public PDBConstants.FeatureRenderMode getSelectionLevel()
  {
    return m_selectionLevel;
  }
  
  public void setSelectedPDBs(List<PluggableDB> selectedPDBs)
  {
    // The list reference is stored as given, so changes the caller makes to it afterwards show
    // through getSelectedPDBs.
    m_selectedPDBs = selectedPDBs;
  }

  public List<PluggableDB> getSelectedPDBs()
  {
    return m_selectedPDBs;
  }

  public void setSourceEvent(String sourceEvent)
  {
    this.m_sourceEvent = sourceEvent;
  }

  public String getSourceEvent()
  {
    return m_sourceEvent;
  }

  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setParentCdb(ConsolidatedDB parentCdb)
  {
    this.m_parentCdb = parentCdb;
  }

  public ConsolidatedDB getParentCdb()
  {
    return m_parentCdb;
  }
}
