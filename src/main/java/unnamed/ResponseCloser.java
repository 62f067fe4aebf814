package unnamed;

import app.headers.Response;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;
import k.p.c.i_2;

public final class ResponseCloser extends i_2 implements l_2 {
  /**
   * ZERO and ONE are the only valid instances.
   */
  public static final ResponseCloser ZERO = new ResponseCloser(0);
  public static final ResponseCloser ONE = new ResponseCloser(1);
  public final int index;

  public ResponseCloser(int index) {
    super(1);
    this.index = index;
  }

  @Override
  public final Object a(Object arg) {
    // Indexes 0 and 1 behave the same; any other index throws NullPointerException via throw null.
    switch (index) {
      case 0: {
        Response response = (Response) arg;
        h_2.e(response, "it");
        j.c.b.c.a.E(response);
        return k_2.a;
      }
      case 1: {
        Response response = (Response) arg;
        h_2.e(response, "it");
        j.c.b.c.a.E(response);
        return k_2.a;
      }
      default:
        throw null;
    }
  }
}
