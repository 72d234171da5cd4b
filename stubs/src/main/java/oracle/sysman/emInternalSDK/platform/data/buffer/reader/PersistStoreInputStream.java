// Stand-in for the management platform SDK class oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreInputStream (the platform is not available here).
package oracle.sysman.emInternalSDK.platform.data.buffer.reader;

import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;

/** Reads the entries of a persist store object; the store's format belongs to the platform, not available here. */
public class PersistStoreInputStream implements PersistStoreStream
{
    private final InputStream m_in;
    private final Message.ObjectInfo m_objectInfo;

    /**
     * @throws java.io.FileNotFoundException when there is no stored object to read
     */
    public PersistStoreInputStream(InputStream in, Message.ObjectInfo objectInfo) throws java.io.FileNotFoundException
    {
        if (in == null)
            throw new java.io.FileNotFoundException("No persist store object"
                                                    + (objectInfo == null ? "" : " at " + objectInfo.getObjectPath()));
        m_in = in;
        m_objectInfo = objectInfo;
    }

    public PersistStoreEntry getNextEntry() throws IOException
    {
        throw new IOException("Cannot read the persist store entries of "
                              + (m_objectInfo == null ? "the stream" : m_objectInfo.getObjectPath())
                              + ": the management platform's data buffer is not available");
    }

    public void close() throws IOException
    {
        if (m_in != null)
            m_in.close();
    }
}
