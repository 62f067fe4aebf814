package app.call;

import k.p.c.h_2;

import m.e;

/**
 * Keeps a reference to a call.
 */
public final class CallHolder {

  /**
   * Set once in the constructor; the reference never changes afterwards.
   */
  public final e call;

  public CallHolder(e call) {
    h_2.e(call, "call");
    this.call = call;
  }

}
