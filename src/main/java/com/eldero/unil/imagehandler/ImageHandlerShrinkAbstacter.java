/*
 * Base for resizing handlers: waterMark is stubbed to return false, leaving changeDimension to
 * each subclass.
 */
package com.eldero.unil.imagehandler;

import java.io.IOException;

public abstract class ImageHandlerShrinkAbstacter implements ImageHandler{

	public ImageHandlerShrinkAbstacter() {
		
	}
	public boolean waterMark(ImageHandlerEntity imageEntity) throws IOException{
		return false;
	}
}
