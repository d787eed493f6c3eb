/*
 * Holds one validation problem as a type label, a line number and a description, made either
 * through the setters or through buildError, which fills the same three fields.
 */
package validator;

/**
 * One error of a validation: its type, the line of the XML file and its description
 */
public class ErrorMessage {
	public static final String ERROR = "ERROR";
	public static final String WARNING = "WARNING";
	public static final String FATAL_ERROR = "FATAL ERROR";
	/**
	 * A free string rather than one of the three constants: the schematron results in the tests
	 * carry labels such as "ERROR - count".
	 */
	private String errorType;
	private int lineNumber;
	private String description;

	public static ErrorMessage buildError(String errorType, int lineNumber, int column, String description) {
		ErrorMessage error = new ErrorMessage();
		error.setErrorType(errorType);
		error.setLineNumber(lineNumber);
		error.setDescription(description);
		return error;
	}

	public String getErrorType() {
		return errorType;
	}
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
	public int getLineNumber() {
		return lineNumber;
	}
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
