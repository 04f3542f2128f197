// Stand-in for WS-Addressing for Axis 1 (org.apache.axis.message.addressing), which is not served:
// the reference properties of an endpoint reference, any XML elements; each goes out as a SOAP
// header on calls through the reference. Java serialization keeps each element as XML text.
package org.apache.axis.message.addressing;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;

import javax.xml.namespace.QName;

import org.apache.axis.message.MessageElement;
import org.apache.axis.utils.XMLUtils;
import org.xml.sax.InputSource;

public class ReferencePropertiesType implements Serializable {

	private static final long serialVersionUID = 1L;

	private transient MessageElement[] _any = new MessageElement[0];

	public ReferencePropertiesType() {
	}

	public ReferencePropertiesType(MessageElement[] _any) {
		set_any(_any);
	}

	public MessageElement[] get_any() {
		return _any;
	}

	public void set_any(MessageElement[] _any) {
		this._any = _any == null ? new MessageElement[0] : _any;
	}

	public void add(MessageElement element) {
		MessageElement[] n = new MessageElement[_any.length + 1];
		System.arraycopy(_any, 0, n, 0, _any.length);
		n[_any.length] = element;
		_any = n;
	}

	/** The first property of that name, or null. */
	public MessageElement get(QName name) {
		for (MessageElement e : _any) {
			if (name.equals(new QName(e.getNamespaceURI(), e.getLocalName()))) {
				return e;
			}
		}
		return null;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeInt(_any.length);
		for (MessageElement e : _any) {
			try {
				out.writeUTF(XMLUtils.ElementToString(e.getAsDOM()));
			} catch (Exception ex) {
				throw new IOException(ex);
			}
		}
	}

	private void readObject(ObjectInputStream in) throws IOException {
		int n = in.readInt();
		_any = new MessageElement[n];
		for (int i = 0; i < n; i++) {
			try {
				_any[i] = new MessageElement(XMLUtils.newDocument(new InputSource(new StringReader(in.readUTF()))).getDocumentElement());
			} catch (Exception ex) {
				throw new IOException(ex);
			}
		}
	}
}
