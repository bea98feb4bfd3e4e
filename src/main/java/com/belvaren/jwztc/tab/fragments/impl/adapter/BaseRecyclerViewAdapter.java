/*
 * Flattens groups into one RecyclerView. Each group's rows are its header (when hasHeader is
 * true), then its getChildrenCount children, then its footer (when hasFooter is true), and the
 * groups follow one another in order. getItemCount sums these row counts, and locate walks the
 * same layout to turn an adapter position back into a group, a row type and a child index;
 * getItemViewType, onBindViewHolder and the click listener all use that result. Every lookup
 * recomputes from the subclass's counts and nothing is cached, so those counts must stay in step
 * with the data.
 */
package com.belvaren.jwztc.tab.fragments.impl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvaren.jwztc.tab.fragments.impl.adapter.holder.BaseViewHolder;

/**
 * A list of groups, each shown as an optional header, its children and an optional footer, in one
 * RecyclerView. Subclasses give the counts, layouts and bindings; taps on a header, child or
 * footer go to the listeners with the group (and child) position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * These values also serve as RecyclerView view types, so each row kind gets its own recycled
     * holders; they must stay distinct.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnFooterClickListener mOnFooterClickListener;
    private OnChildClickListener mOnChildClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** The rows of one group: header, children, footer. */
    private int countOf(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // The total is recomputed on each call from the subclass's counts.
        for (int group = 0; group < getGroupCount(); group++) {
            count += countOf(group);
        }
        return count;
    }

    /** {group, type, child} of an adapter position. */
    private int[] locate(int position) {
        // Walks the groups, subtracting each group's rows until the position falls inside one.
        // Example: two groups with 3 and 2 children, both with header and footer, have 5 and 4
        // rows; position 7 skips group 0 (7-5=2), then in group 1 the header takes slot 0, leaving
        // 1, which is child 1.
        for (int group = 0; group < getGroupCount(); group++) {
            int rows = countOf(group);
            if (position < rows) {
                if (hasHeader(group)) {
                    if (position == 0) {
                        return new int[]{group, TYPE_HEADER, -1};
                    }
                    // Children are counted from 0 after the header row, so the header's slot is
                    // taken off first.
                    position--;
                }
                if (position < getChildrenCount(group)) {
                    return new int[]{group, TYPE_CHILD, position};
                }
                // Because position < rows held, a row past the children can only be this group's
                // footer.
                return new int[]{group, TYPE_FOOTER, -1};
            }
            position -= rows;
        }
        // Reached only when the position is at or past getItemCount; the message shows what was
        // left after subtracting all the groups.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType passed on is the constant itself, so a subclass picks a layout per row
        // kind, not per group. The view is inflated with the parent but not attached to it, as
        // RecyclerView requires.
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The click listener captures this array, so after a data change a notify call must rebind
        // the row before taps report the new group and child.
        final int[] at = locate(position);
        if (at[1] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[0]);
        } else if (at[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[0]);
        } else {
            onBindChildViewHolder(holder, at[0], at[2]);
        }
        // Set on every bind and replacing the previous listener, because a recycled holder moves
        // between rows of the same type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener for the row's kind makes the tap do nothing. Listeners are
                // read at tap time, so one set later still works for rows already bound.
                if (at[1] == TYPE_HEADER && mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(BaseRecyclerViewAdapter.this, holder, at[0]);
                } else if (at[1] == TYPE_FOOTER && mOnFooterClickListener != null) {
                    mOnFooterClickListener.onFooterClick(BaseRecyclerViewAdapter.this, holder, at[0]);
                } else if (at[1] == TYPE_CHILD && mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(BaseRecyclerViewAdapter.this, holder, at[0], at[2]);
                }
            }
        });
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** The group's children were added (all of them now count). */
    public void notifyChildrenInserted(int groupPosition) {
        // start is the group's first row, the sum of all earlier groups' rows. Example: earlier
        // groups of 5 and 4 rows give start 9, and with a header the children begin at row 10.
        int start = 0;
        for (int group = 0; group < groupPosition; group++) {
            start += countOf(group);
        }
        // The count is read now, so call this after the children are in the data. All of the
        // group's children are reported as new, so call it only when none of them were counted
        // before; otherwise the adapter's count and RecyclerView's will differ.
        notifyItemRangeInserted(start + (hasHeader(groupPosition) ? 1 : 0), getChildrenCount(groupPosition));
    }

    /** The group's children were removed: its rows are bound again. */
    public void notifyChildrenRemoved(int groupPosition) {
        // A full refresh, because after removal the old child count is no longer known here to
        // report a range.
        notifyDataSetChanged();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        mOnFooterClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(BaseRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnFooterClickListener {
        void onFooterClick(BaseRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(BaseRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
