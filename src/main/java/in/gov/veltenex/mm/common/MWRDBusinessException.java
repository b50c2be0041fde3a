package in.gov.veltenex.mm.common;

/**
 * Business Exception for MWRD Project
 */
public class MWRDBusinessException extends Exception {

	private static final long	serialVersionUID		= 1L;

	/**
	 * Holds Error Code
	 */
	private String				errorCode				= null;

	/**
	 * MWRDData Exception
	 */
	private MWRDDataException	exception				= null;

	/**
	 * Generic Exception
	 */
	private Throwable			anyException			= null;

	/**
	 * No cause is passed to super here, so getCause returns null. The other two constructors pass
	 * theirs on.
	 */
	public MWRDBusinessException(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Constructor accepting MWRDData Exception
	 * 
	 * @param exception
	 */
	public MWRDBusinessException(MWRDDataException exception) {
		super(exception);
		// Runs after super, and throws NullPointerException if exception is null.
		this.errorCode = exception.getErrorCode();
	}

	/**
	 * Constructor accepting generic Exception
	 * 
	 * @param anyException
	 */
	public MWRDBusinessException(Throwable anyException) {
		// errorCode stays null, so handlers that build a FacesMessage from getErrorCode get a null
		// summary.
		super(anyException);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

}
