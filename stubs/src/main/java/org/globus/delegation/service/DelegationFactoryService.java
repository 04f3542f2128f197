// Stand-in for the grid container's delegation service (org.globus.delegation), which cannot be
// had. Hosted in the container as DelegationFactoryService: it publishes the certificate of a key
// pair of its own; a client signs a proxy certificate for that key with its credential and sends
// the chain; the service keeps key and chain as a delegated credential under a new key.
package org.globus.delegation.service;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;
import javax.xml.namespace.QName;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.globus.gsi.GlobusCredential;

public class DelegationFactoryService {

	public static final QName KEY_NAME = new QName("http://www.globus.org/08/2004/delegationService", "DelegationKey");

	private static final Map<String, DelegationResource> resources = new HashMap<String, DelegationResource>();
	private static KeyPair keyPair;
	private static X509Certificate certificate;

	private static synchronized void init() throws Exception {
		if (keyPair != null) {
			return;
		}
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		keyPair = gen.generateKeyPair();
		X509V3CertificateGenerator cg = new X509V3CertificateGenerator();
		X500Principal name = new X500Principal("CN=Delegation Service");
		cg.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
		cg.setIssuerDN(name);
		cg.setSubjectDN(name);
		cg.setNotBefore(new Date(System.currentTimeMillis() - 60000L));
		cg.setNotAfter(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
		cg.setPublicKey(keyPair.getPublic());
		cg.setSignatureAlgorithm("SHA256WithRSAEncryption");
		certificate = cg.generate(keyPair.getPrivate(), "BC");
	}

	/** The service's certificate chain, each certificate as base64 DER, separated by spaces. */
	public String getCertificateChain() throws Exception {
		init();
		return Base64.getEncoder().encodeToString(certificate.getEncoded());
	}

	/** Takes the delegated chain (as getCertificateChain writes it) and answers the new key. */
	public String requestSecurityToken(String chain) throws Exception {
		init();
		String[] parts = chain.trim().split("\\s+");
		X509Certificate[] certs = new X509Certificate[parts.length];
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		for (int i = 0; i < parts.length; i++) {
			certs[i] = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(parts[i])));
		}
		if (!certs[0].getPublicKey().equals(keyPair.getPublic())) {
			throw new Exception("The delegated certificate is not for this service's key");
		}
		certs[0].verify(certs[1].getPublicKey());
		String key = UUID.randomUUID().toString();
		synchronized (resources) {
			resources.put(key, new DelegationResource(new GlobusCredential(keyPair.getPrivate(), certs)));
		}
		return key;
	}

	public static DelegationResource getResource(String key) {
		synchronized (resources) {
			return resources.get(key);
		}
	}
}
