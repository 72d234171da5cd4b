// Stand-in for the Jersey 1 class com.sun.jersey.core.header.FormDataContentDisposition; the Content-Disposition of one form-data part.
package com.sun.jersey.core.header;

public class FormDataContentDisposition {
    private final String name;
    private final String fileName;
    private final long size;

    public FormDataContentDisposition(String name, String fileName, long size) {
        this.name = name;
        this.fileName = fileName;
        this.size = size;
    }

    public static Builder name(String name) {
        return new Builder(name);
    }

    public String getType() {
        return "form-data";
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("form-data; name=\"").append(name).append('"');
        if (fileName != null) {
            sb.append("; filename=\"").append(fileName).append('"');
        }
        if (size >= 0) {
            sb.append("; size=").append(size);
        }
        return sb.toString();
    }

    /** Builds a disposition. */
    public static class Builder {
        private final String name;
        private String fileName;
        private long size = -1;

        Builder(String name) {
            this.name = name;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder size(long size) {
            this.size = size;
            return this;
        }

        public FormDataContentDisposition build() {
            return new FormDataContentDisposition(name, fileName, size);
        }
    }
}
