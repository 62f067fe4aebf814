package app.player.actions;

/**
 * Has no members of its own. One shared instance is exposed.
 */
public final class SingletonListener implements j.c.b.c.b0.e.b {
    public static final SingletonListener instance = new SingletonListener();
}
