// Part of the small working replacement for the Firebase Realtime Database client (not the real
// SDK): the value read at a path.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Maps the value onto a new instance's public fields; null where there is no value. */
    public <T> T getValue(Class<T> type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        JSONObject object = (JSONObject) value;
        try {
            T instance = type.getConstructor().newInstance();
            // Sets only public fields, with no type conversion; Firebase also uses setters and
            // throws DatabaseException when mapping fails.
            for (Field field : type.getFields()) {
                if (!object.isNull(field.getName())) {
                    field.set(instance, object.get(field.getName()));
                }
            }
            return instance;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalArgumentException("can't map the value onto " + type.getName(), e);
        }
    }
}
