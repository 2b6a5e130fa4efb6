/*
 * Builds a name-to-handler map for resizing from the ImageResources bundle, so callers pick a
 * format's handler by the name listed there.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class ImageShrinkFactoryImp extends ImageHandlerFactory{
	
    private transient Map imageHandlerMap = new HashMap();

	public ImageShrinkFactoryImp() {
        try{
            ResourceBundle rb = ResourceBundle.getBundle(
					"com.eldero.unil.imagehandler.ImageResources");
            String names = rb.getString("registry.imageshrinkhandlers");
            StringTokenizer st = new StringTokenizer(names, ",");
            // Names are split on commas without trimming; each needs a registry.<name>.className
            // entry whose class has an accessible no-argument constructor.
            while(st.hasMoreTokens()){
                String name = st.nextToken();
                String className = rb.getString("registry." + name + ".className");  
                Object o = Class.forName(className).newInstance();
                imageHandlerMap.put(name, o);
            }
        }catch(Exception ex){	
        	// The first failure stops loading; names already loaded stay in the map.
        	LogWriter.error("ImageShrinkFactoryImps error!"+ex.getMessage(), ImageShrinkFactoryImp.class);
		}
	}

	
	public ImageHandler getImageHandler(String type) throws Exception {
		ImageHandler handler;
        // An unknown name returns null.
        handler = (ImageHandler)imageHandlerMap.get(type);
        return handler;
	}
}
