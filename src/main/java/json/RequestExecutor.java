package json;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

/**
 * Runs a request against a JsonReader; the declared exceptions cover bad URLs, unresolved hosts
 * and malformed streams.
 */
public abstract class RequestExecutor {
  public abstract Object execute(JsonReader reader) throws MalformedURLException, UnknownHostException, MalformedJsonException;
}
