/*
 * One-argument function that accepts a Throwable, discards it and returns null; ZERO and ONE
 * behave the same. Any other index makes invoke throw a NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorIgnorer extends Lambda implements Function1 {
  public static final ErrorIgnorer ZERO = new ErrorIgnorer(0);
  public static final ErrorIgnorer ONE = new ErrorIgnorer(1);
  public final int index;

  public ErrorIgnorer(int index) {
    super(1);
    this.index = index;
  }

  @Override
  public final Object invoke(Object arg) {

    switch (index) {
      case 0: {
        Throwable error = (Throwable) arg;
        return null;
      }
      case 1: {
        Throwable error = (Throwable) arg;
        return null;
      }
      default: throw null;
    }
  }
}
