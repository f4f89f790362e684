// Stand-in for androidx.recyclerview's RecyclerView (not on Maven Central): the adapter and view
// holder types that media3's player controls use.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }
    }
}
