// Stand-in for com.luck.picture.lib.engine.ImageEngine.
package com.luck.picture.lib.engine;

/** The app's image loader, which the picker requires; the stand-in gallery lists names and loads no images. */
public interface ImageEngine {
}
