package es.welnoria.security.commons.entities;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;

/**
 * Base of the entities written to and read from XML with Simple XML.
 */
public abstract class FingerprintEntity {

    /**
     * Reads an object of the given class from XML; null when the text can't be read.
     */
    public static <T> T fromXML(Class<T> type, String xml) {
        try {
            Serializer serializer = new Persister();
            return serializer.read(type, xml, false);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes this object as XML; null when it can't be written.
     */
    public String toXML() {
        try {
            StringWriter writer = new StringWriter();
            new Persister().write(this, writer);
            return writer.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
