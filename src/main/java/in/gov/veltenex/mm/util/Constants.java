/*
 * Shared string values for success and failure outcomes.
 */
package in.gov.veltenex.mm.util;

public class Constants 
{
	public static String SUCCESS="success";
	public static String FAILURE="failure";
}
