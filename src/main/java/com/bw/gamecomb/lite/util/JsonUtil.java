/*
 * Thin wrappers over the package's JsonSerializer and JsonDeserializer that return null instead of
 * throwing on any failure, printing the stack trace only when Logger.enabled is set.
 */
package com.bw.gamecomb.lite.util;

import com.bw.gamecomb.lite.json.JsonDeserializer;
import com.bw.gamecomb.lite.json.JsonSerializer;

public class JsonUtil {

    public static String toJson(Object object) {
        try {
            return new JsonSerializer().toJson(object);
        } catch (Exception e) {
            if (Logger.enabled) e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> valueType) {
        try {
            return (T) new JsonDeserializer().fromJson(json, valueType);
        } catch (Exception e) {
            if (Logger.enabled) e.printStackTrace();
        }
        return null;
    }

}
