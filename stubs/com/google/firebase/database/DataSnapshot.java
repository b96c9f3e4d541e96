// Stand-in for Firebase's DataSnapshot: see FirebaseDatabase.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    // The children in the order of their keys, as Firebase orders keys that aren't numbers; none for a plain value
    public Iterable<DataSnapshot> getChildren() {
        ArrayList<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        }
        // Numeric keys sort as text here, so "10" comes before "9"; Firebase puts integer keys
        // first, in numeric order.
        Collections.sort(keys);
        ArrayList<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            children.add(child(key));
        }
        return children;
    }

    // The child with this key; its value is null where there is none
    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    // A new model whose String fields, its own and inherited, take the values of the children of the same names
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            T model = type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Object child = ((JSONObject) value).opt(field.getName());
                    if (field.getType() == String.class && child instanceof String) {
                        field.setAccessible(true);
                        field.set(model, child);
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " can't be filled from the database", e);
        }
    }
}
