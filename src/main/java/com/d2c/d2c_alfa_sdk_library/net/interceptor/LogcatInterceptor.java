/*
 * Logs one exchange in three steps: the request with its body, then the timed call to
 * chain.proceed, then the response with its body. logHeaders writes every header line and passes
 * Cookie and Set-Cookie values through cookieNames. charsetOf picks the text encoding for both
 * bodies. Each logged line is handed to the Logger separately.
 */
package com.d2c.d2c_alfa_sdk_library.net.interceptor;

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
import okio.GzipSource;
import okio.Okio;

/**
 * 网络请求日志拦截器：把请求行、请求头、请求体以及响应码、响应头、响应体逐行交给 Logger。
 * Runs as a network interceptor, so it sees the headers the other interceptors added. Cookie
 * values are not logged, only the cookie names (as CookieInterceptor does). The response body is
 * read from a peeked copy, so the caller still gets the whole body.
 */
public class LogcatInterceptor implements Interceptor {

    /**
     * Used when a body has no content type, or its type names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * 1 MiB (1,048,576 bytes); longer response bodies are logged cut at this size.
     */
    private static final long MAX_BODY_LOG = 1024 * 1024;

    /**
     * Receives one line per call; where the lines go is up to the implementation.
     */
    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    public LogcatInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();

        logger.log("--> " + request.method() + " " + request.url());
        logHeaders(request.headers());
        if (requestBody != null) {
            // Content-Type / Content-Length are among the headers already (network level).
            if (requestBody.isDuplex() || requestBody.isOneShot()) {
                logger.log("--> END " + request.method() + " (body not logged)");
            } else {
                Buffer buffer = new Buffer();
                // Writes the whole body into memory; the real request writes it again when sent.
                requestBody.writeTo(buffer);
                logger.log(buffer.readString(charsetOf(requestBody.contentType())));
                // contentLength is -1 when the body's size is unknown.
                logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
            }
        } else {
            logger.log("--> END " + request.method());
        }

        // The timing covers only chain.proceed, not the logging around it.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            // The same exception is rethrown, so callers see the failure unchanged.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        // The reason phrase is left out when empty, as HTTP/2 responses carry none.
        logger.log("<-- " + response.code() + (response.message().isEmpty() ? "" : " " + response.message())
                + " " + response.request().url() + " (" + tookMs + "ms)");
        logHeaders(response.headers());
        ResponseBody body = response.body();
        if (body != null) {
            // Copies up to MAX_BODY_LOG bytes without consuming the original body.
            ResponseBody peeked = response.peekBody(MAX_BODY_LOG);
            BufferedSource source = peeked.source();
            // At network level a gzip body is still compressed, so the copy is buffered and
            // unzipped for the log only.
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                Buffer compressed = new Buffer();
                compressed.writeAll(source);
                source = Okio.buffer(new GzipSource(compressed));
            }
            try {
                logger.log(source.readString(charsetOf(body.contentType())));
            } catch (IOException e) {
                // A body cut at MAX_BODY_LOG may not unzip; the response itself is untouched.
                logger.log("(body not readable: " + e.getMessage() + ")");
            } finally {
                // Closes only the peeked copy's source.
                source.close();
            }
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            // Header names are compared without regard to case.
            if ("Cookie".equalsIgnoreCase(name) || "Set-Cookie".equalsIgnoreCase(name)) {
                value = cookieNames(value);
            }
            logger.log(name + ": " + value);
        }
    }

    /**
     * "a=1; b=2" becomes "a; b": the names only, never the session values.
     */
    private static String cookieNames(String value) {
        StringBuilder names = new StringBuilder();
        // Example: "SID=x; Path=/; HttpOnly" becomes "SID; Path; HttpOnly". Attributes show up as
        // names too.
        for (String pair : value.split(";")) {
            String name = pair.split("=")[0].trim();
            // Empty pieces, such as from a trailing ";", are skipped.
            if (name.isEmpty()) {
                continue;
            }
            if (names.length() > 0) {
                names.append("; ");
            }
            names.append(name);
        }
        return names.toString();
    }

    private static Charset charsetOf(MediaType contentType) {
        if (contentType == null) {
            return UTF8;
        }
        // Falls back to UTF-8 when the type names no charset.
        Charset charset = contentType.charset(UTF8);
        return charset != null ? charset : UTF8;
    }
}
