package es.dalbevik.unicajamovil.common.model.dto;

import java.util.TreeMap;

/**
 * TreeMap que ignora los valores nulos en el put.
 * 
 */
public class NonNullTreeMap extends TreeMap<String, String> {

    @Override
    public String put(String key, String value) {
        // A null value is dropped before reaching TreeMap and null is returned, so any existing
        // entry keeps its old value. With a null value, a null key throws nothing.
        return null == value ? value : super.put(key, value);
    }
}
