package app.core;

import android.app.Application;

import app.net.DefaultErrorListener;
import app.net.SearchContract;
import app.net.VersionResponseListener;
import app.net2.PostRequest;

import d.o.a;
import d.o.r;

import e.a.b.w.i_2;

import ru.dorvevik.filmsbestphrases.App;

public final class MainViewModel extends a {

    public  SearchContract repository;
    public final r<Boolean> authState = new r<>();
    public final r<e.c.b.b.a.d_2> userInfo = new r<>();
    public final r<Boolean> permissionGranted = new r<>(false);

    @Override
    public void b() {
        // Drops the repository reference on release.
        this.repository = null;
    }

    public MainViewModel(Application application) {
        super(application);
        repository = new SearchContract();
        PhraseLoadCallback callback = new PhraseLoadCallback(this);
        String url = e.a.a.a.a.a(new StringBuilder(), "auth.php");
        // Method 1 with the auth.php URL; the response listener and the error listener both report
        // to the same PhraseLoadCallback.
        PostRequest strReq = new PostRequest(1, url, new VersionResponseListener(callback), new DefaultErrorListener(callback));
        App.Companion.getRequestQueue().a(strReq);
        // userInfo may be set to null here, so its observers must handle a missing value.
        this.userInfo.a(i_2.b() ? null : new e.c.b.b.a.d_2(new e.c.b.b.a.d_2.a(), null));
    }
}
