// Stand-in for the WS-BaseNotification client types (org.oasis.wsn), which cannot be had:
// names the topic of a subscription, a QName in the Simple dialect.
package org.oasis.wsn;

public class TopicExpressionType {

	private String dialect;
	private Object value;

	public String getDialect() {
		return dialect;
	}

	public void setDialect(String dialect) {
		this.dialect = dialect;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
