package validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Holds at most one error list per schema type, keyed "xsd" and "sch". Adding a type again
 * replaces its earlier list.
 */
public class ValidationErrorList {
	// <schematype, List<ErrorMessage>>
	private HashMap<String, ArrayList<ErrorMessage>> allErrors;
	private final String xmlFile;
	private final String schemaFile;
	public ValidationErrorList(String xmlFile, String schemaFile){
		this.xmlFile = xmlFile;
		this.schemaFile = schemaFile;
		this.allErrors = new HashMap<String, ArrayList<ErrorMessage>>();
	}
	/**
	 * Add xsd validation error to the list
	 * @param xsdErrors the xsd error list
	 */
	public void addXSDErrorsToList(ArrayList<ErrorMessage> xsdErrors) {
		allErrors.put("xsd", xsdErrors);
		
	}
	/**
	 * Add schematron validation errors to the list
	 * @param schErrors the schematron error list
	 */

	public void addSCHErrorsToList(ArrayList<ErrorMessage> schErrors) {
		allErrors.put("sch", schErrors);
		
	}
	/**
	 * Build a string to be printed
	 */
	public String toString(){
		String output = "SCHEMA VALIDATION RESULT\n";
		output = output+"\nXML file :"+xmlFile+" \n";
		output = output+"Schema file :"+schemaFile+" \n";
		
		// This is true only when no list was added. An added but empty list skips "Validation
		// success" and prints the heading with no entries.
		if (this.allErrors.isEmpty()==true){
			output = output+"\nValidation success";
		}
		else{
			// j numbers entries across both sections, so schematron entries continue after the XSD
			// ones. For example, with 2 XSD errors the first schematron entry is "3.".
			int j = 1;
			if(this.allErrors.containsKey("xsd")){
				output = output +"\nXML SCHEMA result: \n";
				ArrayList<ErrorMessage> xsde = allErrors.get("xsd");
				if (xsde.size()>0)
				{	
					output = output +j+". "+xsde.get(0).getErrorType()+": ";
					output = output+"line: "+xsde.get(0).getLineNumber()+"; description: "+xsde.get(0).getDescription();
					for(int i=1;i<xsde.size();i++){
						j++;
						output = output+";\n"+j+". "+xsde.get(i).getErrorType()+": ";
						output = output+"line: "+xsde.get(i).getLineNumber()+"; description: "+xsde.get(i).getDescription();

					}
					// Step past the last XSD entry so schematron numbering starts at the next
					// number.
					j++;
				}
			}
			if(this.allErrors.containsKey("sch")){
				output = output+"\n\nSCHEMATRON result: \n";
				ArrayList<ErrorMessage> sche = allErrors.get("sch");
				if(sche.size()>0){
					output = output+j+". "+sche.get(0).getErrorType()+": ";
					output = output+"line: "+sche.get(0).getLineNumber()+"; description: "+sche.get(0).getDescription();
					for(int i=1;i<sche.size();i++){
						j++;
						output = output+";\n"+j+". "+sche.get(i).getErrorType()+" ";
						output = output+"line: "+sche.get(i).getLineNumber()+ " description: "+sche.get(i).getDescription();
					}	
				}
				
			}
			
		}
		return output;
		
	}

