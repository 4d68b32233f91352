/*
 * Binds EntryActivity's two recycler views, the admin text view and its toggle icon by resource
 * ID, and nulls them again in unbind(). Each lookup throws if its view is missing or of another
 * type, and unbind() throws on a second call because the target is cleared first.
 */
package com.lormetia.satamhalal.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

public class EntryActivity_ViewBinding implements Unbinder {
  private EntryActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public EntryActivity_ViewBinding(EntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EntryActivity_ViewBinding(EntryActivity target, View source) {
    this.target = target;

    target.admin = Utils.findRequiredViewAsType(source, R.id.openAdmin, "field 'admin'", AppCompatTextView.class);
    target.showOpenAdmin = Utils.findRequiredViewAsType(source, R.id.showOpenAdmin, "field 'showOpenAdmin'", ImageView.class);
    target.cityRecycler = Utils.findRequiredViewAsType(source, R.id.cityRecycler, "field 'cityRecycler'", RecyclerView.class);
    target.areaRecycler = Utils.findRequiredViewAsType(source, R.id.areaRecycler, "field 'areaRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.admin = null;
    target.showOpenAdmin = null;
    target.cityRecycler = null;
    target.areaRecycler = null;
  }
}
