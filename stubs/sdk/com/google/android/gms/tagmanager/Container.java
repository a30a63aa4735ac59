// Stands in for Container of Google Tag Manager v4 (see TagManager): the values of one container.
// As in Tag Manager, a key the container lacks reads as "" or false, and a value is
// converted to the type asked for ("true" reads as true, a JSON object as its text).
package com.google.android.gms.tagmanager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Container {
    private final JSONObject values;
    private final Map<String, FunctionCallMacroCallback> macroCallbacks = new HashMap<>();
    private final Map<String, FunctionCallTagCallback> tagCallbacks = new HashMap<>();

    Container(JSONObject values) {
        this.values = values;
    }

    public String getString(String key) {
        Object v = values.opt(key);
        return v == null || v == JSONObject.NULL ? "" : v.toString();
    }

    public boolean getBoolean(String key) {
        Object v = values.opt(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        return v instanceof String && "true".equalsIgnoreCase(((String) v).trim());
    }

    /** Kept for the container's function-call macros; the default container here has none. */
    public void registerFunctionCallMacroCallback(String customMacroName,
            FunctionCallMacroCallback customMacroCallback) {
        synchronized (macroCallbacks) {
            macroCallbacks.put(customMacroName, customMacroCallback);
        }
    }

    /** Kept for the container's function-call tags; the default container here has none. */
    public void registerFunctionCallTagCallback(String customTagName,
            FunctionCallTagCallback customTagCallback) {
        synchronized (tagCallbacks) {
            tagCallbacks.put(customTagName, customTagCallback);
        }
    }

    public interface FunctionCallMacroCallback {
        Object getValue(String functionName, Map<String, Object> parameters);
    }

    public interface FunctionCallTagCallback {
        void execute(String tagName, Map<String, Object> parameters);
    }
}
