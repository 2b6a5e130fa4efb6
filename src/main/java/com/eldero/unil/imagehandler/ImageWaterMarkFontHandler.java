/*
 * Draws a line of text onto an image file and overwrites that file in a format picked from its
 * extension. waterMark first refuses the -1000 coordinates that ImageWaterMarkPosition.setXY
 * stores when the mark does not fit. It then loads the picture into an RGB buffer and draws the
 * text with the entity's font, size, colour and alpha at (x, y). Bitmap sources are only read and
 * return false, any exception is logged and returns false, and the image buffers are flushed on
 * every exit.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.eldero.unil.imagehandler.bmp.BmpReader;
import com.eldero.unil.imagehandler.gif.AnimatedGifEncoder;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiWriter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.ImageIcon;

/**
 * <p>
 * Title: 图片字体水印{需要jimix.jar支持}
 * </p>
 *
 * <p>
 * Description: 
 * 功能说明：该算法实现给图片加一段文字,功能：（1）不修改图片大小，（2）加一段文字，（3）文字大小自定义，（4）支持jpg等图片
 * </p>
 *
 *
 */
public class ImageWaterMarkFontHandler extends ImageHandlerWaterMarkAbstacter{
	
	/**
	 * Returns true once the text is drawn and no exception occurred; a source whose extension
	 * matches none of the write branches is drawn but not written, and still returns true.
	 */
	public boolean waterMark(ImageHandlerEntity imageHandlerEntity) throws IOException {
		// Either coordinate at -1000 is enough to reject, because setXY sets both together when
		// the mark is larger than the source plus padding.
		if(imageHandlerEntity.getX()==-1000 || imageHandlerEntity.getY()==-1000){
			LogWriter.error("The size of this watermark is bigger than the source image",this.getClass());
			return false;
		}
		Image theImg = null;
		BufferedImage bimage = null;
		try {
			String strSY = imageHandlerEntity.getSourceFilePath();// 原始图片
			// The extension test lower-cases and trims first, so "PHOTO.BMP " also takes this
			// branch.
			if((strSY.toLowerCase().trim()).endsWith("bmp")){
				// bmp 原图只读取，不加水印
				theImg = BmpReader.LoadBitmap(strSY);
				return false;
			}else{
				// ImageIcon waits for the load to finish, so the sizes read next are final; an
				// unreadable file gives -1, which makes the BufferedImage constructor throw and
				// ends in the catch below.
				ImageIcon imgIconOthers = new ImageIcon(strSY);
				theImg = imgIconOthers.getImage();
				int width = theImg.getWidth(null); // 图片宽度
				int height = theImg.getHeight(null); // 图片高度
				// TYPE_INT_RGB has no alpha channel, so the written image is fully opaque.
				bimage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

				Graphics2D g = bimage.createGraphics();
				g.setColor(imageHandlerEntity.getMarkContentColor());
				g.setBackground(Color.white);
				g.drawImage(theImg, 0, 0, null);
				AttributedString ats = new AttributedString(imageHandlerEntity.getMarkContent());
				Font f = new Font(imageHandlerEntity.getFontType(),Font.BOLD, imageHandlerEntity.getFontsize());
				FontMetrics fm = g.getFontMetrics(f);
				// getTansparants must lie between 0.0 and 1.0, or getInstance throws and the
				// method returns false; the colour set above is what the text is filled with.
				AlphaComposite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,imageHandlerEntity.getTansparants());
				g.setComposite(comp);
				// The font spans the whole string; an empty mark content cannot carry an attribute
				// and throws here.
				ats.addAttribute(TextAttribute.FONT, f, 0, imageHandlerEntity.getMarkContent().length());
				AttributedCharacterIterator iter = ats.getIterator();
				// drawString expects a baseline, so the ascent turns the top-left y from setXY
				// into one and twice the descent lifts it; with y=100, ascent 18, descent 4 the
				// baseline is 100+18-8=110.
				g.drawString(iter, imageHandlerEntity.getX(), imageHandlerEntity.getY() + fm.getAscent() - 2
						* fm.getDescent());
				if((strSY.toLowerCase().trim()).endsWith("bmp")
						|| (strSY.toLowerCase().trim()).endsWith("jpg")
						|| (strSY.toLowerCase().trim()).endsWith("png"))
				{
					// Jimi chooses its encoder from the extension of the name given, so the output
					// keeps the source format.
					JimiWriter writer = Jimi.createJimiWriter(strSY);
					writer.setSource(bimage);
					writer.putImage(strSY);
				}
				if((strSY.toLowerCase().trim()).endsWith("gif")){	
					// The buffer is written as a one-frame GIF over the source file.
					AnimatedGifEncoder encoder = new AnimatedGifEncoder();
					encoder.start(strSY);
					encoder.addFrame(bimage);
					encoder.finish();
				}

				if((strSY.toLowerCase().trim()).endsWith("tif")
						|| (strSY.toLowerCase().trim()).endsWith("tiff")){
					// Jimi picks the writer from the file extension, so the writer is created for
					// a .jpg name and the data is then put to the source file name.
					strSY = new StringBuffer().append(strSY.substring(0,strSY.lastIndexOf("."))).append(".jpg").toString();
					JimiWriter writer = Jimi.createJimiWriter(strSY);
					writer.setSource(bimage);
					// The path is switched back so the jpg-encoded data replaces the original tif
					// file.
					strSY = imageHandlerEntity.getSourceFilePath();
					writer.putImage(strSY);
				}
				g.dispose();				
			}
		} catch (Exception e) {
			LogWriter.error(new StringBuffer(" waterMarkFont error!").append(e.getMessage()).toString(),ImageWaterMarkFontHandler.class);
			return false;
		} finally {
          // flush frees the decoded pixel data held by each image once the file is written or the
          // attempt has failed.
          if(theImg!=null)
          	theImg.flush();
          if(bimage!=null) 
          	bimage.flush();
		}
		return true;
	}
}
