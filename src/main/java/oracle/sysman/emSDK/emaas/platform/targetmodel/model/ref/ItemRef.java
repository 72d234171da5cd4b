/*
 * Wraps a single canonical link as a resource reference whose equality, hash and string form all
 * come from that link.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class ItemRef implements ResourceRef
{

    private String canonicalLink;

    public ItemRef()
    {
        super();
    }

    /**
     * Rejects a null link here and in the setter, so only the no-argument constructor can leave
     * the link null.
     */
    public ItemRef(String myCanonicalLink)
    {
        super();
        if (myCanonicalLink == null)
            throw new IllegalArgumentException();
        canonicalLink = myCanonicalLink;
    }

    @Override
    public String getCanonicalLink()
    {
        return canonicalLink;
    }

    public void setCanonicalLink(String myCanonicalLink)
    {
        if (myCanonicalLink == null)
            throw new IllegalArgumentException();
        canonicalLink = myCanonicalLink;
    }

    @Override
    public int hashCode()
    {
        // The result is 97 times 5 plus the link's hash, that is 485 plus that hash.
        int hash = 5;
        hash = 97 * hash + ObjectUtils.hashCode(this.canonicalLink);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Exact class comparison means a subclass instance never equals an ItemRef, even with the
        // same link.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final ItemRef other = (ItemRef) obj;
        return (ObjectUtils.equals(this.canonicalLink, other.canonicalLink));
    }

    @Override
    public String toString()
    {
        return canonicalLink;
    }
}
