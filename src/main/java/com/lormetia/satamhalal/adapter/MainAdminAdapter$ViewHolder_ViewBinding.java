/*
 * Connects a MainAdminAdapter row holder to its inflated row. ButterKnife.bind in the holder's
 * constructor creates this binding, which looks up six views by id in the source view and stores
 * each one in the holder's field of the same name. unbind later sets those fields back to null and
 * can run only once.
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

public class MainAdminAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainAdminAdapter.ViewHolder target;

  @UiThread
  public MainAdminAdapter$ViewHolder_ViewBinding(MainAdminAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from the row layout, or a view of another type, makes
    // the constructor throw, so every field is non-null once it returns.
    target.guideName = Utils.findRequiredViewAsType(source, R.id.name, "field 'guideName'", TextView.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", TextView.class);
    target.guideImage = Utils.findRequiredViewAsType(source, R.id.guideImage, "field 'guideImage'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.editItem = Utils.findRequiredViewAsType(source, R.id.editItem, "field 'editItem'", ImageView.class);
    target.deleteItem = Utils.findRequiredViewAsType(source, R.id.deleteItem, "field 'deleteItem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdminAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideName = null;
    target.bio = null;
    target.guideImage = null;
    target.price = null;
    target.editItem = null;
    target.deleteItem = null;
  }
}
