package oracle.sysman.emInternalSDK.dbcsperf.core.fwk.servicemanager;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.apache.logging.log4j.ThreadContext;
import org.junit.jupiter.api.Test;

class TenantIdStoreTest {

    @Test
    void invalidateClearsLoggingContext() {
        TenantIdStore.setDaemonTenantId();
        TenantIdStore.invalidateTenantId();
        assertNull(ThreadContext.get("tenantId"));
        assertNull(ThreadContext.get("InternalTenantID"));
    }
}
