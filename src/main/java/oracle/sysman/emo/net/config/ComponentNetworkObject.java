package oracle.sysman.emo.net.config;

import java.util.Hashtable;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAdminObject;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.Validation;

/**
 * Base class for network objects that cannot exist without a parent.
 *
 */
public abstract class ComponentNetworkObject extends ComponentAdminObject
  implements Validation
{
    /**
     * Return the most recent attributes used to set values imposed by the user.
     */
    public abstract ComponentAttributes getCurrentAttributes();

    /**
     * Return the original attributes used to initialize this object.
     */
    public abstract ComponentAttributes getOriginalAttributes();

    public abstract void setCurrentAttributes(ComponentAttributes obj);

    public abstract void setOriginalAttributes(ComponentAttributes obj);

    public void initialize() throws AdminObjectException
    {
        if (isEditing() && !isInitialized())
        {
            NetworkObject parent = (NetworkObject) getParentAdminObject();
            // The parent is initialized first because the initializer reads its current
            // attributes, which this component's attributes live inside.
            parent.initialize();
            // tell the initializer to fill in the attributes
            getInitializer().initialize(parent.getCurrentAttributes());

            // The original is a clone so later edits to the current attributes do not also change
            // the snapshot.
            setOriginalAttributes((ComponentAttributes) getCurrentAttributes().clone());

            // Filling in values from the parent is not a user change, so the object starts
            // unmodified.
            setModified(false);
            setInitialized(true);
        }
        else if (isCreating() && !isInitialized())
        {
            initCreating();
            setInitialized(true);
        }
    }

    /**
     * Return the initializer used to initialize the attributes of this object.
     */
    public abstract NetObjectInitializer getInitializer();

    protected void initCreating()
    {
        // does nothing.
    }

    /**
     * Components are never written on their own; the parent's commit calls this on each registered
     * child to mark it saved.
     */
    protected final void pseudoCommit()
    {
        // this component's parent does the actual commitment to 
        // persistence
        setModified(false);
        if (isCreating())
        {
            // Once committed, a created component is treated as an existing one from then on.
            setCreating(false);
            setInitialized(true);
        }
    }

    /**
     * Registration must come before setCurrentAndOriginal, since subclasses read the attributes
     * through the parent set here.
     */
    public void setup(NetworkObject parent)
    {
        parent.register(this);
        setParentAdminObject(parent);
        setCurrentAndOriginal();
    }

    /**
     * Revert does nothing here; the attributes belong to the parent.
     */
    public final void revert()
    {
        // NO-OP
    }

    protected abstract void setCurrentAndOriginal();

    public void validate(Hashtable errors)
    {
    }

    /**
    * Return the default controller URL for this network object's parent object
    */
    public String getDefaultControllerURL()
    {
        // Components hold no controller URL of their own and always take the parent's.
        NetworkObject parent = (NetworkObject) getParentAdminObject();

        return parent.getDefaultControllerURL();
    }
}
