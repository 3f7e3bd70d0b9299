/*
 * Stand-in for the platform's DynamicObject, a data entity that holds property values by name. It
 * has only the members this library, its tests and its example call; the platform supplies the real
 * class where the library is deployed.
 */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A data entity: property values by name, referenced entities and entry rows among them.
 */
public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();

    /**
     * Sets the value of a property.
     */
    public void set(String name, Object value) {
        values.put(name, value);
    }

    /**
     * The property's value as text, or null when it has none.
     */
    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    /**
     * The property's value as a date, or null when it has none.
     */
    public Date getDate(String name) {
        return (Date) values.get(name);
    }

    /**
     * The referenced entity held by the property, or null when none is referenced.
     */
    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) values.get(name);
    }

    /**
     * The rows of the entry of that name. Where none is held yet, an empty collection is kept under
     * the name, so rows added to it stay with the entity.
     */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) values.computeIfAbsent(name, key -> new DynamicObjectCollection());
    }
}
