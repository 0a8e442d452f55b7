/*
 * Builds OkHttp clients that share one process-wide session held in static fields: a cookie list
 * and a token. Each client's cookie jar reads the static list on every request, so saving,
 * clearing or resetting the session also affects clients already built. The token interceptor, by
 * contrast, is added according to the token as it stands when a client is built. backupSession
 * moves the current session aside and restoreSession puts it back, letting a second session run in
 * between. Timeouts, the user agent, the cookie jar and certificate pins are all set in
 * newClientBuilder, behind the public create methods.
 */
package es.dalbevik.unicajamovil.common;

import android.content.Context;

import es.unicajabanco.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory {

	/**
	 * A null value means there is no session. Once set, each response's cookies are merged into
	 * it, replacing stored cookies with the same name, domain and path.
	 */
	private static List<Cookie> sessionCookies = null;
	/**
	 * Passed to the token interceptor of clients built while it is non-blank; set by setToken and
	 * cleared by clearSession and backupSession.
	 */
	private static String token = null;

	/**
	 * Session held aside by backupSession; both fields are set together and cleared together once
	 * restoreSession copies them back.
	 */
	private static List<Cookie> backupCookies = null;
	private static String backupToken = null;

	/**
	 * useCookies is captured by the cookie jar and also decides whether certificate pinning is
	 * added. resetSession drops the stored cookies before the client exists, which empties them
	 * for every older client too, since all jars share the static list; the token is not touched
	 * by a reset.
	 */
	private static OkHttpClient.Builder newClientBuilder(Context context, boolean resetSession, final boolean useCookies) {
		if (resetSession) {
			if (sessionCookies != null) {
				sessionCookies = null;
			}
		}

		CookieJar cookieJar = new CookieJar() {
			@Override
			public List<Cookie> loadForRequest(HttpUrl httpUrl) {
				// The bank's hosts share one session and get every stored cookie; any other host
				// gets only the stored cookies that match httpUrl.
				if (sessionCookies != null) {
					List<Cookie> matching = new ArrayList<>();
					for (Cookie cookie : sessionCookies) {
						if (cookie.matches(httpUrl) || isBankHost(httpUrl)) {
							matching.add(cookie);
						}
					}
					return matching;
				} else {
					return new ArrayList<>();
				}
			}

			@Override
			public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
				// The latest response's cookies are merged into the stored ones, so cookies an
				// earlier response set but this one omits are kept. With useCookies false, responses
				// never change the stored session, but the stored cookies are still sent.
				if (useCookies) {
					List<Cookie> merged = new ArrayList<>();
					if (sessionCookies != null) {
						for (Cookie old : sessionCookies) {
							if (!isReplaced(old, cookies)) {
								merged.add(old);
							}
						}
					}
					// New cookies go after the kept old ones, so with old [a, b] and new [b', c],
					// where b' matches b by name, domain and path, the stored list becomes [a, b',
					// c].
					merged.addAll(cookies);
					// The field is replaced by a new list rather than changed in place, so a list
					// returned earlier by getSessionCookies keeps its old contents.
					sessionCookies = merged;
				}
			}
		};

		// Every client gets the same user agent, built from a string resource pattern with 1.8.1
		// as its argument, 30-second connect, read and write timeouts, and no HTTP cache.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.addInterceptor(new UserAgentInterceptor(context.getString(R.string.user_agent_pattern, "1.8.1")))
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.cookieJar(cookieJar)
				.followSslRedirects(true)
				.cache(null);

		// The token is checked only here, so a client built while it is blank gets no token
		// interceptor even if setToken runs later.
		if (!org.apache.commons.lang3.StringUtils.isBlank(token)) {
			builder.addInterceptor(createTokenInterceptor());
		}


		// Application interceptors run in the order they are added, so this one comes after the
		// user agent and token interceptors; at level NONE it logs nothing.
		builder.addInterceptor(createLoggingInterceptor());

		// Clients built with useCookies false get no certificate pinner; for a listed host, OkHttp
		// rejects the connection unless the certificate chain matches one of that host's pins, and
		// unlisted hosts are not pinned.
		if (useCookies) {
			builder.certificatePinner(new CertificatePinner.Builder().add("www.bank.example", "sha256/JbUKJ/JJ+Wa7JKDbZ8k4uPGsrN6qLX2MigBE/H09B/o=",
					"sha256/GFwK5HBCO51GeKfBBVtbSNkHBVBbeU4hXAY4UTNpgfQ=",
					"sha256/jirj4cWKqJb+z0aGUkQ+e3LH//Hw/A3eAlr8W4WCV7M=")
					.add("test.bank.example", "sha256/6650195f9052cf5637b792f67fbcc237c30a78186de2ae279e20ff0caee5f7c9",
							"sha256/sNsojGFPLClz9rCT6u37JacR/MUifeBI5xisOurIvkM=",
							"sha256/MIIGUTCCBTmgAwIBAgIQAnOER0wkZLY8jUkKcCSINjANBgkqhkiG9w0BAQsFADBNMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMScwJQYDVQQDEx5EaWdpQ2VydCBTSEEyIFNlY3VyZSBTZXJ2ZXIgQ0EwHhcNMjAwNzEzMDAwMDAwWhcNMjExMDA2MTIwMDAwWjCBkDELMAkGA1UEBhMCRVMxDzANBgNVBAgTBk1hbGFnYTEPMA0GA1UEBxMGTWFsYWdhMRwwGgYDVQQKExNVTklDQUpBIEJBTkNPLCBTLkEuMR0wGwYDVQQLExREcHRvLiBDb211bmljYWNpb25lczEiMCAGA1UEAxMZdW5pdmlhcHJ1LnVuaWNhamFiYW5jby5lczCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBANfKOkhpFpzfO98rQqjfj+IqQPXswKwp1zQFBvRZFddPzx+Pmk3ECLCwA2scEU/XQXNW93JcbcJm94JkeNZUB8a7OUFudJqqTIh3c+TgEl3pK6adHaO7NEHYbrDXt5rHY5sHrB32QJp68sFSzJKOj3DjGZg6wONsI8dSXF0Cmz5E5f8JlZglYyxKCq4op1DQXD9EXqjtutw3gkZF/Hqh+1QD4q7Oc6QKVbHCn3+pKhzcF9amtvC5SNjyVs2dP4BsB/svkLSP6upRMRMDU6VpbgprJnAd1+6OlOveMIdCGQuviY15FLCX/BX4ibFOUVr/pWYpBJTWG9fp9pC/PGPlcH0CAwEAAaOCAucwggLjMB8GA1UdIwQYMBaAFA+AYRyCMWHVLyjnjUY4tCzhxtniMB0GA1UdDgQWBBQiRzDZ5Lw8vnOD7EXqcpiK/CRRzzAkBgNVHREEHTAbghl1bml2aWFwcnUudW5pY2FqYWJhbmNvLmVzMA4GA1UdDwEB/wQEAwIFoDAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwawYDVR0fBGQwYjAvoC2gK4YpaHR0cDovL2NybDMuZGlnaWNlcnQuY29tL3NzY2Etc2hhMi1nNi5jcmwwL6AtoCuGKWh0dHA6Ly9jcmw0LmRpZ2ljZXJ0LmNvbS9zc2NhLXNoYTItZzYuY3JsMEwGA1UdIARFMEMwNwYJYIZIAYb9bAEBMCowKAYIKwYBBQUHAgEWHGh0dHBzOi8vd3d3LmRpZ2ljZXJ0LmNvbS9DUFMwCAYGZ4EMAQICMHwGCCsGAQUFBwEBBHAwbjAkBggrBgEFBQcwAYYYaHR0cDovL29jc3AuZGlnaWNlcnQuY29tMEYGCCsGAQUFBzAChjpodHRwOi8vY2FjZXJ0cy5kaWdpY2VydC5jb20vRGlnaUNlcnRTSEEyU2VjdXJlU2VydmVyQ0EuY3J0MAwGA1UdEwEB/wQCMAAwggEDBgorBgEEAdZ5AgQCBIH0BIHxAO8AdQD2XJQv0XcwIhRUGAgwlFaO400TGTO/3wwvIAvMTvFk4wAAAXNIDUsRAAAEAwBGMEQCIEmgsYvYNm1vMUEtptSdNWJyw3zXdLB5JjcYgQu+hmwRAiAShm7+NffqFoFGl3rp8GCfrnjAcaRr4REOc5AknkGAXgB2AFzcQ5L+5qtFRLFemtRW5hA3+9X6R9yhc5SyXub2xw7KAAABc0gNS0UAAAQDAEcwRQIhAJK0vzCOuzXP6zI/zNvCytRvpIgcr0OqCjtNOZ8sZc0+AiBEDymQSx43ncBlmjikSCplaZ/m4HMG9a8eBjoIeN8PfDANBgkqhkiG9w0BAQsFAAOCAQEAZWO/IEGFwneUDf7EoOpBXtE1iXNa2Yxv+bJJFkukzJFATZLPyGWnBmzYxtGUleQ9QBxp7aHukEn5w7XnRSrJPK6Yz9jGwAI1+smf0FYGTfpLt883MvM/9EwDNkzvkq5XTK8A+/oI1gAxY3gLYBtA7WvvYFT8SCGVtqBOWz+NtmxrIernRzvPU0yQxN5In7r1I7HV9l8xVkZIfbtI6KZadDKkcSEmGhitbbrX6LM/GEcwwfhaefAF6nS0K0XiDjlkn2C9DADP9GviKq8d3rnc6uGwLXiwh3ymERlAUFcf4Z4Tn0hvCS8lu++FO9s03x7UrkKI25Qh5xKDRKnNOzV21A==")
					.add("app.bank.example", "sha256/6650195f9052cf5637b792f67fbcc237c30a78186de2ae279e20ff0caee5f7c9",
							"sha256/75efa9aaca8f3036b34bc18707c67eab584236eb8e1c5976d6371c2ae6e7691b",
							"sha256/BAtf1aqEIvaAkiSOIRX6UM7qitgFYezhILtpmAmJxrw=",
							"sha256/31ab3835ba2de8865e3f66776de4fdc11d9d590a2fec35cfbb7d62567ce9e17c",
							"sha256/403e062a2653059113285baf80a0d4ae422c848c9f78fad01fc94bc5b87fef1a")
					.add("canary.bank.example", "sha256/mAzeWPujcP3IZzJ+sbw0G917LHzfier6NNxbi1EeQUQ=")
					.add("wwwp.bank.example", "sha256/Hsd20kxW55Jajinlm/bhBDL7WyvY+B3vjRLWJbkKpW4=",
							"sha256/MIIGUzCCBTugAwIBAgIQAhzIabXtEbfU4TSR8gOZfTANBgkqhkiG9w0BAQsFADBeMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMR0wGwYDVQQDExRHZW9UcnVzdCBSU0EgQ0EgMjAxODAeFw0yMDA2MjYwMDAwMDBaFw0yMTA4MjkxMjAwMDBaMFgxCzAJBgNVBAYTAkVTMQ8wDQYDVQQHEwZNYWxhZ2ExGTAXBgNVBAoTEFVOSUNBSkEgQkFOQ08gU0ExHTAbBgNVBAMTFHd3d3AudW5pY2FqYWJhbmNvLmVzMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsh5NQD/8QeeuwYbgZc55JCVgNm376tWB+6atNdVmaVXjNZDTsEi85U5XSk2Ea263RKZ+zOk/JF5DK3uIFlC3SwUg9L3Itx2VSDVuWIjWoBNCxijEb/0uh9bly1CJ7qEZCfsTAkXkDJnlc958PDviB4HnkZLZcXlR78dq8SNP0JlIq5hQI8LOrTz1bXwlG5GDLYjqN6X5WYo5g+UYuJT31XAnO1bTrNexw6bUgesZ7Oigtq8dXMM7o4/UTOH7trtGn4pTE66JvvO4P/mrBD1zcLz85cdNa9MMIgy8uJYrRFjZfYxFP/fgP89AyrG+Ml+X+UsP9KUhbuA2l51fuvO8ZwIDAQABo4IDETCCAw0wHwYDVR0jBBgwFoAUkFj/sJx1qFFUd7Ht8qNDFjiebMUwHQYDVR0OBBYEFPR6VCTxh1jpVC4411FNwafnRVXdMIGCBgNVHREEezB5ghR3d3dwLnVuaWNhamFiYW5jby5lc4IYdW5pYmxvZ3AudW5pY2FqYWJhbmNvLmVzghZqb3ZlbnAudW5pY2FqYWJhbmNvLmVzghV3d3dwLnVuaWNhamFiYW5jby5jb22CGHd3d3AuZXNwYWNpb2pvdmVudW5pLmNvbTAOBgNVHQ8BAf8EBAMCBaAwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMD4GA1UdHwQ3MDUwM6AxoC+GLWh0dHA6Ly9jZHAuZ2VvdHJ1c3QuY29tL0dlb1RydXN0UlNBQ0EyMDE4LmNybDBMBgNVHSAERTBDMDcGCWCGSAGG/WwBATAqMCgGCCsGAQUFBwIBFhxodHRwczovL3d3dy5kaWdpY2VydC5jb20vQ1BTMAgGBmeBDAECAjB1BggrBgEFBQcBAQRpMGcwJgYIKwYBBQUHMAGGGmh0dHA6Ly9zdGF0dXMuZ2VvdHJ1c3QuY29tMD0GCCsGAQUFBzAChjFodHRwOi8vY2FjZXJ0cy5nZW90cnVzdC5jb20vR2VvVHJ1c3RSU0FDQTIwMTguY3J0MAkGA1UdEwQCMAAwggEFBgorBgEEAdZ5AgQCBIH2BIHzAPEAdgD2XJQv0XcwIhRUGAgwlFaO400TGTO/3wwvIAvMTvFk4wAAAXLwjuwkAAAEAwBHMEUCIQD0B+72ZtqgkpOBgdb4PF8VWFzjtHKN2a0NH4jAkPs8OAIgOd509ngZ9I5RBWOJEzyh4VsZ25YnY2i7q+zhvPvfMncAdwBc3EOS/uarRUSxXprUVuYQN/vV+kfcoXOUsl7m9scOygAAAXLwjuwwAAAEAwBIMEYCIQD+J3wpf0YFmDFmhEGH6UHAfyCCJH5XnkKfOOpI0u/bcwIhANlOdr9R1y3X8C3oQSrzft7/N+Xv2MCvzuXP6uLohrEVMA0GCSqGSIb3DQEBCwUAA4IBAQAij8SDYo7fuBpHT6dM8GNgHu3Dt/VtD9lAaE4KgqF0VRZLgD8C0WhJMOhtNHzeiGqkIdgXJpXxTiIysgQTKqeAUlDXE5DG5lahl425P9h/na22lccRcgeNDDI5OfYqlMZLYk47mxxPmBAL5ztZE3iuoCyokidO53gyGdIGAYGAutA3SO1FfMqq1LBOw3SAVoMf6KbikYdsy9qwqprtGeZvCASGFYyAIoYbdoB1XdEGA3xNsX8SQpa4Ig4h3Mb5Ecjh6eWPJe9a2H4yYnuDJPXm4AQA9MMRvYR+USJ9ESISMvsnrYziKYabJc+Kxfmpq2LXrn0srn96uhEodg47lUmE",
							"sha256/b25a0f7fe264953016eb445faa08ba05ea607d3715b9e8ee488f9c1eec831e03",
							"sha256/8cc34e11c167045824ade61c4907a6440edb2c4398e99c112a859d661f8e2bc7")
					.add("mock.bank.example", "sha256/Hsd20kxW55Jajinlm/bhBDL7WyvY+B3vjRLWJbkKpW4=").build());

		}

		return builder;
	}

	/**
	 * Each base URL is read from a system property, falling back to the built-in default, on every
	 * call, so setting a property changes which host counts as a bank host. Only the host is
	 * compared, ignoring scheme, port and path, and a value that does not parse is skipped.
	 */
	private static boolean isBankHost(HttpUrl url) {
		String[][] bases = {{"unicaja.url.banking", "https://banking.example"}, {"unicaja.url.mobile", "https://mobile-banking.example"},
				{"unicaja.url.web", "https://www.bank.example/es/"}, {"unicaja.url.online", "https://online.bank.example"}};
		for (String[] base : bases) {
			HttpUrl baseUrl = HttpUrl.parse(System.getProperty(base[0], base[1]));
			if (baseUrl != null && baseUrl.host().equals(url.host())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A stored cookie counts as replaced when any new cookie has the same name, domain and path;
	 * value, expiry and flags play no part, so a new cookie with the same name but another path is
	 * added beside the old one.
	 */
	private static boolean isReplaced(Cookie old, List<Cookie> cookies) {
		for (Cookie cookie : cookies) {
			if (cookie.name().equals(old.name()) && cookie.domain().equals(old.domain()) && cookie.path().equals(old.path())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when there is no session, and otherwise the stored list itself.
	 */
	public static List<Cookie> getSessionCookies() {
		return sessionCookies;
	}

	private static Interceptor createLoggingInterceptor() {
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
		interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
		return interceptor;
	}

	public static String getToken() {
		return token;
	}

	private static Interceptor createTokenInterceptor() {

		// The token is read once, when the client is built, and passed to the interceptor.
		return new CsrfHeaderInterceptor(getToken());
	}

	/**
	 * Does nothing unless backupSession stored both cookies and token. The cookies are copied into
	 * a fresh list, the current session is overwritten and the backup fields are cleared, so a
	 * second call without a new backup has no effect.
	 */
	public static void restoreSession() {
		if (backupCookies != null && backupToken != null) {
			sessionCookies = new ArrayList<>(backupCookies.size());
			for (Cookie cookie : backupCookies) {
				sessionCookies.add(cookie);
			}
			token = new String(backupToken);

			backupToken = null;
			backupCookies = null;
		}
	}

	/**
	 * Only a session with both cookies and token is saved; otherwise nothing changes. After
	 * saving, the live session is empty, so requests carry no stored cookies and new clients get
	 * no token interceptor until restoreSession. A later call, once a new session exists,
	 * overwrites the earlier backup.
	 */
	public static void backupSession() {
		if (sessionCookies != null && token != null) {
			backupCookies = new ArrayList<>(sessionCookies.size());
			for (Cookie cookie : sessionCookies) {
				backupCookies.add(cookie);
			}
			backupToken = new String(token);

			sessionCookies = null;
			token = null;
		}
	}

	/**
	 * Keeps the current session, saves response cookies and pins certificates.
	 */
	public static OkHttpClient createClient(Context context) {
		return newClientBuilder(context, false, true).build();
	}

	/**
	 * With useCookies false the client neither updates the stored cookies nor pins certificates,
	 * yet it still sends the stored cookies.
	 */
	public static OkHttpClient createClientWithOptions(Context context, boolean resetSession, boolean useCookies) {
		return newClientBuilder(context, resetSession, useCookies).build();
	}

	/**
	 * Same as createClientWithOptions with useCookies true.
	 */
	public static OkHttpClient createClientWithPinning(Context context, boolean resetSession) {
		return newClientBuilder(context, resetSession, true).build();
	}


	/**
	 * Takes effect only for clients built afterwards, since the token interceptor is chosen and
	 * given its token at build time.
	 */
	public static void setToken(String nToken) {
		token = nToken;

	}

	/**
	 * Drops cookies and token but leaves any backup in place, so restoreSession can still bring
	 * back a saved session.
	 */
	public static void clearSession() {
		if (sessionCookies != null) {
			sessionCookies = null;
		}
		setToken(null);
	}


}
