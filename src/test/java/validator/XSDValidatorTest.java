/*
 * Checks XSDValidator on a document already parsed by XMLChecker. order.xsd yields two errors, the
 * first a minInclusive range violation. A schema file that is not well formed raises
 * SchemaParserException instead of being reported as errors.
 */
package validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import exception.SchemaParserException;

import java.util.ArrayList;

import org.junit.Test;

import utils.XMLChecker;

public class XSDValidatorTest {
	private static final String DIR = "target/test-classes/";

	@Test
	public void validatesAnAlreadyParsedDocument() throws Exception {
		ArrayList<ErrorMessage> errors = new XSDValidator().validate(new XMLChecker().buildDocumentXML(DIR + "order.xml"), DIR + "order.xsd");
		assertEquals(2, errors.size());
		assertEquals(ErrorMessage.ERROR, errors.get(0).getErrorType());
		// Passing the description as the message shows its actual text if the prefix check fails.
		assertTrue(errors.get(0).getDescription(), errors.get(0).getDescription().startsWith("cvc-minInclusive-valid"));
	}

	@Test
	public void schemaThatIsNotWellFormedGivesSchemaParserException() throws Exception {
		assertThrows(SchemaParserException.class, () -> new XSDValidator().validate(new XMLChecker().buildDocumentXML(DIR + "order.xml"), DIR + "broken.xml"));
	}
}
