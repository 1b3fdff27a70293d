// Stand-in for the Adobe AIR runtime's FRETypeMismatchException.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
	public FRETypeMismatchException(String message) {
		super(message);
	}
}
