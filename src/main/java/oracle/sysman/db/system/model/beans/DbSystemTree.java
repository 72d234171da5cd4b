package oracle.sysman.db.system.model.beans;

import java.util.LinkedList;
import java.util.List;

/**
 * This bean extends DbSystemMemTarget for the purpose of holding the
 * information of each tree node.
 */
public class DbSystemTree extends DbSystemMemTarget {


  /**
   * Child target list of this tree node
   */
  private List<DbSystemTree> m_children;
  /**
   * parent display name
   */
  private String m_parentName;
  /**
   * parent type
   */
  private String m_parentType;
  /**
   * listener name
   */
  private String m_listenerName;
  /** 
   * racOption flag for listeners 
   */
  private boolean m_rac = false;
  /** 
   * clusterAsm flag for listeners 
   */
  private boolean m_clusterAsm = false;
  /** 
   *  Name of the cluster for this listener 
   */
  private String m_clusterName = null;

  /**
   * constructor
   */
  public DbSystemTree( String name, String displayName, String type,
                       String host, String pName, String pType ) {
    // This constructor always starts with an empty child list that callers can add to.
    super( name, displayName, type, host );
    m_parentName = pName;
    m_parentType = pType;
    m_children = new LinkedList<DbSystemTree>();
  }

  /**
   * constructor
   */
  public DbSystemTree( String name, String displayName, String type,
                       String host, List<DbSystemTree> children ) {
    super( name, displayName, type, host );
    // The given list is kept as is, not copied; it may be null, and changes by the caller show up
    // in this node.
    m_children = children;
  }

  /**
   * Sets the child target list of this tree node
   * 
   * @param list      child target list of this tree node.
   */
  public void setChildren( List<DbSystemTree> list ) {
    m_children = list;
  }

  /**
   * Gets child target list of this tree node.
   * 
   * @return    child target list.
   */
  public List<DbSystemTree> getChildren() {
    return m_children;
  }

  /**
   * Sets parentName
   * 
   * @param displayName     parent display name
   */
  public void setParentName( String displayName ) {
    m_parentName = displayName;
  }

  /**
   * Gets parent target name.
   * 
   * @return    parent target name.
   */
  public String getParentName() {
    return m_parentName;
  }

  /**
   * Sets parentType
   * 
   * @param type      parent target type
   */
  public void setParentType( String type ) {
    m_parentType = type;
  }

  /**
   * Gets parent target type.
   * 
   * @return    parent target type.
   */
  public String getParentType() {
    return m_parentType;
  }

  /**
   * Sets m_listenerName
   * 
   * @param displayName     listener display name
   */
  public void setListenerName( String displayName ) {
    m_listenerName = displayName;
  }

  /**
   * Gets the listener target name.
   * 
   * @return    listener target name.
   */
  public String getListenerName() {
    return m_listenerName;
  }

  /**
   * set rac option to listeners
   * @param rac
   */
  public void setRac( boolean rac ) {
    m_rac = rac;
  }

  /**
   * check to see if listener has racOption set.
   * @return true or false
   */
  public boolean isRac() {
    return m_rac;
  }

  /**
   * set clusterOption to listeners
   * @param ca
   */
  public void setClusterAsm( boolean ca ) {
    m_clusterAsm = ca;
  }

  /**
   * check to see if listener has clusterAsm set.
   */
  public boolean isClusterAsm() {
    return m_clusterAsm;
  }

  /**
   * return display name of the tree node, or null for a listener node.
   * 
   * @return    display name
   */
  public String getTreeDisName() {
    String disName = null;
    // A listener node is marked by a non-null listener name and gets no tree display name.
    if ( m_listenerName == null ) {
      disName = getDisplayName();
    }
    return disName;
  }

  /**
   * set cluster name for listeners
   */
  public void setClusterName( String clusterName ) {
    m_clusterName = clusterName;
  }

  /**
   * get cluster name for listeners
   */
  public String getClusterName() {
    return m_clusterName;
  }
  
  /**
   * Cluster name for rac or cluster ASM nodes, host name otherwise.
   */
  public String getDisplayHostClusterName() {
    String retVal = null;
    // For rac or cluster ASM nodes the host name is never used; with no cluster name set the
    // result is null.
    if (m_rac || m_clusterAsm) {
      if (m_clusterName != null) {
        retVal = m_clusterName;
      }
    } else {
      retVal=super.getHostName();
    }
    
    return retVal;
  }
}
