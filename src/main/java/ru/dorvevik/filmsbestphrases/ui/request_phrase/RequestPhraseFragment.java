/*
 * Form screen for sending a film name and a phrase: the toolbar arrow calls goBack, and the send
 * button reads both text fields, queues a POST to user_request.php on the app's shared request
 * queue, shows a thank-you toast and navigates up. The request is built only when the view model
 * has a repository; the toast and navigation run either way.
 */
package ru.dorvevik.filmsbestphrases.ui.request_phrase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.net2.PostRequest;
import app.ui.base.BaseFragment;
import app.ui.viewmodel.SearchViewModelFactory;

import androidx.navigation.NavController;

import app.util.UiUtils;

import com.shared.text.builder.StringConcat;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import ru.dorvevik.filmsbestphrases.App;
import ru.dorvevik.filmsbestphrases.R;

public final class RequestPhraseFragment extends BaseFragment<SearchViewModelFactory> {

    @Override
    public void onAfterStart() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_layout, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(UiUtils.getDrawable(R.drawable.ic_arrow_left));
        toolbar.setNavigationOnClickListener(v -> getViewModel().goBack());
        toolbar.setTitle("Добавить фразы");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Button) view.findViewById(R.id.send_button)).setOnClickListener(v -> {
            View viewById = view.findViewById(R.id.film_request);
            String textFilm = ((EditText) viewById).getText().toString();
            View viewById2 = view.findViewById(R.id.phrase_request);
            String textPhrase = ((EditText) viewById2).getText().toString();

            SearchViewModelFactory viewModel2 = getViewModel();
            if (viewModel2.repository != null) {
                Pair[] pairs = new Pair[3];
                pairs[0] = new Pair<>("film_name", textFilm);
                pairs[1] = new Pair<>("phrase_name", textPhrase);

                // The stored push token is sent as device_id; a missing key gives the empty
                // default, and the null check also turns a stored null into an empty string.
                String result = App.Companion.getPrefs().prefs.getString("push_token", "");
                if (result == null) {
                    result = "";
                }
                pairs[2] = new Pair<>("device_id", result);
                Map params = MapsKt.mutableMapOf(pairs);

                PostRequest request = new PostRequest(StringConcat.build(new StringBuilder(), "user_request.php"), params);
                App.Companion.getRequestQueue().add(request);
            }
            // navigateUp runs only when the view model holds a NavController; without one the user
            // stays on the form after the toast.
            Context context = viewModel2.getApplication();
            Toast.makeText(context, "Спасибо. Ваш запрос отправлен.", Toast.LENGTH_SHORT).show();
            NavController navigator = viewModel2.navigator;
            if (navigator != null) {
                navigator.navigateUp();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
