package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import validator.ErrorMessage;

public class XMLCheckerTest {
	private static final String DIR = "target/test-classes/";
	private final XMLChecker checker = new XMLChecker();

	@Test
	public void retrievesSchemaNamedByTheRootsSchemaLocation() throws Exception {
		assertEquals("order.xsd", checker.retrieveSchema(checker.buildDocumentXML(DIR + "order.xml")));
	}

	@Test
	public void notWellFormedFileGivesNoDocumentAndItsParseErrors() throws Exception {
		// A file that is not well formed gives null, not an exception; its errors are then read
		// from getParseErrorList.
		assertNull(checker.buildDocumentXML(DIR + "broken.xml"));
		ErrorMessage[] errors = checker.getParseErrorList();
		assertEquals(1, errors.length);
		assertEquals(ErrorMessage.FATAL_ERROR, errors[0].getErrorType());
		assertEquals(4, errors[0].getLineNumber());
	}
}
