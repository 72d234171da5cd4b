/*
 * Writes a CosZipBundle to a temporary zip file and returns a stream over it, in the tagged layout
 * that CosStreamToZipBundleConverter reads back. constructStream validates the bundle and creates
 * the file under the system temp directory. It then writes a meta-info entry holding the bundle
 * type, one JSON entry per object entry and one raw-copy entry per stream entry, each tagged
 * through the zip extra field. The file path is kept in zipFileName for callers, and write
 * failures close the zip and delete the file.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosExceptionUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundle;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundleMetaInfo;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipEntry;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CosZipBundleToStreamConverter {
    private static final Logger LOG = LogManager.getLogger(CosZipBundleToStreamConverter.class);
    /**
     * One JSON serializer is shared by every instance and by the static writeMetaInfo.
     */
    private static final JSONReader jsonReader = new JSONReader();

    private final CosZipBundle zbw;
    /**
     * Absolute path of the file made by the latest constructStream call; null before that unless a
     * caller sets it.
     */
    private String zipFileName;

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public CosZipBundleToStreamConverter(CosZipBundle zbw) {
        this.zbw = zbw;
    }

    /**
     * Checks only the bundle and its type; empty entry lists pass here.
     */
    public void validateCosZipBundle() throws ServiceException {

        if (zbw == null) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Zip bundle object cannot be null.", null);
        }
        if (zbw.getZipBundleType() == null) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Zip bundle type cannot be null.", null);
        }
    }

    /**
     * Returns an open FileInputStream on the finished zip, which the caller must close.
     * createTempFile names the file with the fixed prefix "DataPipeline_zipupload", a generated
     * middle part and ".zip".
     */
    public FileInputStream constructStream(String zipFileNamePrefix) throws ServiceException {
        FileInputStream fis = null;
        File file = null;
        FileOutputStream dest = null;

        validateCosZipBundle();

        // get the temp directory where the dp results are going to be stored for upload
        String tempDir = System.getProperty("java.io.tmpdir");
        String folderPath = tempDir + File.separator + "dpresults";
        Path path = Paths.get(folderPath);

        // make sure the folder for dpresults exists if not create it
        if (!Files.exists(path, LinkOption.NOFOLLOW_LINKS)) {
            try {
                Files.createDirectories(path);
            } catch (IOException e) {
                CosExceptionUtils
                        .handleException(
                                LOG,
                                Level.WARN,
                                "Temporary folder for maintaining data pipeline files could not be created",
                                e);
            }
        }

        try {
            file = File.createTempFile("DataPipeline_zipupload", ".zip", new File(folderPath));
            // The file is removed when the JVM exits normally, even if the caller never deletes
            // it.
            file.deleteOnExit();
            zipFileName = file.getAbsolutePath();
        } catch (IOException e) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Temporary file for saving data could not be created", e);
        }

        try {
            dest = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Temporary file could not be opened for  writing.", e);
        }

        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));

        // write metainfo
        try {
            // Meta-info goes first; the reader accepts it in any position but rejects a zip that
            // lacks it.
            writeMetaInfo(out, zbw);
        } catch (ServiceException e) {
            closeAndDelete(out, file);
            throw e;
        }

        // write out list of regular objects
        for (CosZipEntry ze : zbw.getZipEntriesList()) {
            ZipEntry entry = new ZipEntry(ze.getName());
            // The reader uses this tag to pick its OBJECT handler; the body is the whole
            // CosZipEntry serialized as JSON.
            entry.setExtra("zip_entry_type_object".getBytes());
            try {
                out.putNextEntry(entry);
                out.write(jsonReader.asString(ze).getBytes());
                out.closeEntry();
            } catch (IOException e) {
                closeAndDelete(out, file);
                CosExceptionUtils.handleException(LOG, Level.WARN, "Zip Bundle zip entry information could not be written.", e);
            }
        }

        // write out list of zip stream entries

        for (CosZipEntry zeStream : zbw.getZipEntryStreamList()) {
            ZipEntry entry = new ZipEntry(zeStream.getName());
            // Stream bodies are copied as raw bytes; IOUtils.copy reads the source to its end but
            // does not close it.
            entry.setExtra("zip_entry_type_input_stream".getBytes());
            try {
                out.putNextEntry(entry);
                IOUtils.copy((InputStream)zeStream.getObject(), out);
                out.closeEntry();
            } catch (IOException e) {
                closeAndDelete(out, file);
                CosExceptionUtils.handleException(LOG, Level.WARN, "Zip Bundle zip stream information could not be written.", e);
            }
        }
        try {
            out.closeEntry();
            out.close();
            // The zip must be fully closed, which flushes the buffer and writes the central
            // directory, before the file is reopened for reading.
            fis = new FileInputStream(file);
        } catch (IOException e) {
            closeAndDelete(out, file);
            CosExceptionUtils.handleException(LOG, Level.WARN, "Zip file could not be closed.", e);
        }

        return fis;
    }

    /**
     * Called on write failures so a partial zip is not left behind; closeQuietly ignores errors
     * raised while closing.
     */
    private static void closeAndDelete(ZipOutputStream out, File file) {
        IOUtils.closeQuietly(out);
        file.delete();
    }

    /**
     * Write the metainfo to Zip
     *
     * @throws ServiceException
     */
    public static void writeMetaInfo(ZipOutputStream out, CosZipBundle zbw) throws ServiceException {
        // The meta-info entry uses its tag string as its name as well.
        ZipEntry entry = new ZipEntry("zip_entry_type_meta_info");
        entry.setExtra("zip_entry_type_meta_info".getBytes());
        try {
            out.putNextEntry(entry);
        } catch (IOException e) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Zip Bundle metainfo zip entry could not be written.", e);
        }
        // Only the bundle type is carried in the meta-info.
        CosZipBundleMetaInfo metaInfo = new CosZipBundleMetaInfo(zbw.getZipBundleType());
        try {
            out.write(jsonReader.asString(metaInfo).getBytes());
            out.closeEntry();
        } catch (IOException e) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Zip Bundle metainfo could not be written.", e);
        }
    }
}
