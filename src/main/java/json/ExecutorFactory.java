package json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Builds a RequestExecutor for a given Gson and target TypeToken.
 */
public interface ExecutorFactory {
  RequestExecutor create(Gson gson, TypeToken type);
}
