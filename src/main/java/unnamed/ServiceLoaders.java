/*
 * Supplies fixed service lists as iterators, the shape a ServiceLoader lookup yields: one over the
 * Android main dispatcher factory and one over the Android exception pre-handler. Any failure
 * while constructing them is rethrown as ServiceConfigurationError with the original message and
 * cause, as a ServiceLoader lookup would report it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Returns fixed service implementations instead of looking them up at runtime.
 */
public final class ServiceLoaders {

  public static Iterator loadDispatcherFactories() {
    try {
      return Arrays.asList(new MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()}).iterator();
    } catch (Throwable error) {
      throw new ServiceConfigurationError(error.getMessage(), error);
    }
  }

  public static Iterator loadExceptionHandlers() {
    try {
      return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
    } catch (Throwable error) {
      throw new ServiceConfigurationError(error.getMessage(), error);
    }
  }

}
