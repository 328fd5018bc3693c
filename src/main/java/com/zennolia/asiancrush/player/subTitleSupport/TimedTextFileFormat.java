package com.zennolia.asiancrush.player.subTitleSupport;

import java.io.IOException;
import java.io.InputStream;

/**
 * File format interface
 */

public interface TimedTextFileFormat {
	/**
	 * Parses the file
	 * 
	 * @param fileName Name of the subtitle file
	 * @param fis inputStream to for file
	 * @return TimedTextObject containing the parsed info 
	 * @throws IOException handles IO exceptions
	 * @throws FatalParsingException Format specific fatal exception
	 */
	TimedTextObject parseFile(String fileName, InputStream fis) throws IOException, FatalParsingException;
	
	/**
	 * Puts the timedTextObject into the corresponding file format 
	 * @param timedTextObject Timed text object to convert
	 * @return Converted file
	 */
	Object toFile(TimedTextObject timedTextObject);
}
