/*
 * Lays one image file over another at the entity's coordinates with the entity's alpha and writes
 * the result over the source image. Here destinationFilePath names the watermark picture that is
 * read, not an output. waterMark waits for the source to load, paints it into an RGB buffer, draws
 * the mark and writes the buffer back with Jimi, the GIF encoder, or Jimi's jpg encoder for tif,
 * chosen by extension. main shows the expected wiring: ImageWaterMarkPosition computes x and y,
 * ImageHandlerFactory supplies the handler, and waterMark is called last.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.eldero.unil.imagehandler.gif.AnimatedGifEncoder;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiWriter;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * <p>
 * Title: 图片图片水印{缺点，只能使用对gif进行只能一帧处理}
 * </p>
 * 
 * <p>
 * Description: 
 * 功能说明：不缩小图片进行水印
 * </p>
 * 
 */
public class ImageWaterMarkImageHandler extends ImageHandlerWaterMarkAbstacter{	

	public boolean waterMark(ImageHandlerEntity imageHandlerEntity) throws IOException {
		String sourceFilePath = imageHandlerEntity.getSourceFilePath();
		String destinationFilePath = imageHandlerEntity.getDestinationFilePath();
		Image src = null;
		BufferedImage image = null;
		FileOutputStream out = null;
		int flag = 0;
		try {
			// Toolkit.createImage loads in the background; the MediaTracker below blocks until
			// loading ends so getWidth and getHeight do not return -1, and the empty Component
			// exists only because MediaTracker needs one.
			src = Toolkit.getDefaultToolkit().createImage(sourceFilePath);
			MediaTracker mt = new MediaTracker(new Component() {
			});
			mt.addImage(src, 0);
			mt.waitForID(0);
			mt.removeImage(src);
			int wideth = src.getWidth(null);
			int height = src.getHeight(null);
			image = new BufferedImage(wideth, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.drawImage(src, 0, 0, wideth, height, null);
			// 水印文件
			Image src_biao = ImageIO.read(new File(destinationFilePath));
			int wideth_biao = src_biao.getWidth(null);
			int height_biao = src_biao.getHeight(null);
			AlphaComposite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,imageHandlerEntity.getTansparants());
			g.setComposite(comp);
			// If the mark would run past the right or bottom edge from (x, y), it is pinned flush
			// to the bottom-right corner with no padding; with a 400x300 source, a 100x50 mark and
			// x=320, 400-320=80 is below 100, so it is drawn at (300, 250).
			if((wideth - imageHandlerEntity.getX() < wideth_biao) || (height - imageHandlerEntity.getY() < height_biao))
				g.drawImage(src_biao, wideth - wideth_biao, height - height_biao, wideth_biao, height_biao, null);			
			else
				g.drawImage(src_biao, (int) imageHandlerEntity.getX(), (int) imageHandlerEntity.getY(), wideth_biao, height_biao, null);

			// Extensions are compared lower-cased and trimmed; bmp sources are written through
			// Jimi here, unlike in the text handler.
			if((sourceFilePath.toLowerCase().trim()).endsWith("bmp")
					||(sourceFilePath.toLowerCase().trim()).endsWith("jpg")
						||(sourceFilePath.toLowerCase().trim()).endsWith("png")){
				JimiWriter writer = Jimi.createJimiWriter(sourceFilePath);
				writer.setSource(image);
				writer.putImage(sourceFilePath);
			}
			
			else if((sourceFilePath.toLowerCase().trim()).endsWith("gif")){	
				// Only the single buffered frame is encoded, so the output GIF has one frame.
				AnimatedGifEncoder encoder = new AnimatedGifEncoder();
				encoder.start(sourceFilePath);
				encoder.addFrame(image);
				encoder.finish();
			}

			else if((sourceFilePath.toLowerCase().trim()).endsWith("tif")
					||(sourceFilePath.toLowerCase().trim()).endsWith("tiff")){
				// The writer is created for a .jpg name so that Jimi chooses its encoder by that
				// extension; the bytes are then written to the source path.
				JimiWriter writer = Jimi.createJimiWriter(new StringBuffer().append(sourceFilePath.substring(0,sourceFilePath.lastIndexOf("."))).append(".jpg").toString());
				writer.setSource(image);
				writer.putImage(sourceFilePath);
			}
			else {
				// An extension outside the supported set writes nothing and reports failure.
				g.dispose();
				return false;
			}
			g.dispose();
		} catch (Exception e) {
			LogWriter.error(new StringBuffer(" waterMark error!").append(e.getMessage()).toString(),ImageWaterMarkImageHandler.class);
			return false;
		} finally {
			if (null != src) src.flush();
			if (null != image) image.flush();
			if(flag!=0) out.close();
		}
		return true;
	}
	
	/**
	 * Runs one watermark job on sample paths; the order matters because setXY needs both sizes
	 * loaded first, and its result must be copied into the entity before waterMark is called.
	 */
	public static void main(String[] args) {
		ImageWaterMarkPosition positionVal = new ImageWaterMarkPosition();
		ImageHandlerEntity imageHandleEntity = new ImageHandlerEntity();
		ImageHandlerWaterMarkAbstacter waterMark=null;
		String strSYPath = "C:\\Documents and Settings\\demo\\My Documents\\My Pictures\\新建文件夹\\index5_04.jpg";
		String strSource = "C:\\Documents and Settings\\demo\\My Documents\\My Pictures\\test.jpg";
		imageHandleEntity.setDestinationFilePath(strSYPath);
		imageHandleEntity.setQualNum(100);
		imageHandleEntity.setFontType("");
		imageHandleEntity.setFontsize(20);
		imageHandleEntity.setTansparants((float) 1);
		positionVal.setPadding(5);
		// "br" with padding 5 puts the mark 5 pixels in from the bottom-right corner.
		positionVal.setPosition("br");
		try{
			// If the lookup fails, waterMark stays null and the call further down throws a
			// NullPointerException, which that call's catch logs.
			waterMark = (ImageHandlerWaterMarkAbstacter)ImageHandlerFactory.getInstance("ImageWaterMarkFactoryImp").getImageHandler("image"); 
		}catch(Exception e){
			LogWriter.error((new StringBuffer("生成图片水印出错!").append(e.getMessage()).toString()));
		}
		imageHandleEntity.setSourceFilePath(strSource);
		positionVal.setSourceWH(imageHandleEntity.getSourceFilePath());
		positionVal.setWaterMarkWH(strSYPath);
		positionVal.setXY();
		imageHandleEntity.setX(positionVal.getPosX());
		imageHandleEntity.setY(positionVal.getPosY());
		try{
			waterMark.waterMark(imageHandleEntity);
		}catch(Exception e){
			LogWriter.error((new StringBuffer("生成图片水印出错!").append(e.getMessage()).toString()));
		}
	}
}
