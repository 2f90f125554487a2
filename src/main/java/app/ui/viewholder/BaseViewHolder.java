/*
 * A RecyclerView holder that keeps only the item view it wraps; a null view is rejected when it is
 * constructed.
 */
package app.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
        if (view != null) {
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
    }
}
