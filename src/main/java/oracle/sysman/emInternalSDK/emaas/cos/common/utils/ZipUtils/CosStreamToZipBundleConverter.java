/*
 * Rebuilds a CosZipBundle from a zip stream in the tagged layout, where each entry's extra field
 * holds a type tag. buildZipBundle walks the entries in stream order, looks up each tag in the
 * nested ZipEntryType and lets that constant's handler read the entry body into the shared fields:
 * meta-info into metaInfo, JSON objects into zipEntryList and raw bodies into zipEntryStreamList.
 * These are checked together only after the last entry, so the meta-info entry may appear anywhere
 * in the stream.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.ZipUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosExceptionUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundle;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundleMetaInfo;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundleType;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipEntry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CosStreamToZipBundleConverter {

    private static final Logger LOG = LogManager.getLogger(CosStreamToZipBundleConverter.class);

    /**
     * Handlers read the current entry's body straight from this stream, so they must run between
     * getNextEntry and closeEntry.
     */
    private final ZipInputStream zipIn;

    /**
     * Set by a META_INFO entry; if several appear, the last one read wins.
     */
    private CosZipBundleMetaInfo metaInfo = null;

    private List<CosZipEntry> zipEntryList = new ArrayList<>();

    private List<CosZipEntry> zipEntryStreamList = new ArrayList<>();

    /**
     * The current entry is kept as a field rather than a local so the INPUT_STREAM handler can
     * take its name.
     */
    private ZipEntry entry = null;

    public CosStreamToZipBundleConverter(ZipInputStream zipIn) {
        this.zipIn = zipIn;
    }

    public CosZipBundle buildZipBundle() throws Exception {
        CosZipEntry zeStream = null;
        if (zipIn == null) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Zipstream cannot be null.", null);
        }
        // getNextEntry moves the stream to the next entry's data and returns null after the last
        // one, which ends the loop.
        while ((entry = zipIn.getNextEntry()) != null) {
            LOG.info("zip entry of name:{}, size {}, date {} to be processed", entry.getName(), entry.getSize(), Long.toString(entry.getTime()));
            if (entry.getExtra() == null) {
                CosExceptionUtils.handleException(LOG, Level.WARN, "Invalid Zipstream", null);
            }
            // The tag is decoded with the platform default charset, as the writer encodes it with
            // plain getBytes; for example, the tag "zip_entry_type_object" selects OBJECT.
            String entryExtraInfo = new String(entry.getExtra());
            ZipEntryType zet = ZipEntryType.fromString(entryExtraInfo);
            if (zet == null) {
                CosExceptionUtils.handleException(LOG, Level.WARN, "Invalid Zipstream - Invalid zip entry type", null);
            }
            zet.handle(this);
            // Closing the entry skips any body bytes a handler left unread, so the next
            // getNextEntry starts at a header.
            zipIn.closeEntry();
        }

        // Validation waits until every entry is read because the tagged entries can arrive in any
        // order.
        validateStreamEntries(metaInfo, zipEntryList, zipEntryStreamList);

        // constructing the zipbundle

        CosZipBundleType bundleType = CosZipBundleType.fromString(metaInfo.getBundleType().getType());

        // The bundle type comes only from the meta-info entry; both entry lists are added after
        // construction.
        CosZipBundle dpWrapper = new CosZipBundle(bundleType);

        dpWrapper.addZipEntryList(zipEntryList);
        dpWrapper.addZipEntryStreamList(zipEntryStreamList);

        return dpWrapper;
    }

    /**
     * general validation on ZIP stream entries
     */
    private void validateStreamEntries(CosZipBundleMetaInfo metaInfo, List<CosZipEntry> zipEntryList, List<CosZipEntry> zipEntryStreamList)
            throws ServiceException {
        if (metaInfo == null) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Metainfo about zip bundle missing.", null);
        }
        if (metaInfo.getBundleType() == null) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Zip bundle type cannot be null.", null);
        }
        CosZipBundleType bundleType = CosZipBundleType.fromString(metaInfo.getBundleType().getType());
        if (bundleType == null) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Invalid Zipstream - Invalid zip entry type", null);
        }
        // At least one object or stream entry is needed; a stream holding only meta-info is
        // rejected.
        if (CollectionUtils.isEmpty(zipEntryList) && CollectionUtils.isEmpty(zipEntryStreamList)) {
            CosExceptionUtils.handleException(LOG, Level.WARN, "Invalid Zipstream - Missing zip entries", null);
        }
    }

    /**
     * Reads from the current position to the end of the current zip entry, where
     * ZipInputStream.read returns -1, and deserializes those bytes as JSON into clazz. An empty
     * entry returns null because finalBuffer is never assigned. Each chunk makes a new, larger
     * array: a 20000-byte entry arrives as 8192, 8192 and 3616 bytes, giving arrays of 8192, 16384
     * and 20000 bytes.
     */
    private static Object processStream(ZipInputStream zipIn, Class clazz) throws IOException {
        JSONReader reader = new JSONReader();
        int len = 0;
        byte[] buffer = new byte[8192];
        byte[] finalBuffer = null;
        while ((len = zipIn.read(buffer)) != -1) {
            finalBuffer = ArrayUtils.addAll(finalBuffer, ArrayUtils.subarray(buffer, 0, len));
        }

        return finalBuffer == null ? null : reader.read(finalBuffer, JSONReader.getJavaTypeConstructor(clazz));
    }

    /**
     * These tag strings match the ones CosZipBundleToStreamConverter writes into the extra field,
     * compared without regard to case.
     */
    private enum ZipEntryType {
        META_INFO("zip_entry_type_meta_info") {
            @Override
            public void handle(CosStreamToZipBundleConverter conv) throws ServiceException {
                try {
                    conv.metaInfo = (CosZipBundleMetaInfo)processStream(conv.zipIn, CosZipBundleMetaInfo.class);
                } catch (IOException ioe) {
                    CosExceptionUtils.handleException(LOG, Level.WARN, "Invalid Zipstream - zip entry is not meta info", ioe);
                }
            }
        },
        INPUT_STREAM("zip_entry_type_input_stream") {
            @Override
            public void handle(CosStreamToZipBundleConverter conv) throws ServiceException {
                InputStream dest = null;
                try {
                    // The whole entry body is copied into memory, so the stream kept in the bundle
                    // stays readable after zipIn moves on to later entries.
                    dest = IOUtils.toBufferedInputStream(conv.zipIn);
                    CosZipEntry zeStream = new CosZipEntry(conv.entry.getName(), dest);
                    conv.zipEntryStreamList.add(zeStream);
                } catch (IOException e) {
                    CosExceptionUtils.handleException(LOG, Level.WARN, "Zipstream could not be copied.", e);
                }

            }
        },
        OBJECT("zip_entry_type_object") {
            @Override
            public void handle(CosStreamToZipBundleConverter conv) throws ServiceException {
                CosZipEntry zipEntry = null;
                try {
                    // An empty object entry yields null here.
                    zipEntry = (CosZipEntry)processStream(conv.zipIn, CosZipEntry.class);
                } catch (IOException ioe) {
                    CosExceptionUtils.handleException(LOG, Level.WARN, "Invalid Zipstream - zip entry deserialize error", ioe);
                }
                // Null, from a failed deserialization when handleException returns or from an
                // empty entry, is not added.
                if (zipEntry != null) {
                    conv.zipEntryList.add(zipEntry);
                }
            }
        };
        private final String type;

        ZipEntryType(String type) {
            this.type = type;
        }

        public abstract void handle(CosStreamToZipBundleConverter conv) throws ServiceException;

        public String getType() {
            return type;
        }

        @Override
        public String toString() {
            return type;
        }

        /**
         * An unknown tag returns null, as does a null argument, and buildZipBundle rejects that.
         */
        public static ZipEntryType fromString(String type) {
            for (ZipEntryType entryType : ZipEntryType.values()) {
                if (entryType.type.equalsIgnoreCase(type)) {
                    return entryType;
                }
            }
            return null;
        }
    }
}
