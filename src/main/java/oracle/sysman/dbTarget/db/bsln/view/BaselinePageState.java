package oracle.sysman.dbTarget.db.bsln.view;

/**
 * The state of a BaselinePage. The actual state is stored in this class'
 * subclasses.
 */
public abstract class BaselinePageState
{
  public BaselinePageState()
  {
    super();
  }
}
