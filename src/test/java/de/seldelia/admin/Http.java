/*
 * Every request starts with JSON Content-Type and Accept headers. Extra name/value pairs then
 * replace them through setHeader, so callers switch to XML or plain text per call. A new
 * HttpClient is built for each call and the body is read as a string; json parses such a body into
 * a tree for assertions.
 */
package de.seldelia.admin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.Base64;

/**
 * Calls the started application as its users do: JSON unless a header says otherwise, logged in as
 * <code>user</code> (password = user name) unless it is <code>null</code>.
 */
final class Http {

    private Http() {
    }

    static HttpResponse<String> call(String method, String path, String user, String body, String... headers)
            throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:8080/" + path))
                .method(method, body == null ? BodyPublishers.noBody() : BodyPublishers.ofString(body))
                .header("Content-Type", "application/json").header("Accept", "application/json");
        if (user != null) {
            // The password is the user name, encoded as Basic credentials; getBytes uses the
            // platform charset, which gives the same bytes as ASCII for plain names.
            request.header("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString((user + ":" + user).getBytes()));
        }
        // headers alternate name and value; an odd count makes the last name read past the array
        // and throw.
        for (int i = 0; i < headers.length; i += 2) {
            request.setHeader(headers[i], headers[i + 1]);
        }
        return HttpClient.newHttpClient().send(request.build(), BodyHandlers.ofString());
    }

    static JsonNode json(String body) throws Exception {
        return new ObjectMapper().readTree(body);
    }
}
