package oracle.omc.db.ords.restsql;

import java.net.URL;

/**
 * Where and as whom a Connection talks to a REST-enabled SQL service.
 */
public class ORDSInfo {

    private final URL url;

    private final String userName;

    private final String password;

    public ORDSInfo(URL url, String userName, String password) {
        this.url = url;
        this.userName = userName;
        this.password = password;
    }

    public URL getURL() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return "ORDSInfo [url=" + url + ", userName=" + userName + "]";
    }
}
