// Stand-in for the Jersey 1 class com.sun.jersey.multipart.FormDataMultiPart; a multipart/form-data body made of named parts.
package com.sun.jersey.multipart;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;

public class FormDataMultiPart {
    private final List<FormDataBodyPart> parts = new ArrayList<>();

    public FormDataMultiPart field(String name, String value) {
        return bodyPart(new FormDataBodyPart(name, value));
    }

    public FormDataMultiPart field(String name, Object value, MediaType type) {
        return bodyPart(new FormDataBodyPart(name, value, type));
    }

    public FormDataMultiPart bodyPart(FormDataBodyPart part) {
        parts.add(part);
        return this;
    }

    public List<FormDataBodyPart> getBodyParts() {
        return parts;
    }

    public FormDataBodyPart getField(String name) {
        for (FormDataBodyPart p : parts) {
            if (name.equals(p.getName())) {
                return p;
            }
        }
        return null;
    }

    public Map<String, List<FormDataBodyPart>> getFields() {
        Map<String, List<FormDataBodyPart>> m = new LinkedHashMap<>();
        for (FormDataBodyPart p : parts) {
            m.computeIfAbsent(p.getName(), k -> new ArrayList<>()).add(p);
        }
        return m;
    }

    /**
     * This stub always returns multipart/form-data and has no setter, while Jersey's
     * FormDataMultiPart only sets this type in its constructor and lets setMediaType change it.
     */
    public MediaType getMediaType() {
        return MediaType.MULTIPART_FORM_DATA_TYPE;
    }

    /** Writes the parts as a multipart/form-data body with the given boundary. */
    public byte[] toBytes(String boundary) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (FormDataBodyPart p : parts) {
            StringBuilder h = new StringBuilder("--").append(boundary).append("\r\n");
            h.append("Content-Disposition: ").append(p.getContentDisposition()).append("\r\n");
            if (p.getMediaType() != null) {
                h.append("Content-Type: ").append(p.getMediaType()).append("\r\n");
            }
            h.append("\r\n");
            out.writeBytes(h.toString().getBytes(StandardCharsets.UTF_8));
            out.writeBytes(p.getBytes());
            out.writeBytes("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.writeBytes(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "FormDataMultiPart" + getFields().keySet();
    }
}
