package nl.ralnotia.vle.wfd;

public interface AtomicModuleI extends ModuleI
{
	public String getHost();
	public void setHost( String host );
}
