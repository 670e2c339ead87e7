package json;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

import stream.MalformedStreamException;
import stream.ValueReader;

/**
 * Runs a request against a ValueReader; the declared exceptions cover bad URLs, unresolved hosts
 * and malformed streams.
 */
public abstract class RequestExecutor {
  public abstract Object execute(ValueReader reader) throws MalformedURLException, UnknownHostException, MalformedStreamException;
}
