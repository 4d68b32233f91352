/*
 * Copies MainSacrificesFragment's RecyclerView and two overlay views from the inflated layout, and
 * nulls them again on unbind. The binder keeps the fragment until unbind, which may run only once.
 */
package com.lormetia.satamhalal.admin;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.R;

/**
 * Binds MainSacrificesFragment's annotated fields. A missing id or a wrong view type throws with
 * the quoted field name.
 */
public class MainSacrificesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value means the bindings were already cleared.
   */
  private MainSacrificesFragment target;

  @UiThread
  public MainSacrificesFragment_ViewBinding(MainSacrificesFragment target, View source) {
    this.target = target;

    target.sacrificesRecycler = Utils.findRequiredViewAsType(source, R.id.sacrificesRecycler, "field 'sacrificesRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSacrificesFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sacrificesRecycler = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
