// Stand-in for Firebase's DataSnapshot: see FirebaseDatabase.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    // The children in the document's order; none for a plain value
    public Iterable<DataSnapshot> getChildren() {
        ArrayList<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(object.opt(keys.next())));
            }
        }
        return children;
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
