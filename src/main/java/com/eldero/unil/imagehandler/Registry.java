/*
 * Keeps one process-wide map from names to objects, filled once when the class loads from the
 * ImageResources bundle. registry.names lists comma-separated names, and each
 * registry.<name>.className is built with its no-argument constructor and stored under that name.
 * set adds or replaces an entry later, and get returns null for a name not present.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * <p>Title: 注册</p>
 *
 * <p>Description:
 * 功能说明：注册
 * </p>
 *
 *
 */
public class Registry{

    private static Map map = null;

    static
    {
    	// The synchronized wrapper serializes concurrent get and set calls on the shared map.
    	map = Collections.synchronizedMap(new HashMap());
    	// A missing key or class stops loading at that entry; entries already put stay registered,
    	// and the error is only logged.
    	try
        {
            ResourceBundle rb = ResourceBundle.getBundle("com.eldero.unil.imagehandler.ImageResources");
            String names = rb.getString("registry.names");
            StringTokenizer st = new StringTokenizer(names, ",");
            while (st.hasMoreTokens())
            {
                String name = st.nextToken();
                String className = rb.getString("registry." + name + ".className");
                Object o = Class.forName(className).newInstance();
                map.put(name, o);
            }
        }
    	catch (Exception e)
        {
            String message = e.getMessage();
            LogWriter.error(message,Registry.class);
        }
    }

    public static Object get(String name)
    {
        return map.get(name);
    }

    public static void set(String name, Object obj)
    {
        map.put(name, obj);
    }
}
