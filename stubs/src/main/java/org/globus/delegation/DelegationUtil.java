// Stand-in for the grid container's delegation client (org.globus.delegation), which cannot be
// had: talks to the container's DelegationFactoryService over SOAP, and in the container finds
// the delegated credential an endpoint reference names.
package org.globus.delegation;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.delegation.service.DelegationFactoryService;
import org.globus.delegation.service.DelegationResource;
import org.globus.gsi.GSIConstants;
import org.globus.gsi.GlobusCredential;
import org.globus.gsi.bc.BouncyCastleCertProcessingFactory;
import org.globus.wsrf.impl.SimpleResourceKey;
import org.globus.wsrf.impl.security.descriptor.ClientSecurityDescriptor;
import org.globus.wsrf.utils.AddressingUtils;

public class DelegationUtil {

	private static final String NS = "http://www.globus.org/08/2004/delegationService";

	private static Call call(String url, String operation) throws Exception {
		Call call = (Call) new Service().createCall();
		call.setTargetEndpointAddress(url);
		call.setOperationName(new QName(NS, operation));
		call.setReturnType(XMLType.XSD_STRING);
		return call;
	}

	public static X509Certificate[] getCertificateChainRP(EndpointReferenceType epr, ClientSecurityDescriptor desc) throws Exception {
		String chain = (String) call(epr.getAddress().toString(), "getCertificateChain").invoke(new Object[0]);
		String[] parts = chain.trim().split("\\s+");
		X509Certificate[] certs = new X509Certificate[parts.length];
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		for (int i = 0; i < parts.length; i++) {
			certs[i] = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(parts[i])));
		}
		return certs;
	}

	/**
	 * Signs a proxy certificate for certToSign's key with the credential (lifetime in seconds; full
	 * or limited) and hands it with the credential's chain to the service; answers the EPR of the
	 * delegated credential.
	 */
	public static EndpointReferenceType delegate(String url, GlobusCredential credential, X509Certificate certToSign,
			int lifetime, boolean fullDelegation, ClientSecurityDescriptor desc) throws Exception {
		X509Certificate[] chain = credential.getCertificateChain();
		X509Certificate proxy = BouncyCastleCertProcessingFactory.getDefault().createProxyCertificate(
				chain[0], credential.getPrivateKey(), certToSign.getPublicKey(), lifetime,
				fullDelegation ? GSIConstants.CertificateType.GSI_4_IMPERSONATION_PROXY : GSIConstants.CertificateType.GSI_4_LIMITED_PROXY,
				null, null);
		StringBuilder sb = new StringBuilder(Base64.getEncoder().encodeToString(proxy.getEncoded()));
		for (X509Certificate c : chain) {
			sb.append(' ').append(Base64.getEncoder().encodeToString(c.getEncoded()));
		}
		Call call = call(url, "requestSecurityToken");
		call.addParameter("chain", XMLType.XSD_STRING, ParameterMode.IN);
		String key = (String) call.invoke(new Object[] { sb.toString() });
		return AddressingUtils.createEndpointReference(url, new SimpleResourceKey(DelegationFactoryService.KEY_NAME, key));
	}

	/** In the container: the delegated credential the EPR names. */
	public static DelegationResource getDelegationResource(EndpointReferenceType epr) throws Exception {
		MessageElement key = epr == null || epr.getProperties() == null ? null : epr.getProperties().get(DelegationFactoryService.KEY_NAME);
		DelegationResource res = key == null ? null : DelegationFactoryService.getResource(key.getValue().trim());
		if (res == null) {
			throw new Exception("No delegated credential for " + epr);
		}
		return res;
	}
}
