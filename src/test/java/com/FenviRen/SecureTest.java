/*
 * Tests the app's cryptographic helpers against the JDK: AES against a JDK cipher, RC4 and MD5
 * against known values, the TLS client against an in-process server SSLEngine, and the HTTPS
 * request against a loopback HttpsServer. Both ends load the same PKCS12 keystore resource; the
 * server uses its key, and the client trusts its certificate. The test installs that client
 * context as the process default, so the app's own connections accept the self-signed server. TLS
 * bytes pass between the two ends only as byte arrays, with no socket.
 */
package com.FenviRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.TrustManagerFactory;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;

public class SecureTest extends RFAppTest {
	private static final char[] PASSWORD = "changeit".toCharArray();

	/** The server's context (bServer) or a client's that trusts the server's self-signed certificate. */
	private static SSLContext context(boolean bServer) throws Exception {
		KeyStore oStore = KeyStore.getInstance("PKCS12");
		try (InputStream oIn = SecureTest.class.getResourceAsStream("/server.p12")) {
			oStore.load(oIn, PASSWORD);
		}
		SSLContext oContext = SSLContext.getInstance("TLS");
		if (bServer) {
			// The server side needs the private key, while the client side only needs the
			// certificate as a trust anchor.
			KeyManagerFactory oKeys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			oKeys.init(oStore, PASSWORD);
			oContext.init(oKeys.getKeyManagers(), null, null);
		} else {
			TrustManagerFactory oTrust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			oTrust.init(oStore);
			oContext.init(null, oTrust.getTrustManagers(), null);
		}
		return oContext;
	}

	/** Feeds the client's bytes to the server engine and gives back what the server sends. */
	private static byte[] serve(SSLEngine oServer, byte[] zIn, ByteBuffer oApp) throws Exception {
		// A null input counts as no bytes, so the loop then only emits what the server has to
		// send.
		ByteBuffer oSrc = ByteBuffer.wrap(zIn == null ? new byte[0] : zIn);
		ByteBuffer oNet = ByteBuffer.allocate(65536);
		ByteArrayOutputStream oOut = new ByteArrayOutputStream();
		// Each step follows the engine's handshake status: it runs delegated tasks, wraps outgoing
		// records into oOut, and unwraps client bytes while any remain. It stops when no input is
		// left or unwrap reports anything but OK, for example BUFFER_UNDERFLOW on a partial
		// record. The cap of 100 steps bounds the loop if the engine never settles.
		for (int iStep = 0; iStep < 100; iStep++) {
			SSLEngineResult.HandshakeStatus eStatus = oServer.getHandshakeStatus();
			if (eStatus == SSLEngineResult.HandshakeStatus.NEED_TASK) {
				oServer.getDelegatedTask().run();
			} else if (eStatus == SSLEngineResult.HandshakeStatus.NEED_WRAP) {
				oNet.clear();
				// Wrapping an empty source yields only handshake records, and clearing oNet each
				// time means only that step's bytes are copied out.
				oServer.wrap(ByteBuffer.allocate(0), oNet);
				oOut.write(oNet.array(), 0, oNet.position());
			} else if (oSrc.hasRemaining()) {
				if (oServer.unwrap(oSrc, oApp).getStatus() != SSLEngineResult.Status.OK) {
					break;
				}
			} else {
				break;
			}
		}
		return oOut.toByteArray();
	}

	@Test
	public void aesRc4AndMd5() throws Exception {
		// Sixteen ASCII bytes, so the AES key is 128 bits.
		byte[] zKey = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
		byte[] zData = "attack at dawn, bring snacks".getBytes(StandardCharsets.US_ASCII);
		byte[] zSealed = mApp.encryptAES(zData, zKey);
		Cipher oJDK = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
		// The expected bytes come from CBC mode with PKCS5 padding and an IV of 16 zero bytes, so
		// encryptAES must match that mode, that padding and that IV.
		oJDK.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(zKey, "AES"), new IvParameterSpec(new byte[16]));
		assertArrayEquals(oJDK.doFinal(zData), zSealed);
		assertArrayEquals(zData, mApp.decryptAES(zSealed, zKey));
		// Decrypting with a different key is expected to give null rather than bytes.
		assertNull(mApp.decryptAES(zSealed, "fedcba9876543210".getBytes(StandardCharsets.US_ASCII)));

		// RC4's published test vector: key "Key", plaintext "Plaintext"
		byte[] zRC4 = mApp.encryptRC4("Plaintext".getBytes(StandardCharsets.US_ASCII), "Key".getBytes(StandardCharsets.US_ASCII));
		assertEquals("bbf316e8d940af0ad3", hex(zRC4));
		assertEquals("Plaintext", new String(mApp.decryptRC4(zRC4, "Key".getBytes(StandardCharsets.US_ASCII)), StandardCharsets.US_ASCII));

