/*
 * Resizes one image by the entity's scale factor and writes it through Jimi, but only when the
 * destination ends in tif or tiff. The source is read with ImageIO, drawn scaled into an RGB
 * buffer, and the output name is rebuilt before writing; other destinations produce no file yet
 * still return true.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiWriter;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageShrinkTifHandler extends ImageHandlerShrinkAbstacter{

	public ImageShrinkTifHandler() {
		
	}
	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException, IOException {
		boolean flag = false;
		String sourcePath = imageHandlerEntity.getSourceFilePath(); 
		String destPath = imageHandlerEntity.getDestinationFilePath();
        Image src = null;
        BufferedImage buf_img = null;
        try {
			File f = new File(sourcePath);	
			src = ImageIO.read(f);					
        	double wideth = src.getWidth(null);
			double height = src.getHeight(null);
			int w = (int)(imageHandlerEntity.getIns() * wideth);
			int h = (int)(imageHandlerEntity.getIns() * height);
            buf_img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            buf_img.getGraphics().drawImage(src , 0, 0,w , h , null);			
            // There is no fallback for a blank destination here: a null one throws at this check
            // and the result is false.
            if(!(destPath.toLowerCase().trim().endsWith("tif") || destPath.toLowerCase().trim().endsWith("tiff"))){
            	// Do nothing, NOT A TIF
            }else{
            	// Override to TIF
            	if(!(destPath.toLowerCase().trim().endsWith("tif"))){
        			// A .tiff name gains .tif, so out.tiff becomes out.tiff.tif.
        			destPath = new StringBuffer(destPath).append(".tif").toString();
        			System.out.println(new StringBuffer("Overriding to TIF, output file: ").append(destPath).toString());
        		}
            	//First overwrite to jpg
            	destPath = new StringBuffer(destPath.substring(0,
    					destPath.lastIndexOf("."))).append(".jpg").toString();
	            // The Jimi writer is created for the base before the last dot plus .jpg, e.g.
	            // a.tif gives a.jpg, but the image is put to that base plus .tif, so out.tiff ends
	            // up written as out.tiff.tif.
	            JimiWriter jwJPG = Jimi.createJimiWriter(destPath);
				jwJPG.setSource(buf_img);
				
				//Then change to Tif
				destPath = new StringBuffer(destPath.substring(0,
						destPath.lastIndexOf("."))).append(".tif").toString();
	            jwJPG.putImage(destPath);
            }
            
			flag = true;
		} catch (Exception e) {
			String msg = " changeDimension error!"+e.getMessage();
    		LogWriter.error(msg, ImageShrinkTifHandler.class);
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
