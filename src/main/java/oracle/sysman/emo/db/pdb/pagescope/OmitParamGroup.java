/*
 * Adds no state; only the type marks the list as a page's omit group.
 */
package oracle.sysman.emo.db.pdb.pagescope;

public class OmitParamGroup extends ParamGroup
{
  public OmitParamGroup()
  {
    super();
  }
}
