/*
 * Shows a list of counters in a RecyclerView, one row per counter with its name, limit, count,
 * timer and repeat values, each after a localized label. Rows are inflated in onCreateViewHolder,
 * painted with the theme background once per holder and filled by bindItem on every bind. The
 * delete button and the row container share the two listeners given to the constructor and carry
 * the bound counter as their view tag, so a listener can read the tag to find which counter was
 * clicked.
 */
package app.ui.adapters;

import app.alerts.ThemeManager;
import app.counter.model.CountLimit;
import app.databinding.CounterRowBinding;
import app.share.DisplayUtils;
import res.AppStrings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbera.apps.countereasy.views.TimerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CounterListAdapter extends RecyclerView.Adapter {

    /**
     * May be null; the adapter then reports zero rows and binding does nothing.
     */
    private final List items;
    private final View.OnClickListener onDeleteClickListener;
    private final View.OnClickListener onCounterContainerClickListener;


    public CounterListAdapter(List items, View.OnClickListener mOnDeleteClickListener,View.OnClickListener mOnCounterContainerClickListener) {
        Intrinsics.checkNotNullParameter(mOnDeleteClickListener,"mOnDeleteClickListener");
        Intrinsics.checkNotNullParameter(mOnCounterContainerClickListener,"mOnCounterContainerClickListener");
        this.items = items;
        onDeleteClickListener = mOnDeleteClickListener;
        onCounterContainerClickListener = mOnCounterContainerClickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CounterViewHolder)holder, position);
    }

    public void bindItem(CounterViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder,"holder");
        if(items == null)
            return;
        // Every element is expected to be a CountLimit; any other type throws ClassCastException.
        final CountLimit countLimit = (CountLimit) this.items.get(position);
        // Any view in the row can supply the context used to resolve the label strings.
        Context context = holder.getBinding().tvNumber.getContext();
        holder.getBinding().tvName.setText(countLimit.getName());
        // Each text is a label resource, ": ", then the value as DisplayUtils formats it. With a
        // label of "Number" and a limit of 10, this reads "Number: 10".
        String localizedNumber = context.getString(AppStrings.labelNumber) + ": " + DisplayUtils.toLocalizedString(countLimit.getLimit());
        String tvCountString = context.getString(AppStrings.labelCount) + ": " + DisplayUtils.toLocalizedString(countLimit.getCount());
        // The timer value is formatted by TimerView rather than as a plain number.
        String tvTimeString = context.getString(AppStrings.labelTime) + ": " + TimerView.Companion.formatTime(countLimit.getTimer());
        String tvRepeatString = context.getString(AppStrings.labelRepeat) + ": " + DisplayUtils.toLocalizedString(countLimit.getRepeat());
        holder.getBinding().tvNumber.setText(localizedNumber);
        holder.getBinding().tvCount.setText(tvCountString);
        holder.getBinding().tvTime.setText(tvTimeString);
        holder.getBinding().tvRepeat.setText(tvRepeatString);
        // Listeners and tags are set on every bind because holders are recycled. A stale tag would
        // point a click at the counter the row showed before.
        holder.getBinding().btnDelete.setOnClickListener(onDeleteClickListener);
        holder.getBinding().btnDelete.setTag(countLimit);
        holder.getBinding().counterContainer.setTag(countLimit);
        holder.getBinding().counterContainer.setOnClickListener(onCounterContainerClickListener);
        // The lock indicator and the delete button always have opposite visibility, so the current
        // counter can't be deleted from the row. INVISIBLE keeps their space in the layout,
        // unlike GONE.
        holder.getBinding().lockIndicator.setVisibility(countLimit.isCurrent()?View.VISIBLE:View.INVISIBLE);
        holder.getBinding().btnDelete.setVisibility(countLimit.isCurrent()?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public CounterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CounterRowBinding binding = CounterRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding,"inflate(...)");
        return new CounterViewHolder(binding);
    }


    public static final class CounterViewHolder extends RecyclerView.ViewHolder {

        private final CounterRowBinding binding;

        public CounterViewHolder(CounterRowBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding,"binding");
            this.binding = binding;
            // The background color is read only when the holder is created, so existing holders
            // keep their color until they are re-created.
            ThemeManager theme = ThemeManager.Companion.getInstance();
            binding.counterContainer.setBackgroundColor(theme.getBackgroundColor());
        }

        public final CounterRowBinding getBinding() {
            return binding;
        }
    }
}
