/*
 * Resizes one image by the entity's scale factor and saves it as JPEG through Jimi. Unlike the
 * other resizers it loads the source with the AWT Toolkit and blocks on a MediaTracker until the
 * pixels are ready, then draws the scaled copy into an RGB buffer; errors are logged and give
 * false.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiWriter;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;

public class ImageShrinkJpgHandler extends ImageHandlerShrinkAbstacter{
	
	public ImageShrinkJpgHandler() {
		
	}
	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException, IOException {
		boolean flag = false;
		String sourcePath = imageHandlerEntity.getSourceFilePath(); 
		String destPath = imageHandlerEntity.getDestinationFilePath();
        Image src = null;
        BufferedImage buf_img = null;
        try {
			if(destPath == null || destPath.trim().equals(""))
				destPath = sourcePath;
			// When the destination lacks a jpg suffix, ".jpg" is appended to the destination.
			if (!(destPath.toLowerCase().trim().endsWith("jpg"))) {
				destPath = destPath.trim() + ".jpg";
			}
			src = Toolkit.getDefaultToolkit().createImage(sourcePath);
			// 等待图片加载完成
        	MediaTracker mt = new MediaTracker(new Component() {});
        	mt.addImage(src, 0);
        	// If loading fails, the width and height read below are -1, so for a positive factor
        	// the scaled sizes are not positive, BufferedImage throws and the result is false.
        	mt.waitForID(0);
        	mt.removeImage(src);			
			double wideth = src.getWidth(null);
			double height = src.getHeight(null);
			// For a factor of 0.25 a 1000x750 image becomes 250x187, the fraction being dropped.
			int w = (int)(imageHandlerEntity.getIns() * wideth);
			int h = (int)(imageHandlerEntity.getIns() * height);
            buf_img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			buf_img.getGraphics().drawImage(src , 0, 0,w , h , null);			
			// The destination always ends in jpg at this point, so the image is written.
			if(destPath.toLowerCase().trim().endsWith("jpg")){	
				JimiWriter jw = Jimi.createJimiWriter(destPath);
			    jw.setSource(buf_img);
			    
			    jw.putImage(destPath);
			}
			flag = true;
		} catch (Exception e) {
			String msg = "changeDimension error!"+e.getMessage();
			LogWriter.error(msg, ImageShrinkJpgHandler.class); 
		} finally{
			if(null != src){
				src.flush();
			}
			if(null != buf_img){
				buf_img.flush();
			}
		}
		
		return flag;
	}
}
