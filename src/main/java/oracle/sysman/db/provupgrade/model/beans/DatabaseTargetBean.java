/*
 * Adds database-specific state to a base target bean: whether the target is a single-instance or
 * cluster database, whether a cluster database is one-node, backup state, associated listeners,
 * and home group values. The copy constructor classifies the target by its type string and reads
 * the home group values from the additional properties. getDisplayTargetType uses the single and
 * one-node flags to pick a label. Setters can change those flags later without rechecking the
 * target type.
 */
package oracle.sysman.db.provupgrade.model.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

public class DatabaseTargetBean extends BaseTargetBean
{
    /**
     * Backup states; a new bean starts at NO_BACKUP_AVLBL. DbModelData declares its own enum with
     * these names, and the two are not interchangeable.
     */
    public enum LAST_BACKUP {NEW_BACKUP_AVLBL,BACK_UP_OLD,NO_BACKUP_AVLBL};


    private String m_latestBackUp = null;

    private LAST_BACKUP m_lastBackUpDetails = LAST_BACKUP.NO_BACKUP_AVLBL;;

    private List<ListenerTargetBean> m_associatedListeners = new ArrayList<ListenerTargetBean>();

    /**
     * Together with m_racOneNode, this default matches the "oracle_database" case, so the
     * three-argument constructor gives a single-instance, not one-node bean.
     */
    private boolean m_singleDb = true;

    private boolean m_racOneNode = false;
    
    /**
     * Stays null until setRacOneDbSwHosts is called, so callers of the getter must handle null.
     */
    private List<String> m_racOneDbSwHosts = null;
    
    /**
     * Empty by default; the copy constructor replaces it only when DB_OH_GRPS is present and not
     * empty.
     */
    private List<String> ohGrps = new ArrayList<String>();
    
    /**
     * An empty string, not null, when DB_OH_GRP is absent or empty.
     */
    private String ohGrp = "";

    public DatabaseTargetBean(String targetName, String targetType, String hostName)
    {
        super(targetName, targetType, hostName);
    }

    public DatabaseTargetBean(BaseTargetBean targetBean)
    {
        super(targetBean);
        // Used only to build the rejection message.
        final String targetType      = getTargetType();
        final Map<String, String>  props = getAdditionalProperties();

        // The type check ignores case, so "ORACLE_DATABASE" is also accepted.
        if("oracle_database".equalsIgnoreCase(getTargetType()))
        {
            m_singleDb   = true;
            m_racOneNode = false;
        }
        else if("rac_database".equalsIgnoreCase(getTargetType()))
        {
            m_singleDb   = false;
            // One-node is true only when the properties exist and IS_RAC_ONE_NODE equals "true" in
            // any case. A missing key or any other value gives false.
            m_racOneNode = props!=null?("true".equalsIgnoreCase(props.get("IS_RAC_ONE_NODE"))):false;
        }
        else
        {
            // Any type other than the two database types stops construction here, so no bean of
            // another type is created.
            throw new IllegalArgumentException("Target type:"+targetType+" is not an acceptable database target type.");
        }
        
        if(props!=null)
        {
            final String grps = props.get("DB_OH_GRPS");
            if(!DbProvCommonUtil.isNullOrEmpty(grps))
            {
                // Replaces the default empty list with the result of splitting the value on
                // commas.
                this.ohGrps = DbProvCommonUtil.explodeString(grps, ",");
            }
            final String grp = props.get("DB_OH_GRP");
            if(!DbProvCommonUtil.isNullOrEmpty(grp))
            {
                this.ohGrp = grp;
            }            
        }        
    }

    @Override
    public String getDisplayTargetType()
    {
        // The suffix is added only for a non-single, one-node database. For example, a base label
        // "X" becomes "X(Rac One Node)". If setters leave singleDb true and racOneNode true, no
        // suffix is added.
        return (!m_singleDb && m_racOneNode)? (super.getDisplayTargetType()+"(Rac One Node)"):super.getDisplayTargetType();
    }

    public void setLatestBackUp(String latestBackUp)
    {

        m_latestBackUp = latestBackUp;

    }

    public String getLatestBackUp()
    {

        return m_latestBackUp;

    }

    public void setLastBackUpDetails(LAST_BACKUP lastBackUpDetails)
    {

        m_lastBackUpDetails = lastBackUpDetails;

    }

    public LAST_BACKUP getLastBackUpDetails()
    {

        return m_lastBackUpDetails;

    }

    /**
     * Returns the stored list itself, so changes made by the caller change this bean.
     */
    public List<ListenerTargetBean> getAssociatedListeners()
    {
        return m_associatedListeners;
    }

    public void setAssociatedListeners(List<ListenerTargetBean> associatedListeners)
    {
        m_associatedListeners = associatedListeners;
    }

    public boolean isSingleDb()
    {
        return m_singleDb;
    }

    public void setSingleDb(boolean singleDb)
    {
        m_singleDb = singleDb;
    }

    public boolean isRacOneNode()
    {
        return m_racOneNode;
    }

    public void setRacOneNode(boolean racOneNode)
    {
        m_racOneNode = racOneNode;
    }

    public List<String> getRacOneDbSwHosts()
    {
        return m_racOneDbSwHosts;
    }

    public void setRacOneDbSwHosts(List<String> racOneDbSWHosts)
    {
        this.m_racOneDbSwHosts = racOneDbSWHosts;
    }

    /**
     * @return the ohGrps
     */
    public List<String> getOhGrps()
    {
        return ohGrps;
    }

    /**
     * @return the ohGrp
     */
    public String getOhGrp()
    {
        return ohGrp;
    }
}
