package com.sun.media.jai.codec;

/**
 * Stand-in for the JAI codec: the settings of a TIFF decode. The project sets none of them.
 */
public class TIFFDecodeParam {

}
