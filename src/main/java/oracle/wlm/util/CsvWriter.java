/*
 * Writes objects of one class as rows of a comma-separated file in a given directory. The
 * constructor collects every field marked with Column across the class hierarchy, orders them by
 * position and builds the header line from their names. enable opens the file for appending: it
 * either checks that an existing file starts with that header or creates the file and writes the
 * header. write and flush do nothing until enable succeeds, and disable closes the file. All
 * state-changing methods synchronize on the instance.
 */
package oracle.wlm.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;

public class CsvWriter<T> implements SensorValueWriter<T> {
    private final Class<T> m_dataClass;
    private final File m_file;
    private final List<Field> m_fields;
    private final String m_header;
    
    /**
     * True only while m_out is open; write and flush check it before touching the stream.
     */
    private boolean m_enabled = false;
    private Writer m_out;
    private static final String LINE_SEPARATOR;
    static {
        LINE_SEPARATOR = System.getProperty("line.separator");
    }
    
    /**
     * Sorts columns by ascending position. Equal positions compare as 0, and Collections.sort is
     * stable, so such fields keep their scan order, subclass fields before superclass fields.
     */
    private final Comparator<Field> m_colOrder = new Comparator<Field>() {
        public int compare(Field f1, Field f2) {
            int col1 = f1.getAnnotation(Column.class).position();
            int col2 = f2.getAnnotation(Column.class).position();
            if (col1 < col2) {
                return -1;
            } else if (col1 > col2) {
                return 1;
            }
            return 0;
        }
    };
    
    /**
     * Runtime retention is required because the constructor finds these fields by reflection; name
     * becomes the header cell and position sets the column order.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Column {
        String name();
        int position();
    }

    /**
     * Overrides the file name, which is otherwise the class's simple name plus ".csv", for example
     * Sample.csv.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface CsvFile {
        String value();
    }
    
    public CsvWriter(Class<T> cls, File directory) {
        m_dataClass = cls;
        String fileName;
        if (cls.isAnnotationPresent(CsvFile.class)) {
            fileName = cls.getAnnotation(CsvFile.class).value();
        } else {
            fileName = cls.getSimpleName()+".csv";
        }
        this.m_file = new File(directory, fileName);
        this.m_fields = new LinkedList<Field>();
        
        // Scan the entire type hierarchy, down to Object
        for (Class<? super T> searchClass = cls;
                !searchClass.equals(Object.class);
                searchClass = searchClass.getSuperclass()) {
            Field[] allAncestorFields = searchClass.getDeclaredFields();
            for (Field f : allAncestorFields) {
                if (f.isAnnotationPresent(Column.class)) {
                    // Lets extractRow read private fields later without an IllegalAccessException.
                    f.setAccessible(true);
                    m_fields.add(f);
                }
            }
        }
        
        Collections.sort(m_fields, m_colOrder);
        
        // Columns "time" at position 1 and "cpu" at position 2 give the header "time, cpu"
        // followed by the platform line separator.
        StringBuilder sb = new StringBuilder();
        String delim = "";
        for (Field f : m_fields) {
            Column column = f.getAnnotation(Column.class);
            sb.append(delim).append(column.name());
            delim = ", ";
        }
        m_header = sb.append(LINE_SEPARATOR).toString();
    }
    
    public synchronized boolean isEnabled() {
        return m_enabled;
    }

    public synchronized CsvWriter<T> enable() {
        if (m_enabled) {
            return this;
        }
        
        if (m_file.exists()) {
            fileExistsHook();
            try {
                // Check the first line to make sure, we're plugging
                // in to the right file format
                FileReader reader = new FileReader(m_file);
                try {
                    // An existing file is accepted only if its first header-length characters
                    // equal the header exactly; an empty file (read returns -1), a shorter file or
                    // different columns all throw IllegalStateException.
                    char[] existingHdr = new char[m_header.length()];
                    int existingHdrLen = reader.read(existingHdr);
                    String oldHdr = new String(existingHdr);
                    if (existingHdrLen != m_header.length()
                        || (!oldHdr.equals(m_header))) {
                        throw new IllegalStateException("Existing File Header Mismatch");
                    }
                } finally {
                    reader.close();
                }
                
                // Opened in append mode so rows already in the file are kept.
                m_out = new FileWriter(m_file, true);                    
            } catch (FileNotFoundException fnfe) {
                // A FileNotFoundException, for example when the file vanished after the exists
                // check, is reported as a ConcurrentModificationException.
                throw new ConcurrentModificationException("Existing File Not Found");
            } catch (IOException ioe) {
                throw new IllegalStateException(ioe);
            }
        } else {
            noFileHook();
            try {
                // createNewFile returns false when the file appeared after the exists check, so
                // another creator won the race.
                boolean myFile = m_file.createNewFile();
                if (!myFile) {
                    throw new ConcurrentModificationException("Race to Create File");
                }
                m_out = new FileWriter(m_file, true);
                // The header is flushed at once, so the file is valid even if no rows follow.
                m_out.write(m_header); // The first line
                m_out.flush();
            } catch (IOException ioe) {
                // Closes a writer that opened before the failure so it is not left open, then
                // rethrows.
                if (m_out != null) {
                    try {
                        m_out.close();
                    } catch (IOException closeFailure) {
                        // Already failing; the original error is reported below.
                    }
                    m_out = null;
                }
                throw new IllegalStateException(ioe);
            }
        }
        m_enabled = true;
        return this;
    }
    
    public synchronized CsvWriter<T> disable() {
        if (!m_enabled) {
            return this;
        }

        try {
            // Closing flushes any rows still buffered since the last flush.
            m_out.close();
        } catch (IOException ioe) {
            throw new IllegalStateException(ioe);
        } finally {
            // The writer is dropped and marked disabled even if close fails.
            m_out = null;
            m_enabled = false;
        }
        m_enabled = false;
        return this;
    }
    
    public synchronized CsvWriter<T> write(T item) {
        if (m_enabled) {
            try {
                // Rows go to the writer's buffer and reach the file only on flush or disable. A
                // failed reflective read becomes an IllegalArgumentException. While disabled,
                // items are silently dropped.
                m_out.write(extractRow(item));
            } catch (IOException ioe) {
                throw new IllegalStateException(ioe);
            } catch (IllegalAccessException ae) {
                throw new IllegalArgumentException(ae);
            }
        }
        return this;
    }
    
    public synchronized CsvWriter<T> flush() {
        if (m_enabled) {
            try {
                m_out.flush();
            } catch (IOException ioe) {
                throw new IllegalStateException(ioe);
            }
        }
        return this;
    }
    
    private String extractRow(T item) throws IllegalAccessException {
        // Assumptions:
        // - all of the fields are accessible
        // - all of the fields have toString() that outputs the
        //   appropriate cell representation
        StringBuilder sb = new StringBuilder();
        String delim = "";
        for (Field f : m_fields) {
            Object o = f.get(item);
            // A null field value appears as the text "null". Other values use toString unchanged
            // and are not quoted.
            String s = (o == null) ? "null" : o.toString();
            sb.append(delim).append(s);
            delim = ", ";
        }
        return sb.append(LINE_SEPARATOR).toString();
    }

    public Class<T> getDataClass() {
        return m_dataClass;
    }

    /** Hook called when enabling with an already existing file; does nothing by default. */
    void fileExistsHook() {
        
    }

    /** Hook called when enabling without an existing file; does nothing by default. */
    void noFileHook() {
        
    }
}
