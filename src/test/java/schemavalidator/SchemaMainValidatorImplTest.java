package schemavalidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import exception.LocalFileNotFoundException;
import exception.SchemaParserException;

import java.io.File;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

import validator.ErrorMessage;

public class SchemaMainValidatorImplTest {
	private static final String DIR = "target/test-classes/";
	private final SchemaMainValidatorImpl validator = new SchemaMainValidatorImpl();

	@Before
	public void setUp() {
		validator.setRootDir("target");
	}

	@Test
	public void reportValidationMergesXsdAndEmbeddedSchematronErrorsSortedByLine() throws Exception {
		ErrorMessage[] errors = validator.reportValidation(DIR + "order.xml", DIR + "order.xsd");
		assertEquals(3, errors.length);
		assertEquals("ERROR - count", errors[0].getErrorType());
		assertEquals(2, errors[0].getLineNumber());
		assertEquals("An order has more than two items (count(o:item) > 2)", errors[0].getDescription());
		assertEquals(ErrorMessage.ERROR, errors[1].getErrorType());
		assertEquals(4, errors[1].getLineNumber());
		assertEquals(4, errors[2].getLineNumber());
		assertTrue(new File("target/schematron/order.sch").isFile());
	}

	@Test
	public void reportsValidationOfSchematronFileHoldsOnlySchematronErrors() throws Exception {
		Hashtable<String, ErrorMessage[]> reports = validator.reportsValidation(DIR + "order.xml", DIR + "order.sch");
		assertEquals("[sch]", reports.keySet().toString());
		ErrorMessage[] errors = reports.get("sch");
		assertEquals(2, errors.length);
		assertEquals("ERROR - short", errors[0].getErrorType());
		assertEquals(4, errors[0].getLineNumber());
		assertEquals(ErrorMessage.WARNING, errors[1].getErrorType());
		assertEquals(5, errors[1].getLineNumber());
	}

	@Test
	public void missingXmlFileAndUnreadableSchemaAreReported() {
		assertThrows(LocalFileNotFoundException.class, () -> validator.reportValidation(DIR + "missing.xml", DIR + "order.sch"));
		assertThrows(LocalFileNotFoundException.class, () -> validator.reportValidation(DIR + "missing.xml", DIR + "order.xsd"));
		assertThrows(SchemaParserException.class, () -> validator.reportValidation(DIR + "order.xml", DIR + "broken.xml"));
	}
}
