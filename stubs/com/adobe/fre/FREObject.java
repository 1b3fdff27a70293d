// Stand-in for the Adobe AIR runtime's FREObject: holds one ActionScript value of a type
// (String, int, Number, Boolean, or null) and converts it as AIR does; a wrong type throws
// FRETypeMismatchException.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	/**
	 * Never throws FREWrongThreadException in this stub, unlike the AIR runtime, which throws it
	 * when called from a thread other than the one running the native call.
	 */
	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	private Number number() throws FRETypeMismatchException {
		if (!(value instanceof Number)) {
			throw new FRETypeMismatchException(value + " is not a Number");
		}
		return (Number) value;
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (value != null && !(value instanceof String)) {
			throw new FRETypeMismatchException(value + " is not a String");
		}
		return (String) value;
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		Number number = number();
		if (number.intValue() != number.doubleValue()) {
			throw new FRETypeMismatchException(number + " is not an int");
		}
		return number.intValue();
	}

	public double getAsDouble() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return number().doubleValue();
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (!(value instanceof Boolean)) {
			throw new FRETypeMismatchException(value + " is not a Boolean");
		}
		return (Boolean) value;
	}

	@Override
	public String toString() {
		return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
	}
}
