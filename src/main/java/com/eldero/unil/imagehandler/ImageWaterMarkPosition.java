/*
 * Stores the sizes of a source image and a watermark, either an image or a line of text, and
 * computes from them the top-left point where the mark is drawn. The sizes come from the two-path
 * constructor, setSourceWH and setWaterMarkWH reading files with ImageIO, or setFontWH measuring
 * text. setXY must run after the sizes, padding and position are set, and getPosX and getPosY then
 * give the handlers their coordinates. When the mark does not fit, both coordinates become -1000.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * @desc 水印在图片中的位置的类，生成水印类之前先要进行计算，用在文字水印和图片水印中
 */
public class ImageWaterMarkPosition {

	/**
	 * All sizes start at 0, and a failed read leaves them at their previous values.
	 */
	private int sourcePicWidth = 0;
	private int sourcePicHeight = 0;
	private int waterMarkWidth = 0;
	private int waterMarkHeight = 0;
	private int posX = 0; 
	private int posY = 0;	
	/**
	 * Gap in pixels kept between the mark and the chosen edges; it is not applied on an axis where
	 * the mark is centred.
	 */
	private int padding = 5; //水印距离边框边缘的长度
	/**
	 * Two-letter code: first t, m or b for the row, second l, m or r for the column; any other
	 * value leaves posX and posY untouched in setXY.
	 */
	private String position = "br"; //水印在图片中所在的相对位置，默认是右下
	/**
	 * Creates a new instance of ImageWaterMarkPosition
	 */
	public ImageWaterMarkPosition() {
	}
	
	/**
	 * 通过原图片路径字符串和水印图片获得其属性
	 * @param sourcePicPath 原图片路径字符串
	 * @param waterMarkPath 水印图片路径字符串
	 */
	public ImageWaterMarkPosition(String sourcePicPath,String waterMarkPath){
		// ImageIO.read returns null for a format it cannot decode, which shows up here as a
		// NullPointerException that is logged; if only the second read fails, the source sizes are
		// already set while the mark sizes keep their earlier values.
		try{
			File _file = new File(sourcePicPath);
			Image src = ImageIO.read(_file);
			this.sourcePicWidth = src.getWidth(null);
			this.sourcePicHeight = src.getHeight(null);
			_file = new File(waterMarkPath);
			src = ImageIO.read(_file);
			this.waterMarkWidth = src.getWidth(null);
			this.waterMarkHeight = src.getHeight(null);
		}catch(Exception e){
			String errorMsg = e.toString();
			LogWriter.error(errorMsg, ImageWaterMarkPosition.class);
		}		
	}
	
	/**
	 * 根据字体计算文字水印的宽高
	 * @param fontFamily 字体类型 如：黑体
	 * @param fontSize 字体大小 如： 25
	 * @param fontContent 字体内容
	 */
	public void setFontWH(String fontFamily,int fontSize,String fontContent){
		// The 1x1 buffer exists only to get a Graphics2D for font metrics; the bold style matches
		// the one the text handler draws with.
		BufferedImage bimage = new BufferedImage(1, 1,BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bimage.createGraphics();
		Font f = new Font(fontFamily,Font.BOLD, fontSize);
		FontMetrics fm = g.getFontMetrics(f);
		waterMarkWidth = fm.stringWidth(fontContent);
		// The height is the ascent alone, so descenders are not counted in the fit test or the
		// placement.
		waterMarkHeight = fm.getAscent();
	}		
	
	public void setSourceWH(String sourcePicPath){
		try{
			File _file = new File(sourcePicPath);
			Image src = ImageIO.read(_file);
			this.sourcePicWidth = src.getWidth(null);
			this.sourcePicHeight = src.getHeight(null);
		}catch(Exception e){
			String errorMsg = e.toString();
			LogWriter.error(errorMsg, ImageWaterMarkPosition.class);
		}
	}		

	public void setWaterMarkWH(String waterMarkPath){
		try{
			File _file = new File(waterMarkPath);
			Image src = ImageIO.read(_file);
			this.waterMarkWidth = src.getWidth(null);
			this.waterMarkHeight = src.getHeight(null);
		}catch(Exception e){
			String errorMsg = e.toString();
			LogWriter.error(errorMsg, ImageWaterMarkPosition.class);
		}
	}	
	
	public void setXY(){
		
		// The fit test allows the mark up to padding pixels beyond the source on each axis; for a
		// 400x300 source, a 100x40 mark, padding 5 and "br", the result is (295, 255).
		if(waterMarkWidth<=sourcePicWidth + padding && waterMarkHeight <= sourcePicHeight + padding){
			
			if(this.position.equals("tl")){
				posX = 0 + padding;
				posY = 0 + padding;
			}else if(this.position.equals("tm")){
				// Integer division rounds both halves down; a 101-wide mark on a 400-wide source
				// gives 200-50=150.
				posX = sourcePicWidth/2 - waterMarkWidth/2;
				posY = 0 + padding;
			}else if(this.position.equals("tr")){
				posX = sourcePicWidth - padding - waterMarkWidth;
				posY = 0 + padding;
			}else if(this.position.equals("ml")){
				posX = 0 + padding;
				posY = sourcePicHeight/2 - waterMarkHeight/2;
			}else if(this.position.equals("mm")){
				posX = sourcePicWidth/2 - waterMarkWidth/2;
				posY = sourcePicHeight/2 - waterMarkHeight/2;
			}else if(this.position.equals("mr")){
				posX = sourcePicWidth - padding - waterMarkWidth;
				posY = sourcePicHeight/2 - waterMarkHeight/2;
			}else if(this.position.equals("bl")){
				posX = 0 + padding;
				posY = sourcePicHeight - padding - waterMarkHeight;
			}else if(this.position.equals("bm")){
				posX = sourcePicWidth/2 - waterMarkWidth/2;
				posY = sourcePicHeight - padding - waterMarkHeight;
			}else if(this.position.equals("br")){
				posX = sourcePicWidth - padding - waterMarkWidth;
				posY = sourcePicHeight - padding - waterMarkHeight;
			}				
		}else{		
			// -1000 marks "does not fit"; the text handler checks for this value before drawing.
			posX = -1000;
			posY = -1000;
		}
	}	

	public int getPadding() {
		return padding;
	}
	
	public void setPadding(int padding) {
		this.padding = padding;
	}


	public String getPosition() {
		return position;
	}
	

	public void setPosition(String position) {
		this.position = position;
	}


	public int getPosX() {
		return posX;
	}
	

	public void setPosX(int posX) {
		this.posX = posX;
	}
	

	public int getPosY() {
		return posY;
	}
	

	public void setPosY(int posY) {
		this.posY = posY;
	}
	


	
	public int getSourcePicHeight() {
		return sourcePicHeight;
	}
	

	public void setSourcePicHeight(int sourcePicHeight) {
		this.sourcePicHeight = sourcePicHeight;
	}
	

	public int getSourcePicWidth() {
		return sourcePicWidth;
	}
	

	public void setSourcePicWidth(int sourcePicWidth) {
		this.sourcePicWidth = sourcePicWidth;
	}
	

	public int getWaterMarkHeight() {
		return waterMarkHeight;
	}
	

	public void setWaterMarkHeight(int waterMarkHeight) {
		this.waterMarkHeight = waterMarkHeight;
	}
	

	public int getWaterMarkWidth() {
		return waterMarkWidth;
	}
	

	public void setWaterMarkWidth(int waterMarkWidth) {
		this.waterMarkWidth = waterMarkWidth;
	}
		
}
