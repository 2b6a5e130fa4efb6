/*
 * Resizes one image by the entity's scale factor and saves it as a GIF with AnimatedGifEncoder,
 * after decoding the source with ImageIO; errors are logged and yield false.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.eldero.unil.imagehandler.gif.AnimatedGifEncoder;
import com.sun.jimi.core.JimiException;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageShrinkGifHandler extends ImageHandlerShrinkAbstacter{
	
	public ImageShrinkGifHandler() {
		
	}
	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException, IOException {
		boolean flag = false;
		String sourcePath = imageHandlerEntity.getSourceFilePath(); 
		String destPath = imageHandlerEntity.getDestinationFilePath();
        Image src = null;
        BufferedImage buf_img = null;
        try {
			// With no destination the source path is used, so a .gif source is replaced by its
			// scaled copy.
			if(destPath == null || destPath.trim().equals(""))
				destPath = sourcePath;
			// When the destination lacks a gif suffix, ".gif" is appended to the destination.
			if (!(destPath.toLowerCase().trim().endsWith("gif"))) {
				destPath = destPath.trim() + ".gif";
			}
			File f = new File(sourcePath);	
			src = ImageIO.read(f);					
			double wideth = src.getWidth(null);
			double height = src.getHeight(null);
			// Example: factor 2.0 on a 120x90 image gives 240x180; the product is truncated, so a
			// factor that maps a side below 1 makes BufferedImage throw.
			int w = (int)(imageHandlerEntity.getIns() * wideth);
			int h = (int)(imageHandlerEntity.getIns() * height);
            // The buffer has no alpha channel, so transparent source pixels end up over its
            // initial black.
            buf_img = new BufferedImage(w,h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = buf_img.createGraphics();
			g.drawImage(src , 0, 0,w , h , null);			
			// Written as a single-frame GIF; the destination always ends in gif at this point.
			if(destPath.toLowerCase().trim().endsWith("gif")){
				AnimatedGifEncoder e = new AnimatedGifEncoder();
			    e.start(destPath);
			    e.addFrame(buf_img);
			    e.finish();
			}
			g.dispose();
			flag = true;
		} catch (Exception e) {
			// flag is already false here, since it is set true only as the last step of the try.
			String msg = "changeDimension error!"+e.getMessage();
			LogWriter.error(msg, ImageShrinkGifHandler.class);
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
