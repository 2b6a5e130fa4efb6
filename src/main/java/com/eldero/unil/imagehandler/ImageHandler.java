/*
 * Contract for image operations on an ImageHandlerEntity: watermarking and resizing, each
 * reporting success as a boolean.
 */
package com.eldero.unil.imagehandler;

import com.sun.jimi.core.JimiException;

import java.io.IOException;

public interface ImageHandler{
	public boolean waterMark(ImageHandlerEntity imageEntity)
			throws IOException;
	public boolean changeDimension(ImageHandlerEntity imageEntity) throws JimiException, IOException;
}
