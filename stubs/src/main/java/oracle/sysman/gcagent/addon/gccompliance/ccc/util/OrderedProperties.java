// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.OrderedProperties (the agent is not available here): a properties file read and updated in place.
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class OrderedProperties {
    private final String path;

    public OrderedProperties(String path) {
        this.path = path;
    }

    public Properties load() throws CCCException {
        Properties p = new Properties();
        File f = new File(path);
        if (f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                throw new CCCException("Cannot read " + path, e);
            }
        }
        return p;
    }

    public void store(String comment, String key, Object value) throws CCCException {
        Properties p = load();
        p.setProperty(key, String.valueOf(value));
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            p.store(out, comment);
        } catch (IOException e) {
            throw new CCCException("Cannot write " + path, e);
        }
    }
}
