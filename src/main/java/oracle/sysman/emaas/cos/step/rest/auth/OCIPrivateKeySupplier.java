/*
 * Supplies the OCI private key text to the SDK as a UTF-8 input stream, creating a new stream on
 * each call.
 */
package oracle.sysman.emaas.cos.step.rest.auth;

import com.google.common.base.Supplier;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OCIPrivateKeySupplier implements Supplier<InputStream> {
    private static final Logger LOG = LogManager.getLogger(OCIPrivateKeySupplier.class);

    private String privateKey;

    OCIPrivateKeySupplier(String privateKeyStr){
        this.privateKey=privateKeyStr;
    }

    @Override
    public InputStream get() {
        try {
            return IOUtils.toInputStream(privateKey,"UTF-8");
        } catch (RuntimeException e) {
            LOG.error("Cannot convert the privatekey to InputStream",e);
        }
        return null;
    }
}
