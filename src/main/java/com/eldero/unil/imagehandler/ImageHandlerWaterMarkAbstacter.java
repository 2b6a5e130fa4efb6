/*
 * Base for watermarking handlers: changeDimension is stubbed to return false, so subclasses supply
 * only waterMark.
 */
package com.eldero.unil.imagehandler;

import com.sun.jimi.core.JimiException;

import java.io.IOException;

public abstract class ImageHandlerWaterMarkAbstacter implements ImageHandler{

	public ImageHandlerWaterMarkAbstacter() {}
	
	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException, IOException {
		return false;
	}
}
