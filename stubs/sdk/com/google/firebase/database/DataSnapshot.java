// Stands in for DataSnapshot of com.google.firebase:firebase-database (not served here): a copy of
// the data at one path when an event was raised.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    /** null, a leaf (String, Boolean, Long, Double) or a TreeMap of children. */
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** null when nothing is stored; a String, Boolean, Long, Double, or a Map of children. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    /** The value as the given type; a bean gets each child whose key names a public field. */
    public <T> T getValue(Class<T> valueType) {
        return convert(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object v, Class<T> type) {
        if (v == null) return null;
        Class<?> boxed = box(type);
        if (boxed == Object.class) return (T) FirebaseDatabase.copy(v);
        if (boxed.isInstance(v) && !(v instanceof Map)) return (T) v;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (boxed == Long.class) return (T) Long.valueOf(n.longValue());
            // A long outside the int range wraps here; the Firebase SDK throws a DatabaseException
            // for it instead.
            if (boxed == Integer.class) return (T) Integer.valueOf(n.intValue());
            if (boxed == Double.class) return (T) Double.valueOf(n.doubleValue());
            if (boxed == Float.class) return (T) Float.valueOf(n.floatValue());
            if (boxed == Short.class) return (T) Short.valueOf(n.shortValue());
        }
        if (v instanceof Map && Map.class.isAssignableFrom(boxed)) {
            return (T) FirebaseDatabase.copy(v);
        }
        if (v instanceof Map && !boxed.getName().startsWith("java.")) {
            return toBean((Map<?, ?>) v, type);
        }
        throw new DatabaseException("Failed to convert value of type " + v.getClass().getName()
                + " to " + type.getName());
    }

    private static <T> T toBean(Map<?, ?> map, Class<T> type) {
        T bean;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (Exception e) {
            throw new DatabaseException(type.getName() + " does not define a no-argument constructor");
        }
        // Only public, non-static, non-final fields are filled here; the Firebase SDK's mapper
        // also fills a bean through its setters.
        for (Field field : type.getFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !map.containsKey(field.getName())) {
                continue;
            }
            Object fieldValue = convert(map.get(field.getName()), field.getType());
            if (fieldValue == null && field.getType().isPrimitive()) continue;
            try {
                field.set(bean, fieldValue);
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Cannot set field " + field.getName());
            }
        }
        return bean;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == long.class) return Long.class;
        if (type == int.class) return Integer.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        return type;
    }
}
