/*
 * JSP tag that creates the version-switching bean and passes it a literal version string and a
 * connection binding.
 */
package oracle.sysman.db.tag;

import oracle.cabo.ui.MutableUINode;

public class SwitcherTag extends oracle.cabo.ui.jsps.tags.SwitcherTag
{
  private SwitcherBean switcherBean;

  protected void init()
  {
    switcherBean = null;
  }

  /**
   * Clears the bean reference through init, so the tag keeps no bean from its previous use.
   */
  public void release()
  {
    super.release();

    init();
  }

  public SwitcherTag()
  {
    init();
  }

  @Override
  protected MutableUINode createUINode()
  {
    switcherBean = new SwitcherBean();
    return switcherBean;
  }

  public void setVersionAtLeast(String versionAtLeast)
  {
    setAttributeValue(Constants.VERSION_AT_LEAST_ATTR, String.class, versionAtLeast);
  }

  public void setConnectionBinding(String connectionBinding)
  {
    setBoundAttributeValue(Constants.CONNECTION_ATTR, parseBinding(
        "emConnection", String.class, connectionBinding));
  }
}
