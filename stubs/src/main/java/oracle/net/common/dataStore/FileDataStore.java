// Stand-in for the vendor network class oracle.net.common.dataStore.FileDataStore: net service names read from tnsnames.ora
// text and written back to the stream the caller sets.
package oracle.net.common.dataStore;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import oracle.net.common.netObject.NetObject;
import oracle.net.common.netObject.NetObjectException;
import oracle.net.common.netObject.NetService;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;

public class FileDataStore extends DataStore {
    private final NLParamParser file;
    private Writer out;

    public FileDataStore(Reader in) {
        try {
            file = in == null ? new NLParamParser() : new NLParamParser(in);
        } catch (IOException | oracle.net.nl.InvalidSyntaxException e) {
            throw new DataStoreException("cannot read the naming file: " + e.getMessage(), e);
        }
    }

    public void setStreamOutput(Writer out) {
        this.out = out;
    }

    @Override
    protected void load() {
        NetServiceHandler h = getNetServiceHandler();
        for (String name : file.getNLPAllNames()) {
            NVPair p = file.getNLPListElement(name);
            if (p.getRHSType() != NVPair.RHS_LIST) {
                continue;
            }
            try {
                h.addElement(new NetService(p.getName(), p.valueToString()));
            } catch (NetObjectException e) {
                // not a connect descriptor (IFILE and the like): not a net service
            }
        }
    }

    @Override
    protected void store(NetObjectHandler handler) {
        if (out == null) {
            throw new DataStoreException("no output stream set for the naming file");
        }
        try {
            for (NetObject o : handler.getElements()) {
                if (o instanceof NetService) {
                    out.write(o.getName() + " =\n  " + ((NetService) o).toFormattedString() + "\n\n");
                }
            }
            out.flush();
        } catch (IOException e) {
            throw new DataStoreException("cannot write the naming file: " + e.getMessage(), e);
        }
    }
}
