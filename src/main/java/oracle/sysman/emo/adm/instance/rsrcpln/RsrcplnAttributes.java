/*
 * Holds one plan's editing data: the nested RsrcplnPlanAttributes, the directives, plan names and
 * group names available to choose from, an I/O capability string and a parallel server target.
 * clone copies the nested plan attributes, clones the available directives through directivesClone
 * and clones each name vector, so adding to or removing from a copy's lists leaves the source's
 * lists unchanged.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 *Resource Manager Attributes
 */

public class RsrcplnAttributes extends Attributes
{
  public static int MAX_PDB_CONSUMER_GRPs =
    8;
  public static int MAX_CONSUMER_GRPs =
    28;

  // plan
  public RsrcplnPlanAttributes m_rsrcplnPlanAttributes =
    null;

  public Vector       availDirectives     =
    new Vector();
  public Vector availPlanNames =
    new Vector();
  public Vector availGroupNames =
    new Vector();
  public Vector availGroupDirectiveNames =
    new Vector();
  public String ioCapability = null;
  public int parallel_servers_target = 0;

  public RsrcplnAttributes()
  {
    m_rsrcplnPlanAttributes =
      new RsrcplnPlanAttributes();
  }

  /**
   * Clones the contained objects as well.
   *
   * @see oracle.sysman.emSDK.admObj.Attributes#clone()
   */
  @Override
  public Object clone()
  {

    RsrcplnAttributes obj =
      null;
    obj =
      (RsrcplnAttributes) super.clone();
//    Clone the contained objects
    if (null != obj.m_rsrcplnPlanAttributes)
    {
      obj.m_rsrcplnPlanAttributes =
        (RsrcplnPlanAttributes) m_rsrcplnPlanAttributes.clone();
    }

    obj.availDirectives         =
      RsrcplnPlanAttributes.directivesClone(availDirectives);
    obj.availPlanNames          =
        (Vector) availPlanNames.clone();
    obj.availGroupNames          =
        (Vector) availGroupNames.clone();
    obj.availGroupDirectiveNames          =
        (Vector) availGroupDirectiveNames.clone();
    // A String reference can be shared between copies because strings are immutable.
    obj.ioCapability          =
      ioCapability;
    return obj;
  }

}
