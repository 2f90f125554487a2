/*
 * Shows a dialog with a permission message and cancel and accept buttons. Each button gets a
 * PermissionClickListener that calls onCancel or onConfirm on the public listener field and then
 * dismisses the dialog. If listener is left null, the buttons only log the click and close.
 */
package app.phrase.permission;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.films.core.ViewIds;

import ru.dorvevik.filmsbestphrases.R;

public final class PermissionDialogFragment extends DialogFragment {

        public PermissionListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with a null parent, so layout parameters on the layout's root element are
            // not applied.
            View view = inflater.inflate(R.layout.fragment_permission_layout, null);
            Dialog dialog = getDialog();
            if (dialog != null) {
                // getDialog() returns null when the fragment is not shown as a dialog, so the
                // title is set only when a dialog exists.
                dialog.setTitle(requireContext().getString(R.string.permission_title));
            }
            TextView textView = (TextView) view.findViewById(ViewIds.message);
            textView.setText(requireContext().getString(R.string.permission_text));
            Button negativeB = view.findViewById(R.id.negativeButtonText);
            // Index 0 makes this a cancel and index 1 a confirm. These values must match the
            // switch in PermissionClickListener.
            negativeB.setOnClickListener(new PermissionClickListener(0, this));
            negativeB.setText(requireContext().getString(R.string.cancel));
            Button positiveB = (Button) view.findViewById(R.id.positiveButtonText);
            positiveB.setOnClickListener(new PermissionClickListener(1, this));
            positiveB.setText(requireContext().getString(R.string.accept));
            return view;
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
