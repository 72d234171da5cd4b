/*
 * Represents a grant identified by a privilege name. Ordering uses the base grant comparison first
 * and breaks ties by privilege name. When the base comparison ties, compareTo requires the other
 * object to be a CMSynchNamedGrant.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

public abstract class CMSynchNamedGrant extends CMSynchGrant
{
   // a grant identified by the name of the granted privilege
   
   private String m_privilegeName = null;
   
   public CMSynchNamedGrant(CMSynchGranteeWorkItem grantee, String privilegeName)
   {
      super(grantee);
      m_privilegeName = privilegeName;
   }
   
   protected String getPrivilegeName()
   {
      return m_privilegeName;
   }
   
   @Override
   public int compareTo(Object o)
   {
      int res = super.compareTo(o);
      if(res == 0)
      {
         CMSynchNamedGrant otherGrant = (CMSynchNamedGrant) o;
         res = getPrivilegeName().compareTo(otherGrant.getPrivilegeName());
      }

      return res;
   }
}
