/**
 * Stand-in for the support library RecyclerView: a simple vertical LinearLayout that creates
 * and binds one holder per adapter item (lazily, on the next layout pass or main-looper turn)
 * and lays the item views out in rows of the layout manager's span count.
 */
package android.support.v7.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's RecyclerView is a ViewGroup that scrolls and reuses a few holders. This stub is a
 * LinearLayout that never scrolls and creates a new holder for every item each time it populates.
 */
public class RecyclerView extends LinearLayout {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean populatePending;
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private final List<OnChildAttachStateChangeListener> attachListeners =
            new ArrayList<OnChildAttachStateChangeListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final View.OnAttachStateChangeListener itemAttachListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    for (OnChildAttachStateChangeListener l
                            : new ArrayList<OnChildAttachStateChangeListener>(attachListeners)) {
                        l.onChildViewAttachedToWindow(v);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    for (OnChildAttachStateChangeListener l
                            : new ArrayList<OnChildAttachStateChangeListener>(attachListeners)) {
                        l.onChildViewDetachedFromWindow(v);
                    }
                }
            };

    private final Runnable populateRunnable = new Runnable() {
        @Override
        public void run() {
            populateIfPending();
        }
    };

    public RecyclerView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Nothing to do: sizes are always recomputed.
    }

    public void setLayoutFrozen(boolean frozen) {
        // Nothing to do: items are laid out once and never scroll.
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        schedulePopulate();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        schedulePopulate();
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        if (listener == null) {
            return;
        }
        attachListeners.add(listener);
        for (ViewHolder holder : new ArrayList<ViewHolder>(holders)) {
            if (holder.itemView.isAttachedToWindow()) {
                listener.onChildViewAttachedToWindow(holder.itemView);
            }
        }
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        populateIfPending();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void schedulePopulate() {
        if (adapter == null || layoutManager == null) {
            return;
        }
        populatePending = true;
        mainHandler.post(populateRunnable);
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void populateIfPending() {
        if (!populatePending) {
            return;
        }
        populatePending = false;
        if (adapter == null || layoutManager == null) {
            return;
        }
        removeAllViews();
        for (ViewHolder old : holders) {
            old.itemView.removeOnAttachStateChangeListener(itemAttachListener);
            old.position = -1;
        }
        holders.clear();

        int span = Math.max(1, layoutManager.spanCount);
        boolean horizontalList = !(layoutManager instanceof GridLayoutManager)
                && layoutManager.orientation == HORIZONTAL;
        setOrientation(horizontalList ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        int count = adapter.getItemCount();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // The view type here is always 0, while the library passes getItemViewType(position)
            // to onCreateViewHolder.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            View itemView = holder.itemView;
            ViewGroup oldParent = (ViewGroup) itemView.getParent();
            if (oldParent != null) {
                oldParent.removeView(itemView);
            }
            itemView.addOnAttachStateChangeListener(itemAttachListener);
            if (span == 1) {
                addView(itemView);
            } else {
                if (i % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setWeightSum(span);
                    addView(row, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                if (lp != null && lp.height >= 0) {
                    height = lp.height;
                }
                row.addView(itemView, new LinearLayout.LayoutParams(0, height, 1f));
            }
        }
    }

    /**
     * This stub Adapter has no notify methods, so changed data is redrawn only when the adapter or
     * layout manager is set again; the library's Adapter has notifyDataSetChanged and related
     * calls.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {

        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        // Package-private layout hints read by RecyclerView.
        int spanCount = 1;
        int orientation = VERTICAL;
    }

    public interface OnChildAttachStateChangeListener {

        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}
