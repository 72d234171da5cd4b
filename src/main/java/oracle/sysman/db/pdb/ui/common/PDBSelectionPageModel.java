/*
 * Holds the state of the PDB selection page: the target name and type, a result map, and a picker
 * option. The map starts with an empty PDBPickerResult under pdbPickerResultKey. The option is
 * built lazily from the current request on first read.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.pdb.ui.PDBPickerUtils;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;

/**
 * Java bean for Pluggable database picker page
 *
 */
public class PDBSelectionPageModel 
{
  private PDBPickerOption m_pdbPickerOption;
  private Map m_pdbPickerResultMap = new HashMap();
  private   String m_targetName;
  private   String m_targetType;
  
  public PDBSelectionPageModel() 
  {
    // Seeding the result lets PDBSelectionView.onContinue read it straight from the map, unless
    // setPdbPickerResultMap has replaced the map.
    m_pdbPickerResultMap.put("pdbPickerResultKey", new PDBPickerResult());  
  }

  public void setPdbPickerOption(PDBPickerOption pdbPickerOption) 
  {
      m_pdbPickerOption = pdbPickerOption;
  }

  public PDBPickerOption getPdbPickerOption() 
  {
      // Built once only, so the target name and type must already be set at the first call;
      // changing them later does not rebuild the option.
      if (m_pdbPickerOption == null)
      {
          HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
          m_pdbPickerOption = PDBPickerUtils.getPdbPickerOption(request, getTargetName(),
                  getTargetType(),PDBConstants.PDBPickerType.SELECTION_PAGE);
      }
      return m_pdbPickerOption;
  }

  public void setPdbPickerResultMap(Map pdbPickerResultMap) 
  {
      m_pdbPickerResultMap = pdbPickerResultMap;
  }

  public Map getPdbPickerResultMap() 
  {
      return m_pdbPickerResultMap;
  }
  
  public void setTargetName(String targetName) 
  {
      m_targetName = targetName;
  }

  public String getTargetName() 
  {
      return m_targetName;
  }
  
  public void setTargetType(String targetType) 
  {
      m_targetType = targetType;
  }

  public String getTargetType() 
  {
      return m_targetType;
  }
}
