package app.call;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;

/**
 * Keeps a reference to a call.
 */
public final class CallHolder {

  /**
   * Set once in the constructor; the reference never changes afterwards.
   */
  public final Call call;

  public CallHolder(Call call) {
    Intrinsics.checkNotNullParameter(call, "call");
    this.call = call;
  }

}
