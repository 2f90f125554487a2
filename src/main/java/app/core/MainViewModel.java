/*
 * Holds state for the main screen and starts an authentication POST when constructed. The
 * request's response and error listeners are both given a PhraseLoadCallback, which sets
 * permissionGranted to true once loading ends. authState and userInfo are LiveData for observers,
 * and permissionGranted starts as false.
 */
package app.core;

import android.app.Application;

import app.net.DefaultErrorListener;
import app.net.SearchContract;
import app.net.VersionResponseListener;
import app.net2.PostRequest;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.util.UiUtils;

import com.google.android.gms.ads.AdRequest;
import com.shared.text.builder.StringConcat;

import ru.dorvevik.filmsbestphrases.App;

public final class MainViewModel extends AndroidViewModel {

    public  SearchContract repository;
    public final MutableLiveData<Boolean> authState = new MutableLiveData<>();
    public final MutableLiveData<AdRequest> userInfo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>(false);

    @Override
    public void onCleared() {
        // Only the repository reference is dropped on clear, so later code reading it must expect
        // null.
        this.repository = null;
    }

    public MainViewModel(Application application) {
        super(application);
        repository = new SearchContract();
        PhraseLoadCallback callback = new PhraseLoadCallback(this);
        String url = StringConcat.build(new StringBuilder(), "auth.php");
        // Method 1 is Volley's POST. The request runs asynchronously once it is added to the
        // shared queue.
        PostRequest strReq = new PostRequest(1, url, new VersionResponseListener(callback), new DefaultErrorListener(callback));
        App.Companion.getRequestQueue().add(strReq);
        // When UiUtils.isDebug() is true, userInfo is set to null; otherwise it gets a default
        // AdRequest.
        this.userInfo.setValue(UiUtils.isDebug() ? null : new AdRequest.Builder().build());
    }
}
