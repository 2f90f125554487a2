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

import d.q.e_2;

import e.a.b.w.i_2;

import java.util.Map;

import ru.dorvevik.filmsbestphrases.App;
import ru.dorvevik.filmsbestphrases.R;

public final class RequestPhraseFragment extends BaseFragment<SearchViewModelFactory> {

    @Override
    public void onAfterStart() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_layout, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(i_2.c(R.drawable.ic_arrow_left));
        toolbar.setNavigationOnClickListener(v -> getViewModel2().navigateBack());
        toolbar.setTitle("Добавить фразы");
        return view;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        ((Button) view.findViewById(R.id.send_button)).setOnClickListener(v -> {
            // Both fields are sent exactly as typed, even when empty.
            View viewById = view.findViewById(R.id.film_request);
            String textFilm = ((EditText) viewById).getText().toString();
            View viewById2 = view.findViewById(R.id.phrase_request);
            String textPhrase = ((EditText) viewById2).getText().toString();

            SearchViewModelFactory viewModel2 = getViewModel2();
            // The request is queued only when repository is set, but the thank-you toast and
            // navigation below run either way.
            if (viewModel2.repository != null) {
                i.f_2[] pairs = new i.f_2[3];
                pairs[0] = new i.f_2<>("film_name", textFilm);
                pairs[1] = new i.f_2<>("phrase_name", textPhrase);

                // A missing push token is sent as an empty device_id rather than left out.
                String result = App.Companion.getPrefs().preferences.getString("push_token", "");
                if (result == null) {
                    result = "";
                }
                pairs[2] = new i.f_2<>("device_id", result);
                // The three pairs become the POST parameters film_name, phrase_name and device_id.
                Map params = i.l.a.c(pairs);

                PostRequest request = new PostRequest(e.a.a.a.a.a(new StringBuilder(), "user_request.php"), params);
                App.Companion.getRequestQueue().a(request);
            }
            Context context = viewModel2.context;
            Toast.makeText(context, "Спасибо. Ваш запрос отправлен.", Toast.LENGTH_SHORT).show();
            e_2 navigator = viewModel2.navigator;
            if (navigator != null) {
                navigator.b();
            }
        });
    }

    @Override
    public void y() {
        super.y();
    }
}
