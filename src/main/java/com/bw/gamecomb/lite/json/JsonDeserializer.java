/*
 * Builds objects from JSON text by reflection. fromJson parses the text as a JSON object and
 * passes it to parseValue with the target class name. parseValue converts numbers, strings and
 * booleans by type name. For other classes it creates an instance and calls each matching setter
 * with the value stored under the derived property name. Maps and lists are filled through fillMap
 * and fillList, which take their element type from extractGenericArgument and send each element
 * back through parseValue, so nested objects are handled by recursion.
 */
package com.bw.gamecomb.lite.json;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonDeserializer {
    /**
     * The top level must be a JSON object; an array or a bare value makes the JSONObject
     * constructor throw.
     */
    public Object fromJson(String json, Class cls) throws Exception {        
        JSONObject jsonObj = new JSONObject(json);
        return parseValue(jsonObj, cls.getName());
	}
	
	/**
	 * A raw class gives its binary name, such as "java.lang.String". Other types use toString,
	 * which gives text such as "java.util.List<java.lang.String>".
	 */
	String getTypeName(Type type) {
		if (type instanceof Class) {
			return ((Class<?>)type).getName();
		} else {
			return type.toString();
		}
	}
	
	Object parseValue(Object json, String objType) throws Exception {
		if (json == null)
			return null;
		
		String lowerType = objType.toLowerCase();
		String svalue = json.toString();
		
        // Types are matched by substring of the lowercased name, in this order. Both "int" and
        // "java.lang.Integer" take this branch, and "long" and "java.lang.Long" take the next. A
        // JSON null, whose text is "null", gives null for the numeric and boolean types.
        if (lowerType.contains("int")) {
        	return (svalue.equalsIgnoreCase("null")) ? null : Integer.valueOf(svalue);
        } else if (lowerType.contains("long")) {
        	return (svalue.equalsIgnoreCase("null")) ? null : Long.valueOf(svalue);
        } else if (lowerType.contains("float")) {
        	return (svalue.equalsIgnoreCase("null")) ? null : Float.valueOf(svalue);
        } else if (lowerType.contains("double")) {
        	return (svalue.equalsIgnoreCase("null")) ? null : Double.valueOf(svalue);
        } else if (lowerType.contains("string")) {
    		return svalue;
        } else if (lowerType.contains("boolean")) {
        	return (svalue.equalsIgnoreCase("null")) ? null : Boolean.valueOf(svalue);
        } else if (lowerType.startsWith("java.lang.")) {
            throw new IllegalArgumentException("!!!Unsupported java type: " + objType);
        } else {
            // user defined object
            if (json instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject)json;
                
                // The class must be loadable by name and have an accessible no-argument
                // constructor; otherwise the exception reaches the caller.
                Class cls = Class.forName(objType);
                Object obj = cls.newInstance();
                
                Method[] methods = cls.getMethods();
                for (Method m : methods) {
                   String mname = m.getName();
                   // The modifiers must equal PUBLIC exactly, so static or final setters are
                   // skipped.
                   if (!mname.startsWith("set") ||
                           m.getModifiers() != Modifier.PUBLIC)
                       continue;
                   
                   // find a "set_foo" method, should call it with single parameter
                   Class ret = m.getReturnType();
                   Type[] ptypes = m.getGenericParameterTypes();
                   if (!(ret.equals(Void.class) || ret.equals(void.class)) || ptypes.length != 1)
                	   continue;
                   
                   // The parameter type is written out with its generic arguments so that the
                   // container checks below and extractGenericArgument can read it. For example, a
                   // Map<String, String> parameter becomes "java.util.Map<java.lang.String,
                   // java.lang.String>".
                   String param_type;
                   Type ptype = ptypes[0];
                   if (ptype instanceof Class) {
                	   param_type = ((Class<?>)ptype).getName();
                   } else if (ptype instanceof ParameterizedType) {
                       ParameterizedType pt = (ParameterizedType)ptype;
                       
                       StringBuffer gentypesBuffer = new StringBuffer();
                       
                       gentypesBuffer.append("<");
                       boolean firstOne = true;
                       for (Type t : pt.getActualTypeArguments()) {
                    	   if (firstOne) {
                    		   firstOne = false;
                    	   } else {
                    		   gentypesBuffer.append(", ");
                    	   }

                           gentypesBuffer.append(getTypeName(t));
                       }
                       gentypesBuffer.append(">");
                       
                       param_type = (getTypeName(pt.getRawType()) + gentypesBuffer.toString());
                   } else {
                	   param_type = ptype.toString();
                   }
                   
                   String gentype = extractGenericArgument(param_type);                             
                   
                   // Adding 32 lowercases an ASCII capital, so setGameId reads the key "gameId". A
                   // missing key leaves the property at its default.
                   String value_name = (char)(mname.charAt(3) + 32) + mname.substring(4);
                   if (!jsonObj.has(value_name))
                	   continue;
                   
                   Object value_node = jsonObj.get(value_name);

                   // check with special-case object types
                   String lowercase = param_type.toLowerCase();
                   // JSON null leaves a map, list or object field unset
                   if (value_node == JSONObject.NULL && !param_type.equals("java.lang.String"))
                       continue;
                   // A map parameter needs a JSON object and a list parameter needs a JSON array;
                   // otherwise getJSONObject or getJSONArray throws.
                   if (lowercase.contains("map")) {
                       Map map = new HashMap();
                       fillMap(map, jsonObj.getJSONObject(value_name), gentype);
                       m.invoke(obj, map);
                   } else if (lowercase.contains("hashtable")) {
                       Hashtable map = new Hashtable();
                       fillMap(map, jsonObj.getJSONObject(value_name), gentype);
                       m.invoke(obj, map);
                   } else if (lowercase.contains("list")) {
                       List list = new ArrayList();
                       fillList(list, jsonObj.getJSONArray(value_name), gentype);
                       m.invoke(obj, list);
                   } else if (lowercase.contains("vector")) {
                       Vector list = new Vector();
                       fillList(list, jsonObj.getJSONArray(value_name), gentype);
                       m.invoke(obj, list);
                   } else {
                       Object value = parseValue(value_node, param_type);
                       // A null result means the setter is not called, so the property keeps its
                       // default.
                       if (value != null) {
                           // invoke actual "set_foo"
                           m.invoke(obj, value);
                       }
                   }
                }
                return obj;
            } else {
                 throw new IllegalArgumentException("!!!Unsupported object type: " + objType);
            }
        }
	}

	// fill array-like object
    void fillList(List list, JSONArray json, String elem_type) throws Exception {
        // Elements keep their array order, and each is parsed with the same element type.
        for (int i = 0 ; i < json.length(); ++i) {
            Object node = json.get(i);
            list.add(parseValue(node, elem_type));
        }
    }
    
    /**
     * Each key becomes a string, and each value is parsed with the element type.
     */
    void fillMap(Map map, JSONObject json, String elem_type) throws Exception {
        for (Iterator iter = json.keys(); iter.hasNext(); ) {
            String key = iter.next().toString();
            Object node = json.get(key);
            map.put(key, parseValue(node, elem_type));
        }
    }
    
    /**
     * Returns the text between the first "<" and the next ">", or null when the name has no "<" or
     * no closing ">" after it.
     */
    String extractGenericArgument(String type) {
        int pos1 = type.indexOf("<");
        if (pos1 != -1) {
            int pos2 = type.indexOf(">", pos1 + 1);
            if (pos2 != -1) {
                String data = type.substring(pos1 + 1, pos2);

                // In case of multiple args, pick the last one
                if (data.contains(",")) {
                    // For example, "java.lang.String, java.lang.Integer" yields
                    // "java.lang.Integer", which is the value type of a map.
                    return data.substring(data.lastIndexOf(",") + 1).trim();
                } else {
                    return data;
                }
            }
        }
        
        // no generic arguments found
        return null;
    }
}
