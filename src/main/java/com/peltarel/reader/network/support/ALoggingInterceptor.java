/*
 * Passes a text trace of each OkHttp call to a Logger when the level is BODY, and forwards calls
 * untouched at NONE. intercept logs the request, times chain.proceed, then logs the response,
 * while logHeaders, charsetOf, bodyEncoded and isPlaintext decide how much of each body is
 * printed. The level is volatile, so a setLevel call on one thread is seen by calls running on
 * others.
 */
package com.peltarel.reader.network.support;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each HTTP call line by line through its Logger. At BODY it writes the request line, headers
 * and body, then the response status, headers and body. Bodies are read from a copy, so the call
 * still receives them. It sits before AHeaderInterceptor, so the headers that one adds are not
 * shown.
 */
public final class ALoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** Nothing is logged. */
        NONE,
        /** Request and response lines, headers and bodies. */
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Starts at NONE, so nothing is logged until setLevel(Level.BODY) is called.
     */
    private volatile Level level = Level.NONE;

    public ALoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        // Null is refused so intercept never compares against null; NONE is the way to switch
        // logging off.
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + ' ' + request.url());
        logHeaders(request.headers());
        if (requestBody == null) {
            logger.log("--> END " + request.method());
        } else if (bodyEncoded(request.headers())) {
            logger.log("--> END " + request.method() + " (encoded body omitted)");
        } else {
            Buffer buffer = new Buffer();
            // The body is written into a local buffer read only for logging; chain.proceed later
            // writes the body again for the real call.
            requestBody.writeTo(buffer);
            logger.log("");
            if (isPlaintext(buffer)) {
                logger.log(buffer.readString(charsetOf(requestBody.contentType())));
                // contentLength() is -1 when the length is unknown, which then shows as a -1-byte
                // body.
                logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
            } else {
                logger.log("--> END " + request.method() + " (binary " + requestBody.contentLength()
                        + "-byte body omitted)");
            }
        }

        // The timer starts after the request is logged, so tookMs covers the call through the rest
        // of the chain, not the logging above.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            // The failure is logged and rethrown unchanged, so callers still receive the same
            // IOException.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        // An empty status message is left out, giving a line like <-- 200 url (35ms) instead of a
        // double space.
        logger.log("<-- " + response.code()
                + (response.message().isEmpty() ? "" : " " + response.message())
                + ' ' + response.request().url() + " (" + tookMs + "ms)");
        logHeaders(response.headers());

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            logger.log("<-- END HTTP");
        } else if (bodyEncoded(response.headers())) {
            logger.log("<-- END HTTP (encoded body omitted)");
        } else {
            // Buffers the whole body; the caller reads the same buffered bytes afterwards.
            BufferedSource source = responseBody.source();
            // Long.MAX_VALUE asks the source to read to the end of the body, so the whole body is
            // held in memory before it is checked.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            if (!isPlaintext(buffer)) {
                logger.log("");
                logger.log("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                // A binary body is not printed; the buffer is left unread, so the caller still
                // gets every byte.
                return response;
            }
            if (buffer.size() != 0) {
                logger.log("");
                // clone() reads a copy; reading buffer itself would consume the bytes and leave
                // the caller an empty body.
                logger.log(buffer.clone().readString(charsetOf(responseBody.contentType())));
            }
            logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        // The content type's charset is used when it names one, otherwise UTF-8; for example,
        // text/plain; charset=ISO-8859-1 decodes as Latin-1, and a missing type decodes as UTF-8.
        return contentType != null ? contentType.charset(UTF8) : UTF8;
    }

    private static boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any encoding except identity, such as gzip, counts as encoded because its bytes would
        // print as unreadable text; a missing header means a plain body.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * True when the first 16 code points (within the first 64 bytes) hold no control characters
     * other than whitespace.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied: a 10-byte body copies all 10, a 2 KB body only its
            // first 64.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                // A body shorter than 16 characters, including an empty one, ends the loop here
                // and counts as plaintext.
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they still pass.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A multi-byte character cut off at 64 bytes.
            return false;
        }
    }
}