		assertEquals("900150983cd24fb0d6963f7d28e17f72", hex(mApp.getMD5Hash("abc".getBytes(StandardCharsets.US_ASCII))));
	}

	private static String hex(byte[] zBytes) {
		StringBuilder oHex = new StringBuilder();
		for (byte bByte : zBytes) {
			// Formatting a byte with %02x uses its 8-bit value, so -1 prints as ff rather than
			// ffffffff.
			oHex.append(String.format("%02x", bByte));
		}
		return oHex.toString();
	}

	@Test
	public void sslHandshakesEncryptsAndDecrypts() throws Exception {
		// Installed before sslInit, because the app's engine must trust the server's self-signed
		// certificate.
		SSLContext.setDefault(context(false));
		SSLEngine oServer = context(true).createSSLEngine();
		oServer.setUseClientMode(false);
		// the app's one-record-at-a-time handshake meets a TLS 1.2 server
		oServer.setEnabledProtocols(new String[] {"TLSv1.2"});
		ByteBuffer oApp = ByteBuffer.allocate(65536);

		// sslInit succeeds but no handshake is complete yet; calling sslHandshake with empty input
		// produces the client's first flight.
		assertTrue(mApp.sslInit());
		assertFalse(mApp.sslResultHandshake());
		byte[] zToServer = mApp.sslHandshake(new byte[0]);
		// a part of the server's first record asks for the rest
		byte[] zFlight = serve(oServer, zToServer, oApp);
		assertNull(mApp.sslHandshake(Arrays.copyOf(zFlight, 3)));
		// Three bytes are fewer than the 5-byte TLS record header, so sslHandshake gives null and
		// sets this result code, the same one seen later for a truncated data record.
		assertEquals(2148074264L, mApp.sslResult());
		zToServer = mApp.sslHandshake(zFlight);
		// Passes bytes back and forth for at most five rounds, each time sending what the app
		// returned, until sslResultHandshake reports completion.
		for (int iRound = 0; iRound < 5 && !mApp.sslResultHandshake(); iRound++) {
			zToServer = mApp.sslHandshake(serve(oServer, zToServer, oApp));
		}
		assertTrue(mApp.sslResultHandshake());
		// nothing is left to send: the server's last handshake bytes do not go back to it as data
		assertNull(zToServer);
		assertEquals("TLSv1.2", oServer.getSession().getProtocol());

		oApp.clear();
		// A record from sslEncrypt must unwrap on the server to the original text, and sslResult
		// reads 0 afterwards.
		oServer.unwrap(ByteBuffer.wrap(mApp.sslEncrypt("hello".getBytes(StandardCharsets.UTF_8))), oApp);
		assertEquals(0L, mApp.sslResult());
		assertEquals("hello", new String(oApp.array(), 0, oApp.position(), StandardCharsets.UTF_8));

		ByteBuffer oNet = ByteBuffer.allocate(65536);
		oServer.wrap(ByteBuffer.wrap("world".getBytes(StandardCharsets.UTF_8)), oNet);
		byte[] zReply = Arrays.copyOf(oNet.array(), oNet.position());
		// The reply cut 3 bytes short decodes to an empty array with the partial-record code; the
		// full record then decodes to the text with a result of 0.
		assertEquals(0, mApp.sslDecrypt(Arrays.copyOf(zReply, zReply.length - 3)).length);
		assertEquals(2148074264L, mApp.sslResult());
		assertEquals("world", new String(mApp.sslDecrypt(zReply), StandardCharsets.UTF_8));
		assertEquals(0L, mApp.sslResult());

		// Closing the server's outbound side makes wrap emit a closing alert, which the app
		// reports with a different result code.
		oServer.closeOutbound();
		oNet.clear();
		oServer.wrap(ByteBuffer.allocate(0), oNet);
		mApp.sslDecrypt(Arrays.copyOf(oNet.array(), oNet.position()));
		assertEquals(2148074244L, mApp.sslResult());
	}

	@Test
	public void httpsRequestReadsTheBody() throws Exception {
		// Port 0 lets the system pick a free loopback port, which is read back through getAddress.
		HttpsServer oServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		oServer.setHttpsConfigurator(new HttpsConfigurator(context(true)));
		oServer.createContext("/file", oExchange -> {
			byte[] zBody = "file body".getBytes(StandardCharsets.UTF_8);
			oExchange.sendResponseHeaders(200, zBody.length);
			oExchange.getResponseBody().write(zBody);
			oExchange.close();
		});
		oServer.start();
		try {
			// HttpsURLConnection uses this default factory, so the app's request trusts the
			// self-signed server.
			HttpsURLConnection.setDefaultSSLSocketFactory(context(false).getSocketFactory());
			String sHost = oServer.getAddress().getAddress().getHostAddress();
			assertTrue(mApp.httpSendRequest("https://" + sHost + ":" + oServer.getAddress().getPort() + "/file"));
			assertEquals("file body", new String(mApp.httpReadRequest(), StandardCharsets.UTF_8));
			// A second read after the whole body gives null.
			assertNull(mApp.httpReadRequest());
		} finally {
			oServer.stop(0);
		}
		// A malformed URL fails at send time, even after the server has stopped.
		assertFalse(mApp.httpSendRequest("not a url"));
	}
}
