/*
 * Writes objects as JSON text by reflection. toJson quotes and escapes strings and characters, and
 * prints other java.lang values with toString. For any other class it collects the results of the
 * public no-argument getters into a map, which mapToJson renders. mapToJson calls toJson again for
 * plain values and for list and set items. It nests maps as JSON objects and writes lists and sets
 * as arrays.
 */
package com.bw.gamecomb.lite.json;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JsonSerializer {
	public String toJson(Object obj) throws Exception {		
		if (obj == null)
		    return "null";
		
		String objType = obj.getClass().getName();
		
		// special cases
		if (obj instanceof String || obj instanceof Character) {
            String svalue = obj.toString();
            // escape special string
            svalue = svalue.replace("\\", "\\\\").replace("\"", "\\\"");
            StringBuffer escaped = new StringBuffer();
            for (char c : svalue.toCharArray())
                escaped.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return String.format("\"%s\"", escaped);
        } else if (objType.startsWith("java.lang.")) {
    	    // Numbers and booleans print unquoted, for example 42 or true.
    	    return String.format("%s", obj.toString());
        } else {		    
		    // user defined class
		    Class cls = obj.getClass();
		    // This is a HashMap, so the order of properties in the output is not fixed.
		    Map fields = new HashMap();
	        for (Method m : cls.getMethods()) {
	            String mname = m.getName();
	            // getClass is public final, so the exact PUBLIC test leaves it out, along with any
	            // static or final getter.
	            if ((!mname.startsWith("get") && !mname.startsWith("is")) ||
	                    m.getModifiers() != Modifier.PUBLIC)
	                continue;
	            
	            Class[] ptypes = m.getParameterTypes();
	            if (ptypes != null && ptypes.length != 0)
	                continue;
	            
	            int offset = mname.startsWith("get") ? 3 : 2;
	            // The prefix is cut and the next letter lowercased by adding 32, so getGameId
	            // gives "gameId" and isDebug gives "debug".
	            String fieldName = (char)(mname.charAt(offset) + 32) + mname.substring(offset + 1);
	            
	            // found field
	            Object value = m.invoke(obj);
	            // Getters that return null are left out, so the key is missing from the output
	            // rather than set to null.
	            if (value == null)
	                continue;
	           fields.put(fieldName, value);
	        } // end for
	        
	        // convert to json string
	        return String.format("{%s}", mapToJson(fields));
    	}
	}
	
	String mapToJson(Map node) throws Exception {
        StringBuffer buf = new StringBuffer();
        boolean firstElem = true;
        for (Object key : node.keySet()) {
            String keyName = key.toString(); 
            Object value = node.get(key);
            // Nulls are skipped before the comma logic, so a skipped entry never leaves a stray
            // comma.
            if (value == null)
                continue;
            
            if (firstElem) {
                firstElem = false;
            } else {
                buf.append(",");
            }
            
            if (value instanceof Map) {
                Map valueMap = (Map)value;
                buf.append(String.format("\"%s\":{%s}", keyName, mapToJson(valueMap)));
                continue;
            } else if (value instanceof List) {
                List valueList = (List)value;


                // Lists and sets both become arrays, with each item rendered through toJson.
                buf.append(String.format("\"%s\":[", keyName));
                boolean firstItem = true;
                for (Object item : valueList) {
                    if (firstItem) {
                        firstItem = false;
                    } else {
                        buf.append(",");
                    }
                    
                    buf.append(toJson(item));
                }
                buf.append("]");
                continue;
            }

            else if (value instanceof Set) {

                Set valueset = (Set)value;
            

                buf.append(String.format("\"%s\":[", keyName));
                boolean firstItem = true;
                for (Object item : valueset) {
                    if (firstItem) {
                        firstItem = false;
                    } else {
                        buf.append(",");
                    }
                    
                    buf.append(toJson(item));
                }
                buf.append("]");
                continue;
            }



            
            // common type
            buf.append(String.format("\"%s\":%s", keyName, toJson(value)));     
        }
       return buf.toString();
    }
}
