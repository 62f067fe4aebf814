package unnamed;

import k.p.b.l_2;
import k.p.c.i_2;

public final class ErrorIgnorer extends i_2 implements l_2 {
  public static final ErrorIgnorer ZERO = new ErrorIgnorer(0);
  public static final ErrorIgnorer ONE = new ErrorIgnorer(1);
  public final int index;

  public ErrorIgnorer(int index) {
    super(1);
    this.index = index;
  }

  @Override
  public final Object a(Object arg) {

    // Both valid indexes discard the throwable and return null; any other index throws
    // NullPointerException.
    switch (index) {
      case 0: {
        Throwable error = (Throwable) arg;
        return (Object) null;
      }
      case 1: {
        Throwable error = (Throwable) arg;
        return (Object) null;
      }
      default: throw null;
    }
  }
}
