package app.net2;

import e.a.b.p;

// Listener that ignores the response.
public final class EmptyListener<T> implements p.b<String> {
    /**
     * One shared instance is enough, since the listener keeps no state.
     */
    public static final EmptyListener instance = new EmptyListener<>();

    @Override
    public void a(String response) {
    }
}
