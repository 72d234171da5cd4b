// Stand-in for the cloud SDK class com.oracle.bmc.http.signing.DefaultRequestSigner; signs requests with the API key
// (HTTP Signature, rsa-sha256) through java.security.
package com.oracle.bmc.http.signing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.oracle.bmc.auth.SimpleAuthenticationDetailsProvider;

public class DefaultRequestSigner implements RequestSigner {
    private final SimpleAuthenticationDetailsProvider provider;

    DefaultRequestSigner(SimpleAuthenticationDetailsProvider provider) {
        this.provider = provider;
    }

    public static RequestSigner createRequestSigner(SimpleAuthenticationDetailsProvider provider) {
        return new DefaultRequestSigner(provider);
    }

    private static String first(Map<String, List<String>> headers, String name) {
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && e.getValue() != null && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
        }
        return null;
    }

    @Override
    public Map<String, String> signRequest(URI uri, String httpMethod, Map<String, List<String>> headers, Object body) {
        String method = httpMethod.toLowerCase(Locale.ROOT);
        Map<String, String> signed = new LinkedHashMap<>();
        String date = first(headers, "date");
        if (date == null) {
            date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
            signed.put("date", date);
        }
        String host = first(headers, "host");
        if (host == null) {
            host = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
            signed.put("host", host);
        }
        String target = method + " " + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        List<String> names = new ArrayList<>(List.of("date", "(request-target)", "host"));
        Map<String, String> values = new LinkedHashMap<>();
        values.put("date", date);
        values.put("(request-target)", target);
        values.put("host", host);
        if (method.equals("put") || method.equals("post") || method.equals("patch")) {
            byte[] bytes = bodyBytes(body);
            String sha = first(headers, "x-content-sha256");
            if (sha == null) {
                sha = Base64.getEncoder().encodeToString(sha256(bytes));
                signed.put("x-content-sha256", sha);
            }
            String length = first(headers, "content-length");
            if (length == null) {
                length = Integer.toString(bytes.length);
                signed.put("content-length", length);
            }
            String type = first(headers, "content-type");
            if (type == null) {
                type = "application/json";
                signed.put("content-type", type);
            }
            names.addAll(List.of("content-length", "content-type", "x-content-sha256"));
            values.put("content-length", length);
            values.put("content-type", type);
            values.put("x-content-sha256", sha);
        }
        StringBuilder signing = new StringBuilder();
        for (String n : names) {
            signing.append(signing.length() == 0 ? "" : "\n").append(n).append(": ").append(values.get(n));
        }
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(privateKey());
            s.update(signing.toString().getBytes(StandardCharsets.UTF_8));
            String signature = Base64.getEncoder().encodeToString(s.sign());
            signed.put("authorization", "Signature version=\"1\",keyId=\"" + provider.getKeyId()
                    + "\",algorithm=\"rsa-sha256\",headers=\"" + String.join(" ", names) + "\",signature=\"" + signature + "\"");
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("could not sign the request: " + e.getMessage(), e);
        }
        return signed;
    }

    private static byte[] bodyBytes(Object body) {
        if (body == null) {
            return new byte[0];
        }
        if (body instanceof byte[]) {
            return (byte[]) body;
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] sha256(byte[] b) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(b);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the PEM key (PKCS#8, or PKCS#1 wrapped into PKCS#8). */
    private PrivateKey privateKey() throws IOException, GeneralSecurityException {
        String pem;
        try (InputStream in = provider.getPrivateKey()) {
            if (in == null) {
                throw new IOException("no private key");
            }
            pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
        boolean pkcs1 = pem.contains("BEGIN RSA PRIVATE KEY");
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", "").trim());
        if (pkcs1) {
            byte[] algorithm = {0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00};
            ByteArrayOutputStream inner = new ByteArrayOutputStream();
            inner.writeBytes(new byte[] {0x02, 0x01, 0x00});
            inner.writeBytes(algorithm);
            inner.writeBytes(tlv(0x04, der));
            der = tlv(0x30, inner.toByteArray());
        }
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    private static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int len = value.length;
        if (len < 0x80) {
            out.write(len);
        } else {
            int bytes = len > 0xffffff ? 4 : len > 0xffff ? 3 : len > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write((len >> (8 * i)) & 0xff);
            }
        }
        out.writeBytes(value);
        return out.toByteArray();
    }
}
