package oracle.sysman.db.pdb.ui.migration;

/**
 * Holds a directory object's name, location and owner; any of them may be null, as the constructor
 * stores whatever it is given.
 */
public class DirectoryObject {

    private String m_name = null;

    private String m_loc = null;

    private String m_owner = null;

    public DirectoryObject(String name, String loc, String owner) {
        this.m_name = name;
        this.m_loc = loc;
        this.m_owner = owner;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.m_name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return m_name;
    }

    /**
     * @param loc
     *            the loc to set
     */
    public void setLoc(String loc) {
        this.m_loc = loc;
    }

    /**
     * @return the loc
     */
    public String getLoc() {
        return m_loc;
    }

    /**
     * @param owner
     *            the owner to set
     */
    public void setOwner(String owner) {
        this.m_owner = owner;
    }

    /**
     * @return the owner
     */
    public String getOwner() {
        return m_owner;
    }

}
