// Stand-in for the cloud SDK class com.oracle.bmc.auth.SimpleAuthenticationDetailsProvider; holds the API-key identity used to sign requests.
package com.oracle.bmc.auth;

import java.io.InputStream;

import com.google.common.base.Supplier;

public class SimpleAuthenticationDetailsProvider {
    private final String tenantId;
    private final String userId;
    private final String fingerprint;
    private final Supplier<InputStream> privateKeySupplier;
    private final char[] passPhrase;

    SimpleAuthenticationDetailsProvider(SimpleAuthenticationDetailsProviderBuilder b) {
        this.tenantId = b.tenantId;
        this.userId = b.userId;
        this.fingerprint = b.fingerprint;
        this.privateKeySupplier = b.privateKeySupplier;
        this.passPhrase = b.passPhrase;
    }

    public static SimpleAuthenticationDetailsProviderBuilder builder() {
        return new SimpleAuthenticationDetailsProviderBuilder();
    }

    public String getKeyId() {
        return tenantId + "/" + userId + "/" + fingerprint;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public InputStream getPrivateKey() {
        return privateKeySupplier == null ? null : privateKeySupplier.get();
    }

    public char[] getPassphraseCharacters() {
        return passPhrase;
    }

    /** Builds a provider. */
    public static class SimpleAuthenticationDetailsProviderBuilder {
        private String tenantId;
        private String userId;
        private String fingerprint;
        private Supplier<InputStream> privateKeySupplier;
        private char[] passPhrase;

        public SimpleAuthenticationDetailsProviderBuilder tenantId(String v) {
            tenantId = v;
            return this;
        }

        public SimpleAuthenticationDetailsProviderBuilder userId(String v) {
            userId = v;
            return this;
        }

        public SimpleAuthenticationDetailsProviderBuilder fingerprint(String v) {
            fingerprint = v;
            return this;
        }

        public SimpleAuthenticationDetailsProviderBuilder privateKeySupplier(Supplier<InputStream> v) {
            privateKeySupplier = v;
            return this;
        }

        public SimpleAuthenticationDetailsProviderBuilder passPhrase(String v) {
            passPhrase = v == null ? null : v.toCharArray();
            return this;
        }

        public SimpleAuthenticationDetailsProvider build() {
            return new SimpleAuthenticationDetailsProvider(this);
        }
    }
}
