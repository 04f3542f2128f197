package nl.ralnotia.vle.wfd;

public interface CategoryI extends VLEXMLObject
{
	public void setCategoryName( String categoryName );
	public void setTaxonomyCode( String taxonomyCode );
	public void setTaxonomyURI( String taxonomyURI );
	public void setTaxonomyValue( String taxonomyValue );
}
