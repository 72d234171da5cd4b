package oracle.sysman.emo.adm.security.eus;

import java.util.Locale;
import java.util.Map;

import oracle.security.eus.esm.EUSDatabaseManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * This class represents a database subcomponent of an enterprise domain
 * 
 */
public class EUSDomainDBSubComponent extends EUSSubComponent
{
    private static final Log4jLogger s_log = Log4jLogger
            .getInstance("eus.EUSDomainDBSubComponent");

    public EUSDomainDBSubComponent(OIDConnection oidConnection, String sComponentName,
            EUSComponentType componentType, Map sSubComponentProperties,
            EUSSubComponentType subCompType, EUSComponent eusComponent)
    {
        super(oidConnection, sComponentName, componentType, sSubComponentProperties, subCompType,
                eusComponent);
    }

    public void setProperties(Map sSubComponentProperties)
    {
        // Only property 0 is read, taken as the database name; a map without key 0 leaves _sDBName
        // null. A null map throws NullPointerException here.
        _sDBName = (String) sSubComponentProperties.get(new Integer(0));
    }

    /*
     * Overriding the getSelectedTab method of EUSSubComponent class
     */
    public int getSelectedTab(EUSSubComponentType type) throws EntDBSecEUSException
    {
        // Tab 0 is returned for every type, so the argument is never looked at.
        return 0;
    }

    /*
     * This method is not implemented for this class.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getDistinctSubComponentTypes()
     */
    public EUSSubComponentType[] getDistinctSubComponentTypes()
    {
        // Callers get null, not an empty array, so they must check for null before iterating.
        return null;
    }

    /*
     * This method is overridden, and this noncollection entry which can be directly added.
     */
    public boolean isComponentByItself()
    {
        // True means this entry can be added directly, without a collection of child
        // subcomponents.
        return true;
    }

    /*
     * This method returns the oracle.sysman.emo.adm.security.eus.EUSComponentType for this subcomponent
     */
    public EUSComponentType getCorrespondingComponent()
    {
        // A database subcomponent always maps back to the database component type, whatever type
        // it was built with.
        return EUSConstants.EUS_DATABASE_COMPONENT_TYPE;
    }

    /*
     * This method is overridden to remove this database from the given domain
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#remove(oracle.sysman.emo.adm.security.eus.EUSComponent,
     *      oracle.sysman.emo.adm.security.eus.EUSSubComponent)
     */
    public String remove(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException
    {
        // Null means success; any failure is turned into a message string rather than thrown, so
        // callers must check the returned value.
        String sErrorMessage = null;

        try
        {
            OIDConnection oidCon = getOIDConnection();

            String sRealmName = oidCon.getRealm();
            // getName() is passed as the only database to remove; the domain is the name of the
            // given component, and the realm comes from the current connection.
            EUSDatabaseManager dbManager = new EUSDatabaseManager();

            String[] dbsToBeRemoved = new String[1];
            dbsToBeRemoved[0] = getName();

            // The subComponent argument is not used; only this object's name is removed.
            dbManager.removeDBsFromDomain(oidCon.getDirContext(), dbsToBeRemoved, eusComponent
                    .getComponentName(), sRealmName);
        }
        catch (Exception e)
        {
            // Every exception, runtime ones included, is caught here, so EntDBSecEUSException is
            // never actually thrown from this method.
            s_log.error(e);
            sErrorMessage = e.toString();
        }
        return sErrorMessage;
    }

    /*
     * This method is overridden to add this database to the given domain
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#add(oracle.sysman.emo.adm.security.eus.EUSComponent,
     *      oracle.sysman.emo.adm.security.eus.EUSSubComponent)
     */
    public String add(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException
    {
        // Null means success; as in remove, failures come back as the exception's toString() text
        // instead of propagating.
        String sErrorMessage = null;

        try
        {
            OIDConnection oidCon = getOIDConnection();

            String sRealmName = oidCon.getRealm();
            EUSDatabaseManager dbManager = new EUSDatabaseManager();

            String[] dbsToBeAdded = new String[1];
            dbsToBeAdded[0] = getName();

            // Adds this database alone, by its name, to the domain named by eusComponent inside
            // the connection's realm.
            dbManager.addDBsToDomain(oidCon.getDirContext(), dbsToBeAdded, eusComponent
                    .getComponentName(), sRealmName);
        }
        catch (Exception e)
        {
            s_log.error(e);
            sErrorMessage = e.toString();
        }
        return sErrorMessage;
    }

    /*
     * This method is not used in this class.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#create(oracle.sysman.emo.adm.security.eus.EUSComponent,
     *      oracle.sysman.emo.adm.security.eus.EUSSubComponent)
     */
    public String create(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException
    {
        // Null here means nothing to report; no directory entry is created.
        return null;
    }

    /*
     * This method is not used for this subcomponent.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getSubComponentsDataSource(oracle.sysman.emo.adm.security.eus.EUSSubComponentType,
     *      java.util.Locale)
     */
    public EUSSubComponentsDataSource getSubComponentsDataSource(
            EUSSubComponentType subComponentType, Locale locale) throws EntDBSecEUSException
    {
        return null;
    }

    /*
     * This method is not used for this subcomponent.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getAdditionalSubComponentsDataSource(oracle.sysman.emo.adm.security.eus.EUSSubComponentType,
     *      java.util.Locale, java.util.Map)
     */
    public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(
            EUSSubComponentType subComponentType, Locale locale, Map searchProperties)
    {
        return null;
    }

    /*
     * This method is not used for this subcomponent.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getSubComponentObject(oracle.sysman.emo.adm.security.eus.EUSSubComponentType,
     *      java.util.Map)
     */
    public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType,
            Map subComponentProperties) throws EntDBSecEUSException
    {
        // Null is returned whatever properties are passed.
        return null;
    }

    /*
     * No additional search properties; always returns null.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getAdditionalComponentsSearchProperties(oracle.sysman.emo.adm.security.eus.EUSSubComponentType)
     */
    public Map getAdditionalComponentsSearchProperties(EUSSubComponentType eusSubCompType)
            throws EntDBSecEUSException
    {
        return null;
    }

    /*
     * Two subcomponents are equal when their names (property 0) match, ignoring case.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        // Equality is only on property 0 compared without case, so "DB1" and "db1" count as the
        // same database.
        boolean isEquals = false;
        if (obj instanceof EUSSubComponent)
        {
            EUSSubComponent subComponent = (EUSSubComponent) obj;
            Map thisProperties = this.getProperties();
            Map passedProperties = subComponent.getProperties();

            // If this object has no property 0, equalsIgnoreCase is called on null and throws
            // NullPointerException. A missing name on the other side just gives false.
            String thisName = (String) thisProperties.get(new Integer(0));
            String passedName = (String) passedProperties.get(new Integer(0));

            // hashCode is not overridden next to this equals, so hash-based collections may treat
            // equal names as different entries.
            return thisName.equalsIgnoreCase(passedName);
        }
        return isEquals;
    }

    /*
     * Not used for this subcomponent.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#modify(oracle.sysman.emo.adm.security.eus.EUSComponent,
     *      oracle.sysman.emo.adm.security.eus.EUSSubComponent)
     */
    public String modify(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException
    {
        return null;
    }

    /*
     * Cloning is not supported for this subcomponent; returns null.
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Gives null rather than a copy, so any caller that clones must handle null.
        return null;
    }
}
