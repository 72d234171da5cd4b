/*
 * Keeps the ordered name/value parameters shared by every group type; the registry parser appends
 * one pair per param element.
 */
package oracle.sysman.emo.db.pdb.pagescope;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emo.db.pdb.util.NVPair;

public class ParamGroup
{
  private List<NVPair> m_params = null;
  
  public ParamGroup()
  {
    m_params = new ArrayList<NVPair>();
  }
  
  public void addParam(NVPair param)
  {
    m_params.add(param);
  }//addParam ends
  
  /**
   * Returns the live list, so later additions show through.
   */
  public List<NVPair> getParams()
  {
    return m_params;
  }//getParams ends
}
