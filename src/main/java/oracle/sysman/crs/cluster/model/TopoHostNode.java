package oracle.sysman.crs.cluster.model;

import java.util.Hashtable;

/**
 * A host of the topology with the targets drawn on it (keyed by target guid) and the
 * associations between them (keyed by "type:srcGuid->destGuid").
 */
public class TopoHostNode
{
  private final String m_name;
  private final Hashtable m_memberHash = new Hashtable();
  private final Hashtable m_memberAssocHash = new Hashtable();

  public TopoHostNode(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void addMember(TopoTargetNode node)
  {
    if (node != null && node.getGuid() != null && !m_memberHash.containsKey(node.getGuid()))
      m_memberHash.put(node.getGuid(), node);
  }

  public boolean hasMember(String guid)
  {
    return guid != null && m_memberHash.containsKey(guid);
  }

  public void addMemberAssoc(AssocObj assoc)
  {
    if (assoc != null && !m_memberAssocHash.containsKey(assoc.getKey()))
      m_memberAssocHash.put(assoc.getKey(), assoc);
  }

  /** Targets on the host, TopoTargetNode by guid. */
  public Hashtable getMemberHash()
  {
    return m_memberHash;
  }

  /** Associations between the targets on the host, AssocObj by key. */
  public Hashtable getMemberAssocHash()
  {
    return m_memberAssocHash;
  }
}
