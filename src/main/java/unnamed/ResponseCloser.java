/*
 * One-argument function that passes a non-null Response to UtilsKt.log and returns Unit. ZERO and
 * ONE run identical code; any other index makes invoke throw a NullPointerException through throw
 * null. A null argument fails the not-null check before anything is logged.
 */
package unnamed;

import app.ui.UtilsKt;

import app.headers.Response;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResponseCloser extends Lambda implements Function1 {
  public static final ResponseCloser ZERO = new ResponseCloser(0);
  public static final ResponseCloser ONE = new ResponseCloser(1);
  public final int index;

  public ResponseCloser(int index) {
    super(1);
    this.index = index;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (index) {
      case 0: {
        // The cast throws ClassCastException if the argument is not a Response.
        Response response = (Response) arg;
        Intrinsics.checkNotNullParameter(response, "it");
        UtilsKt.log(response);
        return Unit.INSTANCE;
      }
      case 1: {
        Response response = (Response) arg;
        Intrinsics.checkNotNullParameter(response, "it");
        UtilsKt.log(response);
        return Unit.INSTANCE;
      }
      default:
        throw null;
    }
  }
}
