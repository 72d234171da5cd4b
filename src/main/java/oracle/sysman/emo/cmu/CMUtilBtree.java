/*
 * Holds key/value pairs in a tree of body nodes over leaf nodes, with an entry count and a first
 * leaf that the enumerator starts from. Every insertion goes through the root; when the root
 * returns a new node from a split, a new root is built over the old root and that node, so the
 * tree grows at the top. A removal that leaves the root without a key installs a fresh first leaf.
 * put always passes the uniqueness flag, which is never changed from true, and removeAll rebuilds
 * an empty tree.
 */
package oracle.sysman.emo.cmu;

/**
 * Implements a very simple balanced tree
 * You must consider thread synchronization yourself
 *
 */
public class CMUtilBtree
{
   public static final int NODE_SIZE = 3;
   public static final int LEAF_SIZE = 5;

   private CMUtilBtreeBodyNode m_root = null;
   private int m_count;
   CMUtilBtreeLeafNode m_first = null;
   private boolean m_unique = true;

   // USE BY THE ENUMERATOR ONLY!!!
   protected CMUtilBtreeLeafNode getFirst()
   {
      return m_first;
   }

   public int count()
   {
      return m_count;
   }

   public CMUtilBtree()
   {
      init();
   }

   private void init()
   {
      m_count = 0;
      m_root = new CMUtilBtreeBodyNode();
      m_first = new CMUtilBtreeLeafNode(this);
      m_root.insertAt(m_first, 0);
   }

   public CMUtilBtreeEnum elements()
   {
      return new CMUtilBtreeEnum(this);
   }

   public Object get(CMUtilComparableObject key)
   {
      return m_root.get(key);
   }

   public void put(CMUtilComparableObject key, Object value)
   throws CMUtilUniquenessException
   {
      CMUtilBtreeElement ne = new CMUtilBtreeElement();
      ne.init(key, value);
      CMUtilBtreeNode newNode = m_root.put(ne, m_unique);
      if (newNode != null)
      {
         CMUtilBtreeBodyNode newRoot = new CMUtilBtreeBodyNode();
         newRoot.insertAt(m_root, 0);
         newRoot.insertAt(newNode, 1);
         m_root = newRoot;
      }
      m_count++;
   }
      
   public Object remove(CMUtilComparableObject key)
   {
      Object obj = m_root.remove(key);
      if (obj != null)
      {
         m_count--;
         if (m_root.getKey() == null)
         {
            // Remove has actually made Root empty
            m_first = new CMUtilBtreeLeafNode(this);
            m_root.insertAt(m_first, 0);
         }
      }
      return obj;
   }
   
   public void removeAll()
   {
      init();
   }

}
