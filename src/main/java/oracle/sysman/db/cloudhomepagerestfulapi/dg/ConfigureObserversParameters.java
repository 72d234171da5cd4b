/*
 * Carries one observer configuration request: an action, the primary, a list of observer entries
 * and the name of a master observer, each stored and returned by reference without checks.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.dg;

import java.util.List;

import oracle.sysman.db.cloudhomepagerestfulapi.common.CommonParameters;

public class ConfigureObserversParameters
{
    private String action;
    private CommonParameters primary;
    private List<ObserverParameters> observers;
    /**
     * Held as text, not as an ObserverParameters entry; nothing here checks that it matches one of
     * the observers in the list.
     */
    private String masterObserver;

    public void setAction(String action )
    {
        this.action = action;
    }

    public String getAction()
    {
        return action;
    }

    public void setPrimary(CommonParameters primary )
    {
        this.primary = primary;
    }

    public CommonParameters getPrimary()
    {
        return primary;
    }

    public void setObservers(List<ObserverParameters> observers )
    {
        this.observers = observers;
    }

    public List<ObserverParameters> getObservers()
    {
        return observers;
    }

    public void setMasterObserver(String masterObserver )
    {
        this.masterObserver = masterObserver;
    }

    public String getMasterObserver()
    {
        return masterObserver;
    }

}
