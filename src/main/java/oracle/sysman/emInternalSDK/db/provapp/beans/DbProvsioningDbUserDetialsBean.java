package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.io.Serializable;

/**
 * A database administrative account (SYS, SYSTEM, DBSNMP ...) of the database a provisioning
 * procedure creates, with the password given for it and its confirmation.
 */
public class DbProvsioningDbUserDetialsBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String userName;
    private String password;
    private String confirmPassword;

    public DbProvsioningDbUserDetialsBean()
    {
    }

    public DbProvsioningDbUserDetialsBean(String userName, String password, String confirmPassword)
    {
        this.userName = userName;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getConfirmPassword()
    {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword)
    {
        this.confirmPassword = confirmPassword;
    }

    /** Whether a password is given and its confirmation matches it. */
    public boolean isPasswordConfirmed()
    {
        return password != null && password.length() > 0 && password.equals(confirmPassword);
    }
}
