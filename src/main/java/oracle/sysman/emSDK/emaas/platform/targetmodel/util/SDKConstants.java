package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

/*
 * Constants shared by the target model SDK classes.
 */
public final class SDKConstants {

    /** Tenant that owns the out-of-box (seeded) metadata shared by every tenant. */
    public static final Long GOLDEN_MASTER_TENANT_ID = -1L;

    private SDKConstants() {
    }
}
