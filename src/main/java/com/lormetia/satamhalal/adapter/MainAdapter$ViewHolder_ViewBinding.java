/*
 * Connects a MainAdapter.ViewHolder's guideName, guideImage and bio fields to the views with ids
 * name, guideImage and bio, and nulls them again on unbind. A missing or wrongly typed view throws
 * in the constructor. unbind clears target first, so a second call throws instead of running
 * twice.
 */
package com.lormetia.satamhalal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

public class MainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.ViewHolder target;

  @UiThread
  public MainAdapter$ViewHolder_ViewBinding(MainAdapter.ViewHolder target, View source) {
    this.target = target;

    target.guideName = Utils.findRequiredViewAsType(source, R.id.name, "field 'guideName'", TextView.class);
    target.guideImage = Utils.findRequiredViewAsType(source, R.id.guideImage, "field 'guideImage'", ImageView.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideName = null;
    target.guideImage = null;
    target.bio = null;
  }
}
