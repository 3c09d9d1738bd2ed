/*
 * Stand-in for the Firebase Realtime Database SDK: the value of one node at one moment.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final String key;
    private final Object value;

    DataSnapshot(DatabaseReference ref, String key, Object value) {
        this.ref = ref;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Makes the class with its no-argument constructor and sets each field whose name is exactly a
     * key of the record; keys with no such field are ignored.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert " + value + " to " + valueType.getName());
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Field field;
                try {
                    field = valueType.getDeclaredField((String) child.getKey());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                field.setAccessible(true);
                field.set(object, child.getValue());
            }
            return object;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new DatabaseException("Can't convert " + key + " to " + valueType.getName()
                    + ": " + e);
        }
    }
}
