/*
 * Prints a fixed version string to standard output when run.
 */
package com.dorririx.clockmaker;

public class GetVersionCode
{

	public static void main(String [] args)
	{
		System.out.println("47.273.0");
	}
	
} // End class
