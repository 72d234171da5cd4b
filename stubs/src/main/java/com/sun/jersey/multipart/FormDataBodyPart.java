// Stand-in for the Jersey 1 class com.sun.jersey.multipart.FormDataBodyPart; one named part of a multipart/form-data body.
package com.sun.jersey.multipart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.ws.rs.core.MediaType;

import org.codehaus.jackson.map.ObjectMapper;

import com.sun.jersey.core.header.FormDataContentDisposition;

public class FormDataBodyPart {
    private FormDataContentDisposition disposition;
    private Object entity;
    private MediaType mediaType;

    public FormDataBodyPart() {
        this.mediaType = MediaType.TEXT_PLAIN_TYPE;
    }

    public FormDataBodyPart(String name, String value) {
        this(name, value, MediaType.TEXT_PLAIN_TYPE);
    }

    public FormDataBodyPart(String name, Object entity, MediaType mediaType) {
        this(FormDataContentDisposition.name(name).build(), entity, mediaType);
    }

    public FormDataBodyPart(FormDataContentDisposition disposition, Object entity, MediaType mediaType) {
        this.disposition = disposition;
        this.entity = entity;
        this.mediaType = mediaType;
    }

    public String getName() {
        return disposition == null ? null : disposition.getName();
    }

    public FormDataContentDisposition getFormDataContentDisposition() {
        return disposition;
    }

    public FormDataContentDisposition getContentDisposition() {
        return disposition;
    }

    public void setContentDisposition(FormDataContentDisposition disposition) {
        this.disposition = disposition;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    public void setValue(String value) {
        this.entity = value;
    }

    /**
     * In this stub, getValue returns any entity as UTF-8 text whatever the media type, while
     * Jersey's getValue throws IllegalStateException when the part is not text/plain.
     */
    public String getValue() {
        return getValueAs(String.class);
    }

    /** The part's content as bytes: strings, byte arrays, streams and files as they are, other objects as JSON. */
    public byte[] getBytes() {
        try {
            if (entity == null) {
                return new byte[0];
            }
            if (entity instanceof byte[]) {
                return (byte[]) entity;
            }
            if (entity instanceof String) {
                return ((String) entity).getBytes(StandardCharsets.UTF_8);
            }
            if (entity instanceof InputStream) {
                byte[] b = ((InputStream) entity).readAllBytes();
                entity = b;
                return b;
            }
            if (entity instanceof File) {
                return Files.readAllBytes(((File) entity).toPath());
            }
            return new ObjectMapper().writeValueAsBytes(entity);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> T getValueAs(Class<T> type) {
        if (type.isInstance(entity)) {
            return type.cast(entity);
        }
        byte[] b = getBytes();
        if (type == String.class) {
            return type.cast(new String(b, StandardCharsets.UTF_8));
        }
        if (type == byte[].class) {
            return type.cast(b);
        }
        if (type == InputStream.class) {
            return type.cast(new ByteArrayInputStream(b));
        }
        try {
            // This stub reads any other type from the bytes as JSON with Jackson, whatever the
            // part's media type, while Jersey picks a message body reader for that media type.
            return new ObjectMapper().readValue(b, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
