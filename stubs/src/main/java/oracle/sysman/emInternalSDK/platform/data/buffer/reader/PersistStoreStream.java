// Stand-in for the management platform SDK class oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream (the platform is not available here).
package oracle.sysman.emInternalSDK.platform.data.buffer.reader;

import java.io.InputStream;

import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;

/** A stream of entries of the platform's persist store. */
public interface PersistStoreStream extends AutoCloseable
{
    /** One entry: its key, the data attached to it and its content. */
    interface PersistStoreEntry
    {
        String getKey();
        String getName();
        long getSize();
        String getRequestIdentifier();
        Message.AttachedData getAttachedData();
        Message.AttachedData getValue();
        InputStream getInputStream();
    }

    PersistStoreEntry getNextEntry() throws java.io.IOException;
}
