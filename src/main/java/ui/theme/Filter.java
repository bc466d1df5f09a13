/*
 * A value object for a filter choice: id, key, nameRes and an optional type are fixed, and only
 * the selected flag can change. equals, hashCode and toString cover all five fields, and clone
 * gives an independent copy.
 */
package ui.theme;

import kotlin.jvm.internal.Intrinsics;

public final class Filter implements Cloneable {
    @Override
    public Filter clone() {
        // Builds a new instance instead of calling Object.clone, so setSelected on the copy leaves
        // this one unchanged.
        return new Filter(this.id, this.selected, this.key, this.nameRes, this.type);
    }

    private final int id;
    private boolean selected;
    private final String key;
    private final int nameRes;
    /**
     * May be null, unlike key, which the constructor checks.
     */
    private String type;
    public Filter(final int id, final boolean isSelected, final String key, final int nameRes, final String type) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.id = id;
        this.selected = isSelected;
        this.key = key;
        this.nameRes = nameRes;
        this.type = type;
    }
    public final int getId() {
        return this.id;
    }
    public final boolean isSelected() {
        return selected;
    }
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
    public final String getKey() {
        return this.key;
    }
    public final int getNameRes() {
        return this.nameRes;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof Filter)) return false;
        if(this.id != ((Filter)other).id) return false;
        // selected takes part in equality, so toggling it changes both equals and hashCode, which
        // matters for a Filter held in a hash set.
        if(this.selected != ((Filter)other).selected) return false;
        if(!Intrinsics.areEqual(this.key,((Filter)other).key)) return false;
        if(this.nameRes != ((Filter)other).nameRes) return false;
        if(!Intrinsics.areEqual(this.type,((Filter)other).type)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in with multiplier 31 in declaration order; a null type contributes 0.
        return ((((((((this.id * 31 + Boolean.hashCode(this.selected)) * 31) + this.key.hashCode()) * 31) + this.nameRes) * 31) + ((this.type == null) ? 0 : this.type.hashCode())));
    }

    @Override
    public String toString() {
        return "Filter(id=" + this.id +", isSelected=" +this.selected + ", key=" + this.key + ", nameRes="+ this.nameRes + ", type=" + this.type + ")";
    }

}
