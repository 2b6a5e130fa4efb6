/*
 * Loads the watermark handlers named in the ImageResources bundle into a map and hands them out by
 * name; unlisted names yield null.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class ImageWaterMarkFactoryImp extends ImageHandlerFactory{

	private transient Map warterMarkMap = new HashMap();

	public ImageWaterMarkFactoryImp() {
      try{
          ResourceBundle rb = ResourceBundle.getBundle(
					"com.eldero.unil.imagehandler.ImageResources");
          String names = rb.getString("registry.imagewatermarkhandlers");
          StringTokenizer st = new StringTokenizer(names, ",");
          // Each comma-separated token, untrimmed, is the key for both the map and its
          // registry.<name>.className lookup; a repeated name replaces the earlier handler.
          while(st.hasMoreTokens()){
              String name = st.nextToken();
              String className = rb.getString("registry." + name + ".className");  
              Object o = Class.forName(className).newInstance();
              warterMarkMap.put(name, o);
          }
      }catch(Exception ex){	
    	  // A missing key or unloadable class is logged and stops the loop, keeping handlers
    	  // loaded before it.
    	  LogWriter.error(" ImageWaterMarkFactoryImp error!"+ ex.getMessage(),ImageWaterMarkFactoryImp.class );
		}
	}

	
	@Override
	public ImageHandler getImageHandler(String type) throws Exception {
		ImageHandler handler;
		handler = (ImageHandler)warterMarkMap.get(type);
        return handler;
	}
}