	/**
	 * Return true if no error list has been added, false otherwise
	 */
	public boolean isEmpty() {
		// A type added with an empty list still makes this false.
		return allErrors.isEmpty();
	}
	/**
	 * get all errors in the list
	 * @return an array of all the errors in the list, sorted by line number
	 */
	public ErrorMessage[] getAllErrors(){
		//count the totals
		Hashtable<Integer, ArrayList<ErrorMessage>> lineToErrorMap = new Hashtable<Integer, ArrayList<ErrorMessage>>();
		ArrayList<ErrorMessage> xsdList = new  ArrayList<ErrorMessage> ();
		ArrayList<ErrorMessage> schList = new  ArrayList<ErrorMessage> ();
		if (this.allErrors.containsKey("xsd")){
			xsdList = allErrors.get("xsd");
		}
		if (this.allErrors.containsKey("sch")){
			schList = allErrors.get("sch");
		}
		// Every error lands in exactly one line bucket, so the array is filled exactly to this
		// length.
		int length = xsdList.size()+schList.size();
		for(int i=0;i<xsdList.size();i++){
			ErrorMessage e = xsdList.get(i);
			Integer line = new Integer(e.getLineNumber());
			ArrayList<ErrorMessage> msg = null;
			if(!lineToErrorMap.containsKey(line)){
				msg =new ArrayList<ErrorMessage>();
				msg.add(e);
				lineToErrorMap.put(line, msg);
			}else{
				 lineToErrorMap.get(line).add(e);
			}
				
		}
		for(int i=0;i<schList.size();i++){
			ErrorMessage e = schList.get(i);
			Integer line =  new Integer(e.getLineNumber());
			ArrayList<ErrorMessage> msg = null; 
			if(!lineToErrorMap.containsKey(line)){
				msg =new ArrayList<ErrorMessage>();
				msg.add(e);
				lineToErrorMap.put(line, msg);
			}else{
				 lineToErrorMap.get(line).add(e);
			}
				
		}
		ErrorMessage[] err= new ErrorMessage[length];
		// Hashtable key order is unspecified, hence the explicit sort below.
		Object[] tindex = lineToErrorMap.keySet().toArray();
		Integer[] index = new Integer [tindex.length];
		//need to convert Object to Integer
		for(int j =0;j<tindex.length;j++){
			index[j]=(Integer)tindex[j];
			
		}
		Arrays.sort(index);
		int h = 0;
		for(int j=0;j<index.length;j++){
			ArrayList<ErrorMessage> jLine = lineToErrorMap.get(index[j]);
			for(int t=0;t<jLine.size();t++){
				err[h++]=jLine.get(t);
			}
		}
		return err;
		
	}
	/**
	 * get all XSD only errors in the list
	 * @return an array of all the errors in the list sorted by line number
	 */
	public ErrorMessage[] getXSDErrors(){
		Hashtable<Integer, ArrayList<ErrorMessage>> lineToErrorMap = new Hashtable<Integer, ArrayList<ErrorMessage>>();
		//count the totals
		ArrayList<ErrorMessage> xsdList = new  ArrayList<ErrorMessage> ();
		if(this.allErrors.containsKey("xsd")){
			xsdList= allErrors.get("xsd");
		}
		int length = xsdList.size();
		for(int i=0;i<xsdList.size();i++){
			ErrorMessage e = xsdList.get(i);
			Integer line = new Integer(e.getLineNumber());
			ArrayList<ErrorMessage> msg = null;
			if(!lineToErrorMap.containsKey(line)){
				msg =new ArrayList<ErrorMessage>();
				msg.add(e);
				lineToErrorMap.put(line, msg);
			}else{
				 lineToErrorMap.get(line).add(e);
			}
				
		}
		ErrorMessage[] err= new ErrorMessage[length];
		Object[] tindex = lineToErrorMap.keySet().toArray();
		Integer[] index = new Integer [tindex.length];
		//need to convert Object to Integer
		for(int j =0;j<tindex.length;j++){
			index[j]=(Integer)tindex[j];
			
		}
		Arrays.sort(index);
		int h = 0;
		for(int j=0;j<index.length;j++){
			ArrayList<ErrorMessage> jLine = lineToErrorMap.get(index[j]);
			for(int t=0;t<jLine.size();t++){
				err[h++]=jLine.get(t);
			}
		}
		return err;
		
	}
	/**
	 * get all schematron only errors in the list
	 * @return an array of all the errors in the list sorted by line number
	 */
	public ErrorMessage[] getSCHErrors(){
		Hashtable<Integer, ArrayList<ErrorMessage>> lineToErrorMap = new Hashtable<Integer, ArrayList<ErrorMessage>>();
		//count the totals
		ArrayList<ErrorMessage> schList = new  ArrayList<ErrorMessage> ();
		if(this.allErrors.containsKey("sch")){
			schList = allErrors.get("sch");
		}
		int length = schList.size();
		for(int i=0;i<schList.size();i++){
			ErrorMessage e = schList.get(i);
			Integer line =  new Integer(e.getLineNumber());
			ArrayList<ErrorMessage> msg = null; 
			if(!lineToErrorMap.containsKey(line)){
				msg =new ArrayList<ErrorMessage>();
				msg.add(e);
				lineToErrorMap.put(line, msg);
			}else{
				 lineToErrorMap.get(line).add(e);
			}
				
		}
		ErrorMessage[] err= new ErrorMessage[length];
		Object[] tindex = lineToErrorMap.keySet().toArray();
		Integer[] index = new Integer [tindex.length];
		//need to convert Object to Integer
		for(int j =0;j<tindex.length;j++){
			index[j]=(Integer)tindex[j];
			
		}
		Arrays.sort(index);
		int h = 0;
		for(int j=0;j<index.length;j++){
			ArrayList<ErrorMessage> jLine = lineToErrorMap.get(index[j]);
			for(int t=0;t<jLine.size();t++){
				err[h++]=jLine.get(t);
			}
		}
		return err;
	}
}
