// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.AdminObjectFactory (the server is not available here).
package oracle.sysman.emSDK.admObj;

/** Makes the page's administration objects: a new object of the named class (its no-arg constructor), in the page's context. */
public class AdminObjectFactory {

    /** An object of the named class for the existing object of that name, in the context; not read yet. */
    public static oracle.sysman.emSDK.admObj.AdminObject getExistingObject(String str, String str2, oracle.sysman.emSDK.admObj.AdminObjectContext adminObjectContext, boolean flag) throws oracle.sysman.emSDK.admObj.AdminObjectException {
        oracle.sysman.emSDK.admObj.AdminObject object = newObject(str);
        object.setCreating(false);
        object.setName(str2);
        object.setContext(adminObjectContext);
        return object;
    }

    public static oracle.sysman.emSDK.admObj.AdminObject getExistingObject(Class<?> objClass, String name, oracle.sysman.emSDK.admObj.AdminObjectContext ctx) throws oracle.sysman.emSDK.admObj.AdminObjectException {
        return getExistingObject(objClass.getName(), name, ctx, false);
    }

    public static oracle.sysman.emSDK.admObj.AdminObject getExistingObject(Class<?> objClass, String name, oracle.sysman.emSDK.admObj.AdminObjectContext ctx, boolean refresh) throws oracle.sysman.emSDK.admObj.AdminObjectException {
        return getExistingObject(objClass.getName(), name, ctx, refresh);
    }

    /** A new object of the named class (its no-arg constructor), to be created. */
    public static oracle.sysman.emSDK.admObj.AdminObject getObjectForCreate(String str) throws oracle.sysman.emSDK.admObj.AdminObjectException {
        oracle.sysman.emSDK.admObj.AdminObject object = newObject(str);
        object.setCreating(true);
        return object;
    }

    public static oracle.sysman.emSDK.admObj.AdminObject getObjectForCreate(Class<?> objClass) throws oracle.sysman.emSDK.admObj.AdminObjectException {
        return getObjectForCreate(objClass.getName());
    }

    /** A new object of the named class, to be created in the context. */
    public static oracle.sysman.emSDK.admObj.AdminObject getObjectForCreate(String str, oracle.sysman.emSDK.admObj.AdminObjectContext adminObjectContext) throws oracle.sysman.emSDK.admObj.AdminObjectException {
        oracle.sysman.emSDK.admObj.AdminObject object = getObjectForCreate(str);
        object.setContext(adminObjectContext);
        return object;
    }

    /** A new object of the named class, to be created in the context like the given one (which the object copies). */
    public static oracle.sysman.emSDK.admObj.AdminObject getObjectForCreateLike(String str, oracle.sysman.emSDK.admObj.AdminObjectContext adminObjectContext, oracle.sysman.emSDK.admObj.AdminObject adminObject) throws oracle.sysman.emSDK.admObj.AdminObjectException {
        oracle.sysman.emSDK.admObj.AdminObject object = getObjectForCreate(str, adminObjectContext);
        object.initializeCreating(adminObject);
        return object;
    }

    private static oracle.sysman.emSDK.admObj.AdminObject newObject(String className) throws oracle.sysman.emSDK.admObj.AdminObjectException {
        try {
            return (oracle.sysman.emSDK.admObj.AdminObject) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new oracle.sysman.emSDK.admObj.AdminObjectException("Cannot create an object of " + className, e);
        }
    }
}
