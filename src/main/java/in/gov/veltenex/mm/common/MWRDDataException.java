package in.gov.veltenex.mm.common;

/**
 * Data Exception for MWRD Project
 */
public class MWRDDataException extends Exception {

	private static final long	serialVersionUID		= 1L;

	/**
	 * Holds Error Code
	 */
	private String				errorCode				= null;

	/**
	 * Nothing is passed to Exception, so getMessage() is null and only the error code tells
	 * failures apart.
	 */
	public MWRDDataException(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

}
