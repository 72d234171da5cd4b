package oracle.sysman.db.system.model.beans;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 * Holds an instance target and its listeners.
 */
public class InstMemTarget {

  /**
   * Listener list
   */
  private List<DbSystemMemTarget> m_listeners;
  /**
   * Instance target
   */
  private TargetSelectorTarget m_target;

  /**
   * Default constructor
   */
  public InstMemTarget() {
    m_target = new TargetSelectorTarget();
    m_listeners = new LinkedList<DbSystemMemTarget>();
  }

  /**
   * Constructor
   * 
   * @param target      InstMemTarget member field.
   * 
   */
  public InstMemTarget( TargetSelectorTarget target ) {
    m_target = target;
    m_listeners = new LinkedList<DbSystemMemTarget>();
  }

  /**
   * Constructor
   * 
   * @param dbTgt      DbTarget parameter.
   * 
   */
  public InstMemTarget( DbTarget dbTgt ) {
    // Shares the database's listener list rather than copying it, so adding a listener here also
    // adds it to the DbTarget.
    m_target = dbTgt.getTarget();
    m_listeners = dbTgt.getListeners();
  }

  /**
   * Constructor
   * 
   * @param strTgt      ASMStorageTarget parameter.
   * 
   */
  public InstMemTarget( ASMStorageTarget strTgt ) {
    // Shares the storage target's listener list; changes here show up in the ASMStorageTarget too.
    m_target = strTgt.getTarget();
    m_listeners = strTgt.getListeners();
  }

  /**
   * Constructor
   * 
   * @param target            InstMemTarget member field.
   * @param dbListeners       DbSystemMemTarget member field.
   * 
   */

  public InstMemTarget( TargetSelectorTarget target, List<DbSystemMemTarget> dbListeners ) {
    // The list is kept as given and may be null, unlike the other constructors.
    m_target = target;
    m_listeners = dbListeners;
  }

  /**
   * Sets m_listeners
   * 
   * @param listeners        member field value
   */
  public void setListeners( List<DbSystemMemTarget> listeners ) {
    m_listeners = listeners;
  }

  /**
   * Gets m_listeners
   * 
   * @return    m_listeners
   */
  public List<DbSystemMemTarget> getListeners() {
    return m_listeners;
  }

  /**
   * Sets m_target
   * 
   * @param target        member field value
   */
  public void setTarget( TargetSelectorTarget target ) {
    m_target = target;
  }

  /**
   * Gets m_target
   * 
   * @return    m_target
   */
  public TargetSelectorTarget getTarget() {
    return m_target;
  }
}
