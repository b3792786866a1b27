// Stand-in for the Firebase Realtime Database client (stubs/): one node of the JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(((JSONObject) value).opt(keys.next())));
            }
        }
        return children;
    }

    /** Sets each key of this node on a new instance through its setter of the same name. */
    public <T> T getValue(Class<T> valueType) {
        // Any node that is not a JSON object, even a plain string asked for as String.class, gives
        // null in this stub, whereas Firebase returns such leaf values.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject node = (JSONObject) value;
        try {
            T object = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (name.length() > 3 && name.startsWith("set") && method.getParameterCount() == 1) {
                    String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                    if (node.has(key)) {
                        method.invoke(object, node.get(key));
                    }
                }
            }
            return object;
        } catch (Exception e) {
            throw new RuntimeException("Can't convert to " + valueType.getName(), e);
        }
    }
}
