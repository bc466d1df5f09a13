/*
 * Lists languages as rows with a name and a radio button, checking the row whose code equals the
 * selected code given at construction. Every row root gets the same click listener when it is
 * inflated and gets the bound language data as its tag on each bind, so the listener can tell
 * which language was clicked. The selected code never changes for the adapter's lifetime.
 */
package app.ui.adapters;

import app.databinding.LanguageItemBinding;
import app.dialogs.LanguageListDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageListAdapter extends RecyclerView.Adapter {

    private final List languages;
    /**
     * Null means no row is checked.
     */
    private final String selectedCode;
    private final View.OnClickListener itemClickListener;


    public LanguageListAdapter(List languageDataList,String selectedCode,View.OnClickListener itemClickListener) {
        Intrinsics.checkNotNullParameter(languageDataList,"languageDataList");
        this.languages = languageDataList;
        this.selectedCode = selectedCode;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public int getItemCount() {
        return languages.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LanguageViewHolder)holder, position);
    }

    public void bindItem(LanguageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Any failure, such as an element that is not LanguageData, is printed, and the row keeps
        // whatever the recycled holder showed before.
        try {
            LanguageListDialog.LanguageData data = (LanguageListDialog.LanguageData)this.languages.get(position);
            holder.getBinding().tvLanguage.setText(data.getLanguage());
            // Set on every bind, checked or not, because a recycled row may still be checked from
            // an earlier language.
            holder.getBinding().rbLanguage.setChecked(this.selectedCode != null && Intrinsics.areEqual(data.getCode(), this.selectedCode));
            holder.getBinding().getRoot().setTag(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LanguageItemBinding binding = LanguageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding,"inflate(...)");
        // Attached once per inflated row rather than per bind, since it does not depend on
        // position. The tag set in bindItem identifies the item.
        binding.getRoot().setOnClickListener(this.itemClickListener);
        return new LanguageViewHolder(binding);
    }


    /**
     * An inner class, so each holder keeps a reference to its adapter, though it uses only the
     * binding.
     */
    public final class LanguageViewHolder extends RecyclerView.ViewHolder {

        private final LanguageItemBinding binding;

        public LanguageViewHolder(LanguageItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final LanguageItemBinding getBinding() {
            return this.binding;
        }
    }
}
