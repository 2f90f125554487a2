/*
 * Turns user actions on phrase rows into favorite toggles, playback, sharing to a messenger and
 * saving to storage, and reports results through PhraseCallback. One PhraseFileManager is created
 * per presenter and shared with the PhrasePlayer, so each download path assigns its own listener
 * or callback before starting work. The player's PlaybackListener, set in init, turns each stop
 * notification into a PlaySoundStatus for the UI. Statistics events are sent only when the tracker
 * is enabled.
 */
package app.phrases.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.model.Phrase
import app.model.sharing.SharedApp
import app.net.PhraseFileManager
import app.net.PhraseFileManager.DownloadCallback
import app.net.PhrasePlayer
import app.net.PhrasePlayer.PlaybackListener
import app.net.PhrasePlayer.PlaybackState
import app.net.PhrasePlayer2
import app.net.PlaybackCompletionListener
import app.net.PlaybackPreparedListener
import app.net.StorageSaveCallback
import app.phrases.ui.PhrasesAdapter.PlaySoundStatus
import ru.dorvevik.filmsbestphrases.App
import ru.dorvevik.filmsbestphrases.R
import ui.sheet.util.SheetDialogUtils.decodeIntList
import ui.sheet.util.SheetDialogUtils.encodeIntList
import java.io.File

