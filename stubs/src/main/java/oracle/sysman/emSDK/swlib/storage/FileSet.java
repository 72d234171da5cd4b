// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.FileSet (the server is not available here).
// The files of an entity's revision (SWLIB_REVISION_FILES) in one storage location. A file in the server's shared file
// system location (a directory here) is kept at LOCATION/<entity GUID>/<revision>/<path>; the files of an agent's or an NFS
// location stay on that host, which only its agent reads.
package oracle.sysman.emSDK.swlib.storage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;

public class FileSet<T> {
    protected final java.util.List<T> entries = new java.util.ArrayList<>();
    private final StoragePluginType m_type;
    private final String m_location;
    private String m_owner;
    private FileEntry m_main;

    /** The file set of the type's location. */
    public FileSet(StoragePluginType type, String location) {
        m_type = type;
        m_location = location;
    }

    /** The URN of the revision the files are of (set as the library stores or reads it). */
    public void setOwner(String urn) { m_owner = urn; }

    /** Adds a file as the library lists it. */
    @SuppressWarnings("unchecked")
    public void keep(String path, boolean main) {
        FileEntry entry = new FileEntry(this, path, path, path);
        entries.add((T) entry);
        if (main) {
            m_main = entry;
        }
    }

    /** Whether this server reads the files itself: those of its shared file system location. */
    public boolean canRetrieveInputStream() throws oracle.sysman.emSDK.swlib.component.ComponentException, StorageException {
        return m_type == StoragePluginType.OMS && m_owner != null && m_location != null && new java.io.File(m_location).isDirectory();
    }
    public java.util.List<T> getFileEntries() throws StorageException { return entries; }
    /** The file with the path; one the set doesn't hold is refused. */
    public FileEntry getFileEntry(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException {
        for (T entry : entries) {
            if (((FileEntry) entry).path().equals(a0)) {
                return (FileEntry) entry;
            }
        }
        throw new oracle.sysman.emSDK.swlib.component.ComponentException("The file set has no file " + a0);
    }
    /** The main file; a set with none marked has none, and the caller takes another. */
    public FileEntry getMainFileEntry() throws oracle.sysman.emSDK.swlib.component.ComponentException { return m_main; }
    public StoragePluginType getStoragePluginType() throws oracle.sysman.emSDK.swlib.component.ComponentException { return m_type; }
    /** The name of the set's storage location. */
    public String getStorageLocationName() { return m_location; }

    /** Where this server keeps the file's content; the files of an agent's or NFS location are only on that host. */
    Path content(String path) throws StorageException {
        if (m_type != StoragePluginType.OMS) {
            throw new StorageException("The file " + path + " is kept in the " + m_type + " storage location " + m_location
                                       + ", on a host whose management agent reads it, which is not available here");
        }
        if (m_owner == null) {
            throw new StorageException("The file " + path + " is of no entity of the software library yet");
        }
        try {
            URN owner = URN.fromString(m_owner);
            return Paths.get(m_location, owner.getGuid(), owner.getUrnVersion(), path);
        } catch (UrnException e) {
            throw new StorageException(e.getMessage(), e);
        }
    }

    /** Writes the file's content from the stream into the storage. */
    public void write(String path, InputStream content) throws StorageException {
        getFileEntryOrRefuse(path);
        Path target = content(path);
        try (InputStream in = content) {
            Files.createDirectories(target.getParent());
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new StorageException("The file " + path + " could not be written to " + target + ": " + e.getMessage(), e);
        }
    }

    private void getFileEntryOrRefuse(String path) throws StorageException {
        try {
            getFileEntry(path);
        } catch (oracle.sysman.emSDK.swlib.component.ComponentException e) {
            throw new StorageException(e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    void add(FileEntry entry, boolean main) {
        entries.add((T) entry);
        if (main) {
            m_main = entry;
        }
    }
}
