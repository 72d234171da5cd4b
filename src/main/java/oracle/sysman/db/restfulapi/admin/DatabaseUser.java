/*
 * Holds the attributes of a database user to create or drop. It travels as the userInfo object of
 * a DbAdminInfo request, and each property is a plain getter and setter pair whose name matches a
 * userInfo key listed in the usage text.
 */
package oracle.sysman.db.restfulapi.admin;

public class DatabaseUser {

    private String name;

    private String profile;

    /**
     * Defaults to "password" when the request omits authType, so a password-authenticated user is
     * assumed.
     */
    private String authType = "password";

    private String password;

    private String tablespace;

    private String tempTablespace;

    private boolean locked;

    /**
     * Defaults to "all"; the usage text lists ALL and Current as the choices.
     */
    private String container = "all";

    /**
     * Unset booleans stay false, so a user is neither locked nor dropped with cascade unless the
     * request asks for it.
     */
    private boolean cascade;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getProfile() {
        return profile;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setTablespace(String tablespace) {
        this.tablespace = tablespace;
    }

    public String getTablespace() {
        return tablespace;
    }

    public void setTempTablespace(String tempTablespace) {
        this.tempTablespace = tempTablespace;
    }

    public String getTempTablespace() {
        return tempTablespace;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getContainer() {
        return container;
    }

    public void setCascade(boolean cascade) {
        this.cascade = cascade;
    }

    public boolean isCascade() {
        return cascade;
    }


}
