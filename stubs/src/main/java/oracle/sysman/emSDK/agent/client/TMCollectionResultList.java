// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMCollectionResultList (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.agent.ClientException;

public class TMCollectionResultList implements Iterable<TMCollectionResult> {
    private final List<TMCollectionResult> m_results = new ArrayList<TMCollectionResult>();

    public TMCollectionResultList() {
    }

    public void add(TMCollectionResult result) {
        m_results.add(result);
    }

    public int size() {
        return m_results.size();
    }

    public TMCollectionResult getResult(int pos) throws ClientException {
        return m_results.get(pos);
    }

    @Override
    public Iterator<TMCollectionResult> iterator() {
        return m_results.iterator();
    }
}
