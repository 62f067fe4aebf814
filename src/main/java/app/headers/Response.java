package app.headers;

import java.io.InputStream;

/**
 * What a request got back: the body as text, or, for a streamed request, the open body stream.
 */
public final class Response {

  public final String body;
  public final LowercaseHeaderMap headers;
  public final InputStream stream;

  public Response(String body, LowercaseHeaderMap headers, InputStream stream) {
    this.body = body;
    this.headers = headers;
    this.stream = stream;
  }

}
