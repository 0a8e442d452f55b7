/*
 * Reads values from an OkHttp response's headers: a file extension from Content-Type, a file name
 * from Content-Disposition, and a server time from Date together with Content-Language. Each
 * method keeps no state, accepts null headers and returns null when it cannot derive a value.
 */
package es.dalbevik.unicajamovil.common;

import android.webkit.MimeTypeMap;

import es.dalbevik.unicajamovil.common.util.DateUtils;

import okhttp3.Headers;

public class HttpHeaderUtils {

	/**
	 * Returns null for null headers, a missing Content-Type, or a type the platform map does not
	 * know. The media type before any parameters is the lookup key.
	 */
	public static String getExtension(Headers headers) {

		String result = null;

		if(headers != null) {
			String contentType = headers.get("Content-Type");
			if(contentType != null) {
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				// For example, "application/pdf; charset=UTF-8" is cut at the first semicolon to
				// "application/pdf" before the lookup.
				result = mime.getExtensionFromMimeType(contentType.split(";")[0].trim());
			}
		}

		if(result != null) result = result.trim();

		return result;
	}

	/**
	 * Removes the exact text attachment; filename= and every double quote, so attachment;
	 * filename="doc.pdf" gives doc.pdf, while a header in another form keeps its other text.
	 * Returns null for null headers or a missing Content-Disposition.
	 */
	public static String getFileName(Headers headers) {

		String result = null;

		if(headers != null) {
			String contentDisposition = headers.get("Content-Disposition");
			if (contentDisposition != null) {
				result = contentDisposition.replace("attachment; filename=", "");
				result = result.replace("\"", "");
			}
		}

		if(result != null) result = result.trim();

		return result;
	}

	public static Long getServerDate(Headers headers) {

		if(headers != null) {

			String dateGmt = headers.get("Date");
			String contentlanguage = headers.get("Content-Language");

			if (dateGmt != null && contentlanguage != null) {

				// A Content-Language such as es-ES splits into language es and country ES; a value
				// without exactly one hyphen leads to null.
				String [] contentlanguageTokens = contentlanguage.split("-");

				if (contentlanguageTokens != null && contentlanguageTokens.length == 2) {

					long result = DateUtils.parseGmtTimestamp(dateGmt, contentlanguageTokens[0], contentlanguageTokens[1]);

					// A zero timestamp from the parser is taken as no date and falls through to
					// null.
					if (0 != result) {
						return result;
					}
				}
			}
		}


		return null;
	}
}
