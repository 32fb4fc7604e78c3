/*
 * Starts an in-process Kerby KDC in a temporary directory, creates a client principal exported to
 * a keytab and an HTTP service principal for localhost, and logs the client in through JAAS with
 * Krb5LoginModule. The connection then runs as a privileged action under that subject; the test
 * checks the Kerberos token stored in the settings and the success line in the driver's log file.
 * Running it under an empty subject must fail and log the class of the exception.
 */
package cdata.jdbc.twitter;

import static org.junit.jupiter.api.Assertions.*;

import DalleNia.BaseConnection;
import DalleNia.JdbcSupport;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivilegedActionException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Base64;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KerberosTest extends StandInTest {

	@Test
	void kerberosTokenIsStoredAndLogged(@TempDir Path dir) throws Exception {
		SimpleKdcServer kdc = new SimpleKdcServer();
		kdc.setWorkDir(dir.toFile());
		kdc.setKdcHost("localhost");
		kdc.setKdcRealm("EXAMPLE.COM");
		// TCP only, so the single free port found below is all the KDC needs.
		kdc.setAllowUdp(false);
		try (ServerSocket socket = new ServerSocket(0)) {
			// The probe socket is closed before the KDC starts, so the port is free for the KDC to
			// bind.
			kdc.setKdcTcpPort(socket.getLocalPort());
		}
		kdc.init();
		kdc.start();
		try {
			File keytab = dir.resolve("alice.keytab").toFile();
			kdc.createPrincipal("alice@EXAMPLE.COM", "alice-password");
			// The service principal must exist for a ticket to be issued; the URL below names
			// localhost as the KerberosSPN.
			kdc.createPrincipal("HTTP/localhost@EXAMPLE.COM", "service-password");
			kdc.exportPrincipal("alice@EXAMPLE.COM", keytab);
			// Points the JDK's Kerberos code at the krb5.conf in the KDC's work directory.
			System.setProperty("java.security.krb5.conf", dir.resolve("krb5.conf").toString());
			// Keytab login with no prompting; refreshKrb5Config makes the module reread the
			// configuration set just above.
			Map<String, String> options = Map.of("useKeyTab", "true", "keyTab", keytab.getPath(), "principal", "alice@EXAMPLE.COM",
					"storeKey", "true", "doNotPrompt", "true", "refreshKrb5Config", "true");
			Configuration config = new Configuration() {
				public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
					return new AppConfigurationEntry[] {new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
							AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options)};
				}
			};
			// No callback handler is needed because doNotPrompt stops the module from asking for a
			// password.
			LoginContext login = new LoginContext("client", new Subject(), null, config);
			login.login();

			Path log = dir.resolve("driver.log");
			// Verbosity=3 is high enough for the KERBEROS lines checked below to reach the log
			// file.
			try (Connection conn = DriverManager.getConnection(url() + "KerberosSPN=localhost;Logfile=" + log + ";Verbosity=3;")) {
				// The connection itself is the privileged action; true means a token was obtained
				// under the logged-in subject.
				assertTrue(Subject.doAs(login.getSubject(), (TwitterConnection) conn));
				Object token = ((BaseConnection) JdbcSupport.unwrapConnection(conn)).getSettings().getProperty("KerberosToken");
				// The token is stored Base64-encoded; only its decoded length is checked, not its
				// content.
				assertTrue(Base64.getDecoder().decode(token.toString()).length > 100);
				assertTrue(Files.readString(log).contains("[KERBEROS] Successfully obtained Kerberos Token. KerberosSPN=localhost"));

				// An empty subject carries no Kerberos credentials, so the action fails and doAs
				// wraps the cause; the log names that cause's class.
				PrivilegedActionException ex = assertThrows(PrivilegedActionException.class,
						() -> Subject.doAs(new Subject(), (TwitterConnection) conn));
				assertTrue(Files.readString(log).contains("[KERBEROS] " + ex.getException().getClass().getName()));
			}
		} finally {
			// Stopped in finally so the KDC and its port are released even when an assertion
			// fails.
			kdc.stop();
		}
	}
}
