package json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import annotation.FieldKey;

/**
 * 按 @JsonField / @FieldKey 注解的字段做 JSON 的序列化与反序列化，没有注解的字段不处理
 */
public abstract class JsonSerializer {

    public static String toJson(Object object) throws Exception {
        return toJsonObject(object).toString();
    }

    public static Object deserialize(String json, Class type) throws Exception {
        return fromJsonObject(new JSONObject(json), type);
    }

    private static String keyOf(Field field) {
        JsonField jsonField = field.getAnnotation(JsonField.class);
        if (jsonField != null) {
            return jsonField.key();
        }
        FieldKey fieldKey = field.getAnnotation(FieldKey.class);
        return fieldKey != null ? fieldKey.key() : null;
    }

    private static JSONObject toJsonObject(Object object) throws Exception {
        JSONObject result = new JSONObject();
        for (Field field : object.getClass().getDeclaredFields()) {
            String key = keyOf(field);
            if (key == null) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(object);
            if (value != null) {
                result.put(key, toJsonValue(value));
            }
        }
        return result;
    }

    private static Object toJsonValue(Object value) throws Exception {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object element : (Collection) value) {
                array.put(toJsonValue(element));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toJsonValue(Array.get(value, i)));
            }
            return array;
        }
        return toJsonObject(value);
    }

    private static Object fromJsonObject(JSONObject json, Class type) throws Exception {
        Constructor constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object result = constructor.newInstance();
        for (Field field : type.getDeclaredFields()) {
            String key = keyOf(field);
            if (key == null || json.isNull(key)) {
                continue;
            }
            field.setAccessible(true);
            field.set(result, fromJsonValue(json.get(key), field.getType(), field.getGenericType()));
        }
        return result;
    }

    private static Object fromJsonValue(Object value, Class type, Type genericType) throws Exception {
        if (type == String.class) {
            return value.toString();
        } else if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        } else if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        } else if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        } else if (type.isArray()) {
            JSONArray array = (JSONArray) value;
            Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                Array.set(result, i, fromJsonValue(array.get(i), type.getComponentType(), type.getComponentType()));
            }
            return result;
        } else if (List.class.isAssignableFrom(type)) {
            Class elementType = (Class) ((ParameterizedType) genericType).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List result = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                result.add(fromJsonValue(array.get(i), elementType, elementType));
            }
            return result;
        }
        return fromJsonObject((JSONObject) value, type);
    }
}