class PhrasePresenter(
    private val context: Context, private val callback: PhraseCallback
) : PhrasesListener {

    /**
     * Shared by the player and the share flow, so assigning its callback in one flow replaces
     * whatever another flow set.
     */
    @JvmField var downloader: PhraseFileManager = PhraseFileManager(context)
    @JvmField var player: PhrasePlayer = PhrasePlayer(downloader)


    /**
     * Each notification carries the player's current state, so the same hook also reports LOAD
     * when onFavoriteClick calls it before loading.
     */
    init {
        player.callback = object : PlaybackListener {
            override fun onStopped(phrase: Phrase) {
                callback.onPlayStatusChanged(PlaySoundStatus(player.state, phrase.id))
            }
        }
    }

    // Favorite click handler
    override fun onPhraseClick(phrase: Phrase) {
        // Если в избранном есть фраза, удаляем, иначе добавляем
        if ((decodeIntList(App.prefs.favorites) as ArrayList<Int>).contains(phrase.id)) {
            // Favorites live in one encoded string, so the list is decoded, changed and written
            // back whole.
            val list = decodeIntList(App.prefs.favorites) as ArrayList<Int>
            list.remove(phrase.id)
            App.prefs.favorites = encodeIntList(list)
            if (App.statsTracker.enabled) {
                App.statsTracker.sendStat(mapOf("stat_type" to "fromFavoritePhrase", "id" to phrase.id.toString()))
            }
        } else {
            // An id is added only when it was absent, so this path never creates a duplicate
            // entry.
            val list = decodeIntList(App.prefs.favorites) as ArrayList<Int>
            list.add(phrase.id)
            App.prefs.favorites = encodeIntList(list)
            if (App.statsTracker.enabled) {
                App.statsTracker.sendStat(mapOf("stat_type" to "toFavoritePhrase", "id" to phrase.id.toString()))
            }
        }

        callback.onFavoriteChanged(phrase)
    }

    /**
     * Shares the phrase's audio into the messenger named by type: it checks that the package is
     * installed, caches the matching URL, then opens a chooser limited to that package.
     */
    override fun onPhraseLanguageClick(phrase: Phrase, type: SharedApp.AppType) {
        val app = SharedApp.findByType(type)
        // Without a context or package manager the app is treated as installed
        val appInstalled = try {
            App.getAppContext()?.packageManager?.getPackageInfo(app.appName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (!appInstalled) {
            callback.getShareCallback().onAppMissing(app.name)
            return
        } else {
            callback.showLoading()
            // Set before ensureCached so that the result reaches this listener, replacing any
            // listener left by an earlier call on the shared downloader.
            downloader.callback = object : PhraseFileManager.DownloadCallback {
                override fun onDownloaded(phrase: Phrase, cachedFile: File) {
                    // Builds the stats key, e.g. APP_TELEGRAM gives shareTelegram.
                    val name = when (type) {
                        SharedApp.AppType.APP_WHATSAPP -> "Whatsapp"
                        SharedApp.AppType.APP_TELEGRAM -> "Telegram"
                        else -> "unknown"
                    }
                    if (App.statsTracker.enabled) {
                        App.statsTracker.sendStat(mapOf("stat_type" to "share$name", "id" to phrase.id.toString()))
                    }
                    val context = App.getAppContext().applicationContext
                    try {
                        // Exposes the cached file as a content URI so the receiving app can read
                        // it.
                        val outputUri = FileProvider.getUriForFile(
                            context,
                            "ru.example.filmsbestphrases.contentprovider",
                            cachedFile
                        )
                        val sendIntent = Intent(Intent.ACTION_SEND).apply {
                            setType("audio/*")
                            `package` = SharedApp.findByType(type).appName
                            putExtra(Intent.EXTRA_STREAM, outputUri)
                        }
                        ContextCompat.startActivity(
                            context,
                            Intent.createChooser(sendIntent, "Отправить звуковой файл").apply {
                                // NEW_TASK is needed because the chooser starts from the
                                // application context, not an activity.
                                flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                            },
                            null
                        )
                    } catch (ignored: Exception) {
                    }
                    // Reached even when building or starting the intent threw, so after a download
                    // the spinner is hidden and onShared fires either way.
                    callback.hideLoading()
                    callback.getShareCallback().onShared()
                }

                override fun onFailed(e: Exception) {
                    callback.hideLoading()
                    Toast.makeText(context, R.string.sound_load_error, Toast.LENGTH_SHORT).show()
                }
            }
            downloader.phrase = phrase
            // Types other than WhatsApp and Telegram fall back to the Telegram URL; when the
            // chosen URL is null nothing downloads and the spinner is hidden at once.
            phrase.sounds.let {
                when (type) {
                    SharedApp.AppType.APP_WHATSAPP -> it.whatsappUrl
                    SharedApp.AppType.APP_TELEGRAM -> it.telegramUrl
                    else -> it.telegramUrl
                }
            }?.let { url ->
                downloader.ensureCached(url)
            } ?: callback.hideLoading()
        }

    }

    /**
     * Toggles playback: taps are ignored while a sound loads, a tap on the playing phrase only
     * stops it, and a tap on another phrase stops the current one and starts loading the new one.
     */
    override fun onFavoriteClick(phrase: Phrase) {
        if (player.state == PlaybackState.LOAD) return
        if (player.state == PlaybackState.PLAY) {
            player.stopPlayback()
            if (player.phrase != null && player.phrase!!.id == phrase.id) return
        }
        // Inside this block, callback, player and fileManager resolve to the PhrasePlayer's own
        // members, not the presenter's.
        with(player) {
            this.phrase = phrase
            state = PlaybackState.LOAD
            // Because the state is already LOAD, the init listener reports a loading status for
            // this phrase.
            callback?.onStopped(phrase)
            this.player.setOnCompletionListener(PlaybackCompletionListener(this, phrase))
            this.player.setOnPreparedListener(PlaybackPreparedListener(this, phrase))
            fileManager.loadPhrase(phrase, PhrasePlayer2(this))
        }
    }

    /**
     * Below API 23 the permission is granted at install, so the runtime check only applies from
     * API 23 on.
     */
    override fun onShareClick(phrase: Phrase) {
        val permitted = if (context == null) {
            Log.e("HAVE PERMISSION", "context is NULL")
            false
        } else {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
        }
        if (!permitted) {
            // The UI receives a callback that resumes the download once permission is granted, or
            // shows a toast if it is denied.
            callback.onSelectionChanged(object : PhraseCallback.PermissionCallback {

                override fun onPermissionGranted() {
                    download(phrase)
                }

                override fun onPermissionDenied() {
                    Toast.makeText(context, R.string.no_permition_access, Toast.LENGTH_LONG).show()
                }

            })
        } else {
            download(phrase)
        }
    }

    fun download(phrase: Phrase) {
        val downloadCallback: DownloadCallback = object : DownloadCallback {

            override fun onDownloaded(phrase: Phrase, cachedFile: File) {
                if (App.statsTracker.enabled) {
                    App.statsTracker.sendStat(mapOf("stat_type" to "download", "id" to phrase.id.toString()))
                }
                callback.onDownloaded(cachedFile.name)
            }

            override fun onFailed(e: Exception) {}
        }
        // The file name is the description cut to 20 characters plus .mp3, e.g. Hello gives
        // Hello.mp3, and a 30-character description keeps its first 20.
        val binder =
            (if (phrase.description.length < 20) phrase.description else phrase.description.substring(0, 20)) + ".mp3"
        downloader.loadPhrase(phrase, StorageSaveCallback(downloader, binder, downloadCallback))
    }

    /**
     * Implemented by the host screen; the presenter drives its status, spinner, permission and
     * sharing results through it.
     */
    interface PhraseCallback {

        fun onPlayStatusChanged(status: PlaySoundStatus)

        fun onSelectionChanged(callback: PermissionCallback)

        fun onFavoriteChanged(phrase: Phrase)

        fun onDownloaded(fileName: String)

        fun showLoading()

        fun hideLoading()

        fun getShareCallback(): ShareCallback

        interface ShareCallback {

            fun onShared()

            fun onAppMissing(name: String)

        }

        interface PermissionCallback {

            fun onPermissionGranted()

            fun onPermissionDenied()

        }
    }

}
