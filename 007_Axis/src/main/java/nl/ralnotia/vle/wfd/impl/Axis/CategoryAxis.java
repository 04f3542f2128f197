/*
 * Keeps a category as four strings and converts them to and from a CategoryType. The name becomes
 * an NCName, the URI text a URI and the taxonomy code a BigInteger. Only the code and value may be
 * null in both directions; the name and URI must be present.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.math.BigInteger;

import nl.ralnotia.vle.htopology.CategoryType;
import nl.ralnotia.vle.wfd.CategoryI;

import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;

public class CategoryAxis implements CategoryI{
	//attributes
	private String categoryName;
	private String taxonomyCode;
	private String taxonomyURI;
	private String taxonomyValue;

	public CategoryAxis(String categoryName, String taxonomyCode,
			String taxonomyURI, String taxonomyValue) {
		super();
		this.categoryName = categoryName;
		this.taxonomyCode = taxonomyCode;
		this.taxonomyURI = taxonomyURI;
		this.taxonomyValue = taxonomyValue;
	}

	public CategoryAxis() {
		super();
		this.categoryName = null;
		this.taxonomyCode = null;
		this.taxonomyURI = null;
		this.taxonomyValue = null;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getTaxonomyCode() {
		return taxonomyCode;
	}

	public String getTaxonomyURI() {
		return taxonomyURI;
	}

	public String getTaxonomyValue() {
		return taxonomyValue;
	}

	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @param taxonomyCode the taxonomyCode to set
	 */
	public void setTaxonomyCode(String taxonomyCode) {
		this.taxonomyCode = taxonomyCode;
	}

	/**
	 * @param taxonomyURI the taxonomyURI to set
	 */
	public void setTaxonomyURI(String taxonomyURI) {
		this.taxonomyURI = taxonomyURI;
	}

	/**
	 * @param taxonomyValue the taxonomyValue to set
	 */
	public void setTaxonomyValue(String taxonomyValue) {
		this.taxonomyValue = taxonomyValue;
	}
	
		@Override
		public Object getXMLObject() throws URI.MalformedURIException {
			// categoryName and taxonomyURI must be set here. The URI constructor throws
			// MalformedURIException for text it cannot parse.
			NCName realName = new NCName(categoryName);
			
			URI realURI = new URI(taxonomyURI);
			
			BigInteger realCode = null;
			
			// A null code stays null. Any other code must be a base-10 integer, so "0042" becomes
			// 42 and non-numeric text throws NumberFormatException.
			if(taxonomyCode != null)
				realCode = new BigInteger(taxonomyCode);
			
			return new CategoryType(realName, realCode, realURI, taxonomyValue);
		}

		@Override
		public void setXMLObject(Object category) {
			
			//CategoryType
			CategoryType type = (CategoryType)category;
			
			setCategoryName(type.getCategoryname().toString());
			// Reading back stores the number's decimal form, so a code set as "0042" comes back as
			// "42" after a round trip.
			setTaxonomyCode(type.getTaxonomyCode() == null ? null : type.getTaxonomyCode().toString());
			setTaxonomyURI(type.getTaxonomyURI().toString());
			setTaxonomyValue(type.getTaxonomyValue());
		}
}
