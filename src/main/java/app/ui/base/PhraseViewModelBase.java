package app.ui.base;

import android.app.Application;
import android.view.View;
import android.widget.Toast;

import app.model.Phrase;
import app.net.PhrasePlayer;
import app.net.SearchContract;
import app.phrases.ui.PhrasePresenter;
import app.phrases.ui.PhrasesAdapter;
import app.phrases.ui.PhrasesListener;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;

import java.util.List;

/**
 * Shared base for phrase-list view models. It exposes LiveData for phrases, loading visibility,
 * sound status, the selected phrase and the permission callback. It also owns a PhrasePresenter
 * created in the constructor. PlayerCallback is handed to that presenter and turns its events into
 * LiveData updates or toasts. onCleared stops the presenter's player and drops the references held
 * here.
 */
public abstract class PhraseViewModelBase extends AndroidViewModel {

    public final MutableLiveData<List<Phrase>> phrases = new MutableLiveData<>();
    /**
     * Holds View.VISIBLE or View.GONE, and stays unset until showLoading or hideLoading runs.
     */
    public final MutableLiveData<Integer> visibility = new MutableLiveData<>();
    /**
     * The field initializer runs before any subclass constructor body, so subclasses see a
     * non-null repository there. onCleared sets it to null.
     */
    public SearchContract repository = new SearchContract();
    public final MutableLiveData<Phrase> selectedPhrase = new MutableLiveData<>();
    public final MutableLiveData<PhrasesAdapter.PlaySoundStatus> soundStatus = new MutableLiveData<>();
    public final MutableLiveData<PhrasesListener> playerHolder = new MutableLiveData<>();
    public final MutableLiveData<PhrasePresenter.PhraseCallback.PermissionCallback> callbackStatus = new MutableLiveData<>();
    public final PlayerCallback playerCallback = new PlayerCallback();
    public PhrasePresenter player;
    /**
     * Never assigned in this class, so goBack does nothing until a caller sets it.
     */
    public NavController navigator;

    @Override
    public void onCleared() {
        this.repository = null;
        this.navigator = null;
        if (this.player != null) {
            PhrasePresenter perater = this.player;
            if (perater != null) {
                perater.downloader = null;
                // Playback is stopped before the player's callback and the presenter's player
                // reference are cleared, so the stop still reaches a live player.
                PhrasePlayer phrasePlayer = perater.player;
                if (phrasePlayer != null) {
                    phrasePlayer.stopPlayback();
                }
                phrasePlayer = perater.player;
                if (phrasePlayer != null) {
                    phrasePlayer.callback = null;
                }
                perater.player = null;
            }
        }
        this.player = null;
    }

    public PhraseViewModelBase(Application application) {
        super(application);
        // The presenter is built with playerCallback, so its events flow back into this view
        // model's LiveData. The same instance is stored in player and published through
        // playerHolder.
        this.playerHolder.setValue(this.player = new PhrasePresenter(getApplication(), this.playerCallback));
    }

    public final void hideLoading() {
        // View.GONE
        this.visibility.setValue(View.GONE);
    }

    public final void showLoading() {
        // View.VISIBLE
        this.visibility.setValue(View.VISIBLE);
    }

       public class PlayerCallback implements PhrasePresenter.PhraseCallback {

        /**
         * Successful shares are ignored. A missing target app shows a short toast that names it.
         */
        public class ShareCallback implements PhrasePresenter.PhraseCallback.ShareCallback {

            @Override
            public void onShared() {
            }

            @Override
            public void onAppMissing(String appName) {
                Toast.makeText(PhraseViewModelBase.this.getApplication(), "У вас не установлено приложение: " + appName, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void showLoading() {
            PhraseViewModelBase.this.showLoading();

        }


        @Override
        public void onPlayStatusChanged(PhrasesAdapter.PlaySoundStatus soundStatus) {
            PhraseViewModelBase.this.soundStatus.setValue(soundStatus);
        }

        @Override
        public void onSelectionChanged(PhrasePresenter.PhraseCallback.PermissionCallback callback) {
            PhraseViewModelBase.this.callbackStatus.setValue(callback);
        }

        @Override
        public void onFavoriteChanged(Phrase phrase) {
            PhraseViewModelBase.this.selectedPhrase.setValue(phrase);
        }

        @Override
        public void onDownloaded(String fileName) {
            Toast.makeText(PhraseViewModelBase.this.getApplication(), "Файл \"" + fileName + "\" скопирован в папку с музыкой (обычно это папка Music)", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void hideLoading() {
            PhraseViewModelBase.this.hideLoading();

        }

        /**
         * A new ShareCallback is created on every call.
         */
        @Override
        public PhrasePresenter.PhraseCallback.ShareCallback getShareCallback() {
            return new ShareCallback();
        }
    }

    /**
     * With no navigator nothing happens, and navigateUp's boolean result is ignored.
     */
    public final void goBack() {
        NavController currentNavigator = this.navigator;
        if (currentNavigator != null) {
            currentNavigator.navigateUp();
        }
    }
}
