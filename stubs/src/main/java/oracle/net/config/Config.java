// Stand-in for the vendor network configuration class oracle.net.config.Config; locates and holds the Oracle Net
// parameter files (0 tnsnames.ora, 1 names.ora, 2 sqlnet.ora, 3 listener.ora, 4 ldap.ora) of an Oracle home,
// read from files or from streams the caller gives.
package oracle.net.config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;

public class Config {
    private static final String[] FILES = {"tnsnames.ora", "names.ora", "sqlnet.ora", "listener.ora", "ldap.ora",
        "cman.ora", "protocol.ora", "ldap.ora"};

    public String OraHomeDir;
    private final int mode;
    private String[] credentials;
    private final String[] filenames = new String[FILES.length];
    private final boolean[] filenameSet = new boolean[FILES.length];
    private final Reader[] streams = new Reader[FILES.length];
    private final NLParamParser[] parsers = new NLParamParser[FILES.length];
    private boolean usesLDAP;
    private final DirectoryService ds = new DirectoryService();

    public Config(String oracleHome, int mode, String[] credentials) {
        this.OraHomeDir = oracleHome;
        this.mode = mode;
        this.credentials = credentials;
    }

    public Config(String oracleHome, int mode, String[] credentials, Reader ldapStream) {
        this(oracleHome, mode, credentials);
        setStream(4, ldapStream);
    }

    public int getMode() {
        return mode;
    }

    public void bind(int authType, String[] credentials) {
        this.credentials = credentials;
        ds.setAuthInfo(authType, credentials);
    }

    public String[] getCredentials() {
        return credentials;
    }

    public DirectoryService getDS() {
        return ds;
    }

    public boolean netConfigUsesLDAP() {
        return usesLDAP;
    }

    public void netConfigUsesLDAP(boolean uses) {
        usesLDAP = uses;
    }

    /** The file of the given type: the one set, else $TNS_ADMIN or ORACLE_HOME/network/admin. */
    public String getFilename(int type) {
        if (filenameSet[type]) {
            return filenames[type];
        }
        String dir = System.getenv("TNS_ADMIN");
        if (dir == null && OraHomeDir != null) {
            dir = OraHomeDir + File.separator + "network" + File.separator + "admin";
        }
        return dir == null ? null : dir + File.separator + FILES[type];
    }

    public void setFilename(int type, String fileName) {
        filenames[type] = fileName;
        filenameSet[type] = true;
        parsers[type] = null;
    }

    public void setStream(int type, Reader in) {
        streams[type] = in;
        parsers[type] = null;
    }

    /** The parameters of the given file type, read once from its stream or file (empty when there is neither). */
    public NLParamParser getNlpa(int type) {
        if (parsers[type] == null) {
            try {
                if (streams[type] != null) {
                    parsers[type] = new NLParamParser(streams[type]);
                } else {
                    String f = getFilename(type);
                    parsers[type] = f != null && new File(f).isFile() ? new NLParamParser(f) : new NLParamParser();
                }
            } catch (IOException | InvalidSyntaxException e) {
                throw new ConfigException("cannot read " + FILES[type] + ": " + e.getMessage(), e);
            }
        }
        return parsers[type];
    }

    /** Whether the file of the given type is there to read: a stream given, or the file on this machine. */
    boolean isReadable(int type) {
        String f = getFilename(type);
        return streams[type] != null || parsers[type] != null || (f != null && new File(f).isFile());
    }

    public void writeToStream(int type, Writer out) {
        try {
            getNlpa(type).writeToStream(out, FILES[type], getFilename(type));
        } catch (IOException e) {
            throw new ConfigException("cannot write " + FILES[type] + ": " + e.getMessage(), e);
        }
    }

    /** Writes the parameters of the given type back to its file, when it has one. */
    public void save(int type) {
        String f = getFilename(type);
        if (f == null) {
            return;
        }
        try (Writer w = new FileWriter(f)) {
            writeToStream(type, w);
        } catch (IOException e) {
            throw new ConfigException("cannot write " + f + ": " + e.getMessage(), e);
        }
    }

    private String ldapValue(String name) {
        NVPair p = getNlpa(4).getNLPListElement(name);
        return p == null ? null : p.getListSize() > 0 ? p.getListElement(0).getAtom() : p.getAtom();
    }

    /** DIRECTORY_SERVERS of ldap.ora, as host:port[:sslport] entries. */
    public String[] getDirectoryServers() {
        NVPair p = getNlpa(4).getNLPListElement("DIRECTORY_SERVERS");
        if (p == null) {
            return new String[0];
        }
        if (p.getListSize() == 0) {
            return new String[] {p.getAtom()};
        }
        String[] out = new String[p.getListSize()];
        for (int i = 0; i < out.length; i++) {
            out[i] = p.getListElement(i).getAtom();
        }
        return out;
    }

    public String getDirectoryType() {
        return ldapValue("DIRECTORY_SERVER_TYPE");
    }

    public String getDefaultAdminContext() {
        return ldapValue("DEFAULT_ADMIN_CONTEXT");
    }

    public int getConnectionTimeout() {
        String t = ldapValue("DIRECTORY_CONNECT_TIMEOUT");
        return t == null ? 0 : Integer.parseInt(t.trim());
    }
}
