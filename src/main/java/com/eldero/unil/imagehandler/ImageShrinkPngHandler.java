/*
 * Resizes one image by the entity's scale factor and saves it as PNG through Jimi, reading the
 * source with ImageIO and drawing it scaled into an RGB buffer; each error is logged and returns
 * false.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiWriter;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageShrinkPngHandler extends ImageHandlerShrinkAbstacter{

	public ImageShrinkPngHandler() {}
	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException, IOException {
		boolean flag = false;
		String sourcePath = imageHandlerEntity.getSourceFilePath(); 
		String destPath = imageHandlerEntity.getDestinationFilePath();
        Image src = null;
        BufferedImage buf_img = null;
        try {
			// An empty or whitespace-only destination makes the source path the target.
			if(destPath == null || destPath.trim().equals(""))
				destPath = sourcePath;
			// When the destination lacks a png suffix, ".png" is appended to the destination.
			if (!(destPath.toLowerCase().trim().endsWith("png"))) {
				destPath = destPath.trim() + ".png";
			}
			File f = new File(sourcePath);	
			src = ImageIO.read(f);					
			// A null from ImageIO.read, for an unreadable or unsupported file, throws here and
			// leads to false.
			double wideth = src.getWidth(null);
			double height = src.getHeight(null);
			// Example: factor 0.5 on 301x200 gives 150x100.
			int w = (int)(imageHandlerEntity.getIns() * wideth);
			int h = (int)(imageHandlerEntity.getIns() * height);
            // TYPE_INT_RGB has no alpha channel, so the saved PNG is opaque.
            buf_img = new BufferedImage(w, h,
						 BufferedImage.TYPE_INT_RGB);
			Graphics2D g = buf_img.createGraphics();
			g.drawImage(src , 0, 0,w , h , null);			
			// The destination always ends in png at this point, so the image is written.
			if(destPath.toLowerCase().trim().endsWith("png")){	
				 JimiWriter jw = Jimi.createJimiWriter(destPath);
				 jw.setSource(buf_img);
				 jw.putImage(destPath);
			}
			g.dispose();
			flag = true;
		} catch (Exception e) {
			String msg = " changeDimension error!"+e.getMessage();
    		LogWriter.error(msg, ImageShrinkPngHandler.class);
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
