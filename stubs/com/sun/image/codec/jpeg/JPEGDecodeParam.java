package com.sun.image.codec.jpeg;

/**
 * Stand-in for the Sun JPEG codec: the parameters of a decode. The project reads none of them.
 */
public class JPEGDecodeParam {

	JPEGDecodeParam() {
	}

}
