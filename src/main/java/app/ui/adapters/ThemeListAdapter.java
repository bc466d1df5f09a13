/*
 * Shows color themes as preview cards, each drawn in its own text and background colors with a
 * sample progress ring. bindTheme marks the active theme, as ThemeManager reports it, with a
 * tinted select icon, and shows a locked overlay on other themes that are still locked. A theme
 * flagged as locked is unlocked during binding if its id is in the unlocked list, which changes
 * the theme object itself. Clicks go through each holder, which reads its current adapter position
 * and passes the view, position and theme to the ThemeClickListener.
 */
package app.ui.adapters;

import app.alerts.ThemeManager;
import app.databinding.ThemeItemBinding;
import app.share.DisplayUtils;
import ui.theme.ColorTheme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeListAdapter extends RecyclerView.Adapter {

    private final List themes;
    /**
     * Ids of unlocked themes, checked with contains against each theme's id.
     */
    private final List unlockedThemes;

    private final ThemeClickListener onClickListener;

    public ThemeListAdapter(List themes,List unlockedThemes,ThemeClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(themes,"themes");
        Intrinsics.checkNotNullParameter(unlockedThemes,"unlockedThemes");
        Intrinsics.checkNotNullParameter(onClickListener,"onClickListener");
        this.themes = themes;
        this.unlockedThemes = unlockedThemes;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTheme((ThemeViewHolder)holder, position);
    }

    public final ColorTheme getTheme(int position) {
        Object item = this.themes.get(position);
        Intrinsics.checkNotNullExpressionValue(item,"get(...)");
        return (ColorTheme)item;
    }

    public void bindTheme(ThemeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        try {
            ColorTheme theme = (ColorTheme)this.themes.get(position);
            holder.getBinding().tvThemeName.setText(theme.getName());
            holder.getBinding().tvThemeName.setTextColor(theme.getTextColor());
            holder.getBinding().cardTheme.setCardBackgroundColor(theme.getBgColor());


            // A theme is active when its id matches ThemeManager's current theme id.
            boolean isActiveTheme = theme.getId() == ThemeManager.Companion.getInstance().getThemeId();

            if (isActiveTheme) {
                DisplayUtils.setTintColor(holder.getBinding().ibSelect, ThemeManager.Companion.getInstance().getOnSurfaceColor());
                holder.getBinding().ibSelect.setVisibility(View.VISIBLE);
            } else {
                holder.getBinding().ibSelect.setVisibility(View.GONE);
            }

            // Only flagged themes are rechecked, so this step can clear the flag but never sets
            // it. For example, a locked theme whose id is in unlockedThemes becomes unlocked, and
            // its overlay is hidden.
            if(theme.isLocked()) {
                theme.setLocked(!this.unlockedThemes.contains(theme.getId()));
            }

            // The overlay is shown only on flagged themes that aren't the active one.
            View lockedOverlay = holder.getBinding().rlLockedOverlay;
            Intrinsics.checkNotNullExpressionValue(lockedOverlay,"rlLockedOverlay");
            lockedOverlay.setVisibility(!isActiveTheme && theme.isLocked()?View.VISIBLE:View.GONE);

            // The ring is a static preview: disabled, with a fixed total of 13, drawn in the
            // theme's colors.
            holder.getBinding().circularProgressView.setEnabled(false);
            holder.getBinding().circularProgressView.setTotalCount(13);
            holder.getBinding().circularProgressView.applyTheme(theme);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ThemeItemBinding binding = ThemeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding,"inflate(...)");
        return new ThemeViewHolder(binding,this.onClickListener);
    }


    public interface ThemeClickListener {

        void onThemeClick(View v, int pos, ColorTheme item);
    }


    public final class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ThemeItemBinding binding;

        private final ThemeClickListener onClickListener;

        public ThemeViewHolder(ThemeItemBinding binding,ThemeClickListener onClickListener) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(onClickListener,"onClickListener");
            this.binding = binding;
            this.onClickListener = onClickListener;
            // The holder is its own click listener and is set once. The position is looked up at
            // click time, so it stays correct after items move.
            this.binding.getRoot().setOnClickListener(this);
        }

        public final ThemeItemBinding getBinding() {
            return this.binding;
        }

        @Override
        public void onClick(View v) {
            // This is NO_POSITION (-1) when the holder is not bound to an adapter at click time;
            // getTheme then throws, because the list has no index -1.
            int pos = this.getBindingAdapterPosition();
            onClickListener.onThemeClick(v,pos, ThemeListAdapter.this.getTheme(pos));
        }
    }
}
