/*
 * Base for handler factories: getInstance casts whatever Registry returns for a name, and
 * subclasses resolve handlers by name.
 */
package com.eldero.unil.imagehandler;

public abstract class ImageHandlerFactory{

    public static ImageHandlerFactory getInstance(String handleFactoryName) throws Exception{
        return (ImageHandlerFactory)Registry.get(handleFactoryName);
    }

    public abstract ImageHandler getImageHandler(String handlerName) throws Exception;
}
